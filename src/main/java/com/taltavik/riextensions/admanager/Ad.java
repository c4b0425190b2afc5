/*
 * The base each ad kind implements: caching per unit and spot, showing, cancelling, and the shown
 * and return callbacks.
 */
package com.taltavik.riextensions.admanager;

import org.json.JSONException;

public abstract class Ad {

	public int timeOut;

	public abstract boolean cacheAd(String adUnitID, String spot) throws JSONException;

	public abstract void showAd(String spot);

	public abstract void returnFromAd();

	public abstract boolean isShown();

	public abstract void adShown();

	public abstract void cancelAd();
}
