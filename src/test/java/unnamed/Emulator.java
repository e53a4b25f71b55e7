package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import com.taltavik.platform.GameMIDlet;

import static org.junit.Assert.assertTrue;

/** Starts the real GameMIDlet in MicroEmulator in this JVM and drives it through GameApp. */
public final class Emulator
{
	public static void start( String adServer, String midletName, String... args ) throws Exception
	{
		File jad = File.createTempFile( "runner", ".jad" );
		jad.deleteOnExit();
		try( FileWriter out = new FileWriter( jad ) )
		{
			out.write( "MIDlet-Name: " + midletName + "\nAd-Server: " + adServer + "\n" );
		}
		String[] all = new String[ args.length + 7 ];
		System.arraycopy( args, 0, all, 0, args.length );
		System.arraycopy( new String[] { "--rms", "memory", "--appclassloader", "system", "--propertiesjad", jad.getPath(), GameMIDlet.class.getName() }, 0, all, args.length, 7 );
		Headless.main( all );
		await( () -> GameApp.currentState instanceof MenuState );
	}

	public static void await( BooleanSupplier condition ) throws InterruptedException
	{
		for( int i = 0; i < 600 && !condition.getAsBoolean(); i++ )
			Thread.sleep( 50 );
		assertTrue( condition.getAsBoolean() );
	}

	/** Taps at (x, y) and waits for the state that follows, which is then drawn. */
	static void tap( int x, int y, Class<? extends GameState> next ) throws InterruptedException
	{
		GameApp.instance.pointerPressed( x, y );
		await( () -> next.isInstance( GameApp.currentState ) );
		GameApp.currentState.paint( Image.createImage( GameApp.screenWidth, GameApp.screenHeight ).getGraphics() );
	}

	/** Taps the middle of item i of count, as drawItems lays them out. */
	static void tapItem( int i, int count, Class<? extends GameState> next ) throws InterruptedException
	{
		tap( GameApp.screenWidth / 2, GameApp.screenHeight * ( 2 * i + 1 ) / ( 2 * count ), next );
	}

	public static Displayable current()
	{
		return Display.getDisplay( GameMIDlet.instance ).getCurrent();
	}
}
