/*
 * Parent object for a horizontal row of scrollable GUI buttons that eases the row toward
 * targetPositionX. Drags in GuiScreens call scrollToPosition, which only moves the target.
 * update() then moves position.x toward it, snapping in views accepted by
 * checkIfViewIDIsInViewGun, and issues corrective scrolls that keep the first and last children
 * within the adjustment bounds. moveLeft and moveRight step the static GUIButtonScrollable
 * selection through the children. When the exit pallet animation completes, a pending screenChange
 * or viewChange stored here is applied once.
 */
package com.taltavik.newgameproject.menu.viewMenuAndScreens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EmptyObject;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.buttons.ScrollingButtonManager;
import com.taltavik.newgameproject.menu.customDecorations.GUIButtonScrollable;
import com.taltavik.platform.Bitmap;

public class ScrollingButtonParent extends EmptyObject {

    /**
     * -999 means no change is pending; resetScreenAndViewVariables restores this for both fields.
     */
    public int screenChange = -999;
    public int viewChange = -999;
    public boolean stopScrolling;
    /**
     * Destination for position.x; it starts at the map position, so the row begins at rest.
     */
    public float targetPositionX;
    boolean blockDeallocation = false;
    public boolean hasExitEventOccured;

    public ScrollingButtonParent(EntityMapInfo entityMapInfo) {
        super(entityMapInfo);
        targetPositionX = entityMapInfo.position[0];
        movementSpeed = 10F;
    }

    public void resetScreenAndViewVariables() {
        screenChange = -999;
        hasExitEventOccured = false;
        viewChange = -999;
    }

    @Override
    public void paintEntity(PolygonSpriteBatch g, Point point) {
        super.paintEntity(g, point);

    }

    @Override
    public void update() {
        if (pathWay != null) {
            followPath();
        }
        if (childrenList != null) {
            if (Constants.checkIfViewIDIsInViewGun(GameManager.currentView.ID)) {
                position.x = targetPositionX;
            } else if (GameManager.currentView.ID != 509) {
                // Each frame covers 5% of the remaining gap. Example: from 0 toward 100 it goes to
                // 5, then 9.75. In view 509 no easing happens, and only the snap below can move
                // the row.
                position.x = Utility.lerp(position.x, targetPositionX, (float) 0.05);
            }
            // Easing alone only approaches the target, so without this snap the exact equality in
            // hasTargetReached would never hold.
            if (Math.abs(position.x - targetPositionX) < 1) //Force equalization
            {
                position.x = targetPositionX;
            }
            if (!Constants.checkIfViewIDIsInViewGun(GameManager.currentView.ID)) {
                // An empty row would make elementAt(0) fail, so bounds checks stop here.
                if (childrenList.size() == 0) return;
                // If the last child sits left of the right limit, the row is pushed right by the
                // shortfall. Example: limit 800 and last child at 750 gives scrollToPosition(50).
                // Otherwise, if the first child is past the left limit, the row is pulled back.
                // Because these calls pass false, a pressed button blocks the correction unless
                // its ID is 1007 or 1009.
                if (childrenList.elementAt(childrenList.size() - 1).position.x < getRightAdjustmentPlace()) {
                    scrollToPosition(-(childrenList.elementAt(childrenList.size() - 1).position.x - (getRightAdjustmentPlace())), false);
                } else
                if (childrenList.elementAt(0).position.x > getLeftAdjustmentPlace()) {
                    scrollToPosition(-(childrenList.elementAt(0).position.x - (getLeftAdjustmentPlace())), false);
                }
            }

        }
    }

    public boolean hasTargetReached() {
        if (targetPositionX == position.x) {
            return true;
        }
        return false;
    }

    public float getLeftAdjustmentPlace() {
        // When the first child has ID 1009, the limits are the screen edges inset by that child's
        // width. Otherwise both limits equal displayPosition.
        if(childrenList.elementAt(0).ID == 1009) return PolygonMap.refStartPointForGUI.x+Math.abs(childrenList.elementAt(0).left-childrenList.elementAt(0).right);
        else return ScrollingButtonManager.displayPosition;
    }

    public float getRightAdjustmentPlace() {
        if(childrenList.elementAt(0).ID == 1009) return GameManager.screenWidth + PolygonMap.refStartPointForGUI.x-Math.abs(childrenList.elementAt(0).left-childrenList.elementAt(0).right);
        else return ScrollingButtonManager.displayPosition;
    }

    public int getIndexOfSelected() {
        return childrenList.getIndex(GUIButtonScrollable.selectedGuiButtonScrollable);
    }


    public void moveLeft() {
        int indexOfSelectedItem = getIndexOfSelected();
        // Moving left selects the next higher index and does nothing past the last child;
        // setGUIData refreshes the display for the new selection.
        int desiredIndex = indexOfSelectedItem + 1;
        if (childrenList.size() > desiredIndex) {
            GUIButtonScrollable.selectedGuiButtonScrollable = (GUIButtonScrollable) childrenList.elementAt(desiredIndex);
            GUIButtonScrollable.selectedGuiButtonScrollable.setGUIData();
        }
    }

    public void moveRight() {
        int indexOfSelectedItem = getIndexOfSelected();
        int desiredIndex = indexOfSelectedItem - 1;
        if (desiredIndex >= 0) {
            GUIButtonScrollable.selectedGuiButtonScrollable = (GUIButtonScrollable) childrenList.elementAt(desiredIndex);
            GUIButtonScrollable.selectedGuiButtonScrollable.setGUIData();
        }
    }

    /**
     * The offset is relative to the current position, not the current target, so several calls in
     * one frame replace each other instead of adding up. Example: at x 200, posX 50 gives target
     * 250. Unless evenDuringMovement is true, a pressed button with an ID other than 1007 or 1009
     * blocks the scroll, and stopScrolling blocks it in every case.
     */
    public void scrollToPosition(float posX, boolean evenDuringMovement) {
        boolean allowScrolling = evenDuringMovement;
        if (!allowScrolling) {
            if (PolygonMap.getInstance().guiButtonPressed != null) {
                if (PolygonMap.getInstance().guiButtonPressed.ID != 1007 && PolygonMap.getInstance().guiButtonPressed.ID != 1009)
                    return;
            }
        }
        if (!stopScrolling) targetPositionX = position.x + posX;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {

    }

    @Override
    protected void paintDebug(PolygonSpriteBatch g, Point camPoint) {
        Bitmap.drawString(g, " .. " + position.x, position, camPoint);
    }

    public void animationCompleteEventOfAllPallet(int palletAnimType) {
        // Only the first completion after a reset is handled, even one that is not an EXIT
        // animation; resetScreenAndViewVariables re-arms it.
        if (hasExitEventOccured) return;
        hasExitEventOccured = true;
        if (palletAnimType == Constants.GUI_PALLETTE_ANIM.EXIT) {
            // A pending screen change wins over a pending view change, and each is cleared after
            // use.
            if (screenChange != -999) {
                GUIGameView view = ((GUIGameView) GameManager.currentView);
                view.scrollingButtonManager.setItemToDisplayType(screenChange, null, view);
                screenChange = -999;
            } else if (viewChange != -999) {
                Game.changeView(viewChange);
                viewChange = -999;
            }
        }
    }

    @Override
    public boolean shouldUpdateObject(Rect cRect) {
        //objects outside the camera are updated as well
        return true;
    }
}
