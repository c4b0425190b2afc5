/*
 * Implements the game's platform interface on Android around one static Context, so the
 * constructor must run before any call, and several methods cast that context to Activity or
 * AndroidLauncher. Work that touches views, such as the text prompt, the progress spinner and the
 * store link, is posted to the UI thread. Prompt answers come back asynchronously through
 * GameGDX.instance.userInputReceived. initExtension loads an audio-duration table that
 * getAudioLength reads when debug is off; in debug, lengths are measured from the asset files
 * themselves. Other methods report device facts (RAM, model, advertising ID, connectivity) or
 * collect PNG file handles from asset folders.
 */
package com.taltavik.newgameproject.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.util.Utils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.screens.ScreenLoading;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformUtilities;
import com.taltavik.riextensions.notification.NotificationCenter;
import com.taltavik.riextensions.ui.dialogbox.Dialogbox;
import com.taltavik.riextensions.utilities.Utility;
import com.taltavik.streetracer.paid_prem.R;
import com.spaghetti.fast.intercept.RedirectTraffic;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class PlatformUtilitiesAndroid implements PlatformUtilities {
  /**
   * Static, so every instance shares the Context passed to the most recent constructor call.
   */
  public static Context context;
  String inputString = "";
  /**
   * Maps normalized asset paths to integer durations; filled by initUtilities from
   * audioDurationMapping.csv and left empty in debug builds.
   */
  DictionaryKeyValue<String, Integer> soundLengthDict = new DictionaryKeyValue<String, Integer>();
  static int selection = -1;
  Button[] buttons;
  Dialogbox dialog;

  public PlatformUtilitiesAndroid(Context con) {
    context = con;
  }

  @Override
  public void bitmapLoaded(String fileName, Texture tex) {
  }

  @Override
  public void exiting() {
  }

  @Override
  public void removeNotification(int notificationId) {
  }

  @Override
  public void showNotification(String title, String body) {
  }

  /**
   * Divides by 1024 three times, turning bytes into binary gigabytes; for example, 4294967296
   * bytes gives 4.0.
   */
  public float getInGB(long value) {
    return (((((value / 1024.0F) / 1024.0F) / 1024.0F)));
  }

  @Override
  public String getAppName() {
    int stringId = context.getApplicationInfo().labelRes;
    return context.getString(stringId);
  }

  @Override
  public String getAppVersion() {
    // Stays -1 when the package lookup throws, so callers get the string "-1" and not an
    // exception.
    int versionCode = -1;
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      Utils.filterPackageInfo(packageInfo);
      versionCode = packageInfo.versionCode;
    } catch (Exception e) {
    }
    return "" + versionCode;
  }

  @Override
  public void wakeupModule_Init() {

  }

  private View gameView;

  @Override
  public void setGameView(Object object) {
    gameView = (View) object;
  }

  private int frameCount = 0;

  @Override
  public void invalidateGameView() {
    // Only every second call schedules a redraw: the counter goes to 1, then to 2, which resets it
    // to 0 and posts the invalidate. setGameView must have run first so that gameView is set when
    // the Runnable runs.
    frameCount++;
    if (frameCount == 2) {
      frameCount = 0;
      Utility.runOnUIThread(new Runnable() {
        @Override
        public void run() {
          gameView.invalidate();
        }
      });
    }
  }

  @Override
  public void showFeedbackForm() {
    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
    emailIntent.setType("plain/text");
    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@gamestudio.example"});
    // The subject combines the app label and version code, for example "Racer v12 Android
    // Feedback".
    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getAppName() + " v" + getAppVersion() + " Android Feedback");
    StartActivity.startActivity(context,emailIntent);
  }


  @Override
  public void rateApp() {
    ((Activity) context).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Builds a store URI from the application package name, passes it through
        // RedirectTraffic.checkConnectionUri, and launches it with the custom VIEW action string.
        StartActivity.startActivity(context,new Intent("com.taltavik.streetracer.paid_prem.intent.action.VIEW", Uri.parse(RedirectTraffic.checkConnectionUri("amzn://apps/android?p=" + context.getApplicationContext().getPackageName()))));
      }
    });

  }

  boolean userInputComplete;

  @Override
  public void getUserInput(final int dialogBoxID, final String question) {
    // Both are reset before the dialog appears and are set again only when Ok is pressed, so until
    // then userInputComplete stays false and inputString stays null.
    userInputComplete = false;
    inputString = null;
    ((Activity) context).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle("");
        alert.setMessage(question);
        final EditText input = new EditText(context);
        // Caps the typed text at 15 characters.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        alert.setView(input);
        // Not cancelable and given only a positive button, so back presses and outside taps cannot
        // close it; Ok is the only exit the dialog offers.
        alert.setCancelable(false);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog,
                              int whichButton) {
            inputString = input.getText().toString();
            userInputComplete = true;
            // Blank or whitespace-only input is reported as null. Any other text is passed on
            // untrimmed, so "  Bob " arrives with its spaces.
            if (inputString == null || (inputString.trim().equals(""))) {
              GameGDX.instance.userInputReceived(dialogBoxID, null);
            } else {
              GameGDX.instance.userInputReceived(dialogBoxID, inputString);
            }
          }
        });
        alert.show();
      }
    });
  }

  @Override
  public String getDeviceModel() {
    return Build.MODEL;
  }

  @Override
  public String getDeviceUID() {
    // Play Services requires this lookup off the main thread. Each of the three caught failures
    // leaves adInfo null, and the method then returns an empty string.
    AdvertisingIdClient.Info adInfo = null;
    try {
      adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
    } catch (IOException e) {
    } catch (GooglePlayServicesNotAvailableException e) {
    } catch (GooglePlayServicesRepairableException e) {
      e.printStackTrace();
    }
    if (adInfo != null)
      return adInfo.getId();
    else
      return "";
  }

  @Override
  public void showFacebookButton(int x, int y) {

  }

  @Override
  public void hideFacebookLikeButton() {
  }

  @Override
  public void showGooglePlusButton(int x, int y) {
  }

  @Override
  public void hideGooglePlusButton() {
  }

  @Override
  public long showNotificationAfterMinutes(int remainingMinutes, int time, int repeatInterval, String notificationMessage, String appName) {
    // The notification and launcher icons come from this app's drawable resources.
    return NotificationCenter.showNotificationAfterMinutes(remainingMinutes, R.drawable.notification_icon, R.drawable.ic_launcher, notificationMessage, appName);
  }

  @Override
  public void removeAlarmAtTime(long timeInstance) {
    NotificationCenter.removeAlarmAtTime(timeInstance);
  }

  @Override
  public void copyDirectory(File srcFolder, File destFolder) throws IOException {

  }

  @Override
  public void createNewWindow(int wndId, String wndName, Object[] args) {

  }

  @Override
  public Object runExternalProcess(String cmd) {
    com.taltavik.riextensions.utilities.Debug.print("runExternalProcess currently not supported on Android");
    return null;
  }

  @Override
  public void sendInputToProcess(Object process, String input) {
    com.taltavik.riextensions.utilities.Debug.print("sendInputToProcess currently not supported on Android");
  }

  @Override
  public boolean isInternetConnected() {
    ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    // getActiveNetworkInfo returns null when no network is active, and that counts as
    // disconnected.
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    return activeNetwork != null && activeNetwork.isConnected();
  }

  @Override
  public void logNonFatalException(String exceptionMessage, Throwable t) {
  }

  @Override
  public void showProgressView() {
  }

  @Override
  public void hideProgressView() {
  }

  @Override
  public void showProgressSpinner(final int x, final int y) {

    ((Activity) context).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // While the spinner is already showing, nothing is moved, so repeated calls keep the first
        // position until hideProgressSpinner runs.
        if (!AndroidLauncher.progressBar.isShown()) {
          try {

            // Scales game coordinates to screen pixels, multiplying before dividing to keep
            // integer precision, then centers the bar on that point. For example, x=400 with a
            // game width of 800 on a 1920-pixel screen gives 960 minus half the bar width.
            // ProgressSpiner.makeSpinner must have created params first.
            ProgressSpiner.params.leftMargin = x * Utility.getScreenWidth() / GameManager.screenWidth - AndroidLauncher.progressBar.getWidth() / 2;
            ProgressSpiner.params.topMargin = y * Utility.getScreenHeight() / GameManager.screenHeight - AndroidLauncher.progressBar.getHeight() / 2;

            AndroidLauncher.progressBar.setVisibility(View.VISIBLE);

            // The view is added only when it has no parent, because adding a view that already has
            // one throws IllegalStateException; the catch below absorbs that case as well.
            if (AndroidLauncher.progressBar.getParent() == null)
              ((AndroidLauncher) context).layout.addView(AndroidLauncher.progressBar, ProgressSpiner.params);
          } catch (IllegalStateException e) {
            e.printStackTrace();
          }
        }

      }
    });
  }

  @Override
  public void hideProgressSpinner() {
    ((Activity) context).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Hides and detaches the bar, so the next showProgressSpinner sees it as not shown and
        // re-adds it with fresh margins.
        AndroidLauncher.progressBar.setVisibility(View.INVISIBLE);
        ((AndroidLauncher) context).layout.removeView(AndroidLauncher.progressBar);
      }
    });
  }

  Vector3 tempVec3 = new Vector3();

  /**
   * Gets the audio length of the given file
   *
   * @param file file for audio length information
   */
  @Override
  public int getAudioLength(String file) {
    try {
      // Release builds look the length up in soundLengthDict; debug builds measure the asset file
      // directly.
      if (!Debug.enabled) {
        // Normalizes the key: backslashes become slashes and one leading and one trailing slash
        // are dropped, so "\sfx\hit.ogg" becomes "sfx/hit.ogg".
        file = file.replace('\\', '/');
        if (file.startsWith("/"))
          file = file.substring(1);

        if (file.endsWith("/")) {
          file = (String) file.subSequence(0, file.length() - 1);
        }
        // If the lookup yields null, unboxing to int throws and the outer catch makes the method
        // return -1.
        return soundLengthDict.get(file);
      } else {
        file = file.replace("\\", "/");
        if (file.startsWith("/"))
          file = file.substring(1);
        // Names without a dot are treated as Ogg files, so "music/theme" opens "music/theme.ogg".
        if (!file.contains("."))
          file = file + ".ogg";
        com.taltavik.riextensions.utilities.Debug.print("Loading sound length: " + file);
        // openFd works only on assets stored uncompressed in the APK; otherwise it throws and the
        // method returns -1.
        AssetFileDescriptor afd = context.getAssets().openFd(file);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
          // The descriptor covers the whole package file, so the start offset and length select
          // just this asset's bytes.
          long start = afd.getStartOffset();
          long end = afd.getLength();
          mmr.setDataSource(afd.getFileDescriptor(), start, end);
          String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
          // METADATA_KEY_DURATION is reported in milliseconds.
          return Integer.parseInt(durationStr);
        } finally {
          // The nested finally blocks close the descriptor even if releasing the retriever throws.
          try {
            mmr.release();
          } finally {
            afd.close();
          }
        }
      }
    } catch (Exception e) {
    }
    return -1;
  }

  private void initUtilities(Context context) {
    // Debug builds skip the table because getAudioLength measures files directly then.
    if (Debug.enabled) return;
    try {
      BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open("audioDurationMapping.csv")));
      String line = null;
      while ((line = br.readLine()) != null) {
        if (line.trim().equals("")) {
          continue;
        }
        // Each non-blank line has the form path;duration, for example "sfx/hit.ogg;420". A
        // malformed line throws and ends the load, and the rows read before it stay in the table.
        String[] parts = line.split(";");
        soundLengthDict.put(parts[0], Integer.parseInt(parts[1]));
      }
      br.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public Array<Runnable> getPostRunnables() {
    // Relies on the context being AndroidLauncher, as do initExtension and both spinner methods.
    return ((AndroidLauncher) context).getRunnables();
  }

  @Override
  public void setProgressBarProgress(int progress) {
    ScreenLoading.loadingBarProgress = progress;
  }

  @Override
  public float getRamSizeOfDevice() {
    ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    android.app.ActivityManager.MemoryInfo memInfo = new android.app.ActivityManager.MemoryInfo();
    actManager.getMemoryInfo(memInfo);
    // totalMem is in bytes, so the result is total device RAM in gigabytes.
    long totalMemory = memInfo.totalMem;
    return getInGB(totalMemory);
  }

  @Override
  public void initExtension() {
    // Loads the duration table before the launcher's own setup, then increments
    // GameGDX.gameInitCounter.
    initUtilities(context);
    ((AndroidLauncher) context).initExtension();
    GameGDX.gameInitCounter++;
  }

  /**
   * Walks the tree depth-first and appends every file whose extension contains "png", including
   * any longer extension that contains those letters.
   */
  public void getHandles(FileHandle root, ArrayList<FileHandle> handles) {
    FileHandle[] arrFiles = root.list();
    for (FileHandle childHandle : arrFiles) {
      if (childHandle.isDirectory()) {
        getHandles(childHandle, handles);
      } else {
        if (childHandle.extension().contains("png")) {
          handles.addElement(childHandle);
        }
      }
    }
  }

  @Override
  public boolean recursivelyIterateFiles(String rootFile, ArrayList<FileHandle> handleArray, boolean allowSystemExit) {
    // Extracted bundle content in local storage takes precedence over the packaged internal asset
    // at the same path.
    if (Gdx.files.local("assets_bundles_extracted" + "/" + rootFile).exists()) {
      getHandles(Gdx.files.local("assets_bundles_extracted" + "/" + rootFile), handleArray);
    } else {
      getHandles(Gdx.files.internal(rootFile), handleArray);
    }
    // Returns false in both branches; the results arrive only through handleArray.
    return false;
  }
}
