/*
 * Shop entry for character skins. Every key except "max" is flagged comingSoon. Restoring unlocks
 * and then purchases the entry, and equipping applies its ID as the player skin. Unequipping does
 * nothing.
 */
package com.taltavik.newgameproject.shop;

import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.platform.ArrayList;

public class CharacterItems extends Information
{
    public CharacterItems(String jsonKey, int type) {
        super(jsonKey, type);
        if (!jsonKey.equals("max")) {
            comingSoon=true ;
        }
    }

    @Override
    public void restore() {
        unlock();
        purchase() ;
    }

    @Override
    public int getStatusOfAttributeForPurchase(int attribute, int currencyIndex, int saveCode) {
        // The base purchase rules apply only for an instant build or when there are fewer than
        // four character slots. Otherwise fixed codes are returned: 10 for attribute 101 when
        // unlocked, 5 for attribute 100 when purchased, and 13 for everything else.
        if(InformationCenter.checkIfIsInstantBuild(saveCode) || InformationCenter.characterSlots.size() < 4)
            return super.getStatusOfAttributeForPurchase(attribute, currencyIndex, saveCode);
        if(unlocked && attribute == 101) return 10;
        if(purchased && attribute == 100) return 5;
        return 13;
    }

    @Override
    protected ArrayList<String> getSlotForItem() {
        return InformationCenter.characterSlots;
    }

    @Override
    protected void equipItem() {
        this.equiped = true;
        PlayerProfile.setPlayerSkin(ID);
    }

    @Override
    public void unequipItem() {

    }
}
