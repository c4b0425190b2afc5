/*
 * Builds a textured, tinted polygon decoration from map data and draws it with a parallax offset
 * that grows with the distance between the camera and the polygon's position, scaled by its depth.
 * The constructor packs each face's vertices into 5-float records (x, y, packed color, u, v),
 * computes world bounds, widens them for parallax, and reads attributes for parallax, axis locks
 * and UV scroll speeds. UV scrolling normally advances in paint. Polygons that give an
 * "originalBounds" attribute are instead grouped in the static set and setChildren during
 * construction. onAllEntitiesCreated then makes one EmptyObject per distinct position, scrolling
 * moves to updateFromParentEmpty, and both static collections are cleared.
 */
package com.taltavik.gamemanager.decorations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonFace;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.newgameproject.EmptyObject;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.ViewOptimization;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.HashSet;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;

public class DecorationPolygon extends Entity {
    /**
     * When non-null, paint lowers alpha to 100 while any player stands inside this outline, tested
     * at the same screen offset as the faces.
     */
    public Point[] vertsPlayerOverlapCOllider;
    /**
     * One PolygonFace per map face; each vertices array holds 5 floats per vertex, and UV
     * scrolling edits the u (offset 3) and v (offset 4) entries in place.
     */
    public PolygonFace[] faces;
    /**
     * Local bounds relative to position in the order left, top, right, bottom, as the constructor
     * and updateObjectBounds read them.
     */
    public float[] bounds;
    public boolean enableParralax;
    /**
     * Set to -z/1000 when parallax is enabled, otherwise 0; for example z = 200 gives -0.2, so a
     * camera 100 units right of position shifts the drawing by -20.
     */
    public float parallaxMultiplier;
    /**
     * lockX and lockY zero the parallax offset on their axis and skip bounds widening on that
     * axis.
     */
    public boolean lockX;
    public boolean lockY;
    /**
     * Passed as-is to Bitmap.drawTexturedPolygonWithCachedSinCos for every face in paint.
     */
    public float cachedSin;
    public float cachedCos;
    /**
     * Diagonal of the local bounds box; bounds (0, 0, 30, 40) give 50.
     */
    public float polygonLength;
    /**
     * Set while _deallocateClass runs so a nested call from the superclass returns without doing
     * the work twice.
     */
    boolean blockDeallocation = false;
    /**
     * World bounds captured before parallax widening; updateFromParent shifts them together with
     * left, right, top and bottom.
     */
    float orignalLeft;
    float orignalRight;
    float orignalTop;
    float orignalBottom;
    /**
     * True once this polygon has registered under an originalBounds key; it moves UV scrolling
     * from paint to updateFromParentEmpty.
     */
    private boolean uvScrollingViaEmptyObjects = false;
    /**
     * Static across all instances: keys of distinct originalBounds arrays, filled by constructors
     * and emptied by onAllEntitiesCreated.
     */
    private static final HashSet<float[]> set = new HashSet();
    /**
     * Maps each key array held in set to the polygons that registered with matching bounds.
     */
    private static final DictionaryKeyValue<float[], ArrayList<DecorationPolygon>> setChildren = new DictionaryKeyValue();
    /**
     * UV units added per scroll step, derived in the constructor as minus the attribute speed
     * divided by the bounds extent.
     */
    private float uvScrollSpeedX;
    private float uvScrollSpeedY;
    /**
     * Running scroll total that decides when the UVs are pulled back by a whole texture repeat.
     */
    private float totalScrollX;
    private float totalScrollY;
    /**
     * Recomputed on every visible paint from the tint alpha, the debug flag and player overlap.
     */
    private int alpha;
    private boolean visible;

    public static void _deallocateStatic() {
    }

    public DecorationPolygon(EntityMapInfo entityMapInfo) {
        super(entityMapInfo);
        this.bounds = entityMapInfo.bounds;
        // World edges are position plus local bounds; position (100, 50) with bounds (-20, -10,
        // 20, 10) gives left 80, right 120, top 40, bottom 60.
        this.left = this.orignalLeft = entityMapInfo.position[0] + this.bounds[0];
        this.right = this.orignalRight = entityMapInfo.position[0] + this.bounds[2];
        this.top = this.orignalTop = entityMapInfo.position[1] + this.bounds[1];
        this.bottom = this.orignalBottom = entityMapInfo.position[1] + this.bounds[3];
        this.faces = new PolygonFace[entityMapInfo.vertices.length];
        // Per-vertex tint takes priority over per-face tint, which takes priority over the single
        // entity tintColor.
        if (entityMapInfo.vertTintColor != null) {
            this.generateVertexLevelTintedFaceData(entityMapInfo);
        } else if (entityMapInfo.faceTintColor != null) {
            this.generateFaceLevelTintedFaceData(entityMapInfo);
        } else {
            this.generateFaceData(entityMapInfo);
        }
        // A depth beyond 20 in either direction enables parallax by default; the "move" attribute
        // overrides it, and the computed value serves as that attribute's default.
        this.enableParralax = Math.abs(entityMapInfo.position[2]) > 20.0F;
        this.enableParralax = Boolean.parseBoolean(entityMapInfo.attributes.get("move", "" + this.enableParralax));
        // moveWithPlayer forces parallax on and replaces the depth with the attribute value.
        // Writing it back into position[2] makes the multiplier and the bounds widening below use
        // the new depth.
        if (entityMapInfo.attributes.containsKey("moveWithPlayer")) {
            this.enableParralax = true;
            this.moveWithPlayer = true;
            entityMapInfo.position[2] = Float.parseFloat(entityMapInfo.attributes.get("moveWithPlayer"));
            this.position.z = entityMapInfo.position[2];
        }

        this.parallaxMultiplier = this.enableParralax ? -entityMapInfo.position[2] / 1000.0F : 0.0F;
        this.lockX = Boolean.parseBoolean(entityMapInfo.attributes.get("lockX", "" + false));
        this.lockY = Boolean.parseBoolean(entityMapInfo.attributes.get("lockY", "" + false));
        // Widening needs parallaxMultiplier and both locks, so it must follow them. The depth
        // limit keeps the denominator of depthFactor, 1000 - |z|, from going negative.
        if (Math.abs(entityMapInfo.position[2]) <= 1000.0F) {
            this.updateBoundsWithConsideringParallax(entityMapInfo);
        }

        this.polygonLength = Utility.getDistanceBetweenTwoPoints(this.bounds[0], this.bounds[1], this.bounds[2], this.bounds[3]);
        this.visible = true;
        float[] boundsToUse;
        float scrollExtent;
        // The extent comes from originalBounds when that attribute is present, else from this
        // polygon's own bounds. Dividing by the extent turns a world-unit speed into UV units: a
        // speed of 10 over a width of 200 gives -0.05 per step.
        if (entityMapInfo.attributes.containsKey("uvScrollSpeedX")) {
            boundsToUse = this.bounds;
            if (entityMapInfo.attributes.get("originalBounds") != null) {
                boundsToUse = Utility.parseVector(entityMapInfo.attributes.get("originalBounds"));
            }

            scrollExtent = Math.abs(boundsToUse[2] - boundsToUse[0]);
            this.uvScrollSpeedX = -Float.parseFloat(entityMapInfo.attributes.get("uvScrollSpeedX")) / scrollExtent;
            if (entityMapInfo.attributes.get("originalBounds") != null) {
                // Registering under the original bounds also sets uvScrollingViaEmptyObjects, so
                // paint stops scrolling this polygon.
                this.checkIfAlreadyExistsInDkv(boundsToUse);
            }
        }

        if (entityMapInfo.attributes.containsKey("uvScrollSpeedY")) {
            boundsToUse = this.bounds;
            if (entityMapInfo.attributes.get("originalBounds") != null) {
                boundsToUse = Utility.parseVector(entityMapInfo.attributes.get("originalBounds"));
            }

            scrollExtent = Math.abs(boundsToUse[3] - boundsToUse[1]);
            this.uvScrollSpeedY = -Float.parseFloat(entityMapInfo.attributes.get("uvScrollSpeedY")) / scrollExtent;
            // If the X branch has already registered this polygon, the flag is set and this call
            // is skipped, so the polygon is not added to its group a second time.
            if (entityMapInfo.attributes.get("originalBounds") != null && !this.uvScrollingViaEmptyObjects) {
                this.checkIfAlreadyExistsInDkv(boundsToUse);
            }
        }

    }

    /**
     * The cast keeps only the low 16 bits of each index, so an index above 32767 comes out
     * negative.
     */
    private static short[] getShortArray(int[] ints) {
        short[] data = new short[ints.length];

        for(int i = 0; i < ints.length; ++i) {
            data[i] = (short)ints[i];
        }

        return data;
    }

    /**
     * Creates one EmptyObject per distinct position among polygons sharing the same original bounds,
     * so that their UV scrolling is driven by that parent.
     */
    public static void onAllEntitiesCreated() {
        // Each key is one group of polygons that share original bounds; this loop runs once per
        // group.
        Iterator setIt = set.getIterator();
        ArrayList<Point> listOfDifferentLocations = new ArrayList();

        while(setIt.moveNext()) {
            listOfDifferentLocations.removeAllElements();
            float[] key = (float[])setIt.currentElement();
            ArrayList<DecorationPolygon> decoList = (ArrayList)setChildren.get(key);

            boolean isFreeLocation;
            // Collects the distinct positions in the group by exact x and y equality; the first
            // polygon seeds the list, and each later one is added only if no stored position
            // matches.
            for(int i = 0; i < decoList.size(); ++i) {
                Point loc = decoList.elementAt(i).position;
                if (listOfDifferentLocations.size() == 0) {
                    listOfDifferentLocations.addElement(decoList.elementAt(i).position);
                } else {
                    isFreeLocation = true;

                    for(int j = 0; j < listOfDifferentLocations.size(); ++j) {
                        Point diffLocation = listOfDifferentLocations.elementAt(j);
                        if (diffLocation.x == loc.x && diffLocation.y == loc.y) {
                            isFreeLocation = false;
                        }
                    }

                    if (isFreeLocation) {
                        listOfDifferentLocations.addElement(loc);
                    }
                }
            }

            // One EmptyObject per distinct position, at depth 0 with the shared key as its bounds.
            // Its name joins the key's hash with a random int to tell siblings apart.
            for(int i = 0; i < listOfDifferentLocations.size(); ++i) {
                EntityMapInfo entityMapInfo = new EntityMapInfo();
                entityMapInfo.populateDataWithDefaults();
                entityMapInfo.position[0] = listOfDifferentLocations.elementAt(i).x;
                entityMapInfo.position[1] = listOfDifferentLocations.elementAt(i).y;
                entityMapInfo.position[2] = 0.0F;
                entityMapInfo.bounds = key;
                entityMapInfo.name = "EmptyObject" + key.hashCode() + PlatformService.nextInt();
                EmptyObject emptyObj = new EmptyObject(entityMapInfo);
                emptyObj.childrenList = new ArrayList();

                // Children are the group's polygons at exactly the empty's position.
                // moveWithPlayer children get their flag cleared, so they stay children but scroll
                // in paint again.
                for(int j = 0; j < decoList.size(); ++j) {
                    Point loc = decoList.elementAt(j).position;
                    if (loc.x == emptyObj.position.x && loc.y == emptyObj.position.y) {
                        ((ArrayList)emptyObj.childrenList).addElement(decoList.elementAt(j));
                        if (decoList.elementAt(j).moveWithPlayer) {
                            decoList.elementAt(j).uvScrollingViaEmptyObjects = false;
                        }
                    }
                }

                // The object is configured before it is added to the map grid and to the entity
                // list under its generated name.
                emptyObj.updateOnNoChangeInXYROT = true;
                PolygonMap.getInstance().addToGrid(emptyObj);
                EntityCreatorAlphaGuns2.addToList(PolygonMap.getInstance(), emptyObj, entityMapInfo.name, entityMapInfo.attributes);
            }
        }

        // Clearing the static collections lets a later round of construction start empty; this
        // method must run after every DecorationPolygon has been constructed.
        listOfDifferentLocations.removeAllElements();
        set.clearSet();
        setChildren.clear();
    }

    /**
     * Nulls faces and bounds, so any later paint or bounds call on this object would throw
     * NullPointerException.
     */
    public void _deallocateClass() {
        if (!this.blockDeallocation) {
            this.blockDeallocation = true;
            this.faces = null;
            this.bounds = null;
            super._deallocateClass();
            this.blockDeallocation = false;
        }

    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void animationEvent(int stateId, float time, String event) {
    }

    public void animationStateComplete(int stateId) {
    }

    /**
     * Every vertex gets its own packed color from vertTintColor. A face with 4 vertices yields 20
     * floats, and the triangle indices are narrowed to shorts for PolygonFace.
     */
    private void generateVertexLevelTintedFaceData(EntityMapInfo info) {
        for(int faceIndex = 0; faceIndex < info.vertices.length; ++faceIndex) {
            float[] faceData = new float[info.vertices[faceIndex].length * 5];
            int index = 0;

            for(int vertIndex = 0; vertIndex < info.vertices[faceIndex].length; ++vertIndex) {
                if (info.vertTintColor != null) {
                    faceData[index++] = info.vertices[faceIndex][vertIndex][0];
                    faceData[index++] = info.vertices[faceIndex][vertIndex][1];
                    faceData[index++] = Color.toFloatBits(info.vertTintColor[faceIndex][vertIndex][0], info.vertTintColor[faceIndex][vertIndex][1], info.vertTintColor[faceIndex][vertIndex][2], info.vertTintColor[faceIndex][vertIndex][3]);
                    faceData[index++] = info.uvs[faceIndex][vertIndex][0];
                    faceData[index++] = info.uvs[faceIndex][vertIndex][1];
                }
            }

            this.faces[faceIndex] = new PolygonFace(faceData, getShortArray(info.triangles[faceIndex]), info.texture[faceIndex]);
        }

    }

    /**
     * Every vertex of a face gets that face's single packed color from faceTintColor.
     */
    private void generateFaceLevelTintedFaceData(EntityMapInfo info) {
        for(int faceIndex = 0; faceIndex < info.vertices.length; ++faceIndex) {
            float[] faceData = new float[info.vertices[faceIndex].length * 5];
            int index = 0;

            for(int vertIndex = 0; vertIndex < info.vertices[faceIndex].length; ++vertIndex) {
                if (info.faceTintColor != null) {
                    faceData[index++] = info.vertices[faceIndex][vertIndex][0];
                    faceData[index++] = info.vertices[faceIndex][vertIndex][1];
                    faceData[index++] = Color.toFloatBits(info.faceTintColor[faceIndex][0], info.faceTintColor[faceIndex][1], info.faceTintColor[faceIndex][2], info.faceTintColor[faceIndex][3]);
                    faceData[index++] = info.uvs[faceIndex][vertIndex][0];
                    faceData[index++] = info.uvs[faceIndex][vertIndex][1];
                }
            }

            this.faces[faceIndex] = new PolygonFace(faceData, getShortArray(info.triangles[faceIndex]), info.texture[faceIndex]);
        }

    }

    /**
     * Every vertex of every face gets the entity-wide tintColor.
     */
    private void generateFaceData(EntityMapInfo info) {
        for(int faceIndex = 0; faceIndex < info.vertices.length; ++faceIndex) {
            float[] faceData = new float[info.vertices[faceIndex].length * 5];
            int index = 0;

            for(int vertIndex = 0; vertIndex < info.vertices[faceIndex].length; ++vertIndex) {
                faceData[index++] = info.vertices[faceIndex][vertIndex][0];
                faceData[index++] = info.vertices[faceIndex][vertIndex][1];
                faceData[index++] = Color.toFloatBits(info.tintColor[0], info.tintColor[1], info.tintColor[2], info.tintColor[3]);
                faceData[index++] = info.uvs[faceIndex][vertIndex][0];
                faceData[index++] = info.uvs[faceIndex][vertIndex][1];
            }

            this.faces[faceIndex] = new PolygonFace(faceData, getShortArray(info.triangles[faceIndex]), info.texture[faceIndex]);
        }

    }

    /**
     * Widens the world bounds so that parallax shifts cannot move the polygon out of culling too
     * early. With z = 500 (depthFactor 1), screenWidth 800, multiplier negative and bounds[0] =
     * -20, left drops by 880 - 20 = 860. A zero multiplier removes the bounds term.
     */
    public void updateBoundsWithConsideringParallax(EntityMapInfo info) {
        if (!this.lockX) {
            float extendedWidth = (float) GameManager.screenWidth * 2.2F;
            float depthFactor = Math.abs(info.position[2]) / (1000.0F - Math.abs(info.position[2]));
            this.left -= (extendedWidth / 2.0F - this.bounds[0] * Math.signum(this.parallaxMultiplier)) * depthFactor;
            this.right += (extendedWidth / 2.0F + this.bounds[2] * Math.signum(this.parallaxMultiplier)) * depthFactor;
        }

        if (!this.lockY) {
            float extendedHeight = (float) GameManager.screenHeight * 2.2F;
            float depthFactor = Math.abs(info.position[2]) / (1000.0F - Math.abs(info.position[2]));
            this.top -= (extendedHeight / 2.0F - this.bounds[1] * Math.signum(this.parallaxMultiplier)) * depthFactor;
            this.bottom += (extendedHeight / 2.0F + this.bounds[3] * Math.signum(this.parallaxMultiplier)) * depthFactor;
        }

    }

    @Override
    public boolean shouldUpdateObject(Rect rect) {
        boolean toUpdate = false;
        if (isGUIEntity && PolygonMap.refStartPointForGUI != null) {
            if (!(left - PolygonMap.refStartPointForGUI.x < GameManager.screenWidth) || !(right - PolygonMap.refStartPointForGUI.x > 0f) || !(top - PolygonMap.refStartPointForGUI.y < GameManager.screenHeight) || !(bottom - PolygonMap.refStartPointForGUI.y > 0f)) {
                return toUpdate;
            }
            toUpdate = true;
            return toUpdate;
        }

        float nodePointX = rect.getCenterX();
        float nodePointY = rect.getCenterY();

        float drawX = (nodePointX - position.x) * (lockX ? 0.0f : parallaxMultiplier);
        float drawY = (nodePointY - position.y) * (lockY ? 0.0f : parallaxMultiplier);
        if (!(left + drawX < rect.right) || !(right + drawX > rect.left) || !(top + drawY < rect.bottom) || !(bottom + drawY > rect.top)) {
            return toUpdate;
        }
        toUpdate = true;
        return toUpdate;
    }

    public void update() {
    }

    public void delayedUpdate() {
    }

    public void resetEntity() {
    }

    public void setTintFromMapInfo(EntityMapInfo info) {
    }

    @Override
    public void updateFromParent(float x, float y, float depth, float angle, float scaleX) {
        super.updateFromParent(x, y, depth, angle, scaleX);
        this.left += x;
        this.right += x;
        this.top += y;
        this.bottom += y;
        this.orignalLeft += x;
        this.orignalRight += x;
        this.orignalTop += y;
        this.orignalBottom += y;
    }

    /**
     * Paint rects are tested using the camera center and position plus the local bounds, which
     * ignores the widening. Any other rect goes through shouldUpdateObject.
     */
    public boolean areObjectBoundsInsideRect(Rect rect) {
        if (this.isGUIEntity) {
            return (this.left - PolygonMap.refStartPointForGUI.x < GameManager.screenWidth) && (this.right - PolygonMap.refStartPointForGUI.x > 0.0F) && (this.top - PolygonMap.refStartPointForGUI.y < GameManager.screenHeight) && (this.bottom - PolygonMap.refStartPointForGUI.y > 0.0F);
        } else {
            if (rect.ID == Rect.PAINT_RECT) {
                float offsetX = (CameraController.getCameraCenterX() - this.position.x) * (this.lockX ? 0.0F : this.parallaxMultiplier);
                float offsetY = (CameraController.getCameraCenterY() - this.position.y) * (this.lockY ? 0.0F : this.parallaxMultiplier);
                float leftEdge = this.position.x + offsetX + this.bounds[0];
                float rightEdge = this.position.x + offsetX + this.bounds[2];
                float topEdge = this.position.y + offsetY + this.bounds[1];
                float bottomEdge = this.position.y + offsetY + this.bounds[3];
                return (leftEdge < rect.right) && (rightEdge > rect.left) && (topEdge < rect.bottom) && (bottomEdge > rect.top);
            } else {
                return this.shouldUpdateObject(rect);
            }
        }
    }

    public PolygonFace[] getFaces() {
        return this.faces;
    }

    /**
     * While a timeline plays, the bounds are reset from position. For moveWithPlayer polygons with
     * a UV timeline, the timeline speed follows this frame's map motion. With width 200, key
     * distance 0.5 and 50 frames, one frame's key distance is 2. A move of 1 gives scale 0.5,
     * forward at half speed. A move of 3 gives scale -0.5, backward at half speed.
     */
    public void updateAfterCinematicTimeLineUpdate() {
        if (this.currentEntityTimeLineManager != null && this.currentEntityTimeLineManager.direction != 0) {
            this.updateObjectBounds();
            if (this.moveWithPlayer && this.currentEntityTimeLineManager != null && this.currentEntityTimeLineManager.isUVTimelineExist && this.currentEntityTimeLineManager.currentFrame != 0.0F) {
                PolygonMap map = PolygonMap.getInstance();
                float distance = map.mapPositionInWorldCordinates.x - map.mapPositionInWorldCordinatesLastFrame.x;
                float totalKeyDistance = (this.bounds[2] - this.bounds[0]) * this.currentEntityTimeLineManager.uvTimeLineKeyframesDistanceX;
                totalKeyDistance /= (float)this.currentEntityTimeLineManager.maximumNumberOfFrames;
                float scale = (totalKeyDistance - distance) / totalKeyDistance;
                if (Math.abs(distance) > 0.0F) {
                    if (scale < 0.0F) {
                        this.currentEntityTimeLineManager.direction = -1;
                    } else {
                        this.currentEntityTimeLineManager.direction = 1;
                    }

                    this.currentEntityTimeLineManager.playSpeedScale = Math.abs(scale);
                } else {
                    // With no map movement the timeline plays forward at normal speed.
                    this.currentEntityTimeLineManager.playSpeedScale = 1.0F;
                    this.currentEntityTimeLineManager.direction = 1;
                }
            }
        }

    }

    @Override
    public void updateObjectBounds() {
        // Rebuilds the world edges from position alone, which drops any parallax widening from
        // construction.
        this.left = this.position.x + this.bounds[0];
        this.right = this.position.x + this.bounds[2];
        this.top = this.position.y + this.bounds[1];
        this.bottom = this.position.y + this.bounds[3];
    }

    public void onCinematicEvent(String event, String[] params, Cinematic cinematic) {
        // params[1] carries the value; anything other than "true" (case-insensitive) hides the
        // polygon.
        if (event.equalsIgnoreCase("visible")) {
            this.visible = params[1].equalsIgnoreCase("true");
        }

    }

    protected void onSwitchEvent(Switch_v2 switchV2, String attribute, String value) {
        // Same rule as cinematic events: only "true" shows it, and any other value hides it.
        if (attribute.equalsIgnoreCase("visible")) {
            this.visible = value.equalsIgnoreCase("true");
        }

    }

    public void onExternalEvent(int eventId, Entity entity) {
    }

    /**
     * Uses the update rect's center rather than the camera, and draws the four edges of the stored
     * (possibly widened) bounds in screen space, each in its own color, only while Debug.showGrid
     * is on.
     */
    public void drawBoundsWithParallax(PolygonSpriteBatch batch, Point point) {
        float offsetX = (PolygonMap.updateRect.getCenterX() - this.position.x) * (this.lockX ? 0.0F : this.parallaxMultiplier);
        float offsetY = (PolygonMap.updateRect.getCenterY() - this.position.y) * (this.lockY ? 0.0F : this.parallaxMultiplier);
        if (Debug.showGrid) {
            Bitmap.drawLine(batch, this.left + offsetX - point.x, this.top + offsetY - point.y, this.left + offsetX - point.x, this.bottom + offsetY - point.y, 3, 255, 255, 0, 255);
            Bitmap.drawLine(batch, this.right + offsetX - point.x, this.top + offsetY - point.y, this.right + offsetX - point.x, this.bottom + offsetY - point.y, 3, 255, 150, 0, 255);
            Bitmap.drawLine(batch, this.right + offsetX - point.x, this.top + offsetY - point.y, this.left + offsetX - point.x, this.top + offsetY - point.y, 3, 64, 224, 208, 255);
            Bitmap.drawLine(batch, this.right + offsetX - point.x, this.bottom + offsetY - point.y, this.left + offsetX - point.x, this.bottom + offsetY - point.y, 3, 0, 0, 255, 255);
        }

    }

    public void paint(PolygonSpriteBatch batch, Point point) {
        if (!ViewOptimization.stopDecoPolygonPaint) {
            int i;
            // Scrolling is skipped while the game is paused or while an EmptyObject parent drives
            // it, and it still runs when visible is false.
            if (!this.uvScrollingViaEmptyObjects && !Game.isPaused) {
                PolygonFace[] faceArray;
                if (this.uvScrollSpeedX != 0.0F) {
                    this.totalScrollX += this.uvScrollSpeedX;
                    faceArray = this.faces;

                    // u coordinate sits at offset 3 of each 5-float vertex; wrap it once a full texture width has scrolled
                    for (PolygonFace face : faceArray) {
                        for (i = 0; i < face.vertices.length; i += 5) {
                            float u = face.vertices[i + 3];
                            if (this.totalScrollX > 1.0F) {
                                u -= 1.0F;
                            }
                            face.vertices[i + 3] = u + this.uvScrollSpeedX;
                        }
                    }

                    // This keeps the counter in step with the UVs. At speed 0.3 the totals are
                    // 0.3, 0.6, 0.9, then 1.2; on that step every u loses 1 before adding 0.3, and
                    // the total falls to 0.2. Only a total above 1 triggers this, so negative
                    // totals keep accumulating.
                    if (this.totalScrollX > 1.0F) {
                        this.totalScrollX -= 1.0F;
                    }
                }

                // Same wrap scheme as X, applied to v at offset 4 of each vertex.
                if (this.uvScrollSpeedY != 0.0F) {
                    this.totalScrollY += this.uvScrollSpeedY;

                    faceArray = this.faces;
                    for (PolygonFace face : faceArray) {
                        for (i = 0; i < face.vertices.length; i += 5) {
                            float v = face.vertices[i + 4];
                            if (this.totalScrollY > 1.0F) {
                                v -= 1.0F;
                            }
                            face.vertices[i + 4] = v + this.uvScrollSpeedY;
                        }
                    }
                    if (this.totalScrollY > 1.0F) {
                        this.totalScrollY -= 1.0F;
                    }
                }
            }
            if (this.visible) {
                float parallaxOffsetX = (CameraController.getCameraCenterX() - this.position.x) * (this.lockX ? 0.0F : this.parallaxMultiplier);
                float parallaxOffsetY = (CameraController.getCameraCenterY() - this.position.y) * (this.lockY ? 0.0F : this.parallaxMultiplier);
                // The debug flag forces a fixed alpha of 100 out of 255; otherwise the entity
                // tint's alpha is used.
                if (Debug.showTransperantDecoration) {
                    this.alpha = 100;
                } else {
                    this.alpha = (int)(this.tintColor.a * 255.0F);
                }
                // Player positions and the outline origin are both converted to screen space by
                // subtracting point, and the outline gets the same parallax offset as the faces.
                if (this.vertsPlayerOverlapCOllider != null) {
                    for (int j = 0; j < this.vertsPlayerOverlapCOllider.length; ++j) {
                        Iterator il = ViewGameplay.playerQuery.getAllPlayers().getIterator();
                        while(il.moveNext()) {
                            Player player = (Player) il.currentElement();
                            if (Utility.isPointInsidePolygon(player.position.x - point.x, player.position.y - point.y, this.vertsPlayerOverlapCOllider, this.position.x - point.x + parallaxOffsetX, this.position.y - point.y + parallaxOffsetY)) {
                                this.alpha = 100;
                                break;
                            }
                        }
                    }
                }
                // All faces share position, depth, rotation, scale, the entity tint's RGB and the
                // computed alpha; per-vertex colors live in the vertex data itself.
                PolygonFace[] facesToDraw = this.faces;
                for (PolygonFace face : facesToDraw) {
                    Bitmap.drawTexturedPolygonWithCachedSinCos(batch, face.vertices, this.position.x - point.x + parallaxOffsetX, this.position.y - point.y + parallaxOffsetY, this.position.z, this.rotation, this.getScaleX(), this.getScaleY(), face.triangles, face.texture, (int)(this.tintColor.r * 255.0F), (int)(this.tintColor.g * 255.0F), (int)(this.tintColor.b * 255.0F), this.alpha, this.cachedSin, this.cachedCos);
                }
            }
        }
    }

    protected void setKeepAlive() {
        // Keep-alive defaults to true when the attribute is absent, and kept-alive polygons are
        // registered with the map.
        this.keepAlive = Boolean.parseBoolean(this.entityMapInfo.attributes.get("keepAlive", "true"));
        if (this.keepAlive) {
            PolygonMap.getInstance().addToKeepAliveList(this);
        }

    }

    /**
     * The four getters apply the same offset as drawBoundsWithParallax: the update rect's center
     * minus position, times the multiplier, zeroed on a locked axis.
     */
    public float getLeftWithParallax() {
        return this.left + (PolygonMap.updateRect.getCenterX() - this.position.x) * (this.lockX ? 0.0F : this.parallaxMultiplier);
    }

    public float getRightWithParallax() {
        return this.right + (PolygonMap.updateRect.getCenterX() - this.position.x) * (this.lockX ? 0.0F : this.parallaxMultiplier);
    }

    public float getTopWithParallax() {
        return this.top + (PolygonMap.updateRect.getCenterY() - this.position.y) * (this.lockY ? 0.0F : this.parallaxMultiplier);
    }

    public float getBottomWithParallax() {
        return this.bottom + (PolygonMap.updateRect.getCenterY() - this.position.y) * (this.lockY ? 0.0F : this.parallaxMultiplier);
    }

    public void updateFromParentEmpty() {
        super.updateFromParentEmpty();
        // Grouped polygons scroll here, on their EmptyObject parent's update, with the same wrap
        // rule as paint and the same pause check.
        if (this.uvScrollingViaEmptyObjects) {
            PolygonFace[] faceArray;
            int i;
            if (this.uvScrollSpeedX != 0.0F && !Game.isPaused) {
                this.totalScrollX += this.uvScrollSpeedX;
                faceArray = this.faces;

                for (PolygonFace face : faceArray) {
                    for (i = 0; i < face.vertices.length; i += 5) {
                        float u = face.vertices[i + 3];
                        if (this.totalScrollX > 1.0F) {
                            u -= 1.0F;
                        }
                        face.vertices[i + 3] = u + this.uvScrollSpeedX;
                    }
                }

                if (this.totalScrollX > 1.0F) {
                    this.totalScrollX -= 1.0F;
                }
            }

            if (this.uvScrollSpeedY != 0.0F && !Game.isPaused) {
                this.totalScrollY += this.uvScrollSpeedY;
                faceArray = this.faces;

                for (PolygonFace face : faceArray) {
                    for (i = 0; i < face.vertices.length; i += 5) {
                        float v = face.vertices[i + 4];
                        if (this.totalScrollY > 1.0F) {
                            v -= 1.0F;
                        }
                        face.vertices[i + 4] = v + this.uvScrollSpeedY;
                    }
                }

                if (this.totalScrollY > 1.0F) {
                    this.totalScrollY -= 1.0F;
                }
            }

        }
    }

    // Registers this polygon under a key equal (by value) to the given bounds, adding the key if none matches.
    private void checkIfAlreadyExistsInDkv(float[] originalBounds) {
        boolean isNewKey = true;
        // The flag is set before the lookup, so every path through this method moves scrolling to
        // the parent.
        this.uvScrollingViaEmptyObjects = true;
        // With no keys yet, the given array becomes the first key.
        if (set.size() == 0) {
            set.addElement(originalBounds);
            ArrayList children = (ArrayList)setChildren.get(originalBounds);
            if (children == null) {
                children = new ArrayList();
            }

            children.addElement(this);
            setChildren.put(originalBounds, children);
        } else {
            Iterator keyIt = set.getIterator();

            while(true) {
                while(keyIt.moveNext()) {
                    float[] existingKey = (float[])keyIt.currentElement();
                    // Compares all four components, so a separately parsed array with the same
                    // numbers joins the existing key's list instead of creating a new one.
                    if (existingKey[0] == originalBounds[0] && existingKey[1] == originalBounds[1] && existingKey[2] == originalBounds[2] && existingKey[3] == originalBounds[3]) {
                        ArrayList existingChildren = (ArrayList)setChildren.get(existingKey);
                        if (existingChildren == null) {
                            existingChildren = new ArrayList();
                        }

                        existingChildren.addElement(this);
                        setChildren.put(existingKey, existingChildren);
                        isNewKey = false;
                        break;
                    }
                }

                // No stored key matched, so this array starts a new group containing only this
                // polygon.
                if (isNewKey) {
                    set.addElement(originalBounds);
                    ArrayList newChildren = (ArrayList) setChildren.get(originalBounds);
                    if (newChildren == null) {
                        newChildren = new ArrayList();
                    }

                    newChildren.addElement(this);
                    setChildren.put(originalBounds, newChildren);
                }
                break;
            }
        }

    }
}
