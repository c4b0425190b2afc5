/*
 * A two-state GUI button. Its on/off state is read from GUIData through referenceData and shown by
 * swapping between the pushed and released images. onCreatedAllObjects parses attribute strings
 * into separate on, off and cinematic-event ButtonAction arrays, and doAction runs one of them
 * according to the new state. A press only gives visual feedback. The release re-reads the stored
 * state, flips it, runs actions, updates image and text and, for a disabled button, may show a
 * message box. updateButton can re-sync the state on each update and refreshes the disable flag
 * used by the "checkCount" case.
 */
package com.taltavik.newgameproject.menu.buttons;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.buttonAction.ButtonAction;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ShopManagerV2;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.inputmapping.AG2Action;
import com.taltavik.newgameproject.Constants;

public class GUIButtonToggle extends GUIButtonAbstract {
    /**
     * Shared scratch point: _deallocateStatic releases it and leaves it null until _initStatic
     * creates a new one.
     */
    public static Point pt = new Point();
    public ButtonAction[] actionsOn;
    public ButtonAction[] actionsOff, actionsOnCinematicEventONAction, actionsOnCinematicEventOFFAction;
    /**
     * restrictOff comes from the "restrictOff" attribute and stops a release from switching an on
     * button off; timeToOnButton records at press time whether the click aims to turn the button
     * on.
     */
    boolean restrictOff, timeToOnButton;
    private boolean checkConditionInUpdate;
    private String originalOff, originalOn;
    boolean blockDeallocation = false;
    public boolean isToggledOn;

    public GUIButtonToggle(EntityMapInfo entityMapInfo, int stage, int playerNum) {
        super(entityMapInfo, stage, playerNum);

        // The starting state comes from stored data, and the image and text are set to match it.
        isToggledOn = checkData();

        setVisualState(isToggledOn);
        setDisplayText(isToggledOn);
    }

    public static void _deallocateStatic() {
        if (pt != null) {
            pt._deallocateClass();
        }
        pt = null;
    }

    public static void _initStatic() {
        pt = new Point();

    }

    @Override
    public void _deallocateClass() {
        // This guard makes a nested call back into this method during super._deallocateClass
        // return at once. It is reset afterwards so the object can be released again.
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        actionsOn = null;
        actionsOff = null;
        actionsOnCinematicEventONAction = null;
        actionsOnCinematicEventOFFAction = null;

        super._deallocateClass();
        blockDeallocation = false;

    }

    /**
     * Swaps the on-actions at runtime; originalOn still holds the attribute string read at
     * creation.
     */
    public void changeActionOn(String value) {
        actionsOn = getActionsFromTheAttribute(value);
    }

    public void changeActionOff(String value) {
        actionsOff = getActionsFromTheAttribute(value);
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        actionsOn = setUpActionsList("actionsOn");
        actionsOff = setUpActionsList("actionsOff");
        originalOn = attributes.get("actionsOn");
        originalOff = attributes.get("actionsOff");
        // Both flags are presence checks only, so any value, even empty, turns them on.
        restrictOff = entityMapInfo.attributes.containsKey("restrictOff");
        checkConditionInUpdate = entityMapInfo.attributes.containsKey("updateCheck");
        actionsOnCinematicEventONAction = getActionsFromTheAttribute(attributes.get("cinematicEventOn"));
        actionsOnCinematicEventOFFAction = getActionsFromTheAttribute(attributes.get("cinematicEventOff"));
    }

    @Override
    public void onGUIExternalEvent(int message) {
        super.onGUIExternalEvent(message);
        // When the input mapping changes, offText is relabelled with the controller or keyboard
        // key bound to the action named by referenceData. Text that does not parse to an action
        // leaves the label unchanged.
        if (message == Constants.GUIEvents.UPDATE_MAPPING_TYPE_CONTROLLER && offText != null) {
            AG2Action a = AG2Action.parseAction(referenceData);
            if (a != null) {
                AG2Action action = AG2Action.LEFT;
                String s = GameGDX.mapper.getControllerKey(a);
                offText.setText(s);
            }
        } else if (message == Constants.GUIEvents.UPDATE_MAPPING_TYPE_KB && offText != null) {
            AG2Action a = AG2Action.parseAction(referenceData);
            if (a != null) {
                offText.setText(GameGDX.mapper.getKeyboardKey(a));
            }
        }
    }

    /**
     * The attribute is a comma-separated list of name>argument entries, e.g.
     * "open>menu,sound>click" gives getAction("open","menu",this) then
     * getAction("sound","click",this). Each entry needs a '>' because the second piece is read
     * directly. A missing or empty attribute gives an empty array, so doAction loops zero times.
     */
    ButtonAction[] setUpActionsList(String name) {
        ButtonAction[] tmpAction;
        String anyMustExecute = attributes.get(name);
        if (anyMustExecute == null || anyMustExecute.equals("")) {
            tmpAction = new ButtonAction[0];
        } else {
            String[] actionStrings = Utility.split(anyMustExecute, ",");
            tmpAction = new ButtonAction[actionStrings.length];
            for (int i = 0; i < actionStrings.length; i++) {
                String[] arr = Utility.split(actionStrings[i], ">");
                tmpAction[i] = ButtonAction.getAction(arr[0], arr[1], this);
            }
        }
        return tmpAction;
    }

    /**
     * An empty referenceData means no stored state, so the button starts off. referenceData must
     * be non-null because equals is called on it.
     */
    protected boolean checkData() {
        if (!referenceData.equals("")) {
            return GUIData.getData(this, referenceData);
        }
        return false;
    }

    public void updateButton() {

        // With either flag the stored value overwrites the local state on every update, so image
        // and text follow the data rather than past clicks.
        if (restrictOff || checkConditionInUpdate) {
            isToggledOn = GUIData.getData(this, referenceData);
            setVisualState(isToggledOn);
            setDisplayText(isToggledOn);
        }

        if (entityMapInfo.attributes.containsKey("checkCount")) {
            // The disable flag is refreshed only with no game mode or mode id 1001, by querying
            // "checkCount|" plus the attribute, e.g. checkCount=5 queries "checkCount|5". The
            // no-click image is visible exactly while the flag is true.
            if (LevelInfo.currentGameMode == null || LevelInfo.currentGameMode.id == 1001) {
                allowClickButDisableAction = GUIData.getData(this, "checkCount|" + entityMapInfo.attributes.get("checkCount"));
                if (noClickAllowedImage != null) {
                    noClickAllowedImage.setVisible(allowClickButDisableAction);
                }

            }

        }
    }

    /**
     * JSON variant: each child's name selects the action and its string value is the argument,
     * e.g. {"open":"menu"} gives getAction("open","menu",this).
     */
    ButtonAction[] setUpActionsList(JsonValue jsonValue) {
        ButtonAction[] tmpAction = new ButtonAction[jsonValue.size];
        for (int i = 0; i < jsonValue.size; i++) {
            JsonValue value = jsonValue.get(i);
            tmpAction[i] = ButtonAction.getAction(value.name, jsonValue.getString(i), this);
        }
        return tmpAction;
    }

    public void onPressedEvent(int id, int x, int y) {
        // Taken before the stopClick return so the release handler can tell an attempt to turn on
        // from one to turn off.
        timeToOnButton = !isToggledOn;
        if (stopClick) {
            return;
        }
        // Because && binds tighter than ||, this reads as (locked and not purchased) or disabled.
        // In those cases only the image flips as feedback, and the stored state is left alone.
        if (checkLockForPurchase != null && !InformationCenter.isItemPurchased(checkLockForPurchase) || allowClickButDisableAction) {
            isToggledOn = !isToggledOn;
            setVisualState(isToggledOn);
        }
    }


    @Override
    public void onCinematicEvent(String event, String[] args, Cinematic c) {
        if (isToggledOn) {
            doAction(actionsOnCinematicEventONAction);
        } else {
            doAction(actionsOnCinematicEventOFFAction);
        }
    }

    @Override
    public void onDraggedEvent(int id, int x, int y) {
    }

    @Override
    public void onReleasedEvent(int id, int x, int y) {

        // For a locked, unpurchased item on an enabled button, the image flipped on press is
        // flipped back here. The click sound plays in both branches.
        if ((checkLockForPurchase != null && !InformationCenter.isItemPurchased(checkLockForPurchase)) && !allowClickButDisableAction) {
            isToggledOn = !isToggledOn;
            setVisualState(isToggledOn);
            SoundManager.play(soundIdToPlayOnClick, false);
        } else {
            SoundManager.play(soundIdToPlayOnClick, false);
        }

        if (stopClick) {
            return;
        }
        // An on button with restrictOff ignores clicks, so it cannot be turned off by the user.
        if (restrictOff && isToggledOn) {
            return;
        }
        // The state is taken from stored data rather than the local flag, so image flips made on
        // press do not affect which way it toggles.
        if (!referenceData.equals("")) {
            isToggledOn = GUIData.getData(this, referenceData);
        }
        isToggledOn = !isToggledOn;

        // Actions run only for an enabled button. doAction itself turns a click on a locked,
        // unpurchased item into a purchase pop-up.
        if (!allowClickButDisableAction || (allowClickButDisableAction == false && (checkLockForPurchase != null && !InformationCenter.isItemPurchased(checkLockForPurchase)))) {
            doAction(isToggledOn);
        }

        setVisualState(isToggledOn);
        setDisplayText(isToggledOn);

        if (allowClickButDisableAction) {
            String msg = noClickMsg;
            // In the checkCount case, trying to turn on shows "Max carry limit reached.". Turning
            // off still works: the state is forced off, the off-actions run and no box is shown.
            if ((LevelInfo.currentGameMode == null || 1001 == LevelInfo.currentGameMode.id) && entityMapInfo.attributes.containsKey("checkCount")) {
                if (timeToOnButton) {
                    titleForDialogueBox = "Sorry";
                    noClickMsg = "Max carry limit reached.";
                    msg = noClickMsg;

                } else {
                    isToggledOn = false;
                    doAction(isToggledOn);
                    setVisualState(isToggledOn);
                    setDisplayText(isToggledOn);
                    return;
                }
            } else {
                // Otherwise the text comes from the "noClickMsg" attribute, with "saviour"
                // replaced for modes 1004, 1008 and 1009. For example, in mode 1008 "Beat saviour
                // first" becomes "Beat boss rush first". A missing attribute shows no box.
                titleForDialogueBox = "Not Available";
                noClickMsg = entityMapInfo.attributes.get("noClickMsg");
                msg = noClickMsg;
                if (noClickMsg != null && LevelInfo.currentGameMode != null) {
                    if (1004 == LevelInfo.currentGameMode.id) {
                        msg = noClickMsg.replace("saviour", "mercenary");
                    } else if (1008 == LevelInfo.currentGameMode.id) {
                        msg = noClickMsg.replace("saviour", "boss rush");
                    } else if (1009 == LevelInfo.currentGameMode.id) {
                        msg = noClickMsg.replace("saviour", "time attack");
                    }
                }
            }

            if (msg != null) {
                PlatformService.showMessageBox(titleForDialogueBox, msg);
            }
        }
    }

    public void paintGUIEntity(PolygonSpriteBatch batch, Point cameraOffset) {

        // Only visualType 1 draws. The image is centred on the camera-relative position, rotated
        // about its centre and scaled by selectedBtnScaleMultiplier.
        if (visualType == 1) {

            Bitmap.drawBitmap(batch, currentImage, position.x - cameraOffset.x - currentImage.getWidth() / 2, position.y - cameraOffset.y - currentImage.getHeight() / 2, currentImage.getWidth() / 2, currentImage.getHeight() / 2, rotation, getScaleX() * selectedBtnScaleMultiplier, getScaleY() * selectedBtnScaleMultiplier);
            collider.paint(batch, cameraOffset);

        }

    }

    /**
     * Inverts only the local state and visuals; no action runs and stored data is untouched.
     */
    public void resetButtonWithoutAction() {
        isToggledOn = !isToggledOn;
        setVisualState(isToggledOn);
        setDisplayText(isToggledOn);

    }

    /*
     * change image of toggle button
     * */
    public void setVisualState(boolean state) {
        if (visualType == 1) {
            // Other visual types keep currentImage as it was.
            currentImage = (state) ? pushedImage : releasedImage;
        }
    }

    public void doAction(boolean toogleStatus) {

        // On an enabled button, a locked item that is not purchased opens the purchase pop-up
        // instead of running actions. referencingAttribute is set to 100 and referencingItem to
        // referenceData.
        if (checkLockForPurchase != null && !InformationCenter.isItemPurchased(checkLockForPurchase) && !allowClickButDisableAction) {
            referencingAttribute = 100;
            referencingItem = referenceData;
            ShopManagerV2.showGadgetsBuyForRCPopUp(checkLockForPurchase, name);
            return;
        }

        // Actions run in attribute order; the chosen array must already have been built by
        // onCreatedAllObjects or a change method.
        ButtonAction[] currentActions = (toogleStatus) ? actionsOn : actionsOff;
        for (int i = 0; i < currentActions.length; i++) {
            currentActions[i].execute(PolygonMap.getInstance(), this);
        }
    }

    @Override
    public void onDialogueBoxAnswered() {
        // Any answer resets the button to off locally; nothing is written to stored data.
        isToggledOn = false;
        setDisplayText(isToggledOn);
        setVisualState(isToggledOn);
    }

}
