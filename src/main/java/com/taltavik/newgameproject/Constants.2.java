package com.taltavik.newgameproject;

import com.taltavik.newgameproject.menu.viewCharacterSelect.ViewGunAndGadgetSelect;
import com.taltavik.platform.PlatformService;

public class Constants {

    /**
     * The strings are opaque identifiers and should be copied exactly as they are. They are
     * compile-time constants, so Java inlines them into callers, and changing a value means
     * recompiling every class that reads it. Constant names keep their current spelling, such as
     * AIRSTIKE and KILLLS, because callers refer to them by those names.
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

    /**
     * GUI event codes sit in the 8000 range, apart from the 2000 screen IDs and 1000 button types.
     * A new code should not reuse a value from those ranges.
     */
    public class GUIEvents
    {
        public static final int GUI_DATA_ITEM_CHANGE = 8000;
        public static final int UPDATE_TEXTS = 8001;
        public static final int SCREEN_CHANGE = 8002;
        public static final int UPDATE_MAPPING_TYPE_CONTROLLER = 8003;
        public static final int UPDATE_MAPPING_TYPE_KB = 8004;
        /**
         * 8005 is skipped, so the next unused code after this one is 8007.
         */
        public static final int RANK_UP = 8006;

    }
    /**
     * Screen IDs run from 2001 to 2014 without gaps. They are a separate range from the 5xx view
     * IDs used in GUI_VIEW_INITIAL_SETTINGS.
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
        public static final int RANK_UP = 2010;
        public static final int STARTER_PACK = 2011;
        public static final int ID_GUN_TRY_SCREEN = 2012;
        public static final int ID_OPEN_CRATE_SCREEN = 2013;
        public static final int ID_CRATE_SELECT_SCREEN = 2014;


    }
    /**
     * Values are listed out of numeric order: 1008 comes before 1007. The numbers must stay
     * distinct, but the order of declaration does not matter.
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
    public class GADGET_IDS
    {
        public static final String ADRENALINE = "adrenaline";
        public static final String ENERGY_DRINK = "energyDrink";
        public static final String AIR_STRIKE = "airStrike";
        public static final String LIFE = "airStrike";
    }

    /**
     * Each value is computed once by PlatformService.getHashCode, when this nested class is first
     * used. A misspelled name still produces an int, so the compiler cannot catch the typo.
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
         * PAUSE_ENTER hashes "pauseScreenIdle", not a name containing "enter". The string has to
         * match the animation's actual name, whatever the constant is called.
         */
        public static final int PAUSE_ENTER = PlatformService.getHashCode("pauseScreenIdle");
        public static final int PAUSE_EXIT = PlatformService.getHashCode("pauseExit");
        public static final int PAUSE_IDLE = PlatformService.getHashCode("pauseIdle");
        public static final int RESUME_PRESS = PlatformService.getHashCode("resumeClick");
        /**
         * RESUME hashes "countdown", so resuming plays the countdown animation, not one called
         * "resume".
         */
        public static final int RESUME = PlatformService.getHashCode("countdown");
        public static final int RESTART_PRESS = PlatformService.getHashCode("restartClick");
        public static final int QUIT_PRESS = PlatformService.getHashCode("exitClick");
        public static final int SETTING_IDLE_CONTROLS_PRESS = PlatformService.getHashCode("settingIdle_controls_press");
        public static final int SETTING_IDLE_FACEBOOK_PRESS = PlatformService.getHashCode("settingIdle_facebook_press");
        public static final int SETTING_IDLE_FEEDBACK_PRESS = PlatformService.getHashCode("settingIdle_feedback_press");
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

    /**
     * Like the other hash holders, SHOP_ANIM is resolved once, when Player is first accessed.
     */
    public static class Player {
        public static final int SHOP_ANIM = PlatformService.getHashCode("heavyGunStand");
    }

    /**
     * The values are plain string keys. Two constants holding the same string would name the same
     * stored entry, so each new key needs a unique value.
     */
    public static class PlayerStorageKeys {
        public static final String PC = "PC";
        public static final String RC = "RC";
        public static final String XP = "xp";

        public static final String SPEND_PC = "SPEND_PC";
        public static final String SPEND_RC = "SPEND_RC";

        public static final String CURRENT_RANK = "currentRank";
        // Guns

        public static final String PISTOL_GUN_SAVED = "savedPistolGun1";
        public static final String PRIMARY_GUN_SAVED = "savedPrimaryGunList1";
        public static final String MELEE_GUN_SAVED = "savedMeleeGunList1";

        public static final String COMMON_LOOT_CRATE = "commonLootCrate";
        public static final String RARE_LOOT_CRATE = "rareLootCrate";
        public static final String LEGENDARY_LOOT_CRATE = "legendaryLootCrate";

        public static final String PROLOGUE_PLAYED = "prologuePlayed";

        public static final String HAS_PLAYER_VISTED_CRATE_COMMON = "hasPlayerVistedCrate";
        public static final String HAS_PLAYER_VISTED_CRATE_RARE = "hasPlayerVistedCrateRare";
        public static final String RANK_REWARDS_PENDING = "rankRewardsPending";
        public static final String FREE_COMMON_LOOTCRATE_GIVEN = "freeCommonCrate";

    }

    /**
     * The string "disapear" is spelled this way on purpose to match the animation name. Correcting
     * the spelling would change the hash.
     */
    public static class DROP_POD {
        public static final int DISAPPEAR = PlatformService.getHashCode("disapear");
        public static final int LAND = PlatformService.getHashCode("land");
        public static final int IN_AIR = PlatformService.getHashCode("inAir");
    }

    public static class gameOverAnimation {
        public static final int QUIT = PlatformService.getHashCode("levelSelectClick");
        public static final int GAME_OVER = PlatformService.getHashCode("levelFailedIdle");
        public static final int BACKGROUND = PlatformService.getHashCode("bg");
        /**
         * RESTART hashes "resumeClick", the same string as pauseAnimConstants.RESUME_PRESS, so the
         * two constants hold equal ints.
         */
        public static final int RESTART = PlatformService.getHashCode("resumeClick");
    }

    /**
     * Statuses are numbered 1 to 15 without gaps. A new status should take 16 so it does not
     * collide with an existing one.
     */
    public static class ShopEvents {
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

    /**
     * Unlike the other hash holders, these fields are not final. Any code can reassign them after
     * the class loads, and every reader will then see the new value.
     */
    public static class GUI_PALLETTE_ANIM {
        public static int ENTER = PlatformService.getHashCode("entry");
        public static int CLICKED = PlatformService.getHashCode("clicked");
        public static int IDLE = PlatformService.getHashCode("idle");
        public static int EXIT = PlatformService.getHashCode("exit");

    }

    public static class SMASHER {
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

    /**
     * The three DESTROY constants all hash "destroyed", so they are equal ints. Code cannot tell
     * which drone's destroy animation was meant from the value alone.
     */
    public static class PlayerDrone {
        public static final int MACHINE_GUN_DRONE_FLY = PlatformService.getHashCode("machineGunDroneFly");
        public static final int MACHINE_GUN_DRONE_SHOOT = PlatformService.getHashCode("machineGunDroneShoot");
        public static final int MACHINE_GUN_DRONE_DESTROY = PlatformService.getHashCode("destroyed");

        public static final int HEAVY_DRONE_FLY = PlatformService.getHashCode("heavyDroneFly");
        public static final int HEAVY_DRONE_SHOOT = PlatformService.getHashCode("heavyDroneShoot");
        public static final int HEAVY_DRONE_DESTROY = PlatformService.getHashCode("destroyed");

        public static final int CHASER_DRONE_FLY = PlatformService.getHashCode("healerDroneFly");
        public static final int CHASER_DRONE_SHOOT = PlatformService.getHashCode("healerDroneShoot");
        public static final int CHASER_DRONE_SHOOT_2 = PlatformService.getHashCode("healerDroneShoot2");
        public static final int CHASER_DRONE_DESTROY = PlatformService.getHashCode("destroyed");

    }

    /**
     * Two separate ranges are used here: 10 to 12, and 603 to 618. Declaration order does not
     * follow numeric order, so check both ranges before adding a value. The next free value after
     * 618 is 619.
     */
    public static class ExternalEvents {

        public static final int EVENT_PLAYER_COLLISION = 603;
        public static final int EVENT_CREATED_IN_WAVE_MANAGER = 604;
        public static final int EVENT_PLAYER_SWITCH_ACTION = 605;
        public static final int EVENT_COUNTABLE_OBJECT_CREATION_WAVE = 606;
        public static final int EVENT_COUNTABLE_OBJECT_DESTROY_WAVE = 607;
        public static final int EVENT_PLAYER_DEFUSE_ACTION = 614;


        public static final int BOMB_BLAST = 617;
        public static final int BOMB_PLANT = 616;
        public static final int BOSS_DEAD_KILL_SPAWN = 618;
        public static final int BOSS_DIE = 612;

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
     * The methods below are keyed by 5xx view IDs. IDs 515, 517, 518 and 519 are always handled
     * together, as are 526 to 529 for maps.
     */
    public static class GUI_VIEW_INITIAL_SETTINGS
    {
        /**
         * Each call builds a new array, so a caller can modify the result without affecting later
         * calls. An ID with no case returns null, so callers must check for null before iterating.
         */
        public static String[] getStringOfMaps(int currentScreenID) {
            switch (currentScreenID) {
                case 508:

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

                    return new String[]{
                        "maps/GUI/LevelSelectGUI/levelSelectGUI.map|GUI",
                        "maps/GUI/Settings/Settings.map|GUI",
                        "maps/GUI/TopPanel/TopPanel.map|GUI",
                            "maps/GUI/loadOutPanel/loadOutPanel.map|GUI",
                            "maps/GUI/LevelSelectScreen/levelSelect.map"

                    };

                // Unlike 505 and 508, this list puts loadOutPanel first and TopPanel last.
                // Anything that depends on load order will see that difference.
                case 514:
                    return new String[]{
                        "maps/GUI/loadOutPanel/loadOutPanel.map|GUI",
                        "maps/GUI/Settings/Settings.map|GUI",
                        "maps/GUI/survivalOptionPanel/survivalOptionPanel.map|GUI",
                            "maps/GUI/TopPanel/TopPanel.map|GUI"
                    };

                // These four views share the same three maps. Adding a map here adds it to all
                // four.
                case 515:
                case 517:
                case 518:
                case 519:

                    return new String[]{
                        "maps/GUI/Settings/Settings.map|GUI",
                        "maps/GUI/TopPanel/TopPanel.map|GUI",
                            "maps/GUI/IAPPurchaseScreen/IAPPurchaseScreen.map|GUI"
                    };

                // This entry and the final entry for 505 have no "|GUI" suffix, unlike the rest.
                case 524:

                    return new String[]{
                        "maps/GUI/gunTryMap/gunTryMap.map"
                    };

                case 525:

                    return new String[]{
                            "maps/GUI/openCrate/openCrate.map|GUI"
                    };

                // These four views share their maps but each has its own starting cinematic in
                // getInitialCinematicsToPlay.
                case 526:
                case 527:
                case 528:
                case 529:

                    return new String[]{
                            "maps/GUI/Settings/Settings.map|GUI",
                            "maps/GUI/TopPanel/TopPanel.map|GUI",
                            "maps/GUI/chestScreen/chestScreen.map|GUI"
                    };
                case 523:
                    return new String[]{"maps/GUI/controlsMapping/controlsMapping.map|GUI"};

            }
            return null;
        }

        // This is for keyCode Back
        public static String getExitActionsOnBackKey(int currentViewID) {
            // Gun-view IDs are checked before 508, so the gun-view result takes priority. The
            // returned string is a comma-separated list of "action>argument" entries.
            if(checkIfViewIDIsInViewGun(currentViewID)){
                // The result depends on the static flag at the moment of the call. The same view
                // ID can return different action lists depending on whether that flag is set.
                if(ViewGunAndGadgetSelect.hasEnteredUpgradeDiplay){
                    return "playCinematic>Cinematic_Node.007,playCinematic>Cinematic_Node.003,playCinematic>Cinematic_Node.004,custom>showAllBackPanel";}
                else
                    return "playCinematic>Cinematic_Node.005,playCinematic>Cinematic_Node.001,playCinematic>Cinematic_Node.008,custom>triggerGUIEvent";
            }
            // Any view ID that matches neither check falls through to null, so callers must handle
            // having no back-key actions.
            if(currentViewID == 508)
            {
                return "playCinematic>s_Cinematic_Node.003,playCinematic>s_Cinematic_Node.001,playCinematic>s_Cinematic_Node.007,playCinematic>s_Cinematic_Node.018,playCinematic>s_Cinematic_Node.020,playCinematic>characterAnim_Cinematic_Node.027";
            }
            return null;
        }

        /**
         * Both branches return null, so this method currently returns null for every view ID.
         */
        public static String getExitActionsForViewChangeView(int currentViewID){
            if(checkIfViewIDIsInViewGun(currentViewID)){
                return null;
            }
            else
                return  null;
        }

        /**
         * Each call returns a new array. Views 524 and 525 have maps but no case here, so they get
         * null and start with no cinematic.
         */
        public static String[] getInitialCinematicsToPlay(int currentViewID) {
            switch (currentViewID) {
                case 508:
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

                // These four views share one list of three cinematics, and the entries are played
                // in the order listed.
                case 515:
                case 517:
                case 518:
                case 519:
                    return new String[]{"Cinematic_Node.003","Cinematic_Node","Cinematic_Node.017"};

                // Views 526 to 529 share their maps but each starts a different chest cinematic.
                case 526:
                    return new String[]{"chest_Cinematic_Node.017"};
                case 527:
                    return new String[]{"chest_Cinematic_Node.001"};
                case 528:
                    return new String[]{"chest_Cinematic_Node.005"};
                case 529:
                    return new String[]{"chest_Cinematic_Node.004"};

            }
            return null;
        }
    }
}
