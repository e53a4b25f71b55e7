package unnamed;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/** Stand-in for an ad network SDK (see README): it never has an ad. */
public final class AdNetwork {

	/** Gives { Image, link } for an ad, or null: this stand-in always answers null. */
	public static Vector requestAd(MIDlet midlet, String appId) {
		return null;
	}
}
