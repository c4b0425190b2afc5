/*
 * Pooled projectile that circles around a centre point, which itself drifts along x, drawn with
 * the additive skeleton. The constructor builds the skeleton and a Spine-based AABB collision once
 * per instance. generateBullet pulls an instance from the pool, and initialize places the circle's
 * centre one radius from the spawn point in the owner's facing direction, then sets HP, speed and
 * the collision layer. updateBullet puts the bullet on the circle each frame, then advances both
 * the centre and the angle. When BulletData.isPlayerBullet is set, it also serves as a player
 * bullet.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class RoundingBullet extends Bullet {

    public static ObjectPool pool;
    /**
     * Circle radius, which is also the offset of the centre from the spawn point.
     */
    int radius = 50;
    public static ConfigrationAttributes configrationAttributes;
    /* bullet bool*/
    boolean blockDeallocation = false;
    /**
     * Circle centre, created fresh by every initialize, moved by updateBullet and freed in
     * _deallocateClass.
     */
    Point initial;

    public RoundingBullet() {
        super(604, Constants.Bullet.TYPE_ENEMY_BULLET);
        loadConstantsFromConfig();
        setCommomConfigValues(configrationAttributes);

        animation = new SkeletonAnimation(this, BitmapCacher.AdditiveVFXResource);
        if (animation.skeletonAnimation != null) {
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }
        isAdditiveAnim = true;
        // Created once and kept for the life of the instance; initialize only changes its layer,
        // and onBulletDie leaves it in place.
        collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
    }


    public static void _initStatic() {
        configrationAttributes = null;
        pool = null;
    }

    public static void _deallocateStatic() {
        if (configrationAttributes != null) {
            configrationAttributes._deallocateClass();
        }
        configrationAttributes = null;

        if (pool != null) {
            Object[] allValues = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList l = (ArrayList) allValues[i];
                for (int j = 0; j < l.size(); j++) {
                    if (l.elementAt(j) != null) {
                        ((RoundingBullet) l.elementAt(j))._deallocateClass();
                    }
                }
                l.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    @Override
    public void _deallocateClass() {
        // Re-entry guard so a nested call during teardown returns at once; the flag is reset at
        // the end.
        if (blockDeallocation) return;
        blockDeallocation =true;
        
        if (initial != null)
            initial._deallocateClass();
        initial = null;

        super._deallocateClass();

        blockDeallocation =false;
    }

    public static RoundingBullet generateBullet(BulletData bulletData) {
        // Null means no free RoundingBullet is left.
        RoundingBullet bullet = (RoundingBullet) pool.newObject(RoundingBullet.class);
        if (bullet == null) {
            showBulletPoolEmptyMsg("RoundingBullet");
            return null;
        }
        bullet.initialize(bulletData);
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), bullet, null);

        return bullet;
    }

    public static void loadConstantsFromConfig() {
        if (configrationAttributes != null) {
            return;
        }
        configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/BulletRounding.csv");
    }

    public void initialize(BulletData bulletData) {
        super.initialize();
        readBulletData(bulletData);
        boolean isDestroyableBool = false;
        owner = bulletData.owner;
        // Resets the recycled skeleton's pose before the energy-ball state is applied.
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(AdditiveVFX.ENERGY_BALL_13, false, -1);
        animation.updateFrame();
        // centre of the circle the bullet travels around
        initial = new Point(bulletData.positionX + radius * owner.gameObject.facingDirection, bulletData.positionY);
        // At angle 0 the first position is centre.x + radius. With facingDirection -1 and spawn x
        // 100, the centre is 50 and the bullet starts at 100; with +1, the centre is 150 and it
        // starts at 200.
        angle = 0;
        // A BulletData maxHP of 0 falls back to the config value.
        currentHP = (bulletData.maxHP != 0 ? bulletData.maxHP : configrationAttributes.maxHP);
        maxHP = currentHP;

        // Speed always comes from the config, and BulletData.movementSpeed is not read here.
        movementSpeed = configrationAttributes.speed;
        velocity.x = velocity.x * movementSpeed;
        velocity.y = velocity.y * movementSpeed;

        setRemove(false);
        hide = false;

        damagedObject.clear();

        updateObjectBounds();
        // 0 means "use the config value", 1 means destroyable
        if (bulletData.isDestroyable != 0)
            isDestroyableBool = (bulletData.isDestroyable == 1);
        else
            isDestroyableBool = configrationAttributes.isDestroyable;

        isDestroyable = isDestroyableBool;
        // type defaults to 2 and becomes 1 for player bullets. The player layer wins over the
        // destroyable flag.
        type = 2;
        if(bulletData.isPlayerBullet) {
            collision.setCollisionLayer("playerBullet");
            type = 1;
        }
        else if (isDestroyable)
            collision.setCollisionLayer("enemyBulletDestroyable");
        else
            collision.setCollisionLayer("enemyBulletNonDestroyable");

        postInitialize(bulletData);
    }

    /** Paint Bullet */
    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        SpineSkeleton.paint(polygonSpriteBatch,animation.skeletonAnimation.skeleton,point);
    }

    @Override
    public void updateBullet() {
        // angle is in degrees. The position is computed from the current centre and angle before
        // both are advanced, so each frame draws the previous step's values.
        position.x = (float) (initial.x + radius * Math.cos(Utility.degreeToRadian(angle)));
        position.y = (float) (initial.y + radius * Math.sin(Utility.degreeToRadian(angle)));
        // Only velocity.x moves the centre, so the circle drifts horizontally.
        initial.x += velocity.x * deltaTime;
        // 5 degrees per unit of deltaTime; at deltaTime 1 a full turn takes 72 updates.
        angle += (5 * deltaTime);
    }

    @Override
    public void onCollisionBullet(GameObject g) {
    }

    @Override
    public void onCollisionFirstHit(GameObject g) {

    }

    @Override
    public void onObstacleCollision(GameObject g) {

    }

    @Override
    public void onGroundCollision(Collision collision) {}

    @Override
    public void animationEvent(int trackIndex, float calculatedTrackTime, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {
    }

    @Override
    public void onBulletDie() {
        // Only hides the bullet; collision is kept for the next reuse.
        hide = true;
    }

    @Override
    public void onDestroy() {
        // Returns the instance to the pool for generateBullet.
        pool.reclaimObject(this);
    }
}
