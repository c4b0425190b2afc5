/*
 * init has an empty body, so calling it does nothing.
 */
package com.taltavik.newgameproject;

public class LevelGoldValue {

    public static void init() {
    }

}
