/*
 * A price triple indexed by currency 0, 1 and 2, parsed from an "a,b,c" string. In paid builds
 * each entry is scaled by the Game multipliers, and an index-1 price of zero is filled from index
 * 0 and then from index 2. The two boolean checks tell apart a fully free item from a currency
 * that this price does not accept.
 */
package com.taltavik.newgameproject.shop;

import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Game;

public class Cost
{
    public static final int INVALID_COST = 0 ;

    /**
     * Both constructors overwrite all three defaults.
     */
    public float[] costList = {-1,-1,-1};

    public  Cost(Cost cost)
    {
        for (int i = 0; i < costList.length; i++)
        {
            costList[i] = cost.costList[i];
        }
        // The copy keeps the two game-currency prices and zeroes index 2.
        costList[2]=0;
    }

    public Cost( String cost )
    {
        // A string with fewer than three fields makes list[2] throw, and a non-numeric field
        // throws during parsing.
        String[] list = Utility.split(cost,",");
        costList[1]=Float.parseFloat(list[1]);
        costList[0]=Float.parseFloat(list[0]);
        costList[2]=Float.parseFloat(list[2]);

        if (Game.isPaid)
        {
            for (int i = 0; i < costList.length; i++)
            {
                if (i == 0) {
                    costList[i] *= Game.goldMoneyMultiplier*Game.regularCurrencyMultiplier ;
                }else if(i == 1){
                    costList[i] *= Game.regularCurrencyMultiplier ;
                }
                else
                    costList[i] *= Game.realMoneyMultiplier*Game.regularCurrencyMultiplier;
            }
            // For "0,0,5", index 1 is still zero after scaling. The first fallback copies index 0,
            // which is also zero, so the second fallback takes the scaled index-2 price.
            if(costList[1]==0)
                costList[1]=costList[0];

            if(costList[1]==0)
            costList[1] = costList[2] ;
        }
    }

    public float getCost(int i)
    {
        return costList[i];
    }

    public static float getConverterCostForPremium(float cost)
    {
        return cost * Game.goldMoneyMultiplier*Game.regularCurrencyMultiplier ;
    }

    public boolean isCostZero()
    {
        if(getCost(1)==0 && getCost(0)==0 && getCost(2)==Cost.INVALID_COST)
            return true ;
        return false ;
    }

    /**
     * For "10,0,0" the item is not free, but getCost(1) is zero, so currency 1 is rejected. For
     * "0,0,0" no currency is rejected.
     */
    public boolean isInvalidCurrencyCode(int currencyCode) {
        if(!isCostZero() && getCost(currencyCode)==0)
            return true ;
        return false ;
    }
}
