/*
 * Shows a server-side ad page in a WebView and closes it on request or after a timeout. The page
 * path ("url") and timeout ("timer") come from intent extras. A JavaScript bridge lets the page
 * close the ad, open links, show a dialog and log analytics events. onResume starts a countdown
 * that ends the ad after timer milliseconds, and onPause cancels it. Every exit path goes through
 * returnToGame, which notifies AdManager and finishes the activity. If onCreate fails, isNotLoaded
 * is set and the lifecycle methods stop touching the WebView and handler.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.buongiorno.wrapper.SuperStartActivity;
import com.taltavik.riextensions.R;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.platformUtilities.PlatformUtilities;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

import java.util.Iterator;

import org.json.JSONObject;

public class ServerSideAdWebViewActivity extends SuperStartActivity {

    private WebView webView;
    /**
     * Set when onCreate throws before setup finishes; while it is true, onPause and onResume skip
     * webView and handler, because either may still be null.
     */
    boolean isNotLoaded = false;
    Handler handler;
    Runnable finishRunnable;


    /**
     * Milliseconds before finishRunnable closes the ad, read from the "timer" extra; the countdown
     * restarts from the full value on every resume.
     */
    int timer;
    /**
     * Set by the activity's openURL; the next onResume then ends the ad instead of showing it
     * again.
     */
    private boolean    urlOpened;
    String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.server_ad_webview);

            // If the extras are missing, finish() is requested but setup keeps running; url stays
            // null, so url.contains below throws and the outer catch sets isNotLoaded.
            try {
                Bundle extra = getIntent().getExtras();
                  url = extra.getString("url");
                timer = extra.getInt("timer");
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }

            webView = (WebView) findViewById(R.id.serverAdWebview);


            webView.getSettings().setJavaScriptEnabled(true);
            // Bridge object for page script; only the methods marked @JavascriptInterface can be
            // called from the loaded page.
            class MyJSInterface {

                @JavascriptInterface
                public void cancel() {
                    d("CANCEL CLICKED");
                    returnToGame();
                }
                @JavascriptInterface
                public void videoClicked(String url) {
                    d("VIDEO CLICKED");
                    // Inside this class the call resolves to the bridge's own openURL below, which
                    // only opens the link through Utility.
                    openURL(url);
                }
                @JavascriptInterface
                public void videoEnded() {
                    d("Video Ended");
                }

                @JavascriptInterface
                public void openURL(String url) {
                    Utility.openURL(url);
                }
                @JavascriptInterface
                public void showMessage(String title, String message, String[] arr) {
                    try {
                        PlatformUtilities.showOptionDialogue(1,title, message, arr, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @JavascriptInterface
                public void logAnalyticsEvent(String eventName, String parameters) {
                    Debug.print("<ServerSideAdWebView> " +eventName);
                    Debug.print("<ServerSideAdWebView> " +parameters);
                    DictionaryKeyValue parameterDictionary = new DictionaryKeyValue();
                    parseJSON(parameters, parameterDictionary);
                    // Prefixing "" turns a null event name into the string "null" rather than
                    // passing null on.
                    AnalyticsManager.logEvent("" + eventName, parameterDictionary, false);
                }

                /**
                 * Copies each top-level key of a JSON object into the dictionary, trimming keys
                 * and turning values into strings, so {" level ": 3} becomes key "level" with
                 * value "3". On malformed JSON the exception is swallowed, only the pairs added
                 * before it remain, and the caller still logs the event.
                 */
                private void parseJSON(String json, DictionaryKeyValue parameterDictionary) {
                    try {
                        JSONObject jsonObj = new JSONObject(json);
                        Iterator<String> iterator = jsonObj.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            Debug.print("<ServerSideAdWebView> putting param key " + String.valueOf(key).trim());
                            Debug.print("<ServerSideAdWebView> putting param value " + String.valueOf(jsonObj.get(key)));
                            parameterDictionary.put(String.valueOf(key).trim(), String.valueOf(jsonObj.get(key)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Registered under the name "WebView", so the page script calls, for example,
            // WebView.cancel() to close the ad.
            webView.addJavascriptInterface(new MyJSInterface(), "WebView");
            // configuring webview
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.setWebChromeClient(new WebChromeClientCustomPoster());
            // Lets page media start without a tap; the setter exists only from API 17, hence the
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            // Uses cached resources even when they are expired and goes to the network only when
            // nothing is cached.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    d("Page Started :"+ url);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    d("Error : "+ error);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    d("HTTP Error : "+ errorResponse);
                }
            });

            if(url.contains("serverAdLocal")){
                url = "file://"+url;
            }
            d("webView.loadUrl() : "+url);
            webView.loadUrl(url);

            // Created last, so if anything above throws, handler stays null and isNotLoaded guards
            // every later use of it.
            handler = new Handler();
            finishRunnable = new Runnable() {
                @Override
                public void run() {
                    returnToGame();
                }
            };
        }
        catch (Exception e){
            isNotLoaded = true;
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(isNotLoaded)
            return;
        webView.onPause();
        // Stops the auto-close countdown while the activity is hidden; onResume later posts a
        // fresh full-length one.
        handler.removeCallbacks(finishRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isNotLoaded) {
            webView.onResume();
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            webView.getSettings().setJavaScriptEnabled(true);
            // With the 99999 ms that ServersideAd passes, the ad closes itself about 100 seconds
            // after each resume unless it is paused first.
            handler.postDelayed(finishRunnable,timer);
        }
        // This check runs even when isNotLoaded is true, so coming back from an opened link always
        // ends the ad.
        if(urlOpened){
            returnToGame();
            urlOpened =false;
        }
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity; returnToGame is still called so that AdManager
        // hears about the return.
        super.onBackPressed();
        returnToGame();
    }

    /**
     * Common exit for cancel, back, the timer and returns from a link: it notifies AdManager only
     * when a listener is registered, then finishes.
     */
    public void returnToGame() {
        if(!isNotLoaded)
            deallocate();
        if(AdManager.listener!=null) {
            AdManager.onReturnFromAdEvent();
        }
        finish();

    }

    private void deallocate() {

    }

    private void openURL(String url){
        Utility.openURL(url);
        urlOpened =true;
    }
    // webview chrome client
    private class WebChromeClientCustomPoster extends WebChromeClient {

        @Override
        public Bitmap getDefaultVideoPoster() {

            // A blank 10x10 bitmap replaces WebView's default poster image for video elements that
            // have not started playing.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
    }


    private void d(String s) {
        System.out.println("<SERVER_AD>"+s);
    }
}
