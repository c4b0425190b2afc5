/*
 * Defines a pooled player grenade that flies under gravity and can end with a small blast effect.
 * generateGrenade takes an instance from the shared static pool, resets it from BulletData through
 * initialize, and adds it to the map's entity and game-object lists. onDestroy hands it back to
 * the same pool. On each update, updateBullet moves the grenade and then turns it to face along
 * its current velocity. The static config is loaded once and shared by all instances until
 * _deallocateStatic clears it together with the pool.
 */
package com.taltavik.newgameproject.bullets.playerbullets;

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
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class PlayerGrenadeBullet extends Bullet {

    /**
     * Shared by every grenade. generateGrenade dereferences it without a null check, so it must be
     * assigned before the first call; _initStatic and _deallocateStatic set it back to null.
     */
    public static ObjectPool pool;
    public static ConfigrationAttributes config;

    /**
     * Re-entry guard for _deallocateClass. It is true only while the superclass teardown runs.
     */
    boolean blockDeallocation = false;

    /**
     * Copied from bulletData.rotation on each initialize.
     */
    private float rotationFactor;

    /**
     * Pool constructor. It loads config first because setCommomConfigValues reads it, then builds
     * the skeleton, looks up the impact bone and creates an AABB collider on the playerBullet
     * layer.
     */
    public PlayerGrenadeBullet() {
        super(Constants.Bullet.GRENADE, Constants.Bullet.TYPE_PLAYER_BULLET);
        readConfigFile();
        setCommomConfigValues(config);

        animation = new SkeletonAnimation(this, BitmapCacher.playerBulletResource);

        // The bone lookup is skipped when no skeleton was created, which leaves impactVFXBone
        // unset. onBulletDie later reads its world position.
        if (animation.skeletonAnimation != null) {
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }

        collision = new CollisionAABB(this, 0, 0);
        collision.setCollisionLayer("playerBullet");
        gunType = 11;
    }

    private PlayerGrenadeBullet(float posX, float posY, Point newV) {
        super(Constants.Bullet.GRENADE, Constants.Bullet.TYPE_PLAYER_BULLET, posX, posY);
        velocity = new Point(newV);
        readConfigFile();
        setCommomConfigValues(config);
    }

    /**
     * Releases class-wide state: the config, then every non-null object in each pool list, then
     * the pool itself. Each object is cast to this class, so the pool must hold only grenades.
     * Each list is emptied after its objects are freed. Nulling both fields makes the next
     * readConfigFile reload the CSV.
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
                        ((PlayerGrenadeBullet)list.elementAt(j))._deallocateClass();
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
    }

    /**
     * When no instance is available it reports an empty pool and returns null. Otherwise the
     * bullet is fully initialized before it is added to the two map lists.
     */
    public static PlayerGrenadeBullet generateGrenade(BulletData bulletData) {
        PlayerGrenadeBullet bullet = (PlayerGrenadeBullet) pool.newObject(PlayerGrenadeBullet.class);

        if (bullet == null) {
            showBulletPoolEmptyMsg("PlayerGrenadeBullet");
            return null;
        }

        bullet.initialize(bulletData);
        PolygonMap.getInstance().entities.addElement(bullet);
        PolygonMap.getInstance().gameObjects.addElement(bullet);
        return bullet;
    }

    public void _deallocateClass() {
        // A call that arrives while the superclass teardown is in progress returns at once, so the
        // superclass cleanup runs once per outer call.
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        super._deallocateClass();
        blockDeallocation = false;
    }

    private void readConfigFile() {
        // Lazy, class-wide load. Only the first constructed instance reads the CSV; later
        // instances reuse it.
        if(config == null){
            config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/PlayerGrenadeBullet.csv");
        }
    }

    @Override
    public  void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point cameraPos) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraPos);
    }


    @Override
    public void updateBullet() {
        moveBullet();
        setRotation();
    }

    @Override
    public void checkForRemove() {
        if (!Utility.isEntityInsideRect(this, PolygonMap.updateRect)) {
            killBullet();
        }
    }

    /**
     * Math.abs ties the sign of the ratio only to velocity.y, so one angle serves both directions.
     * Left-moving shots are mirrored with 180 - angle.
     */
    private void setRotation() {
        float angle = Utility.getInverseTan(velocity.y / Math.abs(velocity.x)) + 0;
        rotation = (velocity.x < 0) ? 180f - angle : angle;
    }

    /**
     * X moves and then decays toward zero by deltaTime * 0.1 per update, while y accelerates by
     * gravity. For example, deltaTime 2 gives a decay step of 0.2.
     */
    private void moveBullet() {
        position.x += velocity.x * deltaTime;
        velocity.x = tendToZero(velocity.x, deltaTime * 0.1f);
        position.y += velocity.y * deltaTime;
        velocity.y += gravity * deltaTime;
    }

    private float tendToZero(float n, float step) {
        n = Utility.approach(n, 0, step);

        return n;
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
    public void animationStateComplete(int stateToCheck) {
    }

    @Override
    public void onBulletDie() {
        if (impactVFXData == null) {
            // The small blast plays only when all three hold: no impact VFX data is set, no impact
            // has played yet, and the bullet is still inside objectRemoveRect.
            if (!isImpactPlayed && Utility.isEntityInsideRect(this, PolygonMap.objectRemoveRect)) {
                VFX.createVFX(VFX.SMALL_BLAST, impactVFXBone.getWorldX(), impactVFXBone.getWorldY(), 1, this);
            }
        }
    }

    @Override
    public void onDestroy() {
        pool.reclaimObject(this);
    }

    /**
     * Resets a pooled instance. isCritical is read only after readBulletData runs. The skeleton
     * returns to its setup pose before the new animation state is applied and its first frame
     * computed.
     */
    public void initialize(BulletData bulletData) {
        initialize();
        readBulletData(bulletData);
        animation.skeletonAnimation.skeleton.setToSetupPose();
        int stateToSet = isCritical ? bulletData.criticalAnimationState : bulletData.animationState;
        animation.setState(stateToSet, true, -1);
        animation.updateFrame();

        // HP starts equal to damage and gravity comes from config. A new velocity Point is built
        // from the data on every reuse.
        maxHP = currentHP = damage;
        gravity = config.gravity; //GRAVITY_FALLING
        movementSpeed = 1f;
        velocity = new Point(bulletData.velocityX, bulletData.velocityY);
        setRemove(false);
        damagedObject.clear();

        // Bounds are refreshed before collision.update so the collider follows the new position.
        // postInitialize runs last, after every field is set.
        updateObjectBounds();
        collision.update();
        collision.setCollisionLayer("playerBullet");
        rotationFactor = bulletData.rotation;
        animation.skeletonAnimation.skeleton.setFlipX(true);

        postInitialize(bulletData);
    }

}
