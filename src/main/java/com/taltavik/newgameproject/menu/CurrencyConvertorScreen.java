/*
 * Shows a CurrencyConvertorObject as a pop-up screen of its parent GUI view. enter and exit switch
 * the parent's button selector off and back on, releases go to the object, and either its close
 * request or the back key sends the parent to its main map screen. Painting draws the base screen,
 * dims it, then draws the panel on top.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.GuiScreens;
import com.taltavik.platform.Bitmap;

/**
 * Pop-up over a GUI view's map screen (opened by the "getCurrencyConvertor" custom action) where
 * gold is converted into cash; closing it returns to the main map screen.
 */
public class CurrencyConvertorScreen extends GuiScreens {

    public CurrencyConvertorObject convertorObject;

    public CurrencyConvertorScreen(int ID, String[] mapPath, GUIGameView parentView) {
        super(ID, mapPath, parentView);
        convertorObject = new CurrencyConvertorObject();
    }

    @Override
    public void enter() {
        // Switched off so the selector cannot move between buttons under the pop-up; exit switches
        // it back on.
        if (parentView.buttonSelector != null) parentView.buttonSelector.disable();
    }

    @Override
    public void exit() {
        if (parentView.buttonSelector != null) parentView.buttonSelector.enable();
    }

    @Override
    public void pointerPressed(int pointer, int x, int y) {
    }

    @Override
    public void pointerDragged(int pointer, int x, int y) {
    }

    @Override
    public boolean pointerReleased(int pointer, int x, int y) {
        if (convertorObject.pointerReleased(x, y)) {
            parentView.setMainGUIMapScreen();
        }
        // Returning true for every release, even outside the panel, marks each one as handled.
        return true;
    }

    @Override
    public void onBackKey() {
        parentView.setMainGUIMapScreen();
    }

    @Override
    public void paintGUI(PolygonSpriteBatch g) {
        super.paintGUI(g);
        // Black at alpha 180 of 255 over the whole screen, drawn after the base GUI and before the
        // panel, so only what lies beneath is dimmed.
        Bitmap.fillColor(g, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, 180);
        convertorObject.paint(g);
    }

    @Override
    public void _deallocateClass() {
        if (convertorObject != null) convertorObject._deallocateClass();
        // Cleared after its cleanup, so a second call skips the object.
        convertorObject = null;
        super._deallocateClass();
    }
}
