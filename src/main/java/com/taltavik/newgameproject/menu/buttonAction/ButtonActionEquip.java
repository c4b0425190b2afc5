/*
 * Equips the item on a clicked multi-state button by adding it to GunSlotAndEquip's list; any
 * other kind of button does nothing. An EquipButton with forceEquipSlotNumber set uses that slot;
 * every other multi-state button uses GUIData.getSlotNumber. The third argument is true when there
 * is no current game mode, the mode is a side mission, or its id is in a fixed set; the
 * forced-slot branch's set also includes 1009.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.GunSlotAndEquip;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.menu.buttons.GUIButtonMultiState;
import com.taltavik.newgameproject.menu.multiStateButtons.EquipButton;

public class ButtonActionEquip extends ButtonAction {
	public ButtonActionEquip(String str)
	{
		
	}
	@Override
	public void execute(PolygonMap ___pm, GUIButtonAbstract button) {
		if(button instanceof GUIButtonMultiState)
		{
			if(button instanceof EquipButton && ((EquipButton)button).forceEquipSlotNumber!=null) {
				// The forced slot is stored as a string and parsed here, so a non-numeric value
				// throws a NumberFormatException.
				GunSlotAndEquip.addGunToTheList(button.referencingItem,
						Integer.parseInt(((EquipButton)button).forceEquipSlotNumber),
						LevelInfo.currentGameMode==null || 1001== LevelInfo.currentGameMode.id || 1004 == LevelInfo.currentGameMode.id|| 1009==LevelInfo.currentGameMode.id || 1008 == LevelInfo.currentGameMode.id ||LevelInfo.currentGameMode.isSideMission);
				// Returning here keeps the default-slot call below from also adding the item.
				return;
			}
			GunSlotAndEquip.addGunToTheList(button.referencingItem,GUIData.getSlotNumber,LevelInfo.currentGameMode==null ||
					1001== LevelInfo.currentGameMode.id || LevelInfo.currentGameMode.isSideMission||
					LevelInfo.currentGameMode.id==1004 || LevelInfo.currentGameMode.id==1008);
		}
	}
}
