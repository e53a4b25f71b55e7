/*
 * Wraps one MMAPI Player that is created and realised up front, with its volume and loop count set
 * once. Any failure leaves player null, and then play and release do nothing. play restarts the
 * sound from the beginning each time it is called.
 */
package com.taltavik.platform;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * A sound from a resource, played through MMAPI; silent where the device can't play it.
 */
public class SoundEffect {

    protected Player player;

    public SoundEffect(int volume, String resource, int loopCount) {
        try {
            // Only the .mid suffix is checked; any other name is treated as WAV.
            String type = resource.endsWith(".mid") ? "audio/midi" : "audio/x-wav";
            player = Manager.createPlayer(SoundEffect.class.getResourceAsStream(resource), type);
            player.realize();
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            if (control != null) {
                control.setLevel(volume);
            }
            player.setLoopCount(loopCount);
        } catch (Exception e) {
            System.out.println("Error:platform:SoundEffect:" + resource + ":" + e);
            player = null;
        }
    }

    public void play() {
        try {
            if (player != null) {
                // Stopping and rewinding first makes a sound that is still playing start over,
                // since start on a started player has no effect.
                player.stop();
                player.setMediaTime(0);
                player.start();
            }
        } catch (Exception e) {
        }
    }

    public void release() {
        if (player != null) {
            player.close();
            player = null;
        }
    }
}
