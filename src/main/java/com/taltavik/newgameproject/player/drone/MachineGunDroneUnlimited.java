/*
 * A player drone that, once built, finds the nearest enemy, turns its arms toward it and fires
 * machine-gun bullets from two muzzle bones when the shoot animation sends its events.
 * delayedUpdate refreshes the target, and update eases the arm rotation and flips the skeleton.
 * animationStateComplete switches between the fly and shoot animations, and after the destroy
 * animation it removes the drone. animationEvent spawns the bullets and the death blasts. The
 * static configuration must be loaded with loadConfig before any drone is built, because the
 * constructor reads it.
 */
package com.taltavik.newgameproject.player.drone;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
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
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.guns.MachineGun5;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.platform.SpineSkeleton;

public class MachineGunDroneUnlimited extends Drone {
    /**
     * Subtracted from the arm rotation, so the arms sit 6 degrees above the computed aim angle: an
     * aim of 30 gives a bone rotation of 36.
     */
    private static final float ANGLE_OFFSET_IN_SPINE = -6;
    private static ConfigrationAttributes configrationAttributes;
    /**
     * Guards _deallocateClass against re-entry while the superclass teardown runs.
     */
    boolean blockDeallocation = false;
    private MachineGun5 gun;
    private Entity target;
    private float angleToTarget, targetAngle, prevArmRot;
    private Bone shootBone1, shootBone2, leftArm, rightArm;
    private Point angleCalcPoint;
    private VFXData impactDataVFXData;

    public MachineGunDroneUnlimited(Player player, float x, float y) {
        // 861 is the drone id that createMachineGunUnlimitedDrone checks and refills, so both
        // places must use the same value.
        super(player, 861, x, y);

        // Attribute index 1 of the current machineGunDrone level is the starting ammo; parseInt
        // throws if the stored value is not an integer.
        remainingBullets = Integer.parseInt(InformationCenter.getCurrentLevelValueOfAttribute(1, "machineGunDrone"));
        maxBullets = remainingBullets;
        // Target lookup in delayedUpdate runs only on this interval, not every frame.
        callDelayedUpdateEvery(30);
        damage = Float.parseFloat(InformationCenter.getCurrentLevelValueOfAttribute(0, "machineGunDrone"));

        // Needs configrationAttributes to be non-null, so loadConfig must have run after the last
        // initStatic or _deallocateStatic.
        readConfig();

        readDieBlastAndFireBurn(configrationAttributes);

        shootBone1 = animation.skeletonAnimation.skeleton.findBone("shoot1");
        shootBone2 = animation.skeletonAnimation.skeleton.findBone("shoot2");

        leftArm = animation.skeletonAnimation.skeleton.findBone("leftBone");
        rightArm = animation.skeletonAnimation.skeleton.findBone("rightBone");

        // A 0.1 blend both ways keeps the arms from snapping when fly and shoot alternate.
        animation.skeletonAnimation.setMixingTime(Constants.PlayerDrone.MACHINE_GUN_DRONE_FLY, Constants.PlayerDrone.MACHINE_GUN_DRONE_SHOOT, 0.1f);
        animation.skeletonAnimation.setMixingTime(Constants.PlayerDrone.MACHINE_GUN_DRONE_SHOOT, Constants.PlayerDrone.MACHINE_GUN_DRONE_FLY, 0.1f);

        animation.setState(Constants.PlayerDrone.MACHINE_GUN_DRONE_FLY, false, standloop);

        angleCalcPoint = new Point();

        // Parsed once per drone and reused for the impact effect of every bullet it fires.
        impactDataVFXData = VFXData.parse("playerMachineGun_impact1", 2);
    }

    /**
     * Frees the shared configuration; loadConfig must run again before another drone is built.
     */
    public static void _deallocateStatic() {
        if (configrationAttributes != null) {
            configrationAttributes._deallocateClass();
        }
        configrationAttributes = null;
    }

    public static void initStatic() {
        configrationAttributes = null;
    }

    /**
     * Returns false when a drone with this id is already active and only refills it; otherwise it
     * builds one at the player's position, registers it under a name made unique by its UID and
     * returns true.
     */
    public static boolean createMachineGunUnlimitedDrone(Player player) {

        if (player.isDroneActive(861)) {
            player.refillDrone(861);
            return false;
        }

        Drone drone = new MachineGunDroneUnlimited(player, player.position.x, player.position.y);
        addDroneToEntityList(player, drone, "MachineGunDroneUnlimited" + drone.UID);
        return true;
    }

    public static void loadConfig() {
        configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Player/Drone/UnlimitedMGDrone.csv");
    }

    @Override
    public void _deallocateClass() {

        // The flag is cleared at the end so a later explicit call can still tear the object down.
        if (blockDeallocation)
            return;
        blockDeallocation = true;

        target = null;

        shootBone1 = null;
        shootBone2 = null;
        leftArm = null;
        rightArm = null;

        if (angleCalcPoint != null)
            angleCalcPoint._deallocateClass();

        angleCalcPoint = null;

        super._deallocateClass();

        blockDeallocation = false;
    }

    private void readConfig() {
        standloop = readConfigInt(configrationAttributes, "standLoop");
        attackloop = readConfigInt(configrationAttributes, "attackLoop");
    }

    @Override
    public void update() {
        // Starts from the angle stored by the previous update, so the arms trail the freshly
        // computed angleToTarget by one frame.
        float angle = angleToTarget;

        // Once ammo reaches zero, the destroy animation runs; its completion handler removes the
        // drone.
        if (remainingBullets <= 0) {
            animation.setState(Constants.PlayerDrone.MACHINE_GUN_DRONE_DESTROY, false, 1);
        } else {
            if (target != null) {
                angleCalcPoint.castFrom(position);
                angleToTarget = (float) Utility.getAngleOfLineWithHorizontal(angleCalcPoint, target.position);
                faceTarget(target);
                // The skeleton is mirrored when facing left, so the angle is reflected (40 becomes
                // 140) to keep the arms pointing at the target.
                if (facingDirection == -1) {
                    angle = 180 - angle;
                }
            } else {
                animation.setState(Constants.PlayerDrone.MACHINE_GUN_DRONE_FLY, false, standloop);
                facePlayer();
                // With no target the arms ease back to level.
                angle = 0;
            }
        }

        // dieExplosions can be absent, so it is checked before use.
        if (dieExplosions != null)
            dieExplosions.update();

        // Eases the stored rotation a 0.05 step toward the goal on each update instead of jumping,
        // and both arms share the result.
        prevArmRot = Utility.lerpAngle(prevArmRot, angle, 0.05f);
        rightArm.setRotation(prevArmRot - ANGLE_OFFSET_IN_SPINE);
        leftArm.setRotation(rightArm.getRotation());

        animation.skeletonAnimation.skeleton.setFlipX(facingDirection == -1);

        animation.updateFrame();
    }

    /**
     * Aims from the bone's world position, so each shot leaves its own muzzle rather than the
     * drone's centre.
     */
    private void shootBullet(Bone bone) {
        if (target == null)
            return;

        float sx = bone.getWorldX();
        float sy = bone.getWorldY();

        targetAngle = (float) Utility.getAngleOfLineWithHorizontal(sx, sy, target.position.x, target.position.y);

        float vx = Utility.getCos(targetAngle), vy = -Utility.getSin(targetAngle);

        // The MachineGun5 instance is fetched on the first shot only, to borrow its trail effects.
        if (gun == null)
            gun = (MachineGun5) MachineGun5.getInstance(player);

        bulletData.impactVfxData = impactDataVFXData;
        bulletData.trailParticleEffect = gun.bulletData.trailParticleEffect;
        bulletData.animationState = Constants.BulletState.MG_11;
        bulletData.waterTrailParticleEffect = gun.bulletData.waterTrailParticleEffect;
        // The sprite rotation is the travel angle minus 180, and the bullet draws one layer above
        // the drone.
        bulletData.setBulletdata(sx, sy, vx, vy, getScaleX() * 1, getScaleY() * 1, targetAngle - 180.0f, damage, false, drawOrder + 1);
        bulletData.owner = this;
        Bullet b = PlayerMachineGunBullet.generateMachineGunBullet(bulletData);

        if (b != null) {
            // The generator can return null, in which case there is nothing to flag.
            b.hasRegisteredForAccuracy = true;
        }
    }

    @Override
    protected void loadDroneResource() {

        BitmapCacher.loadMGDrones();
        animation = new SkeletonAnimation(this, BitmapCacher.playerMGDroneSkeletonResource2, true);
    }

    @Override
    public void updateObjectBounds() {
        // A fixed 200 by 200 box centred on the drone, whatever the animation shows.
        left = position.x - 100;
        right = position.x + 100;
        top = position.y - 100;
        bottom = position.y + 100;
    }

    @Override
    public void delayedUpdate() {
        // Nearest enemy within 5000 units of the drone, or null if there is none.
        target = PolygonMap.getInstance().getNearestEnemy(position, 5000, null);
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition) {
        drawAmmo(polygonSpriteBatch, cameraPosition);
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraPosition);
    }

    @Override
    public void deallocate() {
    }

    @Override
    public void initialize() {
    }

    @Override
    public void animationStateComplete(int animationIndex) {
        // Together these branches make fly and shoot alternate while a target exists and is not
        // ignored, and keep looping fly otherwise.
        if (animationIndex == Constants.PlayerDrone.MACHINE_GUN_DRONE_DESTROY) {
            setRemove(true);
            player.removeDrone(this);
        } else if (animationIndex == Constants.PlayerDrone.MACHINE_GUN_DRONE_FLY) {
            if (target != null && !ignoreTargets())
                animation.setState(Constants.PlayerDrone.MACHINE_GUN_DRONE_SHOOT, false, attackloop);
            else
                animation.setState(Constants.PlayerDrone.MACHINE_GUN_DRONE_FLY, true, standloop);
        } else if (animationIndex == Constants.PlayerDrone.MACHINE_GUN_DRONE_SHOOT) {
            animation.setState(Constants.PlayerDrone.MACHINE_GUN_DRONE_FLY, false, standloop);
        }
    }

    @Override
    public void animationEvent(int trackIndex, float time, String name) {
        // The event is picked by trackIndex: 60 starts random death blasts, 70 ends them with one
        // big blast, and 10 and 9 each fire a bullet from the second and first muzzle bones.
        if (trackIndex == 60) {
            dieExplosions.startRandomBlast();
        } else if (trackIndex == 70) {
            dieExplosions.endRandomBlast();
            dieExplosions.bigBlast();
        } else if (trackIndex == 10) {
            shootBullet(shootBone2);
        } else if (trackIndex == 9) {
            shootBullet(shootBone1);
        }
    }

    @Override
    public boolean shouldUpdateObject(Rect rect) {
        // Always true, so the drone is never culled from updates by the view rectangle.
        return true;
    }

    @Override
    public boolean onCollision(GameObject obj) {
        // Always false, so collisions never affect the drone.
        return false;
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition) {
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        return true;
    }

    @Override
    public void enable() {
        // Same fly state as disable, but with the configured loop count instead of -1.
        animation.setState(Constants.PlayerDrone.MACHINE_GUN_DRONE_FLY, true, standloop);
    }

    @Override
    public void disable() {
        animation.setState(Constants.PlayerDrone.MACHINE_GUN_DRONE_FLY, true, -1);
    }

    @Override
    public void resetGameObject() {
    }

    @Override
    public void drawString(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition, float x, float y) {
        // Draws the glyph in white at full alpha and 1.5 scale, centred vertically on the font
        // height and raised a further 5 pixels.
        HUDManager.font.drawString("`", polygonSpriteBatch, y - cameraPosition.x, x - cameraPosition.y - (HUDManager.font.fontHeight / 2) - 5, 255, 255, 255, 255, 1.5f);
    }
}
