/*
 * Shows a loading screen with a background and an animated progress bar while it builds the
 * gameplay screens, sounds, race map and HUD, then switches to the countdown screen. The first
 * updateScreen call only starts the platform loading thread; a later call does all the loading in
 * one pass. During that pass, setProgress raises the static pixel target loadingBarProgress at
 * each milestone. paintScreenGUI moves the displayed value tempLoadingBarProgress toward that
 * target every frame, and once it nearly reaches the maximum, updateScreen logs a level-start
 * analytics event and sets the countdown screen. exit releases every bitmap, position and tip the
 * screen holds.
 */
package com.taltavik.StreetRacer.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.StreetRacer.BurstingConfettiGenerator;
import com.taltavik.StreetRacer.FallingConfettiGenerator;
import com.taltavik.StreetRacer.HUDManager;
import com.taltavik.StreetRacer.StreetRacerMap;
import com.taltavik.StreetRacer.ViewStreetRacerNew;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.screens.ScreenCountDown;
import com.taltavik.newgameproject.screens.ScreenPause;
import com.taltavik.newgameproject.screens.TipMessage;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

public class ScreenLoading extends Screen {
    /**
     * Target fill width in pixels rather than a percentage, kept between 0 and
     * LOADING_BAR_PROGRESS_MAX by setProgress and the clamp in paintScreen.
     */
    public static float loadingBarProgress;
    public static boolean loadingScreenIsActive;
    public static long timeOnLoadingStart;

    /**
     * Full fill width in pixels, computed in initScreen from the frame and plane bitmaps; every
     * percentage is scaled against it.
     */
    private int LOADING_BAR_PROGRESS_MAX;
    private Bitmap backPanel;

    private GameFont tipsFont;
    private TipMessage informativeTips;

    /**
     * Fraction handed to Utility.lerp each frame; after loading it becomes 0.1, or 1 so the bar
     * jumps straight to its target.
     */
    float lerpStep = 0.01f;
    /**
     * Set while _deallocateClass runs so a nested call returns at once instead of releasing the
     * same fields twice.
     */
    boolean blockDeallocation = false;

    private TipMessage funnyTips;
    private boolean gameLoaded;
    private boolean isloadingthreadStarted;
    private Bitmap loadingBarFill;
    private Bitmap plane;
    private Point loadingBarFillPos;
    private Bitmap loadingBarFillCorner;
    private Bitmap barFrame;
    private Point framePos;
    private float loadingBarStep;
    private float fillScale;
    /**
     * Displayed fill width, updated only in paintScreenGUI; the switch to the countdown screen is
     * decided from this value, not from the target.
     */
    float tempLoadingBarProgress;
    private boolean sentError;
    String objective;
    boolean outOfMemoryOccured;
    private float scaleToMatch = (float)Gdx.app.getGraphics().getHeight()/Gdx.app.getGraphics().getWidth();

    public ScreenLoading(int id, GameView gameView) {
        super(id, gameView, "screenLoading");
        // Stretch the background vertically on screens taller than roughly 16:9
        if(scaleToMatch > 1.78f)
        {
            // For example, a 1080x2400 display gives 2400/1080 ≈ 2.222, and 2.222/1.77 ≈ 1.255
            // vertical scale.
            scaleToMatch = scaleToMatch / 1.77f;
        }
        else
        {
            scaleToMatch = 1;
        }
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        // Cleared again at the end, so a later exit can release freshly loaded resources.
        blockDeallocation = true;
        //Explicitly set all children to null

        if(loadingBarFillPos!=null)
        {
            loadingBarFillPos._deallocateClass();
        }
        loadingBarFillPos = null;

        if(framePos!=null)
        {
            framePos._deallocateClass();
        }
        framePos = null;

        if(loadingBarFill!=null)
        {
            loadingBarFill.dispose();
        }
        loadingBarFill = null;

        if(barFrame!=null)
        {
            barFrame.dispose();
        }
        barFrame = null;

        if(backPanel!=null)
        {
            backPanel.dispose();
        }
        backPanel = null;

        if(plane!=null)
        {
            plane.dispose();
        }
        plane = null;

        if(loadingBarFillCorner!=null)
        {
            loadingBarFillCorner.dispose();
        }
        loadingBarFillCorner = null;

        if(tipsFont!=null)
        {
            tipsFont.dispose();
        }
        tipsFont = null;

        if(informativeTips!=null)
        {
            informativeTips._deallocateClass();
        }
        informativeTips = null;

        if(funnyTips!=null)
        {
            funnyTips._deallocateClass();
        }
        funnyTips = null;

        // buttonSelector is inherited from Screen and released here along with this screen's own
        // fields.
        if (buttonSelector != null) buttonSelector._deallocateClass();
        buttonSelector = null;
        blockDeallocation = false;
    }

    @Override
    public void initScreen() {
        // Packing is switched off before these bitmaps are created so they are loaded as plain
        // images.
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        try {
            sentError = false;
            if (Game.isTv)
                backPanel = new Bitmap("Images/GUI/Title/loadingTV.png");
            else
                backPanel = new Bitmap("Images/GUI/Title/loading.png");

            loadingBarFill = new Bitmap("Images/GUI/LoadingScreen/loadingframefill.png");
            plane = new Bitmap("Images/GUI/LoadingScreen/LBplane.png");
            loadingBarFillCorner = new Bitmap("Images/GUI/LoadingScreen/leftCorner_fill.png");
            barFrame = new Bitmap("Images/GUI/LoadingScreen/loadingbarframe.png");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bar is centred horizontally at 80% of the screen height.
        framePos = new Point(GameManager.screenWidth*0.5f,GameManager.screenHeight*0.8f);
        // The fill starts six fill-widths right of the frame's left edge; the corner piece is
        // later drawn two fill-widths left of this point.
        loadingBarFillPos = new Point(framePos.x - (barFrame.getWidth()/2f) + loadingBarFill.getWidth()*6, GameManager.screenHeight*0.8f);
        // For example, a 600 px frame and an 80 px plane give a maximum of 600 - 40 = 560 px.
        LOADING_BAR_PROGRESS_MAX = (int) (barFrame.getWidth() - plane.getWidth()/2f);
        loadingBarProgress = 0f;
        loadingBarStep = LOADING_BAR_PROGRESS_MAX * 0.0005f;

    }

    @Override
    public void updateScreen() {
        try {
            // Returning here means loading never starts on the same call that launches the thread.
            if (!isloadingthreadStarted) {
                Debug.print("loading screen startLoadingThread");
                PlatformService.startLoadingThread();
                isloadingthreadStarted = true;
                return;
            }

            // Runs once: gameLoaded is set only after every step below succeeds, so an exception
            // leaves it false and a later call repeats the whole block.
            if (!gameLoaded) {
                BitmapCacher.pixelBitmap = new Bitmap("donotdelete/pixel.png");
                loadViewGamePlayScreens();
                setProgress(30);
                SoundManager.loadGeneralSounds();
                setProgress(45);
                StreetRacerMap.getInstance().loadMap(LevelInfo.getLevelMapPath(LevelInfo.getCurrentLevel()));
                setProgress(60);

                setProgress(75);
                BurstingConfettiGenerator.getInstance().playConfetti(false);
                FallingConfettiGenerator.getInstance().playConfetti(false);
                SoundManager.add(Constants.SOUND.COIN_COLLECTED, "audio/player/coinCollected.ogg");
                SoundManager.add(Constants.SOUND.LAP_COMPLETE, "audio/player/lapCompleted.ogg");
                SoundManager.add(Constants.SOUND.FINAL_LAP, "audio/surrounding/finalLap.ogg");
                SoundManager.add(Constants.SOUND.CAR_COLLISION, "audio/player/collision.ogg");
                setProgress(80);
                HUDManager.init();
                setProgress(100);
                // Once everything is loaded, the bar catches up faster. With a 560 px maximum and
                // a displayed value of 557, the gap of 3 is under 5, so it snaps to the target.
                lerpStep = 0.1f;
                if (Math.abs(tempLoadingBarProgress - loadingBarProgress) < 5) {
                    lerpStep = 1f;
                }
                gameLoaded = true;
                if (GameGDX.isAmazonTV) ControllerManager.setKeyboardController();

                PlatformService.stopLoadingThread();
            }
        } catch (Exception e) {
            // The loading thread is stopped only when this code runs on that thread, or when no
            // loading thread is recorded.
            System.out.println("Exit Loading Thread exception..." + Thread.currentThread().getName());
            if (GameGDX.instance.LoadingThread != null) {
                if (GameGDX.instance.LoadingThread.getId() == Thread.currentThread().getId()) {
                    PlatformService.stopLoadingThread();
                }
            } else {
                PlatformService.stopLoadingThread();
            }
            if (Debug.enabled) {
                e.printStackTrace();
            }
            return;
        }
        // Two pixels of slack are needed because the displayed value only approaches the target.
        // The check runs on every update after loading until the screen changes.
        if (tempLoadingBarProgress > LOADING_BAR_PROGRESS_MAX - 2) {
            Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
            levelStartAnalytic();
            ViewStreetRacerNew.setScreen(ViewStreetRacerNew.countdownScreen);
        }
    }

    private void levelStartAnalytic() {
        try {
            // Values are sent as strings; failures are only logged so analytics can never block
            // the switch to gameplay.
            DictionaryKeyValue values = new DictionaryKeyValue();
            values.put("lives", PlayerProfile.getLives() + "");
            values.put("currency", ScoreManager.getTotalCoins() + "");
            values.put("level", LevelInfo.getCurrentLevel().getDisplayName() + "");
            values.put("unlockedLevel", LevelInfo.getLastLevelUnlockedId());
            AnalyticsManager.logEvent("Level_Start", values, false);
        } catch (Exception e) {
            Debug.print("Error While Creating Analytics View gamePlay Event");
        }
    }

    private void loadViewGamePlayScreens() {

        // The gameplay screens are built here so they exist before the countdown screen is set.
        ViewStreetRacerNew.levelClearScreen = new ScreenLevelClear(Constants.SCREEN_LEVEL_CLEAR, gameView);
        setProgress(10);
        ViewStreetRacerNew.countdownScreen = new ScreenCountDown(Constants.SCREEN_COUNT_DOWN, gameView);
        setProgress(20);
        ViewStreetRacerNew.gameoverScreen = new ScreenGameOver(Constants.SCREEN_GAME_OVER, gameView);
        ViewStreetRacerNew.pauseScreen = new ScreenPause(Constants.SCREEN_PAUSE, gameView);
    }

    /**
     * Converts a percentage into a pixel target and ignores any value below the current
     * percentage, so progress never moves backwards.
     */
    public void setProgress(int percent) {
        System.out.println("Loading Thread " + Thread.currentThread().getName() + " percent " + percent);
        // For example, with a 560 px maximum and a target of 336 (60%), setProgress(45) is ignored
        // and setProgress(75) sets 420.
        if (percent < loadingBarProgress*100 / LOADING_BAR_PROGRESS_MAX) {
            return;
        }
        loadingBarProgress = (float) percent / 100f * LOADING_BAR_PROGRESS_MAX;

    }

    @Override
    public void paintScreen(PolygonSpriteBatch PolygonSpriteBatch) {

        // Caps the target in case a percentage above 100 was passed to setProgress.
        loadingBarProgress = loadingBarProgress > LOADING_BAR_PROGRESS_MAX ? LOADING_BAR_PROGRESS_MAX : loadingBarProgress;

    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch PolygonSpriteBatch) {
        // The background is centred with its origin at its middle and scaled only vertically by
        // scaleToMatch.
        Bitmap.drawBitmap(PolygonSpriteBatch, backPanel
                , GameManager.screenWidth/2f - backPanel.getWidth()/2f ,GameManager.screenHeight/2f - backPanel.getHeight()/2f, backPanel.getWidth()/2f,backPanel.getHeight()/2f
                , 0f, 1f, scaleToMatch);

        // The displayed value, the target and lerpStep are passed to Utility.lerp, so the drawn
        // bar trails the target set by setProgress.
        tempLoadingBarProgress = Utility.lerp(tempLoadingBarProgress, loadingBarProgress, lerpStep);
        // Horizontal scale that stretches the fill bitmap to the displayed width; a 4 px fill at
        // 280 px of progress gives a scale of 70.
        fillScale = tempLoadingBarProgress/loadingBarFill.getWidth();
        Bitmap.drawBitmap(PolygonSpriteBatch, barFrame
                , framePos.x - barFrame.getWidth()/2f,framePos.y-barFrame.getHeight()/2f);
        Bitmap.drawBitmap(PolygonSpriteBatch, loadingBarFill
                , loadingBarFillPos.x ,framePos.y-loadingBarFill.getHeight()/2f
                , 0, 0, 0
                , fillScale, 1);
        // The corner piece is drawn unscaled at the left end of the fill, on the same vertical
        // line.
        Bitmap.drawBitmap(PolygonSpriteBatch, loadingBarFillCorner
                , loadingBarFillPos.x  - loadingBarFill.getWidth()*2,framePos.y-loadingBarFill.getHeight()/2f
                , 0, 0, 0
                , 1, 1);
        if(objective!=null) {
            // The text is placed above the bar frame's top-left corner, offset by 2.4 line heights
            // at 1.2 scale.
            tipsFont.drawString(PolygonSpriteBatch, objective, framePos.x - barFrame.getWidth() / 2f, framePos.y - barFrame.getHeight() / 2f - tipsFont.stringHeight() * 2 * 1.2f, 1.2f);
        }
    }

    @Override
    public void enter() {

        loadingScreenIsActive = true;
        // Clearing objective on entry stops text from a previous visit being drawn.
        objective = null;
    }

    @Override
    public void exit() {
        // Every bitmap is released on leaving, so the next initScreen has to load them again.
        _deallocateClass();
        loadingScreenIsActive = false;
    }

    public static void _deallocateStatic() {
    }

    @Override
    public void deallocate() {
        Deallocator.disposeFields(this,null,false);
    }

    @Override
    public void onBackKey() {
    }

    @Override
    public void userSelectionReceived(int resultCode, int index, String[] data) {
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

    @Override
    public void userInputReceived(String text)
    {

    }

}
