// Stand-in for the Facebook SDK (outside, not served): sign-in and sharing are not rebuilt; nobody is ever signed in.
package com.facebook;

import android.content.Context;

/** Nothing to start: the settings have no service to go to. */
public final class FacebookSdk {
    public static void setAutoInitEnabled(boolean enabled) {
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
    }

    public static void fullyInitialize() {
    }

    public static void sdkInitialize(Context context) {
    }
}
