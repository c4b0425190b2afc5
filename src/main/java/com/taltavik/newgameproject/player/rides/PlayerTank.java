/*
 * A rideable tank the player can board, drive, aim and fire from, and later eject from or lose to
 * destruction. A Mode state machine (changeMode, enterModes, updateModes, exitModes) picks the
 * body animation and the per-frame logic. Spine callbacks move the vehicle between modes when
 * animations finish (animationStateComplete) and spawn bullets or explosions on keyed events
 * (animationEvent). update runs once per frame: terrain probes, gravity, the current mode, then
 * the turret, flip, tilt and collision refresh. Tuning values are read from a per-object attribute
 * map that falls back to a CSV config, into static fields that every tank instance shares.
 */
package com.taltavik.newgameproject.player.rides;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.enemybullets.BouncyBallBullet;
import com.taltavik.newgameproject.bullets.playerbullets.PlayerCustomBullet;
import com.taltavik.newgameproject.bullets.playerbullets.PlayerTankMachineGunBullet;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.PlayerManager;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.inputmapping.AG2Action;

/**
 * Normal life cycle: PLAYER_ENTER, optionally a flip, then STAND, which switches with MOVE, SHOOT
 * and HURT. A non-removing death goes to DESTRUCTING and then DIE, and the DIE animation ends with
 * removal. Down plus jump goes through PLAYER_EXIT to READY_FOR_ENTER, or to DIE if health is
 * gone.
 */
public class PlayerTank extends Player {
    /**
     * Applied to bulletData only in the default branch of initTankAnimNames.
     */
    private static final int TANK_1_BULLET_SPEED = 20;
    private static final int TANK_1_BULLET_HP = 1;
    /**
     * animation
     */
    private int STAND_ANIM;
    /**
     * Animation indices for the body skeleton, filled per vehicle type by initTankAnimNames and
     * compared against in animationStateComplete.
     */
    private int SHOOT_ANIM;
    private int MOVE_FORWARD_ANIM;
    private int MOVE_BACKWARD_ANIM;
    private int HURT_ANIM;
    private int DIE_ANIM;
    private int PLAYER_ENTER_ANIM;
    private int PLAYER_EXIT_ANIM;
    private int READY_FOR_ENTER_ANIM;
    private int FLIP_ANIM;

    /**
     * props
     */
    private static float RUN_SPEED_TANK;
    /**
     * These are static, so every constructor call rewrites them through readAttributes, and all
     * PlayerTank instances see the values of the most recently built one.
     */
    private static float MAX_HP_TANK;
    private static float MAX_AMMO_TANK;
    private static float MACHINE_GUN_LERP_SPEED;
    private static float MAX_TIME_TO_GET_OUT;
    private static float MISSILE_DMG;
    private static float ORIGINAL_VEL_X_LERP_SPEED;
    private static float MAX_TIME_TO_TINT;
    private static float MACHINE_GUN_DMG;
    private static float MACHINE_GUN_OFFSET;

    private SkeletonAnimation machineGunAnim;
    /**
     * Re-entry guard for _deallocateClass: set while teardown runs so a nested call returns at
     * once.
     */
    boolean blockDeallocation = false;
    /**
     * Null only after _deallocateClass; update skips updateModes in that case.
     */
    private Mode currentMode;
    private String machineGunAttachBoneStr;
    private Bone shootBone;
    private Bone machineGunAttachBone;
    private ConfigrationAttributes config;
    private Bone machineGunRotateBone;
    /**
     * Props
     */
    private float collisionHeight;
    /**
     * Once active it fires repeatedly, and each firing swaps the tint color so the tank blinks
     * while destructing.
     */
    private Timer destructingTintTimer;
    /**
     * Countdown from DESTRUCTING to DIE; while it is active isDestructing reports true.
     */
    private Timer getOutTime;

    private Bone machineGunMuzzleBone;
    /**
     * Handle returned by SoundManager.play for the looped alarm, kept so every death path can stop
     * that same instance.
     */
    private long alarmSoundInstanceID;

    /**
     * Fixed at construction from ORIGINAL_VEL_X_LERP_SPEED and used as the easing factor for
     * horizontal speed.
     */
    private final float velXChangePercent;

    /**
     * Decremented by each cannon shot (event 10) and never taken below 0. Shooting modes refuse to
     * start when it is exactly 0.
     */
    private float currentAmmo;

    private float targetVelX;
    private float rotationAngle;
    /**
     * Facing the tank must reach once the enter animation ends. If the current facing differs,
     * FLIP_ANIM plays first.
     */
    private int directionToFaceAfterEnter;
    /**
     * False until the enter animation finishes and again after the final explosion event, so the
     * turret is hidden while boarding and after destruction.
     */
    private boolean showMachineGun;
    /**
     * Turret angle in the same units as the targets in rotateMachineGun: 180 points the way the
     * tank faces, 0 behind, 90 up, 270 down.
     */
    private float machineGunCurrentRot;
    /**
     * Distance from the turret root to its muzzle bone, measured once in the constructor and used
     * as the radius of the bullet spawn circle.
     */
    private final float machineGunRadius;
    /**
     * Angular offset of the bullet spawn point. Its sign flips after every machine-gun shot, so
     * consecutive bullets leave from two alternating points.
     */
    private float machineGunOffset;

    private VFXData bouncyBallImpactVFX;
    private BulletData playerTankMachineGunBulletData;


    /**
     * Order matters. entityMapInfo must be set before readAttributes because readConfigValue reads
     * it, the config must be loaded before readAttributes, and the timers can only be built after
     * MAX_TIME_TO_TINT and MAX_TIME_TO_GET_OUT are read.
     */
    public PlayerTank(int id, int directionToFaceAfterEnter, BulletData bulletData, EntityMapInfo entityMapInfo) {
        super(id, bulletData, null);
        this.entityMapInfo = entityMapInfo;
        // Enters PLAYER_ENTER straight away. That starts the enter animation, so the body
        // animation must already exist at this point.
        initVehicleInitialMode();
        loadConstantsFromConfig();
        readAttributes();
        tintColor = new Color();
        tintColor.set(1, 1, 1, 1);
        destructingTintTimer = new Timer(MAX_TIME_TO_TINT);
        getOutTime = new Timer(MAX_TIME_TO_GET_OUT);

        velXChangePercent = ORIGINAL_VEL_X_LERP_SPEED;

        // The tank has its own health pool set from config, independent of the rider's.
        this.currentHP = maxHP = MAX_HP_TANK;
        currentAmmo = MAX_AMMO_TANK;
        this.directionToFaceAfterEnter = directionToFaceAfterEnter;
        showMachineGun = false;
        this.damage = MACHINE_GUN_DMG;
        readDieBlastAndFireBurn(config);
        // Places the turret skeleton first so its bones have world positions before the
        // muzzle-to-root distance is measured on the next line.
        machineGunAnim.updateFrame(position.x, position.y, rotation);
        machineGunRadius = Utility.getDistanceBetweenTwoPoints(machineGunMuzzleBone.getWorldX(), machineGunMuzzleBone.getWorldY(), machineGunRootBone.getWorldX(), machineGunRootBone.getWorldY());
        machineGunOffset = MACHINE_GUN_OFFSET;
        playerTankMachineGunBulletData = new BulletData();

        // Makes sure the pools used by the machine-gun and missile shots exist before the first
        // firing event.
        Bullet.initPlayerMachineGunBulletPool();
        Bullet.initPlayerCustomBulletPool();
    }


    /**
     * Resets the shared tuning statics to 0. Real values arrive only when a tank is constructed
     * and readAttributes runs.
     */
    public static void _initStatic() {
        MACHINE_GUN_OFFSET = 0.0f;
        ORIGINAL_VEL_X_LERP_SPEED = 0.0f;
        RUN_SPEED_TANK = 0.0f;
        MAX_HP_TANK = 0;
        MAX_AMMO_TANK = 0;
        MACHINE_GUN_LERP_SPEED = 0;
        MAX_TIME_TO_GET_OUT = 0;
        MAX_TIME_TO_TINT = 0;
        MACHINE_GUN_DMG = MISSILE_DMG = 0.0f;
    }

    public static void _deallocateStatic() {

    }

    /**
     * Releases config, the turret skeleton and both timers, then calls the parent teardown. The
     * flag is cleared again at the end so a later, separate call can run.
     */
    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;

        if (config != null)
            config._deallocateClass();
        config = null;
        currentMode = null;
        shootBone = null;
        if (machineGunAnim != null)
            machineGunAnim.deallocate();
        machineGunAnim = null;
        machineGunAttachBone = null;
        machineGunMuzzleBone = null;
        machineGunRotateBone = null;
        if (destructingTintTimer != null)
            destructingTintTimer._deallocateClass();
        destructingTintTimer = null;
        if (getOutTime != null)
            getOutTime._deallocateClass();
        getOutTime = null;

        super._deallocateClass();

        blockDeallocation = false;
    }

    /**
     * Each value comes from the object's map attributes when present, otherwise from the CSV row
     * with the same key. Float.parseFloat throws if neither source holds a number for the key.
     */
    private void readAttributes() {
        RUN_SPEED_TANK = readConfigValue("runSpeedTank");
        MAX_HP_TANK = readConfigValue("maxHPTank");
        MAX_AMMO_TANK = readConfigValue("maxAmmoTank");
        MACHINE_GUN_LERP_SPEED = readConfigValue("machineGunLerpSpeed");
        MAX_TIME_TO_GET_OUT = readConfigValue("maxTimeToGetOut");
        MAX_TIME_TO_TINT = readConfigValue("maxTimeToTint");
        ORIGINAL_VEL_X_LERP_SPEED = readConfigValue("originalVelXLerpSpeed");
        MACHINE_GUN_DMG = readConfigValue("machineGunDamage");
        MISSILE_DMG = readConfigValue("missileDamage");
        HURT_BLINK_TIME = readConfigValue("hurtBlinkTime");
        MACHINE_GUN_OFFSET = readConfigValue("machineGunOffset");
        bouncyBallImpactVFX = VFXData.parse(readConfigString("bouncyBallImpactVFX"));
        bouncyBallImpactVFX = VFXData.parse(readConfigString("bouncyBallImpactVFX"));
    }

    /**
     * The config value is passed as the default for the attribute lookup, so a per-object
     * attribute overrides the CSV.
     */
    private float readConfigValue(String key) {
        return Float.parseFloat(entityMapInfo.attributes.get(key, config.config.get(key)));
    }

    private String readConfigString(String key) {
        return entityMapInfo.attributes.get(key, config.config.get(key));
    }

    @Override
    public void initVehicleInitialMode() {
        initMode();
    }

    /**
     * Loads the CSV only once per instance. A second call keeps the existing config.
     */
    private void loadConstantsFromConfig() {
        if (config == null) {
            config = new ConfigrationAttributes("Configs/GameObjects/Player/PlayerTank.csv");
        }
    }

    /**
     * Builds the body skeleton for this vehicle type, then the separate turret skeleton, and
     * caches the bones used later for the turret mount, muzzle, turret rotation and boarding
     * effects.
     */
    @Override
    protected void initAnimation(EntityMapInfo entityMapInfo) {
        initTankAnimNames();
        BitmapCacher.loadMachineGunSkeleton();
        machineGunAnim = new SkeletonAnimation(this, BitmapCacher.machineGun);
        machineGunAnim.setState(Constants.MACHINE_GUN.STAND, false, -1);
        // machineGunAttachBoneStr is set inside initTankAnimNames, so this lookup must come after
        // that call.
        machineGunAttachBone = animation.skeletonAnimation.skeleton.findBone(machineGunAttachBoneStr);
        machineGunMuzzleBone = machineGunAnim.skeletonAnimation.skeleton.findBone("bone4");
        machineGunRotateBone = machineGunAnim.skeletonAnimation.skeleton.findBone("explosionBoneFireBone");
        inOutVFXBone = animation.skeletonAnimation.skeleton.findBone("playerIn");
        rootBone = animation.skeletonAnimation.skeleton.getRootBone();
        machineGunRootBone = machineGunAnim.skeletonAnimation.skeleton.getRootBone();
        initAdrenalineSlots();
    }

    /**
     * Chooses the skeleton, animation indices and cannon muzzle bone by type. Types 21, 22 and 85
     * have their own branches, and every other type, including 19, takes the default branch.
     */
    private void initTankAnimNames() {
        switch (type) {
            case 21:
                BitmapCacher.loadEnemySimpleTank3();
                animation = new SkeletonAnimation(this, BitmapCacher.enemySmallTank3);
                STAND_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_3_STAND;
                MOVE_FORWARD_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_3_RUN;
                MOVE_BACKWARD_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_3_RUN_BACKWORD;
                SHOOT_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_3_SHOOT;
                DIE_ANIM = Constants.SMALL_TANK.TANK_DIE;
                HURT_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_3_HURT;
                PLAYER_ENTER_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_3_PLAYER_IN;
                READY_FOR_ENTER_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_3_PLAYER_RIDE;
                PLAYER_EXIT_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_3_PLAYER_OUT;
                FLIP_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_3_FLIP;
                machineGunAttachBoneStr = "MGGun";
                shootBone = animation.skeletonAnimation.skeleton.findBone("muzzle");
                break;
            default:
                BitmapCacher.loadEnemySimpleTank();
                animation = new SkeletonAnimation(this, BitmapCacher.enemySmallTank1);
                STAND_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_1_STAND;
                MOVE_FORWARD_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_1_RUN;
                MOVE_BACKWARD_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_1_RUN_BACKWORD;
                SHOOT_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_1_SHOOT;
                DIE_ANIM = Constants.SMALL_TANK.TANK_DIE;
                HURT_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_1_HURT;
                PLAYER_ENTER_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_1_PLAYER_IN;
                READY_FOR_ENTER_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_1_PLAYER_RIDE;
                PLAYER_EXIT_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_1_PLAYER_OUT;
                FLIP_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_1_FLIP;
                machineGunAttachBoneStr = "MGGun";
                shootBone = animation.skeletonAnimation.skeleton.findBone("muzzle1");
                // Only the default branch changes the shared bulletData's health and speed.
                bulletData.maxHP = TANK_1_BULLET_HP;
                bulletData.movementSpeed = TANK_1_BULLET_SPEED;
                break;
            case 22:
                BitmapCacher.loadEnemySimpleTank4();
                animation = new SkeletonAnimation(this, BitmapCacher.enemySmallTank4);
                STAND_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_4_STAND;
                MOVE_FORWARD_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_4_RUN;
                MOVE_BACKWARD_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_4_RUN_BACKWORD;
                SHOOT_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_4_SHOOT;
                DIE_ANIM = Constants.SMALL_TANK.TANK_DIE;
                HURT_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_4_HURT;
                PLAYER_ENTER_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_4_PLAYER_IN;
                READY_FOR_ENTER_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_4_PLAYER_RIDE;
                PLAYER_EXIT_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_4_PLAYER_OUT;
                FLIP_ANIM = Constants.SMALL_TANK.SIMPLE_TANK_4_FLIP;
                machineGunAttachBoneStr = "MGGun";
                shootBone = animation.skeletonAnimation.skeleton.findBone("muzzle");
                break;
            case 85:
                BitmapCacher.loadEnemyMotherBot();
                animation = new SkeletonAnimation(this, BitmapCacher.enemyMotherBot);
                STAND_ANIM = Constants.MOTHER_BOT.STAND;
                MOVE_FORWARD_ANIM = Constants.MOTHER_BOT.WALK;
                MOVE_BACKWARD_ANIM = Constants.MOTHER_BOT.WALK_BACKWARD;
                SHOOT_ANIM = Constants.MOTHER_BOT.SHOOT;
                DIE_ANIM = Constants.MOTHER_BOT.DESTROYED;
                HURT_ANIM = Constants.MOTHER_BOT.HURT;
                PLAYER_ENTER_ANIM = Constants.MOTHER_BOT.PLAYER_RIDE_TO_STAND;
                READY_FOR_ENTER_ANIM = Constants.MOTHER_BOT.PLAYER_RIDE;
                PLAYER_EXIT_ANIM = Constants.MOTHER_BOT.STAND_TO_PLAYER_RIDE;
                FLIP_ANIM = Constants.MOTHER_BOT.FLIP;
                machineGunAttachBoneStr = "MGGun";
                shootBone = animation.skeletonAnimation.skeleton.findBone("muzzle1");
                break;
        }
    }


    @Override
    protected void setCollision() {
        collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
    }

    @Override
    protected float getCollisionWidth() {
        return collision.getWidth();
    }

    /**
     * Called when a body animation finishes. Shooting repeats while jump is held; otherwise each
     * finished one-shot animation (hurt, flip, enter) returns to STAND.
     */
    @Override
    public void animationStateComplete(int animationIndex) {
        if (animationIndex == SHOOT_ANIM) {
            // Restarting SHOOT_ANIM keeps the tank in SHOOT mode, so holding jump fires
            // continuously.
            if (isJumpPressed) {
                animation.setState(SHOOT_ANIM, true, 1);
            } else {
                changeMode(Mode.STAND);
            }
        } else if (animationIndex == DIE_ANIM) {
            exitModes(Mode.DIE);
            setRemove(true);
        } else if (animationIndex == PLAYER_ENTER_ANIM) {
            // Example: directionToFaceAfterEnter is -1 and facing is 1, so FLIP_ANIM plays. Event
            // 15 inside it reverses facingDirection, and the flip's own completion then moves to
            // STAND.
            if (facingDirection != directionToFaceAfterEnter) {
                animation.setState(FLIP_ANIM, true, 1);
            } else {
                changeMode(Mode.STAND);
            }
        } else if (animationIndex == FLIP_ANIM) {
            changeMode(Mode.STAND);
        } else if (animationIndex == PLAYER_EXIT_ANIM) {
            // An exit with health left keeps the tank as an empty ride. With no health, the
            // get-out countdown is stopped first so updateTimers does not call changeMode(DIE) a
            // second time.
            if (currentHP > 0) {
                changeMode(Mode.READY_FOR_ENTER);
            } else {
                getOutTime.deactivate();
                changeMode(Mode.DIE);
            }
        } else if (animationIndex == HURT_ANIM) {
            changeMode(Mode.STAND);
        }
    }

    /**
     * True while boarding, unboarding or parked empty. hurt ignores damage in these modes and
     * checkForPlayerExit will not start another exit.
     */
    private boolean isEnterOrExitMode() {
        return currentMode == Mode.PLAYER_ENTER || currentMode == Mode.PLAYER_EXIT || currentMode == Mode.READY_FOR_ENTER;
    }

    /**
     * Keyed Spine events: 15 reverses facing, 100 fires one machine-gun bullet, and 10 fires the
     * type's cannon. Events 60, 65 and 70 are handled only once health is at or below 0.
     */
    @Override
    public void animationEvent(int event, float trackTime, String filename) {
        if (event == 15) {
            // The flip animation turns the sprite by this event, not by direct input.
            facingDirection = -facingDirection;
        } else if (event == 100) {
            // The bullet travels along the turret angle. With angle 180 and facingDirection 1,
            // velX = -cos(180) * 1 = 1 and velY = -sin(180) = 0, so it flies in the facing
            // direction.
            float bulletAngle = machineGunCurrentRot;
            float velX = -Utility.getCos(bulletAngle) * facingDirection;
            float velY = -Utility.getSin(bulletAngle);
            // Spawn point on a circle of machineGunRadius around the attach bone. With radius 50,
            // angle 180 and offset 0, x is the attach bone x plus 50 times facingDirection.
            float x = machineGunAttachBone.getWorldX() - machineGunRadius * Utility.getCos(machineGunOffset + bulletAngle) * facingDirection;
            float y = machineGunAttachBone.getWorldY() - machineGunRadius * Utility.getSin(machineGunOffset + bulletAngle);
            // Alternates the spawn offset, e.g. +o then -o, so shots come from two points on the
            // spawn circle.
            machineGunOffset = -machineGunOffset;
            // Converts the turret angle to the bullet's drawing angle. Facing 1 with turret 180
            // gives 0; facing -1 keeps 180.
            float angle = facingDirection == 1 ? 180 - bulletAngle : bulletAngle;
            float multiplier = isAdrenalineActive ? ADRENALINE_MULTIPLIER : 1;
            // Damage is scaled by ADRENALINE_MULTIPLIER while adrenaline is active, otherwise by
            // 1.
            playerTankMachineGunBulletData.setBulletdata(x, y, velX, velY, 1, 1, angle, MACHINE_GUN_DMG * multiplier, false, drawOrder + 1);
            PlayerTankMachineGunBullet.generateBullet(playerTankMachineGunBulletData);
            ScoreManager.accTracker.bulletsFired(ID, null);
        } else if (event == 10) {
            shootTankBullet();
            // Ammo is spent after the shot, and the count stops at 0.
            if (currentAmmo > 0) currentAmmo--;
            ScoreManager.accTracker.bulletsFired(ID, null);
        } else if (currentHP <= 0) {
            if (event == 60) {
                SoundManager.stop(365, alarmSoundInstanceID);
                dieExplosions.startRandomBlast();
            }
            if (event == 65) {
                SoundManager.stop(365, alarmSoundInstanceID);
                if (isInVehicle()) {
                    ControllerManager.setShootNormalMode();
                    ControllerManager.setJumpNormalMode();
                    // The rider is handed back through TransferInfo with playerDied false, so the
                    // player survives the tank's explosion.
                    _isPlayerCurrentlyInsideVehicle = false;
                    PlayerManager.TransferInfo transferInfo = ViewGameplay.playerManager.getTransferInfo();

                    transferInfo.newGameObj = this;
                    transferInfo.playerVehicleType = type;
                    transferInfo.playerDied = false;
                    transferInfo.respawnImmediately = false;

                    ViewGameplay.playerManager.changeBackToPlayer(this);
                    HUDManager.hidePlayerRideHUD();
                }
            }

            if (event == 70) {
                SoundManager.stop(365, alarmSoundInstanceID);
                dieExplosions.endRandomBlast();
                dieExplosions.bigBlast();
                showMachineGun = false;
            }
        }

    }

    /**
     * Type 19 fires a straight missile, type 21 a bouncing bomb, and types 85 and 22 run
     * shootGrenadeBomb. Any other type fires nothing.
     */
    private void shootTankBullet() {
        switch (type) {
            case 19:
                shootTank1Bullet();
                break;
            case 21:
                shootBouncyBomb();
                break;
            case 85:
            case 22:
                shootGrenadeBomb();
                break;
        }
    }

    /**
     * Only type 85 uses its own ceiling check; every other type uses the parent's. y grows
     * downward here, as getDistanceFromCenterToTopCollider returns position.y - top.
     */
    @Override
    protected void checkTerrainAbove() {
        if (type == 85) {

            float x = position.x;
            // Probes 60% of the way from the centre to the top collider, shifted by the vertical
            // speed so the next frame's ceiling is caught early.
            float y = position.y - getDistanceFromCenterToTopCollider() * 0.6f + velocity.y;
            // Half the collider width times 0.37: how far to the side the ceiling is sampled when
            // playerType is 2.
            float collisionTopOffset = collision.getWidth() / 2 * 0.37f;
            CollisionPoly collisionPOly = PolygonMap.getInstance().isCollision(x, y);
            // With playerType 2, the centre probe is replaced by a probe ahead in the moving
            // direction, and if that misses, by one behind that skips player-only colliders.
            if (playerType == 2) {
                collisionPOly = PolygonMap.getInstance().isCollision(collisionTopOffset * movingDirection + x, y);
                if (collisionPOly == null) {
                    collisionPOly = PolygonMap.getInstance().isCollision(x - collisionTopOffset * movingDirection, y, CollisionPoly.IGNORE_PLAYER_COLLIDER);
                }
            }
            if (collisionPOly == null || collisionPOly.igoreTopAndSideCollision || collisionPOly.isInvisibleWallCollider || collisionPOly.skipCollider ||
                    collisionPOly.ignorePlayer || collisionPOly.isDeathCollider || collisionPOly.isHurtNoCollisionCollider || collisionPOly.ignoreTopCollision) {
                // damage type: 2 for shock, 1 otherwise
                if (collisionPOly != null && collisionPOly.isDeathCollider) {
                    die(null, collisionPOly.doesShockDamage ? 2 : 1, false, true);
                } else if (collisionPOly != null && collisionPOly.isHurtNoCollisionCollider) {
                    int damageType = collisionPOly.doesShockDamage ? 2 : 1;
                    hurt(null, collisionPOly.damage, damageType);
                }
            } else {
                // Solid ceiling: snaps the centre to the closest intersection plus the
                // centre-to-top distance, so the top edge rests against the ceiling.
                float[] pointsOfIntersection = collisionPOly.getPointsOfIntersectionY(collisionPOly.collisionX);
                float intersectionPoint = Utility.getClosestValueFromArray(pointsOfIntersection, y);
                position.y = intersectionPoint + getDistanceFromCenterToTopCollider();
                // Upward speed is cancelled except for playerType 2, which keeps its vertical
                // velocity after the snap.
                if (playerType != 2) {
                    velocity.y = 0;
                }
                if (collisionPOly.isHurtCollider) {
                    int damageType = collisionPOly.doesShockDamage ? 2 : 1;
                    hurt(null, collisionPOly.damage, damageType);
                }
            }
        } else {
            super.checkTerrainAbove();
        }
    }

    /**
     * Runs the side probe in the moving direction every frame. The ride stop request only lasts
     * one frame because it is cleared right after use.
     */
    @Override
    protected void checkTerrainSide() {
        canMoveForward = checkTerrainSide(movingDirection);
        if (!canMoveForward || stopMovementForRide) {
            stop();
        }
        stopMovementForRide = false;
    }

    /**
     * Returns true when movement toward movingDirection is free and false when a wall stops it; in
     * that case position.x is also pushed back. Death and non-blocking hurt colliders also return
     * true after applying their effect.
     */
    protected boolean checkTerrainSide(float movingDirection) {
        float colliderWidth = getCollisionWidth();
        // Half the body collider's height; the two probe points sit 55% of this above and below
        // its middle.
        float heightBy2 = (collision.collisionSpineAABB.getCollider(bodyColliderIndex).getBottom() - collision.collisionSpineAABB.getCollider(bodyColliderIndex).getTop()) / 2;
        float colliderTop = collision.collisionSpineAABB.getCollider(bodyColliderIndex).getTop();
        // Probe x is the front edge plus one frame of horizontal travel, so the wall is found
        // before the tank enters it.
        float x = position.x + colliderWidth / 2 * movingDirection + velocity.x * movingDirection;
        float y = colliderTop + heightBy2 + velocity.y;
        // Both probe points are rotated about the tank centre by the slope angle, so on a tilt
        // they follow the tilted front of the body.
        float rotatedX = Utility.getRotatedPointX(position.x, position.y, x, y - heightBy2 * 0.55f, rotationAngle * movingDirection);
        float rotatedY = Utility.getRotatedPointY(position.x, position.y, x, y - heightBy2 * 0.55f, rotationAngle * movingDirection);
        CollisionPoly collisionPOly = PolygonMap.getInstance().isCollision(rotatedX, rotatedY, CollisionPoly.IGNORE_PLAYER_COLLIDER);
        rotatedX = Utility.getRotatedPointX(position.x, position.y, x, y + heightBy2 * 0.55f, rotationAngle * movingDirection);
        rotatedY = Utility.getRotatedPointY(position.x, position.y, x, y + heightBy2 * 0.55f, rotationAngle * movingDirection);
        // The lower probe is only used when the upper one finds nothing.
        if (collisionPOly == null) {
            collisionPOly = PolygonMap.getInstance().isCollision(rotatedX, rotatedY, CollisionPoly.IGNORE_PLAYER_COLLIDER);
        }
        // No collider, or one that ignores sides or the player, counts as free space.
        if (collisionPOly == null || collisionPOly.igoreTopAndSideCollision || collisionPOly.ignorePlayer || collisionPOly.skipCollider) {
            return true;
        }
        if (collisionPOly.isDeathCollider) {
            die(null, collisionPOly.doesShockDamage ? 2 : 1, false, true);
            return true;
        } else if (collisionPOly.isHurtNoCollisionCollider) {
            int dieType = collisionPOly.doesShockDamage ? 2 : 1;
            hurt(null, collisionPOly.damage, dieType);
            return true;
        }
        float[] pointsOfIntersection = collisionPOly.getPointsOfIntersectionX(collisionPOly.collisionY);
        float intersectionX = Utility.getClosestValueFromArray(pointsOfIntersection, position.x);
        // Example: width 100, direction 1, x 460, wall intersection 500. The front edge at 510 is
        // past 500, so x becomes 450 and the edge touches the wall.
        if ((position.x + colliderWidth / 2 * movingDirection) * movingDirection > intersectionX * movingDirection) {
            position.x = intersectionX - colliderWidth / 2 * movingDirection;
            if (collisionPOly.isHurtCollider) {
                int dieType = collisionPOly.doesShockDamage ? 2 : 1;
                hurt(null, collisionPOly.damage, dieType);
            }
            return false;
        } else {
            return true;
        }
    }


    /**
     * Straight missile: faces 180 when facingDirection is 1, otherwise 0, and moves only
     * horizontally. Its health equals its damage, e.g. missile damage 20 without adrenaline gives
     * a bullet with damage 20 and maxHP 20.
     */
    protected void shootTank1Bullet() {
        float bulletAngle = facingDirection == 1 ? 180 : 0;
        bulletData.damage = MISSILE_DMG * (isAdrenalineActive ? ADRENALINE_MULTIPLIER : 1);
        bulletData.maxHP = bulletData.damage;
        bulletData.impactVfxData = Bullet.getRandomMissileImpact();
        bulletData.setBulletdata(shootBone.getWorldX(), shootBone.getWorldY(), facingDirection, 0, getScaleX(), getScaleY(), bulletAngle, bulletData.damage, false, drawOrder + 1);
        PlayerCustomBullet.generateBullet(bulletData);
    }

    /**
     * Bouncing bomb launched with velocity (facingDirection, 1), using the impact effect read from
     * config.
     */
    protected void shootBouncyBomb() {
        bulletData.damage = MISSILE_DMG * (isAdrenalineActive ? ADRENALINE_MULTIPLIER : 1);
        bulletData.maxHP = bulletData.damage;
        bulletData.setBulletdata(shootBone.getWorldX(), shootBone.getWorldY(), facingDirection, 1, getScaleX(), getScaleY(), 0, bulletData.damage, false, drawOrder + 1);
        // Set after setBulletdata and cleared after generateBullet, so the shared bulletData does
        // not carry this effect into the next shot.
        bulletData.impactVfxData = bouncyBallImpactVFX;
        BouncyBallBullet.generateBullet(bulletData);
        bulletData.impactVfxData = null;
    }

    /**
     * Sets up a lobbed shot aimed 600 units ahead in the facing direction at the tank's own
     * height, with speed 2 and gravity 0.3.
     */
    protected void shootGrenadeBomb() {
        bulletData.damage = MISSILE_DMG * (isAdrenalineActive ? ADRENALINE_MULTIPLIER : 1);
        bulletData.maxHP = bulletData.damage;
        bulletData.setBulletdata(shootBone.getWorldX(), shootBone.getWorldY(), 0, 0, getScaleX(), getScaleY(), 0, bulletData.damage, false, drawOrder + 1);
        bulletData.targetX = position.x + 600 * facingDirection;
        bulletData.targetY = position.y;
        bulletData.movementSpeed = 2f;
        bulletData.gravityOverride = 0.3f;
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    /**
     * Switches get an external event, a player touching a parked empty tank is offered the ride,
     * and everything else goes to the enemy-vehicle check. The result is false in every case.
     */
    @Override
    public boolean onCollision(GameObject gameObject) {
        if (gameObject.ID == Constants.ID_SWITCH) {
            onCollision_Switchv2(gameObject);
        } else if (gameObject.ID == Constants.ID_PLAYER && currentMode == Mode.READY_FOR_ENTER) {
            Player player = (Player) gameObject;
            // Offers the ride only if the player is not already riding and the tank is not
            // counting down to destruction. It records this tank as availableRide and changes the
            // jump button to ride-in.
            if (player.isBodyColliderTouched() && !isDestructing() && !player.isInVehicle()) {
                player.availableRide = this;
                ControllerManager.setJumpRideInButton();
            }
        } else {
            checkForEnemyVehiclesCollision(gameObject);
        }

        return false;
    }

    @Override
    public void onCollision_Switchv2(GameObject gameObject) {
        if (isBodyColliderTouched()) {
            ((Switch_v2) gameObject).onExternalEvent(603, (this));
        }
    }

    /// /////////////////////////////////POSITION AND VELOCITY CALCULATION/////////////////////////////////////////////////////
    @Override
    public void update() {
        // Per-frame order: scale both skeletons, probe terrain below, above and to the side before
        // gravity and mode logic move the tank, then mount and flip the turret, tilt to the
        // ground, and refresh the animation and collision. Feet distance is computed last, for the
        // next frame's ground probe.
        if (rootBone != null) {
            rootBone.setScaleX(getScaleX());
            rootBone.setScaleY(getScaleY());
            machineGunRootBone.setScaleX(getScaleX());
            machineGunRootBone.setScaleY(getScaleY());
        }

        // The body height is sampled only while unrotated, so tilting on a slope does not change
        // the centre-to-feet distance derived from it.
        if (rotation == 0) {
            collisionHeight = collision.getHeight();
        }
        checkTerrainBelow();
        checkTerrainAbove();
        checkTerrainSide();
        if (isInVehicle()) {
            checkTrapInScreen();
        }
        applyGravity(deltaTime);
        // Mode logic runs after gravity, so movement and mode changes see this frame's vertical
        // speed.
        if (currentMode != null) updateModes();
        checkForPlayerExit();
        // Places the turret skeleton at the mount bone and at the body rotation.
        attachMachineGunToBone();
        animation.skeletonAnimation.skeleton.setFlipX(shouldFlip());
        // The turret flips only on facingDirection == 1, matching the body flip from shouldFlip.
        machineGunAnim.skeletonAnimation.skeleton.setFlipX(facingDirection == 1);
        setRotation();
        setTargetPoint();
        animation.updateFrame();
        collision.update();
        saveInPastPositions();
        updateTimers();
        resetCollisionFlags();
        updateDrones();
        if (dieExplosions != null) dieExplosions.update();
        // Half of collisionHeight. checkTerrainBelow reads it on the next frame.
        distanceFromCenterToPlayerFeet = calculateDistFromCenterToBottomCollider();
    }

    /**
     * Down alone shows the ride-out prompt and down plus jump starts exiting, both only outside
     * the enter/exit modes. Otherwise an occupied, living tank keeps the jump button in missile
     * mode.
     */
    private void checkForPlayerExit() {
        if (isDownPressed && !isEnterOrExitMode()) {
            if (isJumpPressed) {
                changeMode(Mode.PLAYER_EXIT);
            } else {
                ControllerManager.setJumpRideOutButton();
            }
        } else if (isInVehicle() && !isInDieState()) {
            ControllerManager.setJumpMissileButtonMode();
        }
    }

    /**
     * Landing check. A probe at the feet plus this frame's fall finds the ground, but only while
     * falling (velocity.y > 0); rising or no hit leaves the tank airborne.
     */
    @Override
    protected void checkTerrainBelow() {
        resetGroundCollider();
        if (isOnClimbableObject) return;
        float y = distanceFromCenterToPlayerFeet;
        y = position.y + y + velocity.y;
        CollisionPoly collisionPOly = PolygonMap.getInstance().isCollision(position.x, y, CollisionPoly.IGNORE_PLAYER_COLLIDER);
        if (collisionPOly == null || velocity.y <= 0) {
            isOnGround = false;
            return;
        }
        // Death colliders remove the tank at once; hurt colliders deal damage without landing.
        if (collisionPOly.isDeathCollider) {
            die(null, 1, false, true);
        } else if (collisionPOly.isHurtCollider || collisionPOly.isHurtNoCollisionCollider) {
            hurt(null, collisionPOly.damage, 1);
        } else {
            setOnGround(collisionPOly, y);
            // Slopes steeper than 70 degrees are not ground, so the tank keeps falling.
            if (Math.abs(rotationAngle) > 70) {
                isOnGround = false;
                return;
            }
            resetJumpCount();
            // A small downward speed keeps velocity.y above 0, so the next frame's ground probe
            // still runs and finds this ground again.
            velocity.y = 5.0f;
            isOnGround = true;
        }
    }

    /**
     * Reads the edge under the tank, whose result holds (height, edge angle) pairs, and takes the
     * pair closest to y. It eases rotation toward that angle, then snaps the feet onto the height
     * and registers this tank as standing on the collider unless the slope exceeds 70 degrees.
     */
    @Override
    protected void setOnGround(CollisionPoly collisionPOly, float y) {
        rotationAngle = 0;
        float[] pointsOfIntersection = collisionPOly.getPointsOfIntersectionYAndAngleOfEdge(collisionPOly.collisionX);
        int index = Utility.getClosestValueFromArray_alternate(pointsOfIntersection, y);
        float height = pointsOfIntersection[index];
        rotationAngle = pointsOfIntersection[index + 1];
        // Keeps the target within 180 of the current rotation so the ease turns the short way.
        // Example: rotation 10 and target 350 gives -10.
        if (Math.abs(rotation - rotationAngle) > 180) {
            rotationAngle -= 360;
        }
        rotationAngle = -rotationAngle;
        // An edge angle of 90 maps to level; other angles are mirrored by movingDirection so the
        // tilt matches the driving direction.
        if (rotationAngle == 90) {
            rotationAngle = 0;
        } else {
            rotationAngle = rotationAngle * movingDirection;
        }
        if (Math.abs(rotation - rotationAngle) > 180) {
            rotationAngle -= 360;
        }
        // Rotation moves only part of the way (factor 0.4) each frame, which smooths sudden slope
        // changes.
        rotation = Utility.lerp(rotation, rotationAngle, 0.4f);
        if (Math.abs(rotationAngle) > 70) {
            isOnGround = false;
            return;
        }
        collisionPOly.playersStandingOn.addElement(this);
        playerGroundCollider = collisionPOly;
        position.y = height - distanceFromCenterToPlayerFeet;
        currentGroundSlope = rotationAngle;

    }

    /**
     * Both branches return facingDirection == 1, so type 85 flips like every other type.
     */
    protected boolean shouldFlip() {
        if (type == 85) {
            return facingDirection == 1;
        }
        return facingDirection == 1;
    }

    /**
     * Blink timer swaps the tint each time it fires: white if the tint is Color.RED, otherwise
     * Enemy.TINT_COLOR. When the get-out countdown ends the tank dies.
     */
    @Override
    public void updateTimers() {
        if (destructingTintTimer.update(deltaTime)) {
            if (tintColor.equals(Color.RED))
                tintColor.set(Color.WHITE);
            else
                tintColor.set(Enemy.TINT_COLOR);
        }
        if (getOutTime.update(deltaTime))
            changeMode(Mode.DIE);
        // When the countdown's tick count is exactly 120, the blink timer is replaced with a new
        // one of period 0.13 and activated.
        if (getOutTime.getNoOfTicks() == 120) {
            destructingTintTimer = new Timer(0.13f);
            destructingTintTimer.activate();
        }
        updateSetVictoryStateTimer();
        updateBlinkTimer();
        tintColourHurt();
        updateAdrenalineTimer();
    }

    @Override
    protected void setLevelClearAfterTimer() {
        ControllerManager.disable(playerNumber);
        ViewGameplay.getInstance().setLevelClearScreen();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void delayedUpdate() {

    }


    /**
     * Uses the mount bone's world position from the body's last frame update.
     */
    private void attachMachineGunToBone() {
        float x = machineGunAttachBone.getWorldX();
        float y = machineGunAttachBone.getWorldY();
        machineGunAnim.updateFrame(x, y, rotation);
    }

    @Override
    public void resetGameObject() {

    }


    /**
     * Tilts the body from ground samples a quarter of the width in front of and behind the centre,
     * a little below it. The sign is mirrored when facing 1 to match the flipped skeleton, and the
     * turret bone is set to its current angle.
     */
    protected void setRotation() {
        float frontX = position.x + collision.getWidth() * 0.25f;
        float backX = position.x - collision.getWidth() * 0.25f;
        float currentTankPos = position.y + collision.getHeight() * 0.1f;
        float tempRot = getAngleFromGroundProjection(frontX, backX, currentTankPos, rotation);
        rotation = facingDirection == 1 ? -tempRot : tempRot;
        machineGunRotateBone.setRotation(machineGunCurrentRot);
    }

    /**
     * Searches downward from y in steps of 50 for ground under each sample x and returns the slope
     * between the two hits, or defaultAngle if either side has no ground within 200. The angle is
     * negative when the front ground is lower (larger y) than the back.
     */
    public float getAngleFromGroundProjection(float frontX, float backX, float y, float defaultAngle) {
        CollisionPoly frontObstacle = null;
        CollisionPoly backObstacle = null;
        float offsetY = 50;
        float heightFromFront = y;
        while (frontObstacle == null) {
            heightFromFront += offsetY;
            frontObstacle = PolygonMap.getInstance().isCollision(frontX, heightFromFront);
            // The 250-step probe still runs, but its result is discarded here, so only hits at 50,
            // 100, 150 or 200 below count.
            if (heightFromFront - y > 200)
                return defaultAngle;
        }
        float frontGroundPoint = Utility.getClosestValueFromArray(frontObstacle.getPointsOfIntersectionY(frontX), y);
        float heightFromBack = y;
        while (backObstacle == null) {
            heightFromBack += offsetY;
            backObstacle = PolygonMap.getInstance().isCollision(backX, heightFromBack);
            if (heightFromBack - y > 200)
                return defaultAngle;
        }
        float backGroundPoint = Utility.getClosestValueFromArray(backObstacle.getPointsOfIntersectionY(backX), y);
        // dx is half the collision width and is 0 only for a zero-width collider, in which case
        // the current rotation is kept.
        float dy = frontGroundPoint - backGroundPoint;
        float dx = frontX - backX;
        if (dx != 0) {
            float angle = Utility.getInverseTan(Math.abs(dx), Math.abs(dy));
            // The arctangent works on absolute values; the sign of dy is put back here and negated
            // on return.
            angle = dy < 0 ? -angle : angle;
            return -angle;
        } else {
            return defaultAngle;
        }
    }

    /**
     * Order matters: clearing the target first means that with no direction held the tank eases to
     * a stop, and held input then overrides the target before move applies it.
     */
    private void movementLogic() {
        setTargetVelocityX_withoutPlayerInput();
        setDirAndVelocityX_OnInput();
        move();
    }

    public void setTargetVelocityX_withoutPlayerInput() {
        targetVelX = 0;
    }

    /**
     * velocity.x is a speed magnitude and movingDirection gives its sign, so turning around does
     * not need a negative velocity.
     */
    protected void move() {
        velocity.x = graduallyChangeCurrentVelX(targetVelX);
        position.x += velocity.x * movingDirection * deltaTime;
    }

    /**
     * Eases the current speed toward the target by velXChangePercent, using lerpToZero when the
     * target is 0.
     */
    public float graduallyChangeCurrentVelX(float targetVelX) {
        if (targetVelX == 0) {
            return Utility.lerpToZero(velocity.x, velXChangePercent);
        } else {
            return Utility.lerp(velocity.x, targetVelX, velXChangePercent);
        }
    }

    /**
     * Speed drops on slopes by the cosine of the ground angle, e.g. a 60 degree slope halves
     * RUN_SPEED_TANK. The stop button overrides this to 0.
     */
    public void setTargetVelocityX_onInput() {
        targetVelX = RUN_SPEED_TANK * Utility.getCos(currentGroundSlope);
        if (isStopPressed) targetVelX = 0;
    }

    protected void setDirAndVelocityX_OnInput() {
        if (isLeftPressed) {
            movingDirection = -1;
            setTargetVelocityX_onInput();
        }
        // Right is checked last, so holding both directions drives right.
        if (isRightPressed) {
            movingDirection = 1;
            setTargetVelocityX_onInput();
        }
    }

    /**
     * The tint is pushed onto both skeletons before painting, so hurt and destruct tints cover the
     * turret too. The turret is painted only while showMachineGun is true.
     */
    @Override
    public void paint(PolygonSpriteBatch batch, Point cameraPosition) {
        if (!hide) {
            if (tintColor != null) {
                animation.skeletonAnimation.skeleton.setColor(tintColor);
            }
            SpineSkeleton.paint(batch, animation.skeletonAnimation.skeleton, cameraPosition);
            if (tintColor != null) {
                machineGunAnim.skeletonAnimation.skeleton.setColor(tintColor);
            }
            if (showMachineGun) {
                SpineSkeleton.paint(batch, machineGunAnim.skeletonAnimation.skeleton, cameraPosition);
            }
        }
    }


    /**
     * Shows animation state, collider height, mode and position. With debug on, it also marks the
     * cannon muzzle and the tank centre.
     */
    @Override
    protected void paintDebug(PolygonSpriteBatch batch, Point _cameraPosition) {


        DebugScreenDisplay.addGameplayStat("anim", PlatformService.getString(animation.currentState));
        DebugScreenDisplay.addGameplayStat("collH", collision.getHeight());
        DebugScreenDisplay.addGameplayStat("mode", currentMode);
        DebugScreenDisplay.addGameplayStat("pos: ", position);
        collision.paint(batch, _cameraPosition);
        if (Debug.enabled) {
            Bitmap.drawPoint(batch, shootBone.getWorldX(), shootBone.getWorldY(), _cameraPosition, ColorRGBA.Yellow);
            Bitmap.drawPoint(batch, position.x, position.y, _cameraPosition, ColorRGBA.Red);
        }
    }

    @Override
    public void deallocate() {

    }

    @Override
    public void changeGun(Gun gun) {

    }


    /**
     * Sends event 12 to an incoming bullet, the same event hurt sends when it ignores a bullet's
     * damage.
     */
    @Override
    protected void playImpactForEnemyBullet(Entity impactCreator) {
        if (impactCreator != null && impactCreator.isBullet) {
            impactCreator.bullet.onExternalEvent(12, this);
        }
    }

    /**
     * Sets currentMode directly and runs only the enter step, since there is no previous mode to
     * exit.
     */
    private void initMode() {
        currentMode = Mode.PLAYER_ENTER;
        enterModes(currentMode);
    }

    /**
     * Exit of the old mode always runs before the enter of the new one. Re-entering the current
     * mode runs both steps again.
     */
    protected void changeMode(Mode nextMode) {
        exitModes(currentMode);
        currentMode = nextMode;
        enterModes(nextMode);

    }

    /**
     * Called once per frame from update. DIE, PLAYER_EXIT, READY_FOR_ENTER and DESTRUCTING have
     * empty update steps, so in them the tank only reacts to animation completion and timers.
     */
    protected void updateModes() {
        switch (currentMode) {
            case MOVE:
                updateMoveMode();
                break;
            case STAND:
                updateStandMode();
                break;
            case DIE:
                updateDieMode();
                break;
            case SHOOT:
                updateShootMode();
                break;
            case PLAYER_ENTER:
                updatePlayerEnterMode();
                break;
            case PLAYER_EXIT:
                updatePlayerExitMode();
                break;
            case READY_FOR_ENTER:
                updateReadyForEnterMode();
                break;
            case DESTRUCTING:
                updateDestructingMode();
                break;
            case HURT:
                updateHurtMode();
                break;
        }
    }

    /**
     * One-time setup per mode: mostly choosing the body animation, plus side effects such as
     * controller modes and effects.
     */
    protected void enterModes(Mode newMode) {
        switch (newMode) {
            case MOVE:
                enterMoveMode();
                break;
            case STAND:
                enterStandMode();
                break;
            case DIE:
                enterDieMode();
                break;
            case SHOOT:
                enterShootMode();
                break;
            case PLAYER_ENTER:
                enterPlayerEnterMode();
                break;
            case PLAYER_EXIT:
                enterPlayerExitMode();
                break;
            case READY_FOR_ENTER:
                enterReadyForEnterMode();
                break;
            case DESTRUCTING:
                enterDestructingMode();
                break;
            case HURT:
                enterHurtMode();
                break;
        }
    }

    /**
     * Cleanup per mode. Leaving PLAYER_EXIT hands control back to the player, and leaving
     * PLAYER_ENTER reveals the turret and ride HUD.
     */
    protected void exitModes(Mode mode) {
        switch (mode) {
            case MOVE:
                exitMoveMode();
                break;
            case STAND:
                exitStandMode();
                break;
            case DIE:
                exitDieMode();
                break;
            case SHOOT:
                exitShootMode();
                break;
            case PLAYER_ENTER:
                exitPlayerEnterMode();
                break;
            case PLAYER_EXIT:
                exitPlayerExitMode();
                break;
            case READY_FOR_ENTER:
                exiReadyForEnterMode();
                break;

            case DESTRUCTING:
                exitDestructingMode();
                break;
            case HURT:
                exitHurtMode();
                break;
        }
    }

    private void enterMoveMode() {
    }

    /**
     * Drives, chooses forward or backward animation by whether movement matches facing, aims and
     * fires the turret, then moves to SHOOT on jump (without down) with ammo left, or to STAND
     * once speed has eased to exactly 0.
     */
    private void updateMoveMode() {
        movementLogic();
        if (movingDirection == facingDirection) {
            animation.setState(MOVE_FORWARD_ANIM, false, -1);
        } else {
            animation.setState(MOVE_BACKWARD_ANIM, false, -1);
        }
        rotateMachineGun();
        shootMachineGun();
        if ((isJumpPressed && !isDownPressed) && currentAmmo != 0) {
            changeMode(Mode.SHOOT);
        } else if (velocity.x == 0) {
            changeMode(Mode.STAND);
        }
    }

    private void exitMoveMode() {
    }

    /**
     * Ignores the supplied value and passes CURRENT_DELTA_TIME to the parent instead.
     */
    @Override
    public void setDeltaTime(float deltaTime) {
        super.setDeltaTime(CURRENT_DELTA_TIME);
    }

    /**
     * The turret loops its shoot animation while the shoot button is held. Bullets come from event
     * 100 in that animation, not from this method.
     */
    private void shootMachineGun() {
        if (isShootPressed) {
            machineGunAnim.setState(Constants.MACHINE_GUN.SHOOT, false, -1);
        } else {
            machineGunAnim.setState(Constants.MACHINE_GUN.STAND, false, -1);
        }
    }

    /**
     * Chooses a target angle from direction input relative to facing and turns the turret toward
     * it by at most MACHINE_GUN_LERP_SPEED per call.
     */
    private void rotateMachineGun() {
        // -999 means no direction input, so the gun keeps its rotation
        float targetAngle = -999;
        if (isUpPressed && !isRightPressed && !isLeftPressed) {
            targetAngle = 90;
        }
        if (isDownPressed && !isRightPressed && !isLeftPressed) {
            targetAngle = 270;
        }

        // Horizontal input is mirrored by facing so that 180 is always forward. Pressing the
        // facing direction gives 180, the opposite one gives 0, and up or down with it gives the
        // diagonal angles.
        if (facingDirection == 1) {
            if (isRightPressed) {
                if(isUpPressed) {
                    targetAngle = getDiagonalUpLeftBulletAngle();
                } else if(isDownPressed) {
                    targetAngle = getDiagonalDownLeftBulletAngle();
                } else {
                    targetAngle = 180;
                }
            } else if (isLeftPressed) {
                if(isUpPressed) {
                    targetAngle = getDiagonalUpRightBulletAngle();
                } else if(isDownPressed) {
                    targetAngle = getDiagonalDownRightBulletAngle();
                } else {
                    targetAngle = 0;
                }
            }
        } else {
            if (isRightPressed) {
                if(isUpPressed) {
                    targetAngle = getDiagonalUpRightBulletAngle();
                } else if(isDownPressed) {
                    targetAngle = getDiagonalDownRightBulletAngle();
                } else {
                    targetAngle = 0;
                }
            } else if (isLeftPressed) {
                if(isUpPressed) {
                    targetAngle = getDiagonalUpLeftBulletAngle();
                } else if(isDownPressed) {
                    targetAngle = getDiagonalDownLeftBulletAngle();
                } else {
                    targetAngle = 180;
                }
            }
        }
        if (targetAngle != -999) {
            float angleDist = Utility.getShortest(machineGunCurrentRot, targetAngle);
            float amountToMove = Utility.getSignNonZero(angleDist) * MACHINE_GUN_LERP_SPEED;
            machineGunCurrentRot = Utility.stepAngle(machineGunCurrentRot, amountToMove);
            // Snaps to the target once it is within one step, which stops overshoot. Example: from
            // 180 to 90 at speed 25 it goes 155, 130, 105, then snaps to 90.
            if (Math.abs(Utility.getShortest(machineGunCurrentRot, targetAngle)) <= Math.abs(amountToMove)) {
                machineGunCurrentRot = targetAngle;
            }
        }
    }

    /**
     * Plays the cannon animation once; its event 10 fires, and its completion either repeats it or
     * returns to STAND.
     */
    private void enterShootMode() {
        animation.setState(SHOOT_ANIM, false, 1);
    }

    /**
     * The turret stays controllable while the cannon fires.
     */
    private void updateShootMode() {
        rotateMachineGun();
        shootMachineGun();
    }

    private void exitShootMode() {

    }

    /**
     * Damage is ignored while immune, ninja jumping, already hurt or dying, or during enter/exit,
     * and a bullet that hit is still sent event 12. Otherwise lethal damage goes to die without
     * removal, and smaller damage lowers health and enters HURT.
     */
    @Override
    public void hurt(Entity impactCreator, float damage, int dieType) {
        if (isImmune || isNinjaJumping || isHarmlessObject(impactCreator) || isInHurtState() || isInDieState() || isEnterOrExitMode()) {
            if (impactCreator != null && impactCreator.isBullet) {
                impactCreator.onExternalEvent(12, this);
            }
            return;
        }
        if (enoughDamageToDie(damage)) {
            die(impactCreator, dieType, false, false);
        } else {
            takeAwayHealth(damage);
            if (impactCreator != null) {
                impactCreator.onExternalEvent(11, this);
            }
            changeMode(Mode.HURT);
        }
    }

    @Override
    public void inputShoot() {
    }

    /**
     * Hurt plays once with tint and blinking, and its completion returns to STAND.
     */
    private void enterHurtMode() {
        animation.setState(HURT_ANIM, false, 1);
        setTintColor();
        activateBlinking();
    }

    private void updateHurtMode() {
        rotateMachineGun();
    }

    private void exitHurtMode() {

    }

    private void enterStandMode() {
        animation.setState(STAND_ANIM, false, -1);
    }

    @Override
    public void inputJump() {
    }

    /**
     * Jump without down starts SHOOT if ammo is not 0. Otherwise left or right starts MOVE.
     */
    private void updateStandMode() {
        rotateMachineGun();
        shootMachineGun();
        if ((isJumpPressed && !isDownPressed) && currentAmmo != 0) {
            changeMode(Mode.SHOOT);
        } else if (isRightPressed || isLeftPressed) {
            changeMode(Mode.MOVE);
        }
    }

    @Override
    public void inputThrow() {
    }

    private void exitStandMode() {

    }

    /**
     * Immunity and ninja jumping block death entirely. With remove set, the tank disappears now
     * and the rider is handed back as dead for an immediate respawn. Without it the tank enters
     * the DESTRUCTING countdown.
     */
    @Override
    public void die(Entity impactCreator, int dieType, boolean fromCrushInstantDeath, boolean remove) {
        if (!isImmune && !isNinjaJumping) {
            if (remove) {
                SoundManager.stop(365, alarmSoundInstanceID);
                removeInOutVfx();
                setRemove(true);
                if (isInVehicle()) {
                    ControllerManager.setShootNormalMode();
                    ControllerManager.setJumpNormalMode();
                    _isPlayerCurrentlyInsideVehicle = false;
                    PlayerManager.TransferInfo transferInfo = ViewGameplay.playerManager.getTransferInfo();

                    transferInfo.newGameObj = this;
                    transferInfo.playerVehicleType = type;
                    transferInfo.playerDied = true;
                    transferInfo.respawnImmediately = true;
                    ViewGameplay.playerManager.changeBackToPlayer(this);
                    HUDManager.hidePlayerRideHUD();
                    onDie();
                }
            } else {
                changeMode(Mode.DESTRUCTING);
            }
        }
    }


    /**
     * Zeroes health, clears the blink tint and timer, idles the turret and plays the death
     * animation once. Its events drive the blasts, and its completion removes the tank.
     */
    private void enterDieMode() {
        currentHP = 0;
        tintColor.set(Color.WHITE);
        destructingTintTimer.deactivate();
        machineGunAnim.setState(Constants.MACHINE_GUN.STAND, false, -1);
        animation.setState(DIE_ANIM, false, 1);
    }

    private void updateDieMode() {

    }

    private void exitDieMode() {

    }

    /**
     * The turret is idled so it does not keep shooting while the rider climbs out.
     */
    private void enterPlayerExitMode() {
        animation.setState(PLAYER_EXIT_ANIM, false, 1);
        machineGunAnim.setState(Constants.MACHINE_GUN.STAND, false, -1);
    }

    private void updatePlayerExitMode() {

    }

    /**
     * DESTRUCTING counts as dying, so hurt is ignored and the missile button is not reassigned
     * during the countdown.
     */
    @Override
    public boolean isInDieState() {
        return currentMode == Mode.DIE || currentMode == Mode.DESTRUCTING;
    }

    private boolean isInHurtState() {
        return currentMode == Mode.HURT;
    }

    /**
     * The rider is restored when this mode is left, after the exit animation has finished, and all
     * buttons are reset so held input does not carry over to the player.
     */
    private void exitPlayerExitMode() {
        ControllerManager.setShootNormalMode();
        ControllerManager.setJumpNormalMode();
        _isPlayerCurrentlyInsideVehicle = false;
        PlayerManager.TransferInfo transferInfo = ViewGameplay.playerManager.getTransferInfo();

        transferInfo.newGameObj = this;
        transferInfo.playerVehicleType = type;
        transferInfo.playerDied = false;
        transferInfo.respawnImmediately = false;
        ViewGameplay.playerManager.changeBackToPlayer(this);
        HUDManager.hidePlayerRideHUD();
        resetAllButtons();
    }

    /**
     * Marks the vehicle as occupied, clears the boarding effect and points the turret forward
     * (180).
     */
    private void enterPlayerEnterMode() {
        ControllerManager.setShootNormalMode();
        _isPlayerCurrentlyInsideVehicle = true;
        removeInOutVfx();
        animation.setState(PLAYER_ENTER_ANIM, false, 1);
        machineGunCurrentRot = 180;
    }

    private void updatePlayerEnterMode() {
        animation.updateFrame();
    }

    /**
     * Puts the collider back in the "rideableVehicle" layer so players can board the tank again.
     */
    @Override
    public void onPlayerVehicleExit(PlayerManager.TransferInfo transferInfo) {
        collision.setCollisionLayer("rideableVehicle");
    }

    /**
     * The camera switches to the tank only if it is following a player.
     */
    @Override
    public void onPlayerVehicleEnter() {
        if (CameraController.getFollowObject().ID == Constants.ID_PLAYER) {
            CameraController.setFollowObject(this);
        }
    }

    private void exitPlayerEnterMode() {
        showMachineGun = true;
        HUDManager.showPlayerRideHUD(type);
    }

    /**
     * Starts destruction: health 0, all controller input released, exit effect at the in/out bone,
     * red blinking, looped alarm, and the get-out countdown that ends in DIE.
     */
    private void enterDestructingMode() {
        currentHP = 0;
        ControllerManager.releaseAll(playerNumber);
        inOutVFX = VFX.createVFX(VFX.PLAYER_OUT, inOutVFXBone.getWorldX(), inOutVFXBone.getWorldY(), true, -1, 0, 2, false, 1, 1, 1, 1, inOutVFXBone, this, false, false);
        if (tintColor != null) tintColor.set(Enemy.TINT_COLOR);
        destructingTintTimer.activate();
        alarmSoundInstanceID = SoundManager.play(365, true);
        getOutTime.activate();
        if (showTutorial != null) showTutorial.setTutorialByObject();
    }

    private void updateDestructingMode() {

    }

    private void exiReadyForEnterMode() {
        removeInOutVfx();
    }

    /**
     * Tied to the get-out countdown, so it stays true through destruction until that timer is
     * deactivated.
     */
    private boolean isDestructing() {
        return getOutTime.isActive();
    }

    @Override
    public void setTargetPoint() {
        targetPoint.x = position.x;
        targetPoint.y = position.y;
    }

    @Override
    public boolean isShooting() {
        return isShootPressed;
    }

    private void exitDestructingMode() {
        removeInOutVfx();
    }

    /**
     * Lists the four type ids that shootTankBullet handles.
     */
    public static boolean isTankID(int type) {
        return  type == 21 || type == 19
                || type == 85 || type == 22;
    }

    /**
     * Positive when the top collider edge is above the centre, since y grows downward.
     */
    @Override
    protected float getDistanceFromCenterToTopCollider() {
        float top = collision.getTop();
        return position.y - top;
    }

    /**
     * The boarding effect is not created while destructing, so an exit during the countdown shows
     * no invitation to board.
     */
    private void enterReadyForEnterMode() {
        if (!isDestructing())
            inOutVFX = VFX.createVFX(VFX.PLAYER_IN, inOutVFXBone.getWorldX(), inOutVFXBone.getWorldY(), true, -1, 0, 2, false, 1, 1, 1, 1, inOutVFXBone, this, false, false);
        animation.setState(READY_FOR_ENTER_ANIM, false, -1);
    }

    private void updateReadyForEnterMode() {

    }

    /**
     * Based on collisionHeight, which update refreshes only while the tank is level.
     */
    @Override
    public float calculateDistFromCenterToBottomCollider() {
        return collisionHeight / 2;
    }

    @Override
    public boolean isDiagonalShootingEnabled() {
        return true;
    }

    /**
     * Reports true unconditionally, so switches react to any contact.
     */
    @Override
    public boolean isBodyColliderTouched() {
        return true;
    }

    /**
     * Tracks occupancy set by entering, exiting and removal, not the rider's own state.
     */
    @Override
    public boolean isInVehicle() {
        return _isPlayerCurrentlyInsideVehicle;
    }

    @Override
    public boolean diagonalsNeeded() {
        return false;
    }

    /**
     * Restores health only; ammo is restored separately by refillAmmo.
     */
    @Override
    public void repairRide() {
        currentHP = maxHP;
    }

    @Override
    public void animShootEvent(int frameId, float trackTime, String filename) {

    }

    /**
     * Restores the tank's own cannon ammo as well as the parent's.
     */
    @Override
    public void refillAmmo() {
        super.refillAmmo();
        currentAmmo = MAX_AMMO_TANK;
    }

    /**
     * Only the shoot button is handled here, as a held flag read by shootMachineGun and
     * isShooting; other buttons go to the parent.
     */
    @Override
    public void buttonReleased(AG2Action actionID) {
        switch (actionID) {
            case SHOOT:
                isShootPressed = false;
                break;
            default:
                super.buttonReleased(actionID);
        }
    }

    /**
     * Sets the held-shoot flag; every other action goes to the parent handler.
     */
    @Override
    public void buttonPressed(AG2Action actionID) {
        switch (actionID) {
            case SHOOT:
                isShootPressed = true;
                break;
            default:
                super.buttonPressed(actionID);
        }
    }

    public void removeInOutVfx() {
        if (inOutVFX != null) inOutVFX.setRemove(true);
    }

    /**
     * While occupied the tank counts as inside any rectangle; otherwise its bounds must overlap
     * the rectangle.
     */
    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        return isInVehicle() || (left < rect.right && right > rect.left && top < rect.bottom && bottom > rect.top);
    }

    /**
     * States of the vehicle state machine driven by changeMode.
     */
    enum Mode {STAND, MOVE, DIE, SHOOT, HURT, PLAYER_ENTER, READY_FOR_ENTER, PLAYER_EXIT, DESTRUCTING}

}
