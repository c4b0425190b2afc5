/*
 * Declares the services a host platform supplies to shared game code. These cover app and device
 * details, notifications and alarms, audio length lookup, file copying and iteration, social
 * buttons, external processes, extra windows and progress views. Sound reaches it through
 * GameGDX.instance.platformUtilities when each sound is constructed.
 */
package com.taltavik.platform;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

import java.io.File;
import java.io.IOException;

public interface PlatformUtilities {
    void rateApp();

    String getDeviceModel();

    String getAppVersion();

    String getDeviceUID();

    void bitmapLoaded(String filePath, Texture bitmap);

    /**
     * Sound's constructor calls this once per sound and adds the result to the current time as
     * milliseconds. It treats any thrown exception as an unknown duration of -1.
     */
    int getAudioLength(String filePath) throws Exception;

    void exiting();

    void copyDirectory(File sourceLocation, File targetLocation) throws IOException;

    boolean recursivelyIterateFiles(String filePath, ArrayList<FileHandle> fileHandleList, boolean deleteFile);

    void getUserInput(int x, String y);

    void removeNotification(int id);

    void showNotification(String subText, String msg);

    long showNotificationAfterMinutes(int currimeInSec, int id, int icon, String subText, String msg);

    float getRamSizeOfDevice();

    void wakeupModule_Init();

    void removeAlarmAtTime(long PendingIntent);

    String getAppName();

    void showFeedbackForm();

    void initExtension();

    void showFacebookButton(int x, int y);

    void showGooglePlusButton(int x, int y);

    void hideGooglePlusButton();

    void hideFacebookLikeButton();

    void setGameView(Object ob);

    void invalidateGameView();

    boolean isInternetConnected();

    void logNonFatalException(String tag, Throwable throwable);

    Object runExternalProcess(String processPath);

    void sendInputToProcess(Object runningProcess, String input);

    void createNewWindow(int width, String height, Object[] ob);

    Array<Runnable> getPostRunnables();

    void showProgressView();

    void hideProgressView();

    void showProgressSpinner(int magin, int magin1);

    void hideProgressSpinner();

    void setProgressBarProgress(int prog);
}
