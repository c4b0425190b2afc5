package com.taltavik.newgameproject.player;

import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.controller.ControllerListener;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.BombSite;
import com.taltavik.newgameproject.DieExplosions;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.FireVFX;
import com.taltavik.newgameproject.Parachute;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.player.drone.Drone;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.LoadResources;

public class Player extends GameObject implements ControllerListener{
    public static float JUMP_HEIGHT = 0.0f;
    public static float JUMP_HEIGHT_GATLING = 0.0f;
    public static float RUN_SPEED = 0.0f;
    public static float SWIM_SPEED = 0.0f;
    public static float DIE_SPEED = 0.0f;
    public static float HOVERBOARD_SPEED = 0.0f;
    public static float FLY_UPWARD_VELOCITY = 0;
    public static float SWIM_UPWARD_VELOCITY = 0;
    public static float ANTI_GRAV_FLY_SPEED = 0;
    public static float JUMP_HEIGHT_VEHICLE_IN = 0.0f;
    public static float TIME_TO_IDLE = 0.0f;
    public static float BLINK_COUNTER_TIME = 0.0f;
    public static float HURT_BLINK_TIME = 0.0f;
    private static DictionaryKeyValue<String, String> config = null;

    protected static DictionaryKeyValue <String,String> dustVFXConfig = null;
    public static float SKIP_COLLIDER_TIME = 0.0f;

    public float[][] pastPositions = null;

    private GameObject  currentSkippedPlatform;
    private CollisionPoly currentSkippedCollider;
    public BulletData bulletData;
    public Timer  afterDeathTimer;

    public Bone watchBone;

    public Bone bulletShellBone;

    private Bone shootBoneGatlingJump;
    private Bone bloodBone;
    private Slot  handGunRSlot , handGunLSlot ;
    public  Slot  heavyWeaponsSlot2 , heavyWeaponsSlot3;

    public  Slot  heavyWeaponsSlot4;
    private Slot  meleeLSlot;
    private Slot  heavyWeaponsSlot;
    private Slot[] adrenalineGlowSlots;
    public  Slot   shadowSlot;
    private Slot  gatlingGunSlot;
    private Attachment glowAttachment;
    private Entity movingEntity;
    private Bone targetBone;
    public Timer adrenalineTimer;
    public Timer intervalBetweenBossDieAndVictoryState;
    private Timer skipColliderTimer ;
    public Timer shootTimeIntervalTimer;
    private FireVFX fireEffectVFX;

    public Timer tintTimer;

    private Timer dieOutOfScreenTimer;
    private float THROW_COOLDOWN_TIME_s;

    private Rect camRect;
    public Entity gunVFX;

    public Switch_v2 switchToActivate;
    public BombSite bombSiteToDefuse;

    public HoverBoard touchedHoverBoard;
    protected DieExplosions dieExplosions;

    public PlayerStateManager stateManager;
    protected CollisionPoly  playerGroundCollider;
    public Point targetPoint;

    public Timer blinkCounter;

    public Bone torsoBone;
    public float gatlingSpeedMultiplier;
    private GameObject playerGroundPlatform;

    public Point oldPosition;
    public Point deathPoint;

    public Timer blinkDuration;
    private Bone grenadeBone;

    public Bone knifeBone;
    public Parachute parachute;
    public PlayerClass playerClass;

    public Entity availableRide;

    public VFX inOutVFX;
    public Bone inOutVFXBone;

    private Bone jumpShootBoneUpSide, jumpShootBoneDownSide;
    public Bone jumpShootBoneUp;
    public Bone jumpShootBoneSide;
    public Bone jumpShootBoneDown;

    private float grenadeThrowSpeedY, grenadeThrowSpeedX;
    private float grenadeThrowAngle;
    private BulletData grenadeBulletData;
    public Bone rootBone;
    public Bone hoverboardBone;

    public Bone leftHandBulletBone;
    public Bone hammerGunShootBone;
    public Bone machineGunRootBone;

    public boolean visible;

    protected ArrayList<Point> collPos;
    boolean blockDeallocation = false;

    public ArrayList<Point> respawnPoints;
    public ArrayList<Drone> drones;
    public ArrayList<Point> droneLocalTargetPositions;

    @Override
    public void _deallocateClass() {
        // Guards against re-entry: if teardown of any object below reaches back into this player,
        // the nested call returns at once instead of freeing the same fields twice.
        if (blockDeallocation) return;
        blockDeallocation = true;

        if(stateManager!=null) stateManager._deallocateClass();
        stateManager = null;

        // Each element is deallocated before the list is emptied and released; null elements are
        // skipped.
        if (respawnPoints != null) {
            for (int i = 0; i < respawnPoints.size(); i++) {
                if (respawnPoints.elementAt(i) != null) respawnPoints.elementAt(i)._deallocateClass();
            }
            respawnPoints.removeAllElements();
        }
        respawnPoints = null;

        // Bones and slots are looked up from the skeleton in initBonesAndSlots, so here they are
        // only dropped, not deallocated.
        rootBone = null;
        machineGunRootBone = null;
        setRightHandBulletBone(null);
        leftHandBulletBone = null;
        jumpShootBoneSide = null;
        jumpShootBoneUp = null;

        grenadeBulletData = null;
        jumpShootBoneDown = null;
        hoverboardBone = null;
        bulletShellBone = null;
        hammerGunShootBone = null;
        inOutVFXBone = null;

        if (inOutVFX != null) inOutVFX._deallocateClass();
        inOutVFX = null;

        if (targetPoint != null) targetPoint._deallocateClass();
        targetPoint = null;

        if (blinkDuration != null) blinkDuration._deallocateClass();
        blinkDuration = null;

        if (blinkCounter != null) blinkCounter._deallocateClass();
        blinkCounter = null;

        if (adrenalineTimer != null) adrenalineTimer._deallocateClass();
        adrenalineTimer = null;

        if (intervalBetweenBossDieAndVictoryState != null) intervalBetweenBossDieAndVictoryState._deallocateClass();
        intervalBetweenBossDieAndVictoryState = null;

        if (bulletData != null) bulletData._deallocateClass();
        bulletData = null;

        if (drones != null) {
            for (int i = 0; i < drones.size(); i++) {
                if (drones.elementAt(i) != null) drones.elementAt(i)._deallocateClass();
            }
            drones.removeAllElements();
        }
        drones = null;

        if (droneLocalTargetPositions != null) {
            for (int i = 0; i < droneLocalTargetPositions.size(); i++) {
                if (droneLocalTargetPositions.elementAt(i) != null) droneLocalTargetPositions.elementAt(i)._deallocateClass();
            }
            droneLocalTargetPositions.removeAllElements();
        }
        droneLocalTargetPositions = null;

        if (touchedHoverBoard != null) touchedHoverBoard._deallocateClass();
        touchedHoverBoard = null;

        if (switchToActivate != null) switchToActivate._deallocateClass();
        switchToActivate = null;

        if (bombSiteToDefuse != null) bombSiteToDefuse._deallocateClass();
        bombSiteToDefuse = null;

        if (oldPosition != null) oldPosition._deallocateClass();
        oldPosition = null;
        pastPositions = null;

        if (deathPoint != null) deathPoint._deallocateClass();
        deathPoint = null;
        knifeBone = null;

        if (parachute != null) parachute._deallocateClass();
        parachute = null;

        if (gunVFX != null) gunVFX._deallocateClass();
        gunVFX = null;

        if (playerClass != null) playerClass._deallocateClass();
        playerClass = null;

        if (availableRide != null) availableRide._deallocateClass();
        availableRide = null;
        heavyWeaponsSlot2 = null;
        heavyWeaponsSlot3 = null;

        if (afterDeathTimer != null) afterDeathTimer._deallocateClass();
        afterDeathTimer = null;
        shadowSlot = null;

        if (tintTimer != null) tintTimer._deallocateClass();
        tintTimer = null;
        watchBone = null;
        torsoBone = null;

        if (playerGroundCollider != null) playerGroundCollider._deallocateClass();
        playerGroundCollider = null;

        if (collPos != null) {
            for (int i = 0; i < collPos.size(); i++) {
                if (collPos.elementAt(i) != null) collPos.elementAt(i)._deallocateClass();
            }
            collPos.removeAllElements();
        }
        collPos = null;

        if (dieExplosions != null) dieExplosions._deallocateClass();
        dieExplosions = null;
        jumpShootBoneUpSide = null;
        jumpShootBoneDownSide = null;
        targetBone = null;

        if (currentSkippedCollider != null) currentSkippedCollider._deallocateClass();
        currentSkippedCollider = null;

        if (playerGroundPlatform != null) playerGroundPlatform._deallocateClass();
        playerGroundPlatform = null;

        if (currentSkippedPlatform != null) currentSkippedPlatform._deallocateClass();
        currentSkippedPlatform = null;

        if (skipColliderTimer != null) skipColliderTimer._deallocateClass();
        skipColliderTimer = null;

        if (shootTimeIntervalTimer != null) shootTimeIntervalTimer._deallocateClass();
        shootTimeIntervalTimer = null;

        if (fireEffectVFX != null) fireEffectVFX._deallocateClass();
        fireEffectVFX = null;
        handGunRSlot = null;
        handGunLSlot = null;
        meleeLSlot = null;
        heavyWeaponsSlot = null;

        if (camRect != null) camRect._deallocateClass();
        camRect = null;

        if (dieOutOfScreenTimer != null) dieOutOfScreenTimer._deallocateClass();
        dieOutOfScreenTimer = null;

        if (movingEntity != null) movingEntity._deallocateClass();
        movingEntity = null;
        adrenalineGlowSlots = null;
        glowAttachment = null;
        // Subclass fields are released first; the superclass runs last, after everything that
        // might still depend on its state.
        super._deallocateClass();
        // The flag is cleared only after the superclass teardown, so the guard covers the whole
        // pass while a later call can still run.
        blockDeallocation = false;
    }

    /**
     * Without diagonal shooting both diagonal getters fall back to the plain side bone, so callers
     * never need their own check.
     */
    public Bone getJumpShootBoneUpSide() {
        if(isDiagonalShootingEnabled()) {
            return jumpShootBoneUpSide;
        }
        return jumpShootBoneSide;
    }

    public Bone getJumpShootBoneDownSide() {
        if(isDiagonalShootingEnabled()) {
            return jumpShootBoneDownSide;
        }
        return jumpShootBoneSide;
    }


    /**
     * A null argument leaves the current bulletData untouched rather than clearing it.
     */
    private void initBulletData(BulletData bulletData) {
        if (bulletData == null) {
            return;
        }

        this.bulletData = bulletData;
        // Marks every bullet from this data as the player's own and owned by this player.
        this.bulletData.owner = this;
        this.bulletData.isPlayerBullet = true;
    }



    private void loadConstantsFromConfig(EntityMapInfo mapInfoPlayer) {
        // Both CSV files are read only once and cached in statics; later players reuse them.
        // dustVFXConfig is loaded only here, together with config.
        if (config == null) {
            config = LoadResources.loadCSVFile("Configs/GameObjects/Player/PlayerConfig.csv");
            dustVFXConfig = LoadResources.loadCSVFile("Configs/GameObjects/Player/DustVFX.csv");
        }

        // The statics below are overwritten on every call, so the most recently loaded player's
        // values apply to all players. A missing key gives 0 unless noted; a present but
        // non-numeric value makes Float.parseFloat throw.
        RUN_SPEED = (config.containsKey("runSpeed") ? Float.parseFloat(config.get("runSpeed")) : 0.0f);
        // Defaults to RUN_SPEED, so this line has to stay after RUN_SPEED is assigned.
        HOVERBOARD_SPEED = (config.containsKey("hoverboardSpeed") ? Float.parseFloat(config.get("hoverboardSpeed")) : RUN_SPEED);
        SWIM_SPEED = (config.containsKey("swimSpeed") ? Float.parseFloat(config.get("swimSpeed")) : 0.0f);
        DIE_SPEED = (config.containsKey("dieSpeed") ? Float.parseFloat(config.get("dieSpeed")) : 0.0f);
        // A map attribute overrides the config value. The config fallback (or 0) is turned into a
        // string with + "" only to fit the string default of get, then parsed back.
        FLY_UPWARD_VELOCITY = Float.parseFloat(mapInfoPlayer.attributes.get("flyUpwardVelocity", (config.containsKey("flyUpwardVelocity") ? Float.parseFloat(config.get("flyUpwardVelocity")) : 0.0f) + ""));
        ANTI_GRAV_FLY_SPEED = (config.containsKey("antiGravitySpeed") ? Float.parseFloat(config.get("antiGravitySpeed")) : 0.0f);
        JUMP_HEIGHT = (config.containsKey("jumpHeight") ? Float.parseFloat(config.get("jumpHeight")) : 0.0f);
        JUMP_HEIGHT_GATLING = (config.containsKey("gatlingJumpHeight") ? Float.parseFloat(config.get("gatlingJumpHeight")) : 0.0f);
        JUMP_HEIGHT_VEHICLE_IN = (config.containsKey("jumpHeightVehicleIn") ? Float.parseFloat(config.get("jumpHeightVehicleIn")) : 0.0f);
        TIME_TO_IDLE = (config.containsKey("timeToIdle") ? Float.parseFloat(config.get("timeToIdle")) : 0.0f);
        SWIM_UPWARD_VELOCITY = (config.containsKey("swimUpwardVelocity") ? Float.parseFloat(config.get("swimUpwardVelocity")) : 0.0f);
        // gravity and maxVelocityY are instance fields, unlike the statics around them, so each
        // player keeps its own.
        gravity = (config.containsKey("gravity") ? Float.parseFloat(config.get("gravity")) : 0.0f);
        maxVelocityY = (config.containsKey("maxVelocityY") ? Float.parseFloat(config.get("maxVelocityY")) : 0.0f);
        SKIP_COLLIDER_TIME = (config.containsKey("skipColliderTime") ? Float.parseFloat(config.get("skipColliderTime")) : 0.0f);
        BLINK_COUNTER_TIME =(config.containsKey("blinkCounterTime") ? Float.parseFloat(config.get("blinkCounterTime")) : 0.0f);
        HURT_BLINK_TIME =(config.containsKey("hurtBlinkTime") ? Float.parseFloat(config.get("hurtBlinkTime")) : 0.0f);
        // Unlike the other values here, this one defaults to 1, not 0.
        THROW_COOLDOWN_TIME_s = (config.containsKey("throwTime") ? Float.parseFloat(config.get("throwTime")) : 1);
        // Float.parseFloat accepts a trailing "f", so the default "0.35f" parses to 0.35.
        gatlingSpeedMultiplier = Float.parseFloat(config.get("gatlingSpeedMultiplier", "0.35f"));
        grenadeThrowAngle = readConfigValue("grenadeThrowAngle", "30");
        grenadeThrowSpeedX = readConfigValue("grenadeThrowSpeedX", "30");
        grenadeThrowSpeedY = readConfigValue("grenadeThrowSpeedY", "30");
        // Boolean.parseBoolean yields true only for "true" in any case; any other value, including
        // a typo, hides the player.
        visible = Boolean.parseBoolean(readConfigString("visible","true"));
    }

    /**
     * Throws NumberFormatException if the config holds a non-numeric value for the key.
     */
    private float readConfigValue(String key, String defaultValue) {
        return Float.parseFloat(config.get(key, defaultValue));
    }

    private String readConfigString(String key, String defaultValue) {
        return config.get(key, defaultValue);
    }



    protected void initAnimation(EntityMapInfo mapInfoPlayer) {

        // A null map info, or no playerType attribute, selects the land skeleton.
        String playerType = mapInfoPlayer == null ? "land" : mapInfoPlayer.attributes.get("playerType", "land");
        // Matching ignores case; a value other than air, swim or land loads no skeleton and skips
        // initAnimObj.
        if (playerType.equalsIgnoreCase("air")) {
            BitmapCacher.loadPlayerAirSkeleton();
            initAnimObj();
        }
        else if (playerType.equalsIgnoreCase("swim")) {
            BitmapCacher.loadPlayerWaterSkeleton();
            initAnimObj();
        }
        else if (playerType.equalsIgnoreCase("land")) { //land
            BitmapCacher.loadPlayerLandSkeleton();
            initAnimObj();
        }
        // The state manager is created before bones and slots are looked up.
        stateManager = new PlayerStateManager(this);
        // Needs the animation built by initAnimObj above, since every lookup goes through its
        // skeleton.
        initBonesAndSlots();
    }

    /**
     * Spine's findBone and findSlot return null for names absent from the loaded skeleton, so any
     * of these fields can be null for a skeleton that lacks that part.
     */
    private void initBonesAndSlots() {

        targetBone = animation.skeletonAnimation.skeleton.findBone("root");
        setRightHandBulletBone(animation.skeletonAnimation.skeleton.findBone("bullet"));
        setFireGunBulletBone(animation.skeletonAnimation.skeleton.findBone("fireBone"));
        jumpShootBoneSide = animation.skeletonAnimation.skeleton.findBone("right");
        jumpShootBoneUp = animation.skeletonAnimation.skeleton.findBone("up");
        jumpShootBoneDown = animation.skeletonAnimation.skeleton.findBone("down");
        // Diagonal shoot bones, returned by the diagonal getters only when diagonal shooting is
        // enabled.
        jumpShootBoneUpSide = animation.skeletonAnimation.skeleton.findBone("45Up");
        jumpShootBoneDownSide = animation.skeletonAnimation.skeleton.findBone("45Down");
        leftHandBulletBone = animation.skeletonAnimation.skeleton.findBone("bullet2");
        hoverboardBone = animation.skeletonAnimation.skeleton.findBone("surfboard");
        bulletShellBone = animation.skeletonAnimation.skeleton.findBone("weaponsFront");
        knifeBone = animation.skeletonAnimation.skeleton.findBone("weapons2");
        hammerGunShootBone = animation.skeletonAnimation.skeleton.findBone("hammerGunShoot");
        watchBone = animation.skeletonAnimation.skeleton.findBone("watch");
        rootBone = animation.skeletonAnimation.skeleton.getRootBone();

        handGunRSlot = animation.skeletonAnimation.skeleton.findSlot("handGun.R");
        handGunLSlot = animation.skeletonAnimation.skeleton.findSlot("handGun.L");
        meleeLSlot = animation.skeletonAnimation.skeleton.findSlot("maleePlacement.L");
        gatlingGunSlot = animation.skeletonAnimation.skeleton.findSlot("gatlingGun");
        heavyWeaponsSlot = animation.skeletonAnimation.skeleton.findSlot("heavyWeapons");
        heavyWeaponsSlot2 = animation.skeletonAnimation.skeleton.findSlot("heavyWeapons2");
        heavyWeaponsSlot3 = animation.skeletonAnimation.skeleton.findSlot("heavyWeapons3");

        heavyWeaponsSlot4 = animation.skeletonAnimation.skeleton.findSlot("heavyWeapons4");
        shadowSlot = animation.skeletonAnimation.skeleton.findSlot("shadow");

        torsoBone = animation.skeletonAnimation.skeleton.findBone("torso1");
        grenadeBone = animation.skeletonAnimation.skeleton.findBone("grenade");
        bloodBone=animation.skeletonAnimation.skeleton.findBone("bone8");
        shootBoneGatlingJump = animation.skeletonAnimation.skeleton.findBone("bullet3");

        // Runs after the slot lookups so the adrenaline and weapon setup can rely on the skeleton
        // being fully resolved.
        initAdrenalineSlots();
        initWeaponAttachmentsToTransparentPixels();
    }

    protected void initAdrenalineSlots() {
        // 14 slots starting at 10 cover Flare10 through Flare23; the array length and start number
        // have to match the skeleton's slot names.
        adrenalineGlowSlots = new Slot[14];
        // glow slots are named Flare10 onwards
        int slotNumber = 10;
        for(int i = 0; i<adrenalineGlowSlots.length; i++) {
            // slotNumber++ is post-increment, so index 0 gets "Flare10", index 1 "Flare11", and so
            // on.
            adrenalineGlowSlots[i] = animation.skeletonAnimation.skeleton.findSlot("Flare" + slotNumber++);
        }
    }
}
