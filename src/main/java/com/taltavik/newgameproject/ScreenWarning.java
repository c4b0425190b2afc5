/*
 * A screen that keeps gameplay running and painting underneath while a centred warning Spine
 * animation plays an enter clip, one middle pass and an exit clip. enter() starts the chain, and
 * each completion callback starts the next clip. When the exit clip completes, the screen
 * activates the static switchToActivate and then clears the gameplay screen. That switch must
 * therefore be assigned before the exit completes. Every input and lifecycle hook is empty, so
 * input has no effect while the warning shows.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class ScreenWarning extends Screen {

    /**
     * This is the play count given to the middle clip in setMiddleAnimations.
     */
    private static final int MIDDLE_ANIM_LOOPS = 1;

    /**
     * Static and shared by every instance. It is read only when the exit clip completes, so
     * callers assign it before showing the screen.
     */
    public static Switch_v2 switchToActivate;
    public SpineSkeleton spineSkeleton;

    public ScreenWarning(int index, GameView gameView) {
        super(index, gameView);
        BitmapCacher.loadWarningSkeletonResources();
        spineSkeleton = new SpineSkeleton(this, BitmapCacher.warningSkeletonResources);
        // Centres the skeleton on the logical screen.
        spineSkeleton.skeleton.setPosition(GameManager.screenWidth / 2,GameManager.screenHeight / 2);
        ENTER_ANIM = PlatformService.getHashCode("warning_entry");
        MIDDLE_ANIM = PlatformService.getHashCode("warning_loop");
        EXIT_ANIM = PlatformService.getHashCode("warning_end");
    }

    private int ENTER_ANIM, MIDDLE_ANIM, EXIT_ANIM;

    private void setEnterAnimation() {
        spineSkeleton.setAnimation(ENTER_ANIM, 1);
    }

    @Override
    public void onBackKey() {

    }

    public void keyPressed(int keycode) {

    }

    public void keyReleased(int keycode) {

    }

    public void keyRepeated(int keycode) {

    }

    public void deallocate() {

    }

    public void pointerReleased(int x, int y, int pointer) {

    }

    public void pointerDragged(int x, int y, int pointer) {

    }

    public void pointerPressed(int x, int y, int pointer) {

    }


    public void pause() {
    }

    public void resume() {
    }

    @Override
    public void userInputReceived(String string) {

    }

    @Override
    public void userSelectionReceived(int i, int j, String[] options) {
    }

    public void updateScreen() {
        // Gameplay keeps updating every frame beneath the warning, and the skeleton advances
        // afterwards.
        ViewGameplay.getInstance().updateGamePlay();
        spineSkeleton.updateFrame();
    }


    public void paintScreen(PolygonSpriteBatch polygonSpriteBatch) {
        // Only the gameplay layer is drawn in the world pass, and the warning skeleton waits for
        // the GUI pass.
        ViewGameplay.getInstance().paintGamePlay(polygonSpriteBatch);

    }


    public void paintScreenGUI(PolygonSpriteBatch polygonSpriteBatch) {
        // Drawn in the GUI pass, so the warning sits on top of the gameplay.
        SpineSkeleton.paint(polygonSpriteBatch, spineSkeleton.skeleton);
    }


    public void handleSwipe(int swipeDirection, int distance) {

    }

    public void enter() {
        {
            com.taltavik.platform.List<Player> players = ViewGameplay.playerQuery.getAllPlayers();
            Iterator<Player> it = players.getIterator();
            while(it.moveNext()) {
                Player temp = it.currentElement();
            }

        }
        // Starts the animation chain that ends with the switch being activated.
        setEnterAnimation();
    }


    public void exit() {

        com.taltavik.platform.List<Player> players = ViewGameplay.playerQuery.getAllPlayers();

        Iterator<Player> it = players.getIterator();
        while(it.moveNext()) {
            Player temp = it.currentElement();
        }
    }

    public void initScreen() {
    }


    public void animationStateCompleteOfSkeleton(int animation) {
        // Unlike the red screen effect, a completion whose hash matches none of the three clips is
        // ignored here.
        if (animation == ENTER_ANIM) {
            setMiddleAnimations();
        } else if (animation == MIDDLE_ANIM) {
            setEndAnimations();
        } else if (animation == EXIT_ANIM) {
            // The switch is activated before the screen is cleared. A null switchToActivate would
            // throw a NullPointerException at this point.
            switchToActivate.activate();
            ViewGameplay.setScreen(null);
        }
    }

    /**
     * Public, so outside code can cut the warning short, and the usual exit handling still runs
     * when this clip completes.
     */
    public void setEndAnimations() {
        spineSkeleton.setAnimation(EXIT_ANIM, 1);
    }

    public void animationEventOfSkeleton(int entry, float event, String value) {

    }

    private void setMiddleAnimations() {
        spineSkeleton.setAnimation(MIDDLE_ANIM, MIDDLE_ANIM_LOOPS);
    }

    @Override
    public void animationInterruptedOfSkeleton(int trackIndex, int animationHash) {

    }
}
