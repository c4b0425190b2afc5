/*
 * A bundle whose contents are a comma-separated list in attribute 0 at the current level. Each
 * entry is either an item ID known to InformationCenter, which is claimed, or an "a|b" pair, which
 * is passed to PlayerProfile.giveReward. Purchase grants every entry and then notifies
 * SidePacksManager so that queued packs can be rechecked. Types 13 and 14 are marked consumable
 * and skip the base purchase call.
 */
package com.taltavik.newgameproject.shop;

import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.player.PlayerProfile;

public class ComboPack extends Information
{
    public String comboPackCaterogy ;
    public ComboPack(String jsonKey, int type,JsonValue playerSettings) {
        super(jsonKey, type);
        unlock();
        // A null category value falls back to "utility".
        comboPackCaterogy=playerSettings.get("ItemInfo").getString("comboPackCategory");
        if(comboPackCaterogy ==null){
            comboPackCaterogy="utility";
        }
        if (type == 14 || type==13) {
            isConsumable = true ;
        }
    }

    @Override
    public void restore() {
        // Restoring re-claims only known items that are not consumable. Reward pairs and
        // consumable items are not granted again.
        String value =InformationCenter.getCurrentLevelValueOfAttribute(0, ID);
        String[] packs= Utility.split(value,",") ;
        for (int i=0;i<packs.length;i++) {
            if (InformationCenter.hasItem(packs[i])) {
                if(!InformationCenter.isItemConsumable(packs[i])) {
                    InformationCenter.claimItem(packs[i]);
                }
            }
        }
    }

    @Override
    public boolean areAllItemInPackPurchased()
    {
        // Returns true as soon as one listed item of type 1 is purchased. Entries of other types
        // and reward pairs are ignored, and an empty list gives false.
        String value=InformationCenter.getCurrentLevelValueOfAttribute(0, ID);
        String[] packs= Utility.split(value,",") ;
        for (int i = 0; i < packs.length; i++) {
            if(InformationCenter.hasItem(packs[i]) ){
                if(InformationCenter.getItemType(packs[i]) == 1){
                    if(InformationCenter.isItemPurchased(packs[i]) ){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void purchase()
    {
        // Types 13 and 14 skip super.purchase(), but their contents are still granted below.
        if(type != 13 && type!=14){
            super.purchase();
        }
        String value=InformationCenter.getCurrentLevelValueOfAttribute(0, ID);
        String[] packs= Utility.split(value,",") ;
        for (int i=0;i<packs.length;i++)
        {
            if (InformationCenter.hasItem(packs[i])) {
                InformationCenter.claimItem(packs[i]);
            }
            else{
                // An entry such as "x|5" becomes giveReward("x", "5"). An entry with fewer than
                // two parts is skipped.
                String[] reward=  Utility.split(packs[i],"\\|");
                if(reward.length>=2){
                    PlayerProfile.giveReward(reward[0], reward[1]);
                }
            }
        }
        SidePacksManager.onPurchase(ID);
        // The extra event is triggered before checkIfQueuedElementsCanBeActivated runs for this
        // purchase.
        if(ID.equalsIgnoreCase("pack70PercentOff")){
            SidePacksManager.triggerEventForActivation("EVENT_CHAMPION");
        }
        SidePacksManager.checkIfQueuedElementsCanBeActivated();
    }

    @Override
    public void upgrade(int attribute, String upgradeCode) {}
}
