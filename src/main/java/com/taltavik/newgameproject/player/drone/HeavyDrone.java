/*
 * Runs a player-owned drone that flies near the player, turns an aim bone toward the nearest enemy
 * and fires rockets from a muzzle bone until its ammo runs out. delayedUpdate refreshes the target
 * on a timer. update turns the aim bone and flips the skeleton toward that target.
 * animationStateComplete alternates fly and shoot animations while a target exists. Rockets spawn
 * only from the shoot animation event through shootBullet, and each spawned rocket spends one
 * round. At zero rounds the destroy animation plays, and its completion removes the drone from the
 * player. loadConfig must run before any drone is constructed, since the constructor reads the
 * shared static config.
 */
package com.taltavik.newgameproject.player.drone;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.bullets.playerbullets.Rocket;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.guns.RocketLauncher1;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.platform.SpineSkeleton;

public class HeavyDrone extends Drone {

    /**
     * Shared by every HeavyDrone and read in the constructor, so loadConfig has to run first;
     * initStatic and _deallocateStatic clear it.
     */
    private static ConfigrationAttributes configrationAttributes;
    private Bone shootBone;
    private Bone rotateBone;
    private Entity target;
    /**
     * Animation event track that fires a rocket; tracks 60 and 70 drive the death blasts instead.
     */
    private static final int SHOOT_EVENT = 10;
    /**
     * Written by both update and shootBullet; update reads the previous value before recomputing
     * it.
     */
    private float angleToTarget;
    private RocketLauncher1 gun;
    private Point angleCalcPoint;

    /**
     * Attribute 1 of the current upgrade level gives the ammo count and attribute 0 the damage;
     * both strings must parse as numbers or Integer.parseInt and Float.parseFloat throw
     * NumberFormatException. The bones are looked up by name, and the 0.1 mixing times blend fly
     * into shoot and shoot back into fly.
     */
    public HeavyDrone(Player player, float x, float y) {
        super(player, 87, x, y);
        String value = InformationCenter.getCurrentLevelValueOfAttribute(1, "heavyDrone");
        String value2 = InformationCenter.getCurrentLevelValueOfAttribute(0, "heavyDrone");
        remainingBullets = Integer.parseInt(value);
        damage = Float.parseFloat(value2);
        maxBullets = remainingBullets;
        callDelayedUpdateEvery(30);
        shootBone = (animation.skeletonAnimation.skeleton.findBone("bone13"));
        rotateBone = (animation.skeletonAnimation.skeleton.findBone("heavyBone"));

        animation.skeletonAnimation.setMixingTime(Constants.PlayerDrone.HEAVY_DRONE_FLY, Constants.PlayerDrone.HEAVY_DRONE_SHOOT, 0.1f);
        animation.skeletonAnimation.setMixingTime(Constants.PlayerDrone.HEAVY_DRONE_SHOOT, Constants.PlayerDrone.HEAVY_DRONE_FLY, 0.1f);
        readConfig();
        readDieBlastAndFireBurn(configrationAttributes);
        animation.setState(Constants.PlayerDrone.HEAVY_DRONE_FLY, false, standloop);
        angleCalcPoint = new Point();
    }

    public static void _deallocateStatic() {
        if (configrationAttributes != null) configrationAttributes._deallocateClass();
        configrationAttributes = null;
    }

    public static void initStatic() {
        configrationAttributes = null;
    }


    /**
     * Returns false when a drone under the same 87 key is already active and only its ammo is
     * refilled, and true when a new drone is created and registered.
     */
    public static boolean createHeavyDrone(Player player) {
        if (player.isDroneActive(87)) {
            player.refillDrone(87);
            return false;// Refill Ammo of heavy drone
        } else {
            Drone heavyDrone = new HeavyDrone(player, player.position.x, player.position.y);
            Drone.addDroneToEntityList(player, heavyDrone, "HeavyDrone" + heavyDrone.UID);
            return true;// New Drone Created
        }
    }

    public static void loadConfig() {
        configrationAttributes = new ConfigrationAttributes("Configs" + "/GameObjects/Player/Drone/HeavyDrone.csv");
    }

    /**
     * Re-entry guard. The superclass's teardown may lead back here. It is cleared
     * at the end so a later call still runs.
     */
    boolean blockDeallocation = false;

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        target = null;
        shootBone = null;
        rotateBone = null;
        if (angleCalcPoint != null)
            angleCalcPoint._deallocateClass();
        angleCalcPoint = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch ps, Point cameraPoint) {

    }

    private void readConfig() {
        standloop = readConfigInt(configrationAttributes, "standLoop");
        attackloop = readConfigInt(configrationAttributes, "attackLoop");
    }

    @Override
    public void deallocate() {


    }

    @Override
    public void initialize() {


    }

    @Override
    public void resetGameObject() {


    }

    @Override
    public void updateObjectBounds() {
        left = position.x - 100.0f;
        right = position.x + 100.0f;
        top = position.y - 100.0f;
        bottom = position.y + 100.0f;
    }

    @Override
    public boolean onCollision(GameObject gameObject) {
        return false;
    }

    @Override
    public void update() {
        // Starts from the angle stored on the previous update or shot; the angle computed below
        // only takes effect on the next frame.
        float angleV = angleToTarget;

        // Checked every frame, so once ammo reaches zero the destroy state is requested on each
        // update until its completion removes the drone.
        if (remainingBullets <= 0) {
            animation.setState(Constants.PlayerDrone.HEAVY_DRONE_DESTROY, false, 1);
        } else if (target != null) {
            // Aim is measured from the muzzle bone's world position, not from the drone's
            // position.
            angleCalcPoint.set(shootBone.getWorldX(), shootBone.getWorldY());
            angleToTarget = (float) (Utility.getAngleOfLineWithHorizontal(angleCalcPoint, target.position));
            faceTarget(target);

            // mirror the aim angle when facing left
            if (facingDirection == -1){
                // The skeleton is flipped on X when facing left, so the angle is mirrored to keep
                // the barrel pointing at the target; 30 becomes 150.
                angleV = 180 - angleV;
            }
        } else {
            animation.setState(Constants.PlayerDrone.HEAVY_DRONE_FLY, false, standloop);
            facePlayer();
            // Without a target, the aim bone is steered back to 0 while the drone faces the
            // player.
            angleV = 0;
        }
        if (dieExplosions != null) {
            dieExplosions.update();
        }
        // Passes the bone's current rotation, the goal angle and 0.05 to lerpAngle, and writes the
        // result back, so each frame starts from where the last one left the bone.
        float angle = Utility.lerpAngle(rotateBone.getRotation(), angleV, 0.05f);
        rotateBone.setRotation(angle);
        animation.skeletonAnimation.skeleton.setFlipX(facingDirection == -1);
        animation.updateFrame();

    }

    @Override
    public void paint(PolygonSpriteBatch ps, Point offset) {
        // Ammo is drawn first so the skeleton is painted over it.
        drawAmmo(ps, offset);

        SpineSkeleton.paint(ps, animation.skeletonAnimation.skeleton, offset);


    }

    private void shootBullet() {
        if (target == null)
            return;
        Point bulletPos = new Point(shootBone.getWorldX(), shootBone.getWorldY());
        // Recomputed at the moment of firing so the rocket uses the muzzle's current position. An
        // angle of 0 gives velocity (1, 0) and 90 gives (0, -1); y is negated, matching the
        // bounds, where top has the smaller y.
        angleToTarget = (float) (Utility.getAngleOfLineWithHorizontal(bulletPos, target.position));
        float velX = Utility.getCos(angleToTarget);
        float velY = -Utility.getSin(angleToTarget);
        // Looked up once and then reused; only its bullet visuals are copied into this drone's
        // bulletData.
        if (gun == null) gun = (RocketLauncher1) RocketLauncher1.getInstance(player);
        bulletData.impactVfxData = gun.bulletData.impactVfxData;
        bulletData.trailParticleEffect = gun.bulletData.trailParticleEffect;
        bulletData.animationState = gun.bulletData.animationState;
        bulletData.waterTrailParticleEffect = gun.bulletData.waterTrailParticleEffect;
        // The rocket is scaled to 70% of the drone's scale, rotated by the aim angle minus 180,
        // and drawn one layer above the drone.
        bulletData.setBulletdata(bulletPos.x, bulletPos.y, velX, velY, getScaleX() * 0.7f, getScaleY() * 0.7f, angleToTarget - 180, damage, false, drawOrder + 1);
        bulletData.owner = this;
        Rocket rocket = Rocket.generateRocket(bulletData);
        if (rocket != null) {
            rocket.hasRegisteredForAccuracy = true;
        }
        // A round is spent only when a rocket was actually generated and infinite-ammo debugging
        // is off.
        if (rocket != null && !Debug.infiniteAmmo) {
            remainingBullets--;
        }
    }

    @Override
    public void delayedUpdate() {
        // Searches within 5000 of the drone and may return null, which update and shootBullet
        // treat as having no target.
        target = PolygonMap.getInstance().getNearestEnemy(position, 5000, null);
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        // Returns true for every rect, whatever the bounds.
        return true;
    }

    @Override
    protected void loadDroneResource() {
        BitmapCacher.loadHeavyDrones();
        animation = new SkeletonAnimation(this, BitmapCacher.playerHeavyDroneSkeletonResource, true);
    }

    /**
     * A finished destroy removes the drone. Otherwise a finished fly becomes shooting only when a
     * target exists and targets are not ignored, and a finished shoot goes back to flying.
     */
    @Override
    public void animationStateComplete(int id) {
        if (id == Constants.PlayerDrone.HEAVY_DRONE_DESTROY) {
            setRemove(true);
            player.removeDrone(this);
        } else if (remainingBullets <= 0) {
            animation.setState(Constants.PlayerDrone.HEAVY_DRONE_DESTROY, false, 1);
        } else {
            if (id == Constants.PlayerDrone.HEAVY_DRONE_FLY) {
                if (target != null && !ignoreTargets()) {
                    animation.setState(Constants.PlayerDrone.HEAVY_DRONE_SHOOT, false, attackloop);
                } else {
                    animation.setState(Constants.PlayerDrone.HEAVY_DRONE_FLY, true, standloop);
                }
            } else if (id == Constants.PlayerDrone.HEAVY_DRONE_SHOOT) {
                animation.setState(Constants.PlayerDrone.HEAVY_DRONE_FLY, false, standloop);
            }
        }
    }

    @Override
    public void animationEvent(int trackId, float time, String event) {
        if (trackId == 60) {
            dieExplosions.startRandomBlast();
        } else if (trackId == 70) {
            dieExplosions.endRandomBlast();
            dieExplosions.bigBlast();
        } else if (trackId == SHOOT_EVENT) {
            shootBullet();
        }
    }

    @Override
    public void enable() {
        animation.setState(Constants.PlayerDrone.HEAVY_DRONE_FLY, true, standloop);
    }

    @Override
    public void disable() {
        // Same fly state as enable, but with -1 passed in place of standloop.
        animation.setState(Constants.PlayerDrone.HEAVY_DRONE_FLY, true, -1);

    }
}
