/*
 * Holds everything filed into one grid cell: decorations, decoration animations, colliders, game
 * objects, targetable objects, explosion frames and enemies, along with the cell's world bounds
 * and centre. Grid creates each cell with its index and calls the add methods for every cell an
 * object overlaps. Decorations are collected in lists and then moved into fixed arrays by
 * finalizeArrayList, and the array getters depend on that step. deallocate clears and drops the
 * keyed maps, and _deallocateClass releases the decorations.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.HashSet;
import com.taltavik.platform.Iterator;

public class GridCell {

    public int ID;
    public int row, column;
    public float left, right;
    public float top, bottom;
    public float posX, posY;
    boolean blockDeallocation = false;


    private ArrayList<Entity> decorationsInCell = new ArrayList<Entity>();
    private ArrayList<Entity> decorationAnimsInCell = new ArrayList<Entity>();
    /**
     * Filled only by finalizeArrayList and null until then.
     */
    public Entity decoEntityArray[];

    public Entity decoAnimArray[];

    private HashSet<Entity> enemiesInCell = new HashSet<Entity>();
    private DictionaryKeyValue<Integer, CollisionPoly> collisionsInCell = new DictionaryKeyValue<Integer, CollisionPoly>();
    private DictionaryKeyValue<Integer, Entity> gameObjectsInCell = new DictionaryKeyValue<Integer, Entity>();
    private DictionaryKeyValue<Integer, GameObject> targetableObjectsInCell = new DictionaryKeyValue<Integer, GameObject>();
    private DictionaryKeyValue<Integer, Entity> explosionFrames = new DictionaryKeyValue<Integer, Entity>();

    /**
     * Example: ID 7 with gridWidth 5 gives row 1 and column 2, so left = originX + 2 * cellWidth.
     */
    public GridCell(int ID, int gridWidth, int cellWidth, int cellHeight, float originX, float originY) {
        this.ID = ID;
        row = ID / gridWidth;
        column = ID % gridWidth;
        left = originX + column * cellWidth;
        right = left + cellWidth;
        top = originY + row * cellHeight;
        bottom = top + cellHeight;
        // cellWidth / 2 is integer division, so for an odd width the centre is rounded down by
        // half a unit.
        posX = left + cellWidth / 2;
        posY = top + cellHeight / 2;
    }

    public void _deallocateClass() {
        // Guards against re-entry while deallocation is in progress.
        if (blockDeallocation == true) {
            return;
        }
        blockDeallocation = true;

        // Deallocates only the decorations still waiting in the list; those already moved into
        // decoEntityArray are not touched here.
        if (decorationsInCell != null) {
            for (int i = 0; i < decorationsInCell.size(); i++) {
                if (decorationsInCell.elementAt(i) != null) {
                    decorationsInCell.elementAt(i)._deallocateClass();
                }
            }
            decorationsInCell.removeAllElements();
        }
        decorationAnimsInCell = null;
        decorationsInCell = null;
        decoEntityArray = null;
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {

    }

    public void finalizeArrayList(){
        // Snapshots both lists into arrays and then empties the lists. Each later call therefore
        // replaces the arrays with only the decorations added since the previous call.
        decoEntityArray = new Entity[decorationsInCell.size()];

        for (int i = 0; i < decoEntityArray.length; i++)
            decoEntityArray[i] = decorationsInCell.elementAt(i);
        decorationsInCell.removeAllElements();

        decoAnimArray = new Entity[decorationAnimsInCell.size()];

        for (int i = 0; i < decoAnimArray.length; i++)
            decoAnimArray[i] = decorationAnimsInCell.elementAt(i);
        decorationAnimsInCell.removeAllElements();
    }

    /**
     * Precondition: finalizeArrayList must have run, otherwise the arrays are null and these
     * accessors fail.
     */
    public Entity[] getDecoObjectArray(){
        return decoEntityArray;
    }

    public int getDecorartionArrayLength(){
        return decoEntityArray.length;
    }

    public Entity getDecoEntityAtIndex(int index){return decoEntityArray[index];}

    public int getDecorartionAnimArrayLength(){
        return decoAnimArray.length;
    }

    public Entity getDecoAnimAtIndex(int index){return decoAnimArray[index];}

    public DictionaryKeyValue<Integer, CollisionPoly> getCollisionList() {
        return collisionsInCell;
    }

    public void addDecorationObjectInCell(Entity decorationObject) {
    	// Every decoration goes into the main list, and animated ones are also tracked separately.
    	decorationsInCell.addElement(decorationObject);
        if(decorationObject.ID == Constants.ID_DECORATION_ANIMATION) decorationAnimsInCell.addElement(decorationObject);
    }

    public void addCollisionInCell(CollisionPoly col) {
        collisionsInCell.put(col.ID, col);
    }

    public void addGameObjectInCell(Entity gameObject) {
    	// Bullets and objects that opt out stay out of the general map, but they can still be
    	// registered below as targetable, explosion or enemy.
    	if (!gameObject.isBullet && gameObject.shouldAddGameObjectToCell()) {
            gameObjectsInCell.put(gameObject.UIDInteger, gameObject);
        }
        if (gameObject.targetable) {
            // Stores the entity's gameObject field, not the entity itself.
            targetableObjectsInCell.put(gameObject.UIDInteger, gameObject.gameObject);
        }
        if(gameObject.ID == Constants.ObjectID.ID_EXPLOSION_FRAME){
            // Keyed by UID, while the other maps use UIDInteger.
            explosionFrames.put(gameObject.UID, gameObject);
        }
        if(gameObject.isEnemy){
            enemiesInCell.addElement(gameObject);
        }
    }

    public HashSet<Entity> getEnemiesInCell(){
        return enemiesInCell;
    }

    public DictionaryKeyValue<Integer, Entity> getGameObjectList() {
        return gameObjectsInCell;
    }

    public DictionaryKeyValue<Integer, Entity> getExplosionFramesList() {
        return explosionFrames;
    }

    public void removeFromGameObjectList(Entity gameObject) {
        // Removes the object only from the general map; its targetable, explosion and enemy
        // entries remain.
        gameObjectsInCell.remove(gameObject.UIDInteger);
    }

    public DictionaryKeyValue<Integer, GameObject> getTargetableObjectsList() {
        return targetableObjectsInCell;
    }

    public void paint(PolygonSpriteBatch g, Point pt) {
        // Draws the cell's four edges shifted by the camera point, using the camera's line width
        // and a fixed colour.
        Bitmap.drawLine(g, left - pt.x, top - pt.y, left - pt.x, bottom - pt.y, (int) CameraController.lineWidth, 255, 69, 0, 255);
        Bitmap.drawLine(g, right - pt.x, top - pt.y, right - pt.x, bottom - pt.y, (int) CameraController.lineWidth, 255, 69, 0, 255);
        Bitmap.drawLine(g, right - pt.x, top - pt.y, left - pt.x, top - pt.y, (int) CameraController.lineWidth, 255, 69, 0, 255);
        Bitmap.drawLine(g, right - pt.x, bottom - pt.y, left - pt.x, bottom - pt.y, (int) CameraController.lineWidth, 255, 69, 0, 255);
    }

    /**
     * Leaves these maps null afterwards, so their getters return null and printIn can no longer
     * run. The enemy set and the decorations are not cleared here.
     */
    public void deallocate() {
        if (collisionsInCell != null) {
            collisionsInCell.clear();
        }
        collisionsInCell = null;
        if (gameObjectsInCell != null) {
            gameObjectsInCell.clear();
        }
        if (explosionFrames != null) {
            explosionFrames.clear();
        }
        if (targetableObjectsInCell != null) {
            targetableObjectsInCell.clear();
        }
        explosionFrames = null;
        gameObjectsInCell = null;
        targetableObjectsInCell = null;
    }

    public void printIn() {
        // Debug dump of the collider, game-object and targetable maps; it needs those maps to be
        // non-null.
        Debug.print("CELL ID: " + ID + "___________________ START");
        Iterator<Integer> e = collisionsInCell.getIterator();
        while (e.moveNext()) {
            Debug.print("collision: " + collisionsInCell.get(e.currentElement()));
        }
        e = gameObjectsInCell.getIterator();
        while (e.moveNext()) {
            Debug.print("gameObjectsInCell: " + gameObjectsInCell.get(e.currentElement()));
        }
        e = targetableObjectsInCell.getIterator();
        while (e.moveNext()) {
            Debug.print("targetableObjectsInCell: " + targetableObjectsInCell.get(e.currentElement()));
        }
        Debug.print("CELL ID: " + ID + "___________________END");
    }
}
