/*
 * Checks Bitmap loading, sub-image cutting, sprite offsets and text wrapping in MicroEmulator. The
 * checks use a 4x4 image whose 16 pixels all have different colours, so a read-back pixel shows
 * which source pixel it came from.
 */
package com.taltavik.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Emulator;

/** The Bitmap helpers that the screens draw with. */
public class BitmapTest
{
	private static final int[] PIXELS = new int[16];

	@BeforeClass
	public static void start() throws Exception
	{
		Emulator.start( "http://localhost:1", "Runner 3D" );
		for( int i = 0; i < 16; i++ )
			PIXELS[i] = 0xff000000 | i * 0x100f;
	}

	@Test
	public void loadsResourcesByShortNameAndCutsSubImages()
	{
		assertEquals( 48, new Bitmap( "images/gui/yes" ).getWidth() );
		// A cut 2 wide and 1 high at (1, 2) covers row 2, columns 1 and 2, which are pixels 2 * 4
		// + 1 = 9 and 10.
		Bitmap sub = Bitmap.extractSubimage( bitmap(), 1, 2, 2, 1 );
		int[] rgb = new int[2];
		sub.image.getRGB( rgb, 0, 2, 0, 0, 2, 1 );
		assertArrayEquals( new int[] { PIXELS[9], PIXELS[10] }, rgb );
	}

	@Test
	public void drawsSpritesAtTheirOffsets()
	{
		Sprite sprite = new Sprite();
		sprite.bitmap = bitmap();
		sprite.offsetX = 3;
		sprite.offsetY = -2;
		Image target = Image.createImage( 20, 20 );
		Bitmap.drawSprite( target.getGraphics(), sprite, 5, 5 );
		int[] rgb = new int[1];
		// Drawn at (5, 5) with offset (3, -2), the bitmap's top-left pixel 0 lands at (8, 3).
		target.getRGB( rgb, 0, 1, 8, 3, 1, 1 );
		assertEquals( PIXELS[0], rgb[0] );
	}

	@Test
	public void wrapsTextAtSpacesWithinTheWidth()
	{
		Font font = Font.getFont( 0, 1, 16 );
		int width = font.stringWidth( "one two" );
		Graphics g = Image.createImage( 100, 100 ).getGraphics();
		// The wrap width fits "one two" exactly, so "one two three" takes two lines and the
		// returned y is 10 plus two line heights; the four-word text is expected to take three
		// lines.
		assertEquals( 10 + 2 * font.getHeight(), Bitmap.drawWrappedText( g, "one two three", 10, 10, width ) );
		assertEquals( 3 * font.getHeight(), Bitmap.getWrappedTextHeight( "one two three four", width ) );
		assertEquals( 10 + font.getHeight(), Bitmap.drawHighlightedText( g, "one", 10, 10, width ) );
	}

	private static Bitmap bitmap()
	{
		Bitmap bitmap = new Bitmap();
		bitmap.image = Image.createRGBImage( PIXELS, 4, 4, false );
		return bitmap;
	}
}
