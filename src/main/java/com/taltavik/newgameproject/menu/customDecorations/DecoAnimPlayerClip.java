/*
 * Draws the player skeleton in a menu with the primary gun image attached to its weapon bone. The
 * image starts as the inventory slot 1 gun. It is then replaced by the first primary-list gun
 * image whenever that one is non-null and differs, both at construction and on every external GUI
 * event. Each paint moves the skeleton to the decoration position, advances the animation, draws
 * the gun using the bone's world position, rotation and scale, and then paints the skeleton.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.decorations.DecorationAnimation;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.GunSlotAndEquip;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpineSkeleton;

public class DecoAnimPlayerClip extends DecorationAnimation {
    Bitmap primaryGun;
    Bone gunBone;
    Bone animLowerEndBone;
    /**
     * Multiplier applied on top of the decoration and bone scales to the gun's size and pivot.
     */
    float extraGunScale = 2;
    /**
     * Re-entry guard for _deallocateClass; while set, a nested call returns at once.
     */
    boolean blockDeallocation = false;

    public DecoAnimPlayerClip(SkeletonResources sr, EntityMapInfo eme) {
        super(sr, eme);
        primaryGun = GUIData.getGunImageInSlot(PlayerInventory.getSlot1(null),null);

        // Both bones are looked up once by name, and paint dereferences them on every frame the
        // gun image is set.
        gunBone = animation.skeletonAnimation.skeleton.findBone("weapons3");
        animLowerEndBone = animation.skeletonAnimation.skeleton.findBone("torso1");

        Bitmap g = GunSlotAndEquip.getImageOfGunInPrimaryList(0);
        if(g!=null && !g.equals(primaryGun))
            primaryGun = g;
    }

    @Override
    public void onGUIExternalEvent(int id) {
        // Any event id triggers the refresh; the equals check avoids reassigning an identical
        // image.
        Bitmap g = GunSlotAndEquip.getImageOfGunInPrimaryList(0);
        if(g!=null && !g.equals(primaryGun))
            primaryGun = g;
    }

    @Override
    public void _deallocateClass() {
        if(blockDeallocation)
            return;
        blockDeallocation = true;
        // Disposes the gun image and drops the bone references before the superclass cleanup. The
        // guard is cleared afterwards so a later call runs again.
        if(primaryGun!=null)
            primaryGun.dispose();
        primaryGun = null;
        gunBone = null;
        animLowerEndBone = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {

    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, Point cameraPoint) {
        // PLAYER ANIMATION SKELETON
        animation.skeletonAnimation.skeleton.setX(position.x);
        animation.skeletonAnimation.skeleton.setY(position.y);
        updateAnimation();

        // GUN IMAGE
        if(primaryGun!=null) {
            // The position.y terms cancel, leaving |gunBone.y + width/2 - torso1.y|, scaled by
            // extraGunScale, the x scale and 1.2. Example: bone y 30, image width 40, torso y 10
            // and scale 1 give |30+20-10| * 2 * 1 * 1.2 = 96 source pixels.
            int sourceWidth = (int)(Math.abs(gunBone.getY()-position.y+(primaryGun.getWidth()/2)-(animLowerEndBone.getY()-position.y))*extraGunScale*getScaleX()*1.2f);
            int sourceHeight = primaryGun.getHeight();
            // Subtracts the GUI reference start point from the bone's world position and offsets
            // by half the scaled image, so the image centre sits on the bone. The rotation is the
            // negated bone world rotation.
            Bitmap.drawBitmap(spriteBatch, primaryGun,
                    gunBone.getWorldX()-PolygonMap.refStartPointForGUI.x-(primaryGun.getWidth()/2)*getScaleX()*extraGunScale, gunBone.getWorldY()-PolygonMap.refStartPointForGUI.y-(primaryGun.getHeight()/2)*getScaleY()*extraGunScale, 0, 0, sourceWidth, sourceHeight,
                    255, 255, 255, 255,
                    (primaryGun.getWidth()/2) * getScaleX()*extraGunScale, (primaryGun.getHeight()/2) * getScaleY()*extraGunScale,
                    -gunBone.getWorldRotationX(), gunBone.getScaleX() * getScaleX()*extraGunScale, gunBone.getScaleY() * getScaleY()*extraGunScale);
        }
        SpineSkeleton.paint(spriteBatch, animation.skeletonAnimation.skeleton, cameraPoint);
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        return true;
    }

}
