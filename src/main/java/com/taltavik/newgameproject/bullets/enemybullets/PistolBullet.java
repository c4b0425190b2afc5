/*
 * Spawns pooled straight-flying enemy pistol bullets. Its attributes come from a config file
 * loaded once into a static field that every instance shares. generateBullet takes an instance
 * from the static pool, resets it through initialize with the given BulletData, and registers it
 * with the map's entity and collision lists. Each frame the bullet is moved through
 * BulletUtils.translate. When the bullet dies it is only hidden, and onDestroy later returns it to
 * the pool.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class PistolBullet extends Bullet {

    public static ConfigrationAttributes configrationAttributes = null;
    public static ObjectPool pool = null;
    /**
     * Re-entry guard: while a _deallocateClass call is in progress, a nested call on the same
     * instance returns immediately.
     */
    boolean blockDeallocation = false;

    public PistolBullet() {
        super(102, Constants.Bullet.TYPE_ENEMY_BULLET);
        
        loadConstantsFromConfig();
        setCommomConfigValues(configrationAttributes);

        animation = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource);
        // The collision box is created once per instance and reused across pool recycles;
        // initialize only changes its layer.
        collision=new CollisionAABB(this,0,0);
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
                        ((PistolBullet) allObjectList.elementAt(j))._deallocateClass();
                    }
                }
                allObjectList.removeAllElements();
            }


            pool._deallocateClass();

        }
        pool = null;
    }

    /**
     * Clears the statics; pool must be assigned again before generateBullet, which dereferences it
     * without a check.
     */
    public static void _initStatic() {
        configrationAttributes = null;
        pool = null;
    }

    /**
     * Returns null after reporting when the pool has no free instance; callers must handle that
     * case.
     */
    public static PistolBullet generateBullet(BulletData bulletData) {
        PistolBullet bullet = (PistolBullet) pool.newObject(PistolBullet.class);
        if (bullet == null) {
            showBulletPoolEmptyMsg("PistolBullet");
            return null;
        }
        bullet.initialize(bulletData);
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), bullet, null);
        return bullet;
    }

    /**
     * Loads the config only once; every constructor calls this, so all instances share the same
     * attributes.
     */
    public static void loadConstantsFromConfig() {
        if (configrationAttributes != null) {
            return;
        }

        configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/BulletPistol.csv");
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public void initialize(BulletData bulletData) {
        // The base reset and readBulletData run first, because the scaling, HP and velocity steps
        // below build on the values they set.
        super.initialize();
        readBulletData(bulletData);
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(Constants.BulletState.SCIFI_BULLET_11_1, false, -1);
        animation.updateFrame();
        animation.skeletonAnimation.skeleton.getRootBone().setScaleX(getScaleX());
        animation.skeletonAnimation.skeleton.getRootBone().setScaleY(getScaleY());
        this.currentHP = configrationAttributes.maxHP;
        this.maxHP = this.currentHP;

        movementSpeed = configrationAttributes.speed;
        // The velocity is scaled in place by the config speed, so a velocity of (0.6, 0.8) with
        // speed 10 becomes (6, 8).
        velocity.set(velocity.x * movementSpeed, velocity.y * movementSpeed);

        setRemove(false);
        damagedObject.clear();
        updateObjectBounds();


        hide = false;

        // Whether the bullet can be destroyed comes only from the config, not from bulletData, and
        // that choice selects the collision layer.
        isDestroyable = configrationAttributes.isDestroyable;
        if (isDestroyable) {
            collision.setCollisionLayer("enemyBulletDestroyable");
        } else {
            collision.setCollisionLayer("enemyBulletNonDestroyable");
        }

        // Runs last so it sees the fully reset state.
        postInitialize(bulletData);
    }

    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, point);
    }

    @Override
    public void updateBullet() {
        BulletUtils.translate(bullet, 1);

    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void onObstacleCollision(GameObject obstacle) {

    }

    @Override
    public void onCollisionBullet(GameObject bullet) {

    }

    @Override
    public void onCollisionFirstHit(GameObject entity) {

    }

    @Override
    public void onGroundCollision(Collision pointResolution) {

    }

    @Override
    public void onBulletDie() {
        // Dying only hides the bullet; onDestroy is where it goes back to the pool.
        hide = true;
    }
    @Override
    public void onDestroy() {
        // Returns this instance to the shared pool for reuse by generateBullet.
        pool.reclaimObject(this);
    }
}
