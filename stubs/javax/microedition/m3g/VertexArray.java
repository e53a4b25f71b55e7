package javax.microedition.m3g;

/** Stand-in for the JSR-184 (M3G) API that phones supply; see README. */
public class VertexArray {

	public final int vertexCount;
	public final int componentCount;
	public final int componentSize;
	public Object values;

	public VertexArray(int numVertices, int numComponents, int componentSize) {
		this.vertexCount = numVertices;
		this.componentCount = numComponents;
		this.componentSize = componentSize;
	}

	/**
	 * Keeps the array itself and ignores the range; M3G copies the values and checks the range.
	 */
	public void set(int firstVertex, int numVertices, short[] values) {
		this.values = values;
	}

	public void set(int firstVertex, int numVertices, byte[] values) {
		this.values = values;
	}
}
