/*
 * Map-placed game object, created with id -1, that anchors the skill menu buttons. Its constructor
 * initialises the static MenuSkillButtonManager at the object's position, and update and paint
 * then forward to that manager every frame. The bounds and update checks always return true so the
 * object is never culled, and collisions are ignored.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.shop.MenuSkillButtonManager;

public class MenuSkillDisplay extends GameObject {

    public MenuSkillDisplay(EntityMapInfo mapInfo) {
        super(-1, mapInfo);
        // Position is read after super, once the base class has set it from the map info.
        MenuSkillButtonManager.init(position.x, position.y);
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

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

        // Unlike init, update passes no position, so the manager keeps the position from
        // construction.
        MenuSkillButtonManager.update();
    }

    @Override
    public void paint(PolygonSpriteBatch ex, Point cameraPos) {
        MenuSkillButtonManager.paint(ex, cameraPos);
    }

    @Override
    protected boolean areObjectBoundsInsideRect_forSound(Rect cameraRect) {
        return true;
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect cameraRect) {
        // Always true, so the buttons are painted wherever the camera is.
        return true;
    }

    @Override
    public boolean shouldUpdateObject(Rect cameraRect) {
        return true;
    }

}
