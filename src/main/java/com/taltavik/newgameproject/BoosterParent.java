/*
 * Base for boosters that gives no-op defaults for every GameObject callback, so subclasses
 * override only what they need. stopBooster is the hook Boosters.stopBoosters calls, and it does
 * nothing unless overridden.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;

public class BoosterParent extends GameObject {

    public BoosterParent(int entityID, EntityMapInfo entityMapInfo) {
        super(entityID, entityMapInfo);

    }
    /**
     * Subclasses end their effect here; AirstrikeBooster, for example, removes itself and clears
     * its hit flags.
     */
    public void stopBooster(){

    }

    @Override
    public void initialize() {

    }

    @Override
    public boolean onCollision(GameObject collidedWith) {
        return false;
    }

    @Override
    public void update() {

    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point camera) {

    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void animationStateComplete(int stateID) {
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {
    }
}
