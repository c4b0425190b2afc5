package com.taltavik.newgameproject;

import com.taltavik.platform.PlatformService;

/**
 * Each int constant here is the PlatformService hash of an animation name, and each String
 * constant is a key or name used as written. The hash is computed when the nested class is first
 * loaded. So none of these ints is a compile-time constant and none can be a switch case label;
 * compare them with == instead.
 */
public class Constants {

    // ----------------------DANCING_BOT CONSTANTS------------------------------

    public static class DANCING_BOT {
        /**
         * The "_2" and "_1" prefixes and the leading underscore are part of the hashed names. They
         * are not formatting and must be kept.
         */
        public static final int STAND = PlatformService.getHashCode("_2stand");
        public static final int ROLL_ATTACK = PlatformService.getHashCode("_1roll");
        public static final int OPEN_UP = PlatformService.getHashCode("_2open");
        public static final int DIE = PlatformService.getHashCode("_destroyed");

        /**
         * These are plain strings, not hashes. Lookups compare them as written, so a change here
         * has to be made in the same way wherever the key or name is defined.
         */
        public static final String STAND_SHOOT = "standShoot";
        public static final String FLY_ATTACK = "flyShootAttack";
        public static final String WALK_ATTACK = "walkAttack";
        public static final String ROLL = "rollAttack";
        public static final String JUMP_ON_PLAYER = "jumpOnPlayer";
        public static final String FOUNTAIN_ATTACK_LOOP = "fountainAttackLoop";

        public static final String MAX_NUMBER_OF_FLIGHT_WAVES = "maxFlyWaves";
        public static final String MAX_NUMBER_OF_STANDING_SHOTS = "maxStandingBullets";
        public static final String MAX_FLY_SHOTS = "maxFlyShots";
        public static final String ROLLING_DURATION = "rollDuration";

    }

    /**
     * "shoot", "stand", "walkForward" and "destroyed" also appear in other classes below, so those
     * constants are equal ints across classes. An id only picks out an animation within the
     * entity's own set, and equality with another class's constant means nothing.
     */
    public static class MOTHER_TANK {
        public static final int SHOOT = PlatformService.getHashCode("shoot");
        public static final int SPAWNER = PlatformService.getHashCode("spawner");
        public static final int STAND = PlatformService.getHashCode("stand");
        public static final int WALK_BACKWORD = PlatformService.getHashCode("walkBackward");
        public static final int WALK_FORWORD = PlatformService.getHashCode("walkForward");
        public static final int DIE = PlatformService.getHashCode("destroyed");

        /**
         * The constant name is spelled as it stands, but the key text is "machineAttackDamage".
         * Callers reach the key through this name.
         */
        public static final String MACHINE_ATTACK_DAMGE = "machineAttackDamage";
        public static final String DASH_ATTACK_DAMAGE = "dashAttackDamage";
        public static final String MOVING_DISTANCE_SHOOTATTACK = "shootMovingDistance";
        public static final String THROW_BOTS_ATTACK_LOOP = "throwBotsAttackLoop";
    }

    /**
     * The idle and about-to-open common names use "Com", the open names use "Common", and
     * "openlegendary" is lower case after "open". Each id hashes its own string, so none of these
     * can be derived from another by swapping the rarity word.
     */
    public static class LOOT_CRATE {
        public static final int IDLE_COMMON = PlatformService.getHashCode("idleCom");
        public static final int IDLE_RARE = PlatformService.getHashCode("idleRare");
        public static final int IDLE_LEGENDARY = PlatformService.getHashCode("idleLegendary");
        public static final int OPEN_COMMON = PlatformService.getHashCode("openCommon");
        public static final int OPEN_RARE = PlatformService.getHashCode("openRare");
        public static final int OPEN_LEGENDARY = PlatformService.getHashCode("openlegendary");
        public static final int ABOUT_TO_OPEN_COMMON = PlatformService.getHashCode("aboutToOpenCom");
        public static final int ABOUT_TO_OPEN_RARE = PlatformService.getHashCode("aboutToOpenRare");
        public static final int ABOUT_TO_OPEN_LEGENDARY = PlatformService.getHashCode("aboutToOpenLegendary");
    }

    public static class LOOT_CARD {
        public static final int LOOT_CARD_IDLE = PlatformService.getHashCode("lootCardIdle");
        public static final int LOOT_CARD_CLICK = PlatformService.getHashCode("lootCardClick");
    }

    /**
     * STAND and WALK hash the same text as identically named constants elsewhere, so they hold the
     * same values.
     */
    public static class NINJA_BOSS {
        public static final int TELEPORT_EXIT = PlatformService.getHashCode("comingBack");
        public static final int TELEPORT_ENTER = PlatformService.getHashCode("teleport");
        public static final int DASH_ATTACK_START = PlatformService.getHashCode("dashAttackStart");
        public static final int DASH_ATTACK_END = PlatformService.getHashCode("dashAttackEnd");
        public static final int DASH_TO_STAND = PlatformService.getHashCode("dashStand");
        public static final int DASH_TO_STUNNED = PlatformService.getHashCode("dashStunned");
        public static final int STUNNED = PlatformService.getHashCode("stunnedLoop");
        public static final int STUNNED_TO_STAND = PlatformService.getHashCode("stunnedStand");
        public static final int JUMP_ATTACK_START = PlatformService.getHashCode("jumpAttackPart1");
        /**
         * The ".1" belongs to the name. This id differs from JUMP_ATTACK_START even though the
         * text only adds a suffix.
         */
        public static final int JUMP_ATTACK_IN_AIR = PlatformService.getHashCode("jumpAttackPart1.1");
        public static final int JUMP_ATTACK_COMING_DOWN = PlatformService.getHashCode("jumpAttackPart2");
        public static final int JUMP_ATTACK_GROUND_REACHED = PlatformService.getHashCode("jumpAttackPart3");
        public static final int JUMP_ATTACK_TO_WALK = PlatformService.getHashCode("jumpAttackStand");
        public static final int STAND = PlatformService.getHashCode("stand");
        public static final int WALK = PlatformService.getHashCode("walk");
        public static final int STAND_TO_SHOOT = PlatformService.getHashCode("shootStart");
        public static final int SHOOT_WAITING = PlatformService.getHashCode("shootstand");
        public static final int SHOOT = PlatformService.getHashCode("shootLoop");
        public static final int SHOOT_TO_STAND = PlatformService.getHashCode("shootEnd");
        public static final int DIE = PlatformService.getHashCode("die");
        /**
         * The four attack names are Strings and are not hashed. "shootAattack" is matched
         * character for character.
         */
        public static String ATTACK_DASH = "dashAttack";
        public static String ATTACK_CHASER_SHOOT = "chaserAttack";
        public static String ATTACK_SHOOT = "shootAattack";
        public static String ATTACK_JUMP = "jumpAttack";
        public static final String CONFIG_SHOOT_DAMAGE = "shootDamage";
        public static final String CONFIG_JUMP_ATTACK_DAMAGE = "jumpAttackDamage";
        public static final String CONFIG_DASH_DAMAGE = "dashDamage";
        public static final String CONFIG_CHASER_DAMAGE = "chaserDamage";
        public static final String CONFIG_LOCK_IN_DURATION = "lockInDuration";
        public static final String CONFIG_STAND_DURATION = "standDuration";
        public static final String CONFIG_STUN_DURATION = "stunDuration";
        /**
         * CONFIG_NUMBER_OF_SHOOT and CONFIG_TOTAL_NUMBER_OF_SHOOT are separate keys, "noOfShoot"
         * and "totalNoOfShoot", and do not share a value.
         */
        public static final String CONFIG_NUMBER_OF_SHOOT = "noOfShoot";
        public static final String CONFIG_NUMBER_OF_JUMP_ATTACKS = "noOfJumpAttacks";
        public static final String CONFIG_NUMBER_OF_WAITS = "noOfWaits";
        public static final String CONFIG_TELEPORT_DAMAGE_THRESHOLD = "teleportDamageThreshold";
        public static final String CONFIG_TOTAL_NUMBER_OF_SHOOT = "totalNoOfShoot";
    }

    public static class JUM_SEMI_BOSS {
        /**
         * Case differs across these names, for example "BigFormJump" and "bigFormPunch", or
         * "MedFormMove" and "medFormJump". The hash keeps case, so each string must stay exactly
         * as written.
         */
        public static final int BIG_JUMP = PlatformService.getHashCode("BigFormJump");
        public static final int BIG_LAND = PlatformService.getHashCode("BigFormLand");
        public static final int BIG_MOVE = PlatformService.getHashCode("BigFormMove");
        public static final int MID_MOVE = PlatformService.getHashCode("MedFormMove");
        public static final int BIG_PUNCH = PlatformService.getHashCode("bigFormPunch");
        public static final int BIG_STAND = PlatformService.getHashCode("bigFormStand");
        public static final int MID_JUMP = PlatformService.getHashCode("medFormJump");
        public static final int MID_LAND = PlatformService.getHashCode("medFormLand");
        public static final int MID_PUNCH = PlatformService.getHashCode("medFormPunch");
        public static final int MID_STAND = PlatformService.getHashCode("medFormStand");
        public static final int SMALL_JUMP = PlatformService.getHashCode("smallFormJump");
        public static final int SMALL_LAND = PlatformService.getHashCode("smallFormLand");
        public static final int SMALL_MOVE = PlatformService.getHashCode("smallFormMove");
        public static final int SMALL_STAND = PlatformService.getHashCode("smallFormStand");

        public static final int TAKING_BIG_FORM = PlatformService.getHashCode("takingBigForm");
        public static final int TAKING_MEDIUM_FORM = PlatformService.getHashCode("takingMedForm");
        /**
         * "destroyed" is hashed here and in several other classes, so DESTROYED, DESTROY and DIE
         * constants built from that text are all the same int.
         */
        public static final int DESTROYED = PlatformService.getHashCode("destroyed");

        public static final String ACIDIC_BODY_BIG_DAMAGE = "acidicBodyBigDamage";
        public static final String ACIDIC_BODY_MEDIUM_DAMAGE = "acidicBodyMediumDamage";
        public static final String ACIDIC_BODY_SMALL_DAMAGE = "acidicBodySmallDamage";
        public static final String PUNCH_ATTACK_LOOP = "punchAttackLoop";
        public static final String PUNCH_ATTACK_DAMAGE = "punchAttackDamage";
        public static final String UPPER_CUT_ATTACK_LOOP = "upperAttackLoop";
        public static final String UPPER_CUT_ATTACK_DAMAGE = "upperAttackDamage";
    }

    public static class BUG_SEMI_BOSS {
        public static final int GUN_CHASE_PART1 = PlatformService.getHashCode("gunChasePart1");
        public static final int GUN_CHASE_PART2 = PlatformService.getHashCode("gunChasePart2");
        public static final int GUN_CHASE_PART3 = PlatformService.getHashCode("gunChasePart3");
        public static final int MOUTH_ROLLING_PART1 = PlatformService.getHashCode("mouthRollingPart1");
        public static final int MOUTH_ROLLING_PART2 = PlatformService.getHashCode("mouthRollingPart2");
        public static final int MOUTH_ROLLING_PART3 = PlatformService.getHashCode("mouthRollingPart3");
        public static final int RANDOM_SHOOT_PART1 = PlatformService.getHashCode("randomShootPart1");
        public static final int RANDOM_SHOOT_PART2 = PlatformService.getHashCode("randomShootPart2");
        public static final int RANDOM_SHOOT_PART3 = PlatformService.getHashCode("randomShootPart3");
        public static final int ROOF_PART1 = PlatformService.getHashCode("roofPart1");
        public static final int ROOF_PART2 = PlatformService.getHashCode("roofPart2");
        public static final int ROOF_PART3 = PlatformService.getHashCode("roofPart3");
        public static final int STAND = PlatformService.getHashCode("stand");
        public static final int WALK = PlatformService.getHashCode("walk");

        /**
         * DIE and DIE_GUI come from different text, "destroyed" and "destroyed1", so they are
         * distinct ids.
         */
        public static final int DIE = PlatformService.getHashCode("destroyed");
        public static final int DIE_GUI = PlatformService.getHashCode("destroyed1");

        public static final String RANDOM_ATTACK_LOOP = "randomAttackLoop";
        public static final String CHASER_ATTACK_LOOP = "chaserAttackLoop";
        public static final String ROOF_ATTACK_LOOP = "roofAttackLoop";
        public static final String SPIDER_ATTACK_LOOP = "spiderAttackLoop";

        public static final String CONFIG_RANDOM_DAMAGE = "randomAttackDamage";
        public static final String CONFIG_ROOF_DAMAGE = "roofAttackDamage";
        public static final String CONFIG_CHASER_DAMAGE = "chaserAttackDamage";
        public static final String CONFIG_SPIDER_DAMAGE = "spiderAttackDamage";

        public static String ATTACK_ROOF = "roofAttack";
        /**
         * "ramdomAttack" and "chaserAattack" are the exact name strings in use.
         * CONFIG_RANDOM_DAMAGE and RANDOM_ATTACK_LOOP use the spelling "random", so the keys
         * differ in spelling from this name.
         */
        public static String ATTACK_RANDOM = "ramdomAttack";
        public static String ATTACK_CHASER = "chaserAattack";
        public static String ATTACK_SPIDER = "spiderAttack";
    }

    public static class LASER {
        public static final int SLAVE = PlatformService.getHashCode("slave");
        public static final int MASTER_ANTICIPATION = PlatformService.getHashCode("master_anticipation");
        public static final int MASTER = PlatformService.getHashCode("master");
    }

    public static class PLANE_SMASHER {
        public static final int DESTROYED = PlatformService.getHashCode("destroyed");
        public static final int FLY = PlatformService.getHashCode("fly");
        /**
         * The constant name carries the same spelling as its hashed text
         * "smasherAttact_anticipation".
         */
        public static final int SMASHER_ATTACT_ANTICIPATION = PlatformService.getHashCode("smasherAttact_anticipation");
        public static final int FLIP = PlatformService.getHashCode("flip");
    }

    public static class PLANE_BOMB_THROWER {
        public static final int IDLE = PlatformService.getHashCode("_idle");
        public static final int DESTROYED = PlatformService.getHashCode("destroyed");
    }

    public static class ARMY_TRUCK {
        public static final int WALK_FORWARD = PlatformService.getHashCode("walkForward");
        public static final int DESTROYED = PlatformService.getHashCode("destroyed");
        public static final int STAND = PlatformService.getHashCode("stand");
    }

    public static class POLICEJEEP {
        /**
         * BRAKE hashes "break", and TRUCK.BREAK hashes "_break". The leading underscore makes
         * those two ids differ.
         */
        public static final int BRAKE = PlatformService.getHashCode("break");
        public static final int RUN = PlatformService.getHashCode("run");
        public static final int DESTROYED = PlatformService.getHashCode("destroyed");
        public static final int STAND = PlatformService.getHashCode("stand");
        /**
         * The "1" and "2" prefixes are part of the hashed names. GOING_BACK, BACK_CRASH and
         * BACK_LOOP carry "1", and the front names carry "2".
         */
        public static final int GOING_BACK = PlatformService.getHashCode("1goingBack");
        public static final int COMING_FRONT = PlatformService.getHashCode("2comingFront");
        public static final int BACK_CRASH = PlatformService.getHashCode("1backCrash");
        public static final int FRONT_CRASH = PlatformService.getHashCode("2frontCrash");
        public static final int BACK_LOOP = PlatformService.getHashCode("1backLoop");
        public static final int FRONT_LOOP = PlatformService.getHashCode("2frontLoop");

        public static final String CRASH_SPEED = "crashSpeed";
        public static final String CHASE_TIMER = "chaseTimer";
        public static final String CRASH_TIMER = "crashTimer";
        /**
         * "type" is a key string. It is unrelated to the numeric WATER_MINE types.
         */
        public static final String TYPE = "type";
    }

    public static class TRUCK {
        /**
         * Every name in this class starts with "_", so these ids differ from the same words hashed
         * without it, such as "destroyed" and "stand".
         */
        public static final int BREAK = PlatformService.getHashCode("_break");
        public static final int RUN = PlatformService.getHashCode("_run");
        public static final int FLY = PlatformService.getHashCode("_fly");
        public static final int DESTROYED = PlatformService.getHashCode("_destroyed");
        public static final int STAND = PlatformService.getHashCode("_stand");
    }

    public static class HELICOPTER {
        /**
         * This name has an "_enemy" suffix that HAWK_PLAYER_STAND_TO_RIDE lacks. The two constants
         * look alike but hash different text.
         */
        public static final int HAWK_STAND_TO_PLAYER_RIDE = PlatformService.getHashCode("_hawkStandToPlayerRide_enemy");

        public static final int HAWK_PLAYER_STAND_TO_RIDE = PlatformService.getHashCode("_hawkStandToPlayerRide");
        public static final int HAWK_PLAYER_RIDE_2 = PlatformService.getHashCode("_hawkPlayerRide");
        public static final int HAWK_PLAYER_RIDE_TO_STAND = PlatformService.getHashCode("_hawkPlayerRideToStand");

        public static final int FLY_HAWK = PlatformService.getHashCode("_hawk");
        public static final int HAWK_DESTROYED = PlatformService.getHashCode("_hawkDestroyed");
        public static final int HAWK_FLIP = PlatformService.getHashCode("_hawkFlip");
        public static final int HAWK_SHOOT = PlatformService.getHashCode("_hawkShoot");
        public static final int FLY_HUNTER = PlatformService.getHashCode("_hunter");
        /**
         * "_hunterdestroyed" is all lower case after "hunter", unlike "_hawkDestroyed".
         */
        public static final int HUNTER_DESTROYED = PlatformService.getHashCode("_hunterdestroyed");
        public static final int HURT = PlatformService.getHashCode("_hurt");
    }

    public static class MACHINE_GUN {
        public static final int SHOOT = PlatformService.getHashCode("shoot");
        public static final int STAND = PlatformService.getHashCode("stand");
    }

    public static class FAT_GUY {
        public static final int JET_DIE = PlatformService.getHashCode("die_jet");
        /**
         * The hashed text is "die_noraml", and it must be kept as spelled for the id to stay the
         * same.
         */
        public static final int NORMAL_DIE = PlatformService.getHashCode("die_noraml");
        public static final int SHOCK_DIE = PlatformService.getHashCode("die_shock");
        /**
         * SHOCK_DIE_2 hashes "die_shock1" and SHOCK_DIE_3 hashes "die_shock2", so the suffix in
         * each name is one less than the suffix in the constant.
         */
        public static final int SHOCK_DIE_2 = PlatformService.getHashCode("die_shock1");
        public static final int SHOCK_DIE_3 = PlatformService.getHashCode("die_shock2");

        public static final int SHOCK_DIE_PARACHUTE = PlatformService.getHashCode("die_parachute_shock");
        public static final int SHOCK_DIE_JET = PlatformService.getHashCode("die_jet_shock");

        public static final int FIRE_DIE = PlatformService.getHashCode("die_fire");
        public static final int FIRE_DIE_2 = PlatformService.getHashCode("die_fire2");
        public static final int FIRE_RUN_DIE = PlatformService.getHashCode("die_fireRun");
        public static final int KNOCKBACK_DIE = PlatformService.getHashCode("die_away");
        public static final int SLOW_DIE = PlatformService.getHashCode("die_slow");

        public static final int HURT_1 = PlatformService.getHashCode("hurt_temp");
        public static final int HURT_2 = PlatformService.getHashCode("hurt_temp");
        public static final int HURT_3 = PlatformService.getHashCode("hurt_temp");

        public static final int BIG_GUN_RUN = PlatformService.getHashCode("walk_heavy");
        public static final int BIG_GUN_STAND = PlatformService.getHashCode("stand_heavy");
        public static final int BIG_GUN_SHOOT_1 = PlatformService.getHashCode("shoot_heavy_1");
        public static final int BIG_GUN_SHOOT_2 = PlatformService.getHashCode("shoot_heavy_2");
        public static final int BIG_GUN_SHOOT_3 = PlatformService.getHashCode("shoot_heavy_3");

        public static final int MULTI_GUN_RUN = PlatformService.getHashCode("walk_multi");
        public static final int MULTI_GUN_STAND = PlatformService.getHashCode("stand_multi");
        public static final int MULTI_GUN_SHOOT_1 = PlatformService.getHashCode("shoot_multi_1");
        public static final int MULTI_GUN_SHOOT_2 = PlatformService.getHashCode("shoot_multi_2");
        public static final int MULTI_GUN_SHOOT_3 = PlatformService.getHashCode("shoot_multi_3");

        public static final int BRUTAL_DIE_1 = PlatformService.getHashCode("die_brutal");
        /**
         * The first brutal death is "die_brutal" with no number, and the rest are "die_brutal2"
         * and "die_brutal3".
         */
        public static final int BRUTAL_DIE_2 = PlatformService.getHashCode("die_brutal2");
        public static final int BRUTAL_DIE_3 = PlatformService.getHashCode("die_brutal3");
    }

    public static class SENSOR_BOMB {
        public static final int IDLE = PlatformService.getHashCode("sb_idle");
        public static final int ANGRY = PlatformService.getHashCode("sb_angry");
        public static final int DESTROY = PlatformService.getHashCode("destroyed");
        /**
         * The "sb2_" prefix separates the moving bomb's ids from the "sb_" ones. DESTROY is shared
         * and hashes the common "destroyed".
         */
        public static final int MOVING_BOMB_IDLE = PlatformService.getHashCode("sb2_idle");
        public static final int MOVING_BOMB_ANGRY = PlatformService.getHashCode("sb2_angry");
    }

    public static class WATER_MINE {
        /**
         * TYPE_A and TYPE_B are plain literals 1 and 2, not hashes. They must not be compared
         * against the animation ids below.
         */
        public static final int TYPE_A = 1;
        public static final int TYPE_B = 2;
        public static final int IDLE_A = PlatformService.getHashCode("A_fly");
        public static final int ANGRY_A = PlatformService.getHashCode("A_fly2");
        public static final int BLAST_A = PlatformService.getHashCode("A_Blast");
        public static final int IDLE_B = PlatformService.getHashCode("B_fly");
        public static final int ANGRY_B = PlatformService.getHashCode("B_fly2");
        public static final int BLAST_B = PlatformService.getHashCode("B_Blast");
    }

    public static class ELECTRIFIED_JELLY_FISH_BIG {
        public static final int IDLE = PlatformService.getHashCode("1_idle");
        public static final int DESTROY = PlatformService.getHashCode("1_destroyed");
        /**
         * "spwan" is the hashed text, and the "1_" prefix keeps these ids apart from those in
         * ELECTRIFIED_JELLY_FISH.
         */
        public static final int SPAWN = PlatformService.getHashCode("1_spwan");
    }

    public static class ELECTRIFIED_JELLY_FISH {
        /**
         * These are the same words as ELECTRIFIED_JELLY_FISH_BIG without the "1_" prefix.
         * "destroyed" here equals the other "destroyed" ids.
         */
        public static final int IDLE = PlatformService.getHashCode("idle");
        public static final int DESTROY = PlatformService.getHashCode("destroyed");
        public static final int SPAWN = PlatformService.getHashCode("spwan");
    }

    public static class POWER_UPS {

        /**
         * These are key strings, not hashes. "HPAdPowerUp" starts with upper case, unlike the
         * other keys.
         */
        public static final String IS_FLYING = "isFlying";
        public static final String MOVE_IN_SCREEN = "moveInScreen";
        public static final String AD_GRAVITY = "adGravity";
        public static final String AD_MAX_DOWNVELOCITY_Y = "adMaxDownwardVelocity";
        public static final String MAX_HP_AD_POWERUP = "HPAdPowerUp";
        public static final String POWER_UP_LIST = "powerUpList";
        public static final String IS_RANDOM = "isRandom";
        public static final String FLY_SPEED = "flySpeed";
        public static final String REMOVE_ON_TIMER = "removeOnTimer";

    }

    public static class HUMAN_JUMP {

        /**
         * Each of these hashes only the short text shown, such as "_gun" or "_knifeShield". The
         * value is the hash of that text alone.
         */
        public static final int JUMP_START_BAZOOKA       = PlatformService.getHashCode("_bazooka");
        public static final int JUMP_START_HEAVY         = PlatformService.getHashCode("_heavy");
        public static final int JUMP_START_MULTI         = PlatformService.getHashCode("_multi");
        public static final int JUMP_START_PISTOL        = PlatformService.getHashCode("_gun");
        public static final int JUMP_START_SHIELD        = PlatformService.getHashCode("_gunShield");
        public static final int JUMP_START_KNIFE_SHIELD  = PlatformService.getHashCode("_knifeShield");
        public static final int JUMP_START_KNIFE         = PlatformService.getHashCode("_knife");
        public static final int JUMP_START               = PlatformService.getHashCode("jumpStart");
        public static final int JUMP_LOOP                = PlatformService.getHashCode("jumpLoop");
        public static final int JUMP_END                 = PlatformService.getHashCode("jumpEnd");

        /**
         * The roll variants are separate names, "rollJumpStart" and so on. Their ids never equal
         * the plain jump ids.
         */
        public static final int JUMP_START_ROLL          = PlatformService.getHashCode("rollJumpStart");
        public static final int JUMP_LOOP_ROLL           = PlatformService.getHashCode("rollJumpLoop");
        public static final int JUMP_END_ROLL            = PlatformService.getHashCode("rollJumpEnd");

        /**
         * FALL hashes the same "jumpLoop" text as JUMP_LOOP, so the two are equal ints. A check
         * for one is also true for the other.
         */
        public static final int FALL                     = PlatformService.getHashCode("jumpLoop");


    }
}
