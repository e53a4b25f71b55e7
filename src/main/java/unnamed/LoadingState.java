/*
 * Shows "Loading" and, on its twentieth tick (one second at GameApp's 50 ms period), switches to
 * screen 302.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class LoadingState extends GameState
{
	private static final int	LOADING_TICKS	= 20;
	
	private int 				ticks;
	
	public void update()
	{
		if( ++ticks == LOADING_TICKS )
			GameManager.switchScreen( 302 );
	}
	
	public void paint( Graphics g )
	{
		drawItems( g, new String[] { "Loading" } );
	}
}
