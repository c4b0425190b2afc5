/*
 * Holds the enemy and player CustomBullet lists, player laser beams and per-frame draw lists
 * behind one lazily created instance. update runs each bullet, drops finished ones from its list
 * and from the map's game objects, refreshes grid cells and collects visible bullets. paint then
 * draws cached animations, trails and bodies from those lists, so update must precede paint each
 * frame. Collision helpers split the map into 2×2, 4×4 and 8×8 grids: cacheCellIdsOfEntity records
 * an entity's cells, and checkCollision tests a bullet's cell against them from coarse to fine.
 */
package com.taltavik.newgameproject.bullets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugEntityEditor;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.collisions.CollisionManager;
import com.taltavik.newgameproject.bullets.enemybullets.CustomBullet;
import com.taltavik.newgameproject.laserNode.LaserBeam;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;

public class CustomBulletManager {
    /**
     * Number of grid resolutions; each level index selects one entry of GRID_LEVELS_LOOK_UP.
     */
    private static final int GRID_LEVEL = 3;
    /**
     * Cells per axis at each level: 2, 4 and 8, so level 2 cuts a 1024-wide layer into 128-wide
     * columns.
     */
    private static final int GRID_LEVELS_LOOK_UP[] = {
            (int)Math.pow(2, 1), (int)Math.pow(2,2), (int)Math.pow(2,3)
    };

    public static CustomBulletManager instance;
    private ArrayList<Entity> bulletsToBeDrawn;
    private ArrayList<CustomBullet> customBullets;
    private ArrayList<CustomBullet> playerCustomBullets;
    public ArrayList<LaserBeam> playerLaserBeams;
    

    int totalBullets =  0;
    /**
     * Draw slots indexed by UID modulo 2000. -1 marks an empty slot, and a filled slot holds the
     * UID added this frame; UIDs 2000 apart share a slot.
     */
    private int[] directAddresingDrawingSet  = new int[2000];
    /**
     * Per-level cache of a bullet's cell id, indexed by UID modulo totalBullets, where 0 counts as
     * not cached. These stay null, and totalBullets stays 0, until clearCachedIDs runs, so it must
     * run before checkCollision.
     */
    private short[] cachedBulletCellIds_lvl1;
    private short[] cachedBulletCellIds_lvl2;
    private short[] cachedBulletCellIds_lvl3;

    /**
     * Cells covered by the last entity given to cacheCellIdsOfEntity, one array per level.
     * checkCollision reads these rather than the bounds of its Entity argument.
     */
    private int[][] currentCachedEntityGridIds = new int[GRID_LEVEL][1];
    private ArrayList<Entity> enemiesWithTrail;

    /**
     * Creates the instance on first call. The private constructor fills the lists but leaves the
     * cell-id caches unallocated.
     */
    public static CustomBulletManager getInstance(){
        if (instance == null)
        {
            instance = new CustomBulletManager();
        }

        return instance;
    }

    private CustomBulletManager(){
        clearLists();
    }

    /**
     * Replaces every list and dictionary with a new empty one and marks all draw slots empty.
     * Lists returned earlier by getCustomBullets or getPlayerCustomBullets still point at the old
     * objects.
     */
    public void clearLists(){
       enemiesWithTrail = new ArrayList<>();
       customBullets = new ArrayList<>();
       playerCustomBullets = new ArrayList<>();
        playerLaserBeams = new ArrayList<>();
       bulletsToBeDrawn = new ArrayList<>();
        updatedAnimationHash = new DictionaryKeyValue<>();
        updatedAnimationHashVerts = new DictionaryKeyValue<>();
        updatedAnimationHashTraingles = new DictionaryKeyValue<>();
        updatedAnimationHashTexture = new DictionaryKeyValue<>();
        bulletTrailAnimationHash = new DictionaryKeyValue<>();
        bulletTrailAnimationHash = new DictionaryKeyValue<>();
        
        for (int i =0;  i< directAddresingDrawingSet.length;i++){
            directAddresingDrawingSet[i] = -1;
        }
    }

    public void update() {
        bulletsToBeDrawn.removeAllElements();
        Iterator<CustomBullet> enemyBulletsIterator = customBullets.getIterator();
        // Adds the full list size, null and disabled entries included, to the map-wide counter.
        PolygonMap.enemyBulletsInScreen += customBullets.size();

        // Cleared every frame, so paint only caches animations registered after this point.
        updatedAnimationHash.clear();

        PolygonMap map = PolygonMap.getInstance();

        while (enemyBulletsIterator.moveNext()) {

            CustomBullet bullet = enemyBulletsIterator.currentElement();

            if (bullet == null) continue;

            // The slot is reset before the bullet is processed, so a surviving visible bullet is
            // added again below.
            directAddresingDrawingSet[bullet.UID%(directAddresingDrawingSet.length)] = -1;

            if (!bullet.isDisabled) {

                if (!bullet.wasUpdatedLastFrame())
                    bullet.wakeUp();

                //Remove Entity from update list of Cells
                map.removeEntityFromUpdateCells(bullet);

                // A failing update is printed and reported and the loop goes on, so the removal,
                // draw and grid steps still run for that bullet. Updates are skipped while the
                // debug entity editor controls are shown.
                try {
                    if(!DebugEntityEditor.controlShown)
                        bullet.updateEntity();
                } catch (Exception e) {
                    e.printStackTrace();
                    PlatformService.reportError("BulletException",e);
                }

                if (Debug.enabled)
                {
                    DebugScreenDisplay.entitiesCount++;
                    DebugScreenDisplay.addToEntityUpdatedList(bullet);
                }

                // The bullet is destroyed and taken out through the iterator so that iteration
                // stays valid, and its GameObject leaves the map before any draw or grid step.
                if (bullet.shouldRemove()) {

                    bullet.destroy();
                    enemyBulletsIterator.removeCurrentElement();

                    if (bullet.gameObject != null) {
                        GameObject gameObject = bullet.gameObject;
                        gameObject.removeChildrenOnSelfRemove();
                        map.gameObjects.removeElement(gameObject);
                    }
                    continue;
                }

                // Visibility is tested before updateObjectBounds below refreshes the bounds.
                if (bullet.areObjectBoundsInsideRect(PolygonMap.paintRect)) {
                    addToBulletDrawList(bullet);
                }

                // Add Or Update game Object in cell every-time On priority basis
                bullet.updateObjectBounds();
                // Puts the bullet back into a map grid cell after the earlier
                // removeEntityFromUpdateCells, once its bounds have been refreshed.
                if (bullet.gameObject != null) {
                    map.mapGrid.addGameObjectToCell(bullet);
                }
            }
        }

        // Player bullets go through the same steps, except that an update exception goes to
        // GameError.crashSafely, whose own exception is caught and printed.
        enemyBulletsIterator = playerCustomBullets.getIterator();

        while (enemyBulletsIterator.moveNext()) {
            CustomBullet bullet = enemyBulletsIterator.currentElement();

            if (bullet == null) continue;

            directAddresingDrawingSet[bullet.UID%(directAddresingDrawingSet.length)] = -1;

            if (!bullet.isDisabled) {


                if (!bullet.wasUpdatedLastFrame())
                    bullet.wakeUp();

                //Remove Entity from update list of Cells
                map.removeEntityFromUpdateCells(bullet);

                try {
                    if(!DebugEntityEditor.controlShown)
                        bullet.updateEntity();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        GameError.crashSafely("Exception in: " + bullet);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                if (Debug.enabled)
                {
                    DebugScreenDisplay.entitiesCount++;
                    DebugScreenDisplay.addToEntityUpdatedList(bullet);
                }

                if (bullet.shouldRemove()) {

                    bullet.destroy();
                    enemyBulletsIterator.removeCurrentElement();

                    if (bullet.gameObject != null) {
                        GameObject gameObject = bullet.gameObject;
                        gameObject.removeChildrenOnSelfRemove();
                        map.gameObjects.removeElement(gameObject);
                    }
                    continue;
                }

                if (bullet.areObjectBoundsInsideRect(PolygonMap.paintRect)) {
                    addToBulletDrawList(bullet);
                }

                // Add Or Update game Object in cell every-time On priority basis
                bullet.updateObjectBounds();
                if (bullet.gameObject != null) {
                    map.mapGrid.addGameObjectToCell(bullet);
                }

            }
        }
    }

    private void addToBulletDrawList(CustomBullet bullet) {
        // Adds only when the slot is -1 and then stores the UID, so another call for that slot
        // before it is reset does nothing.
        if (directAddresingDrawingSet[bullet.UID%(directAddresingDrawingSet.length)] == -1){
            bulletsToBeDrawn.addElement(bullet);
            directAddresingDrawingSet[bullet.UID%(directAddresingDrawingSet.length)] = bullet.UID;

            if (Debug.enabled) DebugScreenDisplay.addToEntitiesPaintedList(bullet);
        }
    }

    /**
     * Draws cached animations first, then trails of visible bullets and registered enemies, then
     * debug shapes and bodies of visible bullets. Later batch draws land on top, so bodies appear
     * over trails.
     */
    public void paint(PolygonSpriteBatch polygonSpriteBatch) {

        Object[] set = updatedAnimationHash.getAllKeys();

        PolygonMap map = PolygonMap.getInstance();

        for (Object o:set){
            updatedAnimationHash.get((Integer)o).cachePaint(polygonSpriteBatch);
        }

        for (int i = 0; i< bulletsToBeDrawn.size(); i++) {
            Entity b = bulletsToBeDrawn.elementAt(i);

            if(!b.shouldRemove())
                b.paintTrail(polygonSpriteBatch, PolygonMap.getInstance().mapPositionInWorldCordinates);
            
        }

        for (int i = 0; i< enemiesWithTrail.size(); i++) {
            Entity b = enemiesWithTrail.elementAt(i);

            if(!b.shouldRemove())
                b.paintTrail(polygonSpriteBatch, map.mapPositionInWorldCordinates);

        }

        // Trail registrations last one frame, so addToTrailDrawList must be called again before
        // the next paint.
        enemiesWithTrail.removeAllElements();

        for (int i = 0; i < bulletsToBeDrawn.size(); i++) {
            Entity b = bulletsToBeDrawn.elementAt(i);
            if(!b.shouldRemove())
            {
                b.entityPaintDebug(polygonSpriteBatch, map.mapPositionInWorldCordinates);
                b.paintFromCache(polygonSpriteBatch, map.mapPositionInWorldCordinates);
            }
        }
    }

    /**
     * Unlike the constructor, this also allocates the cell-id caches, so collision checks can run
     * afterward.
     */
    public void dispose(){
        clearLists();
        clearCachedIDs();
    }

    /**
     * Allocates new 800-entry caches per level and drops every cached cell id. Bullets whose UIDs
     * differ by 800 share an entry.
     */
    public void clearCachedIDs() {
        totalBullets = 800;
        cachedBulletCellIds_lvl1 = new short[totalBullets];
        cachedBulletCellIds_lvl2 = new short[totalBullets];
        cachedBulletCellIds_lvl3 = new short[totalBullets];
    }

    /**
     * Must run before checkCollision with the same layer size. For each level it sets the shared
     * grid fields and stores the cells covered by the entity's bounds.
     */
    public void cacheCellIdsOfEntity(Entity gameObject, Point frameMapPositionInWorldCordinates, int mapLayerWidth, int mapLayerHeight) {

        for(int i = 0; i< GRID_LEVEL; i++){
            calculateGridInfo(i, mapLayerWidth, mapLayerHeight);

            if(i==0){
                currentCachedEntityGridIds[0] = getGridForBounds(gameObject, frameMapPositionInWorldCordinates);
            }else if(i==1){
                currentCachedEntityGridIds[1] = getGridForBounds(gameObject, frameMapPositionInWorldCordinates);
            }else if(i==2){
                currentCachedEntityGridIds[2] = getGridForBounds(gameObject, frameMapPositionInWorldCordinates);
            }
        }
    }

    /**
     * Returns true only if the bullet's cell is among the cached entity cells at every level, from
     * 2×2 to 8×8, and returns false at the first level that misses. Grid fields are recalculated
     * per level because getGridForPoint reads them whenever no id is cached.
     */
    public boolean checkCollision(Entity a, Bullet b, Point mapPositionInWorldCordinates, int mapLayerWidth, int mapLayerHeight) {

        boolean match = false;
        for(int level = 0; level < GRID_LEVEL; level++){
            calculateGridInfo(level, mapLayerWidth, mapLayerHeight);

            // cells of a
            int[] gridIds = currentCachedEntityGridIds[level];
            // cell of b
            int cellIdOfAnotherEntity = getGridForPoint(level, b, mapPositionInWorldCordinates);
            int length = gridIds.length;
            match = false;

            for(int i = 0; i < length; i++){
                if(cellIdOfAnotherEntity == gridIds[i]){
                    match = true;

                    // Below the finest level a match only lets the check go on to the next level;
                    // at level 2 a match decides the result.
                    if(level != GRID_LEVEL - 1)
                        break;
                    else
                        return match;
                }
            }

            if(!match) return match;
        }

        return match;
    }

    /**
     * With no player bullets, only laser beams are tested. Otherwise i runs up to the larger of
     * the two counts, and for each enemy bullet the player bullet and the laser at i are tested
     * when present. Example: 2 bullets and 3 lasers give i = 0..2, with no bullet tested at i=2.
     */
    public void checkPlayerAndEnemyBulletCollision(Point mapPositionInWorldCordinates) {

        int count = playerCustomBullets.size();
        int enemyCount = customBullets.size();

        GameObject enemyBullet, b;

        if(count==0){
            for(int i = 0; i<playerLaserBeams.size(); i++){

                enemyBullet = playerLaserBeams.elementAt(i);

                for(int j = 0; j<enemyCount; j++){
                    b = customBullets.elementAt(j);
                    collideWithEnemyBullet(enemyBullet, b);
                }
            }
        }else{
            for(int i =0 ; i<count || i<playerLaserBeams.size(); i++){

                for(int j = 0; j<enemyCount; j++){
                    b = customBullets.elementAt(j);

                    if(i<count){
                        collideWithEnemyBullet(playerCustomBullets.elementAt(i), b);
                    }

                    if(playerLaserBeams.size()<=i) continue;
                    collideWithEnemyBullet(playerLaserBeams.elementAt(i), b);
                }

            }

        }
    }

    /**
     * Only enemy bullets updated last frame, with both collisions present and their layers enabled
     * in collisionMatrix, are tested. Either onCollision may clear a collision, so both are checked
     * again before the second handler runs.
     */
    private static void collideWithEnemyBullet(GameObject playerBullet, GameObject b) {
        if(b.collision!=null && playerBullet.collision!=null)
            if(b.wasUpdatedLastFrame())
                if(CollisionManager.collisionMatrix[playerBullet.collision.collisionLayerID][b.collision.collisionLayerID]==1)
                    if(playerBullet.collision.isCollisionWithOther(b.collision)){
                        playerBullet.onCollision(b);

                        if(playerBullet.collision!=null && b.collision!=null)
                            b.onCollision(playerBullet);
                    }
    }

    /**
     * Returns the stored cell for this level when it is nonzero, otherwise computes it from the
     * entity position and stores it. Once stored, later calls return it without reading the
     * position again, until clearCachedIDs. Cell 0 never counts as cached, so it is recomputed on
     * every call.
     */
    private int getGridForPoint(int level,Entity entity, Point mapPositionInWorldCordinates) {

        short cellId = -999;

        switch (level) {
            case 0:
                if (cachedBulletCellIds_lvl1[entity.UID%(totalBullets)] != 0) {
                    cellId = cachedBulletCellIds_lvl1[entity.UID%(totalBullets)];
                }
                break;
            case 1:
                if (cachedBulletCellIds_lvl2[entity.UID%(totalBullets)] != 0) {
                    cellId = cachedBulletCellIds_lvl2[entity.UID%(totalBullets)];
                }
                break;
            case 2:
                if (cachedBulletCellIds_lvl3[entity.UID%(totalBullets)] != 0) {
                    cellId = cachedBulletCellIds_lvl3[entity.UID%(totalBullets)];
                }
                break;
        }

        if (cellId != -999) return cellId;

        // Quad Tree Concept
        int x = 0;
        int y = 0;

        float leftBound = entity.position.x;
        float upperBound = entity.position.y;

        // The offsets from the map origin are truncated to ints before the division.
        x = (int) ( (leftBound - mapPositionInWorldCordinates.x) );
        y = (int) ( (upperBound - mapPositionInWorldCordinates.y ) );

        int rightCellId = (int) (x / gridWidth);
        int upperCellId = (int) (y / gridHeight);

        // Row-major id. Example: with gridWidth 256, gridHeight 128 and 4 columns, an offset of
        // (300, 200) gives column 1, row 1 and id 1 + 1·4 = 5.
        cellId = (short) (rightCellId + (upperCellId * horizontalCells));

        switch (level) {
            case 0:
                cachedBulletCellIds_lvl1[entity.UID%(totalBullets)] = cellId;
                break;
            case 1:
                cachedBulletCellIds_lvl2[entity.UID%(totalBullets)] = cellId;
                break;
            case 2:
                cachedBulletCellIds_lvl3[entity.UID%(totalBullets)] = cellId;
                break;
        }

        return cellId;

    }

    /**
     * Lists every cell the entity's bounds overlap, at the level last set by calculateGridInfo.
     * rightCellId holds the column of left, leftCellId the column of right, and upperCellId the
     * row of top.
     */
    private int[] getGridForBounds(Entity gameObject, Point mapPositionInWorldCordinates) {

        // Quad Tree Concept
        float leftBound = gameObject.left;
        float topBound = gameObject.top;
        float rightBound = gameObject.right;
        float bottomBound = gameObject.bottom;

        // The cast applies to the difference, so the division is integer division.
        int rightCellId = (int) (leftBound - mapPositionInWorldCordinates.x) / gridWidth;
        int upperCellId = (int) (topBound - mapPositionInWorldCordinates.y) / gridHeight;
        int leftCellId = (int) (rightBound - mapPositionInWorldCordinates.x) / gridWidth;
        int bottomCellId = (int) (bottomBound - mapPositionInWorldCordinates.y) / gridHeight;

        // if all cells are same then return single cell Id else return array of cells id
        int topRightCellId = rightCellId + (upperCellId * horizontalCells);
        int bottomLeftCellId = rightCellId + (bottomCellId * horizontalCells);
        int bottomRightCellId = leftCellId + (upperCellId * horizontalCells);

        // Example: 512-wide columns and 256-high rows on a 2-column grid, with left 100, right 600
        // and top and bottom in row 0. The corner ids are 0, 0 and 1, so the result is [0, 1].
        if ((topRightCellId == bottomLeftCellId) && (bottomLeftCellId == bottomRightCellId)) {
            return new int[]{topRightCellId};
        } else {
            int horizontalCellsCount = Math.abs(topRightCellId - bottomRightCellId) + 1;
            int verticalCellsCount = (Math.abs(topRightCellId - bottomLeftCellId) / horizontalCells) + 1;

            int[] gridIds = new int[horizontalCellsCount * verticalCellsCount];

            int counter = 0;
            int tempStartCellId = topRightCellId;
            // Fills the array column by column. Each column starts at its top cell and steps down
            // by horizontalCells per row, and then the start moves one cell to the right.
            for (int i = 0; i < horizontalCellsCount; i++) {
                gridIds[counter] = tempStartCellId;
                counter++;
                for (int j = 1; j < verticalCellsCount; j++) {
                    tempStartCellId += horizontalCells;
                    gridIds[counter] = tempStartCellId;
                    counter++;
                }
                tempStartCellId = topRightCellId + (i + 1);
            }

            return gridIds;
        }
    }

    /**
     * Sets the shared fields read by getGridForPoint and getGridForBounds. Example: a 1000×600
     * layer at level 2 gets 125×75 cells, 8 across.
     */
    private void calculateGridInfo(int level, float mapLayerWidth, float mapLayerHeight) {

        // Calculating new grid size according to level given
        gridWidth = (int) (mapLayerWidth / GRID_LEVELS_LOOK_UP[level]);
        gridHeight = (int) (mapLayerHeight / GRID_LEVELS_LOOK_UP[level]);
        horizontalCells = (int) (mapLayerWidth / gridWidth);
        verticalCells = (int) (mapLayerHeight / gridHeight);
    }

    private int gridWidth;
    private int gridHeight;
    private int horizontalCells;
    private int verticalCells;

    /**
     * Cleared at the start of update; the cachePaint of each value runs at the start of paint.
     */
    public DictionaryKeyValue<Integer, CustomBullet> updatedAnimationHash;
    public DictionaryKeyValue<Integer, DictionaryKeyValue<Integer, float[]>> updatedAnimationHashVerts;
    public DictionaryKeyValue<Integer, DictionaryKeyValue<Integer, short[]>> updatedAnimationHashTraingles;
    public DictionaryKeyValue<Integer, DictionaryKeyValue<Integer, Texture>> updatedAnimationHashTexture;
    public DictionaryKeyValue<Integer, BulletTrailMetaData> bulletTrailAnimationHash;

    public ArrayList<CustomBullet> getCustomBullets() {
        return customBullets;
    }

    public ArrayList<CustomBullet> getPlayerCustomBullets() {
        return playerCustomBullets;
    }

    /**
     * Registers an entity whose trail the next paint draws; paint empties the list after drawing
     * those trails.
     */
    public void addToTrailDrawList(Entity bullet) {
        enemiesWithTrail.addElement(bullet);
    }
}
