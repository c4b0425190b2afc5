package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;

/**
 * Changes to viewToSet. When the current view has exit actions, those run first and the change
 * waits for the exit cinematic to end.
 */
public class ExitCurrentViewAndChangeView extends ButtonAction {
    boolean blockDeallocation = false;
    String viewToSet;

    public ExitCurrentViewAndChangeView(String viewToSet) {
        this.viewToSet = viewToSet;
    }


    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;

        blockDeallocation = false;
    }

    /**
     * GameManager.currentView must be non-null, since its ID is read first. Pressing the button
     * for the view already shown does nothing.
     */
    @Override
    public void execute(PolygonMap buttonPanel, GUIButtonAbstract guiButtonAbstract) {

        //if view to set is current view just return

        if (Constants.GET_VIEW_ID(viewToSet) == GameManager.currentView.ID)
            return;

        String actionName = Constants.GUI_VIEW_INITIAL_SETTINGS.getExitActionsForViewChangeView(GameManager.currentView.ID); // get actions on exit current VIEW

        // When no exit actions are configured, the view changes at once.
        if (actionName == null) {

            for (int NU = 0; NU < 20; NU++) {
            }

            Game.changeView(Constants.GET_VIEW_ID(viewToSet));
            return;

        }

        // UPDATE GIVEN BUTTON'S PRIOTIRTY PARAM TO PRIORITY CINEMATIC AND ACTION ON CINEMATIC END TO CHANGE VIEW

        ButtonAction[] action = Utility.getActionsFromTheAttribute(actionName, guiButtonAbstract);
        // The cinematic and the follow-up change are set before the exit actions run. The current
        // view must be a GUIGameView.
        guiButtonAbstract.prorityCinematicName = ((GUIGameView) GameManager.currentView).exitPriorityCinematic;
        // For example, viewToSet "X" builds the action string "changeView>X".
        guiButtonAbstract.actionsOnCinematicEnd = Utility.getActionsFromTheAttribute("changeView" + ">" + viewToSet, guiButtonAbstract);

        //APPLY ALL ACTION ON THE CURRENT BUTTONS
        for (int a = 0; a < action.length; a++) {
            ButtonAction b = action[a]; // get the action
            b.execute(buttonPanel, guiButtonAbstract); // execute the action
        }

    }

    public static void _deallocateStatic() {
    }

}
