/*
 * Divides a rectangular map into a row-major array of equal cells, each 1.2 times the screen size,
 * so that entities, decorations and colliders can be filed under every cell their bounding box
 * overlaps. A cell ID is column + row * gridWidth. getCellForPoint maps a point to an ID, and
 * getCellIDForPolygon expands the corner cells of a box into the full block of IDs. The add
 * methods store that ID list on the object and register the object with each GridCell, while
 * getScreenCells and its scaled variant run the same expansion on the camera rectangle. deallocate
 * empties the cells and must run before _deallocateClass, which drops the cell array.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.platform.PlatformService;

//A grid Class which contains all the cells of appropriate cell width and heights.
// An object may store it RECT in multiple corresponding cells

public class Grid {

    /**
     * Placeholder counts; the constructor replaces both with values derived from the map size.
     */
    public int gridHeight = 1;
    public int gridWidth = 1;
    /**
     * Field initializers run before the constructor body, so GameManager's screen size must
     * already be set when a Grid is created.
     */
    public int cellWidth = (int) (GameManager.screenWidth * 1.2f);
    public int cellHeight = (int) (GameManager.screenHeight * 1.2f);   // cell dimensions will be 1.2 screen dimensions

    public float mapX, mapY;
    public float mapHeight, mapWidth;

    /**
     * Row-major storage: index = column + row * gridWidth.
     */
    public GridCell[] grid;

    boolean blockDeallocation = false;
    /**
     * Scratch rectangle that every camera query refills, instead of allocating a new one per call.
     */
    private Rect camRect = new Rect();

    public Grid(float x, float y, float width, float height) {
        mapX = x;
        mapY = y;
        mapHeight = height;
        mapWidth = width;

        // Example: with cellWidth 1200 and mapWidth 5000, gridWidth = ceil(4.17) = 5, so the last
        // column reaches past the map edge.
        gridHeight = (int) Math.ceil(mapHeight / cellHeight);
        gridWidth = (int) Math.ceil(mapWidth / cellWidth);

        grid = new GridCell[gridHeight * gridWidth];

        for (int i = 0; i < grid.length; i++) {
            // Each cell derives its own row, column and world bounds from its index and the map
            // origin.
            grid[i] = new GridCell(i, gridWidth, cellWidth, cellHeight, x, y);
        }
    }

    public void _deallocateClass() {
        // Guards against re-entry while deallocation is in progress.
        if (blockDeallocation == true) {
            return;
        }
        blockDeallocation = true;
        this.grid = null;
        if (camRect != null) {
            camRect._deallocateClass();
        }
        camRect = null;
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    /**
     * Only three corners are used: top-left gives the start, top-right the column count and
     * bottom-left the row count. IDs are emitted column by column, top to bottom within each
     * column.
     */
    public int[] getCellIDForPolygon(float _left, float _right, float _top, float _bottom) {
        int _topLeftCellId = getCellForPoint(_left, _top);
        int _botLeftCellId = getCellForPoint(_left, _bottom);
        int _topRightCellId = getCellForPoint(_right, _top);
        int[] cells;

        //RECT is in one cell so return current ID
        if (_topLeftCellId == _botLeftCellId && _botLeftCellId == _topRightCellId) {
            cells = new int[1];
            cells[0] = _topLeftCellId;
            return cells;
        }

        // Top-left and top-right share a row, so their ID difference is the number of columns
        // between them.
        int width = Math.abs(_topLeftCellId - _topRightCellId) + 1; // +1 because both end cells are included
        // Top-left and bottom-left share a column, so their difference is a multiple of gridWidth.
        // Example: gridWidth 5, top-left 6, top-right 8, bottom-left 16 gives width 3 and height
        // 3, and the loop emits 6, 11, 16, 7, 12, 17, 8, 13, 18.
        int height = (Math.abs(_topLeftCellId - _botLeftCellId)) / gridWidth + 1;

        cells = new int[width * height];
        int colCount = 0;
        int index = 0;

        do {
            int rowCount = 1;
            cells[index++] = _topLeftCellId;

            // Code to move down a row
            int TempID = _topLeftCellId;
            while (rowCount < height) {
                // Steps one row down in the same column.
                TempID = TempID + gridWidth;
                cells[index++] = TempID;
                rowCount++;
            }

            // One more cell to right
            _topLeftCellId++;

            colCount++;
        } while (colCount < width);

        return cells;
    }

    public int getCellForPoint(float x, float y) {
        // Offsets from the map origin are divided by the cell size and truncated to a column and a
        // row. No range check happens here; the add methods clamp bounds or filter IDs themselves.
        return (int) ((x - mapX) / cellWidth) + ((int) ((y - mapY) / cellHeight) * gridWidth);
    }

    public int[] getScreenCells() {
        CameraController.getCameraRect(camRect);
        return getCellIDForPolygon(camRect.getLeft(), camRect.getRight(), camRect.getTop(), camRect.getBottom());
    }

    //get list of cells within the screen.. but scaled by values of scaleF
    public int[] getCameraScreenCellsAccordingToScale(float _scaleXF, float _scaleYF) {
        CameraController.getCameraRect(camRect);
        // Rescales the shared camRect before its edges are read.
        camRect.setScale(_scaleXF, _scaleYF);
        return getCellIDForPolygon(camRect.getLeft(), camRect.getRight(), camRect.getTop(), camRect.getBottom());
    }

    public void addDecorationEntityToCell(Entity decoEntity) {

        // If the decoration is outside the grid then put it in boundaries of the grid.
        if (decoEntity.left < mapX) {
            decoEntity.left = mapX + 1;
        }
        if (decoEntity.right > mapX + mapWidth) {
            decoEntity.right = mapX + mapWidth - 1;
        }
        if (decoEntity.top < mapY) {
            decoEntity.top = mapY + 1;
        }
        if (decoEntity.bottom > mapY + mapHeight) {
            decoEntity.bottom = mapY + mapHeight - 1;
        }

        int[] cells = getCellIDForPolygon(decoEntity.left, decoEntity.right, decoEntity.top, decoEntity.bottom);
        for (int i = 0; i < cells.length; i++) {
            try {
                // When filing fails for any reason, such as an ID past the array end, the entity
                // is marked for removal but the loop still continues with the remaining cells.
                if (cells[i] < 0) {
                    continue;
                }
                grid[cells[i]].addDecorationObjectInCell(decoEntity);
            } catch (Exception e) {
                Debug.print("Not inside grid Name " + decoEntity.name);
                decoEntity.setRemove(true);
            }
        }
        // The stored list still contains any IDs skipped above.
        decoEntity.cellID = cells;
    }

    public void addGameObjectToCell(Entity _entity) {
        // Starts empty so that cellID is never null, even if the lookup throws.
        int[] cells = new int[0];
        try {
            cells = getCellIDForPolygon(_entity.left, _entity.right, _entity.top, _entity.bottom);

        } catch (OutOfMemoryError e) {
            Debug.print("getCellIDForPolygon ERROR: " + _entity);
            GameError.crashSafely("BoundingBox possibly missing: " + _entity + ", " + _entity.animation.skeletonAnimation.path + ", anim: " + PlatformService.getString(_entity.animation.currentState));
            e.printStackTrace();
        }
        _entity.cellID = cells;

        // cellID is recorded before this check, so entities that opt out still carry their cell
        // list.
        if (!_entity.shouldAddGameObjectToCell()) {
            return;
        }

        for (int i = 0; i < cells.length; i++) {
            // These bounds are not clamped as decoration and collider bounds are, so out-of-range
            // IDs are skipped here instead.
            if (cells[i] >= 0 && cells[i] < grid.length) {
                grid[cells[i]].addGameObjectInCell(_entity);
            }
        }
    }

    public void addColliderToCell(CollisionPoly collider) {

        // If the collider is outside the grid, then put it on boundaries of the grid.
        if (collider.left < mapX) {
            collider.left = mapX + 1;
        }
        if (collider.right > mapX + mapWidth) {
            collider.right = mapX + mapWidth - 1;
        }
        if (collider.top < mapY) {
            collider.top = mapY + 1;
        }
        if (collider.bottom > mapY + mapHeight) {
            collider.bottom = mapY + mapHeight - 1;
        }

        int[] cells = getCellIDForPolygon(collider.left, collider.right, collider.top, collider.bottom);
        collider.cellIDs = cells;
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] < 0) {
                continue;
            }
            grid[cells[i]].addCollisionInCell(collider);
        }
    }

    public int getColumn(int ID) {
        // Example: ID 13 with gridWidth 5 is column 3 and row 2.
        return ID % gridWidth;
    }

    public int getRow(int ID) {
        return ID / gridWidth;
    }

    public int getCellID(int col, int row) {
        return col + row * gridWidth;
    }

    public GridCell getCell(int ID) {
        return grid[ID];
    }

    public void paint(PolygonSpriteBatch g, Point pt) {
        for (int i = 0; i < grid.length; i++) {
            grid[i].paint(g, pt);
        }
    }

    /**
     * Empties the lists of every cell while keeping the cells. grid must still be non-null, so
     * call this before _deallocateClass.
     */
    public void deallocate() {
        for (int i = 0; i < grid.length; i++) {
            grid[i].deallocate();
        }
    }

    public boolean isCellIdValid(int ID) {
        if (ID >= 0 && grid.length > ID) {
            return true;
        } else {
            return false;
        }
    }
}
