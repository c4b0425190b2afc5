package com.taltavik.newgameproject;
import com.taltavik.platform.PlatformService;

/**
 * Plain holders of shared constants; the nested classes only declare values and nothing here keeps
 * any state.
 */
public class Constants {
    public static class Input {
        /**
         * Letter codes A to Z run without gaps from 150 to 175, so code - A is the letter's index
         * (Z: 175 - 150 = 25). SPACEBAR, DEL, TAB and LEFT_SHIFT take 176 to 179, just past the
         * letters.
         */
        public static final int A = 150;
        public static final int B = 151;
        public static final int BACKSPACE = 122;
        public static final int C = 152;
        public static final int D = 153;

        public static final int DEL = 177;
        public static final int DOWNKEY = 115;
        public static final int DOWNSWIPE = 121;

        //KEY CODES

        public static final int E = 154;
        public static final int ENTER = 118;
        public static final int ESCAPE = 131;
        public static final int F = 155;
        public static final int G = 156;
        public static final int H = 157;
        public static final int I = 158;
        public static final int J = 159;
        public static final int K = 160;
        public static final int KEYNUM_0 = 113;
        /**
         * The digit codes are not in digit order: 1 to 9 are 104 to 112 and 0 comes after them at
         * 113. Subtracting KEYNUM_1 and adding 1 gives the digit for 1 to 9 (KEYNUM_4: 107 - 104 +
         * 1 = 3 + 1 = 4), but gives 10 for KEYNUM_0.
         */
        public static final int KEYNUM_1 = 104;
        public static final int KEYNUM_2 = 105;
        public static final int KEYNUM_3 = 106;
        public static final int KEYNUM_4 = 107;

        public static final int KEYNUM_5 = 108;
        public static final int KEYNUM_6 = 109;
        public static final int KEYNUM_7 = 110;
        public static final int KEYNUM_8 = 111;
        public static final int KEYNUM_9 = 112;
        /**
         * KEY_A, KEY_L and KEY_M hold the same values as A, L and M (150, 161, 162), so these
         * pairs are aliases and cannot both be case labels in one switch.
         */
        public static final int KEY_A = 150;

        public static final int KEY_L = 161;

        public static final int KEY_M = 162;
        public static final int L = 161;

        public static final int LEFTKEY = 116;
        public static final int LEFTSOFT_KEY = 101;
        /**
         * The swipe codes run LEFT, RIGHT, UP, DOWN (118 to 121), while the arrow keys run UP,
         * DOWN, LEFT, RIGHT (114 to 117). Adding 4 to an arrow key code therefore does not give
         * the swipe in the same direction: UPKEY 114 + 4 = 118 = LEFTSWIPE.
         */
        public static final int LEFTSWIPE = 118;
        public static final int LEFT_CTRL = 125;
        public static final int LEFT_SHIFT = 179;
        public static final int M = 162;
        public static final int MIDDLESOFT_KEY = 103;

        public static final int N = 163;
        public static final int O = 164;
        public static final int P = 165;
        public static final int PAGE_DOWN = 124;
        public static final int PAGE_UP = 123;
        public static final int Q = 166;
        public static final int R = 167;
        public static final int RIGHTKEY = 117;
        public static final int RIGHTSOFT_KEY = 102;
        public static final int RIGHTSWIPE = 119;
        public static final int S = 168;
        public static final int SPACEBAR = 176;
        public static final int T = 169;
        public static final int TAB = 178;
        public static final int U = 170;
        public static final int UPKEY = 114;
        public static final int UPSWIPE = 120;
        /**
         * USER_NUMBER_1 to USER_NUMBER_4 (1 to 4) and FIRE_TV_CENTER (23) lie outside the 101 to
         * 179 range used by the other codes in this class, so no range check on that block will
         * accept them.
         */
        public static final int USER_NUMBER_1 = 1;
        public static final int USER_NUMBER_2 = 2;
        public static final int USER_NUMBER_3 = 3;
        public static final int USER_NUMBER_4 = 4;
        public static final int V = 171;
        public static final int W = 172;
        public static final int X = 173;
        public static final int Y = 174;
        public static final int Z = 175;
        public static final int FIRE_TV_CENTER = 23;
    }

    /**
     * Type numbers for game objects. They are grouped only loosely by value, and one kind can have
     * several variants (plain, JETPACK, SWIMMING) at unrelated numbers, such as ENEMY_GRENADE_RUN
     * at 12, 70 and 322.
     */
    public static class ObjectID {
        public static final int BUBBLE_GENERATOR = 347;
        public static final int CHASER_DRONE = 88;

        public static final int CRAWLER_BOTS = 341;
        public static final int CROSS_HAIR = 311;
        public static final int ENEMY_ARMY_TRUCK = 316;
        public static final int ENEMY_BAZOOKA_GUN_RUN_BIG_GUY = 56;
        public static final int ENEMY_BAZOOKA_GUN_RUN_BIG_GUY_JETPACK = 82;
        public static final int ENEMY_BAZOOKA_GUN_RUN_BIG_GUY_SWIMMING = 332;
        public static final int ENEMY_BAZOOKA_GUN_STAND_BIG_GUY = 57;
        public static final int ENEMY_BAZOOKA_GUN_STAND_BIG_GUY_JETPACK = 83;
        public static final int ENEMY_BAZOOKA_GUN_STAND_BIG_GUY_JETPACK_BOMB_PLANTER = 94;
        public static final int ENEMY_BAZOOKA_GUN_STAND_BIG_GUY_SWIMMING = 333;
        public static final int ENEMY_BIKE_BIG_GUY = 317;

        public static final int ENEMY_BIKE_FAT_GUY = 319;
        public static final int ENEMY_BIKE_SMALL_GUY = 318;
        /**
         * Boss IDs share the 4000 block with ID_WEAK_SPOT (4000) and the robo weak spot (4005).
         * The zodiac bosses take 5001 to 5004, and the wall machine parts take 7000 to 7004.
         */
        public static final int ENEMY_BOSS_GIANT_ROBO = 4003;
        public static final int ENEMY_BOSS_GIANT_ROBO_WEAK_SPOT = 4005;
        public static final int ENEMY_BOSS_KOMODO = 4004;
        public static final int ENEMY_BOSS_WAll_CRAWLER = 4001;
        public static final int ENEMY_BOSS_ZODIAC = 4002;
        public static final int ENEMY_CANNON_TURRET = 35;
        /**
         * The chaser bikes use 2001 to 2003, apart from the plain bike enemies at 317 to 319, so
         * the two sets cannot be told apart by a shared offset.
         */
        public static final int ENEMY_CHASER_BIKE_BIG_GUY = 2001;
        public static final int ENEMY_CHASER_BIKE_FAT_GUY = 2003;
        public static final int ENEMY_CHASER_BIKE_SMALL_GUY = 2002;
        public static final int ENEMY_CHASER_GUN_RUN_BIG_GUY = 31;
        public static final int ENEMY_CHASER_GUN_RUN_BIG_GUY_JETPACK = 66;
        public static final int ENEMY_CHASER_GUN_RUN_BIG_GUY_SWIMMING = 329;
        public static final int ENEMY_CHASER_GUN_RUN_FAT_GUY = 30;
        public static final int ENEMY_CHASER_GUN_RUN_FAT_GUY_JETPACK = 65;
        public static final int ENEMY_CHASER_GUN_RUN_FAT_GUY_SWIMMING = 328;
        public static final int ENEMY_CHASER_GUN_STAND_BIG_GUY = 32;
        public static final int ENEMY_CHASER_GUN_STAND_BIG_GUY_JETPACK = 67;
        public static final int ENEMY_CHASER_GUN_STAND_BIG_GUY_SWIMMING = 330;
        public static final int ENEMY_CHASER_GUN_STAND_FAT_GUY = 33;
        public static final int ENEMY_CHASER_GUN_STAND_FAT_GUY_JETPACK = 68;
        public static final int ENEMY_CHASER_GUN_STAND_FAT_GUY_SWIMMING = 331;
        public static final int ENEMY_CUSTOM_ANIM = 432;
        public static final int ENEMY_CUSTOM_VFX = 342;
        public static final int ENEMY_DAMAGING_OBJECT = 351;

        public static final int ENEMY_ELECTRIFIED_JELLY_FISH = 48;
        public static final int ENEMY_FIRE_TRAP = 425;
        public static final int ENEMY_FLYING_BOT = 46;
        public static final int ENEMY_GRENADE_RUN = 12;
        public static final int ENEMY_GRENADE_RUN_JETPACK = 70;
        public static final int ENEMY_GRENADE_RUN_SWIMMING = 322;
        public static final int ENEMY_GRENADE_STAND = 11;
        public static final int ENEMY_GRENADE_STAND_JETPACK = 69;
        public static final int ENEMY_GRENADE_STAND_SWIMMING = 321;
        public static final int ENEMY_HEAVY_GUN_RUN_BIG_GUY_JETPACK = 75;
        public static final int ENEMY_HEAVY_GUN_RUN_BIG_GUY_SWIMMING = 325;
        public static final int ENEMY_HEAVY_GUN_RUN_FAT_GUY_JETPACK = 74;
        public static final int ENEMY_HEAVY_GUN_RUN_FAT_GUY_SWIMMING = 324;
        public static final int ENEMY_HEAVY_GUN_RUN_SMALL_GUY = 58;
        public static final int ENEMY_HEAVY_GUN_RUN_SMALL_GUY_JETPACK = 78;
        public static final int ENEMY_HEAVY_GUN_RUN_SMALL_GUY_SWIMMING = 334;
        public static final int ENEMY_HEAVY_GUN_STAND_BIG_GUY_JETPACK = 76;
        public static final int ENEMY_HEAVY_GUN_STAND_BIG_GUY_SWIMMING = 327;
        public static final int ENEMY_HEAVY_GUN_STAND_FAT_GUY_JETPACK = 77;
        public static final int ENEMY_HEAVY_GUN_STAND_FAT_GUY_SWIMMING = 326;
        public static final int ENEMY_HEAVY_GUN_STAND_SMALL_GUY = 59;
        public static final int ENEMY_HEAVY_GUN_STAND_SMALL_GUY_JETPACK = 79;
        public static final int ENEMY_HEAVY_GUN_STAND_SMALL_GUY_SWIMMING = 335;

        public static final int ENEMY_HELICOPTER_DROP_BOMBS = 42;
        public static final int ENEMY_HELICOPTER_MACHINE_GUN = 41;
        public static final int ENEMY_KNIFE_MAN_SMALL_GUY = 15;
        public static final int ENEMY_KNIFE_MAN_SMALL_GUY_JETPACK = 71;
        public static final int ENEMY_KNIFE_MAN_SMALL_GUY_SWIMMING = 323;
        public static final int ENEMY_MACHINE_GUN_TURRET = 43;
        public static final int ENEMY_MOTHER_BOT = 85;
        public static final int ENEMY_NORMAL_GUN_RUN_BIG_GUY = 27;
        public static final int ENEMY_NORMAL_GUN_RUN_FAT_GUY = 26;
        public static final int ENEMY_NORMAL_GUN_STAND_BIG_GUY = 28;
        public static final int ENEMY_NORMAL_GUN_STAND_FAT_GUY = 29;
        public static final int ENEMY_PISTOL_GUN_RUN_SMALL_GUY = 6002;
        public static final int ENEMY_PISTOL_GUN_RUN_SMALL_GUY_SWIMMING = 338;
        public static final int ENEMY_PISTOL_GUN_STAND_SMALL_GUY = 6001;
        public static final int ENEMY_PISTOL_GUN_STAND_SMALL_GUY_SWIMMING = 339;
        public static final int ENEMY_PLANE_SMASHER = 92;
        public static final int ENEMY_POLICE_JEEP = 34;

        public static final int ENEMY_PlANE_SHOOT_BOMB = 44;
        public static final int ENEMY_RUNNING_BOMB = 90;
        public static final int ENEMY_SEMI_BOSS_AERIAL_AI = 62;
        public static final int ENEMY_SEMI_BOSS_ANT = 89;
        public static final int ENEMY_SEMI_BOSS_BUG = 53;
        public static final int ENEMY_SEMI_BOSS_CRAWLER = 318;
        public static final int ENEMY_SEMI_BOSS_DANCING_BOT = 346;
        public static final int ENEMY_SEMI_BOSS_JUM = 55;
        public static final int ENEMY_SEMI_BOSS_MOTHER_SPAWNER = 54;
        public static final int ENEMY_SEMI_BOSS_NINJA_ROBO = 61;
        public static final int ENEMY_SEMI_MOTHER_TANK = 84;
        public static final int ENEMY_SENSOR_BOMB = 49;
        public static final int ENEMY_SHEILD_GUN_RUN_FAT_GUY = 24;
        public static final int ENEMY_SHEILD_GUN_RUN_FAT_GUY_JETPACK = 72;
        public static final int ENEMY_SHEILD_GUN_RUN_SMALL_GUY = 14;
        public static final int ENEMY_SHEILD_GUN_RUN_SMALL_GUY_JETPACK = 80;
        public static final int ENEMY_SHEILD_GUN_STAND_FAT_GUY = 25;
        public static final int ENEMY_SHEILD_GUN_STAND_FAT_GUY_JETPACK = 73;
        public static final int ENEMY_SHEILD_GUN_STAND_SMALL_GUY = 16;
        public static final int ENEMY_SHEILD_GUN_STAND_SMALL_GUY_JETPACK = 81;
        public static final int ENEMY_SHEILD_KNIFE_RUN_SMALL_GUY = 17;
        public static final int ENEMY_SHEILD_KNIFE_STAND_SMALL_GUY = 18;
        public static final int ENEMY_SIMPLE_TANK_1 = 19;
        public static final int ENEMY_SIMPLE_TANK_2 = 20;
        public static final int ENEMY_SIMPLE_TANK_3 = 21;
        public static final int ENEMY_SIMPLE_TANK_4 = 22;
        public static final int ENEMY_SIMPLE_TANK_5 = 23;
        public static final int ENEMY_SIMPLE_TANK_6 = 2300;

        public static final int ENEMY_SMALL = 10;
        public static final int ENEMY_SMALL_BUG_BOT = 47;
        public static final int ENEMY_SMALL_ROBO_WITH_SHIELD_SHOOT = 63;
        public static final int ENEMY_SMALL_ROBO_WITH_SHIELD_SMACK = 64;
        public static final int ENEMY_SUBMARINE1 = 50;
        public static final int ENEMY_SUBMARINE2 = 51;
        public static final int ENEMY_SUBMARINE3 = 52;
        public static final int ENEMY_TRUCK_ARIAL = 40;
        public static final int ENEMY_TRUCK_BIKE_STAGE = 39;
        public static final int ENEMY_TRUCK_NORMAL_RUN = 37;
        public static final int ENEMY_TRUCK_NORMAL_STAND = 38;
        public static final int ENEMY_WALL_HIDDEN_SHOOTER = 13;
        public static final int ENEMY_WALL_TURRET = 45;
        public static final int ENEMY_WATER_MINES = 91;
        public static final int GEMINI_MANAGER = 4500;

        public static final int GUI_DECCO_IMAGES = 348;

        public static final int HEAVY_DRONE = 87;
        public static final int HOVER_BOARD = 310;

        public static final int ID_ADDITIVE_OBJECT_MANAGER = 426;
        public static final int ID_ADDITIVE_VFX = 423;
        public static final int ID_AIR_STRIKE_PLANE = 312;
        public static final int ID_BULLET_SPAWNER = 353;
        public static final int ID_CRASHING_JEEP = 344;
        public static final int ID_DECORATION_TRUCK = 9001;
        public static final int ID_DIRECTION_POINTER = 340;
        public static final int ID_DROP_POD = 348;
        public static final int ID_ENEMY_SMASHER = 313;

        public static final int ID_EXPLOSION_FRAME = 309;
        public static final int ID_EXPLOSIVE_OBJECT = 421;
        public static final int ID_FIRE_BURN = 431;
        public static final int ID_FIRE_VFX = 424;
        public static final int ID_FORMATION_ATTACK = 428;
        public static final int ID_HELP_TEXT = 343;
        public static final int ID_LASER_NODE = 337;
        public static final int ID_OBJECT_SPAWNER = 345;
        public static final int ID_PARTICLE_VFX = 354;
        public static final int ID_PLATFORM_CABLE_RACK = 302;
        public static final int ID_PLATFORM_COLLAPSING = 300;

        public static final int ID_PLATFORM_DESCENDING = 304;
        public static final int ID_PLATFORM_IN_OUT = 306;
        public static final int ID_PLATFORM_LIFT = 307;
        public static final int ID_PLATFORM_PATH_FOLLOWING = 301;
        public static final int ID_PLATFORM_SPIKY = 305;
        public static final int ID_ROLLER_COASTER = 308;
        public static final int ID_SMOKE_VFX = 434;
        public static final int ID_SPRITE_VFX = 433;
        public static final int ID_TUTORIAL_PANEL = 429;
        public static final int ID_TUTORIAL_SCENE = 430;
        public static final int ID_VFX = 422;
        public static final int ID_VFX_MANAGER = 427;
        public static final int ID_WEAK_SPOT = 4000;
        /**
         * -1 is the only negative value in ObjectID and every other ID is positive, so a value
         * below zero can only mean this one.
         */
        public static final int INVALID_ENTITY = -1;

        public static final int MACHINE_GUN_DRONE = 86;
        public static final int MACHINE_GUN_DRONE_UNLIMITED = 861;
        public static final int PARACHUTE = 111;

        public static final int PLAYER_BULLET = 36;
        public static final int PLAYER_SMALL_BUG_BOT = 314;
        public static final int POWER_UP = 112;
        public static final int SIMPLE_OBJECT = 9999;
        public static final int SNIPER_MARKER = 315;
        public static final int SNIPER_MARKER_CREATOR = 336;
        public static final int SNIPER_MARKER_GIANT_ROBO = 320;
        public static final int TIME_ADDED_DISPLAY = 352;
        public static final int TRAIL = 360;
        public static final int WALL_MACHINE_BOSS = 7000;
        public static final int WALL_MACHINE_SPAWNER = 7001;
        public static final int WALL_MACHINE_WEAKSPOT = 7002;

        public static final int ZODIAC_BOSS_ARIES = 5001;
        public static final int ZODIAC_BOSS_GEMINI = 5004;
        public static final int ZODIAC_BOSS_SAGITTARIUS = 5002;
        public static final int ZODIAC_BOSS_SCORPIO = 5003;
        public static final int CHASER_GUN_DRONE_UNLIMITED = 881;
        public static final int EMPTY_OBJECT = 8999;
        public static final int CAMERA_OBJECT = 9000;
        public static final int WALL_MACHINE_SPACE_GRABBER = 7003;
        public static final int WALL_MACHINE_FLYING_OBJECT = 7004;
        public static final int BOMB_SITE = 350;
        public static final int ID_BULLET_SHELL = 355;
        public static final int COIN = 359;
        public static final int CHECKPOINT = 358;
        public static final int ID_REWARD_BASKET = 113;
        public static final int ID_SMALL_HEALTH = 357;
        public static final int ID_WATCH = 349;
    }


    /**
     * Each value is computed by PlatformService.getHashCode when the class loads, so none is a
     * compile-time constant and none can be a case label in a switch; compare with if/else or
     * equals instead.
     */
    public static class CollapsingPlatform {
        /**
         * Every set follows one naming scheme: the idle key is a bare letter, and landing, break
         * and respawn add "_landing", "_break" and "_respawn" to that letter. The hash comes from
         * the string, so editing one string changes only that key's value.
         */
        public static final int LAB_IDLE = PlatformService.getHashCode("a");
        public static final int LAB_LANDING = PlatformService.getHashCode("a_landing");
        public static final int LAB_BREAK = PlatformService.getHashCode("a_break");
        public static final int LAB_RESPAWN = PlatformService.getHashCode("a_respawn");

        public static final int GLASS_IDLE = PlatformService.getHashCode("b");
        public static final int GLASS_LANDING = PlatformService.getHashCode("b_landing");
        public static final int GLASS_BREAK = PlatformService.getHashCode("b_break");
        public static final int GLASS_RESPAWN = PlatformService.getHashCode("b_respawn");

        public static final int CITY_IDLE = PlatformService.getHashCode("c");
        public static final int CITY_LANDING = PlatformService.getHashCode("c_landing");
        public static final int CITY_BREAK = PlatformService.getHashCode("c_break");
        public static final int CITY_RESPAWN = PlatformService.getHashCode("c_respawn");

        public static final int CONROLROOM_IDLE = PlatformService.getHashCode("d");
        public static final int CONRTOLROOM_LANDING = PlatformService.getHashCode("d_landing");
        public static final int CONTROLROOM_BREAK = PlatformService.getHashCode("d_break");
        public static final int CONRTOLROOM_RESPAWN = PlatformService.getHashCode("d_respawn");

        /**
         * The letters run a, b, c, d and then f, with no "e" set; ROCKY uses "f".
         */
        public static final int ROCKY_IDLE = PlatformService.getHashCode("f");
        public static final int ROCKY_LANDING = PlatformService.getHashCode("f_landing");
        public static final int ROCKY_BREAK = PlatformService.getHashCode("f_break");
        public static final int ROCKY_RESPAWN = PlatformService.getHashCode("f_respawn");
    }

    /**
     * Code that relies on ordinal() or values() order sees different numbers if the constants are
     * reordered or a new one is inserted before the end.
     */
    public enum PlatformType {
        PLATFORM_CANDY,
        PLATFORM_EGG,
        PLATFORM_FOREST,
        PLATFORM_PIRATE,
        PLATFORM_ISLAND,
        PLATFORM_RAFT,
        PLATFORM_WITCH,
        PLATFORM_DEAD,
        PLATFORM_SPEECH,
        PLATFORM_WILDWEST,
        PLATFORM_MUSHROOM,
    }


    /**
     * The strings are sent as they stand, so editing one changes the event as it is recorded, not
     * just the constant's name here.
     */
    public static class Analytics {

        public static final String LEVEL_CLEAR = "LvlClr";
        public static final String REACHED_LEVEL = "ReachedLvl";
        public static final String RATE_APP = "RateApp";
        /**
         * Event names ending in an underscore are prefixes: something is appended after the
         * underscore before the event is sent. The names without a trailing underscore are
         * complete on their own.
         */
        public static final String ENTER_ARMORY = "EnterArmoryFrom_";
        public static final String PURCHASING_CREDITS_FROM = "BoughtCredits_";
        public static final String PURCHASED = "Purchased_";
        public static final String WATCH_AD = "WatchAd_";
        public static final String PLAYER_DIE = "PlayerDie";
        /**
         * The sent string is "Suvival_" exactly as written. Changing the spelling starts a new
         * event name rather than continuing the old one.
         */
        public static final String SURVIVAL = "Suvival_";
        public static final String HOME_PRESSED_IN = "HomeBtn_";
        public static final String LOADING_COMPLETE = "ScrnLoadingComplete";
        public static final String EXIT_FROM_MENU = "ExitFromMenu";
        public static final String LEVEL_CLEAR_SURVIVAL = "LvlClrSurvival";
        public static final String LEVEL_CLEAR_BOSS_RUSH = "LvlClrBossRush";


        /**
         * Parameter keys attached to the events above. Each value is the literal key that gets
         * sent, so renaming a constant is harmless, but editing its string changes the key.
         */
        public static class PARAMETER {

            public static final String LEVEL = "level";
            public static final String LOADING_TIME = "loadingTime";
            public static final String USER_RATING = "UserRating";
            public static final String DEVICE_MODEL = "deviceModel";
            public static final String LAUNCH_COUNT = "launchCount";
            public static final String RANK = "rank";
            /**
             * Unlike its siblings, this key is declared as Object, so a cast is needed wherever a
             * String is expected.
             */
            public static final Object CURRENT_BOSS_NUMBER = "current_boss";
            public static final String CURRENT_WAVE = "current_wave";
            public static final String PC = "pc";
            public static final String POSITION = "position";
            public static final String RC = "rc";
            public static final String ITEM_PURCHASED_ID = "purchasedID";
        }
    }
}
