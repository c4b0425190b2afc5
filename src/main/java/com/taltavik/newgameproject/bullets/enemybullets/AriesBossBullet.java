/*
 * Boss missile that first flies straight along its rotation and then steers toward the player's
 * target point, damaging the player on contact without being destroyed by it. Each generateBullet
 * call constructs a new instance rather than using a pool. The constructor lazily loads the shared
 * CSV configuration, which initialize reads for speed, turn rate, HP and the straight-flight
 * duration. updateBullet kills the bullet once its owner's HP is zero or below, then runs
 * moveBullet.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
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
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.SpineSkeleton;

/**
 * Hint: Missile that continuously tries to attack the player
 */
public class AriesBossBullet extends Bullet {

    /**
     * Loaded once and shared by all instances; _deallocateStatic frees it and _initStatic only
     * clears the reference.
     */
    public static ConfigrationAttributes configrationAttributes;
    private final VFXData blastVFX;
    boolean blockDeallocation = false;
    public float angularVelocity;
    /**
     * Milliseconds spent flying straight; it starts at zero because every bullet is a new instance
     * and initialize never resets it.
     */
    private int currentTime;
    private float moveStraightTimeInMilli;

    public AriesBossBullet() {
        super(Constants.Bullet.ENEMY_ARIES_BOSS_BULLET, Constants.Bullet.TYPE_ENEMY_BULLET);
        // The configuration has to be loaded before setCommomConfigValues reads it.
        loadConstantsFromConfig();
        setCommomConfigValues(configrationAttributes);

        animation = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource);

        if (animation.skeletonAnimation != null) {
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }
        collision = new CollisionAABB(this, 0, 0);

        blastVFX = VFXData.parse("timelineFX/air/enemyChaserImpact");
    }

    public static void _initStatic() {
        configrationAttributes = null;
    }

    public static void _deallocateStatic() {
        if (configrationAttributes != null) configrationAttributes._deallocateClass();
        configrationAttributes = null;
    }

    public static AriesBossBullet generateBullet(BulletData data) {
        AriesBossBullet bullet = new AriesBossBullet();
        bullet.initialize(data);
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), bullet, null);
        return bullet;
    }

    public static void loadConstantsFromConfig() {
        if (configrationAttributes == null) {
            configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/AriesBossBullet.csv");
        }
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;

        super._deallocateClass();
        blockDeallocation = false;
    }

    public void initialize(BulletData data) {
        super.initialize();
        readBulletData(data);
        // Kept so updateBullet can kill this missile when its owner's HP reaches zero.
        this.owner = data.owner;
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(Constants.BulletState.ROCKET_8, false, -1);
        animation.skeletonAnimation.skeleton.getRootBone().setScale(1.5f);
        animation.updateFrame();

        moveStraightTimeInMilli = configrationAttributes.configInitialMoveStraightTime;
        angularVelocity = configrationAttributes.angularVelocity;
        movementSpeed = configrationAttributes.speed;
        maxHP = configrationAttributes.maxHP;
        currentHP = maxHP;
        updateObjectBounds();
        collision.setCollisionLayer("enemyBulletNonDestroyable");
        // The missile survives touching the player, so one missile can keep damaging across its
        // whole flight.
        killBulletOnPlayerCollision = false;
        postInitialize(data);
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch pbg, Point cameraPoint) {
        // Debug overlay shows the current HP as text at the bullet.
        drawString(pbg, this.currentHP + "", 0, cameraPoint);
    }

    @Override
    public void paintBullet(PolygonSpriteBatch pbg, Point cameraPoint) {
        SpineSkeleton.paint(pbg, this.animation.skeletonAnimation.skeleton, cameraPoint);
    }

    @Override
    public void updateBullet() {
        if(owner.currentHP <=0){
            killBullet();
        }
        moveBullet();
    }



    private void moveBullet() {
            // Flies straight while the warm-up time has not run out, and also whenever the player
            // is immune, ninja jumping or dying, so it never homes in on a player who cannot be
            // hit.
            if ((player.isImmune || player.isNinjaJumping || player.isInDieState()) || currentTime < moveStraightTimeInMilli) {
                // Direction comes from rotation with x negated, e.g. rotation 0 gives velocity
                // (-1, 0), a move to the left.
                this.velocity.x = -Utility.getCos(this.rotation);
                this.velocity.y = Utility.getSin(this.rotation);
                BulletUtils.translate(this);
                // Adds 16 per straight-flight frame, so a configured time of 480 gives 30 straight
                // frames before homing starts.
                currentTime += 16;
            } else {
                // Turns toward the player's target point by at most the configured angular
                // velocity per frame.
                BulletUtils.chaseTarget(this, player.targetPoint, angularVelocity);
            }
    }

    @Override
    public boolean onCollision(GameObject o) {
        // Damage applies only to the player, only when the player is not ninja jumping and only
        // when the body collider is touched.
        if (o.ID == Constants.ID_PLAYER && !ViewGameplay.playerQuery.isNinjaJumping(o) && ViewGameplay.playerQuery.isBodyColliderTouched(o)) {
            damageObject(o);
        }
        // Always returns false, whether or not damage was dealt.
        return false;
    }

    @Override
    public void onCollisionFirstHit(GameObject other) {

    }

    @Override
    public void onCollisionBullet(GameObject other) {

    }

    /**
     * Left empty so terrain never affects this missile.
     */
    @Override
    public void checkForTerrain() {

    }

    @Override
    public void onBulletDie() {
        hide = true;

        // The blast effect plays only when no other impact effect is configured and the missile is
        // inside the object-removal rectangle.
        if (bulletImpactVFX == 0 && impactVFXData == null && Utility.isEntityInsideRect(this, PolygonMap.objectRemoveRect)) {
            VFXData.createVFX(blastVFX, position, false, 1, 0, 1, false, this, false, null);
        }
    }

    @Override
    public void checkForRemove() {

    }

    @Override
    public void animationStateComplete(int state) {

    }

    @Override
    public void onGroundCollision(Collision collision) {
    }

    @Override
    public void onObstacleCollision(GameObject other) {

    }

    @Override
    public void animationEvent(int trackIndex, float normalizedTime, String eventName) {

    }
}
