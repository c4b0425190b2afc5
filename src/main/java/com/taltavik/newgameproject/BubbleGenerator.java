/*
 * Simulates a loop of ten rising bubbles that either follow a Spine mouth bone on an origin object
 * or sit at a map-placed position with optional depth parallax. update moves each bubble upward at
 * a speed set by its scale and queues any bubble that leaves the paint rectangle. delayedUpdate
 * runs on a timer and respawns only the head of that queue, so bubbles appear one per timer
 * interval. When the origin object is destroyed, onDestroy switches to drain mode: bubbles are
 * hidden as they pass the top, and the generator flags itself for removal once the hidden count
 * reaches the bubble count. update and paint do nothing outside water levels.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.EntityLifecycleListener;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

/**
 * Listens to the origin object's lifecycle, and only onDestroy reacts to it.
 */
public class BubbleGenerator extends GameObject implements EntityLifecycleListener {

    /**
     * Set for the duration of _deallocateClass so that a nested call made during it returns at
     * once.
     */
    boolean blockDeallocation = false;
    /**
     * Minimum upward travel, in world units, from the last reset start point before a bubble that
     * passed the top is queued again.
     */
    public static final int MIN_DISTANCE_TO_RESET = 100;
    /**
     * Stays 0 for attached generators and for map-placed ones with |z| of 20 or less, which turns
     * off the parallax shift in paint.
     */
    private float parallaxMultiplier = 0;
    private Point[] bubblesCurrentPos;
    private float[] bubblesScale;
    private boolean[] init;
    private boolean[] bubbleHide;
    private int noOfBubbles = 10;
    private float intialPosY;
    /**
     * Per-update y step before scaling; negative y is upward, so a bubble of scale 0.7 rises 0.77
     * each update.
     */
    private float velocity_y = -1.1f;
    /**
     * These bounds go to nextInt and the result is divided by 10, which gives bubble scales around
     * 0.5 to 1.0.
     */
    private int minScale = 5;
    private int maxScale = 10;
    private float mapScale = 1.0f;
    /**
     * Counts bubbles hidden during drain mode; reaching noOfBubbles triggers setRemove.
     */
    private int bubblesHidden;
    private boolean waitingForRemoval;
    /**
     * -99 marks that the debug label offset has not been chosen yet.
     */
    private int offset = -99;
    private Bone mouthBone;
    /**
     * FIFO of bubble indices waiting to respawn; the contains checks before each add keep any
     * index in it at most once.
     */
    ArrayList<Integer> bubbleIndexToRest;
    public GameObject bubbleOriginObj;
    private float width,height;

    /**
     * Attached variant: follows mouthBone, respawns one bubble every 90 delayed-update ticks and
     * registers with the origin so its destruction starts drain mode.
     */
    public BubbleGenerator(GameObject bubbleOriginObj,Bone mouthBone) {
        super(Constants.ObjectID.BUBBLE_GENERATOR);
        this.mouthBone = mouthBone;
        this.bubbleOriginObj = bubbleOriginObj;
        callDelayedUpdateEvery(90);
        width = BitmapCacher.bubble.getWidth();
        height = BitmapCacher.bubble.getHeight();
        bubbleOriginObj.registerForlifecycleListener(this);

        bubbleIndexToRest = new ArrayList<>();

        initBubbleArrays();
    }

    /**
     * Map-placed variant: takes its scale from the map, reads depth from z (a moveWithPlayer
     * attribute overwrites z) and respawns every 120 ticks.
     */
    public BubbleGenerator(EntityMapInfo entityMapInfo) {
        super(Constants.ObjectID.BUBBLE_GENERATOR,entityMapInfo);
        mapScale = this.getScaleX();
        updateObjectBounds();
        if (entityMapInfo.attributes.containsKey("moveWithPlayer")) {
            entityMapInfo.position[2] = Float.parseFloat(entityMapInfo.attributes.get("moveWithPlayer"));
            this.position.z = entityMapInfo.position[2];
        }
        // For example z = 200 gives a multiplier of -0.2.
        if (Math.abs(entityMapInfo.position[2]) > 20) {
            parallaxMultiplier = -entityMapInfo.position[2] / 1000;
        } else
            parallaxMultiplier = 0;

        callDelayedUpdateEvery(120);
        width = BitmapCacher.bubble.getWidth();
        height = BitmapCacher.bubble.getHeight();

        bubbleIndexToRest = new ArrayList<>();

        initBubbleArrays();
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;

        bubblesCurrentPos = null;
        bubblesScale = null;
        init = null;
        bubbleHide = null;
        if (bubbleOriginObj != null)
            bubbleOriginObj._deallocateClass();
        bubbleOriginObj = null;
        mouthBone = null;
        if (bubbleIndexToRest != null)
            bubbleIndexToRest.removeAllElements();

        bubbleIndexToRest = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    /**
     * Bubbles start at (0,0) with scale 0, so they do not move until delayedUpdate resets them,
     * and every index is queued so they are released one per tick.
     */
    private void initBubbleArrays() {
        bubblesCurrentPos = new Point[noOfBubbles];
        bubblesScale = new float[noOfBubbles];
        bubbleHide = new boolean[noOfBubbles];
        for (int i = 0; i < bubblesCurrentPos.length; i++) {
            bubblesCurrentPos[i] = new Point();
            bubbleIndexToRest.addElement(i);
        }
    }


    @Override
    public void initialize() {

    }

    @Override
    public void update() {
        if (!LevelInfo.isWaterLevel())return;
        // Map-placed generators have no mouth bone and keep their own position
        if (mouthBone != null) {
            this.position.x = mouthBone.getWorldX();
            this.position.y = mouthBone.getWorldY();
        }
        if(bubbleOriginObj instanceof Enemy) {
            Debug.print("bubbleGene: " + bubbleOriginObj + " : " + bubbleOriginObj.UID);
        }
        for (int i = 0; i < bubblesCurrentPos.length; i++) {
            // Scaling the step makes larger bubbles rise faster.
            bubblesCurrentPos[i].y += velocity_y * bubblesScale[i];

            if (isOutFromTop(i)) {

                // In drain mode bubbles are not recycled: each is hidden and counted once as it
                // passes the top.
                if (waitingForRemoval) {
                    if (!bubbleHide[i]) {
                        bubbleHide[i] = true;
                        bubblesHidden++;
                        if (bubblesHidden == noOfBubbles) {
                            setRemove(true);
                        }
                    }
                } else if (!bubbleHide[i] && intialPosY - bubblesCurrentPos[i].y >= MIN_DISTANCE_TO_RESET
                        && !bubbleIndexToRest.contains(i)) {
                    bubbleIndexToRest.addElement(i);
                }

            } else if (isOutOfScreenFromBottomOrSides(i)) {
                if (!bubbleIndexToRest.contains(i)) {
                    bubbleIndexToRest.addElement(i);
                }

            }
        }
    }

    @Override
    public void delayedUpdate() {
        // Only the oldest queued index is reset per call, which spaces out the bubble stream.
        if (bubbleIndexToRest.size() > 0) {
            resetBubble(bubbleIndexToRest.elementAt(0));
        }
    }

    /**
     * Sets a new scale, moves the bubble to the current source, then drops the index from the
     * queue so update can queue it again later.
     */
    private void resetBubble(int index) {
        bubblesScale[index] = getRandomScale();
        resetBubblePosition(index);
        if (bubbleIndexToRest != null && bubbleIndexToRest.contains(index)) {
            bubbleIndexToRest.removeElement(index);
        }
    }

    private float getRandomScale() {
        // For example, nextInt returning 7 gives scale 0.7.
        return PlatformService.nextInt(minScale, maxScale) / 10f;
    }

    private boolean isOutFromTop(int index) {
        // Screen y grows downward, so a y above the paint rect's top means the bubble rose out of
        // view.
        return bubblesCurrentPos[index].y < PolygonMap.paintRect.getTop();
    }

    private void resetBubblePosition(int index) {
        if (mouthBone != null) {
            bubblesCurrentPos[index].x = mouthBone.getWorldX();
            bubblesCurrentPos[index].y = mouthBone.getWorldY();
            intialPosY = bubblesCurrentPos[index].y;
        } else {
            bubblesCurrentPos[index].x = position.x;
            bubblesCurrentPos[index].y = position.y;
            intialPosY = bubblesCurrentPos[index].y;
        }
    }

    private boolean isOutOfScreenFromBottomOrSides(int index) {
        return bubblesCurrentPos[index].x < PolygonMap.paintRect.getLeft() ||
                bubblesCurrentPos[index].x > PolygonMap.paintRect.getRight() || bubblesCurrentPos[index].y > PolygonMap.paintRect.getBottom();
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect bounds) {
        // Returns true during drain mode whatever the bounds; otherwise visibility follows the
        // origin object, or the generator's own bounds when there is none.
        if (waitingForRemoval) {
            return true;
        }
        if (bubbleOriginObj != null)
            return bubbleOriginObj.areObjectBoundsInsideRect(bounds);

        return super.areObjectBoundsInsideRect(bounds);
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPos) {
        if (!LevelInfo.isWaterLevel())return;
        // The offset grows with the distance between camera centre and generator: with multiplier
        // -0.2 and the camera 100 units to the right, bubbles shift 20 units left.
        float parallaxDisplacementX = (CameraController.getCameraCenterX() - position.x) * parallaxMultiplier;
        float parallaxDisplacementY = (CameraController.getCameraCenterY() - position.y) * parallaxMultiplier;

        for (int i = 0; i < bubblesCurrentPos.length; i++) {
            if (!bubbleHide[i]) {
                // The draw position centres the scaled bitmap on the bubble and is cut to whole
                // pixels.
                Bitmap.drawBitmap(polygonSpriteBatch, BitmapCacher.bubble
                        , (float) (int) (bubblesCurrentPos[i].x - width * bubblesScale[i] * mapScale / 2 - cameraPos.x+parallaxDisplacementX)
                        , (float) (int) (bubblesCurrentPos[i].y - height * bubblesScale[i] * mapScale / 2 - cameraPos.y+parallaxDisplacementY)
                        , 0f, 0f, 0f, bubblesScale[i] * mapScale, bubblesScale[i] * mapScale);
                drawBounds(polygonSpriteBatch, cameraPos);

            }
        }
        if (entityMapInfo != null) {
            Bitmap.drawPoint(polygonSpriteBatch, position.x-cameraPos.x + parallaxDisplacementX, position.y-cameraPos.y + parallaxDisplacementY);
        }

        if(bubbleOriginObj != null) {
            // The offset is picked once and kept, so the debug label does not jump between frames.
            if(offset == -99){
                offset = PlatformService.nextInt(30,200);
            }
            drawString(polygonSpriteBatch, "bg: "+bubbleOriginObj.name+": " +bubbleOriginObj.UID,offset,cameraPos);
            Bitmap.drawLine(polygonSpriteBatch,position.x,position.y,bubbleOriginObj.position.x,
                    bubbleOriginObj.position.y,1,255,0,0,255,cameraPos);
        }

    }

    @Override
    public void updateObjectBounds() {
        // Map-placed bounds start from the bitmap size times scale and then widen with depth.
        if (entityMapInfo != null) {
            left = position.x - width / 2 * Math.abs(getScaleX());
            right = position.x + width / 2 * Math.abs(getScaleX());

            top = position.y - height / 2 * Math.abs(getScaleY());
            bottom = position.y + height / 2 * Math.abs(getScaleY());
            if (Math.abs(entityMapInfo.position[2]) <= 1000) {
                // The widening is |z|/(1000-|z|) times half of 2.2 screens plus the bitmap size;
                // e.g. z = 500 gives factor 1, so an 800-wide screen and a 40-wide bitmap push
                // left and right out by 900 each.
                left -= (Math.abs(entityMapInfo.position[2]) / (1000 - Math.abs(entityMapInfo.position[2])) * (GameManager.screenWidth * 2.2f + width)) / 2;
                right += (Math.abs(entityMapInfo.position[2]) / (1000 - Math.abs(entityMapInfo.position[2])) * (GameManager.screenWidth * 2.2f + width)) / 2;
                top -= (Math.abs(entityMapInfo.position[2]) / (1000 - Math.abs(entityMapInfo.position[2])) * (GameManager.screenHeight * 2.2f + height)) / 2;
                bottom += (Math.abs(entityMapInfo.position[2]) / (1000 - Math.abs(entityMapInfo.position[2])) * (GameManager.screenHeight * 2.2f + height)) / 2;
            }
        } else {
            super.updateObjectBounds();
        }
    }

    @Override
    public void deallocate() {
        bubblesCurrentPos = null;
        bubblesScale = null;
        // Also clears the shared cached bubble bitmap, which every generator reads for its size
        // and drawing.
        BitmapCacher.bubble = null;
    }

    @Override
    public boolean onCollision(GameObject obj) {
        return false;
    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void onDestroy(Entity sender) {
        // Called when the origin object is destroyed; it puts update into drain mode instead of
        // removing the generator at once.
        this.waitingForRemoval = true;
    }

    @Override
    public void onCreate(Entity sender) {

    }

    public static void _deallocateStatic() {

    }

    @Override
    public void onEvent(int id, Entity sender, Object[] args) {

    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }
}
