/*
 * Holds game-wide settings as public mutable statics; adsInterval starts at 0, while
 * adsIntervalDefault holds 60.
 */
package com.taltavik.platform;

public class RemoteConfigRepository {
    public static int lockLevelsFromLevelID = 11;
    public static int adsInterval;
    public static int adsIntervalDefault = 60;
    public static boolean removeAdVariant = true;
    public static boolean showSubscription = true;
    public static boolean showDynamic = true;
}
