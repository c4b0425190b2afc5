/*
 * Does nothing when pressed: execute has an empty body, and the constructor splits its value
 * without storing the result, so itemId and refrencingAttribute keep their default values.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;

public class ButtonActionSetPurchaseItemInfo extends ButtonAction{

	private String itemId;
	private int refrencingAttribute;
	public ButtonActionSetPurchaseItemInfo(String value) {
		Utility.split(value,"\\|");

	}
	@Override
	public void execute(PolygonMap map, GUIButtonAbstract button) {
	}
	
	public static void _deallocateStatic(){
	}
	
	boolean blockDeallocation=false;
	/**
	 * No references are held, so there is nothing to release.
	 */
	public void _deallocateClass(){
		if (blockDeallocation) return;
		blockDeallocation=true;
		blockDeallocation=false;
	}
}
