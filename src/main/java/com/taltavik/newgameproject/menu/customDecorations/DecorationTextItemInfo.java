/*
 * Shows one piece of store information about the currently selected item, chosen by the part of
 * the "data" attribute after ">". The key is stored once in the constructor. setText maps it,
 * through InformationCenter, to a name, price, crate glyph, description or attribute label. It
 * reruns on every update while a gun view is current, and on the UPDATE_TEXTS and
 * GUI_DATA_ITEM_CHANGE events.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.StoreConstants;

public class DecorationTextItemInfo extends DecorationText{

    private String referenceData;
    boolean blockDeallocation = false;

    public DecorationTextItemInfo(EntityMapInfo mapInfo){
        super(mapInfo);

        referenceData = mapInfo.attributes.get("data");
        // A "data" value must contain ">" when present; for example, "label>priceRC|rifle" keeps
        // "priceRC|rifle".
        if(referenceData != null)
            referenceData = Utility.split(referenceData,">")[1];

        // Only price keys are filled at construction, since they need no selected item. The rest
        // wait for update or an event.
        if(referenceData != null && referenceData.contains("price")){
            setText();
        }
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)return;
        blockDeallocation = true;

        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void update(){
        if(hideUpdateAndPaint)return;
        super.update();

        // Outside the views accepted by checkIfViewIDIsInViewGun, the text keeps its last value.
        if(Constants.checkIfViewIDIsInViewGun(GameManager.currentView.ID)) {
            setText();
        }
    }

    public void setText()
    {
        // Keys are tested in this order. gunTryCost, priceRC and attributeName match by contains
        // because they carry extra "|" fields. Most branches also need a selected item, and a key
        // that matches no branch leaves the text unchanged.
        if(referenceData == null) return;
        if(GUIData.getCurrentItemSelected() != null && referenceData.equals("itemSelected"))
        {
            setText(InformationCenter.getDisplayName(GUIData.getCurrentItemSelected())+"");
        }
        else if(referenceData.contains("gunTryCost"))
        {
            setText((int) InformationCenter.getPrice("enterGunTryMap", 100, 1)+"");
        }
        else if(GUIData.getCurrentItemSelected() != null && referenceData.equals("typeOfCrate"))
        {
            String subTypeOfCrate = InformationCenter.getItem(GUIData.getCurrentItemSelected()).subType;
            // The subtype is compared case-insensitively. Epic and legendary share one glyph
            // string, and an unknown subtype leaves the text unchanged.
            if(subTypeOfCrate.toLowerCase().equals("common"))
            {
                setText(";");
            }
            else if(subTypeOfCrate.toLowerCase().equals("rare"))
            {
                setText("[");
            }
            else if(subTypeOfCrate.toLowerCase().equals("epic"))
            {
                setText("_");
            }
            else if(subTypeOfCrate.toLowerCase().equals("legendary"))
            {
                setText("_");
            }
        }

        else if(GUIData.getCurrentItemSelected() != null && referenceData.equals("itemSelectedWithClass"))
        {
            setText(InformationCenter.getNameAndTypeComboName(GUIData.getCurrentItemSelected()).toUpperCase()+"");
        }
        else if(GUIData.getCurrentItemSelected() != null && referenceData.equals("gunClassType"))
        {
            setText("");
        }
        else if(referenceData.contains("priceRC"))
        {
            String[] priceData = Utility.split(referenceData, "\\|");
            // The second "|" field is the item ID, priced with purchase code 100 and currency
            // index 1. For example, "priceRC|rifle" with a price of 250.9 shows " 250".
            setText(" "+(int) InformationCenter.getPrice(priceData[1], 100, 1));
        }
        else if(GUIData.getCurrentItemSelected() != null && referenceData.equals("unlockInfo"))
        {
            setText(InformationCenter.getDisplayName(GUIData.getCurrentItemSelected())+"");
        }
        else if(GUIData.getCurrentItemSelected() != null && referenceData.equals("description"))
        {
            // Only item type 9 shows its product description; other types clear the text.
            if(InformationCenter.getItemType(GUIData.getCurrentItemSelected()) == 9)
            {
                setText(InformationCenter.getProductDescription(GUIData.getCurrentItemSelected())+"");
            }
            else
                setText("");
        }
        else if(GUIData.getCurrentItemSelected() != null && referenceData.contains("attributeName"))
        {
            int itemType = InformationCenter.getItemType(GUIData.getCurrentItemSelected());
            String[] data = Utility.split(referenceData, "\\|");
            int indexOfSelfMember = Integer.parseInt(data[1]);

            String prefix = "";

            // The lookup prefix comes from the item type, and for types without a fixed prefix
            // from the item ID up to its first "X". For example, index 2 on a gun of type 7 looks
            // up "GUN_2".
            if(itemType == 7 || itemType == 1)
                prefix = "GUN_";
            else if(itemType == 8)
                prefix = "MELEE_";
            else if(itemType == 0)
                prefix = "CHARACTER_";
            else
                prefix = Utility.split(GUIData.getCurrentItemSelected(),"X")[0]+"_";


            // Items without that attribute index hide the label instead of showing a blank entry.
            if(InformationCenter.hasAttributeIndex(GUIData.getCurrentItemSelected(), indexOfSelfMember)) {
                setText("" + StoreConstants.attributeIntToStringRef.get(prefix+indexOfSelfMember));
                setHideText(false);
            }
            else {
                setText("");
                setHideText(true);
            }
        }
    }

    @Override
    public void onGUIExternalEvent(int eventID) {
        super.onGUIExternalEvent(eventID);
        if(referenceData == null) return;

        if(eventID == Constants.GUIEvents.UPDATE_TEXTS || eventID == Constants.GUIEvents.GUI_DATA_ITEM_CHANGE)
        {
            setText();
        }

        // These branches run after the refresh on every event. As a result a "power" label always
        // ends empty, and both keys have their y restored to the map position.
        if(GUIData.getCurrentItemSelected() != null && referenceData.equals("power"))
        {
            position.y = entityMapInfo.position[1];
            setText("");
        }
        else if(GUIData.getCurrentItemSelected() != null && referenceData.equals("itemSelected"))
        {
            position.y = entityMapInfo.position[1];
        }
    }

    public static void _deallocateStatic(){

    }

}
