/*
 * Gathers the game's shared identifiers in one place. It holds numeric IDs for screens, views,
 * buttons, dialogs, objects, bullets, guns, sounds and events; string keys for stored, remote and
 * per-object settings; and int animation keys made by hashing animation names through
 * PlatformService.getHashCode, grouped by enemy or feature in nested classes. The static
 * predicates classify an object ID by testing it against literal lists and ranges that match
 * ObjectID values, and isBikeStageEnemy builds on isEnemyTankID. GET_VIEW_ID turns a view name
 * into a VIEW_ number, and GUI_VIEW_INITIAL_SETTINGS maps that number to the map files, opening
 * cinematics and back-key actions for the view. Number spaces overlap between groups, so a value
 * only means something inside the group it is compared against, and the few public static fields
 * that are not final can be reassigned by any class at run time.
 */
package com.taltavik.newgameproject;
import com.taltavik.newgameproject.menu.viewCharacterSelect.ViewGunAndGadgetSelect;
import com.taltavik.platform.PlatformService;

// Shared constant values of the game, the view and screen identifiers, and helper checks
// that classify object and enemy IDs.
/**
 * Holds two kinds of value per enemy. Each int is PlatformService.getHashCode of its string,
 * worked out once when the nested class is first loaded. Each String is a plain key that is never
 * hashed. The ints come from a method call, so they are not compile-time constants: Java will not
 * accept them as switch case labels, and they are not inlined into other classes.
 *
 * Each int constant here is the PlatformService hash of an animation name, and each String
 * constant is a key or name used as written. The hash is computed when the nested class is first
 * loaded. So none of these ints is a compile-time constant and none can be a switch case label;
 * compare them with == instead.
 *
 * Holds the nested ConfigConstants class, which defines string keys used for
 * reading game configuration values.
 *
 * Two kinds of constant live here. Plain int literals are compile-time constants, so Java copies
 * them into every class that uses them; after changing one, rebuild every user. Values from
 * PlatformService.getHashCode are computed when each nested class is first initialised.
 *
 * Plain holders of shared constants; the nested classes only declare values and nothing here keeps
 * any state.
 */
public class Constants {

    /**
     * Plain key text, compared by exact, case-sensitive string equality wherever it is looked up;
     * being a compile-time constant, a change here only reaches classes that are rebuilt.
     */
    public static final String KEEP_ALIVE                           = "keepAlive";
    /**
     * GRAVITY (0.5) and MAX_VEL_Y (8) are fixed floats; MAX_VEL_Y is sixteen times GRAVITY.
     * PLAYER_CONFIG.GRAVITY and PLAYER_CONFIG.MAX_VELOCITY_Y are separate string keys, so values
     * read under those keys are not tied to these two numbers.
     */
    public static final float GRAVITY                               = 0.5f;
    public static final float MAX_VEL_Y                             = 8f;

    /**
     * Key text only; it holds no state of its own, and the TRUE and FALSE strings further down are
     * the matching text forms of a boolean.
     */
    public static final String IS_SUBSCRIPTION_ACTIVE               = "isSubscriptionActive";

    /**
     * 2.2f is not exactly representable in binary floating point, so a scale computed elsewhere
     * may land a hair above or below it; compare with >= or <= rather than ==.
     */
    public static final float MAX_CAMARA_SCALE = 2.2f;

    /**
     * Shares the value 444 with ID_BUTTON_EXIT, so any code comparing a button ID against one of
     * them also matches the other.
     */
    public static final     int ID_BUTTON_CROSS              =  444;
    public static       final int ID_BUTTON_NEXT_LEVEL       =  333;
    /**
     * ID_BUTTON_RESTART and ID_BUTTON_DAILY_REWARD are both 222, so a single == test cannot tell
     * these two buttons apart.
     */
    public static       final int ID_BUTTON_RESTART          =  222;
    public static final int ID_BUTTON_DAILY_REWARD    =  222;
    /**
     * ID_BUTTON_ARMORY (223) sits right after the shared 222, while ID_BUTTON_SKIP (2223) is a
     * separate four-digit value, not a neighbour.
     */
    public static final int ID_BUTTON_ARMORY =  223;
    public static final int ID_BUTTON_SKIP               = 2223;
    /**
     * 111 is also the value of SOUND.COIN_COLLECTED and ObjectID.PARACHUTE, which live in other ID
     * groups and are never meant to be compared against button IDs.
     */
    public static       final int ID_BUTTON_PAUSE            =  111;


    /**
     * Same value as ID_BUTTON_CROSS (444); the two names are interchangeable in any comparison.
     */
    public static final  int ID_BUTTON_EXIT               =  444;

    /**
     * 9992 falls in the 9991 to 9997 band also used by ID_DECORATION_POLYGON_MOVING and the camera
     * and light IDs, so these object kinds are told apart only by their exact numbers.
     */
    public static final int ID_SWITCH                    =  9992;

    /**
     * Computed once, in textual order, when Constants itself is initialised, which Java does on
     * the first read of any field that is not a compile-time constant, such as this one or
     * MAX_TEXTURE_SIZE. Reading only literal constants such as VIEW_MENU never starts that
     * initialisation, because their values are inlined. Two fields built from the same text hold
     * the same int as long as getHashCode depends only on its argument.
     */
    public static final int ANIM_SHAKE_HURT             = PlatformService.getHashCode("test");
    public static final int ANIM_SHAKE_HURT_BIG         = PlatformService.getHashCode("test2");
    public static final int ANIM_SHAKE_HURT_BIG_        = PlatformService.getHashCode("test3");
    /**
     * The lights pair hashes the short texts "off" and "on"; a switch's state is recognised by
     * comparing its current animation key with these two values.
     */
    public static final int ANIM_SWITCH_LIGHTS_OFF      = PlatformService.getHashCode("off");
    public static final int ANIM_SWITCH_LIGHTS_ON       = PlatformService.getHashCode("on");
    /**
     * Lever keys come in idle pairs (on, off) and transition pairs (on-to-off, off-to-on); four
     * distinct texts, so four distinct hashed values barring a hash collision.
     */
    public static final int ANIM_SWITCH_LEVER_ON        = PlatformService.getHashCode("lever_on_idle");
    public static final int ANIM_SWITCH_LEVER_OFF       = PlatformService.getHashCode("lever_off_idle");
    public static final int ANIM_SWITCH_LEVER_ON_TO_OFF = PlatformService.getHashCode("lever_on_to_off");
    public static final int ANIM_SWITCH_LEVER_OFF_TO_ON = PlatformService.getHashCode("lever_off_to_on");
    /**
     * Names keep their mixed case (ClOUD) as written; the hashed text, not the field name, is what
     * has to match the animation data.
     */
    public static final int ANIM_ClOUD_SPRING_NORMAL        = PlatformService.getHashCode("springNormal");
    public static final int ANIM_ClOUD_SPRING_JUMP          = PlatformService.getHashCode("spring");
    /**
     * Evil-cloud and scary-cloud keys; the text "evilAttck" is hashed exactly as spelled, so the
     * animation data must use the same spelling.
     */
    public static final int ANIM_CLOUD_EVIL_NORMAL        = PlatformService.getHashCode("evilnormal");
    public static final int ANIM_CLOUD_EVIL_ATTACK          = PlatformService.getHashCode("evilAttck");
    public static final int ANIM_CLOUD_SCARY            = PlatformService.getHashCode("scare");
    public static final int ANIM_CLOUD_SCARY_BLAST      = PlatformService.getHashCode("scareBlast");
    /**
     * In and out animations for platforms; "in" and "out" are short texts that other nested groups
     * could also hash, so compare only against the platform's own animation.
     */
    public static final int ANIM_PLATFORM_IN                = PlatformService.getHashCode("in");
    public static final int ANIM_PLATFORM_OUT               = PlatformService.getHashCode("out");
    /**
     * Hashes the text "a", the same text as CollapsingPlatform.LAB_IDLE.
     */
    public static final int ANIM_PLATFORM_MOVE_LOOP        = PlatformService.getHashCode("a");
    /**
     * Hashes "a_landing", the same text as CollapsingPlatform.LAB_LANDING.
     */
    public static final int ANIM_PLATFORM_PLAYER_LAND        = PlatformService.getHashCode("a_landing");
    /**
     * Hashes "land", the same text as DROP_POD.LAND.
     */
    public static final int ANIM_RAFT_PLAYER_LAND = PlatformService.getHashCode("land");
    /**
     * "stand" is also hashed by GIANT_ROBO.STAND, ANT_BOSS.STAND, MOTHER_BOT.STAND,
     * NINJA_BOSS.STAND and others, so the same int appears under many names.
     */
    public static final int ANIM_PLATFORM_CART_IDLE        = PlatformService.getHashCode("stand");
    /**
     * Hashes the text "l2R" exactly as written, including its mixed case.
     */
    public static final int ANIM_PLATFORM_CART_MOVING    = PlatformService.getHashCode("l2R");
    public static final int ANIM_PLATFORM_PARACHUTE        = PlatformService.getHashCode("parachute_idle");
    /**
     * "idle" is shared with GUI_PALLETTE_ANIM.IDLE, EXPLOSIVE_OBJECT.IDLE, BOMB.IDLE,
     * ELECTRIFIED_JELLY_FISH.IDLE and SUBMARINE_2 and SUBMARINE_3 idle keys.
     */
    public static final int ANIM_PLATFORM_JET              = PlatformService.getHashCode("idle");
    public static final int ANIM_PLATFORM_PARACHUTE_PLAYER_LAND    = PlatformService.getHashCode("parachute_landing");
    /**
     * Hashes "landing", which differs from the parachute variant's "parachute_landing" above and
     * from ANIM_PLATFORM_PLAYER_LAND's "a_landing".
     */
    public static final int ANIM_PLATFORM_JET_PLAYER_LAND          = PlatformService.getHashCode("landing");

    // Enemy IDs that belong to the bike stages.
    public static boolean isBikeStageEnemy(int ID) {
        // Tank IDs 19 to 23 come from isEnemyTankID, so editing that list changes this one too.
        // The literals match ObjectID entries: 34 ENEMY_POLICE_JEEP, 344 ID_CRASHING_JEEP, 317 to
        // 319 the bike riders, 2001 to 2003 the chaser bikes, 4004 ENEMY_BOSS_KOMODO, 49
        // ENEMY_SENSOR_BOMB and 316 ENEMY_ARMY_TRUCK. Example: 21 is true through the tank check,
        // 40 (ENEMY_TRUCK_ARIAL) is false, and 318 is true for both ENEMY_BIKE_SMALL_GUY and
        // ENEMY_SEMI_BOSS_CRAWLER, which share that number.
        return isEnemyTankID(ID) || ID == 34 ||
                ID == 344 || ID == 317 ||
                ID == 318 || ID == 319 || ID == 2001 ||
                ID == 2002 || ID == 2003 || ID == 4004 ||
                ID == 49 || ID == 316;
    }


    /**
     * 64 × 1024 gives 65536. The field is not final, so any class may reassign it at run time;
     * readers are not given an inlined copy, and each read sees the current value after Constants
     * is initialised.
     */
    public static float MAX_TEXTURE_SIZE = 64f * 1024f;


    /**
     * TO_METERS and TO_PIXELS are reciprocals: 250 pixels × 0.01 gives 2.5 metres, and 2.5 × 100
     * gives 250 pixels again. 0.01f is not exact in binary, so a round trip can come back a tiny
     * fraction off the starting value.
     */
    public static final float TO_METERS = 0.01f, TO_PIXELS = 100.0F;

    /**
     * Screen IDs mostly run 400 to 422, with 414 and 416 unused and SCREEN_SAVE_ME (418) declared
     * out of order below; a few sit outside that run at 2023 to 2026 and 7423. They form a
     * separate space from the VIEW_ IDs in the 500s.
     */
    public static final int SCREEN_LOAD           = 400;
    public static final int SCREEN_PAUSE          = 401;
    public static final int SCREEN_PLAYER_DIE     = 402;
    public static final int SCREEN_LEVEL_CLEAR    = 404;
    public static final int SCREEN_GAME_OVER      = 405;
    public static final int SCREEN_GAME_OVER_SURVIVAL = 417;
    /**
     * 2023 begins a small run with SCREEN_OPEN_CRATE (2024), SCREEN_OPEN_CARD (2025) and
     * SCREEN_GUN_UNLOCK (2026) further down.
     */
    public static final int SCREEN_GAME_OVER_BOSS_RUSH = 2023;
    public static final int SCREEN_QUICKSHOP = 419;
    public static final int SCREEN_TIME_TRIAL = 420;
    public static final int SCREEN_WARNING = 421;
    public static final int SCREEN_TUTORIAL_MESsAGE = 422;
    public static final int SCREEN_SAVE_ME = 418;
    /**
     * 7423 stands alone outside both the 400s and the 2020s runs.
     */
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
    /**
     * These three continue the 2023 run begun by SCREEN_GAME_OVER_BOSS_RUSH.
     */
    public static final int SCREEN_OPEN_CRATE     = 2024;
    public static final int SCREEN_OPEN_CARD      = 2025;
    public static final int SCREEN_GUN_UNLOCK      = 2026;


    /**
     * Dialog and purchase-box IDs 2006 to 2010 overlap other groups: 2008 equals
     * DIALOGBOX_EXIT_GAMPLY_FOR_CASH_PURCHASE_WARNING, and 2006 equals
     * GUIScreenID.ID_SCREEN_LEVEL_SELECT.
     */
    public static final  int ID_INSUFFICIENT_DIALOGUE_BOX = 2006;
    public static final int ID_RC_INSTANT_PURCHASE_BOX = 2007;
    public static final int ID_PC_INSTANT_PURCHASE_BOX = 2008;
    /**
     * BUY_ENERGY_DRINK (2010) has the same value as ASK_USER_FROM_ANIM_BUTTON, so both names pass
     * the same == test.
     */
    public static final int USE_ENERGY_DRINK = 2009;
    public static final int BUY_ENERGY_DRINK = 2010;

    /**
     * DIALOGUE_BOX_OUT_OF_ENERGY and DIALOGUE_BOX_PAUSE (2021, 2022) sit just below
     * SCREEN_GAME_OVER_BOSS_RUSH (2023), so the two runs are adjacent but do not share values.
     */
    public static final int DIALOGUE_BOX_OUT_OF_ENERGY = 2021;

    public static final int DIALOGUE_BOX_PAUSE = 2022;

    /**
     * 2016 sits beside DIALOGBOX_LAST_CHANCE (2017) and DIALOGBOX_EXIT_GAME (2011) in the dialog
     * number range.
     */
    public static final int ID_OPEN_ARMORY = 2016;

    /**
     * 0 is also what GET_VIEW_ID returns when no view name matches, so a caller cannot tell this
     * ID from an unknown name by value alone.
     */
    public static final int VIEW_AFTER_GAMEPLAYAD = 0;
    public static final int ID_PLAYER_STAND_IN = 1010;
    /**
     * DIALOGBOX_ERROR to DIALOGBOX_BUILD_COMPLETE use the small codes 0 to 3, while later dialog
     * kinds use four-digit values such as 2011 and 2017.
     */
    public static final int DIALOGBOX_ERROR = 0;
    public static final int DIALOGBOX_REVIEW = 1;
    public static final int DIALOGBOX_CUSTOM_MESSAGE = 2;
    public static final int DIALOGBOX_BUILD_COMPLETE = 3;
    /**
     * Not final, so it is neither inlined nor a valid switch label, and any class may reassign it
     * at run time; it starts at 2008, the value of ID_PC_INSTANT_PURCHASE_BOX.
     */
    public static         int DIALOGBOX_EXIT_GAMPLY_FOR_CASH_PURCHASE_WARNING = 2008;
    /**
     * 2017 and 2011 continue the four-digit dialog numbering alongside ID_OPEN_ARMORY (2016).
     */
    public static final int DIALOGBOX_LAST_CHANCE = 2017;
    public static final int DIALOGBOX_EXIT_GAME = 2011;

    /**
     * 555 is also ID_DEBRIS and SOUND.ANIM_EVENT_PLAY, so this value is meaningful only where
     * purchase boxes are being compared.
     */
    public static final int PURCHASE_BOX_AMAZON_FIRE_TV = 555;


    /**
     * 100 identifies the player among object IDs; ObjectID.ID_REWARD_BASKET (113) and
     * ObjectID.PARACHUTE (111) are nearby values in that space.
     */
    public static final int ID_PLAYER = 100;
    /**
     * 10 is also ObjectID.ENEMY_SMALL and ExternalEvents.TAKE_DAMAGE; each is only meaningful in
     * its own kind of comparison.
     */
    public static final int ID_SNAKE_COLLISIONPOLY = 10;
    /**
     * 356 lies between ObjectID.ID_BULLET_SHELL (355) and ObjectID.ID_SMALL_HEALTH (357).
     */
    public static final int ID_TIMER_SECRET_AREA = 356;


    /**
     * These match the text that Boolean.toString produces, and Boolean.parseBoolean accepts them,
     * so stored flags written with them read back as the same boolean.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
        /**
         * Level-type codes 11, 22 and 33 are spaced apart rather than consecutive; compare against
         * the named field, not a range.
         */
        public static final int WATER_LEVEL = 11;
    public static final int AERIAL_LEVEL=22;
    public static final int LAND_LEVEL=33;
    /**
     * Collapse types BREAK, CRACK and SHAKE are 1, 2 and 3.
     */
    public static final int TYPE_COLLAPSE_PLATFORM_BREAK = 1;
    public static final int TYPE_COLLAPSE_PLATFORM_CRACK = 2;
    public static final int TYPE_COLLAPSE_PLATFORM_SHAKE = 3;

    /**
     * Kept as a float (5) so it can be compared directly with a float damage value without a cast.
     */
    public static final float MIN_DAMAGE_FOR_KNOCK_BACK = 5;
    /**
     * 45 is a rotation amount for an aim bone; the unit is not fixed by anything here.
     */
    public static final float ENEMY_AIM_BONE_ROTATION = 45;

    /**
     * Object attribute keys; each is matched by exact, case-sensitive text, so the text, not the
     * field name, must agree with the data being read.
     */
    public static final String ENEMY_TO_SPAWN = "enemyToSpawn";
    /**
     * The field name speaks of in-out platforms, but the key text is just "stop".
     */
    public static final String ATTRIBUTE_IN_OUT_TO_STATIC_PLATFORM = "stop";
    public static final String ATTRIBUTE_OBJECTS_TO_SPAWN = "objects";
    public static final String ATTRIBUTE_WAVE_NO = "waveNumber";
    /**
     * The robo-with-shield shake lasts 1 × 1000 = 1000 and steps every 50, which gives 20 steps
     * when both are in the same unit; force is 10 pixels.
     */
    public static final int SHAKE_TIME_INTERVALS_ROBO_WITH_SHIELD = 50;
    public static final int SHAKE_FORCE_PIXELS_ROBO_WITH_SHIELD = 10;
    public static final int SHAKE_TIME_MSS_ROBO_WITH_SHIELD = 1*1000;
    /**
     * Key text "delayForNextWave" differs from the field name; lookups use the text.
     */
    public static final String ATTRIBUTE_TIME_FOR_NEXT_WAVE = "delayForNextWave";
    public static final String ATTRIBUTE_IS_RANDOM = "isRandom";
    public static final String ATTRIBUTE_SPAWNPOINTS = "spawnlocations";
    public static final String ATTRIBUTE_CANNON_FIRE_VELOCITY = "fireVelocity";
    public static final String ATTRIBUTE_CANNON_SCALE_SPEED = "scaleSpeed";
    public static final String ATTRIBUTE_CANNON_INITIAL_ROTATION = "rotation";
    public static final String ATTRIBUTE_CANNON_DECORATION = "decoration";
    /**
     * Rotation mode texts "once", "pingPong" and "loop" line up by name with
     * TYPE_PLATFORM_ROTATE_ONCE, TYPE_PLATFORM_PINGPONG_ROTATE and TYPE_PLATFORM_LOOPABLE_ROTATE
     * below; no code here converts between them.
     */
    public static final String ATTRIBUTE_ROTATE_ONCE = "once";
    public static final String ATTRIBUTE_PING_PONG_ROTATE = "pingPong";
    public static final String ATTRIBUTE_LOOP_ROTATE = "loop";
    /**
     * "count" is also the text of ConfigConstants.COUNT, so the same key name is used in both
     * groups.
     */
    public static final String ATTRIBUTE_COUNT_OBJECT = "count";
    public static final String ATTRIBUTE_SPAWNED_OBJECT_SPEED = "spawnSpeed";
    public static final String ATTRIBUTE_COLLISION_REDUCTION = "collisionReduction";
    public static final String ATTRIBUTE_CREET_JUMPOVER_FALL_COUNT = "creetJumpoverFallCounter";
    public static final String ATTRIBUTE_FACE_PLAYER = "facePlayer";
    public static final String ATTRIBUTE_MOVEMENT_SPEED_X = "movementSpeedX";
    public static final String ATTRIBUTE_ANGULAR_VELOCITY = "angularVelocity";
    public static final String ATTRIBUTE_GRAVITY = "gravity";
    /**
     * The key text is "dontPatrol", so a true value stored under this key reads as the negative of
     * what the field name suggests.
     */
    public static final String ATTRIBUTE_PATROL = "dontPatrol";
    /**
     * "hp" differs in case from ConfigConstants.MAX_HP ("HP"); the two keys are distinct for
     * case-sensitive lookups.
     */
    public static final String ATTRIBUTE_HP = "hp";
    public static final String ATTRIBUTE_SMASHER_DONT_PLAY_SOUND = "dontPlaySound";
    public static final String ATTRIBUTE_GRAVITY_OFF_DURATION = "gravityOffDuration";
    /**
     * "damage" is also the text of ConfigConstants.DAMAGE and ConfigConstants.PLC_DAMAGE.
     */
    public static final String ATTRIBUTE_DAMAGE = "damage";
    public static final String ATTRIBUTE_SPAWN_SINGLE_OBJECT = "spawnSingleObject";
    public static final String ATTRIBUTE_SPAWN_WITH_PARACHUTE = "spawnWithParachute";
    public static final String ATTRIBUTE_SET_ON_GROUND = "setOnGround";
    /**
     * The key text is "levelType", not a name about platforms.
     */
    public static final String ATTRIBUTE_PLATFORM_TYPE = "levelType";
    public static final String ATTRIBUTE_COLLIDER_SCALE = "scaleCollider";
    public static final String ATTRIBUTE_DONT_ROTATE_WITH_PARENT = "dontRotateWithParent";
    public static final String ATTRIBUTE_SPAWN_INTERVAL = "spawnInterval";
    public static final String ATTRIBUTE_DIRECTION = "direction";
    public static final String ATTRIBUTE_SPAWN_IN_BOUNDS  = "spawnInBounds";
    public static final String ATTRIBUTE_DESTINATION_ANGLE = "destinationAngle";
    /**
     * The ATTRIBUT_ spelling is part of the field names and must be used as written when referring
     * to them.
     */
    public static final String ATTRIBUT_WAVE = "parentWave";
    public static final String ATTRIBUTE_MOVEMENT_SPEED = "movementSpeed";
    public static final String ATTRIBUTE_START_POINT = "startPoint";
    public static final String ATTRIBUTE_SNAP_TO_EDGE_OF_PATH  = "snapToEdge";
    public static final String ATTRIBUTE_SWEEP_ANGLE  = "sweepAngle";
    public static final String ATTRIBUTE_START_ANGLE  = "startAngle";
    public static final String ATTRIBUT_JUMP_OVER_COUNT  = "jumpOverCount";
    public static final String ATTRIBUT_STOP_ON_PATH_END  = "stopOnPathEnd";
    public static final String ATTRIBUT_WAITING_TIME  = "waitingTime";
    /**
     * "path" names the path-following mode, matching TYPE_PLATFORM_WRT_PATH_ROTATE by name.
     */
    public static final String ATTRIBUTE_PATH_ROTATE  = "path";
    public static final String ATTRIBUTE_ROTATE_WHILE_FOLLOWING_PATH = "rotate";

    /**
     * "scale" is also the text of ConfigConstants.SCALE.
     */
    public static final String ATTRIBUTE_SCALE                  = "scale";
    public static final String ATTRIBUTE_ROTATION_TYPE               = "rotationType";
    public static final String ATTRIBUT_ANIM_TO_SET                = "animToSet";
    public static final String ATTRIBUT_FRAME_TO_UPDATE                = "frameRate";

    /**
     * Flags read from object attributes; their text is matched exactly, including case.
     */
    public static final String ATTRIBUTE_IS_GLOBAL                = "isGlobal";
    public static final String ATTRIBUTE_IS_LOOPED                = "isLooped";

    /**
     * Platform rotation kinds 1 to 4; each line up by name with a key text in the ATTRIBUTE_ block
     * above.
     */
    public static final int TYPE_PLATFORM_PINGPONG_ROTATE = 1;
    public static final int TYPE_PLATFORM_ROTATE_ONCE = 2;
    public static final int TYPE_PLATFORM_LOOPABLE_ROTATE = 3;
    public static final int TYPE_PLATFORM_WRT_PATH_ROTATE = 4;

    /**
     * Upper bound of 100 for a z value, kept as an int.
     */
    public static final int Z_MAX = 100;

    /**
     * Camera and light object IDs 9993 to 9997 extend the 999x band that ID_SWITCH (9992) and
     * ID_DECORATION_POLYGON_MOVING (9991) start.
     */
    public static final int ID_TELEPORT_CAMNODE = 9993;
    public static final int ID_NORMAL_CAMNODE   = 9994;
    public static final int ID_CAMERA_ATTRACTOR = 9995;
    public static final int ID_CAMERA_AUTO_SCROLL = 9996;
    public static final int ID_STATIC_LIGHT     = 9997;

    /**
     * 99998 is far outside the other object bands, so it cannot be mistaken for a camera or
     * decoration ID.
     */
    public static final int ID_WAVE_MANAGER     = 99998;


    //VIEW IDS
    public static final  int VIEW_MENU              = 508;
    /**
     * View IDs mostly sit between 500 and 540; the switches in GUI_VIEW_INITIAL_SETTINGS use these
     * numbers as literal case labels, so changing a value here also means changing those labels.
     */
    public static final  int VIEW_GAMEPLAY          = 500;
    public static final  int VIEW_HELP              = 504;
    /**
     * GET_VIEW_ID returns this ID for any name containing "character".
     */
    public static final  int VIEW_Car_SELECT   = 509;
    public static final  int VIEW_CREDITS           = 502;
    /**
     * 999, 12121 and 3030 (VIEW_DOWNLOADER, VIEW_SHIP_SELECT, VIEW_TEST) fall outside the 500s
     * run.
     */
    public static final int VIEW_DOWNLOADER = 999;
    /**
     * 514 is the survival view; getStringOfMaps and getInitialCinematicsToPlay both have a case
     * for it.
     */
    public static final int VIEW_SURVIVAL = 514;


    /**
     * 505 is the level-select view, reached from GET_VIEW_ID by a name containing "levelSelect".
     */
    public static final int VIEW_LEVEL_SELECT = 505;

    /**
     * 521 has no entry in GET_VIEW_ID or in GUI_VIEW_INITIAL_SETTINGS.
     */
    public static final int VIEW_CSV_COMBINER = 521;
    public static final int VIEW_SHIP_SELECT = 12121;

    /**
     * Crate-select views run 526 to 529 but are declared out of numeric order: Rare is 529, Common
     * 527, Legendary 528. getStringOfMaps gives all four one map list; getInitialCinematicsToPlay
     * gives each its own node.
     */
    public static final int VIEW_CRATE_SELECT = 526;
    public static final int VIEW_CRATE_SELECT_WITH_RARE = 529;
    public static final int VIEW_CRATE_SELECT_WITH_COMMON = 527;
    public static final int VIEW_CRATE_SELECT_WITH_LEGENDARY = 528;

    /**
     * 525 gets a single openCrate map and no opening cinematic.
     */
    public static final int VIEW_OPEN_CRATE = 525;
    /**
     * 524 gets a single gunTryMap map, without a "|GUI" suffix, and no opening cinematic.
     */
    public static final int VIEW_GUN_TRY   = 524;
    /**
     * GET_VIEW_ID returns 519 for names containing "goldPurchase", and 519 is one of the four shop
     * views.
     */
    public static final int VIEW_SPECIAL_CATEGORIES   = 519;

    /**
     * 506 is returned by GET_VIEW_ID for names containing "story"; it has no map list.
     */
    public static final int VIEW_STORY_VIEW         = 506;
    /**
     * 523 has its own map and two opening cinematics in GUI_VIEW_INITIAL_SETTINGS.
     */
    public static final int VIEW_CONTROLS_MAPPING   = 523;
    public static final int VIEW_TEST               = 3030;

    /**
     * GET_VIEW_ID returns 517 for names containing "cashPurchase".
     */
    public static final int VIEW_RC_PURCHASE        = 517;

    /**
     * No name passed to GET_VIEW_ID produces 518, but checkIfViewIDIsInViewSHOP and the grouped
     * switch cases include it.
     */
    public static final int VIEW_PC_PURCHASE        = 518;

    /**
     * 515 leads the four shop views handled together by checkIfViewIDIsInViewSHOP and the shop
     * case groups.
     */
    public static final int VIEW_SHOP        = 515;



    /**
     * 531 and 530 have no entries in the view lookups in this class.
     */
    public static final int VIEW_SUBSCRIPTION          = 531;

    public static final int VIEW_HTML_SUPPORT        = 530;

    /**
     * Splash (516), title (540) and search-animation (520) views are not reached by GET_VIEW_ID.
     */
    public static final int VIEW_SEARCH_ANIMATION   =520;

    public static final int VIEW_TITLE              = 540;

    public static final int VIEW_SPLASH             =516;



    /**
     * Controller kinds 1 to 5; the field names keep their mixed case.
     */
    public static final int ControllerRemote    = 1;
    public static final int ControllerMadcatz   = 2;
    public static final int ControllerXBox      = 3;
    public static final int ControllerLogitech  = 4;
    public static final int ControllerRemoteApp = 5;


    /**
     * Non-final Strings, so any class may replace them at run time; a read returns whatever was
     * last assigned.
     */
    public static String ID_LEADER_BOARD_SAVIOR     = "LEADERBOARD_ID_SAVIOR_PLACEHOLDER";
    public static String ID_LEADER_BOARD_MERCENARY  = "LEADERBOARD_ID_MERCENARY_PLACEHOLDER";
    /**
     * A non-final int, so it is read at run time rather than inlined and cannot serve as a switch
     * label.
     */
    public static int ID_NEW_PACK_GOLDEN_FRUIT = 12357;


    /**
     * Key text for a stored or remote setting; matched exactly.
     */
    public static final String ENABLE_TRANSLATION = "enableTranslation";

    /**
     * The general shake lasts 3 × 1000 = 3000 and steps every 50, which is 60 steps when both use
     * the same unit; force is 10 pixels, the same as the robo shake.
     */
    public static final int SHAKE_TIME_INTERVAL = 50;
    public static final int SHAKE_TIME_MS = 3 * 1000;
    public static final int SHAKE_FORCE_PIXELS = 10;

    /**
     * Paint modes 1 to 3.
     */
    public static final int PAINT_NORMAL = 1;
    public static final int PAINT_GUI = 2;
    public static final int PAINT_3D = 3;

    /**
     * The text "0", not the number; compare with equals, not ==, when the other side is a String
     * built at run time.
     */
    public static final String ZERO = "0";

    /**
     * Booster IDs are distinct six-digit values; DRONE_LEFT_BOOSTER (505050) is declared after
     * DRONE_RIGHT_BOOSTER (606060), so textual order is not numeric order.
     */
    public static final int MAGNET_BOOSTER = 202020;
    public static final int SHIELD_BOOSTER = 303030;
    public static final int LASER_BOOSTER=404040;
    public static final int DRONE_RIGHT_BOOSTER = 606060;
    public static final int DRONE_LEFT_BOOSTER=505050;
    public static final int AIR_STRIKE_BOOSTER=101010;
    /**
     * 555 is shared with PURCHASE_BOX_AMAZON_FIRE_TV and SOUND.ANIM_EVENT_PLAY, which belong to
     * other groups.
     */
    public static final int ID_DEBRIS                   =  555;
    /**
     * Decoration object IDs: 9991 in the 999x band, and 99913 to 99915 as five-digit values beyond
     * it.
     */
    public static final int ID_DECORATION_POLYGON_MOVING = 9991;
    public static final int ID_DECORATION_ANIMATION = 99913;
    public static final int ID_DECORATION_ANIMATION_MOVING = 99914;
    public static final int ID_DECORATION_TIMELINE_FX_MOVING = 99915;

    /**
     * Not final, so a class may change the spawner limit at run time; it starts at 4.
     */
    public static int MAX_COUNT_ENEMY_SPAWNER = 4;


    /**
     * 2005 is also GUIScreenID.ID_SCREEN_CHARACTER, and 2010 (ASK_USER_FROM_ANIM_BUTTON) is also
     * BUY_ENERGY_DRINK.
     */
    public static final int ASK_USER_ID = 2005;
    public static final int ASK_USER_FROM_ANIM_BUTTON = 2010;

    /**
     * A matched pair: "---" for text fields and -999 for numeric ones.
     */
    public static final String DONT_CARE_STRING = "---";
    public static final int DONT_CARE_VALUE = -999;
    /**
     * Quick pack purchase IDs 2012 and 2013 continue the 2000s dialog numbering.
     */
    public static final int ID_QUICK_RC_PACK_BUY = 2012;
    public static final int ID_QUICK_PC_PACK_BUY = 2013;

    /**
     * After-ad targets are 50 to 54, with AFTER_AD_CLEAR_SCREEN (53) declared after
     * AFTER_AD_END_GAME (54).
     */
    public static final int AFTER_AD_NONE_SCREEN = 50;
    public static final int AFTER_AD_DIE_STAT_SCREEN = 51;
    public static final int AFTER_AD_GAMEOVER_SCREEN = 52;
    public static final int AFTER_AD_END_GAME = 54;
    public static final int AFTER_AD_CLEAR_SCREEN = 53;

    public static boolean checkIfViewIDIsInViewGun(int viewID) {
        return false;
    }

    public static boolean checkIfViewIDIsInViewSHOP(int viewID) {
        // True for exactly the four shop views: VIEW_SHOP 515, VIEW_RC_PURCHASE 517,
        // VIEW_PC_PURCHASE 518 and VIEW_SPECIAL_CATEGORIES 519. Example: 517 gives true and 524
        // gives false. The same four IDs share cases in getStringOfMaps and
        // getInitialCinematicsToPlay.
        return viewID == VIEW_SHOP || viewID == VIEW_SPECIAL_CATEGORIES || viewID == VIEW_RC_PURCHASE || viewID == VIEW_PC_PURCHASE;
    }


    // Maps a view name to its view ID; 0 when no name matches.
    public static int GET_VIEW_ID(String viewName){
        // Tests run top to bottom with case-sensitive String.contains, so the first substring
        // found wins: "survivalShop" gives VIEW_SURVIVAL because survival is tested before shop,
        // "menuHelp" gives VIEW_MENU, and "mainMenu" matches nothing since "Menu" is capitalised.
        // Specific crate names are tested before the bare "selectCrate", so "selectCrateWithRare"
        // gives 529 and "selectCrate" gives 526. No name yields VIEW_PC_PURCHASE. A null name
        // throws NullPointerException at the first contains call.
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
        // Matches the five distinct boss IDs 7000 (WALL_MACHINE_BOSS), 4003 (giant robo), 4004
        // (komodo), 4001 (wall crawler) and 4002 (zodiac). The weak spot 4005 and the zodiac
        // sub-bosses 5001 to 5004 give false; isZodiacSubBoss covers the latter.
        return ID == 7000 || ID == 4003 ||
                ID == 4004 || ID == 4001 ||
                ID == 7000 || ID == 4002;
    }

    public static boolean isSmallExplodingMachines(int ID) {
        // The five IDs 45 to 49 are ENEMY_WALL_TURRET, ENEMY_FLYING_BOT, ENEMY_SMALL_BUG_BOT,
        // ENEMY_ELECTRIFIED_JELLY_FISH and ENEMY_SENSOR_BOMB; 49 also counts as a bike-stage
        // enemy.
        return ID == 45 || ID == 46 || ID == 47 || ID == 48|| ID == 49;
    }

    public static boolean isEnemyTankID(int id) {
        // True only for ENEMY_SIMPLE_TANK_1 to ENEMY_SIMPLE_TANK_5 (19 to 23); ENEMY_SIMPLE_TANK_6
        // (2300) gives false. isBikeStageEnemy calls this, so edits here change that check as
        // well.
        return id == 19 || id == 20 ||
                id == 21 || id == 22 ||
                id == 23;
    }

    public static boolean isEnemyTruckID(int id) {
        // && binds tighter than ||, so this reads (36 <= id <= 39) or id == 316. Example: 38
        // (ENEMY_TRUCK_NORMAL_STAND) and 316 (ENEMY_ARMY_TRUCK) give true; 40 (ENEMY_TRUCK_ARIAL)
        // gives false.
        return id >= 36 && id <= 39 || id == 316;
    }


    public static boolean isEnemySubmarineID(int id) {
        // Inclusive range 50 to 52, which is ENEMY_SUBMARINE1 to ENEMY_SUBMARINE3.
        return id >= 50 && id <= 52;
    }

    public static boolean isSemiBoss(int id) {
        // Matches ObjectID semi-boss values 62 (aerial AI), 318 (crawler), 53 (bug), 346 (dancing
        // bot), 61 (ninja robo), 84 (mother tank) and 54 (mother spawner). ENEMY_SEMI_BOSS_JUM
        // (55) and ENEMY_SEMI_BOSS_ANT (89) give false. 318 is shared with ENEMY_BIKE_SMALL_GUY,
        // so that bike also passes.
        return id == 62 || id == 318 ||
                id == 53 || id == 346 ||
                id == 61 || id == 84 ||
                id == 54;
    }

    public static boolean isPlaformID(int id) {
        // Inclusive range 300 to 308 covers the ObjectID platform entries from
        // ID_PLATFORM_COLLAPSING to ID_ROLLER_COASTER, and also 303, which no ObjectID field shown
        // here uses.
        return id >= 300 && id <= 308;
    }

    public static boolean isZodiacSubBoss(int id){
        // The four zodiac sub-bosses: 5001 ARIES, 5002 SAGITTARIUS, 5003 SCORPIO and 5004 GEMINI;
        // GEMINI_MANAGER (4500) and ENEMY_BOSS_ZODIAC (4002) give false.
        return (id == 5001 || id == 5003 || id == 5002 || id == 5004);
    }

    /**
     * Declared without static, so it is an inner class; before Java 16 such a class may declare
     * only static fields that are compile-time constants, which is why everything here is a String
     * literal. Adding a computed static field would not compile on those versions.
     */
    public class REMOTE_KEYS {

        /**
         * Keys for remote configuration values; the text is matched exactly, so the key names on
         * the remote side must agree with it.
         */
        public static final String SAVE_ME_WATCH_AD_JSON = "saveMe_watchAd";
        public static final String BOOSTER_COST_JSON = "boosterCost";
        public static final String BOOSTER_VALUES_JSON = "boosterValues";

        public static final String ENABLE_QUICKSHOP = "enableQuickshop";
        public static final String HIGHLIGHT_BOOSTER = "highlightBooster";
        public static final String FREE_BOOSTER_LEVEL_CAP = "freeBoosterLevelCap";
        public static final String RATE_ME_LEVEL = "rateMeLevel";
        /**
         * Key text "hpJson" differs from the field name.
         */
        public static final String PLAYER_HP_JSON = "hpJson";
        public static final String TEST_CONFIG = "testConfig";

    }

    /**
     * Also an inner, non-static class holding only literal Strings. Each value is an opaque
     * identifier used as written: copy it byte for byte and never build one from parts.
     */
    public class ACHIEVEMENTS_ID {
        public static final String AIRSTIKE_KILLS_100 = "CgkI24a4iNEJEAIQLA";
        public static final String AIRSTIKE_KILLS_200 = "CgkI24a4iNEJEAIQLQ";
        public static final String AIRSTIKE_KILLS_500 = "CgkI24a4iNEJEAIQLg";
        public static final String ALL_LEVELS_COMPLETED = "CgkI24a4iNEJEAIQCg";
        public static final String AREA_1_COMPLETE = "CgkI24a4iNEJEAIQBQ";
        public static final String AREA_2_COMPLETE = "CgkI24a4iNEJEAIQBg";
        public static final String AREA_3_COMPLETE = "CgkI24a4iNEJEAIQBw";
        public static final String AREA_4_COMPLETE = "CgkI24a4iNEJEAIQCA";
        public static final String AREA_5_COMPLETE = "CgkI24a4iNEJEAIQCQ";
        public static final String COMPLETED_LEVEL_SHOT_GUN = "CgkI24a4iNEJEAIQFw";
        public static final String FIRE_GUN_KILLS = "CgkI24a4iNEJEAIQMg";
        public static final String HAMMER_GUN_KILLS = "CgkI24a4iNEJEAIQMA";
        public static final String HOMING_GUN_KILLS = "CgkI24a4iNEJEAIQDA";
        public static final String IN_GAME_RANK_S_A3M4 = "CgkI24a4iNEJEAIQEg";
        public static final String IN_GAME_RANK_S_A5M3 = "CgkI24a4iNEJEAIQGA";
        public static final String LASER_GUN_KILLS = "CgkI24a4iNEJEAIQEw";
        public static final String LASER_GUN_MAX_UPGRADE = "CgkI24a4iNEJEAIQJg";
        public static final String LESS_THAN_5_Death_IN_6_2 = "CgkI24a4iNEJEAIQGQ";
        public static final String LEVEL_1_3_No_Death = "CgkI24a4iNEJEAIQFA";
        public static final String LEVEL_3_1_No_Death = "CgkI24a4iNEJEAIQFQ";
        public static final String MADE_IAP_PURCHASE = "CgkI24a4iNEJEAIQJQ";
        public static final String MELEE_100_KILL = "CgkI24a4iNEJEAIQEA";
        public static final String MELEE_200_KILL = "CgkI24a4iNEJEAIQEQ";
        public static final String MELEE_50_KILL = "CgkI24a4iNEJEAIQDw";
        public static final String NO_DEATH_KILL_WALL_CRAWLER = "CgkI24a4iNEJEAIQGg";
        public static final String PISTOL_GUN_KILLS = "CgkI24a4iNEJEAIQFg";
        public static final String RANK_10_REACHED = "CgkI24a4iNEJEAIQKA";
        public static final String RANK_15_REACHED = "CgkI24a4iNEJEAIQKQ";
        public static final String RANK_20_REACHED = "CgkI24a4iNEJEAIQKg";
        public static final String RANK_25_REACHED = "CgkI24a4iNEJEAIQKw";
        public static final String RANK_5_REACHED = "CgkI24a4iNEJEAIQJw";
        public static final String REGULAR_10_Days = "CgkI24a4iNEJEAIQHg";
        public static final String REGULAR_15_Days = "CgkI24a4iNEJEAIQHw";
        public static final String REGULAR_2_Days = "CgkI24a4iNEJEAIQGw";
        public static final String REGULAR_3_Days = "CgkI24a4iNEJEAIQHA";
        public static final String REGULAR_5_Days = "CgkI24a4iNEJEAIQHQ";
        public static final String SHOT_GUN_KILLS = "CgkI24a4iNEJEAIQDg";
        public static final String SS_IN_AREA_2 = "CgkI24a4iNEJEAIQCw";
        public static final String TANK_KILL_10 = "CgkI24a4iNEJEAIQMQ";
        public static final String VEHICLE_KILLLS = "CgkI24a4iNEJEAIQMw";
        public static final String WAVE_10 = "CgkI24a4iNEJEAIQIA";
        public static final String WAVE_100 = "CgkI24a4iNEJEAIQJA";
        public static final String WAVE_20 = "CgkI24a4iNEJEAIQIQ";
        public static final String WAVE_30 = "CgkI24a4iNEJEAIQIg";
        public static final String WAVE_50 = "CgkI24a4iNEJEAIQIw";
        public static final String WEAPON_X_GUN_KILLS = "CgkI24a4iNEJEAIQLw";
        public static final String WIDE_GUN_KILLS = "CgkI24a4iNEJEAIQDQ";
    }

    public class GUIEvents
    {
        /**
         * GUI event codes 8000 to 8006, with 8005 unused; inner class, so only literal constants
         * may be added.
         */
        public static final int GUI_DATA_ITEM_CHANGE = 8000;
        public static final int UPDATE_TEXTS = 8001;
        public static final int SCREEN_CHANGE = 8002;
        public static final int UPDATE_MAPPING_TYPE_CONTROLLER = 8003;
        public static final int UPDATE_MAPPING_TYPE_KB = 8004;
        public static final int RANK_UP = 8006;

    }
    /**
     * Screen IDs 2001 to 2014 overlap other groups: 2001 to 2003 equal the chaser-bike object IDs
     * and 2006 to 2010 equal dialog and purchase IDs, so they are meaningful only against other
     * GUIScreenID values.
     */
    public class GUIScreenID {
        public static final int ID_SCREEN_MAIN = 2001;
        public static final int ID_SCREEN_SECOND = 2002;
        public static final int ID_SCREEN_LOADING = 2003;
        public static final int ID_SCREEN_GUN = 2004;
        public static final int ID_SCREEN_CHARACTER = 2005;
        public static final int ID_SCREEN_LEVEL_SELECT = 2006;
        public static final int ID_SURVIVAL = 2007;
        public static final int ID_SHOP_SCREEN = 2008;
        public static final int ID_LOADING_SCREEN = 2009;
        /**
         * RANK_UP (2010) in this class differs from GUIEvents.RANK_UP (8006); the two names refer
         * to different groups.
         */
        public static final int RANK_UP = 2010;
        public static final int STARTER_PACK = 2011;
        public static final int ID_GUN_TRY_SCREEN = 2012;
        public static final int ID_OPEN_CRATE_SCREEN = 2013;
        public static final int ID_CRATE_SELECT_SCREEN = 2014;


    }
    /**
     * Button types 1001 to 1009; GUI_BUTTON_EQUIP (1008) is declared before GUI_BUTTON_SCROLLING
     * (1007).
     */
    public class ButtonTypes {

        public static final int GUI_BUTTON_NORMAL = 1001;
        public static final int GUI_BUTTON_TOGGLE = 1002;
        public static final int GUI_BUTTON_UPGRADES = 1003;
        public static final int GUI_BUTTON_CONFIRMATION = 1004;
        public static final int GUI_BUTTON_MULTISTATE = 1005;
        public static final int GUI_BUTTON_ANIMATED = 1006;
        public static final int GUI_BUTTON_EQUIP = 1008;
        public static final int GUI_BUTTON_SCROLLING = 1007;
        public static final int GUI_BUTTON_IAP_SCROLLING = 1009;
    }
    /**
     * Gadget keys as plain text; ADRENALINE's "adrenaline" and PLAYER_CONFIG.ADRENALINE_TIME's
     * "adrenalineTime" are separate keys.
     */
    public class GADGET_IDS
    {
        public static final String ADRENALINE = "adrenaline";
        public static final String ENERGY_DRINK = "energyDrink";
        public static final String AIR_STRIKE = "airStrike";
        public static final String LIFE = "life";
    }

    /**
     * A static nested class, so its hashes are computed only when one of its fields is first read,
     * not when Constants loads; a getHashCode failure would then surface at that first read.
     */
    public static class pauseAnimConstants {
        public static final int LEADER_BUTTON_IDLE_LEADER_BOARD_PRESS = PlatformService.getHashCode("leaderButtonIdle_leaderBoard_press");
        public static final int LEADER_BUTTON_IDLE_ACHIVEMENT_PRESS = PlatformService.getHashCode("leaderButtonIdle_achivement_press");
        public static final int LEADER_BUTTON_IDLE = PlatformService.getHashCode("leaderButtonIdle");
        public static final int LEADER_BUTTON_OFF = PlatformService.getHashCode("leaderButton_off");
        public static final int LEADER_BUTTON_ON = PlatformService.getHashCode("leaderButton_on");
        public static final int CONTROL_PAUSE_IN = PlatformService.getHashCode("control_pause_in");
        public static final int CONTROLBUTTON_1_PRESS = PlatformService.getHashCode("controlbutton1Press");
        public static final int CONTROLBUTTON_2_PRESS = PlatformService.getHashCode("controlbutton2Press");
        public static final int CONTROL_CHANGE_POSITION_PRESS = PlatformService.getHashCode("control_changePositionPress");
        public static final int CONTROL_PAUSE_OUT = PlatformService.getHashCode("control_pause_out");
        public static final int CONTROL_IDLE = PlatformService.getHashCode("controlIdle");
        public static final int CONTROL_IN = PlatformService.getHashCode("control_in");
        public static final int CONTROL_OUT = PlatformService.getHashCode("control_out");
        /**
         * PAUSE_ENTER hashes "pauseScreenIdle", while PAUSE_IDLE hashes "pauseIdle"; the field
         * names do not mirror the texts.
         */
        public static final int PAUSE_ENTER = PlatformService.getHashCode("pauseScreenIdle");
        public static final int PAUSE_EXIT = PlatformService.getHashCode("pauseExit");
        public static final int PAUSE_IDLE = PlatformService.getHashCode("pauseIdle");
        /**
         * RESUME_PRESS hashes "resumeClick", the same text as gameOverAnimation.RESTART, and
         * RESUME hashes "countdown".
         */
        public static final int RESUME_PRESS = PlatformService.getHashCode("resumeClick");
        public static final int RESUME = PlatformService.getHashCode("countdown");
        public static final int RESTART_PRESS = PlatformService.getHashCode("restartClick");
        public static final int QUIT_PRESS = PlatformService.getHashCode("exitClick");
        public static final int SETTING_IDLE_CONTROLS_PRESS = PlatformService.getHashCode("settingIdle_controls_press");
        public static final int SETTING_IDLE_FACEBOOK_PRESS = PlatformService.getHashCode("settingIdle_facebook_press");
        public static final int SETTING_IDLE_FEEDBACK_PRESS = PlatformService.getHashCode("settingIdle_feedback_press");
        /**
         * Music, sound and vibration each have an on and an off key, all distinct texts.
         */
        public static final int SETTING_IDLE_MUSIC_OFF = PlatformService.getHashCode("music_off");
        public static final int SETTING_IDLE_MUSIC_ON = PlatformService.getHashCode("music_on");
        public static final int SETTING_IDLE_SOUND_OFF = PlatformService.getHashCode("sound_off");
        public static final int SETTING_IDLE_SOUND_ON = PlatformService.getHashCode("sound_on");
        public static final int SETTING_IDLE_VIBRATION_OFF = PlatformService.getHashCode("vibration_off");
        public static final int SETTING_IDLE_VIBRATION_ON = PlatformService.getHashCode("vibration_on");
        public static final int SETTING_OFF = PlatformService.getHashCode("setting_off");
        public static final int SETTING_ON = PlatformService.getHashCode("setting_on");
        public static final int SETTING_IDLE = PlatformService.getHashCode("settingIdle");
        public static final int SHOP_IDLE_BULLET_PRESS = PlatformService.getHashCode("shopIdle_bullet_press");
        public static final int SHOP_IDLE_LIVE_PRESS = PlatformService.getHashCode("shopIdle_live_press");
        public static final int SHOP_ON = PlatformService.getHashCode("shop_on");
        public static final int SHOP_IDLE = PlatformService.getHashCode("shopIdle");
        public static final int SHOP_OFF = PlatformService.getHashCode("shop_off");
    }

    public static class Player {
        /**
         * Holds a single hashed key, "heavyGunStand", in its own class so it loads only when read.
         */
        public static final int SHOP_ANIM = PlatformService.getHashCode("heavyGunStand");
    }

    public static class PlayerStorageKeys {
        /**
         * Storage keys are exact text; PC and RC are upper case here while Analytics.PARAMETER
         * uses lower-case "pc" and "rc".
         */
        public static final String PC = "PC";
        public static final String RC = "RC";
        public static final String XP = "xp";

        /**
         * The spend keys are separate entries from PC and RC, so updating one does not touch the
         * other.
         */
        public static final String SPEND_PC = "SPEND_PC";
        public static final String SPEND_RC = "SPEND_RC";

        public static final String CURRENT_RANK = "currentRank";
        // Guns

        public static final String PISTOL_GUN_SAVED = "savedPistolGun1";
        /**
         * The stored key texts end in "1" (savedPrimaryGunList1, savedMeleeGunList1), unlike the
         * field names.
         */
        public static final String PRIMARY_GUN_SAVED = "savedPrimaryGunList1";
        public static final String MELEE_GUN_SAVED = "savedMeleeGunList1";

        /**
         * One key per crate rarity: common, rare and legendary.
         */
        public static final String COMMON_LOOT_CRATE = "commonLootCrate";
        public static final String RARE_LOOT_CRATE = "rareLootCrate";
        public static final String LEGENDARY_LOOT_CRATE = "legendaryLootCrate";

        public static final String PROLOGUE_PLAYED = "prologuePlayed";

        /**
         * The common-crate key text is "hasPlayerVistedCrate" with no rarity word, while the rare
         * one adds "Rare".
         */
        public static final String HAS_PLAYER_VISTED_CRATE_COMMON = "hasPlayerVistedCrate";
        public static final String HAS_PLAYER_VISTED_CRATE_RARE = "hasPlayerVistedCrateRare";
        public static final String RANK_REWARDS_PENDING = "rankRewardsPending";
        public static final String FREE_COMMON_LOOTCRATE_GIVEN = "freeCommonCrate";

    }

    public static class DROP_POD {
        /**
         * "disapear" is hashed as spelled; LAND hashes "land", the same text as
         * ANIM_RAFT_PLAYER_LAND.
         */
        public static final int DISAPPEAR = PlatformService.getHashCode("disapear");
        public static final int LAND = PlatformService.getHashCode("land");
        public static final int IN_AIR = PlatformService.getHashCode("inAir");
    }
    public static class PARACHUTE {
        /**
         * "fly" is also hashed by ZODIAC_BOSS.FLY, AERIAL_AI.FLY, AIR_STRIKER.FLY and
         * CRAWLER.CRAWLER_BOT_STATE_FLY.
         */
        public static final int FLY = PlatformService.getHashCode("fly");
        public static final int MANUAL = PlatformService.getHashCode("manual");
        public static final int AUTO = PlatformService.getHashCode("auto");
    }

    public static class gameOverAnimation {
        /**
         * QUIT hashes "levelSelectClick" and RESTART hashes "resumeClick", the same text as
         * pauseAnimConstants.RESUME_PRESS.
         */
        public static final int QUIT = PlatformService.getHashCode("levelSelectClick");
        public static final int GAME_OVER = PlatformService.getHashCode("levelFailedIdle");
        public static final int BACKGROUND = PlatformService.getHashCode("bg");
        public static final int RESTART = PlatformService.getHashCode("resumeClick");
    }

    public static class ShopEvents {
        /**
         * Shop status codes run 1 to 15 without gaps, one value per outcome.
         */
        public static final int STATUS_CAN_UPGRADE = 1;
        public static final int STATUS_CAN_PURCHASE = 2;
        public static final int STATUS_CAN_UNLOCK = 3;
        public static final int STATUS_INSUFFICIENT_CREDITS = 4;
        public static final int STATUS_ALREADY_PURCHASED = 5;
        public static final int STATUS_FAILED = 6;
        public static final int STATUS_NOT_PURCHASED = 7;
        public static final int STATUS_LOCKED = 8;
        public static final int STATUS_BUILDING = 9;
        public static final int STATUS_ALREADY_UNLOCKED = 10;
        public static final int STATUS_CURRENCY_COST_NOT_AVAILABLE = 11;
        public static final int STATUS_FULL_UPGRADE_DONE = 12;
        public static final int STATUS_SLOT_FULL = 13;
        public static final int STATUS_INVALID = 14;
        public static final int STATUS_ONLY_BE_UNLOCKED_BY_RANK = 15;
    }

    public static class GUI_PALLETTE_ANIM {
        /**
         * These four ints are not final, so any class may reassign them and they cannot be switch
         * labels; ENTER hashes "entry" and IDLE hashes "idle", shared with many other groups.
         */
        public static int ENTER = PlatformService.getHashCode("entry");
        public static int CLICKED = PlatformService.getHashCode("clicked");
        public static int IDLE = PlatformService.getHashCode("idle");
        public static int EXIT = PlatformService.getHashCode("exit");

    }

    public static class SMASHER {
        /**
         * Each smasher kind has a land and a stand key, pairing text names such as "crusher_land"
         * with "crusher_stand".
         */
        public static final int SCIFI_CRUSHER_LAND = PlatformService.getHashCode("scifiCrusher_land");
        public static final int SCIFI_CRUSHER_STAND = PlatformService.getHashCode("scifiCrusher_stand");
        public static final int CRUSHER_LAND = PlatformService.getHashCode("crusher_land");
        public static final int CRUSHER_STAND = PlatformService.getHashCode("crusher_stand");
        public static final int HAMMER_1_LAND = PlatformService.getHashCode("hammer1_land");
        public static final int HAMMER_1_STAND = PlatformService.getHashCode("hammer1_stand");
        public static final int HAMMER_2_LAND = PlatformService.getHashCode("hammer2_land");
        public static final int HAMMER_2_STAND = PlatformService.getHashCode("hammer2_stand");
        public static final int SCIFI_SPIKE_LAND = PlatformService.getHashCode("scifiSpike_land");
        public static final int SCIFI_SPIKE_STAND = PlatformService.getHashCode("scifiSpike_stand");
    }

    public static class PlayerDrone {
        public static final int MACHINE_GUN_DRONE_FLY = PlatformService.getHashCode("machineGunDroneFly");
        public static final int MACHINE_GUN_DRONE_SHOOT = PlatformService.getHashCode("machineGunDroneShoot");
        /**
         * MACHINE_GUN_DRONE_DESTROY, HEAVY_DRONE_DESTROY and CHASER_DRONE_DESTROY all hash
         * "destroyed", so they match the same animation key.
         */
        public static final int MACHINE_GUN_DRONE_DESTROY = PlatformService.getHashCode("destroyed");

        public static final int HEAVY_DRONE_FLY = PlatformService.getHashCode("heavyDroneFly");
        public static final int HEAVY_DRONE_SHOOT = PlatformService.getHashCode("heavyDroneShoot");
        public static final int HEAVY_DRONE_DESTROY = PlatformService.getHashCode("destroyed");

        /**
         * The CHASER_ fields hash texts beginning "healerDrone", not "chaser".
         */
        public static final int CHASER_DRONE_FLY = PlatformService.getHashCode("healerDroneFly");
        public static final int CHASER_DRONE_SHOOT = PlatformService.getHashCode("healerDroneShoot");
        public static final int CHASER_DRONE_SHOOT_2 = PlatformService.getHashCode("healerDroneShoot2");
        public static final int CHASER_DRONE_DESTROY = PlatformService.getHashCode("destroyed");

    }

    public static class ExternalEvents {

        /**
         * External event codes sit in 603 to 618, with TAKE_DAMAGE, PLAYER_HURTING and FORCE_DIE
         * as the low codes 10 to 12.
         */
        public static final int EVENT_PLAYER_COLLISION = 603;
        public static final int EVENT_CREATED_IN_WAVE_MANAGER = 604;
        public static final int EVENT_PLAYER_SWITCH_ACTION = 605;
        public static final int EVENT_COUNTABLE_OBJECT_CREATION_WAVE = 606;
        public static final int EVENT_COUNTABLE_OBJECT_DESTROY_WAVE = 607;
        public static final int EVENT_PLAYER_DEFUSE_ACTION = 614;


        /**
         * BOMB_PLANT (616) is numerically just before BOMB_BLAST (617) although it is declared
         * after it.
         */
        public static final int BOMB_BLAST = 617;
        public static final int BOMB_PLANT = 616;
        public static final int BOSS_DEAD_KILL_SPAWN = 618;
        public static final int BOSS_DIE = 612;

        /**
         * 10, 11 and 12 also appear as IDs in other groups (10 is ObjectID.ENEMY_SMALL), so these
         * codes are meaningful only as event codes.
         */
        public static final int TAKE_DAMAGE = 10;
        public static final int PLAYER_HURTING = 11;
        public static final int FORCE_DIE = 12;
        public static final int OWNER_DEAD = 611;
        public static final int TINT_COLOR = 613;
        public static final int WEAK_SPOT_DESTROYED = 609;
        public static final int WEAK_SPOT_DAMAGED = 610;
        public static final int FLIP_SWITCH = 608;
        public static final int WATCH_COMPLETED = 615;
    }

    /**
     * Stateless lookup tables keyed by view ID; every method returns a fresh value or null and
     * reads no field of its own.
     */
    public static class GUI_VIEW_INITIAL_SETTINGS
    {
        public static String[] getStringOfMaps(int currentScreenID) {
            // Case labels are the literal values of the VIEW_ constants: 508 menu, 509 car select,
            // 505 level select, 514 survival, 515 and 517 to 519 the shop views, 524 gun try, 525
            // open crate, 526 to 529 crate select, 523 controls mapping. Each call builds a new
            // array, so a caller may change the result freely. Unlisted IDs, such as VIEW_GAMEPLAY
            // (500), reach the null return.
            switch (currentScreenID) {
                case 508:

                    // Most entries carry a "|GUI" suffix inside the same string as the path, so a
                    // reader that wants only the path has to cut at the bar.
                    return new String[]{
                        "maps/GUI/MainScreen/MainScreen.map|GUI",
                        "maps/GUI/Settings/Settings.map|GUI",
                        "maps/GUI/TopPanel/TopPanel.map|GUI",
                            "maps/GUI/characterAnimation/characterAnimation.map|GUI"
                    };

                case 509:

                    return new String[]{
                        "maps/GUI/CharacterSelect/CharacterSelect.map|GUI",
                        "maps/GUI/Settings/Settings.map|GUI",
                        "maps/GUI/TopPanel/TopPanel.map|GUI"
                    };

                case 505:

                    // The last entry here, levelSelect.map, has no "|GUI" suffix, unlike the four
                    // before it.
                    return new String[]{
                        "maps/GUI/LevelSelectGUI/levelSelectGUI.map|GUI",
                        "maps/GUI/Settings/Settings.map|GUI",
                        "maps/GUI/TopPanel/TopPanel.map|GUI",
                            "maps/GUI/loadOutPanel/loadOutPanel.map|GUI",
                            "maps/GUI/LevelSelectScreen/levelSelect.map"

                    };

                case 514:
                    // The survival view loads the loadOutPanel map first, the same panel the
                    // level-select view lists.
                    return new String[]{
                        "maps/GUI/loadOutPanel/loadOutPanel.map|GUI",
                        "maps/GUI/Settings/Settings.map|GUI",
                        "maps/GUI/survivalOptionPanel/survivalOptionPanel.map|GUI",
                            "maps/GUI/TopPanel/TopPanel.map|GUI"
                    };

                case 515:
                case 517:
                case 518:
                case 519:

                    // Four shop view IDs fall through to one list of three maps.
                    return new String[]{
                        "maps/GUI/Settings/Settings.map|GUI",
                        "maps/GUI/TopPanel/TopPanel.map|GUI",
                            "maps/GUI/IAPPurchaseScreen/IAPPurchaseScreen.map|GUI"
                    };

                case 524:

                    // The only entry for the gun-try view has no "|GUI" suffix.
                    return new String[]{
                        "maps/GUI/gunTryMap/gunTryMap.map"
                    };

                case 525:

                    return new String[]{
                            "maps/GUI/openCrate/openCrate.map|GUI"
                    };

                case 526:
                case 527:
                case 528:
                case 529:

                    // All four crate-select views share the same three maps; they differ only in
                    // the cinematic chosen by getInitialCinematicsToPlay.
                    return new String[]{
                            "maps/GUI/Settings/Settings.map|GUI",
                            "maps/GUI/TopPanel/TopPanel.map|GUI",
                            "maps/GUI/chestScreen/chestScreen.map|GUI"
                    };
                case 523:
                    // The controls-mapping view loads only its own map, without the shared
                    // Settings and TopPanel maps.
                    return new String[]{"maps/GUI/controlsMapping/controlsMapping.map|GUI"};

            }
            // Null, not an empty array, for any view without a case; callers need a null check
            // before iterating.
            return null;
        }

        // This is for keyCode Back
        public static String getExitActionsOnBackKey(int currentViewID) {
            if(checkIfViewIDIsInViewGun(currentViewID)){
                if(ViewGunAndGadgetSelect.hasEnteredUpgradeDiplay){
                    return "playCinematic>Cinematic_Node.007,playCinematic>Cinematic_Node.003,playCinematic>Cinematic_Node.004,custom>showAllBackPanel";}
                else
                    return "playCinematic>Cinematic_Node.005,playCinematic>Cinematic_Node.001,playCinematic>Cinematic_Node.008,custom>triggerGUIEvent";
            }
            // For VIEW_MENU (508) returns one comma-joined string of six actions; any view ID that
            // reaches the end gets null.
            if(currentViewID == 508)
            {
                // Actions are separated by commas and each splits at ">" into a verb and a target,
                // here always "playCinematic" followed by a node name; the list order is the order
                // of the text.
                return "playCinematic>s_Cinematic_Node.003,playCinematic>s_Cinematic_Node.001,playCinematic>s_Cinematic_Node.007,playCinematic>s_Cinematic_Node.018,playCinematic>s_Cinematic_Node.020,playCinematic>characterAnim_Cinematic_Node.027";
            }
            return null;
        }

        public static String getExitActionsForViewChangeView(int currentViewID){
            if(checkIfViewIDIsInViewGun(currentViewID)){
                return null;
            }
            else
                return  null;
        }

        public static String[] getInitialCinematicsToPlay(int currentViewID) {
            // Returns cinematic node names to start on entering a view, keyed by the same literal
            // IDs as getStringOfMaps. VIEW_GUN_TRY (524) and VIEW_OPEN_CRATE (525) have maps there
            // but no case here, so they get null, as does any unlisted ID.
            switch (currentViewID) {
                case 508:
                    // The menu view starts two nodes, one from the menu map and one from the
                    // character-animation map it also loads.
                    return new String[]{
                        "menu_Cinematic_Node.003","characterAnim_Cinematic_Node.003"
                    };

                case 509:
                    return new String[]{
                        "Cinematic_Node", "Cinematic_Node.004"
                    };

                case 505:
                    return new String[]{
                            "levelSelectGUI_Cinematic_Node.017"
                    };
                case 523:
                    return new String[]{"cm_Cinematic_Node","cm_Cinematic_Node.007"};

                case 514:
                    return new String[]{"survivalOptionPanel_Cinematic_Node.001"};

                case 515:
                case 517:
                case 518:
                case 519:
                    // The four shop views share one list of three node names, mirroring their
                    // shared map list.
                    return new String[]{"Cinematic_Node.003","Cinematic_Node","Cinematic_Node.017"};

                // Each crate-select view gets a different single node: 526 uses .017, 527 .001,
                // 528 .005 and 529 .004.
                case 526:
                    return new String[]{"chest_Cinematic_Node.017"};
                case 527:
                    return new String[]{"chest_Cinematic_Node.001"};
                case 528:
                    return new String[]{"chest_Cinematic_Node.005"};
                case 529:
                    return new String[]{"chest_Cinematic_Node.004"};

            }
            // Null, not an empty array, for unlisted views.
            return null;
        }
    }

    /**
     * Komodo keys are grouped by text prefix into vehicle, dino and helicopter phases, with
     * transition keys VEHICAL_TO_DINO_MODE and DINO_TO_HELICOPTER_MODE between them.
     */
    public static class KOMODO_BOSS {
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
        public static final int VEHICAL_TO_DINO_MODE = PlatformService.getHashCode("vehicalMode_DinoMode");
        public static final int DINO_MODE_RUN = PlatformService.getHashCode("dinoMode_run");
        public static final int BOUNCING_BALL_1 = PlatformService.getHashCode("dinoMode_run_bouncingBall_1");
        public static final int BOUNCING_BALL_2 = PlatformService.getHashCode("dinoMode_run_bouncingBall_2");
        public static final int BOUNCING_BALL_3 = PlatformService.getHashCode("dinoMode_run_bouncingBall_3");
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
         * DIE hashes "destroyed", the same text used by many other groups' destroy keys.
         */
        public static final int DIE = PlatformService.getHashCode("destroyed");
    }

    /**
     * "static public" is the same as "public static"; the modifier order makes no difference.
     */
    static public class ZODIAC_BOSS {

        /**
         * FLY, FORM_ENTER and FORM_EXIT hash texts also used by the ZODIAC_BOSS_ sub-classes
         * below, so each sub-boss's FLY matches this one.
         */
        public static final int FLY = PlatformService.getHashCode("fly");
        public static final int FORM_ENTER = PlatformService.getHashCode("formEnter");
        public static final int FORM_EXIT = PlatformService.getHashCode("formExit");

    }

    /**
     * Scorpio adds attack and defence keys to the shared fly and form texts.
     */
    public static class ZODIAC_BOSS_SCORPIO {

        public static final int FLY = PlatformService.getHashCode("fly");
        public static final int FORMATION_ATTACK = PlatformService.getHashCode("formationAttack");
        public static final int LASER_ATTACK = PlatformService.getHashCode("laserAttack");
        public static final int DEFENCE_ON = PlatformService.getHashCode("defenceOn");
        public static final int DEFENCE = PlatformService.getHashCode("defence");
        public static final int DEFENCE_OFF = PlatformService.getHashCode("defenceOff");
        public static final int DEFENCE_ATTACK = PlatformService.getHashCode("defence_formationAttack");
        public static final int FORM_ENTER = PlatformService.getHashCode("formEnter");
        public static final int FORM_EXIT = PlatformService.getHashCode("formExit");


    }
    /**
     * Sagittarius arrow attacks come in three-part sequences, 1 to 3, for each of the single,
     * five-arrow and multi-arrow attacks.
     */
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

    /**
     * Aries ram attack has an anticipation, attack and end key, plus three fly-shoot parts.
     */
    static public class ZODIAC_BOSS_ARIES {

        public static final int FLY = PlatformService.getHashCode("fly");
        public static final int FLY_SHOOT_1 = PlatformService.getHashCode("flyShoot_1");
        public static final int FLY_SHOOT_2 = PlatformService.getHashCode("flyShoot_2");
        public static final int FLY_SHOOT_3 = PlatformService.getHashCode("flyShoot_3");
        public static final int RAM_ATTACK = PlatformService.getHashCode("ramAttack");
        public static final int RAM_ATTACK_END = PlatformService.getHashCode("ramAttackEnd");
        public static final int RAM_ATTACK_ANTICIPATION = PlatformService.getHashCode("ramAttackAnticipation");
        public static final int FORM_ENTER = PlatformService.getHashCode("formEnter");
        public static final int FORM_EXIT = PlatformService.getHashCode("formExit");

    }

    /**
     * Gemini keeps FORM_ENTER but has no FORM_EXIT, and adds a DESTROYED key hashing "destroyed".
     */
    static public class ZODIAC_BOSS_GEMINI {

        public static final int FLY = PlatformService.getHashCode("fly");
        public static final int SHOOT = PlatformService.getHashCode("shoot");
        public static final int SHOOT_1 = PlatformService.getHashCode("shoot1");
        public static final int FORM_ENTER = PlatformService.getHashCode("formEnter");
        public static final int DESTROYED = PlatformService.getHashCode("destroyed");

    }

    /**
     * Mixes three kinds of value: attack names and config keys as plain Strings, and animation
     * keys as hashed ints.
     */
    public static class AERIAL_AI {
        /**
         * "Enegy" in these texts is hashed or matched as spelled, so data must use the same
         * spelling.
         */
        public static final String SHOOT_SINGLE_ENERGY_BALL = "shootSingleEnegyBall";
        public static final String SHOOT_BOTH_ENERGY_BALLS = "shootBothEnegyBall";
        public static final String SHOOT_MAGNETIC_FIRE_BALLS = "shootMagneticFireBalls";
        public static final String SHOOT_FIRE_BALL = "shootFireBall";
        public static final String SHOOT_SPREADING_FIRE_BALL_FULL = "shootSpreadingFireBallFull";
        public static final String SHOOT_SPREADING_FIRE_BALL_HALF = "shootSpreadingFireBallHalf";

        /**
         * Config keys for the aerial AI; their text is matched exactly when values are read.
         */
        public static final String CONFIG_INTERVAL_BETWEEN_ATTACKS = "intervalBetweenAttacks";

        public static final String CONFIG_MAX_NUMBER_OF_HALF_SPREAD_FIREBALLS = "maxHalfSpreadFireBalls";
        public static final String CONFIG_MAX_NUMBER_OF_FULL_SPREAD_FIREBALLS = "maxFullSpreadFireBalls";

        public static final String CONFIG_MAX_MAGNETIC_FIREBALL_SHOTS = "maxMagneticFireBallShots";
        public static final String CONFIG_MAX_HALF_SPREAD_FIREBALL_WAVES = "maxHalfSpreadFireBallWaves";
        public static final String CONFIG_MAX_FULL_SPREAD_FIREBALL_WAVES = "maxFullSpreadFireBallWaves";
        public static final String CONFIG_MIN_SPREAD_ANGLE = "spreadAngleRangeMin";
        public static final String CONFIG_MAX_SPREAD_ANGLE = "spreadAngleRangeMax";
        public static final String CONFIG_MAGNETIC_BULLET_SPEED = "magneticBulletSpeed";
        public static final String CONFIG_MAGNETIC_BULLET_RADIUS = "magneticBulletRadius";
        public static final String CONFIG_PLAYER_CHASE_SPEED = "playerChaseSpeed";
        public static final String CONFIG_FIRE_BALL_DAMAGE = "fireBallDamage";

        /**
         * DUAL_ATTACK hashes "bothSpikes"; ATTACK_LEFT and ATTACK_RIGHT hash "leftSpike" and
         * "rightSpike".
         */
        public static final int DUAL_ATTACK = PlatformService.getHashCode("bothSpikes");
        public static final int FLY = PlatformService.getHashCode("fly");
        public static final int ATTACK_LEFT = PlatformService.getHashCode("leftSpike");
        public static final int ATTACK_RIGHT = PlatformService.getHashCode("rightSpike");
        /**
         * DIE hashes "destroyed", the same text as KOMODO_BOSS.DIE and many others.
         */
        public static final int DIE = PlatformService.getHashCode("destroyed");
    }

    static public class GIANT_ROBO {
        /**
         * Anticipated and chaser attacks come as numbered parts; CHASER_ATTACK_WAIT hashes
         * "chaserAttack2_1", a sub-step between parts 2 and 3.
         */
        public static final int ANTICIPATED_ATTACK_1 = PlatformService.getHashCode("anticipatedAttack1");
        public static final int ANTICIPATED_ATTACK_2 = PlatformService.getHashCode("anticipatedAttack2");
        public static final int ANTICIPATED_ATTACK_3 = PlatformService.getHashCode("anticipatedAttack3");

        public static final int CHASER_ATTACK_1 = PlatformService.getHashCode("chaserAttack1");
        public static final int CHASER_ATTACK_2 = PlatformService.getHashCode("chaserAttack2");
        public static final int CHASER_ATTACK_WAIT = PlatformService.getHashCode("chaserAttack2_1");
        public static final int CHASER_ATTACK_3 = PlatformService.getHashCode("chaserAttack3");

        public static final int DIE = PlatformService.getHashCode("die");

        public static final int HP_REGENERATION_PART_3 = PlatformService.getHashCode("hpRegenerationPart3");
        /**
         * The texts "hpRegerationInterrupted", "hpRegerationPart1" and "hpRegerationPart2Loop"
         * differ from "hpRegenerationPart3" above; each is hashed exactly as written.
         */
        public static final int HP_REGENERATION_INTERRUPTED = PlatformService.getHashCode("hpRegerationInterrupted");
        public static final int HP_REGENERATION_PART_1 = PlatformService.getHashCode("hpRegerationPart1");
        public static final int HP_REGENERATION_PART_2_LOOP = PlatformService.getHashCode("hpRegerationPart2Loop");

        /**
         * Marked-missile parts are declared 1, 3, 2, and MARKED_MISSILE_STAND is a separate loop
         * key for part 2.
         */
        public static final int MARKED_MISSILE_ATTACK_PART_1 = PlatformService.getHashCode("markedMissileAttackPart1");
        public static final int MARKED_MISSILE_ATTACK_PART_3 = PlatformService.getHashCode("markedMissileAttackPart3");
        public static final int MARKED_MISSILE_ATTACK_PART_2 = PlatformService.getHashCode("markedMissileAttackPart2");
        public static final int MARKED_MISSILE_STAND = PlatformService.getHashCode("markedMissileAttackPart2StandLoop");

        public static final int SMASHER_HAND_PART_1 = PlatformService.getHashCode("smasherHandPart1");
        public static final int SMASHER_HAND_PART_3 = PlatformService.getHashCode("smasherHandPart3");
        public static final int SMASHER_HAND_PART_2_LOOP = PlatformService.getHashCode("smasherHandPart2Loop");

        public static final int SMASHER_INTERRUPTED = PlatformService.getHashCode("smasherInterrupted");
        /**
         * STAND hashes "stand", shared with many other groups.
         */
        public static final int STAND = PlatformService.getHashCode("stand");
        public static final int TAKING_STANCE = PlatformService.getHashCode("takingStance");
        public static final int WALK = PlatformService.getHashCode("walk");
        /**
         * CHASE_ATTACK hashes "walkShoot1" and STAND_CHASING_TYPE hashes "walkStand"; the field
         * names do not mirror the texts.
         */
        public static final int CHASE_ATTACK = PlatformService.getHashCode("walkShoot1");
        public static final int STAND_CHASING_TYPE = PlatformService.getHashCode("walkStand");
        public static final int WALK_HURT = PlatformService.getHashCode("walkHurt");
        public static final int WALK_HURT_SMALL= PlatformService.getHashCode("walkGrenadeHurt");
    }

    static public class WALL_CRAWLER {
        /**
         * Plasma shooting has a start, loop and end key hashing "both_shoot_Plasma_" 1 to 3.
         */
        public static final int SHOOT_PLASMA_START = PlatformService.getHashCode("both_shoot_Plasma_1");

        public static final int SHOOT_PLASMA = PlatformService.getHashCode("both_shoot_Plasma_2");
        public static final int SHOOT_PLASMA_END = PlatformService.getHashCode("both_shoot_Plasma_3");
        public static final int STAND_LEFT = PlatformService.getHashCode("stand_Left");
        public static final int STAND_RIGHT = PlatformService.getHashCode("stand_Right");
        public static final int STAND_BOTH = PlatformService.getHashCode("stand_Both");

        /**
         * The "stund" spelling is part of the hashed texts; left, right and both variants each
         * have three parts.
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

        /**
         * Walk transitions between sides: both-to-left, both-to-right, left-to-both and
         * right-to-both.
         */
        public static final int WALK_BOTH_TO_LEFT = PlatformService.getHashCode("walk_Both_Left");
        public static final int WALK_BOTH_TO_RIGHT = PlatformService.getHashCode("walk_Both_Right");

        public static final int WALK_LEFT_TO_BOTH = PlatformService.getHashCode("walk_Left_Both");
        public static final int WALK_RIGHT_TO_BOTH = PlatformService.getHashCode("walk_Right_Both");

        public static final int WALK_LEFTH = PlatformService.getHashCode("walk_Left");
        public static final int WALK_RIGHT = PlatformService.getHashCode("walk_Right");
        public static final int DESTROY = PlatformService.getHashCode("destroy");

        /**
         * Plain Strings for a cinematic name and config keys, alongside the hashed ints.
         */
        public static final String PLATFORM_MOVE_CINEMATIC= "platformMoveCinematic";
        public static final String ATTACK_STATE_LOOP = "attackStateCount";

        public static final String STAND_STATE_LOOP = "standStateCount";
        public static final String STUND_STATE_LOOP = "stundStateCount";

        public static final String WALK_LOOP_COUNT="walkLoopCount";
        public static final String GUN_BULLET_DAMAGE = "gunBulletDamage";
        public static final String ROUND_BULLET_DAMAGE = "roundBulletDamage";
        /**
         * The key text is "plasmaBulletDamge", as written; lookups must use exactly that text.
         */
        public static final String PLASMA_BULLET_DAMAGE = "plasmaBulletDamge";
    }

    static public class WALL_MACHINE_BOSS {
        /**
         * DESTROYED hashes "destroyed", the same text as many other groups.
         */
        public static final int DESTROYED = PlatformService.getHashCode("destroyed");

        public static final int DOOR_CLOSED = PlatformService.getHashCode("doorClosed");
        public static final int DOOR_OPEN = PlatformService.getHashCode("doorOpen");
        public static final int DOOR_REFF = PlatformService.getHashCode("door_____reff");

        public static final int LEFT_TO_RIGHT = PlatformService.getHashCode("leftToRight");
        public static final int STAND = PlatformService.getHashCode("stand");
        public static final int STAND_2 = PlatformService.getHashCode("stand2");

        /**
         * Gun-part keys hash texts beginning "_gun_", while GUN_START hashes "_start".
         */
        public static final int GUN_DESTROYED = PlatformService.getHashCode("_gun_destroyed");
        public static final int GUN_DOOR_CLOSED = PlatformService.getHashCode("_gun_doorClosed");
        public static final int GUN_DOOR_OPEN = PlatformService.getHashCode("_gun_doorOpen");
        public static final int GUN_SHOOT = PlatformService.getHashCode("_gun_shoot");
        public static final int GUN_STAND = PlatformService.getHashCode("_gun_stand");
        public static final int GUN_START = PlatformService.getHashCode("_start");


        /**
         * Spawner-part keys hash texts beginning "_spwaner_", spelled as written.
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
         * WEAKSPOT_START hashes "start", the same text as TUTORIAL.START.
         */
        public static final int WEAKSPOT_START = PlatformService.getHashCode("start");

    }
    static public class CRAWLER {

        /**
         * The three attacks each have a start, loop and end key hashing numbered texts 1 to 3.
         */
        public static final int WALK = PlatformService.getHashCode("walk");
        public static final int SHOOT_FIRE_BALLS_START = PlatformService.getHashCode("fireBallShoot1");
        public static final int SHOOT_FIRE_BALLS = PlatformService.getHashCode("fireBallShoot2");
        public static final int SHOOT_FIRE_BALLS_END = PlatformService.getHashCode("fireBallShoot3");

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
         * Crawler-bot fly states hash "fly2" and "fly3", alongside the shared "fly" key above.
         */
        public static final int CRAWLER_BOT_STATE_FLY2 = PlatformService.getHashCode("fly2");
        public static final int CRAWLER_BOT_STATE_FLY3 = PlatformService.getHashCode("fly3");
        /**
         * "distroyed" is a different text from "destroyed", so this key is distinct from
         * CRAWLER.DESTROYED.
         */
        public static final int CRAWLER_BOT_DESTROYED = PlatformService.getHashCode("distroyed");


        /**
         * Attack names and config keys as plain text, matched exactly.
         */
        public static final String SPAWN_FLYING_OBJECTS = "spawnFlyingObjects";
        public static final String SHOOT_FIRE_BALL = "shootFireBalls";
        public static final String SHOOT_SPREADING_BULLETS = "shootSpreadingBullets";

        public static final String MAX_NUMBER_OF_SPREADING_BULLET_WAVES = "numberOfSpreadingBulletWaves";

        public static final String MAX_NUMBER_OF_FLYING_BOTS_TO_SPAWN = "numberOfFlyingBots";
        public static final String MAX_NUMBER_OF_CRAWLER_BUGS_TO_SPAWN = "numberOfCrawlerBugs";

        public static final String MAX_NUMBER_OF_FIREBALLS_TO_SHOOT = "numberOfFireBalls";

        public static final String BOT_HP = "botHp";
        public static final String BOT_SPEED = "botSpeed";
        public static final String BOT_DAMAGE = "botDamage";

    }
    static public class ANT_BOSS {
        /**
         * Ant boss movement keys pair jump and land for forward and backward, and STAND_UP
         * variants for run, walk, land and shoot.
         */
        public static final int JUMP_FORWARD = PlatformService.getHashCode("jumpForward");
        public static final int LAND_FORWARD = PlatformService.getHashCode("landForward");
        public static final int STAND = PlatformService.getHashCode("stand");
        public static final int STAND_UP = PlatformService.getHashCode("standUp");
        public static final int DIE = PlatformService.getHashCode("die");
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
         * Config keys for the color bomb.
         */
        public static final String CONFIG_COLOR_BOMB_SPEED = "colorBombSpeed";
        public static final String CONFIG_COLOR_BOMB_DAMAGE = "colorBombDamage";
        public static final String CONFIG_COLOR_BOMB_HP = "colorBombHp";


        public static final String CONFIG_MACHINE_GUN_DAMAGE = "machineGunDamage";
        /**
         * CONFIG_MACHINE_GUN_HP holds "colorBombHp" and CONFIG_MACHINE_GUN_SPEED holds
         * "colorBombSpeed", the same texts as the color-bomb keys, so both pairs read one config
         * entry each.
         */
        public static final String CONFIG_MACHINE_GUN_HP = "colorBombHp";
        public static final String CONFIG_MACHINE_GUN_SPEED = "colorBombSpeed";

        public static final String STAND_ATTACK = "standAttack";
        public static final String WALK_ATTACK = "walkAttack";
        public static final String RUN_ATTACK = "runAttack";
        /**
         * '$' is a legal character in a Java identifier, so BOMB$ATTACK is referenced exactly as
         * written.
         */
        public static final String BOMB$ATTACK = "bombAttack";
        public static final String SHOOT_ATTACK = "shootAttack";


    }

    // ----------------------DANCING_BOT CONSTANTS------------------------------

    public static class DANCING_BOT {
        /**
         * Dancing-bot keys hash texts with leading numbers and underscores, such as "_2stand" and
         * "_1roll".
         */
        public static final int STAND = PlatformService.getHashCode("_2stand");
        public static final int ROLL_ATTACK = PlatformService.getHashCode("_1roll");
        public static final int OPEN_UP = PlatformService.getHashCode("_2open");
        public static final int DIE = PlatformService.getHashCode("_destroyed");

        /**
         * Attack names as plain text; WALK_ATTACK shares its text "walkAttack" with
         * ANT_BOSS.WALK_ATTACK.
         */
        public static final String STAND_SHOOT = "standShoot";
        public static final String FLY_ATTACK = "flyShootAttack";
        public static final String WALK_ATTACK = "walkAttack";
        public static final String ROLL = "rollAttack";
        public static final String JUMP_ON_PLAYER = "jumpOnPlayer";
        public static final String FOUNTAIN_ATTACK_LOOP = "fountainAttackLoop";

        /**
         * Config keys for the dancing bot's limits and durations.
         */
        public static final String MAX_NUMBER_OF_FLIGHT_WAVES = "maxFlyWaves";
        public static final String MAX_NUMBER_OF_STANDING_SHOTS = "maxStandingBullets";
        public static final String MAX_FLY_SHOTS = "maxFlyShots";
        public static final String ROLLING_DURATION = "rollDuration";

    }

    public static class MOTHER_TANK {
        /**
         * WALK_BACKWORD hashes "walkBackward", the same text as MOTHER_BOT.WALK_BACKWARD and
         * ANT_BOSS.WALK_BACKWARD.
         */
        public static final int SHOOT = PlatformService.getHashCode("shoot");
        public static final int SPAWNER = PlatformService.getHashCode("spawner");
        public static final int STAND = PlatformService.getHashCode("stand");
        public static final int WALK_BACKWORD = PlatformService.getHashCode("walkBackward");
        public static final int WALK_FORWORD = PlatformService.getHashCode("walkForward");
        /**
         * DIE hashes "destroyed", like many other groups.
         */
        public static final int DIE = PlatformService.getHashCode("destroyed");

        /**
         * The key text "machineAttackDamage" is spelled in full even though the field name is
         * shortened.
         */
        public static final String MACHINE_ATTACK_DAMGE = "machineAttackDamage";
        public static final String DASH_ATTACK_DAMAGE = "dashAttackDamage";
        public static final String MOVING_DISTANCE_SHOOTATTACK = "shootMovingDistance";
        public static final String THROW_BOTS_ATTACK_LOOP = "throwBotsAttackLoop";
    }
    public static class MOTHER_BOT {
        /**
         * Mother-bot ride keys form a cycle: STAND_TO_PLAYER_RIDE, PLAYER_RIDE and
         * PLAYER_RIDE_TO_STAND.
         */
        public static final int STAND = PlatformService.getHashCode("stand");
        public static final int WALK = PlatformService.getHashCode("walk");
        public static final int WALK_BACKWARD = PlatformService.getHashCode("walkBackward");
        public static final int SHOOT = PlatformService.getHashCode("shoot");
        public static final int DESTROYED = PlatformService.getHashCode("destroyed");
        public static final int HURT = PlatformService.getHashCode("hurt");
        public static final int PLAYER_RIDE_TO_STAND = PlatformService.getHashCode("playerRideToStand");
        public static final int PLAYER_RIDE = PlatformService.getHashCode("playerRide");
        public static final int STAND_TO_PLAYER_RIDE = PlatformService.getHashCode("standToPlayerRide");
        public static final int FLIP = PlatformService.getHashCode("flip");
    }
    public static class SMALL_TANK {
        /**
         * Tank variants 1, 3 and 4 hash identical texts, so SIMPLE_TANK_1_STAND,
         * SIMPLE_TANK_3_STAND and SIMPLE_TANK_4_STAND share one value, and the same holds for each
         * matching suffix.
         */
        public static final int SIMPLE_TANK_1_STAND = PlatformService.getHashCode("stand");
        public static final int SIMPLE_TANK_1_RUN = PlatformService.getHashCode("run");
        public static final int SIMPLE_TANK_1_RUN_BACKWORD = PlatformService.getHashCode("runBackward");
        public static final int SIMPLE_TANK_1_SHOOT = PlatformService.getHashCode("shoot");
        public static final int SIMPLE_TANK_1_HURT = PlatformService.getHashCode("hurt");
        public static final int SIMPLE_TANK_1_PLAYER_IN = PlatformService.getHashCode("playerIn");
        public static final int SIMPLE_TANK_1_PLAYER_OUT = PlatformService.getHashCode("playerOut");
        public static final int SIMPLE_TANK_1_PLAYER_RIDE = PlatformService.getHashCode("playerRide");
        public static final int SIMPLE_TANK_1_FLIP = PlatformService.getHashCode("flip");

        /**
         * Same texts as the tank-1 block above.
         */
        public static final int SIMPLE_TANK_3_STAND = PlatformService.getHashCode("stand");
        public static final int SIMPLE_TANK_3_RUN = PlatformService.getHashCode("run");
        public static final int SIMPLE_TANK_3_RUN_BACKWORD = PlatformService.getHashCode("runBackward");
        public static final int SIMPLE_TANK_3_SHOOT = PlatformService.getHashCode("shoot");
        public static final int SIMPLE_TANK_3_HURT = PlatformService.getHashCode("hurt");
        public static final int SIMPLE_TANK_3_PLAYER_IN = PlatformService.getHashCode("playerIn");
        public static final int SIMPLE_TANK_3_PLAYER_OUT = PlatformService.getHashCode("playerOut");
        public static final int SIMPLE_TANK_3_PLAYER_RIDE = PlatformService.getHashCode("playerRide");
        public static final int SIMPLE_TANK_3_FLIP = PlatformService.getHashCode("flip");

        /**
         * Same texts again; choosing a variant's field changes nothing about the value.
         */
        public static final int SIMPLE_TANK_4_STAND = PlatformService.getHashCode("stand");
        public static final int SIMPLE_TANK_4_RUN = PlatformService.getHashCode("run");
        public static final int SIMPLE_TANK_4_RUN_BACKWORD = PlatformService.getHashCode("runBackward");
        public static final int SIMPLE_TANK_4_SHOOT = PlatformService.getHashCode("shoot");
        public static final int SIMPLE_TANK_4_HURT = PlatformService.getHashCode("hurt");
        public static final int SIMPLE_TANK_4_PLAYER_IN = PlatformService.getHashCode("playerIn");
        public static final int SIMPLE_TANK_4_PLAYER_OUT = PlatformService.getHashCode("playerOut");
        public static final int SIMPLE_TANK_4_PLAYER_RIDE = PlatformService.getHashCode("playerRide");
        public static final int SIMPLE_TANK_4_FLIP = PlatformService.getHashCode("flip");

        /**
         * TANK_DIE hashes "destroyed" and serves every variant.
         */
        public static final int TANK_DIE = PlatformService.getHashCode("destroyed");
    }
    public static class SUBMARINE_2 {
        /**
         * SUBMARINE_2 and SUBMARINE_3 hash identical texts, so their matching fields share values.
         */
        public static final int SUBMARINE2_IDLE = PlatformService.getHashCode("idle");
        public static final int SUBMARINE2_SHOOT = PlatformService.getHashCode("shoot");
        public static final int SUBMARINE2_HURT = PlatformService.getHashCode("hurt");
        public static final int SUBMARINE2_DESTROYED = PlatformService.getHashCode("destroyed");
        /**
         * Ride keys for the submarine: stand-to-ride, ride and ride-to-stand.
         */
        public static final int PLAYER_RIDE_TO_STAND = PlatformService.getHashCode("playerRideToStand");
        public static final int PLAYER_RIDE = PlatformService.getHashCode("playerRide");
        public static final int PLAYER_STAND_TO_RIDE = PlatformService.getHashCode("playerStandToRide");
        public static final int FLIP = PlatformService.getHashCode("flip");
    }
    public static class SUBMARINE_3 {
        /**
         * Same texts as SUBMARINE_2.
         */
        public static final int SUBMARINE3_IDLE = PlatformService.getHashCode("idle");
        public static final int SUBMARINE3_SHOOT = PlatformService.getHashCode("shoot");
        public static final int SUBMARINE3_HURT = PlatformService.getHashCode("hurt");
        public static final int SUBMARINE3_DESTROYED = PlatformService.getHashCode("destroyed");
        public static final int PLAYER_RIDE_TO_STAND = PlatformService.getHashCode("playerRideToStand");
        public static final int PLAYER_RIDE = PlatformService.getHashCode("playerRide");
        public static final int PLAYER_STAND_TO_RIDE = PlatformService.getHashCode("playerStandToRide");
        public static final int FLIP = PlatformService.getHashCode("flip");
    }

    public static class LOOT_CRATE {
        /**
         * One idle, open and about-to-open key per rarity; OPEN_LEGENDARY hashes "openlegendary"
         * with a lower-case l, exactly as written.
         */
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
        /**
         * Idle and click keys for a loot card.
         */
        public static final int LOOT_CARD_IDLE = PlatformService.getHashCode("lootCardIdle");
        public static final int LOOT_CARD_CLICK = PlatformService.getHashCode("lootCardClick");
    }

    public static class NINJA_BOSS {
        /**
         * TELEPORT_EXIT hashes "comingBack" and TELEPORT_ENTER hashes "teleport"; the field names
         * do not mirror the texts.
         */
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
         * The text "jumpAttackPart1.1" contains a dot and is hashed as written.
         */
        public static final int JUMP_ATTACK_IN_AIR = PlatformService.getHashCode("jumpAttackPart1.1");
        public static final int JUMP_ATTACK_COMING_DOWN = PlatformService.getHashCode("jumpAttackPart2");
        public static final int JUMP_ATTACK_GROUND_REACHED = PlatformService.getHashCode("jumpAttackPart3");
        public static final int JUMP_ATTACK_TO_WALK = PlatformService.getHashCode("jumpAttackStand");
        public static final int STAND = PlatformService.getHashCode("stand");
        public static final int WALK = PlatformService.getHashCode("walk");
        public static final int STAND_TO_SHOOT = PlatformService.getHashCode("shootStart");
        /**
         * SHOOT_WAITING hashes "shootstand" in lower case, unlike "shootStart" above.
         */
        public static final int SHOOT_WAITING = PlatformService.getHashCode("shootstand");
        public static final int SHOOT = PlatformService.getHashCode("shootLoop");
        public static final int SHOOT_TO_STAND = PlatformService.getHashCode("shootEnd");
        public static final int DIE = PlatformService.getHashCode("die");
        /**
         * These four attack names are non-final Strings, so any class may reassign them at run
         * time; ATTACK_SHOOT holds "shootAattack" as written.
         */
        public static String ATTACK_DASH = "dashAttack";
        public static String ATTACK_CHASER_SHOOT = "chaserAttack";
        public static String ATTACK_SHOOT = "shootAattack";
        public static String ATTACK_JUMP = "jumpAttack";
        /**
         * Config keys for ninja-boss damage, durations and counts.
         */
        public static final String CONFIG_SHOOT_DAMAGE = "shootDamage";
        public static final String CONFIG_JUMP_ATTACK_DAMAGE = "jumpAttackDamage";
        public static final String CONFIG_DASH_DAMAGE = "dashDamage";
        public static final String CONFIG_CHASER_DAMAGE = "chaserDamage";
        public static final String CONFIG_LOCK_IN_DURATION = "lockInDuration";
        public static final String CONFIG_STAND_DURATION = "standDuration";
        public static final String CONFIG_STUN_DURATION = "stunDuration";
        public static final String CONFIG_NUMBER_OF_SHOOT = "noOfShoot";
        public static final String CONFIG_NUMBER_OF_JUMP_ATTACKS = "noOfJumpAttacks";
        public static final String CONFIG_NUMBER_OF_WAITS = "noOfWaits";
        public static final String CONFIG_TELEPORT_DAMAGE_THRESHOLD = "teleportDamageThreshold";
        public static final String CONFIG_TOTAL_NUMBER_OF_SHOOT = "totalNoOfShoot";
    }

    public static class JUM_SEMI_BOSS {
        /**
         * Big, medium and small forms each have jump, land, move, punch and stand keys; BIG_JUMP's
         * text begins with a capital B while BIG_PUNCH's begins lower-case, and each is hashed as
         * written.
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

        /**
         * Form changes to big and medium each have their own key.
         */
        public static final int TAKING_BIG_FORM = PlatformService.getHashCode("takingBigForm");
        public static final int TAKING_MEDIUM_FORM = PlatformService.getHashCode("takingMedForm");
        public static final int DESTROYED = PlatformService.getHashCode("destroyed");

        /**
         * Acidic-body damage keys per form size, plus punch and upper-cut loop and damage keys.
         */
        public static final String ACIDIC_BODY_BIG_DAMAGE = "acidicBodyBigDamage";
        public static final String ACIDIC_BODY_MEDIUM_DAMAGE = "acidicBodyMediumDamage";
        public static final String ACIDIC_BODY_SMALL_DAMAGE = "acidicBodySmallDamage";
        public static final String PUNCH_ATTACK_LOOP = "punchAttackLoop";
        public static final String PUNCH_ATTACK_DAMAGE = "punchAttackDamage";
        public static final String UPPER_CUT_ATTACK_LOOP = "upperAttackLoop";
        public static final String UPPER_CUT_ATTACK_DAMAGE = "upperAttackDamage";
    }

    public static class BUG_SEMI_BOSS {
        /**
         * Each bug-boss attack has three numbered parts; DIE and DIE_GUI hash "destroyed" and
         * "destroyed1".
         */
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

        public static final int DIE = PlatformService.getHashCode("destroyed");
        public static final int DIE_GUI = PlatformService.getHashCode("destroyed1");

        /**
         * Loop-count keys per attack.
         */
        public static final String RANDOM_ATTACK_LOOP = "randomAttackLoop";
        public static final String CHASER_ATTACK_LOOP = "chaserAttackLoop";
        public static final String ROOF_ATTACK_LOOP = "roofAttackLoop";
        public static final String SPIDER_ATTACK_LOOP = "spiderAttackLoop";

        /**
         * Damage config keys per attack.
         */
        public static final String CONFIG_RANDOM_DAMAGE = "randomAttackDamage";
        public static final String CONFIG_ROOF_DAMAGE = "roofAttackDamage";
        public static final String CONFIG_CHASER_DAMAGE = "chaserAttackDamage";
        public static final String CONFIG_SPIDER_DAMAGE = "spiderAttackDamage";

        /**
         * Non-final Strings, so any class may reassign them; ATTACK_RANDOM holds "ramdomAttack"
         * and ATTACK_CHASER holds "chaserAattack" as written.
         */
        public static String ATTACK_ROOF = "roofAttack";
        public static String ATTACK_RANDOM = "ramdomAttack";
        public static String ATTACK_CHASER = "chaserAattack";
        public static String ATTACK_SPIDER = "spiderAttack";
    }

    public static class LASER {
        /**
         * Laser node keys: slave, master anticipation and master.
         */
        public static final int SLAVE = PlatformService.getHashCode("slave");
        public static final int MASTER_ANTICIPATION = PlatformService.getHashCode("master_anticipation");
        public static final int MASTER = PlatformService.getHashCode("master");
    }

    public static class PLANE_SMASHER {
        /**
         * Plane smasher keys; SMASHER_ATTACT_ANTICIPATION hashes "smasherAttact_anticipation" as
         * written.
         */
        public static final int DESTROYED = PlatformService.getHashCode("destroyed");
        public static final int FLY = PlatformService.getHashCode("fly");
        public static final int SMASHER_ATTACT_ANTICIPATION = PlatformService.getHashCode("smasherAttact_anticipation");
        public static final int FLIP = PlatformService.getHashCode("flip");
    }

    public static class PLANE_BOMB_THROWER {
        /**
         * IDLE hashes "_idle" with a leading underscore, a different text from the shared "idle".
         */
        public static final int IDLE = PlatformService.getHashCode("_idle");
        public static final int DESTROYED = PlatformService.getHashCode("destroyed");
    }

    public static class ARMY_TRUCK {
        /**
         * Army truck walk, destroyed and stand keys.
         */
        public static final int WALK_FORWARD = PlatformService.getHashCode("walkForward");
        public static final int DESTROYED = PlatformService.getHashCode("destroyed");
        public static final int STAND = PlatformService.getHashCode("stand");
    }

    public static class POLICEJEEP {
        /**
         * BRAKE hashes "break". Crash-chase keys are split by numeric prefix, "1" for the back and
         * "2" for the front.
         */
        public static final int BRAKE = PlatformService.getHashCode("break");
        public static final int RUN = PlatformService.getHashCode("run");
        public static final int DESTROYED = PlatformService.getHashCode("destroyed");
        public static final int STAND = PlatformService.getHashCode("stand");
        public static final int GOING_BACK = PlatformService.getHashCode("1goingBack");
        public static final int COMING_FRONT = PlatformService.getHashCode("2comingFront");
        public static final int BACK_CRASH = PlatformService.getHashCode("1backCrash");
        public static final int FRONT_CRASH = PlatformService.getHashCode("2frontCrash");
        public static final int BACK_LOOP = PlatformService.getHashCode("1backLoop");
        public static final int FRONT_LOOP = PlatformService.getHashCode("2frontLoop");

        /**
         * Config keys for the jeep's crash and chase timings and its type.
         */
        public static final String CRASH_SPEED = "crashSpeed";
        public static final String CHASE_TIMER = "chaseTimer";
        public static final String CRASH_TIMER = "crashTimer";
        public static final String TYPE = "type";
    }

    public static class TRUCK {
        /**
         * Truck keys all hash underscore-prefixed texts, such as "_run", distinct from the bare
         * "run".
         */
        public static final int BREAK = PlatformService.getHashCode("_break");
        public static final int RUN = PlatformService.getHashCode("_run");
        public static final int FLY = PlatformService.getHashCode("_fly");
        public static final int DESTROYED = PlatformService.getHashCode("_destroyed");
        public static final int STAND = PlatformService.getHashCode("_stand");
    }

    public static class HELICOPTER {
        /**
         * HAWK_STAND_TO_PLAYER_RIDE hashes the text with an "_enemy" suffix, while
         * HAWK_PLAYER_STAND_TO_RIDE hashes it without.
         */
        public static final int HAWK_STAND_TO_PLAYER_RIDE = PlatformService.getHashCode("_hawkStandToPlayerRide_enemy");

        public static final int HAWK_PLAYER_STAND_TO_RIDE = PlatformService.getHashCode("_hawkStandToPlayerRide");
        public static final int HAWK_PLAYER_RIDE_2 = PlatformService.getHashCode("_hawkPlayerRide");
        public static final int HAWK_PLAYER_RIDE_TO_STAND = PlatformService.getHashCode("_hawkPlayerRideToStand");

        /**
         * Hawk and hunter fly and destroy keys; HUNTER_DESTROYED hashes "_hunterdestroyed" all in
         * lower case.
         */
        public static final int FLY_HAWK = PlatformService.getHashCode("_hawk");
        public static final int HAWK_DESTROYED = PlatformService.getHashCode("_hawkDestroyed");
        public static final int HAWK_FLIP = PlatformService.getHashCode("_hawkFlip");
        public static final int HAWK_SHOOT = PlatformService.getHashCode("_hawkShoot");
        public static final int FLY_HUNTER = PlatformService.getHashCode("_hunter");
        public static final int HUNTER_DESTROYED = PlatformService.getHashCode("_hunterdestroyed");
        public static final int HURT = PlatformService.getHashCode("_hurt");
    }

    public static class MACHINE_GUN {
        /**
         * Shoot and stand keys for the machine gun.
         */
        public static final int SHOOT = PlatformService.getHashCode("shoot");
        public static final int STAND = PlatformService.getHashCode("stand");
    }

    public static class FAT_GUY {
        /**
         * NORMAL_DIE hashes "die_noraml" as written; SHOCK_DIE_2 and SHOCK_DIE_3 hash "die_shock1"
         * and "die_shock2", one number below their names.
         */
        public static final int JET_DIE = PlatformService.getHashCode("die_jet");
        public static final int NORMAL_DIE = PlatformService.getHashCode("die_noraml");
        public static final int SHOCK_DIE = PlatformService.getHashCode("die_shock");
        public static final int SHOCK_DIE_2 = PlatformService.getHashCode("die_shock1");
        public static final int SHOCK_DIE_3 = PlatformService.getHashCode("die_shock2");

        public static final int SHOCK_DIE_PARACHUTE = PlatformService.getHashCode("die_parachute_shock");
        public static final int SHOCK_DIE_JET = PlatformService.getHashCode("die_jet_shock");

        public static final int FIRE_DIE = PlatformService.getHashCode("die_fire");
        public static final int FIRE_DIE_2 = PlatformService.getHashCode("die_fire2");
        public static final int FIRE_RUN_DIE = PlatformService.getHashCode("die_fireRun");
        public static final int KNOCKBACK_DIE = PlatformService.getHashCode("die_away");
        public static final int SLOW_DIE = PlatformService.getHashCode("die_slow");

        /**
         * HURT_1, HURT_2 and HURT_3 all hash "hurt_temp", so they share one value.
         */
        public static final int HURT_1 = PlatformService.getHashCode("hurt_temp");
        public static final int HURT_2 = PlatformService.getHashCode("hurt_temp");
        public static final int HURT_3 = PlatformService.getHashCode("hurt_temp");

        /**
         * Heavy and multi gun keys share their texts with the SMALL_GUY heavy and multi keys.
         */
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

        /**
         * Brutal die keys hash "die_brutal", "die_brutal2" and "die_brutal3", also used by BIG_GUY
         * and SMALL_GUY.
         */
        public static final int BRUTAL_DIE_1 = PlatformService.getHashCode("die_brutal");
        public static final int BRUTAL_DIE_2 = PlatformService.getHashCode("die_brutal2");
        public static final int BRUTAL_DIE_3 = PlatformService.getHashCode("die_brutal3");
    }
    public static class BIG_GUY {
        /**
         * Every key here hashes the same text as the FAT_GUY field of the same name.
         */
        public static final int FIRE_DIE = PlatformService.getHashCode("die_fire");
        public static final int FIRE_DIE_2 = PlatformService.getHashCode("die_fire2");
        public static final int BRUTAL_DIE_1 = PlatformService.getHashCode("die_brutal");
        public static final int BRUTAL_DIE_2 = PlatformService.getHashCode("die_brutal2");
        public static final int BRUTAL_DIE_3 = PlatformService.getHashCode("die_brutal3");
    }

    public static class SENSOR_BOMB {
        /**
         * Still and moving sensor bombs have idle and angry keys; DESTROY hashes "destroyed".
         */
        public static final int IDLE = PlatformService.getHashCode("sb_idle");
        public static final int ANGRY = PlatformService.getHashCode("sb_angry");
        public static final int DESTROY = PlatformService.getHashCode("destroyed");
        public static final int MOVING_BOMB_IDLE = PlatformService.getHashCode("sb2_idle");
        public static final int MOVING_BOMB_ANGRY = PlatformService.getHashCode("sb2_angry");
    }

    public static class WATER_MINE {
        /**
         * TYPE_A (1) and TYPE_B (2) line up by name with the A_ and B_ animation keys below.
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
        /**
         * The big jellyfish keys hash texts with a "1_" prefix, so they differ from the plain
         * ELECTRIFIED_JELLY_FISH keys.
         */
        public static final int IDLE = PlatformService.getHashCode("1_idle");
        public static final int DESTROY = PlatformService.getHashCode("1_destroyed");
        public static final int SPAWN = PlatformService.getHashCode("1_spwan");
    }

    public static class ELECTRIFIED_JELLY_FISH {
        /**
         * IDLE hashes "idle" and SPAWN hashes "spwan", as written.
         */
        public static final int IDLE = PlatformService.getHashCode("idle");
        public static final int DESTROY = PlatformService.getHashCode("destroyed");
        public static final int SPAWN = PlatformService.getHashCode("spwan");
    }

    public static class POWER_UPS {

        /**
         * Power-up config keys; IS_RANDOM's "isRandom" is the same text as ATTRIBUTE_IS_RANDOM.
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
         * Jump-start suffix keys hash underscore-prefixed texts, one per weapon kind.
         */
        public static final int JUMP_START_BAZOOKA       = PlatformService.getHashCode("_bazooka");
        public static final int JUMP_START_HEAVY         = PlatformService.getHashCode("_heavy");
        public static final int JUMP_START_MULTI         = PlatformService.getHashCode("_multi");
        public static final int JUMP_START_PISTOL        = PlatformService.getHashCode("_gun");
        public static final int JUMP_START_SHIELD        = PlatformService.getHashCode("_gunShield");
        public static final int JUMP_START_KNIFE_SHIELD  = PlatformService.getHashCode("_knifeShield");
        public static final int JUMP_START_KNIFE         = PlatformService.getHashCode("_knife");
        /**
         * A plain jump and a roll jump each have start, loop and end keys.
         */
        public static final int JUMP_START               = PlatformService.getHashCode("jumpStart");
        public static final int JUMP_LOOP                = PlatformService.getHashCode("jumpLoop");
        public static final int JUMP_END                 = PlatformService.getHashCode("jumpEnd");

        public static final int JUMP_START_ROLL          = PlatformService.getHashCode("rollJumpStart");
        public static final int JUMP_LOOP_ROLL           = PlatformService.getHashCode("rollJumpLoop");
        public static final int JUMP_END_ROLL            = PlatformService.getHashCode("rollJumpEnd");

        /**
         * FALL hashes "jumpLoop", the same text as JUMP_LOOP, so a fall and a jump loop share one
         * key.
         */
        public static final int FALL                     = PlatformService.getHashCode("jumpLoop");


    }

    //###______________________SMALL_GUY Starts______________________###
    public static class SMALL_GUY {
        /**
         * NORMAL_DIE, SLOW_DIE and KNOCKBACK_DIE all hash "die", so these three share one value.
         */
        public static final int NORMAL_DIE = PlatformService.getHashCode("die");
        public static final int JET_DIE = PlatformService.getHashCode("die_jet");
        public static final int SLOW_DIE = PlatformService.getHashCode("die");
        public static final int SHOCK_DIE = PlatformService.getHashCode("die_shock");
        public static final int SHOCK_DIE_2 = PlatformService.getHashCode("die_shock1");
        public static final int SHOCK_DIE_3 = PlatformService.getHashCode("die_shock2");
        public static final int SHOCK_DIE_PARACHUTE = PlatformService.getHashCode("die_parachute_shock");
        public static final int SHOCK_DIE_JET = PlatformService.getHashCode("die_jet_shock");
        public static final int FIRE_DIE = PlatformService.getHashCode("die_fire");
        public static final int FIRE_DIE_2 = PlatformService.getHashCode("die_fire2");
        /**
         * FIRE_RUN_DIE hashes "die_fire_run", a different text from FAT_GUY.FIRE_RUN_DIE's
         * "die_fireRun".
         */
        public static final int FIRE_RUN_DIE = PlatformService.getHashCode("die_fire_run");
        public static final int KNOCKBACK_DIE = PlatformService.getHashCode("die");
        public static final int HURT_1 = PlatformService.getHashCode("hurt");
        public static final int HURT_2 = PlatformService.getHashCode("hurt2");
        public static final int HURT_3 = PlatformService.getHashCode("hurt3");
        public static final int RUN = PlatformService.getHashCode("walk");
        public static final int GRENADE = PlatformService.getHashCode("grenadeThrow");
        public static final int STAND = PlatformService.getHashCode("stand");
        public static final int STAND_KNIFE = PlatformService.getHashCode("stand_knife");
        public static final int SIT_SHOOT = PlatformService.getHashCode("stand_sit_shoot");
        public static final int SHIELD_RUN = PlatformService.getHashCode("walk_shield_gun");
        public static final int SHIELD_STAND = PlatformService.getHashCode("stand_shield_Gun");
        public static final int SHIELD_HURT = PlatformService.getHashCode("hurt_shield");
        /**
         * The text "stand_shield_bullet touch" contains a space and is hashed as written.
         */
        public static final int SHIELD_BULLET_TOUCH = PlatformService.getHashCode("stand_shield_bullet touch");
        public static final int SHIELD_SHOOT_1 = PlatformService.getHashCode("shoot_shield_gun_1");
        public static final int SHIELD_SHOOT_2 = PlatformService.getHashCode("shoot_shield_gun_2");
        public static final int SHIELD_SHOOT_3 = PlatformService.getHashCode("shoot_shield_gun_3");
        public static final int SHOOT_1 = PlatformService.getHashCode("shoot_gun_1");
        public static final int SHOOT_2 = PlatformService.getHashCode("shoot_gun_2");
        public static final int SHOOT_3 = PlatformService.getHashCode("shoot_gun_3");
        public static final int GUN_STAND = PlatformService.getHashCode("stand_gun");
        public static final int GUN_RUN = PlatformService.getHashCode("walk_gun");
        public static final int KNIFE_RUN = PlatformService.getHashCode("walk_Knife");
        public static final int KNIFE_SHOOT = PlatformService.getHashCode("shoot_knife");
        public static final int BIG_GUN_RUN = PlatformService.getHashCode("walk_heavy");
        public static final int BIG_GUN_STAND = PlatformService.getHashCode("stand_heavy");
        public static final int BIG_GUN_SHOOT_1 = PlatformService.getHashCode("shoot_heavy_1");
        public static final int BIG_GUN_SHOOT_2 = PlatformService.getHashCode("shoot_heavy_2");
        public static final int BIG_GUN_SHOOT_3 = PlatformService.getHashCode("shoot_heavy_3");
        public static final int SHIELD_KNIFE_RUN = PlatformService.getHashCode("walk_shield_knife");
        /**
         * SHIELD_KNIFE_STAND hashes "stand_shield_kinfe", as written.
         */
        public static final int SHIELD_KNIFE_STAND = PlatformService.getHashCode("stand_shield_kinfe");
        public static final int SHIELD_KNIFE_SHOOT = PlatformService.getHashCode("shoot_shield_Knife");
        /**
         * Multi-gun shoot keys share their texts with FAT_GUY.MULTI_GUN_SHOOT_1 to _3.
         */
        public static final int SHOOT_MULTI_1 = PlatformService.getHashCode("shoot_multi_1");
        public static final int SHOOT_MULTI_2 = PlatformService.getHashCode("shoot_multi_2");
        public static final int SHOOT_MULTI_3 = PlatformService.getHashCode("shoot_multi_3");
        public static final int BRUTAL_DIE_1 = PlatformService.getHashCode("die_brutal");
        public static final int BRUTAL_DIE_2 = PlatformService.getHashCode("die_brutal2");
        public static final int BRUTAL_DIE_3 = PlatformService.getHashCode("die_brutal3");
    }

    public static class WATCH {
        /**
         * Watch keys for the player and the small guy.
         */
        public static final int WATCH_PLAYER = PlatformService.getHashCode("player");
        public static final int WATCH_SMALL_GUY = PlatformService.getHashCode("smallGuy");
    }

    public static class HUD_WAVE_COUNT {
        /**
         * Wave HUD keys come in loop, in and out triples; the "wave complete" texts contain spaces
         * and are hashed as written.
         */
        public static final int CURRENT_WAVE_COUNT_TITLE_LOOP = PlatformService.getHashCode("_wave_small");
        public static final int CURRENT_WAVE_COUNT_TITLE_IN = PlatformService.getHashCode("_wave_in_small");
        public static final int CURRENT_WAVE_COUNT_TITLE_OUT = PlatformService.getHashCode("_wave_out_small");

        public static final int NEXT_WAVE_LOOP = PlatformService.getHashCode("_next_wave");
        public static final int NEXT_WAVE_IN = PlatformService.getHashCode("_next_wave_in");
        public static final int NEXT_WAVE_OUT = PlatformService.getHashCode("_next_wave_out");

        public static final int WAVE_COMPLETE_IDLE = PlatformService.getHashCode("_wave complete");
        public static final int WAVE_COMPLETE_IN = PlatformService.getHashCode("_wave complete_in");
        public static final int WAVE_COMPLETE_OUT = PlatformService.getHashCode("_wave complete_out");

        public static final int CURRENT_WAVE_COUNT_POPUP_LOOP = PlatformService.getHashCode("_wave");
        public static final int CURRENT_WAVE_COUNT_POPUP_IN = PlatformService.getHashCode("_wave_in");
        public static final int CURRENT_WAVE_COUNT_POPUP_OUT = PlatformService.getHashCode("_wave_out");

    }

    public static class RUNNING_BOMB {
        /**
         * RUN_1 and RUN hash "run1" and "run"; DIE hashes "die".
         */
        public static final int RUN_1 = PlatformService.getHashCode("run1");
        public static final int RUN = PlatformService.getHashCode("run");
        public static final int DIE = PlatformService.getHashCode("die");
    }

    public static class PLAYER_CONFIG {
        /**
         * Player config keys read by exact text; GRAVITY here holds "gravity", the same text as
         * ATTRIBUTE_GRAVITY and ConfigConstants.GRAVITY.
         */
        public static final String ADRENALINE_TIME = "adrenalineTime";
        public static final String ANTI_GRAV_FLY_SPEED = "antiGravitySpeed";
        public static final String BLINK_COUNTER_TIME = "blinkCounterTime";
        public static final String DIE_SPEED = "dieSpeed";
        public static final String FLY_UPWARD_VELOCITY = "flyUpwardVelocity";
        public static final String GRAVITY = "gravity";
        public static final String HOVERBOARD_SPEED = "hoverboardSpeed";
        public static final String HURT_BLINK_TIME = "hurtBlinkTime";
        public static final String JUMP_HEIGHT = "jumpHeight";
        public static final String JUMP_HEIGHT_GATLING = "gatlingJumpHeight";
        public static final String JUMP_HEIGHT_VEHICLE_IN = "jumpHeightVehicleIn";
        public static final String MAX_VELOCITY_Y = "maxVelocityY";
        public static final String PARACHUTE_SPEED_X = "parachuteSpeedX";
        public static final String PLAYER_THROW_TIME ="throwTime";
        public static final String RUN_SPEED = "runSpeed";
        public static final String SKIP_COLLIDER_TIME = "skipColliderTime";
        public static final String SWIM_SPEED = "swimSpeed";
        public static final String SWIM_UPWARD_VELOCITY = "swimUpwardVelocity";
        public static final String TIME_TO_IDLE = "timeToIdle";
    }

    public static class SOUND {
        /**
         * The string forms pair by name with the ints below: "stopOnAnimChange" with 1 and
         * "continuePlaying" with 2.
         */
        public static final String STR_EXIT_BEHAVIOUR_CONTINUE_PLAYING = "continuePlaying";
        public static final String STR_EXIT_BEHAVIOUR_STOP_ON_ANIM_CHANGE = "stopOnAnimChange";
        public static final int EXIT_BEHAVIOUR_STOP_ON_ANIM_CHANGE = 1;
        public static final int EXIT_BEHAVIOUR_CONTINUE_PLAYING = 2;
        //        --------------------------- [051 - 100] Enemy
        public static final int AERIAL_AI_FIREBALL_SHOOT = 51;
        /**
         * Enemy sound IDs continue from 51 up to 67.
         */
        public static final int AERIAL_AI_SPREADING_SHOOT = 52;
        public static final int AERIAL_AI_MAGNETIC_SHOOT = 53;
        public static final int DANCING_BOT_FLY_SHOOT = 54;
        public static final int MOTHER_TANK_SHOOT = 55;
        public static final int NINJA_ROBO_CHASER_SHOOT = 56;
        public static final int NINJA_ROBO_MARKED_SHOOT = 57;
        public static final int WALL_CRAWLER_RANDOM_SHOOT = 58;
        public static final int WALL_CRAWLER_STRAIGHT_SHOOT = 59;
        public static final int WALL_MACHINE_FORMATION_ATTACK = 60;
        public static final int WALL_MACHINE_SPACE_GRABER = 61;
        public static final int WALL_MACHINE_LASER_ATTACK = 62;
        public static final int DANCING_BOT_FLYING = 63;
        public static final int BUG_BOSS_SPAWN_SHOOT = 64;
        public static final int DANCING_BOT_BOUNCE = 65;
        public static final int ZODIAC_BOSS_SHOOT = 66;
        public static final int GEMINI_BOSS_SHOOT = 67;
        //        --------------------------- Important Game Sounds
        public static final int COIN_COLLECTED = 111;
        /**
         * CAR_PICK_UP to SWITCH sit in the 370s; FINAL_LAP and SWITCH are both 379 and
         * LAP_COMPLETE equals SMALL_GUY_JUMP_3 (378), so those names pass the same == test.
         */
        public static final int CAR_PICK_UP = 376;
        public static final int CAR_LOOP = 377;
        public static final int FINAL_LAP = 379;
        public static final int LAP_COMPLETE = 378;
        public static final int SWITCH = 379;

        /**
         * 380 is also CAR_COLLISION.
         */
        public static final int POP_UP_STARTER_PACK = 380;


        //        --------------------------- [151 - 200] GUI Sounds
        public static final int GUI_GAME_OVER = 151;
        /**
         * GUI sounds continue 152 to 158.
         */
        public static final int GUI_INSUFFICIENT = 152;
        public static final int GUI_ITEM_BOUGHT = 153;
        public static final int GUI_RANK_UP = 154;
        public static final int PLAYER_GUN_SWITCH_SOUND = 155;
        public static final int BACK_BUTTON = 156;
        public static final int BUTTON_FORWARD = 157;
        public static final int BUTTON_EQUIP = 158;




        /**
         * LEVEL_CLEAR (223) equals PLAYER_ROCKET_LAUNCHER2, and the level-clear and panel sounds
         * sit at 367 to 370.
         */
        public static final int LEVEL_CLEAR = 223;
        public static final int LEVEL_CLEAR_STAT_INCREMENTAL = 367;
        public static final int LEVEL_CLEAR_STAT_SHOWN = 368;
        public static final int PANEL_OUT = 369;
        public static final int PANEL_IN = 370;


        /**
         * Slow-motion start, loop and end are 382 to 384, following BULLET_IMPACT (381).
         */
        public static final int SLOW_MO_START = 382;
        public static final int SLOW_MO_LOOP = 383;
        public static final int SLOW_MO_END = 384;


        //        --------------------------- [201 - 250] Player Gun Sound From 1
        public static final int PLAYER_LASER_GUN = 201;
        /**
         * Player gun sounds continue 202 to 231 without gaps.
         */
        public static final int PLAYER_PLASMA_GUN = 202;
        public static final int PLAYER_PROTON_GUN = 203;
        public static final int PLAYER_DRY_HEAVY_GUN = 204;
        public static final int PLAYER_DRY_MACHINE_GUN = 205;
        public static final int PLAYER_HAND_GUN1 = 206;
        public static final int PLAYER_HAND_GUN2 = 207;
        public static final int PLAYER_MACHINE_GUN1 = 208;
        public static final int PLAYER_MACHINE_GUN2 = 209;
        public static final int PLAYER_MACHINE_GUN3 = 210;
        public static final int PLAYER_MELEE_AGAINST_METAL1 = 211;
        public static final int PLAYER_MELEE_AGAINST_METAL2 = 212;
        public static final int PLAYER_MELEE_IN_AIR = 213;
        public static final int PLAYER_SHOT_GUN1 = 214;
        public static final int PLAYER_SHOT_GUN2 = 215;
        public static final int PLAYER_SHOT_GUN3 = 216;
        public static final int PLAYER_CHASER_GUN = 217;
        public static final int PLAYER_BOUNCE_GUN = 218;
        public static final int PLAYER_FIRE_GUN = 219;
        public static final int PLAYER_GRENADE_LAUNCHER = 220;
        public static final int PLAYER_HAMMER_GUN = 221;
        public static final int PLAYER_ROCKET_LAUNCHER1 = 222;
        public static final int PLAYER_ROCKET_LAUNCHER2 = 223;
        public static final int PLAYER_WEAPON_X = 224;
        public static final int PLAYER_WIDE_GUN = 225;
        public static final int PLAYER_SUB_MACHINE_GUN1 = 226;
        public static final int PLAYER_SUB_MACHINE_GUN2 = 227;
        public static final int PLAYER_SUB_MACHINE_GUN3 = 228;

        public static final int PLAYER_BULLET_HIT_SOUND = 229;
        public static final int PLAYER_MELEE_AGAINST_HUMAN = 230;
        public static final int PLAYER_THUNDER_GUN = 231;

        /**
         * 380 is also POP_UP_STARTER_PACK.
         */
        public static final int CAR_COLLISION = 380;


        public static final int BULLET_IMPACT = 381;


        /**
         * Object sounds 364 to 366, just above the player die and hurt sounds 361 to 363.
         */
        public static final int SENSOR_BOMB_SOUND = 365;
        public static final int LASER_NODE_MASTER_ON = 364;
        public static final int SMALL_BUG_BOT_SOUND = 366;

        public static final int PLAYER_DIE_1 = 361;
        public static final int PLAYER_DIE_2 = 362;
        public static final int PLAYER_HURT = 363;

        /**
         * Jump sounds: player 351 and 352, big guy 371 and 372, fat guy 373 to 375, and
         * SMALL_GUY_JUMP_3 at 378.
         */
        public static final int PLAYER_JUMP_1 = 351;
        public static final int PLAYER_JUMP_2 = 352;

        public static final int SMALL_GUY_JUMP_3 = 378;

        public static final int BIG_GUY_JUMP_1 = 371;
        public static final int BIG_GUY_JUMP_2 = 372;

        public static final int FAT_GUY_JUMP_1 = 373;
        public static final int FAT_GUY_JUMP_2 = 374;
        public static final int FAT_GUY_JUMP_3 = 375;

        //        --------------------------- [251 - 300] Enemy Collider Destroy Sound
        public static final int BIG_FAT_DIE_1 = 251;
        /**
         * Big and fat die sounds 251 to 254, with fire and shock at 261 and 262.
         */
        public static final int BIG_FAT_DIE_2 = 252;
        public static final int BIG_FAT_DIE_3 = 253;
        public static final int BIG_FAT_DIE_4 = 254;

        public static final int BIG_FAT_FIRE_SHOCK_1 = 261;
        public static final int BIG_FAT_FIRE_SHOCK_2 = 262;

        /**
         * Small guy die sounds 271 to 275, with fire and shock at 281 and 282.
         */
        public static final int SMALL_GUY_DIE_1 = 271;
        public static final int SMALL_GUY_DIE_2 = 272;
        public static final int SMALL_GUY_DIE_3 = 273;
        public static final int SMALL_GUY_DIE_4 = 274;
        public static final int SMALL_GUY_DIE_5 = 275;

        public static final int SMALL_GUY_FIRE_SHOCK_1 = 281;
        public static final int SMALL_GUY_FIRE_SHOCK_2 = 282;

        /**
         * Each _CR value equals a base gun sound times ten plus one: PLAYER_FIRE_GUN 219 gives
         * 2191, PLAYER_HAMMER_GUN 221 gives 2211, and PLAYER_SHOT_GUN_CR (2151) follows
         * PLAYER_SHOT_GUN2 (215).
         */
        public static final int PLAYER_FIRE_GUN_CR = 2191;
        public static final int PLAYER_HAMMER_GUN_CR = 2211;
        public static final int PLAYER_MACHINE_GUN3_CR = 2101;
        public static final int PLAYER_SUB_MACHINE_GUN3_CR = 2281;
        public static final int PLAYER_LASER_GUN_CR = 2011;
        public static final int PLAYER_SHOT_GUN_CR = 2151;
        public static final int PLAYER_PLASMA_GUN_CR = 2021;
        public static final int PLAYER_THUNDER_GUN_CR = 2311;

        public static final int PLAYER_ROCKET_LAUNCHER_CR = 2221;
        public static final int PLAYER_WIDE_GUN_CR = 2251;

        public static final int PLAYER_WEAPON_X_CR = 2241;
        public static final int PLAYER_CHASER_GUN_CR = 2171;

        /**
         * 1551 and 1552 are ten times PLAYER_GUN_SWITCH_SOUND (155) plus one and two.
         */
        public static final int PLAYER_CHARGE_ON_SOUND = 1551;
        public static final int PLAYER_CHARGE_OFF_SOUND = 1552;

        /**
         * Small two-digit values 11, 22, 33 and 68 sit apart from the banded IDs above.
         */
        public static final int PLANE_SMASHER_ATTACK = 22;
        public static final int PLANE_SAVAGE_ATTACK = 33;
        public static final int HELI_ATTACK_BOMB = 11;
        public static final int FORM_CHANGE  = 68;



        /**
         * Power-up sounds 111 to 118; POWER_UP_MACHINE_GUN (111) equals COIN_COLLECTED.
         */
        public static final int POWER_UP_FIRE_GUN = 112;
        public static final int POWER_UP_LASER_GUN = 118;
        public static final int POWER_UP_MACHINE_GUN = 111;
        public static final int POWER_UP_ROCKET_LAUNCHER = 114;
        public static final int POWER_UP_SHOT_GUN = 115;
        public static final int POWER_UP_CHASER_GUN = 113;
        public static final int POWER_UP_WIDE_GUN = 116;

        public static final int POWER_UP_lIFE_UP = 117;


        /**
         * 222 is also PLAYER_ROCKET_LAUNCHER1.
         */
        public static final int POWERUP_COLLECTED = 222;

        /**
         * Newer power-up sounds 9122 to 9130, declared out of numeric order.
         */
        public static final int POWER_UP_HAMMER_GUN = 9123;
        public static final int POWER_UP_CHASER_DRONE = 9122;
        public static final int POWER_UP_HEAVY_DRONE = 9125;
        public static final int POWER_UP_MACHINE_GUN_DRONE = 9126;
        public static final int POWER_UP_HEALTH_UP = 9124;
        public static final int POWER_UP_NUCLEAR_BLASTER = 9127;
        public static final int POWER_UP_OMEGA_CANNON = 9128;
        public static final int POWER_UP_THUNDER_GUN = 9129;
        public static final int POWER_UP_WEAPON_X = 9130;


        /**
         * Animation event codes 555 to 557 for play, stop and looped play.
         */
        public static final int ANIM_EVENT_PLAY = 555;
        public static final int ANIM_EVENT_STOP = 556;
        public static final int ANIM_EVENT_PLAY_LOOPED = 557;


        /**
         * These hash asset-path texts rather than animation names; they are computed when SOUND is
         * first initialised.
         */
        public static final int SOUND_APRRECIATION_awesome = PlatformService.getHashCode("audio/gui/appreciation/awesome");
        public static final int SOUND_APRRECIATION_epic = PlatformService.getHashCode("audio/gui/appreciation/epic");
        public static final int SOUND_APRRECIATION_flawless = PlatformService.getHashCode("audio/gui/appreciation/flawless");
        public static final int SOUND_APRRECIATION_Prefect = PlatformService.getHashCode("audio/gui/appreciation/perfect");
        public static final int SOUND_APRRECIATION_Incredible = PlatformService.getHashCode("audio/gui/appreciation/incredible");
        public static final int SOUND_APRRECIATION_well_done = PlatformService.getHashCode("audio/gui/appreciation/welldone");

        /**
         * Not final, so any class may reassign it and it cannot be a switch label; it starts at
         * 333.
         */
        public static int Victory = 333;


    }

    public static class ConfigConstants {

        public static final String START_WAVE_AT = "startWaveAt";
        public static final String IS_RANDOM_SPAWN = "isRandomSpawn";
        public static final String INTERVAL_OBJECTS = "intervalBetweenTwoObjects";
        public static final String INTERVAL_WAVES = "intervalBetweenTwoWaves";
        public static final String REMOVE_TIMER = "removeTimer";
        public static final String MAX_ENEMY_SPAWNED = "maxEnemySpawned";
        public static final String MAX_HP_SHIELD = "hpShield";
        public static final String CONFIG_INITIAL_MOVE_STRAIGHT_TIME = "configInitialMoveStraightTime";
        public static final String CONFIG_TIME_BETWEEN_ENEMY_SPAWN = "timeBetweenEnemySpawn";
        /**
         * "hp_multipliers" uses an underscore, unlike the camel-case keys around it.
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
         * MAX_HP holds "HP" in upper case, distinct from ATTRIBUTE_HP's "hp" for case-sensitive
         * lookups.
         */
        public static final String MAX_HP = "HP";
        /**
         * DAMAGE holds "damage", the same text as PLC_DAMAGE and ATTRIBUTE_DAMAGE.
         */
        public static final String DAMAGE = "damage";
        public static final String RANGE_DISTANCE = "rangeDistance";
        public static final String RANGE_Y = "rangeY";
        public static final String MOVING = "moving";
        public static final String DIE_BLINK_TIME = "dieBlinkTime";
        /**
         * The key text is "isActivatedFormWaveSwitch", as written.
         */
        public static final String IS_ACTIVATED_FROM_WAVE_SWITCH = "isActivatedFormWaveSwitch";
        public static final String IS_DESTROYABLE = "isDestroyable";
        public static final String FACE_PLAYER = "facePlayer";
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

        /**
         * GRAVITY holds "gravity", the same text as PLAYER_CONFIG.GRAVITY and ATTRIBUTE_GRAVITY.
         */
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
         * ATTACK_SPEED reads the key "attackSpeedTimer".
         */
        public static final String ATTACK_SPEED = "attackSpeedTimer";
        public static final String POWER_UP_SCALE = "powerUpScale";

        public static final String WAVE_COMPLETE_SCALE = "waveCompleteScale";

        public static final String JUMP_HEIGHT = "jumpHeight";
        public static final String JUMP_HEIGHT_BOT = "botJumpHeight";
        public static final String WALK_TARGET_X = "walkTargetX";
        public static final String RANGE_ANGLE = "rangeAngle";
        public static final String RANGE_SHOOT_ANGLE = "rangeShootAngle";

        public static final String RANGE = "range";
        public static final String LASER_BULLET_POOL = "laserBulletPool";
        public static final String MAGNETIC_BULLET_POOL = "magneticBulletPool";
        public static final String BULLET_SPEED = "bulletSpeed";
        /**
         * The key text "sagittariusBossBullet" lacks the "Pool" ending most pool keys here have.
         */
        public static final String SAGITTARIUS_BOSS_BULLET_POOL = "sagittariusBossBullet";
        public static final String RANGE_CENTER_OFFSET = "rangeCenterOffset";
        public static final String PARACHUTE_SCALE = "parachuteScale";
        public static final String DANCING_BOT_SCALE = "dancingBotScale";

        public static final String MOTHER_BOT_SCALE = "motherbotScale";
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
        public static final String BOSS_BUG_SCALE = "bugBossScale";
        public static final String FORMATION_ATTACK_SCALE = "formationAttackScale";
        /**
         * "smasherPlane" and "bombThrowerPlane" have no "Scale" ending even though the field names
         * do.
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
         * The key text is "powerUpAttachnment", as written.
         */
        public static final String POWER_UP_ATTACHMENT = "powerUpAttachnment";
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
         * CRAWLER_SPAWNER_POOL reads the key "crawlerSpawnerBot".
         */
        public static final String CRAWLER_SPAWNER_POOL = "crawlerSpawnerBot";
        public static final String CRAWLER_BOT_SCALE = "crawlerBotScale";
        public static final String LASER_NODE_SCALE = "laserNodeScale";
        public static final String AIR_STRIKE_PLANE_SCALE = "airStrikePlaneScale";
        public static final String VFX_SCALE_GUI = "vfxScaleGUI";
        public static final String WATCH_SCALE = "watchScale";
        public static final String BULLETS_SCALE = "bulletsScale";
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
         * "plasmaGunBullet" and "alienGunBullet" have no "Pool" ending.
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
         * BOSS_NINJA_ROBO reads "ninjaRoboScale" although its name has no SCALE.
         */
        public static final String BOSS_NINJA_ROBO = "ninjaRoboScale";
        public static final String SAGITTARIUS_BOSS_SCALE = "sagittariusBossScale";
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
         * The PLC_ keys reuse texts from above: PLC_DAMAGE is "damage" like DAMAGE, and
         * PLC_CRIT_CHANCE is "criticalChance" like CRITICAL_CHANCE, so each pair reads the same
         * entry.
         */
        public static final String PLC_MONEY_REWARD = "moneyReward";
        public static final String PLC_HEALTH = "health";
        public static final String PLC_ARMOR = "armor";
        public static final String PLC_DAMAGE = "damage";
        public static final String PLC_CRIT_CHANCE = "criticalChance";
    }

    public static class BulletState {
        /**
         * Bullet animation keys; these hashes are computed when BulletState is first read, not
         * when Constants loads.
         */
        public static final int ENEMY_CHASER = PlatformService.getHashCode("enemyChaser");
        public static final int ENEMY_GRENADE_ANIM = PlatformService.getHashCode("enemyGrenade");
        public static final int ENEMY_LASER_ANIM = PlatformService.getHashCode("enemyBullet02");
        public static final int ENEMY_ELECTROBALL_ANIM = PlatformService.getHashCode("energyBall110");
        public static final int ENEMY_CANNON_BALL_ANIM = PlatformService.getHashCode("cannonBall");
        public static final int HOVER_BOARD = PlatformService.getHashCode("hoverBoard");

        /**
         * Aircraft missile parts hash "airStrike1.1" to "airStrike1.3", with dots in the text.
         */
        public static final int AIRCRAFT_MISSILE_ANIM1 = PlatformService.getHashCode("airStrike1.1");
        public static final int AIRCRAFT_MISSILE_ANIM2 = PlatformService.getHashCode("airStrike1.2");
        public static final int AIRCRAFT_MISSILE_ANIM3 = PlatformService.getHashCode("airStrike1.3");
        public static final int BOUNCY_BULLET_IDLE_ANIM = PlatformService.getHashCode("playerBouncingBullet_idle");
        public static final int BOUNCY_BULLET_BOUNCE_ANIM = PlatformService.getHashCode("playerBouncingBullet");
        /**
         * Critical variants of the bouncy bullet keys add a "_CR" ending to the base text.
         */
        public static final int BOUNCY_BULLET_IDLE_ANIM_CRIT = PlatformService.getHashCode("playerBouncingBullet_idle_CR");
        public static final int BOUNCY_BULLET_BOUNCE_ANIM_CRIT = PlatformService.getHashCode("playerBouncingBullet_CR");
        public static final int AIR_STRIKE_BOMB = PlatformService.getHashCode("airStrikeLand");
        public static final int AIR_STRIKE_BOMB_CRIT = PlatformService.getHashCode("airStrike2_CR");
        public static final int TARGET_LOCK = PlatformService.getHashCode("targetLock");
        public static final int TARGET_LOCK_START = PlatformService.getHashCode("targetMarker_start");
        public static final int TARGET_LOCK_LOOP = PlatformService.getHashCode("targetMarker_loop");
        public static final int WEAK_SPOT_START = PlatformService.getHashCode("weakSpot");
        public static final int WEAK_SPOT_LOOP = PlatformService.getHashCode("weakSpotIdle");
        public static final int SNIPER_MARKER_MISSILE = PlatformService.getHashCode("airStrike2.3");

        public static final int SCIFI_BULLET_6_1 = PlatformService.getHashCode("scifiBullet6_1");
        public static final int ENEMY_BULLET_02_1 = PlatformService.getHashCode("enemyBullet02.1");
        public static final int HELICOPTER_1_BULLET = PlatformService.getHashCode("helicopter1_bullet");
        public static final int ENEMY_GRENADE_4 = PlatformService.getHashCode("enemyGrenade4");
        public static final int GIANT_ROBO_FIRE_BALL = PlatformService.getHashCode("giantRobo_fireBall");
        public static final int ENEMY_GRENADE_2 = PlatformService.getHashCode("enemyGrenade2");
        public static final int ENEMY_GRENADE_HELICOPTER = PlatformService.getHashCode("enemyGrenadeHelicopter");
        public static final int ENEMY_GRENADE_3 = PlatformService.getHashCode("enemyGrenade3");
        public static final int SCIFI_BULLET_19 = PlatformService.getHashCode("scifiBullet19");
        public static final int ROCKET_2 = PlatformService.getHashCode("rocket2");
        public static final int WREAK_BALL = PlatformService.getHashCode("wreakBall");
        public static final int SPIKY_BALL = PlatformService.getHashCode("spikyBall");
        public static final int PLAYER_MG_DRONE = PlatformService.getHashCode("playerMgDrone");
        public static final int SCIFI_BULLET_9_1 = PlatformService.getHashCode("scifiBullet9_1");
        public static final int SCIFI_BULLET_9_2 = PlatformService.getHashCode("scifiBullet9_2");
        /**
         * "scifiBullet10.1" uses a dot where the neighbouring texts use an underscore; each is
         * hashed as written.
         */
        public static final int SCIFI_BULLET_10_1 = PlatformService.getHashCode("scifiBullet10.1");
        public static final int SCIFI_BULLET_11_1 = PlatformService.getHashCode("scifiBullet11_1");
        public static final int ROCKET_3 = PlatformService.getHashCode("rocket3");
        public static final int ROCKET_T5 = PlatformService.getHashCode("rocket_T5");
        public static final int ROCKET_4 = PlatformService.getHashCode("rocket4");
        public static final int ROCKET_5 = PlatformService.getHashCode("rocket5");
        public static final int ROCKET_6 = PlatformService.getHashCode("rocket6");
        public static final int ROCKET_7 = PlatformService.getHashCode("rocket7");
        public static final int ROCKET_8 = PlatformService.getHashCode("rocket8");
        public static final int ROCKET_10 = PlatformService.getHashCode("rocket10");
        public static final int ROCKET_12 = PlatformService.getHashCode("rocket12");
        public static final int ROCKET_15 = PlatformService.getHashCode("rocket15");
        public static final int ROCKET_16 = PlatformService.getHashCode("rocket16");
        public static final int CE_COMODO = PlatformService.getHashCode("CE_comodo");
        public static final int HUMAN_TURRET_BULLET = PlatformService.getHashCode("humanTurret_bullet");
        public static final int SUBMARINE_1_BULLET = PlatformService.getHashCode("submarine1_bullet");
        public static final int SUBMARINE_2_BULLET = PlatformService.getHashCode("submarine2_bullet");
        public static final int SCIFI_BULLET_21 = PlatformService.getHashCode("scifiBullet21");
        public static final int MG_11 = PlatformService.getHashCode("playerMachineGun11");


        /**
         * The text "mother tank_bullet" contains a space.
         */
        public static final int MOTHERTANK_BULLET = PlatformService.getHashCode("mother tank_bullet");
        public static final int ROCKET_14 = PlatformService.getHashCode("rocket14");

        public static final int ROCKET_11_NINJA = PlatformService.getHashCode("rocket11_ninja");
        public static final int SMALL_GUY_ENEMY_BULLET_5 = PlatformService.getHashCode("smallGuy_enemyBullet5");
        public static final int BIKE_BULLET_FAT_GUY = PlatformService.getHashCode("energyBall116");
        public static final int BIKE_BULLET_BIG_GUY = PlatformService.getHashCode("energyBall118");
        public static final int BIKE_BULLET_SMALL_GUY = PlatformService.getHashCode("energyBall117");
        public static final int SPACE_GRABBER_BULLET_DROP = PlatformService.getHashCode("spaceGrabberBullet_drop");
        public static final int SPACE_GRABBER_BULLET = PlatformService.getHashCode("spaceGrabberBullet");


        public static final int ZODIAC_BOSS_BULLET = PlatformService.getHashCode("shipBoss_bullet");
        public static final int ROCKET_8_BAZOOKA = PlatformService.getHashCode("rocket8_bazooka");

        /**
         * The text "machineGun-bullet" contains a hyphen.
         */
        public static final int PLAYER_TANK_MACHINE_GUN_BULLET = PlatformService.getHashCode("machineGun-bullet");
        public static final int PLAYER_MACHINE_GUN_BULLET = PlatformService.getHashCode("playerMachineGun");
        public static final int PLAYER_MACHINE_GUN_BULLET_3 = PlatformService.getHashCode("playerMachineGun3");
        public static final int DRONE_MACHINE_GUN_BULLET = PlatformService.getHashCode("droneMachineGun");
        public static final int PLAYER_MACHINE_GUN_IMPACT = PlatformService.getHashCode("playerMachineGun_impact3");
        public static final int PLAYER_HAMMER_GUN_BULLET = PlatformService.getHashCode("playerHammerGunBullet");
        public static final int ROCKET_16_WATER = PlatformService.getHashCode("rocket16_water");
        public static final int WAVE_SMALL = PlatformService.getHashCode("wave_small");
        public static final int WAVE_MEDIUM = PlatformService.getHashCode("wave_medium");
        public static final int WAVE_BIG = PlatformService.getHashCode("wave_big");

    }

    public static class Bullet {
        /**
         * TYPE_PLAYER_BULLET (1), TYPE_ENEMY_BULLET (2) and TYPE_EXPLOSION (3) are kinds; the
         * other fields are IDs, with player bullets at 101 to 123 and enemy bullets at 600 to 621.
         */
        public static final int TYPE_PLAYER_BULLET = 1;
        public static final int PISTOL = 102;
        public static final int HAMMER = 101;
        public static final int WEAPON_X = 103;
        public static final int ROCKET = 104;
        public static final int GATLING_BULLET = 105;
        public static final int WIDE_GUN_BULLET = 106;
        public static final int GRENADE = 107;
        public static final int HOMING = 108;
        public static final int SHOT_GUN = 109;
        public static final int PLAYER_TANK_BULLET_MACHINE_GUN = 110;
        public static final int PLAYER_HELICOPTER_BOMB = 111;
        public static final int PLAYER_BULLET_THUNDER = 112;
        public static final int AIRCRAFT_MISSILE = 113;
        public static final int BOUNCY_BULLET = 114;
        public static final int AIR_STRIKE_BOMB = 115;
        public static final int FIRE_STREAM_BULLET = 116;
        public static final int PLAYER_CUSTOM_BULLET = 117;
        public static final int ALIEN_GUN_BULLET = 118;
        public static final int PLASMA_GUN_BULLET = 119;
        public static final int LASER = 120;
        public static final int NUCLEAR_BLASTER_BULLET = 121;
        /**
         * Player bullet IDs skip 122, so FIRE_GUN_BULLET is 123.
         */
        public static final int FIRE_GUN_BULLET = 123;

        public static final int TYPE_ENEMY_BULLET = 2;
        /**
         * Enemy bullet IDs run 600 to 621 without gaps.
         */
        public static final int ENEMY_BULLET_MACINE_GUN = 600;
        public static final int BULLET_CHASER = 601;
        public static final int ENEMY_BULLET_GRENADE = 602;
        public static final int BULLET_HELICOPTER_BOMB = 603;
        public static final int ENEMY_BULLET_RIFLE = 604;
        public static final int SUBMARINE_BULLET_LASER = 605;
        public static final int ENEMY_CANNON_BALL = 606;
        public static final int ENEMY_WALKING_BOMB = 607;
        public static final int ENEMY_BULLET_BAZOOKA = 608;
        public static final int ENEMY_ARIEL_AI_MAGNETIC_BULLET = 609;
        public static final int ENEMY_CUSTOM_BULLET = 610;
        public static final int ENEMY_NINJA_BOSS_BULLET = 611;
        public static final int SNIPER_MARKER_MISSILE = 612;
        public static final int ENEMY_ARIES_BOSS_BULLET = 613;
        public static final int ENEMY_SCORPIO_BOSS_LASER = 614;
        public static final int ENEMY_SCORPIO_BOSS_BULLET = 615;
        public static final int ENEMY_KOMODO_AIR_BULLET = 616;
        public static final int ENEMY_KOMODO_MISSILE = 617;
        public static final int ENEMY_ENERGY_WAVE = 618;
        public static final int HAND_GRENADE = 619;
        public static final int ENEMY_BULLET_CUSTOM = 620;
        public static final int ENEMY_ENERGY_WAVE_JUM_BOSS = 621;


        public static final int TYPE_EXPLOSION = 3;

    }

    public static class Gun {

        /**
         * Gun IDs run 1 to 48 without gaps; ID, Capacity and Name use the same field names, so
         * ID.X, Capacity.X and Name.X line up for each gun.
         */
        public static class ID {
            public static final int PISTOL = 1;
            public static final int MACHINE_GUN = 2;
            public static final int SHOT_GUN = 3;
            public static final int HAMMER_GUN = 4;
            public static final int LASER_GUN = 5;
            public static final int THUNDER_GUN = 6;
            public static final int WEAPON_X = 7;
            public static final int ROCKET_LAUNCHER_1 = 8;
            public static final int GATLING_GUN = 9;
            public static final int WIDE_GUN = 10;
            public static final int GRENADE_LAUNCHER = 11;
            public static final int HOMING_GUN = 12;
            public static final int FIRE_GUN = 13;
            public static final int MAGNUM_PISTOL = 14;
            public static final int BOUNCY_GUN = 15;
            public static final int ALIEN_GUN = 16;
            public static final int PLASMA_GUN = 17;
            public static final int MACHINE_GUN_1 = 18;
            public static final int MACHINE_GUN_2 = 19;
            public static final int MACHINE_GUN_3 = 20;
            public static final int MACHINE_GUN_4 = 21;
            public static final int MACHINE_GUN_5 = 22;
            public static final int SHOT_GUN_1 = 23;
            public static final int SHOT_GUN_2 = 24;
            public static final int SHOT_GUN_3 = 25;
            public static final int SHOT_GUN_4 = 26;
            public static final int SHOT_GUN_5 = 27;
            public static final int SMG_1 = 28;
            public static final int SMG_2 = 29;
            public static final int SMG_3 = 30;
            public static final int SMG_4 = 31;
            public static final int SMG_5 = 32;
            public static final int HAND_GUN_1 = 33;
            public static final int HAND_GUN_2 = 34;
            public static final int HAND_GUN_3 = 35;
            public static final int HAND_GUN_4 = 36;
            public static final int HAND_GUN_5 = 37;
            public static final int ROCKET_LAUNCHER_2 = 38;
            public static final int MACHINE_GUN_6 = 39;
            public static final int MACHINE_GUN_7 = 40;
            public static final int MACHINE_GUN_8 = 41;
            public static final int SUPER_WIDE_GUN = 42;
            public static final int HAND_GUN_6 = 43;
            public static final int HAND_GUN_7 = 44;
            public static final int ROCKET_LAUNCHER_3 = 45;
            public static final int ROCKET_LAUNCHER_4 = 46;
            public static final int HAND_GUN_8 = 47;
            public static final int NUCLEAR_BLASTER = 48;
        }

        public static class Type {
            /**
             * Gun types are 1, 2, 3, 5, 6 and 7; no type uses 4.
             */
            public static final int PISTOL = 1;
            public static final int MACHINE_GUN = 2;
            public static final int HEAVY_GUN = 3;
            public static final int SUPER_HEAVY_GUN = 5;
            public static final int LASER_GUN = 6;
            public static final int GATLING_GUN = 7;
        }

        public static class Capacity {
            /**
             * Capacities are grouped by gun name, not listed in ID order.
             */
            public static final int HAMMER_GUN = 100;
            /**
             * PISTOL and HAND_GUN_1 to HAND_GUN_5 are -1, the only negative capacities; HAND_GUN_6
             * to HAND_GUN_8 use 200.
             */
            public static final int PISTOL = -1;
            public static final int WEAPON_X = 100;
            public static final int ROCKET_LAUNCHER_1 = 100;
            public static final int GATLING_GUN = 100;
            /**
             * Shotguns all have 3, the smallest positive capacity here.
             */
            public static final int SHOT_GUN = 3;
            /**
             * LASER_GUN and THUNDER_GUN have 50000, far above the 100 and 200 used by most guns.
             */
            public static final int LASER_GUN = 50000;
            public static final int THUNDER_GUN = 50000;
            public static final int WIDE_GUN = 100;
            public static final int GRENADE_LAUNCHER = 100;
            public static final int HOMING_GUN = 100;
            public static final int FIRE_GUN = 200;
            public static final int MACHINE_GUN = 200;
            public static final int MAGNUM_PISTOL = 200;
            public static final int BOUNCY_GUN = 200;
            public static final int ALIEN_GUN = 100;
            public static final int PLASMA_GUN = 100;
            public static final int MACHINE_GUN_1 = 200;
            public static final int MACHINE_GUN_2 = 200;
            public static final int MACHINE_GUN_3 = 200;
            public static final int MACHINE_GUN_4 = 200;
            public static final int MACHINE_GUN_5 = 200;
            public static final int SHOT_GUN_1 = 3;
            public static final int SHOT_GUN_2 = 3;
            public static final int SHOT_GUN_3 = 3;
            public static final int SHOT_GUN_4 = 3;
            public static final int SHOT_GUN_5 = 3;
            public static final int SMG_1 = 200;
            public static final int SMG_2 = 200;
            public static final int SMG_3 = 200;
            public static final int SMG_4 = 200;
            public static final int SMG_5 = 200;
            public static final int HAND_GUN_1 = -1;
            public static final int HAND_GUN_2 = -1;
            public static final int HAND_GUN_3 = -1;
            public static final int HAND_GUN_4 = -1;
            public static final int HAND_GUN_5 = -1;
            public static final int ROCKET_LAUNCHER_2 = 100;
            public static final int MACHINE_GUN_6 = 200;
            public static final int MACHINE_GUN_7 = 200;
            public static final int MACHINE_GUN_8 = 200;
            public static final int SUPER_WIDE_GUN = 200;
            public static final int HAND_GUN_6 = 200;
            public static final int HAND_GUN_7 = 200;
            public static final int ROCKET_LAUNCHER_3 = 200;
            public static final int ROCKET_LAUNCHER_4 = 200;
            public static final int HAND_GUN_8 = 200;
            public static final int NUCLEAR_BLASTER = 200;
        }

        public static class Name {
            /**
             * Display or lookup names in CamelCase, one per gun ID, matched as exact text.
             */
            public static final String PISTOL = "Pistol";
            public static final String MACHINE_GUN = "MachineGun";
            public static final String SHOT_GUN = "ShotGun";
            public static final String HAMMER_GUN = "HammerGun";
            public static final String LASER_GUN = "LaserGun";
            public static final String THUNDER_GUN = "ThunderGun";
            public static final String WEAPON_X = "WeaponX";
            public static final String ROCKET_LAUNCHER_1 = "RocketLauncher1";
            public static final String GATLING_GUN = "GatlingGun";
            public static final String WIDE_GUN = "WideGun";
            public static final String GRENADE_LAUNCHER = "GrenadeLauncher";
            public static final String HOMING_GUN = "HomingGun";
            public static final String FIRE_GUN = "FireGun";
            public static final String MACHINE_GUN_1 = "MachineGun1";
            public static final String MAGNUM_PISTOL = "MagnumPistol";
            public static final String BOUNCY_GUN = "BouncyGun";
            public static final String ALIEN_GUN = "AlienGun";
            public static final String PLASMA_GUN = "PlasmaGun";
            public static final String MACHINE_GUN_2 = "MachineGun2";
            public static final String MACHINE_GUN_3 = "MachineGun3";
            public static final String MACHINE_GUN_4 = "MachineGun4";
            public static final String MACHINE_GUN_5 = "MachineGun5";
            public static final String SHOT_GUN_1 = "ShotGun1";
            public static final String SHOT_GUN_2 = "ShotGun2";
            public static final String SHOT_GUN_3 = "ShotGun3";
            public static final String SHOT_GUN_4 = "ShotGun4";
            public static final String SHOT_GUN_5 = "ShotGun5";
            public static final String SMG_1 = "Smg1";
            public static final String SMG_2 = "Smg2";
            public static final String SMG_3 = "Smg3";
            public static final String SMG_4 = "Smg4";
            public static final String SMG_5 = "Smg5";
            public static final String HAND_GUN_1 = "HandGun1";
            public static final String HAND_GUN_2 = "HandGun2";
            public static final String HAND_GUN_3 = "HandGun3";
            public static final String HAND_GUN_4 = "HandGun4";
            public static final String HAND_GUN_5 = "HandGun5";
            public static final String ROCKET_LAUNCHER_2 = "RocketLauncher2";
            public static final String MACHINE_GUN_6 = "MachineGun6";
            public static final String MACHINE_GUN_7 = "MachineGun7";
            public static final String MACHINE_GUN_8 = "MachineGun8";
            public static final String SUPER_WIDE_GUN = "SuperWideGun";
            public static final String HAND_GUN_6 = "HandGun6";
            public static final String HAND_GUN_7 = "HandGun7";
            public static final String ROCKET_LAUNCHER_3 = "RocketLauncher3";
            public static final String ROCKET_LAUNCHER_4 = "RocketLauncher4";
            public static final String HAND_GUN_8 = "HandGun8";
            public static final String NUCLEAR_BLASTER = "NuclearBlaster";
        }
    }

    public static class TUTORIAL {
        /**
         * START, LOOP and END hash "start", "loop" and "end"; START shares its text with
         * WALL_MACHINE_BOSS.WEAKSPOT_START.
         */
        public static final int START = PlatformService.getHashCode("start");
        public static final int LOOP = PlatformService.getHashCode("loop");
        public static final int END = PlatformService.getHashCode("end");
        /**
         * A display title with a space, distinct from the AIR_STRIKE key "airStrike" below.
         */
        public static final String AIR_STRIKE_TITLE = "Air Strike";

        /**
         * Tutorial keys as plain text.
         */
        public static final String EXPLOSIVE = "explosive";
        public static final String DRONE = "drone";
        public static final String AIR_STRIKE = "airStrike";
        public static final String CUSTOM_CONTROL = "customControl";
        public static final String GUN_SWITCHING = "gun_switching";
        public static final String JUMP_TO_LOWER_PLATFORM = "jumpToLowerPlatform";
        public static final String SWITCH_ACTIVATION = "switchActivation";
        public static final String TANK_ENTRY = "tankEntry";
        public static final String TANK_EXIT = "tankExit";
        /**
         * Display titles with spaces, separate from the camel-case keys above.
         */
        public static final String CONTROL_SETTING ="Control Setting";
        public static final String ENTERING_RIDE = "Entering Ride";
        public static final String USING_EXPLOSIVE = "Using Explosive";
        public static final String SWITCHING_GUN = "Switching Gun";
        public static final String ACTIVATING_BUTTON = "Activating Button";
        public static final String SKIPPING_PLATFORM = "Skipping Platform";
        public static final String MACHINE_GUN_DRONE = "Machine Gun Drone";
        public static final String EXITING_RIDE = "Exiting Ride";

        /**
         * Each ...INT field hashes the same text as the matching String key, e.g. AIR_STRIKEINT
         * hashes "airStrike", the text of AIR_STRIKE, so a tutorial can be identified by either
         * form.
         */
        public static final int AIR_STRIKEINT = PlatformService.getHashCode("airStrike");
        public static final int CUSTOM_CONTROLINT = PlatformService.getHashCode("customControl");
        public static final int GUN_SWITCHINGINT = PlatformService.getHashCode("gun_switching");
        public static final int JUMP_TO_LOWER_PLATFORMINT = PlatformService.getHashCode("jumpToLowerPlatform");
        public static final int SWITCH_ACTIVATIONINT = PlatformService.getHashCode("switchActivation");
        public static final int TANK_ENTRYINT = PlatformService.getHashCode("tankEntry");
        public static final int TANK_EXITINT = PlatformService.getHashCode("tankExit");
        public static final int EXPLOSIVEINT = PlatformService.getHashCode("explosive");
        public static final int DRONEINT = PlatformService.getHashCode("drone");

    }

    public static class EXPLOSIVE_OBJECT {
        /**
         * IDLE hashes "idle", BLAST "blast" and AFTER_DIE "afterDie".
         */
        public static final int IDLE = PlatformService.getHashCode("idle");
        public static final int BLAST = PlatformService.getHashCode("blast");
        public static final int AFTER_DIE = PlatformService.getHashCode("afterDie");
    }

    public static class AIR_STRIKER {
        /**
         * FLY hashes "fly", shared with many other groups.
         */
        public static final int FLY = PlatformService.getHashCode("fly");
    }

    public static class SHOW_HP_BAR {
        /**
         * HP bar kind keys; the class name matches ConfigConstants.SHOW_HP_BAR, but that one is
         * the String key "showHPBar" and these are hashed ints.
         */
        public static final int SMALL_TYPE = PlatformService.getHashCode("small");
        public static final int BIG_TYPE = PlatformService.getHashCode("big");
        public static final int BIG_TYPE_LEFT = PlatformService.getHashCode("bigLeft");
    }

    public static class BOMB {
        /**
         * Bomb keys; DEFUSED hashes "bombDefused".
         */
        public static final int BLINK = PlatformService.getHashCode("blink");
        public static final int BLINK_LOOP = PlatformService.getHashCode("blink_loop");
        public static final int DESTROY = PlatformService.getHashCode("destroyed");
        public static final int IDLE = PlatformService.getHashCode("idle");
        public static final int DEFUSED = PlatformService.getHashCode("bombDefused");
    }

    public static class SNIPER_MARKER {
        /**
         * Sniper marker targeting kinds 1 and 2.
         */
        public static final int TYPE_AUTO_TARGET = 1;
        public static final int TYPE_SINGLE_TARGET = 2;
    }

    public static class SlowMotion {
        /**
         * 620 is a slow-motion event code; the same number is Bullet.ENEMY_BULLET_CUSTOM in
         * another group.
         */
        public static final int START_EVENT = 620;
    }
    public static class CAM_SHAKE {
        /**
         * HURT hashes "hurt", the same text as the SMALL_TANK and SUBMARINE hurt keys.
         */
        public static final int HURT = PlatformService.getHashCode("hurt");
    }

    public static class ParticleEffect {
        /**
         * Particle start and stop event codes 6000 and 6001.
         */
        public static final int START_EVENT = 6000;
        public static final int STOP_EVENT = 6001;
    }

    public static class Input {
        /**
         * Letter codes run in alphabet order from A = 150 to Z = 175, so a letter's code is 150
         * plus its offset from A: P is 15 letters on, giving 165.
         */
        public static final int A = 150;
        public static final int B = 151;
        /**
         * Control keys use values between 101 and 179, interleaved with the letter and digit
         * codes.
         */
        public static final int BACKSPACE = 122;
        public static final int C = 152;
        public static final int D = 153;

        public static final int DEL = 177;
        public static final int DOWNKEY = 115;
        public static final int DOWNSWIPE = 121;

        //KEY CODES

        public static final int E = 154;
        /**
         * ENTER and LEFTSWIPE are both 118, so a test for one also matches the other.
         */
        public static final int ENTER = 118;
        public static final int ESCAPE = 131;
        public static final int F = 155;
        public static final int G = 156;
        public static final int H = 157;
        public static final int I = 158;
        public static final int J = 159;
        public static final int K = 160;
        /**
         * Digit keys 1 to 9 map to 104 to 112, that is 103 plus the digit (7 gives 110), while 0
         * is placed after 9 at 113.
         */
        public static final int KEYNUM_0 = 113;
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
         * KEY_A, KEY_L and KEY_M repeat the values of A, L and M.
         */
        public static final int KEY_A = 150;

        public static final int KEY_L = 161;

        public static final int KEY_M = 162;
        public static final int L = 161;

        /**
         * Arrow keys are UP 114, DOWN 115, LEFT 116 and RIGHT 117; swipes are LEFT 118, RIGHT 119,
         * UP 120 and DOWN 121, so no single offset turns an arrow into its swipe.
         */
        public static final int LEFTKEY = 116;
        /**
         * Soft keys are 101 to 103 for left, right and middle.
         */
        public static final int LEFTSOFT_KEY = 101;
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
         * User numbers 1 to 4 are small values that overlap other groups.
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
     * Object IDs are listed roughly alphabetically, not numerically; several bands overlap, so
     * check a new value against every entry before adding it.
     */
    public static class ObjectID {
        public static final int BUBBLE_GENERATOR = 347;
        public static final int CHASER_DRONE = 88;

        public static final int CRAWLER_BOTS = 341;
        public static final int CROSS_HAIR = 311;
        /**
         * 316 is counted by both isEnemyTruckID and isBikeStageEnemy.
         */
        public static final int ENEMY_ARMY_TRUCK = 316;
        public static final int ENEMY_BAZOOKA_GUN_RUN_BIG_GUY = 56;
        public static final int ENEMY_BAZOOKA_GUN_RUN_BIG_GUY_JETPACK = 82;
        public static final int ENEMY_BAZOOKA_GUN_RUN_BIG_GUY_SWIMMING = 332;
        public static final int ENEMY_BAZOOKA_GUN_STAND_BIG_GUY = 57;
        public static final int ENEMY_BAZOOKA_GUN_STAND_BIG_GUY_JETPACK = 83;
        public static final int ENEMY_BAZOOKA_GUN_STAND_BIG_GUY_JETPACK_BOMB_PLANTER = 94;
        public static final int ENEMY_BAZOOKA_GUN_STAND_BIG_GUY_SWIMMING = 333;
        /**
         * Bike riders use 317 (big), 318 (small) and 319 (fat), all counted by isBikeStageEnemy.
         */
        public static final int ENEMY_BIKE_BIG_GUY = 317;

        public static final int ENEMY_BIKE_FAT_GUY = 319;
        public static final int ENEMY_BIKE_SMALL_GUY = 318;
        /**
         * Boss IDs 4001 to 4004 pass isBoss; the weak spot 4005 does not.
         */
        public static final int ENEMY_BOSS_GIANT_ROBO = 4003;
        public static final int ENEMY_BOSS_GIANT_ROBO_WEAK_SPOT = 4005;
        public static final int ENEMY_BOSS_KOMODO = 4004;
        public static final int ENEMY_BOSS_WAll_CRAWLER = 4001;
        public static final int ENEMY_BOSS_ZODIAC = 4002;
        public static final int ENEMY_CANNON_TURRET = 35;
        /**
         * Chaser bikes use 2001 to 2003, counted by isBikeStageEnemy.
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
        /**
         * Pistol small-guy IDs 6001 and 6002 stand apart from the other small-guy IDs.
         */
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
        /**
         * 318 is also ENEMY_BIKE_SMALL_GUY, so isSemiBoss and isBikeStageEnemy both return true
         * for it.
         */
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
        /**
         * 2300 lies outside the 19 to 23 range, so isEnemyTankID returns false for this tank.
         */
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

        /**
         * 348 is also ID_DROP_POD, so those two object kinds cannot be told apart by ID.
         */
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
         * -1 marks an invalid entity.
         */
        public static final int INVALID_ENTITY = -1;

        public static final int MACHINE_GUN_DRONE = 86;
        /**
         * MACHINE_GUN_DRONE_UNLIMITED (861) and CHASER_GUN_DRONE_UNLIMITED (881) are the base
         * drone IDs 86 and 88 times ten plus one.
         */
        public static final int MACHINE_GUN_DRONE_UNLIMITED = 861;
        /**
         * 111 is also ID_BUTTON_PAUSE and SOUND.COIN_COLLECTED in other groups.
         */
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
        /**
         * Wall machine IDs 7000 to 7004; only 7000 passes isBoss.
         */
        public static final int WALL_MACHINE_BOSS = 7000;
        public static final int WALL_MACHINE_SPAWNER = 7001;
        public static final int WALL_MACHINE_WEAKSPOT = 7002;

        /**
         * Zodiac sub-bosses 5001 to 5004, matched by isZodiacSubBoss.
         */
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


    public static class CollapsingPlatform {
        /**
         * Five platform families hash texts "a", "b", "c", "d" and "f", each with _landing, _break
         * and _respawn suffixes; LAB_IDLE and LAB_LANDING share texts with ANIM_PLATFORM_MOVE_LOOP
         * and ANIM_PLATFORM_PLAYER_LAND.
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

        public static final int ROCKY_IDLE = PlatformService.getHashCode("f");
        public static final int ROCKY_LANDING = PlatformService.getHashCode("f_landing");
        public static final int ROCKY_BREAK = PlatformService.getHashCode("f_break");
        public static final int ROCKY_RESPAWN = PlatformService.getHashCode("f_respawn");
    }

    /**
     * Ordinals follow declaration order, so inserting or moving a value changes the ordinal of
     * every value after it and the order from values(); the trailing comma after the last constant
     * is legal.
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


    public static class Analytics {

        /**
         * Analytics event names as plain text.
         */
        public static final String LEVEL_CLEAR = "LvlClr";
        public static final String REACHED_LEVEL = "ReachedLvl";
        public static final String RATE_APP = "RateApp";
        /**
         * These names end in an underscore, unlike the ones without a trailing mark.
         */
        public static final String ENTER_ARMORY = "EnterArmoryFrom_";
        public static final String PURCHASING_CREDITS_FROM = "BoughtCredits_";
        public static final String PURCHASED = "Purchased_";
        public static final String WATCH_AD = "WatchAd_";
        public static final String PLAYER_DIE = "PlayerDie";
        /**
         * "Suvival_" is sent as written.
         */
        public static final String SURVIVAL = "Suvival_";
        public static final String HOME_PRESSED_IN = "HomeBtn_";
        public static final String LOADING_COMPLETE = "ScrnLoadingComplete";
        public static final String EXIT_FROM_MENU = "ExitFromMenu";
        public static final String LEVEL_CLEAR_SURVIVAL = "LvlClrSurvival";
        public static final String LEVEL_CLEAR_BOSS_RUSH = "LvlClrBossRush";


        public static class PARAMETER {

            /**
             * Parameter names for analytics events.
             */
            public static final String LEVEL = "level";
            public static final String LOADING_TIME = "loadingTime";
            public static final String USER_RATING = "UserRating";
            public static final String DEVICE_MODEL = "deviceModel";
            public static final String LAUNCH_COUNT = "launchCount";
            public static final String RANK = "rank";
            /**
             * Declared as Object although it holds a String, so a caller needing a String must
             * cast it; equals still compares the text.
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
