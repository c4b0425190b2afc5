/*
 * Supplies the player's WeaponX bullets from a shared static pool. generateWeaponXBullet takes a
 * free instance, initialize resets it from BulletData with a normal or critical animation and
 * speed, and the bullet is added to the map's entity list and game object list. On each frame
 * updateBullet only translates it, and onDestroy returns it to the pool for reuse. The collision
 * box is created once per instance and kept across reuse. The config is loaded on the first
 * construction and shared by the class.
 */
package com.taltavik.newgameproject.bullets.playerbullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class WeaponXBullet extends Bullet {
    public static ConfigrationAttributes config = null;
    public static ObjectPool pool = null;

    /**
     * Re-entrancy guard: while the base release runs, a nested _deallocateClass call returns at
     * once.
     */
    boolean blockDeallocation = false;

    public WeaponXBullet() {
        super(Constants.Bullet.WEAPON_X, Constants.Bullet.TYPE_PLAYER_BULLET);
        readConfigFile();
        setCommomConfigValues(config);
        animation = new SkeletonAnimation(this, BitmapCacher.playerBulletResource);
        if (animation.skeletonAnimation != null)
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        // Built once per instance and no layer is set here; initialize assigns the layer on every
        // reuse.
        collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
        gunType = 7;
    }

    public static void _deallocateStatic() {
        if (config != null)
            config._deallocateClass();
        config = null;

        if (pool != null) {
            Object[] allObjects = pool.objects.getAllValues();
            // Releases each non-null pooled bullet, empties each list, then releases the pool.
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList objs = (ArrayList) allObjects[i];
                for (int j = 0; j < objs.size(); j++) {
                    if (objs.elementAt(j) != null)
                        ((WeaponXBullet) objs.elementAt(j))._deallocateClass();
                }
                objs.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static void _initStatic() {
        config = null;
        pool = null;
    }

    public static WeaponXBullet generateWeaponXBullet(BulletData data) {
        // A null result means no free instance is left; the caller receives null after the
        // warning.
        WeaponXBullet bullet = (WeaponXBullet) pool.newObject(WeaponXBullet.class);

        if (bullet == null) {
            showBulletPoolEmptyMsg("WeaponXBullet");
            return null;
        }

        bullet.initialize(data);
        PolygonMap.getInstance().addToEntityList(bullet);
        PolygonMap.getInstance().gameObjects.addElement(bullet);
        return bullet;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;

        super._deallocateClass();

        blockDeallocation = false;
    }

    @Override
    public void onPlayedBloodEffect() {

    }

    private void readConfigFile() {
        if (WeaponXBullet.config == null)
            WeaponXBullet.config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/WeaponX.csv");
    }

    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point pointDebugPolygon) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, pointDebugPolygon);
    }

    @Override
    public void updateBullet() {
        BulletUtils.translate(this);
    }

    public void initialize(BulletData data) {
        initialize();
        readBulletData(data);

        // Resets bones left from the previous use before the new animation state is applied.
        animation.skeletonAnimation.skeleton.setToSetupPose();
        int animationState = isCritical ? data.criticalAnimationState : data.animationState;
        animation.setState(animationState, true, -1);

        // HP is tied to damage, so damage 8 gives 8 of 8 HP.
        this.currentHP = this.maxHP = this.damage;
        // config.chargedSpeed applies when data.isCritical is true, and config.speed otherwise.
        this.movementSpeed = data.isCritical ? config.chargedSpeed : config.speed;

        setRemove(false);
        this.damagedObject.clear();
        updateObjectBounds();
        animation.updateFrame();
        // Refreshed after updateFrame so that the box reflects the new pose.
        collision.update();
        collision.setCollisionLayer("playerBullet");
        postInitialize(data);
    }

    @Override
    public void onDestroy() {
        // Hands the instance back to the pool; the next generateWeaponXBullet call reinitializes
        // it.
        pool.reclaimObject(this);
    }

    @Override
    public void animationEvent(int trackId, float totalDuration, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void onBulletDie() {
    }

    @Override
    public void onObstacleCollision(GameObject obs) {
    }

    @Override
    public void onCollisionFirstHit(GameObject collider) {

    }

    @Override
    public void onGroundCollision(Collision intersect) {
    }

    @Override
    public void onCollisionBullet(GameObject gameObject) {

    }
}
