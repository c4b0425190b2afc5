/*
 * Runs a shutter transition in which a top and a bottom image slide toward the middle to cover the
 * screen and then slide back out. setCurrentState steps through the disabled, closing, closed,
 * opening and opened states and runs stateChanged only on a real change; there the positions are
 * set up and the task given to close is acted on. updateScreen advances the positions by a fixed
 * step per call and switches state once both images arrive, and paintScreenGUI draws them at
 * smoothed positions. Reaching the opened state calls exit, which returns the shutter to disabled.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;

public class ScreenShutter extends Screen {
    private Bitmap topImage;
    private Bitmap bottomImage;
    public static final int STATE_DISABLED=-1;
    public static final int STATE_CLOSING=0;
    public static final int STATE_CLOSED=1;
    public static final int STATE_OPENING=2;
    public static final int STATE_OPENED=3;
    private static final float SPEED = 10.0f;
    /**
     * The constructor sets this to disabled directly, so stateChanged does not run for it.
     */
    protected int currentState = 0;
    private int currentTask;
    private float topImageYOrigin;
    private float topImageYDest;
    private float topImageYCurrent;
    private float bottomImageYOrigin;
    private float bottomImageYDest;
    private float bottomImageYCurrent;
    boolean blockDeallocation = false;
    /**
     * Shared static images that every constructor loads and that enter assigns to topImage and
     * bottomImage.
     */
    public static Bitmap dieTransitionImageTop;
    public static Bitmap dieTransitionImageBottom;
    public ScreenShutter(int id, GameView gameView) {
        super(id, gameView);
        dieTransitionImageTop = new Bitmap("Images/GUI/playerDieScreen/transitionTop.png");
        dieTransitionImageBottom = new Bitmap("Images/GUI/playerDieScreen/transitionBottom.png");
        currentState=STATE_DISABLED;
    }
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        if (topImage != null) topImage.dispose();
        topImage = null;
        if (bottomImage != null) bottomImage.dispose();
        bottomImage = null;


        super._deallocateClass();


        blockDeallocation = false;
    }
    private void initValues() {
        // The top image starts above the screen by the bottom image's height and ends at y 0; the
        // bottom image starts at the lower edge and ends flush with it, e.g. screenHeight 720 and
        // height 360 gives 720 to 360.
        topImageYOrigin = -bottomImage.getHeight();
        topImageYDest = 0;
        topImageYCurrent = topImageYOrigin;
        bottomImageYOrigin = GameManager.screenHeight;
        bottomImageYDest = GameManager.screenHeight - bottomImage.getHeight();
        bottomImageYCurrent = bottomImageYOrigin;
    }
    protected void stateChanged(int state) {
        switch (state) {
            case STATE_CLOSING:
                initValues();
                break;
            case STATE_CLOSED:
                // Reverses the paths for opening; current positions are not reset, so opening
                // starts from where closing stopped.
                switchOriginAndDestValues();
                // The gameplay view is replaced while the screen is covered.
                if(currentTask==GameManager.SHUTTER_TASK_RESTART_GAMEPLAY) // new View
                {
                    Game.changeView(Constants.VIEW_GAMEPLAY);
                }
                break;
            case STATE_OPENING:

                break;
            case STATE_OPENED:
                // exit sets the disabled state directly, so stateChanged does not run again for
                // that change.
                this.exit();
                break;
            case STATE_DISABLED:

                break;
            default:
                break;
        }
    }
    private void switchOriginAndDestValues() {
        topImageYOrigin=0;
        topImageYDest=-topImage.getHeight();

        bottomImageYOrigin = GameManager.screenHeight - topImage.getHeight();
        bottomImageYDest = GameManager.screenHeight;

    }
    public int getCurrentState() {
        return currentState;
    }
    public void setCurrentState(int currentState) {
        // Same-state calls are ignored, so stateChanged runs once per transition; e.g. calling
        // enter while closing does not reset the positions.
        if (this.currentState == currentState) {
            return;
        }
        this.currentState = currentState;
        stateChanged(currentState);
    }
    public void updateScreen() {
        switch (getCurrentState()) {
            case STATE_CLOSING:
                updateClosingState();
                break;
            case STATE_CLOSED:
                updateClosedState();
                break;
            case STATE_OPENING:
                updateOpeningState();
                break;
            default:
                break;
        }
    }
    private void updateOpeningState() {
        // Clamping to the destination makes the exact equality check below reliable; e.g. the top
        // image moving from -360 to 0 at 10 per call arrives after 36 calls.
        topImageYCurrent -= SPEED;
        if (topImageYCurrent < topImageYDest) {
            topImageYCurrent = topImageYDest;
        }
        bottomImageYCurrent += SPEED;
        if (bottomImageYCurrent > bottomImageYDest) {
            bottomImageYCurrent = bottomImageYDest;
        }
        if (topImageYCurrent == topImageYDest && bottomImageYCurrent == bottomImageYDest) {
            setCurrentState(STATE_OPENED);
        }
    }
    private void updateClosedState() {
        // For cinematic skipping the current view is updated up to 10 times per frame, stopping
        // early once the shutter leaves the closed state.
        if(currentTask==GameManager.SHUTTER_TASK_SKIP_CINEMATIC) {
            for (int i = 0; i < 10; i++) {
                GameGDX.instance.gameManager.currentView.update();
                if (currentState != ScreenShutter.STATE_CLOSED) {
                    break;
                }
            }
        }

    }
    private void updateClosingState() {
        topImageYCurrent += SPEED;
        if (topImageYCurrent > topImageYDest) {
            topImageYCurrent = topImageYDest;
        }
        bottomImageYCurrent -= SPEED;
        if (bottomImageYCurrent < bottomImageYDest) {
            bottomImageYCurrent = bottomImageYDest;
        }
        if (topImageYCurrent == topImageYDest && bottomImageYCurrent == bottomImageYDest) {
            setCurrentState(STATE_CLOSED);
        }
    }
    public void open() {
        // Ignored while disabled, so a shutter that never closed cannot start opening.
        if (!isEnabled()) {
            return;
        }
        setCurrentState(STATE_OPENING);
    }
    private float applySmoothing(float origin, float dest, float current) {
        // Takes the lower and upper of origin and dest so that one formula serves both directions,
        // then scales Utility.smoothstep2's result by the span and offsets it from the lower
        // bound.
        float min = origin < dest ? origin : dest;
        float max = min == origin ? dest : origin;
        float range = max - min;
        return min + Utility.smoothstep2(min, max, current) * range;
    }


    @Override
    public void keyPressed(int keyCode) {

    }

    @Override
    public void keyReleased(int keyCode) {

    }

    @Override
    public void keyRepeated(int keyCode) {

    }

    @Override
    public void initScreen() {

    }

    @Override
    public void paintScreen(PolygonSpriteBatch g) {

    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch g) {
        float yPos = applySmoothing(topImageYOrigin, topImageYDest, topImageYCurrent);
        Bitmap.drawBitmap(g, topImage, 0.0f, yPos);
        yPos = applySmoothing(bottomImageYOrigin, bottomImageYDest, bottomImageYCurrent);
        Bitmap.drawBitmap(g, bottomImage, 0.0f, yPos);
    }

    @Override
    public void exit() {
        currentState = STATE_DISABLED;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pointerPressed(int x, int y, int pointerId) {

    }

    @Override
    public void pointerReleased(int x, int y, int pointerId) {

    }

    @Override
    public void pointerDragged(int x, int y, int pointerId) {

    }

    @Override
    public void userSelectionReceived(int selectedIndex, int eventId, String[] eventNames) {

    }

    @Override
    public void userInputReceived(String userInputString) {

    }

    @Override
    public void onBackKey() {

    }

    public void close(int task) {
        // The task is stored before enter so that stateChanged can read it when the closed state
        // is reached.
        this.currentTask = task;
        this.enter();

    }
    public void enter() {
        // The images must be assigned before the state change, because initValues reads the bottom
        // image's height.
        topImage = dieTransitionImageTop;
        bottomImage = dieTransitionImageBottom;
        setCurrentState(STATE_CLOSING);
    }
    public static void _deallocateStatic() {

    }

    @Override
    public void handleSwipe(int direction,int pid) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }
    @Override
    public void deallocate() {
        // The static images are disposed and cleared after the instance fields; a new
        // ScreenShutter loads them again in its constructor.
        Deallocator.disposeFields(this,null,false);

        if (dieTransitionImageTop != null) dieTransitionImageTop.dispose();
        if (dieTransitionImageBottom != null) dieTransitionImageBottom.dispose();

        dieTransitionImageBottom = null;
        dieTransitionImageTop = null;
    }
    public boolean isEnabled(){
        return this.currentState!=STATE_DISABLED;
    }

}
