/*
 * Groups other map entities as actors of one named cinematic and runs their playback: activation,
 * looping, reversal, pause/resume and seeking to a frame. Once all map objects exist,
 * connectActors reads the snippet JSON and fills actorsTable, actors and actorsToUpdate. It also
 * attaches a timeline to each actor under this cinematic's UID. Each tick, update() steps the
 * decoration subset, grows the cached left/top/right/bottom rectangle and queues visible actors
 * for drawing. Actors report through onActorTimeLineFinish; when every actor in
 * numberOfActorsRemaining has finished, remainingLoops decides between restart and deactivate. The
 * actor collections stay null until connectActors fills them, so anything that iterates actors
 * must run after it.
 */
package com.taltavik.gamemanager.cinematic;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugEntityEditor;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.cinematic.timeLine.CinematicTimeLine;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.decorations.DecorationAnimation;
import com.taltavik.gamemanager.decorations.DecorationImage;
import com.taltavik.gamemanager.decorations.DecorationPolygon;
import com.taltavik.gamemanager.decorations.DecorationPolygonMoving;
import com.taltavik.newgameproject.AssetsBundleManager;
import com.taltavik.newgameproject.CameraObject;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;

public class Cinematic extends Entity {

    public static final String JSON_ACTORS = "actors";
    public static final String ATTRIBUTES_LOOP_COUNT = "loopCount";
    public static final String ATTRIBUTES_ACTIVATE = "activate";
    /**
     * Every entity resolved from the snippet, in JSON order; null before connectActors and after
     * deallocation.
     */
    public ArrayList<Entity> actors;
    public boolean isActivated;
    public boolean isSelected;
    /**
     * Recorded by activate(String) just before activating.
     */
    public String triggedByEntity;
    /**
     * Largest maximumNumberOfFrames among the actors' timelines for this cinematic; it stays at
     * Integer.MIN_VALUE when there are no actors.
     */
    float cinematicDurationInFrames;
    /**
     * Starts at 1 and changes sign on each reverseCinematic; resume writes it back into every
     * actor's timeline.
     */
    int direction = 1;
    /**
     * Guards _deallocateClass against re-entry while it runs; it is cleared again once super has
     * finished.
     */
    boolean blockDeallocation = false;
    DictionaryKeyValue<String, Entity> actorsTable;
    ArrayList<Entity> actorsToUpdate;
    /**
     * Offsets [left, top, right, bottom] added to position to form the initial rectangle.
     */
    float[] bounds;
    DictionaryKeyValue<String, String> attributes;
    PolygonMap polygonMap;
    int loopCount;
    /**
     * True whenever the "activate" key is present, whatever its value; connectActors and
     * updateToFrame then start the cinematic automatically.
     */
    boolean updateWhenInScreen;
    int remainingLoops;
    /**
     * left, top, right and bottom are a world-space rectangle: shifted by updateFromParent and
     * only ever widened by update().
     */
    float left;
    float top;
    float right;
    float bottom;
    /**
     * UID of the timeline that set cinematicDurationInFrames; on ties the later actor wins because
     * the test uses <=.
     */
    int lastCinematicDataUID;
    /**
     * Used as a set of actors that haven't finished the current pass; every value is 1, only the
     * keys and size matter.
     */
    private DictionaryKeyValue<Entity, Integer> numberOfActorsRemaining;

    /**
     * Example: position (100, 50) with bounds (-10, -20, 30, 40) gives left 90, top 30, right 130,
     * bottom 90.
     */
    public Cinematic(String name, float[] position, float[] bounds, DictionaryKeyValue<String, String> attributes, PolygonMap polygonMap, EntityMapInfo eInfo) {
        super(eInfo);

        this.name = name;
        this.position = new Point(position[0], position[1]);
        this.bounds = bounds;
        this.attributes = attributes;
        this.polygonMap = polygonMap;

        // A missing loopCount means one pass; a non-integer value such as "2.0" makes parseInt
        // throw.
        loopCount = Integer.parseInt(attributes.get(ATTRIBUTES_LOOP_COUNT, "1"));
        updateWhenInScreen = attributes.containsKey(ATTRIBUTES_ACTIVATE);
        remainingLoops = loopCount;
        left = position[0] + bounds[0];
        top = position[1] + bounds[1];
        right = position[0] + bounds[2];
        bottom = position[1] + bounds[3];

        numberOfActorsRemaining = new DictionaryKeyValue<>();
    }

    /**
     * The same actor is normally in actorsTable and actors, and often in actorsToUpdate too, so
     * its _deallocateClass can be called up to three times.
     */
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        attributes = null;

        if (actorsTable != null) {
            Iterator it = actorsTable.getIterator();
            while (it.moveNext()) {
                if (actorsTable.get((String) it.currentElement()) != null) {
                    actorsTable.get((String) it.currentElement())._deallocateClass();
                }
            }
            actorsTable.clear();
        }
        actorsTable = null;

        if (actors != null) {
            for (int u = 0; u < actors.size(); u++) {
                if (actors.elementAt(u) != null) {
                    actors.elementAt(u)._deallocateClass();
                }
            }
            actors.removeAllElements();
        }
        actors = null;

        if (actorsToUpdate != null) {
            for (int u = 0; u < actorsToUpdate.size(); u++) {
                if (actorsToUpdate.elementAt(u) != null) {
                    actorsToUpdate.elementAt(u)._deallocateClass();
                }
            }
            actorsToUpdate.removeAllElements();
        }
        actorsToUpdate = null;

        if (polygonMap != null) {
            polygonMap._deallocateClass();
        }
        polygonMap = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    protected void onCreatedAllObjects() {
        connectActors();
    }

    /**
     * Resolves the folder that holds Snippets/<name>.json, then matches each JSON actor to a map
     * entity and gives it a timeline.
     */
    private void connectActors() {

        String levelPath;

        //gameplay
        if (GameManager.currentView instanceof ViewGameplay) {
            com.taltavik.newgameproject.Level levelName = LevelInfo.getCurrentLevel();
            levelPath = LevelInfo.getLevelFolderPathOfCurrentLevelOrMode(levelName);
        }
        //GUI
        else {

            String mapPath = entityMapInfo.mapPath;
            // Skips "GUI/" and stops before the file name; e.g. "maps/GUI/Menus/Main/map.json"
            // gives "Menus/Main", so levelPath becomes "maps/GUI/Menus/Main".
            int guiPathStartIndex = mapPath.indexOf("GUI") + 4;
            int guiPathEndIndex = mapPath.lastIndexOf("/");
            String folderPathGUI = mapPath.substring(guiPathStartIndex, guiPathEndIndex);
            levelPath = "maps/GUI/" + folderPathGUI;
        }

        // When checkBundle reports true, no actors are connected and all three collections stay
        // null.
        if (AssetsBundleManager.checkBundle(levelPath + "/Snippets/" + name + ".json"))
            return;
        FileHandle fileHandle = AssetsBundleManager.checkAndReturnFileHandle(levelPath + "/Snippets/" + name + ".json");

        JsonValue jsonReader = new JsonReader().parse(fileHandle);

        actorsTable = new DictionaryKeyValue<>();
        actors = new ArrayList<>();
        actorsToUpdate = new ArrayList<>();

        JsonValue actorJsonValue;
        String name;
        Entity actor;

        // The snippet must have an "actors" member; the name of each child is the name of the
        // entity it drives.
        JsonValue node = jsonReader.get(JSON_ACTORS);

        for (int i = 0; i < node.size; i++) {
            actorJsonValue = node.get(i);

            name = actorJsonValue.name;
            // Single quotes are stripped before the lookup.
            name = name.replaceAll("'", "");

            actor = PolygonMap.entityNameTable.get(name);

            // A GUI button collider isn't in entityNameTable itself, so the entity named by its
            // collision's belongsTo attribute is used instead.
            if (actor == null && name.contains("GUI_Button_Collider")) {
                actor = getActorThatBelongsToCollider(name);
            }

            // Names that resolve to nothing are skipped without any message.
            if (actor != null) {

                actorsTable.put(name, actor);
                actors.addElement(actor);

                // Scale is parsed for every actor, so each entry needs setup.scale.x and
                // setup.scale.y even when the values are then discarded.
                float scaleX = Float.parseFloat(actorJsonValue.get("setup").get("scale").getString("x"));
                float scaleY = Float.parseFloat(actorJsonValue.get("setup").get("scale").getString("y"));

                boolean isDecoPoly = actor instanceof DecorationPolygon;

                // Only DecorationPolygon and CameraObject actors take the setup scale and
                // rotation; all others are reset to scale 1 and rotation 0.
                if (isDecoPoly || actor instanceof CameraObject) {
                    actor.setUpScale.x = scaleX;
                    actor.setUpScale.y = scaleY;
                    actor.setUpRotation.z = Float.parseFloat(actorJsonValue.get("setup").get("rotation").getString("z"));
                } else {
                    actor.setUpScale.x = 1;
                    actor.setUpScale.y = 1;
                    actor.setUpRotation.z = 0;
                }

                EntityTimeLineManager cinematicData = EntityTimeLineManager.generateTimeLineManager(actorJsonValue, this, actor);

                // The timeline is stored on the actor under this cinematic's UID; every later
                // lookup in this class uses getUID().
                actor.addCinematicData(this.getUID(), cinematicData);

                // Only non-moving decorations are stepped by update(): DecorationAnimation apart
                // from the two moving IDs, DecorationImage, and DecorationPolygon apart from
                // DecorationPolygonMoving.
                if ((actor instanceof DecorationAnimation && actor.ID != Constants.ID_DECORATION_ANIMATION_MOVING
                        && actor.ID != Constants.ID_DECORATION_TIMELINE_FX_MOVING) || actor instanceof DecorationImage
                        || ((!(actor instanceof DecorationPolygonMoving) && isDecoPoly))) {
                    actorsToUpdate.addElement(actor);
                }
                Debug.print("actorJsonValue " + name + " added for node " + this.name);
            }
        }
        // The duration is computed before any automatic activation.
        calcMaxFramesCount();
        if (updateWhenInScreen) {
            activate();
        }

        Debug.print("Cinematic duration " + cinematicDurationInFrames);

    }

    /**
     * Example: timelines of 120, 80 and 120 frames give a duration of 120, and
     * lastCinematicDataUID comes from the third actor.
     */
    public void calcMaxFramesCount() {
        cinematicDurationInFrames = Integer.MIN_VALUE;
        for (int i = 0; i < actors.size(); i++) {
            if (cinematicDurationInFrames <= actors.elementAt(i).entityTimeLineManagerCollection.get(this.getUID()).maximumNumberOfFrames) {
                cinematicDurationInFrames = actors.elementAt(i).entityTimeLineManagerCollection.get(this.getUID()).maximumNumberOfFrames;
                this.lastCinematicDataUID = actors.elementAt(i).entityTimeLineManagerCollection.get(this.getUID()).getUID();
            }
        }
    }

    /**
     * Same as calcMaxFramesCount, except that each timeline first recomputes its own maximum
     * frame.
     */
    public void recalcMaxFramesCount() {
        cinematicDurationInFrames = Integer.MIN_VALUE;
        for (int i = 0; i < actors.size(); i++) {
            actors.elementAt(i).entityTimeLineManagerCollection.get(this.getUID()).recalculateMaxFrame();
            if (cinematicDurationInFrames <= actors.elementAt(i).entityTimeLineManagerCollection.get(this.getUID()).maximumNumberOfFrames) {
                cinematicDurationInFrames = actors.elementAt(i).entityTimeLineManagerCollection.get(this.getUID()).maximumNumberOfFrames;
                this.lastCinematicDataUID = actors.elementAt(i).entityTimeLineManagerCollection.get(this.getUID()).getUID();
            }
        }
    }

    /**
     * Returns the entity named by the first matching collision's belongsTo attribute; that lookup
     * may be null, and the result is null if no collision matches.
     */
    private Entity getActorThatBelongsToCollider(String colliderName) {
        for (int i = 0; i < PolygonMap.getInstance().collisions.size(); i++) {
            CollisionPoly col = PolygonMap.getInstance().collisions.elementAt(i);
            if (col.name.equals(colliderName)) {
                String attributeValue = col.attributes.get("belongsTo");
                Entity actorThatBelongsToCollider = PolygonMap.entityNameTable.get(attributeValue);
                return actorThatBelongsToCollider;
            }
        }
        return null;
    }

    public static void _deallocateStatic() {
    }

    /**
     * Only the X and Y deltas shift the cached rectangle; ZA, XR and ZR go to super alone.
     */
    public void updateFromParent(float XA, float YA, float ZA, float XR, float ZR) {
        super.updateFromParent(XA, YA, ZA, XR, ZR);

        left += XA;
        right += XA;

        top += YA;
        bottom += YA;
    }

    public void update() {
        Entity actor;

        for (int i = 0; i < actorsToUpdate.size(); i++) {
            actor = actorsToUpdate.elementAt(i);
            actor.updateEntity();

            // Flags these actors in updatedDecoAnims under their UID, with the value 1.
            if (actor.ID == Constants.ID_DECORATION_ANIMATION || actor.ID == Constants.ID_DECORATION_POLYGON_MOVING) {
                PolygonMap.getInstance().updatedDecoAnims.put(actor.UID, 1);
            }

            // min/max only widen the rectangle, so it becomes the union of its starting area and
            // every actor bound seen so far.
            left = Math.min(left, actor.getLeftWithParallax());
            right = Math.max(right, actor.getRightWithParallax());

            top = Math.min(top, actor.getTopWithParallax());
            bottom = Math.max(bottom, actor.getBottomWithParallax());

            // Actors outside paintRect are still updated but aren't added to the draw list.
            if (actor.areObjectBoundsInsideRect(PolygonMap.paintRect)) {
                polygonMap.addToDrawList(actor);
            }
        }
    }

    public void delayedUpdate() {

    }

    @Override
    public void resetEntity() {

    }

    public void stopSoundsOnSleep() {
        for (int i = 0; i < actors.size(); i++) {
            actors.elementAt(i).stopSoundsOnSleep();
        }
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition) {
        // Debug text showing direction and on/off state, drawn 25 and 50 units from position.
        if (Debug.enabled && !DebugEntityEditor.controlShown) {
            Bitmap.drawString(polygonSpriteBatch, "Direction:" + direction, this.position.x, this.position.y + 25, cameraPosition);
            Bitmap.drawString(polygonSpriteBatch, isActivated ? "on " : "off ", this.position.x, this.position.y + 50, cameraPosition);
        }
        if (Debug.showCollisionsAndPath) {
            drawBounds(polygonSpriteBatch, cameraPosition);
            drawActorsRelation(polygonSpriteBatch, cameraPosition);
        }
    }

    /**
     * Draws a line from the cinematic to each actor in two segments joined at their midpoint, each
     * in its own color; e.g. the cinematic at (0,0) and an actor at (100,40) meet at (50,20).
     */
    private void drawActorsRelation(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition) {
        Object[] allValues = actorsTable.getAllValues();
        for (int i = 0; i < allValues.length; i++) {
            Entity actor = (Entity) allValues[i];
            float actorMiddle_x = (actor.position.x + this.position.x) / 2;
            float actorMiddle_y = (actor.position.y + this.position.y) / 2;

            Bitmap.drawLine(polygonSpriteBatch, this.position.x - cameraPosition.x, this.position.y - cameraPosition.y,
                    actorMiddle_x - cameraPosition.x, actorMiddle_y - cameraPosition.y, 3, 194, 66, 244, 255);

            Bitmap.drawLine(polygonSpriteBatch, actorMiddle_x - cameraPosition.x, actorMiddle_y - cameraPosition.y,
                    actor.position.x - cameraPosition.x, actor.position.y - cameraPosition.y, 3, 64, 6, 86, 255);
        }
    }

    @Override
    public void drawBounds(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition) {
        Bitmap.drawString(polygonSpriteBatch, this.name, this.left, this.top + Bitmap.getStringHeight(), cameraPosition);
        // Unselected, each edge has its own color; selected, all four edges share one color.
        if (!isSelected) {
            Bitmap.drawLine(polygonSpriteBatch, this.left - cameraPosition.x, this.top - cameraPosition.y, this.left - cameraPosition.x, this.bottom - cameraPosition.y, 3, 255, 255, 0, 255);
            Bitmap.drawLine(polygonSpriteBatch, this.right - cameraPosition.x, this.top - cameraPosition.y, this.right - cameraPosition.x, this.bottom - cameraPosition.y, 3, 255, 150, 0, 255);

            Bitmap.drawLine(polygonSpriteBatch, this.right - cameraPosition.x, this.top - cameraPosition.y, this.left - cameraPosition.x, this.top - cameraPosition.y, 3, 64, 224, 208, 255);
            Bitmap.drawLine(polygonSpriteBatch, this.right - cameraPosition.x, this.bottom - cameraPosition.y, this.left - cameraPosition.x, this.bottom - cameraPosition.y, 3, 0, 0, 255, 255);
        } else {
            Bitmap.drawLine(polygonSpriteBatch, this.left - cameraPosition.x, this.top - cameraPosition.y, this.left - cameraPosition.x, this.bottom - cameraPosition.y, 3, 0, 255, 0, 255);
            Bitmap.drawLine(polygonSpriteBatch, this.right - cameraPosition.x, this.top - cameraPosition.y, this.right - cameraPosition.x, this.bottom - cameraPosition.y, 3, 0, 255, 0, 255);

            Bitmap.drawLine(polygonSpriteBatch, this.right - cameraPosition.x, this.top - cameraPosition.y, this.left - cameraPosition.x, this.top - cameraPosition.y, 3, 0, 255, 0, 255);
            Bitmap.drawLine(polygonSpriteBatch, this.right - cameraPosition.x, this.bottom - cameraPosition.y, this.left - cameraPosition.x, this.bottom - cameraPosition.y, 3, 0, 255, 0, 255);
        }
    }

    public void animationStateComplete(int trackIndex) {
    }

    public void animationEvent(int trackIndex, float type, String name) {
    }

    /**
     * Only names containing "activate" are handled, which also covers "deactivate"; "0" and "0.0"
     * deactivate, and any other string, even "false", activates.
     */
    protected void onSwitchEvent(Switch_v2 switchEntity, String name, String value) {
        if (name.contains(ATTRIBUTES_ACTIVATE)) {
            if (value.equals("0.0") || value.equals("0")) {
                this.deactivate();
            } else {
                activate();
            }
        }
    }

    /**
     * Names are checked in order, so a name containing both "activate" and "pause" is treated only
     * as activate/deactivate.
     */
    protected void onSwitchEvent(Switch_v2 switchEntity, String name, float value) {
        if (name.contains(ATTRIBUTES_ACTIVATE)) {
            if (value == 0) {
                this.deactivate();
            } else {
                activate();
            }
        } else if (name.contains("reverse")) {
            this.reverseCinematic();
        } else if (name.contains("pause")) {

            pause();

        } else if (name.contains("resume")) {

            resume();

        }
    }


    /**
     * Sets direction 0 on this cinematic's timeline in every actor; isActivated and the loop count
     * stay as they are.
     */
    private void pause() {
        Debug.print("pause cinematic: " + name);
        for (int i = 0; i < actors.size(); i++) {
            actors.elementAt(i).entityTimeLineManagerCollection.get(this.getUID()).direction = 0;
        }

    }

    /**
     * "pause" is checked first, so a name containing both words only pauses.
     */
    public void pauseResumeCinematic(String name) {

        if (name.contains("pause")) {

            pause();

        } else if (name.contains("resume")) {

            resume();

        }
    }

    private void resume() {
        Debug.print("resume cinematic: " + name);
        for (int i = 0; i < actors.size(); i++) {
            // Restores this cinematic's own direction field, so a reversal is kept.
            actors.elementAt(i).entityTimeLineManagerCollection.get(this.getUID()).direction = direction;
        }
    }

    /**
     * Calling it while already active does nothing. The cinematic registers with CinematicManager
     * and notifies actors; the finish set is refilled before isActivated is set.
     */
    public void activate() {
        if (this.isActivated) {
            Debug.print("Cinematic " + this.name + " is Already Active");
            return;
        }
        Debug.print("Activate Cinematic: " + name);
        CinematicManager.activateCinematic(this);
        for (int i = 0; i < actors.size(); i++) {
            actors.elementAt(i).onCinematicStarted(this);
        }
        refreshActorsRemainingList();
        this.isActivated = true;
    }

    /**
     * Each actor's timeline completion removes it here, and an empty set ends the pass.
     */
    private void refreshActorsRemainingList() {
        numberOfActorsRemaining.clear();
        for (int i = 0; i < actors.size(); i++) {
            numberOfActorsRemaining.put(actors.elementAt(i), 1);
        }
    }

    public void activate(String triggedByEntity) {
        this.triggedByEntity = triggedByEntity;
        activate();
    }

    /**
     * reset runs first, so isActivated is false and remainingLoops is full before CinematicManager
     * and the actors are told; null actors are tolerated.
     */
    public void deactivate() {
        Debug.print("Deactivate cineamtic: " + this);
        reset();
        CinematicManager.deActivateCinematic(this);
        if (actors != null) {
            for (int i = 0; i < actors.size(); i++) {
                actors.elementAt(i).onCinematicFinished(this);
            }
        }
    }

    /**
     * Example with loopCount 2 and three actors: the third finish drops remainingLoops to 1 and
     * restarts, the sixth drops it to 0 and deactivates. A loopCount of 0 or less never reaches 0
     * here, so each pass restarts.
     */
    public void onActorTimeLineFinish(Entity actor, EntityTimeLineManager thisEntityTimeLineManager) {
        numberOfActorsRemaining.remove(actor);

        if (numberOfActorsRemaining.size() == 0) {
            remainingLoops--;

            if (remainingLoops == 0) {
                deactivate();
            } else {
                restart();
            }
        }
    }

    /**
     * isCinematicPlaying is set before onCinematicStarted, and the finish set is refilled
     * afterwards, for the new pass.
     */
    public void restart() {
        Entity actor;
        for (int i = 0; i < actors.size(); i++) {
            actor = actors.elementAt(i);
            actor.isCinematicPlaying = true;
            actor.onCinematicStarted(this);
        }
        refreshActorsRemainingList();
    }

    /**
     * Restores the loop count and refills the finish set if actors are connected.
     */
    public void reset() {
        remainingLoops = loopCount;
        if (actors != null) {
            refreshActorsRemainingList();
        }
        isActivated = false;
    }

    @Override
    protected void setKeepAlive() {
        // Defaults to true when the attribute is absent; parseBoolean treats any value other than
        // "true" (ignoring case) as false.
        keepAlive = Boolean.parseBoolean(entityMapInfo.attributes.get("keepAlive", "true"));
    }

    /**
     * Flips direction and lets each actor react through onCinematicReversed.
     */
    public void reverseCinematic() {
        direction = -direction;
        for (int i = 0; i < actors.size(); i++) {
            actors.elementAt(i).onCinematicReversed(this);
        }
    }

    public boolean shouldUpdateObject(Rect unionRect) {
        // For a PolygonMap of type 100 every cinematic is updated regardless of position.
        if(PolygonMap.getInstance().type == 100) return true;
        // Strict overlap, so a rectangle that only touches an edge of unionRect doesn't count.
        return (this.left < unionRect.right &&
                (this.right > unionRect.left) && (this.top < unionRect.bottom)
                && (this.bottom > unionRect.top));
    }

    /**
     * Removes the actor from actors only, not from actorsTable or actorsToUpdate. While active it
     * also leaves the finish set, but that alone never completes a pass.
     */
    public void removeActor(Entity actor) {
        actors.removeElement(actor);
        if (isActivated)
            numberOfActorsRemaining.remove(actor);
    }

    /**
     * Seeks by restarting every actor and stepping its timeline up to frameNumber times with
     * frameLimit set. An actor stops early once isCinematicPlaying turns false. Example:
     * frameNumber 3 gives one initial update plus up to three more steps.
     */
    public void updateToFrame(int frameNumber) {

        Entity actor;
        for (int i = 0; i < actors.size(); i++) {
            actor = actors.elementAt(i);
            actor.onCinematicStarted(this);
            actor.currentEntityTimeLineManager.frameLimit = frameNumber;
            actor.currentEntityTimeLineManager.frameLimitSet = true;
            actor.currentEntityTimeLineManager.update(CinematicTimeLine.TimeLineType.AUDIO);

            for (int f = 1; f <= frameNumber; f++) {
                if (!actor.isCinematicPlaying) {
                    continue;
                }

                actor.currentEntityTimeLineManager.update(CinematicTimeLine.TimeLineType.AUDIO);
                actor.updateAfterCinematicTimeLineUpdate();

            }
        }
        // After seeking, the cinematic is deactivated and left inactive, and it restarts only when
        // updateWhenInScreen is set.
        deactivate();

        refreshActorsRemainingList();

        this.isActivated = false;

        if (updateWhenInScreen) {
            activate();
        }
    }


}
