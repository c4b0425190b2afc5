/*
 * Sets up the crate-selection view: the constructor builds the view through the base class and
 * then may attach a one-off tutorial. Which tutorial appears depends on static player-profile
 * flags, the player's rank and the menu's crate-tutorial flag. Painting layers the player profile
 * over the base GUI, and deallocation releases the tutorial before the base view.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.GameTutorial;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.ViewMenu;
import com.taltavik.newgameproject.player.PlayerProfile;

public class ViewCrateSelect extends GUIGameView {
    public ViewCrateSelect(int id) {
        super(id);
        startCrateTuts();

    }

    @Override
    public void updateCurrentView() {

    }

    /******************************
     * 			TUTORIAL		  *
     ******************************/
    public void startCrateTuts() {
        // startCrateTuts is public and reads ID, so this check keeps tutorials to the crate-select
        // view only.
        if (ID == Constants.VIEW_CRATE_SELECT) {
            // The common-crate tutorial takes priority. It also clears the menu flag, so the
            // rare-crate branch below returns early for as long as that flag stays false.
            if (tutorailGame == null && !PlayerProfile.hasPlayerEnteredCrateForCommon) {
                ViewMenu.canShowCrateTuts = false;

                tutorailGame = new GameTutorial(10035, new String[]{"chest_GUI_Button.010", "chest_GUI_Button.001"},
                        new String[]{"This is your WAREHOUSE, you will receive a FREE COMMON CRATE every 2 hrs.", "Common crate contains COMMON and RARE items, click here to open it."},
                        new String[]{"WAREHOUSE", "FREE", "CRATE", "COMMON", "COMMON CRATE", "COMMON and RARE"},
                        new Color[]{Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN,Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN});
                tutorailGame.scale = -1;
            } else if (tutorailGame == null && PlayerProfile.currentRank >= 4 && !PlayerProfile.hasPlayerEnteredCrateForRareCrate) {
                // The rare-crate tutorial needs rank 4 or above, the rare crate not yet entered,
                // and the menu flag still set.
                if (!ViewMenu.canShowCrateTuts) {
                    return;
                }

                tutorailGame = new GameTutorial(10035, new String[]{"chest_GUI_Button.009", "chest_GUI_Button.004"},
                        new String[]{"This is your WAREHOUSE, you will receive a FREE RARE CRATE everyday.", "Rare crate contains COMMON, RARE and EPIC items, click here to open it."},
                        new String[]{"WAREHOUSE", "FREE", "RARE", "CRATE", "COMMON", "RARE", "COMMON, RARE", "EPIC"},
                        new Color[]{Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN,
                                Color.GREEN, Color.GREEN, Color.GREEN});
                tutorailGame.scale = -1;
            }
        }
    }

    @Override
    public void deallocate() {
        // The tutorial is null when neither branch in startCrateTuts matched.
        if (tutorailGame != null) {
            tutorailGame.deallocate();
        }
        tutorailGame = null;
        super.deallocate();
    }

    @Override
    public void initScreens() {
        mainMapScreen = new CrateSelectScreen(2014, Constants.GUI_VIEW_INITIAL_SETTINGS.getStringOfMaps(ID), this);

    }

    @Override
    public void paintGUI(PolygonSpriteBatch spriteBatch) {
        // The profile is painted after the base GUI so it is drawn over it.
        super.paintGUI(spriteBatch);
        PlayerProfile.paintGUI(spriteBatch);

    }
}
