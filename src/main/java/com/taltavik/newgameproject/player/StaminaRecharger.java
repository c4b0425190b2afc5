/*
 * Restores stamina over time, one point per 5-minute interval, while current stamina is below
 * PlayerProfile.MAX_STAMINA. The next deadline is kept in storage so time passed while the game is
 * closed still counts. onGameLaunch restores the deadline, and recharge is polled to grant the
 * elapsed points once the safe clock passes it. reset then starts a fresh interval, or at full
 * stamina stores "-1" and stops.
 */
package com.taltavik.newgameproject.player;

import com.taltavik.debug.Debug;
import com.taltavik.newgameproject.shop.Time;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

public class StaminaRecharger
{
    private static final int TIME_REQUIRED_FOR_1_BAR_MINUTES = 5;
    private static long targetTimeFor1BarCompletion;
    private static boolean currentlyRecharging;
    private static String storageStrForRemaingTime = "staminaRechargeDestTime";
    /**
     * 5 × 60 × 1000 = 300,000 ms per stamina point.
     */
    private static final long interval = TIME_REQUIRED_FOR_1_BAR_MINUTES*60*1000;
    boolean blockDeallocation = false;

    public static void _initStatic(){
        targetTimeFor1BarCompletion = 0;
        currentlyRecharging = false;
        storageStrForRemaingTime = "staminaRechargeDestTime";
    }

    public static boolean isCurrentlyRecharging(){
        return currentlyRecharging;
    }

    public static void onGameLaunch(){
        String timeStr = Storage.readData(storageStrForRemaingTime, ""+(PlatformService.currentTimeMillis() + interval));
        if(timeStr.equals("-1")){
            currentlyRecharging = false;
            // With no wait stored, a provisional deadline one interval ahead is prepared, so the
            // save below can persist it if stamina is below max.
            targetTimeFor1BarCompletion = PlatformService.currentTimeMillis() + interval;
        }else{
            currentlyRecharging = true;
            targetTimeFor1BarCompletion = Long.parseLong(timeStr);
        }

        // Below max, the restored or provisional deadline is saved and recharging starts. At max
        // with a stored deadline, the flag stays true from the else branch until a recharge call
        // passes that deadline.
        if(PlayerProfile.currentStamina < PlayerProfile.MAX_STAMINA){
            Storage.saveData(storageStrForRemaingTime, ""+targetTimeFor1BarCompletion);
            currentlyRecharging = true;
        }
    }

    public static void recharge(){
        if(currentlyRecharging){
            if(PlatformService.currentTimeMillis_Safe() > targetTimeFor1BarCompletion){
                // Counts the whole intervals past the deadline plus the one that ended at it. For
                // example, 700,000 ms past the deadline gives 700000 / 300000 = 2, plus 1, so 3
                // points.
                int addStamina = (int)(((PlatformService.currentTimeMillis_Safe() - targetTimeFor1BarCompletion)/interval) + 1);
                Debug.print("stamina recharged: "+addStamina);
                PlayerProfile.addStamina(addStamina);
                // reset starts the next interval from now, not from the old deadline, so the part
                // interval left over is dropped; in the example above, the remaining 100,000 ms is
                // not carried forward.
                reset();
            }
        }
    }

    public static long getRemainingTimeForCompleteRecharge(){
        // Returns the absolute deadline, not a duration.
        return targetTimeFor1BarCompletion;
    }

    public static void startRecharge(){
        if(PlayerProfile.currentStamina < PlayerProfile.MAX_STAMINA){
            targetTimeFor1BarCompletion = PlatformService.currentTimeMillis() + interval;
            Storage.saveData(storageStrForRemaingTime, ""+targetTimeFor1BarCompletion);
            currentlyRecharging = true;
        }
    }

    public static void reset(){
        if(PlayerProfile.currentStamina < PlayerProfile.MAX_STAMINA){
            startRecharge();
        }else{
            Storage.saveData(storageStrForRemaingTime, "-1");
            currentlyRecharging = false;
        }
    }

    public static String getStringOfRemaingTimeForNextBar(){
        // Seconds until the deadline, formatted as MM:SS.
        int remainingTimeInSeconds = (int)Time.getTimeInSec(getRemainingTimeForCompleteRecharge() - PlatformService.currentTimeMillis_Safe());
        return Time.getTimeString_MMSS(remainingTimeInSeconds);
    }

    public void _deallocateClass(){
        if(blockDeallocation) return;
        blockDeallocation = true;

        blockDeallocation = false;
    }

    public static void _deallocateStatic(){

    }
}
