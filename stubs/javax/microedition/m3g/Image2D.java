package javax.microedition.m3g;

import javax.microedition.lcdui.Image;

/** Stand-in for the JSR-184 (M3G) API that phones supply; see README. */
public class Image2D {

	public static final int RGB = 99;

	final int width;
	final int height;

	public Image2D(int format, Object image) {
		width = ((Image) image).getWidth();
		height = ((Image) image).getHeight();
	}
}
