/*
 * Map object with no drawing or per-frame work that runs a list of button actions read from its
 * map attributes. Once every map object exists, onCreatedAllObjects parses the "action" attribute
 * into ButtonAction instances and resolves the names in "toggleButtonsToCheck" to toggle buttons.
 * The actions then run on every cinematic event sent here, and whenever
 * checkAllToogleButtonsAreOff finds none of those toggles switched on.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.menu.buttonAction.ButtonAction;
import com.taltavik.newgameproject.menu.buttons.GUIButtonToggle;

public class GlobalGUIAction extends GameObject {

    /**
     * Parsed actions: empty when the attribute is missing or empty, and null before
     * onCreatedAllObjects runs.
     */
    ButtonAction[]action;
    GUIButtonToggle []guiButtonToggles;
    public GlobalGUIAction(EntityMapInfo mapInfo) {
        super(100, mapInfo);
    }

    /**
     * Runs once all map objects exist, so the toggle names can be found in entityNameTable.
     */
    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        action = getActionsFromTheAttribute(entityMapInfo.attributes.get("action"));

        String temp = entityMapInfo.attributes.get("toggleButtonsToCheck");
        if(temp!=null){
            String[] toggleButtonsToCheck = Utility.split(temp, ",");
            guiButtonToggles=new GUIButtonToggle[toggleButtonsToCheck.length];
            for(int i = 0; i<toggleButtonsToCheck.length; i++)
                guiButtonToggles[i] = (GUIButtonToggle) PolygonMap.entityNameTable.get(toggleButtonsToCheck[i]);

        }
    }


    /**
     * Comma-separated pairs split on '>': "a>b,c>d" gives two actions, built from (a, b) and (c,
     * d). Each entry must contain '>', or temp[1] throws.
     */
    private com.taltavik.newgameproject.menu.buttonAction.ButtonAction[] getActionsFromTheAttribute(String s) {
        if(s==null ||s.equals("") ){
            return new com.taltavik.newgameproject.menu.buttonAction.ButtonAction[]{};
        }
        String [] intermediate=Utility.split(s,",");
        com.taltavik.newgameproject.menu.buttonAction.ButtonAction[] t=new com.taltavik.newgameproject.menu.buttonAction.ButtonAction[intermediate.length];
        for(int i=0;i<intermediate.length;i++){
            String [] temp=Utility.split(intermediate[i],">");
            t[i]= com.taltavik.newgameproject.menu.buttonAction.ButtonAction.getAction(temp[0],temp[1],null);
        }
        return t;
    }

    @Override
    public void onCinematicEvent(String label, String[] args, Cinematic cinematic) {
        super.onCinematicEvent(label, args, cinematic);
        // Any label triggers the actions; args are not used.
        doAction();
    }

    private void doAction() {
        if(action == null) return;

        for (com.taltavik.newgameproject.menu.buttonAction.ButtonAction value : action) {
            value.execute(PolygonMap.getInstance(), null);
        }
    }


    public void checkAllToogleButtonsAreOff(){
        if(guiButtonToggles==null) return;
        // Stops at the first toggle that is on; with none on, the actions run, and with no toggle
        // list nothing happens.
        boolean on=true;
        for(int i=0;i<guiButtonToggles.length;i++){
            if(guiButtonToggles[i].isToggledOn) {
                on=false;
                break;
            }
        }
        if(on)
            doAction();
    }

    boolean blockDeallocation=false;
    @Override
    public void _deallocateClass() {
        // A nested call returns at once; the flag is cleared afterwards so a later call runs
        // again.
        if(blockDeallocation) return;
        blockDeallocation=true;
        action=null;
        guiButtonToggles=null;
        super._deallocateClass();
        blockDeallocation=false;
    }

    public static void _deallocateStatic() {

    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {

    }

    @Override
    public void update() {

    }

    @Override
    public void animationStateComplete(int state) {

    }

    @Override
    public void animationEvent(int animID, float trackTime, String event) {

    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void initialize() {

    }

    @Override
    public void deallocate() {

    }

    @Override
    public boolean onCollision(GameObject gameObject) {
        return false;
    }

    @Override
    public void resetGameObject() {

    }
}
