/*
 * Puts the game's static state back to its starting values through explicit calls, because Java
 * static fields keep their values for as long as their classes stay loaded. init is the full
 * entry: it sets a few static fields directly, calls the reset hooks of the core, platform and
 * manager classes, then runs the launch-scoped group and the level-scoped group, and finishes with
 * the map, camera, GUI, particle and controller hooks. initPools runs only the first part of the
 * level-scoped list. The class has no fields of its own; every effect lands in the static fields
 * of the classes it calls.
 */
package com.taltavik.gamemanager;

import com.taltavik.StreetRacer.ViewCarSelect;
import com.taltavik.StreetRacer.ViewStreetRacerNew;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.gamemanager.customGuiOBjects.GuiViewAssetCacher;
import com.taltavik.gamemanager.particleEngine.ParticleEffect;
import com.taltavik.gamemanager.particleEngine.ParticleEffectManager;
import com.taltavik.localization.LocalizationManager;
import com.taltavik.newgameproject.AdditiveObjectManager;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.BombSite;
import com.taltavik.newgameproject.ComboManager;
import com.taltavik.newgameproject.CustomVFX;
import com.taltavik.newgameproject.DirectionPointer;
import com.taltavik.newgameproject.Disposal;
import com.taltavik.newgameproject.FireBurn;
import com.taltavik.newgameproject.FireVFX;
import com.taltavik.newgameproject.FormationAttack;
import com.taltavik.newgameproject.GameData;
import com.taltavik.newgameproject.GuiDailyRewardManager;
import com.taltavik.newgameproject.GunSlotAndEquip;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.ObjectSpawner;
import com.taltavik.newgameproject.Parachute;
import com.taltavik.newgameproject.PowerUps;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SimpleObject;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.SpriteVFX;
import com.taltavik.newgameproject.TutorialPanel;
import com.taltavik.newgameproject.TutorialScene;
import com.taltavik.newgameproject.Wave;
import com.taltavik.newgameproject.WaveManager;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.CustomBulletManager;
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
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.hud.HUDPlayerInfo;
import com.taltavik.newgameproject.laserNode.LaserBeam;
import com.taltavik.newgameproject.laserNode.LaserNode;
import com.taltavik.newgameproject.menu.CurrencyConvertorObject;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.LevelSelect.LevelSelectArea;
import com.taltavik.newgameproject.menu.LevelSelect.LevelSelectScreen;
import com.taltavik.newgameproject.menu.RankUpObject;
import com.taltavik.newgameproject.menu.StackOfViewsEntered;
import com.taltavik.newgameproject.menu.buttons.GUIButtonToggle;
import com.taltavik.newgameproject.menu.buttons.IAPGUIButtonScrollable;
import com.taltavik.newgameproject.menu.buttons.ScrollingButtonManager;
import com.taltavik.newgameproject.menu.buttons.ShopCategoriesButton;
import com.taltavik.newgameproject.menu.customDecorations.LevelSelectAreaImage;
import com.taltavik.newgameproject.menu.multiStateButtons.EquipButton;
import com.taltavik.newgameproject.menu.viewCharacterSelect.ViewGunAndGadgetSelect;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.ViewMenu;
import com.taltavik.newgameproject.player.AirStrikePlane;
import com.taltavik.newgameproject.player.CommonLootCrateBuilder;
import com.taltavik.newgameproject.player.ExplosiveObject;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.player.PlayerRankInfo;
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
import com.taltavik.newgameproject.screens.DebugConfigView;
import com.taltavik.newgameproject.screens.ScreenAdjustControll;
import com.taltavik.newgameproject.screens.ScreenBossFight;
import com.taltavik.newgameproject.screens.ScreenLevelClear;
import com.taltavik.newgameproject.screens.ScreenPause;
import com.taltavik.newgameproject.screens.ScreenTutorial;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ItemBuilder;
import com.taltavik.newgameproject.shop.PaymentManager;
import com.taltavik.newgameproject.shop.StoreConstants;
import com.taltavik.newgameproject.shop.ViewShop;
import com.taltavik.newgameproject.views.CreditCategory;
import com.taltavik.newgameproject.views.CreditContent;
import com.taltavik.newgameproject.views.ViewCredits;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Music;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;
import com.taltavik.platform.Storage;

public class StaticInitializer {
    /**
     * Full reset, with steps that run strictly in the written sequence: direct field assignments
     * first, then the hooks from Debug through GameObjectManager, then both grouped methods, then
     * the remaining hooks. A hook that reads state another hook resets must stay after it in this
     * list.
     */
    public static void init() {

        // A field initializer runs only once per class load, so flags left set by an earlier
        // session would otherwise survive; here they are put back to false by hand.
        ViewStreetRacerNew.newScreenRequested = false;
        ViewCarSelect.onlyOnce = false;


        // Forces the locale back to english on every init, so any language chosen earlier is lost
        // until other code assigns currentLocale again.
        LocalizationManager.currentLocale = LocalizationManager.locale.english;

        // The old manager's lists are cleared before the static reference is set to null, because
        // afterwards they could no longer be reached through it; on a first run there is no
        // manager yet and the clear is skipped.
        if (CustomBulletManager.instance != null)
            CustomBulletManager.instance.clearLists();
        // Leaves no manager instance behind; nothing in this class creates a new one.
        CustomBulletManager.instance = null;

        // Drops the pool reference outright instead of emptying it, so no pooled object is
        // reachable through SpriteVFX.pool afterwards.
        SpriteVFX.pool = null;

        // Target screen and request flag are cleared together, leaving a null target with the flag
        // false so no screen switch from the earlier session is still pending.
        ViewGameplay.newScreenToSet = null;
        ViewGameplay.newScreenRequested = false;

        // From here to GameObjectManager each call hands the reset to the class that owns the
        // fields, with debug settings reset ahead of game data and the platform layer.
        Debug.initStatics();

        GameData.initStatics();

        // Platform and asset hooks follow: GameGDX, PlatformService and Storage, then the bitmap,
        // music and sound hooks.
        GameGDX.initStatics();

        // Set directly, like the flags above, instead of through a hook; ViewMenu._initStatic
        // still runs later inside initOnGameLaunch.
        ViewMenu.firstTime = false;

        PlatformService.initStatics();

        Storage.initStatics();

        // Uses the _init entry point rather than an initStatic-style name, and runs between the
        // storage and bitmap hooks.
        GuiDailyRewardManager._init();

        Bitmap.initStatics();

        Music.initStatics();

        Sound.initStatics();

        Storage.initStatics();

        // Game and object manager hooks run after every platform and asset hook above and before
        // the grouped methods.
        GameManager.initStatics();

        GameObjectManager.initStatics();

        // Launch-scoped hooks run before the level-scoped ones, so a full init covers everything
        // either grouped method covers; both grouped methods are public and can also be called
        // alone for a narrower reset.
        initOnGameLaunch();

        initOnLevelEnd();

        // The map hook runs only after both grouped methods have finished.
        PolygonMap._initStatic();

        // The camera goes through a deallocate entry point instead of a static-init hook.
        CameraController.deallocate();

        //GUIData
        GUIData._initStatic();

        // Asset cacher, particle manager and particle effect hooks run in this order, after the
        // GUI data hook.
        GuiViewAssetCacher.initStatic();
        ParticleEffectManager.initStatic();
        ParticleEffect.initStatic();


        // The controller hook is the last step of init.
        ControllerManager._initStatic();
    }

    /**
     * Makes exactly the same calls, in the same sequence, as the first part of initOnLevelEnd,
     * from AdditiveObjectManager through WideGun. It stops before the player-state, ride,
     * power-up, score, screen, tutorial, wave, inventory and drone hooks, so those classes keep
     * their state.
     */
    public static void initPools() {
        AdditiveObjectManager._initStatic();
        AdditiveVFX._initStatic();
        BitmapCacher._initStatic();
        AirTargetMissiles._initStatic();
        AriesBossBullet._initStatic();
        BazookaBullet._initStatic();
        BouncyBallBullet._initStatic();
        BugBossRoofBomb._initStatic();
        CannonBallBullet._initStatic();
        ChaserBullet._initStatic();
        CustomBullet._initStatic();
        EnergyWave._initStatic();
        HelicopterBombBullet._initStatic();
        PlayerHandGrenade._initStatic();
        KomodoAirBullet._initStatic();
        KomodoMissile._initStatic();
        LaserBullet._initStatic();
        Bullet._initStatic();
        MachineGunBullet._initStatic();
        MagneticBullets._initStatic();
        PistolBullet._initStatic();
        RainingBullet._initStatic();
        RifleBullet._initStatic();
        // The fully qualified name selects the player-side PistolBullet; the simple name
        // PistolBullet on the lines around it refers to the imported enemy-side class.
        com.taltavik.newgameproject.bullets.playerbullets.PistolBullet._initStatic();
        PistolBullet._initStatic();
        PlayerMachineGunBullet._initStatic();
        RoundingBullet._initStatic();
        SagitarriusBossBullet._initStatic();
        ScorpioBossBullet._initStatic();
        SideCollidingBullet._initStatic();
        SniperMarkerMissile._initStatic();
        WallMachineBossLaser._initStatic();
        AircraftMissile._initStatic();
        AirStrikeBomb._initStatic();
        AlienGunBullet._initStatic();
        BouncyBullet._initStatic();
        PlayerGrenadeBullet._initStatic();
        HammerBullet._initStatic();
        HomingBullet._initStatic();
        Laser._initStatic();
        PlasmaGunBullet._initStatic();
        NuclearBlasterBullet._initStatic();
        PlayerCustomBullet._initStatic();
        PlayerFireStreamBulletAnimation._initStatic();
        PlayerFireStreamBulletCollider._initStatic();
        PlayerTankMachineGunBullet._initStatic();
        Rocket._initStatic();
        ShotGunBullet._initStatic();
        WeaponXBullet._initStatic();
        WideGunBullet._initStatic();
        ComboManager._initStatic();
        CustomVFX._initStatic();
        DirectionPointer._initStatic();
        Disposal._initStatic();

        SniperMarker._initStatic();
        SniperMarkerCreator._initStatic();
        BombSite._initStatic();
        FireBurn._initStatic();
        FireVFX._initStatic();
        FormationAttack._initStatic();
        HUDManager._initStatic();
        HUDPlayerInfo._initStatic();
        LaserBeam._initStatic();
        LaserNode._initStatic();
        ObjectSpawner._initStatic();
        Parachute._initStatic();
        AirStrikePlane._initStatic();
        ExplosiveObject._initStatic();
        FireGun._initStatic();
        GrenadeLauncher._initStatic();
        Gun._initStatic();
        HammerGun._initStatic();
        HomingGun._initStatic();
        LaserGun._initStatic();
        ThunderGun._initStatic();
        MachineGun5._initStatic();
        PlasmaGun._initStatic();
        NuclearBlaster._initStatic();
        RocketLauncher1._initStatic();
        ShotGun5._initStatic();
        Smg4._initStatic();
        WeaponX._initStatic();
        WideGun._initStatic();
    }

    /**
     * Level-scoped reset: it starts with the same calls as initPools, then adds the player-state,
     * ride, power-up, score, screen, tutorial, wave, inventory and drone hooks. Calling this
     * method alone leaves the classes of initOnGameLaunch, such as the wallet, rank, shop and menu
     * views, untouched.
     */
    public static void initOnLevelEnd() {
        AdditiveObjectManager._initStatic();
        AdditiveVFX._initStatic();
        BitmapCacher._initStatic();
        AirTargetMissiles._initStatic();
        AriesBossBullet._initStatic();
        BazookaBullet._initStatic();
        BouncyBallBullet._initStatic();
        BugBossRoofBomb._initStatic();
        CannonBallBullet._initStatic();
        ChaserBullet._initStatic();
        CustomBullet._initStatic();
        EnergyWave._initStatic();
        HelicopterBombBullet._initStatic();
        PlayerHandGrenade._initStatic();
        KomodoAirBullet._initStatic();
        KomodoMissile._initStatic();
        LaserBullet._initStatic();
        Bullet._initStatic();
        MachineGunBullet._initStatic();
        MagneticBullets._initStatic();
        PistolBullet._initStatic();
        RainingBullet._initStatic();
        RifleBullet._initStatic();
        // Player-side PistolBullet, named in full because the simple name refers to the imported
        // enemy-side class.
        com.taltavik.newgameproject.bullets.playerbullets.PistolBullet._initStatic();
        PistolBullet._initStatic();
        PlayerMachineGunBullet._initStatic();
        RoundingBullet._initStatic();
        SagitarriusBossBullet._initStatic();
        ScorpioBossBullet._initStatic();
        SideCollidingBullet._initStatic();
        SniperMarkerMissile._initStatic();
        WallMachineBossLaser._initStatic();
        AircraftMissile._initStatic();
        AirStrikeBomb._initStatic();
        AlienGunBullet._initStatic();
        BouncyBullet._initStatic();
        PlayerGrenadeBullet._initStatic();
        HammerBullet._initStatic();
        HomingBullet._initStatic();
        Laser._initStatic();
        PlasmaGunBullet._initStatic();
        NuclearBlasterBullet._initStatic();
        PlayerCustomBullet._initStatic();
        PlayerFireStreamBulletAnimation._initStatic();
        PlayerFireStreamBulletCollider._initStatic();
        PlayerTankMachineGunBullet._initStatic();
        Rocket._initStatic();
        ShotGunBullet._initStatic();
        WeaponXBullet._initStatic();
        WideGunBullet._initStatic();
        ComboManager._initStatic();
        CustomVFX._initStatic();
        DirectionPointer._initStatic();
        Disposal._initStatic();
        SniperMarker._initStatic();
        SniperMarkerCreator._initStatic();
        BombSite._initStatic();
        FireBurn._initStatic();
        FireVFX._initStatic();
        FormationAttack._initStatic();
        HUDManager._initStatic();
        HUDPlayerInfo._initStatic();
        LaserBeam._initStatic();
        LaserNode._initStatic();
        ObjectSpawner._initStatic();
        Parachute._initStatic();
        AirStrikePlane._initStatic();
        ExplosiveObject._initStatic();
        FireGun._initStatic();
        GrenadeLauncher._initStatic();
        Gun._initStatic();
        HammerGun._initStatic();
        HomingGun._initStatic();
        LaserGun._initStatic();
        ThunderGun._initStatic();
        MachineGun5._initStatic();
        PlasmaGun._initStatic();
        NuclearBlaster._initStatic();
        RocketLauncher1._initStatic();
        ShotGun5._initStatic();
        Smg4._initStatic();
        WeaponX._initStatic();
        WideGun._initStatic();
        // Hooks from here to the end are the ones that initPools does not run.
        PlayerState._initStatic();
        PlayerStateDie._initStatic();
        PlayerStateEmpty._initStatic();
        PlayerStateHurt._initStatic();
        PlayerAircraft._initStatic();
        PlayerSubmarine._initStatic();
        PlayerTank._initStatic();
        PowerUps._initStatic();
        ScoreManager._initStatic();
        DebugConfigView._initStatic();
        ScreenAdjustControll._initStatic();
        ScreenBossFight._initStatic();
        ScreenLevelClear._initStatic();
        ScreenPause._initStatic();
        ScreenTutorial._initStatic();
        SimpleObject._initStatic();
        SoundManager._initStatic();
        TutorialPanel._initStatic();
        TutorialScene._initStatic();
        Wave._initStatic();
        WaveManager._initStatic();
        PlayerInventory._initStatic();
        // The drone classes expose initStatic without the leading underscore that the other hooks
        // use.
        HeavyDrone.initStatic();
        ChaserDrone.initStatic();
        MachineGunDrone.initStatic();
    }

    /**
     * Launch-scoped reset for the equipment slot, level info, menu and shop button, view, rank,
     * wallet, stamina, loot crate, store and credit classes. init runs it before the level-scoped
     * group; initOnLevelEnd never calls it, so a level end leaves these classes as they are.
     */
    public static void initOnGameLaunch() {
        GunSlotAndEquip._initStatic();
        LevelInfo._initStatic();
        GUIButtonToggle._initStatic();
        IAPGUIButtonScrollable._initStatic();
        ScrollingButtonManager._initStatic();
        ShopCategoriesButton._initStatic();
        CurrencyConvertorObject._initStatic();
        LevelSelectAreaImage._initStatic();
        GUIGameView._initStatic();
        LevelSelectArea._initStatic();
        LevelSelectScreen._initStatic();
        EquipButton._initStatic();
        RankUpObject._initStatic();
        StackOfViewsEntered._initStatic();
        ViewGunAndGadgetSelect._initStatic();
        ViewMenu._initStatic();
        PlayerRankInfo._initStatic();
        PlayerWallet._initStatic();
        StaminaRecharger._initStatic();
        CommonLootCrateBuilder._initStatic();
        RareLootCrateBuilder._initStatic();
        InformationCenter._initStatic();
        ItemBuilder._initStatic();
        PaymentManager._initStatic();
        StoreConstants._initStatic();
        ViewShop._initStatic();
        CreditCategory._initStatic();
        CreditContent._initStatic();
        ViewCredits._initStatic();
    }
}
