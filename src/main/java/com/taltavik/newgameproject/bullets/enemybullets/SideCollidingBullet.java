/*
 * Pooled bullet that falls under gravity, rolls sideways and bounces off walls until it has hit a
 * set number of them. The constructor loads a config CSV shared by all instances, builds a Spine
 * animation and a box collider around the skeleton. generateBullet takes an instance from the
 * pool, resets it from BulletData and registers it with the PolygonMap. On each update, gravity
 * and the ground state are applied first. The update then moves x, probes the tile map at half the
 * collider width on each side and flips velocity.x on a hit, killing the bullet once the count
 * reaches the limit. The same class serves as a player bullet when BulletData says so.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.GameObjectUtils;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class SideCollidingBullet extends Bullet {
    public static ObjectPool pool;
    public static ConfigrationAttributes configrationAttributes;
    /**
     * Slot and attachment names used to show a shadow only while the bullet is on the ground.
     */
    private final String shadowSlot;
    private final String shadowAttachment;
    boolean blockDeallocation = false;
    /**
     * Reset on every initialize from BulletData; the 4 here only covers the time before the first
     * initialize.
     */
    private int MAX_NUMBER_OF_SIDE_COLLISIONS = 4;
    /**
     * A heavy bullet moves sideways only while on the ground, so in the air it falls straight
     * down.
     */
    private boolean isHeavyBullet;
    /**
     * Side hits counted since the last initialize; compared against MAX_NUMBER_OF_SIDE_COLLISIONS.
     */
    private int numberOfCollisions;

    public SideCollidingBullet() {
        super(606, Constants.Bullet.TYPE_ENEMY_BULLET);
        loadConstantsFromConfig();
        setCommomConfigValues(configrationAttributes);
        animation = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource);
        if (animation.skeletonAnimation != null)
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
        shadowSlot = "jet2";
        shadowAttachment = "shadow";
    }

    public static void _initStatic() {
        configrationAttributes = null;
        pool = null;
    }

    /**
     * Frees the shared config, then each non-null pooled instance, emptying each list before
     * freeing the pool itself.
     */
    public static void _deallocateStatic() {
        if (configrationAttributes != null)
            configrationAttributes._deallocateClass();
        configrationAttributes = null;
        if (pool != null) {
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList objectList = (ArrayList) pool.objects.getAllValues()[i];
                for (int j = 0; j < objectList.size(); j++) {
                    if (objectList.elementAt(j) != null) {
                        ((SideCollidingBullet) objectList.elementAt(j))._deallocateClass();
                    }
                }
                objectList.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static void loadConstantsFromConfig() {
        if (configrationAttributes == null) {
            configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/SideCollidingBullet.csv");
        }
    }

    /**
     * Returns null when the pool is empty, so callers must check the result.
     */
    public static SideCollidingBullet generateBullet(BulletData bulletData) {
        SideCollidingBullet sideCollidingBullet = (SideCollidingBullet) (pool.newObject(SideCollidingBullet.class));

        if (sideCollidingBullet == null) {
            showBulletPoolEmptyMsg("SideCollidingBullet");
            return null;
        }
        sideCollidingBullet.initialize(bulletData);

        //Add to PolygonMap
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), sideCollidingBullet, null);
        return sideCollidingBullet;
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
    public void onCollisionFirstHit(GameObject other) {

    }

    public void initialize(BulletData bulletData) {
        initialize();
        readBulletData(bulletData);
        // A state of 0 falls back to the cannon-ball animation.
        if (bulletData.animationState == 0) {
            animation.setState(Constants.BulletState.ENEMY_CANNON_BALL_ANIM, false, -1);
        } else
            animation.setState(bulletData.animationState, false, -1);
        animation.skeletonAnimation.skeleton.setToSetupPose();
        // The root bone takes the object's scale so the drawn skeleton matches the bounds.
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());
        // The skeleton is flipped when moving right, so a positive velocityX faces the art the
        // other way.
        animation.skeletonAnimation.skeleton.setFlipX(bulletData.velocityX > 0);
        animation.updateFrame();
        currentHP = configrationAttributes.maxHP;
        maxHP = currentHP;
        movementSpeed = configrationAttributes.speed;
        // Only a positive override replaces the config gravity; 0 or a negative value keeps the
        // config value.
        gravity = bulletData.gravityOverride > 0 ? bulletData.gravityOverride : configrationAttributes.gravity;
        // A non-positive max_num_collisions uses the default of 4, also on a reused pooled
        // instance.
        MAX_NUMBER_OF_SIDE_COLLISIONS = bulletData.max_num_collisions > 0 ? bulletData.max_num_collisions : 4;
        numberOfCollisions = 0;
        isHeavyBullet = bulletData.isHeavyBullet;
        maxVelocityY = configrationAttributes.maxDownwardVelocity;
        // velocity.x is scaled by speed here only. For example, velocityX 1 at speed 4 moves
        // 4 * deltaTime per update.
        velocity.x *= movementSpeed;
        // The vertical start is fixed at -3 whatever BulletData held; after that, gravity changes
        // it, limited by maxVelocityY.
        velocity.y = -3;
        setRemove(false);
        // Clears the objects hit in an earlier life, so a reused bullet can damage them again.
        damagedObject.clear();
        updateObjectBounds();
        hide = false;
        isDestroyable = configrationAttributes.isDestroyable;
        type = 2;
        // The player-bullet flag wins over isDestroyable when the layer is chosen; only enemy
        // bullets use the destroyable or non-destroyable layer.
        if (bulletData.isPlayerBullet) {
            type = 1;
            collision.setCollisionLayer("playerBullet");
        } else if (this.isDestroyable) collision.setCollisionLayer("enemyBulletDestroyable");
        else collision.setCollisionLayer("enemyBulletNonDestroyable");
        postInitialize(bulletData);
    }


    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraPoint);
    }

    @Override
    public void updateBullet() {
        // Gravity and the ground check run before the shadow and the horizontal move, so both use
        // this update's isOnGround.
        GameObjectUtils.applyGravity(this);
        GameObjectUtils.setOnGround(this);
        animation.skeletonAnimation.skeleton.setAttachment(shadowSlot, isOnGround ? shadowAttachment : null);
        if (!isHeavyBullet || isOnGround)
            position.x += velocity.x * deltaTime;

        // The wall probe runs after the move, at the new x. Walls on both sides in the same update
        // still give only one flip and one count.
        if (isCollidingLeft() || isCollidingRight()) {
            velocity.x = -velocity.x;
            numberOfCollisions++;
        }

        // Example: with max_num_collisions 0 the limit is 4, so the fourth flip kills the bullet.
        // A bullet still inside a wall on the next update flips and counts again.
        if (numberOfCollisions >= MAX_NUMBER_OF_SIDE_COLLISIONS) {
            killBullet();
        }
    }

    @Override
    public void checkForTerrain() {

    }

    @Override
    public void animationStateComplete(int state) {

    }

    public boolean isCollidingLeft() {
        // Probes the map at the left edge, half the collider width from the centre, at the centre
        // height; tiles marked ignoreBullets do not count as walls.
        CollisionPoly tile = PolygonMap.getInstance().isCollision(position.x - collision.getWidth() / 2, position.y);
        return tile != null && !tile.ignoreBullets;
    }

    public boolean isCollidingRight() {
        // Mirror of isCollidingLeft, probing at the right edge.
        CollisionPoly tile = PolygonMap.getInstance().isCollision(position.x + collision.getWidth() / 2, position.y);
        return tile != null && !tile.ignoreBullets;
    }

    @Override
    public void onGroundCollision(Collision other) {

    }

    @Override
    public void onObstacleCollision(GameObject other) {

    }

    @Override
    public void onBulletDie() {
        // Only hides the bullet; it returns to the pool in onDestroy.
        hide = true;
    }

    @Override
    public void onDestroy() {
        pool.reclaimObject(this);
    }

    @Override
    public void onCollisionBullet(GameObject other) {

    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }
}
