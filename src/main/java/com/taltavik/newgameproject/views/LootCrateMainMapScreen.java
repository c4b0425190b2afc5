package com.taltavik.newgameproject.views;

import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.GuiScreens;

/**
 * Map screen of the open crate view (525); the crate and card screens are drawn over it.
 */
public class LootCrateMainMapScreen extends GuiScreens {

    public LootCrateMainMapScreen(int ID, String[] mapPath, GUIGameView parentView) {
        super(ID, mapPath, parentView);
    }
}
