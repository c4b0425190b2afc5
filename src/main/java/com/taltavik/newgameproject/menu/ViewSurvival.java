/*
 * Survival-mode menu view built on GUIGameView with id 514. The constructor sets exit actions from
 * a list of cinematic commands and clears the current game mode. initScreens builds the main
 * screen and fills the name lists that the base class uses for pop-ups, priority selection and
 * buttons left out of the selector. Back-key and per-frame hooks steer the selection around one
 * toggle button and one multi-state button. On deallocation, survival settings and gun slots are
 * reset unless the next view is 500.
 */
package com.taltavik.newgameproject.menu;

import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.GunSlotAndEquip;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.GuiScreens;
import com.taltavik.platform.ArrayList;

public class ViewSurvival extends GUIGameView {


    /**
     * Cleared when this view is deallocated.
     */
    public static boolean isViewSurvival = false;
    boolean blockDeallocation = false;


    public ViewSurvival(){
        super(514);
        // Exit actions are parsed from a comma-separated list of playCinematic commands, each
        // naming a cinematic node.
        exitActions = Utility.getActionsFromTheAttribute("playCinematic>Cinematic_Node.003,playCinematic>Cinematic_Node.001,playCinematic>Cinematic_Node.007,playCinematic>Cinematic_Node.018,playCinematic>Cinematic_Node.020,playCinematic>s_Cinematic_Node.28621,playCinematic>s_Cinematic_Node.001", null);
        LevelInfo.currentGameMode = null;
    }

    @Override
    public void _deallocateClass() {
        // Re-entry guard around the base-class teardown.
        if(blockDeallocation) return;
        blockDeallocation = true;

        super._deallocateClass();

        blockDeallocation = false;

    }

    public static void _deallocateStatic() {
    }

    @Override
    public void deallocate() {
        isViewSurvival = false;
        super.deallocate();
        // Moving to view 500 keeps the survival settings and equipment; any other target resets
        // them and reruns the gun-slot launch setup.
        if(getViewToSet() != 500){
            LevelInfo.resetAllSurvivalSettings();
            GunSlotAndEquip.onGameLaunch();
        }

    }

    @Override
    public void initScreens() {
        // The main screen takes its layout from the map string registered for this view's ID.
        mainMapScreen = new GuiScreens(2007, Constants.GUI_VIEW_INITIAL_SETTINGS.getStringOfMaps(ID), this);
        forceSelectButtonStr = "survivalOptionPanel_GUI_Button.001";

        // These lists hold button names only; the base class decides how pop-up, high-priority and
        // removed names are used.
        popUpButtonsNames.addElement("s_button_1");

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

        // Buttons listed here are left out of the selector list.
        removeButtonsFromSelectorList.addElement("s_GUI_Button.35882");
        removeButtonsFromSelectorList.addElement("s_GUI_Button.35885");
        removeButtonsFromSelectorList.addElement("s_GUI_Button.35883");
        removeButtonsFromSelectorList.addElement("s_GUI_Button.35884");
        removeButtonsFromSelectorList.addElement("s_GUI_Button.001");
        removeButtonsFromSelectorList.addElement("s_GUI_Button.009");
    }

    @Override
    public void onBackKey() {
        // Scans the black layers for the first entry that is not ignored, is on screen and whose
        // name contains the toggle. Pressing and releasing it handles the back key and returns;
        // without such an entry the base handling runs.
        ArrayList<SelectableButton> list = buttonSelector.getBLackLayers();
        if(list != null){
            for(int i =0;i<list.size();i++) {
                if (!list.elementAt(i).ignore() && ButtonSelector.isInsideScreen(list.elementAt(i)) && list.elementAt(i).toString().contains("s_GUI_ButtonToggle.001")) {
                    list.elementAt(i).press();
                    list.elementAt(i).release();
                    return;
                }
            }
        }
        super.onBackKey();
    }

    @Override
    public void updateCurrentView() {
        SelectableButton selectedButton  = buttonSelector.getSelectedButton();
        // If focus rests on multi-state button .053 while it is ignored or off screen, focus moves
        // to s_button_1.
        if(selectedButton!= null && (selectedButton.ignore() || !ButtonSelector.isInsideScreen(selectedButton)) && selectedButton.toString().contains("s_GUI_MultiStateButton.053")){
            ButtonSelector.forceSetSelectableButton("s_button_1");
        }
    }



    @Override
    public void keyReleased(int keyCode, int gamePadId) {
        super.keyReleased(keyCode,gamePadId);
    }

}
