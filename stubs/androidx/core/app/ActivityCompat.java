// Stand-in for androidx.core (not served by Maven Central or Debian): the framework classes it builds on do the work.
package androidx.core.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) activity.requestPermissions(permissions, requestCode);
    }

    /** Before Android 6 permissions were granted at install. */
    public static int checkSelfPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < 23) return PackageManager.PERMISSION_GRANTED;
        return context.checkSelfPermission(permission);
    }
}
