/*
 * A screen that presents the guns unlocked from parts one card at a time, followed by a claim
 * prompt. enter(String[], ViewOpenCrate) must run before any update or paint: it builds one
 * GunUnlockCard per id and resets the index to the first card. Each tap, or Enter key release,
 * moves to the next card with a sound. A tap on the last card returns the crate view to loot crate
 * selection. A half-second timer ignores taps right after the screen is created.
 */
package com.taltavik.newgameproject.shop;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.SoundManager;

public class GunUnlockedByPartsScreen extends Screen {
    /**
     * One card per unlocked id, filled by enter; it must hold at least one card, since update and
     * paint index it directly.
     */
    GunUnlockCard[] gunUnlocks;
    boolean blockDeallocation = false;
    private final ViewOpenCrate viewOpenCrate;
    /**
     * Always kept inside gunUnlocks' bounds after a tap, so paint never reads past the last card.
     */
    private int currentIndex;
    private String touchStr;
    private float touchStrScale;
    private float touchStrWidth;
    private Timer timer;

    public GunUnlockedByPartsScreen(int uiScreenID, ViewOpenCrate viewOpenCrateInstance) {
        super(uiScreenID, viewOpenCrateInstance);
        this.viewOpenCrate = viewOpenCrateInstance;

        touchStr = "Touch To Claim";
        touchStr = "Press To Claim";
        touchStrScale = 1f;
        touchStrWidth = viewOpenCrate.whiteFont.stringWidth(touchStr) * touchStrScale;
        // Started in the constructor, not in enter, so the tap delay is counted from when the
        // screen is created.
        timer = new Timer(0.5f);
        timer.activate();
    }

    @Override
    public void initScreen() {

    }

    @Override
    public void _deallocateClass() {
        // Re-entrancy guard so a nested teardown call returns immediately instead of running
        // twice.
        if (blockDeallocation) return;
        blockDeallocation = true;

        gunUnlocks = null;

        if (this.timer != null) {
            this.timer._deallocateClass();
        }
        this.timer = null;


        super._deallocateClass();
        blockDeallocation = false;

    }

    @Override
    public void deallocate() {

    }

    @Override
    public void enter() {

    }


    @Override
    public void exit() {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void updateScreen() {
        // Once the timer reports expiry it is deactivated, and from then on pointerReleased
        // accepts every tap.
        if (timer.update()) {
            timer.deactivate();
        }
        gunUnlocks[currentIndex].update();
    }


    @Override
    public void paintScreen(PolygonSpriteBatch polyBatch) {

    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch polyBatch) {
        // Cards and the prompt are drawn relative to the map position in world coordinates; the
        // prompt sits 40% of screen height from the camera centre.
        gunUnlocks[currentIndex].paint(polyBatch, PolygonMap.getInstance().mapPositionInWorldCordinates);

        float xPos1 = CameraController.getCameraCenterX() - PolygonMap.getInstance().mapPositionInWorldCordinates.x;
        float yPos1 = CameraController.getCameraCenterY() + GameManager.screenHeight * 0.40f - PolygonMap.getInstance().mapPositionInWorldCordinates.y;

        viewOpenCrate.whiteFont.drawString(touchStr, polyBatch, xPos1 - touchStrWidth / 2, yPos1 - viewOpenCrate.whiteFont.stringHeight() / 2, 255, 255, 255, 255, touchStrScale);

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void handleSwipe(int direction, int numFingers) {

    }

    @Override
    public void keyPressed(int keyCode) {

    }

    @Override
    public void keyRepeated(int keyCode) {

    }

    @Override
    public void keyReleased(int keyCode) {
        // The Enter key takes the same path as a tap; the coordinates are unused.
        if (keyCode == Constants.Input.ENTER) {
            pointerReleased(0, 0, 0);
        }
    }

    @Override
    public void pointerPressed(int px, int py, int id) {

    }

    @Override
    public void pointerDragged(int px, int py, int id) {

    }

    @Override
    public void pointerReleased(int px, int py, int id) {
        // Taps are ignored while the startup timer is still active.
        if (timer.isActive())
            return;

        currentIndex++;
        // Past the last card the index steps back so it stays valid, and the view returns to crate
        // selection. For example, with 2 guns a tap moves 0→1 and plays the sound, and the next
        // tap moves to 2, which is restored to 1 before leaving.
        if (currentIndex >= gunUnlocks.length) {
            currentIndex--;
            viewOpenCrate.goBackToLootCrateSelect();
        } else {
            SoundManager.play(154, false);
        }
    }

    @Override
    public void userSelectionReceived(int selectionID, int selectedIndex, String[] options) {

    }

    @Override
    public void userInputReceived(String input) {

    }

    public void enter(String[] unlockedGuns, ViewOpenCrate viewOpenCrate) {
        // Replaces any earlier cards with fresh ones for this list, and plays the same sound used
        // when advancing to a card.
        gunUnlocks = new GunUnlockCard[unlockedGuns.length];
        for (int i = 0; i < unlockedGuns.length; i++) {
            gunUnlocks[i] = new GunUnlockCard(unlockedGuns[i], viewOpenCrate);
        }
        currentIndex = 0;
        SoundManager.play(154, false);
    }


    public static void _deallocateStatic() {
    }
}
