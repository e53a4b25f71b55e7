package com.taltavik.platform;

/**
 * The music: a MIDI resource named without its extension.
 */
public final class SoundPlayer extends SoundEffect {

    public SoundPlayer(int volume, String name, int loopCount) {
        super(volume, name + ".mid", loopCount);
    }

    public void stop() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
        }
    }
}
