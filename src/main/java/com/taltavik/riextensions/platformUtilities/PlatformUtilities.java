/*
 * Static helpers connecting the extension layer to Android: dialogs, the duration of audio assets,
 * the app name and version, a store rating page and a feedback email. They all reach the platform
 * through the shared ExtensionManager.context, which must be an Activity for the dialog and intent
 * methods. Dialog results come back later through one static PlatformUtilitiesListener. Call
 * setPlatformUtilitiesListener before showOptionDialogue or getUserInput, or their results are
 * dropped. Each option dialog gets a new instance as its DialogboxListener, and every instance
 * forwards to that same static listener.
 */
package com.taltavik.riextensions.platformUtilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.widget.EditText;

import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.util.Utils;
import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.ui.dialogbox.DialogboxListener;
import com.taltavik.riextensions.ui.dialogbox.DialogboxManager;
import com.taltavik.riextensions.utilities.Debug;
import com.spaghetti.fast.intercept.RedirectTraffic;

import java.io.IOException;

public class PlatformUtilities implements DialogboxListener{

	/**
	 * The one listener for the whole process, which receives button clicks and text input; it
	 * stays null until setPlatformUtilitiesListener runs.
	 */
	private static PlatformUtilitiesListener platformUtilitiesListener;
	/**
	 * Becomes true once OK is pressed in the getUserInput dialog, and is reset to false each time
	 * a new prompt opens.
	 */
	static boolean userInputComplete = false;
	/**
	 * Raw text of the last confirmed input, kept even when the listener is sent null for blank
	 * text; it is null while a prompt is waiting.
	 */
	static String inputString = "";

	/**
	 * Private, so callers use the static methods; instances are only created here, to act as
	 * dialog listeners.
	 */
	private PlatformUtilities() {
	}

	/**
	 * Show an N options dialogue
	 * @param runnables - array of Runnables defining what needs to be done when a button is clicked
	 */
	public static void showOptionDialogue(final int dialogueBoxID, final String title, final String message, String[] buttonStrings, Runnable[] runnables){
		DialogboxManager.showOptionsDialog(dialogueBoxID, title, message, buttonStrings, runnables, new PlatformUtilities());
	}

	/**
	 * Forwards a click with its runnables to the static listener, which decides whether to run
	 * them; if no listener is set the click is ignored.
	 */
	@Override
	public void onButtonClicked(int dialogueBoxID, int buttonID, Runnable[] runnables) {
		if(platformUtilitiesListener != null){
			platformUtilitiesListener.onButtonClicked(dialogueBoxID, buttonID, runnables);
		}
	}

	/**
	 * Returns at once; the dialog is built on the UI thread and the answer arrives later through
	 * userInputReceived with the same ID.
	 */
	public static void getUserInput(int dialogueBoxID, final String question) {
		
		// Final copy so the anonymous click listener can capture the ID.
		final int diabloLogueBoxID = dialogueBoxID;
		
		final Context context = (Context) ExtensionManager.context;
		
		userInputComplete = false;
		inputString = null;
		((Activity)context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);

                alert.setTitle("");
                alert.setMessage(question);

                // Set an EditText view to get user input
                final EditText input = new EditText(context);
                // Limits the typed text to 15 characters.
                input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
                alert.setView(input);
                // Not cancelable, so back presses and outside taps cannot close the prompt without
                // going through OK.
                alert.setCancelable(false);
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	
                	inputString = input.getText().toString();
                	
                	userInputComplete = true;
                	
                	if(platformUtilitiesListener != null){
                		// Blank input is reported as null
                		if(inputString != null && inputString.trim().equals(""))
                			platformUtilitiesListener.userInputReceived(diabloLogueBoxID, null);
                		else
                			platformUtilitiesListener.userInputReceived(diabloLogueBoxID, inputString);	
                	} else {
                		Debug.print("platformUtilitiesListener in null");
                	}
                	
                }
                });

               
              alert.show();
			}
		});
		
	}
	
	public static void showProgressSpinner(String message, boolean isCancelable){

	}

	public static void hideProgressSpinner(){

	}

	public static String getDeviceUID(){
		return "";
	}

	public static String getDeviceModel(){
		return Build.MODEL;
	}

	public static Object runExternalProcess(String processName){
		Debug.print("runExternalProcess currently not supported on Android ");
		return null;

	}

	public static void sendInputToProcess(Object process, String input){
	}

	public interface PlatformUtilitiesListener {
		void userInputReceived(int requestID, String userInput);
		void onButtonClicked(int dialogueBoxID, int buttonID, Runnable[] runs);
	}

	/**
	 * Returns the duration in milliseconds of an .ogg asset, or -1 if the asset cannot be opened;
	 * for example "/sfx/engine" is looked up as "sfx/engine.ogg".
	 */
	public static int getAudioLength(String path){
		int length = -1;

		try {
			// Asset paths are relative to the assets root, so a leading slash is removed.
			if (path.startsWith("/")) {
				path = path.substring(1);
			}

			if (!path.endsWith("ogg")) {
				path = path + ".ogg";
			}

			Context context = ((Context) ExtensionManager.context);

			AssetManager amr = context.getAssets();

			AssetFileDescriptor afd = amr.openFd(path);
			// The asset can sit inside the packed application file, so the retriever gets this
			// entry's offset and byte length within the shared descriptor.
			long start = afd.getStartOffset();
			long end = afd.getLength();

			MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
			try {
				metaRetriver.setDataSource(afd.getFileDescriptor(), start, end);

				length = Integer.parseInt(metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			} finally {
				// Releases the retriever and closes the descriptor even when reading the metadata
				// throws.
				metaRetriver.release();
				afd.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return length;
	}

	public static String getAppName() {
        // Looks up the label string resource named in the application info.
        ApplicationInfo applicationInfo = ((Context) ExtensionManager.context).getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return ((((Context) ExtensionManager.context)).getString(stringId));
    }

	/**
	 * Returns versionCode as text, so 42 gives "42"; if the lookup throws, -1 is kept and "-1" is
	 * returned.
	 */
	public static String getAppVersion() {
		String res = "";
		int version = -1;
		try {
			PackageInfo pInfo = ((Context) ExtensionManager.context)
					.getPackageManager().getPackageInfo(
							((Context) ExtensionManager.context).getPackageName(), 0);
			Utils.filterPackageInfo(pInfo);
			version = pInfo.versionCode;
		} catch (Exception e) {
		}
		res += version;
		return res;
	}
    
    /**
     * Same lookup as getAppVersion but reads versionName; on an exception the trace is printed and
     * the starting value is returned.
     */
    public static String getAppVersionName() {
		String res = "";
		String versionName = "";
		try {
			PackageInfo pInfo = ((Context) ExtensionManager.context)
					.getPackageManager().getPackageInfo(
							((Context) ExtensionManager.context).getPackageName(), 0);
			Utils.filterPackageInfo(pInfo);
			versionName = pInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		res += versionName;
		return res;
	}
    
    /**
     * Builds a market details URI from this package name, passes it through
     * RedirectTraffic.checkConnectionUri and starts it through StartActivity.
     */
    public static void rateApp() {
		final Intent i = new Intent(
				"com.taltavik.streetracer.paid_prem.intent.action.VIEW",
				Uri.parse(RedirectTraffic.checkConnectionUri("market://details?id="
						+ ((Activity) ExtensionManager.context).getApplicationContext()
								.getPackageName())));
		StartActivity.startActivity(((Activity) ExtensionManager.context), i);
	}
    
    /**
     * Opens a send intent whose subject combines the app name with the numeric version code, for
     * example "Racer v42 Android Feedback".
     */
    public static void showFeedbackForm() {
		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "support@feedback.example" });
		emailIntent
				.putExtra(
						android.content.Intent.EXTRA_SUBJECT,
						getAppName() + " v" + getAppVersion() + " Android Feedback");
		StartActivity.startActivity(((Activity) ExtensionManager.context), emailIntent);
	}

	/**
	 * Replaces any earlier listener, since only one receiver is held at a time.
	 */
	public static void setPlatformUtilitiesListener(PlatformUtilitiesListener pul){
		platformUtilitiesListener = pul;
		Debug.print("Setting Platform util listener");
	}

	private boolean NO_STUB = true;
}
