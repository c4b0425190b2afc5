/*
 * A map-placed text object that stays hidden until a switch event activates it. Once active, it
 * draws its text and removes itself when its timer completes. Switch events set the text
 * ("setText"), turn the object on ("activate" with 1) and start the timer ("textTime"). Activation
 * also switches the gameplay screen to the fade-out screen. Its bounds come from the map entry's
 * offsets around the position.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;

public class HelpText extends GameObject {
    boolean blockDeallocation = false;

    private boolean isActivate;
    /**
     * Starts at 0 and has no effect until a textTime event reinitialises and activates it.
     */
    Timer textTimer = new Timer(0);
    String text;

    public HelpText( EntityMapInfo mapEntityInfo) {
        super(Constants.ObjectID.ID_HELP_TEXT, mapEntityInfo);
        calculateBounds(mapEntityInfo);
    }

    public void _deallocateClass() {
        if (blockDeallocation == true) {
            return;
        }
        blockDeallocation = true;
        if(textTimer != null) {
            textTimer._deallocateClass();
        }
         textTimer= null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    private void calculateBounds( EntityMapInfo mapEntityInfo) {
        // bounds holds the left, top, right and bottom offsets at indices 0, 2, 1 and 3
        // respectively.
        left = position.x + mapEntityInfo.bounds[0];
        right = position.x + mapEntityInfo.bounds[2];
        top = position.y + mapEntityInfo.bounds[1];
        bottom = position.y + mapEntityInfo.bounds[3];

    }

    public void update(){
        if(!isActivate)return;
        // Removal happens only while the object is active, on the update where the timer reports
        // completion.
        if(textTimer.update())setRemove(true);
    }
    public void initialize() {}

    public void resetGameObject() {}

    public boolean onCollision(GameObject other) {
        return false;
    }

    public void deallocate() {

    }

    public void delayedUpdate() {

    }

    public void paint(PolygonSpriteBatch g, Point cameraPosition) {
        if(!isActivate)return;
        // Drawn 20 units below the object's position, relative to the camera.
        Bitmap.drawString(g,text,position.x-cameraPosition.x,position.y+20-cameraPosition.y,3f);
    }

    public static void _deallocateStatic() {

    }

    @Override
    protected void onSwitchEvent(Switch_v2 cause, String eventName, String param) {
        // Event names are matched ignoring case.
        if(eventName.equalsIgnoreCase("setText")){
            this.text = param;
        }
    }

    @Override
    protected void onSwitchEvent(Switch_v2 cause, String eventName, float param) {
        if(eventName.equalsIgnoreCase("activate")){
            // Only exactly 1 activates; any other value deactivates.
            isActivate = param==1;
            if(isActivate){
                ViewGameplay.setScreen(ViewGameplay.fadeOutScreen);
            }
        }
        if(eventName.equalsIgnoreCase("textTime")){
            textTimer.reInitialize(param);
            textTimer.activate();
        }
    }
    public void animationEvent(int trackIdx, float trackTime, String eventName) {
    }

    public void animationStateComplete(int trackIdx) {
    }
}
