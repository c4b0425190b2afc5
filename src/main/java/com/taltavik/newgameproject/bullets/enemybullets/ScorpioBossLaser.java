/*
 * Pooled boss laser whose width grows, holds and shrinks, pinned to a bone of its owner.
 * generateBullet takes an instance from the pool, arms a hold timer with startEffectTime and
 * registers it with the PolygonMap. Each updateBullet snaps the position to moveWithBone, steps
 * the X scale by alteringFactor in the current direction and copies the scale onto the skeleton
 * root bone. Its collider is built from the skeleton, so the hit area follows that scale.
 * checkForTerrain creates one ground-impact effect where the laser meets terrain and removes it
 * when the terrain goes away. onBulletDie and _deallocateClass release that effect.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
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
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

public class ScorpioBossLaser extends Bullet {

    public static ObjectPool pool;
    /**
     * Upper limit of the X scale; initialize sets it to 3.0.
     */
    public float maxScale;
    /**
     * Step size per update and also the starting scale; once the scale falls below it while
     * shrinking, the laser is killed.
     */
    public float alteringFactor;
    boolean blockDeallocation = false;
    /**
     * Counts how long the laser holds at maxScale; it is re-armed with startEffect on every reuse.
     */
    private final Timer waitTimer;
    /**
     * 1 while growing or holding, -1 while shrinking, 0 once killed; getDirection exposes it.
     */
    private int direction;
    private AdditiveVFX groundImpact;
    private boolean isImpactVFXPlayed;
    /**
     * May be null, in which case the position stays where readBulletData left it.
     */
    private Bone moveWithBone;

    public ScorpioBossLaser() {
        super(Constants.Bullet.ENEMY_SCORPIO_BOSS_LASER, Constants.Bullet.TYPE_ENEMY_BULLET);
        animation = new SkeletonAnimation(this, BitmapCacher.AdditiveVFXResource);
        if (animation.skeletonAnimation != null)
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        collision = new CollisionSpine(animation.skeletonAnimation.skeleton);
        isAdditiveAnim = true;
        waitTimer = new Timer(1.0f);
    }

    public static void _initStatic() {
        pool = null;
        pool = null;
        pool = null;
        deallocatePool(pool, ScorpioBossLaser.class);
        pool = null;
    }

    public static void _deallocateStatic() {
        if (pool != null) {
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList objectList = (ArrayList) pool.objects.getAllValues()[i];
                for (int j = 0; j < objectList.size(); j++) {
                    if (objectList.elementAt(j) != null) {
                        ((ScorpioBossLaser) objectList.elementAt(j))._deallocateClass();
                    }
                }
                objectList.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    /**
     * Returns null when the pool is empty, so callers must check before using it.
     */
    public static ScorpioBossLaser generateBullet(BulletData bulletData, float startEffectTime, Bone moveWithBone) {
        ScorpioBossLaser scorpioBossLaser = (ScorpioBossLaser) (pool.newObject(ScorpioBossLaser.class));

        if (scorpioBossLaser == null) {
            showBulletPoolEmptyMsg("ScorpioBossLaser");
            return scorpioBossLaser;
        }
        scorpioBossLaser.initialize(bulletData, startEffectTime, moveWithBone);

        //Add to PolygonMap
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), scorpioBossLaser, null);
        return scorpioBossLaser;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        // The ground-impact effect is freed before the base class, and the field is nulled so a
        // later reuse cannot touch the freed object.
        if (groundImpact != null) groundImpact._deallocateClass();
        groundImpact = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void onCollisionFirstHit(GameObject other) {

    }

    public void initialize(BulletData bulletData, float startEffect, Bone moveWithBone) {
        initialize();
        readBulletData(bulletData);
        // Keep the bone reference; updateBullet reads its world position on every update.
        this.moveWithBone = moveWithBone;
        this.owner = bulletData.owner;
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(bulletData.animationState, false, -1);
        animation.skeletonAnimation.skeleton.setFlipX(true);
        bulletImpactVFX = bulletData.impactVFX;
        alteringFactor = 0.1f;
        waitTimer.reInitialize(startEffect);
        waitTimer.activate();
        // Start at the smallest step, for example 0.1 wide, keeping the current Y scale.
        setScale(alteringFactor, getScaleY());

        animation.updateFrame();
        // Fixed HP of 999, not read from any config.
        maxHP = 999;
        maxScale = 3.0f;
        currentHP = maxHP;

        // The collider is refreshed before bounds are copied from it, because updateObjectBounds
        // reads collision edges directly.
        collision.update();
        updateObjectBounds();
        collision.setCollisionLayer("enemyBulletNonDestroyable");

        hide = false;
        setRemove(false);
        direction = 1;
        doesShockDamage = true;
        killBulletOnPlayerCollision = false;
        postInitialize(bulletData);
    }

    @Override
    public void updateObjectBounds() {
        left = collision.getLeft();
        right = collision.getRight();
        top = collision.getTop();
        bottom = collision.getBottom();
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
        drawString(polygonSpriteBatch, "" + currentHP, 0, cameraPoint);
    }

    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
        // Draws through the collider's paint method rather than painting the skeleton directly.
        collision.paint(polygonSpriteBatch, cameraPoint);
    }

    @Override
    public void updateBullet() {
        if (moveWithBone != null) {
            position.set(moveWithBone.getWorldX(), moveWithBone.getWorldY());
        }
        // Trace: from 0.1, adding 0.1 per update reaches 3.0 after about 29 updates. The scale is
        // clamped back to 3.0 at the top of each update while the timer runs, then raised again by
        // the step below. When the timer fires, direction turns to -1 and the scale falls 0.1 per
        // update.
        if (getScaleX() >= maxScale) {
            setScale(maxScale, getScaleY());
            if (waitTimer.update(deltaTime)) {
                direction = -1;
            }
        } else if (getScaleX() < alteringFactor) {
            direction = 0;
            killBullet();
        }

        setScale(getScaleX() + alteringFactor * direction, getScaleY());
        // Copies the scale onto the root bone so the drawn skeleton and the spine collider both
        // take the new width.
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());
    }

    @Override
    public void checkForTerrain() {
        float cx = position.x;
        // Probes a single point: the laser's x at its parallax-adjusted bottom.
        float cy = getBottomWithParallax();
        CollisionPoly collidedTerrain = PolygonMap.getInstance().isCollision(cx, cy);
        if (collidedTerrain == null || collidedTerrain.ignoreBullets) {
            // The effect is removed only when there is no terrain at all. Terrain flagged
            // ignoreBullets leaves an existing effect in place.
            if (isImpactVFXPlayed == true && groundImpact != null && collidedTerrain == null) {
                groundImpact.setRemove(true);
                groundImpact = null;
                isImpactVFXPlayed = false;
            }
            return;
        }

        float groundPosition = collidedTerrain.getTop();
        // The flag makes sure only one effect exists at a time while the laser keeps touching the
        // ground.
        if (!isImpactVFXPlayed)
            playImpactVFX(cx, groundPosition);
    }

    @Override
    public void checkForRemove() {
    }

    private void playImpactVFX(float cx, float cy) {
        isImpactVFXPlayed = true;
        groundImpact = AdditiveVFX.createAdditiveVFX(bulletImpactVFX, cx, cy, -1, this);
    }

    @Override
    public void onAdditiveVFXComplete(AdditiveVFX additiveVFX, int id) {
        // Clearing the flag lets the next checkForTerrain call create a new effect if the laser
        // still touches the ground.
        isImpactVFXPlayed = false;
    }

    @Override
    public void animationStateComplete(int state) {

    }

    @Override
    public void onGroundCollision(Collision other) {

    }

    @Override
    public boolean onCollision(GameObject other) {
        // The player is hit only when not ninja-jumping and when its body collider is touched; the
        // checks go through ViewGameplay.playerQuery instead of a cast.
        if (other.ID == Constants.ID_PLAYER && !ViewGameplay.playerQuery.isNinjaJumping(other) && ViewGameplay.playerQuery.isBodyColliderTouched(other)) {
            damageObject(other);
        }
        return false;
    }

    public void paintB(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
        // Draws the current direction and X scale as text, 150 units to the right of the laser.
        Bitmap.drawString(polygonSpriteBatch, "dir: " + direction + " sc: " + getScaleX(), position.x + 150, position.y, cameraPoint);
    }

    @Override
    public void onObstacleCollision(GameObject other) {

    }

    @Override
    public void onBulletDie() {
        hide = true;
        // Releases the impact effect and clears the flag, so a reused instance starts with no
        // effect.
        if (groundImpact != null)
            groundImpact.setRemove(true);
        groundImpact = null;
        isImpactVFXPlayed = false;
    }

    @Override
    public void onDestroy() {
        pool.reclaimObject(this);
    }

    @Override
    public void onCollisionBullet(GameObject other) {

    }

    public int getDirection() {
        return direction;
    }


    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }
}
