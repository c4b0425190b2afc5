/*
 * Runs a bouncing ball bullet that is fired by enemies or the player, falls under gravity and
 * springs back up whenever it lands. Instances come from a static object pool through
 * generateBullet, which calls initialize and then registers the bullet for entity updates and
 * collisions. Tuning values come from a CSV config that is loaded once and shared by all
 * instances. Each frame, updateBullet moves the ball forward, snaps it to the ground when it falls
 * fast enough, and bounces it. The ball is killed when it is blocked by ground in front of it.
 * onDestroy returns the instance to the pool for reuse.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.GameObjectUtils;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class BouncyBallBullet extends Bullet {

    //static
    public static ObjectPool pool;
    /**
     * Shared config for every instance. It is loaded lazily by the first constructor and cleared
     * by _initStatic and _deallocateStatic.
     */
    public static ConfigrationAttributes configrationAttributes;

    public static void loadConstantsFromConfig() {
        if (configrationAttributes != null) return;
        configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/BulletBouncyBall.csv");
    }

    //variables
    float movemetSpeedOnStart;
    boolean isPlayerBullet;

    public BouncyBallBullet() {
        super(606, Constants.Bullet.TYPE_ENEMY_BULLET);
        loadConstantsFromConfig();
        setCommomConfigValues(configrationAttributes);
        animation = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource);
        if (animation.skeletonAnimation != null) {
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }
        // The collision box is derived from the skeleton, so the animation has to be built before
        // it.
        collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);

    }

    /**
     * pool must already be assigned. When it has no free object, a message is shown and null is
     * returned, so callers must handle null.
     */
    public static BouncyBallBullet generateBullet(BulletData data) {
        BouncyBallBullet bullet = (BouncyBallBullet) pool.newObject(BouncyBallBullet.class);

        if (bullet != null) {
            bullet.initialize(data);
            EntityCreatorAlphaGuns2.addtoEntityAndCollisionList
                    (PolygonMap.getInstance(), bullet, null);
            return bullet;

        } else {
            showBulletPoolEmptyMsg("BouncyBallBullet");
        }

        return null;
    }

    /**
     * Only clears the static references without freeing them; _deallocateStatic is the call that
     * releases resources.
     */
    public static void _initStatic() {
        pool = null;
        configrationAttributes = null;
    }

    /**
     * Frees the config first, then every pooled instance list by list, empties each list, and
     * finally frees the pool itself. Inside the loop the local list named pool shadows the static
     * field, so the later pool._deallocateClass() refers to the static pool.
     */
    public static void _deallocateStatic() {
        if (configrationAttributes != null) configrationAttributes._deallocateClass();
        configrationAttributes = null;
        if (pool != null) {
            Object[] poolObjs = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList<BouncyBallBullet> pool = (ArrayList<BouncyBallBullet>) poolObjs[i];
                for (int j = 0; j < pool.size(); j++) {
                    BouncyBallBullet obj = pool.elementAt(j);
                    if (obj != null) obj._deallocateClass();
                }
                pool.removeAllElements();
            }
            pool._deallocateClass();
            pool = null;
        }
    }

    /**
     * Re-entrancy guard: if super._deallocateClass() calls back into this method, the nested call
     * returns at once instead of freeing twice.
     */
    boolean blockDeallocation = false;

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    /**
     * readBulletData runs before the animation and stat setup, so the values below can depend on
     * the incoming data. postInitialize is kept as the final step.
     */
    public void initialize(BulletData data) {
        super.initialize();

        readBulletData(data);

        //---For spine animation
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(Constants.BulletState.SPIKY_BALL, false, -1);
        animation.updateFrame();
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());


        // A maxHP of 0 in the data means "use the config value". The same zero-means-default rule
        // applies to movementSpeed below.
        currentHP = data.maxHP != 0 ? data.maxHP : configrationAttributes.maxHP;
        maxHP = currentHP;

        if (data.movementSpeed == 0) {
            movementSpeed = configrationAttributes.speed;
        } else {
            movementSpeed = data.movementSpeed;
        }
        gravity = configrationAttributes.gravity;
        maxVelocityY = configrationAttributes.maxDownwardVelocity;

        // The direction is taken from the integer part of velocity.x before it is scaled. For
        // example, velocity.x of -1 gives facingDirection -1 and a new velocity of (-1.5, -6).
        facingDirection = (int) velocity.x;
        velocity = new Point(velocity.x * 1.5f, -6f);


        isPlayerBullet = data.isPlayerBullet;
        // Player bullets always bounce at full speed. Enemy bullets are scaled by a random
        // nextInt(5, 10) tenths: with speed 8 and a roll of 7, the speed on every bounce is 5.6.
        if (data.isPlayerBullet) {
            movemetSpeedOnStart = movementSpeed;
        } else {
            movemetSpeedOnStart = movementSpeed * PlatformService.nextInt(5, 10) * .1f;
        }

        setRemove(false);
        damagedObject.clear();
        updateObjectBounds();
        hide = false;

        isDestroyable = configrationAttributes.isDestroyable;

        // type defaults to 2 for enemy bullets and becomes 1 for player bullets. Enemy bullets
        // pick their collision layer by whether the config makes them destroyable.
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
        GameObjectUtils.checkIfCanMoveForward(this);
        GameObjectUtils.applyGravity(gameObject);

        // Ground snapping and rotation are attempted only while falling faster than half the
        // downward cap. For example, with a cap of 12 the check starts once velocity.y exceeds 6,
        // so an upward-moving ball is never pulled back down.
        if (velocity.y > maxVelocityY / 2) {
            GameObjectUtils.setOnGroundAndRotateAccordingToGround
                    (gameObject, CollisionPoly.IGNORE_BULLET_COLLIDER | CollisionPoly.IGNORE_ENEMY_BULLET_COLLIDER);
        }

        if (canMoveForward) {
            // bounce back up on touching the ground
            if (isOnGround) {
                // Player balls always rebound to the full cap. Enemy balls get a random height
                // from nextInt(cap, cap + 10): with a cap of 12 and a roll of 15, velocity.y
                // becomes -15.
                if (isPlayerBullet) {

                    velocity.y = -maxVelocityY;

                } else {
                    velocity.y = -PlatformService.nextInt((int) maxVelocityY, (int) maxVelocityY + 10);
                }
                movementSpeed = movemetSpeedOnStart;
                // The horizontal direction is reset from facingDirection, which undoes the 1.5
                // scaling applied at launch.
                velocity.x = facingDirection;
                // The ball is lifted by one step right away, and isOnGround is then cleared so the
                // bounce does not fire again on the next frame.
                position.y += velocity.y * deltaTime;
                isOnGround = false;
            }
            // Horizontal motion is speed times direction; flipX makes the skeleton face the
            // direction of travel.
            position.x += movementSpeed * velocity.x * deltaTime;
            animation.skeletonAnimation.skeleton.setFlipX(velocity.x > 0);

        } else {
            // When blocked, the ball dies only if ground is ahead of it. Otherwise it stays put
            // horizontally and keeps falling.
            if (GameObjectUtils.checkForGroundInFront(this)) {
                killBullet();
                return;
            }
        }
    }


    @Override
    public void checkForTerrain() {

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
    }

    @Override
    public void onDestroy() {
        // Returns the instance to the pool, so later generateBullet calls can reuse it.
        pool.reclaimObject(this);
    }

    @Override
    public void animationStateComplete(int track) {

    }

    @Override
    public void animationEvent(int trackIndex, float time, String name) {

    }

}
