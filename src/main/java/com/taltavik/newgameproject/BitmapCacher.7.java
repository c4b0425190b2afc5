package com.taltavik.newgameproject;

import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.platform.Bitmap;
import java.util.Iterator;

import org.json.JSONException;

// Holds static resource fields and the methods that lazily load, and unload, skeleton
// resources, bitmaps and booster configs.
public class BitmapCacher {
    public static Bitmap backgroundCircle = null;
    public static Bitmap innerCircleBitmap = null;
    public static Bitmap jumpBitmap = null;
    public static Bitmap jumpPressedBitmap = null;
    public static Bitmap shootBitmap = null;
    public static Bitmap shootPressedBitmap = null;
    public static Bitmap missileBitmap = null;
    public static Bitmap missilePressedBitmap = null;
    public static Bitmap switchBitmap = null;
    public static Bitmap switchPressedBitmap = null;
    public static Bitmap rideInBitmap = null;
    public static Bitmap rideInPressedBitmap = null;
    public static Bitmap rideOutBitmap = null;
    public static Bitmap rideOutPressedBitmap = null;
    public static Bitmap crossImage = null;
    public static Bitmap greenBg = null;
    public static Bitmap greyBg = null;
    public static Bitmap orangeBg = null;
    public static Bitmap highlightBitmap = null;
    public static Bitmap redTick = null;
    public static SkeletonResources platform = null;
    public static SkeletonResources collapsingPlatform = null;
    public static SkeletonResources raftPlatform = null;
    public static SkeletonResources crawlerBots = null;
    public static SkeletonResources playerMGDroneSkeletonResource = null;
    public static SkeletonResources playerHeavyDroneSkeletonResource = null;
    public static SkeletonResources playerChaserDroneSkeletonResource = null;
    public static SkeletonResources bombSiteResources = null;
    public static SkeletonResources laserNodeResources = null;
    public static SkeletonResources formationBlastsRes = null;
    public static SkeletonResources playerMGDroneSkeletonResource2 = null;
    public static SkeletonResources powerUps = null;
    public static SkeletonResources levelSelectViewResource = null;
    public static SkeletonResources levelButtonAnimationResource = null;
    public static SkeletonResources skinSelectViewResource = null;
    public static SkeletonResources skinSelectPlayerViewResource = null;
    public static SkeletonResources BoosterResourse = null;
    public static SkeletonResources LaserResourse = null;
    public static SkeletonResources enemySemiBossBug = null;
    public static SkeletonResources enemySemiBossJum = null;
    public static SkeletonResources enemySemiBossJumWave = null;
    public static SkeletonResources enemySemiBossMotherSpawner = null;
    public static SkeletonResources enemySemiBossNinjaRobo = null;
    public static SkeletonResources enemySemiBossAnt = null;
    public static SkeletonResources quickShopResources = null;
    public static SkeletonResources AirStrikeResourse = null;
    public static SkeletonResources enemySemiBossAerialAI = null;
    public static SkeletonResources enemySemiBossCrawler = null;
    public static SkeletonResources enemyBossWallCrawler = null;
    public static SkeletonResources enemyBossGiantRobo = null;
    public static SkeletonResources zodiacBoss = null;
    public static SkeletonResources zodiacBossAries = null;
    public static SkeletonResources zodiacBossScorpio = null;
    public static SkeletonResources zodiacBossSagittarius = null;
    public static SkeletonResources zodiacBossGemini = null;
    public static SkeletonResources wallMachineBoss = null;
    public static SkeletonResources wallMachineBossSpawner = null;
    public static SkeletonResources wallMachineBossWeakSpot = null;
    public static SkeletonResources enemyBossKomodo = null;
    public static SkeletonResources dropPod = null;
    public static SkeletonResources DroneResourse = null;
    public static SkeletonResources parachute = null;
    public static SkeletonResources AdditiveVFXResource = null;
    public static SkeletonResources FireVFXResource = null;
    public static GameFont guiFonts = null;
    public static SkeletonResources missionSpotIndicator = null;
    /**
     * Used in place of vfxScale when loadAdditiveVFX is called with isGUI true.
     */
    private static float vfxScaleGUI;
    private static float missionSpotScale = 1.0F;

    /**
     * Replaced on every loadBoosters call. Values from Game.boosterValuesJSON override the CSV
     * entries that have the same key.
     */
    public static ConfigrationAttributes BoosterConfigrationAttributes = null;
    private static Bitmap airStrikeBooster = null;
    private static Bitmap magnetBooster = null;
    private static Bitmap shieldBooster = null;
    private static Bitmap droneBooster = null;
    private static Bitmap laserBooster = null;
    private static Bitmap healthBooster = null;
    private static Bitmap spawnerBooster = null;
    /**
     * The default scale for in-game VFX. It is read when FireVFX is created and when AdditiveVFX
     * is loaded with isGUI false.
     */
    public static float vfxScale;

    /**
     * The scale is read only when the resource is first created. Once AdditiveVFXResource exists,
     * a later call with a different isGUI reuses the cached resource at the scale picked by the
     * first caller.
     */
    public static void loadAdditiveVFX(boolean isGUI) {
        float scale = vfxScale;
        if (isGUI) {
            scale = vfxScaleGUI;
        }
        // Check-then-create with no locking, so calls are expected from one thread.
        if (BitmapCacher.AdditiveVFXResource == null) {
            BitmapCacher.AdditiveVFXResource = new SkeletonResources("Images/GameObjects/AdditiveVFX/",scale);
        }
    }

    /**
     * Each asset is checked separately, so a call restores whichever of the two is missing.
     */
    public static void loadMissionSpotIndicator() {
        if (BitmapCacher.missionSpotIndicator == null) {
            BitmapCacher.missionSpotIndicator = new SkeletonResources("Images/GUI/viewLevelSelect/",missionSpotScale);
        }
        if (redTick==null){
            redTick = new Bitmap("Images/GUI/viewLevelSelect/redTick");
        }
    }

    public static void loadFireVFX(){
        if(FireVFXResource == null){
            BitmapCacher.FireVFXResource = new SkeletonResources("Images/GameObjects/FireVFX/",vfxScale);
        }
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);

        Bitmap.revertToPreviousPackingMode();
    }

    /**
     * Only the reference is cleared, and dispose is not called here. The next loadFireVFX builds a
     * new resource at the current vfxScale.
     */
    public static void unloadFireVFX(){
        BitmapCacher.FireVFXResource = null;
    }

    /**
     * The null instance argument matches a class whose fields are all static.
     */
    public static void deallocate() {
        Deallocator.disposeFields(BitmapCacher.class, null, true);
    }

    /**
     * Like the other guarded loaders below, this builds the resource once and is a no-op
     * afterwards. It reads its scale field at that moment, so the scale must be set before the
     * first call.
     */
    public static void loadParachute(){
        if (parachute == null) {
            parachute = new SkeletonResources("Images/GameObjects/Parachute/",parachuteScale);
        }
    }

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
     * Only the primary field is checked. Both resources are created together, so the alternate one
     * is taken to exist whenever the primary one does.
     */
    public static void loadMGDrones() {
        if(playerMGDroneSkeletonResource == null)
        {
            playerMGDroneSkeletonResource = new SkeletonResources("Images/GameObjects/Player/Drones/MG", playrDroneScale);
            playerMGDroneSkeletonResource2 = new SkeletonResources("Images/GameObjects/Player/Drones/MG/alternate", playrDroneScale);
        }
    }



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

    public static void loadCrawlerBots() {
        if (crawlerBots == null) {
            crawlerBots = new SkeletonResources("Images/GameObjects/enemies/semiBosses/crawlerBoss/spawns",crawlerBotScale);
        }
    }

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
     * Every call rebuilds the booster config and the four booster skeleton resources, replacing
     * any earlier instances. Only the bitmaps further down are guarded.
     */
    public static void loadBoosters() {
        // The CSV values are loaded first so that matching keys from Game.boosterValuesJSON can
        // overwrite them.
        BoosterConfigrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Booster.csv");
        // With no JSON, the booster values come from the CSV alone.
        if (Game.boosterValuesJSON!=null) {
            Iterator<String> keys= Game.boosterValuesJSON.keys();
            while (keys.hasNext())
            {
                String key= keys.next();
                // A key whose value cannot be read as a string is logged and skipped. That key
                // keeps its CSV value, if it had one, and the rest of the keys are still applied.
                try {
                    BoosterConfigrationAttributes.config.put(key,Game.boosterValuesJSON.getString(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        AirStrikeResourse = new SkeletonResources("Images/GameObjects/AirStrike/",1);
        BoosterResourse = new SkeletonResources("Images/GameObjects/Boosters/",1);
        LaserResourse = new SkeletonResources("Images/GameObjects/VFX/",1);
        // The drone uses 0.2 while the other booster resources use 1.
        DroneResourse = new SkeletonResources("Images/GameObjects/Drone/",0.2f);

        // All booster bitmaps are created as one group, so checking airStrikeBooster alone stands
        // in for checking the whole set.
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

    public static void loadZodiacBoss() {
        if (zodiacBoss == null) {
            zodiacBoss = new SkeletonResources("Images/GameObjects/enemies/bosses/zodiacBoss",zodiacBossScale);
        }
    }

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
     * Drops the reference without disposing it, so the next loadDropPod builds a fresh resource.
     */
    public static void unloadDropPod() {
        dropPod = null;
    }

    public static SkeletonResources playerSkeletonMax = null;

    /**
     * Disposes before clearing the field. The null check means repeated calls, or a call when
     * nothing was loaded, do nothing beyond the assignment.
     */
    public static void unloadPlayerSkeleton(){
        if(playerSkeletonMax!=null)
            playerSkeletonMax.dispose();
        playerSkeletonMax=null;
    }

    public static void loadBombSite() {
        if (bombSiteResources == null) {
            bombSiteResources = new SkeletonResources("Images/GameObjects/BombSite",bombSiteScale);
        }

    }

    public static void loadQuickShop() {
        // crossImage is created only along with quickShopResources. If quickShopResources is
        // already set, crossImage is not reloaded even when it has been cleared.
        if (quickShopResources == null) {
            crossImage = new Bitmap("Images/GUI/quickShop/cross.png");
            quickShopResources = new SkeletonResources("Images/GUI/quickShop",1);
        }
    }

    /**
     * There is no null guard here, so each call builds new resources and replaces the previous
     * references without disposing them in this method.
     */
    public static void loadLevelSelectView() {
        levelSelectViewResource = new SkeletonResources("Images/GUI/viewLevelSelect",1);
        levelButtonAnimationResource = new SkeletonResources("Images/GUI/viewLevelSelect/pallette",1);
    }

    public static void loadGUIFonts() {
        // Holds the same GameFont object as Game.font2, so disposing either reference affects
        // both.
        guiFonts = Game.font2;
    }

    /**
     * Unguarded like loadLevelSelectView: each call creates new skeleton resources.
     */
    public static void loadSkinSelectAnimation() {
        skinSelectViewResource = new SkeletonResources("Images/GUI/SkinSelect/shipSelectScreen_skeleton",1);
        skinSelectPlayerViewResource = new SkeletonResources("Images/GUI/SkinSelect/planeSelector_skeleton",1);
    }

    /**
     * A non-null backgroundCircle is taken to mean that the first eleven joystick bitmaps are all
     * loaded, so they are disposed without individual checks. The ride-in-pressed and ride-out
     * bitmaps can be absent, so each of those is checked on its own.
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
        // The fields are cleared outside the if, so a call made when nothing is loaded still
        // leaves every joystick field null.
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
     * Per-resource scales are read by the matching loader only at first creation. Changing one
     * after its resource exists has no effect until that field is cleared and the resource is
     * loaded again. A scale that is never assigned stays at the float default of 0.
     */
    public static float jumBossScale;
    public static float bugBossScale;
    public static float motherSpawnerBossScale;
    public static float antBossScale;
    public static float aerialAI;
    public static float crawlerScale;
    public static float ninjaRoboScale;
    public static float formationBlastScale;
    public static float laserNodeScale;
    public static float jumBossWaveScale;
    public static float playrDroneScale;
    public static float crawlerBotScale;
    public static float ariesBossScale;
    public static float scorpioBossScale;
    public static float sagittariusBossScale;
    public static float geminiBossScale;
    public static float wallCrawlerBossScale;
    public static float giantRoboBossScale;
    public static float zodiacBossScale;
    public static float komodoBossScale;
    public static float wallMachineBossScale;
    public static float wallmachineBossWeakSpotScale;
    public static float wallmachineBossSpawnerScale;
    public static float bombSiteScale;
    public static float powerUpScale;
    public static float dropPodScale;
    public static float parachuteScale;
    public static float platformScale;
    public static float collapsingPlatformScale;
    public static float raftPlatformScale;
}
