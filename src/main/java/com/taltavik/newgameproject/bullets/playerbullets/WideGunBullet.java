/*
 * A player bullet that is reused from a pool, drawn and hit-tested through a Spine skeleton, and
 * can be linked to other bullets of the same kind as siblings. generateWideGunBullet takes an
 * instance from the shared static pool, resets it from BulletData in initialize, and adds it to
 * both PolygonMap lists; onDestroy hands it back to the pool. The CSV config is loaded into the
 * static config on the first construction and is then shared by every instance. Sibling links make
 * the accuracy flag spread across a group, and make deallocation cascade through it.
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

public class WideGunBullet extends Bullet {
    /**
     * Stays null until a setSiblingBullets overload runs; initialize empties the list on reuse but
     * keeps the list object.
     */
    public ArrayList<WideGunBullet> siblingBulletList;
    /**
     * True only while _deallocateClass is running on this instance, so that a sibling calling back
     * into it returns at once.
     */
    boolean blockDeallocation = false;
    public static ConfigrationAttributes config;
    public static ObjectPool pool;

    public WideGunBullet() {
        super(Constants.Bullet.WIDE_GUN_BULLET, Constants.Bullet.TYPE_PLAYER_BULLET);
        // The static config has to be loaded before setCommomConfigValues receives it on the next
        // line.
        readConfigFile();
        setCommomConfigValues(config);
        this.animation = new SkeletonAnimation(this, BitmapCacher.playerBulletResource);
        if (animation.skeletonAnimation != null) {
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }
        this.collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
        gunType = 10;

    }

    public static void _deallocateStatic() {

        if (config != null) config._deallocateClass();
        config = null;
        if (pool != null) {
            // Each value in the pool's object map is cast to an ArrayList of pooled bullets, and
            // each non-null entry is deallocated before the list is emptied.
            Object[] allItems = pool.objects.getAllValues();
            for (int c = 0; c < pool.objects.size(); c++) {
                ArrayList bulletPool = (ArrayList) allItems[c];
                for (int i = 0; i < bulletPool.size(); i++) {
                    if (bulletPool.elementAt(i) != null) {
                        ((WideGunBullet) bulletPool.elementAt(i))._deallocateClass();
                    }
                }
                bulletPool.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static void _initStatic() {
        config = null;
        pool = null;
    }

    @Override
    public void _deallocateClass() {
        // Siblings reference each other, so guard against re-entering through the cycle
        if (blockDeallocation) return;
        // The flag is set before any sibling is visited. For example, if A lists B and B lists A,
        // then A calls B, B calls A, A returns at the guard, and B carries on with its own
        // cleanup.
        blockDeallocation = true;
        if (siblingBulletList != null) {
            for (int i = 0; i < siblingBulletList.size(); i++) {
                if (siblingBulletList.elementAt(i) != null)
                    siblingBulletList.elementAt(i)._deallocateClass();
            }
            siblingBulletList.removeAllElements();
        }
        siblingBulletList = null;
        super._deallocateClass();
        // Cleared at the end so the flag is not left set on this object.
        blockDeallocation = false;
    }

    private void readConfigFile() {
        if (config == null) config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/WideGun.csv");
    }

    public static WideGunBullet generateWideGunBullet(BulletData data) {

        // pool must be non-null when this runs; this class only ever assigns it null. A null
        // result means the pool is exhausted, and the caller gets null after the message is shown.
        WideGunBullet bullet = (WideGunBullet) pool.newObject(WideGunBullet.class);
        if (bullet == null) {
            Bullet.showBulletPoolEmptyMsg("WideGunBullet");
            return null;
        }
        bullet.initialize(data);
        // Registered in both the entity list and gameObjects, so it is updated and drawn like
        // other map objects.
        PolygonMap.getInstance().addToEntityList(bullet);
        PolygonMap.getInstance().gameObjects.addElement(bullet);


        return bullet;
    }

    @Override
    public void paintBullet(PolygonSpriteBatch polySpriteBatch, Point cameraPoint) {
        SpineSkeleton.paint(polySpriteBatch, animation.skeletonAnimation.skeleton, cameraPoint);
    }

    @Override
    public void updateBullet() {
        BulletUtils.translate(this);
        // Spine's single-argument Bone.setScale sets both axes, so the skeleton is scaled
        // uniformly by the bullet's horizontal scale.
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX());
    }

    @Override
    public void setHasRegisteredForAccuracy(boolean _hasRegisteredForAccuracy) {

        // Siblings have their field written directly instead of through this method, so the change
        // reaches one level and never loops back through the links.
        hasRegisteredForAccuracy = _hasRegisteredForAccuracy;
        if (siblingBulletList != null) {
            for (int i = 0; i < siblingBulletList.size(); i++) {
                WideGunBullet bullet = siblingBulletList.elementAt(i);
                if (bullet != null)
                    bullet.hasRegisteredForAccuracy = _hasRegisteredForAccuracy;
            }
        }

    }

    @Override
    public void onCollisionFirstHit(GameObject other) {
    }

    @Override
    public void onCollisionBullet(GameObject other) {
    }

    @Override
    public void onGroundCollision(Collision collidingPoly) {

    }

    @Override
    public void onObstacleCollision(GameObject obstacle) {

    }

    @Override
    public void animationEvent(int trackIndex, float time, String event) {

    }

    @Override
    public void animationStateComplete(int animReference) {
    }

    public void initialize(BulletData data) {
        initialize();
        readBulletData(data);

        // Resetting to the setup pose first keeps bone transforms from a previous use of this
        // pooled instance out of the new animation.
        animation.skeletonAnimation.skeleton.setToSetupPose();

        // isCritical, as filled in by readBulletData, chooses between the normal and critical
        // animation and impact effect.
        int animState = isCritical ? data.criticalAnimationState : data.animationState;
        int impactVFX = isCritical ? data.criticalImpactVFX : data.impactVFX;

        animation.setState(animState, true, -1);
        animation.updateFrame();

        bulletImpactVFX = impactVFX;
        // Hit points start equal to damage.
        currentHP = maxHP = damage;
        movementSpeed = data.isCritical ? config.chargedSpeed : config.speed;
        setRemove(false);
        this.damagedObject.clear();

        // Bounds are refreshed before collision.update so the hit box matches the new pose and
        // position.
        updateObjectBounds();
        collision.update();

        collision.setCollisionLayer("playerBullet");
        this.postInitialize(data);
        // Sibling links from a previous shot are dropped here, so setSiblingBullets has to be
        // called after initialize for each new group.
        if (siblingBulletList != null)
            siblingBulletList.removeAllElements();


    }

    @Override
    public void onBulletDie() {

    }

    @Override
    public void onDestroy() {
        pool.reclaimObject(this);
    }


    /**
     * The overloads append only non-null bullets, never clear the list first, and never add the
     * reverse link, so every bullet in a group needs its own call.
     */
    public void setSiblingBullets(WideGunBullet bullet1, WideGunBullet bullet2) {
        if (siblingBulletList == null) siblingBulletList = new ArrayList<WideGunBullet>();
        if (bullet1 != null) siblingBulletList.addElement(bullet1);
        if (bullet2 != null) siblingBulletList.addElement(bullet2);
    }

    public void setSiblingBullets(WideGunBullet bullet1) {
        if (siblingBulletList == null) siblingBulletList = new ArrayList<WideGunBullet>();
        if (bullet1 != null) siblingBulletList.addElement(bullet1);
    }

    public void setSiblingBullets(WideGunBullet bullet1, WideGunBullet bullet2, WideGunBullet bullet3, WideGunBullet bullet4) {
        if (siblingBulletList == null) siblingBulletList = new ArrayList<WideGunBullet>();
        if (bullet1 != null) siblingBulletList.addElement(bullet1);
        if (bullet2 != null) siblingBulletList.addElement(bullet2);
        if (bullet3 != null) siblingBulletList.addElement(bullet3);
        if (bullet4 != null) siblingBulletList.addElement(bullet4);
    }
}
