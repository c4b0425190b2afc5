/*
 * Moves an entity along a polyline read from a map entry, with one speed multiplier per edge. The
 * map constructor builds the shared vertex list and multipliers. setPathEntityRelation then gives
 * each owning entity its own copy and calls setInitialAttributes, which picks the starting edge
 * and velocity. Each frame update checks whether the entity has reached the destination vertex,
 * advances the indices by the follow mode, and returns the velocity to apply. In lerp mode the
 * multiplier eases toward the edge's target instead of jumping to it. The changeDirection and
 * reset methods rewrite the same index state.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;

public class PathWay {
    /**
     * Values for the typeOfStep_ argument of update, chosen by the caller on each call and not
     * stored by the path.
     */
    public static final int FOLLOW_PATH_LOOPED = 0;
    public static final int FOLLOW_PATH_PING_PONG = 1;
    public static final int FOLLOW_ONCE = 2;
    /**
     * Unscaled direction toward the destination, used only in lerp mode, where it is scaled by the
     * eased multiplier each frame.
     */
    Point calculatedVel;
    public DictionaryKeyValue<String, String> attributes;
    int lenghtOfLastEdge;
    /**
     * Multiplier that speedMultiplier eases toward in lerp mode; it is set to the new edge's
     * value, or to speedMultipliers[path.length - 2] when an end is hit.
     */
    public float targetSpeedMul;
    private int typeOfStep;
    /**
     * Set when an end of the path is hit, so that the next arrival in updateForLerp keeps the end
     * target instead of taking the new edge's multiplier, and clears the flag.
     */
    boolean hasPathReached;
    /**
     * +1 walks toward higher vertex indices, -1 toward lower ones; setInitialAttributes only
     * assigns these two values.
     */
    public int direction = 1;

    /**
     * Guards _deallocateClass against re-entry while it frees the entity, which may call back into
     * this path.
     */
    boolean blockDeallocation = false;
    /**
     * Bounds are the map's bounds vector added to the path position, with top from bounds[1] and
     * bottom from bounds[3].
     */
    public float left;
    public float right;
    public float bottom;
    public float top;
    /**
     * Vertices in travel order, each row holding x, y and z in absolute map coordinates; copies
     * share this array.
     */
    public float[][] path;
    /**
     * Multiplier per edge, where entry i is the edge from vertex i to vertex i + 1, so an edge's
     * entry is found by the smaller of its two vertex indices.
     */
    public float[] speedMultipliers;

    //index of the first point on the line.
    public int sourceIndex;
    public int destinationIndex;

    /**
     * Indices saved by setInitialAttributes so that resetPath and resetPathOnly can return to the
     * starting edge.
     */
    public int initialSourceIndex;
    public int initialDestinationIndex;


    /**
     * Set only from the entity's attributes, and only the key's presence counts; it affects the
     * first destination and the drawing, while the per-frame mode comes from typeOfStep_.
     */
    public boolean isLooped;
    public boolean rotateWhileFollowing;

    /**
     * Separate Point copies of the starting velocity, so they don't change when entity.velocity is
     * changed in place.
     */
    public Point currentVelocity;
    public Point initialVelocity;

    public Entity entity;
    /**
     * Multiplier applied on the current edge; in lerp mode it also sets the arrival distance in
     * updateForLerp.
     */
    public float speedMultiplier;
    public float targetSpeed;
    public float acceleration;
    private boolean islerp;
    private float lerpStep;

    public String name;

    /**
     * Copies keep the same vertex array and velocity Points, but get a new multiplier array so
     * that per-entity changes stay apart; fields not listed here keep their defaults until
     * setInitialAttributes fills them.
     */
    public PathWay(PathWay pathway) {
        this.left = pathway.left;
        this.right = pathway.right;
        this.bottom = pathway.bottom;
        this.top = pathway.top;
        this.path = pathway.path;
        this.speedMultipliers = new float[pathway.speedMultipliers.length];
        System.arraycopy(pathway.speedMultipliers, 0, this.speedMultipliers, 0, this.speedMultipliers.length);
        this.sourceIndex = pathway.sourceIndex;
        this.destinationIndex = pathway.destinationIndex;
        this.initialSourceIndex = pathway.initialSourceIndex;
        this.initialDestinationIndex = pathway.initialDestinationIndex;
        this.direction = pathway.direction;
        this.isLooped = pathway.isLooped;
        this.rotateWhileFollowing = pathway.rotateWhileFollowing;
        this.currentVelocity = pathway.currentVelocity;
        this.initialVelocity = pathway.initialVelocity;
        this.entity = pathway.entity;
        this.speedMultiplier = pathway.speedMultiplier;
        this.targetSpeed = pathway.targetSpeed;
        this.acceleration = pathway.acceleration;
        this.islerp = pathway.islerp;
        this.lerpStep = pathway.lerpStep;
        this.name = pathway.name;
    }


    /**
     * arrangeInOrder2 returns the vertices that are used, in travel order, and their indices in
     * the file; those indices are needed to map the file's edge speeds to the ordered edges.
     */
    public PathWay(DictionaryKeyValue<String, String> map) {
        float[] position = Utility.parseVector(map.get("position"));
        float[][] vertices = Utility.parseVectors(Utility.splitCustom(map.get("vertices"), "),("));
        float[][] edges = Utility.parseVectors(Utility.splitCustom(map.get("edges"), "),("));
        DictionaryKeyValue<String, String> _attributes = Utility.parseDictionary(Utility.splitCustom(map.get("attributes"), ";"), "=");
        DictionaryKeyValue<Object, Object> objectObjectDictionaryKeyValue = Utility.arrangeInOrder2(vertices, edges);
        float[][] verts = (float[][]) objectObjectDictionaryKeyValue.get("verts"); //array with only used vertices
        int[] indices = (int[]) objectObjectDictionaryKeyValue.get("indices"); //array with index of the vertices as looked in the maped file
        //should be used only for calculation speeds from the edges.
        float[] bounds = Utility.parseVector(map.get("bounds"));

        left = position[0] + bounds[0];
        top = position[1] + bounds[1];
        right = position[0] + bounds[2];
        bottom = position[1] + bounds[3];
        attributes = _attributes;

        this.speedMultipliers = getSpeedMultipliers(map, indices);
        this.name = map.get("name");

        // Only the presence of isLerp counts, not its value; lerpStep defaults to 0.05 when
        // absent.
        if (_attributes.containsKey("isLerp")) {
            islerp = true;
        }
        lerpStep = Float.parseFloat(_attributes.get("lerpStep", "0.05"));


        // Vertices are stored relative to the position, so all three components are offset to
        // absolute coordinates; each vertex must have at least three components.
        for (int i = 0; i < verts.length; i++) {
            verts[i][0] += position[0];
            verts[i][1] += position[1];
            verts[i][2] += position[2];
        }
        path = verts;
    }

    /**
     * Result length equals the number of edges in the file; with no speed attribute every edge
     * gets 1, otherwise entry i is the file speed of the edge joining ordered vertices i and i +
     * 1.
     */
    private static float[] getSpeedMultipliers(DictionaryKeyValue<String, String> map, int[] indices) {
        //from edges to the order for speeds
        int[] edgeIndices = orderEdgeIndices(indices, Utility.parseVectors(Utility.splitCustom(map.get("edges"), "),(")));
        float[] edgeSpeeds = getEdgeSpeed(map); // get the speeds of the edges which corresponds to the nodes of the map file
        float[] speedMultipliers = new float[edgeIndices.length];
        if (edgeSpeeds != null) {
            for (int i = 0; i < speedMultipliers.length; i++) {
                speedMultipliers[i] = edgeSpeeds[edgeIndices[i]];
            }
        } else {
            for (int i = 0; i < speedMultipliers.length; i++) {
                speedMultipliers[i] = 1;
            }
        }
        return speedMultipliers;
    }

    private static float[] getEdgeSpeed(DictionaryKeyValue<String, String> map) {
        //get the speedMultipliers of the original map
        DictionaryKeyValue<String, String> attr = Utility.parseDictionary(Utility.splitCustom(map.get("attributes"), ";"), "=");
        String speed = attr.get("speed");
        if (speed == null) return null;
        return Utility.parseFloatArray(Utility.splitCustom(speed, ","));
    }

    /**
     * For each consecutive pair of ordered vertex indices, wrapping the last back to the first,
     * finds the edge joining them in either orientation. For example, indices [4,7,2] and edges
     * [(7,2),(4,7)] give [1,0]: pair (4,7) matches edge 1, pair (7,2) matches edge 0, and the
     * closing pair (2,4) matches nothing, so no entry is written for it. Entries with no match
     * stay 0, and if several edges match, the last one wins.
     */
    private static int[] orderEdgeIndices(int[] indices, float[][] edges) {
        //indices from orderin the vertices. this function give the indices on the order edges
        int[] orderedIndices = new int[edges.length];
        int index = 0;
        for (int i = 0; i < indices.length; i++) {
            for (int j = 0; j < edges.length; j++) {
                if (edges[j][0] == indices[i] && edges[j][1] == indices[(i + 1) % indices.length]
                        || edges[j][1] == indices[i] && edges[j][0] == indices[(i + 1) % indices.length]) {
                    index = j;
                    orderedIndices[i % orderedIndices.length] = index;
                }
            }
        }
        return orderedIndices;
    }


    /**
     * For every path, each entity named in its comma-separated belongsTo attribute receives its
     * own copy of the path; names that are unknown and entities that belong to a wave are skipped.
     */
    public static void setPathEntityRelation(DictionaryKeyValue<String, PathWay> paths) {
        Iterator<String> iter = paths.getIterator();
        PathWay path;
        String[] belongsTo_ID;
        while (iter.moveNext()) {
            path = paths.get(iter.currentElement());
            belongsTo_ID = Utility.split(path.attributes.get("belongsTo"), ",");
            for (int i = 0; i < belongsTo_ID.length; i++) {
                Entity temp = PolygonMap.entityNameTable.get(belongsTo_ID[i]);

                //check weather temp is another wave object or not
                if (temp != null && temp.parentWave == null) {
                    assignPathToEntity(path, temp);
                }
            }
        }

    }

    /**
     * Like the overload above, but the entity must also have the same ID as an entry of
     * arrEntities; each matching entry repeats the assignment, and the last copy wins.
     */
    public static void setPathEntityRelation(DictionaryKeyValue<String, PathWay> paths, ArrayList<Entity> arrEntities) {
        Iterator<String> iter = paths.getIterator();
        PathWay path;
        String[] belongsTo_ID;
        while (iter.moveNext()) {
            path = paths.get(iter.currentElement());
            belongsTo_ID = Utility.split(path.attributes.get("belongsTo"), ",");

            for (int i = 0; i < belongsTo_ID.length; i++) {
                Entity temp = PolygonMap.entityNameTable.get(belongsTo_ID[i]);

                //check weather temp is another wave object or not
                if (temp == null || temp.parentWave != null) { continue; }

                //check weather arrentity list containg the entities which are to get form this system containes this entity
                Iterator<Entity> iterator = arrEntities.getIterator();
                while (iterator.moveNext()) {
                    Entity entity = iterator.currentElement();
                    if (temp.ID == entity.ID) {
                        assignPathToEntity(path, temp);
                    }
                }
            }
        }
    }

    /**
     * The copy gives each entity its own indices and velocity while the vertices stay shared; -1
     * makes the start vertex the one nearest the entity, and onPathCreate runs last, after the
     * path is fully set up.
     */
    private static void assignPathToEntity(PathWay path, Entity temp) {
        path = new PathWay(path); //new object is created here.
        temp.pathWay = path;
        path.setInitialAttributes(temp, -1);
        path.entity = temp;
        temp.onPathCreate(path);
    }

    /**
     * activePath is not read; the entity gets a fresh copy of path that starts at sourceIndex, or
     * at the nearest vertex when sourceIndex is negative.
     */
    public static void switchPath(Entity entity, PathWay activePath, PathWay path, int sourceIndex) {
        entity.pathWay = new PathWay(path);
        entity.pathWay.entity = entity;
        entity.pathWay.setInitialAttributes(entity, sourceIndex);
    }

    public static void switchPath(Entity entity, String path, int sourceIndex) {
        if (PolygonMap.getInstance() != null) {
            PathWay activePath = entity.pathWay;
            PathWay newPath = PolygonMap.getInstance().pathWayList.get(path);
            PathWay.switchPath(entity, activePath, newPath, sourceIndex);
        }
    }

    /**
     * Frees the owned entity as well; the flag is cleared at the end so that a later call works
     * again.
     */
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        attributes = null;
        if (currentVelocity != null) currentVelocity._deallocateClass();
        currentVelocity = null;
        if (initialVelocity != null) initialVelocity._deallocateClass();
        initialVelocity = null;
        if (entity != null) entity._deallocateClass();
        entity = null;
        if (calculatedVel != null) calculatedVel._deallocateClass();
        calculatedVel = null;
        blockDeallocation = false;
    }

    public void resetInitialAttributes(Entity ent, int initialEdgeIndex) {
        setInitialAttributes(ent, initialEdgeIndex);
    }

    /**
     * The destination is the next vertex in direction; off either end it wraps on a looped path or
     * reverses otherwise. With 5 vertices, source 4 and direction 1: looped gives destination
     * (4+1)%5 = 0, otherwise direction -1 and destination 3. Source 0 with direction -1 gives 4
     * when looped, else direction 1 and destination 1.
     */
    public void setInitialAttributes(Entity entity, int sourceIndex) {
        if (entity.entityMapInfo.attributes != null) {
            if (entity.entityMapInfo.attributes.containsKey("direction")) {
                this.direction = Float.parseFloat(entity.entityMapInfo.attributes.get("direction")) >= 0 ? 1 : -1;
            }
            if (entity.entityMapInfo.attributes.containsKey("isLooped")) {
                this.isLooped = true;
            }
        }
        if (sourceIndex < 0) sourceIndex = Utility.getNearestPoint(path, entity.position);
        this.sourceIndex = sourceIndex;

        this.destinationIndex = this.sourceIndex + direction;
        if (destinationIndex < 0) {
            if (isLooped) {
                destinationIndex = path.length - 1;
            } else {
                direction = -direction;
                destinationIndex = sourceIndex + direction;
            }
        }

        if (this.destinationIndex >= this.path.length) {
            if (this.isLooped) {
                this.destinationIndex = (this.sourceIndex + direction) % this.path.length;
            } else {
                direction = -direction;
                this.destinationIndex = this.sourceIndex + direction;
            }
        }

        initialSourceIndex = this.sourceIndex;
        initialDestinationIndex = this.destinationIndex;

        // Both scaling branches below use speedMultipliers[min(source, destination)], since the
        // else case has an index of 0 and so a minimum of 0. In lerp mode the velocity stays
        // unscaled and only the target is set, here to edge 1.
        entity.velocity = Utility.getDirectionVector(entity.position, new Point(path[this.destinationIndex][0], path[this.destinationIndex][1]));
        if (islerp && speedMultipliers.length >= 2) {
            targetSpeedMul = speedMultipliers[1];
        } else if (this.sourceIndex > 0 && this.destinationIndex > 0) {
            entity.velocity.x = speedMultipliers[Math.min(this.sourceIndex, this.destinationIndex)] * entity.velocity.x;
            entity.velocity.y = speedMultipliers[Math.min(this.sourceIndex, this.destinationIndex)] * entity.velocity.y;
        } else {
            entity.velocity.x = speedMultipliers[0] * entity.velocity.x;
            entity.velocity.y = speedMultipliers[0] * entity.velocity.y;
        }

        calculatedVel = new Point();
        calculatedVel.y = entity.velocity.y;
        calculatedVel.x = entity.velocity.x;


        currentVelocity = new Point();
        currentVelocity.x = entity.velocity.x;
        currentVelocity.y = entity.velocity.y;

        initialVelocity = new Point();
        initialVelocity.x = currentVelocity.x;
        initialVelocity.y = currentVelocity.y;
    }

    public void setInitialAttributes(Entity entity) {
        setInitialAttributes(entity, -1);
    }

    public Point update(Point position, Point vel, float speed, int typeOfStep_) {
        if (!islerp) return updateWithoutLerp(position, vel, speed, typeOfStep_);
        else return updateForLerp(position, vel, speed, typeOfStep_);
    }

    /**
     * Arrival means the squared distance to the destination is at most the square of one step,
     * speed times multiplier: with speed 4 and multiplier 0.5, that is within 2 units. On arrival
     * a new Point is returned, so callers must use the return value; a finished path zeroes vel in
     * place; otherwise vel comes back unchanged.
     */
    Point updateWithoutLerp(Point position, Point vel, float speed, int typeOfStep_) {
        speedMultiplier = speedMultipliers[Math.min(sourceIndex, destinationIndex)];

        if ((((position.x - path[destinationIndex][0]) * (position.x - path[destinationIndex][0])) + ((position.y - path[destinationIndex][1]) * (position.y - path[destinationIndex][1])) <= speed * speed * speedMultiplier * speedMultiplier)) {

            entity.onEdgeComplete(path[destinationIndex][0], path[destinationIndex][1]);
            if (updateSourceAndDestinationIndex(typeOfStep_)) {
                speedMultiplier = speedMultipliers[Math.min(sourceIndex, destinationIndex)];
                vel = Utility.getDirectionVector(position.x, position.y, path[destinationIndex][0], path[destinationIndex][1]);
                vel.x = vel.x * speedMultiplier;
                vel.y = vel.y * speedMultiplier;
                // Moves the entity back by one step of the new velocity times movementSpeed.
                if (entity.shouldSnapOnEdgeVertex) {
                    entity.position.x -= vel.x * entity.movementSpeed;
                    entity.position.y -= vel.y * entity.movementSpeed;
                }
            } else {
                vel.x = 0;
                vel.y = 0;
            }
        }
        return vel;
    }

    /**
     * The same arrival test as the non-lerp path, but using the eased multiplier; each call,
     * arrival or not, eases the multiplier toward the target and rewrites vel in place from
     * calculatedVel.
     */
    Point updateForLerp(Point position, Point vel, float speed, int typeOfStep_) {
        if (((position.x - path[destinationIndex][0]) * (position.x - path[destinationIndex][0])) + ((position.y - path[destinationIndex][1]) * (position.y - path[destinationIndex][1])) <= speed * speed * speedMultiplier * speedMultiplier) {
            entity.onEdgeComplete(path[destinationIndex][0], path[destinationIndex][1]);
            if (updateSourceAndDestinationIndex(typeOfStep_)) {
                if (!hasPathReached) targetSpeedMul = speedMultipliers[Math.min(sourceIndex, destinationIndex)];
                else hasPathReached = false;
                calculatedVel = Utility.getDirectionVector(position.x, position.y, path[destinationIndex][0], path[destinationIndex][1]);
            } else {
                calculatedVel.x = 0;
                calculatedVel.y = 0;
            }
            setSpeedMultiplierAndVel(vel, typeOfStep);
            return vel;
        }
        setSpeedMultiplierAndVel(vel, typeOfStep);
        return vel;
    }

    /**
     * typeOfStep_ is not read here; only the eased multiplier and calculatedVel set the result.
     */
    private void setSpeedMultiplierAndVel(Point vel, int typeOfStep_) {

        speedMultiplier = Utility.lerp(speedMultiplier, targetSpeedMul, lerpStep);
        vel.x = speedMultiplier * calculatedVel.x;
        vel.y = speedMultiplier * calculatedVel.y;
    }

    /**
     * Returns false only when FOLLOW_ONCE runs off an end, which tells callers to stop. Every
     * branch that hits an end sets targetSpeedMul from speedMultipliers[path.length - 2], so the
     * path needs at least two vertices.
     */
    private boolean updateSourceAndDestinationIndex(int typeOfStep_) {
        // Update source and destination nodes
        switch (typeOfStep_) {
            case FOLLOW_ONCE:
                destinationIndex += direction;
                sourceIndex = destinationIndex - direction;
                if (destinationIndex < 0) {
                    sourceIndex = 0;
                    destinationIndex = 1;
                    entity.onPathEndReached();
                    targetSpeedMul = speedMultipliers[path.length - 2];
                    hasPathReached = true;
                    return false;
                }
                // Past the last vertex both indices become path.length - 2; with 5 vertices,
                // source and destination both become 3, the equal state that changeDirection
                // checks for.
                if (destinationIndex >= path.length) {
                    destinationIndex = path.length - 2;
                    sourceIndex = destinationIndex;
                    entity.onPathEndReached();
                    targetSpeedMul = speedMultipliers[path.length - 2];
                    hasPathReached = true;
                    return false;
                }
                break;
            case FOLLOW_PATH_PING_PONG:
                destinationIndex += direction;
                // With 5 vertices, source 3, destination 4 and direction 1, the destination
                // becomes 5, which is out of range: direction becomes -1, the swap gives source 5
                // and destination 3, and the line below resets the source to (3+1)%5 = 4, so
                // travel continues from 4 to 3.
                if (destinationIndex >= path.length || destinationIndex < 0) {
                    //swap src and dest
                    direction = -direction;
                    int temp = sourceIndex;
                    sourceIndex = destinationIndex;
                    destinationIndex = temp;
                    entity.onPathEndReached();
                    targetSpeedMul = speedMultipliers[path.length - 2];
                    hasPathReached = true;
                }
                sourceIndex = (destinationIndex - direction) % path.length;
                break;
            case FOLLOW_PATH_LOOPED:
                destinationIndex += direction;
                // Java's % keeps the sign, so -1 stays -1 and is handled below. With 5 vertices
                // and direction 1, destination 4 becomes 0, and the source (0-1)%5 = -1 becomes 4,
                // which triggers the end callback on the wrap.
                destinationIndex = destinationIndex % path.length;
                if (destinationIndex < 0) {
                    destinationIndex = path.length - 1;
                    entity.onPathEndReached();
                    hasPathReached = true;
                    targetSpeedMul = speedMultipliers[path.length - 2];
                }

                sourceIndex = (destinationIndex - direction) % path.length;
                if (sourceIndex < 0) {
                    sourceIndex = path.length - 1;
                    entity.onPathEndReached();
                    hasPathReached = true;
                    targetSpeedMul = speedMultipliers[path.length - 2];
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Draws the path only when the debug flag is on, shifted by oPoint; the shade rises by 10 per
     * unit of the edge's multiplier, so 1 gives 110 and 2 gives 120.
     */
    public void paint(PolygonSpriteBatch g, Point oPoint) {
        if (!Debug.showCollisionsAndPath) {
            return;
        }
        // A looped path also draws the closing edge from the last vertex to vertex 0, coloured by
        // entry 0; the open branch never wraps its modulo.
        if (isLooped) {

            for (int i = 0; i < path.length; i++) {
                float x1 = path[i][0] - oPoint.x;
                float y1 = path[i][1] - oPoint.y;
                float x2 = path[(i + 1) % path.length][0] - oPoint.x;
                float y2 = path[(i + 1) % path.length][1] - oPoint.y;
                Bitmap.drawLine(g, x1, y1, x2, y2, 3, (int) (100 + 10 * speedMultipliers[Math.min(i, (i + 1) % path.length)]), (int) (100 + 10 * speedMultipliers[Math.min(i, (i + 1) % path.length)]), 0, 255);
            }
        } else {
            for (int i = 0; i < path.length - 1; i++) {
                float x1 = path[i][0] - oPoint.x;
                float y1 = path[i][1] - oPoint.y;
                float x2 = path[(i + 1) % path.length][0] - oPoint.x;
                float y2 = path[(i + 1) % path.length][1] - oPoint.y;
                Bitmap.drawLine(g, x1, y1, x2, y2, 3, (int) (100 + 10 * speedMultipliers[Math.min(i, (i + 1) % path.length)]), (int) (100 + 10 * speedMultipliers[Math.min(i, (i + 1) % path.length)]), 0, 255);
            }
        }


    }

    /**
     * Reverses direction and swaps the indices; when they are equal, as after FOLLOW_ONCE ends,
     * the source becomes the last vertex instead. The returned velocity points from the source
     * vertex to the destination vertex, not from the entity, and callers must assign it.
     */
    public Point changeDirection() {
        Point vel;
        int temp = destinationIndex;
        direction = -direction;
        if (destinationIndex == sourceIndex) {
            sourceIndex = path.length - 1;
        } else {
            destinationIndex = sourceIndex;
            sourceIndex = temp;
        }

        vel = Utility.getDirectionVector(new Point(path[sourceIndex][0], path[sourceIndex][1]), new Point(path[destinationIndex][0], path[destinationIndex][1]));
        vel.x = speedMultipliers[Math.min(sourceIndex, destinationIndex)] * vel.x;
        vel.y = speedMultipliers[Math.min(sourceIndex, destinationIndex)] * vel.y;
        return vel;
    }

    /**
     * Sets direction to dir instead of flipping it, swaps the indices the same way, and writes
     * entity.velocity from the entity's current position.
     */
    public void changeDirection(int dir) {
        int temp = destinationIndex;

        direction = dir;
        if (destinationIndex == sourceIndex) {
            sourceIndex = path.length - 1;
        } else {
            destinationIndex = sourceIndex;
            sourceIndex = temp;
        }

        setInitialVelocity();
    }

    /**
     * Reverses only when the current edge moves the opposite way on that axis, judged by the x or
     * y of source and destination; "up" reverses when the destination y is larger. Equal
     * coordinates and unknown words change nothing.
     */
    public void changeDirection(String dir) {
        if (dir.equalsIgnoreCase("left")) {
            if (path[destinationIndex][0] > path[sourceIndex][0]) {
                entity.velocity = changeDirection();
            }
        } else if (dir.equalsIgnoreCase("right")) {
            if (path[destinationIndex][0] < path[sourceIndex][0]) {
                entity.velocity = changeDirection();
            }
        } else if (dir.equalsIgnoreCase("up")) {
            if (path[destinationIndex][1] > path[sourceIndex][1]) {
                entity.velocity = changeDirection();
            }
        } else if (dir.equalsIgnoreCase("down")) {
            if (path[destinationIndex][1] < path[sourceIndex][1]) {
                entity.velocity = changeDirection();
            }
        }
    }

    /**
     * Moves the entity to the starting vertex and restores the starting edge and velocity;
     * resetPathOnly restores only the indices, leaving position and velocity as they are.
     */
    public void resetPath() {
        entity.position.x = path[initialSourceIndex][0];
        entity.position.y = path[initialSourceIndex][1];
        sourceIndex = initialSourceIndex;
        destinationIndex = initialDestinationIndex;
        setInitialVelocity();
    }

    public void resetPathOnly() {
        sourceIndex = initialSourceIndex;
        destinationIndex = initialDestinationIndex;
    }

    /**
     * Scales the vector from the entity's position to the destination by the edge's multiplier,
     * which is entry min(source, destination) in both branches; the lerp target is not touched.
     */
    public void setInitialVelocity() {
        entity.velocity = Utility.getDirectionVector(entity.position, new Point(path[destinationIndex][0], path[destinationIndex][1]));
        if (sourceIndex > 0 && destinationIndex > 0) {
            entity.velocity.x = speedMultipliers[Math.min(sourceIndex, destinationIndex)] * entity.velocity.x;
            entity.velocity.y = speedMultipliers[Math.min(sourceIndex, destinationIndex)] * entity.velocity.y;
        } else {
            entity.velocity.x = speedMultipliers[0] * entity.velocity.x;
            entity.velocity.y = speedMultipliers[0] * entity.velocity.y;
        }
    }


    @Override
    public String toString() {
        return name + " belonging to " + entity;
    }

    public static void _deallocateStatic() {

    }
}
