/*
 * The level-select GUI screen. It keeps static lists of level areas and side mission spots, points
 * the camera at the area of the last unlocked level, and registers both lists with the button
 * selector. Short taps become releases on the first area or spot under the pointer, level areas
 * first. Horizontal swipes step the camera between area indexes, unless a tutorial is running.
 */
package com.taltavik.newgameproject.menu.LevelSelect;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.SelectableButton;
import com.taltavik.newgameproject.menu.SideMissionSpots;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.GuiScreens;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Iterator;

public class LevelSelectScreen extends GuiScreens {
    boolean blockDeallocation = false;
    /**
     * Static and shared. Both the constructor and _initStatic replace them with new empty lists,
     * dropping any entries held before.
     */
    public static ArrayList<LevelSelectArea> levelsTouchableArea;
    public static ArrayList<SideMissionSpots> sideMissionSpotsArrayList;
    /**
     * The area index the camera shows. handleSwipe keeps it between 0 and 9.
     */
    public static int currentArea;
    /**
     * Only the x coordinate of the last press is kept; pointerReleased compares it to tell taps
     * from drags.
     */
    int buttonPressPos;

    public LevelSelectScreen(int ID, String[] buttonNames, GUIGameView parentView) {
        super(ID ,buttonNames,parentView);
        levelsTouchableArea = new ArrayList<>();
        sideMissionSpotsArrayList =  new ArrayList<>();
    }

    public static void _initStatic() {
        levelsTouchableArea = new ArrayList<>();
        sideMissionSpotsArrayList = new ArrayList<>();
    }

    /**
     * Deallocates each entry before clearing and nulling the lists. _initStatic must run before
     * loadMap or pointerReleased can use them again.
     */
    public static void _deallocateStatic() {
        if (levelsTouchableArea != null) {
            for (int i = 0; i < levelsTouchableArea.size(); i++) {
                if (levelsTouchableArea.elementAt(i) != null) {
                    levelsTouchableArea.elementAt(i)._deallocateClass();
                }
            }
            levelsTouchableArea.removeAllElements();
        }
        levelsTouchableArea = null;

        if (sideMissionSpotsArrayList != null) {
            for (int i = 0; i < sideMissionSpotsArrayList.size(); i++) {
                if (sideMissionSpotsArrayList.elementAt(i) != null) {
                    sideMissionSpotsArrayList.elementAt(i)._deallocateClass();
                }
            }
            sideMissionSpotsArrayList.removeAllElements();
        }
        sideMissionSpotsArrayList = null;
    }

    @Override
    public void loadMap() {
        super.loadMap();
        // The area id comes as a string and is parsed. Camera and currentArea start on the last
        // unlocked level's area.
        currentArea = Integer.parseInt(LevelInfo.getAreaOfLevelByID(LevelInfo.getLastLevelUnlockedId()));
        CameraController.activate(currentArea, true);

        if (parentView.buttonSelector != null)
            ButtonSelector.addButton(levelsTouchableArea);

        // The side mission spots are copied into a list typed as SelectableButton, then
        // registered.
        ArrayList<SelectableButton> tempArrayList = new ArrayList<>();
        Iterator<SideMissionSpots> levelSelectAreaIterator = sideMissionSpotsArrayList.getIterator();
        while (levelSelectAreaIterator.moveNext()) {
            tempArrayList.addElement((levelSelectAreaIterator.currentElement()));
        }
        if (parentView.buttonSelector != null)
            ButtonSelector.addButton(tempArrayList);
    }

    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;

        super._deallocateClass();

        blockDeallocation = false;
    }

    public void pointerPressed(int eventType, int x, int y) {
        super.pointerPressed(eventType, x, y);
        buttonPressPos = x;
    }

    public boolean pointerReleased(int pointerId, int x, int y) {
        // Returns false without hit testing if the base screen handled the release or a GUI button
        // is being held.
        if(super.pointerReleased(pointerId, x, y))return false;
        if (PolygonMap.guiButtonPressed != null) return false;
        // only treat it as a tap when the pointer barely moved since the press
        if (Math.abs(buttonPressPos - x) < 3) {
            // Level areas are tested before side mission spots, and only the first hit gets the
            // release. Example: press at x=200 and release at x=202 is a tap, while release at
            // x=203 is not.
            for (int i = 0; i < levelsTouchableArea.size(); i++) {
                LevelSelectArea levelSelectArea = levelsTouchableArea.elementAt(i);
                if (levelSelectArea.containsPoint(Utility.getWorldCoOrdinateX(x), Utility.getWorldCoOrdinateY(y))) {
                    levelSelectArea.onPointerRelease(pointerId, x, y);
                    return true;
                }
            }

            for (int i = 0; i < sideMissionSpotsArrayList.size(); i++) {
                SideMissionSpots sideMissionSpots = sideMissionSpotsArrayList.elementAt(i);
                if (sideMissionSpots.containsPoint(Utility.getWorldCoOrdinateX(x), Utility.getWorldCoOrdinateY(y))) {
                    sideMissionSpots.onPointerRelease(pointerId, x, y);
                    return true;
                }
            }
        }
        return false;
    }

    public void pointerDragged(int eventType, int x, int y) {

    }

    public void goBackToCurrentArea() {
        // Resets both the camera and currentArea to the last unlocked level's area.
        CameraController.activate(Integer.parseInt(LevelInfo.getAreaOfLevelByID(LevelInfo.getLastLevelUnlockedId())), false);
        currentArea = Integer.parseInt(LevelInfo.getAreaOfLevelByID(LevelInfo.getLastLevelUnlockedId()));
    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch) {
        super.paint(polygonSpriteBatch);
    }

    @Override
    public void handleSwipe(int currentSwipe,int endX) {
        // Swipes are ignored while a tutorial game exists.
        if(GUIGameView.tutorailGame!=null)return;

        // swipe code 118 moves to the next area, any other to the previous one
        if (118 == currentSwipe) {
            // Both branches clamp to 0–9. The camera is only activated for 1–9, so stepping down
            // to area 0 updates currentArea without moving the camera.
            if(currentArea<9)
                currentArea++;
        } else {
            if(currentArea>0)
                currentArea--;
        }
        if(currentArea>9 ||  currentArea<=0){

        }
        else {
            CameraController.activate(currentArea, false);
        }
    }
}
