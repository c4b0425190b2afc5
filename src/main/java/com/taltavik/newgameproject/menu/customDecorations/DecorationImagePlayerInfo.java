/*
 * An image decoration that shows an item chosen by the second '>'-separated piece of its "data"
 * attribute. That piece names a live slot (current skin, primary gun, melee or pistol) or else a
 * store item key. The image is resolved at construction and again on each UPDATE_TEXTS GUI event.
 * Painting is skipped while no image is resolved.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.GunSlotAndEquip;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIDecoImages;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.Constants;

public class DecorationImagePlayerInfo  extends GUIDecoImages {
    String referenceData;
    boolean blockDeallocation = false;

    public DecorationImagePlayerInfo(EntityMapInfo eme) {
        super(eme);
        referenceData = eme.attributes.get("data");
        // Without a data attribute no image is resolved here, and the event handler never resolves
        // one either.
        if(referenceData!=null) {
            // Example: data "slot>currentPistol" yields the reference "currentPistol".
            referenceData = Utility.split(referenceData, ">")[1];
            setImageAccordingToData();
        }
    }

    @Override
    public void _deallocateClass() {
        if(blockDeallocation)
            return;
        blockDeallocation = true;
        // Clears the looked-up image before the superclass cleanup, but only when it came from
        // setImageAccordingToData.
        if(referenceData != null) bitmap = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {

    }

    @Override
    public void update() {
        super.update();
    }

    @Override
    public void paintOnGUI(PolygonSpriteBatch spriteBatch) {
        super.paintOnGUI(spriteBatch);
    }

    @Override
    public void paintEntity(PolygonSpriteBatch spriteBatch, Point cameraPoint) {
        super.paintEntity(spriteBatch, cameraPoint);
    }

    @Override
    public void onGUIExternalEvent(int id) {
        // Other event ids are ignored, so the image changes only when texts are refreshed.
        if(id == Constants.GUIEvents.UPDATE_TEXTS && referenceData != null)//player item changed
            setImageAccordingToData();
    }

    private void setImageAccordingToData() {
        // Cleared first. Each branch below assigns again, and unmatched names fall through to a
        // store lookup of the reference itself.
        bitmap = null;
        // This is a substring test and it is checked first, so any reference containing playerSkin
        // or currentSkin shows the skin even if it matches a later name.
        if(referenceData.contains("playerSkin") || referenceData.contains("currentSkin")) {
            bitmap = GUIData.getStoreItemImage(PlayerProfile.getCurrentSkin());
        }
        else if(referenceData.equals("currentPrimaryGun")) {
            // currentPrimaryGun and currentPrimaryGun1 both read index 0 of the primary list;
            // currentPrimaryGun2 reads index 1.
            this.bitmap = GunSlotAndEquip.getImageOfGunInPrimaryList(0);
        }
        else if(referenceData.equals("currentPrimaryGun1")) {
            this.bitmap = GunSlotAndEquip.getImageOfGunInPrimaryList(0);
        }
        else if(referenceData.equals("currentPrimaryGun2")) {
            this.bitmap = GunSlotAndEquip.getImageOfGunInPrimaryList(1);
        }
        else if(referenceData.equals("currentMelee")) {
            this.bitmap = GUIData.getStoreItemImage(GunSlotAndEquip.getMeleeInSlots());
        }
        else if(referenceData.equals("currentPistol")) {
            this.bitmap = GunSlotAndEquip.getImageOfGunInPistolList(0);
        }
        else if(referenceData.equals("rc")) {
            this.bitmap = GUIData.getStoreItemImage("rc");
        }
        else if(referenceData.equals("pc")) {
            this.bitmap = GUIData.getStoreItemImage("pc");
        }
        else
            this.bitmap = GUIData.getStoreItemImage(referenceData);
    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, Point cameraPoint) {
        // A null image from any lookup leaves this decoration invisible rather than painting an
        // empty image.
        if(bitmap==null)
            return;
        super.paint(spriteBatch, cameraPoint);
    }

}
