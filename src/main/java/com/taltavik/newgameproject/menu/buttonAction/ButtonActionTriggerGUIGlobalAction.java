/*
 * Forwards a button press to a named GlobalGUIAction entity, configured as "entityName|event".
 * Only an event string containing "checkAllButtonsOff" has an effect: it asks that entity to check
 * whether all its toggle buttons are off.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.menu.GlobalGUIAction;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;

public class ButtonActionTriggerGUIGlobalAction extends ButtonAction{

	GlobalGUIAction globalGUIAction;
	String event;
	public ButtonActionTriggerGUIGlobalAction(String value){
        String splited[] = Utility.split(value, "\\|");
		// Throws ClassCastException if the named entity has another type; a value without a second
		// field throws at splited[1].
		this.globalGUIAction = (GlobalGUIAction)PolygonMap.entityNameTable.get(splited[0]);
		this.event = splited[1];
	}
	
	@Override
	public void execute(PolygonMap map, GUIButtonAbstract button) {
		if(event.contains("checkAllButtonsOff")){
			this.globalGUIAction.checkAllToogleButtonsAreOff();
		}
	}
	
	public static void _deallocateStatic(){
	}
	boolean blockDeallocation=false;
	public void _deallocateClass(){
		// Deallocating this action also deallocates the shared GlobalGUIAction entity.
		if (blockDeallocation) return;
		blockDeallocation=true;
		if (globalGUIAction != null)globalGUIAction._deallocateClass();
		globalGUIAction =null;
		blockDeallocation=false;
	}
}
