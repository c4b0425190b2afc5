/*
 * A view that clears to blue and draws one image without the shader. It then draws a centred image
 * and a looping skeleton animation between begin and end of a shader built from the bwShader
 * sources. The constructor loads these, update advances the skeleton, and touches change two
 * counters printed at x 1000.
 */
package com.taltavik.tests.shader;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.LoadResources;
import com.taltavik.platform.RIShader;
import com.taltavik.platform.SpineSkeleton;

import java.io.IOException;

public class ShaderTestView extends GameView {
    SpineSkeleton skeleton;
    public RIShader curveShader;
    public Bitmap imagePrint = new Bitmap("/tests/shader/curveShader/abcde.png");
    public Bitmap imagePrint2 = new Bitmap("/tests/shader/curveShader/abcdef.png");
    /**
     * These are static, so every instance shares them; only pointerPressed changes them and paint
     * prints them.
     */
    public static  int  xFactor = 3500;
    public static int yFactor = 2700;
    public RIShader bwShader;
    public ShaderTestView() {
        // An IOException thrown in this block is printed and not rethrown.
        try {
            bwShader = new BWShader(LoadResources.loadFileAsString("/tests/shader/bwShader/vertex.glsl"),LoadResources.loadFileAsString("/tests/shader/bwShader/fragment.glsl"));
            skeleton = new SpineSkeleton("/tests/shader/bwShader", "skeleton", 1.0f, null);
            skeleton.setAnimation("animation", true);
            skeleton.skeleton.setX(100);
            skeleton.skeleton.setY(360);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update() {
        skeleton.updateFrame();
    }

    @Override
    public void paint(PolygonSpriteBatch g, float a) {
        DebugScreenDisplay.showFPS = true;
        Bitmap.setClearScreenColor(ColorRGBA.Blue);
        Bitmap.clearScreen();
        RIShader shader = bwShader;

        // This image is drawn before begin, so only what comes between begin and end goes through
        // the shader.
        Bitmap.drawBitmap(g, imagePrint, 0.0f, 0.0f);
        shader.begin(g);


        // Centres the image: on a 1280 by 720 screen, a 200 by 100 image lands at 540, 310.
        Bitmap.drawBitmap(g, imagePrint2, GameManager.screenWidth/2 - imagePrint2.getWidth()/2, GameManager.screenHeight/2 - imagePrint2.getHeight()/2);
        SpineSkeleton.paint(g, skeleton.skeleton);


        shader.end(g);



        Bitmap.drawString(g, "xFactor:" +  xFactor, 1000.0f, 100.0f);
        Bitmap.drawString(g, "xyFactor:" + yFactor, 1000.0f, 200.0f);
    }

    /**
     * The 3D and GUI passes draw nothing, so all output comes from paint.
     */
    @Override
    public void paint3D(ModelBatch g) {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch g) {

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

    // Upper half adjusts xFactor, lower half yFactor; left side decreases, right side increases.
    @Override
    public void pointerPressed(int i, int x, int y) {
        // The parameters here are (i, x, y), while pointerDragged and pointerReleased take x and y
        // first. Without braces, the second else still pairs with y < 240, because the inner if
        // already owns the first else. Example: a press at 500, 100 raises xFactor from 3500 to
        // 3600.
        if (y < 240)
            if (x < 400)
                ShaderTestView.xFactor -= 100;
            else
                ShaderTestView.xFactor += 100;
        else if (x < 400)
                ShaderTestView.yFactor -= 100;
            else
                ShaderTestView.yFactor += 100;
    }

    @Override
    public void pointerDragged(int x, int y, int i) {

    }

    @Override
    public void pointerReleased(int x, int y, int i) {

    }

    @Override
    public void handleSwipe(int direction, int len) {

    }

    @Override
    public void userSelectionReceived(int result, int identifier, String[] options) {

    }

    @Override
    public void userInputReceived(int result, String text) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void keyPressed(int keyCode, int type) {

    }

    @Override
    public void keyReleased(int keyCode, int type) {

    }

    @Override
    public void keyRepeated(int keyCode, int type) {

    }
}
