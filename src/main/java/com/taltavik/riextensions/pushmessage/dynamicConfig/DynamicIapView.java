/*
 * Runs a single WebView panel for in-app purchase promotions and receives activity lifecycle
 * callbacks by adding itself to ExtensionManager.listeners. The static entry points post their
 * work to the UI thread and forward it to the singleton, doing nothing while init has not created
 * it. Showing the panel requires the LOADED state. A successful show adds the layout to
 * ExtensionManager.layout and moves to SHOWING, and hide and unhide then switch between SHOWING
 * and HIDDEN. scrollIndex tracks the selected product locally while the page itself receives A/D
 * key presses, and the index is sent to the page's logClick function. One static listener is told
 * when the panel is initialized, shown and ready.
 */
package com.taltavik.riextensions.pushmessage.dynamicConfig;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.LifeCycleEventListener;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.Utility;

public class DynamicIapView implements LifeCycleEventListener {
    public enum State {
        INITIALIZED, SHOWING, HIDDEN, DISMISSED,LOADED
    }

    private String url;
    private WebView webView;

    private RelativeLayout webViewLayout;
    /**
     * Sized to the full screen when the instance is created; updateWebViewLocal reapplies it so
     * the outer layout stays fullscreen while the container moves inside it.
     */
    private final RelativeLayout.LayoutParams clippingParams = new RelativeLayout.LayoutParams (Utility.getScreenWidth(), Utility.getScreenHeight()); //fullscreen params
    private RelativeLayout webViewContainer;
    private int width;
    private int height;
    public State currentState;

    /**
     * Static and shared; each call to setDynamicIapViewListener replaces the previous listener.
     */
    private static DynamicIapViewListener dynamicIapViewListener;
    /**
     * scrollIndex stays within 0 to totalIapProducts - 1 and wraps at both ends; init fixes
     * totalIapProducts at 5.
     */
    private int scrollIndex, totalIapProducts;
    public static DynamicIapView instance;

    private DynamicIapView() {
        d("DynamicIAPView -> Webview Initialized");
    }

    /**
     * Only the first call creates the instance; the listener is notified before the instance is
     * registered and before its state is set.
     */
    public static void init() {
        if (instance == null) {
            instance = new DynamicIapView();
            instance.scrollIndex = 0;
            instance.totalIapProducts = 5;
            if (dynamicIapViewListener != null) dynamicIapViewListener.onDynamicIapViewInitialized();
            ExtensionManager.listeners.add(instance);
            instance.currentState = State.INITIALIZED;
        }
    }
    /**
     * A null argument leaves any earlier listener in place; here the notification comes after the
     * state is set to INITIALIZED.
     */
    public static void init(DynamicIapViewListener dynamicIAPViewListener) {
        if (instance == null) {
            instance = new DynamicIapView();
            instance.scrollIndex = 0;
            instance.totalIapProducts = 5;
            if (dynamicIAPViewListener != null) setDynamicIapViewListener(dynamicIAPViewListener);
            ExtensionManager.listeners.add(instance);
            instance.currentState = State.INITIALIZED;
            if (dynamicIapViewListener != null) dynamicIapViewListener.onDynamicIapViewInitialized();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Object purchase) {

    }

    @Override
    public void onPause(Object activity) {
        if (this.webView != null) {
            // Pauses the WebView's processing while the activity is paused.
            this.webView.onPause();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume(Object activity) {
        if (webView!=null) webView.onResume();
        // This setting exists from API 17, so it is skipped on older devices; turning it off lets
        // page media start without a tap.
        if (webView!=null && Build.VERSION.SDK_INT >= 17) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

    }

    @Override
    public void onExit(Object activity) {
        cleanDestroy();
    }

    @Override
    public void onBackKey(Object activity) {

    }

    private class WebChromeClientCustomPoster extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            // Returns a 10x10 bitmap, which the platform creates fully transparent, in place of
            // the default video poster.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
    }

    public static void scrollHorizontal(final boolean isLeftTapped) {
            Utility.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        if(instance!=null && instance.webView!=null) {
                            // Example with 5 products: from 0, a left tap gives -1 < 0, so the
                            // index becomes 4 % 5 = 4; from 4, a right tap gives 5 % 5 = 0.
                            // Checking for zero avoids a modulo by zero.
                            if(instance.totalIapProducts != 0)
                                instance.scrollIndex = ((instance.scrollIndex + (isLeftTapped ? -1 : 1)) < 0 ?
                                        instance.totalIapProducts - 1 : (instance.scrollIndex + (isLeftTapped ? -1 : 1))) % instance.totalIapProducts;
                          // Only a key-down event is sent, with A for left and D for right,
                          // whether or not the index was updated.
                          instance.webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, isLeftTapped ? KeyEvent.KEYCODE_A : KeyEvent.KEYCODE_D));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
    }
    public static void clickPromo(){
        Utility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try{
                    if(instance!=null && instance.webView!=null) {
                        // Sends the current index to the page's logClick function.
                        instance.webView.loadUrl("javascript:logClick(" + instance.scrollIndex + ")");
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public static void loadWebView(final String url) {
        Utility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(instance!=null){
                    instance.loadWebViewLocal(url);
                }
            }
        });

    }

    public void loadWebViewLocal(String url) {}

    public void hide() {

        // The state is checked on the caller's thread, and the layout is checked again on the UI
        // thread. INVISIBLE keeps the view attached and its space reserved, so unhide only has to
        // restore visibility.
        if(currentState == State.SHOWING && webViewLayout != null)
            Utility.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (webViewLayout != null && ExtensionManager.layout != null) {
                            currentState = State.HIDDEN;
                            webViewLayout.setVisibility(View.INVISIBLE);

                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
    }


    public void unhide() {
        if(currentState == State.HIDDEN && webViewLayout != null) Utility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (webViewLayout != null && ExtensionManager.layout != null) {
                        currentState = State.SHOWING;
                        webViewLayout.setVisibility(View.VISIBLE);

                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void showWebView(final float posX, final float posY, final float width, final float height, final float angle) {
        Utility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try{
                    if(instance!=null)
                        instance.showWebViewLocal(posX,posY,width,height,angle);
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Width and height are cut to whole pixels. If webViewLayout is null, isShown throws, and the
     * catch in showWebView absorbs it. Any state other than LOADED, or a layout already on screen,
     * removes and destroys the view and marks it DISMISSED.
     */
    public void showWebViewLocal(float posX, float posY, float width, float height, float angle) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)width,(int)height);
        if(!webViewLayout.isShown() && currentState == State.LOADED) {
            if (webViewContainer != null) {
                webViewContainer.setLayoutParams(params);
            }
            if (webView != null && url != null)
            {
                instance.addViewInScreen();
            }
            // This fires even when the view was not added because webView or url is null.
            if(dynamicIapViewListener!=null)dynamicIapViewListener.onDynamicIapViewShown();
        }else{
            ((RelativeLayout) ExtensionManager.layout).removeView(webViewLayout);
            cleanDestroy();
            currentState = State.DISMISSED;

        }

    }

    public static void updateWebView(final float posX, final float posY) {
        Utility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(instance != null)
                    instance.updateWebViewLocal(posX,posY);
            }
        });
    }

    public void updateWebViewLocal(float posX, float posY) {
        if (this.webViewContainer != null) {
            // Moves the container to the given position inside the fullscreen layout.
            this.webViewContainer.setX(posX);
            this.webViewContainer.setY(posY);
        }

        if(this.webViewLayout != null) this.webViewLayout.setLayoutParams(clippingParams);
    }

    public void addViewInScreen(){
        // Adding happens only from LOADED, so a second call after SHOWING adds nothing.
        if(webViewLayout!= null && webViewContainer != null && currentState == State.LOADED) {
                ((RelativeLayout) ExtensionManager.layout).addView(webViewLayout);
                currentState = State.SHOWING;
            if(dynamicIapViewListener!=null)dynamicIapViewListener.onDynamicIapViewReady();
        }
    }

    /**
     * Child views and the in-memory cache are cleared before the WebView is destroyed, and disk
     * cache files are kept. Setting webView to null makes later calls do nothing.
     */
    private void cleanDestroy() {
        if(this.webView != null) {
            ((RelativeLayout) ExtensionManager.layout).removeView(this.webViewLayout);
            webView.removeAllViews();
            webView.clearCache(false);
            webView.destroy();
            webView = null;
        }
    }

    public static void setDynamicIapViewListener(DynamicIapViewListener dynamicIAPviewListener) {
        dynamicIapViewListener = dynamicIAPviewListener;
    }

    public void openJavascript() {
        try{
            if(this.webView!=null){
                // Runs the page's clickFunction in the current WebView.
                this.webView.loadUrl("javascript:clickFunction()");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void d(String message) {
        Debug.print("<<DynamicIapView>> " + message);
    }



    /**
     * Callbacks for the panel's life, delivered to the single static listener.
     */
    public interface DynamicIapViewListener {
        /**
         * called once the webview has been added to the screen
         */
        void onDynamicIapViewReady();
        void onDynamicIapViewError();
        void onDynamicIapViewInitialized();
        void onDynamicIapViewShown();

        void onDynamicIapViewDismissed();
    }
}
