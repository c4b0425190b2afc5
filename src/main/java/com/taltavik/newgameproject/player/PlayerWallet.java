/*
 * Holds the player's premium and regular balances as static state, loads them from storage at
 * launch and writes them back after each change. There are three currency codes: premium, regular
 * and real. When Game.isPaid is set, premium amounts are converted through Cost into regular
 * currency and real-currency checks count as regular, so those checks and spends fall on the
 * regular balance. Spending also adds to per-currency spend totals, which trigger side-pack
 * activation events once they pass fixed thresholds. onGameLaunch reads
 * PlayerProfile.isProloguePlayed, so that must already be loaded.
 */
package com.taltavik.newgameproject.player;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.shop.Cost;
import com.taltavik.newgameproject.shop.SidePacksManager;
import com.taltavik.platform.Storage;

public class PlayerWallet
{
    /**
     * Display symbols returned by getCurrencyCodeAtIndex; the storage keys are the separate
     * strings "PC" and "RC".
     */
    public static final String PREMIIUM_CURRENCY = "|";
    public static final String REGULAR_CURRENCY = "~";
    public static final String REAL_CURRENCY = "USD";
    public static final int CURRENCY_CODE_PREMIUM = 0;
    public static final int CURRENCY_CODE_REGULAR = 1;
    public static final int CURRENCY_CODE_REAL = 2;

    private static float currentCredits = 0;

    private static float premiumCredits = 0;

    /**
     * Running totals of premium and regular spending, persisted under SPEND_PC and SPEND_RC and
     * compared against the side-pack thresholds.
     */
    private static float goldSpend = 0;
    private static float cashSpend = 0;

    boolean blockDeallocation = false;

    public PlayerWallet()
    {

    }

    public void _deallocateClass()
    {
        if (blockDeallocation) return;
        blockDeallocation = true;

        blockDeallocation = false;
    }
    
    public static void _deallocateStatic(){

    }

    public static void _initStatic()  {

        currentCredits = 0;
        premiumCredits = 0;
    }
    public static void onGameLaunch(){
        // Saved values are loaded only after the prologue has been played, and missing keys
        // default to "0". Otherwise both balances are zeroed and the spend totals keep their
        // current values.
        if(PlayerProfile.isProloguePlayed){
            premiumCredits = Float.parseFloat(Storage.readData("PC", "0"));
			currentCredits = Float.parseFloat(Storage.readData("RC", "0"));
            goldSpend = Float.parseFloat(Storage.readData("SPEND_PC", "0"));
            cashSpend = Float.parseFloat(Storage.readData("SPEND_RC", "0"));
        }else{
            resetMoney();
        }
    }

    public static void resetMoney(){
        premiumCredits = 0;
        currentCredits = 0;
    }

	public static boolean canSpend(float value, int currencyCode){
        // In paid mode a premium price is converted into a regular price and checked against
        // currentCredits.
        if(Game.isPaid && (currencyCode == CURRENCY_CODE_PREMIUM)){
            value = Cost.getConverterCostForPremium(value);
            currencyCode = CURRENCY_CODE_REGULAR;
        }
        // Real-currency checks in paid mode also go to the regular balance, with the value left
        // unchanged.
        if(Game.isPaid && (currencyCode == CURRENCY_CODE_REAL)){
			currencyCode = CURRENCY_CODE_REGULAR;
        }
		// Negative amounts are refused in every mode; the check runs after any conversion.
		if (value < 0)
        {
            return false;
        }

        switch (currencyCode)
        {
            case CURRENCY_CODE_PREMIUM:
                return value <= premiumCredits;
            case CURRENCY_CODE_REGULAR:
                return value <= currentCredits;
            case CURRENCY_CODE_REAL:
                // Outside paid mode, real-currency prices always pass this check.
                return true;
        }
        return false;
    }

    public static boolean canSpend(Cost cost){
        // A Cost counts as affordable if either its regular price or its premium price fits the
        // matching balance.
        return canSpend(cost.getCost(CURRENCY_CODE_REGULAR ), CURRENCY_CODE_REGULAR) || canSpend(cost.getCost(CURRENCY_CODE_PREMIUM), CURRENCY_CODE_PREMIUM);
    }

    public static void addCredits(float value, int currencyCode) {
        if (currencyCode == CURRENCY_CODE_PREMIUM) {  //PREMIUM
            if (Game.isPaid)
            {
                // The (int) cast truncates the converted amount; for example, a converted 12.7
                // adds 12.
                currentCredits += (int)Cost.getConverterCostForPremium(value);
                Storage.saveData("PC", ""+currentCredits);
            }
            else
            {
                premiumCredits += (int)value;
                Storage.saveData("PC", ""+premiumCredits);
            }
        }else if (currencyCode == CURRENCY_CODE_REGULAR) {
            //REGULAR
            currentCredits += value;
            // Regular amounts are added without truncation.
            Storage.saveData("RC", "" + currentCredits);
        }
    }

    public static String getCurrencyCodeAtIndex(int index){
        if(index == CURRENCY_CODE_REGULAR){
            return REGULAR_CURRENCY;
        }else if(index == CURRENCY_CODE_REAL){
            return REAL_CURRENCY;
        }else if(index == CURRENCY_CODE_PREMIUM){
            return PREMIIUM_CURRENCY;
        }
        return null;
    }

    public static int getIndexOfCurrencyCode(String currencyCode){
        // Only "RC" and "PC", in any letter case, are recognised; any other string, "USD"
        // included, maps to real. A null argument throws NullPointerException.
        if(currencyCode.equalsIgnoreCase("RC")){
            return CURRENCY_CODE_REGULAR;
        }else if(currencyCode.equalsIgnoreCase("PC")){
            return CURRENCY_CODE_PREMIUM;
        }
        return CURRENCY_CODE_REAL;
    }

    public static float getCredits(int currencyCode)
    {
        // Any code other than premium, real included, returns the regular balance.
        if(currencyCode == CURRENCY_CODE_PREMIUM) return premiumCredits;
        else return currentCredits;
    }
	public static void reduceCredits(int value, int currencyCode) {
		// Same paid-mode conversion as canSpend, with the converted float truncated to an int.
		if(Game.isPaid && currencyCode == CURRENCY_CODE_PREMIUM){
			value = (int)Cost.getConverterCostForPremium(value);
			currencyCode = CURRENCY_CODE_REGULAR;
		}
        if (currencyCode == CURRENCY_CODE_PREMIUM)
        {
            premiumCredits -= value;
            goldSpend += value;
            Storage.saveData("SPEND_PC", ""+goldSpend);
            Storage.saveData("PC", ""+premiumCredits);
            // Spend totals are not reset here, so once 80 is reached, every later premium spend
            // triggers the event again.
            if(goldSpend >= 80f){
                SidePacksManager.triggerEventForActivation("EVENT_GOLD_SUPPLY");
            }
        }else if (currencyCode == CURRENCY_CODE_REGULAR)
        {
            currentCredits -= value;
            cashSpend += value;
            Storage.saveData("SPEND_RC", ""+cashSpend);

            // Only spends made while the view with ID 500 is current are added to the score's
            // money-spent amount.
            if((GameManager.currentView !=null) && (GameManager.currentView.ID == 500)){
                ScoreManager.addAmountToMoneySpend(value);
            }

            // Same repeated triggering as the premium case, with a threshold of 20000.
            if(cashSpend >= 20000f){
                SidePacksManager.triggerEventForActivation("EVENT_CASH_SUPPLY");
            }

			Storage.saveData("RC", ""+currentCredits);

		}
	}

}
