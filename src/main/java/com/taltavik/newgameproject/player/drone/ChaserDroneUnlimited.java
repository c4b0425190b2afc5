/*
 * Runs the player's chaser drone variant whose shots never use up ammo, so it keeps firing homing
 * bullets at the nearest enemy until something else removes it. Its flow matches ChaserDrone.
 * delayedUpdate picks the target, update handles facing, animationStateComplete alternates the fly
 * and the second shoot animation, and that animation's SHOOT_EVENT frame calls shootBullet. It
 * reads the same CSV and skeleton resource as ChaserDrone, so loadConfig must run before
 * construction. In the ammo display, the counter is replaced by a fixed glyph through the
 * drawString override.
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
import com.taltavik.newgameproject.bullets.playerbullets.HomingBullet;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.guns.HomingGun;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.platform.SpineSkeleton;

public class ChaserDroneUnlimited extends Drone {
    /**
     * Frame number at which the shoot animation's event fires one bullet.
     */
    private final static int SHOOT_EVENT = 10;

    /**
     * Loaded from the same CSV path as ChaserDrone's config but held separately; null until
     * loadConfig runs, and the constructor needs it.
     */
    private static ConfigrationAttributes configrationAttributes;
    private HomingGun gun;
    private Bone shootBone;
    /**
     * Uses the second shoot animation, unlike ChaserDrone.
     */
    private int shootAnim = Constants.PlayerDrone.CHASER_DRONE_SHOOT_2;

    /**
     * Set by delayedUpdate; while null, the drone neither shoots nor faces an enemy.
     */
    private Entity target;
    /**
     * Reentry guard for _deallocateClass, separate from Drone's field of the same name.
     */
    boolean blockDeallocation = false;


    public ChaserDroneUnlimited(Player player, float x, float y) {
        // Id 881 keeps this variant apart from ChaserDrone's 88, so isDroneActive and refillDrone
        // track each variant separately.
        super(player, 881, x, y);

        // Ammo is read from the same shop attribute as ChaserDrone, but shootBullet never lowers
        // it, so it only feeds the destroy checks.
        remainingBullets = Integer.parseInt(InformationCenter.getCurrentLevelValueOfAttribute(1, "chaserDrone"));
        maxBullets = remainingBullets;

        damage = Float.parseFloat(InformationCenter.getCurrentLevelValueOfAttribute(0, "chaserDrone"));
        // Muzzle bone whose world position is the bullet spawn point.
        shootBone =animation.skeletonAnimation.skeleton.findBone("bone13");

        readConfig();
        // Needs the skeleton's bones; with a null config, dieExplosions stays null.
        readDieBlastAndFireBurn(configrationAttributes);

        // Crossfades both ways between flying and the second shoot animation over 0.1.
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
     * Spawns a new drone and returns true, or refills an active drone with id 881 and returns
     * false.
     */
    public static boolean createChaserUnlimitedDrone(Player player) {
        if(player.isDroneActive(881)) {
            player.refillDrone(881);
            return false;
        }

        Drone drone = new ChaserDroneUnlimited(player, player.position.x, player.position.y);
        addDroneToEntityList(player, drone, "ChaserDroneUnlimited" + drone.UID);
        return true;
    }

    @Override
    public void _deallocateClass() {
        // A nested call during teardown returns immediately.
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
        // Reached only if the shop value read at construction was zero or less, since shots never
        // reduce the count.
        if (remainingBullets <= 0) {
            animation.setState(Constants.PlayerDrone.CHASER_DRONE_DESTROY, false, 1);
        }
        else if (target != null) {
            faceTarget(target);
        } else {
            // With no target, the drone keeps the fly loop and copies the player's facing.
            animation.setState(Constants.PlayerDrone.CHASER_DRONE_FLY, false, standloop);
            facePlayer();
        }


        if (dieExplosions != null) dieExplosions.update();

        // Mirrors the skeleton when facing left.
        animation.skeletonAnimation.skeleton.setFlipX(facingDirection == -1);
        animation.updateFrame();
    }

    @Override
    public void delayedUpdate() {
        // The target is refreshed here with 5000 passed as the search distance.
        target = PolygonMap.getInstance().getNearestEnemy(position, 5000, null);
    }

    private void shootBullet() {
        // If the target has gone, no bullet spawns.
        if (target == null) return;

        float startX = shootBone.getWorldX();
        float startY = shootBone.getWorldY();
        // Only horizontal shots: 0 facing right, 180 facing left.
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
            // For 0 or 180, the spawn point is 10 lower in y than the bone.
            startY += (theta == 180 || theta == 0) ? -bonesize : 0;
        }

        // The bullet gets the angle reversed by 180 and wrapped, while the velocity keeps the
        // facing direction.
        theta = Utility.wrapAngle(theta + 180);
        bulletData.owner = this;
        // HomingGun is looked up once per drone and reused.
        if (gun == null) {
            gun = ((HomingGun) HomingGun.getInstance(player));
        }
        // Borrows the gun's impact, trail and animation settings so the bullets match the gun's
        // look.
        bulletData.impactVfxData = gun.bulletData.impactVfxData;
        bulletData.trailParticleEffect = gun.bulletData.trailParticleEffect;
        bulletData.waterTrailParticleEffect = gun.bulletData.waterTrailParticleEffect;
        bulletData.animationState = gun.bulletData.animationState;
        // Bullet at 70% of the drone's scale, drawn one step behind it.
        bulletData.setBulletdata(startX, startY, Vx, Vy, getScaleX() * 0.7f, getScaleY() * 0.7f, theta, damage, false, drawOrder - 1);

        HomingBullet bullet = HomingBullet.generateHomingBullet(bulletData);
        // No ammo decrement here, which keeps this variant firing indefinitely.
        if (bullet != null) bullet.hasRegisteredForAccuracy  = true;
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
        // Destroy animation finished: remove the drone and detach it from the player.
        if (animState == Constants.PlayerDrone.CHASER_DRONE_DESTROY) {
            setRemove(true);
            player.removeDrone(this);
        } else if (remainingBullets <= 0) {
            animation.setState(Constants.PlayerDrone.CHASER_DRONE_DESTROY, false, 1);
        } else if (animState == Constants.PlayerDrone.CHASER_DRONE_FLY) {
            // A finished fly cycle turns into a shoot cycle only with a target and no manual
            // camera control.
            if (target != null && !ignoreTargets()) animation.setState(shootAnim, false, attackloop);
            else animation.setState(Constants.PlayerDrone.CHASER_DRONE_FLY, true, standloop);
        } else if (animState == shootAnim) {
            // After shooting, the drone returns to flying, so the two alternate while an enemy is
            // in range.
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
        // Restarts the idle fly loop using the configured loop count.
        animation.setState(Constants.PlayerDrone.CHASER_DRONE_FLY, true, standloop);
    }

    @Override
    public void disable() {
        // Fly state with a loop count of -1.
        animation.setState(Constants.PlayerDrone.CHASER_DRONE_FLY, true, -1);
    }

    @Override
    public boolean onCollision(GameObject hitBox) {
        return false;
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect area) {
        // Counts as inside any area, whatever its bounds.
        return true;
    }

    @Override
    public void deallocate() {
    }

    @Override
    public void resetGameObject() {
    }

    @Override
    public void drawString(PolygonSpriteBatch polyBatch, Point cameraPoint, float y, float x) {
        // Replaces Drone's ammo number with a fixed one-character string, drawn at the same offset
        // and scale.
        HUDManager.font.drawString("`", polyBatch, x - cameraPoint.x, y - cameraPoint.y - HUDManager.font.fontHeight / 2 - 5, 255, 255, 255, 255, 1.5f);
    }
}
