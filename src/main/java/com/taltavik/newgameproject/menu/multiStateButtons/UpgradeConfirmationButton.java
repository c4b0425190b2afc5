/*
 * Upgrade confirmation button that, when loaded from the map, builds a
 * MultiStateDuplicationManagerUpgrade to spawn its per-currency copies and then drives it.
 * updateButton refreshes the copies' visibility each frame, and GUI events make them reread the
 * selected item and attribute. Its currency code is 0 while the referenced item is building and
 * otherwise the originalCurrencyCode the manager assigned, and that code is passed to the active
 * state's text on every state change.
 */
package com.taltavik.newgameproject.menu.multiStateButtons;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.buttons.GUIButtonMultiState;
import com.taltavik.newgameproject.shop.ItemBuilder;

public class UpgradeConfirmationButton extends GUIButtonMultiState {

    MultiStateDuplicationManagerUpgrade multiStateDuplicationManager;
    public int originalCurrencyCode;
    public String nextStateToSet;
    boolean blockDeallocation = false;

    /**
     * Both GUIData flags are set to true after the super call, whatever the third argument
     * requested.
     */
    public UpgradeConfirmationButton(EntityMapInfo entityMapInfo, int nmOfStates, int takeAttributeAndItemFromGUIData) {
        super(entityMapInfo, nmOfStates, takeAttributeAndItemFromGUIData);
        this.isEntityFromMap = true;
        this.takeItemFromGUIData = true;
        this.takeAttributeFromGUIData = true;
    }

    public UpgradeConfirmationButton(UpgradeConfirmationButton copy, String name) {
        super(copy, name);
    }

    /**
     * The flag breaks the loop in which the manager deallocates this button again as its
     * mainButtonRC.
     */
    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        if (multiStateDuplicationManager != null) {
            multiStateDuplicationManager._deallocateClass();
        }
        multiStateDuplicationManager = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void updateButton() {
        super.updateButton();
        if (multiStateDuplicationManager != null) {
            multiStateDuplicationManager.update();
        }
    }

    @Override
    public void onGUIExternalEvent(int event) {
        super.onGUIExternalEvent(event);
        if (multiStateDuplicationManager != null) {
            multiStateDuplicationManager.setPositions();
        }
    }

    @Override
    public void setReferencingItem_AttributeAndCode() {
        if (takeItemFromGUIData) {
            referencingItem = GUIData.getCurrentItemSelected();
        }
        if (takeAttributeFromGUIData) {
            referencingAttribute = GUIData.getCurrentAttributeSelected();
        }

        if (ItemBuilder.building(referencingItem, referencingAttribute)) {
            referencingCurrencyCode = 0;

        } else {
            referencingCurrencyCode = originalCurrencyCode;
        }
    }

    @Override
    protected void onCreatedAllObjects() {

        // Only map buttons create a manager, and not when the base setup left no collider, since
        // the manager reads collider width to place the copies; a failure is printed and leaves
        // multiStateDuplicationManager null.
        if (this.isEntityFromMap) {
            super.onCreatedAllObjects();
            if (this.collider == null) {
                return;
            }
            try {
                multiStateDuplicationManager = new MultiStateDuplicationManagerUpgrade(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void setState(String stateToActivate, boolean isSoundToDo) {


        // A null state is ignored, leaving the current state and stopButtonClick unchanged.
        if (stateToActivate == null) {
            return;
        }
        stopButtonClick = false;
        super.setState(stateToActivate, isSoundToDo);
        // Pushes the current currency code to the newly active state's text.
        if (currentState != null) {
            currentState.setCurrencyCodeOfText(referencingCurrencyCode);
        }
    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, Point cameraOffset) {
        super.paint(spriteBatch, cameraOffset);
    }

    public static void _deallocateStatic() {

    }

    @Override
    public String getJsonPath() {
        return "jsonFiles/confirmButton.json";
    }

}
