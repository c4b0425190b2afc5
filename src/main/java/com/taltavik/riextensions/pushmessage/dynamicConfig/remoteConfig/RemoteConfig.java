/*
 * Looks up values in two maps. remoteConfigParameters is created by initialize, and keysDKV holds
 * the defaults installed through setDefaultValue. A non-empty entry in remoteConfigParameters wins
 * over a default. initializeFlurryConfig notifies the listener stored by initialize, if there is
 * one, before it calls FlurryRemoteConfig.init.
 */
package com.taltavik.riextensions.pushmessage.dynamicConfig.remoteConfig;

import com.taltavik.riextensions.utilities.DictionaryKeyValue;

public class RemoteConfig {


    public static DictionaryKeyValue keysDKV = new DictionaryKeyValue();
    public static RemoteConfigListener configListener;
    public interface RemoteConfigListener {
        void onRemoteConfigInitialized();
    }

    /**
     * Stays null until initialize runs. Both getParameterValue overloads check for null, so any
     * lookup made before then goes straight to the fallback.
     */
    public static DictionaryKeyValue remoteConfigParameters;

    public static void initialize(RemoteConfigListener remoteConfigListener) {


        configListener = remoteConfigListener;
        remoteConfigParameters = new DictionaryKeyValue();
    }

    public static void initializeFlurryConfig() {
        if (configListener != null) {
            configListener.onRemoteConfigInitialized();
        }

        FlurryRemoteConfig.init();
    }

    /**
     * An entry that is missing or has an empty string form gives defaultValue. For example, a
     * stored "" for keyName returns the caller's default.
     */
    public static String getParameterValue(String keyName, String defaultValue) {
        if (remoteConfigParameters != null && remoteConfigParameters.containsKey(keyName) && !(remoteConfigParameters.get(keyName).toString()).equalsIgnoreCase("")) {
            return remoteConfigParameters.get(keyName).toString();
        } else {
            return defaultValue;
        }
    }

    /**
     * Unlike the two-argument overload, the fallback here reads keysDKV and calls toString on its
     * entry for keyName.
     */
    public static String getParameterValue(String keyName) {
        if (remoteConfigParameters != null && remoteConfigParameters.containsKey(keyName) && !(remoteConfigParameters.get(keyName).toString()).equalsIgnoreCase("")) {
            return remoteConfigParameters.get(keyName).toString();
        } else {
            return keysDKV.get(keyName).toString();
        }
    }

    public static void setDefaultValue(DictionaryKeyValue defaultValue) {
        keysDKV = defaultValue;
    }

    public static void fetchConfig() {

        FlurryRemoteConfig.fetchConfig();

    }

}
