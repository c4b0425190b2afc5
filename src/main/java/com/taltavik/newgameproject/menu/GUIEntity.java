/*
 * Serves as the base for GUI-layer entities: update forwards to updateGUIEntity and paint forwards
 * to paintGUIEntity. Visibility needs isGUIEntity plus an overlap with the screen rectangle offset
 * by PolygonMap.refStartPointForGUI, and the camera rectangle argument is ignored. delayedUpdate
 * and resetEntity do nothing.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;

public abstract class GUIEntity extends Entity {

    public String referenceData = "";
    /**
     * Makes _deallocateClass ignore nested calls while the superclass deallocation runs.
     */
    boolean blockDeallocation = false;

    public GUIEntity() {
    }


    public GUIEntity(EntityMapInfo e) {
        super(e);
        // Logs the name set by the superclass constructor.
        Debug.print("1 GUIEntity: "+ name);
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public boolean shouldUpdateObject(Rect cameraRect) {
        // isGUIEntity is checked first and short-circuits, so refStartPointForGUI is only read,
        // and must then be non-null, for GUI entities. Edge comparisons are strict.
        return (isGUIEntity&&((left - PolygonMap.refStartPointForGUI.x)
                < GameManager.screenWidth
                && (right - PolygonMap.refStartPointForGUI.x)
                > 0 && (top - PolygonMap.refStartPointForGUI.y)
                < GameManager.screenHeight
                && (bottom - PolygonMap.refStartPointForGUI.y)
                > 0));
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect cameraRect) {
        // Delegating keeps the bounds check identical to the update check.
        return shouldUpdateObject(cameraRect);
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void update() {
        // Gated by hideUpdateAndPaint, not hide, so an entity hidden through hide or setHide still
        // runs updateGUIEntity.
        if (hideUpdateAndPaint)
            return;
        updateGUIEntity();
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
        if (hide)
            return;
        paintGUIEntity(polygonSpriteBatch, cameraPoint);
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        // Only hide is set here, unlike GUIDecoImages, which also clears hideCondition.
        if(Game.isPaid){
            if(entityMapInfo.attributes.containsKey("isStaminaRelated"))
                hide = true;
        }
    }


    protected abstract void updateGUIEntity();


    public abstract void paintGUIEntity(PolygonSpriteBatch gSB, Point cameraPoint);

    @Override
    public void resetEntity() {
    }


    @Override
    public void paintOnGUI(PolygonSpriteBatch spriteBatch) {
        super.paintOnGUI(spriteBatch);
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public static void _deallocateStatic() {

    }


}
