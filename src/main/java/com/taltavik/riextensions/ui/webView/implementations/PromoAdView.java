/*
 * Hosts an HTML promo ad in a WebView laid over the app's root RelativeLayout, and tracks its
 * lifecycle in currentState. init creates the singleton and registers it for lifecycle callbacks.
 * loadPromoAdView builds the layout and WebView, loads a local file or a remote URL, and sets
 * LOADED. showPromoAd sizes the container and adds the layout, which sets SHOWING. hide, unhide
 * and closeAd then move between SHOWING, HIDDEN and DISMISSED on the UI thread, and cleanDestroy
 * tears down the WebView before each load, on close and on exit.
 */
package com.taltavik.riextensions.ui.webView.implementations;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.LifeCycleEventListener;
import com.taltavik.riextensions.R;
import com.taltavik.riextensions.admanager.promoanims.PromoAnimationManager;
import com.taltavik.riextensions.admanager.promoanims.PromoSpot;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

import java.io.File;

public class PromoAdView implements LifeCycleEventListener
{
    /**
     * Singleton set by init. PromoAdInterface closes the ad through it, so init must run before
     * the page can close itself.
     */
    public static PromoAdView instance;
    private RelativeLayout promoLayout, promoAdContainer;
    private WebView webView;
    private String url;
    /**
     * Screen-sized params that updateAdView applies to the outer layout, so a moved container is
     * clipped to the screen.
     */
    private final RelativeLayout.LayoutParams clippingParams = new RelativeLayout.LayoutParams(Utility.getScreenWidth(), Utility.getScreenHeight());
    /**
     * Moves from INITIALIZED to LOADED to SHOWING, then to HIDDEN or DISMISSED. Show, hide, unhide
     * and close each act only from specific states.
     */
    public State currentState;
    private boolean isLoaded = false;

    public enum State
    {
        INITIALIZED, SHOWING, HIDDEN, DISMISSED, LOADED;
    }

    private PromoAdView()
    {
        d("Promo Ad initialized");
    }

    /**
     * Creates the instance once. Later calls keep the existing one and do not add it to the
     * lifecycle listeners again.
     */
    public static void init()
    {
        if (instance == null)
        {
            instance = new PromoAdView();
            ExtensionManager.listeners.add(instance);
            instance.currentState = State.INITIALIZED;
        }
    }

    /**
     * Loads the promo ad webview with custom web client and creates reference for future calls.
     */
    public void loadPromoAdView(String spotId, String url)
    {
        try
        {
            // Removes any earlier ad from the screen and destroys its WebView before a new one is
            // built, so only one promo WebView is attached at a time.
            cleanDestroy();
            PromoAdWebClient webClient = new PromoAdWebClient();
            PromoAdInterface jsInterface = new PromoAdInterface();

            final LayoutInflater inflater = LayoutInflater.from((Context) ExtensionManager.context);
            promoLayout = (RelativeLayout) inflater.inflate(R.layout.promo_layout, null);
            promoAdContainer = (RelativeLayout) promoLayout.findViewById(R.id.promo_ad_container);
            webView = (WebView) promoLayout.findViewById(R.id.promo_webview);

            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setAppCachePath(((Context) ExtensionManager.context).getCacheDir().getPath());
            // Cached content is used when present, otherwise the network; the cache lives in the
            // app's cache directory.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClientCustomPoster());
            webView.setWebViewClient(webClient);
            webView.addJavascriptInterface(jsInterface, "Android");

            // setMediaPlaybackRequiresUserGesture exists from API 17, hence the version check.
            // With it set to false, page media can start without a tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

            webView.getSettings().setDomStorageEnabled(true);
            // Color 0 is fully transparent, so the app shows around the ad's content.
            webView.setBackgroundColor(0);

            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            this.url = url;

            PromoSpot promoSpot  = PromoAnimationManager.getPromoSpot(spotId);
            DictionaryKeyValue fileNameExtensionMapping = null;
            if(promoSpot != null)
            {
                fileNameExtensionMapping = promoSpot.fileNameExtensionMapping;
            }

            File htmlFile = null;

            // The part of the url after the first colon is the file name. For example, spotId s1
            // and url internal:promo.html give file promo.html and fileName s1_promo.html.
            String fileName = spotId + "_" + this.url.substring(this.url.indexOf(":") + 1);
            String file = this.url.substring(this.url.indexOf(":") + 1);

            // If the spot maps this file to another extension, the text after the first dot is
            // replaced; a mapping of promo.html to htm gives s1_promo.htm. Without a mapping, the
            // file is looked up by its bare name, without the spot prefix.
            if(fileNameExtensionMapping!=null && fileNameExtensionMapping.get(file)!=null){
                String ext = fileName.split("\\.")[1];
                fileName = fileName.replace(ext, fileNameExtensionMapping.get(file)+"");

                htmlFile = new File(PromoAnimationManager.dirPath + "/" + fileName);
            }else
            {
                htmlFile = new File(PromoAnimationManager.dirPath+"/"+file);
            }

            // A local file is used only when the url contains "internal" and the file exists on
            // disk. Otherwise the url string itself is loaded, so an internal url whose file is
            // missing falls back to the url.
            if(this.url.contains("internal") && htmlFile.exists())
            {
                webView.loadUrl("file:///" + htmlFile);
            }else{
                webView.loadUrl(this.url);
            }

            // LOADED is set once loading is requested, not when the page finishes. An exception
            // above leaves the previous state unchanged.
            currentState = State.LOADED;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    public boolean isLoaded()
    {
        return isLoaded;
    }

    /**
     * Show promo Ad. in given bounds
     */
    public void showPromoAd(float xPos, float yPos, float width, float height, float angle)
    {
        // Float sizes are truncated, so 300.9 becomes 300. The ad is added only when its layout is
        // not on screen and the state is LOADED. Otherwise the layout is removed, the WebView
        // destroyed and the state set to DISMISSED, so a second call while the ad is showing
        // closes it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, (int) height);
        //Check instance and if currently running then destroy
        if (!promoLayout.isShown() && currentState == State.LOADED)
        {
            if(promoAdContainer != null)
            {
                promoAdContainer.setLayoutParams(params);
            }
            if (webView != null)
            {
                if(url != null)
                {
                    instance.addViewInScreen();
                }
            }
        }
        else
        {
            ((RelativeLayout) ExtensionManager.layout).removeView(promoLayout);
            this.cleanDestroy();
            currentState = PromoAdView.State.DISMISSED;

        }
    }

    /**
     * Attaches the layout to ExtensionManager.layout only from LOADED and then moves to SHOWING,
     * so repeated calls cannot add the same layout twice.
     */
    public void addViewInScreen()
    {
        if (promoLayout != null && promoAdContainer != null)
        {
            if(currentState == State.LOADED)
            {
                ((RelativeLayout) ExtensionManager.layout).addView(promoLayout);
                currentState = State.SHOWING;
            }
        }
    }

    /**
     * Update the position of the promo ad view
     */
    public void updateAdView(float xPos, float yPos)
    {
        // Moves only the inner container. The outer layout stays at screen size, so the ad can be
        // placed anywhere on screen.
        if(promoAdContainer != null)
        {
            promoAdContainer.setX(xPos);
            promoAdContainer.setY(yPos);
        }

        if(promoLayout != null)
        {
            promoLayout.setLayoutParams(clippingParams);
        }
    }

    private class WebChromeClientCustomPoster extends WebChromeClient
    {
        @Override
        public Bitmap getDefaultVideoPoster()
        {
            // Returns a 10x10 bitmap in place of the WebView's default poster, which is the image
            // shown for a video before it plays.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
    }

    private void d(String msg)
    {
        Debug.print("<<PromoAdView>> " + msg);
    }

    /**
     * ExtensionManager's lifecycle callbacks pause the WebView along with the activity.
     */
    @Override
    public void onPause(Object data)
    {
        //Pause web view
        if (webView != null)
        {
            webView.onPause();
        }
    }

    @Override
    public void onResume(Object data)
    {
        //resume web view
        if (webView != null)
        {
            // Resumes the WebView only on API 17 and later, and sets the media-gesture flag again
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                webView.onResume();
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Object data)
    {

    }

    @Override
    public void onBackKey(Object data)
    {

    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onStop()
    {

    }

    @Override
    public void onExit(Object data)
    {
        // On app exit, the layout is detached and the WebView destroyed; currentState is not
        // changed.
        cleanDestroy();
    }

    public void closeAd()
    {
        // closeAd is reached from page JavaScript, which runs off the UI thread, so the removal is
        // posted to the UI thread. The state is checked again inside the runnable, because it can
        // change before the runnable runs.
        if (currentState == State.SHOWING)
        {
            if (promoLayout != null)
            {
                Utility.runOnUIThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            if (currentState != State.SHOWING) return;

                            if (promoLayout != null)
                            {
                                if (ExtensionManager.layout != null)
                                {
                                    ((RelativeLayout) ExtensionManager.layout).removeView(promoLayout);
                                    currentState = State.DISMISSED;

                                    PromoAnimationManager.promoAdEventListener = null;
                                    //Clear promo web_view cache and destroy
                                    cleanDestroy();
                                    promoAdContainer = null;
                                }
                            }

                        }
                        catch (Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Makes the layout visible again only from HIDDEN. The WebView was never removed, so the page
     * keeps its content.
     */
    public void unhide()
    {
        if (currentState == State.HIDDEN)
        {
            if (promoLayout != null)
            {
                Utility.runOnUIThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            if (promoLayout != null)
                            {
                                if (ExtensionManager.layout != null)
                                {
                                    currentState = State.SHOWING;
                                    promoLayout.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                        catch (Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Hides the layout only from SHOWING. The layout stays attached, so unhide can restore it
     * without reloading.
     */
    public void hide()
    {
        if (currentState == State.SHOWING)
        {
            if (promoLayout != null)
            {
                Utility.runOnUIThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            if (promoLayout != null)
                            {
                                if (ExtensionManager.layout != null)
                                {
                                    currentState = State.HIDDEN;
                                    promoLayout.setVisibility(View.INVISIBLE);
                                }
                            }

                        }
                        catch (Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Detaches the layout and destroys the WebView, then nulls the reference so a second call does
     * nothing. promoLayout itself is kept, so showPromoAd can still test it.
     */
    private void cleanDestroy()
    {
        if (webView != null)
        {
            //Remove all views from container
            ((RelativeLayout) ExtensionManager.layout).removeView(promoLayout);
            webView.removeAllViews();
            webView.clearCache(false);
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Runs the page's clickFunction through a javascript: URL. Does nothing once the WebView has
     * been destroyed.
     */
    public void openJavascript()
    {
        try
        {
            if (webView != null) webView.loadUrl("javascript:clickFunction()");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


}
