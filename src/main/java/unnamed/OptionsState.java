/*
 * Tapping the top or middle third of the screen toggles the sound or music flag and saves both
 * flags; the bottom third switches to screen 302.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class OptionsState extends GameState
{
	public void paint( Graphics g )
	{
		drawItems( g, new String[] { "Sound " + ( GameManager.sfxEnabled ? "on" : "off" ), "Music " + ( GameManager.musicEnabled ? "on" : "off" ), "Back" } );
	}
	
	public void pointerPressed( int x, int y )
	{
		GameManager.playClickSound();
		switch( itemAt( y, 3 ) )
		{
		case 0:
			GameManager.sfxEnabled = !GameManager.sfxEnabled;
			GameConfig.save();
			break;
			
		case 1:
			GameManager.musicEnabled = !GameManager.musicEnabled;
			GameConfig.save();
			break;
			
		default:
			GameManager.switchScreen( 302 );
		}
	}
}
