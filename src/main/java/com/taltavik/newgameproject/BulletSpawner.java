/*
 * Fires bullets on a timer from a map-placed spawner entity, reading each setting from the
 * entity's own attributes first and from a shared CSV second. The constructor loads the static
 * CSVs, derives bounds, then reads attributes into one BulletData template that shoot() rewrites
 * and hands to CustomBullet.generateBullet for every bullet. Each update moves the spawner (camera
 * follow, path, parent bone, angular velocity), ticks the spawn timer, and on expiry onActive
 * fires simultaneousBullets shots, stopping once maxNoOfBullets is reached. onCreatedAllObjects,
 * called once every map object exists, wires an optional sub-spawner, timed bullet speed changes
 * and a laser beam whose collision quad updateCollision rebuilds each frame.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.camera.CameraEventListerner;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.enemybullets.CustomBullet;
import com.taltavik.newgameproject.enemies.EnemyUtils;
import com.taltavik.newgameproject.laserNode.LaserBeam;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;

import java.util.TreeSet;

/**
 * Spawner entity; it also receives camera teleport callbacks and VFX completion callbacks, which
 * it uses to track its muzzle effect.
 */
public class BulletSpawner extends GameObject implements CameraEventListerner {

    /**
     * Used both as an entity attribute key and as a switch or cinematic event name.
     */
    private static final String FOLLOW_CAMERA = "followCamera";

    /**
     * readConfigString and readConfigValue fall back to this table's config map whenever the
     * entity's attributes lack a key.
     */
    public static ConfigrationAttributes configrationAttributes;//yeh ek hi bar load hoga
    /**
     * Keyed by bullet animation name, and by that name plus "Muzzle" or "Sound", each value
     * listing dash-separated choices.
     */
    public static ConfigrationAttributes bulletImpactsCSV;//yeh ek hi bar load hoga

    /**
     * Values for offsetXDirectionChangeType: NORMAL wraps the offset index back to 0, REVERSE
     * bounces it between the ends.
     */
    public static int OFFSET_X_DIR_TYPE_NORMAL = 1;
    public static int OFFSET_X_DIR_TYPE_REVERSE = 2;
    /**
     * A single template reused for every shot; shoot overwrites the per-shot fields before each
     * generateBullet, while fields set once here (damage, lifetime, HP) carry over to all bullets.
     */
    private BulletData bulletData;

    /**
     * When true, any angleRange is replaced by evenly spaced angles around the full circle.
     */
    public boolean omnidirectionalShoot; //For omnidirection shooting
    /**
     * Set to -1 when either map scale is negative; initialize then swaps the left and right
     * bounds.
     */
    private int spawnDirection = 1;
    /**
     * Hash of the configured "animation" name; onCreatedAllObjects turns it back into a name for
     * the laser.
     */
    public int animationHash;
    /**
     * Used instead of animationHash for shots whose random roll falls under
     * takeCritDmgOnlyProbability.
     */
    private int takeCritDmgOnlyAnimationHash;
    /**
     * Trail settings are copied onto bulletData on every shot, while bulletData.trailActive itself
     * is always set false there.
     */
    public boolean trailActive;
    public String TrailAnimationName;
    private Bone[] Trailbones;
    public int TrailBoneAmount;
    public int TrailLength;
    /**
     * Derived from the bounds in readAttributes; updateObjectBounds recentres the bounds on
     * position using these.
     */
    public int width, height;
    /**
     * Appended to the sub-spawner name in onCreatedAllObjects lookups, and drawn in debug paint
     * when non-empty.
     */
    public String namespace = "";
    /**
     * Spawn interval timer; each time update sees it expire, onActive fires a volley.
     */
    public Timer timer;
    /**
     * When set, each shot aims at the primary player, overriding both the spawner rotation and
     * angleList.
     */
    public boolean targetPlayer;
    /**
     * Marks bullets as player type with Debug damage scaling, and stops the spawner from
     * auto-activating at load.
     */
    public boolean playerBullet;
    Rect r = new Rect();
    /**
     * Number of shoot calls per onActive; also the number of angles in the omnidirectional list.
     */
    public int simultaneousBullets;
    /**
     * Created only when a sub-spawner or changeSpeed is configured; shoot adds bullets only when
     * it exists.
     */
    ArrayList<CustomBullet> spawnedBullets;
    /**
     * Re-entrancy guard so a nested _deallocateClass call during teardown returns at once.
     */
    boolean blockDeallocation = false;
    /**
     * Sound hashes registered from the impacts CSV and forwarded to each bullet.
     */
    private ArrayList<Integer> explosionSound;
    /**
     * Stored as the negation of the "dont..." config flags; inheritRotation is used only by
     * updateFromParent.
     */
    private boolean inheritRotation, inheritRotationFromParentBone, forwardParentBoneToBullet;
    /**
     * When true, each value drawn from angleList is offset by the spawner's current rotation.
     */
    private boolean addSelfRotationToAngleRange;
    /**
     * -1 means no shot sound; otherwise the hash under which SoundManager registered the sound
     * path.
     */
    private int shootSoundID;
    /**
     * Cycled round-robin, one value per shot, to give each bullet its movement speed.
     */
    private MultiValueList bulletSpeedList;
    /**
     * Null unless angleRange is set on the entity or omnidirectional shooting is on; null keeps
     * the spawner's own rotation.
     */
    private MultiValueList angleList;
    /**
     * Replaced by the map's bullet list in destroyAllBulletsCreated.
     */
    private ArrayList<CustomBullet> bulletsInScreen;
    /**
     * When true, onDestroy sends the owner-dead event to on-screen bullets.
     */
    private boolean destroyAllBullets;
    /**
     * Choose world or local bone rotation; the result is rotationBoneOffset minus that angle.
     */
    private boolean useWorldRotation;
    private int rotationBoneOffset;
    /**
     * Compared against a uniform random value in [0, 1) on each shot.
     */
    private float takeCritDmgOnlyProbability;
    /**
     * At most one muzzle VFX lives at a time; the VFX callbacks clear this when the matching UID
     * finishes or fires an event.
     */
    private Entity currentActiveMuzzle;
    private VFXData impactVFXData;
    private VFXData takeCritDmgOnlyImpactVFXData;
    private VFXData muzzleVFXData;
    /**
     * While true, update keeps the spawner at a fixed offset from the camera centre, scaled with
     * the camera size.
     */
    private boolean followCamera;
    /**
     * Zero means not yet captured; setInitialValues fills these on the first camera-following
     * update.
     */
    private float camOriginalHt, camOriginalWd;
    private float originalDistanceX;
    private float originalDistanceY;
    /*
     * Offset x start
     */
    private float offsetXGap;
    /**
     * offsetXTotalRange is offsetXGap times (offsetXNoOfBullets - 1); zero range disables
     * horizontal spreading.
     */
    private int offsetXNoOfBullets;
    private int offsetXCurrentBulletIndex;
    private int offsetXDirection;
    private int offsetXDirectionChangeType;
    private float offsetXTotalRange;
    /**
     * Counted only when maxNoOfBullets is not -1, and reset by activateSpawner.
     */
    private int noOfBulletsSpawned;
    /**
     * -1 means unlimited; otherwise onActive deactivates the spawner once this many shots are
     * counted.
     */
    private int maxNoOfBullets;

    private Entity spawnedObject;
    /**
     * Another spawner, found by name, fired once at each tracked bullet's position when
     * bulletSubSpawnerTimer expires.
     */
    private BulletSpawner bulletSpawnerToActivateOnTimer;
    private Timer bulletSubSpawnerTimer;
    private Timer changeSpeedTimer;
    /**
     * Remaining cumulative change times in ascending order, each a key into timeVsSpeeds for its
     * speed factor.
     */
    TreeSet<Float> changeSpeedTimes;
    DictionaryKeyValue<Float, Float> timeVsSpeeds;

    /**
     * When true, update fires chain lightning at the nearest enemy to the primary player on each
     * chainlightningFireRate tick.
     */
    private boolean spawnChainlightning;
    private String lightningAnim;
    private String lightningImpact;
    private float lightningBoltTimeToLive;
    private float nextBoltTimer;
    private int maxBounces;
    ChainLightiningManager manager;
    /**
     * Added to rotation once per update, not scaled by deltaTime, so its effect depends on frame
     * rate.
     */
    private float angularVelocity = 0;
    /**
     * Length of the laser ray used by updateCollision; replaced by the "laserLenght" config when a
     * laser spawns.
     */
    private float laserLength = 800;
    public LaserBeam laserBeam;

    /**
     * The static CSVs must load before readAttributes, because every readConfig call dereferences
     * configrationAttributes; initialize runs first so width and height can come from the bounds.
     */
    public BulletSpawner(EntityMapInfo eInfo) {
        super(Constants.ObjectID.ID_BULLET_SPAWNER, eInfo);

        loadConstantsFromConfig();

        initialize(eInfo);
        readAttributes(eInfo.attributes);

    }

    /**
     * Drops the references without deallocating them, so the next loadConstantsFromConfig reloads
     * both CSVs.
     */
    public static void _initStatic() {
        configrationAttributes = null;
        bulletImpactsCSV = null;
    }

    /**
     * The bullet pool init runs on every call, but the CSVs load only while configrationAttributes
     * is null.
     */
    public static void loadConstantsFromConfig() {
        Bullet.initCustomBulletPool();
        if (BulletSpawner.configrationAttributes != null) return;
        BulletSpawner.configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/BulletSpawner.csv");
        BulletSpawner.bulletImpactsCSV = new ConfigrationAttributes("Configs/GameObjects/BulletSpawnerImpacts.csv");
    }

    /**
     * Deallocates and clears both shared tables; a later constructor call reloads them.
     */
    public static void _deallocateStatic() {
        if (configrationAttributes != null) {
            configrationAttributes._deallocateClass();
        }
        configrationAttributes = null;

        if (bulletImpactsCSV != null) {
            bulletImpactsCSV._deallocateClass();
        }
        bulletImpactsCSV = null;
    }

    /**
     * Looks only at direct children of the primary player and deactivates those spawners whose
     * timer is active.
     */
    public static void StopAllBulletSpawners() {
        Player p1 = ViewGameplay.playerQuery.getPrimaryPlayer();
        if (p1.childrenList != null) {
            Iterator<Entity> iterator = p1.childrenList.getIterator();
            while (iterator.moveNext()) {
                Entity e = iterator.currentElement();
                {
                    if (e != null && e.ID == Constants.ObjectID.ID_BULLET_SPAWNER) {
                        BulletSpawner b = (BulletSpawner) e;
                        if (b.timer.isActive()) {
                            b.deactivateSpawner();
                        }
                    }
                }
            }
        }
    }
    /**
     * Applies the parent's translation, then rotates the spawner about the parent's position by
     * the rotation delta via the cos/sin pair. Spawners on a parent bone are skipped because
     * update snaps them to the bone, and a zero delta returns early.
     */
    @Override
    public void updateFromParent(float _dx, float _dy, float _dRotation, float _cos, float _sin) {
        if (_dRotation == 0 && _dy == 0 && _dx == 0) return;

        if (parentBone == null) {
            saveOldParameters();
            this.position.x += _dx;
            this.position.y += _dy;
            float rotatedX = Utility.getRotatedPointX(parent.position.x, parent.position.y, this.position.x, this.position.y, _cos, _sin);
            float rotatedY = Utility.getRotatedPointY(parent.position.x, parent.position.y, this.position.x, this.position.y, _cos, _sin);
            float dx = rotatedX - this.position.x;
            float dy = rotatedY - this.position.y;
            if (this.inheritRotation) this.rotation += _dRotation;
            this.position.x += dx;
            this.position.y += dy;
            // Re-files the spawner in the map grid after moving, so cell-based queries see the new
            // position.
            if (PolygonMap.getInstance() != null && this.gameObject != null)
                PolygonMap.getInstance().mapGrid.addGameObjectToCell(this);
            updateChildren();
        }
    }

    /**
     * bounds holds offsets from position: [0] and [2] for x, [1] for top and [3] for bottom.
     * Example: bounds x offsets -10 and 30 at x=100 give left 90, right 130; flipped, left 130 and
     * right 90, so the width computed later is -40.
     */
    private void initialize(EntityMapInfo eInfo) {

        if ((eInfo.scale[0] < 0) || (eInfo.scale[1] < 0))
            spawnDirection = -1;

        if (spawnDirection == -1) {
            left = position.x + eInfo.bounds[2];
            right = position.x + eInfo.bounds[0];
        } else {
            left = position.x + eInfo.bounds[0];
            right = position.x + eInfo.bounds[2];
        }
        bottom = position.y + eInfo.bounds[3];
        top = position.y + eInfo.bounds[1];
    }

    /**
     * Boolean keys missing from both sources parse as false, while Integer.parseInt and
     * Float.parseFloat throw on a missing numeric key, so the CSV must supply every numeric
     * default read here.
     */
    private void readAttributes(DictionaryKeyValue<String, String> attributes) {
        followCamera = Boolean.parseBoolean(attributes.get(FOLLOW_CAMERA, "false"));
        // Registering is what makes onTeleportEnded get called for this spawner.
        if (followCamera) CameraController.addEventListener(this);
        timer = new Timer(readConfigValue("spawnInterval"));

        movementSpeed = Float.parseFloat(attributes.get("speed", "2"));
        maxNoOfBullets = Integer.parseInt(readConfigString("maxNoOfBullets"));

        removeOnFinish = Boolean.parseBoolean(readConfigString("removeOnFinish"));
        // The config stores the opposite flag, so an absent key means the spawner does rotate with
        // its parent.
        inheritRotation = !Boolean.parseBoolean(readConfigString("dontRotateWithParent"));
        targetPlayer = Boolean.parseBoolean(readConfigString("targetPlayer"));
        inheritRotationFromParentBone = !Boolean.parseBoolean(readConfigString("dontRotateWithParentBone"));
        forwardParentBoneToBullet = Boolean.parseBoolean(readConfigString("forwardParentBoneToBullet"));
        addSelfRotationToAngleRange = Boolean.parseBoolean(readConfigString("addSelfRotationToAngleRange"));
        destroyAllBullets = Boolean.parseBoolean(readConfigString("destroyBulletsOnDie"));
        useWorldRotation = Boolean.parseBoolean(readConfigString("useWorldRotation"));
        rotationBoneOffset = Integer.parseInt(readConfigString("rotationBoneOffset"));
        simultaneousBullets = Integer.parseInt(readConfigString("simultaneousBullets"));
        takeCritDmgOnlyProbability = readConfigValue("critDmgOnlyProbability");
        playerBullet = Boolean.parseBoolean(readConfigString("playerBullets"));
        offsetXNoOfBullets = Integer.parseInt(readConfigString("offsetXNoOfBullets"));
        offsetXGap = readConfigValue("offsetXGap");

        SetTrailEffect(readConfigString("trailEffect"));
        spawnChainlightning=  Boolean.parseBoolean(readConfigString("spawnChainlightning"));
        lightningAnim = readConfigString("lightningAnim");
        lightningImpact = readConfigString("lightningImpact");
        lightningBoltTimeToLive = Float.parseFloat(readConfigString("lightningBoltTime"));
        nextBoltTimer =  Float.parseFloat(readConfigString("nextBoltTime"));
        maxBounces = Integer.parseInt(readConfigString("maxBounces"));
        // The manager exists only when chain lightning is on; update and paint use it only under
        // the same flag.
        if(spawnChainlightning)
        {
            manager = new ChainLightiningManager(lightningAnim, lightningImpact, lightningBoltTimeToLive, nextBoltTimer, maxBounces);
        }


        // Both branches start moving forward; only the wrap behaviour in
        // resetOffsetXCurrentBulletIndex differs.
        if (readConfigString("offsetXDirectionChange").equals("reverse")) {
            offsetXDirectionChangeType = OFFSET_X_DIR_TYPE_REVERSE;
            offsetXDirection = 1;
        } else {
            offsetXDirectionChangeType = OFFSET_X_DIR_TYPE_NORMAL;
            offsetXDirection = 1;
        }

        // With zero or one bullet the range stays 0, so getOffsetedPosition returns x unchanged.
        if (offsetXNoOfBullets > 0) {
            offsetXTotalRange = offsetXGap * (offsetXNoOfBullets - 1);
            offsetXCurrentBulletIndex = 0;
        }
        noOfBulletsSpawned = 0;

        shootSoundID = -1;
        String shootSound = readConfigString("soundPath");
        // A non-null path is registered with SoundManager under its hash and played on every
        // onActive.
        if (shootSound != null) {
            int hash = PlatformService.getHashCode(shootSound);
            SoundManager.add(hash, shootSound);
            shootSoundID = hash;
        }

        // Negative when the spawn direction is flipped, because initialize swapped left and right.
        width = (int) (right - left);
        height = (int) (bottom - top);

        // Must follow the simultaneousBullets read, since the omnidirectional angle list is sized
        // from it.
        readAttributesBulletData();

        // Auto-activation applies only to non-player spawners; player spawners wait for a switch,
        // a cinematic or another caller.
        if (readConfigString("activate").equalsIgnoreCase("true") && !playerBullet) {
            activateSpawner();
        }
        bulletsInScreen = new ArrayList<CustomBullet>();
        // Read after activation; it only affects rotation from the next update onward.
        angularVelocity = Float.parseFloat(readConfigString("angularVelocity"));

        String namespaceValue = entityMapInfo.attributes.get("namespace");
        if (namespaceValue != null) {
            namespace = namespaceValue;
        }
    }

    /**
     * The initial velocity points along the spawner rotation with y negated, so positive angles
     * point up on a y-down screen; shoot recomputes it per shot.
     */
    private void readAttributesBulletData() {
        bulletData = new BulletData();

        bulletData.isAdditiveAnim = Boolean.parseBoolean(readConfigString("isAdditiveAnim"));
        bulletData.scaleX = getScaleX();
        bulletData.scaleY = getScaleY();

        float cos = Utility.getCos(this.rotation);
        float sin = -Utility.getSin(this.rotation);
        bulletData.velocityX = cos;
        bulletData.velocityY = sin;
        bulletData.owner = this;
        bulletSpeedList = readMultiValue("bulletSpeedRange");
        // Only an angleRange on the entity itself enables angle cycling; a CSV default alone does
        // not.
        if (entityMapInfo.attributes.containsKey("angleRange")) {
            angleList = readMultiValue("angleRange");
        }
        // Omnidirectional mode replaces any angleRange read above.
        String omniDirectionShoot= entityMapInfo.attributes.get("omnidirectionalShoot","false");
        if (omniDirectionShoot.equals("true")) {
            omnidirectionalShoot=true;
            angleList = createOmniDirectionMultiList(simultaneousBullets);
        }

        float bulletDamage = readConfigValue("bulletDamage");
        bulletData.damage = bulletDamage;
        bulletData.bulletLifeTime = readConfigValue("lifeTime");
        bulletData.isChaser = Boolean.parseBoolean(readConfigString("isChaser"));
        bulletData.maxHP = readConfigValue("bulletHP");
        bulletData.applyGravity = Boolean.parseBoolean(readConfigString("applyGravity"));
        // Encoded as 1 for destroyable bullets and 2 otherwise.
        bulletData.isDestroyable = Boolean.parseBoolean(readConfigString("isBulletDestroyable")) == false ? 2 : 1;
        bulletData.chasingTimer = readConfigValue("chasingTimer");
        bulletData.killBulletOnPlayerCollision = Boolean.parseBoolean( readConfigString("killBulletOnPlayerCollision"));


        String animationName = readConfigString("animation");
        animationHash = PlatformService.getHashCode(animationName);

        String takeDmgOnlyAnimationName = readConfigString("critDmgOnlyAnimation");
        takeCritDmgOnlyAnimationHash = PlatformService.getHashCode(takeDmgOnlyAnimationName);

        //Reading impact VFX
        String performImpactVFX = readConfigString("defaultTmpactVFX");
        String takeCritDmgOnlyImpactVFXData = readConfigString("critDmgOnlyImpactVFX");

        // When the impacts CSV lists dash-separated VFX for this animation, one is picked at
        // random here, once per spawner, so every bullet from this spawner shares it.
        String tmpVFXAnimName = bulletImpactsCSV.config.get(animationName);
        if (tmpVFXAnimName != null) {
            String[] arr1 = tmpVFXAnimName.split("-");
            int index = PlatformService.nextInt(arr1.length);
            performImpactVFX = arr1[index];
        }
        this.impactVFXData = VFXData.parse(performImpactVFX);

        // Same random pick for the crit-only impact VFX, overriding the plain config value.
        if (bulletImpactsCSV.config.get(takeDmgOnlyAnimationName) != null) {
            String[] arr2 = bulletImpactsCSV.config.get(takeDmgOnlyAnimationName).split("-");
            takeCritDmgOnlyImpactVFXData = arr2[PlatformService.nextInt(arr2.length)];
        }
        String layerAnimData = bulletImpactsCSV.config.get(animationName + "Muzzle");
        if (layerAnimData != null)
            muzzleVFXData = VFXData.parse(layerAnimData);

        if(animationName.equals("saw")){
            System.out.println("");
        }
        // Each dash-separated name is registered as audio/explosion/<name>.ogg under the hash of
        // the name.
        String explosionSoundData = bulletImpactsCSV.config.get(animationName + "Sound");
        if (explosionSoundData != null) {
            explosionSound = new ArrayList<>();
            String[] temp = explosionSoundData.split("-");
            for (int i = 0; i < temp.length; i++) {
                SoundManager.add(PlatformService.getHashCode(temp[i]), "audio/explosion/" + temp[i] + ".ogg");
                explosionSound.addElement(PlatformService.getHashCode(temp[i]));
            }
        }
        this.takeCritDmgOnlyImpactVFXData = VFXData.parse(takeCritDmgOnlyImpactVFXData);

        //Camshake effect bullet on impact
        {
            // Camera shake always starts at zero; only the impact shake animation hashes below are
            // configurable.
            bulletData.camShakeTimeMS = 0;
            bulletData.camShakeForce = 0;
            bulletData.camShakeSleepTimeMS = 0;
        }
        bulletData.useFlipY = Boolean.parseBoolean(readConfigString("flipYBasedOnDirection"));

        // A comma-separated list of animation names, stored as hashes.
        String impactCamShakeAnimNames = readConfigString("impactCamShakeAnim");
        if (impactCamShakeAnimNames != null) {
            String impactCamShakeAnim1[] = impactCamShakeAnimNames.split(",");
            int impactShakeAnimHash[] = new int[impactCamShakeAnim1.length];
            for (int i = 0; i < impactCamShakeAnim1.length; i++) {
                impactShakeAnimHash[i] = PlatformService.getHashCode(impactCamShakeAnim1[i]);
            }
            bulletData.impactCamShakeAnim = impactShakeAnimHash;
        }
        //End of camshake effect


    }

    /**
     * Spreads shots across offsetXTotalRange centred on pos and advances the index on every call.
     * Example: 3 bullets, gap 20 gives range 40, so indices 0, 1, 2 yield pos-20, pos and pos+20.
     */
    private float getOffsetedPosition(float pos) {
        if (offsetXTotalRange == 0) return pos;

        float tmp = pos - (offsetXTotalRange / 2);
        tmp = tmp + (offsetXCurrentBulletIndex * (offsetXTotalRange / (offsetXNoOfBullets - 1)));

        offsetXCurrentBulletIndex += offsetXDirection * 1;
        resetOffsetXCurrentBulletIndex();
        return tmp;
    }

    /**
     * NORMAL gives indices 0,1,2,0,1,2 for three bullets. REVERSE clamps back to the last index
     * with the direction flipped, so the ends repeat: 0,1,2,2,1,0,0,1.
     */
    private void resetOffsetXCurrentBulletIndex() {
        if (offsetXDirectionChangeType == OFFSET_X_DIR_TYPE_NORMAL) {
            if (offsetXCurrentBulletIndex == offsetXNoOfBullets)
                offsetXCurrentBulletIndex = 0;
        } else {
            if (offsetXCurrentBulletIndex == -1) {
                offsetXDirection = 1;
                offsetXCurrentBulletIndex = 0;
            } else if (offsetXCurrentBulletIndex == offsetXNoOfBullets) {
                offsetXDirection = -1;
                offsetXCurrentBulletIndex = offsetXNoOfBullets - 1;
            }
        }
    }

    /**
     * Steps run in order: horizontal offset, angle (angleList plus optional self rotation), player
     * aiming overriding both, velocity, speed, then a crit roll that swaps the animation and
     * impact VFX.
     */
    private void shoot() {
        float pos = getOffsetedPosition(this.position.x);

        bulletData.animationState = animationHash;
        bulletData.impactVfxData =  impactVFXData;
        bulletData.muzzleVfxData =  muzzleVFXData;

        bulletData.explosionSound = explosionSound;
        bulletData.positionX = pos;
        bulletData.positionY = this.position.y;

        bulletData.drawOrder = drawOrder;
        bulletData.parentBone = forwardParentBoneToBullet ? this.parentBone : null;
        bulletData.inheritRotationFromParentBone = inheritRotationFromParentBone;

        float rotation = this.rotation;
        if (angleList != null) {
            rotation = angleList.getNextValue();
            rotation += (addSelfRotationToAngleRange ? this.rotation : 0);
        }
        if (targetPlayer) {
            // Aims from the offset x, so spread bullets each point at the player from their own
            // start.
            rotation = EnemyUtils.getAngleToPlayer(pos, this.position.y, ViewGameplay.playerQuery.getPrimaryPlayer());
        }

        float cosin = Utility.getCos(rotation);
        // The y component is negated to match the screen's downward y axis.
        float sin = -Utility.getSin(rotation); //Inverted y velocity
        bulletData.velocityX = cosin;
        bulletData.velocityY = sin;

        // Bullet sprite rotation is the travel angle minus 180.
        bulletData.rotation = rotation - 180;

        bulletData.movementSpeed = bulletSpeedList.getNextValue();
        float percentage = PlatformService.nextFloat(0.0f, 1.0f);

        // A fresh roll per bullet; with probability 0 the roll never passes and with 1 it always
        // does.
        bulletData.takeCritDmgOnly = (percentage < takeCritDmgOnlyProbability);
        if(bulletData.takeCritDmgOnly){
            bulletData.animationState = takeCritDmgOnlyAnimationHash;
            bulletData.impactVfxData =  takeCritDmgOnlyImpactVFXData;
        }

        bulletData.TrailAnimationName = this.TrailAnimationName;
        bulletData.Trailbones = this.Trailbones;
        bulletData.TrailBoneAmount = this.TrailBoneAmount;
        bulletData.TrailLength = this.TrailLength;
        bulletData.trailActive = false;
        bulletData.isPlayerBullet = playerBullet;
        CustomBullet bullet = CustomBullet.generateBullet(bulletData);
        if (playerBullet && bullet != null) {
            bullet.setPlayerType();
            bullet.damage = bulletData.damage;
            if (Debug.highDamage) {
                bullet.damage *= 10;
            }
        }
        // Bullets are tracked only when a sub-spawner or speed change needs them.
        if (bullet != null && spawnedBullets != null) {
            spawnedBullets.addElement(bullet);
        }
        // The count rises even when generateBullet returns null.
        if (maxNoOfBullets != -1)
            this.noOfBulletsSpawned += 1;
    }

    /**
     * Parses comma-separated entries: "a-b" is a range, integer unless either bound contains f or
     * F, and a lone value is fixed. Example: "0-90,180" gives RangeInt(0,90), then
     * SingleFloat(180). Returns null when neither the entity nor the CSV has the key.
     */
    private MultiValueList readMultiValue(String key) {
        MultiValueList angleList = new MultiValueList();

        String multiValueData = this.entityMapInfo.attributes.get(key, configrationAttributes.config.get(key));
        if (multiValueData == null) return null;
        String arr[] = multiValueData.split(",");
        for (int i = 0; i < arr.length; i++) {
            String value = arr[i];
            MultiValueElement elem;
            if (value.contains("-")) {
                String minMax[] = value.split("-");
                if ((minMax[0].toLowerCase().contains("F".toLowerCase())) || (minMax[1].toLowerCase().contains("F".toLowerCase())))
                    elem = new RangeFloat(minMax[0], minMax[1]);
                else
                    elem = new RangeInt(minMax[0], minMax[1]);
            } else {
                elem = new SingleFloat(value);
            }
            angleList.addElement(elem);
        }
        return angleList;
    }

    /**
     * 360 is divided with integer division, and the angles start one step above zero. Example: 4
     * bullets give 90, 180, 270, 360; 7 bullets give steps of 51, ending at 357.
     */
    private MultiValueList createOmniDirectionMultiList(int simultaneiousBullets){
        MultiValueList angleList = new MultiValueList();
        int angle =360/simultaneiousBullets;
        int offset =angle;
        for (int i=0;i<simultaneiousBullets;i++){
            angleList.addElement(new SingleFloat(offset));
            offset+=angle;
        }
        return angleList;
    }


    /**
     * Both comma and dash act as separators and all parts land in one flat list, so "1-2,3" gives
     * 1, 2, 3.
     */
    private ArrayList<Float> readConfigValueArray(String key) {
        String data = this.entityMapInfo.attributes.get(key, configrationAttributes.config.get(key));
        ArrayList<Float> arr = new ArrayList<>();
        String arr1[] = data.split(",");
        for (int i = 0; i < arr1.length; i++) {
            String temp[] = arr1[i].split("-");
            for (int j = 0; j < temp.length; j++) {
                arr.addElement(Float.parseFloat(temp[j]));
            }
        }
        return arr;
    }

    /**
     * Same flattening as readConfigValueArray, but keeps the parts as strings.
     */
    private ArrayList<String> readConfigStringArray(String key) {
        String data = this.entityMapInfo.attributes.get(key, configrationAttributes.config.get(key));
        ArrayList<String> arr = new ArrayList<>();
        String arr1[] = data.split(",");
        for (int i = 0; i < arr1.length; i++) {
            String temp[] = arr1[i].split("-");
            for (int j = 0; j < temp.length; j++) {
                arr.addElement(temp[j]);
            }
        }
        return arr;
    }

    /**
     * Float.parseFloat throws on a null value, so the key must exist in the entity or in the CSV.
     */
    private float readConfigValue(String key) {
        return Float.parseFloat(this.entityMapInfo.attributes.get(key, configrationAttributes.config.get(key)));
    }

    private String readConfigString(String key) {
        return this.entityMapInfo.attributes.get(key, configrationAttributes.config.get(key));
    }

    private boolean removeOnFinish;

    /**
     * Captures the camera size and this spawner's offset from the camera centre once; later frames
     * scale that offset by the size ratio.
     */
    private void setInitialValues() {
        if (camOriginalHt == 0) {
            camOriginalHt = CameraController.getCameraRectHeight();
            originalDistanceY = CameraController.getCameraCenterY() - this.position.y;
        }
        if (camOriginalWd == 0) {
            camOriginalWd = CameraController.getCameraRectWidth();
            originalDistanceX = CameraController.getCameraCenterX() - this.position.x;
        }
    }

    /**
     * After a camera teleport, re-places the spawner at its scaled offset and resets its bounds to
     * a 100x100 box around it. Example: offset 200 captured at width 1000 with the width now 1500
     * gives ratio 1.5, so x = centerX - 300.
     */
    @Override
    public void onTeleportEnded() {
        if (followCamera && !CameraController.isManualControl() && camOriginalWd != 0 && camOriginalHt != 0) {
            float distanceRatio = CameraController.getCameraRectWidth() / camOriginalWd;
            float distanceX = originalDistanceX * distanceRatio;
            if (this.position == null) {
                this.position = new Point();
            }
            this.position.x = CameraController.getCameraCenterX()  - distanceX;

            float distanceYRatio = CameraController.getCameraRectHeight() / camOriginalHt;
            float distanceY = originalDistanceY * distanceYRatio;
            this.position.y = CameraController.getCameraCenterY()  - distanceY;

            this.top = position.y - 50;
            this.bottom = position.y + 50;
            this.right = position.x + 50;
            this.left = position.x - 50;
        }
    }

    /**
     * Order matters: the laser uses last frame's pose, a parent bone overrides camera and path
     * positioning because it runs later, and the spawn timer fires only after the final position
     * and rotation are set.
     */
    public void update() {
        if (spawnChainlightning) {
            manager.update();
            // Chain lightning targets the enemy nearest the primary player, not the spawner.
            if (chainlightningFireRate.update()) {
                Player p1 = ViewGameplay.playerQuery.getPrimaryPlayer();
                GameObject closest = PolygonMap.getInstance().getNearestEnemy(p1,null);
                if(closest != null)
                {
                    manager.startChainLighting(closest);
                }
            }
        }
        updateCollision();
        saveOldParameters();
        this.rotation += angularVelocity;
        this.rotation = Utility.wrapAngle(this.rotation);

        if (followCamera) {
            setInitialValues();
            float distanceRatio = CameraController.getCameraRectWidth() / camOriginalWd;
            float distanceX = originalDistanceX * distanceRatio;
            this.position.x = CameraController.getCameraCenterX() - distanceX;

            float distanceYRatio = CameraController.getCameraRectHeight() / camOriginalHt;
            float distanceY = originalDistanceY * distanceYRatio;
            this.position.y = CameraController.getCameraCenterY() - distanceY;
        }

        if (this.pathWay != null) {
            followPath();
        }

        if (this.parentBone != null) {
            this.position.x = this.parentBone.getWorldX();
            this.position.y = this.parentBone.getWorldY();
            if(inheritRotationFromParentBone){
                if(useWorldRotation){
                    this.rotation =  rotationBoneOffset-(parentBone.getWorldRotationX());
                }
                else
                    this.rotation = rotationBoneOffset - (parentBone.getRotation());
            }
            this.setScale(parentBone.getScaleX(), parentBone.getScaleY());
        }
        if (timer.update(deltaTime)) {
            onActive();
        }
        updateChildren();


        // When the sub-spawner timer fires, the target spawner is moved to each tracked bullet and
        // fired there, one volley per bullet, then the timer stops until onActive restarts it.
        // Tracked bullets are cleared unless the speed-change timer still has more ticks of work.
        if (bulletSpawnerToActivateOnTimer != null && bulletSubSpawnerTimer != null) {
            if (bulletSubSpawnerTimer.update()) {
                for (int i = 0; i < spawnedBullets.size(); i++) {
                    Point chainBeamStart = spawnedBullets.elementAt(i).position;
                    bulletSpawnerToActivateOnTimer.position.x = chainBeamStart.x;
                    bulletSpawnerToActivateOnTimer.position.y = chainBeamStart.y;
                    bulletSpawnerToActivateOnTimer.activateImmediately(this.name);
                }
                bulletSubSpawnerTimer.deactivate();
                if (changeSpeedTimer ==null || bulletSubSpawnerTimer.getNoOfTicks()> changeSpeedTimer.getNoOfTicks()) {
                    spawnedBullets.removeAllElements();
                }
            }

        }

        // Each expiry multiplies every tracked bullet's velocity by the factor keyed by the
        // timer's max time, then re-arms the timer with the next cumulative time. When none remain
        // it stops and clears the list unless the sub-spawner is still ahead.
        if (changeSpeedTimer != null) {
            if (changeSpeedTimer.update()) {
                for (int i = 0; i < spawnedBullets.size(); i++) {
                    CustomBullet bullet = spawnedBullets.elementAt(i);
                    bullet.velocity.x *= timeVsSpeeds.get(changeSpeedTimer.getMaxTime());
                    bullet.velocity.y *= timeVsSpeeds.get(changeSpeedTimer.getMaxTime());
                }
                if (changeSpeedTimes.size() > 0) {
                    float nextWaitTime = changeSpeedTimes.first();
                    changeSpeedTimes.remove(changeSpeedTimes.first());
                    changeSpeedTimer.reInitialize(nextWaitTime);
                } else {
                    changeSpeedTimer.deactivate();

                    // Speeds Changed Enough Can be Removed
                    if (bulletSubSpawnerTimer == null || changeSpeedTimer.getNoOfTicks() > bulletSubSpawnerTimer.getNoOfTicks()) {
                        spawnedBullets.removeAllElements();
                    }
                }
            }
        }
    }

    /**
     * The spawner name is ignored; it fires a volley at once without touching the spawn timer.
     */
    public void activateImmediately(String spawnerName) {
        onActive();
    }


    /**
     * Starts the auxiliary timers if they are idle, plays the shot sound, creates a muzzle VFX,
     * fires the volley, then stops once the count reaches maxNoOfBullets.
     */
    private void onActive() {
        if(spawnChainlightning){
            if(!chainlightningFireRate.isActive()){
                chainlightningFireRate.activate();
            }
        }
        if (bulletSubSpawnerTimer != null && !bulletSubSpawnerTimer.isActive()) {
            bulletSubSpawnerTimer.activate();
        }

        if (changeSpeedTimer != null && !changeSpeedTimer.isActive()) {
            changeSpeedTimer.activate();
        }

        if (shootSoundID != -1)
            SoundManager.play(shootSoundID, this.volume, false);

        //Muzzle effect
        if (muzzleVFXData == null || currentActiveMuzzle != null)
            {}
        else {

            //Player bullets get the muzzle VFX, others an additive VFX picked by shooting type
            if (((BulletSpawner) bulletData.owner).playerBullet) {

                // A player muzzle on a bone takes the bone's rotation and is created attached to
                // that bone.
                if (bulletData.owner.parentBone != null)
                {
                    float rotation = bulletData.owner.parentBone.getRotation();
                    currentActiveMuzzle = VFXData.createVFX(muzzleVFXData, this.position, false, 1, rotation, 1.0f, false, this,true,bulletData.owner.parentBone);
            }
                else
                    currentActiveMuzzle = VFXData.createVFX(muzzleVFXData,this.position,false,1,0.0f,1.0f,false,this,false,null);
            }
            else if (((BulletSpawner) bulletData.owner).omnidirectionalShoot) {
                currentActiveMuzzle = AdditiveVFX.createAdditiveVFX(PlatformService.getHashCode("impact_red10"), this.position.x, this.position.y,true,1,0,1.0f,false,1,1,  1, 1, 1, this,false,null);
               }
            else if (((BulletSpawner) bulletData.owner).simultaneousBullets > 1) {
                currentActiveMuzzle = AdditiveVFX.createAdditiveVFX(PlatformService.getHashCode("impact_red6"), this.position.x, this.position.y, true, 1, 0, 1.0f, false, 1, 1, 1, 1, 1, this,false,null);
            } else if (((BulletSpawner) bulletData.owner).targetPlayer) {
                currentActiveMuzzle = AdditiveVFX.createAdditiveVFX(PlatformService.getHashCode("impact_red8"), this.position.x, this.position.y, true, 1, 0, 1.0f, false, 1, 1, 1, 1, 1, this,false,null);
            } else {
                currentActiveMuzzle = AdditiveVFX.createAdditiveVFX(PlatformService.getHashCode("impact_red8"), this.position.x, this.position.y, true, 1, 0, 1.0f, false, 1, 1, 1, 1, 1, this,false,null);
            }
        }
        // Each shot advances the speed, angle and offset cycles, so a volley walks through them in
        // order.
        for (int i = 0; i < simultaneousBullets; i++) {
            shoot();
        }


        // Checked after the whole volley, so the final volley can overshoot the limit by up to
        // simultaneousBullets - 1.
        if (maxNoOfBullets != -1 && noOfBulletsSpawned >= maxNoOfBullets) {
            if (removeOnFinish) {
                this.setRemove(true);
            }
            deactivateSpawner();
        }
    }

    /**
     * Bullet cleanup runs before the base destroy.
     */
    @Override
    public void onDestroy() {
        if (destroyAllBullets)
            destroyAllBulletsCreated();
        super.onDestroy();
    }

    /**
     * Stops only the spawn timer; the sub-spawner, speed-change and chain lightning timers keep
     * running.
     */
    public void deactivateSpawner() {
        if(name.contains("new")){
            System.out.println(name);
        }
        timer.deactivate();
    }


    /**
     * pathWay returns the new direction, which is then scaled by movementSpeed and frame time.
     */
    private void followPath() {
        velocity = pathWay.update(position, velocity, this.movementSpeed, pathType);
        position.x += velocity.x * this.movementSpeed * deltaTime;
        position.y += velocity.y * this.movementSpeed * deltaTime;
    }

    /**
     * The guard flag is cleared at the end, so a later call can deallocate again.
     */
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        if (timer != null) {
            timer._deallocateClass();
        }
        timer = null;

        if (spawnedObject != null) {
            spawnedObject._deallocateClass();
        }
        spawnedObject = null;
        if (r != null) {
            r._deallocateClass();
        }
        r = null;
        super._deallocateClass();

        blockDeallocation = false;
    }

    /**
     * Chain lightning is painted in all builds; the spawner marker, path, aim line and namespace
     * are drawn only in debug.
     */
    @Override
    public void paint(PolygonSpriteBatch spriteBatch, Point mapPosition) {
        if(spawnChainlightning)
        {
            manager.paint(spriteBatch,mapPosition);
        }
        if (Debug.enabled) {
            drawBounds(spriteBatch, mapPosition);

            //Paint spawner
            Bitmap.fillColor(spriteBatch, this.position.x - mapPosition.x - 25, this.position.y - mapPosition.y - 25, 50, 50, 175, 175, 175, 255);

            Bitmap.fillColor(spriteBatch, this.position.x - mapPosition.x - 3, this.position.y - mapPosition.y - 3, 6, 6, 255, 0, 255, 255);

            if (pathWay != null)
                pathWay.paint(spriteBatch, mapPosition);

            drawAngleLine(spriteBatch, mapPosition);

            if (!namespace.equals("")) {
                Bitmap.drawString(spriteBatch, "" + namespace, position.x, position.y, mapPosition);

            }
        }
    }

    /**
     * Draws a 100-unit line from the spawner along its current rotation.
     */
    private void drawAngleLine(PolygonSpriteBatch spriteBatch, Point mapPosition) {
        float x1 = position.x;
        float y1 = position.y;
        float x2 = position.x + 100;
        float y2 = position.y;

        float x3 = Utility.getRotatedPointX(x1, y1, x2, y2, rotation);
        float y3 = Utility.getRotatedPointY(x1, y1, x2, y2, rotation);

        Bitmap.drawLine(spriteBatch, x1, y1, x3, y3, 2, 255, 0, 255, 255, mapPosition);

    }

    /**
     * "activate" starts the spawner on exactly 1.0 and stops it on any other value;
     * "spawnInterval" re-arms the timer with the value.
     */
    protected void onSwitchEvent(Switch_v2 sw, String activationType, float value) {
        if (activationType.equals("angularVelocity")) {
            this.angularVelocity = value;
        }
        if (activationType.equalsIgnoreCase("activate")) {
            if (value == 1.0f)
                activateSpawner();
            else
                deactivateSpawner();
        }
        if (activationType.equalsIgnoreCase("spawnInterval"))
            timer.reInitialize(value);
        else if (activationType.equalsIgnoreCase("targetPlayer")) {
            targetPlayer = (value == 1.0f);
        } else if (activationType.equalsIgnoreCase("destroyAllBullets"))
            destroyAllBulletsCreated();
    }

    /**
     * Sends the owner-dead event, with this spawner as source, to every bullet the map returns for
     * the update rect.
     */
    private void destroyAllBulletsCreated() {

                this.killBulletsOnDie = true;
                bulletsInScreen.removeAllElements();
                bulletsInScreen = PolygonMap.getInstance().getBulletsInUpdateRect();
                for (int i = 0; i < bulletsInScreen.size(); i++) {
                    bulletsInScreen.elementAt(i).onExternalEvent(Constants.ExternalEvents.OWNER_DEAD, this);
                }

    }

    /**
     * Only the follow-camera flag can be switched by string, true only for the exact string
     * "true".
     */
    @Override
    protected void onSwitchEvent(Switch_v2 sw, String activationType, String action) {

        if (activationType.equalsIgnoreCase(FOLLOW_CAMERA)) {
            followCamera = action.equals("true");

        }
    }

    /**
     * Resets the count so maxNoOfBullets applies per activation.
     */
    public void activateSpawner() {
        noOfBulletsSpawned = 0;
        timer.activate(true);
    }

    /**
     * Value events read params[1], while followCamera reads params[0].
     */
    @Override
    public void onCinematicEvent(String eventName, String[] params, Cinematic cinematic) {
        super.onCinematicEvent(eventName, params, cinematic);
        if (eventName.equalsIgnoreCase("activate"))
            activateSpawner();
        else if (eventName.equalsIgnoreCase("deactivate"))
            deactivateSpawner();
        else if (eventName.equalsIgnoreCase("spawnInterval"))
            timer.reInitialize(Float.parseFloat(params[1]));
        else if (eventName.equalsIgnoreCase("targetPlayer")) {
            targetPlayer = Boolean.parseBoolean(params[1]);
        } else if (eventName.equalsIgnoreCase(FOLLOW_CAMERA)) {
            followCamera = params[0].equals("true");
        } else if (eventName.equalsIgnoreCase("destroyAllBullets"))
            destroyAllBulletsCreated();
    }

    /**
     * Round-robin list: each getNextValue returns the current element's value and steps the index,
     * wrapping to 0. Example: elements A, B give A, B, A.
     */
    class MultiValueList {
        int index;
        ArrayList<MultiValueElement> elements;

        public float getNextValue() {
            MultiValueElement elem = elements.elementAt(index);
            index++;
            if (index >= elements.size()) index = 0;
            return elem.getValue();
        }

        public void addElement(MultiValueElement elem) {
            if (elements == null) elements = new ArrayList<>();
            elements.addElement(elem);
        }
    }

    interface MultiValueElement {
        float getValue();
    }

    /**
     * width and height are ints, so halves round down: width 41 gives left at x-20 and right at
     * x+20.
     */
    public void updateObjectBounds() {
        try {
            this.left = this.position.x - this.width / 2;
            this.right = this.position.x + this.width / 2;
            this.top = this.position.y - this.height / 2;
            this.bottom = this.position.y + this.height / 2;
        } catch (Exception e) {
            Debug.print("ID ................ " + this.ID);
            e.printStackTrace();
        }
    }

    @Override
    public void resetGameObject() {

    }


    /**
     * Clears the muzzle only when the finished or signalling effect has the same UID as the muzzle
     * in use.
     */
    private void popCurrentActiveMuzzle(Entity animationRef) {
        if (currentActiveMuzzle != null && animationRef.UID == currentActiveMuzzle.UID) {
            currentActiveMuzzle = null;
        }
    }

    @Override
    public void onVFXComplete(VFX vfx, int id) {
        popCurrentActiveMuzzle(vfx);
    }

    @Override
    public void onVFXEvent(VFX vfx, int id, float time, String event) {
        popCurrentActiveMuzzle(vfx);
    }

    @Override
    public void onSpriteVFXComplete(SpriteVFX vfx, int id) {
        popCurrentActiveMuzzle(vfx);
    }

    @Override
    public void onAdditiveVFXComplete(AdditiveVFX vfx, int id) {
        popCurrentActiveMuzzle(vfx);
    }

    @Override
    public void onAdditiveVFXEvent(AdditiveVFX vfx, int id, float time, String event) {
        popCurrentActiveMuzzle(vfx);
    }

    @Override
    public void onFireVFXComplete(FireVFX vfx, int id) {
        popCurrentActiveMuzzle(vfx);
    }

    @Override
    public void onFireVFXEvent(FireVFX vfx, int id, float time, String event) {
        popCurrentActiveMuzzle(vfx);
    }

    /**
     * Marks the spawner global on each update check before deferring to the base rule.
     */
    @Override
    public boolean shouldUpdateObject(Rect updateRect) {
        isGlobalEntity = true;
        return super.shouldUpdateObject(updateRect);
    }

    /**
     * Runs once every map object exists, so spawners named in "bulletSpawnerToActivate" can be
     * resolved. That value is "time-name", with the name "null" disabling it. The lookup uses name
     * plus namespace in the entity table, then in the spawner table.
     */
    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        String bulletSpawnerToActivateData = readConfigString("bulletSpawnerToActivate");
        String[] arr1 = Utility.split(bulletSpawnerToActivateData, "-");
        if (!(arr1[1].equals("null"))) {
            spawnedBullets = new ArrayList<>();
            float timerValue = Float.parseFloat(arr1[0]);
            bulletSubSpawnerTimer = new Timer(timerValue);
            bulletSpawnerToActivateOnTimer = (BulletSpawner) PolygonMap.entityNameTable.get(arr1[1] + namespace);



            if (bulletSpawnerToActivateOnTimer == null)
                bulletSpawnerToActivateOnTimer = PolygonMap.BulletSpawnerNameTable.get(arr1[1] + namespace);
        }
        // "changeSpeed" lists "time-factor" pairs whose times accumulate. Example: "0.5-2,1-0.5"
        // maps 0.5 to 2 and 1.5 to 0.5; the timer starts at 0.5 and leaves 1.5 queued.
        String changeSpeedString = readConfigString("changeSpeed");
        if (changeSpeedString != null) {
            timeVsSpeeds = new DictionaryKeyValue<>();
            changeSpeedTimes = new TreeSet<>();
            spawnedBullets = new ArrayList<CustomBullet>();
            arr1 = Utility.split(changeSpeedString, ",");
            float totalTime = 0;
            for (int i = 0; i < arr1.length; i++) {
                String[] tempArr = Utility.split(arr1[i], "-");
                if (!tempArr[1].equals("null")) {
                    float currentTime = Float.parseFloat(tempArr[0]);
                    totalTime += currentTime;
                    float speedMultiplytBy = Float.parseFloat(tempArr[1]);
                    changeSpeedTimes.add(totalTime);
                    timeVsSpeeds.put(totalTime, speedMultiplytBy);
                }
            }
            if (changeSpeedTimes.size() > 0) {
                changeSpeedTimer = new Timer(changeSpeedTimes.first());
                changeSpeedTimes.remove(changeSpeedTimes.first());
            }
        }

        boolean shouldSpawnLaser = Boolean.parseBoolean(readConfigString("spawnLaser"));
        String animationName = readConfigString("laserAnticipation");
        if(shouldSpawnLaser){
            boolean attachToZero = false;
            // A laser on a player-parented spawner is created with attachToZero set.
            if(this.parent.ID == Constants.ID_PLAYER){
                attachToZero = true;
            }
            laserBeam = new LaserBeam(77, entityMapInfo,this.damage, attachToZero,PlatformService.getString(animationHash),animationName,this.impactVFXData);
            laserBeam.startingPosition = new Point(position.x,position.y);
            laserBeam.targetPosition = new Point(position.x,position.y);

            PolygonMap.getInstance().addToEntityList(laserBeam);
            laserBeam.shouldDrawLines(true);
            laserLength = Integer.parseInt(readConfigString("laserLenght"));
        }

    }

    /**
     * Builds the laser's hit quad as a band along the ray from the spawner, its half-thickness a
     * quarter of the scaled animation height offset at right angles to the ray. Vertices are
     * relative to the start point stored in cp.position.
     */
    private void updateCollision(){
        if(laserBeam == null){return;}

        // While the booster is active the laser is hidden and its collision is not rebuilt.
        if(LaserBooster.isActive){
            laserBeam.hide = true;
            return;
        }

        laserBeam.hide = false;
        float x1 = position.x;
        float y1 = position.y;
        float x2 = position.x + laserLength;
        float y1_tmp = position.y;

        float x3 = Utility.getRotatedPointX(x1, y1, x2,y1_tmp,  rotation);
        float y3 = Utility.getRotatedPointY(x1, y1, x2, y1_tmp, rotation);

        // A player laser always reaches the top of the camera view instead of its configured
        // length in y.
        if(parent.ID == Constants.ID_PLAYER) {
            y3 = CameraController.getCameraRectTop();
        }

        laserBeam.startingPosition.x = x1;
        laserBeam.startingPosition.y = y1 + 10;// Just an offset
        laserBeam.targetPosition.x = x3;
        laserBeam.targetPosition.y = y3;

        int laserAnimHeight = (int)(laserBeam.animation.getHeight()*entityMapInfo.scale[1]);
        // The offset direction comes from the ray's slope, so lasers pointing in opposite
        // directions get the same perpendicular band.
        float tanOfAngle = Utility.getInverseTan((y1 - y3) / (x1 - x3));
        laserAnimHeight = laserAnimHeight/4;
        float sinOfAngle = laserAnimHeight*Utility.getSin(tanOfAngle);
        float cosOfAngle = laserAnimHeight*Utility.getCos(tanOfAngle);
        float newX = x3-x1;
        float newY = y3-y1;
        CollisionPoly cp = laserBeam.collision.collisionPoly;

        cp.vertices[0].x = 0 - sinOfAngle;
        cp.vertices[0].y = 0 + cosOfAngle;
        cp.vertices[1].x = 0 + sinOfAngle;
        cp.vertices[1].y = 0 - cosOfAngle;
        cp.vertices[2].x = newX + sinOfAngle;
        cp.vertices[2].y = newY - cosOfAngle;
        cp.vertices[3].x = newX - sinOfAngle;
        cp.vertices[3].y = newY + cosOfAngle;
        cp.position[0] = x1;
        cp.position[1] = y1;

        laserBeam.updateObjectBounds();
    }

    /**
     * Removing the spawner also removes its laser and clears any active chain lightning.
     */
    @Override
    public void setRemove(boolean val){
        super.setRemove(val);
        if(laserBeam!=null)
            this.laserBeam.setRemove(val);

        if(manager!= null){
            manager.clear();
        }
    }

    /**
     * Paces chain lightning; onActive starts it only when chain lightning is enabled.
     */
    Timer chainlightningFireRate = new Timer(1);
    private void SetTrailEffect(String readConfigString) {
    }

    private void spawnObject(int hash) {

    }



    /* Over riding as this class does not have animation */
    @Override
    public void initialize() {
    }

    @Override
    public void reset() {

    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void deallocate() {

    }

    @Override
    public void animationEvent(int loopCount, float normalizedTime, String eventName) {

    }

    @Override
    public void animationStateComplete(int loopCount) {

    }

    @Override
    public boolean onCollision(GameObject colEntity) {
        return false;
    }


    /**
     * Integer range entry; each call draws a random integer using min and max + 1 as bounds.
     */
    class RangeInt implements MultiValueElement {
        private int min, max;

        public RangeInt(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public RangeInt(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public float getValue() {
            return PlatformService.nextInt(min, max + 1);
        }

    }

    /**
     * Float range entry, chosen when a bound contains f or F; Float.parseFloat accepts that
     * suffix.
     */
    class RangeFloat implements MultiValueElement {
        private float min, max;

        public RangeFloat(float min, float max) {
            this.min = min;
            this.max = max;
        }

        public RangeFloat(String min, String max) {
            this.min = Float.parseFloat(min);
            this.max = Float.parseFloat(max);
        }

        @Override
        public float getValue() {
            return PlatformService.nextFloat(min, max + 0.1f);
        }


    }

    /**
     * Fixed entry that returns the same value on every call.
     */
    class SingleFloat implements MultiValueElement {
        float value;

        public SingleFloat(float value) {
            this.value = value;
        }

        public SingleFloat(String value) {
            this.value = Float.parseFloat(value);
        }

        @Override
        public float getValue() {
            return this.value;
        }

    }
}
