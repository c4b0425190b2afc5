/*
 * A game object that paints the entities and skeletons queued to it with the additive flag, then
 * clears both queues, so every item has to be queued again each frame. All instances sit in a
 * static list ordered by drawOrder as it was at construction. Callers address a manager by its
 * position in that list (the named constants are 0 and 1). _initStatic resets the list. The object
 * keeps a fixed 20-by-20 box, stays out of grid cells and is updated regardless of the camera.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class AdditiveObjectManager extends GameObject {
    public static final int BACKGROUND_VFX_MANAGER = 0;
    public static final int FOREGROUND_VFX_MANAGER = 1;
    public static ArrayList<AdditiveObjectManager> additiveObjectManagerList = new ArrayList<>();
    private ArrayList<Entity> additiveObjectList;
    private ArrayList<SpineSkeleton> skeletonsList;

    public AdditiveObjectManager(EntityMapInfo bossEntityMapInfo) {
        super(Constants.ObjectID.ID_ADDITIVE_OBJECT_MANAGER, bossEntityMapInfo);
        initialize();
        // A new manager is inserted before the first registered manager with a higher drawOrder. It
        // is appended only if it took no slot.
        for (int i = 0; i < additiveObjectManagerList.size(); i++) {
            if (drawOrder < additiveObjectManagerList.elementAt(i).drawOrder) {
                // The last element is appended again so the list has room to move the elements
                // from i onward one place toward the end.
                additiveObjectManagerList.addElement(additiveObjectManagerList.elementAt(additiveObjectManagerList.size() - 1));
                for (int j = additiveObjectManagerList.size() - 2; j > i; j--)
                    additiveObjectManagerList.insertElementAt(j, additiveObjectManagerList.elementAt(j - 1));
                additiveObjectManagerList.insertElementAt(i, this);
                break;
            }
        }
        if (!additiveObjectManagerList.contains(this))
            additiveObjectManagerList.addElement(this);
        updateObjectBounds();
    }

    public static void _initStatic() {
        additiveObjectManagerList = new ArrayList<>();
    }

    public static void addToList(int index, Entity entity) {
        // The index is a list position, so it depends on the order and drawOrder in which the
        // managers were built.
        additiveObjectManagerList.elementAt(index).additiveObjectList.addElement(entity);
    }

    public static void addToList(int index, SpineSkeleton skeleton) {
        additiveObjectManagerList.elementAt(index).skeletonsList.addElement(skeleton);
    }

    @Override
    public void updateObjectBounds() {
        // A fixed 20-by-20 box centred on the position.
        left = position.x - 10;
        right = position.x + 10;
        top = position.y - 10;
        bottom = position.y + 10;
    }

    @Override
    public void initialize() {
        additiveObjectList = new ArrayList<>();
        skeletonsList = new ArrayList<>();
    }

    @Override
    public void update() {

    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point offsetPoint) {
        // The blend function is saved and restored around the additive paints, so later drawing on
        // the batch does not keep whatever mode those paints leave behind.
        int src = polygonSpriteBatch.getBlendSrcFunc();
        int dst = polygonSpriteBatch.getBlendDstFunc();
        for (int i = 0; i < additiveObjectList.size(); i++)
            SpineSkeleton.paint(polygonSpriteBatch, additiveObjectList.elementAt(i).gameObject.animation.skeletonAnimation.skeleton, offsetPoint, true);
        for (int i = 0; i < skeletonsList.size(); i++)
            SpineSkeleton.paint(polygonSpriteBatch, skeletonsList.elementAt(i).skeleton, offsetPoint, true);
        polygonSpriteBatch.setBlendFunction(src, dst);
        // Emptied after each paint, making both queues per-frame.
        additiveObjectList.removeAllElements();
        skeletonsList.removeAllElements();
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public boolean onCollision(GameObject collider) {
        return false;
    }

    @Override
    protected void onSwitchEvent(Switch_v2 switchObject, String eventName, float value) {
        // Changing drawOrder here, or through a cinematic event, does not re-sort the static list,
        // so the indices callers use stay the same.
        if (eventName.equalsIgnoreCase("drawOrder"))
            drawOrder = value;
    }


    @Override
    public boolean shouldAddGameObjectToCell() {
        return false;
    }

    @Override
    public boolean shouldUpdateGridCell() {
        return false;
    }

    @Override
    public void deallocate() {

    }

    @Override
    public boolean shouldUpdateObject(Rect cameraBounds) {
        // Always true, with the bounds check also true, so this object is updated and painted
        // whatever the camera sees.
        return true;
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect cameraBounds) {
        return true;
    }

    @Override
    public void onCinematicEvent(String eventName, String params[], Cinematic cinematic) {
        super.onCinematicEvent(eventName, params, cinematic);
        if(eventName.equalsIgnoreCase("drawOrder")){
            // The first parameter must parse as a float, or parseFloat throws
            // NumberFormatException.
            drawOrder = Float.parseFloat(params[0]);
        }
    }
}
