/*
 * Reads a classpath resource fully into memory in 1024-byte chunks, then decodes it as big-endian
 * shorts or ints through DataInputStream. A missing or unreadable resource is printed and turns
 * into an empty array, so both decoders then return empty arrays too.
 */
package com.taltavik.platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole resource as bytes, or as big-endian 16-bit or 32-bit values.
 */
public final class ResourceReader {

    public static byte[] readBytes(String name) {
        try {
            // For a missing name this stream is null, and the NullPointerException from read lands
            // in the catch below, which gives the empty array.
            InputStream in = ResourceReader.class.getResourceAsStream(name);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            int len;
            while ((len = in.read(chunk)) != -1) {
                bytes.write(chunk, 0, len);
            }
            in.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            System.out.println("Error:platform:ResourceReader:" + name + ":" + e);
            return new byte[0];
        }
    }

    public static short[] readShorts(String name) {
        byte[] bytes = readBytes(name);
        // Trailing bytes that don't fill a whole value are dropped: 7 bytes give 3 shorts, and the
        // last byte is never read.
        short[] values = new short[bytes.length / 2];
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        try {
            for (int i = 0; i < values.length; i++) {
                values[i] = in.readShort();
            }
        } catch (IOException e) {
        }
        return values;
    }

    public static int[] readInts(String name) {
        byte[] bytes = readBytes(name);
        // Likewise 10 bytes give 2 ints here.
        int[] values = new int[bytes.length / 4];
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        try {
            for (int i = 0; i < values.length; i++) {
                values[i] = in.readInt();
            }
        } catch (IOException e) {
        }
        return values;
    }
}
