/*
 * Makes a named entity visible again when pressed by clearing its hide flag. For polygon
 * decorations it also calls setVisible(true).
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.decorations.DecorationPolygon;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;

public class ButtonActionUnHideElement extends ButtonAction{
	private Entity entity;

	public ButtonActionUnHideElement(String value) {
		this.entity = PolygonMap.entityNameTable.get(value);
	}

	@Override
	public void execute(PolygonMap map, GUIButtonAbstract button) {
		if(entity != null)
			entity.hide = false;
		// instanceof is false for null, so a missing entity skips this step as well.
		if(entity instanceof DecorationPolygon)
			((DecorationPolygon) entity).setVisible(true);
	}
	
	public static void _deallocateStatic(){
	}
	boolean blockDeallocation=false;
	public void _deallocateClass(){
		if (blockDeallocation) return;
		blockDeallocation=true;
		// Deallocation also releases the looked-up entity itself, not just this action's reference
		// to it.
		if (entity != null)entity._deallocateClass();
		entity =null;
		blockDeallocation=false;
	}
}
