/*
 * A full-screen activity that loads the url extra in a WebView with JavaScript, DOM storage and
 * gesture-free media playback enabled. It closes itself after timer milliseconds, or sooner when
 * the skip button is pressed. The countdown is posted in onResume and removed in onPause, so time
 * spent paused does not count. Each resume reloads the page and restarts the full timer.
 */
package com.taltavik.riextensions.ui.Video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.taltavik.riextensions.R;

public class CinematicWebView extends Activity {

    private WebView webView;
    String url;
    Button button;
    /**
     * The delay in milliseconds from the timer extra; getInt gives 0 when the extra is absent, so
     * the activity then finishes right after resuming.
     */
    int timer;
    Handler handler;
    Runnable finishRunnable;
    Typeface face;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinematic_webview);
        try{
            url = this.getIntent ().getExtras ().getString ("url");
            timer = this.getIntent ().getExtras ().getInt ("timer");
        }catch (Exception e){e.printStackTrace (); finish (); }

        webView = (WebView)findViewById(R.id.cinematicView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        // The custom chrome client supplies a blank poster bitmap for video elements.
        webView.setWebChromeClient(new WebChromeClientCustomPoster());
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);

        handler = new Handler ();
        finishRunnable = new Runnable() {
            @Override
            public void run() {
                finish ();
            }
        };

        button = (Button)findViewById(R.id.skip_btn);
        face = Typeface.createFromAsset(this.getAssets(), "donotdelete/dialog_font.ttf");
        button.setTypeface(face);
        button.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                //Removes this activity
                finish ();
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
        webView.onPause ();
        // Removes the pending finish, so the next onResume posts a fresh countdown of the full
        // timer.
        handler.removeCallbacks (finishRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume ();
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        handler.postDelayed (finishRunnable , timer);

    }

    private class WebChromeClientCustomPoster extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster()
        {
            // A new 10 x 10 ARGB_8888 bitmap has every pixel zero, so a fully transparent image
            // replaces the default video poster.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
    }
}
