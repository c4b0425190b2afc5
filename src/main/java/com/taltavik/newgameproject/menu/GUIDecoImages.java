/*
 * Places a decoration image on the GUI layer and controls when it is shown. Its visibility test
 * measures its bounds against the screen rectangle offset by PolygonMap.refStartPointForGUI rather
 * than against the camera rectangle passed in. The bounds are centred on position and sized by the
 * absolute scale. Once all objects exist and Game.isPaid is set, images with the isStaminaRelated
 * attribute or with a SideMissionSpots parent are hidden.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.decorations.DecorationImage;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;

public class GUIDecoImages extends DecorationImage {

    /**
     * Re-entry guard: if the superclass deallocation calls back into _deallocateClass, the nested
     * call returns at once. The flag is cleared afterwards so a later deallocation still runs.
     */
    boolean blockDeallocation = false;

    public GUIDecoImages(EntityMapInfo e) {
        super(e);
        // Fixed ID, replacing whatever the superclass constructor set.
        ID = 348;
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
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        if (Game.isPaid) {
            if (entityMapInfo.attributes.containsKey("isStaminaRelated")) {
                // Both branches set hide and clear hideCondition.
                hideCondition = null;
                hide = true;
            }
            // Applies whether or not the attribute check above matched.
            if (parent != null && parent instanceof SideMissionSpots) {
                hide = true;
                hideCondition = null;
            }
        }
    }

    @Override
    public boolean shouldUpdateObject(Rect cameraRect) {
        // A null reference point counts as visible. Otherwise all four edge tests must pass with
        // strict comparisons, e.g. screenWidth 800 and ref x 100: left 850 gives 750 < 800 and
        // passes, while right exactly 100 gives 0 and fails.
        return (PolygonMap.refStartPointForGUI == null || (
                ((left - PolygonMap.refStartPointForGUI.x) < GameManager.screenWidth
                        && (right - PolygonMap.refStartPointForGUI.x)
                        > 0
                        && (top - PolygonMap.refStartPointForGUI.y)
                        < GameManager.screenHeight
                        && (bottom - PolygonMap.refStartPointForGUI.y)
                        > 0)));
    }

    @Override
    public void update() {
        super.update();
    }

    @Override
    public void updateObjectBounds() {
        // Example: width 40, scaleX -2, position.x 100 gives half-extent 40, so left is 60 and
        // right is 140; abs keeps left below right for mirrored images. The orignal* fields get
        // the same values.
        left = orignalLeft = position.x - ((width / 2) * Math.abs(getScaleX()));
        right = orignalRight = position.x + ((width / 2) * Math.abs(getScaleX()));
        top = orignalTop = position.y - ((height / 2) * Math.abs(getScaleY()));
        bottom = orignalBottom = position.y + ((height / 2) * Math.abs(getScaleY()));
    }

    @Override
    public void paintEntity(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
        super.paintEntity(polygonSpriteBatch, cameraPoint);
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect cameraRect) {
        // Same test as shouldUpdateObject, so both must be changed together.
        return (PolygonMap.refStartPointForGUI == null || (
                ((left - PolygonMap.refStartPointForGUI.x) < GameManager.screenWidth
                        && (right - PolygonMap.refStartPointForGUI.x)
                        > 0
                        && (top - PolygonMap.refStartPointForGUI.y)
                        < GameManager.screenHeight
                        && (bottom - PolygonMap.refStartPointForGUI.y)
                        > 0)));
    }

    /**
     * No static state to release.
     */
    public static void _deallocateStatic() {


    }

}
