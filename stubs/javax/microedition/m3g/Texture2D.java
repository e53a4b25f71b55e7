package javax.microedition.m3g;

/** Stand-in for the JSR-184 (M3G) API that phones supply; see README. */
public class Texture2D {

	public static final int FILTER_BASE_LEVEL = 208;
	public static final int FILTER_NEAREST = 210;
	public static final int FUNC_REPLACE = 228;
	public static final int WRAP_REPEAT = 241;

	/** Throws IllegalArgumentException for an image whose sides are not powers of two. */
	public Texture2D(Image2D image) {
		if ((image.width & (image.width - 1)) != 0 || (image.height & (image.height - 1)) != 0) {
			throw new IllegalArgumentException("sides must be powers of two");
		}
	}

	public void setFiltering(int levelFilter, int imageFilter) {
	}

	public void setWrapping(int wrapS, int wrapT) {
	}

	public void setBlending(int func) {
	}
}
