/*
 * Reports key presses and releases to the debug output as readable names while this debug view
 * receives input. Every other input, lifecycle and paint callback does nothing. getInstance
 * creates one shared instance on first use, and _deallocateStatic tears it down and drops it.
 * keyPressed and keyReleased both pass the key code through getString, so known keys print as
 * words and all others as their number.
 */
package com.taltavik.debug;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.newgameproject.Constants;

/**
 * To log keys
 */
public class DebugKeyLogger extends DebugView {

    /**
     * Shared instance, created lazily; it is null until getInstance runs and null again after
     * _deallocateStatic.
     */
    private static DebugKeyLogger instance = null;

    public static void _deallocateStatic() {
        if (DebugKeyLogger.instance != null) {
            // Teardown runs on the current instance before the reference is cleared, so a later
            // getInstance builds a fresh one.
            DebugKeyLogger.instance._deallocateClass();
        }
        DebugKeyLogger.instance = null;
    }

    public DebugKeyLogger() {
        // nothing to create
    }

    public static DebugKeyLogger getInstance() {
        if (DebugKeyLogger.instance == null) {
            DebugKeyLogger.instance = new DebugKeyLogger();
        }
        return DebugKeyLogger.instance;
    }

    /**
     * Re-entry guard: if the parent teardown calls back into _deallocateClass, the nested call
     * returns at once instead of tearing down twice. Resetting it afterwards lets a later teardown
     * run normally.
     */
    boolean blockDeallocation = false;
    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void onActivate(String str) {
    }

    @Override
    public void onDeactivate(String str) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void update() {
    }

    @Override
    public void pointerPressed(int i, int x, int y) {
    }

    @Override
    public void pointerDragged(int i, int x, int y) {
    }

    @Override
    public void pointerReleased(int i, int x, int y) {
    }

    @Override
    public void handleSwipe(int swipeDX, int swipeDY) {
    }

    @Override
    public void keyPressed(int keyCode, int keyModifier) {
        // Example: pressing the key matched by Constants.Input.LEFTKEY prints "LEFT Pressed".
        Debug.print(getString(keyCode) + " Pressed");
    }

    @Override
    public void keyReleased(int keyCode, int keyModifier) {
        Debug.print(getString(keyCode) + " Released");
    }

    @Override
    public void keyRepeated(int keyCode, int keyModifier) {
    }

    @Override
    public void userInputReceived(int arg0, String arg1) {
    }

    @Override
    public void userSelectionReceived(int arg0, int arg1, String[] m) {
    }

    @Override
    public void onBackKey() {
    }

    @Override
    public void paint(PolygonSpriteBatch arg0, float arg1) {
    }

    @Override
    public void paintGUI(PolygonSpriteBatch polygonSpriteBatch) {

    }

    @Override
    public void paint3D(ModelBatch arg0) {

    }

    @Override
    public void deallocate() {
    }


    /**
     * Maps four known key codes to fixed names; any other code falls to the default and is shown
     * as its decimal value, so code 42 becomes "42".
     */
    private String getString(int keyCode) {
        {
            String str;
            switch (keyCode) {
                case Constants.Input.UPKEY:
                    str = "UP";
                    break;
                case Constants.Input.LEFTKEY:
                    str = "LEFT";
                    break;
                case Constants.Input.RIGHTKEY:
                    str = "RIGHT";
                    break;
                case Constants.Input.A:
                    str = "A";
                    break;
                default:
                    str = keyCode + "";
                    break;
            }

            return str;
        }
    }
}
