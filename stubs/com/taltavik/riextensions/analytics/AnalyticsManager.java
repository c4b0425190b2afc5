// Stand-in for the analytics service the shell reports to (outside, not rebuilt): it only logs what it is sent.
package com.taltavik.riextensions.analytics;

import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

import org.json.JSONObject;

public class AnalyticsManager {

    private static void d(String message) {
        Debug.print("AnalyticsManager > " + message);
    }

    private static String params(DictionaryKeyValue parameters) {
        return parameters == null ? "{}" : parameters.hashtable.toString();
    }

    public static void init() {
        d("init");
    }

    public static void logEvent(String eventName, DictionaryKeyValue parameters, boolean timed) {
        d("event " + eventName + " " + params(parameters) + (timed ? " (timed)" : ""));
    }

    public static void logInternalEvent(String eventName, DictionaryKeyValue parameters, boolean timed) {
        d("internal event " + eventName + " " + params(parameters) + (timed ? " (timed)" : ""));
    }

    public static void logServerData(JSONObject data) {
        d("server data " + data);
    }

    public static void logUserProperty(String name, String value) {
        d("user property " + name + " = " + value);
    }

    public static void setConsent(boolean consent) {
        d("consent " + consent);
    }

    public static void setDeviceUID(String deviceUID) {
        d("device UID " + deviceUID);
    }

    public static void endSession() {
        d("session end");
    }
}
