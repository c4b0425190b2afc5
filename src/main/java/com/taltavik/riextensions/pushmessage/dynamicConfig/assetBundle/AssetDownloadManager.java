/*
 * Loads a JSON list of asset bundle descriptions, turns each entry into an AssetPackage and starts
 * a background thread that validates them and passes them to a DownloadTask. init runs the steps
 * in a fixed order: clear files cached by an older app version, choose which JSON to use (the one
 * passed in, the copy on the device or the default shipped in the app assets), build the package
 * list, then start the download thread. Callers can then ask whether a package is downloaded or
 * ready, or push one to the front of the queue. That request first checks the internet connection
 * and free storage, and either check may show a retry dialog. All state is static, so a later init
 * discards the packages and tasks from the earlier one.
 */
package com.taltavik.riextensions.pushmessage.dynamicConfig.assetBundle;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.platformUtilities.PlatformUtilities;
import com.taltavik.riextensions.pushmessage.dynamicConfig.DynamicConfigManager;
import com.taltavik.riextensions.ui.dialogbox.DialogboxListener;
import com.taltavik.riextensions.ui.dialogbox.DialogboxManager;
import com.taltavik.riextensions.ui.dialogbox.implementations.AndroidProgressDialogBox;
import com.taltavik.riextensions.utilities.ArrayList;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Storage;
import com.taltavik.riextensions.utilities.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetDownloadManager
{
    /**
     * Set by init and used by the static queries to look up packages; while it is null those
     * queries return false.
     */
    public static AssetDownloadManager instance = null;
    /**
     * The active bundle list, which processJson either saves to the device or fills from a saved
     * or default file.
     */
    public static JSONArray assetBundlesJSON;
    /**
     * Holds one AssetPackage per JSON entry, in JSON order; getPackage searches it from the first
     * entry.
     */
    public static ArrayList assetPackages = new ArrayList();

    /**
     * Recreated for each download thread and also used by the retry handlers of the dialogs.
     */
    public static DownloadTask task = null;
    public static FileIOTask fileIOTask = null;

    public static File rootDir;

    /**
     * Set to true repeatedly by downloadAssetPackages while a previous download thread is still
     * alive.
     */
    public static boolean abort;
    public static Thread downloadThread;
    /**
     * True only after every JSON entry has become a package.
     */
    public static boolean isInitialized = false;

    /**
     * Resets all shared state before rebuilding it, so nothing from an earlier call survives
     * except assetBundlesJSON when downloadOldArray is true.
     */
    public static void init(JSONArray array, Boolean downloadOldArray)
    {
        AssetDownloadManager.rootDir = null;
        currentUncompressingPackage = null;
        instance = null;
        task = null;
        fileIOTask = null;
        assetPackages = new ArrayList();
        isInitialized = false;
        rootDir = ((Context) ExtensionManager.context).getFilesDir();

        try
        {
            // Appending keeps the old entries: 3 existing entries plus an array of 2 gives 5, and
            // packages are then built for all 5.
            if (downloadOldArray)
            {
                if (assetBundlesJSON == null)
                {
                    assetBundlesJSON = new JSONArray();
                }

                for (int i = 0; i < array.length(); i++)
                {
                    assetBundlesJSON.put(array.get(i));
                }
            }else
            {
                // A null array here leaves assetBundlesJSON null, so processJson falls back to the
                // saved or default JSON.
                assetBundlesJSON = array;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        instance = new AssetDownloadManager();
        instance.performOperations();
    }

    public static void init(JSONArray array)
    {
        init(array,false);
    }

    /**
     * Stored by downloadAssetPackage so the no-internet retry dialog can pass the same listener on
     * again.
     */
    public static AndroidProgressDialogBox.AndroidProgessListener listner;
    /**
     * The package last requested through downloadAssetPackage, which the retry in
     * checkInternetConnection resumes.
     */
    private static AssetPackage assetPackage;
    public static boolean showHideButton = true;

    public static AssetPackage currentUncompressingPackage = null;



    private AssetDownloadManager()
    {

    }

    /**
     * The order matters: the JSON must be settled before packages are built from it, and packages
     * must exist before the thread validates them. An exception at any step skips the steps after
     * it.
     */
    private void performOperations()
    {
        try
        {
            checkJson();
            processJson(false);
            initializeAssetPackages();
            downloadAssetPackages();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void checkJson()
    {
        // Compares the stored version code with the app version, so cached JSON from an older
        // install is removed once after an update.
        String versionCode = Storage.readData("versionCode", null);

        if(versionCode == null)
        {
            File file = new File(((Context) ExtensionManager.context).getFilesDir().getPath() + "/asset_Bundle.json");
            if(file.exists())
                    file.delete();
            file = new File(((Context) ExtensionManager.context).getFilesDir().getPath(), "assetBundle.json");
            if(file.exists())
                file.delete();
            Storage.saveData("versionCode", PlatformUtilities.getAppVersion());

        }else
        {
            // Both values are parsed as integers; a non-numeric version throws, and
            // performOperations then skips the remaining setup.
            int currentVersion = Integer.parseInt(versionCode);

            // For example, a stored value of 12 and an app version of 13 delete both JSON files
            // and store 13. An equal or lower version leaves them in place.
            if (Integer.parseInt(PlatformUtilities.getAppVersion()) > currentVersion)
            {
                File file = new File(((Context) ExtensionManager.context).getFilesDir().getPath() + "/asset_Bundle.json");
                if (file.exists())
                    file.delete();
                file = new File(((Context) ExtensionManager.context).getFilesDir().getPath(), "assetBundle.json");
                if (file.exists())
                    file.delete();

                Storage.saveData("versionCode", PlatformUtilities.getAppVersion());
            }
        }
    }

    /**
     * isDefaultConfig makes readJson take the JSON from the app assets instead of the device copy.
     */
    private void processJson(boolean isDefaultConfig)
    {
        JSONArray oldJson = null;

        String jsonReadFromDevice = readJson(isDefaultConfig);

        if(jsonReadFromDevice != null)
        {
            try
            {
                oldJson = new JSONArray(jsonReadFromDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A list given to init takes priority and is written to assetBundle.json; the device copy
        // is used only when no list was given.
        if(assetBundlesJSON != null)
        {
            try {
                saveJson();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }else if(oldJson != null)
        {
            assetBundlesJSON = oldJson;
        }else
        {

            // With no list at all, the default file is copied into files/asset_Bundle.json and
            // this method runs once more in default mode.
            boolean copied = Utility.copyFileFromAssets("assets/assetBundle.json", ((Context) ExtensionManager.context).getFilesDir().getPath() + "/asset_Bundle.json");

            if(copied)
            {
                processJson(true);
            }
        }
    }

    private void initializeAssetPackages()
    {
        if(assetBundlesJSON == null) return;

        try
        {
            for (int i = 0; i < assetBundlesJSON.length(); i++)
            {
                JSONObject object = assetBundlesJSON.getJSONObject(i);

                // The index i is passed along with the entry, giving each package its position in
                // the JSON array.
                AssetPackage assetPackage = new AssetPackage(object,i);

                assetPackages.addElement(assetPackage);
            }

            // A JSONException partway through leaves the earlier packages in the list but
            // isInitialized false, so isDownloaded keeps returning false.
            isInitialized = true;

        }catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private void downloadAssetPackages()
    {
        // Waits until any previous download thread has ended before a new one is created, setting
        // abort on every pass. abort is cleared only once that thread is gone.
        if(downloadThread != null)
        {
            synchronized (downloadThread)
            {
                while (downloadThread != null && downloadThread.isAlive())
                {
                    System.out.println("AssetDownloadManager>> ABORTING THE PREVIOUS DOWNLOAD THREAD..");
                    abort = true;
                }
            }
        }

        task = new DownloadTask();
        // An existing FileIOTask is kept, because the copy and mapping methods may already have
        // created it.
        if(fileIOTask == null)
        {
            fileIOTask = new FileIOTask();
        }
        abort = false;

        downloadThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Every package is validated on the background thread before the task starts
                    // downloading.
                    for (int i = 0; i < assetPackages.size(); i++)
                    {
                        AssetPackage assetPackage = (AssetPackage) assetPackages.elementAt(i);
                        assetPackage.validatePackage();
                    }

                    task.downloadPackages();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        downloadThread.start();
    }

    /**
     * The checks run in order. Before initialization the answer is false with no dialog; with no
     * JSON and showDialog false, the internet dialog is shown (and the config reloaded when
     * online) before returning false.
     */
    public static boolean isDownloaded(String path, boolean showDialog)
    {
        if(!isInitialized)
        {
            return false;
        }

        if(assetBundlesJSON == null && !showDialog)
        {
            Debug.print("<<AssetDownloadManager >> Show Internet Dialog" + assetBundlesJSON);
            checkInternetConnection(true,true);
            return false;
        }

        if(instance == null) return false;

        AssetPackage assetPackage = instance.getPackage(path);

        if(assetPackage != null && assetPackage.isDownloaded())
        {
            return true;
        }

        return false;
    }

    /**
     * Unlike isDownloaded, this does not depend on isInitialized and never shows a dialog.
     */
    public static boolean isAssetPackageReady(String path)
    {
        if(instance == null) return false;
        AssetPackage assetPackage = instance.getPackage(path);

        if(assetPackage != null && assetPackage.isReady())
        {
            return true;
        }

        return false;
    }

    /**
     * Requires a prior init, because instance is used without a null check. The listener and
     * package are stored before the connection check so the retry dialog can resume this request.
     */
    public static void downloadAssetPackage(String path,boolean showDialog,boolean backImmediately, AndroidProgressDialogBox.AndroidProgessListener listener)
    {
        listner = listener;
        assetPackage = instance.getPackage(path);
        // The offline dialog is shown only when the caller asks for it and a bundle list is
        // loaded.
        if(!checkInternetConnection(showDialog && assetBundlesJSON != null,false))
        {
            return;
        }

        AssetPackage assetPackage = instance.getPackage(path);

        if(assetPackage != null && task != null)
        {
            // A package that is too large stops here; the storage dialog's retry then continues
            // the request.
            if(!checkAvailableStorage(assetPackage)) return;

            task.receivedPriorityPackage(assetPackage,showDialog,backImmediately,listener);
        }
    }

    /**
     * The match ignores case and returns the first hit, so with duplicate names the earliest JSON
     * entry wins.
     */
    private AssetPackage getPackage(String path)
    {
        for (int i = 0; i < assetPackages.size(); i++)
        {
            AssetPackage assetPackage = (AssetPackage) assetPackages.elementAt(i);

            if(assetPackage.packageName.equalsIgnoreCase(path))
            {
                return assetPackage;
            }
        }

        return null;
    }

    /**
     * Writes the whole list as one JSON text to files/assetBundle.json, using the platform default
     * charset.
     */
    private static void saveJson()
    {
        FileOutputStream fos = null;
        try {
            Context context = ((Context) ExtensionManager.context);
            File file = context.getFilesDir();
            file = new File(file, "assetBundle.json");
            fos  = new FileOutputStream(file);
            fos.write(assetBundlesJSON.toString().getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes files/assetBundle.json first. In device mode it returns files/asset_Bundle.json, or
     * null if that file is absent; in default mode it returns assetBundle.json from the app
     * assets.
     */
    private static String readJson(boolean isDefaultConfig)
    {
        String json = null;
        InputStream is = null;
        try {
            Context context = ((Context) ExtensionManager.context);
            File dir = context.getFilesDir();

            File file = new File(dir, "assetBundle.json");
            if(file.exists())
            {
                file.delete();
            }

            file = new File(dir, "asset_Bundle.json");
            if(!isDefaultConfig)
            {
                if (file.exists()) {
                    byte[] buffer = null;
                    buffer = new byte[(int) file.length()];
                    is = new FileInputStream(file);
                    is.read(buffer);
                    is.close();
                    // the whole file is returned as read by the scanner
                    Scanner scanner = new Scanner(file);
                    try
                    {
                        // The \A delimiter matches only at the start of input, so next() returns
                        // the whole file as one token.
                        json = scanner.useDelimiter("\\A").next();
                    } finally
                    {
                        scanner.close();
                    }
                    return json;
                }
                else
                {
                    return null;
                }
            }else
            {
                is = context.getAssets().open("assetBundle.json");
                int size;
                byte[] buffer = null;
                // available() gives the size of the asset stream, and the buffer is sized from it
                // before a single read.
                size = is.available();
                buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
                if (is != null)
                {
                    try
                    {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return json;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or open failure is reported as null, which makes processJson use its next
            // fallback.
            return null;
        }finally{
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true when online. When offline it returns false at once and, if asked, shows a
     * dialog whose buttons act later.
     */
    public static boolean checkInternetConnection(boolean showDialog,boolean reloadConfig)
    {
        if(!Utility.isInternetConnected())
        {
            if(showDialog)
            {
                DialogboxManager.showOptionsDialog(123, "No Internet Connection","Please Connect to Internet in order to Play the Game."
                        , new String[]{"Exit", "Try Again"}, null, new DialogboxListener() {
                    @Override
                    public void onButtonClicked(int id, int value, Runnable[] actions)
                    {
                        // Button 1 ("Try Again") runs this check again, which can show the dialog
                        // again. Once online it resumes the stored package request with a dialog
                        // and no immediate return.
                        if (value == 1)
                        {
                            if(checkInternetConnection(true,reloadConfig))
                            {
                                task.receivedPriorityPackage(assetPackage, true, false, listner);
                            }
                        } else {
                            // Button 0 ("Exit") tells the stored listener "noInternet"; an
                            // exception from that call is only printed.
                            try {
                                listner.onButtonClicked("noInternet", "", AssetFile.finalPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }


            return false;
        }

        if(reloadConfig)
        {
            // The config reload runs on its own thread, so this method returns true without
            // waiting for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DynamicConfigManager.onInternetConnected();
                }
            }).start();
        }

        return true;
    }

    /**
     * Free space is the block size times the available blocks on the data partition. For example,
     * 4096 × 250000 = 1,024,000,000 bytes, so a package of 1,500,000,000 bytes triggers the
     * dialog.
     */
    private static boolean checkAvailableStorage(AssetPackage assetPackage)
    {
        try
        {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long freeSize;
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            freeSize = blockSize * availableBlocks;

            if(assetPackage.size > freeSize)
            {
                DialogboxManager.showOptionsDialog(101, "Not Enough Storage Available","Please Clear Storage in order to continue and Try Again."
                        , new String[]{"Exit", "Try Again"}, null, new DialogboxListener()
                {
                    @Override
                    public void onButtonClicked(int id, int value, Runnable[] actions)
                    {
                        // Only button 1 acts; "Exit" just closes the dialog and the request is
                        // dropped.
                        if (value == 1)
                        {
                            // Retrying re-shows this dialog while space is still short, otherwise
                            // starts the download.
                            if(checkAvailableStorage(assetPackage) && task != null)
                            {
                                task.receivedPriorityPackage(assetPackage, true, false, listner);
                            }
                        }
                    }
                });

                return false;
            }

        }catch (Exception e)
        {
            e.printStackTrace();
            return true;
        }

        return true;
    }

    /**
     * Like the two methods below, this creates the shared FileIOTask on first use, so it works
     * before or without a download thread; init clears it again.
     */
    public static void loadMappingData(DictionaryKeyValue mappingFileData)
    {
        try{

            if(fileIOTask == null)
            {
                fileIOTask = new FileIOTask();
            }

            fileIOTask.loadMappingData(mappingFileData);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static void startCopyingAssets(java.lang.String elements[])
    {
        try {
            if(fileIOTask == null)
            {
                fileIOTask = new FileIOTask();
            }

            fileIOTask.receivedAssets(elements);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void pauseFileCopy(boolean pause)
    {
        try {

            if(fileIOTask == null)
            {
                fileIOTask = new FileIOTask();
            }

            // The pause flag chooses between pausing and resuming the file copy on the shared
            // FileIOTask.
            if(pause)
                fileIOTask.pauseCopyFiles();
            else
                fileIOTask.resumeCopyFiles();

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
