/*
 * Spawns a pair of pooled enemy energy-ball bullets that sweep along elliptical arcs around a
 * shared center instead of flying straight. generateBullet takes two instances from the static
 * pool, initializes both from the same BulletData, and gives the second a negated angular speed so
 * the two arcs mirror each other. Each frame, updateBullet advances the angle and places the
 * bullet on the ellipse, widening the horizontal radius early in the sweep. The shared static
 * config and pool must be set up before generateBullet runs, and onDestroy hands each instance
 * back to that pool.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpineSkeleton;

public class MagneticBullets extends Bullet {

    public static ConfigrationAttributes configrationAttributes = null;
    public static ObjectPool pool = null;
    /**
     * Angle captured at initialize (-90), used as the reference for how far the bullet has swept.
     */
    float startAngle;
    /**
     * radiusX starts at bulletData.radius and grows during the early sweep; radiusY is half the
     * spawn-to-target distance and stays fixed.
     */
    float radiusX, radiusY;
    Point center;   //Rotating center
    /**
     * Re-entry guard: while a _deallocateClass call is in progress, a nested call on the same
     * instance returns immediately.
     */
    boolean blockDeallocation = false;

    public MagneticBullets() {
        super(Constants.Bullet.ENEMY_ARIEL_AI_MAGNETIC_BULLET, Constants.Bullet.TYPE_ENEMY_BULLET);

        loadConstantsFromConfig();
        setCommomConfigValues(configrationAttributes);
        center = new Point();

        animation = new SkeletonAnimation(this, BitmapCacher.AdditiveVFXResource);

        if (animation.skeletonAnimation != null)
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");

        isAdditiveAnim = true;
    }

    /**
     * Clears the statics so the next constructor reloads the config; pool must be assigned again
     * before generateBullet, which dereferences it.
     */
    public static void _initStatic() {
        configrationAttributes = null;
        pool = null;
    }

    /**
     * Releases the shared config, then deallocates every pooled instance in each per-class list,
     * empties the lists, and finally releases the pool itself.
     */
    public static void _deallocateStatic() {
        if (configrationAttributes != null) {
            configrationAttributes._deallocateClass();
        }
        configrationAttributes = null;

        if (pool != null) {


            Object object[] = pool.objects.getAllValues();
            for (int iterator = 0; iterator < pool.objects.size(); iterator++) {
                ArrayList allObjectList = (ArrayList) object[iterator];
                for (int j = 0; j < allObjectList.size(); j++) {
                    if (allObjectList.elementAt(j) != null) {
                        ((MagneticBullets) allObjectList.elementAt(j))._deallocateClass();
                    }
                }
                allObjectList.removeAllElements();
            }


            pool._deallocateClass();

        }
        pool = null;
    }

    /**
     * Loads the config only once; every constructor calls this, so all instances share the same
     * attributes until _deallocateStatic or _initStatic clears them.
     */
    public static void loadConstantsFromConfig() {
        if (configrationAttributes != null) {
            return;
        }

        configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/BulletMachineGun.csv");
    }

    public static MagneticBullets generateBullet(BulletData bulletData) {
        MagneticBullets bullet1 = (MagneticBullets) pool.newObject(MagneticBullets.class);
        MagneticBullets bullet2 = (MagneticBullets) pool.newObject(MagneticBullets.class);
        // If only one instance was available, it is returned to the pool so a lone half of the
        // pair is neither leaked nor spawned.
        if (bullet1 == null || bullet2 == null) {
            if (bullet1 != null) {
                pool.reclaimObject(bullet1);
            }
            showBulletPoolEmptyMsg("MagneticBullets");
            return null;
        }

        bullet1.initialize(bulletData);
        bullet2.initialize(bulletData);

        // The center is offset by radiusY so the starting angle puts the bullet back on the spawn
        // point: spawn (100, 200) with radiusY 50 gives center (100, 250), and at -90 degrees y =
        // 250 + 50 * sin(-90) = 200.
        bullet1.center.x = bulletData.positionX;
        bullet1.center.y = bulletData.positionY + bullet1.radiusY;
        bullet2.center.x = bullet1.center.x;
        bullet2.center.y = bullet1.center.y;
        // With its angular speed negated, the second bullet sweeps the opposite way, mirroring the
        // first across the vertical line through the center.
        bullet2.movementSpeed *= -1;

        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), bullet1, null);
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), bullet2, null);
        // Only the first bullet is returned, but both are registered and live.
        return bullet1;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        // The center point belongs to this instance and is released along with it.
        if (center != null) {
            center._deallocateClass();
        }
        center = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, point);
        // Also draws a marker at the orbit center on top of the skeleton.
        Bitmap.drawPoint(polygonSpriteBatch, center, point);
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        Bitmap.drawString(polygonSpriteBatch, "" + angle, position, point);
    }

    @Override
    public void updateBullet() {
        angle += movementSpeed * deltaTime;
        // The position is always recomputed from the center, so any velocity-based movement is not
        // used for this bullet.
        position.x = center.x + radiusX * Utility.getCos(angle);
        position.y = center.y + radiusY * Utility.getSin(angle);

        if ((Math.abs(angle - startAngle)) > Math.abs(movementSpeed + 180)) {
            killBullet();
        }
        // For the first 160 degrees of sweep, radiusX grows by 6 every update, so the arc flattens
        // outward; after that the width stays fixed.
        if (Math.abs(angle - startAngle) < 160) {
            radiusX = radiusX + 6;
        }

    }

    public void initialize(BulletData bulletData) {
        super.initialize();
        readBulletData(bulletData);
        animation.skeletonAnimation.skeleton.setToSetupPose();

        bulletImpactVFX = AdditiveVFX.AERIAL_IMPACT;
        animation.setState(AdditiveVFX.AERIAL_ENERGY_BALL, false, -1);
        animation.updateFrame();
        animation.skeletonAnimation.skeleton.getRootBone().setScaleX(getScaleX());
        animation.skeletonAnimation.skeleton.getRootBone().setScaleY(getScaleY());
        // HP comes from the config, and maxHP is set to the same value so the bullet starts at
        // full health.
        this.currentHP = configrationAttributes.maxHP;
        this.maxHP = this.currentHP;

        // The config speed only scales the velocity here; movementSpeed is overwritten below with
        // the angular speed from bulletData.
        movementSpeed = configrationAttributes.speed;
        velocity = new Point(velocity.x * movementSpeed, velocity.y * movementSpeed);
        setRemove(false);
        damagedObject.clear();
        updateObjectBounds();
        collision = new CollisionAABB(this, 0, 0);
        // 0 keeps the current isDestroyable value, 1 makes it destroyable, and any other nonzero
        // value makes it non-destroyable.
        if (bulletData.isDestroyable != 0) {
            isDestroyable = bulletData.isDestroyable == 1;
        }
        if (isDestroyable) {
            collision.setCollisionLayer("enemyBulletDestroyable");
        } else {
            collision.setCollisionLayer("enemyBulletNonDestroyable");
        }
        hide = false;
        angle = -90;
        startAngle = angle;
        radiusX = bulletData.radius;
        // Halving the spawn-to-target distance makes the vertical diameter of the ellipse equal
        // that distance.
        radiusY = Utility.getDistanceBetweenTwoPoints(position.x, position.y, bulletData.targetX, bulletData.targetY) / 2;
        movementSpeed = bulletData.movementSpeed;

        postInitialize(bulletData);
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void checkForTerrain() {
    }

    @Override
    public boolean shouldUpdateObject(Rect updateRect) {
        return true;
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        return true;
    }

    @Override
    public void onDestroy() {
        // Returns this instance to the shared pool for reuse by generateBullet.
        pool.reclaimObject(this);

    }

    @Override
    public void onObstacleCollision(GameObject obstacle) {

    }

    @Override
    public void onCollisionBullet(GameObject bullet) {

    }

    @Override
    public void onGroundCollision(Collision collision) {

    }

    @Override
    public void onCollisionFirstHit(GameObject entity) {

    }

    @Override
    public void onBulletDie() {

    }
}
