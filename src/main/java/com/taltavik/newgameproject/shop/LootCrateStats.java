/*
 * Loads loot crate odds from jsonFiles/lootCrates.json into static tables when init runs. For each
 * crate rarity it stores the percent chance of each item rarity. For each item rarity it turns the
 * listed rewards into back-to-back ranges that LootCrate matches its rolls against. All fields
 * stay null until init is called.
 */
package com.taltavik.newgameproject.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.gamemanager.Utility;

public class LootCrateStats {

	public static LootCratePercentages commonLootCratePC;
	public static LootCratePercentages rareLootCratePC;
	public static LootCratePercentages legendaryLootCratePC;

	public static LootCrateItems commonItems;
	public static LootCrateItems rareItems;
	public static LootCrateItems epicItems;
	public static LootCrateItems legendaryItems;

	public static void init() {
		JsonReader reader = new JsonReader();
		JsonValue root = reader.parse(Gdx.files.internal("jsonFiles/lootCrates.json"));

		JsonValue value = root.get("itemPercentagesInCrates");
		commonLootCratePC = new LootCratePercentages(value.get("commonLootCrate"));
		rareLootCratePC = new LootCratePercentages(value.get("rareLootCrate"));
		legendaryLootCratePC = new LootCratePercentages(value.get("legendaryLootCrate"));

		value = root.get("rewardPercentagesInItems");
		commonItems = new LootCrateItems(value.get("commonItem"));
		rareItems = new LootCrateItems(value.get("rareItem"));
		epicItems = new LootCrateItems(value.get("epicItem"));
		legendaryItems = new LootCrateItems(value.get("legendaryItem"));

	}

	static class LootCratePercentages {
		public float commonItemPercent;
		public float rareItemPercent;
		public float epicItemPercent;
		public float legendaryItemPercent;

		public LootCratePercentages(JsonValue value) {
			commonItemPercent = parseJSONValueIntoFloat(value.get("commonItem"));
			rareItemPercent = parseJSONValueIntoFloat(value.get("rareItem"));
			epicItemPercent = parseJSONValueIntoFloat(value.get("epicItem"));
			legendaryItemPercent = parseJSONValueIntoFloat(value.get("legendaryItem"));
		}

		private float parseJSONValueIntoFloat(JsonValue value) {
			String val = value.asString();
			// Accepts either a plain number or one with a trailing '%'; for example, "25%" becomes
			// 25.
			if (val.contains("%")) {
				val = val.substring(0, val.length() - 1);
			}
			return Float.parseFloat(val);
		}
	}

	static class LootCrateItems {
		public LootCrateItemUnit[] items;

		public LootCrateItems(JsonValue value) {
			items = new LootCrateItemUnit[value.size];

			float min = 0;
			float max = 0;

			// Entry percentages are stacked in file order; for example, 50 then 30 give ranges
			// 0-50 and 50-80. If the entries do not add up to 100, higher rolls match nothing.
			for (int i = 0; i < value.size; i++) {
				JsonValue v = value.get(i);

				// The entry's key carries both the reward ID and its count.
				String itemID = v.name();
				max = min + parseJSONValueIntoFloat(v);

				items[i] = new LootCrateItemUnit(itemID, min, max);

				min = max;
			}
		}

		private float parseJSONValueIntoFloat(JsonValue value) {
			String val = value.asString();
			// Strips a trailing '%' the same way as LootCratePercentages.
			if (val.contains("%")) {
				val = val.substring(0, val.length() - 1);
			}
			return Float.parseFloat(val);
		}
	}

	static class LootCrateItemUnit {
		public String itemID;
		public int number;

		public float minLimit;
		public float maxLimit;

		public LootCrateItemUnit(String id, float min, float max) {
			// The key has the form id|count; for example, "coins|100" gives itemID coins and
			// number 100. A key without a count fails to parse.
			String[] seperatedID = Utility.split(id, "\\|");
			itemID = seperatedID[0];
			number = Integer.parseInt(seperatedID[1]);
			minLimit = min;
			maxLimit = max;
		}
	}

}
