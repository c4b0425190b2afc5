/*
 * Shows a Yes/No confirmation for buying the item on the clicked button, with the item's details
 * filled into the text. The constructor splits the attribute text on '^' and reads field 1 as the
 * title, field 2 as the message and field 3 as an action list. On each click execute may skip the
 * dialog entirely: it buys build-time items at once and, in an unpaid game, runs a normal purchase
 * directly for currency code 2. Otherwise it fills slot 0 of the action array with the button name
 * and passes the array to the platform dialog.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ItemBuilder;
import com.taltavik.newgameproject.shop.ShopManagerV2;
import com.taltavik.newgameproject.shop.StoreConstants;
import com.taltavik.platform.PlatformService;

public class ButtonActionAskUser extends ButtonAction {

	public ButtonActionAskUser(String attributeName)
	{
		// The text needs at least four '^' fields; field 0 is not read. The split runs again for
		// each field.
		title=Utility.split(attributeName,"\\^")[1];
		message=Utility.split(attributeName, "\\^")[2];
		// '@' stands for ',' and '#' stands for '>' inside the field; for example "a#1@b#2"
		// becomes "a>1,b>2" and then splits into two actions.
		String actionStr=Utility.split(attributeName, "\\^")[3].replace("@", ",").replace("#", ">");

		originalMessage = message;
		originalTitle = title;

		// slot 0 is filled with the clicked button's name in execute()
		String[] actionListStr=Utility.split(actionStr, ",");
		// For "a>1,b>2" the array is [null, "a>1", "b>2"]; index 0 stays null until execute stores
		// the clicked button's name there.
		acttionString=new String[actionListStr.length+1];
		for(int i=1;i<=actionListStr.length;i++)
		{
			acttionString[i]=actionListStr[i-1];
		}
	}



	@Override
	public void execute(PolygonMap ___pm, GUIButtonAbstract thisB) {

		// Items of type 9 go straight to purchaseWithBuildTime, so no placeholders are filled and
		// no dialog is shown.
		if( InformationCenter.getItemType(thisB.referencingItem)==9)
		{
			ShopManagerV2.purchaseWithBuildTime(thisB.referencingItem, thisB.referencingAttribute, thisB.referencingCurrencyCode);
			return;
		}

		acttionString[0]=thisB.name;
		replaceNamesAndInfo(thisB);

		if(GUIGameView.tutorailGame!=null)
		{
			GUIGameView.tutorailGame.hideEntity();
		}

		// Only attribute 100 is checked against the item's maximum count; when the limit is
		// reached a message box is shown instead of the dialog.
		if (thisB.referencingAttribute == 100 && InformationCenter.checkIfMaxLimitHasReached(thisB.referencingItem)) {
			PlatformService.showMessageBox("Sorry.", "Maximum " + InformationCenter.getMaxNumberAllowed(thisB.referencingItem) + " " + InformationCenter.getPluralDisplayName(thisB.referencingItem)+" allowed.");
			return;
		}

		if(Game.isPaid)
		{
			PlatformService.showOptionsDialog(ID, title, message, new String[]{"Yes", "No"}, acttionString);
		}
		else
		{
			// In an unpaid game, currency code 2 bypasses the confirmation and runs the normal
			// purchase at once.
			if(thisB.referencingCurrencyCode==2)
				new ButtonActionStartBuild("normalPurchase").execute(___pm, thisB);
			else
				PlatformService.showOptionsDialog(ID, title, message, new String[]{"Yes", "No"}, acttionString);
		}
	}
	/**
	 * Restoring from the saved originals first means each click substitutes fresh values; without
	 * it, text already replaced on an earlier click would have no placeholders left.
	 */
	private void replaceNamesAndInfo(GUIButtonAbstract thisB)
	{
		message = originalMessage;
		title = originalTitle;

		title = title.replace("itemName", InformationCenter.getNameAndTypeComboName(thisB.referencingItem));
		message = message.replace("itemName", InformationCenter.getNameAndTypeComboName(thisB.referencingItem));
		message = message.replace("unlockRank", InformationCenter.getUnlockRank(thisB.referencingItem)+"");
		// Currency 2 shows the IAP currency code with the raw price; any other code shows the
		// wallet's currency code with the price cut to an int.
		if(thisB.referencingCurrencyCode==2)
		{
			message = message.replace("itemCost", InformationCenter.getIAPCurrecyCode(thisB.referencingItem)+" "+InformationCenter.getPrice(thisB.referencingItem, thisB.referencingAttribute, thisB.referencingCurrencyCode));
		}
		else
			message = message.replace("itemCost", PlayerWallet.getCurrencyCodeAtIndex(thisB.referencingCurrencyCode)+" "+(int)InformationCenter.getPrice(thisB.referencingItem, thisB.referencingAttribute, thisB.referencingCurrencyCode));


		// "speedCost" is replaced only while the item is building; otherwise the placeholder stays
		// in the text.
		if(ItemBuilder.building(thisB.referencingItem, thisB.referencingAttribute))
		{
			message = message.replace("speedCost", PlayerWallet.getCurrencyCodeAtIndex(thisB.referencingCurrencyCode)+" "+InformationCenter.getSpeedUpBuildCostForRemainingTime(thisB.referencingItem, thisB.referencingAttribute,thisB.referencingCurrencyCode));
		}
		int code = InformationCenter.getItemType(thisB.referencingItem);
		// Attributes -999, 100 and 101 carry no attribute name, so "attributeName" is left in
		// place for them.
		if(thisB.referencingAttribute!=-999 && thisB.referencingAttribute!=100 && thisB.referencingAttribute!=101)
		{
			// Builds the lookup key: for an item of type 7 with attribute 3 the key is "GUN_3",
			// type 8 gives "MELEE_3", and any other type uses the item name followed by "_3".
			String itemTypeString = (code == 7 || code == 1) ? "GUN_" : ((code == 8) ? "MELEE_" : thisB.referencingItem + "_");
			String actualAbilitypName = StoreConstants.attributeIntToStringRef.get(itemTypeString + thisB.referencingAttribute);
			// A key missing from attributeIntToStringRef gives null, and toLowerCase on it throws
			// a NullPointerException.
			message = message.replace("attributeName", actualAbilitypName.toLowerCase());
			title = title.replace("attributeName", actualAbilitypName.toLowerCase());
		}

	}
	String message;
	String title;
	String [] acttionString ;
	/**
	 * Passed as the dialog id to showOptionsDialog.
	 */
	int ID=2005;
	String originalMessage, originalTitle;

	boolean blockDeallocation=false;
	public void _deallocateClass()
	{
		if(blockDeallocation) return;
		blockDeallocation=true;

		blockDeallocation=false;
	}
	public static void _deallocateStatic()
	{
	}

}
