/*
 * Receives push notifications from the server feedback JSON, stores sticky ones in shared
 * preferences, and runs their action lists. _init builds the sound pool and starts a thread that
 * waits for ExtensionManager.serverFeedbackJSON. That thread validates the notification and dialog
 * entries and hands them to receivedNewNotification or DialogboxManager. Each notification's
 * actions pass through doAction twice: first with preparing true, to register promo animations and
 * load sounds, then after an optional delay with preparing false, to show dialogs and play sounds.
 * Whenever processNotifications runs, the stored sticky notification is re-read, its launch count
 * is decremented and its expiry time is checked; when it expires, its promo animations are undone.
 */
package com.taltavik.riextensions.pushmessage;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.admanager.promoanims.PromoAnimationManager;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.ui.dialogbox.DialogboxManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageManager {
	private static PushMessageManager instance;
	/**
	 * Called by REWARD actions; while null, a REWARD action is only logged.
	 */
	private static kazooRewardListner kazooRewardListner;
	private PushMessageManager(){
		instance = this;
	}

	public static void setRewardEventListener(kazooRewardListner listener) {
		kazooRewardListner = listener;
	}
	
	/**
	 * The constructor stores itself in instance, so only the first call creates an object and
	 * later calls return that same one.
	 */
	public static PushMessageManager getInstance(){
		if(instance == null)
			return new PushMessageManager();
		return instance;
	}
	
	/**
	 * The sound pool is built here before the fetch thread polls for the server feedback. SOUND
	 * actions depend on soundPool and soundIds; any failure there is caught in doAction.
	 */
	public static void _init() {
		try{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Both branches allow ten simultaneous streams; the older constructor also takes
				// the music stream type and a sample-rate quality value.
				soundPool = new SoundPool.Builder().setMaxStreams(10).build();
		    } else {
		    	soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
		    }
			
			soundIds = new HashMap<String, Integer>();
			
			// The fetch runs on its own thread because getNotificationFromServer sleeps between
			// polls while waiting for the server feedback.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						getNotificationFromServer();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}).start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The latest worker that runs notification actions. processNotifications interrupts a live one
	 * before replacing it, while receivedNewNotification replaces it without interrupting.
	 */
	public static Thread 	processingNotification;
	/** The max time the push message manager will wait for server
	 * response, before giving up */
	public static final int timeoutLimit = 10;
	/**
	 * Set by getNotificationFromServer to false or true, depending on whether a notification or a
	 * dialog payload passed validation last.
	 */
	public static boolean isDialog=false;
	public static PushMessageExitListener exitListener;
	
	//Managing Sticky Notifications
	public static final String IS_NATIVE_AD = "isNativeAd";
	/**
	 * Keys read from the notification JSON by validateNotification, the expiry checks and
	 * processNotifications.
	 */
	public static final String NOTIFICATION_TYPE = "notification_type";
	public static final String SIGNATURE = "signature";
	public static final String EXPIRE_ON_TIME = "expire_on_time";
	public static final String MAXIMUM_LAUNCH_COUNT = "maximum_launch_count";
	public static final String MINIMUM_APP_VERSION = "minimum_appVersionName";
	public static final String MAXIMUM_APP_VERSION = "maximum_appVersionName";
	public static final String TARGET_PACKAGE = "target_packageName";
	public static final String ACTIONS = "actions";
	public static final String DELAY = "delay";
	public static PushMessageListener listener;
	public static final String NOTIFICATION = "notification";
	public static final String DIALOG = "dialog";
	
	// Action keys and types
	public static final String THREAD_TYPE = "thread";
	public static final String ACTION_TYPE = "type";
	public static final String ICON = "icon";
	public static final String POSITION = "position";
	public static final String FILES = "files";
	public static final String SCALE = "scale";
	public static final String ROTATION = "rotation";
	public static final String ANIMATION = "animation";
	public static final String CHANGE_ANIMATION = "change_animation";
	public static final String PROMO_ANIM_IMPORT_SCALE = "import_scale";
	public static final String URL = "url";
	public static final String NAME = "name";
	public static final String IMAGE = "image";
	public static final String PROMO_ANIM = "promo_anim";
	public static final String SPOTS = "spots";
	public static final String DIALOGBOX = "dialogbox";
	public static final String SOUND = "sound";
	public static final String EXIT = "exit";
	
	// Sound manager
	private static SoundPool soundPool;
	/**
	 * Maps a sound file name to the id SoundPool.load returned during the preparing pass; the play
	 * pass looks it up by the same name.
	 */
	private static HashMap<String, Integer> soundIds;
	
	public static void d(String msg) {
		Debug.print("PushMessageManager >>> " + msg);
	}
	
	/**
	 * Runs the actions in array order. An element that is not a JSON object is skipped and the
	 * rest still run.
	 */
	public static void doActions(final JSONArray actions, final boolean preparing){
		d("doActions("+actions+")");
		for(int i = 0; i<actions.length(); i++){
			try {
				JSONObject actionJson = actions.getJSONObject(i);
				doAction(actionJson, preparing);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The preparing pass registers promo animations and loads sounds, and the run pass shows
	 * dialogs and plays sounds. url, exit and REWARD actions are handled in both passes.
	 */
	public static void doAction(final JSONObject json, final boolean preparing){
		d("doAction("+json+")");
		
		// Only url actions use this flag, choosing between opening the URL on the UI thread and
		// posting it from a background thread.
		boolean uiThread  = false;
		try {
			if(json.has(THREAD_TYPE))
				uiThread = json.getString(THREAD_TYPE).equals("ui");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Doing the actions defined in the notification
		String actionType = "Unknown";
		// A missing type leaves "Unknown", which reaches the final branch and is only logged.
		try {
			actionType = json.getString(ACTION_TYPE);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		// Impression-type actions and blank or "null" types do nothing here.
		if( actionType.equalsIgnoreCase("impressionClickURL") || actionType.equals("") || actionType.equals("null") || actionType.equals("impressionURL"))
			return;
		
		if(actionType.equals(DIALOGBOX)){
			if(!preparing)
				try {
					DialogboxManager.startDialogbox(json.getJSONObject(DIALOGBOX));
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}else if(actionType.equals("url")){
			if(uiThread)
				try {
					// URLs containing "impressionPromo" are skipped here; promoClickImpression
					// posts those with the animation and spot parameters instead.
					if(json.getString(URL).contains("impressionPromo"))
						return;
					
					startURLOnUIThread(json.getString(URL));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			else
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							if(json.getString(URL).contains("impressionPromo"))
								return;
							startURL(json.getString(URL));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).start();
		}else if(actionType.equals("exit")){
			// Runs on the UI thread. A registered exitListener takes over, otherwise
			// ExtensionManager.context is cast to an Activity and finished.
			Utility.runOnUIThread(new Runnable() {
				
				@Override
				public void run() {
					try{
						d("inside exit");
						if(exitListener!=null){
							d("ExitListener NOT NULL");
							exitListener.onURLExit();
						}else{
							d("ExitListener NULL");
							((Activity) ExtensionManager.context).finish();
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
		}
		else if(actionType.equals("REWARD")){
			d("Rewarding user !!!");
			if(kazooRewardListner!=null)
			{
				try{
					d("Sending event !!!");
					// The listener receives the action's "url" value as is.
					kazooRewardListner.onRewarded(json.getString("url"));
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		}
		else if(actionType.equals(PROMO_ANIM)){
			if(preparing)
				try{
					PromoAnimationManager.registerPromoAction(json);
				}catch(Exception e){
					e.printStackTrace();
				}
		}else if(actionType.equals(SOUND)){
			try {
				String soundFileName = json.getString("file");
				if(preparing){
					String dirPath = PromoAnimationManager.getDirPath("promoAnim")+"/"+soundFileName;
					// Sounds load from the promoAnim directory. Loading the same file name again
					// overwrites its stored id.
					soundIds.put(soundFileName, soundPool.load(dirPath, 1));
				}else{
					// Plays once with no loop at full volume and normal rate. A file that was
					// never prepared gives a null id, and the unboxing exception is caught below,
					// so no sound plays.
					soundPool.play(soundIds.get(soundFileName), 1f, 1f, 1, 0, 1f);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			d("Unknown action type : "+actionType);
		}
		
	}
	
	public static void startURLOnUIThread(final String url) {
		d("startURLOnUIThread("+url+")");
		Utility.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				startURL(url);
			}
		});
	}
	
	public static void startURL(String url) {
		d("startURL("+url+")");
		// On the main thread the URL is opened through Utility.openURL; on any other thread it is
		// sent as a POST request with no parameters.
		if(Utility.isMainUIThread())
			Utility.openURL(url);
		else
			Utility.getStringResponseFromServer(url, null, "POST");
	}
	
	/**
	 * Adds the animation name, file id and spot name to the common request parameters and POSTs
	 * them to the action's "url". Nothing is sent if the key is absent.
	 */
	public static void impressionAction(JSONObject actionData, String animationName, String animationFile_id, String spotName) {
		String url;
		
		try {
			if(actionData.has("url")){
				url = actionData.getString("url");
				
				DictionaryKeyValue dic = Utility.getRequestParameters(false);
				dic.put("impressionAnimation", animationName);
				dic.put("animationFile_id", animationFile_id);
				dic.put("impressionSpotName", spotName);
				
				String parametersAsString = Utility.getParametersAsString(dic);
				if(url != null && parametersAsString != null)
					Utility.getStringResponseFromServer(url, parametersAsString, "POST");
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Only url-type actions whose URL contains "impressionPromo" are posted, with the same
	 * parameters as impressionAction. These are the URLs that doAction skips.
	 */
	public static void promoClickImpression(JSONArray actions, String animationName, String animationFile_id, String spotName) {
		String url;
		try {
			for(int i=0; i<actions.length(); i++){
				try {
					if(actions.getJSONObject(i).getString("type").equalsIgnoreCase("url")){
						url = actions.getJSONObject(i).getString("url");
						
						if(!url.contains("impressionPromo"))
							continue;
						
						DictionaryKeyValue dic = Utility.getRequestParameters(false);
						dic.put("impressionAnimation", animationName);
						dic.put("animationFile_id", animationFile_id);
						dic.put("impressionSpotName", spotName);
						
						String parametersAsString = Utility.getParametersAsString(dic);
						if(url != null && parametersAsString != null)
							Utility.getStringResponseFromServer(url, parametersAsString, "POST");						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	public static String getCachedNotification(){
		return Utility.readData(NOTIFICATION, null);
	}
	
	/**
	 * Returns the stored sticky notification as a string while it is still live, otherwise the
	 * argument itself. When the argument equals "dialog" ignoring case, the stored dialog is used
	 * instead. A live stored entry therefore wins over a non-sticky JSON passed in, and a null
	 * argument with nothing live yields null. Each call uses up one launch from the stored entry.
	 */
	public static String getStickyNotification(String notification){
		boolean isExpired=false;
		boolean toDelete = false;
		boolean isDialogNotification;
		String notificationData;
		if(DIALOG.equalsIgnoreCase(notification)){
			notificationData = DialogboxManager.getCachedDialog();
			isDialogNotification=true;
		}
		else{
			notificationData = getCachedNotification();
			isDialogNotification=false;
		}
		if(notificationData == null)
			return notification;
		JSONObject notificationToPrecess = null;
		try {
			notificationToPrecess = new JSONObject(notificationData);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return notification;
		}
		
		// Check for expiry
		isExpired = isDialogNotification?DialogboxManager.isLaunchCountExpired(notificationToPrecess, true):isLaunchCountExpired(notificationToPrecess, true);
		boolean timeExpired = isTimeExpired(notificationToPrecess, !isDialogNotification);
		// Regular notifications are already cleared inside isTimeExpired; an expired dialog is
		// removed here instead. A launch-expired regular notification is cleared only when time
		// expiry has not already cleared it.
		if(timeExpired && isDialogNotification)
			Utility.removeData(DIALOG);
		if(isExpired && !timeExpired && !isDialogNotification)
			clearStickyNotification(notificationToPrecess);
		toDelete = isExpired || timeExpired;
		
		if(!toDelete)
			return notificationToPrecess.toString();
		
		return notification;
	}
	
	/**
	 * Only promo_anim actions are undone. If the actions array is missing, the exception also
	 * skips removing the stored entry.
	 */
	public static void clearStickyNotification(JSONObject notification){
		try {
			JSONArray actions = notification.getJSONArray(ACTIONS);
			
			for(int i = 0; i < actions.length(); i++){
				undoAction(actions.getJSONObject(i));
			}
			Utility.removeData(NOTIFICATION);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void undoAction(JSONObject json) {
		try{
			String actionType = json.getString(ACTION_TYPE);
			if(actionType.equals(PROMO_ANIM))
				PromoAnimationManager.unregisterPromoAction(json);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses the stored or passed notification and starts a new worker that waits for the delay
	 * and then runs the actions with preparing false.
	 */
	public static void processNotifications(final String notification){
		d("processNotifications("+notification+")");
		JSONObject notificationToPrecess = null;
		try {
			String stickyNotification = getStickyNotification(notification);
			d("String to be Processed : "+ stickyNotification);
			notificationToPrecess = new JSONObject(stickyNotification);
			d("notificationToPrecess : "+notificationToPrecess);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		if(notificationToPrecess == null)
			return;
		
		try{
			if(processingNotification != null)
				if(processingNotification.isAlive())
					processingNotification.interrupt();
			
			final JSONObject jsonObject = notificationToPrecess;
			processingNotification = new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						// The delay value is parsed as an integer and passed to sleepThread. If it
						// is missing or not a number, the exception is swallowed and the actions
						// run at once.
						try{Utility.sleepThread(Integer.parseInt(jsonObject.getString(DELAY)));}
						catch(Exception e){}
						final JSONArray actions = jsonObject.getJSONArray(ACTIONS);
						
						doActions(actions, false);
					}catch(JSONException e){
						e.printStackTrace();
					}
				}
			});
			processingNotification.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * With a null argument the stored notification is read. The string "null" comes back when
	 * nothing is stored or when parsing or the signature lookup fails.
	 */
	public static String getCurrentNotificationSignature(String notification){
		try{
			JSONObject data;
			if(notification == null){
				String notificationStr = getCachedNotification();
				if(notificationStr == null)
					return "null";
				data = new JSONObject(notificationStr);
			}else{
				data = new JSONObject(notification);
			}
			return data.getString(SIGNATURE);
		}catch(Exception e){
			e.printStackTrace();
		}
		return "null";
	}
	
	/**
	 * Collects every problem into msg and accepts the notification only when none were found. A
	 * positive version comparison against the minimum rejects it, and so does a negative
	 * comparison against the maximum. A target package rejects it unless it equals this app's
	 * package.
	 */
	public static boolean validateNotification(JSONObject notification){
		String msg = "";
		try {
			if(!notification.has(SIGNATURE)) { msg+="signature key is missing.\n";}
			if(!notification.has(MAXIMUM_LAUNCH_COUNT) || !notification.has(EXPIRE_ON_TIME)) { msg+="maximum_launch_count and/or expire_on_time keys is missing. Provide both.\n";}
			if(!notification.has(NOTIFICATION_TYPE)) { msg+="notification_type key is missing.\n";}
			if(notification.has(TARGET_PACKAGE))
				if(!notification.getString(TARGET_PACKAGE).equals(Utility.getPackageName())) { msg+="This notification belongs to client "+notification.getString(TARGET_PACKAGE)+" This client is "+Utility.getPackageName();}
			if(notification.has(MINIMUM_APP_VERSION))
				if(Utility.compareAppVersion(notification.getString(MINIMUM_APP_VERSION)) > 0) { msg+="This notification will support on minimum appVersion of "+notification.getString(MINIMUM_APP_VERSION);}
			if(notification.has(MAXIMUM_APP_VERSION))
				if(Utility.compareAppVersion(notification.getString(MAXIMUM_APP_VERSION)) < 0) { msg+="This notification will support on maximum appVersion of "+notification.getString(MAXIMUM_APP_VERSION);}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(msg.length() > 0)
			d("******************************Notification has following problems******************************************* : \n"+ msg);
		
		return msg.equals("");
	}
	
	/**
	 * STICKY notifications are saved to shared preferences unless one with the same signature is
	 * already stored. Then a worker runs the preparing pass and, when the app is in the
	 * foreground, the run pass.
	 */
	public static void receivedNewNotification(final JSONObject notification){
		d("receivedNewNotification("+notification+")");
		
		try {
			final String notificationType = notification.getString(NOTIFICATION_TYPE);
			
			
			if(notificationType.equals("STICKY")){
				SharedPreferences sp = null;
				JSONObject cachedNotification = null;
				int retryCount = 0;
				ContextWrapper context = (ContextWrapper) ExtensionManager.context;
				d("isAppInForeground : "+ExtensionManager.isAppInForeground);
				// Up to six attempts, sleeping 2000 between failures and re-reading
				// ExtensionManager.context after each one. If all fail, sp stays null and the
				// exception in the next block is caught, so nothing is stored but the actions
				// still run.
				do{
					try{
						sp = context.getSharedPreferences("com.taltavik.extension", Context.MODE_PRIVATE);
					}catch(Exception e){
						e.printStackTrace();
						Utility.sleepThread(2000);
						context = (ContextWrapper) ExtensionManager.context;
					}
					
					retryCount ++;
				}while(sp == null && retryCount <=5);
				
				try{
					if(sp.contains(NOTIFICATION)){
						JSONObject storedNotification = new JSONObject(sp.getString(NOTIFICATION, null));
						String oldSignature = storedNotification.getString(SIGNATURE);
						String receivedSignature = notification.getString(SIGNATURE);
					
						// A different signature unregisters the old entry's promo animations and
						// removes it before the new one is saved. The same signature keeps the
						// stored copy, with its decremented launch count, and sets
						// PromoAnimationManager.signatureChange to false.
						if(!oldSignature.equals(receivedSignature)){
							clearStickyNotification(storedNotification);
						}else{
							PromoAnimationManager.signatureChange = false;
							cachedNotification = storedNotification;
						}
					}
					// commit writes synchronously, so the new entry is saved before the worker
					// thread below starts.
					if(cachedNotification == null)
						sp.edit().putString(NOTIFICATION, notification.toString()).commit();
			}catch(Exception e){
				e.printStackTrace();
			}
			}else if(notificationType.equals("NON-STICKY")){
				
			}
			
			processingNotification = new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						final JSONArray actions = notification.getJSONArray(ACTIONS);
						
						// Checking if there are prepare actions like caching of images
						doActions(actions, true);
							
						// Checking if the app is currently in foreground
						if(ExtensionManager.isAppInForeground)
							processNotifications(notificationType.equals("NON-STICKY") ? notification.toString() : null);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
			
			processingNotification.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Polls serverFeedbackJSON up to timeoutLimit times, calling sleepThread(1000) between checks,
	 * and gives up if it is still null. Otherwise the notification, dialog and log_data entries
	 * are handled independently, and a failure in one does not stop the later ones.
	 */
	public static void getNotificationFromServer() throws JSONException {
		int time = PushMessageManager.timeoutLimit;
		while(ExtensionManager.serverFeedbackJSON == null && time>0)
		{
			time--;
			Utility.sleepThread(1000);
		}
		
		if(ExtensionManager.serverFeedbackJSON == null) {
			d("Failed to get ad orders from server");
			return;
		}
		
		JSONObject notificationJson = null;
		if(ExtensionManager.serverFeedbackJSON.has(NOTIFICATION)){
			notificationJson = ExtensionManager.serverFeedbackJSON.getJSONObject(NOTIFICATION);
			if(validateNotification(notificationJson)){
				d("Received notification via SERVER");
				isDialog=false;
				receivedNewNotification(notificationJson);
			}
		}else{
			// When the feedback carries no notification, PromoAnimationManager is told through
			// signatureChange(false).
			PromoAnimationManager.signatureChange(false);
		}
		try{
			if(ExtensionManager.serverFeedbackJSON.has(DIALOG))
			{
					notificationJson = ExtensionManager.serverFeedbackJSON.getJSONObject(DIALOG); 
					if(validateNotification(notificationJson)){
						d("Received notification via SERVER");
						isDialog=true;
						DialogboxManager.receivedNewDialog(notificationJson);
					}
			}
		 } catch (Exception e) {	
		 	e.printStackTrace();
		 	}
			try{
			if(ExtensionManager.serverFeedbackJSON.has("log_data"))
				AnalyticsManager.logServerData(ExtensionManager.serverFeedbackJSON.getJSONObject("log_data"));
			}catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * expire_on_time is compared with System.currentTimeMillis() as a millisecond timestamp, so a
	 * value one millisecond in the past counts as expired. A missing or unparsable value clears
	 * the stored notification regardless of the flag and is reported as expired.
	 */
	public static boolean isTimeExpired(JSONObject notification, boolean deleteIfExpired){
		boolean isTimeExpired = false;
		try{
			long expireTime = Long.parseLong(notification.getString(EXPIRE_ON_TIME));
			isTimeExpired = System.currentTimeMillis() > expireTime;
			if(isTimeExpired && deleteIfExpired)
				clearStickyNotification(notification);
		}catch(Exception e){
			e.printStackTrace();
			clearStickyNotification(notification);
			isTimeExpired = true;
		}
		return isTimeExpired;
	}
	
	/**
	 * The notification is expired when its count is zero or below before decrementing; a missing
	 * or unparsable count also counts as expired. With the flag set, the count minus one is saved
	 * under the notification key even when it is already zero or below, so it keeps going
	 * negative.
	 */
	public static boolean isLaunchCountExpired(JSONObject notification, boolean decrementAndSaveIfNeeded){
		try{
			String x;
			int intvalue = 0;
			x = notification.getString(MAXIMUM_LAUNCH_COUNT);
			intvalue = Integer.parseInt(x);
			
			if(decrementAndSaveIfNeeded){
				int launchCount = intvalue-1;
				notification.put(MAXIMUM_LAUNCH_COUNT, launchCount);
				Utility.saveData(NOTIFICATION, notification.toString());
			}
			
			boolean isExpired = false;
			if(intvalue > 0)
				isExpired = false;
			else
				isExpired = true;
			
			return isExpired;
		}catch(Exception e){
			e.printStackTrace();
			return true;
		}

	}

	public static void setExitListener(PushMessageExitListener plistner) {
		exitListener=plistner;
	}

}
