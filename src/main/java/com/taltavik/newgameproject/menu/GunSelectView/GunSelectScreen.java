/*
 * A GUI screen that, when entered, tells the parent view's scrolling button manager to show the
 * currently selected item for this screen's ID. It does nothing if the view has no such manager.
 */
package com.taltavik.newgameproject.menu.GunSelectView;

import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.GuiScreens;

public class GunSelectScreen extends GuiScreens {

    @Override
    public void enter() {
        super.enter();
    }

    public GunSelectScreen(int ID, String[] buttonNames, GUIGameView parentView) {
        super(ID ,buttonNames,parentView);
    }

    @Override
    public void enterScreen() {
        // The manager is optional on the parent view, so the item update is skipped rather than
        // failing when it is absent.
        if(parentView.scrollingButtonManager!=null){
            parentView.scrollingButtonManager.setItemToDisplayType(ID, GUIData.getCurrentItemSelected(), parentView);
        }
    }
}
