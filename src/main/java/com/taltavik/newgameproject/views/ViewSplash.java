/*
 * Splash screen that draws a centred logo and, once LOGO_SHOW_TIME milliseconds have passed since
 * construction, initialises game storage and moves to the next view. The constructor sets the
 * bitmap packing mode, loads the logo, resets the camera scale, shows a progress spinner and
 * records the start time. update performs the time check only on even counts of skipUpdate while
 * showPressToContinue is false; the first check past the deadline calls
 * Game.initGameRelatedStorage and, because showGameTitle stays false, changes to gameplay at level
 * 0 on a first launch of a publish build or to car selection otherwise. deallocate may fade the
 * music out, disposes the bitmaps and title skeleton, then sets the forced-disposal flag.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.ListsToDisposeLists;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.customGuiOBjects.GuiViewAssetCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.riextensions.ExtensionManager;

/*
 * Loading splash screen of the game
 * Here we show the logo while game related storage is initialised, then move on to the next view.
 * */
public class ViewSplash extends GameView implements AnimationEventListener {
    //minimum time the logo is shown before stats data is loaded
    public static final int LOGO_SHOW_TIME = 2000;
    private static final int TIME = 3000;
    ArrayList<Stars> starList;
    Thread t;
    private Bitmap logo;
    private Bitmap backPlanet;
    private Bitmap bg;
    private Bitmap flare;
    private Bitmap frontPlanet;
    private Bitmap mainPlanet;
    private Bitmap loadingDot;
    private int currentDotIndex;
    //stores ref of view - loading next
    private GameView viewToLoad;
    float angleMain = 0;
    float angleBack = 180;
    /**
     * Alpha passed to the logo draw in paint, 255 being fully opaque.
     */
    int logoTransparency = 255;
    boolean blockDeallocation = false;
    private boolean loadStatsOnce;
    GameFont temp = GuiViewAssetCacher.gameFont;
    String temp1 = "Press Ok to continue".toUpperCase();
    float scale = 2;
    private SpineSkeleton gameTitleAnim;
    /**
     * Hash codes of the "enter" and "idle" animation names, compared with the track index in
     * animationStateCompleteOfSkeleton and passed to setAnimation.
     */
    private int GAME_TITLE_ANIM_ENTER = PlatformService.getHashCode("enter");
    private int GAME_TITLE_ANIM_IDLE = PlatformService.getHashCode("idle");
    private int blackBgTransparencyFadeIn = 160;
    private int blackBgTransparencyFadeOut = 0;
    /**
     * Time at the end of construction, so the logo wait is measured after the logo has loaded.
     */
    private long startTime;
    private Bitmap star;
    private boolean fadeOut;
    private boolean showPressToContinue;
    private boolean showGameTitle;
    /**
     * Counts updates while the prompt is hidden; it gates the time check in update.
     */
    private int skipUpdate;

    public ViewSplash() {
        // The packing mode is set before any bitmap of this view is created.
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        loadStatsOnce = false;
        ID = Constants.VIEW_SPLASH;
        logo = new Bitmap("Images/GUI/splashScreen.png");
        loadBitmaps();
        showGameTitle = false;
        GameManager.camera2D.setCamScale(1f);
        // Spinner centred horizontally at 60% of the screen height.
        PlatformService.showProgressSpinner(GameManager.screenWidth / 2, (int) (GameManager.screenHeight * 0.6f));
        startTime = PlatformService.currentTimeMillis();
    }

    /*Use this function to deallocate any item of this class.
     *Assign null to variables to help gc.
     */
    @Override
    public void _deallocateClass() {
        // Each field is null-checked before disposal so a second call, or a partially built view,
        // only clears references.
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (starList != null) starList.removeAllElements();
        starList = null;
        t = null;
        if (logo != null) logo.dispose();
        logo = null;
        if (bg != null) bg.dispose();
        bg = null;
        if (mainPlanet != null) mainPlanet.dispose();
        mainPlanet = null;
        if (backPlanet != null) backPlanet.dispose();
        backPlanet = null;
        if (flare != null) flare.dispose();
        flare = null;
        if (frontPlanet != null) frontPlanet.dispose();
        frontPlanet = null;
        if (star != null) star.dispose();
        star = null;
        if (loadingDot != null) loadingDot.dispose();
        loadingDot = null;
        if (gameTitleAnim != null) gameTitleAnim.dispose();
        gameTitleAnim = null;

        blockDeallocation = false;
    }

    /*
     * Updates logic on screen
     * */
    @Override
    public void update() {

        if (!showPressToContinue) {
            skipUpdate++;
            // The time check runs on counts 2, 4, 6, 10, 12, and so on; count 8 returns early and
            // odd counts do nothing.
            if (skipUpdate == 8) {
                return;
            } else if (skipUpdate % 2 == 0) {
                // Once loadStatsOnce is true this condition stays false, so storage initialisation
                // and the view change each happen once.
                if (!loadStatsOnce && (PlatformService.currentTimeMillis() - startTime) > LOGO_SHOW_TIME) {
                    if (!loadStatsOnce) {
                        Game.initGameRelatedStorage();
                        loadStatsOnce = true;
                    }

                    if (!showGameTitle) {
                        // On the first launch of a publish build the player starts straight in
                        // level 0 gameplay; every other case goes to car selection.
                        if (ExtensionManager.lauchCount == 1 && Game.isPublishBuild) {
                            LevelInfo.setLevel(0);
                            Game.changeView(Constants.VIEW_GAMEPLAY);
                        } else Game.changeView(Constants.VIEW_Car_SELECT);
                    }

                }
            }
        }
    }

    /*
     * Renders the visual on the screen
     * */
    @Override
    public void paint(PolygonSpriteBatch polyBatch, float alpha) {
        // Centres the logo; a 400-wide logo on a 1280-wide screen is drawn from x = 440.
        Bitmap.drawBitmap(polyBatch, logo, GameManager.screenWidth / 2 - logo.getWidth() / 2, GameManager.screenHeight / 2 - logo.getHeight() / 2, 255, 255, 255, logoTransparency);
    }

    @Override
    public void paintGUI(PolygonSpriteBatch polyBatch) {
    }


    /*Use this function to deallocate all items of this class and static items.
      Mostly this is called when object is discarded.
     */
    @Override
    public void deallocate() {
        // Music fades out when leaving this view unless the prologue has already been played.
        if (!PlayerProfile.isProloguePlayed)
            MusicManager.stopMusicWithFadeOut();
        _deallocateClass();
        _deallocateStatic();
        // Set after this view's own resources are released.
        ListsToDisposeLists.shouldStartForceDisposal = true;
    }

    @Override
    public void keyPressed(int keyCode, int modifiers) {
    }

    @Override
    public void keyReleased(int keyCode, int modifiers) {
    }

    @Override
    public void keyRepeated(int keyCode, int modifiers) {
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
    public void onBackKey() {
    }

    @Override
    public void handleSwipe(int direction, int swipeDistance) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void paint3D(ModelBatch modelBatch) {
    }

    @Override
    public void adDownloadCompleted(String adObject) {
    }

    @Override
    public void adDownloadFailed(String message) {
    }

    @Override
    public void animationInterruptedOfSkeleton(int i, int i1) {
    }

    @Override
    public void animationStateCompleteOfSkeleton(int trackIndex) {
        // When the title's "enter" animation finishes, the title switches to its "idle" animation.
        if (trackIndex == GAME_TITLE_ANIM_ENTER) gameTitleAnim.setAnimation(GAME_TITLE_ANIM_IDLE, -1);
    }

    @Override
    public void animationEventOfSkeleton(int trackIndex, float animationTime, String animationNameFromState) {
        // An animation event on track 10 loads music 1 and starts it with a fade-in.
        if (trackIndex == 10) {
            MusicManager.load(1);
            MusicManager.playWithFadeIn();
        }
    }

    /**
     * A twinkling star with a random scale between 0.2 and 1, a random x across the screen width
     * and a y within the top 60% of its height, whose alpha moves back and forth between 0 and
     * 255.
     */
    public class Stars {

        float transparency;
        float destinationTransparency = 255;
        float blinkFactor = 2;;
        float scale;
        Point starPOsition;

        public Stars() {
            super();
            scale = PlatformService.nextFloat(0.2f, 1f);
            starPOsition = new Point(PlatformService.nextInt(0, GameManager.screenWidth), PlatformService.nextFloat(0f, GameManager.screenHeight * 0.6f));
            blinkFactor = PlatformService.nextInt(3, 6);
            transparency = PlatformService.nextInt(0, 255);
            // Stars that start brighter than 100 begin by fading out; the rest fade in.
            if (transparency > 100)
                destinationTransparency = 0;
        }

        public void update() {
            // destinationTransparency is the direction flag; e.g. rising at 250 with blinkFactor 4
            // gives 254, then 258 clamps to 255 and switches to falling.
            if (destinationTransparency == 255) {
                transparency += blinkFactor;
                if (transparency >= 255) {
                    transparency = 255;
                    destinationTransparency = 0;
                }
            } else if (destinationTransparency == 0) {
                transparency -= blinkFactor;
                if (transparency <= 0) {
                    transparency = 0;
                    destinationTransparency = 255;
                }
            }
        }

        public void paintGUI(PolygonSpriteBatch batch) {
            // The origin is half the bitmap size so scaling stays centred on the star position;
            // the float alpha is truncated to an int.
            Bitmap.drawBitmap(batch, star, starPOsition.x - star.getWidth() / 2, starPOsition.y - star.getHeight() / 2, star.getWidth() / 2, star.getHeight() / 2, 0, scale, scale, 255, 255, 255, (int) transparency);
        }

    }

    /**
     * Holds no static state, but deallocate still calls it.
     */
    public static void _deallocateStatic() {
    }

    @Override
    public void userInputReceived(int inputId, String capturedEvent) {

    }

    @Override
    public void userSelectionReceived(int tag, int buttonIndex, String[] buttonLabel) {

    }

    /**
     * Called by the constructor right after the logo is loaded.
     */
    public void loadBitmaps() {
    }
}
