/*
 * Runs a limited-ammo player drone that fires homing bullets at the nearest enemy and destroys
 * itself once its shots are spent. delayedUpdate picks the target, and update turns the drone
 * toward that target or mirrors the player. animationStateComplete alternates the fly and shoot
 * animations, and the shoot animation's SHOOT_EVENT frame calls shootBullet, which spawns a
 * HomingBullet styled after the player's HomingGun. Ammo and damage come from the shop's current
 * chaserDrone level, and loop counts come from a static CSV that loadConfig must load before any
 * instance is built. At zero ammo the destroy animation plays: frames 60 and 70 drive the death
 * explosions, and its completion removes the drone.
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
import com.taltavik.newgameproject.bullets.playerbullets.HomingBullet;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.guns.HomingGun;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.platform.SpineSkeleton;

public class ChaserDrone extends Drone {
    /**
     * Frame number the shoot animation reports through animationEvent; reaching it fires one
     * bullet.
     */
    private final static int SHOOT_EVENT = 10;

    /**
     * Shared by every instance and null until loadConfig runs; the constructor reads loop counts
     * from it, so loading must come first.
     */
    private static ConfigrationAttributes configrationAttributes;
    /**
     * Fetched on the first shot and kept; only its bulletData visuals are read.
     */
    private HomingGun gun;
    private Bone shootBone;
    private int shootAnim = Constants.PlayerDrone.CHASER_DRONE_SHOOT;

    /**
     * Refreshed each delayedUpdate and null when no enemy was found, which blocks shooting and
     * makes the drone mirror the player.
     */
    private Entity target;
    /**
     * Reentry guard for _deallocateClass; it hides Drone's field of the same name, so each class
     * level guards its own body.
     */
    boolean blockDeallocation = false;


    public ChaserDrone(Player player, float x, float y) {
        // 88 is the id that createChaserDrone checks with isDroneActive and refillDrone; the super
        // constructor has already called loadDroneResource, so animation exists for the lines
        // below.
        super(player, 88, x, y);

        // Attribute 1 of the shop's chaserDrone entry is the starting ammo, and maxBullets keeps
        // it for refillAmmo; a non-numeric value throws here.
        remainingBullets = Integer.parseInt(InformationCenter.getCurrentLevelValueOfAttribute(1, "chaserDrone"));
        maxBullets = remainingBullets;

        damage = Float.parseFloat(InformationCenter.getCurrentLevelValueOfAttribute(0, "chaserDrone"));
        // Muzzle bone; its world position is where bullets spawn.
        shootBone = animation.skeletonAnimation.skeleton.findBone("bone13");

        readConfig();
        // Needs the skeleton's bones; with a null config, dieExplosions stays null.
        readDieBlastAndFireBurn(configrationAttributes);

        // A 0.1 crossfade in both directions stops the switch between flying and shooting from
        // snapping.
        animation.skeletonAnimation.setMixingTime(Constants.PlayerDrone.CHASER_DRONE_FLY, shootAnim, 0.1f);
        animation.skeletonAnimation.setMixingTime(shootAnim, Constants.PlayerDrone.CHASER_DRONE_FLY, 0.1f);
        animation.setState(Constants.PlayerDrone.CHASER_DRONE_FLY, false, standloop);
    }

    public static void _deallocateStatic() {
        if(configrationAttributes != null) configrationAttributes._deallocateClass();
        configrationAttributes = null;
    }

    public static void initStatic() {
        configrationAttributes = null;
    }


    public static void loadConfig() {
        configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Player/Drone/ChaserDrone.csv");
    }

    /**
     * Returns true only when a new drone is spawned; if a drone with id 88 is already active, it
     * is refilled instead and false is returned.
     */
    public static boolean createChaserDrone(Player player) {
        if(player.isDroneActive(88)) {
            player.refillDrone(88);
            return false;
        }

        Drone drone = new ChaserDrone(player, player.position.x, player.position.y);
        addDroneToEntityList(player, drone, "ChaserDrone" + drone.UID);
        return true;
    }

    @Override
    public void _deallocateClass() {
        // A nested call during teardown returns at once instead of repeating it.
        if(blockDeallocation) return;
        blockDeallocation = true;

        shootBone = null;

        target = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    protected void loadDroneResource() {
        BitmapCacher.loadChaserDrones();
        animation = new SkeletonAnimation(this, BitmapCacher.playerChaserDroneSkeletonResource, true);
    }

    private void readConfig() {
        standloop = readConfigInt(configrationAttributes, "standLoop");
        attackloop = readConfigInt(configrationAttributes, "attackLoop");
    }

    @Override
    public void update() {
        // Out of ammo: keep requesting the destroy animation until its completion removes the
        // drone.
        if (remainingBullets <= 0) animation.setState(Constants.PlayerDrone.CHASER_DRONE_DESTROY, false, 1);
        else if (target != null) {
            faceTarget(target);
        } else {
            // No target: hold the fly loop and copy the player's facing.
            animation.setState(Constants.PlayerDrone.CHASER_DRONE_FLY, false, standloop);
            facePlayer();
        }


        if (dieExplosions != null) dieExplosions.update();

        // A facing of -1 mirrors the skeleton so the drone looks left.
        animation.skeletonAnimation.skeleton.setFlipX(facingDirection == -1);
        animation.updateFrame();
    }

    @Override
    public void delayedUpdate() {
        // The target search runs here, not every frame in update; 5000 is passed as the search
        // distance.
        target = PolygonMap.getInstance().getNearestEnemy(position, 5000, null);
    }

    private void shootBullet() {
        // The target can vanish while the shoot animation plays; then no bullet spawns and no ammo
        // is spent.
        if (target == null) return;

        float startX = shootBone.getWorldX();
        float startY = shootBone.getWorldY();
        // Shots are horizontal: 0 when facing right, 180 when facing left.
        float theta = facingDirection == 1 ? 0 : 180;

        float Vx = Utility.getCos(theta);
        float Vy = -Utility.getSin(theta);
        float bonesize = 10;

        if (theta == 90) {
            startX = startX - facingDirection * bonesize;
            startY += 0;
        } else if (theta == 270) {
            startX = startX + facingDirection * bonesize;
            startY += 0;
        } else {
            // For a horizontal shot, the spawn point moves 10 lower in y than the bone, so a bone
            // at y 400 gives 390.
            startY += (theta == 180 || theta == 0) ? -bonesize : 0;
        }

        // The bullet receives the reversed angle, wrapped by Utility.wrapAngle, while Vx and Vy
        // keep the travel direction.
        theta = Utility.wrapAngle(theta + 180);
        bulletData.owner = this;
        if (gun == null) {
            gun = ((HomingGun) HomingGun.getInstance(player));
        }
        // Copies the HomingGun's impact, trail and animation settings so drone bullets look like
        // the gun's own.
        bulletData.impactVfxData = gun.bulletData.impactVfxData;
        bulletData.trailParticleEffect = gun.bulletData.trailParticleEffect;
        bulletData.waterTrailParticleEffect = gun.bulletData.waterTrailParticleEffect;
        bulletData.animationState = gun.bulletData.animationState;
        // The bullet is drawn at 70% of the drone's scale, one draw-order step behind it.
        bulletData.setBulletdata(startX, startY, Vx, Vy, getScaleX() * 0.7f, getScaleY() * 0.7f, theta, damage, false, drawOrder - 1);

        HomingBullet bullet = HomingBullet.generateHomingBullet(bulletData);
        // Ammo drops only when a bullet was actually created and the debug infinite-ammo flag is
        // off, so 5 ammo allows 5 successful shots.
        if (bullet != null && !Debug.infiniteAmmo) remainingBullets--;

        if (bullet != null) bullet.hasRegisteredForAccuracy = true;
    }

    /**
     * Draws the ammo counter and the drone skeleton.
     */
    @Override
    public void paint(PolygonSpriteBatch polyBatch, Point cameraPoint) {
        drawAmmo(polyBatch, cameraPoint);
        SpineSkeleton.paint(polyBatch, animation.skeletonAnimation.skeleton, cameraPoint);
    }

    /**
     * Fixed 200x200 box centred on the drone.
     */
    @Override
    public void updateObjectBounds() {
        left = position.x - 100;
        right = position.x + 100;
        top = position.y - 100;
        bottom = position.y + 100;
    }

    @Override
    public void animationStateComplete(int animState) {
        // Destroy finished: flag the drone for removal and detach it from the player.
        if (animState == Constants.PlayerDrone.CHASER_DRONE_DESTROY) {
            setRemove(true);
            player.removeDrone(this);
        } else if (remainingBullets <= 0) {
            animation.setState(Constants.PlayerDrone.CHASER_DRONE_DESTROY, false, 1);
        } else if (animState == Constants.PlayerDrone.CHASER_DRONE_FLY) {
            // After a fly cycle, shoot if a target exists and the camera is not under manual
            // control; otherwise keep flying.
            if (target != null && !ignoreTargets()) animation.setState(shootAnim, false, attackloop);
            else animation.setState(Constants.PlayerDrone.CHASER_DRONE_FLY, true, standloop);
        } else if (animState == shootAnim) {
            // A finished shoot cycle returns to flying, so fly and shoot alternate while targets
            // remain.
            animation.setState(Constants.PlayerDrone.CHASER_DRONE_FLY, false, standloop);
        }
    }


    @Override
    protected void paintDebug(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
    }

    @Override
    public void animationEvent(int frame, float eventTime, String event) {
        // 60 / 70: die explosion start / end events
        if (frame == 60) {
            dieExplosions.startRandomBlast();
        } else if (frame == 70) {
            dieExplosions.endRandomBlast();
            dieExplosions.bigBlast();
        } else if (frame == SHOOT_EVENT) {
            shootBullet();
        }
    }

    @Override
    public void initialize() {

    }


    @Override
    public void enable() {
        animation.setState(Constants.PlayerDrone.CHASER_DRONE_FLY, true, standloop);
    }

    @Override
    public void disable() {
        animation.setState(Constants.PlayerDrone.CHASER_DRONE_FLY, true, -1);
    }

    @Override
    public boolean onCollision(GameObject hitBox) {
        return false;
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect area) {
        // Reports the drone inside every area, whatever its bounds.
        return true;
    }

    @Override
    public void deallocate() {
    }

    @Override
    public void resetGameObject() {
    }
}
