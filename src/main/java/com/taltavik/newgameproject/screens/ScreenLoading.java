/*
 * Loading is split across frames. The first updateScreen only starts the platform loading thread.
 * The next call runs every load step in one pass and records percent milestones through
 * setProgress. Meanwhile paintScreenGUI eases the drawn bar, tempLoadingBarProgress, toward the
 * static target loadingBarProgress. updateScreen keeps checking the drawn bar and switches
 * ViewGameplay away from this screen once the bar is nearly full. Bar values are pixels of the
 * frame's width, set in initScreen, which therefore has to run before setProgress. exit releases
 * the bitmaps and points.
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.FireVFX;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.ScreenWarning;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;

/**
 * Loading screen of the side-scrolling shooter (ViewGameplay, screen 400). On the loading thread
 * it builds the gameplay screens, loads sounds, bitmaps and VFX pools, builds the level's map and
 * the HUD, then hands over to plain gameplay once the drawn bar is full. Its counterpart for the
 * street race is StreetRacer.Screens.ScreenLoading.
 */
public class ScreenLoading extends Screen {
    /**
     * Target fill width in pixels. It is written by setProgress and clamped to the frame width in
     * paintScreen.
     */
    public static float loadingBarProgress;
    /**
     * True from enter until exit.
     */
    public static boolean loadingScreenIsActive;

    /**
     * Width of the bar frame in pixels, which is the value of a full bar.
     */
    private int LOADING_BAR_PROGRESS_MAX;
    private Bitmap backPanel;
    private Bitmap loadingBarFill;
    private Bitmap barFrame;
    private Point framePos;
    private Point loadingBarFillPos;
    /**
     * Fraction of the remaining gap the drawn bar covers on each paint. It is raised once loading
     * ends.
     */
    float lerpStep = 0.01f;
    /**
     * Fill width actually drawn, trailing loadingBarProgress.
     */
    float tempLoadingBarProgress;
    /**
     * Set once the load pass succeeds, so the pass never runs twice.
     */
    private boolean gameLoaded;
    private boolean isloadingthreadStarted;
    boolean blockDeallocation = false;

    public ScreenLoading(int id, GameView gameView) {
        super(id, gameView, "screenLoading");
    }

    public static void _deallocateStatic() {
    }

    @Override
    public void _deallocateClass() {
        // Guard against re-entry while the fields are being released.
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (loadingBarFillPos != null) loadingBarFillPos._deallocateClass();
        loadingBarFillPos = null;
        if (framePos != null) framePos._deallocateClass();
        framePos = null;
        if (backPanel != null) backPanel.dispose();
        backPanel = null;
        if (loadingBarFill != null) loadingBarFill.dispose();
        loadingBarFill = null;
        if (barFrame != null) barFrame.dispose();
        barFrame = null;
        // The base class's buttonSelector is released here as well.
        if (buttonSelector != null) buttonSelector._deallocateClass();
        buttonSelector = null;
        blockDeallocation = false;
    }

    @Override
    public void initScreen() {
        // The packing mode is set before the three bitmaps below are created.
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        try {
            backPanel = new Bitmap(Game.isTv ? "Images/GUI/Title/loadingTV.png" : "Images/GUI/Title/loading.png");
            loadingBarFill = new Bitmap("Images/GUI/LoadingScreen/loadingframefill.png");
            barFrame = new Bitmap("Images/GUI/LoadingScreen/loadingbarframe.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        framePos = new Point(GameManager.screenWidth * 0.5f, GameManager.screenHeight * 0.8f);
        // The frame is centred on framePos.x, so its left edge, where the fill starts, is x minus
        // half the frame width.
        loadingBarFillPos = new Point(framePos.x - barFrame.getWidth() / 2f, framePos.y);
        LOADING_BAR_PROGRESS_MAX = barFrame.getWidth();
        // The target restarts at 0 each time the screen is initialised.
        loadingBarProgress = 0f;
    }

    @Override
    public void updateScreen() {
        try {
            // The first update only starts the loading thread; the loading itself runs on a later
            // call.
            if (!isloadingthreadStarted) {
                PlatformService.startLoadingThread();
                isloadingthreadStarted = true;
                return;
            }
            if (!gameLoaded) {
                BitmapCacher.pixelBitmap = new Bitmap("donotdelete/pixel.png");
                ViewGameplay.loadConfigFiles();
                ScoreManager.init();
                PlayerInventory.onLevelLaunch();
                setProgress(5);
                // This call also raises progress to 10 and then 20 partway through.
                loadViewGamePlayScreens();
                setProgress(30);
                SoundManager.loadGeneralSounds();
                SoundManager.loadPlayerSounds();
                SoundManager.loadPlayerGunSounds();
                SoundManager.loadSmallGuyDieSounds();
                SoundManager.loadBigFatDieSounds();
                setProgress(40);
                BitmapCacher.loadGeneralBitmaps();
                BitmapCacher.loadPlayerAirSkeleton();
                BitmapCacher.loadPlayerWaterSkeleton();
                BitmapCacher.loadPlayerLandSkeleton();
                BitmapCacher.loadVFX(false);
                BitmapCacher.loadDirection();
                VFX.initVFXPool();
                AdditiveVFX.initAdditiveVFXPool();
                FireVFX.initFireVFXPool();
                setProgress(60);
                ViewGameplay.initializePolygonMap();
                setProgress(85);
                HUDManager.init();
                ControllerManager.init(false);
                // This needs ViewGameplay.playerQuery to have a primary player by this point; its
                // player number selects the controller slot.
                ControllerManager.setListener(ViewGameplay.playerQuery.getPrimaryPlayer(), ViewGameplay.playerQuery.getPrimaryPlayer().playerNumber);
                // The target now equals the full frame width.
                setProgress(100);
                // Once loading is done the drawn bar catches up ten times faster.
                lerpStep = 0.1f;
                // If the drawn bar is already within 5 px of the target, a step of 1 makes the
                // next paint jump straight to it.
                if (Math.abs(tempLoadingBarProgress - loadingBarProgress) < 5) {
                    lerpStep = 1f;
                }
                gameLoaded = true;
                // A successful pass stops the loading thread here; a failed pass is handled in the
                // catch below.
                PlatformService.stopLoadingThread();
            }
        } catch (Exception e) {
            // A failure stops only a loading thread that is this thread (or none recorded), and
            // never opens gameplay.
            if (GameGDX.instance.LoadingThread == null || GameGDX.instance.LoadingThread.getId() == Thread.currentThread().getId()) {
                PlatformService.stopLoadingThread();
            }
            if (Debug.enabled) e.printStackTrace();
            return;
        }
        // Gameplay starts once the drawn bar, not the target, is within 2 pixels of full.
        if (tempLoadingBarProgress > LOADING_BAR_PROGRESS_MAX - 2) {
            ViewGameplay.setScreen(null);
        }
    }

    private void loadViewGamePlayScreens() {
        // Each gameplay screen is built once here. ScreenLevelClear's constructor also loads its
        // own bitmaps and sounds.
        ViewGameplay.pauseScreen = new ScreenPause(Constants.SCREEN_PAUSE, gameView);
        ViewGameplay.levelClearScreen = new ScreenLevelClear(Constants.SCREEN_LEVEL_CLEAR, gameView);
        ViewGameplay.gameOverScreen = new ScreenGameOver(Constants.SCREEN_GAME_OVER, gameView);
        ViewGameplay.saveMeScreen = new ScreenSaveME(Constants.SCREEN_SAVE_ME, gameView);
        setProgress(10);
        ViewGameplay.fadeOutScreen = new ScreenFadeOut(Constants.SCREEN_FREEZE, gameView);
        ViewGameplay.warningScreen = new ScreenWarning(Constants.SCREEN_WARNING, gameView);
        ViewGameplay.tutorialScreen = new ScreenTutorial(Constants.SCREEN_TUTORIAL, gameView);
        ViewGameplay.tutorialScreenMessage = new ScreenTutorialMessage(Constants.SCREEN_TUTORIAL_MESsAGE, gameView);
        ViewGameplay.bossFightScreen = new ScreenBossFight(Constants.SCREEN_BOSS_FIGHT, gameView);
        ViewGameplay.quickShopScreenSteam = new ScreenQuickshopSteam(Constants.SCREEN_QUICKSHOP, gameView);
        setProgress(20);
        ViewGameplay.gameOverTimeTrial = new ScreenGameOverTimeTrial(Constants.SCREEN_TIME_TRIAL, gameView);
        // The side-mission screens reuse the SCREEN_GAME_OVER and SCREEN_LEVEL_CLEAR ids.
        ViewGameplay.gameOverSideMission = new ScreenGameOverSideMission(Constants.SCREEN_GAME_OVER, gameView);
        ViewGameplay.sideMissonCompeleteScreen = new ScreenSideMissionLevelComplete(Constants.SCREEN_LEVEL_CLEAR, gameView);
        ViewGameplay.sideMissonCompeleteScreenboss = new ScreenSideMissionLevelCompleteBoss(Constants.SCREEN_LEVEL_CLEAR, gameView);
    }

    /**
     * Progress never moves backwards; percent becomes pixels of bar width.
     */
    public void setProgress(int percent) {
        // The current target is converted back to a percent for comparison. With a frame 400 wide
        // and a target of 120 px (30%), setProgress(20) returns here and setProgress(40) sets 160
        // px.
        if (percent < loadingBarProgress * 100 / LOADING_BAR_PROGRESS_MAX) {
            return;
        }
        loadingBarProgress = (float) percent / 100f * LOADING_BAR_PROGRESS_MAX;
    }

    @Override
    public void paintScreen(PolygonSpriteBatch g) {
        // The target is clamped so that the bar never draws wider than the frame.
        loadingBarProgress = Math.min(loadingBarProgress, LOADING_BAR_PROGRESS_MAX);
    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch g) {
        Bitmap.drawBitmap(g, backPanel, GameManager.screenWidth / 2f - backPanel.getWidth() / 2f, GameManager.screenHeight / 2f - backPanel.getHeight() / 2f);
        // The drawn bar eases toward the target on each paint. With step 0.01, target 400 and
        // drawn 0, the first paint gives 4.
        tempLoadingBarProgress = Utility.lerp(tempLoadingBarProgress, loadingBarProgress, lerpStep);
        Bitmap.drawBitmap(g, barFrame, framePos.x - barFrame.getWidth() / 2f, framePos.y - barFrame.getHeight() / 2f);
        // The fill is scaled horizontally by drawn width over bitmap width. For example, 200 / 400
        // draws it at half width from the frame's left edge.
        Bitmap.drawBitmap(g, loadingBarFill, loadingBarFillPos.x, framePos.y - loadingBarFill.getHeight() / 2f,
                0, 0, 0, tempLoadingBarProgress / loadingBarFill.getWidth(), 1);
    }

    @Override
    public void enter() {
        loadingScreenIsActive = true;
    }

    @Override
    public void exit() {
        // exit releases this screen's bitmaps and points, so showing the screen again needs
        // initScreen to rebuild them.
        _deallocateClass();
        loadingScreenIsActive = false;
    }

    @Override
    public void deallocate() {
        Deallocator.disposeFields(this, null, false);
    }

    @Override
    public void onBackKey() {
    }

    @Override
    public void userSelectionReceived(int resultCode, int index, String[] data) {
    }

    @Override
    public void userInputReceived(String text) {
    }

    @Override
    public void handleSwipe(int swipeKey, int swipeDuration) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void pointerPressed(int x, int y, int pointer) {
    }

    @Override
    public void pointerReleased(int x, int y, int pointer) {
    }

    @Override
    public void pointerDragged(int x, int y, int pointer) {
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
}
