/*
 * Runs one round of the 3D game as M3G transforms. Each update moves the runner a fixed step
 * towards -z and keeps the floor and camera with it. Any coin or block that is reached or left
 * behind is moved to a new random x AHEAD units in front, so the same few objects are reused.
 * reached is an overlap test in x and z that uses the meshes' scales. A block hit sets over for
 * the caller to read, and steer moves the runner sideways within the track.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * The 3D run: a runner moving along the track (towards -z) past coins and blocks that lie ahead
 * at random sideways places. Every object is the one cube mesh, sized through MeshObject's scale.
 */
public final class GameLevel
{
	private static final String 	MESH 		= "/models/cube/";
	private static final float 		SPEED 		= 0.2f;
	private static final float 		TRACK 		= 3;
	private static final float 		AHEAD 		= 40;
	private static final int 		ITEMS 		= 4;
	
	private final MeshObject 		floorMesh 	= new MeshObject( MESH, null, null, null, MeshObject.newVector( TRACK, 0.05f, AHEAD ), null );
	private final MeshObject 		runnerMesh 	= new MeshObject( MESH, null, null, null, MeshObject.newVector( 0.5f, 1, 0.5f ), null );
	private final MeshObject 		coinMesh 	= new MeshObject( MESH, null, null, null, MeshObject.newVector( 0.5f, 0.5f, 0.1f ), null );
	private final MeshObject 		blockMesh 	= new MeshObject( MESH, null, null, null, null, null );
	
	private final Camera 			camera 		= new Camera();
	private final Transform 		cameraTransform = new Transform();
	private final Transform 		floor 		= new Transform();
	private final Random 			random 		= new Random();
	
	public final Transform 			runner 		= new Transform();
	public final Vector 			coins 		= new Vector();
	public final Vector 			blocks 		= new Vector();
	
	public int 						coinsCollected;
	public boolean 					over;
	
	public GameLevel()
	{
		// The far plane is at twice AHEAD, so objects placed AHEAD in front stay inside the view.
		camera.setPerspective( 60, (float) GameApp.screenWidth / GameApp.screenHeight, 0.1f, 2 * AHEAD );
		MeshObject.translate( floor, 0, -1, 0 );
		for( int i = 1; i <= ITEMS; i++ )
		{
			// Start spacing: with AHEAD 40 and ITEMS 4, the coins sit at z -10, -20, -30 and -40,
			// and each block sits 5 further on, at -15 to -45.
			coins.addElement( place( new Transform(), -i * AHEAD / ITEMS ) );
			blocks.addElement( place( new Transform(), -i * AHEAD / ITEMS - AHEAD / ITEMS / 2 ) );
		}
	}
	
	/**
	 * Moves the runner sideways, within the track.
	 */
	public void steer( float dx )
	{
		float x = MeshObject.getX( runner );
		// The runner's centre is held half its width inside TRACK: a width of 0.5 keeps x within
		// -2.75..2.75.
		float limit = TRACK - runnerMesh.scale[0] / 2;
		// translate is relative, so the clamped target minus the current x is passed.
		MeshObject.translate( runner, Math.max( -limit, Math.min( limit, x + dx ) ) - x, 0, 0 );
	}
	
	public void update()
	{
		MeshObject.translate( runner, 0, 0, -SPEED );
		float z = MeshObject.getZ( runner );
		MeshObject.setZ( floor, z );
		
		for( int i = 0; i < coins.size(); i++ )
		{
			Transform coin = (Transform) coins.elementAt( i );
			MeshObject.rotateAboutAxes( coin, 0, 10, 0 );
			if( reached( coin, coinMesh ) )
			{
				coinsCollected++;
				place( coin, z - AHEAD );
			}
			else if( MeshObject.getZ( coin ) > z + AHEAD / ITEMS / 2 )
			{
				// A larger z means behind the runner, since the run heads towards -z; a coin more
				// than AHEAD / ITEMS / 2 = 5 behind is moved ahead without scoring.
				place( coin, z - AHEAD );
			}
		}
		
		for( int i = 0; i < blocks.size(); i++ )
		{
			Transform block = (Transform) blocks.elementAt( i );
			if( reached( block, blockMesh ) )
				over = true;
			else if( MeshObject.getZ( block ) > z + AHEAD / ITEMS / 2 )
				place( block, z - AHEAD );
		}
		
		// The camera follows behind and above the runner.
		float x = MeshObject.getX( runner );
		MeshObject.setZ( cameraTransform, z );
		MeshObject.lookAt( cameraTransform, MeshObject.newVector( x, 3, 6 ), MeshObject.newVector( x, 0, 0 ) );
	}
	
	public void render( Graphics3D g3d )
	{
		g3d.clear( null );
		g3d.setCamera( camera, cameraTransform );
		draw( g3d, floorMesh, floor );
		draw( g3d, runnerMesh, runner );
		for( int i = 0; i < coins.size(); i++ )
			draw( g3d, coinMesh, (Transform) coins.elementAt( i ) );
		for( int i = 0; i < blocks.size(); i++ )
			draw( g3d, blockMesh, (Transform) blocks.elementAt( i ) );
	}
	
	private static void draw( Graphics3D g3d, MeshObject mesh, Transform t )
	{
		g3d.render( mesh.vertexBuffer, mesh.indexBuffer, mesh.appearances[0], t );
	}
	
	/**
	 * Whether the runner overlaps the object at t, by the sizes of the two meshes.
	 */
	private boolean reached( Transform t, MeshObject mesh )
	{
		// Overlap uses half the summed sizes: a coin that is 0.5 wide and 0.1 deep touches the
		// 0.5-wide, 0.5-deep runner when the x centres are within 0.5 and the z centres within
		// 0.3. The coin's spin is ignored.
		return Math.abs( MeshObject.getX( t ) - MeshObject.getX( runner ) ) < ( mesh.scale[0] + runnerMesh.scale[0] ) / 2
			&& Math.abs( MeshObject.getZ( t ) - MeshObject.getZ( runner ) ) < ( mesh.scale[2] + runnerMesh.scale[2] ) / 2;
	}
	
	private Transform place( Transform t, float z )
	{
		// The new x is uniform in -(TRACK-1)..TRACK-1, that is -2..2, and is applied as a relative
		// move from the current x.
		MeshObject.translate( t, ( random.nextFloat() * 2 - 1 ) * ( TRACK - 1 ) - MeshObject.getX( t ), 0, 0 );
		MeshObject.setZ( t, z );
		return t;
	}
}
