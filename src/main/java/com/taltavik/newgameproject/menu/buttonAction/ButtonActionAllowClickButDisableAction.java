/*
 * Switches a button found by name into a state where clicks are still taken but its action is
 * disabled; on execute it sets the flag, turns a toggle button's toggle off, changes its click
 * sound id and shows its no-click image.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.menu.buttons.GUIButtonToggle;

public class ButtonActionAllowClickButDisableAction extends ButtonAction
{
	public ButtonActionAllowClickButDisableAction(String name) {
		// The lookup runs once, at construction, so the named entity must already be in
		// entityNameTable; a registered entity that is not a GUIButtonAbstract makes this cast
		// throw.
		entity = (GUIButtonAbstract) PolygonMap.entityNameTable.get(name);
	}
	@Override
	public void execute(PolygonMap ___pm, GUIButtonAbstract button) {
		entity.allowClickButDisableAction = true;
		// The toggle reset needs a non-null clicked button, but the type test is on the looked-up
		// entity, not on the button that was passed in.
		if(button != null && entity instanceof GUIButtonToggle)
		{
			((GUIButtonToggle) entity).isToggledOn = false;
			((GUIButtonToggle) entity).setVisualState(false);
		}
		entity.soundIdToPlayOnClick = 152;
		if(entity.noClickAllowedImage!=null) {
			entity.noClickAllowedImage.setVisible(true);
		}
	}
	/**
	* Drop reference of entity 
	*/
	boolean blockDeallocation=false;
	/**
	 * The flag stops a second, re-entrant call from running while the first is still in progress;
	 * besides dropping the reference, this also calls _deallocateClass on the target entity.
	 */
	public void _deallocateClass()
	{
		if(blockDeallocation) return;
		blockDeallocation=true;

		if(entity!=null)entity._deallocateClass();
			entity=null;
		blockDeallocation=false;
	}

	public static void _deallocateStatic()
	{}

	GUIButtonAbstract entity ;
}
