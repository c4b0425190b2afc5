/*
 * Spawns pooled enemy bullets that arc up and then drop vertically onto a target x position.
 * Unlike the config-driven bullets, it takes speed, HP, animation state, impact effect and gravity
 * entirely from BulletData. generateBullet takes an instance from the static pool, initializes it,
 * and registers it with the map. Each update applies gravity if enabled, pins the bullet to
 * targetX once it starts falling, and then translates it. The bullet is killed when it leaves the
 * map's update rect and returns to the pool through onDestroy.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class RainingBullet extends Bullet {
    public static ObjectPool pool = null;
    /**
     * When true, gravity is applied each update, which is what eventually turns the bullet into a
     * fall.
     */
    public boolean applyGravity = false;
    float rotatePerTick = 0;
    /**
     * The x coordinate the bullet snaps to once it starts falling; it is copied from
     * bulletData.targetX.
     */
    float targetX;
    /**
     * Re-entry guard: while a _deallocateClass call is in progress, a nested call on the same
     * instance returns immediately.
     */
    boolean blockDeallocation = false;

    public RainingBullet() {
        super(610, Constants.Bullet.TYPE_ENEMY_BULLET);

        isAdditiveAnim = true;
        animation = new SkeletonAnimation(this, BitmapCacher.AdditiveVFXResource);

        if (animation.skeletonAnimation != null)
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");

        // The collision box is created once per instance and reused across pool recycles.
        collision = new CollisionAABB(this, 0, 0);
    }

    /**
     * Clears the pool reference; it must be assigned again before generateBullet, which
     * dereferences it without a check.
     */
    public static void _initStatic() {
        pool = null;
    }

    /**
     * Deallocates every pooled instance in each per-class list, empties the lists, then releases
     * the pool.
     */
    public static void _deallocateStatic() {
        if (pool != null) {


            Object object[] = pool.objects.getAllValues();
            for (int iterator = 0; iterator < pool.objects.size(); iterator++) {
                ArrayList allObjectList = (ArrayList) object[iterator];
                for (int j = 0; j < allObjectList.size(); j++) {
                    if (allObjectList.elementAt(j) != null) {
                        ((RainingBullet) allObjectList.elementAt(j))._deallocateClass();
                    }
                }
                allObjectList.removeAllElements();
            }

            pool._deallocateClass();

        }
        pool = null;
    }

    /**
     * Returns null after reporting when the pool has no free instance.
     */
    public static RainingBullet generateBullet(BulletData bulletData) {
        RainingBullet bullet = (RainingBullet) pool.newObject(RainingBullet.class);
        if (bullet == null) {
            showBulletPoolEmptyMsg("RainingBullet");
            return null;
        }
        bullet.initialize(bulletData);
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), bullet, null);
        return bullet;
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

    public void initialize(BulletData bulletData) {
        super.initialize();
        animation.skeletonAnimation.skeleton.setToSetupPose();
        readBulletData(bulletData);

        movementSpeed = bulletData.movementSpeed;
        owner = bulletData.owner;
        // HP comes from bulletData, and maxHP is set to the same value a few lines later so the
        // bullet starts at full health.
        this.currentHP = bulletData.maxHP;
        animation.setState(bulletData.animationState, false, -1);
        bulletImpactVFX = bulletData.impactVFX;
        this.maxHP = this.currentHP;
        animation.updateFrame();
        animation.skeletonAnimation.skeleton.getRootBone().setScaleX(getScaleX());
        animation.skeletonAnimation.skeleton.getRootBone().setScaleY(getScaleY());
        this.applyGravity = bulletData.applyGravity;
        // Caps the vertical speed at 6, so gravity cannot accelerate the fall without limit.
        maxVelocityY = 6.0f;
        // Scales the direction read from bulletData by its speed; for example, (0, -1) with speed
        // 5 becomes (0, -5).
        velocity = new Point(velocity.x * movementSpeed, velocity.y * movementSpeed);
        setRemove(false);
        damagedObject.clear();
        updateObjectBounds();
        // Always non-destroyable, whatever bulletData says.
        collision.setCollisionLayer("enemyBulletNonDestroyable");
        hide = false;
        targetX=bulletData.targetX;
        postInitialize(bulletData);
    }

    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, point);
    }

    @Override
    public void updateBullet() {
        if (applyGravity) {
            applyGravity();
        }
        // Once falling, drop straight down onto the target x
        if(velocity.y>0){
            // With the horizontal speed zeroed and x fixed at targetX, every later update repeats
            // this, so the fall stays vertical; rotation 270 orients the sprite for the drop.
            velocity.x=0;
            position.x=targetX;
            rotation=270;
            rotatePerTick=0;
        }

        BulletUtils.translate(bullet, 1);

    }

    @Override
    public void checkForRemove() {
        // Replaces the default removal check: the bullet is killed as soon as it is outside the
        // map's update rect.
        if (!Utility.isEntityInsideRect(this, PolygonMap.updateRect)) {
            killBullet();
        }
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void onObstacleCollision(GameObject obstacle) {

    }

    @Override
    public void onCollisionBullet(GameObject bullet) {

    }

    @Override
    public void onGroundCollision(Collision pointResolution) {

    }

    @Override
    public void onCollisionFirstHit(GameObject entity) {

    }

    @Override
    public void onBulletDie() {
        // Dying only hides the bullet; onDestroy is where it goes back to the pool.
        hide = true;
    }

    @Override
    public void onDestroy() {
        // Returns this instance to the shared pool for reuse by generateBullet.
        pool.reclaimObject(this);
    }
}
