package com.taltavik.newgameproject;

/**
 * Holds the nested ConfigConstants class, which defines string keys used for
 * reading game configuration values.
 */
public class Constants {

    /**
     * Every field here is a compile-time constant, so classes that read it get the literal copied
     * in when they are compiled. After changing a value, recompile those classes too, or they keep
     * looking up the old key. Keys are matched as exact, case-sensitive text, so the spelling in
     * each literal must match the configuration entries character for character.
     */
    public static class ConfigConstants {

        public static final String START_WAVE_AT = "startWaveAt";
        public static final String IS_RANDOM_SPAWN = "isRandomSpawn";
        public static final String INTERVAL_OBJECTS = "intervalBetweenTwoObjects";
        public static final String INTERVAL_WAVES = "intervalBetweenTwoWaves";
        public static final String REMOVE_TIMER = "removeTimer";
        public static final String MAX_ENEMY_SPAWNED = "maxEnemySpawned";
        /**
         * The key is "hpShield", with no "max" in it even though the constant name has one.
         */
        public static final String MAX_HP_SHIELD = "hpShield";
        public static final String CONFIG_INITIAL_MOVE_STRAIGHT_TIME = "configInitialMoveStraightTime";
        public static final String CONFIG_TIME_BETWEEN_ENEMY_SPAWN = "timeBetweenEnemySpawn";
        /**
         * This key uses an underscore rather than camelCase. Entries must be written
         * "hp_multipliers" exactly.
         */
        public static final String HP_MULTIPLIERS = "hp_multipliers";
        public static final String BOMB_PlANT_LOOP = "bombPlantLoop";
        public static final String ATTACK_LOOP = "attackLoop";
        public static final String REST_TIMER = "restTimer";
        public static final String KEEP_RUNNING = "keepRunning";
        public static final String BREAK_TIMER = "breakTimer";
        public static final String STAND_LOOP = "standLoop";
        public static final String SPAWN_LEFT = "spawnLeft";
        public static final String SPAWN_RIGHT = "spawnRight";
        public static final String SPAWN_ATTACK_LOOP = "spawnAttackLoop";
        public static final String ATTACKS = "attacks";
        public static final String BIG_BLAST = "bigBlast";
        public static final String COUNT = "count";
        public static final String SCALE = "scale";
        public static final String SUB_TYPE = "subType";
        /**
         * The key is upper-case "HP", unlike the camelCase keys around it. Because matching is
         * case-sensitive, "hp" or "Hp" would not be found.
         */
        public static final String MAX_HP = "HP";
        public static final String DAMAGE = "damage";
        public static final String RANGE_DISTANCE = "rangeDistance";
        public static final String RANGE_Y = "rangeY";
        public static final String MOVING = "moving";
        public static final String DIE_BLINK_TIME = "dieBlinkTime";
        /**
         * The key text is "isActivatedFormWaveSwitch", not the constant name. Configuration files
         * must carry this exact spelling for the lookup to match.
         */
        public static final String IS_ACTIVATED_FROM_WAVE_SWITCH = "isActivatedFormWaveSwitch";
        public static final String IS_DESTROYABLE = "isDestroyable";
        public static final String FACE_PLAYER = "facePlayer";
        /**
         * The key omits "max": entries are written "dieVelocityX" and, in the next constant,
         * "dieVelocityY".
         */
        public static final String MAX_DIE_VELOCITY_X = "dieVelocityX";
        public static final String MAX_DIE_VELOCITY_Y = "dieVelocityY";
        public static final String IMMUNE_TIMER = "immuneTimer";
        public static final String HURT_VELOCITY_X = "hurtVelocityX";
        public static final String JUMP_SPEED = "jumpSpeed";
        public static final String DESTROY_TIME = "destroyTime";
        public static final String DIE_BLAST_TIME = "dieBlastTime";

        public static final String RANDOM_BLASTS = "randomBlasts";
        public static final String IS_BOSS_SCENE = "isBossScene";

        public static final String AERIAL_AI = "aerialAI";
        public static final String SCORPIO_LASER_POOL = "scorpioLaserPool";
        public static final String SCORPIO_BULLET_POOL = "scorpioBulletPool";
        public static final String CINEMATIC_NODE_1 = "cinematicNode1";
        public static final String CINEMATIC_NODE_3 = "cinematicNode3";
        public static final String ACID_BODY = "acidBody";

        public static final String ACIDIC_BODY_DAMAGE = "acidicBodyDamage";
        public static final String SIDE_COLLIDING_BULLET_POOL = "sideCollidingBulletPool";
        public static final String BOUNCY_BULLET_POOL = "bouncyBulletPool";
        public static final String HOMING_BULLET_POOL = "homingBulletPool";

        public static final String FIRE_GUN_BULLET_POOL = "fireGunBulletPool";
        public static final String HP_BAR_WIDTH = "hpBarWidth";
        public static final String HP_BAR_HEIGHT = "hpBarHeight";
        public static final String SHOOT_SPEED = "shootSpeed";

        public static final String IS_LOOP = "isLoop";

        public static final String JELLY_FISH_SCALE = "jellyFishScale";
        public static final String MAX_DOWNWARD_VELOCITY = "maxDownwardVelocity";

        public static final String GRAVITY = "gravity";
        public static final String VFX_SCALE = "vfxScale";
        public static final String MACHINE_GUN_SCALE = "machineGunScale";
        public static final String IS_SEQUENCE = "isSequence";

        public static final String FAT_GUY_SCALE = "fatGuyScale";
        public static final String SMALL_GUY_SCALE = "smallGuyScale";
        public static final String BIG_GUY_SCALE = "bigGuyScale";
        public static final String ZODIAC_BOSS_SCALE = "zodiacBossScale";

        public static final String WATER_MINE_SCALE = "waterMineScale";
        public static final String PLATFORM_SCALE = "platformScale";
        public static final String RAFT_PLATFORM_SCALE = "raftPlatformScale";
        public static final String COLLAPSING_PLATFORM_SCALE = "collapsingPlatformScale";
        public static final String DIRECTION_SCALE = "directionScale";
        public static final String EXPLOSION_SCALE = "explosionScale";
        public static final String IS_MACHINE_GUN = "isMachineGun";
        public static final String DIRECTION_POINTER_SCALE = "directionPointerScale";
        /**
         * The key ends in "Timer" ("attackSpeedTimer"), which the constant name does not show.
         */
        public static final String ATTACK_SPEED = "attackSpeedTimer";
        public static final String POWER_UP_SCALE = "powerUpScale";

        public static final String WAVE_COMPLETE_SCALE = "waveCompleteScale";

        public static final String JUMP_HEIGHT = "jumpHeight";
        /**
         * The word order in the key is the reverse of the constant name: "botJumpHeight".
         */
        public static final String JUMP_HEIGHT_BOT = "botJumpHeight";
        public static final String WALK_TARGET_X = "walkTargetX";
        public static final String RANGE_ANGLE = "rangeAngle";
        public static final String RANGE_SHOOT_ANGLE = "rangeShootAngle";

        public static final String RANGE = "range";
        public static final String LASER_BULLET_POOL = "laserBulletPool";
        public static final String MAGNETIC_BULLET_POOL = "magneticBulletPool";
        public static final String BULLET_SPEED = "bulletSpeed";
        /**
         * The key has no "Pool" suffix ("sagittariusBossBullet"). Entries must omit it too.
         */
        public static final String SAGITTARIUS_BOSS_BULLET_POOL = "sagittariusBossBullet";
        public static final String RANGE_CENTER_OFFSET = "rangeCenterOffset";
        public static final String PARACHUTE_SCALE = "parachuteScale";
        public static final String DANCING_BOT_SCALE = "dancingBotScale";

        /**
         * The key is "motherbotScale", with a lower-case "b".
         */
        public static final String MOTHER_BOT_SCALE = "motherbotScale";
        /**
         * The key is "changeDirectionTimer", while the constant name ends in TIME.
         */
        public static final String CHANGE_DIRECTION_TIME = "changeDirectionTimer";
        public static final String CANNONBALL_BULLET_POOL = "cannonBallBulletPool";
        public static final String GEMINI_BOSS_SCALE = "geminiBossScale";
        public static final String MACHINE_GUN_BULLET_POOL = "machineGunBulletPool";

        public static final String CHASER_BULLET_POOL = "chaserBulletPool";

        public static final String EXPLOSIVE_OBJECT_SCALE = "explosiveObjectScale";
        public static final String SHOT_GUN_BULLET_SCALE = "shotGunBulletScale";
        public static final String IS_ADDITIVE_ANIM = "isAdditiveAnim";
        public static final String KOMODO_AIR_BULLET_POOL = "komodoAirBulletPool";
        public static final String TANK_1_SCALE = "tank1Scale";
        public static final String HELICOPTER_SCALE = "helicopterScale";
        public static final String HELICOPTER_BULLET_POOL = "helicopterBulletPool";
        public static final String TANK_2_SCALE = "tank2Scale";
        public static final String AIR_MISSILE_POOL = "airMissilePool";

        public static final String AIR_STRIKE_BOMB_POOL = "airStrikeBombPool";
        public static final String TANK_3_SCALE = "tank3Scale";
        public static final String HUMAN_TURRET_SCALE = "humanTurretScale";
        public static final String TANK_4_SCALE = "tank4Scale";
        public static final String PARENT_BONE = "parentBone";
        public static final String WALLMACHINE_LASER_POOL = "wallMachineLaserPool";
        public static final String WALL_TURRET_SCALE = "wallTurretScale";
        /**
         * The key is "bugBossScale", the reverse of the word order in the constant name.
         */
        public static final String BOSS_BUG_SCALE = "bugBossScale";
        public static final String FORMATION_ATTACK_SCALE = "formationAttackScale";
        /**
         * Neither this key nor the next one ends in "Scale", unlike the other scale keys. Entries
         * are "smasherPlane" and "bombThrowerPlane".
         */
        public static final String PLANE_SMASHER_SCALE = "smasherPlane";
        public static final String PLANE_BOMB_THROW_SCALE = "bombThrowerPlane";
        public static final String BOSS_JUM_SCALE = "jumBossScale";
        public static final String BOSS_JUM_WAVE_SCALE = "jumBossWaveScale";

        public static final String FORMATION_BLAST_SCALE = "formationBlastScale";
        public static final String ENERGY_WAVE_JUM_BOSS_POOL = "energyWaveJumBossPool";
        public static final String WAVE_END_SWITCH = "waveEndSwitch";
        public static final String ANGULAR_VELOCITY = "angularVelocity";
        public static final String TANK_5_SCALE = "tank5Scale";
        /**
         * The key text is "powerUpAttachnment". Entries must use that spelling, not the one in the
         * constant name.
         */
        public static final String POWER_UP_ATTACHMENT = "powerUpAttachnment";
        /**
         * The key reads "leftSideHPBar", with "HP" in upper case and the words in a different
         * order from the constant name.
         */
        public static final String HP_BAR_LEFT_SIDE = "leftSideHPBar";
        public static final String GRENADE_POOL = "grenadePool";

        public static final String ENERGY_WAVE_POOL = "energyWavePool";
        public static final String GRENADE_BULLET_POOL = "grenadeBulletPool";
        public static final String RADIUS = "radius";
        public static final String TRUCK_SCALE = "truckScale";
        public static final String ARMY_TRUCK_SCALE = "armyTruckScale";
        public static final String SPEED = "speed";
        public static final String RAINING_BULLET_POOL = "rainingBulletPool";
        public static final String SMASHER_SCALE = "smasherScale";
        public static final String CHARGED_SPEED = "chargedSpeed";
        public static final String CHAIN_LIGHTNING_POOL = "chainLightningPool";
        public static final String GRENADE_SPEED = "grenadeSpeed";
        public static final String ROUNDING_BULLET_POOL = "roundingBulletPool";
        public static final String ARIES_BOSS_SCALE = "ariesBossScale";
        public static final String GRENADE_PATH_TYPE = "grenadePathType";
        public static final String GRENADE_GRAVITY = "grenadeGravity";
        public static final String POWER_UP_GUI_SCALE = "powerUpGUIScale";
        /**
         * The key puts "mother" first ("motherSpawnerBossScale"), unlike the constant name.
         */
        public static final String BOSS_MOTHER_SPAWNER_SCALE = "motherSpawnerBossScale";

        public static final String HAND_GRENADE_POOL = "handGrenadePool";
        public static final String SHOW_HP_BAR = "showHPBar";
        public static final String CUSTOM_BULLET_POOL = "customBulletPool";
        public static final String TUTORIAL_PANEL_SCALE = "tutorialPanelScale";
        public static final String TUTORIAL_SCENE_SCALE = "tutorialSceneScale";
        public static final String KOMODO_BOSS_SCALE = "komodoBossScale";
        public static final String KOMODO_MISSILE_POOL = "komodoMissilePool";
        public static final String SHOTGUN_BULLET_POOL = "shotgunBulletPool";
        public static final String GATLING_BULLET_POOL = "gatlingBulletPool";
        public static final String DROP_POD_SCALE = "dropPodScale";
        public static final String BAZOOKA_BULLET_POOL = "bazookaBulletPool";
        public static final String GIANT_ROBO_BOSS_SCALE = "giantRoboBossScale";
        public static final String COUNT_AS_SURVIVAL_WAVE = "countAsSurvivalWave";
        public static final String PLAYER_DRONE = "playerDrone";
        public static final String CRAWLER_SCALE = "crawlerScale";
        public static final String WALL_MACHINE_BOSS_SCALE = "wallMachineBossScale";
        public static final String WALL_MACHINE_BOSS_SPAWNER_SCALE = "wallMachineBossSpawnerScale";
        public static final String WALL_MACHINE_BOSS_WEAKSPOT_SCALE = "wallMachineBossWeakSpotScale";
        public static final String ROCKET_POOL = "rocketPool";
        /**
         * The key is "crawlerSpawnerBot", which is not the "...Pool" form the constant name
         * suggests.
         */
        public static final String CRAWLER_SPAWNER_POOL = "crawlerSpawnerBot";
        public static final String CRAWLER_BOT_SCALE = "crawlerBotScale";
        public static final String LASER_NODE_SCALE = "laserNodeScale";
        public static final String AIR_STRIKE_PLANE_SCALE = "airStrikePlaneScale";
        public static final String VFX_SCALE_GUI = "vfxScaleGUI";
        public static final String WATCH_SCALE = "watchScale";
        public static final String BULLETS_SCALE = "bulletsScale";
        /**
         * The key is "bulletsGUIScale", with "GUI" before "Scale" and in upper case.
         */
        public static final String BULLETS_SCALE_GUI = "bulletsGUIScale";
        public static final String SWITCH_SCALE = "switchScale";
        public static final String PLAYER_CUSTOM_BULLET_POOL = "playerCustomBulletPool";
        public static final String PLAYER_CHASER_ANGULAR_VELOCITY = "playerChaserAngularVelocity";
        public static final String CRITICAL_ANGULAR_VELOCITY = "criticalAngularVelocity";
        public static final String PISTOL_BULLETS_POOL = "pistolBulletsPool";

        public static final String MAGNUM_PISTOL_BULLET_POOL = "magnumPistolBulletPool";
        public static final String RIFLE_BULLET_POOL = "rifleBulletPool";
        public static final String HAMMER_BULLET_POOL = "hammerBulletPool";

        public static final String WEAPON_X_BULLET_POOL = "weaponXBulletPool";
        public static final String AIRCRAFT_MISSILE_POOL = "aircraftMissilePool";
        public static final String PLAYER_TANK_MACHINE_GUN_BULLET_POOL = "playerTankMachineGunBulletPool";
        public static final String ANT_BOSS_SCALE = "antBossScale";
        public static final String RUNNING_BOMB_SCALE = "runningBombScale";
        public static final String SCORPIO_BOSS_SCALE = "scorpioBossScale";
        public static final String WALL_CRAWLER_BOSS_SCALE = "wallCrawlerBossScale";
        public static final String WIDE_GUN_BULLET_POOL = "wideGunBulletPool";
        /**
         * These two keys end in "Bullet" with no "Pool", unlike most pool keys.
         */
        public static final String PLASMA_GUN_BULLET_POOL = "plasmaGunBullet";
        public static final String ALIEN_GUN_BULLET_POOL = "alienGunBullet";
        public static final String ROBOT_WITH_SHIELD_SCALE = "robotWithShieldScale";
        public static final String SUBMARINE_3_SCALE = "submarine3Scale";
        public static final String SUBMARINE_2_SCALE = "submarine2Scale";
        public static final String SUBMARINE_1_SCALE = "submarine1Scale";
        public static final String BOUNCY_BALL_BULLET_POOL = "bouncyBallBulletPool";
        public static final String PLAYER_SCALE = "playerScale";
        public static final String POLICE_JEEP_SCALE = "policeJeepScale";
        public static final String BUG_BOSS_ROOF_BOMB_POOL = "bugBossRoofBombPool";
        public static final String SENSOR_BOMB_SCALE = "sensorBombScale";
        public static final String BOMB_SITE_SCALE = "bombSiteScale";
        public static final String SMALL_BUG_BOT_SCALE = "smallBugBotScale";
        /**
         * The key is "ninjaRoboScale", with the words in a different order from the constant name.
         */
        public static final String BOSS_NINJA_ROBO = "ninjaRoboScale";
        public static final String SAGITTARIUS_BOSS_SCALE = "sagittariusBossScale";
        /**
         * The key is "mothertankBossScale", with a lower-case "t". Entries spelled "motherTank..."
         * would not match.
         */
        public static final String BOSS_MOTHER_TANK_SCALE = "mothertankBossScale";
        public static final String LERP_VELOCITY_TO_ZERO_SPEED = "lerpVelocityToZeroSpeed";
        public static final String FLYING_BOT_1_SCALE = "flyingBot1Scale";
        public static final String FIRE_RATE = "fireRate";
        public static final String TIME_CONVERSION_MULTIPLIER = "timeConversionMultiplier";
        public static final String TIME_INTERVAL = "timeInterval";
        public static final String DAMAGE_MULTIPLIER = "damageMultiplier";
        public static final String CRITICAL_CHANCE = "criticalChance";
        public static final String CRITICAL_DAMAGE = "criticalDamage";
        public static final String SNIPER_MARKER_MISSILE_POOL = "sniperMarkerMissilePool";
        public static final String BULLET_DAMAGE = "bulletDamage";
        public static final String FLYING_BOT_2_SCALE = "flyingBot2Scale";
        public static final String CLIP_SIZE = "clipSize";
        public static final String BULLET_LIFE_TIMER = "bulletLifeTimer";
        public static final String BULLET_IMPACT = "bulletImpact";

        /**
         * Only the PLC_ keys from here down are defined under this prefix. Two of them share their
         * text with keys defined above, so they are not a separate set of entries.
         */
        public static final String PLC_MONEY_REWARD = "moneyReward";
        public static final String PLC_HEALTH = "health";
        public static final String PLC_ARMOR = "armor";
        /**
         * This has the same text as DAMAGE, so both constants read one single entry. Changing
         * either literal splits them apart. A map keyed by these strings can never hold separate
         * values for the two.
         */
        public static final String PLC_DAMAGE = "damage";
        /**
         * This has the same text as CRITICAL_CHANCE, so both read one entry. Changing only one
         * literal makes them refer to different entries.
         */
        public static final String PLC_CRIT_CHANCE = "criticalChance";
    }
}
