/*
 * Presents a skeleton-animated menu button that runs configured actions when the player releases a
 * touch on it. The constructor builds a DecorationAnimation starting on the idle animation,
 * registers this button as its listener, and parses the referenced item, attribute and currency
 * from the reference data. A release while idle plays a sound, runs the on-click actions and
 * switches to the clicked animation. When an animation state completes, animationStateComplete
 * returns to idle and runs the main actions. onCreatedAllObjects must run before clicks do
 * anything, because it fills both action arrays from the attributes.
 */
package com.taltavik.newgameproject.menu.buttons;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.customGuiOBjects.DialogBoxView;
import com.taltavik.gamemanager.decorations.DecorationAnimation;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Level;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.buttonAction.ButtonAction;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.platform.PlatformService;

public class GUIButtonAnimated extends GUIButtonAbstract {
    public int enterAnim = Constants.GUI_PALLETTE_ANIM.ENTER;
    public int defaultAnim = Constants.GUI_PALLETTE_ANIM.IDLE;
    public int actionAnim = Constants.GUI_PALLETTE_ANIM.CLICKED;
    public int exitAnimation = Constants.GUI_PALLETTE_ANIM.EXIT;

    public DecorationAnimation decorationAnimation;
    public ButtonAction action[];
    public ButtonAction[] actionsOnClick;

    public String mesage;
    public String title;

    boolean blockDeallocation = false;

    public GUIButtonAnimated(SkeletonResources skeletonResources, EntityMapInfo entityMapInfo, int layer, int index) {
        super(entityMapInfo, layer, index);
        createDecoAnim(skeletonResources, entityMapInfo);

        setItemId_Attribute_And_CurrencyCode();
    }

    /**
     * Splits referenceData on '|' into item, attribute and currency code, where "current" means
     * use the live selection from GUIData. For example "sword|2|gold" gives item "sword",
     * attribute 2 and the wallet index of "gold". A non-numeric second field makes parseInt throw.
     */
    public void setItemId_Attribute_And_CurrencyCode() {
        if (referenceData == null) {
            return;
        }
        String[] ss = Utility.split(referenceData, "\\|");
        if (ss[0].contains("current")) {
            referencingItem = GUIData.getCurrentItemSelected();
        } else {
            referencingItem = ss[0];
        }
        if (ss.length > 1) {
            if (ss[1].contains("current")) {
                referencingAttribute = GUIData.getCurrentAttributeSelected();
            } else {
                referencingAttribute = Integer.parseInt(ss[1]);
            }
        }
        if (ss.length > 2 && !ss[2].contains("current")) {
            referencingCurrencyCode = PlayerWallet.getIndexOfCurrencyCode(ss[2]);
        }
    }

    /**
     * Returning true keeps the button updated and treated as visible whatever the camera bounds
     * are.
     */
    @Override
    public boolean shouldUpdateObject(Rect cameraBounds) {
        return true;
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        return true;
    }

    /**
     * The tutorial offset is 30% of the collision size, so a 200-wide collision box gives 60.
     */
    @Override
    public float getTutorialWidthOffset() {
        return decorationAnimation.collision.getWidth() * 0.3f;
    }

    @Override
    public float getTutorialHeightOffset() {
        return decorationAnimation.collision.getHeight() * 0.3f;
    }

    private void createDecoAnim(SkeletonResources skeletonResources, EntityMapInfo entityMapInfo) {
        if (entityMapInfo.name.contains("saviour.png")) {

        }
        // The idle animation id is written into the map attributes before the DecorationAnimation
        // is constructed, so the decoration receives it in the same attributes it is built from.
        entityMapInfo.attributes.put("animToSet", PlatformService.getString(defaultAnim));
        entityMapInfo.name = entityMapInfo.name;
        decorationAnimation = new DecorationAnimation(skeletonResources, entityMapInfo);

        // Registering this button as listener is what routes state completions to
        // animationStateComplete.
        decorationAnimation.animation.skeletonAnimation.setListener(this);
        // askUser is read as "title|message". Without a '|' the index 1 lookup fails.
        if (entityMapInfo.attributes.containsKey("askUser")) {
            title = Utility.split(entityMapInfo.attributes.get("askUser"), "\\|")[0];
            mesage = Utility.split(entityMapInfo.attributes.get("askUser"), "\\|")[1];
        }
    }

    public void setState(int state, int loop) {
        decorationAnimation.animation.setState(state, false, loop);
    }

    @Override
    public void onPressedEvent(int x, int y, int pointerId) {

    }

    @Override
    public void onDraggedEvent(int x, int y, int pointerId) {

    }

    @Override
    public void onReleasedEvent(int x, int y, int pointerId) {
        // Hidden buttons and buttons with stopClick set swallow the release silently.
        if (hide || stopClick) {
            return;
        }
        // A locked button still gives feedback: it shows the lock reason if there is one and plays
        // sound 152, but runs no action.
        if (allowClickButDisableAction) {
            if (showReasonForLock != null) {
                PlatformService.showMessageBox(showTitleForLock, showReasonForLock);
            }
            SoundManager.play(152, false);
            return;
        }
        // Outside mode 1002, a weapon-power warning replaces the click with options dialog 2010.
        // Mode 1008 offers only UPGRADE, with fixed text. The cast then takes GUI element 0 of the
        // current view as that dialog and shows its close cross.
        if (LevelInfo.currentGameMode.id != 1002) {
            if (mesage != null && mesage.contains("Your weapon power") && Level.hasPlayerSelectWeaponsAccordingToPower()) {
                if (LevelInfo.currentGameMode.id == 1008) {
                    PlatformService.showOptionsDialog(2010, title, "If your weapon power is too low this mission might get too difficult to clear.", new String[]{"UPGRADE"}, new String[]{name}, new boolean[]{true});
                } else {
                    PlatformService.showOptionsDialog(2010, title, mesage, new String[]{"UPGRADE", "START"}, new String[]{name}, new boolean[]{true, false});
                }
                DialogBoxView dialogBoxView = (DialogBoxView) GameManager.currentView.getGuiList().elementAt(0);
                dialogBoxView.cross.visible = true;
                return;
            }
        }
        // Acting only from the idle state means taps during the clicked animation are ignored
        // until it finishes.
        if (decorationAnimation.animation.currentState == defaultAnim) {
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
            doAction(actionsOnClick);
            setState(actionAnim, 1);
        }
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        // steamActions, when present, takes the place of actions for the completion-triggered
        // action list.
        if (attributes.containsKey("steamActions")) {
            action = getActionsFromTheAttribute(attributes.get("steamActions"));
        } else {
            action = getActionsFromTheAttribute(attributes.get("actions"));
        }
        actionsOnClick = getActionsFromTheAttribute(attributes.get("onClickActions"));
    }

    @Override
    public void _deallocateClass() {

        // The flag stops re-entry if deallocation is reached again during teardown, and it is
        // cleared afterwards so a later call proceeds.
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (decorationAnimation != null)
            decorationAnimation._deallocateClass();
        decorationAnimation = null;

        action = null;
        actionsOnClick = null;
        super._deallocateClass();
        blockDeallocation = false;

    }

    public static void _deallocateStatic() {

    }

    @Override
    public void resetButtonWithoutAction() {

    }

    @Override
    public void animationStateComplete(int state) {
        // This fires for whichever state completes. It restarts idle with loop -1 and then runs
        // the main action list, so a click leads to the on-click actions first and the main
        // actions after the animation.
        setState(defaultAnim, -1);
        doAction(action);
    }

    @Override
    public boolean checkIfPositionIsInsideButton(float x, float y) {
        // A point counts as inside only when the collided box is named "boundingBox", compared
        // ignoring case.
        if (decorationAnimation.collision.getCollidedBoundingBox(x, y).equalsIgnoreCase("boundingBox")) {
            return true;
        }
        return false;
    }

    @Override
    public void updateButton() {
        // Assigning the shared position object each update keeps the decoration drawn where the
        // button is.
        decorationAnimation.position = position;
    }

    @Override
    public void paintGUIEntity(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        super.paintGUIEntity(polygonSpriteBatch, point);
        decorationAnimation.paint(polygonSpriteBatch, point);
        if(decorationAnimation.collision != null){
            decorationAnimation.collision.paint(polygonSpriteBatch, point);
        }
    }


    /**
     * Confirming from the dialog runs the same steps as a normal click, but without the sound or
     * the idle-state check.
     */
    public void onYesFromUSer() {
        doAction(actionsOnClick);
        setState(actionAnim, 1);
    }

    /**
     * Holds the scale captured when the button was highlighted; setScaleMultiplier scales relative
     * to it.
     */
    private float attachedEntityOriginalScale;

    @Override
    public void setScaleMultiplier(float multiplier) {
        decorationAnimation.setScale(multiplier * attachedEntityOriginalScale);
    }

    /**
     * Highlighting records the current scale; un-highlighting restores it, undoing any multiplier
     * applied meanwhile.
     */
    @Override
    public void buttonSelected(boolean isHighlighted) {
        if (isHighlighted) {
            attachedEntityOriginalScale = decorationAnimation.getScaleX();
            return;
        }
        decorationAnimation.setScale(attachedEntityOriginalScale);
    }

    @Override
    public float getScreenPosX() {
        // The two level-select character buttons report an X position shifted 40 units right.
        if ((name.equals("levelSelectGUI_mercenary.png") || name.equals("levelSelectGUI_saviour.png")))
            return super.getScreenPosX() + 40;
        return super.getScreenPosX();
    }

    @Override
    public float getSelectableButtonWidth() {
        // Those two buttons use 60% of their width, falling back to the collision width when the
        // animation reports 0. For example, an animation width of 300 gives 180.
        if ((name.equals("levelSelectGUI_mercenary.png") || name.equals("levelSelectGUI_saviour.png"))) {
            float width = decorationAnimation.animation.getWidth();
            if (width == 0)
                width = decorationAnimation.collision.getWidth() * 0.6f;
            else
                width = width * 0.6f;
            return width;
        }
        float width = decorationAnimation.animation.getWidth();
        if (width == 0)
            width = decorationAnimation.collision.getWidth();
        return width;
    }

    @Override
    public float getSelectableButtonHeight() {
        // A zero animation height falls back to the collision height, matching the width logic.
        float height = decorationAnimation.animation.getHeight();
        if (height == 0)
            height = decorationAnimation.collision.getHeight();
        return height;
    }
}
