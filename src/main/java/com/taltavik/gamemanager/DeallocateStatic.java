/*
 * Tears down game-wide static state by calling a static _deallocateStatic hook on a long fixed
 * list of classes, one after another, in source order on the caller's thread. The list spans
 * camera, cinematic and collision systems, enemy and player bullets, guns, drones and rides, the
 * HUD, menus, screens, the shop, views and platform helpers. The class keeps no state of its own.
 * It first logs an analytics event and then walks the hooks. Last, it clears three things directly
 * rather than through a hook: the SpriteVFX pool reference, the AdditiveObjectManager list, and
 * BitmapCacher through its deallocate method.
 */
package com.taltavik.gamemanager;

import com.taltavik.GameMode;
import com.taltavik.StreetRacer.FallingConfettiGenerator;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.camera.CamNode;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.cinematic.CinematicManager;
import com.taltavik.gamemanager.cinematic.EntityTimeLineManager;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.controller.Controller;
import com.taltavik.gamemanager.particleEngine.ParticleEffect;
import com.taltavik.gamemanager.particleEngine.ParticleEffectManager;
import com.taltavik.gamemanager.spawnpoints.Respawner;
import com.taltavik.newgameproject.AdditiveObjectManager;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.BombSite;
import com.taltavik.newgameproject.ComboManager;
import com.taltavik.newgameproject.CustomVFX;
import com.taltavik.newgameproject.DailyRewards;
import com.taltavik.newgameproject.DirectionPointer;
import com.taltavik.newgameproject.Disposal;
import com.taltavik.newgameproject.EnemyDamagingObject;
import com.taltavik.newgameproject.FireBurn;
import com.taltavik.newgameproject.FireVFX;
import com.taltavik.newgameproject.GuiDailyRewardManager;
import com.taltavik.newgameproject.ObjectSpawner;
import com.taltavik.newgameproject.Parachute;
import com.taltavik.newgameproject.PowerUps;
import com.taltavik.newgameproject.QuickShop;
import com.taltavik.newgameproject.SimpleObject;
import com.taltavik.newgameproject.SpriteVFX;
import com.taltavik.newgameproject.TutorialScene;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.Wave;
import com.taltavik.newgameproject.WaveManager;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletTrailPool;
import com.taltavik.newgameproject.bullets.enemybullets.AirTargetMissiles;
import com.taltavik.newgameproject.bullets.enemybullets.AriesBossBullet;
import com.taltavik.newgameproject.bullets.enemybullets.BazookaBullet;
import com.taltavik.newgameproject.bullets.enemybullets.BouncyBallBullet;
import com.taltavik.newgameproject.bullets.enemybullets.BugBossRoofBomb;
import com.taltavik.newgameproject.bullets.enemybullets.CannonBallBullet;
import com.taltavik.newgameproject.bullets.enemybullets.ChaserBullet;
import com.taltavik.newgameproject.bullets.enemybullets.CustomBullet;
import com.taltavik.newgameproject.bullets.enemybullets.EnergyWave;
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
import com.taltavik.newgameproject.enemies.SniperMarker;
import com.taltavik.newgameproject.enemies.SniperMarkerCreator;
import com.taltavik.newgameproject.hud.HUDHelpPrompts;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.hud.HUDPlayerInfo;
import com.taltavik.newgameproject.hud.HUDSlots;
import com.taltavik.newgameproject.laserNode.LaserBeam;
import com.taltavik.newgameproject.laserNode.LaserNode;
import com.taltavik.newgameproject.lightningBoltPool;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.menu.CurrencyConvertorObject;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.GUILoadingScreen;
import com.taltavik.newgameproject.menu.LevelSelect.LevelSelectArea;
import com.taltavik.newgameproject.menu.LevelSelect.LevelSelectScreen;
import com.taltavik.newgameproject.menu.MessageNotificationOnGUIPurchase;
import com.taltavik.newgameproject.menu.RankUpObject;
import com.taltavik.newgameproject.menu.ViewStory;
import com.taltavik.newgameproject.menu.ViewSurvival;
import com.taltavik.newgameproject.menu.buttons.GUIButtonToggle;
import com.taltavik.newgameproject.menu.buttons.IAPGUIButtonScrollable;
import com.taltavik.newgameproject.menu.buttons.ScrollingButtonManager;
import com.taltavik.newgameproject.menu.buttons.ShopCategoriesButton;
import com.taltavik.newgameproject.menu.customDecorations.GUIButtonScrollable;
import com.taltavik.newgameproject.menu.customDecorations.LevelSelectAreaImage;
import com.taltavik.newgameproject.menu.multiStateButtons.EquipButton;
import com.taltavik.newgameproject.menu.viewCharacterSelect.ViewGunAndGadgetSelect;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.ViewControlsMapping;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.ViewMenu;
import com.taltavik.newgameproject.player.AirStrikePlane;
import com.taltavik.newgameproject.player.CommonLootCrateBuilder;
import com.taltavik.newgameproject.player.ExplosiveObject;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.PlayerState;
import com.taltavik.newgameproject.player.PlayerStateDie;
import com.taltavik.newgameproject.player.PlayerStateEmpty;
import com.taltavik.newgameproject.player.PlayerStateHurt;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.player.RareLootCrateBuilder;
import com.taltavik.newgameproject.player.StaminaRecharger;
import com.taltavik.newgameproject.player.drone.ChaserDrone;
import com.taltavik.newgameproject.player.drone.HeavyDrone;
import com.taltavik.newgameproject.player.drone.MachineGunDrone;
import com.taltavik.newgameproject.player.guns.FireGun;
import com.taltavik.newgameproject.player.guns.GrenadeLauncher;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.player.guns.HammerGun;
import com.taltavik.newgameproject.player.guns.HomingGun;
import com.taltavik.newgameproject.player.guns.LaserGun;
import com.taltavik.newgameproject.player.guns.MachineGun5;
import com.taltavik.newgameproject.player.guns.NuclearBlaster;
import com.taltavik.newgameproject.player.guns.PlasmaGun;
import com.taltavik.newgameproject.player.guns.RocketLauncher1;
import com.taltavik.newgameproject.player.guns.ShotGun5;
import com.taltavik.newgameproject.player.guns.Smg4;
import com.taltavik.newgameproject.player.guns.ThunderGun;
import com.taltavik.newgameproject.player.guns.WeaponX;
import com.taltavik.newgameproject.player.guns.WideGun;
import com.taltavik.newgameproject.player.rides.PlayerAircraft;
import com.taltavik.newgameproject.player.rides.PlayerSubmarine;
import com.taltavik.newgameproject.player.rides.PlayerTank;
import com.taltavik.newgameproject.screenanimation.ScreenAnimImageRotate;
import com.taltavik.newgameproject.screens.DebugConfigView;
import com.taltavik.newgameproject.screens.ScreenAdjustControll;
import com.taltavik.newgameproject.screens.ScreenBossFight;
import com.taltavik.newgameproject.screens.ScreenGameOveBossMission;
import com.taltavik.newgameproject.screens.ScreenGameOver;
import com.taltavik.newgameproject.screens.ScreenGameOverBossRush;
import com.taltavik.newgameproject.screens.ScreenGameOverSideMission;
import com.taltavik.newgameproject.screens.ScreenGameOverSurvival;
import com.taltavik.newgameproject.screens.ScreenLevelClear;
import com.taltavik.newgameproject.screens.ScreenLoading;
import com.taltavik.newgameproject.screens.ScreenPause;
import com.taltavik.newgameproject.screens.ScreenSaveME;
import com.taltavik.newgameproject.screens.ScreenSideMissionLevelComplete;
import com.taltavik.newgameproject.screens.ScreenSideMissionLevelCompleteBoss;
import com.taltavik.newgameproject.screens.ScreenTutorial;
import com.taltavik.newgameproject.shop.MenuLootCrateButtonManager;
import com.taltavik.newgameproject.shop.MenuSkillButtonManager;
import com.taltavik.newgameproject.shop.PaymentManager;
import com.taltavik.newgameproject.shop.ViewOpenCrate;
import com.taltavik.newgameproject.shop.ViewShop;
import com.taltavik.newgameproject.views.CreditCategory;
import com.taltavik.newgameproject.views.CreditContent;
import com.taltavik.newgameproject.views.LootCard;
import com.taltavik.newgameproject.views.OpenCrateScreen;
import com.taltavik.newgameproject.views.ViewCredits;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.newgameproject.views.ViewGunTry;
import com.taltavik.platform.AtlasPacker;
import com.taltavik.platform.Model3D;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.inputmapping.KeyboardMapping;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

/**
 * Has no fields and is never instantiated by the shown code, so the static method below can be
 * called without constructing anything first.
 */
public class DeallocateStatic
{
    /**
     * Takes no arguments and returns nothing, so callers learn of a failure only through an
     * unchecked exception. Only the analytics call is guarded. If any hook throws, every call
     * after it is skipped and the remaining classes keep their statics. Whether running this twice
     * in a row is harmless depends on how each hook behaves on state that is already reset, which
     * this method does not control.
     */
    public static void _deallocateAllStatics(){
        try {
            // Logs a fixed event name with an empty DictionaryKeyValue, so the event carries no
            // parameters. The trailing false is passed through to logEvent as given.
            AnalyticsManager.logEvent("deallocate_static", new DictionaryKeyValue(), false);
        }catch (Exception e){
            // Any Exception from the analytics layer is caught here so that logging never stops
            // the teardown; Errors still propagate. The printed text is a fixed string and does
            // not include the caught exception.
            Debug.print("Error While Creating Analytics View gamePlay Event");
        }

        // The trail and bolt pools are reset before the camera and entity systems. The order of
        // the whole list matters because moving a call changes which statics are already cleared
        // when a later hook runs.
        BulletTrailPool._deallocateStatic();
        lightningBoltPool._deallocateStatic();
        // Camera and cinematic classes come from the gamemanager camera and cinematic subpackages.
        // CamNode, Camera2D, CinematicManager and EntityTimeLineManager are reset right after
        // CameraController.
        CameraController._deallocateStatic();
        CamNode._deallocateStatic();
        // Camera2D, ChildParentManager, Entity, GameObjectManager, InvalidEntity and PolygonMap
        // need no import because they are in this same com.taltavik.gamemanager package.
        Camera2D._deallocateStatic();
        ChildParentManager._deallocateStatic();
        CinematicManager._deallocateStatic();
        EntityTimeLineManager._deallocateStatic();
        // Collision, Controller and Respawner come from the gamemanager subpackages. GameMode,
        // reset a few calls later, comes from the top-level com.taltavik package.
        Collision._deallocateStatic();
        Controller._deallocateStatic();
        Entity._deallocateStatic();
        GameObjectManager._deallocateStatic();
        InvalidEntity._deallocateStatic();
        PolygonMap._deallocateStatic();
        Respawner._deallocateStatic();
        GameMode._deallocateStatic();
        // These are newgameproject classes reset before any bullet. BitmapCacher gets its hook
        // here, and it is also deallocated separately at the very end.
        AdditiveVFX._deallocateStatic();
        BitmapCacher._deallocateStatic();
        BombSite._deallocateStatic();
        // Bullet, from the bullets package, is reset before the enemy bullet classes from
        // bullets.enemybullets that follow, which run from AirTargetMissiles to
        // WallMachineBossLaser.
        Bullet._deallocateStatic();
        AirTargetMissiles._deallocateStatic();
        AriesBossBullet._deallocateStatic();
        BazookaBullet._deallocateStatic();
        BouncyBallBullet._deallocateStatic();
        BugBossRoofBomb._deallocateStatic();
        CannonBallBullet._deallocateStatic();
        ChaserBullet._deallocateStatic();
        CustomBullet._deallocateStatic();
        EnergyWave._deallocateStatic();
        HelicopterBombBullet._deallocateStatic();
        // PlayerHandGrenade is imported from bullets.playerbullets even though it sits among the
        // enemy bullets. Its hook runs again in the player block below, so that second call meets
        // state the first call has already handled.
        PlayerHandGrenade._deallocateStatic();
        KomodoAirBullet._deallocateStatic();
        KomodoMissile._deallocateStatic();
        LaserBullet._deallocateStatic();
        MachineGunBullet._deallocateStatic();
        MagneticBullets._deallocateStatic();
        PistolBullet._deallocateStatic();
        RainingBullet._deallocateStatic();
        RifleBullet._deallocateStatic();
        // Written with the full package name even though RoundingBullet is also imported. Both
        // forms name the same enemybullets class.
        com.taltavik.newgameproject.bullets.enemybullets.RoundingBullet._deallocateStatic();
        SagitarriusBossBullet._deallocateStatic();
        ScorpioBossBullet._deallocateStatic();
        ScorpioBossLaser._deallocateStatic();
        SideCollidingBullet._deallocateStatic();
        SniperMarkerMissile._deallocateStatic();
        WallMachineBossLaser._deallocateStatic();
        // Player bullet classes from bullets.playerbullets, running from AircraftMissile to
        // WideGunBullet. The player PistolBullet is not in this block; it is reset separately near
        // the end because its simple name clashes with an imported enemy class.
        AircraftMissile._deallocateStatic();
        AirStrikeBomb._deallocateStatic();
        AlienGunBullet._deallocateStatic();
        BouncyBullet._deallocateStatic();
        PlayerGrenadeBullet._deallocateStatic();
        PlayerHandGrenade._deallocateStatic();
        HammerBullet._deallocateStatic();
        HomingBullet._deallocateStatic();
        Laser._deallocateStatic();
        NuclearBlasterBullet._deallocateStatic();
        PlasmaGunBullet._deallocateStatic();
        PlayerCustomBullet._deallocateStatic();
        // The fire stream has separate animation and collider classes, and each one gets its own
        // hook call.
        PlayerFireStreamBulletAnimation._deallocateStatic();
        PlayerFireStreamBulletCollider._deallocateStatic();
        PlayerMachineGunBullet._deallocateStatic();
        PlayerTankMachineGunBullet._deallocateStatic();
        Rocket._deallocateStatic();
        ShotGunBullet._deallocateStatic();
        WeaponXBullet._deallocateStatic();
        WideGunBullet._deallocateStatic();
        // FallingConfettiGenerator is the only class here from the StreetRacer package. After it,
        // the list moves on to newgameproject gameplay helpers such as ComboManager, DailyRewards
        // and Disposal.
        FallingConfettiGenerator._deallocateStatic();
        ComboManager._deallocateStatic();
        CustomVFX._deallocateStatic();
        DailyRewards._deallocateStatic();
        DirectionPointer._deallocateStatic();
        Disposal._deallocateStatic();
        // SniperMarker and SniperMarkerCreator come from the enemies package. They are reset after
        // the SniperMarkerMissile bullet hook earlier in the list.
        SniperMarker._deallocateStatic();
        SniperMarkerCreator._deallocateStatic();
        EnemyDamagingObject._deallocateStatic();
        FireBurn._deallocateStatic();
        FireVFX._deallocateStatic();
        GuiDailyRewardManager._deallocateStatic();
        // HUD classes from the hud package, with HUDManager reset among its prompt, player-info
        // and slot classes rather than first or last.
        HUDHelpPrompts._deallocateStatic();
        HUDManager._deallocateStatic();
        HUDPlayerInfo._deallocateStatic();
        HUDSlots._deallocateStatic();
        // LaserBeam and LaserNode come from the laserNode package. They are a different set from
        // the Laser and LaserBullet bullet classes reset earlier.
        LaserBeam._deallocateStatic();
        LaserNode._deallocateStatic();
        // Menu and GUI classes from menu, menu.buttons, menu.customDecorations, menu.LevelSelect,
        // menu.multiStateButtons and the view subpackages, ending at ViewSurvival.
        GUIButtonToggle._deallocateStatic();
        IAPGUIButtonScrollable._deallocateStatic();
        ScrollingButtonManager._deallocateStatic();
        ShopCategoriesButton._deallocateStatic();
        ButtonSelector._deallocateStatic();
        CurrencyConvertorObject._deallocateStatic();
        GUIButtonScrollable._deallocateStatic();
        LevelSelectAreaImage._deallocateStatic();
        GUIData._deallocateStatic();
        GUIGameView._deallocateStatic();
        GUILoadingScreen._deallocateStatic();
        LevelSelectArea._deallocateStatic();
        LevelSelectScreen._deallocateStatic();
        MessageNotificationOnGUIPurchase._deallocateStatic();
        EquipButton._deallocateStatic();
        RankUpObject._deallocateStatic();
        ViewGunAndGadgetSelect._deallocateStatic();
        ViewControlsMapping._deallocateStatic();
        ViewMenu._deallocateStatic();
        ViewStory._deallocateStatic();
        ViewSurvival._deallocateStatic();
        ObjectSpawner._deallocateStatic();
        Parachute._deallocateStatic();
        // Player-package classes: the air strike plane, both loot crate builders, the three drones
        // from player.drone and ExplosiveObject. The remaining player classes follow after the
        // guns.
        AirStrikePlane._deallocateStatic();
        CommonLootCrateBuilder._deallocateStatic();
        ChaserDrone._deallocateStatic();
        HeavyDrone._deallocateStatic();
        MachineGunDrone._deallocateStatic();
        ExplosiveObject._deallocateStatic();
        // Gun classes from player.guns. The shared Gun class sits among them in alphabetical order
        // rather than first, so the FireGun and GrenadeLauncher hooks run before Gun's.
        FireGun._deallocateStatic();
        GrenadeLauncher._deallocateStatic();
        Gun._deallocateStatic();
        HammerGun._deallocateStatic();
        HomingGun._deallocateStatic();
        LaserGun._deallocateStatic();
        MachineGun5._deallocateStatic();
        NuclearBlaster._deallocateStatic();
        PlasmaGun._deallocateStatic();
        RocketLauncher1._deallocateStatic();
        ShotGun5._deallocateStatic();
        Smg4._deallocateStatic();
        ThunderGun._deallocateStatic();
        WeaponX._deallocateStatic();
        WideGun._deallocateStatic();
        // Player comes before PlayerState and its Die, Empty and Hurt variants, then PlayerWallet.
        // The rides from player.rides and StaminaRecharger follow.
        Player._deallocateStatic();
        PlayerState._deallocateStatic();
        PlayerStateDie._deallocateStatic();
        PlayerStateEmpty._deallocateStatic();
        PlayerStateHurt._deallocateStatic();
        PlayerWallet._deallocateStatic();
        RareLootCrateBuilder._deallocateStatic();
        PlayerAircraft._deallocateStatic();
        PlayerSubmarine._deallocateStatic();
        PlayerTank._deallocateStatic();
        StaminaRecharger._deallocateStatic();
        PowerUps._deallocateStatic();
        QuickShop._deallocateStatic();
        // ScreenAnimImageRotate from screenanimation, then every screen class from the screens
        // package, from DebugConfigView to ScreenTutorial.
        ScreenAnimImageRotate._deallocateStatic();
        DebugConfigView._deallocateStatic();
        ScreenAdjustControll._deallocateStatic();
        ScreenBossFight._deallocateStatic();
        ScreenGameOveBossMission._deallocateStatic();
        ScreenGameOver._deallocateStatic();
        ScreenGameOverBossRush._deallocateStatic();
        ScreenGameOverSideMission._deallocateStatic();
        ScreenGameOverSurvival._deallocateStatic();
        ScreenLevelClear._deallocateStatic();
        ScreenLoading._deallocateStatic();
        ScreenPause._deallocateStatic();
        ScreenSaveME._deallocateStatic();
        ScreenSideMissionLevelComplete._deallocateStatic();
        ScreenSideMissionLevelCompleteBoss._deallocateStatic();
        ScreenTutorial._deallocateStatic();
        // Shop package classes: the loot crate and skill button managers, PaymentManager,
        // ViewOpenCrate and ViewShop.
        MenuLootCrateButtonManager._deallocateStatic();
        MenuSkillButtonManager._deallocateStatic();
        PaymentManager._deallocateStatic();
        ViewOpenCrate._deallocateStatic();
        ViewShop._deallocateStatic();
        SimpleObject._deallocateStatic();
        TutorialScene._deallocateStatic();
        VFX._deallocateStatic();
        // Views-package classes for credits, loot cards, crate opening, gameplay and gun trial,
        // followed by the wave classes.
        CreditCategory._deallocateStatic();
        CreditContent._deallocateStatic();
        LootCard._deallocateStatic();
        OpenCrateScreen._deallocateStatic();
        ViewCredits._deallocateStatic();
        ViewGameplay._deallocateStatic();
        ViewGunTry._deallocateStatic();
        Wave._deallocateStatic();
        WaveManager._deallocateStatic();
        // Platform helpers from com.taltavik.platform, the particle engine and keyboard mapping
        // end the hook calls. ParticleEffectManager is reset before ParticleEffect.
        AtlasPacker._deallocateStatic();
        ParticleEffectManager._deallocateStatic();
        ParticleEffect._deallocateStatic();
        KeyboardMapping._deallocateStatic();
        Model3D._deallocateStatic();
        SpineSkeleton._deallocateStatic();
        // SpriteVFX is reset by setting its static pool field to null directly instead of calling
        // a hook. Any code that reads SpriteVFX.pool after this sees null until something assigns
        // it again.
        SpriteVFX.pool = null;
        // The full package name is needed because the PistolBullet imported at the top is the
        // enemybullets class reset earlier. This call reaches the separate player bullet class
        // with the same simple name.
        com.taltavik.newgameproject.bullets.playerbullets.PistolBullet._deallocateStatic();

        // The static field is not reassigned, so the same list object stays in place and is
        // emptied. Any code holding a reference to additiveObjectManagerList sees it empty
        // afterwards.
        AdditiveObjectManager.additiveObjectManagerList.removeAllElements();
        // This is a separate method from the BitmapCacher._deallocateStatic hook called near the
        // start. It runs last, after every other class in the list has been reset.
        BitmapCacher.deallocate();
    }
}
