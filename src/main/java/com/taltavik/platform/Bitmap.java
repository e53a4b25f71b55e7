/*
 * Static helpers draw on a Graphics object passed in by the caller and leave their colour and font
 * set on it. The three text helpers all use the bold large system font and the same wrapText, so
 * the height from getWrappedTextHeight matches the block that drawHighlightedText paints.
 * extractSubimage copies a pixel region into a new Bitmap that keeps its alpha.
 */
package com.taltavik.platform;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Wraps an LCDUI image and provides simple static drawing and
 * text-wrapping helpers.
 */
final public class Bitmap {

    public Image image=null;

    public Bitmap() {
    }

    static private boolean isInitialized = false;

    static private Bitmap instance=null;

    /**
     * Adds a missing ".png" and a leading "/", so "gui/yes" loads "/gui/yes.png"; if loading fails
     * the error is only printed and image stays null.
     */
    public Bitmap(String name){
        if (!name.endsWith(".png")) {
            name = name + ".png";
        }

        if (!name.startsWith("/")) {
            name = "/" + name;
        }
        try {
            image = Image.createImage(name);
        } catch (Exception e) {
            System.out.println("Error:platform:Bitmap:constructor:"
                    + name + ":" + e);
        }
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final int getHeight() {
        return image.getHeight();
    }

    public static void drawBitmap(Graphics g, Bitmap bitmap, int x, int y) {
        g.drawImage(bitmap.image, x, y, 0);
    }

    /**
     * The sprite's offsets shift its image from the given point.
     */
    public static void drawSprite(Graphics g, Sprite sprite, int x, int y) {
        g.drawImage(sprite.bitmap.image, x+sprite.offsetX, y+sprite.offsetY, 0);
    }

    /**
     * Anchor 0 is treated by LCDUI as top-left, so x and y give the image's top-left corner.
     */
    public static void drawImage(Graphics g, Image i, int x, int y) {
        g.drawImage(i, x, y, 0);
    }

    public static void fillColorRect(Graphics g, int x, int y, int w, int h, int r, int gr, int b){
        g.setColor(r, gr,b);
        g.fillRect(x, y, w, h);
    }

    // The colour arguments are ignored; labels are always drawn in white.
    public static void drawLabel(Graphics g,String text, int xc,int yc, int r, int gr, int b ) {
        g.setColor(255, 255, 255);
        g.drawString(text, xc, yc, 0);
    }

    public static int getStringWidth( String text){
         Font f = Font.getDefaultFont();
         return f.stringWidth(text);
    }

    /**
     * Paints a dark red box the size of the wrapped block, then draws each line in yellow with an
     * underline as wide as the trimmed line; it returns the y just below the block, so three lines
     * of a 20-pixel font at y=100 return 160.
     */
    public static int drawHighlightedText(Graphics g,String text, int x, int y, int maxWidth ) {
        fillColorRect(g, x, y, maxWidth, getWrappedTextHeight(text, maxWidth), 190, 0, 0);
        g.setColor(234,255,0);
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        g.setFont(f);
        Vector wrappedText = wrapText(text, f, maxWidth);
        int yHeight=y;
          for(int i =0; i<wrappedText.size();i++){
              yHeight=y+i*f.getHeight();
              g.drawString((String)wrappedText.elementAt(i), x, yHeight, 0);
              g.drawLine(x, yHeight + f.getHeight(), x + f.stringWidth(((String) wrappedText.elementAt(i)).trim()), yHeight + f.getHeight());
          }
          return y+wrappedText.size()*f.getHeight();
    }

    public static int drawWrappedText(Graphics g,String text, int x, int y, int maxWidth ) {
        g.setColor(255, 255, 255);
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        g.setFont(f);
        Vector wrappedText = wrapText(text, f, maxWidth);
        int yHeight=y;
          for(int i =0; i<wrappedText.size();i++){
              yHeight=y+i*f.getHeight();
              g.drawString((String)wrappedText.elementAt(i), x, yHeight, 0);
          }
          return y+wrappedText.size()*f.getHeight();
    }

    /**
     * Empty text still counts as one line, because wrapText returns one empty line for it; null
     * gives zero height.
     */
    public static int getWrappedTextHeight(String text, int maxWidth){
           Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
           Vector wrappedText=wrapText(text, f, maxWidth);
           return wrappedText.size()*f.getHeight();
    }
    
    // Splits the text at spaces into lines no wider than the given width.
    private static Vector wrapText(String str, Font f, int width) {
        Vector lines    = new Vector();
        boolean wrap    = true;
        int lastSpace   = -1;
        int firstLetter = 0;
        if (str == null) {
            return lines;
        }
        while (wrap) {
            int tempLastSpace;
            while (true) {
                tempLastSpace = lastSpace;
                int tempSpace;

                // Ends when the last break point is the final character, which is also true at
                // once for an empty string.
                if (lastSpace == str.length()-1) {
                    wrap = false;
                    break;
                }

                // With no space left, the end of the string is used as the next break point.
                if ((tempSpace = str.indexOf(' ', lastSpace+1)) == -1) {
                    lastSpace = str.length()-1;
                } else {
                    lastSpace = tempSpace;
                }

                // When adding the next word makes the line too wide, the loop stops and
                // tempLastSpace still holds the previous break point.
                if (f.substringWidth(str, firstLetter, lastSpace-firstLetter) > width) {
                    break;
                }
            }
            lines.addElement(str.substring(firstLetter, tempLastSpace+1));
            firstLetter = tempLastSpace+1;
        }
        return lines;
    }

    /**
     * Copies w*h pixels starting at (x,y) with a row stride of w into a new image that keeps
     * alpha; the bounds warning is printed only after getRGB has run.
     */
    public final static Bitmap extractSubimage(Bitmap originalImg, int x, int y, int w, int h) {
        int[] RGBData = new int[w * h];
        originalImg.image.getRGB(RGBData, 0, w, x, y, w, h);
        if( (x+w>originalImg.image.getWidth()) || ( y+h>originalImg.image.getHeight())){
            System.out.println("Warning: attempting extract using ("+x+","+y+","+w+","+h+")"
                    + " when image is "
                    + "("+originalImg.image.getWidth()
                    +","+originalImg.image.getHeight()+")");
        }
        Bitmap retBmp = new Bitmap();
        retBmp.image = Image.createRGBImage(RGBData, w, h, true);
        return retBmp;
    }

}
