/*
 * Supplies the player tank's machine-gun bullets from a shared static pool. generateBullet takes a
 * recycled instance, initialize resets it from a BulletData, and the bullet is registered with the
 * map so that updateBullet and paintBullet run for it until onDestroy hands it back to the pool.
 * The CSV config is loaded on the first construction and shared by every instance through the
 * static field. _deallocateStatic releases the config and every pooled bullet together.
 * _initStatic only clears both references, so pool must be assigned again before generateBullet is
 * called.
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
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class PlayerTankMachineGunBullet extends Bullet {
    public static ConfigrationAttributes config = null;
    public static ObjectPool pool = null;

    /**
     * Re-entrancy guard for _deallocateClass: while the base release is running, a nested call on
     * the same bullet returns at once instead of releasing it a second time.
     */
    boolean blockDeallocation = false;

    public PlayerTankMachineGunBullet() {
        super(Constants.Bullet.PLAYER_TANK_BULLET_MACHINE_GUN, Constants.Bullet.TYPE_PLAYER_BULLET);
        // Must run before setCommomConfigValues, which receives the static config; on the first
        // construction that field stays null until readConfigFile loads it.
        readConfigFile();
        setCommomConfigValues(config);
        animation = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource);
        if (animation.skeletonAnimation != null)
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        gunType = 2;
    }

    public static void _deallocateStatic() {
        if (config != null)
            config._deallocateClass();
        config = null;

        if (pool != null) {
            // The pool keeps one list per key. Each non-null entry is released, then the list is
            // emptied so no released bullet stays reachable through the pool.
            Object[] allObjects = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList objs = (ArrayList) allObjects[i];
                for (int j = 0; j < objs.size(); j++) {
                    if (objs.elementAt(j) != null)
                        ((PlayerTankMachineGunBullet) objs.elementAt(j))._deallocateClass();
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

    public static PlayerTankMachineGunBullet generateBullet(BulletData data) {
        // A null result means the pool had no free instance; the caller then receives null and has
        // to cope without a bullet.
        PlayerTankMachineGunBullet bullet = (PlayerTankMachineGunBullet) pool.newObject(PlayerTankMachineGunBullet.class);
        if (bullet == null) {
            showBulletPoolEmptyMsg("PlayerTankMachineGunBullet");
            return null;
        }
        bullet.initialize(data);
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), bullet, null);
        return bullet;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;

        super._deallocateClass();

        blockDeallocation = false;
    }

    public void initialize(BulletData data) {
        initialize();
        readBulletData(data);
        this.owner = data.owner;

        animation.setState(Constants.BulletState.PLAYER_TANK_MACHINE_GUN_BULLET, true, -1);
        animation.updateFrame();

        this.damage = data.damage;
        // HP is tied to damage, so a bullet fired with damage 12 starts at 12 of 12 HP.
        this.currentHP = this.maxHP = this.damage;
        this.movementSpeed = config.speed;

        setRemove(false);
        this.damagedObject.clear();
        updateObjectBounds();
        // A fresh collision box is built on every initialize and follows the skeleton as posed by
        // the updateFrame call above.
        collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
        collision.setCollisionLayer("playerBullet");

        postInitialize(data);
    }

    private void readConfigFile() {
        if (PlayerTankMachineGunBullet.config == null) {
            PlayerTankMachineGunBullet.config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/PlayerTankMachineGunBullet.csv");
        }
    }

    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point pointDebugPolygon) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, pointDebugPolygon);
    }

    @Override
    public void updateBullet() {
        BulletUtils.translate(this);
        // The skeleton is mirrored horizontally on every frame, after the move and before the
        // collision box is refreshed.
        animation.skeletonAnimation.skeleton.setFlip(true, false);
        collision.update();
    }

    @Override
    public void onDestroy() {
        // Returns the instance for reuse. generateBullet runs initialize again, so any per-shot
        // state has to be reset there.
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
    public void onCollisionFirstHit(GameObject collider) {
    }

    @Override
    public void onObstacleCollision(GameObject obs) {
    }

    @Override
    public void onGroundCollision(Collision intersect) {
    }

    @Override
    public void onCollisionBullet(GameObject gameObject) {

    }
}
