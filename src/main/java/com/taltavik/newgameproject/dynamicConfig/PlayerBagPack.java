/*
 * Keeps the player's count of each usable item as strings in a static dictionary, with a maximum
 * per item, and persists the counts under BAG_ plus the item name. onGameLaunch must run first: it
 * builds both dictionaries from UsableItemConstants and overlays stored counts on the defaults.
 * Changes stay in memory until saveItemsToStorage writes every item.
 */
package com.taltavik.newgameproject.dynamicConfig;

import com.taltavik.debug.GameError;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Storage;

 public class PlayerBagPack {

    /**
     * incrementItem treats a count at or above this value as unlimited.
     */
    public static final int INFINITE = 9999;
    public static final int RIGHT = 1;
    public static final int LEFT = -1;
    public static final String NULL = "null";
    private static final String BAG = "BAG_";
    private static final int INVALID = -1;
    private static DictionaryKeyValue<String, String> bagpackItems;
    private static DictionaryKeyValue<String, String> bagpackItemsWithLimits;

    public PlayerBagPack() {
    }

    /**
     * Clears both dictionaries; the other methods then fail until onGameLaunch runs again.
     */
    public static void _initStatic() {
        bagpackItems = null;
        bagpackItemsWithLimits = null;
    }

    public static void onGameLaunch() {
        bagpackItems = UsableItemConstants.getItemsDictionaryForBagPack();
        bagpackItemsWithLimits = UsableItemConstants.getItemsDictionaryWithLimit();
        Object[] keys = bagpackItems.getAllKeys();
        for (Object key : keys) {
            // A stored value overrides the default; a key that was never saved keeps its default
            // of 0.
            bagpackItems.put((String) key, Storage.readData(BAG + key, bagpackItems.get((String) key)));
        }

    }

    public static int getItemCount(String itemName) {
        throwItemNotFoundException(itemName);
        return Integer.parseInt(bagpackItems.get(itemName));

    }

    public static void incrementItem(String itemName) {
        incrementItem(itemName, 1);
    }

    /**
     * Returns how much of itemCount did not fit under the maximum. Example: with maximum 20 and
     * count 18, adding 5 stores 20 and returns 3, while adding 1 stores 19 and returns 0. An
     * unlimited count stays 9999 and the whole itemCount is returned.
     */
    public static int incrementItem(String itemName, int itemCount) {
        throwItemNotFoundException(itemName);
        int currentValue = getItemCount(itemName);
        if (currentValue >= INFINITE) {
            bagpackItems.put(itemName, INFINITE + "");
            return itemCount;
        }
        currentValue = Integer.parseInt(bagpackItems.get(itemName));
        int maxValue = getMaxValueForItem(itemName);
        int balance = maxValue - currentValue;

        int newItemCount = currentValue + itemCount;
        if (newItemCount >= maxValue) {
            newItemCount = maxValue;
        }
        bagpackItems.put(itemName, newItemCount + "");
        return Math.max(0, itemCount - balance);
    }

    public static void decrementItemCount(String itemName) {
        decrementItemCount(itemName, 1);
    }

    public static void decrementItemCount(String itemName, int quantity) {
        throwItemNotFoundException(itemName);
        // Subtracts without a lower bound, so the stored count can go below zero.
        int currentValue = Integer.parseInt(bagpackItems.get(itemName)) - quantity;
        bagpackItems.put(itemName, currentValue + "");
    }

    public static void throwItemNotFoundException(String itemName) {
        // Reports an unknown name through GameError.throwError. If that call returns, the caller's
        // Integer.parseInt receives null and throws NumberFormatException.
        if (bagpackItems.get(itemName) == null) {
            GameError.throwError("Item Does not exist !! " + itemName, 0);
        }
    }

    private static String getItemCountFromStorage(String itemName) {
        return Storage.readData(itemName, "0");
    }

    public static void saveItemsToStorage() {
        Object[] keys = bagpackItems.getAllKeys();
        for (Object key : keys) {
            Storage.saveData(BAG + key, bagpackItems.get((String) key));
        }
    }


    public static int getMaxValueForItem(String item) {
        // For an item with no limit entry, parseInt receives null and throws
        // NumberFormatException.
        return Integer.parseInt(bagpackItemsWithLimits.get(item));
    }

    public static void giveReward(String itemName, int quantity, String itemType) {
        switch (itemName) {
            case UsableItemConstants.AIR_STRIKE:
                break;
            case UsableItemConstants.LASER:
                break;
            case UsableItemConstants.MAGNET:
                break;
            case UsableItemConstants.SHIELD:
                break;
            case UsableItemConstants.DRONE:
                break;
            case UsableItemConstants.HEALTH:
                break;
            case UsableItemConstants.SPAWNER:
                break;
        }

        // Persists all current counts, whatever the item name.
        saveItemsToStorage();

    }

}
