/*
 * A debug tool for picking map entities by touch and dragging them around. pointerPressed turns
 * the screen point into world coordinates and scans the map-grid cell holding that point. It
 * collects every non-camera entity that contains the point and makes the first one selectedEntity.
 * pointerDragged only records the pointer's world position in dragX and dragY; update copies that
 * position into the selected entity each frame, and pointerReleased ends the drag. Selection state
 * is static and shared, and it only exists after getInstance has run. The DEL key removes the
 * selected entity and D spawns another one with its name.
 */
package com.taltavik.debug;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;

public class DebugEntitySelector extends DebugView {

    private static DebugEntitySelector instance;
    public static Entity selectedEntity;
    /**
     * Built centred on screen in getInstance; an 800 by 480 screen gives a 100 by 100 rect at
     * (350, 190).
     */
    static Rect removalRect;
    private static int removalRectWidth = 100;
    private static int removalRectHeight = 100;
    /**
     * Holds every entity hit by the latest press, in the order the cell returns its keys; only
     * element 0 becomes selectedEntity.
     */
    public static ArrayList<Entity> selectedEntites;

    /**
     * Calls _deallocateClass on each listed entity, on the selected entity, on the rect and on the
     * singleton, then nulls each reference so getInstance rebuilds all of it.
     */
    public static void _deallocateStatic() {
        if (selectedEntites != null) {
            for (int i = 0; i < selectedEntites.size(); i++) {
                if (selectedEntites.elementAt(i) != null) {
                    selectedEntites.elementAt(i)._deallocateClass();
                }
            }
            selectedEntites.removeAllElements();
        }
        selectedEntites = null;
        if (selectedEntity != null) {
            selectedEntity._deallocateClass();
        }
        selectedEntity = null;
        if (removalRect != null) {
            removalRect._deallocateClass();
        }
        removalRect = null;
        if (instance != null) {
            instance._deallocateClass();
        }
        instance = null;
    }

    /**
     * Creates the singleton and all the shared static state together; pointerPressed uses
     * selectedEntites without a null check, so this must have run first.
     */
    public static DebugEntitySelector getInstance() {
        if (instance == null) {
            instance = new DebugEntitySelector();
            selectedEntites = new ArrayList<>();
            selectedEntity = null;
            removalRect = new Rect(GameManager.screenWidth / 2 - removalRectWidth / 2, GameManager.screenHeight / 2 - removalRectHeight / 2, removalRectWidth, removalRectHeight);

        }
        return instance;
    }

    boolean blockDeallocation = false;

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }

        blockDeallocation = true;

        super._deallocateClass();

        blockDeallocation = false;
    }

    /**
     * The last pointer position in world coordinates; update moves the selected entity here.
     */
    float dragX, dragY;

    @Override
    public void paint(PolygonSpriteBatch g, float frameSum) {

    }

    @Override
    public void paint3D(ModelBatch modelBatch) {

    }

    @Override
    public void onActivate(String param) {
    }

    @Override
    public void onDeactivate(String param) {
        // Dropping the selection stops update from moving the entity any further.
        selectedEntity = null;
    }

    @Override
    public void update() {

        if (selectedEntity != null) {
            // An entity already flagged for removal is let go before it is moved.
            if (selectedEntity.shouldRemove()) {
                selectedEntity = null;
                return;
            }
            // The entity jumps to the pointer point rather than keeping the offset from where it
            // was grabbed.
            selectedEntity.position.x = dragX;
            selectedEntity.position.y = dragY;
            if (selectedEntity.gameObject != null) {
                // Refreshes the animation frame and the root bone scale so the skeleton follows
                // the entity while it is dragged; any exception in this chain, such as a null
                // along the path, is caught and only printed.
                try {
                    selectedEntity.gameObject.animation.updateFrame();
                    selectedEntity.gameObject.animation.skeletonAnimation.skeleton.getRootBone().setScale(selectedEntity.getScaleX(), selectedEntity.getScaleY());
                } catch (Exception e) {
                    Debug.print("Error in Debug");
                }
            }
        }
    }

    @Override
    public void deallocate() {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch spriteBatch) {
        // Publishes the selected entity to the on-screen stats on each GUI paint while something
        // is held.
        if (selectedEntity != null) {
            DebugScreenDisplay.addGameplayStat("selectedEntity", selectedEntity);
        }
    }

    @Override
    public void keyPressed(int k, int unicodeKey) {


    }

    @Override
    public void userInputReceived(int requestID, String buttonText) {

    }

    @Override
    public void userSelectionReceived(int requestID, int selectID, String[] buttonText) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void keyRepeated(int k, int unicodeKey) {

    }

    @Override
    public void keyReleased(int k, int unicodeKey) {

        // DEL clears the selection flag, marks the entity for removal and lets it go.
        if (k == Constants.Input.DEL) {
            if (selectedEntity != null) {
                selectedEntity.isSelected = false;
                selectedEntity.setRemove(true);
                selectedEntity = null;
            }
        }
        if (k == Constants.Input.D && selectedEntity != null) {
            // With offset 0 and index 0, the copy appears at the current pointer position under
            // the selected entity's name.
            DebugInGameObjectSpawner.spawnEntity(0, 0, selectedEntity.name);
        }
    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void pointerPressed(int id, int x, int y) {
        // The world conversion and the grid lookup below need both a map and an initialised
        // camera.
        if (PolygonMap.getInstance() == null) {
            return;
        }
        if (!CameraController.isInitialized()) {
            return;
        }
        // Cleared on every press, so the list only reflects the latest press.
        selectedEntites.removeAllElements();

        float tx = Debug.getWorldX(x);
        float ty = Debug.getWorldY(y);


        // Only the one grid cell that holds the point is searched.
        int key = PolygonMap.getInstance().mapGrid.getCellForPoint(tx,ty);

        DictionaryKeyValue<Integer, Entity> objectsInCell = PolygonMap.getInstance().mapGrid.getCell(key).getGameObjectList();

        Object[] keys = objectsInCell.getAllKeys();
        for (Object k : keys) {
            Entity e = objectsInCell.get((Integer) k);
            if (e.ID != Constants.ObjectID.CAMERA_OBJECT) {
                if (Utility.isPointInsideEntity(e, tx, ty)) {
                    selectedEntites.addElement(e);
                }
            }
        }
        // A tap on empty space returns here and leaves any earlier selection as it was.
        if (selectedEntites.size() == 0) { //No Entity is selected
            return;
        }
        // The earlier entity's flag is cleared before the selection moves, so only one entity is
        // marked selected.
        if (selectedEntity != null) {
            selectedEntity.isSelected = false;
        }
        selectedEntity = selectedEntites.elementAt(0);
        selectedEntity.isSelected = true;

        // The drag target starts at the press point, so the next update snaps the entity there.
        dragX = Debug.getWorldX(x);
        dragY = Debug.getWorldY(y);

        for (int i = 0; i < selectedEntites.size(); i++) {
            Debug.print("Selected: " + selectedEntites.elementAt(i).name + " " + selectedEntites.elementAt(i));
        }
    }

    @Override
    public void pointerReleased(int id, int x, int y) {
        // Release only ends the drag; the entity stays where update last put it.
        if (selectedEntity != null) {
            Debug.print(selectedEntity + " released at: " + selectedEntity.position);
            selectedEntity.isSelected = false;
        }
        selectedEntity = null;
    }

    @Override
    public void pointerDragged(int id, int x, int y) {
        if (PolygonMap.getInstance() == null) {
            return;
        }
        if (!CameraController.isInitialized()) {
            return;
        }
        // Only records the target; the actual move happens in update.
        dragX = Debug.getWorldX(x);
        dragY = Debug.getWorldY(y);
    }

    @Override
    public void handleSwipe(int xdir, int y) {

    }
}
