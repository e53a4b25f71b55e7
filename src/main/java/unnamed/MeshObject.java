/*
 * Builds an M3G vertex buffer, index buffer and appearances from resource files that share one
 * path prefix, and offers static helpers that edit a Transform's 4x4 matrix in place. The
 * constructor loads vertex shorts, shifts and scales them, and records the mesh's extents divided
 * by 128 in scale. It then adds byte normals, flipped texture coordinates and triangle strip
 * lengths. The Transform helpers read and write the translation at matrix entries 3, 7 and 11,
 * which the rotation and lookAt helpers save and restore around their changes.
 */
package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.ResourceReader;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public class MeshObject {

	public VertexBuffer vertexBuffer;
	public IndexBuffer indexBuffer;
	public Appearance[] appearances;
	public float[] scale;

	public MeshObject(String prefix, Bitmap[] bitmaps, Appearance[] paramAppearance, float[] offset, float[] scale, float[] texScale) {

		// Fill default values
		if (offset == null) {
			offset = newVector(0, 0, 0);
		}
		if (scale == null) {
			scale = newVector(1, 1, 1);
		}
		// Texture coordinates are always left unscaled
		texScale = newVector(1, 1, 1);

		// Compute Scale
		short[] base = loadVertices(prefix);
		base = offsetVertices(base, offset);
		base = scaleVertices(base, scale);
		this.scale = new float[3];
		// Each axis gets its extent over 128, taken from the shifted, scaled data: x values from
		// -128 to 128 give 256 / 128 = 2.0.
		this.scale[0] = (maxX(base) - minX(base)) / 128.0F;
		this.scale[1] = (maxY(base) - minY(base)) / 128.0F;
		this.scale[2] = (maxZ(base) - minZ(base)) / 128.0F;

		short[] vertexValues = loadVertices(prefix);
		vertexValues = offsetVertices(vertexValues, offset);
		vertexValues = scaleVertices(vertexValues, scale);

		// Three components of two bytes each match the short data; the count assumes a length that
		// is a multiple of three.
		VertexArray vertexArray = new VertexArray(vertexValues.length / 3, 3, 2);
		vertexArray.set(0, vertexValues.length / 3, vertexValues);

		byte[] normalValues = ResourceReader.readBytes(prefix + "normals.dat");
		VertexArray normalArray = new VertexArray(normalValues.length / 3, 3, 1);
		normalArray.set(0, normalValues.length / 3, normalValues);

		short[] texCoordValues = loadTextureData(prefix);
		texCoordValues = scaleVertices(texCoordValues, texScale);

		VertexArray texCoordArray = new VertexArray(texCoordValues.length / 2, 2, 2);
		texCoordArray.set(0, texCoordValues.length / 2, texCoordValues);

		vertexBuffer = new VertexBuffer();
		float[] scaleBias = { 1.0f / 255, 1.0f / 255, 1.0f / 255 };
		// Each axis decodes as stored * 2/255 + 1/255, so a stored 255 becomes about 2.004 and a
		// stored 0 about 0.004.
		vertexBuffer.setPositions(vertexArray, 2.0f / 255, scaleBias);
		vertexBuffer.setNormals(normalArray);
		// Coordinates scale by 1/255, so the 0 to 255 range written by loadTextureData maps to 0.0
		// to 1.0.
		vertexBuffer.setTexCoords(0, texCoordArray, 1.0f / 255, null);

		// The ints read here are strip lengths; indices are implicit and start at vertex 0.
		indexBuffer = new TriangleStripArray(0, ResourceReader.readInts(prefix + "strip.dat"));

		// Given appearances are used as they stand; otherwise one appearance is built from prefix
		// + texture.png, and it is null if that build fails.
		if (paramAppearance != null) {
			appearances = paramAppearance;
		} else {
			appearances = new Appearance[1];
			appearances[0] = createAppearance(new Bitmap(prefix + "texture.png"));
		}
	}

	private short[] loadTextureData(String prefix) {
		short[] texCoordValues = ResourceReader.readShorts(prefix + "texture.dat");
		// Every second value, the v coordinate, is flipped within 0..255: a stored 40 becomes 215.
		for (int i = 1; i < texCoordValues.length; i += 2) {
			texCoordValues[i] = (short) (255 - texCoordValues[i]);
		}
		return texCoordValues;
	}

	private Appearance createAppearance(Bitmap texImage) {
		try {
			// Create appearance with dissipate material and texture as given
			Image2D tex0img;

			tex0img = new Image2D(Image2D.RGB, texImage.image);

			Texture2D texture;

			// Texture object controls the behaviour of texture mapping
			texture = new Texture2D(tex0img);
			texture.setFiltering(Texture2D.FILTER_BASE_LEVEL, Texture2D.FILTER_NEAREST);
			texture.setWrapping(Texture2D.WRAP_REPEAT, Texture2D.WRAP_REPEAT);
			texture.setBlending(Texture2D.FUNC_REPLACE);

			// Appearance also encapsulates material and texture states
			Appearance appearance = new Appearance();
			appearance.setTexture(0, texture);

			// Material defines the colour properties of the surface
			Material material = new Material();
			material.setColor(Material.AMBIENT, 0xffffffff); // set fully bright ambient color
			material.setColor(Material.EMISSIVE, 0x00000000); // set black emissive color (no emission)
			material.setColor(Material.DIFFUSE, 0xffa4a4a4); // set light grey diffuse color
			material.setColor(Material.SPECULAR, 0x00808080); // set grey specular color
			material.setShininess(96.07843f); // set glossy surface
			appearance.setMaterial(material);

			// PolygonMode defines the culling, shading and winding modes
			PolygonMode polygonMode = new PolygonMode();
			polygonMode.setCulling(PolygonMode.CULL_BACK); // cull back faces
			appearance.setPolygonMode(polygonMode);

			return appearance;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static short[] loadVertices(String prefix) {
		return ResourceReader.readShorts(prefix + "vertices.dat");
	}

	/**
	 * Transform.get copies the matrix row by row, so entry 3 holds the x translation and getZ's
	 * entry 11 the z translation.
	 */
	public static float getX( Transform t ) {
		float[] mtx = new float[16];
		t.get( mtx );
		return mtx[3];
	}

	public static float getZ( Transform t ) {
		float[] mtx = new float[16];
		t.get( mtx );
		return mtx[11];
	}

	// Rotates about the y and z axes only; the x angle is not applied
	public static void rotateAboutAxes( Transform t, float x, float y, float z ) {
		// The translation is saved, zeroed and restored around postRotate, so the turn (in
		// degrees) happens about the object's own origin and leaves its position unchanged.
		if( y != 0 ) {
			float[] mat = new float[16];
			t.get( mat );
			float x1 = mat[3];
			float y1 = mat[7];
			float z1 = mat[11];

			mat[11] = 0;
			mat[7] = 0;
			mat[3] = 0;
			t.set( mat );
			t.postRotate( y, 0, 1, 0 );
			t.get( mat );
			mat[3] = x1;
			mat[7] = y1;
			mat[11] = z1;
			t.set( mat );
		}

		if( z != 0 ) {
			float[] mat = new float[16];
			t.get( mat );
			float x1 = mat[3];
			float y1 = mat[7];
			float z1 = mat[11];

			mat[11] = 0;
			mat[7] = 0;
			mat[3] = 0;
			t.set( mat );
			t.postRotate( z, 0, 0, 1 );
			t.get( mat );
			mat[3] = x1;
			mat[7] = y1;
			mat[11] = z1;
			t.set( mat );
		}
	}

	/**
	 * Each non-zero delta is added straight to its translation entry, in parent space, unlike
	 * Transform.postTranslate, which would move along the rotated axes.
	 */
	public static void translate( Transform t, float x, float y, float z ) {
		if( x != 0 ) {
			float[] mat = new float[16];
			t.get( mat );
			mat[3] += x;
			t.set( mat );
		}

		if( y != 0 ) {
			float[] mat = new float[16];
			t.get( mat );
			mat[7] += y;
			t.set( mat );
		}

		if( z != 0 ) {
			float[] mat = new float[16];
			t.get( mat );
			mat[11] += z;
			t.set( mat );
		}
	}

	public static void setZ( Transform t, float z ) {
		float[] mat = new float[16];
		t.get( mat );
		mat[11] = z;
		t.set( mat );
	}

	public static float[] newVector( float f1, float f2, float f3 ) {
		return new float[] { f1, f2, f3 };
	}

	/**
	 * Scales each value by the scale of its place in a triple, so any length works. The cast
	 * truncates toward zero, and results outside the short range wrap.
	 */
	private static short[] scaleVertices(short[] vertices, float[] scale) {
		short[] newVertices = new short[vertices.length];
		for (int i = 0; i < vertices.length; i++) {
			newVertices[i] = (short) (vertices[i] * scale[i % 3]);
		}

		return newVertices;
	}

	private static short[] offsetVertices(short[] vertices, float[] os) {
		short[] newVertices = new short[vertices.length];
		for (int i = 0; i < vertices.length; i += 3) {
			// Offsets are in units of 255 and truncate toward zero: an offset of 0.5 on a stored
			// 10 gives 10 + 127.5 = 137. The loop expects a length that is a multiple of three.
			newVertices[i] = (short) (vertices[i] + os[0] * 255);
			newVertices[i + 1] = (short) (vertices[i + 1] + os[1] * 255);
			newVertices[i + 2] = (short) (vertices[i + 2] + os[2] * 255);
		}

		return newVertices;
	}

	/**
	 * Values are read as interleaved x, y, z triples; this method and its siblings start at the
	 * first triple, so an empty array throws.
	 */
	public static short maxX(short[] nums) {
		short max = nums[0];
		for (int i = 3; i < nums.length; i += 3) {
			if (nums[i] > max) {
				max = nums[i];
			}
		}
		return max;
	}

	public static short maxY(short[] nums) {
		short max = nums[1];
		for (int i = 4; i < nums.length; i += 3) {
			if (nums[i] > max) {
				max = nums[i];
			}
		}
		return max;
	}

	public static short maxZ(short[] nums) {
		short max = nums[2];
		for (int i = 5; i < nums.length; i += 3) {
			if (nums[i] > max) {
				max = nums[i];
			}
		}
		return max;
	}

	public static short minX(short[] nums) {
		short min = nums[0];
		for (int i = 3; i < nums.length; i += 3) {
			if (nums[i] < min) {
				min = nums[i];
			}
		}
		return min;
	}

	public static short minY(short[] nums) {
		short min = nums[1];
		for (int i = 4; i < nums.length; i += 3) {
			if (nums[i] < min) {
				min = nums[i];
			}
		}
		return min;
	}

	public static short minZ(short[] nums) {
		short min = nums[2];
		for (int i = 5; i < nums.length; i += 3) {
			if (nums[i] < min) {
				min = nums[i];
			}
		}
		return min;
	}

	public static void lookAt( Transform t, float[] from, float[] to ) {
		// The z translation is saved first. Whatever set(m) leaves is then raised by it, so the
		// result's z is from[2] plus the old z: an old z of 5 and from[2] of 2 give 7.
		float oldZ = getZ(t);

		setZ( t, 0 );
		final float[] up= new float[] {0,1,0};
		float distance = 0.0F;
		float[] d = new float[3];
		float[] f = new float[3];
		float[] u = new float[3];
		float[] s = new float[3];
		float[] uprime = new float[3];

		if (to == null || from == null)
			throw new NullPointerException();

		if (to.length != 3 ||
		    from.length != 3 ||
		    up.length != 3)
			throw new IllegalArgumentException();

		if (up[0] == 0.0F &&
		    up[1] == 0.0F &&
		    up[2] == 0.0F)
			throw new IllegalArgumentException();

		// Equal from and to give no direction, so they are rejected.
		if (from[0] == to[0] &&
		    from[1] == to[1] &&
		    from[2] == to[2])
			throw new IllegalArgumentException();

		for (int i = 0; i < from.length; i++) {
			d[i] = to[i] - from[i];
		}
		distance = (float) Math.sqrt(d[0]*d[0] +
				     d[1]*d[1] +
				     d[2]*d[2]);
		for (int i = 0; i < d.length; i++) {
			f[i] = d[i] / distance;
		}

		distance = (float) Math.sqrt(up[0]*up[0] +
				     up[1]*up[1] +
				     up[2]*up[2]);
		for (int i = 0; i < up.length; i++) {
			u[i] = up[i] / distance;
		}

		// s = f x up, normalized; when f points straight along y, its length is zero and the
		// division gives NaN.
		s[0] = f[1]*u[2] - f[2]*u[1];
		s[1] = f[2]*u[0] - f[0]*u[2];
		s[2] = f[0]*u[1] - f[1]*u[0];
		distance = (float) Math.sqrt(s[0]*s[0] + s[1]*s[1] + s[2]*s[2]);
		for (int i = 0; i < s.length; i++) {
			s[i] = s[i] / distance;
		}

		uprime[0] = s[1]*f[2] - s[2]*f[1];
		uprime[1] = s[2]*f[0] - s[0]*f[2];
		uprime[2] = s[0]*f[1] - s[1]*f[0];
		// The columns hold side, true up and negated forward, with from as the translation, so the
		// object's -z axis points from from toward to.
		float[] m = new float[16];
		m[0] = s[0];
		m[1] = uprime[0];
		m[2] = -1.0f * f[0];
		m[3] = from[0];
		m[4] = s[1];
		m[5] = uprime[1];
		m[6] = -1.0f * f[1];
		m[7] = from[1];
		m[8] = s[2];
		m[9] = uprime[2];
		m[10] = -1.0f * f[2];
		m[11] = from[2];
		m[12] = 0.0f;
		m[13] = 0.0f;
		m[14] = 0.0f;
		m[15] = 1.0f;

		t.set( m );
		setZ( t, getZ( t ) + oldZ );
	}
}
