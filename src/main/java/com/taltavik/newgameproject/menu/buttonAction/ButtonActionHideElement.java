/*
 * Hides a named entity on each execute: it sets the entity's hide flag and, for a
 * DecorationPolygon, also calls setVisible(false).
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.decorations.DecorationPolygon;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;

public class ButtonActionHideElement extends ButtonAction {
	boolean blockDeallocation = false;
	public ButtonActionHideElement(String name){
		entity = PolygonMap.entityNameTable.get(name);
	}
	@Override
	public void execute(PolygonMap ___pm, GUIButtonAbstract button) {
		// A name missing from the table leaves entity null; the null check here and the instanceof
		// test below, which is false for null, make execute do nothing in that case.
		if(entity!=null)
			entity.hide = true;

		if(entity instanceof DecorationPolygon)
			((DecorationPolygon)entity).setVisible(false);
	}


	/**
	* Drop reference of entity 
	*/
	private Entity entity;
	/**
	 * Guarded against re-entry; it also deallocates the entity itself before clearing the
	 * reference.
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
}
