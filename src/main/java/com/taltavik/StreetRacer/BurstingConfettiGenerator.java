/*
 * Plays a full-screen confetti burst from a single lazily created instance holding 20 slots. Each
 * slot has its own screen position, one of three burst animations picked at random, and a random
 * start delay. Calling playConfetti(true) arms every slot's timer; update() then starts each
 * slot's animation when its timer fires and advances the running ones, and paintGUI draws the
 * running ones at half size centred on their positions. Each animation reports completion to a
 * per-slot anonymous GameObject, which clears that slot's flag so it is no longer advanced or
 * drawn. _deallocateStatic drops the instance, and the next getInstance builds a fresh one with
 * new positions and delays.
 */
package com.taltavik.StreetRacer;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.FrameAnimation;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Timer;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

/**
 * confetti singleton class display a confetti on screen using bitmap at given position
 */
public class BurstingConfettiGenerator {
    public static final int COUNT_QUAD_TOP_LEFT = 5;
    public static final int COUNT_QUAD_TOP_RIGHT = 5;
    public static final int COUNT_QUAD_BOTTOM_RIGHT = 5;
    public static final int COUNT_QUAD_BOTTOM_LEFT = 5;
    /**
     * COUNT depends only on COUNT_QUAD_TOP_LEFT, so there are 4 × 5 = 20 slots, and the placement
     * loops in initArrays step through them in blocks of that same size.
     */
    private static final int COUNT =  4* COUNT_QUAD_TOP_LEFT;
    private static final float IMAGE_SCALE = 0.5f;
    public static  BurstingConfettiGenerator burstingConfettiGenerator;
    /**
     * Per-slot centre of the drawn frame in screen pixels; paintGUI subtracts half the frame size
     * from it.
     */
    private Point[] position;
    private float[] scale;
    private float[] velocityY;
    private float[] angle;
    private GameObject[] dummyGameObject;
    private FrameAnimation[] frameAnimations;
    private Timer[] timers;
    /**
     * True while slot i's animation is running: set when its timer fires, cleared by its dummy
     * GameObject when the animation state completes.
     */
    private boolean [] playConfetti;

    /**
     * Master switch checked by both update and paintGUI; when false nothing is advanced or drawn,
     * whatever the per-slot flags hold.
     */
    private boolean playAllConfetti;

    private BurstingConfettiGenerator(){
        initArrays();
        createDummyGameObject();
    }

    private void initArrays(){
        // The confetti bitmaps must be loaded before addStates reads
        // BitmapCacher.burstingConfetti1..3 in the loop below.
        BitmapCacher.loadConfetti();
        position = new Point[COUNT];
        scale = new float[COUNT];
        velocityY = new float[COUNT];
        angle = new float[COUNT];
        frameAnimations = new FrameAnimation[COUNT];
        playConfetti = new boolean[COUNT];
        timers = new Timer[COUNT];

        for (int i = 0 ; i < COUNT; i ++){
            position[i] = new Point();
            frameAnimations[i] = new FrameAnimation(null);
            // Each slot waits a random delay between 0.1 and 5 before its burst, so the bursts are
            // staggered.
            timers[i] = new Timer(PlatformService.nextFloat(0.1f,5f));
            addStates(i);
        }

        // Slots 0–4 go in the left and upper half of the screen, 20 pixels clear of the left and
        // top edges; on an example 800×480 screen that is x from 20 toward 400 and y from 20
        // toward 240.
        for(int i = 0; i< COUNT_QUAD_TOP_LEFT; i ++){
            position[i].x = PlatformService.nextInt(20, GameManager.screenWidth / 2);
            position[i].y = PlatformService.nextInt(20, GameManager.screenHeight / 2);
        }

        // Slots 5–9 go in the right and upper half, 20 pixels clear of the right edge.
        for(int i = COUNT_QUAD_TOP_LEFT; i< 2* COUNT_QUAD_TOP_LEFT; i ++){
            position[i].x = PlatformService.nextInt(GameManager.screenWidth / 2, GameManager.screenWidth -20);
            position[i].y = PlatformService.nextInt(20, GameManager.screenHeight / 2);
        }

        // Slots 10–14 go in the left and lower half, 20 pixels clear of the bottom edge.
        for(int i = 2* COUNT_QUAD_TOP_LEFT; i< 3* COUNT_QUAD_TOP_LEFT; i ++){
            position[i].x = PlatformService.nextInt(20, GameManager.screenWidth / 2);
            position[i].y = PlatformService.nextInt(GameManager.screenHeight / 2, GameManager.screenHeight- 20);
        }

        // Slots 15–19 go in the right and lower half, 20 pixels clear of the right and bottom
        // edges.
        for(int i = 3* COUNT_QUAD_TOP_LEFT; i< 4* COUNT_QUAD_TOP_LEFT; i ++){
            position[i].x = PlatformService.nextInt(GameManager.screenWidth / 2, GameManager.screenWidth -20);
            position[i].y = PlatformService.nextInt(GameManager.screenHeight / 2, GameManager.screenHeight- 20);
        }
    }

   public void update(){
        if (playAllConfetti) {
            for (int i = 0; i < COUNT; i++) {
                // A fired timer starts the slot's animation from state 0 and is deactivated so it
                // does not restart the burst on later frames.
                if (timers[i].update()){
                    playConfetti[i] = true;
                    frameAnimations[i].setState(0,true,1);
                    timers[i].deactivate();
                }
                // Only running slots advance; completion comes back through the entity set in
                // createDummyGameObject.
                if (playConfetti[i]) frameAnimations[i].updateFrame();
            }
        }
    }

    public void paintGUI(PolygonSpriteBatch pbp) {
        if (playAllConfetti) {
            for (int i = 0; i < COUNT; i++) {
                if (playConfetti[i]) {
                    // Top-left corner chosen so that position[i] is the frame's centre, e.g. a
                    // 200-pixel-wide frame at x 300 starts at x 200; the centre is also passed as
                    // the pivot for the 0.5 scale.
                    float x = position[i].x - frameAnimations[i].getWidth() / 2;
                    float y = position[i].y - frameAnimations[i].getHeight() / 2;
                    Bitmap.drawSprite2(pbp, frameAnimations[i].spriteFrames[frameAnimations[i].currentState][frameAnimations[i].currentFrame], x, y, frameAnimations[i].getWidth() / 2, frameAnimations[i].getHeight() / 2, IMAGE_SCALE, IMAGE_SCALE, 0, 255, 255, 255, 255);
                }
            }
        }
    }

    private void addStates(int i){
        // Picks one of the three cached burst animations: 0 and 1 map to the first two and any
        // other result to the third, each with the same 1500 duration value.
        int index = PlatformService.nextInt(3);
        if (index == 0)frameAnimations[i].addState(BitmapCacher.burstingConfetti1, 1500);
        else if (index == 1)frameAnimations[i].addState(BitmapCacher.burstingConfetti2, 1500);
        else frameAnimations[i].addState(BitmapCacher.burstingConfetti3, 1500);
    }

    public void setAnimation(int states) {

    }

    private void createDummyGameObject(){
        // Gives each slot's FrameAnimation an entity whose animationStateComplete callback can
        // reach back to this instance's per-slot flags.
        for (int i = 0; i < frameAnimations.length; i ++){
            // Copied to a local so each anonymous object captures its own slot number rather than
            // the loop variable.
            int index = i;
             GameObject dummy = new GameObject(-1) {
                int confettiIndex = index;
                @Override
                public void initialize() {

                }

                @Override
                public void update() {

                }

                @Override
                public void delayedUpdate() {

                }

                @Override
                public void paint(PolygonSpriteBatch pbp, Point cameraOffset) {

                }

                @Override
                public void animationStateComplete(int animationState) {
                    // Ends the slot's drawing once its burst finishes; its timer stays deactivated
                    // until the next playConfetti(true).
                    playConfetti[confettiIndex] = false;
                }

                @Override
                public void animationEvent(int state, float normTime, String event) {

                }

                @Override
                public void resetGameObject() {

                }

                @Override
                public boolean onCollision(GameObject other) {
                    return false;
                }
            };
            frameAnimations[i].entity = dummy;
        }
    }

    /**
     * The first call builds the instance, which loads the confetti bitmaps and places slots
     * against the current screen size; later calls return that same instance.
     */
    public static BurstingConfettiGenerator getInstance(){
       if(burstingConfettiGenerator == null) {
           burstingConfettiGenerator = new BurstingConfettiGenerator();
       }
       return burstingConfettiGenerator;
    }

    /**
     * Passing false only clears the master switch, pausing update and paintGUI without touching
     * timers or per-slot flags; passing true also re-arms every slot's timer.
     */
    public void playConfetti(boolean value){
        playAllConfetti = value;
        //play all timers
        if(playAllConfetti) {
            for (int i = 0; i < COUNT; i++) {
                timers[i].activate();
            }
        }
    }

    /**
     * Clears the instance's references and the static field, so the next getInstance rebuilds
     * everything.
     */
    public static void _deallocateStatic() {
        if (burstingConfettiGenerator != null) {
            burstingConfettiGenerator._deallocateClass();
        }
        burstingConfettiGenerator = null;
    }

    /**
     * playAllConfetti is cleared at the end, so a later update or paintGUI call returns before
     * touching the nulled arrays.
     */
    public void _deallocateClass() {
        if (position != null) {
            for (int i = 0; i < position.length; i++) {
                position[i] = null;
            }
        }
        position = null;

        if (velocityY != null) {
            velocityY = null;
        }
        if (scale != null) {
            scale = null;
        }
        if (angle != null) {
            angle = null;
        }

        if (frameAnimations != null) {
            for (int i = 0; i < frameAnimations.length; i++) {
                frameAnimations[i] = null;
            }
        }
        frameAnimations = null;

        if (dummyGameObject != null) {
            dummyGameObject = null;
        }
        playAllConfetti = false;
    }

}
