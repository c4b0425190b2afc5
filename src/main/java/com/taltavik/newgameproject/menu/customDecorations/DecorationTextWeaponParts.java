/*
 * Shows the owned and maximum part counts of the GUI's currently selected item, tinted by its
 * rarity subtype. It draws nothing for items not divided into parts.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.shop.Information;
import com.taltavik.newgameproject.shop.InformationCenter;

public class DecorationTextWeaponParts extends DecorationText {

    public DecorationTextWeaponParts(EntityMapInfo e) {
        super(e);
    }

    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
    }

    private void setTint(Information itemToSet){
        // Matching ignores case; a subtype other than the four listed keeps whatever tint was set
        // before.
        if(itemToSet.subType.toUpperCase().equals("common".toUpperCase())){
            textTintR=255;textTintG=255;textTintB=255;

        } else if(itemToSet.subType.toUpperCase().equals("rare".toUpperCase())){
            textTintR=5;textTintG=220;textTintB=237;

        } else if(itemToSet.subType.toUpperCase().equals("legendary".toUpperCase())){
            textTintR=232;textTintG=199;textTintB=0;

        } else if(itemToSet.subType.toUpperCase().equals("epic".toUpperCase())){
            textTintR=115;textTintG=50;textTintB=189;
        }
    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition){

        Information currentItemSelected;

        // The item is fetched again on every paint, so the text follows selection changes; e.g. 3
        // of 10 parts gives "Parts: 3 / 10".
        currentItemSelected = InformationCenter.getItem(GUIData.getCurrentItemSelected());
        setTint(currentItemSelected);

        setText("Parts: "+currentItemSelected.currentParts+" / "+currentItemSelected.maxParts);
        // The early return skips only the drawing; tint and text have already been updated.
        if(!currentItemSelected.isDividedIntoParts()){
            return;
        }
        super.paint(polygonSpriteBatch ,cameraPosition);
    }
}
