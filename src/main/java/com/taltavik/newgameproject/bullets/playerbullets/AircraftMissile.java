/*
 * Drives a pooled player missile with two flight modes, chosen per spawn by
 * generateAircraftMissile. In drop mode it starts in its final animation at rotation 90 and falls
 * under gravity at half the configured speed. Otherwise it plays a chain of three animations, set
 * in order by animationStateComplete. While the first two play, it moves only vertically under
 * gravity. Once the third starts, it moves only horizontally at the configured speed. When the
 * missile dies, it is hidden and may spawn an in-air explosion; onDestroy returns it to the pool.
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
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class AircraftMissile extends Bullet {
    public static ConfigrationAttributes config;
    public static ObjectPool pool;
    /**
     * Re-entry guard: stays set during teardown so that a nested _deallocateClass call returns
     * without freeing again.
     */
    boolean blockDeallocation = false;
    /**
     * Set on every initialize and read by updateBullet each frame to pick the motion rule.
     */
    private boolean isMissileDrop;

    public AircraftMissile() {
        super(Constants.Bullet.AIRCRAFT_MISSILE, Constants.Bullet.TYPE_PLAYER_BULLET);
        this.readConfigFile();
        this.animation = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource);
        if (this.animation.skeletonAnimation != null)
            this.impactVFXBone = this.animation.skeletonAnimation.skeleton.findBone("bloodBone");
        this.collision = new CollisionSpineAABB(this.animation.skeletonAnimation.skeleton, this);
        this.collision.setCollisionLayer("playerBullet");
    }

    public static void _initStatic(){
        config = null;
        pool = null;
    }

    /**
     * Deallocates the config, then every non-null pooled missile list by list, emptying each list
     * before the pool itself is freed.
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
                        ((AircraftMissile) list.elementAt(j))._deallocateClass();
                }
                list.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    /**
     * Returns null after showing a message when the pool is exhausted; otherwise the missile is
     * reset with the given mode before being added to both map lists.
     */
    public static AircraftMissile generateAircraftMissile(BulletData bulletData, boolean isMissileDrop) {
        AircraftMissile bullet =  (AircraftMissile) pool.newObject(AircraftMissile.class);
        if (bullet == null) {
            showBulletPoolEmptyMsg("AircraftMissile");
            return null;
        }
        bullet.initialize(bulletData, isMissileDrop);

        PolygonMap.getInstance().entities.addElement(bullet);
        PolygonMap.getInstance().gameObjects.addElement(bullet);
        return bullet;
    }

    /**
     * Positions a missile at x, y with a velocity built from direction; unlike the public
     * constructor, it creates no animation or collision.
     */
    private AircraftMissile(float x, float y, Point direction) {
        super(Constants.Bullet.AIRCRAFT_MISSILE, Constants.Bullet.TYPE_PLAYER_BULLET, x, y);
        this.velocity = new Point(direction);
        this.readConfigFile();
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

    private void readConfigFile() {
        if (config == null)
            config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/AircraftMissile.csv");
    }

    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        SpineSkeleton.paint(polygonSpriteBatch, this.animation.skeletonAnimation.skeleton, point);
    }

    @Override
    public void updateBullet() {
        // Drop mode always applies gravity, and its vertical step is halved. With velocity.y 4,
        // speed 300 and deltaTime 0.02, the step is 4 × 0.02 × 150 = 12 units.
        if(isMissileDrop) {
            applyGravity();
            this.position.y += this.velocity.y * deltaTime * movementSpeed/2;
        }
        else {
            // Only in the third animation does the missile move horizontally, and its y stays
            // fixed. In the earlier two, the vertical step uses velocity.y × deltaTime without the
            // speed factor.
            if (animation.currentState == Constants.BulletState.AIRCRAFT_MISSILE_ANIM3) {
                this.position.x += this.velocity.x * movementSpeed * deltaTime;
            } else {
                applyGravity();
                this.position.y += this.velocity.y * deltaTime;
            }
        }
    }

    @Override
    public void onCollisionBullet(GameObject object) {

    }

    @Override
    public void onCollisionFirstHit(GameObject object) {

    }

    @Override
    public void onGroundCollision(Collision collision) {

    }

    @Override
    public void onObstacleCollision(GameObject object) {

    }

    @Override
    public void onBulletDie() {
        hide = true;
        // The explosion is spawned only when no impact VFX data is set and no impact has played,
        // and only if the missile is inside the map's object-remove rect. It is placed at the
        // impact bone's world position.
        if (this.impactVFXData == null && this.isImpactPlayed == false) {
            if(Utility.isEntityInsideRect(this, PolygonMap.objectRemoveRect)){
                VFX.createVFX(VFX.IN_AIR_EXPLOSION, impactVFXBone.getWorldX(), impactVFXBone.getWorldY(), false, 1,this);
            }
        }
    }

    @Override
    public void animationEvent(int i, float v, String s) {

    }

    /**
     * Advances the launch sequence: when the first state completes, the second starts, and when
     * the second completes, the third starts. The third state never triggers a further change
     * here.
     */
    @Override
    public void animationStateComplete(int animState) {
        if (animState == Constants.BulletState.AIRCRAFT_MISSILE_ANIM1) {
            this.animation.setState(Constants.BulletState.AIRCRAFT_MISSILE_ANIM2, false, 1);
        } else if(animState == Constants.BulletState.AIRCRAFT_MISSILE_ANIM2){
            this.animation.setState(Constants.BulletState.AIRCRAFT_MISSILE_ANIM3, false, -1);
        }
    }

    /**
     * Resets a pooled missile. The mode is stored before the animation is chosen, so the first
     * updateBullet already follows the right rule.
     */
    public void initialize(BulletData bulletData, boolean isMissileDrop) {
        initialize();
        readBulletData(bulletData);
        this.owner = bulletData.owner;
        this.isMissileDrop = isMissileDrop;

        this.animation.skeletonAnimation.skeleton.setToSetupPose();
        if(isMissileDrop) {
            this.animation.setState(Constants.BulletState.AIRCRAFT_MISSILE_ANIM3, false, -1);
            this.rotation = 90;
        }
        else {
            this.animation.setState(Constants.BulletState.AIRCRAFT_MISSILE_ANIM1, false, 1);
        }
        this.animation.skeletonAnimation.skeleton.getRootBone().setScale(bulletData.scaleX, bulletData.scaleY);

        // Initializing the common variables
        this.currentHP = this.maxHP = bulletData.maxHP != 0 ? bulletData.maxHP : config.maxHP;
        // Damage always comes from config, set after readBulletData, so it replaces whatever value
        // was read before it.
        this.damage = config.damage;
        this.movementSpeed = config.speed;
        this.gravity = config.gravity;
        this.maxVelocityY = config.maxDownwardVelocity;

        // Tying up some loose strings
        setRemove(false);
        // Clears the hide flag that onBulletDie set during the previous use of this pooled
        // instance.
        this.hide = false;
        damagedObject.clear();
        updateObjectBounds();
        this.collision.update();
        this.collision.setCollisionLayer("playerBullet");

        postInitialize(bulletData);
    }

    @Override
    public void onDestroy() {
        pool.reclaimObject(this);
    }
}
