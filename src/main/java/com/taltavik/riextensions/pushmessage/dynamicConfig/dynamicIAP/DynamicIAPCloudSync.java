/*
 * Builds a map from product id to config-id→variant-id pairs from a cloud JSON array, then keeps
 * only the products the IAP layer reports as purchased and hands them to the dynamic config
 * listener. The static init parses the entries synchronously and then starts a background thread
 * for the product lookup. Each path through processJson, or through the thread it starts, ends by
 * calling DynamicIAPManager.instance.onCloudSyncComplete, so that manager must already exist when
 * init runs.
 */
package com.taltavik.riextensions.pushmessage.dynamicConfig.dynamicIAP;

import com.taltavik.riextensions.iap.IAP;
import com.taltavik.riextensions.iap.IAPProduct;
import com.taltavik.riextensions.pushmessage.dynamicConfig.DynamicConfigManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicIAPCloudSync {
    /**
     * Keys are product ids; each value is a DictionaryKeyValue from config id to variant id,
     * filled by evaluateCloudSyncJSON and pruned on the lookup thread.
     */
    private DictionaryKeyValue iapProducts = new DictionaryKeyValue();
    private static JSONArray iapCloudJSON;
    public static DynamicIAPCloudSync instance;

    private DynamicIAPCloudSync() {}

    /**
     * Each call discards the previous instance and array, so only the latest sync's map is
     * processed.
     */
    public static void init(JSONArray json)
    {
        iapCloudJSON=null;
        instance=null;
        iapCloudJSON = json;
        instance = new DynamicIAPCloudSync();

        instance.processJson();
    }

    private void processJson() {
        if(iapCloudJSON!=null) {
            try {
                for (int jsonIndex = 0; jsonIndex < iapCloudJSON.length(); jsonIndex++) {
                    JSONObject iapObject = iapCloudJSON.getJSONObject(jsonIndex);
                    evaluateCloudSyncJSON(iapObject);
                }
                evaluateCloudSyncProducts();
            } catch (Exception e) {
                e.printStackTrace();
                d("Exception onCloudSyncComplete");
                DynamicIAPManager.instance.onCloudSyncComplete();
            }
        }
        else {
            d("Json null onCloudSyncComplete");
            DynamicIAPManager.instance.onCloudSyncComplete();
        }
    }

    private void evaluateCloudSyncJSON(JSONObject iapObject) {
        try {
            // Entries missing either key are ignored rather than failing the whole sync.
            if (iapObject != null && iapObject.has("iap_product_id") && iapObject.has("output_ids")) {
                String productID = iapObject.getString("iap_product_id");
                JSONArray outputArray = iapObject.getJSONArray("output_ids");
                DictionaryKeyValue tmpMap = new DictionaryKeyValue();

                for (int outputID = 0; outputID < outputArray.length(); outputID++) {
                    String content = outputArray.getString(outputID);
                    // For example "cfg7|B" gives configId "cfg7" and variantId "B". A string with
                    // no pipe has only index 0, so reading index 1 throws, the catch below runs,
                    // and that whole product is left out of the map.
                    String[] contentSplit = content.split("\\|");

                    String configId = contentSplit[0];
                    String variantId = contentSplit[1];
                    tmpMap.put(configId, variantId);
                }
                iapProducts.put(productID, tmpMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void evaluateCloudSyncProducts() {
        //Fetch product info and keep only the products that have purchases
        new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    Object[] iapObject = iapProducts.getAllKeys();
                    String[] iap_product_ids = new String[iapObject.length];

                    for (int index = 0; index < iapObject.length; index++) {
                        iap_product_ids[index] = (String) iapObject[index];
                    }

                    // The lookup is a blocking call on this worker thread, not on the caller of
                    // init.
                    IAPProduct product[] = IAP.getProductInfoById(iap_product_ids);

                    for (int productIndex = 0; product != null && productIndex < product.length; productIndex++)
                    {
                        // Products with no purchase record are removed; ids the lookup does not
                        // return stay in the map, and a null result keeps every product.
                        if(product[productIndex].purchases == null)
                            iapProducts.remove(product[productIndex].productId);
                    }

                    // The listener is told only when at least one purchased product remains, but
                    // the saved flag and completion call run either way.
                    if(!iapProducts.hashtable.isEmpty())
                    {
                        DynamicConfigManager.dynamicConfigListener.onDynamicIAPCloud(iapProducts);
                    }

                    d("SaveData onCloudSyncComplete");
                    Utility.saveData("DynamicIAPCloudSync", "true");
                    DynamicIAPManager.instance.onCloudSyncComplete();
                }
                catch (Exception e)
                {
                    d("Exception onCloudSyncComplete");
                    DynamicIAPManager.instance.onCloudSyncComplete();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void d(String log) {
        Debug.print("<<IAPCloudSync>> " + log);
    }
}
