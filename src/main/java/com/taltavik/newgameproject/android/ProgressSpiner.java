/*
 * Creates the shared circular progress spinner and its wrap-content layout params, which
 * showProgressSpinner later positions and attaches, so makeSpinner must run before any spinner
 * method.
 */
package com.taltavik.newgameproject.android;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

public class ProgressSpiner {

    public static RelativeLayout.LayoutParams params;

    public static void makeSpinner(RelativeLayout layout, Context context) {
        AndroidLauncher.progressBar = new ProgressBar(context);
        AndroidLauncher.progressBar.getIndeterminateDrawable().setColorFilter(0xFF00FFFF, android.graphics.PorterDuff.Mode.MULTIPLY);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Replaces the indeterminate drawable with a circular one that has sweep speed 1 and
        // stroke width 12.
        AndroidLauncher.progressBar.setIndeterminateDrawable(new CircularProgressDrawable.Builder(context).sweepSpeed(1.0f).strokeWidth(12.0f).build());

    }
}
