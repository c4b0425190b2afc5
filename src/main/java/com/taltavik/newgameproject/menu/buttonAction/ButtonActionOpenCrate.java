/*
 * Opens a loot crate of the tier named in its configuration string. An owned crate is spent first;
 * otherwise one is bought instantly. The constructor splits "itemID|purchaseCode|currencyCode"
 * once, and execute branches on the item ID: legendary and rare crates are handled inline, the
 * common crate goes to purchaseCommonCrateSteam, and any other ID does nothing. An owned crate
 * opens with false and a fresh purchase with true, while a shortfall shows the insufficient-funds
 * dialogue with the item's price. Among the ad-listener callbacks only the reward event has an
 * effect, adding one common crate.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.menu.AdEventListener;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ShopManagerV2;
import com.taltavik.newgameproject.shop.ViewOpenCrate;

class ButtonActionOpenCrate extends ButtonAction implements AdEventListener{
    private String itemID;
    private int purchaseCode;
    private int currencyCode;
    public ButtonActionOpenCrate(String value) {
        parse(value);
    }

    @Override
    public void execute(PolygonMap map, GUIButtonAbstract button){
        if (itemID.equals("legendaryCrate")){
            if(PlayerProfile.getNoOfLegendaryLootCrates()>0) {
                ViewOpenCrate.openLegendaryCrate(false);
            }else{
                // Result codes other than 2 and 4 fall through with no crate opened and no
                // dialogue shown.
                int result = ShopManagerV2.instantPurchase(itemID, purchaseCode, currencyCode);
                // 2: purchase done, 4: not enough cash or gold
                if(result == 2){
                    ViewOpenCrate.openLegendaryCrate(true);
                }else if(result == 4){
                    ShopManagerV2.showInsufficentCashOrGoldDialogueBox(currencyCode,null,InformationCenter.getPrice(itemID, purchaseCode, currencyCode));
                }
            }
        } else if (itemID.equals("rareCrate")){
            if(PlayerProfile.getNoOfRareLootCrates()>0) {
                ViewOpenCrate.openRareCrate(false);
            }else{
                int result = ShopManagerV2.instantPurchase(itemID, purchaseCode, currencyCode);
                if(result == 2){
                    ViewOpenCrate.openRareCrate(true);
                }else if(result == 4){
                    ShopManagerV2.showInsufficentCashOrGoldDialogueBox(currencyCode,null,InformationCenter.getPrice(itemID, purchaseCode, currencyCode));
                }
            }
        }else if (itemID.equals("commonCrate")){
            purchaseCommonCrateSteam();
        }
    }

    /**
     * Follows the same owned-then-buy flow as the two inline branches, for the common crate; being
     * public, it can also be reached by callers other than execute.
     */
    public void purchaseCommonCrateSteam(){
        if(PlayerProfile.getNoOfCommonLootCrates()>0) {
            ViewOpenCrate.openCommonCrate(false);
        }else{
            int result = ShopManagerV2.instantPurchase(itemID, purchaseCode, currencyCode);
            if(result == 2){
                ViewOpenCrate.openCommonCrate(true);
            }else if(result == 4){
                ShopManagerV2.showInsufficentCashOrGoldDialogueBox(currencyCode,null,InformationCenter.getPrice(itemID, purchaseCode, currencyCode));
            }
        }
    }

    /**
     * Expects at least three '|'-separated fields. Fewer throws ArrayIndexOutOfBoundsException and
     * a non-numeric second field throws NumberFormatException, both at construction time.
     */
    private void parse(String value) {
        String[] data = Utility.split(value, "\\|");
        itemID = data[0];
        purchaseCode = Integer.parseInt(data[1]);
        currencyCode = PlayerWallet.getIndexOfCurrencyCode(data[2]);
    }
    @Override
    public void shownEvent() {
        //Not used here
    }

    @Override
    public void noAdDownloadedEvent() {
        //In this case do Nothing
    }

    @Override
    public void noInternetEvent() {
        //In this case do Nothing
    }

    @Override
    public void rewardUserEvent() {
        // Adds one common crate whatever itemID this action was configured with.
        PlayerProfile.addCommonLootCrate(1);
    }

    boolean blockDeallocation=false;
    /**
     * Holds no object references, so the reentry flag is set and cleared with nothing in between.
     */
    public void _deallocateClass(){
        if (blockDeallocation) return;
        blockDeallocation=true;
        blockDeallocation=false;
    }
    public static void _deallocateStatic(){

    }

}
