/*
 * Static tables and thresholds for end-of-run scoring. init fills waveVsGoldRewad for wave
 * multiples of 5 from 0 to 100, and it must run before getRewardForWave, which rounds a wave down
 * to a multiple of 5, looks it up and converts it through Cost on paid builds. The getRank
 * overloads and getRankBossRush turn deaths and accuracy, or the wave reached, into ranks 3 to 10,
 * and getRankLetter maps a rank to its letter.
 */
package com.taltavik.newgameproject.menu;

import com.taltavik.debug.Debug;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.shop.Cost;
import com.taltavik.platform.DictionaryKeyValue;

public class InGameRankCalculater {
    public static DictionaryKeyValue<Integer, Integer> waveVsGoldRewad;

    public static void init(){
        waveVsGoldRewad = new DictionaryKeyValue<>();

        // Each key 0, 5, …, 100 gets key minus 5 as its gold, e.g. wave 20 pays 15.
        for (int i = 0; i <=100; i = i + 5) {
            waveVsGoldRewad.put(i,i-5);
        }
        // These two overwrite the loop's values for keys 5 (0) and 0 (-5) with 2 and 0.
        waveVsGoldRewad.put(5,2);
        waveVsGoldRewad.put(0,0);

    }

    public static int getRewardForWave(int wave) {

        // Waves past 100 are clamped to 60, so wave 101 pays the wave-60 reward of 55.
        if(wave > 100){
            wave = 60;
        }

        if(!Game.isPaid){
            // Integer division rounds the wave down to a table key, e.g. 37 / 5 * 5 = 35, paying
            // 30.
            return waveVsGoldRewad.get(wave / 5 * 5);
        } else {
            return (int)  Cost.getConverterCostForPremium(waveVsGoldRewad.get(wave / 5 * 5));
        }
    }

    public static int getRank(int noOfDeaths, int accuracy) {
        float weightageForNoOfDeaths = getWeightageForNoOfDeaths(noOfDeaths);
        float weightageForAccuracy = getWeightageForAccuracy(accuracy);
        return calculateRank(weightageForNoOfDeaths, weightageForAccuracy);
    }

    public static int calculateRank(float weightageForNoOfDeaths, float weightageForAccuracy) {
        // The two weights are averaged, e.g. 2 deaths (7) and accuracy 50 (7) give 7.0.
        float rankCalculated = (weightageForAccuracy + weightageForNoOfDeaths)/2;
        Debug.print("rankCalculated: " + rankCalculated);
        //if digits are above 0.5 then it returns integer + 1 for e.g. 3.6 -> 4.0 and if below than integer for e.g. 3.4 -> 3.0
        int truncated = (int) rankCalculated;
        Debug.print("truncated : " + truncated);
        // Only a fraction strictly above 0.5 rounds up. Since every weight is a whole number, the
        // average's fraction is 0 or 0.5, so 9 and 10 give 9.5 and then rank 9.
        return Math.abs(rankCalculated - truncated) > 0.5f ? truncated + 1 : truncated;
    }

    public static int getRank(int wave) {

        // Ranks by highest wave reached in the normal mode, e.g. wave 56 falls in the up-to-79
        // band and gives 8.
        if(wave <= 10){
            return 3;
        }
        if(wave <= 20){
            return 4;
        }
        if(wave <= 30){
            return 5;
        }
        if(wave <= 40){
            return 6;
        }
        if(wave <= 55){
            return 7;
        }
        if(wave <= 79){
            return 8;
        }
        if(wave <= 100){
            return 9;
        }
        return 10;
    }

    public static int getRankBossRush(int wave) {
        // Boss rush uses much lower wave thresholds for the same 3 to 10 range, e.g. wave 6 gives
        // 5.
        if(wave <= 3){
            return 3;
        }
        if(wave <= 5){
            return 4;
        }
        if(wave <= 8){
            return 5;
        }
        if(wave <= 12){
            return 6;
        }
        if(wave <= 18){
            return 7;
        }
        if(wave <= 25){
            return 8;
        }
        if(wave <= 35){
            return 9;
        }
        return 10;
    }

    public static String getRankLetter(int rank) {
        // Ranks with no case (1, 2, negatives, above 10) return an empty string; 0 returns "?".
        String string = "";
        switch (rank) {
            case 0: string = "?";
                break;
            case 3: string = "C";
                break;
            case 4: string = "C+";
                break;
            case 5: string = "B";
                break;
            case 6: string = "B+";
                break;
            case 7: string = "A";
                break;
            case 8: string = "A+";
                break;
            case 9: string = "S";
                break;
            case 10: string = "SS";
                break;
        }
        return string;
    }

    public static float getWeightageForAccuracy(int accuracy) {

        // Lower bounds are inclusive in the next band, e.g. accuracy 60 falls through to 9.
        if(accuracy < 25){
            return 3f;
        }

        if(accuracy < 45){
            return 5f;
        }

        if(accuracy < 60){
            return 7f;
        }

        if(accuracy < 75){
            return 9f;
        }

        return 10f;
    }

    public static float getWeightageForNoOfDeaths(int noOfDeaths) {

        // Zero or negative deaths give the top weight of 10; 3 to 5 deaths give 5.
        if(noOfDeaths <= 0){
            return 10f;
        }

        if(noOfDeaths <= 1){
            return 9f;
        }

        if(noOfDeaths <= 2){
            return 7f;
        }

        if(noOfDeaths <= 5){
            return 5f;
        }
        return 3f;
    }
}
