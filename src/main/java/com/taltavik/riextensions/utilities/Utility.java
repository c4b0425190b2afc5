package com.taltavik.riextensions.utilities;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.spaghetti.fast.utils.SdkHelper;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.PlatformService;
import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.R;
import com.taltavik.riextensions.platformUtilities.PlatformUtilities;
import com.taltavik.riextensions.pushmessage.dynamicConfig.remoteConfig.RemoteDataManager;
import com.taltavik.riextensions.ui.Video.CinematicVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * The shell's utility. Everything Android goes through ExtensionManager.context, the launcher
 * activity. Values saved here live in the extension preferences file
 * (ExtensionManager.EXTENSION_PREFERENCES), the same file PushMessageManager and
 * DeleteBroadcastReceiver open by name.
 */
public class Utility {

    /**
     * The preferences file the game core's platform.Storage writes through libGDX; remote config
     * values meant for the game core go there (getExtensionPrefs(true)).
     */
    private static final String GAME_CORE_PREFERENCES = "com.taltavik.Strike_Squad";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static String deviceUID;

    private static Context context() {
        return (Context) ExtensionManager.context;
    }

    /**
     * Records the first launch time once, so getDaysSinceFirstLaunch counts from it.
     */
    public static void _init() {
        if (readData("firstLaunchTime", null) == null)
            saveData("firstLaunchTime", "" + System.currentTimeMillis());
    }

    /** On desktop there is no Android context: the shell's values go to libGDX preferences of the same name. */
    private static Preferences desktopPrefs() {
        return Gdx.app.getPreferences(ExtensionManager.EXTENSION_PREFERENCES);
    }

    public static SharedPreferences getExtensionPrefs() {
        return context().getSharedPreferences(ExtensionManager.EXTENSION_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getExtensionPrefs(boolean gameCorePrefs) {
        return gameCorePrefs ? context().getSharedPreferences(GAME_CORE_PREFERENCES, Context.MODE_PRIVATE) : getExtensionPrefs();
    }

    public static String readData(String key, String defaultValue) {
        if (context() == null) return desktopPrefs().getString(key, defaultValue);
        return getExtensionPrefs().getString(key, defaultValue);
    }

    /**
     * Written at once (commit), so a value saved just before the app is killed stays.
     */
    public static void saveData(String key, String data) {
        if (context() == null) {
            desktopPrefs().putString(key, data).flush();
            return;
        }
        getExtensionPrefs().edit().putString(key, data).commit();
    }

    public static void removeData(String key) {
        if (context() == null) {
            desktopPrefs().remove(key);
            desktopPrefs().flush();
            return;
        }
        getExtensionPrefs().edit().remove(key).commit();
    }

    /**
     * Runs on Android's main thread, inline when already on it.
     */
    public static void runOnUIThread(Runnable runnable) {
        ((Activity) ExtensionManager.context).runOnUiThread(runnable);
    }

    public static boolean isMainUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void sleepThread(int millis) {
        PlatformService.sleepThread(millis);
    }

    public static int nextInt() {
        return PlatformService.nextInt();
    }

    public static void reportError(String tag, Exception exception) {
        PlatformService.reportError(tag, exception);
    }

    public static void reportError(String tag, Throwable throwable) {
        PlatformService.reportError(tag, throwable);
    }

    public static void openURL(String url) {
        PlatformService.openURL(url);
    }

    public static void showVideo(String videoName, boolean showSkipButton, boolean showAsFullscreen) {
        CinematicVideoView.showCinematicView(videoName, showSkipButton, showAsFullscreen);
    }

    public static void showToast(final String message, final int durationMillis) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context(), message, durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean isInternetConnected() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getAppName() {
        return PlatformUtilities.getAppName();
    }

    public static String getAppVersionName() {
        return PlatformUtilities.getAppVersionName();
    }

    /**
     * The advertising id; blocks on the first call, which must not be on the UI thread.
     */
    public static String getDeviceUID() {
        if (deviceUID == null || deviceUID.isEmpty())
            deviceUID = PlatformService.getDeviceUID();
        return deviceUID;
    }

    /**
     * Device pixels.
     */
    public static int getScreenWidth() {
        if (context() == null) return Gdx.graphics.getWidth();
        return context().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        if (context() == null) return Gdx.graphics.getHeight();
        return context().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The game's own resolution, which the ad views scale to the device.
     */
    public static int getGameScreenWidth() {
        return GameManager.screenWidth;
    }

    public static int getGameScreenHeight() {
        return GameManager.screenHeight;
    }

    /**
     * Two-letter code, upper case: network country, else SIM country, else the device locale.
     * "" when none is known.
     */
    public static String getCountry() {
        String country = "";
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            country = tm.getNetworkCountryIso();
            if (country == null || country.isEmpty())
                country = tm.getSimCountryIso();
        }
        if (country == null || country.isEmpty())
            country = context().getResources().getConfiguration().locale.getCountry();
        return country == null ? "" : country.toUpperCase();
    }

    /**
     * Milliseconds since the epoch at which the app was first installed, as text.
     */
    public static String getInstallTime() {
        try {
            return "" + context().getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
            return "" + System.currentTimeMillis();
        }
    }

    /**
     * Whole days since the first launch _init recorded: "0" on that day.
     */
    public static String getDaysSinceFirstLaunch() {
        long first = Long.parseLong(readData("firstLaunchTime", "" + System.currentTimeMillis()));
        return "" + (System.currentTimeMillis() - first) / DAY_MILLIS;
    }

    /**
     * Adds the time since ExtensionManager.startTime to the stored total, restarts the count and
     * returns the total in seconds as text.
     */
    public static String getGameTimeSpent() {
        long now = System.currentTimeMillis();
        long spent = Long.parseLong(readData("gameTimeSpent", "0")) + (now - ExtensionManager.startTime) / 1000;
        ExtensionManager.startTime = now;
        saveData("gameTimeSpent", "" + spent);
        return "" + spent;
    }

    /**
     * Values the app works out itself, for remote config conditions on keys no preferences file
     * holds. "NA" for any other key.
     */
    public static String getValueOfParameter(String key) {
        switch (key) {
            case "appVersion":
                return PlatformUtilities.getAppVersion();
            case "appVersionName":
                return getAppVersionName();
            case "daysSinceFirstLaunch":
                return getDaysSinceFirstLaunch();
            case "launchCount":
                return "" + ExtensionManager.lauchCount;
            case "country":
                return ExtensionManager.country;
            default:
                return "NA";
        }
    }

    /**
     * Compares the given dotted version with the app's version name, number by number: positive
     * when the given one is newer, negative when older, 0 when equal ("1.2" equals "1.2.0").
     */
    public static int compareAppVersion(String version) {
        String[] given = version.trim().split("\\.");
        String[] current = getAppVersionName().trim().split("\\.");
        for (int i = 0; i < Math.max(given.length, current.length); i++) {
            int a = i < given.length ? Integer.parseInt(given[i].trim()) : 0;
            int b = i < current.length ? Integer.parseInt(current[i].trim()) : 0;
            if (a != b)
                return a > b ? 1 : -1;
        }
        return 0;
    }

    public static DictionaryKeyValue getRequestParameters() {
        return getRequestParameters(false);
    }

    /**
     * What every request to the backend carries. The feedback requests (withGameData) add the
     * launch, day and play time counts and the post parameters remote config gave.
     */
    public static DictionaryKeyValue getRequestParameters(boolean withGameData) {
        DictionaryKeyValue parameters = getRequestParametersNonBlocking();
        parameters.put("deviceUID", getDeviceUID());
        if (withGameData) {
            parameters.put("launchCount", "" + ExtensionManager.lauchCount);
            parameters.put("daysSinceFirstLaunch", getDaysSinceFirstLaunch());
            parameters.put("gameTimeSpent", readData("gameTimeSpent", "0"));
            parameters.put("sessionID", "" + ExtensionManager.SESSION_ID);
            if (RemoteDataManager.postParamsFromIntentExtras != null) {
                Object[] keys = RemoteDataManager.postParamsFromIntentExtras.getAllKeys();
                for (Object key : keys)
                    parameters.put(key, RemoteDataManager.postParamsFromIntentExtras.get(key));
            }
        }
        return parameters;
    }

    /**
     * The parameters that need no waiting: the device UID only when it is already known.
     */
    public static DictionaryKeyValue getRequestParametersNonBlocking() {
        DictionaryKeyValue parameters = new DictionaryKeyValue();
        parameters.put("packageName", getPackageName());
        parameters.put("appVersion", PlatformUtilities.getAppVersion());
        parameters.put("appVersionName", getAppVersionName());
        parameters.put("deviceModel", Build.MODEL);
        parameters.put("osVersion", "" + Build.VERSION.SDK_INT);
        parameters.put("country", ExtensionManager.country == null ? "" : ExtensionManager.country);
        if (deviceUID != null)
            parameters.put("deviceUID", deviceUID);
        return parameters;
    }

    /**
     * "&key=value" for each entry, values URL-encoded, as the servers read a form body.
     */
    public static String getParametersAsString(DictionaryKeyValue parameters) {
        StringBuilder result = new StringBuilder();
        Object[] keys = parameters.getAllKeys();
        try {
            for (Object key : keys)
                result.append('&').append(key).append('=').append(URLEncoder.encode("" + parameters.get(key), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Blocking. A "GET" method sends no body; otherwise data (none for null) is posted. null when
     * the server cannot be reached or answers other than 200.
     */
    public static String getStringResponseFromServer(String url, String data, String method) {
        return PlatformService.getStringResponseFromServer(url, "GET".equalsIgnoreCase(method) ? null : (data == null ? "" : data));
    }

    /**
     * Blocking. Saves what the URL serves at path, creating folders; false on any failure, leaving
     * no partial file.
     */
    public static boolean downloadFileFromServer(String url, String path) {
        File file = new File(path);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return false;
                file.getParentFile().mkdirs();
                copy(connection.getInputStream(), new FileOutputStream(file));
                return true;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    /**
     * Copies a packaged asset ("assets/" in front of its name is dropped) to path.
     */
    public static boolean copyFileFromAssets(String assetPath, String path) {
        if (assetPath.startsWith("assets/"))
            assetPath = assetPath.substring("assets/".length());
        File file = new File(path);
        try {
            file.getParentFile().mkdirs();
            InputStream in = context().getAssets().open(assetPath);
            OutputStream out;
            try {
                out = new FileOutputStream(file);
            } catch (Exception e) {
                in.close();
                throw e;
            }
            copy(in, out);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    /**
     * The text of a packaged asset (fromAssets) or of a file; null when it cannot be read.
     */
    public static String readJsonFromPath(boolean fromAssets, String path) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(fromAssets ? context().getAssets().open(path) : new FileInputStream(path), out);
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Blocking; null when the image cannot be fetched or decoded.
     */
    public static Bitmap getBitmapFromURL(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream in = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                return bitmap;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void deleteRecursive(File fileOrDirectory) {
        File[] children = fileOrDirectory.listFiles();
        if (children != null)
            for (File child : children)
                deleteRecursive(child);
        fileOrDirectory.delete();
    }

    /**
     * Names of the packages installed on the device.
     */
    public static java.util.ArrayList<String> getInstalledApps() {
        java.util.ArrayList<String> names = new java.util.ArrayList<>();
        List<ApplicationInfo> apps = context().getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo app : apps)
            names.add(app.packageName);
        return names;
    }

    /**
     * Posts a notification that opens the app's launcher activity with the given extras (the push
     * message's JSON under "notification", which ExtensionManager reads on start). sender is what
     * received the message; it serves as the context when it is one.
     */
    public static void showNotification(String title, String body, Map<String, String> extras, Object sender) {
        Context context = sender instanceof Context ? (Context) sender : context();
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel("default", "RENDERED_IDEAS", android.app.NotificationManager.IMPORTANCE_HIGH));
        int notificationId = (int) (System.currentTimeMillis() & 0xfffffff);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null && extras != null)
            for (Map.Entry<String, String> extra : extras.entrySet())
                intent.putExtra(extra.getKey(), extra.getValue());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setAutoCancel(true);
        if (intent != null)
            builder.setContentIntent(SdkHelper.getPendingActivity(context.getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        notificationManager.notify(notificationId, builder.build());
    }
}
