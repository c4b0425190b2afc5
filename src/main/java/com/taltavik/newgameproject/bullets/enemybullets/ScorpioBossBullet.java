/*
 * Pooled enemy projectile that travels straight and damages only the player. The constructor loads
 * a config CSV shared by all instances (once), builds an additive Spine animation and a box
 * collider around its skeleton. generateBullet takes an instance from the static pool, resets it
 * from a BulletData and registers it with the PolygonMap. Each update moves it by its velocity.
 * onBulletDie only hides it, and onDestroy returns it to the pool for reuse. _deallocateStatic
 * frees the shared config and every pooled instance.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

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
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class ScorpioBossBullet extends Bullet {
    public static ObjectPool pool;
    private static ConfigrationAttributes configrationAttributes;
    /**
     * Re-entry guard: if super._deallocateClass leads back into this method, the nested call
     * returns at once instead of freeing twice.
     */
    boolean blockDeallocation = false;

    public ScorpioBossBullet() {
        super(Constants.Bullet.ENEMY_SCORPIO_BOSS_BULLET, Constants.Bullet.TYPE_ENEMY_BULLET);
        loadConfigFile();
        animation = new SkeletonAnimation(this, BitmapCacher.AdditiveVFXResource);
        if (animation.skeletonAnimation != null)
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
        isAdditiveAnim = true;
    }

    public static void _initStatic() {
        configrationAttributes = null;
        pool = null;
    }

    /**
     * Walks every list in the pool and frees each non-null instance, then empties the list before
     * freeing the pool itself, so no list keeps a reference to a freed bullet.
     */
    public static void _deallocateStatic() {
        if (configrationAttributes != null)
            configrationAttributes._deallocateClass();
        configrationAttributes = null;
        if (pool != null) {
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList objectList = (ArrayList) pool.objects.getAllValues()[i];
                for (int j = 0; j < objectList.size(); j++) {
                    if (objectList.elementAt(j) != null) {
                        ((ScorpioBossBullet) objectList.elementAt(j))._deallocateClass();
                    }
                }
                objectList.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    /**
     * Lazily creates the shared attributes; later constructors reuse the same object until
     * _deallocateStatic nulls it.
     */
    private static void loadConfigFile() {
        if (configrationAttributes == null) {
            configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/ScorpioBossBullet.csv");
        }
    }

    /**
     * Returns null when the pool has no free instance, so callers must check the result before
     * using it.
     */
    public static ScorpioBossBullet generateBullet(BulletData bulletData) {
        ScorpioBossBullet scorpioBossBullet = (ScorpioBossBullet) (pool.newObject(ScorpioBossBullet.class));

        if (scorpioBossBullet == null) {
            showBulletPoolEmptyMsg("ScorpioBossBullet");
            return null;
        }
        scorpioBossBullet.initialize(bulletData);

        //Add to PolygonMap
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), scorpioBossBullet, null);
        return scorpioBossBullet;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void onCollisionFirstHit(GameObject other) {

    }

    public void initialize(BulletData bulletData) {
        // The base reset runs first, so the values set below override whatever it restores.
        initialize();
        readBulletData(bulletData);
        bulletImpactVFX = bulletData.impactVFX;
        // Resets the skeleton pose before setting the new state, so a reused pooled instance does
        // not keep bones from its last flight.
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(bulletData.animationState, false, -1);
        animation.updateFrame();
        maxHP = configrationAttributes.maxHP;
        currentHP = maxHP;
        movementSpeed = configrationAttributes.speed;

        // Whatever velocity is present after readBulletData is multiplied by the configured speed;
        // for example, a velocity of (1, 0) at speed 6 becomes (6, 0).
        velocity.x *= movementSpeed;
        velocity.y *= movementSpeed;

        updateObjectBounds();
        // This layer is set on every reuse, so the layer never depends on what the instance was
        // before it went back to the pool.
        collision.setCollisionLayer("enemyBulletNonDestroyable");

        hide = false;
        setRemove(false);

        postInitialize(bulletData);
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
        drawString(polygonSpriteBatch, "" + currentHP, 0, cameraPoint);
    }

    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraPoint);
    }

    @Override
    public void updateBullet() {
        // Moves the bullet along its velocity with a factor of 1.0, so its path is a straight
        // line.
        BulletUtils.translate(bullet, 1.0f);
    }

    @Override
    public void checkForTerrain() {

    }

    @Override
    public void animationStateComplete(int state) {

    }

    @Override
    public void onGroundCollision(Collision other) {

    }

    @Override
    public boolean onCollision(GameObject other) {

        // Damage needs all three conditions: the player is not immune, is not ninja-jumping, and
        // its body collider is touched.
        if (other.ID == Constants.ID_PLAYER) {
            Player player = (Player) other;
            if (!player.isImmune && !player.isNinjaJumping && player.isBodyColliderTouched())
                damageObject(player);
        }
        // Always returns false, whether or not damage was dealt.
        return false;
    }

    @Override
    public void onObstacleCollision(GameObject other) {

    }

    @Override
    public void onBulletDie() {
        // Only hides the bullet; it goes back to the pool later, in onDestroy.
        hide = true;
    }

    @Override
    public void onDestroy() {
        pool.reclaimObject(this);
    }

    @Override
    public void onCollisionBullet(GameObject other) {

    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }
}
