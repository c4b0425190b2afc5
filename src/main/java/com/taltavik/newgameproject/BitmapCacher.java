package com.taltavik.newgameproject;
import com.taltavik.gamemanager.FrameAnimation;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.SpriteFrame;

// Static caches of skeleton resources, bitmaps, sprite frame arrays, fonts and scale factors.
public class BitmapCacher {
    /**
     * Every field but one is static, so a single copy is shared by all callers in the process.
     * Reference fields stay null until assigned, and replacing one changes what every later reader
     * sees.
     */
    public static Bitmap rcCurrencyBitmap;
    public static Bitmap usdCurrencyBitmap;
    public static Bitmap pcCurrencyBitmap;
    public static Bitmap rideOutBitmap;
    public static Bitmap rideOutPressedBitmap;
    public static Bitmap rideInBitmap;
    public static Bitmap rideInPressedBitmap;
    public static Bitmap switchBitmap;
    public static Bitmap switchPressedBitmap;
    public static Bitmap shootBitmap;
    public static Bitmap shootPressedBitmap;
    public static Bitmap jumpBitmap;
    public static Bitmap jumpPressedBitmap;
    public static Bitmap missileBitmap;
    public static Bitmap missilePressedBitmap;

    public static Bitmap d_pad_dpadBitmap;
    /**
     * The suffix order here is Bitmap then Pressed, unlike the other d_pad_ pairs, so a search for
     * "PressedBitmap" does not find this field.
     */
    public static Bitmap d_pad_dpadBitmapPressed;
    public static Bitmap d_pad_switchBitmap;
    public static Bitmap d_pad_switchPressedBitmap;
    public static Bitmap d_pad_shootBitmap;
    public static Bitmap d_pad_shootPressedBitmap;
    public static Bitmap d_pad_jumpBitmap;
    public static Bitmap d_pad_jumpPressedBitmap;
    public static Bitmap d_pad_missileBitmap;
    public static Bitmap d_pad_missilePressedBitmap;
    public static Bitmap d_pad_backgroundCircle;
    public static Bitmap currentControllerBitmap;

    public static Bitmap d_pad_rideOutBitmap;
    public static Bitmap d_pad_rideOutPressedBitmap;
    public static Bitmap d_pad_rideInBitmap;
    public static Bitmap d_pad_rideInPressedBitmap;


    public static Bitmap filledStar;
    public static Bitmap emptyStar;

    public static Bitmap quitButtonOn;
    public static Bitmap quitButtonOff;
    public static Bitmap continueButton;
    public static Bitmap continueButtonPressed;
    public static Bitmap restartButtonOn;
    public static Bitmap restartButtonOff;
    public static Bitmap resetButton;
    public static Bitmap backButton;
    public static Bitmap backButtonPressed;
    public static Bitmap submit;
    public static Bitmap submitPressed;
    public static Bitmap noAdBItmap;
    public static Bitmap facebookButton;
    public static Bitmap facebookButtonPressed;
    public static Bitmap skipButton;
    public static Bitmap skipButtonPressed;
    public static Bitmap lockBitmap;
    public static Bitmap pixelBitmap;
    public static Bitmap redTick;
    public static Bitmap max_0;
    public static Bitmap max_1_2;
    public static Bitmap max_3_4;
    public static Bitmap max_5;
    /**
     * Static floats start at 0.0f, so a scale read before it is assigned yields 0 and not 1.
     */
    public static float helicopterScale;
    public static float bulletsScale;
    public static float playrDroneScale;
    public static float vfxScale;
    public static Bitmap dialogueBase;
    public static Bitmap transparentScreen;
    public static Bitmap backPanel;
    /**
     * One declaration covers all eleven bitmaps, so they share public static. A modifier change
     * here applies to all of them at once.
     */
    public static Bitmap gameOver, highlightBitmap, backgroundCircle,
            backgroundGameOverScreen, orangeBg, greyBg, greenBg, bubble,
            gameOverScreenBackPanel, bulletImg, innerCircleBitmap;
    /**
     * These five share one declaration and its public static modifiers.
     */
    public static Bitmap smasherAImage, smasherBImage, smasherCImage, smasherDImage, smasherEImage;
    /**
     * These have no access modifier, so only classes in com.taltavik.newgameproject can reach
     * them.
     */
    static Bitmap bossFrame, bossIcon, bossGlow, bossNumberFrame, hpBarBg, hpBarFill, hpBarFrame;
    public static Bitmap hpSmallFrame, hpSmallFill, hpSmallBossFrame, hpSmallBossFill,
            hpSmallBar, hpSmallBossBar, hpSmallSkull, timeBitmap, notificatioBase;
    /**
     * Private, so only code inside this class can read or assign these bitmaps. The same holds for
     * the other private resources and scales further down.
     */
    private static Bitmap healthBooster, laserBooster, shieldBooster, droneBooster, spawnerBooster, magnetBooster,
            airStrikeBooster;
    /**
     * A static map reference that stays null until a map is assigned. Reads before that throw
     * NullPointerException.
     */
    public static DictionaryKeyValue<String, String> config;
    public static Bitmap smallPanel;
    public static Bitmap crossImage;
    public static Bitmap goldRewardPanelS;
    public static Bitmap goldRewardPanelSS;
    public static Bitmap goldRewardPanelA;
    public static Bitmap goldRewardPanelAA;
    public static Bitmap goldRewardPanelB;
    public static Bitmap goldRewardPanelBB;
    public static Bitmap goldRewardPanelC;
    public static Bitmap goldRewardPanelCC;
    public static SkeletonResources machineGun;
    public static SkeletonResources chargedGun;
    public static float machineGunScale;
    public static SkeletonResources warningSkeletonResources;
    public static SkeletonResources redScreenSkeletonResources;
    public static SkeletonResources timeSlowSkeletonResources;
    public static SkeletonResources shakeHurtSkeletonResource;
    public static GameFont hudFont;
    public static GameFont guiFonts;
    public static SkeletonResources missionSpotIndicator;
    /**
     * This is the only scale with an initializer, so it reads 1 from class initialization on.
     * Every other float scale here holds Java's default 0.0f until some code assigns it.
     */
    private static float missionSpotScale = 1;
    public static SkeletonResources switchResource;
    public static float switchScale;
    public static SkeletonResources watchResource;
    /**
     * Private and without an initializer, so it stays 0.0f unless this class assigns it.
     */
    private static float watchScale;
    public static SkeletonResources directionResources;
    public static float directionScale;
    public static float directionPointerScale;
    public static SkeletonResources pauseSkeleton;
    public static SkeletonResources waveCompleteAnim;
    public static float waveCompleteScale;
    public static SkeletonResources explosiveObject;
    public static float explosiveObjectScale;
    public static SkeletonResources laserNodeResources;
    public static float laserNodeScale;
    public static float playerScale;
    public static SkeletonResources playerMGDroneSkeletonResource;
    public static SkeletonResources playerMGDroneSkeletonResource2;
    public static SkeletonResources playerHeavyDroneSkeletonResource;
    public static SkeletonResources playerChaserDroneSkeletonResource;
    public static SkeletonResources powerUps;
    public static SkeletonResources powerUpBig;
    public static float powerUpScale;
    public static SkeletonResources enemyBulletResource;
    public static SkeletonResources enemyRunningBomb;
    public static float runningBombScale;
    public static SkeletonResources levelSelectViewResource;
    public static SkeletonResources levelButtonAnimationResource;
    public static SkeletonResources countDownResource;
    public static SkeletonResources trail;
    public static SkeletonResources VFXResource;
    public static SkeletonResources AirStrikeResourse;
    public static SkeletonResources BoosterResourse;
    public static SkeletonResources AdditiveVFXResource;
    public static SkeletonResources FireVFXResource;
    public static SkeletonResources SmokeVFXResources;
    public static SkeletonResources DroneResourse;
    public static SkeletonResources VictorySkel;
    public static SkeletonResources LevelClearSkel;
    /**
     * A single shared instance reference, null until assigned.
     */
    public static ConfigrationAttributes BoosterConfigrationAttributes;
    public static SkeletonResources LaserResourse;
    public static SkeletonResources platform;
    public static SkeletonResources playerSkeletonMona;
    public static SkeletonResources playerSkeletonMax;
    public static float platformScale;
    public static SkeletonResources sideMissionResource;
    public static SkeletonResources parachute;
    public static float parachuteScale;
    public static SkeletonResources playerBulletResource;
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
    public static SkeletonResources enemySmasher;
    public static SkeletonResources enemySemiBossMotherTank;
    public static SkeletonResources enemySemiBossMotherSpawner;
    public static SkeletonResources enemySemiBossAnt;
    public static SkeletonResources enemySemiBossBug;
    public static SkeletonResources enemySemiBossCrawler;
    public static SkeletonResources enemySemiBossAerialAI;
    public static SkeletonResources enemySemiBossDancingBot;
    public static SkeletonResources enemySemiBossNinjaRobo;
    public static SkeletonResources enemySemiBossJum;
    public static SkeletonResources enemySemiBossJumWave;
    public static SkeletonResources enemyTruck;
    public static SkeletonResources enemyArmyTruck;
    public static SkeletonResources enemyHelicopter;
    public static SkeletonResources enemyHumanTurret;
    public static SkeletonResources enemyPoliceJeep;
    public static SkeletonResources enemyWallTurret;
    public static SkeletonResources enemySubmarine1;
    public static SkeletonResources enemySubmarine2;
    public static SkeletonResources enemySubmarine3;
    public static SkeletonResources enemySmallTank1;
    public static SkeletonResources enemySmallTank2;
    public static SkeletonResources enemySmallTank3;
    public static SkeletonResources enemySmallTank4;
    public static SkeletonResources enemySmallTank5;
    public static SkeletonResources enemyPlaneBombThrower;
    public static SkeletonResources enemyPlaneSmasher;
    public static SkeletonResources enemyRoboWithShieldShoot;
    public static SkeletonResources enemyRoboWithShieldSmack;
    public static SkeletonResources enemySmallBugBot;
    public static SkeletonResources raftPlatform;
    public static SkeletonResources dropPod;
    public static SkeletonResources tutorialPanel;
    public static float tank1Scale;
    public static float tank2Scale;
    public static float tank3Scale;
    public static float tank4Scale;
    public static float tank5Scale;
    public static float truckScale;
    public static float armyTruckScale;
    public static float wallTurretScale;
    public static float bombSiteScale;
    public static float flyingBot1Scale;
    public static float flyingBot2Scale;
    public static float planeBombThrowScale;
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
    public static float motherSpawnerBossScale;
    public static float motherBotScale;
    public static float motherTankScale;
    public static float antBossScale;
    public static float bugBossScale;
    public static float zodiacBossScale;
    public static float geminiBossScale;
    public static float ariesBossScale;
    public static float giantRoboBossScale;
    public static float powerUpGUIScale;
    private static SkeletonResources powerUpGUIFreeze;
    private static float tutorialPanelScale;
    public static float scorpioBossScale;
    public static float sagittariusBossScale;
    public static float formationBlastScale;
    public static float formationAttackScale;
    private static float vfxScaleGUI;
    private static float bulletsScaleGUI;
    private static SkeletonResources machineGunGUIPowerUp;
    private static SkeletonResources smgGunGUIPowerUp;
    private static SkeletonResources twoUpGUIPowerUp;
    private static SkeletonResources healthGUIPowerUp;
    private static SkeletonResources lifeUpGUIPowerUp;
    private static SkeletonResources fireGunGUIPowerUp;
    private static SkeletonResources laserGunGUIPowerUp;
    private static SkeletonResources thunderGunGUIPowerUp;
    private static SkeletonResources rocketLauncherGUIPowerUp;
    private static SkeletonResources hammerGunGUIPowerUp;
    private static SkeletonResources weaponXGUIPowerUp;
    private static SkeletonResources shotGunGUIPowerUp;
    private static SkeletonResources wideGunGUIPowerUp;
    private static SkeletonResources omegaCannonGUIPowerUp;
    private static SkeletonResources nuclearBlasterGUIPowerUp;

    //quickShop
    public static SkeletonResources quickShopResources;
    public static SkeletonResources skinSelectPlayerViewResource;
    public static SkeletonResources skinSelectViewResource;

    // wall Machine
    public static SkeletonResources wallMachineBoss;
    public static SkeletonResources wallMachineBossSpawner;
    public static SkeletonResources wallMachineBossWeakSpot;
    public static SkeletonResources collapsingPlatform;
    public static float collapsingPlatformScale;
    public static float wallMachineBossScale;
    public static float wallmachineBossSpawnerScale;
    public static float wallmachineBossWeakSpotScale;
    public static float shotGunBulletScale;
    /**
     * Keyed by String and null until a dictionary is assigned, so lookups before that throw
     * NullPointerException.
     */
    public static DictionaryKeyValue<String, FrameAnimation> laserAnimations;
    /**
     * Arrays are held by reference, so writing an element through this field changes it for every
     * other holder of the same array. Assigning a new array to the field does not change arrays
     * already read from it.
     */
    public static SpriteFrame[] thunderBullet;
    public static SpriteFrame[] laserBullet;
    public static SpriteFrame[] laserBullet_critical;
    public static SpriteFrame[] thunderBullet_critical;
    public static SpriteFrame[] explosionArmSprites;
    /**
     * This is a single Bitmap, while the neighbouring turning-off entries are SpriteFrame arrays.
     */
    public static Bitmap laserBeamTurningOn;
    public static SpriteFrame[] laserBulletTurningOff;
    public static SpriteFrame[] thunderBulletTurningOff;
    public static SpriteFrame[] laserBulletTurningOff_critical;
    public static SpriteFrame[] thunderBulletTurningOff_critical;
    public static SpriteFrame[] laserBulletBeam;
    /**
     * Each key maps to one Bitmap here, whereas laserAnimations maps each key to a FrameAnimation.
     */
    public static DictionaryKeyValue<String, Bitmap> laserAnticipations;

    public static SkeletonResources crawlerBots;
    public static SkeletonResources enemyWaterMines;
    public static SkeletonResources enemyBossWallCrawler;
    public static SkeletonResources enemyBossKomodo;
    public static SkeletonResources zodiacBoss;
    public static SkeletonResources zodiacBossAries;
    public static SkeletonResources zodiacBossGemini;
    public static SkeletonResources zodiacBossScorpio;
    public static SkeletonResources zodiacBossSagittarius;
    public static SkeletonResources enemyBossGiantRobo;
    public static SkeletonResources tutorialScene;
    private static float tutorialSceneScale;
    public static float crawlerScale;
    public static float crawlerBotScale;
    public static float wallCrawlerBossScale;
    public static float airStrikePlaneScale;
    public static float komodoBossScale;
    public static float dancingBotScale;
    public static float smallBugBotScale;
    public static float jumBossScale;
    /**
     * Despite the name, this is a plain float among the scale fields and starts at 0.0f like them.
     */
    public static float aerialAI;
    public static float jumBossWaveScale;
    private static SkeletonResources chaserGunGUIPowerUp;
    public static SpriteFrame[] confettiCircleRed;
    public static SpriteFrame[] confettiGroup1;
    public static SpriteFrame[] trailSprites;
    public static SkeletonResources airStrikePlane;
    public static SkeletonResources shotGunBulletRes;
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
    public static SkeletonResources formationBlastsRes;
    public static SkeletonResources enemySensorBomb;
    public static SkeletonResources bombSiteResources;
    private static SkeletonResources MGDroneGUIPowerUp;
    private static SkeletonResources chaserDroneGUIPowerUp;
    private static SkeletonResources heavyDroneGUIPowerUp;

    /**
     * Unlike every other field here, this is an instance field. Each BitmapCacher object holds its
     * own copy, starting false, and the static members of this class cannot read it without an
     * instance.
     */
    boolean blockDeallocation = false;

}
