/*
 * Turns purchase and subscription SKUs into in-game grants, and takes those grants back on
 * revocation. fullFillProduct sends a SKU either to subscription handling, which sets the tier
 * flag in Game and grants every item in that tier's pack, or straight to a car, ad removal or
 * full-game unlock. revokePurchase and revokeSubscription follow the same paths in reverse. init
 * must run first: the pack arrays stay null until then, and granting or revoking a pack would
 * throw outside the per-item catch.
 */
package com.taltavik.StreetRacer;

import com.taltavik.newgameproject.Game;
import com.taltavik.platform.IAPManager;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

public class FullFillManager {

    private static String[] weeklyPackItems;
    private static String[] quaterlyPackItems;
    private static String[] monthlyPackItems;
    private static String[] yearlyPackItems;

    /**
     * All four pack fields end up referencing the same array, so every tier grants and revokes the
     * same seven items, and changing one entry changes it for all tiers.
     */
    public static void init() {
        weeklyPackItems = new String[]{IAPManager.REMOVE_ADS, IAPManager.FULL_GAME_PURCHASE, IAPManager.CAR_ESCORT_SR, IAPManager.CAR_ZONTIAC_SR, IAPManager.CAR_TAGANI_SR, IAPManager.CAR_A6_SR, IAPManager.CAR_COOPER_SR};
        yearlyPackItems = quaterlyPackItems = monthlyPackItems = weeklyPackItems;
    }

    public static void fullFillProduct(String item) {
        // Order matters here. Subscription SKUs are checked first, and a car SKU also removes ads.
        // Direct purchases pass false to the grant calls, while subscription grants pass true.
        if (FullFillManager.isSubscriptionPack(item)) {
            FullFillManager.fullFillSubscription(item);

        } else if (PlayerData.carInfo.containsKey(item)) {
            Game.removeAds(false);
            PlayerData.carInfo.get(item).purchaseCar(false);
        } else if (item.equals(IAPManager.REMOVE_ADS)) {
            Game.removeAds(false);
        } else if (item.equals(IAPManager.FULL_GAME_PURCHASE)) {
            PlayerData.saveFullGamePurchased(false);
        }
    }

    /**
     * Only the dictionary keys are used. Each key is cast to String before any product is granted,
     * so a non-string key throws ClassCastException; after that, an exception from one fulfilment
     * stops the remaining ones.
     */
    public static void fullFillProductViaDynamicIAP(DictionaryKeyValue items) {
        Object[] keys = items.getAllKeys();
        String[] skus = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            skus[i] = (String) keys[i];
        }
        for (int i = 0; i < skus.length; i++) {
            fullFillProduct(skus[i]);
        }
    }


    /**
     * Each item is granted inside its own try, so one failing SKU does not block the rest of the
     * pack.
     */
    private static void onSubscriptionPurchased(String[] subscriptions) {
        for (String sku : subscriptions) {
            try {
                fullfillSubscriptionItems(sku);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private static void BackupInventory() {
        // Inventory backup is not implemented
    }

    private static void fullFillSubscription(String subscriptionItem) {
        // back up inventory here
        if (Storage.readData("isSubscriptionActive", "false").equalsIgnoreCase("false")) {
            FullFillManager.BackupInventory();
        }

        Storage.saveData("isSubscriptionActive", "true");

        // This method is reached only for SKUs accepted by isSubscriptionPack, so only the annual
        // names, which share the default branch, end up there.
        switch (subscriptionItem) {
            case "weekly_sr":
            case "weekly_sr_sku":
                Game.Weekly_Subscription = true;
                PlatformService.showMessageBox("Subscription Complete", "Congratulations your Weekly Subscription is active now.");
                FullFillManager.onSubscriptionPurchased(FullFillManager.weeklyPackItems);
                Storage.saveData("weekly_ja3_shown", "true");
                break;
            case "monthly_sr":
            case "monthly_sr_sku":
                Game.Monthly_Subscription = true;
                PlatformService.showMessageBox("Subscription Complete", "Congratulations your Monthly Subscription is active now.");
                FullFillManager.onSubscriptionPurchased(FullFillManager.monthlyPackItems);
                Storage.saveData("monthly_ja3_shown", "true");
                break;
            case "quarterly_sr":
            case "quarterly_sr_sku":
                Game.Quarterly_Subscription = true;
                PlatformService.showMessageBox("Subscription Complete", "Congratulations your Quarterly Subscription is active now.");
                FullFillManager.onSubscriptionPurchased(FullFillManager.quaterlyPackItems);
                Storage.saveData("quarter_ja3_shown", "true");
                break;
            case "annual_sr":
            case "annual_sr_sku":
            default:
                Game.Annually_Subscription = true;
                PlatformService.showMessageBox("Subscription Complete", "Congratulations your Yearly Subscription is active now.");
                FullFillManager.onSubscriptionPurchased(FullFillManager.yearlyPackItems);
                Storage.saveData("annual_ja3_shown", "true");
                break;
        }
        Game.ReCheckSubscription();
        Game.subscriptionActive = true;
    }

    private static void fullfillSubscriptionItems(String sku) {
        if (PlayerData.carInfo.containsKey(sku)) {
            Game.removeAds(true);
            PlayerData.carInfo.get(sku).purchaseCar(true);
        } else if (sku.equals(IAPManager.REMOVE_ADS)) {
            Game.removeAds(true);
        } else if (sku.equals(IAPManager.FULL_GAME_PURCHASE)) {
            PlayerData.saveFullGamePurchased(true);
        }
    }

    /**
     * Unrecognized SKUs are ignored; cars are checked before the ad-removal and full-game SKUs.
     */
    public static void revokePurchase(String sku) {
        if (PlayerData.carInfo.containsKey(sku)) {
            PlayerData.carInfo.get(sku).revokeCar();
        } else if (sku.equals(IAPManager.REMOVE_ADS)) {
            Game.revokeRemoveAds();
        } else if (sku.equals(IAPManager.FULL_GAME_PURCHASE)) {
            PlayerData.revokeBuyFullGame();
        }
    }

    public static void revokeSubscription(String subscription) {
        // Unlike fulfilment there is no default branch, so an unknown name revokes nothing. The
        // isSubscriptionActive storage flag and Game.subscriptionActive are left unchanged.
        switch (subscription) {
            case "weekly_sr":
            case "weekly_sr_sku":
                Game.Weekly_Subscription = false;
                revokeSubscriptionItems(weeklyPackItems);
                break;
            case "monthly_sr":
            case "monthly_sr_sku":
                Game.Monthly_Subscription = false;
                revokeSubscriptionItems(monthlyPackItems);
                break;
            case "quarterly_sr":
            case "quarterly_sr_sku":
                Game.Quarterly_Subscription = false;
                revokeSubscriptionItems(quaterlyPackItems);
                break;
            case "annual_sr":
            case "annual_sr_sku":
                Game.Annually_Subscription = false;
                revokeSubscriptionItems(yearlyPackItems);
                break;
        }
    }

    private static void revokeSubscriptionItems(String[] items) {
        for (String sku : items) {
            try {
                revokePurchase(sku);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Grants the weekly pack without setting any tier flag or stored value; because init points
     * every pack at one array, this covers every tier's items.
     */
    public static void fullFillSubscriptionItems() {
        onSubscriptionPurchased(weeklyPackItems);
    }

    /**
     * Each tier accepts two spellings, the plain name and the _sku form. Matching is exact and
     * case-sensitive, and a null sku throws NullPointerException in the switch.
     */
    public static boolean isSubscriptionPack(String sku) {
        switch (sku) {
            case "weekly_sr":
            case "weekly_sr_sku":
            case "monthly_sr":
            case "monthly_sr_sku":
            case "quarterly_sr":
            case "quarterly_sr_sku":
            case "annual_sr":
            case "annual_sr_sku":
                return true;
        }
        return false;
    }
}
