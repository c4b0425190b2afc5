/*
 * Minimal test view that hosts a single controller configuration screen, forwarding drawing, GUI
 * drawing, key presses and releases and per-frame updates to it. Touch, swipe, back-key, pause,
 * resume, 3D and user-input callbacks are left empty.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Screen;
import com.taltavik.newgameproject.screens.ScreenControllerConfig;

class ViewControllerTest extends GameView {
    Screen controlsScreen;


    public ViewControllerTest(){
        // The screen is built and initialised in the constructor, so it is ready before any paint,
        // key or update call arrives.
        controlsScreen = new ScreenControllerConfig(1,this);
        controlsScreen.initScreen();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void paint(PolygonSpriteBatch polygonBatch, float alpha) {
        controlsScreen.paintScreen(polygonBatch);
    }

    @Override
    public void paint3D(ModelBatch modelBatch) {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch polygonBatch) {
        controlsScreen.paintScreenGUI(polygonBatch);
    }

    @Override
    public void pointerDragged(int x, int y, int offset) {

    }

    @Override
    public void pointerPressed(int x, int y, int offset) {

    }

    @Override
    public void pointerReleased(int x, int y, int offset) {

    }

    @Override
    public void keyPressed(int keyCode, int playerNum) {
        // The player number is dropped; the screen gets only the key code.
        controlsScreen.keyPressed(keyCode);
    }

    @Override
    public void keyRepeated(int keyCode, int playerNum) {

    }

    @Override
    public void keyReleased(int keyCode, int playerNum) {
        controlsScreen.keyReleased(keyCode);
    }

    @Override
    public void handleSwipe(int controlId, int num) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void update() {
        controlsScreen.update();
    }

    @Override
    public void userInputReceived(int requestVal, String userInput) {

    }

    @Override
    public void userSelectionReceived(int requestVal, int selectedIndex, String[] options) {

    }

    @Override
    public void deallocate() {

    }
}
