/*
 * Upgrade button for one attribute of the currently selected item. It is hidden whenever that item
 * has no such attribute index. The currency code is 0 while ItemBuilder.building reports the item
 * and attribute as building, and 1 otherwise. A press selects the attribute in GUIData and
 * broadcasts GUI_DATA_ITEM_CHANGE so other GUI entities refresh.
 */
package com.taltavik.newgameproject.menu.multiStateButtons;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.buttons.GUIButtonMultiState;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ItemBuilder;
import com.taltavik.newgameproject.Constants;

public class GUIButtonUpgrades extends GUIButtonMultiState {


    public GUIButtonUpgrades(EntityMapInfo entityMapInfo, int ID, int rowNumber) {
        super(entityMapInfo, ID, rowNumber);

    }

    @Override
    public void updateButton() {
        super.updateButton();
        // Visibility is recomputed on every update and overrides whatever the base update set.
        hide = !InformationCenter.hasAttributeIndex(referencingItem, referencingAttribute);
        setStatusAccordingToStatus(referencingItem,referencingAttribute,referencingCurrencyCode,false);

    }

    @Override
    public void onPressedEvent(int x, int y, int pointer) {

        // While stopClick is set, only the base press handling is skipped; the attribute is still
        // selected and the event still sent.
        if(hide) return ;
        if(!stopClick)
            super.onPressedEvent(x, y, pointer);
        GUIData.setCurrentAttributeSelected(referencingAttribute);
        PolygonMap.getInstance().triggerGUIIExternalEvent(Constants.GUIEvents.GUI_DATA_ITEM_CHANGE);
    }

    @Override
    public void setReferencingItem_AttributeAndCode() {
        if (takeItemFromGUIData) {
            referencingItem = GUIData.getCurrentItemSelected();
        }
        // For example, a building item gets currency code 0 and a finished one gets 1.
        if (ItemBuilder.building(referencingItem, referencingAttribute)) {
            referencingCurrencyCode = 0;
        }
        else {
            referencingCurrencyCode = 1;
        }
    }

    @Override
    public void paint(PolygonSpriteBatch g, Point cameraAdd) {
        super.paint(g, cameraAdd);
    }

    @Override
    public void onReleasedEvent(int x, int y, int pointer) {
        if(hide)
        {
            return;
        }
        if(!stopClick)
            super.onReleasedEvent(x, y, pointer);
    }
    @Override
    public String getJsonPath() {
        // A fixed path, so map jsonPath attributes are ignored here, unlike the sibling buttons.
        return "jsonFiles/upgradeButton.json";
    }
}
