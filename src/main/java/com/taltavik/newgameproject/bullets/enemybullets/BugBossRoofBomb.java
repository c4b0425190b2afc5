/*
 * Runs a bomb that is lobbed in an arc toward a randomly chosen player, turning to follow its path
 * as it flies. generateBullet takes a free instance from the static pool, initializes it from
 * explicit launch parameters, and registers it for updates and collisions. initialize computes the
 * launch velocity once, aimed at the player's position offset by the player's collision width.
 * Each frame, updateBullet rotates the bomb to match its velocity, applies capped gravity and
 * translates it. When the bomb dies on screen without any other impact effect configured, it
 * spawns a blast effect.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class BugBossRoofBomb extends Bullet {

    /**
     * Shared config for every instance, loaded once by the first constructor.
     */
    public static ConfigrationAttributes configrationAttributes;
    public static ObjectPool pool;
    /**
     * The blast effect is parsed once per instance in the constructor and reused on every death.
     */
    private VFXData blastVFX;

    public BugBossRoofBomb() {
        super(607, Constants.Bullet.TYPE_ENEMY_BULLET);
        loadConstantsFromConfig();
        setCommomConfigValues(configrationAttributes);
        animation = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource);
        if (animation.skeletonAnimation != null) {
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }
        collision = new CollisionAABB(this,0,0);
        blastVFX = VFXData.parse("timelineFX/air/enemyChaserImpact");
    }

    public static void loadConstantsFromConfig() {
        if (configrationAttributes != null) {
            return;
        }
        configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/WalkingBomb.csv");
    }

    /**
     * Returns null after showing a message when the pool has no free instance; pool must be set
     * beforehand.
     */
    public static BugBossRoofBomb generateBullet(float x, float y, int direction, float velocityAngle, final float drawOrder, Entity owner) {
        BugBossRoofBomb bullet = (BugBossRoofBomb) pool.newObject(BugBossRoofBomb.class);

        if (bullet != null) {
            bullet.initialize(x, y, direction, velocityAngle, drawOrder, owner);
            EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(
                    PolygonMap.getInstance(), bullet, null);
            return bullet;
        } else {
            showBulletPoolEmptyMsg("BugBossRoofBomb");
        }
        return null;
    }

    public static void _initStatic() {
        pool = null;
        configrationAttributes = null;
    }

    /**
     * Frees the config, each pooled instance, and then the pool. Within the loop the local list
     * named pool hides the static field.
     */
    public static void _deallocateStatic() {
        if (configrationAttributes != null) {
            configrationAttributes._deallocateClass();
        }
        configrationAttributes = null;

        if (pool != null) {
            Object[] poolObjs = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList<BugBossRoofBomb> pool = (ArrayList<BugBossRoofBomb>) poolObjs[i];
                for (int j = 0; j < pool.size(); j++) {
                    BugBossRoofBomb obj = pool.elementAt(j);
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
     * Re-entrancy guard, so a nested call made during super._deallocateClass() returns
     * immediately.
     */
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    /**
     * Unlike the data-driven bullets, every stat here comes from the config alone, and damage is
     * taken from the config as well.
     */
    public void initialize(float x, float y, int direction, float velocityAngle, final float drawOrder, final Entity owner) {
        super.initialize();
        this.owner = owner;
        this.drawOrder = drawOrder;
        position.set(x, y);

        //---For spine animation
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(Constants.BulletState.ROCKET_12, false, -1);
        animation.updateFrame();

        currentHP = configrationAttributes.maxHP;
        maxHP = currentHP;
        damage = configrationAttributes.damage;

        movementSpeed = configrationAttributes.speed;
        gravity = configrationAttributes.gravity;
        maxVelocityY = configrationAttributes.maxDownwardVelocity;

        // The starting rotation is the launch angle turned by 180 degrees. The facing direction is
        // the opposite of the direction passed in.
        rotation = velocityAngle + 180;
        facingDirection = -direction;

        // aim at a random player, offset by the player's width
        Player posPlayer = ViewGameplay.playerQuery.getRandomPlayer();

        // Target x is the player's x plus one collision width toward facingDirection. For example,
        // a player at x 500 with width 40 and facingDirection -1 gives a target x of 460. The
        // launch velocity is computed from the start point, this speed and this gravity.
        velocity = BulletUtils.getProjectileVelocityHigh(posPlayer.position.x + (posPlayer.collision.getWidth() / 1) * facingDirection,
                posPlayer.position.y, x, y, movementSpeed, gravity);

        setRemove(false);
        damagedObject.clear();
        updateObjectBounds();
        hide = false;
        collision.setCollisionLayer("enemyBulletDestroyable");
        postInitialize(null);
    }

    @Override
    public void paintBullet(PolygonSpriteBatch polyBatch, Point cameraPoint) {
        SpineSkeleton.paint(polyBatch, animation.skeletonAnimation.skeleton, cameraPoint);
    }

    @Override
    public void updateBullet() {

        // Rotation follows the direction of travel from the inverse tangent of the velocity. It is
        // then tilted by velocity.x, three times as strongly when facing -1: with velocity.x of
        // 10, that subtracts 3 instead of 1 degree.
        rotation = -(Utility.getInverseTan(velocity.x, velocity.y) + 180);
        if (facingDirection == -1) {
            rotation -= velocity.x * 0.3f;
        } else {
            rotation -= velocity.x * 0.1f;
        }

        // Gravity is added every frame and velocity.y is clamped at maxVelocityY. Positive y is
        // therefore downward, and the fall speed can never exceed the cap.
        velocity.y += gravity;
        if (velocity.y > maxVelocityY) {
            velocity.y = maxVelocityY;
        }
        BulletUtils.translate(bullet, 1);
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
        hide= true;
        // The blast plays only when no other impact effect is set up and the bomb lies inside the
        // object-remove rectangle.
        if (bulletImpactVFX== 0 && impactVFXData==null
                && Utility.isEntityInsideRect(this, PolygonMap.objectRemoveRect)) {
            VFXData.createVFX(blastVFX,position,false,1,0,1,false,this,false,null);
        }
    }

    @Override
    public void onDestroy() {
        // Hands the instance back to the pool for reuse.
        pool.reclaimObject(this);
    }

    @Override
    public void animationStateComplete(int track) {

    }

    @Override
    public void animationEvent(int trackIndex, float time, String name) {

    }
}
