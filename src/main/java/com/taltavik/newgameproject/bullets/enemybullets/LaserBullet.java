/*
 * Pooled straight-line enemy laser whose appearance, speed, health and destroyability come from
 * the supplied `BulletData`. Any field left at zero falls back to values from a shared CSV
 * configuration. `generateBullet` takes an instance from the static pool, `initialize` resets it
 * and chooses its collision layer, and `onDestroy` hands it back to the pool. Per-frame movement
 * is plain translation along the velocity fixed at launch.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class LaserBullet extends Bullet {

    public static ConfigrationAttributes configrationAttributes;
    public static ObjectPool pool;
    /**
     * Re-entry guard: while `super._deallocateClass` is running, a nested call to
     * `_deallocateClass` returns immediately.
     */
    boolean blockDeallocation = false;

    public LaserBullet() {
        super(605, Constants.Bullet.TYPE_ENEMY_BULLET);
        // Configuration must exist before `setCommomConfigValues` reads it. The CSV is loaded only
        // by the first instance after a static reset.
        loadConstantsFromConfig();
        setCommomConfigValues(configrationAttributes);
        animation = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource, true);
        if (animation.skeletonAnimation != null) {
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }
        collision = new CollisionAABB(this, 0, 0);
    }

    /**
     * Releases every pooled instance in each pool list, empties the lists, then releases the pool.
     * Both statics are left null until the next load.
     */
    public static void _deallocateStatic() {
        if (configrationAttributes != null) {
            configrationAttributes._deallocateClass();
        }
        configrationAttributes = null;

        if (pool != null) {
            Object[] arr = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList objectList = (ArrayList) arr[i];
                for (int j = 0; j < objectList.size(); j++) {
                    if (objectList.elementAt(j) != null) {
                        ((LaserBullet) objectList.elementAt(j))._deallocateClass();
                    }
                }
                objectList.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static void _initStatic() {
        configrationAttributes = null;
        pool = null;
    }

    public static LaserBullet generateBullet(BulletData data) {
        LaserBullet bullet;
        // `pool` must be assigned beforehand; an exhausted pool yields null, which is passed on to
        // the caller with no bullet spawned.
        bullet = (LaserBullet) pool.newObject(LaserBullet.class);
        if (bullet == null) {
            Bullet.showBulletPoolEmptyMsg("LaserBullet");
            return null;
        }
        bullet.initialize(data);
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), bullet, null);
        return bullet;
    }

    public static void loadConstantsFromConfig() {
        if (configrationAttributes != null)
            return;
        configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/BulletLaser.csv");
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

    public void initialize(BulletData data) {
        initialize();
        readBulletData(data);
        boolean destroyable;

        animation.skeletonAnimation.skeleton.setToSetupPose();
        // An animation state of 0 in the data selects the default laser animation.
        if (data.animationState == 0) {
            animation.setState(Constants.BulletState.ENEMY_LASER_ANIM, true, -1);
        } else {
            animation.setState(data.animationState, true, -1);
        }

        // A zero impact effect leaves whatever value `bulletImpactVFX` already holds.
        if (data.impactVFX != 0) {
            bulletImpactVFX = data.impactVFX;
        }

        // The frame is updated first so `getHeight` reflects the chosen animation. The bullet is
        // then raised by half that height, e.g. y 100 with height 40 becomes 120.
        animation.updateFrame();
        position.y = position.y + animation.getHeight() / 2;
        animation.skeletonAnimation.skeleton.getRootBone().setScaleX(getScaleX());
        animation.skeletonAnimation.skeleton.getRootBone().setScaleY(getScaleY());

        // Zero in the data means "use the config": data maxHP 0 takes the CSV value, and data
        // speed 0 takes the CSV speed.
        currentHP = (data.maxHP == 0) ? configrationAttributes.maxHP : data.maxHP;
        maxHP = currentHP;
        movementSpeed = (data.movementSpeed != 0) ? data.movementSpeed : configrationAttributes.speed;
        // Both velocity components are multiplied, so the incoming velocity acts as a direction:
        // (1, 0) with speed 12 becomes (12, 0).
        velocity.x *= movementSpeed;
        velocity.y *= movementSpeed;

        destroyable = false;


        setRemove(false);
        hide = false;
        damagedObject.clear();
        updateObjectBounds();

        // A value of 1 makes the laser destroyable, any other non-zero value makes it
        // indestructible, and 0 defers to the CSV.
        if (data.isDestroyable != 0) { //override config attributes
            destroyable = (data.isDestroyable == 1 ? true : false);
        } else {
            destroyable = configrationAttributes.isDestroyable;
        }

        isDestroyable = destroyable;
        // Type defaults to 2 for enemy lasers. A player-owned laser switches to type 1 and the
        // player-bullet collision layer, and destroyability then does not affect its layer.
        type = 2;

        if (data.isPlayerBullet) {
            collision.setCollisionLayer("playerBullet");
            type = 1;

        } else {
            if (isDestroyable)
                collision.setCollisionLayer("enemyBulletDestroyable");
            else
                collision.setCollisionLayer("enemyBulletNonDestroyable");
        }
        postInitialize(data);
    }

    @Override
    public void paintBullet(PolygonSpriteBatch gl, Point cameraOffset) {
        SpineSkeleton.paint(gl, animation.skeletonAnimation.skeleton, cameraOffset);
    }

    @Override
    public void updateBullet() {
        BulletUtils.translate(bullet, 1.0f);
    }

    @Override
    public void onBulletDie() {
        // The laser is only hidden here; returning it to the pool happens in `onDestroy`.
        hide = true;
    }

    @Override
    public void onDestroy() {
        // Puts this instance back in the static pool for later `generateBullet` calls.
        pool.reclaimObject(this);
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void onGroundCollision(Collision collision) {

    }

    @Override
    public void onObstacleCollision(GameObject other) {

    }

    @Override
    public void onCollisionBullet(GameObject other) {

    }

    @Override
    public void onCollisionFirstHit(GameObject other) {

    }
}
