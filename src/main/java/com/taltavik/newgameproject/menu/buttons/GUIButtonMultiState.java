/*
 * Drives a GUI button that switches between named visual states, each with its own on/off textures
 * and texts, according to the status `InformationCenter` reports for a referenced item, attribute
 * and currency code. `setAttributes` builds the state array from the entity's texture
 * configuration, and `onCreatedAllObjects` initialises texts and actions and selects the first
 * state. `setStatusAccordingToStatus` maps a numeric status to a state name and hands it to
 * `setState`, which swaps the current state, refreshes its visuals and text, and notifies an
 * optional `MultiStateDuplicationManager`. Item-change events re-read the selected item and
 * attribute from `GUIData` before recomputing. Presses, releases and painting are delegated to the
 * current state.
 */
package com.taltavik.newgameproject.menu.buttons;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.multiStateButtons.GUIButtonPurchaseAndUnlock;
import com.taltavik.newgameproject.menu.multiStateButtons.MultiStateDuplicationManager;
import com.taltavik.newgameproject.menu.multiStateButtons.UpgradeConfirmationButton;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.platform.Bitmap;
import com.taltavik.newgameproject.Constants;

public class GUIButtonMultiState extends GUIButtonAbstract {
    /**
     * Each name here is compared by exact string against the state names parsed from the texture
     * configuration; when no entry matches, `setState` keeps the old state, so a configuration
     * needs an entry for every name a status can map to.
     */
    public static final String STATUS_CAN_UNLOCK = "canUnlock";
    public static final String STATUS_CAN_UNLOCK_BY_PLAYER_RANK = "canUnlockByRank";
    public static final String STATUS_UNLOCKED = "unlocked";
    public static final String STATUS_INSUFFICIENT_UNLOCK_CREDITS = "insufficientUnlockCredits";

    public static final String STATUS_CAN_BUILD = "canBuild";
    public static final String STATUS_PURCHASE_ON_FB_SHARE = "fbShare";
    public static final String STATUS_CAN_PURCHASE = "canPurchase";
    public static final String STATUS_INSUFFICIENT_BUILD_CREDITS = "insufficientBuildCredits";
    public static final String STATUS_INSUFFICIENT_PURCHASE_CREDITS = "insufficientPurchaseCredits";
    public static final String STATUS_PURCHASED = "purchased";

    public static final String STATUS_INSUFFICIENT_SPEED_BUILD_CREDITS = "insufficientSpeedBuildCredits";
    public static final String STATUS_BUILDING = "canSpeedBuild";
    public static final String STATUS_SINGLE_BUILD_STATE = "singleBuildNow";
    public static final String STATUS_SINGLE_BUY_STATE = "BuyNow";

    public static final String STATUS_UPGRADE_FULL = "upgradeFull";
    public static final String STATUS_CAN_UPGRADE = "canUpgrade";
    public static final String STATUS_INSUFFICIENT_UPGRADE_CREDITS = "insufficientUpgradeCredits";
    public static final String STATUS_SLOT_FULL = "slotFull";
    public static final String NO_INFO_STATE = "noInfo";
    /**
     * Ordered as listed in the texture configuration; index 0 is the initial state.
     */
    public GUIButtonState[] guiButtonState;
    /**
     * Always one of the entries of `guiButtonState`, or null before the first `setState`.
     */
    public GUIButtonState currentState;
    public MultiStateDuplicationManager multiStateDuplicationManager;
    public Point originalPosition;
    public boolean stopButtonClick;
    /**
     * When set, item-change events reload `referencingItem` from `GUIData` instead of keeping the
     * configured value.
     */
    public boolean takeItemFromGUIData;
    public boolean takeAttributeFromGUIData;
    /**
     * Duplicated copies are not unhidden by `setState`, and status 11 shows them a state instead
     * of hiding them.
     */
    public boolean isPartOfDuplication;
    public boolean isEntityFromMap;
    /**
     * Makes `setState` re-apply a state even when its name equals the current one; it is cleared
     * after a full switch.
     */
    public boolean forceSetState;
    /**
     * Guards against re-entry while states and helpers are being deallocated.
     */
    boolean blockDeallocation = false;


    public GUIButtonMultiState(EntityMapInfo e, int layerDepth, int id) {
        super(e, layerDepth, id);
        setItemId_Attribute_And_CurrencyCode();
    }

    public GUIButtonMultiState(GUIButtonMultiState guiButtonMultiState, String name) {
        super(guiButtonMultiState, name);

        // Needs `guiButtonState` to be filled by the super constructor; otherwise this line
        // throws.
        setState(guiButtonState[0].stateName, false);
        setItemId_Attribute_And_CurrencyCode();
    }

    @Override
    public void _deallocateClass() {
        // A nested call made while this teardown runs returns here, so nothing is deallocated
        // twice.
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        if (guiButtonState != null) {
            for (int i = 0; i < guiButtonState.length; i++) {
                // The current state is skipped in this loop and released once below, because it is
                // also held in the array.
                if (guiButtonState[i] != null && guiButtonState[i] != currentState) {
                    guiButtonState[i]._deallocateClass();
                }
            }
        }
        guiButtonState = null;
        if (currentState != null) {
            currentState._deallocateClass();
        }
        currentState = null;

        if (multiStateDuplicationManager != null) {
            multiStateDuplicationManager._deallocateClass();
        }
        multiStateDuplicationManager = null;

        if (originalPosition != null) {
            originalPosition._deallocateClass();
        }
        originalPosition = null;

        super._deallocateClass();
        // Cleared afterwards so the flag does not stay set once teardown finishes.
        blockDeallocation = false;
    }



    /**
     * Parses `referenceData` as "item|attribute|currency" fields split on "|". For example
     * "swordA|3" sets item swordA and attribute 3 and leaves the currency code untouched. Any
     * field containing "current" takes its value from `GUIData` instead and sets the matching
     * flag, so later item changes refresh it.
     */
    public void setItemId_Attribute_And_CurrencyCode() {
        String[] items = Utility.split(referenceData, "\\|");

        if (items[0].contains("current")) {
            takeItemFromGUIData = true;
            referencingItem = GUIData.getCurrentItemSelected();
        } else {
            referencingItem = items[0];
        }

        if (items.length > 1) {
            if (items[1].contains("current")) {
                referencingAttribute = GUIData.getCurrentAttributeSelected();
                takeAttributeFromGUIData = true;
            } else {
                // `Integer.parseInt` throws `NumberFormatException` for a non-numeric attribute
                // field.
                referencingAttribute = Integer.parseInt(items[1]);
            }
        } else {
            // With no attribute field, the attribute follows the `GUIData` selection just as an
            // explicit "current" would.
            takeAttributeFromGUIData = true;
            referencingAttribute = GUIData.getCurrentAttributeSelected();
        }

        if (items.length > 2 && !items[2].contains("current")) {
            referencingCurrencyCode = PlayerWallet.getIndexOfCurrencyCode(items[2]);
        }
		
    }

    @Override
    protected void setAttributes(EntityMapInfo e) {
        attributes = e.attributes;
        // Entries are separated by ";" and each has the form
        // "state=onTex,offTex[,onText[,offText]]". For example "canBuild=a.png,b.png,Build" gives
        // state canBuild with both textures under mapDataPath/gameData/, on text "Build" and an
        // empty off text.
        String textures[] = Utility.split(e.mapEntityData.get("textureAndTextObjects"), ";");
        guiButtonState = new GUIButtonState[textures.length];

        String hideConditionStr = attributes.get("hideCondition");

        if (hideConditionStr != null) {
            hideCondition = Utility.split(hideConditionStr, "\\|");
        }
        referenceData = e.attributes.get("data", "");
        String jsonpath = getJsonPath();
        for (int i = 0; i < textures.length; i++) {
            String state_ImageData_Textdata[] = Utility.split(textures[i], "=");
            String stateName = state_ImageData_Textdata[0];
            // At least two comma-separated textures are needed, or the off-texture index below is
            // out of bounds.
            String[] texturedata = Utility.split(state_ImageData_Textdata[1], ",");
            String onText = texturedata.length > 2 ? texturedata[2] : "";
            String offText = texturedata.length > 3 ? texturedata[3] : "";
            String onTexture = e.attributes.get("mapDataPath") + "/gameData/" + texturedata[0];
            String offTexture = e.attributes.get("mapDataPath") + "/gameData/" + texturedata[1];
            GUIButtonState guiButtonState;
            // The check ignores case, so any state name containing "toggle" in any casing gets a
            // toggle state built with the entity info.
            if (!stateName.toLowerCase().contains("toggle")) {
                guiButtonState = new GUIButtonState(onTexture, offTexture, onText, offText, stateName, jsonpath, this);
            } else {
                guiButtonState = new GUIButtonStateToggle(onTexture, offTexture, onText, offText, stateName, jsonpath, e, this);
            }


            this.guiButtonState[i] = guiButtonState;
        }
    }


    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        for (int i = 0; i < guiButtonState.length; i++) {
            guiButtonState[i].initialText();
            if (getJsonPath() != null) {
                // Here `getJsonPath` returns null, so actions are only populated when it is
                // overridden to return a path.
                guiButtonState[i].populateActionsFromJson(getJsonPath(), this);
            }

        }
        // Selects the first configured state as the starting state without notifying the
        // duplication manager.
        setState(guiButtonState[0].stateName, false);

        if (this instanceof GUIButtonPurchaseAndUnlock) {
            for (int i = 0; i < guiButtonState.length; i++) {
                Debug.print(" state Name " + guiButtonState[i].stateName);
                Debug.print(" state ON TEX  " + guiButtonState[i].onText);
                Debug.print(" state OFF  TEX  " + guiButtonState[i].offText);
            }
        }


    }

    @Override
    public void updateButton() {

        // The current state updates first; after that, the hide conditions decide visibility.
        if (currentState != null) {
            currentState.updateState(this);
        }
        if (hideCondition != null) {
            for (int i = 0; i < hideCondition.length; i++) {
                // Each condition overwrites `hide`, and the loop stops at the first true one. So
                // the button is hidden if any condition holds; with no conditions, `hide` is left
                // as it was.
                hide = GUIData.getData(this, hideCondition[i]);
                if (hide) {
                    return;
                }

            }
        }


    }


    @Override
    public void onGUIExternalEvent(int event) {
        if (event == Constants.GUIEvents.GUI_DATA_ITEM_CHANGE) {
            // Fields flagged as GUIData-driven are reloaded first, so the status lookup below sees
            // the newly selected item.
            setReferencingItem_AttributeAndCode();
            if (multiStateDuplicationManager != null) {
                multiStateDuplicationManager.resetDataofAllButtons();
            }

            // `forceSet` is true, so the state is re-applied even if its name is unchanged, which
            // refreshes texts for the new item.
            setStatusAccordingToStatus(referencingItem, referencingAttribute, referencingCurrencyCode, true);

            if (multiStateDuplicationManager != null) {
                multiStateDuplicationManager.setPositions();
            }

        } else if (Constants.GUIEvents.SCREEN_CHANGE == event) {
            if (multiStateDuplicationManager != null) {
                // On a screen change, only the duplicated buttons are hidden; this button's own
                // state is untouched.
                multiStateDuplicationManager.hideButtons();

            }
        }
    }

    public void setReferencingItem_AttributeAndCode() {
        if (takeItemFromGUIData) {
            referencingItem = GUIData.getCurrentItemSelected();
        }
        if (takeAttributeFromGUIData) {
            referencingAttribute = GUIData.getCurrentAttributeSelected();
        }
    }

    public void setPosition(float x, float y) {
        // The old parameters are saved before mutating position, then children and collision are
        // moved to match.
        saveOldParameters();
        position.x = x;
        position.y = y;
        updateChildren();

        updatePlatformCollision();
    }

    @Override
    public void updateChildren() {
        super.updateChildren();

    }


    public void resetAllText() {
        for (int i = 0; i < guiButtonState.length; i++) {
            GUIButtonState state = guiButtonState[i];
            // Both texts of every state are hidden; the state chosen afterwards restores its own
            // text via `setTextAccordingToState`.
            state.hideOnText(true);
            state.hideOffText(true);
        }
    }


    public void setState(String name, boolean ignoreMultiStateDuplicationManager) {


        // A full switch happens when there is no state yet, the name differs, or `forceSetState`
        // is set; otherwise the else branch only re-notifies and refreshes text.
        if (currentState == null || !name.equals(currentState.stateName) || forceSetState) {
            if (referencingItem != null && !referencingItem.equals("")) {
                // Coming-soon items keep their current state, and `forceSetState` is not cleared
                // on this early return.
                if (InformationCenter.isComingSoon(referencingItem)) {
                    return;
                }
            }

            for (int i = 0; i < guiButtonState.length; i++) {
                resetAllText();
                if (guiButtonState[i].stateName.equals(name)) {
                    if (!isPartOfDuplication) {
                        hide = false;
                    }
                    currentState = guiButtonState[i];
                    // Unless this button is the one currently pressed on the map, the new state
                    // starts in its off visual.
                    if (PolygonMap.guiButtonPressed == null || !PolygonMap.guiButtonPressed.equals(this)) {
                        currentState.isOn = false;
                    }
                    currentState.setVisualState(currentState.isOn);
                    guiButtonState[i].setTextAccordingToState();
                    if (multiStateDuplicationManager != null && !ignoreMultiStateDuplicationManager) {
                        multiStateDuplicationManager.onExternalEvent(currentState.stateName);
                    }

                    // Stops at the first matching name. If no state matches, texts are still
                    // hidden, but `currentState` stays as it was.
                    break;

                }


            }
        } else {
            if (multiStateDuplicationManager != null && !ignoreMultiStateDuplicationManager) {
                multiStateDuplicationManager.onExternalEvent(currentState.stateName);
            }
            currentState.setTextAccordingToState();
            return;
        }
        // Repositioning and clearing the force flag happen only after a full switch, not in the
        // same-name branch.
        if (multiStateDuplicationManager != null) {
            multiStateDuplicationManager.setPositions();
        }
        forceSetState = false;
    }


    @Override
    public void onPressedEvent(int x, int y, int pointer) {
        // Clicks are ignored while the button is hidden or `stopClick` is set.
        if (hide == false && !stopClick) {
            currentState.onPressedEvent(x, y, pointer, this);
        }

    }

    @Override
    public void updateBeforeCinematicTimeLineUpdate() {
        updateButton();

    }

    @Override
    public void onReleasedEvent(int x, int y, int pointer) {
        if (!hide && !stopClick) {

            currentState.onReleasedEvent(this);
            // After the release is handled, the state is reset without running an action.
            currentState.resetButtonWithoutAction(this);
        }
    }

    public void doAction() {
        currentState.doAction(this);
    }

    @Override
    public void onDraggedEvent(int x, int y, int pointer) {
    }

    @Override
    public void resetButtonWithoutAction() {
        currentState.resetButtonWithoutAction(this);
    }

    public void setStatusAccordingToStatus(String itemName, int attributeIndex, int currencyCode, boolean forceSet) {
        // Stored so `setState` re-applies the state even when the name is unchanged.
        forceSetState = forceSet;

        // -999 marks a missing attribute index
        if (currentState != null && (itemName == null || attributeIndex == -999 || itemName.equals("") || !InformationCenter.hasAttributeIndex(itemName, attributeIndex))) {
            // Without a valid item or attribute, only the existing state's text is refreshed. This
            // shortcut applies only when a state already exists; otherwise the lookup below still
            // runs.
            forceSetState = false;
            currentState.setTextAccordingToState();
            return;
        }

        // Statuses not listed in the switch leave the state unchanged, and `forceSetState` keeps
        // the value just assigned.
        int status = InformationCenter.getStatus(itemName, attributeIndex, currencyCode, 0);

        switch (status) {
            case 1:
                setState(STATUS_CAN_UPGRADE, false);
                break;

            case 2:

                // Purchase-and-unlock buttons choose between the share, purchase and build states.
                // For example, with no share purchase and currency code 2, STATUS_CAN_PURCHASE is
                // set; with another currency and an item type other than 9 or 4, STATUS_CAN_BUILD
                // is set.
                if (this instanceof GUIButtonPurchaseAndUnlock) {
                    if (InformationCenter.purchaseOnFbShare(referencingItem)) {
                        setState(STATUS_PURCHASE_ON_FB_SHARE, false);
                    } else {
                        if (referencingCurrencyCode == 2 || InformationCenter.getItemType(referencingItem) == 9 || InformationCenter.getItemType(referencingItem) == 4) {
                            setState(STATUS_CAN_PURCHASE, false);
                        } else {
                            setState(STATUS_CAN_BUILD, false);
                        }
                    }
                } else {
                    setState(STATUS_CAN_PURCHASE, false);
                }

                break;

            case 3:
                setState(STATUS_CAN_UNLOCK_BY_PLAYER_RANK, false);
                break;

            case 4:
                // Status 4 is narrowed by item state: not yet unlocked gives the unlock state;
                // unlocked but not purchased with attribute 100 gives the purchase or build state;
                // anything else gives the upgrade state.
                if (!InformationCenter.isItemUnlocked(itemName)) {
                    setState(STATUS_INSUFFICIENT_UNLOCK_CREDITS, false);

                } else if (!InformationCenter.isItemPurchased(itemName) && attributeIndex == 100) {
                    if (this instanceof GUIButtonPurchaseAndUnlock) {
                        if (InformationCenter.purchaseOnFbShare(referencingItem)) {
                            setState(STATUS_PURCHASE_ON_FB_SHARE, false);
                        } else {
                            if (referencingCurrencyCode == 2 || InformationCenter.getItemType(referencingItem) == 9 || InformationCenter.getItemType(referencingItem) == 4) {
                                setState(STATUS_INSUFFICIENT_PURCHASE_CREDITS, false);
                            } else {
                                setState(STATUS_INSUFFICIENT_BUILD_CREDITS, false);
                            }
                        }
                    } else {
                        setState(STATUS_INSUFFICIENT_PURCHASE_CREDITS, false);
                    }
                } else {
                    setState(STATUS_INSUFFICIENT_UPGRADE_CREDITS, false);
                }
                break;

            case 12:
                // Upgrade confirmation buttons hide themselves here instead of showing the full
                // state.
                if (this instanceof UpgradeConfirmationButton) {
                    hide = true;
                } else {
                    setState(STATUS_UPGRADE_FULL, false);
                }
                break;

            case 13:
                setState(STATUS_SLOT_FULL, false);
                break;

            case 5:
                setState(STATUS_PURCHASED, false);
                break;

            case 11:
                // Duplicated copies show the rank-unlock state, while the primary button hides.
                if (isPartOfDuplication) {
                    setState(STATUS_CAN_UNLOCK_BY_PLAYER_RANK, false);
                } else {
                    hide = true;
                }
                break;

            case 9:
                // The speed-up cost is computed with the `currencyCode` argument, but
                // affordability is checked against the `referencingCurrencyCode` field.
                if (PlayerWallet.canSpend(InformationCenter.getSpeedUpBuildCostForRemainingTime(itemName, attributeIndex, currencyCode), referencingCurrencyCode)) {
                    setState(STATUS_BUILDING, false);
                } else {
                    setState(STATUS_INSUFFICIENT_SPEED_BUILD_CREDITS, false);
                }

                break;
            case 10:
                setState(STATUS_UNLOCKED, false);
                break;

            case 14:
                setState(NO_INFO_STATE, false);
                break;

            case 15:
                setState(STATUS_CAN_UNLOCK_BY_PLAYER_RANK, false);
                break;
        }
    }

    @Override
    public float getTutorialWidthOffset() {
        if (currentState != null && currentState.currentImage != null) {
            // The offset is 30% of the current image width, or 0 when there is no state or image.
            return currentState.currentImage.getWidth() * 0.3f;
        } else {
            return 0;
        }
    }


    @Override
    public float getHeightForTutorial() {
        if (currentState != null && currentState.currentImage != null) {
            // The single build and buy states use a tenth of the usual offset. For example, an
            // image height of 200 gives 60, which becomes 6 for these states.
            if (currentState.stateName.equals(GUIButtonMultiState.STATUS_SINGLE_BUILD_STATE) || currentState.stateName.equals(GUIButtonMultiState.STATUS_SINGLE_BUY_STATE)) {
                return getTutorialHeightOffset() * 0.1f;
            } else {
                return getTutorialHeightOffset();
            }
        } else {
            return 0;
        }
    }

    @Override
    public float getTutorialHeightOffset() {
        if (currentState != null && currentState.currentImage != null) {
            return currentState.currentImage.getHeight() * 0.3f;
        } else {
            return 0;
        }
    }

    /**
     * Returns the name `setStatusAccordingToStatus` would choose from the stored referencing
     * fields, without applying it. Statuses 3 and 11 map to STATUS_CAN_UNLOCK here. The share and
     * item-type-4 checks and the attribute-100 condition are not applied. Unlisted statuses return
     * null.
     */
    public String getStateNameAccordingToStatus() {
        String returnState = null;
        int status = InformationCenter.getStatus(referencingItem, referencingAttribute, referencingCurrencyCode, 0);
        switch (status) {
            case 1:

                return GUIButtonMultiState.STATUS_CAN_UPGRADE;

            case 2:
                if (this instanceof GUIButtonPurchaseAndUnlock) {
                    if (referencingCurrencyCode == 2 || InformationCenter.getItemType(referencingItem) == 9) {
                        returnState = GUIButtonMultiState.STATUS_CAN_PURCHASE;
                    } else {
                        returnState = GUIButtonMultiState.STATUS_CAN_BUILD;
                    }
                } else {
                    returnState = GUIButtonMultiState.STATUS_CAN_PURCHASE;
                }

                break;
            case 3:
                returnState = GUIButtonMultiState.STATUS_CAN_UNLOCK;
                break;
            case 4:


                if (!InformationCenter.isItemUnlocked(referencingItem)) {
                    returnState = GUIButtonMultiState.STATUS_INSUFFICIENT_UNLOCK_CREDITS;

                } else if (!InformationCenter.isItemPurchased(referencingItem)) {

                    if (this instanceof GUIButtonPurchaseAndUnlock) {
                        if (referencingCurrencyCode == 2 || InformationCenter.getItemType(referencingItem) == 9) {
                            returnState = GUIButtonMultiState.STATUS_INSUFFICIENT_PURCHASE_CREDITS;
                        } else {
                            returnState = GUIButtonMultiState.STATUS_INSUFFICIENT_BUILD_CREDITS;
                        }
                    } else {
                        returnState = GUIButtonMultiState.STATUS_INSUFFICIENT_PURCHASE_CREDITS;
                    }
                } else {
                    returnState = GUIButtonMultiState.STATUS_INSUFFICIENT_UPGRADE_CREDITS;
                }
                break;

            case 12:
                returnState = GUIButtonMultiState.STATUS_UPGRADE_FULL;
                break;

            case 13:
                returnState = GUIButtonMultiState.STATUS_SLOT_FULL;
                break;

            case 5:
                returnState = GUIButtonMultiState.STATUS_PURCHASED;
                break;


            case 9:
                if (PlayerWallet.canSpend(InformationCenter.getSpeedUpBuildCostForRemainingTime(referencingItem, referencingAttribute, referencingCurrencyCode), referencingCurrencyCode)) {
                    returnState = GUIButtonMultiState.STATUS_BUILDING;
                } else {
                    returnState = GUIButtonMultiState.STATUS_INSUFFICIENT_SPEED_BUILD_CREDITS;
                }
                break;
            case 10:
                returnState = GUIButtonMultiState.STATUS_UNLOCKED;
                break;
            case 11:
                returnState = GUIButtonMultiState.STATUS_CAN_UNLOCK;
                break;

            case 14:
                returnState = GUIButtonMultiState.NO_INFO_STATE;
                break;
            case 15:
                returnState = GUIButtonMultiState.STATUS_CAN_UNLOCK_BY_PLAYER_RANK;
                break;
        }
        return returnState;
    }


    /**
     * Returning null means no state actions are loaded from JSON; a subclass can override this
     * method to supply a path.
     */
    public String getJsonPath() {
        return null;
    }

    @Override
    public void paintGUIEntity(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        if (hide) {
            return;
        }
		// When the state has no image of its own, the button's own image is drawn instead. The
		// image is centred on the position relative to `point`, rotated about its middle, and
		// scaled by the selection multiplier.
		if (currentState.currentImage == null) {
			Bitmap.drawBitmap(polygonSpriteBatch, currentImage, position.x - point.x - currentImage.getWidth() / 2, position.y - point.y - currentImage.getHeight() / 2, currentImage.getWidth() / 2,
                    currentImage.getHeight() / 2, rotation, getScaleX() * selectedBtnScaleMultiplier, getScaleY() * selectedBtnScaleMultiplier);

		}
		else{
			Bitmap.drawBitmap(polygonSpriteBatch, currentState.currentImage, position.x - point.x - currentState.currentImage.getWidth() / 2, position.y - point.y - currentState.currentImage.getHeight() / 2, currentState.currentImage.getWidth() / 2,
                    currentState.currentImage.getHeight() / 2, rotation, getScaleX() * selectedBtnScaleMultiplier, getScaleY() * selectedBtnScaleMultiplier);

		}


        // Only the text matching the state's on/off flag is painted.
        if (currentState != null && currentState.offText != null && currentState.isOn == false) {
            currentState.offText.paint(polygonSpriteBatch, point);

        }

        if (currentState != null && currentState.onText != null && currentState.isOn == true) {
            currentState.onText.paint(polygonSpriteBatch, point);

        }


    }

    @Override
    public float getScreenPosY() {
        // Only the button named "GUI_MultiStateButton.009" showing an image whose path contains
        // "Promote" is drawn 30 units lower on screen.
        if (name != null && name.equals("GUI_MultiStateButton.009")) {
            if (currentState != null && currentState.currentImage != null && currentState.currentImage.path.contains("Promote")) {
                return super.getScreenPosY() - 30;
            }
        }
        return super.getScreenPosY();
    }

    @Override
    public float getSelectableButtonHeight() {
        if (name != null && name.equals("GUI_MultiStateButton.009")) {
            if (currentState != null && currentState.currentImage != null && currentState.currentImage.path.contains("Promote")) {
                // For the same button and image, the selectable height is halved.
                return super.getSelectableButtonHeight() / 2;
            }
        }
        return super.getSelectableButtonHeight();
    }

    public static void _deallocateStatic() {
    }
}
