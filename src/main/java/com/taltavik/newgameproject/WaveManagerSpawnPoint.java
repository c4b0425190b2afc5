package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Switch_v2;

/**
 * A map point where the waves of the WaveManagers named in its "belongsTo" attribute (comma
 * separated) spawn their entities. Wave picks among the active points whose names the entity lists,
 * so a point only takes part while isActive: the "isActive" attribute (default true) or a switch
 * on the same property turns it on and off.
 */
public class WaveManagerSpawnPoint extends GameObject {

    private static final String IS_ACTIVE = "isActive";

    public boolean isActive;
    private final boolean isActiveAtStart;

    public WaveManagerSpawnPoint(EntityMapInfo entityMapInfo) {
        super(99997, entityMapInfo);
        isActiveAtStart = Boolean.parseBoolean(entityMapInfo.attributes.get(IS_ACTIVE, "true"));
        isActive = isActiveAtStart;
        // map bounds are offsets from position: left, top, right, bottom
        left = position.x + entityMapInfo.bounds[0];
        top = position.y + entityMapInfo.bounds[1];
        right = position.x + entityMapInfo.bounds[2];
        bottom = position.y + entityMapInfo.bounds[3];
    }

    /**
     * Called once a frame by PolygonMap before the entities update. The points keep no state that
     * changes per frame, so there is nothing to advance.
     */
    public static void staticUpdate() {
    }

    @Override
    protected void onSwitchEvent(Switch_v2 sw, String property, String data) {
        if (property.equals(IS_ACTIVE)) {
            isActive = Boolean.parseBoolean(data);
        }
    }

    @Override
    public void initialize() {
    }

    @Override
    public void resetGameObject() {
        isActive = isActiveAtStart;
    }

    @Override
    public boolean onCollision(GameObject gameObject) {
        return false;
    }

    @Override
    public void update() {
    }

    @Override
    public void delayedUpdate() {
    }

    @Override
    public void paint(PolygonSpriteBatch pbg, Point cameraPos) {
    }

    @Override
    public void animationStateComplete(int trackNumber) {
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {
    }
}
