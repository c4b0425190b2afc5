/*
 * WebView client for the promo ad: it sends store links out of the WebView and lets every other
 * URL load inside it.
 */
package com.taltavik.riextensions.ui.webView.implementations;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.Utility;

class PromoAdWebClient extends WebViewClient
{

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        try
        {
            if (url.contains("market://") || url.contains("amzn://"))
            {
                Utility.runOnUIThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Utility.openURL(url);

                    }
                });
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    private void d(String msg)
    {
        Debug.print("->PromoWebClient<-" + msg);
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
    }


}
