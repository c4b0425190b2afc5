/*
 * Adds on-screen placement to an ad: both public helpers first set the shared native-ad state in
 * AdManager, then let the subclass add or remove its view at the given coordinates.
 */
package com.taltavik.riextensions.admanager;

import com.taltavik.riextensions.utilities.DictionaryKeyValue;

public abstract class NativeAd extends Ad {

	public abstract void customEvent(String jsonMessage);
	public abstract void addViewInScreen(float x1, float y1, float x2, float y2);
	public abstract void removeViewFromScreen();
	public abstract void updateAdView(float x1, float y1);
	public abstract void nativeAdLoaded(DictionaryKeyValue dictionary);
	public abstract void onReturnFormNativeAd();

	public void removeLayoutOnViewChange(){
		AdManager.setNativeAdState(AdManager.AdStates.notshowing);
		removeViewFromScreen();
		return ;
	}

	public void showAdView(float x1, float y1, float x2, float y2){
		AdManager.setNativeAdState(AdManager.AdStates.showing);
		addViewInScreen(x1, y1, x2, y2);
		return ;
	}
}
