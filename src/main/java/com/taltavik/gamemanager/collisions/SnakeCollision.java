/*
 * Moves a polygon collider along its owner's path as a chain of cross-sections, each one steered
 * by its own copy of that path. The constructor pairs vertex i with vertex n-1-i to form these
 * cross-sections, called edges, and keeps copies of the starting state. The first update() calls
 * assignPath, which needs belongsTo to have a pathWay; it registers the polygon in PolygonMap and
 * gives each edge a PathWay and a starting direction. Each later update advances every edge by
 * frontEdgevelocity and rebuilds the polygon's vertices. reset() restores the copies, unregisters
 * the polygon and clears edgePath, so the next update assigns the path again.
 */
package com.taltavik.gamemanager.collisions;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.PathWay;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.DictionaryKeyValue;

public class SnakeCollision extends Entity
{
    public boolean stopMovement = false;
    public boolean isFacingRight = true;
    /**
     * edges[i][0] is vertex i and edges[i][1] is vertex n-1-i, both relative to position.
     */
    public Point[][] edges; //[edge][0,1]
    public PathWay[] edgePath;
    public Point[] edgeVelocity; //moving direction of each edge
    /**
     * Speed passed to every edge on each update; zero leaves the edges where they are.
     */
    public float frontEdgevelocity;
    public Entity belongsTo;

    /**
     * Reused scratch point holding an edge's mid-point in world coordinates.
     */
    Point meanPositionAbs = new Point();
    Point point1 = new Point();

    boolean blockDeallocation = false;

    public static final float SPEED = 2f;

    CollisionPoly collisionPoly;

    private Point originalPosition;
    private Point[][] originalEdges;
    private CollisionPoly originalCollisionPoly;

    /**
     * Distance between the two ends of the first edge.
     */
    float height;

    public SnakeCollision(String name, float[] position, float[][] vertices, DictionaryKeyValue<String, String> initParams)
    {
        ID = Constants.ID_SNAKE_COLLISIONPOLY;
        this.name = name;
        // The vertex count must be even. For example, 6 vertices give 3 edges: (0,5), (1,4) and
        // (2,3).
        if (vertices.length % 2 != 0)
        {
            GameError.throwError("SnakeCollider must contain even number of vertices");
        }
        edges = new Point[vertices.length / 2][2];
        edgeVelocity = new Point[vertices.length / 2];

        this.position = new Point(position[0], position[1]);
        for (int i = 0; i < vertices.length / 2; i++)
        {
            edges[i] = new Point[]
                    {
                            new Point(vertices[i][0], vertices[i][1]),
                            new Point(vertices[vertices.length - i - 1][0], vertices[vertices.length - i - 1][1])
                    };
        }
        height = Utility.getDistanceBetweenTwoPoints(edges[0][0], edges[0][1]);
        // The collider that is actually registered and moved; its bounds start at zero until
        // updateBoundsAndUpdateGrid runs.
        collisionPoly = new CollisionPoly(name, position, vertices, 0, 0, 0, 0, initParams);
        collisionPoly.snakeCollision = this;

        // Compares the first two edges, so at least four vertices are needed. A first edge to the
        // left of the second means the shape faces left.
        if (edges[0][0].x < edges[1][0].x)
        {
            isFacingRight = false;
        }
        originalPosition = new Point(this.position);
        originalEdges = new Point[edges.length][2];
        for (int i = 0; i < edges.length; i++)
        {
            originalEdges[i][0] = new Point(edges[i][0]);
            originalEdges[i][1] = new Point(edges[i][1]);
        }
        // Second polygon built from the same input, kept as the snapshot that reset() copies from.
        originalCollisionPoly = new CollisionPoly(name, position, vertices, 0, 0, 0, 0, initParams);
    }

    @Override
    public void update()
    {
        // The path is assigned lazily, on the first update and again after every reset.
        if (edgePath == null)
        {
            assignPath();
        }
        for (int i = 0; i < edgePath.length; i++)
        {
            updateEdge(i, frontEdgevelocity);
        }
        collisionPoly.position[0] = position.x;
        collisionPoly.position[1] = position.y;
        // Moves the polygon to the entity's position and refreshes its bounds and its grid entry.
        collisionPoly.updateBoundsAndUpdateGrid();
    }

    @Override
    public void resetEntity()
    {
    }

    @Override
    public void delayedUpdate()
    {
    }

    @Override
    public void _deallocateClass()
    {
        if (blockDeallocation)
            return;

        blockDeallocation = true;
        edges = null;
        edgeVelocity = null;
        edgePath = null;
        if (collisionPoly != null)
            collisionPoly._deallocateClass();
        collisionPoly = null;
        // Deallocating also frees the owning entity.
        if (belongsTo != null)
            belongsTo._deallocateClass();
        belongsTo = null;
        if (originalPosition != null)
            originalPosition._deallocateClass();
        originalPosition = null;
        originalEdges = null;
        if (originalCollisionPoly != null)
            originalCollisionPoly._deallocateClass();
        originalCollisionPoly = null;
        if (meanPositionAbs != null)
            meanPositionAbs._deallocateClass();
        meanPositionAbs = null;
        if (point1 != null)
            point1._deallocateClass();
        point1 = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic()
    {

    }

    /**
     * Sends the edge's world mid-point to its PathWay, which returns the new direction. Both ends
     * then shift by direction × 2 × speed, e.g. direction (1,0) and speed 2 move each end 4 units
     * in x. The polygon vertices i and n-1-i are set to the moved ends rotated about the edge's
     * earlier mid-point by the direction's angle.
     */
    private void updateEdge(int i, float inputSpeed)
    {
        Point edgemean = Utility.mean(edges[i]);
        meanPositionAbs.set(edgemean.x + position.x, edgemean.y + position.y);

        edgeVelocity[i] = edgePath[i].update(meanPositionAbs, edgeVelocity[i], 2.0f * inputSpeed, 0);
        edges[i][0].x += edgeVelocity[i].x * 2 * inputSpeed;
        edges[i][0].y += edgeVelocity[i].y * 2 * inputSpeed;
        edges[i][1].x += edgeVelocity[i].x * 2 * inputSpeed;
        edges[i][1].y += edgeVelocity[i].y * 2 * inputSpeed;

        float angle = getAngle(edgeVelocity[i]);
        collisionPoly.vertices[i] = rotatePoint(new Point(edges[i][0]), edgemean, angle);
        collisionPoly.vertices[collisionPoly.vertices.length - i - 1] = rotatePoint(new Point(edges[i][1]), edgemean, angle);

        // meanPositionAbs was handed to the path update; any change made to it there is applied to
        // both ends as a position correction.
        float xPositionCorrection = meanPositionAbs.x - (edgemean.x + position.x);
        float yPositionCorrection = meanPositionAbs.y - (edgemean.y + position.y);
        if (xPositionCorrection != 0 || yPositionCorrection != 0)
        {
            edges[i][0].x += xPositionCorrection;
            edges[i][0].y += yPositionCorrection;
            edges[i][1].x += xPositionCorrection;
            edges[i][1].y += yPositionCorrection;
        }
    }

    /**
     * Rotates the given point in place about centre and returns that same object.
     */
    public Point rotatePoint(Point point, Point centre, float angle)
    {
        float s = Utility.getSin(angle);
        float c = Utility.getCos(angle);
        point.x -= centre.x;
        point.y -= centre.y;
        float xnew = point.x * c - point.y * s;
        float ynew = point.x * s + point.y * c;
        point.x = xnew + centre.x;
        point.y = ynew + centre.y;
        return point;
    }

    public float getAngle(Point vector)
    {
        float angle = -Utility.getInverseTan(-vector.x, vector.y);
        return angle;
    }

    @Override
    public void paint(PolygonSpriteBatch g, Point cameraPosition)
    {
        // Drawing happens only when debugging is enabled.
        if (!Debug.enabled)
        {
            return;
        }
        if (collisionPoly != null)
        {
            collisionPoly.paint(g, cameraPosition);
        }
        if (pathWay != null)
        {
            pathWay.paint(g, cameraPosition);
        }
    }

    /**
     * belongsTo must be set before this runs. Each edge gets its own copy of the owner's path and
     * an initial direction from its mid-point toward the path's current destination.
     */
    public void assignPath()
    {
        PolygonMap.getInstance().collisions.addElement(collisionPoly);
        pathWay = belongsTo.pathWay;
        if (pathWay == null)
        {
            GameError.throwError("Path is not found for SnakeCollision");
        }
        edgePath = new PathWay[edges.length];
        for (int i = 0; i < edgePath.length; i++)
        {
            edgePath[i] = new PathWay(pathWay);
            Point meanPoint = Utility.mean(edges[i]);
            meanPoint.x += position.x;
            meanPoint.y += position.y;
            edgeVelocity[i] = Utility.getDirectionVector(meanPoint, new Point(pathWay.path[pathWay.destinationIndex][0], pathWay.path[pathWay.destinationIndex][1]));
        }
        // Every edge after the first has its speed multipliers reset to 1, so only the front edge
        // keeps the path's per-segment speeds.
        for (int i = 1; i < edgePath.length; i++)
        {
            for (int j = 0; j < pathWay.speedMultipliers.length; j++)
            {
                edgePath[i].speedMultipliers[j] = 1.0f;
            }
        }
    }

    @Override
    public void reset()
    {
        super.reset();
        position.x = originalPosition.x;
        position.y = originalPosition.y;
        stopMovement = false;
        for (int i = 0; i < edges.length; i++)
        {
            edges[i][0].castFrom(originalEdges[i][0]);
            edges[i][1].castFrom(originalEdges[i][1]);
        }
        System.arraycopy(originalCollisionPoly.position, 0, collisionPoly.position, 0, originalCollisionPoly.position.length);
        System.arraycopy(originalCollisionPoly.vertices, 0, collisionPoly.vertices, 0, originalCollisionPoly.vertices.length);
        collisionPoly.updateBoundsAndUpdateGrid();
        // Unregistered here; assignPath registers the polygon again on the next update.
        PolygonMap.getInstance().collisions.removeElement(collisionPoly);
        edgePath = null;
    }

    @Override
    public void animationStateComplete(int x) {}
    @Override
    public void animationEvent(int trackIndex, float time, String eventName){}
}
