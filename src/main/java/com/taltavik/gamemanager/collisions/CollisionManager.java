/*
 * Keeps a registry of named collision layers, each with a debug colour, and a square matrix that
 * marks which pairs of layers may collide, then runs the per-frame collision pass over those
 * layers. init registers the layers first, which fixes each layer's matrix index, and then marks
 * the pairs; setLayerCollisions throws for any name not yet registered, so that order is required.
 * detectCollision tests enemy bullets against the primary player, then walks every on-screen grid
 * cell for player bullets against enemies and for every pair of objects in the cell, and finally
 * hands player versus enemy bullets to the bullet manager. All state is static and shared, and a
 * per-frame set of pair keys stops the same two objects from being resolved twice.
 */
package com.taltavik.gamemanager.collisions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.newgameproject.bullets.CustomBulletManager;
import com.taltavik.newgameproject.bullets.enemybullets.CustomBullet;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.HashSet;
import com.taltavik.platform.Iterator;

/**
 * Only static members are used, so there is a single layer registry and collision pass for the
 * whole game.
 */
public class CollisionManager {

    /**
     * Layer names are the keys of every lookup below; a name only gets a matrix index once it is
     * passed to addCollisionLayer.
     */
    public static final String LAYER_ENEMY = "enemyLayer";
    public static final String LAYER_ENEMY_RIDE = "enemyRide";
    public static final String LAYER_ONLY_WITH_PLAYER = "onlyWithPlayer";
    public static final String LAYER_PLAYER = "playerLayer";
    public static final String LAYER_PLAYER_BULLET = "playerBullet";
    public static final String LAYER_POWER_UP  = "layerPowerUp";
    public static final String LAYER_DEFAULT = "defaultLayer";
    public static final String LAYER_SWITCH = "switch";
    public static final String ENEMY_BULLET_DESTROYABLE = "enemyBulletDestroyable";
    public static final String ENEMY_BULLET_NON_DESTROYABLE = "enemyBulletNonDestroyable";
    public static final String LAYER_SWITCH_WITH_BULLET = "switch_with_bullet";
    public static final String LAYER_EXPLOSIVE_OBJECT = "explosiveObject";
    public static final String LAYER_RIDEABLE_VEHICLES = "rideableVehicle";
    public static final String LAYER_IGNORE_COLLISIONS = "ignoreCollisions";
    public static final String LAYER_PLATFORM_BULLET_COLLIDE = "bulletCollidePlatform";
    public static final String LAYER_PLATFORM_BULLET_IGNORE = "bulletIgnorePlatform";
    public static final String LAYER_ENEMY_CAUSED_EXPLOSION = "enemyExplosion";
    public static final String LAYER_PLAYER_CAUSED_EXPLOSION = "playerExplosion";
    public static final String LAYER_ENVIRONMENTAL_DAMAGE = "environmentalDamage";// hazards that cause damage
    public static final String LAYER_SWITCH_WITH_ENEMY = "switch_with_enemy";
    /**
     * These three tables are filled together by addCollisionLayer, and the integer in each is the
     * layer's row and column in collisionMatrix.
     */
    private static DictionaryKeyValue<String, Integer> layerNameAndIndexTable = new DictionaryKeyValue<String, Integer>();
    private static DictionaryKeyValue<Integer, Color> layerIndexAndColorTable = new DictionaryKeyValue<Integer, Color>();
    private static DictionaryKeyValue<Integer, String> layerIndexAndNameTable = new DictionaryKeyValue<Integer, String>();

    /**
     * Square table with one row and one column per layer, where 1 means the two layers may
     * collide; it starts at 0x0 so the first layer registered gets index 0.
     */
    public static int[][] collisionMatrix = new int[0][0];
    /**
     * Registration order sets the indices, so defaultLayer is 0, playerLayer is 1, playerBullet is
     * 2, and so on. A second call adds no layers, since duplicate names are skipped with a
     * warning, and marks the same pairs again.
     */
    public static void init() {
        addCollisionLayer(LAYER_DEFAULT, Color.RED);
        addCollisionLayer(LAYER_PLAYER, Color.OLIVE);
        addCollisionLayer(LAYER_PLAYER_BULLET, Color.GREEN);
        addCollisionLayer(LAYER_ENEMY, Color.BLUE);
        addCollisionLayer(ENEMY_BULLET_DESTROYABLE, Color.GOLD);
        addCollisionLayer(ENEMY_BULLET_NON_DESTROYABLE, Color.SALMON);
        addCollisionLayer(LAYER_PLAYER_CAUSED_EXPLOSION, Color.NAVY);
        addCollisionLayer(LAYER_ENEMY_CAUSED_EXPLOSION, Color.FIREBRICK);
        addCollisionLayer(LAYER_POWER_UP, Color.DARK_GRAY);
        addCollisionLayer(LAYER_RIDEABLE_VEHICLES, Color.MAGENTA);
        addCollisionLayer(LAYER_SWITCH, Color.LIME);
        // These literals match the constants declared above, so they register the same layers that
        // the collision list below refers to.
        addCollisionLayer("switch_with_bullet", Color.LIME);
        addCollisionLayer("environmentalDamage", Color.YELLOW);
        addCollisionLayer("bulletCollidePlatform", Color.BROWN); // bullet will collide with platfoms
        addCollisionLayer("bulletIgnorePlatform", Color.CHARTREUSE); // will ignore platfoms
        addCollisionLayer("enemyRide", Color.CYAN);
        // With alpha 0, this layer's matrix row is drawn fully transparent by paint (0 * 150 = 0),
        // and init marks no pairs for it.
        addCollisionLayer("ignoreCollisions", new Color(1,1,1,0));
        addCollisionLayer("explosiveObject", Color.ROYAL);
        addCollisionLayer("switch_with_enemy", Color.GOLDENROD);
        addCollisionLayer("onlyWithPlayer", Color.OLIVE);


        //Collision List
        setLayerCollisions(LAYER_PLAYER, LAYER_ENEMY, ENEMY_BULLET_DESTROYABLE, LAYER_POWER_UP, LAYER_RIDEABLE_VEHICLES, LAYER_ENVIRONMENTAL_DAMAGE, LAYER_SWITCH, LAYER_SWITCH_WITH_BULLET , LAYER_ONLY_WITH_PLAYER);          //PLAYER COLLISION LAYERS
        // Pairs are symmetric, so the player bullet to enemy pair set here also shows in the enemy
        // row without being repeated there.
        setLayerCollisions(LAYER_PLAYER_BULLET, LAYER_ENEMY, ENEMY_BULLET_DESTROYABLE, LAYER_ENVIRONMENTAL_DAMAGE, LAYER_SWITCH_WITH_BULLET);                    //PLAYER BULLET COLLISION LAYERS
        setLayerCollisions(LAYER_ENEMY, LAYER_RIDEABLE_VEHICLES,LAYER_ENVIRONMENTAL_DAMAGE);          //ENEMY COLLISION LAYERS
        setLayerCollisions(LAYER_ENEMY_RIDE, LAYER_RIDEABLE_VEHICLES,LAYER_ENVIRONMENTAL_DAMAGE,LAYER_SWITCH,LAYER_ENEMY);                    //ENEMY RIDE COLLISION LAYERS
        setLayerCollisions(ENEMY_BULLET_DESTROYABLE, LAYER_RIDEABLE_VEHICLES,LAYER_ENVIRONMENTAL_DAMAGE);      //ENEMY DESTROYABLE BULLET COLLISION LAYERS
        setLayerCollisions(LAYER_POWER_UP, LAYER_RIDEABLE_VEHICLES);      //POWERUP COLLISION LAYERS
        setLayerCollisions(LAYER_RIDEABLE_VEHICLES, LAYER_ENVIRONMENTAL_DAMAGE, LAYER_SWITCH,LAYER_SWITCH_WITH_BULLET,LAYER_ONLY_WITH_PLAYER);      //RIDEABLE COLLISION LAYERS
        setLayerCollisions(LAYER_PLATFORM_BULLET_COLLIDE, LAYER_PLAYER,LAYER_PLAYER_BULLET,LAYER_ENEMY, ENEMY_BULLET_DESTROYABLE , LAYER_POWER_UP , LAYER_RIDEABLE_VEHICLES,LAYER_ENVIRONMENTAL_DAMAGE,LAYER_SWITCH);      //Platform Bullet Collide
        setLayerCollisions(LAYER_PLATFORM_BULLET_IGNORE, LAYER_PLAYER,LAYER_ENEMY,LAYER_POWER_UP , LAYER_RIDEABLE_VEHICLES,LAYER_ENVIRONMENTAL_DAMAGE,LAYER_SWITCH,LAYER_SWITCH_WITH_BULLET);      //Platform Bullet ignore
        setLayerCollisions(LAYER_PLAYER_CAUSED_EXPLOSION,  LAYER_ENEMY ,LAYER_POWER_UP , LAYER_PLAYER_BULLET, ENEMY_BULLET_DESTROYABLE,ENEMY_BULLET_NON_DESTROYABLE);                              //PLAYER EXPLOSION
        setLayerCollisions(LAYER_ENEMY_CAUSED_EXPLOSION, LAYER_PLAYER,LAYER_RIDEABLE_VEHICLES);                              //Enemy EXPLOSION
        // Listing the layer as its own partner sets the diagonal entry, so two explosive objects
        // can collide with each other.
        setLayerCollisions(LAYER_EXPLOSIVE_OBJECT, LAYER_EXPLOSIVE_OBJECT, LAYER_PLAYER_CAUSED_EXPLOSION,LAYER_PLAYER_BULLET,ENEMY_BULLET_DESTROYABLE, ENEMY_BULLET_NON_DESTROYABLE , LAYER_RIDEABLE_VEHICLES,LAYER_ENEMY_RIDE, LAYER_PLAYER, LAYER_ENEMY);                             //Explosive Barrel
        setLayerCollisions(ENEMY_BULLET_NON_DESTROYABLE, LAYER_PLAYER,LAYER_RIDEABLE_VEHICLES,LAYER_ENVIRONMENTAL_DAMAGE,LAYER_PLATFORM_BULLET_COLLIDE);         //Non destroyable bullet
        setLayerCollisions("switch_with_enemy", LAYER_ENEMY,LAYER_PLATFORM_BULLET_COLLIDE,LAYER_PLATFORM_BULLET_IGNORE);         //Switch with enemy



    }

    /**
     * Reset at the start of each detectCollision. queryCount counts candidates looked at in the
     * cell pass, and successCount counts pairs that passed the matrix and the duplicate check;
     * paint shows successCount.
     */
    static int queryCount;
    static int successCount;

    /**
     * Scratch state reused every frame: the key snapshot and the key-to-entity map of the cell
     * being processed.
     */
    private static Object[] objectsInCellArray;
    private static DictionaryKeyValue<Integer, Entity> objectsInCellDKV = new DictionaryKeyValue<Integer, Entity>();

    private static Object[] enemyBulletsInCellArray;

    private static Object[] explosionFramesInCellArray;

    private static DictionaryKeyValue<Integer, Entity> explosionFramesInCellDKV;

    private static HashSet<Entity> enemiesInCell = new HashSet<Entity>();

    /**
     * The pair under test, shared by all three passes in detectCollision.
     */
    private static GameObject firstObject;
    private static GameObject secondObject;
    private static int[] screenCells;
    /**
     * Keys of unordered pairs already handled in the current frame; it is cleared at the start of
     * each pass.
     */
    private static DictionaryKeyValue<Integer, Integer> collisionsDoneIDs=new DictionaryKeyValue<Integer, Integer>();

    /**
     * Runs once per frame. Each pass gets a candidate pair, skips it when either collision is null
     * or the object was not updated last frame, when the matrix entry is not 1, or when its pair
     * key is already recorded, and otherwise clears both objects' collisions, tests overlap and
     * calls both onCollision handlers.
     */
    public static void detectCollision() {
        if(CameraController.camera == null)    //if camera gone away
            return ;

        long time = System.currentTimeMillis();

        // Clearing here limits the duplicate check to a single frame, so a pair that still
        // overlaps next frame is resolved again.
        collisionsDoneIDs.clear();
        if(Debug.enabled) {
            DebugScreenDisplay.collisionsList.removeAllElements();
        }
        successCount = 0;
        queryCount = 0;
        // Camera size is cut to whole units before it is passed to the bullet manager's cell
        // checks.
        int cameraWidth = (int) CameraController.getCameraRectWidth();
        int cameraHeight = (int) CameraController.getCameraRectHeight();


        CustomBulletManager cbm = CustomBulletManager.getInstance();
        PolygonMap polygonMap = PolygonMap.getInstance();
        // Old cached IDs are dropped before the player's cells are cached, so checkCollision below
        // compares against this frame's cells only.
        cbm.clearCachedIDs();
        ArrayList<CustomBullet> customBullets = cbm.getCustomBullets();//bullets OF ENEMY
        int missCount = 0;
        int successBulletCount = 0;
        Player primaryPlayer = ViewGameplay.playerQuery.getPrimaryPlayer();
        // Caches the player's cells once, before the loop, so every enemy bullet is checked
        // against the same cached cells.
        cbm.cacheCellIdsOfEntity(primaryPlayer,polygonMap.mapPositionInWorldCordinates, cameraWidth,cameraHeight);
        for (int a = 0; a < customBullets.size(); a++) {
            CustomBullet customBullet = customBullets.elementAt(a);
            firstObject = primaryPlayer;
            if(cbm.checkCollision(primaryPlayer,customBullet,polygonMap.mapPositionInWorldCordinates, cameraWidth,cameraHeight)){
                secondObject = customBullet;
                successBulletCount++;
                // A bullet with no collision, or one not updated last frame, counts as already
                // removed.
                if(secondObject.collision == null || !secondObject.wasUpdatedLastFrame()) // If object has been deleted then ignore it
                    continue;
                if(firstObject.collision == null)
                    continue;
                // The matrix is symmetric, so indexing by first then second gives the same answer
                // as the reverse.
                if (collisionMatrix[firstObject.collision.collisionLayerID][secondObject.collision.collisionLayerID] == 1) {
                    // The key does not depend on order, so (A, B) and (B, A) give the same key;
                    // recording it stops the cell pass from handling the same pair again.
                    int id= Utility.getCombinedInt_Unordered(firstObject.UID,secondObject.UID);
                    if(collisionsDoneIDs.containsKey(id))
                        continue;
                    successCount++;
                    if(Debug.enabled) {
                        DebugScreenDisplay.addToCollisionList(firstObject, secondObject);
                    }
                    collisionsDoneIDs.put(id,1);
                    // Both objects' collision results are cleared before the overlap test, so the
                    // test and the handlers start from an empty state.
                    firstObject.clearCollisions();
                    secondObject.clearCollisions();
                    if (firstObject.collision.isCollisionWithOther(secondObject.collision)) {
                        firstObject.onCollision(secondObject);
                        // The first handler may leave either collision null, so the second handler
                        // runs only while both are still present.
                        if (firstObject.collision != null && secondObject.collision != null)
                            secondObject.onCollision(firstObject);
                    }
                }
            }else{
                missCount++;
            }




        }
        // Indices of the grid cells in the update rectangle. When it is null, both cell passes are
        // skipped, but the enemy bullet pass above and the bullet manager call below still run.
        screenCells = PolygonMap.updateRectCells;
        if (screenCells != null) {
            int enemyCount = 0;
            int bulletCount = 0;
            for (int i = 0; i < screenCells.length; i++) {
                // Indices outside 0 to grid.length - 1 are skipped, so cells beyond the map edge
                // are ignored.
                if (screenCells[i] < 0 || screenCells[i] > polygonMap.mapGrid.grid.length -1) continue;

                objectsInCellDKV = polygonMap.mapGrid.getCell(screenCells[i]).getGameObjectList();
                // A snapshot of the cell's keys; the pairwise loop indexes this array and looks
                // each entity up in objectsInCellDKV.
                objectsInCellArray = objectsInCellDKV.getAllKeys();
                enemiesInCell = polygonMap.mapGrid.getCell(screenCells[i]).getEnemiesInCell();
                ArrayList<CustomBullet> playerCustomBullets = cbm.getPlayerCustomBullets();//bullets OF Player

                Iterator<Entity> iterator = enemiesInCell.getIterator();
                bulletCount = playerCustomBullets.size();
                // For each enemy in the cell, its cell IDs are cached before every player bullet
                // is tested against it.
                while (iterator.moveNext()) {
                    enemyCount++;
                    Entity next = iterator.currentElement();
                    firstObject = (GameObject) next;
                    cbm.cacheCellIdsOfEntity(next,polygonMap.mapPositionInWorldCordinates, cameraWidth,cameraHeight);
                    for (int a = 0; a < playerCustomBullets.size(); a++) {
                        CustomBullet customBullet =  playerCustomBullets.elementAt(a);
                        if(cbm.checkCollision(primaryPlayer,customBullet,polygonMap.mapPositionInWorldCordinates,cameraWidth,cameraHeight)){
                            secondObject = customBullet;
                            successBulletCount++;
                            if(secondObject.collision == null || !secondObject.wasUpdatedLastFrame()) // If object has been deleted then ignore it
                                continue;
                            if(firstObject.collision == null)
                                continue;

                            // Pairs whose layers are not marked 1 in the matrix are skipped before
                            // any pair key is built.
                            if (collisionMatrix[firstObject.collision.collisionLayerID][secondObject.collision.collisionLayerID] != 1) {
                                continue;
                            }
                            int id= Utility.getCombinedInt_Unordered(firstObject.UID,secondObject.UID);
                            if(collisionsDoneIDs.containsKey(id))
                                continue;
                            successCount++;
                            if(Debug.enabled) {
                                DebugScreenDisplay.addToCollisionList(firstObject, secondObject);
                            }
                            collisionsDoneIDs.put(id,1);
                            firstObject.clearCollisions();
                            secondObject.clearCollisions();
                            if (firstObject.collision.isCollisionWithOther(secondObject.collision)) {
                                firstObject.onCollision(secondObject);
                                if (firstObject.collision != null && secondObject.collision != null)
                                    secondObject.onCollision(firstObject);
                            }
                        }else{
                            missCount++;
                        }
                    }
                }

                // The inner loop starts at a + 1, so each unordered pair in a cell is visited
                // once: 4 objects give 6 pairs and add 4 + 6 = 10 to queryCount.
                for (int a = 0; a < objectsInCellArray.length; a++) {
                    queryCount++;
                    Integer integer = (Integer) objectsInCellArray[a];
                    firstObject = objectsInCellDKV.get(integer).gameObject;
                    // An unusable first object is dropped here so the inner loop is not run for
                    // it.
                    if(firstObject.collision == null || !firstObject.wasUpdatedLastFrame())
                        continue;

                    for (int b = a + 1; b < objectsInCellArray.length; b++) {
                        queryCount++;
                        Integer integer2 = (Integer) objectsInCellArray[b];
                        secondObject = objectsInCellDKV.get(integer2).gameObject;
                        if(secondObject.collision == null || !secondObject.wasUpdatedLastFrame()) // If object has been deleted then ignore it
                            continue;
                        // Checked again because an earlier pair's onCollision in this same inner
                        // loop may have set the first object's collision to null.
                        if(firstObject.collision == null)
                            continue;

                        if (collisionMatrix[firstObject.collision.collisionLayerID][secondObject.collision.collisionLayerID] != 1) {
                            continue;
                        }
                        // One object may be listed in several on-screen cells, so without this key
                        // a pair sharing two cells would be resolved twice.
                        int id= Utility.getCombinedInt_Unordered(firstObject.UID,secondObject.UID);
                        if(collisionsDoneIDs.containsKey(id))
                            continue;
                        successCount++;

                        if(Debug.enabled) {
                            DebugScreenDisplay.addToCollisionList(firstObject, secondObject);
                        }
                        collisionsDoneIDs.put(id,1);
                        firstObject.clearCollisions();
                        secondObject.clearCollisions();
                        if (firstObject.collision.isCollisionWithOther(secondObject.collision)) {
                            firstObject.onCollision(secondObject);
                            if (firstObject.collision != null && secondObject.collision != null)
                                secondObject.onCollision(firstObject);
                        }
                    }

                }


            }

            // enemyCount adds up across cells, so an enemy listed in two cells counts twice, and
            // bulletCount holds the player bullet count from the last cell processed.
            DebugScreenDisplay.addPerformanceStat("enemiesInScreen", enemyCount);
            DebugScreenDisplay.addPerformanceStat("bulletSuccess", bulletCount);

        }

         // Player bullets against enemy bullets are handled by the bullet manager after the grid
         // passes.
         cbm.checkPlayerAndEnemyBulletCollision(PolygonMap.getInstance().mapPositionInWorldCordinates);
        long time2 = System.currentTimeMillis();
        if (Debug.enabled) {
            DebugScreenDisplay.addPerformanceStat("collisionCount", successCount);
            DebugScreenDisplay.addPerformanceStat("collisionQueries", queryCount);
            DebugScreenDisplay.addPerformanceStat("bulletEliminations", missCount);
            DebugScreenDisplay.addPerformanceStat("bulletSuccess", successBulletCount);
        }

        // Wall-clock milliseconds for the whole pass, recorded whether or not Debug is enabled.
        DebugScreenDisplay.addPerformanceStat("collisionTime", (time2 - time)) ;
    }

    /**
     * True when the two objects' IDs match id1 and id2 in either order; for IDs 9 and 5 with id1 =
     * 5 and id2 = 9 it returns true.
     */
    private static boolean checkObjects(GameObject object1, GameObject object2, int id1, int id2) {
        return (object1.ID == id1 && object2.ID == id2 || (object1.ID == id2 && object2.ID == id1));
    }

    /**
     * The new index is the current matrix size. The matrix is rebuilt one larger with the old
     * entries copied in, so the new row and column start at 0; for example, the fourth layer gets
     * index 3 and the matrix grows from 3x3 to 4x4.
     */
    public static void addCollisionLayer(String layerName, Color color) {
        if (layerNameAndIndexTable.containsKey(layerName)) {
            Debug.print(layerName + "already exists unable to create new one", Debug.WARNING);
            return;
        }
        int index = collisionMatrix.length;
        layerNameAndIndexTable.put(layerName, index);
        layerIndexAndColorTable.put(index, color);
        layerIndexAndNameTable.put(index,layerName);
        int[][] newCollisionMatrix = new int[collisionMatrix.length + 1][collisionMatrix.length + 1];
        for (int i = 0; i < collisionMatrix.length; i++) {
            for (int j = 0; j < collisionMatrix.length; j++) {
                newCollisionMatrix[i][j] = collisionMatrix[i][j]; //copy the data of matrix to new matrix with more size
            }
        }
        collisionMatrix = newCollisionMatrix;
    }

    /**
     * Binds the new name to the same index, so matrix entries and colour are kept. paint reads
     * names from layerIndexAndNameTable, which this method leaves as it is. An unknown old name
     * makes get return null, and unboxing that null into int throws a NullPointerException.
     */
    public static void changeLayerName(String oldLayerName, String newName) {
        int i = layerNameAndIndexTable.get(oldLayerName);
        layerNameAndIndexTable.remove(oldLayerName);
        layerNameAndIndexTable.put(newName, i);
    }

    /**
     * Sets both [i][j] and [j][i] so the matrix stays symmetric. It only ever sets entries to 1
     * and never clears one, and pairs marked before an unknown name throws stay marked.
     */
    public static void setLayerCollisions(String layer1Name, String... layerNameArray) {
        Integer index1 = layerNameAndIndexTable.get(layer1Name);
        if (index1 == null) throw new RuntimeException("CollisionManager : Layer With Name " + layer1Name + " does not exists");
        for (int i = 0; i < layerNameArray.length; i++) {
            Integer index2 = layerNameAndIndexTable.get(layerNameArray[i]);
            if (index2 == null) throw new RuntimeException("CollisionManager : Layer With Name " + layer1Name + " does not exists");
            collisionMatrix[index1][index2] = 1;
            collisionMatrix[index2][index1] = 1;
        }

    }

    /**
     * An unknown name falls back to defaultLayer's index, which is 0 after init, with a warning
     * instead of an exception.
     */
    public static int getLayerIndex(String layerName) {
        Integer index = layerNameAndIndexTable.get(layerName);
        if (index == null) {
            Debug.print("No Layer Found With Name " + layerName + " setting to Default", Debug.WARNING);
            return layerNameAndIndexTable.get("defaultLayer");
        }
        return index;
    }

    /**
     * Unknown indices give black with a warning, so debug drawing can still go on.
     */
    public static Color getLayerColor(int index) {
        Color color = layerIndexAndColorTable.get(index);
        if (color == null) {
            Debug.print("No Layer Found With index " + index + " setting to Default", Debug.WARNING);
            return Color.BLACK;
        }
        return color;
    }

    /**
     * Returns true exactly when the matrix entry for the two layers is not 1, that is, when the
     * pair is not marked to collide.
     */
    public static boolean isCollisionValid(Collision collision1, Collision collision2) {
        if (collisionMatrix[collision1.collisionLayerID][collision2.collisionLayerID] != 1) {
            return true;
        }
        return false;
    }

    /**
     * Draws one row per layer: the layer name, then the upper triangle of its matrix row. Cells
     * left of the diagonal become two spaces so the columns line up; with three layers, row 1
     * reads two spaces followed by " x y".
     */
    public static void paint(PolygonSpriteBatch e) {
        String[] collArray = new String[collisionMatrix.length];
        for (int i = 0; i < collArray.length; i++) {
            collArray[i] = "";
            Color color = layerIndexAndColorTable.get(i);
            for (int j = 0; j < collisionMatrix.length; j++) {
                if (i <= j) {
                    collArray[i] += " " + collisionMatrix[i][j];
                } else {
                    collArray[i] += "  ";
                }
            }
            Bitmap.drawString(e, layerIndexAndNameTable.get(i), GameManager.screenWidth * 0.20f, GameManager.screenHeight * 0.1f + Bitmap.getStringHeight() * i * 1.1f, (int)(color.r*255), (int)(color.g*255), (int)(color.b*255), 255);
            // The matrix row uses the layer colour with alpha scaled to at most 150, so it is
            // drawn more faintly than the name beside it.
            Bitmap.drawString(e, collArray[i], GameManager.screenWidth * 0.5f, GameManager.screenHeight * 0.1f + Bitmap.getStringHeight() * i * 1.1f, (int)(color.r*255), (int)(color.g*255), (int)(color.b*255), (int)(color.a * 150));
        }
        // Shows the pair count from the most recent detectCollision.
        Bitmap.drawString(e, "CC " + successCount, GameManager.screenWidth * 0.8f, GameManager.screenHeight * 0.1f);
    }

    /**
     * Drops the per-frame scratch references and the pair keys; the layer tables and
     * collisionMatrix are left as they are.
     */
    public static void deallocate() {
        objectsInCellDKV.clear();
        collisionsDoneIDs.clear();
        objectsInCellArray = null;
        firstObject = null;
        secondObject = null;
        screenCells = null;
    }


}
