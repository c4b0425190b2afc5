/*
 * Draws an image at screen centre that spins and shrinks from scale 2 to near zero while growing,
 * framed by four black rectangles. Shrinking spins it back and enlarges it with increasing speed
 * up to 6.5. updateSub advances theta and scale according to the state, then recomputes the image
 * position and the rectangles from the new scale. lastTheta and lastScale are static, so the last
 * values written by any instance are shared.
 */
package com.taltavik.newgameproject.screenanimation;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Rect;
import com.taltavik.platform.Bitmap;

public class ScreenAnimImageRotate extends ScreenAnim
{
    public static final float SCALE_MAX_THRESHOLD = 2.0f;
    public static final float SCALE_MIN_THRESHOLD = 0.000001f;
    public static final float SCALE_MAX_THRESHOLD_SHRINKING = 6.5f;
    /**
     * Written at the end of every updateSub; entering GROWN reads lastTheta back into theta.
     */
    public static float lastTheta;
    public static float lastScale;
    private Bitmap image;
    private float dScale;
    private float dAlpha;
    private float dTheta;
    private float scale;
    private float theta;
    private int alpha;
    private float imgX;
    private float imgY;
    private float pivotX;
    private float pivotY;

    private Rect top;
    private Rect left;
    private Rect bottom;
    private Rect right;

    public ScreenAnimImageRotate()
    {
        // The assignments below run after init, so they restate the scale of 2 and the theta
        // that stateChanged(GROWING) set during init.
        super.init();
        dScale = 0.032f;
        dTheta = 2.8f;
        theta = 0;
        scale = SCALE_MAX_THRESHOLD;
        currentState = STATE_GROWING;
    }

    boolean blockDeallocation = false;

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        if(image!=null){
            image.dispose();

        }
            image = null;
        if(top!=null){
            top._deallocateClass();
        }
        top = null;
        if(bottom!=null){
            bottom._deallocateClass();
        }
        bottom = null;
        if(left!=null){
            left._deallocateClass();
        }
        left = null;
        if(right!=null){
            right._deallocateClass();
        }
        right = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {

    }

    protected void initSub()
    {
        image = new Bitmap("Images/GUI/playerDieScreen/head.png");
        setCurrentState(STATE_GROWING);


        // These first rectangles are rebuilt by modify on every update. On the first init, imgX
        // and imgY are still 0 here, since only updateSub sets them.
        float h = scale * image.getHeight();
        float w = scale * image.getWidth();
        float minBorderX = 20;
        float minBorderY = 20;

        top = new Rect(-minBorderX/2, -minBorderY/2, ((GameManager.screenWidth) + minBorderX), imgY + minBorderY/2);
        bottom = new Rect(-minBorderX/2, (imgY + h)-minBorderY, ((GameManager.screenWidth) + minBorderX/2), ((GameManager.screenHeight) - h - imgY) + minBorderY/2);

        left = new Rect(-minBorderX/2, imgY - minBorderY, (imgX + minBorderX/2), h + minBorderY/2);
        right = new Rect(imgX + w - minBorderX, imgY - minBorderY, GameManager.screenWidth - w - imgX + minBorderX/2, h + minBorderY/2);

        disposed = false;
    }

    protected void updateSub()
    {
        int state = getCurrentState();
        switch (state)
        {
            case STATE_GROWING:
                theta += dTheta;
                // With dScale at 0.032, the scale falls from 2 below the minimum on about the 63rd
                // update, by which time theta has reached about 176.4.
                scale -= (dScale);

                if(scale < SCALE_MIN_THRESHOLD)
                    setCurrentState(STATE_GROWN);

                break;
            case STATE_GROWN:
                break;
            case STATE_SHRINKING:
                theta -= dTheta;
                scale += (dScale);
                // Because dScale grows each update, the enlargement speeds up: starting at the
                // minimum with dScale 0.032, the scale passes 6.5 after about 57 updates.
                dScale += 0.003f;
                if(scale >= SCALE_MAX_THRESHOLD_SHRINKING)
                    setCurrentState(STATE_SHRINKED);
                break;
            case STATE_SHRINKED:
                break;
        }
        this.alpha = alpha > 255 ? 255 : alpha;

        float h = scale * image.getHeight();
        float w = scale * image.getWidth();

        imgX = (GameManager.screenWidth / 2 - image.getWidth() / 2);
        imgY = GameManager.screenHeight / 2 - image.getHeight() / 2;

        // cX and cY are where the scaled image's corner sits when it is centred, and the four
        // rectangles are laid out around that box.
        float cX = GameManager.screenWidth / 2 - w / 2;
        float cY = GameManager.screenHeight / 2 - h / 2;

        // border overlap grows with the image, but never below 20
        float minBorderX = image.getWidth() * 0.25f * scale;

        // Each rectangle reaches minBorderX into the image box so that no gap shows at its edges.
        // For example, a 200-wide image at scale 1 gives 50, while at scale 0.04 it gives 2, which
        // is raised to 20.
        minBorderX = minBorderX <20 ? 20 : minBorderX;

        pivotX = image.getWidth()/2;
        pivotY = image.getHeight()/2;

        // Example on a 1280x720 screen with a 200x200 image at scale 1: cX is 540, cY is 260 and
        // minBorderX is 50. The top rectangle then spans y from -10 to 300, and the left one spans
        // x from -10 to 580.
        top.modify(-10, -10, ((GameManager.screenWidth) + 20), cY + minBorderX);
        bottom.modify(-10, (cY + h)-minBorderX, ((GameManager.screenWidth) + 10), ((GameManager.screenHeight) - h - cY) + minBorderX + 10);
        left.modify(-10, cY - 20, (cX + minBorderX), h + 20);
        right.modify(cX + w - minBorderX, cY - 20, GameManager.screenWidth - w - cX + minBorderX + 10, h + 20);

        lastTheta = theta;
        lastScale = scale;
    }

    protected void paintSub(PolygonSpriteBatch p)
    {
        // The rectangles are drawn first and the image last, so the image sits on top wherever
        // they overlap.
        Bitmap.fillColor(p, top.getX(), top.getY(), top.getWidth(), top.getHeight(), 0, 0, 0, alpha);
        Bitmap.fillColor(p, bottom.getX(), bottom.getY(), bottom.getWidth(), bottom.getHeight(), 0, 0, 0, alpha);

        Bitmap.fillColor(p, left.getX(), left.getY(), left.getWidth(), left.getHeight(), 0, 0, 0, alpha);
        Bitmap.fillColor(p, right.getX(), right.getY(), right.getWidth(), right.getHeight(), 0, 0, 0, alpha);
        Bitmap.drawBitmap(p, image, imgX, imgY, pivotX, pivotY, theta, scale, scale);
    }

    protected void stateChanged(int state)
    {
        switch (state)
        {
            case ScreenAnim.STATE_GROWING:
                theta = 0;
                scale = SCALE_MAX_THRESHOLD;
                alpha = 255;
                dAlpha = 2;
                break;
            case ScreenAnim.STATE_GROWN:
                // lastTheta is written only at the end of updateSub, so here it still holds the
                // previous update's theta, stepping the angle back by one dTheta. The scale, just
                // pushed below the minimum, is raised back to SCALE_MIN_THRESHOLD.
                theta = lastTheta;
                scale = SCALE_MIN_THRESHOLD;
                break;
            case ScreenAnim.STATE_SHRINKING:
                break;
            case ScreenAnim.STATE_SHRINKED:
                break;
        }
    }

    protected void disposeSub()
    {
        // The image is released and its reference dropped. update and paint return early once disposed, so they
        // never reach the null image.
        if (image != null) {
            image.dispose();
        }
        image = null;
        Debug.print("DISPOSED ScreenAnimImageRotate");
    }
}
