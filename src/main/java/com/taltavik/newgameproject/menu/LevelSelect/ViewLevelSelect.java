/*
 * Drives the level-select menu view. Construction sets the game mode, clears the selected level
 * and turns on gestures, and deallocate turns gestures off again. If a tutorial object already
 * exists, construction also rebuilds it with this screen's steps. initScreens creates the map
 * screen and fills the base view's lists of button names. Input goes through overrides: back first
 * closes an open pop-up through its toggle, swipes go to the current screen, and dialog choice
 * 2021 plays an exit cinematic. The button selector is not drawn while the map has moved
 * horizontally since the previous frame.
 */
package com.taltavik.newgameproject.menu.LevelSelect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.gamemanager.customGuiOBjects.DialogBoxView;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.GameTutorial;
import com.taltavik.newgameproject.menu.SelectableButton;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;

public class ViewLevelSelect extends GUIGameView {

    public ViewLevelSelect() {
        super(505);
        // Three playCinematic actions are parsed from one comma-separated attribute string, each
        // naming a cinematic node entity.
        exitActions = Utility.getActionsFromTheAttribute("playCinematic>s_Cinematic_Node.003,playCinematic>s_Cinematic_Node.001,playCinematic>s_Cinematic_Node.007", null);
        LevelInfo.setGameMode(1001);
        LevelInfo.resetCurrentSelectedLevelToNull();
        // Gestures stay on for this view's lifetime; deallocate disables them, so the two calls
        // must stay paired.
        PlatformService.enableGestures();
        // The tutorial is rebuilt only when one already exists; if tutorailGame is null, no
        // tutorial is created here.
        if (tutorailGame != null) {
            tutorailGame = null;
            // The four target names and the four messages pair up by index: step 1 points at the
            // uppercased area name and step 4 at s_button_1. The two labels pair with the two
            // colors.
            tutorailGame = new GameTutorial(10000, new String[]{"levelSelectMainlevelSelectArea.000".toUpperCase(), "s_GUI_Button.014", "s_GUI_MultiStateButton.017", "s_button_1"}, new String[]{"Select your first mission.", "You are low on Airstrike Gadget, click here to buy it.", "Press buy to purchase airstrike.", "Press START to start the mission. \n GOOD LUCK!"}, new String[]{"START", "buy"}, new Color[]{Color.GREEN, Color.GREEN});
            tutorailGame.shouldShowBlur = false;
        }
    }

    @Override
    public void initializePolygonMapScreen() {
        // The flag is set before delegating, so it is already in place while the base class builds
        // the map screen.
        CameraController.isForLevelSelectView = true;
        super.initializePolygonMapScreen();
    }

    @Override
    public void loadView() {
        super.loadView();
    }

    @Override
    public void initScreens() {
        // The map list comes from the initial-settings entry keyed by this view's ID. Selection is
        // then forced onto "1-1-1", which is also listed as a pop-up button.
        mainMapScreen = new LevelSelectScreen(2006, Constants.GUI_VIEW_INITIAL_SETTINGS.getStringOfMaps(ID), this);
        forceSelectButtonStr = "1-1-1";
        popUpButtonsNames.addElement("s_button_1");
        popUpButtonsNames.addElement("1-1-1");
        popUpButtonsNames.addElement("1-2-1");
        popUpButtonsNames.addElement("1-3-1");
        popUpButtonsNames.addElement("1-4-1");
        popUpButtonsNames.addElement("1-5-1");
        popUpButtonsNames.addElement("1-6-1");
        popUpButtonsNames.addElement("1-7-1");
        popUpButtonsNames.addElement("1-8-1");
        popUpButtonsNames.addElement("1-9-1");
        highPriorityButtonsNames.addElement("s_GUI_MultiStateButton.003");
        highPriorityButtonsNames.addElement("s_GUI_MultiStateButton.022");
        highPriorityButtonsNames.addElement("s_GUI_MultiStateButton.001");
        highPriorityButtonsNames.addElement("s_GUI_MultiStateButton.043");
        highPriorityButtonsNames.addElement("s_GUI_MultiStateButton.068");
        highPriorityButtonsNames.addElement("s_GUI_MultiStateButton.044");
        highPriorityButtonsNames.addElement("s_GUI_MultiStateButton.075");
        highPriorityButtonsNames.addElement("s_GUI_MultiStateButton.017");
        highPriorityButtonsNames.addElement("s_GUI_MultiStateButton");
        highPriorityButtonsNames.addElement("s_GUI_MultiStateButton.011");
        highPriorityButtonsNames.addElement("s_GUI_MultiStateButton.035");
        highPriorityButtonsNames.addElement("s_GUI_MultiStateButton.065");
        highPriorityButtonsNames.addElement("s_GUI_MultiStateButton.034");
        highPriorityButtonsNames.addElement("s_GUI_MultiStateButton.060");
        removeButtonsFromSelectorList.addElement("s_GUI_Button.35882");
        removeButtonsFromSelectorList.addElement("s_GUI_Button.35885");
        removeButtonsFromSelectorList.addElement("s_GUI_Button.35883");
        removeButtonsFromSelectorList.addElement("s_GUI_Button.35884");

        removeButtonsFromSelectorList.addElement("s_GUI_Button.001");
        removeButtonsFromSelectorList.addElement("s_GUI_Button.009");

        removeButtonsFromSelectorList.addElement("upperPanel_GUI_Button.008");
    }


    @Override
    public void onBackKey() {
        ArrayList<SelectableButton> bLackLayers = buttonSelector.getBLackLayers();
        if (bLackLayers != null) {
            //forward a press and release to the visible toggle button to close its pop up.
            for (int i = 0; i < bLackLayers.size(); i++) {
                // Only a toggle that is not ignored and lies inside the screen counts, so an
                // off-screen copy cannot take the back key.
                if (!bLackLayers.elementAt(i).ignore() && ButtonSelector.isInsideScreen(bLackLayers.elementAt(i))) {
                    if (bLackLayers.elementAt(i).toString().contains("s_GUI_ButtonToggle.001")) {
                        bLackLayers.elementAt(i).press();
                        bLackLayers.elementAt(i).release();
                        // Returning here keeps the base back-key handling from also running, so
                        // one press closes only the pop-up.
                        return;
                    }
                }
            }
        }

        // Reached when there is no layer list or when no visible toggle matched.
        super.onBackKey();
    }


    @Override
    public void keyReleased(int key, int score) {
        super.keyReleased(key, score);
    }


    @Override
    public void handleSwipe(int swipeX, int swipeY) {
        Debug.print("HAND SWIPE " + swipeX);
        // Swipes are dropped when no screen is current.
        if (currentScreen != null)
            currentScreen.handleSwipe(swipeX, swipeY);
    }
    @Override
    public void paintGUI(PolygonSpriteBatch spriteBatch) {

        super.paintGUI(spriteBatch);

    }

    public void deallocate() {
        super.deallocate();
        PlatformService.disableGestures();
    }

    public void updateCurrentView() {
        SelectableButton currentButton = buttonSelector.getSelectedButton();
        // The fallback applies only when the selected button is ignored or off screen, and only
        // for the two multi-state buttons, which are matched by substring of their toString. The
        // selection then jumps to s_button_1.
        if (currentButton != null && (currentButton.ignore()||!ButtonSelector.isInsideScreen(currentButton))) {
            if (currentButton.toString().contains("s_GUI_MultiStateButton.053") || currentButton.toString().contains("s_GUI_MultiStateButton.054")) {
                ButtonSelector.forceSetSelectableButton("s_button_1");
            }
        }
    }

    public void userSelectionReceived(int id, int selectedOption, String[] options) {
        switch (id) {
            case 2021: {
                // This assumes the first GUI object of the current view is the dialog box. The
                // cast is outside the try, so a different first element throws from here.
                DialogBoxView DialogBox = ((DialogBoxView) GameManager.currentView.getGuiList().elementAt(0));
                DialogBox.cross.visible = true;
                Cinematic exitCinematic = (Cinematic) PolygonMap.entityNameTable.get("upperPanel_Cinematic_Node.013");
                // If the node is missing, exitCinematic is null. The resulting
                // NullPointerException, like any exception from activate, is printed and
                // swallowed, and the cross stays shown.
                try {

                    exitCinematic.activate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default:
                super.userSelectionReceived(id, selectedOption, options);
        }
    }

    /**
     * Any horizontal change skips drawing: for example, x at 120.0 last frame and 118.5 now gives
     * a difference of 1.5. Vertical movement is not checked, and a missing map instance also skips
     * drawing.
     */
    public void paintButtonSelector(PolygonSpriteBatch spriteBatch) {
        // only draw the selector while the map is not scrolling
        if (PolygonMap.getInstance() == null || Math.abs(PolygonMap.getInstance().mapPositionInWorldCordinatesLastFrame.x -
                PolygonMap.getInstance().mapPositionInWorldCordinates.x) > 0)
            return;
        super.paintButtonSelector(spriteBatch);
    }

    /**
     * Returns a fixed -1 here and a fixed 30 for the selector angle, independent of any state.
     */
    public int getPromoSpot() {
        return -1;
    }

    public float getSelectorAngle() {
        return 30;
    }
}
