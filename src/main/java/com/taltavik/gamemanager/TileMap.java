/*
 * Reads a text tile map, with a width, a height and one data block per [layer] section, into byte
 * grids indexed [layer][row][column], and answers tile lookups in map pixels. startX and startY
 * form a scroll offset: MoveMap shifts startX, getTile subtracts the offset from the positions it
 * returns, and DrawMap starts its walk from it. The grids exist from construction until deallocate
 * or _deallocateClass nulls them.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.LoadResources;

import java.io.IOException;

public class TileMap {
    public byte[][][] tile;
    public boolean[][][] drawn;

    /**
     * MAX_MAP_TILES_X and MAX_MAP_TILES_Y count tiles; MAX_PIXELS_X, MAX_PIXELS_Y, maxX and maxY
     * hold the same map size in pixels.
     */
    public int startX, startY, MAX_MAP_TILES_X, MAX_MAP_TILES_Y, MAX_PIXELS_X, MAX_PIXELS_Y, maxX, maxY, TILE_WIDTH, TILE_HEIGHT;
    boolean blockDeallocation=false;
    /**
     * The tile sizes must be set before LoadMap, which multiplies by them.
     */
    public TileMap(String path, int tileWidth, int tileHeight) throws IOException {
        this.TILE_WIDTH=tileWidth;
        this.TILE_HEIGHT=tileHeight;
        LoadMap(path);
    }
    /**
     * The flag makes a nested call during release return at once.
     */
    public void _deallocateClass()
    {
        if(blockDeallocation)
            return;
        blockDeallocation = true;

        tile = null;
        drawn = null;

        blockDeallocation = false;
    }
    private void LoadMap(String path) throws IOException {        // modify code here as per tiled format

        String inFile = LoadResources.loadFileAsString(path);

        // height and width of tilemap
        String tag= "width=";
        // Each header value runs from just after its tag to one character before the next newline,
        // and must parse as an int.
        int start = inFile.indexOf(tag)+tag.length();
        int end = inFile.indexOf("\n",start)-1;
        MAX_MAP_TILES_X=Integer.parseInt(inFile.substring(start, end));
        tag= "height=";
        start = inFile.indexOf(tag)+tag.length();
        end = inFile.indexOf("\n",start)-1;
        MAX_MAP_TILES_Y=Integer.parseInt(inFile.substring(start,end));

        MAX_PIXELS_Y=MAX_MAP_TILES_Y*TILE_HEIGHT;
        MAX_PIXELS_X=MAX_MAP_TILES_X*TILE_WIDTH;

        int count = -1;
        int layerCount = 0;
        while((count = inFile.indexOf("[layer]",++count))!=-1) layerCount++;
        tile=new byte[layerCount][MAX_MAP_TILES_Y][MAX_MAP_TILES_X];
        drawn=new boolean[layerCount][MAX_MAP_TILES_Y][MAX_MAP_TILES_X];
        start = 0;
        end=0;
        for(int i=0;i<layerCount;i++) {
            tag = "data=";
            // Skips two characters after "data=" to reach the first value; searching from start
            // makes each layer read the next data block.
            int startPos = inFile.indexOf(tag, start) + tag.length() + 2;
            for (int j = 0; j < MAX_MAP_TILES_Y; j++) {
                for (int k = 0; k < MAX_MAP_TILES_X; k++) {
                    end = inFile.indexOf(",", startPos);

                    // for last value of data which don't have "," after that.
                    if(end==-1 || end-startPos>9) end = inFile.indexOf("\n",startPos)-1;

                    String s = inFile.substring(startPos, end).trim();
                    // Each value must fit a byte (-128 to 127), or parseByte throws
                    // NumberFormatException out of the constructor.
                    tile[i][j][k] = Byte.parseByte(s);
                    drawn[i][j][k]=false;
                    startPos = end + 1;

                }
            }
            // The next layer's search for "data=" begins where this layer's values ended.
            start = startPos;
        }
        startX=0;
        startY=0;

        this.maxX=MAX_MAP_TILES_X*TILE_WIDTH;
        this.maxY=MAX_MAP_TILES_Y*TILE_HEIGHT;
    }

    /**
     * Shifts only the horizontal scroll that DrawMap and getTile use.
     */
    public void MoveMap(int xMove)
    {
        startX+=xMove;
    }

    public void DrawMap(PolygonSpriteBatch g, int width, int height, int layerIndex) {
        // Only walks the visible tiles; nothing is drawn.

        int offsetX = (-1)*startX%TILE_WIDTH;
        // offsetX is -(startX mod TILE_WIDTH), and a partly shown leading tile widens the walk by
        // one tile. E.g. startX 70 and TILE_WIDTH 32 give offsetX -6, start column 2 and runningX
        // = width + 26.
        int runningX = offsetX+width+((offsetX==0)?0:TILE_WIDTH);
        int y = startY/TILE_HEIGHT;
        int offsetY = (-1)*startY%TILE_HEIGHT;
        int runningY = offsetY+height+((offsetY==0)?0:TILE_HEIGHT);
        // Rows are indexed from startY/TILE_HEIGHT and columns from startX/TILE_WIDTH without
        // bounds checks, so the view must stay inside the map grid.
        for(int i=offsetY;i<runningY;i+= TILE_HEIGHT)
        {
            int tempX = startX/TILE_WIDTH;
            for(int j=offsetX ;j<runningX;j+= TILE_WIDTH)
            {
                if(!drawn[layerIndex][y][tempX])
                {
                    byte k = tile[layerIndex][y][tempX];
                }
                tempX++;
            }
            y++;
        }
    }
    /**
     * Scans the layer row by row, left to right, and returns the top-left pixel of the first tile
     * equal to intTileType, or null if no tile matches.
     */
    public Point getRequestedTile(int x, int y, int intTileType, int layerIndex)
    {
        int tempX,tempY;

        tempX = TILE_WIDTH*MAX_MAP_TILES_X;
        tempY = TILE_HEIGHT*MAX_MAP_TILES_Y;

        int row=0,col=0;
        for(int i=0;i<tempY;i+=TILE_HEIGHT)
        {
            col=0;
            for(int j=0;j<tempX;j+= TILE_WIDTH)
            {
                if(tile[layerIndex][row][col]==intTileType)
                {
                    return new Point(j,i);
                }
                col++;
            }
            row++;
        }
        return null;
    }
    /**
     * Tests the points in array order and returns the first hit.
     */
    public TileSpriteInfo getTile(Point[] PointsToTest, int layerIndex)
    {
        for(int i=0;i<PointsToTest.length;i++){
            TileSpriteInfo info = getTile((int) PointsToTest[i].x,(int)PointsToTest[i].y,layerIndex);
            if(info!=null)
                return info;
        }
        return null;
    }

    /**
     * Takes map pixel coordinates; points outside the map and tile values below 1 give null. E.g.
     * tile size 32, point (70, 40) and startX 10 give column 2, row 1 and position (54, 32).
     */
    public TileSpriteInfo getTile(int x, int y, int layerIndex) {

        if(y <0) return null;
        else if(y >= TILE_HEIGHT*MAX_MAP_TILES_Y) return null;
        else if(x <0) return null;
        else if(x >= TILE_WIDTH*MAX_MAP_TILES_X) return null;

        if(tile[layerIndex][y/TILE_HEIGHT][x/TILE_WIDTH]<1) {
            return null;
        } else {
            TileSpriteInfo outputInfo = new TileSpriteInfo();
            outputInfo.tileID = tile[layerIndex][y/TILE_HEIGHT][x/TILE_WIDTH];
            outputInfo.position.x =  (x/TILE_WIDTH)*TILE_WIDTH-startX;
            outputInfo.position.y = (y/TILE_HEIGHT)*TILE_HEIGHT-startY;
            return outputInfo;
        }
    }
    public void deallocate() {
        drawn = null;
        tile = null;
    }
    public static void _deallocateStatic()
    {
    }
}
