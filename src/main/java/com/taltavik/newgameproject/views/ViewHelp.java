/*
 * Help screen that shows nine tutorial slides in a horizontal strip, each slide a panel skeleton
 * with a scene skeleton drawn on top, and scrolls between them. init builds both skeleton sets
 * from shared SkeletonResources in BitmapCacher, gives slide i the i-th animation of the scene
 * data, and records each panel's "headingBone" as the anchor for that slide's title. Each update
 * eases the strip toward -currentPage * screenWidth, advances only the previous, current and next
 * slides, and refreshes their three titles; paintGUI draws those same slides. Arrow taps, key
 * releases and swipes move currentPage through selectNext/selectPrev, while the back button or
 * back key sets a flag that the next update turns into a switch to the menu view.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.DeallocateStatic;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class ViewHelp extends GameView implements AnimationEventListener {
    private static final float TITLE_SCALE = 2f; // scale of title string
    private static final float SCENE_SCALE = 0.45f;
    private static final float PANEL_SCALE = 0.81f;
    private static final int TOTAL_SCENES = 9;
    private static final String EMPTY_STRING = "";
    /**
     * Added to lerpFactor on every update, so after a page change the easing factor climbs 0.01,
     * 0.02, ... and reaches its cap of 1 on the 100th update.
     */
    private final float SCROLL_SPEED = 0.01f;
    /**
     * Both skeleton arrays are indexed by slide number and hold TOTAL_SCENES entries; a panel and
     * a scene with the same index are always positioned together.
     */
    private SpineSkeleton[] panelAnimation;
    private SpineSkeleton[] sceneAnimations;
    /**
     * World position of each panel's "headingBone", used by drawTitle as the centre point of that
     * slide's title text.
     */
    private Bone[] titleBone; // bones attached to each panel
    /**
     * Scene animations in skeleton data order; slide i plays entry i, so the scene data needs at
     * least TOTAL_SCENES animations or elementAt fails in init.
     */
    private ArrayList<Animation> animArray;
    /**
     * Static so that _deallocateStatic can release them; init reassigns both on every
     * construction.
     */
    public static GUIObject leftButton;
    public static GUIObject rightButton;
    /**
     * Guards against re-entering _deallocateClass while it runs; it is reset at the end so a later
     * call does the work again.
     */
    boolean blockDeallocation = false; //Flag to check if object has already deallocated or not
    private int currentPage = 0;
    private Bitmap backgroundBitmap;
    private GUIObject back;
    /**
     * Horizontal offset of the whole strip: 0 shows slide 0, and -k * screenWidth centres slide k.
     */
    private float currentPos; // current position for scrolling
    private float lerpFactor; // factor for lerping to current position
    /**
     * Back requests are only recorded here and acted on in update, so the view change happens
     * inside the update cycle rather than in an input callback.
     */
    private boolean backKeyPressed;
    /**
     * Titles of the next, current and previous slides respectively; the neighbours become an empty
     * string when that slide does not exist.
     */
    private String titleString2;
    private String titleString1;
    private String titleString0;

    /**
     * This class takes care of functioning of Help Menu.
     */
    public ViewHelp() {
        ID = Constants.VIEW_HELP;
        // init fills the skeleton arrays and buttons that update, paintGUI and the input handlers
        // all read, so it must run before any of them.
        init();
        PlatformService.enableGestures();

        backKeyPressed = false;
        titleString2 = EMPTY_STRING;
        titleString1 = EMPTY_STRING;
        titleString0 = EMPTY_STRING;
    }

    /**
     * Returns the display title for a tutorial animation.
     *
     * @param skeletonName The name of the tutorial animation
     * @return Title of the textbox at the top of tutorial
     */
    public static String getTitle(String skeletonName) {
        // Known animation names map to display text, for example "drone" gives "Machine Gun
        // Drone"; any other name is returned unchanged, and a null name throws
        // NullPointerException from the string switch.
        switch (skeletonName) {
            case "airStrike":
                return "Air Strike";
            case "customControl":
                return "Control Setting";
            case "gun_switching":
                return "Switching Gun";
            case "jumpToLowerPlatform":
                return "Skipping Platform";
            case "switchActivation":
                return "Activating Button";
            case "tankEntry":
                return "Entering Ride";
            case "tankExit":
                return "Exiting Ride";
            case "explosive":
                return "Using Explosive";
            case "drone":
                return "Machine Gun Drone";
            default:
                return skeletonName;
        }
    }

    /**
     * Use this function to deallocate any item of this class.
     * Assign null to variables to help gc.
     * Use blockDeallocation flag to check or start deallocation.
     */
    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (backgroundBitmap != null) backgroundBitmap.dispose();
        backgroundBitmap = null;
        if (back != null) back._deallocateClass();
        back = null;
        // The skeleton arrays are only dropped; the shared SkeletonResources in BitmapCacher stay
        // cached, so a later ViewHelp reuses them.
        sceneAnimations = null;
        panelAnimation = null;
        titleBone = null;
        animArray = null;
        blockDeallocation = false;

    }

    @Override
    public void paint(PolygonSpriteBatch polyBatch, float alpha) {
    }

    @Override
    public void paint3D(ModelBatch modelBatch) {
    }

    @Override
    public void paintGUI(PolygonSpriteBatch spriteBatch) {
        // The background goes first so every panel, scene and title is drawn over it.
        Bitmap.drawBitmap(spriteBatch, backgroundBitmap, 0, 0);

        //panel and animations for previous slides, if present
        if (currentPage > 0) {
            // Only the neighbours of the current slide are drawn; each slide sits one screen width
            // from the next, so these are the ones beside the centre during a single-step scroll.
            SpineSkeleton.paint(spriteBatch, panelAnimation[currentPage - 1].skeleton);
            SpineSkeleton.paint(spriteBatch, sceneAnimations[currentPage - 1].skeleton);
        }
        // panel and animation for current slide
        SpineSkeleton.paint(spriteBatch, panelAnimation[currentPage].skeleton);
        SpineSkeleton.paint(spriteBatch, sceneAnimations[currentPage].skeleton);
        // panel and animations for next slide, if present
        if (currentPage < 8) {
            SpineSkeleton.paint(spriteBatch, panelAnimation[currentPage + 1].skeleton);
            SpineSkeleton.paint(spriteBatch, sceneAnimations[currentPage + 1].skeleton);
        }
        // draw titles
        drawTitle(spriteBatch);
        // back button
        back.paint(spriteBatch);
        // scroll arrows
        if (currentPage > 0) leftButton.paint(spriteBatch);
        // The right arrow is hidden on the last slide and the left arrow on the first, matching
        // the limits in selectNext and selectPrev.
        if (currentPage < panelAnimation.length - 1) rightButton.paint(spriteBatch);
    }

    @Override
    public void update() {
        //feature to handle back button at bottom
        if (backKeyPressed) {
            // Returning right after the view change skips animating a view that is being left.
            Game.changeView(Constants.VIEW_MENU);
            return;
        }
        // Positions are applied before frames advance, so skeletons animate at their new place.
        updatePositions();
        //prev
        if (currentPage > 0) {
            sceneAnimations[currentPage - 1].updateFrame();
            panelAnimation[currentPage - 1].updateFrame();
        }
        //current
        sceneAnimations[currentPage].updateFrame();
        panelAnimation[currentPage].updateFrame();
        //next
        if (currentPage < TOTAL_SCENES - 1) {
            sceneAnimations[currentPage + 1].updateFrame();
            panelAnimation[currentPage + 1].updateFrame();
        }

        // update title strings
        titleString0 = (currentPage > 0) ? getTitle(sceneAnimations[currentPage - 1].getCurrentAnim()) : EMPTY_STRING;
        titleString1 = getTitle(sceneAnimations[currentPage].getCurrentAnim());
        titleString2 = (currentPage < TOTAL_SCENES - 1) ? getTitle(sceneAnimations[currentPage + 1].getCurrentAnim()) : EMPTY_STRING;
    }

    /**
     * updates the panel positions
     */
    private void updatePositions() {
        lerpFactor += SCROLL_SPEED;
        lerpFactor = lerpFactor > 1 ? 1 : lerpFactor;
        // The target is one screen width per page to the left; for page 2 on a 1280-wide screen it
        // is -2560, and the factor reset in selectNext/selectPrev makes the approach start slowly.
        currentPos = Utility.lerp(currentPos, -currentPage * GameManager.screenWidth, lerpFactor);
        setPosition(currentPos);
    }

    /**
     * Draw title of each panel on top of it
     */
    private void drawTitle(PolygonSpriteBatch spriteBatch) {
        // title of prev panel
        if (currentPage > 0) {
            // Centres the text on the bone: half the scaled width is subtracted, e.g. a 60-unit
            // string at scale 2 shifts 60 left; the height offset uses the unscaled font height.
            float px = titleBone[currentPage - 1].getWorldX() - (BitmapCacher.hudFont.stringWidth(titleString0) * TITLE_SCALE) / 2;
            float py = titleBone[currentPage - 1].getWorldY() - BitmapCacher.hudFont.stringHeight() / 2;
            BitmapCacher.hudFont.drawString(titleString0, spriteBatch, px, py, 0, 255, 255, 255, TITLE_SCALE);
        }
        // title of present panel
        float px = titleBone[currentPage].getWorldX() - (BitmapCacher.hudFont.stringWidth(titleString1) * TITLE_SCALE) / 2;
        float py = titleBone[currentPage].getWorldY() - BitmapCacher.hudFont.stringHeight() / 2;
        BitmapCacher.hudFont.drawString(titleString1, spriteBatch, px, py, 0, 255, 255, 255, TITLE_SCALE);

        // title of next panel
        if (currentPage < TOTAL_SCENES - 1) {
            float x2 = titleBone[currentPage + 1].getWorldX() - (BitmapCacher.hudFont.stringWidth(titleString2) * TITLE_SCALE) / 2;
            float y2 = titleBone[currentPage + 1].getWorldY() - BitmapCacher.hudFont.stringHeight() / 2;
            BitmapCacher.hudFont.drawString(titleString2, spriteBatch, x2, y2, 0, 255, 255, 255, TITLE_SCALE);
        }
    }

    @Override
    public void keyPressed(int keyCode, int modifiers) {
    }

    @Override
    public void keyReleased(int keyCode, int modifiers) {
        // Key code 117 advances a slide and 116 goes back; other keys are ignored.
        if (keyCode == 117) selectNext();
        else if (keyCode == 116) selectPrev();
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
        // check if any button is tapped
        if (leftButton.containsPoint(x, y)) {
            selectPrev();
        } else if (rightButton.containsPoint(x, y)) {
            selectNext();
        } else if (back.containsPoint(x, y)) {
            // Only the on-screen back button plays a click; the hardware back key in onBackKey
            // sets the same flag silently.
            Game.playClickSound();
            backKeyPressed = true;
        }
    }

    @Override
    public void onBackKey() {
        backKeyPressed = true;
    }

    @Override
    public void handleSwipe(int direction, int swipeDistance) {
        // Swipe direction 118 advances and 119 goes back.
        if (direction == 118) selectNext();
        else if (direction == 119) selectPrev();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void deallocate() {
        // Instance resources go first, then this view's static buttons, then the global static
        // cleanup.
        _deallocateClass();
        _deallocateStatic();
        DeallocateStatic._deallocateAllStatics();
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
    }

    @Override
    public void animationEventOfSkeleton(int trackIndex, float animationTime, String animationNameFromState) {
    }

    /**
     * Initialization of bitmaps and skeleton animations
     */
    private void init() {
        backgroundBitmap = new Bitmap("Images/GUI/background.png");
        // back button
        final Bitmap backBitmap = new Bitmap("Images/GUI/Help/back");
        // Back button placed at 6% of the screen width and 90% of its height.
        back = GUIObject.getSimpleBitmapGUIObject(0, (int) (GameManager.screenWidth * 0.06f), (int) (GameManager.screenHeight * 0.9f), backBitmap);

        // load scene and panel animations
        BitmapCacher.loadHUDFont();
        // Skeleton resources are created only on the first visit and kept in BitmapCacher
        // afterwards.
        if (BitmapCacher.tutorialScene == null)
            BitmapCacher.tutorialScene = new SkeletonResources("Images/GUI/Tutorial/Scene/", SCENE_SCALE);
        if (BitmapCacher.tutorialPanel == null)
            BitmapCacher.tutorialPanel = new SkeletonResources("Images/GUI/Tutorial/Panel/", PANEL_SCALE);

        // init skeleton animations
        panelAnimation = new SpineSkeleton[TOTAL_SCENES];
        sceneAnimations = new SpineSkeleton[TOTAL_SCENES];
        titleBone = new Bone[TOTAL_SCENES];

        // Each slide gets its own SpineSkeleton so slides animate independently while sharing
        // resources.
        for (int i = 0; i < TOTAL_SCENES; i++) {
            sceneAnimations[i] = new SpineSkeleton(this, BitmapCacher.tutorialScene);
            panelAnimation[i] = new SpineSkeleton(this, BitmapCacher.tutorialPanel);
        }
        // Places slide 0 at the centre, matching the initial currentPos of 0.
        setPosition(0f);
        // All scene skeletons share one resource set, so slide 0's data lists the animations for
        // every slide.
        Array<Animation> sceneArray = sceneAnimations[0].skeleton.getData().getAnimations();
        animArray = new ArrayList<Animation>();
        for (int i = 0; i < sceneArray.size; ++i) animArray.addElement(sceneArray.get(i));
        for (int i = 0; i < TOTAL_SCENES; i++) {
            String key = animArray.elementAt(i).getName();
            sceneAnimations[i].setAnimation(key, true);
            // Every panel loops the same animation and is advanced one frame before its heading
            // bone is looked up.
            panelAnimation[i].setAnimation(Constants.TUTORIAL.LOOP, true);
            panelAnimation[i].updateFrame();
            // Spine's findBone returns null when no bone has that name, which drawTitle would then
            // dereference.
            titleBone[i] = panelAnimation[i].skeleton.findBone("headingBone");
        }

        // init scroll arrow buttons
        final Bitmap[] bitmaps = new Bitmap[]{new Bitmap("Images/GUI/Help/left")};
        // Left arrow at 6% of the width and right arrow at 93%, both vertically centred.
        leftButton = GUIObject.getToggleBitmapGUIObject(0, (int) (GameManager.screenWidth * 0.12f / 2), GameManager.screenHeight / 2, bitmaps);

        final Bitmap[] bitmaps1 = new Bitmap[]{new Bitmap("Images/GUI/Help/right")};
        rightButton = GUIObject.getToggleBitmapGUIObject(0, (int) (GameManager.screenWidth * 0.93f), GameManager.screenHeight / 2, bitmaps1);
    }

    /**
     * sets positions of panels based on input position
     */
    public void setPosition(float position) {
        float centerX = GameManager.screenWidth / 2;
        float centerY = GameManager.screenHeight / 2;
        for (int i = 0; i < TOTAL_SCENES; i++) {
            // Slide i is centred at i * screenWidth + position + centerX; with width 1280 and
            // position -1280, slide 1 lands at 640, the screen centre.
            sceneAnimations[i].skeleton.setPosition(i * GameManager.screenWidth + position + centerX, centerY);
            panelAnimation[i].skeleton.setPosition(i * GameManager.screenWidth + position + centerX, centerY);
        }
    }

    // select previous panel
    private void selectPrev() {
        // Already on the first slide: no sound and no movement.
        if (currentPage <= 0) return;
        currentPage--;
        // Resetting the factor restarts the easing so the scroll begins slowly toward the new
        // page.
        lerpFactor = 0f;
        Game.playClickSound();
        // Only the newly current slide's scene is restarted on its own animation; the loop body
        // runs for one index.
        for (int i = 0; i < TOTAL_SCENES; i++) {
            if (i == currentPage) {
                String key = animArray.elementAt(i).getName();
                sceneAnimations[i].setAnimation(key, true);
            }
        }
    }

    // select next panel
    private void selectNext() {
        // Already on the last slide, index TOTAL_SCENES - 1: nothing happens.
        if (currentPage >= TOTAL_SCENES - 1) return;
        currentPage++;
        lerpFactor = 0f;
        Game.playClickSound();
        for (int i = 0; i < TOTAL_SCENES; i++) {
            if (i == currentPage) {
                String key = animArray.elementAt(i).getName();
                sceneAnimations[i].setAnimation(key, true);
            }
        }
    }

    @Override
    public void userInputReceived(int inputId, String data) {
    }

    @Override
    public void userSelectionReceived(int selectionNumber, int inputId, String[] data) {
    }

    /**
     * Releases the static arrow buttons; called from deallocate after the instance cleanup.
     */
    public static void _deallocateStatic() {
        if (leftButton != null) leftButton._deallocateClass();
        leftButton = null;
        if (rightButton != null) rightButton._deallocateClass();
        rightButton = null;
    }
}
