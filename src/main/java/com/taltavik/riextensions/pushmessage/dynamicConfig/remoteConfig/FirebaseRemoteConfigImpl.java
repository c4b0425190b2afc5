/*
 * Reads remote configuration values by delegating to RemoteConfig.getParameterValue. A second
 * getString overload falls back to a default supplied by the caller. init clears resultReceived
 * before calling fetchAndActivateConfigInternal.
 */
package com.taltavik.riextensions.pushmessage.dynamicConfig.remoteConfig;

import com.taltavik.riextensions.utilities.Debug;

public class FirebaseRemoteConfigImpl
{
    public static boolean resultReceived = false;
    static  RemoteConfig.RemoteConfigListener listener;
    private static void log(String msg)
    {
        Debug.print("<<FireBaseRemoteConfig>> " + msg);
    }
    public static void init()
    {
        resultReceived = false;
        fetchAndActivateConfigInternal();
    }
    public static void fetchAndActivateConfigInternal() {
    }

    public static void fetchAndActivateConfig(RemoteConfig.RemoteConfigListener configListener)
    {
    }
    public static String getString(String keyName)
    {
        return RemoteConfig.getParameterValue(keyName);
    }

    /**
     * Returns defaultValue when the lookup yields an empty string or throws any exception. A null
     * result also ends here, because calling equals on it throws and that exception is caught.
     */
    public static String getString(String keyName, String defaultValue)
    {
        try {
        String returnVal = RemoteConfig.getParameterValue(keyName);
        if(returnVal.equals("")){
            return defaultValue;
        }else{
            return returnVal;
        }
      }catch (Exception e)
      {
          return defaultValue;
      }
    }
}
