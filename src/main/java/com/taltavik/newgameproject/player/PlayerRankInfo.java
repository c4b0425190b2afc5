/*
 * Loads the rank table once from the internal file jsonFiles/ranks.json into a static array and
 * answers per-rank lookups from it. onGameLaunch must run before any getter, getMaxRank or
 * assignUnlockRankValueToAllStoreItems; until then, and after _initStatic clears it, rankList is
 * null and those calls throw NullPointerException. Rank numbers are 1-based, and a rank's number
 * is its position in the file. assignUnlockRankValueToAllStoreItems hands each rank's unlock list
 * and rank number to InformationCenter.
 */
package com.taltavik.newgameproject.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.platform.DictionaryKeyValue;

public class PlayerRankInfo
{
	/**
	 * Element i holds rank i + 1, so each lookup indexes with rank - 1.
	 */
	private static Rank [] rankList;

	public static void _initStatic()
	{
		rankList = null;
	}
	
	public static void onGameLaunch()
	{
		JsonReader jsonReader = new JsonReader();
		JsonValue jsonValue = jsonReader.parse(Gdx.files.internal("jsonFiles/ranks.json"));
		parse(jsonValue);		
	}
	
	/**
	 * With rank 1 this reads element 0. Rank 0, or any rank above getMaxRank, throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getName(int rank)
	{
		return rankList[rank - 1].name;
	}
	
	public static float getXPRequired(int rank)
	{
		return rankList[rank - 1].xpReq;
	}
	
	public static DictionaryKeyValue<String, String> getRewards(int rank)
	{
		return rankList[rank - 1].rewards;
	}
	
	public static String[] getUnlocks(int rank)
	{
		return rankList[rank - 1].unlocks;
	}
	
	public static int getMaxRank()
	{
		return rankList.length;
	}
	
	private static void parse(JsonValue jsonValue)
	{
		// The ranks are the entries of the root's first child, in file order, so entry i becomes
		// rank i + 1.
		JsonValue jsonChild = jsonValue.child();

		int num = jsonChild.size;
		String name;
		float xpReq;
		rankList = new Rank[num];
		String[] unlocks;
		JsonValue array;
		int size;
		for(int i = 0; i < num; i++)
		{
			JsonValue child = jsonChild.get(i);
			name = child.get("Name").asString().trim();
			// XP is read as text and then parsed. Non-numeric text throws NumberFormatException,
			// which stops the parse and leaves the later array slots null.
			xpReq = Float.parseFloat(child.get("XP").asString().trim());
			array = child.get("Rewards");

			DictionaryKeyValue<String, String> rewards = new DictionaryKeyValue<String, String>();
			// A rank without Rewards gets an empty dictionary, and one without Unlocks gets a
			// zero-length array, so these getters never return null for a parsed rank.
			if(array != null)
				parseRewards(array, rewards);

			array = child.get("Unlocks");
			size = 0;
			if(array != null)
				size = array.size;
			unlocks = new String[size];
			
			if(array != null)
				parseUnlockList(array, unlocks);
			rankList[i] = new Rank(i + 1, xpReq, name, rewards, unlocks);
		}
	}
	
	private static void parseUnlockList(JsonValue jsonValue, String[] unlocks)
	{
		int numUnlocks = jsonValue.size;
		for(int i = 0; i < numUnlocks; i++)
			unlocks[i] = jsonValue.get(i).asString();
	}
	
	public static void assignUnlockRankValueToAllStoreItems()
	{
		for (int i = 0; i < rankList.length; i++) {
			// Each rank is wrapped on its own, so a failure for one rank is printed and the
			// remaining ranks are still assigned.
			try {
				InformationCenter.setUnlockRank(rankList[i].unlocks, rankList[i].rank);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void parseRewards(JsonValue jsonValue, DictionaryKeyValue<String, String> rewards)
	{
		int num = jsonValue.size;
		for(int i = 0; i < num; i++)
		{
			JsonValue childReward = jsonValue.get(i);
			// The JSON key of each reward entry becomes the dictionary key, and its value is
			// stored as a string.
			rewards.put(childReward.name, childReward.asString());
		}
	}
	
	static class Rank
	{
		public int rank;
		public float xpReq;
		public String name;
		public DictionaryKeyValue<String, String> rewards;
		public String[] unlocks;
		
		public Rank(int rank, float xpReq, String name, DictionaryKeyValue<String, String> rewards, String[] unlocks)
		{
			this.rank = rank;
			this.xpReq = xpReq;
			this.name = name;
			this.rewards = rewards;
			this.unlocks = unlocks;
		}
		
		public String toString()
		{
			return rank + " " + name + " " + xpReq;
		}
	}
}
