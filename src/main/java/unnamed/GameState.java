package unnamed;

import javax.microedition.lcdui.Graphics;

import com.taltavik.platform.Bitmap;

/**
 * Base of the screens that GameManager.switchScreen makes current.
 */
public abstract class GameState
{
	public void update()
	{
	}
	
	public abstract void paint( Graphics g );
	
	public void keyPressed( int gameAction )
	{
	}
	
	public void pointerPressed( int x, int y )
	{
	}
	
	public void dispose()
	{
	}
	
	/**
	 * Clears the screen and draws the items centred, one to each band of the screen's height.
	 */
	protected static void drawItems( Graphics g, String[] items )
	{
		Bitmap.fillColorRect( g, 0, 0, GameApp.screenWidth, GameApp.screenHeight, 0, 0, 0 );
		for( int i = 0; i < items.length; i++ )
		{
			Bitmap.drawLabel( g, items[i], ( GameApp.screenWidth - Bitmap.getStringWidth( items[i] ) ) / 2, GameApp.screenHeight * ( 2 * i + 1 ) / ( 2 * items.length ), 255, 255, 255 );
		}
	}
	
	/**
	 * The band that drawItems gave the point at height y.
	 */
	protected static int itemAt( int y, int count )
	{
		return Math.max( 0, Math.min( count - 1, y * count / GameApp.screenHeight ) );
	}
}
