/*
 * Runs a pooled player bullet that moves straight along its velocity every frame and deals shock
 * damage. generateBullet takes an instance from the shared static pool, resets it through
 * initialize and registers it in the map's entity and game-object lists. onDestroy returns it to
 * the pool. The collision box follows the bullet's Spine skeleton. The static config is loaded
 * once by the first constructor and released with the pool by _deallocateStatic.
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

public class NuclearBlasterBullet extends Bullet
{

    /**
     * Shared config for all instances, loaded from NuclearBlaster.csv; it supplies the normal and
     * charged speeds.
     */
    public static ConfigrationAttributes config;


    /**
     * Shared instance pool; it must be assigned before generateBullet runs, because that method
     * uses it directly.
     */
    public static ObjectPool pool;

    public NuclearBlasterBullet()
    {
        super(Constants.Bullet.NUCLEAR_BLASTER_BULLET, Constants.Bullet.TYPE_PLAYER_BULLET);
        readConfigFile();
        animation = new SkeletonAnimation(this, BitmapCacher.playerBulletResource);
        // The collision box is tied to the skeleton, so it follows the animation's current pose.
        this.collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
        this.gunType = 48;
    }

    /**
     * Releases the config, then every non-null pooled instance in each category list, then the
     * pool; both statics end null.
     */
    public static void _deallocateStatic()
    {

        if (config != null) config._deallocateClass();
        config = null;

        if (pool != null)
        {
            Object[] byCategoryList = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++)
            {
                ArrayList<NuclearBlasterBullet> list = (ArrayList<NuclearBlasterBullet>) byCategoryList[i];
                for (int j = 0; j < list.size(); j++)
                {
                    if (list.elementAt(j) != null) list.elementAt(j)._deallocateClass();
                }
                list.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static void _initStatic()
    {
        config = null;
        pool = null;

    }

    /**
     * Returns null after showing a message when the pool is empty, so callers must check the
     * result.
     */
    public static NuclearBlasterBullet generateBullet(BulletData bulletData)
    {
        NuclearBlasterBullet bullet = (NuclearBlasterBullet) pool.newObject(NuclearBlasterBullet.class);

        if (bullet == null)
        {
            Bullet.showBulletPoolEmptyMsg("NuclearBlasterBullet");
            return null;
        }

        bullet.initialize(bulletData);
        PolygonMap.getInstance().entities.addElement(bullet);
        PolygonMap.getInstance().gameObjects.addElement(bullet);

        return bullet;
    }

    boolean blockDeallocation = false;

    @Override
    public void _deallocateClass()
    {
        // Re-entrancy guard so a callback from the base teardown returns at once; the flag is
        // cleared at the end so the instance can be released again after reuse.
        if (blockDeallocation) return;
        blockDeallocation = true;


        super._deallocateClass();

        blockDeallocation = false;
    }

    @Override
    public void paintBullet(PolygonSpriteBatch polyBatch, Point cPoint)
    {
        SpineSkeleton.paint(polyBatch, animation.skeletonAnimation.skeleton, cPoint);
    }

    @Override
    public void updateBullet()
    {
        // No steering: the bullet only moves along the velocity set when it was fired.
        BulletUtils.translate(this);
    }

    @Override
    public void onGroundCollision(Collision collision)
    {

    }

    public void readConfigFile()
    {
        if (config == null)
        {
            config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/NuclearBlaster.csv");
        }
    }

    public void initialize(BulletData bulletData)
    {
        initialize();
        readBulletData(bulletData);
        // Resetting to the setup pose clears any pose left over from the instance's previous use
        // before the new animation is set.
        animation.skeletonAnimation.skeleton.setToSetupPose();
        int animationState;
        int capturedImpactVFX;
        // Critical shots use the critical animation and impact effect, and normal shots use the
        // regular ones.
        if (isCritical)
        {
            animationState = bulletData.criticalAnimationState;
            capturedImpactVFX = bulletData.criticalImpactVFX;
        } else
        {
            animationState = bulletData.animationState;
            capturedImpactVFX = bulletData.impactVFX;
        }

        animation.setState(animationState, true, -1);
        animation.updateFrame();
        this.bulletImpactVFX = capturedImpactVFX;

        // HP is set equal to the shot's damage.
        maxHP = currentHP = damage;
        // Critical shots fly at the configured charged speed, and the rest at the normal speed.
        this.movementSpeed = bulletData.isCritical ? config.chargedSpeed : config.speed;

        this.setRemove(false);
        damagedObject.clear();
        updateObjectBounds();
        // The box is refreshed now so it matches the new pose before the first frame.
        this.collision.update();
        this.collision.setCollisionLayer("playerBullet");
        this.doesShockDamage = true;
        postInitialize(bulletData);
    }

    @Override
    public void onDestroy()
    {
        // Hands the instance back to the shared pool so generateBullet can reuse it.
        pool.reclaimObject(this);
    }

    @Override
    public void animationEvent(int i, float v, String s)
    {

    }

    @Override
    public void onBulletDie()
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
