package com.taltavik.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

import adserver.AdServer;
import unnamed.Emulator;

/** The fallback after a "No Ad" answer with music on. */
public class NoAdTest
{
	@Test
	public void noAdWithMusicOnTriesThreeTimesAndShowsTheMessage() throws Exception
	{
		String server = "http://localhost:" + AdServer.start( 0 ).getAddress().getPort();
		long started = System.currentTimeMillis();
		// An empty MIDlet-Name sends an empty aid, which the stand-in answers "No Ad".
		Emulator.start( server, "" );
		Emulator.await( () -> Emulator.current() instanceof Alert );
		assertTrue( System.currentTimeMillis() - started >= 15000 );
		assertNull( AdManager.adImage );
		assertEquals( "noAd", AdManager.adLink );
	}
}
