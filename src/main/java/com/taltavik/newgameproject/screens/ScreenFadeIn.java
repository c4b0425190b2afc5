/*
 * Shows a prologue: three lines of story text on a black full-screen overlay fade in, hold, then
 * fade out together with the overlay before play continues. setFadeInTextScreen disables all
 * controllers and selects this screen on the gameplay view. enter arms showTextTimer and mutes
 * MASTER_VOLUME. Each updateScreen call raises the text alpha while the timer runs, then lowers
 * the overlay alpha and copies it into the text alpha. At zero it re-enables controllers and moves
 * to the loading screen, and exit restores the volume.
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;

import java.io.IOException;

public class ScreenFadeIn extends Screen {
    /**
     * Per-update alpha steps: the overlay drops by BG_ALPHA_SPEED and the text rises by
     * TEXT_ALHA_SPEED, so text goes from 0 to 255 in 85 updates (85 × 3 = 255).
     */
    public static final int BG_ALPHA_SPEED = 2;
    public static final int TEXT_ALHA_SPEED = 3;
    public static final int TIME_TO_SHOW_TEXT = 9;
    /**
     * Extra vertical gap added between text lines on top of the font's line height.
     */
    public static final int Y_GAP = 20;
    /**
     * Re-entry guard for _deallocateClass, set while that method runs so a nested call back into
     * it returns at once.
     */
    boolean blockDeallocation = false;
    private int blackScreenAlpha;
    private int currentTextAlpha;
    private boolean fadeInScreen;
    private Timer showTextTimer;
    private ViewGameplay viewGameplay;
    private String[] text;
    private GameFont font;

    public ScreenFadeIn(int id, GameView v) {
        super(id, v);
        viewGameplay = (ViewGameplay) v;
        text = new String[]{"July 30 2701", "Earth is under attack & humanity is at the edge of extinction.",
                "A soldier named Max rises out of nowhere to be the last hope of saving the World."};
        try {
            font = new GameFont("fonts/prologueFont/font");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setFadeInTextScreen() {
        // Controllers stay disabled for the whole prologue, and updateFadeScreen turns them back
        // on only when the overlay has fully cleared.
        ControllerManager.disableAll();
        ViewGameplay.setScreen(ViewGameplay.fadeInScreen);
    }

    @Override
    public void _deallocateClass() {
        if(blockDeallocation)
            return;
        blockDeallocation = true;
        if (font != null)
            font.dispose();
        font = null;
        if (viewGameplay != null)
            viewGameplay._deallocateClass();
        viewGameplay = null;
        if (showTextTimer != null)
            showTextTimer._deallocateClass();
        showTextTimer = null;

        text = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void handleSwipe(int points, int dir) {

    }

    @Override
    public void initScreen() {

    }

    @Override
    public void updateScreen() {
        updateFadeScreen();
    }

    private void updateFadeScreen() {

        // Phase one: while the timer runs, only the text fades up. The update on which the timer
        // reports done switches to phase two instead of changing the overlay.
        if (showTextTimer.update()) {
            showTextTimer.deactivate();
            fadeInScreen = true;
        } else if (fadeInScreen) {
            // Phase two checks for the end before stepping, so the screen spends one update at
            // alpha 0 before leaving. From 255 in steps of 2 the overlay reads 253, 251, ... 1,
            // then -1 clamped to 0, which takes 128 steps.
            if (blackScreenAlpha == 0) {
                ControllerManager.enable();
                ViewGameplay.setLoadingScreen();
                return;
            }
            blackScreenAlpha -= BG_ALPHA_SPEED;
            if (blackScreenAlpha < 0) {
                blackScreenAlpha = 0;
            }
            // Tying the text alpha to the overlay alpha makes the text fade out in step with the
            // black background.
            currentTextAlpha = blackScreenAlpha;
        }
        if (showTextTimer.isActive()) {
            currentTextAlpha += TEXT_ALHA_SPEED;
            if (currentTextAlpha > 255) {
                currentTextAlpha = 255;
            }
        }
    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void keyPressed(int keyCode) {

    }

    @Override
    public void keyReleased(int keyCode) {

    }

    @Override
    public void pointerPressed(int x, int y, int id) {

    }

    @Override
    public void pointerDragged(int x, int y, int id) {

    }

    @Override
    public void pointerReleased(int x, int y, int id) {

    }

    @Override
    public void keyRepeated(int keyCode) {

    }

    @Override
    public void paintScreen(PolygonSpriteBatch g) {

    }

    @Override
    public void animationStateComplete(int animState) {

    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch g) {
        // The overlay is filled first and the text drawn after, so the text stays on top of the
        // black fill.
        Bitmap.fillColor(g, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, blackScreenAlpha);
        drawText(g);
    }

    private void drawText(PolygonSpriteBatch g) {

        // Each line is centred on the screen's horizontal midpoint. The first line's centre sits
        // at 40% of the screen height, and each following line moves by one line height plus
        // Y_GAP.
        float x = (GameManager.screenWidth / 2);
        float y = (GameManager.screenHeight * 0.4f);
        for (int i = 0; i < text.length; i++) {
            float px = x - (font.stringWidth(text[i]) / 2);
            float py = y - (font.stringHeight() / 2);
            font.drawString(text[i], g, px, py, 255, 255, 255, currentTextAlpha, 1.0f);
            y += font.stringHeight() + Y_GAP;
        }
    }

    @Override
    public void enter() {
        fadeInScreen = false;
        blackScreenAlpha = 255;
        // A new timer on each entry restarts the sequence, and the overlay starts fully opaque.
        showTextTimer = new Timer(TIME_TO_SHOW_TEXT);
        showTextTimer.activate();
        Game.MASTER_VOLUME = 0;
    }

    @Override
    public void exit() {
        Game.MASTER_VOLUME = 1;
    }

    @Override
    public void deallocate() {
        Deallocator.disposeFields(this, null, false);
    }

    public static void _deallocateStatic()
    {
    }

    @Override
    public void userInputReceived(String str) {

    }

    @Override
    public void userSelectionReceived(int id, int btnIndex, String[] btns) {

    }
}
