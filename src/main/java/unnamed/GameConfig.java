/*
 * Loads the sound and music flags from PreferenceStore into GameManager, and saves them back as
 * "true" or "false" strings.
 */
package unnamed;

import com.taltavik.platform.PreferenceStore;

/**
 * The sound and music options, kept across restarts.
 */
final class GameConfig
{
	private static final String	SFX 	= "sfxEnabled";
	private static final String	MUSIC 	= "musicEnabled";
	
	static void load()
	{
		String sfx = PreferenceStore.get( SFX );
		// The music key is read only when the sound key exists, because save always writes both.
		if( sfx != null )
		{
			GameManager.sfxEnabled = sfx.equals( "true" );
			GameManager.musicEnabled = PreferenceStore.get( MUSIC ).equals( "true" );
		}
	}
	
	static void save()
	{
		PreferenceStore.set( SFX, "" + GameManager.sfxEnabled );
		PreferenceStore.set( MUSIC, "" + GameManager.musicEnabled );
	}
}
