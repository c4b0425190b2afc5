/*
 * Handles a click on an item's purchase button. For a consumable item with no target view, it buys
 * the item in place: it shows a confirmation, a limit message or an insufficient-funds dialog.
 * Otherwise, inside a GUIGameView it records the selected item, queues a view change to run after
 * the exit cinematic and runs the view's exit actions. If the view has no exit actions, it only
 * switches to the car select view for items of type 0.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.menu.buttons.GUIButtonMultiState;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ShopManagerV2;
import com.taltavik.platform.PlatformService;
import com.taltavik.newgameproject.Constants;

public class ButtonActionOnPurchaseCllick extends ButtonAction{

	public ButtonActionOnPurchaseCllick(String str,GUIButtonAbstract button) {
		// Any text other than "buy" becomes the target view; "buy" leaves viewToChange null.
		if(!str.equals("buy"))
		{
			viewToChange=str;
		}
		// The button is hidden when its item is not in the store, or is neither purchased nor
		// consumable. For example, an item in the store that is not purchased and not consumable
		// is hidden, while a consumable one stays visible.
		if(button!=null && button.referenceData!=null && !(button instanceof GUIButtonMultiState))
			button.hide = !InformationCenter.isItemInStore(button.referenceData) || (!InformationCenter.isItemPurchased(button.referenceData) && !InformationCenter.isItemConsumable(button.referenceData));
	}

	@Override
	public void execute(PolygonMap ___pm, GUIButtonAbstract button) {

		String itemNameHere = button.referencingItem;
		// The button's referenceData stands in for the item name only when referencingItem is null
		// and that data names an item in the store.
		if(itemNameHere ==null && InformationCenter.isItemInStore(button.referenceData))
		{
			itemNameHere = button.referenceData;
		}

		// consumables are bought directly here instead of switching views
		if (viewToChange == null && InformationCenter.isItemConsumable(itemNameHere))
		{
			// This forces the button to currency code 1, and the change stays on the button after
			// the click.
			button.referencingCurrencyCode=1;
			if(PlayerWallet.canSpend(InformationCenter.getPrice(button.referencingItem, button.referencingAttribute, button.referencingCurrencyCode), button.referencingCurrencyCode))
			{
				if (button.referencingAttribute == 100) {
					if(InformationCenter.checkIfMaxLimitHasReached(button.referencingItem)) {
						PlatformService.showMessageBox("Sorry.", "Maximum " + InformationCenter.getMaxNumberAllowed(button.referencingItem) + " " + InformationCenter.getPluralDisplayName(button.referencingItem)+" allowed.");
						return;
					}
				}

				if(InformationCenter.getItemType(button.referencingItem)==9)
				{
					ShopManagerV2.purchaseWithBuildTime(button.referencingItem, button.referencingAttribute, button.referencingCurrencyCode);
				}
				else
					PlatformService.showOptionsDialog(2005, "Purchase "+InformationCenter.getDisplayName(itemNameHere)+"?", "Do you wish to purchase "+InformationCenter.getDisplayName(itemNameHere)+"?", new String[]{"Yes", "No"}, new String[]{button.name,"purchase>normalPurchase"});
			}
			else
			{
				int priceHere = (int) InformationCenter.getPrice(button.referencingItem, button.referencingAttribute, button.referencingCurrencyCode);

				ShopManagerV2.showInsufficentCashOrGoldDialogueBox(button.referencingCurrencyCode,button.name,priceHere);
			}


			return;

		}

		if(GameManager.currentView instanceof GUIGameView)
		{
			GUIGameView view=(GUIGameView)GameManager.currentView;
			// The view chosen from the item type is stored in the field, so later clicks reuse it
			// and skip the consumable path above.
			if(view.exitActions !=null && (viewToChange==null || viewToChange.equalsIgnoreCase("buy"))){
				viewToChange = getViewAccordingToItem(button.referencingItem);
			}

			button.prorityCinematicName=view.exitPriorityCinematic;
			// For an item of type 8 this builds the actions from "changeView>melee", which run
			// when the exit cinematic ends.
			button.actionsOnCinematicEnd=Utility.getActionsFromTheAttribute("changeView>"+viewToChange, button);

			GUIData.setCurrentItemSelected(itemNameHere);

			if(view.exitActions != null)
			{
				// Each exit action runs in array order, with this button passed as the clicked
				// button.
				for (int i = 0; i<view.exitActions.length; i++) {
					view.exitActions[i].execute(___pm, button);
				}
			}
			else
			{
				if (InformationCenter.getItemType(itemNameHere) == 0) {
					Game.changeView(Constants.VIEW_Car_SELECT);
				}

			}

		}
	}
	/**
	 * Maps the item type to a view name: 0 gives "character", 7 "pistol", 1 "rifle", 8 "melee", 9
	 * "gadgets", and any other type "0".
	 */
	public String getViewAccordingToItem(String itemNameHere) {
		int code = InformationCenter.getItemType(itemNameHere);
		switch (code) {
			case 0:

				return "character";

			case 7:

				return "pistol";

			case 1:

				return "rifle";

			case 8:

				return "melee";


			case 9:

				return "gadgets";

			default:
				return "0";
		}
	}

	String viewToChange;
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
