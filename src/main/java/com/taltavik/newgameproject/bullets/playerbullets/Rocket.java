/*
 * Provides the player's rockets from a shared static pool. generateRocket takes a free instance,
 * and initialize fills it from BulletData, choosing a normal or critical animation and speed. The
 * rocket is then added to the map's entity list and game object list. On each frame updateBullet
 * copies the object's scale onto the skeleton and moves the rocket, and onDestroy returns it to
 * the pool. The collision box is built once in the constructor and only refreshed on each reuse.
 * The config is loaded once per class and shared by all instances.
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
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class Rocket extends Bullet {
    public static ConfigrationAttributes config = null;
    public static ObjectPool pool = null;

    /**
     * Re-entrancy guard: a nested _deallocateClass call made during the base release returns
     * immediately.
     */
    boolean blockDeallocation = false;

    public Rocket() {
        super(Constants.Bullet.ROCKET, Constants.Bullet.TYPE_PLAYER_BULLET);
        readConfigFile();
        setCommomConfigValues(config);
        animation = new SkeletonAnimation(this, BitmapCacher.playerBulletResource);
        if (animation.skeletonAnimation != null)
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        // Created once per instance and kept across pool reuse; initialize only refreshes its
        // bounds and layer.
        collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
        collision.setCollisionLayer("playerBullet");
        gunType = 8;
    }

    public static void _deallocateStatic() {
        if (config != null)
            config._deallocateClass();
        config = null;

        if (pool != null) {
            Object[] allObjects = pool.objects.getAllValues();
            // Each non-null pooled rocket is released and each list is emptied before the pool
            // itself is released.
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList objs = (ArrayList) allObjects[i];
                for (int j = 0; j < objs.size(); j++) {
                    if (objs.elementAt(j) != null)
                        ((Rocket) objs.elementAt(j))._deallocateClass();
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

    public static Rocket generateRocket(BulletData data) {
        // A null result means the pool is exhausted; the warning is shown and callers receive
        // null.
        Rocket bullet = (Rocket) pool.newObject(Rocket.class);

        if (bullet == null) {
            showBulletPoolEmptyMsg("Rocket");
            return null;
        }

        bullet.initialize(data);
        // The rocket goes into both the entity list and gameObjects.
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

    private void readConfigFile() {
        if (Rocket.config == null)
            Rocket.config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/Rocket.csv");
    }

    @Override
    public void onPlayedBloodEffect() {

    }

    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point pointDebugPolygon) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, pointDebugPolygon);
    }

    @Override
    public void updateBullet() {
        // The object's scale is pushed onto the root bone every frame, so scale changes made
        // elsewhere show up in the drawn skeleton.
        animation.skeletonAnimation.skeleton.getRootBone().setScale(this.getScaleX(), this.getScaleY());
        BulletUtils.translate(this);
    }

    @Override
    protected void onDamageObject(float damage, GameObject obj) {
        super.onDamageObject(damage, obj);

        // Sound 229 plays only for enemy targets whose enemy is not human, and only after the base
        // damage handling has run.
        if (obj.isEnemy && !obj.enemy.isHuman) {
            SoundManager.play(229, volume, false);
        }
    }

    public void initialize(BulletData data) {
        initialize();
        readBulletData(data);

        // Clears bone poses left from the previous use, so the new animation starts from the setup
        // pose.
        animation.skeletonAnimation.skeleton.setToSetupPose();
        // The animation follows the inherited isCritical field, while the speed below reads
        // data.isCritical directly.
        int animationState = isCritical ? data.criticalAnimationState : data.animationState;
        animation.setState(animationState, true, -1);
        animation.updateFrame();

        this.currentHP = this.maxHP = this.damage;
        // A critical shot travels at config.chargedSpeed, and any other shot at config.speed.
        this.movementSpeed = data.isCritical ? config.chargedSpeed : config.speed;

        setRemove(false);
        this.damagedObject.clear();
        updateObjectBounds();
        // Refreshed after updateFrame so that the box matches the new pose.
        collision.update();
        collision.setCollisionLayer("playerBullet");
        postInitialize(data);
    }

    @Override
    public void onDestroy() {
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
