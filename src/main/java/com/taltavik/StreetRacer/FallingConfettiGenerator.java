/*
 * Animates a screen-wide shower of 120 confetti sprites through a lazily created singleton.
 * Construction loads the confetti bitmaps, builds a placeholder GameObject, then fills parallel
 * arrays in which index i holds one particle's position, fall speed, sway angle, scale and
 * FrameAnimation. Callers turn the shower on with playConfetti(true) and then call update and
 * paintGUI each frame; both methods do nothing while it is off. _deallocateStatic tears the
 * instance down, so the next getInstance builds everything and loads the bitmaps again.
 */
package com.taltavik.StreetRacer;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.FrameAnimation;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

public class FallingConfettiGenerator {
    /**
     * Length of every per-particle array; an index from 0 to COUNT-1 refers to the same particle
     * in all of them.
     */
    private static final int COUNT = 120;
    private static FallingConfettiGenerator fallingConfettiGenerator;
    private Point[] position;
    private float[] velocityY;
    private float[] scale;
    private float[] angle;
    private FrameAnimation[] frameAnimations;
    //dummy game object for creating animation
    private GameObject dummyGameObject;

    private boolean playConfetti;

    /**
     * The dummy object must exist before initArrays runs, because each FrameAnimation is
     * constructed with it.
     */
    private FallingConfettiGenerator() {
        BitmapCacher.loadFallingConfetti();
        createDummyGameObject();
        initArrays();
    }

    private void initArrays() {
        //Initialize  game arrays
        position = new Point[COUNT];
        scale = new float[COUNT];
        velocityY = new float[COUNT];
        angle = new float[COUNT];
        frameAnimations = new FrameAnimation[COUNT];
        for (int i = 0; i < COUNT; i++) {
            position[i] = new Point();
            position[i].x = getPositionX(i);
            position[i].y = getRandomYPos();
            velocityY[i] = getRandomVelocityY();
            angle[i] = PlatformService.nextFloat(90f);
            scale[i] = getRandomScale();
            frameAnimations[i] = new FrameAnimation(dummyGameObject);
            setRandomAnimation(i);
        }
    }

    /**
     * Moves each particle down by its own speed and sends it back to a new spot above the screen
     * once it passes the bottom, so the shower keeps going for as long as it is enabled.
     */
    public void update() {
        if (!playConfetti)
            return;
        for (int i = 0; i < COUNT; i++) {
            float velx = 0;
            // Only slow particles sway sideways. Speeds are drawn between 3 and 6, so a speed of
            // 3.5 with sin(angle)=1 drifts 1.75 per update, while a speed of 5 falls straight
            // down.
            if (velocityY[i] < 4)
                velx = (float) (Math.sin(angle[i]) * velocityY[i] / 2);
            position[i].x += velx;
            position[i].y += velocityY[i];

            // On respawn the particle keeps its speed and animation, but its x, starting height
            // and scale are drawn again.
            if (position[i].y > GameManager.screenHeight) {
                position[i].x = getPositionX(i);
                position[i].y = getRandomYPos();
                scale[i] = getRandomScale();
            }
            // The sway angle grows in proportion to speed, for example by 0.05 per update at speed
            // 5, and Math.sin reads it as radians.
            angle[i] += 0.01f * velocityY[i];
            frameAnimations[i].updateFrame();
        }
    }

    public void paintGUI(PolygonSpriteBatch polygonSpriteBatch) {
        if (!playConfetti)
            return;
        for (int i = 0; i < COUNT; i++) {
            // Shifts both coordinates back by half the frame width times the particle's scale,
            // then draws the current frame of the current state.
            float originX = position[i].x - (frameAnimations[i].getWidth() / 2 * scale[i]);
            float originY = position[i].y - (frameAnimations[i].getWidth() / 2 * scale[i]);
            Bitmap.drawSprite(polygonSpriteBatch, frameAnimations[i].spriteFrames[frameAnimations[i].currentState][frameAnimations[i].currentFrame],
                    originX, originY);
        }
    }

    private void setRandomAnimation(int index) {
        // Ten outcomes pick the sprite set. Cases 6 and 7 share the sparkle set, which gives it
        // two outcomes and a 300 value in place of the 1200 the others use.
        switch (PlatformService.nextInt(10)) {
            case 0:
                frameAnimations[index].addState(BitmapCacher.confettiCircleRed, 1200);
                break;
            case 1:
                frameAnimations[index].addState(BitmapCacher.confettiCircleYellow, 1200);
                break;
            case 2:
                frameAnimations[index].addState(BitmapCacher.confettiSquareGreen, 1200);
                break;
            case 3:
                frameAnimations[index].addState(BitmapCacher.confettiSquarePink, 1200);
                break;
            case 4:
                frameAnimations[index].addState(BitmapCacher.confettiSquareOrange, 1200);
                break;
            case 5:
                frameAnimations[index].addState(BitmapCacher.confettiCircleOrange, 1200);
                break;
            case 6:
            case 7:
                frameAnimations[index].addState(BitmapCacher.confettiSparkle, 300);
                break;
            case 8:
                frameAnimations[index].addState(BitmapCacher.confettiSquareRed, 1200);
                break;
            case 9:
                frameAnimations[index].addState(BitmapCacher.confettiSquareBlue, 1200);
                break;
        }
    }

    private float getRandomScale() {
        return PlatformService.nextFloat(0.5f, 1f);
    }

    private float getRandomVelocityY() {
        return PlatformService.nextFloat(3f, 6f);
    }

    private float getRandomYPos() {
        // Starting heights are zero or negative multiples of 100, for example 3 gives -300, so
        // particles begin at or above the top edge and enter the screen at staggered times.
        return PlatformService.nextInt(5)* -100;
    }

    private int getPositionX(int index) {
        return PlatformService.nextInt(0, GameManager.screenWidth);
    }

    private void createDummyGameObject() {
        EntityMapInfo entityMapInfo = new EntityMapInfo();
        entityMapInfo.populateDataWithDefaults();
        // An anonymous GameObject with id -1 and default entity data whose callbacks do nothing;
        // here it serves only as the owner handed to each FrameAnimation.
        dummyGameObject = new GameObject(-1, entityMapInfo) {
            @Override
            public void initialize() {

            }

            @Override
            public void delayedUpdate() {

            }

            @Override
            public void update() {

            }

            @Override
            public void resetGameObject() {

            }

            @Override
            public void paint(PolygonSpriteBatch polygonSpriteBatch, Point camera) {

            }

            @Override
            public void animationStateComplete(int state) {

            }

            @Override
            public void animationEvent(int trackNo, float time, String eventName) {

            }

            @Override
            public boolean onCollision(GameObject hitter) {
                return false;
            }
        };
    }

    /**
     * Not synchronized; the first call pays for loading the bitmaps and building all the
     * particles.
     */
    public static FallingConfettiGenerator getInstance() {
        if (fallingConfettiGenerator == null)
            fallingConfettiGenerator = new FallingConfettiGenerator();
        return fallingConfettiGenerator;
    }

    /**
     * enable or disable the confetti
     */
    public void playConfetti(boolean play) {
        playConfetti = play;
    }

    /**
     * Clearing the static reference after releasing the instance lets a later getInstance start
     * again from the constructor.
     */
    public static void _deallocateStatic() {
        if (fallingConfettiGenerator != null)
            fallingConfettiGenerator._deallocateClass();
        fallingConfettiGenerator = null;
    }

    /**
     * Nulls every array and releases each FrameAnimation. Clearing playConfetti makes update and
     * paintGUI return before they touch the emptied fields if this instance is still called.
     */
    public void _deallocateClass() {
        if (position != null)
            for (int i = 0; i < position.length; i++)
                position[i] = null;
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
                frameAnimations[i]._deallocateClass();
                frameAnimations[i] = null;
            }
        }
        frameAnimations = null;

        if (dummyGameObject != null) {
            dummyGameObject = null;
        }
        playConfetti = false;
    }
}
