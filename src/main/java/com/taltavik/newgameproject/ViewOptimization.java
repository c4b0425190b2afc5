/*
 * Shows a debug screen with five text buttons stacked down the left edge. Each button flips one
 * public static flag that other code can read to skip a rendering or animation step. Creating the
 * screen builds the buttons and resets all five flags to false. A pointer press toggles every
 * button under the point and flips the flag whose name matches that button's text, and any key
 * press calls ViewGameplay.setScreen(null).
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Screen;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

public class ViewOptimization extends Screen {

    /**
     * The order of this list fixes both the drawing order and the order of hit tests in
     * pointerPressed.
     */
    ArrayList<GUIObject> list = new ArrayList<GUIObject>();

    /**
     * Static, so the setting is seen by every reader and survives after this screen goes away.
     */
    public static boolean stopDecoImage;


    public static boolean stopAnimationPaint;

    public ViewOptimization(int TYPE, GameView gv) {
        super(TYPE, gv);
        // Buttons sit 200 pixels apart vertically, from y = 50 to y = 850, all at x = 50.
        list.addElement(getNextGUIObject("stopDecoImage", 50, 50));
        list.addElement(getNextGUIObject("stopDecoPolygon", 50, 250));
        list.addElement(getNextGUIObject("stopAnimationUpdate", 50, 450));
        list.addElement(getNextGUIObject("stopBoneTransform", 50, 650));
        list.addElement(getNextGUIObject("stopAnimationPaint", 50, 850));

        // Because these flags are static, constructing any new instance turns every optimization
        // switch off again, even ones toggled on an earlier screen.
        ViewOptimization.stopBoneTransform = false;
        ViewOptimization.stopAnimationPaint = false;
        ViewOptimization.stopAnimationUpdate = false;
        ViewOptimization.stopDecoPolygonPaint = false;
        stopDecoImage = false;
    }

    public static boolean stopDecoPolygonPaint;
    public static boolean stopAnimationUpdate;
    public static boolean stopBoneTransform;

    @Override
    public void initScreen() {

    }

    /**
     * Here label is the button text. Width and height are the
     * text size padded by 10.
     */
    public GUIObject getNextGUIObject(String label, int x, int y) {
        int width = com.taltavik.platform.Bitmap.font.stringWidth(label) + 10;
        return GUIObject.getStringGUIObject(ID, label, x, y, width, Bitmap.font.stringHeight() + 10, 1.0f);

    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch ex) {
        for (int i = 0; i < list.size(); i++) {
            list.elementAt(i).paint(ex);
        }
    }

    @Override
    public void paintScreen(PolygonSpriteBatch ex){
    }

    @Override
    public void updateScreen() {
    }

    @Override
    public void exit() {

    }

    @Override
    public void enter() {

    }

    @Override
    public void keyPressed(int e) {
        // Ignores the key code: every key press hands null to ViewGameplay.setScreen.
        ViewGameplay.setScreen(null);
    }

    @Override
    public void keyReleased(int e) {
    }

    @Override
    public void keyRepeated(int e) {
    }

    @Override
    public void pointerPressed(int x, int y, int lastPressedPointerID) {
        for (int i = 0; i < list.size(); i++) {
            // All buttons under the point are handled, not just the first; with 200-pixel spacing
            // they can overlap only if a button is taller than 200 pixels.
            if (list.elementAt(i).containsPoint(x, y)) {
                String str = list.elementAt(i).strName;
                // The button's own toggle state and the static flag are flipped separately, so
                // they stay in step only while nothing else changes either one.
                list.elementAt(i).toggle();
                conditions(str);
            }
        }
    }

    private void conditions(String str) {
        // Matching ignores case, and an unmatched label changes nothing. The "stopDecoPolygon"
        // button drives the field stopDecoPolygonPaint, whose name differs from the label.
        if (str.equalsIgnoreCase("stopDecoImage")) {
            stopDecoImage = !stopDecoImage;
        } else if (str.equalsIgnoreCase("stopDecoPolygon")) {
            stopDecoPolygonPaint = !stopDecoPolygonPaint;
        } else if (str.equalsIgnoreCase("stopAnimationUpdate")) {
            stopAnimationUpdate = !stopAnimationUpdate;
        } else if (str.equalsIgnoreCase("stopBoneTransform")) {
            stopBoneTransform = !stopBoneTransform;
        } else if (str.equalsIgnoreCase("stopAnimationPaint")) {
            stopAnimationPaint = !stopAnimationPaint;
        }
    }

    @Override
    public void pointerDragged(int pointerID, int x, int y) {
    }

    @Override
    public void pointerReleased(int x, int y, int lastPressedPointerID) {

    }

    @Override
    public void userInputReceived(String arg0) {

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


}
