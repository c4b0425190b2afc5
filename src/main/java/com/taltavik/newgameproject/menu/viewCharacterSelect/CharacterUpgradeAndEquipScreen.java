/*
 * Screen that marks the player's current skin as the selected item when built and, on entry,
 * resets the view's scrolling list to display type 509 with no item given, if that view has a
 * list.
 */
package com.taltavik.newgameproject.menu.viewCharacterSelect;

import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.GuiScreens;
import com.taltavik.newgameproject.player.PlayerProfile;

public class CharacterUpgradeAndEquipScreen extends GuiScreens {


    public CharacterUpgradeAndEquipScreen(int ID, String[] mapPath, GUIGameView guiGameView) {
        super(ID, mapPath, guiGameView);
        GUIData.setCurrentItemSelected(PlayerProfile.getCurrentSkin());
    }

    @Override
    public void enterScreen() {
        if(parentView.scrollingButtonManager != null) {
            parentView.scrollingButtonManager.setItemToDisplayType(509, null, parentView);
        }
    }
}
