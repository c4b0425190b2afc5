/*
 * Purchase-and-unlock button that starts in the "singleBuildNow" state. Map-created instances run
 * the base setup and, when their JSON path names a character or gadget layout, get a
 * MultiStateDuplicationManager. The item and attribute are pulled from GUIData only when their
 * flags allow it. RANK_UP events re-run the status check with state true. Any other event goes to
 * the base handler, after which coming-soon items are hidden.
 */
package com.taltavik.newgameproject.menu.multiStateButtons;

import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.buttons.GUIButtonMultiState;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.Constants;

public class GUIButtonPurchaseAndUnlock extends GUIButtonMultiState {


    public String nextStateToSet;
    boolean blockDeallocation = false;

    public GUIButtonPurchaseAndUnlock(EntityMapInfo entityMapInfo, int ID, int rowNumber)
    {
        super(entityMapInfo,ID,rowNumber);

        setState("singleBuildNow",false);
        isEntityFromMap = true;

    }

    /**
     * Unlike the map constructor, this one does not set isEntityFromMap itself.
     */
    public GUIButtonPurchaseAndUnlock(GUIButtonPurchaseAndUnlock ref,String referencePoint)
    {
        super(ref,referencePoint);
        setState("singleBuildNow",false);

    }

    @Override
    public void setItemId_Attribute_And_CurrencyCode() {
        super.setItemId_Attribute_And_CurrencyCode();
    }

    @Override
    public String getJsonPath()
    {
        return entityMapInfo.attributes.get("jsonPath","jsonFiles/purchaseAndUnlockCharacter.json");
    }

    @Override
    public void doAction()
    {
        super.doAction();
    }

    @Override
    protected void onCreatedAllObjects()
    {
        // Only map instances run the base setup or get a duplication manager.
        if(isEntityFromMap)
        {
            super.onCreatedAllObjects();
            if (collider == null) return;

            // For example, the default path "jsonFiles/purchaseAndUnlockCharacter.json" matches
            // the first check, so a map button with no jsonPath attribute gets a manager.
            if(getJsonPath().contains("purchaseAndUnlockCharacter") || getJsonPath().contains("purchaseAndUnlockGadgets"))
            {
                multiStateDuplicationManager = new MultiStateDuplicationManager(this);
            }

        }
    }

    @Override
    public void setStatusAccordingToStatus(String item, int attribute,int currencyCode, boolean state)
    {
        // An attribute of -999 forces the "purchased" state without consulting the base logic.
        if(attribute==-999)
            setState("purchased",false);
        else
            super.setStatusAccordingToStatus(item,attribute,currencyCode,state);

    }

    @Override
    public void setReferencingItem_AttributeAndCode()
    {
        // The currency code is not changed here, only the item and attribute, each behind its own
        // flag.
        if (takeItemFromGUIData)
        {
            referencingItem = GUIData.getCurrentItemSelected();
        }
        if (takeAttributeFromGUIData)
        {
            referencingAttribute = GUIData.getCurrentAttributeSelected();
        }
    }

    @Override
    public void _deallocateClass()
    {
        if(blockDeallocation) return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void onGUIExternalEvent(int evt) {

        // RANK_UP skips both the base event handling and the coming-soon check.
        if(evt==Constants.GUIEvents.RANK_UP){
            setStatusAccordingToStatus(referencingItem,referencingAttribute,referencingCurrencyCode,true);
        }
        else {
            super.onGUIExternalEvent(evt);
            if (InformationCenter.isComingSoon(referencingItem)) hide = true;
        }

    }

    public static void _deallocateStatic() {
    }
}
