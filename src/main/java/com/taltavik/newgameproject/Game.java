/*
 * Sets up and runs the game's top-level state: the static flags, fonts and JSON configs, ad and
 * remote-config callbacks, subscription expiry, and switching between screen views. startGame
 * loads configs and fonts, calls initGame, which builds the single Game instance, and picks the
 * starting view; initGameRelatedStorage loads the player, purchase and ad state. A view change
 * goes through three steps. changeView asks the current view to switch, changeViewFromUpdate frees
 * the old view and may show an interstitial ad, and changeView2 builds the new view. When an ad is
 * shown, the ID waits in viewIDAfterAdReturn until onReturnFromAdEvent hands it on.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.taltavik.StreetRacer.FullFillManager;
import com.taltavik.StreetRacer.PlayerData;
import com.taltavik.StreetRacer.ViewCarSelect;
import com.taltavik.StreetRacer.ViewLevelSelect;
import com.taltavik.StreetRacer.ViewStreetRacerNew;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.ChangeViewOnThread;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.ListsToDisposeLists;
import com.taltavik.gamemanager.PromoAnimationManager_Client;
import com.taltavik.gamemanager.Selector;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionManager;
import com.taltavik.gamemanager.customGuiOBjects.GuiViewAssetCacher;
import com.taltavik.localization.LocalizationManager;
import com.taltavik.localization.StringsOnBitmapManager;
import com.taltavik.newgameproject.dynamicConfig.DynamicConfigClient;
import com.taltavik.newgameproject.menu.AdEventListener;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.menu.HtmlSupportView;
import com.taltavik.newgameproject.menu.StackOfViewsEntered;
import com.taltavik.newgameproject.menu.ViewStory;
import com.taltavik.newgameproject.menu.ViewSurvival;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.ViewControlsMapping;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.ViewMenu;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ItemBuilder;
import com.taltavik.newgameproject.shop.ViewOpenCrate;
import com.taltavik.newgameproject.shop.ViewShop;
import com.taltavik.newgameproject.views.ViewCrateSelect;
import com.taltavik.newgameproject.views.ViewCredits;
import com.taltavik.newgameproject.views.ViewGunTry;
import com.taltavik.newgameproject.views.ViewHelp;
import com.taltavik.newgameproject.views.ViewSkinSelect;
import com.taltavik.newgameproject.views.ViewSplash;
import com.taltavik.newgameproject.views.ViewSubscritpion;
import com.taltavik.newgameproject.views.ViewTitle;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.IAPManager;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.RemoteConfigRepository;
import com.taltavik.platform.Storage;
import com.taltavik.platform.inputmapping.InputToGameMapper;
import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.admanager.AdManagerEvents;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.gpgs.GPGS;
import com.taltavik.riextensions.pushmessage.dynamicConfig.remoteConfig.FirebaseRemoteConfigImpl;
import com.taltavik.riextensions.pushmessage.dynamicConfig.remoteConfig.RemoteConfig;
import com.spaghetti.fast.utils.SdkHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds almost all of its state in static fields so any screen can read it; the one instance
 * exists only to receive ad and remote-config callbacks.
 */
public class Game implements AdManagerEvents, RemoteConfig.RemoteConfigListener {

	public static final int DOUBLE_FRUITS_ON_WATCH_AD = 1;
	public static final int REVIVE_ON_WATCH_AD = 2;
	public static int Last_Entered_Time_Notification_Id_24h = 10010;
	public static int Last_Entered_Time_Notification_Id_48h = 10011;
	public static int Last_Entered_Time_Notification_Id_72h = 10111;
	public static float MASTER_VOLUME = 1f;
	public static float  SLOW_MO_MULTIPlIER = 1f;
	public static GameFont font = null;
	public static GameFont font1 = null;
	public static GameFont font2 = null;
	public static GameFont font3 = null;
	public static GameFont font4 = null;
	public static GameFont font5 = null;

	public static Bitmap loadingBG;

	public static boolean isPaid = true;
	public static boolean isPremium = false;
	public static boolean isUltraPremium = false;
	public static boolean disableAds = false;
	public static boolean unlockAllLevels = false;
	public static int comingSoonLevelCap = 91;
	/**
	 * Stays empty here; nothing in this class fills or reads it.
	 */
	public static DictionaryKeyValue<Integer,Integer> launchCountsToShowRateMe = new DictionaryKeyValue<Integer, Integer>();

	public static int showRateMeOnEveryLaunchCountAfter = 2;
	public static int rateMeLevel = 8;
	public static boolean isFullGamePurchased;
	/**
	 * Set by showAd only after the internet check passes, and handed to
	 * PlayerProfile.rewardOnAdReturn when the reward callback fires.
	 */
	public static String rewardTypeAfterAd;

	public static boolean isTv = false;

	public static boolean isFireTvBuild = false;

	public static boolean isSteamBuild = false;
	public static boolean isSteamInitialized;

	public static int freeBoosterLevelCap = 3;

	public static boolean enableBoosterHighlight = true;

	public static boolean showWatchAdOnGameOver = true;
	public static boolean showAdOnLevelClear = false;

	public static boolean enableQuickshop = true;
	public static boolean isShowingAd;


	/**
	 * Maps a level number to its booster-cost JSON, filled from a level-range keyed object as
	 * described in loadBoosterCosts.
	 */
	public static DictionaryKeyValue<Integer, JSONObject> boosterCostMapping;
	public static JSONObject saveMeJSON;
	public static JSONObject playerHPJSON;


	public static String deviceLanguageCode = "es";
	public static int afterAdScreen = 50;
	public static boolean loadParticleEffects_inBackground = false;
	public static boolean loadParticleEffects;
	/**
	 * Holds the booster-cost JSON from remote config; it has no effect until loadBoosterCosts
	 * rebuilds boosterCostMapping from it.
	 */
	private static JSONObject BoosterCostJSON;
	public static JSONObject boosterValuesJSON;

	static boolean startViewMenu = true;


	public static Boolean Weekly_Subscription = false;
	public static Boolean Monthly_Subscription = false;
	public static Boolean Quarterly_Subscription = false;
	public static Boolean Annually_Subscription = false;
	/**
	 * Storage key for the subscription expiry, kept as text in dd/MM/yyyy HH:mm:ss format.
	 */
	private static String LockDate = "LOCKDATE";
	private static String Weekly_Subscription_Key = "Weekly_Subscription";
	private static String Monthly_Subscription_Key = "Monthly_Subscription";
	private static String Quarterly_Subscription_Key = "Quarterly_Subscription";
	private static String Annually_Subscription_Key = "Annually_Subscription";

	public boolean showTranslation;
	public static boolean isCountryIndia = false;

	public static boolean subscriptionActive = false;
	public static int totalCoins = 300;

	/**
	 * The view ID that changeViewFromUpdate was asked for, kept so the switch can finish after an
	 * interstitial ad returns.
	 */
	private static int viewIDAfterAdReturn = -1;
	/**
	 * Replaced by both startGame and initGame, so the object registered for remote config is not
	 * the one later set as the ad listener.
	 */
	private static Game instance;
	public static boolean isLanguageEnglish = false;
	public static boolean isPaused;

	public static float realMoneyMultiplier = 10000f;
	public static float  goldMoneyMultiplier = 100f;
	public static float regularCurrencyMultiplier = 0.2f;
	public static AdEventListener adEventListener;
	/**
	 * Written by the background thread in getServerResponseForChecksumVerification and read by the
	 * runnable it posts to the app thread.
	 */
	public static String checksumResponse;
	/**
	 * Set true before the connect thread starts and false when it ends, whether or not a connect
	 * was attempted.
	 */
	public static boolean isGPGSConnectThreadRunning;
	public static GameView currentViewBeingConstructed;
	public static final String VIDEO_1 = "video1";
	public static final String VIDEO_2 = "video2";
	public static final String VIDEO_3 = "video3";
	static boolean sharingLink;
	public static boolean isPublishBuild = true;
	public static boolean useLevelSelectDebug ;
	public static int lastView;
	public static int rewardOnAd = -1;
	public static boolean waitingForFBReturn;
	public static boolean isEndAd;
	public static boolean isEndAdShown;

	/**
	 * Locks a level when its one-based number reaches RemoteConfigRepository.lockLevelsFromLevelID
	 * and the full game is not bought. With the lock ID at 10, currentLevel 9 gives 10 >= 10, so
	 * it is locked. TV builds ignore removeAdVariant, while other builds also need it to be false.
	 */
	public static boolean checkIfLevelsShouldBeLocked(int currentLevel) {
		if(isTv && !Game.isFullGamePurchased && ((currentLevel + 1) >= RemoteConfigRepository.lockLevelsFromLevelID)){
			return true;
		}
		if ((!Game.isTv &&  !RemoteConfigRepository.removeAdVariant && !Game.isFullGamePurchased && ((currentLevel + 1) >= RemoteConfigRepository.lockLevelsFromLevelID))) {
			return true;
		}

		return false;
	}

	/**
	 * Checks the locally extracted asset bundles against checksums from the server and drops each
	 * mismatched one from AssetsBundleManager.dict_preloadedBundles. Nothing is done unless the
	 * stored bundle list and the local extraction folder both exist.
	 */
	public static void getServerResponseForChecksumVerification()
	{
		// Cleared first so a stale reply from an earlier call is never compared.
		checksumResponse = null;
		String bundleName = "";
		// The stored value has the form name,checksum|name,checksum.
		String bundles = Storage.readData("preloaded_assets_bundles", null);
		if(bundles != null)
		{
			if(Gdx.files.local("assets_bundles_extracted").exists()) {
				// Builds the request's bundle list from the names alone. Stored "a,x1|b,x2"
				// becomes "a.zip|b.zip", with no trailing separator after the last name.
				String[] bundles_checksums = Utility.split(bundles, "\\|");

				if(bundles_checksums.length > 0)
				{
					for(int i = 0; i < bundles_checksums.length; i++)
					{
						String bundle_checksum = bundles_checksums[i];
						String[] bundle_name_checksum = Utility.split(bundle_checksum, ",");
						if(i != bundles_checksums.length - 1)
							bundleName += bundle_name_checksum[0] + ".zip|";
						else
							bundleName += bundle_name_checksum[0] + ".zip";
					}
				}

				final String finalBundleName = bundleName;

				// The server request blocks, so it runs off the render thread; only the comparison
				// goes back through postRunnable.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Desktop builds have no platform request parameters, so a fixed package
						// name and version 0 are sent instead.
						String parameters = Gdx.app.getType() != Application.ApplicationType.Desktop ? com.taltavik.riextensions.utilities.Utility.getParametersAsString(com.taltavik.riextensions.utilities.Utility.getRequestParametersNonBlocking()) : "&packageName=" + "com.taltavik.streetRacer" + "&appVersion=" + 0;
						parameters += "&bundleName=" + finalBundleName;

						checksumResponse = PlatformService.getStringResponseFromServer("http://assets.example/RemoteAssets/getAssetBundle.php", parameters + "&initialize=true");
						String bundles = Storage.readData("preloaded_assets_bundles", null);
						if(bundles != null)
						{
							if(Gdx.files.local("assets_bundles_extracted").exists()) {
								// Reads the stored list again to get the bundle names in the same
								// order as the checksums the server returns.
								String[] bundles_checksums = Utility.split(bundles, "|", new ArrayList<String>());
								final String[] bundleNames = new String[bundles_checksums.length];

								if (bundles_checksums.length > 0) {
									for (int i = 0; i < bundles_checksums.length; i++) {
										String bundle_checksum = bundles_checksums[i];
										String[] bundle_name_checksum = Utility.split(bundle_checksum, ",", new ArrayList<String>());
										bundleNames[i] = bundle_name_checksum[0];
									}
								}

								// Posted to the app thread so the shared preloaded-bundle
								// dictionary is only changed there.
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										// A reply that is null, empty, the text "null" or the
										// "Bundle Name not defined" message leaves every bundle in
										// place.
										if (checksumResponse != null && !checksumResponse.equalsIgnoreCase("Bundle Name not defined") && !checksumResponse.equalsIgnoreCase("")
												&& !checksumResponse.equalsIgnoreCase("null")) {
											checksumResponse = checksumResponse.trim();
											String[] checksums = Utility.split(checksumResponse, ",");

											// Checksums are matched to bundles by position. If the
											// server returns fewer values than there are names,
											// the missing ones count as empty strings, so those
											// bundles are removed unless their stored checksum is
											// also empty.
											for (int i = 0; i < bundleNames.length; i++) {
												if ((AssetsBundleManager.dict_preloadedBundles.containsKey(bundleNames[i]))) {
													String checksum = "";
													if (i < checksums.length)
														checksum = checksums[i];

													if (!AssetsBundleManager.dict_preloadedBundles.get(bundleNames[i]).equals(checksum))
														AssetsBundleManager.dict_preloadedBundles.remove(bundleNames[i]);
												}
											}
										}
									}
								});
							}
						}
					}
				}).start();
			}
		}
	}

	/**
	 * Resets the ad and volume state and loads the shared GUI assets. It must run before
	 * AdManager.setListener(instance), because it replaces the instance.
	 */
	public static void initGame() {
		showAdOnLevelClear = false;
		instance = new Game();
		InputToGameMapper.setGUIMode(true);
		ItemBuilder._initStatic();
		GuiViewAssetCacher.loadDialogBoxAssets();
		isShowingAd = false;
		MASTER_VOLUME = 1;
		adEventListener = null;



	}

	/**
	 * Loads the stored player, purchase and ad state at launch. The order matters: IAP state is
	 * read before disableAds is worked out, and CheckSubscription runs last so a live subscription
	 * can set isFullGamePurchased afterwards.
	 */
	public static void initGameRelatedStorage() {
		// Paid builds mark ads as removed and store the full-game flag as false on every launch.
		if(isPaid) {
			Game.removeAds(false);
			PlayerData.saveFullGamePurchased (false);
		}
		PlayerData.onGameLaunch();
		getServerResponseForChecksumVerification();
		IAPManager.init();

		if (!isPaid)
			InformationCenter.cachingIAP();

		PlayerProfile.onGameLaunch();
		PlayerInventory.onGameLaunch();
		StackOfViewsEntered.init();

		CollisionManager.init();

		LevelInfo.initNormal(1);
		// Starts from whether an IAP was completed; premium or paid then force ads off whatever
		// IAP says.
		disableAds = IAPManager.isIAPDone();

		if (isPremium || isPaid)
			disableAds = true;

		if(disableAds)
		{
			AdManager.disableInterstitialAd();
		} else {
			AdManager.enableInterstitialAd();
		}
		Debug.print("disable Ads:"+disableAds,Debug.INFO);

		// Preloads the start interstitial and the first native ad only when ads stay enabled.
		if(!disableAds)
		{
			AdManager.downloadAd("start");
			AdManager.downloadAd("nativeAd1");
		}
		CheckSubscription();
	}

	/**
	 * True as soon as any of the three rewarded zones has finished downloading.
	 */
	public static boolean isVideoAdAvailable() {
		return AdManager.isDownloaded(VIDEO_1) || AdManager.isDownloaded(VIDEO_2)||AdManager.isDownloaded(VIDEO_3);
	}

	/**
	 * Boot sequence: localization, JSON configs, remote-config fetch, fonts, initGame, starting
	 * view, ad listener and saved game data. initGame has to come before AdManager.setListener,
	 * because it creates the instance that gets registered.
	 */
	public static void startGame()
	{
		InformationCenter.init();
		ListsToDisposeLists.shouldStartForceDisposal = false;
		LocalizationManager.init(LocalizationManager.locale.english);
		if(!isPaid)
			DynamicConfigClient.init();

		try {
			// A parse failure only logs; saveMeJSON keeps its earlier value, which may be null.
			saveMeJSON = new JSONObject(Gdx.files.internal("jsonFiles/saveMe_watchAd.json").readString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Same range parsing and gap filling as loadBoosterCosts, but read from the bundled
			// file. A bad key stops the parse and also skips loading BoosterValues.
			boosterCostMapping = new DictionaryKeyValue<Integer, JSONObject>();
			JSONObject jsonObject = new JSONObject(Gdx.files.internal("Configs/BoosterCost.json").readString());

			Iterator<String> iterator = jsonObject.keys();

			while(iterator.hasNext()) {
				String levelRange = iterator.next();
				String[] splits = levelRange.split("-");

				for (int i = 0; i < splits.length; i++) {
					int level = Integer.parseInt(splits[i]);
					JSONObject json = jsonObject.getJSONObject(levelRange);
					boosterCostMapping.put(level, json);
				}

			}
			JSONObject last = null;
			for(int i = 0; i < ViewLevelSelect.TOTAL_LEVEL_COUNT; i++)
			{
				JSONObject obj = boosterCostMapping.get(i);
				if(obj != null)
				{
					last = obj;
				} else if(last != null){
					boosterCostMapping.put(i, last);
				}
			}
			// Only desktop builds load booster values from the bundled file; other builds wait for
			// remote config.
			if(Gdx.app.getType() == Application.ApplicationType.Desktop)
				boosterValuesJSON = new JSONObject(Gdx.files.internal("Configs/BoosterValues.json").readString());
		}catch (Exception e) {
			e.printStackTrace();
		}

		rateMeLevel = 12;
		// This instance is the remote-config listener, so the showTranslation flag set in
		// onRemoteConfigInitialized lives on it and not on the one initGame creates.
		instance = new Game();
		FirebaseRemoteConfigImpl.fetchAndActivateConfig(Game.instance);
		// Paid builds drop the gold symbol from font output and count as premium, which also makes
		// showAd return at once.
		if (isPaid) {
			GameFont.SYMBOL_GOLD = "";
			isPremium = true;
		}


		Selector.initialize();
		if (!isPublishBuild) Debug.initialize();

		try {
			font = new GameFont("fonts/fonts");
			font1 = new GameFont("fonts/1/fonts");
			font2 = new GameFont("fonts/2/fonts");
			font3 = new GameFont("fonts/3/fonts");
			font4 = new GameFont("fonts/4/fonts");
			font5 = new GameFont("fonts/5/fonts");
		} catch (IOException e) {
			e.printStackTrace();
		}


		Debug.currentFilter = 231;

		initGame();

		// GameStart decides the first view, and the ad listener is attached only after initGame
		// has replaced the instance.
		GameManager.currentView = GameStart.getStartingView();
		AdManager.setListener(instance);
		AdManager.downloadAd(VIDEO_1);

		GameData.readData();

		// On TV there is no touch input, so focus-based button selection is switched on.
		if(isTv){
			GameManager.playerTouched = false;
			ButtonSelector.enable();
		}
	}


	/**
	 * Adds 131 to each character and writes each result as a quoted piece joined by "+". For "ab"
	 * the loop builds a quoted piece, then +, then a second quoted piece, then a trailing +" that
	 * is cut off afterwards.
	 */
	public static String encrypt(String s){
		ArrayList<Character> array = new ArrayList<Character>();
		String result = "";
		int shift = 131;
		result+="\"";
		for (int i = 0;i<s.length();i++){
			array.addElement((char)(s.charAt(i)+shift));
			result+=(char)(s.charAt(i)+shift)+"\"+\"";
		}

		// Cuts the trailing +" left by the last loop pass, which is why the input must not be
		// empty: with "" the length would be 1 and the end index -1.
		result = result.substring(0, result.length() -2);
		return result;
	}


	/**
	 * Does not switch views itself. It records the move on StackOfViewsEntered and asks the
	 * current view to switch through setViewToSet, with the progress spinner shown until
	 * changeView2 hides it.
	 */
	public static void changeView(int ID) {
		try {
			ButtonSelector.removeAllBtns();
		}catch (Exception e){
			e.printStackTrace();
		}

		PlatformService.showProgressSpinner(GameManager.screenWidth / 2, GameManager.screenHeight / 2);

		StackOfViewsEntered.push(GameManager.currentView.ID, ID);
		GameManager.currentView.setViewToSet(ID);
	}

	/**
	 * Frees the current view and either builds the next one directly or shows an interstitial
	 * first. GameManager.currentView is null from here until changeView2 sets it.
	 */
	public static void changeViewFromUpdate(int ID) {
		try {
			ButtonSelector.removeAllBtns();
		}catch (Exception e){
			e.printStackTrace();
		}
		// Only the first native ad's layout is removed before the view goes away.
		if(PromoAnimationManager_Client.instance.nativeAdList.size() > 0) {
			PromoAnimationManager_Client.instance.nativeAdList.get(0).removeLayoutOnViewChange();
		}
		Debug.adDebug("changeViewFromUpdate");
		GameView oldView = GameManager.currentView;

		// Cleared before deallocate so nothing draws or updates the view while its resources are
		// being released.
		GameManager.currentView = null;
		ListsToDisposeLists.forceRemoveAllPixmaps();

		oldView.deallocate();

		// Kept so that, if an ad is shown below, onReturnFromAdEvent can finish the switch to this
		// ID.
		viewIDAfterAdReturn = ID;

		// Ads are only tried in publish builds when GameManager.showAd is set; in every other case
		// the new view is built at once.
		if (GameManager.showAd && isPublishBuild)
		{
			// leaving gameplay for level select
			if(oldView instanceof ViewStreetRacerNew && viewIDAfterAdReturn == Constants.VIEW_LEVEL_SELECT) {
				// Leaving a race for level select prefers the start zone, then middle. isEndAd
				// marks an end-of-race ad; when neither is ready, middle is queued and the view
				// switches without an ad.
				if (!disableAds && AdManager.isDownloaded("start")) {
					isEndAd = true;
					AdManager.showAd("start");
				} else if (!disableAds && AdManager.isDownloaded("middle")) {
					isEndAd = true;
					AdManager.showAd("middle");
				} else {
					AdManager.downloadAd("middle");
					changeView2(ID);
				}
			}else if(ID == Constants.VIEW_GAMEPLAY) {
				Debug.adDebug("changeView VIEW_GAMEPLAY");
				// Entering gameplay shows start or middle if one is ready and queues the next
				// zones. If nothing is ready and no start or middle download is running, middle is
				// queued. In every case without an ad, including ads off, the view switches at
				// once.
				if(!disableAds && AdManager.isDownloaded("start")) {
					Debug.adDebug("changeView VIEW_GAMEPLAY2");
					AdManager.showAd("start");
					AdManager.downloadAd("middle");
					AdManager.downloadAd("end");
				} else if (!disableAds && AdManager.isDownloaded("middle")) {
					Debug.adDebug("changeView VIEW_GAMEPLAY3");
					AdManager.showAd("middle");
					AdManager.downloadAd("middle");
					AdManager.downloadAd("end");
				} else if (!disableAds && (!AdManager.isDownloading("start") && !AdManager.isDownloading("middle") && !AdManager.isDownloaded("middle"))) {
					Debug.adDebug("changeView VIEW_GAMEPLAY4");
					AdManager.downloadAd("middle");
					changeView2(ID);
				}else{
					changeView2(ID);
				}

			}
			else{
				changeView2(ID);
			}
		}

		else
		{
			// No ad path; the view is built straight away.
			Debug.adDebug("changeView2 11q11");
			changeView2(ID);
		}
	}

	/**
	 * Builds the view for ID and makes it current. An ID with no matching case leaves currentView
	 * unchanged, which is null when called from changeViewFromUpdate.
	 */
	public static void changeView2(int ID) {
		Debug.adDebug("changeView2");
		// Set before construction so code run while the view is being built can see which view is
		// loading.
		GameManager.loadingViewID = ID;

		switch (ID) {
			case Constants.VIEW_SPLASH:
				GameManager.currentView = new ViewSplash();
				break;
			case Constants.VIEW_MENU:
				GameManager.currentView = new ViewMenu();
				break;
			case Constants.VIEW_TITLE:
				GameManager.currentView = new ViewTitle();
				break;
			case Constants.VIEW_CREDITS:
				GameManager.currentView = new ViewCredits();
				break;
			case Constants.VIEW_DOWNLOADER:
				GameManager.currentView = new ViewDownloader();
				break;
			case Constants.VIEW_GAMEPLAY:
				Debug.adDebug("changeView2...Gameplay");
				GameManager.currentView = new ViewStreetRacerNew();
				break;
			case Constants.VIEW_CONTROLS_MAPPING:
				GameManager.currentView = new ViewControlsMapping ();
				break;
			case Constants.VIEW_HELP:
				GameManager.currentView = new ViewHelp();
				break;
			case Constants.VIEW_LEVEL_SELECT:
				GameManager.currentView = new ViewLevelSelect();
				break;
			case Constants.VIEW_STORY_VIEW:
				// The story view needs a selected level; with none selected it falls back to level
				// select.
				if(LevelInfo.getCurrentLevel() == null) {
					GameManager.currentView = new ViewLevelSelect();
				}else {
					GameManager.currentView = ViewStory.getViewFromSelectedLevel();
				}
				break;
			case Constants.VIEW_SHOP:
				// paid builds always open the premium shop view
				if (isPaid) {
					GameManager.currentView = new ViewShop(519);
				} else {
					GameManager.currentView = new ViewShop(515);
				}
				break;
			case Constants.VIEW_RC_PURCHASE:
				if (isPaid) {
					GameManager.currentView = new ViewShop(519);
				} else {
					GameManager.currentView = new ViewShop(517);
				}
				break;
			case Constants.VIEW_PC_PURCHASE:
				if (isPaid) {
					GameManager.currentView = new ViewShop(519);
				} else {
					GameManager.currentView = new ViewShop(518);
				}
				break;
			case Constants.VIEW_SPECIAL_CATEGORIES:
				GameManager.currentView = new ViewShop(519);
				break;
			case Constants.VIEW_SURVIVAL:
				// The static flag is set before construction so the survival view sees it while it
				// is being built.
				ViewSurvival.isViewSurvival = true;
				GameManager.currentView = new ViewSurvival();
				break;
			case Constants.VIEW_CRATE_SELECT:
				GameManager.currentView = new ViewCrateSelect(Constants.VIEW_CRATE_SELECT);
				break;
			case Constants.VIEW_CRATE_SELECT_WITH_COMMON:
				GameManager.currentView = new ViewCrateSelect(Constants.VIEW_CRATE_SELECT_WITH_COMMON);
				break;
			case Constants.VIEW_CRATE_SELECT_WITH_LEGENDARY:
				GameManager.currentView = new ViewCrateSelect(Constants.VIEW_CRATE_SELECT_WITH_LEGENDARY);
				break;
			case Constants.VIEW_CRATE_SELECT_WITH_RARE:
				GameManager.currentView = new ViewCrateSelect(Constants.VIEW_CRATE_SELECT_WITH_RARE);
				break;
			case Constants.VIEW_GUN_TRY:
				GameManager.currentView = new ViewGunTry();
				break;
			case Constants.VIEW_OPEN_CRATE:
				GameManager.currentView = new ViewOpenCrate();
				break;
			case Constants.VIEW_Car_SELECT:
				GameManager.currentView = new ViewCarSelect();
				break;
			// The literal ID 12121 is matched directly instead of through a Constants entry.
			case 12121:
				GameManager.currentView = new ViewSkinSelect();
				break;
			case Constants.VIEW_SUBSCRIPTION:
				GameManager.currentView = new ViewSubscritpion();
				break;
			case Constants.VIEW_HTML_SUPPORT:
				GameManager.currentView = new HtmlSupportView();
			default:
				break;
		}



		// The splash view keeps the spinner; every other view hides it once built.
		if (ID != Constants.VIEW_SPLASH)
			GameGDX.instance.platformUtilities.hideProgressSpinner();
	}

	public static void playClickSound() {
		SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
	}

	public static void showAd(String rewardType, String placeInView) {
		showAd(rewardType, null, placeInView);
	}

	/**
	 * Shows a rewarded video and remembers rewardType and listener for onRewardUserEvent. Premium
	 * users get no ad and no listener callback.
	 */
	public static void showAd(String rewardType, AdEventListener listener, String placeInView) {
		if (isPremium) {
			return;
		}
		// The listener is stored before the internet check so the no-internet event can reach it.
		adEventListener = listener;
		if (!isInternetConnected()) {
			if (adEventListener != null) adEventListener.noInternetEvent();
			Debug.print("NO INTERNET SO LISTNER SET TO NULL");
			PlatformService.showMessageBox("No Internet Connection.", "Please Connect to Internet");
			return;
		}

		rewardTypeAfterAd = rewardType;
		try{
			com.taltavik.riextensions.utilities.DictionaryKeyValue map = new com.taltavik.riextensions.utilities.DictionaryKeyValue();
			map.put("place",""+placeInView);
			// The level name is logged only when the rewarded ad starts from gameplay.
			if (GameManager.currentView != null && GameManager.currentView.ID == Constants.VIEW_GAMEPLAY) {
				map.put("level", "" + LevelInfo.getCurrentLevel().getDisplayName());
			}
			AnalyticsManager.logEvent("rewarded_ad",map, false);
		}catch (Exception e){
			e.printStackTrace();
		}
		// Shows video1 first, then video2, and queues the other zone so a video is ready next
		// time.
		if (AdManager.isDownloaded(VIDEO_1)) {
			Debug.print("//**  Showing video1 for reward = " + rewardType);
			AdManager.showAd(VIDEO_1);
			AdManager.downloadAd(VIDEO_2);
		} else if (AdManager.isDownloaded(VIDEO_2)) {
			Debug.print("//** Showing video2");
			AdManager.showAd(VIDEO_2);
			AdManager.downloadAd(VIDEO_1);
		} else {
			// With no video ready, video1 is queued and the listener gets noAdDownloadedEvent
			// right away.
			Debug.print("NO VIDEO DOWNLOAD");
			AdManager.downloadAd(VIDEO_1);
			PlatformService.showMessageBox("No Video", "Sorry No Video Available try after sometime.");
			if (adEventListener != null) adEventListener.noAdDownloadedEvent();
		}
	}

	/**
	 * Desktop always reports no connection, so showAd on desktop always ends in the no-internet
	 * path.
	 */
	public static boolean isInternetConnected() {
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) return false;
		return com.taltavik.riextensions.utilities.Utility.isInternetConnected();
	}

	public static void unlockAchivement(String id) {
		GPGS.unlockAchievement(id);
	}

	public static void incrementalAchievements(String id, int steps) {
		GPGS.incrementAchievement(id, steps);
	}

	/**
	 * Connects to Google Play Games on a background thread so the blocking connect does not stall
	 * the game.
	 */
	public static void connectGooglePlayGames() {
		isGPGSConnectThreadRunning = true;
		Thread thread = new Thread() {
			public void run() {
				// Tries when the stored flag is true or during the first four launches. A status
				// code of 3 stores false, so later launches after the fourth stop trying.
				if (Boolean.parseBoolean(Storage.readData("shouldConnectGPGS", "true")) || ExtensionManager.lauchCount < 4) {
					System.out.print("connecting. gpgs...................");
					int statusCode = GPGS.connect();
					System.out.print("status code is...................." + statusCode);
					if (statusCode == 3) {
						Storage.saveData("shouldConnectGPGS", "false");
					}
				}

				isGPGSConnectThreadRunning = false;
			}
		};
		thread.start();
	}

	public static void submitScore(String id, int score) {
		GPGS.submitScore(id, score);
	}

	/**
	 * Does nothing when vibration is off in the player profile; the same strength drives both
	 * motors.
	 */
	public static void vibrate(int millis, float strength) {
		if (!PlayerProfile.isVibrateEnabled)
			return;
		PlatformService.vibrateGamepad(strength, strength, millis);
	}

	public static void vibrate(int millis, float strength_l, float strength_r) {
		if (!PlayerProfile.isVibrateEnabled)
			return;
		PlatformService.vibrateGamepad(strength_l, strength_r, millis);
	}

	/**
	 * Reads a duration in seconds, a left strength and an optional right strength. ["0.25","0.8"]
	 * gives 250 ms with both motors at 0.8.
	 */
	public static void vibrate(String[] vibrate) {
		float time = Float.parseFloat(vibrate[0]);
		float strength_l = Float.parseFloat(vibrate[1]);
		float strength_r;
		if (vibrate.length == 3)
			strength_r = Float.parseFloat(vibrate[2]);
		else
			strength_r = strength_l;
		vibrate((int) (time * 1000), strength_l, strength_r);
	}

	/**
	 * With runInThread false the choice is also saved under REMOVE_ADS; with true it lasts only
	 * until the app restarts.
	 */
	public static void removeAds(boolean runInThread) {

		if (!runInThread) {
			Storage.saveData("REMOVE_ADS", "true");
		}

		AdManager.disableInterstitialAd();
		disableAds = true;
	}

	/**
	 * Turns ads back on only when removal was never saved, so a persisted purchase keeps ads off.
	 */
	public static void revokeRemoveAds() {
		boolean ads = Boolean.valueOf(Storage.readData("REMOVE_ADS", "false"));

		if (!ads) {
			disableAds = false;
			AdManager.enableInterstitialAd();
		}
	}

	/**
	 * Rebuilds boosterCostMapping from the remote-config JSON. Keys are level ranges like "1-5";
	 * only the endpoints 1 and 5 are stored directly. The fill loop then copies the last seen
	 * entry forward, so with keys "1-5" and "10", levels 2 to 9 get the "1-5" object, level 10 its
	 * own, and later levels repeat it. Level 0 stays empty.
	 */
	public static void loadBoosterCosts() {
		try {
			if (BoosterCostJSON != null) {
				boosterCostMapping = new DictionaryKeyValue<Integer, JSONObject>();
				Iterator<String> iterator = BoosterCostJSON.keys();

				while (iterator.hasNext()) {
					String levelRange = iterator.next();
					String[] splits = levelRange.split("-");

					for (int i = 0; i < splits.length; i++) {
						int level = Integer.parseInt(splits[i]);
						JSONObject json = BoosterCostJSON.getJSONObject(levelRange);
						boosterCostMapping.put(level, json);
					}

				}
				JSONObject last = null;
				for(int i = 0; i < ViewLevelSelect.TOTAL_LEVEL_COUNT; i++)
				{
					JSONObject obj = boosterCostMapping.get(i);
					if(obj != null)
					{
						last = obj;
					} else if(last != null){
						boosterCostMapping.put(i, last);
					}
				}

			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	// overridden methods
	@Override
	public void onReturnFromAdTimeout() {

	}

	/**
	 * Marks an ad as on screen until onReturnFromAdEvent clears it.
	 */
	@Override
	public void onAdShownEvent() {
		isShowingAd = true;
		Debug.print("onadshown", Debug.INFO);

	}

	/**
	 * Runs when any ad closes. It hides the spinner, plays the reward sound flagged by
	 * onRewardUserEvent, and finishes the view change that changeViewFromUpdate put off.
	 */
	@Override
	public void onReturnFromAdEvent() {

		try {
			GameGDX.instance.platformUtilities.hideProgressSpinner();
		} catch(Throwable throwable) {
			throwable.printStackTrace();
		}

		// The sound waits until the ad closes because the reward callback may arrive while the ad
		// is still showing.
		if (playSoundForReward) {
			SoundManager.play(Constants.SOUND.GUI_ITEM_BOUGHT, false);
			playSoundForReward = false;
		}
		Debug.print("onReturnFromAdEvent ", Debug.INFO);
		isShowingAd = false;

		// Passes the ID saved in changeViewFromUpdate, so a switch held back by an ad completes
		// here.
		ChangeViewOnThread.onReturnFromAdSetViewOrScreen(viewIDAfterAdReturn);

	}

	/**
	 * A skipped video clears the pending reward marker and gives nothing.
	 */
	@Override
	public void onSkipUserEvent() {

		Debug.print("//** User Skipped Video");
		Game.rewardOnAd = -1;
	}

	/**
	 * Set by onRewardUserEvent and cleared after the sound plays in onReturnFromAdEvent.
	 */
	public boolean playSoundForReward = false;

	/**
	 * Rewards the listener set in showAd, applies the stored reward type to the profile, then
	 * drops the listener so a later ad cannot reward it twice.
	 */
	@Override
	public void onRewardUserEvent() {
		if (adEventListener != null) {
			adEventListener.rewardUserEvent();

			try {
				SoundManager.play(Constants.SOUND.POWERUP_COLLECTED, 1f, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		playSoundForReward = true;

		// rewardTypeAfterAd is not cleared here, so it stays set until the next showAd overwrites
		// it.
		if (rewardTypeAfterAd != null) {
			PlayerProfile.rewardOnAdReturn(rewardTypeAfterAd);
		}
		adEventListener = null;
	}

	/**
	 * Passes the zone to the current view, if any, so it can show the buttons that depend on that
	 * ad.
	 */
	@Override
	public void onAdDownloadEvent(String zone) {
		Debug.print("onAdDownloadEvent(" + zone + ")");
		if (GameManager.currentView != null) {
			GameManager.currentView.adDownloadCompleted(zone);
		}
	}

	@Override
	public void onAdDownloadFailed(String zone) {
		if (GameManager.currentView != null) {
			GameManager.currentView.adDownloadFailed(zone);
		}
		Debug.print("onAdDownloadFailed(" + zone + ")");
		// A failed download also cancels any pending reward.
		Game.rewardOnAd = -1;
	}

	@Override
	public void onNativeAdDownloadEvent(com.taltavik.riextensions.utilities.DictionaryKeyValue response) {
		PromoAnimationManager_Client.instance.onNativeAdDownloadEvent(response);
	}

	@Override
	public void onReturnFromNativeAdEvent() {
		PromoAnimationManager_Client.instance.onReturnFromNativeAdEvent();
	}

	/**
	 * Applies remote-config values once the fetch started in startGame finishes. Locale loading
	 * runs on its own thread.
	 */
	@Override
	public void onRemoteConfigInitialized() {
		try{
			showTranslation = Boolean.parseBoolean(FirebaseRemoteConfigImpl.getString("enableTranslation"));
			// Switching locale loads resources, so it runs off the callback thread. With
			// translation off it forces English; with it on, only Spanish devices change locale.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					if (!showTranslation) {
						try {
							LocalizationManager.setLocale(LocalizationManager.locale.english);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					}
					if (deviceLanguageCode.equals("es")){
						try {
							LocalizationManager.setLocale(LocalizationManager.locale.spanish);
							StringsOnBitmapManager.onGameLaunch();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			});
			thread.start();
		}catch (Exception e){
			e.printStackTrace();
		}

		// Every value is parsed inside one try, so the first missing or bad key stops all keys
		// after it; earlier ones stay applied.
		try {
			playerHPJSON = new JSONObject(FirebaseRemoteConfigImpl.getString("hpJson"));
			rateMeLevel = Integer.parseInt(FirebaseRemoteConfigImpl.getString("rateMeLevel"));
			if(!FirebaseRemoteConfigImpl.getString("saveMe_watchAd").equals(""))
				saveMeJSON = new JSONObject(FirebaseRemoteConfigImpl.getString("saveMe_watchAd"));
			// Stored only; call loadBoosterCosts to apply it to boosterCostMapping.
			BoosterCostJSON = new JSONObject(FirebaseRemoteConfigImpl.getString("boosterCost"));
			boosterValuesJSON = new JSONObject(FirebaseRemoteConfigImpl.getString("boosterValues"));

			enableBoosterHighlight = Boolean.parseBoolean(FirebaseRemoteConfigImpl.getString("highlightBooster"));
			enableQuickshop = Boolean.parseBoolean(FirebaseRemoteConfigImpl.getString("enableQuickshop"));

			freeBoosterLevelCap = Integer.parseInt(FirebaseRemoteConfigImpl.getString("freeBoosterLevelCap"));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Saves the current subscription flags and sets the expiry date from the active plan. Weekly
	 * adds seven days, monthly one month, quarterly four one-month steps, annual one year. If
	 * several flags are true, the last one written wins, so annual beats the rest.
	 */
	public static void ReCheckSubscription()
	{
		Storage.saveData(Weekly_Subscription_Key,Weekly_Subscription+"");
		Storage.saveData(Monthly_Subscription_Key,Monthly_Subscription+"");
		Storage.saveData(Quarterly_Subscription_Key,Quarterly_Subscription+"");
		Storage.saveData(Annually_Subscription_Key,Annually_Subscription+"");

		SimpleDateFormat newformat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", SdkHelper.getDefault());

		// Calendar.add rolls over month and year ends, so seven one-day steps always land a week
		// ahead.
		if(Weekly_Subscription)
		{
			Calendar instance = Calendar.getInstance(); //Get the Calendar instance
			instance.add(Calendar.DATE, 1);
			instance.add(Calendar.DATE, 1);
			instance.add(Calendar.DATE, 1);
			instance.add(Calendar.DATE, 1);
			instance.add(Calendar.DATE, 1);
			instance.add(Calendar.DATE, 1);
			instance.add(Calendar.DATE, 1);

			//Get the Date object
			Date date = instance.getTime();
			System.out.println(newformat.format(instance.getTime()));
			Storage.saveData(LockDate,newformat.format(date));

		}
		if(Monthly_Subscription)
		{
			Calendar instance = Calendar.getInstance(); //Get the Calendar instance
			instance.add(Calendar.MONTH, 1);

			//Get the Date object
			Date date = instance.getTime();
			System.out.println(newformat.format(instance.getTime()));
			Storage.saveData(LockDate,newformat.format(date));
		}
		if(Quarterly_Subscription)
		{
			Calendar instance = Calendar.getInstance(); //Get the Calendar instance
			instance.add(Calendar.MONTH, 1);
			instance.add(Calendar.MONTH, 1);
			instance.add(Calendar.MONTH, 1);
			instance.add(Calendar.MONTH, 1);

			//Get the Date object
			Date date = instance.getTime();
			System.out.println(newformat.format(instance.getTime()));
			Storage.saveData(LockDate,newformat.format(date));
		}
		if(Annually_Subscription)
		{
			Calendar instance = Calendar.getInstance(); //Get the Calendar instance
			instance.add(Calendar.YEAR, 1);
			//Get the Date object
			Date date = instance.getTime();
			System.out.println(newformat.format(instance.getTime()));
			Storage.saveData(LockDate,newformat.format(date));
		}
		// Re-reads the state just saved so subscriptionActive and the fulfilled items match.
		CheckSubscription();
	}

	/**
	 * Before the saved expiry, reloads the flags from storage. At or after expiry, it clears the
	 * stored flags and the expiry date. Any flag true in memory then turns on the subscription and
	 * the full game.
	 */
	private static void CheckSubscription()
	{
		if(checkDate()) {
			Weekly_Subscription = (Storage.readData(Weekly_Subscription_Key, Weekly_Subscription + "")).toLowerCase().equals("true");
			Monthly_Subscription = (Storage.readData(Monthly_Subscription_Key, Monthly_Subscription + "")).toLowerCase().equals("true");
			Quarterly_Subscription = (Storage.readData(Quarterly_Subscription_Key, Quarterly_Subscription + "")).toLowerCase().equals("true");
			Annually_Subscription = (Storage.readData(Annually_Subscription_Key, Annually_Subscription + "")).toLowerCase().equals("true");
		}
		else
		{
			Storage.saveData(Weekly_Subscription_Key, "false");
			Storage.saveData(Monthly_Subscription_Key, "false");
			Storage.saveData(Quarterly_Subscription_Key, "false");
			Storage.saveData(Annually_Subscription_Key, "false");

			// The in-memory flags are not reset in this branch, so revocation happens only when
			// they are all already false and a subscription was marked active in storage.
			if (!Weekly_Subscription && !Monthly_Subscription && !Quarterly_Subscription && !Annually_Subscription){
				subscriptionActive = false;
				if(Storage.readData("isSubscriptionActive","false").equalsIgnoreCase("true")){
					FullFillManager.revokeSubscription("weekly_sr");
					Storage.removeKey("isSubscriptionActive");
				}
			}

			Storage.removeKey(LockDate);
		}

		if (Weekly_Subscription || Monthly_Subscription || Quarterly_Subscription || Annually_Subscription)
		{
			subscriptionActive = true;
			Game.isFullGamePurchased = true;
			FullFillManager.fullFillSubscriptionItems();
		}
	}

	/**
	 * Returns true only while a saved expiry lies in the future.
	 */
	private static boolean checkDate()
	{
		SimpleDateFormat newDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", SdkHelper.getDefault());
		Date date = Calendar.getInstance().getTime();
		// With no saved expiry the default is now formatted to whole seconds, which parses back to
		// a time no later than now, so the result is false.
		String expiringDate = Storage.readData(LockDate,newDateFormat.format(date));
		Date expiryDate = new Date();
		try {
			expiryDate = newDateFormat.parse(expiringDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.before(expiryDate);
	}
}
