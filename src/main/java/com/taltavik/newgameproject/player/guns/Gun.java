/*
 * Abstract base for player guns. It loads the shared gun CSV once, builds per-gun bullet and
 * effect data from entries keyed by the gun's name, and sets combat stats from store upgrade data.
 * Subclasses call the constructor, set type, call setGunAttributesValueFromJSON, and implement
 * shoot, reset, the pick-up hook and the switch hooks. Callers go through fire, which records the
 * shot with ScoreManager.accTracker before delegating. The static config table is shared by all
 * guns and cleared by _initStatic and _deallocateStatic, so the next construction reloads it. Shot
 * sounds are started and stopped with a timestamp kept per instance.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.particleEngine.ParticleEffectManager;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.LoadResources;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;
import com.taltavik.platform.SoundEventListener;

public abstract class Gun implements SoundEventListener {
    public final static String gunAttachForPlayerFolder = "Images/GameObjects/Player/guns/animated";

    /**
     * These ids are not final, so _initStatic can restore them after a static reset.
     */
    public static int LOADING_TYPE_SPINE = 1;
    public static int LOADING_TYPE_BITMAP = 2;

    /**
     * Per-shot intervals are in seconds; playShootSound multiplies the chosen one by 1000 before
     * comparing it with the sound duration.
     */
    public static final float HEAVY_GUN_SHOOT_TIME = 0.2f;
    public static final float SUPER_HEAVY_GUN_SHOOT_TIME = 0.5f;
    public static final float MACHINE_GUN_SHOOT_TIME = 0.10f;
    public static final float GATLING_GUN_SHOOT_TIME = 0.04f;
    public static final float LASER_GUN_SHOOT_TIME = 0.05f;
    public static final float PISTOL_SHOOT_TIME = 0.2f;

    public static final float MACHINE_GUN_CHARGE_DRAIN = 2f;
    public static final float GATLING_GUN_CHARGE_DRAIN = 1.5f;
    public static final float LASER_GUN_CHARGE_DRAIN = 2f;
    public static final float SUPER_HEAVY_GUN_CHARGE_DRAIN = 25f;
    public static final float HEAVY_GUN_CHARGE_DRAIN = 10f;

    /**
     * loadConstantsFromConfig loads this table lazily; null means it is not loaded yet.
     */
    public static DictionaryKeyValue<String, String> config = null;

    /**
     * setGunAttributesValueFromJSON overwrites this with store attribute 3.
     */
    public float criticalChanceInPercentage = 1.0f;
    public float shootEventInterval;

    /**
     * This guards _deallocateClass against re-entry; subclasses declare their own flag of the same
     * name rather than sharing this one.
     */
    boolean blockDeallocation = false;

    public String name;
    public int ID;
    public int type;
    public Player player;
    public boolean isEquiped;
    public float fireRate;
    public float range;
    public float damage;
    public float criticalDamage;
    /**
     * setAsDefaultGun sets this to -1 for the default gun.
     */
    public int clipSize;
    public int remainingBullets;
    public boolean carrying;
    public String storeGunId;

    public String attachment1;
    public String attachment2;
    public BulletData bulletData;

    public VFXData muzzleVFXData;
    public VFXData muzzleCriticalVFXData;
    public VFXData chargingVFXData;
    public ColorRGBA chargeColor1;
    public ColorRGBA chargeColor2;
    public int loadingType;
    public String weaponClass;

    Gun(int ID, String name, int clipSize, String attachment, String attachment2, int type) {
        // This must run first, because every later field is read from the shared config table.
        loadConstantsFromConfig();
        this.ID = ID;
        this.name = name;
        // The key is the lowercased name, for example "grenadelauncher", falling back to the
        // passed clip size; a later setGunAttributesValueFromJSON call replaces this value.
        this.clipSize = Integer.parseInt(config.get(name.toLowerCase(),""+clipSize));
        this.attachment1 = attachment;
        this.attachment2 = attachment2;
        bulletData = new BulletData();

        this.muzzleVFXData = VFXData.parse(config.get(name + "VFX"));
        this.muzzleCriticalVFXData = VFXData.parse(config.get(name + "CriticalVFX"));

        // Bullet animation names are stored as platform hash codes, so BulletData holds an int
        // rather than the string.
        bulletData.animationState = PlatformService.getHashCode(config.get(name + "BulletAnim"));
        bulletData.criticalAnimationState = PlatformService.getHashCode(config.get(name + "BulletCriticalAnim"));
        String chargingVFXDataConfig = config.get(name + "ChargingVFX");
        // Charging effects are optional; without a config entry, chargingVFXData stays null.
        if (chargingVFXDataConfig != null) {
            this.chargingVFXData = VFXData.parse(chargingVFXDataConfig);
        }

        // Each trail name goes into bulletData and is also preloaded, so the effect is loaded
        // before a bullet uses it; an absent key gives null and skips loading.
        String config1 = config.get(name + "Trail");
        bulletData.trailParticleEffect = config1;
        loadParticleEffect(config1);

        String config2 = config.get(name + "CriticalTrail");
        bulletData.trailCriticalParticleEffect = config2;
        loadParticleEffect(config2);

        config2 = config.get(name + "WaterTrail");
        bulletData.waterTrailParticleEffect = config2;
        loadParticleEffect(config2);

        config2 = config.get(name + "CriticalWaterTrail");
        bulletData.waterTrailCriticalParticleEffect = config2;
        loadParticleEffect(config2);

        //impact vfx data
        String impact = config.get(name + "ImpactVFX");
        // Impact effects are kept for normal, critical, water and critical water hits, each looked
        // up by name suffix.
        bulletData.impactVfxData = VFXData.parse(impact);
        impact = config.get(name + "CriticalImpactVFX");
        bulletData.criticalImpactVfxData = VFXData.parse(impact);
        impact = config.get(name + "WaterImpactVFX");
        bulletData.waterImpactVfxData = VFXData.parse(impact);
        impact = config.get(name + "WaterCriticalImpactVFX");
        bulletData.waterCriticalImpactVfxData = VFXData.parse(impact);
        // loadingType keeps the constructor's last argument; the type field is left for subclasses
        // to set.
        this.loadingType = type;
    }

    public static void _initStatic() {
        LOADING_TYPE_SPINE = 1;
        LOADING_TYPE_BITMAP = 2;
        config = null;
    }

    public static void _deallocateStatic() {
        config = null;
    }

    public static void setAsDefaultGun(Gun gun, Player player) {
        // Because -1 is set before the copy, remainingBullets becomes -1 too, so the default gun
        // is marked by a negative clip rather than a count.
        gun.clipSize = -1;
        gun.remainingBullets = gun.clipSize;
        PlayerInventory.setDefaultGun(gun, player);
    }

    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        // Re-entry is blocked while bulletData is released; the flag is reset afterwards, so a
        // later call runs again.
        if (bulletData != null) bulletData._deallocateClass();
        bulletData = null;
        blockDeallocation = false;
    }

    private void loadParticleEffect(String particlePlist) {
        // A null name is skipped, so a gun without a trail entry loads nothing.
        if (particlePlist != null) {
            String effectPath = "Images/GameObjects/particleEffects/" + particlePlist + "/";
            try {
                ParticleEffectManager.getInstance().loadEffect(effectPath);
            } catch (RuntimeException e) {
                try {
                    Debug.print("Effect Missing: " + particlePlist + " From  " + this, Debug.ERROR);
                } catch (Exception e2) {

                }

            }
        }

    }

    public void setGunAttributesValueFromJSON(String storeId) {
        // With no game mode, mode id 1001 or a side mission, stats come from the player's current
        // upgrade level; any other mode uses level 0 values.
        if (LevelInfo.currentGameMode == null || LevelInfo.currentGameMode.id == 1001 || LevelInfo.currentGameMode.isSideMission) {
            this.storeGunId = storeId;
            damage = Float.parseFloat(InformationCenter.getCurrentLevelValueOfAttribute(0, storeId));
            // Attribute 1 is parsed as a float and rounded; for example, "12.6" becomes 13.
            clipSize = Math.round(Float.parseFloat(InformationCenter.getCurrentLevelValueOfAttribute(1, storeId)));
            // Attribute 4 is a percentage of base damage: damage 10 with 150 gives criticalDamage
            // 15.
            criticalDamage = damage * Float.parseFloat(InformationCenter.getCurrentLevelValueOfAttribute(4, storeId)) / 100.f;
            criticalChanceInPercentage = Float.parseFloat(InformationCenter.getCurrentLevelValueOfAttribute(3, storeId));
            remainingBullets = clipSize;
            // This reads type, so a subclass must set type before calling this method.
            shootEventInterval = setIntervalFromType();
            range = Float.parseFloat(InformationCenter.getCurrentLevelValueOfAttribute(2, storeId));
        } else {
            this.storeGunId = storeId;
            damage = Float.parseFloat(InformationCenter.getValueOfAttributeAtALevel(0, storeId, 0));
            clipSize = Math.round(Float.parseFloat(InformationCenter.getValueOfAttributeAtALevel(1, storeId, 0)));
            criticalDamage = damage * Float.parseFloat(InformationCenter.getValueOfAttributeAtALevel(4, storeId, 0)) / 100.f;
            criticalChanceInPercentage = Float.parseFloat(InformationCenter.getValueOfAttributeAtALevel(3, storeId, 0));
            remainingBullets = clipSize;
            shootEventInterval = setIntervalFromType();
            range = Float.parseFloat(InformationCenter.getValueOfAttributeAtALevel(2, storeId, 0));
        }


    }

    private float setIntervalFromType() {
        // Type 3 and any unlisted type both map to PISTOL_SHOOT_TIME (0.2 s); types 2, 7, 6 and 5
        // map to the machine, gatling, laser and super heavy intervals.
        if (type == 3) {
            return PISTOL_SHOOT_TIME;
        } else if (type == 2) {
            return MACHINE_GUN_SHOOT_TIME;
        } else if (type == 7) {
            return GATLING_GUN_SHOOT_TIME;
        } else if (type == 6) {
            return LASER_GUN_SHOOT_TIME;
        } else if (type == 5) {
            return SUPER_HEAVY_GUN_SHOOT_TIME;
        }
        return PISTOL_SHOOT_TIME;
    }

    public void loadConstantsFromConfig() {
        if (config == null)
            config = LoadResources.loadCSVFile("Configs/GameObjects/Player/GunConfig.csv");
    }

    public void addBullets(int bulletCount) {
        // No cap against clipSize is applied here.
        remainingBullets += bulletCount;
    }


    public void fire(float angle, int facingDirection, float x, float y, float dmgMultiplier) {
        // The shot is recorded before shoot runs, whatever shoot then does with the ammo.
        ScoreManager.accTracker.bulletsFired(ID, player);
        shoot(angle, facingDirection, x, y, dmgMultiplier);
    }

    public abstract void reset();

    public abstract void shoot(float angle, int facingDirection, float x, float y, float dmgMultiplier);

    public abstract void onSwitchIn(Gun prevGun);

    public abstract void onSwitchout(Gun newGun);

    public abstract void onPickUp();

    public boolean isCriticalBullet() {
        // Whether a bullet is critical depends only on the player's charged state.
        return player.isCharged();
    }

    public String toString() {
        return "[" + this.getClass().getSimpleName() + " :: " + name + "]";
    }


    //SHOOT SOUND STUFF
    Sound shootSound;
    public long shootSoundInstance;
    private long startTime;

    public void playShootSound() {
        if (shootSound != null && PlayerProfile.isSFXEnabled()) {
            // The sound loops when shots come faster than the sound lasts, treating its duration
            // as milliseconds: a 0.04 s interval is 40 ms, so a 300 ms sound loops.
            Boolean loop  = shootEventInterval * 1000 < shootSound.getDuration();
            // This is updated on every call, so stopShootSound measures from the latest shot.
            startTime  = System.currentTimeMillis();
            // An instance that is already playing is left alone, so rapid calls do not stack
            // copies.
            if(!shootSound.isPlaying(shootSoundInstance))
                shootSoundInstance = shootSound.play(loop);
        }
    }



    public void stopShootSound() {
        // A startTime of 0 means playShootSound has never run, so there is nothing to stop.
        if (shootSound != null && startTime != 0) {
            long loopStart = System.currentTimeMillis() - startTime;
            int duration = shootSound.getDuration();
            // The sound is stopped only when it has nearly run out (within 16 ms) or is at least
            // 500 ms long. For example, a 300 ms sound stopped 100 ms in fails both tests and
            // plays to its end.
            if (loopStart + 16 >= duration || duration >= 500) {
                if (shootSound.isPlaying(shootSoundInstance))
                    shootSound.stop(shootSoundInstance);
            }
        }

    }

    public void stopAllSounds(){
        if(shootSound == null)
            return;
        try {
            // An exception from stopping is printed instead of thrown.
            shootSound.stop(shootSoundInstance);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onSoundComplete(Sound sound, long instanceID) {

    }

    //THIS MAKES SURE THAT THE GUN EFFECTS THAT NEED TO STAY AFTER DEATH OF PLAYER ARE REMOVED
    public void onPlayerDie() {
    }
}
