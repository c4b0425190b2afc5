/*
 * Holds the game on a boss-intro screen until the player gives any input. setBossFightScene stores
 * a cinematic in a static field, locks every player and switches ViewGameplay to this screen.
 * While the screen shows, gameplay still updates and the polygon map is painted. The first touch
 * or key press activates the stored cinematic and clears the screen, which returns play to normal
 * gameplay.
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;

public class ScreenBossFight extends Screen {
    /**
     * Static so that setBossFightScene, itself static, can hand the cinematic to whichever
     * instance is on screen; the input handlers activate it, and _deallocateStatic releases it.
     */
    private static Cinematic cinematicNode;
    private ViewGameplay viewGameplay;
    /**
     * Re-entry guard for _deallocateClass: it is set while the cascade into viewGameplay runs, so
     * a nested call back into this screen returns at once instead of recursing.
     */
    boolean blockDeallocation = false;

    public ScreenBossFight(int id, GameView gameView) {
        super(id, gameView);
        // The cast needs gameView to be a ViewGameplay; any other GameView throws
        // ClassCastException here.
        this.viewGameplay = (ViewGameplay) gameView;
    }

    public static void _deallocateStatic() {
        // Frees the shared cinematic's class resources, then drops the reference, which also
        // happens when it was already null.
        if (cinematicNode != null) {
            cinematicNode._deallocateClass();
        }
        cinematicNode = null;
    }

    public static void _initStatic() {
        cinematicNode = null;
    }

    /**
     * Order matters: the cinematic is stored first so it is in place when the screen switch brings
     * this screen up and input can arrive.
     */
    public static void setBossFightScene(Cinematic c, Enemy enemy) {
        cinematicNode = c;

        //Lock all players and switch to screen bossFight
        Iterator<Player> it = ViewGameplay.playerQuery.getAllPlayers().getIterator();
        while (it.moveNext()) {
            it.currentElement().lock();
        }
        ViewGameplay.setScreen(ViewGameplay.bossFightScreen);
    }

    /**
     * Maps an enemy ID to the hash of a name through PlatformService.getHashCode; for example, ID
     * 84 yields the hash of "MotherTank". An ID not listed prints a debug line and yields -1.
     */
    private static int getAnimToPlay(Enemy enemy) {
        switch (enemy.ID) {
            case 4001:
                return PlatformService.getHashCode("WallCrawler");
            case 4002:
                return PlatformService.getHashCode("ZodiacShip");
            case 84:
                return PlatformService.getHashCode("MotherTank");
            case 7000:
                return PlatformService.getHashCode("WallMachine");
            case 4004:
                return PlatformService.getHashCode("ComodoCar");
            case 55:
                return PlatformService.getHashCode("Jumboss");
            case 318:
                return PlatformService.getHashCode("Crawler");
            case 62:
                return PlatformService.getHashCode("AerialAI");
            case 61:
                return PlatformService.getHashCode("Ninja");
            case 22:
                return PlatformService.getHashCode("SimpleTank4");
            case 85:
                return PlatformService.getHashCode("MotherBot");
            case 346:
                return PlatformService.getHashCode("DancingBot");
            case 23:
                return PlatformService.getHashCode("AdvancedTank");
            case 89:
                return PlatformService.getHashCode("AntTank");
            case 4003:
                return PlatformService.getHashCode("PhantomTank");
            case 53:
                return PlatformService.getHashCode("BugBoss");
            case 54:
                return PlatformService.getHashCode("MotherSpawner");
            default:
                Debug.print("UNEXPECTED INPUT in ScreenFreeeze.getAnimToPlay(): " + enemy);
                return -1;
        }
    }

    @Override
    public void initScreen() {

    }

    @Override
    public void deallocate() {
        Deallocator.disposeFields(this, null, false);
    }

    @Override
    public void _deallocateClass() {
        // A call that arrives while the cascade is already running is ignored.
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (viewGameplay != null) viewGameplay._deallocateClass();
        viewGameplay = null;
        // The base cleanup runs while the flag is still set, so a call back from it is ignored
        // too; the flag is cleared last, so a later call deallocates again.
        super._deallocateClass();
        blockDeallocation = false;
    }

    public void pause() {
    }

    public void resume() {
    }

    @Override
    public void updateScreen() {
        // Gameplay keeps updating behind this screen, with the players locked, until input closes
        // it.
        updateTouchToContinueScreen();
    }

    private void updateTouchToContinueScreen() {
        viewGameplay.updateGamePlay();
    }

    @Override
    public void paintScreen(PolygonSpriteBatch g) {
        // Only the world map is painted; the GUI pass draws nothing.
        PolygonMap.getInstance().paint(g);
    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch g) {

    }

    @Override
    public void pointerPressed(int x, int y, int pointer) {
        // This only acts once setBossFightScene has stored a cinematic. The cinematic is activated
        // before the screen is cleared, and the reference is kept until _deallocateStatic.
        if (cinematicNode != null) {
            cinematicNode.activate();
            ViewGameplay.setScreen(null);
        }
    }

    @Override
    public void pointerReleased(int x, int y, int pointer) {
    }

    @Override
    public void pointerDragged(int x, int y, int pointer) {
    }

    @Override
    public void keyPressed(int keyCode) {
        // Any key does the same as a touch.
        if (cinematicNode != null) {
            cinematicNode.activate();
            ViewGameplay.setScreen(null);
        }
    }

    @Override
    public void keyReleased(int keyCode) {

    }

    @Override
    public void keyRepeated(int keyCode) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void handleSwipe(int swipeType, int direction) {

    }

    @Override
    public void enter() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void animationStateComplete(int ID) {
    }

    @Override
    public void userInputReceived(String value) {
    }

    @Override
    public void userSelectionReceived(int id, int index, String[] values) {
    }
}
