/*
 * Owns the main y-down orthographic camera and a second camera, each with a stretch viewport at
 * screen size, plus two shake helpers. `update` refreshes the main camera each frame and then lets
 * each shake adjust it. Scale is stored separately and applied as zoom = 1 / scale, except during
 * a Spine shake, when it becomes the shake's base scale instead.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class Camera2D {
    public final float MAX_VIEWPORT_EXPAND_X = 1.0f;
    public final float MAX_VIEWPORT_STRETCH_Y = 1.35f;

    public final float ASPECT_RATIO_21x9 = 2.33f;
    public final float ASPECT_RATIO_iPhone_X = 2.17f;
    public final float ASPECT_RATIO_19x9 = 2.11f;
    public final float ASPECT_RATIO_18x9 = 18 / 9f;
    public final float ASPECT_RATIO_16x9 = 1.78f;
    public final float ASPECT_RATIO_5x3 = 1.67f;
    public final float ASPECT_RATIO_3x2 = 3 / 2f;
    public final float ASPECT_RATIO_4x3 = 1.33f;
    public final float ASPECT_RATIO_5x4 = 5 / 4f;

    public OrthographicCamera orthoCamera, orthoCamera2;
    public Viewport viewport, viewport2;
    private CamTranslateShake camTranslateShake;
    private CamShakeSpine camShakeSpine;
     boolean blockDeallocation = false;
     private float scale = 1;


    public float rotation = 0;

    public Camera2D() {
        orthoCamera = new OrthographicCamera(GameManager.screenWidth, GameManager.screenHeight);
        // Passing true makes y grow downward, with the origin at the top-left.
        orthoCamera.setToOrtho(true);
        // The wide near/far range keeps content at depths from -1000 to 1000 from being clipped.
        orthoCamera.near = -1000;
        orthoCamera.far = 1000;

        orthoCamera2 = new OrthographicCamera(GameManager.screenWidth, GameManager.screenHeight);
        orthoCamera2.setToOrtho(true);
        viewport = new StretchViewport(GameManager.screenWidth, GameManager.screenHeight, orthoCamera);
        viewport2 = new StretchViewport(GameManager.screenWidth, GameManager.screenHeight, orthoCamera2);

        orthoCamera.update(false);
        camTranslateShake = new CamTranslateShake();
        camShakeSpine = new CamShakeSpine();
    }

    public void update() {
        // The camera is refreshed before the shakes run. Their unrefreshed translations are then
        // applied by the next frame's refresh.
        orthoCamera.update(false);
        camTranslateShake.update(orthoCamera);
        camShakeSpine.update(orthoCamera);
    }

    public void rotate(float degrees) {
        rotation += degrees;
        orthoCamera.rotate(degrees);
        orthoCamera.update(false);
    }
    public void setRotation(float angle) {
        // Turns by the difference between the stored and target angles. For example, rotation 30
        // and angle 10 call `rotate(20)`, and 10 is stored.
        float degrees = rotation - angle;
        rotation = angle;
        orthoCamera.rotate(degrees);
        orthoCamera.update(false);
    }


    public void setCamScale(float scale) {
        if (getScale() == scale){
            return;
        }
        setScale(scale);
        // While the Spine shake runs, it overwrites zoom every frame with base scale times bone
        // scale, so only that base is changed here.
        if (CamShakeSpine.isShaking){
            camShakeSpine.setBaseScale(scale);
        }else {
            // Zoom is inverse to scale. For example, scale 2 gives zoom 0.5, which shows half as
            // much of the world.
            orthoCamera.zoom = 1 / scale;
            orthoCamera.update(false);
        }
    }
    /**
     * Sets zoom without touching the stored scale. The Spine shake uses this every frame.
     */
    public void setScale_Direct(float scale){
        orthoCamera.zoom = 1 / scale;
        orthoCamera.update(false);
    }

    public void _deallocateClass() {
        if(blockDeallocation)
        {
            return;
        }
        blockDeallocation = true;

        // Only the cameras and viewports are dropped. The shake helpers keep their state.
        orthoCamera = null;
        orthoCamera2 = null;
        viewport = null;
        viewport2 = null;

        blockDeallocation = false;
    }

    public void paint(PolygonSpriteBatch g) {
        camShakeSpine.paint(g);
    }


    public void shakeTranslateCamera(int timeMilliSec, float shakeForceInPixels, int sleepTimeBetweenShakesInMilliSec) {
    }

    public void spineShake(int currentAnimationId, int loop, String camShakeCauseDebugStr) {
    }
    public float getScale() {
        return scale;
    }

    private void setScale(float scale) {
        this.scale = scale;
    }

    public void stopShaking() {
    }

    public static void _deallocateStatic()
    {

    }
}
