/*
 * Polygon collider whose vertices are stored relative to a position, with cached world bounds
 * (left, right, top, bottom) used to reject most queries before exact edge-by-edge tests.
 * Construction turns name substrings and attribute keys into boolean flags and the
 * colliderProperties bitmask. setColliderEntityRelation then links loaded colliders to their
 * owning entities. At runtime, update follows an attached game object through setPosition and then
 * rotate, which rebuilds vertices and bounds from unrotated copies, while shiftPosition moves the
 * collider and re-registers it in the map grid. Every query offsets vertices by position and
 * writes into the shared temp points, so nested calls on one instance overwrite each other's
 * scratch values.
 */
package com.taltavik.gamemanager.collisions;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.DecorationPolygon;
import com.taltavik.gamemanager.decorations.DecorationPolygonMoving;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;

public class CollisionPoly extends Collision {

    /**
     * Each flag is a distinct power of two, so flags OR together into colliderProperties without
     * clashing; a death collider with ignoreEnemy gets 1 | 16 = 17. Math.pow returns a double, and
     * the cast to int is exact for these small powers.
     */
    public static final int DEATH_COLLIDER = (int) (Math.pow(2, 0));
    public static final int IGNORE_PLAYER_BULLETS = (int) (Math.pow(2, 1));
    public static final int HURT_COLLIDER = (int) (Math.pow(2, 2));
    public static final int POLY_COLLIDER = (int) (Math.pow(2, 3));
    public static final int IGNORE_ENEMY_COLLIDER = (int) (Math.pow(2, 4));
    public static final int IGNORE_PLAYER_COLLIDER = (int) (Math.pow(2, 5));
    public static final int INGORE_SHADOW = (int) (Math.pow(2, 6));
    public static final int DONT_PATROL_COLLIDER = (int) (Math.pow(2, 7));
    public static final int IGNORE_ENENMY_SIDE = (int) (Math.pow(2, 8));
    public static final int MOVING_COLLISION_POLY = (int) (Math.pow(2, 9));
    public static final int IGNORE_BULLET_COLLIDER = (int) (Math.pow(2, 10));
    public static final int HURT_COLLIDER_WITHOUT_COLLISION = (int) (Math.pow(2, 11));
    public static final int IGNORE_ENEMY_BULLET_COLLIDER = (int) (Math.pow(2, 12));
    public static final int KILL_CUSTOM_VFX_COLLIDER = (int) (Math.pow(2, 13));
    public static final int IGNORE_POWER_UP = (int) (Math.pow(2, 14));
    public static final int IGNORE_RISING_BULLETS = (int) (Math.pow(2, 15));

    /**
     * Grid cell IDs this collider is registered in; shiftPosition removes the collider from each
     * listed cell before moving it. The copy constructor assigns the same array reference, so both
     * colliders share it.
     */
    public int[] cellIDs;

    public String belongsTo;
    /**
     * Released together with this collider in _deallocateClass.
     */
    public DecorationPolygonMoving ownerDecoration;
    /**
     * Bitmask of the flag constants above, filled only by readAttributes; some boolean flags, such
     * as isInvisibleWallCollider, have no matching bit.
     */
    public int colliderProperties;
    public boolean dontSpawn;

    /**
     * Scratch points reused by the query methods to hold world-space edge endpoints, so those
     * queries allocate less.
     */
    Point temp1 = new Point();
    Point temp2 = new Point();
    Point temp3 = new Point();
    Point temp4 = new Point();
    Point drawPt = new Point();
    /**
     * Delta applied by the latest shiftPosition or setPosition; it is not reset afterwards and
     * keeps that value until the next move.
     */
    public float movementDifferenceX, movementDifferenceY;
    // The point at which PolygonMap last found this collider hit.
    public float collisionX, collisionY;
    /**
     * Vertex offsets relative to position; after rotate they are the rotated copy of
     * verticesWithoutRotation.
     */
    public Point[] vertices;
    /**
     * Guard against a nested _deallocateClass call while one is already in progress; it is cleared
     * at the end so a later call runs again.
     */
    boolean blockDeallocation = false;
    public boolean skipCollider;
    /**
     * When set and Debug.enabled is on, paint draws a warning text above the collider.
     */
    public boolean possibleSnapProbs;

    /**
     * Points registered through addPos: setPosition moves them by the delta, and rotate turns them
     * about position and then empties the list, so a registration lasts only until the next
     * rotate.
     */
    private ArrayList<Point> pointsTomove = new ArrayList<Point>();
    /**
     * Index 0 is x and index 1 is y; the copy constructor reads three entries. The array is kept
     * by reference, so moving the collider also changes the array the caller passed in.
     */
    public float[] position;
    /**
     * Position before any rotation. Moves shift it, but rotate only reads it, so every rotation
     * starts from this point and angles do not pile up.
     */
    private Point positionWithoutRotation;
    /**
     * Unrotated vertex baseline read by rotate(theta), which makes theta an absolute angle, not an
     * increment.
     */
    private Point[] verticesWithoutRotation;
    public boolean isDeathCollider;
    public boolean isPolyCollider;
    public boolean isHurtNoCollisionCollider;
    public boolean isHurtCollider;
    public boolean ignoreEnemy;
    public boolean ignoreEnemyBullet;
    public boolean isInvisibleWallCollider;
    public boolean forceChaserHammerCollision;
    private float priority;
    public boolean ignoreTopCollision;
    public boolean igoreTopAndSideCollision;
    public boolean ignorePlayer;
    public boolean ignoreBullets;
    public boolean isSkippable;
    public boolean dontPatrol;
    public boolean isKillVFX;
    public boolean isMovingCollision;
    public boolean ignoreShadow;
    public boolean ignorePowerUps;
    public boolean ignoreRisingBullets;
    public boolean doesShockDamage;
    public float playerSlidingSpeed;
    public SnakeCollision snakeCollision;
    public boolean moveEnemy;
    public int damage;
    private GameObject gameObject;
    public DictionaryKeyValue<String, String> attributes;
    /**
     * Result list reused by getPointsOfIntersectionWithLine; it is cleared on each call, so
     * callers must copy it before querying again.
     */
    private ArrayList<Point> tempIntersectionPts;
    public ArrayList<Player> playersStandingOn;
    public boolean obstructPlayerHandGrenade;
    public boolean obstructAirStrikeBomb;

    /**
     * World-space bounding box; top holds the smaller y and bottom the larger, as the comparisons
     * in isCollision assume.
     */
    public float left, right, top, bottom;

    /**
     * Takes a new ID from the static lastId counter. The vertex arrays are sized before
     * readAttributes and calculateVertices run. The bounds are taken as given, not computed from
     * the vertices. Setting collisionPoly to this lets isCollisionWithOther on another collider
     * dispatch to the polygon branch.
     */
    public CollisionPoly(String name, float[] position, float[][] vertices, float left, float right, float top, float bottom, DictionaryKeyValue<String, String> attributes) {
        ID = lastId;
        lastId++;
        this.name = name;
        this.position = position;
        positionWithoutRotation = new Point(position[0], position[1]);
        this.vertices = new Point[vertices.length];
        verticesWithoutRotation = new Point[this.vertices.length];

        this.attributes = attributes;
        playersStandingOn = new ArrayList<>();
        // With null attributes no flags are set, since readAttributes reads the map directly.
        if(attributes != null) {
            readAttributes(attributes);
        }
        
        // The input needs at least vertices.length rows of two floats each.
        calculateVertices(vertices);
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        collisionPoly = this;
    }

    /**
     * Chains with zero-filled vertices only to size the arrays, then overwrites them with c's
     * current vertices. If c was rotated, the copy's unrotated baseline is c's rotated shape.
     * Flags are re-read using newName, so a different name can give the copy different flags,
     * while the attribute map is the same object as c's.
     */
    public CollisionPoly(CollisionPoly c, String newName) {
        this(newName, new float[]{c.position[0], c.position[1], c.position[2]}, new float[c.vertices.length][2], c.left, c.right, c.top, c.bottom, c.attributes);
        float[][] otherVertices = new float[c.vertices.length][2];

        for(int i = 0; i < c.vertices.length; i++) {
            otherVertices[i][0] = c.vertices[i].x;
            otherVertices[i][1] = c.vertices[i].y;
        }

        this.calculateVertices(otherVertices);
        this.cellIDs = c.cellIDs;
    }

    /**
     * bounds holds offsets from position in the order left, top, right, bottom. With position
     * (100, 50) and bounds (-10, -5, 20, 15) the box becomes left 90, top 45, right 120, bottom
     * 65. Utility.arrangeInOrder builds the vertex rows from vertx and verty.
     */
    public static CollisionPoly createCollision(String name, float[] position, float[] bounds, float[][] vertx, float[][] verty, DictionaryKeyValue<String, String> attributes) {
        float[][] array = Utility.arrangeInOrder(vertx, verty);
        float left = position[0] + bounds[0];
        float top = position[1] + bounds[1];
        float right = position[0] + bounds[2];
        float bottom = position[1] + bounds[3];
        return new CollisionPoly(name, position, array, left, right, top, bottom, attributes);
    }
    /**
     * Each collider must have non-null attributes, since the belongsTo value is read without a
     * check. The owning entity is looked up by that value in PolygonMap.entityNameTable.
     */
    public static void setColliderEntityRelation(ArrayList<CollisionPoly> colliders) {
        for (int i = 0 ; i < colliders.size(); i++) {
            CollisionPoly collider = colliders.elementAt(i);

            // The upper-cased name is used only in the log line.
            String name = collider.name.toUpperCase();

            String belongsTo = collider.attributes.get("belongsTo");

            Entity belongToEntity = (Entity)PolygonMap.entityNameTable.get(belongsTo);


            Debug.print("Collider: " + name +" belongsTo: " + belongToEntity, Debug.INFO);

            // A player-overlap collider's vertices are rebased from its own position onto the
            // decoration's position, then it is handed to the decoration and dropped from the
            // list, and the loop moves on to the next collider.
            if (collider.name.contains("decoOverlapPlayerCollider")) {
                // Example: collider at (100, 200), decoration at (90, 180), vertex (5, 5). The
                // vertex becomes (15, 25), and 90 + 15 = 105 = 100 + 5, so the world point stays
                // the same.
                DecorationPolygon decOwner = (DecorationPolygon)belongToEntity;

                for (int k = 0; k < collider.vertices.length ; k++) {
                    collider.vertices[k].x -= (decOwner.position.x - collider.position[0]);
                    collider.vertices[k].y -= (decOwner.position.y - collider.position[1]);
                }
                decOwner.vertsPlayerOverlapCOllider  = collider.vertices;
                colliders.removeElement(collider);
                // Removing the element shifts the later ones down one slot; stepping i back keeps
                // the next collider from being skipped.
                i--;
                continue;
            }

            // A collider whose belongsTo names no entity, or an entity of another type, stays in
            // the list without a link.
            if (belongToEntity != null) {
                if (belongToEntity instanceof DecorationPolygonMoving) {
                    DecorationPolygonMoving decorationPolygonMoving = (DecorationPolygonMoving) belongToEntity;
                    decorationPolygonMoving.setPlatformCollider(collider);
                } else if (belongToEntity instanceof GUIButtonAbstract){
                    GUIButtonAbstract guiButtonAbstract =(GUIButtonAbstract) belongToEntity;
                    guiButtonAbstract.setButtonCollider(collider);
                }
            }
        }
    }

    @Override
    public void _deallocateClass() {
        // Owned helpers are released and nulled one by one, and the base class is released last.
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        position = null;
        vertices = null;
        attributes = null;
        if (snakeCollision != null) {
            snakeCollision._deallocateClass();
        }
        snakeCollision = null;
        if (ownerDecoration != null) {
            ownerDecoration._deallocateClass();
        }
        ownerDecoration = null;
		if (temp1 != null) {
			temp1._deallocateClass();
		}
        temp1 = null;
		if (temp2 != null) {
			temp2._deallocateClass();
		}
        temp2 = null;
		if (temp3 != null) {
			temp3._deallocateClass();
		}
        temp3 = null;
		if (temp4 != null) {
			temp4._deallocateClass();
		}
        temp4 = null;
		if (drawPt != null) {
			drawPt._deallocateClass();
		}
        drawPt = null;
        verticesWithoutRotation = null;
		if (positionWithoutRotation != null) {
			positionWithoutRotation._deallocateClass();
		}
        positionWithoutRotation = null;
		if (gameObject != null) {
			gameObject._deallocateClass();
		}
        gameObject = null;

		// Points registered through addPos are deallocated here too, so callers must not use them
		// after this collider is released.
		if (pointsTomove != null) {
			for (int i = 0; i < pointsTomove.size(); i++) {
					if (pointsTomove.elementAt(i) != null) {
							pointsTomove.elementAt(i)._deallocateClass();
					}
			}
			pointsTomove.removeAllElements();
		}
        pointsTomove = null;


		if (tempIntersectionPts != null) {
			for (int i = 0; i < tempIntersectionPts.size(); i++) {
					if (tempIntersectionPts.elementAt(i) != null) {
							tempIntersectionPts.elementAt(i)._deallocateClass();
					}
			}
			tempIntersectionPts.removeAllElements();
		}
        tempIntersectionPts = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    // ********************************** PRIVATE METHODS *********************************
    private void readAttributes(DictionaryKeyValue<String, String> attributes2) {
        // The name checks form an else-if chain, so only the first matching name kind applies.
        // Most attribute keys count by presence alone; only damage, priority and
        // playerSlidingSpeed read values. The attributes field was assigned in the constructor
        // just before this call, so it is the same map as attributes2.
        if (Utility.contains(name, "deathCollider")) {
            isDeathCollider = true;
            ignoreShadow = true;
            colliderProperties |= DEATH_COLLIDER;

            // The shock suffix only matters together with one of the damaging name kinds.
            if (Utility.contains(name, "shock")) {
                doesShockDamage = true;
            }
        } else if (Utility.contains(name, "polyCollider")) {
            isPolyCollider = true;
            colliderProperties |= POLY_COLLIDER;
        } else if (Utility.contains(name, "hurtNoCollisionCollider")) {
            isHurtNoCollisionCollider = true;
            colliderProperties |= HURT_COLLIDER_WITHOUT_COLLISION;
            // A missing damage key defaults to "1"; a non-numeric value makes Integer.parseInt
            // throw NumberFormatException.
            damage = Integer.parseInt(attributes2.get("damage","1"));
            if (Utility.contains(name, "shock")) {
                doesShockDamage = true;
            }
        } else if (Utility.contains(name, "hurtCollider")) {
            isHurtCollider = true;
            colliderProperties |= HURT_COLLIDER;
            damage = Integer.parseInt(attributes2.get("damage","1"));
            if (Utility.contains(name, "shock")) {
                doesShockDamage = true;
            }
        } else if (Utility.contains(name, "bossCollider")
                || Utility.contains(name, "fishCollider")) {
            // Invisible walls get only the boolean flag and no colliderProperties bit.
            isInvisibleWallCollider = true;
        }
        if (attributes.containsKey("ignoreTopAndSideCollision")) {
            igoreTopAndSideCollision = true;
        }
        if (attributes.containsKey("ignoreTopCollision")) {
            ignoreTopCollision = true;
        }
        if (attributes.containsKey("ignoreEnemy")) {
            ignoreEnemy = true;
            colliderProperties |= IGNORE_ENEMY_COLLIDER;
        }
        // Only the bit is set here; no boolean mirrors it. The same holds for ignoreEnemySide
        // below.
        if (attributes.containsKey("ignorePlayerBullets")) {
            colliderProperties |= IGNORE_PLAYER_BULLETS;
        }
        if (attributes.containsKey("forceChaserHammerCollision")) {
            forceChaserHammerCollision = true;
        }
        if (attributes.containsKey("obstructAirStrikeBomb")) {
            obstructAirStrikeBomb = true;
        }
        if (attributes.containsKey("obstructPlayerHandGrenade")) {
            obstructPlayerHandGrenade = true;
        }
        if (attributes.containsKey("ignorePlayer")) {
            ignorePlayer = true;
            colliderProperties |= IGNORE_PLAYER_COLLIDER;
        }
        if (attributes.containsKey("ignoreBullets")) {
            ignoreBullets = true;
            colliderProperties |= IGNORE_BULLET_COLLIDER;
        }
        if (attributes.containsKey("ignorePowerUps")) {
            ignorePowerUps = true;
            colliderProperties |= IGNORE_POWER_UP;
        }
        if (attributes.containsKey("ignoreRisingBullets")) {
            ignoreRisingBullets = true;
            colliderProperties |= IGNORE_RISING_BULLETS;
        }
        if (attributes.containsKey("ignoreShadow")) {
            ignoreShadow = true;
            colliderProperties |= INGORE_SHADOW;
        }
        if (attributes.containsKey("dontPatrol")) {
            dontPatrol = true;
            colliderProperties |= DONT_PATROL_COLLIDER;
        }
        if (attributes.containsKey("ignoreEnemySide")) {
            colliderProperties |= IGNORE_ENENMY_SIDE;
        }

        if (attributes.containsKey("priority")) {
            setPriority(Float.parseFloat(attributes2.get("priority","0")));
        }
        if (attributes.containsKey("skippable")) {
            isSkippable = true;
        }
        if (attributes.containsKey("playerSlidingSpeed")) {
            // Parsed without a default, so the key must hold a number whenever it is present.
            playerSlidingSpeed = Float.parseFloat(attributes.get("playerSlidingSpeed"));
        }
        if (attributes.containsKey("ignoreEnemyBullets")) {
            ignoreEnemyBullet = true;
            colliderProperties |= IGNORE_ENEMY_BULLET_COLLIDER;
        }
        // killVFX sets four ignore flags as well as its own, in both the booleans and the bitmask.
        // ignoreShadow is not among them.
        if (attributes.containsKey("killVFX")) {
            isKillVFX = true;
            ignoreEnemy = true;
            ignorePlayer = true;
            ignoreBullets = true;
            ignoreEnemyBullet = true;
                colliderProperties |= IGNORE_ENEMY_COLLIDER | IGNORE_PLAYER_COLLIDER | IGNORE_BULLET_COLLIDER | IGNORE_ENEMY_BULLET_COLLIDER
                    | KILL_CUSTOM_VFX_COLLIDER;
        }

        if (attributes.containsKey("dontSpawn")) {
            dontSpawn = true;
        }
    }

    /**
     * Calculates the vertices of the collision poly
     */
    private void calculateVertices(float[][] verticesArray) {
        // Each vertex gets two separate Point objects, so rotating vertices never changes the
        // baseline.
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = new Point(verticesArray[i][0], verticesArray[i][1]);
            verticesWithoutRotation[i] = new Point(verticesArray[i][0], verticesArray[i][1]);
        }
    }

    /**
     * Determines whether the point (x, y) lies inside the collision poly
     *
     * @param x
     * @param y
     * @return true if point is inside the bounds and inside the polygon
     */
    public boolean isCollision(float x, float y) {

        // The comparisons are strict, so a point lying exactly on a bound counts as outside. The
        // exact polygon test then offsets the vertices by position.
        if (x > left && x < right && y > top && y < bottom) {
            return Utility.isPointInsidePolygon(x, y, vertices, position[0], position[1]);
        }
        return false;
    }

    /**
     * Checks it the line intersect with the poly or not
     *
     * @param pt1
     * @param pt2
     * @return true if line intersects
     */
    public boolean isCollision(Point pt1, Point pt2) {
        // Edges run from vertex i to i + 1, and the modulo closes the last vertex back to the
        // first. Only edge crossings count, so a segment lying wholly inside the polygon gives
        // false. Two Points are allocated per edge.
        for (int i = 0; i < vertices.length; i++) {
            if (Utility.doesLinesSegmentsIntersect(pt1, pt2, new Point(vertices[i].x + position[0], vertices[i].y + position[1]),
                    new Point(vertices[(i + 1) % vertices.length].x + position[0], vertices[(i + 1) % vertices.length].y + position[1])) == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns intersection points with collision poly on a vertical line
     * At most 8 intersection points are returned, unused entries hold Float.MAX_VALUE
     *
     * @param x dimension of vertical line
     * @return y values of the intersection points
     */
    @Override
    public float[] getPointsOfIntersectionY(float x) {
        // An edge counts only when its endpoints lie strictly on opposite sides of x, so vertical
        // edges and edges ending exactly at x are skipped, and pt2.x - pt1.x is never zero.
        // Example: edge (0,0)-(10,20), position (100,50), x = 105 gives m = 2 and y = 0 + 2 * (105
        // - 0 - 100) + 50 = 60. Results come in edge order, unsorted. The warning fires once eight
        // slots are filled, even when exactly eight crossings exist.
        int numPoints = 0;
        int overFlowIndex = this.vertices.length;
        int maxIntersectionCount = 8;
        float[] result = new float[]{Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        for (int i = 0; i < overFlowIndex && numPoints < maxIntersectionCount; i++) {

            Point pt1 = this.vertices[i];
            Point pt2 = this.vertices[(i + 1) % overFlowIndex];

            if ((pt1.x + position[0] < x && pt2.x + position[0] > x) || (pt1.x + position[0] > x && pt2.x + position[0] < x)) {
                float m = (pt2.y - pt1.y) / (pt2.x - pt1.x);
                result[numPoints++] = pt1.y + m * (x - pt1.x - position[0]) + position[1];
            }
        }
        if (numPoints == maxIntersectionCount) {
            Debug.print(name + ": CANT FIND MORE THAN " + maxIntersectionCount + " INTERSECTION POINTS!!!!! " + x, Debug.WARNING);
        }
        return result;
    }

    /**
     * Passes minY on as the x of the vertical line and does not use maxY.
     */
    public float[] getPointsOfIntersectionY(float minY, float maxY) {
        return getPointsOfIntersectionY(minY);
    }

    /**
     * Results come in pairs, a y followed by that edge's slope angle, so the 16 slots hold up to 8
     * crossings, which matches the count in the warning. The angle takes the sign of the slope.
     */
    public float[] getPointsOfIntersectionYAndAngleOfEdge(float x) {
        int numPoints = 0;
        int overFlowIndex = this.vertices.length;
        int maxIntersectionCount = 8;
        float[] result = new float[]{Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        for (int i = 0; i < overFlowIndex && numPoints < result.length; i++) {

            Point pt1 = this.vertices[i];
            Point pt2 = this.vertices[(i + 1) % overFlowIndex];

            if ((pt1.x + position[0] < x && pt2.x + position[0] > x) || (pt1.x + position[0] > x && pt2.x + position[0] < x)) {
                float m = (pt2.y - pt1.y) / (pt2.x - pt1.x);
                result[numPoints++] = pt1.y + m * (x - pt1.x - position[0]) + position[1];
                if (Float.isInfinite(m)) {
                    // A vertical slope stores 90 directly and skips getInverseTan.
                    result[numPoints++] = 90;
                    continue;
                }
                if (m >= 0) {
                    result[numPoints++] = Utility.getInverseTan(Math.abs(m));
                } else {
                    result[numPoints++] = -Utility.getInverseTan(Math.abs(m));
                }
            }
        }
        if (numPoints == result.length) {
            Debug.print(name + ": CANT FIND MORE THAN " + (maxIntersectionCount) + " INTERSECTION POINTS!!!!! " + x, Debug.WARNING);
        }
        return result;
    }

    /**
     * Returns intersection points with collision poly on a horizontal line
     * At most 8 intersection points are returned, unused entries hold Float.MAX_VALUE
     *
     * @param y dimension of horizontal line
     * @return x values of the intersection points
     */
    @Override
    public float[] getPointsOfIntersectionX(float y) {
        // Horizontal edges never straddle y, so m is nonzero. A vertical edge makes m infinite,
        // and dividing by it gives zero. Example: edge (10,0)-(10,40), position (100,50), y = 70
        // gives m = +Infinity and x = 10 + 20 / Infinity + 100 = 110.
        int numPoints = 0;
        int overFlowIndex = this.vertices.length;
        int maxIntersectionCount = 8;
        float[] result = new float[]{Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        for (int i = 0; i < overFlowIndex && numPoints < result.length; i++) {

            Point pt1 = this.vertices[i];
            Point pt2 = this.vertices[(i + 1) % overFlowIndex];
            if ((pt1.y + position[1] < y && pt2.y + position[1] > y) || (pt1.y + position[1] > y && pt2.y + position[1] < y)) {
                float m = (pt2.y - pt1.y) / (pt2.x - pt1.x);
                result[numPoints++] = pt1.x + (y - pt1.y - position[1]) / m + position[0];
            }
        }
        if (numPoints == result.length) {
            Debug.print(name + ": CANT FIND MORE THAN " + (maxIntersectionCount) + " INTERSECTION POINTS!!!!! ", Debug.WARNING);
        }
        return result;
    }

    /**
     * Get points of intersection with polyCollision
     *
     * @param polyCollision
     */
    public ArrayList<Point> getIntersectionPoints(CollisionPoly polyCollision) {
        // Tests every edge of this polygon against every edge of the other, n * m calls, and
        // returns a new list on each call. It overwrites temp1 to temp4.
        ArrayList<Point> points = new ArrayList<Point>();
        for (int i = 0; i < vertices.length; i++) {
            temp1.x = vertices[i].x + position[0];
            temp1.y = vertices[i].y + position[1];
            temp2.x = vertices[(i + 1) % vertices.length].x + position[0];
            temp2.y = vertices[(i + 1) % vertices.length].y + position[1];
            for (int k = 0; k < polyCollision.vertices.length; k++) {
                temp3.x = polyCollision.vertices[k].x + polyCollision.position[0];
                temp3.y = polyCollision.vertices[k].y + polyCollision.position[1];
                temp4.x = polyCollision.vertices[(k + 1) % polyCollision.vertices.length].x + polyCollision.position[0];
                temp4.y = polyCollision.vertices[(k + 1) % polyCollision.vertices.length].y + polyCollision.position[1];

                Point pt = Utility.getlineIntersectionPoint(temp1.x, temp1.y, temp2.x, temp2.y, temp3.x, temp3.y, temp4.x, temp4.y);
                if (pt != null) {
                    points.addElement(pt);
                }
            }
        }
        return points;
    }

    /**
     * Returns points of intersection of this collision polygon with this line (temp1, temp2)
     *
     * @param temp1
     * @param temp2
     */
    @Override
    public ArrayList<Point> getPointsOfIntersectionWithLine(Point temp1, Point temp2) {
        // The list is created lazily and then reused, so the same object comes back from every
        // call.
        if (tempIntersectionPts == null) {
            tempIntersectionPts = new ArrayList<Point>();
        }
        tempIntersectionPts.removeAllElements();
        for (int k = 0; k < vertices.length; k++) {
            // The parameters temp1 and temp2 hide the fields of the same name, so the edge
            // endpoints go into the fields through this. and the query line comes from the
            // parameters.
            this.temp1.x = vertices[k].x + position[0];
            this.temp1.y = vertices[k].y + position[1];
            this.temp2.x = vertices[(k + 1) % vertices.length].x + position[0];
            this.temp2.y = vertices[(k + 1) % vertices.length].y + position[1];

            Point pt = Utility.getlineIntersectionPoint(this.temp1, this.temp2, temp1, temp2);
            if (pt != null) {
                tempIntersectionPts.addElement(pt);
            }
        }
        return tempIntersectionPts;
    }

    /**
     * Like getPointsOfIntersectionYAndAngleOfEdge, but for a horizontal line: pairs of x and edge
     * angle, up to 8 pairs. Horizontal edges never straddle y, so Math.signum(m) is never zero
     * here.
     */
    public float[] getPointsOfIntersectionXAndAngleOfEdge(float y) {
        int numPoints = 0;
        int overFlowIndex = this.vertices.length;
        float[] result = new float[]{Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        for (int i = 0; i < overFlowIndex && numPoints < result.length; i++) {

            Point pt1 = this.vertices[i];
            Point pt2 = this.vertices[(i + 1) % overFlowIndex];

            if ((pt1.y + position[1] < y && pt2.y + position[1] > y) || (pt1.y + position[1] > y && pt2.y + position[1] < y)) {
                float m = (pt2.y - pt1.y) / (pt2.x - pt1.x);
                result[numPoints++] = pt1.x + (y - pt1.y - position[1]) / m + position[0];
                if (Float.isInfinite(m)) {
                    // A vertical edge still gives a correct x, since dividing by an infinite m
                    // adds zero, and its angle is stored as 90 with no sign.
                    result[numPoints++] = 90;
                    continue;
                }
                result[numPoints++] = Utility.getInverseTan(Math.abs(m)) * Math.signum(m);
            }
        }
        if (numPoints == result.length) {
            Debug.print(name + ": CANT FIND MORE THAN " + (result.length / 2) + " INTERSECTION POINTS!!!!!", Debug.WARNING);
        }
        return result;
    }

    /**
     * Returns true if this collision poly intersect with the given line
     *
     * @param p1
     * @param p2
     * @param intersectLine it is Point in which we will store the first point of the edge on which Intersection occured
     * @param intersectLine2 it is Point in which we will store the second point of the edge on which Intersection occured
     * @param intersectionPt it is Point in which we will store the point of Intersection
     */
    @Override
    public boolean getPointsOfIntersectionWithLine(Point p1, Point p2, Point intersectLine, Point intersectLine2, Point intersectionPt) {
        // Returns on the first crossing edge in vertex order, which is not necessarily the one
        // nearest p1. The output points are filled with set only on success and left untouched
        // when the result is false.
        for (int k = 0; k < vertices.length; k++) {
            temp1.x = vertices[k].x + position[0];
            temp1.y = vertices[k].y + position[1];
            temp2.x = vertices[(k + 1) % vertices.length].x + position[0];
            temp2.y = vertices[(k + 1) % vertices.length].y + position[1];
            Point pt = Utility.getlineIntersectionPoint(temp1, temp2, p1, p2);
            if (pt != null) {
                intersectionPt.set(pt);
                intersectLine.set(temp1);
                intersectLine2.set(temp2);
                return true;
            }
        }
        return false;
    }

    @Override
    public void update() {
        // setPosition comes first so the unrotated pivot and bounds are shifted before rotate
        // recomputes position, vertices and bounds about the object's position. Grid cells are not
        // updated here.
        if (gameObject != null) {
            setPosition(gameObject.position.x, gameObject.position.y);
            rotate(gameObject.position, gameObject.rotation);
        }
    }

    /**
     * Draws collision polygon
     **/
    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point offset) {
        // The colour comes from the first matching flag in this order, so a collider with several
        // flags shows only the first one. Components are red, green, blue and alpha in 0 to 255.
        if (Debug.showCollisionsAndPath) {
            if (ignoreEnemy) {
                Bitmap.drawPolygon(polygonSpriteBatch, vertices, 2, vertices.length, 0, 255, 0, 255, -offset.x + position[0], -offset.y + position[1], true);
            } else if (ignorePlayer) {
                Bitmap.drawPolygon(polygonSpriteBatch, vertices, 2, vertices.length, 0, 0, 255, 255, -offset.x + position[0], -offset.y + position[1], true);
            } else if (isDeathCollider) {
                Bitmap.drawPolygon(polygonSpriteBatch, vertices, 2, vertices.length, 0, 0, 0, 255, -offset.x + position[0], -offset.y + position[1], true);
            } else if (ignoreBullets) {
                Bitmap.drawPolygon(polygonSpriteBatch, vertices, 2, vertices.length, 0, 100, 100, 255, -offset.x + position[0], -offset.y + position[1], true);
            } else if (isHurtCollider) {
                Bitmap.drawPolygon(polygonSpriteBatch, vertices, 2, vertices.length, 250, 24, 150, 255, -offset.x + position[0], -offset.y + position[1], true);
            } else if (isHurtNoCollisionCollider) {
                Bitmap.drawPolygon(polygonSpriteBatch, vertices, 2, vertices.length, 250, 70, 160, 255, -offset.x + position[0], -offset.y + position[1], true);
            } else {
                Bitmap.drawPolygon(polygonSpriteBatch, vertices, 2, vertices.length, 255, 0, 0, 255, -offset.x + position[0], -offset.y + position[1], true);
            }
            // Marks the unrotated pivot, not the rotated position.
            Bitmap.drawPoint(polygonSpriteBatch, positionWithoutRotation.x, positionWithoutRotation.y, offset);
        }
        if (Debug.enabled && possibleSnapProbs) {
            Bitmap.drawString(polygonSpriteBatch, "This Collider has too many sides", position[0] - offset.x, position[1] - offset.y + 30, 255, 0, 0, 255);
        }
        for (int i = 0; i < pointsTomove.size(); i++) {
            Point pt = pointsTomove.elementAt(i);
            Bitmap.drawPoint(polygonSpriteBatch, pt.x - offset.x, pt.y - offset.y);
        }
        // Replaces the shared intersection list after each paint, so a list returned earlier by
        // getPointsOfIntersectionWithLine is no longer the one reused.
        tempIntersectionPts = new ArrayList<>();
    }

    /**
     * Shifts the position of the collision poly by given dx, dy values
     *
     * @param dx
     * @param dy
     */
    public void shiftPosition(float dx, float dy) {
        // Uses the singleton map.
        shiftPosition(dx, dy, PolygonMap.getInstance());
    }

    /**
     * Shifts the position of the collision poly by given dx, dy values
     *
     * @param dx
     * @param dy
     * @param polygonMap
     */
    public void shiftPosition(float dx, float dy, PolygonMap polygonMap) {
        // cellIDs must be set before the first shift. The collider leaves its old cells by ID
        // first, and addColliderToCell re-adds it only after the bounds have moved, so it lands in
        // the cells for its new box. Unlike setPosition, points registered through addPos are not
        // moved.
        for (int i = 0; i < cellIDs.length; i++) {
            polygonMap.mapGrid.getCell(cellIDs[i]).getCollisionList().remove(ID);
        }

        position[0] += dx;
        position[1] += dy;

        positionWithoutRotation.x += dx;
        positionWithoutRotation.y += dy;

        left += dx;
        right += dx;
        top += dy;
        bottom += dy;

        movementDifferenceX = dx;
        movementDifferenceY = dy;

        polygonMap.mapGrid.addColliderToCell(this);

    }

    /**
     * Moves the collision poly to the given position
     *
     * @param x
     * @param y
     */
    public void setPosition(float x, float y) {
        // dx and dy first hold the old coordinates and then become the deltas. Old (100, 50) and
        // new (130, 40) give dx 30 and dy -10, and the bounds, pivot and registered points all
        // move by that amount. Grid registration is left unchanged.
        float dx = position[0];
        float dy = position[1];

        position[0] = x;
        position[1] = y;

        dx = position[0] - dx;
        dy = position[1] - dy;

        positionWithoutRotation.x += dx;
        positionWithoutRotation.y += dy;

        left += dx;
        right += dx;
        top += dy;
        bottom += dy;

        for (int i = 0; i < pointsTomove.size(); i++) {
                Point pt = pointsTomove.elementAt(i);
                pt.x += dx;
                pt.y += dy;
        }

        movementDifferenceX = dx;
        movementDifferenceY = dy;
    }

    //################################# COLLISION WITH OTHER COLLISION OBJECTS #####################################
    /**
     * Checks whether the collision poly collides with the given point (x, y)
     *
     * @param x
     * @param y
     */
    @Override
    public boolean isCollisionWithPoint(float x, float y) {

        return isCollision(x, y);

    }

    /**
     * Checks whether the collision poly collides with the given collision
     *
     * @param collision
     */
    @Override
    public boolean isCollisionWithOther(Collision collision) {

        // Dispatches on which field of the other collision is set, checked in the order spine,
        // polygon, box, spine box.
        if (collision.collisionSpine != null) {
            Array<FloatArray> polygons = collision.collisionSpine.bounds.getPolygons();
            int vertCount = vertices.length;
            for (int i = 0; i < polygons.size; i ++) {
                FloatArray points = polygons.get(i);
                for (int j = 0; j < vertCount; j++) {
                    temp1.x = vertices[j].x + position[0];
                    temp1.y = vertices[j].y + position[1];
                    temp2.x = vertices[(j + 1) % vertCount].x + position[0];
                    temp2.y = vertices[(j + 1) % vertCount].y + position[1];
                    // Spine polygons are flat x,y lists; the modulo wraps the last pair back to
                    // the first. At k = size - 2, indices 0 and 1 close the outline.
                    for (int k = 0; k < points.size; k += 2) {
                        temp3.x = points.get(k);
                        temp3.y = points.get(k + 1);
                        temp4.x = points.get((k + 2) % points.size);
                        temp4.y = points.get((k + 3) % points.size);
                        if (Utility.doesLinesSegmentsIntersect(temp1, temp2, temp3, temp4)) {

                            return true;
                        }
                    }
                }
            }
            // Only spine points inside this polygon are checked here; this polygon's vertices are
            // not tested against the spine shapes.
            for (int i = 0; i < polygons.size; i ++) {
                FloatArray points = polygons.get(i);
                for (int k = 0; k < points.size; k += 2) {
                    if (isCollisionWithPoint(points.get(k), points.get(k + 1))) {
                        return true;
                    }
                }
            }
            return false;
        } else if(collision.collisionPoly != null) {
            // The cheap box test rejects most pairs before the n * m edge loop.
            if(!aabbTest(collision.collisionPoly)) {
                return false;
            }
            CollisionPoly collisionPoly = collision.collisionPoly;
            int vertCount = vertices.length;
            Point[] verticesG = collisionPoly.vertices;

            for(int i = 0; i < vertCount; i++) {
                temp1.x = vertices[i].x + position[0];
                temp1.y = vertices[i].y + position[1];
                temp2.x = vertices[(i + 1) % vertCount].x + position[0];
                temp2.y = vertices[(i + 1) % vertCount].y + position[1];
                for (int k = 0; k < verticesG.length; k++) {
                    temp3.x = verticesG[k].x + collisionPoly.position[0];
                    temp3.y = verticesG[k].y + collisionPoly.position[1];
                    temp4.x = verticesG[(k + 1) % verticesG.length].x + collisionPoly.position[0];
                    temp4.y = verticesG[(k + 1) % verticesG.length].y + collisionPoly.position[1];
                    boolean b = Utility.doesLinesSegmentsIntersect(temp1, temp2, temp3, temp4);
                    if (b) {
                        return true;
                    }
                }

            }

            //Vertices of collisionPoly are inside of collision?
            for (int i = 0; i < verticesG.length; i++) {
                if (isCollisionWithPoint(verticesG[i].x + collisionPoly.position[0], verticesG[i].y + collisionPoly.position[1])) {
                    return true;
                }
            }

            //Vertices of collision are inside of collisionPoly?
            for (int i = 0; i < vertCount; i++) {
                if (collisionPoly.isCollisionWithPoint(vertices[i].x + position[0], vertices[i].y + position[1])) {
                    return true;
                }
            }

            return false;
        } else if (collision.collisionAABB != null) {
            CollisionAABB collisionAABB = collision.collisionAABB;
            // Boxes that only touch are not rejected here, since the comparisons are strict.
            if(collisionAABB.left > right || collisionAABB.right < left || collisionAABB.top > bottom || collisionAABB.bottom < top) {
                return false;
            }

            temp1.set(collisionAABB.left, collisionAABB.top);
            temp2.set(collisionAABB.right, collisionAABB.top);

            temp3.set(collisionAABB.right, collisionAABB.bottom);
            temp4.set(collisionAABB.left, collisionAABB.bottom);

            //At least some side of the aabb is inside
            boolean b = isCollisionWithLine(temp1.x, temp1.y, temp2.x, temp2.y);
            if(b) {
                return true;
            }

            b = isCollisionWithLine(temp2.x, temp2.y, temp3.x, temp3.y);
            if(b) {
                return true;
            }

            b = isCollisionWithLine(temp3.x, temp3.y, temp4.x, temp4.y);
            if(b) {
                return true;
            }

            // isCollisionWithLine overwrites temp1 and temp2 with its own arguments, so by this
            // call temp1 no longer holds the top-left corner, and the box fields are read directly
            // instead.
            b = isCollisionWithLine(collisionAABB.left, collisionAABB.bottom, collisionAABB.left, collisionAABB.top);
            if(b) {
                return true;
            }

            b = isCollisionWithPoint(collisionAABB.left, collisionAABB.bottom);
            if(b) {
                return true;
            }

            b = isCollisionWithPoint(collisionAABB.left, collisionAABB.top);
            if(b) {
                return true;
            }

            b = isCollisionWithPoint(collisionAABB.right, collisionAABB.bottom);
            if(b) {
                return true;
            }

            b = isCollisionWithPoint(collisionAABB.right, collisionAABB.top);
            if(b) {
                return true;
            }
            return false;
        } else if(collision.collisionSpineAABB != null) {
            // Hands the test to the other collision, passing this collider.
            return collision.isCollisionWithOther(this);
        }
        return false;
    }

    /**
     * Axis aligned bounding box test
     *
     * @param collision
     */
    private boolean aabbTest(CollisionPoly collision) {
        // Strict comparisons, so boxes that only share an edge do not overlap.
        return left < collision.right && right > collision.left && top < collision.bottom && bottom > collision.top;
    }
    
    /**
     * Checks whether the collision poly collides with line
     *
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return true if line intersects
     */
    @Override
    public boolean isCollisionWithLine(float x1, float y1, float x2, float y2) {
        // The cheap box check runs before the exact edge test. isCollision then overwrites temp1
        // and temp2.
        if (aabbIntersectsSegment(x1, y1, x2, y2)) {
            temp1.set(x1, y1);
            temp2.set(x2, y2);

            return isCollision(temp1, temp2);
        }
        return false;
    }

    /**
     * Axis aligned bounding box test for segments
     *
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     */
    public boolean aabbIntersectsSegment(float x1, float y1, float x2, float y2) {
        // After rejecting segments lying wholly beyond one side, the segment is extended to a full
        // line and tested where it crosses each side. A vertical segment makes m infinite, so the
        // left and right tests fail and the top and bottom tests give x = x1. Example: box 0..10
        // by 0..10 and segment (5,-5)-(5,20): at the top, x = 5 / Infinity + 5 = 5, which lies
        // inside, so the result is true.
        boolean result = false;
        if ((x1 <= left && x2 <= left) || (y1 <= top && y2 <= top) || (x1 >= right && x2 >= right) || (y1 >= bottom && y2 >= bottom)) {
            return result;
        }
        float m = (y2 - y1) / (x2 - x1);
        float y = (left - x1) * m + y1;
        if (y > top && y < bottom) {
            return true;
        }
        y = (right - x1) * m + y1;
        if (y > top && y < bottom) {
            return true;
        }
        float x = (top - y1) / m + x1;
        if (x > left && x < right) {
            return true;
        }
        x = (bottom - y1) / m + x1;
        if (x > left && x < right) {
            return true;
        }
        return result;
    }

    /**
     * Returns width of the collision rect
     */
    @Override
    public float getWidth() {
        // Taken from the cached bounds, so after rotate it is the width of the rotated shape.
        return right - left;
    }

    /**
     * Returns height of the collision rect
     */
    @Override
    public float getHeight() {
        return bottom - top;
    }

    /**
     * returns top of the collision rect
     */
    @Override
    public float getTop() {
        return top;
    }

    /**
     * returns bottom of the collision rect
     */
    @Override
    public float getBottom() {
        return bottom;
    }

    /**
     * returns right of the collision rect
     */
    @Override
    public float getRight() {
        return right;
    }

    /**
     * returns left of the collision rect
     */
    @Override
    public float getLeft() {
        return left;
    }

    /**
     * Adds position to list of points of movement
     * All these points would be moved by dx, dy when collPoly is moved
     *
     * @param e
     * @param pt
     */
    public void addPos(Entity e, Point pt) {
        // e is not used. The point is kept by reference and moved in place, and the list is
        // emptied by the next rotate.
        pointsTomove.addElement(pt);
    }

    /**
     * Rotates the vertices of the collision poly around a given point
     *
     * @param rotationPt
     * @param theta
     */
    public void rotate(Point rotationPt, float theta) {
        // position is recomputed from positionWithoutRotation, not from its current value, so
        // repeated calls with the same theta give the same result.
        float rotatedPointX = Utility.getRotatedPointX(rotationPt.x, rotationPt.y, positionWithoutRotation.x, positionWithoutRotation.y, theta);
        float rotatedPointY = Utility.getRotatedPointY(rotationPt.x, rotationPt.y, positionWithoutRotation.x, positionWithoutRotation.y, theta);
        position[0] = rotatedPointX;
        position[1] = rotatedPointY;
        rotate(theta);
    }

    /**
     * Rotates the collisionPoly around the center
     *
     * @param theta
     */
    public void rotate(float theta) {
        // The vertices are rebuilt from the baseline on each call, while registered points are
        // turned from wherever they currently are about the new position.
        Utility.rotateVertices(verticesWithoutRotation, theta, vertices);

        float cos = Utility.getCos(theta);
        float sin = Utility.getSin(theta);
        for (int i = 0; i < pointsTomove.size(); i++) {
            Point pt = pointsTomove.elementAt(i);
            float rotatedPointX = Utility.getRotatedPointX(position[0], position[1], pt.x, pt.y, sin, cos);
            float rotatedPointY = Utility.getRotatedPointY(position[0], position[1], pt.x, pt.y, sin, cos);
            pt.x = rotatedPointX;
            pt.y = rotatedPointY;
        }
        // The bounds are rebuilt from the rotated vertices, so there must be at least one vertex.
        float maxX = vertices[0].x;
        float minX = vertices[0].x;
        float maxY = vertices[0].y;
        float minY = vertices[0].y;
        for (int i = 1; i < vertices.length; i++) {
            minX = Math.min(minX, vertices[i].x);
            maxX = Math.max(maxX, vertices[i].x);
            minY = Math.min(minY, vertices[i].y);
            maxY = Math.max(maxY, vertices[i].y);
        }
        pointsTomove.removeAllElements();
        left = minX + position[0];
        right = maxX + position[0];
        top = minY + position[1];
        bottom = maxY + position[1];

    }


    @Override
    public String toString() {
        return name;
    }

    /**
     * Bounds are recomputed from the current vertices. The else-if is enough because left never
     * exceeds right, so no vertex can be both a new minimum and a new maximum. The collider is
     * added to the cells for the new bounds without being removed from those in cellIDs, and the
     * grid step is skipped when no map exists.
     */
    public void updateBoundsAndUpdateGrid() {
        left = vertices[0].x;
        right = vertices[0].x;
        top = vertices[0].y;
        bottom = vertices[0].y;
        for (int i = 0; i < vertices.length; i++) {
            if (left > vertices[i].x) {
                left = vertices[i].x;
            } else if (right < vertices[i].x) {
                right = vertices[i].x;
            }

            if (top > vertices[i].y) {
                top = vertices[i].y;
            } else if (bottom < vertices[i].y) {
                bottom = vertices[i].y;
            }
        }
        left += position[0];
        right += position[0];
        top += position[1];
        bottom += position[1];
        if (PolygonMap.getInstance() != null) {
            PolygonMap.getInstance().mapGrid.addColliderToCell(this);
        }
    }

    public boolean isInsideRect(Rect rect) {
        // True for any strict overlap, not only when the collider lies wholly inside rect.
        if (left < rect.right && right > rect.left && top < rect.bottom && bottom > rect.top) {
            return true;
        }
        return false;
    }

    public float getPriority() {
        return priority;
    }

    public void setPriority(float priority) {
        this.priority = priority;
    }

    /**
     * Once set, update makes the collider follow this object, and _deallocateClass releases it.
     */
    public void setGameObject(GameObject gameObject) {
        this.gameObject = gameObject;
    }
    public static  void _deallocateStatic() {
    }

}
