/*
 * Removes and unequips the gun referenced by the pressing button, but only when that button is a
 * GUIButtonMultiState. The configuration value is ignored.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.GunSlotAndEquip;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.menu.buttons.GUIButtonMultiState;

public class ButtonActionUnEquip extends ButtonAction{

	public ButtonActionUnEquip(String value) {
	}

	@Override
	public void execute(PolygonMap map, GUIButtonAbstract button) {
		if(button instanceof GUIButtonMultiState)
			GunSlotAndEquip.removeAndUnequipGun(button.referencingItem);
	}
}
