/*
 * Trigger object that fires a linked switch once its children drop below a count chosen by map
 * attributes, then marks itself for removal. The constructor reads the trigger mode and the
 * remove-children flag, and computes world bounds from the map offsets. onCreatedAllObjects
 * records the starting child count, which the reduce mode compares against. Each update first
 * follows the parent bone if there is one, then checks the condition. It draws nothing and ignores
 * collisions.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.views.ViewGameplay;

public class RewardBasket extends GameObject {

    public static final int ZERO_CHILDREN = 1;
    public static final int REDUCE_CHILDREN = 2;
    public Switch_v2 switch_v2;
    public Point vfxPosition;
    /**
     * Holds ZERO_CHILDREN or REDUCE_CHILDREN, or 0 when the attribute matches neither, in which
     * case triggered() never returns true.
     */
    private int triggerCondition;
    private boolean removeChildrenOnDie;
    private int originalChildrenSize;
    boolean blockDeallocation = false;

    public RewardBasket(int i, EntityMapInfo mapInfo) {
        super(i, mapInfo);
        this.initialize();
        readAttributes(mapInfo);
        calculateBounds(mapInfo);
    }


    @Override
    public void initialize() {

    }

    /**
     * The flag stops re-entry while the switch, the point and the superclass are torn down, and it
     * is cleared at the end so a later call runs again.
     */
    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        this.blockDeallocation = true;

        if (switch_v2 != null) {
            switch_v2._deallocateClass();
            switch_v2 = null;
        }

        if (vfxPosition != null) {
            vfxPosition._deallocateClass();
            vfxPosition = null;
        }
        super._deallocateClass();
        blockDeallocation = false;
    }


    public static void _deallocateStatic() {

    }

    /**
     * A zero delta returns before any work, so an unmoved parent causes no grid update. Otherwise
     * the position shifts by the parent's delta, and then by a second offset: the gap between that
     * position and the point the Utility rotation helpers compute from the parent's position and
     * the given centre.
     */
    @Override
    public void updateFromParent(float dx, float dy, float drot, float onParentRoationCentreX, float onParentRoationCentreY) {
        if (drot == 0 && dy == 0 && dx == 0)
            return;

        saveOldParameters();

        position.x += dx;
        position.y += dy;

        float onParentRoationPointX = Utility.getRotatedPointX(parent.position.x, parent.position.y, position.x, position.y, onParentRoationCentreX, onParentRoationCentreY);
        float onParentRoationPointY = Utility.getRotatedPointY(parent.position.x, parent.position.y, position.x, position.y, onParentRoationCentreX, onParentRoationCentreY);

        dx = onParentRoationPointX - position.x;
        dy = onParentRoationPointY - position.y;

        position.x += dx;
        position.y += dy;

        rotation += drot;

        // Re-registers this object in the map grid cell for its new position, when a map exists
        // and gameObject is set.
        if (PolygonMap.getInstance() != null) {
            if (this.gameObject != null) PolygonMap.getInstance().mapGrid.addGameObjectToCell(this);
        }

        this.updateChildren();
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        // Snapshot taken once every map object exists, so it counts all attached children, for
        // example 3. In REDUCE_CHILDREN mode, losing one (2 < 3) triggers.
        originalChildrenSize = childrenList.size();
    }

    private void readAttributes(EntityMapInfo mapInfo) {
        // Defaults to "zeroChildren" when the attribute is absent; the comparison is
        // case-sensitive.
        String triggerCond = mapInfo.attributes.get("triggerCondition", "zeroChildren");
        if (triggerCond.equals("zeroChildren")) {
            triggerCondition = ZERO_CHILDREN;
        } else if (triggerCond.equals("reduceChildren")) {
            triggerCondition = REDUCE_CHILDREN;
        }
        // Boolean.parseBoolean yields false for anything but "true" in any letter case; the
        // default keeps children removed.
        removeChildrenOnDie = Boolean.parseBoolean(mapInfo.attributes.get("removeChildrenOnDie", "true"));

    }


    private void calculateBounds(EntityMapInfo mapInfo) {

        // The bounds array is read as offsets from position in the order left, top, right, bottom;
        // a position of 100 with bounds[0] of -20 gives left = 80.
        left = position.x + mapInfo.bounds[0];
        right = position.x + mapInfo.bounds[2];
        top = position.y + mapInfo.bounds[1];
        bottom = position.y + mapInfo.bounds[3];

    }

    @Override
    public void update() {

        if (parentBone != null) {
            position.x = parentBone.getWorldX();
            position.y = parentBone.getWorldY();
            rotation = parentBone.getRotation();
            setScale(parentBone.getScaleX(), parentBone.getScaleY());
        }

        if (triggered()) {
            if (switch_v2 != null) {
                switch_v2.activate();
            } else {
                // With no switch linked, the player's buttons are reset and an error is reported.
                // The object is still marked for removal below.
                ViewGameplay.playerQuery.getPrimaryPlayer().resetAllButtons();
                GameError.throwError(name + ": Switch Missing", 1);

            }
            this.setRemove(true);
        }

    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, Point cameraOffset) {

    }

    private boolean triggered() {
        if ((triggerCondition == ZERO_CHILDREN && childrenList.size() == 0) || (triggerCondition == REDUCE_CHILDREN && childrenList.size() < originalChildrenSize)) {
            return true;
        }
        return false;
    }

    @Override
    public void animationStateComplete(int trackIndexInt) {

    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }

    @Override
    public void removeChildrenOnSelfRemove() {
        // Children leave with this object only when the removeChildrenOnDie attribute allows it.
        if (this.removeChildrenOnDie) {
            super.removeChildrenOnSelfRemove();
        }
    }

    @Override
    public boolean onCollision(GameObject gameObject) {
        return false;
    }

    @Override
    public void deallocate() {

    }

    @Override
    public void resetGameObject() {

    }
}
