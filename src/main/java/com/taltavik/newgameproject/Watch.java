/*
 * A Spine-animated game object that plays one animation state and then reports back to the entity
 * that created it. createWatch builds it and registers it with the map. start() shows it and sets
 * the animation state, and update() advances the frames. When the animation completes, the
 * listener receives event 615 and the watch marks itself for removal. Deallocating the watch also
 * deallocates the listener, and blockDeallocation stops that cascade from re-entering.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.SpineSkeleton;

public class Watch extends GameObject {
    boolean blockDeallocation=false;
    private Entity listener;
    private boolean stopped;

    /**
     * A primary player must already exist, because the draw order is copied from that player plus
     * one so the watch draws just above it.
     */
    public Watch(float x, float y, Entity listener)  {
        super(Constants.ObjectID.ID_WATCH);
        BitmapCacher.loadWatch();
        position = new Point(x,y);
        BitmapCacher.loadWatch();
        animation = new SkeletonAnimation(this, BitmapCacher.watchResource);
        this.listener =listener;
        drawOrder = ViewGameplay.playerQuery.getPrimaryPlayer().drawOrder + 1;
    }
    
    /**
     * This factory adds the watch to both the map's entity list and its gameObjects collection. A
     * watch built with the constructor alone is in neither.
     */
    public static Watch createWatch(float x, float y, Entity listener){
        Watch watch = new Watch(x,y,listener);
        PolygonMap.getInstance().addToEntityList(watch);
        PolygonMap.getInstance().gameObjects.addElement(watch);
        return watch;
    }

    /**
     * The flag makes a nested call return at once if the listener's own deallocation calls back
     * into this watch. It is cleared at the end so that a later call works again.
     */
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        if (listener != null) {
            listener._deallocateClass();
        }
        listener = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void animationStateComplete(int trackIndex) {
        // stopped is set before the listener hears event 615, so the listener sees the watch as
        // already stopped. The watch then flags itself for removal.
        stopped =true;
        if(listener!=null)
        {
            listener.onExternalEvent(615,this);
        }
        setRemove(true);
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }

    @Override
    public void initialize() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void updateObjectBounds() {

    }

    @Override
    public void update()
    {
        animation.updateFrame();
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, Point cameraPosition){
        // hide is set by stop() and cleared by start(). While hidden, update() still advances the
        // animation and only the drawing is skipped.
        if(!hide) {
            SpineSkeleton.paint(spriteBatch, animation.skeletonAnimation.skeleton, cameraPosition);
        }
    }

    public void followPath() {

    }

    @Override
    protected void onSwitchEvent(Switch_v2 switchObject, String event, float rotation) {

    }

    /**
     * The bounds test always passes and shouldUpdateObject always returns true, so the watch is
     * updated wherever the camera is.
     */
    @Override
    public boolean areObjectBoundsInsideRect(Rect r) {
        return true;
    }

    @Override
    public boolean onCollision(GameObject otherObject) {
        return false;
    }

    @Override
    public boolean shouldUpdateObject(Rect playerPathNodes) {
        return true;
    }

    @Override
    public void deallocate() {

    }

    @Override
    protected void paintDebug(PolygonSpriteBatch polygonSpriteBatch, Point camera) {

    }

    public static void deleteInstance() {

    }
    public static void _deallocateStatic() {

    }

    /**
     * Defaults to normal playback speed, a time scale of 1.
     */
    public void start(int aIndex)
    {
        start(aIndex,1);
    }

    /**
     * The time scale is applied after the state is set. For example, 2 plays the animation twice
     * as fast and 0.5 at half speed.
     */
    public void start(int aIndex,float timeScale) {
        hide = false;
        stopped=false;
        animation.setState(aIndex,true,1);
        animation.skeletonAnimation.setTimeScale(timeScale);
    }

    /**
     * Stopping only hides the watch and sets the flag. It does not change the animation state or
     * remove the object, so start() can show it again.
     */
    public void stop() {
        hide = true;
        stopped = true;
    }

}
