package com.taltavik.newgameproject;
import com.taltavik.platform.PlatformService;

// Shared constant values of the game, the view and screen identifiers, and helper checks
// that classify object and enemy IDs.
public class Constants {

    public static final String KEEP_ALIVE                           = "keepAlive";
    public static final float GRAVITY                               = 0.5f;
    public static final float MAX_VEL_Y                             = 8f;

    public static final String IS_SUBSCRIPTION_ACTIVE               = "isSubscriptionActive";

    public static final float MAX_CAMARA_SCALE = 2.2f;

    /**
     * Static final ints with literal values are compile-time constants and are copied into the
     * classes that use them. After changing a value, rebuild every user of it.
     */
    public static final     int ID_BUTTON_CROSS              =  444;
    public static       final int ID_BUTTON_NEXT_LEVEL       =  333;
    public static       final int ID_BUTTON_RESTART          =  222;
    public static final int ID_BUTTON_DAILY_REWARD    =  222;
    public static final int ID_BUTTON_ARMORY =  223;
    public static final int ID_BUTTON_SKIP               = 2223;
    public static       final int ID_BUTTON_PAUSE            =  111;


    public static final  int ID_BUTTON_EXIT               =  444;

    public static final int ID_SWITCH                    =  9992;

    /**
     * These animation constants hold PlatformService.getHashCode of an animation name, computed
     * once when the class loads. Because they are not compile-time constants, they cannot serve as
     * switch case labels. If an animation is renamed in its asset, the string here must change to
     * match.
     */
    public static final int ANIM_SHAKE_HURT             = PlatformService.getHashCode("test");
    public static final int ANIM_SHAKE_HURT_BIG         = PlatformService.getHashCode("test2");
    public static final int ANIM_SHAKE_HURT_BIG_        = PlatformService.getHashCode("test3");
    public static final int ANIM_SWITCH_LIGHTS_OFF      = PlatformService.getHashCode("off");
    public static final int ANIM_SWITCH_LIGHTS_ON       = PlatformService.getHashCode("on");
    public static final int ANIM_SWITCH_LEVER_ON        = PlatformService.getHashCode("lever_on_idle");
    public static final int ANIM_SWITCH_LEVER_OFF       = PlatformService.getHashCode("lever_off_idle");
    public static final int ANIM_SWITCH_LEVER_ON_TO_OFF = PlatformService.getHashCode("lever_on_to_off");
    public static final int ANIM_SWITCH_LEVER_OFF_TO_ON = PlatformService.getHashCode("lever_off_to_on");
    public static final int ANIM_ClOUD_SPRING_NORMAL        = PlatformService.getHashCode("springNormal");
    public static final int ANIM_ClOUD_SPRING_JUMP          = PlatformService.getHashCode("spring");
    public static final int ANIM_CLOUD_EVIL_NORMAL        = PlatformService.getHashCode("evilnormal");
    public static final int ANIM_CLOUD_EVIL_ATTACK          = PlatformService.getHashCode("evilAttck");
    public static final int ANIM_CLOUD_SCARY            = PlatformService.getHashCode("scare");
    public static final int ANIM_CLOUD_SCARY_BLAST      = PlatformService.getHashCode("scareBlast");
    public static final int ANIM_PLATFORM_IN                = PlatformService.getHashCode("in");
    public static final int ANIM_PLATFORM_OUT               = PlatformService.getHashCode("out");
    public static final int ANIM_PLATFORM_MOVE_LOOP        = PlatformService.getHashCode("a");
    public static final int ANIM_PLATFORM_PLAYER_LAND        = PlatformService.getHashCode("a_landing");
    public static final int ANIM_RAFT_PLAYER_LAND = PlatformService.getHashCode("land");
    public static final int ANIM_PLATFORM_CART_IDLE        = PlatformService.getHashCode("stand");
    public static final int ANIM_PLATFORM_CART_MOVING    = PlatformService.getHashCode("l2R");
    public static final int ANIM_PLATFORM_PARACHUTE        = PlatformService.getHashCode("parachute_idle");
    public static final int ANIM_PLATFORM_JET              = PlatformService.getHashCode("idle");
    public static final int ANIM_PLATFORM_PARACHUTE_PLAYER_LAND    = PlatformService.getHashCode("parachute_landing");
    public static final int ANIM_PLATFORM_JET_PLAYER_LAND          = PlatformService.getHashCode("landing");

    // Enemy IDs that belong to the bike stages.
    public static boolean isBikeStageEnemy(int ID) {
        // Every tank ID (19 to 23) also counts as a bike-stage enemy. Several listed IDs also pass
        // other checks: 49 is a small exploding machine, 316 a truck, 318 a semi-boss and 4004 a
        // boss. A caller that tests these in sequence gets whichever check it tries first.
        return isEnemyTankID(ID) || ID == 34 ||
                ID == 344 || ID == 317 ||
                ID == 318 || ID == 319 || ID == 2001 ||
                ID == 2002 || ID == 2003 || ID == 4004 ||
                ID == 49 || ID == 316;
    }


    /**
     * 64 * 1024 = 65536. This field is not final, so the value can be changed while running.
     */
    public static float MAX_TEXTURE_SIZE = 64f * 1024f;


    /**
     * The two factors are reciprocals: 100 pixels make one meter. For example, 250 px * 0.01 = 2.5
     * m, and 2.5 m * 100 = 250 px. Change both together.
     */
    public static final float TO_METERS = 0.01f, TO_PIXELS = 100.0F;

    /**
     * Screen IDs mostly sit in the 400s, apart from a few outliers such as 2023 to 2026 and 7423.
     */
    public static final int SCREEN_LOAD           = 400;
    public static final int SCREEN_PAUSE          = 401;
    public static final int SCREEN_PLAYER_DIE     = 402;
    public static final int SCREEN_LEVEL_CLEAR    = 404;
    public static final int SCREEN_GAME_OVER      = 405;
    public static final int SCREEN_GAME_OVER_SURVIVAL = 417;
    public static final int SCREEN_GAME_OVER_BOSS_RUSH = 2023;
    public static final int SCREEN_QUICKSHOP = 419;
    public static final int SCREEN_TIME_TRIAL = 420;
    public static final int SCREEN_WARNING = 421;
    public static final int SCREEN_TUTORIAL_MESsAGE = 422;
    public static final int SCREEN_SAVE_ME = 418;
    public static final int SCREEN_COUNT_DOWN = 7423;
    public static final int SCREEN_GAME_RESET     = 406;
    public static final int SCREEN_ADJUST_CONTROL = 403;
    public static final int SCREEN_BONUS_MESSAGE = 407;
    public static final int SCREEN_DEBUG          = 408;
    public static final int SCREEN_BOSS_RUSH_OVER = 409;
    public static final int SCREEN_FREEZE         = 410;
    public static final int SCREEN_CONTROL_SELECT = 411;
    public static final int SCREEN_TUTORIAL       = 412;
    public static final int SCREEN_BOSS_FIGHT     = 413;
    public static final int SCREEN_FADE_IN          = 415;
    public static final int SCREEN_OPEN_CRATE     = 2024;
    public static final int SCREEN_OPEN_CARD      = 2025;
    public static final int SCREEN_GUN_UNLOCK      = 2026;


    public static final  int ID_INSUFFICIENT_DIALOGUE_BOX = 2006;
    public static final int ID_RC_INSTANT_PURCHASE_BOX = 2007;
    public static final int ID_PC_INSTANT_PURCHASE_BOX = 2008;
    public static final int USE_ENERGY_DRINK = 2009;
    public static final int BUY_ENERGY_DRINK = 2010;

    public static final int DIALOGUE_BOX_OUT_OF_ENERGY = 2021;

    public static final int DIALOGUE_BOX_PAUSE = 2022;

    public static final int ID_OPEN_ARMORY = 2016;

    public static final int VIEW_AFTER_GAMEPLAYAD = 0;
    public static final int ID_PLAYER_STAND_IN = 1010;
    public static final int DIALOGBOX_ERROR = 0;
    public static final int DIALOGBOX_REVIEW = 1;
    public static final int DIALOGBOX_CUSTOM_MESSAGE = 2;
    public static final int DIALOGBOX_BUILD_COMPLETE = 3;
    /**
     * This field is not final, so code can reassign it at run time. Unlike the final IDs, it is
     * read fresh on each access and is not copied into callers.
     */
    public static         int DIALOGBOX_EXIT_GAMPLY_FOR_CASH_PURCHASE_WARNING = 2008;
    public static final int DIALOGBOX_LAST_CHANCE = 2017;
    public static final int DIALOGBOX_EXIT_GAME = 2011;

    public static final int PURCHASE_BOX_AMAZON_FIRE_TV = 555;


    public static final int ID_PLAYER = 100;
    public static final int ID_SNAKE_COLLISIONPOLY = 10;
    public static final int ID_TIMER_SECRET_AREA = 356;


    /**
     * These flags are kept as strings, so compare them with equals(), not ==.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
        public static final int WATER_LEVEL = 11;
    public static final int AERIAL_LEVEL=22;
    public static final int LAND_LEVEL=33;
    /**
     * Collapse types run from 1 to 3 and rotation types from 1 to 4. The two ranges overlap, so
     * compare a value only against its own group.
     */
    public static final int TYPE_COLLAPSE_PLATFORM_BREAK = 1;
    public static final int TYPE_COLLAPSE_PLATFORM_CRACK = 2;
    public static final int TYPE_COLLAPSE_PLATFORM_SHAKE = 3;

    public static final float MIN_DAMAGE_FOR_KNOCK_BACK = 5;
    public static final float ENEMY_AIM_BONE_ROTATION = 45;

    /**
     * Attribute names are looked up by exact, case-sensitive text. The string value, not the
     * constant's name, must match the key in the level data.
     */
    public static final String ENEMY_TO_SPAWN = "enemyToSpawn";
    public static final String ATTRIBUTE_IN_OUT_TO_STATIC_PLATFORM = "stop";
    public static final String ATTRIBUTE_OBJECTS_TO_SPAWN = "objects";
    public static final String ATTRIBUTE_WAVE_NO = "waveNumber";
    public static final int SHAKE_TIME_INTERVALS_ROBO_WITH_SHIELD = 50;
    public static final int SHAKE_FORCE_PIXELS_ROBO_WITH_SHIELD = 10;
    /**
     * 1 * 1000 = 1000 ms.
     */
    public static final int SHAKE_TIME_MSS_ROBO_WITH_SHIELD = 1*1000;
    public static final String ATTRIBUTE_TIME_FOR_NEXT_WAVE = "delayForNextWave";
    public static final String ATTRIBUTE_IS_RANDOM = "isRandom";
    public static final String ATTRIBUTE_SPAWNPOINTS = "spawnlocations";
    public static final String ATTRIBUTE_CANNON_FIRE_VELOCITY = "fireVelocity";
    public static final String ATTRIBUTE_CANNON_SCALE_SPEED = "scaleSpeed";
    public static final String ATTRIBUTE_CANNON_INITIAL_ROTATION = "rotation";
    public static final String ATTRIBUTE_CANNON_DECORATION = "decoration";
    public static final String ATTRIBUTE_ROTATE_ONCE = "once";
    public static final String ATTRIBUTE_PING_PONG_ROTATE = "pingPong";
    public static final String ATTRIBUTE_LOOP_ROTATE = "loop";
    public static final String ATTRIBUTE_COUNT_OBJECT = "count";
    public static final String ATTRIBUTE_SPAWNED_OBJECT_SPEED = "spawnSpeed";
    public static final String ATTRIBUTE_COLLISION_REDUCTION = "collisionReduction";
    public static final String ATTRIBUTE_CREET_JUMPOVER_FALL_COUNT = "creetJumpoverFallCounter";
    public static final String ATTRIBUTE_FACE_PLAYER = "facePlayer";
    public static final String ATTRIBUTE_MOVEMENT_SPEED_X = "movementSpeedX";
    public static final String ATTRIBUTE_ANGULAR_VELOCITY = "angularVelocity";
    public static final String ATTRIBUTE_GRAVITY = "gravity";
    public static final String ATTRIBUTE_PATROL = "dontPatrol";
    public static final String ATTRIBUTE_HP = "hp";
    public static final String ATTRIBUTE_SMASHER_DONT_PLAY_SOUND = "dontPlaySound";
    public static final String ATTRIBUTE_GRAVITY_OFF_DURATION = "gravityOffDuration";
    public static final String ATTRIBUTE_DAMAGE = "damage";
    public static final String ATTRIBUTE_SPAWN_SINGLE_OBJECT = "spawnSingleObject";
    public static final String ATTRIBUTE_SPAWN_WITH_PARACHUTE = "spawnWithParachute";
    public static final String ATTRIBUTE_SET_ON_GROUND = "setOnGround";
    public static final String ATTRIBUTE_PLATFORM_TYPE = "levelType";
    public static final String ATTRIBUTE_COLLIDER_SCALE = "scaleCollider";
    public static final String ATTRIBUTE_DONT_ROTATE_WITH_PARENT = "dontRotateWithParent";
    public static final String ATTRIBUTE_SPAWN_INTERVAL = "spawnInterval";
    public static final String ATTRIBUTE_DIRECTION = "direction";
    public static final String ATTRIBUTE_SPAWN_IN_BOUNDS  = "spawnInBounds";
    public static final String ATTRIBUTE_DESTINATION_ANGLE = "destinationAngle";
    public static final String ATTRIBUT_WAVE = "parentWave";
    public static final String ATTRIBUTE_MOVEMENT_SPEED = "movementSpeed";
    public static final String ATTRIBUTE_START_POINT = "startPoint";
    public static final String ATTRIBUTE_SNAP_TO_EDGE_OF_PATH  = "snapToEdge";
    public static final String ATTRIBUTE_SWEEP_ANGLE  = "sweepAngle";
    public static final String ATTRIBUTE_START_ANGLE  = "startAngle";
    public static final String ATTRIBUT_JUMP_OVER_COUNT  = "jumpOverCount";
    public static final String ATTRIBUT_STOP_ON_PATH_END  = "stopOnPathEnd";
    public static final String ATTRIBUT_WAITING_TIME  = "waitingTime";
    public static final String ATTRIBUTE_PATH_ROTATE  = "path";
    public static final String ATTRIBUTE_ROTATE_WHILE_FOLLOWING_PATH = "rotate";

    public static final String ATTRIBUTE_SCALE                  = "scale";
    public static final String ATTRIBUTE_ROTATION_TYPE               = "rotationType";
    public static final String ATTRIBUT_ANIM_TO_SET                = "animToSet";
    public static final String ATTRIBUT_FRAME_TO_UPDATE                = "frameRate";

    public static final String ATTRIBUTE_IS_GLOBAL                = "isGlobal";
    public static final String ATTRIBUTE_IS_LOOPED                = "isLooped";

    public static final int TYPE_PLATFORM_PINGPONG_ROTATE = 1;
    public static final int TYPE_PLATFORM_ROTATE_ONCE = 2;
    public static final int TYPE_PLATFORM_LOOPABLE_ROTATE = 3;
    public static final int TYPE_PLATFORM_WRT_PATH_ROTATE = 4;

    public static final int Z_MAX = 100;

    public static final int ID_TELEPORT_CAMNODE = 9993;
    public static final int ID_NORMAL_CAMNODE   = 9994;
    public static final int ID_CAMERA_ATTRACTOR = 9995;
    public static final int ID_CAMERA_AUTO_SCROLL = 9996;
    public static final int ID_STATIC_LIGHT     = 9997;

    public static final int ID_WAVE_MANAGER     = 99998;


    //VIEW IDS
    public static final  int VIEW_MENU              = 508;
    /**
     * View IDs mostly sit in the 500s, apart from a few outliers such as 999, 3030 and 12121.
     */
    public static final  int VIEW_GAMEPLAY          = 500;
    public static final  int VIEW_HELP              = 504;
    public static final  int VIEW_Car_SELECT   = 509;
    public static final  int VIEW_CREDITS           = 502;
    public static final int VIEW_DOWNLOADER = 999;
    public static final int VIEW_SURVIVAL = 514;


    public static final int VIEW_LEVEL_SELECT = 505;

    public static final int VIEW_CSV_COMBINER = 521;
    public static final int VIEW_SHIP_SELECT = 12121;

    public static final int VIEW_CRATE_SELECT = 526;
    public static final int VIEW_CRATE_SELECT_WITH_RARE = 529;
    public static final int VIEW_CRATE_SELECT_WITH_COMMON = 527;
    public static final int VIEW_CRATE_SELECT_WITH_LEGENDARY = 528;

    public static final int VIEW_OPEN_CRATE = 525;
    public static final int VIEW_GUN_TRY   = 524;
    public static final int VIEW_SPECIAL_CATEGORIES   = 519;

    public static final int VIEW_STORY_VIEW         = 506;
    public static final int VIEW_CONTROLS_MAPPING   = 523;
    public static final int VIEW_TEST               = 3030;

    public static final int VIEW_RC_PURCHASE        = 517;

    public static final int VIEW_PC_PURCHASE        = 518;

    public static final int VIEW_SHOP        = 515;



    public static final int VIEW_SUBSCRIPTION          = 531;

    public static final int VIEW_HTML_SUPPORT        = 530;

    public static final int VIEW_SEARCH_ANIMATION   =520;

    public static final int VIEW_TITLE              = 540;

    public static final int VIEW_SPLASH             =516;



    /**
     * Controller types are numbered 1 to 5.
     */
    public static final int ControllerRemote    = 1;
    public static final int ControllerMadcatz   = 2;
    public static final int ControllerXBox      = 3;
    public static final int ControllerLogitech  = 4;
    public static final int ControllerRemoteApp = 5;


    /**
     * These leaderboard IDs and the two fields below are assignable at run time; none of them is
     * final.
     */
    public static String ID_LEADER_BOARD_SAVIOR     = "LEADERBOARD_ID_SAVIOR_PLACEHOLDER";
    public static String ID_LEADER_BOARD_MERCENARY  = "LEADERBOARD_ID_MERCENARY_PLACEHOLDER";
    public static int ID_NEW_PACK_GOLDEN_FRUIT = 12357;


    public static final String ENABLE_TRANSLATION = "enableTranslation";

    public static final int SHAKE_TIME_INTERVAL = 50;
    /**
     * 3 * 1000 = 3000 ms of shaking, compared with 1000 ms for the shielded robot above.
     */
    public static final int SHAKE_TIME_MS = 3 * 1000;
    public static final int SHAKE_FORCE_PIXELS = 10;

    public static final int PAINT_NORMAL = 1;
    public static final int PAINT_GUI = 2;
    public static final int PAINT_3D = 3;

    public static final String ZERO = "0";

    /**
     * Booster IDs are six-digit values, so they stay apart from the smaller object and view IDs.
     */
    public static final int MAGNET_BOOSTER = 202020;
    public static final int SHIELD_BOOSTER = 303030;
    public static final int LASER_BOOSTER=404040;
    public static final int DRONE_RIGHT_BOOSTER = 606060;
    public static final int DRONE_LEFT_BOOSTER=505050;
    public static final int AIR_STRIKE_BOOSTER=101010;
    public static final int ID_DEBRIS                   =  555;
    public static final int ID_DECORATION_POLYGON_MOVING = 9991;
    public static final int ID_DECORATION_ANIMATION = 99913;
    public static final int ID_DECORATION_ANIMATION_MOVING = 99914;
    public static final int ID_DECORATION_TIMELINE_FX_MOVING = 99915;

    /**
     * This limit is not final and can be reassigned at run time.
     */
    public static int MAX_COUNT_ENEMY_SPAWNER = 4;


    public static final int ASK_USER_ID = 2005;
    public static final int ASK_USER_FROM_ANIM_BUTTON = 2010;

    /**
     * These are sentinels for "no value given": a string and an int that ordinary data is expected
     * never to hold.
     */
    public static final String DONT_CARE_STRING = "---";
    public static final int DONT_CARE_VALUE = -999;
    public static final int ID_QUICK_RC_PACK_BUY = 2012;
    public static final int ID_QUICK_PC_PACK_BUY = 2013;

    public static final int AFTER_AD_NONE_SCREEN = 50;
    public static final int AFTER_AD_DIE_STAT_SCREEN = 51;
    public static final int AFTER_AD_GAMEOVER_SCREEN = 52;
    public static final int AFTER_AD_END_GAME = 54;
    public static final int AFTER_AD_CLEAR_SCREEN = 53;

    public static boolean checkIfViewIDIsInViewGun(int viewID) {
        return false;
    }

    /**
     * Four views count as shop views: the shop itself, special categories, and both purchase
     * views.
     */
    public static boolean checkIfViewIDIsInViewSHOP(int viewID) {
        return viewID == VIEW_SHOP || viewID == VIEW_SPECIAL_CATEGORIES || viewID == VIEW_RC_PURCHASE || viewID == VIEW_PC_PURCHASE;
    }


    // Maps a view name to its view ID; 0 when no name matches.
    public static int GET_VIEW_ID(String viewName){
        // The checks run top to bottom and the first contains() match wins, so order matters.
        // "selectCrate" is a substring of all three selectCrateWith... names and must stay after
        // them, or every crate view would resolve to VIEW_CRATE_SELECT. A name holding two
        // keywords, such as "menuShop", takes the earlier one (VIEW_MENU). Matching is
        // case-sensitive, an empty name returns 0, and a null name throws NullPointerException.
        if(viewName.contains("menu"))
            return VIEW_MENU;
        else if(viewName.contains("gameplay"))
            return VIEW_GAMEPLAY;
        else if(viewName.contains("help"))
            return  VIEW_HELP;
        else if(viewName.contains("character"))
            return  VIEW_Car_SELECT;
        else if(viewName.contains("survival"))
            return  VIEW_SURVIVAL;
        else if(viewName.contains("shop"))
            return  VIEW_SHOP;
        else if(viewName.contains("levelSelect"))
            return  VIEW_LEVEL_SELECT;
        else if(viewName.contains("goldPurchase"))
            return  VIEW_SPECIAL_CATEGORIES;
        else if(viewName.contains("cashPurchase"))
            return  VIEW_RC_PURCHASE;
        else if(viewName.contains("credits"))
            return  VIEW_CREDITS;
        else if(viewName.contains("story"))
            return  VIEW_STORY_VIEW;
        else if(viewName.contains("openCrate"))
            return VIEW_OPEN_CRATE;
        else if(viewName.contains("selectCrateWithCommon"))
            return VIEW_CRATE_SELECT_WITH_COMMON;
        else if(viewName.contains("selectCrateWithLegendary"))
            return VIEW_CRATE_SELECT_WITH_LEGENDARY;
        else if(viewName.contains("selectCrateWithRare"))
            return VIEW_CRATE_SELECT_WITH_RARE;
        else if(viewName.contains("selectCrate"))
            return  VIEW_CRATE_SELECT;
        else
            return 0;
    }



    public static boolean isBoss(int ID) {
        return ID == 7000 || ID == 4003 ||
                ID == 4004 || ID == 4001 ||
                ID == 7000 || ID == 4002;
    }

    /**
     * The five listed IDs are exactly the range 45 to 49 inclusive.
     */
    public static boolean isSmallExplodingMachines(int ID) {
        return ID == 45 || ID == 46 || ID == 47 || ID == 48|| ID == 49;
    }

    public static boolean isEnemyTankID(int id) {
        return id == 19 || id == 20 ||
                id == 21 || id == 22 ||
                id == 23;
    }

    public static boolean isEnemyTruckID(int id) {
        // && binds tighter than ||, so this reads as (36..39 inclusive) or 316. That gives five
        // truck IDs: 36, 37, 38, 39 and 316.
        return id >= 36 && id <= 39 || id == 316;
    }


    /**
     * Submarine IDs are 50 to 52 inclusive.
     */
    public static boolean isEnemySubmarineID(int id) {
        return id >= 50 && id <= 52;
    }

    public static boolean isSemiBoss(int id) {
        return id == 62 || id == 318 ||
                id == 53 || id == 346 ||
                id == 61 || id == 84 ||
                id == 54;
    }

    /**
     * Platform IDs are 300 to 308 inclusive, nine IDs in all. Nearby IDs such as 316 to 319 fall
     * outside this range.
     */
    public static boolean isPlaformID(int id) {
        return id >= 300 && id <= 308;
    }

    /**
     * The four sub-boss IDs form the contiguous block 5001 to 5004.
     */
    public static boolean isZodiacSubBoss(int id){
        return (id == 5001 || id == 5003 || id == 5002 || id == 5004);
    }

    /**
     * This is an inner class, not a static one, yet it may declare these static fields because
     * they are compile-time String constants. Read them as Constants.REMOTE_KEYS.NAME; no instance
     * is needed.
     */
    public class REMOTE_KEYS {

        public static final String SAVE_ME_WATCH_AD_JSON = "saveMe_watchAd";
        public static final String BOOSTER_COST_JSON = "boosterCost";
        public static final String BOOSTER_VALUES_JSON = "boosterValues";

        public static final String ENABLE_QUICKSHOP = "enableQuickshop";
        public static final String HIGHLIGHT_BOOSTER = "highlightBooster";
        public static final String FREE_BOOSTER_LEVEL_CAP = "freeBoosterLevelCap";
        public static final String RATE_ME_LEVEL = "rateMeLevel";
        public static final String PLAYER_HP_JSON = "hpJson";
        public static final String TEST_CONFIG = "testConfig";

    }
}
