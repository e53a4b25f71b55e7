/*
 * Loads model folders and checks the resulting scale, vertex count, strips, texture coordinates
 * and appearance. Also checks that the static Transform helpers build the expected matrices, read
 * row-major through Transform.get.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;

import org.junit.Test;

/** MeshObject's mesh loading and its Transform helpers, which GameLevel moves everything with. */
public class MeshObjectTest
{
	@Test
	public void buildsTheCubeWithItsScaleAndAQuadOfFourVerticesWithNoAppearanceForATextureOfOtherSides() throws Exception
	{
		Emulator.start( "http://localhost:1", "Runner 3D" );
		MeshObject cube = new MeshObject( "/models/cube/", null, null, null, MeshObject.newVector( 2, 1, 0.5f ), null );
		// Every expected value is a multiple of 1/128, so the comparison uses no tolerance.
		assertArrayEquals( new float[] { 508 / 128f, 254 / 128f, 126 / 128f }, cube.scale, 0 );
		assertEquals( 24, cube.vertexBuffer.positions.vertexCount );
		// The 24 vertices form six strips of four, one two-triangle quad per cube face.
		assertArrayEquals( new int[] { 4, 4, 4, 4, 4, 4 }, ( (TriangleStripArray) cube.indexBuffer ).stripLengths );
		assertNotNull( cube.appearances[0] );

		// The shown Texture2D throws for sides that are not powers of two; this model must still
		// load, with no appearance.
		MeshObject quad = new MeshObject( "/models/odd/", null, null, null, null, null );
		// Four vertices of two components each: (0,255), (255,255), (0,0), (255,0).
		assertArrayEquals( new short[] { 0, 255, 255, 255, 0, 0, 255, 0 }, (short[]) quad.vertexBuffer.texCoords.values );
		assertNull( quad.appearances[0] );
	}

	@Test
	public void translateAndRotateAboutAxesKeepThePositionApartFromTheRotation()
	{
		Transform t = new Transform();
		MeshObject.translate( t, 1, 2, 3 );
		MeshObject.rotateAboutAxes( t, 90, 90, 0 );
		assertMatrix( new float[] { 0, 0, 1, 1, 0, 1, 0, 2, -1, 0, 0, 3, 0, 0, 0, 1 }, t );
	}

	@Test
	public void lookAtTurnsMinusZTowardsTheTargetWithUnitAxesAndAddsTheOldZ()
	{
		Transform t = new Transform();
		MeshObject.setZ( t, 5 );
		MeshObject.lookAt( t, MeshObject.newVector( 0, 1, 0 ), MeshObject.newVector( 1, 1, 0 ) );
		// For an eye at (0,1,0) and a target at (1,1,0), the z column is (-1,0,0), so -z faces the
		// target; the position is the eye plus the old z, 5.
		assertMatrix( new float[] { 0, 0, -1, 0, 0, 1, 0, 1, 1, 0, 0, 5, 0, 0, 0, 1 }, t );

		// A target below the eye, as the run's camera has.
		float c = 2 / (float) Math.sqrt( 5 );
		MeshObject.lookAt( t, MeshObject.newVector( 0, 3, 6 ), MeshObject.newVector( 0, 0, 0 ) );
		// From (0,3,6) to the origin, -z points along (0,-1,-2)/√5, so the z column is (0,c/2,c);
		// the position's z is 6 plus the old 5, giving 11.
		assertMatrix( new float[] { 1, 0, 0, 0, 0, c, c / 2, 3, 0, -c / 2, c, 11, 0, 0, 0, 1 }, t );
	}

	private static void assertMatrix( float[] expected, Transform t )
	{
		float[] m = new float[16];
		t.get( m );
		assertArrayEquals( expected, m, 1e-5f );
	}
}
