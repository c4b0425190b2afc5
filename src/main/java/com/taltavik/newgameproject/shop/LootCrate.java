/*
 * Builds a loot crate of three rewards and grants each reward as soon as it is picked. For each
 * slot, the crate's percentages from LootCrateStats choose an item rarity, then a second roll
 * picks an entry from that rarity's reward table. The placeholders "WeaponPart" and "Skill" are
 * replaced with a concrete unowned weapon part or an unpurchased skill. giveReward then adds a
 * weapon part, activates a skill or hands the reward to PlayerProfile, and the returned Item
 * records what was given so it can be displayed.
 */
package com.taltavik.newgameproject.shop;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.NumberPool;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;

public class LootCrate {
	public CrateRarity rarity;

	public Item[] items;

	public static LootCrate generateLootCrate(CrateRarity rarity) {

		Debug.print("---------generatingLootCrate-------");
		Debug.print("rarity: " + rarity);

		LootCrate crate = new LootCrate();
		// Every crate holds exactly three items, whatever its rarity.
		crate.items = new Item[3];
		crate.rarity = rarity;

		LootCrateStats.LootCratePercentages crateStats;

		crateStats = getPercentages(rarity);

		for (int i = 0; i < crate.items.length; i++) {
			ItemRarity itemRarity;

			Debug.print("Picking Item Rarity");
			itemRarity = rollItemRarity(crateStats);
			Debug.print("itemRarity chosen: " + itemRarity);
			LootCrateStats.LootCrateItems listBasedOnRarity = getItemsListBasedOnRarity(itemRarity);

			Item item = rollItem(listBasedOnRarity, itemRarity);

			crate.items[i] = item;
		}

		Debug.print("==generated==");
		return crate;

	}

	private static Item rollItem(LootCrateStats.LootCrateItems listBasedOnRarity, ItemRarity rarity) {

		// The roll from nextInt(1, 101) is matched against cumulative percentage ranges.
		int randomNo = PlatformService.nextInt(1, 101);

		Debug.print("picking item... ");

		return rollItem(listBasedOnRarity, rarity, randomNo);

	}

	private static Item rollItem(LootCrateStats.LootCrateItems listBasedOnRarity, ItemRarity rarity, int randomNo) {
		Debug.print("randomNo: " + randomNo);
		for (int j = 0; j < listBasedOnRarity.items.length; j++) {
			// Ranges are (minLimit, maxLimit] and are built back to back by LootCrateItems, so a
			// roll matches at most one entry. For example, with ranges (0,50] and (50,80], a roll
			// of 50 picks the first entry and 51 the second. A roll above the last maxLimit
			// matches nothing and returns null.
			if (randomNo > listBasedOnRarity.items[j].minLimit && randomNo <= listBasedOnRarity.items[j].maxLimit) {
				// then givePlayer this item!
				Item item = new Item();
				String itemID = listBasedOnRarity.items[j].itemID;
				Debug.print("item picked: " + itemID);

				// This is a case-insensitive match on the table placeholder.
				if (itemID.toUpperCase().equals("WeaponPart".toUpperCase())) {
					// Then search for a part.
					itemID = getWeaponPart(rarity);

					// No unowned part of this rarity was found, so it re-rolls with a number below
					// this entry's maxLimit. That roll can land on this entry or any earlier one.
					if (itemID == null) {
						Debug.print("item invalid. picking again..: ");
						return rollItem(listBasedOnRarity, rarity,
								PlatformService.nextInt(1, (int) listBasedOnRarity.items[j].maxLimit));

					}
				} else {
					// A skill placeholder becomes a random unpurchased skill; getRandomSkill can
					// return null.
					if (itemID.toUpperCase().equals("Skill".toUpperCase())) {
						Debug.print("Picking random skill..");
						// Get a skill possible for purchase
						itemID = getRandomSkill();
					}

				}

				item.itemID = itemID;
				item.numbers = listBasedOnRarity.items[j].number;
				item.rarity = rarity;

				// The reward is granted with the table's count before numbers is changed below.
				giveReward(item);

				// Info the client what type of reward was given.
				if (InformationCenter.hasItem(itemID)) {
					Information info = InformationCenter.getItem(itemID);

					// For part-based items, the returned count becomes the player's current part
					// total, so the display shows progress rather than the single part gained.
					if (info.isDividedIntoParts()) {
						item.numbers = info.currentParts;
					}
				}

				Debug.print("item selected: " + item);

				return item;
			}
		}
		return null;
	}

	/**
	 * Returns false for IDs that InformationCenter does not know.
	 */
	private static boolean isDividedIntoParts(String itemID) {
		if (InformationCenter.hasItem(itemID)) {
			return InformationCenter.getItem(itemID).isDividedIntoParts();
		}
		return false;
	}

	private static void giveReward(Item item) {

		Debug.print("giving reward....");
		Information info = InformationCenter.getItem(item.itemID);
		// Parts go up by one and are capped at maxParts. Reaching the cap claims the whole item,
		// and the part count is saved either way.
		if (info != null && info.isDividedIntoParts()) {

			info.currentParts++;
			if (info.currentParts >= info.maxParts) {
				info.currentParts = info.maxParts;
				InformationCenter.claimItem(info.name);
			}

			Debug.print("reward part: " + info + ", " + info.currentParts);

			info.saveNumberOfParts();
		} else if (info != null && info.type == 10
				&& SkillsTracker.isSkill(info.ID)) {
			// Type 10 items that SkillsTracker recognises are activated with the crate's count
			// instead of going through the profile.
			Debug.print("activateSkill " + item.itemID);
			SkillsTracker.activateSkill(info.ID, item.numbers);
		} else {
			// Everything else goes to PlayerProfile with the count as a string, including IDs
			// unknown to InformationCenter.
			PlayerProfile.giveReward(item.itemID, item.numbers + "");
		}
	}

	public static String getRandomSkill() {

		ArrayList<Skill> list = SkillsTracker.getSkills();

		Object skills[] = new Object[list.size()];

		for (int i = 0; i < skills.length; i++) {
			skills[i] = list.elementAt(i);
		}

		// Draws from a NumberPool of all skills until it yields an unpurchased one or null; null
		// means none was found.
		NumberPool obj = new NumberPool(skills, false);

		Skill skill = (Skill) obj.getRandomElement();

		while (skill != null) {

			if (!InformationCenter.isItemPurchased(skill.ID)) {
				return skill.ID;
			}

			skill = (Skill) obj.getRandomElement();
		}

		return null;
	}

	private static String getWeaponPart(ItemRarity rarity) {
		String[] listOfWeaponParts = (String[]) getWeaponsListBasedOnRarity(rarity).toStringArray();

		// Runs the same search over the weapon parts of the given rarity. A null result makes
		// rollItem re-roll.
		NumberPool obj = new NumberPool(listOfWeaponParts, false);

		String rewardPartID = (String) obj.getRandomElement();

		while (rewardPartID != null) {

			if (!InformationCenter.getItem(rewardPartID).purchased) {
				return rewardPartID;
			}

			rewardPartID = (String) obj.getRandomElement();
		}
		return null;
	}

	private static ArrayList<String> getWeaponsListBasedOnRarity(ItemRarity rarity) {
		// Returns null for any rarity not listed here.
		if (rarity == ItemRarity.Common)
			return InformationCenter.commonItems;
		else if (rarity == ItemRarity.Rare)
			return InformationCenter.rareItems;
		else if (rarity == ItemRarity.Epic)
			return InformationCenter.epicItems;
		else if (rarity == ItemRarity.Legendary)
			return InformationCenter.legendaryItems;
		return null;
	}

	public static LootCrateStats.LootCrateItems getItemsListBasedOnRarity(ItemRarity rarity) {
		// Any rarity other than Common, Rare or Epic gets the legendary table.
		if (rarity == ItemRarity.Common)
			return LootCrateStats.commonItems;
		else if (rarity == ItemRarity.Rare)
			return LootCrateStats.rareItems;
		else if (rarity == ItemRarity.Epic)
			return LootCrateStats.epicItems;
		return LootCrateStats.legendaryItems;
	}

	public static LootCrateStats.LootCratePercentages getPercentages(CrateRarity rarity) {
		// Only Common and Legendary are checked; every other crate rarity uses the rare
		// percentages.
		if (rarity == CrateRarity.Common) {
			return LootCrateStats.commonLootCratePC;
		} else if (rarity == CrateRarity.Legendary) {
			return LootCrateStats.legendaryLootCratePC;
		} else {
			return LootCrateStats.rareLootCratePC;
		}

	}

	static ItemRarity rollItemRarity(LootCrateStats.LootCratePercentages crateStats) {
		int random = PlatformService.nextInt(1, 101);

		Debug.print("rolling item rarity random: " + random);

		// Thresholds are cumulative. With common 60, rare 25 and epic 10, rolls 1-60 give Common,
		// 61-85 Rare, 86-95 Epic and the rest Legendary. legendaryItemPercent is never read here;
		// Legendary takes whatever lies above the first three.
		if (random <= crateStats.commonItemPercent) {
			return ItemRarity.Common;
		} else if (random > crateStats.commonItemPercent && random <= crateStats.commonItemPercent + crateStats.rareItemPercent) {
			return ItemRarity.Rare;
		} else if (random > crateStats.commonItemPercent + crateStats.rareItemPercent
				&& random <= crateStats.commonItemPercent + crateStats.rareItemPercent + crateStats.epicItemPercent) {
			return ItemRarity.Epic;
		} else {
			return ItemRarity.Legendary;
		}
	}

	public enum CrateRarity {
		Common, Rare, Legendary;

		/**
		 * Names the crate image under Images/GUI/Menu used by the menu buttons. It switches on the
		 * argument, not on this.
		 */
		String getID(CrateRarity rarity) {
			switch (rarity) {
			case Common:
				return "commonCrate";
			case Rare:
				return "rareCrate";
			case Legendary:
				return "legendaryCrate";
			}
			return null;
		}

		public static void _deallocateStatic() {

		}

		public void _deallocateClass() {

		}
	}

	public enum ItemRarity {
		Common, Rare, Epic, Legendary
	}

	/**
	 * Describes one granted reward for display. For part-based items, numbers holds the current
	 * part total.
	 */
	public static class Item {
		public String itemID;
		public int numbers;
		public ItemRarity rarity;

		@Override
		public String toString() {
			return rarity + ": " + numbers + " " + itemID;
		}

	}
}
