/*
 * Labels the energy state and toggles two panel images to match. Once all map objects exist it
 * looks up the images named "upperPanel_recharging" and "upperPanel_energyFull". Each update then
 * compares current with maximum stamina, sets the text and makes exactly one of the two images
 * visible. Teardown also tears down both linked images.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.decorations.DecorationImage;
import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.player.PlayerProfile;

public class DecorationTextStaminaStatus extends DecorationText {

    DecorationImage recharedImg;
    DecorationImage rechargingImg;
    public final String RECHARCHING="RECHARGING...";
    public final String FULL="ENERGY FULL";
    boolean blockDeallocation=false;
    public DecorationTextStaminaStatus(EntityMapInfo e) {
        super(e);
    }

    public void _deallocateClass() {
        // Stops re-entry while the linked images and the superclass are torn down.
        if(blockDeallocation){return;}
        blockDeallocation=true;
        if(rechargingImg!=null)rechargingImg._deallocateClass();
        rechargingImg=null;
        if(recharedImg!=null)recharedImg._deallocateClass();
        recharedImg=null;
        super._deallocateClass();
        blockDeallocation=false;
    }

    public void update(){
        if(hideUpdateAndPaint){return;}
        // Replaces the superclass update entirely; the text is re-derived every frame.
        text=setStatusAccordingToValue();
    }

    public String setStatusAccordingToValue(){
        // Anything below the maximum counts as recharging, and equal or above counts as full. Both
        // images must have been found by onCreatedAllObjects before this runs.
        if(PlayerProfile.getCurrentStamina()<PlayerProfile.getMaxStamina()){
            recharedImg.setVisible(false);
            rechargingImg.setVisible(true);
            return RECHARCHING;
        }
        recharedImg.setVisible(true);
        rechargingImg.setVisible(false);
        return FULL;
    }

    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        if(PolygonMap.entityNameTable.get("upperPanel_recharging",null)!=null){
            rechargingImg=((DecorationImage)PolygonMap.entityNameTable.get("upperPanel_recharging"));
        }
        if(PolygonMap.entityNameTable.get("upperPanel_energyFull",null)!=null){
            recharedImg=((DecorationImage)PolygonMap.entityNameTable.get("upperPanel_energyFull"));
        }
    }

    public static void _deallocateStatic(){
    }

}
