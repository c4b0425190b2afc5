/*
 * A full-screen activity that hosts AdView. It hides the title bar and status bar, and the
 * navigation bar on newer devices. It reads the caption, click URL and beacons from its intent,
 * takes the image from ServersideAd.cacheImage, and makes an AdView its entire content.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.taltavik.riextensions.utilities.Debug;

import java.lang.reflect.Method;

public class ServerSideAdActivity extends Activity {

	Context context ;
	AdView adView=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		useImmersiveMode();
		context = this;
		String text = (String) getIntent().getSerializableExtra("text");
		String clickUrl =(String) getIntent().getSerializableExtra("clickUrl");
		String[] beacons =(String[]) getIntent().getSerializableExtra("beacons");
		// The image arrives through a static field rather than the intent.
		Bitmap image = ServersideAd.cacheImage;
		adView = new AdView(this, text, clickUrl, beacons, image);
		setContentView(adView);
	}
	
	@Override
	public void onBackPressed() {
		// Back runs the default handling and then closes through AdView, so the return event still
		// fires.
		super.onBackPressed();
		if(adView != null)
			adView.returnToGame();
	}
	
	
	//Immersive Mode
    public void useImmersiveMode() {
        // The immersive flags need KitKat or later; below that only the fullscreen window flag
        // applies.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        final View decorView = getWindow().getDecorView();

        try {
            // The method is looked up by reflection; a failure is logged and the activity stays in
            // plain fullscreen.
            Method method = View.class.getMethod("setSystemUiVisibility", int.class);
            method.invoke(decorView, View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception e) {
            Debug.print("Can't set immersive mode");
        }

    }
}
