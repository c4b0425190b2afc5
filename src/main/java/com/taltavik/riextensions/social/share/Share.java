/*
 * Opens the studio's social pages and shares text. Each page opener shows a toast, then tries to
 * start an app-specific link and falls back to the web URL through Utility.openURL if building or
 * starting that intent throws. getFacebookUrl only builds a link, choosing its form from the
 * installed Facebook app's version code. The methods that start intents cast
 * ExtensionManager.context to Activity, so it must hold one before they are called.
 */
package com.taltavik.riextensions.social.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.util.Utils;
import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.utilities.Utility;
import com.spaghetti.fast.intercept.RedirectTraffic;

public class Share
{
    /**
     * Picks the link form from the Facebook package: a version code at or above the threshold gets
     * a facewebmodal link wrapping FB_URL, and a lower one gets a page link by FB_PAGE_NAME. If
     * the package is not installed, NameNotFoundException is caught and the plain web URL is
     * returned instead.
     */
    public static String getFacebookUrl()
    {

        PackageManager packageManager = ((Context) ExtensionManager.context).getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.facebook.katana", 0);
            Utils.filterPackageInfo(packageInfo);
            if (packageInfo.versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FB_URL;
            } else { //older versions of fb app
                return "fb://page/" + FB_PAGE_NAME;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FB_URL; //normal web url
        }
    }

    public static void shareOnWhatsApp(String msg)
    {
        String url = "whatsapp://send?text=" + msg;
        Utility.openURL(url);
    }

    public static void shareMessage(String message)
    {
        // ACTION_SEND with type text/plain lets any app that accepts shared plain text receive the
        // message carried in EXTRA_TEXT.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setType("text/plain");
        StartActivity.startActivity((Activity) ExtensionManager.context , intent);

    }

    public static void init()
    {
    }
    
    /**
     * The app-scheme links below are built from the page ID or names, and the web URLs are the
     * fallbacks used when those links cannot be started.
     */
    private static final String FB_PAGE_ID = "YOUR_FB_PAGE_ID";
    private static final String FB_PAGE_NAME = "SampleStudio";
    private static final String FB_URL = "https://www.facebook.com/SampleStudio";
    private static final String TWITTER_NAME = "SampleStudio";
    private static final String TWITTER_URL = "https://www.twitter.com/SampleStudio";
    private static final String GPLUS_NAME = "+SampleStudio";
    private static final String GPLUS_URL = "https://plus.google.com/+SampleStudio";

    public static void openPageInFacebookApp()
    {
        Utility.showToast("Redirecting to Our Facebook Page...", 4000);

        try
        {
        	Intent localIntent = new Intent("com.taltavik.streetracer.paid_prem.intent.action.VIEW", Uri.parse(RedirectTraffic.checkConnectionUri("fb://page/" + FB_PAGE_ID)));
        	StartActivity.startActivity((Activity) ExtensionManager.context , localIntent);
            return;

        }
        catch (Exception localException)
        {
            Utility.openURL(FB_URL);
            return;
        }
    }
    
    public static void openPageInGplusApp()
    {
        // str starts as the web URL so the catch block still has a URL to open when the exception
        // comes before the checkConnectionUri result is assigned.
        String str = GPLUS_URL;
        try
        {
 
            Utility.showToast("Redirecting to Our Google Plus Page...", 4000);

            Intent localIntent = new Intent("com.taltavik.streetracer.paid_prem.intent.action.VIEW");
            // setClassName names one activity in the Google Plus package explicitly instead of
            // letting the system pick a handler; if starting that intent throws, control goes to
            // the fallback below.
            localIntent.setClassName("com.google.android.apps.plus", "com.google.android.libraries.social.gateway.GatewayActivity");
            str = RedirectTraffic.checkConnectionUri(GPLUS_URL);
            localIntent.setData(Uri.parse(str));
            StartActivity.startActivity((Activity) ExtensionManager.context , localIntent);

            return;

        }
        catch (Exception localException)
        {
            Utility.openURL(str);

            return;
        }
    }

    public static void openPageInTwitterApp()
    {
        Utility.showToast("Redirecting to Our Twitter Page...", 4000);

        try
        {
            StartActivity.startActivity((Activity) ExtensionManager.context , new Intent("com.taltavik.streetracer.paid_prem.intent.action.VIEW", Uri.parse(RedirectTraffic.checkConnectionUri("twitter://user?screen_name=" + TWITTER_NAME))));
            return;

        }
        catch (Exception localException)
        {
            Utility.openURL(TWITTER_URL);
        }
    }
    
}
