/*
 * A singleton that turns bursts of swipes into debug toggles. Each swipe adds its xDir to a
 * running count, and the count restarts whenever more than TTL milliseconds pass since the
 * previous swipe. When the count hits one of four set totals, the matching action runs and the
 * count goes back to zero. The actions toggle on-screen logging, slow mode or fast mode, or show
 * the keyboard. getInstance switches on platform gestures if none are enabled, so that swipes
 * reach handleSwipe.
 */
package com.taltavik.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;

public class DebugGesturesDetector extends DebugView {

    /**
     * Target totals for the summed xDir values within one burst of swipes.
     */
    static final int GESTURE_LOG_ON_SCREEN = 360;
    static final int GESTURE_SLOW_MODE = 354;
    static final int GESTURE_FAST_MODE = 357;
    static final int GESTURE_SHOW_KEYBOARD = 242;
    private static DebugGesturesDetector instance;
    /**
     * Time of the previous swipe, from PlatformService.currentTimeMillis.
     */
    long lastTimeSwipeReceived;
    int count;
    /**
     * Largest gap in milliseconds between two swipes that still counts as the same burst.
     */
    final int TTL = 1000;

    private DebugGesturesDetector() {
    }

    public static void _deallocateStatic() {
        if (instance != null) {
            instance._deallocateClass();
            instance = null;
        }
    }

    public static DebugGesturesDetector getInstance() {
        if (instance == null) {
            instance = new DebugGesturesDetector();
            // Gestures are switched on only when GameGDX has no gesture handler yet, and only when
            // the singleton is first built.
            if (GameGDX.instance.myGesture == null) {
                PlatformService.enableGestures();
            }
        }
        return instance;
    }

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
    public void deallocate() {

    }

    @Override
    public void onActivate(String param) {
    }

    @Override
    public void onDeactivate(String param) {

    }

    @Override
    public void update() {
    }

    @Override
    public void userInputReceived(int requestID, String buttonText) {

    }

    @Override
    public void userSelectionReceived(int requestID, int selectID, String[] buttonText) {

    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, float alpha) {

    }

    @Override
    public void paint3D(ModelBatch modelBatch) {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch spriteBatch) {
    }

    @Override
    public void pointerPressed(int id, int x, int y) {

    }

    @Override
    public void pointerDragged(int id, int x, int y) {

    }

    @Override
    public void pointerReleased(int id, int x, int y) {

    }

    @Override
    public void keyPressed(int k, int unicodeKey) {
    }

    @Override
    public void keyReleased(int k, int unicodeKey) {
    }

    @Override
    public void keyRepeated(int k, int unicodeKey) {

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
    public void handleSwipe(int xDir, int yDir) {
        long time = PlatformService.currentTimeMillis();
        // The gap is measured against the previous swipe, not the start of the burst. With swipes
        // at 0, 900 and 1800 ms they all add up, but a swipe at 2900 ms after one at 1800 ms
        // restarts the count from zero.
        if (time - lastTimeSwipeReceived > TTL) {
            count = 0;
        }
        lastTimeSwipeReceived = time;
        // xDir values are summed exactly as passed in, so one large swipe value can reach a total
        // on its own.
        count += xDir;

        // A total that matches none of the cases just keeps adding up; each matched case resets
        // the count so the next burst starts from zero.
        switch (count) {
            case GESTURE_LOG_ON_SCREEN:
                DebugLogger.getInstance().isLogOnScreen = !DebugLogger.getInstance().isLogOnScreen;
                count = 0;
                break;
            case GESTURE_SLOW_MODE:
                DebugSpeedController.getInstance().isSlowMode = !DebugSpeedController.getInstance().isSlowMode;
                count = 0;
                break;
            case GESTURE_FAST_MODE:
                DebugSpeedController.getInstance().isFastMode = !DebugSpeedController.getInstance().isFastMode;
                count = 0;
                break;
            case GESTURE_SHOW_KEYBOARD:
                // Shows the libGDX on-screen keyboard; nothing here hides it again.
                Gdx.input.setOnscreenKeyboardVisible(true);
                Debug.print("showing keyboard");
                count = 0;
                break;
        }
    }
}
