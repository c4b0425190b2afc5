package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Animation;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.platform.Bitmap;

/**
 * Invisible object whose size comes from map bounds. It can rotate, follow a path, apply parallax
 * and carry children, and it removes itself once it has no children.
 */
public class EmptyObject extends GameObject {

    /**
     * Fraction of the gap to the camera centre that is added to the position each frame while
     * moveWithPlayer is set.
     */
    public float parallaxMultiplier;
    /**
     * When true, updateChildren calls updateFromParentEmpty on each child instead of the parent
     * class's update.
     */
    public boolean updateOnNoChangeInXYROT = false;
    Timer move = new Timer(3.0f);
    private boolean lockX;
    private boolean lockY;
    boolean blockDeallocation = false;
    float rotationSpeed;

    /**
     * An empty game object. Moves, rotates when angular velocity is set. Supports path following, supports parallax displacement,
     * can be used to create entities like empty moving rocks which can have an array of animating children with their own
     * individual animations on top of it.
     *
     * @param x coordinate of the empty object
     * @param y coordinate of the empty object
     */
    public EmptyObject(float x, float y) {
        super(Constants.ObjectID.EMPTY_OBJECT);
        position = new Point(x, y);
    }


    /**
     * An empty game object. Moves, rotates when angular velocity is set. Supports path following, supports parallax displacement,
     * can be used to create entities like empty moving rocks which can have an array of animating children with their own
     * individual animations on top of it.
     *
     * @param x  coordinate of the empty object
     * @param y  coordinate of the empty object
     * @param ID type of empty object
     */
    public EmptyObject(float x, float y, int ID) {
        super(ID);
        position = new Point(x, y);
    }


    /**
     * An empty game object. Moves, rotates when angular velocity is set. Supports path following, supports parallax displacement,
     * can be used to create entities like empty moving rocks which can have an array of animating children with their own
     * individual animations on top of it.
     *
     * @param entityMapInfo holds entity info, coordinates and properties data
     */
    public EmptyObject(EntityMapInfo entityMapInfo) {
        super(Constants.ObjectID.EMPTY_OBJECT, entityMapInfo);
        // Speed defaults to 2 and angular velocity to 0 when the map gives none.
        movementSpeed = Float.parseFloat(entityMapInfo.attributes.get("speed", "2"));
        rotationSpeed = entityMapInfo.attributes.containsKey("angularVelocity") ? Float.parseFloat(entityMapInfo.attributes.get("angularVelocity")) : 0.0f;
        // Bounds are computed before the placeholder animation is created, because its size is
        // read from them.
        calculateBounds(entityMapInfo);

        animation = new Animation() {
            @Override
            public int getWidth() {
                // Width and height come from the bounds. Bounds of (-12.5, -12.5, 12.5, 12.5) give
                // 25 by 25; other animation calls do nothing.
                return (int) (right - left);
            }

            @Override
            public int getHeight() {
                return (int) (bottom - top);
            }

            @Override
            public void setState(int currentState, boolean commandNow, int TrackIndex) {

            }

            @Override
            public void updateFrame() {

            }

            @Override
            public void deallocate() {

            }

            @Override
            public void setTotalCyclesToComplete(int playNumberOfTimes) {

            }
        };
    }

    public void _deallocateClass() {
        if(blockDeallocation) return; else blockDeallocation = true;
        if(move != null) move._deallocateClass(); move = null;


        super._deallocateClass();
        blockDeallocation = false;
    }

    private void calculateBounds(EntityMapInfo entityMapInfo) {
        // The bounds array holds offsets from position in the order left, top, right, bottom.
        left = position.x + entityMapInfo.bounds[0];
        right = position.x + entityMapInfo.bounds[2];
        top = position.y + entityMapInfo.bounds[1];
        bottom = position.y + entityMapInfo.bounds[3];
    }


    @Override
    public boolean onCollision(GameObject otherGameObject) {
        return false;
    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void update() {
        if (pathWay != null) followPath();
        // Angular velocity is scaled by deltaTime, so rotation changes per second, not per frame.
        rotation += rotationSpeed * deltaTime;
        // Checked every frame. A null or empty child list removes this object.
        if (childrenList == null || (childrenList != null && childrenList.size() == 0)) {
            setRemove(true);
        }
        if (moveWithPlayer) {
            // Pulls toward the camera centre by the multiplier. With camera x 1000, x 800 and
            // multiplier 0.1, x moves by 20. A locked axis does not move.
            float dx = (CameraController.getCameraCenterX() - position.x) * (lockX ? 0 : parallaxMultiplier);
            float dy = (CameraController.getCameraCenterY() - position.y) * (lockY ? 0 : parallaxMultiplier);

            //Calc Displacement
            position.x += dx;
            position.y += dy;
        }

    }

    public void followPath() {
        // The path returns a direction, which is scaled by speed and deltaTime.
        velocity = pathWay.update(position, velocity, movementSpeed, pathType);
        position.x += velocity.x * movementSpeed * deltaTime;
        position.y += velocity.y * movementSpeed * deltaTime;
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch gl, Point cameraPosition) {
        if (pathWay != null) pathWay.paint(gl, cameraPosition);
        //No Filling
        Bitmap.drawLine(gl, left - cameraPosition.x, top - cameraPosition.y, left - cameraPosition.x, bottom - cameraPosition.y, 3, 255, 0, 255, 255);
        Bitmap.drawLine(gl, left - cameraPosition.x, top - cameraPosition.y, right - cameraPosition.x, top - cameraPosition.y, 3, 255, 0, 255, 255);
        Bitmap.drawLine(gl, left - cameraPosition.x, bottom - cameraPosition.y, right - cameraPosition.x, bottom - cameraPosition.y, 3, 255, 0, 255, 255);
        Bitmap.drawLine(gl, right - cameraPosition.x, bottom - cameraPosition.y, right - cameraPosition.x, top - cameraPosition.y, 3, 255, 0, 255, 255);
    }

    @Override
    public void initialize() {

    }

    @Override
    public void updateObjectBounds() {
        calculateBounds(entityMapInfo);
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition) {

    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void deallocate() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean shouldUpdateObject(Rect cameraViewRect) {
        return super.shouldUpdateObject(cameraViewRect);
    }


    /**
     * Callback method which is called once an animation is completed
     *
     * @param stateId animation id of an animation
     */
    @Override
    public void animationStateComplete(int stateId) {

    }

    /**
     * Callback method which is called once an animation event is set by animator
     *
     * @param eventId   event id
     * @param time      event time
     * @param eventName event name
     */
    @Override
    public void animationEvent(int eventId, float time, String eventName) {

    }


    @Override
    protected void onSwitchEvent(final Switch_v2 aSwitch, final String key, final float value) {
        // Keys are matched without regard to case, and the switch value replaces the current
        // setting.
        if (key.equalsIgnoreCase("speed"))
            movementSpeed = value;
        if (key.equalsIgnoreCase("angularVelocity"))
            rotationSpeed = value;


        //TODO: How to handle angularVelocity types when its value is 0?
        //Should a stopped empty object rotate again?
    }

    @Override
    protected void setKeepAlive() {
        // keepAlive defaults to true, and such objects are registered in the map's keep-alive
        // list.
        keepAlive = Boolean.parseBoolean(entityMapInfo.attributes.get("keepAlive", "true"));
        if (keepAlive) PolygonMap.getInstance().addToKeepAliveList(this);
    }

    @Override
    public void removeFromCinematicTimeLines() {
        // keepAlive objects are never taken out of cinematic timelines.
        if (keepAlive) return;
        super.removeFromCinematicTimeLines();
    }

    @Override
    public void updateChildren() {
        if (!updateOnNoChangeInXYROT)super.updateChildren();
        else
            for (int i = 0; i < childrenList.size(); i++) {
                childrenList.elementAt(i).updateFromParentEmpty();
            }
    }


	public static void _deallocateStatic(){

	}
}
