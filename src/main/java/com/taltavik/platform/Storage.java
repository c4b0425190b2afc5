/*
 * Stores string data in two libGDX Preferences files, a global one and one named with "_local"
 * appended. Keys registered in localKeys are read, written and removed through the local file, and
 * every other key goes to the global file. initStatics must run before any other call, since it
 * creates both stores and the key set.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Map;

public class Storage {

    public static Preferences globalPrefs;
    public static Preferences localPrefs;
    /**
     * Kept only in memory and recreated by initStatics, so keys must be marked again on each run
     * before their data is read.
     */
    public static java.util.HashSet<String> localKeys;

    public static void initStatics() {
        localKeys = new java.util.HashSet<String>();

        String gameName = "Strike_Squad".replace(" ", "_");
        String games_data = "com.taltavik.";
        String preferenceName = games_data + gameName;
        globalPrefs = Gdx.app.getPreferences(preferenceName);
        localPrefs = Gdx.app.getPreferences(preferenceName +"_local");

        // Only the global store is handed to the sync manager.
        CloudSyncManager.init(globalPrefs);

    }

    public static String readData(String key, String defaultData) {
        if (localKeys.contains(key)) {
            return localPrefs.getString(key, defaultData);
        }
        return globalPrefs.getString(key, defaultData);
    }

    public static void saveData(String key, String data) {
        if (localKeys.contains(key)) {
            localPrefs.putString(key,data);
            localPrefs.flush();

        } else {
            globalPrefs.putString(key, data);
            globalPrefs.flush();
        }

    }

    public static void removeKey(String key) {
        // On Android removal happens only while the sync manager allows local writes; otherwise
        // the call does nothing.
        if (!PlatformService.isAndroid() || com.taltavik.riextensions.cloudstore.CloudSyncManager.canWriteLocalStorage) {
            if (localKeys.contains(key)) {
                localPrefs.remove(key);
                localPrefs.flush();
            } else {
                globalPrefs.remove(key);
                globalPrefs.flush();
            }
        }

    }

    /**
     * Returns global entries only, so local keys are absent; on an exception the result is null.
     */
    public static Map<String, String> getDataInMap() {

        Map<String, String> gameDataMap = null;
        try {
            gameDataMap = (Map<String, String>) globalPrefs.get();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return gameDataMap;
    }

    public static void markKeyAsLocal(String key){
        localKeys.add(key);
        // An existing global value is copied to the local file and then removed from the global
        // one, so later reads through readData still find it.
        if (globalPrefs.contains(key)) {
            localPrefs.putString(key, globalPrefs.getString(key));
            localPrefs.flush();
            globalPrefs.remove(key);
            globalPrefs.flush();
        }
    }

}
