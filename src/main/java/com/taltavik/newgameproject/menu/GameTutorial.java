/*
 * Runs a step-by-step tutorial that points at one map entity at a time, looked up in
 * PolygonMap.entityNameTable by buttonNames[index], with desc[index] shown in a text box beside
 * it. Each update recomputes tutorialPos (the centre of the text base) and position (where the
 * finger skeleton is painted) from the current entity e. paintOnGUI darkens the screen, lets e
 * repaint itself above the dark layer, then draws the finger, the base and the text. Pointer
 * events reach e only through this object, and a release on the target moves to the next step.
 * While showFirstPane is set, a centred message pane with its own button replaces all of this
 * until that button is released.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.TextBox;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.LevelSelect.LevelSelectArea;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAnimated;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

import java.io.IOException;
import com.taltavik.newgameproject.Constants;

/**
 * Also acts as a SelectableButton whose position and size are those of the current target, or of
 * the intro pane's button while it shows, so press() and release() drive the tutorial the same way
 * a touch on the target would.
 */
public class GameTutorial extends GameObject implements SelectableButton {
    /**
     * Current step, used as an index into both buttonNames and desc; it can run past their ends,
     * in which case e and the text keep their last values.
     */
    public int index;
    /**
     * When true, the dark layer covers the whole screen in paintOnGUI; when false, it is drawn in
     * the world pass of paint instead, and e paints itself there too.
     */
    public boolean shouldShowBlur = true;
    /**
     * Either 1 or -1; it is passed to drawBitmap with the text base and picks the text offset
     * (0.17 or 0.85 of the base width right of tutorialPos), and update sets it per target.
     */
    public int scale = 1;
    /**
     * Centre of the text base in screen coordinates, set by setPosition and recomputed by every
     * update.
     */
    Point tutorialPos = new Point();
    /**
     * Guards _deallocateClass against being re-entered while it is tearing down.
     */
    boolean blockDeallocation = false;
    /**
     * Flipped on each completed animation state to alternate the last argument of setState between
     * 5 and 3.
     */
    boolean hideFinger;
    String[] buttonNames;
    public Point referencingPosition;
    public Bitmap textBase;
    public Bitmap firstPane;
    private Bitmap dailyRewardsOn;
    private Bitmap dailyRewardsOff;
    public Entity e;
    GameFont gameFont;
    String[] desc;
    TextBox textBox, firstTextMessage;
    /**
     * While true, only the intro pane is drawn, input only reaches startTuts, and getNextButton
     * does nothing.
     */
    public boolean showFirstPane;
    /**
     * Button on the intro pane; releasing on it clears showFirstPane.
     */
    private GUIObject startTuts;

    public GameTutorial(int id, String[] buttonNames, String[] desc, String[] textStyles, Color[] colors) {
        super(id);
        this.buttonNames = buttonNames;
        referencingPosition = new Point(GameManager.screenWidth / 2, GameManager.screenHeight / 2);
        textBase = new Bitmap("Images/GUI/tutorialFinger/textBase");
        firstPane = new Bitmap("Images/GUI/tutorialFinger/FirstMessageBase");
        dailyRewardsOn = new Bitmap("Images/GUI/tutorialFinger/collectButton.png");
        dailyRewardsOff = new Bitmap("Images/GUI/tutorialFinger/collectButtonPressed.png");
        // buttonNames must hold at least one name; if the first one is not in the table, e stays
        // null and update, target painting and input do nothing until e is set.
        e = PolygonMap.entityNameTable.get(buttonNames[0]);
        // textBox does not exist yet, so setPosition skips its text reset here; the text box below
        // starts with desc[0] instead.
        if (e != null)
            setPosition();
        try {
            gameFont = new GameFont("fonts/white/White");

        } catch (IOException err) {
            err.printStackTrace();
        }
        this.desc = desc;

        animation = new SkeletonAnimation(this, new SkeletonResources("Images/GUI/tutorialFinger", 0.3f));

        // Starts the looping "click" animation; animationStateComplete keeps swapping its last
        // argument.
        animation.setState(PlatformService.getHashCode("click"), true, 5);
        textBox = new TextBox(gameFont, (int) (textBase.getWidth() * 0.6f), desc[0], 1, 1, 1.00f, (int) (gameFont.fontHeight * 0.2f), textStyles, colors);
        firstTextMessage = new TextBox(gameFont, (int) (firstPane.getWidth() * 0.5f), "Good Work Soldier, Now as you have earned enough money to buy your first weapon. \n Let me show how you can buy new weapon and equip it for the battle.", 1, 1, 1.7f, (int) (gameFont.fontHeight * 0.2f), textStyles, colors);
        // Toggle GUI object with the normal and pressed collect images, placed 51% across and 75%
        // down the screen.
        startTuts = GUIObject.getToggleBitmapGUIObject(222, (int) (GameManager.screenWidth * 0.51f), (int) (GameManager.screenHeight * 0.75f), new Bitmap[]{dailyRewardsOn, dailyRewardsOff});

        try {
            // Fires the GUI data change event once the tutorial exists; any exception is printed
            // and construction still completes.
            PolygonMap.getInstance().triggerGUIIExternalEvent(Constants.GUIEvents.GUI_DATA_ITEM_CHANGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void _deallocateStatic() {

    }

    @Override
    public void _deallocateClass() {

        // A nested call returns at once; the flag is cleared at the end so a later call runs
        // again.
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        // Each disposable resource is disposed before its reference is nulled, and the null checks
        // let a second full run pass without errors.
        if (textBase != null)
            textBase.dispose();
        textBase = null;
        if (firstPane != null)
            firstPane.dispose();
        firstPane = null;
        referencingPosition = null;
        e = null;
        if (gameFont != null)
            gameFont.dispose();
        gameFont = null;
        textBox = null;
        firstTextMessage = null;
        if (tutorialPos != null)
            tutorialPos._deallocateClass();
        tutorialPos = null;
        if (dailyRewardsOn != null)
            dailyRewardsOn.dispose();
        dailyRewardsOn = null;
        if (dailyRewardsOff != null)
            dailyRewardsOff.dispose();
        dailyRewardsOff = null;
        if (startTuts != null)
            startTuts._deallocateClass();
        startTuts = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void animationStateComplete(int state) {
        // While hideFinger is false the next run uses 3, then 5, and so on, starting from the 5
        // set in the constructor.
        if (hideFinger)
            animation.setState(PlatformService.getHashCode("click"), true, 5);
        else
            animation.setState(PlatformService.getHashCode("click"), true, 3);
        hideFinger = !hideFinger;
    }

    @Override
    public void animationEvent(int animID, float trackTime, String event) {

    }

    @Override
    public boolean ignore() {
        return false;
    }

    @Override
    public void update() {

        // With no target the last positions are kept; paint and input skip their target parts too.
        if (e == null)
            return;

        // Outside the view with ID 526 the side is reset to 1 every frame, though the branches
        // below can set it again.
        if (GameManager.currentView.ID != 526)
            scale = 1;

        // referencingPosition becomes the same Point object as e.position, so moves of e are read
        // each frame.
        referencingPosition = e.position;
        // Level areas use world coordinates: convert to screen, subtract the entity's tutorial
        // offsets, use scale -1, and place the finger at 30% of the base width and 62% of its
        // height from tutorialPos.
        if (e instanceof LevelSelectArea) {
            scale = -1;
            tutorialPos.x = Utility.getScreenCoOrdinateX(referencingPosition.x) - e.getTutorialWidthOffset();
            tutorialPos.y = Utility.getScreenCoOrdinateY(referencingPosition.y) - e.getTutorialHeightOffset();
            position = new Point(tutorialPos.x + textBase.getWidth() * 0.3f, tutorialPos.y + textBase.getHeight() * 0.62f);
        } else {
            // GUI entity positions are measured from refStartPointForGUI, so subtracting it
            // converts them; the tutorial offsets and half the base size then shift the base away
            // from the entity.
            if (e.isGUIEntity) {
                tutorialPos.x = referencingPosition.x - e.getTutorialWidthOffset() - PolygonMap.refStartPointForGUI.x - textBase.getWidth() / 2;
                tutorialPos.y = referencingPosition.y - e.getTutorialHeightOffset() - PolygonMap.refStartPointForGUI.y - textBase.getHeight() / 2;
            } else {
                tutorialPos.x = Utility.getScreenCoOrdinateX(referencingPosition.x);
                tutorialPos.y = Utility.getScreenCoOrdinateY(referencingPosition.y);
            }

            if (e != null) {
                // This one button gets the finger 20 to the right with no vertical shift (the
                // height term is multiplied by 0); any other target gets the finger offset by 1.7
                // times its tutorial height.
                if (e.name.contains("GUI_MultiStateButton.009")) {
                    position = new Point(referencingPosition.x - PolygonMap.refStartPointForGUI.x + 20, referencingPosition.y - PolygonMap.refStartPointForGUI.y + e.getHeightForTutorial() * 0);
                } else {
                    position = new Point(referencingPosition.x - PolygonMap.refStartPointForGUI.x, referencingPosition.y - PolygonMap.refStartPointForGUI.y + e.getHeightForTutorial() * 1.7f);
                }
            }

        }

        // The named overrides run after the type branches, so they win: this button gets x 0.2
        // base widths right of its screen x less its width offset, y reduced by half a base
        // height, and scale -1.
        if (e != null && e.name != null && e.name.equalsIgnoreCase("s_GUI_MultiStateButton.017")) {
            tutorialPos.x = Utility.getScreenCoOrdinateX(referencingPosition.x) - e.getTutorialWidthOffset() + textBase.getWidth() * 0.2f;
            tutorialPos.y -= textBase.getHeight() / 2;
            scale = -1;
        }

        // This panel button gets x half a base width right of its screen x, y increased by 1.5
        // base heights, and scale 1.
        if (e != null && e.name != null && e.name.equalsIgnoreCase("upperPanel_GUI_Button.001")) {
            tutorialPos.x = Utility.getScreenCoOrdinateX(referencingPosition.x) + textBase.getWidth() / 2;
            tutorialPos.y += textBase.getHeight() * 1.5f;
            scale = 1;
        }
    }

    @Override
    public void delayedUpdate() {
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition) {

        // Dark layer for the world pass, used only when the GUI-pass layer is off: a black fill
        // with alpha 200 from refStartPointForGUI, twice the update rectangle in each direction,
        // then e repaints itself above it.
        if (!shouldShowBlur)
            Bitmap.fillColor(polygonSpriteBatch, PolygonMap.refStartPointForGUI.x, PolygonMap.refStartPointForGUI.y, PolygonMap.updateRect.getWidth() * 2, PolygonMap.updateRect.getHeight() * 2, 0, 0, 0, 200);
        if (!shouldShowBlur && e != null) {
            // A failing entity paint is printed rather than stopping the frame.
            try {
                e.paintForTutorialGUIOnPaint(polygonSpriteBatch, cameraPosition);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }

    }

    @Override
    public void paintOnGUI(PolygonSpriteBatch polygonSpriteBatch) {
        // Order matters: the dark layer is drawn before e's own tutorial paint so the target is
        // not dimmed, and the finger, base and text come last, on top.
        if (!showFirstPane) {
            // The finger animation advances here, once per GUI paint.
            animation.updateFrame();
            super.paintOnGUI(polygonSpriteBatch);
            if (shouldShowBlur)
                Bitmap.fillColor(polygonSpriteBatch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, 200);

            if (e != null) {
                try {
                    e.paintForTutorialGUI(polygonSpriteBatch, PolygonMap.refStartPointForGUI);
                } catch (Exception err) {
                    err.printStackTrace();
                }
                SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton);
                // tutorialPos is the centre of the base, hence the half-size shift, and scale is
                // passed in with the draw.
                Bitmap.drawBitmap(polygonSpriteBatch, textBase, tutorialPos.x - textBase.getWidth() / 2, tutorialPos.y - textBase.getHeight() / 2, textBase.getWidth(), textBase.getHeight() / 2, 0, scale, 1);
                // The text starts 0.17 of the base width right of the centre when scale is 1, or
                // 0.85 when it is -1.
                if (scale == 1)
                    textBox.paint(polygonSpriteBatch, tutorialPos.x + textBase.getWidth() * 0.17f, tutorialPos.y, 1, 255, 255, 255, 255);
                else
                    textBox.paint(polygonSpriteBatch, tutorialPos.x + textBase.getWidth() * 0.85f, tutorialPos.y, 1, 255, 255, 255, 255);
            }
        } else {

            // Intro pane: dark layer, centred pane, message, then startTuts on top.
            Bitmap.fillColor(polygonSpriteBatch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, 200);

            Bitmap.drawBitmap(polygonSpriteBatch, firstPane, GameManager.screenWidth / 2 - firstPane.getWidth() / 2, GameManager.screenHeight / 2 - firstPane.getHeight() / 2);
            firstTextMessage.paint(polygonSpriteBatch, GameManager.screenWidth / 2 + firstPane.getWidth() * 0.17f, GameManager.screenHeight / 2, 1, 255, 255, 255, 255);
            startTuts.paint(polygonSpriteBatch);

        }
    }

    @Override
    public boolean onCollision(GameObject gameObject) {
        return false;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void onGUIExternalEvent(int ID) {
        super.onGUIExternalEvent(ID);

    }

    public void pointerPress(int id, int x, int y) {

        // On the intro pane a press only toggles startTuts when it lands on it; nothing reaches e.
        if (showFirstPane) {
            if (startTuts.containsPoint(x, y)) {
                startTuts.toggle();
            }
            return;
        }

        if (e == null) {
            return;
        }

        // A button receives the press only when the button under (x, y) is e itself, so touches
        // elsewhere are swallowed; other entity types get every press.
        if (e instanceof GUIButtonAbstract) {
            // With no map instance there is no hit test, so the press is dropped.
            if (PolygonMap.getInstance() == null)
                return;

            GUIButtonAbstract button = PolygonMap.getInstance().checkForButtonCollision(x, y);

            if (button != null && button.equals(e))
                e.onPressedEventForTutorial(id, x, y);

        } else {
            e.onPressedEventForTutorial(id, x, y);
        }

    }

    public void pointerReleased(int id, int x, int y) {
        if (showFirstPane) {
            // Releasing on startTuts plays the forward sound and closes the pane.
            if (startTuts.containsPoint(x, y)) {
                SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
                showFirstPane = false;
            }
            return;
        }

        if (e == null) {
            return;
        }

        // A release advances the tutorial only when it hits the target; buttons are checked with
        // the map's hit test.
        if (e instanceof GUIButtonAbstract) {

            GUIButtonAbstract button = PolygonMap.getInstance().checkForButtonCollision(x, y);
            if (button == null)
                return;

            if (button.equals(e)) {
                e.onReleasedEventForTutorial(id, x, y);
                getNextButton();
            }
        } else {
            // Level areas are hit-tested in world coordinates, so the screen point is converted
            // first; any other entity type never advances on release.
            if (e instanceof LevelSelectArea) {
                if (((LevelSelectArea) e).containsPoint(Utility.getWorldCoOrdinateX(x), Utility.getWorldCoOrdinateY(y))) {
                    e.onReleasedEventForTutorial(id, x, y);
                    getNextButton();
                }
            }
        }
    }

    public void getPrevButton() {
        // Blocked while hidden or already at the first step, so index never goes below 0.
        if (hide || index <= 0)
            return;
        index--;
        // When index is still past the end, e stays as it was and only the position is refreshed.
        if (index < buttonNames.length) {
            e = PolygonMap.entityNameTable.get(buttonNames[index]);
        }
        setPosition();
    }

    private void setPosition() {
        // Needs a non-null e. It gives the first tutorialPos for the step, which update then
        // overwrites every frame: level areas subtract refStartPointForGUI and a full base height,
        // animated buttons use their plain screen point, and anything else is centred on the base.
        referencingPosition = e.position;
        if (e instanceof LevelSelectArea) {
            tutorialPos.x = referencingPosition.x - PolygonMap.refStartPointForGUI.x;
            tutorialPos.y = referencingPosition.y - PolygonMap.refStartPointForGUI.y - textBase.getHeight();
        } else if (e instanceof GUIButtonAnimated) {
            tutorialPos.x = Utility.getScreenCoOrdinateX(referencingPosition.x);
            tutorialPos.y = Utility.getScreenCoOrdinateY(referencingPosition.y);
        } else {
            tutorialPos.y = Utility.getScreenCoOrdinateY(referencingPosition.y) - textBase.getHeight() / 2;
            tutorialPos.x = Utility.getScreenCoOrdinateX(referencingPosition.x) - textBase.getWidth() / 2;
        }
        // The text only changes while index is inside desc, so after the last description the old
        // text stays.
        if (textBox != null && index < desc.length)
            textBox.resetText(desc[index]);
    }

    public void setBuildButton(int index) {
        // Jumps to a step without repositioning or changing the text; e becomes null if the name
        // is not in the table.
        this.index = index;
        if (index < buttonNames.length) {
            e = PolygonMap.entityNameTable.get(buttonNames[index]);
        }
    }

    public void getNextButton() {
        // Advancing is blocked while hidden or while the intro pane is up. Past the last name e is
        // not replaced: with three names, going from 2 to 3 keeps the entity and the text of step
        // 2.
        if (hide || showFirstPane)
            return;
        index++;

        if (index < buttonNames.length) {
            e = PolygonMap.entityNameTable.get(buttonNames[index]);
        }
        setPosition();
    }

    public void setEntityAgain() {
        // Reads the entity for the current step from the table again and shows the tutorial again;
        // index must be inside buttonNames.
        e = PolygonMap.entityNameTable.get(buttonNames[index]);
        setPosition();
        hide = false;
    }

    public void setEntityAgainWithIncrmnt() {
        // Same as setEntityAgain, one step further on; the new index must also be inside
        // buttonNames.
        index = index + 1;
        e = PolygonMap.entityNameTable.get(buttonNames[index]);
        setPosition();
        hide = false;
    }

    public void hideEntity() {
        // Nulling e makes update, target painting and pointer handling return early; the
        // SelectableButton getters below look e up again by index, so calling them brings it back.
        hide = true;
        e = null;
    }

    public void drawPointerOnDailogueBox(PolygonSpriteBatch polygonSpriteBatch) {
        // Moves the finger in place to a fixed point, 44% across and 68% down the screen, and
        // paints it; the next update with a target sets position again.
        position.x = GameManager.screenWidth * 0.44f;
        position.y = GameManager.screenHeight * 0.68f;
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton);
    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public boolean isOnPaintGUI() {
        return true;
    }

    @Override
    public boolean isBlackLayer() {
        return false;
    }

    @Override
    public void setScaleMultiplier(float scaleMultiplier) {

    }

    @Override
    public float getScreenPosX() {
        // Each getter first reloads e from the table for the current index, so it follows the
        // current map even after hideEntity.
        if (showFirstPane) {
            return startTuts.getX();
        }
        if (index < buttonNames.length) {
            e = PolygonMap.entityNameTable.get(buttonNames[index]);
        }
        if (e == null)
            return 0;

        if (e instanceof SelectableButton) {
            // Level areas report a point 125 left of their own screen x.
            if (e instanceof LevelSelectArea) {
                return ((SelectableButton) e).getScreenPosX() - 125;
            }
            return ((SelectableButton) e).getScreenPosX();
        } else {
            // For entities that are not selectable, GUI positions are made relative to
            // refStartPointForGUI and world positions are converted to screen.
            if (e.isGUIEntity)
                return e.position.x - PolygonMap.refStartPointForGUI.x;
            else
                return Utility.getScreenCoOrdinateX(e.position.x);
        }
    }

    @Override
    public float getScreenPosY() {
        if (showFirstPane) {
            return startTuts.getY();
        }
        if (index < buttonNames.length) {
            e = PolygonMap.entityNameTable.get(buttonNames[index]);
        }

        if (e == null)
            return 0;

        if (e instanceof SelectableButton) {
            return ((SelectableButton) e).getScreenPosY();
        } else {
            if (e.isGUIEntity)
                return e.position.y - PolygonMap.refStartPointForGUI.y;
            else
                return Utility.getScreenCoOrdinateY(e.position.y);
        }
    }

    @Override
    public float getPositionZ() {
        if (showFirstPane) {
            return 0;
        }
        if (index < buttonNames.length) {
            e = PolygonMap.entityNameTable.get(buttonNames[index]);
        }
        if (e == null)
            return 0;

        // Only GUI buttons report a depth; everything else is 0.
        if (e instanceof GUIButtonAbstract)
            return e.position.z;

        return 0;
    }

    @Override
    public void buttonSelected(boolean b) {

    }

    @Override
    public void press() {
        // Simulates a touch with pointer id 0 at the target's screen point, so the same hit tests
        // apply.
        pointerPress(0, (int) getScreenPosX(), (int) getScreenPosY());
    }

    @Override
    public void release() {
        // A simulated release on the target also advances the step through pointerReleased.
        pointerReleased(0, (int) getScreenPosX(), (int) getScreenPosY());
    }

    @Override
    public float getSelectableButtonWidth() {
        if (showFirstPane) {
            return startTuts.getSelectableButtonWidth();
        }
        if (index < buttonNames.length) {
            e = PolygonMap.entityNameTable.get(buttonNames[index]);
        }

        if (e == null)
            return 0;

        if (e instanceof SelectableButton) {
            return ((SelectableButton) e).getSelectableButtonWidth();
        } else {
            // Entities without their own size use their bounds.
            return e.right - e.left;
        }
    }

    @Override
    public float getSelectableButtonHeight() {
        if (showFirstPane) {
            return startTuts.getSelectableButtonHeight();
        }
        if (index < buttonNames.length) {
            e = PolygonMap.entityNameTable.get(buttonNames[index]);
        }
        if (e == null)
            return 0;

        if (e instanceof SelectableButton) {
            return ((SelectableButton) e).getSelectableButtonHeight();
        } else {
            return e.bottom - e.top;
        }
    }


}
