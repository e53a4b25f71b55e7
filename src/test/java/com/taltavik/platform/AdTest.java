/*
 * Runs the game in MicroEmulator against a local AdServer and checks the ad flow end to end: the
 * launch ad, the house ad after the first game over, a declined ad later on, and no ad once the
 * game is bought. The tests share one emulator and must run in name order, because each one
 * expects the opened-link and tracking counts left by the test before it.
 */
package com.taltavik.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.app.ui.Message;

import adserver.AdServer;
import unnamed.Emulator;
import unnamed.GameApp;
import unnamed.GameManager;
import unnamed.Tracker;
import unnamed.TrackingEvent;

/** The ads from the stand-in ad server, shown, accepted and skipped. */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class AdTest
{
	/**
	 * MicroEmulator logs this text when the MIDlet calls platformRequest; the listener strips the
	 * prefix to record each opened URL.
	 */
	private static final String PREFIX = "MIDlet requests that the device handle the following URL: ";
	private static final Vector opened = new Vector();
	private static final Vector tracked = new Vector();
	private static String server;

	@BeforeClass
	public static void start() throws Exception
	{
		// Port 0 lets the server pick a free port, which is read back to build the URL written
		// into the JAD.
		server = "http://localhost:" + AdServer.start( 0 ).getAddress().getPort();
		Message.addListener( ( level, title, text, throwable ) -> {
			if( text.startsWith( PREFIX ) )
				opened.addElement( text.substring( PREFIX.length() ) );
		} );
		Emulator.start( server, "Runner 3D" );
		// The tracker is replaced after startup, so later events are recorded in tracked instead
		// of going to the Tracker that startApp created.
		GameMIDlet.tracker = new Tracker()
		{
			public void track( TrackingEvent event )
			{
				tracked.addElement( event.category + " " + event.action + " " + event.label );
			}
		};
	}

	@Test
	public void a_theLaunchAdShowsTheServersAdAndYesOpensAndTracksItsLink() throws Exception
	{
		Emulator.await( () -> Emulator.current() instanceof AdScreen );
		assertEquals( "Ad for Runner_3D at 176x220", AdManager.adText );
		assertEquals( server + "/ad/click?aid=Runner_3D", AdManager.adLink );
		// The ad image is 80% of the 176-pixel screen width: 176 * 8 / 10 = 140.
		assertEquals( 176 * 8 / 10, AdManager.adImage.getWidth() );
		AdScreen screen = (AdScreen) Emulator.current();
		screen.paint( Image.createImage( screen.getWidth(), screen.getHeight() ).getGraphics() );
		// A tap at the bottom-left corner answers yes, which opens the link and tracks the click.
		screen.pointerPressed( 0, screen.getHeight() - 1 );
		Emulator.await( () -> Emulator.current() == GameApp.instance && opened.size() == 1 );
		assertEquals( AdManager.adLink, opened.elementAt( 0 ) );
		assertEquals( "/Ad clickAd " + AdManager.adLink, tracked.elementAt( 0 ) );
	}

	@Test
	public void b_theFirstGameOverShowsTheHouseAdAndKeepsTheMusicSetting() throws Exception
	{
		// switchScreen is called while holding the canvas lock, like tick and the input handlers,
		// so it does not run alongside a tick.
		synchronized( GameApp.instance )
		{
			GameManager.switchScreen( 306 );
		}
		assertTrue( GameManager.musicEnabled );
		Emulator.await( () -> Emulator.current() instanceof HouseAdScreen );
		assertEquals( "House ad for Runner_3D at 176x220", AdManager.houseAdText );
		HouseAdScreen screen = (HouseAdScreen) Emulator.current();
		screen.paint( Image.createImage( screen.getWidth(), screen.getHeight() ).getGraphics() );
		// A tap on the image accepts the ad.
		screen.pointerPressed( screen.getWidth() / 2, screen.getHeight() / 2 );
		Emulator.await( () -> Emulator.current() == GameApp.instance && opened.size() == 2 );
		assertEquals( server + "/houseAd/click?aid=Runner_3D", opened.elementAt( 1 ) );
		assertEquals( "/HouseAd clickHouseAd " + AdManager.houseAdLink, tracked.elementAt( 1 ) );
	}

	@Test
	public void c_laterGameOversShowTheNormalAdAndNoOpensNothing() throws Exception
	{
		synchronized( GameApp.instance )
		{
			GameManager.switchScreen( 306 );
		}
		Emulator.await( () -> Emulator.current() instanceof AdScreen );
		AdScreen screen = (AdScreen) Emulator.current();
		screen.pointerPressed( screen.getWidth() - 1, screen.getHeight() - 1 );
		Emulator.await( () -> Emulator.current() == GameApp.instance );
		// The pause after returning gives any late open or track call time to show up in the
		// counts.
		Thread.sleep( 500 );
		assertEquals( 2, opened.size() );
		assertEquals( 2, tracked.size() );
	}

	@Test
	public void d_nothingLoadsOnceBought() throws Exception
	{
		// Overwriting adLink first means that an unchanged value, with the canvas still current,
		// shows that nothing was fetched or shown.
		GameMIDlet.bought = true;
		AdManager.adLink = "none";
		synchronized( GameApp.instance )
		{
			GameManager.switchScreen( 306 );
		}
		Thread.sleep( 1000 );
		assertEquals( "none", AdManager.adLink );
		assertEquals( GameApp.instance, Emulator.current() );
	}
}
