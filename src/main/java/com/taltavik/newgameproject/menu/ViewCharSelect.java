/*
 * A game view that hosts a character-select screen. It passes update, world paint and GUI paint
 * through to that screen, and leaves every input, key, lifecycle and dialog callback empty, so the
 * screen gets no pointer or key events through this view.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Screen;
import com.taltavik.newgameproject.screens.ScreenCharSelect;

public class ViewCharSelect extends GameView {
    /**
     * Created when the view is constructed, with 1 and this view passed to the ScreenCharSelect
     * constructor.
     */
    Screen screenCompate = new ScreenCharSelect(1,this);


    @Override
    public void update() {
        screenCompate.update();
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, float v) {
        screenCompate.paintScreen(polygonSpriteBatch);
    }

    @Override
    public void paint3D(ModelBatch modelBatch) {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch polygonSpriteBatch) {
        screenCompate.paintScreenGUI(polygonSpriteBatch);
    }

    @Override
    public void pointerPressed(int pointerId, int x, int y) {

    }

    @Override
    public void pointerReleased(int pointerId, int x, int y) {

    }

    @Override
    public void pointerDragged(int pointerId, int x, int y) {

    }

    @Override
    public void keyPressed(int keyCode, int type) {

    }

    @Override
    public void keyReleased(int keyCode, int type) {

    }

    @Override
    public void keyRepeated(int keyCode, int type) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void handleSwipe(int SWIPE_RIGHT_CODE, int x) {

    }

    /**
     * The hosted screen is not released here.
     */
    @Override
    public void deallocate() {

    }

    @Override
    public void userSelectionReceived(int id, int buttonIndex, String[] buttonText) {

    }

    @Override
    public void userInputReceived(int id, String text) {

    }
}
