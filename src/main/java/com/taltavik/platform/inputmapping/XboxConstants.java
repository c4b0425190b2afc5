package com.taltavik.platform.inputmapping;

import com.badlogic.gdx.controllers.mappings.Xbox;

/**
 * Button codes of an Xbox pad as gdx-controllers reports them on this platform, and the short
 * names the mapping screens and tutorial key images use for them.
 */
public class XboxConstants {
    public static final int A = Xbox.A;
    public static final int B = Xbox.B;
    public static final int X = Xbox.X;
    public static final int Y = Xbox.Y;
    public static final int L_BUMPER = Xbox.L_BUMPER;
    public static final int R_BUMPER = Xbox.R_BUMPER;
    public static final int BACK = Xbox.BACK;
    public static final int START = Xbox.START;
    public static final int GUIDE = Xbox.GUIDE;
    public static final int L_STICK = Xbox.L_STICK;
    public static final int R_STICK = Xbox.R_STICK;

    private static final int[] CODES = {A, B, X, Y, L_BUMPER, R_BUMPER, BACK, START, GUIDE, L_STICK, R_STICK};
    private static final String[] NAMES = {"A", "B", "X", "Y", "LB", "RB", "Back", "Start", "Guide", "LS", "RS"};

    /**
     * @return the button's name, or null for a code that is no button of the pad
     */
    public static String toString(int buttonCode) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i] != -1 && CODES[i] == buttonCode)
                return NAMES[i];
        }
        return null;
    }

    /**
     * @return the code of the named button, or -1 when no button has that name
     */
    public static int toKey(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name))
                return CODES[i];
        }
        return -1;
    }
}
