/*
 * Static help page: the text is wrapped on a black screen with a 4-pixel margin on each side, and
 * any tap plays the click and switches to screen 302.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.taltavik.platform.Bitmap;

final class HelpState extends GameState
{
	private static final String	HELP 	= "Steer the runner with the left and right keys, or tap the left or right half of the screen. "
										+ "Collect the coins and keep clear of the blocks: a block ends the run. Tap to go back.";
	
	public void paint( Graphics g )
	{
		Bitmap.fillColorRect( g, 0, 0, GameApp.screenWidth, GameApp.screenHeight, 0, 0, 0 );
		Bitmap.drawWrappedText( g, HELP, 4, 4, GameApp.screenWidth - 8 );
	}
	
	public void pointerPressed( int x, int y )
	{
		GameManager.playClickSound();
		GameManager.switchScreen( 302 );
	}
}
