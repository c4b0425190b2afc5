/*
 * Implements a pooled player machine-gun bullet that flies without gravity at a speed picked from
 * config. generateMachineGunBullet takes an instance from the static pool, resets it with
 * initialize, then registers it through addToEntityList and the map's gameObjects list. onDestroy
 * gives it back to the pool. Each update copies the bullet's scale onto the skeleton's root bone
 * and hands movement to BulletUtils.translate. Config loaded from MachineGun.csv is shared by
 * every instance until _deallocateStatic releases it along with the pool.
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

public class PlayerMachineGunBullet extends Bullet {
    /**
     * Shared by all instances. It must be set before generateMachineGunBullet, which dereferences
     * it without a null check.
     */
    public static ObjectPool pool;
    public static ConfigrationAttributes config;

    /**
     * Re-entry guard for _deallocateClass. It is true only while the superclass teardown runs.
     */
    boolean blockDeallocation = false;

    /**
     * Config is loaded before setCommomConfigValues reads it. The collider is a CollisionSpineAABB
     * built from the skeleton and this bullet, and gunType is 2.
     */
    public PlayerMachineGunBullet() {
        super(600, Constants.Bullet.TYPE_PLAYER_BULLET);
        readConfigFile();
        setCommomConfigValues(config);

        animation = new SkeletonAnimation(this, BitmapCacher.playerBulletResource);

        if (animation.skeletonAnimation != null) {
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }

        collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
        gunType = 2;
    }

    private PlayerMachineGunBullet(float posX, float posY, Point newV) {
        super(600, Constants.Bullet.TYPE_PLAYER_BULLET, posX, posY);
        velocity = new Point(newV);
        readConfigFile();
        setCommomConfigValues(config);
    }

    /**
     * Frees the config, then each non-null pooled object (cast to this class), empties every pool
     * list and frees the pool. Nulling both fields forces a reload on the next construction.
     */
    public static void _deallocateStatic(){
        if(config != null){
            config._deallocateClass();
        }
        config = null;
        if(pool != null){
            Object[]keyValue  = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList<GameObject> list  = ((ArrayList<GameObject>)(keyValue[i]));
                for (int j = 0; j < list.size(); j++) {
                    if(list.elementAt(j) != null){
                        ((PlayerMachineGunBullet)list.elementAt(j))._deallocateClass();
                    }
                }
                list.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static void _initStatic() {
        config = null;
        pool = null;
        config = null;
        pool = null;
        config = null;
        pool = null;
        config = null;
        deallocatePool(pool, PlayerMachineGunBullet.class);
        pool = null;
    }


    public static PlayerMachineGunBullet generateMachineGunBullet(BulletData bulletData) {
        // When the pool has no free instance it reports and returns null, so callers must handle
        // null.
        PlayerMachineGunBullet bullet = (PlayerMachineGunBullet) pool.newObject(PlayerMachineGunBullet.class);

        if (bullet == null) {
            showBulletPoolEmptyMsg("PlayerMachineGunBullet");
            return null;
        }

        bullet.initialize(bulletData);
        // Entity registration goes through addToEntityList here rather than appending to entities
        // directly.
        PolygonMap.getInstance().addToEntityList(bullet);
        PolygonMap.getInstance().gameObjects.addElement(bullet);
        return bullet;
    }

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        super._deallocateClass();
        blockDeallocation = false;
    }

    private void readConfigFile() {
        // Lazy, class-wide load. Only the first constructed instance reads the CSV.
        if (config == null) {
            config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/MachineGun.csv");
        }
    }

    public  void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point cameraPos) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraPos);
    }

    @Override
    public void updateBullet() {
        // The scale is pushed to the root bone before translating, so the drawn skeleton follows
        // the bullet's current X and Y scale each update.
        float scaleXY = getScaleX();
        float scaleXY1 = getScaleY();
        animation.skeletonAnimation.skeleton.getRootBone().setScale(scaleXY, scaleXY1);
        BulletUtils.translate(this);
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {
    }

    @Override
    public void onCollisionBullet(GameObject g) {

    }

    @Override
    public void onObstacleCollision(GameObject g) {
    }

    @Override
    public void onGroundCollision(Collision ground) {
    }

    @Override
    public void onCollisionFirstHit(GameObject g) {

    }

    @Override
    public void onBulletDie() {

    }

    @Override
    public void animationStateComplete(int stateToCheck) {
    }

    @Override
    public void onDestroy() {
        pool.reclaimObject(this);
    }

    /**
     * The critical flag selects both the animation state and bulletImpactVFX from BulletData. The
     * state is set before updateFrame so the first computed frame already uses it.
     */
    public void initialize(BulletData bulletData) {
        initialize();
        readBulletData(bulletData);
        animation.skeletonAnimation.skeleton.setToSetupPose();
        int stateToSet = isCritical ? bulletData.criticalAnimationState : bulletData.animationState;
        int vfx = isCritical ? bulletData.criticalImpactVFX : bulletData.impactVFX;
        animation.setState(stateToSet, true, -1);
        bulletImpactVFX = vfx;
        animation.updateFrame();

        // HP starts equal to damage. The speed is config.chargedSpeed when bulletData.isCritical
        // is true, otherwise config.speed.
        maxHP = currentHP = damage;

        movementSpeed = bulletData.isCritical ? PlayerMachineGunBullet.config.chargedSpeed : PlayerMachineGunBullet.config.speed;
        setRemove(false);
        damagedObject.clear();

        // Bounds are refreshed before collision.update so the collider matches the reset pose. The
        // layer is reapplied, and postInitialize runs last.
        updateObjectBounds();
        collision.update();
        collision.setCollisionLayer("playerBullet");

        postInitialize(bulletData);
    }
}
