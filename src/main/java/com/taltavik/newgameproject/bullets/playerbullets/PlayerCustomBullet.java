/*
 * Pooled player bullet that draws a Spine skeleton and moves by the velocity taken from
 * BulletData, optionally under gravity. generateBullet takes a free instance from the static pool,
 * fills it through initialize and registers it in the map's entity and collision lists, and
 * onDestroy hands it back to the pool. Each instance builds two skeleton animations once, an
 * additive one and a plain one, and every spawn picks one of them and re-reads the impact bone
 * from it. The pool must be non-null before generateBullet is called; _deallocateStatic frees
 * every pooled bullet and then the pool.
 */
package com.taltavik.newgameproject.bullets.playerbullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Animation;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class PlayerCustomBullet extends Bullet {

    /**
     * Plain skeleton kept apart from the current animation so it survives while animation points
     * at additiveAnimation; only this one is freed by this class's own _deallocateClass.
     */
    private Animation nonVFXAnim;
    public boolean applyGravity = false;
    public static ObjectPool pool;
    /**
     * Re-entry guard: true while _deallocateClass runs, so a nested call back into it returns at
     * once.
     */
    boolean blockDeallocation = false;

    public PlayerCustomBullet() {
        super(Constants.Bullet.PLAYER_CUSTOM_BULLET, Constants.Bullet.TYPE_PLAYER_BULLET);
        additiveAnimation = new SkeletonAnimation(this, BitmapCacher.AdditiveVFXResource);
        // Both skeletons are built once per instance and reused by every later spawn from the
        // pool; the plain one is the starting animation.
        this.nonVFXAnim = animation = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource);
        //read impact bone
        if (this.animation.skeletonAnimation != null)
            this.impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
    }

    public static void _initStatic() {
        pool = null;
    }

    public static void _deallocateStatic() {
        if (pool != null) {
            // Each pool value is cast to a list of bullets; every non-null bullet in each list is
            // freed and the list emptied before the pool itself is freed.
            Object[] drawOrder = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList<PlayerCustomBullet> bulletPlayerBullets = (ArrayList<PlayerCustomBullet>) drawOrder[i];
                for (int j = 0; j < bulletPlayerBullets.size(); j++) {
                    if (bulletPlayerBullets.elementAt(j) != null) {
                        bulletPlayerBullets.elementAt(j)._deallocateClass();
                    }
                }
                bulletPlayerBullets.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static PlayerCustomBullet generateBullet(BulletData data) {
        PlayerCustomBullet bullet = (PlayerCustomBullet) pool.newObject(PlayerCustomBullet.class);
        // A null result means the pool has no free instance; the caller gets null and nothing is
        // added to the map.
        if (bullet == null) {
            Bullet.showBulletPoolEmptyMsg("PlayerCustomBullet");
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

        if (nonVFXAnim != null) nonVFXAnim._deallocateClass();
        nonVFXAnim = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    public void initialize(BulletData data) {
        // The no-argument base initialize runs before any field is taken from data.
        initialize();

        if (data.isAdditiveAnim) {
            animation = additiveAnimation;
            isAdditiveAnim = true;
        } else {
            animation = nonVFXAnim;
            isAdditiveAnim = false;
        }

        // Setup pose clears bone transforms left by the previous spawn of this pooled instance.
        animation.skeletonAnimation.skeleton.setToSetupPose();
        // The impact bone is read from whichever skeleton this spawn draws.
        impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        // Falls back to the root bone so onBulletDie always has a bone whose world position it can
        // read.
        if (impactVFXBone == null) impactVFXBone = animation.skeletonAnimation.skeleton.getRootBone();

        readBulletData(data);
        // Set after readBulletData, so these values from data are the ones the bullet flies with.
        velocity.set(data.velocityX, data.velocityY);
        this.movementSpeed = data.movementSpeed;

        this.maxHP = this.currentHP = data.maxHP;
        this.applyGravity = data.applyGravity;
        this.bulletImpactVFX = data.impactVFX;
        this.animation.setState(data.animationState, false, -1);
        // The root bone takes the object's scale, and updateFrame applies it before the bounds are
        // computed.
        this.animation.skeletonAnimation.skeleton.getRootBone().setScaleX(this.getScaleX());
        this.animation.skeletonAnimation.skeleton.getRootBone().setScaleY(this.getScaleY());
        animation.updateFrame();
        // Fixed for every spawn, whatever data holds.
        maxVelocityY = 10f;
        damagedObject.clear();
        updateObjectBounds();

        // A new box is made on each spawn because onBulletDie sets collision to null.
        this.collision = new CollisionAABB(this, 0, 0);
        this.collision.setCollisionLayer("playerBullet");

        // Undoes the hidden and removed state a previous death left on this pooled instance.
        hide = false;
        setRemove(false);
        postInitialize(data);
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point cameraPos) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraPos);
    }

    @Override
    public void updateBullet() {
        // Gravity changes the velocity before the move, so this frame's step already uses it.
        if (applyGravity) applyGravity();
        BulletUtils.translate(this);
    }

    @Override
    public void onCollisionBullet(GameObject obj) {

    }

    @Override
    public void onCollisionFirstHit(GameObject obj) {

    }

    @Override
    public void onObstacleCollision(GameObject obj) {

    }

    @Override
    public void onBulletDie() {
        collision = null;
        hide = true;
        // The small blast plays only when no other impact effect is set (no impactVFXData, not yet
        // played, bulletImpactVFX zero) and the bullet is inside objectRemoveRect.
        if (impactVFXData == null && !isImpactPlayed && bulletImpactVFX == 0) {
            if (Utility.isEntityInsideRect(this, PolygonMap.objectRemoveRect))
                VFX.createVFX(VFX.SMALL_BLAST, impactVFXBone.getWorldX(), impactVFXBone.getWorldY(), 1, this);
        }

    }

    @Override
    public void onGroundCollision(Collision obj) {

    }

    @Override
    public void onDestroy() {
        pool.reclaimObject(this);
    }
}
