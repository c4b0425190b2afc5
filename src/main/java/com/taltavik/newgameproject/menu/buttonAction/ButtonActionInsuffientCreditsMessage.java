/*
 * Shows the not-enough-funds dialog for the clicked button's item, with a price that depends on
 * whether the item is being built.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ItemBuilder;
import com.taltavik.newgameproject.shop.ShopManagerV2;

public class ButtonActionInsuffientCreditsMessage extends ButtonAction {

	public ButtonActionInsuffientCreditsMessage(String data)
	{
		
	}
	@Override
	public void execute(PolygonMap ___pm, GUIButtonAbstract button) {
		// Attribute -999 makes this return before any price is looked up, so no dialog appears.
		if(button.referencingAttribute==-999) return;
		int price = -1;
		// While the item is building, the amount shown is the speed-up cost for the remaining
		// time; otherwise it is the item's price cut to an int.
		if(ItemBuilder.building(button.referencingItem, button.referencingAttribute))
		{
			 price = InformationCenter.getSpeedUpBuildCostForRemainingTime(button.referencingItem, button.referencingAttribute,button.referencingCurrencyCode);
		}
		else
		{
			price = (int) InformationCenter.getPrice(button.referencingItem, button.referencingAttribute, button.referencingCurrencyCode);
		}

		ShopManagerV2.showInsufficentCashOrGoldDialogueBox(button.referencingCurrencyCode,button.name,price);
	}
}
