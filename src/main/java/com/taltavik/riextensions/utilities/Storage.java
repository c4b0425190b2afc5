/*
 * Static storage helpers: key-value reads and writes forward to Utility, and one text string per
 * app is saved to or loaded from a file on external storage. Two static flags gate the file
 * access. checkStoragePermission clears both when storage is not mounted writable, and the setters
 * let callers set them. The permission check casts ExtensionManager.context to an Activity.
 */
package com.taltavik.riextensions.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.taltavik.riextensions.ExtensionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Scanner;

public class Storage extends AppCompatActivity {

    private static SharedPreferences prefs;
    /**
     * Both flags start true, so file access is attempted until something clears them.
     */
    private static boolean readStoragePermission = true;
    private static boolean writeStoragePermission = true;

    public static void _init() {
        prefs = Utility.getExtensionPrefs();
        Debug.print("Storage initialised");
    }

    public static String readData(String key, String defaultValue) {
        return Utility.readData(key,defaultValue);

    }

    public static void saveData(String key, String data) {
        Utility.saveData(key,data);

    }

    public static void removeData(String key) {
        Utility.removeData(key);

    }

    public static void checkStoragePermission() {
        try {
            // Media that is unmounted or read-only turns off both reading and writing before any
            // permission request is made.
            if (!isExternalStorageAvailable() || isExternalStorageReadOnly()) {
                writeStoragePermission = false;
                readStoragePermission = false;
                return;
            }

            // On API levels above 23 the read permission is requested from the activity; the
            // user's answer arrives later through the activity, not in this method.
            if (Build.VERSION.SDK_INT > 23) {
                ActivityCompat.requestPermissions((Activity) ExtensionManager.context, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 5);
            }

            if (ActivityCompat.checkSelfPermission((Context) ExtensionManager.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission((Context) ExtensionManager.context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

        } catch (Exception e) {
            // Failures, such as ExtensionManager.context not being an Activity, are printed and
            // swallowed.
            e.printStackTrace();
        }
    }

    public static void saveExternalStorageString(String data) {
        try {
            if (writeStoragePermission) {
                File root = Environment.getExternalStorageDirectory();
                // The path is built from the trimmed app name, giving one file per app in a hidden
                // folder. readExternalStorageString rebuilds the same path.
                File file = new File(root, ".OS/data_" + Utility.getAppName().trim() + ".txt");
                // Creates the folder if it is missing. FileOutputStream opens in truncate mode, so
                // an existing file is overwritten, not appended to.
                file.getParentFile().mkdirs();

                FileOutputStream outputStream = new FileOutputStream(file);
                // getBytes uses the platform default charset.
                outputStream.write(data.getBytes());
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setReadStoragePermission(boolean isPermitted) {
        readStoragePermission = isPermitted;
    }

    public static void setWriteStoragePermission(boolean isPermitted) {
        writeStoragePermission = isPermitted;
    }

    public static String readExternalStorageString() {
        try {
            // Reading needs mounted, writable media and the read flag; otherwise an empty string
            // is returned.
            if (isExternalStorageAvailable() && !isExternalStorageReadOnly() && readStoragePermission) {
                File root = Environment.getExternalStorageDirectory();
                File file = new File(root, ".OS/data_" + Utility.getAppName().trim() + ".txt");

                byte[] data = new byte[(int) file.length()];
                InputStream inputStream = new FileInputStream(file);
                try {
                    inputStream.read(data);
                } finally {
                    inputStream.close();
                }
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // file as one token. An empty file makes next() throw, and the catch below turns
                // that into "".
                Scanner s = new Scanner(file).useDelimiter("\\A");
                try {
                    return s.next();
                } finally {
                    s.close();
                }
            } else
                return "";
        } catch (Exception e) {
            // Any failure, such as a missing file, gives "" rather than null.
            e.printStackTrace();
            return "";
        }
    }

    private static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        // Only the read-only mounted state counts; every other state returns false here.
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is available */
    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
    }
}
