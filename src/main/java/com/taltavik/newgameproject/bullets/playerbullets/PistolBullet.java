/*
 * Runs the pistol's pooled player bullet, which moves straight along its velocity and flies at a
 * single configured speed whether or not the shot is critical. generatePistolBullet takes an
 * instance from the shared static pool, resets it through initialize and adds it to the map's
 * entity and game-object lists. onDestroy returns it to the pool. HP comes from the config rather
 * than from the shot's damage. When the bullet dies, it is only flagged for removal.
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

public class PistolBullet extends Bullet
{

    /**
     * Shared config for all instances, loaded from Pistol.csv; it supplies the speed and maxHP
     * used by initialize.
     */
    public static ConfigrationAttributes config;

    /**
     * Shared instance pool; it must be assigned before generatePistolBullet runs, because that
     * method uses it directly.
     */
    public static ObjectPool pool;

    public PistolBullet()
    {
        super(Constants.Bullet.PISTOL, Constants.Bullet.TYPE_PLAYER_BULLET);
        // The config must exist before setCommomConfigValues reads it.
        readConfigFile();
        setCommomConfigValues(config);
        animation = new SkeletonAnimation(this, BitmapCacher.playerBulletResource);
        this.collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
        collision.setCollisionLayer("playerBullet");
        this.gunType = 1;
    }

    /**
     * Builds a bullet at a given position with its own Point copy of the velocity, so later
     * changes to the caller's Point do not move this bullet.
     */
    private PistolBullet(float x, float y, Point velocity) {
        super(Constants.Bullet.PISTOL, Constants.Bullet.TYPE_PLAYER_BULLET, x, y);
        this.velocity = new Point(velocity);

        readConfigFile();
    }

    /**
     * Releases the config, then every non-null pooled instance in each category list, then the
     * pool; both statics end null.
     */
    public static void _deallocateStatic() {

        if (config != null) config._deallocateClass();
        config = null;

        if (pool != null) {
            Object[] byCategoryList = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList<PistolBullet> list = (ArrayList<PistolBullet>) byCategoryList[i];
                for (int j = 0; j < list.size(); j++) {
                    if (list.elementAt(j) != null) list.elementAt(j)._deallocateClass();
                }
                list.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static void _initStatic() {
        // Any existing pool is released through deallocatePool before the statics are cleared.
        deallocatePool(pool, PistolBullet.class);
        config = null;
        pool = null;
        config = null;
        pool = null;
        config = null;
        pool = null;
        config = null;
        pool = null;
    }

    /**
     * Returns null after showing a message when the pool is empty, so callers must check the
     * result.
     */
    public static PistolBullet generatePistolBullet(BulletData bulletData) {
        PistolBullet bullet = (PistolBullet) pool.newObject(PistolBullet.class);

        if (bullet == null) {
            showBulletPoolEmptyMsg("PistolBullet");
            return null;
        }

        bullet.initialize(bulletData);
        PolygonMap.getInstance().entities.addElement(bullet);
        PolygonMap.getInstance().gameObjects.addElement(bullet);

        return bullet;
    }

    boolean blockDeallocation = false;

    @Override
    public void _deallocateClass() {
        // Re-entrancy guard so a callback from the base teardown returns at once; the flag is
        // cleared afterwards so the instance can be released again after reuse.
        if (blockDeallocation) return;
        blockDeallocation = true;


        super._deallocateClass();

        blockDeallocation = false;
    }

    @Override
    public void onGroundCollision(Collision collision) {

    }

    private void readConfigFile() {
        if (config == null) {
            config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/Pistol.csv");
        }
    }

    public void paintBullet(PolygonSpriteBatch polyBatch, Point cPoint) {
        SpineSkeleton.paint(polyBatch, animation.skeletonAnimation.skeleton, cPoint);
    }

    @Override
    public void updateBullet() {
        BulletUtils.translate(this);
    }

    public void onBulletDie() {
        // Dying only flags the bullet for removal; the pool reclaims it later through onDestroy.
        this.setRemove(true);
    }

    public void initialize(BulletData bulletData)
    {
        initialize();
        readBulletData(bulletData);
        // Resetting to the setup pose clears any pose left from the instance's previous use.
        animation.skeletonAnimation.skeleton.setToSetupPose();
        int animationState;
        int capturedImpactVFX;
        // Critical shots take the critical animation and impact effect, and other shots take the
        // regular ones.
        if (isCritical) {
            animationState = bulletData.criticalAnimationState;
            capturedImpactVFX = bulletData.criticalImpactVFX;
        } else {
            animationState = bulletData.animationState;
            capturedImpactVFX = bulletData.impactVFX;
        }

        animation.setState(animationState, true, -1);
        animation.updateFrame();
        this.bulletImpactVFX = capturedImpactVFX;

        // HP and speed come straight from the config and do not depend on damage or on whether the
        // shot is critical.
        maxHP = currentHP = config.maxHP;
        this.movementSpeed = config.speed;
        this.setRemove(false);
        damagedObject.clear();
        updateObjectBounds();
        // The box is refreshed so it matches the new pose before the first frame.
        this.collision.update();
        this.collision.setCollisionLayer("playerBullet");

        postInitialize(bulletData);
    }

    @Override
    public void onDestroy()
    {
        // Hands the instance back to the shared pool for reuse.
        pool.reclaimObject(this);
    }

    @Override
    public void animationEvent(int i, float v, String s)
    {

    }

    @Override
    public void onObstacleCollision(GameObject gameObject)
    {

    }

    //callback
    @Override
    public void animationStateComplete(int trackIndex)
    {

    }

    @Override
    public void onCollisionFirstHit(GameObject gameObject)
    {

    }

    @Override
    public void onCollisionBullet(GameObject gameObject)
    {

    }
}
