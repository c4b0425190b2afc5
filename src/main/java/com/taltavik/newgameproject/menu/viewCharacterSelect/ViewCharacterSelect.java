/*
 * Character select view with ID 509. It loads the weapon-select bitmaps, preselects "max", builds
 * screen 2005 from the map list configured for its ID and fills a scrolling list of type 509
 * starting at the current skin. Deallocating clears the selection to null and the attribute to
 * -999, the value the upgrade buttons treat as no attribute selected.
 */
package com.taltavik.newgameproject.menu.viewCharacterSelect;

import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.buttons.ScrollingButtonManager;
import com.taltavik.newgameproject.player.PlayerProfile;

public class ViewCharacterSelect extends GUIGameView {
    public ViewCharacterSelect() {
        super(509);
        BitmapCacher.loadWeaponSelect();
        GUIData.setCurrentItemSelected("max");
    }

    @Override
    public void deallocate() {
        super.deallocate();
        GUIData.setCurrentItemSelected(null);
        GUIData.setCurrentAttributeSelected(-999);
    }

    @Override
    public void initScreens() {
        mainMapScreen = new CharacterUpgradeAndEquipScreen(2005, Constants.GUI_VIEW_INITIAL_SETTINGS.getStringOfMaps(ID), this);
    }

    @Override
    public void setScrollingButtonManager() {
        scrollingButtonManager = new ScrollingButtonManager(new int[]{509}, new String[]{"0"});
        scrollingButtonManager.setItemToDisplayType(509, PlayerProfile.getCurrentSkin(), this);
    }

    @Override
    public void updateCurrentView() {

    }
}
