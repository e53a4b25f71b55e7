/*
 * One run. The constructor creates a fresh GameLevel, starts the gameplay music if it is enabled
 * and tries to get a tilt sensor. Each update reads the sensor and advances the level. When a
 * block ends the level, update adds the run's coins to the saved total, clears the tutorial flag
 * and switches to screen 306. dispose must be called to stop the music and close the sensor.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PreferenceStore;

/**
 * The run: steers GameManager.currentLevel and counts its coins once it ends.
 */
final class PlayState extends GameState
{
	private static final float	STEER_STEP	= 0.5f;
	
	private SensorHandler 		sensorHandler;
	
	PlayState()
	{
		GameManager.currentLevel = new GameLevel();
		if( GameManager.musicEnabled )
			GameManager.gameplaySound.play();
		try
		{
			sensorHandler = SensorHandler.create();
		}
		catch( ClassNotFoundException e )
		{
			// No sensor API: keys and taps alone steer.
		}
	}
	
	public void update()
	{
		GameLevel level = GameManager.currentLevel;
		if( sensorHandler != null )
			sensorHandler.update();
		level.update();
		if( level.over )
		{
			GameManager.totalCoins += level.coinsCollected;
			PreferenceStore.set( "totalCoins", "" + GameManager.totalCoins );
			if( GameManager.showTutorial )
			{
				GameManager.showTutorial = false;
				PreferenceStore.set( "showTutorial", "false" );
			}
			GameManager.switchScreen( 306 );
		}
	}
	
	public void paint( Graphics g )
	{
		GameLevel level = GameManager.currentLevel;
		Graphics3D g3d = Graphics3D.getInstance();
		// releaseTarget in finally unbinds the Graphics even if render throws, and the 2D labels
		// are drawn only after the release.
		g3d.bindTarget( g );
		try
		{
			level.render( g3d );
		}
		finally
		{
			g3d.releaseTarget();
		}
		Bitmap.drawLabel( g, "Coins: " + level.coinsCollected, 2, 2, 255, 255, 255 );
		if( GameManager.showTutorial )
			Bitmap.drawLabel( g, "Steer left and right", 2, GameApp.screenHeight / 2, 255, 255, 255 );
	}
	
	public void keyPressed( int gameAction )
	{
		if( gameAction == Canvas.LEFT )
			GameManager.currentLevel.steer( -STEER_STEP );
		else if( gameAction == Canvas.RIGHT )
			GameManager.currentLevel.steer( STEER_STEP );
	}
	
	public void pointerPressed( int x, int y )
	{
		// Taps left of the middle steer left by 0.5; taps at the exact middle or to its right
		// steer right.
		GameManager.currentLevel.steer( x < GameApp.screenWidth / 2 ? -STEER_STEP : STEER_STEP );
	}
	
	public void dispose()
	{
		GameManager.gameplaySound.stop();
		if( sensorHandler != null )
			sensorHandler.release();
	}
}
