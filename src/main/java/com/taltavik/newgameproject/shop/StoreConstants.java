/*
 * Store catalogue of ids and numeric codes: string ids for items, packs and gadgets, integer
 * item-type and attribute codes, and one lookup that turns an item id and an attribute index into
 * a display label. getAttributeName asks InformationCenter for the item's type, folds rifle and
 * pistol guns, melee items and characters into shared group prefixes, and reads the label from
 * attributeIntToStringRef, which init fills and _initStatic clears. The attribute index constants
 * in Gun, Melee, Character and Gadgets line up with the numeric suffixes of those keys, so
 * changing an index means changing the matching key as well.
 */
package com.taltavik.newgameproject.shop;

import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;

public class StoreConstants {
    /**
     * Maps "<prefix>_<index>" keys to upper-case labels; it is null until init runs and again
     * after _initStatic, and getAttributeName reads it with no null check, so init must run before
     * any label lookup.
     */
    public static DictionaryKeyValue<String, String> attributeIntToStringRef;
    /**
     * Typed as a map from a string key to an array of ids; this class only ever assigns it null,
     * in _initStatic.
     */
    public static DictionaryKeyValue<String, String[]> typeAndItemIdsInIt;

    /**
     * Resets both maps to null; a getAttributeName call made after this and before the next init
     * throws a NullPointerException.
     */
    public static void _initStatic() {
        attributeIntToStringRef = null;
        typeAndItemIdsInIt = null;
    }

    /**
     * The codes 100 and 101 do not collide with any ItemTypes value, which runs from 0 to 14.
     */
    public static final int ATTRIBUTE_PURCHASE = 100;
    public static final int ATTRIBUTE_UNLOCK = 101;

    public static final int MAX_BUILDING_SLOTS_CHARCTER = 4;
    public static final int MAX_BUILDING_SLOTS_ARMORY = 4;
    public static final String MAX_UPGRADE_REACHED = "MaxUpgradeReached";

    /**
     * Rifle and pistol guns share the "GUN_" keys, melee items share "MELEE_" and characters share
     * "CHARACTER_". Every other type uses its own id. For example, type RIFFLE_GUN with attribute 2
     * builds "GUN_2", which gives
     * "RANGE". The id "airstrike" with attribute 1 builds "airstrike_1", which gives "CRIT
     * CHANCE".
     */
    public static String getAttributeName(String id, int attribute) {
        // The type code picks the key prefix; any value other than the two gun codes, MELEE and
        // CHARACTER falls through to the item's own id.
        int type = InformationCenter.getItemType(id);
        String attributeName;
        // The key starts as just the separator and each branch prepends its prefix, so every path
        // yields "<prefix>_" before the index is appended.
        String key = "_";
        if (type == StoreConstants.ItemTypes.RIFFLE_GUN || type == StoreConstants.ItemTypes.PISTOL_GUN) {
            key = "GUN" + key;
        } else if (type == StoreConstants.ItemTypes.MELEE) {
            key = "MELEE" + key;
        } else if (type == StoreConstants.ItemTypes.CHARACTER) {
            // A character with attribute 2 builds "CHARACTER_2", labelled "MONEY REWARD", matching
            // Character.Attribute.MONEY_REWARD.
            key = "CHARACTER" + key;
        } else {
            // The raw id is used exactly as given, so the match is case-sensitive:
            // "machineGunDrone" with attribute 1 builds "machineGunDrone_1", labelled "BULLETS".
            key = id + key;
        }
        // The int is appended in plain decimal with no padding, so index 10 would build "GUN_10".
        key += attribute;

        attributeName = attributeIntToStringRef.get(key);
        return attributeName;
    }

    // display names of attributes, keyed by "<group or item id>_<attribute index>"
    public static void init() {
        // Each call builds a fresh dictionary and replaces the earlier one instead of adding to
        // it.
        attributeIntToStringRef = new DictionaryKeyValue<>();
        // GUN_ keys 0 to 4 follow Gun.Attribute from DAMAGE through CRITICAL_DAMAGE and serve both
        // rifle and pistol types.
        attributeIntToStringRef.put("GUN_0", "DAMAGE");
        attributeIntToStringRef.put("GUN_1", "CLIP SIZE");
        attributeIntToStringRef.put("GUN_2", "RANGE");
        attributeIntToStringRef.put("GUN_3", "CRIT CHANCE");
        attributeIntToStringRef.put("GUN_4", "CRIT DAMAGE");
        // CHARACTER_ keys follow Character.Attribute, where index 1 is crit chance and index 2
        // money reward, whatever order those constants are declared in.
        attributeIntToStringRef.put("CHARACTER_0", "DAMAGE");
        attributeIntToStringRef.put("CHARACTER_1", "CRIT CHANCE");
        attributeIntToStringRef.put("CHARACTER_2", "MONEY REWARD");
        // MELEE_ keys follow Melee.Attribute indices 0 to 2 and are shared by every melee id.
        attributeIntToStringRef.put("MELEE_0", "DAMAGE");
        attributeIntToStringRef.put("MELEE_1", "CRIT CHANCE");
        attributeIntToStringRef.put("MELEE_2", "CRIT DAMAGE");
        // Gadget keys use the gadget's id string itself, "airstrike" here, because
        // getAttributeName falls back to the id for any type outside the gun, melee and character
        // groups.
        attributeIntToStringRef.put("airstrike_0", "DAMAGE");
        attributeIntToStringRef.put("airstrike_1", "CRIT CHANCE");
        attributeIntToStringRef.put("airstrike_2", "CRIT DAMAGE");
        attributeIntToStringRef.put("adrenaline_0", "DAMAGE");
        attributeIntToStringRef.put("adrenaline_1", "DURATION");
        // Drone keys pair with the ID strings in Gadgets: "chaserDrone" with BULLETS (1) gives
        // "chaserDrone_1".
        attributeIntToStringRef.put("machineGunDrone_0", "DAMAGE");
        attributeIntToStringRef.put("machineGunDrone_1", "BULLETS");
        attributeIntToStringRef.put("chaserDrone_0", "DAMAGE");
        attributeIntToStringRef.put("chaserDrone_1", "BULLETS");
        attributeIntToStringRef.put("heavyDrone_0", "HEALTH");
        attributeIntToStringRef.put("heavyDrone_1", "BULLETS");
    }

    /**
     * Only id 0 gives a nonzero multiplier, 0.1f; id 1 and every other id give 0.0f, so 30 minutes
     * times the result is 3.0 for id 0 and 0.0 for id 5.
     */
    public static float getMinsToCurrencyMultiplier(int id) {
        float multiplier;

        switch (id) {
            case 1:
                multiplier = 0.0f;
                break;
            case 0:
                multiplier = 0.1f;
                break;
            default:
                multiplier = 0.00f;
                break;
        }

        return multiplier;
    }

    //for dynamic iaps
    public static class DynamicIAPConstant {
        /**
         * The three int kinds 0, 1 and 2 are distinct; COINS is a separate string key, not one of
         * these kinds.
         */
        public static final int DYNAMIC_IAP_PURCHASE = 0;
        public static final int DYNAMIC_IAP_LIMITED_REWARD = 1;
        public static final int DYNAMIC_IAP_FIRST_TIME_REWARD = 2;

        public static final String COINS = "coins";
    }

    public static class RewardsOnAdReturn {
        /**
         * These fields are public static but not final, so any code can change the reward amounts
         * at runtime and every later read sees the new value; each amount sits beside the string
         * key it goes with.
         */
        public static int premiumCurrencyValue = 2;
        public static String premiumCurrencyString = "premiumCurrency";

        public static String stamina = "stamina";
        public static int staminaValue = 3;
    }

    public static class FreePremiumCurrency {
        /**
         * Three distinct keys share one reward amount, 15, which like the keys is not final and
         * can be reassigned.
         */
        public static String FACEBOOK_LIKE = "facebookLike";
        public static String TWITTER_LIKE = "twitterLike";
        public static String YOUTUBE_LIKE = "youtubeLike";
        public static int reward = 15;
    }

    /**
     * Five of these ids, INFINITE_AMMO, DAMAGE_BOOST_25, DOUBLE_JUMP, DOUBLE_CASH and NINJA_JUMP,
     * name the skills SkillsTracker builds, and Skill saves each end time under the id plus
     * "_skill", such as "ninjaJump_skill", so renaming one leaves its saved timer under the old
     * key.
     */
    public static class NonConsumablesID {
        public static final String BOSS_RUSH = "bossRush";
        public static final String REMOVE_ADS = "removeAds";
        public static final String DOUBLE_DAMAGE = "doubleDamage";
        public static final String DAMAGE_BOOST_25 = "damageBoost25";
        public static final String INFINITE_AMMO = "infiniteAmmo";
        public static final String DOUBLE_JUMP = "doubleJump";
        public static final String DOUBLE_CASH = "doubleCash";
        public static final String NINJA_JUMP = "ninjaJump";
        public static final String IOS_LOCK_GAME = "iosLockGame";
        public static final String SECONDARY_PRIMARY_SLOT = "secondPrimaryGunSlot";


    }

    public static class Consumables {
        public static final String COMMON_CRATE = "commonCrate";
        public static final String RARE_CRATE = "rareCrate";
        public static final String LEGENDARY_CRATE = "legendaryCrate";
        public static final String GUN_TRY_MAP = "enterGunTryMap";
    }

    public static class ItemTypes {
        /**
         * Fifteen distinct codes from 0 to 14, with CHARACTER at 0; getAttributeName compares the
         * value from InformationCenter.getItemType against RIFFLE_GUN, PISTOL_GUN, MELEE and
         * CHARACTER.
         */
        public static final int RIFFLE_GUN = 1;
        public static final int PREMIUM_CREDITS = 2;
        public static final int REGULAR_CREDITS = 3;
        public static final int CONSUMABLES = 4;
        public static final int UTILITIES = 5;
        public static final int COMBO_PACK = 6;
        public static final int PISTOL_GUN = 7;
        public static final int MELEE = 8;
        public static final int GADGETS = 9;
        public static final int NON_CONSUMABLES = 10;
        public static final int DAILY_PACK_CASH = 11;
        public static final int DAILY_PACK_GOLD = 12;
        public static final int TODAY_DEAL = 13;
        public static final int WEEKLY_DEAL = 14;
        public static final int CHARACTER = 0;
    }

    public static class Gadgets {

        /**
         * ID_LIFE, ID_BULLETS and ID_ENERGY_DRINK are not final, unlike the drone and strike ids
         * below.
         */
        public static String ID_LIFE = "life";
        public static String ID_BULLETS = "bullets";
        public static String ID_ENERGY_DRINK = "energyDrink";

        public static class ChaserDrone {
            /**
             * Hashed once, when ChaserDrone is first initialized, from a literal that must stay
             * equal to ID, or hash and string comparisons will disagree.
             */
            public static final int ID_HASHCODE = PlatformService.getHashCode("chaserDrone");
            public final static String ID = "chaserDrone";
            public final static String STORAGE_STR = "current_ChaserDrone";

            /**
             * Indices 0 and 1 match the "chaserDrone_0" and "chaserDrone_1" label keys in init.
             */
            public static class Attribute {
                public static final int DAMAGE = 0;
                public static final int BULLETS = 1;
            }

        }

        public static class MachineGunDrone {
            /**
             * Same pattern as ChaserDrone: the hashed literal repeats ID, and STORAGE_STR is a
             * separate key written out in full, "current_MachineGunDrone", with a capitalised
             * suffix unlike ID.
             */
            public static final int ID_HASHCODE = PlatformService.getHashCode("machineGunDrone");
            public final static String ID = "machineGunDrone";
            public final static String STORAGE_STR = "current_MachineGunDrone";

            public static class Attribute {
                public static final int DAMANGE = 0;
                public static final int BULLETS = 1;
            }
        }

        public static class HeavyDrone {
            public static final int ID_HASHCODE = PlatformService.getHashCode("heavyDrone");
            public final static String ID = "heavyDrone";
            public final static String STORAGE_STR = "current_HeavyDrone";

            public static class Attribute {
                public static final int DAMANGE = 0;
                public static final int BULLETS = 1;
            }
        }

        public static class AirStrike {
            public static final int AIRSTRIKE_ID_HASHCODE = PlatformService.getHashCode("airstrike");

            public final static String AIRSTRIKE_ID = "airstrike";
            /**
             * Built only from constants, so it is a compile-time constant equal to
             * "current_airstrike" and follows AIRSTRIKE_ID, unlike the drone storage keys written
             * out by hand.
             */
            public final static String STORAGE_STR_AIRSTRIKE = "current" + "_" + AIRSTRIKE_ID;

            /**
             * CRIT_CHANCE and CRIT_DAMAGE at 1 and 2 line up with "airstrike_1" and "airstrike_2"
             * in init.
             */
            public static class Attribute {
                public static final int DAMAGE = 0;
                public static final int CRIT_CHANCE = 1;
                public static final int CRIT_DAMAGE = 2;
            }
        }

        public static class Adrenaline {
            public static final int ADRENALINE_ID_HASHCODE = PlatformService.getHashCode("adrenaline");

            public final static String ADRENALINE_ID = "adrenaline";


            /**
             * Evaluates to "current_adrenaline"; DURATION at index 1 pairs with "adrenaline_1" in
             * init.
             */
            public final static String STORAGE_STR_ADRENALINE = "current" + "_" + ADRENALINE_ID;

            public static class Attribute {
                public static final int DAMAGE = 0;
                public static final int DURATION = 1;
            }
        }

    }

    public static class DailyPacks {
        public static final String DailyPacksCash = "dailyPackCash1";
        public static final String DailyPackGold1 = "dailyPackGold1";
    }

    public static class ComboPacks {
        /**
         * Pack ids are plain strings matched by value; regional variants such as
         * superSaverPackIndia and hunterPackIndia are ids separate from their base packs, and the
         * daily and weekly deals are split by number and by currency.
         */
        public final static String Pack60PercentOff = "pack60PercentOff";
        public final static String Pack70PercentOff = "pack70PercentOff";
        public final static String killerPack = "killerPackSticker";
        public final static String ultraPackSticker = "ultraPackSticker";
        public final static String superSaverPackIndia = "superSaverPackIndia";
        public final static String SuperSaver = "superSaverPack";
        public final static String destructionPack = "destructionPack";
        public final static String hunterPack = "hunterPack";
        public final static String hunterPackIndia = "hunterPackIndia";
        public final static String Pack70PercentOffIndia = "pack70PercentOffIndia";
        public final static String supplyPack = "supplyPack";
        public final static String championsPacks = "championsPacks";
        public final static String survivalPack = "survivalPack";
        public final static String hammerPack = "hammerPack";

        public final static String cashComboPack = "cashComboPack";
        public final static String goldComboPack = "goldComboPack";
        public final static String bigSaverPack = "bigSaverPack";

        public final static String cashDailyDeal1 = "cashDailyDeal1";
        public final static String goldDailyDeal1 = "goldDailyDeal1";

        public final static String cashDailyDeal2 = "cashDailyDeal2";
        public final static String goldDailyDeal2 = "goldDailyDeal2";

        public final static String weekCashDeal = "weekCashDeal";
        public final static String weekGoldDeal = "weekGoldDeal";

        public final static String cashSupply = "cashSupply";
        public final static String goldSupply = "goldSupply";

        public final static String weekGoldCashDeal = "weekGoldCashDeal";

        public final static String alien = "alien";

        public final static String utility = "utility";
        public final static String utilityDailyDeal1 = "utilityDailyDeal1";

        public final static String goldCashDailyDeal1 = "goldCashDailyDeal1";
        public final static String weekgoldUtilityDeal = "weekgoldUtilityDeal";


    }

    public static class PremiumCreditsPack {
        /**
         * IN_GAME_PACK_GOLD and PACK_1 hold the same value, "GoldPack1", so any comparison by
         * value treats them as one item; SMALL_PACK here equals RegularCreditsPack.SMALL_PACK,
         * both "smallPack".
         */
        public static final String SMALL_PACK = "smallPack";
        public static final String SMALL_PACK_GOLD = "smallPackGold";
        public static final String WATCH_AD_GOLD = "WatchAdGold";
        public static final String IN_GAME_PACK_GOLD = "GoldPack1";
        public static final String PACK_1 = "GoldPack1";
        public static final String PACK_2 = "GoldPack2";
        public static final String PACK_3 = "GoldPack3";
        public static final String PACK_4 = "GoldPack4";
        public static final String PACK_5 = "GoldPack5";
        public static final String PACK_6 = "GoldPack6";
        public static final String PACK_7 = "GoldPack7";
    }

    public static class RegularCreditsPack {
        /**
         * SMALL_PACK and SMALL_PACK_CASH are both "smallPack", and IN_GAME_PACK_CASH equals
         * PACK_1, "CashPack1", so each pair matches the same item by value.
         */
        public static final String SMALL_PACK = "smallPack";
        public static final String SMALL_PACK_CASH = "smallPack";
        public static final String IN_GAME_PACK_CASH = "CashPack1";

        public static final String WATCH_AD_CASH = "WatchAdCash";

        public static final String PACK_1 = "CashPack1";
        public static final String PACK_2 = "CashPack2";
        public static final String PACK_3 = "CashPack3";
        public static final String PACK_4 = "CashPack4";
        public static final String PACK_5 = "CashPack5";
        public static final String PACK_6 = "CashPack6";
        public static final String PACK_7 = "CashPack7";
    }

    public static class Character {

        public static class Attribute {
            /**
             * Declared out of numeric order: DAMAGE 0, CRIT_CHANCE 1, MONEY_REWARD 2, matching
             * CHARACTER_0 to CHARACTER_2 in init.
             */
            public static final int DAMAGE = 0;
            public static final int MONEY_REWARD = 2;
            public static final int CRIT_CHANCE = 1;
        }

        public static class ID {
            public final static String JOHN = "john";
            public final static String DWARF_STEAM_PUNK = "dwarfSteamPunk";
            public final static String MONA = "mona";
            public final static String MAX = "max";

            public final static String P1 = "P1";
            public final static String P2 = "P2";
            public final static String P3 = "P3";
            public final static String P4 = "P4";
            public final static String P5 = "P5";
        }

    }

    public static class Melee {

        public static class ID {
            public static final String KARAMBIT = "karambit";
            public static final String SWORD = "sword";
            public static final String MACHETE = "machete";
            public static final String KNIFE = "knife";
            public static final String BAT = "bat";
            public static final String STUD_ROD = "studRod";
            public static final String CROWBAR = "crowbar";
        }

        public static class Attribute {
            /**
             * Indices 0 to 2 pair with MELEE_0 to MELEE_2 in init, and every melee id shares these
             * labels because getAttributeName groups all MELEE types.
             */
            public static final int DAMAGE = 0;
            public static final int CRITICAL_CHANCE = 1;
            public static final int CRITICAL_DAMAGE = 2;
        }
    }

    public static class Gun {
        /**
         * Shared by rifle and pistol ids, which both map to the GUN_ prefix, so indices 0 to 4
         * give the same five labels for every gun: CLIP_CAPACITY (1) gives "CLIP SIZE".
         */
        public static class Attribute {
            public static final int DAMAGE = 0;
            public static final int CLIP_CAPACITY = 1;
            public static final int RANGE = 2;
            public static final int CRITICAL_CHANCE = 3;
            public static final int CRITICAL_DAMAGE = 4;
        }

        /**
         * Nine pistol ids: the base "pistol" plus handGun1 to handGun8.
         */
        public static class PISTOL_GUN_ID {

            public static final String PISTOL = "pistol";
            public static final String HAND_GUN_1 = "handGun1";
            public static final String HAND_GUN_2 = "handGun2";
            public static final String HAND_GUN_3 = "handGun3";
            public static final String HAND_GUN_4 = "handGun4";
            public static final String HAND_GUN_5 = "handGun5";
            public static final String HAND_GUN_6 = "handGun6";
            public static final String HAND_GUN_7 = "handGun7";
            public static final String HAND_GUN_8 = "handGun8";

        }

        /**
         * Rifle ids in two sets: the first uses numbered families such as shotGun1 to shotGun5,
         * the second single named guns.
         */
        public static class RIFFLE_GUN_ID {
            //1st Set
            public static final String SHOT_GUN_1 = "shotGun1";
            public static final String SHOT_GUN_2 = "shotGun2";
            public static final String SHOT_GUN_3 = "shotGun3";
            public static final String SHOT_GUN_4 = "shotGun4";
            public static final String SHOT_GUN_5 = "shotGun5";
            public static final String SMG_1 = "smg1";
            public static final String SMG_2 = "smg2";
            public static final String SMG_3 = "smg3";
            public static final String SMG_4 = "smg4";
            public static final String SMG_5 = "smg5";
            public static final String MACHINE_GUN_1 = "machineGun1";
            public static final String MACHINE_GUN_2 = "machineGun2";
            public static final String MACHINE_GUN_3 = "machineGun3";
            public static final String MACHINE_GUN_4 = "machineGun4";
            public static final String MACHINE_GUN_5 = "machineGun5";
            public static final String MACHINE_GUN_6 = "machineGun6";
            public static final String MACHINE_GUN_7 = "machineGun7";
            public static final String MACHINE_GUN_8 = "machineGun8";
            public static final String ROCKET_LAUNCHER_1 = "rocketLauncher1";
            public static final String ROCKET_LAUNCHER_2 = "rocketLauncher2";
            public static final String ROCKET_LAUNCHER_3 = "rocketLauncher3";
            public static final String ROCKET_LAUNCHER_4 = "rocketLauncher4";

            //2nd Set
            public static final String GRENADE_LAUNCHER = "grenadeLauncher";
            public static final String FIRE_GUN = "fireGun";
            public static final String BOUNCY_GUN = "bouncyGun";
            public static final String WEAPON_X = "weaponX";
            public static final String WIDE_GUN = "wideGun";
            public static final String SUPER_WIDE_GUN = "superWideGun";
            public static final String HOMING_GUN = "homingGun";
            public static final String HAMMER_GUN = "hammerGun";
            public static final String THUNDER_GUN = "thunderGun";
            public static final String NUCLEAR_BLASTER = "nuclearBlaster";
            public static final String PLASMA_GUN = "plasmaGun";
            public static final String LASER_GUN = "laserGun";
            public static final String ALIEN_GUN = "alienGun";
        }

    }
}
