/*
 * Runs a level while it is being played. A single current-screen slot, when set, takes over
 * updating, painting and input; when it is null, the level map, players, controllers, camera,
 * collisions and HUD run directly. Screen changes are queued by setScreen and applied by
 * setScreenBeforeUpdate at the start of the next update, so an old screen exits and a new one
 * enters only between frames. It keeps separate player and world time scales that can be eased
 * over a set time for slow motion, with music turned down while the world is slowed. It also
 * tracks a per-level stock of each booster type, copied from GameData at construction and on
 * restart and written back only by setBoosterVariables.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.TweenFunctions;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugFreeScroller;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.CamShakeSpine;
import com.taltavik.gamemanager.DeallocateStatic;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.EntityLifecycleListener;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.ListsToDisposeLists;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.Selector;
import com.taltavik.gamemanager.StaticInitializer;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.cinematic.CinematicManager;
import com.taltavik.gamemanager.collisions.CollisionManager;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.gamemanager.particleEngine.ParticleEffect;
import com.taltavik.gamemanager.particleEngine.ParticleEffectManager;
import com.taltavik.gamemanager.sound.MusicNode;
import com.taltavik.gamemanager.spawnpoints.Respawner;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.BoosterParent;
import com.taltavik.newgameproject.Boosters;
import com.taltavik.newgameproject.BulletSpawnerPowerUpVariants;
import com.taltavik.newgameproject.CameraObject;
import com.taltavik.newgameproject.CheckpointInfo;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.FormationAttack;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.GameData;
import com.taltavik.newgameproject.HealthBar;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.PlayerStoppingDetector;
import com.taltavik.newgameproject.PlayerSupplies;
import com.taltavik.newgameproject.PowerUps;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.ScreenRedEffect;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.SpriteVFX;
import com.taltavik.newgameproject.TutorialPanel;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.CustomBulletManager;
import com.taltavik.newgameproject.bullets.enemybullets.CustomBullet;
import com.taltavik.newgameproject.bullets.playerbullets.Laser;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.laserNode.LaserBeam;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.StackOfViewsEntered;
import com.taltavik.newgameproject.player.ExplosiveObject;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.player.PlayerManager;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.drone.ChaserDrone;
import com.taltavik.newgameproject.player.drone.ChaserDroneUnlimited;
import com.taltavik.newgameproject.player.drone.HeavyDrone;
import com.taltavik.newgameproject.player.drone.MachineGunDrone;
import com.taltavik.newgameproject.player.drone.MachineGunDroneUnlimited;
import com.taltavik.newgameproject.screens.ScreenFadeIn;
import com.taltavik.newgameproject.screens.ScreenGameOver;
import com.taltavik.newgameproject.screens.ScreenLoading;
import com.taltavik.newgameproject.screens.ScreenQuickshopSteam;
import com.taltavik.newgameproject.shop.GunAndMeleeItems;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ShopManagerV2;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

/**
 * Serves as the gameplay GameView and as an entity lifecycle listener whose callbacks only print
 * debug lines. The constructor stores the newest instance in the static instance field, which the
 * static helpers rely on.
 */
public class ViewGameplay extends GameView implements EntityLifecycleListener {
    /**
     * Assigned to Game.SLOW_MO_MULTIPlIER by modifyMusicForSlowMo when a slowed speed is applied.
     * It is replaced by 1 once both speeds are back at 1.
     */
    private static final float SLOW_MO_MUSIC_VOLUME_REDUCTION = 0.3f;
    /**
     * A null currentScreen means plain gameplay is running. newScreenToSet holds the screen queued
     * by setScreen until the next update applies it.
     */
    public static Screen currentScreen, newScreenToSet;
    public static Screen pauseScreen;
    public static Screen quickShopScreenSteam;
    public static Screen gameOverScreen;
    public static Screen levelClearScreen;
    public static Screen saveMeScreen;
    public static Screen fadeOutScreen;
    public static Screen fadeInScreen;
    public static Screen countdownScreen;
    public static Screen controlSelectScreen;
    public static Screen resetScreen;
    public static Screen warningScreen;
    public static Screen tutorialScreen;
    public static Screen tutorialScreenMessage;
    public static Screen gameOverSideMission;
    public static Screen gameOverBossMission;
    public static Screen gameOverSurvival;
    public static Screen gameOverTimeTrial;
    public static Screen sideMissonCompeleteScreen;
    public static Screen sideMissonCompeleteScreenboss;
    public static Screen gameOverBossRush;
    /**
     * Drives the delayed level clear. setLevelClearScreenWithDelay activates it, update polls it,
     * and setLevelClearScreen deactivates it so a pending delay cannot fire a second time.
     */
    private static final Timer levelClearDelayTimer = new Timer(4.8f);
    public static Screen bossFightScreen;
    /**
     * Only cleared here, by the first pointer press after it is set.
     */
    public static boolean stop;
    /**
     * newScreenRequested is needed because a queued null is a real request to return to plain
     * gameplay, and it must be told apart from having no request.
     */
    public static boolean newScreenRequested, debug;
    public static PlayerQuery playerQuery;
    public static PlayerManager playerManager;
    public static HealthBar rightSideHeathBar;
    public static HealthBar leftSideHealthBar;
    public static CheckpointInfo latestCheckPoint;
    public static Entity en;
    public static CameraObject letterBoxObject;

    /**
     * While true, pointer presses, drags and releases are ignored by the gameplay controls, and
     * boosters cannot be triggered.
     */
    public static boolean BossDied;
    /**
     * drawCamShakeDebug uses this timer to clear the shake label once it expires and no shake is
     * running.
     */
    public static Timer camShakeAnimDebugTimer = new Timer(1f);
    public static float camShakeLoop;
    public static String camShakeAnimDebugStr;
    public static String camShakeCauseDebugStr;
    /// Lerp state for gradual delta time changes ////
    private static boolean useLerpDeltaTime;
    /**
     * Milliseconds elapsed in the current time-scale ease. It grows by a fixed 16 per update and
     * is clamped to the ease duration.
     */
    private static int deltaTimeCurrentTime_ms;
    /**
     * Start and target values for the player and world time scales. setDeltaTime captures them
     * when an eased change begins.
     */
    private static float playerStartDeltaTime;
    private static float playerTargetDeltaTime;
    private static float worldStartDeltaTime;
    private static float worldTargetDeltaTime;
    private static float deltaTimeLerpTotalDuration_sec;
    /// Delta time multiplier for the world (non-player) entities
    private static float CURRENT_WORLD_DELTA_TIME = 1f;
    ////
    private static ViewGameplay instance = null;
    public GUIObject debugBtn;
    public TutorialPanel tutorial;
    Timer updateTimeCalculationTimer = new Timer(2);
    long ft, pt, lastFrameTime;
    boolean isAdShownOnGameOver = false;
    // Guards against re-entrant deallocation
    boolean blockDeallocation = false;
    /**
     * Last pointer position seen, in screen pixels; each drag step is measured from it.
     */
    private Point prevFrameDraggedPosition;
    /**
     * Only one pointer drives the gameplay controls at a time. pointerPressedID records which one,
     * and -999 marks that none has been pressed yet.
     */
    private boolean pointerPressed;
    /**
     * Fraction of the overlay's height that is drawn over the booster icon. It grows by 0.0015 per
     * GUI paint while a booster is active, and stopOverlay resets it to 0 or 1.
     */
    private float Overlaytime = 0f;
    private int pointerPressedID = -999;

    public ScreenRedEffect screenPlayerRedEffect;
    public ScreenRedEffect screenPlayerLowHP;

    private Bitmap overley;
    public PlayerStoppingDetector playerStoppingDetector;
    /**
     * Created only when an equipped booster still has stock and the quick shop is disabled. When
     * it is null, the icon is neither painted nor tappable.
     */
    private GUIObject booster;
    public boolean boosterActive;

    /**
     * Booster counts for this level. Taps spend from these copies, and GameData changes only when
     * setBoosterVariables writes them back.
     */
    private int AirstrikeCount;
    private int MagnetCount;
    private int LaserCount;
    private int DroneCount;
    private int ShieldCount;

    /**
     * Builds the gameplay view. instance is assigned before the screen choice because
     * setLoadingScreen builds ScreenLoading with getInstance().
     */
    public ViewGameplay() {

        super("ViewGameplay");

        // Created before any screen or map is set up, because initializePolygonMap and the input
        // handlers read the primary player from it.
        playerQuery = new PlayerQuery();
        SpriteVFX.initVFXPool();
        BulletSpawnerPowerUpVariants.loadMap();

        GUIGameView.tutorailGame = null;


        PlatformService.printMemoryStats();
        Sound.timeTakenForCalDuration = 0;
        ID = Constants.VIEW_GAMEPLAY;
        instance = this;

        screenPlayerRedEffect = new ScreenRedEffect(102);
        screenPlayerLowHP = new ScreenRedEffect(101);

        overley = new Bitmap("Images/GUI/overlay.png");
          // Once the prologue has been played, the loading screen is entered at once and bypasses
          // the queue. Otherwise a fade-in screen is queued and applied immediately, so it is
          // active before the first update.
          if (PlayerProfile.isProloguePlayed) {
            setLoadingScreen();


        } else {
            fadeInScreen = new ScreenFadeIn(415, this);
            setScreen(fadeInScreen);
            setScreenBeforeUpdate();
        }
        playerStoppingDetector = new PlayerStoppingDetector();
        // The stock must be copied from GameData first, because getBoosterPath checks these counts
        // before deciding to create the icon.
        resetBoosterVariables();
        if(getBoosterPath() != null && !Game.enableQuickshop){
            Bitmap temp = new Bitmap(getBoosterPath());
            Point p = new Point(50, 800);
            booster = GUIObject.getSimpleBitmapGUIObject(111,p.x,p.y,temp);
        }

        // Resets the power-up variant and the coin count for the new level, then saves so the
        // reset coin count is persisted.
        PowerUps.variant = 1;
        ScoreManager.setCoinsCollected(0);
        GameData.saveData();
        BossDied = false;
        GameGDX.instance.wakeupModule_Init();
    }

    public boolean isPointerPressed() {
        return pointerPressed;
    }

    /**
     * Releases the static helpers and the view itself. instance._deallocateClass also releases
     * every screen it holds, so it runs after the directly held references are cleared.
     */
    public static void _deallocateStatic() {
        if (playerQuery != null) playerQuery._deallocateClass();
        playerQuery = null;
        if (playerManager != null) playerManager._deallocateClass();
        playerManager = null;
        if (rightSideHeathBar != null) rightSideHeathBar._deallocateClass();
        rightSideHeathBar = null;
        if (leftSideHealthBar != null) leftSideHealthBar._deallocateClass();
        leftSideHealthBar = null;
        if (en != null) en._deallocateClass();
        en = null;
        if(sideMissonCompeleteScreen != null)sideMissonCompeleteScreen._deallocateClass();
        sideMissonCompeleteScreen = null;
        if(sideMissonCompeleteScreenboss != null)sideMissonCompeleteScreenboss._deallocateClass();
        sideMissonCompeleteScreenboss = null;
        if(newScreenToSet !=null) newScreenToSet._deallocateClass();
        newScreenToSet = null;
        if (instance != null) instance._deallocateClass();
        instance = null;
    }

    /**
     * Resets the static screen and helper references to null without deallocating them. It suits a
     * fresh start where the old objects have already been released.
     */
    public static void _initStatic() {

        ScreenLoading.loadingScreenIsActive = false;
        currentScreen = null;
        pauseScreen = null;
        quickShopScreenSteam = null;
        gameOverScreen = null;
        levelClearScreen = null;
        saveMeScreen = null;
        fadeOutScreen = null;
        fadeInScreen = null;
        controlSelectScreen = null;
        resetScreen = null;
        warningScreen = null;
        tutorialScreen = null;
        tutorialScreenMessage = null;
        bossFightScreen = null;
        playerQuery = null;
        playerManager = null;
        rightSideHeathBar = null;
        leftSideHealthBar = null;
        stop = false;
        debug = false;
        en = null;

    }

    public static ViewGameplay getInstance() {
        return instance;
    }

    /**
     * Loads bitmap scales, bullet pools and the configuration of each drone type from their config
     * files before a level is built.
     */
    public static void loadConfigFiles() {
        BitmapCacher.loadScales("Configs/GameObjects/Scales.csv");

        Bullet.loadBulletPools("Configs/GameObjects/Bullets/BulletPool.csv");
        HeavyDrone.loadConfig();
        MachineGunDrone.loadConfig();
        ChaserDrone.loadConfig();
        MachineGunDroneUnlimited.loadConfig();
        ChaserDroneUnlimited.loadConfig();
    }

    /**
     * Builds the map for the current level with the gameplay entity creator, then tells all
     * entities that creation is finished. The camera is pointed at the primary player only
     * afterwards, so playerQuery must already exist and the map must have created that player.
     * Always returns true.
     */
    public static boolean initializePolygonMap() {

        PolygonMap polygonMap = PolygonMap.createInstance();

        polygonMap.initializePolygonMap(101, new String[]{LevelInfo.getLevelMapPath(LevelInfo.getCurrentLevel())},
                null, ".tex", "gameData", new EntityCreatorAlphaGuns2());


        polygonMap.allEntitiesCreated();           // Let all entities know that map has been completed, and they can do their last init stuff.

        CameraController.setFollowObject(playerQuery.getPrimaryPlayer());

        return true;
    }


    // Requests a screen change; it is applied at the start of the next update
    public static void setScreen(Screen s) {
        // Clearing to plain gameplay also hides the Selector.
        if (s == null) Selector.isShown = false;
        newScreenRequested = true;
        newScreenToSet = s;
    }

    /**
     * Applies a queued screen change. The old screen exits, then the new one enters; a queued null
     * opens the shutter instead. Example: setScreen(pauseScreen) during gameplay makes the next
     * update skip exit, since currentScreen is null, enter the pause screen, log its name, and
     * clear the request. Analytics failures are only printed, so a screen change never fails
     * because of logging.
     */
    private static void setScreenBeforeUpdate() {
        if (newScreenRequested) {
            if (currentScreen != null)
                currentScreen.exit();

            if (newScreenToSet != null) {
                newScreenToSet.enter();
                try {
                    DictionaryKeyValue data = new DictionaryKeyValue();
                    data.put("ScreenName", newScreenToSet.name);
                    AnalyticsManager.logEvent("game_view_screen", data, false);
                } catch (Exception e) {
                    Debug.print("Error While Creating Analytics View gamePlay Event");
                }
            } else {
                enterGameplayScreen();
                try {
                    DictionaryKeyValue data = new DictionaryKeyValue();
                    data.put("ScreenName", "gameplayScreen");
                    AnalyticsManager.logEvent("game_view_screen", data, false);
                } catch (Exception e) {
                    Debug.print("Error While Creating Analytics View gamePlay Event");
                }
            }

            currentScreen = newScreenToSet;
            newScreenToSet = null;
            newScreenRequested = false;
        }
    }

    /**
     * Copies the saved booster stock into this level's counters, discarding any use made so far.
     */
    private void resetBoosterVariables(){
        AirstrikeCount = GameData.AirstrikeCount;
        MagnetCount = GameData.MagnetCount;
        LaserCount = GameData.LaserCount;
        DroneCount = GameData.DroneCount;
        ShieldCount = GameData.ShieldCount;
    }
    /**
     * Writes this level's remaining booster stock back to GameData, which is where it becomes
     * lasting.
     */
    public void setBoosterVariables(){
        GameData.AirstrikeCount = AirstrikeCount;
        GameData.MagnetCount = MagnetCount;
        GameData.LaserCount = LaserCount;
        GameData.DroneCount = DroneCount;
        GameData.ShieldCount = ShieldCount;

    }
    /**
     * Returning to plain gameplay opens the shutter.
     */
    private static void enterGameplayScreen() {
        GameManager.openShutter();
    }

    public void setLevelClearScreenWithDelay() {
        levelClearDelayTimer.activate();
    }

    /**
     * Restarts the level. It clears the laser instance, the respawner, every player's inventory
     * slots and sounds, and restores booster stock from GameData, so boosters used in this attempt
     * are returned. It needs playerQuery and instance to be set. With playShutterAnim it closes
     * the shutter with argument 1; without it, it switches straight to the gameplay view.
     */
    public static void restartLevel(boolean playShutterAnim) {

        Laser.deallocateInstance();
        Respawner._resetRespawner();

        Iterator<Player> it = playerQuery.getAllPlayers().getIterator();
        while (it.moveNext()) {
            Player player = it.currentElement();
            PlayerInventory.clearAllSlots(player);
        }
        instance.resetBoosterVariables();

        SoundManager.stopAll();

        if (playShutterAnim) {
            GameManager.closeShutter(1);
        } else {
            Game.changeView(Constants.VIEW_GAMEPLAY);
        }
    }


    /**
     * Bypasses the screen queue. The current screen exits, and a new loading screen is created,
     * initialised and entered on the spot. It is synchronized, so two calls cannot interleave
     * their exit and enter steps.
     */
    public static synchronized void setLoadingScreen() {

        if (ViewGameplay.currentScreen != null)
            ViewGameplay.currentScreen.exit();
        ScreenLoading.loadingScreenIsActive = true;
        ViewGameplay.currentScreen = new ScreenLoading(400, getInstance());
        ViewGameplay.currentScreen.initScreen();
        ViewGameplay.currentScreen.enter();
        try {
            DictionaryKeyValue data = new DictionaryKeyValue();
            data.put("ScreenName", ViewGameplay.currentScreen.name);
            AnalyticsManager.logEvent("game_view_screen", data, false);
        } catch (Exception e) {
            Debug.print("Error While Creating Analytics View gamePlay Event");
        }
    }

    /**
     * Queues the pause screen and pauses music right away, while the screen itself only appears on
     * the next update.
     */
    public static void setPauseScreen() {
        ViewGameplay.setScreen(ViewGameplay.pauseScreen);
        MusicManager.pauseMusic();
    }

    public static void setQuickShopScreenSteam() {
        ViewGameplay.setScreen(ViewGameplay.quickShopScreenSteam);
    }

    /**
     * Game mode 1005 gets the boss variant of the side-mission-complete screen; every other mode
     * gets the standard one.
     */
    public static void setSideMissionComplete(){
        if (LevelInfo.currentGameMode.id == 1005) {
            ViewGameplay.setScreen(ViewGameplay.sideMissonCompeleteScreenboss);
        } else {
            ViewGameplay.setScreen(ViewGameplay.sideMissonCompeleteScreen);
        }
    }

    public static void onBossAreaEnter() {
    }

    /**
     * Shows level clear directly, with no ad. The screen comparison keeps a repeated call from
     * recording stars again. The kill ratio of non-boss enemies, scaled by 100, is passed to
     * LevelInfo.setStarForLevel. A "middle" ad is requested only when it is neither downloading
     * nor downloaded.
     */
    public void setLevelClearScreen2() {
        if (currentScreen != levelClearScreen) {
            PlatformService.hideProgressSpinner();

            LevelInfo.setStarForLevel((ScoreManager.getEnemiesKilledExcludingBosses() / ScoreManager.getTotalEnemySpawned()) * 100);
            if (!Game.disableAds) {
                if (!AdManager.isDownloading("middle") && !AdManager.isDownloaded("middle"))
                    AdManager.downloadAd("middle");
            }
            ViewGameplay.setScreen(ViewGameplay.levelClearScreen); // means end of level
            PowerUps.variant = 1;
        }
    }

    public static void setSaveMeScreen() {
        ViewGameplay.setScreen(ViewGameplay.saveMeScreen);
    }

    /**
     * Runs level clear only when it is not already showing and a view instance exists.
     */
    public static void onVictorySoundComplete() {
        if ((currentScreen == null || currentScreen.ID != Constants.SCREEN_LEVEL_CLEAR) && getInstance() != null) {
            getInstance().setLevelClearScreen();
        }
    }

    /**
     * Ends the level with ads taken into account. A ready "start" ad is shown first with
     * afterAdScreen set to 52, and the "middle" and "end" ads are requested. Otherwise a ready
     * "middle" ad is shown. Only when no ad is shown, or ads are disabled, does it queue the game
     * over screen directly.
     */
    public void setGameOverScreen() { // means end of level
        if (!Game.disableAds) {
            if (AdManager.isDownloaded("start")) {
                Game.afterAdScreen = 52;
                AdManager.showAd("start");
                {
                    AdManager.downloadAd("middle");
                    AdManager.downloadAd("end");
                }
            } else if(AdManager.isDownloaded("middle")) {
                Game.afterAdScreen = 52;
                AdManager.showAd("middle");
            }else {
                setGameOverScreen2();
            }
        } else {
            setGameOverScreen2();
        }

    }
    public static float getWorldDeltaTime(){
        return CURRENT_WORLD_DELTA_TIME;
    }
    /**
     * Sets the player and world time scales. With time greater than zero, an eased change starts
     * from the current values and runs for time seconds, advanced by updateLerpDeltaTime.
     * Otherwise both values apply at once. In both cases the music is adjusted immediately.
     * Example: setDeltaTime(0.5f, 0.2f, 0.5f) eases over 500 ms, which takes 32 updates of 16 ms
     * each, the last one clamped from 512 to 500.
     */
    public static void setDeltaTime(float player , float world ,float time){
        if (time > 0) {
            deltaTimeCurrentTime_ms = 0;
            useLerpDeltaTime = true;
            playerTargetDeltaTime = player;
            worldTargetDeltaTime = world;
            deltaTimeLerpTotalDuration_sec = time;
            playerStartDeltaTime = Player.CURRENT_DELTA_TIME;
            worldStartDeltaTime = CURRENT_WORLD_DELTA_TIME;
            modifyMusicForSlowMo(player,world);
        } else {
            modifyMusicForSlowMo(player,world);
            setDeltaTimePostLerp(player,world);
        }
    }

    /**
     * Applies both time scales at once and scales the particle update frequency with the world
     * scale. A world scale of 0.5 gives 60 / 0.5 = 120.
     */
    public static void setDeltaTimePostLerp(float p,float w){
        Player.CURRENT_DELTA_TIME = p;
        CURRENT_WORLD_DELTA_TIME = w;
        ParticleEffect.setUpdateFrequency(60f/CURRENT_WORLD_DELTA_TIME);

    }
    /**
     * Plays one of two sounds, and only when forUI is true: sound 384 when both scales are back at
     * 1, and sound 382 for any other pair.
     */
    private static void slowMoSounds(float p, float w, boolean forUI){

        if(!forUI) return;
        if(p == 1 && w == 1){
            SoundManager.play(384,false);
        }else{
            SoundManager.play(382,false);
        }
    }
    /**
     * Called with the player and world target scales, despite the parameter names. Music changes
     * only when the world is currently at normal speed or the world target is normal. Both targets
     * at 1 set the multiplier to 1, and any other pair sets it to 0.3. The current volume is then
     * passed back to MusicManager.setVolume. Example: with the world at 1, a call with (0.5, 0.5)
     * sets 0.3; with the world already at 0.5, a call with (0.3, 0.3) changes nothing.
     */
    public static void modifyMusicForSlowMo(float starDeltatime, float targetDeltatime) {
        // Only adjust the music when the world is at normal speed or returning to it
        if (CURRENT_WORLD_DELTA_TIME == 1 || targetDeltatime == 1) {
            if (starDeltatime == 1 && targetDeltatime == 1) {
                if (PlayerProfile.isMusicEnabled() && MusicManager.music != null) {
                    float vol = MusicManager.music.getVolume();
                    Game.SLOW_MO_MULTIPlIER = 1;
                    MusicManager.setVolume(vol);
                }
            } else {
                if (PlayerProfile.isMusicEnabled() && MusicManager.music != null) {
                    float vol = MusicManager.music.getVolume();
                    Game.SLOW_MO_MULTIPlIER = SLOW_MO_MUSIC_VOLUME_REDUCTION;
                    MusicManager.setVolume(vol);
                }
            }
        }
    }

    /**
     * Re-activates the music node and switches recorded in the latest checkpoint by looking up
     * their names in the map's entity table. It does nothing when there is no checkpoint, and a
     * null switch list is skipped.
     */
    public static void restoreCheckpointData() {
        if (latestCheckPoint != null) {
            String musicNodeName = latestCheckPoint.getMusicNodeName();
            if (musicNodeName != null) {
                ((MusicNode) PolygonMap.entityNameTable.get(musicNodeName)).activate();
            }
            String[] switchNames = latestCheckPoint.getSwitchesToActivateNames();
            for (int i = 0; switchNames != null && i < switchNames.length; i++) {
                ((Switch_v2) PolygonMap.entityNameTable.get(switchNames[i])).activate();
            }
        }
    }



    public void setGameOverScreen2() { // means end of level
        ViewGameplay.setScreen(ViewGameplay.gameOverScreen);
    }

    /**
     * Chooses the icon for the first booster type, in a fixed order, that is equipped in either of
     * its two slots and has stock left. Example: airstrike and magnet both equipped, with
     * airstrike stock at 0, gives booster2.png. It returns null when no type qualifies.
     */
    private String getBoosterPath(){

        if((GameData.PlayerBooster1Equipped || GameData.PlayerBooster6Equipped) && AirstrikeCount > 0){
            return "Images/GUI/SkinSelect/booster1.png";
        }else if((GameData.PlayerBooster2Equipped || GameData.PlayerBooster7Equipped) && MagnetCount > 0){
            return "Images/GUI/SkinSelect/booster2.png";
        }else if((GameData.PlayerBooster3Equipped || GameData.PlayerBooster8Equipped) && ShieldCount > 0){
            return "Images/GUI/SkinSelect/booster3.png";
        }else if((GameData.PlayerBooster4Equipped || GameData.PlayerBooster9Equipped) && LaserCount > 0){
            return "Images/GUI/SkinSelect/booster4.png";
        }else if((GameData.PlayerBooster5Equipped || GameData.PlayerBooster10Equipped) && DroneCount > 0){
            return "Images/GUI/SkinSelect/booster5.png";
        }else{
            return null;
        }

    }

    /**
     * Releases the screens and owned objects of this view. playerQuery and PlayerSupplies are
     * released before the guard, so they are handled even on a nested call. blockDeallocation
     * makes a nested call that arrives while screens are being released return early, and it is
     * cleared again at the end so a later call works.
     */
    @Override
    public void _deallocateClass() {

        if (playerQuery != null) playerQuery.deallocate();
        playerQuery = null;
        PlayerSupplies.deallocate();
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        if (currentScreen != null) currentScreen._deallocateClass();
        currentScreen = null;
        if (pauseScreen != null) pauseScreen._deallocateClass();
        pauseScreen = null;
        if (gameOverScreen != null) gameOverScreen._deallocateClass();
        gameOverScreen = null;
        if (levelClearScreen != null) levelClearScreen._deallocateClass();
        levelClearScreen = null;
        if (saveMeScreen != null) saveMeScreen._deallocateClass();
        saveMeScreen = null;
        if (fadeOutScreen != null) fadeOutScreen._deallocateClass();
        fadeOutScreen = null;
        if (fadeInScreen != null) fadeInScreen._deallocateClass();
        fadeInScreen = null;
        if (controlSelectScreen != null) controlSelectScreen._deallocateClass();
        controlSelectScreen = null;
        if (tutorialScreen != null) tutorialScreen._deallocateClass();
        tutorialScreen = null;
        if (resetScreen != null) resetScreen._deallocateClass();
        resetScreen = null;
        if (tutorialScreenMessage != null) tutorialScreenMessage._deallocateClass();
        tutorialScreenMessage = null;
        if (gameOverSurvival != null) gameOverSurvival._deallocateClass();
        gameOverSurvival = null;
        if (gameOverSideMission != null) gameOverSideMission._deallocateClass();
        gameOverSideMission = null;
        if (gameOverBossMission != null) gameOverBossMission._deallocateClass();
        gameOverBossMission = null;
        if (quickShopScreenSteam != null) quickShopScreenSteam._deallocateClass();
        quickShopScreenSteam = null;
        if (bossFightScreen != null) bossFightScreen._deallocateClass();
        bossFightScreen = null;
        if (gameOverBossRush != null) gameOverBossRush._deallocateClass();
        gameOverBossRush = null;
        if (gameOverTimeTrial != null) gameOverTimeTrial._deallocateClass();
        gameOverTimeTrial = null;
        if (warningScreen != null) warningScreen._deallocateClass();
        warningScreen = null;

        if (debugBtn != null) debugBtn._deallocateClass();
        debugBtn = null;
        tutorial = null;
        if (tutorial != null) tutorial._deallocateClass();

        if (updateTimeCalculationTimer != null) updateTimeCalculationTimer._deallocateClass();
        updateTimeCalculationTimer = null;

        blockDeallocation = false;
    }

    /**
     * The time scale is eased first, so this frame runs at the new speed. A queued screen is
     * applied next, unless the platform loading screen is running. Then either the screen or the
     * gameplay updates. The red overlays and any tutorial message update whatever screen is shown.
     */
    @Override
    public void update() {

        boolean debug = Debug.enabled;

        updateLerpDeltaTime();

        if (!GameGDX.instance.runningLoadingScreen) {
            setScreenBeforeUpdate();
        }
        if (currentScreen != null) {
            currentScreen.update();
        } else updateGamePlay();
        screenPlayerRedEffect.update();
        if (ViewGameplay.tutorialScreenMessage != null) {
            tutorialScreenMessage.update();
        }
        screenPlayerLowHP.update();

        // When the level clear delay ends, the timer is turned off and level clear is shown,
        // unless it is already the current screen.
        if (levelClearDelayTimer.update()) {
            levelClearDelayTimer.deactivate();
            if (ViewGameplay.currentScreen == null || ViewGameplay.currentScreen.ID != Constants.SCREEN_LEVEL_CLEAR)
                setLevelClearScreen();
        }
    }

    /**
     * Advances the eased time-scale change by a fixed 16 ms per update, whatever the real frame
     * time. A cubic tween is applied to both scales from their start values toward their targets.
     * Once the elapsed time reaches the duration, the final values have been applied and easing
     * stops.
     */
    private void updateLerpDeltaTime() {
        if (useLerpDeltaTime) {
            int duration = (int) (deltaTimeLerpTotalDuration_sec * 1000);
            deltaTimeCurrentTime_ms += 16;
            if (deltaTimeCurrentTime_ms > duration) {
                deltaTimeCurrentTime_ms = duration;
            }
           setDeltaTimePostLerp(TweenFunctions.Cubic.tween(playerStartDeltaTime, playerTargetDeltaTime, deltaTimeCurrentTime_ms, duration),TweenFunctions.Cubic.tween(worldStartDeltaTime, worldTargetDeltaTime, deltaTimeCurrentTime_ms, duration));
            if (deltaTimeCurrentTime_ms == duration) {
                useLerpDeltaTime = false;
            }
        }
    }

    public void paintGamePlay(PolygonSpriteBatch g) {


        if (PolygonMap.getInstance() != null)
            PolygonMap.getInstance().paint(g);

    }

    /**
     * The draw-order stat is recorded only when a primary player exists. After that, the current
     * screen paints in place of the level, if one is set.
     */
    @Override
    public void paint(PolygonSpriteBatch g, float alpha) {

        if (playerQuery != null && playerQuery.getPrimaryPlayer() != null)
            DebugScreenDisplay.addGameplayStat("drawOrder", playerQuery.getPrimaryPlayer().drawOrder);

        if (currentScreen != null) {
            currentScreen.paintScreen(g);
        } else paintGamePlay(g);
    }


    /**
     * Runs one frame of plain gameplay. Players and controllers update before the map. The camera
     * follows after entities have moved, collisions are detected on the final positions, and
     * LaserBeam's pre and post steps bracket the whole step.
     */
    public void updateGamePlay() {
        LaserBeam.preUpdate();

        if (playerManager != null) {
            playerManager.update();
        }
        ControllerManager.update();

        if (PolygonMap.getInstance() != null) {
            PolygonMap.getInstance().update();
        }

        playerStoppingDetector.update();

        PolygonMap.getInstance().updateOnGUI();

        CameraController.update();
        // A missing camera is reported with a description of the map and init state rather than
        // thrown, and any error while reporting is swallowed, so the frame continues.
        try {
            if (CameraController.camera == null) {
                String cam = "polygon_NOT_null";
                if (CameraController.polygonMap == null) cam = "polygon_null";
                if (!CameraController.isInitialized()) cam += "_notInit";
                PlatformService.reportError("CamNull_gamplay " + cam, new NullPointerException());
            }
        } catch (Throwable e) {
        }
        CollisionManager.detectCollision();

        LaserBeam.postUpdate();

        ScoreManager.update();

        HUDManager.update();
    }

    /**
     * Draws the GUI layer. In plain gameplay a letterbox object replaces the HUD, health bars and
     * controller overlay, while map GUI items, the red overlays and the booster icon are still
     * drawn. Any other screen draws its own GUI. Camera GUI and shake debug text are drawn in both
     * cases.
     */
    @Override
    public void paintGUI(PolygonSpriteBatch gameGraphics) {

        gameGraphics.setBlendFunction(770,771);
        if (currentScreen == null) {
            if (letterBoxObject != null) {
                letterBoxObject.paintOnGUI(gameGraphics);
            } else {
                if (Debug.enabled) {
                    ScoreManager.paint(gameGraphics);
                }

                if (rightSideHeathBar != null) rightSideHeathBar.paintGUI(gameGraphics);
                if (leftSideHealthBar != null) leftSideHealthBar.paintGUI(gameGraphics);

                ControllerManager.paint(gameGraphics);

                HUDManager.paint(gameGraphics);
            }

            PolygonMap.getInstance().paintOnGUI(gameGraphics);

            screenPlayerRedEffect.paint(gameGraphics);
            screenPlayerLowHP.paint(gameGraphics);
            if (booster != null) {
                booster.paint(gameGraphics);
                // The overlay is drawn centred on the booster icon, with its height scaled by
                // Overlaytime. Starting from 0 at 0.0015 per paint, it takes about 667 paints to
                // reach full height.
                Bitmap.drawBitmap(gameGraphics,overley, booster.getX() - overley.getWidth() / 2f, booster.getY() - overley.getHeight() / 2f, 0, 0,  overley.getWidth(), overley.getHeight() * Overlaytime, 255, 255, 255, 255, (overley.getWidth() / 2), (overley.getHeight() / 2), 0, 1, 1);

                if (boosterActive) Overlaytime += 0.0015f;
            }

        } else {
            currentScreen.paintScreenGUI(gameGraphics);
        }
        CameraController.paintOnGUI(gameGraphics);
        drawCamShakeDebug(gameGraphics);
    }

    /**
     * Shows the cause and animation of a camera shake while debug is enabled. The label is cleared
     * once the timer fires and no shake is running.
     */
    private void drawCamShakeDebug(PolygonSpriteBatch gameGraphics) {
        if (camShakeAnimDebugStr != null && Debug.enabled) {
            Bitmap.drawString(gameGraphics, "" + camShakeCauseDebugStr, GameManager.screenWidth * 0.1f, GameManager.screenHeight * 0.05f);
            Bitmap.drawString(gameGraphics, camShakeAnimDebugStr + ": " + camShakeLoop, GameManager.screenWidth * 0.1f, GameManager.screenHeight * 0.1f);

            if (camShakeAnimDebugTimer.update(1) && !CamShakeSpine.isShaking) {
                camShakeAnimDebugStr = null;
            }
        }
    }

    @Override
    public void keyPressed(int keyCode, int mod) {

        // On the quick shop screen, key 162 returns to plain gameplay and stops there, so the
        // debug handling of the same key is skipped.
        if (currentScreen != null && currentScreen instanceof ScreenQuickshopSteam && keyCode == 162) {
            setScreen(null);
            return;
        }

        // Debug keys outside publish builds: they grant coins, spawn boosters, force level clear,
        // game over or the save-me screen, and drop a power-up just above the player.
        if (!Game.isPublishBuild) {

            if (keyCode == 113) {
                ScoreManager.setTotalCoins(100000);
            }

            if (keyCode == 162) {
                BoosterParent b = Boosters.getBooster("AirStrike");
                PolygonMap.getInstance().addToEntityList(b);
            }
            if (keyCode == 163) {
                BoosterParent b = Boosters.getBooster("Magnet");
                PolygonMap.getInstance().addToEntityList(b);

                playerQuery.getPrimaryPlayer().addChild(b);
            }
            if (keyCode == 151) {
                BoosterParent b = Boosters.getBooster("Shield");
                PolygonMap.getInstance().addToEntityList(b);

                playerQuery.getPrimaryPlayer().addChild(b);
            }
            if (keyCode == 170) {
                BoosterParent b = Boosters.getBooster("Laser");
                PolygonMap.getInstance().addToEntityList(b);

                playerQuery.getPrimaryPlayer().addChild(b);
            }
            if (keyCode == 160) {
                BoosterParent b1 = Boosters.getBooster("Drone1");
                PolygonMap.getInstance().addToEntityList(b1);

                BoosterParent b2 = Boosters.getBooster("Drone2");
                PolygonMap.getInstance().addToEntityList(b2);
            }
            if (keyCode == 159) {
                playerQuery.getPrimaryPlayer().velocity.y = 0;
                playerQuery.getPrimaryPlayer().animation.skeletonAnimation.setAnimation(PlatformService.getHashCode("exit"), false);
                setLevelClearScreen();
            }
            if (keyCode == 157) {
                ScoreManager.onPlayerDie();
                PlayerProfile.onPlayerDie();
                setGameOverScreen();
            }
            if (keyCode == 165) {
                setSaveMeScreen();
            }
            if (keyCode == 158) {
                PowerUps.givePowerUp("", new Point(playerQuery.getPrimaryPlayer().position.x, playerQuery.getPrimaryPlayer().position.y - 5));
            }
        }

        if (Debug.enabled) {
            CinematicManager.keyPressed(keyCode);
        }

        // Key 109 closes the shutter with argument 2, but only while the camera is under manual
        // control.
        if (keyCode == 109 && CameraController.isManualControl()) {
            GameManager.closeShutter(2);
        }

        // The controllers receive every key except while the free-scroll test object is shown.
        if (!DebugFreeScroller.showTestObject)
            ControllerManager.keyPressed(keyCode, mod);
    }

    @Override
    public void keyReleased(int keyCode, int mod) {

        if (currentScreen != null) {
            currentScreen.keyReleased(keyCode);
        }

        if (!DebugFreeScroller.showTestObject)
            ControllerManager.keyReleased(keyCode, mod);
    }

    @Override
    public void keyRepeated(int keyCode, int mod) {
        if (currentScreen != null) {
            currentScreen.keyRepeated(keyCode);
        }
    }

    /**
     * In plain gameplay, or on the warning screen, the HUD gets every press. The controls, the
     * drag origin and the booster tap check take only the first pointer, and only while the boss
     * is alive. A second finger is ignored until the first one is released.
     */
    @Override
    public void pointerPressed(int id, int x, int y) {

        if (stop) {
            stop = false;
        }
        if (Debug.enabled && currentScreen == null) {
            CinematicManager.pointerPressed(id, x, y);
        }

        if (currentScreen == null || currentScreen.ID == Constants.SCREEN_WARNING) {
            HUDManager.pointerPressed(id, x, y);
            if (!pointerPressed && !BossDied) {
                pointerPressedID = id;
                pointerPressed = true;
                ControllerManager.pointerPressed(id, x, y);
                setPreviousFrameDraggedPosition(x, y);
                checkBoosterPoint(x,y);
            }
        }
        if (currentScreen != null) {
            currentScreen.pointerPressed(id, x, y);
        }else {
            // The tutorial is tapped by hit-testing its image in world coordinates, converted from
            // the screen position.
            if (tutorial != null){

                float x1 = Utility.getWorldCoOrdinateX(x);
                float y1 = Utility.getWorldCoOrdinateY(y);
                if (tutorial.decoImage != null && tutorial.decoImage.containsPoint(x1, y1))
                    tutorial.setTutorialOnTap();
            }
        }
    }
    /**
     * Triggers boosters when the icon is tapped. Nothing happens if there is no icon, the tap
     * misses, no stock is left, a booster is already active or the boss is dead. The type checks
     * are separate ifs, so every equipped type with stock fires on one tap, each spending one
     * unit. Magnet, shield and laser are attached to the primary player; airstrike and drones are
     * only added to the map.
     */
    private void checkBoosterPoint(int x,int y){

        if(booster == null || !booster.containsPoint(x,y) || getBoosterPath() == null || boosterActive || BossDied) return;
        if((GameData.PlayerBooster1Equipped || GameData.PlayerBooster6Equipped) && AirstrikeCount > 0){
            BoosterParent b = Boosters.getBooster("AirStrike");
            PolygonMap.getInstance().addToEntityList(b);
            AirstrikeCount--;
            onBoosterActivated();
        }
        if((GameData.PlayerBooster2Equipped || GameData.PlayerBooster7Equipped) && MagnetCount > 0){
                BoosterParent b = Boosters.getBooster("Magnet");
                PolygonMap.getInstance().addToEntityList(b);

            playerQuery.getPrimaryPlayer().addChild(b);
            MagnetCount--;
            onBoosterActivated();
        }
        if((GameData.PlayerBooster3Equipped || GameData.PlayerBooster8Equipped) && ShieldCount > 0){
            BoosterParent b = Boosters.getBooster("Shield");
            PolygonMap.getInstance().addToEntityList(b);

            playerQuery.getPrimaryPlayer().addChild(b);
            ShieldCount--;
            onBoosterActivated();
        }
        if((GameData.PlayerBooster4Equipped || GameData.PlayerBooster9Equipped) && LaserCount > 0){
            BoosterParent b = Boosters.getBooster("Laser");
            PolygonMap.getInstance().addToEntityList(b);

            playerQuery.getPrimaryPlayer().addChild(b);
            LaserCount--;
            onBoosterActivated();
        }
        if((GameData.PlayerBooster5Equipped || GameData.PlayerBooster10Equipped) && DroneCount > 0){
                BoosterParent b1 = Boosters.getBooster("Drone1");
                PolygonMap.getInstance().addToEntityList(b1);

                BoosterParent b2 = Boosters.getBooster("Drone2");
                PolygonMap.getInstance().addToEntityList(b2);
            DroneCount--;
            onBoosterActivated();
        }
    }

    /**
     * boosterActive stays true until stopOverlay clears it, which blocks further taps and lets the
     * overlay grow.
     */
    private void onBoosterActivated(){
        SoundManager.play(222,1,false);
        boosterActive = true;
    }

    private void setPreviousFrameDraggedPosition(int x, int y) {
        if (prevFrameDraggedPosition == null) this.prevFrameDraggedPosition = new Point();
        prevFrameDraggedPosition.x = x;
        prevFrameDraggedPosition.y = y;
    }

    /**
     * Moves the player's target by twice the pointer movement since the last recorded position.
     * Example: a drag of 10 px right and 4 px up moves the target by +20 and -8.
     */
    private void setPlaneTargetPos(int x, int y) {
        if (prevFrameDraggedPosition == null) this.prevFrameDraggedPosition = new Point();
        float dx = x - prevFrameDraggedPosition.x;
        float dy = y - prevFrameDraggedPosition.y;
        playerQuery.getPrimaryPlayer().movementTargetPosition.x += dx * 2f;
        playerQuery.getPrimaryPlayer().movementTargetPosition.y += dy * 2f;
    }

    /**
     * Only the pointer that started the controls can release them, and only while the boss is
     * alive. The pause hit test runs after the HUD has seen the release.
     */
    @Override
    public void pointerReleased(int id, int x, int y) {

        if (currentScreen == null || currentScreen.ID == Constants.SCREEN_WARNING) {
            if (pointerPressedID == id && !BossDied) {
                pointerPressed = false;
                if (!DebugFreeScroller.showTestObject)
                    ControllerManager.pointerReleased(id, x, y);

                HUDManager.pointerRelease(id, x, y);

                if (HUDManager.isPausePressed(x, y)) {
                    Game.playClickSound();
                    setPauseScreen();
                }
            }
        }
        if (currentScreen != null) {
            currentScreen.pointerReleased(id, x, y);
        }
    }

    /**
     * The screen gets the drag first. For the tracked pointer, the target is moved by the
     * difference from the old position before that position is overwritten; reversing those two
     * calls would give a zero delta.
     */
    @Override
    public void pointerDragged(int id, int x, int y) {

        if (currentScreen != null) {
            currentScreen.pointerDragged(id, x, y);
        }

        if (currentScreen == null || currentScreen.ID == Constants.SCREEN_WARNING) {
            if (pointerPressedID != id || BossDied) return;
            ControllerManager.pointerDragged(id, x, y);
            setPlaneTargetPos(x, y);
            setPreviousFrameDraggedPosition(x, y);
        }
    }


    /**
     * The back key goes to the active screen, or opens pause during plain gameplay.
     */
    @Override
    public void onBackKey() {
        if (currentScreen != null) {
            currentScreen.onBackKey();
        } else {
            setPauseScreen();
        }
    }

    /**
     * An app pause during plain gameplay opens the pause screen. If a screen is already showing,
     * it is left as is.
     */
    @Override
    public void pause() {
        if (currentScreen == null) {
            setPauseScreen();
        }
    }

    @Override
    public void resume() {

    }

    /**
     * Tears down the level. The queued screen is dropped first, so nothing is applied afterwards.
     * Then pixmaps and packed atlases, this view, all registered statics, sounds, music,
     * inventories, bullets and shop state are released or reset. Bitmap packing is set back to
     * NONE.
     */
    @Override
    public void deallocate() {
        newScreenToSet = null;
        newScreenRequested = false;
        ListsToDisposeLists.forceRemoveAllPixmaps();
        Bitmap.disposePackedAtlas();
        Bitmap.clearPackedAtlas();
        _deallocateClass();
        DeallocateStatic._deallocateAllStatics();
        SoundManager.removeAll();
        ParticleEffectManager.soundForEffect = null;
        MusicManager.deallocate();
        PlayerInventory._initStatic();
        ExplosiveObject.deallocateList();
        FormationAttack.deallocateThis();

        StackOfViewsEntered.clear();

        Respawner._resetRespawner();
        CollisionManager.deallocate();
        PlayerProfile.resetWaves();
        GunAndMeleeItems.deallocateAllGunInstance();
        StaticInitializer.initOnLevelEnd();
        InformationCenter.resetPriceMultiplierAndIncrementalNum();
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);

        CustomBullet._initStatic();
        // The bullet manager's lists are cleared before the reference is dropped.
        if (CustomBulletManager.instance != null) CustomBulletManager.instance.clearLists();
        CustomBulletManager.instance = null;
        CustomBullet._deallocateStatic();
    }

    /**
     * Treats the entered text as an entity name and makes the camera follow that entity; an
     * unknown name raises a game error. The text is then passed to the active screen.
     */
    @Override
    public void userInputReceived(int id, String value) {

        Entity e = PolygonMap.entityNameTable.get(value);
        if (e == null) {
            GameError.throwError("Entity Not Found: " + value);
        } else {
            CameraController.setFollowObject(e);
        }

        if (currentScreen != null) {
            currentScreen.userInputReceived(value);
        }
    }

    /**
     * Handles dialog results. canRestartLevel is cleared for every selection. For 2007 and 2008,
     * value 1 returns early, skipping the screen and quick shop forwarding; any other value buys
     * data[0]. 2006 during plain gameplay asks to quit, and answering 0 to that dialog switches to
     * view 517 and clears the view stack.
     */
    @Override
    public void userSelectionReceived(int id, int value, String[] data) {
        ScreenGameOver.canRestartLevel = false;
        if (id == 2007) {
            if (value == 1) {
                return;
            }
            ShopManagerV2.instantPurchase(data[0], 100, 1);
        } else if (id == 2008) {
            if (value == 1) {
                return;
            }
            ShopManagerV2.instantPurchase(data[0], 100, 0);
        } else if (id == 2012) {
            ShopManagerV2.instantPurchase(data[0], 100, 2);
        } else if (id == 2013) {
            ShopManagerV2.instantPurchase(data[0], 100, 2);
        } else if (currentScreen == null && id == 2006) {
            PlatformService.showOptionsDialog(Constants.DIALOGBOX_EXIT_GAMPLY_FOR_CASH_PURCHASE_WARNING, "Quit?", "All your unsaved progress will be lost. Do you wish to quit?", new String[]{"Yes", "No"});
        } else if (id == Constants.DIALOGBOX_EXIT_GAMPLY_FOR_CASH_PURCHASE_WARNING && value == 0) {
            Game.changeView(517);
            StackOfViewsEntered.clear();
        }

        if (currentScreen != null) {
            currentScreen.userSelectionReceived(id, value, data);
        }

        if (HUDManager.quickShopManager != null) {
            HUDManager.quickShopManager.userSelectionReceived(id, value);
        }

    }


    @Override
    public void onDestroy(Entity e) {
        Debug.print("Entity Destroy Event " + e.getUID());
    }

    @Override
    public void onCreate(Entity e) {
        Debug.print("Entity Create Event " + e.getUID());
    }


    @Override
    public void handleSwipe(int event, int swipeDirection) {

    }

    @Override
    public void onEvent(int eventID, Entity entity, Object[] data) {
        Debug.print("Event " + eventID + " from " + entity.getUID());

    }

    @Override
    public void paint3D(ModelBatch g3d) {

    }

    /**
     * Deactivating the delay timer first keeps a pending delayed level clear from running again.
     * The ad handling matches setGameOverScreen, using afterAdScreen 53, and level clear is shown
     * directly only when no ad is shown.
     */
    public void setLevelClearScreen() {
        levelClearDelayTimer.deactivate();
        if (!Game.disableAds) {
            if (AdManager.isDownloaded("start")) {
                Game.afterAdScreen = 53;
                AdManager.showAd("start");
                {
                    AdManager.downloadAd("middle");
                    AdManager.downloadAd("end");
                }
            } else if(AdManager.isDownloaded("middle")) {
                Game.afterAdScreen = 53;
                AdManager.showAd("middle");
            }else {
                setLevelClearScreen2();
            }
        } else {
            setLevelClearScreen2();
        }
    }

    @Override
    public void mouseMoved(int x, int y) {

        if (currentScreen != null) {
            currentScreen.mouseMoved(x, y);
        }

    }

    @Override
    public void controllerDisconnected() {

        if (currentScreen == null) {
            PlatformService.showMessageBox("Controller", "Controller Disconnected");
            setPauseScreen();
        }
    }

    /**
     * Maps the current screen's ID to a promo spot. Plain gameplay and unlisted screens give -1.
     */
    @Override
    public int getPromoSpot() {

        if (currentScreen == null) return -1;

        switch (currentScreen.ID) {


            case 400:
                return 3;

            case 401:
                return 4;

            case 404:
                return 5;

            case 405:
                return 6;
        }

        return -1;

    }

    /**
     * Returns spot 5 only when the current view has no GUI objects and the level clear or game
     * over screen is showing.
     */
    @Override
    public int getDynamicConfigSpot() {

        if (GameManager.currentView.getGuiList().size() <= 0 && currentScreen != null && (currentScreen.ID == Constants.SCREEN_LEVEL_CLEAR || currentScreen.ID == Constants.SCREEN_GAME_OVER))
            return 5;

        return -1;
    }

    /**
     * Ends the active booster. The overlay restarts empty when another booster still has stock,
     * and is drawn at full height when none remain, since getBoosterPath then returns null.
     */
    public void stopOverlay(){
        getInstance().boosterActive = false;
        if (getBoosterPath() != null) {
            Overlaytime = 0;
        } else {
            Overlaytime = 1;
        }
    }

    public void stopBooster(){
    }
}
