/*
 * Singleton that loads the dynamic IAP config JSON, keeps products keyed by id in shared static
 * state, and maps named spots to the product ids shown there. Once the cloud sync calls
 * onCloudSyncComplete, the config is reconciled with the stored copy by signature. evaluateSpot
 * runs an expiry and launch-count check on each product registered for a spot. It then sends the
 * pending condition ids to the server on a background thread, and a product whose condition comes
 * back true is enabled. A product that passes is reported through
 * dynamicConfigListener.onDynamicIAPReady, after the product's delay when the product is idle.
 * Most state is static and is read and written from several threads.
 */
package com.taltavik.riextensions.pushmessage.dynamicConfig.dynamicIAP;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.iap.IAP;
import com.taltavik.riextensions.iap.IAPProduct;
import com.taltavik.riextensions.iap.IAPPurchase;
import com.taltavik.riextensions.pushmessage.dynamicConfig.DynamicConfigManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicIAPManager extends DynamicConfigManager {
    public static DynamicIAPManager instance;
    /**
     * Guards performOperations so it runs once per process, however many times the sync completion
     * is signalled.
     */
    private static boolean initialized = false;

    public static final String IAP_ANIMATION_TO_SET = "animation";
    public static final String IAP_REMOVE_ON_PURCHASE = "removeOnPurchase";
    public static final String DYNAMIC_IAP_DIR = "dynamiciap";
    public static final String IAP_JSON = "iap_dynamic_config";
    public static final String SIGNATURE = "signature";
    public static final String IAP_PRODUCT = "iap_product";
    public static final String SPOT = "spot";
    public static final String IAP_PRODUCT_ID = "iap_product_id";
    public static final String IAP_PRODUCT_CURRENCY = "iap_item_currency";
    public static final String IAP_PRODUCT_NAME = "iap_item_name";
    public static final String IAP_PRODUCT_PRICE = "iap_item_price";
    public static final String EXPIRE_TIME = "expire_time";
    public static final String MAXIMUM_LAUNCH_COUNT = "maximum_launch_count";
    public static final String DELAY = "delay";


    public static String iap_campaign_id = "not_set";

    /**
     * Product id to DynamicIAPProduct; entries are removed once the product is found to be
     * purchased.
     */
    public static DictionaryKeyValue iapProducts;
    private static DictionaryKeyValue variantsMapping;
    public static String dirPath;
    public static JSONObject iapJson;
    /**
     * Pipe-separated condition ids waiting for a server check; emptied after each check.
     */
    public static String currentSpotConditions = "";
    public static ArrayList<DynamicIAPProduct> currentSpotProducts;
    private static final int MAX_OFFLINE_LAUNCH_COUNT = 10;
    /**
     * Shared by every product, so the launch count is decremented and saved at most once per
     * process, for whichever product reaches that check first.
     */
    private static boolean launchCountUpdated = false;

    private DynamicIAPManager() {
    }


    public void onCloudSyncComplete() {
        d("OnCloudSyncComplete called");
        if (initialized == false) {
            initialized = true;
            // Uses the static instance, so getInstance must have been called before the sync
            // completes.
            instance.performOperations();
        }
    }

    public static DynamicIAPManager getInstance() {
        if (instance == null) {
            instance = new DynamicIAPManager();
        }
        return instance;
    }

    private void performOperations() {
        try {
            processJson();
            initializeIAPProducts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * update current json and previous json is same or not and save it
     */

    private void processJson() {
        // Reads the previously saved config; if it does not parse, lastJson stays null and the new
        // config is treated as first-time.
        JSONObject lastJson = null;
        String localJson = Utility.readData(IAP_JSON, null);
        if (localJson != null) {
            try {
                lastJson = new JSONObject(localJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (iapJson != null && iapJson.has(SIGNATURE)) {
            try {
                if (lastJson != null) {
                    String latestJsonSignature = lastJson.getString(SIGNATURE);
                    String tempSignature = iapJson.getString(SIGNATURE);
                    // A changed signature means a new config: stored files and the old JSON are
                    // deleted before the new one is saved. A matching signature keeps the stored
                    // copy in place of the fresh one.
                    if (!latestJsonSignature.equalsIgnoreCase(tempSignature)) {
                        clearPreviousData(lastJson);
                        saveJson();
                    } else iapJson = lastJson;
                } else saveJson();
            } catch (JSONException e) {
                // If the stored JSON has no signature, getString throws here and neither copy is
                // saved nor swapped.
                e.printStackTrace();
            }
        } else if (iapJson == null && lastJson != null) {
            iapJson = lastJson;
        }
    }

    private static void saveJson() {
        //Persist the current config json
        Utility.saveData(IAP_JSON, iapJson.toString());
    }

    private void initializeIAPProducts() {
    }

    /**
     * check if iap has duplicate product id or not
     */

    private void evaluateDuplicates(String[] productIds) {
        for (int productIndex1 = 0; productIndex1 < productIds.length; productIndex1++) {
            DynamicIAPProduct product1 = (DynamicIAPProduct) iapProducts.get(productIds[productIndex1]);
            String outputIDString1 = product1.outputIDString;
            // The last id has no later partner to compare with, so the outer loop stops early.
            if (productIndex1 == productIds.length - 1) break;
            for (int productIndex2 = productIndex1 + 1; productIndex2 < productIds.length; productIndex2++) {
                DynamicIAPProduct product2 = (DynamicIAPProduct) iapProducts.get(productIds[productIndex2]);
                String outputIDString2 = product2.outputIDString;
                // Products with equal output strings are linked both ways, so evaluateExpiry can
                // drop one once its partner leaves iapProducts.
                if (outputIDString1.equals(outputIDString2)) {
                    product1.duplicateProductId = productIds[productIndex2];
                    product2.duplicateProductId = productIds[productIndex1];
                }
            }
        }
    }

    /**
     *    Function to evaluate iap products if it is valid to show on screen
     */

    private void evaluateIAPProducts(String productIds[]) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    d("Evaluate IAP Products getProductInfo");

                    // In this mode a single fixed test product receives a fixed name, price and
                    // currency instead of store data.
                    if(ExtensionManager.debugConfigPurchase)
                    {
                        DynamicIAPProduct iapProduct = (DynamicIAPProduct) iapProducts.get("one_time_offer_ag1");
                        DictionaryKeyValue dic = new DictionaryKeyValue();
                        dic.put(IAP_PRODUCT_NAME, "Offer Test Pack");
                        dic.put(IAP_PRODUCT_PRICE, "5");
                        dic.put(IAP_PRODUCT_CURRENCY, "$");
                        iapProduct.loadIAPProductInfo(dic);

                        evaluateConditions(iapProduct, true);
                    }
                    else {
                        IAPProduct product[] = IAP.getProductInfoById(productIds);
                        d("IAP Products Info " + (product != null));

                        for (int productIndex = 0; product != null && productIndex < product.length; productIndex++) {
                            product[productIndex].getString();
                            d("IAP Product Value " + product.toString());

                            String productName = product[productIndex].name;
                            String price = product[productIndex].price;
                            String currency = product[productIndex].currencyCode;
                            IAPPurchase purchase = product[productIndex].purchases;
                            // Unpurchased products, or any product in debug mode, get store name,
                            // price and currency and are evaluated with all spots registered.
                            if (DynamicConfigManager.debug || purchase == null) {
                                DynamicIAPProduct iapProduct = (DynamicIAPProduct) iapProducts.get(product[productIndex].productId);


                                DictionaryKeyValue dic = new DictionaryKeyValue();
                                dic.put(IAP_PRODUCT_NAME, productName);
                                dic.put(IAP_PRODUCT_PRICE, price);
                                dic.put(IAP_PRODUCT_CURRENCY, currency);
                                iapProduct.loadIAPProductInfo(dic);

                                evaluateConditions(iapProduct, true);
                            } else {
                                d("removing product because already purchased");
                                // Records the purchase under "Dynamic_" plus the product id and
                                // drops the product from the shared map.
                                Utility.saveData("Dynamic_" + product[productIndex].productId, "true");
                                DynamicIAPManager.iapProducts.remove(product[productIndex].productId);
                            }
                        }
                    }
                    // Runs after every product is processed, then registers this manager for spot
                    // events and saves the config.
                    DynamicConfigManager.dynamicConfigListener.onDynamicIAPInitialized();
                    DynamicConfigManager.addListeners(DynamicIAPManager.instance);
                    Utility.saveData(IAP_JSON, iapJson.toString());
                } catch (Exception e) {
                    d("evaluate IAP Products exception");
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * With registerAllSpots true and spots present, the product is only registered and announced;
     * otherwise it is shown after its delay.
     */
    public void evaluateConditions(DynamicIAPProduct iapProduct, boolean registerAllSpots) {
        if (!evaluateExpiry(iapProduct)) return;

        if (registerAllSpots && iapProduct.spots != null) {
            registerSpot(iapProduct.spots, iapProduct.product_ID);
            dynamicConfigListener.onDynamicIAPReady(iapProduct, iapProduct.spots == null ? false : true);
        } else showAfterDelay(iapProduct);
    }


    /**
     * evaluate if iap product is expire or not
     */

    public static boolean evaluateExpiry(DynamicIAPProduct iapProduct) {
        try {
            // A purchased product never passes, whatever its counts.
            if (iapProduct.productState == DynamicIAPProduct.State.PURCHASED) return false;
            // An empty duplicateProductId means no linked duplicate.
            if (!iapProduct.duplicateProductId.equals("")) {
                if (!iapProducts.containsKey(iapProduct.duplicateProductId)) return false;
            }
            JSONObject product = iapProduct.iapJson;
            // For example max_launchCount 3 with expireTme 0 passes, and the first call this run
            // stores 2 under maximum_launch_count and saves the config JSON.
            if (iapProduct.max_launchCount > 0 && iapProduct.expireTme >= 0) {
                if (!launchCountUpdated) {
                    launchCountUpdated = true;
                    iapProduct.max_launchCount--;
                    product.put(MAXIMUM_LAUNCH_COUNT, iapProduct.max_launchCount);
                    saveJson();
                }
                return true;
            } else if (iapProduct.expireTme < 0 && iapProduct.isLastChanceEligible) {
                product.put("last_chance", "false");
                saveJson();
                return true;
            } else return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }


    private static void showAfterDelay(DynamicIAPProduct iapProduct) {
        try {
            // The sleep blocks the calling thread and is skipped for products not idle or
            // minimized; the listener is then told without the spot flag.
            if (iapProduct.checkState(DynamicIAPProduct.State.IDLE) && iapProduct.productState != DynamicIAPProduct.State.MINIMIZED)
                Utility.sleepThread(iapProduct.delay);

            dynamicConfigListener.onDynamicIAPReady(iapProduct, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void d(String log) {
        Debug.print("<<Dynamic_IAP>> " + log);
    }

    /**
     * trigger campaign for all registered products for that spot
     *
     * @param spotID String
     */

    @Override
    public void evaluateSpot(String spotID) {
        if (spotList.containsKey(spotID)) {
            ArrayList<String> productList = (ArrayList<String>) spotList.get(spotID);

            for (String productId : productList) {
                // Each product registered for this spot is checked against it before its
                // conditions run.
                DynamicIAPProduct iapProduct = (DynamicIAPProduct) iapProducts.get(productId);
                if (iapProduct.checkProductSpot(spotID)) {
                    evaluateConditions(iapProduct, false);
                }

            }
            // Started after the loop so the conditions collected for this spot are checked
            // together.
            evaluateSpotConditions();
        }
    }

    /**
     * use this function and evaluate if product is enabled or not.
     */

    public void evaluateSpotConditions() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (currentSpotProducts != null && !currentSpotConditions.equals("")) {
                        checkConditionFromServer();
                    }
                    // Reset after every run, so each check only covers conditions gathered since
                    // the last one.
                    currentSpotConditions = "";
                    currentSpotProducts.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Function to request the pending spot conditions from the backend server
     */

    private void checkConditionFromServer() {
        d("Check condition from Server");
        Utility.getGameTimeSpent();
        DictionaryKeyValue data = new DictionaryKeyValue();

        // Drops one trailing pipe, for example "c1|c2|" becomes "c1|c2"; callers reach this only
        // when the string is non-empty.
        String lastChar = currentSpotConditions.substring(currentSpotConditions.length() - 1);
        if (lastChar.equals("|"))
            currentSpotConditions = currentSpotConditions.substring(0, currentSpotConditions.length() - 1);
        data.put("iap_condition_id", currentSpotConditions);

        // Blocking request; this runs on the thread started by evaluateSpotConditions.
        String response = requestDynamicConfig(true, data);
        d("Result recieved from server");

        // Response entries are separated by pipes and have the form "<id>_____<true|false>". A
        // product matches any entry whose id equals its condition id. Only true
        // enables and shows it.
        String responses[] = response.split("\\|");
        for (DynamicIAPProduct product : currentSpotProducts) {
            for (String result : responses) {
                if (result.startsWith(product.condition_ID + "_____")) {
                    // For example "c1_____true" splits into "c1" and "true", so the product is
                    // enabled and shown; "false" or unparseable text leaves it unchanged.
                    boolean status = Boolean.parseBoolean(result.split("_____")[1]);
                    if (status) {
                        product.setSpotState(DynamicIAPProduct.State.ENABLED);
                        showAfterDelay(product);
                    }
                }
            }
        }
    }


    /**
     * register IAP product in specific spot given by IAPJson.
     *
     * @param spots      DictionaryKeyValue
     * @param product_ID String
     */

    @Override
    public void registerSpot(DictionaryKeyValue spots, String product_ID) {
        // Each value is a String[] of spot names, cast without a check.
        Object[] allSpots = spots.getAllValues();
        for (Object spot : allSpots) {
            if (spot != null) {
                String[] spotValues = (String[]) spot;
                for (String spotvalue : spotValues) {
                    // Case-insensitive scan keeps a product id from being listed twice per spot;
                    // for example registering "P" then "p" for "menu" leaves only "P".
                    if (spotvalue != null && spotList.containsKey(spotvalue)) {
                        ArrayList<String> arr = (ArrayList<String>) spotList.get(spotvalue);
                        boolean canAdd = true;

                        for (String product_id : arr) {
                            if (product_id.equalsIgnoreCase(product_ID)) {
                                canAdd = false;
                                break;
                            }
                        }
                        if (canAdd) arr.add(product_ID);
                    } else if (spotvalue != null) {
                        ArrayList<String> arr = new ArrayList<>();
                        arr.add(product_ID);
                        spotList.put(spotvalue, arr);
                    }
                }
            }
        }
    }


    private void clearPreviousData(JSONObject lastJson) {
        // Removes the stored asset directory and the saved config so a new signature starts from
        // nothing.
        File dynamicIapDir = new File(DYNAMIC_IAP_DIR);
        Utility.deleteRecursive(dynamicIapDir);
        Utility.removeData(IAP_JSON);
    }

    public static void init(JSONObject offer, JSONArray cloudJson) {
    }
}
