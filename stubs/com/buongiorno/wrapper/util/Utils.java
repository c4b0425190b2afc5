// Stand-in for the com.buongiorno.wrapper library (outside, not served): it wraps framework calls, and this makes the call it wraps.
package com.buongiorno.wrapper.util;

import android.content.pm.PackageInfo;

public class Utils {
    /** The package information passes as the system gave it. */
    public static PackageInfo filterPackageInfo(PackageInfo packageInfo) {
        return packageInfo;
    }

    public static void exit(int status) {
        System.exit(status);
    }
}
