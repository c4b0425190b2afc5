/*
 * An activity that shows a web-based ad. It reads a target URL and a tag from its intent and
 * claims the matching Ad from AdManager.adsIntentDictionary. On its first resume it posts device
 * and request parameters to that URL. The page answers through a JavaScript bridge named
 * "WebView", whose load, complete, skip and error calls drive the ad's shown, reward and return
 * callbacks. Each path that ends the ad goes through returnFromAd.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.R;
import com.taltavik.riextensions.admanager.Ad;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.admanager.VideoAd;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

import org.apache.http.util.EncodingUtils;

public class AdWebView extends Activity {

    Ad ad;
    String url;
    String params;
    private String adRandomTag;
    private WebView webView;
    private boolean adPosted;

    /**
     * This is the entry point
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ad_webview);
        try {
            url = getIntent().getExtras().getString("url");
            adRandomTag = getIntent().getExtras().getString("randomTag");
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }

        // The entry is removed as soon as it is taken, so a tag hands its Ad to a single activity;
        // a missing or unknown tag ends the activity through returnFromAd with ad still null.
        if (adRandomTag != null && AdManager.adsIntentDictionary.containsKey(adRandomTag)) {
            ad = (Ad) AdManager.adsIntentDictionary.get(adRandomTag);
            AdManager.adsIntentDictionary.remove(adRandomTag);
        } else {
            returnFromAd();
        }
        webView = (WebView) findViewById(R.id.serverAdWebview);

        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes MyJSInterface to page scripts as the global object "WebView".
        webView.addJavascriptInterface(new MyJSInterface(), "WebView");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.setWebChromeClient(new WebChromeClientCustomPoster());
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Starts from Utility's request parameters and adds the user agent, build ID, brand, and
        // the consent flag as 1 or 0.
        DictionaryKeyValue dict = Utility.getRequestParameters(false);
        dict.put("userAgent", webView.getSettings().getUserAgentString());
        dict.put("deviceID", android.os.Build.ID);
        dict.put("deviceMake", android.os.Build.BRAND);
        dict.put("consent", ExtensionManager.userConsent ? 1 : 0);
        params = Utility.getParametersAsString(dict);
        params = params.replaceFirst("&", "");
        d("webView.loadUrl() : " + url);
    }

    /**
     * This empty override keeps the back button from leaving the ad; only page callbacks or errors
     * close it.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // adPosted makes the POST happen once, on the first resume, and not again after each
        // pause.
        if (!adPosted) {
            adPosted = true;
            webView.postUrl(url, EncodingUtils.getBytes(params, "BASE64"));
        }
    }

    class MyJSInterface {
        @JavascriptInterface
        public void onAdLoaded() {
            d(" Ad Complete");
            // Bridge methods are invoked from the WebView's own background thread, not the UI
            // thread.
            ad.adShown();
        }

        @JavascriptInterface
        public void onAdComplete() {
            d(" Ad Complete");
            // Only video ads get rewardUser before returning; other ads simply return.
            if (ad instanceof VideoAd)
                ((VideoAd) ad).rewardUser();

            returnFromAd();
        }

        @JavascriptInterface
        public void onAdClicked() {
            d("Ad CLICKED");
        }

        @JavascriptInterface
        public void onLearMore() {
            d("Learn More Clicked");
        }

        @JavascriptInterface
        public void onSkip() {
            d("Skip Clicked");
            returnFromAd();
        }

        @JavascriptInterface
        public void onAdError(String error) {
            d(" Ad Error : " + error);
            // The page's error text becomes the analytics event name, with no parameters.
            AnalyticsManager.logEvent(error, null, false);
            returnFromAd();
        }
    }

    /**
     * This is the common exit: it notifies the ad if one was claimed, then finishes the activity.
     */
    private void returnFromAd() {
        if (ad != null)
            ad.returnFromAd();
        finish();
    }

    private class WebChromeClientCustomPoster extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            // A blank 10 by 10 ARGB bitmap replaces the default video poster, so only a
            // transparent placeholder shows before playback.
            return Bitmap.createBitmap(10,
                    10,
                    Bitmap.Config.ARGB_8888);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Page console messages are forwarded to the debug log.
            d(consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);

        }
    }

    //Debuging
    public static void d(String msg) {
        Debug.print("<AD_TAG>" + msg);
    }
}
