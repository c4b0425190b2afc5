package com.taltavik.newgameproject;
import com.taltavik.platform.PlatformService;

/**
 * Holds two kinds of value per enemy. Each int is PlatformService.getHashCode of its string,
 * worked out once when the nested class is first loaded. Each String is a plain key that is never
 * hashed. The ints come from a method call, so they are not compile-time constants: Java will not
 * accept them as switch case labels, and they are not inlined into other classes.
 */
public class Constants {

    public static class KOMODO_BOSS {
        /**
         * Changing any string here changes the int that code gets for this constant. Edit a string
         * only together with whatever uses the same name elsewhere.
         */
        public static final int VEHICAL_MODE_RUN = PlatformService.getHashCode("vehicalMode_run");
        public static final int AIR_ATTACK_OUT = PlatformService.getHashCode("vehicalMode_airAttack_out");
        public static final int AIR_ATTACK_SHOOT = PlatformService.getHashCode("vehicalMode_airAttack_shoot");
        public static final int AIR_ATTACK_IN = PlatformService.getHashCode("vehicalMode_airAttack_in");
        public static final int AIR_ATTACK_DESTROYED = PlatformService.getHashCode("vehicalMode_airAttack_destroyed");
        public static final int MISSILE_ATTACK_OUT = PlatformService.getHashCode("vehicalMode_missileAttack_out");
        public static final int MISSILE_ATTACK_IDLE = PlatformService.getHashCode("vehicalMode_missileAttack_idle");
        public static final int MISSILE_ATTACK_SHOOT = PlatformService.getHashCode("vehicalMode_missileAttack_shoot");
        public static final int MISSILE_ATTACK_IN = PlatformService.getHashCode("vehicalMode_missileAttack_in");
        public static final int MISSILE_ATTACK_DESTROYED = PlatformService.getHashCode("vehicalMode_missileAttack_destroyed");
        public static final int BACK_BODY_DESTROYED = PlatformService.getHashCode("vehicalMode_backBody_destroyed");
        /**
         * The string spelling "vehical" is what gets hashed, so leave it as written.
         */
        public static final int VEHICAL_TO_DINO_MODE = PlatformService.getHashCode("vehicalMode_DinoMode");
        public static final int DINO_MODE_RUN = PlatformService.getHashCode("dinoMode_run");
        public static final int BOUNCING_BALL_1 = PlatformService.getHashCode("dinoMode_run_bouncingBall_1");
        public static final int BOUNCING_BALL_2 = PlatformService.getHashCode("dinoMode_run_bouncingBall_2");
        public static final int BOUNCING_BALL_3 = PlatformService.getHashCode("dinoMode_run_bouncingBall_3");
        /**
         * The constant name is shorter than its string. Search for the full string, not the
         * constant name, when tracing where this id comes from.
         */
        public static final int SPIRAL_ATTACK = PlatformService.getHashCode("dinoMode_run_g_spiralAttack_2");
        public static final int GRENADE_SHOOT_1 = PlatformService.getHashCode("dinoMode_run_grenadeShoot_1");
        public static final int GRENADE_SHOOT_2 = PlatformService.getHashCode("dinoMode_run_grenadeShoot_2");
        public static final int GRENADE_SHOOT_3 = PlatformService.getHashCode("dinoMode_run_grenadeShoot_3");
        public static final int DINO_TO_HELICOPTER_MODE = PlatformService.getHashCode("dinoMode_helicopterMode");
        public static final int HELICOPTER_MODE_FLY = PlatformService.getHashCode("helicopterMode_fly");
        public static final int SMALL_GUN_OUT = PlatformService.getHashCode("helicopterMode_smallGun_out");
        public static final int SMALL_GUN_SHOOT = PlatformService.getHashCode("helicopterMode_smallGun_shoot");
        public static final int SMALL_GUN_IN = PlatformService.getHashCode("helicopterMode_smallGun_in");
        public static final int GUN_OUT = PlatformService.getHashCode("helicopterMode_gun_out");
        public static final int GUN_SHOOT = PlatformService.getHashCode("helicopterMode_gun_shoot");
        public static final int GUN_IN = PlatformService.getHashCode("helicopterMode_gun_in");
        public static final int LASER_OUT = PlatformService.getHashCode("helicopterMode_laser_out");
        public static final int LASER_SHOOT = PlatformService.getHashCode("helicopterMode_laser_shoot");
        public static final int LASER_IDLE = PlatformService.getHashCode("helicopterMode_laser_idle");
        public static final int LASER_IN = PlatformService.getHashCode("helicopterMode_laser_in");
        /**
         * Built from the same "destroyed" string as AERIAL_AI.DIE and as the DESTROYED constants
         * in ZODIAC_BOSS_GEMINI, WALL_MACHINE_BOSS and CRAWLER. Each of them gets whatever
         * getHashCode returns for that one string.
         */
        public static final int DIE = PlatformService.getHashCode("destroyed");
    }

    /**
     * FLY, FORM_ENTER and FORM_EXIT here use the same strings as the matching fields in the
     * ZODIAC_BOSS_* classes below.
     */
    static public class ZODIAC_BOSS {

        public static final int FLY = PlatformService.getHashCode("fly");
        public static final int FORM_ENTER = PlatformService.getHashCode("formEnter");
        public static final int FORM_EXIT = PlatformService.getHashCode("formExit");

    }

    public static class ZODIAC_BOSS_SCORPIO {

        public static final int FLY = PlatformService.getHashCode("fly");
        public static final int FORMATION_ATTACK = PlatformService.getHashCode("formationAttack");
        public static final int LASER_ATTACK = PlatformService.getHashCode("laserAttack");
        public static final int DEFENCE_ON = PlatformService.getHashCode("defenceOn");
        public static final int DEFENCE = PlatformService.getHashCode("defence");
        public static final int DEFENCE_OFF = PlatformService.getHashCode("defenceOff");
        /**
         * The constant name drops the "formation" part of its string.
         */
        public static final int DEFENCE_ATTACK = PlatformService.getHashCode("defence_formationAttack");
        public static final int FORM_ENTER = PlatformService.getHashCode("formEnter");
        public static final int FORM_EXIT = PlatformService.getHashCode("formExit");


    }
    static public class ZODIAC_BOSS_SAGITTARIUS {

        public static final int FLY = PlatformService.getHashCode("fly");
        public static final int ONE_ARROW_SHOOT_1 = PlatformService.getHashCode("1_arrow_shoot_1");
        public static final int ONE_ARROW_SHOOT_2 = PlatformService.getHashCode("1_arrow_shoot_2");
        public static final int ONE_ARROW_SHOOT_3 = PlatformService.getHashCode("1_arrow_shoot_3");
        public static final int FIVE_ARROW_SHOOT_1 = PlatformService.getHashCode("5_arrow_shoot_1");
        public static final int FIVE_ARROW_SHOOT_2 = PlatformService.getHashCode("5_arrow_shoot_2");
        public static final int FIVE_ARROW_SHOOT_3 = PlatformService.getHashCode("5_arrow_shoot_3");
        public static final int MULTI_ARROW_SHOOT_1 = PlatformService.getHashCode("multi_arrow_shoot_1");
        public static final int MULTI_ARROW_SHOOT_2 = PlatformService.getHashCode("multi_arrow_shoot_2");
        public static final int MULTI_ARROW_SHOOT_3 = PlatformService.getHashCode("multi_arrow_shoot_3");
        public static final int FORM_ENTER = PlatformService.getHashCode("formEnter");
        public static final int FORM_EXIT = PlatformService.getHashCode("formExit");

    }

    static public class ZODIAC_BOSS_ARIES {

        public static final int FLY = PlatformService.getHashCode("fly");
        public static final int FLY_SHOOT_1 = PlatformService.getHashCode("flyShoot_1");
        public static final int FLY_SHOOT_2 = PlatformService.getHashCode("flyShoot_2");
        public static final int FLY_SHOOT_3 = PlatformService.getHashCode("flyShoot_3");
        public static final int RAM_ATTACK = PlatformService.getHashCode("ramAttack");
        public static final int RAM_ATTACK_END = PlatformService.getHashCode("ramAttackEnd");
        /**
         * Field order inside these classes has no effect. Each field is set from its own string,
         * independently of the others.
         */
        public static final int RAM_ATTACK_ANTICIPATION = PlatformService.getHashCode("ramAttackAnticipation");
        public static final int FORM_ENTER = PlatformService.getHashCode("formEnter");
        public static final int FORM_EXIT = PlatformService.getHashCode("formExit");

    }

    /**
     * SHOOT and SHOOT_1 come from "shoot" and "shoot1", which are two separate strings.
     */
    static public class ZODIAC_BOSS_GEMINI {

        public static final int FLY = PlatformService.getHashCode("fly");
        public static final int SHOOT = PlatformService.getHashCode("shoot");
        public static final int SHOOT_1 = PlatformService.getHashCode("shoot1");
        public static final int FORM_ENTER = PlatformService.getHashCode("formEnter");
        public static final int DESTROYED = PlatformService.getHashCode("destroyed");

    }

    /**
     * The first six Strings and the CONFIG_* Strings are raw keys. Only the int fields near the
     * end are hashed.
     */
    public static class AERIAL_AI {
        /**
         * The key is spelled "Enegy", both here and in the next line. Code that matches on the
         * text must use that exact spelling.
         */
        public static final String SHOOT_SINGLE_ENERGY_BALL = "shootSingleEnegyBall";
        public static final String SHOOT_BOTH_ENERGY_BALLS = "shootBothEnegyBall";
        public static final String SHOOT_MAGNETIC_FIRE_BALLS = "shootMagneticFireBalls";
        public static final String SHOOT_FIRE_BALL = "shootFireBall";
        public static final String SHOOT_SPREADING_FIRE_BALL_FULL = "shootSpreadingFireBallFull";
        public static final String SHOOT_SPREADING_FIRE_BALL_HALF = "shootSpreadingFireBallHalf";

        /**
         * The CONFIG_* values are key names only. No default value or range is given here.
         */
        public static final String CONFIG_INTERVAL_BETWEEN_ATTACKS = "intervalBetweenAttacks";

        public static final String CONFIG_MAX_NUMBER_OF_HALF_SPREAD_FIREBALLS = "maxHalfSpreadFireBalls";
        public static final String CONFIG_MAX_NUMBER_OF_FULL_SPREAD_FIREBALLS = "maxFullSpreadFireBalls";

        public static final String CONFIG_MAX_MAGNETIC_FIREBALL_SHOTS = "maxMagneticFireBallShots";
        public static final String CONFIG_MAX_HALF_SPREAD_FIREBALL_WAVES = "maxHalfSpreadFireBallWaves";
        public static final String CONFIG_MAX_FULL_SPREAD_FIREBALL_WAVES = "maxFullSpreadFireBallWaves";
        /**
         * Min and max are two separate keys. Nothing in this class checks that min stays at or
         * below max.
         */
        public static final String CONFIG_MIN_SPREAD_ANGLE = "spreadAngleRangeMin";
        public static final String CONFIG_MAX_SPREAD_ANGLE = "spreadAngleRangeMax";
        public static final String CONFIG_MAGNETIC_BULLET_SPEED = "magneticBulletSpeed";
        public static final String CONFIG_MAGNETIC_BULLET_RADIUS = "magneticBulletRadius";
        public static final String CONFIG_PLAYER_CHASE_SPEED = "playerChaseSpeed";
        public static final String CONFIG_FIRE_BALL_DAMAGE = "fireBallDamage";

        /**
         * DUAL_ATTACK, ATTACK_LEFT and ATTACK_RIGHT are hashed from "bothSpikes", "leftSpike" and
         * "rightSpike", not from their own names.
         */
        public static final int DUAL_ATTACK = PlatformService.getHashCode("bothSpikes");
        public static final int FLY = PlatformService.getHashCode("fly");
        public static final int ATTACK_LEFT = PlatformService.getHashCode("leftSpike");
        public static final int ATTACK_RIGHT = PlatformService.getHashCode("rightSpike");
        public static final int DIE = PlatformService.getHashCode("destroyed");
    }

    /**
     * Part numbers appear out of order in these groups. That is harmless, because each value
     * depends only on its string.
     */
    static public class GIANT_ROBO {
        public static final int ANTICIPATED_ATTACK_1 = PlatformService.getHashCode("anticipatedAttack1");
        public static final int ANTICIPATED_ATTACK_2 = PlatformService.getHashCode("anticipatedAttack2");
        public static final int ANTICIPATED_ATTACK_3 = PlatformService.getHashCode("anticipatedAttack3");

        public static final int CHASER_ATTACK_1 = PlatformService.getHashCode("chaserAttack1");
        public static final int CHASER_ATTACK_2 = PlatformService.getHashCode("chaserAttack2");
        /**
         * Hashed from "chaserAttack2_1", not from "wait".
         */
        public static final int CHASER_ATTACK_WAIT = PlatformService.getHashCode("chaserAttack2_1");
        public static final int CHASER_ATTACK_3 = PlatformService.getHashCode("chaserAttack3");

        public static final int DIE = PlatformService.getHashCode("die");

        /**
         * Part 3 uses "Regeneration", but the interrupted, part 1 and part 2 strings use
         * "Regeration". The hashed spelling is different in the two cases, so keep each as
         * written.
         */
        public static final int HP_REGENERATION_PART_3 = PlatformService.getHashCode("hpRegenerationPart3");
        public static final int HP_REGENERATION_INTERRUPTED = PlatformService.getHashCode("hpRegerationInterrupted");
        public static final int HP_REGENERATION_PART_1 = PlatformService.getHashCode("hpRegerationPart1");
        public static final int HP_REGENERATION_PART_2_LOOP = PlatformService.getHashCode("hpRegerationPart2Loop");

        public static final int MARKED_MISSILE_ATTACK_PART_1 = PlatformService.getHashCode("markedMissileAttackPart1");
        public static final int MARKED_MISSILE_ATTACK_PART_3 = PlatformService.getHashCode("markedMissileAttackPart3");
        public static final int MARKED_MISSILE_ATTACK_PART_2 = PlatformService.getHashCode("markedMissileAttackPart2");
        /**
         * Hashed from the long "...Part2StandLoop" string.
         */
        public static final int MARKED_MISSILE_STAND = PlatformService.getHashCode("markedMissileAttackPart2StandLoop");

        public static final int SMASHER_HAND_PART_1 = PlatformService.getHashCode("smasherHandPart1");
        public static final int SMASHER_HAND_PART_3 = PlatformService.getHashCode("smasherHandPart3");
        public static final int SMASHER_HAND_PART_2_LOOP = PlatformService.getHashCode("smasherHandPart2Loop");

        public static final int SMASHER_INTERRUPTED = PlatformService.getHashCode("smasherInterrupted");
        public static final int STAND = PlatformService.getHashCode("stand");
        public static final int TAKING_STANCE = PlatformService.getHashCode("takingStance");
        public static final int WALK = PlatformService.getHashCode("walk");
        /**
         * CHASE_ATTACK and STAND_CHASING_TYPE come from "walkShoot1" and "walkStand". Their names
         * do not match their strings.
         */
        public static final int CHASE_ATTACK = PlatformService.getHashCode("walkShoot1");
        public static final int STAND_CHASING_TYPE = PlatformService.getHashCode("walkStand");
        public static final int WALK_HURT = PlatformService.getHashCode("walkHurt");
        /**
         * Hashed from "walkGrenadeHurt".
         */
        public static final int WALK_HURT_SMALL= PlatformService.getHashCode("walkGrenadeHurt");
    }

    /**
     * The STUND_* ids and STUND_STATE_LOOP keep the "stund" spelling of their strings.
     */
    static public class WALL_CRAWLER {
        public static final int SHOOT_PLASMA_START = PlatformService.getHashCode("both_shoot_Plasma_1");

        public static final int SHOOT_PLASMA = PlatformService.getHashCode("both_shoot_Plasma_2");
        public static final int SHOOT_PLASMA_END = PlatformService.getHashCode("both_shoot_Plasma_3");
        public static final int STAND_LEFT = PlatformService.getHashCode("stand_Left");
        public static final int STAND_RIGHT = PlatformService.getHashCode("stand_Right");
        public static final int STAND_BOTH = PlatformService.getHashCode("stand_Both");

        /**
         * The _1, _2 and _3 suffixes are kept per side (Left, Right, Both), the same way as the
         * plasma start, loop and end ids above.
         */
        public static final int STUND_LEFT_1 = PlatformService.getHashCode("stund_Left_1");
        public static final int STUND_LEFT_2 = PlatformService.getHashCode("stund_Left_2");
        public static final int STUND_LEFT_3 = PlatformService.getHashCode("stund_Left_3");

        public static final int STUND_RIGHT_1 = PlatformService.getHashCode("stund_Right_1");
        public static final int STUND_RIGHT_2 = PlatformService.getHashCode("stund_Right_2");
        public static final int STUND_RIGHT_3 = PlatformService.getHashCode("stund_Right_3");

        public static final int STUND_BOTH_1 = PlatformService.getHashCode("stund_Both_1");
        public static final int STUND_BOTH_2 = PlatformService.getHashCode("stund_Both_2");
        public static final int STUND_BOTH_3 = PlatformService.getHashCode("stund_Both_3");

        public static final int WALK_BOTH_TO_LEFT = PlatformService.getHashCode("walk_Both_Left");
        public static final int WALK_BOTH_TO_RIGHT = PlatformService.getHashCode("walk_Both_Right");

        public static final int WALK_LEFT_TO_BOTH = PlatformService.getHashCode("walk_Left_Both");
        public static final int WALK_RIGHT_TO_BOTH = PlatformService.getHashCode("walk_Right_Both");

        /**
         * The extra "H" in WALK_LEFTH is only in the field name. The string is "walk_Left".
         */
        public static final int WALK_LEFTH = PlatformService.getHashCode("walk_Left");
        public static final int WALK_RIGHT = PlatformService.getHashCode("walk_Right");
        public static final int DESTROY = PlatformService.getHashCode("destroy");

        /**
         * The ints in this class are hashed ids. The Strings from here down are plain keys.
         */
        public static final String PLATFORM_MOVE_CINEMATIC= "platformMoveCinematic";
        /**
         * The constant says LOOP but the key is "attackStateCount". The same mismatch holds for
         * the two keys below.
         */
        public static final String ATTACK_STATE_LOOP = "attackStateCount";

        public static final String STAND_STATE_LOOP = "standStateCount";
        public static final String STUND_STATE_LOOP = "stundStateCount";

        public static final String WALK_LOOP_COUNT="walkLoopCount";
        public static final String GUN_BULLET_DAMAGE = "gunBulletDamage";
        public static final String ROUND_BULLET_DAMAGE = "roundBulletDamage";
        /**
         * The key is spelled "Damge", and code reading it must use that exact text.
         */
        public static final String PLASMA_BULLET_DAMAGE = "plasmaBulletDamge";
    }

    /**
     * GUN_*, SPWANER_* and WEAKSPOT_* are built from prefixed strings. Ids that share a suffix,
     * such as "_gun_doorOpen" and "weakspot_doorOpen", come from different strings.
     */
    static public class WALL_MACHINE_BOSS {
        /**
         * Same "destroyed" string as the other DESTROYED and DIE constants in this file.
         */
        public static final int DESTROYED = PlatformService.getHashCode("destroyed");

        public static final int DOOR_CLOSED = PlatformService.getHashCode("doorClosed");
        public static final int DOOR_OPEN = PlatformService.getHashCode("doorOpen");
        /**
         * The underscores in "door_____reff" are part of the hashed text.
         */
        public static final int DOOR_REFF = PlatformService.getHashCode("door_____reff");

        public static final int LEFT_TO_RIGHT = PlatformService.getHashCode("leftToRight");
        /**
         * "stand" is also hashed for GIANT_ROBO, CRAWLER and ANT_BOSS.
         */
        public static final int STAND = PlatformService.getHashCode("stand");
        public static final int STAND_2 = PlatformService.getHashCode("stand2");

        public static final int GUN_DESTROYED = PlatformService.getHashCode("_gun_destroyed");
        public static final int GUN_DOOR_CLOSED = PlatformService.getHashCode("_gun_doorClosed");
        public static final int GUN_DOOR_OPEN = PlatformService.getHashCode("_gun_doorOpen");
        public static final int GUN_SHOOT = PlatformService.getHashCode("_gun_shoot");
        public static final int GUN_STAND = PlatformService.getHashCode("_gun_stand");
        /**
         * GUN_START hashes "_start", with the underscore. WEAKSPOT_START below hashes "start".
         * These are two different strings.
         */
        public static final int GUN_START = PlatformService.getHashCode("_start");


        /**
         * The "spwaner" spelling belongs to the hashed strings.
         */
        public static final int SPWANER_DESTROYED = PlatformService.getHashCode("_spwaner_destroyed");
        public static final int SPWANER_DOOR_CLOSED = PlatformService.getHashCode("_spwaner_doorClosed");
        public static final int SPWANER_DOOR_OPEN = PlatformService.getHashCode("_spwaner_doorOpen");
        public static final int SPWANER_SHOOT = PlatformService.getHashCode("_spwaner_shoot");
        public static final int SPWANER_STAND = PlatformService.getHashCode("_spwaner_stand");
        /**
         * WEAKSPOT_DESTROYED
         * WEAKSPOT_DOOR_CLOSED
         * WEAKSPOT_DOOR_OPEN
         * WEAKSPOT_ACTIVE
         */
        public static final int WEAKSPOT_DESTROYED = PlatformService.getHashCode("weakspot_destroyed");
        public static final int WEAKSPOT_DOOR_CLOSED = PlatformService.getHashCode("weakspot_doorClosed");
        public static final int WEAKSPOT_DOOR_OPEN = PlatformService.getHashCode("weakspot_doorOpen");
        public static final int WEAKSPOT_ACTIVE = PlatformService.getHashCode("weakspot_idle");
        /**
         * Unlike the other WEAKSPOT_* ids, this string has no "weakspot" prefix.
         */
        public static final int WEAKSPOT_START = PlatformService.getHashCode("start");

    }
    /**
     * Shooting sequences come in start, loop and end triples from strings ending in 1, 2 and 3.
     */
    static public class CRAWLER {

        public static final int WALK = PlatformService.getHashCode("walk");
        public static final int SHOOT_FIRE_BALLS_START = PlatformService.getHashCode("fireBallShoot1");
        public static final int SHOOT_FIRE_BALLS = PlatformService.getHashCode("fireBallShoot2");
        public static final int SHOOT_FIRE_BALLS_END = PlatformService.getHashCode("fireBallShoot3");

        /**
         * "Stright" is the hashed spelling.
         */
        public static final int SHOOT_STRAIGHT_SHOTS_START = PlatformService.getHashCode("multipleStrightShoot1");
        public static final int SHOOT_STRAIGHT_SHOTS = PlatformService.getHashCode("multipleStrightShoot2");
        public static final int SHOOT_STRAIGHT_SHOTS_END = PlatformService.getHashCode("multipleStrightShoot3");

        public static final int SHOOT_SPAWNER_START = PlatformService.getHashCode("spwanerShoot1");
        public static final int SHOOT_SPAWNER = PlatformService.getHashCode("spwanerShoot2");
        public static final int SHOOT_SPAWNER_END = PlatformService.getHashCode("spwanerShoot3");

        public static final int DESTROYED = PlatformService.getHashCode("destroyed");
        public static final int STAND = PlatformService.getHashCode("stand");
        public static final int WALK_TO_STAND = PlatformService.getHashCode("walkToStand");


        //Crawler bot
        public static final int CRAWLER_BOT_STATE_FLY = PlatformService.getHashCode("fly");
        /**
         * FLY here uses the same "fly" string as the ZODIAC_BOSS classes and AERIAL_AI. FLY2 and
         * FLY3 are separate strings.
         */
        public static final int CRAWLER_BOT_STATE_FLY2 = PlatformService.getHashCode("fly2");
        public static final int CRAWLER_BOT_STATE_FLY3 = PlatformService.getHashCode("fly3");
        /**
         * Hashed from "distroyed", which is not the same string as DESTROYED above. Do not treat
         * the two as interchangeable.
         */
        public static final int CRAWLER_BOT_DESTROYED = PlatformService.getHashCode("distroyed");


        /**
         * The Strings from here down are plain keys, not hashed ids.
         */
        public static final String SPAWN_FLYING_OBJECTS = "spawnFlyingObjects";
        public static final String SHOOT_FIRE_BALL = "shootFireBalls";
        public static final String SHOOT_SPREADING_BULLETS = "shootSpreadingBullets";

        /**
         * The constants say MAX_NUMBER_OF, but the keys start with "numberOf".
         */
        public static final String MAX_NUMBER_OF_SPREADING_BULLET_WAVES = "numberOfSpreadingBulletWaves";

        public static final String MAX_NUMBER_OF_FLYING_BOTS_TO_SPAWN = "numberOfFlyingBots";
        public static final String MAX_NUMBER_OF_CRAWLER_BUGS_TO_SPAWN = "numberOfCrawlerBugs";

        public static final String MAX_NUMBER_OF_FIREBALLS_TO_SHOOT = "numberOfFireBalls";

        public static final String BOT_HP = "botHp";
        public static final String BOT_SPEED = "botSpeed";
        public static final String BOT_DAMAGE = "botDamage";

    }
    /**
     * STAND_UP_* and SHOOT_* are built from separate strings. SHOOT_1 to SHOOT_3 are hashed from
     * "shoot_1" to "shoot_3".
     */
    static public class ANT_BOSS {
        public static final int JUMP_FORWARD = PlatformService.getHashCode("jumpForward");
        public static final int LAND_FORWARD = PlatformService.getHashCode("landForward");
        public static final int STAND = PlatformService.getHashCode("stand");
        public static final int STAND_UP = PlatformService.getHashCode("standUp");
        public static final int DIE = PlatformService.getHashCode("die");
        /**
         * Hashed from "bombAttack1". The String BOMB$ATTACK below is the different key
         * "bombAttack".
         */
        public static final int BOMB_ATTACK = PlatformService.getHashCode("bombAttack1");
        public static final int BOMB_ATTACK_LOOP = PlatformService.getHashCode("bombAttack2Loop");
        public static final int WALK_FORWARD = PlatformService.getHashCode("walkForward");
        public static final int STAND_UP_RUN = PlatformService.getHashCode("standUpRun");
        public static final int STAND_UP_WALK = PlatformService.getHashCode("standUpWalk");
        public static final int STAND_UP_LAND = PlatformService.getHashCode("standUpLand");
        public static final int JUMP_BACKWARD = PlatformService.getHashCode("jumpBackward");
        public static final int LAND_BACKWARD = PlatformService.getHashCode("landBackward");
        public static final int STAND_UP_RUN_FAST = PlatformService.getHashCode("standUpRun_fast");
        public static final int WALK_BACKWARD = PlatformService.getHashCode("walkBackward");
        public static final int STAND_UP_SHOOT = PlatformService.getHashCode("standUpShoot");
        public static final int JUMP_BACKWARD_IN_AIR = PlatformService.getHashCode("jumpBackwardInAir");
        public static final int STAND_UP_WALK_SHOOT = PlatformService.getHashCode("standUpWalkShoot");

        public static final int SHOOT_1 = PlatformService.getHashCode("shoot_1");
        public static final int SHOOT_2 = PlatformService.getHashCode("shoot_2");
        public static final int SHOOT_3 = PlatformService.getHashCode("shoot_3");


        /**
         * The Strings from here down are plain keys.
         */
        public static final String CONFIG_COLOR_BOMB_SPEED = "colorBombSpeed";
        public static final String CONFIG_COLOR_BOMB_DAMAGE = "colorBombDamage";
        public static final String CONFIG_COLOR_BOMB_HP = "colorBombHp";


        public static final String CONFIG_MACHINE_GUN_DAMAGE = "machineGunDamage";
        public static final String CONFIG_MACHINE_GUN_HP = "colorBombHp";
        public static final String CONFIG_MACHINE_GUN_SPEED = "colorBombSpeed";

        /**
         * These attack names are plain text keys. They are not hashed the way the int ids above
         * are.
         */
        public static final String STAND_ATTACK = "standAttack";
        public static final String WALK_ATTACK = "walkAttack";
        public static final String RUN_ATTACK = "runAttack";
        public static final String BOMB$ATTACK = "bombAttack";
        public static final String SHOOT_ATTACK = "shootAttack";


    }

}
