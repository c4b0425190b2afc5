/*
 * Shows a loot crate as a Spine skeleton near the screen centre and opens it on a tap or a key
 * release. initScreen picks the idle, about-to-open and open animation indices from the crate's
 * rarity and starts the idle loop. It also registers the crate's collision with a ButtonSelector
 * for key and mouse navigation. A release inside the crate while it is idle plays the
 * about-to-open animation and hides the prompt; when that finishes the open animation follows, and
 * animation events make the view flash at the effect bone.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.shop.LootCrate;
import com.taltavik.newgameproject.shop.ViewOpenCrate;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.SpineSkeleton;

public class OpenCrateScreen extends Screen {

    /**
     * The same object as the GameView given to the constructor, cast so its font, crate and flash
     * methods can be reached.
     */
    ViewOpenCrate viewOpenCrate;
    private boolean chestOpened;
    private SpineSkeleton crateAnim;
    private CollisionSpine crateCollision;

    /**
     * Static, so every instance shares these indices; setAnimations rewrites them on each
     * initScreen.
     */
    private static int IDLE_ANIM;
    private static int ABOUT_TO_OPEN_ANIM;
    private static int OPEN_ANIM;
    private Bone flashBone;

    public OpenCrateScreen(int screenId, GameView gameView) {
        super(screenId, gameView);

        viewOpenCrate = (ViewOpenCrate) gameView;
    }

    boolean blockDeallocation = false;

    @Override
    public void _deallocateClass() {
        // Same re-entrancy guard as in LootCard; teardown here also deallocates the view.
        if (blockDeallocation) return;
        blockDeallocation = true;

        if (viewOpenCrate != null) viewOpenCrate._deallocateClass();
        viewOpenCrate = null;
        if (crateAnim != null) crateAnim.dispose();
        crateAnim = null;
        if (crateCollision != null) crateCollision._deallocateClass();
        crateCollision = null;
        flashBone = null;


        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {

    }

    @Override
    public void initScreen() {
        chestOpened = false;

        // Placed at the horizontal centre, 50 units off the vertical centre.
        crateAnim = new SpineSkeleton(this, new SkeletonResources("Images/GUI/lootCrates", 0.5f));
        crateAnim.skeleton.setX(GameManager.screenWidth / 2);
        crateAnim.skeleton.setY(GameManager.screenHeight / 2 + 50);

        flashBone = crateAnim.skeleton.findBone("effect");

        // Must run before setAnimation below because IDLE_ANIM is read from it; a rarity not
        // listed in setAnimations leaves the previous indices in place.
        setAnimations(viewOpenCrate.lootCrate.rarity);

        crateAnim.setAnimation(IDLE_ANIM, true);
        crateCollision = new CollisionSpine(crateAnim.skeleton);


        touchStrScale = 2;
        touchStr = "Touch To Open";
        if (GameGDX.isAmazonTV) {
            touchStr = "Press To Open";
        }
        touchStr = "Press To Open";
        // Width is stored already scaled, e.g. text 100 wide at scale 2 is stored as 200, so
        // paintScreenGUI halves it directly.
        touchStrWidth = viewOpenCrate.whiteFont.stringWidth(touchStr) * touchStrScale;
        buttonSelector = new ButtonSelector();
        buttonSelector.addButton(crateCollision, true);
    }

    private void setAnimations(LootCrate.CrateRarity rarity) {
        switch (rarity) {
            case Common:
                IDLE_ANIM = Constants.LOOT_CRATE.IDLE_COMMON;
                ABOUT_TO_OPEN_ANIM = Constants.LOOT_CRATE.ABOUT_TO_OPEN_COMMON;
                OPEN_ANIM = Constants.LOOT_CRATE.OPEN_COMMON;
                break;
            case Rare:
                IDLE_ANIM = Constants.LOOT_CRATE.IDLE_RARE;
                ABOUT_TO_OPEN_ANIM = Constants.LOOT_CRATE.ABOUT_TO_OPEN_RARE;
                OPEN_ANIM = Constants.LOOT_CRATE.OPEN_RARE;
                break;
            case Legendary:
                IDLE_ANIM = Constants.LOOT_CRATE.IDLE_LEGENDARY;
                ABOUT_TO_OPEN_ANIM = Constants.LOOT_CRATE.ABOUT_TO_OPEN_LEGENDARY;
                OPEN_ANIM = Constants.LOOT_CRATE.OPEN_LEGENDARY;
                break;
        }
    }

    private String touchStr;
    private float touchStrScale;
    private float touchStrWidth;

    @Override
    public void updateScreen() {
        // Selector first, then the crate skeleton, then its collision, so the bounds follow the
        // pose of this frame.
        if (buttonSelector != null) {
            buttonSelector.update();
        }
        crateAnim.updateFrame();
        crateCollision.update();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void deallocate() {

    }

    @Override
    public void paintScreen(PolygonSpriteBatch g) {

    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch g) {
        SpineSkeleton.paint(g, crateAnim.skeleton);

        crateCollision.paint(g, Point.Zero);

        if (!chestOpened) {
            // Centred horizontally by the scaled width at 84% of the screen height less half the
            // font height; shown only until the crate has been tapped.
            viewOpenCrate.whiteFont.drawString(touchStr, g, GameManager.screenWidth / 2 - touchStrWidth / 2.0f, GameManager.screenHeight * 0.84f - viewOpenCrate.whiteFont.fontHeight / 2, 255, 255, 255, 255, touchStrScale);
        }
        if (buttonSelector != null) {
            buttonSelector.paint(g);
        }
    }

    @Override
    public void pointerDragged(int id, int x, int y) {

    }

    @Override
    public void pointerPressed(int id, int x, int y) {

    }

    @Override
    public void pointerReleased(int id, int x, int y) {
        if (!chestOpened) {
            checkLootCratePointerReleased(x, y);
        }
    }

    @Override
    public void handleSwipe(int dir_horizontal, int dir_vertical) {

    }

    @Override
    public void keyPressed(int code) {
        if (buttonSelector != null) {
            buttonSelector.keyPressed(code);
            // confirm key acts as a tap on the selected button
            if (code == 118) {
                if (buttonSelector.getSelectedButton() != null) {
                    pointerPressed(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
                }
            }
        }
    }

    @Override
    public void keyRepeated(int code) {

    }

    @Override
    public void keyReleased(int code) {
        // The same key on release acts as a pointer release at the selected button's screen
        // position, which is what opens the crate.
        if (buttonSelector != null) {
            buttonSelector.keyReleased(code);
            if (code == 118) {
                if (buttonSelector.getSelectedButton() != null) {
                    pointerReleased(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
                }
            }
        }
    }

    @Override
    public void mouseMoved(int mouseX, int mouseY) {
        if (buttonSelector != null) {
            buttonSelector.mouseMoved(mouseX, mouseY);
        }
    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void animationStateComplete(int trackIndex) {
        super.animationStateComplete(trackIndex);
        // Chains the about-to-open animation into the non-looping open animation.
        if (trackIndex == ABOUT_TO_OPEN_ANIM) {
            crateAnim.setAnimation(OPEN_ANIM, false);
        }

    }

    @Override
    public void animationEvent(int trackIndex, float loopCount, String event) {
        // Every event on the crate skeleton asks the view to flash at the effect bone's current
        // world position.
        viewOpenCrate.startFlash(flashBone.getWorldX(), flashBone.getWorldY());
    }

    /**
     * Opens only from idle, so taps during the about-to-open or open animations do nothing;
     * setting chestOpened also stops pointerReleased from calling this again.
     */
    public void checkLootCratePointerReleased(int x, int y) {
        if (!"".equals(crateCollision.getCollidedBoundingBox(x, y))) {
            if (crateAnim.currentAnimation == IDLE_ANIM) {
                crateAnim.setAnimation(ABOUT_TO_OPEN_ANIM, false);
                chestOpened = true;
            }
        }
    }

    @Override
    public void userSelectionReceived(int selectedOptionID, int optionIndex, String[] options) {

    }

    @Override
    public void userInputReceived(String inputText) {

    }

    @Override
    public void enter() {

    }

    @Override
    public void exit() {

    }
}
