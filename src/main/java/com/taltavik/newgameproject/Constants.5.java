package com.taltavik.newgameproject;

import com.taltavik.platform.PlatformService;

public class Constants {

    //###______________________SMALL_GUY Starts______________________###
    public static class SMALL_GUY {
        /**
         * NORMAL_DIE, SLOW_DIE and KNOCKBACK_DIE are all built from the same key "die", so they
         * carry one value and a comparison cannot tell them apart.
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
        public static final int SHIELD_KNIFE_STAND = PlatformService.getHashCode("stand_shield_kinfe");
        public static final int SHIELD_KNIFE_SHOOT = PlatformService.getHashCode("shoot_shield_Knife");
        public static final int SHOOT_MULTI_1 = PlatformService.getHashCode("shoot_multi_1");
        public static final int SHOOT_MULTI_2 = PlatformService.getHashCode("shoot_multi_2");
        public static final int SHOOT_MULTI_3 = PlatformService.getHashCode("shoot_multi_3");
        public static final int BRUTAL_DIE_1 = PlatformService.getHashCode("die_brutal");
        public static final int BRUTAL_DIE_2 = PlatformService.getHashCode("die_brutal2");
        public static final int BRUTAL_DIE_3 = PlatformService.getHashCode("die_brutal3");
    }

    public static class WATCH {
        /**
         * Both keys are hashed the same way as the animation keys above, and "smallGuy" keeps its
         * capital G.
         */
        public static final int WATCH_PLAYER = PlatformService.getHashCode("player");
        public static final int WATCH_SMALL_GUY = PlatformService.getHashCode("smallGuy");
    }

    public static class HUD_WAVE_COUNT {
        /**
         * Each group holds a loop or idle key plus an _in and an _out key. All keys start with an
         * underscore, and the wave complete keys contain a space. Keep both as written, since the
         * exact text is what gets hashed.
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
         * DIE uses the same key "die" as SMALL_GUY.NORMAL_DIE, so the two fields hold the same
         * value.
         */
        public static final int RUN_1 = PlatformService.getHashCode("run1");
        public static final int RUN = PlatformService.getHashCode("run");
        public static final int DIE = PlatformService.getHashCode("die");
    }

    public static class PLAYER_CONFIG {
        /**
         * These strings are lookup keys, and the string is what gets matched, not the field name.
         * Several keys differ from their field names, for example JUMP_HEIGHT_GATLING holds
         * "gatlingJumpHeight" and PLAYER_THROW_TIME holds "throwTime".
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
         * The string and int forms pair up by name: "stopOnAnimChange" goes with 1 and
         * "continuePlaying" goes with 2.
         */
        public static final String STR_EXIT_BEHAVIOUR_CONTINUE_PLAYING = "continuePlaying";
        public static final String STR_EXIT_BEHAVIOUR_STOP_ON_ANIM_CHANGE = "stopOnAnimChange";
        public static final int EXIT_BEHAVIOUR_STOP_ON_ANIM_CHANGE = 1;
        public static final int EXIT_BEHAVIOUR_CONTINUE_PLAYING = 2;
        //        --------------------------- [051 - 100] Enemy
        public static final int AERIAL_AI_FIREBALL_SHOOT = 51;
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
        public static final int CAR_PICK_UP = 376;
        public static final int CAR_LOOP = 377;
        public static final int FINAL_LAP = 379;
        public static final int LAP_COMPLETE = 378;
        public static final int SWITCH = 379;

        public static final int POP_UP_STARTER_PACK = 380;


        //        --------------------------- [151 - 200] GUI Sounds
        public static final int GUI_GAME_OVER = 151;
        public static final int GUI_INSUFFICIENT = 152;
        public static final int GUI_ITEM_BOUGHT = 153;
        public static final int GUI_RANK_UP = 154;
        public static final int PLAYER_GUN_SWITCH_SOUND = 155;
        public static final int BACK_BUTTON = 156;
        public static final int BUTTON_FORWARD = 157;
        public static final int BUTTON_EQUIP = 158;




        public static final int LEVEL_CLEAR = 223;
        public static final int LEVEL_CLEAR_STAT_INCREMENTAL = 367;
        public static final int LEVEL_CLEAR_STAT_SHOWN = 368;
        public static final int PANEL_OUT = 369;
        public static final int PANEL_IN = 370;


        public static final int SLOW_MO_START = 382;
        public static final int SLOW_MO_LOOP = 383;
        public static final int SLOW_MO_END = 384;


        //        --------------------------- [201 - 250] Player Gun Sound From 1
        public static final int PLAYER_LASER_GUN = 201;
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

        public static final int CAR_COLLISION = 380;


        public static final int BULLET_IMPACT = 381;


        public static final int SENSOR_BOMB_SOUND = 365;
        public static final int LASER_NODE_MASTER_ON = 364;
        public static final int SMALL_BUG_BOT_SOUND = 366;

        public static final int PLAYER_DIE_1 = 361;
        public static final int PLAYER_DIE_2 = 362;
        public static final int PLAYER_HURT = 363;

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
        public static final int BIG_FAT_DIE_2 = 252;
        public static final int BIG_FAT_DIE_3 = 253;
        public static final int BIG_FAT_DIE_4 = 254;

        public static final int BIG_FAT_FIRE_SHOCK_1 = 261;
        public static final int BIG_FAT_FIRE_SHOCK_2 = 262;

        public static final int SMALL_GUY_DIE_1 = 271;
        public static final int SMALL_GUY_DIE_2 = 272;
        public static final int SMALL_GUY_DIE_3 = 273;
        public static final int SMALL_GUY_DIE_4 = 274;
        public static final int SMALL_GUY_DIE_5 = 275;

        public static final int SMALL_GUY_FIRE_SHOCK_1 = 281;
        public static final int SMALL_GUY_FIRE_SHOCK_2 = 282;

        /**
         * Each _CR ID is its base gun sound ID with a 1 appended. For example, PLAYER_FIRE_GUN 219
         * gives 2191 and PLAYER_LASER_GUN 201 gives 2011. PLAYER_SHOT_GUN_CR builds on 215
         * (PLAYER_SHOT_GUN2), and PLAYER_ROCKET_LAUNCHER_CR builds on 222
         * (PLAYER_ROCKET_LAUNCHER1).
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
         * These follow the same pattern on PLAYER_GUN_SWITCH_SOUND 155, giving 1551 for on and
         * 1552 for off.
         */
        public static final int PLAYER_CHARGE_ON_SOUND = 1551;
        public static final int PLAYER_CHARGE_OFF_SOUND = 1552;

        public static final int PLANE_SMASHER_ATTACK = 22;
        public static final int PLANE_SAVAGE_ATTACK = 33;
        public static final int HELI_ATTACK_BOMB = 11;
        public static final int FORM_CHANGE  = 68;



        public static final int POWER_UP_FIRE_GUN = 112;
        public static final int POWER_UP_LASER_GUN = 118;
        public static final int POWER_UP_MACHINE_GUN = 111;
        public static final int POWER_UP_ROCKET_LAUNCHER = 114;
        public static final int POWER_UP_SHOT_GUN = 115;
        public static final int POWER_UP_CHASER_GUN = 113;
        public static final int POWER_UP_WIDE_GUN = 116;

        public static final int POWER_UP_lIFE_UP = 117;


        public static final int POWERUP_COLLECTED = 222;

        public static final int POWER_UP_HAMMER_GUN = 9123;
        public static final int POWER_UP_CHASER_DRONE = 9122;
        public static final int POWER_UP_HEAVY_DRONE = 9125;
        public static final int POWER_UP_MACHINE_GUN_DRONE = 9126;
        public static final int POWER_UP_HEALTH_UP = 9124;
        public static final int POWER_UP_NUCLEAR_BLASTER = 9127;
        public static final int POWER_UP_OMEGA_CANNON = 9128;
        public static final int POWER_UP_THUNDER_GUN = 9129;
        public static final int POWER_UP_WEAPON_X = 9130;


        public static final int ANIM_EVENT_PLAY = 555;
        public static final int ANIM_EVENT_STOP = 556;
        public static final int ANIM_EVENT_PLAY_LOOPED = 557;


        /**
         * These IDs are hashed from asset paths instead of being numbered by hand, so they sit
         * outside the numeric blocks above. The key in SOUND_APRRECIATION_well_done is "welldone",
         * with no underscore.
         */
        public static final int SOUND_APRRECIATION_awesome = PlatformService.getHashCode("audio/gui/appreciation/awesome");
        public static final int SOUND_APRRECIATION_epic = PlatformService.getHashCode("audio/gui/appreciation/epic");
        public static final int SOUND_APRRECIATION_flawless = PlatformService.getHashCode("audio/gui/appreciation/flawless");
        public static final int SOUND_APRRECIATION_Prefect = PlatformService.getHashCode("audio/gui/appreciation/perfect");
        public static final int SOUND_APRRECIATION_Incredible = PlatformService.getHashCode("audio/gui/appreciation/incredible");
        public static final int SOUND_APRRECIATION_well_done = PlatformService.getHashCode("audio/gui/appreciation/welldone");

        public static int Victory = 333;


    }
}
