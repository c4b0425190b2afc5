/*
 * Holds one ad server's settings and a remaining cache count per server and spot, persisted
 * through Storage. The constructor sets both the count and its ceiling from the same number.
 * setAdditionalMetaData must be called before any storage method, because it builds the cacheKey
 * they read and write. It then loads the count from storage or resets it.
 */
package com.taltavik.riextensions.admanager;

import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.Storage;

class AdServerProperties {
	public String name;
	public int timeoutSecs;
	public int adCachedCount;

	public String spot;
	public String cacheKey;

	public int MAX_CACHE_COUNT;
	public String adUnitID;

	public boolean resetCacheCountOnExit;
	public boolean isUnfilled;
	public boolean isIgnored;

	public AdServerProperties(String name, int timeoutSecs, int adCachedCount, String adUnitID) {
		this.name = name;
		this.timeoutSecs = timeoutSecs;
		this.adCachedCount = adCachedCount;
		// The ceiling is restored on reset and is the default when storage holds no entry.
		this.MAX_CACHE_COUNT = adCachedCount;
		this.isIgnored = false;
		this.adUnitID = adUnitID;
	}

	AdServerProperties setAdditionalMetaData(String spot, boolean resetCacheCountOnExit) {
		this.spot = spot;
		this.cacheKey = generateCacheKey(this.name, this.spot);
		this.resetCacheCountOnExit = resetCacheCountOnExit;
		this.adCachedCount = readCacheCountFromStorage(resetCacheCountOnExit);
		return this;
	}

	/**
	 * Joins name, spot and unit ID with underscores and leaves out an empty spot; "srv", "" and
	 * "u1" give "srv_u1", while spot "menu" gives "srv_menu_u1".
	 */
	private String generateCacheKey(String adServerName, String spot) {
		if (spot.equals("")) {
			return adServerName + "_" + adUnitID;
		} else {
			return adServerName + "_" + spot + "_" + adUnitID;
		}
	}

	private int readCacheCountFromStorage(boolean resetCacheCountOnExit) {
		if (!resetCacheCountOnExit) {
			// A stored value that is not an integer makes parseInt throw, and nothing here catches
			// it.
			int cacheCount = Integer.parseInt(Storage.readData(cacheKey, String.valueOf(MAX_CACHE_COUNT)));
			Debug.print("<<CachedCount>> (" + cacheKey + ") value = (" + cacheCount + ")");
			return cacheCount;
		} else {
			Debug.print("<<CachedCount>> Resetting cached count in storage for " + cacheKey);
			int adsCachedCount = MAX_CACHE_COUNT;
			// With the entry removed, later reads fall back to MAX_CACHE_COUNT, the same value
			// returned here.
			Storage.removeData(cacheKey);

			Debug.print("<<CachedCount>> Value in storage = " + Storage.readData(cacheKey, "INVALID"));
			return adsCachedCount;
		}
	}

	void resetCachedCountInStorage() {
		Debug.print("<<CachedCount>>Resetting");
		Debug.print("<<CachedCount>> (" + cacheKey + ") value = (" + MAX_CACHE_COUNT + ")");
		Storage.saveData(cacheKey, String.valueOf(MAX_CACHE_COUNT));
	}

	void saveCacheCountInStorage() {
		Debug.print("<<CachedCount>> Saving cache count in storage");
		Debug.print("<<CachedCount>> (" + cacheKey + ") value = (" + adCachedCount + ")");
		Storage.saveData(cacheKey, String.valueOf(adCachedCount));
	}

}
