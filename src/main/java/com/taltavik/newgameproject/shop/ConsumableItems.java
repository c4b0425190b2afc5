/*
 * Consumable shop items that are unlocked on creation. Purchase grants an effect chosen by exact
 * ID: it either starts the gun-try map or adds one crate of the matching tier. An unmatched ID
 * does nothing, restore does nothing, and upgrade defers to the base class.
 */
package com.taltavik.newgameproject.shop;

import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.views.ViewGunTry;

public class ConsumableItems extends Information {
    public ConsumableItems(String jsonKey, int type) {
        super(jsonKey, type);
        unlock();
    }

    @Override
    public void restore() {

    }

    @Override
    public void purchase() {
        if(ID.equals("enterGunTryMap")) {       //Checking which consumable item has been purchased by the player
            ViewGunTry.startGunTryMap();
        } else if(ID.equals("rareCrate")) {
            PlayerProfile.addRareLootCrate(1);
        } else if(ID.equals("legendaryCrate")) {
            PlayerProfile.addLegendaryLootCrate(1);
        } else if(ID.equals("commonCrate")) {
            PlayerProfile.addCommonLootCrate(1);
        }
    }

    @Override
    public void upgrade(int attribute, String upgradeCode) {
        super.upgrade(attribute, upgradeCode);
    }
}
