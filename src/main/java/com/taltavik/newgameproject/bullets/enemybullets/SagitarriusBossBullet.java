/*
 * Pooled boss projectile that moves in a straight line, drawn with the additive skeleton and
 * always placed on the non-destroyable enemy layer. The constructor builds the skeleton and a
 * Spine collision once per instance, and loads the shared CSV config on first use. generateBullet
 * takes a free instance from the pool, initializes it from BulletData and registers it with the
 * map. Unlike the other bullets, its animation state, impact VFX and speed come straight from
 * BulletData with no config fallback. onDestroy hands it back to the pool.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class SagitarriusBossBullet extends Bullet {

    /**
     * Shared by all instances; it must be assigned before generateBullet is called.
     */
    public static ObjectPool pool;
    public static ConfigrationAttributes configrationAttributes;
    /* bullet bool*/
    boolean blockDeallocation = false;


    public SagitarriusBossBullet() {
        super(102, Constants.Bullet.TYPE_ENEMY_BULLET);
        loadConstantsFromConfig();
        // setCommomConfigValues needs the config loaded by the line above.
        setCommomConfigValues(configrationAttributes);

        animation = new SkeletonAnimation(this, BitmapCacher.AdditiveVFXResource);
        if(animation.skeletonAnimation != null){
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }
        // Built once from the skeleton and reused on every shot; initialize only resets its layer.
        collision = new CollisionSpine(animation.skeletonAnimation.skeleton);
        isAdditiveAnim = true;
    }


    public static void _deallocateStatic() {
        if (configrationAttributes != null) {
            configrationAttributes._deallocateClass();
        }
        configrationAttributes = null;

        // Each pooled list has its non-null entries freed and is emptied before the pool itself is
        // deallocated.
        if (pool != null) {
            Object[] allValues = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList l = (ArrayList) allValues[i];
                for (int j = 0; j < l.size(); j++) {
                    if (l.elementAt(j) != null) {
                        ((SagitarriusBossBullet) l.elementAt(j))._deallocateClass();
                    }
                }
                l.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static void _initStatic() {
        configrationAttributes = null;
        pool = null;
    }

    @Override
    public void _deallocateClass() {
        // Re-entry guard; this class holds no extra resources, so only the base teardown runs
        // inside it.
        if (blockDeallocation) return;
        blockDeallocation =true;
        
        super._deallocateClass();

        blockDeallocation =false;
    }

    public static SagitarriusBossBullet generateBullet(BulletData bulletData) {
        // Null means the pool has no free instance left.
        SagitarriusBossBullet bullet = (SagitarriusBossBullet) pool.newObject(SagitarriusBossBullet.class);
        if (bullet == null) {
            showBulletPoolEmptyMsg("SagitarriusBossBullet");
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
        configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/SagittariusBossBullet.csv");
    }

    public void initialize(BulletData bulletData) {
        super.initialize();
        readBulletData(bulletData);

        // Copied as given, so an impactVFX of 0 replaces the previous value.
        bulletImpactVFX = bulletData.impactVFX;

        // Clears the previous shot's pose before the new state is applied.
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(bulletData.animationState, false, -1);
        animation.updateFrame();
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());


        currentHP = maxHP = configrationAttributes.maxHP;
        // No config fallback: a speed of 0 makes the velocity zero.
        movementSpeed = bulletData.movementSpeed;
        velocity.x = velocity.x * movementSpeed;
        velocity.y = velocity.y * movementSpeed;
        setRemove(false);
        damagedObject.clear();
        updateObjectBounds();
        hide = false;

        // Always non-destroyable; BulletData.isDestroyable is not read.
        collision.setCollisionLayer("enemyBulletNonDestroyable");

        // Called after stats and the layer are set.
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
    public void onGroundCollision(Collision collision) {}

    @Override
    public void animationEvent(int trackIndex, float calculatedTrackTime, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {
    }

    @Override
    public void onBulletDie() {
        // The collision is kept, so the reclaimed instance can reuse it.
        hide = true;
    }

    @Override
    public void onDestroy() {
        // Returns the instance for reuse by generateBullet.
        pool.reclaimObject(this);
    }

    @Override
    public void onCollisionBullet(GameObject g) {

    }

    @Override
    public void onCollisionFirstHit(GameObject g) {

    }

    @Override
    public void onObstacleCollision(GameObject g) {

    }
}
