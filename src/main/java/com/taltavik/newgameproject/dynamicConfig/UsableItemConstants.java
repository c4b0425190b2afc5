/*
 * Defines the item names that PlayerBagPack uses as keys, and builds fresh dictionaries of their
 * default counts and their maximum counts.
 */
package com.taltavik.newgameproject.dynamicConfig;

import com.taltavik.platform.DictionaryKeyValue;

public class UsableItemConstants {

    public static final String AIR_STRIKE = "airstrike";
    public static final String LASER = "laser";
    public static final String MAGNET = "magnet";
    public static final String SHIELD = "shield";
    public static final String DRONE = "drone";
    public static final String HEALTH = "health";
    public static final String SPAWNER = "spawner";

    /**
     * Each call returns a new dictionary with every item at 0. Values are strings because
     * PlayerBagPack parses them.
     */
    public static DictionaryKeyValue<String, String> getItemsDictionaryForBagPack() {
        DictionaryKeyValue<String, String> itemsCount = new DictionaryKeyValue<>();
        itemsCount.put(AIR_STRIKE, "" + 0);
        itemsCount.put(LASER, "" + 0);
        itemsCount.put(MAGNET, "" + 0);
        itemsCount.put(SHIELD, "" + 0);
        itemsCount.put(DRONE, "" + 0);
        itemsCount.put(HEALTH, "" + 0);
        itemsCount.put(SPAWNER, "" + 0);
        return itemsCount;
    }

    /**
     * Every item's maximum is 20; incrementItem caps counts at this value.
     */
    public static DictionaryKeyValue<String, String> getItemsDictionaryWithLimit() {
        DictionaryKeyValue<String, String> itemsCount = new DictionaryKeyValue<>();
        itemsCount.put(AIR_STRIKE, 20 + "");
        itemsCount.put(LASER, 20 + "");
        itemsCount.put(MAGNET, 20 + "");
        itemsCount.put(SHIELD, 20 + "");
        itemsCount.put(DRONE, 20 + "");
        itemsCount.put(HEALTH, 20 + "");
        itemsCount.put(SPAWNER, 20 + "");
        return itemsCount;
    }


}
