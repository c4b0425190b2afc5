/*
 * Keeps cloud-save state in static fields shared by every instance and listens for app lifecycle,
 * dialog and platform-utility events, logging some of them through d. On stop it hands
 * commitDataToServer to a fresh thread so the caller is not blocked. Key reads fall back to the
 * caller's default, and handleConflict picks between two blobs by timestamp.
 */
package com.taltavik.riextensions.cloudstore;

import com.taltavik.riextensions.LifeCycleEventListener;
import com.taltavik.riextensions.platformUtilities.PlatformUtilities;
import com.taltavik.riextensions.ui.dialogbox.DialogboxListener;
import com.taltavik.riextensions.ui.dialogbox.ProgressDialog;
import com.taltavik.riextensions.utilities.Debug;

import java.util.Map;

public class CloudSyncManager implements LifeCycleEventListener, DialogboxListener, PlatformUtilities.PlatformUtilitiesListener {
	private static CloudSyncManager instance;
	/**
	 * Each construction replaces the shared instance, so getInstance returns the most recent one,
	 * not the first.
	 */
	public CloudSyncManager() {instance = this;}
	public static CloudSyncManager getInstance() {
		if (instance == null) instance = new CloudSyncManager();
		return instance;
	}

	public static boolean canWriteLocalStorage;
	public static boolean profileSwitched;
	private static CloudSyncListener listener;
	private static ProgressDialog progressDialog;
	public static void setCloudSyncListener(CloudSyncListener cListener){}
	private static Thread syncing;
	public static boolean isReadyToAccessData() {return false;}
	public static boolean isReadyToCommitData() {return false;}
	public static boolean isReadyToSync() {return false;}
	/**
	 * Returns 0 only when a is strictly newer, so a tie goes to b: timestamps 100 and 100 give 1.
	 */
	public static int handleConflict(DataBlob a,DataBlob b){return a.getTimestamp()>b.getTimestamp()?0:1;}
	private static Thread commiting;
	public static void commitDataToServer(){}
	public static void _init(){}


	/**
	 * KEY VALUE pair operations
	 */
	public static void putValue(String key,String value){}
	/**
	 * Returns defaultValue whatever the key.
	 */
	public static String getValue(String key,String defaultValue){return defaultValue;}
	public static Map<String,String > getData(){return null;}



	/**
	 * Prefixes the class name so these log lines can be told apart.
	 */
	public static void d(String msg)
	{
		Debug.print("CloudSyncManager >> "+msg);
	}


	@Override
	public void onStart()
	{
		d("onStart()");
	}

	@Override
	public void onResume(Object activity)
	{
		d("onResume()");
	}

	@Override
	public void onPause(Object activity)
	{

	}

	@Override
	public void onStop()
	{
		d("onStop()");
		// The thread is started but never joined, so onStop returns before the commit finishes.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				commitDataToServer();
			}
		}).start();

	}

	@Override
	public void onExit(Object activity)
	{
		d("onExit()");

	}

	@Override
	public void onBackKey(Object activity)
	{

	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Object data)
	{

	}
	private static boolean clickedOnSaveNewGame;
	@Override
	public void onButtonClicked(int index, int which, Runnable[] actionList)
	{
	}

	public static void syncGame(){}
	private String currentSaveName;
	public static void syncAndRestart(final String saveName){
	}

	@Override
	public void userInputReceived(int userInputkey, String input)
	{
		d("User input recieved for = "+userInputkey);
	}
}
