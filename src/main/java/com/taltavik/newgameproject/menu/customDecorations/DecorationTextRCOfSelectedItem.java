/*
 * Shows an item's price as text, with a gold symbol in front when the currency index is zero. The
 * "refdata" attribute is read once at construction and split at pipe characters into item,
 * attribute and currency parts. A part containing "current" takes its value from the GUI's current
 * selection. The price is then looked up and cut to a whole number.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.shop.InformationCenter;

public class DecorationTextRCOfSelectedItem extends DecorationText {

    String textToDisplay;
    boolean blockDeallocation=false;
    private String referenceData;
    private String referencingItem;
    private int referencingAttribute;
    private int referencingCurrencyCode;

    public DecorationTextRCOfSelectedItem(EntityMapInfo e) {
        super(e);
        text="";
        referenceData=e.attributes.get("refdata");
        setItemId_Attribute_And_CurrencyCode();
    }

    public void _deallocateClass() {
        // A call that reaches this method again while the superclass teardown runs returns at
        // once; the flag is cleared afterwards so later calls proceed.
        if(blockDeallocation){return;}
        blockDeallocation=true;
        super._deallocateClass();
        blockDeallocation=false;
    }
    public void setItemId_Attribute_And_CurrencyCode(){
        // With no "refdata" the text stays empty.
        if(referenceData==null){return;}
        String[] reference= com.taltavik.gamemanager.Utility.split(referenceData,"\\|");


        // For example "current|3" gives the selected item and attribute 3, and leaves the currency
        // index at its default 0; a second part that is neither numeric nor "current" makes
        // parseInt throw.
        if(reference[0].contains("current")){
            referencingItem=GUIData.getCurrentItemSelected();
        } else {
            referencingItem=reference[0];
        }

        if(reference.length>1){
            /** attribute type */
            if(reference[1].contains("current")){
                referencingAttribute=GUIData.getCurrentAttributeSelected();
            } else {
                referencingAttribute=Integer.parseInt(reference[1]);
            }
        }

        if(reference.length>2){
            /** currency code*/
            if(!reference[2].contains("current")){
                // A "current" currency part leaves the index at its previous value.
                referencingCurrencyCode=PlayerWallet.getIndexOfCurrencyCode(reference[2]);
            }
        }

        setText(referencingItem,referencingAttribute,referencingCurrencyCode);
    }

    public void setText(String itemId,int attribute,int currencyCode){
        // The symbol reads the field while the price reads the parameter; a price of 12.7 shows as
        // the symbol, a space and 12.
        text=(referencingCurrencyCode==0 ? GameFont.SYMBOL_GOLD:"")+" "+(int)InformationCenter.getPrice(itemId, attribute, currencyCode);
    }

    public static void _deallocateStatic(){
    }
}
