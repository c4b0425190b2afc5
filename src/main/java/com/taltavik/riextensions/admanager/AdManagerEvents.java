/*
 * These are the callbacks the ad manager raises to the game: download success or failure as JSON
 * text, shown and return events, native-ad data, timeout returns, and reward or skip outcomes.
 */
package com.taltavik.riextensions.admanager;

import com.taltavik.riextensions.utilities.DictionaryKeyValue;

public interface AdManagerEvents {

	public void onAdDownloadEvent(String jsonMessage);
	public void onAdDownloadFailed(String jsonMessage);
	public void onAdShownEvent();
	public void onReturnFromAdEvent();
	public void onNativeAdDownloadEvent(DictionaryKeyValue dictionary);
	public void onReturnFromNativeAdEvent();
	public void onReturnFromAdTimeout();
	public void onRewardUserEvent();
	public void onSkipUserEvent();
}
