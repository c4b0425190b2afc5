/*
 * Coordinates ad downloads and displays per named spot through static state. Each spot's ad comes
 * from a waterfall array of AdServerProperties chosen by spot name: default orders are set in init
 * and may be replaced by server JSON on a background thread. downloadAd walks that waterfall and
 * stores the result in adsDictionary, where a spot maps to a blank string while downloading and to
 * an Ad once cached. showAd and showAdOnCache take the Ad out, show it on the UI thread and log an
 * impression. initStatics must run before init, since init fills the dictionaries that initStatics
 * creates.
 */
package com.taltavik.riextensions.admanager;

import android.app.Activity;
import android.os.Looper;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.admanager.implementations.ServersideAd;
import com.taltavik.riextensions.admanager.implementations.VastTagAd;
import com.taltavik.riextensions.admanager.implementations.VastTagVideoAd;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Storage;
import com.taltavik.riextensions.utilities.Utility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager {

    /**
     * Minimum gap in seconds between interstitials, measured in showAd against
     * previousInterstitialShownTime.
     */
    public static int ad_interval = 60; // 60 seconds interval between ads.

    /**
     * Storage key under which the interstitial disable flag is persisted as the string "true" or
     * "false".
     */
    public static final String DISABLE_ADS = "DisableAdsRIExtension";

    /**
     * getOrdersFromServer polls once per second this many times, so it waits about 15 seconds for
     * the server JSON.
     */
    public static final int timeoutLimit = 15; // number of seconds to wait for the server feedback
    /**
     * Set by the init thread after the server order step, even when that step throws, so download
     * threads waiting on it do not spin forever.
     */
    public static boolean isInitialized = false;

    /**
     * Spot to value: BLANK while a download is running, an Ad once cached, and no entry when
     * neither. isDownloading, isDownloaded and the show paths all tell these states apart by the
     * value's type.
     */
    private static DictionaryKeyValue adsDictionary;
    public static DictionaryKeyValue adsIntentDictionary;
    /**
     * Provider name to Ad implementation class, instantiated by reflection in downloadAdByName. A
     * provider name with no entry here yields no ad, and the waterfall moves on to the next
     * provider.
     */
    private static DictionaryKeyValue bindingDictionary;
    /**
     * Interstitial spot name to its waterfall array. Defaults come from initOrders or
     * initOrdersForTv, and server spots overwrite entries of the same name.
     */
    private static DictionaryKeyValue interstitialOrderDictionary;
    /**
     * Value stored in adsDictionary to mark a spot whose download is in progress.
     */
    protected static final String BLANK = "";
    protected static final String UNDERSCORE = "_";
    /**
     * Waterfall for spots starting with "video"; nativeAdsOrder below serves spots starting with
     * "nativeAd".
     */
    private static AdServerProperties[] videoAdsOrder;
    private static AdServerProperties[] nativeAdsOrder;

    private static boolean userConsent = true;
    /**
     * In-memory copy of the persisted flag. When set, downloadAd refuses spots that do not start
     * with "video".
     */
    private static boolean disableInterstitialAd = false;

    public enum AdStates {
        showing,
        notshowing
    }

    /**
     * Set to showing when an interstitial or rewarded ad is displayed. Only the return events
     * reset it, and only when a listener is set. Non-native downloads wait while it is showing.
     */
    private static AdStates currentInterstitialAndRewardedState;
    /**
     * Native downloads wait while this is showing. It changes through setNativeAdState and
     * onReturnFromNativeAdEvent.
     */
    private static AdStates currentNativeAdState;

    public enum AdType {
        interstitialAd,
        video,
        others
    }

    /**
     * Set by showAd. It decides whether a return or reward event refreshes
     * previousInterstitialShownTime.
     */
    private static AdType currentAdType;

    /**
     * Epoch millis of the last interstitial or video return. It starts at 0, so the first
     * interstitial always passes the interval check.
     */
    private static long previousInterstitialShownTime;

    /**
     * Creates the analytics pool, resets the show states, starts the ad libraries, binds provider
     * names and loads the default orders. It then tries to fetch server orders on a new thread, so
     * the caller is not held for the up-to-15-second wait.
     */
    public static void init() {
        try {
            // Three worker threads, used only to log impressions off the UI thread in
            // showAd_callMeOnUIThread.
            adEventLogger = Executors.newFixedThreadPool(3);
            currentInterstitialAndRewardedState = AdStates.notshowing;
            currentNativeAdState = AdStates.notshowing;

            initAdLibraries();
            setBindings();
            // On TV each spot gets a single adTag provider; otherwise the mobile default
            // waterfalls apply until the server replaces them.
            if (ExtensionManager.isTv)
                initOrdersForTv();
            else
                initOrders();
            Thread initThread = new Thread() {
                public void run() {
                    try {
                        getOrdersFromServer();

                        // When the server fetch fails or times out, the default orders stay in
                        // place.
                        isInitialized = true;
                    } catch (Exception ex) {
                        isInitialized = true;
                        Debug.printException("AdManager->init->thread", ex);
                        Utility.reportError("AdManager->init->thread", ex);
                    }
                }
            };

            initThread.start();
        } catch (Exception ex) {
            Debug.printException("AdManager->init", ex);
            Utility.reportError("AdManager->init", ex);
        }
    }

    /**
     * Runs the download on a new thread that first waits for init to finish. It then claims the
     * spot and walks the matching waterfall twice at most: first skipping providers whose cache
     * count is used up, then retrying those skipped ones.
     */
    public static void downloadAd(final String spot) {
        // Only non-video spots are blocked by the disable flag, so rewarded video still downloads
        // while interstitials are off.
        if (!spot.startsWith("video")) {
            if (disableInterstitialAd) {
                Debug.print(" Interstitial Ads are disabled ");
                return;
            }
        }
        Thread downloadThread = new Thread() {
            public void run() {
                if (!isInitialized) {
                    Debug.print("Admanager:" + spot + ": (waiting for init to finish)");
                }

                // Polls once per second until the init thread finishes, which can take about
                // timeoutLimit seconds.
                while (!isInitialized) {
                    Utility.sleepThread(1000);
                }
                // The check and the BLANK marker happen under one lock, so two calls for the same
                // spot cannot both start downloading; the second sees the marker and returns.
                synchronized (AdManager.class) {
                    boolean isDownloaded = isDownloaded(spot);
                    if (isDownloaded) {
                        Debug.print("Ad at spot " + spot + " is already downloaded, returning...");
                        return;
                    }

                    boolean isDownloading = isDownloading(spot);
                    if (isDownloading) {
                        Debug.print("Ad at spot " + spot + " is already downloading, returning...");
                        return;
                    }

                    adsDictionary.put(spot, BLANK); // marker to say this spot is downloading
                }

                try {
                    try {
                        Debug.print("Admanager:" + spot + ": (starting download)");

                        Ad ad = null;

                        // Spots starting "video" or "nativeAd" use the shared arrays; any other
                        // spot is looked up by its exact name. An unknown spot gives a null array,
                        // which throws inside downloadAdByOrder, and the catch below clears the
                        // marker.
                        if (spot.startsWith("video")) {
                            Debug.print("<<CachedCount>>=================Downloading via cache count waterfall(Video)===============");
                            // With true, providers whose cache count has run out are skipped. With
                            // false, only the providers the first pass skipped are tried again,
                            // because those the first pass tried and found unfilled are passed
                            // over.
                            ad = downloadAdByOrder(spot, videoAdsOrder, true);
                            Debug.print("<<CachedCount>>=================Downloading via cache count waterfall complete(Video)===============");

                            //No fill, try again but this time ignore ads that are ignored (happens when all above ads give no fill)
                            if (ad == null) {
                                Debug.print("<<CachedCount>>=================Downloading without cache count waterfall(Video)===============");

                                Debug.print("<<NewAd>> No fill will ignore video ignore list and recache");
                                ad = downloadAdByOrder(spot, videoAdsOrder, false);
                                Debug.print("<<CachedCount>>=================Downloading without cache count waterfall complete(Video)===============");

                            }

                        } else if (spot.startsWith("nativeAd")) {
                            Debug.print("<<CachedCount>>=================Downloading via cache count waterfall(native)===============");
                            ad = downloadAdByOrder(spot, nativeAdsOrder, true);
                            Debug.print("<<CachedCount>>=================Downloading via cache count waterfall complete(native)===============");

                            //No fill, try again but this time ignore ads that are ignored (happens when all above ads give no fill)
                            if (ad == null) {
                                Debug.print("<<CachedCount>>=================Downloading without cache count waterfall(native)===============");

                                ad = downloadAdByOrder(spot, nativeAdsOrder, false);
                                Debug.print("<<CachedCount>>=================Downloading without cache count waterfall complete(native)===============");

                            }


                        } else  //interstitial
                        {
                            Debug.print("<<CachedCount>>=================Downloading via cache count waterfall(Interstitial)===============");

                            ad = downloadAdByOrder(spot, (AdServerProperties[]) interstitialOrderDictionary.get(spot), true);
                            Debug.print("<<CachedCount>>=================Downloading via cache count waterfall complete(Interstitial)===============");
                            if (ad == null) {
                                Debug.print("<<CachedCount>>=================Downloading without cache count waterfall(Interstitial)===============");

                                ad = downloadAdByOrder(spot, (AdServerProperties[]) interstitialOrderDictionary.get(spot), false);
                                Debug.print("<<CachedCount>>=================Downloading without cache count waterfall complete(Interstitial)===============");

                            }
                        }


                        // A failed download removes the marker, so a later downloadAd for the spot
                        // can try again.
                        if (ad != null) {
                            adsDictionary.put(spot, ad);
                        }
                        // No fill
                        else {
                            adsDictionary.remove(spot);
                            listener.onAdDownloadFailed(spot);
                            Debug.print("Admanager:" + spot + ": (download failed!!!)");
                        }
                    } catch (Exception ex) {
                        // Clearing the marker on any exception keeps the spot from staying
                        // "downloading" forever, which would make showAdOnCache wait without end.
                        if (adsDictionary.get(spot) != null) {adsDictionary.remove(spot);}
                        Debug.printException("AdManager->downloadAd->thread:" + spot, ex);
                        Utility.reportError("AdManager->downloadAd->thread:" + spot, ex);
                    }
                } catch (Exception ex) {
                    if (adsDictionary.get(spot) != null) { adsDictionary.remove(spot);}
                    Debug.printException("AdManager->downloadAd:" + spot, ex);
                    Utility.reportError("AdManager->downloadAd" + spot, ex);
                }
            }
        };
        downloadThread.start();
    }

    public static void rewardUser(Ad ad) {
        if (listener != null) {
            // A rewarded view also restarts the interval, so an interstitial cannot follow within
            // ad_interval seconds.
            if (currentAdType == AdType.video) {
                previousInterstitialShownTime = System.currentTimeMillis();
            }
            listener.onRewardUserEvent();
        }
        //call only for rewarded
        try {
            DictionaryKeyValue payload = new DictionaryKeyValue();
            payload.put("launchCount", ExtensionManager.lauchCount);
            payload.put("NetworkName", ad.getClass().getSimpleName());
        } catch (Exception e) {
            Debug.print("Error rewardUser event");
        }
    }

    /**
     * Forwards the skip to the listener, if one is set.
     */
    public static void skipVideoAd(Ad ad) {
        if (listener != null) {
            listener.onSkipUserEvent();
        }
        //call only for skipped
        try {
            Debug.print("Ad skipped" + ad.getClass().getSimpleName());

            DictionaryKeyValue payload = new DictionaryKeyValue();
            payload.put("NetworkName", ad.getClass().getSimpleName());
            payload.put("launchCount", ExtensionManager.lauchCount);
        } catch (Exception e) {
            Debug.print("Error skipVideo event");
        }
    }

    /**
     * Waits on a new thread while the spot is still downloading, then shows it. It returns
     * silently if the download failed or was never started, since the marker is removed on
     * failure. Unlike showAd, it does not check ad_interval or set currentAdType.
     */
    public static void showAdOnCache(final String spot) {
        try {

            Thread showThread;
            showThread = new Thread() {
                public void run() {
                    try {
                        if (adsDictionary.get(spot) instanceof String) {
                            Debug.print("Admanager:" + spot + ": (waiting for download to finish)");
                        }

                        // Polls once per second until the download thread replaces the marker with
                        // an Ad or removes it.
                        while (adsDictionary.get(spot) != null && adsDictionary.get(spot) instanceof String) {
                            Utility.sleepThread(1000);
                        }

                        // No such key in the dictionary
                        if (adsDictionary.get(spot) == null) {
                            return;
                        }

                        showAd_callMeOnAnyThread(spot);

                    } catch (Exception ex) {

                        // The caller is told the ad returned, so it is not left waiting on a show
                        // that threw.
                        if (listener != null) {
                            listener.onReturnFromAdEvent();
                        }

                        Debug.printException("AdManager->showAd->thread:" + spot, ex);
                        Utility.reportError("AdManager->showAd->thread:" + spot, ex);
                    }
                }
            };

            showThread.start();

        } catch (Exception ex) {

            Debug.printException("AdManager->showAd->Dispatcher:" + spot, ex);
            Utility.reportError("AdManager->showAd->Dispatcher:" + spot, ex);
        }
    }

    /**
     * Shows a cached ad at once or returns. Spots containing start, middle or end count as
     * interstitials and must respect ad_interval; a spot still downloading or absent returns with
     * no listener callback.
     */
    public static void showAd(final String spot) {
        try {
            long currentTime = System.currentTimeMillis();
            long delta;
            if (spot.contains("start") || spot.contains("middle") || spot.contains("end")) {
                currentAdType = AdManager.AdType.interstitialAd;

                // For example, an interstitial returned at 100000 ms and a call at 130000 ms give
                // delta 30, which is below 60, so the timeout path runs instead of an ad.
                delta = (currentTime - previousInterstitialShownTime) / 1000;
                if (delta < ad_interval) {
                    // The type is set to others first, so onReturnTimeout does not restart the
                    // interval for an ad that was never shown.
                    currentAdType = AdManager.AdType.others;
                    onReturnTimeout();
                    return;
                }
            } else {
                currentAdType = AdManager.AdType.others;
            }

            {


                // Still downloading
                if (adsDictionary.get(spot) instanceof String) {
                    return;
                }

                // No such key in the dictionary
                if (adsDictionary.get(spot) == null) {
                    return;
                }

                // Native spots are not shown here. Removing the entry frees the spot so the next
                // downloadAd can fetch a fresh one.
                if (spot.contains("nativeAd")) {
                    adsDictionary.remove(spot);
                    return;

                }

                showAd_callMeOnAnyThread(spot);
            }
        } catch (Exception ex) {
            onReturnFromAdEvent();
            Debug.printException("AdManager->showAd->thread:" + spot, ex);
            Utility.reportError("AdManager->showAd->thread:" + spot, ex);
        }
    }

    /**
     * Reports a skipped show to the listener as both a return and a timeout. The interval restarts
     * only for interstitial or video types, and the show state is reset only when a listener is
     * present.
     */
    public static void onReturnTimeout() {
        if (currentAdType == AdType.interstitialAd || currentAdType == AdType.video) {
            previousInterstitialShownTime = System.currentTimeMillis();
        }

        if (listener != null) {
            listener.onReturnFromAdEvent();
            listener.onReturnFromAdTimeout();

            currentInterstitialAndRewardedState = AdStates.notshowing;
        }
    }

    /**
     * True only while the BLANK marker is stored; a cached Ad or a missing entry gives false.
     */
    public static boolean isDownloading(String spot) {
        if (adsDictionary.get(spot) == null) {
            return false;
        }
        if (adsDictionary.get(spot) instanceof String) {
            return true;
        }
        return false;
    }

    /**
     * True only once an Ad object is stored for the spot.
     */
    public static boolean isDownloaded(String spot) {
        if (adsDictionary.get(spot) == null) {
            return false;
        }
        if (adsDictionary.get(spot) instanceof Ad) {
            return true;
        }

        return false;
    }

    public static void setListener(AdManagerEvents listenerEvents) {
        listener = listenerEvents;
    }

    /**
     * Thread pool created in init. It is null until init runs, and impression logging submits to
     * it.
     */
    private static ExecutorService adEventLogger;

    /**
     * May be null; the callbacks in this class are guarded by a null check, apart from the
     * download-failure notice in downloadAd.
     */
    public static AdManagerEvents listener;


    /**
     * Resets all dictionaries and the init flag, and reloads the persisted disable flag.
     * Boolean.parseBoolean yields true only for "true" in any case, so a missing key, which
     * defaults to "false", leaves interstitials enabled.
     */
    public static void initStatics() {
        isInitialized = false;
        adsDictionary = new DictionaryKeyValue();
        adsIntentDictionary = new DictionaryKeyValue();
        interstitialOrderDictionary = new DictionaryKeyValue();
        bindingDictionary = new DictionaryKeyValue();
        disableInterstitialAd = Boolean.parseBoolean(Storage.readData(DISABLE_ADS, "false"));
        if (disableInterstitialAd) {
            Debug.print("InterstitialAds disabled");
        } else {
            Debug.print("InterstitialAds enabled");
        }

    }

    /**
     * Builds the mobile default waterfalls, each entry holding a provider name, a timeout in
     * seconds, a max cache count and an ad unit ID. IDs come from ExtensionManager.idsDictionary,
     * and a missing key gives a null ID, which downloadAdByName rejects. In the native order,
     * admobNativeAd and serversideNativeAd start with a cache count of 0, so downloadAdByOrder
     * marks them ignored on the first pass and tries them only on the second.
     */
    public static void initOrders()
    {
        interstitialOrderDictionary.put("start", new AdServerProperties[]{
                new AdServerProperties("vungle", 30, 1, (String) ExtensionManager.idsDictionary.get("vungle_start")),
                new AdServerProperties("adColony", 30, 1, (String) ExtensionManager.idsDictionary.get("adColony_start")),
                new AdServerProperties("chartboost", 30, 1, (String) ExtensionManager.idsDictionary.get("chartboost_start")),
                new AdServerProperties("serverside", 60, 1, "NA")});
        interstitialOrderDictionary.put("middle", new AdServerProperties[]{
                new AdServerProperties("vungle", 30, 1, (String) ExtensionManager.idsDictionary.get("vungle_middle")),
                new AdServerProperties("adColony", 30, 1, (String) ExtensionManager.idsDictionary.get("adColony_middle")),
                new AdServerProperties("chartboost", 30, 1, (String) ExtensionManager.idsDictionary.get("chartboost_middle")),
                new AdServerProperties("serverside", 60, 1, "NA")});
        interstitialOrderDictionary.put("end", new AdServerProperties[]{
                new AdServerProperties("vungle", 30, 1, (String) ExtensionManager.idsDictionary.get("vungle_end")),
                new AdServerProperties("chartboost", 30, 1, (String) ExtensionManager.idsDictionary.get("chartboost_end")),
                new AdServerProperties("serverside", 60, 1, "NA")});

        videoAdsOrder = new AdServerProperties[]{
                new AdServerProperties("vungleVideo", 30, 1, (String) ExtensionManager.idsDictionary.get("vungle_video")),
                new AdServerProperties("adColonyVideo", 30, 1, (String) ExtensionManager.idsDictionary.get("adColony_video")),
                new AdServerProperties("chartboostVideo", 30, 1, (String) ExtensionManager.idsDictionary.get("chartboost_video"))
        };

        nativeAdsOrder = new AdServerProperties[]{
                new AdServerProperties("yahooNativeAd", 30, 1, (String) ExtensionManager.idsDictionary.get("yahoo_native_key")),
                new AdServerProperties("fbNativeAd", 30, 1, (String) ExtensionManager.idsDictionary.get("facebook_NativeAd_key")),
                new AdServerProperties("admobNativeAd", 30, 0, (String) ExtensionManager.idsDictionary.get("admob_nativeAd_key")),
                new AdServerProperties("serversideNativeAd", 60, 0, "NA")
        };
    }

    /**
     * Each TV spot gets one adTag provider whose ad unit ID is the spot name itself. The video
     * order also uses the name adTag, which setBindings maps to VastTagAd. No native order is set
     * here.
     */
    public static void initOrdersForTv() {
        interstitialOrderDictionary.put("start", new AdServerProperties[]{new AdServerProperties("adTag", 30, 1, "start")});
        interstitialOrderDictionary.put("middle", new AdServerProperties[]{new AdServerProperties("adTag", 30, 1, "middle")});
        interstitialOrderDictionary.put("end", new AdServerProperties[]{new AdServerProperties("adTag", 30, 1, "end")});

        videoAdsOrder = new AdServerProperties[]{new AdServerProperties("adTag", 30, 1, "video")};

    }

    private static void initAdLibraries() {
        if (ExtensionManager.isTv) {

            VastTagAd.init();
            VastTagVideoAd.init();
        } else {
            ServersideAd._init();
        }


    }

    public static void setConsent(boolean consent) {
        userConsent = consent;
    }

    /**
     * Only these three names can be instantiated by downloadAdByName; any other provider name in
     * an order yields no ad.
     */
    private static void setBindings() {
        bindingDictionary.put("serverside", ServersideAd.class);
        bindingDictionary.put("adTag", VastTagAd.class);
        bindingDictionary.put("adTagVideo", VastTagVideoAd.class);
    }

    /**
     * Ad views must be shown on the main thread. On any other thread, the show is posted through
     * the Activity held in ExtensionManager.context.
     */
    private static void showAd_callMeOnAnyThread(final String spot) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showAd_callMeOnUIThread(spot);  // run on the current thread
        } else  // not on the UI thread, dispatch
        {
            ((Activity) ExtensionManager.context).runOnUiThread(new Runnable() {
                public void run() {
                    showAd_callMeOnUIThread(spot);
                }
            });
        }
    }

    /**
     * Takes the Ad out of the dictionary, logs the impression, marks the show state and shows the
     * ad. It then checks on a new thread whether it actually appeared. Any failure, including a
     * missing ad, fires onReturnFromAdEvent so the caller can resume.
     */
    private static void showAd_callMeOnUIThread(final String spot) {
        try {
            final Ad ad = (Ad) adsDictionary.get(spot);
            if (ad != null) {
                Debug.print("Show " + ad.getClass().getName() + " Ad: spot = " + spot);
                final String adNetworkName = adsDictionary.get(spot).getClass().getSimpleName(); // which ad whether chartboost or adCOlony, not accessible down the stream

                // Removed before showing, so the same Ad instance is never shown twice and the
                // spot can be downloaded again.
                adsDictionary.remove(spot);

                Debug.print("SHOWING AD");

                //call only for real ads
                try {
                    // Logging runs on the pool so it does not delay the UI thread. The categories
                    // are tested in order: a spot "videoEnd" logs only as rewarded, "middle" logs
                    // as interstitial, and every spot also logs ri_ad_impression.
                    adEventLogger.submit(new Runnable() {
                        public void run() {
                            try {
                                DictionaryKeyValue payload = new DictionaryKeyValue();

                                payload.put("NetworkName", adNetworkName);
                                payload.put("spot", spot);
                                payload.put("LaunchCount", ExtensionManager.lauchCount);
                                payload.put("country", ExtensionManager.country);

                                String lowerSpot = spot.toLowerCase();
                                if (lowerSpot.contains("video")) {
                                    AnalyticsManager.logEvent("ri_rewarded_impression", payload, false); // LOG ANALYTICS
                                } else if (lowerSpot.contains("start") || lowerSpot.contains("middle") || lowerSpot.contains("end")) {
                                    AnalyticsManager.logEvent("ri_interstital_impression", payload, false); // LOG ANALYTICS
                                } else if (lowerSpot.contains("native")) {
                                    AnalyticsManager.logEvent("ri_native_impression", payload, false); // LOG ANALYTICS
                                }else if (lowerSpot.contains("banner")) {
                                    AnalyticsManager.logEvent("ri_banner_impression", payload, false); // LOG ANALYTICS
                                }

                                AnalyticsManager.logEvent("ri_ad_impression", payload, false); // LOG ANALYTICS
                            } catch (Exception e) {
                                Debug.print(adNetworkName + "AdShow event failed");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Non-native downloads now wait in downloadAdByNameNewThread until a return event
                // resets this.
                currentInterstitialAndRewardedState = AdStates.showing;

                //hackey code for chartboost
                String cbSpot = spot;
                // Chartboost spots carry the country as a suffix, for example "start" with country
                // "US" becomes "start__US". It matches the suffix used when the ad was cached in
                // downloadAdByName.
                if (ad.getClass().getSimpleName().toLowerCase().contains("chartboost")) {
                    cbSpot = spot + "__" + ExtensionManager.country;
                    Debug.print("SPOT WITH COUNTRY CODE : " + cbSpot);
                }

                ad.showAd(cbSpot);


                //check if ad is shown
                Thread checkAdShown = new Thread() {
                    public void run() {
                        try {
                            if (ad != null) {
                                if (!ad.isShown()) {
                                    //ad not shown
                                    Debug.print(spot + ": AD FAILED TO SHOW (Time out) !!!!!");
                                    ad.cancelAd();
                                    onReturnFromAdEvent();
                                }
                            }
                        } catch (Exception e) {

                            Debug.printException("AdManager->ad.isShown:" + spot, e);
                            Utility.reportError("AdManager->ad.isShown:" + spot, e);
                        }
                    }
                };

                checkAdShown.start();

            } else {
                onReturnFromAdEvent();
            }
        } catch (Throwable ex) {
            onReturnFromAdEvent();
            Debug.printException("AdManager->showAd:" + spot, ex);
            Utility.reportError("AdManager->showAd:" + spot, ex);
        }
    }

    /**
     * Replaces the default orders with those from ExtensionManager.serverFeedbackJSON. The
     * expected shape is an "ads" array of {spot, order[]}, plus optional "videoAds" and
     * "nativeAds" arrays. Each provider has a name and a string timeout, and may have
     * maxCacheCount, adUnitId and resetCacheCountOnExit. A missing "ads" array or a non-numeric
     * timeout throws to the init thread, which may leave some orders replaced and others still at
     * their defaults.
     */
    private static void getOrdersFromServer() throws Exception {
        // quick fix for tv
        if (ExtensionManager.isTv) {
            // TV keeps the adTag orders set by initOrdersForTv and does not wait for the server.
            return;
        }

        int retries = timeoutLimit;
        JSONObject root;

        // MAX_CACHE_COUNT and adUnitId are declared outside the loops, so an entry missing them
        // inherits the previous entry's value, even across arrays. For example, maxCacheCount 5 on
        // one provider and none on the next gives both 5. resetCacheCountOnExit, by contrast,
        // falls back to true for each entry.
        int MAX_CACHE_COUNT = 999;
        String adUnitId = null;
        Boolean resetCacheCountOnExit = true;

        // Polls once per second, for at most timeoutLimit tries.
        while (ExtensionManager.serverFeedbackJSON == null && retries > 0) {
            --retries;
            Utility.sleepThread(1000);
        }

        if (ExtensionManager.serverFeedbackJSON != null) {
            root = ExtensionManager.serverFeedbackJSON;
        } else {
            Debug.print("Failed to get ad orders from server");
            return;
        }
        JSONArray ads1 = root.getJSONArray("ads");

        for (int i = 0; i < ads1.length(); i++) {
            JSONObject item = ads1.getJSONObject(i);
            String spot = item.getString("spot");

            JSONArray order = item.getJSONArray("order");
            AdServerProperties[] adProviders = new AdServerProperties[order.length()];

            for (int j = 0; j < adProviders.length; j++) {
                String adName = order.getJSONObject(j).getString("name");
                int timeout = Integer.parseInt(order.getJSONObject(j).getString("timeout"));
                if (order.getJSONObject(j).has("maxCacheCount"))
                    MAX_CACHE_COUNT = Integer.parseInt(order.getJSONObject(j).getString("maxCacheCount"));
                if (order.getJSONObject(j).has("adUnitId"))
                    adUnitId = order.getJSONObject(j).getString("adUnitId");

                if (order.getJSONObject(j).has("resetCacheCountOnExit"))
                    resetCacheCountOnExit = Boolean.parseBoolean(order.getJSONObject(j).getString("resetCacheCountOnExit"));
                else
                    resetCacheCountOnExit = true;

                adProviders[j] = new AdServerProperties(adName, timeout, MAX_CACHE_COUNT, adUnitId).setAdditionalMetaData(spot, resetCacheCountOnExit);
            }
            // A spot named by the server overwrites its default order, and spots it omits keep
            // their defaults.
            interstitialOrderDictionary.put(spot, adProviders);
        }
        if (root.has("videoAds")) {
            JSONArray videoAds = root.getJSONArray("videoAds");
            videoAdsOrder = new AdServerProperties[videoAds.length()];

            for (int i = 0; i < videoAds.length(); i++) {
                String adName = videoAds.getJSONObject(i).getString("name");
                int timeout = Integer.parseInt(videoAds.getJSONObject(i).getString("timeout"));
                if (videoAds.getJSONObject(i).has("maxCacheCount"))
                    MAX_CACHE_COUNT = Integer.parseInt(videoAds.getJSONObject(i).getString("maxCacheCount"));

                if (videoAds.getJSONObject(i).has("adUnitId"))
                    adUnitId = videoAds.getJSONObject(i).getString("adUnitId");

                if (videoAds.getJSONObject(i).has("resetCacheCountOnExit"))
                    resetCacheCountOnExit = Boolean.parseBoolean(videoAds.getJSONObject(i).getString("resetCacheCountOnExit"));
                else
                    resetCacheCountOnExit = true;

                // Video and native providers get an empty spot in their metadata, unlike
                // interstitial providers, which carry their spot name.
                videoAdsOrder[i] = new AdServerProperties(adName, timeout, MAX_CACHE_COUNT, adUnitId).setAdditionalMetaData("", resetCacheCountOnExit);

            }
        }

        if (root.has("nativeAds")) {


            JSONArray nativeAds = root.getJSONArray("nativeAds");
            nativeAdsOrder = new AdServerProperties[nativeAds.length()];

            for (int i = 0; i < nativeAds.length(); i++) {
                String adName = nativeAds.getJSONObject(i).getString("name");
                int timeout = Integer.parseInt(nativeAds.getJSONObject(i).getString("timeout"));
                if (nativeAds.getJSONObject(i).has("maxCacheCount"))
                    MAX_CACHE_COUNT = Integer.parseInt(nativeAds.getJSONObject(i).getString("maxCacheCount"));

                if (nativeAds.getJSONObject(i).has("adUnitId"))
                    adUnitId = nativeAds.getJSONObject(i).getString("adUnitId");

                if (nativeAds.getJSONObject(i).has("resetCacheCountOnExit"))
                    resetCacheCountOnExit = Boolean.parseBoolean(nativeAds.getJSONObject(i).getString("resetCacheCountOnExit"));
                else
                    resetCacheCountOnExit = true;

                nativeAdsOrder[i] = new AdServerProperties(adName, timeout, MAX_CACHE_COUNT, adUnitId).setAdditionalMetaData("", resetCacheCountOnExit);

            }
        }
    }

    /**
     * Tries each provider in order and returns the first Ad, or null. A provider's adCachedCount
     * drops on each first-pass visit, and at 0 the provider is marked isIgnored. The first pass
     * (ignoreIgnored true) skips ignored providers and marks failed ones isUnfilled. The second
     * pass tries only providers not marked isUnfilled, which are the ones the first pass skipped.
     */
    private static Ad downloadAdByOrder(String spot, AdServerProperties[] adOrder, boolean ignoreIgnored) {

        boolean allShouldIgnored = true;

        // Clearing isUnfilled at the start of a first pass means it records failures from this
        // pass only.
        if (ignoreIgnored)
            for (int i = 0; i < adOrder.length; i++) adOrder[i].isUnfilled = false;
        else {
            for (int i = 0; i < adOrder.length; i++) {
                if (!adOrder[i].isIgnored) {
                    allShouldIgnored = false;
                    break;
                }

            }

            // With every provider ignored there is nothing to retry, so the second pass ends at
            // once and clears isUnfilled.
            if (allShouldIgnored) {
                for (int i = 0; i < adOrder.length; i++) adOrder[i].isUnfilled = false;
                return null;
            }
        }
        //Checks for all ignored
        allShouldIgnored = true;
        for (int i = 0; i < adOrder.length; i++) {
            if (!adOrder[i].isIgnored) {
                allShouldIgnored = false;
                break;
            }

        }

        if (allShouldIgnored) {
            for (int i = 0; i < adOrder.length; i++) {

                // BELOW TWO LINES IS CALLED IN CASE appProperties.MAX_CACHCE_COUNT is changed from server
                adOrder[i].adCachedCount = adOrder[i].MAX_CACHE_COUNT;
                adOrder[i].resetCachedCountInStorage();

                adOrder[i].isIgnored = false;

                Debug.print("<<NewAd>> Resetting Default Cache count for " + adOrder[i].name);
            }
        }

        for (int i = 0; i < adOrder.length; i++) {

            // For example, a provider with MAX_CACHE_COUNT 3 is downloaded on three first-pass
            // visits, dropping from 3 to 0. On the fourth visit it is marked ignored and skipped
            // until the round resets.
            if (adOrder[i].adCachedCount <= 0) {
                Debug.print("<<NewAd>> Cache Counter is 0, setting isIgnored to true");
                adOrder[i].isIgnored = true;
            }
            Debug.print("<<CachedCount>> Downloading ad for spot = " + spot + " Ad = " + adOrder[i].name);

            Ad ad = null;

            // CHECK IF CACHE COUNT IS 0 SO IF CACHE = TRUE THEN IGNORE AD
            if (adOrder[i].isIgnored && ignoreIgnored) {
                Debug.print("<<CachedCount>> Ad ignored = " + adOrder[i].cacheKey + " for spot = " + spot);
                ad = null;

            }
            else {
                if (adOrder[i].isIgnored) {
                    Debug.print("<<CachedCount>> Ad can be ignored but since no fill we will download this ad = " + adOrder[i].cacheKey);
                }

                // The first pass downloads every provider that is not ignored. The second pass
                // downloads only providers that did not fail in the first, so none is tried twice
                // in a row.
                if (ignoreIgnored) {
                    ad = downloadAdByNameNewThread(spot, adOrder[i]);
                } else if (!adOrder[i].isUnfilled) {
                    ad = downloadAdByNameNewThread(spot, adOrder[i]);
                    Debug.print("<<CachedCount>> ShouldIgnoreisIgnored is false download Ad which were ignored " + adOrder[i].name);
                }

                else {
                    ad = null;
                }
                if (ad == null)
                    if (ignoreIgnored) {

                        // Recorded only in the first pass, so the second pass does not retry a
                        // provider that just failed.
                        adOrder[i].isUnfilled = true;
                        Debug.print("<<CachedCount>> No fill fo this ad setting isUnfilled as true for " + adOrder[i].name);
                    }
            }


            Debug.print("<<NewAd>> Current Cache Counter for spot =  " + spot + " and ad  = " + adOrder[i].name + " = " + adOrder[i].adCachedCount);
            Debug.print("<<Table>>" + "| " + spot + "| " + adOrder[i].name + "| " + adOrder[i].adCachedCount);
            // DECRESE ONLY IF CACHED COUNT ISNT 0
            if (adOrder[i].adCachedCount > 0 && ignoreIgnored) {
                adOrder[i].adCachedCount--;
                adOrder[i].saveCacheCountInStorage();

                Debug.print("<<NewAd>> Cache Counter After Decreasing for ad " + adOrder[i].name + " " + adOrder[i].adCachedCount);

            }

            if (ad != null) {
                return ad;
            }


            // no event for ads that were skipped, only for actual load failures
            if (ignoreIgnored && !adOrder[i].isIgnored || (!ignoreIgnored && !adOrder[i].isUnfilled)) {
                try {
                    Debug.print("Ad loading failed" + adOrder[i].name + " spot " + spot);
                    DictionaryKeyValue payload = new DictionaryKeyValue();
                    payload.put("NetworkName", adOrder[i].name);
                    payload.put("spot", spot);
                    payload.put("LaunchCount", ExtensionManager.lauchCount);
                } catch (Exception e) {
                    Debug.print(adOrder[i].name + "loading event failed");
                }
            }

            // An app exit stops the waterfall, and null is returned.
            if (ExtensionManager.isExit) {
                Debug.print("App exited. Cancelling ad download for:" + spot);
                break;
            }
        }

        return null;
    }

    /**
     * Waits while an ad of the same kind is showing, checking every 2 seconds. It then runs
     * downloadAdByName on a new thread and polls once per second, up to timeoutSecs times. For
     * example, with timeoutSecs 30, the download gets about 30 seconds before it is cancelled and
     * null returned. The shared w carries the result and the finished flag between the two
     * threads.
     */
    private static Ad downloadAdByNameNewThread(final String spot, final AdServerProperties adProvider) {
        final Wrapp w = new Wrapp();

        if (spot.contains("native")) {
            while (currentNativeAdState == AdStates.showing) {
                Debug.print("This will have to wait since native ad is showing Currently !! " + spot);
                Utility.sleepThread(2000);
            }

            Debug.print("Will proceed to download since no native ad was showing " + spot);
        } else {
            while (currentInterstitialAndRewardedState == AdStates.showing) {
                Debug.print("This will have to wait since ad is showing Currently !! " + spot);
                Utility.sleepThread(2000);
            }

            Debug.print("Will proceed to download since no ad was showing " + spot);
        }

        Thread downloadThread = new Thread() {
            public void run() {
                w.ad = downloadAdByName(spot, adProvider, w);
                w.isFinished = true;
            }
        };

        downloadThread.start();

        for (int i = 0; i < adProvider.timeoutSecs; i++) {
            Utility.sleepThread(1000);

            // An app exit also ends the wait, and an unfinished download is then treated as a
            // timeout.
            if (w.isFinished)
                break;
            if (ExtensionManager.isExit)
                break;
        }

        if (!w.isFinished) {
            Debug.print("Time out:" + adProvider.name + ":" + spot);
            // w.ad is set before cacheAd starts, so an in-flight ad can be cancelled here. The
            // worker thread keeps running, and its later result is discarded.
            if (w.ad != null)
                w.ad.cancelAd();

            return null;
        }

        return w.ad;
    }

    /**
     * Looks up the bound class for the provider name and rejects a missing binding or a null ad
     * unit ID. It then creates the Ad by reflection and asks it to cache. It returns the Ad only
     * when cacheAd reports true.
     */
    private static Ad downloadAdByName(String spot, AdServerProperties properties, Wrapp w) {
        Object objClass = bindingDictionary.get(properties.name);
        String adUnitID = properties.adUnitID;

        if (objClass == null) {
            Debug.print("Ad implementation class not found for: " + properties.name);
            return null;
        } else if (adUnitID == null) {
            try {
                Debug.print("Ad Unit ID missing" + properties.name + " spot " + spot);
                DictionaryKeyValue payload = new DictionaryKeyValue();
                payload.put("NetworkName", properties.name);
                payload.put("spot", spot);
                payload.put("LaunchCount", ExtensionManager.lauchCount);
            } catch (Exception e) {
                Debug.print(properties.name + "loading adUnitID missing event failed");
            }
            return null;
        } else {
            try {
                // newInstance needs a public no-argument constructor on the bound class; any
                // failure falls to the Throwable catch below.
                Ad ad = (Ad) ((Class<?>) objClass).newInstance();
                try {
                    ad.timeOut = properties.timeoutSecs; // Use This to set Particular time out for One Ad
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Exposed to the caller before caching, so a timeout in downloadAdByNameNewThread
                // can cancel it.
                w.ad = ad;

                Debug.print("Caching " + properties.name + " ad with spot = " + spot);
                Debug.print("Caching " + properties.name + " ad with ID = " + adUnitID);

                //hackey code for chartboost
                String cbSpot = spot;

                if (properties.name.contains("chartboost")) {
                    cbSpot = spot + "__" + ExtensionManager.country;
                }

                // The listener receives cbSpot, so Chartboost downloads are reported with the
                // country suffix.
                if (ad.cacheAd(cbSpot, adUnitID)) {
                    if (listener != null) {
                        listener.onAdDownloadEvent(cbSpot);
                    }

                    Debug.print("Ad loaded : " + properties.name + " : " + cbSpot);
                    return ad;
                } else {
                    Debug.print("Ad caching failed for:" + properties.name);
                    return null;
                }

            } catch (Throwable e) {
                Debug.print("Ad caching failed with exception for:" + properties.name);
                Debug.printException("adManager->downloadbyName", e);
                return null;
            }
        }
    }

    /**
     * Persisted, so initStatics restores it on the next launch. Ads already cached are not
     * removed, and showAd still shows them.
     */
    public static void disableInterstitialAd() {
        Debug.print(" Interstitial Ads disabled ");
        Storage.saveData(DISABLE_ADS, "true");
        disableInterstitialAd = true;
    }


    /**
     * Persists "false", so later downloadAd calls for interstitial spots proceed again.
     */
    public static void enableInterstitialAd() {
        Debug.print(" Interstitial Ads enabled ");
        Storage.saveData(DISABLE_ADS, "false");
        disableInterstitialAd = false;
    }

    public static boolean isInterstitialAdDisabled() {
        return disableInterstitialAd;
    }

    /**
     * Called when an ad closes or fails to show. It restarts the interval only for interstitial or
     * video types, then notifies the listener and clears the showing state. Without a listener the
     * state stays showing.
     */
    public static void onReturnFromAdEvent() {
        if (currentAdType == AdType.interstitialAd || currentAdType == AdType.video) {
            previousInterstitialShownTime = System.currentTimeMillis();
        }

        if (listener != null) {
            listener.onReturnFromAdEvent();
            currentInterstitialAndRewardedState = AdStates.notshowing;
        }
    }

    /**
     * Native downloads in downloadAdByNameNewThread wait while this is set to showing.
     */
    static void setNativeAdState(AdStates adState) {
        currentNativeAdState = adState;
    }

    /**
     * The native state is cleared only when a listener is present, as in onReturnFromAdEvent.
     */
    public static void onReturnFromNativeAdEvent() {
        if (listener != null) {
            listener.onReturnFromNativeAdEvent();
            currentNativeAdState = AdStates.notshowing;
        }
    }


    private static void keepAliveAdapters() {
    }

    public static void onAdClick(final Ad adProvider) {
    }

}
