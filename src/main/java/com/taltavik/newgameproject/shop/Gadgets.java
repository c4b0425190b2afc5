/*
 * Gadget shop items whose ID encodes a base name and a quantity separated by "X": "airstrikeX3"
 * has base "airstrike" and quantity 3, and an ID with no X has quantity 1. Purchase adds the
 * quantity of the matching gadget. While view 500 is current, it also raises the price multiplier
 * in most modes and activates the gadget at once. All quantity variants share save data under the
 * base name, and JSON data for a multi-quantity ID is read from its base entry. The purchase
 * status method returns numeric codes from an ordered chain of checks.
 */
package com.taltavik.newgameproject.shop;

import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.screens.ScreenGameOver;
import com.taltavik.newgameproject.screens.ScreenPause;
import com.taltavik.newgameproject.views.ViewGameplay;

public class Gadgets extends Information
{
    public Gadgets(String jsonKey, int type) {
        super(jsonKey, type);
        unlock();
    }

    @Override
    public void restore() {

    }

    @Override
    public void purchase()
    {
        // Matching uses substrings, and the first branch that matches wins, so branch order
        // decides for an ID containing more than one of these names.
        if (ID.contains("airstrike")) {
            PlayerInventory.addAirStrikes(getQuantity(),true,null);
        }
        else if (ID.contains(StoreConstants.Gadgets.ID_LIFE)) {
            PlayerProfile.addPlayerLife(getQuantity());
        }
        else if (ID.contains("adrenaline")) {
            PlayerInventory.addAdrenaline(getQuantity(),true,null);
        }
        else if (ID.contains(StoreConstants.Gadgets.ID_BULLETS))
        {
            // Refills and clears the gun that ScreenPause queued; when none is queued, nothing
            // happens.
            if(ScreenPause.gunToRefill!=null)
            {
                ScreenPause.gunToRefill.reset();
                ScreenPause.gunToRefill=null;
            }
        }
        else if (ID.contains(StoreConstants.Gadgets.ID_ENERGY_DRINK))
        {
            // Adds exactly one drink whatever the quantity. In view 500, screen 405 re-checks the
            // restart and screen 401 uses the drink immediately.
            PlayerProfile.addEnergyDrink(1);
            if(GameManager.currentView != null && GameManager.currentView.ID== 500){

                if(ViewGameplay.currentScreen.ID == 405){
                    ScreenGameOver.canRestart();
                }else
                if(ViewGameplay.currentScreen.ID == 401){
                    PlayerProfile.useEnergyDrink(null);
                }
            }
        }
        else if (ID.contains("chaserDrone"))
        {
            PlayerInventory.addChaserDrone(getQuantity(),true,null);
        } else if (ID.contains("machineGunDrone")) {
            PlayerInventory.addMachineGunDrone(getQuantity(),true,null);
        }  else if (ID.contains("heavyDrone")) {
            PlayerInventory.addHeavyDrone(getQuantity(),true,null);
        }

        // Runs only during view 500 with a game mode set. The multiplier is not raised in mode
        // 1001 or in side missions. Lives, bullets and energy drinks are not activated here.
        if(LevelInfo.currentGameMode!=null && GameManager.currentView!=null && GameManager.currentView.ID== 500)
        {
            if(LevelInfo.currentGameMode.id != 1001 && !LevelInfo.currentGameMode.isSideMission)
                incrementPriceMulitplierIncrementalNum();

            if (ID.contains("adrenaline")) {
                PlayerInventory.activateGadget(StoreConstants.Gadgets.Adrenaline.ADRENALINE_ID_HASHCODE,null);
            } else if (ID.contains("airstrike")) {
                PlayerInventory.activateGadget(StoreConstants.Gadgets.AirStrike.AIRSTRIKE_ID_HASHCODE,null);
            }else  if (ID.contains("heavyDrone")) {
                PlayerInventory.activateGadget(StoreConstants.Gadgets.HeavyDrone.ID_HASHCODE,null);
            }
            else  if (ID.contains("chaserDrone"))  {
                PlayerInventory.activateGadget(StoreConstants.Gadgets.ChaserDrone.ID_HASHCODE,null);
            } else if (ID.contains("machineGunDrone"))  {
                PlayerInventory.activateGadget(StoreConstants.Gadgets.MachineGunDrone.ID_HASHCODE,null);
            }

        }
    }

    @Override
    public float getMaxValueForComparision(int attributeID)
    {
        // Exact-ID comparison, so a variant like "airstrikeX3" falls through to the base maxima.
        if ("adrenaline".equals(ID))
        {
            switch (attributeID) {
                case 0:

                    return 20.f;
                default:
                    return super.getMaxValueForComparision(attributeID);
            }
        }
        else if("airstrike".equals(ID))
         {
            switch (attributeID) {
                case 0:
                    return 20.f;
                case 1:
                    return 50.f;
                case 2:
                    return 300.f;
                default:
                    return super.getMaxValueForComparision(attributeID);
            }
        }
        else
        {
            return super.getMaxValueForComparision(attributeID);
        }

    }

    @Override
    public int getStatusOfAttributeForPurchase(int attribute,int currencyType,int saveCode)
    {
        // The order matters: an item being built reports 9 before any lock or price check.
        if(ItemBuilder.building(ID,attribute))
            return 9 ;

        if(!unlocked)
        {
            // A locked item accepts only attribute 101, priced by unlockCost. That path returns 15
            // when free, 11 for a rejected currency, 4 when unaffordable, and 3 otherwise.
            if(attribute != 101)
                return 8 ;

            if(unlockCost.isCostZero())
                return 15 ;

            if(unlockCost.isInvalidCurrencyCode(currencyType))
                return 11 ;

            if(!PlayerWallet.canSpend(unlockCost.getCost(currencyType),currencyType))
                return 4 ;

            return 3 ;
        }

        if(attribute == 101)
            return 10 ;

        // Attribute 100 is priced by buildCost and returns 4 when unaffordable or 2 when
        // affordable.
        if(attribute == 100)
        {
            if(!PlayerWallet.canSpend(buildCost.getCost(currencyType),currencyType))
                return 4 ;

            return 2 ;
        }

        if(!canUpgrade(attribute))
            return 12 ;

        // The price is that of the next level, so an attribute at level 2 reads
        // informationMatrix[attribute][3]. canUpgrade is checked first.
        if(!PlayerWallet.canSpend(informationMatrix[attribute][currentUpgrades[attribute]+1].getPrice(currencyType),currencyType))
            return 4 ;

        return 1 ;
    }

    @Override
    public void upgrade(int attribute, String upgradeCode) {
        // The upgrade code argument is replaced by the base name, so every quantity variant
        // upgrades the same saved entry.
        super.upgrade(attribute, getNameToSave());
    }

    public int amountInPlayerStorage(String keyString)
    {

        // Any key other than "life" reads the inventory by this item's base name, not by the key.
        if(keyString.equals("life")){
            return PlayerProfile.getLives();
        }else {
            return PlayerInventory.getAmountOfGadget(getNameToSave(), null);
        }
    }

    @Override
    public boolean checkIfMaxLimitHasReached()
    {
        // With a maximum of 10, a stored amount of 8 and a quantity of 3, 10 < 11 reports the
        // limit as reached. With a stored amount of 7 the test fails and the base check decides.
        if(maxAmountAllowed < amountInPlayerStorage(getNameToSave()) + getQuantity())
            return true ;
        return super.checkIfMaxLimitHasReached();
    }

    @Override
    public void populateInformationFromJSON(JsonValue itemUpgradeLevelRoot, int upgrade, JsonValue playerSettings) {
        String[] splittedString = Utility.split(ID,"X");
        // A multi-quantity ID reads its level data from the sibling entry named by its base, but
        // takes ItemInfo from its own entry. The playerSettings argument is not used in either
        // branch.
        if(splittedString.length>1){ // multiple quantity string
            super.populateInformationFromJSON(itemUpgradeLevelRoot.parent.get(splittedString[0]), upgrade, itemUpgradeLevelRoot.get("ItemInfo"));
        }else {
            super.populateInformationFromJSON(itemUpgradeLevelRoot, upgrade, itemUpgradeLevelRoot.get("ItemInfo"));
        }
    }

    public int getQuantity(){
        String[] splittedString = Utility.split(ID,"X");
        if(splittedString.length>1){
            // The part after the first X must be an integer, or parsing throws; any further
            // X-separated parts are ignored.
            return Integer.parseInt(splittedString[1]);
        }else {
            return 1;
        }
    }

    public String getNameToSave()
    {
        return Utility.split(ID,"X")[0];
    }
}
