/*
 * Attaches one named entity as a child of another when pressed, and can also move the child onto
 * the parent's position. Both entities are looked up once from "parent|child[|anything]".
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;

public class ButtonActionSetParent extends ButtonAction{

	Entity parent;
	Entity child;
	boolean forceSetCenter;
	
	public ButtonActionSetParent(String value) {
		String spliteValue[] = Utility.split(value, "\\|");
		parent = PolygonMap.entityNameTable.get(spliteValue[0]);
		child = PolygonMap.entityNameTable.get(spliteValue[1]);
		// Any third field turns centering on, whatever its content.
		if(spliteValue.length > 2)
			forceSetCenter = true;
	}

	@Override
	public void execute(PolygonMap map, GUIButtonAbstract button) {
		parent.addChild(child);
		if(forceSetCenter){
			// Old parameters are saved before x and y are overwritten, and updateChildren runs
			// only after both coordinates are set.
			child.saveOldParameters();
			child.position.x = parent.position.x;
			child.position.y = parent.position.y;
			child.updateChildren();
		}
	}
	
	public static void _deallocateStatic(){
	}
	boolean blockDeallocation=false;
	public void _deallocateClass(){
		if (blockDeallocation) return;
		blockDeallocation=true;
		if (parent != null)parent._deallocateClass();
		parent =null;
		if (child != null)child._deallocateClass();
		child =null;
		blockDeallocation=false;
	}
}
