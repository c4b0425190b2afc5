package com.taltavik.newgameproject.views;

import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.GuiScreens;

/**
 * Main map screen of the crate selection views (526 to 529).
 */
public class CrateSelectScreen extends GuiScreens {

    public CrateSelectScreen(int ID, String[] mapPath, GUIGameView parentView) {
        super(ID, mapPath, parentView);
    }
}
