/*
 * A decoration army-truck object: a Spine skeleton whose colliders act as a platform that human
 * enemies can stand on. initialize loads the skeleton, poses it, builds an AABB collision from its
 * bounding boxes and looks up a body and a head bone to use as surfaces. update applies gravity
 * and then advances the animation and the collision. onCollision picks the body or head surface
 * from the touched collider and snaps a falling human enemy onto it.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.SpineSkeleton;

public class DecorationTruck extends GameObject {

    public Bone bodyBone;
    public Bone headBone;
    /**
     * Index of the "boundingbox" collider; isTruckBodyTouched uses it to choose bodyBone over
     * headBone.
     */
    public int bodyColliderIndex;
    public int headColliderIndex;
    /**
     * The surface bone chosen by the latest setObjectOnTop call.
     */
    Bone vibrateBone;

    public DecorationTruck(EntityMapInfo info) {
        super(Constants.ObjectID.ID_DECORATION_TRUCK, info);
        // Must load the truck resource before initialize, which builds the animation from
        // BitmapCacher.enemyArmyTruck.
        BitmapCacher.loadEnemyArmyTruck();
        initialize();
    }

    boolean blockDeallocation=false;
    @Override
    public void _deallocateClass() {
        if(blockDeallocation){
            return;
        }
        blockDeallocation =true;

        bodyBone = null;
        headBone = null;
        vibrateBone = null;
        super._deallocateClass();
        blockDeallocation =false;
    }

    @Override
    public void deallocate() {

    }

    @Override
    public void initialize() {
        animation = new SkeletonAnimation(this, BitmapCacher.enemyArmyTruck,true);
        // The skeleton is set to walk forward, flipped on X and scaled to the object's scale
        // before its first frame.
        animation.setState(Constants.ARMY_TRUCK.WALK_FORWARD, false, -1);
        animation.skeletonAnimation.skeleton.setFlipX(true);
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());

        // The frame is updated before CollisionSpineAABB is built, so the colliders are created
        // from the posed skeleton.
        animation.updateFrame();

        collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
        bodyColliderIndex = ((CollisionSpineAABB) collision).collisionSpineAABB.getIndexOfCollider("boundingbox");
        headColliderIndex = ((CollisionSpineAABB) collision).collisionSpineAABB.getIndexOfCollider("boundingbox2");

        // The rideableVehicle layer is what brings human enemies into onCollision.
        collision.setCollisionLayer("rideableVehicle");
        gravity = 1;
        maxVelocityY = 4;

        // The world Y of these bones is used as the standing height of the body and head surfaces.
        bodyBone = animation.skeletonAnimation.skeleton.findBone("bone2");
        headBone = animation.skeletonAnimation.skeleton.findBone("A");
    }

    @Override
    public void update() {
        // Gravity is applied before the animation and collision update, so the colliders follow
        // this frame's position.
        GameObjectUtils.checkForGroundAndApplyGravity(this);
        animation.updateFrame();

        collision.update();
    }

    @Override
    public boolean onCollision(GameObject gameObject) {
        // Only human enemies are placed on top. Returning false passes back no collision result,
        // whatever touched the truck.
        if (gameObject.isEnemy && gameObject.enemy.isHuman) setObjectOnTop(gameObject);
        return false;
    }

    private void setObjectOnTop(GameObject gameObject) {

        // The body surface is used when the body collider is among the touched colliders;
        // otherwise the head surface is.
        if (isTruckBodyTouched())
            vibrateBone = bodyBone;
        else
            vibrateBone = headBone;

        // Returns unless the object's bottom edge (position.y plus half its collision height) is
        // past the surface bone's world Y.
        if (!(gameObject.position.y + gameObject.collision.getHeight() / 2 > vibrateBone.getWorldY()))
            return;

        // An airborne object is snapped so its bottom sits on the bone. For example, bone Y 300
        // and height 60 put position.y at 270, with vertical velocity zeroed and isOnGround set.
        if (!gameObject.isOnGround) {
            gameObject.velocity.y = 0;
            gameObject.isOnGround = true;
            gameObject.position.y = vibrateBone.getWorldY() - gameObject.collision.getHeight() / 2;
        }
    }

    public boolean isTruckBodyTouched() {
        boolean isTruckBodyTouched = false;
        Collision boundingBox = ((CollisionSpineAABB) collision).collisionSpineAABB.getCollider(bodyColliderIndex);
        Iterator<Collision> iterator = ((CollisionSpineAABB) collision).collisionSpineAABB.touchedColliders.getIterator();
        while (iterator.moveNext()){
            Collision anyCollider = iterator.currentElement();
            // Colliders are matched by ID, stopping at the first match.
            if (anyCollider.ID == boundingBox.ID) {
                isTruckBodyTouched = true;
                break;
            }
        }
        return isTruckBodyTouched;
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraPosition);
        collision.paint(polygonSpriteBatch, cameraPosition);
    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void animationEvent(int trackIndex, float time, String event) {

    }

    public static void _deallocateStatic() {
    }

    @Override
    public void delayedUpdate() {

    }
}
