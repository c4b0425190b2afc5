/*
 * Debug view that changes the game's speed. Keys 7 and 8 toggle slow and fast modes, and update
 * applies them by pausing the thread or by running the current game view's update extra times.
 * Deactivating the view turns both modes off.
 */
package com.taltavik.debug;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;

public class DebugSpeedController extends DebugView {
    public static final boolean ENABLE_TOUCH = false;
    public static DebugSpeedController instance;
    /**
     * Re-entry guard for _deallocateClass. It hides the field of the same name in DebugView, so
     * each class keeps its own flag.
     */
    boolean blockDeallocation = false;
    private int touchAreaX = 400;
    private int size = 80;

    public boolean isFastMode;
    public boolean isSlowMode;

    private DebugSpeedController() {
    }

    public static void _deallocateStatic() {
        if (instance != null) instance._deallocateClass();
        instance = null;
    }

    public static DebugSpeedController getInstance() {
        if (instance == null) instance = new DebugSpeedController();
        return instance;
    }

    @Override
    public void _deallocateClass() {
        // If the super call leads back here, the flag stops a second pass, and it is cleared
        // afterwards so later calls still work.
        if (blockDeallocation) return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }


    @Override
    public void update() {
        // Sleeps 450 ms on every call, so each tick takes at least that long.
        if (isSlowMode) PlatformService.sleepThread(450);
        // Runs the current view's update 8 more times per call, on top of its normal update. Both
        // modes can be on at once, giving 8 extra updates with a 450 ms pause.
        if (isFastMode) {
            GameGDX.instance.gameManager.currentView.update();
            GameGDX.instance.gameManager.currentView.update();
            GameGDX.instance.gameManager.currentView.update();
            GameGDX.instance.gameManager.currentView.update();
            GameGDX.instance.gameManager.currentView.update();
            GameGDX.instance.gameManager.currentView.update();
            GameGDX.instance.gameManager.currentView.update();
            GameGDX.instance.gameManager.currentView.update();
        }
    }

    @Override
    public void paint(PolygonSpriteBatch g, float deltaTime) {

    }

    @Override
    public void paint3D(ModelBatch spriteBatch) {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch g) {
    }

    @Override
    public void keyPressed(int keyCode, int mode) {
        // Each press flips the mode. Because of the else, one key code never toggles both modes.
        if (keyCode == Constants.Input.KEYNUM_7) isSlowMode = !isSlowMode;
        else if (keyCode == Constants.Input.KEYNUM_8) isFastMode = !isFastMode;
    }

    @Override
    public void keyReleased(int keyCode, int mode) {

    }

    @Override
    public void keyRepeated(int keyCode, int mode) {

    }

    @Override
    public void pointerPressed(int x, int y, int pointer) {
    }

    @Override
    public void pointerDragged(int x, int y, int pointer) {

    }

    @Override
    public void pointerReleased(int x, int y, int pointer) {
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void deallocate() {

    }

    @Override
    public void onActivate(String message) {

    }

    @Override
    public void onDeactivate(String message) {
        // Both modes are cleared so that hiding the view returns the game to normal speed.
        isSlowMode = false;
        isFastMode = false;
    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void userSelectionReceived(int callBackID, int itemSelectedIndex, String[] data) {

    }

    @Override
    public void userInputReceived(int callBackID, String inputTxt) {

    }

    @Override
    public void handleSwipe(int swipeDirection, int velocity) {

    }

}
