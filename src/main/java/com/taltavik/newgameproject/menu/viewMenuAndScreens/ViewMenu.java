/*
 * Runs the main menu view. The constructor resets menu state, checks side packs and places a daily
 * reward or starter pack screen over the main map screen. Touch input goes to the base view, the
 * side packs, the daily pack display and the loot crate buttons. Quitting takes three steps: the
 * back key opens dialog 2011, choosing option 0 sets exitGame, and the next update() tears the
 * view down and exits the platform. While exitGame is set, paint and paintGUI draw nothing.
 */
package com.taltavik.newgameproject.menu.viewMenuAndScreens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.ListsToDisposeLists;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.PromoAnimationManager_Client;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.DailyRewards;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.DailyPackDisplay;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.GuiScreenDailyReward;
import com.taltavik.newgameproject.menu.GuiScreenStarterPack;
import com.taltavik.newgameproject.menu.StackOfViewsEntered;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.shop.MenuLootCrateButtonManager;
import com.taltavik.newgameproject.shop.SidePacksManager;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

public class ViewMenu extends GUIGameView {
	/**
	 * Static, so both _initStatic and the constructor reset it; only userSelectionReceived sets it
	 * to true.
	 */
	public static boolean exitGame = false;

	public static void _deallocateStatic() {
	}
	public static void _initStatic() {
		exitGame = false;

	}
	public ViewMenu() {
		super(508);
		// Forced disposal is switched on while the menu lives; exitGame switches it off again
		// after forcing the removal of every pixmap.
		ListsToDisposeLists.shouldStartForceDisposal = true;
		tutorailGame = null;
		canShowCrateTuts = true;
		// Only builds where Game.isPaid is false check for a daily or weekend pack.
		if (!Game.isPaid) {
			SidePacksManager.checkAndActiveDailyPackOrWeekendPack();
		}
		SoundManager.loadGuiSounds();
		exitActions			= Utility.getActionsFromTheAttribute(Constants.GUI_VIEW_INITIAL_SETTINGS.getExitActionsOnBackKey(ID), null);
		exitPriorityCinematic = "characterAnim_Cinematic_Node.027";
		// Clears the stack of entered views, so view history starts again from this menu.
		StackOfViewsEntered.clear();

		exitGame			= false;
		GUIData.setCurrentItemSelected(null);
		GUIData.setCurrentAttributeSelected(-999);

		// A pending daily reward puts its screen over the main map screen before any of the
		// starter pack logic runs.
		if (DailyRewards.hasAwardToClaim) {
			setNonMapScreenOverMainMapScreen(new GuiScreenDailyReward(20000, null, this));
		}
		guiScreenStarterPack = new GuiScreenStarterPack(2010, null, this);
		SidePacksManager.getGUIObjectsForScreen((int) (GameManager.screenWidth * .1f), (int) (GameManager.screenHeight * 0.75f));
		// firstTime is static and is not reset by _initStatic, so the starter pack popup appears
		// only once while it stays true. Later menus with a map path on the current screen show
		// the side pack popup instead.
		if (!firstTime && guiScreenStarterPack.starterPackObject.referingItem != null) {
			firstTime = true;
			SidePacksManager.hasShownPopUp();
			setNonMapScreenOverMainMapScreen(guiScreenStarterPack);
		} else if (currentScreen.mapPath != null) {
			SidePacksManager.showPopUp(this);
		}

		// Both lookups expect these named entities to be in the loaded map before they are hidden.
		PolygonMap.entityNameTable.get("menu_GUI_Button.004").hide = true;
		PolygonMap.entityNameTable.get("menu_new.001").hide = true;


		GameGDX.instance.wakeupModule_Init();
	}	
	public static boolean firstTime = false ;
		/**
		 * Storage key of an ad reward still to be granted; resume() consumes it.
		 */
		public static String freePremiumCurreny = null;

	public static boolean canShowCrateTuts;
	/**
	 * Guards against re-entry: a nested call made while super._deallocateClass runs returns at
	 * once.
	 */
	boolean blockDeallocation = false;
	@Override
	public void _deallocateClass(){
		if (blockDeallocation) return;
		blockDeallocation = true ;
		super._deallocateClass();
		blockDeallocation = false ;
	}
	@Override
	public void updateCurrentView(){
	}
	@Override
	public void resume() {
		// Marks the pending key "done" in storage, grants the reward, then clears the key so it is
		// granted only once per ad return.
		if(freePremiumCurreny != null){
			SoundManager.play(153,false);
			
			Storage.saveData(freePremiumCurreny, "done");
			PlayerProfile.rewardOnAdReturn(freePremiumCurreny);
			freePremiumCurreny = null;
		}
		
		super.resume();
	}
	
	public void pointerPressed(int pointerID, int x, int y) {
		super.pointerPressed(pointerID, x, y);
		SidePacksManager.pointerPress(x, y);
	// dailyPackDisplay stays null until onLoadingComplete finds it, hence this check.
	if(dailyPackDisplay!=null )
			dailyPackDisplay.pointerPress(x, y);
	}

	@Override
	public void pointerReleased(int pointerID, int x, int y) {
		super.pointerReleased(pointerID, x, y);
		SidePacksManager.pointerRelease(x, y);
		MenuLootCrateButtonManager.pointerReleased(pointerID, x, y);
	}

	@Override
	public void initializePolygonMapScreen() {
		super.initializePolygonMapScreen();
		// Takes the camera rectangle's corner as the GUI reference point, after the base class has
		// set up the map screen.
		PolygonMap.refStartPointForGUI 	= new Point(CameraController.getCameraRectX(), CameraController.getCameraRectY());
	}

	@Override
	public void onLoadingComplete() {
		super.onLoadingComplete();
		dailyPackDisplay = (DailyPackDisplay)PolygonMap.entityNameTable.get("menu_dailyPackDisplay");
	}
	
	@Override
	public void initScreens() {
		mainMapScreen = new GuiScreens(2001, Constants.GUI_VIEW_INITIAL_SETTINGS.getStringOfMaps(ID), this);
		forceSelectButtonStr = "menu_GUI_Button.001";
		removeButtonsFromSelectorList.addElement("setting_GUI_Button.004");
		removeButtonsFromSelectorList.addElement("upperPanel_GUI_Button.008");
	}

	public void deallocate() {
		// The loot crate buttons are released before the base view deallocates.
		MenuLootCrateButtonManager.deallocate();
		super.deallocate();
	}

	@Override
	public void update() {
		// The exit flag is checked before any base update, so the view does not advance on the
		// frame it is torn down.
		if (exitGame) {
			exitGame();
			return;
		}
		super.update();
		
	}

	private void exitGame() {
		// Teardown errors are printed and ignored, so PlatformService.exit() is still reached.
		try {
			ListsToDisposeLists.forceRemoveAllPixmaps();
			GameManager.currentView.deallocate();
			ListsToDisposeLists.shouldStartForceDisposal = false;
		} catch (Exception e) {
			e.printStackTrace();

		}
		PlatformService.exit();
	}

	@Override
	public void paint(PolygonSpriteBatch pg, float deltaTime) {
		if (exitGame) {
			return;
		}
		super.paint(pg, deltaTime);

	}

	@Override
	public void paintGUI(PolygonSpriteBatch pg) {
		if (exitGame) {
			return;
		}
		super.paintGUI(pg);
		
		// Uses the same map-path condition as the side pack popup in the constructor.
		if (currentScreen.mapPath != null) {
			SidePacksManager.paintButtons(pg);
		}	

	}
	
	@Override
	public int getPromoSpot() {
		return -1;
	}

	
	@Override
	public void onReturnFormAd() {

		super.onReturnFormAd();
		
	}
	
	@Override
	public void onBackKey() {
		// The native ad layout is removed inside its own try, so a failure there does not block
		// the back-key handling below.
		try{
			if(PromoAnimationManager_Client.instance.nativeAdList.size()>0) {
				PromoAnimationManager_Client.instance.nativeAdList.get(0).removeLayoutOnViewChange();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			// If no button is at that fixed point, dialog 2011 asks whether to quit; otherwise the
			// base view handles the back key.
			if (PolygonMap.getInstance().checkForButtonCollision(74,679) == null) {
				PlatformService.showOptionsDialog(2011, "Quit?", "Do you want to quit?", new String[] { "Yes", "No" });
			} else {
				super.onBackKey();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void userSelectionReceived(int id, int selection, String[] options) {
		
		if (id == 2011) {			
			// Option 0 is "Yes" in the options array passed in onBackKey; "No" leaves the menu
			// running.
			if (selection == 0) {				
				exitGame = true;
			}
		} else {
			super.userSelectionReceived(id, selection, options);
		} 
	}
}
