/*
 * A pack that pays a fixed amount of one currency per day for a set number of days. Purchase saves
 * a record "days|currency|amount|date" under "Record_"+ID. Loading from the cache restores the
 * fields from that record. Each claim pays for the days since the stored date, capped at the days
 * remaining, and then either rewrites the record with today's date or deletes it when no days
 * remain.
 */
package com.taltavik.newgameproject.shop;

import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

public class DailyPackInformation extends Information {
    int day;
    int amount;
    int currencyCode;
    public long endTime;
    public boolean hasRewardToClaim;
    boolean blockDeallocation = false;

    public DailyPackInformation(String jsonKey, int type, JsonValue playerSettings) {
        super(jsonKey, type);
        unlock();
        // All three config values must be present; days and amount must parse as integers, and the
        // currency name is mapped to a wallet index.
        JsonValue subValue = playerSettings.get("itemInfo");
        day = Integer.parseInt(subValue.getString("days"));
        amount = Integer.parseInt(subValue.getString("amountToGiveEachDay"));
        currencyCode = PlayerWallet.getIndexOfCurrencyCode(subValue.getString("currency"));
    }

    @Override
    public void restore() {

    }

    public void _deallocateClass() {
        if(blockDeallocation)
            return;
        blockDeallocation=true ;


        blockDeallocation=false ;
    }

    boolean isActivated ;

    public boolean isActivated() {
        return isActivated;
    }

    @Override
    public void oveWriteFromCachedInfo() {
        super.oveWriteFromCachedInfo();
        readAndFillValues();
    }

    private void readAndFillValues() {
        //loads the saved record from storage
        String record = Storage.readData("Record_"+ID ,null);
        if(record!=null) {
            isActivated = true ;
            String[] recordArray = Utility.split(record, "\\|");
            day = Integer.parseInt(recordArray[0]);
            currencyCode = Integer.parseInt(recordArray[1]);
            amount = Integer.parseInt(recordArray[2]);
            int dayDifferece = (int) PlatformService.getDifferencebetweenDates(recordArray[3],PlatformService.getCurrentDataInYYYY_MM_DD_Format()) ;
            if(dayDifferece > 0) {
                hasRewardToClaim = true ;
            }
            // Uses the same tomorrow-versus-today span that is computed at purchase.
            endTime = PlatformService.getTimeDifferenceBetweenTwoDates(PlatformService.getTommorwDAteinYYYY_MM_DD_Format(),PlatformService.getCurrentDataInYYYY_MM_DD_Format());
        }
    }

    public void saveStringToStoragenPurchase(){
        isActivated = true ;
        hasRewardToClaim = true ;
        endTime = PlatformService.getTimeDifferenceBetweenTwoDates(PlatformService.getTommorwDAteinYYYY_MM_DD_Format(),PlatformService.getCurrentDataInYYYY_MM_DD_Format());
        // Storing yesterday's date makes the day difference 1 on the purchase day, so the first
        // claim pays one day's amount at once.
        Storage.saveData("Record_"+ID ,day+"|"+currencyCode+"|"+amount+"|"+PlatformService.getYesterdayDAteinYYYY_MM_DD_Format());
    }

    @Override
    public void purchase() {
       // Needs the current view to be a GUIGameView, otherwise the cast throws; the pack's palette
       // is then removed from its scrolling list.
       saveStringToStoragenPurchase();
       ((GUIGameView) GameManager.currentView).scrollingButtonManager.removeAPallete(ID);
    }

    public void claimReward()
    {
        hasRewardToClaim=false;
        // Requires the record to exist. With 7 days left, an amount of 100 and a date three days
        // old, the claim pays 300, leaves 4 days and saves today's date. A date ten days old with
        // 4 days left is capped at 4, and the record is then removed.
        int dayDifferece = (int) PlatformService.getDifferencebetweenDates(Utility.split(Storage.readData("Record_"+ID ,null),"\\|")[3],PlatformService.getCurrentDataInYYYY_MM_DD_Format()) ;
        dayDifferece =  dayDifferece > day ? day: dayDifferece ;
        PlayerWallet.addCredits(amount*dayDifferece,currencyCode);
        day-= dayDifferece ;
        saveStringToStorageOnClaim() ;
    }

    public String getAmountString()
    {
        // Repeats the claim computation without any side effects, so the displayed amount matches
        // what claimReward would pay.
        int dayDifferece = (int) PlatformService.getDifferencebetweenDates(Utility.split(Storage.readData("Record_"+ID ,null),"\\|")[3],PlatformService.getCurrentDataInYYYY_MM_DD_Format()) ;
        dayDifferece =  dayDifferece > day ? day: dayDifferece ;
        if(currencyCode == 0)
        {
            // Currency index 0 gets the gold symbol in front of the amount.
            return GameFont.SYMBOL_GOLD +" "+amount*dayDifferece ;
        }else{
            return " "+amount*dayDifferece ;
        }
    }
    private void saveStringToStorageOnClaim() {
        Utility.split(Storage.readData("Record_"+ID ,null),"\\|");
        // Rewrites the record with today's date so the next claim counts from now.
        if(day>0) {
            Storage.saveData("Record_"+ID ,day+"|"+currencyCode+"|"+amount+"|"+PlatformService.getCurrentDataInYYYY_MM_DD_Format());
        }else{
            isActivated =false ;
            Storage.removeKey("Record_"+ID);
        }
    }

    public static void _deallocateStatic() {
    }
}
