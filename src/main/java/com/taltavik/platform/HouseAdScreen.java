/*
 * Full-screen canvas that shows the house ad from AdManager's static houseAd fields, laid out like
 * the normal ad screen: image centred on black, text under it or centred, an "Advt" label and
 * yes/no buttons. Accepting opens houseAdLink and records a "/HouseAd" click event, skipping only
 * leaves, and both end in GameMIDlet.instance.backFromHouseAd. After the first key or tap choice,
 * the dismissed flag blocks drawing and input.
 */
package com.taltavik.platform;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import unnamed.GameManager;
import unnamed.TrackingEvent;

/**
 * Full-screen canvas that shows the loaded house ad
 * together with yes/no buttons.
 */
final class HouseAdScreen  extends Canvas implements CommandListener{
    
    /**
     * Set before the link opens and before control returns, so repeated presses during the switch
     * cannot open the house ad twice.
     */
    private boolean dismissed = false;
    private Bitmap yesButton;
    private Bitmap noButton;

    /**
     * Button images load through Bitmap, which handles its own load errors; Back is offered only
     * on pointer devices.
     */
    HouseAdScreen (GameMIDlet parent){
        try {
            yesButton = new Bitmap("/images/gui/yes.png");
            noButton = new Bitmap("/images/gui/no.png");

        } catch (Exception e) {
            System.out.println("gover error:093n"+ e);
        }

        setFullScreenMode(true);
        if (hasPointerEvents()) {
            addCommand(new Command("Back", Command.BACK, 1));
            setCommandListener(this);
        }
    }

    /**
     * The text box sits just under the image, starting at one tenth of the width and spanning
     * eight tenths; with no image it is centred by its wrapped height.
     */
    public final void paint(final Graphics g){
        if(dismissed){
            return;
        }
        Bitmap.fillColorRect(g, 0, 0, this.getWidth(), this.getHeight(), 0, 0, 0);
        if(AdManager.houseAdImage!=null){
           Bitmap.drawImage(g, AdManager.houseAdImage, this.getWidth()/2-AdManager.houseAdImage.getWidth()/2, this.getHeight()/2-AdManager.houseAdImage.getHeight()/2);
        }
        if(!AdManager.houseAdText.trim().equals("")){
            if(AdManager.houseAdImage!=null){
                Bitmap.drawHighlightedText(g,AdManager.houseAdText,this.getWidth()/10,this.getHeight()/2+AdManager.houseAdImage.getHeight()/2,this.getWidth()*8/10);
            }else{
                Bitmap.drawHighlightedText(g,AdManager.houseAdText,this.getWidth()/10,this.getHeight()/2-Bitmap.getWrappedTextHeight(AdManager.houseAdText,this.getWidth()*8/10)/2,this.getWidth()*8/10);
            }
        }
        Bitmap.drawLabel(g,"Advt",this.getWidth()/2-Bitmap.getStringWidth("Advt")/2,this.getHeight()/10,255,255,255);
        Bitmap.drawBitmap(g, yesButton, 0, this.getHeight()-yesButton.getHeight());
        Bitmap.drawBitmap(g, noButton, this.getWidth()-noButton.getWidth(), this.getHeight()-noButton.getHeight());
    }

    /**
     * KEY_NUM5 and the three negative codes in the first group accept; -7 and KEY_NUM1 skip, and
     * any other code is ignored.
     */
    public final void keyPressed(int code) {
        if(dismissed){
            return;
        }
        switch (code) {

            // keys that accept the ad
            case Canvas.KEY_NUM5:
            case -5:
            case -6:
            case -10:
                GameManager.playClickSound();
                dismissed=true;
                clickHouseAd();
                GameMIDlet.instance.backFromHouseAd();
                break;
            // keys that skip the ad
            case -7:
            case Canvas.KEY_NUM1:
                GameManager.playClickSound();
                dismissed=true;
                GameMIDlet.instance.backFromHouseAd();
                break;
        }
    }

    public final void keyRepeated(int code) {
    }

    public final void keyReleased(int code) {
    }

    /**
     * Taps on the corner buttons are turned into the matching key codes so they follow the same
     * accept and skip paths as the keys.
     */
    public final void pointerPressed(int x, int y) {
        if(dismissed){
            return;
        }
        // A tap counts for a button within 1.5 times its width and height of the bottom corner, a
        // zone larger than the drawn image.
        if (x <= yesButton.getWidth() * 3 / 2) {
            if (y >= this.getHeight() - yesButton.getHeight() * 3 / 2) {
                keyPressed(Canvas.KEY_NUM5);
                return;
            }
        }
        if (x >= this.getWidth() - noButton.getWidth() * 3 / 2) {
            if (y >= this.getHeight() - noButton.getHeight() * 3 / 2) {
                keyPressed(-7);
                return;
            }
        }
        if (AdManager.houseAdImage != null) {
            // The tested rectangle is the same centred box that paint draws the house-ad image
            // into.
            if (x >= this.getWidth() / 2 - AdManager.houseAdImage.getWidth() / 2
                    && x <= this.getWidth() / 2 - AdManager.houseAdImage.getWidth() / 2 + AdManager.houseAdImage.getWidth()
                    && y >= this.getHeight() / 2 - AdManager.houseAdImage.getHeight() / 2
                    && y <= this.getHeight() / 2 - AdManager.houseAdImage.getHeight() / 2 + AdManager.houseAdImage.getHeight()) {
                GameManager.playClickSound();
                dismissed=true;
                clickHouseAd();
                GameMIDlet.instance.backFromHouseAd();
                return;
            }
        }
        if (!AdManager.houseAdText.trim().equals("")) {
            if (AdManager.houseAdImage != null) {
                // Only y is tested, so any tap across the full width of the text band below the
                // image counts as a click.
                if (y >= this.getHeight() / 2 + AdManager.houseAdImage.getHeight() / 2
                        && y <= this.getHeight() / 2 + AdManager.houseAdImage.getHeight() / 2 + Bitmap.getWrappedTextHeight(AdManager.houseAdText, this.getWidth() * 8 / 10)) {
                    GameManager.playClickSound();
                    dismissed=true;
                    clickHouseAd();
                    GameMIDlet.instance.backFromHouseAd();
                    return;
                }
            } else {
                // Without an image, the band is the wrapped text height centred on the middle of
                // the screen.
                if (y >= this.getHeight() / 2 - Bitmap.getWrappedTextHeight(AdManager.houseAdText, this.getWidth() * 8 / 10) / 2
                        && y <= this.getHeight() / 2 + Bitmap.getWrappedTextHeight(AdManager.houseAdText, this.getWidth() * 8 / 10) / 2) {
                    GameManager.playClickSound();
                    dismissed=true;
                    clickHouseAd();
                    GameMIDlet.instance.backFromHouseAd();
                    return;
                }
            }
        }
    }

    public final void pointerReleased(int x, int y) {
    }

    public final void pointerDragged(int x, int y) {
    }
    
    public final void hideNotify() {
    }

    public final void showNotify() {
    }

    /**
     * Back returns without opening the house-ad link or recording a click.
     */
    public final void commandAction(Command c,
            Displayable s) {
            if (c.getCommandType() == Command.BACK) {
                GameManager.playClickSound();
                GameMIDlet.instance.backFromHouseAd();
            }
    }

    /**
     * Errors from the tracker are swallowed, so a failed report never blocks the return that
     * follows.
     */
    private static void clickHouseAd(){
        AppUtils.openUrl(AdManager.houseAdLink);
        try{
            GameMIDlet.tracker.track(new TrackingEvent("/HouseAd", "clickHouseAd", AdManager.houseAdLink, null));
        }catch(Exception e){
        }
    }
}
