/*
 * Pooled enemy missile that flies in a straight line toward a SniperMarker and detonates on it.
 * generateMissile takes an instance from the static pool, aims it at the marker and registers it
 * with the map's entity and collision lists. Each update moves it and checks whether the marker is
 * within movementSpeed. When it is, the missile snaps onto the marker, dies, spawns an explosion
 * and flags the marker for removal. Its collision layer ignores collisions, so the empty collision
 * callbacks never matter, and onDestroy returns the instance to the pool.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.Vector2;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.newgameproject.enemies.SniperMarker;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class SniperMarkerMissile extends Bullet {
    /**
     * Shared pool of missiles; it is null after _initStatic and must be assigned before
     * generateMissile runs, which dereferences it.
     */
    public static ObjectPool pool;
    private SniperMarker marker;
    /**
     * Guards _deallocateClass against re-entry, since deallocating the marker or the superclass
     * may lead back into this method.
     */
    boolean blockDeallocation = false;

    private final int explosionWidth;
    private final int explosionHeight;
    private VFXData blastVFX;

    public SniperMarkerMissile() {
        super(Constants.Bullet.SNIPER_MARKER_MISSILE, Constants.Bullet.TYPE_ENEMY_BULLET);

        // setAnim later uses skeletonAnimation without a null check, so only the bone lookup here
        // tolerates a missing skeleton.
        animation = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource);
        if (animation.skeletonAnimation != null) {
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }
        collision = new CollisionAABB(this, 0, 0);
        blastVFX = VFXData.parse("timelineFX/air/enemyChaserImpact");
        explosionWidth = 82;
        explosionHeight = 100;
    }

    public static void _initStatic() {
        pool = null;
    }

    public static void _deallocateStatic() {
        if (pool != null) {
            // Each pool value is a list of instances; every non-null entry is deallocated before
            // its list is cleared and the pool itself freed.
            Object[] objectArray = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList array = (ArrayList) objectArray[i];
                for (int j = 0; j < array.size(); j++) {
                    if (array.elementAt(j) != null) {
                        ((SniperMarkerMissile) array.elementAt(j))._deallocateClass();
                    }
                }
                array.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static SniperMarkerMissile generateMissile(BulletData bulletData, SniperMarker marker, float speed, float maxHP) {
        // A null result means the pool has no free instance; the caller then gets null and no
        // missile is registered.
        SniperMarkerMissile missile = (SniperMarkerMissile) pool.newObject(SniperMarkerMissile.class);
        if (missile == null) {
            showBulletPoolEmptyMsg("SniperMarkerMissile");
            return null;
        }
        missile.initialize(bulletData, marker, speed, maxHP);
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), missile, null);
        return missile;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;

        // The flag stays set while the marker and superclass are torn down, so a nested call
        // returns early instead of freeing twice.
        blockDeallocation = true;
        if (marker != null)
            marker._deallocateClass();
        marker = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public void initialize(BulletData bulletData, SniperMarker marker, float speed, float maxHP) {
        initialize();
        readBulletData(bulletData);
        setAnim();
        updateObjectBounds();
        this.currentHP = maxHP;
        this.maxHP = maxHP;
        this.movementSpeed = speed;
        // setRotation reads marker.position before this.marker is assigned, which is why the
        // marker is passed as an argument.
        setRotation(marker);
        // The ignoreCollisions layer keeps the missile from hitting anything on its way; its only
        // effect comes from the explosion in onBulletDie.
        collision.setCollisionLayer("ignoreCollisions");
        this.marker = marker;
        hide = false;
        setRemove(false);
        postInitialize(bulletData);
    }

    @Override
    public void animationEvent(int in, float time, String event) {

    }

    @Override
    public void animationStateComplete(int state) {

    }

    private void setAnim() {
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(Constants.BulletState.SNIPER_MARKER_MISSILE, false, -1);
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());
        animation.updateFrame();
    }

    private void setRotation(SniperMarker marker) {
        Vector2 v = new Vector2();
        // The offset to the marker is normalised into a unit velocity, e.g. an offset of (30, 40)
        // has magnitude 50 and gives (0.6, 0.8).
        v.x = marker.position.x - position.x;
        v.y = marker.position.y - position.y;
        velocity.x = v.x / Vector2.getMagnitude(v);
        velocity.y = v.y / Vector2.getMagnitude(v);
        // atan2 takes x first here, so the angle is measured from the +y axis: velocity (1, 0)
        // gives 90, and adding 90 makes the rotation 180.
        rotation = (float) Math.toDegrees(Math.atan2(velocity.x, velocity.y)) + 90;
    }

    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraPoint);
    }

    @Override
    public void updateBullet() {
        // Moving first means the range test below sees the position after this step.
        BulletUtils.translate(bullet);
        if (isMarkerInRange()) {
            position.x = marker.position.x;
            position.y = marker.position.y;
            killBullet();
        }
    }

    public boolean isMarkerInRange() {
        // Compares the remaining distance with movementSpeed, e.g. speed 8 and distance 5 returns
        // true, so the missile snaps onto the marker instead of stepping past it.
        return Utility.getDistanceBetweenTwoPoints(marker.position, position) <= movementSpeed;
    }

    @Override
    public void onBulletDie() {
        hide = true;
        // The explosion is placed at the snapped position and sized from the fixed 82 by 100 box,
        // scaled by the marker's explosionScale.
        explode();
        marker.setRemove(true);
    }

    private void explode() {
        explosionFrame.createExplosionFrame(position, explosionWidth, explosionHeight, "enemyExplosion", damage, blastVFX, marker.explosionScale);
    }

    @Override
    public void onDestroy() {
        // Returning the instance to the pool lets generateMissile hand it out again through
        // initialize.
        pool.reclaimObject(this);
    }

    @Override
    public void checkForTerrain() {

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
}
