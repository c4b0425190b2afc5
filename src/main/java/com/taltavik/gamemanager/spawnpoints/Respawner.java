/*
 * Chooses where a player respawns, trying tiers in order. First it tries the last recorded safe
 * point while it is still inside the paint rect. Next it tries the ground directly under the
 * player (level 1). Then it tries candidates on the collision polygons in the on-screen grid
 * cells, taking the one nearest the player (level 2). Last it falls back to the safe point or the
 * camera centre (level 3). All state is static: `_initStatics` must run before
 * `getSpawnPointInfo`, because it allocates the lists, `respawnRect` and `pointToIsMovingMapping`.
 * Each call fills and returns the same shared `SpawnPointInfo`, whose `isMoving` comes from the
 * point-to-moving map built while candidates are gathered.
 */
package com.taltavik.gamemanager.spawnpoints;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.SimpleObject;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;

public class Respawner {

    /**
     * Tier numbers stored in `SpawnPointInfo.level`; `getSpawnPointInfo` tries the safe point
     * first even though it is tagged `LEVEL_3`.
     */
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;

    /**
     * ID given to the placeholder entity that `checkForGiantRobo` passes with its external event,
     * so the receiver sees a sender carrying this ID.
     */
    public static final int DAMAGE_ENTITY_ID = 959;

    /**
     * Result of the latest `getSpawnPointInfo` call; it may be the same object as
     * `lastKnownSafePoint.position` or an element of the player's `respawnPoints` list.
     */
    private static Point RespawnPoint;
    /**
     * Names of collision polygons already examined during the current search; a polygon that spans
     * several grid cells is listed once per cell, and this prevents it from producing candidates
     * more than once.
     */
    private static ArrayList<String> UniqueCollisionsList;
    /**
     * Names of `dontSpawn` polygons met during the current search, so later cells skip any polygon
     * with the same name.
     */
    private static ArrayList<String> ignoreCollisionsList;
    private static ArrayList<GameObject> platformList;
    /**
     * Area a candidate polygon must lie inside; it is refreshed from the camera on every call
     * unless `setRespawnRect` fixed it.
     */
    private static Rect respawnRect;
    private static ArrayList<Point> spawnPoints;
    /**
     * Package-private; this class only ever assigns it null, so it is filled from outside and read
     * through `getLastKnownSafePoint`.
     */
    static SafePoint lastKnownSafePoint;
    /**
     * Once true, the level-1 result is ignored and `respawnRect` is no longer refreshed from the
     * camera, until `_initStatics` resets it.
     */
    private static boolean isRespawnRectSet;
    private static Entity canonicalDamagingEntity;

    /**
     * Filled as each candidate point is accepted; `SpawnPointInfo.setValues` uses the chosen point
     * as the key to decide `isMoving`.
     */
    private static DictionaryKeyValue<Point, Boolean> pointToIsMovingMapping;

    private static SpawnPointInfo spawnPointInfo;

    public void _deallocateClass() {
    }

    /**
     * Full teardown that frees every held object and nulls each field, so `_initStatics` must run
     * again before any other static call.
     */
    public static void _deallocateStatic() {
        if (canonicalDamagingEntity != null) {
            canonicalDamagingEntity._deallocateClass();
        }
        canonicalDamagingEntity = null;

        if (ignoreCollisionsList != null) {
            ignoreCollisionsList.removeAllElements();
        }
        ignoreCollisionsList = null;

        if (UniqueCollisionsList != null) {
            UniqueCollisionsList.removeAllElements();
        }
        UniqueCollisionsList = null;

        if (platformList != null) {
            for (int i = 0; i < platformList.size(); i++) {
                if (platformList.elementAt(i) != null) {
                    platformList.elementAt(i)._deallocateClass();
                }
            }
            platformList.removeAllElements();
        }
        platformList = null;

        if (spawnPoints != null) {
            for (int i = 0; i < spawnPoints.size(); i++) {
                if (spawnPoints.elementAt(i) != null) {
                    spawnPoints.elementAt(i)._deallocateClass();
                }
            }
            spawnPoints.removeAllElements();
        }
        spawnPoints = null;


        if (lastKnownSafePoint != null) {
            lastKnownSafePoint._deallocateClass();
        }
        lastKnownSafePoint = null;

        if (RespawnPoint != null) {
            RespawnPoint._deallocateClass();
        }
        RespawnPoint = null;

        spawnPointInfo = null;

        if (respawnRect != null) {
            respawnRect._deallocateClass();
        }
        respawnRect = null;
        pointToIsMovingMapping = null;
    }

    /**
     * Allocates all shared state and clears both the safe point and the fixed-rect flag;
     * `_resetRespawner` simply repeats this.
     */
    public static void _initStatics() {
        // A do-nothing entity that exists only to carry `DAMAGE_ENTITY_ID` as the sender for the
        // boss event.
        canonicalDamagingEntity = new Entity() {
            @Override
            public void animationEvent(int trackIndex, float time, String event) {
            }

            @Override
            public void animationStateComplete(int trackIndex) {
            }

            @Override
            public void delayedUpdate() {
            }

            @Override
            public void paint(PolygonSpriteBatch batch, Point point) {
            }

            @Override
            public void resetEntity() {
            }

            @Override
            public void update() {
            }
        };
        canonicalDamagingEntity.ID = DAMAGE_ENTITY_ID;

        isRespawnRectSet = false;
        ignoreCollisionsList = new ArrayList<String>();
        UniqueCollisionsList = new ArrayList<String>();
        platformList = new ArrayList<GameObject>();
        spawnPoints = new ArrayList<Point>();
        lastKnownSafePoint = null;
        RespawnPoint = null;

        spawnPointInfo = new SpawnPointInfo();
        respawnRect = new Rect();
        pointToIsMovingMapping = new DictionaryKeyValue<Point, Boolean>();
    }

    public static void _resetRespawner() {
        _initStatics();
    }

    /**
     * Returns different leveled respawnPoints based on the conditions
     *
     * @param player
     * @return
     */
    public static SpawnPointInfo getSpawnPointInfo(Player player) {
        // Timing is reported only through `d`, so it has no effect on the result.
        long start_time = startPerformanceTimer();

        // Copies the current camera rect into the shared `respawnRect` object each call, unless a
        // fixed rect was supplied.
        if (!isRespawnRectSet) {
            CameraController.getCameraRect(respawnRect);
        }

        // Lists are emptied before every search, so candidates never carry over between calls.
        checkRespawnRectValidity();
        clearAllLists(player);

        // The stored safe point wins outright when it is still inside the paint rect and passes
        // the hazard and overlap checks, without pushing the boss.
        if (lastKnownSafePoint != null && Utility.isEntityInsideRect(lastKnownSafePoint, PolygonMap.paintRect)
                && isPointSafeToSpawn(lastKnownSafePoint.position, false)) {
            RespawnPoint = lastKnownSafePoint.position;
            spawnPointInfo.setValues(RespawnPoint, LEVEL_3);
            // This overrides the map-based `isMoving` that `setValues` computed, using the parent
            // object's type and the boss-scene flag.
            spawnPointInfo.isMoving = (lastKnownSafePoint.parent.ID == Constants.ObjectID.SIMPLE_OBJECT
                    || lastKnownSafePoint.parent.ID == Constants.ObjectID.ID_PLATFORM_PATH_FOLLOWING
                    || lastKnownSafePoint.parent.ID == Constants.ID_DECORATION_POLYGON_MOVING
                    || lastKnownSafePoint.parent.ID == Constants.ObjectID.ID_DECORATION_TRUCK
                    || lastKnownSafePoint.isBossSceneWithVFX);
            return spawnPointInfo;
        }

        RespawnPoint = getLevelOneSpawnPoint(player);

        // With a fixed respawn rect, a found level-1 point is not returned and the search
        // continues to level 2.
        if (RespawnPoint != null && !isRespawnRectSet)
        {
            stopPerformanceTimer(start_time);
            spawnPointInfo.setValues(RespawnPoint, LEVEL_1);
            return spawnPointInfo;
        }

        // The static field now refers to the player's own `respawnPoints` list, not a separate
        // copy.
        spawnPoints = getLevelTwoSpawnPoints(player);

        if (spawnPoints.size() == 0) {
            d("Will spawn at last known SAFEPOINT");
            // With no candidates and no recorded safe point, spawning at the camera centre is the
            // last resort and is tagged `LEVEL_3`.
            if (lastKnownSafePoint == null) {
                RespawnPoint = new Point(CameraController.getCameraCenterX(), CameraController.getCameraCenterY());
                spawnPointInfo.setValues(RespawnPoint, LEVEL_3);
            } else {
                RespawnPoint = lastKnownSafePoint.position;
                // Result ignored; called with `pushGiant` true only so that a blocking giant-robo
                // death collider receives the push event.
                isPointSafeToSpawn(RespawnPoint, true);
                // Only a truck parent is stored as the info's entity, using the three-argument
                // `setValues`.
                if(lastKnownSafePoint.parent.ID == Constants.ObjectID.ID_DECORATION_TRUCK)
                {
                    spawnPointInfo.setValues(RespawnPoint, LEVEL_3, lastKnownSafePoint);
                }else
                {
                    spawnPointInfo.setValues(RespawnPoint, LEVEL_3);
                }
                spawnPointInfo.isMoving = (lastKnownSafePoint.parent.ID == Constants.ObjectID.ID_PLATFORM_PATH_FOLLOWING
                        || lastKnownSafePoint.parent.ID == Constants.ID_DECORATION_POLYGON_MOVING
                        || lastKnownSafePoint.parent.ID == Constants.ObjectID.ID_DECORATION_TRUCK);
            }

        } else {
            // When every element is non-null, this is the candidate closest to the player.
            RespawnPoint = spawnPoints.elementAt(getNearestRespawnPointIndex(player, spawnPoints));
            spawnPointInfo.setValues(RespawnPoint, LEVEL_2);
        }

        d("Respawn pos = " + RespawnPoint.toString());
        stopPerformanceTimer(start_time);
        return spawnPointInfo;
    }

    /**
     * A zero-width rect, for example a camera rect not yet set up, falls back to the map's paint
     * rect.
     */
    private static void checkRespawnRectValidity() {
        if (respawnRect.getWidth() == 0)
            respawnRect = PolygonMap.paintRect;
    }

    /**
     * Stores the given rect object itself and switches off both the per-call camera refresh and
     * the level-1 early return.
     */
    public static void setRespawnRect(Rect rect) {
        isRespawnRectSet = true;
        respawnRect = rect;
    }

    /**
     * If player is standing on any safe point, that point will be used as a level one respawn
     *
     * @param player
     * @return
     */
    private static Point getLevelOneSpawnPoint(Player player) {
        // Player types 2 and 3 skip the ground probe; the water/air helper always returns a
        // non-null point, so for these types level 1 always succeeds.
        if (player.playerType == 3 || player.playerType == 2)
            return getSpawnPointForWaterAndAir(player);
        if (!Utility.isEntityInsideRect(player, PolygonMap.paintRect))
            return null;

        float x = player.position.x;
        // Probe sits half the collision height plus 2 units from the player's centre along y, just
        // past the collision box edge, where the supporting ground should be.
        float y = player.position.y + player.collision.getHeight() / 2 + 2;
        Point point = new Point(x, y);

        CollisionPoly collisionPoly = PolygonMap.getInstance().isCollision(x, y);
        // The ground polygon must allow spawning and must not kill, hurt or shock; otherwise a
        // climbable object can still give a point, in which case `collisionPoly` may be null and
        // the point is then marked as moving.
        if (collisionPoly != null &&
                !collisionPoly.dontSpawn && !collisionPoly.isDeathCollider &&
                !collisionPoly.isHurtNoCollisionCollider && !collisionPoly.doesShockDamage) {
            if (isPointSafeToSpawn(point, false)) {
                player.respawnPoints.addElement(point);
                addToPointToMovingMapping(collisionPoly, point);
                return point;
            }
        } else if (player.isOnClimbableObject() && isPointSafeToSpawn(point, false)) {
            player.respawnPoints.addElement(point);
            addToPointToMovingMapping(collisionPoly, point);
            return point;
        }

        return null;
    }

    private static ArrayList<Point> getLevelTwoSpawnPoints(Player player) {
        // With a fixed rect, any level-1 point left in the list is dropped so that only polygon
        // candidates compete.
        if (isRespawnRectSet)
            player.respawnPoints.removeAllElements();

        getPointsOnCollisionPolys(player);

        return player.respawnPoints;
    }

    private static void getPointsOnCollisionPolys(Player player) {
        // Collision polygons are gathered per on-screen grid cell; a cell whose lookup throws
        // `ArrayIndexOutOfBoundsException` keeps a null slot, and the second loop skips it.
        int[] cellsInScreen = PolygonMap.getInstance().mapGrid.getScreenCells();
        DictionaryKeyValue<Integer, CollisionPoly>[] collisionsInScreen = new DictionaryKeyValue[cellsInScreen.length];

        for (int i = 0; i < cellsInScreen.length; i++) {
            try {
                collisionsInScreen[i] = PolygonMap.getInstance().mapGrid.getCell(cellsInScreen[i]).getCollisionList();
            } catch (ArrayIndexOutOfBoundsException e) {
                d("Grid cell out of bounds - You might  be using Free scroller !!!");
            }
            d("Cells in  screen  = " + cellsInScreen[i]);
            d("Collision Poly in screen  = " + collisionsInScreen[i]);
        }

        for (int i = 0; i < collisionsInScreen.length; i++) {
            if (collisionsInScreen[i] == null)
                continue;
            Object[] keys = collisionsInScreen[i].getAllKeys();

            for (int j = 0; j < keys.length; j++) {
                CollisionPoly cp = collisionsInScreen[i].get((Integer) keys[j]);

                // A `dontSpawn` polygon is skipped here, and its name is recorded so any later
                // entry with that name is skipped too.
                if (cp.dontSpawn) {
                    d("Collider is dontSpawn !!" + cp.name);
                    ignoreCollisionsList.addElement(cp.name);
                    continue;
                } else if (ignoreCollisionsList.contains(cp.name)) {
                    d("Collider will be ignored since its dontSpawn");
                    continue;
                }

                // Harmful polygons never yield candidates; the name is recorded before the rect
                // test, so a polygon outside `respawnRect` is still marked as processed.
                if (!UniqueCollisionsList.contains(cp.name) && !cp.doesShockDamage && !cp.isDeathCollider && !cp.isHurtNoCollisionCollider && !cp.isHurtCollider) {
                    UniqueCollisionsList.addElement(cp.name);

                    if (cp.isInsideRect(respawnRect)) {
                        float left = 0, right = 0, x;
                        float y;
                        d("Processing Collision ==> " + collisionsInScreen[i].get((Integer) keys[j]));

                        // Polygon spans the whole camera width. Example: camera 100..900, polygon
                        // 0..1200 gives diff = |1200 - 100 - 300| = 800, the visible width. That
                        // yields x = 500, plus extra points at 260 and 740, one fifth of the way
                        // in from each edge.
                        if (cp.left < CameraController.getCameraRectX() && cp.right > CameraController.getCameraRectRight()) {
                            float diff_temP = cp.right - (CameraController.getCameraRectRight());
                            float diff_temp2 = (CameraController.getCameraRectX() - cp.left);
                            float diff = Math.abs(cp.getWidth() - diff_temp2 - diff_temP);

                            x = CameraController.getCameraRectX() + diff / 2;
                            left = CameraController.getCameraRectX() + diff / 5;
                            right = CameraController.getCameraRectRight() - diff / 5;

                        }
                        else if (cp.left < CameraController.getCameraRectRight() && cp.left > CameraController.getCameraRectX() && cp.right > CameraController.getCameraRectRight()) {
                            // Polygon pokes in from the right edge. Example: camera 100..900,
                            // polygon 500..1200 gives x = 500 + 400/2 = 700, the middle of the
                            // visible part.
                            float diff_temP = CameraController.getCameraRectRight() - cp.left;
                            x = cp.left + diff_temP / 2;

                        }
                        else if (cp.right > CameraController.getCameraRectX() && cp.right < CameraController.getCameraRectRight() && cp.left < CameraController.getCameraRectX()) {
                            // Polygon pokes in from the left edge. Example: camera 100..900,
                            // polygon 0..400 gives x = 400 - 300/2 = 250, the middle of the
                            // visible part 100..400.
                            float diff_temP = cp.right - (CameraController.getCameraRectX());
                            x = cp.right - diff_temP / 2;
                        }
                        else
                            x = cp.position[0];  //Collider fully inside cameraRect

                        // Candidates sit on the polygon's top edge.
                        y = cp.top;

                        // Tops within 200 units of the camera's top edge, or at or past its bottom
                        // edge, are rejected.
                        if (cp.top > CameraController.getCameraRectY() + 200 && cp.top < CameraController.getCameraRectBottom()) {
                            Point point = new Point(x, y);
                            if (isPointSafeToSpawn(point, false)) {
                                addSpawnPointToList(player, cp, point);
                            }

                            // `left` and `right` are set only in the full-span case, so only that
                            // case adds the two extra points.
                            if(left != 0 && right != 0)
                            {

                                Point point2 = new Point(left, y);
                                if (isPointSafeToSpawn(point2, false)) {
                                    addSpawnPointToList(player, cp, point2);
                                }

                                Point point3 = new Point(right, y);
                                if (isPointSafeToSpawn(point3, false)) {
                                    addSpawnPointToList(player, cp, point3);
                                }
                            }


                        }
                    }
                } else {
                    d("Collider already Processed !!" + cp.name);
                }
            }
        }
    }

    /**
     * When nothing solid lies 10 units below the point (and the player type is neither 2 nor 3),
     * the point is snapped onto the polygon outline instead of being kept as is.
     */
    private static void addSpawnPointToList(Player player, CollisionPoly cp, Point point) {
        CollisionPoly touchedCollider = isPointTouchedToCollider(point);
        if (player.type == 3 || player.type == 2  || touchedCollider != null) {
            player.respawnPoints.addElement(point);
            if(cp != null) {
                addToPointToMovingMapping(cp, point);
            }
        } else {
            // This mutates the point's y in place before re-checking it for safety.
            addNearestProjectionOfPointsToList(player, point, cp);
        }
    }

    /**
     * A point counts as moving when it has no polygon or when its polygon belongs to a decoration.
     */
    private static void addToPointToMovingMapping(CollisionPoly cp, Point point) {
        pointToIsMovingMapping.put(point, (cp == null) || (cp.ownerDecoration != null));
    }

    private static CollisionPoly isPointTouchedToCollider(Point point) {
        CollisionPoly collider = PolygonMap.getInstance().isCollision(point.x, point.y + 10);
        return collider == null ? null : collider;
    }

    private static void addNearestProjectionOfPointsToList(Player player, Point point, CollisionPoly cp) {
        // Among the outline's y values at this x, the one closest to the current y is used. For
        // example, intersections at 300 and 520 with y = 340 give 300.
        point.y = Utility.getClosestValueFromArray(cp.getPointsOfIntersectionY(point.x), point.y);

        if (isPointSafeToSpawn(point, false)) {
            player.respawnPoints.addElement(point);
            addToPointToMovingMapping(cp, point);
        }
    }

    private static void getPointsOnGameObjectPlatforms(Player player) {
        PolygonMap.getInstance().getGameObjectPlatformsInScreen(platformList);
        d("Platforms in Screen = " + platformList);

        for (int i = 0; i < platformList.size(); i++) {
            float x = platformList.elementAt(i).position.x;
            float y = platformList.elementAt(i).top;

            if (y > CameraController.getCameraRectY() + 200 && y < (CameraController.getCameraRectBottom() - 200)) {
                Point point = new Point(x, y);
                if (isPointSafeToSpawn(point, false)) {
                    player.respawnPoints.addElement(point);
                }
                addToPointToMovingMapping(null, point);
            }
        }
    }

    /**
     * Returns nearest possible respawn point index based on a distance check basis
     *
     * @param player
     * @param spawnPoints
     */
    public static int getNearestRespawnPointIndex(Player player, ArrayList<Point> spawnPoints) {
        // Strict less-than keeps the earliest point on ties; an empty or all-null list returns 0,
        // which callers must not index into an empty list with.
        int index = 0;
        float min_dist = Float.MAX_VALUE;

        for (int i = 0; i < spawnPoints.size(); i++) {
            if (spawnPoints.elementAt(i) != null) {
                float dist = Utility.getDistanceBetweenTwoPoints(player.position, spawnPoints.elementAt(i));
                if (dist < min_dist) {
                    index = i;
                    min_dist = dist;
                }
            }
        }
        return index;
    }

    public static boolean isPointSafeToSpawn(Point point, boolean pushGiant) {
        // Any hazard within 160 units rejects the point before any collision probes run.
        GameObject go = PolygonMap.getInstance().getNearestHazard(point, 160, null);
        d("Go = " + go);
        if (go != null) {
            return false;
        }

        // A solid collider 75 or 25 units off the point along y means the spawn would overlap
        // geometry; any collider there rejects it.
        CollisionPoly cp = PolygonMap.getInstance().isCollision(point.x, point.y - 75);
        if(cp == null)
        {
            cp = PolygonMap.getInstance().isCollision(point.x, point.y - 25);
        }

        if(cp != null)
        {
            if(pushGiant) {
                checkForGiantRobo(cp);
            }
            return false;
        }

        // Probe 10 units on the other side of the point to see what it stands on; standing on
        // empty space is allowed, while a death, hurt or shock collider is not.
        cp = PolygonMap.getInstance().isCollision(point.x, point.y + 10);

        if (cp != null && (cp.isDeathCollider || cp.isHurtNoCollisionCollider || cp.doesShockDamage || cp.isHurtCollider)) {
            if(pushGiant) {
                checkForGiantRobo(cp);
            }
            return false;
        }
        return true;
    }

    private static void checkForGiantRobo(CollisionPoly cp) {
        // The event with code 10 is sent only when the blocking polygon is a death collider whose
        // owning decoration's parent is the giant-robo boss.
        if (cp.isDeathCollider && cp.ownerDecoration != null && cp.ownerDecoration.parent != null && cp.ownerDecoration.parent.ID == Constants.ObjectID.ENEMY_BOSS_GIANT_ROBO)
        {
            cp.ownerDecoration.parent.onExternalEvent(10, canonicalDamagingEntity);
        }
    }

    public static SafePoint getLastKnownSafePoint() {
        return lastKnownSafePoint;
    }

    /**
     * Returns respawn point for Water and Air objects based on deathPoint
     * (if player is dead)
     * or position of player (if player is alive and in mid air)
     *
     * @param player
     * @return
     */
    public static Point getSpawnPointForWaterAndAir(Player player) {
        // The first call stores the player's position object itself as the death point and returns
        // it. Later calls return a new Point built from the stored death point.
        if (player.deathPoint == null)
            return player.deathPoint = player.position; //means deathpoint of player will lie on air of water
        else
            return new Point(player.deathPoint);
    }

    /**
     * Each list is null-checked so this is harmless before `_initStatics` or after
     * `_deallocateStatic`; because `spawnPoints` may refer to the player's list, that list can be
     * emptied twice.
     */
    public static void clearAllLists(Player player) {
        if (player != null && player.respawnPoints != null) {
            player.respawnPoints.removeAllElements();
        }
        if (ignoreCollisionsList != null) {
            ignoreCollisionsList.removeAllElements();
        }
        if (UniqueCollisionsList != null) {
            UniqueCollisionsList.removeAllElements();
        }
        if (platformList != null) {
            platformList.removeAllElements();
        }
        if (spawnPoints != null) {
            spawnPoints.removeAllElements();
        }
        if (pointToIsMovingMapping != null) {
            pointToIsMovingMapping.clear();
        }
    }

    /**
     * Keeps the allocated lists and rect but forgets the safe point, so the next search starts
     * from level 1.
     */
    public static void softResetRespawner(Player player) {
        clearAllLists(player);
        lastKnownSafePoint = null;
    }

    /**
     * Unlike `_deallocateStatic`, this keeps the lists allocated and only drops the placeholder
     * entity and the stored points.
     */
    public static void deallocate(Player player) {
        clearAllLists(player);

        if (canonicalDamagingEntity != null)
            canonicalDamagingEntity.deallocate();
        canonicalDamagingEntity = null;

        lastKnownSafePoint = null;
        RespawnPoint = null;
    }


    /**
     * Every trace message in this class goes through here; its body is empty, so the messages
     * produce no output.
     */
    public static void d(String str) {
    }


    //-------------------PERFORMANCE TIMER-----------------------------------------//
    private static long startPerformanceTimer() {
        long start_time = getNanoTime();

        d("Start Time = " + start_time);
        d("Start Time in millis = " + (start_time / 1000000));
        return start_time;
    }

    public static long getNanoTime() {
        return System.nanoTime();
    }

    private static void stopPerformanceTimer(long start_time) {
        // Elapsed nanoseconds; for example 2,500,000 prints as 2 through integer division and as
        // 2.5 through the double division below.
        long end_time = getNanoTime() - start_time;

        d("End Time = " + end_time);
        d("End Time in millis = " + (end_time / 1000000));


        d("Total execution time in millis : " + end_time / 1000000.0);
    }


    /**
     * Single shared result object reused across calls, so callers reading it after a later
     * `getSpawnPointInfo` see the newer values.
     */
    public static class SpawnPointInfo {
        public int level;
        public Point respawnPoint = new Point();
        public boolean isMoving;
        public Entity entity;

        SpawnPointInfo() {

        }

        void setValues(Point rPoint, int level) {
            resetValues();
            this.respawnPoint.castFrom(rPoint);
            this.level = level;
            // A point never recorded in the map reads as not moving; a nonzero saved x velocity on
            // the `SimpleObject` instance then forces `isMoving` true regardless.
            isMoving = pointToIsMovingMapping.get(rPoint) != null ? pointToIsMovingMapping.get(rPoint) : false;
            SimpleObject so = SimpleObject.getInstance();
            if(so != null && so.savedVelocity.x != 0) {
                isMoving = true;
            }
        }

        void setValues(Point rPoint, int level, Entity entity)
        {
            resetValues();
            setValues(rPoint,level);
            // Set after setValues, which clears it.
            this.entity = entity;
        }

        /**
         * Also clears entity, so only the three-argument setValues leaves one stored.
         */
        void resetValues() {
            // Zeroing coordinates and level guarantees no stale value leaks into a tier that sets
            // fewer fields.
            this.entity = null;
            this.respawnPoint.x = 0;
            this.respawnPoint.y = 0;
            this.level = 0;
            this.isMoving = false;
        }
    }
}
