/*
 * Clears every child of one named entity when a button fires. The name is resolved once, at
 * construction, so the entity must already be registered in PolygonMap.entityNameTable at that
 * point.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;

public class RemoveAllChildren extends ButtonAction{
    boolean blockDeallocation = false;

    Entity entity = null;

    public RemoveAllChildren(String modeData) {

        entity = PolygonMap.entityNameTable.get(modeData);

    }

    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        if (entity != null) {
            // Deallocates the referenced entity itself, not only this action's reference to it.
            entity._deallocateClass();
        }
        entity = null;
        blockDeallocation = false;
    }

    @Override
    public void execute(PolygonMap buttonPanel, GUIButtonAbstract guiButtonAbstract)
    {
        entity.removeAllChildren();
    }

    public static void _deallocateStatic() {

    }

}
