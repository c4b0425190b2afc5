/*
 * Weapon and gadget select view: it shows side packs, runs a gun-equip or crate tutorial depending
 * on purchases and progress, and on loading gives the primary player an "smg1" before filling the
 * scrolling list with the selected item. Tutorial steps point at buttons by entity name, including
 * "GUI_MultiStateButton.009_PC", the name given to a "_PC" copy of button 009 by the upgrade
 * duplication manager. The back key either leaves the upgrade display or schedules a return to the
 * last view after a cinematic. Static flags persist across instances and are reset by the
 * constructor and _initStatic.
 */
package com.taltavik.newgameproject.menu.viewCharacterSelect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.GameTutorial;
import com.taltavik.newgameproject.menu.GuiScreenStarterPack;
import com.taltavik.newgameproject.menu.GunSelectView.GunSelectScreen;
import com.taltavik.newgameproject.menu.SelectableButton;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.ViewMenu;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.shop.GunAndMeleeItems;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ItemBuilder;
import com.taltavik.newgameproject.shop.SidePacksManager;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.LoadResources;
import com.taltavik.riextensions.ui.Video.CinematicVideoView;

public class ViewGunAndGadgetSelect extends GUIGameView {
    /**
     * Filled in onLoadingComplete from a CSV; keys are item names and the text before the first
     * '|' of each value names a Switch_v2 entity.
     */
    public static DictionaryKeyValue<String, String> playerTutsInfo;
    /**
     * While true, the back key only leaves the upgrade display instead of leaving the view.
     */
    public static boolean hasEnteredUpgradeDiplay;
    private static boolean isViewChanged;

    public ViewGunAndGadgetSelect(int ID) {
        super(ID);
        BitmapCacher.loadWeaponSelect();
        guiScreenStarterPack = new GuiScreenStarterPack(2010, null, this);
        isViewChanged = false;
        hasEnteredUpgradeDiplay = false;

        // Side-pack GUI is anchored at 10% of the screen width and 75% of its height, e.g. (192,
        // 810) on a 1920x1080 screen.
        SidePacksManager.getGUIObjectsForScreen((int) (GameManager.screenWidth * 0.1f), (int) (GameManager.screenHeight * 0.75f));
        if (currentScreen.mapPath != null) {
            SidePacksManager.showPopUp(this);
        }

        // On screen 2004 with "smg4" not yet bought, the equip tutorial starts and its target
        // button is forced as the selection; otherwise the crate tutorial is tried, but only on
        // the main screen.
        if (currentScreen.ID == 2004 && !InformationCenter.isItemPurchased("smg4")) {
            startGunEquipTutorial();
            ButtonSelector.forceSetSelectableButton((SelectableButton) tutorailGame.e);
        } else if (currentScreen.equals(mainMapScreen)) {
            startCrateTuts();
        }
    }

    public static void _deallocateStatic() {
        playerTutsInfo = null;
    }

    public static void _initStatic() {
        hasEnteredUpgradeDiplay = false;
        isViewChanged = false;
    }

    /**
     * Returns until "smg1" is purchased, and needs playerTutsInfo loaded and the named switch
     * present in entityNameTable. Example: a value "switchA|x" activates the entity named
     * "switchA", then refreshes the GUI state of all players.
     */
    public static void onSwitchAccordingToWeapon() {
        if (!InformationCenter.isItemPurchased("smg1")) {
            return;
        }

        if (GUIData.getCurrentItemSelected() != null && playerTutsInfo.containsKey(GUIData.getCurrentItemSelected())) {
            String targetSwitchName = playerTutsInfo.get(GUIData.getCurrentItemSelected()).split("\\|")[0];

            Switch_v2 targetSwitch = (Switch_v2) PolygonMap.entityNameTable.get(targetSwitchName);
            targetSwitch.activate();
            ViewGameplay.playerQuery.setGUIStateAllPlayers();
        }
    }

    /**
     * Set by startCrateTuts once the build checks pass, even if no tutorial is created; deallocate
     * uses it to drop the tutorial reference.
     */
    boolean showForCrateSelect;
    boolean blockDeallocation = false;
    int frameCount = 0;

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    /**
     * Skipped on Fire TV and paid builds, and only when no tutorial exists. The common-crate tip
     * needs level 1-1 completed; the rare-crate tip needs rank 4 or more and
     * ViewMenu.canShowCrateTuts, and has no highlighted words or colors.
     */
    public void startCrateTuts() {
        if (Game.isFireTvBuild) {
            return;
        }
        if (Game.isPaid) {
            return;
        }
        showForCrateSelect = true;

        if (tutorailGame == null && !PlayerProfile.hasPlayerEnteredCrateForCommon) {
            if (!LevelInfo.getLevel(1, 1).isLevelCompleted()) {
                return;
            }

            tutorailGame = new GameTutorial(10035, new String[]{"upperPanel_GUI_Button.001"}, new String[]{"A free crate has arrived at the WAREHOUSE, CLICK here to go to the WAREHOUSE."}, new String[]{"WAREHOUSE", "CLICK"}, new Color[]{Color.GREEN, Color.GREEN});
        } else if (tutorailGame == null && PlayerProfile.currentRank >= 4 && !PlayerProfile.hasPlayerEnteredCrateForRareCrate) {

            if (!ViewMenu.canShowCrateTuts) {
                return;
            }
            tutorailGame = new GameTutorial(10035, new String[]{"upperPanel_GUI_Button.001"}, new String[]{"A free crate has arrived at the WAREHOUSE, CLICK here to go to the WAREHOUSE."}, new String[0], new Color[0]);
        }

    }

    /**
     * Paid builds get a three-step tutorial and free builds a five-step one that includes the SKIP
     * step on the "_PC" copy; either way it is only created when no tutorial exists and "smg4" is
     * not purchased.
     */
    public void startGunEquipTutorial() {
        if (tutorailGame == null) {
            if (!InformationCenter.isItemPurchased("smg4")) {
                if (Game.isPaid) {
                    tutorailGame = new GameTutorial(10035, new String[]{"GUI_MultiStateButton.009", "GUI_MultiStateButton.057", "ref.png"}, new String[]{" Click on BUILD NOW button to purchase this weapon.", "press EQUIP button to equip the weapon.", "Click GO to go into the available missions screen."}, new String[]{"BUILD NOW", "SKIP", "EQUIP", "GO"}, new Color[]{Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN});
                } else {
                    tutorailGame = new GameTutorial(10035, new String[]{"GUI_MultiStateButton.009", "GUI_MultiStateButton.009", "GUI_MultiStateButton.009_PC", "GUI_MultiStateButton.057", "ref.png"}, new String[]{"This Armory has lots of cool weapons but lets start with SMG-1. \n Click on BUILD NOW to view its cost.", "This gun will cost you 4000 cash. \n Click on BUILD NOW button to start building the weapon.", "Ok Soldier, now the gun is being built by our local vendor which will take sometime. \nPress SKIP button to skip the building time and import the weapon right now with 10 gold.", "Ok, the gun is here, press EQUIP button to equip the weapon.", "Click GO to go into the available missions screen."}, new String[]{"BUILD NOW", "SKIP", "EQUIP", "GO"}, new Color[]{Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN});
                }
            }

        }
        if (tutorailGame != null) {
            tutorailGame.showFirstPane = true;
        }
        // If "smg4" is already building with attribute 100 on a free build, the tutorial is moved
        // on through setBuildButton(2) and getNextButton, since the build step has already
        // happened.
        if (!Game.isPaid && tutorailGame != null && ItemBuilder.building("smg4", 100)) {
            tutorailGame.setBuildButton(2);
            tutorailGame.getNextButton();
        }

    }

    @Override
    public void onLoadingComplete() {
        playerTutsInfo = LoadResources.loadCSVFile("Configs/menu/playerForTuts.csv");
        // Read before the player is given and switched to "smg1", and then handed to the scrolling
        // list.
        String gunToSet = GUIData.getCurrentItemSelected();

        if (!Game.isFireTvBuild) {
            PlayerInventory.onPlayerCreated(ViewGameplay.playerQuery.getPrimaryPlayer());
            PlayerInventory.pickUpGun(GunAndMeleeItems.getGunInstance("smg1"), ViewGameplay.playerQuery.getPrimaryPlayer());
            PlayerInventory.switchGun(GunAndMeleeItems.getGunInstance("smg1"), ViewGameplay.playerQuery.getPrimaryPlayer());
        }
        scrollingButtonManager.setItemToDisplayType(ID, gunToSet, this);

        if (!Game.isFireTvBuild) {
            ViewGameplay.playerQuery.setGUIStateAllPlayers();
        }
    }


    @Override
    public void onBackKey() {
        super.onBackKey();
    }

    @Override
    public void deallocate() {
        // The tutorial is deallocated in every case, but its reference is cleared only when the
        // crate tutorial path ran.
        if(tutorailGame != null) {
            tutorailGame.deallocate();
        }
        if(showForCrateSelect) {
            tutorailGame = null;
        }
        GUIData.setCurrentItemSelected(null);
        GUIData.setCurrentAttributeSelected(-999);
        SoundManager.stopAll();
        super.deallocate();
    }

    @Override
    public void onBackKey(GUIButtonAbstract button) {
        // Inside the upgrade display, back only leaves it: the base handler gets null, the
        // cinematic is cleared and the flag reset.
        if (hasEnteredUpgradeDiplay) {
            super.onBackKey(null);
            button.prorityCinematicName = null;
            hasEnteredUpgradeDiplay = false;
            return;
        }

        // A view change is already pending when getViewToSet is not -999, so a repeated back press
        // is ignored.
        if (getViewToSet() != -999) {
            return;
        }
        isViewChanged = true;
        // The cinematic plays first and "changeView>lastView" runs when it ends.
        button.prorityCinematicName = "Cinematic_Node.001";
        button.actionsOnCinematicEnd = Utility.getActionsFromTheAttribute("changeView>lastView", button);
        super.onBackKey(button);
    }


    @Override
    public void initScreens() {
        //load screens
        mainMapScreen = new GunSelectScreen(2004, Constants.GUI_VIEW_INITIAL_SETTINGS.getStringOfMaps(ID), this);
        // The same entity as the last gun-tutorial step.
        forceSelectButtonStr = "ref.png";

        popUpButtonsNames.addElement("GUI_MultiStateButton.010");
        removeButtonsFromSelectorList.addElement("upperPanel_GUI_Button.008");
    }

    @Override
    public void setScrollingButtonManager() {
    }

    @Override
    public void pointerPressed(int id, int x, int y) {
        // While a cinematic video plays the view ignores presses, but side packs still receive
        // them.
        if (!CinematicVideoView.isVideoPlaying()) {
            super.pointerPressed(id, x, y);
        }
        SidePacksManager.pointerPress(x, y);
    }

    @Override
    public void pointerReleased(int id, int x, int y) {
        super.pointerReleased(id, x, y);
        SidePacksManager.pointerRelease(x, y);
    }

    @Override
    public void updateCurrentView() {

    }

    @Override
    public void keyReleased(int keyReleased, int timeElapsed) {
        super.keyReleased(keyReleased, timeElapsed);

    }

    @Override
    public void paintGUI(PolygonSpriteBatch ex) {

        super.paintGUI(ex);

        // Side packs are painted after the base GUI and only when the screen has a map path, the
        // same condition the constructor uses for the side-pack pop-up.
        if (currentScreen.mapPath != null) {
            SidePacksManager.paintButtons(ex);
        }
    }

}
