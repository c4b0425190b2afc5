package com.taltavik.newgameproject.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.NumberPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SlowMoVisuals;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.controller.ControllerListener;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.DieExplosions;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.playerbullets.PlayerHandGrenade;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.shop.SkillsTracker;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.inputmapping.AG2Action;

/**
 * Player object that is always updated and always counted as inside any rect, so it is never
 * culled by the camera. It also receives controller input.
 */
public class Player extends GameObject implements ControllerListener {
    public static float ADRENALINE_MULTIPLIER;

    public boolean isAdrenalineActive;
    public PlayerStateManager stateManager;
    public PlayerConstants playerConstants;
    protected DieExplosions dieExplosions;
    public Bone torsoBone;
    public PlayerGhost[] playerGhost;
    public SlowMoVisuals slowMoVisuals;
    public Timer afterDeathTimer;
    public Timer tintTimer;
    public PlayerClass playerClass;
    private AG2Action[] inputActionToForce;
    public boolean isUpPressed, isLeftPressed, isRightPressed, isDownPressed;
    private float grenadeThrowAngle, grenadeThrowSpeedX, grenadeThrowSpeedY;
    private Bone grenadeBone;
    private BulletData grenadeBulletData;
    private PowerUpAnimation currentGunSkeleton;
    private float currentChargePercent;
    public boolean isStopPressed;
    public float gravityFactor;
    private Timer chargeRestIimer;

    private Bone rightHandBulletBone, fireGunBulletBone;
    public int playerType;
    public int playerNumber;
    public boolean antiGrav;
    private boolean blankRounds;
    private boolean altFirePressed;
    private boolean altFireRestricted;

    /**
     * Always true, so the player keeps updating even when off camera.
     */
    @Override
    public boolean shouldUpdateObject(Rect cameraRect) {
        return true;
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        return true;
    }

    public void removeMeleeAttachment() {

    }

    /**
     * Builds dieExplosions only when attributes are given; with null attributes any earlier
     * dieExplosions is kept. randomBlasts is a comma list of effect names, each hashed to an id,
     * so "a,b" gives two ids.
     */
    protected void readDieBlastAndFireBurn(ConfigrationAttributes configrationAttributes) {
        Array<Bone> bones = animation.skeletonAnimation.skeleton.getBones();
        if (configrationAttributes != null) {
            String[] vfxEntity;
            if (configrationAttributes.randomBlasts != null) {
                vfxEntity = Utility.split(configrationAttributes.randomBlasts, ",");
            } else {
                // Default blast pair used when no randomBlasts list is configured.
                vfxEntity = new String[]{"smallBlast", "inAirExplosionBIG"};
            }

            int[] particleEffectIDS = new int[vfxEntity.length];
            for (int i = 0; i < particleEffectIDS.length; i++) {
                particleEffectIDS[i] = PlatformService.getHashCode(vfxEntity[i]);
            }

            // A missing bigBlast falls back to VFX.SMALL_BLAST.
            int bigBlastId = configrationAttributes.bigBlast != null ? PlatformService.getHashCode(configrationAttributes.bigBlast) : VFX.SMALL_BLAST;
            // A dieBlastTime of 0 counts as unset and becomes 0.2.
            float blastTime = configrationAttributes.dieBlastTime != 0 ? configrationAttributes.dieBlastTime : 0.2f;

            dieExplosions = new DieExplosions(this, particleEffectIDS, bigBlastId, blastTime, bones);
        }
    }

    protected void onDie() {
        onDie(false);
    }

    /**
     * Inventory, score and profile are told of the death before the outcome is chosen. A full
     * death opens the game over screen. Otherwise the after-death timer starts and the player
     * turns immune; immunity is not cleared here.
     */
    protected void onDie(boolean fullDeath) {
        PlayerInventory.onPlayerDie(this);
        ScoreManager.onPlayerDie();
        PlayerProfile.onPlayerDie();
        // With infinite lives a life is added back on every death.
        if (Debug.infiniteLives) {
            PlayerProfile.addPlayerLife(1);
        }

        if (fullDeath) {
            ViewGameplay.getInstance().setGameOverScreen();
        } else {
            afterDeathTimer.activate();
            isImmune = true;
        }
    }

    /**
     * The bullet chance and the class chance add up as one percentage. With 10 and 5, a roll
     * passes when it is below 15.
     */
    public boolean rollCriticalChance(float bulletCriticalChance) {
        return PlatformService.nextInt(0, 100) < (bulletCriticalChance + playerClass.criticalChance);
    }

    /**
     * The timer starts even when tintColor is null.
     */
    protected void setTintColor() {
        if (tintColor != null)
            tintColor.set(Enemy.TINT_COLOR);
        tintTimer.activate();
    }

    /**
     * Call once per frame; when the timer expires it stops and the tint goes back to white.
     */
    protected void tintColourHurt() {
        if (tintTimer.update(deltaTime)) {
            tintTimer.deactivate();
            tintColor.set(1, 1, 1, 1);
        }
    }

    public void rotateTorso(float rot) {
        // Diagonal aim needs left or right held as well; up is checked before down. Ghosts get the
        // same angle so they stay in step with the torso.
        float angle = isUpPressed && (isLeftPressed || isRightPressed) ? getTorsoRotDiagonalUp() : (isDownPressed && (isLeftPressed || isRightPressed)) ? getTorsoRotDiagonalDown() : getTorsoRotStraight();
        torsoBone.setRotation(angle + rot);
        for (int i = 0; i < playerGhost.length; i++) {
            playerGhost[i].rotateTorsoBone(angle + rot);
        }
    }

    public void rotateTorso_AirWater(float rot) {
        // Like rotateTorso, but stop also counts as horizontal input, so up plus stop aims
        // diagonally while airborne or in water.
        float angle = isUpPressed && (isStopPressed || isLeftPressed || isRightPressed) ? getTorsoRotDiagonalUp() : (isDownPressed && (isStopPressed || isLeftPressed || isRightPressed)) ? getTorsoRotDiagonalDown() : getTorsoRotStraight();
        torsoBone.setRotation(angle + rot);
        for (int i = 0; i < playerGhost.length; i++) {
            playerGhost[i].rotateTorsoBone(angle + rot);
        }
    }

    public boolean isPlayerInAirOrWater() {
        // Only playerType 2 and 3 count here; throwGrenade also passes playerType == 2 to the
        // grenade.
        return playerType == 2 || playerType == 3;
    }

    /**
     * Moves the torso toward the straight angle by a factor of 0.1 per call, so it must run every
     * frame to settle. forceRestoreTorsoRotation snaps instead.
     */
    public void lerpRestoreTorsoRotation() {
        float rotation = Utility.lerpAngle(torsoBone.getRotation(), getTorsoRotStraight(), 0.1f);
        torsoBone.setRotation(rotation);
    }

    public void forceRestoreTorsoRotation() {
        torsoBone.setRotation(getTorsoRotStraight());
    }

    /**
     * Base torso angle that the diagonal and shoot offsets build on.
     */
    private int getTorsoRotStraight() {
        return 87;
    }

    /**
     * Enabling takes no player number, while lock disables only this player's controller.
     */
    public void unlock() {
        ControllerManager.enable();

        enableDrones();
    }

    public void lock() {
        ControllerManager.disable(playerNumber);
        disableDrones();
    }

    public boolean isDiagonalShootingEnabled() {
        return stateManager != null && stateManager.isDiagonalShootingEnabled();
    }


    /**
     * Throws only when doThrowAttack allows it, from the force-shoot bullet bone rather than the
     * animation's grenade bone.
     */
    public void forceThrow() {
        if (doThrowAttack()) {
            activateThrowTimer();
            Bone b = getBulletBoneForForceShoot();
            throwGrenade(b.getWorldX(), b.getWorldY());
        }
    }

    /**
     * Animation event handler; its arguments are ignored and the throw starts at grenadeBone.
     */
    public void animThrowEvent(int instruction, float delta, String s) {
        throwGrenade(grenadeBone.getWorldX(), grenadeBone.getWorldY());
    }

    /**
     * Spawns one hand grenade from the given point, using the stored throw angle and speeds.
     */
    private void throwGrenade(float x, float y) {
        int dir = facingDirection;
        float angle = grenadeThrowAngle;
        // the multiplier is computed but the grenade is spawned with a damage multiplier of 1
        float skillDamageMultiplier =  ((SkillsTracker.damageBoost25.isCurrentlyActive()) ? 1.25f : 1f);
        if (isAdrenalineActive) skillDamageMultiplier *= Player.ADRENALINE_MULTIPLIER;
        else skillDamageMultiplier *= playerClass.damageMultiplier;

        float speedX = grenadeThrowSpeedX;
        float speedY = grenadeThrowSpeedY;

        // Only the horizontal speed carries the player's motion. A throw speed of 10 with
        // velocity.x 4 gives 16.
        speedX += velocity.x * 1.5f;

        float right = Utility.getCos(angle) * dir;
        // Sine is negated so a positive angle throws upward on a y-down screen.
        float up = -Utility.getSin(angle);

        // At a shoot angle of 270 both factors are zeroed, so the grenade spawns with no velocity.
        if(getShootAngle() == 270){
            right = up = 0;
        }

        // drawOrder + 1 draws the grenade just above the player.
        grenadeBulletData.setBulletdata(x, y, right * speedX, up * speedY, 1f, 1f, angle, 0f, false, drawOrder + 1);
        // A critical throw needs alt fire held, charge above 0 and no restriction. Each one costs
        // 25 charge, so 10 drops to -15, and restarts the rest timer.
        grenadeBulletData.isCritical = altFirePressed && currentChargePercent > 0 && !altFireRestricted;
        if (grenadeBulletData.isCritical) {
            currentChargePercent -= 25;
            chargeRestIimer.activate();
        }
        PlayerHandGrenade.generateHandGrenade(this.grenadeBulletData, playerType == 2);
    }

    public boolean isCharged() {
        return releasingCharge();
    }

    public boolean isGatlingLand() {
        return animation.currentState == playerConstants.GATLING_GUN_LAND_SHOOT_RUN || animation.currentState == playerConstants.GATLING_GUN_LAND_RUN
                || animation.currentState == playerConstants.LAND_GATLING_GUN;
    }

    public void deactivateGhosts() {
        for (int i = 0; i < playerGhost.length; i++) {
            playerGhost[i].deactivate();
        }
    }

    public void forceEndSlowMo() {
        deactivateGhosts();
        slowMoVisuals.forceEndAnim(false);
    }


    /**
     * Also silences the current gun so no firing sound plays.
     */
    public void activateBlankRounds() {
        blankRounds = true;
        PlayerInventory.getCurrentGun(this).stopShootSound();
        PlayerInventory.getCurrentGun(this).stopAllSounds();
    }

    public void deactivateBlankRounds() {
        blankRounds = false;
    }

    public boolean isBlankRoundsActivated() {
        return blankRounds;
    }

    /**
     * Gravity is zeroed and the player leaves the ground.
     */
    public void activateAntiGravity() {
        this.gravityFactor = 0;
        isOnGround = false;
        this.antiGrav = true;
    }

    public void deactivateAntiGravity() {
        this.antiGrav = false;
        // Restores a factor of 1, not whatever value was there before.
        this.gravityFactor = 1;
    }

    @Override
    public void onDestroy() {
        // Taken out of the gameplay player query so it is no longer found there.
        ViewGameplay.playerQuery.remove(this);
    }


    public void setAttachment(Slot slot, String name) {
    }

    private void setAnimatedAttachment(Gun gun, Slot armSlot) {

    }

    /**
     * Right-facing diagonal bullet angles in degrees: 40 up and 325 (360 - 35) down. Left-facing
     * ones mirror these around 180: 180 - 40 = 140 and 180 + 35 = 215.
     */
    public static int getDiagonalUpRightBulletAngle() {
        return 40;
    }

    public static int getDiagonalDownRightBulletAngle() {
        return 325;
    }

    public static int getDiagonalUpLeftBulletAngle() {
        return 140;
    }

    public static int getDiagonalDownLeftBulletAngle() {
        return 215;
    }

    public void animKnifeAttackEvent(int pointsStart, float lastTime, String timelineName) {

    }

    public boolean isInVehicle() {
        return false;
    }

    public boolean isInFlipState() {
        return false;
    }

    /**
     * While a gun skeleton is set its bullet bone wins, and the setter only changes the fallback.
     * The same applies to the fire gun bone.
     */
    public Bone getRightHandBulletBone() {
        if (currentGunSkeleton != null) return currentGunSkeleton.bulletBone;
        return rightHandBulletBone;
    }

    public void setRightHandBulletBone(Bone rightHandBulletBone) {
        this.rightHandBulletBone = rightHandBulletBone;
    }

    public Bone getFireGunBulletBone() {
        if (currentGunSkeleton != null) return currentGunSkeleton.bulletBone;
        return fireGunBulletBone;
    }

    public void setFireGunBulletBone(Bone fireGunBulletBone) {
        this.fireGunBulletBone = fireGunBulletBone;
    }

    public void onBonusEnter() {

    }

    public void onBonusExit() {

    }

    public void initVehicleInitialMode() {

    }

    public void repairRide() {
    }

    public void refillHP() {

    }

    public void refillAmmo() {

    }

    @Override
    public void resetGameObject() {

    }

    public boolean isBodyColliderTouched() {
        return true;
    }

    public boolean isInLieDownState() {
        return stateManager != null && stateManager.isInLieDownState();
    }

    /**
     * A non-null array also clears every button so held input does not mix with the forced
     * actions; null only drops the forcing.
     */
    public void setInputActionToForce(AG2Action[] actions) {
        inputActionToForce = actions;
        if (actions != null) {
            resetAllButtons();
        }
    }

    public void drawLineToPlayer(PolygonSpriteBatch spriteBatch, Point cameraPoint, float x, float y) {
        // Converts both ends to screen space by subtracting the camera, then draws a 2 px opaque
        // red line.
        Bitmap.drawLine(spriteBatch, position.x - cameraPoint.x, position.y - cameraPoint.y, x - cameraPoint.x, y - cameraPoint.y, 2, 255, 0, 0, 255);
    }

    public void setPlayerAnim(int anim) {
        animation.setState(anim, false, -1);
    }

    public void shieldOn() {
        // The shield is shown by attaching "shieldBox" to its slot; shieldOff passes null to
        // remove it.
        animation.skeletonAnimation.skeleton.setAttachment("shieldBox", "shieldBox");
    }

    public void shieldOff() {
        animation.skeletonAnimation.skeleton.setAttachment("shieldBox", null);
    }

    /**
     * Animation state ids, compared against animation.currentState. Each final id is the hash of
     * an animation name, so constants built from the same name are equal, as with the tank and
     * plane enter and exit pairs.
     */
    public class PlayerConstants {
        public int LAND, LAND_SHOOT_UP, LAND_SHOOT_DOWN, LAND_SHOOT_RUN, LIE, LIE_SHOOT, LIE_HURT, LIE_KNIFE, LAND_RUN, FALL_SHOOT_UP, FALL_SHOOT_DOWN;
        public int STAND_LOOK_DOWN, STAND_LOOK_DOWN_SHOOT, STAND_LOOK_DOWN_SHOOT_CRITICAL, STAND_FLIP, STAND;
        public int WATER_FLOAT_SHOOT, RUN, UP_STAND, RUN_FLIP, WATER_FLIP, FALL_STAND, WATER_FLOAT, WATER_FLOAT_SHOOT_CRITICAL, WATER_KNIFE_ATTACk, WATER_SWIM_SHOOT, WATER_DIE_SHOCK;
        public int SKY_DIE, SKY_DIE_SHOCK, DIE, DIE_2, FALL_SHOOT, FALL_SHOOT_UP_CRITICAL, FALL_SHOOT_DOWN_CRITICAL, FALL_SHOOT_CRITICAL;
        public int WATER_SWIM_SHOOT_CRITICAL, WATER_SWIM, HURT, SKY_MOVE_AHEAD, SKY_MOVE_BEHIND, SKY_MOVE_AHEAD_SHOOT, SKY_MOVE_AHEAD_SHOOT_CRITICAL, SKY_MOVE_BEHIND_SHOOT, SKY_MOVE_BEHIND_SHOOT_CRITICAL, SKY_HURT, SKY_KNIFE_ATTACK, SKY_FLY_SHOOT, SKY_FLY;
        public int WATER_FLOAT_HURT, STAND_SHOOT, STAND_SHOOT_CRITICAL, RUN_SHOOT, RUN_SHOOT_CRITICAL, WATER_DIE;
        public int UP_SHOOT, UP_SHOOT_CRITICAL, FALL_HURT, DIE_SHOCK, DIE_SHOCK_2;
        /**
         * Range used for shell animations.
         */
        public NumberPool<Integer> SHELL_RANGE;
        public final int DEFUSE_BOMB_STAND = PlatformService.getHashCode("bombDefuse");
        public final int DEFUSE_BOMB_LIE = PlatformService.getHashCode("bombDefuseLie");

        public final int SHOCK_HURT = PlatformService.getHashCode("shock");
        public final int VICTORY_START = PlatformService.getHashCode("victoryPoseStart");
        public final int VICTORY_LOOP = PlatformService.getHashCode("victoryPose");
        public final int WATER_VICTORY_START = PlatformService.getHashCode("waterVictoryPoseStart");
        public final int WATER_VICTORY_LOOP = PlatformService.getHashCode("waterVictoryPose");
        public final int SHOP_ANIM = PlatformService.getHashCode("heavyGunStand");
        public final int IDLE_HEAVY_GUN_1 = PlatformService.getHashCode("heavyGunIdle1");
        public final int IDLE_HEAVY_GUN_3 = PlatformService.getHashCode("heavyGunIdle3");
        public final int IDLE_HEAVY_GUN_2_START = PlatformService.getHashCode("heavyGunIdle2Start");
        public final int IDLE_HEAVY_GUN_2_LOOP = PlatformService.getHashCode("heavyGunIdle2Loop");

        public final int IDLE_PISTOL = PlatformService.getHashCode("pistolIdle");

        public final int FALL = PlatformService.getHashCode("inAir");
        public final int JUMP_LOOP = PlatformService.getHashCode("jumpLoop");
        public final int JUMP_START = PlatformService.getHashCode("jumpStart");
        public final int JUMP_GATLING = PlatformService.getHashCode("gatlingGunJump");
        public final int JUMP_SHOOT_GATLING = PlatformService.getHashCode("gatlingGunJumpShoot");

        public final int JUMP_LOOP_NINJA = PlatformService.getHashCode("jumpLoopNinja");
        public final int JUMP_START_NINJA = PlatformService.getHashCode("jumpStartNinja");
        public final int FALL_KNIFE_ATTACK = PlatformService.getHashCode("knifeInAirAttack");

        public final int STAND_KNIFE_ATTACK_1 = PlatformService.getHashCode("knifeStandAttack1");
        public final int STAND_KNIFE_ATTACK_2 = PlatformService.getHashCode("knifeStandAttack2");
        public final int SWITCH_ACTIVATE = PlatformService.getHashCode("switchActivate");
        public final int VEHICLE_ENTER_TANK = PlatformService.getHashCode("vehicleEnter");
        public final int VEHICLE_ENTER_PLANE = PlatformService.getHashCode("vehicleEnter");
        public final int VEHICLE_EXIT_TANK = PlatformService.getHashCode("vehicleExit");
        public final int VEHICLE_EXIT_PLANE = PlatformService.getHashCode("vehicleExit");
        public final int VEHICLE_ENTER_SUBMARINE = PlatformService.getHashCode("waterVehicleEnter");
        public final int VEHICLE_EXIT_SUBMARINE = PlatformService.getHashCode("waterVehicleExit");
        public final int FALL_LOOK_DOWN_GATLING = PlatformService.getHashCode("gatlingGunInAirDownStand");
        public final int FALL_LOOK_UP_GATLING = PlatformService.getHashCode("gatlingGunInAirUpStand");
        private final int STAND_HEAVY_GUN = PlatformService.getHashCode("heavyGunStand");
        private final int STAND_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunStandShoot");
        private final int STAND_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunStandShoot");
        private final int DIE_HEAVY_GUN_1 = PlatformService.getHashCode("heavyGunDie1");
        private final int DIE_HEAVY_GUN_2 = PlatformService.getHashCode("heavyGunDie2");
        public final int GATLING_GUN_GRENADE_THROW = PlatformService.getHashCode("gatlingGunGrenadeThrow");
        public final int STAND_GRENADE_THROW = PlatformService.getHashCode("heavyGunGrenadeThrow");
        public final int FALL_GRENADE_THROW = PlatformService.getHashCode("inAirGrenadeThrow");
        public final int FALL_LOOK_UP_GRENADE_THROW = PlatformService.getHashCode("inAirHeavyUpGrenadeThrow");
        public final int FALL_LOOK_DOWN_GRENADE_THROW = PlatformService.getHashCode("inAirHeavyUpGrenadeThrow");
        public final int LAND_GRENADE_THROW = PlatformService.getHashCode("heavyGunLand&GrenadeThrow");
        public final int LIE_GRENADE_THROW = PlatformService.getHashCode("heavyGunLieGrenadeThrow");
        public final int RUN_GRENADE_THROW = PlatformService.getHashCode("heavyGunRunGrenadeThrow");
        public final int STAND_GRENADE_THROW_DOWN = PlatformService.getHashCode("heavyGunDownGrenadeThrow");
        public final int UP_GRENADE_THROW = PlatformService.getHashCode("heavyGunUpGrenadeThrow");
        public final int SKY_GRENADE_THROW = PlatformService.getHashCode("skyHeavyGunFlyGrenadeThrow");
        public final int SKY_MOVE_AHEAD_GRENADE_THROW = PlatformService.getHashCode("skyHeavyGunMoveAheadGrenadeThrow");
        public final int SKY_MOVE_BEHIND_GRENADE_THROW = PlatformService.getHashCode("skyHeavyGunMoveBehindGrenadeThrow");
        public final int WATER_FLOAT_GRENADE_THROW = PlatformService.getHashCode("waterHeavyGunFloatGrenadeThrow");
        public final int WATER_SWIM_GRENADE_THROW = PlatformService.getHashCode("waterHeavyGunSwimGrenadeThrow");
    }
}
