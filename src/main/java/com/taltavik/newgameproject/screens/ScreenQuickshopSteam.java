/*
 * Acts as ViewGameplay's active screen while the quick shop is open. It updates only the quick
 * shop, paints the gameplay scene under the HUD, and forwards presses and releases to the HUD. The
 * back key leaves by setting ViewGameplay's screen to null. Drags, keys and lifecycle calls do
 * nothing here.
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Screen;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.views.ViewGameplay;

/**
 * Gameplay screen shown while the quick shop is open (QuickShop.quickShopPressed). Gameplay is
 * held; the quick shop keeps animating and the HUD, where its items are bought, keeps taking
 * taps. Key 162 or the shop's own close returns to gameplay (ViewGameplay.keyPressed,
 * QuickShop.closeShop).
 */
public class ScreenQuickshopSteam extends Screen {

    public ScreenQuickshopSteam(int id, GameView gameView) {
        super(id, gameView, "screenQuickShop");
    }

    @Override
    public void initScreen() {
    }

    @Override
    public void enter() {
    }

    @Override
    public void exit() {
    }

    @Override
    public void updateScreen() {
        // Only the quick shop is updated here; nothing here advances gameplay itself. The null
        // check covers a HUD without a quick shop.
        if (HUDManager.quickShopManager != null) {
            HUDManager.quickShopManager.updateQuickShop2();
        }
    }

    @Override
    public void paintScreen(PolygonSpriteBatch g) {
        // The world is painted frozen underneath, and only when a ViewGameplay instance exists.
        if (ViewGameplay.getInstance() != null) ViewGameplay.getInstance().paintGamePlay(g);
    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch g) {
        HUDManager.paint(g);
    }

    @Override
    public void pointerPressed(int id, int x, int y) {
        // Taps go to the HUD, where the quick shop's buttons are hit-tested.
        HUDManager.pointerPressed(id, x, y);
    }

    @Override
    public void pointerReleased(int id, int x, int y) {
        // Releases go to the HUD as well, completing the taps it received.
        HUDManager.pointerRelease(id, x, y);
    }

    @Override
    public void pointerDragged(int id, int x, int y) {
    }

    @Override
    public void keyPressed(int keyCode) {
    }

    @Override
    public void keyReleased(int keyCode) {
    }

    @Override
    public void keyRepeated(int keyCode) {
    }

    @Override
    public void onBackKey() {
        // Back closes the shop by clearing the overlay screen, which returns control to gameplay.
        ViewGameplay.setScreen(null);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void userSelectionReceived(int selectedIndex, int eventId, String[] eventNames) {
    }

    @Override
    public void userInputReceived(String userInput) {
    }

    @Override
    public void handleSwipe(int pointerId, int swipe) {
    }

    @Override
    public void deallocate() {
        Deallocator.disposeFields(this, null, false);
    }
}
