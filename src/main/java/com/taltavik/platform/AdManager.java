/*
 * Loads either a normal ad or a house ad on a background thread and publishes it through public
 * static fields that the ad screens read. startAdLoad and startHouseAdLoad do nothing once
 * GameMIDlet.bought is set; otherwise they build a canvas to capture the screen size and touch
 * support, set taskMode, and start run on a new thread. A fetch sends a GET to the Ad-Server
 * property, then pulls a link, a text and an image URL out of the reply with indexOf, and
 * downloads the image. On success run calls showAd or showHouseAd on GameMIDlet.instance. All
 * state is static, so a new load overwrites the fields and instance used by a load already
 * running.
 */
package com.taltavik.platform;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdNetwork;
import unnamed.GameManager;

/**
 * Extends Canvas only so the constructor can read the screen size and hasPointerEvents; nothing
 * here is drawn.
 */
public final class AdManager extends Canvas implements Runnable{

    private static int screenWidth;
    private static int screenHeight;
    /**
     * Chooses the job run does: 1 loads a normal ad, 2 loads a house ad, and any other value,
     * including the initial -1, makes run return at once.
     */
    private static int taskMode = -1;
    private static AdManager instance=null;
    //Variables for Normal Ad
    public static Image adImage = null;
    /**
     * Stays "noAd" until a load succeeds, then holds the parsed href or the link returned by
     * AdNetwork.
     */
    public static String adLink = "noAd";
    public static String adText = "";
    /**
     * Written by fetchAd and by run's fallback, and read by run's loop to decide whether to try
     * again.
     */
    private static boolean adLoaded = false;

    //Variables for House Ad
   public  static Image houseAdImage = null;
   public  static String houseAdLink = "noAd";
   public  static String houseAdText = "";
   private static boolean houseAdLoaded = false;

    public final void run() {
        switch(taskMode){
            case 1:
                boolean musicOn = GameManager.musicEnabled;
                // One attempt by default, three when music is enabled; with music on and every
                // attempt failing, that is three fetches and three 5-second pauses, about 15
                // seconds, before the message below.
                int tries=1;
                if(musicOn){
                    tries=3;
                }
                // Cleared first so a success left over from an earlier load cannot end the loop
                // before any request is made.
                adLoaded=false;
                while ((adLoaded == false) && tries>0) {
                    tries--;
                    // fetchAd always returns false, so success is read from adLoaded, which it
                    // sets on a parsed reply.
                    fetchAd();
                    Vector retAd;
                    if (adLoaded == false) {
                        // Fallback source when the server gave nothing: element 0 is taken as the
                        // image and element 1 as the link, and the text is blanked so the screen
                        // shows the image alone.
                        if ((retAd = AdNetwork.requestAd(GameMIDlet.instance, "YOUR_APP_ID")) != null) {
                            adImage = (Image) retAd.elementAt(0);
                            adLink = (String) retAd.elementAt(1);
                            adText = "";
                            adLoaded = true;
                        }
                    }
                    if (adLoaded == false) {
                        // The pause also runs after the last failed attempt, before the loop
                        // condition ends it.
                        AppUtils.sleep(5000);
                    }
                }
                // Shown only when every attempt failed and music was on, the same case that
                // allowed three attempts.
                if ((adLoaded == false) && musicOn) {
                    AppUtils.showMessage("Temple Rush 3D: Game Cracked By XYZ (http://site.example). Please click on \"Continue\" to Play the Game.");
                }
                if (adLoaded) {
                    GameMIDlet.instance.showAd();
                }
                break;
            case 2:
                // House ads get a single attempt, with no fallback source and no pause.
                houseAdLoaded = false;
                fetchHouseAd();
                if (houseAdLoaded) {
                    GameMIDlet.instance.showHouseAd();
                }
                break;
        }
    }

    /**
     * Stores the full-screen size and this object in static fields; the fetch methods later put
     * the size and instance.hasPointerEvents() into the request URL.
     */
    private AdManager (){
        setFullScreenMode(true);
        screenWidth=this.getWidth();
        screenHeight=this.getHeight();
        instance=this;
    }

    /**
     * taskMode is set before the thread starts because run reads it once, in its switch.
     */
    public static void startAdLoad(){
        if(GameMIDlet.bought){
            return;
        }
        new AdManager();
        taskMode = 1;
        Thread imgLoader=new Thread(instance);
        imgLoader.start();
    }

    public static void startHouseAdLoad(){
        if(GameMIDlet.bought){
            return;
        }
        new AdManager();
        taskMode = 2;
        Thread imgLoader=new Thread(instance);
        imgLoader.start();
    }

    private static boolean fetchAd() {
        HttpConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        int ch;
        // Spaces in MIDlet-Name become underscores, so "My Game" is sent as aid=My_Game; a missing
        // property concatenates as the text null.
        String adId = "" + GameMIDlet.instance.getAppProperty("MIDlet-Name");
        adId = replaceAll(adId, " ", "_");
        String screenHeightString = screenHeight + "";
        String screenWidthString = screenWidth + "";

        // The touch flag is appended as true or false; on a 240x320 screen the query ends
        // &h=320&w=240&touch=true or false.
        String connStr = GameMIDlet.instance.getAppProperty("Ad-Server") + "/adManager/ad.php?platform=j2me&aid=" + adId + "&h=" + screenHeightString + "&w=" + screenWidthString +
                "&touch=" + instance.hasPointerEvents();
        System.out.println("requesting..."+connStr);
        try {
            conn = (HttpConnection) Connector.open(connStr);
            conn.setRequestMethod(HttpConnection.GET);

            int responseCode = conn.getResponseCode();
            // Only HTTP 200 replies are parsed; any other code is logged and leaves the ad fields
            // unchanged.
            if (responseCode == HttpConnection.HTTP_OK) {

                StringBuffer bFile = new StringBuffer();

                in = conn.openDataInputStream();
                // Each byte is cast straight to a char with no charset decoding, so a multi-byte
                // character turns into several chars.
                while ((ch = in.read()) != -1) {
                    bFile.append((char) ch);
                }
                System.out.println(bFile.toString());
                // Each extractor throws if the reply contains "No Ad", which jumps to the catch
                // before the field it would set is changed.
                adLink = extractAdLink(new String(bFile));
                adText = extractAdText(new String(bFile));
                // Marking the ad loaded before the image download means a failed download still
                // leaves a usable text-only ad: the catch then only clears adImage.
                if(!adText.trim().equals("")){
                    adLoaded = true;
                }
                adImage = extractAdImage(new String(bFile));
                // Reached only when the image downloaded and decoded, so an image-only ad also
                // counts as loaded.
                adLoaded = true;
            } else {
                System.out.println("Error in opening HTTP Connection. Error#" + responseCode);
            }

        } catch (Exception e) {
            // A text-only success clears any image left from an earlier load so it is not shown
            // beside the new text.
            if(adLoaded){
                adImage = null;
            }
            System.out.println("error in conn:" + e);
        }
        // Runs on both the success and the failure path, and ignores errors while closing.
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            if (conn != null) {
                conn.close();
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Mirrors fetchAd but requests the house-ad path, sends no platform parameter, and writes the
     * houseAd fields.
     */
    private static boolean fetchHouseAd() {
        HttpConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        int ch;
        String adId = "" + GameMIDlet.instance.getAppProperty("MIDlet-Name");
        adId = replaceAll(adId, " ", "_");
        String screenHeightString = screenHeight + "";
        String screenWidthString = screenWidth + "";

        String connStr = GameMIDlet.instance.getAppProperty("Ad-Server") + "/houseAd/nokia/ad.php?aid=" + adId + "&h=" + screenHeightString + "&w=" + screenWidthString +
                "&touch=" + instance.hasPointerEvents();

        System.out.println("requesting..." + connStr);
        try {
            conn = (HttpConnection) Connector.open(connStr);
            conn.setRequestMethod(HttpConnection.GET);

            int responseCode = conn.getResponseCode();
            if (responseCode == HttpConnection.HTTP_OK) {

                StringBuffer bFile = new StringBuffer();

                in = conn.openDataInputStream();
                while ((ch = in.read()) != -1) {
                    bFile.append((char) ch);
                }
                System.out.println(bFile.toString());
                houseAdLink = extractAdLink(new String(bFile));
                houseAdText = extractAdText(new String(bFile));
                // As in fetchAd, non-blank text counts as a loaded ad even if the image download
                // that follows throws.
                if(!houseAdText.trim().equals("")){
                    houseAdLoaded = true;
                }
                houseAdImage = extractAdImage(new String(bFile));
                houseAdLoaded = true;
            } else {
                System.out.println("Error in opening HTTP Connection. Error#" + responseCode);
            }

        } catch (Exception e) {
            // Drops any old house-ad image when only the new text survived.
            if(houseAdLoaded){
                houseAdImage = null;
            }
            System.out.println("error in conn:" + e);
        }
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            if (conn != null) {
                conn.close();
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Searches for href= from the first "<a" and skips six characters, href plus the opening
     * double quote, up to the next quote; for <a href="go?a=1&amp;b=2"> it returns go?a=1&b=2 once
     * &amp; is unescaped.
     */
    private static String extractAdLink(String bFile) throws Exception {

        if (bFile.indexOf("No Ad") != -1) {
            throw new Exception("no Ad");
        }
        int linkPosition = bFile.indexOf("href=", bFile.indexOf("<a"));
        String linkString = bFile.substring(linkPosition + 6, bFile.indexOf("\"", linkPosition + 6));
        linkString = replaceAll(linkString, "&amp;", "&");
        return linkString;
    }

    /**
     * Reads the double-quoted value= after the first "<text"; seven characters skip value=" so
     * that <text value=""> gives a start equal to the closing quote and returns "".
     */
    private static String extractAdText(String bFile) throws Exception {

        if (bFile.indexOf("No Ad") != -1) {
            throw new Exception("no Ad");
        }
        int linkPosition = bFile.indexOf("value=", bFile.indexOf("<text"));
        int linkEndPosition = bFile.indexOf("\"", linkPosition + 7);
        if ((linkPosition + 7) == linkEndPosition) {
            return "";
        }
        String linkString = bFile.substring(linkPosition + 7, linkEndPosition);
        return linkString;
    }

    /**
     * Replaces non-overlapping matches from left to right, so ("a b c", " ", "_") gives "a_b_c";
     * pattern must be non-empty, or it matches at start every time and start never moves.
     */
    private static String replaceAll(String source, String pattern, String replacement) {
        int i = 0;
        int start = 0;
        StringBuffer buff = new StringBuffer();
        while ((i = source.indexOf(pattern, start)) >= 0) {
            buff.append(source.substring(start, i));
            buff.append(replacement);
            start = i + pattern.length();
        }
        buff.append(source.substring(start));
        return buff.toString();
    }

    /**
     * Takes the double-quoted src= after the first "<img"; five characters skip src=", and an
     * empty src throws so the caller treats it as no image.
     */
    private static Image extractAdImage(String bfile) throws Exception {

        if (bfile.indexOf("No Ad") != -1) {
            throw new Exception("no Ad");
        }
        int imgPosition = bfile.indexOf("src=", bfile.indexOf("<img"));
        int endImgPosition = bfile.indexOf("\"", imgPosition + 5);
        if ((imgPosition + 5) == endImgPosition) {
            throw new Exception("no Ad");
        }
        String imgString = bfile.substring(imgPosition + 5, endImgPosition);

        return downloadImage(imgString);
    }

    /**
     * Reads the whole body in 1024-byte chunks before decoding; any network or decode error goes
     * to the caller's catch, and finally closes the connection and then the stream.
     */
    private static Image downloadImage(String URL) throws Exception {
        HttpConnection c = null;
        DataInputStream is = null;

        int len;
        try {
            byte[] raw = null;
            c = (HttpConnection) Connector.open(URL);
            is = new DataInputStream(c.openInputStream());
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            while ((len = is.read(chunk)) != -1) {
                buffer.write(chunk, 0, len);
            }
            raw = buffer.toByteArray();
            return Image.createImage(raw, 0, raw.length);
        } finally {
            if (c != null) {
                c.close();
            }
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Left empty, so the canvas would show nothing if it were displayed.
     */
    protected final void paint(Graphics g){

    }
}
