/*
 * Premium and regular currency packs. The constructor registers each pack in a static gold or cash
 * list according to its type, except "smallPack" and IDs containing "WatchAd". Purchase adds the
 * pack's attribute-0 amount to the total coins and then settles any item that ShopManagerV2 left
 * pending. getRecommendedPack walks those static lists to choose a pack for a required amount.
 */
package com.taltavik.newgameproject.shop;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.platform.ArrayList;

public class CreditPacks extends Information
{

    public CreditPacks(String jsonKey, int type) {
        super(jsonKey, type);
        unlock();
        if(!(jsonKey.equals("smallPack") || jsonKey.contains("WatchAd"))) {
            if (type == StoreConstants.ItemTypes.PREMIUM_CREDITS) {
                allGoldPacks.addElement(this);
            } else {
                allCashPacks.addElement(this);
            }
        }
    }

    @Override
    public String getdisplayName() {
        // In the gameplay view only, a generic name based on the type replaces the configured
        // name.
        if(GameManager.currentView!=null && GameManager.currentView.ID==Constants.VIEW_GAMEPLAY){
            if(2==type){
                return "Gold Pack";
            }else {
                return "Cash Pack";
            }
        }else {
            return super.getdisplayName() ;
        }
    }

    @Override
    public void restore() {

    }

    @Override
    public void purchase() {
        int gold = ScoreManager.getTotalCoins() ;
        // The attribute-0 value at the current level must parse as an integer.
        gold+=Integer.parseInt(InformationCenter.getCurrentLevelValueOfAttribute(0, ID)) ;
        ScoreManager.setTotalCoins(gold);
        if(ShopManagerV2.pendingItemListener!=null) {
            // Coins must strictly exceed the pending cost; the listener is cleared whether or not
            // the cost was paid.
            if(ScoreManager.getTotalCoins() > ShopManagerV2.pendingItemCost) {
                ScoreManager.setTotalCoins(ScoreManager.getTotalCoins() - ShopManagerV2.pendingItemCost);
                ShopManagerV2.pendingItemListener.onCreditPackPurchased(ShopManagerV2.pendingItem);
            }
            ShopManagerV2.pendingItemListener=null ;
        } else if(ShopManagerV2.pendingItem!=null) {
            // With no listener, the pending item is bought straight through InformationCenter.
            // Either path clears pendingItem afterwards.
            InformationCenter.purchase(ShopManagerV2.pendingItem, 100, 0, 1);
        }
        ShopManagerV2.pendingItem=null ;
    }

    @Override
    public void upgrade(int attribute, String upgradeCode) {}

    public static ArrayList<CreditPacks> allCashPacks = new ArrayList<>();
    public static ArrayList<CreditPacks> allGoldPacks = new ArrayList<>();

    public static String getRecommendedPack( float cost, int creditType)
    {
        //would recommend the lowest possible package but higher than the currently need, if none is higher than possible, then just give the best possible pack
        ArrayList<CreditPacks> allpacks =  allCashPacks ;
        // Currency type 0 selects the gold list; any other value selects the cash list.
        if(creditType == 0)
            allpacks = allGoldPacks;

        // The list needs at least two packs, and index 0 is never considered. For values
        // [5,10,50,100,500] and cost 40, the pick starts at 10. At index 2 the pick is below cost,
        // so 50 is taken. 100 and 500 are not cheaper than 50, so the result is the 50 pack.
        CreditPacks recommendedPack =  allpacks.elementAt(1);

        for (int i = 2; i < allpacks.size(); i++)
        {
            int iValue = Integer.parseInt(allpacks.elementAt(i).getValueOfAttributeAtALevel(0, 0)) ;
            // First moves off a pick that cannot cover the cost; the next check then prefers a
            // cheaper pack that still exceeds the cost.
            if( Integer.parseInt(recommendedPack.getValueOfAttributeAtALevel(0, 0)) < cost)
                recommendedPack = allpacks.elementAt(i);

            if(iValue < Integer.parseInt(recommendedPack.getValueOfAttributeAtALevel(0, 0)) && iValue > cost)
                recommendedPack = allpacks.elementAt(i);
        }

        return recommendedPack.ID;
    }

}
