/*
 * Refreshes a named text decoration with details of the currently selected item when an upgrade
 * button is pressed. The decoration is resolved by name once, at construction. On execute, its
 * name decides whether it is cast to the build-time or the RC text subclass, and either receives
 * the selected item plus the button's attribute and currency code. Presses from buttons with any
 * other ID leave the text unchanged.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.menu.customDecorations.DecorationTextBuildTimeOfItem;
import com.taltavik.newgameproject.menu.customDecorations.DecorationTextRCOfSelectedItem;
import com.taltavik.newgameproject.menu.multiStateButtons.GUIButtonUpgrades;

public class ButtonActionSetItemInfoToDecoText extends ButtonAction{
	DecorationText decorationText;
	
	public ButtonActionSetItemInfoToDecoText(String value) {
		this.decorationText = (DecorationText) PolygonMap.entityNameTable.get(value);
	}

	@Override
	public void execute(PolygonMap map, GUIButtonAbstract button) {
		// 1003: upgrade button
		if(button.ID==1003){
			// Relies on ID 1003 belonging only to GUIButtonUpgrades instances; any other class
			// with that ID throws ClassCastException.
			GUIButtonUpgrades guiButtonUpgrades = (GUIButtonUpgrades) button;
			// Checked in this order, so a name containing both substrings takes the build-time
			// branch, and a name with neither leaves the text untouched.
			if (decorationText.name.contains("itemBuildTime")) {
				((DecorationTextBuildTimeOfItem) decorationText).setText(GUIData.getCurrentItemSelected(), guiButtonUpgrades.referencingAttribute, guiButtonUpgrades.referencingCurrencyCode);
			} else if (decorationText.name.contains("itemRC")) {
				((DecorationTextRCOfSelectedItem) decorationText).setText(GUIData.getCurrentItemSelected(), guiButtonUpgrades.referencingAttribute, guiButtonUpgrades.referencingCurrencyCode);
			}
		}
	}
	
	public static void _deallocateStatic(){
	}
	boolean blockDeallocation=false;
	public void _deallocateClass(){
		if (blockDeallocation) return;
		blockDeallocation=true;
		if (decorationText != null)decorationText._deallocateClass();
		decorationText =null;
		blockDeallocation=false;
	}
}
