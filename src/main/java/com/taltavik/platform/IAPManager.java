/*
 * Runs in-app purchases for known product ids and hands successful ones to FullFillManager. init
 * must run before getIapIds: it fills productKeys with every entry of PlayerData.characters plus
 * the ad-removal, full-game and four subscription ids, each mapped to itself. purchaseProduct
 * makes the store call on a new thread, which writes the static iapPurchase and IAPResponse fields
 * and then fulfils the product or reacts to the response code. getIAPStringResponse turns the
 * current IAP response code into a name for logging.
 */
package com.taltavik.platform;

import com.taltavik.StreetRacer.FullFillManager;
import com.taltavik.StreetRacer.PlayerData;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.riextensions.iap.IAP;
import com.taltavik.riextensions.iap.IAPPurchase;
import com.taltavik.riextensions.utilities.Utility;

public class IAPManager {

    public static IAPPurchase iapPurchase;


    public static String REMOVE_ADS = "No_ads_sr";
    public static String FULL_GAME_PURCHASE = "full_game_sr";
    public static String CAR_A6_SR = "a6_sr";
    public static String CAR_COOPER_SR = "cooper_sr";
    public static String CAR_ESCORT_SR = "escort_sr";
    public static String CAR_GREEN = "green";
    public static String CAR_TAGANI_SR = "tagani_sr";
    public static String CAR_ZONTIAC_SR = "zontiac_sr";

    public static DictionaryKeyValue<String,String> productKeys; //KEYS
    private static DictionaryKeyValue<String,String> productDict; //KEYS

    public static final String weekly_bs = "weekly_sr";
    public static final String monthly_bs = "monthly_sr";
    public static final String quarter_bs = "quarterly_sr";
    public static final String annual_bs = "annual_sr";

    public static final String weekly_sub_bs = "weekly_sr_sku";
    public static final String monthly_sub_bs = "monthly_sr_sku";
    public static final String quarter_sub_bs = "quarterly_sr_sku";
    public static final String annual_sub_bs = "annual_sr_sku";


    /**
     * The four subscription base ids, not their _sku variants.
     */
    public static String product[] = {weekly_bs, monthly_bs, quarter_bs, annual_bs};

    public static DictionaryKeyValue<String, DictionaryKeyValue<String, String>> iapProducts;

    public static void init() {
        productKeys = new DictionaryKeyValue<String,String>();
        for (int i = 0; i < PlayerData.characters.getLength(); i++) {
            productKeys.put(PlayerData.characters.elementAt(i), PlayerData.characters.elementAt(i));
        }
        productKeys.put(REMOVE_ADS,REMOVE_ADS);
        productKeys.put(FULL_GAME_PURCHASE,FULL_GAME_PURCHASE);

        productKeys.put(weekly_bs, weekly_bs);
        productKeys.put(monthly_bs, monthly_bs);
        productKeys.put(quarter_bs, quarter_bs);
        productKeys.put(annual_bs, annual_bs);

    }


    /**
     * Last response code read by the purchase thread; written from that thread and left set after
     * it ends.
     */
    public static int IAPResponse = 0;

    public static void purchaseProduct(final String productID, final String payload) {
        Debug.print( "IAP request made : " + productID, (short) 1);
        
        // In non-publish builds the product is fulfilled at once, before and regardless of the
        // store result.
        if(! Game.isPublishBuild)
            FullFillManager.fullFillProduct(productID);
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The purchase result and then the response code come from IAP on this
                        // thread; any exception is printed and the thread sets its own interrupt
                        // flag, and the finally block hides the spinner either way.
                        iapPurchase = IAP.purchaseProduct(productID, payload);
                        PlatformService.showProgressSpinner(GameManager.screenWidth * 0.5f, GameManager.screenHeight * 0.5f);
                        IAPResponse = IAP.getReponseCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    } finally {
                        PlatformService.hideProgressSpinner();
                    }
                    // Success needs a purchase whose productId matches the request, so a purchase
                    // left in iapPurchase from an earlier request for another product does not
                    // count.
                    if (iapPurchase != null && iapPurchase.productId.equals(productID)) {

                        Debug.print("IAPManager Success for " + productID + " response code " + IAPManager.getIAPStringResponse() + "  IAP Response " + IAPResponse, (short) 1);
                        
                        FullFillManager.fullFillProduct(productID);
                    } else {
                        // Codes other than 105 and 103, such as 102 for a user cancel, take no
                        // action beyond hiding the spinner.
                        switch (IAPResponse) {
                            case 105: // failed
                                try {
                                    GameManager.currentView.setSelector();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The message depends on connectivity: connected users see a
                                // generic failure, others are asked to connect.
                                PlatformService.showMessageBox("Street Racer", Utility.isInternetConnected() ? "Failed to complete your request." : "Please connect to the Internet to continue");
                                PlatformService.hideProgressSpinner();
                                break;
                            case 103: // not consumed
                                // Code 103 still fulfils the product when a purchase object
                                // exists, only logging a fulfilment error, then clears all buttons
                                // between two setSelector calls on the current view.
                                if (iapPurchase != null) {
                                    try {
                                        FullFillManager.fullFillProduct(productID);
                                    } catch (Exception ex) {
                                        Debug.print("Error while Fulfilling");
                                    }
                                    GameManager.currentView.setSelector();
                                    ButtonSelector.removeAllBtns();
                                    GameManager.currentView.setSelector();
                                }
                                break;
                        }
                    }
                    PlatformService.hideProgressSpinner();

                    
                }
            });
            thread.start();

        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public static String[] getIapIds() {
        // Requires init first, since productKeys is null until then; the order of ids follows
        // getAllValues.
        Object[] objs = productKeys.getAllValues();
        String[] keys = new String[objs.length];
        for (int i = 0; i < objs.length; i++) {
            keys[i] = (String) objs[i];
            Debug.print("IAP=> getIapIds " + keys[i]);
        }

        return keys;
    }


    public static boolean isIAPDone(){
    // Reads the stored flag under the literal key "REMOVE_ADS", not the product id held in
    // REMOVE_ADS; parseBoolean gives true only for "true" in any letter case, and a missing entry
    // defaults to false.
    return Boolean.parseBoolean(Storage.readData("REMOVE_ADS", "false"));
    }


    public static String getIAPStringResponse(){
        // Codes 101 to 105 map to names; any other code is reported with its number, read from IAP
        // a second time.
        switch (IAP.getReponseCode()){
            case 102:
                return "RESPONSE_USER_CANCELLED";
            case 104:
                return "RESPONSE_NOT_OWNED";
            case 105:
                return "RESPONSE_FAILED";
            case 101:
                return "RESPONSE_OK";
            case 103:
                return "RESPONSE_NOT_CONSUMED";
        }
        return "Unknown response : "+IAP.getReponseCode();
    }

}
