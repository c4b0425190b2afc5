/*
 * Looks up an entity by name when constructed and, on each execute, detaches it from its parent
 * with breakFromParent; the clicked button plays no part.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;

public class ButtonActionBreakParent extends ButtonAction{
	public ButtonActionBreakParent(String data)
	{
		// If the name is not registered, entity is null and execute throws a NullPointerException.
		entity=PolygonMap.entityNameTable.get(data);
	}
	@Override
	public void execute(PolygonMap ___pm, GUIButtonAbstract button) {
		entity.breakFromParent();
	}

	
	/**
	* Drop reference of entity 
	*/
	boolean blockDeallocation=false;
	/**
	 * Guarded against re-entry; it also calls _deallocateClass on the entity before clearing the
	 * field.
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
	Entity entity;
}
