/*
 * Stores default values for the rate-app, ad interval, remove-ads, full-game level and
 * subscription keys in the inherited remote config. The setter methods later read those keys back
 * as strings and parse them into `AdManager`, `RemoteConfigRepository` and `Game` fields. `init`
 * builds the singleton once, initialises the base class with it and then stores the defaults, so
 * it must run before any setter. The class also trims event names and passes them to the analytics
 * manager.
 */
package com.taltavik.platform;

import com.taltavik.debug.Debug;
import com.taltavik.newgameproject.Game;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.pushmessage.dynamicConfig.remoteConfig.RemoteConfig;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

/*
* Usage
* Dont change key or value
* */
public class AnalyticsClient extends RemoteConfig implements RemoteConfig.RemoteConfigListener {

  private static final String SHOW_RATE_APP_FROM_LAUNCH_COUNT = "showRateLaunchCounts";
    /**
     * A comma-separated list of launch counts; an entry with "-" also sets the count after which
     * the rate prompt is shown on every launch.
     */
    static String default_showRateAppFromLaunchCount = "2-";

    private static final String SHOW_RATE_APP_FROM_LEVEL = "showRateAppFromLevel";
    static int default_showRateAppFromLevel = 8;

    private static final String ADS_INTERVAL = "adsInterval";
    private static final String REMOVE_AD_VARIANT = "removeAdsVariant";
    private static final String fullGameLevel = "fullGameLevel";
    private static final String SHOW_SUBS = "showSubs";

    /**
     * Any exception is printed and swallowed, so a failed init leaves the defaults unset.
     */
    public static void init() {
        try {
            if (instance==null) {
                instance = new AnalyticsClient();
            }
            initialize(instance);
            initializeParameters();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AnalyticsClient instance;

    private static void initializeParameters() {
        // Defaults are written only when the inherited parameter map exists.
        if (remoteConfigParameters!=null) {
            remoteConfigParameters.put(SHOW_RATE_APP_FROM_LAUNCH_COUNT, default_showRateAppFromLaunchCount);
            remoteConfigParameters.put(SHOW_RATE_APP_FROM_LEVEL, default_showRateAppFromLevel);
            remoteConfigParameters.put(ADS_INTERVAL, RemoteConfigRepository.adsIntervalDefault);
            remoteConfigParameters.put(REMOVE_AD_VARIANT, "true");
            remoteConfigParameters.put(fullGameLevel, RemoteConfigRepository.lockLevelsFromLevelID);
            remoteConfigParameters.put(SHOW_SUBS, RemoteConfigRepository.showSubscription);
        }
    }

    @Override
    public void onRemoteConfigInitialized() {
    }

    public static void setAdsInterval() {
        // The default is passed as a string fallback; a non-numeric remote value makes `parseInt`
        // throw, and nothing here catches it.
        int adL = Integer.parseInt(getParameterStringVal(ADS_INTERVAL, Integer.toString(RemoteConfigRepository.adsIntervalDefault)));
        AdManager.ad_interval = adL;
    }

    public static void setGameParamets() {
        // `parseBoolean` returns true only for "true" in any letter case; every other value gives
        // false.
        RemoteConfigRepository.removeAdVariant = Boolean.parseBoolean(getParameterStringVal(REMOVE_AD_VARIANT, "true"));
        RemoteConfigRepository.lockLevelsFromLevelID = Integer.parseInt(getParameterStringVal(fullGameLevel, Integer.toString(RemoteConfigRepository.lockLevelsFromLevelID)));
        RemoteConfigRepository.showSubscription = Boolean.parseBoolean(getParameterStringVal(SHOW_SUBS, "true"));
    }

    public static void setRateMeAttributes() {
        // Fetches the config before reading it. A parse error is printed, and fields already
        // assigned keep their new values.
        fetchNewConfig();

        try {
            Game.rateMeLevel =  Integer.parseInt(getParameterStringVal(SHOW_RATE_APP_FROM_LEVEL, default_showRateAppFromLevel+""));
            String[] launchCounts = getParameterStringVal(SHOW_RATE_APP_FROM_LAUNCH_COUNT, default_showRateAppFromLaunchCount+"").split(",");

            // Example "2-,5": "2-" sets `showRateMeOnEveryLaunchCountAfter` to 2 and marks launch
            // 2, and "5" marks launch 5. If several entries have a dash, the last one wins.
            // Entries are not trimmed, so " 5" fails to parse and ends the loop through the catch.
            for(int i = 0; i < launchCounts.length; i++){
                if(launchCounts[i].contains("-")){
                    String str = launchCounts[i].replace("-", "");
                    Game.showRateMeOnEveryLaunchCountAfter =  Integer.parseInt(str);
                    Game.launchCountsToShowRateMe.put(Integer.parseInt(str), 1);
                }
                else {
                    Game.launchCountsToShowRateMe.put(Integer.parseInt(launchCounts[i]),1);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static void logEvent(String eventName, DictionaryKeyValue eventParams) {
       try{
           // The trimmed name is sent; any exception is only logged through `d`.
           eventName = eventName.trim();
           AnalyticsManager.logEvent(eventName,eventParams,false);
       }catch (Exception e){
           d("Error While Creating Analytics Event");
       }
    }

    public static void fetchNewConfig() {
        fetchConfig();
    }

    static String getParameterStringVal(String key, String defaultVal) {
        return getParameterValue(key, defaultVal);
    }

    public static void d(String s) {
        Debug.print("<<AnalyticsClient>> " + s);
    }
}
