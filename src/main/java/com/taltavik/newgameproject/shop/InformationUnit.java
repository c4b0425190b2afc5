/*
 * Holds one level of an upgradable attribute: its value string, upgrade, instant-build and
 * speed-up costs, a discount percentage, and regular and gold build times. Information builds one
 * per level entry from JSON and reads prices, values and build times from it. Setters can change
 * discount, cost and value afterwards.
 */
package com.taltavik.newgameproject.shop;

import com.taltavik.newgameproject.Game;

public class InformationUnit
{
	private float discount;
	private String attributeValue;
	public String name;
	public String description;
	private Cost upgradeCost;
	private Cost instantBuildCost;
	private Cost speedUPBuildCost;

	public String itemsForComboPack;

	private long buildTimeInMilliSeconds;
	private long buildTimeInMilliSecondsGold;
	
	public void setItemsForComboPack(String itemsForComboPack) {
		this.itemsForComboPack = itemsForComboPack;
	}

	/**
	 * When Game.isPaid is set, an upgrade cost with slot 1 at zero takes slot 0 of the
	 * instant-build cost, and slot 0 is then cleared. For example, an upgrade cost of 50, 0 with
	 * an instant-build slot 0 of 30 becomes 0, 30. Build times are also zeroed.
	 */
	public InformationUnit(Cost upgradeCostInDollars, Cost instantBuildCostInDollar, Cost speedUpCost, String value, long buildTimeInMilliSeconds, long buildTimeInMilliSecondsGold) 
	{
		this.upgradeCost =new Cost(upgradeCostInDollars);
		this.instantBuildCost = new Cost(instantBuildCostInDollar);
		
		if(Game.isPaid)
		{
			if(this.upgradeCost.costList[1] == 0) this.upgradeCost.costList[1] = instantBuildCostInDollar.costList[0];
			this.upgradeCost.costList[0] = 0;
		}
		
		this.speedUPBuildCost = new Cost(speedUpCost);
		this.attributeValue = value;
		this.buildTimeInMilliSeconds = buildTimeInMilliSeconds;
		this.buildTimeInMilliSecondsGold=buildTimeInMilliSecondsGold;
		
		if(Game.isPaid)
		{
			this.buildTimeInMilliSeconds = 0;
			this.buildTimeInMilliSecondsGold=0;
		}
	}

	/**
	 * The discount is a percentage: a cost of 80 with discount 10 gives 80 - 80*10/100 = 72.
	 */
	public float getPrice(int currencyCode) 
	{
		return (upgradeCost.getCost(currencyCode) - ((upgradeCost.getCost(currencyCode) * discount) / 100f));
	}

	public void setUpgradeCost(int upgradeCost, int currencyCode) 
	{
		this.upgradeCost.costList[currencyCode] =  upgradeCost;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}

	public float getUpgradeCost(int currencyCode)
	{
		return upgradeCost.getCost(currencyCode);
	}
	
	public Cost getUpgradeCost()
	{
		return upgradeCost;
	}
	
	public float getInstantBuildCost(int currencyCode)
	{
		return instantBuildCost.getCost(currencyCode);
	}
	
	public float getSpeedUpBuildCost(int currencyCode)
	{
		return speedUPBuildCost.getCost(currencyCode);
	}
	
	public  Cost getSpeedUpBuildCost()
	{
		return speedUPBuildCost;
	}
	
	public String getAttributeValue()
	{
		return attributeValue;
	}
	
	public void setAttributeValue(String value)
	{
		this.attributeValue = value;
	}
	
	public float getDiscount() 
	{
		return discount;
	}

	/**
	 * The whole-number percentage is stored in a float field and read back by getPrice.
	 */
	public void setDiscount(int percentage) 
	{
		this.discount = percentage;
	}
	
	/**
	 * Currency code 1 selects the regular time; any other code selects the gold time.
	 */
	public long getBuildTimeInMilliSeconds(int currencyCode)
	{
		if(currencyCode==1)
			return buildTimeInMilliSeconds;
		return buildTimeInMilliSecondsGold;
	}
	
	/**
	 * A currency counts as valid only when its cost is strictly positive.
	 */
	public boolean isValidCurrencyForUpgrade(int currencyCode) 
	{
		return upgradeCost.getCost(currencyCode) > 0 ;
	}
	
	public boolean isValidCurrencyForSpeedUp(int currencyCode) 
	{
		return speedUPBuildCost.getCost(currencyCode) > 0 ;
	}
	
	public boolean isValidCurrencyForInstantBuild(int currencyCode) 
	{
		return instantBuildCost.getCost(currencyCode) > 0 ;
	}
}
