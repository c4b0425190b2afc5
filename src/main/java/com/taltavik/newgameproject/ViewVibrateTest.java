/*
 * A test view that makes the gamepad vibrate when certain keys are released. Every other input,
 * painting and lifecycle callback is left empty.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.GameView;
import com.taltavik.platform.PlatformService;

class ViewVibrateTest extends GameView {
    @Override
    public void onBackKey() {

    }

    @Override
    public void update() {

    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch,float gameSpeed) {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch spriteBatch) {

    }

    @Override
    public void paint3D(ModelBatch modelBatch) {

    }

    @Override
    public void handleSwipe(int type, int keyCode) {

    }

    @Override
    public void pointerPressed(int x, int y, int Pointer) {

    }

    @Override
    public void pointerDragged(int x, int y, int Pointer) {

    }

    @Override
    public void pointerReleased(int x, int y, int Pointer) {

    }

    @Override
    public void userSelectionReceived(int requestCode, int selectedIndex, String[] selOption) {

    }

    @Override
    public void userInputReceived(int requestCode, String userInput) {

    }

    @Override
    public void keyPressed(int keyCode, int owner) {

    }

    @Override
    public void keyRepeated(int keyCode, int owner) {

    }

    @Override
    public void keyReleased(int keyCode, int owner) {
        // Only key release triggers vibration, because the press and repeat handlers are empty, so
        // holding a key does not start the rumble again. Key code 109 passes a low strength of 0.2
        // with a duration argument of 5000, and 108 passes 0.9 with 200. Any other key code does
        // nothing.
        if (keyCode == 109) {
            PlatformService.vibrateGamepad(.2f, .2f, 5000);
        } else if (keyCode == 108) {
            PlatformService.vibrateGamepad(.9f, .9f, 200);
        }
    }

    @Override
    public void deallocate() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
