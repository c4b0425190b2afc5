/*
 * Shows the result screen for a failed side mission, driven by a phase number that updateScreen
 * advances once per frame. enter must run first: it parks the panel off-screen to the right, sets
 * the overlay's target alpha and sets the phase to fading in. The phases then run fade-in, slide
 * panel in, count up the stats, slide panel out, then fade out. The panel's position is kept in
 * static fields that the update phases write and paintScreenGUI reads. Releasing the restart or
 * quit button picks a target view, and updateScreen switches to it when changViewTimer fires.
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
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.inputmapping.InputToGameMapper;

import java.io.IOException;
import com.taltavik.newgameproject.Constants;

public class ScreenGameOverSideMission extends Screen {
    /**
     * Target alpha for the black overlay. enter lowers it to 190, while _initStatic and
     * animationStateComplete restore 255. Fade-in ends only when the overlay alpha equals this
     * value exactly.
     */
    public static int ALPHA_VALUE_MAX = 255;
    /**
     * Duration for displayStatsTimer. When that timer fires during showStats, the panel starts
     * sliding out.
     */
    public static final int STATS_DISPLAY_TIME = 50000;
    public static final float scaleForStats = 1.2f;
    public static final float scaleForFonts = 0.7f;
    /**
     * Values of currentPhase dispatched by updateScreen. Before enter sets fadingInPhase, the
     * default 0 matches no case, so no phase runs.
     */
    private static final int fadingInPhase = 1;
    private static final int fadingOutPhase = 2;
    private static final int PanelInPhase = 3;
    private static final int PanelOUTPhase = 4;
    private static final int showStats = 6;
    /**
     * Delay, once PanelInPhase begins, before the panel starts to move.
     */
    private static final float STATS_GET_IN_TIMER = 1;
    /**
     * Row count in paid builds. Other builds allocate one extra row for gold.
     */
    public static final int NO_OF_STATS_TO_SHOW = 5;
    public static Bitmap screenBitmap;
    /**
     * Horizontal centre of the panel. enter places it at twice the screen width, and the slide
     * phases lerp it toward targetPos or 1.3 times the screen width.
     */
    public static float CENTER_X_OF_PANEL;
    public static float CENTER_Y_OF_PANEL = GameManager.screenHeight / 2;
    /**
     * Left edge of the label column. It is recomputed from CENTER_X_OF_PANEL before each lerp
     * step, so it trails the panel centre by one frame.
     */
    public static float POS_X_FIRST_COL;
    public Timer displayStatsTimer;
    public Timer getStatsInTimer;
    public static final float MISSION_SCALE = 1.7f;
    public static final float SUCCESS_SCALE = 1.4f;
    public static final float RANK_SCALE = 1.3f;
    public static float targetPos = GameManager.screenWidth / 2;
    /**
     * Started when fade-in ends. It plays the PANEL_IN sound once it fires, while the panel waits
     * and slides in.
     */
    Timer playPanelInSoundTimer = new Timer(1.0f);
    /**
     * Pause after one stat finishes counting. While it is active, getIncrementalValue returns
     * every row's current value unchanged.
     */
    Timer spaceTimeBetweenTwoStatsIncrement = new Timer(1.0f);
    GUIObject restart;
    GUIObject quit;
    /**
     * Deferred view switch. chnageViewTo holds the target view, and -999 means none is pending.
     */
    Timer changViewTimer = new Timer(0.5f);
    int chnageViewTo = -999;
    /**
     * Guards _deallocateClass against re-entry while it is releasing resources.
     */
    boolean blockDeallocation = false;
    /**
     * Index of the stat currently counting up. It stays -1 until the first showStats frame sets it
     * to 0. Rows below it show their final value and rows above it show 0.
     */
    private int CurrentIncrementalNumber = -1;
    private float[] positions;
    private String[] stats;
    /**
     * Index 5 is the last stat counted. Its completion activates displayStatsTimer, which also
     * stops updateStats. In paid builds row 5 still counts, but it is not drawn.
     */
    public static final int noOfStatsToDisplay = 6;
    /**
     * Alpha of the full-screen black overlay, moving between 0 and ALPHA_VALUE_MAX.
     */
    private int blurBackgroundTransparency;

    private int currentPhase;
    private GameFont gameFont;
    private boolean fadeOut;
    private Timer stayAfterFadeOut;

    private int tempHighestWave;
    private int tempAccuracyVal;
    private int tempEnemiesKilled;
    private int tempBossesKilled;
    private int tempMaxMulitplier;
    private int tempNoOfDeaths;
    private int tempRcEarned;
    private int tempMoneySpend;

    boolean hasSetNextLevel ;
    private int bestWave;
    private int bestRank;
    int levelRank;
    /**
     * Frame counter used by updateStats to act only on every third call.
     */
    int skipUpdate;

    /**
     * Handle returned by the looping increment sound. It is checked so a second loop is not
     * started while one plays.
     */
    long soundInstance;

    /**
     * Assets are loaded before initScreen, because initScreen reads button bitmaps and the back
     * panel's height from BitmapCacher.
     */
    public ScreenGameOverSideMission(int screenID, GameView gameView) {
        super(screenID, gameView);
        BitmapCacher.loadLevelClearAssests();
        initScreen();
        SoundManager.loadLevelClearSound();
    }

    /**
     * Disposes the shared bitmap, if any, and clears the reference so a repeated call does
     * nothing.
     */
    public static void _deallocateStatic() {
        if (screenBitmap != null) {
            screenBitmap.dispose();
        }
        screenBitmap = null;
    }

    /**
     * Resets the shared static layout values and recomputes screen-dependent ones from the current
     * screen size.
     */
    public static void _initStatic() {
        ALPHA_VALUE_MAX = 255;
        targetPos = GameManager.screenWidth / 2;
        CENTER_X_OF_PANEL = 0;
        CENTER_Y_OF_PANEL = GameManager.screenHeight / 2;
        POS_X_FIRST_COL = 0;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        if (getStatsInTimer != null) {
            getStatsInTimer._deallocateClass();
        }
        getStatsInTimer = null;
        if (displayStatsTimer != null) {
            displayStatsTimer._deallocateClass();
        }
        displayStatsTimer = null;
        if (playPanelInSoundTimer != null) {
            playPanelInSoundTimer._deallocateClass();
        }
        playPanelInSoundTimer = null;
        if (spaceTimeBetweenTwoStatsIncrement != null) {
            spaceTimeBetweenTwoStatsIncrement._deallocateClass();
        }
        spaceTimeBetweenTwoStatsIncrement = null;
        if (restart != null) {
            restart._deallocateClass();
        }
        restart = null;
        if (quit != null) {
            quit._deallocateClass();
        }
        quit = null;
        if (changViewTimer != null) {
            changViewTimer._deallocateClass();
        }
        changViewTimer = null;
        if (gameFont != null) {
            gameFont.dispose();
        }
        gameFont = null;
        if (stayAfterFadeOut != null) {
            stayAfterFadeOut._deallocateClass();
        }
        stayAfterFadeOut = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void animationStateComplete(int id) {
        ALPHA_VALUE_MAX = 255;
        fadeOut = true;
    }

    @Override
    public void initScreen() {
        hasSetNextLevel= false;

        Bitmap restartOn = BitmapCacher.restartButtonOn ;
        Bitmap restartOff = BitmapCacher.restartButtonOff;
        restart = GUIObject.getToggleBitmapGUIObject(222, (int) (GameManager.screenWidth * 0.1f), (int) (GameManager.screenHeight * 0.9f), new Bitmap[]{restartOn, restartOff});

        Bitmap quitOn = BitmapCacher.quitButtonOn;
        Bitmap quitOff = BitmapCacher.quitButtonOff;
        quit = GUIObject.getToggleBitmapGUIObject(2223, (int) (GameManager.screenWidth * 0.9f), (int) (GameManager.screenHeight * 0.9f), new Bitmap[]{quitOn, quitOff});
        try {
            // The font is created only when absent. If loading throws, the trace is printed and
            // gameFont stays null.
            if (gameFont == null)
                gameFont = new GameFont("fonts/white/White");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // positions and stats get the same length, so the paint loop can index both with one
        // counter.
        positions = new float[Game.isPaid ? NO_OF_STATS_TO_SHOW : NO_OF_STATS_TO_SHOW + 1];
        float yInterval = BitmapCacher.backPanel.getHeight() / 9;
        positions[0] = GameManager.screenHeight / 2 - BitmapCacher.backPanel.getHeight() / 2 + 2.5f * yInterval;
        for (int i = 1; i < positions.length; i++) {
            positions[i] = positions[i - 1] + yInterval + 6;
        }

        stats = new String[Game.isPaid ? NO_OF_STATS_TO_SHOW : NO_OF_STATS_TO_SHOW + 1];
        stats[0] = "NO. OF WAVES";
        stats[1] = "ACCURACY";
        stats[2] = "ENEMIES KILLED";
        stats[3] = "DEATHS";
        stats[4] = "CASH EARNED";
        if (!Game.isPaid) {
            stats[5] = "GOLD EARNED";
        }
        getStatsInTimer = new Timer(STATS_GET_IN_TIMER);
        displayStatsTimer = new Timer(STATS_DISPLAY_TIME);
        stayAfterFadeOut = new Timer(2.0f);
    }

    @Override
    public void updateScreen() {
        if (buttonSelector != null) buttonSelector.update();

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
                // First showStats frame: starts counting at row 0.
                if (CurrentIncrementalNumber == -1) CurrentIncrementalNumber++;
                if( displayStatsTimer.update()){
                    currentPhase = PanelOUTPhase ;
                    SoundManager.play(Constants.SOUND.PANEL_OUT,false);
                }
                // Counting continues only until the last row completes and activates
                // displayStatsTimer.
                if(!displayStatsTimer.isActive()) updateStats();
                break;
        }
        ScoreManager.update();
    }

    private void updateStats() {
        // counters only advance every third frame
        skipUpdate++;
        if(skipUpdate%3!=0) return;
        tempHighestWave = getIncrementalValue(0, PlayerProfile.getWavesCompleted(),tempHighestWave);
        tempAccuracyVal = getIncrementalValue(1, (int) ScoreManager.accTracker.getAccuracy(), tempAccuracyVal);
        tempEnemiesKilled = getIncrementalValue(2, (int) (ScoreManager.getEnemiesKilledExcludingBosses() + ScoreManager.getBossesKilled()), tempEnemiesKilled);
        tempNoOfDeaths = getIncrementalValue(3, ScoreManager.getNoOfDeathsInLevel(), tempNoOfDeaths);
        tempRcEarned = getIncrementalValue(4, 0, tempRcEarned);
        tempMoneySpend = getIncrementalValue(5, 0, tempMoneySpend);
    }

    @Override
    public void paintScreen(PolygonSpriteBatch polygonSpriteBatch) {
        PolygonMap.getInstance().paint(polygonSpriteBatch);
    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch polygonSpriteBatch) {
        // Draws the overlay first, then the panel centred on CENTER_X_OF_PANEL, so text and rows
        // are drawn above it.
        Bitmap.fillColor(polygonSpriteBatch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, blurBackgroundTransparency);
        Bitmap.drawBitmap(polygonSpriteBatch, BitmapCacher.backPanel, CENTER_X_OF_PANEL - BitmapCacher.backPanel.getWidth() / 2, CENTER_Y_OF_PANEL - BitmapCacher.backPanel.getHeight() / 2);
        // The title and "FAILED" use y values fixed relative to the screen centre, while their x
        // follows the sliding panel.
        drawStringAtCenterOfPoint(polygonSpriteBatch, LevelInfo.currentGameMode.displayName, CENTER_X_OF_PANEL, GameManager.screenHeight / 2 - BitmapCacher.backPanel.getHeight() * 0.42f, gameFont, MISSION_SCALE);
        drawStringAtCenterOfPoint(polygonSpriteBatch, "Failed".toUpperCase(), CENTER_X_OF_PANEL, GameManager.screenHeight / 2 - BitmapCacher.backPanel.getHeight() * 0.32f, gameFont, SUCCESS_SCALE);

        for (int i = 0; i < positions.length; i++) {
            Bitmap.drawBitmap(polygonSpriteBatch, BitmapCacher.smallPanel, POS_X_FIRST_COL, positions[i]);
            // Labels are inset 7% of the small panel's width and centred vertically in each row
            // using the scaled string height.
            gameFont.drawString(polygonSpriteBatch, stats[i], POS_X_FIRST_COL + (BitmapCacher.smallPanel.getWidth()) * 0.07f, positions[i] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForFonts, scaleForFonts);
        }
        // Values start halfway across the back panel's width from the label column.
        float posXForSate = POS_X_FIRST_COL + BitmapCacher.backPanel.getWidth() * 0.5f;
        gameFont.drawString(polygonSpriteBatch, "" + tempHighestWave, posXForSate, positions[0] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForStats, scaleForStats);
        gameFont.drawString(polygonSpriteBatch, tempAccuracyVal + " %", posXForSate, positions[1] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForStats, scaleForStats);
        gameFont.drawString(polygonSpriteBatch, "" + tempEnemiesKilled, posXForSate, positions[2] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForStats, scaleForStats);
        gameFont.drawString(polygonSpriteBatch, "" + tempNoOfDeaths, posXForSate, positions[3] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForStats, scaleForStats);
        gameFont.drawString(polygonSpriteBatch, tempRcEarned + " ", posXForSate, positions[4] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForStats, scaleForStats);
        if (!Game.isPaid) {
            gameFont.drawString(polygonSpriteBatch, tempMoneySpend + " " + GameFont.SYMBOL_GOLD, posXForSate, positions[5] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForStats, scaleForStats);
        }

        // Buttons and the selector highlight are drawn only during showStats.
        if (currentPhase == showStats) {
            restart.paint(polygonSpriteBatch);
            quit.paint(polygonSpriteBatch);

            if (buttonSelector != null) ButtonSelector.paint(polygonSpriteBatch);
        }
    }

    /**
     * Subtracts half the scaled width and half the scaled height, so (xPos, yPos) becomes the
     * text's centre.
     */
    public void drawStringAtCenterOfPoint(PolygonSpriteBatch ex, String text, float xPos, float yPos, GameFont fontToUse, float scale) {
        fontToUse.drawString(text, ex, xPos - (fontToUse.stringWidth(text) / 2) * scale, yPos - (fontToUse.stringHeight() * scale / 2), 255, 255, 255, 255, scale);
    }

    @Override
    public void enter() {
        InputToGameMapper.setGUIMode(true);
        SoundManager.stopAll();
        MusicManager.stopMusicWithFadeOut();
        SoundManager.play(Constants.SOUND.GUI_GAME_OVER, false);
        restart.visible = quit.visible = false;
        targetPos = GameManager.screenWidth / 2;
        CENTER_X_OF_PANEL = GameManager.screenWidth * 2.0f;
        POS_X_FIRST_COL = CENTER_X_OF_PANEL - BitmapCacher.smallPanel.getWidth() * 1.5f;
        blurBackgroundTransparency = 0;
        currentPhase = fadingInPhase;
        ALPHA_VALUE_MAX = 190;
        if (PlayerProfile.getLives() <= 0) {
            PlayerProfile.resetLives();
        }
        buttonSelector = new ButtonSelector();
        ButtonSelector.addButton(restart);
        ButtonSelector.addButton(quit);
        ButtonSelector.forceSetSelectableButton(restart);
    }

    @Override
    public void keyPressed(int keyCode) {
        if (buttonSelector != null) {
            buttonSelector.keyPressed(keyCode);
            if (keyCode == 118 && buttonSelector.getSelectedButton() != null) {
                pointerPressed(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
            }
        }
    }

    @Override
    public void keyReleased(int i) {
        if (buttonSelector != null) {
            buttonSelector.keyReleased(i);
            if (i == 118 && buttonSelector.getSelectedButton() != null) {
                pointerReleased(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
            }
        }
    }

    @Override
    public void keyRepeated(int i) {

    }

    @Override
    public void pointerPressed(int id, int x, int y) {
        // Restart is tested first, so a point inside both buttons affects only restart.
        if (restart.containsPoint(x, y)) {
            restart.toggle();
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
        } else if (quit.containsPoint(x, y)) {
            quit.toggle();
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
        }
    }

    @Override
    public void pointerDragged(int id, int x, int y) {

    }

    /**
     * Horizontal range runs from location.x across the bitmap's width, and vertical range is
     * centred on location.y. The strict comparisons exclude the edges.
     */
    private boolean isPressed(int x, int y, Point location, Bitmap bitmap) {
        return x > location.x && x < location.x + bitmap.getWidth() && y > -bitmap.getHeight() / 2 + location.y
                && y < bitmap.getHeight() / 2 + location.y;
    }

    @Override
    public void pointerReleased(int id, int x, int y) {
        if (restart.containsPoint(x, y)) {
            restart.toggle();
            chnageViewTo = 500;
            changViewTimer.activate();
            LevelInfo.setGameMode(LevelInfo.currentGameMode.displayName);
            buttonSelector.disable();
        } else if (quit.containsPoint(x, y)) {
            quit.toggle();
            chnageViewTo = Constants.VIEW_LEVEL_SELECT;
            changViewTimer.activate();
            ScreenGameOver.setGUIDataOfLowPowerGun();
            buttonSelector.disable();
        }
        // Returns any button left in state 1 to its other state, even when the release lands
        // outside it.
        if (restart.stateIndex == 1) restart.toggle();
        if (quit.stateIndex == 1) quit.toggle();
    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void handleSwipe(int i, int i1) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void userSelectionReceived(int requestID, int selectedChoiceIndex, String[] optionalData) {

    }

    @Override
    public void userInputReceived(String userInputString) {

    }

    @Override
    public void exit() {
    }

    @Override
    public void deallocate() {
        Deallocator.disposeFields(this, null, false);
    }

    private void updateFadeInPhase() {
        // The overlay alpha approaches its target in steps of 3 per frame. On reaching it exactly,
        // the delay and sound timers start and the panel-in phase begins.
        setAlphaValueForFadeIn();
        if (blurBackgroundTransparency == ALPHA_VALUE_MAX) {
            getStatsInTimer.activate();
            MusicManager.stopMusicWithFadeOut();
            currentPhase = PanelInPhase;
            playPanelInSoundTimer.activate();
        }
    }

    private void setAlphaValueForFadeIn() {
        blurBackgroundTransparency = (int) Utility.approach(blurBackgroundTransparency, ALPHA_VALUE_MAX, 3f);
    }


    private void updateFadeOutPhase() {
        // Same step toward 0. Reaching 0 returns the screen to showStats.
        blurBackgroundTransparency = (int) Utility.approach(blurBackgroundTransparency, 0, 3f);
        if (blurBackgroundTransparency == 0) {
            currentPhase = showStats ;
        }
    }

    private void updatePanelInPhase() {
        // Until getStatsInTimer fires, only the delay runs. After that, each frame lerps the
        // centre toward targetPos with factor 0.1. Within 0.3 of the target, the buttons appear
        // and counting begins.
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
        // The sound timer is updated every frame of this phase, independent of the slide.
        if (playPanelInSoundTimer.update()) {
            playPanelInSoundTimer.deactivate();
            SoundManager.play(Constants.SOUND.PANEL_IN, false);
        }
    }

    private void updatePanelOutPhase() {
        POS_X_FIRST_COL = CENTER_X_OF_PANEL - BitmapCacher.smallPanel.getWidth() * 1.5f;
        // Slides the panel toward 1.3 times the screen width, off the right edge, with factor
        // 0.08. Within 0.3 of that point, fade-out begins.
        CENTER_X_OF_PANEL = Utility.lerp(CENTER_X_OF_PANEL, GameManager.screenWidth * 1.3f, 0.08f);
        if (Math.abs(CENTER_X_OF_PANEL - (GameManager.screenWidth * 1.3f)) < 0.3f) {
            currentPhase = fadingOutPhase;
        }
    }

    /**
     * While the pause timer is active, each of the six calls in one updateStats pass updates that
     * timer once. The current row lerps with factor 0.8, rounded up, until it reaches the target.
     * Then it returns the exact target, advances the index, swaps the looping sound for the shown
     * sound and starts the pause.
     */
    private int getIncrementalValue(int numOfInvokation, int valueToShow, int currentval) {
        if (spaceTimeBetweenTwoStatsIncrement.isActive()) {
            if (spaceTimeBetweenTwoStatsIncrement.update()) {
                spaceTimeBetweenTwoStatsIncrement.deactivate();
            }
            return currentval;
        }
        if (numOfInvokation == CurrentIncrementalNumber) {
            currentval = (int) Math.ceil(Utility.lerp(currentval, valueToShow, 0.8f));
            if (currentval >= valueToShow) {
                // Only the last row, finishing during showStats, starts the display timer.
                if(numOfInvokation == noOfStatsToDisplay - 1 && !displayStatsTimer.isActive()&& currentPhase == showStats) displayStatsTimer.activate();
                CurrentIncrementalNumber++;
                SoundManager.stop(Constants.SOUND.LEVEL_CLEAR_STAT_INCREMENTAL);
                SoundManager.play(Constants.SOUND.LEVEL_CLEAR_STAT_SHOWN, false);
                spaceTimeBetweenTwoStatsIncrement.activate();
                return valueToShow;
            } else {
                if (!SoundManager.isPlaying(Constants.SOUND.LEVEL_CLEAR_STAT_INCREMENTAL,soundInstance)) soundInstance = SoundManager.play(Constants.SOUND.LEVEL_CLEAR_STAT_INCREMENTAL, true);
                return currentval;
            }
        } else if (numOfInvokation > CurrentIncrementalNumber) {
            return 0;
        } else {
            return valueToShow;
        }
    }
}
