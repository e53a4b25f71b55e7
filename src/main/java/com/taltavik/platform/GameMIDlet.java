/*
 * The first startApp sets the static instance and tracker, creates the canvas, shows it,
 * initialises GameManager and then starts the tick timer. A later startApp, on resume, only shows
 * the canvas again. The ad screens replace the canvas on the display, and both back methods put
 * the canvas back.
 */
package com.taltavik.platform;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameApp;
import unnamed.GameManager;
import unnamed.Tracker;

/**
 * The MIDlet: shows the game canvas and the ad screens.
 */
public final class GameMIDlet extends MIDlet {

    public static GameMIDlet instance;
    public static boolean bought = false;
    public static Tracker tracker;

    private GameApp gameApp;

    protected void startApp() {
        if (gameApp != null) {
            // Resumed: the game again, as it was.
            Display.getDisplay(this).setCurrent(gameApp);
            return;
        }
        instance = this;
        tracker = new Tracker();
        gameApp = new GameApp();
        Display.getDisplay(this).setCurrent(gameApp);
        GameManager.init();
        // The timer starts last, so the first tick comes after GameManager.init has run.
        gameApp.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public boolean isTouchSupported() {
        return gameApp.hasPointerEvents();
    }

    public void showAd() {
        Display.getDisplay(this).setCurrent(new AdScreen(this));
    }

    public void showHouseAd() {
        Display.getDisplay(this).setCurrent(new HouseAdScreen(this));
    }

    public void backFromAd() {
        Display.getDisplay(this).setCurrent(gameApp);
    }

    public void backFromHouseAd() {
        backFromAd();
    }
}
