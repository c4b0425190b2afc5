/*
 * Runs the screen shown after a side mission ends. On enter it credits the mission's cash and gold
 * rewards, stops sound and plays a skeleton animation. When the animation reports completion,
 * updateScreen steps currentPhase through its phases in order: fade in a dark overlay, slide a
 * stats panel in from the right, then count each stat up one row at a time. paintScreenGUI draws
 * the panel from the shared static coordinates that the slide methods move each frame. Releasing
 * the continue button starts changViewTimer, and when it expires the screen calls
 * ScreenLevelClear.showAdLeveLClear.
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
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.inputmapping.InputToGameMapper;

import java.io.IOException;
import com.taltavik.newgameproject.Constants;

public class ScreenSideMissionLevelComplete extends Screen {
    /**
     * Target alpha for the overlay fade-in, which ends only when the overlay alpha equals this
     * value exactly; enter sets it to 190 and _initStatic sets it to 255.
     */
    public static int ALPHA_VALUE_MAX = 190;
    /**
     * X position that the panel centre lerps toward during the panel-in phase.
     */
    public static float targetPos = GameManager.screenWidth / 2;
    /**
     * Current x of the panel centre. It is static so the slide carries over between frames; enter
     * parks it at twice the screen width, off screen to the right.
     */
    public static float CENTER_X_OF_PANEL = 0;
    public static float CENTER_Y_OF_PANEL = GameManager.screenHeight / 2;
    /**
     * Left x of the label column, derived from the panel centre minus 1.5 small-panel widths, so
     * it follows the slide.
     */
    public static float POS_X_FIRST_COL = 0;
    public static Bitmap screenBitmap;
    /**
     * Run time of displayStatsTimer, which starts after the last row finishes counting; when it
     * expires the panel slides out.
     */
    public static final int STATS_DISPLAY_TIME = 50000;

    public static final int noOfStatsToDisplay = 7;


    /**
     * Phase ids held in currentPhase; the run order is 0, then 1, 3, 6, 4 and 2, and phase 2
     * returns to 6.
     */
    private static final int MissonClearAnimPhase = 0;
    private static final int fadingInPhase = 1;
    private static final int fadingOutPhase = 2;
    private static final int PanelInPhase = 3;
    private static final int PanelOUTPhase = 4;
    private static final int showStats = 6;
    /**
     * Delay after the fade-in before the panel starts to slide.
     */
    private static final float STATS_GET_IN_TIMER = 1;


    private int bestRank;
    private int bestWave;



    //stats

    private int tempEnemiesKilled;
    private int tempBossesKilled;
    private int tempMaxMulitplier;
    private int tempNoOfDeaths;
    int levelRank;
    private int tempAccuracyVal;
    private int tempHighestWave;
    /**
     * Displayed counters for rows 5 and 4: tempMoneySpend counts up to the gold reward and
     * tempRcEarned to the cash reward.
     */
    private int tempMoneySpend;
    private int tempRcEarned;


    /**
     * Row labels. Each index matches positions and the numberAt passed to getIncrementalValue.
     */
    private String[] stats;

    public static final float scaleForStats = 1.2f;
    public static final float scaleForFonts = 0.7f;
    public static final float MISSION_SCALE = 1.7f;

    public static final float RANK_SCALE = 1.3f;
    public static final float SUCCESS_SCALE = 1.4f;

    private SpineSkeleton animation;
    /**
     * Y of the top of each of the six stat rows, filled in by initScreen.
     */
    private float[] positions;
    private GameFont gameFont;
    GUIObject quit;
    public Timer getStatsInTimer;
    Timer playPanelInSoundTimer = new Timer(1);
    /**
     * Pause between one row finishing its count and the next row starting.
     */
    Timer spaceTimeBetweenTwoStatsIncrement = new Timer(1);
    public Timer displayStatsTimer;
    boolean hasSetNextLevel;
    private int currentPhase;
    /**
     * Started when the continue button is released; on expiry updateScreen leaves this screen.
     */
    Timer changViewTimer = new Timer(0.5f);


    int chnageViewTo = -999;
    /**
     * Alpha of the full-screen black overlay, stepped between 0 and ALPHA_VALUE_MAX.
     */
    private int blurBackgroundTransparency;
    private boolean fadeOut;
    private Timer stayAfterFadeOut;

    private SkeletonResources resources;
    /**
     * Stops _deallocateClass from re-entering itself while it is already releasing fields.
     */
    boolean blockDeallocation = false;
    /**
     * Index of the row now counting up; -1 until the stats phase first runs. Rows below it show
     * their final value and rows above it show 0.
     */
    private int CurrentIncrementalNumber = -1;
    int skipUpdate;

    /**
     * Assets are loaded first because initScreen reads the back panel height and the continue
     * button bitmaps from BitmapCacher.
     */
    public ScreenSideMissionLevelComplete(int id, GameView gv) {
        super(id, gv);
        BitmapCacher.loadLevelClearAssests();
        initScreen();
        SoundManager.loadLevelClearSound();

    }

    /**
     * Releases the shared screen bitmap and clears the reference, so a second call does nothing.
     */
    public static void _deallocateStatic() {
        if (screenBitmap != null) screenBitmap.dispose();
        screenBitmap = null;
    }


    /**
     * Resets the shared panel statics, which keep their values across screen instances.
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
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (getStatsInTimer != null) getStatsInTimer._deallocateClass();
        getStatsInTimer = null;
        if (displayStatsTimer != null) displayStatsTimer._deallocateClass();
        displayStatsTimer = null;
        if (playPanelInSoundTimer != null) playPanelInSoundTimer._deallocateClass();
        playPanelInSoundTimer = null;
        if (spaceTimeBetweenTwoStatsIncrement != null)
            spaceTimeBetweenTwoStatsIncrement._deallocateClass();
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


        // Own timers, font and skeleton are released before the base class cleans up.
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void animationStateComplete(int track) {
        // Callback from the skeleton when its animation ends; it leaves the animation phase for
        // the fade-in.
        currentPhase = fadingInPhase;
    }


    @Override
    public void initScreen() {

        hasSetNextLevel = false;

        // The continue button sits at 90% of the screen width and height and uses a normal and a
        // pressed bitmap.
        quit = GUIObject.getToggleBitmapGUIObject(2223, (int) (GameManager.screenWidth * 0.9f), (int) (GameManager.screenHeight * 0.9f), new Bitmap[]{BitmapCacher.continueButton, BitmapCacher.continueButtonPressed});

        try {
            // The font is created once and reused when initScreen runs again.
            if (gameFont == null) gameFont = new GameFont("fonts/white/White");
        } catch (IOException e) {
            e.printStackTrace();
        }

        positions = new float[6];
        // Rows are spaced by one eleventh of the panel height. The first row starts 3.5 spaces
        // below the panel top, and each later row is one space plus 7 pixels lower. For example,
        // with a panel 550 high on a 720 screen, the space is 50 and the rows are at 260, 317,
        // 374, 431, 488 and 545.
        float sep = BitmapCacher.backPanel.getHeight() / 11;
        positions[0] = (GameManager.screenHeight / 2 - BitmapCacher.backPanel.getHeight() / 2) + (3.5f * sep);
        for (int i = 1; i < positions.length; i++) {
            positions[i] = positions[i - 1] + sep + 7;
        }
        if (resources == null) resources = new SkeletonResources("Images/GUI/LevelClearScreen/missionClearAnim", 1);
        animation = new SpineSkeleton(this, resources);
        stats = new String[6];
        stats[0] = "NO. OF WAVES";
        stats[1] = "ACCURACY";
        stats[2] = "ENEMIES KILLED";
        stats[3] = "DEATHS";
        stats[4] = "CASH EARNED";
        // In the paid version stats[5] stays null; paintScreenGUI skips that row's label.
        if (!Game.isPaid) stats[5] = "GOLD EARNED";
        getStatsInTimer = new Timer(STATS_GET_IN_TIMER);
        displayStatsTimer = new Timer(STATS_DISPLAY_TIME);
        stayAfterFadeOut = new Timer(2);

    }

    @Override
    public void updateScreen() {
        if (buttonSelector != null) buttonSelector.update();
        // The change-view timer is checked first, and the rest of the frame is skipped once it
        // fires.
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
            case PanelInPhase:
                updatePanelInPhase();
                break;
            case PanelOUTPhase:
                updatePanelOutPhase();
                break;
            case fadingOutPhase:
                updateFadeOutPhase();
                break;
            case showStats:
                // The first frame of the stats phase starts the count-up on row 0.
                if (CurrentIncrementalNumber == -1) {
                    CurrentIncrementalNumber++;
                }

                // displayStatsTimer is only activated after the last row finishes; when it expires
                // the panel slides out with its sound.
                if (displayStatsTimer.update()) {
                    currentPhase = PanelOUTPhase;
                    SoundManager.play(Constants.SOUND.PANEL_OUT, false);
                }
                // Counting stops while the display timer runs, so the values stay frozen on
                // screen.
                if (!displayStatsTimer.isActive()) updateStats();

                break;
        }
        ScoreManager.update();
    }

    /**
     * Each frame asks getIncrementalValue for all six rows. Only the row equal to
     * CurrentIncrementalNumber advances; the others return 0 or their final value. Row 5 is
     * counted even in the paid version, and finishing it starts the display timer.
     */
    private void updateStats() {
        skipUpdate++;

        tempHighestWave = getIncrementalValue(0, PlayerProfile.getWavesCompleted(), tempHighestWave);
        tempAccuracyVal = getIncrementalValue(1, (int) ScoreManager.accTracker.getAccuracy(), tempAccuracyVal);
        tempEnemiesKilled = getIncrementalValue(2, (int) (ScoreManager.getEnemiesKilledExcludingBosses() + ScoreManager.getBossesKilled()), tempEnemiesKilled);
        tempNoOfDeaths = getIncrementalValue(3, ScoreManager.getNoOfDeathsInLevel(), tempNoOfDeaths);
        tempRcEarned = getIncrementalValue(4, (int) AreaInfo.selectedMisson.referencingMission.cashReward, tempRcEarned);
        tempMoneySpend = getIncrementalValue(5, (int) AreaInfo.selectedMisson.referencingMission.goldReward, tempMoneySpend);

    }

    @Override
    public void paintScreen(PolygonSpriteBatch spriteBatch) {
        PolygonMap.getInstance().paint(spriteBatch);
    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch spriteBatch) {
        // The skeleton is drawn only during the animation phase.
        if (currentPhase == 0) SpineSkeleton.paint(spriteBatch, animation.skeleton);
        Bitmap.fillColor(spriteBatch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, blurBackgroundTransparency);
        // The panel is drawn around CENTER_X_OF_PANEL, so the slide phases move it on screen.
        Bitmap.drawBitmap(spriteBatch, BitmapCacher.backPanel, (CENTER_X_OF_PANEL - (BitmapCacher.backPanel.getWidth() / 2)), (CENTER_Y_OF_PANEL - (BitmapCacher.backPanel.getHeight() / 2)));
        drawStringAtCenterOfPoint(spriteBatch, LevelInfo.currentGameMode.displayName, CENTER_X_OF_PANEL, (GameManager.screenHeight / 2 - BitmapCacher.backPanel.getHeight() * 0.42f), gameFont, MISSION_SCALE);
        drawStringAtCenterOfPoint(spriteBatch, "Success".toUpperCase(), CENTER_X_OF_PANEL, (GameManager.screenHeight / 2 - BitmapCacher.backPanel.getHeight() * 0.32f), gameFont, SUCCESS_SCALE);

        for (int i = 0; i < positions.length; i++) {
            // the paid version has no gold row
            if (!Game.isPaid || i != positions.length - 1) {
                Bitmap.drawBitmap(spriteBatch, BitmapCacher.smallPanel, POS_X_FIRST_COL, (positions[i]));
                gameFont.drawString(spriteBatch, stats[i], (POS_X_FIRST_COL) + BitmapCacher.smallPanel.getWidth() * 0.07f, (positions[i] + (BitmapCacher.smallPanel.getHeight() / 2) - gameFont.stringHeight() / 2 * scaleForFonts), scaleForFonts);
            }
        }

        // Values are drawn half a back-panel width to the right of the label column.
        float offsetXForValues = POS_X_FIRST_COL + BitmapCacher.backPanel.getWidth() * 0.5f;


        gameFont.drawString(spriteBatch, "" + tempHighestWave, offsetXForValues, (positions[0]) + BitmapCacher.smallPanel.getHeight() / 2 - gameFont.stringHeight() / 2 * scaleForStats, scaleForStats);
        gameFont.drawString(spriteBatch, (tempAccuracyVal) + " %", offsetXForValues, (positions[1]) + BitmapCacher.smallPanel.getHeight() / 2 - gameFont.stringHeight() / 2 * scaleForStats, scaleForStats);

        gameFont.drawString(spriteBatch, "" + tempEnemiesKilled, offsetXForValues, (positions[2]) + BitmapCacher.smallPanel.getHeight() / 2 - gameFont.stringHeight() / 2 * scaleForStats, scaleForStats);
        gameFont.drawString(spriteBatch, "" + (tempNoOfDeaths), offsetXForValues, (positions[3]) + BitmapCacher.smallPanel.getHeight() / 2 - gameFont.stringHeight() / 2 * scaleForStats, scaleForStats);
        gameFont.drawString(spriteBatch, tempRcEarned + " ", offsetXForValues, (positions[4]) + BitmapCacher.smallPanel.getHeight() / 2 - gameFont.stringHeight() / 2 * scaleForStats, scaleForStats);
        if (!Game.isPaid)
            gameFont.drawString(spriteBatch, "" + tempMoneySpend + " " + GameFont.SYMBOL_GOLD, offsetXForValues, (positions[5]) + BitmapCacher.smallPanel.getHeight() / 2 - gameFont.stringHeight() / 2 * scaleForStats, scaleForStats);


        // The continue button and its selector highlight appear only once the panel has settled.
        if (currentPhase == showStats) {
            quit.paint(spriteBatch);
        }

        if (buttonSelector != null && currentPhase == showStats) buttonSelector.paint(spriteBatch);
    }

    public void drawStringAtCenterOfPoint(PolygonSpriteBatch spriteBatch, String string, float cx, float cy, GameFont gameFont, float scale) {
        // Half the unscaled width times the scale gives the scaled half width. For example, a
        // width of 200 at scale 1.7 shifts the text 170 to the left of cx.
        float stringWidth = gameFont.stringWidth(string) / 2;
        gameFont.drawString(string, spriteBatch, cx - stringWidth * scale, (cy - (gameFont.stringHeight() * scale) / 2), 255, 255, 255, 255, scale);
    }

    @Override
    public void enter() {

        InputToGameMapper.setGUIMode(true);

        SoundManager.stopAll();

        MusicManager.stopMusicWithFadeOut();
        quit.visible = false;
        targetPos = GameManager.screenWidth / 2;
        // The panel starts off screen to the right, and the label column is placed relative to it.
        CENTER_X_OF_PANEL = GameManager.screenWidth * 2.0f;
        POS_X_FIRST_COL = CENTER_X_OF_PANEL - (BitmapCacher.smallPanel.getWidth() * 1.5f);
        blurBackgroundTransparency = 0;
        currentPhase = MissonClearAnimPhase;
        ALPHA_VALUE_MAX = 190;
        animation.setAnimation(ScreenLevelClear.MISSION_CLEAR_1, 1);
        // Rewards are credited as soon as the screen is entered, before any animation plays: cash
        // with the second argument 1 and gold with 0.
        AreaInfo.selectedMisson.referencingArea.onMissionComplete(AreaInfo.selectedMisson.referencingMission);

        PlayerWallet.addCredits(AreaInfo.selectedMisson.referencingMission.cashReward, 1);
        PlayerWallet.addCredits(AreaInfo.selectedMisson.referencingMission.goldReward, 0);
        // A new selector is built on each enter, with the continue button as its only button and
        // already selected.
        buttonSelector = new ButtonSelector();

        buttonSelector.addButton(quit);
        buttonSelector.forceSetSelectableButton(quit);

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
    public void keyPressed(int keyCode) {
        if (buttonSelector != null) {
            buttonSelector.keyPressed(keyCode);

            // Key code 118 on a selected button is passed on as a pointer press at that button's
            // screen position, so keys and pointers follow one path.
            if (keyCode == 118 && buttonSelector.getSelectedButton() != null) {
                pointerPressed(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
            }

        }
    }

    @Override
    public void keyReleased(int keyCode) {
        if (buttonSelector != null) {
            buttonSelector.keyReleased(keyCode);
            if (keyCode == 118 && buttonSelector.getSelectedButton() != null) {
                pointerReleased(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
            }
        }
    }

    @Override
    public void keyRepeated(int keyCode) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void mouseMoved(int x, int y) {
        if (buttonSelector != null) {
            buttonSelector.mouseMoved(x, y);
        }
    }

    @Override
    public void pointerPressed(int pointerId, int x, int y) {
        // The press toggles the button to its pressed look; pointerReleased toggles it back.
        if (quit.containsPoint(x, y)) {
            quit.toggle();
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
        }
    }

    private boolean isPressed(int x, int y, Point p, Bitmap b) {
        // Hit test that treats p as the bitmap's left edge and vertical centre, with strict
        // bounds, so the edges do not count.
        return (x > p.x && x < (p.x + b.getWidth()) && y > (p.y - b.getHeight() / 2) && y < (p.y + b.getHeight() / 2));
    }

    @Override
    public void pointerDragged(int x, int y, int finger) {
    }

    @Override
    public void pointerReleased(int pointerId, int x, int y) {
        if (quit.containsPoint(x, y)) {
            quit.toggle();
            // Leaving is delayed by changViewTimer, and the selector is disabled so further input
            // is ignored meanwhile.
            changViewTimer.activate();
            ScreenGameOver.setGUIDataOfLowPowerGun();
            buttonSelector.disable();
        }

    }

    @Override
    public void handleSwipe(int startX, int endX) {

    }

    @Override
    public void userInputReceived(String inputName) {

    }

    @Override
    public void userSelectionReceived(int id, int selectionIndex, String[] selectionNames) {

    }

    @Override
    public void deallocate() {
        // Releases the fields of this screen through Deallocator.
        Deallocator.disposeFields(this, null, false);
    }

    private void updateFadeInPhase() {

        setAlphaValueForFadeIn();
        // The fade-in ends only on exact equality with ALPHA_VALUE_MAX; then it starts both the
        // stats delay and the panel sound delay.
        if (blurBackgroundTransparency == ALPHA_VALUE_MAX) {
            getStatsInTimer.activate();
            MusicManager.stopMusicWithFadeOut();
            currentPhase = PanelInPhase;
            playPanelInSoundTimer.activate();
        }
    }

    private void setAlphaValueForFadeIn() {
        blurBackgroundTransparency = (int) Utility.approach(blurBackgroundTransparency, ALPHA_VALUE_MAX, 3);

    }

    private void updateFadeOutPhase() {
        // Fades the overlay out by steps of 3 per frame; at 0 the screen returns to the stats
        // phase.
        blurBackgroundTransparency = (int) Utility.approach(blurBackgroundTransparency, (float) 0.0, 3);

        if (blurBackgroundTransparency == 0) {
            currentPhase = showStats;
        }
    }

    private void updatePanelInPhase() {
        // The slide waits until getStatsInTimer has run out. The column x is taken from the centre
        // before the lerp, so it trails the panel by one frame.
        if (!getStatsInTimer.isActive()) {
            POS_X_FIRST_COL = CENTER_X_OF_PANEL - (BitmapCacher.smallPanel.getWidth() * 1.5f);
            CENTER_X_OF_PANEL = Utility.lerp(CENTER_X_OF_PANEL, targetPos, 0.1f);
            // The lerp never reaches the target exactly, so the slide ends once the centre is
            // within 0.3 of it, and the centre is not snapped.
            if (Math.abs(CENTER_X_OF_PANEL - targetPos) < 0.3f) {
                quit.visible = true;
                currentPhase = showStats;
            }

        } else {
            if (getStatsInTimer.update()) getStatsInTimer.deactivate();
        }

        // The panel-in sound plays once, when its own timer fires, independent of the slide.
        if (playPanelInSoundTimer.update()) {
            playPanelInSoundTimer.deactivate();
            SoundManager.play(Constants.SOUND.PANEL_IN, false);
        }
    }

    private void updatePanelOutPhase() {
        POS_X_FIRST_COL = CENTER_X_OF_PANEL - (BitmapCacher.smallPanel.getWidth() * 1.5f);
        // Slides the panel out toward 1.3 times the screen width at a slower rate of 0.08, then
        // switches to the fade-out within the same 0.3 tolerance.
        CENTER_X_OF_PANEL = Utility.lerp(CENTER_X_OF_PANEL, GameManager.screenWidth * 1.3f, 0.08f);
        if (Math.abs(CENTER_X_OF_PANEL - GameManager.screenWidth * 1.3f) < 0.3f)
            currentPhase = fadingOutPhase;
    }

    /**
     * Returns the value to show for row numberAt, given its real value and the value shown last
     * frame. For example, with CurrentIncrementalNumber at 2, rows 0 and 1 return their real
     * value, row 2 steps toward its real value, and rows 3 to 5 return 0.
     */
    private int getIncrementalValue(int numberAt, int originalStatValue, int sourceValue) {

        // During the pause between rows every call returns the shown value unchanged, and each of
        // these calls updates the pause timer.
        if (spaceTimeBetweenTwoStatsIncrement.isActive()) {
            if (spaceTimeBetweenTwoStatsIncrement.update()) {
                spaceTimeBetweenTwoStatsIncrement.deactivate();
            }
            return sourceValue;
        }

        if (numberAt == CurrentIncrementalNumber) {
            // Math.ceil rounds the step up, so the shown value never falls short of an integer
            // target because of truncation.
            sourceValue = (int) (Math.ceil(Utility.lerp((sourceValue), originalStatValue, 0.8f)));
            if (sourceValue >= originalStatValue) {

                // Finishing the last row starts the display timer, but only in the stats phase and
                // only if that timer is not already running.
                if (numberAt == positions.length - 1) {
                    if (!displayStatsTimer.isActive() && currentPhase == showStats)
                        displayStatsTimer.activate();
                }
                CurrentIncrementalNumber++;
                SoundManager.stop(Constants.SOUND.LEVEL_CLEAR_STAT_INCREMENTAL);
                SoundManager.play(Constants.SOUND.LEVEL_CLEAR_STAT_SHOWN, false);

                // The finished row is snapped to its exact value and the pause starts before the
                // next row counts.
                spaceTimeBetweenTwoStatsIncrement.activate();
                sourceValue = originalStatValue;
            } else {
                // The looping count sound is started only when the stored instance is not playing,
                // so frames do not stack copies of it.
                if (!SoundManager.isPlaying(Constants.SOUND.LEVEL_CLEAR_STAT_INCREMENTAL, soundInstance))
                    soundInstance = SoundManager.play(Constants.SOUND.LEVEL_CLEAR_STAT_INCREMENTAL, true);
            }
        } else if (numberAt > CurrentIncrementalNumber) sourceValue = 0;
        else sourceValue = originalStatValue;
        return sourceValue;
    }

    /**
     * Handle of the looping count-up sound, used to check whether it is still playing.
     */
    long soundInstance;
}
