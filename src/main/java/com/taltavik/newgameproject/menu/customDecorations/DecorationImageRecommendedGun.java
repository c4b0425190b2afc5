/*
 * A recommendation panel that offers a better inventory item when an equipped weapon's power check
 * does not return "ok". Its children show the item's power and an equip button. The "data"
 * attribute picks the primary or secondary track. The recommended keys come from the current level
 * when the game mode id is 1001, and from the game mode otherwise. unhide and hideElements set
 * hide on the panel and on each child and point or clear the equip button. onCreatedAllObjects
 * supplies the power text. Side missions always end hidden.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.GunSlotAndEquip;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIDecoImages;
import com.taltavik.newgameproject.menu.multiStateButtons.EquipButton;
import com.taltavik.newgameproject.shop.InformationCenter;

public class DecorationImageRecommendedGun extends GUIDecoImages {
    /**
     * Cached by unhide from the first child with ID 1008, then used to re-point the equip target
     * when the recommendation swaps rifles.
     */
    EquipButton equipButton;
    /**
     * Set by onCreatedAllObjects to a text child that has a power attribute; while null, no power
     * is written.
     */
    DecorationText decorationText;
    /**
     * 1 or 2; unhide writes it minus one into the equip button's forced slot number.
     */
    int showingForSlot;

    /** not string but actual item key name*/
    String refrncing;
    boolean blockDeallocation = false;
    public DecorationImageRecommendedGun(EntityMapInfo eme) {
        super(eme);
        // Starts hidden so nothing paints before a recommendation is chosen.
        hide = true;
        hideElements();
    }

    @Override
    public void onGUIExternalEvent(int id) {
        super.onGUIExternalEvent(id);
    }


    @Override
    public void paint(PolygonSpriteBatch spriteBatch, Point cameraPoint) {
        if (hide)
            return;
        super.paint(spriteBatch, cameraPoint);
    }

    @Override
    public void update() {
        super.update();
        // While hidden, update does no recommendation work: it keeps the children hidden and the
        // equip target cleared, then returns. The checks below run only once hide has been
        // cleared.
        if(hide) {
            if(childrenList!=null) {
                for (int i = 0; i < childrenList.size(); i++) {
                    childrenList.elementAt(i).hide = true;
                    if(childrenList.elementAt(i).ID == 1008) {
                        ((EquipButton) childrenList.elementAt(i)).referencingItem = null;
                    }
                }
            }
            return;
        }
        // Runs only with a current game mode. For mode id 1001 a current level is also required,
        // because that branch reads its keys from the level.
        if(LevelInfo.currentGameMode != null && (LevelInfo.currentGameMode.id!=1001 || LevelInfo.getCurrentLevel()!=null)) {
            if(LevelInfo.currentGameMode.id==1001) {
                // Substring test on the lowercased data value, so "PrimaryGun" selects this track.
                // A value containing both words takes the primary track.
                if (entityMapInfo.attributes.get("data").toLowerCase().contains("primary")) {
                    // Any result other than "ok" makes the slot-1 primary a candidate for
                    // replacement. Slot 2 is checked only when slot 1 passes.
                    if (GunSlotAndEquip.getGunPrimaryInList(0) != null && !GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getGunPrimaryInList(0).storeGunId).equals("ok")) {
                        showingForSlot = 1;
                        // unhide first points the equip button at rifle 1. If that rifle is
                        // already equipped, the else below shows rifle 2 and re-points the button.
                        unhide(LevelInfo.getCurrentLevel().bestRifle1FromInventory);
                        if (!InformationCenter.isItemEquiped(LevelInfo.getCurrentLevel().bestRifle1FromInventory)) {
                            refrncing = LevelInfo.getCurrentLevel().bestRifle1FromInventory;
                            this.bitmap = GUIData.getStoreItemImage(LevelInfo.getCurrentLevel().bestRifle1FromInventory);
                        } else {
                            refrncing = LevelInfo.getCurrentLevel().bestRifle2FromInventory;
                            this.bitmap = GUIData.getStoreItemImage(LevelInfo.getCurrentLevel().bestRifle2FromInventory);
                            if(equipButton!=null)
                                equipButton.setReferencingITem(LevelInfo.getCurrentLevel().bestRifle2FromInventory);
                        }
                    }
                    else if(InformationCenter.isItemPurchased("secondPrimaryGunSlot") && GunSlotAndEquip.getGunPrimaryInList(1)!=null && !GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getGunPrimaryInList(1).storeGunId).equals("ok")) {
                        showingForSlot = 2;
                        unhide(LevelInfo.getCurrentLevel().bestRifle2FromInventory);
                        if (!InformationCenter.isItemEquiped(LevelInfo.getCurrentLevel().bestRifle2FromInventory)) {
                            refrncing = LevelInfo.getCurrentLevel().bestRifle2FromInventory;
                            this.bitmap = GUIData.getStoreItemImage(LevelInfo.getCurrentLevel().bestRifle2FromInventory);
                        } else {
                            this.bitmap = GUIData.getStoreItemImage(LevelInfo.getCurrentLevel().bestRifle1FromInventory);
                            refrncing = LevelInfo.getCurrentLevel().bestRifle1FromInventory;
                            if(equipButton!=null)
                                equipButton.setReferencingITem(LevelInfo.getCurrentLevel().bestRifle1FromInventory);
                        }
                    }
                    else {
                        hideElements();
                    }
                }
                else if (entityMapInfo.attributes.get("data").toLowerCase().contains("Secondary".toLowerCase())) {
                    // Secondary recommendations always use slot 1, so the forced equip slot
                    // becomes "0". The pistol is checked before the melee.
                    showingForSlot = 1;
                    if (GunSlotAndEquip.getGunPistolInList(0) != null && !GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getGunPistolInList(0).storeGunId).equals("ok")) {
                        refrncing = LevelInfo.getCurrentLevel().bestPistolFromInventory;
                        unhide(LevelInfo.getCurrentLevel().bestPistolFromInventory);
                        this.bitmap = GUIData.getStoreItemImage(LevelInfo.getCurrentLevel().bestPistolFromInventory);
                    }
                    else if (GunSlotAndEquip.getMeleeInSlots() != null && !GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getMeleeInSlots()).equals("ok")) {
                        refrncing = LevelInfo.getCurrentLevel().bestMeleefromInventory;
                        unhide(LevelInfo.getCurrentLevel().bestMeleefromInventory);
                        this.bitmap = GUIData.getStoreItemImage(LevelInfo.getCurrentLevel().bestMeleefromInventory);
                    }
                    else {
                        hideElements();
                    }
                }
            }
            else {
                // Same decision tree as above, with the keys read from the game mode instead of
                // the current level.
                if (entityMapInfo.attributes.get("data").toLowerCase().contains("primary")) {
                    if (GunSlotAndEquip.getGunPrimaryInList(0) != null && !GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getGunPrimaryInList(0).storeGunId).equals("ok")) {
                        showingForSlot = 1;
                        unhide(LevelInfo.currentGameMode.bestRifle1FromInventory);
                        if (!InformationCenter.isItemEquiped(LevelInfo.currentGameMode.bestRifle1FromInventory)) {
                            refrncing = LevelInfo.currentGameMode.bestRifle1FromInventory;
                            this.bitmap = GUIData.getStoreItemImage(LevelInfo.currentGameMode.bestRifle1FromInventory);
                        } else {
                            refrncing = LevelInfo.currentGameMode.bestRifle2FromInventory;
                            this.bitmap = GUIData.getStoreItemImage(LevelInfo.currentGameMode.bestRifle2FromInventory);
                            if(equipButton!=null)
                                equipButton.setReferencingITem(LevelInfo.currentGameMode.bestRifle2FromInventory);
                        }
                    }
                    else if(InformationCenter.isItemPurchased("secondPrimaryGunSlot") && GunSlotAndEquip.getGunPrimaryInList(1)!=null && !GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getGunPrimaryInList(1).storeGunId).equals("ok")) {
                        showingForSlot = 2;
                        unhide(LevelInfo.currentGameMode.bestRifle2FromInventory);
                        if (!InformationCenter.isItemEquiped(LevelInfo.currentGameMode.bestRifle2FromInventory)) {
                            refrncing = LevelInfo.currentGameMode.bestRifle2FromInventory;
                            this.bitmap = GUIData.getStoreItemImage(LevelInfo.currentGameMode.bestRifle2FromInventory);
                        } else {
                            this.bitmap = GUIData.getStoreItemImage(LevelInfo.currentGameMode.bestRifle1FromInventory);
                            refrncing = LevelInfo.currentGameMode.bestRifle1FromInventory;
                            if(equipButton!=null)
                                equipButton.setReferencingITem(LevelInfo.currentGameMode.bestRifle1FromInventory);
                        }
                    }
                    else {
                        hideElements();
                    }
                }
                else if (entityMapInfo.attributes.get("data").toLowerCase().contains("Secondary".toLowerCase())) {
                    showingForSlot = 1;
                    if (GunSlotAndEquip.getGunPistolInList(0) != null && !GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getGunPistolInList(0).storeGunId).equals("ok")) {
                        refrncing = LevelInfo.currentGameMode.bestPistolFromInventory;
                        unhide(LevelInfo.currentGameMode.bestPistolFromInventory);
                        this.bitmap = GUIData.getStoreItemImage(LevelInfo.currentGameMode.bestPistolFromInventory);
                    }
                    else if (GunSlotAndEquip.getMeleeInSlots() != null && !GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getMeleeInSlots()).equals("ok")) {
                        refrncing = LevelInfo.currentGameMode.bestMeleefromInventory;
                        unhide(LevelInfo.currentGameMode.bestMeleefromInventory);
                        this.bitmap = GUIData.getStoreItemImage(LevelInfo.currentGameMode.bestMeleefromInventory);
                    }
                    else {
                        hideElements();
                    }
                }
            }
        }
        else {
            // No game mode, or mode 1001 without a level, hides the panel.
            hideElements();
        }
        // The power text is written only while visible and once both the text child and a
        // recommended key exist.
        if(!hide && decorationText!=null && refrncing!=null) {
            decorationText.setText("" + InformationCenter.calculateAndGetPower(refrncing));
        }

        // Runs last so a side mission hides the panel even after a branch above unhid it.
        if(LevelInfo.currentGameMode != null && LevelInfo.currentGameMode.isSideMission) {
            hideElements();
        }

    }

    @Override
    public void _deallocateClass() {

        // A nested call during cleanup returns at once; the flag is cleared at the end so a later
        // call runs again.
        if(blockDeallocation)
            return;
        blockDeallocation = true;
        // Cleans the cached equip button and text before the superclass cleanup, then drops both
        // references.
        if (equipButton != null)
            equipButton._deallocateClass();
        equipButton = null;
        if (decorationText != null)
            decorationText._deallocateClass();
        decorationText = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {

    }

    private void setPowerOfDeco() {
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        // When several text children have a power attribute, the last one in the list is kept.
        for (int i = 0; i < childrenList.size(); i++) {
            if (childrenList.elementAt(i) instanceof DecorationText) {

                if (childrenList.elementAt(i).entityMapInfo.attributes.containsKey("power")) {
                    decorationText = (DecorationText) childrenList.elementAt(i);
                }
            }
        }
    }

    private void unhide(String item){
        hide = false;
        if(childrenList!=null) {
            for (int i = 0; i < childrenList.size(); i++) {
                childrenList.elementAt(i).hide = false;
                // Every child with ID 1008 is retargeted, but only the first is cached. Example:
                // showingForSlot 2 gives forceEquipSlotNumber "1".
                if(childrenList.elementAt(i).ID == 1008) {
                    ((EquipButton) childrenList.elementAt(i)).forceEquipSlotNumber = ""+(showingForSlot-1);
                    ((EquipButton) childrenList.elementAt(i)).setReferencingITem(item);
                    if(equipButton==null)
                        equipButton = (EquipButton)childrenList.elementAt(i);
                }
            }
        }
    }
    private void hideElements(){
        // Mirror of unhide. The equip target is cleared by nulling referencingItem directly
        // instead of going through setReferencingITem.
        hide = true;
        if(childrenList!=null) {
            for (int i = 0; i < childrenList.size(); i++) {
                childrenList.elementAt(i).hide = true;
                if(childrenList.elementAt(i).ID == 1008) {
                    ((EquipButton) childrenList.elementAt(i)).referencingItem = null;
                }
            }
        }
    }

}
