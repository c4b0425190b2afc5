/*
 * Result of a tile lookup: the tile id, the tile's position less the map's scroll offset, and an
 * optional sprite; _deallocateClass releases the position and sprite and nulls both.
 */
package com.taltavik.gamemanager;

public class TileSpriteInfo {
    public int tileID;
    public GameObject sprite;
    public Point position=new Point(0f,0f);
    /**
     * Set while releasing, so a nested call returns at once.
     */
    boolean blockDeallocation=false;
    public void _deallocateClass() {
        if(blockDeallocation)
            return;
        blockDeallocation = true;

        if(position != null)
            position._deallocateClass();
        position = null;
        if(sprite != null)
            sprite._deallocateClass();
        sprite = null;

        blockDeallocation = false;
    }
    @Override
    public String toString  ()
    {
        // Reads position, which is null after _deallocateClass.
        return "TileID :"+tileID+", Position:"+position.x+","+position.y;
    }
    public static void _deallocateStatic()
    {
    }
}
