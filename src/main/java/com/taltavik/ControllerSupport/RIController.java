/*
 * Base for per-device tables that turn raw keycodes into game key events.
 */
package com.taltavik.ControllerSupport;

public abstract class RIController{
    int type = -1;
    /**
     * Lowercased device name, compared to skip rebuilding.
     */
    String name;
    public boolean supportsListenerCallBack;
    abstract void keyPressed(int keycode);
    abstract void keyReleased(int keycode);
}
