/*
 * Warning badge that shows itself and its children only when the equipped item selected by the
 * "data" attribute has low power. Each update recomputes visibility from the current level, game
 * mode and equipment. The rule is the same for every slot: visible only if the slot holds an item
 * and the power check returns "low". Children always copy the badge's hide state.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.GunSlotAndEquip;
import com.taltavik.newgameproject.Level;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.menu.GUIDecoImages;

public class LowGadgetIndicator extends GUIDecoImages {
    public String referingData;

    /**
     * Re-entrancy guard for _deallocateClass; it is false after construction and after each
     * completed call.
     */
    boolean blockDeallocation;

    public static void _deallocateStatic() {

    }

    public LowGadgetIndicator(EntityMapInfo entityMapInfo) {
        super(entityMapInfo);
        blockDeallocation = false;
        referingData = entityMapInfo.attributes.get("data");
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void update() {

        super.update();


        // The base update runs first, so the hide values set below are the ones that stand after
        // this call.
        Level lvl = LevelInfo.getCurrentLevel();
        // With no current level and either no game mode or mode 1001, everything is hidden and the
        // slot is not checked.
        if (lvl == null && (LevelInfo.currentGameMode == null || LevelInfo.currentGameMode.id == 1001)) {
            if (childrenList != null) {
                for (int i = 0; i < childrenList.size(); i++) {
                    childrenList.elementAt(i).hide = true;
                }
            }
            hide = true;
            return;
        }
        // "lowPrimary1" checks primary list index 0, and "lowPrimary2" checks index 1.
        if (referingData.equals("lowPrimary1")) {
            if (GunSlotAndEquip.getGunPrimaryInList(0) != null) {
                // Only the exact string "low" shows the badge; any other result hides it.
                String val = GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getGunPrimaryInList(0).storeGunId);
                if (val.equals("low")) {
                    if (childrenList != null)
                        for (int i = 0; i < childrenList.size(); i++) {
                            childrenList.elementAt(i).hide = false;
                        }
                    hide = false;
                } else {
                    if (childrenList != null)
                        for (int i = 0; i < childrenList.size(); i++) {
                            childrenList.elementAt(i).hide = true;
                        }
                    hide = true;
                }
            } else {
                if (childrenList != null)
                    for (int i = 0; i < childrenList.size(); i++) {
                        childrenList.elementAt(i).hide = true;
                    }
                hide = true;
            }
        } else if (referingData.equals("lowPrimary2")) {
            if (GunSlotAndEquip.getGunPrimaryInList(1) != null) {
                String val = GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getGunPrimaryInList(1).storeGunId);
                if (val.equals("low")) {
                    if (childrenList != null)
                        for (int i = 0; i < childrenList.size(); i++) {
                            childrenList.elementAt(i).hide = false;
                        }
                    hide = false;
                } else {
                    if (childrenList != null)
                        for (int i = 0; i < childrenList.size(); i++) {
                            childrenList.elementAt(i).hide = true;
                        }
                    hide = true;
                }
            } else {
                if (childrenList != null)
                    for (int i = 0; i < childrenList.size(); i++) {
                        childrenList.elementAt(i).hide = true;
                    }
                hide = true;
            }
        } else if (referingData.equals("lowPistol")) {
            // "lowPistol" checks pistol list index 0 the same way.
            if (GunSlotAndEquip.getGunPistolInList(0) != null) {
                String val = GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getGunPistolInList(0).storeGunId);
                if (val.equals("low")) {
                    hide = false;
                    if (childrenList != null)
                        for (int i = 0; i < childrenList.size(); i++) {
                            childrenList.elementAt(i).hide = false;
                        }
                } else {
                    if (childrenList != null)
                        for (int i = 0; i < childrenList.size(); i++) {
                            childrenList.elementAt(i).hide = true;
                        }
                    hide = true;
                }
            } else {
                if (childrenList != null)
                    for (int i = 0; i < childrenList.size(); i++) {
                        childrenList.elementAt(i).hide = true;
                    }
                hide = true;
            }

            //### MELEE ###//
        } else if (referingData.equals("lowMelee")) {

            // Melee passes the value from getMeleeInSlots straight to the power check, not a
            // storeGunId.
            if (GunSlotAndEquip.getMeleeInSlots() != null) {
                String val = GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getMeleeInSlots());
                if (val.equals("low")) {
                    hide = false;
                    if (childrenList != null)
                        for (int i = 0; i < childrenList.size(); i++) {
                            childrenList.elementAt(i).hide = false;
                        }
                } else {
                    if (childrenList != null)
                        for (int i = 0; i < childrenList.size(); i++) {
                            childrenList.elementAt(i).hide = true;
                        }
                    hide = true;
                }
            } else {
                if (childrenList != null)
                    for (int i = 0; i < childrenList.size(); i++) {
                        childrenList.elementAt(i).hide = true;
                    }
                hide = true;
            }


        } else {
            // Any other "data" value keeps the badge and children hidden on every update.
            if (childrenList != null)
                for (int i = 0; i < childrenList.size(); i++) {
                    childrenList.elementAt(i).hide = true;
                }
            hide = true;

        }

    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, Point cameraReferencePoint) {
        // Drawing is left to GUIDecoImages; the hide flags set in update decide what appears.
        super.paint(spriteBatch, cameraReferencePoint);
    }
}
