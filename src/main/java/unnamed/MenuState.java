/*
 * Three-item menu: the tapped band indexes SCREENS, so ITEMS and SCREENS must stay in the same
 * order and length.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class MenuState extends GameState
{
	private static final String[] 	ITEMS 	= { "Play", "Options", "Help" };
	private static final int[] 		SCREENS = { 305, 303, 304 };
	
	public void paint( Graphics g )
	{
		drawItems( g, ITEMS );
	}
	
	public void pointerPressed( int x, int y )
	{
		GameManager.playClickSound();
		GameManager.switchScreen( SCREENS[ itemAt( y, ITEMS.length ) ] );
	}
}
