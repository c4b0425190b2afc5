/*
 * Plays a countdown animation over a street-racer race before it starts. On enter, the music fades
 * out and the countdown starts. The first few updates still run full gameplay; after that only the
 * player car animates. The race, the countdown and the goal HUD are painted in layers. When the
 * countdown animation completes, the screen clears itself, starts the goal timer, plays a random
 * level music track, and starts the engine sound and tutorial timers.
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.StreetRacer.HUDManager;
import com.taltavik.StreetRacer.StreetRacerMap;
import com.taltavik.StreetRacer.ViewStreetRacerNew;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.NumberPool;
import com.taltavik.gamemanager.Screen;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class ScreenCountDown extends Screen {

    /**
     * Number of level music tracks; they are numbered 1 to 8 in the file names.
     */
    private static final int NO_OF_MUSIC_FILES = 8;
    /**
     * Shared by all instances and created on the first completed countdown; it holds the track
     * numbers.
     */
    static private NumberPool<Integer> musicNumberPool;
    private static int COUNTDOWN = PlatformService.getHashCode("countdown");
    /**
     * Because updateScreen uses <=, a value of 3 lets four gameplay updates run, at counter values
     * 0, 1, 2 and 3.
     */
    public static int GAMEPLAY_UPDATES_TO_ALLOW = 3;
    /**
     * Set to zero only at construction, so the gameplay-update budget is spent once per instance,
     * not once per entry.
     */
    private int currentNoOFGamePlayUpdates = 0;
    private SpineSkeleton spineSkeleton;

    public ScreenCountDown(int id, GameView gameView) {
        this(id, gameView, "screenCountDown");
    }

    public ScreenCountDown(int id, GameView gameView, String name) {
        super(id, gameView, name);
        // The countdown resources must be loaded before the skeleton reads
        // BitmapCacher.countDownResource. Passing this rather than null ties the skeleton's
        // callbacks to this screen, where animationStateComplete watches for COUNTDOWN.
        BitmapCacher.loadCountdown();
        spineSkeleton = new SpineSkeleton(this, BitmapCacher.countDownResource);
    }


    @Override
    public void updateScreen() {
        // Once the budget is used, only the player car's animation moves, so the rest of the world
        // holds still while the countdown plays.
        if (currentNoOFGamePlayUpdates <= GAMEPLAY_UPDATES_TO_ALLOW) {
            ViewStreetRacerNew.updateGameplay();
            currentNoOFGamePlayUpdates++;
        } else {
            ViewStreetRacerNew.playerCar.updateAnimationFromCoundDownScreen();
        }

        // Re-centred every frame, so the countdown follows the current screen size.
        spineSkeleton.skeleton.setPosition(GameManager.screenWidth / 2, GameManager.screenHeight / 2);
        spineSkeleton.updateFrame();
    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch g) {
        // Draw order sets the layering: gameplay first, the countdown over it, and the goal HUD on
        // top.
        ViewStreetRacerNew.paintGamePlay(g);
        SpineSkeleton.paint(g, spineSkeleton.skeleton);
        HUDManager.paintGoal(g);
    }


    @Override
    public void initScreen() {

    }

    @Override
    public void handleSwipe(int swipeType, int direction) {

    }

    @Override
    public void enter() {

        // Music fades out as the non-looping countdown starts; level music returns in
        // animationStateComplete.
        MusicManager.stopMusicWithFadeOut();
        spineSkeleton.setAnimation(COUNTDOWN, false);

    }

    @Override
    public void exit() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void deallocate() {
        // Frees the skeleton created in the constructor.
        spineSkeleton.dispose();
    }

    @Override
    public void paintScreen(PolygonSpriteBatch g) {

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
    public void keyPressed(int keyCode) {

    }

    @Override
    public void keyReleased(int keyCode) {

    }

    @Override
    public void keyRepeated(int keyCode) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void animationStateComplete(int animationId) {
        // Only the countdown animation ends this screen; other IDs are ignored.
        if (animationId == COUNTDOWN) {
            // Clearing the screen hands control back to normal gameplay before the goal timer
            // starts.
            ViewStreetRacerNew.setScreen(null);
            StreetRacerMap.getInstance().startGoalTimer();

            if (musicNumberPool == null) {
                Integer[] array = new Integer[NO_OF_MUSIC_FILES];
                for (int i = 0; i < array.length; i++) {
                    array[i] = i + 1;
                }
                musicNumberPool = new NumberPool<Integer>(array);
            }
            // A random track number is drawn each time; for example, a draw of 5 plays
            // audio/music/levelMusic5.ogg.
            MusicManager.loadAndPlayWithFadeIn(1.0f, "audio/music/levelMusic" + String.valueOf(musicNumberPool.getRandomElement()) + ".ogg", -1);
            ViewStreetRacerNew.playerCar.startEngineSound();
            HUDManager.startTutorialTimers();
        }
    }

    @Override
    public void userInputReceived(String text) {

    }

    @Override
    public void userSelectionReceived(int id, int index, String[] values) {

    }
}
