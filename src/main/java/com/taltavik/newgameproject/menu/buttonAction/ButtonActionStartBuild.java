/*
 * Starts or speeds up a timed build of the button's item, depending on the configured mode.
 * "normalPurchase" (any letter case) first enforces the item's maximum count when the attribute is
 * 100, showing a message and stopping if the limit is reached. It then buys with build time only
 * when item, attribute and currency are all set. "speedBuild" (exact case) passes the button's
 * fields straight through without those checks, and any other mode does nothing.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ShopManagerV2;
import com.taltavik.platform.PlatformService;

public class ButtonActionStartBuild extends ButtonAction{

	String purchase;
	public ButtonActionStartBuild(String value) {
		this.purchase = value;
	}

	@Override
	public void execute(PolygonMap map, GUIButtonAbstract button){
		if(purchase.equalsIgnoreCase("normalPurchase")){
			// Only attribute 100 triggers the limit check; other attributes go straight to the
			// purchase.
			if(button.referencingAttribute == 100){
				if(InformationCenter.checkIfMaxLimitHasReached(button.referencingItem)){
					// With a limit of 3, the text reads "Maximum 3 " followed by the plural
					// display name and " allowed.".
					PlatformService.showMessageBox("Sorry.", "Maximum "+InformationCenter.getMaxNumberAllowed(button.referencingItem)+" "+InformationCenter.getPluralDisplayName(button.referencingItem)+" allowed.");
					return;
				}
			}
			// -999 marks an unset attribute or currency
			if(!(button.referencingItem == null || button.referencingAttribute == -999 || button.referencingCurrencyCode == -999)){
				ShopManagerV2.purchaseWithBuildTime(button.referencingItem, button.referencingAttribute, button.referencingCurrencyCode);
			}
		}else if(purchase.equals("speedBuild")){
			ShopManagerV2.purchaseToSpeedBuildTime(button.referencingItem, button.referencingAttribute, button.referencingCurrencyCode);
		}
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
