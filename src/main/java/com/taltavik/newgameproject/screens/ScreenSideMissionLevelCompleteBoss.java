/*
 * Shows the side-mission completion sequence. enter credits the mission rewards and resets state,
 * then updateScreen drives a phase machine held in currentPhase: the clear skeleton animation
 * plays until its completion callback, the screen darkens, a stats panel slides in from the right,
 * and each stat counts up in turn through getIncrementalValue. After the stats have counted, a
 * timer slides the panel back out and the overlay fades. paintScreenGUI reads the shared panel
 * position and counted values every frame, so drawing follows the phase changes. Releasing the
 * continue button starts a short timer, after which ScreenLevelClear.showAdLeveLClear is called.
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
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.AreaInfo;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.shop.Time;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.inputmapping.InputToGameMapper;

import java.io.IOException;
import com.taltavik.newgameproject.Constants;

/**
 * Side mission complete screen. Plays the mission clear animation, then slides in a small stat panel.
 */
public class ScreenSideMissionLevelCompleteBoss extends Screen {

    /**
     * Scale for the row labels; the counted values use scaleForStats.
     */
    public static final float scaleForFonts = 0.7f;
    public static final float scaleForStats = 1.2f;
    public static Bitmap screenBitmap;

    /**
     * Target alpha of the dark overlay; enter lowers it to 190, and updateFadeInPhase waits for an
     * exact match with it.
     */
    public static int ALPHA_VALUE_MAX = 255;
    /**
     * The panel layout is held in statics, so every instance shares it; _initStatic and enter
     * reset these values.
     */
    public static float targetPos = GameManager.screenWidth / 2;
    /**
     * Current panel centre X; enter parks it at twice the screen width so the panel starts off
     * screen, and the panel phases lerp it.
     */
    public static float CENTER_X_OF_PANEL = 0;
    public static float CENTER_Y_OF_PANEL= GameManager.screenHeight / 2;
    /**
     * Left X of the row panels, kept 1.5 small-panel widths left of the centre. The panel phases
     * recompute it before moving the centre, so it trails the centre by one frame.
     */
    public static float POS_X_FIRST_COL = 0;

    public static final int noOfStatsToDisplay = 6;
    public static final float RANK_SCALE = 1.3f;
    public static final float SUCCESS_SCALE = 1.4f;

    public static final float MISSION_SCALE = 1.7f;

    /**
     * Length given to displayStatsTimer: how long the fully counted stats stay before the panel
     * slides out.
     */
    public static final int STATS_DISPLAY_TIME = 50000;
    /**
     * Phase ids stored in currentPhase and matched by the switch in updateScreen; showStats is 6,
     * not 5.
     */
    private static final int MissonClearAnimPhase = 0;
    private static final int fadingInPhase = 1;
    private static final int fadingOutPhase = 2;
    private static final int PanelInPhase = 3;
    private static final int PanelOUTPhase = 4;
    private static final int showStats = 6;
    private static final float STATS_GET_IN_TIMER = 1.0f;


    /**
     * Delays the panel-in sound; it is activated when the fade-in ends and plays the sound once
     * when it fires.
     */
    Timer playPanelInSoundTimer = new Timer(1.0f);
    public Timer getStatsInTimer;
    private int currentPhase;

    public Timer displayStatsTimer;

    //local
    private int tempAccuracyVal;
    private int tempNoOfDeaths;
    private int tempTimeLapsed;

    private GameFont gameFont;

    /**
     * Top Y of each table row, filled in initScreen.
     */
    private float[] positions;
    private String[] stats;
    public static final int NO_OF_STATS_TO_SHOW = 5;

    /**
     * Current overlay alpha, moved between 0 and ALPHA_VALUE_MAX by the fade phases.
     */
    private int blurBackgroundTransparency;
    private Timer stayAfterFadeOut;
    private boolean fadeOut;

    /**
     * Pause after each stat finishes counting. All rows share it, so while it runs no row
     * advances.
     */
    Timer spaceTimeBetweenTwoStatsIncrement = new Timer(1.0f);

    /**
     * Started when the continue button is released; when it fires, updateScreen hands over to the
     * ad view.
     */
    Timer changViewTimer = new Timer(0.5f);
    int chnageViewTo = -999;
    private SkeletonResources resources;
    private SpineSkeleton animation;
    GUIObject quit;

    boolean hasSetNextLevel;

    /**
     * Re-entry guard for _deallocateClass.
     */
    boolean blockDeallocation = false;
    int levelRank;

    public ScreenSideMissionLevelCompleteBoss(int key, GameView v) {
        super(key, v);

        // Assets load before initScreen because initScreen reads BitmapCacher.backPanel and the
        // continue button bitmaps.
        BitmapCacher.loadLevelClearAssests();
        initScreen();
        SoundManager.loadLevelClearSound();
    }

    /**
     * Disposes the shared screen bitmap and clears it, so a later call finds null and does
     * nothing.
     */
    public static void _deallocateStatic() {
        if(screenBitmap!=null){
            screenBitmap.dispose();
        }
        screenBitmap = null;
    }

    /**
     * Restores the static layout values, which enter and the panel phases change during the
     * sequence.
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
        // A nested call made while this instance is releasing returns at once, so nothing is
        // released twice.
        if (blockDeallocation) {
            return;
        } else {
            blockDeallocation = true;
        }
        if (getStatsInTimer != null) getStatsInTimer._deallocateClass();
        getStatsInTimer = null;
        if (displayStatsTimer != null) displayStatsTimer._deallocateClass();
        displayStatsTimer = null;
        if (playPanelInSoundTimer != null) playPanelInSoundTimer._deallocateClass();
        playPanelInSoundTimer = null;
        if (spaceTimeBetweenTwoStatsIncrement != null) spaceTimeBetweenTwoStatsIncrement._deallocateClass();
        spaceTimeBetweenTwoStatsIncrement = null;
        if (quit != null) quit._deallocateClass();
        quit = null;
        if (changViewTimer != null) changViewTimer._deallocateClass();
        changViewTimer = null;
        if (gameFont != null) gameFont.dispose();
        gameFont = null;
        if (stayAfterFadeOut != null) stayAfterFadeOut._deallocateClass();
        stayAfterFadeOut = null;
        if (animation != null) animation.dispose();
        animation = null;
        if (resources != null) resources.dispose();
        resources = null;
        // The superclass is released after this screen's own fields.
        super._deallocateClass();
        // The guard is cleared so that a later deallocation can run again.
        blockDeallocation = false;
    }

    @Override
    public void animationStateComplete(int trackIndex){
        // Completion of any track ends the clear animation; this callback is the only way out of
        // MissonClearAnimPhase.
        currentPhase = fadingInPhase;
    }
    @Override
    public void initScreen() {
        hasSetNextLevel = false;
        // The continue button sits at 90% of the screen width and height.
        quit = GUIObject.getToggleBitmapGUIObject(2223,
                (int) (GameManager.screenWidth * .9f),
                (int) (GameManager.screenHeight * .9f),
                new Bitmap[]{BitmapCacher.continueButton, BitmapCacher.continueButtonPressed});

        try {
            // The font is created once and kept across re-initialisation; a failed load is only
            // logged.
            if (gameFont == null) {
                gameFont = new GameFont("fonts/white/White");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        positions = new float[NO_OF_STATS_TO_SHOW];
        // Rows are spaced by the back panel height divided by 8 (5 rows plus 3). Example: a 400 px
        // panel on a 720 px screen gives height 50 and a first row at 360 - 200 + 125 = 285.
        float height = (BitmapCacher.backPanel.getHeight() / (NO_OF_STATS_TO_SHOW + 3));
        positions[0] = (GameManager.screenHeight / 2 - BitmapCacher.backPanel.getHeight() / 2 + height * 2.5f);


        if (resources == null) {
            resources = new SkeletonResources("Images/GUI/LevelClearScreen/missionClearAnim", 1f);
        }
        animation = new SpineSkeleton(this, resources);

        for (int i = 1; i < positions.length; i++) {
            // Each further row is one height plus 6 px lower; with the numbers above the rows sit
            // at 285, 341, 397, 453 and 509.
            positions[i] = positions[i - 1] + height + 6;
        }

        stats = new String[NO_OF_STATS_TO_SHOW];
        stats[0] = "ACCURACY";
        stats[1] = "DEATHS";
        stats[2] = "TIME LAPSED";
        stats[3] = "CASH EARNED";
        // The gold row exists only when Game.isPaid is false; otherwise stats[4] stays null and
        // paintScreenGUI skips that row.
        if (!Game.isPaid)
            stats[4] = "GOLD EARNED";

        getStatsInTimer = new Timer(STATS_GET_IN_TIMER);
        displayStatsTimer = new Timer(STATS_DISPLAY_TIME);
        stayAfterFadeOut = new Timer(2.0f);
    }


    int timeElapsed;

    @Override

    public void updateScreen() {
        if (buttonSelector != null) buttonSelector.update();
        // Once the change-view timer fires, the frame ends after the ad call and skips the phase
        // update and ScoreManager.update.
        if (changViewTimer.update()) {
            changViewTimer.deactivate();
            ScreenLevelClear.showAdLeveLClear();
            chnageViewTo = -999;
            return;
        }
        CollisionManager.detectCollision();

        switch (currentPhase) {
            case MissonClearAnimPhase:
                animation.skeleton.setX(GameManager.screenWidth / 2);
                animation.skeleton.setY(GameManager.screenHeight / 2);
                animation.updateFrame();
                break;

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
                // The first showStats frame moves the counter from -1 to 0, so row 0 starts
                // counting.
                if (CurrentIncrementalNumber == -1) {
                    //first Call
                    CurrentIncrementalNumber++;
                }
                // When the display timer fires, the panel starts sliding out and the panel-out
                // sound plays.
                if (displayStatsTimer.update()) {
                    currentPhase = PanelOUTPhase;
                    SoundManager.play(Constants.SOUND.PANEL_OUT, false);
                }
                // Counting runs only until the last row activates displayStatsTimer.
                if (!displayStatsTimer.isActive()) {
                    updateStats();
                }
                break;
        }
        ScoreManager.update();
    }

    private void updateStats() {
        // Rows are processed in the order 0, 1, 2, 4, 3. Gold (4) comes before cash (3), so when
        // cash completes, gold starts on the next frame.
        skipUpdate++;
        tempAccuracyVal = getIncrementalValue(0, (int) (ScoreManager.accTracker.getAccuracy()), tempAccuracyVal);
        tempNoOfDeaths = getIncrementalValue(1, ScoreManager.getNoOfDeathsInLevel(), tempNoOfDeaths);
        tempTimeLapsed = getIncrementalValue(2, timeElapsed, tempTimeLapsed);
        if (!Game.isPaid)
            tempGoldEarned = getIncrementalValue(4, (int) AreaInfo.selectedMisson.referencingMission.goldReward, tempGoldEarned);
        tempCashEarned = getIncrementalValue(3, (int) AreaInfo.selectedMisson.referencingMission.cashReward, tempCashEarned);
    }


    private int tempGoldEarned;
    private int tempCashEarned;

    @Override

    public void paintScreen(PolygonSpriteBatch spriteBatch) {
        // The level's polygon map stays drawn behind the GUI.
        PolygonMap.getInstance().paint(spriteBatch);
    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch spriteBatch) {
        // The skeleton is drawn only during its own phase.
        if (currentPhase == MissonClearAnimPhase)
            SpineSkeleton.paint(spriteBatch, animation.skeleton);

        // Full-screen black fill whose alpha is the fade value; at 0 it has no visible effect.
        Bitmap.fillColor(spriteBatch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, blurBackgroundTransparency);
        // The back panel is drawn every frame, centred on the shared panel centre; until the
        // slide-in it sits off screen.
        Bitmap.drawBitmap(spriteBatch, BitmapCacher.backPanel, CENTER_X_OF_PANEL - BitmapCacher.backPanel.getWidth() / 2, CENTER_Y_OF_PANEL - BitmapCacher.backPanel.getHeight() / 2);

        drawStringAtCenterOfPoint(spriteBatch, LevelInfo.currentGameMode.displayName, CENTER_X_OF_PANEL,
                (GameManager.screenHeight / 2 - BitmapCacher.backPanel.getHeight() * 0.42f), gameFont, MISSION_SCALE);
        drawStringAtCenterOfPoint(spriteBatch, "success".toUpperCase(), CENTER_X_OF_PANEL,
                (GameManager.screenHeight / 2 - BitmapCacher.backPanel.getHeight() * 0.32f), gameFont, SUCCESS_SCALE);

        //Table
        for (int i = 0; i < positions.length; i++) {
            // When the game is paid, the last row (gold) is left out of the table.
            if (Game.isPaid && i == positions.length - 1)
                continue;
            Bitmap.drawBitmap(spriteBatch, BitmapCacher.smallPanel, POS_X_FIRST_COL, positions[i]);
            gameFont.drawString(spriteBatch, stats[i], (POS_X_FIRST_COL + BitmapCacher.smallPanel.getWidth() * 0.07f),
                    positions[i] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForFonts, scaleForFonts);
        }
        // Values start at the horizontal midpoint of the back panel, measured from the row column.
        float statsPosX = POS_X_FIRST_COL + BitmapCacher.backPanel.getWidth() * .5f;
        gameFont.drawString(spriteBatch, tempAccuracyVal + " %", statsPosX, positions[0] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForStats, scaleForStats);

        gameFont.drawString(spriteBatch, tempNoOfDeaths + "", statsPosX, positions[1] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForStats, scaleForStats);
        gameFont.drawString(spriteBatch, Time.getTimeString_MMSS(tempTimeLapsed) + "", statsPosX, positions[2] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForStats, scaleForStats);

        if (!Game.isPaid)
            gameFont.drawString(spriteBatch, tempGoldEarned + " " + GameFont.SYMBOL_GOLD, statsPosX, positions[4] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForStats, scaleForStats);

        gameFont.drawString(spriteBatch, tempCashEarned + "", statsPosX, positions[3] + BitmapCacher.smallPanel.getHeight() / 2 - (gameFont.stringHeight() / 2) * scaleForStats, scaleForStats);

        // The continue button and its selector highlight are drawn only once the stats are
        // showing.
        if (currentPhase == showStats) {
            quit.paint(spriteBatch);
        }
        if (buttonSelector != null && currentPhase == showStats)
            buttonSelector.paint(spriteBatch);
    }

    public void drawStringAtCenterOfPoint(PolygonSpriteBatch spriteBatch, String str, float cateringx, float centeringy, GameFont font, float scale) {
        // Centres the text on the point using the scaled size. Example: a string 100 px wide at
        // scale 1.4 starts 70 px left of cateringx.
        font.drawString(str, spriteBatch, cateringx - (font.stringWidth(str) / 2) * scale, centeringy - (font.stringHeight() * scale) / 2, 255, 255, 255, 255, scale);
    }


    @Override

    public void enter() {
        InputToGameMapper.setGUIMode(true);
        // The play time is read once on entry, so the counted time does not change while the
        // screen is up.
        timeElapsed = ScoreManager.getCurrentTimeInSec();
        SoundManager.stopAll();
        MusicManager.stopMusicWithFadeOut();

        quit.visible = false;
        targetPos = GameManager.screenWidth / 2;
        // The panel starts two screen widths to the right, off screen, and slides in from there.
        CENTER_X_OF_PANEL = GameManager.screenWidth * 2;
        POS_X_FIRST_COL = CENTER_X_OF_PANEL - BitmapCacher.smallPanel.getWidth() * 1.5f;
        blurBackgroundTransparency = 0;
        currentPhase = MissonClearAnimPhase;
        // The overlay fades only to 190, so the map behind stays partly visible.
        ALPHA_VALUE_MAX = 190;

        animation.setAnimation(ScreenLevelClear.MISSION_CLEAR_1, 1);

        // The mission is marked complete and both rewards are credited each time enter runs.
        AreaInfo.selectedMisson.referencingArea.onMissionComplete(AreaInfo.selectedMisson.referencingMission);
        PlayerWallet.addCredits(AreaInfo.selectedMisson.referencingMission.cashReward, 1);
        PlayerWallet.addCredits(AreaInfo.selectedMisson.referencingMission.goldReward, 0);

        // The new selector holds only the continue button and forces it selected, so keyboard
        // input always targets it.
        buttonSelector = new ButtonSelector();
        buttonSelector.addButton(quit);
        buttonSelector.forceSetSelectableButton(quit);
    }

    @Override
    public void keyPressed(int keyCode) {
        if (buttonSelector != null) {
            buttonSelector.keyPressed(keyCode);
            // Key code 118 is turned into a pointer press at the selected button's screen
            // position, so keyboard confirmation follows the same path as a touch.
            if (keyCode == 118 && buttonSelector.getSelectedButton() != null)
                pointerPressed(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
        }
    }

    @Override

    public void mouseMoved(int x, int y) {
        if (buttonSelector != null) {
            buttonSelector.mouseMoved(x, y);
        }
    }

    @Override

    public void keyRepeated(int keyCode) {

    }

    @Override

    public void keyReleased(int keyCode) {
        if (buttonSelector != null) {
            buttonSelector.keyReleased(keyCode);
            if (keyCode == 118 && buttonSelector.getSelectedButton() != null)
                pointerReleased(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
        }
    }

    @Override

    public void pointerDragged(int pointerId, int x, int y) {

    }

    @Override

    public void handleSwipe(int swipeDir, int pointerId) {

    }

    @Override

    public void pointerPressed(int pointerId, int x, int y) {
        // Pressing only toggles the button image and plays a sound; the action happens on release.
        if (quit.containsPoint(x, y)) {
            quit.toggle();
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
        }
    }

    private boolean isPressed(int x, int y, Point point, Bitmap btn_left) {
        // The hit area runs from point.x across the bitmap width and is centred vertically on
        // point.y; the bounds are strict, so edge points miss.
        if (x > point.x && x < point.x + btn_left.getWidth()) {
            if (y > point.y - btn_left.getHeight() / 2 && y < point.y + btn_left.getHeight() / 2) {
                return true;
            }
        }
        return false;
    }

    @Override

    public void pointerReleased(int pointerId, int x, int y) {
        if (quit.containsPoint(x, y)) {
            // Release toggles the image back, starts the delayed view change and disables the
            // selector so no second press registers.
            quit.toggle();
            changViewTimer.activate();
            ScreenGameOver.setGUIDataOfLowPowerGun();
            buttonSelector.disable();
        }
    }

    @Override

    public void deallocate() {
        // Field cleanup is delegated to Deallocator.disposeFields.
        Deallocator.disposeFields(this, null, false);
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

    public void exit() {

    }

    @Override

    public void userSelectionReceived(int reqCode, int index, String[] choice) {

    }

    @Override

    public void userInputReceived(String text) {

    }

    private void updateFadeInPhase() {
        setAlphaValueForFadeIn();
        // Entering the panel phase requires the approach step to land exactly on ALPHA_VALUE_MAX.
        if (blurBackgroundTransparency == ALPHA_VALUE_MAX) {//completed fading In.
            // getStatsInTimer holds the panel still for one second before the slide begins.
            getStatsInTimer.activate();
            MusicManager.stopMusicWithFadeOut();
            currentPhase = PanelInPhase;
            playPanelInSoundTimer.activate();
        }
    }

    private void setAlphaValueForFadeIn() {
        // The alpha moves by 3 per frame toward the target.
        blurBackgroundTransparency = (int) Utility.approach(blurBackgroundTransparency, ALPHA_VALUE_MAX, 3);
    }

    private void updateFadeOutPhase() {
        blurBackgroundTransparency = (int) Utility.approach(blurBackgroundTransparency, 0, 3);
        if (blurBackgroundTransparency == 0) {//completed.
            // After the fade-out the phase returns to showStats.
            currentPhase = showStats;
        }
    }

    private void updatePanelInPhase() {
        if (!getStatsInTimer.isActive()) {
            // While the delay timer is inactive, the panel centre eases toward targetPos; within
            // 0.3 px it counts as arrived and the continue button appears.
            POS_X_FIRST_COL = CENTER_X_OF_PANEL - BitmapCacher.smallPanel.getWidth() * 1.5f;
            CENTER_X_OF_PANEL = Utility.lerp(CENTER_X_OF_PANEL, targetPos, 0.1f);
            if (Math.abs(CENTER_X_OF_PANEL - targetPos) < 0.3f) {
                quit.visible = true;
                currentPhase = showStats;
            }
        } else {
            // When the delay fires, the timer is deactivated, which starts the slide on the next
            // frame.
            if (getStatsInTimer.update()) {
                getStatsInTimer.deactivate();//start sliding the stats panel in.
            }
        }
        if (playPanelInSoundTimer.update()) {
            playPanelInSoundTimer.deactivate();
            SoundManager.play(Constants.SOUND.PANEL_IN, false);
        }
    }

    private void updatePanelOutPhase() {
        POS_X_FIRST_COL = CENTER_X_OF_PANEL - BitmapCacher.smallPanel.getWidth() * 1.5f;
        // Slide-out moves the centre toward 1.3 screen widths, off screen, then starts the
        // fade-out.
        CENTER_X_OF_PANEL = Utility.lerp(CENTER_X_OF_PANEL, GameManager.screenWidth * 1.3f, 0.08f);
        if (Math.abs(CENTER_X_OF_PANEL - GameManager.screenWidth * 1.3f) < 0.3f) {
            currentPhase = fadingOutPhase;
        }
    }


    /**
     * Incremented on every updateStats call.
     */
    int skipUpdate;

    /**
     * Returns the next shown value for row i, given its final value and its current shown value.
     * The row whose index equals CurrentIncrementalNumber counts up. Later rows are held at 0, and
     * earlier rows are held at their final value. While the shared pause timer runs, every row
     * keeps its current value.
     */
    private int getIncrementalValue(int i, int finalVal, int tempFinalValue) {
        if (spaceTimeBetweenTwoStatsIncrement.isActive()) {
            if (spaceTimeBetweenTwoStatsIncrement.update()) {
                spaceTimeBetweenTwoStatsIncrement.deactivate();
            }
        } else {
            if (i == CurrentIncrementalNumber) {
                // Rounding up keeps a fractional step from truncating back to the old value.
                tempFinalValue = (int) Math.ceil(Utility.lerp(tempFinalValue, finalVal, 0.8f));
                if (tempFinalValue >= finalVal) {
                    // The last row is 4 when unpaid and 3 when paid; finishing it starts
                    // displayStatsTimer once, which ends counting in updateScreen.
                    if (i == (Game.isPaid ? NO_OF_STATS_TO_SHOW - 2 : NO_OF_STATS_TO_SHOW - 1) && !displayStatsTimer.isActive() && currentPhase == showStats)
                        displayStatsTimer.activate();
                    CurrentIncrementalNumber++;
                    // Clamped so an overshoot from rounding never shows above the real figure.
                    tempFinalValue = finalVal;
                    SoundManager.stop(Constants.SOUND.LEVEL_CLEAR_STAT_INCREMENTAL);
                    SoundManager.play(Constants.SOUND.LEVEL_CLEAR_STAT_SHOWN, false);
                    spaceTimeBetweenTwoStatsIncrement.activate();
                } else {
                    // The looping count sound is restarted only when its stored instance is no
                    // longer playing, so it is not stacked each frame.
                    if (!SoundManager.isPlaying(Constants.SOUND.LEVEL_CLEAR_STAT_INCREMENTAL, soundInstance))
                        soundInstance =  SoundManager.play(Constants.SOUND.LEVEL_CLEAR_STAT_INCREMENTAL, true);
                }

            } else if (i > CurrentIncrementalNumber) {
                tempFinalValue = 0;
            } else {
                tempFinalValue = finalVal;
            }
        }
        return tempFinalValue;

    }

    /**
     * Handle of the looping count sound, used by the isPlaying check.
     */
    long soundInstance;

    /**
     * Index of the row now counting; -1 until the first showStats frame.
     */
    private int CurrentIncrementalNumber = -1;
}
