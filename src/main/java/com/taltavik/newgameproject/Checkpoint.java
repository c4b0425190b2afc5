/*
 * A map trigger that, on its first collision, publishes a copy of its CheckpointInfo as
 * ViewGameplay.latestCheckPoint, tagged with the last activated music node. Its collision shape
 * uses the "onlyWithPlayer" layer, and after the first hit the passed flag blocks further updates.
 * The info is built once all map objects exist, from the current position and a comma-separated
 * "checkpointSwitchToActivate" attribute. Its bounds are taken from the collision shape.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.collisions.CollisionBlender;
import com.taltavik.gamemanager.sound.MusicNode;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.DictionaryKeyValue;

public class Checkpoint extends GameObject
{
    private boolean passed;
    private CheckpointInfo checkpointInfo;
    boolean blockDeallocation = false;

    public Checkpoint(EntityMapInfo entityMapInfo)
    {
        super(Constants.ObjectID.CHECKPOINT, entityMapInfo);
        // The collision shape is built from the map bounds.
        collision = new CollisionBlender(this, entityMapInfo.bounds);
        collision.setCollisionLayer("onlyWithPlayer");
    }

    public void _deallocateClass()
    {
        // Re-entrancy guard around the base-class teardown.
        if(blockDeallocation)
            return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic()
    {

    }

    protected void onCreatedAllObjects()
    {
        super.onCreatedAllObjects();
        // Built here rather than in the constructor, using the position the object has once every
        // object is created.
        createCheckpointInfo(entityMapInfo.attributes);
    }

    /**
     * The names are split on commas without trimming, so "a, b" yields "a" and " b"; a missing
     * attribute gives an empty array.
     */
    private void createCheckpointInfo(DictionaryKeyValue<String, String> attributes)
    {
        String checkpointSwitchToActivate = attributes.get("checkpointSwitchToActivate");
        if (checkpointSwitchToActivate != null)
        {
            String[] switchesToActivateNames = checkpointSwitchToActivate.split(",");
            checkpointInfo = new CheckpointInfo(switchesToActivateNames, position.x, position.y);
        }
        else
        {
            checkpointInfo = new CheckpointInfo(new String[0],position.x,position.y);
        }
    }

    @Override
    public void initialize() {

    }

    public void update()
    {

    }

    public boolean onCollision(GameObject obj2)
    {
        if(!passed)
        {
            // A copy is stored so that setting the music node name changes only the published
            // info, not this checkpoint's own.
            ViewGameplay.latestCheckPoint = new CheckpointInfo(checkpointInfo);
            ViewGameplay.latestCheckPoint.setMusicNodeName(MusicNode.getLastMusicNodeActivated());
            passed = true;
        }
        // Always returns false.
        return false;
    }

    public void paint(PolygonSpriteBatch ex,Point p)
    {
        collision.paint(ex, p);
    }

    protected void paintDebug(PolygonSpriteBatch ex, Point cameraPoint)
    {
        // Shows whether this checkpoint has been passed.
        drawString(ex,"checkpoint: " + passed,0, cameraPoint);
    }

    public void updateObjectBounds() {
        // The bounds come from the collision shape, not the map bounds.
        left   = collision.getLeft();
        right  = collision.getRight();
        top    = collision.getTop();
        bottom = collision.getBottom();
    }

    protected void onSwitchEvent(Switch_v2 collider, String event, float lerpValue)
    {
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    public boolean shouldUpdateObject(Rect scrBounds) {
        return super.shouldUpdateObject(scrBounds);
    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void deallocate() {

    }

    public void animationStateComplete(int trackIndex) {        }

    @Override
    public void animationEvent(int trackIndex, float animTime, String eventName) {

    }

    @Override
    public void delayedUpdate() {

    }
}
