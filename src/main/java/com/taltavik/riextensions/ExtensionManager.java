/*
 * Static hub that boots the extension and forwards activity lifecycle events. init checks the ids
 * dictionary and stores context, layout and ids in static fields. It then bumps the persisted
 * launch counter, starts the subsystems that need no consent and fetches the privacy page on a
 * background thread. When GDPR reports consent already settled, it also calls initOnConsent, which
 * fetches server feedback and sets up ads, analytics, Facebook and notifications on the UI thread.
 * Otherwise GDPR's country callback calls initOnConsent later. The lifecycle methods forward to
 * each registered LifeCycleEventListener, and all state is static and shared with background
 * threads.
 */
package com.taltavik.riextensions;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.taltavik.riextensions.InstallReferrer.InstallReferrer;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.admanager.promoanims.PromoAnimationManager;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.notification.NotificationCenter;
import com.taltavik.riextensions.permissionManager.PermissionManager;
import com.taltavik.riextensions.pushmessage.PushMessageManager;
import com.taltavik.riextensions.pushmessage.dynamicConfig.remoteConfig.FlurryRemoteConfig;
import com.taltavik.riextensions.pushmessage.dynamicConfig.remoteConfig.RemoteDataManager;
import com.taltavik.riextensions.social.facebook.FacebookManager;
import com.taltavik.riextensions.social.share.Share;
import com.taltavik.riextensions.ui.dialogbox.DialogboxListener;
import com.taltavik.riextensions.ui.dialogbox.DialogboxManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Storage;
import com.taltavik.riextensions.utilities.Utility;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONObject;

public class ExtensionManager {

    /**
     * Stays -1 until init replaces it with Utility.nextInt().
     */
    public static int SESSION_ID = -1;
    public static int SHOW_AD_TIMEOUT_MS = 6000;
    /**
     * Default of 2000 ms, replaced by the server's remote.fetchTimeout when getServerFeedback
     * parses it.
     */
    public static int remoteConfigFetchTimeoutMS = 2000;
    public static final String EXTENSION_PREFERENCES = "com.taltavik.extension";
    public static boolean isTv;
    public static String gdprURL = "https://api.example/PrivacyPolicyGDPR/permission.php";
    public static String feedbackURL = "https://api.example/BackendManager/BackendManager.php";
    /**
     * Typed Object but cast to Context and Activity in this class, so it must hold an Activity
     * once init has run.
     */
    public static Object context;
    public static Object layout;
    public static boolean userConsent = false;
    public static DictionaryKeyValue idsDictionary;
    /**
     * init swaps in a fresh list, so listeners added before init are discarded.
     */
    public static ArrayList<LifeCycleEventListener> listeners = new ArrayList<>();
    public static boolean isExit;
    public static boolean isAppInForeground;
    /**
     * Persisted counter raised once per init. It is 1 on the first launch, and GDPR.isReady checks
     * for that value.
     */
    public static int lauchCount = 0;
    /**
     * Reset by init and by every onResume.
     */
    public static long startTime = 0;
    public static String currentDay;
    /**
     * The offline dialog needs the launch count to exceed this, so offline launches 1 through
     * 99,999,999 skip it.
     */
    public static final int MAX_NO_OF_OFFLINE_COUNTS = 99999999;
    /**
     * Null until a response parses, and cleared again at the start of init and of each fetch.
     */
    public static JSONObject serverFeedbackJSON;
    public static boolean debugConfigPurchase;
    public static String country = "";
    /**
     * Set true only at the end of init.
     */
    private static boolean isReady;
    // Test var
    public static boolean testFeedbackJson = false;

    public static void init(Object context, DictionaryKeyValue idsDict, Object layout) {

        // Clears any feedback left from an earlier init, so readers see null until the new fetch
        // parses.
        serverFeedbackJSON = null;
        // Forces English locale rules for locale-sensitive formatting; most lifecycle callbacks
        // below reset it the same way.
        Locale.setDefault(Locale.ENGLISH);
        if (idsDict == null)
            throw new InvalidParameterException("ExtensionManager-> idsDict can not be null");

        Debug.print("IDS DICTIONARY==========================================================>");
        Object[] keys = idsDict.getAllKeys();
        for (int i = 0; i < keys.length; i++)
            Debug.print(keys[i] + " ==> " + idsDict.get(keys[i]));
        Debug.print("==========================================================================>");

        // These stores must come before setAmazonDeviceType, which casts context and would fail on
        // null.
        ExtensionManager.context = context;
        ExtensionManager.layout = layout;
        ExtensionManager.idsDictionary = idsDict;
        ExtensionManager.SESSION_ID = Utility.nextInt();
        ExtensionManager.listeners = new ArrayList<>();
        ExtensionManager.isExit = false;
        ExtensionManager.startTime = System.currentTimeMillis();

        // A stored "4" becomes 5 and is saved back, while a missing value starts from "0" and
        // becomes 1.
        ExtensionManager.lauchCount = Integer.parseInt(Utility.readData("launchCount", "0"));
        ExtensionManager.lauchCount = ExtensionManager.lauchCount + 1;
        Utility.saveData("launchCount", "" + ExtensionManager.lauchCount);
        setAmazonDeviceType();
        // Loads the class on the calling thread and ignores any failure.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable t) {
        }
        initStaticsWithoutConsent(idsDict);
        try {
            // On failure currentDay keeps its earlier value and init carries on.
            currentDay = Utility.getDaysSinceFirstLaunch();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The privacy page is a blocking network call, so it runs off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadPrivacyPolicyWebPage();
            }
        }).start();
        // isReady returns true only when consent is already stored. In the other case GDPR's
        // lookup thread calls initOnConsent later.
        if (GDPR.isReady())
            initOnConsent(context, idsDict);
        ExtensionManager.isReady = true;
        setCountry();
    }

    /**
     * Uses the cached "country" value, with "NA" meaning none is cached. Only a non-empty lookup
     * result is saved, so a failed lookup is tried again on the next launch, and a result of "US"
     * is stored and reused afterwards.
     */
    private static void setCountry() {
        country = Utility.readData("country", "NA");
        if (country.equals("NA")) {
            String countryName = Utility.getCountry();
            if (countryName != null && !countryName.isEmpty()) {
                country = countryName;
                Utility.saveData("country", country);
            }
        }
        Debug.print("Country >> " + country);
    }

    /**
     * Each subsystem sits in its own try, so a failure in one does not stop the rest. Storage,
     * PushMessageManager, Share and NotificationCenter catch only NoClassDefFoundError, so a
     * missing library is tolerated, but any other exception they throw propagates out of init.
     */
    private static void initStaticsWithoutConsent(DictionaryKeyValue idsDict) {
        try {
            RemoteDataManager.init();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            Utility._init();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            Storage._init();
        } catch (NoClassDefFoundError nc) {
            nc.printStackTrace();
        }
        try {
            AdManager.initStatics();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            PromoAnimationManager.initStatics();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            PushMessageManager._init();
        } catch (NoClassDefFoundError nc) {
            nc.printStackTrace();
        }
        // Blocking: it waits for the push prepare phase to register the promo JSON.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PromoAnimationManager.init();
            }
        }).start();
        try {
            Share.init();
        } catch (NoClassDefFoundError nc) {
            nc.printStackTrace();
        }
        try {
            // String concatenation turns a missing dictionary entry into the text "null" instead
            // of passing null.
            NotificationCenter.init("" + idsDict.get("applicationPackage"), "" + idsDict.get("mainActivityPackage"));
        } catch (NoClassDefFoundError nc) {
            nc.printStackTrace();
        }
    }

    /**
     * matches needs the whole model string to equal "AFTN". context must already be a Context, or
     * the cast or getPackageManager call fails.
     */
    public static void setAmazonDeviceType() {
        isTv = Build.MODEL.matches("AFTN") || ((Context) context).getPackageManager().hasSystemFeature("amazon.hardware.fire_tv");
    }

    /**
     * The dialog appears only when the device is offline and the launch count is above
     * MAX_NO_OF_OFFLINE_COUNTS. It is then shown from a new thread after a 2 s delay.
     */
    private static void checkForInternetConnection() {
        if (!Utility.isInternetConnected() && ExtensionManager.lauchCount > MAX_NO_OF_OFFLINE_COUNTS) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    showConnectToInternetDialogue();
                }
            }).start();
        } else {
            Debug.print("Internet is available");
        }
    }

    /**
     * Option 0 finishes the activity. Option 1 checks again and reopens the dialog while the
     * device is still offline, so each failed retry shows a new dialog.
     */
    private static void showConnectToInternetDialogue() {
        Utility.sleepThread(250);
        DialogboxManager.showOptionsDialog(123, "No Internet Connection", "Please Connect to Internet or purchase anything in the store to play without internet.", new String[]{"Exit", "Try Again"}, (Runnable[]) null, new DialogboxListener() {
            @Override
            public void onButtonClicked(int i, int optionIndex, Runnable[] runnables) {
                if (optionIndex == 0)
                    ((Activity) context).finish();
                else if (optionIndex == 1) {
                    Debug.print("Try Again for net connectivity");
                    if (!Utility.isInternetConnected())
                        showConnectToInternetDialogue();
                }
            }
        });
    }

    public static void onPause(Object layout) {

        Debug.print("ExtensionManager#onPause()");

        Locale.setDefault(Locale.ENGLISH);

        // Set before the early return, so the foreground flag is kept even when no listeners are
        // registered.
        isAppInForeground = false;

        // listeners is empty before init, so events that arrive before init are dropped.
        if (listeners == null || listeners.size() == 0) {
            return;
        }

        // One try wraps the whole loop, so a listener that throws stops the remaining listeners
        // from getting this event.
        try {
            for (int i = 0; i < listeners.size(); i++)
                listeners.get(i).onPause(layout);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    public static void onResume(Object layout) {

        Debug.print("ExtensionManager#onResume()");
        // Marks the start of the current foreground period.
        startTime = System.currentTimeMillis();
        Locale.setDefault(Locale.ENGLISH);

        isAppInForeground = true;

        if (listeners == null || listeners.size() == 0) {
            return;
        }

        try {
            for (int i = 0; i < listeners.size(); i++)
                listeners.get(i).onResume(layout);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void onExit(Object layout) {

        Debug.print("ExtensionManager#onExit()");
        // The analytics session ends even when no listeners are registered.
        AnalyticsManager.endSession();

        if (listeners == null || listeners.size() == 0)
            return;

        try {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onExit(layout);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void onBackKey(Object layout) {

        Debug.print("ExtensionManager#onBackKey()");

        if (listeners == null || listeners.size() == 0)
            return;

        try {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onBackKey(layout);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Object data) {

        Locale.setDefault(Locale.ENGLISH);
        if (listeners == null || listeners.size() == 0)
            return;

        try {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onActivityResult(requestCode, resultCode, data);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void onStart() {

        Debug.print("ExtensionManager#onStart()");

        Locale.setDefault(Locale.ENGLISH);
        if (listeners == null || listeners.size() == 0)
            return;

        try {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onStart();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void onStop() {

        Debug.print("ExtensionManager#onStop()");

        if (listeners == null || listeners.size() == 0)
            return;

        try {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onStop();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Blocking POST whose raw response is stored in PermissionManager.webPage. A failed request
     * leaves whatever the Utility call returns.
     */
    public static void loadPrivacyPolicyWebPage() {
        DictionaryKeyValue keyValue = Utility.getRequestParameters(false);
        String properties = Utility.getParametersAsString(keyValue);
        String response = Utility.getStringResponseFromServer(gdprURL, properties, "POST");
        PermissionManager.webPage = response;
    }

    /**
     * Order of steps: clear the old JSON, POST the request parameters, record the device UID from
     * those parameters, then parse. If parsing fails, serverFeedbackJSON stays null. If a later
     * step throws, the parsed object is kept. Under "remote", flurry_config_keys is a CSV string,
     * so "a,b" becomes the set {a, b}, and fetchTimeout overrides remoteConfigFetchTimeoutMS.
     */
    public static void getServerFeedback(boolean shouldRetry) {
        serverFeedbackJSON = null;
        DictionaryKeyValue keyValue = Utility.getRequestParameters(true);
        String properties = Utility.getParametersAsString(keyValue);
        String response = Utility.getStringResponseFromServer(feedbackURL, properties, "POST");
        // Runs before parsing, so the UID is set even when the response is not valid JSON.
        setDeviceUIDForAnalytics(keyValue);
        try {
            serverFeedbackJSON = new JSONObject(response);
            JSONObject jsonObject = null;
            Utility.getInstalledApps();
            if (serverFeedbackJSON.has("remote")) {
                jsonObject = serverFeedbackJSON.getJSONObject("remote");
                if (jsonObject.has("flurry_config_keys")) {
                    HashSet<String> flurryRemoteKeys = new HashSet<>();
                    String csvKeys = jsonObject.getString("flurry_config_keys");
                    if (csvKeys != null)
                        Collections.addAll(flurryRemoteKeys, csvKeys.split(","));
                    FlurryRemoteConfig.parseRemoteConfigData(flurryRemoteKeys);
                }
                if (jsonObject.has("fetchTimeout"))
                    remoteConfigFetchTimeoutMS = jsonObject.getInt("fetchTimeout");
            }
        } catch (Exception ex) {
            Debug.print("getServerFeedback Server Response exception");
            ex.printStackTrace();
        }
    }

    private static void setDeviceUIDForAnalytics(DictionaryKeyValue keyValue) {
        AnalyticsManager.setDeviceUID((String) keyValue.get("deviceUID"));
    }

    /**
     * Two threads start together, so the UI-thread setup may run before serverFeedbackJSON is
     * filled. The second thread first applies the userConsent flag to ads and analytics, then
     * queues the UI-thread setup in this order: ads, install referrer, analytics, Facebook,
     * notifications.
     */
    public static void initOnConsent(final Object context, final DictionaryKeyValue idsDict) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getServerFeedback(false);
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                GDPR.setConsents(userConsent);
                Utility.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AdManager.init();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        try {
                            InstallReferrer.sendInstalledGameData();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        try {
                            AnalyticsManager.init();
                        } catch (NoClassDefFoundError nc) {
                            nc.printStackTrace();
                        }
                        try {
                            FacebookManager.initialize();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String message = null;
                            // A launch with no intent extras throws NullPointerException here,
                            // which is ignored, so null is passed on.
                            try {
                                message = ((Activity) context).getIntent().getExtras().getString("notification");
                            } catch (NullPointerException ignore) {
                            }
                            PushMessageManager.processNotifications(message);
                        } catch (Exception e) {
                            Debug.print("Exception while processing notification");
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
        // Runs on the caller's thread, not on either of the threads above.
        checkForInternetConnection();
    }

    public static boolean isReady() {
        return isReady;
    }
}
