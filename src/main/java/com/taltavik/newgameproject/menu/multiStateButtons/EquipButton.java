/*
 * Shows an equip toggle for a shop item only when that item is purchased and not consumable. The
 * constructor fixes the attribute at 100, lets the item come from GUI data when referenceData is
 * empty, and drops the item for "recommeded" references. updateButton runs the base update, then
 * recomputes visibility through setStatusAccordingToStatus. The static forceFullyHide flag, shared
 * by every instance, is applied last and wins. Item-change events can only unhide the button, and
 * both paint paths draw nothing while no item is referenced.
 */
package com.taltavik.newgameproject.menu.multiStateButtons;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.menu.buttons.GUIButtonMultiState;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.Constants;

public class EquipButton  extends GUIButtonMultiState
{
    public static String canEquip = "equipToggle";
    public static String buy = "buy";
    /**
     * Read by updateButton; while true, every instance ends its update hidden.
     */
    public String hideInView;
    public String forceEquipSlotNumber;
    public static boolean forceFullyHide;
    boolean blockDeallocation = false;

    /**
     * True when the map gives no jsonPath attribute; it stops setStatusAccordingToStatus from
     * hiding items that cannot be equipped.
     */
    private boolean isNotInGadgetScreen;

    public EquipButton(EntityMapInfo entityMapInfo,int ID,int rowNumber)
    {
        super(entityMapInfo,ID,rowNumber);

        referencingAttribute = 100;
        takeAttributeFromGUIData = false;
        if (referenceData.equals(""))
        {
            takeItemFromGUIData = true;
        }

        // Because the flag is static, constructing any EquipButton clears it for all existing
        // buttons.
        forceFullyHide = false;
        if(!attributes.containsKey("jsonPath"))isNotInGadgetScreen = true;

        // A null item makes paint and paintGUIEntity return early, so recommended references never
        // draw.
        if(referenceData.contains("recommeded"))
        {
            referencingItem = null;
        }

    }

    /**
     * Puts the mutable static state names and the shared hide flag back to their defaults.
     */
    public static void _initStatic() {
        canEquip = "equipToggle";
        buy = "buy";
        forceFullyHide = false;
    }

    @Override
    public void _deallocateClass()
    {
        // Guards against re-entry while the base deallocation runs, then clears the flag so a
        // later call works again.
        if(blockDeallocation) return;
        blockDeallocation = true;
        super._deallocateClass();

        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    /**
     * Sets the item and refreshes at once, so visibility and state follow the new item.
     */
    public void setReferencingITem(String itemName)
    {
        referencingItem = itemName;
        updateButton();
    }

    @Override
    public void onGUIExternalEvent(int evt)
    {

        super.onGUIExternalEvent(evt);

        // This block only ever sets hide to false; hiding is left to updateButton and
        // setStatusAccordingToStatus.
        if (!referenceData.contains("recommeded"))
        {
            if (evt == Constants.GUIEvents.GUI_DATA_ITEM_CHANGE && hide) {
                if (InformationCenter.isItemPurchased(referencingItem)) {
                    hide = false;

                } else {
                    if (referencingItem != null && InformationCenter.isItemConsumable(referencingItem) && !InformationCenter.isItemNonUpgradable(referencingItem)) {
                        hide = false;
                    }
                }
            }
            // Any event for a non-consumable item clears the shared flag for all buttons.
            if (forceFullyHide && !InformationCenter.isItemConsumable(referencingItem)) {
                forceFullyHide = false;
            }
        }
    }

    @Override
    public String getJsonPath() {
        return entityMapInfo.attributes.get("jsonPath","jsonFiles/equipButton.json");
    }

    @Override
    public void setStatusAccordingToStatus(String item, int attribute,int currencyCode, boolean state) {

        {
            // A null or empty item hides the button; a purchased non-consumable shows it with the
            // canEquip state turned off.
            if (item == null || item.equals("")) {
                hide = true;
            } else {

                if(InformationCenter.isItemPurchased(item) && !InformationCenter.isItemConsumable(item))
                {
                    hide =false;
                    setState(canEquip,false);
                }else
                {
                    if(!isNotInGadgetScreen) hide = true;
                }
            }
        }

    }

    @Override
    public void updateButton() {
        super.updateButton();
        // Status is recomputed only for a visible button; forceFullyHide is checked after it so it
        // overrides the result.
        if(!hide) {
            setStatusAccordingToStatus(referencingItem, referencingAttribute, referencingCurrencyCode, false);
        }
        if(forceFullyHide)
            hide = true;

    }

    @Override
    protected void onCreatedAllObjects() {

        super.onCreatedAllObjects();

        // Fires one item-change event after creation so the first visibility reflects purchase
        // state.
        onGUIExternalEvent(Constants.GUIEvents.GUI_DATA_ITEM_CHANGE);
    }

    @Override
    public void onReleasedEvent(int x, int y, int pointer) {
        super.onReleasedEvent(x, y, pointer);
    }


    @Override
    public void paint(PolygonSpriteBatch g, Point cameraAdd)
    {
        if (referencingItem == null)
        {
            return;
        }

        super.paint(g, cameraAdd);
    }

    @Override
    public void paintGUIEntity(PolygonSpriteBatch g, Point cameraAdd)
    {
        if (referencingItem == null)
        {
            return;
        }

        super.paintGUIEntity(g, cameraAdd);
    }
}
