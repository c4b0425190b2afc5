/*
 * Three-valued flag as byte constants: false -1, true 1, don't-care 0.
 */
package com.taltavik.gamemanager.camera;

public class Trilean {
    public static final byte FALSE = -1;
    public static final byte TRUE = 1;
    public static final byte DO_NOT_CARE = 0;
}
