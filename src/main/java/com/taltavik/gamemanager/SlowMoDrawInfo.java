/*
 * Holder for one queued slow-motion draw: the animation and optional text.
 */
package com.taltavik.gamemanager;

public class SlowMoDrawInfo {
    public boolean showText;
    public String text;
    public Animation animation;

}
