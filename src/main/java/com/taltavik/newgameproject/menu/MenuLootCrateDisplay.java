/*
 * Map-placed game object, created with id -1, that anchors the loot crate menu button. Its
 * constructor initialises the static MenuLootCrateButtonManager at the object's position. Each
 * update passes the current position and each paint passes the camera position to that same
 * manager. The visibility and update checks always return true, so culling never skips it, and
 * collisions are ignored.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.shop.MenuLootCrateButtonManager;

public class MenuLootCrateDisplay extends GameObject {

    public MenuLootCrateDisplay(EntityMapInfo mapInfo) {
        super(-1, mapInfo);
        // Must run in the constructor after super, since position comes from the map info handed
        // to the base class.
        MenuLootCrateButtonManager.init(position.x, position.y);

    }


    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void initialize() {

    }

    @Override
    public boolean onCollision(GameObject collider) {
        return false;
    }

    @Override
    public void resetEntity() {

    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void update() {

        // The position is passed every frame, so the buttons follow the object if it moves.
        MenuLootCrateButtonManager.update(position.x, position.y);

    }

    @Override
    public void paint(PolygonSpriteBatch ex, Point cameraPos) {
        MenuLootCrateButtonManager.paint(ex, cameraPos);
    }

    @Override
    protected boolean areObjectBoundsInsideRect_forSound(Rect cameraRect) {
        return true;
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect cameraRect) {
        return true;
    }

    @Override
    public boolean shouldUpdateObject(Rect cameraRect) {
        return true;
    }
}
