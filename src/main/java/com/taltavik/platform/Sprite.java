package com.taltavik.platform;

/**
 * A bitmap drawn at an offset from the point it is placed at.
 */
public final class Sprite {

    public Bitmap bitmap;
    public int offsetX;
    public int offsetY;
}
