/*
 * Pooled enemy projectile that flies in a straight line and is drawn with one of two Spine
 * skeletons chosen per shot. The constructor builds both skeletons once and caches each one's
 * "bloodBone", so pooled reuse never rebuilds them. generateBullet takes a free instance from the
 * static pool, and initialize picks the additive or normal skeleton and sets HP, speed and
 * collision layer from the BulletData or the shared CSV config before the bullet is registered
 * with the map. onDestroy returns the instance to the pool, and _deallocateStatic frees the config
 * and every pooled instance.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.Animation;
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

public class RifleBullet extends Bullet {

    /**
     * Shared by all RifleBullets; it must be assigned before generateBullet runs, since it is
     * dereferenced without a null check.
     */
    public static ObjectPool pool;
    public static ConfigrationAttributes configrationAttributes;
    /* bullet bool*/
    boolean blockDeallocation = false;

    /*Animation*/
    private Animation nonVFXAnim; //additive false
    /**
     * Cached once per instance and stays null when the additive skeleton failed to load.
     */
    Bone additiveBloodBone;
    Bone nonVFXBloodBone;

    public RifleBullet() {
        super(Constants.Bullet.ENEMY_BULLET_RIFLE, Constants.Bullet.TYPE_ENEMY_BULLET);

        // The config must exist before setCommomConfigValues reads it; only the first instance
        // actually parses the CSV.
        loadConstantsFromConfig();
        setCommomConfigValues(configrationAttributes);

        additiveAnimation = new SkeletonAnimation(this, BitmapCacher.AdditiveVFXResource);
        // nonVFXAnim keeps the normal skeleton so initialize can switch back to it after an
        // additive shot has overwritten animation.
        nonVFXAnim = animation = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource);

        if(additiveAnimation.skeletonAnimation != null){
            additiveBloodBone = additiveAnimation.skeletonAnimation.skeleton.findBone("bloodBone");
        }
        if(nonVFXAnim.skeletonAnimation != null){
            nonVFXBloodBone = nonVFXAnim.skeletonAnimation.skeleton.findBone("bloodBone");
        }
    }


    /**
     * Only clears the references without freeing anything; _deallocateStatic is the freeing
     * counterpart.
     */
    public static void _initStatic() {
        configrationAttributes = null;
        pool = null;
    }

    public static void _deallocateStatic() {
        if (configrationAttributes != null) {
            configrationAttributes._deallocateClass();
        }
        configrationAttributes = null;

        if (pool != null) {
            // Each pooled list has its non-null entries freed and is then emptied, and only after
            // that is the pool itself deallocated.
            Object[] allValues = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList l = (ArrayList) allValues[i];
                for (int j = 0; j < l.size(); j++) {
                    if (l.elementAt(j) != null) {
                        ((RifleBullet) l.elementAt(j))._deallocateClass();
                    }
                }
                l.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    @Override
    public void _deallocateClass() {
        // Re-entry guard: a nested call during teardown returns at once. The flag is reset at the
        // end so a later call can free the instance again.
        if (blockDeallocation) return;
        blockDeallocation =true;

        if (nonVFXAnim != null)
            nonVFXAnim._deallocateClass();
        // Nulled so a repeated call skips it.
        nonVFXAnim = null;

        super._deallocateClass();

        blockDeallocation =false;
    }

    public static RifleBullet generateBullet(BulletData bulletData) {
        // Null means no free RifleBullet is left; the caller gets null after the message.
        RifleBullet bullet = (RifleBullet) pool.newObject(RifleBullet.class);
        if (bullet == null) {
            showBulletPoolEmptyMsg("RifleBullet");
            return null;
        }
        bullet.initialize(bulletData);
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), bullet, null);

        return bullet;
    }

    public static void loadConstantsFromConfig() {
        if (configrationAttributes != null) {
            return;
        }
        configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/BulletRifle.csv");
    }

    public void initialize(BulletData bulletData) {
        super.initialize();
        readBulletData(bulletData);
        boolean isDestroyableBool = true;

        // impactVFXBone is only replaced when the chosen skeleton loaded; otherwise it keeps the
        // value from the previous use.
        if (bulletData.isAdditiveAnim) {
            animation = additiveAnimation;
            isAdditiveAnim = true;
            if(animation.skeletonAnimation != null){
                impactVFXBone = additiveBloodBone;
            }
        } else {
            animation = nonVFXAnim;
            isAdditiveAnim = false;
            if(animation.skeletonAnimation != null){
                impactVFXBone = nonVFXBloodBone;
            }
        }
        owner = bulletData.owner;
        // A recycled bullet's skeleton may still hold the previous shot's pose, so it is reset
        // before the new state is set.
        animation.skeletonAnimation.skeleton.setToSetupPose();
        // An animationState of 0 means "use the default rifle animation".
        if (bulletData.animationState == 0)
            animation.setState(Constants.BulletState.SMALL_GUY_ENEMY_BULLET_5, false, -1);
        else {
            animation.setState(bulletData.animationState, false, -1);
        }
        // An impactVFX of 0 leaves bulletImpactVFX at its current value.
        if (bulletData.impactVFX != 0) {
            bulletImpactVFX = bulletData.impactVFX;
        }
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());
        animation.updateFrame();
        /* Attribute Set*/
        currentHP = maxHP = configrationAttributes.maxHP;
        // A BulletData speed of 0 falls back to the config. velocity holds the direction, so for
        // example (1, 0) with speed 12 becomes (12, 0).
        movementSpeed = (bulletData.movementSpeed == 0) ? configrationAttributes.speed : bulletData.movementSpeed;
        velocity.x = velocity.x * movementSpeed;
        velocity.y = velocity.y * movementSpeed;

        setRemove(false);
        hide = false;

        damagedObject.clear();

        updateObjectBounds();
        // Rebuilt on every shot because onBulletDie nulls collision.
        collision = new CollisionAABB(this, 0, 0);

        // 0 means "use the config value", 1 means destroyable
        if (bulletData.isDestroyable != 0) {
            // Only 1 means destroyable; any other non-zero value, such as 2, means
            // non-destroyable.
            isDestroyableBool = (bulletData.isDestroyable == 1);
        } else {
            isDestroyableBool = configrationAttributes.isDestroyable;
        }
        isDestroyable = isDestroyableBool;
        if (isDestroyable)
            collision.setCollisionLayer("enemyBulletDestroyable");
        else
            collision.setCollisionLayer("enemyBulletNonDestroyable");

        // Runs last, once stats and the collision layer are in place.
        postInitialize(bulletData);
    }

    /** Paint Bullet */
    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        SpineSkeleton.paint(polygonSpriteBatch,animation.skeletonAnimation.skeleton,point);
    }

    @Override
    public void updateBullet() {
        BulletUtils.translate(bullet, 1.0f);
    }

    @Override
    public void onCollisionBullet(GameObject g) {
    }

    @Override
    public void onObstacleCollision(GameObject g) {
    }

    @Override
    public void onGroundCollision(Collision collision) {}

    @Override
    public void animationEvent(int trackIndex, float calculatedTrackTime, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {
    }

    @Override
    public void onBulletDie() {
        // Dropping collision stops further hits while the bullet stays hidden until it is
        // reclaimed.
        collision = null;
        hide = true;
    }

    @Override
    public void onDestroy() {
        // Hands the instance back for reuse by generateBullet.
        pool.reclaimObject(this);
    }

    @Override
    public void onCollisionFirstHit(GameObject g) {

    }
}
