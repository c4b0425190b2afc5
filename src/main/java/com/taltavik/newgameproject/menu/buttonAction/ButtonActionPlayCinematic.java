/*
 * Starts a cinematic found by name in the map's entity table, passing the pressing button's name
 * when a button is given. Deallocation releases the cinematic and clears the reference.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;

public class ButtonActionPlayCinematic extends ButtonAction{
	Cinematic cinematic;
	String element;
	public ButtonActionPlayCinematic(String value) {
		// The cast throws ClassCastException if the named entity is not a Cinematic; a null lookup
		// makes execute do nothing.
		cinematic = (Cinematic) PolygonMap.entityNameTable.get(value);
		this.element = value;
	}

	@Override
	public void execute(PolygonMap map, GUIButtonAbstract button){
		if(button != null && cinematic != null)
			cinematic.activate(button.name);
		else if(cinematic != null)
			cinematic.activate();
	}
	
	public static void _deallocateStatic(){
				}
	boolean blockDeallocation=false;
	public void _deallocateClass(){
		if (blockDeallocation) return;
		// The flag stops a cycle of deallocation calls from re-entering here.
		blockDeallocation=true;
		if (cinematic != null)cinematic._deallocateClass();
		cinematic =null;
		blockDeallocation=false;
	}
}
