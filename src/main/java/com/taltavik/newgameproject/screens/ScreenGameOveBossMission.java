/*
 * Shows the boss-mission failure screen: it darkens the game view, slides a stats panel in from
 * the right and counts up each stat row in turn, then offers restart and quit buttons.
 * updateScreen drives currentPhase through fade-in, panel-in, stat counting, panel-out and
 * fade-out. paintScreenGUI draws the panel at the static CENTER_X_OF_PANEL and POS_X_FIRST_COL,
 * which the phase methods move each update. initScreen, called from the constructor, builds the
 * buttons, font, row positions and timers, and enter must run before updates because it parks the
 * panel off-screen, resets the counters and creates the button selector. A button release
 * schedules a view change, which updateScreen performs once changViewTimer fires.
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionManager;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.shop.Time;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.inputmapping.InputToGameMapper;

import java.io.IOException;
import com.taltavik.newgameproject.Constants;

public class ScreenGameOveBossMission extends Screen {

    public static int ALPHA_VALUE_MAX = 255;
    /**
     * Panel centre x that the slide-in lerps toward; enter resets it to half the screen width.
     */
    public static float targetPos = GameManager.screenWidth / 2;
    /**
     * Current horizontal centre of the back panel, shared through statics with painting; enter
     * parks it at twice the screen width and the panel-in and panel-out phases move it.
     */
    public static float CENTER_X_OF_PANEL = 0;
    public static float CENTER_Y_OF_PANEL = GameManager.screenHeight / 2;
    public final static float scaleForStats = 1.2f, scaleForFonts = 0.7f;

    private GameFont gameFont;
    private float[] positions;
    private String[] stats;
    public static Bitmap screenBitmap;

    /**
     * blurBackgroundTransparency is the alpha of the black overlay, rising toward ALPHA_VALUE_MAX;
     * currentPhase holds one of the phase constants below and picks the branch in updateScreen.
     */
    private int blurBackgroundTransparency, currentPhase;
    private static final int fadingInPhase = 1, fadingOutPhase = 2, PanelInPhase = 3, PanelOUTPhase = 4, showStats = 6;

    GUIObject restart, quit;
    public Timer getStatsInTimer;
    private static final float STATS_GET_IN_TIMER = 1f;
    public Timer displayStatsTimer;
    /**
     * Length given to displayStatsTimer, which starts only after the last stat row finishes
     * counting; when it fires the panel slides out.
     */
    public static final int STATS_DISPLAY_TIME = 50000;
    Timer playPanelInSoundTimer = new Timer(1);
    private boolean fadeOut;
    /**
     * Pause between one stat row finishing and the next one starting; getIncrementalValue ticks it
     * and holds every row while it runs.
     */
    Timer spaceTimeBetweenTwoStatsIncrement = new Timer(1);
    private int tempNoOfDeaths;
    private int tempAccuracyVal;
    private int tempTimeLapsed;
    private int tempCashEarned;
    private int tempGoldEarned;

    public final static int noOfStatsToDisplay = 6;
    int timeElapsed;
    int levelRank;
    public static final float MISSION_SCALE = 1.7f;
    public static final float RANK_SCALE = 1.3f;
    public static final float SUCCESS_SCALE = 1.4f;
    public static final int NO_OF_STATS_TO_SHOW = 5;

    /**
     * Left x of the label column, reset to 1.5 small-panel widths left of CENTER_X_OF_PANEL on
     * each slide step.
     */
    public static float POS_X_FIRST_COL = 0;

    private Timer stayAfterFadeOut;
    Timer changViewTimer = new Timer(0.5f);
    /**
     * Target view for a pending change; -999 marks that none is pending.
     */
    int chnageViewTo = -999;


    public ScreenGameOveBossMission(int id, GameView screen) {
        super(id, screen);
        // Assets load before initScreen because it reads backPanel, smallPanel and the button
        // bitmaps from BitmapCacher.
        BitmapCacher.loadLevelClearAssests();
        initScreen();
        SoundManager.loadLevelClearSound();
    }

    /**
     * Restores the static layout values; CENTER_X_OF_PANEL starts at 0 here, and enter later moves
     * it off-screen.
     */
    public static void _initStatic() {
        ALPHA_VALUE_MAX = 255;
        targetPos = GameManager.screenWidth / 2;
        CENTER_X_OF_PANEL = 0;
        CENTER_Y_OF_PANEL = GameManager.screenHeight / 2;
        POS_X_FIRST_COL = 0;
    }

    public static void _deallocateStatic() {
        if (screenBitmap != null) {
            screenBitmap.dispose();
        }
        screenBitmap = null;
    }

    @Override
    public void animationStateComplete(int entityType) {
        // Raises the overlay target alpha to 255, so a fade-in that is still running aims for full
        // black instead of the 190 that enter sets.
        ALPHA_VALUE_MAX = 255;
        fadeOut = true;
    }

    @Override
    public void initScreen() {
        hasSetNextLevel = false;
        // Restart sits at 10% and quit at 90% of the screen width, both at 90% of its height; each
        // toggles between an on and an off bitmap.
        restart = GUIObject.getToggleBitmapGUIObject(222, (int) (GameManager.screenWidth * 0.1f), (int) (GameManager.screenHeight * 0.9f), new Bitmap[]{BitmapCacher.restartButtonOn, BitmapCacher.restartButtonOff});
        quit = GUIObject.getToggleBitmapGUIObject(2223, (int) (GameManager.screenWidth * 0.9f), (int) (GameManager.screenHeight * 0.9f), new Bitmap[]{BitmapCacher.quitButtonOn, BitmapCacher.quitButtonOff});
        try {
            // The font is created once; on IOException the trace is printed and gameFont stays
            // null.
            if (gameFont == null) gameFont = new GameFont("fonts/white/White");
        } catch (IOException e) {
            e.printStackTrace();
        }

        positions = new float[5];
        // Rows start 2.5 gaps below the back panel's top, and each later row sits gap plus 6
        // lower; with a 400-high panel on a 720-high screen, gap is 50 and the rows are at 285,
        // 341, 397, 453 and 509.
        float gap = (BitmapCacher.backPanel.getHeight() / 8);
        positions[0] = GameManager.screenHeight / 2 - BitmapCacher.backPanel.getHeight() / 2 + gap * 2.5f;
        for (int i = 1; i < positions.length; i++) {
            positions[i] = positions[i - 1] + gap + 6;
        }

        stats = new String[5];
        stats[0] = "ACCURACY";
        stats[1] = "DEATHS";
        stats[2] = "TIME LAPSED";
        stats[3] = "CASH EARNED";
        // Decide what to show
        if (!Game.isPaid) stats[4] = "GOLD EARNED";

        // getStatsInTimer delays the panel slide by one timer length after the fade-in ends.
        getStatsInTimer = new Timer(STATS_GET_IN_TIMER);
        displayStatsTimer = new Timer(STATS_DISPLAY_TIME);
        stayAfterFadeOut = new Timer(2);
    }


    int skipUpdate;

    @Override
    public void updateScreen() {
        if (buttonSelector != null) buttonSelector.update();

        // A pending view change comes first: once the 0.5 timer fires, the view switches and this
        // update returns before collisions, phases or scores run.
        if (changViewTimer.update()) {
            changViewTimer.deactivate();
            Game.changeView(chnageViewTo);
            chnageViewTo = -999;
            return;
        }
        CollisionManager.detectCollision();
        switch (currentPhase) {
            case fadingInPhase:
                updateFadeInPhase();
                break;
            case fadingOutPhase:
                updateFadeOutPhase();
                break;
            case PanelInPhase:
                updatePanelInPhase();
                break;
            case PanelOUTPhase:
                updatePanelOutPhase();
                break;
            case showStats:
                // The first showStats update moves the counter from -1 to row 0, which starts the
                // count-up.
                if (CurrentIncrementalNumber == -1) CurrentIncrementalNumber++;

                // Once the display timer runs, stat counting stops and the values stay shown until
                // it fires and the panel-out phase begins.
                if (displayStatsTimer.update()) {
                    currentPhase = PanelOUTPhase;
                    SoundManager.play(Constants.SOUND.PANEL_OUT, false);
                }
                if (!displayStatsTimer.isActive()) updateStats();
        }
        ScoreManager.update();
    }

    private void updateStats() {
        // Counting advances only on every third call, which slows the count-up; on the other two
        // calls the temp values are left unchanged.
        skipUpdate++;
        if ((skipUpdate % 3) != 0) return;

        // Accuracy
        tempAccuracyVal = getIncrementalValue(0, (int) ScoreManager.accTracker.getAccuracy(), tempAccuracyVal);

        // No Of Deaths
        tempNoOfDeaths = getIncrementalValue(1, ScoreManager.getNoOfDeathsInLevel(), tempNoOfDeaths);

        // Time lapsed
        tempTimeLapsed = getIncrementalValue(2, timeElapsed, tempTimeLapsed);

        // Cash Earned
        tempCashEarned = getIncrementalValue(3, 0, tempCashEarned);
        //Gold
        tempGoldEarned = getIncrementalValue(4, 0, tempGoldEarned);
    }


    @Override
    public void paintScreen(PolygonSpriteBatch g) {
        PolygonMap.getInstance().paint(g);
    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch g) {
        // Full-screen black overlay whose alpha is the fade value, drawn beneath the panel.
        Bitmap.fillColor(g, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, blurBackgroundTransparency);
        // The back panel is centred on (CENTER_X_OF_PANEL, CENTER_Y_OF_PANEL), so it moves with
        // the slide phases.
        Bitmap.drawBitmap(g, BitmapCacher.backPanel, CENTER_X_OF_PANEL - BitmapCacher.backPanel.getWidth() / 2, CENTER_Y_OF_PANEL - BitmapCacher.backPanel.getHeight() / 2);

        // Draw Mode Name
        drawStringAtCenterOfPoint(g, LevelInfo.currentGameMode.displayName, CENTER_X_OF_PANEL, GameManager.screenHeight / 2 - BitmapCacher.backPanel.getHeight() * 0.42f, gameFont, MISSION_SCALE);
        // Draw result
        drawStringAtCenterOfPoint(g, "Failed".toUpperCase(), CENTER_X_OF_PANEL, GameManager.screenHeight / 2 - BitmapCacher.backPanel.getHeight() * 0.32f, gameFont, SUCCESS_SCALE);


        // Draw Stats and values
        for (int i = 0; i < positions.length; i++) {
            // In the paid case the last row, gold, gets neither a small panel nor a label.
            if (Game.isPaid) {
                if (i == positions.length - 1)
                    continue;
            }
            Bitmap.drawBitmap(g, BitmapCacher.smallPanel, POS_X_FIRST_COL, positions[i]);
            // Labels sit 7% of the small panel's width in from POS_X_FIRST_COL and are centred
            // vertically in the small panel at font scale 0.7.
            gameFont.drawString(g, stats[i], POS_X_FIRST_COL + (BitmapCacher.smallPanel.getWidth() * 0.07f), positions[i] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForFonts, scaleForFonts);
        }

        // Values start half a back-panel width right of the label column and are centred in their
        // row at scale 1.2.
        float colPos = POS_X_FIRST_COL + BitmapCacher.backPanel.getWidth() * 0.5f;
        // Accuracy
        gameFont.drawString(g, "" + tempAccuracyVal, colPos, positions[0] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForStats, scaleForStats);
        // No Of Deaths
        gameFont.drawString(g, "" + tempNoOfDeaths, colPos, positions[1] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForStats, scaleForStats);
        // time Elapsed
        gameFont.drawString(g, "" + Time.getTimeString_MMSS(tempTimeLapsed), colPos, positions[2] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForStats, scaleForStats);
        // Cash Earned
        gameFont.drawString(g, "" + tempCashEarned, colPos, positions[3] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForStats, scaleForStats);

        // Gold Earned
        if (!Game.isPaid) {
            gameFont.drawString(g, tempGoldEarned + " " + GameFont.SYMBOL_GOLD, colPos, positions[4] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForStats, scaleForStats);
        }

        // The buttons and the selector highlight are drawn only in the showStats phase.
        if (currentPhase == showStats) {
            restart.paint(g);
            quit.paint(g);
            if (buttonSelector != null)
                buttonSelector.paint(g);
        }
    }

    /**
     * Centres text on (x, y) by subtracting half its scaled width and half its scaled height, and
     * draws it in opaque white.
     */
    public void drawStringAtCenterOfPoint(PolygonSpriteBatch g, String text, float x, float y, GameFont font, float scale) {
        font.drawString(text, g, x - (font.stringWidth(text) / 2) * scale, y - (font.stringHeight() * scale / 2), 255, 255, 255, 255, scale);
    }

    boolean blockDeallocation = false;

    @Override
    public void _deallocateClass() {
        // Guard so that a nested call made during release returns at once instead of releasing the
        // fields twice; the flag clears after super finishes, so a later call still runs.
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        if (getStatsInTimer != null)
            getStatsInTimer._deallocateClass();
        getStatsInTimer = null;
        if (displayStatsTimer != null)
            displayStatsTimer._deallocateClass();
        displayStatsTimer = null;

        if (playPanelInSoundTimer != null)
            playPanelInSoundTimer._deallocateClass();
        playPanelInSoundTimer = null;

        if (spaceTimeBetweenTwoStatsIncrement != null)
            spaceTimeBetweenTwoStatsIncrement._deallocateClass();
        spaceTimeBetweenTwoStatsIncrement = null;


        if (restart != null)
            restart._deallocateClass();
        restart = null;

        if (quit != null)
            quit._deallocateClass();
        quit = null;

        if (changViewTimer != null)
            changViewTimer._deallocateClass();
        changViewTimer = null;

        if (gameFont != null)
            gameFont.dispose();
        gameFont = null;

        if (stayAfterFadeOut != null)
            stayAfterFadeOut._deallocateClass();
        stayAfterFadeOut = null;

        super._deallocateClass();

        blockDeallocation = false;
    }


    @Override
    public void keyPressed(int keyCode) {
        if (buttonSelector != null) {
            buttonSelector.keyPressed(keyCode);
            // For key code 118 the selected button is pressed through pointerPressed at its screen
            // position, so keys and pointer share one path.
            if (keyCode == 118) {
                if (buttonSelector.getSelectedButton() != null)
                    pointerPressed(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
            }
        }
    }


    @Override
    public void keyRepeated(int keyCode) {
    }

    @Override
    public void keyReleased(int keyCode) {
        if (buttonSelector != null) {
            buttonSelector.keyReleased(keyCode);
            // The matching release at the same position is what triggers restart or quit.
            if (keyCode == 118) {
                if (buttonSelector.getSelectedButton() != null)
                    pointerReleased(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
            }
        }
    }

    @Override
    public void onBackKey() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void mouseMoved(int x, int y) {
        if (buttonSelector != null)
            buttonSelector.mouseMoved(x, y);
    }

    @Override
    public void handleSwipe(int swipeType, int pointerId) {
    }

    @Override
    public void pointerPressed(int id, int x, int y) {
        // A press only flips the hit button to its other bitmap and plays a click; the action
        // waits for the release.
        if (restart.containsPoint(x, y)) {
            restart.toggle();
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
        } else if (quit.containsPoint(x, y)) {
            quit.toggle();
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
        }
    }

    /**
     * Hit test in which x runs right from position.x across the bitmap's width and y is centred on
     * position.y; points on the edges count as misses.
     */
    private boolean isPressed(int x, int y, Point position, Bitmap bitmap) {
        if (x > position.x && x < position.x + bitmap.getWidth()) {
            if (y > position.y - bitmap.getHeight() / 2 && y < position.y + bitmap.getHeight() / 2) return true;
        }
        return false;
    }

    @Override
    public void pointerReleased(int id, int x, int y) {
        // Restart targets view 500 and re-selects the current game mode by its display name; quit
        // targets level select. Either one starts changViewTimer, and updateScreen switches views
        // when it fires.
        if (restart.containsPoint(x, y)) {
            restart.toggle();
            chnageViewTo = 500;
            changViewTimer.activate();
            LevelInfo.setGameMode(LevelInfo.currentGameMode.displayName);
        } else if (quit.containsPoint(x, y)) {
            quit.toggle();
            chnageViewTo = Constants.VIEW_LEVEL_SELECT;
            changViewTimer.activate();
        }
        // Flips back any button still in state 1, such as one pressed inside and released
        // elsewhere.
        if (restart.stateIndex == 1)
            restart.toggle();
        if (quit.stateIndex == 1)
            quit.toggle();
    }

    @Override
    public void enter() {
        InputToGameMapper.setGUIMode(true);
        // Elapsed level time is read once here and becomes the target of the time row.
        timeElapsed = ScoreManager.getCurrentTimeInSec();

        SoundManager.stopAll();
        MusicManager.stopMusicWithFadeOut();
        SoundManager.play(Constants.SOUND.GUI_GAME_OVER, false);
        quit.visible = restart.visible = false;

        targetPos = GameManager.screenWidth / 2;
        // The panel starts at twice the screen width, off the right edge, with the label column
        // 1.5 small-panel widths to its left; it slides to targetPos in the panel-in phase.
        CENTER_X_OF_PANEL = GameManager.screenWidth * 2;
        POS_X_FIRST_COL = CENTER_X_OF_PANEL - BitmapCacher.smallPanel.getWidth() * 1.5f;

        blurBackgroundTransparency = 0;
        // A counter of -1 keeps every row at 0 until showStats starts.
        CurrentIncrementalNumber = -1;
        tempAccuracyVal = tempNoOfDeaths = tempTimeLapsed = tempCashEarned = tempGoldEarned = 0;
        currentPhase = fadingInPhase;
        // Fade-in aims for alpha 190 rather than full black.
        ALPHA_VALUE_MAX = 190;
        if (PlayerProfile.getLives() <= 0) {
            PlayerProfile.resetLives();
        }

        // A new selector on each entry holds restart and quit, with restart preselected for key
        // input.
        buttonSelector = new ButtonSelector();
        buttonSelector.addButton(restart);
        buttonSelector.addButton(quit);

        buttonSelector.forceSetSelectableButton(restart);
    }

    @Override
    public void exit() {
    }

    @Override
    public void deallocate() {
        Deallocator.disposeFields(this, null, false);
    }

    private void updateFadeInPhase() {
        setAlphaValueForFadeIn();
        // The fade ends only when the alpha equals ALPHA_VALUE_MAX exactly, after Utility.approach
        // steps toward it with speed 3. It then starts the stats delay timer and the panel-in
        // sound timer.
        if (blurBackgroundTransparency == ALPHA_VALUE_MAX) {
            getStatsInTimer.activate();
            MusicManager.stopMusicWithFadeOut();
            currentPhase = PanelInPhase;
            playPanelInSoundTimer.activate();
        }

    }

    private void setAlphaValueForFadeIn() {
        int speedFadeIn = 3;
        blurBackgroundTransparency = (int) Utility.approach(blurBackgroundTransparency, ALPHA_VALUE_MAX, speedFadeIn);
    }

    private void updateFadeOutPhase() {
        int speedFadeIn = 3;
        // The overlay fades toward 0 with speed 3, and at 0 the phase returns to showStats.
        blurBackgroundTransparency = (int) Utility.approach(blurBackgroundTransparency, 0, speedFadeIn);
        if (blurBackgroundTransparency == 0) {
            currentPhase = showStats;
        }
    }

    private void updatePanelInPhase() {

        // Until getStatsInTimer fires, only that timer ticks. After that, each update lerps the
        // panel centre toward targetPos with factor 0.1, and the column x is taken from the centre
        // before the step. Being within 0.3 counts as arrived: the buttons show and showStats
        // begins.
        if (!getStatsInTimer.isActive()) {
            POS_X_FIRST_COL = CENTER_X_OF_PANEL - BitmapCacher.smallPanel.getWidth() * 1.5f;
            CENTER_X_OF_PANEL = Utility.lerp(CENTER_X_OF_PANEL, targetPos, 0.1f);
            if (Math.abs(CENTER_X_OF_PANEL - targetPos) < 0.3f) {
                restart.visible = quit.visible = true;
                currentPhase = showStats;
            }
        } else {
            if (getStatsInTimer.update()) {
                getStatsInTimer.deactivate();
            }
        }
        // The panel-in sound plays once, when its own timer fires, whatever the slide is doing.
        if (playPanelInSoundTimer.update()) {
            playPanelInSoundTimer.deactivate();
            SoundManager.play(Constants.SOUND.PANEL_IN, false);
        }
    }

    private void updatePanelOutPhase() {
        POS_X_FIRST_COL = CENTER_X_OF_PANEL - BitmapCacher.smallPanel.getWidth() * 1.5f;
        // The panel slides out toward 1.3 screen widths with factor 0.08; within 0.3 of that point
        // the fade-out begins.
        CENTER_X_OF_PANEL = Utility.lerp(CENTER_X_OF_PANEL, GameManager.screenWidth * 1.3f, 0.08f);
        if (Math.abs(CENTER_X_OF_PANEL - GameManager.screenWidth * 1.3f) < 0.3f) {
            currentPhase = fadingOutPhase;
        }

    }

    private int getIncrementalValue(int id, int actualVal, int currentval) {
        // While the gap timer runs, each of the five calls in one updateStats ticks it and returns
        // the value unchanged, so a gap can end partway through a pass.
        if (spaceTimeBetweenTwoStatsIncrement.isActive()) {
            if (spaceTimeBetweenTwoStatsIncrement.update()) {
                spaceTimeBetweenTwoStatsIncrement.deactivate();
            }
            return currentval;
        }
        if (id == CurrentIncrementalNumber) {
            // The active row moves toward its target with factor 0.8 and is rounded up with ceil,
            // so a fractional step still advances it.
            currentval = (int) Math.ceil(Utility.lerp(currentval, actualVal, 0.8f));

            // Reaching or passing the target finishes the row: it advances the index, swaps the
            // looping count sound for the shown sound, starts the gap and returns the exact
            // target, so any overshoot is not displayed.
            if (currentval >= actualVal) {
                // The display timer starts only when the last row (id 4) finishes, and only
                // during showStats.
                if (id == NO_OF_STATS_TO_SHOW - 1) {
                    if (!displayStatsTimer.isActive()) {
                        if (currentPhase == showStats) {
                            displayStatsTimer.activate();
                        }
                    }
                }
                CurrentIncrementalNumber++;
                SoundManager.stop(Constants.SOUND.LEVEL_CLEAR_STAT_INCREMENTAL);
                SoundManager.play(Constants.SOUND.LEVEL_CLEAR_STAT_SHOWN, false);
                spaceTimeBetweenTwoStatsIncrement.activate();
                return actualVal;
            } else if (!SoundManager.isPlaying(Constants.SOUND.LEVEL_CLEAR_STAT_INCREMENTAL, soundInstance)) {
                soundInstance = SoundManager.play(Constants.SOUND.LEVEL_CLEAR_STAT_INCREMENTAL, true);
            }
            return currentval;
        } else if (id > CurrentIncrementalNumber) {
            return 0;
        } else {
            return actualVal;
        }
    }


    @Override
    public void pointerDragged(int id, int x, int y) {
    }


    /**
     * Handle of the looping count sound, checked so it is not started twice.
     */
    long soundInstance;
    /**
     * Index of the row being counted: -1 before counting starts, and past the last row once every
     * row is done.
     */
    private int CurrentIncrementalNumber = -1;
    boolean hasSetNextLevel;

    
    public void userSelectionReceived(int inputType, int buttonPressed, String[] params) {
    }

    
    public void userInputReceived(String text) {
    }

    public void resume() {

    }

}
