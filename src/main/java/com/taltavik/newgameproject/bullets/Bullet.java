/*
 * Shared base for pooled projectiles. Static counters read from a CSV size the lazy per-subclass
 * ObjectPool builders. Static lookup tables, built in the first Bullet(int, int) constructor, mark
 * which animation names are missiles, vibrate, are energy balls or carry impact camera shakes. A
 * shot is filled by readBulletData and prepared by initialize and postInitialize, which adds the
 * trail and classifies the animation. Each update runs updateBullet, drifts with SimpleObject,
 * probes terrain, advances animation and collider, then culls off-screen bullets. onCollision
 * damages each object once by UID, and killBullet records accuracy, plays any unplayed impact,
 * stops the trail, shakes the camera and calls onBulletDie before flagging removal.
 */
package com.taltavik.newgameproject.bullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.EventData;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.AdditiveObjectManager;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.BulletSpawnerPowerUpVariants;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.ExplosionFrame;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.ParticleFX;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SimpleObject;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.enemybullets.AirTargetMissiles;
import com.taltavik.newgameproject.bullets.enemybullets.BazookaBullet;
import com.taltavik.newgameproject.bullets.enemybullets.BouncyBallBullet;
import com.taltavik.newgameproject.bullets.enemybullets.BugBossRoofBomb;
import com.taltavik.newgameproject.bullets.enemybullets.CannonBallBullet;
import com.taltavik.newgameproject.bullets.enemybullets.ChaserBullet;
import com.taltavik.newgameproject.bullets.enemybullets.CustomBullet;
import com.taltavik.newgameproject.bullets.enemybullets.EnergyWave;
import com.taltavik.newgameproject.bullets.enemybullets.EnergyWaveJumBoss;
import com.taltavik.newgameproject.bullets.enemybullets.HelicopterBombBullet;
import com.taltavik.newgameproject.bullets.enemybullets.KomodoAirBullet;
import com.taltavik.newgameproject.bullets.enemybullets.KomodoMissile;
import com.taltavik.newgameproject.bullets.enemybullets.LaserBullet;
import com.taltavik.newgameproject.bullets.enemybullets.MachineGunBullet;
import com.taltavik.newgameproject.bullets.enemybullets.MagneticBullets;
import com.taltavik.newgameproject.bullets.enemybullets.PistolBullet;
import com.taltavik.newgameproject.bullets.enemybullets.RainingBullet;
import com.taltavik.newgameproject.bullets.enemybullets.RifleBullet;
import com.taltavik.newgameproject.bullets.enemybullets.RoundingBullet;
import com.taltavik.newgameproject.bullets.enemybullets.SagitarriusBossBullet;
import com.taltavik.newgameproject.bullets.enemybullets.ScorpioBossBullet;
import com.taltavik.newgameproject.bullets.enemybullets.ScorpioBossLaser;
import com.taltavik.newgameproject.bullets.enemybullets.SideCollidingBullet;
import com.taltavik.newgameproject.bullets.enemybullets.SniperMarkerMissile;
import com.taltavik.newgameproject.bullets.enemybullets.WallMachineBossLaser;
import com.taltavik.newgameproject.bullets.playerbullets.AirStrikeBomb;
import com.taltavik.newgameproject.bullets.playerbullets.AircraftMissile;
import com.taltavik.newgameproject.bullets.playerbullets.AlienGunBullet;
import com.taltavik.newgameproject.bullets.playerbullets.BouncyBullet;
import com.taltavik.newgameproject.bullets.playerbullets.HammerBullet;
import com.taltavik.newgameproject.bullets.playerbullets.HomingBullet;
import com.taltavik.newgameproject.bullets.playerbullets.Laser;
import com.taltavik.newgameproject.bullets.playerbullets.NuclearBlasterBullet;
import com.taltavik.newgameproject.bullets.playerbullets.PlasmaGunBullet;
import com.taltavik.newgameproject.bullets.playerbullets.PlayerCustomBullet;
import com.taltavik.newgameproject.bullets.playerbullets.PlayerFireStreamBulletAnimation;
import com.taltavik.newgameproject.bullets.playerbullets.PlayerFireStreamBulletCollider;
import com.taltavik.newgameproject.bullets.playerbullets.PlayerGrenadeBullet;
import com.taltavik.newgameproject.bullets.playerbullets.PlayerHandGrenade;
import com.taltavik.newgameproject.bullets.playerbullets.PlayerMachineGunBullet;
import com.taltavik.newgameproject.bullets.playerbullets.PlayerTankMachineGunBullet;
import com.taltavik.newgameproject.bullets.playerbullets.Rocket;
import com.taltavik.newgameproject.bullets.playerbullets.ShotGunBullet;
import com.taltavik.newgameproject.bullets.playerbullets.WeaponXBullet;
import com.taltavik.newgameproject.bullets.playerbullets.WideGunBullet;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.LoadResources;
import com.taltavik.platform.PlatformService;

/**
 * Subclasses supply movement, drawing and hit reactions through the abstract hooks, while this
 * class owns the per-frame order, collision bookkeeping and death sequence. Ending a bullet with
 * setRemove alone would skip the accuracy, impact, trail, camera and onBulletDie steps that
 * killBullet runs.
 */
public abstract class Bullet extends GameObject {

    //pool variables starts here
    public static int pistolBulletsPool = 0;
    /**
     * These counters, with pistolBulletsPool above, are the instance counts passed to addToPool by
     * the init...Pool methods. Each stays 0 unless loadBulletPools finds its CSV key, so a pool
     * built before loading is requested with a count of 0. Some counters feed more than one pool:
     * pistolBulletsPool sizes both pistol pools, playerTankMachineGunBulletPool sizes both machine
     * gun pools, and plasmaGunBulletPool also sizes the nuclear blaster pool.
     */
    public static int hammerBulletPool = 0;
    public static int playerTankMachineGunBulletPool = 0;
    public static int rocketPool = 0;
    public static int gatlingBulletPool = 0;
    public static int wideGunBulletPool = 0;
    public static int magnumPistolBulletPool = 0;
    public static int grenadePool = 0;
    public static int handGrenadePool = 0;
    public static int homingBulletPool = 0;
    public static int shotgunbulletpool = 0;
    public static int cannonballbulletpool = 0;
    public static int sideCollidingBulletPool = 0;
    public static int bouncyballbulletpool = 0;
    public static int chainlightningpool = 0;
    public static int bugBossRoofBombPool = 0;
    public static int riflebulletpool = 0;
    public static int machinegunbulletpool = 0;
    public static int grenadebulletpool = 0;
    public static int helicopterbulletpool = 0;
    public static int chaserbulletpool = 0;
    public static int roundingbulletpool = 0;
    public static int weaponxbulletpool = 0;
    public static int fireGunbulletpool = 0;
    public static int laserbulletpool = 0;
    public static int bazookabulletpool = 0;
    public static int aircraftmissilepool = 0;
    public static int bouncybulletpool = 0;
    public static int magneticBulletPool = 0;
    public static int customBulletPool = 0;
    public static int playerCustomBulletPool = 0;
    public static int rainingBulletPool = 0;
    public static int airstrikebombpool = 0;
    public static int snipermarkermissilepool = 0;
    public static int airmissilepool = 0;
    public static int alienGunBulletPool = 0;
    public static int plasmaGunBulletPool = 0;
    public static int sagittariusBossBulletPool = 0;
    public static int scorpioLaserPool = 0;
    public static int scorpioBulletPool = 0;
    public static int komodoAirBulletPool = 0;
    public static int komodoMissilePool = 0;
    public static int energyWavePool = 0;
    public static int energyWaveJumpPool = 0;
    public static int wallMachineLaserPool = 0;
    /**
     * Rolling suffix for type 1 draw orders in readBulletData. It is taken modulo 49 before use,
     * so the suffix runs from 00 to 48 and then wraps back to 00.
     */
    static public int drawOrderHandler = 0;

    /**
     * Raw key/value map from the pool CSV read by loadBulletPools. _initStatic replaces it with an
     * empty map and _deallocateStatic sets it to null.
     */
    public static DictionaryKeyValue<String, String> config;

    private Bone trailBone;
    /**
     * Hash of a spine camera animation that playImpactVFX hands to CameraController.spineShake,
     * where 0 means no shake. readBulletData sets it from BulletData, and checkForCamShake fills
     * it from impactCamShakes only while it is still 0.
     */
    private int camShakeAnimation;
    /**
     * Translate-shake settings copied from BulletData in readBulletData. camShake fires only when
     * camShakeTimeMS is non-zero, and this shake is separate from the spine shake above.
     */
    private int camShakeTimeMS;
    private int camShakeForce;
    private int camShakeSleepTimeMS;
    /**
     * Count of update calls since postInitialize. update increments it before checkForTerrain, so
     * edge snapping is skipped on the first two updates.
     */
    private int framesExisted;
    /**
     * -999 is a sentinel meaning no collider edge was found. playImpactVFX then derives rotation
     * from velocity instead of using an edge angle.
     */
    private float colliderEdgeAngle = -999;

    public float angle;
    /**
     * Additive VFX id that playImpactVFX uses only when impactVFXData is null. A value of 0
     * disables that path, and setCommomConfigValues overwrites it only with a non-zero config
     * value.
     */
    public int bulletImpactVFX;
    public int gunType;
    public boolean isPlayerBullet;
    public boolean avoidCollison;
    /**
     * Trail particles created in postInitialize and bound to trailBone. killBullet stops emission
     * and drops this reference, leaving the effect to remove itself once its particles finish.
     */
    private ParticleFX trailEffect;
    public ExplosionFrame explosionFrame;
    public boolean hide;
    private VFXData muzzleVfxData;
    public Player player;
    /**
     * Entity that fired the shot, copied from BulletData. _deallocateClass deallocates it along
     * with the bullet, and event 611 consults it to decide whether the bullet dies with it.
     */
    public Entity owner;
    /**
     * When set, getImpactVFXPos spawns impact effects at this bone's world position instead of the
     * bullet position, and its X scale multiplies the impact VFX scale.
     */
    public Bone impactVFXBone;
    /**
     * Set when damageObject measured a real HP drop on a target. killBullet uses it so that only
     * type 1 bullets that actually hurt something count as accuracy hits.
     */
    protected boolean hasDamagedObject;
    public boolean isMissile;
    public boolean isDestroyable;
    /**
     * killBullet plays the impact only while this is false. checkForRemove and onPlayedBloodEffect
     * set it beforehand to suppress the effect, and playImpactVFX sets it when it finishes.
     */
    public boolean isImpactPlayed;
    private boolean isEnergyBall;
    private ArrayList<Integer> explosionSound;
    /**
     * Taken from the vibrations table in postInitialize. It makes an impact vibrate the device
     * only when the bullet is inside playerBulletRemoveRect.
     */
    private boolean vibrateOnDie;
    private Entity vfx;
    /**
     * Copied from BulletData; onPlayerCollision kills the bullet only when this is true.
     */
    protected boolean killBulletOnPlayerCollision;
    public boolean sharedUpdateDisabled;
    /**
     * Impact effect chosen per shot. checkForMissile, the critical branch and the water overrides
     * in playImpactVFX can replace the value from readBulletData, and a replacement stays until
     * the next readBulletData.
     */
    public VFXData impactVFXData;
    private VFXData waterImpactVfxData;
    private VFXData waterCriticalImpactVfxData;
    public VFXData criticalImpactVfxData;
    public boolean hasRegisteredForAccuracy;
    public Timer compulsoryStayAliveTimer;
    public boolean isCritical;
    /**
     * When true this bullet both deals and takes damage only against critical bullets.
     * damageObject skips targets that are not critical bullets, and takeDamage bounces event 12
     * back to a non-critical attacker instead of losing HP.
     */
    private boolean takeCritDmgOnly;
    /**
     * UIDs of objects this bullet has already hit, so that damageObject and onCollisionFirstHit
     * run once per object. Only onCollisionBullet runs on every later contact.
     */
    public DictionaryKeyValue<Integer, Entity> damagedObject = new DictionaryKeyValue<>();
    /**
     * Set when damaging a non-human enemy and cleared in killBullet; the shown code reads it
     * nowhere else.
     */
    private boolean playBulletHit;
    /**
     * Missile impact variants picked by getRandomMissileImpact. They are reassigned on every
     * Bullet(int, int) construction and cleared by _deallocateStatic.
     */
    private static VFXData rocketImpactVFXData;
    private static VFXData rocketImpactVFXData2;
    private static VFXData waterRocketImpactVFXData;

    /**
     * Added to velocity.y once per applyGravity call, scaled by deltaTime. At deltaTime 1, ten
     * calls raise velocity.y by 2 before the maxVelocityY cap is applied.
     */
    public final float GRAVITY = 0.2f;
    /**
     * Membership sets keyed by PlatformService hash codes of animation names, where a stored value
     * of 1 only marks presence. They are compared against animation.currentState, so that state
     * must hold the same hash.
     */
    private static DictionaryKeyValue<Integer, Integer> missiles;
    private static DictionaryKeyValue<Integer, Integer> vibrations;
    private static DictionaryKeyValue<Integer, Integer> energyBalls;
    /**
     * Maps a bullet animation hash to the hashes of candidate camera shake animations;
     * checkForCamShake picks one of them at random.
     */
    public static DictionaryKeyValue<Integer, Integer[]> impactCamShakes;

    /**
     * Scratch points reused by the edge snapping and edge angle code so those steps allocate
     * nothing per frame. Each bullet owns its own set.
     */
    private Point intersectionPt;
    private Point collidingEdgePtA, collidingEdgePtB;
    private Point oldFramePt, colliderCheckingPt;
    private Point leftPt, rightPt;
    private Point impactVFXPosition;
    /**
     * Reentry guard: while _deallocateClass is tearing down the timer, owner and explosion frame,
     * a nested call on this bullet returns at once. It is reset at the end so a later call still
     * works.
     */
    boolean blockDeallocation = false;

    /**
     * Builds a fully usable bullet: explosion frame, scratch points and missile impact data. On
     * first use it also builds the static tables, each guarded by a null check so it is built only
     * once. The tables are read from Spine event strings and a CSV file, so BitmapCacher resources
     * must be loaded before the first construction.
     */
    public Bullet(int ID, int aiType) {
        super(ID);
        this.type = aiType;
        this.ID = ID;
        this.isBullet = true;
        explosionFrame = new ExplosionFrame();
        this.bullet = this;
        hide = false;

        rocketImpactVFXData = VFXData.parse("timelineFX/air/enemyChaserImpact");
        rocketImpactVFXData2 = VFXData.parse("timelineFX/air/enemyChaserImpact1");
        waterRocketImpactVFXData = VFXData.parse("timelineFX/waterExplosion/water_chaserImpact");

        intersectionPt = new Point();
        collidingEdgePtA = new Point();
        collidingEdgePtB = new Point();
        oldFramePt = new Point();
        colliderCheckingPt = new Point();
        leftPt = new Point();
        rightPt = new Point();
        impactVFXPosition = new Point();

        if (missiles == null) {
            missiles = new DictionaryKeyValue<>();
            for (EventData event : BitmapCacher.enemyBulletResource.skeletonData.getEvents()) {
                if (event.getName().equals("missleImpact")) {
                    // The event string is a comma-separated list of animation names; for a string
                    // "a,b", the hashes of "a" and "b" both become keys.
                    String[] dataNames = Utility.split(event.getString(), ",");
                    for (int i = 0; i < dataNames.length; i++) {
                        Debug.print("missile: " + dataNames[i]);
                        missiles.put(PlatformService.getHashCode(dataNames[i]), 1);
                    }
                    // Only the first event with this name is read.
                    break;
                }
            }
        }

        if (vibrations == null) {
            vibrations = new DictionaryKeyValue<>();
            for (EventData event : BitmapCacher.enemyBulletResource.skeletonData.getEvents()) {
                if (event.getName().equals("vibrationList")) {
                    String[] dataNames = Utility.split(event.getString(), ",");
                    for (int i = 0; i < dataNames.length; i++) {
                        Debug.print("vibrationList: " + dataNames[i]);
                        vibrations.put(PlatformService.getHashCode(dataNames[i]), 1);
                    }
                    break;
                }
            }
        }

        if (energyBalls == null) {
            energyBalls = new DictionaryKeyValue<>();
            // Energy ball names come from the additive VFX skeleton rather than the enemy bullet
            // skeleton used by the two tables above.
            for (EventData event : BitmapCacher.AdditiveVFXResource.skeletonData.getEvents()) {
                if (event.getName().equals("energyBall")) {
                    String[] dataNames = Utility.split(event.getString(), ",");
                    for (int i = 0; i < dataNames.length; i++) {
                        energyBalls.put(PlatformService.getHashCode(dataNames[i]), 1);
                    }
                    break;
                }
            }
        }

        if (impactCamShakes == null) {
            // This local config shadows the static pool config field, so the static field is left
            // unchanged. Each CSV row maps a bullet animation name to a comma-separated list of
            // camera animation names.
            ConfigrationAttributes config = new ConfigrationAttributes("Configs/GameObjects/BulletImpactCamShake.csv");
            impactCamShakes = new DictionaryKeyValue<>();

            Iterator<String> iterator = config.config.getIterator();
            while (iterator.moveNext()) {
                String bulletAnimStr = iterator.currentElement();
                String camAnims = config.config.get(bulletAnimStr);
                int currentBulletAnim = PlatformService.getHashCode(bulletAnimStr);
                String[] camAnimsStr = Utility.split(camAnims, ",");
                // A row "x" with value "p,q" stores impactCamShakes[hash(x)] = {hash(p), hash(q)}.
                Integer[] anims = new Integer[camAnimsStr.length];
                for (int i = 0; i < anims.length; i++) {
                    anims[i] = PlatformService.getHashCode(camAnimsStr[i]);
                }
                impactCamShakes.put(currentBulletAnim, anims);
            }
        }
    }

    /**
     * Sets only identity and type fields from map data. Unlike Bullet(int, int), it creates no
     * ExplosionFrame or scratch points and builds no static tables.
     */
    public Bullet(int ID, int aiType, EntityMapInfo gameObjectInfo) {
        super(ID, gameObjectInfo);
        this.type = aiType;
        this.ID = ID;
        this.isBullet = true;
        this.bullet = this;
        hide = false;
    }

    /**
     * Runs the full constructor and then replaces position with a new Point at the given
     * coordinates.
     */
    public Bullet(int ID, int aiType, float positionX, float positionY) {
        this(ID, aiType);
        this.position = new Point(positionX, positionY);
    }

    /**
     * Clears the missile VFX data, config, missiles and energyBalls. The next Bullet(int, int)
     * construction rebuilds missiles and energyBalls, while vibrations and impactCamShakes are not
     * cleared here and keep their contents.
     */
    public static void _deallocateStatic() {
        rocketImpactVFXData2 = null;
        rocketImpactVFXData = null;
        waterRocketImpactVFXData = null;
        config = null;
        missiles = null;
        energyBalls = null;
    }

    /**
     * Resets every counter listed here to 0 and leaves config as a new empty map; the repeated
     * blocks end in that same state. handGrenadePool is not in the list, so it keeps its last
     * loaded value.
     */
    public static void _initStatic() {

        pistolBulletsPool = 0;
        hammerBulletPool = 0;
        playerTankMachineGunBulletPool = 0;
        rocketPool = 0;
        gatlingBulletPool = 0;
        wideGunBulletPool = 0;
        magnumPistolBulletPool = 0;
        grenadePool = 0;
        homingBulletPool = 0;
        shotgunbulletpool = 0;
        cannonballbulletpool = 0;
        sideCollidingBulletPool = 0;
        bouncyballbulletpool = 0;
        chainlightningpool = 0;
        bugBossRoofBombPool = 0;
        riflebulletpool = 0;
        machinegunbulletpool = 0;
        grenadebulletpool = 0;
        helicopterbulletpool = 0;
        chaserbulletpool = 0;
        roundingbulletpool = 0;
        weaponxbulletpool = 0;
        fireGunbulletpool = 0;
        laserbulletpool = 0;
        bazookabulletpool = 0;
        aircraftmissilepool = 0;
        bouncybulletpool = 0;
        magneticBulletPool = 0;
        customBulletPool = 0;
        playerCustomBulletPool = 0;
        rainingBulletPool = 0;
        airstrikebombpool = 0;
        snipermarkermissilepool = 0;
        airmissilepool = 0;
        alienGunBulletPool = 0;
        plasmaGunBulletPool = 0;
        sagittariusBossBulletPool = 0;
        scorpioLaserPool = 0;
        scorpioBulletPool = 0;
        config = null;
        komodoAirBulletPool = 0;
        komodoMissilePool = 0;
        energyWavePool = 0;
        energyWaveJumpPool = 0;
        wallMachineLaserPool = 0;

        pistolBulletsPool = 0;
        hammerBulletPool = 0;
        playerTankMachineGunBulletPool = 0;
        rocketPool = 0;
        gatlingBulletPool = 0;
        wideGunBulletPool = 0;
        magnumPistolBulletPool = 0;
        grenadePool = 0;
        homingBulletPool = 0;
        shotgunbulletpool = 0;
        cannonballbulletpool = 0;
        sideCollidingBulletPool = 0;
        bouncyballbulletpool = 0;
        chainlightningpool = 0;
        bugBossRoofBombPool = 0;
        riflebulletpool = 0;
        machinegunbulletpool = 0;
        grenadebulletpool = 0;
        helicopterbulletpool = 0;
        chaserbulletpool = 0;
        roundingbulletpool = 0;
        weaponxbulletpool = 0;
        fireGunbulletpool = 0;
        laserbulletpool = 0;
        bazookabulletpool = 0;
        aircraftmissilepool = 0;
        bouncybulletpool = 0;
        magneticBulletPool = 0;
        customBulletPool = 0;
        playerCustomBulletPool = 0;
        rainingBulletPool = 0;
        airstrikebombpool = 0;
        snipermarkermissilepool = 0;
        airmissilepool = 0;
        alienGunBulletPool = 0;
        plasmaGunBulletPool = 0;
        sagittariusBossBulletPool = 0;
        scorpioLaserPool = 0;
        scorpioBulletPool = 0;
        config = new DictionaryKeyValue<>();
        komodoAirBulletPool = 0;
        komodoMissilePool = 0;
        energyWavePool = 0;
        energyWaveJumpPool = 0;
        wallMachineLaserPool = 0;

        pistolBulletsPool = 0;
        hammerBulletPool = 0;
        playerTankMachineGunBulletPool = 0;
        rocketPool = 0;
        gatlingBulletPool = 0;
        wideGunBulletPool = 0;
        magnumPistolBulletPool = 0;
        grenadePool = 0;
        homingBulletPool = 0;
        shotgunbulletpool = 0;
        cannonballbulletpool = 0;
        sideCollidingBulletPool = 0;
        bouncyballbulletpool = 0;
        chainlightningpool = 0;
        bugBossRoofBombPool = 0;
        riflebulletpool = 0;
        machinegunbulletpool = 0;
        grenadebulletpool = 0;
        helicopterbulletpool = 0;
        chaserbulletpool = 0;
        roundingbulletpool = 0;
        weaponxbulletpool = 0;
        fireGunbulletpool = 0;
        laserbulletpool = 0;
        bazookabulletpool = 0;
        aircraftmissilepool = 0;
        bouncybulletpool = 0;
        magneticBulletPool = 0;
        customBulletPool = 0;
        playerCustomBulletPool = 0;
        rainingBulletPool = 0;
        airstrikebombpool = 0;
        snipermarkermissilepool = 0;
        airmissilepool = 0;
        alienGunBulletPool = 0;
        plasmaGunBulletPool = 0;
        sagittariusBossBulletPool = 0;
        scorpioLaserPool = 0;
        scorpioBulletPool = 0;
        config = new DictionaryKeyValue<>();
        komodoAirBulletPool = 0;
        komodoMissilePool = 0;
        energyWavePool = 0;
        energyWaveJumpPool = 0;
        wallMachineLaserPool = 0;
    }

    public static void deallocatePool(ObjectPool pool, Class c) {

    }

    /**
     * Builds the pools for the tank machine gun and the fire stream bullets.
     */
    public static void initGeneralObjectPool() {
        initPlayerTankMachinGunBulletPool();
        initPlayerFireGunBulletPool();
    }


    /**
     * Each init...Pool method follows one pattern. It returns at once if the pool exists, so
     * repeat calls are no-ops. The pool field is assigned before addToPool, so if filling throws,
     * the exception is only logged and the non-null pool makes later calls return without
     * retrying.
     */
    public static void initWallMachineBossLaserPool() {
        if (WallMachineBossLaser.pool != null)
            return;
        try {
            WallMachineBossLaser.pool = new ObjectPool();
            WallMachineBossLaser.pool.addToPool(WallMachineBossLaser.class, wallMachineLaserPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for WallMachineLaser");
            e.printStackTrace();
        }
    }

    public static void initEnergyWavePool() {
        if (EnergyWave.pool != null)
            return;
        try {
            EnergyWave.pool = new ObjectPool();
            EnergyWave.pool.addToPool(EnergyWave.class, energyWavePool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for EnergyWave");
            e.printStackTrace();
        }
    }

    /**
     * The count comes from energyWaveJumpPool, which loadBulletPools reads from the key
     * energyWaveJumBossPool.
     */
    public static void initEnergyWaveJumBossPool() {
        if (EnergyWaveJumBoss.pool != null)
            return;
        try {
            EnergyWaveJumBoss.pool = new ObjectPool();
            EnergyWaveJumBoss.pool.addToPool(EnergyWaveJumBoss.class, energyWaveJumpPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for EnergyWave");
            e.printStackTrace();
        }
    }

    /**
     * Each Komodo pool is checked on its own, so an existing air bullet pool does not stop the
     * missile pool from being created.
     */
    public static void initKomodoBossBulletPool() {
        if (KomodoAirBullet.pool == null) {
            try {
                KomodoAirBullet.pool = new ObjectPool();
                KomodoAirBullet.pool.addToPool(KomodoAirBullet.class, komodoAirBulletPool);
            } catch (Exception e) {
                Debug.print("Error creating bulletPool for KomodoAirBullet");
                e.printStackTrace();
            }
        }

        if (KomodoMissile.pool == null) {
            try {
                KomodoMissile.pool = new ObjectPool();
                KomodoMissile.pool.addToPool(KomodoMissile.class, komodoMissilePool);
            } catch (Exception e) {
                Debug.print("Error creating bulletPool for KomodoMissile");
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the Sagittarius bullet pool, the Scorpio laser pool and the Scorpio bullet pool, in
     * that order.
     */
    public static void initZodiacBossPool() {
        initSagitarriousBossBulletPool();
        initScorpioBossLaserPool();
        initScorpioBossPool();
    }

    public static void initScorpioBossPool() {
        if (ScorpioBossBullet.pool != null)
            return;
        try {
            ScorpioBossBullet.pool = new ObjectPool();
            ScorpioBossBullet.pool.addToPool(ScorpioBossBullet.class, scorpioBulletPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for ScorpioBossBullet");
            e.printStackTrace();
        }
    }

    public static void initScorpioBossLaserPool() {
        if (ScorpioBossLaser.pool != null)
            return;
        try {
            ScorpioBossLaser.pool = new ObjectPool();
            ScorpioBossLaser.pool.addToPool(ScorpioBossLaser.class, scorpioLaserPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for ScorpioBossLaser");
            e.printStackTrace();
        }
    }

    public static void initSagitarriousBossBulletPool() {
        if (SagitarriusBossBullet.pool != null)
            return;
        try {
            SagitarriusBossBullet.pool = new ObjectPool();
            SagitarriusBossBullet.pool.addToPool(SagitarriusBossBullet.class, sagittariusBossBulletPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for SagittariusBoss");
            e.printStackTrace();
        }
    }

    public static void initPlasmaGunPool() {
        if (PlasmaGunBullet.pool != null)
            return;
        try {
            PlasmaGunBullet.pool = new ObjectPool();
            PlasmaGunBullet.pool.addToPool(PlasmaGunBullet.class, plasmaGunBulletPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for Plasma Gun");
            e.printStackTrace();
        }
    }

    /**
     * Sized by plasmaGunBulletPool, the same count used for the plasma gun pool.
     */
    public static void initNuclearBlasterPool() {
        if (NuclearBlasterBullet.pool != null)
            return;
        try {
            NuclearBlasterBullet.pool = new ObjectPool();
            NuclearBlasterBullet.pool.addToPool(NuclearBlasterBullet.class, plasmaGunBulletPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for NuclearBlasterBullet");
            e.printStackTrace();
        }
    }

    /**
     * Sized by airmissilepool, which is read from the CSV key airMissilePool.
     */
    public static void initAirTargetMissilePool() {
        if (AirTargetMissiles.pool != null)
            return;
        try {
            AirTargetMissiles.pool = new ObjectPool();
            AirTargetMissiles.pool.addToPool(AirTargetMissiles.class, airmissilepool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for AirStrike bombs");
            e.printStackTrace();
        }
    }

    public static void initAlienBulletPool() {
        if (AlienGunBullet.pool != null)
            return;
        try {
            AlienGunBullet.pool = new ObjectPool();
            AlienGunBullet.pool.addToPool(AlienGunBullet.class, alienGunBulletPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for AlienGun");
            e.printStackTrace();
        }
    }

    public static void initRaningBulletPool() {
        if (RainingBullet.pool != null)
            return;
        try {
            RainingBullet.pool = new ObjectPool();
            RainingBullet.pool.addToPool(RainingBullet.class, rainingBulletPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for Raining Bullets");
            e.printStackTrace();
        }
    }

    public static void initPlayerCustomBulletPool() {
        if (PlayerCustomBullet.pool != null)
            return;
        try {
            PlayerCustomBullet.pool = new ObjectPool();
            PlayerCustomBullet.pool.addToPool(PlayerCustomBullet.class, playerCustomBulletPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for Player Custom Bullets");
            e.printStackTrace();
        }
    }

    public static void initCustomBulletPool() {
        // When the bullet spawner map's first file path contains playerGuns, no enemy custom
        // bullet pool is built at all.
        if (BulletSpawnerPowerUpVariants.polygonMap != null && BulletSpawnerPowerUpVariants.polygonMap.filePath[0].contains("playerGuns")) {
            return;
        }
        if (CustomBullet.pool != null)
            return;
        try {
            CustomBullet.pool = new ObjectPool();
            CustomBullet.pool.addToPool(CustomBullet.class, customBulletPool);
            // The spine collision table is set up only in the same call that first creates the
            // pool.
            CustomBullet.initSpineCollisionTable();
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for Custom Bullets");
            e.printStackTrace();
        }
    }

    public static void initMagneticBulletPool() {
        if (MagneticBullets.pool != null)
            return;
        try {
            MagneticBullets.pool = new ObjectPool();
            MagneticBullets.pool.addToPool(MagneticBullets.class, magneticBulletPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for MagneticBullets");
            e.printStackTrace();
        }
    }

    public static void initBazookaBulletPool() {
        if (BazookaBullet.pool != null)
            return;
        try {
            BazookaBullet.pool = new ObjectPool();
            BazookaBullet.pool.addToPool(BazookaBullet.class, bazookabulletpool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for BazookaBullet");
            e.printStackTrace();
        }
    }

    public static void initLaserBulletPool() {
        if (LaserBullet.pool != null)
            return;
        try {
            LaserBullet.pool = new ObjectPool();
            LaserBullet.pool.addToPool(LaserBullet.class, laserbulletpool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for LaserBullet");
            e.printStackTrace();
        }
    }

    public static void initPlayerFireGunBulletPool() {
        if (PlayerFireStreamBulletAnimation.pool != null)
            return;
        try {
            PlayerFireStreamBulletAnimation.pool = new ObjectPool();
            PlayerFireStreamBulletAnimation.pool.addToPool(PlayerFireStreamBulletAnimation.class, fireGunbulletpool);
            PlayerFireStreamBulletCollider.pool = new ObjectPool();
            // The collider pool has a fixed size of 10, independent of the CSV. If filling the
            // animation pool throws, this collider pool is never created, and later calls return
            // early because the animation pool is non-null.
            PlayerFireStreamBulletCollider.pool.addToPool(PlayerFireStreamBulletCollider.class, 10);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for FireBall");
            e.printStackTrace();
        }
    }

    public static void initBugBossRoofBomb() {
        if (BugBossRoofBomb.pool != null)
            return;
        try {
            BugBossRoofBomb.pool = new ObjectPool();
            BugBossRoofBomb.pool.addToPool(BugBossRoofBomb.class, bugBossRoofBombPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for WalkingBomb");
            e.printStackTrace();
        }
    }

    public static void initEnemyBouncingBulletPool() {
        if (BouncyBallBullet.pool != null)
            return;
        try {
            BouncyBallBullet.pool = new ObjectPool();
            BouncyBallBullet.pool.addToPool(BouncyBallBullet.class, bouncyballbulletpool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for BouncyBall");
            e.printStackTrace();
        }
    }

    public static void initSideCollidingBulletPool() {
        if (SideCollidingBullet.pool != null)
            return;
        try {
            SideCollidingBullet.pool = new ObjectPool();
            SideCollidingBullet.pool.addToPool(SideCollidingBullet.class, sideCollidingBulletPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for SideCollidingBullet");
            e.printStackTrace();
        }
    }

    public static void initCannonBallBullet() {
        if (CannonBallBullet.pool != null)
            return;
        try {
            CannonBallBullet.pool = new ObjectPool();
            CannonBallBullet.pool.addToPool(CannonBallBullet.class, cannonballbulletpool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for CannonBall");
            e.printStackTrace();
        }
    }

    public static void initShotGunBulletPool() {
        if (ShotGunBullet.pool != null)
            return;
        try {
            ShotGunBullet.pool = new ObjectPool();
            ShotGunBullet.pool.addToPool(ShotGunBullet.class, shotgunbulletpool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for ShotGun");
            e.printStackTrace();
        }
    }

    public static void initHomingBulletPool() {
        if (HomingBullet.pool != null)
            return;
        try {
            HomingBullet.pool = new ObjectPool();
            HomingBullet.pool.addToPool(HomingBullet.class, homingBulletPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for HomingBullet");
            e.printStackTrace();
        }
    }

    public static void initPlayerGrenadePool() {
        if (PlayerGrenadeBullet.pool != null)
            return;
        try {
            PlayerGrenadeBullet.pool = new ObjectPool();
            PlayerGrenadeBullet.pool.addToPool(PlayerGrenadeBullet.class, grenadePool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for PlayerGrenadeBullet");
            e.printStackTrace();
        }
    }

    public static void initHandGrenadePool() {
        if (PlayerHandGrenade.pool != null)
            return;
        try {
            PlayerHandGrenade.pool = new ObjectPool();
            PlayerHandGrenade.pool.addToPool(PlayerHandGrenade.class, handGrenadePool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for PlayerHandGrenade");
            e.printStackTrace();
        }
    }

    public static void initWideGunBulletPool() {
        if (WideGunBullet.pool != null)
            return;
        try {
            WideGunBullet.pool = new ObjectPool();
            WideGunBullet.pool.addToPool(WideGunBullet.class, wideGunBulletPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for WideGun");
            e.printStackTrace();
        }
    }

    public static void initRocketPool() {
        if (Rocket.pool != null)
            return;
        try {
            Rocket.pool = new ObjectPool();
            Rocket.pool.addToPool(Rocket.class, rocketPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for Rocket");
            e.printStackTrace();
        }
    }

    /**
     * Sized by playerTankMachineGunBulletPool, the same count used by
     * initPlayerTankMachinGunBulletPool.
     */
    public static void initPlayerMachineGunBulletPool() {
        if (PlayerMachineGunBullet.pool != null)
            return;
        try {
            PlayerMachineGunBullet.pool = new ObjectPool();
            PlayerMachineGunBullet.pool.addToPool(PlayerMachineGunBullet.class, playerTankMachineGunBulletPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for PlayerMachineGun");
            e.printStackTrace();
        }
    }

    public static void initWeaponXBulletPool() {
        if (WeaponXBullet.pool != null)
            return;
        try {
            WeaponXBullet.pool = new ObjectPool();
            WeaponXBullet.pool.addToPool(WeaponXBullet.class, weaponxbulletpool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for WeaponXBullet");
            e.printStackTrace();
        }
    }

    public static void initRoundingBulletPool() {
        if (RoundingBullet.pool != null)
            return;
        try {
            RoundingBullet.pool = new ObjectPool();
            RoundingBullet.pool.addToPool(RoundingBullet.class, roundingbulletpool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for RoundingBullet");
            e.printStackTrace();
        }
    }

    public static void initChaserBulletPool() {
        if (ChaserBullet.pool != null)
            return;
        try {
            ChaserBullet.pool = new ObjectPool();
            ChaserBullet.pool.addToPool(ChaserBullet.class, chaserbulletpool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for bulletChaser");
            e.printStackTrace();
        }
    }

    public static void initHelicopterBombBulletPool() {
        if (HelicopterBombBullet.pool != null)
            return;
        try {
            HelicopterBombBullet.pool = new ObjectPool();
            HelicopterBombBullet.pool.addToPool(HelicopterBombBullet.class, helicopterbulletpool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for bulletHelicopterBomb");
            e.printStackTrace();
        }
    }

    public static void initMachineGunBulletPool() {
        if (MachineGunBullet.pool != null)
            return;
        try {
            MachineGunBullet.pool = new ObjectPool();
            MachineGunBullet.pool.addToPool(MachineGunBullet.class, machinegunbulletpool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for bulletMachineGun");
            e.printStackTrace();
        }
    }

    public static void initLaserGunBulletPool() {
        if (Laser.pool != null)
            return;
        try {
            Laser.pool = new ObjectPool();
            // The laser pool has a fixed size of 2 and ignores the CSV counters.
            Laser.pool.addToPool(Laser.class, 2);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for Laser");
            e.printStackTrace();
        }
    }

    public static void initRifleBulletPool() {
        if (RifleBullet.pool != null)
            return;
        try {
            RifleBullet.pool = new ObjectPool();
            RifleBullet.pool.addToPool(RifleBullet.class, riflebulletpool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for bulletRifle");
            e.printStackTrace();
        }
    }

    public static void initPlayerTankMachinGunBulletPool() {
        if (PlayerTankMachineGunBullet.pool != null)
            return;
        try {
            PlayerTankMachineGunBullet.pool = new ObjectPool();
            PlayerTankMachineGunBullet.pool.addToPool(PlayerTankMachineGunBullet.class, playerTankMachineGunBulletPool);
        } catch (Exception e) {
            Debug.print("Error creating machine gun for Pistol");
            e.printStackTrace();
        }
    }

    public static void initHammerBulletPool() {
        if (HammerBullet.pool != null)
            return;
        try {
            HammerBullet.pool = new ObjectPool();
            HammerBullet.pool.addToPool(HammerBullet.class, hammerBulletPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for Hammer bullets");
            e.printStackTrace();
        }
    }

    public static void initSniperMarkerMissilePool() {
        if (SniperMarkerMissile.pool != null)
            return;
        try {
            SniperMarkerMissile.pool = new ObjectPool();
            SniperMarkerMissile.pool.addToPool(SniperMarkerMissile.class, snipermarkermissilepool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for Sniper Marker Missile");
            e.printStackTrace();
        }
    }

    public static void initAirStrikeBombPool() {
        if (AirStrikeBomb.pool != null)
            return;
        try {
            AirStrikeBomb.pool = new ObjectPool();
            AirStrikeBomb.pool.addToPool(AirStrikeBomb.class, airstrikebombpool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for AirStrike bombs");
            e.printStackTrace();
        }
    }

    public static void initBouncyBulletPool() {
        if (BouncyBullet.pool != null)
            return;
        try {
            BouncyBullet.pool = new ObjectPool();
            BouncyBullet.pool.addToPool(BouncyBullet.class, bouncybulletpool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for Bouncy bullets");
            e.printStackTrace();
        }
    }

    public static void initAirCraftMissilePool() {
        if (AircraftMissile.pool != null)
            return;
        try {
            AircraftMissile.pool = new ObjectPool();
            AircraftMissile.pool.addToPool(AircraftMissile.class, aircraftmissilepool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for Aircraft Missile");
            e.printStackTrace();
        }
    }

    public static void initEnemyPistolBulletPool() {
        if (PistolBullet.pool != null) {
            return;
        }
        try {
            PistolBullet.pool = new ObjectPool();
            PistolBullet.pool.addToPool(PistolBullet.class, pistolBulletsPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for Enemy Pistol");
            e.printStackTrace();
        }
    }

    public static void initPlayerPistolPool() {
        // This is the player PistolBullet class, which shares its name with the enemy PistolBullet
        // imported above and so needs its full name. It is sized by the same pistolBulletsPool
        // counter as the enemy pool.
        if (com.taltavik.newgameproject.bullets.playerbullets.PistolBullet.pool != null) {
            return;
        }
        try {
            com.taltavik.newgameproject.bullets.playerbullets.PistolBullet.pool = new ObjectPool();
            com.taltavik.newgameproject.bullets.playerbullets.PistolBullet.pool.addToPool(
                    com.taltavik.newgameproject.bullets.playerbullets.PistolBullet.class, pistolBulletsPool);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for Pistol");
            e.printStackTrace();
        }
    }

    /**
     * Loads pool sizes from a CSV. A key that is missing leaves its counter at the previous value.
     * A value that is not an integer makes Integer.parseInt throw NumberFormatException, which is
     * not caught here. It must run before the init...Pool methods for the sizes to take effect.
     */
    public static void loadBulletPools(String config_path) {
        config = LoadResources.loadCSVFile(config_path);
        if (config.containsKey("pistolBulletsPool")) {
            pistolBulletsPool = Integer.parseInt(config.get("pistolBulletsPool"));
        }
        if (config.containsKey("hammerBulletPool")) {
            hammerBulletPool = Integer.parseInt(config.get("hammerBulletPool"));
        }
        if (config.containsKey("playerTankMachineGunBulletPool")) {
            playerTankMachineGunBulletPool = Integer.parseInt(config.get("playerTankMachineGunBulletPool"));
        }
        if (config.containsKey("rocketPool")) {
            rocketPool = Integer.parseInt(config.get("rocketPool"));
        }
        if (config.containsKey("gatlingBulletPool")) {
            gatlingBulletPool = Integer.parseInt(config.get("gatlingBulletPool"));
        }
        if (config.containsKey("wideGunBulletPool")) {
            wideGunBulletPool = Integer.parseInt(config.get("wideGunBulletPool"));
        }
        if (config.containsKey("magnumPistolBulletPool")) {
            magnumPistolBulletPool = Integer.parseInt(config.get("magnumPistolBulletPool"));
        }
        if (config.containsKey("grenadePool")) {
            grenadePool = Integer.parseInt(config.get("grenadePool"));
        }
        if (config.containsKey("handGrenadePool")) {
            handGrenadePool = Integer.parseInt(config.get("handGrenadePool"));
        }
        if (config.containsKey("homingBulletPool")) {
            homingBulletPool = Integer.parseInt(config.get("homingBulletPool"));
        }
        // Several CSV keys differ from their field names in case, as here, where shotgunBulletPool
        // fills shotgunbulletpool.
        if (config.containsKey("shotgunBulletPool")) {
            shotgunbulletpool = Integer.parseInt(config.get("shotgunBulletPool"));
        }
        if (config.containsKey("cannonBallBulletPool")) {
            cannonballbulletpool = Integer.parseInt(config.get("cannonBallBulletPool"));
        }
        if (config.containsKey("sideCollidingBulletPool")) {
            sideCollidingBulletPool = Integer.parseInt(config.get("sideCollidingBulletPool"));
        }
        if (config.containsKey("bouncyBallBulletPool")) {
            bouncyballbulletpool = Integer.parseInt(config.get("bouncyBallBulletPool"));
        }
        if (config.containsKey("chainLightningPool")) {
            chainlightningpool = Integer.parseInt(config.get("chainLightningPool"));
        }
        if (config.containsKey("bugBossRoofBombPool")) {
            bugBossRoofBombPool = Integer.parseInt(config.get("bugBossRoofBombPool"));
        }
        if (config.containsKey("rifleBulletPool")) {
            riflebulletpool = Integer.parseInt(config.get("rifleBulletPool"));
        }
        if (config.containsKey("grenadeBulletPool")) {
            grenadebulletpool = Integer.parseInt(config.get("grenadeBulletPool"));
        }
        if (config.containsKey("helicopterBulletPool")) {
            helicopterbulletpool = Integer.parseInt(config.get("helicopterBulletPool"));
        }
        if (config.containsKey("chaserBulletPool")) {
            chaserbulletpool = Integer.parseInt(config.get("chaserBulletPool"));
        }
        if (config.containsKey("roundingBulletPool")) {
            roundingbulletpool = Integer.parseInt(config.get("roundingBulletPool"));
        }
        if (config.containsKey("weaponXBulletPool")) {
            weaponxbulletpool = Integer.parseInt(config.get("weaponXBulletPool"));
        }
        if (config.containsKey("fireGunBulletPool")) {
            fireGunbulletpool = Integer.parseInt(config.get("fireGunBulletPool"));
        }
        if (config.containsKey("aircraftMissilePool")) {
            aircraftmissilepool = Integer.parseInt(config.get("aircraftMissilePool"));
        }
        if (config.containsKey("bouncyBulletPool")) {
            bouncybulletpool = Integer.parseInt(config.get("bouncyBulletPool"));
        }
        if (config.containsKey("airStrikeBombPool")) {
            airstrikebombpool = Integer.parseInt(config.get("airStrikeBombPool"));
        }
        if (config.containsKey("sniperMarkerMissilePool")) {
            snipermarkermissilepool = Integer.parseInt(config.get("sniperMarkerMissilePool"));
        }
        if (config.containsKey("machineGunBulletPool")) {
            machinegunbulletpool = Integer.parseInt(config.get("machineGunBulletPool"));
        }
        if (config.containsKey("laserBulletPool")) {
            laserbulletpool = Integer.parseInt(config.get("laserBulletPool"));
        }
        if (config.containsKey("bazookaBulletPool")) {
            bazookabulletpool = Integer.parseInt(config.get("bazookaBulletPool"));
        }
        if (config.containsKey("magneticBulletPool")) {
            magneticBulletPool = Integer.parseInt(config.get("magneticBulletPool"));
        }
        if (config.containsKey("customBulletPool")) {
            customBulletPool = Integer.parseInt(config.get("customBulletPool"));
        }
        if (config.containsKey("playerCustomBulletPool")) {
            playerCustomBulletPool = Integer.parseInt(config.get("playerCustomBulletPool"));
        }
        if (config.containsKey("rainingBulletPool")) {
            rainingBulletPool = Integer.parseInt(config.get("rainingBulletPool"));
        }
        if (config.containsKey("airMissilePool")) {
            airmissilepool = Integer.parseInt(config.get("airMissilePool"));
        }
        // The alien, plasma and Sagittarius counts use keys without the Pool suffix:
        // alienGunBullet, plasmaGunBullet and sagittariusBossBullet.
        if (config.containsKey("alienGunBullet")) {
            alienGunBulletPool = Integer.parseInt(config.get("alienGunBullet"));
        }
        if (config.containsKey("plasmaGunBullet")) {
            plasmaGunBulletPool = Integer.parseInt(config.get("plasmaGunBullet"));
        }
        if (config.containsKey("sagittariusBossBullet")) {
            sagittariusBossBulletPool = Integer.parseInt(config.get("sagittariusBossBullet"));
        }
        if (config.containsKey("scorpioLaserPool")) {
            scorpioLaserPool = Integer.parseInt(config.get("scorpioLaserPool"));
        }
        if (config.containsKey("scorpioBulletPool")) {
            scorpioBulletPool = Integer.parseInt(config.get("scorpioBulletPool"));
        }
        if (config.containsKey("komodoAirBulletPool")) {
            komodoAirBulletPool = Integer.parseInt(config.get("komodoAirBulletPool"));
        }
        if (config.containsKey("komodoMissilePool")) {
            komodoMissilePool = Integer.parseInt(config.get("komodoMissilePool"));
        }
        if (config.containsKey("energyWavePool")) {
            energyWavePool = Integer.parseInt(config.get("energyWavePool"));
        }
        if (config.containsKey("energyWaveJumBossPool")) {
            energyWaveJumpPool = Integer.parseInt(config.get("energyWaveJumBossPool"));
        }
        if (config.containsKey("wallMachineLaserPool")) {
            wallMachineLaserPool = Integer.parseInt(config.get("wallMachineLaserPool"));
        }
    }

    public abstract void onGroundCollision(Collision collision);

    /**
     * Of these hooks, the shown code calls onCollisionFirstHit and onCollisionBullet from
     * onCollision, paintBullet from paint, updateBullet from update and onBulletDie from
     * killBullet.
     */
    public abstract void onObstacleCollision(GameObject enemy);
    public abstract void onCollisionFirstHit(GameObject enemy);
    public abstract void onCollisionBullet(GameObject enemy);
    public abstract void paintBullet(PolygonSpriteBatch pbg, Point cameraPosition);
    public abstract void updateBullet();
    public abstract void onBulletDie();

    public static void showBulletPoolEmptyMsg(String message) {
        Debug.print("bulletPoolEmpty: " + message, Debug.WARNING);
    }

    @Override
    public void delayedUpdate() {

    }

    /**
     * Returns the water variant when the primary player's playerType is 2, and otherwise picks
     * either missile impact with equal chance. It returns null if no Bullet(int, int) has been
     * constructed since the last _deallocateStatic.
     */
    public static VFXData getRandomMissileImpact() {
        if (ViewGameplay.playerQuery.getPrimaryPlayer().playerType == 2)
            return waterRocketImpactVFXData;
        return PlatformService.nextBool() ? rocketImpactVFXData2 : rocketImpactVFXData;
    }

    /**
     * Tears down the stay-alive timer, the owner entity and the explosion frame, then nulls them
     * along with impactVFXBone. The owner is deallocated here, not merely detached.
     */
    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        if (compulsoryStayAliveTimer != null) {
            compulsoryStayAliveTimer._deallocateClass();
        }
        compulsoryStayAliveTimer = null;

        if (owner != null) {
            owner._deallocateClass();
        }
        owner = null;
        if (explosionFrame != null)
            explosionFrame._deallocateClass();
        explosionFrame = null;
        impactVFXBone = null;
        blockDeallocation = false;
    }

    /**
     * A bulletImpact of 0 in the config keeps the current bulletImpactVFX.
     */
    public void setCommomConfigValues(ConfigrationAttributes config){
        if (config.bulletImpact != 0)
            bulletImpactVFX = config.bulletImpact;
    }

    /**
     * Resets the animation state to 0 and clears the removal, impact, accuracy and damage flags
     * for reuse from a pool. damagedObject and the trail are not touched here.
     */
    public void initialize() {
        if (animation != null) animation.currentState = 0;
        setRemove(false);
        isImpactPlayed = false;
        setHasRegisteredForAccuracy(false);
        hasDamagedObject = false;
    }

    public void setHasRegisteredForAccuracy(boolean b) {
        hasRegisteredForAccuracy = b;
    }

    /**
     * Resets the per-shot counters and edge angle, then applies the damage rules, attaches the
     * trail and classifies the current animation. The classification reads animation.currentState
     * and camShakeAnimation, so the animation state and readBulletData must already be in place.
     * It also needs the static tables from Bullet(int, int).
     */
    public void postInitialize(BulletData bullet) {
        framesExisted = 0;
        colliderEdgeAngle = -999;
        // The bullet counts as a GUI entity in any view other than gameplay or gun-try.
        isGUIEntity = (GameManager.currentView.ID != Constants.VIEW_GAMEPLAY && GameManager.currentView.ID != Constants.VIEW_GUN_TRY);
        setDamage();
        // The critical trail wins when the bullet is critical and a critical effect exists;
        // otherwise the normal trail is used if present. Both need Game.loadParticleEffects, and
        // both switch to the water variant when the primary player's playerType is 2.
        if (isCritical && bullet != null && bullet.trailCriticalParticleEffect != null && Game.loadParticleEffects) {
            // The trail follows a bone named jet and falls back to the root bone when the skeleton
            // has none.
            trailBone = animation.skeletonAnimation.skeleton.findBone("jet");
            if (trailBone == null) trailBone = animation.skeletonAnimation.skeleton.getRootBone();
            trailEffect = ParticleFX.createVFX((ViewGameplay.playerQuery.getPrimaryPlayer().playerType == 2 ? bullet.waterTrailCriticalParticleEffect : bullet.trailCriticalParticleEffect), trailBone.getWorldX(), trailBone.getWorldY(), true, -1, 0, trailBone.getScaleX() * getScaleX(), false, 255, 255, 255, 255, trailBone, this, false, false, true);
            // An offset of 0.001 orders the trail just after the bullet without passing the next
            // whole draw order.
            trailEffect.drawOrder = this.drawOrder + 0.001f;
        } else if (bullet != null && bullet.trailParticleEffect != null && Game.loadParticleEffects) {
            trailBone = animation.skeletonAnimation.skeleton.findBone("jet");
            if (trailBone == null) {
                trailBone = animation.skeletonAnimation.skeleton.getRootBone();
            }
            trailEffect = ParticleFX.createVFX((ViewGameplay.playerQuery.getPrimaryPlayer().playerType == 2 ? bullet.waterTrailParticleEffect : bullet.trailParticleEffect), trailBone.getWorldX(), trailBone.getWorldY(), true, -1, 0, trailBone.getScaleX() * getScaleX(), false, 255, 255, 255, 255, trailBone, this, false, false, true);
            trailEffect.drawOrder = this.drawOrder + 0.001f;
        }
        checkForMissile();
        checkForEnergyBall();
        checkForVibration();
        checkForCamShake();
    }

    /**
     * Type 2 bullets always deal 1.0 damage, whatever BulletData said. With Debug.highDamage the
     * result is multiplied, so a damage of 2.5 becomes 100.
     */
    private void setDamage() {
        if (type == 2) {
            damage = 1.0f;
        }
        if (Debug.highDamage) {
            damage = 40 * damage;
        }
    }

    /**
     * The first contact with an object damages it, records its UID and calls onCollisionFirstHit.
     * Every contact, first or not, calls onCollisionBullet, and the method always returns false.
     * The UID is recorded even when damageObject deals nothing, for example when takeCritDmgOnly
     * blocks the hit, so such an object is never retried.
     */
    public boolean onCollision(GameObject gameObject) {

        if (damagedObject.get(gameObject.getUID()) == null) {
            if (gameObject.ID == Constants.ID_PLAYER) {
                Player player = (Player) gameObject;
                // A player who is ninja jumping or whose body collider is not touched causes no
                // damage, no recorded hit and no onCollisionBullet call; a later contact can still
                // count as the first hit.
                if (player.isNinjaJumping) return false;
                if (player.isBodyColliderTouched() == false) return false;
            }
            damageObject(gameObject);
            addToDamagedObjectList(gameObject);
            onCollisionFirstHit(gameObject);
        }
        onCollisionBullet(gameObject);
        return false;
    }

    protected void addToDamagedObjectList(GameObject gameObject) {
        damagedObject.put(gameObject.getUID(), gameObject);
    }

    /**
     * framesExisted is incremented first so the terrain check sees the current count. updateBullet
     * runs before the shared steps so that subclass velocity changes feed the terrain probe in the
     * same frame. checkForRemove runs last, after collisions were updated.
     */
    public void update() {
        framesExisted++;
        updateBullet();
        updateWithSimpleObject();
        checkForTerrain();
        updateAnimation();
        updateCollision();
        checkForRemove();
    }

    /**
     * Applies only to non-additive animations. A missile fired by a type 2 bullet gets a random
     * missile impact that replaces the impactVFXData from readBulletData.
     */
    private void checkForMissile() {
        if (animation != null && animation.skeletonAnimation != null && !isAdditiveAnim) {
            isMissile = missiles.get(animation.currentState) != null;
            if (isMissile && type == 2) {
                impactVFXData = getRandomMissileImpact();
            }
        }
    }

    /**
     * Energy balls are looked up only for additive animations, the mirror of checkForMissile.
     */
    private void checkForEnergyBall() {
        if (animation != null && animation.skeletonAnimation != null && isAdditiveAnim) {
            isEnergyBall = energyBalls.get(animation.currentState) != null;
        }
    }

    private void checkForVibration() {
        if (animation != null && animation.skeletonAnimation != null)
            vibrateOnDie = vibrations.get(animation.currentState) != null;
    }

    private void checkForCamShake() {
        // A shake set from bulletData.impactCamShakeAnim in readBulletData wins, because this runs
        // only while camShakeAnimation is 0. readBulletData resets it to 0 for each shot.
        if (camShakeAnimation == 0 && animation != null && animation.skeletonAnimation != null && Bullet.impactCamShakes != null) {
            Integer[] camAnims = Bullet.impactCamShakes.get(animation.currentState);
            if (camAnims != null) {
                camShakeAnimation = camAnims[PlatformService.nextInt(camAnims.length)];
            }
        }
    }

    public void updateAnimation() {
        animation.updateFrame();
    }

    /**
     * Moves the bullet by the SimpleObject instance's velocity each frame when that instance
     * exists, so bullets drift with it.
     */
    protected void updateWithSimpleObject() {
        if (SimpleObject.getInstance() != null) {
            position.x += SimpleObject.getInstance().velocity.x;
            position.y += SimpleObject.getInstance().velocity.y;
        }
    }

    protected void updateCollision() {
        if (collision != null) {
            collision.update();
        }
    }

    /**
     * Probes a point one step ahead, pushed out by half the collider size along the direction of
     * motion. For a 20 by 10 collider moving at angle 0, the probe is at (x + vx + 10, y + vy). A
     * bullet with no collider probes its plain next position.
     */
    public void checkForTerrain() {
        float angle = (float) Utility.getAngleOfLineWithHorizontal(oldX, oldY, position.x + velocity.x, position.y + velocity.y);
        float colliderHeight = 0, colliderWidth = 0;
        if (collision != null) {
            colliderHeight = collision.getHeight() / 2;
            colliderWidth = collision.getWidth() / 2;
        }
        float usedX = position.x + velocity.x + colliderWidth * Utility.getCos(angle);
        float usedY = position.y + velocity.y - colliderHeight * Utility.getSin(angle);

        int collisionFlag = 0;
        // Type 2 bullets pass colliders flagged to ignore enemy bullets, and all other types pass
        // colliders flagged to ignore player bullets; death colliders are always included.
        if (type == 2)
            collisionFlag = CollisionPoly.DEATH_COLLIDER | CollisionPoly.IGNORE_ENEMY_BULLET_COLLIDER;
        else
            collisionFlag = CollisionPoly.DEATH_COLLIDER | CollisionPoly.IGNORE_PLAYER_BULLETS;

        CollisionPoly colliderPoly = PolygonMap.getInstance().isCollision(usedX, usedY, collisionFlag);
        // A collider with ignoreBullets never stops a bullet. One with ignoreRisingBullets lets it
        // through only while isRising is true, and any other collider snaps and kills it.
        if (colliderPoly != null && !colliderPoly.ignoreBullets) {
            if (colliderPoly.ignoreRisingBullets && !isRising()) {
                resetPositionAndAngleAccToEdge(colliderPoly, usedX, usedY);
                killBullet();
            } else if (!colliderPoly.ignoreRisingBullets) {
                resetPositionAndAngleAccToEdge(colliderPoly, usedX, usedY);
                killBullet();
            }
        }

    }

    /**
     * During a bullet's first two updates the position is left as is and colliderEdgeAngle stays
     * -999, so an early impact is oriented by velocity. Later, the path from the previous position
     * to the probe point is intersected with the collider.
     */
    private void resetPositionAndAngleAccToEdge(Collision colliderPoly, float usedX, float usedY) {
        if (framesExisted < 3) {
            return;
        }
        oldFramePt.set(oldX, oldY);
        colliderCheckingPt.set(usedX, usedY);
        // On a hit, the bullet moves to the crossing point and the crossed edge's angle is stored.
        // With no intersection, both position and angle stay unchanged.
        if (colliderPoly.getPointsOfIntersectionWithLine(oldFramePt, colliderCheckingPt, collidingEdgePtA, collidingEdgePtB, intersectionPt)) {
            position.x = intersectionPt.x;
            position.y = intersectionPt.y;
            colliderEdgeAngle = calculateColliderEdgeAngle(oldFramePt, collidingEdgePtA, collidingEdgePtB);
        }
    }

    /**
     * Orders the edge endpoints left to right, or by y when x is equal, so the base angle does not
     * depend on endpoint order. It then flips that angle by 180 according to which side of the
     * edge the previous position lies on.
     */
    private float calculateColliderEdgeAngle(Point current , Point ptA, Point ptB) {
        if (ptA.x < ptB.x) {
            //left point is actually pointA
            leftPt.set(ptA);
            rightPt.set(ptB);
        } else if (ptA.x > ptB.x) {
            //point B is left & A is right
            leftPt.set(ptB);
            rightPt.set(ptA);
        } else if (ptA.y < ptB.y) {
            //equipoint of x, take point A as up & B as down
            leftPt.set(ptA);
            rightPt.set(ptB);
        } else {
            //take A as down & B as up
            leftPt.set(ptB);
            rightPt.set(ptA);
        }
        float angle = Utility.wrapAngle((float) Utility.getAngleOfLineWithHorizontal(leftPt, rightPt));
        // flip the edge angle when the current point lies on the positive side of the edge
        if (((rightPt.x - leftPt.x) * (current.y - leftPt.y) - (current.x - leftPt.x) * (rightPt.y - leftPt.y)) > 0) {
            // For edge (0,0) to (10,0), a previous point (5,5) gives 10·5 − 5·0 = 50, so the angle
            // turns by 180. A point at (5,−5) gives −50 and keeps it.
            angle = Utility.wrapAngle(angle + 180F);
        }
        return angle;
    }

    /**
     * Rising means y decreased since last frame or velocity points to smaller y.
     */
    public boolean isRising() {
        return position.y < oldY || velocity.y < 0;
    }

    /**
     * Type 1 bullets are culled against playerBulletRemoveRect and all others against
     * objectRemoveRect. isImpactPlayed is set before killBullet, so culled bullets show no impact
     * effect or sound.
     */
    public void checkForRemove() {
        if (type == 1) {
            if (!Utility.isEntityInsideRect(this, PolygonMap.playerBulletRemoveRect)) {
                isImpactPlayed = true;
                killBullet();
            }
        } else {
            if (!Utility.isEntityInsideRect(this, PolygonMap.objectRemoveRect)) {
                isImpactPlayed = true;
                killBullet();
            }
        }
    }

    public void killBullet() {
        // HP is zeroed first so that damageObject's own HP check rejects any further hits from
        // this bullet.
        currentHP = 0;
        if (type == 1 && hasDamagedObject) {
            // Each bullet counts at most one accuracy hit, registered against its gunType; air
            // strike bombs are never counted.
            if (!hasRegisteredForAccuracy && ID != Constants.Bullet.AIR_STRIKE_BOMB) {
                ScoreManager.accTracker.bulletHit(gunType);
                setHasRegisteredForAccuracy(true);
            }
            if (playBulletHit) {
                playBulletHit = false;
            }
        }
        if (!isImpactPlayed) playImpactVFX();
        // The trail is left to finish its live particles instead of vanishing with the bullet.
        if (trailEffect != null) {
            trailEffect.stopEmission();
            trailEffect.setRemoveOnEmissionComplete();
            trailEffect = null;
        }
        // The camera shake runs before onBulletDie, and setRemove comes last so subclass cleanup
        // still sees a live object.
        camShake();
        onBulletDie();
        setRemove(true);
    }

    /**
     * Translate shake with the BulletData timings; it is skipped when the time is 0.
     */
    private void camShake() {
        if (camShakeTimeMS != 0) {
            CameraController.shakeTranslateCamera(camShakeTimeMS, camShakeForce, camShakeSleepTimeMS, false);
        }
    }

    /**
     * Picks the impact effect, applies the spine camera shake, spawns the effect and plays a
     * random explosion sound. Critical and water data replace impactVFXData in that order. If the
     * bullet is outside playerBulletRemoveRect on the VFXData path, it returns before the sound
     * and leaves isImpactPlayed false.
     */
    public void playImpactVFX() {

        // A critical bullet always swaps in criticalImpactVfxData, even when that is null, which
        // then lets the additive bulletImpactVFX path run.
        if (isCritical) {
            impactVFXData = criticalImpactVfxData;
        }


        if (camShakeAnimation != 0) {
            String debugText = Debug.enabled ? this + " impact" : null;
            CameraController.spineShake(camShakeAnimation, debugText);
        }

        // When the primary player's playerType is 2, the water versions replace the stored impact
        // data and stay in place for later impacts of this shot.
        if (ViewGameplay.playerQuery.getPrimaryPlayer().playerType == 2) {
            if (waterImpactVfxData != null) {
                impactVFXData = waterImpactVfxData;
            }
            if (waterCriticalImpactVfxData != null) {
                criticalImpactVfxData = waterCriticalImpactVfxData;
                if (isCritical) impactVFXData = waterCriticalImpactVfxData;
            }
        }

        // The additive id is used only when no VFXData remains. This path spawns at 0.4 times the
        // bullet scale and does not check playerBulletRemoveRect before spawning.
        if (bulletImpactVFX != 0 && impactVFXData == null) {
            // The additive path adds 90 to whichever angle is chosen, including a stored edge
            // angle. The VFXData path below adds 90 only to the velocity angle and uses an edge
            // angle unchanged.
            float rotation = colliderEdgeAngle == -999 ? Utility.getInverseTan(velocity.x, -velocity.y) : colliderEdgeAngle;
            AdditiveVFX.createAdditiveVFX(bulletImpactVFX, getImpactVFXPos(), false, 1, rotation + 90, getScaleX() * 0.4f, false, this);
            if (vibrateOnDie && Utility.isEntityInsideRect(this, PolygonMap.playerBulletRemoveRect)) {
                Game.vibrate(400, 0.9f);
            }
        } else if (impactVFXData != null) {
            if (Utility.isEntityInsideRect(this, PolygonMap.playerBulletRemoveRect)) {
                if (vibrateOnDie) {
                    Game.vibrate(400, 0.9f);
                }
                float boneScale = 1;
                if (impactVFXBone != null) {
                    boneScale = impactVFXBone.getScaleX();
                }
                float rotation = colliderEdgeAngle == -999 ? 90 + Utility.getInverseTan(velocity.x, -velocity.y) : colliderEdgeAngle;
                float scale = boneScale * getScaleX();
                try {
                    Entity vfx = VFXData.createVFX(impactVFXData, getImpactVFXPos(), false, 1, rotation, scale * waterMultiplier(), false, this, false, null);
                    // Particle effects also get their emitter angle set to the negated rotation,
                    // so their emission direction follows the impact orientation.
                    if (vfx instanceof ParticleFX) {
                        ((ParticleFX) vfx).setEmitterAngle(-rotation);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return;
            }
        }
        if (explosionSound != null) {
            SoundManager.play(explosionSound.elementAt(PlatformService.nextInt(explosionSound.size())), false);
        }
        // The sound plays on both paths whenever explosionSound is set, choosing one entry at
        // random.
        isImpactPlayed = true;
    }

    /**
     * Scales impact effects when the primary player's playerType is 2. A missile from a type 2
     * bullet gets 1.5 and a homing bullet gets 1.4, so a scale of 0.8 becomes 1.2 for such a
     * missile. Every other case gets 1.
     */
    private float waterMultiplier() {
        if (isMissile && type == 2 && ViewGameplay.playerQuery.getPrimaryPlayer().playerType == 2)
            return 1.5f;
        if (ID == Constants.Bullet.HOMING && ViewGameplay.playerQuery.getPrimaryPlayer().playerType == 2)
            return 1.4f;
        return 1;
    }

    /**
     * Hidden bullets skip only their own sprite; the collider and the debug text are still drawn.
     */
    public void paint(PolygonSpriteBatch pbg, Point cameraPosition) {

        if (!hide) {
            // Additive bullets are not drawn here but queued on additive list 1 for
            // AdditiveObjectManager.
            if (bullet.isAdditiveAnim) {
                AdditiveObjectManager.addToList(1, this);
            } else {
                paintBullet(pbg, cameraPosition);
            }
        }

        if (collision != null)
            collision.paint(pbg, cameraPosition);

        if (Debug.showEntityNames)
            Bitmap.drawString(pbg, this.toString(), this.position, cameraPosition, 0.5f);

        if (Debug.showEntityProperties) {
            entityProperiesDebug.addElement("owner: " + owner);
        }
    }

    /**
     * Copies a shot's spawn data into a pooled bullet. It must run before postInitialize, which
     * relies on camShakeAnimation having been reset here. Type 1 bullets get a draw order made of
     * the integer part of BulletData's order plus a two-digit rolling suffix, so bullets in the
     * same layer get distinct orders.
     */
    public void readBulletData(BulletData bulletData) {
        player = bulletData.player;
        killBulletOnPlayerCollision = bulletData.killBulletOnPlayerCollision;
        impactVFXData = bulletData.impactVfxData;
        criticalImpactVfxData = bulletData.criticalImpactVfxData;
        takeCritDmgOnly = bulletData.takeCritDmgOnly;
        waterImpactVfxData = bulletData.waterImpactVfxData;
        waterCriticalImpactVfxData = bulletData.waterCriticalImpactVfxData;
        owner = bulletData.owner;
        if (type == 1) {

            drawOrderHandler %= 49;
            // The suffix is zero-padded so that handler 5 gives .05; without padding it would give
            // .5, which lies above .10 through .48 and breaks the sequence.
            String handler = drawOrderHandler <= 9 ? "0" + drawOrderHandler : drawOrderHandler + "";

            // For a BulletData draw order of 12.7 and handler 5, the bullet's draw order is 12.05.
            drawOrder = Float.parseFloat((int) bulletData.drawOrder + "." + handler);
            drawOrderHandler++;
        } else {
            drawOrder = bulletData.drawOrder;
        }

        // An impact camera shake from BulletData is chosen at random here; checkForCamShake fills
        // one in later only when this stays 0.
        camShakeAnimation = 0;
        if (bulletData.impactCamShakeAnim != null) {
            camShakeAnimation = bulletData.impactCamShakeAnim[PlatformService.nextInt(bulletData.impactCamShakeAnim.length)];
        }

        // The position's third component gets the raw BulletData draw order, not the suffixed
        // value.
        position.set(bulletData.positionX, bulletData.positionY, bulletData.drawOrder);
        rotation = bulletData.rotation;
        setScale(bulletData.scaleX, bulletData.scaleY);
        damage = bulletData.damage;
        velocity.set(bulletData.velocityX, bulletData.velocityY);
        isCritical = bulletData.isCritical;
        camShakeTimeMS = bulletData.camShakeTimeMS;
        camShakeForce = bulletData.camShakeForce;
        camShakeSleepTimeMS = bulletData.camShakeSleepTimeMS;
        muzzleVfxData = bulletData.muzzleVfxData;
        explosionSound = bulletData.explosionSound;
    }

    /**
     * Damage is not computed here; the target applies it itself through event 10. The dealt amount
     * is read back as the target's HP drop, with negative HP counted as 0. Dead bullets and dead
     * targets are ignored.
     */
    public void damageObject(GameObject gameObject) {

        if (currentHP <= 0) return;
        if (gameObject.currentHP <= 0) return;
        if (takeCritDmgOnly && !isCriticalBullet(gameObject)) return;
        float objectCurrentHP = gameObject.currentHP;
        gameObject.onExternalEvent(10, this);
        // A target at 30 HP that drops to 25 yields 5; one that drops to −10 yields the full 30.
        float damage = objectCurrentHP - (gameObject.currentHP < 0 ? 0 : gameObject.currentHP);

        // The hit flag is set for any non-human enemy contact, even when no HP was lost.
        if (gameObject.isEnemy && !gameObject.enemy.isHuman) {
            playBulletHit = true;
        }

        if (damage > 0) {
            hasDamagedObject = true;
            onDamageObject(damage, gameObject);
        }
    }

    /**
     * Bullet HP acts as a penetration budget. A bullet at 50 HP that deals 30 keeps 20 and flies
     * on; a second hit dealing 25 takes it to −5, and it dies.
     */
    protected void onDamageObject(float damage, GameObject gameObject) {
        currentHP -= damage;
        // A remainder of 0.2 or less also counts as spent, so that small leftovers do not keep a
        // bullet alive.
        if (currentHP <= 0.2f) {
            if (gameObject.collision != null) {
                // Before dying, the bullet snaps to the target collider's edge so that the impact
                // appears on its surface.
                resetPosToColliderEdge(gameObject);
            }
            killBullet();
        }
    }

    /***
     * This method resets the position & angle of bullets on the basis of other collider edges
     * @param gameObject collider of which gameObject is getting considered
     */
    private void resetPosToColliderEdge(GameObject gameObject) {
        // Uses the same look-ahead probe as checkForTerrain, then intersects the path with the
        // other object's collider.
        float angle = (float) Utility.getAngleOfLineWithHorizontal(oldX, oldY, position.x + velocity.x, position.y + velocity.y);
        float colliderHeight = 0, colliderWidth = 0;
        if (collision != null) {
            colliderHeight = collision.getHeight() / 2;
            colliderWidth = collision.getWidth() / 2;
        }
        float usedX = position.x + velocity.x + colliderWidth * Utility.getCos(angle);
        float usedY = position.y + velocity.y - colliderHeight * Utility.getSin(angle);
        resetPositionAndAngleAccToEdge(gameObject.collision, usedX, usedY);
    }

    /**
     * Lets bullets shoot bullets. A takeCritDmgOnly bullet ignores non-critical attackers and
     * sends them event 12, which makes an attacking Bullet snap to this collider and die.
     */
    public void takeDamage(Entity object, float damage) {
        if (takeCritDmgOnly && !isCriticalBullet(object)) {
            object.onExternalEvent(12, this);
            return;
        }

        currentHP -= damage;
        if (currentHP <= 0) {
            killBullet();
        }
    }

    /**
     * True when the entity is linked to a bullet that is critical; null entities and entities
     * without a bullet give false.
     */
    private boolean isCriticalBullet(Entity e) {
        if (e == null) return false;
        return e.bullet != null && e.bullet.isCritical;
    }

    /**
     * Gravity accumulates into velocity only; the position is moved by the subclass, not by this
     * method.
     */
    public void applyGravity() {
        velocity.y += deltaTime * GRAVITY;

        if (velocity.y > maxVelocityY)
            velocity.y = maxVelocityY;
    }

    @Override
    public void resetGameObject() {

    }

    /**
     * Bullets update every frame regardless of the screen rect, leaving culling to checkForRemove.
     */
    @Override
    public boolean shouldUpdateObject(Rect screenRect) {
        return true;
    }

    @Override
    public void onExternalEvent(int eventId, Entity gameObject) {
        super.onExternalEvent(eventId, gameObject);
        switch (eventId) {
            // Event 12 is what takeDamage sends to a non-critical attacker: this bullet snaps to
            // the sender's collider edge, if it has one, and dies.
            case 12: {
                if (gameObject != null && gameObject.gameObject.collision != null) {
                    resetPosToColliderEdge(gameObject.gameObject);
                }
                killBullet();
                break;
            }
            // The bullet dies only if it still has an owner that is a boss, semi-boss or zodiac
            // sub-boss, or whose killBulletsOnDie is set.
            case 611:
                if (owner != null) {
                    if (isOwnerBossOrSemiBoss() || forceDieOnOwnerDeath()) {
                        killBullet();
                    }
                }
                break;
        }
    }

    /**
     * Type 2 bullets use the delta time they are given, while all other types use
     * Player.CURRENT_DELTA_TIME, so player-side bullets run on the player's time scale.
     */
    @Override
    public void setDeltaTime(float deltaTime) {
        if (type == 2) {
            super.setDeltaTime(deltaTime);
        } else {
            super.setDeltaTime(Player.CURRENT_DELTA_TIME);
        }
    }

    public boolean forceDieOnOwnerDeath() {
        return owner != null && owner.killBulletsOnDie;
    }

    /**
     * Dereferences owner without a check; the shown caller tests owner for null first.
     */
    public boolean isOwnerBossOrSemiBoss() {
        return Constants.isSemiBoss(owner.ID) || Constants.isBoss(owner.ID) || Constants.isZodiacSubBoss(owner.ID);
    }

    /**
     * Returns the same shared Point on every call while a bone is set, or the live position
     * otherwise. Callers should copy it rather than keep it.
     */
    public Point getImpactVFXPos() {
        if (impactVFXPosition != null && impactVFXBone != null) {
            impactVFXPosition.x = impactVFXBone.getWorldX();
            impactVFXPosition.y = impactVFXBone.getWorldY();
            return impactVFXPosition;
        }
        return position;
    }

    /**
     * Marks the impact as already shown so that killBullet does not add a second impact over the
     * blood effect.
     */
    public void onPlayedBloodEffect() {
        isImpactPlayed = true;
    }

     /**
      * Kills the bullet only when BulletData enabled killBulletOnPlayerCollision; otherwise the
      * bullet continues after touching the player.
      */
     public void onPlayerCollision(VFXData playerBloodEffectToUse) {
        if (killBulletOnPlayerCollision) {
            killBullet();
        }
     }
}
