/*
 * Runs the title screen, whose Spine skeleton `animation` is updated, hit-tested through `coll`
 * and drawn each frame. The constructor resets both loot crate builders for the new launch, sets
 * the camera scale, builds 15 blinking stars, shows a progress spinner and records `startTime`.
 * Once `LOGO_SHOW_TIME` has passed, `update` initialises game storage one time and, on any launch
 * other than the first, switches to level select. On a first launch, a touch on the `play_Box`
 * bounding box plays the `play` animation, and any completed animation track sets level 0 and
 * opens gameplay. `deallocate` fades the music out unless the prologue was played, then releases
 * the bitmaps and the title animation.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.esotericsoftware.spine.Slot;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.ListsToDisposeLists;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.customGuiOBjects.GuiViewAssetCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.player.CommonLootCrateBuilder;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.RareLootCrateBuilder;
import com.taltavik.newgameproject.shop.Time;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class ViewTitle extends GameView implements AnimationEventListener {
    /**
     * Milliseconds that must pass after construction before `update` loads storage; measured
     * against `startTime`.
     */
    public static final int LOGO_SHOW_TIME = 2000;
    private static final int TIME = 3000;
    Thread t;
    private boolean showPressToContinue;
    private SpineSkeleton animation;
    private CollisionSpine coll;
    @SuppressWarnings("UnusedDeclaration")
    private Slot touchSlot;
    private int skipUpdate;
    private GameView viewToLoad;
    private Bitmap logo;
    private boolean fadeOut;

    private Bitmap bg;
    private Bitmap backPlanet;
    private Bitmap mainPlanet;
    private Bitmap flare;
    private Bitmap frontPlanet;
    private Bitmap star;
    private Bitmap loadingDot;

    float angleMain = 0, angleBack = 180;

    int logoTransparency = 255;
    /**
     * Re-entry guard for `_deallocateClass`; it is cleared again at the end, so a later call runs
     * in full.
     */
    boolean blockDeallocation = false;
    GameFont temp = GuiViewAssetCacher.gameFont;
    String temp1 = "Press Ok to continue".toUpperCase();
    float scale = 2f;
    private SpineSkeleton gameTitleAnim;
    /**
     * Animation id hashed from "enter", passed to `gameTitleAnim.setAnimation` in
     * `proceedAfterLogo`.
     */
    private int GAME_TITLE_ANIM_ENTER = PlatformService.getHashCode("enter");//played on enter
    private int GAME_TITLE_ANIM_IDLE = PlatformService.getHashCode("idle");
    private int blackBgTransparencyFadeIn = 160;
    private int blackBgTransparencyFadeOut = 0;
    private int currentDotIndex;
    private boolean loadStatsOnce;
    private boolean showGameTitle;
    ArrayList<Stars> starList;
    private final ArrayList<Object> objectExcludeList;
    /**
     * Set at the end of the constructor, so the logo delay counts from when this view was built.
     */
    private long startTime;
    public ViewTitle() {
        Debug.print("hey5");
        // Set before `loadBitmaps` is called, so it is in effect for bitmaps loaded by this view.
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        CommonLootCrateBuilder.onGameLaunch();
        RareLootCrateBuilder.onGameLaunch();

        loadStatsOnce = false;

        // `ID` tells the view manager that this view is `VIEW_TITLE`.
        ID = Constants.VIEW_TITLE;
        loadBitmaps();

        showGameTitle = false;

        GameManager.camera2D.setCamScale(1);
        Debug.print("hey7");

        starList = new ArrayList<Stars>();

        // Fifteen stars, each with its own random position, scale, blink step and starting
        // transparency.
        for (int i = 0; i < 15; i++){
            starList.addElement(new Stars());
        }

        objectExcludeList = new ArrayList<Object>();

        // The spinner is centred horizontally at 60% of screen height; `proceedAfterLogo` hides
        // it.
        PlatformService.showProgressSpinner(GameManager.screenWidth / 2, (int) (GameManager.screenHeight * 0.6f));

        startTime = PlatformService.currentTimeMillis();

    }

    public void loadBitmaps() {
    }

    @Override
    public void _deallocateClass() {
        // Returns at once while a deallocation is already running, so the resources below are not
        // disposed twice from nested calls.
        if(blockDeallocation) return;
        blockDeallocation = true;

        if(starList != null) {
            starList.removeAllElements();
        }
        starList = null;

        t = null;

        if(logo != null) logo.dispose();
        logo = null;
        if(bg != null) bg.dispose();
        bg = null;
        if(mainPlanet != null) mainPlanet.dispose();
        mainPlanet = null;
        if(backPlanet != null) backPlanet.dispose();
        backPlanet = null;
        if(flare != null) flare.dispose();
        flare = null;
        if(frontPlanet != null) frontPlanet.dispose();
        frontPlanet = null;
        if(star != null) star.dispose();
        star = null;
        if(loadingDot != null) loadingDot.dispose();
        loadingDot = null;
        if(gameTitleAnim != null) gameTitleAnim.dispose();
        gameTitleAnim = null;


        blockDeallocation = false;
    }

    public static void _deallocateStatic() {

    }

    @Override
    public void adDownloadCompleted(String adName) {

    }

    @Override
    public void adDownloadFailed(String adName) {
    }

    @Override
    public void update() {

        // On every launch but the first, the `play` bone is moved to (1000, 1000) before each
        // frame update, so it stays there whatever the animation sets.
        if (GameManager.LaunchCount != 1) {
            animation.skeleton.findBone("play").setPosition(1000, 1000);
        }
        animation.updateFrame();
        coll.update();

        // `skipUpdate` counts frames only while the press-to-continue prompt is hidden, and it
        // keeps growing after 8.
        if(!showPressToContinue){
            skipUpdate++;
            // The one frame whose count is exactly 8 returns early; the time check runs on the
            // even counts 2, 4, 6, 10, 12 and so on, which is every other frame.
            if (skipUpdate == 8) return;

            if (skipUpdate % 2 == 0) {
                // After 2000 ms the storage is initialised once; `loadStatsOnce` then stops this
                // branch on all later frames.
                if (!loadStatsOnce && PlatformService.currentTimeMillis() - startTime > LOGO_SHOW_TIME) {
                    if (!loadStatsOnce) {
                        Game.initGameRelatedStorage();
                        loadStatsOnce = true;
                    }

                    // The jump to level select needs the title not shown and a launch count other
                    // than 1, so a first launch stays on this screen.
                    if (!showGameTitle && GameManager.LaunchCount != 1) {
                        Game.changeView(Constants.VIEW_LEVEL_SELECT);
                    }
                }

            }
        }
    }

    /**
     * Loads GUI sounds and music only when the prologue has already been played, and logs how many
     * seconds that took. Setting `showGameTitle` blocks the level-select jump in `update`. The
     * method then hides the spinner started in the constructor and starts the title enter
     * animation. On Amazon TV it also clears the touch slot's attachment.
     */
    private void proceedAfterLogo() {

        if(PlayerProfile.isProloguePlayed) {
            long t = PlatformService.currentTimeMillis_Safe();
            SoundManager.loadGuiSounds();
            MusicManager.load(1);

            Debug.print("TIMEEEEEE " + Time.getTimeInSec(PlatformService.currentTimeMillis_Safe() - t));
        }
        showGameTitle = true;
        PlatformService.hideProgressSpinner();
        gameTitleAnim.setAnimation(GAME_TITLE_ANIM_ENTER, 1);
        if (GameGDX.isAmazonTV) {
            touchSlot.setAttachment(null);
        }
    }

    @Override
    public void paint(PolygonSpriteBatch g, float frameT) {
        SpineSkeleton.paint(g, animation.skeleton);
    }

    @Override
    public void paintGUI(PolygonSpriteBatch g) {
    }

    @Override
    public void paint3D(ModelBatch g) {
    }

    @Override
    public void handleSwipe(int x, int y) {

    }

    @Override
    public void pointerPressed(int x, int y, int pointer) {
        // Only a hit on `play_Box` starts the `play` animation; when it completes,
        // `animationStateCompleteOfSkeleton` opens gameplay.
        String touchBoundingBox = coll.getCollidedBoundingBox(x, y);
        if (touchBoundingBox.equals("play_Box")) {
            animation.setAnimation("play", false);
        }

    }

    @Override
    public void pointerDragged(int x, int y, int pointer) {


    }

    @Override
    public void pointerReleased(int x, int y, int pointer) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void onBackKey() {
    }

    @Override
    public void animationEventOfSkeleton(int trackIndex, float time, String eventName) {
        // Any event on track 10 starts music track 1 with a fade-in, whatever the event name.
        if (trackIndex == 10) {
            MusicManager.load(1);
            MusicManager.playWithFadeIn();
        }
    }

    @Override
    public void deallocate() {

        // Music fades out only if the prologue has not been played yet.
        if(!PlayerProfile.isProloguePlayed) {
            MusicManager.stopMusicWithFadeOut();
        }
        _deallocateClass();
        _deallocateStatic();
        // Raised after this view's own resources are released.
        ListsToDisposeLists.shouldStartForceDisposal = true;
    }

    @Override
    public void animationStateCompleteOfSkeleton(int trackIndex) {
        // Completion on any track leads to level 0 in the gameplay view.
        LevelInfo.setLevel(0);
        Game.changeView(Constants.VIEW_GAMEPLAY);
    }

    @Override
    public void animationInterruptedOfSkeleton(int trackIndex, int animID) {

    }

    @Override
    public void userSelectionReceived(int dialogId, int selectedOption, String[] selectionValues) {

    }

    @Override
    public void userInputReceived(int inputId, String value) {
    }

    @Override
    public void keyPressed(int keycode, int action) {
    }

    @Override
    public void keyReleased(int keycode, int action) {
    }

    @Override
    public void keyRepeated(int keycode, int action) {
    }

    /**
     * A star whose transparency moves up and down between 0 and 255 by `blinkFactor` on each
     * `update`.
     */
    public class Stars{

        public Stars(){
            blinkFactor = PlatformService.nextInt(3, 6);
            transparency = PlatformService.nextInt(0, 255);

            // Field initialisers run before this body, so `destinationTransparency` already holds
            // 255 here. A star starting above 100 fades out first, and the rest fade in.
            if (transparency > 100)
                destinationTransparency = 0;
        }
        float destinationTransparency = 255;
        float blinkFactor = 2;
        /**
         * Random scale between 0.2 and 1.0.
         */
        float scale = PlatformService.nextFloat(0.2f, .1f + 0.9f);
        /**
         * x spans the screen width; y lies between 0 and 60% of the screen height.
         */
        Point starPOsition = new Point(PlatformService.nextInt(0, GameManager.screenWidth),
                PlatformService.nextFloat(0f, GameManager.screenHeight * 0.6f));
        float transparency;
        public void update(){
            // Example: transparency 250 with step 4 becomes 254; on the next call it reaches 258,
            // is clamped to 255, and the star starts fading out.
            if(destinationTransparency == 255){
                transparency += blinkFactor;

                if(transparency >= 255){
                    transparency = 255;
                    destinationTransparency = 0;

                }
            }else if(destinationTransparency == 0){
                transparency -= blinkFactor;

                if(transparency <= 0){
                    transparency = 0;
                    destinationTransparency = 255;

                }
            }

        }

        public void paintGUI(PolygonSpriteBatch g){
            // Draws the enclosing view's `star` bitmap centred on the position, scaled about its
            // centre, white-tinted, with the current transparency as alpha.
            Bitmap.drawBitmap(g, star, starPOsition.x - star.getWidth()/2, starPOsition.y - star.getHeight()/2, star.getWidth()/2, star.getHeight()/2, 0, scale, scale, 255, 255, 255, (int) transparency);
        }
    }
}
