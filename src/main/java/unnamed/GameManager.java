/*
 * Holds global game state in static fields and drives screen changes. init runs once at start: it
 * sets a loading state, reads or seeds saved preferences, and prepares an on-screen pointer on
 * devices without touch, then starts an ad load. switchScreen disposes the current state and
 * installs the next one by numeric code. It creates the click sound on demand and releases it on
 * game over, and playClickSound plays it only while it exists.
 */
package unnamed;

import com.taltavik.platform.AdManager;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.PreferenceStore;
import com.taltavik.platform.SoundEffect;
import com.taltavik.platform.SoundPlayer;

public final class GameManager 
{
	public static GameLevel 		currentLevel;
	
	public static boolean 			showTutorial 	= true;
	
	private static SoundEffect 		clickSound;
	public static SoundPlayer 		gameplaySound;
	public static boolean 			sfxEnabled 		= true;
	public static boolean 			musicEnabled 	= true;
	
	public static boolean 			gameplayStarted = false;
	private static boolean 			houseAdShown 	= false;
	
	public static boolean 			touchSupported 	= false;
	public static int 				totalCoins 		= 1000;
	
	public static void init()
	{
		try
		{
			touchSupported = GameMIDlet.instance.isTouchSupported();

			GameApp.currentState = new LoadingState();
			
			gameplaySound = new SoundPlayer( 100, "/sounds/gameplay", -1 );
			
			GameConfig.load();
			
			// A missing showTutorial key marks a first run, so both defaults are written;
			// otherwise both values are read back. A saved coin count that is not a number makes
			// parseInt throw, which skips the rest of the setup in this block.
			if( PreferenceStore.get( "showTutorial" ) == null )
			{
				PreferenceStore.set( "showTutorial", "" + showTutorial );
				PreferenceStore.set( "totalCoins", totalCoins + "" );
			}
			else
			{
				// Load preferences data
				showTutorial = PreferenceStore.get( "showTutorial" ).equals( "true" );
				totalCoins = Integer.parseInt( PreferenceStore.get( "totalCoins" ) );
			}
			
			if( !GameMIDlet.instance.isTouchSupported() )
			{
				GameApp.instance.pointerImage = new Bitmap( "images/gui/pointer.png" );
				
				GameApp.instance.pointerPosition = new Point2D( GameApp.screenWidth / 2 - GameApp.instance.pointerImage.getWidth() / 2, GameApp.screenHeight / 2 - GameApp.instance.pointerImage.getHeight() / 2 );
				GameApp.instance.pointerOffset = new Point2D( 0, 0 );
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}

		// This sits outside the try, so an ad load starts even when the setup above failed.
		AdManager.startAdLoad();
	}
	
	public static void switchScreen( int screenType )
	{
		GameState oldState = GameApp.currentState;
		// currentState stays null while the old state is disposed and the new one is built, and a
		// code with no matching case leaves it null.
		GameApp.currentState = null;
		oldState.dispose();
		
		if( screenType != 306 && clickSound == null )
		{
			clickSound = new SoundEffect( 100, "/sounds/click.wav", 1 );
		}
		
		switch( screenType )
		{
		case 302:
			GameApp.currentState = new MenuState();
			break;
			
		case 303:
			GameApp.currentState = new OptionsState();
			break;
		
		case 304:
			GameApp.currentState = new HelpState();
			break;
			
		case 305:
			gameplayStarted = true;
			GameApp.currentState = new PlayState();
			break;
			
		case 306:
			
			// The first game over shows a house ad. Later calls load normal ads.
			if( houseAdShown )
			{
				AdManager.startAdLoad();
			}
			else
			{
				AdManager.startHouseAdLoad();
				houseAdShown = true;
			}
			
			if( clickSound != null )
			{
				clickSound.release();
				clickSound = null;
			}
			
			GameApp.currentState = new GameOverState();
			break;
		}
	}

	public static void playClickSound() 
	{
		if( sfxEnabled && clickSound != null )
			clickSound.play();
	}
}
