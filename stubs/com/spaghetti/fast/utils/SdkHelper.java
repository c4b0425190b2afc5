// Stand-in for the com.spaghetti.fast library (outside, not served): it wraps framework calls, and this makes the call it wraps.
package com.spaghetti.fast.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

public class SdkHelper {
    public static Locale getDefault() {
        return Locale.getDefault();
    }

    public static PendingIntent getPendingActivity(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    public static PendingIntent getPendingBroadcast(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }
}
