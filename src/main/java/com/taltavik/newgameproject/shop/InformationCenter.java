/*
 * Loads the shop catalog from bundled JSON into a static map from item ID to Information, and
 * records each category's ID array in StoreConstants.typeAndItemIdsInIt under the category's
 * numeric type. The class is a static facade: callers pass item IDs, and most methods look up the
 * item and delegate to it. onGameLaunch must run before any lookup, because _initStatic leaves
 * informationList null. Purchases check the item's status, then send a PaymentInformation to
 * PaymentManager with the single private instance as listener, and onPaymentEvent later starts or
 * speeds builds through ItemBuilder. Store prices for IAP products are fetched on a background
 * thread and written into PlayerData.carInfo and subscriptionPrices.
 */
package com.taltavik.newgameproject.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.StreetRacer.FullFillManager;
import com.taltavik.StreetRacer.PlayerData;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.GunSlotAndEquip;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.buttons.ScrollingButtonManager;
import com.taltavik.newgameproject.menu.customDecorations.GUIButtonScrollable;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.PlayerRankInfo;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.IAPManager;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;
import com.taltavik.riextensions.iap.IAP;
import com.taltavik.riextensions.iap.IAPProduct;

/**
 * Holds all shop state in static fields; the one private instance is created in onGameLaunch only
 * so purchase and speedBuildPurchase can register it as the PaymentManager listener.
 */
public class InformationCenter implements PaymentManagerListener {

	/**
	 * Storage key under which onPaymentEvent saves the current millisecond time each time an event
	 * arrives for currency code 2.
	 */
	public static final String IAP_PURCHASED_TIME_LAST = "IAP_PURCHASED_TIME_LAST";
	public static ArrayList<String> armorySlots;
	public static ArrayList<String> characterSlots;
	/**
	 * The four rarity lists stay null until populateRarityLists fills them.
	 */
	public static ArrayList<String> commonItems;
	public static ArrayList<String> epicItems;
	/**
	 * Null after _initStatic until onGameLaunch builds it; most accessors below dereference
	 * getItem's result directly, so an unknown ID throws NullPointerException except in hasItem,
	 * isItemPurchased, isItemInStore, isComingSoon and checkIfMaxLimitHasReached.
	 */
	public static DictionaryKeyValue<String, Information> informationList;
	private static InformationCenter instance;
	public static ArrayList<String> legendaryItems;
	public static ArrayList<String> rareItems;
	/**
	 * cachingIAP starts its thread only while this is false, and the thread sets it back to false
	 * when it finishes or fails.
	 */
	public static boolean runOnce;
	public static DictionaryKeyValue<String, Integer> stringToIDMap;
	/**
	 * Maps subscription product IDs to display prices: defaults come from init, and cachingIAP
	 * overwrites them with store values.
	 */
	public static DictionaryKeyValue<String, String> subscriptionPrices;

	private InformationCenter() {
	}

	/**
	 * Clears static state; after this, onGameLaunch must run again before any item lookup.
	 */
	public static void _initStatic() {
		characterSlots = new ArrayList<>();
		armorySlots = new ArrayList<>();
		informationList = null;
		stringToIDMap = null;
		instance = null;
		subscriptionPrices=null;
	}

	public static boolean hasItem(String itemId) {
		return informationList.containsKey(itemId);
	}

	/**
	 * With both fields zero, getPrice's compounding loop runs zero times and returns the base
	 * price.
	 */
	public static void resetPriceMultiplierAndIncrementalNum() {
		Iterator<String> it = InformationCenter.informationList.getIterator();
		while (it.moveNext()) {
			((Information) InformationCenter.informationList.get(it.currentElement())).priceMulitplier = 0;
			((Information) InformationCenter.informationList.get(it.currentElement())).priceMulitplierIncrementalNum = 0;
		}
	}

	/**
	 * Fallback subscription prices, shown until cachingIAP replaces them; cachingIAP writes into
	 * this map, so init must run first.
	 */
	public static void init() {
		subscriptionPrices = new DictionaryKeyValue<>();
		subscriptionPrices.put("weekly_sr", "4.99$");
		subscriptionPrices.put("monthly_sr", "9.99$");
		subscriptionPrices.put("quarterly_sr", "19.99$");
		subscriptionPrices.put("annual_sr", "29.99$");		
	}
	/**
	 * Order matters here: the category map is created before the JSON is read because reading
	 * fills it, the "10" category must exist before it is aliased, and unlock ranks are assigned
	 * before rank-based unlocking reads them.
	 */
	public static void onGameLaunch() {
		instance = new InformationCenter();
		JsonValue jsonValue = new JsonReader().parse(Gdx.files.internal("jsonFiles/shop.json"));
		informationList = new DictionaryKeyValue<>();
		characterSlots = new ArrayList<>();
		armorySlots = new ArrayList<>();
		StoreConstants.typeAndItemIdsInIt = new DictionaryKeyValue<>();
		
		// The gadget list is fixed in code rather than read from the JSON.
		StoreConstants.typeAndItemIdsInIt.put("GadgetsInShop", new String[]{"adrenaline", "airstrike", "doubleDamage", "doubleCash", "doubleJump", "life"});

		// storing ids in String Array and pass to information constructor
		readJsonValueAndAddToInformationList(jsonValue,true);

		// The regional file is read second with the flag false, so its items replace any same-ID
		// entries, are marked isIndianPack, and add no category arrays.
		if(!Game.isFireTvBuild && Game.isCountryIndia) {
			readJsonValueAndAddToInformationList(new JsonReader().parse(Gdx.files.internal("jsonFiles/shopIndia.json")),false);
		}

		// "10" is the key the reader uses for the nonConsumables category, so this alias points at
		// the same array.
		StoreConstants.typeAndItemIdsInIt.put("specialItemScreen", StoreConstants.typeAndItemIdsInIt.get("10"));

		PlayerRankInfo.assignUnlockRankValueToAllStoreItems();

		// Unlocks the items of ranks 1 through currentRank; with currentRank 3 this calls
		// getUnlocks(1), (2) and (3).
		for (int i = 0; i < PlayerProfile.currentRank; i++) {
			unlockItems(PlayerRankInfo.getUnlocks(i + 1));
		}
		unlockItemWithRank0();
		
		// IAP prices are fetched only when the build is not paid.
		if(!Game.isPaid)
			cachingIAP();
	}

	/**
	 * Repeats the rank unlock loop from onGameLaunch so it can be run again after the rank
	 * changes.
	 */
	public static void unlockAllItemsTillPlayerRank() {
		for (int i = 0; i < PlayerProfile.currentRank; i++) {
			unlockItems(PlayerRankInfo.getUnlocks(i + 1));
		}

	}

	/**
	 * Runs in a new thread so the store query does not block the caller. Each product string is
	 * split on "@" into display name, game reference ID, currency type, cost and currency code.
	 * Car entries get "code cost" with a space, and subscriptions get cost followed directly by
	 * the code.
	 */
	public static void cachingIAP() {
		if (!runOnce) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						IAPProduct[] productInfo = null;
						productInfo = IAP.getProductInfoById(IAPManager.getIapIds());
						int i = 0;
						while (productInfo != null && i < productInfo.length) {
							// The per-product try means an entry with fewer than five "@" fields
							// or another failure skips only that product.
							try {
								Debug.print("READING PRODUCT:  " + productInfo[i]);
								String iapData = productInfo[i].getString();
								String[] split = Utility.split(iapData, "@");

								String displayName = split[0];
								String gameRefId = split[1];
								displayName = getDisplayNameIAP(displayName);
								String currencyType = split[2];
								String cost = split[3];
								// Normalizes the store price; for example "1,299.00" becomes
								// "1299".
								cost = getCostString(cost);
								String currencyCode = split[4];
								
								// The car check comes first, so an ID known as a car never reaches
								// the subscription branch.
								if (PlayerData.carInfo.containsKey(gameRefId)) {
									PlayerData.carInfo.get(gameRefId).carPrice = currencyCode + " " + cost;
								} else if(FullFillManager.isSubscriptionPack(gameRefId)) {
									subscriptionPrices.put(gameRefId, cost+currencyCode);	
								}

								com.taltavik.riextensions.utilities.Debug.print("Product description added : " + gameRefId);

							} catch (Exception e) {
								e.printStackTrace();
							}

							i++;
						}

						if (productInfo != null)
							Debug.print("IAP=> **IAP** Iap Caching successful  " + productInfo.length + "   ");
						// Reset on success as well as in the outer catch, so a later call can
						// start a new fetch.
						runOnce = false;

					} catch (Exception e) {
						runOnce = false;
						Debug.print("IAP=> *-*- Error While refreshing IAP cache");
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * Rebuilds all four lists from scratch on each call. Only items whose isDividedIntoParts
	 * returns true are sorted, by case-insensitive subType, and other subtypes are dropped. The
	 * order follows the map's iteration.
	 */
	public static void populateRarityLists() {
		commonItems = new ArrayList<>();
		rareItems = new ArrayList<>();
		legendaryItems = new ArrayList<>();
		epicItems = new ArrayList<>();

		Iterator<String> it = informationList.getIterator();
		while ((it.moveNext())) {
			String currentItem = it.currentElement();
			Information information = informationList.get(currentItem);
			if (information.isDividedIntoParts()) {
				if (information.subType.toLowerCase().equals("common")) {
					commonItems.addElement(currentItem);
				} else if (information.subType.toLowerCase().equals("rare")) {
					rareItems.addElement(currentItem);
				} else if (information.subType.toLowerCase().equals("epic")) {
					epicItems.addElement(currentItem);
				} else if (information.subType.toLowerCase().equals("legendary")) {
					legendaryItems.addElement(currentItem);
				}
			}
		}
	}

	/**
	 * Each top-level JSON child is a category whose children are items keyed by their names. Every
	 * item becomes an Information through createItemInformation. Only the universal pass stores
	 * the category's ID array, keyed by the string form of its numeric type, so a "pistols"
	 * category is stored under "7".
	 */
	private static void readJsonValueAndAddToInformationList(JsonValue jsonValue,boolean isUniversalityPack) {
		String[] allItemIdAndJsonValues;

		for(int i=0;i<jsonValue.size;i++) {
			allItemIdAndJsonValues = new String[jsonValue.get(i).size];
			for (int j = 0; j < jsonValue.get(i).size; j++) {
				allItemIdAndJsonValues[j] = jsonValue.get(i).get(j).name;
				informationList.put(jsonValue.get(i).get(j).name,createItemInformation(allItemIdAndJsonValues[j],jsonValue.get(jsonValue.get(i).name).get(j)));
				if(!isUniversalityPack){
					informationList.get(jsonValue.get(i).get(j).name).isIndianPack = true;
				}
			}
			if(isUniversalityPack)
				StoreConstants.typeAndItemIdsInIt.put(""+getTypeOfItem(jsonValue.get(i)), allItemIdAndJsonValues);
		}
	}

	/**
	 * Builds seq_Gold and seq_Cash as the daily packs of categories "12" and "11" followed by five
	 * fixed pack IDs, then replaces categories "2" and "3" with fixed display orders.
	 */
	private static void goldAndCashSeq() {
		String[] goldPack = new String[]{"GoldPack1", "GoldPack2", "GoldPack3", "GoldPack4", "GoldPack5"};
		String[] cashPack = new String[]{"CashPack1", "CashPack2", "CashPack3", "CashPack4", "CashPack5"};
		StoreConstants.typeAndItemIdsInIt.put("seq_Gold", Utility.combineStringArray(StoreConstants.typeAndItemIdsInIt.get("12"), goldPack));
		StoreConstants.typeAndItemIdsInIt.put("seq_Cash", Utility.combineStringArray(StoreConstants.typeAndItemIdsInIt.get("11"), cashPack));

		String[] cash_shopIapPackSequence =
				{"CashPack7", "CashPack5", "dailyPackCash1", "CashPack1", "CashPack2", "CashPack3", "CashPack4"};
		String[] gold_shopIapPackSequence =
				{"GoldPack7", "GoldPack5", "dailyPackGold1", "GoldPack1", "GoldPack2", "GoldPack3", "GoldPack4"};

		StoreConstants.typeAndItemIdsInIt.put("2", gold_shopIapPackSequence);
		StoreConstants.typeAndItemIdsInIt.put("3", cash_shopIapPackSequence);
	}

	/**
	 * Claims every catalog item; the per-item try keeps one failing item from stopping the rest.
	 */
	public static void forPurchaseAll() {
		Iterator<String> it = informationList.getIterator();
		while ((it.moveNext())) {
			try {
				claimItem(it.currentElement());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void unlockItemWithRank0() {// unlock every item whose unlock rank is 0
		Iterator<String> it;
		for (int j = 0; j < informationList.size(); j++) {
			it = informationList.getIterator();
			while (it.moveNext()) {
				if (informationList.get(it.currentElement()).unlockRank == 0)
					informationList.get(it.currentElement()).unlock();
			}
		}
	}

	/**
	 * Derives "9ignoreX" from the gadget category by keeping IDs without an uppercase "X", then
	 * builds "ALL_IAPS" from categories "2", "3" and "10".
	 */
	private static void addIgnoreXInListForGadgets() {
		String[] gadgetsIds = StoreConstants.typeAndItemIdsInIt.get("9");
		ArrayList<String> gadgetsIdsIgnoredWithX = new ArrayList<>();
		for (int i = 0; i < gadgetsIds.length; ++i) {
			if (!gadgetsIds[i].contains("X")) {
				gadgetsIdsIgnoredWithX.addElement(gadgetsIds[i]);
			}
		}
		String[] gadgetsId_ignored = new String[gadgetsIdsIgnoredWithX.size()];
		for (int i = 0; i < gadgetsId_ignored.length; ++i) {
			gadgetsId_ignored[i] = gadgetsIdsIgnoredWithX.elementAt(i);
		}

		StoreConstants.typeAndItemIdsInIt.put("9ignoreX", gadgetsId_ignored);
		StoreConstants.typeAndItemIdsInIt.put("ALL_IAPS", Utility.combineStringArray(
				StoreConstants.typeAndItemIdsInIt.get("2"),
				StoreConstants.typeAndItemIdsInIt.get("3"),
				StoreConstants.typeAndItemIdsInIt.get("10")
		));
	}

	// Factory constructor
	protected static Information createItemInformation(String itemID, JsonValue jsonValue) {
		// The type comes from jsonValue.parent, the category node, so the subclass is chosen per
		// category. ComboPack and DailyPackInformation also receive the item JSON in their
		// constructors, and every result is then filled from the same JSON and its "ItemInfo"
		// child. Unrecognized categories (-999) get a plain Information.
		Information information;
		int type = getTypeOfItem(jsonValue.parent);

		if (type == StoreConstants.ItemTypes.PREMIUM_CREDITS || type == StoreConstants.ItemTypes.REGULAR_CREDITS) {
			information = new CreditPacks(itemID, type);
		} else if (type == StoreConstants.ItemTypes.CONSUMABLES) {
			information = new ConsumableItems(itemID, type);
		} else if (type == StoreConstants.ItemTypes.UTILITIES) {
			information = new UtilitiesItems(itemID, type);
		} else if (type == StoreConstants.ItemTypes.COMBO_PACK || type == StoreConstants.ItemTypes.TODAY_DEAL || type == StoreConstants.ItemTypes.WEEKLY_DEAL) {
			information = new ComboPack(itemID, type, jsonValue);
		} else if (type == StoreConstants.ItemTypes.PISTOL_GUN || type == StoreConstants.ItemTypes.RIFFLE_GUN || type == StoreConstants.ItemTypes.MELEE) {
			information = new GunAndMeleeItems(itemID, type);
		} else if (type == StoreConstants.ItemTypes.CHARACTER) {
			information = new CharacterItems(itemID, type);
		} else if (type == StoreConstants.ItemTypes.CONSUMABLES) {
			information = new ConsumableItems(itemID, type);
		} else if (type == StoreConstants.ItemTypes.GADGETS) {
			information = new Gadgets(itemID, type);
		} else if (type == StoreConstants.ItemTypes.NON_CONSUMABLES) {
			information = new NonConsumables(itemID, type);
		} else if (type == StoreConstants.ItemTypes.DAILY_PACK_CASH || type == StoreConstants.ItemTypes.DAILY_PACK_GOLD) {
			information = new DailyPackInformation(itemID, type, jsonValue);
		} else {
			information = new Information(itemID, type);
		}

		information.populateInformationFromJSON(jsonValue, information.type, jsonValue.get("ItemInfo"));
		return information;
	}

	/**
	 * Names are compared case-insensitively first; the last four use case-sensitive contains, so
	 * any category name containing "DailyPacksCash" maps to 11. Unmatched names give -999.
	 */
	private static int getTypeOfItem(JsonValue jsonValue) {

		if (jsonValue.name.equalsIgnoreCase("pistols"))
			return 7;
		if (jsonValue.name.equalsIgnoreCase("rifles"))
			return 1;
		if (jsonValue.name.equalsIgnoreCase("Character"))
			return 0;
		if (jsonValue.name.equalsIgnoreCase("melee"))
			return 8;
		if (jsonValue.name.equalsIgnoreCase("Gadgets"))
			return 9;
		if (jsonValue.name.equalsIgnoreCase("cashPacks"))
			return 3;
		if (jsonValue.name.equalsIgnoreCase("goldPacks"))
			return 2;
		if (jsonValue.name.equalsIgnoreCase("consumable"))
			return 4;
		if (jsonValue.name.equalsIgnoreCase("Utilities"))
			return 5;
		if (jsonValue.name.equalsIgnoreCase("comboPacks"))
			return 6;
		if (jsonValue.name.equalsIgnoreCase("nonConsumables"))
			return 10;
		if (jsonValue.name.contains("DailyPacksCash"))
			return 11;
		if (jsonValue.name.contains("DailyPacksGold"))
			return 12;
		if (jsonValue.name.contains("DailyDeals"))
			return 13;
		if (jsonValue.name.contains("WeeklyDeals"))
			return 14;

		return -999;

	}

	/**
	 * Throws ClassCastException when the ID is not a ComboPack.
	 */
	public static String getComboPackCategory(String comboItemId) {
		return ((ComboPack) getItem(comboItemId)).comboPackCaterogy;
	}

	/**
	 * Runs when a build finishes: the item applies the result, its "id|attribute" slot entry is
	 * removed, and the shop screen is refreshed only while a PolygonMap instance exists.
	 */
	protected static void onBuildCompleted(String itemId, int attributeIndex, int positionInList, int currencyCode) {
		Information item = getItem(itemId);
		item.buildCompleted(positionInList, attributeIndex, currencyCode);

		removeFromTheSlot(itemId, attributeIndex);
		if (PolygonMap.getInstance() != null)
			refereshStats();

	}

	/**
	 * Refreshes only when the current view is a GUIGameView with a scrolling manager.
	 */
	private static void refereshStats() {
        if (!(GameManager.currentView instanceof GUIGameView))
            return;
        GUIGameView view = (GUIGameView) GameManager.currentView;
        if (view.scrollingButtonManager != null)
            view.scrollingButtonManager.refreshScreen();

    }

	/**
	 * Slot entries are "id|index" strings written by addItemToSlots; for example, id "gun1" with
	 * slot 2 removes "gun1|2".
	 */
	private static void removeFromTheSlot(String id, int slot) {
		ArrayList<String> slotsItem = getItem(id).getSlotForItem();
		if (slotsItem == null)
			return;
		for (int i = 0; i < slotsItem.size(); i++) {
			String[] strings = Utility.split(slotsItem.elementAt(i), "\\|");

			if (strings[0].equalsIgnoreCase(id)) {
				if (strings[1].equalsIgnoreCase(slot + ""))
					slotsItem.removeElementAt(i);
			}
		}
	}

	/**
	 * A null ID or the -999 index returns 14 without touching the map.
	 */
	public static int getStatus(String itemID, int attributeIndex, int currencyCode, int typeOfBuild) {
		if (itemID == null || attributeIndex == -999) {
			return 14;
		}
		return getItem(itemID).getStatusOfAttributeForPurchase(attributeIndex, currencyCode, typeOfBuild);

	}

	public static Information getItem(String id) {
		return informationList.get(id);
	}

	public static boolean isItemPurchased(String id) {
		return (informationList.get(id) != null && informationList.get(id).purchased);
	}

	public static boolean isItemConsumable(String id) {
		return informationList.get(id).isConsumable();
	}

	public static boolean isItemUnlocked(String id) {
		return informationList.get(id).unlocked;
	}

	public static String getValueOfAttributeAtALevel(int attributeIndex, String itemID, int levelValue) {
		return informationList.get(itemID).getValueOfAttributeAtALevel(attributeIndex, levelValue);
	}

	public static String getCurrentLevelValueOfAttribute(int itemIndex, String ItemID) {
		return informationList.get(ItemID).getCurrentLevelValueOfAttribute(itemIndex);
	}

	public static String getNextLevelValueOfAttribute(int attributeIndex, String itemID) {
		return informationList.get(itemID).getNextLevelValueOfAttribute(attributeIndex);
	}

	public static String getMaxValueOfAttribute(int attributeIndex, String itemID) {
		return informationList.get(itemID).getMaxValueOfAttribute(attributeIndex);
	}

	public static float getMaxValueForComparisionOfAll(int attributeIndex, String itemID) {
		return informationList.get(itemID).getMaxValueForComparision(attributeIndex);
	}

	/**
	 * Paid builds switch currency code 2 to 1. The status chooses the action: statuses 1, 2 and 3
	 * start a payment with operation 1, 0 or 2, which are the cases onSuccessfulPayment turns into
	 * a build. Statuses 2 and 3 pass 100 and 101 as the attribute. Status 4 plays a sound and
	 * opens the insufficient-credits dialog, statuses 5 and 11 show messages, and any other status
	 * does nothing. The status is returned so the caller can react.
	 */
	public static int purchase(String itemID, int attributeIndex, int currencyCode, int typeOfBuild) {
		if (Game.isPaid && currencyCode == 2) {
			currencyCode = 1;
		}
		int status = getStatus(itemID, attributeIndex, currencyCode, typeOfBuild);
		// check the status
		PaymentInformation pInfo = new PaymentInformation(typeOfBuild);
		switch (status) {
			case 1: {
				float cost = getPrice(itemID, attributeIndex, currencyCode);
				pInfo.setInformation(itemID, attributeIndex, 1, currencyCode, instance, cost);
				PaymentManager.makePayment(pInfo);
				break;
			}
			case 2: {
				float cost = getPrice(itemID, attributeIndex, currencyCode);
				pInfo.setInformation(itemID, 100, 0, currencyCode, instance, cost);
				PaymentManager.makePayment(pInfo);
				break;
			}
			case 5: {
				PlatformService.showMessageBox("UPGRADE FULL", "Upgrade is FULL");
				break;
			}
			case 4: {
				SoundManager.play(152, false);
				float cost = getPrice(itemID, attributeIndex, currencyCode);
				ShopManagerV2.showInsufficientCreditsDialogue(0, cost);
				break;
			}
			case 3: {
				float cost = getPrice(itemID, attributeIndex, currencyCode);
				pInfo.setInformation(itemID, 101, 2, currencyCode, instance, cost);
				PaymentManager.makePayment(pInfo);
				break;
			}
			case 11: {
				PlatformService.showMessageBox("Unlock Failed", "ONLY PLAYER RANK CAN UNLOCK IT");
				break;
			}
		}
		return status;
	}

	/**
	 * Status 9 means the item is in the build queue. The list position travels in the attribute
	 * slot with operation 4, which onSuccessfulPayment forwards to reduceCompletionTime.
	 */
	public static void speedBuildPurchase(String itemID, int positionInList, int currencyCode, int typeOfBuild) {
		int status = getStatus(itemID, positionInList, currencyCode, typeOfBuild);
		if (status == 9) {
			float cost = getSpeedUpBuildCostForRemainingTime(itemID, positionInList, currencyCode);
			PaymentInformation pInfo = new PaymentInformation(typeOfBuild);
			pInfo.setInformation(itemID, positionInList, 4, currencyCode, instance, cost);
			PaymentManager.makePayment(pInfo);
		} else {
			PlatformService.showMessageBox("Not in building state", "not in building queue");
		}
	}

	/**
	 * Always returns false and grants nothing.
	 */
	public static boolean purchaseOnFbShare(String itemID) {
		return false;
	}

	/**
	 * The slot entry is added before the build starts. Instant build types get zero build time and
	 * no sound, and GUI event 8000 fires only during gameplay.
	 */
	public static void startBuildingItem(String itemId, int attributeIndex, int statusOfItem, int currencyCode, int typeOfbuild) {
		addItemToSlots(itemId, attributeIndex);
		ItemBuilder.startBuilding(itemId, attributeIndex, statusOfItem, checkIfIsInstantBuild(typeOfbuild)?0:InformationCenter.getItem(itemId).getBuildTime(attributeIndex, true, currencyCode), typeOfbuild);
		if (PolygonMap.getInstance() != null)
			PolygonMap.getInstance().triggerGUIIExternalEvent(8000);
		if(!checkIfIsInstantBuild(typeOfbuild))
			SoundManager.play(153, false);
	}

	public static void addItemToSlots(String itemId, int attributeIndex) {
		ArrayList<String> slotsItem = InformationCenter.getItem(itemId).getSlotForItem();
		if (slotsItem != null)
			slotsItem.addElement(itemId + "|" + attributeIndex);
	}

	public static void initSlots() {
		ItemBuilder.checkForCompletionOfItem();
	}

	/**
	 * Charges by remaining minutes rounded up: 130 seconds left with a factor of 2 gives 130/60 ≈
	 * 2.17, times 2 ≈ 4.33, so the cost is 5.
	 */
	public static int getSpeedUpBuildCostForRemainingTime(String itemID, int positionInList, int currencyCode) {
		float costFactor = StoreConstants.getMinsToCurrencyMultiplier(currencyCode);
		return (int) Math.ceil((Time.getTimeInSec(ItemBuilder.getRemainingBuildTime(itemID, positionInList)) / 60f) * costFactor);
	}

	/**
	 * Unknown IDs are skipped; a null array throws inside the try and is only printed.
	 */
	public static void unlockItems(String[] items) {
		try {
			for (int i = 0; i < items.length; i++) {
				if (getItem(items[i]) != null) {
					getItem(items[i]).unlock();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static boolean checkIfItemIsConsumable(String itemId) {
		return getItem(itemId).isConsumable();
	}

	public static void reduceCompletionTime(String itemID, int completeTime) {
		InformationCenter.getItem(itemID).reduceCompletionTime(completeTime);
	}

	/**
	 * Parses the item's cost string, so a non-numeric value throws NumberFormatException to the
	 * caller.
	 */
	public static float getCost(String itemID, int attributeIndex, int currencyCode) {
		return Float.parseFloat(getItem(itemID).getCost(attributeIndex, currencyCode));
	}

	/**
	 * Compounds the multiplier once per increment, giving base × (1 + m)^n: base 100, m 0.1 and n
	 * 2 give 110, then 121. For currency code 2 both values are zero, so the base price is
	 * returned.
	 */
	public static float getPrice(String itemID, int attributeIndex, int currencyCode) {
		float price = Float.parseFloat(getItem(itemID).getPrice(attributeIndex, currencyCode));
		for (int i = 0; i < getIncrementalCount(itemID, currencyCode); i++) {
			price += price * getPriceMultiplier(itemID, currencyCode);
		}

		return price;
	}

	public static float getPriceMultiplier(String itemID, int currencyCode) {
		if (currencyCode != 2) {
			return getItem(itemID).priceMulitplier;
		}
		return 0;
	}

	public static int getIncrementalCount(String itemID, int currencyCode) {
		if (currencyCode != 2) {
			return getItem(itemID).priceMulitplierIncrementalNum;
		}
		return 0;
	}

	public static int getPriorityCurrencyCode(String itemId, int currencyCode) {

		return getItem(itemId).getCostInAllCurrencyCodes(currencyCode);
	}

	public static float getInstantBuildCost(String itemID, int attributeIndex, int currencyCode) {
		return getItem(itemID).getInstantBuildCost(attributeIndex, currencyCode);
	}

	public static String getBuildTime(String itemID, int attributeIndex, int currencyCode) {
		return Time.getTimeStringTruncated(getItem(itemID).getBuildTime(attributeIndex, true, currencyCode));
	}

	public static int getItemType(String itemId) {
		return getItem(itemId).type;

	}

	/**
	 * Non-equipable items are ignored; during gameplay GUI event 8001 lets the map react to the
	 * change.
	 */
	public static void equipItem(String itemId) {
		if (getItem(itemId).isEquipable()) {
			if (PolygonMap.getInstance() != null) {
				// equiping item during in gameplay
				getItem(itemId).equipItem();
				// gameEvent
				PolygonMap.getInstance().triggerGUIIExternalEvent(8001);

			} else {
				getItem(itemId).equipItem();
			}
		}
	}

	/**
	 * A null ID returns before lookup; unlike equipItem, this method checks for null.
	 */
	public static void unequipItem(String itemId) {
		if (itemId == null)
			return;

		if (getItem(itemId).isEquipable()) {
			if (PolygonMap.getInstance() != null) {
				// unequiping item during in gameplay

				getItem(itemId).unequipItem();
				// gameEvent
				PolygonMap.getInstance().triggerGUIIExternalEvent(8001);

			} else {
				// unequiping item not in gamplay
				getItem(itemId).unequipItem();
			}
		}
	}

	public static boolean isItemEquiped(String itemId) {
		return getItem(itemId).equiped;
	}

	/**
	 * Attributes 100 and 101 are the special codes purchase uses and always pass. Any other index
	 * needs an upgradable item and an index below the informationMatrix length. With length 3 on
	 * an upgradable item, index 2 passes and 3 fails, and a non-upgradable item fails at index 0.
	 */
	public static boolean hasAttributeIndex(String itemID, int attributeIndex) {
		if (itemID == null || itemID.equals(""))
			return false;
		if ((attributeIndex == 100 || attributeIndex == 101
				|| !getItem(itemID).cannotBeUpgraded)
				&& (getItem(itemID).informationMatrix.length > attributeIndex && attributeIndex != -999
				|| attributeIndex == 100
				|| attributeIndex == 101)) {
			return true;
		}
		return false;
	}

	/**
	 * Unknown IDs are skipped, and each item has its own try.
	 */
	public static void setUnlockRank(String[] itemIds, int unlockRank) {
		for (int i = 0; i < itemIds.length; i++) {
			try {
				if (getItem(itemIds[i]) != null) {
					getItem(itemIds[i]).unlockRank = unlockRank;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static int getUnlockRank(String itemID) {
		return getItem(itemID).unlockRank;
	}

	public static String getDisplayName(String ID) {
		return informationList.get(ID).getdisplayName();
	}

	/**
	 * Any ID containing "life" gives "lives"; otherwise "s" is appended to the raw displayName
	 * field, so "Rifle" becomes "Rifles".
	 */
	public static String getPluralDisplayName(String ID) {
		if (ID.contains("life")) {
			return "lives";
		} else {
			return informationList.get(ID).displayName + 's';
		}
	}

	public static String getNameAndTypeComboName(String ID) {
		return informationList.get(ID).itemNameAndTypeComboName;
	}

	/**
	 * A non-upgradable item reports 0 attributes whatever its matrix holds.
	 */
	public static int getNoOfAttributesInItem(String itemID) {
		if (getItem(itemID).cannotBeUpgraded)
			return 0;
		return getItem(itemID).informationMatrix.length;
	}

	public static boolean isComingSoon(String itemID) {
		if (getItem(itemID) == null)//TODO this is just a fix never let this reach to null reference
			return true;
		return getItem(itemID).comingSoon;
	}

	public static boolean isItemNonUpgradable(String itemID) {
		return getItem(itemID).cannotBeUpgraded;
	}

	public static int calculateAndGetPower(String itemID) {
		return getItem(itemID).calculatePower();
	}

	/**
	 * Converts hours to milliseconds: 1.5 hours gives 5,400,000.
	 */
	public static long getActiveTimeInMilliSec(String itemId) {
		return (long) (getItem(itemId).activeTimeInHours * 60 * 60 * 1000);
	}

	public static boolean areAllItemsPurchaseInCombo(String itemId) {
		return getItem(itemId).areAllItemInPackPurchased();
	}

	public static String getGunClassType(String itemID) {
		return getItem(itemID).subType;
	}

	/**
	 * Keeps the span from the first digit to the last, drops trailing fractional zeros and removes
	 * commas. "USD 4.50" becomes "4.5". If there are no digits, the whole string is kept.
	 */
	public static String getCostString(String s) {
		int i = 0;
		int j = s.length() - 1;

		for (int index = 0; index < s.length(); index++) {
			if (Character.isDigit(s.charAt(index))) {
				i = index;
				break;
			}
		}

		for (int index = s.length() - 1; index > 0; index--) {
			if (Character.isDigit(s.charAt(index))) {
				j = index;
				break;
			}
		}

		String result = s.substring(i, j + 1);
		return "" + eliminateTrailingZeroes(result).replace(",", "");
	}

	/**
	 * Cuts everything from the first "(" onward, keeping any space before it: "Gold Pack (x)"
	 * becomes "Gold Pack ".
	 */
	public static String getDisplayNameIAP(String original) {
		if (original.contains("(")) {
			return original.substring(0, original.indexOf("("));
		}
		return original;
	}
	
	/**
	 * "12.50" becomes "12.5" and "12.00" becomes "12"; the decimal point is dropped once all
	 * fraction digits are zero.
	 */
	private static String eliminateTrailingZeroes(String someStr) {		
		int index = someStr.indexOf(".");
		// without a decimal point there are no trailing zeroes to drop
		if (index < 0) {
			return someStr;
		}
		for (int i=someStr.length()-1; i>index;i--) {
			if(someStr.charAt(i)!='0') {				
				return someStr.substring(0,i+1);
			}
		}
		return someStr.substring(0,index);		
	}

	public static String getProductDescription(String itemId) {
		return getItem(itemId).description;
	}

	public static int getMaxNumberAllowed(String itemId) {
		return getItem(itemId).maxAmountAllowed;
	}

	public static String getIAPCurrecyCode(String itemId) {
		return getItem(itemId).iapPriceCurrencyCode;
	}

	public static boolean isItemInStore(String id) {
		return getItem(id) != null;
	}

	/**
	 * Unknown IDs return false instead of throwing.
	 */
	public static boolean checkIfMaxLimitHasReached(String itemId) {
		if (hasItem(itemId)) {
			return getItem(itemId).checkIfMaxLimitHasReached();
		}
		return false;
	}

	/**
	 * Marks the item purchased, then unlocked; the smg4 item is also added to the gun list at
	 * position 0 and equipped.
	 */
	public static void claimItem(String itemId) {
		Information item = InformationCenter.getItem(itemId);
		if (itemId == null)
			return;
		item.purchase();
		item.unlock();
		if (item.ID.equals("smg4")) {
			GunSlotAndEquip.addGunToTheList(itemId, 0, true);
			item.equipItem();
		}
	}

	/**
	 * canUpgrade is consulted only when the attribute is available.
	 */
	public static boolean canUpgrade(String id, int attributeIndex) {
		if (getItem(id).isAttributeAvailable(attributeIndex)) {
			return getItem(id).canUpgrade(attributeIndex);
		}
		return false;
	}

	public static int addExtraMulitplierForDisplayInDamage(String id, int attributeIndex) {
		if (id == null || id.equals("")) {
			return 0;
		} else {
			return getItem(id).addExtraMulitplierForDisplayInDamage(attributeIndex);
		}
	}

	/**
	 * The extra value is divided by 100 for display; items without one give 0.
	 */
	public static float getManipulationValueForDisplay(String id, int attributeIndex, float selectedRank, float currentVal) {

		if (getItem(id).shouldHaveExtraValueToAdd(attributeIndex)) {
			return (getItem(id).getExtraValueToAdd(currentVal, selectedRank)) / 100f;
		} else {
			return 0;
		}
	}

	public static void setPriceMulitplier(String id, float priceMulitp) {
		getItem(id).priceMulitplier = priceMulitp;
	}

	/**
	 * 7, 1 and 8 are the codes getTypeOfItem assigns to pistols, rifles and melee.
	 */
	public static String getTheBestPistolforLevel(float powerLevel) {
		return getTheBestGunOrMeleeForLevel(powerLevel, 7, 1);
	}

	public static String getTheBestRifleForLevel(float powerLevel) {
		return getTheBestGunOrMeleeForLevel(powerLevel, 1, 1);
	}

	public static String getTheBestRifleForLevel2ndStlot(float powerLevel) {
		return getTheBestGunOrMeleeForLevel(powerLevel, 1, 2);
	}

	public static String getTheBestMeleeForLevel(float powerLevel) {
		return getTheBestGunOrMeleeForLevel(powerLevel, 8, 1);
	}

	/**
	 * Returns the slot-th purchased item of the type whose power is at least powerLevel, in map
	 * iteration order. Slot 2 skips the first match, and the method returns null when there are
	 * too few matches.
	 */
	private static String getTheBestGunOrMeleeForLevel(float powerLevel, int itemType, int slot) {
		Iterator<String> iterator = informationList.getIterator();
		int gunCount = 1;
		while (iterator.moveNext()) {
			String key = iterator.currentElement();

			if (informationList.get(key).type == itemType && informationList.get(key).purchased) {
				if (informationList.get(key).power >= powerLevel) {
					if (gunCount == slot) {
						return informationList.get(key).ID;

					} else {
						gunCount++;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Merges daily categories "11" and "12"; the cast throws if an entry is not a
	 * DailyPackInformation.
	 */
	public static String[] getActiveDailyPacks() {
		String[] allDailyPacks = Utility.combineStringArray(StoreConstants.typeAndItemIdsInIt.get("11"), StoreConstants.typeAndItemIdsInIt.get("12"));
		ArrayList<String> activeDailyPacks = new ArrayList<String>();

		for (int i = 0; i < allDailyPacks.length; i++) {
			DailyPackInformation dpi = (DailyPackInformation) getItem(allDailyPacks[i]);
			if (dpi.isActivated)
				activeDailyPacks.addElement(allDailyPacks[i]);
		}
		return activeDailyPacks.toStringArray();
	}

	/**
	 * Removes and hides the buttons of activated daily packs; j-- makes the next button, shifted
	 * into position j, get checked.
	 */
	public static void checkIfItemIsToBEREmoved(ScrollingButtonManager scrollingButtonManager) {
		ArrayList<Entity> buttons = scrollingButtonManager.scrollingButtonParent.childrenList;
		for (int j = 0; j < buttons.size(); j++) {
			GUIButtonScrollable button = (GUIButtonScrollable) buttons.elementAt(j);
			if (getItem(button.referenceData) instanceof DailyPackInformation) {
				if (((DailyPackInformation) getItem(button.referencingItem)).isActivated) {
					buttons.removeElement(button);
					button.hide=true;
					j--;
				}
			}
		}
	}

	public static void claimDailyPack(String id) {
		((DailyPackInformation) getItem(id)).claimReward();
	}

	public static String getAmountString(String id) {

		return ((DailyPackInformation) getItem(id)).getAmountString();
	}

	/**
	 * Same value for every ID: the time until the next day, as Time formats it.
	 */
	public static String getTimeRemaing(String id) {
		return Time.getTimeToTomorrow();
	}

	/**
	 * True only when the price is zero in currency codes 2, 1 and 0.
	 */
	public static boolean hasNoCost(String id, int attributeIndex) {
		return getPrice(id, attributeIndex, 2) == 0 && getPrice(id, attributeIndex, 1) == 0 && getPrice(id, attributeIndex, 0) == 0;
	}

	/**
	 * In publish builds, a currency-2 event without a store purchase object is dropped before
	 * anything is saved. Events 101 and 103 consume consumable store purchases before the reward
	 * is applied. Event 101 consumes only for currency 2, while 103 consumes whenever a purchase
	 * object exists. Event 105 only logs.
	 */
	@Override
	public void onPaymentEvent(PaymentInformation pInfo, int event) {
		Debug.print("On Payment event: "+event);
		if(Game.isPublishBuild && pInfo.getIapPurchase()==null && pInfo.currencyCode == 2)
			return;
		if(pInfo.currencyCode == 2)  {
			Storage.saveData(IAP_PURCHASED_TIME_LAST, PlatformService.currentTimeMillis_Safe()+"");
		}
		switch (event) {
			case 101: {
				if (checkIfItemIsConsumable(pInfo.itemId) && pInfo.currencyCode == 2 && pInfo.getIapPurchase()!=null) {
					IAP.consume(pInfo.getIapPurchase());
				}
				onSuccessfulPayment(pInfo);
				break;
			}

			case 103: {
				if (checkIfItemIsConsumable(pInfo.itemId)) {
					if(pInfo.getIapPurchase()!=null) {
						IAP.consume(pInfo.getIapPurchase());
					}
				}
				onSuccessfulPayment(pInfo);
				break;
			}
			case 105:
				Debug.print("IAP response failed for "+pInfo.itemId);
			break;
		}
	}

	/**
	 * Currency-2 payments also unlock an achievement. Operations 0, 1 and 2 start a build with
	 * that value as statusOfItem, and operation 4 passes the attribute field, which holds the list
	 * position, to reduceCompletionTime.
	 */
	public void onSuccessfulPayment(PaymentInformation pInfo) {
		if (pInfo.currencyCode == 2)
			Game.unlockAchivement("CgkI24a4iNEJEAIQJQ");
		
		switch (pInfo.operationType) {
			case 0: {
				InformationCenter.startBuildingItem(pInfo.itemId, pInfo.attribute, 0, pInfo.currencyCode, pInfo.typeOfBuild);
				break;
			}
			case 1: {
				InformationCenter.startBuildingItem(pInfo.itemId, pInfo.attribute, 1, pInfo.currencyCode, pInfo.typeOfBuild);
				break;
			}
			case 4: {
				InformationCenter.reduceCompletionTime(pInfo.itemId, pInfo.attribute);
				break;
			}
			case 2: {
				InformationCenter.startBuildingItem(pInfo.itemId, pInfo.attribute, 2, pInfo.currencyCode, pInfo.typeOfBuild);
				break;
			}
		}
	}

	/**
	 * Build types 1, 2 and 3 are instant; every other type, including 0, waits for the item's
	 * build time.
	 */
	public static boolean checkIfIsInstantBuild(int typeOfBuild) {
		return (typeOfBuild == 3) || (typeOfBuild == 1) || (typeOfBuild == 2);
	}




}
