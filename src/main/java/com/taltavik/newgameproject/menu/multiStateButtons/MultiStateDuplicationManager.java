/*
 * Builds and manages a set of three purchase buttons for one item, one per currency. It takes an
 * existing button as the middle slot, clones it for two more currency codes, and keeps all three
 * in a slot array indexed by currency code, recording their starting positions in the constructor.
 * onExternalEvent is the entry point on a state change: it decides which buttons show, mostly by
 * whether the item has a nonzero price in each button's currency, and then calls setPurchaseState,
 * setVisibilityAccToCost and setPositions. setPositions lays out the visible buttons either side
 * by side from the left edge of "panel2" or in a single column. The clones are registered by name
 * in the global entity table and attached as children of the main button, and _deallocateClass
 * releases all three.
 */
package com.taltavik.newgameproject.menu.multiStateButtons;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.buttons.GUIButtonState;
import com.taltavik.newgameproject.menu.customDecorations.DecorationTextUnlockInfo;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.shop.InformationCenter;

public class MultiStateDuplicationManager {

    /**
     * Three slots indexed by referencingCurrencyCode; the main button always sits in slot 1.
     */
    GUIButtonPurchaseAndUnlock[] guiButtonMultiStates;
    /**
     * Anchor points reordered in the constructor; setPositions takes every y from here, and the
     * column layout also takes its x from slot 0.
     */
    Point[] positons;
    /**
     * Re-entry guard so a nested call back into _deallocateClass during teardown returns at once.
     */
    boolean blockDeallocation = false;
    GUIButtonPurchaseAndUnlock buttonPC;
    GUIButtonPurchaseAndUnlock buttonUSD;
    GUIButtonPurchaseAndUnlock mainButtonRC;

    /**
     * Order matters: init must allocate the arrays and set code 1 before the deco texts and slot 1
     * are filled with it.
     */
    public MultiStateDuplicationManager(GUIButtonPurchaseAndUnlock buttonRC) {
        init(buttonRC);
        assignCurrencyCodeToDecoTextThatBelongsToAllStates(buttonRC);
        guiButtonMultiStates[buttonRC.referencingCurrencyCode] = buttonRC; //assign  this button to its corresponding i_th index.

        //duplicate the button for the other currencies.
        buttonPC = duplicateButton(buttonRC, "PC");
        buttonUSD = duplicateButton(buttonRC,"USD");
        mainButtonRC = buttonRC;

        // The loop reads every slot, so it relies on the two clone codes filling slots 0 and 2.
        // Trace: anchors 2, 1 and 0 get the positions of buttons 0, 1 and 2.
        for (int i = 0; i < guiButtonMultiStates.length; i++) {
            positons[2 - i] = new Point(guiButtonMultiStates[i].position.x, guiButtonMultiStates[i].position.y);
        }

        // After this swap, anchor 0 holds the main button's position, anchor 1 holds button 2's
        // and anchor 2 holds button 0's.
        Point temp = positons[1];
        positons[1] = positons[0];
        positons[0] = temp;
    }

    /**
     * Drops the arrays and tears down the main button and both clones, skipping any that are
     * already null.
     */
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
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

    /**
     * Stamps the button's currency code into the on and off text of every state. Any non-null text
     * must be a DecorationTextUnlockInfo, or the cast throws ClassCastException.
     */
    private void assignCurrencyCodeToDecoTextThatBelongsToAllStates(GUIButtonPurchaseAndUnlock button) {
        for (int i = 0; i < button.guiButtonState.length; i++) {
            if (button.guiButtonState[i].onText != null) {
                ((DecorationTextUnlockInfo) button.guiButtonState[i].onText).resetCurrencyCode(button.referencingCurrencyCode);
            }
            if (button.guiButtonState[i].offText != null) {
                ((DecorationTextUnlockInfo) button.guiButtonState[i].offText).resetCurrencyCode(button.referencingCurrencyCode);
            }

        }
    }

    /**
     * The clones are detached from the main button while their positions are set and reattached
     * before the text alignment at the end.
     */
    public void setPositions() {
        removeChildParentBetweenButtons();
        Entity panel = PolygonMap.entityNameTable.get("panel2");
        // Row start is one main-button width left of the panel's left edge. Example: left 500,
        // width 100 gives x 400.
        float startingPoint = panel.left - mainButtonRC.collider.getWidth();

        // Purchase and build states get a horizontal row; every other state falls through to the
        // column layout below.
        if (mainButtonRC.currentState.stateName.equals("canPurchase") || mainButtonRC.currentState.stateName.equals("insufficientPurchaseCredits") || mainButtonRC.currentState.stateName.equals("canBuild") || mainButtonRC.currentState.stateName.equals("insufficientBuildCredits")) {
            //center one button
            int count = 0;

            for (int i = 0; i < guiButtonMultiStates.length; i++) {
                if (!guiButtonMultiStates[i].hide) {
                    count++;
                }
            }

            // This recomputes the same value as the initial assignment, so two visible buttons
            // start exactly like three.
            if (count == 2) {
                startingPoint = panel.left - mainButtonRC.collider.getWidth();
            }
            int index = 0;
            for (int i = 0; i < guiButtonMultiStates.length; i++) {
                // With exactly one visible button, every slot, hidden or not, is moved to the main
                // button's map x and anchor 0's y, because index never advances.
                if (count == 1 || guiButtonMultiStates[i].hide) {
                    if (count == 1) {
                        guiButtonMultiStates[i].setPosition(mainButtonRC.entityMapInfo.position[0], positons[index].y);
                    }
                    continue;
                }
                if (!guiButtonMultiStates[i].hide) {
                    // Visible buttons are placed left to right, each one width further on.
                    // Example: start 400, width 100, two visible buttons land at 400 and 500.
                    guiButtonMultiStates[i].setPosition(startingPoint, positons[index].y);
                    index++;
                    startingPoint += guiButtonMultiStates[i].collider.getWidth();
                }
            }
        } else {
            int index = 0;
            for (int i = 0; i < guiButtonMultiStates.length; i++) {
                if (guiButtonMultiStates[i].hide) {
                    continue;
                }
                // Column layout: every visible button shares anchor 0's x, and the nth visible
                // button takes the nth anchor's y.
                guiButtonMultiStates[i].setPosition(positons[0].x, positons[index].y);
                index++;
            }
        }
        addChildParentBetweenButtons();
        // Aligns the main button's text heights with the PC clone's, state by state. buttonPC has
        // as many states as the main button because duplicateButton sized its array to match.
        for (int i = 0; i < mainButtonRC.guiButtonState.length; i++) {
            if (mainButtonRC.guiButtonState[i].onText != null) {
                mainButtonRC.guiButtonState[i].onText.position.y = buttonPC.guiButtonState[i].onText.position.y;
            }
            if (mainButtonRC.guiButtonState[i].offText != null) {
                mainButtonRC.guiButtonState[i].offText.position.y = buttonPC.guiButtonState[i].offText.position.y;
            }
        }
    }

    /**
     * Must run first in the constructor, because the array writes that follow need the three-slot
     * arrays.
     */
    private void init(GUIButtonPurchaseAndUnlock button) {
        guiButtonMultiStates = new GUIButtonPurchaseAndUnlock[3];
        positons = new Point[3];
        button.isPartOfDuplication = true;
        button.referencingCurrencyCode = 1;//the main button takes the middle currency slot
    }

    private GUIButtonPurchaseAndUnlock duplicateButton(GUIButtonPurchaseAndUnlock button, String shortCode) {
        // The clone is named after the base plus "_" and the short code, and that name is its key
        // in entityNameTable.
        GUIButtonPurchaseAndUnlock multiStateButton = new GUIButtonPurchaseAndUnlock(button, button.name + "_" + shortCode);
        setVariablesOfNewMultiStateButton(button, shortCode, multiStateButton);

        PolygonMap.entityNameTable.put(multiStateButton.name, multiStateButton);
        button.addChild(multiStateButton);
        guiButtonMultiStates[multiStateButton.referencingCurrencyCode] = multiStateButton; //assign this button to its corresponding i_th index.
        for (int i = 0; i < multiStateButton.guiButtonState.length; i++) {
            if (button.guiButtonState[i].equals("canUnlockByRank")) {
                Debug.print("STOP");
            }
            // Each state is rebuilt from the base state with the clone's x and y offsets from the
            // base and the wallet index of the short code.
            multiStateButton.guiButtonState[i] = new GUIButtonState(button.guiButtonState[i], multiStateButton.position.x - button.position.x, multiStateButton.position.y - button.position.y, multiStateButton, PlayerWallet.getIndexOfCurrencyCode(shortCode));
        }
        return multiStateButton;
    }

    private void setVariablesOfNewMultiStateButton(GUIButtonPurchaseAndUnlock baseButton, String shortCode, GUIButtonPurchaseAndUnlock multiStateButton) {
        multiStateButton.entityMapInfo.name = baseButton.name + "_" + shortCode;
        multiStateButton.isPartOfDuplication = true;
        multiStateButton.referencingCurrencyCode = PlayerWallet.getIndexOfCurrencyCode(shortCode);
        // Slot 0 lands one width left of the base and slot 2 one width right. Example: base x 300,
        // width 100, code 2 gives 400.
        multiStateButton.position.x = baseButton.position.x + (multiStateButton.referencingCurrencyCode - 1) * baseButton.collider.getWidth();
        multiStateButton.collider.setPosition(multiStateButton.position.x, multiStateButton.position.y);
        // Left empty here; duplicateButton fills every entry right after this call.
        multiStateButton.guiButtonState = new GUIButtonState[baseButton.guiButtonState.length];
        multiStateButton.isGUIEntity = true;
    }

    /**
     * Called when one of the multi-state buttons changes state. Updates the states and visibility
     * of the main button and its duplicates according to the given state name.
     *
     * @param nextStateToSet the name of the state being set
     */
    public void onExternalEvent(String nextStateToSet) {
        if (nextStateToSet.equals("canUnlockByRank")) {
            ignoreDuplicates();
        } else if (nextStateToSet.equals("purchased")) {
            ignoreDuplicates();
        } else if (nextStateToSet.equals("canPurchase") || nextStateToSet.equals("insufficientPurchaseCredits") || nextStateToSet.equals("canUpgrade") || nextStateToSet.equals("insufficientUnlockCredits") || nextStateToSet.equals("canBuild") || nextStateToSet.equals("insufficientBuildCredits")) {
            // The clones are hidden first, but setPurchaseState then shows any button whose price
            // in its own currency is nonzero.
            if (Game.isPaid) {
                //hide the duplicates and reposition the buttons

                buttonPC.hide = true;
                buttonUSD.hide = true;
                setPositions();

                EquipButton.forceFullyHide = false;
                mainButtonRC.currentState.setVisualState(false);
                mainButtonRC.nextStateToSet = nextStateToSet;
                buttonPC.nextStateToSet = buttonPC.getStateNameAccordingToStatus();
                buttonUSD.nextStateToSet = buttonUSD.getStateNameAccordingToStatus();
                setPurchaseState();
            } else {//game not paid

                // The main button shows "singleBuildNow" when the item type is not 9 and it has a
                // nonzero price in currency 1 or 0. Otherwise it shows "BuyNow" unless hasNoCost
                // holds, in which case it is hidden.
                if (InformationCenter.getItemType(mainButtonRC.referencingItem) != 9 && (InformationCenter.getPrice(mainButtonRC.referencingItem, mainButtonRC.referencingAttribute, 1) != 0 || InformationCenter.getPrice(mainButtonRC.referencingItem, mainButtonRC.referencingAttribute, 0) != 0)) {
                    mainButtonRC.setState("singleBuildNow", false);
                } else if(!InformationCenter.hasNoCost(mainButtonRC.referencingItem,mainButtonRC.referencingAttribute))
                {
                    mainButtonRC.setState("BuyNow", false);
                }
                else
                {
                    mainButtonRC.hide = true;
                }
                //hide the duplicates and reposition the buttons
                buttonPC.hide = true;
                buttonUSD.hide = true;
                setPositions();

                EquipButton.forceFullyHide = false;
                mainButtonRC.currentState.setVisualState(false);
                mainButtonRC.nextStateToSet = nextStateToSet;
                buttonPC.nextStateToSet = buttonPC.getStateNameAccordingToStatus();
                buttonUSD.nextStateToSet = buttonUSD.getStateNameAccordingToStatus();
            }

        } else if (nextStateToSet.contains("fbShare")) {
            //hide all buttons, then show only the main button
            hideButtons();
            mainButtonRC.hide = false;
            setPositions();
        } else if (nextStateToSet.equals("canUnlock") || nextStateToSet.equals("insufficientUnlockCredits")) {
            mainButtonRC.nextStateToSet = nextStateToSet;
            buttonPC.nextStateToSet = buttonPC.getStateNameAccordingToStatus();
            buttonUSD.nextStateToSet = buttonUSD.getStateNameAccordingToStatus();
            setPurchaseState();
        } else if(nextStateToSet.equals("insufficientSpeedBuildCredits") || nextStateToSet.equals("canSpeedBuild") ) {
            for(int i = 0; i < guiButtonMultiStates.length; i++) {
                // A button shows only if its attribute is not -999 and the remaining speed-up cost
                // in its own currency is nonzero.
                if(guiButtonMultiStates[i].referencingAttribute != -999 && InformationCenter.getSpeedUpBuildCostForRemainingTime(guiButtonMultiStates[i].referencingItem, guiButtonMultiStates[i].referencingAttribute, guiButtonMultiStates[i].referencingCurrencyCode) != 0) {
                    guiButtonMultiStates[i].setHide(false);
                }
                else {
                    guiButtonMultiStates[i].setHide(true);
                }
            }
        }
        else {
            //show all buttons
            for (int i = 0; i < guiButtonMultiStates.length; i++) {
                guiButtonMultiStates[i].hide = false;
            }
        }
    }

    public boolean checkIfCostIsZero(float cost) {
        // Exact float comparison, so only 0 and -0 count as zero; a tiny rounding remainder does
        // not.
        if(cost == 0f) {
            return true;
        }
        return false;
    }

    /**
     * forceSetState is raised before each setState call. States are set before visibility because
     * setVisibilityAccToCost ends in setPositions, which reads the main button's current state
     * name.
     */
    public void setPurchaseState() {
        //force every button into its pending state
        EquipButton.forceFullyHide = true;
        for (int i = 0; i < guiButtonMultiStates.length; i++) {
            guiButtonMultiStates[i].forceSetState = true;
            guiButtonMultiStates[i].setState(guiButtonMultiStates[i].nextStateToSet, true);
            guiButtonMultiStates[i].currentImage = guiButtonMultiStates[i].currentState.setVisualState(false);
        }
        setVisibilityAccToCost();
    }

    public void hideButtons() {
        // Looks each button up by name, so a name missing from entityNameTable gives a
        // NullPointerException.
        PolygonMap.entityNameTable.get(guiButtonMultiStates[0].name).hide = true;
        PolygonMap.entityNameTable.get(guiButtonMultiStates[1].name).hide = true;
        PolygonMap.entityNameTable.get(guiButtonMultiStates[2].name).hide = true;
    }

    public void setVisibilityAccToCost() {
        for (int i = 0; i < guiButtonMultiStates.length; i++) {
            // The price is read with the button's old code, and only then is the code reset to the
            // slot index.
            if (guiButtonMultiStates[i].referencingAttribute != -999 && InformationCenter.getPrice(guiButtonMultiStates[i].referencingItem, guiButtonMultiStates[i].referencingAttribute, guiButtonMultiStates[i].referencingCurrencyCode) != 0) {
                guiButtonMultiStates[i].setHide(false);
                guiButtonMultiStates[i].referencingCurrencyCode = i;
            } else {
                guiButtonMultiStates[i].setHide(true);
                guiButtonMultiStates[i].referencingCurrencyCode = i;
            }
        }
        setPositions();
    }

    private void ignoreDuplicates() {
        // Only slot 1, the main button, stays visible.
        PolygonMap.entityNameTable.get(guiButtonMultiStates[0].name).hide = true;
        PolygonMap.entityNameTable.get(guiButtonMultiStates[1].name).hide = false;
        PolygonMap.entityNameTable.get(guiButtonMultiStates[2].name).hide = true;
    }

    /**
     * Refreshes the referenced item, attribute and currency code of every duplicated button.
     */
    public void resetDataofAllButtons() {
        for (int i = 0; i < guiButtonMultiStates.length; i++) {
            // Each button refreshes its own referenced item, attribute and code.
            guiButtonMultiStates[i].setReferencingItem_AttributeAndCode();
        }
    }

    private void removeChildParentBetweenButtons() {
        mainButtonRC.removeChild(buttonPC);
        mainButtonRC.removeChild(buttonUSD);
    }

    private void addChildParentBetweenButtons() {
        mainButtonRC.addChild(buttonPC);
        mainButtonRC.addChild(buttonUSD);
    }


    public static void _deallocateStatic() {
    }


}
