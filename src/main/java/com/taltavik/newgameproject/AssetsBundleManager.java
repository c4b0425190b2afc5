/*
 * Packs game assets into per-bundle zip archives at build time, and at run time makes sure a
 * requested file's bundle has been extracted before the game uses it. The build path runs through
 * generate (or restore to undo it). generate scans a source tree, groups files by bundle name,
 * moves each group into a zip under assets_bundles and writes the bundle list. It then prints the
 * server lookup code and the chained bundle pairs. At run time checkBundle and the preload methods
 * look for a bundle's zip in internal storage, then in local storage, and otherwise download it
 * from a server, check its MD5 and unzip it into local assets_bundles_extracted. All shared state
 * is held in static dictionaries that init() creates lazily; the preloaded set is also persisted
 * through Storage, and view switches are posted with Gdx.app.postRunnable so they run on the
 * render thread.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.buongiorno.wrapper.util.Utils;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.ListsToDisposeLists;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.screens.ScreenLoading;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;
import com.taltavik.riextensions.analytics.AnalyticsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AssetsBundleManager {

    /**
     * Bundles that a foreground caller asked for while a background preload of them was already
     * running; preloadDownload reads it to decide whether to switch views on success and whether
     * to report a failure at the end.
     */
    private static DictionaryKeyValue<String, String> foreGroundRequiredBundles;
    /**
     * Bundle name to checksum for every bundle already extracted; names use underscores and carry
     * no ".zip". Every entry point treats null here as "init() has not run yet".
     */
    public static DictionaryKeyValue<String, String> dict_preloadedBundles;
    /**
     * Bundles with a preload in progress. A name is added before any lookup or download starts, so
     * a second request for it returns early instead of starting a parallel fetch.
     */
    private static DictionaryKeyValue<String, String> dict_preloadingBundles;
    private static DictionaryKeyValue<String, String> dict_chainedBundles;
    /**
     * View ID to switch to once the given bundle has been downloaded and extracted. Only the first
     * registration per bundle is kept, because preloadBundleOfFile puts a value only when the key
     * is absent.
     */
    private static DictionaryKeyValue<String, Integer> bundle_viewToSetAfterPreloading_dict = new DictionaryKeyValue<>();
    /**
     * View to deallocate just before switching to the view registered for the same bundle; the
     * posted runnable in preloadDownload removes the entry after using it.
     */
    private static DictionaryKeyValue<String, GameView> bundle_viewToDeallocateAfterPreloading_dict = new DictionaryKeyValue<>();

    /**
     * Path fragments that define bundles and are matched by getBundleNameOfFile; while the array
     * is empty, getBundleNameOfFile returns null for every path.
     */
    private static String[] nonDefaultBundlePaths = new String[]{
    };

    /**
     * Bundles that init() and delayedPreloading() fetch in the background, one after another; a
     * ".zip" suffix is stripped before use.
     */
    private static String[] delayedPreloadinBundles = {
    };


    protected static String[] excludeList = new String[]{

    };

    /**
     * Maps a bundle name with a ".zip" suffix to the bundles to preload in the background once
     * that bundle is requested; filled in init().
     */
    private static DictionaryKeyValue<String, String[]> dict_chainedBundlesList;

    /**
     * The FileDownloader of each bundle being downloaded, keyed by underscore name, so that a
     * later foreground request can show its progress bar and a failure path can hide every bar.
     */
    private static DictionaryKeyValue<String, FileDownloader> dict_DownloderMapping;

    /**
     * Sent as packageName in desktop download requests and written into the URLs that
     * writeJsonCode prints.
     */
    public static final String PACKAGE_NAME = "com.example.streetRacer";

    /**
     * Written as consecutive pairs: each bundle is followed by the bundle that comes after it, in
     * the same layout that writeChainedBundles prints.
     */
    private static String[] chainedPreloadingBundles = new String[]{
            "maps_World1_Level1.zip", "maps_World1_Level2.zip",
            "maps_World1_Level2.zip", "maps_World1_Level3.zip",
            "maps_World1_Level3.zip", "Images_GUI_story_Scene_1-whiteMonkeyBoss",
            "Images_GUI_story_Scene_1-whiteMonkeyBoss", "maps_World1_whiteMonkeyBoss.zip",
            "maps_World1_whiteMonkeyBoss.zip", "maps_World1_Level4.zip",
            "maps_World1_Level4.zip", "maps_World1_Level5.zip",
            "maps_World1_Level5.zip", "Images_GUI_story_Scene_1-5",
            "Images_GUI_story_Scene_1-5", "maps_World1_gorillaBoss.zip",
            "maps_World1_gorillaBoss.zip", "maps_World2_Level1.zip",
            "maps_World2_Level1.zip", "maps_World2_Level2.zip",
            "maps_World2_Level2.zip", "maps_World2_Level3.zip",
            "maps_World2_Level3.zip", "maps_World2_scorpionBoss.zip",
            "maps_World2_scorpionBoss.zip", "maps_World2_Level4.zip",
            "maps_World2_Level4.zip", "maps_World2_Level5.zip",
            "maps_World2_Level5.zip", "Images_GUI_story_Scene_2-mummyBoss",
            "Images_GUI_story_Scene_2-mummyBoss", "maps_World2_mummyBoss.zip",
            "maps_World2_mummyBoss.zip", "maps_World3_Level1.zip",
            "maps_World3_Level1.zip", "maps_World3_Level2.zip",
            "maps_World3_Level2.zip", "maps_World3_Level3.zip",
            "maps_World3_Level3.zip", "maps_World3_Level4.zip",
            "maps_World3_Level4.zip", "maps_World3_anglerFishBoss.zip",
            "maps_World3_anglerFishBoss.zip", "maps_World3_Level5.zip",
            "maps_World3_Level5.zip", "Images_GUI_story_Scene_3-5",
            "Images_GUI_story_Scene_3-5", "maps_World3_crabBoss.zip",
            "maps_World3_crabBoss.zip", "maps_World4_Level1.zip",
            "maps_World4_Level1.zip", "maps_World4_Level2.zip",
            "maps_World4_Level2.zip", "maps_World4_Level3.zip",
            "maps_World4_Level3.zip", "maps_World4_giantEagleBoss.zip",
            "maps_World4_giantEagleBosss.zip", "maps_World4_Level4.zip",
            "maps_World4_Level4.zip", "maps_World4_Level5.zip",
            "maps_World4_Level5.zip", "Images_GUI_story_Scene_4-rhinoBoss",
            "Images_GUI_story_Scene_4-rhinoBoss", "maps_World4_rhinoBoss.zip",
            "maps_World4_rhinoBoss.zip", "maps_World4_rhinoBossChase.zip",
            "maps_World4_rhinoBossChase.zip", "Images_GUI_story_end",

    };
    /**
     * Gate that lets only one failure handler at a time switch to the level-select view. It is
     * volatile because download threads read and clear it, while the posted runnable on the render
     * thread sets it back to true.
     */
    private static volatile boolean canChangeToMenuView = true;
    private static ArrayList preloadQueue = new ArrayList();

    /**
     * Build-time entry point, and the order of steps matters. scanFiles must run before
     * createAssetsBundles moves the files into zips, deleteEmptyDirectories then prunes the
     * folders the moves emptied, and the two print steps read the finished zips.
     */
    public static void generate(String where) throws Exception {
        System.out.println("********************** Creating assetsBundles ***");
        System.out.println("**********************************************************************");

        DictionaryKeyValue<String, ArrayList<String>> bundleFiles = new DictionaryKeyValue<>();
        // Fills bundleFiles with each bundle name and the paths of the files belonging to it;
        // files that match no bundle are left out.
        scanFiles(where, bundleFiles);
        createAssetsBundles(where, bundleFiles);

        // Moving files into the bundles leaves their old directories empty, so the tree is pruned
        // after the zips exist.
        deleteEmptyDirectories(where);

        writeJsonCode(where);
        writeChainedBundles(where);

        Utils.exit(0);
    }

    /**
     * Undoes generate: each archive under where/assets_bundles is extracted back into where and
     * then deleted, after which empty directories are pruned.
     */
    public static void restore(String where) {
        System.out.println("********************** Restoring files from assetsBundles ***");
        System.out.println("**********************************************************************");

        // listFiles returns null when the directory does not exist, so a tree that has no bundles
        // is left as it is.
        File[] list = new File(where + "/" + "assets_bundles").listFiles();
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                System.out.println("*** Extracting " + list[i].getName());
                unzip(new FileHandle(list[i].getPath()), where);
                list[i].delete();
            }
        }

        deleteEmptyDirectories(where);
    }

    /**
     * Returns the packaged internal file when it exists; otherwise it returns the same local
     * assets_bundles_extracted path whether or not a bundle claims the file. That local file may
     * not exist yet, so callers should first call checkBundle.
     */
    public static FileHandle checkAndReturnFileHandle(String fileName) {

        // Lazy initialisation; every public entry point repeats this check because none of them
        // can assume that another has run first.
        if (dict_preloadedBundles == null) {
            init();
        }
        FileHandle fileHandle = Gdx.files.internal(fileName);
        if (fileHandle.exists()) {
            return fileHandle;
        }
        if (getBundleNameOfFile(fileName) == null) {
            return Gdx.files.local("assets_bundles_extracted/" + fileName);
        }
        return Gdx.files.local("assets_bundles_extracted/" + fileName);
    }

    /**
     * Returns true when the caller must wait, because the file's bundle is now being fetched or no
     * bundle claims the file. Returns false when the file is usable now, either packaged or
     * already extracted. As side effects it may start a download, switch to the downloader view
     * and start background preloads of chained bundles.
     */
    public static boolean checkBundle(String fileName) {

        if (dict_preloadedBundles == null) {
            init();
        }
        // Files packaged with the app never need a bundle.
        if (Gdx.files.internal(fileName).exists()) {
            return false;
        }
        String bundleName = getBundleNameOfFile(fileName);
        // A file that no bundle claims still returns true, so the caller treats it as not yet
        // available.
        if (bundleName == null) {
            System.out.println("This file is missing from bundles please add it" + fileName);
            return true;
        }
        // The extracted folder path is derived from the bundle name: underscores become slashes
        // and then "Scene/" goes back to "Scene_". For example, "Images_GUI_story_Scene_1-5"
        // becomes "Images/GUI/story/Scene/1-5" and then "Images/GUI/story/Scene_1-5". If that
        // folder is gone while the bundle is still marked preloaded, the mark is dropped so that
        // the bundle is fetched again.
        if (!Gdx.files.local("assets_bundles_extracted/" + bundleName.replace("_", "/").replace("Scene/", "Scene_")).exists()) {
            if (isPreloadedBundle(bundleName)) {
                dict_preloadedBundles.remove(bundleName);
                String str = "";
                // Rebuilds the persisted string in the format that init() parses,
                // "name,checksum|name,checksum". For example, {a:"x", b:""} gives "a,x|b,|", and
                // the trailing bar is cut before saving.
                Object[] listKey = dict_preloadedBundles.getAllKeys();
                Object[] listValues = dict_preloadedBundles.getAllValues();
                for (int i = 0; i < listKey.length; i++) {
                    String value = "";
                    if (i < listValues.length) {
                        value = listValues[i].toString();
                    }
                    str += listKey[i] + "," + value + "|";
                }
                // An empty map is saved as the empty string, since cutting the last character of
                // an empty string would throw.
                Storage.saveData("preloaded_assets_bundles", str.isEmpty() ? str : str.substring(0, str.length() - 1));
            }
        }


        if (!isPreloadedBundle(bundleName)) {
            // A loadingViewID other than -1 means a view was being loaded when its file turned out
            // to be missing. That view is registered to open after the download, the current view
            // is registered to be released, and the ID is reset so that it is used only once.
            if (GameManager.loadingViewID != -1) {
                preloadBundleOfFile(bundleName, GameManager.loadingViewID, GameManager.currentView, true);
                GameManager.loadingViewID = -1;
                if (GameManager.currentView != null) {
                    // On the gameplay loading screen the game switches to the downloader view on
                    // the render thread and carries over the loading bar's progress, so the bar
                    // does not jump back.
                    if (GameManager.currentView.ID == Constants.VIEW_GAMEPLAY) {
                        if (ViewGameplay.currentScreen != null && ViewGameplay.currentScreen.ID == Constants.SCREEN_LOAD) {
                            final ScreenLoading loadingScreenGame = (ScreenLoading) ViewGameplay.currentScreen;
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    GameView gameViewToDeallocate = GameManager.currentView;
                                    GameManager.currentView = null;
                                    if (gameViewToDeallocate != null) {
                                        gameViewToDeallocate.deallocate();
                                    } else {
                                        System.out.println("WEW");
                                    }
                                    // The old view was released just before this, so a collection
                                    // is requested before the downloader view allocates its own
                                    // resources.
                                    System.gc();
                                    Game.changeView2(Constants.VIEW_DOWNLOADER);
                                    ViewDownloader.setLoadingBarProgress(ScreenLoading.loadingBarProgress);
                                }
                            });

                        }

                    }
                } else {
                    // With no current view, the view still under construction is released along
                    // with all pixmaps, and then the downloader view is shown.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {

                            if (Game.currentViewBeingConstructed != null) {
                                Game.currentViewBeingConstructed.deallocate();
                            }
                            try {
                                ListsToDisposeLists.forceRemoveAllPixmaps();

                            } catch (Exception e) {e.printStackTrace();}
                            Game.changeView2(Constants.VIEW_DOWNLOADER);
                        }
                    });
                }


            } else {
                // When no view is waiting, the bundle is fetched as a foreground request with no
                // view switch.
                preloadBundleOfFile(bundleName, -1, null, true);

            }


            // The chain lookup uses the bundle name plus ".zip". Successors are started on new
            // threads only while the requested bundle itself is not listed as preloading.
            String[] chainedBundlesOfBundle = dict_chainedBundlesList.get(bundleName + ".zip");
            if (chainedBundlesOfBundle != null) {
                for (String bundle : chainedBundlesOfBundle) {
                    if (!isPreloadedBundle(bundle) && !isPreloadingBundle(bundleName)) {
                        Debug.print("Is Preloaded " + isPreloadedBundle(bundleName) + " Is Preloading" + isPreloadingBundle(bundleName));
                        preloadWithMultipleTriesOnNewThread(bundle, true, true);
                    }
                }
            }

            // The bundle was not ready when checked, so the caller must wait even if a local zip
            // was extracted synchronously just now.
            return true;

        } else {
            // The bundle is already extracted, but its successors are still started so that they
            // are ready before they are needed.
            String[] chainedBundlesOfBundle = dict_chainedBundlesList.get(bundleName + ".zip");
            if (chainedBundlesOfBundle != null) {
                for (String bundle : chainedBundlesOfBundle) {
                    if (!isPreloadedBundle(bundle) && !isPreloadingBundle(bundleName)) {
                        Debug.print("Is Preloaded " + isPreloadedBundle(bundleName) + " Is Preloading" + isPreloadingBundle(bundleName));
                        preloadWithMultipleTriesOnNewThread(bundle, true, true);
                    }
                }
            }
            return false;
        }
    }

    /**
     * Reads assets_bundles_list.txt, which has one bundle name per line as written by
     * createAssetsBundles, and preloads each bundle in turn on the calling thread with up to three
     * tries each. Blank lines are skipped, and an exception stops the remaining bundles.
     */
    public static void preloadAllBundles(boolean isForground) {

        try {
            FileHandle assetsBundlesListFile = Gdx.files.internal("assets_bundles_list.txt");
            if (assetsBundlesListFile.exists()) {
                String[] assetsBundles = Utility.split(assetsBundlesListFile.readString(), "\n");
                for (int i = 0; i < assetsBundles.length; i++) {
                    String bundle = assetsBundles[i].trim();
                    if (!bundle.equals("")) {
                        preloadWithMultipleTries(bundle, isForground);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Records the view to open and the view to release for this bundle (the first registration
     * wins), then starts a foreground preload whose download runs on a new thread.
     */
    public static void preloadBundleOfFile(String bundleName, int viewID, GameView gameView, boolean canForceDownloadIfOtherFilesAreDownloading) {
        if (viewID != -1) {
            if (!bundle_viewToSetAfterPreloading_dict.containsKey(bundleName)) {
                bundle_viewToSetAfterPreloading_dict.put(bundleName, viewID);
            }
        }
        if (gameView != null) {
            if (!bundle_viewToDeallocateAfterPreloading_dict.containsKey(bundleName)) {
                bundle_viewToDeallocateAfterPreloading_dict.put(bundleName, gameView);
            }
        }

        preloadWithMultipleTriesOnNewThread(bundleName, false, true);
    }

    /**
     * Returns true only when the bundle is extracted by the time it returns: it was already
     * preloaded, or a zip found on the device was unzipped. It returns false when the bundle is
     * already in progress, when a download is started or finished inside this call, or on error.
     * Names are normalised, so "maps/World1/Level1.zip" gives finalBundle "maps/World1/Level1" and
     * newBundle "maps_World1_Level1".
     */
    public static boolean preloadBundle(String bundle, boolean isBGDownload, boolean goOnNewThread) {
        if (dict_preloadedBundles == null) {
            init();
        }
        final String finalBundle = bundle.replace(".zip", "");
        final String newBundle = finalBundle.replace("/", "_");


        try {
            final String finalNewBundle = newBundle;
            if (isPreloadedBundle(newBundle)) {
                System.out.println("Asset Bundle already preloaded:" + newBundle);
                return true;
            }
            // A foreground request for a bundle already downloading in the background promotes
            // that download: the bundle is recorded as foreground-required and the existing
            // downloader's progress bar is shown.
            if (dict_preloadingBundles.containsKey(newBundle)) {
                if (!isBGDownload) {
                    foreGroundRequiredBundles.put(finalBundle, finalBundle);
                    FileDownloader downloader =  dict_DownloderMapping.get(newBundle);
                    if (downloader != null) {
                        downloader.showProgressBar(false, newBundle);
                    }
                    System.out.println("Preloading on foregroud:" + newBundle);
                }
                System.out.println("Asset Bundle already preloading:" + newBundle);
                return false;
            }

            System.out.println("Preloading Asset bundle:" + newBundle);


            // The bundle is marked in progress before any work begins, so concurrent calls stop at
            // the check above.
            dict_preloadingBundles.put(newBundle, "");
            // A zip packaged with the app is extracted into local storage and marked preloaded
            // with an empty checksum. The internal file is never deleted, and a failed unzip falls
            // through to the local and remote sources.
            FileHandle file = Gdx.files.internal("assets_bundles/" + finalBundle + ".zip");
            if (file.exists()) {
                System.out.println("Asset bundle found in internal storage: " + finalBundle);
                if (!isPreloadedBundle(newBundle)) {
                    if (unzip(file, Gdx.files.getLocalStoragePath() + File.separator + "assets_bundles_extracted" + File.separator)) {
                        markBundlePreloaded(newBundle, "");
                        dict_preloadingBundles.remove(newBundle);
                        return true;
                    } else {
                        System.out.println("Asset bundle unzip failed: " + finalBundle);
                    }
                }
            }

            // A zip already in local storage is extracted and then deleted. If the unzip fails the
            // zip is deleted as well and the code falls through to a fresh download.
            file = Gdx.files.local("assets_bundles/" + finalBundle + ".zip");
            if (file.exists()) {
                System.out.println("Asset bundle found in local storage: " + finalBundle);
                if (!isPreloadedBundle(newBundle) && unzip(file, Gdx.files.getLocalStoragePath() + File.separator + "assets_bundles_extracted" + File.separator)) {
                    markBundlePreloaded(newBundle, "");
                    file.delete();
                    dict_preloadingBundles.remove(newBundle);
                    return true;
                } else {
                    System.out.println("Asset bundle unzip failed, deleting...: " + finalBundle);
                    file.delete();
                }
            }

            // With goOnNewThread the download runs in the background and the in-progress mark is
            // cleared when it ends; otherwise the caller blocks for the whole download, with up to
            // three tries.
            if (goOnNewThread) {
                final boolean finalIsBGDownload = isBGDownload;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        preloadDownload(finalBundle, newBundle, finalIsBGDownload);
                        dict_preloadingBundles.remove(finalNewBundle);
                    }
                }).start();
            } else {
                preloadDownload(finalBundle, newBundle, isBGDownload);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Downloads one bundle with up to three tries, three seconds apart. Each try checks the
     * connection, asks the server for JSON holding url, checksum and filesize, downloads the zip
     * to local assets_bundles, compares its MD5, unzips it into local assets_bundles_extracted and
     * marks the bundle preloaded with the server checksum. Failures reach changeToMenuView with
     * codes 1 (unzip failed), 2 (tries used up with a connection, or an exception), 3 (no
     * connection) and 4 (joined foreground request ended without an unzip attempt).
     */
    private static void preloadDownload(final String finalBundle, final String finalNewBundle, boolean isBGDownload) {
        int maxTries = 3;

        String serverResponse = "";

        // outcome of the last try, reported when a foreground download ends without an unzip attempt
        String downloadResult = "";
        // true once the downloaded bundle was unzipped or its unzip failed
        boolean isUnZipFinished = false;
        int tries = maxTries;
        while (tries > 0) {
            try {
                downloadResult = "";
                isUnZipFinished = false;
                if (ViewDownloader.checkInternetConnection()) {
                    // Off desktop the request parameters come from the device's own request data;
                    // on desktop fixed packageName and appVersion values are used.
                    String requestParameters = ((Gdx.app.getType() != Application.ApplicationType.Desktop) ? com.taltavik.riextensions.utilities.Utility.getParametersAsString(com.taltavik.riextensions.utilities.Utility.getRequestParameters(false)) : ("&packageName="+PACKAGE_NAME+"&appVersion=150"));

                    // The server is asked for the bundle's name with ".zip" added, as it stands on
                    // disk.
                    requestParameters = requestParameters + "&bundleName=" + finalBundle + ".zip";


                    String bundleURL = "";
                    String bundleCheckSum = "";
                    long bundleSize = 0L;
                    FileHandle unzipedLocalFile = null;

                    // A null response leads straight to the end-of-try checks, so it counts as a
                    // failed try.
                    serverResponse = PlatformService.getStringResponseFromServer("http://assets.example/RemoteAssets/getAssetBundle.php", requestParameters);
                    if (serverResponse != null) {
                        JsonReader jsonReader = new JsonReader();
                        JsonValue jsonValue = jsonReader.parse(serverResponse);
                        bundleURL = jsonValue.getString("url");
                        bundleCheckSum = jsonValue.getString("checksum");
                        bundleSize = jsonValue.getLong("filesize");
                        // Foreground downloads set threadCount to 3, while background downloads
                        // keep the value the constructor set.
                        FileDownloader downloader = new FileDownloader(1);
                        if (!isBGDownload) downloader.threadCount = 3;
                        // The downloader is registered before the download begins, so a foreground
                        // request arriving during the download can show its progress bar.
                        dict_DownloderMapping.put(finalNewBundle, downloader);
                        downloader.downloadFile(finalBundle, bundleURL, Gdx.files.local("assets_bundles/" + finalBundle + ".zip"), bundleSize, isBGDownload);
                        unzipedLocalFile = Gdx.files.local("assets_bundles/" + finalBundle + ".zip");
                        boolean isCheckSumSucceeded = false;
                        try {
                            // getChecksum returns "" when the file cannot be read, so a missing or
                            // unreadable zip counts as a mismatch instead of throwing.
                            isCheckSumSucceeded = getChecksum(unzipedLocalFile).equals(bundleCheckSum);
                        } catch (GdxRuntimeException e) {
                            e.printStackTrace();
                        }

                        // On a mismatch the zip is removed in the background and the loop goes on
                        // to the next try or to the tries-over handling.
                        if (!isCheckSumSucceeded) {
                            System.out.println("Incorrect bundle checksum: " + getChecksum(unzipedLocalFile) + " :" + finalBundle);
                            deleteFile(unzipedLocalFile);

                        } else {
                            if (unzipedLocalFile.exists() && isCheckSumSucceeded) {
                                System.out.println("Asset bundle found in remote storage: " + finalBundle);
                                if (unzip(unzipedLocalFile, Gdx.files.getLocalStoragePath() + "assets_bundles_extracted/")) {
                                    markBundlePreloaded(finalNewBundle, bundleCheckSum);
                                    deleteFile(unzipedLocalFile);
                                    dict_preloadingBundles.remove(finalNewBundle);
                                    // If a view is registered for this bundle, the game switches
                                    // to it when this is a foreground download or when a
                                    // foreground caller has since joined the background download.
                                    if (bundle_viewToSetAfterPreloading_dict.get(finalNewBundle) != null) {
                                        final int viewID = (bundle_viewToSetAfterPreloading_dict.get(finalNewBundle));
                                        if (viewID != -1) {
                                            if (!isBGDownload || foreGroundRequiredBundles.containsKey(finalNewBundle)) {
                                                System.out.println("Setting gameView:" + viewID);
                                                // The loading thread is stopped before the view
                                                // change is posted.
                                                PlatformService.stopLoadingThread();

                                                // Runs on the render thread: it releases the
                                                // registered old view, clears that registration,
                                                // hides the progress bars, drops the downloader and
                                                // frees pixmaps. The first two blocks each catch
                                                // their own errors, so the view change at the end
                                                // always runs.
                                                Gdx.app.postRunnable(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        GameView gameViewToDeallocate = bundle_viewToDeallocateAfterPreloading_dict.get(finalNewBundle);
                                                        try {
                                                            if (gameViewToDeallocate != null) {
                                                                gameViewToDeallocate.deallocate();
                                                            }
                                                            bundle_viewToDeallocateAfterPreloading_dict.remove(finalNewBundle);
                                                            hideAllProgressDialogues("");
                                                            dict_DownloderMapping.remove(finalNewBundle);
                                                        } catch (Exception ex ) {
                                                            ex.printStackTrace();
                                                        }
                                                        try {
                                                            ListsToDisposeLists.forceRemoveAllPixmaps();
                                                        } catch (Exception e) {e.printStackTrace();}
                                                        Game.changeView2(viewID);
                                                    }
                                                });
                                            }
                                        }
                                        // Success clears the foreground flag and the view
                                        // registration so that a later request for the same bundle
                                        // starts from scratch.
                                        isUnZipFinished = true;
                                        foreGroundRequiredBundles.remove(finalNewBundle);
                                        bundle_viewToSetAfterPreloading_dict.remove(finalNewBundle);
                                        downloadResult = "unzipSuccess";
                                    } else {
                                        // The download and unzip succeeded, but no view was
                                        // registered, so only the outcome is recorded.
                                        isUnZipFinished = true;
                                        downloadResult = "noViewToSet";
                                    }
                                    // Success ends the retry loop; skipping this would download
                                    // the bundle again.
                                    break;
                                } else {
                                    // A failed unzip is not retried: the zip is deleted, the
                                    // in-progress mark is cleared and a foreground download
                                    // reports code 1.
                                    isUnZipFinished = true;
                                    deleteFile(unzipedLocalFile);
                                    dict_preloadingBundles.remove(finalNewBundle);
                                    System.out.println("unzip failed.." + finalNewBundle + " is On bg " + isBGDownload);
                                    if (!isBGDownload) {
                                        changeToMenuView(finalNewBundle, 1, "");
                                    }
                                    dict_DownloderMapping.remove(finalNewBundle);
                                    downloadResult = "unzipFailed";
                                    break;
                                }
                            }
                        }
                    }

                    // On the last try, a null response or a checksum mismatch ends the loop; a
                    // foreground download reports code 2 along with the server's response.
                    if (tries <= 1) {
                        System.out.println("Max tries over..but internet is connected" + finalNewBundle + " is On bg " + isBGDownload);
                        if (!isBGDownload) {
                            changeToMenuView(finalNewBundle, 2, "serverResponse_" + serverResponse);
                        }
                        downloadResult = "triesOver";
                        break;
                    }
                } else {
                    // On the last try without a connection, a foreground download reports code 3.
                    if (tries <= 1) {
                        System.out.println("Max tries over..no internet" + finalNewBundle + " is On bg " + isBGDownload);
                        if (!isBGDownload) {
                            changeToMenuView(finalNewBundle, 3, "");
                        }
                        downloadResult = "noInternet";
                        break;
                    }
                }
                // This line is printed after every unsuccessful try, including ones that still
                // have tries left.
                System.out.println("Max tries over.." + finalNewBundle + " is On bg " + isBGDownload);
                // With three tries there are at most two three-second waits, so a download that
                // never succeeds gives up after about six seconds plus the time the requests take.
                tries--;
                if (tries > 0) {
                    PlatformService.sleepThread(3000);
                }
            } catch (Exception ex) {
                // An exception uses up a try like any other failure. When it was the last try, a
                // foreground download reports code 2 with the last server response.
                ex.printStackTrace();
                downloadResult = "";
                tries--;
                if (tries > 0) {
                    PlatformService.sleepThread(3000);
                } else if (!isBGDownload) {
                    changeToMenuView(finalNewBundle, 2, "serverResponse_" + serverResponse);
                }
            }
        }
        // A background download that a foreground caller joined, and that ended without reaching
        // an unzip, still tells the user about the failure with code 4 and the last outcome.
        if(foreGroundRequiredBundles.containsKey(finalNewBundle) && !isUnZipFinished){
            dict_DownloderMapping.remove(finalNewBundle);
            foreGroundRequiredBundles.remove(finalNewBundle);
            changeToMenuView(finalNewBundle, 4, downloadResult);
        }
        // The in-progress mark is cleared on every exit path, so a later request can start over.
        dict_preloadingBundles.remove(finalNewBundle);
    }

    /**
     * Deletes the file on a background thread with up to ten attempts, each made after a
     * three-second wait. The first delete therefore happens about three seconds later, and the
     * attempts stop as soon as the file is gone. The printed count is the number of attempts used;
     * for example, 1 means the first delete worked.
     */
    private static void deleteFile(final FileHandle unzipedLocalFile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int tries = 0;
                while ( unzipedLocalFile.exists() && tries < 10) {
                    tries++;
                    PlatformService.sleepThread(3000);
                    unzipedLocalFile.delete();
                }
                System.out.println("MAX TRIES = "+ tries+" "+unzipedLocalFile.file().getPath());
            }
        }).start();

    }

    /**
     * Failure handler for a download. It hides every progress bar, then lets only the first
     * concurrent caller through the gate. That caller posts a switch to the level-select view, a
     * message box and a "downloadFailed" analytics event with the code, bundle and details.
     */
    private static void changeToMenuView(String bundle, int code, String reason) {
        hideAllProgressDialogues(bundle);
        boolean canChange;
        // Reading and clearing the gate in one synchronized step stops two download threads from
        // both posting a view change.
        synchronized (AssetsBundleManager.class) {
            canChange = canChangeToMenuView;
            canChangeToMenuView = false;
        }
        if (canChange) {
            System.out.println("Setting gameView:Menu View");
            PlatformService.stopLoadingThread();
            // When level select is already the current view nothing is posted, and the gate stays
            // closed until init() opens it again.
            if (GameManager.currentView == null || GameManager.currentView.ID != Constants.VIEW_LEVEL_SELECT) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The current view is taken and the field cleared before deallocate, so
                        // nothing reaches the view while it is being released.
                        GameView gameViewToDeallocate = GameManager.currentView;
                        GameManager.currentView = null;

                        if (gameViewToDeallocate != null) {
                            gameViewToDeallocate.deallocate();
                        }
                        ViewDownloader.setLoadingBarProgress(0.0f);

                        try {
                            ListsToDisposeLists.forceRemoveAllPixmaps();

                        } catch (Exception e) {e.printStackTrace();}
                        Game.changeView2(Constants.VIEW_LEVEL_SELECT);
                        // The gate is opened again only after the new view is set, so a failure
                        // reported during the switch cannot start a second switch.
                        canChangeToMenuView = true;
                        PlatformService.showMessageBox("No Internet Connection", "Please check your internet connection and try again later. ");

                        com.taltavik.riextensions.utilities.DictionaryKeyValue dict = new com.taltavik.riextensions.utilities.DictionaryKeyValue();
                        dict.put("reason", code);
                        dict.put("bundle", bundle);
                        dict.put("details", reason);
                        AnalyticsManager.logEvent("downloadFailed", dict, false);
                    }
                });


            }
        }
    }

    /**
     * Hides the progress bar of every registered downloader, then drops only the mapping for
     * currentKey. The null check covers calls made before init() has run.
     */
    private static void hideAllProgressDialogues(String currentKey) {
        if(dict_DownloderMapping != null){
            for (Object key : dict_DownloderMapping.getAllKeys()) {
                FileDownloader downloader = dict_DownloderMapping.get((String) key);
                if (downloader != null) {
                    downloader.hideProgressBar(false);
                }
            }
            dict_DownloderMapping.remove(currentKey);

        }
    }

    /**
     * Resets all runtime state, restores the preloaded set from Storage and drops any entry whose
     * checksum differs from Game.checksumResponse. It then fills the chain table and starts the
     * delayed background preloads.
     */
    private static void init() {
        FileDownloader.isShowingProgressBar = false;
        canChangeToMenuView = true;
        foreGroundRequiredBundles = new DictionaryKeyValue<>();
        dict_preloadedBundles = new DictionaryKeyValue<>();
        dict_preloadingBundles = new DictionaryKeyValue<>();
        dict_chainedBundles = new DictionaryKeyValue<>();
        dict_DownloderMapping = new DictionaryKeyValue<>();
        dict_chainedBundlesList = new DictionaryKeyValue<>();


        String preloadedBundles = Storage.readData("preloaded_assets_bundles", null);
        if (preloadedBundles != null) {
            // The stored list is trusted only while the extraction folder exists; if it is gone,
            // every bundle counts as not preloaded and is fetched again.
            if (Gdx.files.local("assets_bundles_extracted").exists()) {
                // Each entry is "name,checksum"; an entry with no comma is loaded with an empty
                // checksum.
                String[] bundlesList = Utility.split(preloadedBundles, "\\|");
                String[] bundles = new String[bundlesList.length];
                if (bundlesList.length > 0) {
                    String preloadedBundles2 = "";
                    for (int i = 0; i < bundlesList.length; i++) {
                        String[] currentCheckSumInLocal = Utility.split(bundlesList[i], ",");
                        String checkSumFound = (1 < currentCheckSumInLocal.length) ? currentCheckSumInLocal[1] : "";
                        dict_preloadedBundles.put(currentCheckSumInLocal[0], checkSumFound);
                        bundles[i] = currentCheckSumInLocal[0];
                        if (i != bundlesList.length - 1) {
                            preloadedBundles2 += currentCheckSumInLocal[0] + ".zip|";
                        } else {
                            preloadedBundles2 += currentCheckSumInLocal[0] + ".zip";
                        }
                    }
                }

                String responseCheckSum = Game.checksumResponse;
                // When the server gave a usable comma-separated checksum list, it is matched by
                // position against the stored bundles. For example, stored "a,x|b,y" with response
                // "x,z" keeps a and drops b, so b is downloaded again.
                if (responseCheckSum != null && !responseCheckSum.equalsIgnoreCase("Bundle Name not defined") && !responseCheckSum.equalsIgnoreCase("") && !responseCheckSum.equalsIgnoreCase("null")) {
                    String[] checkSumList = Utility.split(responseCheckSum, ",");
                    for (int i = 0; i < bundles.length; i++) {
                        if (dict_preloadedBundles.containsKey(bundles[i])) {
                            String checkSum = (i < checkSumList.length) ? checkSumList[i] : "";
                            if (!dict_preloadedBundles.get(bundles[i]).equals(checkSum)) {
                                dict_preloadedBundles.remove(bundles[i]);
                            }
                        }
                    }
                }
            }
        }

        // Each mission bundle names the next mission as its successor, and checkBundle preloads
        // that successor in the background when the mission is requested.
        dict_chainedBundlesList.put("maps_episode1_area01_mission01.zip", new String[]{"maps_episode1_area01_mission02.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission02.zip", new String[]{"maps_episode1_area01_mission03.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission03.zip", new String[]{"maps_episode1_area01_mission04.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission04.zip", new String[]{"maps_episode1_area01_mission05.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission05.zip", new String[]{"maps_episode1_area01_mission06.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission06.zip", new String[]{"maps_episode1_area01_mission07.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission07.zip", new String[]{"maps_episode1_area01_mission08.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission08.zip", new String[]{"maps_episode1_area01_mission09.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission09.zip", new String[]{"maps_episode1_area01_mission10.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission10.zip", new String[]{"maps_episode1_area01_mission11.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission11.zip", new String[]{"maps_episode1_area01_mission12.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission12.zip", new String[]{"maps_episode1_area01_mission13.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission13.zip", new String[]{"maps_episode1_area01_mission14.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission14.zip", new String[]{"maps_episode1_area01_mission15.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission15.zip", new String[]{"maps_episode1_area01_mission16.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission16.zip", new String[]{"maps_episode1_area01_mission17.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission17.zip", new String[]{"maps_episode1_area01_mission18.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission18.zip", new String[]{"maps_episode1_area01_mission19.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission19.zip", new String[]{"maps_episode1_area01_mission20.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission20.zip", new String[]{"maps_episode1_area01_mission21.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission21.zip", new String[]{"maps_episode1_area01_mission22.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission22.zip", new String[]{"maps_episode1_area01_mission23.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission23.zip", new String[]{"maps_episode1_area01_mission24.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission24.zip", new String[]{"maps_episode1_area01_mission25.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission25.zip", new String[]{"maps_episode1_area01_mission26.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission26.zip", new String[]{"maps_episode1_area01_mission27.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission27.zip", new String[]{"maps_episode1_area01_mission28.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission28.zip", new String[]{"maps_episode1_area01_mission29.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission29.zip", new String[]{"maps_episode1_area01_mission30.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission30.zip", new String[]{"maps_episode1_area01_mission31.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission31.zip", new String[]{"maps_episode1_area01_mission32.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission32.zip", new String[]{"maps_episode1_area01_mission33.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission33.zip", new String[]{"maps_episode1_area01_mission34.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission34.zip", new String[]{"maps_episode1_area01_mission35.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission35.zip", new String[]{"maps_episode1_area01_mission36.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission36.zip", new String[]{"maps_episode1_area01_mission37.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission37.zip", new String[]{"maps_episode1_area01_mission38.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission38.zip", new String[]{"maps_episode1_area01_mission39.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission39.zip", new String[]{"maps_episode1_area01_mission40.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission40.zip", new String[]{"maps_episode1_area01_mission41.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission41.zip", new String[]{"maps_episode1_area01_mission42.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission42.zip", new String[]{"maps_episode1_area01_mission43.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission43.zip", new String[]{"maps_episode1_area01_mission44.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission44.zip", new String[]{"maps_episode1_area01_mission45.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission45.zip", new String[]{"maps_episode1_area01_mission46.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission46.zip", new String[]{"maps_episode1_area01_mission47.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission47.zip", new String[]{"maps_episode1_area01_mission48.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission48.zip", new String[]{"maps_episode1_area01_mission49.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission49.zip", new String[]{"maps_episode1_area01_mission50.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission50.zip", new String[]{"maps_episode1_area01_mission51.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission51.zip", new String[]{"maps_episode1_area01_mission52.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission52.zip", new String[]{"maps_episode1_area01_mission53.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission53.zip", new String[]{"maps_episode1_area01_mission54.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission54.zip", new String[]{"maps_episode1_area01_mission55.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission55.zip", new String[]{"maps_episode1_area01_mission56.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission56.zip", new String[]{"maps_episode1_area01_mission57.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission57.zip", new String[]{"maps_episode1_area01_mission58.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission58.zip", new String[]{"maps_episode1_area01_mission59.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission59.zip", new String[]{"maps_episode1_area01_mission60.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission60.zip", new String[]{"maps_episode1_area01_mission61.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission61.zip", new String[]{"maps_episode1_area01_mission62.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission62.zip", new String[]{"maps_episode1_area01_mission63.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission63.zip", new String[]{"maps_episode1_area01_mission64.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission64.zip", new String[]{"maps_episode1_area01_mission65.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission65.zip", new String[]{"maps_episode1_area01_mission66.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission66.zip", new String[]{"maps_episode1_area01_mission67.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission67.zip", new String[]{"maps_episode1_area01_mission68.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission68.zip", new String[]{"maps_episode1_area01_mission69.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission69.zip", new String[]{"maps_episode1_area01_mission70.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission70.zip", new String[]{"maps_episode1_area01_mission71.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission71.zip", new String[]{"maps_episode1_area01_mission72.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission72.zip", new String[]{"maps_episode1_area01_mission73.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission73.zip", new String[]{"maps_episode1_area01_mission74.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission74.zip", new String[]{"maps_episode1_area01_mission75.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission75.zip", new String[]{"maps_episode1_area01_mission76.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission76.zip", new String[]{"maps_episode1_area01_mission77.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission77.zip", new String[]{"maps_episode1_area01_mission78.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission78.zip", new String[]{"maps_episode1_area01_mission79.zip"});
        dict_chainedBundlesList.put("maps_episode1_area01_mission79.zip", new String[]{"maps_episode1_area01_mission80.zip"});
        // The delayed preloads run on their own thread so that init(), which may be triggered from
        // any lookup, returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < delayedPreloadinBundles.length; i++) {
                        String bundleName = delayedPreloadinBundles[i];
                        bundleName = bundleName.replace(".zip", "");
                        if (!isPreloadedBundle(bundleName)) {
                            preloadWithMultipleTries(bundleName, true);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Runs the same delayed background preloads as init() on a new thread, one bundle after
     * another, skipping any bundle already preloaded.
     */
    public static void delayedPreloading() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < delayedPreloadinBundles.length; i++) {
                        String bundleName = delayedPreloadinBundles[i];
                        bundleName = bundleName.replace(".zip", "");
                        if (!isPreloadedBundle(bundleName)) {
                            preloadWithMultipleTries(bundleName, true);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Blocking preload with up to three tries three seconds apart. preloadBundle returns false
     * after a download it ran inline, even a successful one. That success is seen on a later try,
     * once the update posted by markBundlePreloaded has run and preloadBundle finds the bundle
     * preloaded.
     */
    private static void preloadWithMultipleTries(String bundleName, boolean isBGPreload) {
        if (!isPreloadedBundle(bundleName)) {
            int tries = 3;
            while (tries > 0) {
                if (preloadBundle(bundleName, isBGPreload, false)) {
                    break;
                }
                tries--;
                if (tries > 0) {
                    PlatformService.sleepThread(3000);
                }
            }
            // tries reaches zero only when all three calls returned false.
            if (tries == 0) {
                System.out.println("Assets bundle preloading failed: " + bundleName);
            }
        }
    }

    /**
     * Makes a single attempt, skipped when the bundle is already preloaded; goOnNewThread only
     * decides whether a needed download runs on a background thread.
     */
    private static void preloadWithMultipleTriesOnNewThread(final String bundleName, final boolean isBGPreload, boolean goOnNewThread) {
        if (!isPreloadedBundle(bundleName)) {
                preloadBundle(bundleName, isBGPreload, goOnNewThread);
        }
    }

    /**
     * The map update and the Storage write are posted to the render thread; postRunnable only
     * calls the wrapper's run, which runs the inner Runnable. For example,
     * {"maps_World1_Level1":"abc", "audio_x":""} is saved as "maps_World1_Level1,abc|audio_x,".
     * The map is never empty here, because an entry was just added, so cutting the last character
     * is always valid.
     */
    private static void markBundlePreloaded(final String finalNewBundle, final String bundleCheckSum) {
        Gdx.app.postRunnable(new Thread(new Runnable() {
            @Override
            public void run() {
                dict_preloadedBundles.put(finalNewBundle, bundleCheckSum);
                String str = "";
                Object[] listKey = dict_preloadedBundles.getAllKeys();
                Object[] listValues = dict_preloadedBundles.getAllValues();
                for (int i = 0; i < listKey.length; i++) {
                    String value = "";
                    if (i < listValues.length) {
                        value = listValues[i].toString();
                    }
                    str += listKey[i] + "," + value + "|";
                }
                Storage.saveData("preloaded_assets_bundles", str.substring(0, str.length() - 1));
            }
        }));
    }

    /**
     * Returns the lowercase hex MD5 of the file, read in 16 KB chunks, or "" on any error.
     */
    private static String getChecksum(FileHandle targetFile) {
        try {
            int bufferSize = 16384;
            byte[] buffer = new byte[bufferSize];
            int bytesRead;
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            InputStream inputStream = targetFile.read();
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                md5Digest.update(buffer, 0, bytesRead);
            }
            byte[] md5Bytes = md5Digest.digest();
            // BigInteger drops leading zero digits, so the text is padded back to 32 characters. A
            // digest starting with byte 0x0f gives 31 digits and gets one "0" in front.
            BigInteger bigInt = new BigInteger(1, md5Bytes);
            String hashtext = bigInt.toString(16);
            while (hashtext.length() < 32) {
                hashtext = "0" + hashtext;
            }
            inputStream.close();
            return hashtext;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Prints PHP code that maps each zip name to JSON with url, checksum and filesize, the same
     * three fields that preloadDownload reads. The first entry opens with "if" and each later one
     * with "else if"; with no zips only the final else branch is printed.
     */
    private static void writeJsonCode(String where) {
        System.out.println("********************** php Code ***");
        System.out.println("**********************************************************************");

        File[] list = new File(where + "/" + "assets_bundles").listFiles();
        String phpCode = "";
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                if (i > 0) {
                    phpCode += "\nelse ";
                }
                phpCode += "if($bundleName == '" + list[i].getName() + "')" + "\n{\n" +
                        "\treturn '\n\t{\n" +
                        "\t\t\"url\": \"http://downloads.example/RemoteAssets/"+PACKAGE_NAME+"/" + list[i].getName() + "\",\n" +
                        "\t\t\"checksum\": \"" + getChecksum(new FileHandle(list[i].getPath())) + "\",\n" +
                        "\t\t\"filesize\": " + new FileHandle(list[i].getPath()).length() + "\n" +
                        "\t}';\n}";
            }
        }

        phpCode += "else\n{\n" +
                "\treturn 'bundleName not defined';\n" +
                "}";

        System.out.println(phpCode);
        System.out.println("**********************************************************************");
    }

    /**
     * Prints each zip under where/assets_bundles paired with the next one in the order listFiles
     * returns them, which is not guaranteed to be sorted. n zips give n-1 lines.
     */
    private static void writeChainedBundles(String where) {
        System.out.println("********************** Chained Bundles ***");
        System.out.println("**********************************************************************");

        File[] list = new File(where + "/" + "assets_bundles").listFiles();
        String code = "";
        if (list != null) {
            for (int i = 0; i < list.length - 1; i++) {
                code += "\"" + list[i].getName() + "\", /* ----> */ ";
                code += "\"" + list[i + 1].getName() + "\",\n";
            }
        }

        System.out.println(code);
        System.out.println("**********************************************************************");
    }

    /**
     * Prints consecutive pairs from the fixed list below, one pair per line, so that a chain can
     * be copied into source.
     */
    public static void writeChainedBundles() {
        System.out.println("********************** Chained Bundles ***");
        System.out.println("**********************************************************************");

        String[] list = new String[]{
                "maps_World1_Level2.zip",
                "audio_music_level_music7.ogg.zip",
                "maps_World1_Level3.zip",
                "Images_GameObjects_Player_pets_frog.zip",
                "audio_music_bossFight_music1.ogg.zip",
                "audio_semiBoss_monkey.zip",
                "Images_GUI_story_Scene_1-whiteMonkeyBoss.zip",
                "audio_music_bossFight_music2.ogg.zip",
                "audio_mainBoss_gorilla.zip",
                "maps_World1_whiteMonkeyBoss.zip",
                "Images_GameObjects_enemies_semiBoss.zip",
                "maps_World1_Level4.zip",
                "audio_music_level_music5.ogg.zip",
                "Images_GUI_story_Scene_1-5.zip",
                "audio_music_bossFight_music4.ogg.zip",
                "audio_mainBoss_rhino.zip",
                "maps_World1_Level5.zip",
                "audio_music_chase_music1.ogg.zip",
                "maps_World1_gorillaBoss.zip",
                "maps_World2_Level1.zip",
                "audio_music_level_music8.ogg.zip",
                "audio_music_chase_music2.ogg.zip",
                "maps_World2_Level2.zip",
                "audio_music_level_music2.ogg.zip",
                "Images_GameObjects_Player_pets_ostrich.zip",
                "maps_World2_Level3.zip",
                "audio_semiBoss_scorpio.zip",
                "audio_music_level_music9.ogg.zip",
                "Images_GameObjects_Interactables_Rocks.zip",
                "maps_World2_scorpionBoss.zip",
                "maps_World2_Level4.zip",
                "Images_GameObjects_Interactables_WaterFruit.zip",
                "audio_music_level_music13.ogg.zip",
                "maps_World2_Level5.zip",
                "Images_GameObjects_Interactables_Box_Cave.zip",
                "audio_music_level_music10.ogg.zip",
                "audio_mainBoss_mummy.zip",
                "Images_GUI_story_Scene_2-mummyBoss.zip",
                "maps_World2_mummyBoss.zip",
                "Images_GameObjects_enemies_bosses.zip",
                "maps_World3_Level1.zip",
                "audio_music_level_music6.ogg.zip",
                "audio_semiBoss_angler.zip",
                "maps_World3_Level2.zip",
                "maps_World3_Level3.zip",
                "audio_music_level_music4.ogg.zip",
                "maps_World3_Level4.zip",
                "audio_music_level_music14.ogg.zip",
                "maps_World3_anglerFishBoss.zip",
                "Images_GUI_story_Scene_3-5.zip",
                "audio_mainBoss_giantCrab.zip",
                "maps_World3_Level5.zip",
                "maps_World3_crabBoss.zip",
                "maps_World4_Level1.zip",
                "audio_music_level_music12.ogg.zip",
                "maps_World4_Level2.zip",
                "maps_World4_Level3.zip",
                "audio_mainBoss_giantEagle.zip",
                "Images_GameObjects_Player_pets_polarBear.zip",
                "maps_World4_giantEagleBoss.zip",
                "maps_World4_Level4.zip",
                "Images_GameObjects_Player_pets_mineCart.zip",
                "maps_World4_Level5.zip",
                "audio_music_level_music11.ogg.zip",
                "Images_GUI_story_Scene_4-rhinoBoss.zip",
                "maps_World4_rhinoBoss.zip",
                "audio_music_bossFight_music3.ogg.zip",
                "audio_mainBoss_rhinoBig.zip",
                "Images_GUI_story_end.zip",
        };

        String code = "";
        if (list != null) {
            for (int i = 0; i < list.length - 1; i++) {
                code += "\"" + list[i] + ",";
                code += "\"" + list[i + 1] + ",\n";
            }
        }

        System.out.println(code);
        System.out.println("**********************************************************************");
    }

    /**
     * Keys are underscore names without ".zip", so callers must normalise a name before checking
     * it.
     */
    private static boolean isPreloadedBundle(String bundleName) {
        if (dict_preloadedBundles == null) {
            init();
        }
        return dict_preloadedBundles.containsKey(bundleName);
    }

    /**
     * The null check on dict_preloadedBundles stands in for both maps, because init() creates them
     * together.
     */
    private static boolean isPreloadingBundle(String bundleName) {
        if (dict_preloadedBundles == null) {
            init();
        }
        return dict_preloadingBundles.containsKey(bundleName);
    }

    /**
     * Walks the tree depth-first and adds each file to the list of the bundle that
     * getBundleNameOfFile gives for it; files with no bundle are skipped.
     */
    private static void scanFiles(String where, DictionaryKeyValue<String, ArrayList<String>> bundleFiles) {
        File[] list = new File(where).listFiles();

        for (int i = 0; i < list.length; i++) {
            if (list[i].isFile()) {
                String bundleName = getBundleNameOfFile(list[i].getPath());
                if (bundleName != null) {
                    if (bundleFiles.containsKey(bundleName)) {
                        bundleFiles.get(bundleName).addElement(list[i].getPath());
                    } else {
                        ArrayList<String> files = new ArrayList<>();
                        files.addElement(list[i].getPath());
                        bundleFiles.put(bundleName, files);
                    }
                }
            } else if (list[i].isDirectory()) {
                scanFiles(where + "/" + list[i].getName(), bundleFiles);
            }
        }
    }

    /**
     * Deletes any old assets_bundles folder, then handles each bundle in turn. The bundle's files
     * are moved, not copied, into a temporary folder that keeps their paths relative to where;
     * that folder is zipped to <name>.zip, then removed, and the name is recorded. For example,
     * where "assets" and file "assets/maps/World1/Level1/a.tmx" in bundle "maps_World1_Level1" go
     * to "assets/assets_bundles/maps_World1_Level1/maps/World1/Level1/a.tmx".
     */
    private static void createAssetsBundles(String where, DictionaryKeyValue<String, ArrayList<String>> bundleFiles) throws Exception {
        File folder = new File(where + "/" + "assets_bundles");

        if (folder.exists()) {
            recursiveDelete(folder);
        }

        Object[] keys = bundleFiles.getAllKeys();
        String assetsBundles = "";
        for (int i = 0; i < keys.length; i++) {
            System.out.println("*** Creating asset bundle: " + keys[i] + ".zip");
            ArrayList<String> files = bundleFiles.get((String) keys[i]);
            File bundlePath = new File(where + "/" + "assets_bundles" + "/" + keys[i]);
            bundlePath.mkdirs();
            for (int j = 0; j < files.size(); j++) {
                File file = new File(files.elementAt(j));
                String targetFile = bundlePath.getPath() + file.getPath().replace(where, "");
                // Files that ZipUtils excludes stay where they are and are not packed.
                boolean exclude = ZipUtils.shouldExcludeFile(file.getPath());
                if (!exclude) {
                    File target = new File(targetFile);
                    target.getParentFile().mkdirs();
                    file.renameTo(target);
                }
            }
            zipFolder(bundlePath.getPath(), where + "/" + "assets_bundles" + "/" + keys[i] + ".zip");
            assetsBundles += keys[i] + "\n";
            recursiveDelete(bundlePath);
        }

        // Overwrites the list with one bundle name per line; preloadAllBundles reads this list.
        Writer writer = new FileHandle(where + "/assets_bundles_list.txt").writer(false, "UTF-8");
        writer.write(assetsBundles);
        writer.close();
    }

    /**
     * Depth-first, so the subdirectories of a folder are pruned before the folder itself is
     * checked.
     */
    private static void deleteEmptyDirectories(String filePath) {
        File folder = new File(filePath);

        File[] list = folder.listFiles();
        for (int i = 0; i < list.length; i++) {
            if (list[i].isDirectory()) {
                deleteEmptyDirectories(filePath + "/" + list[i].getName());
                deleteIfEmptyDirectory(list[i].getPath());
            }
        }
    }

    private static void zipFolder(String folder, String destination) throws Exception {
        new ZipUtils(folder, destination).generate();
    }

    /**
     * Maps a file path to its bundle name, or null. Backslashes become slashes, one leading and
     * one trailing slash are dropped, and paths inside assets_bundles_extracted never match. An
     * entry matches only where it ends the path or is followed by a space or a slash. So a made-up
     * entry "maps/World1/Level1" matches "assets/maps/World1/Level1/a.tmx" and gives
     * "maps_World1_Level1", but it does not match ".../Level10/a.tmx".
     */
    private static String getBundleNameOfFile(String filePath) {
        filePath = filePath.replace('\\', '/');
        if (filePath.startsWith("/")) {
            filePath = filePath.substring(1);
        }
        if (filePath.endsWith("/")) {
            filePath = filePath.substring(0, filePath.length() - 1);
        }
        int i;
        if (!filePath.contains("assets_bundles_extracted")) {
            for (i = 0; i < nonDefaultBundlePaths.length; i++) {
                if (filePath.contains(nonDefaultBundlePaths[i])) {
                    int indx = filePath.indexOf(nonDefaultBundlePaths[i]) + nonDefaultBundlePaths[i].length();
                    if (indx == filePath.length() || filePath.charAt(indx) == ' ' || filePath.charAt(indx) == '/') {
                        // An entry ending in a slash produces one bundle per file: the entry plus
                        // the path's last segment, with slashes turned into underscores.
                        if (nonDefaultBundlePaths[i].endsWith("/")) {
                            return (nonDefaultBundlePaths[i] + filePath.substring(filePath.lastIndexOf("/") + 1)).replace("/", "_");
                        } else {
                            return nonDefaultBundlePaths[i].replace("/", "_");
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Children are deleted before their folder, since File.delete does not remove a directory that
     * still has contents.
     */
    private static void recursiveDelete(File targetPath) {
        if (!targetPath.exists()) {
            return;
        }
        if (targetPath.isDirectory()) {
            File[] list = targetPath.listFiles();
            for (int i = 0; i < list.length; i++) {
                recursiveDelete(list[i]);
            }
        }
        targetPath.delete();
    }

    /**
     * Returns the total size in bytes of the files beneath the folder and deletes the folder when
     * that total is zero. Empty subfolders are deleted first. A folder holding only zero-length
     * files also totals zero, but File.delete then leaves it in place because it is not empty.
     */
    static private long deleteIfEmptyDirectory(String targetPath) {
        File folder = new File(targetPath);

        long totalFolderSize = 0L;
        String files[] = folder.list();
        for (String fileName : files) {
            File srcFile = new File(targetPath + "/" + fileName);
            totalFolderSize += (srcFile.isDirectory() ? deleteIfEmptyDirectory(srcFile.getAbsolutePath()) : srcFile.length());
        }
        if (totalFolderSize == 0) {
            folder.delete();
        }
        return totalFolderSize;
    }

    /**
     * Extracts every entry into targetPath, creating folders as needed. It returns true only when
     * at least one file entry was written, so an archive holding nothing but directories returns
     * false. An IOException stops the extraction and returns whatever the flag held at that point.
     */
    private static boolean unzip(FileHandle assetFileHandle, String targetPath) {
        File destinationDir = new File(targetPath);
        if (!destinationDir.exists()) {
            destinationDir.mkdirs();
        }
        byte[] buffer = new byte[1024];
        boolean didUnzip = false;
        try {
            String canonicalBase = destinationDir.getCanonicalPath();
            String basePrefix = canonicalBase.endsWith(File.separator) ? canonicalBase : canonicalBase + File.separator;
            ZipInputStream zis = new ZipInputStream(assetFileHandle.read());
            ZipEntry ze = zis.getNextEntry();
            while (ze != null) {
                String zipEntryName = ze.getName();
                File newFile = new File(targetPath, zipEntryName.replace("\\", "/"));
                String canonicalTarget = newFile.getCanonicalPath();
                // Entries whose canonical path resolves outside the target folder, for example
                // through "..", stop the whole extraction with false.
                if (!canonicalTarget.equals(canonicalBase) && !canonicalTarget.startsWith(basePrefix)) {
                    System.out.println("Zip entry outside target directory: " + zipEntryName);
                    zis.close();
                    return false;
                }
                File dir = ze.isDirectory() ? newFile : newFile.getParentFile();
                // A parent folder that cannot be created returns false at once, leaving any files
                // already written in place.
                if (!dir.isDirectory()) {
                    if (!dir.mkdirs()) {
                        return false;
                    }
                }
                if (ze.isDirectory()) {
                    zis.closeEntry();
                    ze = zis.getNextEntry();
                    continue;
                } else {
                    int len;
                    FileOutputStream fos = new FileOutputStream(newFile);
                    while ((len = zis.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                    didUnzip = true;
                }
                zis.closeEntry();
                ze = zis.getNextEntry();
            }
            zis.closeEntry();
            zis.close();
            assetFileHandle.read().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return didUnzip;
    }
}
