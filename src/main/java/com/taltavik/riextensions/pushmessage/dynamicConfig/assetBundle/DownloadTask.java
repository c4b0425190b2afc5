/*
 * Downloads the files of asset packages over HTTP into "_temp" files, resuming partial files with
 * Range requests, then checks, uncompresses and marks each file and package complete.
 * downloadPackages walks the shared AssetDownloadManager.assetPackages list by index, but before
 * each step it drains a priority queue that receivedPriorityPackage fills, possibly from another
 * thread, under a lock on packageQueue. download works on whichever package the loop stored in the
 * assetPackage field and reports success as a boolean. A package that fails is kept in
 * previousFailedPackage and not retried until 5 seconds after previousFailTime.
 * AssetDownloadManager.abort ends the walk.
 */
package com.taltavik.riextensions.pushmessage.dynamicConfig.assetBundle;

import com.taltavik.riextensions.pushmessage.dynamicConfig.DynamicConfigManager;
import com.taltavik.riextensions.ui.dialogbox.implementations.AndroidProgressDialogBox;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.Utility;
import com.spaghetti.fast.intercept.RedirectTraffic;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadTask {
    public AssetPackage assetPackage;
    /**
     * Index into assetPackages of the next package to handle; it advances only when that package
     * is already downloaded or downloads successfully.
     */
    private int packagesDownloaded;
    /**
     * Priority packages in order; the head is the package being fetched, and download stops early
     * when another package becomes the head. The list object is also the lock for every access.
     */
    private ArrayList<AssetPackage> packageQueue;

    public AssetPackage priorityPackage;
    /**
     * Set per file inside download, and its last value decides the package outcome. It is not
     * reset when download starts, so when every file is already marked downloaded, the value left
     * by the previous call decides.
     */
    private boolean isSuccessfull = false;
    private boolean pauseDownload = false;
    public AssetPackage previousFailedPackage;
    private long previousFailTime;
    private long currentTime;

    /**
     * Same list object as AssetDownloadManager.assetPackages when the constructor ran, so later
     * additions to that list are seen but a reassignment of the static field is not.
     */
    private com.taltavik.riextensions.utilities.ArrayList assetPackages;

    private AndroidProgressDialogBox dialog;
    private AndroidProgressDialogBox.AndroidProgessListener listner;


    public DownloadTask() {

        packageQueue = new ArrayList<>();
        currentTime = previousFailTime = 0;

        this.assetPackages = AssetDownloadManager.assetPackages;
    }

    public void downloadPackages() {

        // A package that is neither downloaded nor autoDownload leaves the index unchanged, so the
        // loop keeps returning to it until it becomes downloaded or abort is set.
        while (packagesDownloaded < assetPackages.size()) {
            if (AssetDownloadManager.abort)
                return;

            //downloading Priority Packages
            while (peekQueue() != null && !pauseDownload) {
                // Peeked, not removed: the package must stay at the head while it downloads so
                // download's head check treats it as current, and it is removed only after
                // success.
                assetPackage = peekQueue();
                //If this package matches with previous failed package check if 5 seconds have passed before starting download.
                //to prevent infinite loop for catching corrupt package.
                if ((previousFailedPackage != null) && (previousFailedPackage == assetPackage)) {
                    currentTime = System.currentTimeMillis();
                    // The 5000 ms window is measured from previousFailTime, which the
                    // failure paths in download set.
                    if (currentTime - previousFailTime < 5000) {
                        // Goes straight back to the queue check with no sleep, so the loop spins
                        // until the wait is over; for example, with a failure at 10000 ms, the
                        // retry starts once the clock reaches 15000 ms.
                        continue;
                    }
                }
                if (download(true)) {
                    synchronized (packageQueue) {
                        packageQueue.remove(assetPackage);
                    }
                    previousFailedPackage = null;
                } else {
                    previousFailedPackage = assetPackage;
                }
            }

            //downloading all Packages
            assetPackage = (AssetPackage) assetPackages.elementAt(packagesDownloaded);

            //If this package matches with previous failed package check if 5 seconds have passed before starting download.
            //to prevent infinite loop for catching corrupt package.
            if ((previousFailedPackage != null) && (previousFailedPackage == assetPackage)) {
                currentTime = System.currentTimeMillis();
                if (currentTime - previousFailTime < 5000) {
                    // Returns to the outer loop, which checks abort and the priority queue again
                    // before this package.
                    continue;
                }
            }

            if (assetPackage.isDownloaded()) {
                packagesDownloaded++;
                previousFailedPackage = null;

            } else if (assetPackage.autoDownload) {
                if (download(false)) {
                    packagesDownloaded++;
                } else {
                    previousFailedPackage = assetPackage;
                }
            }

        }
    }

    /**
     * Fetches each file of assetPackage that is not yet marked downloaded, in order. It returns
     * false on any exception, abort or failed check, and true only after the package's completion
     * handler and listener have run.
     */
    private boolean download(boolean isPriorityPack) {


        int progress = 0;
        int count;
        FileOutputStream fileOutput = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;

        try {
            URL url;
            long total = 0;
            float percentAndroid = 0;
            // Sets a JVM-wide property, so each connection is closed after use rather than reused.
            System.setProperty("http.keepAlive", "false");
            for (int i = 0; i < assetPackage.assetFiles.size(); i++) {
                AssetFile asset = assetPackage.assetFiles.get(i);
                if (!asset.isDownloaded) {
                    url = RedirectTraffic.checkConnection(new URL(asset.url));
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setReadTimeout(5000);
                    // Partial data always goes to the original path plus "_temp"; the suffix is
                    // added only once, so later attempts reuse the same partial file.
                    if (!asset.file.getPath().contains("_temp")) {
                        asset.file = new File(asset.file.getPath() + "_temp");
                    }
                    // Resume case: for example, with fileSize 1000 and 400 bytes on disk, the
                    // request asks for "bytes=400-" and appends to the file. Identity encoding
                    // keeps the byte offsets equal to the stored bytes. A missing or full-length
                    // file is truncated and fetched whole.
                    if (asset.file.exists() && asset.file.length() < asset.fileSize) {
                        connection.setRequestProperty("Range", "bytes=" + asset.file.length() + "-");
                        connection.setRequestProperty("Accept-Encoding", "identity");
                        fileOutput = new FileOutputStream(asset.file, true);
                    } else {
                        fileOutput = new FileOutputStream(asset.file);
                    }
                    // A server that ignores the range sends the whole body, so the file restarts.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        fileOutput.close();
                        fileOutput = new FileOutputStream(asset.file);
                    }

                    log("Connection response Code" +  connection.getResponseCode());
                    log("Connection Content length" +  connection.getContentLength());
                    inputStream = connection.getInputStream();
                    byte data[] = new byte[1024];
                    total = 0;
                    while ((count = inputStream.read(data)) > 0) {
                        // An exception in one chunk is logged and ends the download of this
                        // package.
                        try {

                            //dont allow background thread to update UI for updating progressbar if another package has been received. Pause download otherwise
                            AssetPackage head = peekQueue();
                            // Another package reached the queue head, so this transfer stops. The
                            // break leaves only the read loop, so the checks below still run on
                            // the partial file and fail the package.
                            if (head != null && assetPackage != head) {
                                inputStream.close();
                                fileOutput.close();
                                connection.disconnect();
                                isSuccessfull = false;

                                //if an update is available then stop this asset task and exit
                                if (AssetDownloadManager.abort) {
                                    return false;
                                }
                                break;
                            }

                            fileOutput.write(data, 0, count);
                            total += count;
                            // Progress covers the whole package, not the file: for example, 2000
                            // bytes from earlier files plus 500 now, out of 10000, gives 25. A
                            // package size of 0 gives a float infinity or NaN, which the int cast
                            // turns into Integer.MAX_VALUE or 0.
                            percentAndroid = (float) (assetPackage.downloadedSize + total) / (float) assetPackage.size * 100;
                            progress = (int) percentAndroid;
                            assetPackage.progress = progress;
                            updateProgress(progress, assetPackage.downloadedSize + total);

                        } catch (Exception e) {
                            if (DynamicConfigManager.debug) {
                                e.printStackTrace();
                            }
                            // Rethrown to the outer catch, which records the failure time and
                            // returns false.
                            throw e;
                        }
                    }

                    // Accumulated per package across files, including bytes written before a
                    // preemption.
                    assetPackage.downloadedSize = assetPackage.downloadedSize + total;
                    // The checks run in order and stop at the first failure: checksum of the
                    // download, uncompression, then checksum of the result under rootDir. A
                    // failure ends the whole package, so later files are not tried on this call.
                    if (!asset.verifyChecksum() || !asset.uncompressFile() || !asset.verifyUncompressedChecksum(new File(AssetDownloadManager.rootDir, asset.assetPath))) {
                        updateProgress(-1, assetPackage.downloadedSize);
                        inputStream.close();
                        fileOutput.close();
                        connection.disconnect();
                        isSuccessfull = false;
                        AssetFile.finalPath = null;
                        if (AssetDownloadManager.abort) return false;
                        break;
                    } else {
                        inputStream.close();
                        fileOutput.close();
                        connection.disconnect();
                        asset.onDownloadComplete();
                        isSuccessfull = true;
                        // Holds the URL of the last file that completed and is passed to the
                        // listener below.
                        AssetFile.finalPath = asset.url;
                    }
                } else {
                    //if an update is available then stop this asset task and exit
                    if(AssetDownloadManager.abort) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            // previousFailTime drives the 5 s retry wait.
            updateProgress(-1, assetPackage.downloadedSize);
            previousFailTime = System.currentTimeMillis();
            if (DynamicConfigManager.debug) {
                e.printStackTrace();
            }
            return false;
        } finally {
            // On the normal path these are already closed; closing here also covers the exception
            // and early-return paths.
            if (inputStream != null) {
                try {
                    inputStream.close();

                } catch (IOException e) {
                    if (DynamicConfigManager.debug) {
                        e.printStackTrace();
                    }
                }
            }
            if (fileOutput != null) {
                try {
                    fileOutput.close();
                } catch (IOException e) {
                    if (DynamicConfigManager.debug) {
                        e.printStackTrace();
                    }
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Second phase: reports the outcome only after the per-file loop ended without an
        // exception.
        try {
            if (isSuccessfull) {
                log("Download completed for package" + assetPackage.packageName);
                updateProgress(100, assetPackage.downloadedSize);
                assetPackage.onDownloadComplete();

                if (AssetDownloadManager.listner != null) try {
                    // Listener errors are printed and do not turn a successful download into a
                    // failure.
                    AssetDownloadManager.listner.onButtonClicked("downloaded", assetPackage.packageName, AssetFile.finalPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                log("Download failed for package" + assetPackage.packageName);
                // Starts the 5-second retry wait that downloadPackages checks.
                previousFailTime = System.currentTimeMillis();
                updateProgress(-1, assetPackage.downloadedSize);
                assetPackage.onDownloadFailed();
                return false;
            }
        } catch (Exception e) {
            updateProgress(-1, assetPackage.downloadedSize);
            previousFailTime = System.currentTimeMillis();
            if (DynamicConfigManager.debug) {
                e.printStackTrace();
            }

            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();

                } catch (IOException e) {
                    if (DynamicConfigManager.debug) {
                        e.printStackTrace();
                    }
                }
            }
            if (fileOutput != null) {
                try {
                    fileOutput.close();
                } catch (IOException e) {
                    if (DynamicConfigManager.debug) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return true;
    }

    private void updateProgress(final int progress, final long downloadedSize) {
    }

    private void dismissDialog() {
        Utility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) dialog.dismiss();
            }
        });
    }


    private boolean uncompressFile(File zipFile, File folderToExtract) {
        ZipInputStream zipInputStream = null;

        try {
            zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            ZipEntry entry;
            int bytesCount;
            byte[] buffer = new byte[8192];
            File uncompressedFile;
            FileOutputStream fileOutputStream;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                uncompressedFile = new File(folderToExtract, entry.getName());
                File dir = entry.isDirectory() ? uncompressedFile : uncompressedFile.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    return false;
                }
                if (!entry.isDirectory()) {
                    fileOutputStream = new FileOutputStream(uncompressedFile);
                    try {
                        while ((bytesCount = zipInputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, bytesCount);
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                }
            }
            deleteCompressedFile(zipFile);


            return true;
        } catch (Exception e) {
            if (DynamicConfigManager.debug) {
                e.printStackTrace();
            }
            return false;
        } finally {
            try {
                if (zipInputStream != null)
                    zipInputStream.close();
            } catch (IOException e) {
                if (DynamicConfigManager.debug) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void deleteCompressedFile(File zipFile) {
        zipFile.delete();
    }

    /**
     * Only packages whose shouldDownload is true are queued. With preDownloadActivation the
     * package is appended if it is absent. Otherwise it is moved to the front: with queue [A, B],
     * receiving B gives [B, A], and the running download of A sees the new head and stops.
     */
    public void receivedPriorityPackage(AssetPackage priorityPackage, boolean runInBg, boolean preDownloadActivation, AndroidProgressDialogBox.AndroidProgessListener listner) {
        this.priorityPackage = priorityPackage;
        if (priorityPackage.shouldDownload()) {
            synchronized (packageQueue) {
                if (preDownloadActivation) {
                    if (!packageQueue.contains(priorityPackage)) {
                        packageQueue.add(priorityPackage);
                    }
                } else {
                    if (packageQueue.contains(priorityPackage)) {
                        packageQueue.remove(priorityPackage);
                    }
                    packageQueue.add(0, priorityPackage);
                }
            }
        }

        if (runInBg && !preDownloadActivation) showProgressDialog(priorityPackage, listner);
    }

    private void showProgressDialog(final AssetPackage priorityPackage, final AndroidProgressDialogBox.AndroidProgessListener listner) {
    }


    public static String format(double size, int j) {
        // Bytes to megabytes with j decimals: format(1572864, 1) gives "1.5". The default locale
        // may use a comma as the decimal separator.
        return String.format("%." + j + "f", size / (1024 * 1024));
    }


    /**
     * Only stops the priority loop from taking queued packages; the regular walk still continues.
     */
    public void setPauseDownload(boolean argIsPause) {
        pauseDownload = argIsPause;
    }


    private void log(String msg) {
        Debug.print("<<DownloadTask>> " + msg);
    }

    /**
     * Returns the head without removing it, or null when the queue is empty.
     */
    private AssetPackage peekQueue() {
        synchronized (packageQueue) {
            return packageQueue.isEmpty() ? null : packageQueue.get(0);
        }
    }
}
