/*
 * Runs one menu command, chosen by a string, when a GUI button fires: game start, sound and music
 * settings, shop dialogs, social pages, sign-in, stamina, ads, control mapping and view changes.
 * The constructor stores type and element, and execute receives the panel and the clicked button.
 * Execute walks a single if/else chain over element and runs only the first branch that matches.
 * Most branches call static managers and read the shared GameManager.currentView, so several of
 * them expect the active view to be a GUIGameView. A command that matches no branch does nothing.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.DecorationPolygon;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.GunSlotAndEquip;
import com.taltavik.newgameproject.Level;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.menu.AreaInfo;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.LevelSelect.LevelSelectScreen;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.menu.buttons.GUIButtonNormal;
import com.taltavik.newgameproject.menu.buttons.GUIButtonToggle;
import com.taltavik.newgameproject.menu.guiDatabar.GUIDataBarUpgradable;
import com.taltavik.newgameproject.menu.multiStateButtons.GUIButtonUpgrades;
import com.taltavik.newgameproject.menu.viewCharacterSelect.ViewGunAndGadgetSelect;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.ViewControlsMapping;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.ViewMenu;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ShopManagerV2;
import com.taltavik.newgameproject.shop.SidePacksManager;
import com.taltavik.newgameproject.shop.StoreConstants;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.newgameproject.views.ViewGunTry;
import com.taltavik.platform.LinkedList;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;
import com.taltavik.riextensions.gpgs.GPGS;
import com.taltavik.riextensions.social.share.Share;
import com.taltavik.newgameproject.Constants;

class CustomAction extends ButtonAction { // Chek for condition and perform a particular task
    /**
     * type is read only by the two setCurrentControlMapping branches; every other branch is chosen
     * by element alone.
     */
    String type = null, element = null;//element is the command
    boolean blockDeallocation = false;

    public CustomAction(String type, String element) {
        this.type = type;
        this.element = element;
    }


    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        // The flag is set and then cleared with nothing released in between, so this method only
        // blocks a nested call while it runs.
        blockDeallocation = true;

        blockDeallocation = false;
    }

    @Override
    public void execute(PolygonMap buttonPanel, final GUIButtonAbstract guiButtonAbstract) {

        // Branch order matters because many tests use contains rather than equals: a command
        // holding an earlier keyword is taken by that earlier branch. For example, any command
        // containing "achievement" that also contains "leaderboard" shows leaderboards. Equality
        // tests are case-sensitive, except insufficientCurrency, which ignores case.
        if (element.equals("startGame")) {
            LevelInfo.startGameAccordingToMode();
        } else if (element.equals("soundOff")) {
            PlayerProfile.enableSFX(false);
        } else if (element.equals("hideGUISidePacks")) {
            SidePacksManager.hideAllButtons(true);
        } else if (element.equals("unHideGUISidePacks")) {
            SidePacksManager.hideAllButtons(false);

        } else if (element.equals("soundOn")) {
            PlayerProfile.enableSFX(true);
            Game.playClickSound();

        } else if (element.equals("changeToCrateView")) {
            // The selected item is looked up in the InformationCenter lists in the order epic,
            // common, rare, legendary. Epic and legendary items both open the legendary crate
            // view. An item in none of the lists leaves the view unchanged, and no selection
            // returns at once.
            String itemSelectForViewScreen = GUIData.getCurrentItemSelected();//getting currently selected item
            if (itemSelectForViewScreen == null) return;

            if (InformationCenter.epicItems.contains(itemSelectForViewScreen)) {
                Game.changeView(Constants.VIEW_CRATE_SELECT_WITH_LEGENDARY);
            } else if (InformationCenter.commonItems.contains(itemSelectForViewScreen)) {
                Game.changeView(Constants.VIEW_CRATE_SELECT_WITH_COMMON);
            } else if (InformationCenter.rareItems.contains(itemSelectForViewScreen)) {
                Game.changeView(Constants.VIEW_CRATE_SELECT_WITH_RARE);
            } else if (InformationCenter.legendaryItems.contains(itemSelectForViewScreen)) {
                Game.changeView(Constants.VIEW_CRATE_SELECT_WITH_LEGENDARY);
            }

        } else if (element.equalsIgnoreCase("insufficientCurrency")) {

            // The price uses the item, attribute and currency code that the clicked button
            // references. The cast to int drops any fractional part before the dialog shows the
            // price.
            int price = (int) InformationCenter.getPrice(guiButtonAbstract.referencingItem, guiButtonAbstract.referencingAttribute, guiButtonAbstract.referencingCurrencyCode);
            ShopManagerV2.showInsufficentCashOrGoldDialogueBox(guiButtonAbstract.referencingCurrencyCode, guiButtonAbstract.name, price);

        } else if (element.contains("scrollParentLeft")) {
            // These scroll branches act only when the current view is a GUIGameView; otherwise the
            // press is ignored. Left scrolls the same parent by -5 and right by +5.
            if (GameManager.currentView != null && GameManager.currentView instanceof GUIGameView) {

                ((GUIGameView) GameManager.currentView).scrollingButtonManager.scrollingButtonParent.scrollToPosition(-5f, false);
            }

        } else if (element.contains("scrollParentRight")) {
            if (GameManager.currentView != null && GameManager.currentView instanceof GUIGameView) {

                ((GUIGameView) GameManager.currentView).scrollingButtonManager.scrollingButtonParent.scrollToPosition(5.0f, false);
            }

        } else if (element.contains("setLeftItem")) {
            if (GameManager.currentView != null && GameManager.currentView instanceof GUIGameView) {
                ((GUIGameView) GameManager.currentView).scrollingButtonManager.scrollingButtonParent.moveLeft();
            }

        } else if (element.contains("setRightItem")) {
            if (GameManager.currentView != null && GameManager.currentView instanceof GUIGameView) {
                ((GUIGameView) GameManager.currentView).scrollingButtonManager.scrollingButtonParent.moveRight();
            }

        } else if (element.contains("setGUIPlayerState")) {
            ViewGameplay.playerQuery.setGUIStateAllPlayers();

        } else if (element.contains("activateSwitchForGunPrev")) {
            // Hides the side pack buttons before the weapon-dependent switch runs.
            SidePacksManager.hideAllButtons(true);
            ViewGunAndGadgetSelect.onSwitchAccordingToWeapon();


        } else if (element.equals("changeRifleButtonActions")) {

            // The four toggles and the normal button are fetched by entity name and cast. Each
            // name must exist with that type, or the cast or the following call throws.
            GUIButtonToggle one = (GUIButtonToggle) (PolygonMap.entityNameTable.get("s_GUI_Button.002"));
            GUIButtonToggle two = (GUIButtonToggle) (PolygonMap.entityNameTable.get("s_GUI_Button.016"));

            GUIButtonToggle three = (GUIButtonToggle) (PolygonMap.entityNameTable.get("s_GUI_Button.003"));
            GUIButtonToggle four = (GUIButtonToggle) (PolygonMap.entityNameTable.get("s_GUI_Button.004"));

            GUIButtonNormal button = (GUIButtonNormal) PolygonMap.entityNameTable.get("s_GUI_Button.001");
            // Clearing allowClickButDisableAction lets this button's actions run again when it is
            // clicked.
            button.allowClickButDisableAction = false;

            one.resetButtonClick();
            two.resetButtonClick();
            three.resetButtonClick();
            four.resetButtonClick();

            // Removal happens only when the second primary slot was bought and list index 1 holds
            // a gun. The gun's storeGunId is used to remove and unequip it.
            if (InformationCenter.isItemPurchased("secondPrimaryGunSlot") && GunSlotAndEquip.getGunPrimaryInList(1) != null) {
                //remove the gun equiped at that slot and unequip it
                GunSlotAndEquip.removeAndUnequipGun(GunSlotAndEquip.getGunPrimaryInList(1).storeGunId);
            }

        } else if (element.equals("musicOff")) {
            PlayerProfile.enableMusic(false);

        } else if (element.equals("musicOn")) {
            PlayerProfile.enableMusic(true);

        } else if (element.equals("vibrationOff")) {
            PlayerProfile.enableVibration(false);

        } else if (element.equals("vibrationOn")) {
            PlayerProfile.enableVibration(true);

        } else if (element.equals("facebook")) {
            Share.openPageInFacebookApp();

        } else if (element.equals("facebookWithReward")) {
            // Unlike the plain facebook branch, this sets ViewMenu.freePremiumCurreny to the
            // matching reward kind before opening the page. The twitter and youtube reward
            // branches follow the same pattern.
            ViewMenu.freePremiumCurreny = StoreConstants.FreePremiumCurrency.FACEBOOK_LIKE;
            Share.openPageInFacebookApp();

        } else if (element.equals("twitter")) {
            Share.openPageInTwitterApp();

        } else if (element.equals("twitterWithReward")) {
            ViewMenu.freePremiumCurreny = StoreConstants.FreePremiumCurrency.TWITTER_LIKE;
            Share.openPageInTwitterApp();

        } else if (element.equals("youtubeWithReward")) {
            ViewMenu.freePremiumCurreny = StoreConstants.FreePremiumCurrency.YOUTUBE_LIKE;
            PlatformService.openURL("https://www.youtube.com/user/examplestudio");

        } else if (element.equals("feedback")) {

            PlatformService.showFeedbackForm();

        } else if (element.equals("googleplus")) {
            Share.openPageInGplusApp();

        } else if (element.equals("GPGSConnect")) {
            Debug.print("Sign In pressed");
            // Connecting runs on a new thread, so the click handler returns at once. The
            // shouldConnectGPGS flag is saved only after GPGS.connect returns normally on that
            // thread.
            Thread GPGSConnect = new Thread(new Runnable() {
                @Override
                public void run() {
                    GPGS.connect();
                    Storage.saveData("shouldConnectGPGS", "true");
                }
            });
            GPGSConnect.start();
        } else if (element.equals("GPGSDisconnect")) {
            Thread GPGSDisconnect = new Thread(new Runnable() {
                @Override
                public void run() {
                    // This print runs on the new thread, whereas the sign-in print runs on the
                    // caller's thread.
                    Debug.print("Sign out pressed");
                    GPGS.disconnect();
                }
            });
            GPGSDisconnect.start();

        } else if (element.equals("calNextUpdateGuiBar")) {
            // The clicked button must be a GUIButtonUpgrades, or the cast throws. Its attribute
            // and the selected item decide which next upgrade value the data bar shows.
            GUIButtonUpgrades guiButtonUpgrades = (GUIButtonUpgrades) guiButtonAbstract;
            GUIDataBarUpgradable.setShowNextUpgradeValue(GUIData.getCurrentItemSelected(), guiButtonUpgrades.referencingAttribute);

        } else if (element.contains("playEndAnim")) {
            ((GUIGameView) GameManager.currentView).scrollingButtonManager.exitScreen();

        } else if (element.contains("hideBackPanel")) {
            ((GUIGameView) GameManager.currentView).scrollingButtonManager.hideAllAndKeepSelected();
            // Like playEndAnim, showAllBackPanel, getCurrencyConvertor and setGuiMapScreen, this
            // casts the current view without the GUIGameView check used by the scroll branches.
            // After hiding all but the selected item, it resets the selected attribute to index 0.
            GUIData.setCurrentAttributeSelected(0);
        } else if (element.contains("showAllBackPanel")) {
            ((GUIGameView) GameManager.currentView).scrollingButtonManager.getBack();
            // Showing the full back panel clears the upgrade display flag that insideUpgradeDiplay
            // sets.
            ViewGunAndGadgetSelect.hasEnteredUpgradeDiplay = false;

        } else if (element.contains("triggerGUIEvent")) {
            PolygonMap.getInstance().triggerGUIIExternalEvent(Constants.GUIEvents.GUI_DATA_ITEM_CHANGE);

        } else if (element.contains("gameMode")) {
            //sets the current game mode
            String modeData = element;
            // The mode name is the second token after splitting on the bar. For example,
            // "gameMode|x" passes "x" to setGameMode, and the texts are then refreshed.
            String[] data = Utility.split(modeData, "\\|");
            LevelInfo.setGameMode(data[1]);
            PolygonMap.getInstance().triggerGUIIExternalEvent(Constants.GUIEvents.UPDATE_TEXTS);

        } else if (element.contains("useEnergyDrink")) {
            // At or above MAX_STAMINA, only a message is shown and no drink is used. Otherwise the
            // drink is used with the clicked button and the texts are refreshed.
            if (PlayerProfile.getCurrentStamina() >= PlayerProfile.MAX_STAMINA) {
                PlatformService.showMessageBox("Full Stamina", " You have full stamina.");
            } else {

                PlayerProfile.useEnergyDrink(guiButtonAbstract);
                PolygonMap.getInstance().triggerGUIIExternalEvent(Constants.GUIEvents.UPDATE_TEXTS);
            }
        } else if (element.contains("getCurrencyConvertor")) {
            ((GUIGameView) GameManager.currentView).setNonMapScreenOverMainMapScreen(GUIGameView.currencyConvertor);

        } else if (element.contains("setGuiMapScreen")) {
            ((GUIGameView) GameManager.currentView).setMainGUIMapScreen();

        } else if (element.equals("onBackKey")) {
            // Only null is checked here; a non-null current view is still cast to GUIGameView.
            if (GameManager.currentView != null) {
                ((GUIGameView) GameManager.currentView).onBackKey(guiButtonAbstract);
            }

        } else if (element.equals("insideUpgradeDiplay")) {
            ViewGunAndGadgetSelect.hasEnteredUpgradeDiplay = true;

        } else if (element.equals("resetLevelSelectNode")) {
            ((LevelSelectScreen) (((GUIGameView) GameManager.currentView).currentScreen)).goBackToCurrentArea();

        } else if (element.equals("setControlSelectScreen")) {
            Game.changeView(Constants.VIEW_CONTROLS_MAPPING);

        } else if (element.equals("startPrologue")) {
            // The prologue level is set before the gameplay view is entered.
            LevelInfo.setLevel(Level.PROLOGUE);
            Game.changeView(Constants.VIEW_GAMEPLAY);

        } else if (element.equals("reducedStaminaForLevel")) {
            LinkedList<GUIButtonAbstract> buttons = PolygonMap.getInstance().buttonList;
            // Every button in the map gets stopClick before stamina is taken, so no further clicks
            // act while the level starts.
            for (int i = 0; i < buttons.size(); i++) {
                buttons.elementAt(i).stopClick = true;
            }

            // For the mode with id 1001, the selected level's stamina cost is taken. For a side
            // mission, the selected mission's cost is taken. In any other mode, nothing is taken.
            if (LevelInfo.currentGameMode != null && LevelInfo.currentGameMode.id == 1001 && LevelInfo.getCurrentLevel() != null) {
                PlayerProfile.useStamina(LevelInfo.getCurrentLevel().getStaminaRequired());

            } else if (LevelInfo.currentGameMode != null && LevelInfo.currentGameMode.isSideMission) {
                PlayerProfile.useStamina(AreaInfo.selectedMisson.referencingMission.staminaCost);
            }

        } else if (element.equals("resetCurrentLevel")) {
            // This clears the selected level, hides the level decoration polygon if it is
            // registered and then raises the item change event. Each lookup is null-guarded, so a
            // missing map or polygon only skips that step.
            LevelInfo.resetCurrentSelectedLevelToNull();
            //also truns off level decoration polygon
            if (PolygonMap.entityNameTable != null && PolygonMap.entityNameTable.get("levelSelectGUI_Deco_Polygon.005") != null) {
                ((DecorationPolygon) (PolygonMap.entityNameTable.get("levelSelectGUI_Deco_Polygon.005"))).setVisible(false);
            }
            if (PolygonMap.getInstance() != null) {
                PolygonMap.getInstance().triggerGUIIExternalEvent(Constants.GUIEvents.GUI_DATA_ITEM_CHANGE);
            }

        } else if (element.contains("setSlot")) {
            String[] data = Utility.split(element, "\\|");
            // Converts the 1-based slot in the command to a 0-based index: "setSlot|3" stores 2. A
            // non-numeric token makes Integer.parseInt throw NumberFormatException.
            GUIData.getSlotNumber = Integer.parseInt(data[1]) - 1;

        } else if (element.contains("leaderboard")) {
            GPGS.showAllLeaderboards();
            Debug.print("showing all leaderBoards");

        } else if (element.contains("achievement")) {
            GPGS.showAchievements();
            Debug.print("showing achievements");

        } else if (element.contains("showAdStamina")) {
            // Passes the reward key for stamina and a label to Game.showAd; the gold branch does
            // the same with the premium currency key.
            Game.showAd(StoreConstants.RewardsOnAdReturn.stamina, ("stamina"));

        } else if (element.contains("showAdGold")) {
            Game.showAd(StoreConstants.RewardsOnAdReturn.premiumCurrencyString, ("gold"));

        } else if (element.contains("leftSwipe")) {
            GameManager.currentView.handleSwipe(118, -999);

        } else if (element.contains("rightSwipe")) {
            GameManager.currentView.handleSwipe(119, -999);

        } else if (element.contains("incMusicMultiplier")) {
            // Each press moves the multiplier by 0.1, so 0.5 becomes 0.6, or 0.4 for the dec
            // branch. No bound is applied here.
            PlayerProfile.setMusicVolumeMultiplier(PlayerProfile.getMusicVolumeMultiplier() + .1f);

        } else if (element.contains("decMusicMultiplier")) {
            PlayerProfile.setMusicVolumeMultiplier(PlayerProfile.getMusicVolumeMultiplier() - .1f);

        } else if (element.contains("incSoundMultiplier")) {
            PlayerProfile.setSfxVolumeMultiplier(PlayerProfile.getSfxVolumeMultiplier() + .1f);

        } else if (element.contains("decSoundMultiplier")) {
            PlayerProfile.setSfxVolumeMultiplier(PlayerProfile.getSfxVolumeMultiplier() - .1f);

        } else if (element.contains("windowedModeOff")) {
            // Turning windowed mode off means full screen on, so the flag passed is the inverse of
            // the command name.
            PlayerProfile.setFullScreenMode(true);

        } else if (element.contains("windowedModeOn")) {
            PlayerProfile.setFullScreenMode(false);

        } else if (element.contains("controlsToDefault")) {
            ViewControlsMapping.setDefaultControls();

        } else if (element.contains("controlScreenAccept")) {
            // Accept saves the mapping values before leaving the view; cancel leaves without
            // saving.
            ViewControlsMapping.saveValues();
            GameManager.currentView.onBackKey();

        } else if (element.contains("controlScreenCancel")) {
            GameManager.currentView.onBackKey();

        } else if ((type.contains("setCurrentControlMapping") && element.contains("controller"))) {
            // Both mapping branches need the type and element together. Controller selects mapping
            // type 2 and keyboard type 1, and the mapping buttons are then refreshed to show the
            // chosen set.
            ViewControlsMapping.currentMappingType = 2;
            ViewControlsMapping.refreshMappingButtons();

        } else if ((type.contains("setCurrentControlMapping") && element.contains("keyboard"))) {
            ViewControlsMapping.currentMappingType = 1;
            ViewControlsMapping.refreshMappingButtons();
        } else if (element.contains("restore")) {
        } else if (element.contains("buyFullGame")) {

        } else if (element.contains("setGunTryMap")) {
            ViewGunTry.startGunTryMap();
        } else if (element.contains("showAdGunTry")) {
            Game.showAd("guntry", "ShowingGunTry");
        } else if (element.contains("weaponHelp")) {
            // The help video is posted to the UI thread rather than shown on the caller's thread.
            com.taltavik.riextensions.utilities.Utility.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    com.taltavik.riextensions.utilities.Utility.showVideo("weapons", true, false);
                }
            });
        } else if (element.contains("moreGames")) {

        }

    }

    public static void _deallocateStatic() {

    }

}
