/*
 * Pooled enemy rocket that flies straight at a configured speed and shows a blast effect when it
 * dies inside the object-removal rectangle. generateBullet takes a pooled instance, initializes it
 * from BulletData and the shared CSV configuration, and registers it with the map; onDestroy
 * returns it to the pool. Removal is split in two steps: onBulletDie only hides the rocket, and
 * onVFXComplete marks it for removal. The static pool must be assigned before generateBullet runs,
 * since it is used without a null check.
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
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

/**
 * Hint: straight-flying bazooka rocket
 */
public class BazookaBullet extends Bullet {

    /**
     * Loaded once on first construction and shared by every rocket; _deallocateStatic frees it.
     */
    public static ConfigrationAttributes configrationAttributes;
    public static ObjectPool pool;
    /**
     * Re-entry guard so a nested call into _deallocateClass during teardown returns at once.
     */
    boolean blockDeallocation = false;
    private final VFXData blastVFX;

    public BazookaBullet() {
        super(Constants.Bullet.ENEMY_BULLET_BAZOOKA, Constants.Bullet.TYPE_ENEMY_BULLET);
        // The configuration must exist before setCommomConfigValues reads it.
        loadConstantsFromConfig();
        setCommomConfigValues(configrationAttributes);

        animation = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource, true);

        if (animation.skeletonAnimation != null) {
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }
        collision = new CollisionAABB(this, 0, 0);
        // Parsed once per instance and reused on every pooled reuse of this rocket.
        blastVFX = VFXData.parse("timelineFX/air/enemyChaserImpact");
    }

    public static void _deallocateStatic() {
        if (configrationAttributes != null) configrationAttributes._deallocateClass();
        configrationAttributes = null;

        if (pool != null) {
            // Every pooled rocket in each list of the pool's map is freed before the list is
            // emptied and the pool itself released.
            Object[] objects = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList objects1 = (ArrayList) objects[i];
                for (int i1 = 0; i1 < objects1.size(); i1++) {
                    if (objects1.elementAt(i1) != null) {
                        ((BazookaBullet) objects1.elementAt(i1))._deallocateClass();
                    }
                }
                objects1.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static void _initStatic() {
        configrationAttributes = null;
        pool = null;
    }

    public static BazookaBullet generateBullet(BulletData data) {
        BazookaBullet bullet = (BazookaBullet) pool.newObject(BazookaBullet.class);
        // A null result means the pool is empty; the message is shown and the caller receives
        // null.
        if (bullet == null) {
            Bullet.showBulletPoolEmptyMsg("BazookaBullet");
            return null;
        }
        bullet.initialize(data);
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), bullet, null);
        return bullet;
    }

    public static void loadConstantsFromConfig() {
        // Returns early so repeated constructions read the CSV only once.
        if (configrationAttributes != null) return;
        configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/BulletBazooka.csv");
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public void initialize(BulletData data) {
        super.initialize();
        readBulletData(data);
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(Constants.BulletState.ROCKET_8_BAZOOKA, false, -1);
        animation.updateFrame();
        // Root bone scale is applied after updateFrame, taking the bullet's own scale values.
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());
        maxHP = currentHP = configrationAttributes.maxHP;
        movementSpeed = configrationAttributes.speed;
        // Multiplies the velocity already set before this line by the configured speed, e.g. (1,
        // 0) with speed 6 becomes (6, 0).
        velocity.x = velocity.x * movementSpeed;
        velocity.y = velocity.y * movementSpeed;
        // Reset because a reused pooled rocket comes back hidden and marked for removal from its
        // last flight.
        setRemove(false);
        hide = false;
        // Emptied so a reused rocket keeps no damaged objects from its previous flight.
        damagedObject.clear();
        updateObjectBounds();
        isDestroyable = configrationAttributes.isDestroyable;
        // The configured isDestroyable flag picks between the destroyable and non-destroyable
        // enemy bullet layers.
        if (isDestroyable)
            collision.setCollisionLayer("enemyBulletDestroyable");
        else
            collision.setCollisionLayer("enemyBulletNonDestroyable");
        postInitialize(data);
    }

    @Override
    public void paintBullet(PolygonSpriteBatch pbg, Point cameraPoint) {
        SpineSkeleton.paint(pbg, this.animation.skeletonAnimation.skeleton, cameraPoint);

    }

    @Override
    public void updateBullet() {

        BulletUtils.translate(bullet,1);
    }

    @Override
    public void animationStateComplete(int state) {

    }

    @Override
    public void onCollisionFirstHit(GameObject other) {
    }

    @Override
    public void onCollisionBullet(GameObject other) {

    }

    @Override
    public void onBulletDie() {
        hide = true;
        // The blast is shown only when no other impact effect is set and the rocket is inside the
        // object-removal rectangle.
        if (bulletImpactVFX == 0 && impactVFXData == null && Utility.isEntityInsideRect(this, PolygonMap.objectRemoveRect)) {
            VFXData.createVFX(blastVFX, position, false, 1, 0, 1, false, this, false, null);
        }
    }

    @Override
    public void onVFXComplete(VFX vfx, int aminationID) {
        // The rocket is removed only when a VFX it is notified about completes, which lets the
        // blast play before removal.
        setRemove(true);
    }

    @Override
    public void onGroundCollision(Collision collision) {
    }

    @Override
    public void onObstacleCollision(GameObject other) {

    }

    @Override
    public void onDestroy() {
        // Returns the rocket to the shared pool, where generateBullet can hand it out again.
        pool.reclaimObject(this);
    }

    @Override
    public void animationEvent(int trackIndex, float normalizedTime, String eventName) {

    }
}
