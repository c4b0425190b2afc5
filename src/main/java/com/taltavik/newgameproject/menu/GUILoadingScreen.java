/*
 * Shows a wait screen and runs the view load synchronously. Each update, unless GameGDX reports
 * runningLoadingScreen, calls parentView.loadView() between starting and stopping the platform
 * loading thread. Only paintGUI draws anything; plain paint and pointer input are ignored.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.GuiScreens;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;

public class GUILoadingScreen extends GuiScreens {
    static GUILoadingScreen instance;
    boolean blockDeallocation = false;

    private GUILoadingScreen(int viewType, GUIGameView view) {
        super(viewType, view);
    }


    public static void _deallocateStatic() {
        if (instance != null)
            instance._deallocateClass();
        // The reference is cleared even when the deallocation returned early through the guard.
        instance = null;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void update() {
        if (GameGDX.instance.runningLoadingScreen)
            return;
        // The start comes before the load and the stop after it, so the loading thread spans the
        // whole load.
        PlatformService.startLoadingThread();
        parentView.loadView();
        PlatformService.stopLoadingThread();
    }

    @Override
    public void paintGUI(PolygonSpriteBatch gSB) {
        // The text is drawn at the screen's centre coordinates.
        Bitmap.drawString(gSB, "PLEASEEE WAIT", GameManager.screenWidth / 2, GameManager.screenHeight / 2);
    }


    /**
     * Empty; this screen draws only through paintGUI.
     */
    @Override
    public void paint(PolygonSpriteBatch spriteBatch) {

    }

    /**
     * Input is ignored while loading.
     */
    @Override
    public void pointerDragged(int pX, int pY, int pointerIndex) {

    }

    @Override
    public void pointerPressed(int pX, int pY, int pointerIndex) {
    }

}
