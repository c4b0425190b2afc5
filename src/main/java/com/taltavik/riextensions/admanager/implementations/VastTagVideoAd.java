/*
 * Rewarded video ad that opens a VAST tag URL in AdWebView. It follows the same steps as the
 * interstitial version, but reads VAST_TAG_VIDEO_URL in init. cacheAd accepts the ad only on HTTP
 * 200, registers it in AdManager.adsIntentDictionary under a random tag, and adds it to
 * ExtensionManager.listeners. showAd launches AdWebView with the URL and the tag. adShown,
 * cancelAd, rewardUser and skipUser pass results on to AdManager, and isShown waits a fixed time
 * for the shown flag.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;
import android.content.Intent;

import com.buongiorno.wrapper.StartActivity;
import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.LifeCycleEventListener;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.admanager.VideoAd;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.Utility;
import com.spaghetti.fast.intercept.RedirectTraffic;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

public class VastTagVideoAd extends VideoAd implements LifeCycleEventListener {

    /**
     * Video tag endpoint set by init; it is empty when the ids dictionary has no
     * VAST_TAG_VIDEO_URL entry.
     */
    public static String adUrl;
    private boolean isAdShown;
    /**
     * Set by cancelAd and not cleared here; while it is true, returnFromAd sends no return event.
     */
    private boolean isAdCanceled;
    private String randomTag;

    public static void init() {
        d("init Called");
        adUrl = "";

        if (ExtensionManager.idsDictionary.containsKey("VAST_TAG_VIDEO_URL")) {
            adUrl = (String) ExtensionManager.idsDictionary.get("VAST_TAG_VIDEO_URL");
        }
    }

    @Override
    public void rewardUser() {
        d("Reward User");
        // AdManager receives this ad itself, so it knows which ad earned the reward.
        AdManager.rewardUser(this);
    }

    @Override
    public void skipUser() {
        d("skipUser() ");
        // Skips are forwarded only when a listener is registered; otherwise they are dropped.
        if (AdManager.listener != null) {
            AdManager.listener.onSkipUserEvent();
        }
    }

    @Override
    public boolean cacheAd(String location, String adSize) throws JSONException {
        d("Cache Ad");
        HttpURLConnection con = null;
        try {
            // A null or empty adUrl throws MalformedURLException here, so cacheAd returns false
            // until init has a configured URL.
            URL obj = new URL(adUrl);
            // Only the response code matters; the connection is closed immediately afterwards
            // without reading the body.
            con = (HttpURLConnection) RedirectTraffic.checkConnection(obj).openConnection();
            int responseCode = con.getResponseCode();
            d("RESPONSE CODE :  " + responseCode);
            con.disconnect();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (con != null) {
                con.disconnect();
            }
            return false;
        }

        // A new random tag for each successful cache, such as "0.1375…", links this ad in
        // adsIntentDictionary to the randomTag extra sent in launchActivity.
        randomTag = String.valueOf(Math.random());
        AdManager.adsIntentDictionary.put(randomTag, this);
        // Lifecycle registration that returnFromAd undoes.
        ExtensionManager.listeners.add(this);
        return true;
    }

    @Override
    public boolean isShown() {
        // Sleeps the calling thread for SHOW_AD_TIMEOUT_MS, then returns whatever adShown has set
        // by then.
        Utility.sleepThread(ExtensionManager.SHOW_AD_TIMEOUT_MS);
        return isAdShown;
    }

    @Override
    public void returnFromAd() {
        ExtensionManager.listeners.remove(this);
        if (!isAdCanceled&&AdManager.listener != null) {
            AdManager.onReturnFromAdEvent();
        }
    }

    @Override
    public void showAd(String location) {
        d("showAd()");
        // Cleared before each attempt; with no internet nothing starts, so isShown ends up false.
        isAdShown = false;
        if (Utility.isInternetConnected()) {
            launchActivity();
        }
    }


    private void launchActivity() {
        Intent intent = new Intent((Activity) ExtensionManager.context, AdWebView.class);
        String url =adUrl;
        intent.putExtra("url", url);
        intent.putExtra("randomTag", randomTag);
        d("Launch WebView : " + url);
        StartActivity.startActivity((Activity) ExtensionManager.context, intent);
    }

    @Override
    public void adShown() {
        d("Ad Shown");
        isAdShown = true;
        if (AdManager.listener != null) {
            AdManager.listener.onAdShownEvent();
        }
    }

    @Override
    public void cancelAd() {
        isAdCanceled=true;
        d("On Ad Failed to load");
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume(Object obj) {

    }

    @Override
    public void onPause(Object obj) {

    }

    @Override
    public void onExit(Object obj) {

    }

    @Override
    public void onBackKey(Object obj) {

    }

    @Override
    public void onActivityResult(int i, int i1, Object o) {

    }


    private static void d(String s) {
        Debug.print("<AD_TAG_VIDEO>" + s);

    }
}
