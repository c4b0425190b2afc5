/*
 * Pooled boss laser that grows horizontally until it reaches ground, stays there for a fixed time,
 * then shrinks away. initialize resets the X scale to 0.1 and sets direction to 1. Each
 * updateBullet then adds direction times 0.1 to the X scale and copies the scale onto the
 * skeleton's root bone. checkForTerrain probes just below the laser. The first ground hit stops
 * growth, starts the 1.5 second waitTimer and spawns a ground impact effect. When the timer fires,
 * direction turns to -1, and once the scale falls below 0.1 the laser is killed and later
 * reclaimed by the pool. It damages only the player, on contact with the body collider, and is
 * never removed by hitting the player.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class WallMachineBossLaser extends Bullet {
    /**
     * Shared pool of lasers; generateBullet dereferences it, so it must be assigned after
     * _initStatic sets it to null.
     */
    public static ObjectPool pool;
    /**
     * Both the starting X scale and the per-update change, e.g. 0.1 becomes 0.2, 0.3, … while
     * growing.
     */
    public float alteringFactor;
    /**
     * Growth sign applied each update: 1 grows, 0 holds, -1 shrinks.
     */
    public byte direction;
    boolean blockDeallocation = false;
    public float maxScale;
    private Timer waitTimer;
    private AdditiveVFX groundImpact;
    private boolean isImpactVFXPlayed;

    public WallMachineBossLaser() {
        super(614, Constants.Bullet.TYPE_ENEMY_BULLET);
        animation = new SkeletonAnimation(this, BitmapCacher.AdditiveVFXResource);
        if (animation.skeletonAnimation != null) {
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }
        // Collision follows the Spine skeleton's shape, so the hit area widens and narrows with
        // the scaled root bone.
        collision = new CollisionSpine(animation.skeletonAnimation.skeleton);
        isAdditiveAnim = true;
    }

    public static void _initStatic() {
        pool = null;
    }

    public static void _deallocateStatic() {
        if (pool != null) {
            // Every non-null pooled instance is deallocated before its list is cleared and the
            // pool freed.
            Object[] objectArray = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList array = (ArrayList) objectArray[i];
                for (int j = 0; j < array.size(); j++) {
                    if (array.elementAt(j) != null) {
                        ((WallMachineBossLaser) array.elementAt(j))._deallocateClass();
                    }
                }
                array.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static WallMachineBossLaser generateBullet(BulletData bulletData) {
        WallMachineBossLaser bullet = (WallMachineBossLaser) pool.newObject(WallMachineBossLaser.class);
        if (bullet == null) {
            showBulletPoolEmptyMsg("WallMachineBossLaser");
            return bullet;
        }
        bullet.initialize(bulletData);
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), bullet, null);
        return bullet;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;

        // While the flag is set, nested calls return early, so the timer and impact effect are
        // freed only once.
        blockDeallocation = true;
        if (waitTimer != null)
            waitTimer._deallocateClass();
        waitTimer = null;

        if (groundImpact != null)
            groundImpact._deallocateClass();
        groundImpact = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    public void initialize(BulletData bulletData) {
        initialize();

        readBulletData(bulletData);
        owner = bulletData.owner;
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(bulletData.animationState, false, -1);
        // The skeleton is flipped horizontally, which sets which side the laser extends toward as
        // its X scale grows.
        animation.skeletonAnimation.skeleton.setFlipX(true);
        bulletImpactVFX = bulletData.impactVFX;
        alteringFactor = 0.1f;
        // Starting at exactly alteringFactor keeps the laser alive on its first update, because
        // the death test uses strict less-than.
        this.setScale(alteringFactor, this.getScaleY());
        animation.updateFrame();
        maxHP = 999.0f;
        maxScale = 3.0f;
        this.currentHP = maxHP;
        collision.update();
        updateObjectBounds();
        // This layer, together with killBulletOnPlayerCollision being false, lets the laser keep
        // hitting instead of being consumed on contact.
        collision.setCollisionLayer("enemyBulletNonDestroyable");
        hide =false;
        setRemove(false);
        direction =1;
        isImpactVFXPlayed = false;
        doesShockDamage = true;
        postInitialize(bulletData);
        // A fresh timer is created on every initialize; it only starts counting once playImpactVFX
        // activates it.
        waitTimer = new Timer(1.5f);
        killBulletOnPlayerCollision = false;


    }

    @Override
    public void updateObjectBounds(){
        // Bounds come from the Spine collision, so they follow the current scale rather than a
        // fixed box.
        left = collision.getLeft();
        right = collision.getRight();
        top = collision.getTop();
        bottom = collision.getBottom();
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
        drawString(polygonSpriteBatch,  "" +currentHP,0,cameraPoint);
    }


    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraPoint);
    }

    @Override
    public void updateBullet() {
        // Grows until ground is hit, holds for the wait timer, then shrinks and dies
        if(waitTimer.update(deltaTime)) {
            // The hold is over: shrinking starts and the timer is deactivated so it does not fire
            // again.
            direction = -1;
            waitTimer.deactivate();
        }
        else if(this.getScaleX() < alteringFactor){
            // Zeroing direction makes the setScale below leave the scale unchanged on the frame
            // the laser is killed.
            direction =0;
            killBullet();
        }
        this.setScale(this.getScaleX()+ (alteringFactor*direction), this.getScaleY());
        // The scale is copied onto the root bone so the drawn skeleton and its collision match the
        // bullet's scale.
        animation.skeletonAnimation.skeleton.getRootBone().setScale(this.getScaleX(), this.getScaleY());
    }

    @Override
    public boolean onCollision(GameObject gameObject) {
        if(gameObject.ID == Constants.ID_PLAYER){
            Player player = ((Player)gameObject);
            // A ninja-jumping player is ignored entirely, and damage needs the body collider
            // touched; returning false in every case leaves the laser in place.
            if(player.isNinjaJumping ) return false;
            if (player.isBodyColliderTouched()){
                damageObject(gameObject);
            }
        }
        return false;
    }

    @Override
    public void onBulletDie() {
        hide = true;
    }

    @Override
    public void onDestroy() {
        pool.reclaimObject(this);
    }

    @Override
    public void checkForTerrain() {

        float x = position.x;
        // The probe point sits 60 units below the parallax-adjusted bottom, so ground is detected
        // just before the laser reaches it.
        float y = getBottomWithParallax() + 60;
        CollisionPoly p = PolygonMap.getInstance().isCollision(x, y);

        if (p == null || p.ignoreBullets) {
            if(isImpactVFXPlayed ) {
                // With no ground under the probe, an effect already playing is allowed one more
                // cycle to finish.
                if (groundImpact != null) groundImpact.animation.setTotalCyclesToComplete(1);
            }
        } else {
            if (!isImpactVFXPlayed) {
                // The effect is placed on the polygon's top edge at the laser's x, not at the
                // probe point.
                playImpactVFX(x, p.getTop());
            }
        }
    }

    private void playImpactVFX(float x, float y){
        // Stopping growth and starting the timer here is what switches the laser from growing to
        // holding.
        direction = 0;
        waitTimer.activate();
        isImpactVFXPlayed = true;
        groundImpact = AdditiveVFX.createAdditiveVFX(bulletImpactVFX, x , y, -1, this);
    }

    @Override
    public void onAdditiveVFXComplete(AdditiveVFX vfx, int trackIndex) {
        // Clearing the flag means a later terrain check that still finds ground calls
        // playImpactVFX again.
        isImpactVFXPlayed = false;
    }

    /**
     * Overridden empty, so removal is driven only through killBullet and onDestroy.
     */
    @Override
    public void checkForRemove() {

    }

    @Override
    public void onCollisionBullet(GameObject gameObject) {

    }

    @Override
    public void onCollisionFirstHit(GameObject gameObject) {

    }

    @Override
    public void onObstacleCollision(GameObject gameObject) {

    }

    @Override
    public void onGroundCollision(Collision collisionData) {

    }

    @Override
    public void animationEvent(int in, float time, String event) {

    }

    @Override
    public void animationStateComplete(int state) {

    }
}
