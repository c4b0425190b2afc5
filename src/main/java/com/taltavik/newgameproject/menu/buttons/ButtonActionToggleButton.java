/*
 * Resolves a pipe-separated list of toggle buttons by name when constructed, and when executed
 * forces each button that is currently toggled on to release: it clears the button's
 * timeToOnButton flag, then sends a release at the button's own position with pointer 0. The
 * resolved array is the only state; _deallocateClass drops it behind a guard flag that makes a
 * nested call return at once.
 */
package com.taltavik.newgameproject.menu.buttons;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.menu.buttonAction.ButtonAction;

public class ButtonActionToggleButton extends ButtonAction{

	GUIButtonToggle guiButtonToggle[];
	boolean blockDeallocation = false;

	public ButtonActionToggleButton(String name) {
		// "a|b" gives two names, each looked up in entityNameTable; execute skips any null slot.
		String ids[] = Utility.split(name, "\\|");

		guiButtonToggle = new GUIButtonToggle[ids.length];
		for(int i=0; i< ids.length;i++){
			guiButtonToggle[i] = (GUIButtonToggle) PolygonMap.entityNameTable.get(ids[i]);
		}
	}
	
	public static void _deallocateStatic() {
		
	}
	
	public void _deallocateClass() {
		if (blockDeallocation)return;
		blockDeallocation = true;
		
		guiButtonToggle = null;
		blockDeallocation = false;
	}

	public void execute(PolygonMap ownerMap,GUIButtonAbstract ownerButton)
	{
		for (int i =0 ; i < guiButtonToggle.length;i++)
		{
			if (guiButtonToggle[i]!=null)
			{
				if (guiButtonToggle[i].isToggledOn)
				{
					guiButtonToggle[i].timeToOnButton = false;
					guiButtonToggle[i].onReleasedEvent(0, (int) (guiButtonToggle[i].position.x), (int) (guiButtonToggle[i].position.y));
				}
			}
		}
	}
}
