/*
 * Fetches a remote configuration on a background thread, keeps its IAP section and app bundle list
 * in static fields, and passes them to DynamicIAPManager and AssetDownloadManager. It also writes
 * each entry of the IAP section's "save_data" object through Utility.saveData. init does nothing
 * until enable(true) has been called, and it resets all shared static state before the request
 * starts. onSpotChanged turns an integer screen code into a spot name and, after a few repeated
 * calls, notifies each registered subclass instance on a new thread. A lazily built broadcast
 * receiver resumes a paused download and rechecks connectivity whenever it is invoked.
 */
package com.taltavik.riextensions.pushmessage.dynamicConfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.pushmessage.dynamicConfig.assetBundle.AssetDownloadManager;
import com.taltavik.riextensions.pushmessage.dynamicConfig.dynamicIAP.DynamicIAPManager;
import com.taltavik.riextensions.pushmessage.dynamicConfig.dynamicIAP.DynamicIAPProduct;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply registerSpot and evaluateSpot and join the static listener list through
 * addListeners; every other member is static, shared state.
 */
public abstract class DynamicConfigManager {
    private static final String APP_BUNDLES = "app_bundles";
    private static final String IAP_CONFIG = "iap";


    /**
     * Screen codes accepted by onSpotChanged; each maps to the spot name string handed to
     * evaluateSpot.
     */
    private static final int
            SPOT_MENU = 0,
            SPOT_LEVEL_SELECT = 1,
            SPOT_CHARACTER_SELECT = 2,
            SPOT_LEVEL_LOADING = 3,
            SPOT_LEVEL_PAUSE = 4,
            SPOT_LEVEL_COMPLETE = 5,
            SPOT_LEVEL_OVER = 6,
            SPOT_HELP = 7,
            SPOT_CREDITS = 8,
            SPOT_SHOP = 9,
            SPOT_DYNAMIC_IAP = 10;
    public static DynamicConfigListener dynamicConfigListener;
    private static JSONArray appBundlesJSON, iapCloudSyncJSON;
    private static JSONObject iapConfigJSON;
    /**
     * Receives evaluateSpot calls in the order instances were added; init replaces the list, so
     * registrations made before init are dropped.
     */
    private static ArrayList<DynamicConfigManager> listeners = new ArrayList<>();
    public static BroadcastReceiver internetStateReceiver;
    public DictionaryKeyValue spotList;
    abstract public void registerSpot(DictionaryKeyValue spotList, String name);
    abstract public void evaluateSpot(String spot);
    /**
     * Holds -1 until a switch completes, and again after an unknown code is passed to
     * onSpotChanged.
     */
    public static int currentSpot = -1;
    /**
     * Counts the calls during which a spot change has been held back; it goes back to 0 only when
     * a switch actually happens.
     */
    private static int frame = 0;

    public static boolean isEnabled = false;

    //dynamicConfigListeners
    public interface DynamicConfigListener {
        void onDynamicIAPReady(DynamicIAPProduct product, boolean isPurchased);

        void onDynamicIAPCloud(DictionaryKeyValue iapCloudTransactionList);

        void onDynamicIAPInitialized();
    }

    public static boolean debug = false;
    public static boolean testJson = false;

    /**
     * Any listener set or instance added before this call is cleared, so setDynamicConfigListener
     * and addListeners must be called after init.
     */
    public static void init() {
        if(isEnabled) {
            d("_init");
            currentSpot = -1;
            frame = 0;
            iapConfigJSON = null;
            iapCloudSyncJSON = null;
            dynamicConfigListener = null;
            listeners = new ArrayList<>();
            processDynamicConfig();
        }
        else{
            d("DynamicConfigManager disabled");
        }
    }
    public static void enable(boolean isEnable){
        isEnabled = isEnable;
    }
    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    /**
     * The receiver is built only when none exists, and it is assigned from a new thread rather
     * than the caller's thread.
     */
    public static void initializeReceiver() {
        if (internetStateReceiver == null)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    internetStateReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // Resumes a paused download task before checking whether the bundle
                            // setup needs to run again.
                            if (AssetDownloadManager.task != null) {
                                AssetDownloadManager.task.setPauseDownload(false);
                            }
                            // This is true when no bundle list has arrived yet, or when one has
                            // arrived but the download manager has not finished initializing.
                            if (AssetDownloadManager.assetBundlesJSON == null || (AssetDownloadManager.assetBundlesJSON != null && !AssetDownloadManager.isInitialized)) {
                                AssetDownloadManager.checkInternetConnection(false, true);
                            }
                        }
                    };
                }
            }).start();
    }


    /**
     * The second try block runs even when the fetch fails, so DynamicIAPManager.init is always
     * reached, possibly with a null IAP config.
     */
    private static void processDynamicConfig() {
        //Getting feedback params
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String stringResponse;
                        JSONObject feedbackJSON = null;
                        // In test mode the response is read from a local JSON file, and no server
                        // request is made.
                        if (testJson) {
                            stringResponse = Utility.readJsonFromPath(true, "iap_test.json"); //for testing
                            try {
                                feedbackJSON = new JSONObject(stringResponse);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            DictionaryKeyValue dynamicFeedbackParams = Utility.getRequestParameters(true);
                            // Marks the request as one that asks only for the dynamic
                            // configuration.
                            dynamicFeedbackParams.put("DynamicConfigOnlyRequest", "true");
                            String postData = Utility.getParametersAsString(dynamicFeedbackParams);
                            stringResponse = Utility.getStringResponseFromServer(ExtensionManager.feedbackURL, postData, "POST");
                            Debug.print("getDynamicFeedback Server Response " + stringResponse);
                            feedbackJSON = new JSONObject(stringResponse);
                        }
                        // If the test file failed to parse, feedbackJSON is still null here; this
                        // call then throws, the catch below absorbs it, and iapConfigJSON keeps
                        // the null set by init.
                        if (feedbackJSON.has(IAP_CONFIG)) {
                            iapConfigJSON = feedbackJSON.getJSONObject(IAP_CONFIG);
                        }
                    } catch (Exception ex) {
                        Debug.print("getDynamicFeedback Server Response exception");
                        ex.printStackTrace();
                    }
                    try {
                        //init DynamicIAPManager
                        DynamicIAPManager.init(iapConfigJSON, iapCloudSyncJSON);
                        //init SaveData
                        saveData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Caller parameters are added on top of the default request parameters. A launch request
     * returns the raw response without parsing it. Any other request parses the response, stores
     * the IAP config and bundle list, initializes AssetDownloadManager, and returns null.
     */
    public static String requestDynamicConfig(boolean isLaunchRequest, DictionaryKeyValue dynamicRequestParams) {
        //Getting feedback params
        String stringResponse = null;
        DictionaryKeyValue dynamicFeedbackParams = Utility.getRequestParameters(true);
        if (dynamicRequestParams != null) {
            Object[] keys = dynamicRequestParams.getAllKeys();
            Object[] values = dynamicRequestParams.getAllValues();
            for (int i = 0; i < keys.length; i++) {
                dynamicFeedbackParams.put(keys[i], values[i]);
            }
        }
        if (isLaunchRequest) {
            dynamicFeedbackParams.put("DynamicConfigOnlyRequest", "true");
        }
        String postData = Utility.getParametersAsString(dynamicFeedbackParams);
        stringResponse = Utility.getStringResponseFromServer(ExtensionManager.feedbackURL, postData, "POST");
        Debug.print("getDynamicFeedback Server Response " + stringResponse);
        if (isLaunchRequest)
            return stringResponse;
        try {
            JSONObject feedbackJSON = new JSONObject(stringResponse);
            if (feedbackJSON.has(IAP_CONFIG)) {
                iapConfigJSON = feedbackJSON.getJSONObject(IAP_CONFIG);
            }
            // When the response has no bundle list, the earlier value (or null) is kept, and that
            // value is still passed to AssetDownloadManager.init.
            if (feedbackJSON.has(APP_BUNDLES)) {
                appBundlesJSON = feedbackJSON.getJSONArray(APP_BUNDLES);
            }
            //init AssetDownloadManager
            AssetDownloadManager.init(appBundlesJSON);
        } catch (Exception ex) {
            Debug.print("getDynamicFeedback Server Response exception");
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Every key of "save_data" is stored with its value read as a string; the first exception
     * stops the remaining keys from being saved.
     */
    private static void saveData() {
        try {
            if (iapConfigJSON != null && iapConfigJSON.has("save_data")) {
                JSONObject saveDataObj = iapConfigJSON.getJSONObject("save_data");
                Iterator<String> keysItr = saveDataObj.keys();
                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    if (saveDataObj.getString(key) != null) {
                        Utility.saveData(key, saveDataObj.getString(key));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getDirectoryPath(String name) {
        // Android's getDir creates the private app directory when it does not exist, so the
        // returned path is usable right away.
        return ((Context) ExtensionManager.context).getDir(name, Context.MODE_PRIVATE).getPath();
    }

    private static void d(String message) {
        Debug.print("<<DynamicConfigManager>> " + message);
    }

    /**
     * Performs a full, non-launch request on the caller's thread.
     */
    public static void onInternetConnected() {
        requestDynamicConfig(false, null);
    }



    /**
     * method to provide dynamic config(IAPstatus, asset download, configuration param) to the consumer.
     * @param listener dynamicConfig listener to deliver the dynamic config callbacks
     */
    public static void setDynamicConfigListener(DynamicConfigListener listener) {
        dynamicConfigListener = listener;
    }

    /**
     * Example with listeners present, currentSpot 0 and toSpot 3: calls one to five raise frame
     * from 0 to 5 and return -1. The sixth call resets frame, sets currentSpot to 3, starts the
     * notification thread, and returns 3. Calling again with 3 returns 3 immediately.
     */
    public static int onSpotChanged(int toSpot) {

        String spotName = null;
        switch (toSpot) {
            case SPOT_MENU:
                spotName = "menu";
                break;

            case SPOT_LEVEL_SELECT:
                spotName = "level_select";
                break;

            case SPOT_CHARACTER_SELECT:
                spotName= "character_select";
                break;

            case SPOT_LEVEL_LOADING:
                spotName = "level_loading";
                break;

            case SPOT_LEVEL_PAUSE:
                spotName = "level_pause";
                break;

            case SPOT_LEVEL_COMPLETE:
                spotName= "level_complete";
                break;

            case SPOT_LEVEL_OVER:
                spotName = "level_over";
                break;

            case SPOT_HELP:
                spotName = "help";
                break;

            case SPOT_CREDITS:
                spotName = "credits";
                break;

            case SPOT_SHOP:
                spotName = "shop";
                break;
            case SPOT_DYNAMIC_IAP :
                spotName = "dynamic_iap";
                break;
            // An unknown code resets currentSpot to -1, so the change check below still passes,
            // and evaluateSpot eventually receives a null spot name. The code -1 itself matches
            // the reset value and returns -1 at once.
            default:
                spotName = null;
                currentSpot = -1;
                break;
        }
        if(currentSpot!= toSpot) {
            // With no listeners registered, the spot never changes and the earlier currentSpot is
            // returned.
            if(!listeners.isEmpty()) {
                // wait a few calls before switching to the new spot
                if(frame<5){
                    frame++;
                    return -1;
                }

                frame = 0;

                currentSpot = toSpot;
                final String spot = spotName;
                // Copying the list means listeners added, or a list replaced by init, while the
                // thread runs do not affect this round of calls.
                final ArrayList<DynamicConfigManager> listenersSnapshot = new ArrayList<>(listeners);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for(DynamicConfigManager dynamicConfigManager : listenersSnapshot)
                            dynamicConfigManager.evaluateSpot(spot);
                    }
                }).start();
            }
        }
        return currentSpot;
    }

    public static void addListeners(DynamicConfigManager dynamicConfig){
        // Duplicates are allowed; an instance added twice receives evaluateSpot twice per switch.
        listeners.add(dynamicConfig);
    }
}
