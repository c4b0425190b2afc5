/*
 * Groups the AssetFile entries of one JSON package and tracks its download state as IDLE,
 * DOWNLOADING or DOWNLOADED. validatePackage checks every file on disk and moves the package to
 * DOWNLOADED when all are present. shouldDownload lets only one caller claim an idle package, and
 * onDownloadFailed returns it to IDLE. uncompressFiles and isReady track extraction, and isReady
 * also records the pending package in AssetDownloadManager.
 */
package com.taltavik.riextensions.pushmessage.dynamicConfig.assetBundle;

import com.taltavik.riextensions.utilities.Debug;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetPackage {
    public String packageName;
    public boolean autoDownload = false;
    public Boolean filtered;
    /**
     * size is the sum of each file's fileSize, so files of 100 bytes and one with no "size" give
     * 101.
     */
    public long size = 0, downloadedSize = 0;
    public int priority, progress =0;
    private State currentState;
    private boolean uncompressed = false;
    public ArrayList<AssetFile> assetFiles = new ArrayList<>();

    JSONObject assetPackage;


    private enum State {
        IDLE,
        DOWNLOADING,
        DOWNLOADED
    }


    public AssetPackage(JSONObject assetPackage, int priority) {
        this.priority = priority;
        this.assetPackage = assetPackage;
        currentState = State.IDLE;
        loadPackage();
    }


    /**
     * If an entry in "files" fails to parse, the files added before it are kept and the rest are
     * skipped.
     */
    private void loadPackage() {
        try {

            if (this.assetPackage.has("name"))
                packageName = assetPackage.getString("name");
            if (this.assetPackage.has("autoDownload"))
                autoDownload = assetPackage.getBoolean("autoDownload");
            if (this.assetPackage.has("files")) {
                JSONArray assetsJsonArr = assetPackage.getJSONArray("files");
                for (int j = 0; j < assetsJsonArr.length(); j++) {
                    JSONObject assetJson = assetsJsonArr.getJSONObject(j);
                    AssetFile assetFile = new AssetFile(assetJson);
                    assetFiles.add(assetFile);
                    size += assetFile.fileSize;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps 1, 2 and 3 to IDLE, DOWNLOADING and DOWNLOADED; any other value leaves the state
     * unchanged.
     */
    public void setDownloadState(int downloadState) {
        switch (downloadState) {
            case 1: {
                currentState = State.IDLE;
                break;
            }
            case 2: {
                currentState = State.DOWNLOADING;
                break;
            }
            case 3: {
                currentState = State.DOWNLOADED;
                break;
            }
        }
    }

    /**
     * Every file is validated even after one is found missing. An exception from validateFile,
     * such as an invalid storage path, stops the loop and leaves the state unchanged. An empty
     * file list counts as downloaded.
     */
    public void validatePackage() {
        try {
            boolean flag = true;
            for (int i = 0; i < assetFiles.size(); i++) {
                AssetFile assetFile = assetFiles.get(i);
                assetFile.validateFile();
                flag = flag && assetFile.isDownloaded;
            }
            if (flag) {
                onDownloadComplete();
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * Only an IDLE package moves to DOWNLOADING and returns true, so repeated calls hand the
     * package out once until onDownloadFailed resets it.
     */
    public boolean shouldDownload() {
        if (currentState == State.IDLE) {
            currentState = State.DOWNLOADING;
            return true;
        }
        if (currentState == State.DOWNLOADING) {
        }
        return false;
    }

    public boolean isDownloaded() {
        return currentState == State.DOWNLOADED;
    }

    /**
     * Returning false also stores this package in AssetDownloadManager.currentUncompressingPackage
     * as a side effect.
     */
    public boolean isReady(){
        if(uncompressed){
            return true;
        }else {
            AssetDownloadManager.currentUncompressingPackage = this;
            return false;
        }
    }

    public void onDownloadComplete() {
        d("Download Complete for " + packageName);
        currentState = State.DOWNLOADED;
    }

    public void onDownloadFailed() {
        currentState = State.IDLE;
    }

    /**
     * The package is marked uncompressed only if every uncompressFile call returned true.
     */
    public void uncompressFiles(){
        try {
            boolean allUncompressed = true;
            for (int i = 0; i < assetFiles.size(); i++) {
                AssetFile assetFile = assetFiles.get(i);
                if(!assetFile.isUncompressed) {
                    // uncompressFile is called before the && so that it still runs for each
                    // remaining file after an earlier failure.
                    allUncompressed = assetFile.uncompressFile() && allUncompressed;
                }
            }
            uncompressed = allUncompressed;
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    private void d(String message) {
        Debug.print("<<AssetDownloadManager>> " + message);
    }
}
