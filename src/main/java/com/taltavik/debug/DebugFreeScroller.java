/*
 * A debug free-scroll mode. The J key toggles it on and off. Turning it on creates a
 * FreeScrollObject at the primary player's position, adds it to the map's entities and points the
 * camera at it. While the mode is on, key presses and releases are forwarded to FreeScrollObject.
 * Touches in fixed screen regions are turned into key codes 114 to 117, and every pointer release
 * sends releases for all four. K, or a tap on the centre button, moves all players to the object
 * and ends the mode.
 */
package com.taltavik.debug;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Iterator;

public class DebugFreeScroller extends DebugView {

    private static DebugFreeScroller instance;
    public static FreeScrollObject testObjectMoving;
    /**
     * The mode flag; keyPressed, keyReleased and pointerPressed all consult it.
     */
    public static boolean showTestObject = false;

    private DebugFreeScroller() {
    }

    /**
     * Besides the singleton and the object, this also turns the mode off, so a new instance starts
     * with free scrolling disabled.
     */
    public static void _deallocateStatic() {
        if (instance != null) {
            instance._deallocateClass();
        }
        instance = null;

        if (testObjectMoving != null) {
            testObjectMoving._deallocateClass();
        }
        testObjectMoving = null;
        showTestObject = false;
    }

    public static DebugFreeScroller getInstance() {
        if (instance == null) {
            instance = new DebugFreeScroller();
        }
        return instance;
    }

    boolean blockDeallocation = false;

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }

        blockDeallocation = true;

        super._deallocateClass();

        blockDeallocation = false;
    }

    @Override
    public void deallocate() {

    }

    @Override
    public void onActivate(String param) {
    }

    @Override
    public void onDeactivate(String param) {
    }

    @Override
    public void update() {
    }

    @Override
    public void userInputReceived(int requestID, String buttonText) {

    }

    @Override
    public void userSelectionReceived(int requestID, int selectID, String[] buttonText) {

    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, float alpha) {

    }

    @Override
    public void paint3D(ModelBatch modelBatch) {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch spriteBatch) {
    }

    @Override
    public void pointerPressed(int id, int x, int y) {
        if (showTestObject) {
            // Centre button region: x strictly between 350 and 450 and y strictly between 200 and
            // 280.
            if (x > 350 && x < 450 && y > 200 && y < 280) {
                //On Centre button, player needs to go to that place in world map
                setPlayerPosition();
            }
        }

        // Edge regions: x below 100 sends 116, x above 700 sends 117, the middle column above y
        // 100 sends 114 and below it sends 115. A tap at (400, 240) hits both the centre button
        // and the last branch here.
        if (x < 100 && y > 200 && y < 280) {
            keyPressed(116, 1);
        } else if (x > 700 && y > 200 && y < 280) {
            keyPressed(117, 1);

        } else if (x > 350 && x < 450 && y < 100) {
            keyPressed(114, 1);
        } else if (x > 350 && x < 450 && y > 100) {
            keyPressed(115, 1);
        }


    }

    /**
     * Moves every player to the object and refreshes each player's animation frame and collision
     * so they match the new spot before the next frame. It then turns the mode off and hands the
     * camera back.
     */
    private void setPlayerPosition() {
        ViewGameplay.playerQuery.setPosAll(testObjectMoving.position);

        showTestObject = false;
        Iterator<Player> players = ViewGameplay.playerQuery.getAllPlayers().getIterator();
        while (players.moveNext()) {
            Player player = players.currentElement();
            player.animation.updateFrame();
            player.collision.update();
        }
        disableFreeScrollMode();

    }

    /**
     * Takes the object out of the map's entity list and makes the camera follow the primary player
     * again; testObjectMoving still holds the object.
     */
    private void disableFreeScrollMode() {
        PolygonMap.getInstance().entities.removeElement(testObjectMoving);
        CameraController.setFollowObject(ViewGameplay.playerQuery.getPrimaryPlayer());
    }

    @Override
    public void pointerDragged(int id, int x, int y) {

    }

    @Override
    public void pointerReleased(int id, int x, int y) {
        // Which region was pressed is not tracked, so all four directions are released; releasing
        // any pointer stops every direction.
        keyReleased(116, 1);
        keyReleased(117, 1);
        keyReleased(114, 1);
        keyReleased(115, 1);

    }

    @Override
    public void keyPressed(int k, int unicodeKey) {
        if (k == Constants.Input.J) {
            showTestObject = !showTestObject;

            // Each time the mode is switched on, a new object is created at the primary player's
            // current position.
            if (showTestObject) {

                testObjectMoving = new FreeScrollObject(ViewGameplay.playerQuery.getPrimaryPlayer().position.x, ViewGameplay.playerQuery.getPrimaryPlayer().position.y);
                PolygonMap.getInstance().entities.addElement(testObjectMoving);
                CameraController.setFollowObject(testObjectMoving);
            } else {
                disableFreeScrollMode();
            }
        }

        if (showTestObject) {
            // K ends the mode through setPlayerPosition, so the forward to FreeScrollObject just
            // below is skipped for this press.
            if (k == Constants.Input.K) {

                setPlayerPosition();
            }
        }

        if (showTestObject) {
            FreeScrollObject.keyPressed(k);
        }
    }

    @Override
    public void keyRepeated(int k, int unicodeKey) {

    }

    @Override
    public void keyReleased(int k, int unicodeKey) {

        // Releases are forwarded only while the mode is on, the same as presses.
        if (showTestObject) {
            FreeScrollObject.keyReleased(k);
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
    public void handleSwipe(int xdir, int y) {

    }
}
