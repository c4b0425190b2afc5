package com.taltavik.newgameproject.views;

import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.GuiScreens;

/**
 * Map screen of the gun try view (524), where the player tries the selected gun.
 */
public class GunTryScreen extends GuiScreens {

    public GunTryScreen(int ID, String[] mapPath, GUIGameView parentView) {
        super(ID, mapPath, parentView);
    }
}
