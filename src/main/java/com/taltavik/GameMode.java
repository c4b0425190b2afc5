/*
 * Describes one game mode chosen by an id constant. The constructor fills the display name, weapon
 * power thresholds, default recommended weapons and side-mission flag from that id. setSaveMe
 * later asks the inventory for the best weapons meeting those thresholds, falling back to the
 * defaults when a lookup returns null. It then sets the revive limit, which is shared by all
 * modes. toString returns the display name.
 */
package com.taltavik;

import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.shop.InformationCenter;

public class GameMode
{

	//GameMode types....
	public static final int GAME_MODE_TIME_TRIAL = 1009;
	public static final int GAME_MODE_BOSS_RUSH = 1008;
	public static final int GAME_MODE_MERCENARY = 1004;
	public static final int GAME_MODE_SAVIOUR = 1002;
	public static final int GAME_MODE_STORY = 1001;
	public static final int GAME_MODE_SIDE_MISSION_RANDOM_BOSS = 1005;
	public static final int GAME_MODE_SIDE_MISSION_WAVE_CHALLENGE = 1006;
	public static final int GAME_MODE_SIDE_MISSION_TIME_ATTACK = 1007;

	/**
	 * Static, so every instance shares one limit and whichever instance last ran setSaveMe decides
	 * it.
	 */
	public static int maxSaveMeAllowed;
	public boolean isSideMission = false;

	public int defaultLife, id;
	public String displayName,
			defaultRecommendedRifle1, defaultRecommendedRifle2,
			defaultRecommendedPistol, defaultRecommendedMelee,
			bestPistolFromInventory, bestRifle1FromInventory,
			bestRifle2FromInventory, bestMeleefromInventory;
	
	
	/**
	 * Thresholds passed to the inventory lookups in setBestWeapons; modes that never assign them
	 * pass 0.
	 */
	public int riflePowerNeeded;
	public int pistolPowerNeed;
	public int meleePowerNeed;


	public GameMode(int gameModeType)
	{
		this.id = gameModeType;
		setDisplayNameAndPowerLevels();		
	}


	
	boolean blockDeallocation = false;
	public void _deallocateClass()
	{
		if(blockDeallocation)
		{	return;}
		blockDeallocation = true;
		
		blockDeallocation = false;
	}
	
	public static void _deallocateStatic()
	{}
	
	/**
	 * Each case assigns only the fields it needs; the rest keep their defaults of null, 0 or
	 * false. Story sets only its name, and Saviour leaves every threshold at 0. No case sets
	 * defaultRecommendedPistol, so the pistol fallback is null in every mode.
	 */
	public void setDisplayNameAndPowerLevels()
	{
		switch(this.id)
		{
		case(GAME_MODE_STORY):
		{
			displayName = "Story";
			break;
		}
		case(GAME_MODE_SAVIOUR):
		{
			displayName = "Saviour";
			defaultRecommendedMelee = "bat";
			defaultRecommendedRifle1 = "laserGun";
			defaultRecommendedRifle2 = "plasmaGun";
			break;
		}
		case(GAME_MODE_MERCENARY):
		{
			displayName = "Mercenary";
			riflePowerNeeded = 7000;
			pistolPowerNeed = 0;
			meleePowerNeed = 0;
			defaultRecommendedMelee = "bat";
			defaultRecommendedRifle1 = "wideGun";
			defaultRecommendedRifle2 ="machineGun5";
			break;

		}
		case(GAME_MODE_SIDE_MISSION_RANDOM_BOSS):
		{
			displayName = "BOSS FIGHT";
			riflePowerNeeded = 7000;
			pistolPowerNeed = 0;
			meleePowerNeed = 0;
			isSideMission = true;
			defaultRecommendedMelee = "bat";
			defaultRecommendedRifle1 = "wideGun";
			defaultRecommendedRifle2 ="machineGun5";
			break;

		}

		case(GAME_MODE_SIDE_MISSION_WAVE_CHALLENGE):
		{
			displayName = "SURVIVE WAVE";
			riflePowerNeeded = 7000;
			pistolPowerNeed = 0;
			meleePowerNeed = 0;
			isSideMission = true;
			defaultRecommendedMelee = "bat";
			defaultRecommendedRifle1 = "wideGun";
			defaultRecommendedRifle2 ="machineGun5";
			break;

		}
		case(GAME_MODE_SIDE_MISSION_TIME_ATTACK):
		{
			displayName = "TIME ATTACK";
			riflePowerNeeded = 7000;
			pistolPowerNeed = 0;
			meleePowerNeed = 0;
			isSideMission = true;
			defaultRecommendedMelee = "bat";
			defaultRecommendedRifle1 = "wideGun";
			defaultRecommendedRifle2 ="machineGun5";
			break;

		}
		case(GAME_MODE_BOSS_RUSH):
		{
			displayName = "BossRush";
			riflePowerNeeded = 7000;
			pistolPowerNeed = 0;
			meleePowerNeed = 0;
			isSideMission = false;
			defaultRecommendedMelee = "bat";
			defaultRecommendedRifle1 = "wideGun";
			defaultRecommendedRifle2 ="machineGun5";
			break;

		}
		case(GAME_MODE_TIME_TRIAL):
		{
			displayName = "TimeAttack";
			riflePowerNeeded = 7000;
			pistolPowerNeed = 0;
			meleePowerNeed = 0;
			defaultRecommendedMelee = "bat";
			defaultRecommendedRifle1 = "wideGun";
			defaultRecommendedRifle2 ="machineGun5";
			break;

		}

		}
	}


	/**
	 * Each of the three case groups calls setBestWeapons, so every listed mode except story
	 * refreshes its best weapons, while story and unknown ids skip the refresh.
	 */
	public void setSaveMe()
	{
		switch(this.id)
		{

		case(GAME_MODE_SAVIOUR):
		{
			setBestWeapons();
			break;
		}
		case( GAME_MODE_MERCENARY):
		case( GAME_MODE_BOSS_RUSH):
		case( GAME_MODE_TIME_TRIAL):
		{

			
			setBestWeapons();
			break;
		}
		case( GAME_MODE_SIDE_MISSION_RANDOM_BOSS):
		case( GAME_MODE_SIDE_MISSION_WAVE_CHALLENGE):
		case( GAME_MODE_SIDE_MISSION_TIME_ATTACK):
		{

			setBestWeapons();
			break;
		}

		}
		
		// The limit is effectively unlimited unless Game.isPaid is true, in which case it drops to
		// 3.
		maxSaveMeAllowed = 99999;
		
		if(Game.isPaid)
		{
			maxSaveMeAllowed = 3;		
		}
		
	}

	/**
	 * Each weapon slot asks the inventory for the best weapon meeting this mode's power threshold
	 * and uses the mode default when the answer is null. For example, mercenary queries rifles at
	 * 7000 and, if both rifle lookups return null, gets wideGun and machineGun5.
	 */
	public void setBestWeapons()
	{
		bestPistolFromInventory = InformationCenter.getTheBestPistolforLevel(pistolPowerNeed);
		if (null == bestPistolFromInventory)
		{
			bestPistolFromInventory = defaultRecommendedPistol;
		}

		bestRifle1FromInventory = InformationCenter.getTheBestRifleForLevel(riflePowerNeeded);
		if (null == bestRifle1FromInventory)
		{
			bestRifle1FromInventory = defaultRecommendedRifle1;
		}

		bestRifle2FromInventory = InformationCenter.getTheBestRifleForLevel2ndStlot(riflePowerNeeded);
		if (null == bestRifle2FromInventory)
		{
			bestRifle2FromInventory = defaultRecommendedRifle2;
		}

		bestMeleefromInventory = InformationCenter.getTheBestMeleeForLevel(meleePowerNeed);
		if (null == bestMeleefromInventory)
		{
			bestMeleefromInventory = defaultRecommendedMelee;
		}
	}



	/**
	 * Returns null for ids that matched no case in setDisplayNameAndPowerLevels.
	 */
	@Override
    public String toString()
	{
		return displayName;
	}
}
