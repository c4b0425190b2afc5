/*
 * Holds one entity's tuning values, read from a CSV file that LoadResources.loadCSVFile turns into
 * a string-to-string dictionary. The file-name constructor checks each known key and parses its
 * text into a typed public field; keys that are absent leave the field at its initial value. The
 * dictionary-only constructor stores the map without parsing any field. _deallocateClass drops the
 * references to the dictionary and the multiplier array.
 */
package com.taltavik.newgameproject;

import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.LoadResources;
import com.taltavik.platform.PlatformService;

public class ConfigrationAttributes {
    /**
     * Raw key-value pairs from the CSV, kept after parsing so callers can still read keys that
     * have no field of their own.
     */
    public DictionaryKeyValue<String, String> config;

    public float maxHP;

    /**
     * Parsed from one CSV value by Utility.parseVector; stays null when the key is absent.
     */
    public float[] hpMultipliers;

    public float attackSpeed;
    public float config_time_between_enemy_spawn;
    public int bombPlantLoop;
    public float shootSpeed;

    public float changeDirectionTime;

    public float configInitialMoveStraightTime;

    public float damage;
    public float damageMultiplier;
    public float scale;
    public int maxEnemySpawned;
    public float explosionScale;
    public float speed;
    public float chargedSpeed;
    public float gravity;
    public float maxDownwardVelocity;

    public float range;
    public float rangeY;
    /**
     * Defaults to 100 when the CSV has no rangeCenterOffset key; the other numeric fields default
     * to 0.
     */
    public float rangeCenterOffset = 100f;

    public float maxDieVelocityX;
    public float maxDieVelocityY;
    public float dieBlinkTime;
    public boolean facePlayer;
    public float maxHPShild;
    public float radius;
    public float angularVelocity;
    public float playerChaserAngularVelocity;
    public float criticalAngularVelocity;

    public float configMaxHpShield;

    /**
     * Kept as raw strings; they are not parsed here.
     */
    public String intervalWaves ;
    public String intervalObjects ;
    public boolean isLoop ;
    public boolean isSequance ;

    public String powerUpAttachment;
    public String rangeDistance;
    public float restTimer;

    public float immuneTimer;
    public float hurtVelocityX;
    public boolean keepRunning;

    public int clipSize;

    public float fireRate;
    public float criticalChance;
    public float criticalDamage;
    public float removeTimer;
    public float breakTimer;
    public boolean isActivatedFromWaveSwtich;
    public int standloop;
    public int attackloop;
    public float timeInterval;
    public int count;

    public float jumpSpeed;
    public float jumpHeight;
    public float botJumpHeight;
    public boolean isRandomSpawn;
    public float acidicBodyDamage;
    public float bulletDamage;
    public boolean isDestroyable;
    public float bulletLifeTimer;
    /**
     * Holds the hash of the impact name from the CSV, not the name itself; 0 when the key is
     * missing.
     */
    public int bulletImpact = 0;
    /**
     * Parsed with Long.parseLong, so the CSV value must be a whole number.
     */
    public long destroyTime;


    public String randomBlasts;
    public String bigBlast;
    public float dieBlastTime;

    public String grenadePathType;
    public float grenadeSpeed;
    public float grenadeGravity;
    public float bulletSpeed;

    /**
     * Each value is parsed only when its key is present; a value that does not parse throws a
     * NumberFormatException out of the constructor and stops the load.
     */
    public ConfigrationAttributes(String fileName)
    {
        this.config = LoadResources.loadCSVFile(fileName);

        if (config.containsKey("HP")) {
            maxHP = Float.parseFloat(config.get("HP"));
        }
        if (config.containsKey("hp_multipliers")) {
            hpMultipliers = Utility.parseVector(config.get("hp_multipliers"));
        }
        if (config.containsKey("attackSpeedTimer")) {
            // CSV key attackSpeedTimer fills attackSpeed; several keys differ from their field
            // names like this, so search by key when editing the CSV.
            attackSpeed = Float.parseFloat(config.get("attackSpeedTimer"));
        }
        if (config.containsKey("timeBetweenEnemySpawn")) {
            config_time_between_enemy_spawn = Float.parseFloat(config.get("timeBetweenEnemySpawn"));
        }
        if (config.containsKey("bombPlantLoop")) {
            bombPlantLoop = Integer.parseInt(config.get("bombPlantLoop"));
        }
        if (config.containsKey("shootSpeed")) {
            shootSpeed = Float.parseFloat(config.get("shootSpeed"));
        }

        if (config.containsKey("changeDirectionTimer")) {
            changeDirectionTime = Float.parseFloat(config.get("changeDirectionTimer"));
        }
        if (config.containsKey("configInitialMoveStraightTime")) {
            configInitialMoveStraightTime = Float.parseFloat(config.get("configInitialMoveStraightTime"));
        }
        if (config.containsKey("damage")) {
            damage = Float.parseFloat(config.get("damage"));
        }
        if (config.containsKey("damageMultiplier")) {
            damageMultiplier = Float.parseFloat(config.get("damageMultiplier"));
        }
        if (config.containsKey("scale")) {
            scale = Float.parseFloat(config.get("scale"));
        }
        if (config.containsKey("maxEnemySpawned")) {
            maxEnemySpawned = Integer.parseInt(config.get("maxEnemySpawned"));
        }
        if (config.containsKey("explosionScale")) {
            explosionScale = Float.parseFloat(config.get("explosionScale"));
        }
        if (config.containsKey("destroyTime")) {
            destroyTime = Long.parseLong(config.get("destroyTime"));
        }
        if (config.containsKey("speed")) {
            speed = Float.parseFloat(config.get("speed"));
        }
        if (config.containsKey("chargedSpeed")) {
            chargedSpeed = Float.parseFloat(config.get("chargedSpeed"));
        }
        if (config.containsKey("gravity")) {
            gravity = Float.parseFloat(config.get("gravity"));
        }
        if (config.containsKey("maxDownwardVelocity")) {
            maxDownwardVelocity = Float.parseFloat(config.get("maxDownwardVelocity"));
        }
        if (config.containsKey("range")) {
            range = Float.parseFloat(config.get("range"));
        }
        if (config.containsKey("rangeCenterOffset")) {
            rangeCenterOffset = Float.parseFloat(config.get("rangeCenterOffset"));
        }
        if (config.containsKey("rangeY")) {
            rangeY = Float.parseFloat(config.get("rangeY"));
        }
        if (config.containsKey("dieVelocityX")) {
            // dieVelocityX and dieVelocityY fill maxDieVelocityX and maxDieVelocityY.
            maxDieVelocityX = Float.parseFloat(config.get("dieVelocityX"));
        }
        if (config.containsKey("dieVelocityY")) {
            maxDieVelocityY = Float.parseFloat(config.get("dieVelocityY"));
        }
        if (config.containsKey("dieBlinkTime")) {
            dieBlinkTime = Float.parseFloat(config.get("dieBlinkTime"));
        }
        if (config.containsKey("facePlayer")) {
            // Boolean.parseBoolean gives true only for "true" in any letter case; any other text,
            // such as "1" or "yes", gives false.
            facePlayer = Boolean.parseBoolean(config.get("facePlayer"));
        }
        if (config.containsKey("hpShield")) {
            // CSV key hpShield fills maxHPShild.
            maxHPShild = Float.parseFloat(config.get("hpShield"));
        }
        if (config.containsKey("radius")) {
            radius = Float.parseFloat(config.get("radius"));
        }
        if (config.containsKey("angularVelocity")) {
            angularVelocity = Float.parseFloat(config.get("angularVelocity"));
        }
        if (config.containsKey("playerChaserAngularVelocity")) {
            playerChaserAngularVelocity = Float.parseFloat(config.get("playerChaserAngularVelocity"));
        }
        if (config.containsKey("criticalAngularVelocity")) {
            criticalAngularVelocity = Float.parseFloat(config.get("criticalAngularVelocity"));
        }
        if (config.containsKey("isLoop")) {
            isLoop = Boolean.parseBoolean(config.get("isLoop"));
        }
        if (config.containsKey("isSequence")) {
            // CSV key isSequence fills isSequance.
            isSequance = Boolean.parseBoolean(config.get("isSequence"));
        }
        if (config.containsKey("intervalBetweenTwoObjects")) {
            intervalObjects = (config.get("intervalBetweenTwoObjects"));
        }
        if (config.containsKey("intervalBetweenTwoWaves")) {
            intervalWaves = (config.get("intervalBetweenTwoWaves"));
        }

        // The key is matched with this exact spelling; a CSV that spells it differently leaves
        // powerUpAttachment null.
        if (config.containsKey("powerUpAttachnment")) {
            powerUpAttachment = (config.get("powerUpAttachnment"));
        }
        if (config.containsKey("rangeDistance")) {
            rangeDistance = (config.get("rangeDistance"));
        }
        if (config.containsKey("restTimer")) {
            restTimer = Float.parseFloat(config.get("restTimer"));
        }
        if (config.containsKey("hurtVelocityX")) {
            hurtVelocityX = Float.parseFloat(config.get("hurtVelocityX"));
        }
        if (config.containsKey("keepRunning")) {
            keepRunning = Boolean.parseBoolean(config.get("keepRunning"));
        }
        if (config.containsKey("immuneTimer")) {
            immuneTimer = Float.parseFloat(config.get("immuneTimer"));
        }

        if (config.containsKey("clipSize")) {
            clipSize = Integer.parseInt(config.get("clipSize"));
        }

        if (config.containsKey("fireRate")) {
            fireRate = Float.parseFloat(config.get("fireRate"));
        }
        if (config.containsKey("criticalChance")) {
            // Parsed as an integer and widened to float, so a decimal value such as 12.5 throws
            // instead of loading.
            criticalChance = Integer.parseInt(config.get("criticalChance"));
        }
        if (config.containsKey("criticalDamage")) {
            criticalDamage = Float.parseFloat(config.get("criticalDamage"));
        }
        if (config.containsKey("removeTimer")) {
            removeTimer = Float.parseFloat(config.get("removeTimer"));
        }
        if (config.containsKey("breakTimer")) {
            breakTimer = Float.parseFloat(config.get("breakTimer"));
        }
        if (config.containsKey("standLoop")) {
            // CSV keys standLoop and attackLoop fill standloop and attackloop and must be whole
            // numbers.
            standloop = Integer.parseInt(config.get("standLoop"));
        }
        if (config.containsKey("attackLoop")) {
            attackloop = Integer.parseInt(config.get("attackLoop"));
        }
        if (config.containsKey("timeInterval")) {
            timeInterval =Float.parseFloat(config.get("timeInterval"));
        }
        if (config.containsKey("count")) {
            count = Integer.parseInt(config.get("count"));
        }
        if (config.containsKey("jumpSpeed")) {
            jumpSpeed = Float.parseFloat(config.get("jumpSpeed"));
        }
        if (config.containsKey("jumpHeight")) {
            jumpHeight = Float.parseFloat(config.get("jumpHeight"));
        }
        if (config.containsKey("botJumpHeight")) {
            botJumpHeight = Float.parseFloat(config.get("botJumpHeight"));
        }
        if (config.containsKey("isRandomSpawn")) {
            isRandomSpawn = Boolean.parseBoolean(config.get("isRandomSpawn"));
        }
        if (config.containsKey("acidicBodyDamage")) {
            // acidicBodyDamage and bulletDamage are float fields, but their values are parsed as
            // integers, so a value like 2.5 throws.
            acidicBodyDamage = Integer.parseInt(config.get("acidicBodyDamage"));
        }
        if (config.containsKey("bulletDamage")) {
            bulletDamage = Integer.parseInt(config.get("bulletDamage"));
        }
        if (config.containsKey("isDestroyable")) {
            isDestroyable = Boolean.parseBoolean(config.get("isDestroyable"));
        }
        if (config.containsKey("bulletLifeTimer")) {
            bulletLifeTimer = Float.parseFloat(config.get("bulletLifeTimer"));
        }
        if (config.containsKey("bulletImpact")) {
            // Stores the hash of the impact name via PlatformService.getHashCode, the same hashing
            // Coin uses for its animation names.
            bulletImpact = PlatformService.getHashCode(config.get("bulletImpact"));
        }

        if (config.containsKey("randomBlasts")) {
            randomBlasts = (config.get("randomBlasts"));
        }
        if (config.containsKey("bigBlast")) {
            bigBlast = (config.get("bigBlast"));
        }
        if (config.containsKey("dieBlastTime")) {
            dieBlastTime =Float.parseFloat(config.get("dieBlastTime"));
        }
        if (config.containsKey("grenadePathType")) {
            grenadePathType = (config.get("grenadePathType"));
        }
        if (config.containsKey("grenadeSpeed")) {
            grenadeSpeed =Float.parseFloat(config.get("grenadeSpeed"));
        }
        if (config.containsKey("grenadeGravity")) {
            grenadeGravity =Float.parseFloat(config.get("grenadeGravity"));
        }

        // bulletSpeed has no containsKey check: it calls get with "0" as a second argument, so the
        // field is always assigned, and parsing a non-numeric value still throws.
        bulletSpeed = Float.parseFloat(config.get("bulletSpeed","0"));
    }

    /**
     * No field is parsed here, so every typed field keeps its initial value and only config holds
     * data.
     */
    public ConfigrationAttributes(DictionaryKeyValue<String, String> config) {
        this.config = config;
    }

    boolean blockDeallocation = false;

    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        // Drops the dictionary and multiplier array; later reads of config or hpMultipliers will
        // find null.
        config = null;
        hpMultipliers = null;
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {

    }
}
