package com.taltavik.newgameproject;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpriteFrame;

import java.io.IOException;

/**
 * Static holder for shared skeletons, bitmaps and sprite frames. Most loaders fill a field only
 * while it is null, so repeat calls reuse the cached object. A resource keeps the scale it was
 * built with; changing a scale field later has no effect until that field is nulled and loaded
 * again.
 */
public class BitmapCacher {
    public static Bitmap smasherAImage;
    public static Bitmap smasherBImage;

    public static Bitmap smasherCImage;

    public static Bitmap smasherDImage;
    public static Bitmap smasherEImage;
    public static SpriteFrame[] laserBullet;
    public static SpriteFrame[] thunderBullet;


    public static SkeletonResources machineGun;
    /**
     * Scale fields must be set before their load method runs. An unset float field is 0f, and the
     * skeleton would be built with that value.
     */
    public static float machineGunScale;

    public static SkeletonResources enemyLandSmallGuy;
    /**
     * Shared by all four small-guy variants, so changing it rescales land, swim and cyborg
     * together. This applies only to variants not yet loaded.
     */
    public static float smallGuyScale;

    public static SkeletonResources enemyLandSmallGuyCyborg;

    public static SkeletonResources enemySwimSmallGuy;

    public static SkeletonResources enemySwimSmallGuyCyborg;

    public static SkeletonResources enemyHelicopter;
    public static float helicopterScale;

    public static SkeletonResources enemySmasher;
    public static float smasherScale;

    public static SkeletonResources enemySmallTank1;
    public static float tank1Scale;

    public static SkeletonResources enemySmallTank2;
    public static float tank2Scale;

    public static SkeletonResources enemySmallTank3;
    public static float tank3Scale;

    public static SkeletonResources enemySmallTank4;
    public static float tank4Scale;

    public static SkeletonResources enemySmallTank5;
    public static float tank5Scale;

    public static SkeletonResources enemyLandBigGuy;
    public static SkeletonResources enemyLandBigGuyCyborg;
    public static SkeletonResources enemySwimBigGuy;
    public static SkeletonResources enemySwimBigGuyCyborg;
    /**
     * One scale for the four big-guy variants, read when each variant first loads.
     */
    public static float bigGuyScale;

    public static SkeletonResources enemyHumanTurret;
    public static float humanTurretScale;

    public static SkeletonResources enemyLandFatGuy;
    public static SkeletonResources enemyLandFatGuyCyborg;
    public static SkeletonResources enemySwimFatGuy;
    public static SkeletonResources enemySwimFatGuyCyborg;
    /**
     * One scale for the four fat-guy variants, read when each variant first loads.
     */
    public static float fatGuyScale;

    public static SkeletonResources enemyPoliceJeep;
    public static float policeJeepScale;

    public static SkeletonResources enemyTruck;
    public static float truckScale;


    public static SkeletonResources waveCompleteAnim;
    public static float waveCompleteScale;

    public static SkeletonResources enemyArmyTruck;
    public static float armyTruckScale;

    public static SkeletonResources enemyWallTurret;
    public static float wallTurretScale;

    public static SkeletonResources enemyFlyingBot;
    public static float flyingBot1Scale;

    public static SkeletonResources enemyFlyingBot2;
    public static float flyingBot2Scale;

    public static SkeletonResources enemyRoboWithShieldShoot;
    public static SkeletonResources enemyRoboWithShieldSmack;
    /**
     * Both the shoot and smack skeletons are built with this one scale.
     */
    public static float roboWithShieldScale;

    public static SkeletonResources enemySmallBugBot;
    public static float smallBugBotScale;

    public static SkeletonResources enemySubmarine1;
    public static float submarine1Scale;

    public static SkeletonResources enemySubmarine2;
    public static float submarine2Scale;

    public static SkeletonResources enemySubmarine3;
    public static float submarine3Scale;

    public static SkeletonResources enemyElectrifiedJellyFish;
    public static float jellyFishScale;

    public static SkeletonResources enemyWaterMines;
    public static float waterMineScale;

    public static SkeletonResources enemySensorBomb;
    public static float sensorBombScale;

    public static SkeletonResources enemyPlaneBombThrower;
    public static float planeBombThrowScale;

    public static SkeletonResources enemyPlaneSmasher;
    public static float planeSmasherScale;

    public static SkeletonResources airStrikePlane;
    public static float airStrikePlaneScale;

    public static SkeletonResources enemySemiBossMotherTank;
    public static float motherTankScale;

    public static SkeletonResources enemySemiBossDancingBot;
    public static float dancingBotScale;

    public static SkeletonResources enemyMotherBot;
    public static float motherBotScale;

    //Skeleton Resources: For Enemies
    public static SkeletonResources enemyBulletResource;

    //Skeleton Resources: For Player
    public static SkeletonResources playerBulletResource;

    public static SkeletonResources sideMissionResource;

    public static SkeletonResources enemyRunningBomb;
    public static float runningBombScale;

    //Skeleton Resources: For Explosion & VFX
    public static SkeletonResources VFXResource;
    public static SkeletonResources SmokeVFXResources;
    public static float vfxScale;
    /**
     * Used instead of vfxScale when loadVFX or loadSmokeVFX is called with isGUIScale true.
     */
    private static float vfxScaleGUI;

    //Skeleton Resources: For Directions
    public static SkeletonResources directionResources;
    public static float directionScale;

    public static float bulletsScale;
    /**
     * Used instead of bulletsScale when loadBullets is called with isGUIScale true.
     */
    private static float bulletsScaleGUI;

    //Skeleton Resources: For Switches
    public static SkeletonResources switchResource;
    public static float switchScale;


    public static SpriteFrame[] explosionArmSprites;
    public static SpriteFrame[] trailSprites;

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

    public static void loadEnemyHelicopter() {
        if (enemyHelicopter == null) {
            enemyHelicopter = new SkeletonResources("Images/GameObjects/enemies/helicopter/", helicopterScale);
        }
    }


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

    public static void loadEnemyPlaneBombThrower() {
        if (enemyPlaneBombThrower == null) {
            enemyPlaneBombThrower = new SkeletonResources("Images/GameObjects/enemies/planes/bombThrowerPlane/", planeBombThrowScale);
        }
    }

    public static void loadEnemyPlaneSmasher() {
        if (enemyPlaneSmasher == null) {
            enemyPlaneSmasher = new SkeletonResources("Images/GameObjects/enemies/planes/smasherPlane/", planeSmasherScale);
        }
    }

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
     * Unlike most loaders here, this has no null guard, so every call extracts both frame sets
     * again. An IOException is only printed. If the first extraction fails, neither field changes.
     * If the second fails, explosionArmSprites is already replaced but trailSprites keeps its
     * previous value.
     */
    private static void loadTrail() {
        try {
            explosionArmSprites = SpriteFrame.extractSpriteFrames("Images/GameObjects/Trail/arms");
            trailSprites = SpriteFrame.extractSpriteFrames("Images/GameObjects/Trail/trail");
        }catch (IOException e){e.printStackTrace();}
    }

    public static void loadEnemyRunningBomb() {
        if (enemyRunningBomb == null) {
            enemyRunningBomb = new SkeletonResources("Images/GameObjects/enemies/runningBomb/", runningBombScale);
        }
    }

    /**
     * The skeleton and each of the five part bitmaps are checked separately. A call after a
     * partial load fills only the fields that are still null.
     */
    public static void loadEnemySmasher() {
        if (enemySmasher == null) {
            enemySmasher = new SkeletonResources("Images/GameObjects/enemies/smasher/", smasherScale);

        }
        {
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
     * Picks the normal or GUI bullet scale, then builds the enemy bullet skeleton and the laser
     * trail frames.
     */
    public static void loadBullets(boolean isGUIScale) {
        float bulletScale = bulletsScale;
        if(isGUIScale) {
            bulletScale = bulletsScaleGUI;
        }

        // Not null-guarded: every call replaces enemyBulletResource, built with the scale chosen
        // on this call.
        enemyBulletResource = new SkeletonResources("Images/GameObjects/Bullets/enemyBullets", bulletScale);
        // Runs again whenever either array is null. Only laserBullet is assigned inside this
        // block.
        if(laserBullet==null || thunderBullet == null) {
            try {
                // The package load and frame extraction run under Packing.NONE.
                // revertToPreviousPackingMode then restores the mode that was active before this
                // call.
                Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
                Bitmap.loadPackage("Images/trails/package");
                laserBullet = SpriteFrame.extractSpriteFrames("Images\\trails\\animated\\fireTrail\\fireTrail");
                Bitmap.revertToPreviousPackingMode();
            }catch (IOException e){e.printStackTrace();}
        }
    }

    /**
     * Clears laserBullet, so the next loadBullets call extracts it again. Clears laserBulletBeam
     * as well.
     */
    public static void unloadLaserBullets() {
        laserBullet = null;
        laserBulletBeam = null;
    }

    /**
     * Clears only the skeleton references. The laser sprite arrays stay until unloadLaserBullets
     * is called.
     */
    public static void unloadBullets() {
        enemyBulletResource = null;
        playerBulletResource = null;
    }

    public static void loadSideMission() {
        if (sideMissionResource == null) {
            // Built at a fixed scale of 1.0f; no scale field controls it.
            sideMissionResource = new SkeletonResources("Images/GUI/SideMission/", 1.0f);
        }
    }

    public static SpriteFrame[] laserBulletBeam;

    /**
     * The isGUIScale choice matters only while VFXResource is null. Once loaded, later calls with
     * the other flag keep the first scale.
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
     * Same rule as loadVFX: the scale chosen here is used only when SmokeVFXResources is still
     * null.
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
    public static void loadDirection() {
        if(directionResources == null) {
            directionResources = new SkeletonResources("Images/GameObjects/Direction/", directionScale);
        }
    }
    /**
     * Nulling VFXResource lets the next loadVFX rebuild it with the scale current at that time.
     * SmokeVFXResources is left as is.
     */
    public static void unloadVFX() {
        VFXResource = null;
    }
}
