/*
 * Parses one decoration entry from JSON into placement settings, and turns collision polygons into
 * candidate placement points. The constructor runs one parser per key. Each parser catches its own
 * errors, so a missing or malformed key leaves its field at the default. Several values are picked
 * once, at construction, from a min and max via PlatformService.nextFloat. A decorator then calls
 * SetPoints, SetVerticalPoints or SetVerticalEDGEPoints. Each of these replaces pointArray with
 * points built from the colliders whose names contain none of the ignoredCollider entries.
 */
package com.taltavik.debug.Decoratror;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;

class DecoratorSettings {
    public ArrayList<Point> pointArray;
    public ArrayList<Point> edgePointArray;
    /**
     * Only maxRotation has the explicit initializer, but both start at 0 as float fields;
     * setRotation overwrites them from a "min_max" string.
     */
    public float minRotation, maxRotation = 0;
    public float rotation = 0;
    public float maxScale;
    public float scale = 1;
    public String[] ignoredCollider;
    public float positionOffsetX;
    public float positionOffsetY;
    public float minScale;
    /**
     * Filled from a "count-gap" string by setAttachInGroup, together with attachInGroupsGap; both
     * are 1 when the key is absent.
     */
    public float attachInGroups;
    public float attachInGroupsGap;
    public float amount;
    public float minDistance;
    public float maxDistance;
    public Point position;
    public float minDrawOrder;
    public float maxDrawOrder;
    public float drawOrder;
    /**
     * Built from four comma-separated floats passed straight to the Color constructor; without a
     * tintColor key every channel gets 255.
     */
    public Color Color;
    public boolean aboveTerrain;

    // BOSS Level Keys
    public boolean isBossLevel;
    public boolean encapsulate;
    public boolean topLeft, topRight;

    public boolean attachFromBottom;
    public boolean ignoreTerrainRotation;

    /**
     * key is not read. Each set* helper swallows its own errors, so one bad key does not stop the
     * keys parsed after it.
     */
    DecoratorSettings(String key, JsonValue value) {
        try {
            setRotation(value);
            setTintColor(value);
            setIgnoreCollider(value);
            setPositionOffset(value);
            setScale(value);
            setAmount(value);
            setDistance(value);
            setAttachInGroup(value);
            setDrawOrder(value);

            // These two reads sit outside any helper. If either key is absent, get returns null
            // and the outer catch takes the NullPointerException. That skips ignoreTerrainRotation
            // and the boss settings.
            aboveTerrain = Boolean.parseBoolean(value.get("aboveTerrain").asString());
            attachFromBottom = Boolean.parseBoolean(value.get("attachFromBottom").asString());
            if (value.get("ignoreTerrainRotation") != null)
                ignoreTerrainRotation = Boolean.parseBoolean(value.get("ignoreTerrainRotation").asString());

            setBossLevel(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBossLevel(JsonValue value) {
        try {
            // Any BossLevel object, even an empty one, marks the level as a boss level; its three
            // flags stay false unless present.
            JsonValue b = value.get("BossLevel");
            if (b != null) {
                isBossLevel = true;
                if (b.get("encapsulate") != null)
                    encapsulate = Boolean.parseBoolean(b.get("encapsulate").asString());
                if (b.get("topLeft") != null)
                    topLeft = Boolean.parseBoolean(b.get("topLeft").asString());
                if (b.get("topRight") != null)
                    topRight = Boolean.parseBoolean(b.get("topRight").asString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setIgnoreCollider(JsonValue value) {
        try {
            if (value.get("ignoredCollider") != null) {
                // Comma list; the point builders skip a collider whose name contains any entry, so
                // "rock,tree" drops colliders named with either word. The empty-array default
                // keeps those loops from iterating null.
                ignoredCollider = value.get("ignoredCollider").asString().split(",");
            } else {
                ignoredCollider = new String[]{};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTintColor(JsonValue value) {
        try {
            if (value.get("tintColor") != null) {
                String[] tintColor = value.get("tintColor").asString().split(",");
                // Needs at least four parts. Fewer throws ArrayIndexOutOfBoundsException, which is
                // caught below, and Color is then never assigned.
                Color = new Color(Float.parseFloat(tintColor[0]), Float.parseFloat(tintColor[1]), Float.parseFloat(tintColor[2]), Float.parseFloat(tintColor[3]));
            } else {
                Color = new Color(255, 255, 255, 255);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDrawOrder(JsonValue value) {
        try {
            if (value.get("drawOrder") != null) {
                // Format "min_max": "2_5" gives min 2, max 5, and a drawOrder from one nextFloat
                // call between them.
                String[] split = value.get("drawOrder").asString().split("_");
                minDrawOrder = Float.parseFloat(split[0]);
                maxDrawOrder = Float.parseFloat(split[1]);
                drawOrder = PlatformService.nextFloat(minDrawOrder, maxDrawOrder);
            } else {
                minDrawOrder = 0;
                maxDrawOrder = 0;
                drawOrder = 0;// default
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAttachInGroup(JsonValue value) {
        try {
            if (value.get("attachInGroups") != null) {
                // Dash-separated, unlike the underscore ranges: "3-50" gives attachInGroups 3 and
                // attachInGroupsGap 50.
                String[] split = value.get("attachInGroups").asString().split("-");
                attachInGroups = Float.parseFloat(split[0]);
                attachInGroupsGap = Float.parseFloat(split[1]);
            } else {
                attachInGroups = 1;
                attachInGroupsGap = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDistance(JsonValue value) {
        try {
            // No default branch: without a Distance key, get returns null, the exception is
            // printed and both distances stay 0.
            String[] split = value.get("Distance").asString().split("_");
            minDistance = Float.parseFloat(split[0]);
            maxDistance = Float.parseFloat(split[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setScale(JsonValue value) {
        try {
            String[] split = value.get("scale").asString().split("_");
            minScale = Float.parseFloat(split[0]);
            maxScale = Float.parseFloat(split[1]);
            // The range is given in percent: "80_120" stores 80 and 120, and a nextFloat result of
            // 95 becomes a scale of 0.95.
            scale = PlatformService.nextFloat(minScale, maxScale) / 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAmount(JsonValue value) {
        try {
            String[] split = value.get("amount").asString().split("_");
            // Only the picked value is kept. SetVerticalPoints loops while the list size is below
            // it, so a result of 4.3 yields five points.
            amount = PlatformService.nextFloat(Float.parseFloat(split[0]), Float.parseFloat(split[1]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPositionOffset(JsonValue value) {
        try {
            String[] offset = value.get("positionOffset").asString().split(",");
            // Offsets are percentages too: "50,-20" gives 0.5 and -0.2.
            positionOffsetX = Float.parseFloat(offset[0]) / 100;
            positionOffsetY = Float.parseFloat(offset[1]) / 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRotation(JsonValue value) {
        try {
            // Same "min_max" form as the other ranges: "-10_10" stores -10 and 10 and picks
            // rotation between them.
            String[] rotations = value.get("rotation").asString().split("_");
            minRotation = Float.parseFloat(rotations[0]);
            maxRotation = Float.parseFloat(rotations[1]);
            rotation = PlatformService.nextFloat(minRotation, maxRotation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Samples points in screen coordinates along each collider's edges, except those the angle
     * checks exclude. A point is kept only when a spot just beside it falls outside the polygon.
     */
    void SetPoints(ArrayList<CollisionPoly> polygonMapCollisions) {
        pointArray = new ArrayList<Point>();
        for (int i = 0; i < polygonMapCollisions.size(); i++) {
            CollisionPoly collPoly = polygonMapCollisions.elementAt(i);

            boolean isIgnored = false;
            for (String ignored : ignoredCollider) {
                if (collPoly.name.contains(ignored)) {
                    isIgnored = true;
                }
            }
            if (isIgnored) continue;
            // Looked up once per collider. The stored points carry this z, not the polygon's
            // position[2] used for p1 and p2.
            float zValue = getZValue(collPoly);
            for (int verts = 0; verts < collPoly.vertices.length; verts++) {
                Point p1 = new Point(Utility.getScreenCoOrdinateX(collPoly.position[0] + collPoly.vertices[verts].x), Utility.getScreenCoOrdinateY(collPoly.position[1] + collPoly.vertices[verts].y), collPoly.position[2]);
                Point p2;
                // The last vertex pairs with the first, so the closing edge is sampled too.
                if (verts == collPoly.vertices.length - 1) {
                    p2 = new Point(Utility.getScreenCoOrdinateX(collPoly.position[0] + collPoly.vertices[0].x), Utility.getScreenCoOrdinateY(collPoly.position[1] + collPoly.vertices[0].y), collPoly.position[2]);
                } else {
                    p2 = new Point(Utility.getScreenCoOrdinateX(collPoly.position[0] + collPoly.vertices[verts + 1].x), Utility.getScreenCoOrdinateY(collPoly.position[1] + collPoly.vertices[verts + 1].y), collPoly.position[2]);
                }
                // Degrees with the sign flipped, within -180 to 180 from atan2: dx 10, dy 10 gives
                // atan2 45 degrees, so angle is -45.
                float angle = -(float) ((Math.atan2(p2.y - p1.y, p2.x - p1.x) * 180) / Math.PI);
                // skip edges that are close to vertical
                if (!(angle > 45 && angle < 135)) {
                    if (!(angle > 225 && angle < 315)) {
                        // With the check above, this drops edges between 45 and 135 degrees in
                        // either sign, so an edge with dx 0 (angle 90 or -90) gets no points.
                        if (!(angle < -45 && angle > -135)) {
                            if (!(angle > -225 && angle < -315)) {
                                float distance = (float) Math.sqrt(Math.pow(p2.x - p1.x, 2) + Math.pow(p2.y - p1.y, 2));
                                float xDist = p2.x - p1.x;
                                float yDist = p2.y - p1.y;
                                // Truncated: an edge of length 130 gives 3 divisions, with points
                                // at 1/3, 2/3 and p2 itself; edges shorter than 40 give none.
                                int divisions = (int) (distance / 40);
                                for (int j = 1; j <= divisions; j++) {
                                    float x = (xDist / divisions) * j;
                                    float y = (yDist / divisions) * j;
                                    // The test spot is shifted by -15 in screen y and converted
                                    // back to world space, to match the world-space vertices and
                                    // position given to isPointInsidePolygon.
                                    if (!Utility.isPointInsidePolygon(Utility.getWorldCoOrdinateX(p1.x + x), Utility.getWorldCoOrdinateY(p1.y + y - 15), collPoly.vertices, collPoly.position[0], collPoly.position[1])) {
                                        pointArray.addElement(new Point(p1.x + x, p1.y + y, zValue));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rejection-samples random points inside each collider's left/right/bottom/top box until the
     * list size reaches amount. The list is not reset per collider, so the first non-ignored
     * collider supplies all points and later ones add none. Each point's z holds scale, and only
     * the inside test converts coordinates. With amount at 0 or below, nothing is added.
     */
    void SetVerticalPoints(ArrayList<CollisionPoly> polygonMapCollisions) {
        pointArray = new ArrayList<>();
        for (int i = 0; i < polygonMapCollisions.size(); i++) {
            CollisionPoly collPoly = polygonMapCollisions.elementAt(i);
            boolean isIgnored = false;
            for (String ignored : ignoredCollider) {
                if (collPoly.name.contains(ignored)) {
                    isIgnored = true;
                }
            }
            if (isIgnored) continue;
            while (pointArray.size() < amount) {
                Point p = new Point(PlatformService.nextFloat(collPoly.left, collPoly.right), PlatformService.nextFloat(collPoly.bottom, collPoly.top), scale);
                if (Utility.isPointInsidePolygon(Utility.getWorldCoOrdinateX(p.x), Utility.getWorldCoOrdinateY(p.y), collPoly.vertices, collPoly.position[0], collPoly.position[1])) {
                    pointArray.addElement(p);
                }
            }
        }
    }

    /**
     * Steps up the left and right sides of each collider's box from bottom in steps of 500, adding
     * a screen-space point after each step. With bottom 1200 and top 0, y goes 700, 200, -300:
     * three points per side, the last beyond top. If bottom is not above top, no points are added.
     */
    void SetVerticalEDGEPoints(ArrayList<CollisionPoly> polygonMapCollisions) {
        pointArray = new ArrayList<>();
        for (int i = 0; i < polygonMapCollisions.size(); i++) {
            CollisionPoly collPoly = polygonMapCollisions.elementAt(i);
            boolean isIgnored = false;
            for (String ignored : ignoredCollider) {
                if (collPoly.name.contains(ignored)) {
                    isIgnored = true;
                }
            }
            if (isIgnored) continue;
            Point p = new Point(collPoly.left, collPoly.bottom);
            while (p.y > collPoly.top) {
                p.y -= 500;
                pointArray.addElement(new Point(Utility.getScreenCoOrdinateX(p.x), Utility.getScreenCoOrdinateY(p.y)));
            }

            Point p2 = new Point(collPoly.right, collPoly.bottom);
            while (p2.y > collPoly.top) {
                p2.y -= 500;
                pointArray.addElement(new Point(Utility.getScreenCoOrdinateX(p2.x), Utility.getScreenCoOrdinateY(p2.y)));
            }

        }
    }

    /**
     * Takes the collider name up to "_collider" and returns the z of the first decoration object
     * whose name contains it, or 0. For "rock_collider_2" it looks for names containing "rock". A
     * name without "_collider" makes indexOf return -1, and substring then throws
     * StringIndexOutOfBoundsException to the caller.
     */
    private float getZValue(CollisionPoly collPoly) {
        ArrayList<Entity> entities = PolygonMap.getInstance().decorationObjects;
        String name = collPoly.name.substring(0, collPoly.name.indexOf("_collider"));
        for (int i = 0; i < entities.size(); i++) {
            if (entities.elementAt(i).name.contains(name)) {
                return entities.elementAt(i).position.z;
            }
        }
        return 0;
    }


}
