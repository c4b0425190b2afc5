/*
 * Runs a cannon ball bullet that rolls or falls horizontally under gravity and dies as soon as it
 * cannot move forward. generateBullet takes a free instance from the static pool, initializes it
 * from BulletData, and registers it for updates and collisions. initialize scales the incoming
 * horizontal direction by the configured speed and gives the ball a small upward start. Each frame
 * applies gravity and ground contact before the forward check, so movement always uses the current
 * ground state. On death, a small blast effect is spawned when no other impact effect is set and
 * the ball is inside the object-remove rectangle.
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
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.GameObjectUtils;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class CannonBallBullet extends Bullet {

    //static
    public static ObjectPool pool;
    /**
     * Shared config, lazily loaded by the first constructor and cleared by the static reset and
     * deallocate methods.
     */
    public static ConfigrationAttributes configrationAttributes;

    public CannonBallBullet() {
        super(Constants.Bullet.ENEMY_CANNON_BALL, Constants.Bullet.TYPE_ENEMY_BULLET);
        loadConstantsFromConfig();
        setCommomConfigValues(configrationAttributes);
        animation = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource);
        if (animation.skeletonAnimation!= null) {
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }
        // The collision box is built from the skeleton, so it has to come after the animation is
        // created.
        collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
    }

    public static void loadConstantsFromConfig() {
        if (configrationAttributes != null) {
            return;
        }
        configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/BulletCannonBall.csv");
    }

    /**
     * pool must be assigned first. An empty pool shows a message and yields null.
     */
    public static CannonBallBullet generateBullet(BulletData data) {
        CannonBallBullet bullet = (CannonBallBullet) pool.newObject(CannonBallBullet.class);

        if (bullet != null) {
            bullet.initialize(data);
            EntityCreatorAlphaGuns2.addtoEntityAndCollisionList
                    (PolygonMap.getInstance(), bullet, null);
            return bullet;
        } else {
            showBulletPoolEmptyMsg("CannonBallBullet");
        }

        return null;
    }

    public static void _initStatic() {
        pool = null;
        configrationAttributes = null;
    }

    /**
     * Frees the config, each pooled instance, and then the pool. The loop's local list named pool
     * shadows the static field only inside the loop.
     */
    public static void _deallocateStatic() {
        if (configrationAttributes != null) {
            configrationAttributes._deallocateClass();
        }
        configrationAttributes = null;
        if (pool != null) {
            Object[] poolObjs = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList<CannonBallBullet> pool = (ArrayList<CannonBallBullet>) poolObjs[i];
                for (int j = 0; j < pool.size(); j++) {
                    CannonBallBullet obj = pool.elementAt(j);
                    if (obj != null) {
                        obj._deallocateClass();
                    }
                }
                pool.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    boolean blockDeallocation = false;

    /**
     * Guard against re-entry: a nested call made while super._deallocateClass() is running returns
     * at once.
     */
    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public void initialize(BulletData data) {
        super.initialize();

        readBulletData(data);

        //---For spine animation
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(Constants.BulletState.ENEMY_CANNON_BALL_ANIM, false, -1);
        animation.updateFrame();
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());


        // A maxHP of 0 in the data falls back to the config value.
        currentHP = data.maxHP != 0 ? data.maxHP : configrationAttributes.maxHP;
        maxHP = currentHP;

        movementSpeed = configrationAttributes.speed;
        // Only a positive gravityOverride replaces the config gravity, so 0 or a negative value
        // keeps the default.
        gravity = data.gravityOverride > 0 ?data.gravityOverride: configrationAttributes.gravity;
        maxVelocityY = configrationAttributes.maxDownwardVelocity;

        // velocity.x holds a direction until this line. For example, -1 with a speed of 4 becomes
        // -4, and updateBullet then moves it by velocity.x times deltaTime without applying the
        // speed again. The -3 gives a slight upward start.
        velocity.x *= movementSpeed;
        velocity.y = -3;

        setRemove(false);
        damagedObject.clear();
        updateObjectBounds();
        hide = false;

        isDestroyable = configrationAttributes.isDestroyable;

        // type is 2 for enemy bullets and 1 for player bullets. The collision layer for enemy
        // bullets depends on whether the config makes them destroyable.
        type = 2;
        if (data.isPlayerBullet) {
            type = 1;
            collision.setCollisionLayer("playerBullet");
        }else if (isDestroyable){
            collision.setCollisionLayer("enemyBulletDestroyable");
        }else {
            collision.setCollisionLayer("enemyBulletNonDestroyable");
        }

        postInitialize(data);
    }


    @Override
    public void paintBullet(PolygonSpriteBatch polyBatch, Point cameraPoint) {
        SpineSkeleton.paint(polyBatch, animation.skeletonAnimation.skeleton, cameraPoint);
    }

    @Override
    public void updateBullet() {
        // Gravity and ground contact are resolved before the forward check, so the check sees this
        // frame's ground state.
        GameObjectUtils.applyGravity(this);
        GameObjectUtils.setOnGround(this);
        GameObjectUtils.checkIfCanMoveForward(this);

        if (canMoveForward) {
            position.x += velocity.x * deltaTime;
            animation.skeletonAnimation.skeleton.setFlipX(velocity.x > 0);

        } else {
            // Any blockage kills the ball at once, unlike the bouncing ball, which only dies when
            // there is ground in front of it.
            killBullet();
            return;
        }
    }

    @Override
    public void onCollisionBullet(GameObject col) {
    }

    @Override
    public void onCollisionFirstHit(GameObject gameObj) {
    }

    @Override
    public void onObstacleCollision(GameObject gameObject) {

    }

    @Override
    public void onGroundCollision(Collision collision) {

    }

    @Override
    public void onBulletDie() {
        hide = true;
        // The small blast is a fallback: it appears only when no impact effect is configured and
        // the ball is within the object-remove rectangle.
        if (bulletImpactVFX == 0 && impactVFXData == null && Utility.isEntityInsideRect(this, PolygonMap.objectRemoveRect)) {
            VFX.createVFX(VFX.SMALL_BLAST, position.x, position.y, 1, this);
        }
    }

    @Override
    public void onDestroy() {
        // Returns the instance to the pool so that generateBullet can reuse it.
        pool.reclaimObject(this);
    }

    @Override
    public void animationStateComplete(int track) {

    }

    @Override
    public void animationEvent(int trackIndex, float time, String name) {

    }

}
