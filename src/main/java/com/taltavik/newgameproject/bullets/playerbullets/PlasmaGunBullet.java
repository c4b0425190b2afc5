/*
 * Runs the plasma gun's pooled player bullet, which moves straight along its velocity and deals
 * shock damage. generateBullet takes an instance from the shared static pool, resets it through
 * initialize and registers it with the map through addToEntityList and the game-object list.
 * onDestroy returns it to the pool. The collision box follows the Spine skeleton. The impact bone
 * is looked up once, in the constructor, when the skeleton has loaded.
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

public class PlasmaGunBullet extends Bullet{

    /**
     * Shared config for all instances, loaded from PlasmaGunBullet.csv; it supplies the normal and
     * charged speeds.
     */
    public static ConfigrationAttributes config;

    /**
     * Shared instance pool; it must be assigned before generateBullet runs, because that method
     * uses it directly.
     */
    public static ObjectPool pool;

    public PlasmaGunBullet(){
        super(Constants.Bullet.PLASMA_GUN_BULLET, Constants.Bullet.TYPE_PLAYER_BULLET);

        readConfigFile();
        animation = new SkeletonAnimation(this, BitmapCacher.playerBulletResource);
        // The impact bone is looked up only when the skeleton loaded; otherwise impactVFXBone is
        // left unset.
        if(animation.skeletonAnimation != null){
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }
        // The collision box is tied to the skeleton, so it follows the current pose.
        this.collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
        this.gunType = 17;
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
                ArrayList<PlasmaGunBullet> list = (ArrayList<PlasmaGunBullet>) byCategoryList[i];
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
        config = null;
        pool = null;
    }

    /**
     * Returns null after showing a message when the pool is empty, so callers must check the
     * result.
     */
    public static PlasmaGunBullet generateBullet(BulletData bulletData) {
        PlasmaGunBullet bullet = (PlasmaGunBullet) pool.newObject(PlasmaGunBullet.class);

        if (bullet == null) {
            showBulletPoolEmptyMsg("PlasmaGunBullet");
            return null;
        }

        bullet.initialize(bulletData);
        // Unlike the other bullets, this one joins the entity list through the map's
        // addToEntityList method.
        PolygonMap.getInstance().addToEntityList(bullet);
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
    public void paintBullet(PolygonSpriteBatch polyBatch, Point cPoint) {
        SpineSkeleton.paint(polyBatch, animation.skeletonAnimation.skeleton, cPoint);
    }

    @Override
    public void updateBullet() {
        // No steering: the bullet only moves along its launch velocity.
        BulletUtils.translate(this);
    }

    @Override
    public void onGroundCollision(Collision collision) {

    }

    public void readConfigFile() {
        if (config == null) {
            config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/PlasmaGunBullet.csv");
        }
    }

    public void initialize(BulletData bulletData) {
        initialize();
        readBulletData(bulletData);
        // Resetting to the setup pose clears the pose left from the instance's previous use.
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

        // HP is set equal to the shot's damage.
        maxHP = currentHP = damage;

        // The speed choice reads bulletData.isCritical directly rather than the isCritical field
        // that the animation choice above used.
        if (bulletData.isCritical) {
            movementSpeed = config.chargedSpeed;
        } else {
            movementSpeed = config.speed;
        }

        this.setRemove(false);
        damagedObject.clear();
        updateObjectBounds();
        // The box is refreshed so it matches the new pose before the first frame.
        this.collision.update();
        this.collision.setCollisionLayer("playerBullet");
        this.doesShockDamage = true;
        postInitialize(bulletData);
    }

    @Override
    public void onDestroy() {
        // Hands the instance back to the shared pool for reuse.
        pool.reclaimObject(this);
    }

    @Override
    public void animationEvent(int i, float v, String s) {

    }

    @Override
    public void onBulletDie() {

    }

    @Override
    public void onObstacleCollision(GameObject gameObject) {

    }


    //callback
    @Override
    public void animationStateComplete(int trackIndex) {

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
