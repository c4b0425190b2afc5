package com.taltavik.newgameproject.player;

import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.SkeletonAttachment;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SlowMoVisuals;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.controller.ControllerListener;
import com.taltavik.gamemanager.permanence.PermanenceParticle;
import com.taltavik.newgameproject.BombSite;
import com.taltavik.newgameproject.DieExplosions;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.FireVFX;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.Parachute;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.player.drone.Drone;
import com.taltavik.newgameproject.shop.SkillsTracker;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.inputmapping.AG2Action;

/**
 * The in-game player character. It also receives controller input through ControllerListener.
 */
public class Player extends GameObject implements ControllerListener {

	public static float RUN_SPEED;
	public static float SWIM_SPEED;
	public static float DIE_SPEED;
	public static float FLY_UPWARD_VELOCITY;
	public static float ANTI_GRAV_FLY_SPEED;
	public static float JUMP_HEIGHT;
	public static float JUMP_HEIGHT_GATLING;
	public static float JUMP_HEIGHT_VEHICLE_IN;
	public static float TIME_TO_IDLE;
	public static float SWIM_UPWARD_VELOCITY;
	public static float HOVERBOARD_SPEED;
	public static float PARACHUTE_SPEED_X;
	public static float SKIP_COLLIDER_TIME;
	public static float BLINK_COUNTER_TIME;
	public static float HURT_BLINK_TIME;
	public static float ADRENALINE_TIME;
	public static float ADRENALINE_MULTIPLIER;
	/**
	 * Starts at 1 so that anything scaled by it runs at normal speed until it is changed.
	 */
	public static float CURRENT_DELTA_TIME = 1f;
	public final static int KNOCKBACK_X = 0;
	public final static int TYPE_LAND = 1;
	public final static int TYPE_SWIM = 2;
	public final static int TYPE_AIR = 3;
	private float THROW_COOLDOWN_TIME_s;
	public ArrayList<Point> droneLocalTargetPositions;

	private static final float CHARGE_DELTA_TIME = 1.3f;

	private static final float chargeGainRate = 0.09259259f;
	private static final float GUN_CHARGE_IDLE_DRAIN_RATE = 0.19259259f;
    private static final float GUN_CHARGE_TIME_sec = 18; // Time to charge the selected weapon

    private static final int GUN_CHARGE_SLOT_TINT_STEP = 40; // 0-255

	private static final int TORSO_ROT_STRAIGHT = 87;
	private static final int TORSO_ROT_DIAGONAL_DOWN = 60;
	private static final int TORSO_ROT_DIAGONAL_UP = 125;

	/**
	 * Left and right diagonal angles mirror each other about 90 degrees: 40 and 140 upward, 325
	 * and 215 downward.
	 */
	private static final int DIAGONAL_UP_RIGHT_BULLET_ANGLE = 40;
	private static final int DIAGONAL_UP_LEFT_BULLET_ANGLE = 140;

	private static final int DIAGONAL_DOWN_RIGHT_BULLET_ANGLE = 325;
	private static final int DIAGONAL_DOWN_LEFT_BULLET_ANGLE = 215;

	public int front;
	public int rear;
	public int playerType;//Land =1 , Swim = 2 , Air  = 3;
	public boolean hide;

    public ArrayList<Drone> drones;
	private int RandomHP;

	public void setNumber(int tempPlayerNumber)
	{
		playerNumber = tempPlayerNumber;
	}
	private static DictionaryKeyValue<String, String> config;
	public PlayerClass playerClass;
	protected boolean ignoreTerrainCollisions ;


	protected boolean trapPlayerInScreenX;
	protected boolean trapPlayerInScreenY;
	public VFX inOutVFX;
	public Bone inOutVFXBone;
	public Bone jumpShootBoneSide;
	private Bone jumpShootBoneUpSide;
	private Bone jumpShootBoneDownSide;
	public Bone hammerGunShootBone;
	private Bone shootBoneGatlingJump;
	private Bone grenadeBone;
	public Bone machineGunRootBone;
	public Bone jumpShootBoneDown;
	public Bone jumpShootBoneUp;
	public Bone leftHandBulletBone;
	protected DieExplosions dieExplosions;
	public Slot shadowSlot;
	public boolean hasHammerGunCurrently;
	public Bone torsoBone;
	private Bone rightHandBulletBone;
	public Bone watchBone;
	private Bone fireGunBulletBone;
	public Bone knifeBone;
	public Bone bulletShellBone;
	public Bone latestShootBone;
	private Bone bloodBone;
	public Bone hoverboardBone;
	public Bone rootBone;
	private Bone targetBone;

	public boolean shootPressedInPrevFrame;
	public Timer shootTimeIntervalTimer;
	private FireVFX fireEffectVFX;
	public float autoMoveVelocity;
	public boolean isAutoMove;
	public float standCollision_distToBottom;
	protected boolean stopMovementForRide;

	public Entity availableRide;

	public Point oldPosition;
	private float grenadeThrowSpeedX;
	public boolean keepLookingDown;
	public boolean keepLookingUp;
	public boolean isJumpPressed;
	private float grenadeThrowSpeedY;
	boolean isGrenadeThrown;
	private float grenadeThrowAngle;
	public boolean isRightPressed;
	public boolean isLeftPressed;
	public boolean isUpPressed;
	public boolean isDownPressed;
	public boolean isShootPressed;
	public boolean isStopPressed;
	public boolean isThrowPressed;
	private Slot handGunLSlot;
	private Slot handGunRSlot;
	private Slot heavyWeaponsSlot;
	public Slot heavyWeaponsSlot2;
	public Slot heavyWeaponsSlot3;
	public Slot heavyWeaponsSlot4;
	private Slot meleeLSlot;
	private Slot gatlingGunSlot;

	public float[][] pastPositions;
	private boolean autoMoveOnlyInAir;

	public Point movementTargetPosition = new Point();
	public Point targetPoint;
	public int inputJumpCount;
	public int MAX_INPUT_JUMP_ALLOWED;
	public Parachute parachute;
	public boolean isNinjaJumping;
	public boolean antiGrav;
	public HoverBoard touchedHoverBoard;
	public boolean hoverboardFollowing;
	private Entity movingEntity;
	public int hitsTaken;
	public boolean respawnWithParachute;

	public float currentGroundSlope;
	public final int NUMBER_OF_FRAMES_TO_STORE = 100;
	private int respawnFrameCount;
	public ArrayList<Point> respawnPoints = new ArrayList<Point>();
	public BulletData bulletData = new BulletData();
	private AG2Action[] inputActionToForce;
	public PlayerStateManager stateManager;
	public Point deathPoint;
	public Timer afterDeathTimer = new Timer(1f);
	public Switch_v2 switchToActivate;
	public Timer intervalBetweenBossDieAndVictoryState;
	protected boolean isOnClimbableObject;
	protected int bodyColliderIndex = 0;
	protected ArrayList<Point> collPos = new ArrayList<>();
	protected boolean _isPlayerCurrentlyInsideVehicle;
	public int playerNumber;
	public boolean canActivateSwitch;

	public boolean isAdrenalineActive;
	public Timer adrenalineTimer;
	public boolean canKnifeAttack;
	public boolean canDefuseBomb;
	public Timer blinkDuration;
	public Timer blinkCounter;
	public BombSite bombSiteToDefuse;

	boolean blockDeallocation = false;
	protected static DictionaryKeyValue<String, String> dustVFXConfig;
	Point temp = new Point();
	private boolean altFirePressed;
	private boolean altFireRestricted;
	private boolean blankRounds;

	private Slot[] adrenalineGlowSlots;
	private Rect camRect = new Rect();
	public PlayerConstants playerConstants = new PlayerConstants();
	private Attachment glowAttachment;
	private int saveMePromptIndex = 0;

	private Timer hitDetectTimer = new Timer(15f);
	private static final int BULLET_HIT_TINT_TIME_MS = 90;
	private Timer chargeRestIimer;
	private float chargeDrainRate; // calculates the charge drain rate during runtime

	private ColorRGBA chargingTintCurrentColour = new ColorRGBA(0,0,0,255);
	private ColorRGBA chargingTintTargetCOlour = new ColorRGBA(0,0,0,255);
	private PowerUpAnimation chargedGunAnim;
	private PowerUpAnimation currentGunSkeleton;
	public final static int currentGunIdleAnim = PlatformService.getHashCode("animation2");
	public final static int currentGunShootingAnim = PlatformService.getHashCode("animation3");
	private SkeletonAttachment gunSkeletonAttachment;
	private float currentChargePercent;
	private static final float SET_VICTORY_STATE_TIME = 1f;
	public Entity gunVFX;
	private BulletData grenadeBulletData;
	public static Bitmap shellBitmap;

	private boolean playerPressingShootKey;

	public String TrailAnimationName;
	private Point bloodImpactKnifeGuyPt;
	private CollisionPoly currentSkippedCollider;
	private GameObject currentSkippedPlatform;
	private Timer dieOutOfScreenTimer;
	public float distanceFromCenterToPlayerFeet;
	public boolean forcedCameraLock;
	public float gatlingSpeedMultiplier;
	private Bitmap health;
	public PlayerGhost[] playerGhost;
	protected CollisionPoly playerGroundCollider;
	private GameObject playerGroundPlatform;
	private Timer skipColliderTimer;
	public SlowMoVisuals slowMoVisuals;
	public Timer throwTimer;
	public boolean visible;
	public Timer tintTimer;
	public float gravityFactor;
	private final VFXData bloodVFX;
	private Bone hpbarBone;
	Point healthPos;

	public Player(int type, BulletData data, EntityMapInfo info)
	{
		super(100);
		Debug.print("Player start");
		// The bullet data is set up before the config constants and the animation are loaded.
		initBulletData(data);
		this.type = type;
		loadConstantsFromConfig(info);
		tintTimer = new Timer(0.09f);
		initAnimation(info);
		// collision is used on the next line, so setCollision must run first. It runs after
		// initAnimation, which sets up the skeleton.
		setCollision();
		collision.setCollisionLayer("playerLayer");
		Debug.print("Player start1");
		gravityFactor = 1f;
		playerClass = new PlayerClass(PlayerProfile.getCurrentSkin());
		// Default HP of 10, used whenever no per-level HP table is present.
		currentHP = 10f;
		maxHP = 10f;
		if (Game.playerHPJSON != null) {
			try {
				// The lookup key is the current level ID plus one, so a level with ID 0 reads key
				// "1". If the lookup throws, neither field is assigned and both keep the default
				// of 10.
				maxHP = currentHP = Game.playerHPJSON.getInt("" + (LevelInfo.getCurrentLevel().getID() + 1));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		SkillsTracker.damageBoost25.isCurrentlyActive();
		Debug.print("Player start2");
		// This reads playerClass, so it must stay after the PlayerClass is created from the
		// current skin.
		damage = playerClass.damageMultiplier;
		initialize();
		setDroneLocalTargetPosition();
		callDelayedUpdateEvery(10);
		setPastPositions();
		// type -1 sets up mixing for every gun's animations
		if (type == -1) {
			playerConstants.setPistolAnims();
			// Each setAnimationMixing call comes right after the matching set...Anims call, so
			// mixing is set up for the gun animation set just selected. Reordering these pairs
			// would mix the wrong set.
			setAnimationMixing();
			playerConstants.setHeavyGunAnims();
			setAnimationMixing();
			playerConstants.setLaserGunAnims();
			setAnimationMixing();
			playerConstants.setGatlingGunAnims();
			setAnimationMixing();
			playerConstants.setSuperHeavyGunAnims();
			setAnimationMixing();
			playerConstants.setMachineGunAnims();
			setAnimationMixing();
		}
		Debug.print("Player start3");
		// This is false when info or its map data is null, or when the key is missing. The value
		// is compared ignoring case, so "TRUE" also counts.
		isGUIEntity = info != null && info.mapEntityData != null
				&& info.mapEntityData.get("isGUIEntity", "false").equalsIgnoreCase("true");
		// Entities marked as GUI entities are made immune to damage.
		if (isGUIEntity) {
			isImmune = true;
		}
		Debug.print("Player end");
		PermanenceParticle.initPool();
		bloodVFX = VFXData.parse("timelineFX/blood/blood_player");
		velocity.y = 1f;
		targetable = true;
		// Spine's findBone returns null when the skeleton has no bone with that name, so hpbarBone
		// may be null.
		hpbarBone = animation.skeletonAnimation.skeleton.findBone("hpBarBone");
		healthPos = new Point();
		saveMePromptIndex = 0;
	}

	public Player()
	{
		// Delegates with type -1 and no map info, so mixing is set up for every gun and the player
		// is never a GUI entity.
		this(-1, null, null);
	}

	public Player(EntityMapInfo info)
	{
		// Uses type -1, so every gun's animation mixing is set up. Here info decides whether the
		// player is a GUI entity.
		this(-1, null, info);
	}

	/**
	 * Drops the shared config dictionaries. _initStatic must run again before any code reads
	 * config or dustVFXConfig.
	 */
	public static void _deallocateStatic()
	{
		config = null;
		dustVFXConfig = null;
	}

	/**
	 * Sets the listed tuning values to 0 and creates empty config dictionaries. The real values
	 * must be loaded afterwards, since a speed or jump height of 0 stays 0 until then.
	 */
	public static void _initStatic()
	{
		RUN_SPEED = 0;
		SWIM_SPEED = 0;
		DIE_SPEED = 0;
		FLY_UPWARD_VELOCITY = 0;
		ANTI_GRAV_FLY_SPEED = 0;
		JUMP_HEIGHT = 0;
		JUMP_HEIGHT_VEHICLE_IN = 0;
		TIME_TO_IDLE = 0;
		SWIM_UPWARD_VELOCITY = 0;
		PARACHUTE_SPEED_X = 0;
		SKIP_COLLIDER_TIME = 0;
		BLINK_COUNTER_TIME = 0;
		HURT_BLINK_TIME = 0;
		ADRENALINE_TIME = 0;
		config = new DictionaryKeyValue<>();
		dustVFXConfig = new DictionaryKeyValue<>();
	}

	private int getTorsoRotDiagonalUp()
	{
		// When diagonal shooting is off, the torso stays at the straight angle (87) instead of
		// tilting up to 125.
		if (isDiagonalShootingEnabled()) {
			return TORSO_ROT_DIAGONAL_UP;
		}
		return TORSO_ROT_STRAIGHT;
	}

	private int getTorsoRotDiagonalDown()
	{
		// When diagonal shooting is off, the torso stays at the straight angle (87) instead of
		// tilting down to 60.
		if (isDiagonalShootingEnabled()) {
			return TORSO_ROT_DIAGONAL_DOWN;
		}
		return TORSO_ROT_STRAIGHT;
	}
}
