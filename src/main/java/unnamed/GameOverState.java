/*
 * Game-over screen that shows the running coin total; any tap plays the click and switches to
 * screen 302.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class GameOverState extends GameState
{
	public void paint( Graphics g )
	{
		drawItems( g, new String[] { "Game over", "Coins: " + GameManager.totalCoins } );
	}
	
	public void pointerPressed( int x, int y )
	{
		GameManager.playClickSound();
		GameManager.switchScreen( 302 );
	}
}
