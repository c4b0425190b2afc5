/*
 * Pooled enemy projectile that climbs until it passes the top edge of the camera rectangle and
 * then spawns an activated sniper marker at a stored target point. generateMissile takes an
 * instance from the shared pool, initializes it from BulletData and registers it with the map.
 * updateBullet moves it each frame and fires the marker once it leaves view, and onDestroy hands
 * it back to the pool for reuse. The static pool is cleared by _initStatic and torn down by
 * _deallocateStatic, and it must be assigned before generateMissile runs, which dereferences it
 * directly.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.newgameproject.enemies.SniperMarker;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.SpineSkeleton;

/**
 * Missile that flies up out of the camera view and then places a sniper marker at its target point
 */
public class AirTargetMissiles extends Bullet {

    /**
     * Shared by every instance; holds the reusable missiles that generateMissile draws from and
     * onDestroy returns to.
     */
    public static ObjectPool pool;
    /**
     * Re-entry guard so a nested call back into _deallocateClass during super._deallocateClass
     * returns at once instead of freeing targetPt twice.
     */
    boolean blockDeallocation = false;
    /**
     * Allocated once per instance and overwritten by initialize on each reuse, so a pooled missile
     * keeps the same Point object.
     */
    private Point targetPt;

    public AirTargetMissiles() {
        super(612, Constants.Bullet.TYPE_ENEMY_BULLET);

        animation = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource);
        if (animation.skeletonAnimation != null) {
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }

        targetPt = new Point();
    }

    public static void _initStatic() {
        pool = null;
    }

    public static void _deallocateStatic() {
        if (pool != null) {
            // Each value in the pool's map is a list of pooled instances; every non-null entry is
            // freed before the list is emptied.
            Object[] objects = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList objects1 = (ArrayList) objects[i];
                for (int i1 = 0; i1 < objects1.size(); i1++) {
                    if (objects1.elementAt(i1) != null) {
                        ((AirTargetMissiles) objects1.elementAt(i1))._deallocateClass();
                    }
                }
                objects1.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static AirTargetMissiles generateMissile(BulletData data) {
        // A null result means the pool has nothing to give; the caller then gets null and must
        // handle it.
        AirTargetMissiles missile = (AirTargetMissiles) pool.newObject(AirTargetMissiles.class);
        if (missile == null) {
            Bullet.showBulletPoolEmptyMsg("AirTargetMissiles");
            return null;
        }
        missile.initialize(data);
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), missile, null);
        return missile;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;

        // After this the instance has no target point, so a deallocated missile must not be
        // initialized again.
        if (targetPt != null) targetPt._deallocateClass();
        targetPt = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    public void initialize(BulletData data) {

        super.initialize();
        readBulletData(data);

        // Chosen even when an explicit target is given, because only the (0, 0) case below reads
        // it.
        Player player = ViewGameplay.playerQuery.getRandomPlayer();

        // The given target is used unless both coordinates are zero. A target of (0, 0) falls
        // back to the random player's position.
        if (data.targetX != 0 || data.targetY != 0) {
            targetPt.set(data.targetX, data.targetY);
        } else {
            targetPt.set(player.position.x, player.position.y);
        }

        setAnim();
        updateObjectBounds();

        movementSpeed = data.movementSpeed;
        // Scales the velocity already set before this line by the speed, e.g. (0, -1) with speed 8
        // becomes (0, -8).
        velocity.set(velocity.x * movementSpeed, velocity.y * movementSpeed);

        // A fresh collider is made on every initialize because updateBullet sets collision to null
        // when the missile leaves view.
        collision = new CollisionAABB(this, 0, 0);
        // Placed on the ignoreCollisions layer, which is why all the collision callbacks below are
        // empty.
        this.collision.setCollisionLayer("ignoreCollisions");
        // Pooled instances come back hidden and marked for removal, so both flags are reset here.
        hide = false;
        setRemove(false);
        postInitialize(data);
    }

    private void setAnim() {
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(Constants.BulletState.SNIPER_MARKER_MISSILE, true, -1);
        // Root bone takes the bullet's own scale so the drawn skeleton matches getScaleX and
        // getScaleY.
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());
        animation.updateFrame();
    }

    @Override
    public void paintBullet(PolygonSpriteBatch pbg, Point cameraPoint) {
        SpineSkeleton.paint(pbg, this.animation.skeletonAnimation.skeleton, cameraPoint);
    }

    @Override
    public void updateBullet() {
        BulletUtils.translate(this,1);

        // Fires once the missile's y drops below the camera rectangle's y; because setRemove(true)
        // follows, the marker is created only on this frame.
        if (this.position.y < CameraController.getCameraRectY()) {
            collision = null;
            hide = true;
            setRemove(true);
            createSniperMarker();
        }
    }

    @Override
    public void animationStateComplete(int state) {

    }

    private void createSniperMarker() {
        EntityMapInfo entityMapInfo = new EntityMapInfo();
        entityMapInfo.name = "SniperMarkerSingle";
        // The third component is the random player's draw order plus one; getRandomPlayer is
        // called again here, so it may pick a different player than initialize did.
        entityMapInfo.position = new float[]{targetPt.x, targetPt.y, ViewGameplay.playerQuery.getRandomPlayer().drawOrder + 1};
        entityMapInfo.rotation = new float[]{0, 0, 0};
        entityMapInfo.scale = new float[]{1, 1, 0};
        entityMapInfo.tintColor = new float[]{1, 1, 1, 1};
        entityMapInfo.attributes = new DictionaryKeyValue();
        SniperMarker sniperMarker = new SniperMarker(2, entityMapInfo);
        // Set directly so the marker starts active as soon as it is added to the map.
        sniperMarker.isActivated = true;
        EntityCreatorAlphaGuns2.addToList(PolygonMap.getInstance(), sniperMarker, sniperMarker.entityMapInfo.name, sniperMarker.entityMapInfo.attributes);
    }

    @Override
    public void onCollisionFirstHit(GameObject other) {
    }

    @Override
    public void onCollisionBullet(GameObject other) {

    }

    @Override
    public void onBulletDie() {

    }

    @Override
    public void onGroundCollision(Collision collision) {
    }

    @Override
    public void onObstacleCollision(GameObject other) {

    }

    @Override
    public void onDestroy() {
        // Returns this instance to the shared pool so a later generateMissile call can reuse it.
        pool.reclaimObject(this);
    }

    @Override
    public void animationEvent(int trackIndex, float normalizedTime, String eventName) {

    }
}
