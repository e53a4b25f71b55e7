package javax.microedition.m3g;

/** Stand-in for the JSR-184 (M3G) API that phones supply; see README. */
public class PolygonMode {

	public static final int CULL_BACK = 160;

	public void setCulling(int mode) {
	}
}
