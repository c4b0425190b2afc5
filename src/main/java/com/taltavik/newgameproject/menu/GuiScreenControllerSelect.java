/*
 * Hosts a ScreenAdjustControll inside the GUI view so the controller-adjust screen can run as a
 * GUI screen. The constructor caches a transparent-screen bitmap in BitmapCacher, builds the
 * wrapped screen with the same id and parent view, and initialises ControllerManager with false.
 * Input, animation callbacks, update, paint, back key and exit are passed straight to the wrapped
 * screen, while enter and update run the base class first. Deallocation releases the wrapped
 * screen before the base class.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.GuiScreens;
import com.taltavik.newgameproject.screens.ScreenAdjustControll;
import com.taltavik.platform.Bitmap;

public class GuiScreenControllerSelect extends GuiScreens {
    /**
     * Re-entrancy guard: true only while _deallocateClass is running, so a nested call during the
     * teardown chain returns at once.
     */
    boolean blockDeallocation = false;

    ScreenAdjustControll screen;
    public GuiScreenControllerSelect( int id, String[] tags, GUIGameView view) {
        super(id, tags, view);
        BitmapCacher.transparentScreen = new Bitmap("Images/GUI/LevelClearScreen/transparentScreen");
        screen = new ScreenAdjustControll(id,parentView);
        ControllerManager.init(false);
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;

        // The wrapped screen is released before super so it is torn down while the parent view it
        // references is still intact.
        if (screen != null) screen._deallocateClass();
        screen = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void onBackKey() {
        screen.onBackKey();
    }

    @Override
    public void enter() {

        super.enter();
        // The static flag is set before screen.enter so the wrapped screen already sees it is
        // running inside the GUI view when it enters.
        ScreenAdjustControll.isInGUIVIEW = true;

        screen.enter();
    }

    @Override
    public void pointerDragged(int pointer, int x, int y) {
        screen.pointerDragged(pointer,x,y);
    }

    @Override
    public void pointerPressed(int pointer, int x, int y) {
        screen.pointerPressed(pointer, x, y);
    }

    @Override
    public boolean pointerReleased(int pointer, int x, int y) {
        screen.pointerReleased(pointer, x, y);
        // Always reports false, whatever the wrapped screen did with the release.
        return false;
    }

    @Override
    public void animationStateComplete(int trackIndex) {
        screen.animationStateComplete(trackIndex);
    }

    @Override
    public void animationEvent(int trackIndex, float time, String name) {
        screen.animationEvent(trackIndex, time, name);
    }

    @Override
    public void update() {
        super.update();
        screen.update();
    }

    @Override
    public void paintGUI(PolygonSpriteBatch ex) {
        super.paintGUI(ex);
        screen.paintScreenGUI(ex);
    }

    @Override
    public void exit() {
        screen.exit();
    }

    public static void _deallocateStatic()
    {

    }
}
