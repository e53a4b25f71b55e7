package javax.microedition.m3g;

/** Stand-in for the JSR-184 (M3G) API that phones supply; see README. A renderer: keeps nothing. */
public class Camera {

	public void setPerspective(float fovy, float aspectRatio, float near, float far) {
	}
}
