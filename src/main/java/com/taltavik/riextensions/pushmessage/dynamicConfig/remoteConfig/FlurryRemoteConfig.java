/*
 * Offers static remote-config entry points. getString returns null for every key, getKeysByPrefix
 * returns a new empty set each time, and the other methods take no action.
 */
package com.taltavik.riextensions.pushmessage.dynamicConfig.remoteConfig;

import java.util.HashSet;
import java.util.Set;

public class FlurryRemoteConfig {

    public static void init(){
    }

    public static void fetchConfig(){
    }

    public static void parseRemoteConfigData(Set<String> keyNames)
    {
    }

    public static String getString(String keyName)
    {
        return null;
    }


    public static Set<String> getKeysByPrefix(String keyName)
    {
        return new HashSet<String>();
    }
}
