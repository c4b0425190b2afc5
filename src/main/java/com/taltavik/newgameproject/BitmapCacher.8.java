package com.taltavik.newgameproject;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.platform.Bitmap;

/**
 * Static cache of HUD, controller and effect assets. Each loader builds its assets only while the
 * guarding field is null, so repeated calls return or keep the same instances. Public fields stay
 * null until their loader has run.
 */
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


    public static Bitmap d_pad_backgroundCircle = null;
    public static Bitmap d_pad_dpadBitmap = null;
    public static Bitmap d_pad_dpadBitmapPressed = null;
    public static Bitmap d_pad_jumpBitmap = null;
    public static Bitmap d_pad_jumpPressedBitmap = null;
    public static Bitmap d_pad_shootBitmap = null;
    public static Bitmap d_pad_shootPressedBitmap = null;
    public static Bitmap d_pad_missileBitmap = null;
    public static Bitmap d_pad_missilePressedBitmap = null;
    public static Bitmap d_pad_switchBitmap = null;
    public static Bitmap d_pad_switchPressedBitmap = null;
    public static Bitmap d_pad_rideInBitmap = null;
    public static Bitmap d_pad_rideInPressedBitmap = null;
    public static Bitmap d_pad_rideOutBitmap = null;
    public static Bitmap d_pad_rideOutPressedBitmap = null;


    public static SkeletonResources warningSkeletonResources = null;
    public static SkeletonResources redScreenSkeletonResources= null;


    public static SkeletonResources timeSlowSkeletonResources = null;
    public static SkeletonResources shakeHurtSkeletonResource = null;
    /**
     * Read only when a power-up skeleton is first built. Set it before the first power-up loader
     * runs: if it is never set, those skeletons get the float default of 0. Changing it later does
     * not rescale skeletons that are already cached.
     */
    public static float powerUpGUIScale;

    private static SkeletonResources chaserGunGUIPowerUp = null;


    //Disc Booster
    private static Bitmap spawnerBooster = null;
    private static Bitmap healthBooster = null;
    private static Bitmap shieldBooster = null;
    private static Bitmap magnetBooster = null;
    private static Bitmap laserBooster = null;
    private static Bitmap droneBooster = null;
    private static Bitmap airStrikeBooster = null;


    private static SkeletonResources MGDroneGUIPowerUp = null;
    private static SkeletonResources heavyDroneGUIPowerUp = null;
    private static SkeletonResources chaserDroneGUIPowerUp = null;
    private static SkeletonResources nuclearBlasterGUIPowerUp = null;
    private static SkeletonResources weaponXGUIPowerUp = null;
    private static SkeletonResources omegaCannonGUIPowerUp = null;
    private static SkeletonResources hammerGunGUIPowerUp = null;
    private static SkeletonResources fireGunGUIPowerUp = null;
    private static SkeletonResources laserGunGUIPowerUp = null;
    private static SkeletonResources lifeUpGUIPowerUp = null;
    private static SkeletonResources healthGUIPowerUp = null;
    private static SkeletonResources twoUpGUIPowerUp = null;
    private static SkeletonResources machineGunGUIPowerUp = null;
    private static SkeletonResources rocketLauncherGUIPowerUp = null;
    private static SkeletonResources shotGunGUIPowerUp = null;
    private static SkeletonResources wideGunGUIPowerUp = null;
    private static SkeletonResources thunderGunGUIPowerUp = null;
    private static SkeletonResources smgGunGUIPowerUp = null;
    private static SkeletonResources powerUpGUIFreeze = null;
    public static SkeletonResources shotGunBulletRes = null;
    /**
     * Read only on the first call to loadShotGunBulletResources. If it is unset then, the bullet
     * skeleton is built with scale 0. Later changes do not affect the cached instance.
     */
    public static float shotGunBulletScale;

    public static SkeletonResources trail = null;
    public static void loadVirtualJoyStickAssests(){
        // Only the first bitmap is checked. All fourteen are assigned together, so this one field
        // stands for the whole set being loaded. If it were nulled on its own, the whole set would
        // be rebuilt.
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
     * These are separate Bitmap objects, even where the file is the same as a joystick image.
     * Disposing the d-pad set in unloadDpadBitmaps leaves the joystick fields untouched.
     */
    public static void loadDpadControlerAssest(){
        // The background field guards the whole d-pad set, which is assigned as a unit. After
        // unloadDpadBitmaps nulls it, the next call reloads every d-pad bitmap.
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
     * Disposes and forgets every d-pad bitmap so a later loadDpadControlerAssest creates fresh
     * ones. Calling it twice, or before loading, is harmless: disposal is skipped and the fields
     * are already null.
     */
    public static void unloadDpadBitmaps(){
        // Disposal is decided by this one field, which assumes the other fourteen are non-null
        // whenever it is. That holds as long as they are only assigned through
        // loadDpadControlerAssest.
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


        // Nulling runs even when nothing was disposed, so the fields always end up null. No
        // disposed bitmap stays reachable through this class.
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


    public static void loadWarningSkeletonResources() {
        if (warningSkeletonResources == null) {
            // Created once with scale 1.0. Later calls keep the existing instance.
            warningSkeletonResources = new SkeletonResources("Images/GUI/GamePlayView/warningScreen", 1.0f);
        }
    }

    public static void loadRedScreenEffect() {
        if (redScreenSkeletonResources == null) {
            // Created once at scale 0.67. Unlike most paths here, this folder path ends in a
            // slash.
            redScreenSkeletonResources = new SkeletonResources("Images/GUI/Red_screen_image/redScreen/", 0.67f);
        }
    }

    public static void loadTimeSlowEffect() {
        if (timeSlowSkeletonResources == null) {
            timeSlowSkeletonResources = new SkeletonResources("Images/GUI/GamePlayView/slowMo", 0.67f);
        }
    }

    public static void loadShakeHurtSkeleton() {
        if (shakeHurtSkeletonResource == null) {
            shakeHurtSkeletonResource = new SkeletonResources("Images/GameObjects/enemies/shakeSkeleton", 1.0f);
        }
    }

    /**
     * Builds the skeleton on first call, then returns the same shared instance to every caller.
     * All power-up loaders below follow this pattern and share the scale rule of powerUpGUIScale.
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

    public static SkeletonResources loadPowerUpFreeze() {
        if (powerUpGUIFreeze == null) {
            powerUpGUIFreeze = new SkeletonResources("Images/GameObjects/PowerUp/Freeze", powerUpGUIScale);
        }
        return powerUpGUIFreeze;
    }

    /**
     * Uses shotGunBulletScale as it stands on the first call. The result is read through the
     * public shotGunBulletRes field, not returned.
     */
    public static void loadShotGunBulletResources() {
        if (shotGunBulletRes == null) {
            shotGunBulletRes = new SkeletonResources("Images/GameObjects/Bullets/shotGunBullets", shotGunBulletScale);
        }
    }

    public static void loadTrailSkeleton() {
        if (trail == null) {
            // The integer 1 widens to a float scale of 1.0.
            trail = new SkeletonResources("Images/GameObjects/Trail/", 1);
        }
    }

    /**
     * Returns the cached field for the type as it stands; nothing is loaded here. Matching is
     * exact and case-sensitive, so "airStrike" or "Health" fall to the default. A null type throws
     * NullPointerException, because Java's switch on a String dereferences it.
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
                // Any unrecognised type, including an empty string, yields the air-strike bitmap.
                currentBooster = airStrikeBooster;
                break;
        }
        return currentBooster;
    }

    /**
     * Resolves the type exactly as getBoosterBitmapOn does and returns that same bitmap, with the
     * same default and null behaviour.
     */
    public static Bitmap getBoosterBitmapOff(String boosterType){
        Bitmap currentBooster =  null;
        currentBooster = BitmapCacher.getBoosterBitmapOn(boosterType);
        return currentBooster;
    }

    public static Bitmap backButton, backButtonPressed;
    public static void loadBackButton() {
        // Both back-button bitmaps are created together, guarded by the unpressed one. Repeated
        // calls keep the first pair.
        if (backButton == null){
            backButton = new Bitmap("Images/GUIStreetRacer/subscriptionScreen/back.png");
            backButtonPressed = new Bitmap("Images/GUIStreetRacer/subscriptionScreen/backPressed.png");
        }
    }

    boolean blockDeallocation = false;
    public void _deallocateClass(){
        if(blockDeallocation){
            return;
        }
        blockDeallocation = true;
        blockDeallocation = false;
    }
}
