/*
 * Holds the player's shop state in static fields: purchase and equip flags for 13 skins and 10
 * boosters, booster stock counts, and price and HP tables. It copies that state to and from
 * Storage as string key-value pairs named after the fields. initStatics must run before any method
 * that touches the temporary list, because the list is null until then. readData loads saved
 * values and saveData writes them, skipping any key queued through addToTempFullfillmentList;
 * clearTempList later rereads the skin flags from storage and empties that queue. onLevelLaunch
 * reprices boosters for each level from a JSON cost map, using getNameForIndex to pick each
 * booster's key.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.utils.JsonReader;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Storage;

import org.json.JSONObject;

/**
 * Every member is static, so all callers share one copy of this state and no instance is ever
 * needed.
 */
public class GameData {
    /**
     * Skins are numbered 1 to 13 and only skin 1 starts purchased; readData and clearTempList
     * never reload PlayerSkin1Purchased, and instead use its stored value to decide whether
     * saveData runs first.
     */
    public static boolean PlayerSkin1Purchased = true, PlayerSkin2Purchased, PlayerSkin3Purchased, PlayerSkin4Purchased, PlayerSkin5Purchased,
            PlayerSkin6Purchased, PlayerSkin7Purchased, PlayerSkin8Purchased,PlayerSkin9Purchased, PlayerSkin10Purchased, PlayerSkin11Purchased, PlayerSkin12Purchased, PlayerSkin13Purchased;
    /**
     * Only skin 1 starts equipped; readData and clearTempList reload all 13 equipped flags from
     * storage, each falling back to the value held here.
     */
    public static boolean PlayerSkin1Equipped = true, PlayerSkin2Equipped, PlayerSkin3Equipped, PlayerSkin4Equipped, PlayerSkin5Equipped,
            PlayerSkin6Equipped, PlayerSkin7Equipped, PlayerSkin8Equipped, PlayerSkin9Equipped, PlayerSkin10Equipped, PlayerSkin11Equipped, PlayerSkin12Equipped, PlayerSkin13Equipped;
    /**
     * Only booster 1 starts equipped; all ten equipped flags are saved and reloaded by saveData
     * and readData.
     */
    public static boolean PlayerBooster1Equipped = true, PlayerBooster2Equipped, PlayerBooster3Equipped, PlayerBooster4Equipped,
            PlayerBooster5Equipped,PlayerBooster6Equipped,PlayerBooster7Equipped,PlayerBooster8Equipped,PlayerBooster9Equipped,
            PlayerBooster10Equipped;
    /**
     * Boosters 1 to 5 start purchased, but readData reloads only 6 to 10, so 1 to 5 keep their
     * in-memory values, which onLevelLaunch sets to false on qualifying levels.
     */
    public static boolean PlayerBooster1Purchased = true, PlayerBooster2Purchased = true, PlayerBooster3Purchased = true, PlayerBooster4Purchased = true,
            PlayerBooster5Purchased = true,PlayerBooster6Purchased,PlayerBooster7Purchased,PlayerBooster8Purchased,PlayerBooster9Purchased,
            PlayerBooster10Purchased;

    /**
     * Stored under the key "AirstrikeCount" and parsed back with Integer.parseInt in readData, as
     * are the four counts below.
     */
    public static int AirstrikeCount;
    public static int MagnetCount, ShieldCount,DroneCount,LaserCount;
    /**
     * boosterPrices has ten slots, where slot i is priced from the JSON key getNameForIndex(i +
     * 1); onLevelLaunch rebuilds it from these same defaults before overriding slots. playerPrices
     * has 13 entries, the same count as the skin flags.
     */
    public static int[] playerPrices = new int[]{100, 1000, 3000, 4500, 5000, 6500, 7000, 8500, 9000, 10500,12000, 13500, 14000},
            boosterPrices = new int[]{0,0,0,0,0,1000,1000,1000,1000,1000},
            playerHP = new int[]{10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10},
            bossHP = new int[]{10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
    /**
     * Replaced by setValuesFromConfig when its text parses as an integer.
     */
    public static int saveMeCount = 3;
    /**
     * Storage keys that saveData must not write until clearTempList empties the list; it stays
     * null until initStatics runs.
     */
    private static ArrayList<String> temporaryFullfillments ;

    /**
     * Replaces the list with a new empty one, so calling this again drops any keys queued earlier.
     */
    public static void initStatics(){
        temporaryFullfillments = new ArrayList<>();
    }

    /**
     * Reprices boosters for the current level; it does nothing unless the quickshop is enabled and
     * the level ID has reached Game.freeBoosterLevelCap.
     */
    public static void onLevelLaunch(){
        // At or past the cap, the first five boosters stop counting as owned; nothing in this
        // method sets them back to true.
        if(Game.enableQuickshop && LevelInfo.getCurrentLevel().getID() >= Game.freeBoosterLevelCap){
            PlayerBooster1Purchased = false;
            PlayerBooster2Purchased = false;
            PlayerBooster3Purchased = false;
            PlayerBooster4Purchased = false;
            PlayerBooster5Purchased = false;
            if(Game.boosterCostMapping != null){
                // The cost map is keyed by level ID plus one, so level ID 4 reads entry 5; a
                // missing entry yields null and sends the loop to the default table below.
                JSONObject costs = Game.boosterCostMapping.get(Integer.valueOf(LevelInfo.getCurrentLevel().getID() + 1));
                // Prices are reset on every launch so that a key absent from this level's JSON
                // does not inherit the price set on an earlier level.
                boosterPrices = new int[]{0,0,0,0,0,1000,1000,1000,1000,1000};
                int priceMultiplier;
                for(int i = 0; i < 10; i ++){
                    // Indices 5 to 9 share their JSON keys with indices 0 to 4 but cost twice as
                    // much. For example, a "magnet" cost of 400 gives index 1 a price of 400 and
                    // index 6 a price of 800.
                    priceMultiplier = i > 4 ? 2 : 1;
                    // Only keys present in the JSON change a slot; an absent key keeps the default
                    // just written.
                    if(costs != null) {
                        if (costs.has(getNameForIndex(i + 1))) {
                            try {
                                boosterPrices[i] = costs.getInt(getNameForIndex(i + 1)) * priceMultiplier;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        // fall back to the default cost table
                        costs = Game.boosterCostMapping.get(Integer.valueOf(0));
                        // Reassigning costs sends the remaining iterations through the first
                        // branch, reading entry 0 directly; if entry 0 is also absent, costs stays
                        // null and each iteration repeats this lookup.
                        if(costs != null) {
                            if (costs.has(getNameForIndex(i + 1))) {
                                try {
                                    boosterPrices[i] = costs.getInt(getNameForIndex(i + 1));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reverts in-memory skin flags to storage once any key has been queued; with an empty queue it
     * returns without reading storage.
     */
    public static void clearTempList(){
        if(temporaryFullfillments.size() > 0) {
            // Boolean.parseBoolean gives false for any text other than "true" in any letter case,
            // so saveData runs whenever the stored skin-1 flag reads otherwise; queued keys are
            // still skipped by that save.
            if(!Boolean.parseBoolean(Storage.readData("PlayerSkin1Purchased", "" + PlayerSkin1Purchased))){
                saveData();
            }
            // Each reread passes the current in-memory value as its fallback, so a flag set by
            // setSkinPurchasedWithoutSavingInStorage is replaced by what storage returns for that
            // key.
            PlayerSkin2Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin2Purchased", "" + PlayerSkin2Purchased));
            PlayerSkin3Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin3Purchased", "" + PlayerSkin3Purchased));
            PlayerSkin4Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin4Purchased", "" + PlayerSkin4Purchased));
            PlayerSkin5Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin5Purchased", "" + PlayerSkin5Purchased));
            PlayerSkin6Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin6Purchased", "" + PlayerSkin6Purchased));
            PlayerSkin7Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin7Purchased", "" + PlayerSkin7Purchased));
            PlayerSkin8Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin8Purchased", "" + PlayerSkin8Purchased));
            PlayerSkin9Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin9Purchased", "" + PlayerSkin9Purchased));
            PlayerSkin10Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin10Purchased", "" + PlayerSkin10Purchased));
            PlayerSkin11Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin11Purchased", "" + PlayerSkin11Purchased));
            PlayerSkin12Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin12Purchased", "" + PlayerSkin12Purchased));
            PlayerSkin13Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin13Purchased", "" + PlayerSkin13Purchased));


            PlayerSkin1Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin1Equipped", "" + PlayerSkin1Equipped));
            PlayerSkin2Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin2Equipped", "" + PlayerSkin2Equipped));
            PlayerSkin3Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin3Equipped", "" + PlayerSkin3Equipped));
            PlayerSkin4Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin4Equipped", "" + PlayerSkin4Equipped));
            PlayerSkin5Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin5Equipped", "" + PlayerSkin5Equipped));
            PlayerSkin6Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin6Equipped", "" + PlayerSkin6Equipped));
            PlayerSkin7Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin7Equipped", "" + PlayerSkin7Equipped));
            PlayerSkin8Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin8Equipped", "" + PlayerSkin8Equipped));
            PlayerSkin9Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin9Equipped", "" + PlayerSkin9Equipped));
            PlayerSkin10Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin10Equipped", "" + PlayerSkin10Equipped));
            PlayerSkin11Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin11Equipped", "" + PlayerSkin11Equipped));
            PlayerSkin12Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin12Equipped", "" + PlayerSkin12Equipped));
            PlayerSkin13Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin13Equipped", "" + PlayerSkin13Equipped));
            // Emptying the queue lets later saveData calls write every key again.
            temporaryFullfillments.removeAllElements();
        }
    }


    public static void saveSkinPurchaseDataInStorage(){
        checkAndSaveData("PlayerSkin1Purchased", "" + PlayerSkin1Purchased,true);
        checkAndSaveData("PlayerSkin2Purchased", "" + PlayerSkin2Purchased,true);
        checkAndSaveData("PlayerSkin3Purchased", "" + PlayerSkin3Purchased,true);
        checkAndSaveData("PlayerSkin4Purchased", "" + PlayerSkin4Purchased,true);
        checkAndSaveData("PlayerSkin5Purchased", "" + PlayerSkin5Purchased,true);
        checkAndSaveData("PlayerSkin6Purchased", "" + PlayerSkin6Purchased,true);
        checkAndSaveData("PlayerSkin7Purchased", "" + PlayerSkin7Purchased,true);
        checkAndSaveData("PlayerSkin8Purchased", "" + PlayerSkin8Purchased,true);
        checkAndSaveData("PlayerSkin9Purchased", "" + PlayerSkin9Purchased,true);
        checkAndSaveData("PlayerSkin10Purchased", "" + PlayerSkin10Purchased,true);
        checkAndSaveData("PlayerSkin11Purchased", "" + PlayerSkin11Purchased,true);
        checkAndSaveData("PlayerSkin12Purchased", "" + PlayerSkin12Purchased,true);
        checkAndSaveData("PlayerSkin13Purchased", "" + PlayerSkin13Purchased,true);
    }

    /**
     * Writes every flag, count, the current skin and the coin total as strings, passing each
     * through the two-argument checkAndSaveData, so keys in the temporary list are left untouched
     * in storage.
     */
    public static void saveData() {
        checkAndSaveData("PlayerSkin1Purchased", ""+PlayerSkin1Purchased);
        checkAndSaveData("PlayerSkin2Purchased", ""+PlayerSkin2Purchased);
        checkAndSaveData("PlayerSkin3Purchased", ""+PlayerSkin3Purchased);
        checkAndSaveData("PlayerSkin4Purchased", ""+PlayerSkin4Purchased);
        checkAndSaveData("PlayerSkin5Purchased", ""+PlayerSkin5Purchased);
        checkAndSaveData("PlayerSkin6Purchased", ""+PlayerSkin6Purchased);
        checkAndSaveData("PlayerSkin7Purchased", ""+PlayerSkin7Purchased);
        checkAndSaveData("PlayerSkin8Purchased", ""+PlayerSkin8Purchased);
        checkAndSaveData("PlayerSkin9Purchased", ""+PlayerSkin9Purchased);
        checkAndSaveData("PlayerSkin10Purchased", ""+PlayerSkin10Purchased);
        checkAndSaveData("PlayerSkin11Purchased", ""+PlayerSkin11Purchased);
        checkAndSaveData("PlayerSkin12Purchased", ""+PlayerSkin12Purchased);
        checkAndSaveData("PlayerSkin13Purchased", ""+PlayerSkin13Purchased);

        checkAndSaveData("PlayerSkin1Equipped", ""+PlayerSkin1Equipped);
        checkAndSaveData("PlayerSkin2Equipped", ""+PlayerSkin2Equipped);
        checkAndSaveData("PlayerSkin3Equipped", ""+PlayerSkin3Equipped);
        checkAndSaveData("PlayerSkin4Equipped", ""+PlayerSkin4Equipped);
        checkAndSaveData("PlayerSkin5Equipped", ""+PlayerSkin5Equipped);
        checkAndSaveData("PlayerSkin6Equipped", ""+PlayerSkin6Equipped);
        checkAndSaveData("PlayerSkin7Equipped", ""+PlayerSkin7Equipped);
        checkAndSaveData("PlayerSkin8Equipped", ""+PlayerSkin8Equipped);
        checkAndSaveData("PlayerSkin9Equipped", ""+PlayerSkin9Equipped);
        checkAndSaveData("PlayerSkin10Equipped", ""+PlayerSkin10Equipped);
        checkAndSaveData("PlayerSkin11Equipped", ""+PlayerSkin11Equipped);
        checkAndSaveData("PlayerSkin12Equipped", ""+PlayerSkin12Equipped);
        checkAndSaveData("PlayerSkin13Equipped", ""+PlayerSkin13Equipped);

        checkAndSaveData("PlayerBooster1Equipped", ""+PlayerBooster1Equipped);
        checkAndSaveData("PlayerBooster2Equipped", ""+PlayerBooster2Equipped);
        checkAndSaveData("PlayerBooster3Equipped", ""+PlayerBooster3Equipped);
        checkAndSaveData("PlayerBooster4Equipped", ""+PlayerBooster4Equipped);
        checkAndSaveData("PlayerBooster5Equipped", ""+PlayerBooster5Equipped);
        checkAndSaveData("PlayerBooster6Equipped", ""+PlayerBooster6Equipped);
        checkAndSaveData("PlayerBooster7Equipped", ""+PlayerBooster7Equipped);
        checkAndSaveData("PlayerBooster8Equipped", ""+PlayerBooster8Equipped);
        checkAndSaveData("PlayerBooster9Equipped", ""+PlayerBooster9Equipped);
        checkAndSaveData("PlayerBooster10Equipped", ""+PlayerBooster10Equipped);

        checkAndSaveData("PlayerBooster1Purchased", ""+PlayerBooster1Purchased);
        checkAndSaveData("PlayerBooster2Purchased", ""+PlayerBooster2Purchased);
        checkAndSaveData("PlayerBooster3Purchased", ""+PlayerBooster3Purchased);
        checkAndSaveData("PlayerBooster4Purchased", ""+PlayerBooster4Purchased);
        checkAndSaveData("PlayerBooster5Purchased", ""+PlayerBooster5Purchased);
        checkAndSaveData("PlayerBooster6Purchased", ""+PlayerBooster6Purchased);
        checkAndSaveData("PlayerBooster7Purchased", ""+PlayerBooster7Purchased);
        checkAndSaveData("PlayerBooster8Purchased", ""+PlayerBooster8Purchased);
        checkAndSaveData("PlayerBooster9Purchased", ""+PlayerBooster9Purchased);
        checkAndSaveData("PlayerBooster10Purchased", ""+PlayerBooster10Purchased);

        checkAndSaveData("MagnetCount", ""+MagnetCount);
        checkAndSaveData("AirstrikeCount", ""+AirstrikeCount);
        checkAndSaveData("ShieldCount", ""+ShieldCount);
        checkAndSaveData("DroneCount", ""+DroneCount);
        checkAndSaveData("LaserCount", ""+LaserCount);
        // The current skin and coin total live in PlayerProfile and ScoreManager, and readData
        // hands them back to those classes.
        checkAndSaveData("currentSkin", ""+PlayerProfile.getCurrentSkin());
        checkAndSaveData("CoinsCollected", ""+ScoreManager.getTotalCoins());
    }

    /**
     * Loads saved state into the fields, each read falling back to the field's current value; the
     * save call at the top runs before any read, so the reads see storage after that write.
     */
    public static void readData() {
        // Same check as in clearTempList: if the stored skin-1 flag does not parse as true,
        // saveData first writes the in-memory values.
        if(!Boolean.parseBoolean(Storage.readData("PlayerSkin1Purchased", "" + PlayerSkin1Purchased))){
            saveData();
        }
        PlayerSkin2Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin2Purchased", "" + PlayerSkin2Purchased));
        PlayerSkin3Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin3Purchased", "" + PlayerSkin3Purchased));
        PlayerSkin4Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin4Purchased", "" + PlayerSkin4Purchased));
        PlayerSkin5Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin5Purchased", "" + PlayerSkin5Purchased));
        PlayerSkin6Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin6Purchased", "" + PlayerSkin6Purchased));
        PlayerSkin7Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin7Purchased", "" + PlayerSkin7Purchased));
        PlayerSkin8Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin8Purchased", "" + PlayerSkin8Purchased));
        PlayerSkin9Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin9Purchased", "" + PlayerSkin9Purchased));
        PlayerSkin10Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin10Purchased", "" + PlayerSkin10Purchased));
        PlayerSkin11Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin11Purchased", "" + PlayerSkin11Purchased));
        PlayerSkin12Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin12Purchased", "" + PlayerSkin12Purchased));
        PlayerSkin13Purchased = Boolean.parseBoolean(Storage.readData("PlayerSkin13Purchased", "" + PlayerSkin13Purchased));

        PlayerSkin1Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin1Equipped", "" + PlayerSkin1Equipped));
        PlayerSkin2Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin2Equipped", "" + PlayerSkin2Equipped));
        PlayerSkin3Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin3Equipped", "" + PlayerSkin3Equipped));
        PlayerSkin4Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin4Equipped", "" + PlayerSkin4Equipped));
        PlayerSkin5Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin5Equipped", "" + PlayerSkin5Equipped));
        PlayerSkin6Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin6Equipped", "" + PlayerSkin6Equipped));
        PlayerSkin7Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin7Equipped", "" + PlayerSkin7Equipped));
        PlayerSkin8Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin8Equipped", "" + PlayerSkin8Equipped));
        PlayerSkin9Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin9Equipped", "" + PlayerSkin9Equipped));
        PlayerSkin10Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin10Equipped", "" + PlayerSkin10Equipped));
        PlayerSkin11Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin11Equipped", "" + PlayerSkin11Equipped));
        PlayerSkin12Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin12Equipped", "" + PlayerSkin12Equipped));
        PlayerSkin13Equipped = Boolean.parseBoolean(Storage.readData("PlayerSkin13Equipped", "" + PlayerSkin13Equipped));

        PlayerBooster1Equipped = Boolean.parseBoolean(Storage.readData("PlayerBooster1Equipped", "" + PlayerBooster1Equipped));
        PlayerBooster2Equipped = Boolean.parseBoolean(Storage.readData("PlayerBooster2Equipped", "" + PlayerBooster2Equipped));
        PlayerBooster3Equipped = Boolean.parseBoolean(Storage.readData("PlayerBooster3Equipped", "" + PlayerBooster3Equipped));
        PlayerBooster4Equipped = Boolean.parseBoolean(Storage.readData("PlayerBooster4Equipped", "" + PlayerBooster4Equipped));
        PlayerBooster5Equipped = Boolean.parseBoolean(Storage.readData("PlayerBooster5Equipped", "" + PlayerBooster5Equipped));
        PlayerBooster6Equipped = Boolean.parseBoolean(Storage.readData("PlayerBooster6Equipped", "" + PlayerBooster6Equipped));
        PlayerBooster7Equipped = Boolean.parseBoolean(Storage.readData("PlayerBooster7Equipped", "" + PlayerBooster7Equipped));
        PlayerBooster8Equipped = Boolean.parseBoolean(Storage.readData("PlayerBooster8Equipped", "" + PlayerBooster8Equipped));
        PlayerBooster9Equipped = Boolean.parseBoolean(Storage.readData("PlayerBooster9Equipped", "" + PlayerBooster9Equipped));
        PlayerBooster10Equipped = Boolean.parseBoolean(Storage.readData("PlayerBooster10Equipped", "" + PlayerBooster10Equipped));

        // Boosters 1 to 5 are not read back, so their purchased flags stay as held in memory.
        PlayerBooster6Purchased = Boolean.parseBoolean(Storage.readData("PlayerBooster6Purchased", "" + PlayerBooster6Purchased));
        PlayerBooster7Purchased = Boolean.parseBoolean(Storage.readData("PlayerBooster7Purchased", "" + PlayerBooster7Purchased));
        PlayerBooster8Purchased = Boolean.parseBoolean(Storage.readData("PlayerBooster8Purchased", "" + PlayerBooster8Purchased));
        PlayerBooster9Purchased = Boolean.parseBoolean(Storage.readData("PlayerBooster9Purchased", "" + PlayerBooster9Purchased));
        PlayerBooster10Purchased = Boolean.parseBoolean(Storage.readData("PlayerBooster10Purchased", "" + PlayerBooster10Purchased));

        // Integer.parseInt throws NumberFormatException on stored text that is not an integer, and
        // nothing in readData catches it, so the reads after it do not run.
        MagnetCount = Integer.parseInt(Storage.readData("MagnetCount", "" + MagnetCount));
        AirstrikeCount = Integer.parseInt(Storage.readData("AirstrikeCount", "" + AirstrikeCount));
        ShieldCount = Integer.parseInt(Storage.readData("ShieldCount", "" + ShieldCount));
        DroneCount = Integer.parseInt(Storage.readData("DroneCount", "" + DroneCount));
        LaserCount = Integer.parseInt(Storage.readData("LaserCount", "" + LaserCount));
        // The skin value is a string and passes through unparsed, with the current skin as the
        // fallback.
        PlayerProfile.setCurrentSkin(Storage.readData("currentSkin", PlayerProfile.getCurrentSkin()));
        ScoreManager.setTotalCoins(Integer.parseInt(Storage.readData("CoinsCollected", "" + ScoreManager.getTotalCoins())));
    }

    /**
     * Only savemeCount is applied to a field here; the other arguments do not change any field.
     */
    public static void setValuesFromConfig(String savemeCount, String playerPricesJSON, String boosterPricesJSON, String playerHPJSON, String bossHPJSON){
        try {
            // A non-numeric count such as "abc" throws before the assignment, so saveMeCount keeps
            // its previous value (3 at start) and the catch below prints the trace, skipping the
            // parse calls.
            saveMeCount = Integer.parseInt(savemeCount);
            new JsonReader().parse(playerPricesJSON);
            new JsonReader().parse(playerPricesJSON);
            new JsonReader().parse(playerPricesJSON);
            new JsonReader().parse(playerPricesJSON);
        }catch (NumberFormatException n){
            n.printStackTrace();
        }
    }

    /**
     * Writes the value unless the key is in the temporary list; the list must exist, so
     * initStatics has to have run.
     */
    private static void checkAndSaveData(String key, String val){
        if(!temporaryFullfillments.contains(key)){
            Storage.saveData(key, val);
        }
    }

    /**
     * Writes only when skipSave is false and the key is not queued, so a true flag suppresses the
     * write for every key.
     */
    private static void checkAndSaveData(String key, String val, boolean skipSave){
        if(!temporaryFullfillments.contains(key) && !skipSave){
            Storage.saveData(key, val);
        }
    }

    /**
     * Queues a key that saveData will then skip; it takes effect only if the string exactly
     * matches a storage key such as "PlayerSkin3Purchased", because contains compares against the
     * key.
     */
    public static void addToTempFullfillmentList(String s){
        temporaryFullfillments.addElement(s);
    }

    /**
     * Marks a skin purchased in memory only; saveData still writes it unless its key is also
     * queued, and a number outside 1 to 13 changes nothing.
     */
    public static void setSkinPurchasedWithoutSavingInStorage(int skin){
        switch (skin){
            case 1:
                PlayerSkin1Purchased = true;
                break;
            case 2:
                PlayerSkin2Purchased = true;
                break;
            case 3:
                PlayerSkin3Purchased = true;
                break;
            case 4:
                PlayerSkin4Purchased = true;
                break;
            case 5:
                PlayerSkin5Purchased = true;
                break;
            case 6:
                PlayerSkin6Purchased = true;
                break;
            case 7:
                PlayerSkin7Purchased = true;
                break;
            case 8:
                PlayerSkin8Purchased = true;
                break;
            case 9:
                PlayerSkin9Purchased = true;
                break;
            case 10:
                PlayerSkin10Purchased = true;
                break;
            case 11:
                PlayerSkin11Purchased = true;
                break;
            case 12:
                PlayerSkin12Purchased = true;
                break;
            case 13:
                PlayerSkin13Purchased = true;
                break;
        }
    }

    /**
     * Maps booster numbers 1 to 10 onto five JSON keys, repeating after 5, so 2 and 7 both give
     * "magnet"; any other number, such as 0 or 11, gives "airstrike".
     */
    public static String getNameForIndex(int index){
        String name;
        switch (index){
            case 1:
                name = "airstrike";
                break;
            case 2:
                name = "magnet";
                break;
            case 3:
                name = "shield";
                break;
            case 4:
                name = "laser";
                break;
            case 5:
                name = "drone";
                break;
            case 6:
                name = "airstrike";
                break;
            case 7:
                name = "magnet";
                break;
            case 8:
                name = "shield";
                break;
            case 9:
                name = "laser";
                break;
            case 10:
                name = "drone";
                break;
            default:
                name = "airstrike";
                break;
        }
        return name;
    }
}
