/*
 * Replaces the action of another named button when this one fires. The constructor splits the text
 * on '|': part 0 names a GUIButtonNormal and part 1 is the new action string, with '@' turned into
 * ',' and '#' into '>'. For example "btnA|changeView#shop@playSound#3" hands
 * "changeView>shop,playSound>3" to btnA.changeAction.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.menu.buttons.GUIButtonNormal;

public class ButtonActionChangeButtonAction extends ButtonAction{

	public ButtonActionChangeButtonAction(String str)
	{
		String [] data=Utility.split(str, "\\|");
		// The cast throws if the named entity is not a GUIButtonNormal.
		guiButtonNormal=(GUIButtonNormal) PolygonMap.entityNameTable.get(data[0]);
		actionSTring=data[1].replace("@", ",").replace("#", ">");
	}

	@Override
	public void execute(PolygonMap ___pm, GUIButtonAbstract button) {
		guiButtonNormal.changeAction(actionSTring);
	}

	/**
	* Drop reference of entity 
	*/
	boolean blockDeallocation=false;
	public void _deallocateClass()
	{
		if(blockDeallocation) return;
		blockDeallocation=true;

		if(guiButtonNormal!=null)guiButtonNormal._deallocateClass();
			guiButtonNormal=null;
		blockDeallocation=false;
	}

	public static void _deallocateStatic()
	{}
	GUIButtonNormal guiButtonNormal;
	String actionSTring;
}
