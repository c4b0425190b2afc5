/*
 * Runs a rideable submarine that a player drives from inside. It reads its tuning from a CSV
 * config and builds a body skeleton plus a separate machine-gun skeleton; each update() pass
 * moves, aims and poses both. Behaviour is a mode machine over Mode, switched through changeMode,
 * whose enter/update/exit handlers are driven by input flags and by animation callbacks.
 * animationStateComplete chains one-shot animations into the next mode, while animationEvent fires
 * bullets, explosions and the hand-back of control to the on-foot player on numbered tracks.
 * Lethal damage starts a timed DESTRUCTING phase that ends in DIE when getOutTime fires. The
 * static tuning fields are shared by every instance and rewritten by each constructor.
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
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.enemybullets.LaserBullet;
import com.taltavik.newgameproject.bullets.enemybullets.RoundingBullet;
import com.taltavik.newgameproject.bullets.playerbullets.PlayerTankMachineGunBullet;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.PlayerManager;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.inputmapping.AG2Action;

public class PlayerSubmarine extends Player {
    /**
     * Re-entry guard for _deallocateClass: set while it runs so a nested call returns at once,
     * then cleared after the superclass has released its part.
     */
    boolean blockDeallocation = false;
    /**
     * The static tuning values below are zeroed by _initStatic and overwritten from the CSV by
     * every constructor, so all submarines share whatever the latest construction read.
     */
    private static float MAX_HP_SUBMARINE;
    private static int MAX_AMMO_SUBMARINE;
    private static float SWIM_SPEED_HORIZONTAL;
    private static float SWIM_SPEED_VERTICAL;
    /**
     * Fixed fraction for easing vertical speed toward its target each frame; the horizontal
     * fraction comes from config instead.
     */
    private float velYChangePercent = 0.1f;
    private final float velXChangePercent;
    private static float BODY_ROT_LERP_SPEED;
    private static float MACHINE_GUN_LERP_SPEED;
    private static float MAX_TIME_TO_GET_OUT;
    private static float MAX_TIME_TO_TINT;
    private static float MACHINE_GUN_DMG;
    private static float MISSILE_DMG;
    /**
     * Mode whose update handler runs each frame; only changeMode and initMode set it, so its exit
     * and enter handlers always run around a switch.
     */
    private Mode currentMode;
    /**
     * Main-weapon ammo: one is spent per submarine shot event, it never goes below zero, and zero
     * stops shouldPlayShoot from starting the shoot animation.
     */
    private int currentAmmo;

    /**
     * Drives the warning flash while destructing; updateTimers swaps it for a faster 0.13 s timer
     * near the end of getOutTime.
     */
    private Timer destructingTintTimer;
    /**
     * Countdown started by DESTRUCTING; when it fires the submarine switches to DIE, and while it
     * is active isDestructing() reports true.
     */
    private Timer getOutTime;
    private int SHOOT_ANIM;
    /**
     * Last side-probe point computed by checkTerrainSide(float), kept in fields rather than
     * locals.
     */
    private float posX;
    private float posY;
    private Bone submarineShootBone;
    private Bone playerSpawnBone;
    private float targetVelX;
    private float targetVelY;
    /**
     * Spread angles for the type 51 weapon, {-7, 0, 7}; left null for every other type, whose
     * weapon never reads it.
     */
    private int[] attackAngles;
    /**
     * Sign applied to the non-negative vertical speed in move(): -1 while up is pressed, 1 while
     * down is pressed, so up decreases y.
     */
    private float verticalMovingDirection;
    private static float ORIGINAL_VEL_X_LERP_SPEED;
    /**
     * Facing the ride must end on after the enter animation; if it differs, the flip animation
     * runs before SWIM.
     */
    private int directionToFaceAfterEnter;
    private static float MACHINE_GUN_OFFSET;
    private int angleForBullet;
    private int DIE_ANIM;
    private int SWIM_ANIM;
    private int HURT_ANIM;
    private int PLAYER_ENTER_ANIM;
    private int READY_FOR_ENTER_ANIM;
    private int PLAYER_EXIT_ANIM;
    private int FLIP_ANIM;
    /**
     * Machine-gun angle in degrees, the value given to the gun's rotate bone in setRotation and
     * used to aim each gun bullet.
     */
    private float machineGunCurrentRot;
    private SkeletonAnimation machineGunAnim;
    private Bone machineGunAttachBone;
    private Bone machineGunMuzzleBone;
    private Bone machineGunRotateBone;
    private String machineGunAttachBoneStr;
    private ConfigrationAttributes config;
    private float targetRotation;
    private boolean showMachineGun;
    /**
     * Distance from the gun's root bone to its muzzle bone, measured once in the constructor and
     * used to place each gun bullet at the muzzle.
     */
    private final float machineGunRadius;
    /**
     * Angular offset added to the aim when placing the muzzle point; its sign is flipped after
     * every gun bullet.
     */
    private float machineGunOffset;

    /**
     * Handle of the looping alarm sound started on destructing, needed to stop that exact instance
     * later.
     */
    private long alarmSoundInstanceID;


    /**
     * Resets the shared tuning values to zero; the constructor later fills them from the config.
     */
    public static void _initStatic() {
        MACHINE_GUN_OFFSET = 0;
        MACHINE_GUN_DMG = 0f;
        MISSILE_DMG = 0f;
        BODY_ROT_LERP_SPEED = 0f;
        MACHINE_GUN_LERP_SPEED = 0f;
        ORIGINAL_VEL_X_LERP_SPEED = 0f;
        SWIM_SPEED_HORIZONTAL = 0f;
        SWIM_SPEED_VERTICAL = 0f;
        MAX_HP_SUBMARINE = 0;
        MAX_AMMO_SUBMARINE = 0;
        MAX_TIME_TO_GET_OUT = 0f;
        MAX_TIME_TO_TINT = 0f;
    }

    /**
     * Order matters: the mode machine starts in PLAYER_ENTER first, which needs the body animation
     * to exist already. Config values are loaded before the timers, HP, ammo and velXChangePercent
     * read them, since those static fields still hold zero until then.
     */
    public PlayerSubmarine(int id, int dirToFace, BulletData bulletData) {
        super(id, bulletData, null);
        initVehicleInitialMode();
        loadConstantsFromConfig();

        // The tint starts white and is shared by both skeletons in paint; destructing, hurt and
        // death modes change it in place.
        tintColor = new Color(Color.WHITE);
        tintColor.set(1, 1, 1, 1);

        destructingTintTimer = new Timer(MAX_TIME_TO_TINT);
        getOutTime = new Timer(MAX_TIME_TO_GET_OUT);
        velXChangePercent = ORIGINAL_VEL_X_LERP_SPEED;

        // HP starts full, and so does ammo.
        maxHP = currentHP = MAX_HP_SUBMARINE;
        currentAmmo = MAX_AMMO_SUBMARINE;

        directionToFaceAfterEnter = dirToFace;
        damage = MACHINE_GUN_DMG;
        this.readDieBlastAndFireBurn(config);
        // Poses the gun skeleton at the current position first, so the muzzle and root bones have
        // world positions before the radius is measured between them.
        machineGunAnim.updateFrame(position.x, position.y, rotation);
        machineGunRadius = Utility.getDistanceBetweenTwoPoints(machineGunMuzzleBone.getWorldX(), machineGunMuzzleBone.getWorldY(), machineGunRootBone.getWorldX(), machineGunRootBone.getWorldY());
        machineGunOffset = MACHINE_GUN_OFFSET;
        // Prepares the pools for the three bullet kinds this ride fires: type 51 lasers, type 52
        // rounding bullets, and the machine-gun bullets.
        Bullet.initLaserBulletPool();
        Bullet.initRoundingBulletPool();
        Bullet.initPlayerMachineGunBulletPool();
    }

    /**
     * Releases config, timers, the gun skeleton and bone references, then hands over to the
     * superclass; each owned object is released only if still non-null, so a repeated call does no
     * double release.
     */
    public void _deallocateClass() {
        if(blockDeallocation) return;
        blockDeallocation = true;

        if(config != null) {
            config._deallocateClass();
        }
        config = null;

        if(destructingTintTimer != null) {
            destructingTintTimer._deallocateClass();
        }
        destructingTintTimer = null;

        if(getOutTime != null) {
            getOutTime._deallocateClass();
        }
        getOutTime = null;

        currentMode = null;

        if(machineGunAnim != null) {
            machineGunAnim.deallocate();
        }
        machineGunAnim = null;

        machineGunAttachBone = null;
        machineGunMuzzleBone = null;
        machineGunRotateBone = null;
        submarineShootBone = null;
        playerSpawnBone = null;
        attackAngles = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic(){

    }

    @Override
    public void initVehicleInitialMode() {
        initMode();
    }

    /**
     * Reuses config if one is already set, else reads the submarine CSV. Each key is parsed
     * directly, so a missing or non-numeric value makes the parse throw and construction fails.
     */
    private void loadConstantsFromConfig() {
        if (config == null) config = new ConfigrationAttributes("Configs/GameObjects/Player/PlayerSubmarine.csv");
        SWIM_SPEED_HORIZONTAL = Float.parseFloat(config.config.get("swimSpeedHorizontal"));
        SWIM_SPEED_VERTICAL = Float.parseFloat(config.config.get("swimSpeedVertical"));
        MAX_HP_SUBMARINE = Float.parseFloat(config.config.get("maxHPSubmarine"));
        MAX_AMMO_SUBMARINE = Integer.parseInt(config.config.get("maxAmmoSubmarine"));
        BODY_ROT_LERP_SPEED = Float.parseFloat(config.config.get("bodyRotLerpSpeed"));
        MACHINE_GUN_LERP_SPEED = Float.parseFloat(config.config.get("machineGunLerpSpeed"));
        MAX_TIME_TO_GET_OUT = Float.parseFloat(config.config.get("maxTimeToGetOut"));
        MAX_TIME_TO_TINT = Float.parseFloat(config.config.get("maxTimeToTint"));
        ORIGINAL_VEL_X_LERP_SPEED = Float.parseFloat(config.config.get("originalVelXLerpSpeed"));
        MACHINE_GUN_DMG = Float.parseFloat(config.config.get("machineGunDamage"));
        MISSILE_DMG = Float.parseFloat(config.config.get("missileDamage"));
        // HURT_BLINK_TIME is an inherited field that this ride sets from its own config too.
        HURT_BLINK_TIME = Float.parseFloat(config.config.get("hurtBlinkTime"));
        MACHINE_GUN_OFFSET = Float.parseFloat(config.config.get("machineGunOffset"));
    }

    /**
     * Builds the body skeleton (type-specific), then the gun skeleton standing idle, then looks up
     * the bones both need. initSubmarineAnims must run first, because it sets the name of the gun
     * attach bone looked up here.
     */
    @Override
    protected void initAnimation(EntityMapInfo entityMapInfo) {
        initSubmarineAnims();
        animation.setState(SWIM_ANIM, false, -1);

        BitmapCacher.loadMachineGunSkeleton();
        machineGunAnim = new SkeletonAnimation(this, BitmapCacher.machineGun, true);
        machineGunAnim.setState(Constants.MACHINE_GUN.STAND, false, -1);
        machineGunAttachBone = animation.skeletonAnimation.skeleton.findBone(machineGunAttachBoneStr);
        machineGunMuzzleBone = machineGunAnim.skeletonAnimation.skeleton.findBone("bone4");
        machineGunRotateBone = machineGunAnim.skeletonAnimation.skeleton.findBone("explosionBoneFireBone");
        inOutVFXBone = animation.skeletonAnimation.skeleton.findBone("playerIn");
        rootBone = animation.skeletonAnimation.skeleton.getRootBone();
        // The gun's root bone is what update() scales and what the constructor measures the muzzle
        // radius from.
        machineGunRootBone = machineGunAnim.skeletonAnimation.skeleton.getRootBone();
        initAdrenalineSlots();
    }

    /**
     * Type 51 gets the submarine 2 skeleton, its animation indices and the three-way spread; every
     * other type gets the submarine 3 skeleton and no spread angles.
     */
    private void initSubmarineAnims() {
        if (type != 51) {
            BitmapCacher.loadEnemySubmarine3();
            animation = new SkeletonAnimation(this, BitmapCacher.enemySubmarine3);
            SWIM_ANIM = Constants.SUBMARINE_3.SUBMARINE3_IDLE;
            DIE_ANIM = Constants.SUBMARINE_3.SUBMARINE3_DESTROYED;
            HURT_ANIM = Constants.SUBMARINE_3.SUBMARINE3_HURT;
            PLAYER_ENTER_ANIM = Constants.SUBMARINE_3.PLAYER_RIDE_TO_STAND;
            READY_FOR_ENTER_ANIM = Constants.SUBMARINE_3.PLAYER_RIDE;
            PLAYER_EXIT_ANIM = Constants.SUBMARINE_3.PLAYER_STAND_TO_RIDE;
            SHOOT_ANIM = Constants.SUBMARINE_3.SUBMARINE3_SHOOT;
            FLIP_ANIM = Constants.SUBMARINE_3.FLIP;
            machineGunAttachBoneStr = "MGgun";
            submarineShootBone = animation.skeletonAnimation.skeleton.findBone("shootBone");
            playerSpawnBone = animation.skeletonAnimation.skeleton.findBone("ride");
        } else {
            BitmapCacher.loadEnemySubmarine2();
            animation = new SkeletonAnimation(this, BitmapCacher.enemySubmarine2);
            SWIM_ANIM = Constants.SUBMARINE_2.SUBMARINE2_IDLE;
            DIE_ANIM = Constants.SUBMARINE_2.SUBMARINE2_DESTROYED;
            HURT_ANIM = Constants.SUBMARINE_2.SUBMARINE2_HURT;
            PLAYER_ENTER_ANIM = Constants.SUBMARINE_2.PLAYER_RIDE_TO_STAND;
            READY_FOR_ENTER_ANIM = Constants.SUBMARINE_2.PLAYER_RIDE;
            PLAYER_EXIT_ANIM = Constants.SUBMARINE_2.PLAYER_STAND_TO_RIDE;
            FLIP_ANIM = Constants.SUBMARINE_2.FLIP;
            SHOOT_ANIM = Constants.SUBMARINE_2.SUBMARINE2_SHOOT;
            machineGunAttachBoneStr = "MGgun";
            submarineShootBone = animation.skeletonAnimation.skeleton.findBone("shootBone");
            playerSpawnBone = animation.skeletonAnimation.skeleton.findBone("ride");
            angleForBullet = 7;
            attackAngles = new int[]{-angleForBullet, 0, angleForBullet};
        }
    }

    /**
     * Fire TV builds use the axis-aligned box variant of the skeleton collider; other builds use
     * the skeleton-shaped collider.
     */
    @Override
    protected void setCollision() {
        if (Game.isFireTvBuild) {
            collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
        } else {
            collision = new CollisionSpine(animation.skeletonAnimation.skeleton);
        }
    }

    @Override
    protected float getCollisionWidth() {
        return collision.getWidth();
    }

    /**
     * Chains one-shot animations. DIE ends by removing the object. SHOOT either replays once while
     * shooting is still allowed or returns to swimming. Enter either flips, when the facing
     * differs from the wanted one, or starts SWIM. Flip and hurt both return to SWIM. The exit
     * animation goes to READY_FOR_ENTER if HP is left, otherwise to DIE.
     */
    @Override
    public void animationStateComplete(int stateIndex) {
        if (stateIndex == DIE_ANIM) {
            exitModes(Mode.DIE);
            setRemove(true);
        } else {
            if (stateIndex == SHOOT_ANIM) {
                if (shouldPlayShoot()) {
                    // Replaying with a count of 1 keeps the shoot loop going only while
                    // shouldPlayShoot holds, so each cycle can fire another shot event.
                    animation.setState(SHOOT_ANIM, true, 1);
                } else {
                    animation.setState(SWIM_ANIM, false, -1);
                }
            } else if (stateIndex == PLAYER_ENTER_ANIM) {
                if (facingDirection != directionToFaceAfterEnter) {
                    animation.setState(FLIP_ANIM, true, 1);
                } else {
                    changeMode(Mode.SWIM);
                }
            } else if (stateIndex == FLIP_ANIM) {
                changeMode(Mode.SWIM);
            } else if (stateIndex == HURT_ANIM) {
                changeMode(Mode.SWIM);
            } else if (stateIndex == PLAYER_EXIT_ANIM) {
                // With HP at zero, as after destructing, the countdown is stopped first so it
                // cannot fire a second DIE switch later.
                if(currentHP > 0) changeMode(Mode.READY_FOR_ENTER);
                else {
                    getOutTime.deactivate();
                    changeMode(Mode.DIE);
                }
            }
        }
    }

    /**
     * Animation events are told apart only by track number. Track 5 flips facing, 100 fires a gun
     * bullet, 10 fires the main weapon, 60 starts the death blasts, 65 ejects the rider as dead,
     * and 70 ends with the big blast.
     */
    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {
        if (trackIndex == 5) {
            // Facing changes at this event during the flip animation rather than when it
            // completes, so the sprite mirrors at the keyed moment.
            facingDirection = -facingDirection;
        }
        else if(trackIndex == 100){
            // Bullet direction is the gun angle, mirrored by facing: facing 1 at 180 degrees gives
            // velX = -cos(180) * 1 = 1, and facing -1 at 0 degrees gives velX = -1 * -1 = 1, so
            // right input sends bullets toward +x either way.
            float radianAngle = machineGunCurrentRot;
            float velX = -Utility.getCos(radianAngle) * facingDirection;
            float velY = -Utility.getSin(radianAngle);
            // The spawn point lies machineGunRadius from the attach bone along the aim plus the
            // current offset, so successive shots leave from slightly different muzzle points.
            float x = machineGunAttachBone.getWorldX() - machineGunRadius * Utility.getCos(machineGunOffset + radianAngle) * facingDirection;
            float y = machineGunAttachBone.getWorldY() - machineGunRadius * Utility.getSin(machineGunOffset + radianAngle);
            // alternate the muzzle offset between shots
            machineGunOffset = -machineGunOffset;
            // Facing 1 uses 180 minus the gun angle for the sprite, matching the mirrored
            // velocity; for example 180 degrees gives rotation 0.
            float bulletRotation = (facingDirection == 1) ? (180 - machineGunCurrentRot) : machineGunCurrentRot;
            float damageMultiplier = isAdrenalineActive ? ADRENALINE_MULTIPLIER : 1f;
            bulletData.setBulletdata(x, y, velX, velY, 1, 1, bulletRotation, MACHINE_GUN_DMG * damageMultiplier, false, drawOrder + 1f);
            PlayerTankMachineGunBullet.generateBullet(bulletData);
            ScoreManager.accTracker.bulletsFired(ID, null);

        }
        else if (trackIndex == 10) {
            // Ammo is decremented after the shot and only while positive, so it stops at zero.
            shootSubmarineBullets();
            if (currentAmmo > 0) currentAmmo--;
        } else if (trackIndex == 60){
            // The alarm stops when the death blasts begin.
            dieExplosions.startRandomBlast();
            SoundManager.stop(365, alarmSoundInstanceID);
        }else if (trackIndex == 65){
            // Only while a rider is inside: control returns to the on-foot player, flagged as
            // died, spawned at the ride bone, and the ride HUD is hidden.
            if(isInVehicle()) {
                SoundManager.stop(365, alarmSoundInstanceID);
                ControllerManager.setShootNormalMode();
                ControllerManager.setJumpHideButtonMode();
                _isPlayerCurrentlyInsideVehicle = false;
                Point spawning_position = new Point(playerSpawnBone.getWorldX(), playerSpawnBone.getWorldY());
                PlayerManager.TransferInfo info = ViewGameplay.playerManager.getTransferInfo();
                info.newGameObj = this;
                info.playerVehicleType = type;
                info.playerDied = true;
                info.respawnImmediately = false;
                info.spawnPos = spawning_position;
                ViewGameplay.playerManager.changeBackToPlayer(this);
                HUDManager.hidePlayerRideHUD();
            }

        } else if(trackIndex == 70) {
            // The final track hides the gun, so paint no longer draws it after the big blast.
            SoundManager.stop(365, alarmSoundInstanceID);
            dieExplosions.endRandomBlast();
            dieExplosions.bigBlast();
            showMachineGun = false;
        }

    }

    /**
     * Only types 51 and 52 fire; any other type plays the shoot animation without spawning
     * bullets.
     */
    private void shootSubmarineBullets() {
        switch (type) {
            case 51:
                throwBulletSubmarine2();
                break;
            case 52:
                shootBulletSubmarine3();
                break;
        }
    }

    /**
     * Fires one laser per spread angle, three per shot event.
     */
    private void throwBulletSubmarine2() {
        for (int angle : attackAngles) {
            shootBulletSubmarine2(angle);
        }
    }

    /**
     * The angle is in degrees. Facing -1 with angle 7 gives velocity (-cos 7, sin 7), about
     * (-0.99, 0.12), and rotation 7. Facing 1 gives about (0.99, -0.12) and rotation -173.
     */
    private void shootBulletSubmarine2(int angle) {
        float x = submarineShootBone.getWorldX();
        float y = submarineShootBone.getWorldY();
        float angleDegree = angle;
        float velX = Utility.getCos(angleDegree);
        float velY = -Utility.getSin(angleDegree);
        float rotation = facingDirection == -1 ? angleDegree : (angle - 180);
        bulletData.damage = MISSILE_DMG * (isAdrenalineActive ? ADRENALINE_MULTIPLIER : 1f);
        // The bullet's HP equals its damage, with the adrenaline multiplier already applied.
        bulletData.maxHP = bulletData.damage;
        bulletData.setBulletdata(x, y, (velX * facingDirection), velY * facingDirection, getScaleX(), getScaleY(), rotation, bulletData.damage, false, drawOrder + 1f);
        LaserBullet.generateBullet(bulletData);
        ScoreManager.accTracker.bulletsFired(ID, null);
    }

    /**
     * Fires straight along facing: facing -1 gives rotation 0 and velX = -cos 0 = -1, and facing 1
     * gives rotation 180 and velX = 1, with velY = 0 in both cases.
     */
    private void shootBulletSubmarine3() {
        float x = submarineShootBone.getWorldX();
        float y = submarineShootBone.getWorldY();
        float rotation = (facingDirection == -1) ? 0 : 180;
        float velX = -Utility.getCos(rotation);
        float velY = Utility.getSin(rotation);
        bulletData.damage = MISSILE_DMG * (isAdrenalineActive ? ADRENALINE_MULTIPLIER : 1f);
        bulletData.maxHP = bulletData.damage;
        bulletData.setBulletdata(x, y, velX, velY, getScaleX(), getScaleY(), rotation, bulletData.damage, false, drawOrder + 1f);
        RoundingBullet.generateBullet(bulletData);
        ScoreManager.accTracker.bulletsFired(ID, null);
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void initialize() {
        super.initialize();
    }

    /**
     * Switch contact goes to the switch handler. A player touching the ride while it waits for
     * entry is offered the ride, unless the ride is destructing or that player is already in a
     * vehicle. Any other contact, including a player in any other mode, goes to the enemy-vehicle
     * check. The result is false in every case.
     */
    @Override
    public boolean onCollision(GameObject other) {

        if (other.ID == Constants.ID_SWITCH) {
            onCollision_Switchv2(other);
        }
        else if(other.ID == Constants.ID_PLAYER && currentMode == Mode.READY_FOR_ENTER) {
            Player player = (Player) other;
            if(!player.isBodyColliderTouched() || isDestructing() || player.isInVehicle()) return false;
            // Records this ride on the player and switches the jump button to ride-in; the player
            // side acts on the offer.
            player.availableRide = this;
            ControllerManager.setJumpRideInButton();
        } else {
            checkForEnemyVehiclesCollision(other);
        }
        return false;
    }

    /**
     * isBodyColliderTouched always returns true for this class, so the guard never blocks and
     * every touch sends event 603 to the switch.
     */
    @Override
    public void onCollision_Switchv2(GameObject other) {
        if(!isBodyColliderTouched()) return;
        ((Switch_v2)other).onExternalEvent(603, this);
    }

    /**
     * Terrain checks run before the mode update, so canMoveForward and isOnGround are current when
     * swim and hurt read them. The gun is attached before animation.updateFrame, so it follows
     * attach-bone positions from the previous frame's pose. Collision flags are reset only after
     * timers and past positions are saved.
     */
    @Override
    public void update() {
        // Mirrors the object's scale onto both root bones; the null check also skips the gun root,
        // as both are set together in initAnimation.
        if (rootBone != null) {
            rootBone.setScaleX(getScaleX());
            rootBone.setScaleY(getScaleY());
            machineGunRootBone.setScaleX(getScaleX());
            machineGunRootBone.setScaleY(getScaleY());
        }
        checkTerrainBelow();
        checkTerrainAbove();
        checkTerrainSide();

        if(isInVehicle()) checkTrapInScreen();
        updateModes();
        checkForPlayerExit();
        attachMachineGunToBone();
        // Both skeletons are mirrored when facing 1, so their art's unflipped direction is facing
        // -1.
        animation.skeletonAnimation.skeleton.setFlipX(facingDirection == 1);
        machineGunAnim.skeletonAnimation.skeleton.setFlipX(facingDirection == 1);
        setRotation();
        setTargetPoint();
        animation.updateFrame();
        collision.update();
        updateTimers();
        saveInPastPositions();
        resetCollisionFlags();
        updateDrones();
        if(dieExplosions != null) dieExplosions.update();
        distanceFromCenterToPlayerFeet = calculateDistFromCenterToBottomCollider();
    }

    /**
     * The frame time passed in is ignored; the shared CURRENT_DELTA_TIME is always used.
     */
    @Override
    public void setDeltaTime(float deltaTime) {
        super.setDeltaTime(CURRENT_DELTA_TIME);
    }

    /**
     * A blocked probe or a pending ride stop halts movement. The ride-stop request is cleared each
     * call, so it lasts one frame.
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
     * Probes one point: the leading edge of the collider plus one frame of horizontal speed. It
     * returns true when movement is free. Ignored and death polygons let the ride pass, and
     * hurt-without-collision polygons damage it and also let it pass (type 1 normal, 2 shock).
     */
    protected boolean checkTerrainSide(float moveDirection) {
        float w = getCollisionWidth();

        // The probe stays ahead of the ride in both directions because the half width and the
        // velocity term are both multiplied by the moving direction.
        posX = position.x + (w / 2f) * moveDirection + velocity.x * moveDirection;
        posY = position.y - velocity.y;

        CollisionPoly collisionPoly = PolygonMap.getInstance().isCollision(posX, posY, CollisionPoly.IGNORE_PLAYER_COLLIDER);
        if (collisionPoly == null || collisionPoly.igoreTopAndSideCollision || collisionPoly.ignorePlayer) {
            return true;
        }

        if (collisionPoly.isHurtNoCollisionCollider) {
            int damageType = !collisionPoly.doesShockDamage ? 1 : 2;
            hurt(null, collisionPoly.damage, damageType);
            return true;
        }

        if (collisionPoly.isDeathCollider) {
            return true;
        }

        // Uses the polygon's crossing x closest to the ride. With w 100, direction 1, x 500 and
        // closestX 540, the edge at 550 passes 540, so x snaps to 490 and movement is blocked.
        float[] xValues = collisionPoly.getPointsOfIntersectionX(collisionPoly.collisionY);
        float closestX = Utility.getClosestValueFromArray(xValues, position.x);
        if (((position.x + (w / 2f) * moveDirection) * moveDirection) > (moveDirection * closestX)) {
            position.x = closestX - (w / 2f) * moveDirection;
            if (collisionPoly.isHurtCollider) {
                int damageType = collisionPoly.doesShockDamage ? 2 : 1;
                hurt(null, collisionPoly.damage, damageType);
            }
            return false;
        }
        return true;
    }

    /**
     * Handles the destructing flash, the destructing countdown, the late switch to a faster flash,
     * then the inherited victory, blink, hurt-tint and adrenaline timers.
     */
    @Override
    public void updateTimers() {
        if (destructingTintTimer.update(deltaTime)) {
            // On each flash tick the tint is set to white if it equals red, otherwise to
            // Enemy.TINT_COLOR.
            if (tintColor.equals(Color.RED)) {
                tintColor.set(1, 1, 1, 1);
            }
            else {
                tintColor.set(Enemy.TINT_COLOR);
            }
        }

        // A countdown expiry forces DIE whatever the current mode is.
        if(getOutTime.update(deltaTime)) {
            changeMode(Mode.DIE);
        }

        // This is an exact comparison against the tick count. With a max time of 5, the faster
        // flash timer replaces the old one when the count equals 5 * 60 - 120 = 180.
        if (getOutTime.getNoOfTicks() == MAX_TIME_TO_GET_OUT * 60 - 120) {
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

    /**
     * Body rotation eases toward the target set by setBodyTargetRotation, while the gun angle is
     * applied to its bone directly, with no further easing.
     */
    protected void setRotation() {
        rotation = Utility.lerp(rotation, targetRotation, BODY_ROT_LERP_SPEED);
        machineGunRotateBone.setRotation(machineGunCurrentRot);
    }

    /**
     * Targets are zeroed and then raised only by held directions, so with no input both speeds
     * ease down toward zero.
     */
    private void movementLogic() {
        setTargetVelocityX_withoutPlayerInput();
        setDirAndVelocityX_OnInput();
        move();
    }

    /**
     * Speeds are magnitudes and direction comes from the separate sign fields, so letting go keeps
     * the last direction while the speed decays.
     */
    protected void move() {
        velocity.x = graduallyChangeCurrentVelX(targetVelX);
        position.x += velocity.x * movingDirection * deltaTime;

        velocity.y = graduallyChangeCurrentVelY(targetVelY);
        position.y += velocity.y * verticalMovingDirection * deltaTime;
    }

    public void setTargetVelocityX_withoutPlayerInput() {
        targetVelX = 0;
        targetVelY = 0;

    }

    /**
     * Eases horizontal speed toward the target by velXChangePercent each call; a zero target uses
     * the dedicated ease-to-zero helper.
     */
    public float graduallyChangeCurrentVelX(float targetVel) {
        if (targetVel == 0) {
            return Utility.lerpToZero(velocity.x, velXChangePercent);
        } else {
            return Utility.lerp(velocity.x, targetVel, velXChangePercent);
        }
    }

    public float graduallyChangeCurrentVelY(float targetVel) {
        if (targetVel == 0) {
            return Utility.lerpToZero(velocity.y, velYChangePercent);
        } else {
            return Utility.lerp(velocity.y, targetVel, velYChangePercent);
        }
    }

    public void setTargetVelocityX_onInput() {
        // The stop button overrides direction input, keeping the speed target at zero.
        targetVelX = SWIM_SPEED_HORIZONTAL;
        if (isStopPressed) {
            targetVelX = 0;
        }
    }

    public void setTargetVelocityY_onInput() {
        targetVelY = SWIM_SPEED_VERTICAL;
        if (isStopPressed) {
            targetVelY = 0;
        }
    }

    /**
     * If both horizontal keys are held, right wins because it is checked last; likewise down wins
     * over up.
     */
    protected void setDirAndVelocityX_OnInput() {
        if (isLeftPressed) {
            movingDirection = -1;
            setTargetVelocityX_onInput();
        }

        if (isRightPressed) {
            movingDirection = 1;
            setTargetVelocityX_onInput();
        }

        if (isUpPressed) {
            verticalMovingDirection = -1;
            setTargetVelocityY_onInput();
        }

        if (isDownPressed) {
            verticalMovingDirection = 1;
            setTargetVelocityY_onInput();
        }
    }

    /**
     * Damage that would kill starts the destructing phase instead of removing the ride; immunity
     * and ninja jumping cancel it. The other arguments are not used.
     */
    @Override
    public void die(Entity bullet, int damageType, boolean instant, boolean silent) {
        if (isImmune) return;
        if (isNinjaJumping) return;
        changeMode(Mode.DESTRUCTING);
    }

    /**
     * Both skeletons get the same tint; the gun is drawn only while showMachineGun is set, from
     * entering SWIM until death track 70.
     */
    @Override
    public void paint(PolygonSpriteBatch pbp, Point cameraShake) {
        if (!hide) {
            if (tintColor != null) {
                animation.skeletonAnimation.skeleton.setColor(tintColor);
            }
            SpineSkeleton.paint(pbp, animation.skeletonAnimation.skeleton, cameraShake);
            if (tintColor != null) {
                machineGunAnim.skeletonAnimation.skeleton.setColor(tintColor);
            }
            if(showMachineGun) SpineSkeleton.paint(pbp, machineGunAnim.skeletonAnimation.skeleton, cameraShake);
        }
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch pbp, Point cameraShake) {
        if (Debug.enabled) {
            DebugScreenDisplay.addGameplayStat("anim", PlatformService.getString(animation.currentState));
            DebugScreenDisplay.addGameplayStat("collH", collision.getHeight());
            DebugScreenDisplay.addGameplayStat("pos: ", position);
            collision.paint(pbp, cameraShake);
        }
    }

    /**
     * Event 12 goes to an enemy bullet that hits, the same signal hurt sends when it ignores
     * damage.
     */
    @Override
    protected void playImpactForEnemyBullet(Entity other) {
        if (other != null && other.isBullet) {
            other.bullet.onExternalEvent(12, this);
        }
    }

    private void initMode() {
        currentMode = Mode.PLAYER_ENTER;
        enterModes(currentMode);
    }

    /**
     * Every mode switch runs the old mode's exit handler before the new mode's enter handler.
     */
    protected void changeMode(Mode newMode) {
        exitModes(currentMode);
        currentMode = newMode;
        enterModes(currentMode);
    }

    protected void enterModes(Mode mode) {
        switch (mode) {
            case SWIM:
                enterSwimMode();
                break;
            case DIE:
                enterDieMode();
                break;
            case HURT:
                enterHurtMode();
                break;
            case READY_FOR_ENTER:
                enterReadyForEnterMode();
                break;
            case PLAYER_ENTER:
                enterPlayerEnterMode();
                break;
            case PLAYER_EXIT:
                enterPlayerExitMode();
                break;
            case DESTRUCTING:
                enterDestructingMode();
                break;
        }
    }

    protected void updateModes() {
        switch (currentMode) {
            case SWIM:
                updateSwimMode();
                break;
            case DIE:
                updateDieMode();
                break;
            case HURT:
                updateHurtMode();
                break;
            case READY_FOR_ENTER:
                updateReadyForEnterMode();
                break;
            case PLAYER_ENTER:
                updatePlayerEnterMode();
                break;
            case PLAYER_EXIT:
                updatePlayerExitMode();
                break;
            case DESTRUCTING:
                updateDestructingMode();
                break;
        }
    }

    protected void exitModes(Mode mode) {
        switch (mode) {
            case SWIM:
                exitSwimMode();
                break;
            case DIE:
                exitDieMode();
                break;
            case HURT:
                exitHurtMode();
                break;
            case READY_FOR_ENTER:
                exitReadyForEnterMode();
                break;
            case PLAYER_ENTER:
                exitPlayerEnterMode();
                break;
            case PLAYER_EXIT:
                exitPlayerExitMode();
                break;
            case DESTRUCTING:
                exitDestructingMode();
                break;
        }
    }

    /**
     * Plays the hurt animation once; its completion returns to SWIM.
     */
    private void enterHurtMode() {
        animation.setState(HURT_ANIM, false, 1);
        setTintColor();
        activateBlinking();
    }

    /**
     * Moves and aims like SWIM but never starts the shoot animation.
     */
    private void updateHurtMode() {
        if (isOnGround) {
            velocity.y = 0;
        }

        if (!canMoveForward) {
            velocity.x = 0;
        }
        movementLogic();
        // Gravity factor eases toward 0.1 each frame.
        gravityFactor = Utility.lerp(gravityFactor, 0.1f, 0.1f);
        updateMachineGun();
        setBodyTargetRotation();
    }

    private void exitHurtMode() {

    }

    private void enterReadyForEnterMode() {
        // The entry marker VFX is skipped while the countdown is active.
        if(!isDestructing()){
            inOutVFX = VFX.createVFX(VFX.PLAYER_IN, inOutVFXBone.getWorldX(), inOutVFXBone.getWorldY(), true, -1, 0f, 2f, false, 1f, 1f, 1f, 1f, inOutVFXBone, this, false, false);
        }

        animation.setState(READY_FOR_ENTER_ANIM, false, -1);
    }

    private void updateReadyForEnterMode() {

    }

    private void exitReadyForEnterMode() {
        removeInOutVfx();
    }

    /**
     * Marks the rider as inside, removes the entry VFX, and poses the enter animation immediately
     * so bones are valid this frame.
     */
    private void enterPlayerEnterMode() {
        ControllerManager.setShootNormalMode();
        _isPlayerCurrentlyInsideVehicle = true;
        removeInOutVfx();
        animation.setState(PLAYER_ENTER_ANIM, false, 1);
        animation.updateFrame();
    }

    private void updatePlayerEnterMode() {

    }

    private void exitPlayerEnterMode() {
        // Leaving the enter animation points the gun at 180 degrees and shows the ride HUD for
        // this type.
        machineGunCurrentRot = 180;
        HUDManager.showPlayerRideHUD(type);
    }

    /**
     * The gun returns to idle; the exit animation's completion decides the next mode.
     */
    private void enterPlayerExitMode() {
        animation.setState(PLAYER_EXIT_ANIM, false, 1);
        machineGunAnim.setState(Constants.MACHINE_GUN.STAND, false, -1);


    }

    private void updatePlayerExitMode() {

    }

    /**
     * Runs whenever PLAYER_EXIT is left. It returns control to the on-foot player, flagged as not
     * died, spawned at the ride bone, and clears held buttons.
     */
    private void exitPlayerExitMode() {
        ControllerManager.setShootNormalMode();
        ControllerManager.setJumpHideButtonMode();
        _isPlayerCurrentlyInsideVehicle = false;
        Point spawning_position = new Point(playerSpawnBone.getWorldX(), playerSpawnBone.getWorldY());
        PlayerManager.TransferInfo info = ViewGameplay.playerManager.getTransferInfo();
        info.newGameObj = this;
        info.playerVehicleType = type;
        info.playerDied = false;
        info.respawnImmediately = false;
        info.spawnPos = spawning_position;
        HUDManager.hidePlayerRideHUD();
        ViewGameplay.playerManager.changeBackToPlayer(this);
        resetAllButtons();
    }

    /**
     * Zeroes HP and clears the tint. Stopping both timers keeps the flash and the countdown from
     * acting during the death animation.
     */
    private void enterDieMode() {
        currentHP = 0;
        tintColor.set(1, 1, 1, 1);
        destructingTintTimer.deactivate();
        getOutTime.deactivate();
        machineGunAnim.setState(Constants.MACHINE_GUN.STAND, false, -1);
        animation.setState(DIE_ANIM, false, 1);
        targetRotation = 0;
    }

    /**
     * Full gravity makes the wreck fall while dying.
     */
    private void updateDieMode() {
        gravityFactor = 1;
        applyGravity(deltaTime);
    }

    private void exitDieMode() {

    }

    /**
     * The gun becomes visible here and stays so until death track 70 hides it.
     */
    private void enterSwimMode() {
        animation.setState(SWIM_ANIM, false, -1);
        showMachineGun = true;
    }

    /**
     * Ground contact cancels vertical speed and a blocked side cancels horizontal speed before
     * input moves the ride. A shot starts one shoot cycle that animationStateComplete then keeps
     * looping.
     */
    private void updateSwimMode() {
        if (isOnGround) {
            velocity.y = 0;
        }

        if (!canMoveForward) {
            velocity.x = 0;
        }
        movementLogic();
        gravityFactor = Utility.lerp(gravityFactor, 0.1f, 0.1f);
        updateMachineGun();
        setBodyTargetRotation();
        if (shouldPlayShoot()) {
            animation.setState(SHOOT_ANIM, false, 1);
        }

    }

    /**
     * Horizontal input tilts the body 10 degrees when moving the way it faces, -10 otherwise. Up
     * overrides this with -10 and down with 0; no input gives 0.
     */
    private void setBodyTargetRotation() {
        targetRotation = 0;
        if (isRightPressed || isLeftPressed) {
            if (facingDirection == movingDirection) {
                targetRotation = 10;
            } else {
                targetRotation = -10;
            }
        }

        if (isUpPressed) {
            targetRotation = -10;
        } else if (isDownPressed) {
            targetRotation = 0;
        }
    }


    /**
     * Jump is the main-weapon trigger; down plus jump is kept for exiting, so down blocks
     * shooting.
     */
    private boolean shouldPlayShoot() {
        return isJumpPressed && !isDownPressed && currentAmmo != 0;
    }

    private void exitSwimMode() {

    }

    //***DESTRUCTING
    private void enterDestructingMode() {
        currentHP = 0;
        ControllerManager.releaseAll(playerNumber);
        inOutVFX = VFX.createVFX(VFX.PLAYER_OUT, inOutVFXBone.getWorldX(), inOutVFXBone.getWorldY(), true, -1, 0f, 2f, false, 1f, 1f, 1f, 1f, inOutVFXBone, this, false, false);
        if (tintColor != null) {
            tintColor.set(Enemy.TINT_COLOR);
        }
        destructingTintTimer.activate();
        getOutTime.activate();
        alarmSoundInstanceID = SoundManager.play(365, true);

    }

    private void updateDestructingMode() {

    }

    /**
     * True while the countdown runs: from DESTRUCTING until DIE, or until an exit at zero HP stops
     * it.
     */
    private boolean isDestructing() {
        return getOutTime.isActive();
    }

    private void exitDestructingMode() {
        removeInOutVfx();
    }

    /**
     * Once the rider leaves, the ride moves to the rideable-vehicle collision layer.
     */
    @Override
    public void onPlayerVehicleExit(PlayerManager.TransferInfo info) {
        collision.setCollisionLayer("rideableVehicle");
    }

    /**
     * The camera moves to the ride only if it was following the player.
     */
    @Override
    public void onPlayerVehicleEnter() {
        if (CameraController.getFollowObject().ID == Constants.ID_PLAYER) {
            CameraController.setFollowObject(this);
        }
    }

    /**
     * Damage is ignored while immune, ninja jumping, already hurt or dying, or during entry and
     * exit; any hitting bullet then gets event 12. Lethal damage starts destructing; otherwise
     * health drops, the bullet gets event 11, and the ride enters HURT.
     */
    @Override
    public void hurt(Entity bullet, float bullethp, int bulletType) {
        if (isImmune || isNinjaJumping || isHarmlessObject(bullet)
                || isInHurtState() || isInDieState() || isEnterOrExitMode() || isNinjaJumping) {
            if(bullet != null && bullet.isBullet) bullet.onExternalEvent(12, this);
            return;
        }

        if (enoughDamageToDie(bullethp)) {
            die(bullet, bulletType, false, false);
        } else {
            takeAwayHealth(bullethp);
            if(bullet != null) bullet.onExternalEvent(11, this);
            changeMode(Mode.HURT);
        }
    }

    private boolean isEnterOrExitMode() {
        return (currentMode == Mode.PLAYER_ENTER || currentMode == Mode.PLAYER_EXIT || currentMode == Mode.READY_FOR_ENTER);
    }

    /**
     * Destructing counts as dying, so hurt ignores damage and the missile button is not restored
     * during the countdown.
     */
    @Override
    public boolean isInDieState() {
        return currentMode == Mode.DIE || currentMode == Mode.DESTRUCTING;
    }

    private boolean isInHurtState() {
        return currentMode == Mode.HURT;
    }

    @Override
    public boolean diagonalsNeeded() {
        return false;
    }

    @Override
    public boolean isDiagonalShootingEnabled() {
        return true;
    }

    /**
     * The target point is the ride's own position.
     */
    @Override
    public void setTargetPoint() {
        targetPoint.x = position.x;
        targetPoint.y = position.y;
    }

    @Override
    public void repairRide() {
        currentHP = maxHP;
    }

    /**
     * Refills inherited ammo and resets the main-weapon ammo to its configured maximum.
     */
    @Override
    public void refillAmmo() {
        super.refillAmmo();
        currentAmmo = MAX_AMMO_SUBMARINE;
    }

    @Override
    public void inputShoot() {
    }

    /**
     * Jump input is read through the isJumpPressed flag in shouldPlayShoot and checkForPlayerExit,
     * so these input hooks do nothing.
     */
    @Override
    public void inputJump() {

    }

    @Override
    public void inputThrow() {

    }

    /**
     * The result is positive when the collider's bottom lies at a greater y than the centre;
     * update stores it every frame.
     */
    @Override
    public float calculateDistFromCenterToBottomCollider() {
        return collision.getBottom() - position.y;
    }

    @Override
    protected float getDistanceFromCenterToTopCollider() {
        float collisionTopAndPlayerCoreDiff = collision.getTop();
        float distance = position.y - collisionTopAndPlayerCoreDiff;
        return distance;
    }

    /**
     * Always true, so collision code never waits for a body-collider touch on this ride.
     */
    @Override
    public boolean isBodyColliderTouched() {
        return true;
    }

    /**
     * SHOOT only sets or clears isShootPressed, which drives the gun animation and isShooting;
     * every other action goes to the inherited handling, and buttonPressed below does the same.
     */
    @Override
    public void buttonReleased(AG2Action key) {
        switch (key) {
            case SHOOT:
                isShootPressed = false;
                break;
            default:
                super.buttonReleased(key);
                break;
        }
    }

    @Override
    public void buttonPressed(AG2Action key) {
        switch (key) {
            case SHOOT:
                isShootPressed = true;
                break;
            default:
                super.buttonPressed(key);
                break;
        }
    }

    @Override
    public void changeGun(Gun newGun) {

    }

    /**
     * Holding shoot plays the gun's shoot animation, whose track 100 events spawn the bullets;
     * releasing it returns the gun to idle.
     */
    private void updateMachineGun() {
        if(isShootPressed) {
            machineGunAnim.setState(Constants.MACHINE_GUN.SHOOT, false,-1);
        } else {
            machineGunAnim.setState(Constants.MACHINE_GUN.STAND, false,-1);
        }
        rotateMachineGun();
    }

    /**
     * Chooses a target angle from the directions held: up alone 90, down alone 270, forward 180
     * when facing 1 and 0 when facing -1, and the diagonal getters when combined. The gun then
     * steps toward the target by MACHINE_GUN_LERP_SPEED along the shorter way round.
     */
    private void rotateMachineGun() {
        // -999 marks "no target angle from input"
        float targetRot = -999;
        // Up or down alone sets a vertical target; a horizontal key overrides it in the facing
        // branches below.
        if (isUpPressed && !isRightPressed && !isLeftPressed) {
            targetRot = 90;
        }
        if (isDownPressed && !isRightPressed && !isLeftPressed) {
            targetRot = 270;
        }
        if (facingDirection == 1) {
            if (isRightPressed) {
                if (isUpPressed) {
                    targetRot = getDiagonalUpLeftBulletAngle();
                } else if (isDownPressed) {
                    targetRot = getDiagonalDownLeftBulletAngle();
                } else {
                    targetRot = 180;
                }
            } else if (isLeftPressed) {
                if (isUpPressed) {
                    targetRot = getDiagonalUpRightBulletAngle();
                } else if (isDownPressed) {
                    targetRot = getDiagonalDownRightBulletAngle();
                } else {
                    targetRot = 0;
                }
            }
        } else {
            if (isRightPressed) {
                if (isUpPressed) {
                    targetRot = getDiagonalUpRightBulletAngle();
                } else if (isDownPressed) {
                    targetRot = getDiagonalDownRightBulletAngle();
                } else {
                    targetRot = 0;
                }
            } else if (isLeftPressed) {
                if (isUpPressed) {
                    targetRot = getDiagonalUpLeftBulletAngle();
                } else if (isDownPressed) {
                    targetRot = getDiagonalDownLeftBulletAngle();
                } else {
                    targetRot = 180;
                }
            }
        }
        // With no direction held the gun keeps its current angle.
        if(targetRot != -999) {
            float speed = Utility.getSignNonZero(Utility.getShortest(machineGunCurrentRot, targetRot)) * MACHINE_GUN_LERP_SPEED;
            machineGunCurrentRot = Utility.stepAngle(machineGunCurrentRot, speed);
            // Snaps when within one step. For example, stepping 8 from 100 toward 90 reaches 92; 2
            // is within 8, so the angle becomes exactly 90.
            if(Math.abs(Utility.getShortest(machineGunCurrentRot, targetRot)) <= Math.abs(speed)) {
                machineGunCurrentRot = targetRot;
            }
        }
    }

    /**
     * Places the gun skeleton at the body's attach bone with the body's rotation.
     */
    private void attachMachineGunToBone() {
        float x = machineGunAttachBone.getWorldX();
        float y = machineGunAttachBone.getWorldY();
        machineGunAnim.updateFrame(x, y, rotation);
    }

    /**
     * Does nothing; resources are released by _deallocateClass instead.
     */
    @Override
    public void deallocate() {

    }

    @Override
    public boolean isInVehicle() {
        return _isPlayerCurrentlyInsideVehicle;
    }

    public void removeInOutVfx() {
        if (inOutVFX != null) inOutVFX.setRemove(true);
    }

    @Override
    public boolean isShooting() {
        return isShootPressed;
    }

    /**
     * Shown transitions: PLAYER_ENTER to SWIM, through FLIP when needed; SWIM to and from HURT;
     * lethal damage to DESTRUCTING; DESTRUCTING to DIE on timeout; down plus jump from any mode
     * other than entering, exiting, waiting or dying to PLAYER_EXIT; PLAYER_EXIT to READY_FOR_ENTER or
     * DIE.
     */
    enum Mode {SWIM, DIE, HURT, PLAYER_EXIT, READY_FOR_ENTER, PLAYER_ENTER, DESTRUCTING}

    @Override
    public void onDestroy() {

    }

    @Override
    public void resetGameObject() {
    }

    /**
     * The ids match the two types shootSubmarineBullets fires for.
     */
    public static boolean isSubmarineID(int id) {
        return (id == 51 || id == 52);
    }

    /**
     * Down outside the entry, exit and wait modes and DIE shows the ride-out button, and adding
     * jump starts the exit. Otherwise a rider in a live ride gets the missile button.
     */
    private void checkForPlayerExit() {
        if (isDownPressed && !isEnterOrExitMode() && currentMode != Mode.DIE) {
            if (isJumpPressed) {
                changeMode(Mode.PLAYER_EXIT);
            } else {
                ControllerManager.setJumpRideOutButton();
            }
        } else {
            if (isInVehicle() && !isInDieState()) {
                ControllerManager.setJumpMissileButtonMode();
            }
        }
    }

    @Override
    public void animShootEvent(int trackIndex, float time, String eventName) {

    }
}
