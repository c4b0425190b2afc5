/*
 * Abstract base for a game screen that stores its ID, display name, owning GameView and an
 * optional ButtonSelector, and leaves lifecycle, painting, input and dialog-result handling to
 * subclasses. update simply forwards to updateScreen. The skeleton animation callbacks forward to
 * the plain animationStateComplete and animationEvent hooks, so subclasses can override just
 * those. The ad, mouse-move and animation hooks do nothing by default.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.platform.AnimationEventListener;

public abstract class Screen implements AnimationEventListener {

    boolean blockDeallocation = false;
    public int ID;
    public GameView gameView;
    public String name;

    public ButtonSelector buttonSelector;

    public Screen(int ID, GameView gameView) {
        this.ID = ID;
        // Without a name argument the screen's name is its ID as text; e.g. ID 7 gives "7".
        this.name = "" + ID;
        this.gameView = gameView;
    }

    public Screen(int ID, GameView gameView, String name) {
        this.ID = ID;
        this.gameView = gameView;
        this.name = name;
    }

    public void _deallocateClass() {
        // If a deallocation cascade reaches this screen again while it runs, the flag makes the
        // nested call return at once.
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;


        // Deallocates the referenced GameView as well, then drops both references.
        if (gameView != null) gameView._deallocateClass();
        gameView = null;
        if (buttonSelector != null) buttonSelector._deallocateClass();
        buttonSelector = null;
        blockDeallocation = false;
    }

    public abstract void enter();

    public abstract void initScreen();

    public void update() {
        updateScreen();
    }

    public abstract void updateScreen();

    public abstract void paintScreen(PolygonSpriteBatch g);

    public abstract void paintScreenGUI(PolygonSpriteBatch g);

    public abstract void exit();

    public abstract void pause();

    public abstract void resume();

    public abstract void pointerPressed(int x, int y, int pointerId);

    public abstract void pointerReleased(int x, int y, int pointerId);

    public abstract void pointerDragged(int x, int y, int pointerId);

    public void mouseMoved(int x, int y) {
    }

    public abstract void keyPressed(int keyCode);

    public abstract void keyReleased(int keyCode);

    public abstract void keyRepeated(int keyCode);

    public void adDownloadCompleted(String filePath) {
    }

    public void adDownloadFailed(String id) {
    }

    public abstract void userSelectionReceived(int selectedIndex, int eventId, String[] eventNames);

    public abstract void userInputReceived(String userInput);

    public abstract void onBackKey();

    public String toString() {
        return "Screen: " + ID;
    }

    public abstract void deallocate();

    public void animationStateComplete(int trackIndex) {
    }

    public void animationStateCompleteOfSkeleton(int trackIndex) {
        animationStateComplete(trackIndex);
    }

    public void animationInterruptedOfSkeleton(int trackIndex, int nextTrackIndex) {
    }

    public abstract void handleSwipe(int pointerId, int swipe);

    public void animationEvent(int trackIndex, float time, String eventName) {
    }

    public void animationEventOfSkeleton(int trackIndex, float time, String eventName) {
        animationEvent(trackIndex, time, eventName);
    }

    public static void _deallocateStatic() {

    }
}
