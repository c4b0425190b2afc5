/*
 * A spawner placed on the map and configured from its map attributes. It reads its bounds, spawn
 * interval, mode flags and an optional count, and turns the comma-separated "objects" attribute
 * into object IDs. Each update runs the timer; when it fires, the spawner picks an entry at random
 * and computes a spawn position from the camera rect, a random point inside its bounds, or its own
 * position. With a count set, each firing lowers the count, and the spawner removes itself once
 * the count is zero and it has no children. A switch event named "activate" turns firing on or
 * off.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;

public class ObjectSpawner extends GameObject {
    /**
     * Each flag is set by the mere presence of its attribute key, whatever the value.
     */
    boolean isGlobal, spawnSingleObject, spawnInBounds, hasLimitForObjects;
    /**
     * Shared by all spawners; loadConstantsFromConfig loads it once and _deallocateStatic releases
     * it.
     */
    public static ConfigrationAttributes configrationAttributes;
    /**
     * countNoOfObject is the remaining count, and initialCountOfObject is the value reset
     * restores.
     */
    public int countNoOfObject, initialCountOfObject;
    public int spawnTimeInterval = 2;
    public Timer timer;
    public boolean isActivated = true;
    public int width, height;
    private int[] objectsToSpawn;
    Rect r = new Rect();
    boolean blockDeallocation = false;
    private Entity spawnedObject;
    private int spawnDirection = 1;

    public static void _initStatic() {
        configrationAttributes = null;
    }

    public static void loadConstantsFromConfig() {
        if (configrationAttributes != null) return;

        configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/ObjectSpawner.csv");
    }

    public static void _deallocateStatic() {
        if (configrationAttributes != null) {
            configrationAttributes._deallocateClass();
        }
        configrationAttributes = null;
    }

    /**
     * Order matters. initialize sets left, right, top and bottom, which readAttributes needs for
     * width and height. readAttributes creates the timer, which is activated last.
     */
    public ObjectSpawner(EntityMapInfo entityMapInfo) {
        super(Constants.ObjectID.ID_OBJECT_SPAWNER, entityMapInfo);

        initialize( entityMapInfo);
        readAttributes(entityMapInfo.attributes);
        parseObjectName(entityMapInfo.attributes.get("objects"));
        timer.activate();
    }

    /**
     * Matching is a case-insensitive substring test, so any entry containing the recognised name
     * maps to ID 47 and every other entry is dropped. If nothing matches, objectsToSpawn is empty
     * and update returns early.
     */
    private void parseObjectName(String name) {
        ArrayList<Integer> tempList = new ArrayList<>();
        String[] arratString = Utility.split(name, ",");

        for (String s : arratString) {
            if (s.toUpperCase().contains("enemySmallBugBotCrawler".toUpperCase())) {
                tempList.addElement(47);
            }
        }

        objectsToSpawn = new int[tempList.size()];
        for (int i = 0; i < tempList.size(); i++) {
            objectsToSpawn[i] = tempList.elementAt(i);
        }
    }

    /**
     * A negative X or Y scale marks the spawner as mirrored and swaps bounds[0] and bounds[2]
     * between left and right, so right can end up less than left. top and bottom come from
     * bounds[1] and bounds[3] either way.
     */
    private void initialize(EntityMapInfo entityMapInfo) {
        if (entityMapInfo.scale[0] < 0 || entityMapInfo.scale[1] < 0) {
            spawnDirection = -1;
        }

        if (spawnDirection == -1) {
            left = position.x + entityMapInfo.bounds[2];
            right = position.x + entityMapInfo.bounds[0];
        } else {
            left = position.x + entityMapInfo.bounds[0];
            right = position.x + entityMapInfo.bounds[2];
        }

        bottom = position.y + entityMapInfo.bounds[3];
        top = position.y + entityMapInfo.bounds[1];
    }

    /**
     * spawnInterval and count must parse as ints, or parseInt throws. The timer is built here so
     * that it picks up any spawnInterval read above.
     */
    private void readAttributes(DictionaryKeyValue<String, String> attributes) {
        if (attributes.containsKey("spawnInterval")) {
            spawnTimeInterval = Integer.parseInt(attributes.get("spawnInterval"));
        }
        if (attributes.containsKey("isGlobal")) {
            isGlobal = true;//Relative to camera
        }
        if (attributes.containsKey("spawnInBounds")) {
            spawnInBounds = true;//will create Object at randomPostion inside Bounds of this object
        }
        if (attributes.containsKey("spawnSingleObject")) {
            spawnSingleObject = true;//will create only one object at a time.  Waits for this object to be removed to spawn the next.
        }
        if (attributes.containsKey("count")) {
            hasLimitForObjects = true;//Spawns the object for a finite count then removes the spawner from the map
            initialCountOfObject = countNoOfObject = Integer.parseInt(attributes.get("count"));
        }
        timer = new Timer(spawnTimeInterval);
        width = (int) (right - left);
        height = (int) (bottom - top);
    }

    @Override
    public void initialize() {

    }

    @Override
    public boolean onCollision(GameObject obj) {
        return false;
    }

    /**
     * Recentres the box on position using integer halves: a width of 101 gives 50 on each side, so
     * the box loses one unit.
     */
    @Override
    public void updateObjectBounds() {
        try {
            left = position.x - width / 2;
            right = position.x + width / 2;
            top = position.y - height / 2;
            bottom = position.y + height / 2;
        } catch (Exception e) {
            Debug.print("ID ................ " + ID);
            e.printStackTrace();
        }

    }

    @Override
    public void update() {
        saveOldParameters();
        removeObjectWhenChildListIsEmpty();
        if (!isActivated) return;
        if (objectsToSpawn.length <= 0) return;

        if (timer.update(deltaTime)) {
            int index = PlatformService.nextInt(objectsToSpawn.length);
            spawnObjectsByCheckingLimits(index);
        }
        updateChildren();
    }

    /**
     * With a count set, firings do nothing once countNoOfObject reaches 0;
     * removeObjectWhenChildListIsEmpty then removes the spawner after its children are gone.
     */
    private void spawnObjectsByCheckingLimits(int index) {
        if (hasLimitForObjects) {
            if (countNoOfObject > 0) {
                spawnObject(objectsToSpawn[PlatformService.nextInt(objectsToSpawn.length)]);
                countNoOfObject--;
            }
        } else {
            spawnObject(objectsToSpawn[PlatformService.nextInt(objectsToSpawn.length)]);
        }
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void _deallocateClass() {
        if(blockDeallocation)return;
        blockDeallocation = true;

        if (timer != null) timer._deallocateClass();
        timer = null;
        objectsToSpawn = null;

        if(spawnedObject!= null)
            spawnedObject._deallocateClass();
        spawnedObject = null;

        if(r != null)
            r._deallocateClass();
        r = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void deallocate() {
    }

    private void spawnObject(int objectIDToSpawn) {
        // In single-object mode this returns while the previous spawnedObject exists and has not
        // been flagged for removal.
        Point spawnPosition = new Point(position.x, position.y);
        if (spawnSingleObject) {
            if (spawnedObject != null)
                if (!spawnedObject.shouldRemove()) return;
        }
        if (isGlobal) {
            //will create an object based on Camera position
            CameraController.getCameraRect(r);
            // In global mode, X is the camera rect X plus a random multiple of 25 from 0 to 775,
            // and Y is the camera rect Y minus 20.
            spawnPosition.x = r.getX() + PlatformService.nextInt(32) * 25;
            spawnPosition.y = r.getY() - 20;

        } else if (spawnInBounds) {
            //will create an object in random position inside the objectBounds
            int rectWidth = Math.max(1, (int) Math.abs(right - left));
            int rectHeight = Math.max(1, (int) Math.abs(bottom - top));
            spawnPosition.x = left + PlatformService.nextInt(rectWidth);
            spawnPosition.y = top + PlatformService.nextInt(rectHeight);
        }
    }

    private void removeObjectWhenChildListIsEmpty() {
        // Only spawners with a count ever remove themselves; the remove flag is set before the
        // spawner detaches from its parent.
        if (hasLimitForObjects && countNoOfObject <= 0 && childrenList.size() <= 0) {
            setRemove(true);
            breakFromParent();
        }
    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void animationEvent(int trackIndex, float time, String event) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void paint(PolygonSpriteBatch ps, Point cameraPosition) {
        // Debug only: a grey 50 by 50 square centred on position, with a 6 by 6 magenta dot at its
        // centre, both offset by the camera.
        if (Debug.enabled) {
            drawBounds(ps, cameraPosition);
            Bitmap.fillColor(ps, position.x - cameraPosition.x - 25, position.y - cameraPosition.y - 25, 50, 50, 175, 175, 175, 255);
            Bitmap.fillColor(ps, position.x - cameraPosition.x - 3, position.y - cameraPosition.y - 3, 6, 6, 255, 0, 255, 255);
            drawBounds(ps, cameraPosition);
        }
    }


    @Override
    public boolean areObjectBoundsInsideRect(Rect cRect) {
        // Global spawners place objects relative to the camera, so they report true for any rect.
        return super.areObjectBoundsInsideRect(cRect) || isGlobal;
    }


    @Override
    public void reset() {
        // Only the count is restored; the timer and activation state keep their values.
        countNoOfObject = initialCountOfObject;
    }

    @Override
    protected void onSwitchEvent(Switch_v2 lastSwitch, String eventType, float isEventActive) {
        // Only "activate" events matter. The spawner becomes active only when isEventActive is
        // exactly 1, and any other value deactivates it.
        if (eventType.equalsIgnoreCase("activate")) isActivated = isEventActive == 1;
    }
}
