/*
 * Holds one shop item's costs, build times, ownership flags and a table of upgrade levels for each
 * attribute. populateInformationFromJSON fills it once from JSON, and the shop then reads it
 * through status, price, cost and build-time queries. Attribute values 0 and up index rows of
 * informationMatrix, while the codes 100 and 101 stand for the build (purchase) cost and the
 * unlock cost. currentUpgrades holds the level reached in each row and is saved through Storage as
 * a pipe-separated string under the item's name. That string is read at load and rewritten by
 * upgrade and purchase. buildCompleted is the path by which a finished build becomes an unlock,
 * purchase or upgrade.
 */
package com.taltavik.newgameproject.shop;

import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.MessageNotificationOnGUIPurchase;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Storage;

public class Information
{
	public final String ID;
	public String name;
	public String subType;
	public float discountOnPurchaseCost;
	public float discountOnUnlockCost;
	public int currentParts;
	public int maxParts;
	public Cost unlockCost;
	public Cost buildCost;
	public Cost instantBuildCost;
	public Cost speedUpCost;
	public boolean purchased;
	public boolean unlocked;
	public boolean comingSoon;
	public boolean equiped;
	public int unlockRank;
	public String description;
	public String itemNameAndTypeComboName="";
	public String displayName;
	public float priceMulitplier=0;
	public int priceMulitplierIncrementalNum=0;
	public int maxAmountAllowed = 9999999;
	public boolean isIndianPack;
	
	public float  power  = 0;

	public float activeTimeInHours=48;

	public String iapPriceCurrencyCode;
	
	public int type;
	/**
	 * Each entry is an index into the matching row of informationMatrix, from 0 up to that row's
	 * length minus one.
	 */
	protected int[]currentUpgrades; // stores the levels of different attributes which the player has paid for
	protected InformationUnit[][]informationMatrix; // matrix containing attribute levels for all upgradable attributes
	
	private long unlockBuildTimeInMilliSeconds;
	private long purchaseBuildTimeInMilliSecondsRegularCurrency;
	private long purchaseBuildTimeInMilliSecondsPremiumCurrency;
    public boolean cannotBeUpgraded;
	
	private boolean isRealMoney;
	private boolean isEquipable;
	public boolean isConsumable;
	
	public Information(String ID, int category)
	{
		this.ID = ID;
		this.type = category;
	}
	
	public boolean areAllItemInPackPurchased(){
		return purchased;
	}
	
	public void incrementPriceMulitplierIncrementalNum()
	{
		priceMulitplierIncrementalNum++;	
	}
	
	/**
	 * Each child of itemJson except the one named ItemInfo becomes one row of informationMatrix,
	 * in child order, and itemInfo supplies the flat settings. Saved levels and purchase state are
	 * loaded before the rows are built. Cached store prices are applied only when Game.isPaid is
	 * false; when it is true, unlock cost and build times are zeroed last, so they win over the
	 * JSON values.
	 */
	public void populateInformationFromJSON(JsonValue itemJson, int category, JsonValue itemInfo)
	{
		Debug.print("POPULATE INFORMATION FOR " + itemJson.name);
		name = itemJson.name;
		int numberOfUpgradableAttributes = itemJson.size;
		if(itemInfo != null)
		{
			// For example, four children, one of them ItemInfo, give three upgrade rows.
			numberOfUpgradableAttributes--; // since ItemInfo would also be present as an attribute
		}
		
		informationMatrix = new InformationUnit[numberOfUpgradableAttributes][];
		// currentUpgrades must be sized here, before checkForUnlockAndSetUpgradeLevels writes
		// saved levels into it.
		currentUpgrades = new int[informationMatrix.length];
		
		isConsumable = itemInfo.has("consumable") && itemInfo.getString("consumable").equals("true");
		// These four categories are consumable whatever the JSON flag says.
		if(category == 2 || category == 3 || category == 13 || category == 14)
		{
			isConsumable = true;
		}
		
		isEquipable = itemInfo.has("equipable");
		isRealMoney = itemInfo.has("realMoney");
		cannotBeUpgraded = itemInfo.has("cannotBeUpgraded");
		unlockCost = new Cost(itemInfo.getString("unlockCost"));
		buildCost = new Cost(itemInfo.getString("buildCost"));
		// The item-level speed-up cost is fixed rather than read from JSON;
		// getCostInAllCurrencyCodes uses it while a build is running.
		speedUpCost = new Cost("1,0,0");
		// Both purchase build times start from purchaseBuildTime; only the premium one is
		// replaced, and only when purchaseBuildTimeGold exists. getBuildTime returns the premium
		// one for currency code 0.
		purchaseBuildTimeInMilliSecondsPremiumCurrency = purchaseBuildTimeInMilliSecondsRegularCurrency = Time.getTimeInMilliSeconds(itemInfo.getString("purchaseBuildTime"));
		if(itemInfo.has("purchaseBuildTimeGold"))
			purchaseBuildTimeInMilliSecondsPremiumCurrency = Time.getTimeInMilliSeconds(itemInfo.getString("purchaseBuildTimeGold"));
		unlockBuildTimeInMilliSeconds = Time.getTimeInMilliSeconds(itemInfo.getString("unlockBuildTime"));
		if(Game.isPaid)
		{
			unlockBuildTimeInMilliSeconds = 0;
		}
		initializeSpecialCategoryVariables(itemInfo);
		checkForUnlockAndSetUpgradeLevels(itemJson);
		description = (itemInfo.has("description"))? itemInfo.getString("description") : "No description";
		// A non-numeric maxCountAllowed makes Integer.parseInt throw and stops population at this
		// point.
		maxAmountAllowed = Integer.parseInt((itemInfo.has("maxCountAllowed"))? itemInfo.getString("maxCountAllowed") : "9999999");
		
		iapPriceCurrencyCode = "$";
		if (Game.isPaid)
			iapPriceCurrencyCode = "";
		// Only melee, pistol and rifle types keep parts: maxParts defaults to 7, and the part
		// count is read from the key ID_parts that saveNumberOfParts writes.
		if(isDividedIntoParts())
		{
			if(itemInfo.has("maxParts"))
			{
				maxParts = Integer.parseInt(itemInfo.getString("maxParts"));
			}
			else
			{
				maxParts = 7;
			}
			currentParts = Integer.parseInt(Storage.readData(ID+"_parts", "0")); // reading current parts
		}
		
		// A purchased item counts as complete, so its stored part count is replaced by maxParts.
		if(purchased)
		{
			currentParts = maxParts;
		}
		
		if(itemInfo.has("displayName"))
		{
			displayName = itemInfo.getString("displayName");
		}
		
		// row advances only for non-ItemInfo children, so rows stay contiguous even when ItemInfo
		// sits between them; entry j of a row is level j.
		int row = 0;
		for(int i = 0; i < itemJson.size; i++)
		{
			JsonValue upgrade = itemJson.get(i);
			if(upgrade.name.equalsIgnoreCase("ItemInfo"))
			{
				continue;
			}
			informationMatrix[row] = new InformationUnit[upgrade.size];
			
			for(int j = 0; j < upgrade.size; j++)
			{
				String value =upgrade.get(j).getString("value");
				long buildTimeInMilliSeconds =Time.getTimeInMilliSeconds(upgrade.get(j).getString("buildTime"));
				// The gold build time falls back to the regular one when the entry has no
				// buildTimeInMilliSecondsGold key.
				long buildTimeInMilliSecondsGold=buildTimeInMilliSeconds;
				
				if(upgrade.get(j).has("buildTimeInMilliSecondsGold"))
				{
					buildTimeInMilliSecondsGold =Time.getTimeInMilliSeconds(upgrade.get(j).getString("buildTimeInMilliSecondsGold"));	
				}
				
					
				Cost upgradeCost =new Cost(upgrade.get(j).getString("upgradeCost"));
				Cost instantBuildCost =new Cost(upgrade.get(j).getString("instantBuildCost"));
				Cost speedUPCost = new Cost(upgrade.get(j).getString("speedUPCost"));
				
				

				InformationUnit unit =new InformationUnit(upgradeCost, instantBuildCost, speedUPCost,  value, buildTimeInMilliSeconds,buildTimeInMilliSecondsGold);

				informationMatrix[row][j] = unit;
			}
			row++;
		}
		
		// Takes whatever displayName holds at this point, so it is unset when the JSON has no
		// displayName key.
		itemNameAndTypeComboName = displayName;
		
		if(itemInfo.has("expiryTime"))
			activeTimeInHours = Float.parseFloat(itemInfo.getString("expiryTime"));
		
		if(!Game.isPaid){
			oveWriteFromCachedInfo();
		}
		
	    if(Game.isPaid){
	    	unlockCost = new Cost("0,0,0");
	    	unlockBuildTimeInMilliSeconds = 0;
	    	purchaseBuildTimeInMilliSecondsRegularCurrency = 0;
	    	purchaseBuildTimeInMilliSecondsPremiumCurrency = 0;
	    }
	}

	/**
	 * Reads the entry stored under cachedInfo_ plus ID and returns at once if it is missing, empty
	 * or the text null. The entry is split on @; the fourth field, passed through
	 * InformationCenter.getCostString, becomes slot 2 of both the unlock and build costs, and the
	 * fifth field becomes the currency code. Any exception, including a string with fewer than
	 * five fields, restores the values captured below, so a bad entry leaves the JSON values in
	 * place.
	 */
	public void oveWriteFromCachedInfo()
	{
		String cachedString = Storage.readData("cachedInfo_"+ID,null);
		
		if(cachedString == null || cachedString.equals("null") || cachedString.equals ("")) return;
		
		//save existing values, in case an exception occurs, we use these
		String liveDiplayName = displayName;
		// Only slot 2 of each cost is overwritten, so only that slot needs saving.
		float unlockCostinFIAT = unlockCost.costList[2];
		float buildCostinFIAT = buildCost.costList[2];
		String priceCurrencyCode = iapPriceCurrencyCode;
		
		try
		{
			String[] cachedStringArray = Utility.split(cachedString, "@");
			InformationCenter.getDisplayNameIAP(cachedStringArray[0]);
			String costString = InformationCenter.getCostString(cachedStringArray[3]);
			String currencyCode = cachedStringArray[4];
			
			unlockCost.costList[2] = Float.parseFloat(costString);
			buildCost.costList[2] = Float.parseFloat(costString);
			iapPriceCurrencyCode = currencyCode;
		}
		catch (NumberFormatException eNumber)
		{
			displayName = liveDiplayName; 
			unlockCost.costList[2] = unlockCostinFIAT;
			buildCost.costList[2] = buildCostinFIAT;
			iapPriceCurrencyCode = priceCurrencyCode;
		}
		catch(Exception e)
		{
			displayName = liveDiplayName; 
			unlockCost.costList[2] = unlockCostinFIAT;
			buildCost.costList[2] = buildCostinFIAT;
			iapPriceCurrencyCode = priceCurrencyCode;
		}
	}
	/**
	 * gunType takes precedence when both keys exist; items with neither get an empty subType.
	 */
	public void initializeSpecialCategoryVariables(JsonValue itemInfo)
	{
		if(itemInfo.has("gunType"))
		{
			subType = itemInfo.get("gunType").asString();
		}
		else if(itemInfo.has("meleeType"))
		{
			subType = itemInfo.get("meleeType").asString();
		}
		else
		{
			subType = "";
		}
	}
	
	/**
	 * Reads the saved level string under the item's JSON name, which is the same key that upgrade
	 * and purchase write. With no saved entry, every level stays zero and purchased is false. With
	 * an entry, the item is unlocked, and it is also marked purchased unless its type is 4, 9, 11,
	 * 12, 13 or 14. For three rows, a saved 2|0|1| gives levels 2, 0 and 1. The saved string must
	 * not hold more levels than there are rows.
	 */
	private void checkForUnlockAndSetUpgradeLevels(JsonValue catName)
	{
		String currentData = "";
		for(int i = 0; i < currentUpgrades.length; i++)
		{
			currentData = currentData + "0|";
		}
		String savedStringData = Storage.readData(catName.name,null);
		
		String[] currentUpgradesString;
		boolean isFirstTimePlaying = true;
		if(savedStringData != null ) isFirstTimePlaying = false;
		
		if(isFirstTimePlaying)
		{
			currentUpgradesString = Utility.split(currentData, "\\|"); // this is done so that the current upgrades gets the value of zeroes when an item has not been unlocked
			purchased = false;
		}
		else
		{
			currentUpgradesString = Utility.split(savedStringData, "\\|");
			if(type != 9  && type != 4 && type != 12 && type != 11 && type != 14 && type != 13) {
				purchased = true;
			}
			unlock();
			currentParts = maxParts; // adds the parts
		}
		
		// An item with no upgrade rows has nothing to parse.
		if(currentUpgrades.length == 0) return;
		
		for(int i = 0; i < currentUpgradesString.length; i++)
		{
			currentUpgrades[i] = Integer.parseInt(currentUpgradesString[i]);
		}
	}
	
	/**
	 * Raises one attribute by a single level and rewrites the whole level string, so the next load
	 * restores it. The level is not bounded here, so the caller must check canUpgrade first. When
	 * the item with ID laserGun ends up at the top level in every row, a fixed achievement ID goes
	 * to Game.unlockAchivement.
	 */
	public void upgrade(int attribute, String extra) // args for extra data
	{
		currentUpgrades[attribute] = currentUpgrades[attribute] + 1;
		String currentData = "";
		for(int i = 0; i < currentUpgrades.length; i++)
		{
			currentData = currentData + currentUpgrades[i] + "|";
		}
		Storage.saveData(name, currentData);
		String laserGun ="laserGun";
		if(ID.equals(laserGun) &&hasReachedMaxLevel())
		{
			Game.unlockAchivement("CgkI24a4iNEJEAIQJg");
		}
	}
	
	/**
	 * The saved entry it writes is what makes checkForUnlockAndSetUpgradeLevels mark the item
	 * unlocked and purchased on the next load.
	 */
	public  void purchase() // gets purchased
	{
		purchased = true;
		
		String currentData = "";
		
		for(int i = 0; i < currentUpgrades.length; i++)
		{
			currentData = currentData + currentUpgrades[i] + "|";
		}
		
		Storage.saveData(name, currentData);
	}
	
	public void unlock()
	{
		unlocked = true;
	}
	
	/**
	 * Returns a numeric status. A running build for the attribute gives 9. If the item is locked,
	 * attribute 101 gives 15 when free, 11 or 3/4 by affordability, and any other attribute gives
	 * 8. If it is unlocked, 101 gives 10. Before purchase, 100 gives 2 or 4 by affordability and
	 * any other attribute gives 7. After purchase, 100 gives 5, an upgradable row gives 1 or 4,
	 * and a row at its top level gives 12.
	 */
	public int getStatusOfAttributeForPurchase(int attribute , int currencyCode, int buildMode)
	{
		if(ItemBuilder.building(ID, attribute))
		{
				return 9;
		}
		if (!unlocked) // If its not unlocked yet
		{
			if(attribute == 101) // Its unlock Cost
			{
				if (unlockCost.isCostZero()) return 15;

				if(unlockCost.isInvalidCurrencyCode(currencyCode))
				{
					return 11; // In case the price is not present for that particular country
				}
				
				if(PlayerWallet.canSpend(unlockCost.getCost(currencyCode), currencyCode)){
					return 3;
				}
				return 4;
			}
			else
			{
				return 8;
			}			
		}
		else 
		{
			if(attribute == 101) // Its unlock attribute and it is already unlocked
			{
				return 10;
			}
			
			if(!purchased) // If it is not yet purchased
			{
				if(attribute == 100) // Its build cost
				{
					if(PlayerWallet.canSpend(buildCost.getCost(currencyCode), currencyCode)){
						
						return 2;
					}
					
					return 4;
				}
				
				return 7;
			}
			else // If its already purchased
			{
				if(attribute == 100) // It is buildCost and you have just purchased
				{
					return 5;
				}
				
				if (canUpgrade(attribute))
				{
					// Affordability uses the discounted price of the next level, not the current
					// one.
					if (PlayerWallet.canSpend(informationMatrix[attribute][currentUpgrades[attribute]+1].getPrice(currencyCode), currencyCode)) {
						return 1;
					}
					else
					{
						return 4;
					}
				}
				else
				{
					return 12; // cannot be upgraded further
				}
				
			}
		}
		
	}
	
	/**
	 * Unlock and build prices subtract their percentage discount: an unlock cost of 200 with
	 * discountOnUnlockCost 25 gives 200 - 200*25/100, returned as "150.0". Upgrade rows return the
	 * next level's discounted price, or "Purchased" once the row is at its top level.
	 */
	public String getPrice(int attribute, int currencyCode)
	{
		if(attribute == 101) // If you want to get unlockCost
		{
			return   ""+(unlockCost.getCost(currencyCode) - (unlockCost.getCost(currencyCode) * discountOnUnlockCost /100f)) ;
		}
		
		if(attribute == 100) // If you want to get buildCost
		{
			return  ""+(buildCost.getCost(currencyCode) - (buildCost.getCost(currencyCode) * discountOnPurchaseCost /100f)) ;
		}
		
		if(getCurrentLevel(attribute) + 1 >= informationMatrix[attribute].length) return "Purchased";
		
		return  ""+informationMatrix[attribute][getCurrentLevel(attribute) + 1].getPrice(currencyCode);
	}

	/**
	 * Uses the next level; before unlock or purchase, the two-argument form returns the item-level
	 * discount instead.
	 */
	public String getDiscount(int attribute) {

		if (getCurrentLevel(attribute) + 1 >= informationMatrix[attribute].length)
			return "Purchased";

		return getDiscount(attribute, currentUpgrades[attribute] + 1);
	}

	/**
	 * Returns undiscounted amounts, unlike getPrice, and gives "0" rather than "Purchased" at the
	 * top level.
	 */
	public String getCost(int attribute, int currencyCode) {

		if (attribute == 101) // If you want to get unlockCost
		{
			return "" + unlockCost.getCost(currencyCode);
		}

		if (attribute == 100) // If you want to get buildCost
		{
			return "" + buildCost.getCost(currencyCode);
		}

		if (getCurrentLevel(attribute) + 1 >= informationMatrix[attribute].length)
			return "0";

		return "" + informationMatrix[attribute][currentUpgrades[attribute] + 1]
				.getUpgradeCost(currencyCode);
	}
	
	/**
	 * Picks the Cost in play, which is speedUpCost while a build runs, and returns the first valid
	 * currency code in the order 2 then 0. It falls back to 1 without checking that code. An
	 * upgrade row already at its top level gives -999.
	 */
	public int getCostInAllCurrencyCodes(int attribute) {
		Cost cost;

		// case : if it is requested to get unlock cost/ build cost
		if (attribute == 101) // If you want to get unlockCost
		{
			if(!ItemBuilder.building(ID, attribute))
			cost = unlockCost;
			else cost = speedUpCost;
		} else if (attribute == 100) {
			if(!ItemBuilder.building(ID, attribute))
			cost = buildCost;
			else cost = speedUpCost;
		} else {
			// non purchase and non upgrades requested
			if (currentUpgrades[attribute] + 1 >= informationMatrix[attribute].length) {
				return -999;
			}

			if(!ItemBuilder.building(ID, attribute))
			cost = informationMatrix[attribute][currentUpgrades[attribute] + 1].getUpgradeCost();
			else     cost	=  speedUpCost;
		}
		
		if(!cost.isInvalidCurrencyCode(2))
		    return 2;
		if(!cost.isInvalidCurrencyCode(0))
			return 0;
		return 1;
	}
	
	/**
	 * Before unlock or purchase it returns the item-level discount whatever attribute and level
	 * are passed. A level past the row returns a message string rather than throwing.
	 */
	public String getDiscount(int attribute, int level) {
		if (!unlocked) {
			return "" + discountOnUnlockCost;
		}

		if (!purchased) {
			return "" + discountOnPurchaseCost;
		}

		if (level >= informationMatrix[attribute].length)
			return "Discount level " + level
					+ " doesn't exist max level is "
					+ informationMatrix[attribute].length;

		return "" + informationMatrix[attribute][level].getDiscount();
	}
	
	public int getCurrentLevel(int attribute)
	{
		return currentUpgrades[attribute];
	}
	
	public String getValueOfAttributeAtALevel(int attribute, int level)
	{
		return informationMatrix[attribute][level].getAttributeValue();
	}
	
	public String getCurrentLevelValueOfAttribute(int attribute)
	{
		return informationMatrix[attribute][currentUpgrades[attribute]].getAttributeValue();
	}
	
	/**
	 * Reads the last entry of the row, that is, its top level.
	 */
	public String getMaxValueOfAttribute(int attribute)
	{
		return informationMatrix[attribute][informationMatrix[attribute].length - 1].getAttributeValue();
	}
	
	/**
	 * Throws NumberFormatException if the top-level value is not numeric.
	 */
	public float getMaxValueForComparision(int attribute)
	{
		return Float.parseFloat(informationMatrix[attribute][informationMatrix[attribute].length - 1].getAttributeValue());
	}
	
	public String getNextLevelValueOfAttribute(int attribute)
	{
		if(!canUpgrade(attribute))
			return "MaxUpgradeReached";
		return informationMatrix[attribute][currentUpgrades[attribute] + 1].getAttributeValue();
	}
	
	public String getDescription(int attribute)
	{
		return informationMatrix[attribute][currentUpgrades[attribute]].getDescription();
	}

	
	/**
	 * Returns false for -999, 100, 101 and any index at or past the number of rows.
	 */
	public boolean isAttributeAvailable(int attribute)
	{
		if(attribute == -999)
		{
			return false;
		}
		
		if(attribute == 100 || attribute == 101)
		{
			return false;
		}
		
		return (attribute < informationMatrix.length);
	}
	
	/**
	 * Returns false only when the level equals the row's last index.
	 */
	public boolean canUpgrade(int attribute)
	{
		return !(currentUpgrades[attribute] == (informationMatrix[attribute].length - 1));
	}

	/**
	 * An item must be purchased and have at least one row. For rows of length 3 and 2, levels 2
	 * and 1 give true, while levels 2 and 0 give false.
	 */
	public boolean hasReachedMaxLevel()
	{
		if(!purchased)
		{
			return false;
		}
		
		boolean hasReachedMaxLevel = currentUpgrades.length > 0;
		
		for(int i = 0; i < currentUpgrades.length; i++)
		{
			hasReachedMaxLevel = hasReachedMaxLevel && (currentUpgrades[i] == (informationMatrix[i].length - 1));
		}
		
		return hasReachedMaxLevel;
	}
	
    public boolean isConsumable()
	{
		return isConsumable;
	}
	public boolean isEquipable()
	{
		return isEquipable;
	}
	public boolean isRealMoney()
	{
		return isRealMoney;
	}
  
	public void setDiscountOnPurchaseCost(float percentage)
	{
		discountOnPurchaseCost = percentage;
	}

	public void setDiscountOnUnlockCost(float percentage)
	{
		discountOnUnlockCost = percentage;	
	}
	
	/**
	 * Build type 2 unlocks and then purchases, 0 purchases, and 1 upgrades the given attribute.
	 * Types 0 and 1 queue a GUI notification unless InformationCenter treats the currency code as
	 * an instant build. Sound 153 plays for every build type, including ones not listed.
	 */
	public void buildCompleted(int buildType, int attribute, int currencyCode)
	{
		boolean isInstantBuild  = InformationCenter.checkIfIsInstantBuild(currencyCode);
		
		switch (buildType)
		{
		case 2:
			unlock();
			purchase();
			break;
		case 0:
			purchase();
			if(!isInstantBuild)
						MessageNotificationOnGUIPurchase.addToNotificationList(ID , attribute);
			break;
		case 1:
			upgrade(attribute, name);
			if(!isInstantBuild)
				MessageNotificationOnGUIPurchase.addToNotificationList(ID , attribute);
			break;
		}
		
		SoundManager.play(153, false);
	}
	
	/**
	 * Currency code 2 always gives zero time. For upgrade rows, toIncludeCurrentLevel true reads
	 * the next level and false reads the current one. The next-level case needs the row to be
	 * below its top level.
	 */
	public long getBuildTime(int attribute, boolean toIncludeCurrentLevel , int currencyCode)
	{
			
			if(currencyCode == 2)
			{
				return 0;
			}
			
			if(attribute == 101) // If you want to get unlockCost
			{
				return unlockBuildTimeInMilliSeconds; 
			}
			
			if(attribute == 100) // If you want to get buildCost
			{
				if(currencyCode == 0)
					return purchaseBuildTimeInMilliSecondsPremiumCurrency;  
				 else
					 return purchaseBuildTimeInMilliSecondsRegularCurrency;
			}
			
			if(toIncludeCurrentLevel)
			{
				
				return informationMatrix[attribute][currentUpgrades[attribute] + 1].getBuildTimeInMilliSeconds(currencyCode);
			}
			else
			{	
				return informationMatrix[attribute][currentUpgrades[attribute]].getBuildTimeInMilliSeconds(currencyCode);
			}	
	}
	
	public float getInstantBuildCost(int attribute, int currencyCode)
	{
		// The top-level check comes first, so a row at its top level gives 0 even before purchase.
		if(getCurrentLevel(attribute) + 1 >= informationMatrix[attribute].length) return 0;
	    
	   
		if(!purchased)
		{
			// Before purchase the item-level instantBuildCost is used instead of a level entry.
			return instantBuildCost.getCost(currencyCode);

		}
		else
		{

			return informationMatrix[attribute][currentUpgrades[attribute] + 1].getInstantBuildCost(currencyCode);
		}
	
		

	}
	
  
	public void reduceCompletionTime(int timeToBeReduced)
	{
			ItemBuilder.reduceCompletionTime(ID, timeToBeReduced);
	}
	/**
	 * Writes the key that populateInformationFromJSON reads back into currentParts.
	 */
	public void saveNumberOfParts() 
	{
		Storage.saveData(ID+"_parts", currentParts + "");
	}
	/**
	 * Only adrenaline at level 0 gets 100; every other case gives 1.
	 */
	public int addExtraMulitplierForDisplayInDamage(int currentUpgrade)
	{
		if(ID.equals("adrenaline"))
		{
			if(currentUpgrade == 0)
			{
				return 100;
			}
			else
			{
				return 1;
			}
		}
		return 1;
	}
	public String getdisplayName()
	{
		return displayName;
	}
	public boolean isDividedIntoParts()
	{
		return (type == StoreConstants.ItemTypes.MELEE|| type == StoreConstants.ItemTypes.PISTOL_GUN|| type == StoreConstants.ItemTypes.RIFFLE_GUN);
	}
	public int calculatePower()
	{
       return 0;
	}
	/**
	 * Maps upgradeLevel2 to bands: for example 0.25 fails the 0.1 and 0.2 checks and passes 0.3,
	 * giving 7. Values of 0.8 and up give 0.
	 */
	public int getExtraValueToAdd(float upgradeLevel2, float classValue)	
    {
		if(upgradeLevel2<0.1f){
			return 10;
		}
		if(upgradeLevel2<0.2f){
			return 8;
		}
		if(upgradeLevel2<0.3f){
			return 7;
		}
		if(upgradeLevel2<0.5f){
			return 5;
		}
		if(upgradeLevel2<0.8f){
			return 3;
		}
			return 0;
    }
	/**
	 * These hooks have empty bodies or return fixed values at this level.
	 */
	protected void equipItem()
	{
	}
	public void unequipItem()
	{
	}
	public boolean shouldHaveExtraValueToAdd(int currentValue) {
			return false;
	}
	
	protected ArrayList<String> getSlotForItem()
	{
		return null;
	}
	
	public void restore() {
		
		
	}
	public boolean checkIfMaxLimitHasReached()
	{
		return false;
	}
}
