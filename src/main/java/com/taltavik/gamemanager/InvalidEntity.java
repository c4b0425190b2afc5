/*
 * A singleton placeholder Entity with ID -1 and the name Invalid, positioned at Float.MAX_VALUE so
 * that it sits far outside any map. Its hierarchy, update and paint methods do nothing.
 * getInstance builds it lazily, and _deallocateStatic tears it down so that the next call creates
 * a fresh one.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.DictionaryKeyValue;

public class InvalidEntity extends Entity {
    private static Entity instance;

    boolean blockDeallocation = false;

    private InvalidEntity() {
        ID = -1;
        name = "Invalid";

        // Also assigned here, although getInstance assigns it again.
        instance = this;

        this.position = new Point(Float.MAX_VALUE, Float.MAX_VALUE);
    }

    public static void _deallocateStatic() {
        if(instance != null)instance._deallocateClass();
        instance = null;
    }

    public static Entity getInstance() {
        if (instance == null) {
            instance = new InvalidEntity();
        }
        return instance;
    }

    public void _deallocateClass() {
        if (blockDeallocation == true) {
            return;
        }
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public void setParentInvalid() {
        // Makes the instance its own parent.
        parent = this;
    }

    public void setParentName(DictionaryKeyValue<String, String> dictionary) {
        // After setParentInvalid, parent is this instance, so this call renames the singleton
        // itself to InvalidParent. The dictionary is not read.
        parent.name = "InvalidParent";
        parentNameFromMap = parent.name;

    }

    public void updateChildren() {
    }

    public void addChild( Entity child) {
    }

    public void removeChild( Entity child) {
    }

    public void removeAllChildren() {
    }

    public void update() {
    }

    public void delayedUpdate() {
    }

    public void breakFromParent() {
    }

    public void resetEntity() {
    }

    public void updateFromParent(float parentPosX, float parentPosY, float parentAngle) {
    }

    public void saveOldParameters() {
    }

    @Override
    public void animationEvent(int trackIdx, float trackTime, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackIdx) {

    }

    @Override
    public void paint(PolygonSpriteBatch g, Point cameraPosition) {

    }
}
