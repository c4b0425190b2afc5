// Stand-in for the com.buongiorno.wrapper library (outside, not served): it wraps framework calls, and this makes the call it wraps.
package com.buongiorno.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class StartActivity {
    /** From outside an activity the screen needs a task of its own. */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
