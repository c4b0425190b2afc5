/*
 * A board that shows the hover-board animation of the player bullet skeleton, falls under gravity
 * and, while active, follows its attached player horizontally. attach lines the player's
 * hoverboard bone up with the board's "enemyBullet" bone. The shown code never sets isActive to
 * true; update only clears it once the attached player stops following.
 */
package com.taltavik.newgameproject.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.GameObjectUtils;
import com.taltavik.platform.SpineSkeleton;

public class HoverBoard extends GameObject {

    public boolean isActive;
    boolean blockDeallocation = false;
    private Bone bone;
    private Player attachedPlayer;

    public HoverBoard(EntityMapInfo entityMapInfo) {
        super(Constants.ObjectID.HOVER_BOARD, entityMapInfo);
        position = new Point(entityMapInfo.position[0], entityMapInfo.position[1]);
        animation = new SkeletonAnimation(this, BitmapCacher.playerBulletResource);
        animation.setState(Constants.BulletState.HOVER_BOARD, false, -1);
        // This bone is the anchor attach uses to place the player.
        bone = animation.skeletonAnimation.skeleton.findBone("enemyBullet");
        collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
        collision.setCollisionLayer("bulletIgnorePlatform");
        facingDirection = 1;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        bone = null;
        super._deallocateClass();

        blockDeallocation = false;
    }

    @Override
    public void initialize() {

    }

    @Override
    public boolean onCollision(GameObject other) {
        return false;
    }

    @Override
    public void update() {
        // While active, the board copies the player's x and clears the player's shadow attachment
        // every frame.
        if (isActive) {
            position.x = attachedPlayer.position.x;
            attachedPlayer.shadowSlot.setAttachment(null);
        }
        // Deactivation waits until the player's hoverboardFollowing flag goes false; the board
        // then keeps falling and updating on its own.
        if (attachedPlayer != null && !attachedPlayer.hoverboardFollowing)
            isActive = false;
        GameObjectUtils.checkForGroundAndApplyGravity(this);
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());
        animation.updateFrame();
        collision.update();
    }

    public void resetGameObject() {

    }

    @Override
    public void paint(PolygonSpriteBatch polyBatch, Point cameraOffset) {
        SpineSkeleton.paint(polyBatch, animation.skeletonAnimation.skeleton, cameraOffset);
        collision.paint(polyBatch, cameraOffset);
    }

    public void delayedUpdate() {
    }

    @Override
    public void animationEvent(int trackIndex, float loopCount, String eventName) {

    }

    @Override
    public void animationStateComplete(int state) {

    }

    /**
     * Keeps the player's bone-to-position offset and applies it to the board's bone. If the
     * player's bone is at 420 with position 400, the gap is 20; a board bone at 500 then puts the
     * player at 480. isActive is left unchanged.
     */
    public void attach(Player player) {
        float gap = player.hoverboardBone.getWorldY() - player.position.y;
        player.position.y = bone.getWorldY() - gap;
        attachedPlayer = player;
    }

    public static void _deallocateStatic() {
    }


    @Override
    public void deallocate() {

    }
}
