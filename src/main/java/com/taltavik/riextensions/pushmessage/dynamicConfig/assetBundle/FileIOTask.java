/*
 * Copies files from the app's bundled assets into its internal files directory, one named package
 * at a time. mappingDataList maps each package name to a dictionary of asset path to destination
 * path, and receivedAssets queues package names. copyAssetsToStorage blocks its thread: it waits
 * until the mapping holds entries, then repeatedly takes the head of the queue and copies its
 * pairs. A package with a failed file moves to the back of the queue for a later pass. Access to
 * the queue is synchronized on this, and copyingEnabled is volatile so pauseCopyFiles and
 * resumeCopyFiles from other threads take effect between files.
 */
package com.taltavik.riextensions.pushmessage.dynamicConfig.assetBundle;

import android.content.Context;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class FileIOTask {

    /**
     * Volatile so the waiting loop sees the dictionary installed by loadMappingData on another
     * thread.
     */
    private volatile DictionaryKeyValue mappingDataList;
    ArrayList<String> assetsToCopy;
    private volatile boolean copyingEnabled;

    public FileIOTask() {
        copyingEnabled = true;
        mappingDataList = new DictionaryKeyValue();
        assetsToCopy = new ArrayList<String>();
    }



    public void copyAssetsToStorage() {
        boolean isSuccessful;

        while(mappingDataList.hashtable.isEmpty());

        File destination = ((Context)ExtensionManager.context).getFilesDir();

        // Counts packages copied fully; the work ends when it reaches the number of mapped
        // packages. A name received again after it finished is copied again (its existing files
        // are skipped) and counted again.
        int index = 0;

            // While the queue is empty or copying is paused, this loop spins until more names
            // arrive.
            while (index < mappingDataList.hashtable.size()){

                while (hasAssetsToCopy() && copyingEnabled) {
                    String packageToCopy;
                    synchronized (this) {
                        // The name stays in the queue during the copy, so receivedAssets will not
                        // add a duplicate meanwhile.
                        packageToCopy = assetsToCopy.get(0);
                    }

                    DictionaryKeyValue packageData = ((DictionaryKeyValue) mappingDataList.get(packageToCopy));
                    Object[] assetPaths = packageData.getAllKeys();
                    Object[] destPaths = packageData.getAllValues();

                    isSuccessful = true;
                    // Pairs keys with values by position, bounded by the shorter array.
                    for (int i = 0; i < assetPaths.length && i < destPaths.length; i++) {
                        try {

                            while(!copyingEnabled);

                            if (!copyAssets(assetPaths[i].toString(), new File(destination, destPaths[i].toString()))) {
                                isSuccessful = false;
                            }
                        } catch (Exception e) {
                            // An exception is printed but does not mark the package as failed.
                            e.printStackTrace();
                        }
                    }
                    // Success drops the head and counts it. Failure rotates it to the back, so
                    // with [A, B] a failed A gives [B, A].
                    synchronized (this) {
                        if (isSuccessful) {
                            index++;
                            assetsToCopy.remove(0);
                        } else {
                            assetsToCopy.remove(0);
                            assetsToCopy.add(packageToCopy);
                        }
                    }
                }
            }
        log("<<FileIO>>  Files Completed : " + Arrays.toString(((Context)ExtensionManager.context).getFilesDir().list()));
    }

    /**
     * An existing destination counts as copied without its contents being checked. That is why a
     * failed copy deletes its partial output.
     */
    public boolean copyAssets(String assetPath, File destFile) {
        InputStream in = null;
        OutputStream out = null;
        try {
            if(destFile.exists())
                return true;

            destFile.getParentFile().mkdirs();
            in = ((Context)ExtensionManager.context).getAssets().open(assetPath);
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (out != null)
                destFile.delete();
            return false;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A return in finally replaces the earlier outcome, so a close failure yields
                // false.
                return false;
            }
        }
        return true;
    }

    /**
     * Recursive copy. An asset path whose listing is empty is treated as a single file copied to
     * destPath itself. For a folder "fonts" holding "a.ttf", the file goes to destPath/a.ttf. A
     * failed subfolder only clears allCopied, but a failed file returns false at once and skips
     * the remaining entries.
     */
    public boolean copyAssetsFolder(String assetPath, File destPath) {
        try {
            String[] assetNames = ((Context)ExtensionManager.context).getAssets().list(assetPath);

            if (assetNames.length == 0) {//The files found in Assets.
                assetNames = new String[] {assetPath};
            }

            boolean allCopied = true;
            for (String fileOrFolderName : assetNames) {
                String subAssetPath;
                File subDestPath;

                //If assetPath is itself the asset file
                if(assetPath.equalsIgnoreCase(fileOrFolderName)){
                    subAssetPath = assetPath;//In this case there's no need to add the filename to subAssetPath
                    subDestPath = destPath;
                }else{//If assetPath is a folder
                    subAssetPath = assetPath + "/" + fileOrFolderName ;
                    subDestPath = new File(destPath, fileOrFolderName);
                }

                //If the subAssetPath has subFolder?
                if (((Context)ExtensionManager.context).getAssets().list(subAssetPath).length != 0) {
                    //If has more subFolder, copyAssetFolder to absPath
                    if (!copyAssetsFolder(subAssetPath, subDestPath))
                        allCopied = false;
                } else {
                    //Or, copyAssetFile to absPath
                    if(subDestPath.exists())
                        continue;

                    subDestPath.getParentFile().mkdirs();
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        in = ((Context)ExtensionManager.context).getAssets().open(subAssetPath);//filePath
                        out = new FileOutputStream(subDestPath);//desPath
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (out != null)
                            subDestPath.delete();
                        return false;
                    } finally {
                        try {
                            if (in != null)
                                in.close();
                            if (out != null)
                                out.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                    continue;
                }
            }
            return allCopied;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Replaces the mapping, which releases the wait in copyAssetsToStorage if the new one is
     * non-empty.
     */
    public void loadMappingData(DictionaryKeyValue mappingData) {
        this.mappingDataList = mappingData;
    }

    private synchronized boolean hasAssetsToCopy() {
        return !assetsToCopy.isEmpty();
    }

    /**
     * A null array is ignored, and names already waiting are not added twice.
     */
    public synchronized void receivedAssets(String[] priorityPackages) {
        if (priorityPackages != null) {
            for (String each : priorityPackages) {
                if (!assetsToCopy.contains(each)) {
                    assetsToCopy.add(each);
                }
            }
        }
    }


    public void resumeCopyFiles() {
        copyingEnabled = true;
    }

    public void pauseCopyFiles() {
        copyingEnabled = false;
    }

    /**
     * Logs the names at the top level of the app's files directory.
     */
    public static void listFiles() {
        log("<<FileIO>>  Files Completed : " + Arrays.toString(((Context)ExtensionManager.context).getFilesDir().list()));
    }

    private static void log(String s) {
        Debug.print(s);
    }
}
