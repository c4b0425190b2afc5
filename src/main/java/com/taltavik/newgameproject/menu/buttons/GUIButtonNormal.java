/*
 * A single-action menu button. A press shows the pushed image. A release queues a click sound and
 * an action flag, and the next updateButton call plays the sound, starts a short reactivation
 * timer and runs the ButtonAction array. Actions are parsed from the "steamActions" attribute when
 * present, otherwise from "actions". Visibility can come from a GUIData condition or from the paid
 * and survival rules. Optional entities named by "forceOnImage" and "forceOffImage" are shown or
 * hidden to follow the pressed state. Press and release events are ignored while the button is
 * hidden, while stopClick is set or while the timer is active.
 */
package com.taltavik.newgameproject.menu.buttons;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.ViewSurvival;
import com.taltavik.newgameproject.menu.buttonAction.ButtonAction;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.platform.PlatformService;

public class GUIButtonNormal extends GUIButtonAbstract {

    /**
     * Guards against re-entering _deallocateClass while it is running, and is reset at the end so
     * a later call can deallocate again.
     */
    boolean blockDeallocation = false;
    
    /**
     * Actions performed during onReleased event of the button
     */
    private ButtonAction[] actions;
    /**
     * The value -999 means no sound is pending. The sound id actually played is chosen again in
     * updateButton from the lock image's visibility, not read from this value.
     */
    int soundToPlay = -999;
    /**
     * Bool to track if a action needs to be performed. set to true during onReleased event of the button
     * and set to false after the action is executed in update method as a button can toggle its visible state
     * between two set images or it can also just change the image one time (on released event) and then get
     * back the released state when it is reset from outside.
     */
    private boolean isOn = false, doAction;

    /**
     * Entities looked up by name in PolygonMap.entityNameTable, so deallocating this button also
     * deallocates those shared entities.
     */
    private Entity onONEventImageExtra, offEventImageExtra;

    /**
     * GUIData key evaluated once in setHideCondition to set hide. It is cleared when the ad button
     * is hidden for paid or premium players.
     */
    public String hideCondition;
    
    //timer variable to disable the button when pressed. 
    private Timer reactivateButtonTimer;

    public GUIButtonNormal(EntityMapInfo attributes, int visualType, int layer) {
        super(attributes, visualType, layer);
        setVisualState(isOn);
        setHideCondition(attributes);
        // Created last in the constructor, but every press, release and update dereferences it, so
        // it must exist before any input arrives.
        reactivateButtonTimer = new Timer(0.05f);

    }

    public void setHideCondition(EntityMapInfo attributes) {
        hideCondition = attributes.attributes.get("hideCondition", null);
        if (hideCondition != null)
            hide = GUIData.getData(this, hideCondition);
    }

    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
    
        actions = null;
        if (onONEventImageExtra != null)
            onONEventImageExtra._deallocateClass();
        onONEventImageExtra = null;
        if (offEventImageExtra != null)
            offEventImageExtra._deallocateClass();
        offEventImageExtra = null;
    
        if (reactivateButtonTimer != null)
            reactivateButtonTimer._deallocateClass();
        reactivateButtonTimer = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    @Override
    public void updateButton() {
        // The sound is played in the update pass rather than inside the release handler, one frame
        // after the click.
        if (soundToPlay != -999) {
            if (lockImage != null && lockImage.isVisible()) {
                SoundManager.play(152, false);
            } else
                SoundManager.play(soundIdToPlayOnClick, false);
            soundToPlay = -999;
        }
        // The timer is started before the actions run, which blocks further presses and releases
        // for its duration. The flag is cleared first so a queued click runs only once.
        if (doAction && !allowClickButDisableAction) {
            reactivateButtonTimer.activate();
            doAction = false;
            doAction(actions);
        }
        // Text decorations follow the button's hide flag on every update, so hiding the button
        // also hides its labels.
        if (onText != null)
            onText.hide = hide;
        if (offText != null)
            offText.hide = hide;

        // Once update returns true, the timer is switched off and isActive becomes false,
        // re-enabling input.
        if(reactivateButtonTimer.update())
            reactivateButtonTimer.deactivate();
    }


    /**
     * Takes the same attribute string format that onCreatedAllObjects reads from "actions".
     */
    public void changeAction(String actionString) {
        actions = getActionsFromTheAttribute(actionString);
    }

    public void changeAction(ButtonAction[] actions) {
        this.actions = actions;
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        // "steamActions" takes precedence. The paid and premium check below applies only in the
        // "actions" branch. For example, actions containing "showAd" become hidden for such
        // players.
        if (entityMapInfo.attributes.containsKey("steamActions")) {
            actions = getActionsFromTheAttribute(entityMapInfo.attributes.get("steamActions"));
        } else {
            actions = getActionsFromTheAttribute(entityMapInfo.attributes.get("actions"));
            if (Game.isPaid || Game.isPremium)
                if (entityMapInfo.attributes.get("actions", "").contains("showAd")) {
                    hideCondition = null;
                    hide = true;
                }
        }

        // Purchase buttons are hidden whenever the survival view is the active view.
        if (attributes != null && attributes.get("actions") != null && attributes.get("actions").contains("purchaseButtonClick")) {
            if (ViewSurvival.isViewSurvival) {
                hide = true;
            }
        }

        // The lookup happens here, after all objects are created, so entities defined later in the
        // map can still be found by name.
        String temp = entityMapInfo.attributes.get("forceOnImage");
        if (temp != null)
            onONEventImageExtra = PolygonMap.entityNameTable.get(temp);
        temp = entityMapInfo.attributes.get("forceOffImage");
        if (temp != null)
            offEventImageExtra = PolygonMap.entityNameTable.get(temp);

        handleExtraImagesVisibility();

        setItemId_Attribute_And_CurrencyCode();
    }

    @Override
    public void paintGUIEntity(PolygonSpriteBatch spriteBatch, Point cameraPoint) {
        super.paintGUIEntity(spriteBatch, cameraPoint);
        // The collider is painted after the button graphics on every frame.
        collider.paint(spriteBatch, cameraPoint);
    }

    @Override
    public void onPressedEvent(int x, int y, int id) {
        if (hide || reactivateButtonTimer.isActive() || stopClick)
            return;
        isOn = true;
        setVisualState(isOn);
        setDisplayText(isOn);
        handleExtraImagesVisibility();


    }

    public void updateAfterCinematicTimeLineUpdate() {
        super.updateAfterCinematicTimeLineUpdate();
        updateButton();
    }

    /**
     * Parses referenceData as "item|attribute|currency" split on '|'. "current" in a field
     * substitutes the selection from GUIData, or leaves the currency code unchanged. For example,
     * "current|3|X" gives the selected item, attribute 3 and the wallet index of X. A non-numeric
     * second field throws NumberFormatException.
     */
    public void setItemId_Attribute_And_CurrencyCode() {
        if (referenceData == null) return;
        String[] temp = Utility.split(referenceData, "\\|");

        if (temp[0].contains("current")) {
            referencingItem = GUIData.getCurrentItemSelected();
        } else
            referencingItem = temp[0];

        if (temp.length > 1) {
            if (temp[1].contains("current")) {
                referencingAttribute = GUIData.getCurrentAttributeSelected();
            } else
                referencingAttribute = Integer.parseInt(temp[1]);
        }

        if (temp.length > 2) {
            if (!temp[2].contains("current")) {
                referencingCurrencyCode = PlayerWallet.getIndexOfCurrencyCode(temp[2]);
            }
        }

    }

    @Override
    public void onReleasedEvent(int x, int y, int id) {
        // The button returns to its released look before the click is handled, so a release never
        // leaves the pushed image showing.
        if (hide ||  reactivateButtonTimer.isActive() || stopClick)
            return;
        resetButtonWithoutAction();

        if (lockImage != null && lockImage.isVisible()) {
            soundToPlay = 152;
        } else
            soundToPlay = soundIdToPlayOnClick;
        handleExtraImagesVisibility();

        // A locked click still queues the sound and can show a message box, but returns before
        // doAction is set, so no action runs.
        if (allowClickButDisableAction == true) {

            if (showReasonForLock != null)
                PlatformService.showMessageBox(showTitleForLock, showReasonForLock);

            return;
        }

        if (!doAction)
            doAction = true;
    }

    @Override
    public void onDraggedEvent(int x, int y, int id) {

    }

    /**
     * The off-image is visible while released and the on-image while pressed. They are never shown
     * together.
     */
    public void handleExtraImagesVisibility() {
        if (offEventImageExtra != null)
            offEventImageExtra.hide = isOn;
        if (onONEventImageExtra != null)
            onONEventImageExtra.hide = !isOn;
    }

    @Override
    public void resetButtonWithoutAction() {
        isOn = false;
        setVisualState(isOn);
        handleExtraImagesVisibility();
        setDisplayText(isOn);
    }

    /**
     * Only visualType 1 swaps between pushed and released images. Any other type keeps
     * currentImage as it is.
     */
    protected void setVisualState(boolean isOn) {
        if (visualType == 1)
            currentImage = isOn ? pushedImage : releasedImage;
    }
}
