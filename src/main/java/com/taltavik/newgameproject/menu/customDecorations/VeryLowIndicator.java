/*
 * Shows a low-weapon warning icon, together with its child decorations, only while the weapon slot
 * named by the entity's "data" attribute holds a gun or melee item whose power check returns
 * "veryLow". Each update first runs the parent update, then sets hide on the children and on the
 * indicator itself. When no level is loaded and the game mode is null or has id 1001, everything
 * is hidden before any slot is checked.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.GunSlotAndEquip;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.menu.GUIDecoImages;

public class VeryLowIndicator extends GUIDecoImages {

    /**
     * Re-entry guard: if the parent's deallocation calls back into this method, the nested call
     * returns at once. The flag is cleared afterwards so a later deallocation still runs.
     */
    boolean blockDeallocation = false;
    public String referingData;

    public VeryLowIndicator(EntityMapInfo e) {
        super(e);

        // Read once at construction. Once a level is loaded, update calls equals on it, so the map
        // entry must carry a "data" attribute.
        referingData = e.attributes.get("data");
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    @Override
    public void update() {
        super.update();
        // This test comes first, so with no level loaded the slot checks below are never reached
        // and the indicator stays hidden whatever the slots hold.
        if (LevelInfo.getCurrentLevel() == null && (LevelInfo.currentGameMode == null || LevelInfo.currentGameMode.id == 1001)) {//no level loaded: hide indicator and its children
            hide = true;
            if (this.childrenList != null) {
                for (int j = 0; j < this.childrenList.size(); j++) {
                    this.childrenList.elementAt(j).hide = true;
                }
            }
        } else if (referingData.equals("veryLowPrimary1") && GunSlotAndEquip.getGunPrimaryInList(0) != null &&
                GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getGunPrimaryInList(0).storeGunId).equals("veryLow")) {
            // Reached only for "veryLowPrimary1" when primary slot 0 is filled and its store gun
            // id is rated veryLow.
            if (this.childrenList != null) {
                for (int j = 0; j < this.childrenList.size(); j++) {
                    this.childrenList.elementAt(j).hide = false;
                }
            }
            hide = false;
        } else if (referingData.equals("veryLowPrimary2") && GunSlotAndEquip.getGunPrimaryInList(1) != null &&
                GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getGunPrimaryInList(1).storeGunId).equals("veryLow")) {
            // Same as above, but reads primary slot 1.
            if (this.childrenList != null) {
                for (int j = 0; j < this.childrenList.size(); j++) {
                    this.childrenList.elementAt(j).hide = false;
                }
            }
            hide = false;
        } else if (referingData.equals("veryLowPistol") && GunSlotAndEquip.getGunPistolInList(0) != null &&
                GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getGunPistolInList(0).storeGunId).equals("veryLow")) {
            // Pistol slot 0. Like the primary slots, the check is given the gun's storeGunId.
            if (this.childrenList != null) {
                for (int j = 0; j < this.childrenList.size(); j++) {
                    this.childrenList.elementAt(j).hide = false;
                }
            }
            hide = false;
        } else if (referingData.equals("veryLowMelee") && GunSlotAndEquip.getMeleeInSlots() != null &&
                GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getMeleeInSlots()).equals("veryLow")) {
            // The melee branch passes the getMeleeInSlots result straight to the power check, not
            // a storeGunId.
            if (this.childrenList != null) {
                for (int j = 0; j < this.childrenList.size(); j++) {
                    this.childrenList.elementAt(j).hide = false;
                }
            }
            hide = false;
        } else {
            // Fallback for an empty slot, a weapon that is not veryLow, or an unrecognised data
            // value: the indicator and its children are hidden.
            if (this.childrenList != null) {
                for (int j = 0; j < this.childrenList.size(); j++) {
                    this.childrenList.elementAt(j).hide = true;
                }
            }
            hide = true;
        }
    }

    /**
     * The paint overrides only delegate to the parent drawing.
     */
    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraOffset) {
        super.paint(polygonSpriteBatch,cameraOffset);
    }

    @Override
    public void paintEntity(PolygonSpriteBatch polygonSpriteBatch, Point cameraOffset) {
        super.paintEntity(polygonSpriteBatch,cameraOffset);
    }

    @Override
    public void paintOnGUI(PolygonSpriteBatch polygonSpriteBatch) {
        super.paintOnGUI(polygonSpriteBatch);
    }
}
