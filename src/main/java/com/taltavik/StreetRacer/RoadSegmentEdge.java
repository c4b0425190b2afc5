/*
 * Holds one boundary of a slice: world, camera and screen points plus projected scale and
 * half-width.
 */
package com.taltavik.StreetRacer;

import com.taltavik.gamemanager.Point;

public class RoadSegmentEdge {
    public Point world;
    public Point camera;
    public Point screen;
    public float scale;
    public float width;

    public RoadSegmentEdge(int index, float curve ,  float yPos){
        world = new Point();
        screen = new Point();
        camera = new Point();
    }
}
