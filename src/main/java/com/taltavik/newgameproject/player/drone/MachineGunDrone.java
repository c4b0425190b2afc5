/*
 * Runs a player-owned drone with two gun arms that fires machine-gun bullets from two muzzle bones
 * at the nearest enemy until its ammo is gone. A timer-driven delayedUpdate picks the target.
 * update swings both arm bones toward it and mirrors the skeleton. animationStateComplete switches
 * between fly and shoot animations. Bullets come only from animation events 9 and 10 through
 * shootBullet, and each spawned bullet spends a round. At zero rounds the destroy animation plays,
 * and its completion removes the drone from the player. loadConfig must run before any instance is
 * built, because the constructor reads the shared static config.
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
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.playerbullets.PlayerMachineGunBullet;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.guns.MachineGun5;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.platform.SpineSkeleton;

public class MachineGunDrone extends Drone {
    /**
     * Subtracted from the arm rotation every frame, so with this value of -6 the arms are set 6
     * degrees higher than prevArmRot.
     */
    private static final float ANGLE_OFFSET_IN_SPINE = -6;
    private static ConfigrationAttributes configrationAttributes;
    private float angleToTarget;
    private Bone shootBone1;
    private Bone shootBone2;
    private Entity target;
    private Bone rightArm;
    private Bone leftArm;
    /**
     * Angle used for the last bullet, measured from the firing bone; it is kept separate from
     * angleToTarget, which update measures from the drone's position.
     */
    private float targetAngle;
    /**
     * Holds the smoothed arm rotation across frames instead of reading it back from the bones,
     * whose rotation includes the offset.
     */
    private float prevArmRot;
    private Point angleCalcPoint;
    private VFXData impactDataVFXData;
    private MachineGun5 gun;

    /**
     * Attribute 1 of the current upgrade level sets both the remaining and the maximum ammo, and
     * attribute 0 sets the damage; non-numeric values make parsing throw NumberFormatException.
     * The config is read before the bones are looked up, and each bone name must exist in the
     * skeleton.
     */
    public MachineGunDrone(Player player, float x, float y) {
        super(player, 86, x, y);
        String value1 = InformationCenter.getCurrentLevelValueOfAttribute(1, "machineGunDrone");
        setMaxBullets(Integer.parseInt(value1));
        callDelayedUpdateEvery(30);
        String value2 = InformationCenter.getCurrentLevelValueOfAttribute(0, "machineGunDrone");
        damage = Float.parseFloat(value2);
        readConfig();
        readDieBlastAndFireBurn(configrationAttributes);
        shootBone1 = (animation.skeletonAnimation.skeleton.findBone("shoot1"));
        shootBone2 = (animation.skeletonAnimation.skeleton.findBone("shoot2"));
        leftArm = (animation.skeletonAnimation.skeleton.findBone("leftBone"));
        rightArm = (animation.skeletonAnimation.skeleton.findBone("rightBone"));

        animation.skeletonAnimation.setMixingTime(Constants.PlayerDrone.MACHINE_GUN_DRONE_FLY, Constants.PlayerDrone.MACHINE_GUN_DRONE_SHOOT, 0.1f);
        animation.skeletonAnimation.setMixingTime(Constants.PlayerDrone.MACHINE_GUN_DRONE_SHOOT, Constants.PlayerDrone.MACHINE_GUN_DRONE_FLY, 0.1f);

        animation.setState(Constants.PlayerDrone.MACHINE_GUN_DRONE_FLY, false, standloop);
        angleCalcPoint = new Point();

        // Each effect is parsed once per drone; the second one is the impact effect set on every
        // bullet in shootBullet.
        altImpactVFXData = VFXData.parse("playerMachineGun_impact1", 2);
        impactDataVFXData = VFXData.parse("energyBall_impact75", 2);
    }

    private final VFXData altImpactVFXData;

    public static void _deallocateStatic() {
        if (configrationAttributes != null) configrationAttributes._deallocateClass();
        configrationAttributes = null;
    }

    public static void initStatic() {
        configrationAttributes = null;
    }

    /**
     * Returns null when a drone under the same 86 key is already active and has only been
     * refilled; otherwise it returns the newly registered drone, so callers must check for null.
     */
    public static Drone createMachineGunDrone(Player player) {
        Drone droneMac = null;
        if (player.isDroneActive(86)) {
            player.refillDrone(86);
        } else {
            droneMac = new MachineGunDrone(player, player.position.x, player.position.y);
            Drone.addDroneToEntityList(player, droneMac, "MachineGunDrone" + droneMac.UID);
        }
        return droneMac;
    }

    public static void loadConfig() {
        configrationAttributes = new ConfigrationAttributes("Configs" + "/GameObjects/Player/Drone/MachineGunDrone.csv");
    }

    /**
     * Fills to full: remaining and maximum ammo are set to the same count.
     */
    public void setMaxBullets(int maxBullets) {
        remainingBullets = maxBullets;
        this.maxBullets = remainingBullets;
    }

    /**
     * Set while _deallocateClass runs so that a nested call from the superclass teardown returns
     * at once; it is reset at the end so the guard does not outlast the call.
     */
    boolean blockDeallocation = false;

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        target = null;
        shootBone1 = null;
        shootBone2 = null;
        rightArm = null;
        leftArm = null;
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
        // Uses the angle stored on the previous update; the value recomputed below applies from
        // the next frame on.
        float angleV = angleToTarget;

        if (remainingBullets <= 0) {
            animation.setState(Constants.PlayerDrone.MACHINE_GUN_DRONE_DESTROY, false, 1);
        } else if (target != null) {
            // Measures from the drone's own position rather than from a muzzle bone, while each
            // bullet aims from its own muzzle in shootBullet.
            angleCalcPoint.castFrom(position);
            angleToTarget = (float) (Utility.getAngleOfLineWithHorizontal(angleCalcPoint, target.position));
            faceTarget(target);

            // mirror the aim angle when facing left
            if (facingDirection == -1) {
                // Mirrors the aim for the flipped skeleton; for example, 20 becomes 160.
                angleV = 180 - angleV;
            }
        } else {
            animation.setState(Constants.PlayerDrone.MACHINE_GUN_DRONE_FLY, false, standloop);
            facePlayer();
            angleV = 0;
        }
        if (dieExplosions != null) {
            dieExplosions.update();
        }
        // The stored rotation, the goal and 0.05 go to lerpAngle, and the result is kept for the
        // next frame. Both arms then get that result minus the offset, so with prevArmRot at 30
        // each arm is set to 36.
        prevArmRot = Utility.lerpAngle(prevArmRot, angleV, 0.05f);
        rightArm.setRotation(prevArmRot - ANGLE_OFFSET_IN_SPINE);
        leftArm.setRotation(prevArmRot - ANGLE_OFFSET_IN_SPINE);
        animation.skeletonAnimation.skeleton.setFlipX(facingDirection == -1);
        animation.updateFrame();

    }

    @Override
    public void paint(PolygonSpriteBatch ps, Point offset) {
        drawAmmo(ps, offset);
        SpineSkeleton.paint(ps, animation.skeletonAnimation.skeleton, offset);
    }

    /**
     * Called once per firing event with that event's muzzle bone: event 9 fires from shoot1 and
     * event 10 from shoot2.
     */
    private void shootBullet(Bone bone) {
        if (target == null)
            return;
        float posX = bone.getWorldX();
        float posY = bone.getWorldY();
        targetAngle = (float) (Utility.getAngleOfLineWithHorizontal(posX, posY, target.position.x, target.position.y));
        float cosAngle = Utility.getCos(targetAngle);
        // The sine is negated for y, matching the bounds, where top has the smaller y; an angle of
        // 90 gives velocity (0, -1).
        float sinAngle = -Utility.getSin(targetAngle);
        // Fetched once and cached. Only its trail and water-trail effects are copied; the impact
        // effect and animation state belong to this drone.
        if (gun == null) gun = (MachineGun5) MachineGun5.getInstance(player);
        bulletData.impactVfxData = impactDataVFXData;
        bulletData.trailParticleEffect = gun.bulletData.trailParticleEffect;
        bulletData.animationState = Constants.BulletState.PLAYER_MG_DRONE;
        bulletData.waterTrailParticleEffect = gun.bulletData.waterTrailParticleEffect;
        // Bullets keep the drone's full scale, are rotated by the aim angle minus 180, and are
        // drawn one layer above the drone.
        bulletData.setBulletdata(posX, posY, cosAngle, sinAngle, getScaleX() * 1.0f, getScaleY() * 1.0f, targetAngle - 180, damage, false, drawOrder + 1);
        bulletData.owner = this;
        Bullet bullet = PlayerMachineGunBullet.generateMachineGunBullet(bulletData);
        if (bullet != null) {
            bullet.hasRegisteredForAccuracy = true;
        }
        // Ammo drops only when a bullet was spawned and infinite-ammo debugging is off.
        if (bullet != null && !Debug.infiniteAmmo) {
            remainingBullets--;
        }

    }

    @Override
    protected void loadDroneResource() {
        BitmapCacher.loadMGDrones();
        animation = new SkeletonAnimation(this, BitmapCacher.playerMGDroneSkeletonResource, true);

    }

    @Override
    public void delayedUpdate() {
        // Nearest enemy within 5000 of the drone, or null. A null target stops shootBullet and
        // sends update back to flying beside the player.
        target = PolygonMap.getInstance().getNearestEnemy(position, 5000, null);
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        return true;
    }

    /**
     * A finished destroy removes the drone. A finished fly starts shooting only when there is a
     * target that is not ignored, and otherwise loops flying; a finished shoot returns to fly.
     * Running out of ammo is left to update, which requests destroy on every frame once no rounds
     * remain.
     */
    @Override
    public void animationStateComplete(int id) {
        if (id == Constants.PlayerDrone.MACHINE_GUN_DRONE_DESTROY) {
            setRemove(true);
            player.removeDrone(this);
        } else if (id == Constants.PlayerDrone.MACHINE_GUN_DRONE_FLY) {
            if (target != null && !ignoreTargets()) {
                animation.setState(Constants.PlayerDrone.MACHINE_GUN_DRONE_SHOOT, false, attackloop);
            } else {
                animation.setState(Constants.PlayerDrone.MACHINE_GUN_DRONE_FLY, true, standloop);
            }
        } else if (id == Constants.PlayerDrone.MACHINE_GUN_DRONE_SHOOT) {
            animation.setState(Constants.PlayerDrone.MACHINE_GUN_DRONE_FLY, false, standloop);
        }
    }

    @Override
    public void animationEvent(int trackId, float time, String event) {
        // Track 60 starts random death blasts, and 70 ends them with one big blast.
        if (trackId == 60) {
            dieExplosions.startRandomBlast();
        } else if (trackId == 70) {
            dieExplosions.endRandomBlast();
            dieExplosions.bigBlast();
        } else if (trackId == 10) {
            shootBullet(shootBone2);
        } else if (trackId == 9) {
            shootBullet(shootBone1);
        }
    }

    @Override
    public void enable() {
        animation.setState(Constants.PlayerDrone.MACHINE_GUN_DRONE_FLY, true, standloop);
    }

    @Override
    public void disable() {
        // Same fly state as enable, with -1 passed in place of standloop.
        animation.setState(Constants.PlayerDrone.MACHINE_GUN_DRONE_FLY, true, -1);
    }

    @Override
    public boolean shouldUpdateObject(Rect cameraRect) {
        // Returns true for any camera rect.
        return true;
    }
}
