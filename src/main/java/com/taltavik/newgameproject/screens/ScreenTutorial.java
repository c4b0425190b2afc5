/*
 * Runs a tutorial overlay as a game screen, drawing the polygon map and then the tutorial panel
 * and tutorial scene on top of it. The panel and scene are held in static fields that other code
 * must fill before this screen updates or paints, because every update and paint call uses both
 * without a null check. Entering the screen frees all player controls and pauses sounds, and
 * leaving it undoes that. A key press or pointer press closes the screen only once the scene's
 * animation reports -1 for its total cycles to complete.
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.TutorialPanel;
import com.taltavik.newgameproject.TutorialScene;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.PlatformService;

public class ScreenTutorial extends Screen{

    /**
     * Shared with other code and set elsewhere; updateScreen, paintScreen, exit and the input
     * handlers all assume it is non-null.
     */
    public static TutorialPanel tutorialPanel;
    public static TutorialScene tutorialScene;

    public ScreenTutorial(int id, GameView parent) {super(id, parent);}

    /**
     * Releases the panel and scene before clearing them, unlike _initStatic, which only clears the
     * references.
     */
    public static void _deallocateStatic() {
        if(tutorialPanel != null) {tutorialPanel._deallocateClass(); }
        tutorialPanel = null;
        if(tutorialScene != null) {tutorialScene._deallocateClass(); }
        tutorialScene = null;
    }

    public static void _initStatic() {
        tutorialPanel = null;
        tutorialScene = null;
    }

    /**
     * Re-entrancy guard: if super._deallocateClass() calls back into this method, the nested call
     * returns at once instead of running the teardown again.
     */
    boolean blockDeallocation = false;
    @Override
    public void _deallocateClass() {
        if(blockDeallocation) return;
        blockDeallocation = true;
        super._deallocateClass();
        // Reset so that a later, separate deallocation can run.
        blockDeallocation = false;
    }

    @Override
    public void initScreen() {

    }

    @Override
    public void updateScreen() {
        // The panel updates before the scene each frame, and neither is null-checked.
        tutorialPanel.update();
        tutorialScene.update();
    }

    @Override
    public void paintScreen(PolygonSpriteBatch polygonSpriteBatch) {
        // The map is painted first so the panel and scene draw over it, and both are offset by the
        // map's world-coordinate position.
        PolygonMap.getInstance().paint(polygonSpriteBatch);
        tutorialPanel.paint(polygonSpriteBatch, PolygonMap.getInstance().mapPositionInWorldCordinates);
        tutorialScene.paint(polygonSpriteBatch, PolygonMap.getInstance().mapPositionInWorldCordinates);
    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch polygonSpriteBatch) {

    }

    @Override
    public void enter() {
        // Clearing player input on entry stops a held control from carrying into the tutorial.
        ControllerManager.releaseAllPlayers();
        SoundManager.pauseAllSounds();
    }

    @Override
    public void exit() {
        ControllerManager.releaseAllPlayers();
        SoundManager.resumeAllSounds();
        // After the scene whose name hashes to "drone", the player gets one machine gun drone, but
        // only if the inventory holds none. Gadgets already owned are not topped up.
        if(tutorialScene.sceneName == PlatformService.getHashCode("drone") && PlayerInventory.getAmountOfGadget("machineGunDrone",null) == 0) PlayerInventory.addMachineGunDrone(1,true,null);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void keyPressed(int keyCode) {
        // The scene accepts input only while its animation's totalCyclesToComplete is -1. Before
        // that, key presses are ignored.
        if(tutorialScene.animation.totalCyclesToComplete == -1) {
            // Sends external event 12 to the scene before the screen is cleared, so the scene
            // receives it while it is still the active tutorial.
            tutorialScene.onExternalEvent(12,null);
            ViewGameplay.setScreen(null);
        }
    }

    @Override
    public void keyReleased(int i) {

    }

    @Override
    public void keyRepeated(int i) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void pointerPressed(int i, int i1, int i2) {
        if(tutorialScene.animation.totalCyclesToComplete == -1) {
            tutorialScene.onExternalEvent(12,null);
            ViewGameplay.setScreen(null);
            // Unlike keyPressed, this also frees all players after closing, so the pointer press
            // does not carry into gameplay.
            ControllerManager.releaseAllPlayers();
        }
    }

    @Override
    public void pointerDragged(int i, int i1, int i2) {

    }

    @Override
    public void pointerReleased(int i, int i1, int i2) {

    }

    @Override
    public void userInputReceived(String s) {

    }

    @Override
    public void userSelectionReceived(int i, int i1, String[] strings) {

    }

    @Override
    public void handleSwipe(int i, int i1) {

    }

    @Override
    public void deallocate() {
        // Field cleanup is handed to Deallocator, which works on this instance's fields.
        Deallocator.disposeFields(this, null, false);
    }
}
