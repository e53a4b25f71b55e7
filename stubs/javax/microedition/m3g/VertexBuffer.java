package javax.microedition.m3g;

/** Stand-in for the JSR-184 (M3G) API that phones supply; see README. */
public class VertexBuffer {

	public VertexArray positions;
	public float positionScale;
	public float[] positionBias;
	public VertexArray normals;
	public VertexArray texCoords;
	public float texCoordScale;

	public void setPositions(VertexArray positions, float scale, float[] bias) {
		this.positions = positions;
		this.positionScale = scale;
		this.positionBias = bias;
	}

	public void setNormals(VertexArray normals) {
		this.normals = normals;
	}

	/**
	 * Ignores index and bias, unlike M3G, which keeps them per texture unit.
	 */
	public void setTexCoords(int index, VertexArray texCoords, float scale, float[] bias) {
		this.texCoords = texCoords;
		this.texCoordScale = scale;
	}
}
