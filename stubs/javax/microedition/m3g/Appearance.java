package javax.microedition.m3g;

/** Stand-in for the JSR-184 (M3G) API that phones supply; see README. */
public class Appearance {

	public void setTexture(int index, Texture2D texture) {
	}

	public void setMaterial(Material material) {
	}

	public void setPolygonMode(PolygonMode polygonMode) {
	}
}
