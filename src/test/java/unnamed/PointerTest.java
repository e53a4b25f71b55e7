package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** A device without touch gets a pointer that the arrow keys move and FIRE taps with. */
public class PointerTest
{
	@Test
	public void arrowKeysMoveThePointerWithinTheScreenAndFireTapsAtIt() throws Exception
	{
		Emulator.start( "http://localhost:1", "Runner 3D", "--device", "org/microemu/device/default/nontouch.xml" );
		GameApp app = GameApp.instance;
		assertEquals( GameApp.screenWidth / 2 - app.pointerImage.getWidth() / 2, app.pointerPosition.x );

		app.keyPressed( app.getKeyCode( Canvas.DOWN ) );
		Emulator.await( () -> app.pointerPosition.y == GameApp.screenHeight - app.pointerImage.getHeight() );
		app.keyReleased( app.getKeyCode( Canvas.DOWN ) );
		assertEquals( 0, app.pointerOffset.y );

		// The pointer now lies on the last menu item, Help.
		app.keyPressed( app.getKeyCode( Canvas.FIRE ) );
		Emulator.await( () -> GameApp.currentState instanceof HelpState );
	}
}
