/*
 * Sets stopClick on a button chosen by name at construction, not on the button that was clicked. A
 * name bound to a non-button entity makes the constructor's cast throw. A missing name leaves the
 * field null, and execute then does nothing.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;

public class StopClickOfButton extends ButtonAction {

    boolean blockDeallocation = false;

    GUIButtonAbstract entity = null;

    public StopClickOfButton(String modeData) {

        entity = (GUIButtonAbstract) (PolygonMap.entityNameTable.get(modeData));

    }

    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        if (entity != null) {
            entity._deallocateClass();
        }
        entity = null;
        blockDeallocation = false;
    }

    @Override
    public void execute(PolygonMap buttonPanel, GUIButtonAbstract guiButtonAbstract) {
        if (entity != null) {
            entity.stopClick = true;
        }


    }

    public static void _deallocateStatic() {

    }

}
