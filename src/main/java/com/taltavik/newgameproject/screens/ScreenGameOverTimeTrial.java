/*
 * Runs the game-over screen for the wave-based time-trial mode, which slides a results panel over
 * the frozen level. On entry it records the best wave, submits the score, unlocks one achievement
 * tier, pays the wave reward and builds the keyboard button selector. Each frame, updateScreen
 * steps a phase machine: the backdrop darkens, the panel slides in, the stats count up one after
 * another, and later the panel slides out and the backdrop clears. Layout is kept in static fields
 * that paintScreenGUI reads. Button presses only toggle visuals; the release schedules a view
 * change through a half-second timer that updateScreen checks first.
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
import com.taltavik.newgameproject.ComboManager;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.menu.InGameRankCalculater;
import com.taltavik.newgameproject.menu.ViewStory;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Storage;
import com.taltavik.platform.inputmapping.InputToGameMapper;

public class ScreenGameOverTimeTrial extends Screen {
    public static Bitmap screenBitmap;
    static Point rewardPoint;
    public static int ALPHA_VALUE_MAX = 255;
    private static final float STATS_GET_IN_TIMER = 1;
    /**
     * Values held in currentPhase. The run goes 1 (fade in), 3 (panel in), 6 (count stats), 4
     * (panel out), 2 (fade out), and then back to 6.
     */
    private static final int fadingInPhase = 1;
    private static final int fadingOutPhase = 2;
    private static final int PanelInPhase = 3;
    private static final int PanelOUTPhase = 4;
    private static final int showStats = 6;
    /**
     * Resting centre X of the panel while it slides in; the slide-out target is 1.3 screen widths
     * instead.
     */
    public static float targetPos = GameManager.screenWidth / 2;
    public static float CENTER_X_OF_PANEL = 0;
    public static float CENTER_Y_OF_PANEL = GameManager.screenHeight / 2;
    public static float POS_X_FIRST_COL = 0;
    /**
     * How long finished stats stay up before the panel slides out. displayStatsTimer is only
     * started when the last counted value lands.
     */
    public final static int STATS_DISPLAY_TIME = 50000;
    /**
     * Seven labelled rows are drawn, but noOfStatsToDisplay is eight because the rank is counted
     * as index 7 after the rows.
     */
    public final static int NO_OF_STATS_TO_SHOW = 7;
    public final static float MISSION_SCALE = 1.7f;
    public final static float RANK_SCALE = 1.3f;
    public final static float SUCCESS_SCALE = 1.4f;
    public final static float scaleForFonts = 0.7f;
    public static final int noOfStatsToDisplay = 8;
    public final static float scaleForStats = 1.2f;
    Timer playPanelInSoundTimer = new Timer(STATS_GET_IN_TIMER);
    public Timer getStatsInTimer;
    public Timer displayStatsTimer;

    Timer spaceTimeBetweenTwoStatsIncrement = new Timer(STATS_GET_IN_TIMER);
    GUIObject restart;
    GUIObject quit;
    /**
     * Frame counter, so updateStats only does work on every third call.
     */
    int skipUpdate;
    int levelRank;
    Timer changViewTimer = new Timer(.5f);
    /**
     * -999 marks "no pending view change"; it is set back after the change fires.
     */
    int chnageViewTo = -999;
    private int currentPhase;

    private int blurBackgroundTransparency;
    private boolean fadeOut;
    private String[] stats;
    private float[] positions;
    private int tempAccuracyVal;
    private int tempEnemiesKilled;
    private int tempBossesKilled;
    private int tempNoOfDeaths;
    private int tempRcEarned;
    private int tempMoneySpend;
    private int tempRank;
    boolean blockDeallocation = false;
    /**
     * Index of the stat now counting. It is -1 before counting starts, 0 to 7 while counting, and
     * 8 once everything has landed.
     */
    private int CurrentIncrementalNumber = -1;
    private int tempHighestWave;
    private int bestWave;
    private int bestRank;
    private Timer stayAfterFadeOut;
    private GameFont gameFont;
    private GUIObject fbShare;
    long soundInstance;
    boolean hasSetNextLevel;

    /**
     * Resets the shared layout statics from the current screen size, because they are static and
     * keep the values of the previous run otherwise.
     */
    public static void _initStatic() {
        ALPHA_VALUE_MAX = 255;
        targetPos = GameManager.screenWidth / 2;
        CENTER_Y_OF_PANEL = GameManager.screenHeight / 2;
        CENTER_X_OF_PANEL = 0;
        POS_X_FIRST_COL = 0;
    }

    /**
     * Releases the shared screenshot and reward anchor, and nulls both so a later run starts
     * without them.
     */
    public static void _deallocateStatic() {
        if (screenBitmap != null) {
            screenBitmap.dispose();
        }
        screenBitmap = null;

        if (rewardPoint != null) rewardPoint._deallocateClass();
        rewardPoint = null;
    }

    /**
     * Assets are loaded before initScreen because initScreen sizes the rows and buttons from the
     * cached bitmaps.
     */
    public ScreenGameOverTimeTrial(int screenId, GameView parent) {
        super(screenId, parent);
        BitmapCacher.loadLevelClearAssests();
        initScreen();
        SoundManager.loadLevelClearSound();
    }

    @Override
    public void animationStateComplete(int id) {
        // Restores the fade ceiling to full opacity; enter lowers it to 190 for this screen.
        ScreenGameOverTimeTrial.ALPHA_VALUE_MAX = 255;
        fadeOut = true;
    }


    @Override

    public void initScreen() {
        hasSetNextLevel = false;
        // Restart sits at the lower left and quit at the lower right, both at 90% of screen
        // height. Each uses an on and off bitmap pair that toggle switches between.
        restart = GUIObject.getToggleBitmapGUIObject(222, (int) (GameManager.screenWidth * 0.1f), (int) (GameManager.screenHeight * 0.9f), new Bitmap[]{BitmapCacher.restartButtonOn, BitmapCacher.restartButtonOff});
        quit = GUIObject.getToggleBitmapGUIObject(2223, (int) (GameManager.screenWidth * 0.9f), (int) (GameManager.screenHeight * 0.9f), new Bitmap[]{BitmapCacher.quitButtonOn, BitmapCacher.quitButtonOff});
        // Only filled when empty, so a font set earlier survives a second initScreen.
        if (gameFont == null)
            gameFont = Game.font2;
        // Share button placed 1.3 button heights above restart and kept hidden until the stats
        // finish.
        fbShare = GUIObject.getToggleBitmapGUIObject(222, (int) restart.getX(), (int) (restart.getY() - 1.3f * restart.height), new Bitmap[]{BitmapCacher.facebookButton, BitmapCacher.facebookButtonPressed});
        fbShare.visible = false;
        positions = new float[NO_OF_STATS_TO_SHOW];
        // Rows are spaced by a fifteenth of the back panel's height plus 8 pixels. For example,
        // with a panel height of 600 and a screen height of 720, diff is 40, row 0 is at 360 - 300
        // + 180 = 240, and the next rows are at 288, 336 and so on.
        float diff = BitmapCacher.backPanel.getHeight() / 15;
        positions[0] = GameManager.screenHeight / 2 - BitmapCacher.backPanel.getHeight() / 2 + 4.5f * diff;
        for (int i = 1; i < positions.length; i++) {
            positions[i] = positions[i - 1] + diff + 8.0f;
        }
        stats = new String[NO_OF_STATS_TO_SHOW];
        stats[0] = "NO. OF WAVES";
        stats[1] = "ACCURACY";
        stats[2] = "ENEMIES KILLED";
        stats[3] = "BOSSES KILLED";
        stats[4] = "DEATHS";
        stats[5] = "MONEY EARNED";
        stats[6] = "GOLD REWARD";
        getStatsInTimer = new Timer(STATS_GET_IN_TIMER);
        displayStatsTimer = new Timer(STATS_DISPLAY_TIME);
        stayAfterFadeOut = new Timer(2);

    }

    @Override
    public void updateScreen() {
        // buttonSelector is only created in enter, so until then neither selector updates nor key
        // input run.
        if (buttonSelector != null)
            ButtonSelector.update();
        // A view change scheduled by a button release is carried out here. The rest of the frame
        // is skipped so nothing runs on the old screen after the switch.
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
            case showStats:
                // The first frame in this phase starts counting at stat 0.
                if (CurrentIncrementalNumber == -1) {
                    CurrentIncrementalNumber += 1;
                }
                // When the display timer fires, the panel leaves and counting is no longer driven.
                // Until the timer has been started, the stats keep counting.
                if (displayStatsTimer.update()) {
                    currentPhase = PanelOUTPhase;
                    SoundManager.play(Constants.SOUND.PANEL_OUT, false);
                }
                if (!displayStatsTimer.isActive()) {
                    updateStats();
                }
                break;
            case PanelOUTPhase:
                updatePanelOutPhase();
                break;
        }
        ScoreManager.update();

    }

    /**
     * Runs every third frame and passes each of the eight values through getIncrementalValue in
     * display order. Only the value at CurrentIncrementalNumber moves; earlier ones hold their
     * final number and later ones hold 0.
     */
    private void updateStats() {
        skipUpdate++;
        if (skipUpdate % 3 != 0)
            return;
        // The wave shown is getWavesCompleted() + 1, the same figure enter uses for the rank and
        // the best wave. The gold reward on the row below is looked up with the completed count
        // without the +1.
        tempHighestWave = getIncrementalValue(0, PlayerProfile.getWavesCompleted() + 1, tempHighestWave);
        tempAccuracyVal = getIncrementalValue(1, (int) ScoreManager.accTracker.getAccuracy(), tempAccuracyVal);
        tempEnemiesKilled = getIncrementalValue(2, (int) ScoreManager.getEnemiesKilledExcludingBosses(), tempEnemiesKilled);
        tempBossesKilled = getIncrementalValue(3, ScoreManager.getBossesKilled(), tempBossesKilled);
        tempNoOfDeaths = getIncrementalValue(4, ScoreManager.getNoOfDeathsInLevel(), tempNoOfDeaths);
        tempRcEarned = getIncrementalValue(5, (int) ComboManager.getRcEarnedFinal(), tempRcEarned);
        tempMoneySpend = getIncrementalValue(6, InGameRankCalculater.getRewardForWave(PlayerProfile.getWavesCompleted()), tempMoneySpend);
        tempRank = getIncrementalValue(7, levelRank, tempRank);
        // Once all eight values have landed, the share button appears, but only if no screenshot
        // is held yet and neither of the two Game build flags is set.
        if (CurrentIncrementalNumber == noOfStatsToDisplay) {
            if (screenBitmap == null) {
                fbShare.visible = true;
                if (Game.isPaid || Game.isFireTvBuild) {
                    fbShare.visible = false;
                }
            }

        }
    }

    /**
     * Marks the current level completed. On the last level of the episode it goes to the story
     * view with the end story flagged; otherwise it goes to level select.
     */
    private void setNextLevel() {
        LevelInfo.getCurrentLevel().setLevelCompleted(true);
        if (LevelInfo.getCurrentLevel().getID() != LevelInfo.lastLevelOfEpisode) {
            Game.changeView(Constants.VIEW_LEVEL_SELECT);
        } else {//if it is last level of episode
            ViewStory.showEndStory = true; // Setting this to true will help in launching end story.
            Game.changeView(Constants.VIEW_STORY_VIEW);
        }
    }

    @Override
    public void paintScreen(PolygonSpriteBatch polygonSpriteBatch) {
        PolygonMap.getInstance().paint(polygonSpriteBatch);

    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch polygonSpriteBatch) {
        // Black overlay whose alpha is the fade value, so the level painted by paintScreen shows
        // through it.
        Bitmap.fillColor(polygonSpriteBatch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, blurBackgroundTransparency);
        Bitmap.drawBitmap(polygonSpriteBatch, BitmapCacher.backPanel, CENTER_X_OF_PANEL - BitmapCacher.backPanel.getWidth() / 2, CENTER_Y_OF_PANEL - BitmapCacher.backPanel.getHeight() / 2);
        // Headings are centred on the panel's moving X but placed on fixed fractions of the panel
        // height above screen centre, so they slide with the panel.
        drawStringAtCenterOfPoint(polygonSpriteBatch, LevelInfo.currentGameMode.displayName, CENTER_X_OF_PANEL, GameManager.screenHeight / 2 - BitmapCacher.backPanel.getHeight() * 0.42f, gameFont, MISSION_SCALE);
        drawStringAtCenterOfPoint(polygonSpriteBatch, "GAME OVER", CENTER_X_OF_PANEL, GameManager.screenHeight / 2 - BitmapCacher.backPanel.getHeight() * 0.32f, gameFont, SUCCESS_SCALE);
        for (int i = 0; i < positions.length; i++) {
            Bitmap.drawBitmap(polygonSpriteBatch, BitmapCacher.smallPanel, POS_X_FIRST_COL, positions[i]);
            // Labels start 7% into each row panel and are vertically centred using the font height
            // scaled by scaleForFonts.
            gameFont.drawString(polygonSpriteBatch, stats[i], POS_X_FIRST_COL + BitmapCacher.smallPanel.getWidth() * 0.07f, positions[i] + BitmapCacher.smallPanel.getHeight() / 2 - gameFont.stringHeight() / 2 * scaleForFonts, scaleForFonts);
        }
        // Values start halfway across the back panel from the row's left edge and use the larger
        // stats scale.
        float posX = POS_X_FIRST_COL + BitmapCacher.backPanel.getWidth() * 0.5f;
        gameFont.drawString(polygonSpriteBatch, tempHighestWave + "" + "  ( Best : " + bestWave + " )", posX, positions[0] + BitmapCacher.smallPanel.getHeight() / 2 - gameFont.stringHeight() / 2 * scaleForStats, scaleForStats);
        gameFont.drawString(polygonSpriteBatch, tempAccuracyVal + "" + " %", posX, positions[1] + BitmapCacher.smallPanel.getHeight() / 2 - gameFont.stringHeight() / 2 * scaleForStats, scaleForStats);
        gameFont.drawString(polygonSpriteBatch, tempEnemiesKilled + "", posX, positions[2] + BitmapCacher.smallPanel.getHeight() / 2 - gameFont.stringHeight() / 2 * scaleForStats, scaleForStats);
        gameFont.drawString(polygonSpriteBatch, tempBossesKilled + "", posX, positions[3] + BitmapCacher.smallPanel.getHeight() / 2 - gameFont.stringHeight() / 2 * scaleForStats, scaleForStats);
        gameFont.drawString(polygonSpriteBatch, tempNoOfDeaths + "", posX, positions[4] + BitmapCacher.smallPanel.getHeight() / 2 - gameFont.stringHeight() / 2 * scaleForStats, scaleForStats);
        gameFont.drawString(polygonSpriteBatch, tempRcEarned + " ", posX, positions[5] + BitmapCacher.smallPanel.getHeight() / 2 - gameFont.stringHeight() / 2 * scaleForStats, scaleForStats);
        gameFont.drawString(polygonSpriteBatch, tempMoneySpend + " " + GameFont.SYMBOL_GOLD, posX, positions[6] + BitmapCacher.smallPanel.getHeight() / 2 - gameFont.stringHeight() / 2 * scaleForStats, scaleForStats);
        // The rank letter comes from the counted tempRank, so it changes while index 7 counts. The
        // best rank is fixed from the stored best wave.
        drawStringAtCenterOfPoint(polygonSpriteBatch, "RANK " + " " + InGameRankCalculater.getRankLetter(tempRank), CENTER_X_OF_PANEL, GameManager.screenHeight * 0.83f, gameFont, RANK_SCALE);
        drawStringAtCenterOfPoint(polygonSpriteBatch, "BEST RANK" + "  " + InGameRankCalculater.getRankLetter(bestRank), CENTER_X_OF_PANEL, GameManager.screenHeight * 0.89f, gameFont, RANK_SCALE);
        // Buttons are only painted in the stats phase, so they disappear again while the panel
        // slides out.
        if (currentPhase == showStats) {
            restart.paint(polygonSpriteBatch);
            quit.paint(polygonSpriteBatch);
            fbShare.paint(polygonSpriteBatch);
            if (buttonSelector != null) ButtonSelector.paint(polygonSpriteBatch);
        }
        // quit becomes visible when the panel arrives, so the reward table appears only after
        // that, and never when the game is paid.
        if(!Game.isPaid && quit.visible)
            drawRewards(polygonSpriteBatch, gameFont, BitmapCacher.backPanel);

    }

    /**
     * Centres the text on (x, y) by moving it back half its scaled width and up half its scaled
     * font height, then draws it in opaque white.
     */
    public void drawStringAtCenterOfPoint(PolygonSpriteBatch polygonSpriteBatch, String s, float x, float y, GameFont font, float scale) {
        font.drawString(s, polygonSpriteBatch, x - ((font.stringWidth(s) / 2) * scale), (y - (font.stringHeight() * scale) / 2), 255, 255, 255, 255, scale);
    }

    @Override
    public void enter() {
        InputToGameMapper.setGUIMode(true);
        SoundManager.stopAll();
        MusicManager.stopMusicWithFadeOut();
        SoundManager.play(Constants.SOUND.GUI_GAME_OVER, false);
        restart.visible = quit.visible = false;
        targetPos = GameManager.screenWidth / 2;
        // The panel starts two screen widths to the right and slides in from there; the first
        // column is kept 1.5 row-panel widths left of the centre.
        CENTER_X_OF_PANEL = GameManager.screenWidth * 2.0f;
        POS_X_FIRST_COL = CENTER_X_OF_PANEL - 1.5f * BitmapCacher.smallPanel.getWidth();
        blurBackgroundTransparency = 0;
        currentPhase = fadingInPhase;
        // This screen fades the backdrop to 190 rather than full opacity.
        ALPHA_VALUE_MAX = 190;
        levelRank = InGameRankCalculater.getRank(PlayerProfile.getWavesCompleted()+1);
        // The stored best is read with a default of "0", so the first run always counts as a new
        // best and is saved and submitted.
        if (Integer.parseInt(Storage.readData("BestWave_TimeTrial", "0")) < PlayerProfile.getWavesCompleted()+1) {
            PlayerProfile.bestWaveSavior = PlayerProfile.getWavesCompleted()+1;
            Storage.saveData("BestWave_TimeTrial", "" + (PlayerProfile.getWavesCompleted()+1));
	        Game.submitScore(Constants.ID_LEADER_BOARD_SAVIOR, PlayerProfile.bestWaveSavior);
        }
        // Re-read after any save, so bestWave and bestRank include this run.
        bestWave = Integer.parseInt(Storage.readData("BestWave_TimeTrial", "0"));
        bestRank = InGameRankCalculater.getRank(bestWave);
        // An else-if chain, so only the highest tier reached is unlocked in one run. For example,
        // 55 waves unlocks only the 50 tier.
        if (PlayerProfile.getWavesCompleted()+1 >= 100)
	        Game.unlockAchivement("YOUR_ACHIEVEMENT_ID_SAVIOR_100");
		else if (PlayerProfile.getWavesCompleted()+1 >= 50)
	        Game.unlockAchivement("YOUR_ACHIEVEMENT_ID_SAVIOR_50");
		else if (PlayerProfile.getWavesCompleted()+1 >= 30)
	        Game.unlockAchivement("YOUR_ACHIEVEMENT_ID_SAVIOR_30");
	    else if (PlayerProfile.getWavesCompleted()+1 >= 20)
	        Game.unlockAchivement("YOUR_ACHIEVEMENT_ID_SAVIOR_20");
	    else if (PlayerProfile.getWavesCompleted()+1 >= 10)
	        Game.unlockAchivement("YOUR_ACHIEVEMENT_ID_SAVIOR_10");

        // Credits are added once per entry into this screen, and only the second argument depends
        // on the paid flag.
        if (Game.isPaid) {
            PlayerWallet.addCredits(InGameRankCalculater.getRewardForWave(PlayerProfile.getWavesCompleted()),1);
        } else {
            PlayerWallet.addCredits(InGameRankCalculater.getRewardForWave(PlayerProfile.getWavesCompleted()),0);
        }


        buttonSelector = new ButtonSelector();
        ButtonSelector.addButton(restart);
        ButtonSelector.addButton(quit);
        // Restart is the initial keyboard selection.
        ButtonSelector.forceSetSelectableButton(restart);
        
    }

    @Override
    public void keyPressed(int keyCode) {
        if (buttonSelector != null) {
            ButtonSelector.keyPressed(keyCode);
            // For key code 118, the selected button is pressed as if touched at its screen
            // position, so keys go through the same hit tests as the pointer.
            if (keyCode == 118) {
                if (buttonSelector.getSelectedButton() != null)
                    pointerPressed(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
            }
        }

    }

    @Override
    public void keyReleased(int keyCode) {
        if (buttonSelector != null) {
            ButtonSelector.keyReleased(keyCode);
            if (keyCode == 118) {
                if (buttonSelector.getSelectedButton() != null)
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
    public void pointerPressed(int id, int x, int y) {
        // Pressing only toggles the button's look and plays a sound; the action itself waits for
        // the release.
        if (restart.containsPoint(x, y)) {
            restart.toggle();
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
        } else if (quit.containsPoint(x, y)) {
            quit.toggle();
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
        } else if (fbShare.containsPoint(x, y)) {
            // The new screenshot replaces and disposes the old one. Any failure is printed and
            // ignored, so the button still toggles and sounds.
            try {
                Bitmap shot = Bitmap.getScreenShot();
                if (screenBitmap != null) {
                    screenBitmap.dispose();
                }
                screenBitmap = shot;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            fbShare.toggle();
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
        }
    }

    /**
     * Hit-test for a box the size of smallPanel whose left edge is at rewardPoint.x and which is
     * centred vertically on rewardPoint.y. The comparisons are strict, so points on an edge do not
     * count.
     */
    private boolean isPressed(int x, int y, Point rewardPoint, Bitmap smallPanel) {
        return x > rewardPoint.x && x < rewardPoint.x + smallPanel.getWidth() && y > rewardPoint.y - smallPanel.getHeight() / 2 && y < rewardPoint.y + smallPanel.getHeight() / 2;
    }

    @Override
    public void pointerDragged(int i, int i1, int i2) {

    }


    @Override
    public void pointerReleased(int id, int x, int y) {
        // Restart schedules view 500 and keeps the current game mode by setting it again from its
        // display name. The switch happens when changViewTimer fires in updateScreen.
        if (restart.containsPoint(x, y)) {
            restart.toggle();
            chnageViewTo = 500;
            changViewTimer.activate();
            LevelInfo.setGameMode(LevelInfo.currentGameMode.displayName);
        } else if (quit.containsPoint(x, y)) {
            quit.toggle();
            chnageViewTo = Constants.VIEW_LEVEL_SELECT;
            changViewTimer.activate();
        ScreenGameOver.setGUIDataOfLowPowerGun();
        }
        // Any button still in state 1, for example one pressed and then released elsewhere, is
        // toggled back so no button stays drawn as pressed.
        if (restart.stateIndex == 1)
            restart.toggle();
        if (quit.stateIndex == 1)
            quit.toggle();
        if(fbShare.stateIndex ==1)
            fbShare.toggle();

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
    public void userInputReceived(String s) {

    }

    @Override
    public void userSelectionReceived(int i, int i1, String[] strings) {

    }

    @Override
    public void deallocate() {
        Deallocator.disposeFields(this,null,false);
    }

    private void updateFadeInPhase() {
        setAlphaValueForFadeIn();
        // The phase only advances when approach lands exactly on the ceiling. Stepping by 3 toward
        // 190 takes about 64 frames.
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
        blurBackgroundTransparency = (int) Utility.approach(blurBackgroundTransparency, 0, 3f);
        if (blurBackgroundTransparency == 0) {
            currentPhase = showStats;
        }
    }

    private void updatePanelInPhase() {
        // The panel waits for getStatsInTimer before moving. Each frame it then moves a tenth of
        // the remaining distance and counts as arrived within 0.3 pixels.
        if (!getStatsInTimer.isActive()) {
            // The column X is taken from the centre before this frame's move, so the rows lag the
            // panel by one step.
            POS_X_FIRST_COL = CENTER_X_OF_PANEL - 1.5f * BitmapCacher.smallPanel.getWidth();
            CENTER_X_OF_PANEL = Utility.lerp(CENTER_X_OF_PANEL, targetPos, 0.1f);
            if (Math.abs(CENTER_X_OF_PANEL - targetPos) < 0.3f) {
                restart.visible = quit.visible = true;
                currentPhase = showStats;
            }
        } else {
            if (getStatsInTimer.update()) getStatsInTimer.deactivate();
        }
        // The slide-in sound is played on its own timer, independent of the panel's movement.
        if (playPanelInSoundTimer.update()) {
            playPanelInSoundTimer.deactivate();
            SoundManager.play(Constants.SOUND.PANEL_IN, false);
        }
    }

    private void updatePanelOutPhase() {
        POS_X_FIRST_COL = CENTER_X_OF_PANEL - 1.5f * BitmapCacher.smallPanel.getWidth();
        // Slides toward 1.3 screen widths at 8% of the gap per frame, then hands over to the
        // backdrop fade-out.
        CENTER_X_OF_PANEL = Utility.lerp(CENTER_X_OF_PANEL, GameManager.screenWidth * 1.3f, 0.08f);
        if (Math.abs(CENTER_X_OF_PANEL - GameManager.screenWidth * 1.3f) < 0.3f) {
            currentPhase = fadingOutPhase;

        }
    }

    // Counts the stat at statsOrder up towards originalVal; earlier stats show their final value, later ones 0.
    private int getIncrementalValue(int statsOrder, int originalVal, int tempVal) {
        // While the pause between stats runs, every call returns its value unchanged and advances
        // the pause timer.
        if (spaceTimeBetweenTwoStatsIncrement.isActive()) {
            if (spaceTimeBetweenTwoStatsIncrement.update()) {
                spaceTimeBetweenTwoStatsIncrement.deactivate();
            }
            return tempVal;
        }
        if (statsOrder == CurrentIncrementalNumber) {
            // Rounding up with ceil makes the count reach its target. If lerp covers 80% of the
            // gap, counting from 0 to 10 gives 8 and then 10. A target of 0 or below lands on the
            // first call.
            tempVal = (int) Math.ceil(Utility.lerp(tempVal, originalVal, 0.8f));
            if (tempVal >= originalVal) {
                // Finishing the last index starts the display timer, which ends counting in
                // updateScreen.
                if (statsOrder == noOfStatsToDisplay - 1) {
                    if (!displayStatsTimer.isActive() && currentPhase == showStats)
                        displayStatsTimer.activate();
                }
                CurrentIncrementalNumber += 1;
                SoundManager.stop(Constants.SOUND.LEVEL_CLEAR_STAT_INCREMENTAL);
                SoundManager.play(Constants.SOUND.LEVEL_CLEAR_STAT_SHOWN, false);
                spaceTimeBetweenTwoStatsIncrement.activate();
                return originalVal;
            }
            // The looping count sound is restarted only when the stored instance has stopped, so
            // it is not stacked each frame.
            if (!SoundManager.isPlaying(Constants.SOUND.LEVEL_CLEAR_STAT_INCREMENTAL,soundInstance)){
                soundInstance = SoundManager.play(Constants.SOUND.LEVEL_CLEAR_STAT_INCREMENTAL,true);
            }
            return tempVal;
        }
        // Stats after the current one read 0 until their turn; earlier ones return their final
        // value.
        if (statsOrder > CurrentIncrementalNumber) return 0;
        return originalVal;
    }

    /**
     * Static, and each call replaces rewardPoint with a new Point that is used as a moving cursor.
     * _deallocateStatic releases the last one.
     */
    public static void drawRewards(PolygonSpriteBatch polygonSpriteBatch,GameFont font,Bitmap backPanel){
        rewardPoint = new Point(GameManager.screenWidth * 0.8f, GameManager.screenHeight * 0.1f);
        Bitmap.drawBitmap(polygonSpriteBatch, backPanel, rewardPoint.x, rewardPoint.y, 0, 0, 0, 0.35f, 0.85f);
        rewardPoint.y += GameManager.screenHeight*0.05f;
        // The title is centred over 35% of the back panel's width, matching the scale the panel is
        // drawn at.
        font.drawString("Rewards", polygonSpriteBatch, (int) (rewardPoint.x + (backPanel.getWidth()*0.35/2) - font.stringWidth("Rewards")/2), rewardPoint.y + GameManager.screenHeight*0.05f);
        rewardPoint.y+=GameManager.screenHeight*0.16f;
        // Twelve rows for waves 5, 10, up to 60. Across each row the cursor moves 7, 2 and 2 font
        // heights between the label, arrow, amount and gold symbol, and it moves down 2 font
        // heights per row.
        for(int aa = 1;aa <=12;aa++) {
            rewardPoint.x = GameManager.screenWidth * 0.82f;
            font.drawString("WAVE "+aa*5,polygonSpriteBatch,rewardPoint.x,rewardPoint.y);
            rewardPoint.x+=(float)font.stringHeight()*7;
            font.drawString("->",polygonSpriteBatch,(int)rewardPoint.x,(int)rewardPoint.y,255,255,0,255);
            rewardPoint.x+=(float)font.stringHeight()*2;
            font.drawString(""+InGameRankCalculater.getRewardForWave(aa*5),polygonSpriteBatch,rewardPoint.x,rewardPoint.y);
            rewardPoint.x+=(float)font.stringHeight()*2;
            font.drawString(GameFont.SYMBOL_GOLD,polygonSpriteBatch,rewardPoint.x,rewardPoint.y);
            rewardPoint.y+=(float)font.stringHeight()*2;
        }
    }

    @Override
    public void handleSwipe(int SwipeDirection, int currentPage) {

    }
}
