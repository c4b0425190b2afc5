/*
 * Shows a titled message box about the button's item, filling placeholders in a title and message
 * taken from "title|message". On each press, every "itemName" in either string becomes the item's
 * name-and-type combination, and "unlockRank" in the message becomes its unlock rank. The box
 * appears only when showPopUp is true, which only the two-argument constructor can set; the
 * one-argument form computes the text but shows nothing.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.platform.PlatformService;

public class ButtonActionShowMessage extends ButtonAction{
	String title, message;
	boolean showPopUp;
	public ButtonActionShowMessage(String value) {
		String splits[] = Utility.split(value, "\\|");
		this.title = splits[0];
		this.message = splits[1];
	}
	
	public ButtonActionShowMessage(String value, boolean showPopUp) {
		String splits[] = Utility.split(value, "\\|");
		this.title = splits[0];
		this.message = splits[1];
		this.showPopUp = showPopUp;
	}
	
	@Override
	public void execute(PolygonMap map, GUIButtonAbstract button) {
		// String.replace returns new strings, so title and message keep their placeholders for
		// later presses with other items.
		String shownTitle = title.replace("itemName", InformationCenter.getNameAndTypeComboName(button.referencingItem));
		String shownMessage = message.replace("itemName", InformationCenter.getNameAndTypeComboName(button.referencingItem));
		// The rank is converted to text by concatenating it with an empty string before replacing.
		shownMessage = shownMessage.replace("unlockRank", ""+InformationCenter.getUnlockRank(button.referencingItem));
		if(showPopUp)
			PlatformService.showMessageBox(shownTitle, shownMessage);
	}
	
	public static void _deallocateStatic(){
	}
	boolean blockDeallocation=false;
	public void _deallocateClass(){
		if (blockDeallocation) return;
		blockDeallocation=true;
		blockDeallocation=false;
	}

}
