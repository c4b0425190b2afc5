/*
 * A decoration animation that can travel along a path. When pathWay is set, update moves the
 * entity by movementSpeed times the velocity returned by the path. With rotationType "path" it
 * also turns to face the direction of travel, then refreshes the skeleton. Without a path it falls
 * back to the parent's parallax update. Its bounds come from the skeleton's setup bounds, and its
 * culling skips the parallax offset.
 */
package com.taltavik.gamemanager.decorations;

import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;

public class DecorationAnimationMoving extends DecorationAnimation {

    private float speedX, speedY;
    /**
     * Its own guard, separate from the parent's field of the same name, so each level of
     * _deallocateClass checks its own flag.
     */
    boolean blockDeallocation = false;
    /**
     * "path"=4, "pingPong"=1, "once"=2 and "loop"=3; other values leave 0. Only 4 changes
     * behaviour in this class.
     */
    private int rotateType;
    private boolean dontRotateWithParent;

    public DecorationAnimationMoving(SkeletonResources skeletonResources, EntityMapInfo mapInfo) {
        super(skeletonResources, mapInfo);
        ID = Constants.ID_DECORATION_ANIMATION_MOVING;
        dontRotateWithParent = mapInfo.attributes.containsKey("dontRotateWithParent");
        // Swaps the parallax-widened bounds from the constructor for the setup bounds.
        updateObjectBounds();
        switch (mapInfo.attributes.get("rotationType", "")) {
            case "path":
                rotateType = 4;
                break;

            case "pingPong":
                rotateType = 1;
                break;

            case "loop":
                rotateType = 3;
                break;

            case "once":
                rotateType = 2;
                break;
            default:
                break;
        }
    }

    public static void _deallocateStatic() {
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
        // The path branch skips the parent's update, so it has no activation check, no parent-bone
        // follow and no parallax offset.
        if (pathWay != null) {
            followPath();
            // Checks pathWay again because followPath calls into it and this method tests it a
            // second time.
            if (rotateType==4 && pathWay != null) {
                rotateAccordingToPath();
            }
            updateAnimation();
        } else {
            super.update();
        }

    }

    private void rotateAccordingToPath() {
        float r = 0;
        // Straight vertical motion maps to 90 for y <= 0 and to -90 otherwise; other directions
        // use the negated inverse tangent of the velocity.
        if (velocity.x == 0) {
            if (velocity.y <= 0) {
                r = 90;
            } else {
                r = -90;
            }
        } else {
            r = -Utility.getInverseTan(velocity.x, velocity.y);
        }
        {
            // Moves 10% of the way toward the target angle each frame, so turns are smoothed.
            rotation = Utility.lerpAngle(rotation, r, 0.1f);
        }

    }

    private void followPath() {
        // The path returns the new velocity, and position then moves by movementSpeed × velocity
        // and the bounds are refreshed.
        velocity = pathWay.update(position, velocity, movementSpeed, pathType);
        updatingPosition();
    }

    private void updatingPosition() {
        speedX = movementSpeed * velocity.x;
        speedY = movementSpeed * velocity.y;
        move(speedX, speedY);
    }

    private void move(float speedX, float speedY) {
        position.x += speedX;
        position.y += speedY;
        updateObjectBounds();
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        // A plain overlap test with no parallax offset and no GUI shortcut.
        return this.left < rect.right && this.right > rect.left && this.top < rect.bottom && this.bottom > rect.top;
    }

    @Override
    public boolean shouldUpdateObject(Rect updateRect) {
        boolean parentInsideRect, pathInsideRect, cinematicInsideRect, objectInsideRect;
        // A wave-owned entity always updates. Otherwise it updates when its parent, its path or
        // its cinematic is in range, and only when none of those are does it test its own bounds.
        if (parentWave != null) {
            return true;
        } else {
            parentInsideRect = (parent.ID != -1) ? parent.shouldUpdateObject(updateRect) : false;
            pathInsideRect = (parentInsideRect == false && pathWay != null) ? isPathInMap(updateRect) : false;
            cinematicInsideRect = (currentEntityTimeLineManager != null) ? currentEntityTimeLineManager.cinematic.shouldUpdateObject(updateRect) : false;
            objectInsideRect = (parentInsideRect == false && pathInsideRect == false && cinematicInsideRect == false) ? areObjectBoundsInsideRect(updateRect) : true;
            return objectInsideRect;
        }
    }

    @Override
    public void updateAfterCinematicTimeLineUpdate() {
        // Pushes flip, scale and rotation onto the root bone and refreshes the bounds, without
        // following a parent bone.
        animation.skeletonAnimation.skeleton.setFlipX(scaleSign == -1);
        animation.skeletonAnimation.skeleton.getRootBone().setScaleX(getScaleX());
        animation.skeletonAnimation.skeleton.getRootBone().setScaleY(getScaleY());
        animation.skeletonAnimation.skeleton.getRootBone().setRotation(this.rotation);
        if (isGUIEntity && collision != null) {
            collision.update();
        }
        updateObjectBounds();
    }

    @Override
    public void resetEntity() {

    }

    @Override
    protected void setKeepAlive() {

    }

}
