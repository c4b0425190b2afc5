/*
 * Runs an aircraft that the player pilots, built on Player, with a second skeleton for a turret
 * machine gun attached to a bone of the body skeleton. Each frame, update probes terrain, advances
 * the current Mode through its update handler, checks for the exit input, then poses the gun,
 * lerps body rotation and refreshes animation, collision and timers. Mode changes always go
 * through changeMode, which runs the old mode's exit handler and then the new mode's enter
 * handler. Animation callbacks drive the ends of timed modes and fire the machine gun bullets.
 * Leaving the aircraft fills PlayerManager's TransferInfo and hands control back to the player
 * object.
 */
package com.taltavik.newgameproject.player.rides;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugScreenDisplay;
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
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.playerbullets.AircraftMissile;
import com.taltavik.newgameproject.bullets.playerbullets.PlayerTankMachineGunBullet;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.PlayerManager;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.inputmapping.AG2Action;

/**
 * Config values are held in static fields, so every construction overwrites them for all live
 * aircraft. Instance state covers the mode, the gun pose, movement targets and the timers that
 * pace missiles, the destruct countdown and tint flashing.
 */
public class PlayerAircraft extends Player {
    private static float BODY_ROT_LERP_SPEED;
    private static float MACHINE_GUN_OFFSET;
    private static float MACHINE_GUN_LERP_SPEED;
    private static float ORIGINAL_VEL_X_LERP_SPEED;
    private static float MACHINE_GUN_DMG;
    private static float MISSILE_DMG;
    private static float FLY_SPEED_HORIZONTAL, FLY_SPEED_VERTICAL;
    private static float MAX_HP_AIRCRAFT;
    private static int MAX_AMMO_AIRCRAFT;
    private static float MAX_TIME_TO_GET_OUT;
    private static float MAX_TIME_TO_TINT;
    /**
     * Set while _deallocateClass runs so that a nested call during super._deallocateClass returns
     * at once. It is cleared again at the end, so a later call runs in full.
     */
    boolean blockDeallocation = false;
    float x, y;
    private ConfigrationAttributes config;
    private int aircraftID;
    /**
     * Holds -1 for up and 1 for down; move multiplies it into velocity.y, so velocity.y itself
     * holds only a magnitude, as velocity.x does with movingDirection.
     */
    private float verticalMovingDirection;
    /**
     * Both targets are reset to 0 at the start of each movement step and raised only while a
     * direction is held, so releasing the input lets the velocity decay.
     */
    private float targetVelX;
    private float targetVelY;
    private float targetRotation;
    private int DIE_ANIM, PLAYER_ENTER_ANIM, PLAYER_EXIT_ANIM, FLIP_ANIM, HURT_ANIM, FLY_ANIM, READY_FOR_ENTER_ANIM;
    private Timer shootBombTimer;
    private boolean canShootBomb;
    private SkeletonAnimation machineGunAnim;
    private Bone machineGunAttachBone;
    private Bone machineGunMuzzleBone;
    private Bone machineGunRotateBone;
    /**
     * Gun angle in degrees, eased toward the input direction by rotateMachineGun. Angle 180 shoots
     * toward +x when facing 1, and angle 0 shoots toward +x when facing -1.
     */
    private float machineGunCurrentRot;
    private float velYChangePercent = 0.1f;    //Smoothly change the velocity along Y
    private Bone playerSpawnBone;

    private Timer destructingTintTimer;
    private Timer getOutTime;
    /**
     * After the enter animation, a FLIP_ANIM is played when facingDirection differs from this
     * value; otherwise the aircraft goes straight to FLY.
     */
    private int directionToFaceAfterEnter;
    private VFXData bulletImpactVFX;
    /**
     * True only when the constructor is told this is a land aircraft. Death then hides the
     * aircraft and respawns it or ends the game, instead of ejecting the pilot.
     */
    private boolean stayAsAircraft;
    private float machineGunRadius;
    /**
     * Sign is flipped after every bullet, so successive shots leave from alternate sides of the
     * barrel line.
     */
    private float machineGunOffset;
    private Bone bombShootBone;
    float targetRot, targetY;
    private String machineGunAttachBoneStr;
    private Mode currentMode;
    /**
     * Gravity saved on entering READY_FOR_ENTER, which lowers it to 0.05; the saved value is
     * restored on exit.
     */
    private float prevGravity;
    /**
     * Set from the map attribute trapPlayerInVehicle; while true, checkForPlayerExit returns at
     * once, so the pilot can never leave.
     */
    private boolean isTrappedInVehicle;
    /**
     * Id returned when the looping sound starts in enterDestructingMode; the death animation
     * events pass it back to SoundManager.stop to end that loop.
     */
    private long alarmSoundInstanceID;
    private float RESPAWN_MOVE_SPEED;
    float targetX = 1f;
    /**
     * Final and copied from ORIGINAL_VEL_X_LERP_SPEED in the constructor, so it keeps the value
     * loaded for this instance even if another construction later reloads the static.
     */
    private final float velXChangePercent;
    private boolean showMachineGun;

    private int currentAmmo; // no use here

    /**
     * Zeroes the shared constants; they only get real values when a constructor calls
     * loadConstantsFromConfig.
     */
    public static void _initStatic() {
        MACHINE_GUN_OFFSET = 0.0f;
        BODY_ROT_LERP_SPEED = 0.0f;
        MACHINE_GUN_LERP_SPEED = 0.0f;
        ORIGINAL_VEL_X_LERP_SPEED = 0.0f;
        MACHINE_GUN_DMG = 0.0f;
        MISSILE_DMG = 0.0f;
        FLY_SPEED_HORIZONTAL = FLY_SPEED_VERTICAL = 0.0f;
        MAX_HP_AIRCRAFT = 0.0f;
        MAX_AMMO_AIRCRAFT = 0;
        MAX_TIME_TO_GET_OUT = 0.0f;
        MAX_TIME_TO_TINT = 0.0f;

    }

    public static void _deallocateStatic() {
    }

    /**
     * States of the aircraft, each with enter, update and exit handlers dispatched by the three
     * switch methods below. The usual paths are PLAYER_ENTER to FLY; FLY to HURT and back; FLY to
     * PLAYER_EXIT, then READY_FOR_ENTER or DIE; FLY to DESTRUCTING to DIE; and DIE to RESPAWN to
     * FLY for a land aircraft.
     */
    enum Mode {
        FLY,
        DIE,
        HURT,
        PLAYER_EXIT,
        READY_FOR_ENTER,
        PLAYER_ENTER,
        DESTRUCTING,
        RESPAWN
    }

    public PlayerAircraft(int id, int directionToFaceAfterEnter, BulletData bulletData) {
        this(id, directionToFaceAfterEnter, bulletData, false);
    }

    public PlayerAircraft(int id, int directionToFaceAfterEnter, BulletData bulletData, boolean isLandAircraft) {
        super(id, bulletData, null);
        // Puts the aircraft in PLAYER_ENTER before the config is read. This is possible because
        // enterPlayerEnterMode reads no config values.
        initVehicleInitialMode();

        // Must run before the lines below, because the timer lengths, HP, ammo, damage and
        // velXChangePercent all come from the statics it fills.
        loadConstantsFromConfig();
        Bullet.initAirCraftMissilePool();
        destructingTintTimer = new Timer(MAX_TIME_TO_TINT);
        getOutTime = new Timer(MAX_TIME_TO_GET_OUT);
        tintColor = new Color(Color.WHITE);
        tintColor.set(1f, 1f, 1f, 1f);
        tintTimer = new Timer(0.032f);
        velXChangePercent = ORIGINAL_VEL_X_LERP_SPEED;
        this.currentHP = MAX_HP_AIRCRAFT;
        this.maxHP = MAX_HP_AIRCRAFT;
        this.currentAmmo = MAX_AMMO_AIRCRAFT;
        this.directionToFaceAfterEnter = directionToFaceAfterEnter;
        this.damage = MACHINE_GUN_DMG;
        readDieBlastAndFireBurn(config);
        afterDeathTimer = new Timer(1f);

        // A land aircraft counts as occupied from the start and keeps stayAsAircraft for its whole
        // life, which changes how die, the death animation events and DIE mode behave.
        if (isLandAircraft) {
            stayAsAircraft = true;
            _isPlayerCurrentlyInsideVehicle = true;
        }
        // Poses the gun skeleton at the current position so its bones' world coordinates are
        // current before the barrel length is measured from them.
        machineGunAnim.updateFrame(position.x, position.y, rotation);

        // Barrel length is the distance from the gun's root bone to its muzzle bone.
        // animationEvent uses it to place each bullet at the muzzle for any gun angle.
        machineGunRadius = Utility.getDistanceBetweenTwoPoints(machineGunMuzzleBone.getWorldX(), machineGunMuzzleBone.getWorldY(), machineGunRootBone.getWorldX(), machineGunRootBone.getWorldY());
        machineGunOffset = MACHINE_GUN_OFFSET;
        Bullet.initPlayerMachineGunBulletPool();
    }

    @Override
    public void _deallocateClass() {
        // Releases timers, the gun animation and the config, and drops bone references before the
        // superclass cleanup. currentMode becomes null, so no mode dispatch may run after this.
        if (blockDeallocation) return;
        blockDeallocation = true;

        this.currentMode = null;
        if (destructingTintTimer != null) destructingTintTimer._deallocateClass();
        destructingTintTimer = null;
        if (getOutTime != null) getOutTime._deallocateClass();
        getOutTime = null;
        if (shootBombTimer != null) shootBombTimer._deallocateClass();
        shootBombTimer = null;
        if (machineGunAnim != null) machineGunAnim.deallocate();
        machineGunAnim = null;
        machineGunAttachBone = null;
        machineGunMuzzleBone = null;
        machineGunRotateBone = null;
        bombShootBone = null;
        if (config != null) config._deallocateClass();
        config = null;
        playerSpawnBone = null;

        super._deallocateClass();

        blockDeallocation = false;
    }

    public void initVehicleInitialMode() {
        initMode();
    }

    /**
     * Creates the config reader only once per instance, then parses every tuning value from it. A
     * malformed entry makes the parse throw and aborts construction. HURT_BLINK_TIME is loaded
     * into an inherited field, and the impact VFX is kept for the missiles.
     */
    private void loadConstantsFromConfig() {
        if (config == null) config = new ConfigrationAttributes("Configs/GameObjects/Player/PlayerAircraft.csv");
        FLY_SPEED_HORIZONTAL = Float.parseFloat(config.config.get("flySpeedHorizontal"));
        FLY_SPEED_VERTICAL = Float.parseFloat(config.config.get("flySpeedVertical"));
        MAX_HP_AIRCRAFT = Float.parseFloat(config.config.get("maxHPAircraft"));
        MAX_AMMO_AIRCRAFT = Integer.parseInt(config.config.get("maxAmmoAircraft"));
        BODY_ROT_LERP_SPEED = Float.parseFloat(config.config.get("bodyRotLerpSpeed"));
        MACHINE_GUN_LERP_SPEED = Float.parseFloat(config.config.get("machineGunLerpSpeed"));
        MAX_TIME_TO_GET_OUT = Float.parseFloat(config.config.get("maxTimeToGetOut"));
        MAX_TIME_TO_TINT = Float.parseFloat(config.config.get("maxTimeToTint"));
        ORIGINAL_VEL_X_LERP_SPEED = Float.parseFloat(config.config.get("originalVelXLerpSpeed"));
        RESPAWN_MOVE_SPEED = Float.parseFloat(config.config.get("respawnMoveSpeed"));
        MACHINE_GUN_DMG = Float.parseFloat(config.config.get("machineGunDamage"));
        MISSILE_DMG = Float.parseFloat(config.config.get("missileDamage"));
        HURT_BLINK_TIME = Float.parseFloat(config.config.get("hurtBlinkTime"));
        MACHINE_GUN_OFFSET = Float.parseFloat(config.config.get("machineGunOffset"));
        bulletImpactVFX = VFXData.parse(config.config.get("bulletImpactVFX"));
    }

    /**
     * Builds the body skeleton first, because initAircraftAnims sets machineGunAttachBoneStr,
     * which the attach bone lookup below needs. It then builds the separate gun skeleton and looks
     * up the bones that the rest of the class positions or reads. Spine's findBone returns null
     * for a name it does not find.
     */
    protected void initAnimation(EntityMapInfo entityMapInfo) {
        initAircraftAnims();
        animation.setState(FLY_ANIM, false, -1);
        BitmapCacher.loadMachineGunSkeleton();
        machineGunAnim = new SkeletonAnimation(this, BitmapCacher.machineGun);
        machineGunAnim.setState(Constants.MACHINE_GUN.STAND, false, -1);
        machineGunAttachBone = animation.skeletonAnimation.skeleton.findBone(machineGunAttachBoneStr);
        machineGunMuzzleBone = machineGunAnim.skeletonAnimation.skeleton.findBone("bone4");
        machineGunRotateBone = machineGunAnim.skeletonAnimation.skeleton.findBone("explosionBoneFireBone");
        inOutVFXBone = animation.skeletonAnimation.skeleton.findBone("playerIn");
        rootBone = animation.skeletonAnimation.skeleton.getRootBone();
        machineGunRootBone = machineGunAnim.skeletonAnimation.skeleton.getRootBone();
        initAdrenalineSlots();
    }

    /**
     * Forces type 41, which shootBomb checks before firing a missile. It also maps this class's
     * animation slots to the helicopter's states and sets the missile cooldown to 0.5.
     */
    private void initAircraftAnims() {
        if (this.type != 41) {
            this.type = 41;
        }
        BitmapCacher.loadEnemyHelicopter();
        animation = new SkeletonAnimation(this, BitmapCacher.enemyHelicopter);
        FLY_ANIM = Constants.HELICOPTER.FLY_HAWK;
        FLIP_ANIM = Constants.HELICOPTER.HAWK_FLIP;
        DIE_ANIM = Constants.HELICOPTER.HAWK_DESTROYED;
        HURT_ANIM = Constants.HELICOPTER.HURT;
        PLAYER_ENTER_ANIM = Constants.HELICOPTER.HAWK_PLAYER_RIDE_TO_STAND;
        PLAYER_EXIT_ANIM = Constants.HELICOPTER.HAWK_PLAYER_STAND_TO_RIDE;
        READY_FOR_ENTER_ANIM = Constants.HELICOPTER.HAWK_PLAYER_RIDE_2;
        shootBombTimer = new Timer(0.5f);
        machineGunAttachBoneStr = "MGGun";
        bombShootBone = animation.skeletonAnimation.skeleton.findBone("bone6");
        // Spawn point used when control is handed back to the pilot; when the bone is missing, the
        // hand-off code sets spawnPos to null.
        animation.skeletonAnimation.skeleton.setAttachment("gun", null); //Hide the gun attachment
        playerSpawnBone = animation.skeletonAnimation.skeleton.findBone("ride");
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        // A land aircraft never plays the enter sequence that shows the ride HUD in
        // exitPlayerEnterMode, so the HUD is shown here, once all objects exist.
        if (stayAsAircraft)
            HUDManager.showPlayerRideHUD(type, false);
    }

    protected void setCollision() {
        collision = new CollisionSpine(animation.skeletonAnimation.skeleton);
    }

    protected float getCollisionWidth() {
        return collision.getWidth();
    }

    /**
     * Called when a one-shot animation ends; these callbacks end the timed modes. After
     * PLAYER_ENTER, the mode stays PLAYER_ENTER through an optional flip and only becomes FLY when
     * the flip ends. After PLAYER_EXIT, changeMode runs exitPlayerExitMode, which hands control
     * back; the aircraft is then parked for re-entry, or it dies if its HP is already gone.
     */
    public void animationStateComplete(int animIndex) {
        if (animIndex == DIE_ANIM) {
            if (!stayAsAircraft) {
                // Runs DIE's exit handler directly because the object is removed rather than
                // switched to another mode.
                exitModes(Mode.DIE);
                setRemove(true);
            }
        } else if (animIndex == PLAYER_ENTER_ANIM) {
            if (facingDirection != directionToFaceAfterEnter) {
                animation.setState(FLIP_ANIM, true, 1);
            } else {
                changeMode(Mode.FLY);

            }
        } else if (animIndex == FLIP_ANIM) {
            changeMode(Mode.FLY);
        } else if (animIndex == HURT_ANIM) {
            changeMode(Mode.FLY);

        } else if (animIndex == PLAYER_EXIT_ANIM) {
            if (currentHP > 0) {
                changeMode(Mode.READY_FOR_ENTER);

            } else {
                // Stops the destruct countdown so that updateTimers cannot also switch to DIE once
                // the countdown expires.
                getOutTime.deactivate();
                changeMode(Mode.DIE);

            }
        }
    }

    /**
     * Handles events fired from animation timelines. Set 15 mirrors facingDirection partway
     * through the flip, and set 100 spawns one machine gun bullet. Sets 60, 65 and 70 stage the
     * destruction sequence for aircraft that are not land aircraft.
     */
    public void animationEvent(int set, float value, String eventName) {
        if (set == 15) {
            facingDirection = -facingDirection;

        } else if (set == 100) {
            // The bullet direction is the unit vector at the gun angle, with x mirrored by facing.
            // For example, rot 180 with facing 1 gives vx = -cos 180 * 1 = 1 and vy = -sin 180 =
            // 0, a shot toward +x. The sprite rotation then becomes 180 - 180 = 0.
            float rotationDeg = machineGunCurrentRot;
            float vx = -Utility.getCos(rotationDeg) * facingDirection;
            float vy = -Utility.getSin(rotationDeg);
            // Steps back from the attach bone by the barrel length along the gun angle plus the
            // offset, x mirrored by facing like vx. Example, facing 1: radius 40, rot 180, offset 5
            // gives cos 185 ≈ -0.996, so posX ≈ attachX + 39.8 and posY ≈ attachY + 3.5. The next
            // shot uses 175, so posY ≈ attachY - 3.5.
            float posX = machineGunAttachBone.getWorldX() - machineGunRadius * Utility.getCos(machineGunOffset + rotationDeg) * facingDirection;
            float posY = machineGunAttachBone.getWorldY() - machineGunRadius * Utility.getSin(machineGunOffset + rotationDeg);
            machineGunOffset = -machineGunOffset;
            float rotation = facingDirection == 1 ? 180 - rotationDeg : rotationDeg;
            // Adrenaline multiplies only the damage; position and direction are the same either
            // way.
            float dmg = isAdrenalineActive ? MACHINE_GUN_DMG * ADRENALINE_MULTIPLIER : MACHINE_GUN_DMG;
            bulletData.setBulletdata(posX, posY, vx, vy, 1, 1, rotation, dmg, false, drawOrder + 1);
            PlayerTankMachineGunBullet.generateBullet(bulletData);
            ScoreManager.accTracker.bulletsFired(ID, null);

        } else if (set == 60) {
            if (!stayAsAircraft) {
                SoundManager.stop(365, alarmSoundInstanceID);
                dieExplosions.startRandomBlast();
            }
        } else if (set == 65) {
            if (!stayAsAircraft) {
                SoundManager.stop(365, alarmSoundInstanceID);

                if (isInVehicle()) {
                    ControllerManager.setShootNormalMode();
                    ControllerManager.setJumpNormalMode();
                    _isPlayerCurrentlyInsideVehicle = false;
                    PlayerManager.TransferInfo transferInfo = ViewGameplay.playerManager.getTransferInfo();
                    if (playerSpawnBone != null) {
                        transferInfo.spawnPos = new Point(playerSpawnBone.getWorldX(), playerSpawnBone.getWorldY());
                    } else
                        transferInfo.spawnPos = null;

                    transferInfo.newGameObj = this;
                    transferInfo.playerVehicleType = this.type;
                    transferInfo.playerDied = true;
                    transferInfo.respawnImmediately = false;
                    ViewGameplay.playerManager.changeBackToPlayer(this);
                    HUDManager.hidePlayerRideHUD();
                }

            }
        } else if (set == 70) {
            if (!stayAsAircraft) {
                SoundManager.stop(365, alarmSoundInstanceID);
                dieExplosions.bigBlast();
                dieExplosions.endRandomBlast();
                showMachineGun = false;
            }
        }

    }

    /**
     * Fires a missile only for type 41, the type that initAircraftAnims always sets, and counts it
     * as a shot fired.
     */
    private void shootBomb() {
        if (this.type == 41) {
            shootAirCraftMissile(bombShootBone);
            ScoreManager.accTracker.bulletsFired(ID, null);
        }
    }

    /**
     * The angle is 180 when facing 1 and 0 otherwise, matching the body's flip. bulletData is
     * shared with the machine gun, so impactVfxData is set only for this generate call and cleared
     * afterwards; otherwise later gun bullets would carry the missile's impact effect. The last
     * argument to generateAircraftMissile is true when the level is not aerial.
     */
    private void shootAirCraftMissile(Bone bone) {
        float angle = facingDirection == 1 ? 180f : 0f;
        float dmg = isAdrenalineActive ? MISSILE_DMG * ADRENALINE_MULTIPLIER : MISSILE_DMG;
        bulletData.damage = dmg;
        bulletData.maxHP = dmg;
        bulletData.setBulletdata(bone.getWorldX(), bone.getWorldY(), facingDirection, 1, getScaleX(), getScaleY(), angle, bulletData.damage, false, drawOrder - 1);
        bulletData.impactVfxData = bulletImpactVFX;
        AircraftMissile.generateAircraftMissile(bulletData, !LevelInfo.isAerialLevel());
        bulletData.impactVfxData = null;
    }

    public void initialize() {
        super.initialize();
    }

    public void delayedUpdate() {
    }

    public boolean isBodyColliderTouched() {
        return true;
    }

    public void onDestroy() {
    }

    public void deallocate() {
    }

    public void resetGameObject() {
    }

    /**
     * Always returns false. A switch gets the aircraft passed on, and any other object goes to the
     * enemy vehicle check. A player touching the parked aircraft is offered it as availableRide,
     * with the ride-in button shown, but only if no destruct countdown is running and that player
     * is not already in a vehicle.
     */
    public boolean onCollision(GameObject obj) {
        if (obj.ID == Constants.ID_SWITCH) {
            onCollision_Switchv2(obj);
        } else if (obj.ID == Constants.ID_PLAYER && currentMode == Mode.READY_FOR_ENTER) {
            Player player = ((Player) obj);
            if (player.isBodyColliderTouched() && !isDestructing() && !player.isInVehicle()) {
                player.availableRide = this;
                ControllerManager.setJumpRideInButton();
            }
        } else {
            checkForEnemyVehiclesCollision(obj);
        }
        return false;
    }

    public void onCollision_Switchv2(GameObject obj) {
        if (isBodyColliderTouched())
            ((Switch_v2) obj).onExternalEvent(603, this);
    }

    /**
     * Order matters here. Terrain probes adjust position before the mode moves it; the gun is
     * attached after movement so it follows the new position; and animation.updateFrame runs
     * before collision.update so the collider matches this frame's pose.
     * distanceFromCenterToPlayerFeet is computed last and is used by checkTerrainBelow on the next
     * frame.
     */
    public void update() {
        scrollingLevelUpdate();
        if (rootBone != null) {
            rootBone.setScaleX(getScaleX());
            rootBone.setScaleY(getScaleY());
            machineGunRootBone.setScaleX(getScaleX());
            machineGunRootBone.setScaleY(getScaleY());
        }

        // Terrain checks are skipped in RESPAWN, which slides the aircraft in from beyond the
        // camera's left edge and must not be pushed out of walls while doing so.
        if (currentMode != Mode.RESPAWN) {
            checkTerrainBelow();
            checkTerrainAbove();
            checkTerrainSide();
            if (isInVehicle()) checkTrapInScreen();
        }
        updateModes();
        checkForPlayerExit();
        attachMachineGunToBone();
        animation.skeletonAnimation.skeleton.setFlipX(facingDirection == 1);
        machineGunAnim.skeletonAnimation.skeleton.setFlipX(facingDirection == 1);
        setRotation();
        setTargetPoint();
        saveInPastPositions();
        animation.updateFrame();
        collision.update();

        updateTimers();
        resetCollisionFlags();
        updateDrones();
        if (dieExplosions != null) dieExplosions.update();
        distanceFromCenterToPlayerFeet = calculateDistFromCenterToBottomCollider();
    }

    @Override
    public void setDeltaTime(float fpsRatio) {
        super.setDeltaTime(CURRENT_DELTA_TIME);
    }

    /**
     * Holding down is what arms the exit: down plus jump starts PLAYER_EXIT, and down alone swaps
     * the jump button to ride-out. This is why FLY fires missiles on jump only while down is not
     * held. Without down, an occupied, living aircraft keeps the jump button in missile mode.
     * There is no exit during entry, exit, parking or DIE.
     */
    private void checkForPlayerExit() {
        if (isTrappedInVehicle) return;

        if (isDownPressed && !isEnterOrExitMode() && currentMode != Mode.DIE) {
            if (isJumpPressed) {
                changeMode(Mode.PLAYER_EXIT);

            } else ControllerManager.setJumpRideOutButton();
        } else if (isInVehicle() && !isInDieState()) {
            ControllerManager.setJumpMissileButtonMode();
        }
    }

    public void initPlayerAttributes(EntityMapInfo entityMapInfo, boolean clearOnExit) {
        super.initPlayerAttributes(entityMapInfo, clearOnExit);
        // The attribute defaults to "false"; only the exact string "true" traps the pilot.
        if (entityMapInfo.attributes.get("trapPlayerInVehicle", "false").equals("true")) {
            isTrappedInVehicle = true;
            ControllerManager.setShootNormalMode();
            ControllerManager.setJumpMissileButtonMode();
        }

    }

    private boolean isEnterOrExitMode() {
        return currentMode == Mode.PLAYER_ENTER || currentMode == Mode.PLAYER_EXIT || currentMode == Mode.READY_FOR_ENTER;
    }

    /**
     * Ticks all of this class's timers once per frame. When the destruct countdown reaches its
     * end, the mode becomes DIE, which is how a pilot who never leaves goes down with the
     * aircraft.
     */
    public void updateTimers() {

        // Each firing flips the tint: a tint equal to Color.RED becomes white, and any other tint
        // becomes Enemy.TINT_COLOR.
        if (destructingTintTimer.update(deltaTime)) {
            if (tintColor.equals(Color.RED)) tintColor.set(1f, 1f, 1f, 1f);
            else tintColor.set(Enemy.TINT_COLOR);
        }
        if (getOutTime.update(deltaTime)) {
            this.changeMode(Mode.DIE);

        }
        // Fires only on the frame whose tick count equals MAX_TIME_TO_GET_OUT * 60 - 120 exactly;
        // with a value of 5, that is tick 180. At that point the tint timer is replaced by an
        // active one with a 0.13 interval.
        if (getOutTime.getNoOfTicks() == MAX_TIME_TO_GET_OUT * 60 - 2 * 60) {
            destructingTintTimer = new Timer(0.13f);
            destructingTintTimer.activate();
        }

        if (shootBombTimer.update(deltaTime)) {
            canShootBomb = true;
        }
        updateSetVictoryStateTimer();
        updateBlinkTimer();
        tintColourHurt();
        updateAdrenalineTimer();
    }

    protected void setLevelClearAfterTimer() {
        ControllerManager.disable(playerNumber);
        ViewGameplay.getInstance().setLevelClearScreen();
    }

    /**
     * Eases the body rotation toward targetRotation by BODY_ROT_LERP_SPEED each frame. The gun
     * bone takes machineGunCurrentRot directly, because rotateMachineGun already eases that value.
     */
    protected void setRotation() {
        rotation = Utility.lerp(rotation, targetRotation, BODY_ROT_LERP_SPEED);
        machineGunRotateBone.setRotation(machineGunCurrentRot);
    }

    /**
     * Clears the targets, lets held input raise them again, then moves, so the aircraft coasts to
     * a stop once input is released.
     */
    private void movementLogic() {
        setTargetVelocityX_withoutPlayerInput();
        setDirAndVelocityX_OnInput();
        move();
    }

    /**
     * Speeds and directions are kept apart: the eased magnitude is multiplied by the direction and
     * deltaTime. For example, velocity.x 200, movingDirection -1 and deltaTime 0.016 move the
     * aircraft by -3.2 in x.
     */
    protected void move() {
        velocity.x = graduallyChangeCurrentVelX(targetVelX);
        position.x += velocity.x * this.movingDirection * deltaTime;
        velocity.y = graduallyChangeCurrentVelY(targetVelY);
        position.y += velocity.y * verticalMovingDirection * deltaTime;
    }

    public void setTargetVelocityX_withoutPlayerInput() {
        targetVelX = 0;
        targetVelY = 0;
    }

    /**
     * A zero target uses lerpToZero instead of lerp, so the speed decays toward rest.
     */
    public float graduallyChangeCurrentVelX(float targetVelX) {
        if (targetVelX == 0)
            return Utility.lerpToZero(velocity.x, velXChangePercent);
        else
            return Utility.lerp(velocity.x, targetVelX, velXChangePercent);
    }

    public float graduallyChangeCurrentVelY(float targetVelY) {
        if (targetVelY == 0)
            return Utility.lerpToZero(velocity.y, velYChangePercent);
        else
            return Utility.lerp(velocity.y, targetVelY, velYChangePercent);
    }

    /**
     * Stop overrides any held direction and zeroes the target.
     */
    public void setTargetVelocityX_onInput() {
        targetVelX = FLY_SPEED_HORIZONTAL;
        if (isStopPressed) {
            targetVelX = 0;
        }
    }

    public void setTargetVelocityY_onInput() {
        targetVelY = FLY_SPEED_VERTICAL;
        if (isStopPressed) {
            targetVelY = 0;
        }
    }

    /**
     * Opposite keys are not cancelled. Right is checked after left and down after up, so right and
     * down win when both of a pair are held.
     */
    protected void setDirAndVelocityX_OnInput() {
        if (isLeftPressed) {
            this.movingDirection = -1;
            setTargetVelocityX_onInput();
        }
        if (isRightPressed) {
            this.movingDirection = 1;
            setTargetVelocityX_onInput();
        }
        if (isUpPressed) {
            this.verticalMovingDirection = -1;
            setTargetVelocityY_onInput();
        }
        if (isDownPressed) {
            this.verticalMovingDirection = 1;
            setTargetVelocityY_onInput();
        }
    }

    /**
     * Immunity and ninja jumping ignore death entirely. A land aircraft dies at once. Otherwise an
     * instant kill goes straight to DIE, while any other death starts DESTRUCTING, which gives the
     * pilot the get-out window before the countdown forces DIE.
     */
    public void die(Entity e, int shockDamageType, boolean fromCollision, boolean instantKill) {
        if (!isImmune && !isNinjaJumping) {
            if (stayAsAircraft) {
                if (currentMode != Mode.DIE) changeMode(Mode.DIE);
            }
            else {
                if (instantKill) {
                    if (currentMode != Mode.DIE) changeMode(Mode.DIE);
                } else changeMode(Mode.DESTRUCTING);
            }
        }
    }

    /**
     * The tint is applied to both skeletons before painting, so hurt and destruct flashes also
     * cover the gun; the gun is drawn only while showMachineGun is set.
     */
    public void paint(PolygonSpriteBatch polyBatch, Point cameraPosition) {
        if (hide) return;
        if (tintColor != null) animation.skeletonAnimation.skeleton.setColor(tintColor);
        SpineSkeleton.paint(polyBatch, animation.skeletonAnimation.skeleton, cameraPosition);
        if (tintColor != null) machineGunAnim.skeletonAnimation.skeleton.setColor(tintColor);
        if (showMachineGun)
            SpineSkeleton.paint(polyBatch, machineGunAnim.skeletonAnimation.skeleton, cameraPosition);
    }

    protected void paintDebug(PolygonSpriteBatch polyBatch, Point point) {
        if (Debug.enabled) {
            DebugScreenDisplay.addGameplayStat("anim", PlatformService.getString(animation.currentState));
            DebugScreenDisplay.addGameplayStat("collH", collision.getHeight());
            DebugScreenDisplay.addGameplayStat("pos: ", position);
            collision.paint(polyBatch, point);
        }
    }

    /**
     * Sets currentMode and runs only the enter handler, since there is no previous mode to exit.
     */
    private void initMode() {
        currentMode = Mode.PLAYER_ENTER;
        enterModes(currentMode);
    }

    private void enterPlayerEnterMode() {
        ControllerManager.setShootNormalMode();
        _isPlayerCurrentlyInsideVehicle = true;
        removeInOutVfx();
        animation.setState(PLAYER_ENTER_ANIM, false, 1);
        animation.updateFrame();
    }

    /**
     * Runs every frame of the entry sequence, keeping the gun at 180 and the missile ready with no
     * cooldown pending, so the first FLY frame starts from a known state.
     */
    private void updatePlayerEnterMode() {
        machineGunCurrentRot = 180;
        canShootBomb = true;
        shootBombTimer.deactivate();
    }

    private void exitPlayerEnterMode() {
        HUDManager.showPlayerRideHUD(type);
    }

    public void removeInOutVfx() {
        if (inOutVFX != null) inOutVFX.setRemove(true);
    }

    /**
     * An enter handler may call changeMode again. enterDieMode does this through
     * onDie_stayAsAircraft to reach RESPAWN, and the nested call leaves RESPAWN as the final mode.
     */
    protected void changeMode(Mode newMode) {
        exitModes(currentMode);
        currentMode = newMode;
        enterModes(currentMode);
    }

    /**
     * The mode must not be null, because a switch on a null enum throws NullPointerException, and
     * _deallocateClass sets currentMode to null.
     */
    protected void enterModes(Mode mode) {
        switch (mode) {
            case FLY -> enterFlyMode();
            case DIE -> enterDieMode();
            case PLAYER_EXIT -> enterPlayerExitMode();
            case READY_FOR_ENTER -> enterReadyForEnterMode();
            case PLAYER_ENTER -> enterPlayerEnterMode();
            case HURT -> enterHurtMode();
            case DESTRUCTING -> enterDestructingMode();
            case RESPAWN -> enterRespawnMode();
        }
    }

    protected void updateModes() {
        switch (currentMode) {
            case FLY -> updateFlyMode();
            case DIE -> updateDieMode();
            case PLAYER_EXIT -> updatePlayerExitMode();
            case READY_FOR_ENTER -> updateReadyForEnterMode();
            case PLAYER_ENTER -> updatePlayerEnterMode();
            case HURT -> updateHurtMode();
            case DESTRUCTING -> updateDestructingMode();
            case RESPAWN -> updateRespawnMode();
        }
    }

    protected void exitModes(Mode mode) {
        switch (mode) {
            case FLY -> exitFlyMode();
            case DIE -> exitDieMode();
            case PLAYER_EXIT -> exitPlayerExitMode();
            case READY_FOR_ENTER -> exitReadyForEnterMode();
            case PLAYER_ENTER -> exitPlayerEnterMode();
            case HURT -> exitHurtMode();
            case DESTRUCTING -> exitDestructingMode();
            case RESPAWN -> exitRespawnMode();
        }
    }

    /**
     * The boarding marker is skipped while a destruct countdown runs. Gravity is lowered to 0.05
     * for the parked aircraft and restored on exit.
     */
    private void enterReadyForEnterMode() {
        if (!isDestructing())
            inOutVFX = VFX.createVFX(VFX.PLAYER_IN, inOutVFXBone.getWorldX(), inOutVFXBone.getWorldY(), true, -1, 0.0f, 2.0f, false, 1.0f, 1.0f, 1.0f, 1.0f, inOutVFXBone, this, false, false);
        animation.setState(READY_FOR_ENTER_ANIM, false, -1);
        prevGravity = gravity;
        gravity = 0.05f;
    }

    private void updateReadyForEnterMode() {
        // On aerial levels no gravity is applied, so the parked aircraft hovers in place.
        if (LevelInfo.isAerialLevel()) return;
        applyGravity(deltaTime);
    }

    private void exitReadyForEnterMode() {
        removeInOutVfx();
        gravity = prevGravity;
    }

    private void enterPlayerExitMode() {
        animation.setState(PLAYER_EXIT_ANIM, false, 1);
        machineGunAnim.setState(Constants.MACHINE_GUN.STAND, false, -1);
    }

    private void updatePlayerExitMode() {
    }

    /**
     * Runs on leaving PLAYER_EXIT, whatever the next mode is, and performs the hand-off back to
     * the pilot with playerDied set to false. resetAllButtons then clears held inputs so they do
     * not carry over to the aircraft's next occupant.
     */
    private void exitPlayerExitMode() {
        ControllerManager.setShootNormalMode();
        ControllerManager.setJumpNormalMode();
        _isPlayerCurrentlyInsideVehicle = false;
        PlayerManager.TransferInfo transferInfo = ViewGameplay.playerManager.getTransferInfo();
        if (playerSpawnBone != null) {
            transferInfo.spawnPos = new Point(playerSpawnBone.getWorldX(), playerSpawnBone.getWorldY());
        } else
            transferInfo.spawnPos = null;

        transferInfo.newGameObj = this;
        transferInfo.playerVehicleType = this.type;
        transferInfo.playerDied = false;
        transferInfo.respawnImmediately = false;
        HUDManager.hidePlayerRideHUD();
        ViewGameplay.playerManager.changeBackToPlayer(this);
        resetAllButtons();
    }

    /**
     * The hurt animation plays once and animationStateComplete returns to FLY. Meanwhile hurt
     * ignores further hits, because isInHurtState is true, although the aircraft can still move
     * and aim.
     */
    private void enterHurtMode() {
        animation.setState(HURT_ANIM, false, 1);
        setTintColor();
        activateBlinking();
    }

    private void updateHurtMode() {
        movementLogic();
        rotateMachineGun();
    }

    private void exitHurtMode() {
    }

    /**
     * Zeroes HP and releases all inputs, then starts the red tint flashing, the get-out countdown
     * and a looping sound whose id is kept so it can be stopped later. isDestructing reads the
     * countdown's active state.
     */
    private void enterDestructingMode() {
        this.currentHP = 0;
        ControllerManager.releaseAll(playerNumber);
        inOutVFX = VFX.createVFX(VFX.PLAYER_OUT, inOutVFXBone.getWorldX(), inOutVFXBone.getWorldY(), true, -1, 0.0f, 2.0f, false, 1.0f, 1.0f, 1.0f, 1.0f, inOutVFXBone, this, false, false);
        if (tintColor != null) tintColor.set(Enemy.TINT_COLOR);
        destructingTintTimer.activate();
        getOutTime.activate();
        alarmSoundInstanceID = SoundManager.play(365, true);
    }

    private boolean isDestructing() {
        return getOutTime.isActive();
    }

    private void updateDestructingMode() {
    }

    private void exitDestructingMode() {
        removeInOutVfx();
    }

    /**
     * Clears the tint and stops both destruct timers so that the countdown cannot request DIE
     * again. A land aircraft skips the animation-driven sequence and handles its death at once.
     */
    private void enterDieMode() {
        this.currentHP = 0;
        tintColor.set(1f, 1f, 1f, 1f);
        destructingTintTimer.deactivate();
        getOutTime.deactivate();
        machineGunAnim.setState(Constants.MACHINE_GUN.STAND, false, -1);
        animation.setState(DIE_ANIM, false, 1);
        if (stayAsAircraft) onDie_stayAsAircraft();
    }

    /**
     * Hides the aircraft and hides the gun skeleton. With lives left it respawns at once;
     * otherwise afterDeathTimer is started, and updateDieMode opens the game over screen when that
     * timer fires.
     */
    private void onDie_stayAsAircraft() {
        hide = true;
        dieExplosions.bigBlast();
        showMachineGun = false;
        this.onDie(false);
        if (PlayerProfile.getLives() > 0) changeMode(Mode.RESPAWN);
        else afterDeathTimer.activate();
    }

    private void updateDieMode() {
        if (stayAsAircraft) {
            if (afterDeathTimer.update(deltaTime)) {
                ViewGameplay.setScreen(ViewGameplay.gameOverScreen);
                afterDeathTimer.deactivate();
            }
        } else {
            gravityFactor = 1;
            applyGravity(deltaTime);
        }
    }

    private void exitDieMode() {
    }

    private void enterFlyMode() {
        animation.setState(FLY_ANIM, false, -1);
        showMachineGun = true;
    }

    /**
     * Ground contact zeroes vertical speed, and a side block zeroes horizontal speed, before this
     * frame's movement. A missile fires on jump only when down is not held and the cooldown has
     * cleared, and each shot restarts the 0.5 cooldown.
     */
    private void updateFlyMode() {
        if (isOnGround) velocity.y = 0;
        if (!canMoveForward) velocity.x = 0;
        movementLogic();
        updateMachineGun();
        setBodyTargetRotation();
        if (!isDownPressed && isJumpPressed && canShootBomb) {
            shootBomb();
            canShootBomb = false;
            shootBombTimer.activate();
        }
    }

    /**
     * Steering left or right tilts the body by 10 when moving the way it faces and by -10 when
     * moving against it. Up then overrides this to -10, and down forces 0. For example, facing 1
     * while pressing left gives movingDirection -1 and a target of -10.
     */
    private void setBodyTargetRotation() {
        targetRotation = 0;

        if (isRightPressed || isLeftPressed) {
            if (facingDirection == movingDirection) targetRotation = 10;
            else targetRotation = -10;
        }
        if (isUpPressed) {
            targetRotation = -10;
        } else if (isDownPressed) {
            targetRotation = 0;
        }
    }

    private void exitFlyMode() {
    }

    /**
     * Places the aircraft one animation width beyond the camera's left edge, vertically centered,
     * with full HP and a 99 blink.
     */
    private void enterRespawnMode() {
        position.x = CameraController.getCameraRectX() - animation.getWidth();
        position.y = CameraController.getCameraCenterY();
        currentHP = this.maxHP;
        showMachineGun = true;
        activateBlinking(99f);
        animation.setState(FLY_ANIM, false, -1);
    }

    /**
     * Slides right at RESPAWN_MOVE_SPEED with no player steering, though the gun and missiles
     * work. bodyCenter is read before the move. For example, with the camera edge at 0 and a width
     * of 100, the aircraft starts at -100 and switches to FLY on the frame after position.x passes
     * 50.
     */
    private void updateRespawnMode() {
        updateMachineGun();
        if (isJumpPressed && canShootBomb) {
            shootBomb();
            canShootBomb = false;
            shootBombTimer.activate();
        }
        float bodyCenter = position.x - animation.getWidth() / 2;
        position.x += RESPAWN_MOVE_SPEED * deltaTime;
        if (bodyCenter > CameraController.getCameraRectX()) changeMode(Mode.FLY);
    }

    private void exitRespawnMode() {
        // Leaving RESPAWN replaces the long blink with a default-length one.
        activateBlinking();
    }


    public void onPlayerVehicleExit(PlayerManager.TransferInfo transferInfo) {
        collision.setCollisionLayer("rideableVehicle");
    }

    /**
     * The camera moves to the aircraft only if it was following the player.
     */
    public void onPlayerVehicleEnter() {
        if (CameraController.getFollowObject().ID == Constants.ID_PLAYER) {
            CameraController.setFollowObject(this);
        }

    }

    /**
     * Ignored hits still send event 12 to a bullet. A hit large enough to kill goes through die
     * with instantKill false, so an occupied aircraft that is not a land aircraft starts its
     * destruct countdown. A smaller hit removes health, sends event 11 to the attacker and enters
     * HURT.
     */
    public void hurt(Entity entity, float damage, int shockDamageType) {

        if (isImmune || isNinjaJumping || isHarmlessObject(entity) || isInHurtState() || isInDieState() || isEnterOrExitMode()) {
            if (entity != null && entity.isBullet) entity.onExternalEvent(12, this);

        } else {
            if (enoughDamageToDie(damage)) die(entity, shockDamageType, false, false);
            else {
                takeAwayHealth(damage);
                if (entity != null) entity.onExternalEvent(11, this);
                changeMode(Mode.HURT);

            }
        }
    }

    public boolean isInDieState() {
        return currentMode == Mode.DIE || currentMode == Mode.DESTRUCTING;
    }

    private boolean isInHurtState() {
        return currentMode == Mode.HURT;
    }

    public void setTargetPoint() {
        targetPoint.x = position.x;
        targetPoint.y = position.y;
    }

    @Override
    public void repairRide() {
        this.currentHP = this.maxHP;
    }

    public void refillAmmo() {
        super.refillAmmo();
        this.currentAmmo = MAX_AMMO_AIRCRAFT;
    }

    /**
     * y grows downward here (up input sets the vertical direction to -1), so the result is
     * positive when the bottom lies below the center. For type 92 the bottom is taken from the
     * bomb bone's world y; otherwise the collider's bottom is used.
     */
    public float calculateDistFromCenterToBottomCollider() {
        float bottom = this.type == 92 ? bombShootBone.getWorldY() : collision.getBottom();
        return bottom - position.y;

    }

    @Override
    protected float getDistanceFromCenterToTopCollider() {
        float top = collision.getTop();
        return position.y - top;
    }

    public void animShootEvent(int shootNo, float x, String either) {
    }

    /**
     * Only SHOOT is tracked locally, as the flag that updateMachineGun and isShooting read; every
     * other action falls through to Player.
     */
    public void buttonReleased(AG2Action action) {
        switch (action) {
            case SHOOT:
                isShootPressed = false;
                break;
            default:
                super.buttonReleased(action);
        }
    }

    public void buttonPressed(AG2Action action) {
        switch (action) {
            case SHOOT:
                isShootPressed = true;
                break;
            default:
                super.buttonPressed(action);
        }
    }

    public boolean isDiagonalShootingEnabled() {
        return true;
    }

    private void updateMachineGun() {
        rotateMachineGun();
        if (isShootPressed) {
            machineGunAnim.setState(Constants.MACHINE_GUN.SHOOT, false, -1);
        } else {
            machineGunAnim.setState(Constants.MACHINE_GUN.STAND, false, -1);
        }
        if (isShootPressed) {
            machineGunAnim.setState(Constants.MACHINE_GUN.SHOOT, false, -1);
        } else machineGunAnim.setState(Constants.MACHINE_GUN.STAND, false, -1);
    }

    /**
     * The target angle comes from held directions: up alone gives 90, down alone gives 270, and
     * horizontal input maps to 180 or 0 depending on facing, with the Player diagonal helpers used
     * when vertical input is also held. -999 marks the case with no direction held, and the gun
     * keeps its angle. Otherwise it steps by MACHINE_GUN_LERP_SPEED toward the sign of
     * getShortest's result, and snaps to the target once the remaining difference is no larger
     * than one step, so it cannot overshoot.
     */
    private void rotateMachineGun() {
        float targetAngle = -999;
        if (isUpPressed && !isRightPressed && !isLeftPressed) targetAngle = 90;
        if (isDownPressed && !isRightPressed && !isLeftPressed) targetAngle = 270;
        if (facingDirection == 1) {
            if (isRightPressed) {
                if (isUpPressed) targetAngle = Player.getDiagonalUpLeftBulletAngle();
                else if (isDownPressed) targetAngle = Player.getDiagonalDownLeftBulletAngle();
                else targetAngle = 180;
            } else if (isLeftPressed) {
                if (isUpPressed) targetAngle = Player.getDiagonalUpRightBulletAngle();
                else if (isDownPressed) targetAngle = Player.getDiagonalDownRightBulletAngle();
                else targetAngle = 0;
            }
        } else {
            if (isRightPressed) {
                if (isUpPressed) targetAngle = Player.getDiagonalUpRightBulletAngle();
                else if (isDownPressed) targetAngle = Player.getDiagonalDownRightBulletAngle();
                else targetAngle = 0;
            } else if (isLeftPressed) {
                if (isUpPressed) targetAngle = Player.getDiagonalUpLeftBulletAngle();
                else if (isDownPressed) targetAngle = Player.getDiagonalDownLeftBulletAngle();
                else targetAngle = 180;
            }
        }
        if (targetAngle != -999) {
            float shortestAngle = Utility.getShortest(machineGunCurrentRot, targetAngle);
            float deltaAngle = Utility.getSignNonZero(shortestAngle) * MACHINE_GUN_LERP_SPEED;
            machineGunCurrentRot = Utility.stepAngle(machineGunCurrentRot, deltaAngle);
            if (Math.abs(Utility.getShortest(machineGunCurrentRot, targetAngle)) <= Math.abs(deltaAngle)) {
                machineGunCurrentRot = targetAngle;
            }
        }

    }


    public void inputShoot() {
    }

    public void inputThrow() {
    }

    public void inputJump() {
    }

    /**
     * Reads the attach bone after the body has moved, so the gun is posed at the body's current
     * position and rotation.
     */
    private void attachMachineGunToBone() {
        float x = machineGunAttachBone.getWorldX();
        float y = machineGunAttachBone.getWorldY();
        machineGunAnim.updateFrame(x, y, rotation);
    }

    public void changeGun(Gun newGun) {
    }

    public boolean isInVehicle() {
        return _isPlayerCurrentlyInsideVehicle;
    }

    public boolean diagonalsNeeded() {
        return false;
    }

    /**
     * The forward probe decides canMoveForward and stops the aircraft when blocked or when
     * stopMovementForRide is set, which is cleared every frame. The backward probe's result is
     * discarded, but it still snaps position and applies hurt from colliders behind.
     */
    protected void checkTerrainSide() {
        boolean canMoveForward = checkTerrainSide(movingDirection);
        this.canMoveForward = canMoveForward;
        if (!canMoveForward || stopMovementForRide) stop();
        stopMovementForRide = false;
        checkTerrainSide(-movingDirection);
    }

    /**
     * Probes at the leading edge, shifted by one frame of velocity, at the center height and at
     * 55% of the half height above and below. For example, a height of 100 gives offsets of ±27.5.
     * Hurt-only colliders apply damage without blocking. A solid collider snaps the edge back to
     * the nearest intersection and returns false.
     */
    protected boolean checkTerrainSide(float dir) {

        float x = position.x + this.collision.getWidth() / 2 * dir + velocity.x * dir;
        float y = position.y;

        CollisionPoly collisionPoly = PolygonMap.getInstance().isCollision(x, y, CollisionPoly.IGNORE_PLAYER_COLLIDER);
        if (collisionPoly == null)
            collisionPoly = PolygonMap.getInstance().isCollision(x, y - this.collision.getHeight() / 2 * 0.55f, CollisionPoly.IGNORE_PLAYER_COLLIDER);
        if (collisionPoly == null)
            collisionPoly = PolygonMap.getInstance().isCollision(x, y + this.collision.getHeight() / 2 * 0.55f, CollisionPoly.IGNORE_PLAYER_COLLIDER);

        if (collisionPoly != null && !collisionPoly.igoreTopAndSideCollision && !collisionPoly.ignorePlayer && !collisionPoly.skipCollider) {
            if (collisionPoly.isDeathCollider || collisionPoly.isHurtNoCollisionCollider) {
                if (collisionPoly.isHurtNoCollisionCollider) hurt(null, collisionPoly.damage, collisionPoly.doesShockDamage ? 2 : 1);
            } else {
                float[] pointsOfIntersectionX = collisionPoly.getPointsOfIntersectionX(collisionPoly.collisionY);
                float closestValueFromArray = Utility.getClosestValueFromArray(pointsOfIntersectionX, position.x);
                // Multiplying both sides by dir makes one comparison work in both directions. For
                // dir -1, it becomes true when the left edge lies left of the intersection.
                if ((position.x + this.collision.getWidth() / 2 * dir) * dir > closestValueFromArray * dir) {
                    position.x = closestValueFromArray - this.collision.getWidth() / 2 * dir;
                    if (collisionPoly.isHurtCollider) {
                        hurt(null, collisionPoly.damage, collisionPoly.doesShockDamage ? 2 : 1);
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Two probes at 45% of the half width on either side of center test above the collider top. A
     * blocking ceiling pushes the center to the intersection plus the top distance plus 5. A death
     * collider kills at once instead.
     */
    protected void checkTerrainAbove() {
        float centerX = position.x;
        float halfHeight = this.collision.getHeight() / 2;
        float y = position.y - halfHeight + velocity.y;
        float lx = this.collision.getWidth() / 2 * 0.45f;
        CollisionPoly collisionPoly = PolygonMap.getInstance().isCollision(centerX + (movingDirection * lx), y);
        if (collisionPoly == null) collisionPoly = PolygonMap.getInstance().isCollision(centerX - (movingDirection * lx), y, CollisionPoly.IGNORE_PLAYER_COLLIDER);

        if (collisionPoly != null && !collisionPoly.igoreTopAndSideCollision && !collisionPoly.isInvisibleWallCollider && !collisionPoly.ignorePlayer && !collisionPoly.isDeathCollider && !collisionPoly.isHurtNoCollisionCollider && !collisionPoly.ignoreTopCollision) {
            float[] pointsOfIntersectionY = collisionPoly.getPointsOfIntersectionY(collisionPoly.collisionX);
            float closestValueFromArray = Utility.getClosestValueFromArray(pointsOfIntersectionY, y);
            position.y = closestValueFromArray + getDistanceFromCenterToTopCollider() + 5;
        } else if (collisionPoly != null && collisionPoly.isDeathCollider) {
            die(null, 1, false, true);
        }
    }

    /**
     * Skipped while up is held, so the aircraft can lift off a surface. A solid surface holds the
     * center at the intersection minus half the height minus 10. For example, an intersection at
     * 500 with a height of 80 puts the center at 450.
     */
    protected void checkTerrainBelow() {
        if (isUpPressed) return;
        float feetOffset = this.distanceFromCenterToPlayerFeet;
        float centerX = position.x;
        float y = position.y + feetOffset + velocity.y;
        float lx = this.collision.getWidth() / 2 * 0.45f;
        CollisionPoly collisionPoly = PolygonMap.getInstance().isCollision(centerX + (movingDirection * lx), y);
        if (collisionPoly == null) collisionPoly = PolygonMap.getInstance().isCollision(centerX - (movingDirection * lx), y, CollisionPoly.IGNORE_PLAYER_COLLIDER);
        if (collisionPoly == null) return;
        if (collisionPoly.isHurtNoCollisionCollider) hurt(null, collisionPoly.damage, collisionPoly.doesShockDamage ? 2 : 1);
        else if (collisionPoly.isDeathCollider) die(null, 1, false, true);
        else {
            float[] pointsOfIntersectionY = collisionPoly.getPointsOfIntersectionY(collisionPoly.collisionX);
            float closestValueFromArray = Utility.getClosestValueFromArray(pointsOfIntersectionY, y);
            position.y = closestValueFromArray - this.collision.getHeight() / 2 - 10;
        }
    }

    protected void playImpactForEnemyBullet(Entity e) {
        if (e != null && e.isBullet) {
            e.bullet.onExternalEvent(12, this);
        }
    }

    /**
     * With the camera under automatic control, an occupied aircraft always counts as on screen.
     * With manual control, or with no pilot aboard, the real bounds are tested against the rect.
     */
    public boolean areObjectBoundsInsideRect(Rect screenRect) {
        if (CameraController.isManualControl())
            return ((left < screenRect.right) && (right > screenRect.left) && (top < screenRect.bottom) && (bottom > screenRect.top));
        else {
            if (isInVehicle()) return true;
            else
                return ((left < screenRect.right) && (right > screenRect.left) && (top < screenRect.bottom) && (bottom > screenRect.top));
        }
    }

    public boolean isShooting() {
        return isShootPressed;
    }

    /**
     * A "change" event into state "normal" turns the pilot back into a land player. The map info
     * is tagged with playerType "land" and carried over, all sounds stop, and the aircraft is
     * removed.
     */
    protected void onSwitchEvent(Switch_v2 switchObj, String event, String state) {
        super.onSwitchEvent(switchObj, event, state);
        if (event.equals("change") && state.equals("normal")) {
            PlayerManager.TransferInfo transferInfo = ViewGameplay.playerManager.getTransferInfo();
            if (playerSpawnBone != null) {
                transferInfo.spawnPos = new Point(playerSpawnBone.getWorldX(), playerSpawnBone.getWorldY());
            } else
                transferInfo.spawnPos = null;

            transferInfo.newGameObj = this;
            transferInfo.playerVehicleType = this.type;
            transferInfo.playerDied = false;
            transferInfo.respawnImmediately = false;
            entityMapInfo.attributes.put("playerType", "land");
            transferInfo.carryOverMapInfo = entityMapInfo;
            ViewGameplay.playerManager.changeBackToPlayer(this);
            SoundManager.stopAll();
            HUDManager.hidePlayerRideHUD();
            this.setRemove(true);
        }
    }
}
