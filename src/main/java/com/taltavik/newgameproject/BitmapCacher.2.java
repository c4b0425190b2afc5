package com.taltavik.newgameproject;

import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.SpriteFrame;

/**
 * Central static cache of the game's shared bitmaps, sprite frame arrays and skeleton resources.
 * All fields are static, so there is one copy per process and every screen reads the same
 * instance. After _deallocateStatic runs, every field it touches is null, so readers must reload
 * or check for null before use.
 */
public class BitmapCacher {

    /**
     * Confetti frame arrays are null until loaded, and null again after _deallocateStatic.
     */
    public static SpriteFrame[] confettiCircleOrange;
    public static SpriteFrame[] confettiCircleRed;
    public static SpriteFrame[] confettiCircleYellow;
    public static SpriteFrame[] confettiSquareBlue;
    public static SpriteFrame[] confettiSquareGreen;
    public static SpriteFrame[] confettiSquarePink;
    public static SpriteFrame[] confettiSquareOrange;
    public static SpriteFrame[] confettiSquareRed;
    public static SpriteFrame[] confettiGroup1;
    public static SpriteFrame[] confettiSparkle;
    /**
     * Private, so only this class can assign it. It is released in _deallocateStatic along with
     * the other booster bitmaps.
     */
    private  static Bitmap airStrikeBooster;
    /**
     * Public and mutable like the other skeleton fields. Teardown disposes whatever instance is
     * stored here at the time of the call.
     */
    public static SkeletonResources airStrikePlane;
    public static SpriteFrame[] burstingConfetti1;
    public static SpriteFrame[] burstingConfetti2;
    public static SpriteFrame[] burstingConfetti3;
    /**
     * String key/value settings. Teardown drops the reference without disposing anything.
     */
    public static DictionaryKeyValue<String, String> config;

    /**
     * Package-private boss bitmaps. Classes in this package may assign them, and _deallocateStatic
     * disposes and nulls all four.
     */
    static Bitmap bossFrame,bossNumberFrame,bossGlow,bossIcon;

    /**
     * Any class can replace these public resources. _deallocateStatic disposes only the instance
     * currently stored, so a replaced instance must be released by whoever replaced it.
     */
    public static SkeletonResources AdditiveVFXResource;
    public static SkeletonResources FireVFXResource;
    /**
     * Private GUI power-up skeleton. Only this class can assign it, and it is disposed and nulled
     * at teardown.
     */
    private static SkeletonResources MGDroneGUIPowerUp;
    public static SkeletonResources SmokeVFXResources;
    public static SkeletonResources VFXResource;
    public static Bitmap backButton;
    public static Bitmap backgroundGameOverScreen;
    public static SkeletonResources bombSiteResources;
    public static Bitmap bubble;
    public static Bitmap bulletImg;
    public static SkeletonResources chargedGun;
    /**
     * Private, like MGDroneGUIPowerUp. It is released in the GUI power-up section of
     * _deallocateStatic.
     */
    private static SkeletonResources chaserDroneGUIPowerUp;
    private static SkeletonResources chaserGunGUIPowerUp;
    public static SkeletonResources collapsingPlatform;
    public static Bitmap continueButton;
    public static Bitmap continueButtonPressed;
    public static SkeletonResources countDownResource;
    public static SkeletonResources crawlerBots;
    public static Bitmap crossImage;
    public static Bitmap currentControllerBitmap;
    public static Bitmap dialogueBase;
    public static SkeletonResources directionResources;
    /**
     * Private booster bitmap. It is disposed and nulled together with the other booster bitmaps.
     */
    private static Bitmap droneBooster;
    public static SkeletonResources dropPod;
    public static Bitmap emptyStar;
    public static SkeletonResources enemyArmyTruck;
    public static SkeletonResources enemyBossGiantRobo;
    public static SkeletonResources enemyBossKomodo;
    public static SkeletonResources enemyBossWallCrawler;
    public static SkeletonResources enemyBulletResource;
    public static SkeletonResources enemyElectrifiedJellyFish;
    public static SkeletonResources enemyFlyingBot;
    public static SkeletonResources enemyFlyingBot2;
    public static SkeletonResources enemyHelicopter;
    public static SkeletonResources enemyHumanTurret;
    public static SkeletonResources enemyLandBigGuy;
    public static SkeletonResources enemyLandBigGuyCyborg;
    public static SkeletonResources enemyLandFatGuy;
    public static SkeletonResources enemyLandFatGuyCyborg;
    public static SkeletonResources enemyLandSmallGuy;
    public static SkeletonResources enemyLandSmallGuyCyborg;
    public static SkeletonResources enemyMotherBot;
    public static SkeletonResources enemyPlaneBombThrower;
    public static SkeletonResources enemyPlaneSmasher;
    public static SkeletonResources enemyPoliceJeep;
    public static SkeletonResources enemyRoboWithShieldShoot;
    public static SkeletonResources enemyRoboWithShieldSmack;
    public static SkeletonResources enemyRunningBomb;
    public static SkeletonResources enemySemiBossAerialAI;
    public static SkeletonResources enemySemiBossAnt;
    public static SkeletonResources enemySemiBossBug;
    public static SkeletonResources enemySemiBossCrawler;
    public static SkeletonResources enemySemiBossDancingBot;
    public static SkeletonResources enemySemiBossJum;
    public static SkeletonResources enemySemiBossJumWave;
    public static SkeletonResources enemySemiBossMotherSpawner;
    public static SkeletonResources enemySemiBossMotherTank;
    public static SkeletonResources enemySemiBossNinjaRobo;
    public static SkeletonResources enemySensorBomb;
    public static SkeletonResources enemySmallBugBot;
    public static SkeletonResources enemySmallTank1;
    public static SkeletonResources enemySmallTank2;
    public static SkeletonResources enemySmallTank3;
    public static SkeletonResources enemySmallTank4;
    public static SkeletonResources enemySmallTank5;
    public static SkeletonResources enemySmasher;
    public static SkeletonResources enemySubmarine1;
    public static SkeletonResources enemySubmarine2;
    public static SkeletonResources enemySubmarine3;
    public static SkeletonResources enemySwimBigGuy;
    public static SkeletonResources enemySwimBigGuyCyborg;
    public static SkeletonResources enemySwimFatGuy;
    public static SkeletonResources enemySwimFatGuyCyborg;
    public static SkeletonResources enemySwimSmallGuy;
    public static SkeletonResources enemySwimSmallGuyCyborg;

    /**
     * Releases every cached asset and sets its field to null so it can be reloaded later. Each
     * step checks for null first, so the method works when only some assets were ever loaded, for
     * example a session that loaded just a few enemy skeletons. Assets that were never loaded are
     * skipped without error.
     */
    public static void _deallocateStatic() {
        // Only the reference is dropped here; no dispose call is made on Parachute.bitmap in this
        // method.
        Parachute.bitmap = null;
        // Virtual joystick and d-pad assets are unloaded by their own helpers before any field
        // below is touched.
        unloadVirtualJoyStickAssests();
        unloadDpadBitmaps();
        if(orangeBg!=null){
            orangeBg.dispose();
            orangeBg=null;
        }

        if(greenBg!=null){
            greenBg.dispose();
            greenBg=null;
        }
        if(greenBg!=null){
            greenBg.dispose();
            greenBg=null;
        }
        // Here the null assignment sits inside the guard. A field that was already null stays
        // null, so the end state matches the unguarded style used further down.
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
        // The whole confetti frame array is passed to the static SpriteFrame.dispose. The null
        // assignment sits outside the guard, so the field is always null after this step.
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

        // Laser and thunder frames are arrays released through SpriteFrame.dispose. The
        // "_critical" variants further down are held in separate fields and need their own release
        // steps.
        if(laserBullet!=null) SpriteFrame.dispose(laserBullet);
        laserBullet=null;
        // trail is released through its own dispose() instance method, not the array helper used
        // for the frames around it.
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

        // trailSprites and explosionArmSprites go through Disposal.dispose rather than
        // SpriteFrame.dispose. Their field is nulled whether or not anything was disposed.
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

        // For skeleton resources and most bitmaps in the rest of this method, dispose is guarded
        // but the null assignment is not. The field ends up null whether or not it held an asset.
        // On a later call the guard sees null and nothing is disposed a second time.
        if(playerSkeletonMax!=null){
            playerSkeletonMax.dispose();
        }
        playerSkeletonMax = null;

        if(playerSkeletonMona!=null){
            playerSkeletonMona.dispose();
        }
        playerSkeletonMona = null;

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

        // Boss skeletons follow the same guard-then-null rule. A boss that was never spawned this
        // session is simply skipped.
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

        // config holds only strings, so it is just dereferenced and never disposed.
        config = null;

        if(enemyArmyTruck!=null){
            enemyArmyTruck.dispose();
        }
        enemyArmyTruck = null;

        if(directionResources!=null){
            directionResources.dispose();
        }
        directionResources = null;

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

        if(hudFont!=null){
            hudFont.dispose();
        }
        hudFont = null;

        if(shakeHurtSkeletonResource!=null){
            shakeHurtSkeletonResource.dispose();
        }
        shakeHurtSkeletonResource = null;

        // GUI power-up skeletons are released in a block. The private ones among them can only be
        // set from inside this class.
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

        // Currency bitmaps are each disposed only if loaded, then nulled.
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

        // currentControllerBitmap is disposed like any other bitmap. Code that switches controller
        // images later must load a new one, because this field is null afterwards.
        if(currentControllerBitmap!=null){
            currentControllerBitmap.dispose();
        }
        currentControllerBitmap = null;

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

        // laserBeamTurningOn is released with an instance dispose() call, unlike the
        // laserBulletTurningOff frame arrays, which go through SpriteFrame.dispose.
        if(laserBeamTurningOn!=null){
            laserBeamTurningOn.dispose();
        }
        laserBeamTurningOn = null;

        if(redTick!=null){
            redTick.dispose();
        }
        redTick = null;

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

        // Every gold reward panel grade has its own field, so each needs its own release step. A
        // panel that was never shown is skipped.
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

        // The four boss HUD bitmaps declared together above are released one by one here.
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
        hpSmallFrame = null;
        hpSmallSkull = null;
        hpSmallBossFrame = null;
        hpSmallBossFill = null;
        hpSmallBossBar = null;

        // Each laser animation value is released with deallocate() before the map is cleared. Once
        // clear() runs, the values can no longer be reached through this map, so they could not be
        // released here afterwards. Keys are cast to String, so every key must be a String or the
        // cast throws ClassCastException. Every key must also map to a non-null value, because a
        // null value throws NullPointerException on deallocate().
        if (laserAnimations != null) {
            // The key list is taken once before the loop, and clear() runs only after the loop
            // ends. The map is therefore never changed while its keys are being walked.
            Object[] keys = laserAnimations.getAllKeys();
            for (int i = 0; i < keys.length; i++) {
                laserAnimations.get((String) keys[i]).deallocate();
            }
            laserAnimations.clear();
            laserAnimations = null;
        }

        // Same teardown as the laser animations, except these values are released with dispose()
        // instead of deallocate(). The same String-key and non-null-value rules apply.
        if (laserAnticipations != null) {
            Object[] keys = laserAnticipations.getAllKeys();
            for (int i = 0; i < keys.length; i++) {
                laserAnticipations.get((String) keys[i]).dispose();
            }
            laserAnticipations.clear();
            laserAnticipations = null;
        }


    }

}
