/*
 * Runs the libGDX game inside an Android activity and passes the activity's lifecycle, back key
 * and activity results on to ExtensionManager, with the layout where a call takes it. onCreate
 * builds the game view with a PlatformUtilitiesAndroid tied to this activity, wraps it in a
 * RelativeLayout so extension views can sit over it, and adds the spinner. initExtension reads the
 * layout field, so it depends on onCreate having run first.
 */
package com.taltavik.newgameproject.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.GameGDX;
import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.pushmessage.dynamicConfig.remoteConfig.RemoteDataManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

/**
 * The Android start: the game's view sits in {@link #layout}, which the extensions (spinner,
 * cinematic video, promo ads) add their views to. GameGDX calls {@link #initExtension()} through
 * PlatformUtilitiesAndroid on its second frame.
 */
public class AndroidLauncher extends AndroidApplication {

    public static ProgressBar progressBar;
    public RelativeLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        PlatformUtilitiesAndroid platformUtilities = new PlatformUtilitiesAndroid(this);
        // setGameView comes after initializeForView because that call is what creates the view.
        View gameView = initializeForView(new GameGDX(platformUtilities), config);
        platformUtilities.setGameView(gameView);

        // Added first, the game view is the bottom child, so views the extensions add later are
        // drawn above it.
        layout = new RelativeLayout(this);
        layout.addView(gameView);
        setContentView(layout);
        // The spinner is made after setContentView, once the layout is the activity's content.
        ProgressSpiner.makeSpinner(layout, this);
    }

    /**
     * Starts ExtensionManager and, through it, the extension parts with this activity and layout.
     */
    public void initExtension() {
        // The package names are the ids the extensions are started with.
        DictionaryKeyValue idsDictionary = new DictionaryKeyValue();
        idsDictionary.put("applicationPackage", getPackageName());
        idsDictionary.put("mainActivityPackage", AndroidLauncher.class.getName());

        RemoteDataManager.setDefaultGameViewId(Constants.VIEW_MENU);
        ExtensionManager.init(this, idsDictionary, layout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ExtensionManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ExtensionManager.onResume(layout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ExtensionManager.onPause(layout);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ExtensionManager.onStop();
    }

    @Override
    protected void onDestroy() {
        // Extensions are told before the activity's own teardown in super.onDestroy runs.
        ExtensionManager.onExit(layout);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // ExtensionManager sees the key before super.onBackPressed, whose default behaviour
        // finishes the activity.
        ExtensionManager.onBackKey(layout);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ExtensionManager.onActivityResult(requestCode, resultCode, data);
    }
}
