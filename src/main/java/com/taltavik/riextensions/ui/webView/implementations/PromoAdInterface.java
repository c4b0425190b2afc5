/*
 * Bridge object whose annotated methods the JavaScript in the promo ad WebView can call;
 * PromoAdView registers it under the name Android. These calls open links, close the ad through
 * the PromoAdView singleton, show a native option dialog and turn a JSON string into analytics
 * parameters.
 */
package com.taltavik.riextensions.ui.webView.implementations;

import android.webkit.JavascriptInterface;

import com.taltavik.riextensions.InstallReferrer.InstallReferrer;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.platformUtilities.PlatformUtilities;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

import java.util.Iterator;

import org.json.JSONObject;

public class PromoAdInterface {
    /**
     * Open the given url, sending referrer data for store links.
     */
    @JavascriptInterface
    public void openURL(String url) {
        try {
            if (url != null && (url.contains("market://") || url.contains("amzn://"))) {
                InstallReferrer.sendReferrerGameDataFromURL(url);
            }
        } catch (Exception e) {

        }

        Utility.openURL(url);
    }

    /**
     * Close the promo ad.
     */
    @JavascriptInterface
    public void closeAd() {
        PromoAdView.instance.closeAd();
    }

    /**
     * Show a native message dialog.
     */
    @JavascriptInterface
    public void showMessage(String title, String msg, String[] buttons) {

        try {

            // Uses dialog id 1 and passes null as the last argument. Errors are printed and never
            // reach the page.
            PlatformUtilities.showOptionDialogue(1, title, msg, buttons, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Log an event of promo ad.
     */
    @JavascriptInterface
    public void logAnalyticsEvent(String eventName, String values) {

        Debug.print("<PromoAd> "+eventName);
        Debug.print("<PromoAd> "+values);
        DictionaryKeyValue dkv = new DictionaryKeyValue();

        parseJSON(values, dkv);

        // Concatenating with an empty string turns a null event name into the text "null".
        AnalyticsManager.logEvent("" + eventName, dkv, false);
    }

    /**
     * Copies each top-level key of a JSON object string into dkv, with the key trimmed and the
     * value turned into text; for example, {" level ":3} gives level="3". Invalid JSON is printed
     * and leaves dkv with whatever pairs were added before the error, so the event is still
     * logged.
     */
    private void parseJSON(String data, DictionaryKeyValue dkv) {
        try {

            JSONObject jObject = new JSONObject(data);
            Iterator<?> keys = jObject.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();

                Debug.print("<PromoAd> putting param key " + (key + "").trim());
                Debug.print("<PromoAd> putting param value " + jObject.get(key));
                dkv.put((key + "").trim(), jObject.get(key) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
