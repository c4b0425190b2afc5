package com.taltavik.newgameproject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.LoadResources;

// Static scale values read from a config file, and the routines that load player skeletons.
public class BitmapCacher {

    private static float watchScale;
    private static float tutorialSceneScale;
    private static float tutorialPanelScale;
    public static float explosiveObjectScale;
    public static float playrDroneScale;
    public static float vfxScale;
    public static float bigGuyScale;
    public static float fatGuyScale;
    public static float smallGuyScale;
    public static float humanTurretScale;
    public static float laserNodeScale;
    public static float switchScale;
    public static float machineGunScale;
    public static float directionPointerScale;
    public static float dropPodScale;
    public static float planeSmasherScale;
    public static float planeBombThrowScale;
    public static float airStrikePlaneScale;
    public static float bombSiteScale;
    public static float bulletsScale;
    public static float shotGunBulletScale;
    public static float powerUpScale;
    public static float powerUpGUIScale;
    private static float bulletsScaleGUI;
    private static float vfxScaleGUI;
    public static float dancingBotScale;
    public static float platformScale;
    public static float waterMineScale;
    public static float raftPlatformScale;
    public static float aerialAI;
    public static float submarine1Scale;
    public static float submarine2Scale;
    public static float submarine3Scale;
    public static float jumBossScale;
    public static float jumBossWaveScale;
    public static float geminiBossScale;
    public static float komodoBossScale;
    public static float jellyFishScale;
    public static float sensorBombScale;
    public static float formationAttackScale;
    public static float formationBlastScale;
    public static float runningBombScale;
    public static float tank1Scale;
    public static float tank2Scale;
    public static float tank3Scale;
    public static float tank4Scale;
    public static float tank5Scale;
    public static float armyTruckScale;

    public static float flyingBot1Scale;
    public static float flyingBot2Scale;
    public static float wallTurretScale;
    public static float helicopterScale;
    public static float policeJeepScale;
    public static float truckScale;
    public static float waveCompleteScale;
    public static float crawlerScale;
    public static float smallBugBotScale;
    public static float smasherScale;
    public static float ariesBossScale;
    public static float crawlerBotScale;
    public static float collapsingPlatformScale;
    public static float scorpioBossScale;
    public static float ninjaRoboScale;
    public static float giantRoboBossScale;
    public static float sagittariusBossScale;
    public static float parachuteScale;
    public static float roboWithShieldScale;
    public static SkeletonResources playerSkeletonMax;
    public static SkeletonResources chargedGun;


    public static float directionScale;
    public static float zodiacBossScale;
    public static float wallmachineBossSpawnerScale;
    public static float wallmachineBossWeakSpotScale;
    public static float antBossScale;
    public static float bugBossScale;
    public static float wallCrawlerBossScale;
    public static float wallMachineBossScale;
    public static float motherTankScale;
    public static float motherSpawnerBossScale;
    public static float motherBotScale;
    public static float playerScale;
    public static DictionaryKeyValue<String, String> config = null;



    /**
     * Entries are read once per call and copied into the static fields below. A key missing from
     * the file leaves its field unchanged, which is 0f before the first call and the earlier value
     * on later calls. A value that is not a number makes Float.parseFloat throw
     * NumberFormatException and stops loading the remaining keys.
     */
    public static void loadScales(String configPath){
        // The parsed map replaces any earlier one and stays in the public config field after the
        // method returns.
        config = LoadResources.loadCSVFile(configPath);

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

        // Several keys differ from the field they fill: bombThrowerPlane, smasherPlane,
        // robotWithShieldScale, bulletsGUIScale, mothertankBossScale, motherbotScale and
        // playerDrone. Renaming a field or a key on only one side leaves that field at its old
        // value.
        if(config.containsKey("bombThrowerPlane")){
            planeBombThrowScale = Float.parseFloat(config.get("bombThrowerPlane"));
        }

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
        if(config.containsKey("powerUpGUIScale")){
            powerUpGUIScale = Float.parseFloat(config.get("powerUpGUIScale"));
        }


        if(config.containsKey("shotGunBulletScale")){
            shotGunBulletScale = Float.parseFloat(config.get("shotGunBulletScale"));
        }
        if(config.containsKey("bulletsGUIScale")){
            bulletsScaleGUI = Float.parseFloat(config.get("bulletsGUIScale"));
        }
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

        // The load methods below read playerScale when they build the player skeleton, so this
        // call has to run first or the skeleton is built at scale 0.
        if(config.containsKey("playerScale")){
            playerScale = Float.parseFloat(config.get("playerScale"));
        }



        if(config.containsKey("powerUpScale")){
            powerUpScale = Float.parseFloat(config.get("powerUpScale"));
        }

        if(config.containsKey("mothertankBossScale")){
            motherTankScale = Float.parseFloat(config.get("mothertankBossScale"));
        }
        if(config.containsKey("aerialAI")){
            aerialAI = Float.parseFloat(config.get("aerialAI"));
        }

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
        // The config key is spelled wallMachine, with a capital M, while the two fields use
        // wallmachine.
        if(config.containsKey("wallMachineBossSpawnerScale")){
            wallmachineBossSpawnerScale = Float.parseFloat(config.get("wallMachineBossSpawnerScale"));
        }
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

        if(config.containsKey("bombSiteScale")){
            bombSiteScale = Float.parseFloat(config.get("bombSiteScale"));
        }



    }



    /**
     * Builds the land skeleton into playerSkeletonMax only when it is still null. Land, air and
     * water share that one field, so whichever variant loads first is the one kept until the field
     * is cleared.
     */
    public static void loadPlayerLandSkeleton(){
        if(playerSkeletonMax == null ){
            Debug.print("Loading loadPlayerSkeleton");
            float scale = playerScale;
                // The atlas is loaded before the bundle check, so it is loaded even when the
                // method returns early.
                TextureAtlas stickManAtlas_mirror = Bitmap.loadTextuerAtlas("Images/GameObjects/Player/Skin/" + PlayerProfile.getCurrentSkin() + "/skeleton.atlas");
                SkeletonBinary stickManSkBinary = new SkeletonBinary(stickManAtlas_mirror);
                // The scale is set before readSkeletonData because Spine applies it while reading,
                // so the built data already holds scaled lengths and positions. A scale of 0.5
                // halves every bone offset.
                stickManSkBinary.setScale(scale);
                String fileName = "Images/GameObjects/Player/Skin/" + PlayerProfile.getCurrentSkin()+ "/";
                // When checkBundle reports the skeleton file, the method returns without assigning
                // playerSkeletonMax, which stays null.
                if(AssetsBundleManager.checkBundle(fileName + "/skeleton.skel")){
                    return;
                }
                FileHandle stickManSkel1 = AssetsBundleManager.checkAndReturnFileHandle(fileName + "/skeleton.skel");
                final SkeletonData stickManSkData = stickManSkBinary.readSkeletonData(stickManSkel1);
                playerSkeletonMax = new SkeletonResources(stickManAtlas_mirror, stickManSkData);

        }
    }


    /**
     * Same as the land loader, but it reads the skeleton from the skin's skel/max_air folder. It
     * also loads the charged gun.
     */
    public static void loadPlayerAirSkeleton(){
        if(playerSkeletonMax == null ){
            Debug.print("Loading loadPlayerSkeleton");
            float scale = playerScale;
            TextureAtlas stickManAtlas_mirror = Bitmap.loadTextuerAtlas("Images/GameObjects/Player/Skin/" + PlayerProfile.getCurrentSkin() + "/skeleton.atlas");
            SkeletonBinary stickManSkBinary = new SkeletonBinary(stickManAtlas_mirror);
            stickManSkBinary.setScale(scale);
            String fileName = "Images/GameObjects/Player/Skin/" + PlayerProfile.getCurrentSkin()+"/skel/max_air/";

            // An early return here also skips the chargedGun load below, so chargedGun may stay
            // null after this call.
            if(AssetsBundleManager.checkBundle(fileName + "/skeleton.skel")){
                return;
            }
            FileHandle stickManSkel1 = AssetsBundleManager.checkAndReturnFileHandle(fileName + "/skeleton.skel");
            final SkeletonData stickManSkData = stickManSkBinary.readSkeletonData(stickManSkel1);
            playerSkeletonMax = new SkeletonResources(stickManAtlas_mirror, stickManSkData);
        }
        // The charged gun is loaded once and reused. It uses a fixed scale of 0.1f rather than
        // playerScale, so changing playerScale does not resize it.
        if(chargedGun == null ){
            chargedGun = new SkeletonResources("Images/GameObjects/Player/guns/animated/CR_Gun",0.1f);
        }
    }



    /**
     * Same as the air loader, but it reads from the skin's skel/max_water folder. It loads
     * chargedGun only when the player skeleton step does not return early.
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
     * Returns player skeleton resources for GUI use. When a PolygonMap instance exists, the result
     * is cached in its skeletonResourcesList under one fixed key.
     */
    public static SkeletonResources loadPlayerSkeletonForGUI(float scale, String fileName){
        // The key is the same string on every call and does not include the scale or the skin.
        // Once an entry is stored, later calls return it no matter what scale they pass.
        if(PolygonMap.getInstance() != null && PolygonMap.getInstance().skeletonResourcesList.containsKey("Images/GameObjects/Player/Skin/")){
            return PolygonMap.getInstance().skeletonResourcesList.get("Images/GameObjects/Player/Skin/");
        }

            // The atlas comes from the current skin's folder, but the skeleton file below is read
            // from the shared Skin folder. The two have to stay compatible.
            TextureAtlas stickManAtlas_mirror = Bitmap.loadTextuerAtlas("Images/GameObjects/Player/Skin/"+PlayerProfile.getCurrentSkin()+"/skeleton.atlas");
            SkeletonBinary stickManSkBinary = new SkeletonBinary(stickManAtlas_mirror);
            stickManSkBinary.setScale(scale);
            // This reads the file through Gdx.files.internal directly and does not consult
            // AssetsBundleManager.
            FileHandle stickManSkel1 = Gdx.files.internal("Images/GameObjects/Player/Skin/"+"skeleton.skel");
            final SkeletonData stickManSkData = stickManSkBinary.readSkeletonData(stickManSkel1);
            SkeletonResources s = new SkeletonResources(stickManAtlas_mirror, stickManSkData);
            // Without a PolygonMap instance nothing is cached, so each call loads a new atlas and
            // new skeleton data.
            if(PolygonMap.getInstance() != null){
                PolygonMap.getInstance().skeletonResourcesList.put("Images/GameObjects/Player/Skin/",s);
            }
            return s;
    }

}
