/*
 * Drives one emulated game through its screens in a fixed order. The emulator starts once for the
 * class, and JUnit runs the tests by name, a to d, because each one begins on the screen and with
 * the stored values that the one before left. Test c holds the monitor of GameApp.instance while
 * it edits the level, so its changes act as one step for any code that locks on that object.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.m3g.Transform;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.taltavik.platform.PreferenceStore;

/** Start, screens, options, help and the run, through the started game. */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class GameTest
{
	/**
	 * Runs once for the class, so all four tests share this one started game.
	 */
	@BeforeClass
	public static void start() throws Exception
	{
		// No ad server answers here.
		Emulator.start( "http://localhost:1", "Runner 3D" );
	}

	@Test
	public void a_startStoresTheFirstRunDefaults()
	{
		// These are the first-run defaults; test c adds its coins to the 1000.
		assertEquals( "true", PreferenceStore.get( "showTutorial" ) );
		assertEquals( "1000", PreferenceStore.get( "totalCoins" ) );
	}

	@Test
	public void b_optionsAndHelpAreReachedFromTheMenu() throws Exception
	{
		// These three taps on options leave sound effects and music both off, the values test d
		// expects back from storage.
		Emulator.tapItem( 1, 3, OptionsState.class );
		Emulator.tapItem( 0, 3, OptionsState.class );
		Emulator.tapItem( 1, 3, OptionsState.class );
		assertFalse( GameManager.sfxEnabled );
		assertFalse( GameManager.musicEnabled );
		Emulator.tapItem( 2, 3, MenuState.class );
		Emulator.tapItem( 2, 3, HelpState.class );
		// A tap at the top-left corner of help returns to the menu, where test c begins.
		Emulator.tap( 0, 0, MenuState.class );
	}

	@Test
	public void c_aRunSteersWithinTheTrackCollectsACoinAndEndsAtABlock() throws Exception
	{
		Emulator.tapItem( 0, 3, PlayState.class );
		GameLevel level = GameManager.currentLevel;
		int coins;
		synchronized( GameApp.instance )
		{
			GameApp.instance.keyPressed( GameApp.instance.getKeyCode( Canvas.LEFT ) );
			assertEquals( -0.5f, MeshObject.getX( level.runner ), 0.001f );
			GameApp.instance.pointerPressed( GameApp.screenWidth - 1, 0 );
			GameApp.instance.pointerPressed( GameApp.screenWidth - 1, 0 );
			assertEquals( 0.5f, MeshObject.getX( level.runner ), 0.001f );
			// Ten more steers to the right are expected to leave x at 2.5, the edge of the track,
			// and no further.
			for( int i = 0; i < 10; i++ )
				level.steer( 1 );
			assertEquals( 2.5f, MeshObject.getX( level.runner ), 0.01f );

			float z = MeshObject.getZ( level.runner );
			// Truncating the vectors keeps only the first coin and the first block; both go into
			// the runner's lane, at z - 2 and z - 8, so the coin is met before the block ends the
			// run.
			level.coins.setSize( 1 );
			moveTo( (Transform) level.coins.elementAt( 0 ), 2.5f, z - 2 );
			level.blocks.setSize( 1 );
			moveTo( (Transform) level.blocks.elementAt( 0 ), 2.5f, z - 8 );
			coins = level.coinsCollected;
		}
		Emulator.await( () -> GameApp.currentState instanceof GameOverState );
		assertEquals( coins + 1, level.coinsCollected );
		assertEquals( 1000 + level.coinsCollected, GameManager.totalCoins );
		assertEquals( "" + GameManager.totalCoins, PreferenceStore.get( "totalCoins" ) );
		// The finished run clears the stored tutorial flag.
		assertEquals( "false", PreferenceStore.get( "showTutorial" ) );
		Emulator.tap( 0, 0, MenuState.class );
	}

	@Test
	public void d_aRestartLoadsTheStoredOptionsCoinsAndTutorialFlag() throws Exception
	{
		int coins = GameManager.totalCoins;
		// Each in-memory value is set to something other than what is stored, so the checks below
		// pass only if init reloads it.
		GameManager.sfxEnabled = true;
		GameManager.musicEnabled = true;
		GameManager.showTutorial = true;
		GameManager.totalCoins = 1000;
		synchronized( GameApp.instance )
		{
			GameManager.init();
		}
		Emulator.await( () -> GameApp.currentState instanceof MenuState );
		assertFalse( GameManager.sfxEnabled );
		assertFalse( GameManager.musicEnabled );
		assertFalse( GameManager.showTutorial );
		assertEquals( coins, GameManager.totalCoins );
	}

	/**
	 * Reaches x by translating by its difference from the current x, sets z directly and leaves y
	 * unchanged.
	 */
	private static Transform moveTo( Transform t, float x, float z )
	{
		MeshObject.translate( t, x - MeshObject.getX( t ), 0, 0 );
		MeshObject.setZ( t, z );
		return t;
	}
}
