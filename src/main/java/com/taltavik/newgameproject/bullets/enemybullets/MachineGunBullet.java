/*
 * Enemy machine-gun round that carries two skeleton animations. Each launch picks either the
 * normal or the additive skeleton, along with its impact bone and shock-damage flag.
 * `generateBullet` constructs a fresh instance for each shot, initializes it from `BulletData` and
 * registers it under a unique name. Speed and destroyability fall back to a shared CSV
 * configuration when the data leaves them at zero. `checkForRemove` lets rounds from one owner
 * type survive while motionless.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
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

public class MachineGunBullet extends Bullet {

    public static ConfigrationAttributes configrationAttributes;
    public static ObjectPool pool;
    boolean blockDeallocation = false;
    /**
     * Two skeletons are built per instance so `initialize` can switch between them by simply
     * reassigning `animation`. The matching impact bones are cached beside them.
     */
    private final SkeletonAnimation nonVFXAnim;
    private Bone impactVFXBoneNonVFX;
    private Bone impactVFXBoneAdditive;

    public MachineGunBullet() {
        super(Constants.Bullet.ENEMY_BULLET_MACINE_GUN, Constants.Bullet.TYPE_ENEMY_BULLET);
        // The UID suffix makes each name distinct; `generateBullet` passes it when adding the
        // round to the entity and collision lists.
        name = getClass().getSimpleName() + getUID();
        // Configuration must be loaded before `setCommomConfigValues` reads it; only the first
        // construction after a static reset parses the CSV.
        loadConstantsFromConfig();
        setCommomConfigValues(configrationAttributes);
        nonVFXAnim = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource);
        additiveAnimation = new SkeletonAnimation(this, BitmapCacher.AdditiveVFXResource);

        if (nonVFXAnim.skeletonAnimation != null) {
            impactVFXBoneNonVFX = nonVFXAnim.skeletonAnimation.skeleton.findBone("bloodBone");
        }
        if (additiveAnimation.skeletonAnimation != null) {
            impactVFXBoneAdditive = additiveAnimation.skeletonAnimation.skeleton.findBone("bloodBone");
        }
        collision = new CollisionAABB(this, 0, 0);
    }

    /**
     * Releases each instance stored in every pool list, clears those lists, releases the pool, and
     * nulls both statics.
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
                        ((MachineGunBullet) objectList.elementAt(j))._deallocateClass();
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

    public static MachineGunBullet generateBullet(BulletData data) {
        MachineGunBullet bullet;
        // A new round is built on every call rather than taken from `pool`, so this method never
        // returns null.
        bullet = new MachineGunBullet();
        bullet.initialize(data);
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), bullet, bullet.name);

        return bullet;
    }

    public static void loadConstantsFromConfig() {
        if (configrationAttributes != null)
            return;
        configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/BulletMachineGun.csv");
    }

    @Override
    public void _deallocateClass() {
        // Guard so that a nested `_deallocateClass` call during `super._deallocateClass` returns
        // immediately.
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
        boolean destroyable = true;

        // The additive skeleton also turns on shock damage. The impact bone always follows the
        // chosen skeleton, so effects spawn from the skeleton that is drawn.
        if (data.isAdditiveAnim) {
            animation = additiveAnimation;
            isAdditiveAnim = true;
            impactVFXBone = impactVFXBoneAdditive;
            this.doesShockDamage = true;
        } else {
            animation = nonVFXAnim;
            isAdditiveAnim = false;
            impactVFXBone = impactVFXBoneNonVFX;
            this.doesShockDamage = false;
        }
        // The skeleton is reset and its state set before `updateFrame`, so the first painted frame
        // shows the new state rather than the pose left from a previous use.
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(data.animationState, true, -1);
        // Copied unconditionally, so a zero in the data clears any earlier impact effect.
        bulletImpactVFX = data.impactVFX;
        animation.updateFrame();
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());

        currentHP = configrationAttributes.maxHP;
        maxHP = currentHP;
        // Speed 0 in the data takes the CSV speed. Both components are then scaled, e.g. direction
        // (-1, 0.5) at speed 10 becomes (-10, 5).
        movementSpeed = (data.movementSpeed == 0) ? configrationAttributes.speed : data.movementSpeed;
        velocity.x *= movementSpeed;
        velocity.y *= movementSpeed;

        // Data value 1 forces destroyable, other non-zero values force indestructible, and 0 uses
        // the CSV setting. The result also picks the collision layer below.
        if (data.isDestroyable != 0) { //override config attributes
            destroyable = (data.isDestroyable == 1);
        } else {
            destroyable = configrationAttributes.isDestroyable;
        }
        isDestroyable = destroyable;

        // Stored for `checkForRemove`, which decides on removal using the owner's ID.
        owner = data.owner;

        if (isDestroyable)
            collision.setCollisionLayer("enemyBulletDestroyable");
        else
            collision.setCollisionLayer("enemyBulletNonDestroyable");

        updateObjectBounds();
        damagedObject.clear();
        hide = false;

        setRemove(false);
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
    public void checkForRemove() {
        // Without an owner the default removal check always applies.
        if (owner == null) {
            super.checkForRemove();
            return;
        }
        // bullets of owner type 48 are kept while standing still
        if (owner.ID != 48) {
            super.checkForRemove();
        } else if (!velocity.isZero()) {
            super.checkForRemove();
        }
    }

    @Override
    public void onBulletDie() {
        hide = true;
    }

    /**
     * Nothing is reclaimed, consistent with `generateBullet` constructing rounds directly instead
     * of taking them from the pool.
     */
    @Override
    public void onDestroy() {
    }

    /**
     * Overridden with an empty body so no debug shapes are drawn for these rounds.
     */
    @Override
    protected void paintDebug(PolygonSpriteBatch gl, Point cameraOffset) {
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
