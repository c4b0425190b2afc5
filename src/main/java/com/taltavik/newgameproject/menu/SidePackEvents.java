/*
 * Names every side-pack offer key and, in initAllPacks, fills SidePacksManager.allPacks by
 * putting, for each key, the result of SidePacksManager.getActivaPacksAndTimeInfo called with a
 * pack name and that same key. The keys fall into event triggers (level completions, game over in
 * an area, named packs), daily deals and weekly deals. A few pack names are chosen by
 * Utility.isCountryIndia(). Some pack names are shared by two keys, so one pack can be reached
 * from two different triggers.
 */
package com.taltavik.newgameproject.menu;

import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.shop.SidePacksManager;

public class SidePackEvents {

    /**
     * Each constant below is used twice per registration: as the key in allPacks and as the second
     * argument to getActivaPacksAndTimeInfo, so changing a value changes both the lookup key and
     * what that call receives.
     */
    public static final String EVENT_LEVEL_2_COMPLETE = "EVENT_LEVEL_2_COMPLETE";
    /**
     * Shares its pack name with EVENT__GAME_OVER_AREA_2, so the two keys hold separate entries
     * built from one pack name.
     */
    public static final String EVENT_LEVEL_2_3COMPLETE= "EVENT_LEVEL_2_3COMPLETE";

    public static final String EVENT_LEVEL_5_2COMPLETE= "EVENT_LEVEL_5_2COMPLETE";
    public static final String EVENT_LEVEL_4_2COMPLETE= "EVENT_LEVEL_4_2COMPLETE";
    public static final String EVENT_LEVEL_3_4COMPLETE = "EVENT_LEVEL_3_4COMPLETE";
    public static final String EVENT_LEVEL_70_PERCENT = "EVENT_LEVEL_70_PERCENT";
    public static final String EVENT_CHAMPION= "EVENT_CHAMPION";
    public static final String EVENT_SUPER_SAVER_PACK= "EVENT_SUPER_SAVER_PACK";
    public static final String EVENT_BIG_SAVER= "EVENT_BIG_SAVER";
    /**
     * Each of the four game-over keys shares a pack name with one level key: area 2 with
     * EVENT_LEVEL_2_3COMPLETE, area 3 with EVENT_LEVEL_3_4COMPLETE, area 4 with
     * EVENT_LEVEL_4_2COMPLETE and area 5 with EVENT_LEVEL_5_2COMPLETE.
     */
    public static final String EVENT__GAME_OVER_AREA_2 = "EVENT__GAME_OVER_AREA_2";
    public static final String EVENT__GAME_OVER_AREA_3 = "EVENT__GAME_OVER_AREA_3";
    public static final String EVENT__GAME_OVER_AREA_4 = "EVENT__GAME_OVER_AREA_4";
    public static final String EVENT__GAME_OVER_AREA_5 = "EVENT__GAME_OVER_AREA_5";
    public static final String EVENT_HAMMER_PACK= "EVENT_HAMMER_PACK";
    public static final String EVENT_UTILITY_PACK= "EVENT_UTILITY_PACK";
    public static final String EVENT_ALIEN_PACK= "EVENT_ALIEN_PACK";
    public static final String EVENT_GOLD_SUPPLY= "EVENT_GOLD_SUPPLY";
    public static final String EVENT_CASH_SUPPLY= "EVENT_CASH_SUPPLY";
    public static final String EVENT_STARTER_CASH_PACK = "EVENT_STARTER_CASH_PACK";
    public static final String EVENT_STARTER_GOLD_PACK = "EVENT_STARTER_GOLD_PACK";

    /**
     * The value is "EVENT_SURVIVAL", not the constant's name, so anything matching on the raw
     * string must use that text.
     */
    public static final String EVENT_SURIVIVAL_PACK = "EVENT_SURVIVAL";
    public static final String SUPPLY_PACK = "SUPPLY_PACK";

    /**
     * Daily deal keys; each is registered with its own distinct pack name, and none depends on
     * country.
     */
    public static final String DAILY_DEAL_CASH_1 = "DAILY_DEAL_CASH_1";
    public static final String DAILY_DEAL_CASH_2 = "DAILY_DEAL_CASH_2";
    public static final String DAILY_DEAL_GOLD_1 = "DAILY_DEAL_GOLD_1";
    public static final String DAILY_DEAL_GOLD_2 = "DAILY_DEAL_GOLD_2";
    public static final String DAILY_DEAL_GOLD_CASH_1 = "DAILY_DEAL_GOLD_CASH_1";
    public static final String DAILY_DEAL_UTILITY_1 = "DAILY_DEAL_UTILITY_1";

    /**
     * Weekly deal keys are used unchanged as both the pack name and the key, e.g. "weekCashDeal"
     * for both arguments.
     */
    public static final String weekCashDeal = "weekCashDeal";
    public static final String weekGoldCashDeal = "weekGoldCashDeal";
    public static final String weekGoldDeal = "weekGoldDeal";
    public static final String weekgoldUtilityDeal = "weekgoldUtilityDeal";


    /**
     * Puts exactly one entry for each of the 32 keys above; calling it again calls
     * getActivaPacksAndTimeInfo again for every key and puts the new results under the same keys.
     */
    public static void initAllPacks(){
        SidePacksManager.allPacks.put(EVENT_LEVEL_2_COMPLETE,SidePacksManager.getActivaPacksAndTimeInfo("pack60PercentOff",EVENT_LEVEL_2_COMPLETE));
        // Country picks only the pack name; the key stays EVENT_LEVEL_70_PERCENT either way, so
        // lookups by key need no country check.
        if(Utility.isCountryIndia()) {
            SidePacksManager.allPacks.put(EVENT_LEVEL_70_PERCENT, SidePacksManager.getActivaPacksAndTimeInfo("pack70PercentOffIndia", EVENT_LEVEL_70_PERCENT));
        }
        else{
            SidePacksManager.allPacks.put(EVENT_LEVEL_70_PERCENT, SidePacksManager.getActivaPacksAndTimeInfo("pack70PercentOff", EVENT_LEVEL_70_PERCENT));
        }

        // Same split as above: India gets "superSaverPackIndia", any other country
        // "superSaverPack".
        if(Utility.isCountryIndia()) {
            SidePacksManager.allPacks.put(EVENT_SUPER_SAVER_PACK, SidePacksManager.getActivaPacksAndTimeInfo("superSaverPackIndia", EVENT_SUPER_SAVER_PACK));
        }else{
            SidePacksManager.allPacks.put(EVENT_SUPER_SAVER_PACK, SidePacksManager.getActivaPacksAndTimeInfo("superSaverPack", EVENT_SUPER_SAVER_PACK));
        }

        SidePacksManager.allPacks.put(EVENT_CHAMPION,SidePacksManager.getActivaPacksAndTimeInfo("championsPacks",EVENT_CHAMPION));

        // The test is negated here, so the first branch is the non-India one; both keys in a
        // branch get the same variant, e.g. India puts "hunterPackIndia" under
        // EVENT_LEVEL_2_3COMPLETE and EVENT__GAME_OVER_AREA_2.
        if(!Utility.isCountryIndia()) {
            SidePacksManager.allPacks.put(EVENT_LEVEL_2_3COMPLETE, SidePacksManager.getActivaPacksAndTimeInfo("hunterPack", EVENT_LEVEL_2_3COMPLETE));
            SidePacksManager.allPacks.put(EVENT__GAME_OVER_AREA_2, SidePacksManager.getActivaPacksAndTimeInfo("hunterPack", EVENT__GAME_OVER_AREA_2));
        }
        else {
            SidePacksManager.allPacks.put(EVENT_LEVEL_2_3COMPLETE, SidePacksManager.getActivaPacksAndTimeInfo("hunterPackIndia", EVENT_LEVEL_2_3COMPLETE));
            SidePacksManager.allPacks.put(EVENT__GAME_OVER_AREA_2, SidePacksManager.getActivaPacksAndTimeInfo("hunterPackIndia", EVENT__GAME_OVER_AREA_2));
        }

        // No pack name from here to the end of the method depends on country; shared names come in
        // adjacent pairs, e.g. "ultraPackSticker" on the next two lines.
        SidePacksManager.allPacks.put(EVENT_BIG_SAVER,SidePacksManager.getActivaPacksAndTimeInfo("bigSaverPack",EVENT_BIG_SAVER));
        SidePacksManager.allPacks.put(EVENT_LEVEL_3_4COMPLETE,SidePacksManager.getActivaPacksAndTimeInfo("ultraPackSticker",EVENT_LEVEL_3_4COMPLETE));
        SidePacksManager.allPacks.put(EVENT__GAME_OVER_AREA_3,SidePacksManager.getActivaPacksAndTimeInfo("ultraPackSticker",EVENT__GAME_OVER_AREA_3));
        SidePacksManager.allPacks.put(EVENT_LEVEL_4_2COMPLETE,SidePacksManager.getActivaPacksAndTimeInfo("killerPackSticker",EVENT_LEVEL_4_2COMPLETE));
        SidePacksManager.allPacks.put(EVENT__GAME_OVER_AREA_4,SidePacksManager.getActivaPacksAndTimeInfo("killerPackSticker",EVENT__GAME_OVER_AREA_4));
        SidePacksManager.allPacks.put(EVENT_HAMMER_PACK,SidePacksManager.getActivaPacksAndTimeInfo("hammerPack",EVENT_HAMMER_PACK));
        SidePacksManager.allPacks.put(EVENT_UTILITY_PACK,SidePacksManager.getActivaPacksAndTimeInfo("utility",EVENT_UTILITY_PACK));
        SidePacksManager.allPacks.put(EVENT_ALIEN_PACK,SidePacksManager.getActivaPacksAndTimeInfo("alien",EVENT_ALIEN_PACK));
        SidePacksManager.allPacks.put(EVENT_GOLD_SUPPLY,SidePacksManager.getActivaPacksAndTimeInfo("goldSupply",EVENT_GOLD_SUPPLY));
        SidePacksManager.allPacks.put(EVENT_CASH_SUPPLY,SidePacksManager.getActivaPacksAndTimeInfo("cashSupply",EVENT_CASH_SUPPLY));
        SidePacksManager.allPacks.put(EVENT_LEVEL_5_2COMPLETE, SidePacksManager.getActivaPacksAndTimeInfo("destructionPack",EVENT_LEVEL_5_2COMPLETE));
        SidePacksManager.allPacks.put(EVENT__GAME_OVER_AREA_5, SidePacksManager.getActivaPacksAndTimeInfo("destructionPack",EVENT__GAME_OVER_AREA_5));
        SidePacksManager.allPacks.put(EVENT_STARTER_CASH_PACK, SidePacksManager.getActivaPacksAndTimeInfo("cashComboPack",EVENT_STARTER_CASH_PACK));
        SidePacksManager.allPacks.put(EVENT_STARTER_GOLD_PACK, SidePacksManager.getActivaPacksAndTimeInfo("goldComboPack",EVENT_STARTER_GOLD_PACK));
        SidePacksManager.allPacks.put(EVENT_SURIVIVAL_PACK, SidePacksManager.getActivaPacksAndTimeInfo("survivalPack",EVENT_SURIVIVAL_PACK));
        SidePacksManager.allPacks.put(SUPPLY_PACK, SidePacksManager.getActivaPacksAndTimeInfo("supplyPack",SUPPLY_PACK));

        SidePacksManager.allPacks.put(DAILY_DEAL_CASH_1, SidePacksManager.getActivaPacksAndTimeInfo("cashDailyDeal1",DAILY_DEAL_CASH_1));
        SidePacksManager.allPacks.put(DAILY_DEAL_CASH_2, SidePacksManager.getActivaPacksAndTimeInfo("cashDailyDeal2",DAILY_DEAL_CASH_2));
        SidePacksManager.allPacks.put(DAILY_DEAL_GOLD_1, SidePacksManager.getActivaPacksAndTimeInfo("goldDailyDeal1",DAILY_DEAL_GOLD_1));
        SidePacksManager.allPacks.put(DAILY_DEAL_GOLD_2, SidePacksManager.getActivaPacksAndTimeInfo("goldDailyDeal2",DAILY_DEAL_GOLD_2));
        SidePacksManager.allPacks.put(DAILY_DEAL_GOLD_CASH_1, SidePacksManager.getActivaPacksAndTimeInfo("goldCashDailyDeal1",DAILY_DEAL_GOLD_CASH_1));
        SidePacksManager.allPacks.put(DAILY_DEAL_UTILITY_1, SidePacksManager.getActivaPacksAndTimeInfo("utilityDailyDeal1",DAILY_DEAL_UTILITY_1));

        SidePacksManager.allPacks.put(weekCashDeal, SidePacksManager.getActivaPacksAndTimeInfo("weekCashDeal",weekCashDeal));
        SidePacksManager.allPacks.put(weekGoldCashDeal, SidePacksManager.getActivaPacksAndTimeInfo("weekGoldCashDeal",weekGoldCashDeal));
        SidePacksManager.allPacks.put(weekGoldDeal, SidePacksManager.getActivaPacksAndTimeInfo("weekGoldDeal",weekGoldDeal));
        SidePacksManager.allPacks.put(weekgoldUtilityDeal, SidePacksManager.getActivaPacksAndTimeInfo("weekgoldUtilityDeal",weekgoldUtilityDeal));
    }

}
