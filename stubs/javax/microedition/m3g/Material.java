package javax.microedition.m3g;

/** Stand-in for the JSR-184 (M3G) API that phones supply; see README. */
public class Material {

	public static final int AMBIENT = 1024;
	public static final int DIFFUSE = 2048;
	public static final int EMISSIVE = 4096;
	public static final int SPECULAR = 8192;

	public void setColor(int target, int argb) {
	}

	public void setShininess(float shininess) {
	}
}
