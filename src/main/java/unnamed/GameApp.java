/*
 * Full-screen canvas that drives the game. A Timer calls tick every 50 ms; tick updates the
 * current GameState, moves the pointer image by its offset and asks for a repaint. paint draws the
 * state and then the pointer on top of it. tick, keyPressed and pointerPressed are synchronized on
 * the canvas, so a state update and an input handler never run at the same time. The pointer is
 * active only while pointerImage is set, and pointerPosition and pointerOffset must be set as
 * well.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import com.taltavik.platform.Bitmap;

/**
 * The game canvas: ticks the current state at a fixed period and hands it the input. On devices
 * without touch, the arrow keys move an on-screen pointer and FIRE taps at it.
 */
public final class GameApp extends Canvas implements GameTimer
{
	private static final int	TICK_PERIOD		= 50;
	private static final int	POINTER_SPEED	= 4;
	
	public static GameApp 		instance;
	public static GameState 	currentState;
	public static int 			screenWidth;
	public static int 			screenHeight;
	
	public Bitmap 				pointerImage;
	public Point2D 				pointerPosition;
	public Point2D 				pointerOffset;
	
	private final Timer 		timer 			= new Timer();
	
	public GameApp()
	{
		instance = this;
		setFullScreenMode( true );
		screenWidth = getWidth();
		screenHeight = getHeight();
	}
	
	public void start()
	{
		timer.scheduleAtFixedRate( new RepeatingTask( this ), 0, TICK_PERIOD );
	}
	
	public synchronized void tick()
	{
		if( currentState != null )
			currentState.update();
		
		if( pointerImage != null )
		{
			// Clamping keeps the image fully on screen: with a 176-wide screen and a 16-wide
			// image, x stays within 0..160.
			pointerPosition.x = Math.max( 0, Math.min( screenWidth - pointerImage.getWidth(), pointerPosition.x + pointerOffset.x ) );
			pointerPosition.y = Math.max( 0, Math.min( screenHeight - pointerImage.getHeight(), pointerPosition.y + pointerOffset.y ) );
		}
		repaint();
	}
	
	protected void paint( Graphics g )
	{
		// paint is not synchronized, so the state is read once into a local; the field can change
		// between the null check and the call.
		GameState state = currentState;
		if( state != null )
			state.paint( g );
		
		if( pointerImage != null )
			Bitmap.drawBitmap( g, pointerImage, pointerPosition.x, pointerPosition.y );
	}
	
	protected synchronized void keyPressed( int keyCode )
	{
		int action = getGameAction( keyCode );
		if( currentState != null )
			currentState.keyPressed( action );
		
		if( pointerImage != null )
		{
			switch( action )
			{
			case LEFT: 	pointerOffset.x = -POINTER_SPEED; break;
			case RIGHT:	pointerOffset.x = POINTER_SPEED; break;
			case UP: 	pointerOffset.y = -POINTER_SPEED; break;
			case DOWN: 	pointerOffset.y = POINTER_SPEED; break;
			case FIRE:
				// FIRE taps at the centre of the pointer image and takes the same path as a touch.
				pointerPressed( pointerPosition.x + pointerImage.getWidth() / 2, pointerPosition.y + pointerImage.getHeight() / 2 );
				break;
			}
		}
	}
	
	protected void keyReleased( int keyCode )
	{
		if( pointerImage != null )
		{
			// Releasing any key stops movement on both axes.
			pointerOffset.x = 0;
			pointerOffset.y = 0;
		}
	}
	
	protected synchronized void pointerPressed( int x, int y )
	{
		if( currentState != null )
			currentState.pointerPressed( x, y );
	}
}
