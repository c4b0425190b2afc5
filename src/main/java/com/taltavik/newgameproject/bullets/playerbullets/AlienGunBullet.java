/*
 * Drives a pooled player bullet whose look and impact effect come from the BulletData it is
 * spawned with. generateBullet takes an instance from the static pool, and initialize resets it,
 * picking critical or normal animation and impact VFX. It then registers the bullet with the map.
 * Each frame, updateBullet hands movement to BulletUtils.translate. onDestroy returns the bullet
 * to the pool.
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

public class AlienGunBullet extends Bullet {
    public static ConfigrationAttributes config;
    public static ObjectPool pool;
    /**
     * Guard that makes a nested _deallocateClass call during teardown return immediately.
     */
    boolean blockDeallocation = false;

    public AlienGunBullet() {
        super(Constants.Bullet.ALIEN_GUN_BULLET, Constants.Bullet.TYPE_PLAYER_BULLET);
        this.readConfigFile();
        this.animation = new SkeletonAnimation(this, BitmapCacher.playerBulletResource);
        if (this.animation.skeletonAnimation != null)
            this.impactVFXBone = this.animation.skeletonAnimation.skeleton.findBone("bloodBone");
        this.collision = new CollisionSpineAABB(this.animation.skeletonAnimation.skeleton, this);
        this.gunType = 16;
    }

    /**
     * Frees the config, then deallocates each non-null pooled bullet list by list, clearing each
     * list before the pool is freed.
     */
    public static void _deallocateStatic() {
        if (config != null)
            config._deallocateClass();
        config = null;
        if (pool != null) {
            Object[] temp = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList list = (ArrayList) temp[i];
                for (int j = 0; j < list.size(); j++) {
                    if (list.elementAt(j) != null)
                        ((AlienGunBullet) list.elementAt(j))._deallocateClass();
                }
                list.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static void _initStatic(){
        config = null;
        pool = null;
    }

    /**
     * On an exhausted pool, shows a message and returns null, so callers must handle a missing
     * bullet; a successful spawn is in both map lists before it is returned.
     */
    public static AlienGunBullet generateBullet(BulletData bulletData) {
        AlienGunBullet bullet = (AlienGunBullet) pool.newObject(AlienGunBullet.class);
        if (bullet == null) {
            showBulletPoolEmptyMsg("AlienGunBullet");
            return null;
        }
        bullet.initialize(bulletData);
        PolygonMap.getInstance().entities.addElement(bullet);
        PolygonMap.getInstance().gameObjects.addElement(bullet);
        return bullet;
    }

    @Override
    public void _deallocateClass() {
        if (this.blockDeallocation) {
            return;
        }
        this.blockDeallocation = true;
        super._deallocateClass();
        this.blockDeallocation = false;
    }

    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        SpineSkeleton.paint(polygonSpriteBatch, this.animation.skeletonAnimation.skeleton, point);
    }

    @Override
    public void updateBullet() {
        BulletUtils.translate(this);
    }

    @Override
    public void onCollisionBullet(GameObject object) {

    }

    @Override
    public void onGroundCollision(Collision collision) {

    }

    @Override
    public void onObstacleCollision(GameObject object) {

    }

    @Override
    public void onBulletDie() {
    }

    @Override
    public void animationEvent(int loop, float trackTime, String name) {

    }

    @Override
    public void animationStateComplete(int animState) {

    }

    @Override
    public void onCollisionFirstHit(GameObject object) {

    }

    /**
     * Loads the shared CSV only while config is null, so only the first constructed bullet reads
     * the file.
     */
    public void readConfigFile() {
        if (config == null)
            config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/AlienGunBullet.csv");
    }

    public void initialize(BulletData bulletData) {
        initialize();
        readBulletData(bulletData);

        this.animation.skeletonAnimation.skeleton.setToSetupPose();
        // Both the animation and the impact VFX follow isCritical as set by readBulletData. For
        // example, a critical shot uses criticalAnimationState and criticalImpactVFX from the same
        // data.
        int animationState = this.isCritical ? bulletData.criticalAnimationState : bulletData.animationState;
        int impactVFX = this.isCritical ? bulletData.criticalImpactVFX : bulletData.impactVFX;
        this.animation.setState(animationState, true, -1);
        this.animation.updateFrame();

        this.bulletImpactVFX = impactVFX;

        // Initializing the common variables
        this.currentHP = this.maxHP = this.damage;
        this.movementSpeed = config.speed;

        // Tying up some loose strings
        setRemove(false);
        damagedObject.clear();
        updateObjectBounds();
        this.collision.update();
        // The collision layer is assigned on every reuse, because the constructor never sets it
        // for this bullet.
        this.collision.setCollisionLayer("playerBullet");

        postInitialize(bulletData);
    }

    @Override
    public void onDestroy() {
        pool.reclaimObject(this);
    }
}
