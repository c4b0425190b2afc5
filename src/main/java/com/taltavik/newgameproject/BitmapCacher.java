/*
 * Keeps process-wide static references to the game's bitmaps, sprite-frame arrays, skeleton
 * resources, fonts, a string config map and per-object scale factors, together with the routines
 * that fill and empty them. loadScales reads a CSV into config and copies known keys into the
 * scale fields. Most skeleton loaders then build a SkeletonResources from an asset folder at one
 * of those scales, but only while the target field is null, so a scale must be set before that
 * resource's first load. _deallocateStatic disposes most cached objects and nulls their fields,
 * while _initStatic and the small unload methods only drop references. Callers call a loader and
 * then read the public field.
 */
package com.taltavik.newgameproject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.FrameAnimation;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.gamemanager.permanence.BloodSplatter;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.buttons.IAPGUIButtonScrollable;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.LoadResources;
import com.taltavik.platform.SpriteFrame;
import java.io.IOException;
import java.util.Iterator;
import org.json.JSONException;

// Static caches of skeleton resources, bitmaps, sprite frame arrays, fonts and scale factors.
// Static scale values read from a config file, and the routines that load player skeletons.
// Holds static resource fields and the methods that lazily load, and unload, skeleton
// resources, bitmaps and booster configs.
/**
 * Central static cache of the game's shared bitmaps, sprite frame arrays and skeleton resources.
 * All fields are static, so there is one copy per process and every screen reads the same
 * instance. After _deallocateStatic runs, every field it touches is null, so readers must reload
 * or check for null before use.
 *
 * Process-wide holder for loaded bitmaps, sprite frames, skeleton resources, the HUD font, a
 * string config map and per-object scale factors. Every member is static, so one copy is shared by
 * all screens and levels, and _initStatic() puts them all back to their starting values.
 *
 * Static holder for shared images, fonts, frames and skeletons. Most loaders check for null first,
 * so calling them again costs nothing. Unload methods only clear the fields.
 *
 * Static holder for shared skeletons, bitmaps and sprite frames. Most loaders fill a field only
 * while it is null, so repeat calls reuse the cached object. A resource keeps the scale it was
 * built with; changing a scale field later has no effect until that field is nulled and loaded
 * again.
 *
 * Static cache of HUD, controller and effect assets. Each loader builds its assets only while the
 * guarding field is null, so repeated calls return or keep the same instances. Public fields stay
 * null until their loader has run.
 */
public class BitmapCacher {
    /**
     * Set by loadWeaponSelect from GUIData.getStoreItemImage. unloadWeaponSelect only nulls these,
     * while _deallocateStatic disposes any that are non-null before nulling them.
     */
    public static Bitmap rcCurrencyBitmap;
    public static Bitmap usdCurrencyBitmap;
    public static Bitmap pcCurrencyBitmap;
    /**
     * Joystick button images. loadVirtualJoyStickAssests creates the whole group in one block,
     * guarded only by backgroundCircle, and unloadVirtualJoyStickAssests disposes and nulls it as
     * a group.
     */
    public static Bitmap rideOutBitmap = null;
    public static Bitmap rideOutPressedBitmap = null;
    public static Bitmap rideInBitmap = null;
    public static Bitmap rideInPressedBitmap = null;
    public static Bitmap switchBitmap = null;
    public static Bitmap switchPressedBitmap = null;
    public static Bitmap shootBitmap = null;
    public static Bitmap shootPressedBitmap = null;
    public static Bitmap jumpBitmap = null;
    public static Bitmap jumpPressedBitmap = null;
    public static Bitmap missileBitmap = null;
    public static Bitmap missilePressedBitmap = null;
    /**
     * D-pad controller images. loadDpadControlerAssest creates them with new Bitmap, several from
     * the same files as the joystick set, so they are separate Bitmap objects that
     * unloadDpadBitmaps disposes on their own.
     */
    public static Bitmap d_pad_dpadBitmap = null;
    public static Bitmap d_pad_dpadBitmapPressed = null;
    public static Bitmap d_pad_switchBitmap = null;
    public static Bitmap d_pad_switchPressedBitmap = null;
    public static Bitmap d_pad_shootBitmap = null;
    public static Bitmap d_pad_shootPressedBitmap = null;
    public static Bitmap d_pad_jumpBitmap = null;
    public static Bitmap d_pad_jumpPressedBitmap = null;
    public static Bitmap d_pad_missileBitmap = null;
    public static Bitmap d_pad_missilePressedBitmap = null;


    /**
     * Guard for the whole d-pad group. The loader checks only this field, and the unloader
     * disposes the other d-pad bitmaps only when it is non-null, so the group must be set and
     * cleared together.
     */
    public static Bitmap d_pad_backgroundCircle = null;
    /**
     * Disposed by _deallocateStatic when non-null and dropped without disposal by _initStatic.
     */
    public static Bitmap currentControllerBitmap;
    public static Bitmap d_pad_rideOutBitmap = null;
    public static Bitmap d_pad_rideOutPressedBitmap = null;
    public static Bitmap d_pad_rideInBitmap = null;
    public static Bitmap d_pad_rideInPressedBitmap = null;


    /**
     * Rating stars created by loadLevelClearAssests, each only while its own field is null.
     * _deallocateStatic disposes both.
     */
    public static Bitmap filledStar;
    public static Bitmap emptyStar;

    /**
     * loadRestartAndQuitButtons checks each of the four fields separately, so a call after a
     * partial load creates only the missing ones.
     */
    public static Bitmap quitButtonOn;
    public static Bitmap quitButtonOff;
    public static Bitmap continueButton;
    public static Bitmap continueButtonPressed;
    public static Bitmap restartButtonOn;
    public static Bitmap restartButtonOff;
    public static Bitmap resetButton;
    public static Bitmap backButton;
    public static Bitmap backButtonPressed;
    /**
     * loadLevelClearAssests creates submit and submitPressed together, guarded by submit alone, so
     * whenever submit was set by that loader, submitPressed was set in the same step.
     */
    public static Bitmap submit;
    public static Bitmap submitPressed;
    /**
     * Created by loadNoAdBitmap, which loadGeneralBitmapsForGUI calls.
     */
    public static Bitmap noAdBItmap;
    public static Bitmap facebookButton;
    public static Bitmap facebookButtonPressed;
    public static Bitmap skipButton;
    public static Bitmap skipButtonPressed;
    public static Bitmap lockBitmap;
    public static Bitmap pixelBitmap;
    /**
     * Created by loadMissionSpotIndicator under its own null check, separately from the mission
     * spot skeleton.
     */
    public static Bitmap redTick = null;
    public static Bitmap max_0;
    public static Bitmap max_1_2;
    public static Bitmap max_3_4;
    public static Bitmap max_5;
    /**
     * Like most scale fields, this starts at 0.0f and changes only when loadScales finds its
     * config key. A loader that runs first, or runs after a config without the key, builds at
     * 0.0f. For example, a row helicopterScale with value 0.5 makes a later loadEnemyHelicopter
     * build at 0.5f.
     */
    public static float helicopterScale;
    public static float bulletsScale;
    /**
     * Read from the config key playerDrone. The heavy, chaser and both MG drone skeletons all use
     * this one scale.
     */
    public static float playrDroneScale;
    /**
     * Default scale for the VFX, smoke, additive and fire VFX skeletons. loadVFX, loadSmokeVFX and
     * loadAdditiveVFX can use vfxScaleGUI instead, while loadFireVFX uses this field in every
     * case.
     */
    public static float vfxScale;
    /**
     * Created by loadLevelClearAssests and disposed by _deallocateStatic.
     */
    public static Bitmap dialogueBase;
    public static Bitmap transparentScreen;
    public static Bitmap backPanel;
    /**
     * gameOver, backgroundGameOverScreen and gameOverScreenBackPanel come from
     * loadGameOverScreenAssests. highlightBitmap, orangeBg, greyBg and greenBg come from
     * loadBoosters. backgroundCircle and innerCircleBitmap belong to the joystick group, bubble
     * comes from loadGeneralBitmaps, and bulletImg from loadGeneralBitmapsForGUI.
     */
    public static Bitmap gameOver, highlightBitmap, backgroundCircle,
            backgroundGameOverScreen, orangeBg, greyBg, greenBg, bubble,
            gameOverScreenBackPanel, bulletImg, innerCircleBitmap;
    /**
     * Created by loadEnemySmasher, each under its own null check, so a missing image is created
     * even when the smasher skeleton is already cached.
     */
    public static Bitmap smasherAImage, smasherBImage, smasherCImage, smasherDImage, smasherEImage;
    /**
     * These have no access modifier, so only classes in com.taltavik.newgameproject can reach
     * them.
     *
     * Package-private boss bitmaps. Classes in this package may assign them, and _deallocateStatic
     * disposes and nulls all four.
     */
    static Bitmap bossFrame, bossIcon, bossGlow, bossNumberFrame, hpBarBg, hpBarFill, hpBarFrame;
    /**
     * loadHealthBar creates hpSmallBar, hpSmallFill and hpSmallFrame as a unit, guarded by
     * hpSmallBar alone. timeBitmap is set by loadWeaponSelect along with the currency bitmaps.
     */
    public static Bitmap hpSmallFrame, hpSmallFill, hpSmallBossFrame, hpSmallBossFill,
            hpSmallBar, hpSmallBossBar, hpSmallSkull, timeBitmap, notificatioBase;
    /**
     * Private, so only code inside this class can read or assign these bitmaps. The same holds for
     * the other private resources and scales further down.
     *
     * Private, so only this class can assign it. It is released in _deallocateStatic along with
     * the other booster bitmaps.
     *
     * Private booster bitmap. It is disposed and nulled together with the other booster bitmaps.
     */
    //Disc Booster
    private static Bitmap healthBooster, laserBooster, shieldBooster, droneBooster, spawnerBooster, magnetBooster,
            airStrikeBooster;
    /**
     * A static map reference that stays null until a map is assigned. Reads before that throw
     * NullPointerException.
     *
     * String key/value settings. Teardown drops the reference without disposing anything.
     *
     * String settings looked up by key. After _initStatic() returns this is a new empty
     * dictionary, never null. Entries are dropped by replacing the instance, not cleared in place,
     * so code that kept the old reference still sees the old contents.
     */
    public static DictionaryKeyValue<String, String> config = null;
    public static Bitmap smallPanel;
    /**
     * Created by loadQuickShop inside the quickShopResources null check, so it is rebuilt only
     * when that skeleton is also missing.
     */
    public static Bitmap crossImage = null;
    /**
     * Reward panels in plain and doubled-letter pairs. _deallocateStatic disposes and nulls each
     * one when set.
     */
    public static Bitmap goldRewardPanelS;
    public static Bitmap goldRewardPanelSS;
    public static Bitmap goldRewardPanelA;
    public static Bitmap goldRewardPanelAA;
    public static Bitmap goldRewardPanelB;
    public static Bitmap goldRewardPanelBB;
    public static Bitmap goldRewardPanelC;
    public static Bitmap goldRewardPanelCC;
    /**
     * Built by loadMachineGunSkeleton at machineGunScale. _deallocateStatic disposes it, and
     * _initStatic only drops the reference.
     */
    public static SkeletonResources machineGun;
    /**
     * Created at a fixed 0.1f scale by loadPlayerAirSkeleton and loadPlayerWaterSkeleton, but not
     * by loadPlayerLandSkeleton. Its guard is separate from the player skeleton's.
     */
    public static SkeletonResources chargedGun;
    /**
     * Read from the config key machineGunScale. It only affects machineGun when that field is null
     * at the next loadMachineGunSkeleton call.
     */
    public static float machineGunScale;


    /**
     * Built at a fixed 1.0f scale that is not taken from the config.
     */
    public static SkeletonResources warningSkeletonResources = null;
    /**
     * Built by loadRedScreenEffect at a fixed scale written in that method, not at a config value.
     */
    public static SkeletonResources redScreenSkeletonResources= null;


    /**
     * Filled by loadTimeSlowEffect. Neither _deallocateStatic nor _initStatic touches this field,
     * so once built it stays cached across both.
     */
    public static SkeletonResources timeSlowSkeletonResources = null;
    public static SkeletonResources shakeHurtSkeletonResource = null;
    /**
     * Created by loadHUDFont while packing mode is NONE. Disposed and nulled by _deallocateStatic,
     * so the next loadHUDFont builds a fresh font.
     */
    public static GameFont hudFont;
    /**
     * loadGUIFonts copies the Game.font2 reference here, so this shares that font object rather
     * than loading its own.
     */
    public static GameFont guiFonts = null;
    public static SkeletonResources missionSpotIndicator = null;
    /**
     * Starts at 1.0F, and _initStatic sets it back to 1.0f, not to the 0.0f used for most other
     * scale fields. loadScales never changes it.
     */
    private static float missionSpotScale = 1.0F;

    //Skeleton Resources: For Switches
    public static SkeletonResources switchResource;
    /**
     * Read from the config key switchScale and used by loadSwitch.
     */
    public static float switchScale;
    public static SkeletonResources watchResource;
    /**
     * Set only by loadScales from the key watchScale and never reset by _initStatic, so it keeps
     * the last loaded value across resets.
     */
    private static float watchScale;

    //Skeleton Resources: For Directions
    public static SkeletonResources directionResources;
    /**
     * Read from the config key directionScale and used by loadDirection to size
     * directionResources.
     */
    public static float directionScale;
    public static float directionPointerScale;

    // Pause Screen
    public static SkeletonResources pauseSkeleton;
    /**
     * Built by loadWaveCompleteAnim at waveCompleteScale. _deallocateStatic disposes it, and
     * _initStatic only drops it.
     */
    public static SkeletonResources waveCompleteAnim;
    public static float waveCompleteScale;
    public static SkeletonResources explosiveObject;
    public static float explosiveObjectScale;
    /**
     * Built by loadLaserNode at laserNodeScale.
     */
    public static SkeletonResources laserNodeResources = null;
    public static float laserNodeScale;
    /**
     * Applied through SkeletonBinary.setScale when a player skin skeleton is read. It must hold
     * its final value before the first of loadPlayerLandSkeleton, loadPlayerAirSkeleton or
     * loadPlayerWaterSkeleton runs, because later calls reuse the cached skeleton.
     */
    public static float playerScale;
    /**
     * loadMGDrones creates both MG drone resources in one block when this first field is null. The
     * second comes from the alternate subfolder at the same drone scale.
     */
    public static SkeletonResources playerMGDroneSkeletonResource = null;
    public static SkeletonResources playerMGDroneSkeletonResource2 = null;
    public static SkeletonResources playerHeavyDroneSkeletonResource = null;
    public static SkeletonResources playerChaserDroneSkeletonResource = null;
    /**
     * Built by loadPowerUps at powerUpScale.
     */
    public static SkeletonResources powerUps = null;
    public static SkeletonResources powerUpBig;
    public static float powerUpScale;

    //Skeleton Resources: For Enemies
    public static SkeletonResources enemyBulletResource;
    /**
     * Built by loadEnemyRunningBomb at runningBombScale, which loadScales reads from the key
     * runningBombScale.
     */
    public static SkeletonResources enemyRunningBomb;
    public static float runningBombScale;
    /**
     * Built by loadLevelSelectView at scale 1, together with levelButtonAnimationResource, each
     * under its own null check.
     */
    public static SkeletonResources levelSelectViewResource = null;
    public static SkeletonResources levelButtonAnimationResource = null;
    /**
     * Built by loadCountdown at a fixed 1.0f scale. _deallocateStatic disposes it.
     */
    public static SkeletonResources countDownResource;

    /**
     * Skeleton-based trail built by loadTrailSkeleton at scale 1. It is separate from the
     * trailSprites frame array that loadTrail extracts.
     */
    public static SkeletonResources trail = null;

    //Skeleton Resources: For Explosion & VFX
    public static SkeletonResources VFXResource;
    /**
     * loadBoosters builds these four at fixed scales: 1 for air strike, booster and laser, and
     * 0.2f for the drone. LaserResourse reads the same VFX folder as VFXResource but is a separate
     * SkeletonResources.
     */
    public static SkeletonResources AirStrikeResourse = null;
    public static SkeletonResources BoosterResourse = null;
    public static SkeletonResources AdditiveVFXResource = null;
    public static SkeletonResources FireVFXResource = null;
    /**
     * Built by loadSmokeVFX. Like VFXResource, the scale chosen on the first build stays until the
     * field is nulled.
     */
    public static SkeletonResources SmokeVFXResources;
    public static SkeletonResources DroneResourse = null;
    public static SkeletonResources VictorySkel;
    public static SkeletonResources LevelClearSkel;

    /**
     * Replaced on every loadBoosters call. Values from Game.boosterValuesJSON override the CSV
     * entries that have the same key.
     *
     * A single shared instance reference, null until assigned.
     */
    public static ConfigrationAttributes BoosterConfigrationAttributes = null;
    public static SkeletonResources LaserResourse = null;
    public static SkeletonResources platform = null;
    public static SkeletonResources playerSkeletonMona;

    /**
     * All three player skeleton loaders write this one field. Whichever runs first while it is
     * null decides the land, air or water variant, and later calls keep it until
     * unloadPlayerSkeleton or _deallocateStatic clears it.
     */
    public static SkeletonResources playerSkeletonMax = null;
    /**
     * Read from the config key platformScale and used by loadPlatform.
     */
    public static float platformScale;
    /**
     * Built by loadSideMission at a fixed 1.0f scale.
     */
    public static SkeletonResources sideMissionResource;
    /**
     * Built by loadParachute at parachuteScale.
     */
    public static SkeletonResources parachute = null;
    public static float parachuteScale;

    //Skeleton Resources: For Player
    public static SkeletonResources playerBulletResource;
    /**
     * Enemy skeleton caches, each filled by its own load method at a scale field. Land, swim and
     * cyborg variants of one body type share a scale; for example, all four small guy variants use
     * smallGuyScale.
     */
    public static SkeletonResources enemyFlyingBot;
    public static SkeletonResources enemyFlyingBot2;
    public static SkeletonResources enemyMotherBot;
    public static SkeletonResources enemyElectrifiedJellyFish;
    public static SkeletonResources enemyLandBigGuy;
    public static SkeletonResources enemyLandBigGuyCyborg;
    public static SkeletonResources enemyLandSmallGuy;
    public static SkeletonResources enemyLandSmallGuyCyborg;
    public static SkeletonResources enemyLandFatGuy;
    public static SkeletonResources enemyLandFatGuyCyborg;
    public static SkeletonResources enemySwimBigGuy;
    public static SkeletonResources enemySwimBigGuyCyborg;
    public static SkeletonResources enemySwimSmallGuy;
    public static SkeletonResources enemySwimSmallGuyCyborg;
    public static SkeletonResources enemySwimFatGuy;
    public static SkeletonResources enemySwimFatGuyCyborg;
    /**
     * Built by loadEnemySmasher at smasherScale. The five smasher images are loaded by the same
     * method.
     */
    public static SkeletonResources enemySmasher;
    public static SkeletonResources enemySemiBossMotherTank;
    /**
     * Semi-boss skeletons, each loaded by its own method at its own scale field read from the
     * config.
     */
    public static SkeletonResources enemySemiBossMotherSpawner = null;
    public static SkeletonResources enemySemiBossAnt = null;
    public static SkeletonResources enemySemiBossBug = null;
    public static SkeletonResources enemySemiBossCrawler = null;
    public static SkeletonResources enemySemiBossAerialAI = null;
    public static SkeletonResources enemySemiBossDancingBot;
    public static SkeletonResources enemySemiBossNinjaRobo = null;
    public static SkeletonResources enemySemiBossJum = null;
    public static SkeletonResources enemySemiBossJumWave = null;
    /**
     * Vehicle and turret enemy skeletons. Each one's load method reads its scale, for example
     * truckScale or armyTruckScale.
     */
    public static SkeletonResources enemyTruck;
    public static SkeletonResources enemyArmyTruck;
    public static SkeletonResources enemyHelicopter;
    public static SkeletonResources enemyHumanTurret;
    public static SkeletonResources enemyPoliceJeep;
    public static SkeletonResources enemyWallTurret;
    /**
     * Submarine skeletons, each with its own submarine scale field.
     */
    public static SkeletonResources enemySubmarine1;
    public static SkeletonResources enemySubmarine2;
    public static SkeletonResources enemySubmarine3;
    /**
     * Tank skeletons 1 to 5, each built from its own t1 to t5 folder at tank1Scale to tank5Scale
     * respectively.
     */
    public static SkeletonResources enemySmallTank1;
    public static SkeletonResources enemySmallTank2;
    public static SkeletonResources enemySmallTank3;
    public static SkeletonResources enemySmallTank4;
    public static SkeletonResources enemySmallTank5;
    public static SkeletonResources enemyPlaneBombThrower;
    public static SkeletonResources enemyPlaneSmasher;
    /**
     * Both shield robot variants use roboWithShieldScale, which loadScales reads from the key
     * robotWithShieldScale.
     */
    public static SkeletonResources enemyRoboWithShieldShoot;
    public static SkeletonResources enemyRoboWithShieldSmack;
    public static SkeletonResources enemySmallBugBot;
    /**
     * Built by loadRaftPlatform at raftPlatformScale.
     */
    public static SkeletonResources raftPlatform = null;
    public static SkeletonResources dropPod = null;
    /**
     * Built by loadTutorialPanel at the private tutorialPanelScale.
     */
    public static SkeletonResources tutorialPanel;
    /**
     * Each tank scale is read from the config key with the same name, for example tank3Scale.
     */
    public static float tank1Scale;
    public static float tank2Scale;
    public static float tank3Scale;
    public static float tank4Scale;
    public static float tank5Scale;
    public static float truckScale;
    public static float armyTruckScale;
    public static float wallTurretScale;
    /**
     * Read from the config key bombSiteScale for loadBombSite. _initStatic does not reset it.
     */
    public static float bombSiteScale;
    public static float flyingBot1Scale;
    public static float flyingBot2Scale;
    /**
     * Read from the config key bombThrowerPlane, not from a key named after this field.
     */
    public static float planeBombThrowScale;
    /**
     * Read from the config key smasherPlane.
     */
    public static float planeSmasherScale;
    public static float sensorBombScale;
    public static float policeJeepScale;
    public static float humanTurretScale;
    public static float ninjaRoboScale;
    public static float smallGuyScale;
    public static float fatGuyScale;
    public static float bigGuyScale;
    public static float waterMineScale;
    public static float jellyFishScale;
    public static float roboWithShieldScale;
    public static float raftPlatformScale;
    public static float smasherScale;
    public static float dropPodScale;
    public static float submarine1Scale;
    public static float submarine2Scale;
    public static float submarine3Scale;
    /**
     * Read from the config key motherSpawnerBossScale.
     */
    public static float motherSpawnerBossScale;
    /**
     * Read from the config key motherbotScale, which has a lowercase b.
     */
    public static float motherBotScale;
    /**
     * Read from the config key mothertankBossScale.
     */
    public static float motherTankScale;
    public static float antBossScale;
    public static float bugBossScale;
    /**
     * Scale for the base zodiac boss skeleton. Aries, Gemini, Scorpio and Sagittarius each have
     * their own scale field.
     */
    public static float zodiacBossScale;
    public static float geminiBossScale;
    public static float ariesBossScale;
    public static float giantRoboBossScale;
    /**
     * Shared by every GUI power-up loader. It is read from the config key powerUpGUIScale and not
     * reset by _initStatic.
     */
    public static float powerUpGUIScale;
    /**
     * Private. It is reached through loadPowerUpFreeze, which returns the cached instance.
     */
    private static SkeletonResources powerUpGUIFreeze = null;
    /**
     * Set from the config key tutorialPanelScale and reset to 0.0f by _initStatic.
     */
    private static float tutorialPanelScale;
    public static float scorpioBossScale;
    public static float sagittariusBossScale;
    public static float formationBlastScale;
    public static float formationAttackScale;
    /**
     * Used instead of vfxScale when loadVFX or loadSmokeVFX is called with isGUIScale true.
     *
     * Used in place of vfxScale when loadAdditiveVFX is called with isGUI true.
     */
    private static float vfxScaleGUI;
    /**
     * Read from the config key bulletsGUIScale, which differs from this field's name, and used
     * when loadBullets is called with true.
     */
    private static float bulletsScaleGUI;
    /**
     * Private GUI power-up skeletons. Each is built at powerUpGUIScale by its own load method,
     * which returns the cached instance, and _deallocateStatic disposes each one.
     */
    private static SkeletonResources machineGunGUIPowerUp = null;
    private static SkeletonResources smgGunGUIPowerUp = null;
    private static SkeletonResources twoUpGUIPowerUp = null;
    private static SkeletonResources healthGUIPowerUp = null;
    private static SkeletonResources lifeUpGUIPowerUp = null;
    private static SkeletonResources fireGunGUIPowerUp = null;
    private static SkeletonResources laserGunGUIPowerUp = null;
    private static SkeletonResources thunderGunGUIPowerUp = null;
    private static SkeletonResources rocketLauncherGUIPowerUp = null;
    private static SkeletonResources hammerGunGUIPowerUp = null;
    private static SkeletonResources weaponXGUIPowerUp = null;
    private static SkeletonResources shotGunGUIPowerUp = null;
    private static SkeletonResources wideGunGUIPowerUp = null;
    private static SkeletonResources omegaCannonGUIPowerUp = null;
    private static SkeletonResources nuclearBlasterGUIPowerUp = null;
    //quickShop
    public static SkeletonResources quickShopResources = null;
    /**
     * Built by loadSkinSelectAnimation at scale 1.
     */
    public static SkeletonResources skinSelectPlayerViewResource = null;
    public static SkeletonResources skinSelectViewResource = null;
    // wall Machine
    public static SkeletonResources wallMachineBoss = null;
    public static SkeletonResources wallMachineBossSpawner = null;
    public static SkeletonResources wallMachineBossWeakSpot = null;
    /**
     * Built by loadCollapsingPlatform at collapsingPlatformScale.
     */
    public static SkeletonResources collapsingPlatform = null;
    public static float collapsingPlatformScale;
    public static float wallMachineBossScale;
    public static float wallmachineBossSpawnerScale;
    public static float wallmachineBossWeakSpotScale;
    public static float shotGunBulletScale;
    /**
     * Maps a laser PNG's file name without extension to a one-state FrameAnimation.
     * loadLaserAssets builds it once, and _deallocateStatic deallocates each entry, then clears
     * and drops the map.
     */
    public static DictionaryKeyValue<String, FrameAnimation> laserAnimations;
    public static SpriteFrame[] thunderBullet;
    public static SpriteFrame[] laserBullet;
    public static SpriteFrame[] laserBullet_critical;
    public static SpriteFrame[] thunderBullet_critical;
    public static SpriteFrame[] explosionArmSprites;
    public static Bitmap laserBeamTurningOn;
    public static SpriteFrame[] laserBulletTurningOff;
    public static SpriteFrame[] thunderBulletTurningOff;
    public static SpriteFrame[] laserBulletTurningOff_critical;
    public static SpriteFrame[] thunderBulletTurningOff_critical;
    public static SpriteFrame[] laserBulletBeam;
    /**
     * Maps an anticipation PNG's file name, extension included, to its Bitmap. Keys are only the
     * last path segment, so two files with the same name in different subfolders map to the same
     * key.
     */
    public static DictionaryKeyValue<String, Bitmap> laserAnticipations;
    /**
     * Built by loadCrawlerBots from the crawler boss spawns folder at crawlerBotScale, not at the
     * crawler boss's own crawlerScale.
     */
    public static SkeletonResources crawlerBots = null;
    public static SkeletonResources enemyWaterMines;
    public static SkeletonResources enemyBossWallCrawler = null;
    public static SkeletonResources enemyBossKomodo = null;
    public static SkeletonResources zodiacBoss = null;
    public static SkeletonResources zodiacBossAries = null;
    public static SkeletonResources zodiacBossGemini = null;
    public static SkeletonResources zodiacBossScorpio = null;
    public static SkeletonResources zodiacBossSagittarius = null;
    public static SkeletonResources enemyBossGiantRobo = null;
    /**
     * Built by loadTutorialScene at the private tutorialSceneScale.
     */
    public static SkeletonResources tutorialScene;
    /**
     * Set from the config key tutorialSceneScale and reset to 0.0f by _initStatic.
     */
    private static float tutorialSceneScale;
    /**
     * Read from the config key crawlerScale and used for the crawler semi-boss skeleton.
     */
    public static float crawlerScale;
    public static float crawlerBotScale;
    public static float wallCrawlerBossScale;
    public static float airStrikePlaneScale;
    public static float komodoBossScale;
    public static float dancingBotScale;
    public static float smallBugBotScale;

    /**
     * Read from the config key jumBossScale. The jum boss wave skeleton uses jumBossWaveScale
     * instead.
     */
    public static float jumBossScale;
    /**
     * Despite the name, this is a plain float among the scale fields and starts at 0.0f like them.
     *
     * Reset to 0.0f together with the scale fields.
     */
    public static float aerialAI;
    public static float jumBossWaveScale;

    private static SkeletonResources chaserGunGUIPowerUp = null;
    /**
     * Falling confetti frame arrays. loadFallingConfetti extracts each only while it is null,
     * after loading the confetti package.
     */
    public static SpriteFrame[] confettiCircleRed;
    public static SpriteFrame[] confettiGroup1;
    /**
     * Extracted by loadTrail. _deallocateStatic releases it through Disposal.dispose rather than
     * SpriteFrame.dispose.
     */
    public static SpriteFrame[] trailSprites;
    public static SkeletonResources airStrikePlane;
    /**
     * Built by loadShotGunBulletResources at shotGunBulletScale.
     */
    public static SkeletonResources shotGunBulletRes = null;
    /**
     * Bursting confetti sets 1 to 3. loadConfetti extracts all three inside one block guarded by
     * burstingConfetti1 alone.
     */
    public static SpriteFrame[] burstingConfetti2;
    public static SpriteFrame[] confettiSquareRed;
    public static SpriteFrame[] confettiSquareOrange;

    public static SpriteFrame[] confettiCircleOrange;
    public static SpriteFrame[] burstingConfetti1;
    public static SpriteFrame[] confettiSparkle;
    public static SpriteFrame[] confettiSquarePink;
    public static SpriteFrame[] burstingConfetti3;
    public static SpriteFrame[] confettiSquareBlue;
    public static SpriteFrame[] confettiCircleYellow;
    public static SpriteFrame[] confettiSquareGreen;
    /**
     * Built by loadFormationBlasts at formationBlastScale.
     */
    public static SkeletonResources formationBlastsRes = null;
    public static SkeletonResources enemySensorBomb;
    /**
     * Built by loadBombSite at bombSiteScale.
     */
    public static SkeletonResources bombSiteResources = null;


    /**
     * Private drone GUI power-up skeletons, each returned by its own load method and disposed by
     * _deallocateStatic.
     */
    private static SkeletonResources MGDroneGUIPowerUp = null;
    private static SkeletonResources chaserDroneGUIPowerUp = null;
    private static SkeletonResources heavyDroneGUIPowerUp = null;

    /**
     * Unlike every other field in this class, this one is per instance rather than static.
     */
    boolean blockDeallocation = false;

    /**
     * Releases cached resources in one pass. It clears Parachute.bitmap and hands the joystick and
     * d-pad groups to their unload methods. Then, for each remaining field, it disposes the object
     * when non-null and sets the field to null, using Bitmap.dispose, SkeletonResources.dispose,
     * SpriteFrame.dispose or Disposal.dispose depending on the type. Scale fields are not touched,
     * so a later reload builds at the last loaded scales. A second call finds the cleared fields
     * null and disposes nothing again.
     */
    public static void _deallocateStatic() {
        // Only this reference is cleared; no dispose call is made on the object.
        Parachute.bitmap = null;
        // The joystick unload disposes its group only when backgroundCircle is set, and it nulls
        // every joystick field in either case.
        unloadVirtualJoyStickAssests();
        unloadDpadBitmaps();
        // The three booster backgrounds are created together in loadBoosters under the
        // airStrikeBooster guard, and each one is disposed and nulled here on its own.
        if(orangeBg!=null){
            orangeBg.dispose();
            orangeBg=null;
        }

        if(greenBg!=null){
            greenBg.dispose();
            greenBg=null;
        }
        if(greyBg!=null){
            greyBg.dispose();
            greyBg=null;
        }
        // Each booster skeleton is disposed when present, and its field is nulled in every case.
        if(AirStrikeResourse!=null) AirStrikeResourse.dispose();
        AirStrikeResourse=null;
        if(BoosterResourse!=null) BoosterResourse.dispose();
        BoosterResourse=null;
        if(LaserResourse!=null) LaserResourse.dispose();
        LaserResourse=null;
        if(DroneResourse!=null) DroneResourse.dispose();
        DroneResourse=null;
        // Level select and skin select skeletons from loadLevelSelectView and
        // loadSkinSelectAnimation. Once these are null, those loaders build them again.
        if(levelSelectViewResource!=null) levelSelectViewResource.dispose();
        levelSelectViewResource=null;
        if(levelButtonAnimationResource!=null) levelButtonAnimationResource.dispose();
        levelButtonAnimationResource=null;
        if(skinSelectViewResource!=null) skinSelectViewResource.dispose();
        skinSelectViewResource=null;
        if(skinSelectPlayerViewResource!=null) skinSelectPlayerViewResource.dispose();
        skinSelectPlayerViewResource=null;
        // airStrikeBooster also guards the booster bitmap batch in loadBoosters. Once it is null,
        // the next loadBoosters call recreates all eleven bitmaps of that batch.
        if(airStrikeBooster!=null){
            airStrikeBooster.dispose();
            airStrikeBooster=null;
        }
        if (shieldBooster != null){
            shieldBooster.dispose();
            shieldBooster = null;
        }
        if(laserBooster != null){
            laserBooster.dispose();
            laserBooster = null;
        }
        if(droneBooster != null){
            droneBooster.dispose();
            droneBooster = null;
        }
        if(highlightBitmap != null){
            highlightBitmap.dispose();
            highlightBitmap = null;
        }
        if(healthBooster != null){
            healthBooster.dispose();
            healthBooster = null;
        }
        if(spawnerBooster != null){
            spawnerBooster .dispose();
            spawnerBooster  = null;
        }
        // Frame arrays are released through SpriteFrame.dispose, which takes the whole array, and
        // each field is then nulled so loadFallingConfetti extracts it again.
        if(confettiCircleOrange!=null) SpriteFrame.dispose(confettiCircleOrange);
        confettiCircleOrange=null;

        if(confettiCircleRed!=null) SpriteFrame.dispose(confettiCircleRed);
        confettiCircleRed=null;


        if(confettiCircleYellow!=null) SpriteFrame.dispose(confettiCircleYellow);
        confettiCircleYellow=null;

        if(confettiSquareBlue!=null)SpriteFrame.dispose(confettiSquareBlue);
        confettiSquareBlue=null;


        if(confettiSquareGreen!=null) SpriteFrame.dispose(confettiSquareGreen);
        confettiSquareGreen=null;

        if(confettiSquarePink!=null)SpriteFrame.dispose(confettiSquarePink);
        confettiSquarePink=null;

        if(confettiSquareOrange!=null) SpriteFrame.dispose(confettiSquareOrange);
        confettiSquareOrange=null;


        if(confettiSquareRed!=null) SpriteFrame.dispose(confettiSquareRed);
        confettiSquareRed=null;


        if(confettiGroup1!=null) SpriteFrame.dispose(confettiGroup1);
        confettiGroup1=null;

        if(confettiSparkle!=null) SpriteFrame.dispose(confettiSparkle);
        confettiSparkle=null;

        if(magnetBooster != null){
            magnetBooster.dispose();
            magnetBooster  = null;
        }

        // Laser and thunder frame arrays are released the same way. laserBullet is set again by
        // the next loadBullets call.
        if(laserBullet!=null) SpriteFrame.dispose(laserBullet);
        laserBullet=null;
        if(trail!=null) trail.dispose();
        trail=null;
        if(laserBulletBeam!=null) SpriteFrame.dispose(laserBulletBeam);
        laserBulletBeam=null;
        if(burstingConfetti1!=null) SpriteFrame.dispose(burstingConfetti1);
        burstingConfetti1=null;
        if(burstingConfetti2!=null) SpriteFrame.dispose(burstingConfetti2);
        burstingConfetti2=null;
        if(burstingConfetti3!=null) SpriteFrame.dispose(burstingConfetti3);
        burstingConfetti3=null;
        if(laserBulletTurningOff!=null) SpriteFrame.dispose(laserBulletTurningOff);
        laserBulletTurningOff=null;
        if(thunderBullet!=null) SpriteFrame.dispose(thunderBullet);
        thunderBullet=null;
        if(thunderBulletTurningOff!=null) SpriteFrame.dispose(thunderBulletTurningOff);
        thunderBulletTurningOff=null;

        // These two arrays come from loadTrail and go through Disposal.dispose instead of
        // SpriteFrame.dispose.
        if(trailSprites !=null) Disposal.dispose(trailSprites);
        trailSprites = null;

        if(explosionArmSprites !=null) Disposal.dispose(explosionArmSprites);
        explosionArmSprites = null;


        if(laserBullet_critical!=null) SpriteFrame.dispose(laserBullet_critical);
        laserBullet_critical=null;
        if(laserBulletTurningOff_critical!=null) SpriteFrame.dispose(laserBulletTurningOff_critical);
        laserBulletTurningOff_critical=null;
        if(thunderBullet_critical!=null) SpriteFrame.dispose(thunderBullet_critical);
        thunderBullet_critical=null;
        if(thunderBulletTurningOff_critical!=null) SpriteFrame.dispose(thunderBulletTurningOff_critical);
        thunderBulletTurningOff_critical=null;

        // Disposed and nulled, so the next player loader reads the skin from
        // PlayerProfile.getCurrentSkin() again.
        if(playerSkeletonMax!=null){
            playerSkeletonMax.dispose();
        }
        playerSkeletonMax = null;

        if(playerSkeletonMona!=null){
            playerSkeletonMona.dispose();
        }
        playerSkeletonMona = null;

        // Each enemy skeleton follows the same pattern: dispose when present, then null
        // unconditionally. Its load method then rebuilds it at the current scale field.
        if(enemyLandSmallGuy!=null){
            enemyLandSmallGuy.dispose();
        }
        enemyLandSmallGuy = null;

        if(enemyLandBigGuy!=null){
            enemyLandBigGuy.dispose();
        }
        enemyLandBigGuy = null;

        if(enemyLandFatGuy!=null){
            enemyLandFatGuy.dispose();
        }
        enemyLandFatGuy = null;

        if(enemyLandFatGuyCyborg!=null){
            enemyLandFatGuyCyborg.dispose();
        }
        enemyLandFatGuyCyborg = null;

        if(shakeHurtSkeletonResource!=null){
            shakeHurtSkeletonResource.dispose();
        }
        shakeHurtSkeletonResource = null;

        if(waveCompleteAnim!=null){
            waveCompleteAnim.dispose();
        }
        waveCompleteAnim = null;

        if(enemyLandSmallGuyCyborg!=null){
            enemyLandSmallGuyCyborg.dispose();
        }
        enemyLandSmallGuyCyborg = null;

        if(enemyLandBigGuyCyborg!=null){
            enemyLandBigGuyCyborg.dispose();
        }
        enemyLandBigGuyCyborg = null;

        if(enemySwimBigGuy!=null){
            enemySwimBigGuy.dispose();
        }
        enemySwimBigGuy = null;


        if(enemySwimBigGuyCyborg!=null){
            enemySwimBigGuyCyborg.dispose();
        }
        enemySwimBigGuyCyborg = null;

        if(enemySwimFatGuy!=null){
            enemySwimFatGuy.dispose();
        }
        enemySwimFatGuy = null;

        if(enemySwimFatGuyCyborg!=null){
            enemySwimFatGuyCyborg.dispose();
        }
        enemySwimFatGuyCyborg = null;

        if(enemySwimSmallGuy!=null){
            enemySwimSmallGuy.dispose();
        }
        enemySwimSmallGuy = null;

        if(enemySwimSmallGuyCyborg!=null){
            enemySwimSmallGuyCyborg.dispose();
        }
        enemySwimSmallGuyCyborg = null;

        if(enemySmallTank1!=null){
            enemySmallTank1.dispose();
        }
        enemySmallTank1 = null;

        if(enemySmallTank2!=null){
            enemySmallTank2.dispose();
        }
        enemySmallTank2 = null;

        if(enemySmallTank3!=null){
            enemySmallTank3.dispose();
        }
        enemySmallTank3 = null;

        if(enemySmallTank4!=null){
            enemySmallTank4.dispose();
        }
        enemySmallTank4 = null;

        if(enemySmallTank5!=null){
            enemySmallTank5.dispose();
        }
        enemySmallTank5 = null;

        if(enemyPoliceJeep!=null){
            enemyPoliceJeep.dispose();
        }
        enemyPoliceJeep = null;

        if(enemyHumanTurret!=null){
            enemyHumanTurret.dispose();
        }
        enemyHumanTurret = null;

        if(enemyTruck!=null){
            enemyTruck.dispose();
        }
        enemyTruck = null;

        if(enemyHelicopter!=null){
            enemyHelicopter.dispose();
        }
        enemyHelicopter = null;

        if(enemyPlaneBombThrower!=null){
            enemyPlaneBombThrower.dispose();
        }
        enemyPlaneBombThrower = null;

        if(enemyPlaneSmasher!=null){
            enemyPlaneSmasher.dispose();
        }
        enemyPlaneSmasher = null;

        if(enemyWallTurret!=null){
            enemyWallTurret.dispose();
        }
        enemyWallTurret = null;

        if(enemyFlyingBot!=null){
            enemyFlyingBot.dispose();
        }
        enemyFlyingBot = null;

        if(enemyFlyingBot2!=null){
            enemyFlyingBot2.dispose();
        }
        enemyFlyingBot2 = null;

        if(enemySubmarine1!=null){
            enemySubmarine1.dispose();
        }
        enemySubmarine1 = null;

        if(enemySubmarine2!=null){
            enemySubmarine2.dispose();
        }
        enemySubmarine2 = null;

        if(enemySubmarine3!=null){
            enemySubmarine3.dispose();
        }
        enemySubmarine3 = null;

        if(enemySmallBugBot!=null){
            enemySmallBugBot.dispose();
        }
        enemySmallBugBot = null;

        if(enemyElectrifiedJellyFish!=null){
            enemyElectrifiedJellyFish.dispose();
        }
        enemyElectrifiedJellyFish = null;

        if(enemyWaterMines!=null){
            enemyWaterMines.dispose();
        }
        enemyWaterMines = null;

        if(enemySensorBomb!=null){
            enemySensorBomb.dispose();
        }
        enemySensorBomb = null;

        // Machine gun, bullet and watch skeletons. loadWatch rebuilds watchResource at watchScale,
        // which this method leaves unchanged.
        if(machineGun!=null){
            machineGun.dispose();
        }
        machineGun = null;

        if(enemyBulletResource!=null){
            enemyBulletResource.dispose();
        }
        enemyBulletResource = null;

        if(watchResource!=null){
            watchResource.dispose();
        }
        watchResource = null;

        if(playerBulletResource!=null){
            playerBulletResource.dispose();
        }
        playerBulletResource = null;

        // The VFX skeletons are cleared here, so the next loadVFX, loadSmokeVFX, loadAdditiveVFX
        // or loadFireVFX call can choose a new scale.
        if(FireVFXResource!=null){
            FireVFXResource.dispose();
        }
        FireVFXResource = null;

        if(AdditiveVFXResource!=null){
            AdditiveVFXResource.dispose();
        }
        AdditiveVFXResource = null;

        if(VFXResource!=null){
            VFXResource.dispose();
        }
        VFXResource = null;

        if(SmokeVFXResources!=null){
            SmokeVFXResources.dispose();
        }
        SmokeVFXResources = null;

        if(sideMissionResource!=null){
            sideMissionResource.dispose();
        }
        sideMissionResource = null;

        if(warningSkeletonResources!=null){
            warningSkeletonResources.dispose();
        }
        warningSkeletonResources = null;

        if(redScreenSkeletonResources!=null){
            redScreenSkeletonResources.dispose();
        }
        redScreenSkeletonResources = null;

        if(powerUps!=null){
            powerUps.dispose();
        }
        powerUps = null;

        if(enemySemiBossBug!=null){
            enemySemiBossBug.dispose();
        }
        enemySemiBossBug = null;

        if(enemySemiBossMotherSpawner!=null){
            enemySemiBossMotherSpawner.dispose();
        }
        enemySemiBossMotherSpawner = null;

        if(enemySemiBossJum!=null){
            enemySemiBossJum.dispose();
        }
        enemySemiBossJum = null;

        if(enemySemiBossJumWave!=null){
            enemySemiBossJumWave.dispose();
        }
        enemySemiBossJumWave = null;

        if(enemySemiBossNinjaRobo!=null){
            enemySemiBossNinjaRobo.dispose();
        }
        enemySemiBossNinjaRobo = null;

        if(formationBlastsRes!=null){
            formationBlastsRes.dispose();
        }
        formationBlastsRes = null;

        if(enemySemiBossAerialAI!=null){
            enemySemiBossAerialAI.dispose();
        }
        enemySemiBossAerialAI = null;

        if(enemyRoboWithShieldShoot!=null){
            enemyRoboWithShieldShoot.dispose();
        }
        enemyRoboWithShieldShoot = null;

        if(enemyRoboWithShieldSmack!=null){
            enemyRoboWithShieldSmack.dispose();
        }
        enemyRoboWithShieldSmack = null;

        if(enemySemiBossMotherTank!=null){
            enemySemiBossMotherTank.dispose();
        }
        enemySemiBossMotherTank = null;

        if(enemySemiBossDancingBot!=null){
            enemySemiBossDancingBot.dispose();
        }
        enemySemiBossDancingBot = null;

        if(enemyMotherBot!=null){
            enemyMotherBot.dispose();
        }
        enemyMotherBot = null;

        if(enemyRunningBomb!=null){
            enemyRunningBomb.dispose();
        }
        enemyRunningBomb = null;

        if(enemySemiBossAnt!=null){
            enemySemiBossAnt.dispose();
        }
        enemySemiBossAnt = null;

        if(enemySmasher!=null){
            enemySmasher.dispose();
        }
        enemySmasher = null;

        if(switchResource!=null){
            switchResource.dispose();
        }
        switchResource = null;

        // Smasher images are disposed separately from the smasher skeleton. loadEnemySmasher
        // checks each image on its own.
        if(smasherAImage!=null){
            smasherAImage.dispose();
        }
        smasherAImage = null;

        if(smasherBImage!=null){
            smasherBImage.dispose();
        }
        smasherBImage = null;

        if(smasherCImage!=null){
            smasherCImage.dispose();
        }
        smasherCImage = null;

        if(smasherDImage!=null){
            smasherDImage.dispose();
        }
        smasherDImage = null;

        if(smasherEImage!=null){
            smasherEImage.dispose();
        }
        smasherEImage = null;

        // Drone skeletons. Both MG drone resources are cleared, matching loadMGDrones, which
        // creates both when the first is null.
        if(playerHeavyDroneSkeletonResource!=null){
            playerHeavyDroneSkeletonResource.dispose();
        }
        playerHeavyDroneSkeletonResource = null;

        if(playerChaserDroneSkeletonResource!=null){
            playerChaserDroneSkeletonResource.dispose();
        }
        playerChaserDroneSkeletonResource = null;

        if(playerMGDroneSkeletonResource!=null){
            playerMGDroneSkeletonResource.dispose();
        }
        playerMGDroneSkeletonResource = null;

        if(playerMGDroneSkeletonResource2!=null){
            playerMGDroneSkeletonResource2.dispose();
        }
        playerMGDroneSkeletonResource2 = null;

        if(crawlerBots!=null){
            crawlerBots.dispose();
        }
        crawlerBots = null;

        if(enemySemiBossCrawler!=null){
            enemySemiBossCrawler.dispose();
        }
        enemySemiBossCrawler = null;

        if(enemyBossWallCrawler!=null){
            enemyBossWallCrawler.dispose();
        }
        enemyBossWallCrawler = null;

        // Boss skeletons. Each one's loader rebuilds it at its config scale on the next call.
        if(enemyBossGiantRobo!=null){
            enemyBossGiantRobo.dispose();
        }
        enemyBossGiantRobo = null;

        if(zodiacBossAries!=null){
            zodiacBossAries.dispose();
        }
        zodiacBossAries = null;

        if(zodiacBossScorpio!=null){
            zodiacBossScorpio.dispose();
        }
        zodiacBossScorpio = null;

        if(zodiacBossSagittarius!=null){
            zodiacBossSagittarius.dispose();
        }
        zodiacBossSagittarius = null;

        if(zodiacBossGemini!=null){
            zodiacBossGemini.dispose();
        }
        zodiacBossGemini = null;

        if(zodiacBoss!=null){
            zodiacBoss.dispose();
        }
        zodiacBoss = null;

        if(wallMachineBoss!=null){
            wallMachineBoss.dispose();
        }
        wallMachineBoss = null;

        if(wallMachineBossSpawner!=null){
            wallMachineBossSpawner.dispose();
        }
        wallMachineBossSpawner = null;

        if(wallMachineBossWeakSpot!=null){
            wallMachineBossWeakSpot.dispose();
        }
        wallMachineBossWeakSpot = null;

        if(enemyBossKomodo!=null){
            enemyBossKomodo.dispose();
        }
        enemyBossKomodo = null;

        // Platform and drop pod skeletons, rebuilt by their loaders at raftPlatformScale,
        // platformScale, collapsingPlatformScale and dropPodScale.
        if(dropPod!=null){
            dropPod.dispose();
        }
        dropPod = null;

        if(raftPlatform!=null){
            raftPlatform.dispose();
        }
        raftPlatform = null;

        if(platform!=null){
            platform.dispose();
        }
        platform = null;

        if(collapsingPlatform!=null){
            collapsingPlatform.dispose();
        }
        collapsingPlatform = null;

        if(laserNodeResources!=null){
            laserNodeResources.dispose();
        }
        laserNodeResources = null;

        if(bombSiteResources!=null){
            bombSiteResources.dispose();
        }
        bombSiteResources = null;

        if(quickShopResources!=null){
            quickShopResources.dispose();
        }
        quickShopResources = null;

        if(parachute!=null){
            parachute.dispose();
        }
        parachute = null;

        if(airStrikePlane!=null){
            airStrikePlane.dispose();
        }
        airStrikePlane = null;

        if(explosiveObject!=null){
            explosiveObject.dispose();
        }
        explosiveObject = null;

        if(tutorialPanel!=null){
            tutorialPanel.dispose();
        }
        tutorialPanel = null;

        if(tutorialScene!=null){
            tutorialScene.dispose();
        }
        tutorialScene = null;

        // Dropped rather than cleared. Both loadScales and _initStatic assign a fresh dictionary,
        // and one of them must run before config is read again.
        config = null;

        if(enemyArmyTruck!=null){
            enemyArmyTruck.dispose();
        }
        enemyArmyTruck = null;

        if(directionResources!=null){
            directionResources.dispose();
        }
        directionResources = null;

        // GUI bitmaps with no null check in their loaders beyond the field itself. After this they
        // are rebuilt on the next matching load call.
        if(lockBitmap!=null){
            lockBitmap.dispose();
        }
        lockBitmap = null;

        if(facebookButton!=null){
            facebookButton.dispose();
        }
        facebookButton = null;

        if(facebookButtonPressed!=null){
            facebookButtonPressed.dispose();
        }
        facebookButtonPressed = null;

        if(continueButton!=null){
            continueButton.dispose();
        }
        continueButton = null;

        if(continueButtonPressed!=null){
            continueButtonPressed.dispose();
        }
        continueButtonPressed = null;

        if(smallPanel!=null){
            smallPanel.dispose();
        }
        smallPanel = null;

        if(bubble!=null){
            bubble.dispose();
        }
        bubble = null;

        if(backgroundGameOverScreen!=null){
            backgroundGameOverScreen.dispose();
        }
        backgroundGameOverScreen = null;

        if(gameOverScreenBackPanel!=null){
            gameOverScreenBackPanel.dispose();
        }
        gameOverScreenBackPanel = null;

        if(gameOver!=null){
            gameOver.dispose();
        }
        gameOver = null;

        if(missionSpotIndicator!=null){
            missionSpotIndicator.dispose();
        }
        missionSpotIndicator = null;

        if(transparentScreen!=null){
            transparentScreen.dispose();
        }
        transparentScreen = null;

        // Once the font is disposed and nulled, loadHUDFont builds a new one because it checks for
        // null.
        if(hudFont!=null){
            hudFont.dispose();
        }
        hudFont = null;

        if(shakeHurtSkeletonResource!=null){
            shakeHurtSkeletonResource.dispose();
        }
        shakeHurtSkeletonResource = null;

        // Private GUI power-up skeletons are released here, so the next call of the matching load
        // method returns a new instance. Callers should not keep the old one past this point.
        if(chaserGunGUIPowerUp!=null){
            chaserGunGUIPowerUp.dispose();
        }
        chaserGunGUIPowerUp = null;

        if(MGDroneGUIPowerUp!=null){
            MGDroneGUIPowerUp.dispose();
        }
        MGDroneGUIPowerUp = null;

        if(heavyDroneGUIPowerUp!=null){
            heavyDroneGUIPowerUp.dispose();
        }
        heavyDroneGUIPowerUp = null;

        if(chaserDroneGUIPowerUp!=null){
            chaserDroneGUIPowerUp.dispose();
        }
        chaserDroneGUIPowerUp = null;

        if(countDownResource!=null){
            countDownResource.dispose();
        }
        countDownResource = null;

        if(nuclearBlasterGUIPowerUp!=null){
            nuclearBlasterGUIPowerUp.dispose();
        }
        nuclearBlasterGUIPowerUp = null;

        if(weaponXGUIPowerUp!=null){
            weaponXGUIPowerUp.dispose();
        }
        weaponXGUIPowerUp = null;

        if(omegaCannonGUIPowerUp!=null){
            omegaCannonGUIPowerUp.dispose();
        }
        omegaCannonGUIPowerUp = null;

        if(hammerGunGUIPowerUp!=null){
            hammerGunGUIPowerUp.dispose();
        }
        hammerGunGUIPowerUp = null;

        if(fireGunGUIPowerUp!=null){
            fireGunGUIPowerUp.dispose();
        }
        fireGunGUIPowerUp = null;

        if(laserGunGUIPowerUp!=null){
            laserGunGUIPowerUp.dispose();
        }
        laserGunGUIPowerUp = null;

        if(lifeUpGUIPowerUp!=null){
            lifeUpGUIPowerUp.dispose();
        }
        lifeUpGUIPowerUp = null;

        if(healthGUIPowerUp!=null){
            healthGUIPowerUp.dispose();
        }
        healthGUIPowerUp = null;

        if(twoUpGUIPowerUp!=null){
            twoUpGUIPowerUp.dispose();
        }
        twoUpGUIPowerUp = null;

        if(machineGunGUIPowerUp!=null){
            machineGunGUIPowerUp.dispose();
        }
        machineGunGUIPowerUp = null;

        if(rocketLauncherGUIPowerUp!=null){
            rocketLauncherGUIPowerUp.dispose();
        }
        rocketLauncherGUIPowerUp = null;

        if(shotGunGUIPowerUp!=null){
            shotGunGUIPowerUp.dispose();
        }
        shotGunGUIPowerUp = null;

        if(wideGunGUIPowerUp!=null){
            wideGunGUIPowerUp.dispose();
        }
        wideGunGUIPowerUp = null;

        if(thunderGunGUIPowerUp!=null){
            thunderGunGUIPowerUp.dispose();
        }
        thunderGunGUIPowerUp = null;

        if(smgGunGUIPowerUp!=null){
            smgGunGUIPowerUp.dispose();
        }
        smgGunGUIPowerUp = null;

        if(powerUpGUIFreeze!=null){
            powerUpGUIFreeze.dispose();
        }
        powerUpGUIFreeze = null;

        if(shotGunBulletRes!=null){
            shotGunBulletRes.dispose();
        }
        shotGunBulletRes = null;

        // The currency and time bitmaps set by loadWeaponSelect are disposed here, whereas
        // unloadWeaponSelect only nulls them.
        if(usdCurrencyBitmap!=null){
            usdCurrencyBitmap.dispose();
        }
        usdCurrencyBitmap = null;


        if(rcCurrencyBitmap!=null){
            rcCurrencyBitmap.dispose();
        }
        rcCurrencyBitmap = null;

        if(pcCurrencyBitmap!=null){
            pcCurrencyBitmap.dispose();
        }
        pcCurrencyBitmap = null;

        if(timeBitmap!=null){
            timeBitmap.dispose();
        }
        timeBitmap = null;

        if(skipButton!=null){
            skipButton.dispose();
        }
        skipButton = null;

        if(skipButtonPressed!=null){
            skipButtonPressed.dispose();
        }
        skipButtonPressed = null;

        if(backButton!=null){
            backButton.dispose();
        }
        backButton = null;

        if(resetButton!=null){
            resetButton.dispose();
        }
        resetButton = null;

        if(currentControllerBitmap!=null){
            currentControllerBitmap.dispose();
        }
        currentControllerBitmap = null;

        // Pause skeleton, rebuilt at 1f by loadPauseScreenSkeleton.
        if(pauseSkeleton!=null){
            pauseSkeleton.dispose();
        }
        pauseSkeleton = null;

        if(submit!=null){
            submit.dispose();
        }
        submit = null;

        if(submitPressed!=null){
            submitPressed.dispose();
        }
        submitPressed = null;

        if(dialogueBase!=null){
            dialogueBase.dispose();
        }
        dialogueBase = null;

        if(filledStar!=null){
            filledStar.dispose();
        }
        filledStar = null;

        if(emptyStar!=null){
            emptyStar.dispose();
        }
        emptyStar = null;

        if(max_5!=null){
            max_5.dispose();
        }
        max_5 = null;

        if(max_3_4!=null){
            max_3_4.dispose();
        }
        max_3_4 = null;

        if(max_1_2!=null){
            max_1_2.dispose();
        }
        max_1_2 = null;

        if(max_0!=null){
            max_0.dispose();
        }
        max_0 = null;

        if(laserBeamTurningOn!=null){
            laserBeamTurningOn.dispose();
        }
        laserBeamTurningOn = null;

        if(redTick!=null){
            redTick.dispose();
        }
        redTick = null;

        // Disposed here, so the next air or water player load rebuilds it at 0.1f.
        if(chargedGun!=null){
            chargedGun.dispose();
        }
        chargedGun = null;

        if(restartButtonOff!=null){
            restartButtonOff.dispose();
        }
        restartButtonOff = null;

        if(quitButtonOn!=null){
            quitButtonOn.dispose();
        }
        quitButtonOn = null;

        if(restartButtonOn!=null){
            restartButtonOn.dispose();
        }
        restartButtonOn = null;

        if(quitButtonOff!=null){
            quitButtonOff.dispose();
        }
        quitButtonOff = null;

        if(crossImage!=null){
            crossImage.dispose();
        }
        crossImage = null;

        if(bulletImg!=null){
            bulletImg.dispose();
        }
        bulletImg = null;

        if(noAdBItmap!=null){
            noAdBItmap.dispose();
        }
        noAdBItmap = null;

        // Reward panels are disposed pair by pair, doubled letter first.
        if(goldRewardPanelSS!=null){
            goldRewardPanelSS.dispose();
        }
        goldRewardPanelSS = null;

        if(goldRewardPanelS!=null){
            goldRewardPanelS.dispose();
        }
        goldRewardPanelS = null;

        if(goldRewardPanelAA!=null){
            goldRewardPanelAA.dispose();
        }
        goldRewardPanelAA = null;

        if(goldRewardPanelA!=null){
            goldRewardPanelA.dispose();
        }
        goldRewardPanelA = null;

        if(goldRewardPanelBB!=null){
            goldRewardPanelBB.dispose();
        }
        goldRewardPanelBB = null;

        if(goldRewardPanelB!=null){
            goldRewardPanelB.dispose();
        }
        goldRewardPanelB = null;

        if(goldRewardPanelCC!=null){
            goldRewardPanelCC.dispose();
        }
        goldRewardPanelCC = null;

        if(goldRewardPanelC!=null){
            goldRewardPanelC.dispose();
        }
        goldRewardPanelC = null;

        if(notificatioBase!=null){
            notificatioBase.dispose();
        }
        notificatioBase = null;

        // Large HP bar and package-private boss bitmaps are disposed and nulled here.
        if(hpBarBg!=null){
            hpBarBg.dispose();
        }
        hpBarBg = null;

        if(hpBarFill!=null){
            hpBarFill.dispose();
        }
        hpBarFill = null;

        if(hpBarFrame!=null){
            hpBarFrame.dispose();
        }
        hpBarFrame = null;

        if(bossFrame!=null){
            bossFrame.dispose();
        }
        bossFrame = null;

        if(bossNumberFrame!=null){
            bossNumberFrame.dispose();
        }
        bossNumberFrame = null;

        if(bossGlow!=null){
            bossGlow.dispose();
        }
        bossGlow = null;

        if(bossIcon!=null){
            bossIcon.dispose();
        }
        bossIcon = null;

        // hpSmallFrame, hpSmallBossFrame and hpSmallSkull are disposed in these blocks but nulled
        // together just below.
        if(hpSmallBar!=null){
            hpSmallBar.dispose();
        }
        hpSmallBar = null;

        if(hpSmallFill!=null){
            hpSmallFill.dispose();
        }
        hpSmallFill = null;

        if(hpSmallFrame!=null){
            hpSmallFrame.dispose();
        }
        if(hpSmallBossBar!=null){
            hpSmallBossBar.dispose();
        }
        hpSmallBossBar = null;

        if(hpSmallBossFill!=null){
            hpSmallBossFill.dispose();
        }
        hpSmallBossFill = null;

        if(hpSmallBossFrame!=null){
            hpSmallBossFrame.dispose();
        }
        if(hpSmallSkull!=null){
            hpSmallSkull.dispose();
        }
        // Nulls the small health bar fields whose blocks above only disposed them. hpSmallBossFill
        // and hpSmallBossBar are already null, and are set to null again.
        hpSmallFrame = null;
        hpSmallSkull = null;
        hpSmallBossFrame = null;
        hpSmallBossFill = null;
        hpSmallBossBar = null;

        // Every FrameAnimation is released through deallocate before the map is cleared and
        // dropped. getAllKeys returns Object values, so each is cast to String for the lookup.
        // loadLaserAssets stores only non-null animations, so each get returns an object to call
        // on.
        if (laserAnimations != null) {
            Object[] keys = laserAnimations.getAllKeys();
            for (int i = 0; i < keys.length; i++) {
                laserAnimations.get((String) keys[i]).deallocate();
            }
            laserAnimations.clear();
            laserAnimations = null;
        }

        // Each anticipation Bitmap is disposed, then the map is cleared and dropped, so
        // loadLaserAssets sees laserAnimations null and rebuilds both maps.
        if (laserAnticipations != null) {
            Object[] keys = laserAnticipations.getAllKeys();
            for (int i = 0; i < keys.length; i++) {
                laserAnticipations.get((String) keys[i]).dispose();
            }
            laserAnticipations.clear();
            laserAnticipations = null;
        }


    }

    // Clears every cached resource and resets the scales to their defaults.
    public static void _initStatic() {
        // Drops references without calling dispose, so anything still loaded and not disposed
        // earlier is no longer reachable through these fields. Call _deallocateStatic first when
        // those resources must be released.
        trailSprites = null;
        explosionArmSprites = null;
        sideMissionResource = null;
        // Also clears a static field of IAPGUIButtonScrollable.
        IAPGUIButtonScrollable.popular = null;
        noAdBItmap = null;
        laserBullet = null;
        laserBulletBeam = null;
        laserBulletTurningOff = null;
        laserBullet_critical = null;
        laserBulletTurningOff_critical = null;
        thunderBullet = null;
        thunderBulletTurningOff = null;
        thunderBullet_critical = null;
        thunderBulletTurningOff_critical = null;

        // Fields not reset anywhere in this method keep their references: laserAnimations, the
        // falling confetti arrays, the booster bitmaps, the GUI power-up skeletons and
        // timeSlowSkeletonResources. Their loaders keep returning or keeping the old objects.
        playerSkeletonMax = null;
        enemyLandSmallGuy = null;
        enemyLandBigGuy = null;
        enemyLandFatGuy = null;
        enemyLandFatGuyCyborg = null;
        enemyLandSmallGuyCyborg = null;
        enemyLandBigGuyCyborg = null;
        enemySwimBigGuy = null;
        enemySwimBigGuyCyborg = null;
        enemySwimFatGuy = null;
        enemySwimFatGuyCyborg = null;
        enemySwimSmallGuy = null;
        enemySwimSmallGuyCyborg = null;
        enemySmallTank1 = null;
        enemySmallTank2 = null;
        enemySmallTank3 = null;
        enemySmallTank4 = null;
        enemySmallTank5 = null;
        burstingConfetti1 = null;
        burstingConfetti2 = null;
        burstingConfetti3 = null;
        enemyPoliceJeep = null;
        enemyHumanTurret = null;
        redTick = null;
        enemyTruck = null;
        waveCompleteAnim = null;
        enemyHelicopter = null;
        enemyPlaneBombThrower = null;
        enemyPlaneSmasher = null;
        enemyWallTurret = null;
        enemyFlyingBot = null;
        enemyFlyingBot2 = null;
        enemySubmarine1 = null;
        enemySubmarine2 = null;
        enemySubmarine3 = null;
        enemySmallBugBot = null;
        enemyElectrifiedJellyFish = null;
        enemyWaterMines = null;
        enemySensorBomb = null;
        machineGun = null;
        enemyBulletResource = null;
        watchResource = null;
        playerBulletResource = null;
        FireVFXResource = null;
        AdditiveVFXResource = null;
        VFXResource = null;
        SmokeVFXResources = null;
        powerUps = null;
        enemySemiBossBug = null;
        enemySemiBossMotherSpawner = null;
        enemySemiBossJum = null;
        enemySemiBossJumWave = null;
        enemySemiBossNinjaRobo = null;
        enemySemiBossAerialAI = null;
        enemyRoboWithShieldShoot = null;
        enemyRoboWithShieldSmack = null;
        enemySemiBossMotherTank = null;
        enemySemiBossDancingBot = null;
        enemyMotherBot = null;
        enemyRunningBomb = null;
        enemySemiBossAnt = null;
        enemySmasher = null;
        switchResource = null;
        smasherAImage = null;
        smasherBImage = null;
        smasherCImage = null;
        smasherDImage = null;
        smasherEImage = null;
        playerHeavyDroneSkeletonResource = null;
        playerChaserDroneSkeletonResource = null;
        playerMGDroneSkeletonResource = null;
        playerMGDroneSkeletonResource2 = null;
        crawlerBots = null;
        enemySemiBossCrawler = null;
        enemyBossWallCrawler = null;
        enemyBossGiantRobo = null;
        zodiacBossAries = null;
        zodiacBossScorpio = null;
        zodiacBossSagittarius = null;
        zodiacBossGemini = null;
        zodiacBoss = null;
        wallMachineBoss = null;
        wallMachineBossSpawner = null;
        wallMachineBossWeakSpot = null;
        enemyBossKomodo = null;
        dropPod = null;
        raftPlatform = null;
        platform = null;
        collapsingPlatform = null;
        laserNodeResources = null;
        thunderBullet = null;
        thunderBulletTurningOff = null;
        parachute = null;
        airStrikePlane = null;
        explosiveObject = null;
        tutorialPanel = null;
        tutorialScene = null;
        // config is set to null here and to a new empty dictionary further down, so when this
        // method returns config is non-null and empty.
        config = null;
        // Scale fields go back to 0.0f, so a skeleton loader that runs before the next loadScales
        // builds at scale 0.0f. watchScale, bombSiteScale, powerUpGUIScale, shotGunBulletScale,
        // formationBlastScale, bulletsScaleGUI and vfxScaleGUI are not reset and keep their last
        // loaded values.
        bulletsScale = 0.0f;
        vfxScale = 0.0f;
        flyingBot1Scale = 0.0f;
        flyingBot2Scale = 0.0f;
        helicopterScale = 0.0f;
        bigGuyScale = 0.0f;
        fatGuyScale = 0.0f;
        smallGuyScale = 0.0f;
        humanTurretScale = 0.0f;
        planeBombThrowScale = 0.0f;
        planeSmasherScale = 0.0f;
        policeJeepScale = 0.0f;
        truckScale = 0.0f;
        bugBossScale = 0.0f;
        jumBossScale = 0.0f;
        jumBossWaveScale = 0.0f;
        motherSpawnerBossScale = 0.0f;
        smallBugBotScale = 0.0f;
        roboWithShieldScale = 0.0f;
        tank1Scale = 0.0f;
        tank2Scale = 0.0f;
        tank3Scale = 0.0f;
        tank4Scale = 0.0f;
        tank5Scale = 0.0f;
        jellyFishScale = 0.0f;
        submarine1Scale = 0.0f;
        submarine2Scale = 0.0f;
        submarine3Scale = 0.0f;
        parachuteScale = 0.0f;
        powerUpScale = 0.0f;
        waveCompleteScale = 0.0f;
        playerScale = 0.0f;
        ninjaRoboScale = 0.0f;
        aerialAI = 0.0f;
        motherTankScale = 0.0f;
        smasherScale = 0.0f;
        dancingBotScale = 0.0f;
        crawlerScale = 0.0f;
        switchScale = 0.0f;
        giantRoboBossScale = 0.0f;
        wallTurretScale = 0.0f;
        waterMineScale = 0.0f;
        sensorBombScale = 0.0f;
        motherBotScale = 0.0f;
        runningBombScale = 0.0f;
        antBossScale = 0.0f;
        airStrikePlaneScale = 0.0f;
        explosiveObjectScale = 0.0f;
        armyTruckScale = 0.0f;
        playrDroneScale = 0.0f;
        directionScale = 0.0f;
        laserNodeScale = 0.0f;
        platformScale = 0.0f;
        collapsingPlatformScale = 0.0f;
        raftPlatformScale = 0.0f;
        machineGunScale = 0.0f;
        crawlerBotScale = 0.0f;
        directionPointerScale = 0.0f;
        wallCrawlerBossScale = 0.0f;
        formationAttackScale = 0.0f;
        ariesBossScale = 0.0f;
        scorpioBossScale = 0.0f;
        sagittariusBossScale = 0.0f;
        geminiBossScale = 0.0f;
        zodiacBossScale = 0.0f;
        wallMachineBossScale = 0.0f;
        wallmachineBossSpawnerScale = 0.0f;
        wallmachineBossWeakSpotScale = 0.0f;
        komodoBossScale = 0.0f;
        dropPodScale = 0.0f;
        enemyArmyTruck = null;
        directionResources = null;
        lockBitmap = null;
        facebookButton = null;
        facebookButtonPressed = null;
        continueButton = null;
        continueButtonPressed = null;
        smallPanel = null;
        backPanel = null;
        bubble = null;
        backgroundGameOverScreen = null;
        gameOverScreenBackPanel = null;
        gameOver = null;
        missionSpotIndicator = null;
        transparentScreen = null;
        hudFont = null;
        usdCurrencyBitmap = null;
        rcCurrencyBitmap = null;
        pcCurrencyBitmap = null;
        timeBitmap = null;
        skipButton = null;
        skipButtonPressed = null;
        backButton = null;
        resetButton = null;
        currentControllerBitmap = null;
        pauseSkeleton = null;
        tutorialSceneScale = 0.0f;
        tutorialPanelScale = 0.0f;
        // The mission spot scale returns to its 1.0f starting value rather than zero, matching its
        // declaration.
        missionSpotScale = 1.0f;


        laserBullet = null;
        laserBulletTurningOff = null;

        playerSkeletonMax = null;
        enemyLandSmallGuy = null;
        enemyLandBigGuy = null;
        enemyLandFatGuy = null;
        enemyLandFatGuyCyborg = null;
        enemyLandSmallGuyCyborg = null;
        enemyLandBigGuyCyborg = null;
        enemySwimBigGuy = null;
        enemySwimBigGuyCyborg = null;
        enemySwimFatGuy = null;
        enemySwimFatGuyCyborg = null;
        enemySwimSmallGuy = null;
        enemySwimSmallGuyCyborg = null;
        enemySmallTank1 = null;
        enemySmallTank2 = null;
        enemySmallTank3 = null;
        enemySmallTank4 = null;
        enemySmallTank5 = null;
        enemyPoliceJeep = null;
        enemyHumanTurret = null;
        enemyTruck = null;
        enemyHelicopter = null;
        enemyPlaneBombThrower = null;
        enemyPlaneSmasher = null;
        enemyWallTurret = null;
        enemyFlyingBot = null;
        enemyFlyingBot2 = null;
        enemySubmarine1 = null;
        enemySubmarine2 = null;
        enemySubmarine3 = null;
        enemySmallBugBot = null;
        enemyElectrifiedJellyFish = null;
        enemyWaterMines = null;
        enemySensorBomb = null;
        machineGun = null;
        enemyBulletResource = null;
        playerBulletResource = null;
        FireVFXResource = null;
        AdditiveVFXResource = null;
        VFXResource = null;
        powerUps = null;
        enemySemiBossBug = null;
        enemySemiBossMotherSpawner = null;
        enemySemiBossJum = null;
        enemySemiBossJumWave = null;
        enemySemiBossNinjaRobo = null;
        enemySemiBossAerialAI = null;
        enemyRoboWithShieldShoot = null;
        enemyRoboWithShieldSmack = null;
        enemySemiBossMotherTank = null;
        enemySemiBossDancingBot = null;
        enemyMotherBot = null;
        enemyRunningBomb = null;
        enemySemiBossAnt = null;
        enemySmasher = null;
        switchResource = null;
        smasherAImage = null;
        smasherBImage = null;
        smasherCImage = null;
        smasherDImage = null;
        smasherEImage = null;
        playerHeavyDroneSkeletonResource = null;
        playerChaserDroneSkeletonResource = null;
        playerMGDroneSkeletonResource = null;
        playerMGDroneSkeletonResource2 = null;
        crawlerBots = null;
        enemySemiBossCrawler = null;
        enemyBossWallCrawler = null;
        enemyBossGiantRobo = null;
        zodiacBossAries = null;
        zodiacBossScorpio = null;
        zodiacBossSagittarius = null;
        zodiacBossGemini = null;
        zodiacBoss = null;
        wallMachineBoss = null;
        wallMachineBossSpawner = null;
        wallMachineBossWeakSpot = null;
        countDownResource = null;
        enemyBossKomodo = null;
        dropPod = null;
        raftPlatform = null;
        platform = null;
        collapsingPlatform = null;
        laserNodeResources = null;
        thunderBullet = null;
        thunderBulletTurningOff = null;
        parachute = null;
        airStrikePlane = null;
        explosiveObject = null;
        tutorialPanel = null;
        tutorialScene = null;
        // A new dictionary replaces the old one, so code still holding the previous reference
        // keeps its previous entries.
        config = new DictionaryKeyValue<String, String>();
        bulletsScale = 0.0f;
        vfxScale = 0.0f;
        flyingBot1Scale = 0.0f;
        flyingBot2Scale = 0.0f;
        helicopterScale = 0.0f;
        bigGuyScale = 0.0f;
        fatGuyScale = 0.0f;
        smallGuyScale = 0.0f;
        humanTurretScale = 0.0f;
        planeBombThrowScale = 0.0f;
        planeSmasherScale = 0.0f;
        policeJeepScale = 0.0f;
        bugBossScale = 0.0f;
        jumBossScale = 0.0f;
        jumBossWaveScale = 0.0f;
        motherSpawnerBossScale = 0.0f;
        smallBugBotScale = 0.0f;
        roboWithShieldScale = 0.0f;
        tank1Scale = 0.0f;
        tank2Scale = 0.0f;
        tank3Scale = 0.0f;
        tank4Scale = 0.0f;
        tank5Scale = 0.0f;
        jellyFishScale = 0.0f;
        submarine1Scale = 0.0f;
        submarine2Scale = 0.0f;
        submarine3Scale = 0.0f;
        parachuteScale = 0.0f;
        powerUpScale = 0.0f;
        playerScale = 0.0f;
        ninjaRoboScale = 0.0f;
        aerialAI = 0.0f;
        motherTankScale = 0.0f;
        smasherScale = 0.0f;
        dancingBotScale = 0.0f;
        crawlerScale = 0.0f;
        switchScale = 0.0f;
        giantRoboBossScale = 0.0f;
        wallTurretScale = 0.0f;
        waterMineScale = 0.0f;
        sensorBombScale = 0.0f;
        motherBotScale = 0.0f;
        runningBombScale = 0.0f;
        antBossScale = 0.0f;
        airStrikePlaneScale = 0.0f;
        explosiveObjectScale = 0.0f;
        armyTruckScale = 0.0f;
        playrDroneScale = 0.0f;
        directionScale = 0.0f;
        laserNodeScale = 0.0f;
        platformScale = 0.0f;
        collapsingPlatformScale = 0.0f;
        raftPlatformScale = 0.0f;
        machineGunScale = 0.0f;
        crawlerBotScale = 0.0f;
        directionPointerScale = 0.0f;
        wallCrawlerBossScale = 0.0f;
        formationAttackScale = 0.0f;
        ariesBossScale = 0.0f;
        scorpioBossScale = 0.0f;
        sagittariusBossScale = 0.0f;
        geminiBossScale = 0.0f;
        zodiacBossScale = 0.0f;
        wallMachineBossScale = 0.0f;
        wallmachineBossSpawnerScale = 0.0f;
        wallmachineBossWeakSpotScale = 0.0f;
        komodoBossScale = 0.0f;
        dropPodScale = 0.0f;
        enemyArmyTruck = null;
        directionResources = null;
        lockBitmap = null;
        facebookButton = null;
        facebookButtonPressed = null;
        continueButton = null;
        continueButtonPressed = null;
        smallPanel = null;
        backPanel = null;
        bubble = null;
        backgroundGameOverScreen = null;
        gameOverScreenBackPanel = null;
        gameOver = null;
        missionSpotIndicator = null;
        transparentScreen = null;
        hudFont = null;
        usdCurrencyBitmap = null;
        rcCurrencyBitmap = null;
        pcCurrencyBitmap = null;
        timeBitmap = null;
        skipButton = null;
        skipButtonPressed = null;
        backButton = null;
        resetButton = null;
        currentControllerBitmap = null;
        pauseSkeleton = null;
        tutorialSceneScale = 0.0f;
        tutorialPanelScale = 0.0f;
        missionSpotScale = 1.0f;


        laserBullet = null;
        laserBulletTurningOff = null;

        playerSkeletonMax = null;
        enemyLandSmallGuy = null;
        enemyLandBigGuy = null;
        enemyLandFatGuy = null;
        enemyLandFatGuyCyborg = null;
        enemyLandSmallGuyCyborg = null;
        enemyLandBigGuyCyborg = null;
        enemySwimBigGuy = null;
        enemySwimBigGuyCyborg = null;
        enemySwimFatGuy = null;
        enemySwimFatGuyCyborg = null;
        enemySwimSmallGuy = null;
        enemySwimSmallGuyCyborg = null;
        enemySmallTank1 = null;
        enemySmallTank2 = null;
        enemySmallTank3 = null;
        enemySmallTank4 = null;
        enemySmallTank5 = null;
        enemyPoliceJeep = null;
        enemyHumanTurret = null;
        enemyTruck = null;
        enemyHelicopter = null;
        enemyPlaneBombThrower = null;
        enemyPlaneSmasher = null;
        enemyWallTurret = null;
        enemyFlyingBot = null;
        enemyFlyingBot2 = null;
        enemySubmarine1 = null;
        enemySubmarine2 = null;
        enemySubmarine3 = null;
        enemySmallBugBot = null;
        enemyElectrifiedJellyFish = null;
        enemyWaterMines = null;
        enemySensorBomb = null;
        machineGun = null;
        enemyBulletResource = null;
        playerBulletResource = null;
        FireVFXResource = null;
        AdditiveVFXResource = null;
        VFXResource = null;
        powerUps = null;
        enemySemiBossBug = null;
        enemySemiBossMotherSpawner = null;
        enemySemiBossJum = null;
        enemySemiBossJumWave = null;
        enemySemiBossNinjaRobo = null;
        enemySemiBossAerialAI = null;
        enemyRoboWithShieldShoot = null;
        enemyRoboWithShieldSmack = null;
        enemySemiBossMotherTank = null;
        enemySemiBossDancingBot = null;
        enemyMotherBot = null;
        enemyRunningBomb = null;
        enemySemiBossAnt = null;
        enemySmasher = null;
        switchResource = null;
        smasherAImage = null;
        smasherBImage = null;
        smasherCImage = null;
        smasherDImage = null;
        smasherEImage = null;
        playerHeavyDroneSkeletonResource = null;
        playerChaserDroneSkeletonResource = null;
        playerMGDroneSkeletonResource = null;
        playerMGDroneSkeletonResource2 = null;
        crawlerBots = null;
        enemySemiBossCrawler = null;
        enemyBossWallCrawler = null;
        enemyBossGiantRobo = null;
        zodiacBossAries = null;
        zodiacBossScorpio = null;
        zodiacBossSagittarius = null;
        zodiacBossGemini = null;
        zodiacBoss = null;
        wallMachineBoss = null;
        wallMachineBossSpawner = null;
        wallMachineBossWeakSpot = null;
        enemyBossKomodo = null;
        dropPod = null;
        raftPlatform = null;
        platform = null;
        collapsingPlatform = null;
        laserNodeResources = null;
        thunderBullet = null;
        thunderBulletTurningOff = null;
        parachute = null;
        airStrikePlane = null;
        explosiveObject = null;
        tutorialPanel = null;
        tutorialScene = null;
        config = new DictionaryKeyValue<String, String>();
        bulletsScale = 0.0f;
        vfxScale = 0.0f;
        flyingBot1Scale = 0.0f;
        flyingBot2Scale = 0.0f;
        helicopterScale = 0.0f;
        bigGuyScale = 0.0f;
        fatGuyScale = 0.0f;
        smallGuyScale = 0.0f;
        humanTurretScale = 0.0f;
        planeBombThrowScale = 0.0f;
        planeSmasherScale = 0.0f;
        policeJeepScale = 0.0f;
        bugBossScale = 0.0f;
        jumBossScale = 0.0f;
        jumBossWaveScale = 0.0f;
        motherSpawnerBossScale = 0.0f;
        smallBugBotScale = 0.0f;
        roboWithShieldScale = 0.0f;
        tank1Scale = 0.0f;
        tank2Scale = 0.0f;
        tank3Scale = 0.0f;
        tank4Scale = 0.0f;
        tank5Scale = 0.0f;
        jellyFishScale = 0.0f;
        submarine1Scale = 0.0f;
        submarine2Scale = 0.0f;
        submarine3Scale = 0.0f;
        parachuteScale = 0.0f;
        powerUpScale = 0.0f;
        playerScale = 0.0f;
        ninjaRoboScale = 0.0f;
        aerialAI = 0.0f;
        motherTankScale = 0.0f;
        smasherScale = 0.0f;
        dancingBotScale = 0.0f;
        crawlerScale = 0.0f;
        switchScale = 0.0f;
        giantRoboBossScale = 0.0f;
        wallTurretScale = 0.0f;
        waterMineScale = 0.0f;
        sensorBombScale = 0.0f;
        motherBotScale = 0.0f;
        runningBombScale = 0.0f;
        antBossScale = 0.0f;
        airStrikePlaneScale = 0.0f;
        explosiveObjectScale = 0.0f;
        armyTruckScale = 0.0f;
        playrDroneScale = 0.0f;
        directionScale = 0.0f;
        laserNodeScale = 0.0f;
        platformScale = 0.0f;
        collapsingPlatformScale = 0.0f;
        raftPlatformScale = 0.0f;
        machineGunScale = 0.0f;
        crawlerBotScale = 0.0f;
        directionPointerScale = 0.0f;
        wallCrawlerBossScale = 0.0f;
        formationAttackScale = 0.0f;
        ariesBossScale = 0.0f;
        scorpioBossScale = 0.0f;
        sagittariusBossScale = 0.0f;
        geminiBossScale = 0.0f;
        zodiacBossScale = 0.0f;
        wallMachineBossScale = 0.0f;
        wallmachineBossSpawnerScale = 0.0f;
        wallmachineBossWeakSpotScale = 0.0f;
        komodoBossScale = 0.0f;
        dropPodScale = 0.0f;
        enemyArmyTruck = null;
        directionResources = null;
        lockBitmap = null;
        facebookButton = null;
        facebookButtonPressed = null;
        continueButton = null;
        continueButtonPressed = null;
        smallPanel = null;
        backPanel = null;
        bubble = null;
        backgroundGameOverScreen = null;
        gameOverScreenBackPanel = null;
        gameOver = null;
        missionSpotIndicator = null;
        transparentScreen = null;
        hudFont = null;
        usdCurrencyBitmap = null;
        rcCurrencyBitmap = null;
        pcCurrencyBitmap = null;
        timeBitmap = null;
        skipButton = null;
        skipButtonPressed = null;
        backButton = null;
        // Also asks BloodSplatter to drop its images. Apart from IAPGUIButtonScrollable.popular,
        // this is the only step here that reaches outside this class's fields.
        BloodSplatter.unloadImages();
        resetButton = null;
        currentControllerBitmap = null;
        pauseSkeleton = null;
        tutorialSceneScale = 0.0f;
        tutorialPanelScale = 0.0f;
        missionSpotScale = 1.0f;


        laserBullet = null;
        laserBulletTurningOff = null;

        playerSkeletonMax = null;
        enemyLandSmallGuy = null;
        enemyLandBigGuy = null;
        enemyLandFatGuy = null;
        enemyLandSmallGuyCyborg = null;
        enemyLandBigGuyCyborg = null;
        enemyLandFatGuyCyborg = null;
        enemySmallTank1 = null;
        enemySmallTank2 = null;
        enemySmallTank3 = null;
        enemySmallTank4 = null;
        enemySmallTank5 = null;
        enemyPoliceJeep = null;
        enemyHumanTurret = null;
        enemyTruck = null;
        enemyHelicopter = null;
        enemyPlaneBombThrower = null;
        enemyPlaneSmasher = null;
        enemyWallTurret = null;
        enemyFlyingBot = null;
        enemyFlyingBot2 = null;
        enemySubmarine1 = null;
        enemySubmarine2 = null;
        enemySubmarine3 = null;
        enemySmallBugBot = null;
        enemyElectrifiedJellyFish = null;
        enemyWaterMines = null;
        enemySensorBomb = null;
        machineGun = null;
        enemyBulletResource = null;
        playerBulletResource = null;
        FireVFXResource = null;
        AdditiveVFXResource = null;
        VFXResource = null;
        powerUps = null;
        enemySemiBossBug = null;
        enemySemiBossMotherSpawner = null;
        enemySemiBossJum = null;
        enemySemiBossJumWave = null;
        enemySemiBossNinjaRobo = null;
        enemySemiBossAerialAI = null;
        enemyRoboWithShieldShoot = null;
        enemyRoboWithShieldSmack = null;
        enemySemiBossMotherTank = null;
        enemySemiBossDancingBot = null;
        enemyMotherBot = null;
        enemyRunningBomb = null;
        enemySemiBossAnt = null;
        enemySmasher = null;
        switchResource = null;
        smasherAImage = null;
        smasherBImage = null;
        smasherCImage = null;
        smasherDImage = null;
        smasherEImage = null;
        playerHeavyDroneSkeletonResource = null;
        playerChaserDroneSkeletonResource = null;
        playerMGDroneSkeletonResource = null;
        playerMGDroneSkeletonResource2 = null;
        crawlerBots = null;
        enemySemiBossCrawler = null;
        enemyBossWallCrawler = null;
        enemyBossGiantRobo = null;
        zodiacBossAries = null;
        zodiacBossScorpio = null;
        zodiacBossSagittarius = null;
        zodiacBossGemini = null;
        // shotGunBulletRes is reset only in this last pass.
        shotGunBulletRes = null;
        zodiacBoss = null;
        wallMachineBoss = null;
        wallMachineBossSpawner = null;
        wallMachineBossWeakSpot = null;
        enemyBossKomodo = null;
        dropPod = null;
        raftPlatform = null;
        platform = null;
        collapsingPlatform = null;
        laserNodeResources = null;
        thunderBullet = null;
        thunderBulletTurningOff = null;
        parachute = null;
        airStrikePlane = null;
        explosiveObject = null;
        tutorialPanel = null;
        tutorialScene = null;
        config = new DictionaryKeyValue<String, String>();
        bulletsScale = 0.0f;
        vfxScale = 0.0f;
        flyingBot1Scale = 0.0f;
        flyingBot2Scale = 0.0f;
        helicopterScale = 0.0f;
        bigGuyScale = 0.0f;
        fatGuyScale = 0.0f;
        smallGuyScale = 0.0f;
        humanTurretScale = 0.0f;
        planeBombThrowScale = 0.0f;
        planeSmasherScale = 0.0f;
        policeJeepScale = 0.0f;
        bugBossScale = 0.0f;
        waveCompleteScale = 0.0f;
        jumBossScale = 0.0f;
        jumBossWaveScale = 0.0f;
        motherSpawnerBossScale = 0.0f;
        smallBugBotScale = 0.0f;
        roboWithShieldScale = 0.0f;
        tank1Scale = 0.0f;
        tank2Scale = 0.0f;
        tank3Scale = 0.0f;
        tank4Scale = 0.0f;
        tank5Scale = 0.0f;
        jellyFishScale = 0.0f;
        submarine1Scale = 0.0f;
        submarine2Scale = 0.0f;
        submarine3Scale = 0.0f;
        parachuteScale = 0.0f;
        powerUpScale = 0.0f;
        playerScale = 0.0f;
        ninjaRoboScale = 0.0f;
        aerialAI = 0.0f;
        motherTankScale = 0.0f;
        smasherScale = 0.0f;
        dancingBotScale = 0.0f;
        crawlerScale = 0.0f;
        switchScale = 0.0f;
        giantRoboBossScale = 0.0f;
        wallTurretScale = 0.0f;
        waterMineScale = 0.0f;
        sensorBombScale = 0.0f;
        motherBotScale = 0.0f;
        runningBombScale = 0.0f;
        antBossScale = 0.0f;
        airStrikePlaneScale = 0.0f;
        explosiveObjectScale = 0.0f;
        armyTruckScale = 0.0f;
        playrDroneScale = 0.0f;
        directionScale = 0.0f;
        laserNodeScale = 0.0f;
        platformScale = 0.0f;
        collapsingPlatformScale = 0.0f;
        raftPlatformScale = 0.0f;
        machineGunScale = 0.0f;
        crawlerBotScale = 0.0f;
        directionPointerScale = 0.0f;
        wallCrawlerBossScale = 0.0f;
        formationAttackScale = 0.0f;
        ariesBossScale = 0.0f;
        scorpioBossScale = 0.0f;
        sagittariusBossScale = 0.0f;
        geminiBossScale = 0.0f;
        zodiacBossScale = 0.0f;
        wallMachineBossScale = 0.0f;
        wallmachineBossSpawnerScale = 0.0f;
        wallmachineBossWeakSpotScale = 0.0f;
        komodoBossScale = 0.0f;
        dropPodScale = 0.0f;
        enemyArmyTruck = null;
        directionResources = null;
        lockBitmap = null;
        facebookButton = null;
        facebookButtonPressed = null;
        continueButton = null;
        continueButtonPressed = null;
        smallPanel = null;
        backPanel = null;
        bubble = null;
        backgroundGameOverScreen = null;
        gameOverScreenBackPanel = null;
        gameOver = null;
        missionSpotIndicator = null;
        transparentScreen = null;
        hudFont = null;
        usdCurrencyBitmap = null;
        rcCurrencyBitmap = null;
        pcCurrencyBitmap = null;
        timeBitmap = null;
        skipButton = null;
        skipButtonPressed = null;
        tutorialSceneScale = 0.0f;
        tutorialPanelScale = 0.0f;
        backButton = null;

        resetButton = null;
        currentControllerBitmap = null;
        pauseSkeleton = null;
    }

    /**
     * Builds both laser maps once, guarded by laserAnimations alone. For each PNG under
     * Images/lasers/animated, it extracts sprite frames, applies a wrap setting to every frame
     * bitmap and adds one state at the speed from laserAnimSpeeds.csv, keyed by file name,
     * defaulting to 150. Anticipation PNGs are then loaded as plain bitmaps keyed by file name
     * with extension. Both folders are resolved through recursivelyIterateFiles, so an extracted
     * bundle copy is used when present.
     */
    public static void loadLaserAssets()
    {
        if(laserAnimations==null)
        {
            laserAnimations = new DictionaryKeyValue<>();
            // Speeds are looked up by the same bare file name that becomes the animation key, so
            // the CSV keys carry no folder and no extension.
            DictionaryKeyValue<String, String> laserAnimSpeeds = LoadResources.loadCSVFile("Configs/GameObjects/Bullets/laserAnimSpeeds.csv");

            ArrayList<String> paths = new ArrayList<>();
            // true collects paths without their .png extension, which is the form
            // extractSpriteFrames receives elsewhere in this class.
            recursivelyIterateFiles("Images/lasers/animated", paths, true);
            for (int i = 0; i < paths.size(); i++) {
                // Created before the try, so when extraction fails the animation is discarded and
                // nothing is put into the map for that path.
                FrameAnimation laserAnim = new FrameAnimation(null);
                try {
                    SpriteFrame[] frames = SpriteFrame.extractSpriteFrames(paths.elementAt(i));
                    for (int j = 0; j < frames.length; j++) {
                        // Applies the same wrap setting to every frame's bitmap before the frames
                        // go into the animation.
                        frames[j].bitmap.setWrap(1, 0);
                    }
                    // Splitting on '/' and taking the last element gives the file name. For
                    // example, a collected path Images/lasers/animated/red/beam gives the key
                    // beam.
                    String[] temp = paths.elementAt(i).split("/");
                    // With no CSV entry the speed stays 150. A CSV value that is not an integer
                    // throws NumberFormatException, which the IOException handler below does not
                    // catch.
                    int speed = 150;
                    if (laserAnimSpeeds.get(temp[temp.length - 1]) != null) {
                        speed = Integer.parseInt(laserAnimSpeeds.get(temp[temp.length - 1]));
                    }
                    laserAnim.addState(frames, speed);
                    laserAnimations.put(temp[temp.length - 1], laserAnim);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            laserAnticipations = new DictionaryKeyValue<>();
            ArrayList<String> list = new ArrayList<>();
            // false keeps the .png extension, so new Bitmap receives the full file path. The key
            // also keeps it; for example, .../glow.png is stored under glow.png.
            recursivelyIterateFiles("Images/lasers/anticipations", list, false);
            for (int i = 0; i < list.size(); i++) {
                String[] temp = list.elementAt(i).split("/");
                laserAnticipations.put(temp[temp.length - 1], new Bitmap(list.elementAt(i)));
            }
        }
    }

    /**
     * Collects PNG paths under path, scanning the local assets_bundles_extracted copy when that
     * folder exists and the internal assets otherwise, never both. Paths are appended to the
     * caller's list. The returned flag is false in every case, so callers learn the result from
     * paths.
     */
    public static boolean recursivelyIterateFiles(String path, ArrayList<String> paths, boolean ignoreExtension) {
        boolean isEmpty = false;
        FileHandle handle;
        // The local copy is chosen for the whole folder when it exists, not file by file, so a
        // partially extracted folder hides the internal files.
        if (Gdx.files.local("assets_bundles_extracted/" + path).exists()) {
            handle = Gdx.files.local("assets_bundles_extracted/" + path);
            getHandles(handle, paths, ignoreExtension);
        } else {
            handle = Gdx.files.internal(path);
            getHandles(handle, paths, ignoreExtension);
        }
        return isEmpty;
    }

    /**
     * Walks the folder depth first: subdirectories recurse, and files whose extension contains png
     * are appended. When ignoreExtension is true the path without extension is stored, otherwise
     * the full path. Entries already in paths are kept, so one list can gather several folders.
     */
    public static void getHandles(FileHandle handle, ArrayList<String> paths, boolean ignoreExtension) {

        FileHandle[] lst = handle.list();

        for (FileHandle file : lst)
        {
            if (file.isDirectory())
            {
                getHandles(file,paths, ignoreExtension);
            }
            else
            {
                if(file.extension().contains("png"))
                {
                    if (ignoreExtension)
                        paths.addElement(file.pathWithoutExtension());
                    else
                        paths.addElement(file.path());
                }
            }
        }
    }
    /**
     * Loads the lock image once; later calls keep the cached bitmap until _deallocateStatic
     * disposes it.
     */
    public static void loadLockBitmap() {
        if (lockBitmap == null)
            lockBitmap = new Bitmap("Images/Menu/locked.png");
    }
    /**
     * Replaces all four references on every call, with no null check, using the GUIData store
     * image for each key.
     */
    public static void loadWeaponSelect() {
        usdCurrencyBitmap =GUIData.getStoreItemImage("USD");
        rcCurrencyBitmap =GUIData.getStoreItemImage("RC");
        pcCurrencyBitmap =GUIData.getStoreItemImage("PC");
        timeBitmap =GUIData.getStoreItemImage("time");
    }
    /**
     * Drops the four references without disposing them.
     */
    public static void unloadWeaponSelect(){
        usdCurrencyBitmap=null;
        rcCurrencyBitmap=null;
        pcCurrencyBitmap=null;
        timeBitmap=null;
    }
    /**
     * Loads what the menus use: trail sprites, the no-ads bitmap, bullets, VFX and additive VFX at
     * the GUI scales, fire VFX at vfxScale, and the direction skeleton. loadVFX and
     * loadAdditiveVFX keep an existing resource, so a VFX skeleton built earlier at gameplay scale
     * stays at that scale here. Bullets are rebuilt by loadBullets on every call, so they do
     * switch to bulletsScaleGUI.
     */
    public static void loadGeneralBitmapsForGUI() {
        loadTrail();
        loadNoAdBitmap();
        loadBullets(true);
        loadVFX(true);
        loadAdditiveVFX(true);
        loadFireVFX();
        loadDirection();
        // Packing is NONE only around bulletImg and is then restored, so the loaders above keep
        // whatever mode was current. The set and revert pair runs even when bulletImg is already
        // cached.
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        if (bulletImg == null) bulletImg = new Bitmap("Images/GameObjects/Player/Drones/bullet.png");
        Bitmap.revertToPreviousPackingMode();
    }

    /**
     * Gameplay counterpart of loadGeneralBitmapsForGUI: bullets, VFX, additive and smoke VFX at
     * gameplay scales, the booster config and assets, and the bubble image. The same scale caveat
     * holds: VFX resources built earlier at GUI scale are kept.
     */
    public static void loadGeneralBitmaps() {
        loadBullets(false);
        loadVFX(false);
        loadAdditiveVFX(false);
        loadSmokeVFX(false);
        loadBoosters();
        if (bubble == null) bubble =new Bitmap("Images/bubbles.png");
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        Bitmap.revertToPreviousPackingMode();

    }
    /**
     * Built at a fixed 1.0f scale, not a config value.
     */
    public static void loadCountdown() {
        if (countDownResource == null)
            countDownResource = new SkeletonResources("Images/GUIStreetRacer/Countdown/", 1.0f);
    }

    /**
     * Any exception from building the watch skeleton is printed and swallowed, and the field stays
     * null, so the next call tries again.
     */
    public static void loadWatch()
    {
        if(watchResource == null)
        {
            try
            {
                watchResource = new SkeletonResources("Images/GameObjects/Watch/",watchScale);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Packing mode is switched to NONE around the font load. The catch does not rethrow, so after
     * an IOException the revert still runs and hudFont stays null for a later retry.
     */
    public static void loadHUDFont(){
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        try {

            if(hudFont ==null)
                hudFont=new GameFont("fonts/white/White");

        }
        catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap.revertToPreviousPackingMode();
    }
    public static void loadNoAdBitmap(){
        if(noAdBItmap==null)
            noAdBItmap = new Bitmap("Images/GUI/NoAds.png");
    }
    /**
     * Each of the four bitmaps has its own guard, so only missing ones are created.
     */
    public static void loadRestartAndQuitButtons(){
        if(restartButtonOn == null)
            restartButtonOn = new Bitmap("Images/GUI/GameOverScreen/restartButtonOn.png");
        if(restartButtonOff == null)
            restartButtonOff = new Bitmap("Images/GUI/GameOverScreen/restartButtonOff.png");
        if(quitButtonOn == null)
            quitButtonOn = new Bitmap("Images/GUI/GameOverScreen/quitButtonOn.png");
        if(quitButtonOff == null)
            quitButtonOff = new Bitmap("Images/GUI/GameOverScreen/quitButtonOff.png");
    }
    /**
     * Only hpSmallBar is checked, so the fill and frame bitmaps are created or kept together with
     * it.
     */
    public static void loadHealthBar() {
        if (hpSmallBar == null) {
            hpSmallBar = new Bitmap("Images/GUI/HealthBar/SmallNormal/smallBar.png");
            hpSmallFill = new Bitmap("Images/GUI/HealthBar/SmallNormal/smallFill.png");
            hpSmallFrame = new Bitmap("Images/GUI/HealthBar/SmallNormal/smallBar_outline.png");
        }
    }
    /**
     * Loads the confetti package on every call, even when all arrays exist, then extracts each
     * missing array in turn. An IOException stops the remaining extractions for that call. Arrays
     * already assigned stay, and a later call fills the rest.
     */
    public static void loadFallingConfetti(){
        Bitmap.loadPackage("Images/GUIStreetRacer/fallingConfetti/package");
        try {
            if(confettiCircleOrange==null)
                confettiCircleOrange=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/circle/orange/orange");
            if(confettiCircleRed==null)
                confettiCircleRed=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/circle/red/red");
            if(confettiCircleYellow==null)
                confettiCircleYellow=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/circle/yellow/yellow");
            if(confettiSquareBlue==null)
                confettiSquareBlue=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/square/blue/blue");
            if(confettiSquareGreen==null)
                confettiSquareGreen=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/square/green/green");
            if(confettiSquarePink==null)
                confettiSquarePink=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/square/pink/pink");
            if(confettiSquareOrange==null)
                confettiSquareOrange=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/square/orange/orange");
            if(confettiSquareRed==null)
                confettiSquareRed=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/square/red/red");
            if(confettiGroup1==null)
                confettiGroup1=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/group/group");
            if(confettiSparkle==null)
                confettiSparkle=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/sparkle/sparkle");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Guarded by burstingConfetti1 alone. If extraction of the second or third set throws,
     * burstingConfetti1 is already assigned, so later calls skip the block and the remaining sets
     * stay as they were.
     */
    public static void loadConfetti(){
        if(burstingConfetti1==null){
            try {
                burstingConfetti1=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/burstConfetti/1");
                burstingConfetti2=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/burstConfetti/2");
                burstingConfetti3=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/burstConfetti/3");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Stars and dialogue base are each created while null; submit and its pressed image are
     * created as a pair.
     */
    public static void loadLevelClearAssests(){
        if(emptyStar==null)
            emptyStar=new Bitmap("Images/GUI/viewLevelSelect/rateUs/reviewEmpty.png");
        if(filledStar==null)
            filledStar=new Bitmap("Images/GUI/viewLevelSelect/rateUs/reviewFull.png");
        if(dialogueBase==null)
            dialogueBase=new Bitmap("Images/GUI/viewLevelSelect/rateUs/base.png");
        if(submit==null){
            submit=new Bitmap("Images/GUI/viewLevelSelect/rateUs/submit.png");
            submitPressed=new Bitmap("Images/GUI/viewLevelSelect/rateUs/submitPressed.png");
        }


    }
    /**
     * Each of the three bitmaps is created only while its field is null.
     */
    public static void loadGameOverScreenAssests(){

        if(backgroundGameOverScreen==null) backgroundGameOverScreen=new Bitmap("Images/GUI/background");
        if(gameOverScreenBackPanel==null) gameOverScreenBackPanel= new Bitmap("Images/GUI/GameOverScreen/SCREEN");
        if(gameOver==null) gameOver= new Bitmap("Images/GUI/GameOverScreen/gameOver");

    }
    /**
     * Disposes and nulls the three game over bitmaps, so loadGameOverScreenAssests builds fresh
     * ones on its next call.
     */
    public static void unloadGameOverScreenAssests(){
        if(backgroundGameOverScreen!=null) backgroundGameOverScreen.dispose();
        backgroundGameOverScreen=null;
        if(gameOverScreenBackPanel!=null) gameOverScreenBackPanel.dispose();
        gameOverScreenBackPanel=null;
        if(gameOver!=null) gameOver.dispose();
        gameOver=null;
    }
    /**
     * Built at tutorialSceneScale, which stays 0.0f until loadScales reads the key
     * tutorialSceneScale.
     */
    public static void loadTutorialScene(){
        if(tutorialScene==null)
            tutorialScene = new SkeletonResources("Images/GUI/Tutorial/Scene/",tutorialSceneScale);
    }
    /**
     * Built at tutorialPanelScale, so loadScales should run first.
     */
    public static void loadTutorialPanel(){
        if(tutorialPanel==null)
            tutorialPanel = new SkeletonResources("Images/GUI/Tutorial/Panel/",tutorialPanelScale);
    }
    /**
     * Built at a fixed 1f scale.
     */
    public static void loadPauseScreenSkeleton(){
        if(pauseSkeleton==null){
            pauseSkeleton=new SkeletonResources("Images/GUI/PauseScreen/skeleton/",1f);
        }
    }



    /**
     * Replaces config with the CSV at configPath and copies each known key into its scale field
     * with Float.parseFloat. Missing keys leave the field unchanged, so values from an earlier
     * call or the zeros from _initStatic persist. A present but non-numeric value throws
     * NumberFormatException out of this method, and later keys go unread. Some keys differ from
     * their field names, such as bombThrowerPlane for planeBombThrowScale and playerDrone for
     * playrDroneScale. New values only affect resources built afterwards.
     */
    public static void loadScales(String configPath){
        // The whole map is replaced rather than merged, so keys from a previous config file are
        // gone.
        config = LoadResources.loadCSVFile(configPath);

        // For example, a row tutorialSceneScale with value 0.8 sets tutorialSceneScale to 0.8f,
        // and loadTutorialScene then builds at 0.8f if tutorialScene is still null.
        if (config.containsKey("tutorialSceneScale")) {
            tutorialSceneScale = Float.parseFloat(config.get("tutorialSceneScale"));
        }

        if (config.containsKey("tutorialPanelScale")) {
            tutorialPanelScale = Float.parseFloat(config.get("tutorialPanelScale"));
        }

        if (config.containsKey("watchScale")) {
            watchScale = Float.parseFloat(config.get("watchScale"));
        }

        if(config.containsKey("bigGuyScale")){
            bigGuyScale = Float.parseFloat(config.get("bigGuyScale"));
        }

        if(config.containsKey("fatGuyScale")){
            fatGuyScale = Float.parseFloat(config.get("fatGuyScale"));
        }

        if(config.containsKey("smallGuyScale")){
            smallGuyScale = Float.parseFloat(config.get("smallGuyScale"));
        }

        if(config.containsKey("humanTurretScale")){
            humanTurretScale = Float.parseFloat(config.get("humanTurretScale"));
        }

        // Key bombThrowerPlane feeds planeBombThrowScale.
        if(config.containsKey("bombThrowerPlane")){
            planeBombThrowScale = Float.parseFloat(config.get("bombThrowerPlane"));
        }

        // Key smasherPlane feeds planeSmasherScale.
        if(config.containsKey("smasherPlane")){
            planeSmasherScale = Float.parseFloat(config.get("smasherPlane"));
        }

        if(config.containsKey("flyingBot1Scale")){
            flyingBot1Scale = Float.parseFloat(config.get("flyingBot1Scale"));
        }

        if(config.containsKey("flyingBot2Scale")){
            flyingBot2Scale = Float.parseFloat(config.get("flyingBot2Scale"));
        }

        if(config.containsKey("wallTurretScale")){
            wallTurretScale = Float.parseFloat(config.get("wallTurretScale"));
        }

        if(config.containsKey("tank1Scale")){
            tank1Scale = Float.parseFloat(config.get("tank1Scale"));
        }
        if(config.containsKey("tank2Scale")){
            tank2Scale = Float.parseFloat(config.get("tank2Scale"));
        }
        if(config.containsKey("tank3Scale")){
            tank3Scale = Float.parseFloat(config.get("tank3Scale"));
        }
        if(config.containsKey("tank4Scale")){
            tank4Scale = Float.parseFloat(config.get("tank4Scale"));
        }
        if(config.containsKey("tank5Scale")){
            tank5Scale = Float.parseFloat(config.get("tank5Scale"));
        }


        if(config.containsKey("bulletsScale")){
            bulletsScale = Float.parseFloat(config.get("bulletsScale"));
        }
        // One shared value for every GUI power-up skeleton.
        if(config.containsKey("powerUpGUIScale")){
            powerUpGUIScale = Float.parseFloat(config.get("powerUpGUIScale"));
        }


        if(config.containsKey("shotGunBulletScale")){
            shotGunBulletScale = Float.parseFloat(config.get("shotGunBulletScale"));
        }
        // Key bulletsGUIScale feeds bulletsScaleGUI, used by loadBullets(true).
        if(config.containsKey("bulletsGUIScale")){
            bulletsScaleGUI = Float.parseFloat(config.get("bulletsGUIScale"));
        }
        // Feeds the private vfxScaleGUI used when the VFX loaders are asked for GUI scale.
        if(config.containsKey("vfxScaleGUI")){
            vfxScaleGUI = Float.parseFloat(config.get("vfxScaleGUI"));
        }

        if (config.containsKey("formationBlastScale")) {
            formationBlastScale = Float.parseFloat(config.get("formationBlastScale"));
        }

        if (config.containsKey("policeJeepScale")) {
            policeJeepScale = Float.parseFloat(config.get("policeJeepScale"));
        }

        if (config.containsKey("truckScale")) {
            truckScale = Float.parseFloat(config.get("truckScale"));
        }

        if (config.containsKey("waveCompleteScale")) {
            waveCompleteScale = Float.parseFloat(config.get("waveCompleteScale"));
        }




        if (config.containsKey("armyTruckScale")) {
            armyTruckScale = Float.parseFloat(config.get("armyTruckScale"));
        }

        if (config.containsKey("helicopterScale")) {
            helicopterScale = Float.parseFloat(config.get("helicopterScale"));
        }
        if (config.containsKey("smallBugBotScale")) {
            smallBugBotScale = Float.parseFloat(config.get("smallBugBotScale"));
        }

        // Key robotWithShieldScale feeds roboWithShieldScale for both shield robot skeletons.
        if (config.containsKey("robotWithShieldScale")) {
            roboWithShieldScale = Float.parseFloat(config.get("robotWithShieldScale"));
        }


        if(config.containsKey("jellyFishScale")){
            jellyFishScale = Float.parseFloat(config.get("jellyFishScale"));
        }

        if(config.containsKey("submarine1Scale")){
            submarine1Scale = Float.parseFloat(config.get("submarine1Scale"));
        }
        if(config.containsKey("submarine2Scale")){
            submarine2Scale = Float.parseFloat(config.get("submarine2Scale"));
        }
        if(config.containsKey("submarine3Scale")){
            submarine3Scale = Float.parseFloat(config.get("submarine3Scale"));
        }

        if(config.containsKey("vfxScale")){
            vfxScale = Float.parseFloat(config.get("vfxScale"));
        }

        if(config.containsKey("waterMineScale")){
            waterMineScale = Float.parseFloat(config.get("waterMineScale"));
        }

        if(config.containsKey("sensorBombScale")){
            sensorBombScale = Float.parseFloat(config.get("sensorBombScale"));
        }

        if(config.containsKey("bugBossScale")){
            bugBossScale = Float.parseFloat(config.get("bugBossScale"));
        }

        if(config.containsKey("jumBossScale")){
            jumBossScale = Float.parseFloat(config.get("jumBossScale"));
        }
        if(config.containsKey("jumBossWaveScale")){
            jumBossWaveScale = Float.parseFloat(config.get("jumBossWaveScale"));
        }
        if(config.containsKey("ninjaRoboScale")){
            ninjaRoboScale = Float.parseFloat(config.get("ninjaRoboScale"));
        }
        if(config.containsKey("motherSpawnerBossScale")){
            motherSpawnerBossScale = Float.parseFloat(config.get("motherSpawnerBossScale"));
        }


        if(config.containsKey("parachuteScale")){
            parachuteScale = Float.parseFloat(config.get("parachuteScale"));
        }

        if(config.containsKey("playerScale")){
            playerScale = Float.parseFloat(config.get("playerScale"));
        }



        if(config.containsKey("powerUpScale")){
            powerUpScale = Float.parseFloat(config.get("powerUpScale"));
        }

        // Key mothertankBossScale feeds motherTankScale.
        if(config.containsKey("mothertankBossScale")){
            motherTankScale = Float.parseFloat(config.get("mothertankBossScale"));
        }
        // Key aerialAI feeds the aerialAI field, which loadEnemySemiBossAerialAI uses as its
        // scale.
        if(config.containsKey("aerialAI")){
            aerialAI = Float.parseFloat(config.get("aerialAI"));
        }

        // Key motherbotScale feeds motherBotScale.
        if(config.containsKey("motherbotScale")){
            motherBotScale = Float.parseFloat(config.get("motherbotScale"));
        }

        if(config.containsKey("runningBombScale")){
            runningBombScale = Float.parseFloat(config.get("runningBombScale"));
        }


        if(config.containsKey("runningBombScale")){
            runningBombScale = Float.parseFloat(config.get("runningBombScale"));
        }
        if(config.containsKey("antBossScale")){
            antBossScale = Float.parseFloat(config.get("antBossScale"));
        }

        if(config.containsKey("smasherScale")){
            smasherScale = Float.parseFloat(config.get("smasherScale"));
        }
        if(config.containsKey("airStrikePlaneScale")){
            airStrikePlaneScale = Float.parseFloat(config.get("airStrikePlaneScale"));
        }
        if(config.containsKey("explosiveObjectScale")){
            explosiveObjectScale = Float.parseFloat(config.get("explosiveObjectScale"));
        }
        if(config.containsKey("formationAttackScale")){
            formationAttackScale = Float.parseFloat(config.get("formationAttackScale"));
        }
        // Key playerDrone feeds playrDroneScale, shared by all player drone skeletons.
        if(config.containsKey("playerDrone")){
            playrDroneScale = Float.parseFloat(config.get("playerDrone"));
        }
        if(config.containsKey("dancingBotScale")){
            dancingBotScale = Float.parseFloat(config.get("dancingBotScale"));
        }

        if(config.containsKey("switchScale")){
            switchScale = Float.parseFloat(config.get("switchScale"));
        }
        if(config.containsKey("crawlerScale")){
            crawlerScale = Float.parseFloat(config.get("crawlerScale"));
        }

        if(config.containsKey("directionScale")){
            directionScale = Float.parseFloat(config.get("directionScale"));
        }

        if(config.containsKey("wallCrawlerBossScale")){
            wallCrawlerBossScale = Float.parseFloat(config.get("wallCrawlerBossScale"));
        }

        if(config.containsKey("ariesBossScale")){
            ariesBossScale = Float.parseFloat(config.get("ariesBossScale"));
        }
        if(config.containsKey("scorpioBossScale")){
            scorpioBossScale = Float.parseFloat(config.get("scorpioBossScale"));
        }
        if(config.containsKey("sagittariusBossScale")){
            sagittariusBossScale = Float.parseFloat(config.get("sagittariusBossScale"));
        }
        if(config.containsKey("geminiBossScale")){
            geminiBossScale = Float.parseFloat(config.get("geminiBossScale"));
        }

        if(config.containsKey("zodiacBossScale")){
            zodiacBossScale = Float.parseFloat(config.get("zodiacBossScale"));
        }
        if(config.containsKey("wallMachineBossScale")){
            wallMachineBossScale = Float.parseFloat(config.get("wallMachineBossScale"));
        }
        // Key wallMachineBossSpawnerScale feeds wallmachineBossSpawnerScale, whose name has a
        // lowercase m.
        if(config.containsKey("wallMachineBossSpawnerScale")){
            wallmachineBossSpawnerScale = Float.parseFloat(config.get("wallMachineBossSpawnerScale"));
        }
        // Key wallMachineBossWeakSpotScale feeds wallmachineBossWeakSpotScale.
        if(config.containsKey("wallMachineBossWeakSpotScale")){
            wallmachineBossWeakSpotScale = Float.parseFloat(config.get("wallMachineBossWeakSpotScale"));
        }
        if(config.containsKey("komodoBossScale")){
            komodoBossScale = Float.parseFloat(config.get("komodoBossScale"));
        }


        if(config.containsKey("komodoBossScale")){
            komodoBossScale = Float.parseFloat(config.get("komodoBossScale"));
        }

        if(config.containsKey("giantRoboBossScale")){
            giantRoboBossScale = Float.parseFloat(config.get("giantRoboBossScale"));
        }

        if(config.containsKey("laserNodeScale")){
            laserNodeScale = Float.parseFloat(config.get("laserNodeScale"));
        }
        if(config.containsKey("platformScale")){
            platformScale = Float.parseFloat(config.get("platformScale"));
        }
        if (config.containsKey("collapsingPlatformScale")) {
            collapsingPlatformScale = Float.parseFloat(config.get("collapsingPlatformScale"));
        }

        if(config.containsKey("raftPlatformScale")){
            raftPlatformScale = Float.parseFloat(config.get("raftPlatformScale"));
        }
        if(config.containsKey("machineGunScale")){
            machineGunScale = Float.parseFloat(config.get("machineGunScale"));
        }
        if(config.containsKey("crawlerBotScale")){
            crawlerBotScale = Float.parseFloat(config.get("crawlerBotScale"));
        }

        if(config.containsKey("directionPointerScale")){
            directionPointerScale = Float.parseFloat(config.get("directionPointerScale"));
        }
        if(config.containsKey("dropPodScale")){
            dropPodScale = Float.parseFloat(config.get("dropPodScale"));
        }

        // bombSiteScale is set here but, unlike most scales, not reset by _initStatic.
        if(config.containsKey("bombSiteScale")){
            bombSiteScale = Float.parseFloat(config.get("bombSiteScale"));
        }



    }



    /**
     * Builds the player skeleton for the current skin when none is cached. It loads the skin's
     * atlas, sets playerScale on a SkeletonBinary and reads skeleton.skel from the skin folder. If
     * AssetsBundleManager.checkBundle reports true for that file, the atlas is disposed and the
     * method returns with playerSkeletonMax still null, so a later call tries again.
     */
    public static void loadPlayerLandSkeleton(){
        if(playerSkeletonMax == null ){
            Debug.print("Loading loadPlayerSkeleton");
            float scale = playerScale;
                // The atlas is loaded before the bundle check, which is why the early return below
                // must dispose it.
                TextureAtlas stickManAtlas_mirror = Bitmap.loadTextuerAtlas("Images/GameObjects/Player/Skin/" + PlayerProfile.getCurrentSkin() + "/skeleton.atlas");
                SkeletonBinary stickManSkBinary = new SkeletonBinary(stickManAtlas_mirror);
                stickManSkBinary.setScale(scale);
                String fileName = "Images/GameObjects/Player/Skin/" + PlayerProfile.getCurrentSkin()+ "/";
                if(AssetsBundleManager.checkBundle(fileName + "/skeleton.skel")){
                    stickManAtlas_mirror.dispose();
                    return;
                }
                // The scale was set before readSkeletonData, and SkeletonBinary applies it while
                // reading, so the data comes out at playerScale.
                FileHandle stickManSkel1 = AssetsBundleManager.checkAndReturnFileHandle(fileName + "/skeleton.skel");
                final SkeletonData stickManSkData = stickManSkBinary.readSkeletonData(stickManSkel1);
                // The atlas is handed to the new resource instead of being disposed.
                playerSkeletonMax = new SkeletonResources(stickManAtlas_mirror, stickManSkData);

        }
    }


    /**
     * Same steps as loadPlayerLandSkeleton, but the skeleton file comes from the skin's
     * skel/max_air folder while the atlas still comes from the skin root. The charged gun is then
     * loaded at 0.1f. The early return skips that step, so chargedGun can stay null after a call
     * that returns early.
     */
    public static void loadPlayerAirSkeleton(){
        if(playerSkeletonMax == null ){
            Debug.print("Loading loadPlayerSkeleton");
            float scale = playerScale;
            TextureAtlas stickManAtlas_mirror = Bitmap.loadTextuerAtlas("Images/GameObjects/Player/Skin/" + PlayerProfile.getCurrentSkin() + "/skeleton.atlas");
            SkeletonBinary stickManSkBinary = new SkeletonBinary(stickManAtlas_mirror);
            stickManSkBinary.setScale(scale);
            String fileName = "Images/GameObjects/Player/Skin/" + PlayerProfile.getCurrentSkin()+"/skel/max_air/";

            // Early return: the atlas is released and nothing else in this method runs, including
            // the chargedGun load.
            if(AssetsBundleManager.checkBundle(fileName + "/skeleton.skel")){
                stickManAtlas_mirror.dispose();
                return;
            }
            FileHandle stickManSkel1 = AssetsBundleManager.checkAndReturnFileHandle(fileName + "/skeleton.skel");
            final SkeletonData stickManSkData = stickManSkBinary.readSkeletonData(stickManSkel1);
            playerSkeletonMax = new SkeletonResources(stickManAtlas_mirror, stickManSkData);
        }
        if(chargedGun == null ){
            chargedGun = new SkeletonResources("Images/GameObjects/Player/guns/animated/CR_Gun",0.1f);
        }
    }



    /**
     * Water variant of the player load, reading skel/max_water. It shares the land and air
     * loaders' single playerSkeletonMax field, so it only takes effect when that field is null.
     */
    public static void loadPlayerWaterSkeleton(){
        if(playerSkeletonMax == null ){
            Debug.print("Loading loadPlayerSkeleton");
            float scale = playerScale;
            TextureAtlas stickManAtlas_mirror = Bitmap.loadTextuerAtlas("Images/GameObjects/Player/Skin/" + PlayerProfile.getCurrentSkin() + "/skeleton.atlas");
            SkeletonBinary stickManSkBinary = new SkeletonBinary(stickManAtlas_mirror);
            stickManSkBinary.setScale(scale);
            String fileName = "Images/GameObjects/Player/Skin/" + PlayerProfile.getCurrentSkin() +"/skel/max_water/";
            if(AssetsBundleManager.checkBundle(fileName + "/skeleton.skel")){
                stickManAtlas_mirror.dispose();
                return;
            }
            FileHandle stickManSkel1 = AssetsBundleManager.checkAndReturnFileHandle(fileName + "/skeleton.skel");
            final SkeletonData stickManSkData = stickManSkBinary.readSkeletonData(stickManSkel1);
            playerSkeletonMax = new SkeletonResources(stickManAtlas_mirror, stickManSkData);
        }
        if(chargedGun == null ){
            chargedGun = new SkeletonResources("Images/GameObjects/Player/guns/animated/CR_Gun",0.1f);
        }

    }





    /**
     * Returns a player skeleton cached in the current PolygonMap's skeletonResourcesList under the
     * fixed Skin folder key, or builds one at the given scale. The key holds neither skin nor
     * scale, so once a resource is stored, later calls get it whatever skin or scale they pass.
     * With no PolygonMap instance, every call builds a new resource and nothing here caches it.
     */
    public static SkeletonResources loadPlayerSkeletonForGUI(float scale, String fileName){
        if(PolygonMap.getInstance() != null && PolygonMap.getInstance().skeletonResourcesList.containsKey("Images/GameObjects/Player/Skin/")){
            return PolygonMap.getInstance().skeletonResourcesList.get("Images/GameObjects/Player/Skin/");
        }

            TextureAtlas stickManAtlas_mirror = Bitmap.loadTextuerAtlas("Images/GameObjects/Player/Skin/"+PlayerProfile.getCurrentSkin()+"/skeleton.atlas");
            SkeletonBinary stickManSkBinary = new SkeletonBinary(stickManAtlas_mirror);
            stickManSkBinary.setScale(scale);
            // The skeleton file is read from the Skin root through Gdx.files.internal rather than
            // through AssetsBundleManager, while the atlas comes from the current skin's folder.
            FileHandle stickManSkel1 = Gdx.files.internal("Images/GameObjects/Player/Skin/"+"skeleton.skel");
            final SkeletonData stickManSkData = stickManSkBinary.readSkeletonData(stickManSkel1);
            SkeletonResources s = new SkeletonResources(stickManAtlas_mirror, stickManSkData);
            if(PolygonMap.getInstance() != null){
                PolygonMap.getInstance().skeletonResourcesList.put("Images/GameObjects/Player/Skin/",s);
            }
            return s;
    }

    /**
     * Built at airStrikePlaneScale, read from the config key of the same name.
     */
    public static void loadAirStrikePlane() {
        if (airStrikePlane == null) {
            airStrikePlane = new SkeletonResources("Images/GameObjects/airstriker", airStrikePlaneScale);
        }
    }


    public static void loadMachineGunSkeleton() {
        if (machineGun == null) {
            machineGun = new SkeletonResources("Images/GameObjects/Player/MachineGun", machineGunScale);
        }
    }

    /**
     * All four small guy variants, basic and cyborg, land and swim, use smallGuyScale.
     */
    public static void loadEnemyLandSmallGuy() {
        if (enemyLandSmallGuy == null) {
            enemyLandSmallGuy = new SkeletonResources("Images/GameObjects/enemies/human/smallGuy/basic_land", smallGuyScale);
        }
    }

    public static void loadEnemyLandSmallGuyCyborg() {
        if (enemyLandSmallGuyCyborg == null) {
            enemyLandSmallGuyCyborg = new SkeletonResources("Images/GameObjects/enemies/human/smallGuy/cyborg_land", smallGuyScale);
        }
    }

    public static void loadEnemySwimSmallGuy() {
        if (enemySwimSmallGuy == null) {
            enemySwimSmallGuy = new SkeletonResources("Images/GameObjects/enemies/human/smallGuy/basic_swim", smallGuyScale);
        }
    }

    public static void loadEnemySwimSmallGuyCyborg() {
        if (enemySwimSmallGuyCyborg == null) {
            enemySwimSmallGuyCyborg = new SkeletonResources("Images/GameObjects/enemies/human/smallGuy/cyborg_swim", smallGuyScale);
        }
    }

    /**
     * Built at helicopterScale, read from the config key helicopterScale.
     */
    public static void loadEnemyHelicopter() {
        if (enemyHelicopter == null) {
            enemyHelicopter = new SkeletonResources("Images/GameObjects/enemies/helicopter/", helicopterScale);
        }
    }


    /**
     * The simple tank loaders map tanks 1 to 5 to folders t1 to t5 and to tank1Scale to
     * tank5Scale.
     */
    public static void loadEnemySimpleTank() {
        if (enemySmallTank1 == null) {
            enemySmallTank1 = new SkeletonResources("Images/GameObjects/enemies/tank/t1/", tank1Scale);
        }
    }

    public static void loadEnemySimpleTank2() {
        if (enemySmallTank2 == null) {
            enemySmallTank2 = new SkeletonResources("Images/GameObjects/enemies/tank/t2/", tank2Scale);
        }
    }

    public static void loadEnemySimpleTank3() {
        if (enemySmallTank3 == null) {
            enemySmallTank3 = new SkeletonResources("Images/GameObjects/enemies/tank/t3/", tank3Scale);
        }
    }

    public static void loadEnemySimpleTank4() {
        if (enemySmallTank4 == null) {
            enemySmallTank4 = new SkeletonResources("Images/GameObjects/enemies/tank/t4/", tank4Scale);
        }
    }

    public static void loadEnemySimpleTank5() {
        if (enemySmallTank5 == null) {
            enemySmallTank5 = new SkeletonResources("Images/GameObjects/enemies/tank/t5/", tank5Scale);
        }
    }

    /**
     * All four big guy variants use bigGuyScale.
     */
    public static void loadEnemyLandBigGuy() {
        if (enemyLandBigGuy == null) {
            enemyLandBigGuy = new SkeletonResources("Images/GameObjects/enemies/human/bigGuy/basic_land/", bigGuyScale);
        }
    }

    public static void loadEnemyLandBigGuyCyborg() {
        if (enemyLandBigGuyCyborg == null) {
            enemyLandBigGuyCyborg = new SkeletonResources("Images/GameObjects/enemies/human/bigGuy/cyborg_land/", bigGuyScale);
        }
    }

    public static void loadEnemySwimBigGuy() {
        if (enemySwimBigGuy == null) {
            enemySwimBigGuy = new SkeletonResources("Images/GameObjects/enemies/human/bigGuy/basic_swim/", bigGuyScale);
        }
    }

    public static void loadEnemySwimBigGuyCyborg() {
        if (enemySwimBigGuyCyborg == null) {
            enemySwimBigGuyCyborg = new SkeletonResources("Images/GameObjects/enemies/human/bigGuy/cyborg_swim/", bigGuyScale);
        }
    }

    public static void loadEnemyHumanTurret() {
        if (enemyHumanTurret == null) {
            enemyHumanTurret = new SkeletonResources("Images/GameObjects/enemies/human/turret/", humanTurretScale);
        }
    }


    /**
     * All four fat guy variants use fatGuyScale.
     */
    public static void loadEnemyLandFatGuy() {
        if (enemyLandFatGuy == null) {
            enemyLandFatGuy = new SkeletonResources("Images/GameObjects/enemies/human/fatGuy/basic_land/", fatGuyScale);
        }
    }

    public static void loadEnemyLandFatGuyCyborg() {
        if (enemyLandFatGuyCyborg == null) {
            enemyLandFatGuyCyborg = new SkeletonResources("Images/GameObjects/enemies/human/fatGuy/cyborg_land/", fatGuyScale);
        }
    }

    public static void loadEnemySwimFatGuy() {
        if (enemySwimFatGuy == null) {
            enemySwimFatGuy = new SkeletonResources("Images/GameObjects/enemies/human/fatGuy/basic_swim/", fatGuyScale);
        }
    }

    public static void loadEnemySwimFatGuyCyborg() {
        if (enemySwimFatGuyCyborg == null) {
            enemySwimFatGuyCyborg = new SkeletonResources("Images/GameObjects/enemies/human/fatGuy/cyborg_swim/", fatGuyScale);
        }
    }

    public static void loadEnemyPoliceJeep() {
        if (enemyPoliceJeep == null) {
            enemyPoliceJeep = new SkeletonResources("Images/GameObjects/enemies/policeJeep", policeJeepScale);
        }
    }

    public static void loadEnemyTruck() {
        if (enemyTruck == null) {
            enemyTruck = new SkeletonResources("Images/GameObjects/enemies/truck/", truckScale);
        }
    }

    /**
     * The wave banner is a HUD skeleton but uses a config scale, waveCompleteScale.
     */
    public static void loadWaveCompleteAnim() {
        if (waveCompleteAnim == null) {
            waveCompleteAnim = new SkeletonResources("Images/GUI/GamePlayView/HUD/wave/", waveCompleteScale);
        }
    }


    public static void loadEnemyArmyTruck() {
        if (enemyArmyTruck == null) {
            enemyArmyTruck = new SkeletonResources("Images/GameObjects/enemies/armyTruck/", armyTruckScale);
        }
    }

    public static void loadEnemyWallTurret() {
        if (enemyWallTurret == null) {
            enemyWallTurret = new SkeletonResources("Images/GameObjects/enemies/wallTurret/", wallTurretScale);
        }
    }

    /**
     * Flying bots 1 and 2 use separate scales, flyingBot1Scale and flyingBot2Scale.
     */
    public static void loadEnemyFlyingBot() {
        if (enemyFlyingBot == null) {
            enemyFlyingBot = new SkeletonResources("Images/GameObjects/enemies/flyingBot/", flyingBot1Scale);
        }
    }

    public static void loadEnemyFlyingBot2() {
        if (enemyFlyingBot2 == null) {
            enemyFlyingBot2 = new SkeletonResources("Images/GameObjects/enemies/flyingBot2/", flyingBot2Scale);
        }
    }

    /**
     * The shoot and smack shield robots come from sibling folders and share roboWithShieldScale.
     */
    public static void loadEnemyRoboWithShieldShoot() {
        if (enemyRoboWithShieldShoot == null) {
            enemyRoboWithShieldShoot = new SkeletonResources("Images/GameObjects/enemies/roboWithShield/shoot/", roboWithShieldScale);
        }
    }

    public static void loadEnemyRoboWithShieldSmack() {
        if (enemyRoboWithShieldSmack == null) {
            enemyRoboWithShieldSmack = new SkeletonResources("Images/GameObjects/enemies/roboWithShield/smack/", roboWithShieldScale);
        }
    }

    public static void loadEnemySmallBugBot() {
        if (enemySmallBugBot == null) {
            enemySmallBugBot = new SkeletonResources("Images/GameObjects/enemies/smallBugBot/", smallBugBotScale);
        }
    }

    /**
     * Each submarine uses its own submarine scale field.
     */
    public static void loadEnemySubmarine1() {
        if (enemySubmarine1 == null) {
            enemySubmarine1 = new SkeletonResources("Images/GameObjects/enemies/waterEnemy/submarine1/", submarine1Scale);
        }
    }

    public static void loadEnemySubmarine2() {
        if (enemySubmarine2 == null) {
            enemySubmarine2 = new SkeletonResources("Images/GameObjects/enemies/waterEnemy/submarine2/", submarine2Scale);
        }
    }

    public static void loadEnemySubmarine3() {
        if (enemySubmarine3 == null) {
            enemySubmarine3 = new SkeletonResources("Images/GameObjects/enemies/waterEnemy/submarine3/", submarine3Scale);
        }
    }

    public static void loadEnemyElectrifiedJellyFish() {
        if (enemyElectrifiedJellyFish == null) {
            enemyElectrifiedJellyFish = new SkeletonResources("Images/GameObjects/enemies/waterEnemy/electrifiedJellyFish/", jellyFishScale);
        }
    }

    public static void loadEnemyWaterMines() {
        if (enemyWaterMines == null) {
            enemyWaterMines = new SkeletonResources("Images/GameObjects/enemies/waterEnemy/waterMine/", waterMineScale);
        }
    }

    public static void loadEnemySensorBomb() {
        if (enemySensorBomb == null) {
            enemySensorBomb = new SkeletonResources("Images/GameObjects/enemies/sensorBomb/", sensorBombScale);
        }
    }

    /**
     * Built at planeBombThrowScale, which loadScales reads from the key bombThrowerPlane.
     */
    public static void loadEnemyPlaneBombThrower() {
        if (enemyPlaneBombThrower == null) {
            enemyPlaneBombThrower = new SkeletonResources("Images/GameObjects/enemies/planes/bombThrowerPlane/", planeBombThrowScale);
        }
    }

    /**
     * Built at planeSmasherScale, read from the key smasherPlane.
     */
    public static void loadEnemyPlaneSmasher() {
        if (enemyPlaneSmasher == null) {
            enemyPlaneSmasher = new SkeletonResources("Images/GameObjects/enemies/planes/smasherPlane/", planeSmasherScale);
        }
    }

    /**
     * Built at motherTankScale, read from the key mothertankBossScale.
     */
    public static void loadEnemySemiBossMotherTank() {
        if (enemySemiBossMotherTank == null) {
            enemySemiBossMotherTank = new SkeletonResources("Images/GameObjects/enemies/semiBosses/motherTankBoss/", motherTankScale);
        }
    }

    public static void loadEnemySemiBossDancingBot() {
        if (enemySemiBossDancingBot == null) {
            enemySemiBossDancingBot = new SkeletonResources("Images/GameObjects/enemies/semiBosses/dancingBot/", dancingBotScale);
        }
    }

    public static void loadEnemyMotherBot() {
        if (enemyMotherBot == null) {
            enemyMotherBot = new SkeletonResources("Images/GameObjects/enemies/motherBot/", motherBotScale);
        }
    }


    /**
     * Each frame set is extracted only while its field is null. An IOException is only printed.
     * If the first extraction fails, neither field changes.
     * If the second fails, explosionArmSprites is already replaced but trailSprites keeps its
     * previous value.
     */
    private static void loadTrail() {
        try {
            if(explosionArmSprites==null) explosionArmSprites = SpriteFrame.extractSpriteFrames("Images/GameObjects/Trail/arms");
            if(trailSprites==null) trailSprites = SpriteFrame.extractSpriteFrames("Images/GameObjects/Trail/trail");
        }catch (IOException e){e.printStackTrace();}
    }

    public static void loadEnemyRunningBomb() {
        if (enemyRunningBomb == null) {
            enemyRunningBomb = new SkeletonResources("Images/GameObjects/enemies/runningBomb/", runningBombScale);
        }
    }

    /**
     * The skeleton and the five smasher images have independent guards. A call with the skeleton
     * cached still creates any image that is null.
     */
    public static void loadEnemySmasher() {
        if (enemySmasher == null) {
            enemySmasher = new SkeletonResources("Images/GameObjects/enemies/smasher/", smasherScale);

        }
        {
            // Referring to the field through BitmapCacher names the same static field as the plain
            // name.
            if(BitmapCacher.smasherAImage==null)
                BitmapCacher.smasherAImage  = new Bitmap("Images/GameObjects/enemies/smasher/spring.png");
        }
        {
            if(BitmapCacher.smasherBImage==null)
                BitmapCacher.smasherBImage  = new Bitmap("Images/GameObjects/enemies/smasher/pipe.png");
        }   
        {
            if(BitmapCacher.smasherCImage==null)
                BitmapCacher.smasherCImage  = new Bitmap("Images/GameObjects/enemies/smasher/hammerSpring.png");
        }  
          {
            if(BitmapCacher.smasherDImage==null)
                BitmapCacher.smasherDImage  = new Bitmap("Images/GameObjects/enemies/smasher/pistonmid.png");
        }
          {
            if(BitmapCacher.smasherEImage==null)
                BitmapCacher.smasherEImage  = new Bitmap("Images/GameObjects/enemies/smasher/pipe_joints.png");
        }
    }

    public static void loadSwitch() {
        if (switchResource == null) {
            switchResource = new SkeletonResources("Images/GameObjects/Switch/", switchScale);
        }
    }

    /**
     * Chooses bulletsScale or bulletsScaleGUI, then disposes and rebuilds enemyBulletResource at
     * that scale on every call, so a switch between GUI and gameplay scale takes effect at once,
     * unlike the null-guarded VFX loaders. It then loads the trails package and extracts the fire
     * trail frames into laserBullet with packing mode NONE.
     */
    public static void loadBullets(boolean isGUIScale) {
        float bulletScale = bulletsScale;
        if(isGUIScale) {
            bulletScale = bulletsScaleGUI;
        }

        // Disposing before replacing means anyone who kept the earlier instance now holds a
        // disposed resource.
        if(enemyBulletResource!=null) enemyBulletResource.dispose();
        enemyBulletResource = new SkeletonResources("Images/GameObjects/Bullets/enemyBullets", bulletScale);
        if(laserBullet==null || thunderBullet == null) {
            try {
                // Packing is set inside the try but reverted after the catch, so the revert runs
                // whether or not extraction throws IOException.
                Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
                Bitmap.loadPackage("Images/trails/package");
                laserBullet = SpriteFrame.extractSpriteFrames("Images\\trails\\animated\\fireTrail\\fireTrail");
            }catch (IOException e){e.printStackTrace();}
            Bitmap.revertToPreviousPackingMode();
        }
    }

    /**
     * Drops the two laser frame references without disposing them.
     */
    public static void unloadLaserBullets() {
        laserBullet = null;
        laserBulletBeam = null;
    }

    /**
     * Drops both bullet references without disposing them.
     */
    public static void unloadBullets() {
        enemyBulletResource = null;
        playerBulletResource = null;
    }

    /**
     * Built at a fixed 1.0f scale.
     */
    public static void loadSideMission() {
        if (sideMissionResource == null) {
            sideMissionResource = new SkeletonResources("Images/GUI/SideMission/", 1.0f);
        }
    }

    /**
     * The isGUIScale choice only matters on the first build; a cached VFXResource is kept whatever
     * the flag. For example, loadVFX(true) followed by loadVFX(false) leaves VFXResource at
     * vfxScaleGUI.
     */
    public static void loadVFX(boolean isGUIScale) {
        float vfxScaleTemp = vfxScale;
        if(isGUIScale){
            vfxScaleTemp = vfxScaleGUI;
        }

        if (VFXResource == null) {
            VFXResource = new SkeletonResources("Images/GameObjects/VFX/", vfxScaleTemp);
        }
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        Bitmap.revertToPreviousPackingMode();
    }

    /**
     * Same rule as loadVFX: the flag picks the scale only when SmokeVFXResources is null.
     */
    public static void loadSmokeVFX(boolean isGUIScale) {
        float vfxScaleTemp = vfxScale;
        if(isGUIScale){
            vfxScaleTemp = vfxScaleGUI;
        }

        if(SmokeVFXResources == null) {
            SmokeVFXResources = new SkeletonResources("Images/GameObjects/SmokeVFX/",vfxScaleTemp);
        }

        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        Bitmap.revertToPreviousPackingMode();
    }
    /**
     * Built at directionScale.
     */
    public static void loadDirection() {
        if(directionResources == null) {
            directionResources = new SkeletonResources("Images/GameObjects/Direction/", directionScale);
        }
    }
    /**
     * Drops the reference without disposing it, so the next loadVFX builds a new instance at the
     * scale it selects.
     */
    public static void unloadVFX() {
        VFXResource = null;
    }

    /**
     * The isGUI flag selects vfxScaleGUI, but only when the additive resource is not yet built.
     */
    public static void loadAdditiveVFX(boolean isGUI) {
        float scale = vfxScale;
        if (isGUI) {
            scale = vfxScaleGUI;
        }
        if (BitmapCacher.AdditiveVFXResource == null) {
            BitmapCacher.AdditiveVFXResource = new SkeletonResources("Images/GameObjects/AdditiveVFX/",scale);
        }
    }

    /**
     * Builds the mission spot skeleton at missionSpotScale, 1.0f unless changed in code, and loads
     * the red tick image from a path without an extension.
     */
    public static void loadMissionSpotIndicator() {
        if (BitmapCacher.missionSpotIndicator == null) {
            BitmapCacher.missionSpotIndicator = new SkeletonResources("Images/GUI/viewLevelSelect/",missionSpotScale);
        }
        if (redTick==null){
            redTick = new Bitmap("Images/GUI/viewLevelSelect/redTick");
        }
    }

    /**
     * Always uses vfxScale, with no GUI option, and only when FireVFXResource is null.
     */
    public static void loadFireVFX(){
        if(FireVFXResource == null){
            BitmapCacher.FireVFXResource = new SkeletonResources("Images/GameObjects/FireVFX/",vfxScale);
        }
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);

        Bitmap.revertToPreviousPackingMode();
    }

    /**
     * Drops the fire VFX reference without disposing it.
     */
    public static void unloadFireVFX(){
        BitmapCacher.FireVFXResource = null;
    }

    /**
     * Delegates to Deallocator.disposeFields with this class, a null instance and true. It is
     * separate from _deallocateStatic, which does its own field-by-field disposal.
     */
    public static void deallocate() {
        Deallocator.disposeFields(BitmapCacher.class, null, true);
    }

    /**
     * Built at parachuteScale.
     */
    public static void loadParachute(){
        if (parachute == null) {
            parachute = new SkeletonResources("Images/GameObjects/Parachute/",parachuteScale);
        }
    }

    /**
     * Built at powerUpScale.
     */
    public static void loadPowerUps() {
        if (powerUps == null) {
            powerUps = new SkeletonResources("Images/GameObjects/PowerUp/",powerUpScale);
        }
    }

    public static void loadRaftPlatform() {
        if (raftPlatform == null) {
            raftPlatform = new SkeletonResources("Images/GameObjects/Platforms/Raft/",raftPlatformScale);
        }
    }

    public static void loadCollapsingPlatform() {
        if (collapsingPlatform == null) {
            collapsingPlatform = new SkeletonResources("Images/GameObjects/Platforms/Collapsing/",collapsingPlatformScale);
        }
    }

    public static void loadPlatform() {
        if (platform == null) {
            platform = new SkeletonResources("Images/GameObjects/Platforms/Normal/",platformScale);
        }
    }

    /**
     * Bug boss skeleton at bugBossScale.
     */
    public static void loadEnemySemiBossBug() {
        if (enemySemiBossBug == null) {
            enemySemiBossBug = new SkeletonResources("Images/GameObjects/enemies/semiBosses/bugBoss",bugBossScale);
        }
    }

    public static void loadEnemySemiBossJum() {
        if (enemySemiBossJum == null) {
            enemySemiBossJum = new SkeletonResources("Images/GameObjects/enemies/semiBosses/jumBoss",jumBossScale);
        }
    }

    /**
     * The wave skeleton lives in a subfolder of the jum boss folder and uses its own
     * jumBossWaveScale.
     */
    public static void loadEnemySemiBossJumWave() {
        if (enemySemiBossJumWave == null) {
            enemySemiBossJumWave = new SkeletonResources("Images/GameObjects/enemies/semiBosses/jumBoss/wave",jumBossWaveScale);
        }
    }

    public static void loadEnemySemiBossMotherSpawner() {
        if (enemySemiBossMotherSpawner == null) {
            enemySemiBossMotherSpawner = new SkeletonResources("Images/GameObjects/enemies/semiBosses/motherSpawnerBoss",motherSpawnerBossScale);
        }
    }

    public static void loadEnemySemiBossNinjaRobo() {
        if (enemySemiBossNinjaRobo == null) {
            enemySemiBossNinjaRobo = new SkeletonResources("Images/GameObjects/enemies/semiBosses/ninjaRobo",ninjaRoboScale);
        }
    }

    /**
     * Built at formationBlastScale. _initStatic does not reset that scale or this field.
     */
    public static void loadFormationBlasts() {
        if (formationBlastsRes == null) {
            formationBlastsRes = new SkeletonResources("Images/GameObjects/FormationBlasts",formationBlastScale);
        }
    }

    public static void loadEnemySemiBossAnt() {
        if (enemySemiBossAnt == null) {
            enemySemiBossAnt = new SkeletonResources("Images/GameObjects/enemies/semiBosses/antBoss",antBossScale);
        }
    }

    /**
     * The heavy, chaser and MG drone loaders all use playrDroneScale.
     */
    public static void loadHeavyDrones() {
        if (playerHeavyDroneSkeletonResource == null) {
            playerHeavyDroneSkeletonResource = new SkeletonResources("Images/GameObjects/Player/Drones/Heavy",playrDroneScale);
        }
    }

    public static void loadChaserDrones() {
        if (playerChaserDroneSkeletonResource == null) {
            playerChaserDroneSkeletonResource = new SkeletonResources("Images/GameObjects/Player/Drones/Chaser",playrDroneScale);
        }

    }

    /**
     * Both MG resources are assigned inside the guard on the first. If the second constructor
     * throws, the first is set and later calls skip the block.
     */
    public static void loadMGDrones() {
        if(playerMGDroneSkeletonResource == null)
        {
            playerMGDroneSkeletonResource = new SkeletonResources("Images/GameObjects/Player/Drones/MG", playrDroneScale);
            playerMGDroneSkeletonResource2 = new SkeletonResources("Images/GameObjects/Player/Drones/MG/alternate", playrDroneScale);
        }
    }



    /**
     * Scale comes from the field named aerialAI, read from the config key aerialAI.
     */
    public static void loadEnemySemiBossAerialAI() {
        if (enemySemiBossAerialAI == null) {
            enemySemiBossAerialAI = new SkeletonResources("Images/GameObjects/enemies/semiBosses/aerialAI",aerialAI);
        }
    }



    public static void loadLaserNode() {
        if (laserNodeResources == null) {
            laserNodeResources = new SkeletonResources("Images/GameObjects/laserNode",laserNodeScale);
        }
    }

    public static void loadEnemySemiBossCrawler() {
        if (enemySemiBossCrawler == null) {
            enemySemiBossCrawler = new SkeletonResources("Images/GameObjects/enemies/semiBosses/crawlerBoss",crawlerScale);
        }
    }

    public static void loadEnemyBossWallCrawler() {
        if (enemyBossWallCrawler == null) {
            enemyBossWallCrawler = new SkeletonResources("Images/GameObjects/enemies/bosses/wallCrawlerBoss",wallCrawlerBossScale);
        }
    }

    public static void loadEnemyBossGiantRobo() {
        if (enemyBossGiantRobo == null) {
            enemyBossGiantRobo = new SkeletonResources("Images/GameObjects/enemies/bosses/giantRobo",giantRoboBossScale);
        }
    }

    /**
     * Spawned crawler bots use crawlerBotScale, not the crawler boss's crawlerScale.
     */
    public static void loadCrawlerBots() {
        if (crawlerBots == null) {
            crawlerBots = new SkeletonResources("Images/GameObjects/enemies/semiBosses/crawlerBoss/spawns",crawlerBotScale);
        }
    }

    /**
     * Each zodiac boss variant has its own folder under zodiacBoss and its own scale field.
     */
    public static void loadZodiacBossAries() {
        if (zodiacBossAries == null) {
            zodiacBossAries = new SkeletonResources("Images/GameObjects/enemies/bosses/zodiacBoss/aries",ariesBossScale);
        }
    }

    public static void loadZodiacBossScorpio() {
        if (zodiacBossScorpio == null) {
            zodiacBossScorpio = new SkeletonResources("Images/GameObjects/enemies/bosses/zodiacBoss/scorpio",scorpioBossScale);
        }
    }

    public static void loadZodiacBossSagitarius() {
        if (zodiacBossSagittarius == null) {
            zodiacBossSagittarius = new SkeletonResources("Images/GameObjects/enemies/bosses/zodiacBoss/sagittarius",sagittariusBossScale);
        }
    }

    public static void loadZodiacBossGemini() {
        if (zodiacBossGemini == null) {
            zodiacBossGemini = new SkeletonResources("Images/GameObjects/enemies/bosses/zodiacBoss/gemini",geminiBossScale);
        }
    }

    /**
     * Every call rebuilds the booster config, replacing any earlier instance. The four booster
     * skeleton resources and the bitmaps further down are guarded.
     */
    public static void loadBoosters() {
        BoosterConfigrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Booster.csv");
        // Skipped when Game.boosterValuesJSON is null, leaving the CSV values as read.
        if (Game.boosterValuesJSON!=null) {
            Iterator<String> keys= Game.boosterValuesJSON.keys();
            while (keys.hasNext())
            {
                String key= keys.next();
                // A JSONException from getString is printed and that key keeps its CSV value, if
                // it had one; the loop goes on with the next key.
                try {
                    BoosterConfigrationAttributes.config.put(key,Game.boosterValuesJSON.getString(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Booster skeletons use fixed scales written here, not config values, and each is built
        // only while null.
        if (AirStrikeResourse == null) AirStrikeResourse = new SkeletonResources("Images/GameObjects/AirStrike/",1);
        if (BoosterResourse == null) BoosterResourse = new SkeletonResources("Images/GameObjects/Boosters/",1);
        if (LaserResourse == null) LaserResourse = new SkeletonResources("Images/GameObjects/VFX/",1);
        if (DroneResourse == null) DroneResourse = new SkeletonResources("Images/GameObjects/Drone/",0.2f);

        // airStrikeBooster guards all eleven booster bitmaps. The others, including the three
        // backgrounds and highlightBitmap, have no checks of their own and are created in the same
        // pass.
        if (airStrikeBooster == null) {
            greenBg = new Bitmap("Images/GUI/SkinSelect/Boosters/green.png");
            greyBg = new Bitmap("Images/GUI/SkinSelect/Boosters/grey.png");
            orangeBg = new Bitmap("Images/GUI/SkinSelect/Boosters/orange.png");
            airStrikeBooster = new Bitmap("Images/GUI/SkinSelect/Boosters/airStrike.png");
            magnetBooster = new Bitmap("Images/GUI/SkinSelect/Boosters/magnet.png");
            shieldBooster = new Bitmap("Images/GUI/SkinSelect/Boosters/shield.png");
            laserBooster = new Bitmap("Images/GUI/SkinSelect/Boosters/laser.png");
            droneBooster = new Bitmap("Images/GUI/SkinSelect/Boosters/drone.png");
            highlightBitmap = new Bitmap("Images/GUI/SkinSelect/fill.png");
            healthBooster = new Bitmap("Images/GUI/SkinSelect/Boosters/health.png");
            spawnerBooster  = new Bitmap("Images/GUI/SkinSelect/Boosters/health.png");

        }
    }

    /**
     * Base zodiac boss skeleton at zodiacBossScale.
     */
    public static void loadZodiacBoss() {
        if (zodiacBoss == null) {
            zodiacBoss = new SkeletonResources("Images/GameObjects/enemies/bosses/zodiacBoss",zodiacBossScale);
        }
    }

    /**
     * The three wall machine boss parts come from BG, Spawner and Weakspot subfolders, each at its
     * own scale.
     */
    public static void loadWallMachineBoss() {
        if (wallMachineBoss == null) {
            wallMachineBoss = new SkeletonResources("Images/GameObjects/enemies/bosses/wallMachineBoss/BG",wallMachineBossScale);
        }
    }

    public static void loadWallMachineBossSpawner() {
        if (wallMachineBossSpawner == null) {
            wallMachineBossSpawner = new SkeletonResources("Images/GameObjects/enemies/bosses/wallMachineBoss/Spawner",wallmachineBossSpawnerScale);
        }
    }

    public static void loadWallMachineBossWeakSpot() {
        if (wallMachineBossWeakSpot == null) {
            wallMachineBossWeakSpot = new SkeletonResources("Images/GameObjects/enemies/bosses/wallMachineBoss/Weakspot",wallmachineBossWeakSpotScale);
        }
    }

    /**
     * Built at komodoBossScale.
     */
    public static void loadEnemyBossKomodo() {
        if (enemyBossKomodo == null) {
            enemyBossKomodo = new SkeletonResources("Images/GameObjects/enemies/bosses/komodo",komodoBossScale);
        }
    }

    public static void loadDropPod() {
        if (dropPod == null) {
            dropPod = new SkeletonResources("Images/GameObjects/dropPod",dropPodScale);
        }
    }

    /**
     * Drops the drop pod reference without disposing it.
     */
    public static void unloadDropPod() {
        dropPod = null;
    }

    /**
     * Disposes and nulls the player skeleton so the next player loader rebuilds it with the
     * current skin, for example after PlayerProfile's skin changes.
     */
    public static void unloadPlayerSkeleton(){
        if(playerSkeletonMax!=null)
            playerSkeletonMax.dispose();
        playerSkeletonMax=null;
    }

    /**
     * Built at bombSiteScale.
     */
    public static void loadBombSite() {
        if (bombSiteResources == null) {
            bombSiteResources = new SkeletonResources("Images/GameObjects/BombSite",bombSiteScale);
        }

    }

    /**
     * The cross image is created first inside the same guard, so it is rebuilt only when the quick
     * shop skeleton is also missing.
     */
    public static void loadQuickShop() {
        if (quickShopResources == null) {
            crossImage = new Bitmap("Images/GUI/quickShop/cross.png");
            quickShopResources = new SkeletonResources("Images/GUI/quickShop",1);
        }
    }

    /**
     * Each resource is built only while its field is null, so repeated calls reuse the cached
     * instances.
     */
    public static void loadLevelSelectView() {
        if (levelSelectViewResource == null) levelSelectViewResource = new SkeletonResources("Images/GUI/viewLevelSelect",1);
        if (levelButtonAnimationResource == null) levelButtonAnimationResource = new SkeletonResources("Images/GUI/viewLevelSelect/pallette",1);
    }

    /**
     * Reads Game.font2 on every call, so guiFonts always holds the reference current at the last
     * call.
     */
    public static void loadGUIFonts() {
        guiFonts = Game.font2;
    }

    /**
     * Guarded like loadLevelSelectView: each skeleton resource is created only while its field is null.
     */
    public static void loadSkinSelectAnimation() {
        if (skinSelectViewResource == null) skinSelectViewResource = new SkeletonResources("Images/GUI/SkinSelect/shipSelectScreen_skeleton",1);
        if (skinSelectPlayerViewResource == null) skinSelectPlayerViewResource = new SkeletonResources("Images/GUI/SkinSelect/planeSelector_skeleton",1);
    }

    /**
     * Disposes the group only when backgroundCircle is set. It relies on
     * loadVirtualJoyStickAssests having created the other bitmaps in the same block; only
     * rideInPressedBitmap, rideOutBitmap and rideOutPressedBitmap have their own null checks.
     * Every field is nulled afterwards in either case, so the next load recreates the whole set.
     */
    public static void unloadVirtualJoyStickAssests(){
        if (backgroundCircle != null) {

            backgroundCircle.dispose();
            innerCircleBitmap.dispose();
            jumpBitmap.dispose();
            jumpPressedBitmap.dispose();
            shootBitmap.dispose();
            shootPressedBitmap.dispose();
            missileBitmap.dispose();
            missilePressedBitmap.dispose();
            switchBitmap.dispose();
            switchPressedBitmap.dispose();
            rideInBitmap.dispose();
            if (rideInPressedBitmap != null) {
                rideInPressedBitmap.dispose();
            }
            if (rideOutBitmap != null) {
                rideOutBitmap.dispose();
            }
            if (rideOutPressedBitmap != null) {
                rideOutPressedBitmap.dispose();
            }

        }
        backgroundCircle = null;
        innerCircleBitmap = null;
        jumpBitmap = null;
        jumpPressedBitmap = null;
        shootBitmap = null;
        shootPressedBitmap = null;
        missileBitmap = null;
        missilePressedBitmap = null;
        switchBitmap = null;
        switchPressedBitmap = null;
        rideInBitmap = null;
        rideInPressedBitmap = null;
        rideOutBitmap = null;
        rideOutPressedBitmap = null;
    }

    /**
     * backgroundCircle is the only guard, so all fourteen joystick bitmaps are created together or
     * not at all.
     */
    public static void loadVirtualJoyStickAssests(){
        if(backgroundCircle==null){
            backgroundCircle = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/backgroundCircle.png");
            innerCircleBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/innerCircle.png");
            jumpBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/jump.png");
            jumpPressedBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/jumpPressed.png");
            shootBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/shoot.png");
            shootPressedBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/shootPressed.png");
            missileBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/Missile.png");
            missilePressedBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/MissilePressed.png");
            switchBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/action.png");
            switchPressedBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/actionPressed.png");
            rideInBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/in.png");
            rideInPressedBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/inPressed.png");
            rideOutBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/out.png");
            rideOutPressedBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/outPressed.png");
        }

    }


    /**
     * d_pad_backgroundCircle is the only guard, so all fifteen d-pad bitmaps are created in one
     * pass.
     */
    public static void loadDpadControlerAssest(){
        if(d_pad_backgroundCircle==null){
            d_pad_backgroundCircle = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/backgroundCircle.png");
            d_pad_dpadBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/dpad/dpad1.png");
            d_pad_dpadBitmapPressed = new Bitmap("Images/GUI/GamePlayView/HUD/controller/dpad/p-dpad.png");
            d_pad_jumpBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/jump.png");
            d_pad_jumpPressedBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/jumpPressed.png");
            d_pad_shootBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/shoot.png");
            d_pad_shootPressedBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/shootPressed.png");
            d_pad_missileBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/Missile.png");
            d_pad_missilePressedBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/MissilePressed.png");
            d_pad_switchBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/action.png");
            d_pad_switchPressedBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/actionPressed.png");
            d_pad_rideInBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/in.png");
            d_pad_rideInPressedBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/inPressed.png");
            d_pad_rideOutBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/out.png");
            d_pad_rideOutPressedBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/controller/joystick/outPressed.png");
        }

    }

    /**
     * Disposes every d-pad bitmap without per-field checks when d_pad_backgroundCircle is set,
     * relying on loadDpadControlerAssest having created them together. All fields are nulled in
     * every case.
     */
    public static void unloadDpadBitmaps(){
        if(d_pad_backgroundCircle!=null){

            d_pad_backgroundCircle.dispose();
            d_pad_jumpBitmap.dispose();
            d_pad_jumpPressedBitmap.dispose();
            d_pad_shootBitmap.dispose();
            d_pad_shootPressedBitmap.dispose();
            d_pad_missileBitmap.dispose();
            d_pad_missilePressedBitmap.dispose();
            d_pad_switchBitmap.dispose();
            d_pad_switchPressedBitmap.dispose();
            d_pad_rideInBitmap.dispose();
            d_pad_rideInPressedBitmap.dispose();
            d_pad_dpadBitmapPressed.dispose();
            d_pad_dpadBitmap.dispose();
            d_pad_rideOutBitmap.dispose();
            d_pad_rideOutPressedBitmap.dispose();
        }


        d_pad_backgroundCircle = null;
        d_pad_jumpBitmap = null;
        d_pad_jumpPressedBitmap = null;
        d_pad_shootBitmap = null;
        d_pad_shootPressedBitmap = null;
        d_pad_missileBitmap = null;
        d_pad_missilePressedBitmap = null;
        d_pad_switchBitmap = null;
        d_pad_switchPressedBitmap = null;
        d_pad_rideInBitmap = null;
        d_pad_rideInPressedBitmap = null;
        d_pad_dpadBitmapPressed = null;
        d_pad_dpadBitmap = null;
        d_pad_rideOutBitmap = null;
        d_pad_rideOutPressedBitmap = null;
    }

    public static void loadControlSelectAssets() {

    }


    /**
     * Built at a fixed 1.0f scale.
     */
    public static void loadWarningSkeletonResources() {
        if (warningSkeletonResources == null) {
            warningSkeletonResources = new SkeletonResources("Images/GUI/GamePlayView/warningScreen", 1.0f);
        }
    }

    /**
     * Uses a fixed scale written here, not a config value.
     */
    public static void loadRedScreenEffect() {
        if (redScreenSkeletonResources == null) {
            redScreenSkeletonResources = new SkeletonResources("Images/GUI/Red_screen_image/redScreen/", 0.67f);
        }
    }

    /**
     * Shares the fixed scale used by loadRedScreenEffect. Nothing in this class disposes or resets
     * the result.
     */
    public static void loadTimeSlowEffect() {
        if (timeSlowSkeletonResources == null) {
            timeSlowSkeletonResources = new SkeletonResources("Images/GUI/GamePlayView/slowMo", 0.67f);
        }
    }

    /**
     * Built at a fixed 1.0f scale.
     */
    public static void loadShakeHurtSkeleton() {
        if (shakeHurtSkeletonResource == null) {
            shakeHurtSkeletonResource = new SkeletonResources("Images/GameObjects/enemies/shakeSkeleton", 1.0f);
        }
    }

    /**
     * Builds the GUI skeleton at powerUpGUIScale on the first call and returns the cached instance
     * afterwards. The same pattern holds for each GUI power-up loader below, so powerUpGUIScale
     * must be set before the first call.
     */
    public static SkeletonResources loadChaserGunGUIPowerUp() {
        if (chaserGunGUIPowerUp == null) {
            chaserGunGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/HomingGun", powerUpGUIScale);
        }
        return chaserGunGUIPowerUp;
    }

    public static SkeletonResources loadMGDroneGUIPowerUp() {
        if (MGDroneGUIPowerUp == null) {
            MGDroneGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/MGDrone", powerUpGUIScale);
        }
        return MGDroneGUIPowerUp;
    }

    public static SkeletonResources loadHeavyDroneGUIPowerUp() {
        if (heavyDroneGUIPowerUp == null) {
            heavyDroneGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/HeavyDrone", powerUpGUIScale);
        }
        return heavyDroneGUIPowerUp;
    }

    public static SkeletonResources loadChaserDroneGUIPowerUp() {
        if (chaserDroneGUIPowerUp == null) {
            chaserDroneGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/ChaserDrone", powerUpGUIScale);
        }
        return chaserDroneGUIPowerUp;
    }

    public static SkeletonResources loadNuclearBlasterGUIPowerUp() {
        if (nuclearBlasterGUIPowerUp == null) {
            nuclearBlasterGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/NuclearBlaster", powerUpGUIScale);
        }
        return nuclearBlasterGUIPowerUp;
    }

    public static SkeletonResources loadWeaponXGUIPowerUp() {
        if (weaponXGUIPowerUp == null) {
            weaponXGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/WeaponX", powerUpGUIScale);
        }
        return weaponXGUIPowerUp;
    }

    public static SkeletonResources loadOmegaCannonGUIPowerUp() {
        if (omegaCannonGUIPowerUp == null) {
            omegaCannonGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/OmegaCannon", powerUpGUIScale);
        }
        return omegaCannonGUIPowerUp;
    }

    public static SkeletonResources loadHammerGunGUIPowerUp() {
        if (hammerGunGUIPowerUp == null) {
            hammerGunGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/HammerGun", powerUpGUIScale);
        }
        return hammerGunGUIPowerUp;
    }


    public static SkeletonResources loadFireGunGUIPowerUp() {
        if (fireGunGUIPowerUp == null) {
            fireGunGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/FireGun", powerUpGUIScale);
        }
        return fireGunGUIPowerUp;
    }

    public static SkeletonResources loadLaserGunGUIPowerUp() {
        if (laserGunGUIPowerUp == null) {
            laserGunGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/LaserGun", powerUpGUIScale);
        }
        return laserGunGUIPowerUp;
    }

    public static SkeletonResources loadLifeUpGUIPowerUp() {
        if (lifeUpGUIPowerUp == null) {
            lifeUpGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/LifeUp", powerUpGUIScale);
        }
        return lifeUpGUIPowerUp;
    }


    public static SkeletonResources loadHealthGUIPowerUp() {
        if (healthGUIPowerUp == null) {
            healthGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/Health", powerUpGUIScale);
        }
        return healthGUIPowerUp;
    }

    public static SkeletonResources loadTwoUpGUIPowerUp() {
        if (twoUpGUIPowerUp == null) {
            twoUpGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/TwoUp", powerUpGUIScale);
        }
        return twoUpGUIPowerUp;
    }

    public static SkeletonResources loadMachineGunGUIPowerUp() {
        if (machineGunGUIPowerUp == null) {
            machineGunGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/MachineGun", powerUpGUIScale);
        }
        return machineGunGUIPowerUp;
    }

    public static SkeletonResources loadRocketLauncherGUIPowerUp() {
        if (rocketLauncherGUIPowerUp == null) {
            rocketLauncherGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/RocketLauncher", powerUpGUIScale);
        }
        return rocketLauncherGUIPowerUp;
    }

    public static SkeletonResources loadShotGunGUIPowerUp() {
        if (shotGunGUIPowerUp == null) {
            shotGunGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/ShotGun", powerUpGUIScale);
        }
        return shotGunGUIPowerUp;
    }

    public static SkeletonResources loadWideGunGUIPowerUp() {
        if (wideGunGUIPowerUp == null) {
            wideGunGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/WideGun", powerUpGUIScale);
        }
        return wideGunGUIPowerUp;
    }

    public static SkeletonResources loadThunderGunGUIPowerUp() {
        if (thunderGunGUIPowerUp == null) {
            thunderGunGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/ThunderGun", powerUpGUIScale);
        }
        return thunderGunGUIPowerUp;
    }

    public static SkeletonResources loadSMGGUIPowerUp() {
        if (smgGunGUIPowerUp == null) {
            smgGunGUIPowerUp = new SkeletonResources("Images/GameObjects/PowerUp/SMG", powerUpGUIScale);
        }
        return smgGunGUIPowerUp;
    }

    /**
     * Freeze GUI skeleton, cached like the other GUI power-ups and returned to the caller.
     */
    public static SkeletonResources loadPowerUpFreeze() {
        if (powerUpGUIFreeze == null) {
            powerUpGUIFreeze = new SkeletonResources("Images/GameObjects/PowerUp/Freeze", powerUpGUIScale);
        }
        return powerUpGUIFreeze;
    }

    /**
     * Built at shotGunBulletScale, which _initStatic does not reset.
     */
    public static void loadShotGunBulletResources() {
        if (shotGunBulletRes == null) {
            shotGunBulletRes = new SkeletonResources("Images/GameObjects/Bullets/shotGunBullets", shotGunBulletScale);
        }
    }

    /**
     * Built at a fixed scale of 1.
     */
    public static void loadTrailSkeleton() {
        if (trail == null) {
            trail = new SkeletonResources("Images/GameObjects/Trail/", 1);
        }
    }

    /**
     * Maps a booster type string to its private bitmap. Matching is case-sensitive, so "Health"
     * falls to the default and yields airStrikeBooster, as does any unknown type. The result is
     * null before loadBoosters has created the batch or after _deallocateStatic. A null
     * boosterType throws NullPointerException, because a switch on a String calls hashCode on it.
     */
    public static Bitmap getBoosterBitmapOn(String boosterType){
        Bitmap currentBooster =  null;
        switch (boosterType){
            case "spawner":
                currentBooster = spawnerBooster;
                break;
            case "health":
                currentBooster = healthBooster;
                break;
            case "shield":
                currentBooster = shieldBooster;
                break;
            case "magnet":
                currentBooster = magnetBooster;
                break;
            case "laser":
                currentBooster = laserBooster;
                break;
            case "drone":
                currentBooster = droneBooster;
                break;
            case "airstrike":
                currentBooster = airStrikeBooster;
                break;
            default:
                currentBooster = airStrikeBooster;
                break;
        }
        return currentBooster;
    }

    /**
     * Delegates to getBoosterBitmapOn, so for every type it returns the same bitmap as that
     * method.
     */
    public static Bitmap getBoosterBitmapOff(String boosterType){
        return BitmapCacher.getBoosterBitmapOn(boosterType);
    }
    /**
     * backButton and backButtonPressed are created together, guarded by backButton alone.
     */
    public static void loadBackButton() {
        if (backButton == null){
            backButton = new Bitmap("Images/GUIStreetRacer/subscriptionScreen/back.png");
            backButtonPressed = new Bitmap("Images/GUIStreetRacer/subscriptionScreen/backPressed.png");
        }
    }
    public void _deallocateClass(){
        if(blockDeallocation){
            return;
        }
        blockDeallocation = true;
        blockDeallocation = false;
    }

}
