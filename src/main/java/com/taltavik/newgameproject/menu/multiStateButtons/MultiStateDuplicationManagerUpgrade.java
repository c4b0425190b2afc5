/*
 * Turns one upgrade confirmation button into a row of three, one per currency. The given button
 * becomes the entry for code 1. Two copies, suffixed "_PC" and "_USD", are created, registered by
 * name in PolygonMap.entityNameTable and attached as children of the original. All three are kept
 * in an array indexed by each button's currency code. Each frame update() shows or hides every
 * entry and picks its currency from the selected item's upgrade state, setPositions() makes all
 * entries reread item and attribute, and deallocation tears the three down together.
 */
package com.taltavik.newgameproject.menu.multiStateButtons;

import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.menu.buttons.GUIButtonState;
import com.taltavik.newgameproject.menu.customDecorations.DecorationTextUnlockInfo;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ItemBuilder;

public class MultiStateDuplicationManagerUpgrade {
    UpgradeConfirmationButton mainButtonRC, buttonPC, buttonUSD;
    /**
     * Indexed by currency code; the constructor loop reads slots 0 to 2, so the original and both
     * copies must each have filled a different slot by then.
     */
    UpgradeConfirmationButton[] guiButtonMultiStates;
    Point[] positons;

    /**
     * Set while _deallocateClass runs so that mainButtonRC, whose own teardown deallocates its
     * manager, calls back into this method and returns at once instead of recursing.
     */
    boolean blockDeallocation = false;

    public MultiStateDuplicationManagerUpgrade(UpgradeConfirmationButton button) {
        init(button);
        // Runs before the copies exist, so only the original's state texts get code 1; the copies'
        // states are rebuilt with their own currency in duplicateButton.
        assignCurrencyCodeToDecoTextThatBelongsToAllStates(button);
        guiButtonMultiStates[button.referencingCurrencyCode] = button;

        buttonPC = duplicateButton(button, "PC");
        // originalCurrencyCode is the code UpgradeConfirmationButton falls back to whenever the
        // item is not being built.
        buttonPC.originalCurrencyCode = 0;
        buttonUSD = duplicateButton(button, "USD");
        buttonUSD.originalCurrencyCode = 2;

        mainButtonRC = button;
        mainButtonRC.originalCurrencyCode = 1;

        // Button i is stored at slot 2 - i and the swap below exchanges slots 0 and 1, so positons
        // ends as {button 1, button 2, button 0}.
        for (int i = 0; i < guiButtonMultiStates.length; i++) {
            positons[2 - i] = new Point(guiButtonMultiStates[i].position.x, guiButtonMultiStates[i].position.y);
        }

        Point p = positons[1];
        positons[1] = positons[0];
        positons[0] = p;

    }

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        // The arrays are dropped first, and the flag is cleared at the end, so a later call on the
        // same object runs again against the now null fields.
        guiButtonMultiStates = null;
        positons = null;
        if (mainButtonRC != null) {
            mainButtonRC._deallocateClass();
        }
        mainButtonRC = null;

        if (buttonPC != null) {
            buttonPC._deallocateClass();
        }
        buttonPC = null;

        if (buttonUSD != null) {
            buttonUSD._deallocateClass();
        }
        buttonUSD = null;

        blockDeallocation = false;
    }

    public static void _deallocateStatic() {

    }

    public void update() {
        setVisibilityAccToCost();
    }

    /**
     * Casts every on and off text to DecorationTextUnlockInfo; a ClassCastException here is caught
     * in UpgradeConfirmationButton.onCreatedAllObjects and leaves that button without a manager.
     */
    private void assignCurrencyCodeToDecoTextThatBelongsToAllStates(UpgradeConfirmationButton button) {
        for (int i = 0; i < button.guiButtonState.length; i++) {
            if (button.guiButtonState[i].onText != null) {
                ((DecorationTextUnlockInfo) (button.guiButtonState[i].onText)).resetCurrencyCode(button.referencingCurrencyCode);
            }
            if (button.guiButtonState[i].offText != null) {
                ((DecorationTextUnlockInfo) (button.guiButtonState[i].offText)).resetCurrencyCode(button.referencingCurrencyCode);
            }
        }
    }

    /**
     * Moves nothing itself: it refreshes item, attribute and currency code on all three buttons
     * and is called from onGUIExternalEvent.
     */
    public void setPositions() {
        for (int i = 0; i < guiButtonMultiStates.length; i++) {
            guiButtonMultiStates[i].setReferencingItem_AttributeAndCode();
        }
    }

    private void init(UpgradeConfirmationButton button) {
        guiButtonMultiStates = new UpgradeConfirmationButton[3];
        positons = new Point[3];

        button.isPartOfDuplication = true;
        button.referencingCurrencyCode = 1;
    }


    /**
     * The copy's currency code, derived from the name, picks its array slot, so the name must map
     * to a code from 0 to 2.
     */
    private UpgradeConfirmationButton duplicateButton(UpgradeConfirmationButton originalButton, String name) {
        UpgradeConfirmationButton newButton = new UpgradeConfirmationButton(originalButton, originalButton.name + "_" + name);
        setVariablesOfNewMultiStateButton(originalButton, name, newButton);
        PolygonMap.entityNameTable.put(newButton.name, newButton);
        originalButton.addChild(newButton);
        guiButtonMultiStates[newButton.referencingCurrencyCode] = newButton;

        // Each state is rebuilt from the original's state, shifted by the copy's displacement from
        // the original and bound to the copy and its currency.
        for (int i = 0; i < newButton.guiButtonState.length; i++) {
            newButton.guiButtonState[i] = new GUIButtonState(originalButton.guiButtonState[i], (newButton.position.x - originalButton.position.x), (newButton.position.y - originalButton.position.y), newButton, PlayerWallet.getIndexOfCurrencyCode(name));
        }

        return newButton;
    }

    private void setVariablesOfNewMultiStateButton(UpgradeConfirmationButton originalButton, String name, UpgradeConfirmationButton newButton) {
        newButton.entityMapInfo.name = originalButton.name + "_" + name;
        newButton.isPartOfDuplication = true;
        newButton.referencingCurrencyCode = PlayerWallet.getIndexOfCurrencyCode(name);
        // Offset by one collider width per code step away from 1: code 0 lands one width to the
        // right, code 2 one width to the left; y is not changed here.
        newButton.position.x = originalButton.position.x - originalButton.collider.getWidth() * (newButton.referencingCurrencyCode - 1);
        newButton.collider.setPosition(newButton.position.x, newButton.position.y);
        newButton.guiButtonState = new GUIButtonState[originalButton.guiButtonState.length];
        newButton.isGUIEntity = true;
    }

    /**
     * -999 means no attribute is selected.
     */
    public void setVisibilityAccToCost() {
        for (int i = 0; i < guiButtonMultiStates.length; i++) {
            // Hides when an attribute below 100 is selected for an item that cannot be upgraded;
            // attributes of 100 and above skip this check.
            if (guiButtonMultiStates[i].referencingAttribute != -999 && guiButtonMultiStates[i].referencingAttribute < 100 && guiButtonMultiStates[i].referencingItem != null && !InformationCenter.canUpgrade(guiButtonMultiStates[i].referencingItem, guiButtonMultiStates[i].referencingAttribute)) {
                guiButtonMultiStates[i].setHide(true);
            } else if (guiButtonMultiStates[i].referencingAttribute == -999 || InformationCenter.getPrice(guiButtonMultiStates[i].referencingItem, guiButtonMultiStates[i].referencingAttribute, guiButtonMultiStates[i].referencingCurrencyCode) == 0f) {
                guiButtonMultiStates[i].setHide(true);
                guiButtonMultiStates[i].referencingCurrencyCode = i;
            } else if (ItemBuilder.building(guiButtonMultiStates[i].referencingItem, guiButtonMultiStates[i].referencingAttribute)) {
                guiButtonMultiStates[i].setHide(false);
                guiButtonMultiStates[i].referencingCurrencyCode = 0;
            } else {
                guiButtonMultiStates[i].setHide(false);
                guiButtonMultiStates[i].referencingCurrencyCode = i;

            }
            // Applied after the branches: for an owned item that is building, only mainButtonRC
            // can stay visible.
            if (guiButtonMultiStates[i].referencingItem != null && guiButtonMultiStates[i].referencingAttribute != -999 && InformationCenter.hasItem(guiButtonMultiStates[i].referencingItem) && ItemBuilder.building(guiButtonMultiStates[i].referencingItem, guiButtonMultiStates[i].referencingAttribute) && !guiButtonMultiStates[i].equals(mainButtonRC)) {
                guiButtonMultiStates[i].hide = true;
            }
        }
    }

}
