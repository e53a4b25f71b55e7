/*
 * Static helpers over the MIDlet: a sleep that ends quietly when interrupted, a message alert that
 * stays up until dismissed, and a URL hand-off to the platform. The last two need
 * GameMIDlet.instance, which the first startApp sets.
 */
package com.taltavik.platform;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

public final class AppUtils {

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Shows the text until it is dismissed, then returns to the screen that was current.
     */
    public static void showMessage(String text) {
        Alert alert = new Alert(null, text, null, null);
        alert.setTimeout(Alert.FOREVER);
        alert.addCommand(new Command("Continue", Command.OK, 1));
        Display display = Display.getDisplay(GameMIDlet.instance);
        // Passing the current screen as the alert's next displayable gives the alert a screen to
        // go back to.
        display.setCurrent(alert, display.getCurrent());
    }

    public static void openUrl(String url) {
        try {
            // A failure is only printed, so the caller gets no sign that the request failed.
            GameMIDlet.instance.platformRequest(url);
        } catch (Exception e) {
            System.out.println("Error:platform:AppUtils:openUrl:" + url + ":" + e);
        }
    }
}
