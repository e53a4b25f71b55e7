/*
 * Starts a run and removes every block so nothing ends it, then sets the emulated accelerometer
 * and waits for the runner to pass x 2, then -2.
 */
package unnamed;

import org.junit.Test;
import org.microemu.cldc.sensor.Connection;

/** The accelerometer steers the run through class aa. */
public class TiltTest
{
	@Test
	public void tiltingSteersTheRunnerThatWay() throws Exception
	{
		Emulator.start( "http://localhost:1", "Runner 3D" );
		Emulator.tapItem( 0, 3, PlayState.class );
		GameLevel level = GameManager.currentLevel;
		synchronized( GameApp.instance )
		{
			level.blocks.removeAllElements();
		}
		// An x of -5 means the right edge is down, so the runner should drift towards positive x.
		Connection.tilt( -5, 0, 8 );
		Emulator.await( () -> MeshObject.getX( level.runner ) > 2 );
		Connection.tilt( 5, 0, 8 );
		Emulator.await( () -> MeshObject.getX( level.runner ) < -2 );
	}
}
