/*
 * Runs the playable character: controller presses become held-key flags, a PlayerStateManager
 * turns them into states, and update then poses the Spine skeleton and moves colliders, ghost
 * trails, drones, timers and the charge meter in a fixed order. Terrain is resolved by probing
 * PolygonMap at points around the body collider. Contacts with switches, bomb sites and
 * hoverboards set flags that resetCollisionFlags clears in each update, after the state has read
 * them. Shots go through the equipped Gun, gated by a per-gun interval and an alt-fire charge
 * meter. PlayerConstants holds the current gun's animation ids, and its GunAnimRelation carries a
 * pose across gun changes.
 */
package com.taltavik.newgameproject.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.SkeletonAttachment;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugFreeScroller;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.NumberPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.SlowMoVisuals;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.gamemanager.controller.ControllerListener;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.gamemanager.permanence.PermanenceParticle;
import com.taltavik.gamemanager.permanence.PlayerBulletShell;
import com.taltavik.gamemanager.spawnpoints.Respawner;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.BombSite;
import com.taltavik.newgameproject.BulletSpawner;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.DecorationTruck;
import com.taltavik.newgameproject.DieExplosions;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.FireVFX;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LaserBooster;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.Parachute;
import com.taltavik.newgameproject.ParticleFX;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.ShieldBooster;
import com.taltavik.newgameproject.SimpleObject;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.playerbullets.PlayerHandGrenade;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.newgameproject.hud.HUDChargeBar;
import com.taltavik.newgameproject.hud.HUDHelpPrompts;
import com.taltavik.newgameproject.player.drone.ChaserDroneUnlimited;
import com.taltavik.newgameproject.player.drone.Drone;
import com.taltavik.newgameproject.player.drone.MachineGunDroneUnlimited;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.screens.ScreenLevelClear;
import com.taltavik.newgameproject.screens.ScreenSaveME;
import com.taltavik.newgameproject.shop.SkillsTracker;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.newgameproject.views.ViewGunTry;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.LoadResources;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.inputmapping.AG2Action;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The in-game player character. It also receives controller input through ControllerListener.
 *
 * Player game object that also receives controller input. Holds the bones bullets leave from while
 * jumping and the flags that steer which bone is used.
 *
 * Player object that is always updated and always counted as inside any rect, so it is never
 * culled by the camera. It also receives controller input.
 *
 * Player is a GameObject that also receives input as a ControllerListener. The hashes of its
 * animation state names are kept in the inner PlayerConstants class.
 *
 * A game object that also receives controller input through ControllerListener.
 */
public class Player extends GameObject implements ControllerListener {
    /**
     * Horizontal speed from runSpeed in the player config, 0 when the key is missing. Being
     * static, it is shared by every Player and rewritten each time a Player is constructed, and
     * the runSpeed switch event can overwrite it during play.
     */
    public static float RUN_SPEED = 0.0f;
    public static float SWIM_SPEED = 0.0f;
    /**
     * Read from dieSpeed in the config. Like the other speed statics here, a missing key sets it
     * to 0 instead of keeping an earlier value.
     */
    public static float DIE_SPEED = 0.0f;
    /**
     * Read from flyUpwardVelocity in the config, then replaced by the map entity's own
     * flyUpwardVelocity attribute when map info is given. On aerial levels setOnGround also raises
     * the standing height by this amount, and the flyUpwardVelocity switch event can change it
     * later.
     */
    public static float FLY_UPWARD_VELOCITY = 0;
    /**
     * Read from antiGravitySpeed; 0 when the key is missing.
     */
    public static float ANTI_GRAV_FLY_SPEED = 0;
    /**
     * Jump heights for normal jumps, gatling jumps and jumps while a vehicle is entered, read from
     * jumpHeight, gatlingJumpHeight and jumpHeightVehicleIn, each 0 when missing.
     */
    public static float JUMP_HEIGHT = 0.0f;
    public static float JUMP_HEIGHT_GATLING = 0.0f;
    public static float JUMP_HEIGHT_VEHICLE_IN = 0.0f;
    /**
     * Read from timeToIdle; 0 when the key is missing.
     */
    public static float TIME_TO_IDLE = 0.0f;
    public static float SWIM_UPWARD_VELOCITY = 0;
    /**
     * Falls back to RUN_SPEED when hoverboardSpeed is missing. This works only because RUN_SPEED
     * is read on the line just before it in loadConstantsFromConfig, so that order must be kept.
     */
    public static float HOVERBOARD_SPEED = 0.0f;
	/**
	 * Never read from the config. Only the horizontalVelocity switch event assigns it, and
	 * _initStatic puts it back to 0.
	 */
	public static float PARACHUTE_SPEED_X;
    /**
     * Length of a platform skip. initialize builds skipColliderTimer from it, so a changed value
     * reaches only players built afterwards.
     */
    public static float SKIP_COLLIDER_TIME = 0.0f;
    /**
     * Interval of blinkCounter. Each time it elapses during a blink, updateBlinkTimer flips hide,
     * which makes the sprite flash.
     */
    public static float BLINK_COUNTER_TIME = 0.0f;
    //IMMUNITY ON HURT
    public static float HURT_BLINK_TIME = 0.0f;
	/**
	 * adrenalineTimer is built from this in initialize; _initStatic sets it to 0.
	 */
	public static float ADRENALINE_TIME;
   public static float ADRENALINE_MULTIPLIER; //damage multiplier used while adrenaline is active

    /**
     * setDeltaTime uses this shared value instead of the value it receives, multiplied by 1.3
     * while the charge meter drains, so 1.0 becomes 1.3.
     */
    public static float CURRENT_DELTA_TIME = 1.0F;
	public final static int KNOCKBACK_X = 0;
	/**
	 * Named values for playerType. changeToLandStates, changeToSwimStates and changeToInAirStates
	 * assign the literals 1, 2 and 3, which equal these.
	 */
	public final static int TYPE_LAND = 1;
	public final static int TYPE_SWIM = 2;
	public final static int TYPE_AIR = 3;
	/**
	 * Seconds between grenade throws, from throwTime in the config and 1 when missing. It must be
	 * read before initialize creates throwTimer from it.
	 */
	private float THROW_COOLDOWN_TIME_s;
	/**
	 * Per-drone offsets from the player's position, one entry per drone index.
	 * setDroneLocalTargetPosition rebuilds the three entries whenever the player type changes, and
	 * updateDrones eases each drone toward the player's position plus its entry.
	 */
	public ArrayList<Point> droneLocalTargetPositions;

	private static final float CHARGE_DELTA_TIME = 1.3f;

	private static final float chargeGainRate = 0.09259259f;
	private static final float GUN_CHARGE_IDLE_DRAIN_RATE = 0.19259259f;
    private static final float GUN_CHARGE_TIME_sec = 18; // Time to charge the selected weapon

    private static final int GUN_CHARGE_SLOT_TINT_STEP = 40; // 0-255

	/**
	 * Torso bone rotations in degrees for straight aim and for the down and up diagonals. The
	 * diagonal getters return the diagonal values only while the state manager enables diagonal
	 * shooting, and 87 otherwise.
	 */
	private static final int TORSO_ROT_STRAIGHT = 87;
	private static final int TORSO_ROT_DIAGONAL_DOWN = 60;
	private static final int TORSO_ROT_DIAGONAL_UP = 125;

	private static final int DIAGONAL_UP_RIGHT_BULLET_ANGLE = 40;
	private static final int DIAGONAL_UP_LEFT_BULLET_ANGLE = 140;

	private static final int DIAGONAL_DOWN_RIGHT_BULLET_ANGLE = 325;
	private static final int DIAGONAL_DOWN_LEFT_BULLET_ANGLE = 215;

	/**
	 * Cursors into the pastPositions ring. front is the row written last and rear the oldest row.
	 * Both advance by one row per update, so front always equals rear minus one, modulo the row
	 * count.
	 */
	public int front;
	public int rear;
    // 1 = land, 2 = water, 3 = air
	//Land =1 , Swim = 2 , Air  = 3;
    public int playerType;
	/**
	 * While true, paint skips the skeleton and the ghost trails; the collider debug drawing and
	 * the HP label are still drawn. updateBlinkTimer toggles it during blinking and stopBlinking
	 * clears it.
	 */
	public boolean hide;

    /**
     * Drones following this player. updateDrones indexes droneLocalTargetPositions by each drone's
     * place in this list, so the list must hold no more drones than there are offsets, three as
     * built.
     */
    public ArrayList<Drone> drones;
	/**
	 * Extra points added to the HP percentage that paint draws. hurt draws a new value from
	 * PlatformService.nextInt(-5, 5) whenever health is below 90% of maximum, so the shown figure
	 * jitters after damage.
	 */
	private int RandomHP;

	/**
	 * Sets the controller index that lock and setLevelClearAfterTimer pass to
	 * ControllerManager.disable.
	 */
	public void setNumber(int tempPlayerNumber)
	{
		playerNumber = tempPlayerNumber;
	}
    /**
     * Key-value rows of PlayerConfig.csv, read by the first constructor and reused by every later
     * Player until _deallocateStatic sets it to null. The maxDownwardVelocity switch event also
     * rereads maxVelocityY from it.
     */
    private static DictionaryKeyValue<String, String> config = null;
	/**
	 * Built from the current profile skin in the constructor. It supplies the damage multiplier
	 * for shots and grenades and the bonus added in rollCriticalChance.
	 */
	public PlayerClass playerClass;
    protected boolean ignoreTerrainCollisions; //to ignore ground up and side collisions for some time


	/**
	 * When set, checkTrapInScreen clamps movementTargetPosition inside the camera rect on this
	 * axis. isPlayerTrappedInScreenX and isPlayerTrappedInScreenY report false while the camera is
	 * under manual control.
	 */
	protected boolean trapPlayerInScreenX;
	protected boolean trapPlayerInScreenY;
	public VFX inOutVFX;
	public Bone inOutVFXBone;
	/**
	 * Muzzle for sideways shots during a jump, from the bone named right. getJumpShootBoneUpSide
	 * and getJumpShootBoneDownSide also return it while diagonal shooting is off.
	 */
	public Bone jumpShootBoneSide;
	/**
	 * Diagonal jump muzzles from the 45Up and 45Down bones, reachable only through their getters,
	 * which return them only while diagonal shooting is enabled.
	 */
	private Bone jumpShootBoneUpSide;
	private Bone jumpShootBoneDownSide;
	public Bone hammerGunShootBone;
	/**
	 * Bone bullet3, chosen by getBulletBoneForForceShoot during gatling jump animations when the
	 * current gun's type is 7.
	 */
	private Bone shootBoneGatlingJump;
	/**
	 * Bone named grenade; animThrowEvent spawns grenades at its world position.
	 */
	private Bone grenadeBone;
	public Bone machineGunRootBone;
	/**
	 * Straight-down and straight-up muzzles, used for vertical jump shots and for the
	 * keepLookingDown and keepLookingUp defaults.
	 */
	public Bone jumpShootBoneDown;
	public Bone jumpShootBoneUp;
	public Bone leftHandBulletBone;
	protected DieExplosions dieExplosions;
	public Slot shadowSlot;
	public boolean hasHammerGunCurrently;
	public Bone torsoBone;
	/**
	 * The default muzzle, bone bullet. getRightHandBulletBone returns the gun skeleton's bullet
	 * bone instead whenever currentGunSkeleton is set.
	 */
	private Bone rightHandBulletBone;
	public Bone watchBone;
	private Bone fireGunBulletBone;
	public Bone knifeBone;
	public Bone bulletShellBone;
    public Bone latestShootBone;    //the last shooting bone
	/**
	 * Bone bone8; blood from knife hits is spawned at its world position.
	 */
	private Bone bloodBone;
	public Bone hoverboardBone;
	public Bone rootBone;
	/**
	 * The skeleton root. setTargetPoint copies its world position into targetPoint every update,
	 * and a fire trap's flame effect is created on it.
	 */
	private Bone targetBone;

	/**
	 * isShootPressed as it was at the end of the previous update. Comparing the two in
	 * sendShootEventsToState gives the press and release edges for the hammer gun.
	 */
	public boolean shootPressedInPrevFrame;

    public Timer shootTimeIntervalTimer;        //time taken between two shoots
	private FireVFX fireEffectVFX;
	/**
	 * Horizontal step added to x each update, times deltaTime, while isAutoMove is set. The
	 * autoMoveInAir cinematic event sets it to -10.5 for airborne movement only.
	 */
	public float autoMoveVelocity;
	public boolean isAutoMove;
	/**
	 * Feet distance of the standing pose. applyJumpToLandOffset moves the player by its difference
	 * from the current feet distance, so a pose with a shorter collider does not leave the feet
	 * floating or sunk.
	 */
	public float standCollision_distToBottom;
	/**
	 * Set by restrictPlayer while in a vehicle so that the next checkTerrainSide stops horizontal
	 * motion. checkTerrainSide clears it every time it runs past its early exit.
	 */
	protected boolean stopMovementForRide;

    //VEHICLE BOARD/EXIT
    public Entity availableRide;

	/**
	 * Copy of position refreshed by delayedUpdate at the interval set by
	 * callDelayedUpdateEvery(10).
	 */
	public Point oldPosition;
	/**
	 * Grenade launch speeds and angle, from grenadeThrowSpeedX, grenadeThrowSpeedY and
	 * grenadeThrowAngle, each 30 when missing. throwGrenade combines them with the facing and with
	 * the player's own horizontal velocity.
	 */
	private float grenadeThrowSpeedX;
    /**
     * When set, the player keeps shooting upwards or downwards while jumping and landing.
     */
	public boolean keepLookingDown;
	/**
	 * Upward counterpart of keepLookingDown, set by setAlwaysLookUp and cleared by setLookDefault.
	 * getShootAngle and getBulletBoneForForceShoot then aim at 90 degrees when no other direction
	 * key overrides it.
	 */
	public boolean keepLookingUp;
    //Keys
	public boolean isJumpPressed;
	private float grenadeThrowSpeedY;

    //GRENADE THROW
    boolean isGrenadeThrown;
	private float grenadeThrowAngle;
	/**
	 * Held-key flags set in buttonPressed and cleared in buttonReleased. Shoot angles, torso
	 * rotation and muzzle choice read them directly on every update instead of reacting to the
	 * press events.
	 */
	public boolean isRightPressed;
	public boolean isLeftPressed;
	public boolean isUpPressed;
	public boolean isDownPressed;


    //SHOOT
    public boolean isShootPressed;
	/**
	 * STOP_PLAYER held. In water and air it stands in for a horizontal key, so up or down plus
	 * stop aims diagonally.
	 */
	public boolean isStopPressed;
	/**
	 * THROW held. doThrowAttack and forceThrow need it together with an idle throwTimer.
	 */
	public boolean isThrowPressed;
	private Slot handGunLSlot;
	private Slot handGunRSlot;
	/**
	 * Slot for non-gatling gun attachments. throwStateGunAttachment empties it while the gun sits
	 * in heavyWeaponsSlot3 for the throw.
	 */
	private Slot heavyWeaponsSlot;
	/**
	 * Extra gun slots. victoryStateGunAttachment uses heavyWeaponsSlot4 for gun ID 9 and
	 * heavyWeaponsSlot2 otherwise, and throwStateGunAttachment uses heavyWeaponsSlot3.
	 */
	public Slot heavyWeaponsSlot2;
	public Slot heavyWeaponsSlot3;
	public Slot heavyWeaponsSlot4;
	/**
	 * Slot for the melee weapon, set by setMeleeAttachment.
	 */
	private Slot meleeLSlot;

    //GUN SLOTS
    private Slot gatlingGunSlot;

    /**
     * One x,y row per update for the last 100 updates, written by saveInPastPositions and read by
     * getPastPosition. Until 100 updates have run, the rows not yet written still hold 0.
     */
    public float[][] pastPositions = null;

    // auto-movement properties
    private boolean autoMoveOnlyInAir;

	/**
	 * respawn places this near the camera and then copies it into position. checkTrapInScreen
	 * clamps it to the camera rect while trapping is on.
	 */
	public Point movementTargetPosition = new Point();
	/**
	 * World position of the root bone, refreshed every update by setTargetPoint.
	 */
	public Point targetPoint;
    public int inputJumpCount; //Used for limiting the number of jumps allowed

    //JUMP
    public int MAX_INPUT_JUMP_ALLOWED;
	/**
	 * Parachute the player currently hangs from. breakParachute releases it and clears this
	 * reference.
	 */
	public Parachute parachute;
	/**
	 * While true, hurt, hurtShock and any die call without directDamage are ignored.
	 */
	public boolean isNinjaJumping;
	/**
	 * Set by activateAntiGravity. It blocks inputJump, makes the ground probe use the feet alone
	 * instead of the feet plus the next fall step, and sets isOnGround back to false after each
	 * ground check.
	 */
	public boolean antiGrav;
	/**
	 * Hoverboard touched in this update. resetCollisionFlags nulls it every update, so contact
	 * must be reported again each frame, while hoverboardFollowing stays set until
	 * detachHoverBoard.
	 */
	public HoverBoard touchedHoverBoard;
	public boolean hoverboardFollowing;
	/**
	 * Entity under the chosen spawn point. respawnOnFastMovingRespawnPoint copies its position
	 * into the player's for four updates, then drops it.
	 */
	private Entity movingEntity;
	/**
	 * Hits counted by hurt, including a hit that kills. It is reset to 0 whenever hitDetectTimer
	 * reports completion in update.
	 */
	public int hitsTaken;
	public boolean respawnWithParachute;

	/**
	 * Ground slope in degrees, set by setOnGround. checkTerrainBelow resets it to 0 before
	 * probing, so it stays 0 while airborne.
	 */
	public float currentGroundSlope;
	/**
	 * Matches the 100 rows that initialize allocates for pastPositions.
	 */
	public final int NUMBER_OF_FRAMES_TO_STORE = 100;
	/**
	 * Updates spent pinned to movingEntity after a respawn.
	 */
	private int respawnFrameCount;
	/**
	 * Candidate spawn points. paintDebug marks each one and asks Respawner which is nearest to
	 * this player.
	 */
	public ArrayList<Point> respawnPoints = new ArrayList<Point>();
	/**
	 * The constructor replaces this with the BulletData it receives, when that is not null, after
	 * initBulletData marks it as a player bullet owned by this player.
	 */
	public BulletData bulletData = new BulletData();
	/**
	 * When non-null, buttonPressed accepts only the listed actions and buttonReleased ignores
	 * every release. The first accepted press sets it back to null.
	 */
	private AG2Action[] inputActionToForce;

    //DELEGATES
    public PlayerStateManager stateManager;
	public Point deathPoint;
	/**
	 * One-second delay after a non-final death. When it runs out, updateTimers deactivates it and
	 * shows the game over screen.
	 */
	public Timer afterDeathTimer = new Timer(1f);
	/**
	 * Switch touched in this update that needs player action; resetCollisionFlags clears it each
	 * update.
	 */
	public Switch_v2 switchToActivate;
	/**
	 * One-second delay armed by levelClearEvent(true). When it elapses, updateSetVictoryStateTimer
	 * runs setLevelClearAfterTimer.
	 */
	public Timer intervalBetweenBossDieAndVictoryState;
    protected boolean isOnClimbableObject; // if player is on rope or pillar
	/**
	 * Index of the collider named boundingbox inside the Spine AABB collision. Every body width,
	 * feet and head measurement reads this collider.
	 */
	protected int bodyColliderIndex = 0;
	/**
	 * Probe points added by the terrain checks during this update. update empties the list at its
	 * start, and _deallocateClass releases the points.
	 */
	protected ArrayList<Point> collPos = new ArrayList<>();
	protected boolean _isPlayerCurrentlyInsideVehicle;
	public int playerNumber;
	/**
	 * Set when a switch needing player action is touched outside the lie-down animations.
	 * resetCollisionFlags clears it and puts the shoot button back in normal mode.
	 */
	public boolean canActivateSwitch;

	/**
	 * While set, shots, grenades and hammer gun fire use ADRENALINE_MULTIPLIER, and stopBlinking
	 * leaves isImmune on when a blink ends.
	 */
	public boolean isAdrenalineActive;

    //ADRENALINE
    public Timer adrenalineTimer;
	/**
	 * Cleared every update by resetCollisionFlags. While true, doKnifeAttack follows the shoot key
	 * and sendShootEventsToState sends no hammer gun events.
	 */
	public boolean canKnifeAttack;
	/**
	 * Set together with bombSiteToDefuse when a bomb site is touched while a bomb is planted;
	 * resetCollisionFlags clears both every update.
	 */
	public boolean canDefuseBomb;
	/**
	 * blinkDuration bounds the whole blink and its immunity, while blinkCounter paces the on-off
	 * flashing inside it.
	 */
	public Timer blinkDuration;
	public Timer blinkCounter;
	public BombSite bombSiteToDefuse;

	/**
	 * Re-entry guard for _deallocateClass. It stays set while the release runs, so a nested object
	 * that calls back into that method returns at once.
	 */
	boolean blockDeallocation = false;

    /**
     * Rows of DustVFX.csv, loaded together with config and cleared with it.
     */
    protected static DictionaryKeyValue <String,String> dustVFXConfig = null;
	/**
	 * Reused point for the hammer gun's muzzle VFX position, so firing allocates no Point.
	 */
	Point temp = new Point();
	/**
	 * CHARGE_GUN held. With charge left and no restriction, it makes shots charged, drains the
	 * meter per shot and per update, and speeds up the player's delta time in setDeltaTime.
	 */
	private boolean altFirePressed;
	/**
	 * Set when drainCharge empties the meter. It blocks charged shooting and draining until
	 * updateGunCharge pushes the meter past 100 again.
	 */
	private boolean altFireRestricted;
    /**
     * When set, shooting only plays the dry fire sound
     */
    private boolean blankRounds;

	/**
	 * Glow slots Flare10 to Flare23. A name missing from the skeleton leaves a null entry, and
	 * each loop over the array skips nulls.
	 */
	private Slot[] adrenalineGlowSlots;
	/**
	 * Reused rectangle that checkForCameraDeath fills with the camera bounds every update.
	 */
	private Rect camRect = new Rect();
    //A constants pack source
	public PlayerConstants playerConstants = new PlayerConstants();
	private Attachment glowAttachment;
    //SAVE ME
	private int saveMePromptIndex = 0;

	/**
	 * Built with 15; each time its update call reports completion, update resets hitsTaken to 0.
	 */
	private Timer hitDetectTimer = new Timer(15f);
	private static final int BULLET_HIT_TINT_TIME_MS = 90;
	/**
	 * One-second pause started by each charged shot and each critical grenade. While it runs,
	 * updateGunCharge neither refills nor drains the meter.
	 */
	private Timer chargeRestIimer;
	private float chargeDrainRate; // calculates the charge drain rate during runtime

	private ColorRGBA chargingTintCurrentColour = new ColorRGBA(0,0,0,255);
	private ColorRGBA chargingTintTargetCOlour = new ColorRGBA(0,0,0,255);

    //CHARGED GUN
    private PowerUpAnimation chargedGunAnim;
	private PowerUpAnimation currentGunSkeleton;
	public final static int currentGunIdleAnim = PlatformService.getHashCode("animation2");
	public final static int currentGunShootingAnim = PlatformService.getHashCode("animation3");
	private SkeletonAttachment gunSkeletonAttachment;
	/**
	 * Charge meter from 0 to 100; initialize starts it at 100.
	 */
	private float currentChargePercent;
	private static final float SET_VICTORY_STATE_TIME = 1f;
	/**
	 * Last muzzle VFX made by shootForce_HammerGun; null when creation returned null.
	 */
	public Entity gunVFX;
	private BulletData grenadeBulletData;
	public static Bitmap shellBitmap;

	/**
	 * Follows the physical shoot key only. buttonPressed, buttonReleased and resetAllButtons keep
	 * it in step with the key, and drainCharge copies it back into isShootPressed when the meter
	 * empties.
	 */
	private boolean playerPressingShootKey;

	public String TrailAnimationName;

    //VFX Pool
    private Point bloodImpactKnifeGuyPt;
	/**
	 * Ground collider and platform turned off by skipBelowPlatform so the player drops through.
	 * updateSkipColliderTImer turns them back on when skipColliderTimer fires.
	 */
	private CollisionPoly currentSkippedCollider;
	private GameObject currentSkippedPlatform;
	/**
	 * Countdown while the player is left of the camera. checkForCameraDeath creates it lazily and
	 * drops it as soon as the player is back, so the countdown starts over each time.
	 */
	private Timer dieOutOfScreenTimer;
	/**
	 * Distance from position.y down to the bottom of the body collider. y grows downward, so
	 * position.y plus this is the feet line that every landing snap uses.
	 */
	public float distanceFromCenterToPlayerFeet;

    /**
     * When set, respawn clears it and resumes camera movement.
     */
    public boolean forcedCameraLock;
	/**
	 * From gatlingSpeedMultiplier in the config. The default string "0.35f" parses because
	 * Float.parseFloat accepts a trailing f.
	 */
	public float gatlingSpeedMultiplier;
	/**
	 * HP icon drawn to the right of the percentage in paint.
	 */
	private Bitmap health;
	/**
	 * Two red ghost trails that receive the skeleton's animation changes as state listeners; paint
	 * draws them before the skeleton.
	 */
	public PlayerGhost[] playerGhost;

    //Keeps a reference to the currently colliding ground. (if any)
    protected CollisionPoly playerGroundCollider;
	/**
	 * Object stood on after landing on a bomb site from above. skipBelowPlatform can make it
	 * ignore the player, and resetCollisionFlags clears it every update.
	 */
	private GameObject playerGroundPlatform;
    /**
     * Duration of a platform skip, built from SKIP_COLLIDER_TIME.
     */
    private Timer skipColliderTimer ;
	public SlowMoVisuals slowMoVisuals;
	/**
	 * Grenade cooldown started by activateThrowTimer. inputThrow and doThrowAttack refuse while it
	 * runs.
	 */
	public Timer throwTimer;
	/**
	 * Config value visible, also set by the visible switch event. False hides the skeleton and the
	 * ghosts in paint.
	 */
	public boolean visible;
	/**
	 * Length of the hurt tint, 0.09. tintColourHurt turns the tint back to white when it ends.
	 */
	public Timer tintTimer;
	/**
	 * Multiplies both the gravity step and the position step in applyGravity. activateAntiGravity
	 * sets it to 0 and deactivateAntiGravity back to 1.
	 */
	public float gravityFactor;
    //VFX
    private final VFXData bloodVFX;
	/**
	 * Bone hpBarBone, whose world position the HP label follows. paint reads it on every draw, so
	 * the skeleton must contain a bone with that name.
	 */
	private Bone hpbarBone;
	/**
	 * Eased position of the HP label. respawn snaps it to the new position so the label does not
	 * glide in from the old one.
	 */
	Point healthPos;

	/**
	 * Builds the player in an order the calls depend on. Config statics come first, because
	 * initialize builds timers from HURT_BLINK_TIME, SKIP_COLLIDER_TIME and the throw cooldown.
	 * The skeleton comes next, because setCollision and every bone lookup need it. Then come the
	 * lists that setDroneLocalTargetPosition and setPastPositions fill. A null BulletData keeps
	 * the default one, and type -1, passed by both shorter constructors, registers animation
	 * mixing for every gun.
	 */
	public Player(int type, BulletData data, EntityMapInfo info)
	{
		super(Constants.ID_PLAYER);
		Debug.print("Player start");
		initBulletData(data);
		this.type = type;
		// Also sets gravity, maxVelocityY and the grenade values, so it must run before anything
		// that moves the player or throws.
		loadConstantsFromConfig(info);
		tintTimer = new Timer(0.09f);
		// Loads the skeleton picked by the map's playerType, creates the state manager and caches
		// bones and slots.
		initAnimation(info);
		setCollision();
		// Puts the new collision into playerLayer. onSwitchEvent repeats this after each skeleton
		// swap, because setCollision builds a new collision object.
		collision.setCollisionLayer("playerLayer");
		Debug.print("Player start1");
		gravityFactor = 1f;
		playerClass = new PlayerClass(PlayerProfile.getCurrentSkin());
		currentHP = 10f;
		maxHP = 10f;
		if (Game.playerHPJSON != null) {
			try {
				// The HP table is keyed by level ID plus one, as a string, so level ID 0 reads key
				// "1". A missing key or a bad value throws, is printed, and leaves both HP values
				// at 10.
				maxHP = currentHP = Game.playerHPJSON.getInt("" + (LevelInfo.getCurrentLevel().getID() + 1));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		SkillsTracker.damageBoost25.isCurrentlyActive();
		Debug.print("Player start2");
		// Base damage comes from the skin class's multiplier.
		damage = playerClass.damageMultiplier;
		initialize();
		setDroneLocalTargetPosition();
		// delayedUpdate refreshes oldPosition at this interval.
		callDelayedUpdateEvery(10);
		// Seeds the position ring with the spawn position.
		setPastPositions();
		// type -1 sets up mixing for every gun's animations
		if (type == -1) {
			// Each set*Anims call points playerConstants at one gun's ids, so setAnimationMixing
			// must follow each one to register the mixes for that gun's animations. The machine
			// gun set is the one left active at the end.
			playerConstants.setPistolAnims();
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
		// A GUI entity is marked by the isGUIEntity map attribute, compared case-insensitively
		// with "true", and such a player is made immune.
		isGUIEntity = info != null && info.mapEntityData != null
				&& info.mapEntityData.get("isGUIEntity", "false").equalsIgnoreCase("true");
		if (isGUIEntity) {
			isImmune = true;
		}
		Debug.print("Player end");
		PermanenceParticle.initPool();
		// Blood effect data shared by bullet and knife impacts on this player, parsed once here.
		bloodVFX = VFXData.parse("timelineFX/blood/blood_player");
		// A small downward speed is needed because checkTerrainBelow treats a land player whose
		// velocity.y is 0 or less as airborne. Without it, the first ground probe would not snap
		// the player down.
		velocity.y = 1f;
		targetable = true;
		hpbarBone = animation.skeletonAnimation.skeleton.findBone("hpBarBone");
		healthPos = new Point();
		saveMePromptIndex = 0;
	}

	/**
	 * Map-less player: land skeleton, type -1 and no map attribute overrides.
	 */
	public Player()
	{
		this(-1, null, null);
	}

	/**
	 * Player built from map info with type -1, so mixing is registered for every gun.
	 */
	public Player(EntityMapInfo info)
	{
		this(-1, null, info);
	}

	/**
	 * Drops the cached CSV data so that the next constructed Player reads the files again.
	 */
	public static void _deallocateStatic()
	{
		config = null;
		dustVFXConfig = null;
	}

	/**
	 * Zeroes the speed and timing statics and puts empty dictionaries into both caches.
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

	/**
	 * Up-diagonal torso angle: 125 while diagonal shooting is enabled, otherwise the straight 87,
	 * so up plus sideways keeps the torso level.
	 */
	private int getTorsoRotDiagonalUp()
	{
		if (isDiagonalShootingEnabled()) {
			return TORSO_ROT_DIAGONAL_UP;
		}
		return TORSO_ROT_STRAIGHT;
	}

	/**
	 * Down-diagonal torso angle: 60 while diagonal shooting is enabled, otherwise 87.
	 */
	private int getTorsoRotDiagonalDown()
	{
		if (isDiagonalShootingEnabled()) {
			return TORSO_ROT_DIAGONAL_DOWN;
		}
		return TORSO_ROT_STRAIGHT;
	}

    /**
     * Releases owned objects and nulls references, state manager first, then calls the base class.
     * Point and drone lists are emptied after each entry is released. blockDeallocation makes a
     * nested call return at once while this runs, and is reset at the end so a later call runs
     * normally.
     */
    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;

        if(stateManager!=null) stateManager._deallocateClass();
        stateManager = null;

        if (respawnPoints != null) {
            for (int i = 0; i < respawnPoints.size(); i++) {
                if (respawnPoints.elementAt(i) != null) respawnPoints.elementAt(i)._deallocateClass();
            }
            respawnPoints.removeAllElements();
        }
        respawnPoints = null;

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
        super._deallocateClass();
        blockDeallocation = false;
    }

    /**
     * Up-diagonal jump muzzle, or the straight side bone while diagonal shooting is off, so up
     * plus sideways in a jump then fires straight ahead.
     */
    public Bone getJumpShootBoneUpSide() {
        if(isDiagonalShootingEnabled()) {
            return jumpShootBoneUpSide;
        }
        return jumpShootBoneSide;
    }

    /**
     * Down-diagonal jump muzzle, with the same fallback to the side bone.
     */
    public Bone getJumpShootBoneDownSide() {
        if(isDiagonalShootingEnabled()) {
            return jumpShootBoneDownSide;
        }
        return jumpShootBoneSide;
    }


    /**
     * Null means the default BulletData stays; otherwise the given data becomes this player's and
     * is flagged as a player bullet.
     */
    private void initBulletData(BulletData bulletData) {
        if (bulletData == null) {
            return;
        }

        this.bulletData = bulletData;
        this.bulletData.owner = this;
        this.bulletData.isPlayerBullet = true;
    }



    /**
     * Fills the static speeds and the instance gravity, grenade and visibility values from the
     * cached config. The CSV files are read only while config is null, so the first player loads
     * them and later ones reuse them. Keys read through containsKey fall back to 0, while keys
     * read through readConfigValue or readConfigString parse their given default. A value that is
     * not a number throws NumberFormatException.
     */
    private void loadConstantsFromConfig(EntityMapInfo mapInfoPlayer) {
        if (config == null) {
            config = LoadResources.loadCSVFile("Configs/GameObjects/Player/PlayerConfig.csv");
            dustVFXConfig = LoadResources.loadCSVFile("Configs/GameObjects/Player/DustVFX.csv");
        }

        RUN_SPEED = (config.containsKey("runSpeed") ? Float.parseFloat(config.get("runSpeed")) : 0.0f);
        HOVERBOARD_SPEED = (config.containsKey("hoverboardSpeed") ? Float.parseFloat(config.get("hoverboardSpeed")) : RUN_SPEED);
        SWIM_SPEED = (config.containsKey("swimSpeed") ? Float.parseFloat(config.get("swimSpeed")) : 0.0f);
        DIE_SPEED = (config.containsKey("dieSpeed") ? Float.parseFloat(config.get("dieSpeed")) : 0.0f);
        FLY_UPWARD_VELOCITY = (config.containsKey("flyUpwardVelocity") ? Float.parseFloat(config.get("flyUpwardVelocity")) : 0.0f);
        // The map attribute flyUpwardVelocity overrides the config. Its default is the config
        // value turned back into a string, so a missing attribute keeps the config value.
        if (mapInfoPlayer != null)
            FLY_UPWARD_VELOCITY = Float.parseFloat(mapInfoPlayer.attributes.get("flyUpwardVelocity", FLY_UPWARD_VELOCITY + ""));
        ANTI_GRAV_FLY_SPEED = (config.containsKey("antiGravitySpeed") ? Float.parseFloat(config.get("antiGravitySpeed")) : 0.0f);
        JUMP_HEIGHT = (config.containsKey("jumpHeight") ? Float.parseFloat(config.get("jumpHeight")) : 0.0f);
        JUMP_HEIGHT_GATLING = (config.containsKey("gatlingJumpHeight") ? Float.parseFloat(config.get("gatlingJumpHeight")) : 0.0f);
        JUMP_HEIGHT_VEHICLE_IN = (config.containsKey("jumpHeightVehicleIn") ? Float.parseFloat(config.get("jumpHeightVehicleIn")) : 0.0f);
        TIME_TO_IDLE = (config.containsKey("timeToIdle") ? Float.parseFloat(config.get("timeToIdle")) : 0.0f);
        SWIM_UPWARD_VELOCITY = (config.containsKey("swimUpwardVelocity") ? Float.parseFloat(config.get("swimUpwardVelocity")) : 0.0f);
        // gravity and maxVelocityY belong to the base object and are read by applyGravity.
        gravity = (config.containsKey("gravity") ? Float.parseFloat(config.get("gravity")) : 0.0f);
        maxVelocityY = (config.containsKey("maxVelocityY") ? Float.parseFloat(config.get("maxVelocityY")) : 0.0f);
        SKIP_COLLIDER_TIME = (config.containsKey("skipColliderTime") ? Float.parseFloat(config.get("skipColliderTime")) : 0.0f);
        BLINK_COUNTER_TIME =(config.containsKey("blinkCounterTime") ? Float.parseFloat(config.get("blinkCounterTime")) : 0.0f);
        HURT_BLINK_TIME =(config.containsKey("hurtBlinkTime") ? Float.parseFloat(config.get("hurtBlinkTime")) : 0.0f);
        // Defaults to 1, unlike the other keys read through containsKey.
        THROW_COOLDOWN_TIME_s = (config.containsKey("throwTime") ? Float.parseFloat(config.get("throwTime")) : 1);
        gatlingSpeedMultiplier = Float.parseFloat(config.get("gatlingSpeedMultiplier", "0.35f"));
        grenadeThrowAngle = readConfigValue("grenadeThrowAngle", "30");
        grenadeThrowSpeedX = readConfigValue("grenadeThrowSpeedX", "30");
        grenadeThrowSpeedY = readConfigValue("grenadeThrowSpeedY", "30");
        visible = Boolean.parseBoolean(readConfigString("visible","true"));
    }

    /**
     * Parses the value for key, or the given default when the key is absent, as a float.
     */
    private float readConfigValue(String key, String defaultValue) {
        return Float.parseFloat(config.get(key, defaultValue));
    }

    /**
     * Returns the raw string for key, or the default when the key is absent.
     */
    private String readConfigString(String key, String defaultValue) {
        return config.get(key, defaultValue);
    }



    /**
     * Chooses the skeleton from the map's playerType attribute, or land when there is no map info
     * or no attribute. A value other than air, swim or land, in any letter case, loads nothing and
     * skips initAnimObj, but the state manager and the bone lookups still run.
     */
    protected void initAnimation(EntityMapInfo mapInfoPlayer) {

        String playerType = mapInfoPlayer == null ? "land" : mapInfoPlayer.attributes.get("playerType", "land");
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
        // Built after the skeleton is loaded and before the bone lookups.
        stateManager = new PlayerStateManager(this);
        initBonesAndSlots();
    }

    /**
     * Caches bones and slots by name. Spine's findBone and findSlot return null for a missing
     * name, so a part renamed in the skeleton data needs its string here changed too.
     */
    private void initBonesAndSlots() {

        targetBone = animation.skeletonAnimation.skeleton.findBone("root");
        setRightHandBulletBone(animation.skeletonAnimation.skeleton.findBone("bullet"));
        setFireGunBulletBone(animation.skeletonAnimation.skeleton.findBone("fireBone"));
        jumpShootBoneSide = animation.skeletonAnimation.skeleton.findBone("right");
        jumpShootBoneUp = animation.skeletonAnimation.skeleton.findBone("up");
        jumpShootBoneDown = animation.skeletonAnimation.skeleton.findBone("down");
        jumpShootBoneUpSide = animation.skeletonAnimation.skeleton.findBone("45Up");
        jumpShootBoneDownSide = animation.skeletonAnimation.skeleton.findBone("45Down");
        leftHandBulletBone = animation.skeletonAnimation.skeleton.findBone("bullet2");
        hoverboardBone = animation.skeletonAnimation.skeleton.findBone("surfboard");
        bulletShellBone = animation.skeletonAnimation.skeleton.findBone("weaponsFront");
        knifeBone = animation.skeletonAnimation.skeleton.findBone("weapons2");
        hammerGunShootBone = animation.skeletonAnimation.skeleton.findBone("hammerGunShoot");
        watchBone = animation.skeletonAnimation.skeleton.findBone("watch");
        // The root bone receives the player's scale every update.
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

        initAdrenalineSlots();
        initWeaponAttachmentsToTransparentPixels();
    }

    /**
     * Fills 14 entries with the slots Flare10 through Flare23; slotNumber starts at 10 and
     * increases after each lookup.
     */
    protected void initAdrenalineSlots() {
        adrenalineGlowSlots = new Slot[14];
        // glow slots are named Flare10 onwards
        int slotNumber = 10;
        for(int i = 0; i<adrenalineGlowSlots.length; i++) {
            adrenalineGlowSlots[i] = animation.skeletonAnimation.skeleton.findSlot("Flare" + slotNumber++);
        }
    }

    /**
     * Creates a fresh SkeletonAnimation from the skeleton currently loaded in BitmapCacher, two
     * translucent red ghost trails, the gun skeleton attachment and the HP icon. onSwitchEvent
     * calls it again after each skeleton swap, which replaces all of these.
     */
    private void initAnimObj() {
        this.animation = new SkeletonAnimation(this, BitmapCacher.playerSkeletonMax);
        this.playerGhost = new PlayerGhost[2];
        this.playerGhost[0] = new PlayerGhost(16, new Color(1.0f, 0.0f, 0.0f, 0.3f));
        this.playerGhost[1] = new PlayerGhost(8, new Color(1.0f, 0.0f, 0.0f, 0.5f));
        // Clearing first leaves the two new ghosts as the only state listeners, so ghosts from an
        // earlier call stop receiving changes.
        this.animation.skeletonAnimation.clearSetStateListeneres();
        this.animation.skeletonAnimation.setSetStateListener(this.playerGhost[0]);
        this.animation.skeletonAnimation.setSetStateListener(this.playerGhost[1]);
        this.gunSkeletonAttachment = new SkeletonAttachment("skelly");
        this.health = new Bitmap("Images/GUI/GamePlayView/HUD/health.png");
        this.healthPos = new Point(this.position.x, this.position.y);
    }

    /**
     * Builds the collision from the current skeleton's bounding boxes. It must run after
     * initAnimObj and before anything reads bodyColliderIndex.
     */
    protected void setCollision() {
        this.collision = new CollisionSpineAABB(this.animation.skeletonAnimation.skeleton, this);
        this.bodyColliderIndex = this.collision.collisionSpineAABB.getIndexOfCollider("boundingbox");
    }

    /**
     * Creates timers from the static durations read in loadConstantsFromConfig, so it must follow
     * that call; the charge meter starts full.
     */
    public void initialize() {
        this.bloodImpactKnifeGuyPt = new Point();
        this.targetPoint = new Point();
        this.blinkDuration = new Timer(HURT_BLINK_TIME);
        this.blinkCounter = new Timer(BLINK_COUNTER_TIME);
        this.adrenalineTimer = new Timer(ADRENALINE_TIME);
        this.skipColliderTimer = new Timer(SKIP_COLLIDER_TIME);
        this.intervalBetweenBossDieAndVictoryState = new Timer(1.0f);
        this.shootTimeIntervalTimer = new Timer(0.0f);
        this.droneLocalTargetPositions = new ArrayList<>();
        this.drones = new ArrayList<>();
        this.oldPosition = new Point(this.position);
        // Same as new float[100][2]: one x,y row per stored update.
        this.pastPositions = (float[][]) java.lang.reflect.Array.newInstance(float.class, new int[]{100, 2});
        this.throwTimer = new Timer(this.THROW_COOLDOWN_TIME_s);
        this.chargeRestIimer = new Timer(1.0f);
        this.grenadeBulletData = new BulletData();
        this.currentChargePercent = 100.0f;
    }

    /**
     * Points front at the last row and rear at the first, and stores the current position in the
     * front row, so the first saveInPastPositions call writes row 0.
     */
    private void setPastPositions() {
        float[][] positions = this.pastPositions;
        this.front = positions.length - 1;
        this.rear = 0;
        positions[this.front][0] = this.position.x;
        this.pastPositions[this.front][1] = this.position.y;
    }

    /**
     * Rebuilds the three drone offsets for the current playerType. Water players use a base of 0
     * and the others -50, each then minus 80. For land that gives (-50, -130), (-200, -130) and
     * (100, -130), for water (-50, -80), (-200, -80) and (100, -80); with y growing downward, land
     * drones hover higher.
     */
    private void setDroneLocalTargetPosition() {
        int i;
        if (this.playerType != 2) {
            i = -50;
        } else {
            i = 0;
        }
        this.droneLocalTargetPositions.removeAllElements();
        float f2 = i;
        this.droneLocalTargetPositions.addElement(new Point(-50.0f, f2 - 80.0f));
        this.droneLocalTargetPositions.addElement(new Point(-200.0f, f2 - 80.0f));
        this.droneLocalTargetPositions.addElement(new Point(100.0f, f2 - 80.0f));
    }

    /**
     * Frees the skeleton animation and drops collision and glow references before the base
     * cleanup, then removes the player from Respawner.
     */
    public void deallocateGameObject() {
        if (this.animation != null) {
            this.animation.deallocate();
        }
        this.collision = null;
        this.adrenalineGlowSlots = null;
        this.glowAttachment = null;
        super.deallocateGameObject();
        Respawner.deallocate(this);
    }

    /**
     * Reacts to touching one object and always returns false. Solid bodies first push the player
     * sideways. The object's ID then picks at most one of bomb site, hoverboard, decoration truck
     * or fire trap, while switch contact is handled apart from that chain.
     */
    public boolean onCollision(GameObject gameObject) {
        if (gameObject.isEnemy && !gameObject.enemy.ignoreKnife && isPlayerFacingObj(gameObject)) {
            gameObject.enemy.isEnemyInDie();
        }
        checkForEnemyVehiclesCollision(gameObject);
        // true when the player's feet are above the top of the object
        boolean isAboveObject = this.position.y + this.distanceFromCenterToPlayerFeet < gameObject.collision.getTop() + this.maxVelocityY + 5.0f;
        // The above-object test allows a margin of maxVelocityY plus 5 below the object's top, so
        // feet that sank in by about one capped fall step still count as above. Bomb sites use it
        // to choose between standing on top and defusing.
        if (gameObject.ID == Constants.ID_SWITCH) {
            onCollision_Switchv2(gameObject);
        }
        if (gameObject.ID == Constants.ObjectID.BOMB_SITE) {
            onCollision_Bomb(gameObject, isAboveObject);
        } else if (gameObject.ID == Constants.ObjectID.HOVER_BOARD && isBodyColliderTouched()) {
            onCollision_HoverBoard(gameObject);
        } else if (gameObject.ID == Constants.ObjectID.ID_DECORATION_TRUCK && isBodyColliderTouched()) {
            onCollision_DecoTruck(gameObject);
        } else if (gameObject.ID == Constants.ObjectID.ENEMY_FIRE_TRAP && isBodyColliderTouched() && this.fireEffectVFX == null) {
            this.fireEffectVFX = FireVFX.createFireVFX(FireVFX.FIRE_SMALL, this.targetBone, true, 1, this);
        }
        return false;
    }

    /**
     * Lets a player who is not rising stand on a decoration truck. Touching the truck body first
     * pushes the player left of the head collider, then the feet are snapped onto the body bone or
     * the head bone.
     */
    private void onCollision_DecoTruck(GameObject gameObject) {
        Bone bone;
        if (this.velocity.y < 0.0f) {
            return;
        }
        DecorationTruck decorationTruck = (DecorationTruck) gameObject;
        Collision bodyCollider = this.collision.collisionSpineAABB.getCollider(this.bodyColliderIndex);
        Collision truckHeadCollider = decorationTruck.collision.collisionSpineAABB.getCollider(decorationTruck.headColliderIndex);
        boolean truckBodyTouched = decorationTruck.isTruckBodyTouched();
        // Moves the player so that the body's right side sits left of the head collider, using
        // half the animation width.
        if (truckBodyTouched && bodyCollider.getRight() > truckHeadCollider.getLeft()) {
            this.position.x = truckHeadCollider.getLeft() - (this.animation.getWidth() / 2);
        }
        if (truckBodyTouched) {
            bone = decorationTruck.bodyBone;
        } else {
            bone = decorationTruck.headBone;
        }
        // Only feet below the bone's Y are snapped. They are placed 10 units below the bone and
        // grounded, with velocity.y = 1 so the ground probe keeps running, as in the other landing
        // handlers.
        if (this.position.y + this.distanceFromCenterToPlayerFeet > bone.getWorldY()) {
            this.position.y = (bone.getWorldY() - this.distanceFromCenterToPlayerFeet) + 10.0f;
            this.isOnClimbableObject = true;
            this.isOnGround = true;
            this.velocity.y = 1.0f;
            resetJumpCount();
        }
    }

    private void onCollision_HoverBoard(GameObject gameObject) {
        if (this.touchedHoverBoard == null) {
            this.touchedHoverBoard = (HoverBoard) gameObject;
            this.touchedHoverBoard.isActive = true;
            HoverBoard hoverBoard = this.touchedHoverBoard;
            hoverBoard.drawOrder = this.drawOrder - 1.0f;
            this.hoverboardFollowing = true;
        }
        if (this.velocity.y > 0.0f && ViewGameplay.playerQuery.isBodyColliderTouched(this)) {
            this.touchedHoverBoard.attach(this);
            this.isOnClimbableObject = true;
            this.isOnGround = true;
            this.velocity.y = 1.0f;
            resetJumpCount();
        }
    }

    public void detachHoverBoard() {
        HoverBoard hoverBoard = this.touchedHoverBoard;
        if (hoverBoard != null) {
            hoverBoard.isActive = false;
        }
        this.hoverboardFollowing = false;
        this.touchedHoverBoard = null;
    }

    private void onCollisionFromTop_BombSite(GameObject gameObject, Collision collision) {
        float[] calculatingIntersection = calculatingIntersection(collision);
        if (calculatingIntersection != null) {
            float f = this.position.y + this.distanceFromCenterToPlayerFeet;
            float leastValueFromArray = Utility.getLeastValueFromArray(calculatingIntersection);
            if (Math.abs(leastValueFromArray - f) < 20.0f) {
                if (this.velocity.y < 0.0f) {
                    return;
                }
                this.position.y = (leastValueFromArray - this.distanceFromCenterToPlayerFeet) + 3.0f;
                this.isOnClimbableObject = true;
                this.isOnGround = true;
                this.velocity.y = 1.0f;
                resetJumpCount();
                this.playerGroundPlatform = gameObject;
            }
        }
    }

    public void onCollision_Switchv2(GameObject gameObject) {
        if (isBodyColliderTouched()) {
            Switch_v2 switch_v2 = (Switch_v2) gameObject;
            switch_v2.onExternalEvent(603, this);
            if (switch_v2.needsPlayerAction() && !isLieDownAnim()) {
                this.canActivateSwitch = true;
                this.switchToActivate = switch_v2;
                ControllerManager.setShootSwitchActionButton();
            }
        }
    }

    public void onCollision_Bomb(GameObject gameObject, boolean isAboveObject) {
        if (!isBodyColliderTouched()) {
            return;
        }
        if (!isAboveObject || gameObject.platform_ignorePlayer) {
            BombSite bombSite = (BombSite) gameObject;
            if (BombSite.bombPlanted) {
                this.canDefuseBomb = true;
                this.bombSiteToDefuse = bombSite;
                ControllerManager.setShootSwitchActionButton();
                return;
            }
            return;
        }
        onCollisionFromTop_BombSite(gameObject, gameObject.collision);
    }

    private void onCollision_Explosion(GameObject gameObject, CollisionSpine collisionSpine) {
        if (collisionSpine == null) {
            return;
        }
        float[] calculatingIntersection = calculatingIntersection(collisionSpine);
        if (calculatingIntersection != null) {
            float f = this.position.y + this.distanceFromCenterToPlayerFeet;
            float leastValueFromArray = Utility.getLeastValueFromArray(calculatingIntersection);
            if (Math.abs(leastValueFromArray - f) < 15.0f) {
                if (this.velocity.y < 0.0f) {
                    return;
                }
                this.position.y = (leastValueFromArray - this.distanceFromCenterToPlayerFeet) + 6.0f;
                this.isOnClimbableObject = true;
                this.isOnGround = true;
                this.velocity.y = 1.0f;
                resetJumpCount();
            }
        }
    }

    private float[] calculatingIntersection(Collision collision) {
        return collision.getPointsOfIntersectionY(this.position.x);
    }

    public void buttonPressed(AG2Action action) {
        AG2Action[] forcedActions = this.inputActionToForce;
        if (forcedActions != null) {
            if (!isForcedAction(action)) {
                return;
            }
            setInputActionToForce((AG2Action[]) null);
        }
        switch (action) {
            case RIGHT:
                this.isRightPressed = true;
                return;
            case LEFT:
                this.isLeftPressed = true;
                return;
            case UP:
                this.isUpPressed = true;
                return;
            case DOWN:
                this.isDownPressed = true;
                return;
            case SHOOT:
                this.isShootPressed = true;
                this.playerPressingShootKey = true;
                return;
            case JUMP:
                inputJump();
                this.isJumpPressed = true;
                return;
            case THROW:
                inputThrow();
                this.isThrowPressed = true;
                return;
            case STOP_PLAYER:
                this.isStopPressed = true;
                return;
            case CHARGE_GUN:
                if (!this.altFirePressed) {
                    this.altFirePressed = true;
                    if (!this.altFireRestricted && this.currentChargePercent > 0.0f) {
                        onAltFireOn();
                        return;
                    }
                    return;
                }
                return;
            case SELECT_GUN_1:
                PlayerInventory.setToSlot1(this);
                return;
            case SELECT_GUN_2:
                PlayerInventory.setToSlot2(this);
                return;
            case SELECT_GUN_3:
                PlayerInventory.setToSlot3(this);
                return;
            default:
                return;
        }
    }

    private boolean isForcedAction(AG2Action action) {
        int i = 0;
        while (true) {
            AG2Action[] forcedActions = this.inputActionToForce;
            if (i >= forcedActions.length) {
                return false;
            }
            if (forcedActions[i] == action) {
                return true;
            }
            i++;
        }
    }

    private void onAltFireOn() {
        activateAdrenalineAttachments(this.glowAttachment);
        SoundManager.play(1551, false);
        if (PlayerInventory.getCurrentGun(this).type != 6) {
            int i = PlayerInventory.getCurrentGun(this).ID;
        }
        if (PlayerInventory.getCurrentGun(this).type == 3) {
            this.playerConstants.setCriticalAnims();
        }
    }

    private void onAltFireOff() {
        SoundManager.play(1552, false);
        deactivateAdrenalineAttachments();
        if (PlayerInventory.getCurrentGun(this).type == 3) {
            this.playerConstants.setHeavyGunAnims();
        }
    }

    public void startSlowMo() {
        if (this.slowMoVisuals != null) {
            float deltaTime = this.deltaTime;
        }
    }

    public void buttonReleased(AG2Action action) {
        if (this.inputActionToForce == null) {
            switch (action) {
                case RIGHT:
                    this.isRightPressed = false;
                    return;
                case LEFT:
                    this.isLeftPressed = false;
                    return;
                case UP:
                    this.isUpPressed = false;
                    return;
                case DOWN:
                    this.isDownPressed = false;
                    return;
                case SHOOT:
                    this.isShootPressed = false;
                    this.playerPressingShootKey = false;
                    return;
                case JUMP:
                    this.isJumpPressed = false;
                    return;
                case THROW:
                    this.isThrowPressed = false;
                    return;
                case STOP_PLAYER:
                    this.isStopPressed = false;
                    return;
                case CHARGE_GUN:
                    if (this.altFirePressed && !this.altFireRestricted && this.currentChargePercent > 0.0f) {
                        onAltFireOff();
                    }
                    this.altFirePressed = false;
                    return;
                case CYCLE_GUNS:
                    HUDHelpPrompts.deactivateChangeGun();
                    PlayerInventory.cycleSlots(this);
                    return;
                case PAUSE:
                    ViewGameplay.getInstance().onBackKey();
                    return;
                default:
                    return;
            }
        }
    }

    public void inputThrow() {
        if (!this.throwTimer.isActive()) {
            this.stateManager.throwBomb();
        }
    }

    public void activateThrowTimer() {
        this.throwTimer.activate();
    }

    public boolean doThrowAttack() {
        return this.isThrowPressed && !this.throwTimer.isActive();
    }

    protected boolean isSwitchAnim() {
        return this.animation.currentState == this.playerConstants.SWITCH_ACTIVATE;
    }

    public void resetAllButtons() {
        buttonReleased(AG2Action.RIGHT);
        buttonReleased(AG2Action.LEFT);
        buttonReleased(AG2Action.UP);
        buttonReleased(AG2Action.DOWN);
        buttonReleased(AG2Action.SHOOT);
        buttonReleased(AG2Action.JUMP);
        buttonReleased(AG2Action.THROW);
        buttonReleased(AG2Action.STOP_PLAYER);
        buttonReleased(AG2Action.CHARGE_GUN);
        this.isRightPressed = false;
        this.isLeftPressed = false;
        this.isUpPressed = false;
        this.isDownPressed = false;
        this.isShootPressed = false;
        this.isJumpPressed = false;
        this.playerPressingShootKey = false;
        this.isThrowPressed = false;
        this.isStopPressed = false;
        this.altFirePressed = false;
    }

    public boolean isFlipTriggered() {
        return (this.isLeftPressed && this.facingDirection == 1) || (this.isRightPressed && this.facingDirection == -1);
    }

    protected void onCreate() {
        super.onCreate();
    }

    public void update() {
        if (this.hitDetectTimer.update()) {
            this.hitsTaken = 0;
        }
        updateCurrentGunSkeleton();
        if (this.collPos.size() > 0) {
            this.collPos.removeAllElements();
        }
        if (Debug.showSpawnPoints) {
            Respawner.getSpawnPointInfo(this);
        }
        scrollingLevelUpdate();
        checkForCameraDeath();
        checkTrapInScreen();
        this.stateManager.update();
        sendShootEventsToState();
        this.animation.skeletonAnimation.skeleton.setFlipX(this.facingDirection == -1);
        setTargetPoint();
        if (this.rootBone != null) {
            this.rootBone.setScaleX(getScaleX());
            this.rootBone.setScaleY(getScaleY());
        }
        this.animation.updateFrame();
        int i = 0;
        while (true) {
            PlayerGhost[] ghosts = this.playerGhost;
            if (i >= ghosts.length) {
                break;
            }
            ghosts[i].submitNewValues(this.position.x, this.position.y, this.rotation, this.animation.skeletonAnimation.skeleton.getFlipX(), this.deltaTime);
            this.playerGhost[i].update();
            i++;
        }
        this.collision.update();
        updateTimers();
        resetCollisionFlags();
        updateDrones();
        saveInPastPositions();
        updateGunCharge();
        this.distanceFromCenterToPlayerFeet = calculateDistFromCenterToBottomCollider();
        this.shootPressedInPrevFrame = this.isShootPressed;
        respawnOnFastMovingRespawnPoint();
    }

    private void lerpChargingTintColours() {
        ColorRGBA chargeColor1 = PlayerInventory.getCurrentGun(this).chargeColor1;
        ColorRGBA chargeColor2 = PlayerInventory.getCurrentGun(this).chargeColor2;
        if (this.altFirePressed && this.currentChargePercent > 0.0f && !this.altFireRestricted && chargeColor1 != null && chargeColor2 != null) {
            ColorRGBA currentR = this.chargingTintCurrentColour;
            currentR.R = (short) Utility.approach(currentR.R, this.chargingTintTargetCOlour.R, 40.0f);
            ColorRGBA currentG = this.chargingTintCurrentColour;
            currentG.G = (short) Utility.approach(currentG.G, this.chargingTintTargetCOlour.G, 40.0f);
            ColorRGBA currentB = this.chargingTintCurrentColour;
            currentB.B = (short) Utility.approach(currentB.B, this.chargingTintTargetCOlour.B, 40.0f);
            ColorRGBA currentA = this.chargingTintCurrentColour;
            currentA.A = (short) Utility.approach(currentA.A, this.chargingTintTargetCOlour.A, 40.0f);
            // once the target is reached, swap the target between the two charge colours
            if (this.chargingTintCurrentColour.isEqual(this.chargingTintTargetCOlour)) {
                if (this.chargingTintTargetCOlour.isEqual(chargeColor1)) {
                    this.chargingTintTargetCOlour.set(chargeColor2);
                } else {
                    this.chargingTintTargetCOlour.set(chargeColor1);
                }
            }
            tintAdrenalineSlots(this.chargingTintCurrentColour);
        }
    }

    private void updateCurrentGunSkeleton() {
        if (currentGunSkeleton != null) {
            if (PlayerInventory.getCurrentGun(this).type == 7) {
                if (isShootPressed) {
                    if (currentGunSkeleton.getCurrentAnimation() != currentGunShootingAnim) {
                        currentGunSkeleton.setAnimation(currentGunShootingAnim, true);
                        currentGunSkeleton.setUpdateWorldTransform(false);
                    }
                } else {
                    if (currentGunSkeleton.getCurrentAnimation() != currentGunIdleAnim) {
                        currentGunSkeleton.setAnimation(currentGunIdleAnim, true);
                        currentGunSkeleton.setUpdateWorldTransform(false);
                    }
                }
            }
            currentGunSkeleton.updateEntity();
        }
    }

    private void updateGunCharge() {
        if (!chargeRestIimer.isActive()){
            currentChargePercent =  currentChargePercent + 0.09259259f;
            if (currentChargePercent > 100) {
                if (isShootPressed && altFirePressed) {
                    onAltFireOn();
                }
                altFireRestricted = false;
                currentChargePercent = 100f;
            }
            if (altFirePressed && !altFireRestricted) {
                currentChargePercent = currentChargePercent - 0.19259259f;
                if (currentChargePercent < 0)
                    currentChargePercent = 0;
            }
        }
    }

    public boolean isAltFireRestricted() {
        return altFireRestricted;
    }

    public float getCurrentChargerPercent() {
        return currentChargePercent;
    }

    private boolean releasingCharge() {
        return altFirePressed && currentChargePercent > 0 && isShootPressed && !altFireRestricted;
    }
    public boolean chargeDraining(){
        return altFirePressed && currentChargePercent > 0 && !altFireRestricted;
    }

    @Override
    public boolean diagonalsNeeded() {
        return isDiagonalShootingEnabled();
    }

    @Override
    public void updateAfterCinematicTimeLineUpdate() {
        sendShootStopEvent();
        updateDrones();
    }

    private void applySkills() {
        if (Debug.infiniteAmmo || isGUIView() || SkillsTracker.infiniteAmmo.isCurrentlyActive()) {
            PlayerInventory.getCurrentGun(this).remainingBullets = 100;
        }
        MAX_INPUT_JUMP_ALLOWED = 2;
    }

    private void respawnOnFastMovingRespawnPoint() {
        if (movingEntity == null) {
            return;
        }
        respawnFrameCount++;
        if (respawnFrameCount < 5) {
            position.castFrom(movingEntity.position);
        } else {
            respawnFrameCount = 0;
            movingEntity = null;
        }
    }

    private void sendShootStopEvent() {
        if (!isShootPressed) {
            PlayerInventory.getCurrentGun(this).stopShootSound();
        }
    }

    protected void scrollingLevelUpdate() {
        if (isAutoMove) {
            if (autoMoveOnlyInAir && !isOnGround) {
                position.x += autoMoveVelocity * deltaTime;
                autoMoveDrones(autoMoveVelocity);
            } else if (!autoMoveOnlyInAir) {
                position.x += autoMoveVelocity * deltaTime;
                autoMoveDrones(autoMoveVelocity);
            }
        }

        if (isOnGround && !LevelInfo.isAerialLevel() && !isOnClimbableObject && SimpleObject.getInstance()!=null) {
            position.x -= SimpleObject.getInstance().savedVelocity.x * deltaTime;
            position.y -= SimpleObject.getInstance().savedVelocity.y * deltaTime;
        }
    }

    private void sendShootEventsToState() {
        if (canKnifeAttack || !hasHammerGunCurrently) return;
        if (isShootPressed && !shootPressedInPrevFrame) {
            stateManager.currentState.hammerGunShootPressedEvent();

        } else if (!isShootPressed && shootPressedInPrevFrame) {
            stateManager.currentState.hammerGunShootReleasedEvent();

        } else {
            stateManager.currentState.hammerGunNonEventUpdate();
        }
    }

    private void updateFireEffect() {
        if (fireEffectVFX != null) {
            fireEffectVFX.position.x = position.x;
            fireEffectVFX.position.y = position.y - fireEffectVFX.animation.getHeight() * 0.40f;
        }
    }

    protected void checkTrapInScreen() {
        if (isInDieState()) {
            return;
        }
        if (!DebugFreeScroller.getInstance().showTestObject) {
            if (isPlayerTrappedInScreenX()) {
                if (movementTargetPosition.x > CameraController.getCameraRectRight() - animation.getWidth() / 2.5f)
                    movementTargetPosition.x = CameraController.getCameraRectRight() - animation.getWidth() / 2.5f;

                else if (movementTargetPosition.x < CameraController.getCameraRectX() + animation.getWidth() / 2.5f)
                    movementTargetPosition.x = CameraController.getCameraRectX() + animation.getWidth() / 2.5f;
            }
            if (isPlayerTrappedInScreenY()) {
                if (movementTargetPosition.y > CameraController.getCameraRectBottom() - collision.getHeight() / 2.5f)
                    movementTargetPosition.y = CameraController.getCameraRectBottom() - collision.getHeight() / 2.5f;

                else if (movementTargetPosition.y < CameraController.getCameraRectY() + collision.getHeight() / 2.5f)
                    movementTargetPosition.y = CameraController.getCameraRectY() + collision.getHeight() / 2.5f;
            }
        }
    }

    protected void saveInPastPositions() {
        rear = (rear + 1) % pastPositions.length;
        front = (front + 1) % pastPositions.length;
        pastPositions[front][0] = position.x;
        pastPositions[front][1] = position.y;
    }

    public void updateTimers() {

        updateBlinkTimer();
        updateSkipColliderTImer();
        updateShootTimer();
        updateSetVictoryStateTimer();
        updateAdrenalineTimer();
        updateThrowTimer();
        updateChargeTimer();
        if (afterDeathTimer.update(deltaTime)) {
            afterDeathTimer.deactivate();
            ViewGameplay.getInstance().setGameOverScreen();
        }
    }
    private void updateChargeTimer(){
        if(chargeRestIimer.update(deltaTime)){
            chargeRestIimer.deactivate();
        }
    }

    private void updateThrowTimer() {
        if (throwTimer.update(deltaTime)) {
            throwTimer.deactivate();
        }
    }

    protected void updateSetVictoryStateTimer() {
        if (intervalBetweenBossDieAndVictoryState.update(deltaTime)) {
            setLevelClearAfterTimer();
            intervalBetweenBossDieAndVictoryState.deactivate();
        }
    }

    protected void setLevelClearAfterTimer() {
        MusicManager.stopMusic();
        BulletSpawner.StopAllBulletSpawners();
        velocity.y = 0;
        SoundManager.play(Constants.SOUND.Victory, 1, false);
        animation.skeletonAnimation.setAnimation(PlatformService.getHashCode("exit"), false);
        ControllerManager.disable(playerNumber);
        ViewGameplay.playerQuery.getPrimaryPlayer().collision.setCollisionLayer("ignoreCollisions");
        ViewGameplay.BossDied = true;
        if (LaserBooster.isActive && LaserBooster.instance != null) {
            LaserBooster.instance.stopBooster();
        }
        Player firstPlayer = ViewGameplay.playerQuery.getPrimaryPlayer();
        if (firstPlayer.childrenList != null) {
            Iterator<Entity> iterator = firstPlayer.childrenList.getIterator();
            while (iterator.moveNext()) {
                Entity e = iterator.currentElement();
                if (e != null && e.ID == Constants.ObjectID.ID_BULLET_SPAWNER) {
                    BulletSpawner bulletSpawner = ((BulletSpawner) e);
                    if (bulletSpawner.laserBeam != null) {
                        bulletSpawner.laserBeam.setRemove(true);
                    }
                }
            }
        }

    }

    protected void updateShootTimer() {
        if (shootTimeIntervalTimer.update(deltaTime)) {
            shootTimeIntervalTimer.deactivate();
        }
    }

    protected void updateSkipColliderTImer() {
        if (skipColliderTimer.update(deltaTime)) {
            if (currentSkippedCollider != null) {
                skipColliderTimer.deactivate();
                currentSkippedCollider.skipCollider = false;
                currentSkippedCollider = null;
            }

            if (currentSkippedPlatform != null) {
                skipColliderTimer.deactivate();
                currentSkippedPlatform.platform_ignorePlayer = false;
                currentSkippedPlatform = null;
            }
        }
    }

    protected void updateBlinkTimer() {
        if (blinkCounter.update(deltaTime))
            hide = !hide;

        if (blinkDuration.update(deltaTime))
            stopBlinking();
    }

    protected void stopBlinking() {
        blinkCounter.deactivate();
        blinkDuration.deactivate();
        hide = false;
        if (!isAdrenalineActive)
            isImmune = false;
    }

    public void setTargetPoint() {
        targetPoint.x = targetBone.getWorldX();
        targetPoint.y = targetBone.getWorldY();
    }

    protected void resetCollisionFlags() {
        switchToActivate = null;
        bombSiteToDefuse = null;

        //this condition ensure that there is a single setShootNormalMode if we are using both canActivateSwitch and canDefuseBomb
        if (canActivateSwitch || canDefuseBomb)
            ControllerManager.setShootNormalMode();

        canActivateSwitch = canDefuseBomb = false;
        touchedHoverBoard = null;
        isOnClimbableObject = false;
        canKnifeAttack = false;
        if (playerGroundPlatform != null) {
            playerGroundPlatform = null;
        }
        if (availableRide != null)
            ControllerManager.setPreviousJumpMode();
        availableRide = null;
    }

    protected void checkTerrainSide() {
        if (ignoreTerrainCollisions || isLieDownAnim()) return;

        checkTerrainSide(-movingDirection);
        canMoveForward = checkTerrainSide(movingDirection);

        if (!canMoveForward || stopMovementForRide) {
            stop();
        }
        stopMovementForRide = false;
    }

    /*
     *   calculates width and height based on collision
     *   add velocity to collider
     *   check for isCollision
     *   returns false if there is a collision with the side we're checking, else true
     *
     * */
    private boolean checkTerrainSide(float direction) {
        CollisionPoly collision;
        Collision collider = this.collision.collisionSpineAABB.getCollider(bodyColliderIndex);
        float colliderWidth = collider.getWidth();
        float colliderHeight = (collider.getBottom() - collider.getTop()) / 2;
        float playerX = position.x + (colliderWidth / 2) * direction;
        playerX += velocity.x * direction;
        float playerY = collider.getTop() + colliderHeight;
        playerY += velocity.y;
        collision = PolygonMap.getInstance().isCollision(playerX, playerY, CollisionPoly.IGNORE_PLAYER_COLLIDER);

        if (playerType == 2 || playerType == 3 || isLieDownAnim()) {
            collision = PolygonMap.getInstance().isCollision(playerX, playerY, CollisionPoly.IGNORE_PLAYER_COLLIDER);
        } else {
            if (collision == null) {
                collision = PolygonMap.getInstance().isCollision(playerX, playerY - colliderHeight * 0.8f, CollisionPoly.IGNORE_PLAYER_COLLIDER);
            }
            collPos.addElement(new Point(playerX, playerY - colliderHeight * 0.8f));

            if (collision == null) {
                collision = PolygonMap.getInstance().isCollision(playerX, playerY + colliderHeight * 0.55f, CollisionPoly.IGNORE_PLAYER_COLLIDER);
            }
            collPos.addElement(new Point(playerX, playerY + colliderHeight * 0.55f));
        }

        collPos.addElement(new Point(playerX, playerY));

        if (collision != null && !collision.igoreTopAndSideCollision && !collision.ignorePlayer && !collision.skipCollider) {
            if (!collision.isDeathCollider && !collision.isHurtNoCollisionCollider) {
                float closestCollisionX = Utility.getClosestValueFromArray(collision.getPointsOfIntersectionX(collision.collisionY), position.x);
                if ((position.x + (colliderWidth / 2) * direction) * direction > direction * closestCollisionX) {// dot product and checking if collision is on the side and not behind
                    position.x = closestCollisionX - (colliderWidth / 2) * direction;
                    if (collision.isHurtCollider) {
                        int damageType = collision.doesShockDamage ? 2 : 1;
                        hurt(null, collision.damage, damageType);
                    }
                    return false;
                }
                return true;
            } else {
                if (collision.isHurtNoCollisionCollider) {
                    int damageType = collision.doesShockDamage ? 2 : 1;
                    hurt(null, collision.damage, damageType);
                }
            }
        }
        return true;
    }

    private boolean isLieDownAnim() {
        if (animation.currentState == playerConstants.LIE || animation.currentState == playerConstants.LIE_KNIFE || animation.currentState == playerConstants.LIE_HURT || animation.currentState == playerConstants.LIE_SHOOT)
            return true;

        return false;
    }

    protected float getCollisionWidth() {
        return collision.collisionSpineAABB.getCollider(bodyColliderIndex).getWidth();
    }

    protected void checkTerrainBelow() {
        resetGroundCollider();
        if (isOnClimbableObject || ignoreTerrainCollisions) {
            return;
        }

        currentGroundSlope = 0;
        final float playerX = position.x;
        float playerY = position.y + distanceFromCenterToPlayerFeet + velocity.y;
        if(antiGrav){
            playerY = position.y + distanceFromCenterToPlayerFeet;
        }
        final float distanceBetweenFeet = (this.collision.getWidth()/2) *0.37f;
        CollisionPoly collision = PolygonMap.getInstance().isCollision(position.x, playerY, CollisionPoly.IGNORE_PLAYER_COLLIDER);

        if (playerType != 2) {
            collPos.addElement(new Point(playerX, playerY));
        } else {
            collision = PolygonMap.getInstance().isCollision(playerX + distanceBetweenFeet * movingDirection, playerY, CollisionPoly.IGNORE_PLAYER_COLLIDER);
            collPos.addElement(new Point(playerX + distanceBetweenFeet, playerY));
            if (collision == null) {
                collision = PolygonMap.getInstance().isCollision(playerX - distanceBetweenFeet * movingDirection, playerY, CollisionPoly.IGNORE_PLAYER_COLLIDER);
            }
            collPos.addElement(new Point(playerX - distanceBetweenFeet, playerY));
        }

        if (collision == null || (velocity.y <= 0 && playerType != 2) || collision.skipCollider) {
            isOnGround = false;
            return;
        }

        if(collision.playerSlidingSpeed!=0){
            position.x+=collision.playerSlidingSpeed;
        }

        if (collision.isDeathCollider) {
            int damageType = !collision.doesShockDamage ? 1 : 2;
            die(null, damageType, true, true);
            return;

        } else if (collision.isHurtNoCollisionCollider) {
            isOnGround = false;
            int damageType = !collision.doesShockDamage ? 1 : 2;
            hurt(null, collision.damage, damageType);
            return;
        }

        isOnGround = true;
        setOnGround(collision, playerY);
        if (!isOnGround) return;
        resetJumpCount();

        if (playerType != 2)
            velocity.y = 6f;

        isOnGround = true;

        if (collision.isHurtCollider) {
            int damageType = collision.doesShockDamage ? 2 : 1;
            hurt(null, collision.damage, damageType);
        }
        if(antiGrav)
            isOnGround = false;
    }

    public float calculateDistFromCenterToBottomCollider() {
        return collision.collisionSpineAABB.getCollider(bodyColliderIndex).getBottom() - position.y;
    }

    protected float getDistanceFromCenterToTopCollider() {
        float topCollider = collision.collisionSpineAABB.getCollider(bodyColliderIndex).getTop();
        return position.y - topCollider;
    }

    /*
     *  first Element:  Y-Coordinate
     *  second Element: angle of the edge in degrees
     * */
    protected void setOnGround(CollisionPoly collision, float playerY) {
        float[] list = collision.getPointsOfIntersectionYAndAngleOfEdge(collision.collisionX);
        int closestIndex = Utility.getClosestValueFromArray_alternate(list, playerY);
        float collisionY = list[closestIndex];
        collPos.addElement(new Point(collision.collisionX, collisionY));

        float newRotation = -list[closestIndex + 1];
        newRotation = newRotation == 90 ? 0 : newRotation * movingDirection;

        if (Math.abs(rotation - newRotation) > 180) {
            newRotation = newRotation - 360;
        }

        if (Math.abs(newRotation) > 70) {
            isOnGround = false;
            return;
        }
        collision.playersStandingOn.addElement(this);
        playerGroundCollider = collision;

        position.y = (float) Math.ceil((LevelInfo.isAerialLevel()) ? (collisionY - distanceFromCenterToPlayerFeet - FLY_UPWARD_VELOCITY) : (collisionY - distanceFromCenterToPlayerFeet));
        currentGroundSlope = newRotation;
    }

    public void die(Entity e, int damageType, boolean directDamage, boolean force) {
        if (!directDamage && (isImmune || isNinjaJumping)) return;
        stateManager.setDieState(e, damageType, force);
    }

    public boolean isInDieState() {
        return stateManager != null && stateManager.isInDieState();
    }

    public void hurt() {
        if (isImmune || isNinjaJumping)
            return;
        hurt(null, 1, 1);
    }

    public void hurtShock() {
        if (isImmune || isNinjaJumping) {
            return;
        }
        hurt(null, 1, 2);
    }

    public void hurt(Entity e, float dmg, int hitType) {
        if (isImmune || isNinjaJumping || isHarmlessObject(e) || isInDieState() || CameraController.isManualControl() || ViewGameplay.currentScreen != null) {
            return;
        }

        hitsTaken++;

        if (PlayerInventory.getCurrentGun(this) != null)
            PlayerInventory.getCurrentGun(this).stopAllSounds();

        if (Debug.infiniteHP || isGUIView()) {//if debug infinite HP is on or a GUI view is shown, don't take any damage
            dmg = 0;
        }
        if (enoughDamageToDie(dmg))
            die(e, hitType, false, false);
        else {
            takeAwayHealth(dmg);
            sendOnHurtEvents(e);
            activateBlinking();
            HUDChargeBar.hurtTimer.activate();
            HUDChargeBar.healthAlpha = 255;
        }
        if(currentHP<maxHP*0.9f){
            RandomHP = PlatformService.nextInt(-5,5);
        }
        PlatformService.vibrate(200);
    }

    private boolean isGUIView() {
       return GameManager.currentView != null && GameManager.currentView.ID != Constants.VIEW_GAMEPLAY;
    }

    protected void sendOnHurtEvents(Entity e) {
        if (e != null) {
            e.onExternalEvent(11, this);
        }
    }

    @Override
    public void onExternalEvent(int eventType, Entity from) {
        super.onExternalEvent(eventType, from);

        if (eventType == 612) {
            levelClearEvent(true);
        } else if (eventType == 617) {
            if (stateManager != null) stateManager.setDefaultState();
        }
    }

    public void levelClearEvent(boolean playerDefeatPlayerVictory) {
        disableDrones();
        if (playerDefeatPlayerVictory) {
            intervalBetweenBossDieAndVictoryState.activate();
        } else setLevelClearAfterTimer();
    }

    public void takeAwayHealth(float dmg) {
        dmg = (dmg * damageTakenMultiplier );
        currentHP -= dmg;
        if (currentHP < 0) {
            currentHP = 0;
        }

       if(currentHP<2)
        {
            ViewGameplay.getInstance().screenPlayerLowHP.show();
        }
        ViewGameplay.getInstance().screenPlayerRedEffect.show();
    }

    protected boolean isHarmlessObject(Entity e) {
        return e != null && e.damage == 0;
    }

    protected boolean enoughDamageToDie(float dmg) {
        return currentHP - (dmg * damageTakenMultiplier ) <= 0;
    }

    @Override
    public void delayedUpdate() {
        oldPosition.x = position.x;
        oldPosition.y = position.y;
    }

    @Override
    public void paint(PolygonSpriteBatch g, Point cameraPos) {
        if (Debug.showEntityProperties) {
                entityProperiesDebug.addElement("deltTime: " + deltaTime);
                entityProperiesDebug.addElement("deltaTimeWorld: " + ViewGameplay.getWorldDeltaTime());
                entityProperiesDebug.addElement("lives: " + PlayerProfile.getLives());
                entityProperiesDebug.addElement("pos: " + position);
                if (stateManager != null) {
                    entityProperiesDebug.addElement("state: " + stateManager.currentState.getClass().getSimpleName());
                }

        }
        if (hide == false && visible) {
            for (int k = 0; k < playerGhost.length; k++) {
                playerGhost[k].paint(g, cameraPos);
            }
            if (this.tintColor != null) {
                animation.skeletonAnimation.skeleton.setColor(this.tintColor);
            }
            SpineSkeleton.paint(g, animation.skeletonAnimation.skeleton, cameraPos);
            if (altFirePressed && !altFireRestricted) {
                int alpha = (int) (255 * (currentChargePercent / 100));
            }
        }
        collision.paint(g, cameraPos);

        int healthPercent = (int) (currentHP / maxHP * 100) + RandomHP;
        String healthToDraw = (healthPercent > 100 ? 100 : healthPercent) + "%";

        healthPos.x = MathUtils.lerp(healthPos.x, hpbarBone.getWorldX(), 0.2f);
        healthPos.y = MathUtils.lerp(healthPos.y, hpbarBone.getWorldY(), 0.2f);
        if(blinkCounter.isActive() || currentHP<=2) {
            Game.font2.drawString(g, healthToDraw, healthPos.x - Game.font2.stringWidth(healthToDraw)/2f - cameraPos.x, healthPos.y - Game.font2.stringHeight() / 2f - cameraPos.y, hpbarBone.getScaleX(), hpbarBone.getScaleY());
            Bitmap.drawBitmap(g, health, (healthPos.x + Game.font2.stringWidth(healthToDraw)-health.getWidth()/4f) - cameraPos.x, healthPos.y - Game.font2.stringHeight() / 3f - cameraPos.y, 0.2f);
        }

    }

    @Override
    protected void paintDebug(PolygonSpriteBatch g, Point cameraPos) {
        drawPosition(g, cameraPos);
            DebugScreenDisplay.addGameplayStat("pos: ", position);
            if(PlayerInventory.getCurrentGun(this)!=null){
                DebugScreenDisplay.addGameplayStat("gun", PlayerInventory.getCurrentGun(this).name);
            }

        if (Debug.showSpawnPoints) {
            for (int i = 0; i < respawnPoints.size(); i++) {

                CollisionPoly c = PolygonMap.getInstance().isCollision(respawnPoints.elementAt(i).x, respawnPoints.elementAt(i).y + 10);
                if (c != null) {
                    Bitmap.drawString(g, c.name, respawnPoints.elementAt(i).x - cameraPos.x + 20, respawnPoints.elementAt(i).y - cameraPos.y + 20);
                }
                Bitmap.drawPoint(g, respawnPoints.elementAt(i), cameraPos);
                Bitmap.drawString(g, "Spawn Point", respawnPoints.elementAt(i).x - cameraPos.x + 20, respawnPoints.elementAt(i).y - cameraPos.y + 40);

                Vector2 v = new Vector2();
                v.x = respawnPoints.elementAt(i).x - cameraPos.x;
                v.y = respawnPoints.elementAt(i).y - cameraPos.y - 100;

                if (!Respawner.isPointSafeToSpawn(respawnPoints.elementAt(i), false)) {
                    Bitmap.drawCircle(g, v, 100, 10, 50, 255, 0, 0, 255);
                } else {
                    if (Respawner.getNearestRespawnPointIndex(this, respawnPoints) == i) {
                        Bitmap.drawString(g, " " + respawnPoints.toString(), respawnPoints.elementAt(i).x - cameraPos.x + 20, respawnPoints.elementAt(i).y - cameraPos.y + 20);
                        Bitmap.drawCircle(g, v, 100, 10, 50, 0, 0, 255, 255);
                    } else Bitmap.drawCircle(g, v, 100, 10, 50, 0, 255, 0, 255);
                }
            }
        }
    }

    public void setPosition(float x, float y)
    {
        position.x=x;
        position.y=y;
    }
    public void inputJump(){

        if (!isJumpPressed && !antiGrav) {
            jump();
        }
    }

    public CollisionPoly getCurrentGroundCollider() {
        return playerGroundCollider;
    }

    public GameObject getCurrentGroundPlatform() {
        return playerGroundPlatform;
    }

    public void skipBelowPlatform() {
        if (isOnGround && playerGroundCollider != null && playerGroundCollider.isSkippable && currentSkippedCollider == null) {
            currentSkippedCollider = playerGroundCollider;
            currentSkippedCollider.skipCollider = true;
            skipColliderTimer.activate();
        }

        if (isOnGround && playerGroundPlatform != null && playerGroundPlatform.platform_canBeSkipped && currentSkippedPlatform == null) {
            currentSkippedPlatform = playerGroundPlatform;
            currentSkippedPlatform.platform_ignorePlayer = true;
            skipColliderTimer.activate();
        }
    }

     /*
    The below function handles shooting at the specific shoot events set in animation
     */

    public void animShootEvent(int slotID, float timeStamp, String eventName) {

        shoot(slotID);
        Gun gun = PlayerInventory.getCurrentGun(this);

        if (gun.ID == 12 && isCharged()) {
            float knockBackAmount = getKnockBackAmount(gun);
            position.x -= facingDirection * knockBackAmount;
        }
    }

    protected boolean isPlayerFacingObj(GameObject gameObject) {
        return facingDirection == 1 && gameObject.position.x > position.x || facingDirection == -1 && gameObject.position.x < position.x;
    }
    /*
    On animation shoot event,
    shoot from the bullet bone of the current gun
     */

    protected void shoot(int slotID) {
        Bone bone;
        if (PlayerInventory.getCurrentGun(this).type == 13) {
            bone = getFireGunBulletBone();
        } else {    //we need to get the right hand gun bone
            bone = getRightHandBulletBone();
        }
        if (slotID == 10) {
            shoot(bone);
        } else if (slotID == 11) {
            shoot(bone);
        }
    }

    public void shoot(Bone bone) {
        shoot(bone.getWorldX(), bone.getWorldY(), true, bone);
    }

    public void shoot(float x, float y, boolean hasreachedBoss, Bone bone)//shoot bullet
    {
        if (!shootTimeIntervalTimer.isActive())    //if fire interval is above the time limit, only then shoot
        {
            if(blankRounds){
                playDryGunSound(PlayerInventory.getCurrentGun(this).type);
                return;
            }
            shootTimeIntervalTimer.activate();
            if (isCharged() && PlayerInventory.getCurrentGun(this).ID == 12) {
                int[] angleOffsets = {0, -22, 22, -45, 45};
                for (int i = 0; i < angleOffsets.length; i++) {
                    shootBullet(x, y, hasreachedBoss, bone, angleOffsets[i]);
                }
            } else {
                shootBullet(x, y, hasreachedBoss, bone, 0);
            }
            drainCharge();
        }
    }

    private void playDryGunSound(int type) {
        switch (type)
        {
            case 2:
            case 6:
            case 7:
                SoundManager.play(205, false);
                break;
            case 3:
            case 5:
                SoundManager.play(204, false);
                break;
        }
    }

    private void shootBullet(float x, float y, boolean hasreachedBoss, Bone bone, float myShootAngle) {
        float shootAngle = getShootAngle();
        Gun gun = PlayerInventory.getCurrentGun(this);

        if (isOnGround == false) {
            y += velocity.y;
        }

        float damageMultiplier = 0;
        PlayerInventory.getCurrentGun(this).player = this;
        PlayerInventory.getCurrentGun(this).bulletData.player = this;
        damageMultiplier = isAdrenalineActive ? ADRENALINE_MULTIPLIER : playerClass.damageMultiplier;

        gun.fire(shootAngle + myShootAngle, facingDirection, x, y, damageMultiplier);
        latestShootBone = bone;
        if (gun.remainingBullets <= 0) {
            switch (gun.type) {
            }
        }
    }
    /*
        RELEASING THE CHARGE DRAINS IT
        IF CHARGE HAS DEPLETED TO ZERO, MAKE ALTFIRERESTRICTED=TRUE
        */

    private void drainCharge() {
        if (releasingCharge()) {
            currentChargePercent -= chargeDrainRate;
            chargeRestIimer.activate();
            if (currentChargePercent <= 0) {
                altFireRestricted = true;
                isShootPressed = playerPressingShootKey;
                currentChargePercent = 0;
                onAltFireOff();
            }
        }
    }

    private float getKnockBackAmount(Gun gun) {
        float knockBackAmount = 0;
        int gunType = gun.type;

        if(isLeftPressed||isRightPressed||isDownPressed||isUpPressed)
        {
            return knockBackAmount;
        }

        if (gunType == 3 && isCharged()) {
            knockBackAmount = 0;
        }
        return knockBackAmount;
    }

    private void createBulletShell() {
        float shellScale = PlayerInventory.getCurrentGun(this).type == 3 ? 1f : 0.66f;
        PlayerBulletShell.generate(shellBitmap, 0, shellScale, bulletShellBone.getWorldX(), bulletShellBone.getWorldY(), PlatformService.nextInt(2, 15) * -facingDirection, -10, PlatformService.nextInt(10, 20) * (facingDirection), 0.6f, 0.5f);

    }

    public void shootForce_HammerGun() {
        float x = getRightHandBulletBone().getWorldX();
        float y = getRightHandBulletBone().getWorldY();

        shootTimeIntervalTimer.activate();
        float shootAngle = getShootAngle();

        float damageMultiplier = SkillsTracker.damageBoost25.isCurrentlyActive() ? 1.25f : 1f;

        PlayerInventory.getCurrentGun(this).fire(shootAngle, facingDirection, x, y, (isAdrenalineActive ? ADRENALINE_MULTIPLIER : playerClass.damageMultiplier) * damageMultiplier);

        temp.x = x;
        temp.y = y;

        float vfxAngle = getShootAngle();

        if (isCharged()) {
            gunVFX = VFXData.createVFX(PlayerInventory.getCurrentGun(this).muzzleCriticalVFXData, temp, false, 1, vfxAngle, getScaleX() / 3f, false, this, false, null);
        } else {
            gunVFX = VFXData.createVFX(PlayerInventory.getCurrentGun(this).muzzleVFXData, temp, false, 1, vfxAngle, getScaleX() / 3f, false, this, false, null);
        }
        if (gunVFX != null && gunVFX.ID == Constants.ObjectID.ID_PARTICLE_VFX) {
            ((ParticleFX) gunVFX).setRemoveOnEmissionComplete();
        }
    }

    public int getShootAngle() {
        int angle = 0;


        if (playerType == 2) {
            if (facingDirection == 1) {
                if (this.isUpPressed && (this.isRightPressed || this.isStopPressed)) {
                    angle = getDiagonalUpRightBulletAngle();
                } else if (this.isDownPressed && (this.isRightPressed || this.isStopPressed)) {
                    angle = getDiagonalDownRightBulletAngle();
                } else angle = 0;
            } else {
                if (this.isUpPressed && (this.isLeftPressed || this.isStopPressed)) {
                    angle = getDiagonalUpLeftBulletAngle();
                } else if (this.isDownPressed && (this.isLeftPressed || this.isStopPressed)) {
                    angle = getDiagonalDownLeftBulletAngle();
                } else angle = 180;
            }
        } else if (playerType == 3) {
            if (facingDirection == 1) {
                if (this.isUpPressed && (this.isRightPressed || this.isLeftPressed || this.isStopPressed)) {
                    angle = getDiagonalUpRightBulletAngle();
                } else if (this.isDownPressed && (this.isRightPressed || this.isLeftPressed || this.isStopPressed)) {
                    angle = getDiagonalDownRightBulletAngle();
                } else angle = 0;
            } else {
                if (this.isUpPressed && (this.isRightPressed || this.isLeftPressed || this.isStopPressed)) {
                    angle = getDiagonalUpLeftBulletAngle();
                } else if (this.isDownPressed && (this.isRightPressed || this.isLeftPressed || this.isStopPressed)) {
                    angle = getDiagonalDownLeftBulletAngle();
                } else angle = 180;
            }
        } else {
            //LIE DOWN STATE
            if ((isUpPressed && isShootUpwardAnim()) || animation.currentState == playerConstants.FALL) {
                angle = 90;
            } else if ((isDownPressed && isShootDownwardAnim()) || animation.currentState == playerConstants.FALL) {
                angle = 270;
            } else if (isDownPressed && isLieDownAnim()) {
                angle = (facingDirection == 1) ? 0 : 180;
            } else if (isJumpAnimation() || isLandAnimations()) {
                if (this.isUpPressed && !isRightPressed && !isLeftPressed) {
                    angle = 90;
                } else if (this.isDownPressed && !isRightPressed && !isLeftPressed) {
                    angle = 270;
                } else if (keepLookingUp && !isRightPressed && !isLeftPressed && !isDownPressed) {
                    angle = 90;
                } else if (keepLookingDown && !isRightPressed && !isLeftPressed) {
                    angle = 270;
                }
                else if (facingDirection == 1) {
                    if (this.isUpPressed && this.isRightPressed) {
                        angle = getDiagonalUpRightBulletAngle();
                    } else if (this.isDownPressed && this.isRightPressed) {
                        angle = getDiagonalDownRightBulletAngle();
                    } else angle = 0;
                } else {
                    if (this.isUpPressed && this.isLeftPressed) {
                        angle = getDiagonalUpLeftBulletAngle();
                    } else if (this.isDownPressed && this.isLeftPressed) {
                        angle = getDiagonalDownLeftBulletAngle();
                    } else angle = 180;
                }

            } else {
                if (keepLookingUp && isShootUpwardAnim()) {
                    angle = 90;
                } else if (keepLookingDown && isShootDownwardAnim()) {
                    angle = 270;
                } else if (facingDirection == 1) {
                    if (this.isUpPressed && this.isRightPressed) {
                        angle = getDiagonalUpRightBulletAngle();
                    } else if (this.isDownPressed && this.isRightPressed) {
                        angle = getDiagonalDownRightBulletAngle();
                    } else angle = 0;
                } else {
                    if (this.isUpPressed && this.isLeftPressed) {
                        angle = getDiagonalUpLeftBulletAngle();
                    } else if (this.isDownPressed && this.isLeftPressed) {
                        angle = getDiagonalDownLeftBulletAngle();
                    } else angle = 180;
                }
            }
        }
        return angle;
    }

    private boolean isShootUpwardAnim() {
        return isLookUpAnim() || animation.currentState == playerConstants.FALL_SHOOT_UP;
    }

    public boolean isJumpAnimation() {
        return animation.currentState == playerConstants.JUMP_START || animation.currentState == playerConstants.JUMP_LOOP || animation.currentState == playerConstants.JUMP_START_NINJA || animation.currentState == playerConstants.JUMP_LOOP_NINJA
                || animation.currentState == playerConstants.JUMP_GATLING || animation.currentState == playerConstants.JUMP_SHOOT_GATLING;
    }

    private boolean isRunAnimation() {
        return animation.currentState == playerConstants.RUN || animation.currentState == playerConstants.RUN_FLIP || animation.currentState == playerConstants.RUN_SHOOT || animation.currentState == playerConstants.LAND_RUN;
    }

    public boolean isShootDownwardAnim() {
        return isLookDownAnim() || animation.currentState == playerConstants.FALL_SHOOT_DOWN ||
                animation.currentState == playerConstants.STAND_GRENADE_THROW_DOWN;
    }

    private boolean isLookDownAnim() {
        return animation.currentState == playerConstants.STAND_LOOK_DOWN || animation.currentState == playerConstants.STAND_LOOK_DOWN_SHOOT;
    }

    private boolean isLookUpAnim() {
        return animation.currentState == playerConstants.UP_STAND || animation.currentState == playerConstants.UP_SHOOT;
    }

    public boolean isFallAnimation() {
        return animation.currentState == playerConstants.FALL_SHOOT_DOWN
                || animation.currentState == playerConstants.FALL_SHOOT_UP
                || animation.currentState == playerConstants.FALL_SHOOT
                || animation.currentState == playerConstants.FALL;
    }

    public void inputShoot() {
        if (!isJumpAnimation())
            shoot(PlayerInventory.getCurrentGun(this).type == 13 ? getFireGunBulletBone() : getRightHandBulletBone());
    }

    public void stop() {
        velocity.x = 0;
    }

    private void jump()
    {
        if (isCinematicPlaying)
            return;

        if (availableRide != null)
            changeToVehicle(availableRide);
        else if (inputJumpCount < MAX_INPUT_JUMP_ALLOWED || Debug.infiniteJumps) {
            this.stateManager.setJumpState();
        }

    }

    public void resetJumpCount() {
        inputJumpCount = 0;
    }

    //Animation event from skeletonAnimation
    @Override
    public void animationStateComplete(int name) {

        if (PlatformService.getString(name).equalsIgnoreCase("exit")) {
            ScreenLevelClear.currentPhase = 1;
            MusicManager.stopMusic();
            ViewGameplay.getInstance().setBoosterVariables();
            ViewGameplay.getInstance().setLevelClearScreenWithDelay();
        }
        else if (PlatformService.getString(name).contains("entry") || PlatformService.getString(name).contains("tutorial")) {
            Player player = ViewGameplay.playerQuery.getPrimaryPlayer();
            if(player.childrenList != null)
            {
                Iterator<Entity> it = player.childrenList.getIterator();
                while (it.moveNext())
                {
                    Entity child = it.currentElement();
                    if(child != null)
                    {
                        if(child.ID == Constants.ObjectID.ID_BULLET_SPAWNER)
                        {
                            if(!((BulletSpawner)child).timer.isActive() && !LaserBooster.isActive && ((BulletSpawner)child).parentBone != null) {
                                ((BulletSpawner) child).activateSpawner();
                            }
                        }
                    }
                }
            }
            animation.skeletonAnimation.setAnimation(PlatformService.getHashCode("idle"), true);
        }
        if (stateManager != null)
            stateManager.animComplete(name);
    }


    @Override
    public void animationEvent(int name, float time, String eventName) {
        if (eventName.contains("playerExit")) {

            AdditiveVFX.createAdditiveVFX(PlatformService.getHashCode("playerExit"), position.x, position.y,true, 1, 0, 1f, false, 1.0f, 1.0f,
                    1.0f, 1.0f, 1, this, true,  animation.skeletonAnimation.skeleton.findBone("body"));

            return;
        }
        else if (eventName.contains("saveMe")) {

            int saveMeCost = 100;
            boolean rewarded = false;
            boolean showNextScreen = true;
            if (Game.saveMeJSON != null)
                try {
                    JSONObject saveMeOfThisLevel = (JSONObject) Game.saveMeJSON.get("" + (LevelInfo.getCurrentLevel().getID() + 1));
                    JSONArray costs = saveMeOfThisLevel.getJSONArray("cost");
                    int maxShow = costs.length();
                    if (saveMeOfThisLevel.has("rewarded")) {
                        JSONArray rewardeds = saveMeOfThisLevel.getJSONArray("rewarded");
                        if (saveMePromptIndex < rewardeds.length()) {
                            rewarded = rewardeds.getInt(saveMePromptIndex) == 1;
                        }else
                        {
                            rewarded = rewardeds.getInt(rewardeds.length()-1) == 1;
                        }
                    }

                    if (saveMeOfThisLevel.has("maxShow"))
                        maxShow = saveMeOfThisLevel.getInt("maxShow");

                    if (maxShow <= saveMePromptIndex) {
                        showNextScreen = false;
                        saveMeCost = costs.getInt(costs.length() - 1);
                    } else {
                        if (saveMePromptIndex < costs.length()) {
                            saveMeCost = costs.getInt(saveMePromptIndex);
                        } else {
                            saveMeCost = costs.getInt(costs.length() - 1);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            ScreenSaveME.setSaveMeCost(saveMeCost, rewarded);
            if(showNextScreen) {
                saveMePromptIndex++;
                ViewGameplay.setScreen(ViewGameplay.saveMeScreen);
            }
            else
                ViewGameplay.setScreen(ViewGameplay.gameOverScreen);
            return;
        } else if(name == 47) {
            setGunInDefaultHand(PlayerInventory.getCurrentGun(this));
            heavyWeaponsSlot3.setAttachment(null);
            isGrenadeThrown = true;

        } else
        {
            stateManager.animEvent(name, time, eventName);
        }
    }

    protected void checkTerrainAbove()
    {
        if(ignoreTerrainCollisions)
            return;

        float xNew  = position.x;
        float yNew = position.y - getDistanceFromCenterToTopCollider() + velocity.y;
        float skeletonWidth = 0;
        skeletonWidth = (this.collision.getWidth() / 2.0f) * 0.37f;

        CollisionPoly hitPlatformCollider = PolygonMap.getInstance().isCollision(xNew, yNew, CollisionPoly.IGNORE_PLAYER_COLLIDER);

        if (playerType == 2) {
            hitPlatformCollider = PolygonMap.getInstance().isCollision(xNew + movingDirection * skeletonWidth, yNew, CollisionPoly.IGNORE_PLAYER_COLLIDER);
            collPos.addElement(new Point(xNew + skeletonWidth, yNew));
            if(hitPlatformCollider == null)
                hitPlatformCollider = PolygonMap.getInstance().isCollision(xNew - movingDirection * skeletonWidth, yNew, CollisionPoly.IGNORE_PLAYER_COLLIDER);
            collPos.addElement(new Point(xNew - skeletonWidth, yNew));
        }
        else
        {
            collPos.addElement(new Point(xNew, yNew));
        }

        if (hitPlatformCollider != null && !hitPlatformCollider.igoreTopAndSideCollision && !hitPlatformCollider.isInvisibleWallCollider && !hitPlatformCollider.skipCollider
                && !hitPlatformCollider.ignorePlayer && !hitPlatformCollider.isDeathCollider && !hitPlatformCollider.isHurtNoCollisionCollider && !hitPlatformCollider.ignoreTopCollision) {

            float[] collPtArr = hitPlatformCollider.getPointsOfIntersectionY(hitPlatformCollider.collisionX);

            float height = Utility.getClosestValueFromArray(collPtArr, yNew);
            position.y = height + getDistanceFromCenterToTopCollider();

            if(playerType != 2) {
                velocity.y = 0;
            }
            if (hitPlatformCollider.isHurtCollider) {
                int changeState = 1;
                if (hitPlatformCollider.doesShockDamage) {
                    changeState = 2;
                }
                hurt(null, hitPlatformCollider.damage, changeState);

            }

        }
        else if(hitPlatformCollider!= null && hitPlatformCollider.isHurtNoCollisionCollider)
        {
            int changeState = 1;
            if (hitPlatformCollider.doesShockDamage) {
                changeState = 2;
            }
            hurt(null, hitPlatformCollider.damage, changeState);

        }
    }

    protected void applyGravity(float deltaTime) {
        if (!isOnGround && !isOnClimbableObject) {
            velocity.y += (gravity * gravityFactor*  deltaTime);
            if (velocity.y > maxVelocityY) {
                velocity.y = maxVelocityY;
            }
            position.y += (velocity.y * gravityFactor * deltaTime);
        }
    }

    @Override
    public void takeDamage(Entity perpetrator, float damage) {
        if(ShieldBooster.ShieldTimer == null || !ShieldBooster.ShieldTimer.isActive()) {
            hurt(perpetrator, damage, perpetrator.doesShockDamage ? 2 : 1);
            playImpactForEnemyBullet(perpetrator);
        }
    }

    protected void playImpactForEnemyBullet(Entity perpetrator) {
        if(perpetrator != null && perpetrator.isBullet )
        {
            perpetrator.bullet.onPlayerCollision(bloodVFX);

        } else if(perpetrator != null && Enemy.isKnifeGuy(perpetrator.ID)) {
            {
                boolean isLeftSide = false;
                if(perpetrator.position.x > this.position.x) {
                    isLeftSide = true;
                }
                bloodImpactKnifeGuyPt.set(bloodBone.getWorldX(), bloodBone.getWorldY());
                Entity particle = VFXData.createVFX(bloodVFX,bloodImpactKnifeGuyPt.x,bloodImpactKnifeGuyPt.y, false,1,0, 0.7f, false, this,false,null);
                if(particle != null)
                {
                    ((ParticleFX)particle).animation.timelineFXAnimation.setEmissionAngle(isLeftSide ? 180 : 0);
                }

            }
        }
    }
    public void takeDamage(float damage)
    {
        hurt(null, damage, 1);
    }

    public boolean doKnifeAttack() {
        return isShootPressed && canKnifeAttack;
    }

    public boolean isShooting() {
        return isShootPressed && isShootAnimation();
    }

    protected boolean isShootAnimation() {
        return animation.currentState == playerConstants.FALL_SHOOT || animation.currentState == playerConstants.STAND_SHOOT ||
                animation.currentState == playerConstants.RUN_SHOOT || animation.currentState == playerConstants.LIE_SHOOT ||
                animation.currentState == playerConstants.UP_SHOOT || animation.currentState == playerConstants.STAND_LOOK_DOWN_SHOOT||
                animation.currentState == playerConstants.SKY_FLY_SHOOT||
                animation.currentState == playerConstants.SKY_MOVE_AHEAD_SHOOT ||
                animation.currentState == playerConstants.SKY_MOVE_BEHIND_SHOOT ||
                animation.currentState == playerConstants.WATER_FLOAT_SHOOT || animation.currentState == playerConstants.WATER_SWIM_SHOOT
                || animation.currentState == playerConstants.FALL_SHOOT_DOWN || animation.currentState == playerConstants.FALL_SHOOT_UP  ||
                animation.currentState == playerConstants.LAND_SHOOT_UP	|| animation.currentState == playerConstants.LAND_SHOOT_DOWN ||
                animation.currentState == playerConstants.LAND || (isShootPressed && isJumpAnimation());

    }

    public boolean isKnifeAttackAnimation() {
        return animation.currentState == playerConstants.STAND_KNIFE_ATTACK_1 ||
                animation.currentState == playerConstants.STAND_KNIFE_ATTACK_2 || animation.currentState == playerConstants.LIE_KNIFE  ||
                animation.currentState == playerConstants.FALL_KNIFE_ATTACK || animation.currentState == playerConstants.SKY_KNIFE_ATTACK ||
                animation.currentState == playerConstants.WATER_KNIFE_ATTACk;
    }

    public void onPlayerVehicleExit(PlayerManager.TransferInfo transferableInfo)
    {
        if (CameraController.getFollowObject().ID == Constants.ID_PLAYER)
            CameraController.setFollowObject(this);

        if (transferableInfo.respawnImmediately)
        {
            this.stateManager.setDefaultState();
            distanceFromCenterToPlayerFeet = calculateDistFromCenterToBottomCollider();
            this.respawn(Respawner.getSpawnPointInfo(this));
            animation.updateFrame();
            this.collision.update();
            hide = true;
            currentHP = PlayerProfile.tempPlayerHP;
        }
        else {
            activateBlinking();
            changeGun(PlayerInventory.getCurrentGun(this));
            if (transferableInfo.playerDied) {
                die(null, 3, true, false);
                transferableInfo.newGameObj.drawOrder = drawOrder+1;
            } else {
                setVehicleOutState(transferableInfo.playerVehicleType, transferableInfo.newGameObj);
                currentHP = PlayerProfile.tempPlayerHP;
            }
        }

        if( currentHP < 2)
            ViewGameplay.getInstance().screenPlayerLowHP.show();
        else
            ViewGameplay.getInstance().screenPlayerLowHP.stop();
    }

    public void onPlayerVehicleEnter()
    {
        PlayerProfile.tempPlayerHP = currentHP;
        Gun gun = PlayerInventory.getCurrentGun(this);
        gun.onSwitchout(null);
    }


    public void activateBlinking()
    {
        activateBlinking(HURT_BLINK_TIME);
    }
    public void activateBlinking(float timeInSeconds)
    {
        isImmune = true; //Immmune set TRUE!!!!
        blinkDuration.reInitialize(timeInSeconds);
        blinkDuration.activate();
        blinkCounter.activate();
    }

    public boolean activateAdrenaline()
    {
        if(isAdrenalineActive)
            return false;

        activateAdrenalineAttachments(glowAttachment);
        adrenalineTimer.activate();
        isAdrenalineActive = true;
        isImmune = true; //Immmune set TRUE!!!!
        return true;
    }

    private void activateAdrenalineAttachments(Attachment attachment)
    {
        for(Slot adrenalineGlowSlot : adrenalineGlowSlots)
        {
            if(adrenalineGlowSlot != null)
            {
                adrenalineGlowSlot.setAttachment(attachment);
            }
        }
    }


    private void tintAdrenalineSlots(ColorRGBA tintColor)
    {
        for(Slot adrenalineGlowSlot : adrenalineGlowSlots)
        {
            if(adrenalineGlowSlot != null)
            {
                adrenalineGlowSlot.getColor().set(tintColor.R / 255f, tintColor.G / 255f , tintColor.B / 255f, 1f);
            }
        }
    }

    protected void updateAdrenalineTimer()
    {
        if(adrenalineTimer.update(deltaTime))
        {
            deactivateAdrenaline();
        }

        //Warning blink shortly before adrenaline ends
        if(adrenalineTimer.isActive() && !isBlinkActive() && adrenalineTimer.getNoOfTicks() > adrenalineTimer.getMaxFrames() - 180)
        {
            activateBlinking(3);
        }


    }

    private void deactivateAdrenaline()
    {
        adrenalineTimer.deactivate();
        isAdrenalineActive = false;
        deactivateAdrenalineAttachments();
        isImmune = false; //Immmune set FALSE!!!!
    }

    private void deactivateAdrenalineAttachments()
    {
        for(Slot adrenalineGlowSlot : adrenalineGlowSlots)
        {
            if(adrenalineGlowSlot != null)
                adrenalineGlowSlot.setAttachment(null);
        }
    }



    public void setInvincibility()
    {
        activateBlinking();
    }
    private void resetGunOnRespawn() {
        PlayerInventory.clearAllSlots(this);
        PlayerInventory.addPrimaryGun(PlayerInventory.getDefaultGun(this),this);
        PlayerInventory.switchGun(PlayerInventory.getDefaultGun(this),this);
    }

    private boolean fillAmmoForOneGunInSlot(DictionaryKeyValue<Integer, Gun> allGunSlot) {
        boolean ammoFilledUp = false;
        Iterator<Integer> it = allGunSlot.getIterator();
        while (it.moveNext())
        {
            Gun curGun = allGunSlot.get(it.currentElement());
            if(curGun.remainingBullets < curGun.clipSize) {
                curGun.reset();
                ammoFilledUp = true;
                break;
            }
        }
        return ammoFilledUp;
    }

    public void addLife()
    {
        PlayerProfile.addPlayerLife(1);
    }

    public void addLife(int count)
    {
        PlayerProfile.addPlayerLife(count);
    }

    public boolean isBlinkActive() {
        return blinkDuration.isActive();
    }

    protected void resetGroundCollider() {
        if(playerGroundCollider != null) {
            playerGroundCollider.playersStandingOn.removeElement(this);
            playerGroundCollider = null;
        }
    }
    public void changeGun(Gun gun) {
        if (stateManager != null) {
            stateManager.onChangeGunEvent();
        }
        switch (gun.type) {
            case 2:
                playerConstants.setMachineGunAnims();
                shootTimeIntervalTimer.reInitialize(0.1f);
                chargeDrainRate = 2.0f;
                break;
            case 3:
                playerConstants.setHeavyGunAnims();
                shootTimeIntervalTimer.reInitialize(0.2f);
                chargeDrainRate = 10.0f;
                break;
            case 5:
                playerConstants.setSuperHeavyGunAnims();
                shootTimeIntervalTimer.reInitialize(0.5f);
                chargeDrainRate = 25.0f;
                break;
            case 6:
                playerConstants.setLaserGunAnims();
                shootTimeIntervalTimer.reInitialize(0.05f);
                chargeDrainRate = 2.0f;
                break;
            case 7:
                playerConstants.setGatlingGunAnims();
                shootTimeIntervalTimer.reInitialize(0.04f);
                chargeDrainRate = 1.5f;
                break;

            default:
                playerConstants.setPistolAnims();
                shootTimeIntervalTimer.reInitialize(0.2f);
                break;
        }
        resetCurrentAnimation();
        setGunInDefaultHand(gun);
        this.hasHammerGunCurrently = this.ID == 4;
    }


    private void setGunInDefaultHand(Gun gun) {
        if(gun.loadingType == Gun.LOADING_TYPE_SPINE) {
            setGunAttachmentsFromSpine(gun);
        }else
            setGunAttachmentsFromBitmap(gun);
    }

    private void resetCurrentAnimation() {
        if (PlayerInventory.getCurrentGun(this) == null)
            return;

        int currentAnim = playerConstants.GunAnimRelation.getAnimation(animation.currentState,
                PlayerInventory.getCurrentGun(this).type, PlayerInventory.getCurrentGun(this).ID);

        if (currentAnim != -1) {
            int totalCyclesToComplete = animation.skeletonAnimation.totalCyclesToComplete;
            animation.setState(currentAnim, false, totalCyclesToComplete);
        }
    }

    public void setGunAttachmentsFromBitmap(Gun gun) {
        initWeaponAttachmentsToTransparentPixels();
        setAnimatedAttachment(gun, gun.type == 7 ? gatlingGunSlot : heavyWeaponsSlot);
    }

    private void setChargedGunAnimation() {
        if (PlayerInventory.getCurrentGun(this).type == 7)
            return;
        initWeaponAttachmentsToTransparentPixels();
        Slot slot = heavyWeaponsSlot;
        currentGunSkeleton = chargedGunAnim;
        currentGunSkeleton.setAnimation(currentGunIdleAnim, true);
        currentGunSkeleton.setUpdateWorldTransform(false);
        gunSkeletonAttachment.setSkeleton(currentGunSkeleton.getSkeleton());

        slot.setAttachment(gunSkeletonAttachment);
    }

    public void updateDrones()
    {
        if(stateManager == null || (!stateManager.isRespawnState() && !stateManager.isInDieState())) {
            int size = drones.size();
            for (int i = 0; i < size; i++) {
                Drone drone = drones.elementAt(i);
                float x = drone.position.x;
                float y = drone.position.y;
                float nextxPos = position.x + droneLocalTargetPositions.elementAt(i).x;
                float nextyPos = position.y + droneLocalTargetPositions.elementAt(i).y;
                drone.setPosition(Utility.lerp(x, nextxPos, 0.1f), Utility.lerp(y, nextyPos, 0.1f));
            }
        }
    }

    private void autoMoveDrones(float deltaTime)
    {
        int size = drones.size();
        for (int i = 0; i < size; i++) {
            Drone playerDrones = drones.elementAt(i);
            playerDrones.autoMove(deltaTime);
        }

    }

    public boolean isDroneActive(int droneID) {
        Iterator<Drone> droneIterator = drones.getIterator();
        while (droneIterator.moveNext()) {
            Drone drone = droneIterator.currentElement();
            if (drone.ID == droneID) {
                return true;
            }
        }
        return false;
    }

    public void refillDrone(int droneID) {
        Iterator<Drone> droneIterator = drones.getIterator();
        while (droneIterator.moveNext()) {
            Drone drone = droneIterator.currentElement();
            if (drone.ID == droneID) {
                drone.refillAmmo();
            }
        }
    }

    public void heal(float healHP) {
        currentHP += healHP;
        if (currentHP > maxHP) currentHP = maxHP;
        if (currentHP > 2) ViewGameplay.getInstance().screenPlayerLowHP.stop();
    }
    public void changeToVehicle(Entity vehicle)
    {
        stateManager.setEnterVehicle(vehicle);
    }

    public void setVehicleOutState(int side, Entity vehicle)
    {
        stateManager.setExitVehicle(side, vehicle);
    }

    protected void checkForEnemyVehiclesCollision(GameObject object)
    {
        if(!object.isSolidBody || object.canPlayerIgnore)return;

        restrictPlayer(object);
    }

    //restricts the player from going over the enemies,objects
    public void restrictPlayer(GameObject object)
    {
        float sign = (position.x > object.position.x)?-1.f:1f;

            if (isInVehicle())
            {
                stopMovementForRide = true;

                boolean leftCollision = sign == 1 ;
                float objectRightEdge = (leftCollision)?object.collision.getLeft():object.collision.getRight();

                //Players body collider width
                float playerWidth = getCollisionWidth();

                //Place the player beside the object's edge
                position.x = objectRightEdge - (((playerWidth / 2) ) * sign) ;
            }
            else
            if(isBodyColliderTouched())
            {
                boolean leftCollision = sign == 1 ;
                float objectRightEdge = (leftCollision)?object.collision.getLeft():object.collision.getRight();

                //Players body collider width
                float playerWidth = getCollisionWidth();
                //Place the player beside the object's edge
                position.x = objectRightEdge - (((playerWidth / 2) ) * sign) ;
            }
    }

    public void restrictPlayer_ExplosiveObj(GameObject object){
        float sign = (position.x>object.position.x)?-1.f:1f;

            if(isInVehicle()){
                stopMovementForRide = true;

                boolean leftCollision = sign == 1 ;
                float objectRightEdge = (leftCollision)?object.collision.getLeft():object.collision.getRight();

                //Players body collider width
                float playerWidth = getCollisionWidth();

                //Place the player beside the object's edge
                position.x = objectRightEdge - (((playerWidth / 2) ) * sign) ;
            }else if(isBodyColliderTouched()){
                if(position.x<object.collision.getLeft()||position.x>object.collision.getRight()||object.collision.collisionSpine == null){
                    boolean leftCollision = sign == 1 ;
                    float objectRightEdge = (leftCollision)?object.collision.getLeft():object.collision.getRight();

                    //Players body collider width
                    float playerWidth = getCollisionWidth();

                    //Place the player beside the object's edge
                    position.x = objectRightEdge - (((playerWidth / 2) ) * sign) ;
                }else{
                    onCollision_Explosion(object, object.collision.collisionSpine);
                }
            }
    }

    public Point getPastPosition(int value) {
        if (value >= this.pastPositions.length) {
            return Point.Zero;
        }
        Point p = new Point();
        int index = (this.rear + (this.pastPositions.length - value)) % this.pastPositions.length;
        p.x = this.pastPositions[index][0];
        p.y = this.pastPositions[index][1];
        return p;
    }
    public void setPlayerTrapInScreenX(boolean isPlayerTrapped) {
        trapPlayerInScreenX = isPlayerTrapped;
    }

    public boolean isPlayerTrappedInScreenX(){
        return trapPlayerInScreenX&&!CameraController.isManualControl();
    }

    public void setPlayerTrapInScreenY(boolean isPlayerTrapped) {
        trapPlayerInScreenY = isPlayerTrapped;
    }

    public boolean isPlayerTrappedInScreenY(){
        return trapPlayerInScreenY&&!CameraController.isManualControl();
    }

    public void changeToSwimStates() {
        playerType = 2;
        LevelInfo.levelType = 11;
        ControllerManager.setShootNormalMode();
        ControllerManager.setJumpHideButtonMode();
        if(stateManager!=null) stateManager.setDefaultState();
        MachineGunDroneUnlimited.createMachineGunUnlimitedDrone(this);
        setDroneLocalTargetPosition();
    }

    public void changeToLandStates() {
        playerType = 1;
        LevelInfo.levelType = 33;
        ControllerManager.setShootNormalMode();
        ControllerManager.setJumpNormalMode();
        if(stateManager!=null) stateManager.setDefaultState();
        removeAllDroneFromList();

        setDroneLocalTargetPosition();
    }

    public void changeToInAirStates() {
        playerType = 3;

        if(stateManager!=null) {
            ControllerManager.setShootNormalMode();
            ControllerManager.setJumpHideButtonMode();
            stateManager.setDefaultState();
        }
        removeAllDroneFromList();
        ChaserDroneUnlimited.createChaserUnlimitedDrone(this);
        setDroneLocalTargetPosition();
    }

    private void setParachuteForPlayer() {
        if (parachute == null) {
            EntityMapInfo parachuteInfo = new EntityMapInfo();
            parachuteInfo.name = "parachute.10000";
            parachuteInfo.position = new float[]{0.0f, 0.0f, drawOrder - 1.0f};
            parachuteInfo.rotation = new float[]{0.0f, 0.0f, 0.0f};
            parachuteInfo.scale = new float[]{1.0f, 1.0f, 0.0f};
            parachuteInfo.tintColor = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
            parachuteInfo.attributes = new DictionaryKeyValue<>();
            parachuteInfo.attributes.put("gravity", "" + gravity);
            parachuteInfo.attributes.put("maxDownwardVelocity", "" + maxVelocityY);

            // the player becomes a child of the parachute
            entityMapInfo = new EntityMapInfo();
            entityMapInfo.attributes = new DictionaryKeyValue<>();
            entityMapInfo.attributes.put("parent", parachuteInfo.name);
            parachute = new Parachute(parachuteInfo);
            parachute.addChild(this);
            EntityCreatorAlphaGuns2.addElementEntityList(PolygonMap.getInstance(), parachute, parachuteInfo.name);
            PolygonMap.getInstance().gameObjects.addElement(parachute);
        }
    }

    public void setParachutePosition() {
        parachute.position.x = position.x;
        parachute.position.y = position.y;
    }

    public void breakParachute() {
        parachute.setAirBreak();
        breakFromParent();
        parachute = null;
        entityMapInfo = null;
    }

    private void changeBackGun(){
        setGunInDefaultHand(PlayerInventory.getCurrentGun(this));
    }

    void victoryStateGunAttachment() {
       Slot slot = (PlayerInventory.getCurrentGun(this).ID==9)?heavyWeaponsSlot4:heavyWeaponsSlot2;
        setAnimatedAttachment(PlayerInventory.getCurrentGun(this), slot );
    }

    void throwStateGunAttachment() {
        setAnimatedAttachment(PlayerInventory.getCurrentGun(this), heavyWeaponsSlot3 );
        heavyWeaponsSlot.setAttachment(null);
        gatlingGunSlot.setAttachment(null);
    }

    protected void setGunAttachmentsFromSpine(Gun gun){
        setGunAttachmentsFromBitmap(gun);
    }

    public void setMeleeAttachment(PlayerMelee playerMelee) {
        if (playerMelee.loadingType == Gun.LOADING_TYPE_SPINE) {
            setAttachment(meleeLSlot, playerMelee.attachment);
        } else {
            setAttachment(meleeLSlot, "maleePlacement");

            Utility.applyTextureToAttachment(meleeLSlot, PlayerInventory.getMeleeAttachment());
        }
    }

    protected void initWeaponAttachmentsToTransparentPixels(){
        setAttachment(handGunRSlot,"hgPlacement");

        setAttachment(handGunLSlot,"hgPlacement");

        setAttachment(heavyWeaponsSlot,"gunPlacement");

        setAttachment(gatlingGunSlot,"gunPlacement");

        setAttachment(meleeLSlot,"maleePlacement");
    }

    public void addDrone(Drone d){
        drones.addElement(d);
    }
    public void removeDrone(Drone d){
        drones.removeElement(d);
    }


    public void removeAllDroneFromList(){
        for(int i = 0; i < drones.size(); i++) drones.elementAt(i).setRemove(true);

        drones.removeAllElements();
    }
    private void checkForCameraDeath() {
        CameraController.getCameraRect(camRect);

        //Checks if player is Inside Camera
        if (CameraController.killPlayerWhenOutOfScreen() != -999 && !isPlayerInsideRect_forceCheck(camRect)
                &&  (position.x + (animation.getWidth() / 2)) < CameraController.getCameraCenterX()-(CameraController.getCameraRectWidth()/2f)) {

            int timeInMilli = CameraController.killPlayerWhenOutOfScreen();

            if (dieOutOfScreenTimer == null) {
                dieOutOfScreenTimer = new Timer(timeInMilli/1000f);
                dieOutOfScreenTimer.activate();
            }
            else {
                if (dieOutOfScreenTimer.update(deltaTime)) {
                    dieOutOfScreenTimer.deactivate();
                    die(null, 1, false,false);
                }
            }
        }
        else if (dieOutOfScreenTimer != null)
            dieOutOfScreenTimer = null;
    }

    private void enableDrones()
    {
        int size = drones.size();
        for (int i = 0; i < size; i++) {
            Drone playerDrones = drones.elementAt(i);
            playerDrones.enable();
        }
    }
    private void disableDrones()
    {
        int size = drones.size();
        for(int i = 0; i < size; i++){
            Drone playerDrones = drones.elementAt(i);
            playerDrones.disable();
        }
    }

    //Checks if the player's bounds are inside the rect
    private boolean isPlayerInsideRect_forceCheck(Rect rect)
    {
        return super.areObjectBoundsInsideRect(rect);
    }


    @Override
    protected void onSwitchEvent(Switch_v2 switch_v, String switchName, String message)
    {
        if(switchName.equalsIgnoreCase("playerType"))
        {
            if(message.equalsIgnoreCase("land"))
            {
                if(playerType!=1)
                {
                    BitmapCacher.unloadPlayerSkeleton();
                    BitmapCacher.loadPlayerLandSkeleton();
                    initAnimObj();
                    initBonesAndSlots();
                    setCollision();
                    collision.setCollisionLayer("playerLayer");
                    changeToLandStates();
                    updateAnimAndCalcCollHeight();
                    changeGun(PlayerInventory.getCurrentGun(this));
                }
            }
            else if(message.equalsIgnoreCase("water"))
            {
                if(playerType!=2)
                {
                    BitmapCacher.unloadPlayerSkeleton();
                    BitmapCacher.loadPlayerWaterSkeleton();
                    initAnimObj();
                    initBonesAndSlots();
                    setCollision();
                    collision.setCollisionLayer("playerLayer");
                    changeToSwimStates();
                    updateAnimAndCalcCollHeight();
                    changeGun(PlayerInventory.getCurrentGun(this));
                }
            }
            else if(message.equalsIgnoreCase("air"))
            {
                if(playerType!=3)
                {
                    BitmapCacher.unloadPlayerSkeleton();
                    BitmapCacher.loadPlayerAirSkeleton();
                    initAnimObj();
                    initBonesAndSlots();
                    setCollision();
                    collision.setCollisionLayer("playerLayer");
                    changeToInAirStates();
                    updateAnimAndCalcCollHeight();
                    changeGun(PlayerInventory.getCurrentGun(this));
                }
            }
        }
        else if (switchName.equalsIgnoreCase("deltaTime")) {
            String[] args = Utility.split(message, "-");
            Float deltaTimeStart = Float.parseFloat(args[0]);
            Float deltaTimeEnd = Float.parseFloat(args[1]);
            Float transitionTimeInSec = (args.length > 2) ? Float.parseFloat(args[2]) : 0.2f;
            ViewGameplay.playerQuery.forceEndSlowMoVisuals();
            ViewGameplay.setDeltaTime(deltaTimeStart, deltaTimeEnd, transitionTimeInSec);
        }
        if(switchName.equalsIgnoreCase("defaultLook")){
            if(message.equalsIgnoreCase("up")){
                setAlwaysLookUp();
            }else if(message.equalsIgnoreCase("down")){
                setAlwaysLookDown();
            }else{
                setLookDefault();
            }
        }
        if(switchName.equalsIgnoreCase("blankRounds")){
            if(message.equalsIgnoreCase("true")) activateBlankRounds();
            else deactivateBlankRounds();
        }

    }


    @Override
    protected void onSwitchEvent(Switch_v2 switch_v, String eventName, float value){

        if(eventName.equalsIgnoreCase("setParachuteState"))
        {
            // no action for this event
        }
        else if (eventName.equalsIgnoreCase("maxDownwardVelocity"))
        {
            maxVelocityY = (value == -1) ? Float.parseFloat(config.get("maxVelocityY")) : value;
        }
        else if(eventName.equalsIgnoreCase("playerShootGUI"))
        {
            int shootUiMode = value > 1 ? 1 : value == 1 ? 0 : -1;
        }else if (eventName.equalsIgnoreCase("autoMove"))
        {
            if(value == 1){
                setAutoMove(true);
            }else{
                setAutoMove(false);
            }

        }else if (eventName.equalsIgnoreCase("lock"))
        {
            if(value == 1){
                lock();
            }else{
                unlock();
            }
        }else if(eventName.equalsIgnoreCase("horizontalVelocity")){
            PARACHUTE_SPEED_X = value;
        }
        else if(eventName.equalsIgnoreCase("runSpeed")){
            RUN_SPEED = value;
        }
        else if(eventName.equalsIgnoreCase("facingDirection")){
            if(value == 1 || value == -1)facingDirection = (int)value;
        }
        else if(eventName.equalsIgnoreCase("levelClear")){
            if(value == 1)levelClearEvent(false);
        }
        else if(eventName.equalsIgnoreCase("goToRifleSelect")){
            if(value == 1 && GameManager.currentView instanceof ViewGunTry)((ViewGunTry)GameManager.currentView).goToRifleSelect();
        }
        else if(eventName.equalsIgnoreCase("visible")){
            visible = value == 1;
        }
        else if(eventName.equalsIgnoreCase("blankRounds")){

            if (value == 1) {
                activateBlankRounds();
            }
            else {
                deactivateBlankRounds();
            }
        }
        else if(eventName.equalsIgnoreCase("antiGravity"))
        {
            if(value == 1)
            {
                activateAntiGravity();
            }
            else
            {
                deactivateAntiGravity();
            }
        }
        else if(eventName.equalsIgnoreCase("flyUpwardVelocity"))
        {
            FLY_UPWARD_VELOCITY = value;
        }
    }

    @Override
    public void setDeltaTime(float dt){
        float timeScale = chargeDraining()?1.3f:1.f;
        super.setDeltaTime(CURRENT_DELTA_TIME*timeScale);
    }

    @Override
    public void onCinematicEvent(String id, String[] params, Cinematic cinematic) {
        super.onCinematicEvent(id, params, cinematic);
        if (id.equals("deltaTime")) {
            String[] args = Utility.split(params[1], "-");
            Float deltaTimeStart = Float.parseFloat(args[0]);
            Float deltaTimeEnd = Float.parseFloat(args[1]);
            Float transitionTimeInSec = (args.length > 2) ? Float.parseFloat(args[2]) : 0.2f;
            ViewGameplay.playerQuery.forceEndSlowMoVisuals();
            ViewGameplay.setDeltaTime(deltaTimeStart, deltaTimeEnd, transitionTimeInSec);
        }
        if(id.equals("autoMoveInAir")){
            setAutoMoveVelocity(-10.5f,true);
        }
    }

    public void setAlwaysLookDown() {
        keepLookingDown = true;
    }

    public void setLookDefault() {
        keepLookingUp = false;
        keepLookingDown = false;
    }

    public void updateAnimAndCalcCollHeight() {
        animation.updateFrame();
        animation.updateFrame();
        collision.update();
        distanceFromCenterToPlayerFeet = calculateDistFromCenterToBottomCollider();
    }

    public void initPlayerAttributes(EntityMapInfo entityMapInfo, boolean applyTransform) {
        this.entityMapInfo = entityMapInfo;
        name = entityMapInfo.name;
        if (applyTransform) {
            float x = entityMapInfo.position[0];
            float y = entityMapInfo.position[1];
            // spawn at the latest checkpoint if there is one
            if (ViewGameplay.latestCheckPoint != null) {
                x = ViewGameplay.latestCheckPoint.getX();
                y = ViewGameplay.latestCheckPoint.getY();
            }
            setPosition(x, y);
            position.z = entityMapInfo.position[2];
            facingDirection = Utility.getSign(entityMapInfo.scale[0]);
            setCinematicUpdateType(entityMapInfo);
            animation.updateFrame();
            collision.update();
        }
        setScale(Math.abs(entityMapInfo.scale[0]), entityMapInfo.scale[1]);

        String type = entityMapInfo.attributes.get("playerType", "land");
        if (type.equalsIgnoreCase("air")) {
            changeToInAirStates();
        } else if (type.equalsIgnoreCase("swim")) {
            changeToSwimStates();
        } else if (type.equalsIgnoreCase("land")) {
            changeToLandStates();
        }

        String defaultLook = entityMapInfo.attributes.get("defaultLook", "normal");
        if (defaultLook.equalsIgnoreCase("up")) {
            setAlwaysLookUp();
        } else if (defaultLook.equalsIgnoreCase("down")) {
            setAlwaysLookDown();
        } else {
            setLookDefault();
        }
        updateAnimAndCalcCollHeight();
    }

    public void setAlwaysLookUp() {
        keepLookingUp = true;
    }

    public void setAutoMove(boolean isAutoMove) {
        this.isAutoMove = isAutoMove;
    }

    @Override
    public void onFireVFXComplete(FireVFX fireVFX, int _id) {
        fireEffectVFX = null;
    }

    public void setAutoMoveVelocity(float velocity, boolean onlyInAir) {
        autoMoveVelocity = velocity;
        autoMoveOnlyInAir = onlyInAir;
    }


    public void applyJumpToLandOffset() {
        float offset = standCollision_distToBottom - distanceFromCenterToPlayerFeet;
        this.position.y -= offset;
    }

    public void forceShoot() {
        shoot(getBulletBoneForForceShoot());
    }

    public Bone getBulletBoneForForceShoot() {
        Bone targetBone;
        if (isUpPressed && isShootUpwardAnim()) {
            targetBone = jumpShootBoneUp;
        } else if (isDownPressed && isShootDownwardAnim()) {
            targetBone = jumpShootBoneDown;
        } else if (isLandAnimations()) {
            // fire gun
            if (PlayerInventory.getCurrentGun(this).type == 13) {
                targetBone = getFireGunBulletBone();
            } else {
                targetBone = getRightHandBulletBone();
            }
        } else if (isGatlingJumpAnimation()) {
            // gatling gun
            if (PlayerInventory.getCurrentGun(this).type == 7) {
                targetBone = shootBoneGatlingJump;
            } else {
                targetBone = getRightHandBulletBone();
            }
        } else if (isJumpAnimation()) {
            boolean isMovementButtonPressed = isRightPressed || isLeftPressed;
            if (isUpPressed) {
                targetBone = (isMovementButtonPressed) ? getJumpShootBoneUpSide() : jumpShootBoneUp;
            } else if (isDownPressed) {
                targetBone = (isMovementButtonPressed) ? getJumpShootBoneDownSide() : jumpShootBoneDown;
            } else if (isMovementButtonPressed) {
                targetBone = jumpShootBoneSide;
            } else if (keepLookingDown && (isShootDownwardAnim() || isJumpAnimation())) {
                targetBone = jumpShootBoneDown;
            } else if (keepLookingUp && (isShootUpwardAnim() || isJumpAnimation())) {
                targetBone = jumpShootBoneUp;
            } else {
                targetBone = jumpShootBoneSide;
            }
        } else if (keepLookingDown && (isShootDownwardAnim() || isJumpAnimation())) {
            targetBone = jumpShootBoneDown;
        } else if (keepLookingUp && (isShootUpwardAnim() || isJumpAnimation())) {
            targetBone = jumpShootBoneUp;
        } else {
            targetBone = jumpShootBoneSide;
        }
        return targetBone;
    }

    private boolean isLandAnimations() {
        return ((animation.currentState == playerConstants.LAND) ||
                (animation.currentState == playerConstants.LAND_SHOOT_UP) ||
                (animation.currentState == playerConstants.LAND_SHOOT_DOWN) ||
                (animation.currentState == playerConstants.LAND_SHOOT_RUN));
    }

    private boolean isGatlingJumpAnimation() {
        return ((animation.currentState == playerConstants.JUMP_SHOOT_GATLING) ||
                (animation.currentState == playerConstants.JUMP_GATLING));
    }


    @Override
    public void resetHP(float damage) {
        super.resetHP(damage);
        ViewGameplay.getInstance().screenPlayerLowHP.stop();
    }

    public void respawn(Respawner.SpawnPointInfo respawnInfo) {
        resetHP(maxHP);
        movingEntity = respawnInfo.entity;
        boolean isOnFastMovingEntity = (movingEntity != null && SimpleObject.getInstance() != null && SimpleObject.getInstance().savedVelocity.x != 0);
        if (isOnFastMovingEntity) {
            respawnOnFastMovingEntity(movingEntity);
        } else {
            activateBlinking(HURT_BLINK_TIME + 5);
            hide = false;
            respawnWithVfx(CameraController.getCameraCenterX(), CameraController.getCameraRectBottom());
        }
    }

    private void respawnOnFastMovingEntity(Entity entity) {
        position.castFrom(entity.position);
        Debug.print("Respawn Pos = " + position.x + "  " + position.y);
        hide = false;
        respawn();
    }

    public void respawnWithDropPod(float x, float y) {
        this.position.x = x;
        this.position.y = y;
        Debug.print("Respawn Pos = " + position.x + "  " + position.y);
        hide = false;
        respawn();
    }

    public void respawnWithVfx(float x, float y) {
        this.position.x = x;
        this.position.y = y;

        ViewGameplay.playerQuery.getPrimaryPlayer().animation.skeletonAnimation.setAnimation(PlatformService.getHashCode("entry"), false);
        AdditiveVFX.createAdditiveVFX(AdditiveVFX.RESPAWN_VFX, position.x, position.y + distanceFromCenterToPlayerFeet, false, 1, this.rotation, 3f, this);

        Debug.print("Respawn Pos = " + position.x + "  " + position.y);
    }

    @Override
    public void onAdditiveVFXComplete(AdditiveVFX additiveVFX, int _id) {
        if (_id == AdditiveVFX.RESPAWN_VFX) {
            respawn();
        }
    }

    public void respawn() {
        if (forcedCameraLock) {
            forcedCameraLock = false;
            CameraController.resumeCameraMovement();
        }
        ViewGameplay.playerQuery.getPrimaryPlayer().animation.skeletonAnimation.setAnimation(PlatformService.getHashCode("entry"), false);

        activateBlinking();
        stateManager.setDefaultState();

        Player primaryPlayer = ViewGameplay.playerQuery.getPrimaryPlayer();
        if (primaryPlayer.childrenList != null) {
            Iterator<Entity> iterator = primaryPlayer.childrenList.getIterator();
            while (iterator.moveNext()) {
                Entity child = iterator.currentElement();
                // 353: bullet spawner attached to the player
                if (child != null && child.ID == Constants.ObjectID.ID_BULLET_SPAWNER) {
                    BulletSpawner bulletSpawner = (BulletSpawner) child;
                    if (!bulletSpawner.timer.isActive() && !LaserBooster.isActive) {
                        if (bulletSpawner.parentBone != null) {
                            bulletSpawner.activateSpawner();
                        }
                    }
                }
            }
        }


        ViewGameplay.playerQuery.getPrimaryPlayer().animation.skeletonAnimation.setAnimation(PlatformService.getHashCode("entry"), false);

        currentHP = maxHP;
        movementTargetPosition.x = CameraController.getCameraCenterX();
        movementTargetPosition.y = CameraController.getCameraCenterY() + CameraController.getCameraRectHeight() * 0.3f;

        position.set(movementTargetPosition);
        healthPos.set(movementTargetPosition);
    }

    private void setAnimationMixing() {
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND, playerConstants.STAND_FLIP, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND_FLIP, playerConstants.STAND, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND_FLIP, playerConstants.RUN, 0.1f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND, playerConstants.RUN, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND, playerConstants.STAND_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND_SHOOT, playerConstants.STAND, 0.25f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND, playerConstants.JUMP_START, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND, playerConstants.JUMP_GATLING, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND, playerConstants.JUMP_START_NINJA, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND, playerConstants.DEFUSE_BOMB_STAND, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.DEFUSE_BOMB_STAND, playerConstants.STAND, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND, playerConstants.UP_STAND, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.UP_STAND, playerConstants.STAND, 0.1f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.IDLE_HEAVY_GUN_1, playerConstants.STAND, 0.1f);


        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN, playerConstants.STAND, 0.2f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN, playerConstants.RUN_SHOOT, 0.2f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN_SHOOT, playerConstants.RUN, 0.2f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN_SHOOT, playerConstants.STAND, 0.2f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN_SHOOT, playerConstants.STAND_SHOOT, 0.2f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN, playerConstants.RUN_FLIP, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN_FLIP, playerConstants.RUN, 0.3f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN, playerConstants.DEFUSE_BOMB_STAND, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.DEFUSE_BOMB_STAND, playerConstants.RUN, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN, playerConstants.UP_STAND, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.UP_STAND, playerConstants.RUN, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN_SHOOT, playerConstants.UP_STAND, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.UP_STAND, playerConstants.RUN_SHOOT, 0.1f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.LAND, playerConstants.STAND, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.LAND_RUN, playerConstants.RUN, 0.15f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.LAND_RUN, playerConstants.RUN_SHOOT, 0.15f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.LAND_RUN, playerConstants.STAND, 0.2f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.LAND, playerConstants.STAND_SHOOT, 0.3f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.LAND_SHOOT_UP, playerConstants.UP_SHOOT, 0.3f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.LAND_SHOOT_DOWN, playerConstants.STAND_LOOK_DOWN_SHOOT, 0.3f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_START, playerConstants.JUMP_LOOP, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_LOOP, playerConstants.LAND, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_LOOP, playerConstants.LAND_RUN, 0.15f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_START, playerConstants.JUMP_LOOP, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_START, playerConstants.JUMP_LOOP, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_START, playerConstants.JUMP_LOOP, 0.1f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_START_NINJA, playerConstants.JUMP_LOOP_NINJA, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_LOOP_NINJA, playerConstants.LAND, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_LOOP_NINJA, playerConstants.LAND_RUN, 0.15f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_START_NINJA, playerConstants.JUMP_LOOP_NINJA, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_START_NINJA, playerConstants.JUMP_LOOP_NINJA, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_START_NINJA, playerConstants.JUMP_LOOP_NINJA, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_GATLING, playerConstants.FALL, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_GATLING, playerConstants.FALL_SHOOT, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_GATLING, playerConstants.FALL_SHOOT_UP, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_GATLING, playerConstants.FALL_SHOOT_DOWN, 0.1f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.FALL, playerConstants.FALL_SHOOT, 0.06f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.FALL_SHOOT, playerConstants.FALL, 0.06f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.VEHICLE_EXIT_TANK, playerConstants.STAND, 0.15f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.VEHICLE_EXIT_PLANE, playerConstants.STAND, 0.15f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.VEHICLE_EXIT_TANK, playerConstants.RUN, 0.15f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.VEHICLE_EXIT_PLANE, playerConstants.RUN, 0.15f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.VEHICLE_EXIT_PLANE, playerConstants.RUN_SHOOT, 0.15f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_FLOAT, playerConstants.WATER_SWIM, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_SWIM, playerConstants.WATER_FLOAT, 0.25f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_SWIM_SHOOT, playerConstants.WATER_FLOAT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_FLOAT, playerConstants.WATER_SWIM_SHOOT, 0.25f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_SWIM, playerConstants.WATER_FLIP, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_FLIP, playerConstants.WATER_SWIM, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_FLIP, playerConstants.WATER_SWIM_SHOOT, 0.25f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SWITCH_ACTIVATE, playerConstants.STAND, 0.25f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_SWIM, playerConstants.WATER_SWIM_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_SWIM_SHOOT, playerConstants.WATER_SWIM, 0.25f);


        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_FLY, playerConstants.SKY_MOVE_AHEAD, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_MOVE_AHEAD, playerConstants.SKY_FLY, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_FLY, playerConstants.SKY_MOVE_BEHIND, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_MOVE_BEHIND, playerConstants.SKY_FLY, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_MOVE_AHEAD, playerConstants.SKY_MOVE_BEHIND, 0.2f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_MOVE_BEHIND, playerConstants.SKY_MOVE_AHEAD, 0.2f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_FLY_SHOOT, playerConstants.SKY_MOVE_AHEAD_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_FLY_SHOOT, playerConstants.SKY_MOVE_BEHIND_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_MOVE_AHEAD_SHOOT, playerConstants.SKY_MOVE_BEHIND_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_MOVE_BEHIND_SHOOT, playerConstants.SKY_MOVE_AHEAD_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_MOVE_AHEAD_SHOOT, playerConstants.SKY_FLY_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_FLY_SHOOT, playerConstants.SKY_MOVE_AHEAD_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_MOVE_BEHIND_SHOOT, playerConstants.SKY_FLY_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_FLY_SHOOT, playerConstants.SKY_MOVE_BEHIND_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_FLY_SHOOT, playerConstants.SKY_FLY, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_FLY, playerConstants.SKY_FLY_SHOOT, 0.25f);


        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_FLOAT, playerConstants.WATER_FLOAT_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_FLOAT_SHOOT, playerConstants.WATER_FLOAT, 0.25f);

    }

    public boolean hideJumpButton() {
        return (LevelInfo.isWaterLevel() || LevelInfo.isAerialLevel()) && !isInVehicle();
    }

    public boolean isOnClimbableObject() {
        return isOnClimbableObject;
    }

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

    protected void readDieBlastAndFireBurn(ConfigrationAttributes configrationAttributes) {
        Array<Bone> bones = animation.skeletonAnimation.skeleton.getBones();
        if (configrationAttributes != null) {
            String[] vfxEntity;
            if (configrationAttributes.randomBlasts != null) {
                vfxEntity = Utility.split(configrationAttributes.randomBlasts, ",");
            } else {
                vfxEntity = new String[]{"smallBlast", "inAirExplosionBIG"};
            }

            int[] particleEffectIDS = new int[vfxEntity.length];
            for (int i = 0; i < particleEffectIDS.length; i++) {
                particleEffectIDS[i] = PlatformService.getHashCode(vfxEntity[i]);
            }

            int bigBlastId = configrationAttributes.bigBlast != null ? PlatformService.getHashCode(configrationAttributes.bigBlast) : VFX.SMALL_BLAST;
            float blastTime = configrationAttributes.dieBlastTime != 0 ? configrationAttributes.dieBlastTime : 0.2f;

            dieExplosions = new DieExplosions(this, particleEffectIDS, bigBlastId, blastTime, bones);
        }
    }

    protected void onDie() {
        onDie(false);
    }

    protected void onDie(boolean fullDeath) {
        PlayerInventory.onPlayerDie(this);
        ScoreManager.onPlayerDie();
        PlayerProfile.onPlayerDie();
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

    public boolean rollCriticalChance(float bulletCriticalChance) {
        return PlatformService.nextInt(0, 100) < (bulletCriticalChance + playerClass.criticalChance);
    }

    protected void setTintColor() {
        if (tintColor != null)
            tintColor.set(Enemy.TINT_COLOR);
        tintTimer.activate();
    }

    protected void tintColourHurt() {
        if (tintTimer.update(deltaTime)) {
            tintTimer.deactivate();
            tintColor.set(1, 1, 1, 1);
        }
    }

    public void rotateTorso(float rot) {
        float angle = isUpPressed && (isLeftPressed || isRightPressed) ? getTorsoRotDiagonalUp() : (isDownPressed && (isLeftPressed || isRightPressed)) ? getTorsoRotDiagonalDown() : getTorsoRotStraight();
        torsoBone.setRotation(angle + rot);
        for (int i = 0; i < playerGhost.length; i++) {
            playerGhost[i].rotateTorsoBone(angle + rot);
        }
    }

    public void rotateTorso_AirWater(float rot) {
        float angle = isUpPressed && (isStopPressed || isLeftPressed || isRightPressed) ? getTorsoRotDiagonalUp() : (isDownPressed && (isStopPressed || isLeftPressed || isRightPressed)) ? getTorsoRotDiagonalDown() : getTorsoRotStraight();
        torsoBone.setRotation(angle + rot);
        for (int i = 0; i < playerGhost.length; i++) {
            playerGhost[i].rotateTorsoBone(angle + rot);
        }
    }

    public boolean isPlayerInAirOrWater() {
        return playerType == 2 || playerType == 3;
    }

    public void lerpRestoreTorsoRotation() {
        float rotation = Utility.lerpAngle(torsoBone.getRotation(), getTorsoRotStraight(), 0.1f);
        torsoBone.setRotation(rotation);
    }

    public void forceRestoreTorsoRotation() {
        torsoBone.setRotation(getTorsoRotStraight());
    }

    private int getTorsoRotStraight() {
        return 87;
    }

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


    public void forceThrow() {
        if (doThrowAttack()) {
            activateThrowTimer();
            Bone b = getBulletBoneForForceShoot();
            throwGrenade(b.getWorldX(), b.getWorldY());
        }
    }

    public void animThrowEvent(int instruction, float delta, String s) {
        throwGrenade(grenadeBone.getWorldX(), grenadeBone.getWorldY());
    }

    private void throwGrenade(float x, float y) {
        int dir = facingDirection;
        float angle = grenadeThrowAngle;
        // the multiplier is computed but the grenade is spawned with a damage multiplier of 1
        float skillDamageMultiplier =  ((SkillsTracker.damageBoost25.isCurrentlyActive()) ? 1.25f : 1f);
        if (isAdrenalineActive) skillDamageMultiplier *= Player.ADRENALINE_MULTIPLIER;
        else skillDamageMultiplier *= playerClass.damageMultiplier;

        float speedX = grenadeThrowSpeedX;
        float speedY = grenadeThrowSpeedY;

        speedX += velocity.x * 1.5f;

        float right = Utility.getCos(angle) * dir;
        float up = -Utility.getSin(angle);

        if(getShootAngle() == 270){
            right = up = 0;
        }

        grenadeBulletData.setBulletdata(x, y, right * speedX, up * speedY, 1f, 1f, angle, 0f, false, drawOrder + 1);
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

    public void activateAntiGravity() {
        this.gravityFactor = 0;
        isOnGround = false;
        this.antiGrav = true;
    }

    public void deactivateAntiGravity() {
        this.antiGrav = false;
        this.gravityFactor = 1;
    }

    @Override
    public void onDestroy() {
        ViewGameplay.playerQuery.remove(this);
    }


    public void setAttachment(Slot slot, String name) {
    }

    private void setAnimatedAttachment(Gun gun, Slot armSlot) {

    }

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

    public void setInputActionToForce(AG2Action[] actions) {
        inputActionToForce = actions;
        if (actions != null) {
            resetAllButtons();
        }
    }

    public void drawLineToPlayer(PolygonSpriteBatch spriteBatch, Point cameraPoint, float x, float y) {
        Bitmap.drawLine(spriteBatch, position.x - cameraPoint.x, position.y - cameraPoint.y, x - cameraPoint.x, y - cameraPoint.y, 2, 255, 0, 0, 255);
    }

    public void setPlayerAnim(int anim) {
        animation.setState(anim, false, -1);
    }

    public void shieldOn() {
        animation.skeletonAnimation.skeleton.setAttachment("shieldBox", "shieldBox");
    }

    public void shieldOff() {
        animation.skeletonAnimation.skeleton.setAttachment("shieldBox", null);
    }

    /**
     * Animation state ids, compared against animation.currentState. Each final id is the hash of
     * an animation name, so constants built from the same name are equal, as with the tank and
     * plane enter and exit pairs.
     *
	 * Holds hash codes of the player's animation state names.
     *
   * This is an inner class, so each instance needs an enclosing Player. Each construction
   * recomputes every hash and rebuilds the whole relation table.
     *
     * Holds the animation ids the player plays for the equipped weapon. Each set*Anims method
     * points the public fields at one weapon's ids. Until one of them runs, the public ints are 0
     * and SHELL_RANGE is null.
     *
     * Each public field holds the hash key of the animation currently used for that pose. The set
     * methods replace the whole set at once for one weapon.
     */
    public class PlayerConstants {

        /**
         * Shell range for the current weapon. Each set*Anims method sets it, either directly or
         * through the method it calls first.
         *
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

        /**
         * These ids are computed once, when this object is built. Field initializers run in
         * declaration order, before any set*Anims call can read them.
         *
     * Animation ids are hashes of animation names, so an edited string gives a different id. The
     * name must match the one the animation data uses.
         */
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

		/**
		 * PlayerConstants is a non-static inner class, so every instance needs an enclosing Player
		 * and repeats all of these getHashCode calls when it is created. The fields are instance
		 * finals, not compile-time constants, so they cannot be case labels in a switch and can
		 * only be matched by equality tests. This field hashes "die", the same name as
		 * DIE_PISTOL_1, so the two hold equal values and no state check can tell them apart.
		 *
         * Built from the same name, "die", as DIE_PISTOL_1, so the heavy gun's first shock death
         * and the pistol's normal death use one animation name.
		 */
		private final int DIE_HEAVY_GUN_SHOCK_1 = PlatformService.getHashCode("die");
		private final int DIE_HEAVY_GUN_SHOCK_2 = PlatformService.getHashCode("heavyGunDieShock2");


		private final int FALL_HEAVY_STAND = PlatformService.getHashCode("inAirHeavyStand");
		private final int FALL_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunInAirShoot");
		private final int FALL_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunInAirShoot");
		private final int FALL_HEAVY_HURT = PlatformService.getHashCode("inAirHeavyHurt");
		private final int FALL_SHOOT_UP_HEAVY_GUN = PlatformService.getHashCode("inAirHeavyUpShoot");
		private final int FALL_SHOOT_UP_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunInAirUpShoot");
		private final int FALL_SHOOT_DOWN_HEAVY_GUN = PlatformService.getHashCode("inAirHeavyDownShoot");
		private final int FALL_SHOOT_DOWN_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunInAirDownShoot");

		private final int LIE_KNIFE_ATTACK_HEAVY_GUN = PlatformService.getHashCode("heavyGunKnifeLieAttack");
		private final int LAND_RUN_HEAVY_GUN = PlatformService.getHashCode("heavyGunLand&ShootRun");


		/**
		 * These three names have no weapon prefix, unlike the rest of this group, so nothing in
		 * the string ties them to the heavy gun.
		 *
         * Built from the plain name "land". The pistol's LAND comes from LAND_PISTOL instead.
		 */
		private final int LAND_HEAVY_GUN = PlatformService.getHashCode("land");
		private final int LAND_HEAVY_GUN_SHOOT_UP = PlatformService.getHashCode("landUp");
		private final int LAND_HEAVY_GUN_SHOOT_DOWN = PlatformService.getHashCode("landDown");


		private final int LIE_HEAVY_GUN = PlatformService.getHashCode("heavyGunLie");
		private final int LIE_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunLieShoot");
		private final int LIE_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunLieShoot");
		private final int RUN_HEAVY_GUN = PlatformService.getHashCode("heavyGunRun");
		private final int RUN_FLIP_HEAVY_GUN = PlatformService.getHashCode("heavyGunRunFlip");
		private final int RUN_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunRunShoot");
		private final int RUN_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunRunShoot");
		private final int STAND_FLIP_HEAVY_GUN = PlatformService.getHashCode("heavyGunStandFlip");
		private final int UP_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunUpShoot");
		private final int UP_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunUpShoot");

		private final int UP_STAND_HEAVY_GUN = PlatformService.getHashCode("heavyGunUpStand");
		private final int HURT_HEAVY_GUN = PlatformService.getHashCode("heavyGunHurt");
		private final int LIE_HURT_HEAVY_GUN = PlatformService.getHashCode("pistolLieHurt");

		private final int STAND_LOOK_DOWN_HEAVY_GUN = PlatformService.getHashCode("heavyGunDownStand");

		private final int STAND_LOOK_DOWN_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunDownStandShoot");
		private final int STAND_LOOK_DOWN_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunDownShoot");
		private final int SKY_DIE_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunDie");
		private final int SKY_FLY_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunFly");
		private final int SKY_FLY_SHOOT_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunFlyShoot");
		private final int SKY_KNIFE_ATTACK_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunKnifeAttack");
		private final int SKY_MOVE_AHEAD_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunMoveAhead");
		private final int SKY_MOVE_AHEAD_SHOOT_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunMoveAheadShoot");
		private final int SKY_MOVE_AHEAD_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("skyCriticalHeavyGunMoveAheadShoot");
		private final int SKY_MOVE_BEHIND_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunMoveBehind");
		private final int SKY_MOVE_BEHIND_SHOOT_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunMoveBehindShoot");
		private final int SKY_MOVE_BEHIND_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("skyCriticalHeavyGunMoveBehindShoot");
		private final int SKY_HURT_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunHurt");
		private final int SKY_SHOCK_DIE = PlatformService.getHashCode("skyShockDie");
		private final int WATER_DIE_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunDie");
		private final int WATER_FLIP_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunFlip");
		private final int WATER_FLOAT_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunFloat");
		private final int WATER_FLOAT_SHOOT_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunFloatShoot");
		private final int WATER_FLOAT_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("waterCriticalHeavyGunFloatShoot");
		private final int WATER_KNIFE_ATTACK_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunKnifeAttack");
		private final int WATER_SWIM_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunSwim");
		private final int WATER_SWIM_SHOOT_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunSwimShoot");
		private final int WATER_SWIM_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("waterCriticalHeavyGunSwimShoot");
		private final int WATER_FLOAT_HURT_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunFloatHurt");
		private final int WATER_SHOCK_DIE = PlatformService.getHashCode("waterShockDie");



		/*MACHINE GUN*/
		private final int STAND_SHOOT_MACHINE_GUN = PlatformService.getHashCode("machineGunStandShoot");
		private final int FALL_SHOOT_MACHINE_GUN = PlatformService.getHashCode("machineGunInAirShoot");;
		private final int LIE_SHOOT_MACHINE_GUN = PlatformService.getHashCode("machineGunLieShoot");
		private final int FALL_SHOOT_UP_MACHINE_GUN = PlatformService.getHashCode("inAirMachineGunUpShoot");
		private final int FALL_SHOOT_DOWN_MACHINE_GUN = PlatformService.getHashCode("inAirMachineGunDownShoot");
		private final int RUN_SHOOT_MACHINE_GUN = PlatformService.getHashCode("machineGunRunShoot");
		private final int UP_SHOOT_MACHINE_GUN = PlatformService.getHashCode("machineGunUpShoot");
		private final int STAND_LOOK_DOWN_SHOOT_MACHINE_GUN = PlatformService.getHashCode("machineGunDownShoot");
		private final int SKY_FLY_SHOOT_MACHINE_GUN = PlatformService.getHashCode("skyMachineGunFlyShoot");
		private final int SKY_MOVE_AHEAD_SHOOT_MACHINE_GUN = PlatformService.getHashCode("skyMachineGunMoveAheadShoot");
		private final int SKY_MOVE_BEHIND_SHOOT_MACHINE_GUN = PlatformService.getHashCode("skyMachineGunMoveBehindShoot");
		private final int WATER_FLOAT_SHOOT_MACHINE_GUN = PlatformService.getHashCode("waterMachineGunFloatShoot");
		private final int WATER_SWIM_SHOOT_MACHINE_GUN = PlatformService.getHashCode("waterMachineGunSwimShoot");


		/* GATLING GUN */
        private final int STAND_LOOK_DOWN_SHOOT_GATLING_GUN = PlatformService.getHashCode("gatlingGunDownShoot");
		private final int FALL_SHOOT_DOWN_GATLING_GUN = PlatformService.getHashCode("gatlingGunInAirDownShoot");
		private final int FALL_SHOOT_GATLING_GUN = PlatformService.getHashCode("gatlingGunInAirShoot");
		private final int FALL_GATLING_STAND = PlatformService.getHashCode("gatlingGunInAirStand");
		private final int FALL_SHOOT_UP_GATLING_GUN = PlatformService.getHashCode("gatlingGunInAirUpShoot");
		private final int LIE_GATLING_GUN = PlatformService.getHashCode("gatlingGunLie");
		private final int LIE_SHOOT_GATLING_GUN = PlatformService.getHashCode("gatlingGunLieShoot");
		private final int GATLING_GUN_LAND_SHOOT_RUN = PlatformService.getHashCode("gatlingGunLand&ShootRun");
		private final int GATLING_GUN_LAND_RUN = PlatformService.getHashCode("gatlingGunLand&ShootRun");
		private final int LAND_GATLING_GUN = PlatformService.getHashCode("gatlingGunLand");
		private final int RUN_GATLING_GUN = PlatformService.getHashCode("gatlingGunWalk");
		private final int RUN_SHOOT_GATLING_GUN = PlatformService.getHashCode("gatlingGunWalkShoot");
		private final int STAND_GATLING_GUN = PlatformService.getHashCode("gatlingGunStand");
		private final int UP_STAND_GATLING_GUN = PlatformService.getHashCode("gatlingGunUpStand");
		private final int STAND_SHOOT_GATLING_GUN = PlatformService.getHashCode("gatlingGunStandShoot");
		private final int UP_SHOOT_GATLING_GUN = PlatformService.getHashCode("gatlingGunUpShoot");
		private final int SKY_FLY_GATLING_GUN = PlatformService.getHashCode("skyGatlingGunFly");
		private final int SKY_FLY_SHOOT_GATLING_GUN = PlatformService.getHashCode("skyGatlingGunFlyShoot");
		private final int SKY_MOVE_AHEAD_GATLING_GUN = PlatformService.getHashCode("skyGatlingGunMoveAhead");
		private final int SKY_MOVE_AHEAD_SHOOT_GATLING_GUN = PlatformService.getHashCode("skyGatlingGunMoveAheadShoot");
		private final int SKY_MOVE_BEHIND_GATLING_GUN = PlatformService.getHashCode("skyGatlingGunMoveBehind");
		private final int SKY_MOVE_BEHIND_SHOOT_GATLING_GUN = PlatformService.getHashCode("skyGatlingGunMoveBehindShoot");
		private final int WATER_FLOAT_GATLING_GUN = PlatformService.getHashCode("waterGatlingGunFloat");
		private final int WATER_FLOAT_SHOOT_GATLING_GUN = PlatformService.getHashCode("waterGatlingGunFloatShoot");
		private final int WATER_SWIM_SHOOT_GATLING_GUN = PlatformService.getHashCode("waterGatlingGunSwimShoot");
		private final int WATER_SWIM_GATLING_GUN = PlatformService.getHashCode("waterGatlingGunSwim");

		/*laser gun*/
		private final int STAND_LOOK_DOWN_SHOOT_LASER_GUN = PlatformService.getHashCode("laserGunDownShoot");
		private final int FALL_SHOOT_DOWN_LASER_GUN  = PlatformService.getHashCode("laserGunInAirDownShoot");
		private final int FALL_SHOOT_LASER_GUN  = PlatformService.getHashCode("laserGunInAirShoot");
		private final int FALL_SHOOT_UP_LASER_GUN  = PlatformService.getHashCode("laserGunInAirUpShoot");
		private final int LIE_SHOOT_LASER_GUN  = PlatformService.getHashCode("laserGunLieShoot");
		private final int RUN_SHOOT_LASER_GUN  = PlatformService.getHashCode("laserGunRunShoot");
		private final int STAND_SHOOT_LASER_GUN  = PlatformService.getHashCode("laserGunStandShoot");
		private final int UP_SHOOT_LASER_GUN  = PlatformService.getHashCode("laserGunUpShoot");
		private final int SKY_FLY_SHOOT_LASER_GUN  = PlatformService.getHashCode("skyLaserGunFlyShoot");
		private final int SKY_MOVE_AHEAD_SHOOT_LASER_GUN  = PlatformService.getHashCode("skyLaserGunMoveAheadShoot");
		private final int SKY_MOVE_BEHIND_SHOOT_LASER_GUN  = PlatformService.getHashCode("skyLaserGunMoveBehindShoot");
		private final int WATER_FLOAT_SHOOT_LASER_GUN  = PlatformService.getHashCode("waterLaserGunFloatShoot");
		private final int WATER_SWIM_SHOOT_LASER_GUN  = PlatformService.getHashCode("waterLaserGunSwimShoot");

		/*SUPER HEAVY GUN*/
		private final int STAND_LOOK_DOWN_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunDownShoot");
		private final int UP_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunUpShoot");
		private final int FALL_SHOOT_DOWN_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunInAirDownShoot");
		private final int FALL_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunInAirShoot");
		private final int FALL_SUPER_HEAVY_STAND = PlatformService.getHashCode("superHeavyGunInAirStand");
		private final int FALL_SHOOT_UP_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunInAirUpShoot");
		private final int RUN_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunRun");
		private final int STAND_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunStand");
		private final int RUN_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunRunShoot");
		private final int STAND_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunStandShoot");
		private final int UP_STAND_SUPER_HEAVY = PlatformService.getHashCode("superHeavyGunUpStand");
		private final int LIE_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunLieShoot");
		private final int SKY_FLY_SUPER_HEAVY_GUN = PlatformService.getHashCode("skySuperHeavyGunFly");
		private final int SKY_FLY_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("skySuperHeavyGunFlyShoot");
		private final int SKY_MOVE_AHEAD_SUPER_HEAVY_GUN = PlatformService.getHashCode("skySuperHeavyGunMoveAhead");
		private final int SKY_MOVE_AHEAD_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("skySuperHeavyGunMoveAheadShoot");
		private final int SKY_MOVE_BEHIND_SUPER_HEAVY_GUN = PlatformService.getHashCode("skySuperHeavyGunMoveBehind");
		private final int SKY_MOVE_BEHIND_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("skySuperHeavyGunMoveBehindShoot");
		private final int WATER_FLOAT_SUPER_HEAVY_GUN = PlatformService.getHashCode("waterSuperHeavyGunFloat");
		private final int WATER_FLOAT_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("waterSuperHeavyGunFloatShoot");
		private final int WATER_SWIM_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("waterSuperHeavyGunSwimShoot");


		/***********************************************Pistol*************************************************************************/

		private final int STAND_PISTOL = PlatformService.getHashCode("pistolStand");
		private final int STAND_SHOOT_PISTOL = PlatformService.getHashCode("pistolStandShoot");
		private final int DIE_PISTOL_1 = PlatformService.getHashCode("die");
		private final int DIE_PISTOL_2 = PlatformService.getHashCode("pistolDie2");
		private final int DIE_PISTOL_SHOCK_1 = PlatformService.getHashCode("pistolDieShock");


		private final int FALL_STAND_PISTOL = PlatformService.getHashCode("inAirPistolStand");
		private final int FALL_HURT_PISTOL = PlatformService.getHashCode("inAirPistolHurt");
		private final int FALL_SHOOT_PISTOL = PlatformService.getHashCode("pistolInAirShoot");
		private final int FALL_SHOOT_UP_PISTOL = PlatformService.getHashCode("inAirPistolUpShoot");
		private final int FALL_SHOOT_DOWN_PISTOL = PlatformService.getHashCode("inAirPistolDownShoot");

		private final int LIE_KNIFE_ATTACK_PISTOL = PlatformService.getHashCode("pistolKnifeLieAttack");
		private final int LAND_RUN_PISTOL = PlatformService.getHashCode("pistolLandRun");

		private final int LAND_PISTOL = PlatformService.getHashCode("pistolLand");
		private final int PISTOL_LAND_SHOOT_RUN = PlatformService.getHashCode("pistolLandShootRun");

		private final int LIE_PISTOL = PlatformService.getHashCode("pistolLie");
		private final int LIE_SHOOT_PISTOL = PlatformService.getHashCode("pistolLieShoot");
		private final int RUN_PISTOL = PlatformService.getHashCode("pistolRun");
		private final int RUN_FLIP_PISTOL = PlatformService.getHashCode("pistolRunFlip");
		private final int RUN_SHOOT_PISTOL = PlatformService.getHashCode("pistolRunShoot");
		private final int STAND_FLIP_PISTOL = PlatformService.getHashCode("pistolStandFlip");
		private final int UP_SHOOT_PISTOL = PlatformService.getHashCode("pistolUpShoot");

		private final int UP_STAND_PISTOL = PlatformService.getHashCode("pistolUpStand");
		private final int HURT_PISTOL = PlatformService.getHashCode("pistolHurt");
		private final int LIE_HURT_PISTOL = PlatformService.getHashCode("pistolLieHurt");

		private final int STAND_LOOK_DOWN_PISTOL = PlatformService.getHashCode("pistolDownStand");

		private final int STAND_LOOK_DOWN_SHOOT_PISTOL = PlatformService.getHashCode("pistolDownShoot");
		private final int SKY_DIE_PISTOL = PlatformService.getHashCode("skyPistolDie");
		private final int SKY_FLY_PISTOL = PlatformService.getHashCode("skyPistolFly");
		private final int SKY_FLY_SHOOT_PISTOL = PlatformService.getHashCode("skyPistolFlyShoot");
		private final int SKY_KNIFE_ATTACK_PISTOL = PlatformService.getHashCode("skyPistolKnifeAttack");
		private final int SKY_MOVE_AHEAD_PISTOL = PlatformService.getHashCode("skyPistolMoveAhead");
		private final int SKY_MOVE_AHEAD_SHOOT_PISTOL = PlatformService.getHashCode("skyPistolMoveAheadShoot");
		private final int SKY_MOVE_BEHIND_PISTOL = PlatformService.getHashCode("skyPistolMoveBehind");
		private final int SKY_MOVE_BEHIND_SHOOT_PISTOL = PlatformService.getHashCode("skyPistolMoveBehindShoot");
		private final int SKY_HURT_PISTOL = PlatformService.getHashCode("skyPistolFlyHurt");
		private final int WATER_DIE_PISTOL = PlatformService.getHashCode("waterPistolDie");
		private final int WATER_FLIP_PISTOL = PlatformService.getHashCode("waterPistolFlip");
		private final int WATER_FLOAT_PISTOL = PlatformService.getHashCode("waterPistolFloat");
		private final int WATER_FLOAT_SHOOT_PISTOL = PlatformService.getHashCode("waterPistolFloatShoot");
		private final int WATER_KNIFE_ATTACK_PISTOL = PlatformService.getHashCode("waterPistolKnifeAttack");
		private final int WATER_SWIM_PISTOL = PlatformService.getHashCode("waterPistolSwim");
		private final int WATER_SWIM_SHOOT_PISTOL = PlatformService.getHashCode("waterPistolSwimShoot");
		private final int WATER_FLOAT_HURT_PISTOL = PlatformService.getHashCode("waterPistolFloatHurt");

    public int FALL_SHOOT;

    private Integer HeavyShellRange[] = new Integer[]{VFX.BULLET_HEAVY_GUN_1, VFX.BULLET_HEAVY_GUN_2, VFX.BULLET_HEAVY_GUN_3, VFX.BULLET_HEAVY_GUN_4};
    private NumberPool<Integer> heavyShells = new NumberPool<>(HeavyShellRange);
    private Integer MachineShellRange[] = new Integer[]{VFX.BULLET_MACHINE_GUN_1, VFX.BULLET_MACHINE_GUN_2, VFX.BULLET_MACHINE_GUN_3, VFX.BULLET_MACHINE_GUN_4};
    private NumberPool<Integer> machineShells = new NumberPool<>(MachineShellRange);
    private Integer PistolShellRange[] = new Integer[]{VFX.BULLET_PISTOL_GUN_1, VFX.BULLET_PISTOL_GUN_2, VFX.BULLET_PISTOL_GUN_3, VFX.BULLET_PISTOL_GUN_4};
    private NumberPool<Integer> pistolShells = new NumberPool<>(PistolShellRange);

    public GunAnimRelation GunAnimRelation = new GunAnimRelation();

    public void setCriticalAnims() {
      STAND_SHOOT = STAND_SHOOT_CRITICAL;
      STAND_LOOK_DOWN_SHOOT = STAND_LOOK_DOWN_SHOOT_CRITICAL;
      FALL_SHOOT = FALL_SHOOT_CRITICAL;
      FALL_SHOOT_UP = FALL_SHOOT_UP_CRITICAL;
      FALL_SHOOT_DOWN = FALL_SHOOT_DOWN_CRITICAL;
      RUN_SHOOT = RUN_SHOOT_CRITICAL;
      UP_SHOOT = UP_SHOOT_CRITICAL;
      SKY_MOVE_AHEAD_SHOOT = SKY_MOVE_AHEAD_SHOOT_CRITICAL;
      SKY_MOVE_BEHIND_SHOOT = SKY_MOVE_BEHIND_SHOOT_CRITICAL;
      WATER_FLOAT_SHOOT = WATER_FLOAT_SHOOT_CRITICAL;
      WATER_SWIM_SHOOT = WATER_SWIM_SHOOT_CRITICAL;
      LIE_SHOOT = LIE_SHOOT_HEAVY_GUN_CRITICAL;

    }

    public PlayerConstants() {
      GunAnimRelation.latestRowIndex = 0;
      //----------------Stand Group Start-----------------------
      //Stand
      GunAnimRelation.setRelation(STAND_PISTOL, STAND_HEAVY_GUN, STAND_HEAVY_GUN, STAND_HEAVY_GUN, STAND_GATLING_GUN, STAND_HEAVY_GUN, STAND_SUPER_HEAVY_GUN);

      //Stand Shoot
      GunAnimRelation.setRelation(STAND_SHOOT_PISTOL, STAND_SHOOT_HEAVY_GUN, STAND_SHOOT_MACHINE_GUN, STAND_SHOOT_GATLING_GUN, STAND_SHOOT_GATLING_GUN, STAND_SHOOT_LASER_GUN, STAND_SHOOT_SUPER_HEAVY_GUN);

      //----------------Stand Group End-------------------------

      //----------------Death Start-----------------------
      //Death
      GunAnimRelation.setRelation(DIE_PISTOL_1, DIE_HEAVY_GUN_1);
      GunAnimRelation.setRelation(DIE_PISTOL_2, DIE_HEAVY_GUN_2);
      GunAnimRelation.setRelation(DIE_PISTOL_SHOCK_1, DIE_HEAVY_GUN_SHOCK_1);
      GunAnimRelation.setRelation(DIE_PISTOL_SHOCK_1, DIE_HEAVY_GUN_SHOCK_2);

      //----------------Death Group End-------------------------

      //----------------Fall Group Start-------------------------
      //Fall
      GunAnimRelation.setRelation(FALL_STAND_PISTOL, FALL_HEAVY_STAND, FALL_HEAVY_STAND, FALL_HEAVY_STAND, FALL_GATLING_STAND, FALL_HEAVY_STAND, FALL_SUPER_HEAVY_STAND);
      GunAnimRelation.setRelation(FALL_HURT_PISTOL, FALL_HEAVY_HURT);

      //Fall Shoot
      GunAnimRelation.setRelation(FALL_SHOOT_PISTOL, FALL_SHOOT_HEAVY_GUN, FALL_SHOOT_MACHINE_GUN, FALL_SHOOT_GATLING_GUN, FALL_SHOOT_GATLING_GUN, FALL_SHOOT_LASER_GUN, FALL_SHOOT_SUPER_HEAVY_GUN);
      GunAnimRelation.setRelation(FALL_SHOOT_UP_PISTOL, FALL_SHOOT_UP_HEAVY_GUN, FALL_SHOOT_UP_MACHINE_GUN, FALL_SHOOT_UP_GATLING_GUN, FALL_SHOOT_UP_GATLING_GUN, FALL_SHOOT_UP_LASER_GUN, FALL_SHOOT_UP_SUPER_HEAVY_GUN);
      GunAnimRelation.setRelation(FALL_SHOOT_DOWN_PISTOL, FALL_SHOOT_DOWN_HEAVY_GUN, FALL_SHOOT_DOWN_MACHINE_GUN, FALL_SHOOT_DOWN_GATLING_GUN, FALL_SHOOT_DOWN_GATLING_GUN, FALL_SHOOT_DOWN_LASER_GUN, FALL_SHOOT_DOWN_SUPER_HEAVY_GUN);

      //----------------Fall Group End----------------------------

      //Lie Knife Attack
      GunAnimRelation.setRelation(LIE_KNIFE_ATTACK_PISTOL, LIE_KNIFE_ATTACK_HEAVY_GUN);

      //Land Run
      GunAnimRelation.setRelation(LAND_RUN_PISTOL, LAND_RUN_HEAVY_GUN, LAND_RUN_HEAVY_GUN, LAND_RUN_HEAVY_GUN, GATLING_GUN_LAND_RUN, LAND_RUN_HEAVY_GUN, LAND_RUN_HEAVY_GUN);

      //Lie
      GunAnimRelation.setRelation(LIE_PISTOL, LIE_HEAVY_GUN, LIE_HEAVY_GUN, LIE_HEAVY_GUN, LIE_GATLING_GUN, LIE_HEAVY_GUN, LIE_HEAVY_GUN);

      //Lie Shoot
      GunAnimRelation.setRelation(LIE_SHOOT_PISTOL, LIE_SHOOT_HEAVY_GUN, LIE_SHOOT_MACHINE_GUN, LIE_SHOOT_GATLING_GUN, LIE_SHOOT_GATLING_GUN, LIE_SHOOT_LASER_GUN, LIE_SHOOT_SUPER_HEAVY_GUN);

      //Run
      GunAnimRelation.setRelation(RUN_PISTOL, RUN_HEAVY_GUN, RUN_HEAVY_GUN, RUN_HEAVY_GUN, RUN_GATLING_GUN, RUN_HEAVY_GUN, RUN_HEAVY_GUN);
      GunAnimRelation.setRelation(RUN_FLIP_PISTOL, RUN_FLIP_HEAVY_GUN);

      //Run Shoot
      GunAnimRelation.setRelation(RUN_SHOOT_PISTOL, RUN_SHOOT_HEAVY_GUN, RUN_SHOOT_MACHINE_GUN, RUN_SHOOT_GATLING_GUN, RUN_SHOOT_GATLING_GUN, RUN_SHOOT_LASER_GUN, RUN_SHOOT_SUPER_HEAVY_GUN);

      //Stand Flip
      GunAnimRelation.setRelation(STAND_FLIP_PISTOL, STAND_FLIP_HEAVY_GUN);

      //Up Shoot
      GunAnimRelation.setRelation(UP_SHOOT_PISTOL, UP_SHOOT_HEAVY_GUN, UP_SHOOT_MACHINE_GUN, UP_SHOOT_GATLING_GUN, UP_SHOOT_GATLING_GUN, UP_SHOOT_LASER_GUN, UP_SHOOT_SUPER_HEAVY_GUN);

      //Up Stand
      GunAnimRelation.setRelation(UP_STAND_PISTOL, UP_STAND_HEAVY_GUN, UP_STAND_HEAVY_GUN, UP_STAND_HEAVY_GUN, UP_STAND_GATLING_GUN, UP_STAND_HEAVY_GUN, UP_STAND_SUPER_HEAVY);

      //Hurt
      GunAnimRelation.setRelation(HURT_PISTOL, HURT_HEAVY_GUN);
      GunAnimRelation.setRelation(LIE_HURT_PISTOL, LIE_HURT_HEAVY_GUN);

      //----------------Stand Down Start-----------------------

      GunAnimRelation.setRelation(STAND_LOOK_DOWN_PISTOL, STAND_LOOK_DOWN_HEAVY_GUN);
      GunAnimRelation.setRelation(STAND_LOOK_DOWN_SHOOT_PISTOL, STAND_LOOK_DOWN_SHOOT_HEAVY_GUN, STAND_LOOK_DOWN_SHOOT_MACHINE_GUN, STAND_LOOK_DOWN_SHOOT_GATLING_GUN, STAND_LOOK_DOWN_SHOOT_GATLING_GUN, STAND_LOOK_DOWN_SHOOT_LASER_GUN, STAND_LOOK_DOWN_SHOOT_SUPER_HEAVY_GUN);

      //----------------Stand Down End-------------------------

      //----------------Sky Group Start------------------------
      //Sky Die
      GunAnimRelation.setRelation(SKY_DIE_PISTOL, SKY_DIE_HEAVY_GUN);

      //Sky Fly
      GunAnimRelation.setRelation(SKY_FLY_PISTOL, SKY_FLY_HEAVY_GUN, SKY_FLY_HEAVY_GUN, SKY_FLY_HEAVY_GUN, SKY_FLY_GATLING_GUN, SKY_FLY_HEAVY_GUN, SKY_FLY_SUPER_HEAVY_GUN);


      //Sky Fly Shoot
      GunAnimRelation.setRelation(SKY_FLY_SHOOT_PISTOL, SKY_FLY_SHOOT_HEAVY_GUN, SKY_FLY_SHOOT_MACHINE_GUN, SKY_FLY_SHOOT_MACHINE_GUN, SKY_FLY_SHOOT_GATLING_GUN, SKY_FLY_SHOOT_LASER_GUN, SKY_FLY_SHOOT_SUPER_HEAVY_GUN);


      //Sky Knife Attack
      GunAnimRelation.setRelation(SKY_KNIFE_ATTACK_PISTOL, SKY_KNIFE_ATTACK_HEAVY_GUN);

      //Sky Move Ahead
      GunAnimRelation.setRelation(SKY_MOVE_AHEAD_PISTOL, SKY_MOVE_AHEAD_HEAVY_GUN, SKY_MOVE_AHEAD_HEAVY_GUN, SKY_MOVE_AHEAD_HEAVY_GUN, SKY_MOVE_AHEAD_GATLING_GUN, SKY_MOVE_AHEAD_HEAVY_GUN, SKY_MOVE_AHEAD_SUPER_HEAVY_GUN);


      //Sky Move Ahead Shoot
      GunAnimRelation.setRelation(SKY_MOVE_AHEAD_SHOOT_PISTOL, SKY_MOVE_AHEAD_SHOOT_HEAVY_GUN, SKY_MOVE_AHEAD_SHOOT_MACHINE_GUN, SKY_MOVE_AHEAD_SHOOT_MACHINE_GUN, SKY_MOVE_AHEAD_SHOOT_GATLING_GUN, SKY_MOVE_AHEAD_SHOOT_LASER_GUN, SKY_MOVE_AHEAD_SHOOT_SUPER_HEAVY_GUN);

      //Sky Move Behind
      GunAnimRelation.setRelation(SKY_MOVE_BEHIND_PISTOL, SKY_MOVE_BEHIND_HEAVY_GUN, SKY_MOVE_BEHIND_HEAVY_GUN, SKY_MOVE_BEHIND_HEAVY_GUN, SKY_MOVE_BEHIND_GATLING_GUN, SKY_MOVE_BEHIND_HEAVY_GUN, SKY_MOVE_BEHIND_SUPER_HEAVY_GUN);


      //Sky Move Behind Shoot
      GunAnimRelation.setRelation(SKY_MOVE_BEHIND_SHOOT_PISTOL, SKY_MOVE_BEHIND_SHOOT_HEAVY_GUN, SKY_MOVE_BEHIND_SHOOT_MACHINE_GUN, SKY_MOVE_BEHIND_SHOOT_MACHINE_GUN, SKY_MOVE_BEHIND_SHOOT_GATLING_GUN, SKY_MOVE_BEHIND_SHOOT_LASER_GUN, SKY_MOVE_BEHIND_SHOOT_SUPER_HEAVY_GUN);


      //Sky Hurt
      GunAnimRelation.setRelation(SKY_HURT_PISTOL, SKY_HURT_HEAVY_GUN);
      //----------------Sky Group End------------------------

      //----------------Water Group Start------------------------
      GunAnimRelation.setRelation(WATER_DIE_PISTOL, WATER_DIE_HEAVY_GUN);
      GunAnimRelation.setRelation(WATER_FLIP_PISTOL, WATER_FLIP_HEAVY_GUN);

      //Water Float
      GunAnimRelation.setRelation(WATER_FLOAT_PISTOL, WATER_FLOAT_HEAVY_GUN, WATER_FLOAT_HEAVY_GUN, WATER_FLOAT_HEAVY_GUN, WATER_FLOAT_GATLING_GUN, WATER_FLOAT_HEAVY_GUN, WATER_FLOAT_SUPER_HEAVY_GUN);


      //Water Float Shoot
      GunAnimRelation.setRelation(WATER_FLOAT_SHOOT_PISTOL, WATER_FLOAT_SHOOT_HEAVY_GUN, WATER_FLOAT_SHOOT_MACHINE_GUN, WATER_FLOAT_SHOOT_MACHINE_GUN, WATER_FLOAT_SHOOT_GATLING_GUN, WATER_FLOAT_SHOOT_LASER_GUN, WATER_FLOAT_SHOOT_SUPER_HEAVY_GUN);


      GunAnimRelation.setRelation(WATER_KNIFE_ATTACK_PISTOL, WATER_KNIFE_ATTACK_HEAVY_GUN);

      //Water Swim
      GunAnimRelation.setRelation(WATER_SWIM_PISTOL, WATER_SWIM_HEAVY_GUN, WATER_SWIM_HEAVY_GUN, WATER_SWIM_HEAVY_GUN, WATER_SWIM_GATLING_GUN, WATER_SWIM_HEAVY_GUN, WATER_SWIM_HEAVY_GUN);

      //Water Swim Shoot
      GunAnimRelation.setRelation(WATER_SWIM_SHOOT_PISTOL, WATER_SWIM_SHOOT_HEAVY_GUN, WATER_SWIM_SHOOT_MACHINE_GUN, WATER_SWIM_SHOOT_MACHINE_GUN, WATER_SWIM_SHOOT_GATLING_GUN, WATER_SWIM_SHOOT_LASER_GUN, WATER_SWIM_SHOOT_SUPER_HEAVY_GUN);


      GunAnimRelation.setRelation(WATER_FLOAT_HURT_PISTOL, WATER_FLOAT_HURT_HEAVY_GUN);
      //----------------Water Group End------------------------
    }

        public int STAND;
        public int STAND_FLIP;
        public int STAND_SHOOT;
        public int STAND_LOOK_DOWN;
        public int STAND_LOOK_DOWN_SHOOT;
        public int STAND_SHOOT_CRITICAL;
        public int STAND_LOOK_DOWN_SHOOT_CRITICAL;
        public int UP_STAND;
        public int UP_SHOOT;
        public int UP_SHOOT_CRITICAL;
        public int RUN;
        public int RUN_FLIP;
        public int RUN_SHOOT;
        public int RUN_SHOOT_CRITICAL;
        public int DIE;
        public int DIE_2;
        public int DIE_SHOCK;
        public int DIE_SHOCK_2;
        public int FALL_STAND;
        public int FALL_HURT;
        public int FALL_SHOOT_CRITICAL;
        public int FALL_SHOOT_UP;
        public int FALL_SHOOT_UP_CRITICAL;
        public int FALL_SHOOT_DOWN;
        public int FALL_SHOOT_DOWN_CRITICAL;
        public int LAND;
        public int LAND_RUN;
        public int LAND_SHOOT_UP;
        public int LAND_SHOOT_DOWN;
        public int LAND_SHOOT_RUN;
        public int LIE;
        public int LIE_HURT;
        public int LIE_SHOOT;
        public int HURT;
        public int LIE_KNIFE;
        public int SKY_FLY;
        public int SKY_DIE;
        public int SKY_KNIFE_ATTACK;
        public int SKY_FLY_SHOOT;
        public int SKY_MOVE_AHEAD ;
        public int SKY_MOVE_AHEAD_SHOOT;
        public int SKY_MOVE_AHEAD_SHOOT_CRITICAL;
        public int SKY_MOVE_BEHIND;
        public int SKY_MOVE_BEHIND_SHOOT;
        public int SKY_MOVE_BEHIND_SHOOT_CRITICAL;
        public int WATER_FLIP;
        public int WATER_FLOAT_SHOOT_CRITICAL;
        public int WATER_FLOAT_HURT;
        public int WATER_FLOAT_SHOOT;
        public int WATER_DIE;
        public int SKY_HURT;
        public int WATER_DIE_SHOCK;
        public int SKY_DIE_SHOCK;
        public int WATER_FLOAT;
        public int WATER_KNIFE_ATTACk;
        public int WATER_SWIM;
        public int WATER_SWIM_SHOOT;
        public int WATER_SWIM_SHOOT_CRITICAL;

        //here we will assign values to our properties
        public void setHeavyGunAnims() {
            STAND = STAND_HEAVY_GUN;
            STAND_SHOOT = STAND_SHOOT_HEAVY_GUN;
            DIE = DIE_HEAVY_GUN_1;
            DIE_2 = DIE_HEAVY_GUN_2;
            DIE_SHOCK = DIE_HEAVY_GUN_SHOCK_1;
            DIE_SHOCK_2 = DIE_HEAVY_GUN_SHOCK_2;
            FALL_STAND = FALL_HEAVY_STAND;
            FALL_SHOOT = FALL_SHOOT_HEAVY_GUN;
            FALL_HURT = FALL_HEAVY_HURT;
            FALL_SHOOT_UP = FALL_SHOOT_UP_HEAVY_GUN;
            FALL_SHOOT_DOWN = FALL_SHOOT_DOWN_HEAVY_GUN;
            LIE_KNIFE = LIE_KNIFE_ATTACK_HEAVY_GUN;
            LAND_RUN = LAND_RUN_HEAVY_GUN;
            LAND = LAND_HEAVY_GUN;
            LAND_SHOOT_UP = LAND_HEAVY_GUN_SHOOT_UP;
            LAND_SHOOT_DOWN = LAND_HEAVY_GUN_SHOOT_DOWN;
            LAND_SHOOT_RUN = LAND_RUN;
            LIE = LIE_HEAVY_GUN;
            LIE_SHOOT = LIE_SHOOT_HEAVY_GUN;
            RUN = RUN_HEAVY_GUN;
            RUN_FLIP = RUN_FLIP_HEAVY_GUN;
            RUN_SHOOT = RUN_SHOOT_HEAVY_GUN;
            STAND_FLIP = STAND_FLIP_HEAVY_GUN;
            UP_SHOOT = UP_SHOOT_HEAVY_GUN;
            UP_STAND = UP_STAND_HEAVY_GUN;
            HURT = HURT_HEAVY_GUN;
            LIE_HURT = LIE_HURT_HEAVY_GUN;
            STAND_LOOK_DOWN = STAND_LOOK_DOWN_HEAVY_GUN;
            STAND_LOOK_DOWN_SHOOT = STAND_LOOK_DOWN_SHOOT_HEAVY_GUN;
            SKY_DIE = SKY_DIE_HEAVY_GUN;
            SKY_FLY = SKY_FLY_HEAVY_GUN;
            SKY_FLY_SHOOT = SKY_FLY_SHOOT_HEAVY_GUN;
            SKY_KNIFE_ATTACK = SKY_KNIFE_ATTACK_HEAVY_GUN;
            SKY_MOVE_AHEAD = SKY_MOVE_AHEAD_HEAVY_GUN;
            SKY_MOVE_AHEAD_SHOOT = SKY_MOVE_AHEAD_SHOOT_HEAVY_GUN;
            SKY_MOVE_BEHIND = SKY_MOVE_BEHIND_HEAVY_GUN;
            SKY_MOVE_BEHIND_SHOOT = SKY_MOVE_BEHIND_SHOOT_HEAVY_GUN;
            SKY_HURT = SKY_HURT_HEAVY_GUN;
            SKY_DIE_SHOCK = SKY_SHOCK_DIE;
            WATER_DIE = WATER_DIE_HEAVY_GUN;
            WATER_FLIP = WATER_FLIP_HEAVY_GUN;
            WATER_FLOAT = WATER_FLOAT_HEAVY_GUN;
            WATER_FLOAT_SHOOT = WATER_FLOAT_SHOOT_HEAVY_GUN;
            WATER_KNIFE_ATTACk = WATER_KNIFE_ATTACK_HEAVY_GUN;
            WATER_SWIM = WATER_SWIM_HEAVY_GUN;
            WATER_SWIM_SHOOT = WATER_SWIM_SHOOT_HEAVY_GUN;
            WATER_FLOAT_HURT = WATER_FLOAT_HURT_HEAVY_GUN;
            WATER_DIE_SHOCK = WATER_SHOCK_DIE;

            //critical anims
            STAND_SHOOT_CRITICAL = STAND_SHOOT_HEAVY_GUN_CRITICAL;
            STAND_LOOK_DOWN_SHOOT_CRITICAL = STAND_LOOK_DOWN_SHOOT_HEAVY_GUN_CRITICAL;
            FALL_SHOOT_CRITICAL = FALL_SHOOT_HEAVY_GUN_CRITICAL;
            FALL_SHOOT_UP_CRITICAL = FALL_SHOOT_UP_HEAVY_GUN_CRITICAL;
            FALL_SHOOT_DOWN_CRITICAL = FALL_SHOOT_DOWN_HEAVY_GUN_CRITICAL;
            RUN_SHOOT_CRITICAL = RUN_SHOOT_HEAVY_GUN_CRITICAL;
            UP_SHOOT_CRITICAL = UP_SHOOT_HEAVY_GUN_CRITICAL;
            SKY_MOVE_BEHIND_SHOOT_CRITICAL = SKY_MOVE_BEHIND_SHOOT_HEAVY_GUN_CRITICAL;
            WATER_SWIM_SHOOT_CRITICAL = WATER_SWIM_SHOOT_HEAVY_GUN_CRITICAL;
            SKY_MOVE_AHEAD_SHOOT_CRITICAL = SKY_MOVE_AHEAD_SHOOT_HEAVY_GUN_CRITICAL;
            WATER_FLOAT_SHOOT_CRITICAL = WATER_FLOAT_SHOOT_HEAVY_GUN_CRITICAL;

            //we will also set the SHELL range for the player with the current weapon
            SHELL_RANGE = heavyShells;


        }

        public void setMachineGunAnims() {
//set the previous anims for heavy gun
            setHeavyGunAnims();
//here we will set only the currently changed anims
            LIE_SHOOT = LIE_SHOOT_MACHINE_GUN;
            STAND_SHOOT = STAND_SHOOT_MACHINE_GUN;
            FALL_SHOOT = FALL_SHOOT_MACHINE_GUN;
            FALL_SHOOT_UP = FALL_SHOOT_UP_MACHINE_GUN;
            FALL_SHOOT_DOWN = FALL_SHOOT_DOWN_MACHINE_GUN;
            RUN_SHOOT = RUN_SHOOT_MACHINE_GUN;
            UP_SHOOT = UP_SHOOT_MACHINE_GUN;
            STAND_LOOK_DOWN_SHOOT = STAND_LOOK_DOWN_SHOOT_MACHINE_GUN;
            SKY_FLY_SHOOT=SKY_FLY_SHOOT_MACHINE_GUN;
            SKY_MOVE_AHEAD_SHOOT=SKY_MOVE_AHEAD_SHOOT_MACHINE_GUN;
            SKY_MOVE_BEHIND_SHOOT = SKY_MOVE_BEHIND_SHOOT_MACHINE_GUN;
            WATER_FLOAT_SHOOT = WATER_FLOAT_SHOOT_MACHINE_GUN;
            WATER_SWIM_SHOOT = WATER_SWIM_SHOOT_MACHINE_GUN;

            //critical changes here
            STAND_SHOOT_CRITICAL = STAND_SHOOT;
            STAND_LOOK_DOWN_SHOOT_CRITICAL = STAND_LOOK_DOWN_SHOOT;
            FALL_SHOOT_CRITICAL = FALL_SHOOT;
            FALL_SHOOT_UP_CRITICAL = FALL_SHOOT_UP;
            FALL_SHOOT_DOWN_CRITICAL = FALL_SHOOT_DOWN;
            RUN_SHOOT_CRITICAL = RUN_SHOOT;
            UP_SHOOT_CRITICAL = UP_SHOOT;
            SKY_MOVE_BEHIND_SHOOT_CRITICAL = SKY_MOVE_BEHIND_SHOOT;
            WATER_SWIM_SHOOT_CRITICAL = WATER_SWIM_SHOOT;
            SKY_MOVE_AHEAD_SHOOT_CRITICAL = SKY_MOVE_AHEAD_SHOOT;
            WATER_FLOAT_SHOOT_CRITICAL = WATER_FLOAT_SHOOT;

            //we will also set the SHELL range for the player with the current weapon
            SHELL_RANGE = machineShells;
        }

        public void setPistolAnims(){
            STAND = STAND_PISTOL;
            STAND_SHOOT = STAND_SHOOT_PISTOL;
            DIE = DIE_PISTOL_1;
            DIE_2 = DIE_PISTOL_2;
            DIE_SHOCK_2 = DIE_SHOCK = DIE_PISTOL_SHOCK_1;
            FALL_STAND=FALL_STAND_PISTOL;
            FALL_HURT= FALL_HURT_PISTOL;
            FALL_SHOOT=FALL_SHOOT_PISTOL;
            FALL_SHOOT_UP = FALL_SHOOT_UP_PISTOL;
            FALL_SHOOT_DOWN = FALL_SHOOT_DOWN_PISTOL;
            LIE_KNIFE = LIE_KNIFE_ATTACK_PISTOL;
            LAND_RUN = LAND_RUN_PISTOL ;
            LAND = LAND_PISTOL;
            LAND_SHOOT_UP = LAND_HEAVY_GUN_SHOOT_UP;
            LAND_SHOOT_DOWN = LAND_HEAVY_GUN_SHOOT_DOWN;
            LAND_SHOOT_RUN = PISTOL_LAND_SHOOT_RUN ;
            LIE = LIE_PISTOL ;
            LIE_SHOOT = LIE_SHOOT_PISTOL ;
            RUN = RUN_PISTOL ;
            RUN_FLIP = RUN_FLIP_PISTOL;
            RUN_SHOOT = RUN_SHOOT_PISTOL ;
            STAND_FLIP = STAND_FLIP_PISTOL ;
            UP_SHOOT = UP_SHOOT_PISTOL ;
            UP_STAND = UP_STAND_PISTOL ;
            HURT = HURT_PISTOL ;
            LIE_HURT = LIE_HURT_PISTOL ;
            STAND_LOOK_DOWN = STAND_LOOK_DOWN_PISTOL;
            STAND_LOOK_DOWN_SHOOT = STAND_LOOK_DOWN_SHOOT_PISTOL ;
            SKY_DIE = SKY_DIE_PISTOL ;
            SKY_FLY = SKY_FLY_PISTOL ;
            SKY_FLY_SHOOT = SKY_FLY_SHOOT_PISTOL ;
            SKY_KNIFE_ATTACK = SKY_KNIFE_ATTACK_PISTOL ;
            SKY_MOVE_AHEAD = SKY_MOVE_AHEAD_PISTOL ;
            SKY_MOVE_AHEAD_SHOOT = SKY_MOVE_AHEAD_SHOOT_PISTOL ;
            SKY_MOVE_BEHIND = SKY_MOVE_BEHIND_PISTOL ;
            SKY_MOVE_BEHIND_SHOOT = SKY_MOVE_BEHIND_SHOOT_PISTOL ;
            SKY_HURT = SKY_HURT_PISTOL ;
            SKY_DIE_SHOCK = SKY_SHOCK_DIE;
            WATER_DIE = WATER_DIE_PISTOL;
            WATER_FLIP = WATER_FLIP_PISTOL;
            WATER_FLOAT = WATER_FLOAT_PISTOL;
            WATER_FLOAT_SHOOT = WATER_FLOAT_SHOOT_PISTOL;
            WATER_KNIFE_ATTACk = WATER_KNIFE_ATTACK_PISTOL;
            WATER_SWIM = WATER_SWIM_PISTOL;
            WATER_SWIM_SHOOT = WATER_SWIM_SHOOT_PISTOL;
            WATER_FLOAT_HURT = WATER_FLOAT_HURT_PISTOL;
            WATER_DIE_SHOCK = WATER_SHOCK_DIE;
            //we will also set the SHELL range for the player with the current weapon
            SHELL_RANGE = pistolShells;
        }

        public void setSuperHeavyGunAnims() {
            //set the previous anims
            setHeavyGunAnims();
//here we will set only the currently changed anims
            FALL_SHOOT_DOWN = FALL_SHOOT_DOWN_SUPER_HEAVY_GUN;
            FALL_SHOOT = FALL_SHOOT_SUPER_HEAVY_GUN;
            FALL_STAND = FALL_SUPER_HEAVY_STAND;
            FALL_SHOOT_UP = FALL_SHOOT_UP_SUPER_HEAVY_GUN;
            RUN = RUN_SUPER_HEAVY_GUN;
            STAND = STAND_SUPER_HEAVY_GUN;
            STAND_SHOOT = STAND_SHOOT_SUPER_HEAVY_GUN;
            UP_STAND = UP_STAND_SUPER_HEAVY;
            STAND_LOOK_DOWN_SHOOT = STAND_LOOK_DOWN_SHOOT_SUPER_HEAVY_GUN;
            RUN_SHOOT = RUN_SHOOT_SUPER_HEAVY_GUN;
            UP_SHOOT = UP_SHOOT_SUPER_HEAVY_GUN;
            LIE_SHOOT = LIE_SHOOT_SUPER_HEAVY_GUN;
            SKY_FLY = SKY_FLY_SUPER_HEAVY_GUN;
            SKY_FLY_SHOOT = SKY_FLY_SHOOT_SUPER_HEAVY_GUN;
            SKY_MOVE_AHEAD = SKY_MOVE_AHEAD_SUPER_HEAVY_GUN;
            SKY_MOVE_AHEAD_SHOOT = SKY_MOVE_AHEAD_SHOOT_SUPER_HEAVY_GUN;
            SKY_MOVE_BEHIND = SKY_MOVE_BEHIND_SUPER_HEAVY_GUN;
            SKY_MOVE_BEHIND_SHOOT = SKY_MOVE_BEHIND_SHOOT_SUPER_HEAVY_GUN;
            WATER_FLOAT = WATER_FLOAT_SUPER_HEAVY_GUN;
            WATER_FLOAT_SHOOT = WATER_FLOAT_SHOOT_SUPER_HEAVY_GUN;
            WATER_SWIM_SHOOT = WATER_SWIM_SHOOT_SUPER_HEAVY_GUN;


            //critical anims
            STAND_SHOOT_CRITICAL = STAND_SHOOT;
            STAND_LOOK_DOWN_SHOOT_CRITICAL = STAND_LOOK_DOWN_SHOOT;
            FALL_SHOOT_CRITICAL = FALL_SHOOT;
            FALL_SHOOT_UP_CRITICAL = FALL_SHOOT_UP;
            FALL_SHOOT_DOWN_CRITICAL = FALL_SHOOT_DOWN;
            RUN_SHOOT_CRITICAL = RUN_SHOOT;
            UP_SHOOT_CRITICAL = UP_SHOOT;
            SKY_MOVE_BEHIND_SHOOT_CRITICAL = SKY_MOVE_BEHIND_SHOOT;
            WATER_SWIM_SHOOT_CRITICAL = WATER_SWIM_SHOOT;
            SKY_MOVE_AHEAD_SHOOT_CRITICAL = SKY_MOVE_AHEAD_SHOOT;
            WATER_FLOAT_SHOOT_CRITICAL = WATER_FLOAT_SHOOT;

        }

        public void setLaserGunAnims(){
            //set the previous anims for machine gun
            setMachineGunAnims();

            //here we will set only the currently changed anims
            STAND_LOOK_DOWN_SHOOT = STAND_LOOK_DOWN_SHOOT_LASER_GUN;
            FALL_SHOOT_DOWN = FALL_SHOOT_DOWN_LASER_GUN;
            FALL_SHOOT = FALL_SHOOT_LASER_GUN;
            FALL_SHOOT_UP = FALL_SHOOT_UP_LASER_GUN;
            LIE_SHOOT = LIE_SHOOT_LASER_GUN;
            RUN_SHOOT = RUN_SHOOT_LASER_GUN;
            STAND_SHOOT = STAND_SHOOT_LASER_GUN;
            UP_SHOOT = UP_SHOOT_LASER_GUN;
            SKY_FLY_SHOOT = SKY_FLY_SHOOT_LASER_GUN;
            SKY_MOVE_AHEAD_SHOOT = SKY_MOVE_AHEAD_SHOOT_LASER_GUN;
            SKY_MOVE_BEHIND_SHOOT = SKY_MOVE_BEHIND_SHOOT_LASER_GUN;
            WATER_FLOAT_SHOOT = WATER_FLOAT_SHOOT_LASER_GUN;
            WATER_SWIM_SHOOT = WATER_SWIM_SHOOT_LASER_GUN;
        }

        public void setGatlingGunAnims() {

            setMachineGunAnims();

            STAND_LOOK_DOWN_SHOOT = STAND_LOOK_DOWN_SHOOT_GATLING_GUN;
            FALL_SHOOT_DOWN = FALL_SHOOT_DOWN_GATLING_GUN;
            FALL_SHOOT = FALL_SHOOT_GATLING_GUN;
            FALL_STAND = FALL_GATLING_STAND;
            FALL_SHOOT_UP = FALL_SHOOT_UP_GATLING_GUN;
            LIE = LIE_GATLING_GUN;
            LIE_SHOOT = LIE_SHOOT_GATLING_GUN;
            RUN = RUN_GATLING_GUN;
            RUN_SHOOT = RUN_SHOOT_GATLING_GUN;
            STAND = STAND_GATLING_GUN;
            UP_STAND = UP_STAND_GATLING_GUN;
            STAND_SHOOT = STAND_SHOOT_GATLING_GUN;
            UP_SHOOT = UP_SHOOT_GATLING_GUN;
            LAND = LAND_GATLING_GUN;
            LAND_RUN = LAND_SHOOT_RUN = GATLING_GUN_LAND_SHOOT_RUN;
            SKY_FLY = SKY_FLY_GATLING_GUN;
            SKY_FLY_SHOOT = SKY_FLY_SHOOT_GATLING_GUN;
            SKY_MOVE_AHEAD = SKY_MOVE_AHEAD_GATLING_GUN;
            SKY_MOVE_AHEAD_SHOOT = SKY_MOVE_AHEAD_SHOOT_GATLING_GUN;
            SKY_MOVE_BEHIND = SKY_MOVE_BEHIND_GATLING_GUN;
            SKY_MOVE_BEHIND_SHOOT = SKY_MOVE_BEHIND_SHOOT_GATLING_GUN;
            WATER_FLOAT = WATER_FLOAT_GATLING_GUN;
            WATER_FLOAT_SHOOT = WATER_FLOAT_SHOOT_GATLING_GUN;
            WATER_SWIM_SHOOT = WATER_SWIM_SHOOT_GATLING_GUN;
            WATER_SWIM = WATER_SWIM_GATLING_GUN;
        }

        public class GunAnimRelation {
            public final int PISTOL_ANIM_TYPE = 0;
            public final int MG_ANIM_TYPE = 1;
            public final int HG_ANIM_TYPE = 2;
            public final int MG_ANIM_TYPE_FAST = 3;
            public final int GG_ANIM_TYPE = 4;
            public final int LG_ANIM_TYPE = 5;
            public final int SHG_ANIM_TYPE = 6;

            private int[][] pistolMGHGRelationTable;
            private int latestRowIndex;

            private DictionaryKeyValue<Integer, Integer> pistolAnimIndexTable;
            private DictionaryKeyValue<Integer, Integer> mgAnimIndexTable;
            private DictionaryKeyValue<Integer, Integer> hgAnimIndexTable;
            private DictionaryKeyValue<Integer, Integer> mgAnimIndexTable_FAST;
            private DictionaryKeyValue<Integer, Integer> ggAnimIndexTable;
            private DictionaryKeyValue<Integer, Integer> lgAnimIndexTable;
            private DictionaryKeyValue<Integer, Integer> shgAnimIndexTable;

            public GunAnimRelation() {
                pistolMGHGRelationTable = new int[42][7];
                latestRowIndex = 0;
                pistolAnimIndexTable = new DictionaryKeyValue<>();
                mgAnimIndexTable = new DictionaryKeyValue<>();
                hgAnimIndexTable = new DictionaryKeyValue<>();
                mgAnimIndexTable_FAST = new DictionaryKeyValue<>();
                ggAnimIndexTable = new DictionaryKeyValue<>();
                lgAnimIndexTable = new DictionaryKeyValue<>();
                shgAnimIndexTable = new DictionaryKeyValue<>();
            }

            public void setRelation(int pistolAnim, int otherAnim) {
                setRelation(pistolAnim, otherAnim, otherAnim, otherAnim, otherAnim, otherAnim, otherAnim);
            }

            public void setRelation(int pistolAnim, int hgAnim, int mgAnim, int mgFastAnim, int ggAnim, int lgAnim, int shgAnim) {

                pistolMGHGRelationTable[latestRowIndex][PISTOL_ANIM_TYPE] = pistolAnim;
                pistolMGHGRelationTable[latestRowIndex][MG_ANIM_TYPE] = mgAnim;
                pistolMGHGRelationTable[latestRowIndex][HG_ANIM_TYPE] = hgAnim;
                pistolMGHGRelationTable[latestRowIndex][MG_ANIM_TYPE_FAST] = mgFastAnim;
                pistolMGHGRelationTable[latestRowIndex][GG_ANIM_TYPE] = ggAnim;
                pistolMGHGRelationTable[latestRowIndex][LG_ANIM_TYPE] = lgAnim;
                pistolMGHGRelationTable[latestRowIndex][SHG_ANIM_TYPE] = shgAnim;


                pistolAnimIndexTable.put(pistolAnim, latestRowIndex);
                mgAnimIndexTable.put(mgAnim, latestRowIndex);
                hgAnimIndexTable.put(hgAnim, latestRowIndex);
                mgAnimIndexTable_FAST.put(mgFastAnim, latestRowIndex);
                ggAnimIndexTable.put(ggAnim, latestRowIndex);
                lgAnimIndexTable.put(lgAnim, latestRowIndex);
                shgAnimIndexTable.put(shgAnim, latestRowIndex);

                latestRowIndex++;
            }

            public int getAnimation(int pistolAnim, int lastUsedEquipmentType, int level) {

                int index = getIndex(pistolAnim), equipmentType = -1;
                if (index == -1)
                    return index;

                // maps the equipment type id to the column of the relation table
                if (lastUsedEquipmentType == 1)
                    equipmentType = PISTOL_ANIM_TYPE;
                else if (lastUsedEquipmentType == 3)
                    equipmentType = HG_ANIM_TYPE;
                else if (lastUsedEquipmentType == 2)
                    equipmentType = MG_ANIM_TYPE;
                else if (lastUsedEquipmentType == 5)
                    equipmentType = SHG_ANIM_TYPE;
                else if (lastUsedEquipmentType == 6)
                    equipmentType = LG_ANIM_TYPE;
                else if (lastUsedEquipmentType == 7)
                    equipmentType = GG_ANIM_TYPE;

                // An equipment type other than 1, 2, 3, 5, 6 or 7 leaves the column at -1, which
                // is returned as no mapping.
                if (equipmentType == -1)
                    return -1;
                return pistolMGHGRelationTable[index][equipmentType];
            }

            private int getIndex(int pistolAnim) {

                Integer index = null;
                index = pistolAnimIndexTable.get(pistolAnim);
                if (index == null)
                    index = mgAnimIndexTable.get(pistolAnim);
                if (index == null)
                    index = hgAnimIndexTable.get(pistolAnim);

                if (index == null)
                    index = mgAnimIndexTable_FAST.get(pistolAnim);
                if (index == null)
                    index = ggAnimIndexTable.get(pistolAnim);
                if (index == null)
                    index = lgAnimIndexTable.get(pistolAnim);
                if (index == null)
                    index = shgAnimIndexTable.get(pistolAnim);
                return index == null ? -1 : index;
            }
        }
    }
}
