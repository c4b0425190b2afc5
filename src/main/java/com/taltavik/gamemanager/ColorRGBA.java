/*
 * Holds a mutable color as four public short channels, opaque white by default, with helpers to
 * copy, compare and print it, plus shared preset colors.
 */
package com.taltavik.gamemanager;

public class ColorRGBA {
    boolean blockDeallocation = false;
    public short R;
    public short G;
    public short B;
    public short A;

    public ColorRGBA() {
        R = 255;
        G = 255;
        B = 255;
        A = 255;
    }

    /**
     * Java bytes are signed, so a byte with bit pattern 0xFF stores -1, not 255; use the int
     * constructor for channel values above 127.
     */
    public ColorRGBA(byte r, byte g, byte b, byte a) {

        R = r;
        G = g;
        B = b;
        A = a;
    }

    public ColorRGBA(int r, int g, int b, int a) {

        R = (short) r;
        G = (short) g;
        B = (short) b;
        A = (short) a;
    }

    public ColorRGBA(ColorRGBA rgba) {
        this.R = rgba.R;
        this.G = rgba.G;
        this.B = rgba.B;
        this.A = rgba.A;
    }

    public static void _deallocateStatic() {
    }

    public void _deallocateClass() {

        if (blockDeallocation) return;

        blockDeallocation = true;


        blockDeallocation = false;

    }

    public void set(ColorRGBA rgba) {
        this.R = rgba.R;
        this.G = rgba.G;
        this.B = rgba.B;
        this.A = rgba.A;
    }

    /**
     * Compares all four channels by value, so two separate objects with the same channels count as
     * equal.
     */
    public boolean isEqual(ColorRGBA rgba) {
        if (this.R == rgba.R && this.G == rgba.G && this.B == rgba.B && this.A == rgba.A) {
            return true;
        }
        return false;
    }

    public String toString() {
        return "Color ("+ R+","+G+","+B+","+A+")";
    }

    /**
     * Each preset is a single shared instance with public fields, so calling set or assigning a
     * channel on one changes it for every user; copy it through the copy constructor before
     * changing it.
     */
    public static final ColorRGBA White = new ColorRGBA(255, 255, 255, 255);
    public static final ColorRGBA Red = new ColorRGBA(255, 0, 0, 255);
    public static final ColorRGBA Blue = new ColorRGBA(0, 0, 255, 255);
    public static final ColorRGBA Yellow = new ColorRGBA(255, 255, 0, 255);
    public static final ColorRGBA Gray = new ColorRGBA(211, 211, 211, 255);
    public static final ColorRGBA Maroon = new ColorRGBA(128, 0, 0, 255);
    public static final ColorRGBA Green = new ColorRGBA(0, 255, 0, 255);
    public static final ColorRGBA Black = new ColorRGBA(0, 0, 0, 255);
    public static final ColorRGBA FULL_TRANSPARENT = new ColorRGBA(0, 0, 0, 0);

}
