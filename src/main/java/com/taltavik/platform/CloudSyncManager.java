/*
 * Bridges game preferences with a cloud key-value store from the extension library. init stores
 * the Preferences and registers the singleton as the extension's listener. The cloud map only
 * arrives in onCloudSyncComplete, so until then saveData, getData and commit fall back to defaults
 * or do nothing. A completed sync copies cloud entries into local Storage and merges local entries
 * back, and commit pushes the current preferences, minus Storage.localKeys, to the server.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Preferences;
import com.taltavik.debug.Debug;
import com.taltavik.riextensions.cloudstore.CloudSyncListener;

import java.util.Map;

public class CloudSyncManager implements CloudSyncListener {

	private static com.badlogic.gdx.Preferences prefs;
	/**
	 * Map handed over by the extension; it is null until a sync succeeds and is shared by all the
	 * static methods.
	 */
	private static Map<String, String> data;
	private static CloudSyncManager instance = null;

	private CloudSyncManager() {
		instance = this;
	}

	public static CloudSyncManager getInstance() {
		if (instance == null)
			instance = new CloudSyncManager();
		return instance;
	}

	private static long lastSyncTime;

	/**
	 * Must run before commit, because commit flushes and reads prefs.
	 */
	public static void init( Preferences prefs) {
		CloudSyncManager.prefs = prefs;
		com.taltavik.riextensions.cloudstore.CloudSyncManager.setCloudSyncListener(getInstance());
	}

	public static void saveData(String key, String value)
	{
		if (data != null)
		{
			data.put(key, value);
		} else
		{
			Debug.print("Data object is not retrieved from extension manager");
		}
	}

	public static String getData(String key, String defaultValue)
	{
		if(data != null)
		{
			return data.get(key) != null ? data.get(key) : defaultValue;
		}
		Debug.print("Data object is not retrieved from extension manager");
		return defaultValue;
	}

	public static void commit()
	{
		// Preferences are copied whole. Keys listed in Storage.localKeys are removed from the
		// cloud map, and every other value is cast to String, so a non-string preference throws
		// here.
		if(data == null) return;
		prefs.flush();
		Map<String, ?> prefData = prefs.get();
		Object[] keys = prefData.keySet().toArray();
		for (Object key : keys)
		{
			if(Storage.localKeys.contains(key))
			{
				data.remove(key);
			} else
			{
				data.put((String) key, (String) prefData.get(key));
			}
		}

		com.taltavik.riextensions.cloudstore.CloudSyncManager.commitDataToServer();
	}

	public static void printAllDataOnCLoud()
	{
		for (String key1 : data.keySet()) {
			Debug.print(key1 + " = " + data.get(key1));
		}
	}

	public static void RESET_EVERYTHING() {
		if(Debug.enabled) {
			Debug.print("!!!!!!!!!!!!!!!!WARNING!!!!!!!!!!!!!!!!!! Resetting cloud data");
			data.clear();
			com.taltavik.riextensions.cloudstore.CloudSyncManager.commitDataToServer();
		}
	}

	@Override
	public void onCloudSyncInitialized(boolean success) {
		Debug.print("onCloudSyncInitialized(" + success + ")");

	}

	@Override
	public void onCloudSyncComplete(boolean success) {
		try
		{
			Debug.print("onCloudSyncComplete(" + success + ")");

			if (success)
			{
				// On failure the earlier map, possibly null, is kept.
				data = com.taltavik.riextensions.cloudstore.CloudSyncManager.getData();
			}

			if (data == null) {
				Debug.print("Data object is not retrieved from extension manager");
				return;
			}

			java.util.Iterator<String> iter = data.keySet().iterator();
			while (iter.hasNext())
			{
				Debug.print("CLOUDSYNCMANAGER: OnCloudSyncComplete Listnr");
				String key = iter.next();
				Storage.saveData(key, data.get(key));
			}

			Map<String, String> localData = Storage.getDataInMap();

			// putAll overwrites the cloud entry with the local value for any key present in both
			// maps.
			data.putAll(localData); //merge local data into the cloud data


			// Reached only when a map exists; any exception anywhere in this handler is caught and
			// only logged.
			IAPManager.init();
		} catch (Exception e) {
			Debug.print("Cloud sync manager error updating HUD container");
		}
	}

	@Override
	public int onConflict(Map<String, String>[] diffs) {
		Debug.print("Conflicting states received");
		return 0;
	}

	@Override
	public void onDataCommitComplete(boolean success) {
		Debug.print("onDataCommitComplete(" + success + ")");
	}
}
