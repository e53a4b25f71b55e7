package javax.microedition.m3g;

/** Stand-in for the JSR-184 (M3G) API that phones supply; see README. */
public class TriangleStripArray extends IndexBuffer {

	public final int firstIndex;
	public final int[] stripLengths;

	public TriangleStripArray(int firstIndex, int[] stripLengths) {
		this.firstIndex = firstIndex;
		this.stripLengths = stripLengths;
	}
}
