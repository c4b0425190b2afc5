/*
 * Draws a single "You Received" reward card for one gun id. It plays that gun's looping skeleton
 * animation at the camera centre, with a title line and the gun's display name placed on opposite
 * sides of it. Text widths are measured once in the constructor with the crate view's white font,
 * and paint reuses them for horizontal centring. update only advances the animation, and the
 * remaining GameObject callbacks do nothing.
 */
package com.taltavik.newgameproject.shop;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class GunUnlockCard extends GameObject {
    private ViewOpenCrate viewOpenCrate;
    /**
     * Re-entrancy guard: teardown returns at once if a deallocation is already in progress on this
     * card.
     */
    boolean blockDeallocation = false;
    private String gunID;
    private String title;
    private float titleWidth;
    private float titleScale;
    private String name;
    private float nameWidth;
    private float nameScale;

    public GunUnlockCard(String gunID, ViewOpenCrate viewOpenCrate) {
        super(-1);
        this.gunID = gunID;
        this.viewOpenCrate = viewOpenCrate;
        // Placed at the camera centre as it was at construction time, and the animation assets are
        // loaded from a folder named after the gun id.
        position = new Point(CameraController.getCameraCenterX(), CameraController.getCameraCenterY());
        animation = new SkeletonAnimation(this, new SkeletonResources("Images/GUI/storeItemAssets/animations/" + gunID, 0.45f));
        // Loops the state hashed from "animation" for as long as the card is shown.
        animation.setState(PlatformService.getHashCode("animation"), true, -1);


        title = "You Received";
        titleScale = 3;
        // Widths are stored already multiplied by the draw scale (3 for the title, 2 for the
        // name), so paint only has to halve them to centre the text.
        titleWidth = viewOpenCrate.whiteFont.stringWidth(title) * titleScale;

        name = InformationCenter.getDisplayName(gunID);
        nameScale = 2;
        nameWidth = viewOpenCrate.whiteFont.stringWidth(name) * nameScale;

        rotation = 45;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;

        if (this.viewOpenCrate != null) {
            this.viewOpenCrate._deallocateClass();
        }
        this.viewOpenCrate = null;

        super._deallocateClass();

        blockDeallocation = false;

    }

    @Override
    public void update() {
        animation.updateFrame();
    }

    @Override
    public void paint(PolygonSpriteBatch polyBatch, Point cameraPoint) {
        // The batch's blend functions are saved before the skeleton is painted and restored
        // afterwards, so the text drawn next uses the blending that was active before.
        int blend_src = polyBatch.getBlendSrcFunc();
        int blend_dst = polyBatch.getBlendDstFunc();
        SpineSkeleton.paint(polyBatch, animation.skeletonAnimation.skeleton, cameraPoint, false);
        polyBatch.setBlendFunction(blend_src, blend_dst);

        // Positions come from the live camera centre minus the camera point. The title and the
        // name are offset by 30% of screen height in opposite directions, and half the font height
        // is subtracted to centre each line vertically.
        float xPos = CameraController.getCameraCenterX() - cameraPoint.x;
        float yPos = CameraController.getCameraCenterY() - GameManager.screenHeight * 0.30f - cameraPoint.y;

        viewOpenCrate.whiteFont.drawString(title, polyBatch, xPos - titleWidth / 2, yPos - viewOpenCrate.whiteFont.stringHeight() / 2, 255, 255, 255, 255, titleScale);

        xPos = CameraController.getCameraCenterX() - cameraPoint.x;
        yPos = CameraController.getCameraCenterY() + GameManager.screenHeight * 0.30f - cameraPoint.y;

        viewOpenCrate.whiteFont.drawString(name, polyBatch, xPos - nameWidth / 2, yPos - viewOpenCrate.whiteFont.stringHeight() / 2, 255, 255, 255, 255, nameScale);
    }

    @Override
    public void animationEvent(int trackIndex, float LoopCount, String eventInfo) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public boolean onCollision(GameObject otherCollider) {
        return false;
    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void initialize() {

    }

    @Override
    public void delayedUpdate() {

    }

    public static void _deallocateStatic() {
    }
}
