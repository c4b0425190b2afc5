/*
 * Brings the player back through a pod that falls from above the camera onto the respawn point,
 * lands with a screen shake and an explosion, and then vanishes. initialize(x, y) puts the player
 * at the spawn point and the pod above the camera. update steers the pod straight at the landing
 * point until it is within 20 units, then snaps it into place, shakes the camera once and plays
 * LAND. Animation callbacks drive the rest: LAND completion starts a one-second timer whose expiry
 * plays DISAPPEAR, and DISAPPEAR completion deactivates the pod. Animation events 1, 2 and 36
 * respawn the player, reorder drawing and show the player, and set off the explosion and landing
 * effect.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.SpineSkeleton;

public class DropPod extends GameObject {
    /**
     * Explosion size: 1.5 times the animation height. The width is 1.5 times the animation width
     * plus 100, so an animation 200 wide gives 400.
     */
    private int collisionHeight;
    private int collisionWidth;
    private Timer disappearTimer;
    /**
     * checks if pod has to update
     */
    private boolean isActive;
    /**
     * pod landing position
     */
    private Point spawnPoint;
    private boolean shakeScreenOnce = false;
    private VFX vfx;
    private Player player;
    private ExplosionFrame explosionFrame;
    /**
     * Re-entry guard: while _deallocateClass is running, nested calls on this pod return at once.
     * The guard is cleared when the method ends.
     */
    boolean blockDeallocation = false;


    public DropPod(EntityMapInfo config, Player player) {
        super(Constants.ObjectID.ID_DROP_POD, config);
        init();
        explosionFrame = new ExplosionFrame();
        this.player = player;
    }

    /**
     * @param player player object, used to set initial position of player while respawning
     */
    public DropPod(Player player) {
        super(Constants.ObjectID.ID_DROP_POD);
        init();
        explosionFrame = new ExplosionFrame();
        this.player = player;
    }

    public void _deallocateClass() {
        if(blockDeallocation) return; else blockDeallocation = true;

        // Each reference is set to null after the if, so it is cleared whether or not it was
        // already null.
        if(player != null) player._deallocateClass(); player = null;

        if(spawnPoint != null) spawnPoint._deallocateClass(); spawnPoint = null;
        if(disappearTimer != null) disappearTimer._deallocateClass(); disappearTimer = null;

        if(vfx != null) vfx._deallocateClass(); vfx = null;
        if(explosionFrame != null) explosionFrame._deallocateClass(); explosionFrame = null;



        super._deallocateClass();
        blockDeallocation = false;
    }

    private void init() {
        name = "DropPod";
        // The pod resources are loaded before BitmapCacher.dropPod is used to build the skeleton.
        BitmapCacher.loadDropPod();
        animation = new SkeletonAnimation(this, BitmapCacher.dropPod);
        collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
        maxVelocityY = 30.0f;
        gravity = 5.0f;
        spawnPoint = new Point();
        disappearTimer = new Timer(1.0f);
        // Units per second along the unit direction; update multiplies it by deltaTime.
        movementSpeed = 35.0f;
        damage = 10;
        collisionWidth = (int) ((animation.getWidth() * 1.5) + 100);
        collisionHeight = (int) ((animation.getHeight() * 1.5));
    }

    /**
     * Initializes position of player and spawning point
     *
     * @param x to place player and drop pod
     * @param y to place player and drop pod
     */
    public void initialize(float x, float y) {
        player.position.x = x;
        player.position.y = y;

        // The pod draws in front of the player while falling. Event 2 later moves it behind the
        // player.
        drawOrder = player.drawOrder + 1.0f;
        position.x = x;
        // The pod starts one animation height above the camera rectangle's y, at the spawn x, so
        // it only has to fall.
        position.y = CameraController.getCameraRectY() - animation.getHeight();
        animation.setState(Constants.DROP_POD.IN_AIR, false, -1);
        // Landing and shake flags are reset so the same pod can be reused for another respawn.
        shakeScreenOnce = false;
        isOnGround = false;
        spawnPoint.x = x;
        spawnPoint.y = y;
        isActive = true;
        // Skeleton and bounds are brought up to date at once, so they match the new position
        // before the first update or paint.
        animation.updateFrame();
        collision.update();
    }


    /**
     * Unlike _deallocateClass, this releases only the animation and collision. It just drops the
     * vfx and player references without deallocating them.
     */
    public void deallocate() {
        if (animation != null) animation.deallocate();
        animation = null;
        if (collision != null) collision.deallocate();
        vfx = null;
        player = null;
    }

    protected void onAwake() {

    }

    public void initialize() {

    }

    public void update() {
        // The pod stays idle until initialize(x, y) runs, and again after DISAPPEAR completes.
        if (!isActive) return;
        if (!isOnGround) {
            // The direction is recomputed each frame toward a point above the spawn, raised by the
            // player's centre-to-feet distance. Pod at (0, 0) with target (30, 40) gives (0.6,
            // 0.8), so each step is 35 * deltaTime along it.
            velocity.x = getUnitVectorX((int) spawnPoint.x, (int) (spawnPoint.y - player.distanceFromCenterToPlayerFeet));
            velocity.y = getUnitVectorY((int) spawnPoint.x, (int) (spawnPoint.y - player.distanceFromCenterToPlayerFeet));
            position.x += movementSpeed * velocity.x * deltaTime;
            position.y += movementSpeed * velocity.y * deltaTime;
        }

        // Snaps the pod and sets isOnGround once it is close enough, which stops the falling
        // branch from the next frame.
        isTargetReached();
        // One-shot shake. LAND is set only if it is not already playing, so its completion
        // callback fires once.
        if (isOnGround && !shakeScreenOnce) {
            CameraController.shakeTranslateCamera(300, 25f, 20);
            shakeScreenOnce = true;
            if (animation.currentState != Constants.DROP_POD.LAND) animation.setState(Constants.DROP_POD.LAND, false, 1);
        }

        // The timer is activated only when LAND completes. When it expires, DISAPPEAR plays, and
        // its completion deactivates the pod.
        if (disappearTimer.update(deltaTime)) {
            disappearTimer.deactivate();
            animation.setState(Constants.DROP_POD.DISAPPEAR, false, 1);
        }

        animation.updateFrame();
        collision.update();
    }

    public void paint(PolygonSpriteBatch spriteBatch, Point cameraPosition) {

        // Bounds are drawn on every call, but the skeleton and collision are drawn only while the
        // pod is active.
        drawBounds(spriteBatch, cameraPosition);
        if (isActive) {
            SpineSkeleton.paint(spriteBatch, animation.skeletonAnimation.skeleton, cameraPosition);
            collision.paint(spriteBatch, cameraPosition);
        }
    }

    public boolean onCollision(GameObject otherGameObject) {
        return false;
    }

    public void resetGameObject() {

    }

    /**
     * Callback method which is called once an animation is completed
     *
     * @param stateName animation id of an animation
     */
    public void animationStateComplete(int stateName) {
        if (stateName == Constants.DROP_POD.LAND) {
            disappearTimer.activate();
        } else if (stateName == Constants.DROP_POD.DISAPPEAR) {
            vfx = null;
            isActive = false;
        }
    }


    /**
     * Callback method which is called once an animation event is set by animator
     *
     * @param eventId   event id
     * @param time      event time
     * @param eventName event name
     */


    public void animationEvent(int eventId, float time, String eventName) {
        // Event 1 respawns the player at the stored spawn point. Event 2 moves the pod two steps
        // behind the player, puts the landing effect one step further back and shows the player.
        // Event 36 applies the explosion at the pod position with damage 10 and starts the landing
        // effect at the pod's collision bottom.
        if (eventId == 1) player.respawnWithDropPod(spawnPoint.x, spawnPoint.y);
        if (eventId == 2) {
            drawOrder = player.drawOrder - 2.0f;
            if (vfx != null) vfx.drawOrder = drawOrder - 1.0f;
            player.hide = false;
        }
        if (eventId == 36) {
            explosionFrame.createExplosionFrame(position, collisionWidth, collisionHeight, "playerExplosion", damage, null, 1.2f);
            vfx = VFX.createVFX(VFX.POD_LAND, position.x, collision.getBottom(), 1, this);
            if (vfx != null) vfx.drawOrder = drawOrder - 1.0f;
        }
    }

    /**
     * Checks if the pod has reached its landing point
     */
    private boolean isTargetReached() {
        if (!isOnGround) {
            Point temp = new Point(spawnPoint.x, spawnPoint.y - player.distanceFromCenterToPlayerFeet);
            // A 20-unit radius counts as arrival. The pod's y is put back to spawnPoint.y: spawn y
            // 500 with feet distance 60 aims at 440 and lands at 500.
            if (Utility.getDistanceBetweenTwoPoints(position , temp) <= 20.0f) {
                isOnGround = true;
                position.x = temp.x;
                position.y = temp.y + player.distanceFromCenterToPlayerFeet;
                return true;
            }
        }
        return false;
    }

    /**
     * Calculate Unit vector for object
     *
     * @param targetX X coordinate of target position
     */
    private float getUnitVectorX(int targetX, int targetY) {
        // Divides the offset by the Euclidean distance to get a length of 1: offset (30, 40) over
        // 50 gives 0.6. Target coordinates arrive truncated to int.
        return (float) ((targetX - position.x) / Math.sqrt((targetX - position.x) * (targetX - position.x) + (targetY - position.y) * (targetY - position.y)));
    }

    /**
     * Calculate Unit vector for object
     *
     * @param targetY Y coordinate of target position
     */
    private float getUnitVectorY(int targetX, int targetY) {
        return (float) ((targetY - position.y) / Math.sqrt((targetX - position.x) * (targetX - position.x) + (targetY - position.y) * (targetY - position.y)));
    }

    @Override
    public void delayedUpdate() {
    }
    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        // Returning true keeps the pod updating while it is still above the visible area during
        // its fall.
        return true; //Always update
    }

    @Override
    public boolean shouldAddGameObjectToCell() {
        return false;
    }

	public static void _deallocateStatic(){

	}
}
