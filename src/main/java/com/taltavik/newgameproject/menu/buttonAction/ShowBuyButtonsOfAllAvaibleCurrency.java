/*
 * Puts one named purchase-and-unlock button into its purchase state when fired. The constructor
 * resolves the name through PolygonMap.entityNameTable and keeps the entity only if it is a
 * GUIButtonPurchaseAndUnlock. Any other entity, or a missing name, leaves the field null, and
 * execute then does nothing.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.menu.multiStateButtons.GUIButtonPurchaseAndUnlock;

public class ShowBuyButtonsOfAllAvaibleCurrency extends ButtonAction {

    boolean blockDeallocation = false;

    GUIButtonPurchaseAndUnlock entity = null;

    public ShowBuyButtonsOfAllAvaibleCurrency(String modeData) {
        Entity e = PolygonMap.entityNameTable.get(modeData);
        if (e instanceof GUIButtonPurchaseAndUnlock) {
            entity = (GUIButtonPurchaseAndUnlock) e;
        }
    }

    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        if (entity != null) {
            // Deallocates the button itself, not only this reference.
            entity._deallocateClass();
        }
        entity = null;
        blockDeallocation = false;
    }

    @Override
    public void execute(PolygonMap buttonPanel, GUIButtonAbstract guiButtonAbstract) {
        if (entity != null) {
            entity.multiStateDuplicationManager.setPurchaseState();
        }


    }

    public static void _deallocateStatic() {

    }

}
