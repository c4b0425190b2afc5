/*
 * Displays a Spine skeleton built from a tank enemy folder and, on every update, moves its
 * "shakeBone" bone further left before advancing the animation. The constructor loads a font,
 * places the skeleton at 75% of screen width and half of screen height, looks up the bone and
 * starts a looping stand animation. update and paint then work only on that skeleton and bone.
 * Helpers for text drawing, rotation and scale changes sit alongside, while the input and
 * lifecycle callbacks do nothing.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

import java.io.IOException;

class ViewTest extends GameView {
    public static final String STR = "H";
    private GameFont gameFont;

    private float rotation;

    private float scale = 1f;
    private SpineSkeleton animation;

    int frameCount = 0;
    Vector2 vector2 = new Vector2();

    public ViewTest() {
        try {
            // If loading fails, the exception is printed and gameFont stays null; of the methods
            // here, only paintString reads it.
            gameFont = new GameFont("fonts/hudFont/font");
        } catch (IOException e) {
            e.printStackTrace();
        }

        animation = new SpineSkeleton(null, new SkeletonResources("Images/GameObjects/enemies/tank/t1/",0.5f));

        animation.skeleton.setPosition(GameManager.screenWidth * .75f, GameManager.screenHeight / 2);

        // Spine's findBone returns null when no bone has that name, so the skeleton must contain
        // "shakeBone" for update to work.
        bone = animation.skeleton.findBone("shakeBone");

        animation.setAnimation(PlatformService.getHashCode("T1_stand"), true);
        animation.updateFrame();
    }

    private final Bone bone;

    @Override
    public void update() {
        float goffX = bone.getX();
        float goffY = bone.getY();

        // shift the bone 20 units left in world space every frame
        float neckX = bone.getWorldX() - 20;
        float neckY = bone.getWorldY();

        vector2.set(neckX, neckY);

        // worldToLocal rewrites vector2 in place into the bone's own frame; for a bone with no
        // rotation or scale, the target comes back as about (-20, 0).
        bone.worldToLocal(vector2);

        // The local offset is added to the bone's current position, so the moves build up: 10
        // updates move an unrotated, unscaled bone about 200 units.
        bone.setPosition(goffX + vector2.x, goffY + vector2.y);


        frameCount++;
        animation.updateFrame();

    }

    private void autoRotate() {
        // At 0.1 per call it takes about 3,600 calls to pass 360, after which the angle restarts
        // at 0 rather than carrying the overshoot.
        rotation += .1f;
        if (rotation > 360) {
            rotation = 0f;
        }
    }

    @Override
    public void paintGUI(PolygonSpriteBatch ex) {

    }

    @Override
    public void paint(PolygonSpriteBatch ex, float alpha) {
        SpineSkeleton.paint(ex, animation.skeleton);
    }

    @Override
    public void paint3D(ModelBatch modelBatch) {

    }

    private void paintString(PolygonSpriteBatch ex) {
        // Half the string's width and height are passed as the trailing size arguments of
        // drawString, and are reused to place the marker point at (xx + width, yy + height).
        float width = gameFont.stringWidth(STR) * .5f;
        float height = gameFont.stringHeight() * .5f;

        float xx = GameManager.screenWidth / 2;
        float yy = GameManager.screenHeight / 2;

        gameFont.drawString(STR, ex, xx, yy, 255, 255, 255, 255, scale, scale, width, height, 30f);

        Bitmap.drawPoint(ex, xx + width, yy + height, Point.Zero);
        Bitmap.drawString(ex, "scale: " + scale, GameManager.screenWidth * .1f, GameManager.screenHeight * .1f);
    }

    private void keypressed(int keyCode) {
        // Each matching key changes the scale by 0.1 with no bounds, so ten decreases from 1 bring
        // it to about 0, and more make it negative.
        if (keyCode == 117) {
            scale += .1f;
        }
        if (keyCode == 116) {
            scale -= .1f;
        }
    }

    @Override
    public void keyReleased(int arg0, int modifiers) {

    }

    @Override
    public void keyRepeated(int arg0, int modifiers) {

    }

    @Override
    public void pointerPressed(int arg0, int arg1, int arg2) {

    }

    @Override
    public void pointerReleased(int arg0, int arg1, int arg2) {

    }

    @Override
    public void userInputReceived(int viewID, String input) {

    }

    @Override
    public void userSelectionReceived(int viewID, int item, String[] tag) {

    }

    @Override
    public void handleSwipe(int swipeDirection, int speed) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void deallocate() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pointerDragged(int arg0, int arg1, int arg2) {

    }

    @Override
    public void keyPressed(int arg0, int arg1) {

    }

}
