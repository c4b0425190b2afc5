/*
 * Static entry points for buying catalog items through InformationCenter. Items with no build time
 * are bought at once; the rest are bought as timed builds. Currency key 2 is always mapped to the
 * IAP purchase mode. Other methods open option dialogs for buying gadgets and for running short of
 * currency; the dialog ID and the params array carry the context back to the input handlers. A
 * pending item, its cost and a listener are kept in static fields, which other code can read.
 */
package com.taltavik.newgameproject.shop;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.customGuiOBjects.GuiViewAssetCacher;
import com.taltavik.localization.LocalizationManager;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.platform.PlatformService;

// Handles Item Purchase From Catalog

public class ShopManagerV2 
{	
	/**
	 * Purchase-mode values passed on to InformationCenter to tell it how a purchase is made.
	 */
	public static final int PURCHASE_WITH_BUILD_TIME = 0;
	public static final int INSTANT_PURCHASE = 1;
	public static final int PURCHASE_TO_SPEED_BUILD_TIME = 2;
	public static final int IAP_PURCHASE = 3;

	private ShopManagerV2() {};

	public static int purchaseWithBuildTime(String ID,int LEVEL,int KEY)
	{
		// A build time of "0" or "Instant" means there is no wait, so the item goes through
		// instantPurchase, where paid builds may change the key.
		if(InformationCenter.getBuildTime(ID, LEVEL, KEY).equals("0") || InformationCenter.getBuildTime(ID, LEVEL, KEY).equals("Instant"))
		{
			return instantPurchase(ID, LEVEL, KEY);
		}
		else
		{
			// Timed purchases keep the caller's key; key 2 selects IAP_PURCHASE and any other key
			// selects PURCHASE_WITH_BUILD_TIME.
			return InformationCenter.purchase(ID, LEVEL, KEY, (KEY==2)? IAP_PURCHASE : PURCHASE_WITH_BUILD_TIME);
		}
	}
	
	public static int instantPurchase(String ID, int LEVEL, int KEY)
	{
		if(Game.isPaid)
		{
			// Paid builds force key 1 before the mode is chosen, so this path never selects IAP
			// there. For example, KEY 2 becomes 1 and the mode is INSTANT_PURCHASE.
			KEY = 1;
		}
		return InformationCenter.purchase(ID, LEVEL, KEY, (KEY==2)? IAP_PURCHASE : INSTANT_PURCHASE);
	}
	
	public static void purchaseToSpeedBuildTime(String ID, int LEVEL, int KEY)
	{
		InformationCenter.speedBuildPurchase(ID, LEVEL, KEY, PURCHASE_TO_SPEED_BUILD_TIME);
	}
	
	public static void showGadgetsBuyForRCPopUp(String ID, String viewName)
	{
		// The price is read at level 100 with key 1 and truncated to int before the wallet check.
		int price = (int)InformationCenter.getPrice(ID, 100, 1);
		
		if(PlayerWallet.canSpend(price, 1)){
			// Passes ID and viewName as params so the handler for dialog 2007 knows which item and
			// view the answer belongs to.
			PlatformService.showOptionsDialog(2007, "Purchase \""+InformationCenter.getDisplayName(ID)+"\"?", "Do you wish to purchase \""+InformationCenter.getDisplayName(ID)+"\"?\nCost: ~"+price, new String[]{"Yes","No"}, new String[]{ID,viewName});
		}else{
			showInsufficentCashOrGoldDialogueBox(1, viewName, (int)InformationCenter.getPrice(ID, 100, 1));
		}
	}
	
	public static void showGadgetsBuyForPCPopUp(String ID, String viewName)
	{
		int key;
		// Paid builds charge key 1 and free builds charge key 0. The same key is used for the
		// price lookup, the wallet check and the shortfall dialog.
		if(Game.isPaid)
		{
			key = 1;
		}
		else
		{
			key = 0;
		}
		int price = (int)InformationCenter.getPrice(ID, 100, key);
		
		if(PlayerWallet.canSpend(price, key)){
			PlatformService.showOptionsDialog(2008, "Purchase \""+InformationCenter.getDisplayName(ID)+"\"?", "Do you wish to purchase \""+InformationCenter.getDisplayName(ID)+"\"?\nCost: "+key+""+price, new String[]{"Yes","No"}, new String[]{ID,viewName});
		}else{

			showInsufficentCashOrGoldDialogueBox(key, viewName, (int)InformationCenter.getPrice(ID, 100, key));
		}
	}
	
	public static void showInsufficentCashOrGoldDialogueBox(int key,String viewName,float price)
	{

		// Paid builds, and players who have not played the prologue, get only a sound and a plain
		// message box, without any credit-pack dialog.
		if (Game.isPaid || !PlayerProfile.isProloguePlayed)
		{
			SoundManager.play(152,false);
			PlatformService.showMessageBox("Insufficient Currency", "You don't have sufficient currency to purchase this product");
			return;
		}
		// if Game is Free & Not In Prologue
		float difference = price - PlayerWallet.getCredits(key);
		// Key 0 gets the gold dialog and any other key falls through to the cash dialog. Both use
		// dialog ID 2013.
		if(key== 0){
			CreditPacks.getRecommendedPack(difference, 0);
			// Show Message Box
			PlatformService.showOptionsDialog(2013, "You do not have enough gold", "Insufficient Gold", new String[]{"OK"}, null, GuiViewAssetCacher.goldImage);
			return;
		}
		CreditPacks.getRecommendedPack(difference, 1);
		PlatformService.showOptionsDialog(2013, "You do not have enough Cash", "Insufficient Cash", new String[]{"OK"}, null, GuiViewAssetCacher.cashImage);
	}
	
	/**Shows Golden Fruit Pop Up.*/
	public static void showInsufficientCreditsDialogue(int keyNeeded, float ammountNeeded){
		//Get Recommended Pack
		String packName = CreditPacks.getRecommendedPack(ammountNeeded, keyNeeded);
		//Attribute At Lvl 0, ie. No Of coins
		String value = InformationCenter.getValueOfAttributeAtALevel(0, packName, 0);
		// Key 2 reads the pack's IAP price at level 100; the pack's currency code is then added to
		// it in the button text.
		float price = InformationCenter.getPrice(packName, 100, 2);
		
		String currencyCode = InformationCenter.getIAPCurrecyCode(packName);
		//Show Options Pop Up.
		PlatformService.showOptionsDialogWithCloseButton(Constants.ID_NEW_PACK_GOLDEN_FRUIT, (LocalizationManager.getLocalizedText("Insufficient Credits")), LocalizationManager.getLocalizedText("Add")+" "+value+" "+LocalizationManager.getLocalizedText("Coins")+"?" , new String[]{Utility.addKiloMillionSuffixAndRemoveDecimalPoint(String.valueOf(price))+" "+currencyCode}, new String[]{packName,"insufficientFruits"});
	}
	/**
	 * The pending purchase is kept in three static fields. The three-argument setter sets them
	 * together, and resetPendingItemListener clears them.
	 */
	static int pendingItemCost;
	public static String pendingItem;
	public static PendingItemListener pendingItemListener;
	
	
	public static void resetPendingItemListener(){
		pendingItemCost = 0; pendingItem = null;
		setPendingItemListener(null);
	}
	
	/**
	 * In a GUIGameView, params[0] must name a GUIButtonAbstract entity in PolygonMap and params[1]
	 * is a type string. A type containing "PC" opens the gold purchase view and anything else
	 * opens the cash view. In any other view, the selection is forwarded with option 0.
	 */
	public static void OnInSufficientCreditsInputRecieved(int selection,String[] params){
		if(GameManager.currentView instanceof GUIGameView){
			//Exit
			String buttonName = params[0];
			GUIButtonAbstract button = (GUIButtonAbstract) PolygonMap.entityNameTable.get(buttonName);
			// The button is told its dialog was answered before the first action parsed from the
			// attribute string runs against it.
			button.onDialogueBoxAnswered();
			String type = params[1];
			String actionAttribute;
			if(type.contains("PC")){
				actionAttribute = "exitCurrentViewAndSetView>goldPurchase";
			}else{
				actionAttribute = "exitCurrentViewAndSetView>cashPurchase";
			}
			Utility.getActionsFromTheAttribute(actionAttribute, button)[0].execute(PolygonMap.getInstance(), button);
		}else{
			 GameManager.currentView.userSelectionReceived(selection, 0, params);
		}
	}
	
	public static void setPendingItemListener(String itemID,int cost,PendingItemListener pendingItemListener){	
		pendingItemCost = cost; pendingItem = itemID;
		setPendingItemListener(pendingItemListener);
	}
	
	/**
	 * This overload replaces only the listener and leaves pendingItem and pendingItemCost
	 * unchanged.
	 */
	public static void setPendingItemListener(PendingItemListener pendingItemListener){	
		ShopManagerV2.pendingItemListener = pendingItemListener;
	}
}
