/*
 * Provides the shared behaviour of the game's enemies. This covers health and damage, the choice
 * of die state and die velocity, and entry by jump, roll, parachute or truck. It also covers aim
 * bone rotation, hit feedback (tint, impact attachments, bone shaking, blood), power-up drops,
 * wave and spawner bookkeeping, and cone-shaped range tests through the inner Range class. The
 * final update runs every frame: it applies a state requested through setState, routes control to
 * one entry update or to the subclass's updateEnemy, and then runs the shared per-frame effects.
 * Damage enters through the final takeDamage, which delegates to the overridable takeDamageEnemy
 * and does the score, wave and HP-switch work once HP reaches zero. Spine animation completions
 * and events come back through animationStateComplete and animationEvent, which advance jump and
 * parachute sequences and trigger die blasts before handing off to subclass hooks.
 */
package com.taltavik.newgameproject.enemies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.NumberPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.gamemanager.permanence.BloodSplatter;
import com.taltavik.newgameproject.AchievementsStorageClass;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Coin;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.DieExplosions;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.ExplosionFrame;
import com.taltavik.newgameproject.FireBurn;
import com.taltavik.newgameproject.FormationBlasts;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.Parachute;
import com.taltavik.newgameproject.ParticleFX;
import com.taltavik.newgameproject.PowerUps;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SimpleObject;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.TutorialPanel;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.enemybullets.CustomBullet;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

/**
 * Base class for enemies: health and damage, die states, aim bone rotation,
 * parachute and jump entries, power-up spawning, blood and blast effects and
 * path following.
 *
 * Enemy states are kept in {@link #stateDirectory} by ID.
 * {@link #setState(int)} only records the requested state; it is applied at
 * the start of the next update.
 */
public abstract class Enemy extends GameObject {

    /**
     * Radius of losCone: two screen widths, so isPlayerInLineOfSight can succeed for a player well
     * outside the visible screen.
     */
    public static final float LINE_OF_SIGHT = GameManager.screenWidth * 2;
    /**
     * Values for spawnType, read by firstAwakeOfEnemy. NONE keeps the map position, LEFT and RIGHT
     * place the enemy just outside that camera edge, and RANDOM may move it to the side opposite
     * its position relative to the camera center. readRandomSpawnAttribute assigns the same
     * literal values.
     */
    private static final byte NONE = 0;
    private static final byte RANDOM = -1;
    private static final byte LEFT = 1;
    private static final byte RIGHT = 2;
    /**
     * Length of the red hit tint in milliseconds; the constructor turns it into a 0.032 second
     * tintTimer.
     */
    public static final int BULLET_HIT_TINT_TIME_MS = 32;
    public static final Color TINT_COLOR = new Color(0.7f, 0f, 0f, 1f);
    public static final int HUMAN_CYBORG_ENEMY_TYPE = 1;
    public static final int HUMAN_BASIC_ENEMY_TYPE = 2;
    /**
     * Static, so setBlink changes it for every enemy at once; when it is false, setBlinkTimer
     * removes dead enemies immediately instead of blinking them.
     */
    private static boolean shouldBlink = true;
    public static final int MAX_CLIMBABLE_ANGLE = -60;
    public static final int HUMAN_FAT = 1;
    public static final int HUMAN_BIG = 2;
    public static final int HUMAN_SMALL = 3;
    public static final int HUMAN_ENTRY_TYPE_JUMP = 1;
    public static final int HUMAN_ENTRY_TYPE_ROLL = 2;
    public static final int HUMAN_ENTRY_TYPE_DEFAULT = 3;
    /**
     * Die velocities. X is multiplied by a direction and Y is negated, so a normal die caused by a
     * bullet moving right gives velocity (5, -8).
     */
    public static final int HUMAN_DIE_VELOCITY_X_NORMAL = 5;
    public static final int HUMAN_DIE_VELOCITY_Y_NORMAL = 8;
    public static final int HUMAN_DIE_VELOCITY_X_ON_PARACHUTE = 8;
    public static final int HUMAN_DIE_VELOCITY_Y_ON_PARACHUTE = 10;
    public static final int HUMAN_DIE_VELOCITY_X_ON_RIDE_COLLISION = 6;
    public static final int HUMAN_DIE_VELOCITY_Y_ON_RIDE_COLLISION = 8;
    /**
     * Full opening of coneRange in degrees. The "rangeAngle" attribute holds only half of it; see
     * initialiseCommonVariablesAfterCreationOFEnemy.
     */
    public float rangeAngle = 90;
    /**
     * When set, checkAndStopVehicleGradually eases velocity.x toward zero at
     * lerpVelocityToZeroSpeed each frame and clears the flag once velocity.x is exactly 0.
     */
    public boolean lerpVelocityToZero = false;
    public float lerpVelocityToZeroSpeed = 0;
    /**
     * Stays -1 until checkHumanWeightType finds small, big or fat in the name; getBloodVFX uses
     * the small-guy blood for -1.
     */
    public int humanWeightType = -1;

    /**
     * Animation IDs filled by subclasses; isEnemyInHurt compares the current animation against
     * these three, and getRandomHurtState picks among them.
     */
    public int hurt1_anim;
    public int hurt2_anim;
    public int hurt3_anim;
    public int shieldHurt_anim;

    /**
     * The die animation IDs that isEnemyInDie tests the current animation against. While one of
     * them plays, setDieStateAsPerBulletType and the vehicle ride collision in onCollision do
     * nothing.
     */
    public int dieFire_anim;
    public int dieFireRun_anim;
    public int dieKnockBack_anim;
    public int dieSlow_anim;
    public int dieNormal_anim;
    public int dieShock_anim;
    public int dieShock_jet;
    public int dieShock2_anim;
    public int parachuteDie_Shock;
    public int parachuteDie_Brutal;
    public int dieShock3_anim;

    public int normalStand_anim;
    public int normalRun_anim;
    public int normalJump_anim;
    public int normalFly_anim;
    public int normalShoot_1_anim;
    public int normalShoot_2_anim;
    public int normalShoot_3_anim;
    public int shieldBulletTouch_anim;
    public int dieBrutal_anim;

    public int parachuteShoot_Start_anim;
    public int parachuteShoot_Middle_anim;
    public int parachuteShoot_End_anim;
    public int parachuteIdle_anim;
    public int vehicle_flip_anim;
    public int vehicleStandToRide_anim;
    public int vehicleRide_anim;

    /**
     * State IDs looked up in stateDirectory. defaultState is re-entered after a parachute release
     * and after the shield bullet touch animation completes.
     */
    public int hurtState;
    public int defaultState;

    /**
     * setStateAttack uses attackState unless attackPool is set; isShield treats an attackState of
     * 18 as shielded.
     */
    public int attackState;
    public int attackState2;
    public int attackState3;

    public float collisionHeight;
    /**
     * Runs while the red tint shows. When it ends, ignoreTintTimer blocks a new tint for two
     * frames, so rapid hits flicker between red and white.
     */
    public Timer tintTimer;
    public boolean isHuman;
    public boolean isJetpackOrSwimming;
    public boolean hadParachute;
    public boolean hadJet;
    public BulletData bulletData;
    public boolean isBosstrue;
    public boolean directPlayerRide;
    public boolean playerDanceOnDie;
    /**
     * Re-entry guard for _deallocateClass: while it is set, a nested call on this same enemy
     * returns at once.
     */
    boolean blockDeallocation = false;
    /**
     * World aim angles in the convention of setAimTargetRotToHorizontal, where 0 faces right and
     * 180 faces left. Each frame, rotateAimBone moves the current angle toward the target by
     * aimBoneRotationLerp.
     */
    public float aimBoneCurrentRotation_w, aimBoneTargetRotation_w, aimBoneRotationLerp = 0.8f;
    public boolean countedAsSpawnedEnemy;
    public Bone aimRotateBone;
    public Bone shootBone;
    public VFX getInVFX;
    /**
     * The spawner counts its live children: onDestroy decrements the spawner's spawnedEnemies, and
     * event 618 sent by the spawner kills this enemy.
     */
    public Enemy spawner;
    public int spawnedEnemies;
    /**
     * Attack cone built in initialiseCommonVariablesAfterCreationOFEnemy. checkPlayerInRange tests
     * the target against it, and clampShootAngle limits aim angles to its shoot sub-sector.
     */
    public Range coneRange;
    /**
     * HP reserved for a shield. isWithOutShield reports true once currentHP falls to maxHP -
     * maxHPShield or below.
     */
    public float maxHPShield;
    public float immuneTime;
    public int afterDie;
    public int playerRideDirection;
    public boolean shakeCamera;
    /**
     * Cone of radius LINE_OF_SIGHT from +90 to -90 degrees, so each of its two sides covers a
     * half-plane; isPlayerInLineOfSight tests both sides.
     */
    public Range losCone;
    public Timer ignoreTintTimer;

    public Color powerUpTintColor;

    /**
     * Animation state and loop count captured in onCreatedAllObjects.
     */
    public int initalAnimation;
    public int initalStateLoopCount;
    public Point initialVel;
    public Timer resetTargetTimer;

    /**
     * When true, dying removes the enemy with blastOnDieVFXData instead of choosing a die state.
     * The flag is cleared when dieNormal_anim completes.
     */
    public boolean setBlastOnDie;
    /**
     * Index into the Spine AABB colliders; used by isKnifeColliderTouchedToPlayer.
     */
    public int knifeColliderIndex;

    /**
     * Must be non-null before the first pending state is applied, because _setState calls exit on
     * it.
     */
    public EnemyState currentState;
    public EnemyState previousState;

    public float attackTime;

    /**
     * Maps state IDs to EnemyState objects; setState rejects any ID not present here.
     */
    public DictionaryKeyValue<Integer, EnemyState> stateDirectory;
    /**
     * -999 means no state is pending. Any other value is applied and reset by checkForStateChange.
     */
    private int _stateToSet = -999;
    public ExplosionFrame explosionFrame;

    public NumberPool<Integer> attackPool;
    /**
     * While set, paint goes through paintBlinkableEnemy, and removeAfterBlinkTimer removes the
     * enemy once the timer fires.
     */
    public Timer dieBlinkTimer;
    public float dieBlinkTime;

    /**
     * State for a default death. On a parachute, setDieStateAsPerBulletType falls back to state 11
     * when this ID has no entry in stateDirectory.
     */
    public int dieState;
    /**
     * setDieState(int) turns its x component away from the targetting player.
     */
    public Point dieVelocity;
    private float dieVelocityMultiplier = 2;
    public float maxDieVelocityX;
    public float maxDieVelocityY;

    public float playerChaseDistance;
    /**
     * Re-picked on every update as the player closest to this enemy; the aiming and facing checks
     * read it through enemy.targettingPlayer.
     */
    public Player targettingPlayer;
    public float reverseDirectionInAnimation;
    public boolean isBikeEnemy;

    /**
     * One-shot flags: firstAwakeOfEnemy and firstUpdateOfEnemy each do their setup once and then
     * clear their flag.
     */
    public boolean firstAwake;
    /**
     * One of NONE, RANDOM, LEFT or RIGHT, set by readRandomSpawnAttribute.
     */
    private byte spawnType;
    public boolean firstUpdate;
    /**
     * Refilled by animation event 50 from PolygonMap.getBulletsInUpdateRect; each bullet in it
     * receives event 611.
     */
    ArrayList<CustomBullet> bulletsInUpdateRect;
    /**
     * Bone on which setPlayerInState creates the PLAYER_IN effect; it must be set before that
     * call.
     */
    public Bone playerInBone;
    public Bone spawnBone;
    /**
     * Set while the target is outside the cone on a parachute. The next stand after a shoot
     * sequence then restarts the idle animation and clears the flag.
     */
    protected boolean setLoopedStand;
    /**
     * Three-second timer that removeIfOutOfScreenForALongTime advances only on frames the enemy
     * spends outside PolygonMap.paintRect.
     */
    public Timer enemyOutSideScreenDieTimer;

    //fire
    public FireBurn fireBurn;
    /**
     * Root bone of the enemy skeleton. update and updateBeforeCinematicTimeLineUpdate copy the
     * object's scale onto it.
     */
    public Bone rootBone;
    /**
     * Shadow slot and attachment cached in onCreatedAllObjects, so that update can hide the shadow
     * in the air and restore it on the ground.
     */
    public Attachment shadowAttachment;
    public Slot shadowSlot;
    /**
     * Random and big die blasts, built in readDieBlastAndFireBurn and triggered by animation
     * events 60 and 70.
     */
    public DieExplosions dieExplosions;
    /**
     * Present only when the skeleton has a bone named formation; started by animation event 81.
     */
    private FormationBlasts dieFormationBlasts;
    public boolean isBossScene;
    /**
     * Entry animation IDs chosen by setJumpEntryStates or setRollEntryStates.
     * animationStateComplete chains the start into the loop and the end into the stand.
     */
    protected int jumpEnd_anim;
    protected int jumpLoop_anim;
    public int fallAnim;
    /**
     * Slots and attachments cached by initJetpackSlotsAndAttachments; setJetpack puts the
     * attachments back on their slots.
     */
    private Slot jetpackSlot;
    private Slot jetpack2Slot;
    private Slot jetMuzzleSlot;
    private Slot jetMuzzle2Slot;
    private Attachment jetpackAttachment;
    private Attachment jetpack2Attachment;
    private Attachment jetMuzzleAttachment;
    private Attachment jetMuzzle2Attachment;
    /**
     * JUMP or ROLL make isJumpAnimation true and route update into the entry path. It becomes
     * DEFAULT when the entry ends, and stays 0 when no entryState attribute was given.
     */
    public int humanEntryType;
    protected int jumpStart_anim;
    private int heavyJumpStart_anim;
    private int shieldJumpStart_anim;
    private int knifeJumpStart_anim;
    private int bazookaJumpStart_anim;
    private int multiJumpStart_anim;
    private int pistolJumpStart_anim;
    private int shieldKnifeJumpStart_anim;
    /**
     * Created with a random length of 1 to 5 seconds for jump-entry riders of a truck.
     * detachEnemiesFromParant activates it, and updateEnemyOnTruckVehicles detaches the rider once
     * it fires on a land level.
     */
    Timer detachTimerParant;
    /**
     * Read from the applyRotation attribute; lets followPath turn the enemy along its path
     * direction.
     */
    private boolean applyRotation;
    private Slot helmetSlot;
    private Attachment helmetAttachment;
    /**
     * Seconds of timer per point of maxHP in game mode 1009; defaults to 0.
     */
    private float timeConversionMultiplier;
    /**
     * Read from the "keepRunning" attribute; exposed through shouldKeepRunning().
     */
    private boolean keepRunning;
    /**
     * Defaults to true. takeDamage then disconnects a killed enemy from its wave at once instead
     * of at onDestroy.
     */
    private boolean removeFromWaveOnDie;
    public boolean ignoreKnife;
    /**
     * State of the floating "+Ns" label drawn after a kill in game mode 1009: the value, its text,
     * the current scale and a world position that drifts each paint.
     */
    private Timer secondsToDrawTimer;
    private float secondsToDraw;
    private String secondsToDrawStr;
    private float secondsToDrawCurrentScale;
    private Point secondsToDrawPos;

    /**
     * Separate skeleton that plays the shake-hurt animation; shakeHurtBoneOnShakeSkeleton is its
     * bone named shake.
     */
    private SpineSkeleton shakeHurtSpineSkeleton;
    /**
     * The enemy bone being shaken and its local position before the shake. The position is
     * restored when the shake ends or a new one starts.
     */
    private Bone currentBoneToShake;
    private float boneToShakeStartX;
    private float boneToShakeStartY;
    private float hurtShakeRotation;
    /**
     * Created only when the first shakeBone is found, so a non-null list always holds at least one
     * bone and findClosestShakeBone can return one.
     */
    private ArrayList<Bone> shakeHurtBonesOnEnemySkeleton;
    /**
     * Created only when the first slotImpact bone is found, together with both lookup tables; a
     * non-null list is never empty.
     */
    private ArrayList<Bone> impactSlotBones;
    private boolean shakingOnHurt;
    private final Bone shakeHurtBoneOnShakeSkeleton;
    private final VFXData blastOnDieVFXData;
    private Bone explosionBone;

    /**
     * Bone index to the slot of the same name, and slot index to that slot's first attachment in
     * the default skin; both filled by parseImpactSlots.
     */
    private DictionaryKeyValue<Integer, Slot> boneIndexAndSlotTable;
    private DictionaryKeyValue<Integer, Attachment> slotIndexAndAttachmentTable;
    protected boolean isMachineGun;
    private boolean moveInScreen;
    public Timer slotImpactAttachmentTimer;
    /**
     * Power-up entity names to drop. powerUpTimer drops one at random each interval until
     * takeDamage deactivates it on death.
     */
    private NumberPool<String> powerUpList;
    private Timer powerUpTimer;
    private float powerUpFlySpeed;
    /**
     * Only one of these is set. powerUpRangeX gives fractions of the camera width for drops from
     * the top of the paint rect; otherwise powerUpRangeY gives fractions of the camera height for
     * power-ups that fly in from a side.
     */
    private float[] powerUpRangeY;
    private float[] powerUpRangeX;
    /**
     * Kept in attribute order. takeDamage stops at the first value not yet reached, so the
     * attribute must list HP values in descending order for every switch to fire on time.
     */
    private ArrayList<Float> hpValuesToActivateSwitch;
    private DictionaryKeyValue<Float, Switch_v2> hpSwitchesToActivate;
    /**
     * Loaded only for human enemies, and only when the primary player's playerType is 2.
     */
    public VFXData waterExplosionVFXData;
    private VFXData bloodFatGuy;
    private VFXData bloodBigGuy;
    private VFXData bloodSmallGuy;

    /**
     * readAttributes runs before initEntryStates, so humanEntryType is already known when the
     * entry animations are picked.
     */
    public Enemy(int id, EntityMapInfo entityMapInfo) {
        super(id, entityMapInfo);
        isEnemy = true;
        enemy = this;
        canPlayerRide = false;

        readAttributes(entityMapInfo);
        bulletData = new BulletData();

        if (LevelInfo.currentGameMode != null && LevelInfo.currentGameMode.id == 1002) {
        }

        losCone = new Range(LINE_OF_SIGHT, 90, -90, this);
        // 32 ms becomes 0.032 seconds. The two frame-based timers give a one-frame impact
        // attachment and a two-frame pause between tints.
        tintTimer = new Timer(BULLET_HIT_TINT_TIME_MS / 1000f);
        slotImpactAttachmentTimer = new Timer(Timer.framesToSec(1));
        ignoreTintTimer = new Timer(Timer.framesToSec(2));
        initEntryStates();

        powerUpTintColor = new Color(0.0f, 0.0f, 1f, 1f);

        resetTargetTimer = new Timer(0.5f);
        enemyOutSideScreenDieTimer = new Timer(3f);
        reverseDirectionInAnimation = 1;

        firstAwake = true;
        firstUpdate = true;
        targetable = true;

        bulletsInUpdateRect = new ArrayList<>();
        checkHumanWeightType();
        secondsToDrawPos = new Point();
        secondsToDrawTimer = new Timer(1);
        BitmapCacher.loadShakeHurtSkeleton();

        shakeHurtSpineSkeleton = new SpineSkeleton(this, BitmapCacher.shakeHurtSkeletonResource);
        shakeHurtSpineSkeleton.setAnimation(Constants.ANIM_SHAKE_HURT, 1);


        // Spine's findBone returns null when the shake skeleton has no bone named shake.
        shakeHurtBoneOnShakeSkeleton = shakeHurtSpineSkeleton.skeleton.findBone("shake");
        blastOnDieVFXData = VFXData.parse("timelineFX/blast_ground/small_bot");

        bloodFatGuy = VFXData.parse("timelineFX/blood/sideBlood_fatGuy");
        bloodBigGuy = VFXData.parse("timelineFX/blood/sideBlood_bigGuy");
        bloodSmallGuy = VFXData.parse("timelineFX/blood/sideBlood_smallGuy");
    }

    public static void setBlink(boolean b) {
        shouldBlink = b;
    }

    public static void _deallocateStatic() {

    }

    /**
     * True for exactly five entity identities.
     */
    public static boolean isKnifeGuy(int entityIdentity) {
        return entityIdentity == 15 || entityIdentity == 71 || entityIdentity == 323 ||
                entityIdentity == 17 || entityIdentity == 18;
    }

    /**
     * nextInt(2) picks between the two fire die animations: 1 selects FIRE_DIE_2, and any other
     * result selects FIRE_DIE.
     */
    public static int getRandomFireDieBigGuy() {
        int fire_die = PlatformService.nextInt(2);
        if (fire_die == 1) {
            return Constants.BIG_GUY.FIRE_DIE_2;
        } else {
            return Constants.BIG_GUY.FIRE_DIE;
        }

    }

    /**
     * Same two-way pick as the big-guy version, for the small-guy fire die animations.
     */
    public static int getRandomFireDieSmallGuy() {
        int fire_die = PlatformService.nextInt(2);
        if (fire_die == 1) {
            return Constants.SMALL_GUY.FIRE_DIE_2;
        } else {
            return Constants.SMALL_GUY.FIRE_DIE;
        }
    }

    public static int getRandomFireDieFatGuy() {
        int fire_die = PlatformService.nextInt(2);
        if (fire_die == 1) {
            return Constants.FAT_GUY.FIRE_DIE_2;
        } else {
            return Constants.FAT_GUY.FIRE_DIE;
        }
    }

    /**
     * Three-way pick: 1 gives BRUTAL_DIE_2, 2 gives BRUTAL_DIE_3, and any other result gives
     * BRUTAL_DIE_1.
     */
    public static int getRandomBrutalDieBigGuy() {
        int brutalDie = PlatformService.nextInt(3);
        switch (brutalDie) {
            case 1:
                return Constants.BIG_GUY.BRUTAL_DIE_2;
            case 2:
                return Constants.BIG_GUY.BRUTAL_DIE_3;
            default:
                return Constants.BIG_GUY.BRUTAL_DIE_1;
        }
    }

    public static int getRandomBrutalDieSmallGuy() {
        int brutalDie = PlatformService.nextInt(3);
        switch (brutalDie) {
            case 1:
                return Constants.SMALL_GUY.BRUTAL_DIE_2;
            case 2:
                return Constants.SMALL_GUY.BRUTAL_DIE_3;
            default:
                return Constants.SMALL_GUY.BRUTAL_DIE_1;
        }
    }

    /**
     * Same three-way pick as getRandomBrutalDieBigGuy, for the fat-guy animations.
     */
    public static int getRandomBrutalDieFatGuy() {
        int brutalDie = PlatformService.nextInt(3);
        switch (brutalDie) {
            case 1:
                return Constants.FAT_GUY.BRUTAL_DIE_2;
            case 2:
                return Constants.FAT_GUY.BRUTAL_DIE_3;
            default:
                return Constants.FAT_GUY.BRUTAL_DIE_1;
        }
    }

    /**
     * Parses the "hpSwitchToActivate" attribute of the form
     * "<hp>-<switchName>,<hp>-<switchName>,...". When the HP drops to one of
     * those values in takeDamage, the named Switch_v2 gets activated.
     */
    private void parseHPSwitches() {
        // Example: "80-gateA,40-gateB" maps HP 80 to the switch named gateA and HP 40 to gateB,
        // and builds the list [80, 40].
        String val = entityMapInfo.attributes.get("hpSwitchToActivate");
        if (val != null) {
            hpValuesToActivateSwitch = new ArrayList<>();
            hpSwitchesToActivate = new DictionaryKeyValue<>();
            String[] splitData = val.split(",");
            for (String data : splitData) {
                String[] values = data.split("-");
                float hp = Float.parseFloat(values[0]);
                // The lookup is by entity name, so the switch must already be in
                // PolygonMap.entityNameTable when this runs from onCreatedAllObjects. The cast
                // requires that the named entity is a Switch_v2.
                Switch_v2 aSwitch = (Switch_v2) PolygonMap.entityNameTable.get(values[1]);
                hpSwitchesToActivate.put(hp, aSwitch);
                hpValuesToActivateSwitch.addElement(hp);
            }
        }
    }

    /**
     * Releases owned objects one by one, calling _deallocateClass on each before nulling it.
     * blockDeallocation makes a nested call on this same enemy return immediately and is cleared
     * again at the end.
     */
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        if (dieVelocity != null) {
            dieVelocity._deallocateClass();
        }
        dieVelocity = null;

        if (dieBlinkTimer != null) {
            dieBlinkTimer._deallocateClass();
        }
        dieBlinkTimer = null;

        aimRotateBone = null;
        shootBone = null;

        if (getInVFX != null) {
            getInVFX._deallocateClass();
        }
        getInVFX = null;

        if (bulletData != null) {
            bulletData._deallocateClass();
        }
        bulletData = null;

        if (spawner != null) {
            spawner._deallocateClass();
        }
        spawner = null;

        coneRange = null;
        losCone = null;

        if (tintTimer != null) {
            tintTimer._deallocateClass();
        }
        tintTimer = null;

        powerUpTintColor = null;

        if (currentState != null) {
            currentState._deallocateClass();
        }
        currentState = null;

        if (previousState != null) {
            previousState._deallocateClass();
        }
        previousState = null;

        if (stateDirectory != null) {
            // Every state in the directory is deallocated before the table is cleared.
            Iterator<Integer> DKSIter = stateDirectory.getIterator();
            while (DKSIter.moveNext()) {
                if (stateDirectory.get(DKSIter.currentElement()) != null) {
                    stateDirectory.get(DKSIter.currentElement())._deallocateClass();
                }
            }
            stateDirectory.clear();
        }

        stateDirectory = null;
        attackPool = null;

        if (resetTargetTimer != null) {
            resetTargetTimer._deallocateClass();
        }
        resetTargetTimer = null;

        playerInBone = null;
        spawnBone = null;

        if (enemyOutSideScreenDieTimer != null) {
            enemyOutSideScreenDieTimer._deallocateClass();
        }
        enemyOutSideScreenDieTimer = null;

        rootBone = null;

        if (fireBurn != null) {
            fireBurn._deallocateClass();
        }
        fireBurn = null;

        if (dieExplosions != null) {
            dieExplosions._deallocateClass();
        }
        dieExplosions = null;

        if (explosionFrame != null) {
            explosionFrame._deallocateClass();
        }
        explosionFrame = null;

        if (initialVel != null) {
            initialVel._deallocateClass();
        }
        initialVel = null;

        if (detachTimerParant != null) {
            detachTimerParant._deallocateClass();
        }
        detachTimerParant = null;

        // Bullets collected by animation event 50 are deallocated as well.
        if (bulletsInUpdateRect != null) {
            for (int i = 0; i < bulletsInUpdateRect.size(); i++) {
                if (bulletsInUpdateRect.elementAt(i) != null) {
                    bulletsInUpdateRect.elementAt(i)._deallocateClass();
                }
            }
            bulletsInUpdateRect.removeAllElements();
        }
        bulletsInUpdateRect = null;
        explosionBone = null;
        blockDeallocation = false;
    }

    /**
     * Sets humanWeightType (FAT/BIG/SMALL) from a substring of the enemy name;
     * it selects the blood effect and the jump sounds.
     */
    private void checkHumanWeightType() {
        if (name != null) {
            if (name.toLowerCase().contains("small")) {
                humanWeightType = 3;
            } else if (name.toLowerCase().contains("big")) {
                humanWeightType = 2;
            } else if (name.toLowerCase().contains("fat")) {
                humanWeightType = 1;
            }
        }
    }

    private void readAttributes(EntityMapInfo entityMapInfo) {
        readBossAttributes(entityMapInfo);
        readPlayerRideAttribute(entityMapInfo);
        readJumpAttribute(entityMapInfo);
        readSpawnPowerUpAttribute(entityMapInfo);
        readCameraShakeAttribute(entityMapInfo);
        // applyRotation defaults to false and removeFromWaveOnDie to true when the attributes are
        // absent.
        applyRotation = Boolean.parseBoolean(entityMapInfo.attributes.get("applyRotation", "false"));
        removeFromWaveOnDie = Boolean.parseBoolean(entityMapInfo.attributes.get("removeFromWaveOnDie", "true"));
    }

    private void readBossAttributes(EntityMapInfo entityMapInfo) {
        // playerDanceOnDie forces killBulletsOnDie on, whatever the killBulletsOnDie attribute
        // says.
        killBulletsOnDie = Boolean.parseBoolean(entityMapInfo.attributes.get("killBulletsOnDie", "false"));
        playerDanceOnDie = Boolean.parseBoolean(entityMapInfo.attributes.get("playerDanceOnDie", "false"));
        if (playerDanceOnDie) {
            killBulletsOnDie = true;
        }
    }

    private void readCameraShakeAttribute(EntityMapInfo entityMapInfo) {
        // Only the presence of shakeCamera matters; its value is never read.
        if (entityMapInfo.attributes.get("shakeCamera") != null) {
            shakeCamera = true;
        }
    }

    /**
     * Validates the ID now but defers the switch to checkForStateChange, and the last call before
     * it wins. setState(9) followed by setState(11) in one frame enters only state 11.
     */
    public void setState(int state) {
        if (stateDirectory.get(state) == null) {
            throw new RuntimeException("STATE NOT FOUND FOR: " + this + ", " + state);
        }
        _stateToSet = state;
    }

    /**
     * Performs the actual state swap: exits the current state, remembers it as
     * previousState, then enters the new state. Called by checkForStateChange
     * so several setState calls in the same frame only produce a single
     * transition.
     */
    private void _setState(int state) {
        // exit runs on the old state before enter runs on the new one; previousState keeps the
        // exited state.
        previousState = currentState;
        previousState.exit();
        currentState = stateDirectory.get(state);
        currentState.enter();
    }

    /**
     * Picks the entry animations of human enemies from humanEntryType, which
     * is read from the "entryState" attribute. Rolling and jumping entries use
     * different animations.
     */
    private void initEntryStates() {
        if (isHuman) {
            setBeforeJumpState();
            if (humanEntryType == HUMAN_ENTRY_TYPE_ROLL) {
                setRollEntryStates();
            } else if (humanEntryType == HUMAN_ENTRY_TYPE_JUMP) {
                setJumpEntryStates();
            }
        }
    }

    private void setRollEntryStates() {
        jumpStart_anim = Constants.HUMAN_JUMP.JUMP_START_ROLL;
        jumpLoop_anim = Constants.HUMAN_JUMP.JUMP_LOOP_ROLL;
        jumpEnd_anim = Constants.HUMAN_JUMP.JUMP_END_ROLL;
    }

    private void setJumpEntryStates() {
        jumpStart_anim = Constants.HUMAN_JUMP.JUMP_START;
        jumpLoop_anim = Constants.HUMAN_JUMP.JUMP_LOOP;
        jumpEnd_anim = Constants.HUMAN_JUMP.JUMP_END;
    }

    /**
     * Weapon-specific jump start animations; setBeforeJumpAnimation picks one of them from the
     * enemy name.
     */
    private void setBeforeJumpState() {
        bazookaJumpStart_anim = Constants.HUMAN_JUMP.JUMP_START_BAZOOKA;
        heavyJumpStart_anim = Constants.HUMAN_JUMP.JUMP_START_HEAVY;
        multiJumpStart_anim = Constants.HUMAN_JUMP.JUMP_START_MULTI;
        pistolJumpStart_anim = Constants.HUMAN_JUMP.JUMP_START_PISTOL;
        shieldJumpStart_anim = Constants.HUMAN_JUMP.JUMP_START_SHIELD;
        knifeJumpStart_anim = Constants.HUMAN_JUMP.JUMP_START_KNIFE;
        shieldKnifeJumpStart_anim = Constants.HUMAN_JUMP.JUMP_START_KNIFE_SHIELD;
    }

    /**
     * With a parent of ID 111 (handled as a Parachute elsewhere), the parachute idle loops, and
     * the stand animation is used when no idle ID was set. For a jump or roll entry, the enemy is
     * launched with velocity (jumpSpeedX, -jumpSpeedY): jumpSpeedX 3 and jumpSpeedY 10 give (3,
     * -10).
     */
    protected void setInitialEntryState() {
        if (parent.ID == 111) {
            if (parachuteIdle_anim == 0) {
                parachuteIdle_anim = normalStand_anim;
            }
            animation.setState(parachuteIdle_anim, false, -1);
        } else if (isJumpAnimation()) {
            isOnGround = false;
            velocity.x = jumpSpeedX;
            velocity.y = -jumpSpeedY;
            if (isHuman) {
                // A roll entry needs the rollJumpStart animation; a skeleton without it falls back
                // to the plain jump animations.
                if (animation.skeletonAnimation.skeleton.getData().findAnimation("rollJumpStart") == null) {
                    setJumpEntryStates();
                }
            }
            // The weapon-specific start is set and one frame is updated before jumpStart_anim is
            // set for a single cycle.
            setBeforeJumpAnimation();
            animation.updateFrame();
            animation.setState(jumpStart_anim, false, 1);
        }
    }

    protected void onAwake() {
        firstAwakeOfEnemy();
    }

    /**
     * Runs once, on the first awake: places the enemy according to spawnType, then picks and
     * starts its entry animation.
     */
    private void firstAwakeOfEnemy() {
        if (firstAwake) {
            switch (spawnType) {
                case RANDOM:
                    if (!enemyNotNormalSpawn && parent.ID != 111) {
                        facePlayer();  //Faces player first, but may flip later
                        // When the draw is 1, the enemy moves to the camera edge opposite its side
                        // of the camera center, one animation width beyond it. With the camera
                        // rect from 0 to 800 and a 100-wide enemy at x 600, it moves to x -100.
                        if (PlatformService.nextInt(0, 2) == 1) {
                            if(position.x > CameraController.getCameraCenterX()){
                                position.x = CameraController.getCameraRectX() - this.animation.getWidth();
                            }else{
                                position.x =  CameraController.getCameraRectRight() + this.animation.getWidth();
                            }
                        }
                    }
                    break;

                // LEFT and RIGHT always place the enemy one animation width outside that camera
                // edge.
                case LEFT:
                    position.x = CameraController.getCameraRectX() - this.animation.getWidth();
                    break;

                case RIGHT:
                    position.x = CameraController.getCameraRectRight() + this.animation.getWidth();
                    break;

                default:
                case NONE:
                    break;
            }

            setEntryStates();
            firstAwake = false;
        }
    }

    private void setEntryStates() {
        initEntryStates();
        setInitialEntryState();
    }

    /**
     * Both attributes hold an integer direction. When both are present, the value of
     * directPlayerRide is the one kept.
     */
    protected void readPlayerRideAttribute(EntityMapInfo entityMapInfo) {
        if (entityMapInfo.attributes.get("playerRide") != null) {
            canPlayerRide = true;
            playerRideDirection = Integer.parseInt(entityMapInfo.attributes.get("playerRide").toLowerCase());
        }
        if (entityMapInfo.attributes.get("directPlayerRide") != null) {
            directPlayerRide = true;
            playerRideDirection = Integer.parseInt(entityMapInfo.attributes.get("directPlayerRide").toLowerCase());
        }
    }

    /**
     * Runs the lookups that need other map entities (target player, HP switches, tutorial panel)
     * after construction. It also caches skeleton data: shake bones and impact slots for any
     * skeleton, and shadow and jetpack parts for humans.
     */
    protected void onCreatedAllObjects() {
        setTargettingPlayer();
        parseHPSwitches();
        if (entityMapInfo.attributes.containsKey("playerRide")) {
            // The tutorial panel is looked up only for rideable enemies. A non-null showTutorial
            // also keeps update from calling removeIfOutOfScreenForALongTime.
            showTutorial = (TutorialPanel) PolygonMap.entityNameTable.get(entityMapInfo.attributes.get("showTutorial", "").trim());
        }
        if (animation != null) {
            initalAnimation = animation.currentState;
            initalStateLoopCount = animation.totalCyclesToComplete;
            initialVel = velocity;
            if (animation.skeletonAnimation != null) {
                parseShakeBones();
                parseImpactSlots();
            }
        }
        if (isHuman && animation != null && animation.skeletonAnimation != null) {
            shadowSlot = animation.skeletonAnimation.skeleton.findSlot("shadow");
            shadowAttachment = animation.skeletonAnimation.skeleton.getAttachment("shadow", "shadow");

            initJetpackSlotsAndAttachments();

            if (isHuman && ViewGameplay.playerQuery.getPrimaryPlayer().playerType == 2) {
                waterExplosionVFXData = VFXData.parse("waterExplosion/waterExplosion_small", 3);
            }
        }
    }

    /**
     * Collects bones whose name contains slotImpact, then pairs each with the slot of the same
     * name and that slot's first attachment in the default skin. Bones without a same-named slot
     * stay in impactSlotBones but get no table entry, so setSlotImpactAttachment shows nothing for
     * them.
     */
    private void parseImpactSlots() {
        Array<Bone> bones = this.animation.skeletonAnimation.skeleton.getBones();
        for (int i = 0; i < bones.size; i++) {
            Bone bone = bones.get(i);
            if (bone.getData().getName().contains("slotImpact")) {
                if (impactSlotBones == null) {
                    impactSlotBones = new ArrayList<>();
                    boneIndexAndSlotTable = new DictionaryKeyValue<>();
                    slotIndexAndAttachmentTable = new DictionaryKeyValue<>();
                }
                impactSlotBones.addElement(bone);
            }
        }
        if (impactSlotBones != null) {
            Iterator<Bone> boneIterator = impactSlotBones.getIterator();
            while (boneIterator.moveNext()) {
                Bone bone = boneIterator.currentElement();
                Slot slot = this.animation.skeletonAnimation.skeleton.findSlot(bone.getData().getName());
                if (slot != null) {
                    boneIndexAndSlotTable.put(bone.getData().getIndex(), slot);
                    int slotIndex = slot.getData().getIndex();
                    Array<Attachment> out = new Array<>();
                    this.animation.skeletonAnimation.skeleton.getData().getDefaultSkin().findAttachmentsForSlot(slotIndex, out);
                    Attachment attachment = out.get(0);
                    slotIndexAndAttachmentTable.put(slotIndex, attachment);
                }
            }
        }
    }

    /**
     * Collects shakeBone, shakeBone2, shakeBone3 and so on, stopping at the first missing number.
     * With shakeBone, shakeBone2 and shakeBone4, only the first two are used.
     */
    private void parseShakeBones() {
        Bone bone = this.animation.skeletonAnimation.skeleton.findBone("shakeBone");
        int iteration = 1;
        while (bone != null) {
            if (shakeHurtBonesOnEnemySkeleton == null) {
                shakeHurtBonesOnEnemySkeleton = new ArrayList<>();
            }
            shakeHurtBonesOnEnemySkeleton.addElement(bone);
            bone = this.animation.skeletonAnimation.skeleton.findBone("shakeBone" + ++iteration);
        }
    }

    /**
     * Requires slots named jetpack, jetpack2, jetMuzzle, jetMuzzle2 and Helmet; Spine's findSlot
     * returns null for a missing name, and the getData call that follows needs a slot. Both
     * jetpack slots take the attachment named jetpack, and both muzzle slots take the one named
     * jetMuzzle.
     */
    private void initJetpackSlotsAndAttachments() {
        jetpackSlot = this.animation.skeletonAnimation.skeleton.findSlot("jetpack");
        jetpack2Slot = this.animation.skeletonAnimation.skeleton.findSlot("jetpack2");
        jetMuzzleSlot = this.animation.skeletonAnimation.skeleton.findSlot("jetMuzzle");
        jetMuzzle2Slot = this.animation.skeletonAnimation.skeleton.findSlot("jetMuzzle2");
        jetpackAttachment = this.animation.skeletonAnimation.skeleton.getAttachment(jetpackSlot.getData().getIndex(), "jetpack");
        jetpack2Attachment = this.animation.skeletonAnimation.skeleton.getAttachment(jetpack2Slot.getData().getIndex(), "jetpack");
        jetMuzzleAttachment = this.animation.skeletonAnimation.skeleton.getAttachment(jetMuzzleSlot.getData().getIndex(), "jetMuzzle");
        jetMuzzle2Attachment = this.animation.skeletonAnimation.skeleton.getAttachment(jetMuzzle2Slot.getData().getIndex(), "jetMuzzle");

        helmetSlot = this.animation.skeletonAnimation.skeleton.findSlot("Helmet");
        helmetAttachment = this.animation.skeletonAnimation.skeleton.getAttachment(helmetSlot.getData().getIndex(), "Helmet");
    }

    protected void readJumpAttribute(EntityMapInfo entityMapInfo) {

        // The "---" default marks a missing attribute and leaves humanEntryType unchanged. jump
        // and roll select their entry types, and any other value selects DEFAULT.
        String entryState = entityMapInfo.attributes.get("entryState", "---");
        switch (entryState) {
            case "jump":
                humanEntryType = HUMAN_ENTRY_TYPE_JUMP;
                break;
            case "roll":
                humanEntryType = HUMAN_ENTRY_TYPE_ROLL;
                break;
            case "---":
                break;
            default:
                humanEntryType = HUMAN_ENTRY_TYPE_DEFAULT;
                break;
        }
    }

    /**
     * Only enemies with powerUpList drop power-ups. The interval defaults to 15 seconds and the
     * timer starts at once. powerUpRangeX is two fractions joined by a dash, such as 0.2-0.8;
     * without it, power-ups fly in at powerUpFlySpeed (default 5) between 20 and 30 percent of the
     * camera height.
     */
    protected void readSpawnPowerUpAttribute(EntityMapInfo entityMapInfo) {
        if (entityMapInfo.attributes.containsKey("powerUpList")) {
            this.powerUpList = new NumberPool<>(Utility.split(entityMapInfo.attributes.get("powerUpList"), ","));
            float powerUpSpawnInterval = Float.parseFloat(entityMapInfo.attributes.get("powerUpInterval", "15"));
            powerUpTimer = new Timer(powerUpSpawnInterval);
            powerUpTimer.activate();
            if (entityMapInfo.attributes.containsKey("powerUpRangeX")) {
                String[] strings = entityMapInfo.attributes.get("powerUpRangeX").split("-");
                powerUpRangeX = new float[]{Float.parseFloat(strings[0]), Float.parseFloat(strings[1])};
            } else {
                powerUpRangeY = new float[]{0.2f, 0.3f};
                powerUpFlySpeed = Float.parseFloat(entityMapInfo.attributes.get("powerUpFlySpeed", "5"));
            }
            moveInScreen = Boolean.parseBoolean(entityMapInfo.attributes.get("moveInScreen", "false"));
        }
    }

    /**
     * Skipped while a tint shows or during the two-frame pause after it. Enemies with impact slots
     * show the impact attachment nearest the bullet instead of tinting, so tintTimer and
     * ignoreTintTimer stay idle for them.
     */
    protected void setTintColor(Entity bullet) {
        if (!tintTimer.isActive() && !ignoreTintTimer.isActive()) {
            if (impactSlotBones != null) {
                setSlotImpactAttachmentNull();
                setSlotImpactAttachment(bullet);
            } else {
                if (tintColor != null) {
                    tintColor.set(TINT_COLOR);
                }
                tintTimer.activate();
            }
        }
    }

    /**
     * When the tint ends, the colour returns to white and ignoreTintTimer starts, so the next tint
     * can come two frames later at the earliest.
     */
    protected void updateTintColour() {
        if (tintTimer.update(deltaTime)) {
            tintTimer.deactivate();
            tintColor.set(1, 1, 1, 1);
            ignoreTintTimer.activate();
        }
        updateSlotImpactAttachmentTimer();
        if (ignoreTintTimer.update(deltaTime)) {
            ignoreTintTimer.deactivate();
        }
    }

    /**
     * Hides every impact attachment again one frame after setSlotImpactAttachment showed one.
     */
    public void updateSlotImpactAttachmentTimer() {
        if (slotImpactAttachmentTimer.update(deltaTime)) {
            setSlotImpactAttachmentNull();
            slotImpactAttachmentTimer.deactivate();
        }
    }

    /**
     * Always returns false. setOnPlatform and onCollisionEnemy run for every collider except in
     * the two early returns for a player in a vehicle.
     */
    public boolean onCollision(GameObject collider) {

        switch (collider.ID) {
            case Constants.Bullet.FIRE_GUN_BULLET:
                // Fire bullets set on fire only living non-human enemies that have a FireBurn and
                // are not already burning.
                if (fireBurn != null && !fireBurn.isBurning && currentHP > 0 && !isHuman) {
                    fireBurn.start(1);
                }
                break;
            case Constants.ID_PLAYER:
                Player player = (Player) collider;
                // A human enemy touched by a player in a vehicle dies at once. Jetpack or swimming
                // enemies go to state 6 or 132. Others drop a parachute parent (ID 111), enter die
                // state 14 and are thrown at (6 × the player's movingDirection, -8).
                if (isHuman && player.isInVehicle() && !isEnemyInDie()) {
                    if (isJetpackOrSwimming) {
                        if (dieState == 6) {
                            setState(6);
                        } else {
                            setState(132);
                        }
                    } else {
                        if (parent.ID == 111) {
                            ((Parachute) parent).setAirBreak();
                            breakFromParent();
                        }
                        setDieState(14);
                        velocity.x = collider.movingDirection * HUMAN_DIE_VELOCITY_X_ON_RIDE_COLLISION;
                        velocity.y = -HUMAN_DIE_VELOCITY_Y_ON_RIDE_COLLISION;
                        currentHP = 0;
                    }
                    return false;
                }
                // Small exploding machines touched by a player in a vehicle are removed, and the
                // player receives event 10.
                if (Constants.isSmallExplodingMachines(ID) && player.isInVehicle()) {
                    currentHP = 0;
                    setRemove(true);
                    collider.onExternalEvent(10, this);
                    return false;
                }
                // A dead rideable enemy touched by the body of a player on foot becomes that
                // player's available ride, and the ride button is shown.
                if (currentHP <= 0 && canPlayerRide && player.isBodyColliderTouched() && !player.isInVehicle()) {
                    player.availableRide = this;
                    ControllerManager.setJumpRideInButton();
                }

                if (player.isBodyColliderTouched()) {
                    if (isAcidBody) {
                        collider.onExternalEvent(10, this);
                    }
                }
                break;
        }
        setOnPlatform(collider);
        onCollisionEnemy(collider);
        return false;
    }

    /**
     * Event 607 is sent before parentWave is cleared because onExternalEvent forwards 607 through
     * parentWave. playerDanceOnDie is cleared after notifying, so event 612 reaches the player
     * only once even if onSleep or animation event 55 also fire.
     */
    public void onDestroy() {
        if (parentWave != null) {
            onExternalEvent(607, this);
            parentWave = null;
        }
        PolygonMap.getInstance().enemyList.removeElement(this);
        onEnemyDestroy();
        if (getInVFX != null) {
            getInVFX.setRemove(true);
        }
        if (spawner != null) {
            spawner.spawnedEnemies--;
        }
        if (playerDanceOnDie) {
            enemy.targettingPlayer.onExternalEvent(612, this);
            playerDanceOnDie = false;
        }
    }

    protected void onSleep() {
        super.onSleep();
        // A dead enemy that goes to sleep still sends event 612 to the targetting player, once.
        if (playerDanceOnDie && currentHP <= 0) {
            enemy.targettingPlayer.onExternalEvent(612, this);
            playerDanceOnDie = false;
        }
    }

    public void delayedUpdate() {
    }

    /**
     * checkForStateChange runs before the branch below, so a setState made during updateEnemy
     * takes effect on the next frame. Exactly one of four branches runs: a human in its entry on a
     * truck, an enemy on a parachute, any other jump or roll entry, or the subclass's updateEnemy.
     */
    public final void update() {
        countAsSpawnedEnemy();
        setTargettingPlayer();

        checkForStateChange();

        if(dieFormationBlasts != null) dieFormationBlasts.update();

        firstUpdateOfEnemy();
        // Humans do not turn their aim bone during a jump or roll entry.
        if (aimRotateBone != null && (!isHuman || !isJumpAnimation())) {
            rotateAimBone();
        }

        if (showTutorial == null) {
            removeIfOutOfScreenForALongTime();
        }

        // A human still in its entry on a truck is kept one draw order below the truck.
        if (isHuman && isJumpAnimation() && Constants.isEnemyTruckID(parent.ID)) {
            this.drawOrder = this.parent.drawOrder - 1;
            updateEnemyOnTruckVehicles();
        } else if (this.parent.ID == 111) {
            updateEnemyOnParachute();
        }else if(isJumpAnimation()){
            updateEnemyEntry();
        } else {
            updateEnemy();
        }

        //Set shadow Attachment according to enemy isOnGround
        if (shadowSlot != null) {
            if (!isOnGround) shadowSlot.setAttachment(null);
            else shadowSlot.setAttachment(shadowAttachment);
        }

        updateWithSimpleObject();

        checkAndStopVehicleGradually();

        // Copies the object's scale onto the skeleton root on every frame.
        if (rootBone != null) {
            rootBone.setScaleX(this.getScaleX());
            rootBone.setScaleY(this.getScaleY());
        }

        if (dieExplosions != null) {
            dieExplosions.update();
        }

        removeAfterBlinkTimer();
        updatePowerUpTimer();
        updateTintColour();
        // Ends the "+Ns" label after one second.
        if (secondsToDrawTimer.update(deltaTime)) {
            secondsToDrawTimer.deactivate();
        }
        if (!isCinematicPlaying) {
            updateShakeHurt();
        }
    }

    /**
     * Reports this enemy to ScoreManager once. Only an enemy with ID 432 counts, and only when it
     * is not a child of another 432, is inside PolygonMap.paintRect and is not immune; until then
     * the check repeats every frame.
     */
    private void countAsSpawnedEnemy() {
        if ((parent == null || parent.ID != 432)) {
            if (!countedAsSpawnedEnemy) {
                if (this.ID == 432) {
                    if(isPositionInsideRect(PolygonMap.paintRect) && !this.isImmune) {
                        ScoreManager.enemySpawned();
                        countedAsSpawnedEnemy = true;
                    }
                }
            }
        }
    }

    public void setOnPlatform(GameObject collider) {
    }

    /**
     * Subclass hook, called last from onCollision for colliders that get past the early returns.
     */
    protected abstract void onCollisionEnemy(GameObject collider);

    /**
     * Called on every update and in onCreatedAllObjects, so the target follows whichever player is
     * closest at the moment.
     */
    private void setTargettingPlayer() {
        this.targettingPlayer = ViewGameplay.playerQuery.getClosestPlayer(position);
    }

    public void updateAfterCinematicTimeLineUpdate() {
        updateShakeHurt();
    }

    private void updateShakeHurt() {
    }

    /**
     * Called from update only when the enemy is not in an entry, on a parachute or riding a truck.
     */
    protected abstract void updateEnemy();

    /**
     * Called by paint, or by paintBlinkableEnemy while a blink timer exists.
     */
    protected abstract void paintEnemy(PolygonSpriteBatch ps, Point cameraPoint);

    public void onEnemyDestroy() {
    }

    public void initialize() {

    }

    public void resetGameObject() {
    }

    /**
     * The timer advances only on frames spent outside PolygonMap.paintRect. When it fires, enemies
     * that are not children of ID 8999 and have no PLAYER_IN effect lose their HP and are removed,
     * together with a parent of ID 111, and any burning stops.
     */
    public void removeIfOutOfScreenForALongTime() {
        if (!Utility.isEntityInsideRect(enemy, PolygonMap.paintRect)) {
            if (enemyOutSideScreenDieTimer.update(deltaTime) && parent.ID != 8999 && this.getInVFX == null) {
                currentHP = 0;
                if (parent.ID == 111) {
                    parent.setRemove(true);
                }
                Debug.print("Removing Enemy (Out Of Screen): " + name);
                setRemove(true);

                if (fireBurn != null && fireBurn.isBurning) {
                    fireBurn.end();
                }

            }

        }
    }

    /**
     * Drops a random power-up each time the timer fires.
     */
    private void updatePowerUpTimer() {
        if (powerUpTimer != null && powerUpTimer.update(deltaTime)) {
            givePowerUp(powerUpList.getRandomElement());
        }
    }

    /**
     * Creates the power-up as a new entity with removeOnTimer set. With camera x 1000, width 800
     * and powerUpRangeX 0.2-0.8, it drops at a random x between 1160 and 1640 on the top edge of
     * the paint rect. Flying power-ups start at the left edge for a positive fly speed and at the
     * right edge otherwise, with a draw order 20 above the targetting player.
     */
    private void givePowerUp(String id) {
        EntityMapInfo entityMapInfo = new EntityMapInfo();
        entityMapInfo.populateDataWithDefaults();
        entityMapInfo.name = id;
        entityMapInfo.attributes.put("removeOnTimer", "true");
        entityMapInfo.attributes.put("moveInScreen", moveInScreen + "");
        if (powerUpRangeX != null) {
            entityMapInfo.position = new float[]{PlatformService.nextFloat(CameraController.getCameraRectX() + (powerUpRangeX[0] * CameraController.getCameraRectWidth()), CameraController.getCameraRectX() + (powerUpRangeX[1] * CameraController.getCameraRectWidth())), PolygonMap.paintRect.getTop(), enemy.targettingPlayer.drawOrder + 20};
        } else {
            entityMapInfo.attributes.put("isFlying", "true");
            entityMapInfo.attributes.put("flySpeed", powerUpFlySpeed + "");
            entityMapInfo.position = new float[]{(powerUpFlySpeed > 0 ? PolygonMap.paintRect.getLeft() : PolygonMap.paintRect.getRight()), PlatformService.nextFloat(CameraController.getCameraRectY() + (powerUpRangeY[0] * CameraController.getCameraRectHeight()), CameraController.getCameraRectY() + (powerUpRangeY[1] * CameraController.getCameraRectHeight())), enemy.targettingPlayer.drawOrder + 20};
        }
        PowerUps powerUps = new PowerUps(entityMapInfo);
        EntityCreatorAlphaGuns2.addToList(PolygonMap.getInstance(), powerUps, entityMapInfo.name, entityMapInfo.attributes);
    }

    /**
     * keepAlive defaults to true, and only then is the enemy added to the map's keep-alive list.
     */
    protected void setKeepAlive() {
        this.keepAlive = Boolean.parseBoolean(entityMapInfo.attributes.get("keepAlive", "true"));
        if (keepAlive)
            PolygonMap.getInstance().addToKeepAliveList(this);
    }

    private void checkAndStopVehicleGradually() {
        if (lerpVelocityToZero) {
            velocity.x = Utility.lerpToZero(velocity.x, lerpVelocityToZeroSpeed);
        }
        // The flag also clears whenever velocity.x is exactly 0, whether or not it was eased
        // there.
        if (velocity.x == 0) {
            lerpVelocityToZero = false;
        }
    }

    public void removeAfterBlinkTimer() {
        if (dieBlinkTimer != null && dieBlinkTimer.update(deltaTime)) {
            setRemove(true);
        }
    }

    /**
     * Applies the pending state at most once per call and resets the sentinel, so the transition
     * does not repeat on the next frame.
     */
    public void checkForStateChange() {
        if (_stateToSet != -999) {
            _setState(_stateToSet);
            _stateToSet = -999;
        }
    }

    /**
     * Turns the aim bone's world angle toward aimBoneTargetRotation_w. The world rotation is
     * negated to match the target's convention, and the eased angle minus the current one gives a
     * wrapped delta. The delta is mirrored when the skeleton is flipped in X. If lerpAngle moves
     * 0.8 of the way, a current 0 and a target of 90 add 72 to the local rotation, or -72 when
     * flipped.
     */
    public void rotateAimBone() {
        aimBoneCurrentRotation_w = Utility.wrapAngle(-aimRotateBone.getWorldRotationX());
        float to = Utility.lerpAngle(aimBoneCurrentRotation_w, aimBoneTargetRotation_w, aimBoneRotationLerp);
        to = Utility.wrapAngle(to - aimBoneCurrentRotation_w);
        float dir = (this.animation.skeletonAnimation.skeleton.getFlipX()) ? -1 : 1;
        to = to * dir;
        aimRotateBone.setRotation(aimRotateBone.getRotation() + to);
    }

    /**
     * While SimpleObject exists, shifts two groups by the negative of its saved velocity times
     * deltaTime: dead enemies other than bosses and zodiac sub-bosses, and grounded enemies other
     * than bike-stage ones. A saved x velocity of 120 and a deltaTime of 0.5 decrease x by 60. A
     * human whose velocity.x is exactly plus or minus 8 is also stopped.
     */
    protected void updateWithSimpleObject() {
        if (SimpleObject.getInstance() != null && position != null) {
            if ((!Constants.isBoss(ID) && !Constants.isZodiacSubBoss(ID) && currentHP <= 0) || (!Constants.isBikeStageEnemy(ID) && isOnGround)) {
                position.x -= SimpleObject.getInstance().savedVelocity.x * deltaTime;
                position.y -= SimpleObject.getInstance().savedVelocity.y * deltaTime;

                if (isHuman && Math.abs(velocity.x) == 8) {
                    velocity.x = 0;
                }
            }
        }
    }

    /**
     * Runs once, on the first update. A wave enemy arms the out-of-screen timer, and a parachute
     * spawn creates its parachute. An enemy that already has a parent of ID 111 moves the parent
     * to its own position, with z and draw order one lower.
     */
    protected void firstUpdateOfEnemy() {
        if (firstUpdate) {
            if (entityMapInfo.attributes.containsKey("parentWave")) {
                enemyOutSideScreenDieTimer.activate();
            } else if (Boolean.parseBoolean(entityMapInfo.attributes.get("spawnWithParachute", "false"))) {
                createParachuteObject();
            } else if (parent.ID == 111) {
                parent.position.set(position.x, position.y, position.z - 1);
                this.parent.drawOrder = this.drawOrder - 1;
            }
            // Riders of a truck (or of ID 34) are placed on its top edge at a random x offset in
            // steps of a tenth of its width. Those with a jump entry stand until their random 1 to
            // 5 second detach timer, which detachEnemiesFromParant activates later.
            if ((Constants.isEnemyTruckID(this.ID) || this.ID == 34) && childrenList != null) {

                for (int i = 0; i < childrenList.size(); i++) {
                    Enemy enemy = (Enemy) childrenList.elementAt(i);
                    enemy.position.y = top - enemy.collision.getHeight() / 2;
                    enemy.position.x = (position.x + (this.animation.getWidth() * 0.1f * PlatformService.nextInt(-4, 4)));

                    if (isJumpAnimation(enemy)) {
                        enemy.animation.setState(enemy.normalStand_anim, false, -1);
                        enemy.detachTimerParant = new Timer(PlatformService.nextFloat(1, 5));
                    }
                }
            }
            this.facePlayer();
            firstUpdate = false;
        }
    }

    /**
     * Re-runs setInitialEntryState after the parachute is created, so the entry animation matches
     * the new parent.
     */
    @Override
    public void createParachuteObject() {
        super.createParachuteObject();
        setInitialEntryState();
    }

    /**
     * Keeps the rider facing the player and animated. On a land level, the fired detach timer
     * breaks it off the truck and starts its jump entry.
     */
    private void updateEnemyOnTruckVehicles() {
        if (detachTimerParant.update(deltaTime) && LevelInfo.isLandLevel()) {
            breakFromParent();
            setEntryStates();
        }
        facePlayer();
        animation.skeletonAnimation.skeleton.setFlipX(facingDirection == -1);
        animation.updateFrame();
    }

    /**
     * Drives a jump or roll entry. State 12, 13 or the die state ends the entry at once by setting
     * humanEntryType to DEFAULT, which sends the next update to updateEnemy. Otherwise a living
     * enemy patrols in the air and starts jumpEnd_anim on landing, and a dead one starts blinking
     * on landing or when off screen.
     */
    private void updateEnemyEntry() {
        if (currentState.ID != 12 && currentState.ID != 13 && currentState.ID != dieState) {
            if(currentHP > 0){
                if(isOnGround){
                    setJumpLoopEnd();
                }else{
                    EnemyUtils.patrol(this);
                }
                // While velocity.y is positive, a wave enemy takes the wave's draw order.
                if(this.velocity.y > 0 && this.parentWave != null){
                    this.drawOrder = this.parentWave.drawOrder;
                }
            }else if(currentHP <= 0){
                if(isOnGround || !Utility.isEntityInsideRect(enemy, PolygonMap.paintRect) ){
                    setBlinkTimer();
                    if(fireBurn != null && fireBurn.isBurning){
                        fireBurn.end();
                    }
                }
            }
            EnemyUtils.checkForGroundAndApplyGravityAndRotateAccordingToGround(this, false);
            animation.skeletonAnimation.skeleton.setFlipX(facingDirection == -1);
            setAimTargetRotToHorizontal();
            animation.updateFrame();
            collision.update();
        }else{
            humanEntryType = HUMAN_ENTRY_TYPE_DEFAULT;
        }
    }

    /**
     * Starts the landing animation only once, since every landed frame calls this.
     */
    private void setJumpLoopEnd() {
        if(this.animation.currentState != jumpEnd_anim){
            animation.setState(jumpEnd_anim, false, 1);
        }
    }

    /**
     * Living enemies face the player, follow their path if they have one and, for humans, aim and
     * shoot. The parachute is released as soon as either the enemy or the parent's game object is
     * on the ground.
     */
    private void updateEnemyOnParachute() {
        if (currentHP > 0) {
            this.facePlayer();
            if (pathWay != null) {
                followPath();
            }
            if (isHuman) {
                updateHumanEnemyOnParachute();
            }
        }
        if (isOnGround || (this.parent.gameObject != null && this.parent.gameObject.isOnGround) ) {
            releaseParachute();
        }
        EnemyUtils.setOnGroundAndRotateAccordingToGround(enemy);
        this.animation.skeletonAnimation.skeleton.setFlipX(facingDirection == -1);
        animation.updateFrame();
        collision.update();
    }

    /**
     * Marks the parent's game object as grounded, breaks the parachute off, removes the parent's
     * children and returns the enemy to defaultState.
     */
    public void releaseParachute() {
        if(parent != null && parent.gameObject != null){
            parent.gameObject.isOnGround = true;
        }
        ((Parachute) parent).setAirBreak();
        breakFromParent();
        parent.removeAllChildren();
        setState(defaultState);
    }

    /**
     * With the target in coneRange, the shoot sequence starts and the aim target is clamped to the
     * shoot sector. Otherwise the aim returns to horizontal, and setLoopedStand makes the next
     * stand restart.
     */
    private void updateHumanEnemyOnParachute() {
        if (checkPlayerInRange()) {
            setShootStateParachute();

            if (enemy.aimRotateBone != null) {
                float to = enemy.getAngleToPlayerFromAimPoint();
                enemy.aimBoneTargetRotation_w = enemy.coneRange.clampShootAngle(to);
            }

        } else {
            enemy.setAimTargetRotToHorizontal();
            setLoopedStand = true;
        }
    }

    /**
     * Starts the three-part parachute shoot sequence unless one of its parts is already playing or
     * no start animation was set (ID 0).
     */
    private void setShootStateParachute() {
        if (!isShootAttackParachute()) {
            if (parachuteShoot_Start_anim != 0) {
                animation.setState(parachuteShoot_Start_anim, false, 1);
            }
        }
    }

    private boolean isShootAttackParachute() {
        return (animation.currentState == parachuteShoot_Start_anim || animation.currentState == parachuteShoot_Middle_anim || animation.currentState == parachuteShoot_End_anim);
    }

    /**
     * resetAnim restarts the idle with loop count -1, as the other stand states use; otherwise the
     * idle plays for standloop cycles, so its completion can start the next shoot sequence.
     */
    private void setStandStateParachute(boolean resetAnim) {
        if (resetAnim) {
            animation.setState(parachuteIdle_anim, false, -1);
        } else {
            animation.setState(parachuteIdle_anim, true, standloop);
        }
    }

    protected void setBlastState(int animationState) {
        animation.setState(animationState, false, 1);
        this.velocity.x = 0;
        this.velocity.y = 0;
    }

    /**
     * Leaves the wave first, because event 607 needs parentWave. It then creates the PLAYER_IN
     * effect on playerInBone and stops the enemy. removeIfOutOfScreenForALongTime skips enemies
     * with this effect, and onDestroy removes it.
     */
    protected void setPlayerInState(int animationState, int numOfLoops) {
        if (enemy.parentWave != null) {
            enemy.onExternalEvent(607, enemy);
            enemy.parentWave = null;
        }
        getInVFX = VFX.createVFX(VFX.PLAYER_IN, playerInBone.getWorldX(), playerInBone.getWorldY(), true, -1, 0f, 2f, false, 1, 1, 1, 1, playerInBone, this, false, false);
        animation.setState(animationState, false, numOfLoops);
        this.velocity.x = 0;
        this.velocity.y = 0;
    }

    /**
     * On a parachute, the bounds test here and the top edge in updateObjectBounds come from the
     * parent.
     */
    public boolean areObjectBoundsInsideRect(Rect rect) {
        if (parent.ID == 111) {
            return parent.areObjectBoundsInsideRect(rect);
        } else {
            return super.areObjectBoundsInsideRect(rect);
        }
    }

    public void updateObjectBounds() {
        super.updateObjectBounds();

        if (parent.ID == 111) {
            top = parent.top;
        }
    }

    public void shoot() {

    }

    public void updateBeforeCinematicTimeLineUpdate() {
        super.updateBeforeCinematicTimeLineUpdate();
        if (rootBone != null) {
            rootBone.setScaleX(this.getScaleX());
            rootBone.setScaleY(this.getScaleY());
        }
    }

    /**
     * A dead enemy with a blink timer is drawn only on some ticks, and the "+Ns" label is drawn
     * over the enemy.
     */
    public void paint(PolygonSpriteBatch ps, Point cameraPoint) {
        if (dieBlinkTimer != null) {
            paintBlinkableEnemy(ps, cameraPoint);
        } else {
            paintEnemy(ps, cameraPoint);
        }
        if (secondsToDraw != 0) {
            drawSecondsAdded(ps, cameraPoint);
        }

        if (coneRange != null) {
            if (Debug.showCollisionsAndPath) {

            }
        }

        drawBounds(ps, cameraPoint);
    }

    /**
     * Draws the label centered on secondsToDrawPos. Gains above 2 seconds use colour value 0 and
     * grow toward scale 1.8; others use 255 and 1.5. The scale eases from 0 by 0.4 of the
     * remaining gap per paint, so with a linear lerp it goes 0, 0.6, 0.96 toward 1.5. The y
     * position decreases by 0.2 each paint.
     */
    private void drawSecondsAdded(PolygonSpriteBatch ps, Point cameraPoint) {
        if (!secondsToDrawTimer.isActive()) return;
        float targetScale;
        int color;
        if (secondsToDraw > 2) {
            color = 0;
            targetScale = 1.8f;
        } else {
            color = 255;
            targetScale = 1.5f;
        }
        secondsToDrawCurrentScale = Utility.lerp(secondsToDrawCurrentScale, targetScale, .4f);

        String string = "+" + secondsToDrawStr + "s";
        float width = HUDManager.font.stringWidth(string);
        float height = HUDManager.font.stringHeight();
        secondsToDrawPos.y -= .2f;
        HUDManager.font.drawString(string, ps,
                (secondsToDrawPos.x - cameraPoint.x) - width * secondsToDrawCurrentScale / 2,
                (secondsToDrawPos.y - cameraPoint.y) - height * secondsToDrawCurrentScale / 2,
                color, 255, (color), 255, secondsToDrawCurrentScale);
    }

    /**
     * Debug drawing from the aim bone, one screen width long: the target angle with colour 255, 0,
     * 0, then the current angle.
     */
    private void drawLine(PolygonSpriteBatch ps, Point cameraPoint) {
        if (aimRotateBone == null) {
            return;
        }
        float x = position.x;
        float y = position.y;

        float angle = aimBoneTargetRotation_w;
        float far = GameManager.screenWidth;
        Bitmap.drawLineAtAnAngle(ps, aimRotateBone.getWorldX(), aimRotateBone.getWorldY(), angle, far, cameraPoint, 255, 0, 0);
        angle = aimBoneCurrentRotation_w;
        Bitmap.drawLineAtAnAngle(ps, aimRotateBone.getWorldX(), aimRotateBone.getWorldY(), angle, far, cameraPoint);
    }

    protected void paintDebug(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
        if (currentState != null) {
            entityProperiesDebug.addElement("state: " + currentState);
        }
    }

    /**
     * A dead enemy is drawn only when the blink timer's tick count is a multiple of 4 (ticks 0, 4,
     * 8 and so on), which makes it flicker; a living one is always drawn.
     */
    private void paintBlinkableEnemy(PolygonSpriteBatch ps, Point cameraPoint) {
        if (currentHP <= 0 && dieBlinkTimer.getNoOfTicks() % 4 == 0) {
            paintEnemy(ps, cameraPoint);
        } else if (currentHP > 0) {
            paintEnemy(ps, cameraPoint);
        }
    }

    /**
     * Tests both sides of losCone, so the enemy's facing does not matter.
     */
    public boolean isPlayerInLineOfSight() {
        return (losCone.isInsideRange(enemy.targettingPlayer.position.x, enemy.targettingPlayer.position.y, false) || losCone.isInsideRange(enemy.targettingPlayer.position.x, enemy.targettingPlayer.position.y, true));
    }

    /**
     * Leaves the direction unchanged when there is no target or the target is dying; a player at
     * the same x turns the enemy left.
     */
    public void facePlayer() {
        if (enemy.targettingPlayer != null && !enemy.targettingPlayer.isInDieState()) {
            if (enemy.targettingPlayer.position.x > position.x) {
                movingDirection = 1;
                facingDirection = 1;
            } else {
                movingDirection = -1;
                facingDirection = -1;
            }
        }
    }

    /**
     * A player at exactly the same x counts as faced only when the enemy faces left.
     */
    public boolean isFacingPlayer() {
        return (enemy.targettingPlayer != null &&
                ((enemy.targettingPlayer.position.x > position.x && facingDirection == 1) || (enemy.targettingPlayer.position.x <= position.x && facingDirection == -1)));
    }

    /**
     * Changes only movingDirection, so the enemy can move toward the player while still facing the
     * other way; it does nothing while every player is dying.
     */
    public void facePlayerOnlyMoving() {
        if (enemy.targettingPlayer.isInDieState()) return;
        if(ViewGameplay.playerQuery.allInDieState()) return;
        if (enemy.targettingPlayer.position.x > position.x) {
            movingDirection = 1;
        } else {
            movingDirection = -1;
        }
    }

    public void onDieStateEnter() {
    }

    public boolean isPlayerAlive() {
        return !enemy.targettingPlayer.isInDieState();
    }

    /**
     * Uses the mirrored side of coneRange when the enemy faces left.
     */
    public boolean checkPlayerInRange() {
        return coneRange.isInsideRange(enemy.targettingPlayer.position.x, enemy.targettingPlayer.position.y, facingDirection == 1 ? false : true);
    }

    public void lerpAimBoneRotatonToZero() {
        setAimTargetRotToHorizontal();
    }

    /**
     * For an animation 200 high, the player counts as near when within 100 vertically.
     */
    public boolean isPlayerNearVertically() {
        return Math.abs(enemy.targettingPlayer.position.y - position.y) < animation.getHeight() / 2;
    }

    /**
     * Picks the die state from the entity that dealt the killing damage.
     * Human enemies on a parachute or with a jetpack / swimming get their own
     * die states.
     */
    public void setDieStateAsPerBulletType(Entity entity, float takenDamage) {
        if (!isEnemyInDie()) {
            if (isHuman) {
                if (parent.ID == 111) {
                    ((Parachute) parent).setAirBreak();
                    breakFromParent();
                    hadParachute = true;
                    // Parachute deaths: shock damage gives state 13, killers with ID 123 or 425
                    // give 12, a dieState missing from stateDirectory gives 11, and otherwise
                    // dieState is used. The enemy is thrown opposite to its facing at (8, -10), so
                    // facing right gives velocity (-8, -10).
                    if (entity != null && entity.doesShockDamage) {
                        setState(13);
                    } else if (entity != null && (entity.ID == 123 || entity.ID == 425)) {
                        setState(12);
                    } else if (stateDirectory.get(dieState) == null) {
                        setState(11);
                    } else {
                        setState(dieState);
                    }
                    velocity.x = HUMAN_DIE_VELOCITY_X_ON_PARACHUTE * facingDirection * -1;
                    velocity.y = -HUMAN_DIE_VELOCITY_Y_ON_PARACHUTE;
                    currentHP = 0;
                } else if (isJetpackOrSwimming && ID != 94) {
                    if (dieState == 6) {
                        if (entity != null && entity.doesShockDamage) {
                            setState(13);
                        } else {
                            setState(6);
                        }
                    } else {
                        if (entity != null && entity.doesShockDamage) {
                            setState(13);
                        } else {
                            setState(132);
                        }
                    }

                } else {
                    setDieState(entity, takenDamage);
                }
            } else {
                // Non-humans use dieState whatever the killer was.
                setState(dieState);
            }
        }
    }

    /**
     * Maps the killer to a state. No killer gives 11 with a throw along movingDirection, and shock
     * damage gives 13. IDs 123, 425, 120 and 112 give 12, and ID 109 gives 37 with a blood
     * splatter when on the ground. Anything else gives 11 with a throw in the killer's x
     * direction.
     */
    private void setDieState(Entity entity, float takenDamage) {
        if(entity == null){
            setState(11);
            setVelocityNormalDie();
            return;
        }
        if (entity.doesShockDamage) {
            setState(13);
        } else if (entity.ID == 123 || entity.ID == 425
                || entity.ID == 120 || entity.ID == 112) {
            setState(12);
        } else if (entity.ID == 109) {
            if (isHuman && isOnGround) {
                BloodSplatter.generate(position.x, position.y, this.drawOrder - 2);
            }
            setState(37);
        } else {
            setState(11);
            setVelocityNormalDie(entity);
        }

    }

    private boolean isAttachedToParachute() {
        return parent != null && parent.ID == 111;
    }

    /**
     * Humans only: throws the body along movingDirection at (5, -8) and marks it as airborne.
     */
    private void setVelocityNormalDie() {
        if (isHuman) {
            velocity.x = HUMAN_DIE_VELOCITY_X_NORMAL * movingDirection;
            velocity.y = -HUMAN_DIE_VELOCITY_Y_NORMAL;
            this.enemy.isOnGround = false;
        }
    }

    /**
     * The direction comes from the killer's x velocity, so a bullet with velocity.x of -3, or of
     * 0, gives (-5, -8).
     */
    private void setVelocityNormalDie(Entity entity) {
        if(isHuman) {
            float dir = entity.velocity.x > 0 ? 1 : -1;
            velocity.x = HUMAN_DIE_VELOCITY_X_NORMAL * dir;
            velocity.y = -HUMAN_DIE_VELOCITY_Y_NORMAL;
            this.enemy.isOnGround = false;
        }
    }

    /**
     * Points dieVelocity.x away from the targetting player: 4 becomes -4 when the player is to the
     * right and stays 4 otherwise. dieVelocity must already be set.
     */
    public void setDieState(int dieState) {
        dieVelocity.x = Math.abs(dieVelocity.x);
        if (enemy.targettingPlayer.position.x > position.x) {
            dieVelocity.x = -dieVelocity.x;
        }
        setState(dieState);
    }

    /**
     * Jetpack or swimming enemies enter state 3 when hurtState is 3 and state 128 otherwise; all
     * others enter state 9.
     */
    public void setHurtState() {
        if (isJetpackOrSwimming) {
            if (hurtState == 3) {
                setState(3);
            } else {
                setState(128);
            }
        } else {
            setState(9);
        }
    }

    /**
     * A result of 1, 2 or 3 picks the matching hurt animation; any other result falls back to
     * hurt1_anim.
     */
    private int getRandomHurtState() {
        int hurt = PlatformService.nextInt(1, 4);
        switch (hurt) {
            case 1:
                return hurt1_anim;
            case 2:
                return hurt2_anim;
            case 3:
                return hurt3_anim;
        }
        return hurt1_anim;
    }

    public boolean isEnemyInHurt() {
        return (animation.currentState == hurt1_anim || animation.currentState == hurt2_anim || animation.currentState == hurt3_anim);
    }

    public boolean isEnemyInDie() {
        return (animation.currentState == dieFire_anim || animation.currentState == dieKnockBack_anim || animation.currentState == dieShock_anim
                || animation.currentState == dieShock_jet || animation.currentState == dieShock2_anim || animation.currentState == dieShock3_anim
                || animation.currentState == parachuteDie_Shock || animation.currentState == dieFireRun_anim || animation.currentState == dieNormal_anim
                || animation.currentState == parachuteDie_Brutal || animation.currentState == dieBrutal_anim || animation.currentState == dieSlow_anim);
    }

    /**
     * Jetpack enemies (hadJet) are removed at once. When blinking is enabled, an existing inactive
     * dieBlinkTimer is started; when it is disabled, the enemy is removed.
     */
    public void setBlinkTimer() {
        if (hadJet) {
            setRemove(true);
        } else if (shouldBlink) {
            if (dieBlinkTimer != null && !dieBlinkTimer.isActive()) {
                dieBlinkTimer.activate();
            }
        } else {
            setRemove(true);
        }
    }

    public void setRootBone() {
        if (animation != null && this.animation.skeletonAnimation != null) {
            rootBone = this.animation.skeletonAnimation.skeleton.getRootBone();
        }
    }

    /**
     * pathWay.update returns the new velocity, which is scaled by movementSpeed and deltaTime.
     * Velocity (1, 0), speed 4 and deltaTime 0.5 move the enemy 2 along x.
     */
    public void followPath() {
        velocity = pathWay.update(position, velocity, movementSpeed, pathType);
        position.x += velocity.x * movementSpeed * deltaTime;
        position.y += velocity.y * movementSpeed * deltaTime;
        if (applyRotation) {
            applyRotationOnPath();
        }
    }

    /**
     * Eases rotation 15 percent of the way toward the direction of motion on each call, then wraps
     * it.
     */
    protected void applyRotationOnPath() {
        float to = (-Utility.getInverseTan(velocity.x, velocity.y)) - 90;
        rotation = Utility.lerpAngle(rotation, to, .15f);
        rotation = Utility.wrapAngle(rotation);
    }

    /**
     * Returns at once for dead enemies, so the death work below runs only on the hit that brings
     * HP to zero or below.
     */
    public final void takeDamage(Entity entity, float takenDamage) {

        if (currentHP <= 0) return;
        takeDamageEnemy(entity, takenDamage);
        if (currentHP <= 0) {
            stopSpineSounds();
            if(removeFromWaveOnDie){
                disconnectFromWave();
            }
            // Non-rideable non-human corpses move to the ignoreCollisions layer; rideable ones
            // keep colliding, so onCollision can still offer them as a ride.
            if (!canPlayerRide && !isHuman) {
                collision.setCollisionLayer("ignoreCollisions");
            }

            if (entity != null && (entity.isBullet || entity.ID == Constants.ID_PLAYER) && entity.ID == Constants.ID_PLAYER) {
                AchievementsStorageClass.incrementMeleeKills();
            }
            ScoreManager.onEnemyDie(this, entity);

            // In game mode 1009, each kill takes seconds off the timer and shows them as a label;
            // 2 seconds show as "+2.0s".
            if (LevelInfo.currentGameMode != null && LevelInfo.currentGameMode.id == 1009) {
                float seconds = getSecondsToAdd(entity);
                ScoreManager.decreaseTimeFromTimer(seconds);

                if(seconds != 0) {
                    secondsToDraw = seconds;
                    secondsToDrawStr = String.format("%.1f", secondsToDraw);
                    secondsToDrawPos.x = position.x;
                    secondsToDrawPos.y = top - 0;
                    secondsToDrawCurrentScale = 0;
                    secondsToDrawTimer.activate();
                }
            }
            if (powerUpTimer != null) {
                powerUpTimer.deactivate();
            }

        } else if (!isHuman) {
            // Living non-humans shake on every hit.
            checkForShakeHurt(entity);
        }
        // HP switches are checked from the front of the list and removed once activated, so each
        // fires at most once. With [80, 40], HP 60 activates the 80 switch and stops there; a
        // later drop to 30 activates the 40 switch.
        if (hpValuesToActivateSwitch != null) {
            Iterator<Float> floatIterator = hpValuesToActivateSwitch.getIterator();
            while (floatIterator.moveNext()) {
                Float next = floatIterator.currentElement();
                if (currentHP <= next) {
                    hpSwitchesToActivate.get(next).activate();
                    floatIterator.removeCurrentElement();
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Clearing parentWave afterwards keeps onDestroy from sending 607 a second time.
     */
    private void disconnectFromWave() {
        if(parentWave != null) {
            parentWave.onExternalEvent(607, this.parentWave);
            parentWave = null;
        }
    }

    /**
     * Seconds are maxHP times timeConversionMultiplier, so maxHP 40 and 0.05 give 2. Only killers
     * with ID 337, 115 or 312 get a floor: 5 for bosses and semi-bosses, 0.5 for humans and 1 for
     * others. With a multiplier of 0, such a kill of a human still gives 0.5.
     */
    private float getSecondsToAdd(Entity entity) {
        float seconds = maxHP * timeConversionMultiplier;
        int EntityID = entity != null ? entity.ID: 0;
        if (entity != null && (EntityID == 337 || EntityID == 115 || EntityID == 312)) {
            if(Constants.isBoss(this.ID) || Constants.isSemiBoss(this.ID)) {
                if (seconds < 5) seconds = 5;
            }else if(isHuman){
                if (seconds < 0.5f) seconds = 0.5f;
            }else {
                if (seconds < 1) seconds = 1;
            }
        }
        return seconds;
    }

    /**
     * Damage from a collision polygon, meant for humans only. It is ignored in states 13, 11 and
     * 37, and a shock collider also forces state 13 after the damage.
     */
    public final void takeDamageFromCollider(CollisionPoly collisionPoly, float takenDamage) {
        if (!isHuman) {
            GameError.throwError("takeDamageFromCollider should only be called for human Enemies !!!");
        }
        if (currentState.ID != 13 && currentState.ID != 11 && currentState.ID != 37) {
            takeDamage(null, collisionPoly.damage);
            if (collisionPoly.doesShockDamage) {
                setState(13);
            }
        }
    }

    /**
     * Shielded when attackState is 18, when defaultState is 19 or 21, or while shield HP remains
     * (see isWithOutShield).
     */
    private boolean isShield() {
        return attackState == 18 || defaultState == 19 || defaultState == 21 || checkShiedKnife();
    }

    private boolean checkShiedKnife() {
        return !isWithOutShield();
    }

    /**
     * With maxHP 100 and maxHPShield 30, the shield holds while HP is above 70. With maxHPShield
     * 0, this is true at any HP up to maxHP.
     */
    public boolean isWithOutShield() {
        return this.enemy.currentHP <= this.enemy.maxHP - this.enemy.maxHPShield;
    }

    /**
     * In state 20 the enemy ignores all damage. A hit removes takenDamage times
     * damageTakenMultiplier, so 10 at 1.5 removes 15. For humans, certain killer IDs and super
     * heavy gun bullets first raise the damage to 999.
     */
    public void takeDamageEnemy(Entity entity, float takenDamage) {
        if (currentState != null && currentState.ID == 20) {
            return;
        }
        if (isHuman && entity != null) {
            if (entity.ID == 123 || entity.ID == 109 || entity.ID == 120 || entity.ID == 112 || isFromSuperHeavyGun(entity)) {
                takenDamage = 999;
            }
        }
        currentHP -= (takenDamage * damageTakenMultiplier);
        if (currentHP > 0) {
            if (isHuman) {
                if (entity != null) {
                    // Shielded humans bleed only while the player is in a knife attack; other
                    // bullets play the shield touch animation instead.
                    if (isShield()) {
                        if (enemy.targettingPlayer.isKnifeAttackAnimation()) {
                            playBloodEffect(entity);
                        } else {
                            if (entity.isBullet) {
                                playShieldBulletTouch();
                            }
                        }
                    } else {
                        playBloodEffect(entity);
                    }
                }
            } else {
                setTintColor(entity);
            }
        } else if (currentHP <= 0) {
            // With setBlastOnDie, the enemy is removed with a blast effect and no die state is
            // chosen.
            if (setBlastOnDie) {
                playVFXAndRemoveOnDie();
            } else {
                if (isHuman && entity != null) {
                    playBloodEffect(entity);
                }
                setDieStateAsPerBulletType(entity, takenDamage * damageTakenMultiplier);
            }
        }
    }


    /**
     * Immune enemies never shake; ID 109 and super heavy gun hits use the big shake animation.
     */
    public void checkForShakeHurt(Entity entity) {
        if(isImmune) return;
        if (entity != null && (entity.ID == 109 || isFromSuperHeavyGun(entity))) {
            startShakeHurt(entity, Constants.ANIM_SHAKE_HURT_BIG);
        } else {
            startShakeHurt(entity);
        }
    }

    private boolean isFromSuperHeavyGun(Entity entity) {
        return entity != null && entity.bullet != null && entity.bullet.gunType == 5;
    }

    /**
     * The enemy is always removed; the blast effect is created only when it is inside
     * PolygonMap.paintRect.
     */
    public void playVFXAndRemoveOnDie() {
        setRemove(true);

        if(Utility.isEntityInsideRect(this, PolygonMap.paintRect)) {
            VFXData.createVFX(blastOnDieVFXData, position.x, position.y, false, 1, 0, 1, false, this, false, null);
        }
    }

    /**
     * Stops the enemy and plays the shield touch once; animationStateComplete returns it to
     * defaultState when that animation completes.
     */
    private void playShieldBulletTouch() {
        velocity.x = 0;
        animation.setState(shieldBulletTouch_anim, true, 1);
    }

    /**
     * No blood for ID 351 or for shock damage. The effect spawns at the bullet's impact point (or
     * the entity's position for non-bullets), scaled to 0.8 of the enemy's X scale. Its emission
     * angle is 180 when the entity's rotation is 0, and 0 otherwise.
     */
    private void playBloodEffect(Entity entity) {

        if (entity.ID == 351 || entity.doesShockDamage) {
            return;
        }
        float bulletDir = entity.rotation;
        float bloodEmitAngle = 0;
        boolean flip = false;
        if (bulletDir == 270 || bulletDir == 90) {
            bulletDir = entity.rotation;
        }

        bulletDir = entity.rotation;
        if (bulletDir == 0)
            flip = true;

        Point position = entity.position;
        if (entity.isBullet) {
            position = entity.bullet.getImpactVFXPos();
        }

        Entity p = VFXData.createVFX(getBloodVFX(humanWeightType), position.x, position.y, false, 1, 0, .8f * getScaleX(), false, this, false, null);
        if (p != null) {
            ((ParticleFX) p).animation.timelineFXAnimation.setEmissionAngle((flip) ? 180 : bloodEmitAngle);
        }
        if(entity.isBullet) {
            entity.bullet.onPlayedBloodEffect();
        }
    }

    /**
     * Falls back to the small-guy blood when humanWeightType is none of the three types.
     */
    private VFXData getBloodVFX(int humanWeightType) {
        switch (humanWeightType){
            case HUMAN_FAT:
                return bloodFatGuy;
            case HUMAN_BIG:
                return bloodBigGuy;
            case HUMAN_SMALL:
                return bloodSmallGuy;
        }
        return bloodSmallGuy;
    }

    /**
     * Fat guys play one of three jump sounds, and big guys one of two.
     */
    private void playRandomJumpSound() {
        switch (humanWeightType) {
            case HUMAN_FAT:
                switch (PlatformService.nextInt(3)) {
                    case 0:
                        SoundManager.play(373, 1, false);
                        break;
                    case 1:
                        SoundManager.play(374, 1, false);
                        break;
                    case 2:
                        SoundManager.play(375, 1, false);
                        break;
                }
                break;
            case HUMAN_BIG:
                switch (PlatformService.nextInt(2)) {
                    case 0:
                        SoundManager.play(371, 1, false);
                        break;
                    case 1:
                        SoundManager.play(372, 1, false);
                        break;
                }
                break;

            case HUMAN_SMALL:
                PlatformService.nextInt(3);
                break;
        }
    }

    /**
     * Builds coneRange and the die effects. A Spine skeleton is needed, because
     * readDieBlastAndFireBurn reads its bones.
     */
    public void initialiseCommonVariablesAfterCreationOFEnemy(ConfigrationAttributes configrationAttributes) {

        readRandomSpawnAttribute(configrationAttributes);

        // The rangeAngle attribute is half of the cone: the default is half of 90, giving "45.0",
        // and rangeAngle becomes twice the parsed value. rangeShootAngle is a full angle. So
        // rangeAngle 30 gives a cone from +30 to -30 and, unless the config or an attribute says
        // otherwise, a shoot sector of 60 split into +30 and -30.
        String defaultValue = "" + rangeAngle/2f;
        rangeAngle = 2 * Float.parseFloat(entityMapInfo.attributes.get("rangeAngle", defaultValue));
        float rCOffset = Float.parseFloat(entityMapInfo.attributes.get("rangeCenterOffset", configrationAttributes.rangeCenterOffset + ""));
        String rangeShootDefault = configrationAttributes.config.get("rangeShootAngle", String.valueOf(rangeAngle));
        float rSAngle = Float.parseFloat(entityMapInfo.attributes.get("rangeShootAngle", rangeShootDefault));

        coneRange = new Range(range, this.rangeAngle / 2f, -this.rangeAngle / 2f, this, rCOffset, rSAngle / 2f, -rSAngle / 2f);
        setRootBone();

        readDieBlastAndFireBurn(configrationAttributes);
        if(isHuman) fallAnim = Constants.HUMAN_JUMP.FALL;
        // Swimming enemies get no jump mixing.
        if(!(((Enemy) enemy).name.toLowerCase().contains("swimming"))) {
            setJumpStateMixing();
        }

        // Rideable enemies look up a launcherExplosion bone.
        if (canPlayerRide) {
            explosionBone = animation.skeletonAnimation.skeleton.findBone("launcherExplosion");
        }
        timeConversionMultiplier = Float.parseFloat(entityMapInfo.attributes.get("timeConversionMultiplier", "0"));
        keepRunning = Boolean.parseBoolean(entityMapInfo.attributes.get("keepRunning", "false"));
        generateDebris();
    }


    /**
     * Sets 0.2 second blends between landing, standing, running and falling, after making sure a
     * skeleton without rollJumpStart uses the plain jump animations.
     */
    private void setJumpStateMixing() {
        if (isHuman) {
            if (animation.skeletonAnimation.skeleton.getData().findAnimation("rollJumpStart") == null) {
                setJumpEntryStates();
            }
            setMixingTimeHuman(jumpEnd_anim, normalStand_anim, 0.2f);
            setMixingTimeHuman(jumpEnd_anim, normalRun_anim, 0.2f);
            setMixingTimeHuman(normalStand_anim, normalRun_anim, 0.2f);
            setMixingTimeHuman(normalRun_anim, normalStand_anim, 0.2f);
            setMixingTimeHuman(fallAnim, normalRun_anim, 0.2f);
            setMixingTimeHuman(normalRun_anim, fallAnim, 0.2f);
        }
    }

    /**
     * Parachute spawns are never random. The order of priority is random, then spawnLeft, then
     * spawnRight, so spawnLeft and spawnRight both true give LEFT.
     */
    private void readRandomSpawnAttribute(ConfigrationAttributes configrationAttributes) {
        boolean isRandSpawn = Boolean.parseBoolean(entityMapInfo.attributes.get("isRandomSpawn", "" + configrationAttributes.isRandomSpawn));
        isRandSpawn = !Boolean.parseBoolean(entityMapInfo.attributes.get("spawnWithParachute", "false")) && isRandSpawn;
        if (isRandSpawn) {
            spawnType = -1;
        } else if (Boolean.parseBoolean(entityMapInfo.attributes.get("spawnLeft", "false"))) {
            spawnType = 1;
        } else if (Boolean.parseBoolean(entityMapInfo.attributes.get("spawnRight", "false"))) {
            spawnType = 2;
        } else {
            spawnType = 0;
        }
    }


    /**
     * With particleEffectBlasts true, blast names are passed as strings; otherwise they are passed
     * as hash codes. Random blasts default to smallBlast and inAirExplosionBIG, and the start
     * delay is 0.2 seconds when dieBlastTime is 0. The big blast defaults to an empty name or to
     * VFX.SMALL_BLAST. Non-humans also get a FireBurn over the same bones.
     */
    private void readDieBlastAndFireBurn(ConfigrationAttributes configrationAttributes) {
        Array<Bone> bones = this.animation.skeletonAnimation.skeleton.getBones();
        if (configrationAttributes != null) {
            String res;
            if ((res = configrationAttributes.config.get("particleEffectBlasts", "false")) != null && res.equals("true")) {
                String[] randomBlasts = (configrationAttributes.randomBlasts != null) ? configrationAttributes.randomBlasts.split(",") : new String[]{"smallBlast", "inAirExplosionBIG"};
                String bigBlast = (configrationAttributes.bigBlast != null) ? configrationAttributes.bigBlast : "";
                float startDelay = (configrationAttributes.dieBlastTime != 0) ? configrationAttributes.dieBlastTime : 0.2f;
                dieExplosions = new DieExplosions(this, new int[0], 0, startDelay, bones, randomBlasts, bigBlast);
            } else {
                String[] randomBlasts = (configrationAttributes.randomBlasts != null) ? configrationAttributes.randomBlasts.split(",") : new String[]{"smallBlast", "inAirExplosionBIG"};
                int[] randomBlastsHashed = new int[randomBlasts.length];
                for (int i = 0; i < randomBlastsHashed.length; i++) {
                    randomBlastsHashed[i] = PlatformService.getHashCode(randomBlasts[i]);
                }
                int bigBlast = (configrationAttributes.bigBlast != null) ? PlatformService.getHashCode(configrationAttributes.bigBlast) : VFX.SMALL_BLAST;
                float startDelay = (configrationAttributes.dieBlastTime != 0) ? configrationAttributes.dieBlastTime : 0.2f;
                dieExplosions = new DieExplosions(this, randomBlastsHashed, bigBlast, startDelay, bones);
            }
        }
        if (!isHuman) {
            fireBurn = new FireBurn(this, bones);
        }

        dieFormationBlasts = generateFormationBlast();
    }

    /**
     * Returns null when the skeleton has no bone named formation, which leaves formation blasts
     * off for this enemy.
     */
    private FormationBlasts generateFormationBlast() {
        Bone formationBone = animation.skeletonAnimation.skeleton.findBone("formation");
        if(formationBone == null)return null;
        return new FormationBlasts(formationBone, BitmapCacher.formationBlastsRes, this);
    }


    public void startShakeHurt(Entity entity) {
        startShakeHurt(entity, Constants.ANIM_SHAKE_HURT);
    }

    /**
     * Shakes the enemy bone closest to the hit, or the root bone for a null entity or no shake
     * bones. A shake already running first puts its bone back at its start position, so offsets do
     * not stack. The new bone's start position is then saved, and the shake animation plays once.
     */
    public void startShakeHurt(Entity entity, int shakeHurt) {
        if (entity != null && entity.isBullet) {
            hurtShakeRotation = entity.rotation + 180;
        } else {
            hurtShakeRotation = 0;
        }
        Bone closestShakeBone = findClosestShakeBone(entity, shakeHurtBonesOnEnemySkeleton);
        if (shakingOnHurt && currentBoneToShake != null) {
            currentBoneToShake.setX(boneToShakeStartX);
            currentBoneToShake.setY(boneToShakeStartY);
        }
        currentBoneToShake = closestShakeBone;
        boneToShakeStartX = closestShakeBone.getX();
        boneToShakeStartY = closestShakeBone.getY();
        shakeHurtSpineSkeleton.setAnimation(shakeHurt, 1);

        shakingOnHurt = true;
    }

    /**
     * Shows the impact attachment on the slot whose bone is nearest the bullet, for one frame. The
     * parent check excludes the root bone that findClosestShakeBone returns for a null bullet.
     */
    private void setSlotImpactAttachment(Entity bullet) {
        if (impactSlotBones == null) return;
        slotImpactAttachmentTimer.activate();
        Bone closestShakeBone = findClosestShakeBone(bullet, impactSlotBones);
        if (closestShakeBone.getParent() != null) {
            Slot slot = boneIndexAndSlotTable.get(closestShakeBone.getData().getIndex());
            if (slot != null) {
                slot.setAttachment(slotIndexAndAttachmentTable.get(slot.getData().getIndex()));
            }
        }
    }

    /**
     * Clears every impact slot, so only one impact attachment shows at a time.
     */
    private void setSlotImpactAttachmentNull() {
        if (boneIndexAndSlotTable != null) {
            Iterator<Integer> slotIterator = boneIndexAndSlotTable.getIterator();
            while (slotIterator.moveNext()) {
                Integer boneIndex = slotIterator.currentElement();
                Slot slot = boneIndexAndSlotTable.get(boneIndex);
                if (slot != null) {
                    slot.setAttachment(null);
                }
            }
        }
    }

    /**
     * A linear search by world distance from the entity's position. Returns the root bone when
     * either argument is null, and null for an empty list.
     */
    private Bone findClosestShakeBone(Entity bullet, ArrayList<Bone> boneList) {
        if (bullet == null || boneList == null) {
            return this.animation.skeletonAnimation.skeleton.getRootBone();
        }
        Point point = bullet.position;
        float nearestDist = Integer.MAX_VALUE, x = point.x, y = point.y;
        Bone nearestBone = null;

        Iterator<Bone> iterator = boneList.getIterator();
        Bone shakeHurtBone;
        while (iterator.moveNext()) {
            shakeHurtBone = iterator.currentElement();
            float distance = Utility.getDistanceBetweenTwoPoints(x, y, shakeHurtBone.getWorldX(), shakeHurtBone.getWorldY());
            if (distance < nearestDist) {
                nearestBone = shakeHurtBone;
                nearestDist = distance;
            }
        }
        return nearestBone;
    }

    /**
     * Parachute riders use their own sequence. Otherwise a shake animation restores the shaken
     * bone, and the jump start chains into the loop. The landing ends the entry: stand, stop,
     * DEFAULT entry type and horizontal aim. Other completions outside an entry go to
     * enemyAnimationStateCompleted.
     */
    public void animationStateComplete(int animation) {
        if (parent.ID == 111) {
            enemyAnimationCompleteOnParachute(animation);
        } else {
            if (animation == Constants.ANIM_SHAKE_HURT || animation == Constants.ANIM_SHAKE_HURT_BIG) {
                shakingOnHurt = false;
                if (currentBoneToShake != null) {
                    currentBoneToShake.setX(boneToShakeStartX);
                    currentBoneToShake.setY(boneToShakeStartY);
                }
            } else {
                if (animation == jumpStart_anim) {
                    setJumpLoop();
                } else if (animation == jumpEnd_anim) {
                    this.animation.setState(normalStand_anim, false, -1);
                    velocity.x = 0;
                    humanEntryType = HUMAN_ENTRY_TYPE_DEFAULT;
                    enemy.setAimTargetRotToHorizontal();
                } else if (!isJumpAnimation()) {
                    enemyAnimationStateCompleted(animation);
                }
            }
        }
        // These two checks run for every completion, on a parachute or not.
        if(animation == dieNormal_anim && setBlastOnDie){
            setBlastOnDie = false;
        }
        if(animation == shieldBulletTouch_anim){
            setState(defaultState);
        }
    }

    private void setJumpLoop() {
        this.animation.setState(jumpLoop_anim, false, -1);
    }

    /**
     * True during a jump or roll entry; it turns false once the landing completes or a die state
     * ends the entry.
     */
    private boolean isJumpAnimation() {
        return humanEntryType == HUMAN_ENTRY_TYPE_JUMP || humanEntryType == HUMAN_ENTRY_TYPE_ROLL;
    }

    private boolean isJumpAnimation(Enemy e) {
        return e.humanEntryType == HUMAN_ENTRY_TYPE_JUMP || e.humanEntryType == HUMAN_ENTRY_TYPE_ROLL;
    }

    public void enemyAnimationStateCompleted(int animation) {
    }

    /**
     * Dead riders start blinking. Otherwise start leads to middle (played for attackloop cycles),
     * middle to end, and end to stand. Finishing the idle restarts the shoot sequence, and a
     * completion while a hurt animation plays returns to stand.
     */
    private void enemyAnimationCompleteOnParachute(int animation) {
        if (currentHP <= 0) {
            setBlinkTimer();
        } else if (animation == parachuteShoot_Start_anim) {
            this.animation.setState(parachuteShoot_Middle_anim, false, attackloop);
        } else if (animation == parachuteShoot_Middle_anim) {
            this.animation.setState(parachuteShoot_End_anim, false, 1);
        } else if (animation == parachuteShoot_End_anim) {
            setStandStateOnCompleteparachuteStates();
        }

        if (animation == parachuteIdle_anim) {
            setShootStateParachute();
        } else if (isEnemyInHurt()) {
            setStandStateOnCompleteparachuteStates();
        }
    }

    /**
     * Consumes setLoopedStand, so only the first stand after it is set restarts the idle.
     */
    private void setStandStateOnCompleteparachuteStates() {
        if (setLoopedStand) {
            setLoopedStand = false;
            setStandStateParachute(true);
        } else {
            setStandStateParachute(false);
        }
    }

    /**
     * Event 404 explodes coins and nothing else. Events 40, 50, 60, 70, 191 and 222 act only once
     * HP is zero or below; 44, 55 and 81 act at any HP. Parachute riders shoot on event 10, and
     * every event except 404 then reaches enemyAnimationEvent.
     */
    @Override
    public void animationEvent(int event, float trackTime,String animationName) {
        if (event == 404) {
            Coin.Explode(this.position);
            return;
        }
        if (currentHP <= 0) {
            switch (event) {
                // Sends event 12 to each enemy on screen, and onExternalEvent handles 12 by
                // dealing 9999 damage.
                case 40:
                    ArrayList<GameObject> enemyList = PolygonMap.getInstance().getEnemiesInScreen();
                    for (int i = 0; i < enemyList.size(); i++) {
                        enemyList.elementAt(i).onExternalEvent(12, this);
                    }
                    break;
                case 60:
                    dieExplosions.startRandomBlast();
                    break;

                case 70:
                    if (Utility.isEntityInsideRect(this, PolygonMap.paintRect)) {
                        dieExplosions.endRandomBlast();
                        dieExplosions.bigBlast();
                    }
                    break;

                // Bullets in the update rect receive event 611, and enemies on screen receive 618,
                // which kills those whose spawner is this enemy.
                case 50:
                    bulletsInUpdateRect.removeAllElements();
                    bulletsInUpdateRect = PolygonMap.getInstance().getBulletsInUpdateRect();
                    for (int i = 0; i < bulletsInUpdateRect.size(); i++) {
                        bulletsInUpdateRect.elementAt(i).onExternalEvent(611, this);
                    }
                    ArrayList<GameObject> enemies = PolygonMap.getInstance().getEnemiesInScreen();
                    for (int i = 0; i < enemies.size(); i++) {
                        enemies.elementAt(i).onExternalEvent(618, this);
                    }
                    break;
                // Blood effect at this x and at the camera center y plus a random offset below
                // 100, with draw order 200.
                case 191:
                    Entity vfx = VFXData.createVFX(VFXData.getVFX(PlatformService.getHashCode("fatGuyBlood"), 1), position.x, CameraController.getCameraCenterY() + PlatformService.nextInt(100), false, 1, 0, 4, false,this, false, null);
                    if(vfx != null){
                        vfx.drawOrder = 200;
                    }
                    break;
                case 222:
                    spawnDebris(animationName);
                    break;
            }


        }
        switch (event) {
            case 44:
                if(isHuman)playRandomJumpSound();
                break;
            case 55:
                if(playerDanceOnDie){
                    enemy.targettingPlayer.onExternalEvent(612, this);
                    playerDanceOnDie = false;
                }
                break;
            case 81:
                if(dieFormationBlasts != null) {
                    dieFormationBlasts.begin(animationName);
                }
                break;
        }
        if(parent.ID == 111) {
            enemyAnimationEventOnParachute(event);
        }
        enemyAnimationEvent(event, trackTime,animationName);
    }

    public void enemyAnimationEvent(int event, float trackTime,String animationName) {
    }

    private void enemyAnimationEventOnParachute(int event) {
        switch (event) {
            case 10:
                shoot();
                break;
        }
    }

    /**
     * Picks a random attack from attackPool when one exists, otherwise attackState.
     */
    public void setStateAttack() {
        if (attackPool != null) {
            setState(attackPool.getRandomElement());
        } else {
            setState(enemy.attackState);
        }
    }

    /**
     * 12 and 618 kill through takeDamage with 9999, 618 only when sent by this enemy's spawner.
     * 607 and 606 are forwarded to parentWave, which must be set, and 613 applies the hit tint.
     */
    public void onExternalEvent(int taskType, Entity entityFrom) {
        super.onExternalEvent(taskType, entityFrom);
        switch (taskType) {
            case 618:
                if (spawner != null && entityFrom.UID == spawner.UID) {
                    takeDamage(null, 9999);
                }
                break;
            case 12:
                takeDamage(null, 9999);
                break;

            case 607:
                parentWave.onExternalEvent(607, parentWave);
                break;

            case 606:
                parentWave.onExternalEvent(606, parentWave);
                break;

            case 613:
                setTintColor(entityFrom);
                break;

        }
    }

    /**
     * Shakes the camera only for enemies that had the shakeCamera attribute.
     */
    public void shakeCamera() {
        if (shakeCamera) {
            CameraController.shakeTranslateCamera(3000, 10, 50);
        }
    }

    private void setChildOnTopOfParent() {
        this.position.y = parent.top - this.collision.getHeight() / 2;
        if (parent.gameObject.collision != null) {
            this.position.x = parent.gameObject.collision.getTop();
        }
        if (isJumpAnimation()) {
            this.animation.setState(normalStand_anim, false, -1);
            this.detachTimerParant = new Timer(PlatformService.nextFloat(1, 5));
        }

    }

    /**
     * Starts the detach timer of each rider still in its entry; each rider then leaves in
     * updateEnemyOnTruckVehicles when its timer fires.
     */
    protected void detachEnemiesFromParant() {
        if (childrenList != null) {
            for (int i = 0; i < childrenList.size(); i++) {
                final Enemy e = ((Enemy) childrenList.elementAt(i));
                if (e.isJumpAnimation()) {
                    e.detachTimerParant.activate();
                }
            }
        }
    }

    /**
     * Compares the knife collider's ID with the ID of each touched collider; a null iterator means
     * there is nothing to compare.
     */
    protected boolean isKnifeColliderTouchedToPlayer() {
        Collision collider = this.collision.collisionSpineAABB.getCollider(enemy.knifeColliderIndex);
        Iterator<Collision> collisionIterator = this.collision.collisionSpineAABB.touchedColliders.getIterator();
        if (collisionIterator == null) {
            return false;
        }
        while (collisionIterator.moveNext()) {
            if(collisionIterator.currentElement().ID == collider.ID)
                return true;
        }
        return false;
    }

    /**
     * Points the aim target straight ahead: 0 when facing right, 180 when facing left.
     */
    public void setAimTargetRotToHorizontal() {
        aimBoneTargetRotation_w = (facingDirection == 1) ? 0 : 180;
    }

    public float getAngleToPlayerFromAimPoint() {
        return EnemyUtils.getAngleToPlayer(enemy, enemy.aimRotateBone);
    }

    /**
     * Name checks run in this order and the first match wins. chaser maps to the heavy start,
     * heavy to the multi start, and a name containing both knife and shield to the shield-knife
     * start, so heavyChaser gets the heavy start.
     */
    private void setBeforeJumpAnimation() {
        if (name.toLowerCase().contains("bazooka")) {
            this.animation.setState(bazookaJumpStart_anim, false, 1);
        } else if (name.toLowerCase().contains("chaser")) {
            this.animation.setState(heavyJumpStart_anim, false, 1);
        } else if (name.toLowerCase().contains("heavy")) {
            this.animation.setState(multiJumpStart_anim, false, 1);
        } else if (name.toLowerCase().contains("knife")) {
            if (name.toLowerCase().contains("shield")) {
                this.animation.setState(shieldKnifeJumpStart_anim, false, 1);
            } else {
                this.animation.setState(knifeJumpStart_anim, false, 1);
            }
        } else if (name.toLowerCase().contains("shield")) {
            this.animation.setState(shieldJumpStart_anim, false, 1);
        } else if (name.toLowerCase().contains("pistol")) {
            this.animation.setState(pistolJumpStart_anim, false, 1);
        } else {
            this.animation.setState(jumpStart_anim, false, 1);
        }
    }

    /**
     * Initialises the slots on first use and shows the jetpack, muzzles and helmet. hadJet then
     * makes setBlinkTimer remove the enemy instead of blinking it.
     */
    public void setJetpack() {
        if (jetpackSlot == null) {
            initJetpackSlotsAndAttachments();
        }
        jetpackSlot.setAttachment(jetpackAttachment);
        jetpack2Slot.setAttachment(jetpack2Attachment);
        jetMuzzleSlot.setAttachment(jetMuzzleAttachment);
        jetMuzzle2Slot.setAttachment(jetMuzzle2Attachment);

        helmetSlot.setAttachment(helmetAttachment);
        hadJet = true;
    }

    protected void setHumanEnemyMixing() {
        animation.skeletonAnimation.setMixingTime(normalStand_anim, normalShoot_1_anim, .02f);
        animation.skeletonAnimation.setMixingTime(normalShoot_3_anim, normalStand_anim, .02f);
        animation.skeletonAnimation.setMixingTime(normalRun_anim, normalShoot_1_anim, .02f);
        animation.skeletonAnimation.setMixingTime(normalShoot_3_anim, normalRun_anim, .02f);
        animation.skeletonAnimation.setMixingTime(parachuteIdle_anim, normalRun_anim, .02f);
        animation.skeletonAnimation.setMixingTime(normalRun_anim, parachuteIdle_anim, .02f);
    }

    /**
     * An ID of 0 means the subclass never set that animation, so the mix is skipped with an
     * on-screen toast.
     */
    public void setMixingTimeHuman(int from, int to, float mixTime){
        if(!isHuman) return;
        if (from == 0 || to == 0) {
            DebugScreenDisplay.showToast("Animation state not found for enemy mixing " + name, 2000);
            return;
        }

        animation.skeletonAnimation.setMixingTime(from, to, mixTime);
    }

    public boolean shouldKeepRunning() {
        return keepRunning;
    }

    public void facePlayerWithoutFlipAnim() {
        if (enemy.targettingPlayer != null && !enemy.targettingPlayer.isInDieState()) {
            if (enemy.targettingPlayer.position.x > position.x) {
                movingDirection = 1;
                facingDirection = 1;
            } else {
                movingDirection = -1;
                facingDirection = -1;
            }
        }
    }

    /**
     * False while screen 421 is current; Range.isInsideRange then rejects every point, so no cone
     * test passes.
     */
    public boolean allowAttack() {
        return ViewGameplay.currentScreen == null || ViewGameplay.currentScreen.ID != 421;
    }

    /**
     * A circular sector around the enemy with edges at startAngle and endAngle, plus a mirror for
     * the left-facing side. The seven-argument form adds an x offset and a narrower shoot sector
     * used by clampShootAngle.
     */
    public class Range {
        private float radius;
        private Point endPoint1;
        private Point endPoint2;
        private Point flippedEndpoint1;
        private Point flippedEndpoint2;
        private float startAngle;
        private float endAngle;
        private Enemy enemy;

        private float offset;
        private float startAngleShoot;
        private float endAngleShoot;
        private Point endPoint1_shoot;
        private Point endPoint2_shoot;
        private Point flippedEndpoint1_shoot;
        private Point flippedEndpoint2_shoot;

        public Range(float radius, float startAngle, float endAngle, Enemy enemy) {
            this.radius = radius;
            this.startAngle = startAngle;
            this.endAngle = endAngle;
            // Edge vectors of radius length. The mirrored edges use 180 minus each angle, which
            // reflects them across the vertical axis: the cosine changes sign and the sine stays.
            endPoint1 = new Point(Utility.getCos(startAngle) * radius, Utility.getSin(startAngle) * radius);
            endPoint2 = new Point(Utility.getCos(endAngle) * radius, Utility.getSin(endAngle) * radius);

            startAngle = 180 - startAngle;
            endAngle = 180 - endAngle;

            flippedEndpoint1 = new Point(Utility.getCos(startAngle) * radius, Utility.getSin(startAngle) * radius);
            flippedEndpoint2 = new Point(Utility.getCos(endAngle) * radius, radius * Utility.getSin(endAngle));
            this.enemy = enemy;
        }

        public Range(float radius, float startAngle, float endAngle, Enemy enemy, float centerOffset, float startAngle_shoot, float endAngle_shoot) {
            this(radius, startAngle, endAngle, enemy);
            offset = centerOffset;
            this.startAngleShoot = startAngle_shoot;
            this.endAngleShoot = endAngle_shoot;

            // The shoot edge points are used only by paint; clampShootAngle works from the angles
            // alone.
            endPoint1_shoot = new Point(Utility.getCos(startAngle_shoot) * radius, Utility.getSin(startAngle_shoot) * radius);
            endPoint2_shoot = new Point(Utility.getCos(endAngle_shoot) * radius, Utility.getSin(endAngle_shoot) * radius);

            startAngle_shoot = 180 - startAngle_shoot;
            endAngle_shoot = 180 - endAngle_shoot;

            flippedEndpoint1_shoot = new Point(Utility.getCos(startAngle_shoot) * radius, Utility.getSin(startAngle_shoot) * radius);
            flippedEndpoint2_shoot = new Point(Utility.getCos(endAngle_shoot) * radius, radius * Utility.getSin(endAngle_shoot));
        }

        /**
         * Moves the point into the enemy's frame, shifted by offset (left for the normal side,
         * right for the mirrored side), then requires it inside the radius and between the two
         * edges by cross-product signs. With losCone (endpoints (0,R) and (0,-R)), point (100,0)
         * passes the unflipped test since R·100 ≥ 0 and -R·100 < 0; (-100,0) fails it but passes
         * the flipped test.
         */
        public boolean isInsideRange(float x, float y, boolean flipped) {
            if (!allowAttack()) {
                return false;
            }
            float enemyY = this.enemy.position.y;
            if (!flipped) {
                x -= (this.enemy.position.x - offset);
                y -= enemyY;
                if (isInsideRadius(x, y) && areClockWise(endPoint1.x, endPoint1.y, x, y) && !areClockWise(endPoint2.x, endPoint2.y, x, y)) {
                    return true;

                }
            } else {
                x -= (this.enemy.position.x + offset);
                y -= enemyY;
                if (isInsideRadius(x, y) && !areClockWise(flippedEndpoint1.x, flippedEndpoint1.y, x, y)
                        && areClockWise(flippedEndpoint2.x, flippedEndpoint2.y, x, y)) {
                    return true;
                }
            }

            return false;
        }

        private boolean isInsideRadius(float x, float y) {
            return (x * x + y * y <= radius * radius);
        }

        /**
         * True when the cross product v1x·v2y − v1y·v2x is zero or negative, so a point lying
         * exactly on an edge counts.
         */
        private boolean areClockWise(float v1x, float v1y, float v2x, float v2y) {
            return -v1x * v2y + v1y * v2x >= 0;
        }

        /**
         * Draws the range sector, then the shoot sector in black without an offset.
         */
        public void paint(PolygonSpriteBatch ps, Point cameraPoint, ColorRGBA color) {
            float offset = this.offset;
            Point endPoint1 = this.endPoint1;
            Point endPoint2 = this.endPoint2;
            Point flippedEndpoint1 = this.flippedEndpoint1;
            Point flippedEndpoint2 = this.flippedEndpoint2;
            float startAngle = this.startAngle;
            float endAngle = this.endAngle;
            float radius = this.radius;
            drawSector(ps, cameraPoint, color, offset, endPoint1, endPoint2, flippedEndpoint1, flippedEndpoint2, startAngle, endAngle, radius);

            if (flippedEndpoint1 != null) {
                offset = 0;
                endPoint1 = endPoint1_shoot;
                endPoint2 = endPoint2_shoot;
                flippedEndpoint1 = flippedEndpoint1_shoot;
                flippedEndpoint2 = flippedEndpoint2_shoot;
                startAngle = startAngleShoot;
                endAngle = endAngleShoot;
                color = ColorRGBA.Black;
                drawSector(ps, cameraPoint, color, offset, endPoint1, endPoint2, flippedEndpoint1, flippedEndpoint2, startAngle, endAngle, radius);
            }

        }

        /**
         * Draws both edge lines to the centre and 200 dots along each arc; for edges at 45 and
         * -45, the step is 0.45 degrees. The mirrored arc starts at 180 minus startAngle and walks
         * in the other direction.
         */
        private void drawSector(PolygonSpriteBatch ps, Point cameraPoint, ColorRGBA color, float offset, Point endPoint1, Point endPoint2, Point flippedEndpoint1, Point flippedEndpoint2, float startAngle, float endAngle, float radius) {
            float x = this.enemy.position.x - offset;
            float y = this.enemy.position.y;
            Bitmap.drawLine(ps, x + endPoint1.x - cameraPoint.x, y - endPoint1.y - cameraPoint.y, x - cameraPoint.x, y - cameraPoint.y, 3, color.R, color.G, color.B, color.A);
            Bitmap.drawLine(ps, x + endPoint2.x - cameraPoint.x, y - endPoint2.y - cameraPoint.y, x - cameraPoint.x, y - cameraPoint.y, 3, color.R, color.G, color.B, color.A);
            float angleDiff = (startAngle - endAngle);
            float step = Math.abs(angleDiff) / 200f;
            float angle = startAngle;
            for (int i = 0; i < 200; i++) {
                Bitmap.drawPoint(ps, (x) + Utility.getCos(angle) * radius, (y) + (Utility.getSin(angle)) * radius, cameraPoint, color);
                angle -= step;
            }
            x = this.enemy.position.x + offset;
            y = this.enemy.position.y;
            Bitmap.drawLine(ps, x + flippedEndpoint1.x - cameraPoint.x, y - flippedEndpoint1.y - cameraPoint.y, x - cameraPoint.x, y - cameraPoint.y, 3, color.R, color.G, color.B, color.A);
            Bitmap.drawLine(ps, x + flippedEndpoint2.x - cameraPoint.x, y - flippedEndpoint2.y - cameraPoint.y, x - cameraPoint.x, y - cameraPoint.y, 3, color.R, color.G, color.B, color.A);

            float step2 = Math.abs(angleDiff) / 200f;
            angle = 180 - startAngle;
            for (int i = 0; i < 200; i++) {
                Bitmap.drawPoint(ps, (x) + Utility.getCos(angle) * radius, (y) + (Utility.getSin(angle)) * radius, cameraPoint, color);
                angle += step2;
            }
        }

        /**
         * Clamps an aim angle, wrapped to 0–360, into the shoot sector on whichever side it
         * points. Right side, up to 90 or from 270: with shoot angles 30 and -30 (330 wrapped), 60
         * becomes 30 and 300 becomes 330. Left-side angles are mirrored with 180 minus the angle,
         * clamped and mirrored back, so 120 becomes 150 and 240 becomes 210. Angles already inside
         * come back only wrapped.
         */
        public float clampShootAngle(float valueWrapped) {
            float wrapped = Utility.wrapAngle(valueWrapped);

            float startAngle = this.startAngleShoot;
            float endAngle = Utility.wrapAngle(this.endAngleShoot);
            if (wrapped <= 90 || wrapped >= 270) {
                if (wrapped <= 90 && wrapped > startAngle) {
                    return startAngle;
                }
                if (wrapped >= 270 && wrapped < endAngle) {
                    return endAngle;
                }
            } else {
                float valueFlippedAndWrapped = 180 - wrapped;
                valueFlippedAndWrapped = Utility.wrapAngle(valueFlippedAndWrapped);
                if (valueFlippedAndWrapped < 90 && valueFlippedAndWrapped > startAngle) {
                    return Utility.wrapAngle(180 - startAngle);
                }
                if (valueFlippedAndWrapped > 270 && valueFlippedAndWrapped < endAngle) {
                    return Utility.wrapAngle(180 - endAngle);
                }
            }
            return Utility.wrapAngle(valueWrapped);
        }

        public boolean isInsideRange(Point p, boolean flip) {
            return isInsideRange(p.x, p.y, flip);
        }
    }
}
