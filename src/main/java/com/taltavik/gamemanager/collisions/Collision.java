/*
 * Abstract base for collider shapes: it holds each collider's name, numeric ID, collision layer
 * and the layer's debug color, and declares the hit tests, bounds queries and line-intersection
 * queries each shape implements. Four typed fields let a collider be recognised as a concrete
 * shape without instanceof. A subclass points the matching field at itself, and
 * isCollisionWithOther implementations branch on which field is non-null.
 */
package com.taltavik.gamemanager.collisions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.ArrayList;

public abstract class Collision {
    /**
     * Shared counter for handing out IDs; CollisionAABB takes lastId++, so each new box gets the
     * next value, starting at 1.
     */
    public static int lastId = 1;
    /**
     * CollisionAABB's constructor sets collisionAABB to itself, so these fields can point back at
     * this very object.
     */
    public CollisionAABB collisionAABB;
    public CollisionSpine collisionSpine;
    public CollisionSpineAABB collisionSpineAABB;
    public CollisionPoly collisionPoly;

    public String name;
    public int collisionLayerID;
    public Color layerColor;
    public int ID;
    /**
     * Re-entry guard: because a typed field can point back at this object, deallocating it can
     * call straight back into this method, and the flag makes that nested call return at once.
     */
    boolean blockDeallocation = false;

    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        layerColor = null;
        if (collisionAABB != null)
            collisionAABB._deallocateClass();
        collisionAABB = null;
        if (collisionSpine != null)
            collisionSpine._deallocateClass();
        collisionSpine = null;
        if (collisionSpineAABB != null)
            collisionSpineAABB._deallocateClass();
        collisionSpineAABB = null;
        if (collisionPoly != null)
            collisionPoly._deallocateClass();
        collisionPoly = null;
        blockDeallocation = false;
    }

    public Collision() {
        collisionLayerID = CollisionManager.getLayerIndex("defaultLayer");
        layerColor = CollisionManager.getLayerColor(collisionLayerID);
    }

    public abstract void paint(PolygonSpriteBatch g, Point cameraPos);


    public abstract boolean isCollisionWithPoint(float x, float y);

    public abstract boolean isCollisionWithOther(Collision collision);

    // need to override for each collision entity
    public abstract boolean isCollisionWithLine(float lx1, float ly1, float lx2, float ly2);

    public abstract void update();

    public abstract float getWidth();

    public abstract float getHeight();

    public abstract float getTop();

    public abstract float getBottom();

    public abstract float getLeft();

    public abstract float getRight();

    public abstract float[] getPointsOfIntersectionY(float x);

    public abstract float[] getPointsOfIntersectionX(float y);

    public abstract ArrayList<Point> getPointsOfIntersectionWithLine(Point pt1, Point pt2);

    /**
     * By default this just runs the single-collider query; a subclass may override it to take more
     * colliders into account.
     */
    public ArrayList<Point> getPointsOfIntersectionWithLine_CheckAllColliders(Point pt1, Point pt2) {
        return getPointsOfIntersectionWithLine(pt1, pt2);
    }

    public abstract boolean getPointsOfIntersectionWithLine(Point begin, Point end, Point ptOnLine1, Point ptOnLine2, Point intersectionPt);

    public int getCollisionLayer() {
        return collisionLayerID;
    }

    public void setCollisionLayer(String layerName) {
        collisionLayerID = CollisionManager.getLayerIndex(layerName);
        layerColor = CollisionManager.getLayerColor(collisionLayerID);
    }

    public void setCollisionLayer(int layerID) {
        collisionLayerID = layerID;
        layerColor = CollisionManager.getLayerColor(collisionLayerID);
    }

    /**
     * Unlike _deallocateClass, this only drops the references and does not deallocate what they
     * point to.
     */
    public void deallocate() {
        collisionAABB = null;
        collisionSpine = null;
        collisionSpineAABB = null;
        collisionPoly = null;
        name = null;
    }

    public static void _deallocateStatic() {
    }
}
