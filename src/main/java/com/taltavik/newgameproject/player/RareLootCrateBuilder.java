/*
 * Gives the player one free rare loot crate after a 24-hour wait whenever they hold none, and
 * stores the deadline so the wait carries over across restarts. onGameLaunch restores the
 * deadline, and update is polled to grant the crate once the safe clock passes it. reset then
 * either starts the next wait (if there are still no crates) or clears the deadline and cancels
 * the pending local notification. A stored "-1" means no wait is running.
 */
package com.taltavik.newgameproject.player;

import com.taltavik.newgameproject.shop.Time;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;
import com.taltavik.riextensions.utilities.scheduledNotifications.NotificationManager;

public class RareLootCrateBuilder {
    private static final String NOTIFICATION_SCHEDULED = "rlc_notf_scheduled";
    private static final int TIME_REQUIRED_FOR_1_LOOTCRATE_MINUTES = 1440;
    private static long targetTimeFor1CrateCompletion;
    private static boolean currentlyBuilding;
    private static final String storageStrForRemaingTime = "rarelootCrateRechargeDestTime";
    /**
     * 1440 minutes × 60 × 1000 = 86,400,000 ms, one day.
     */
    private static final long interval = TIME_REQUIRED_FOR_1_LOOTCRATE_MINUTES*60*1000L;
    boolean blockDeallocation = false;

    public static void _initStatic(){
        targetTimeFor1CrateCompletion = 0;
        currentlyBuilding = false;
    }

    public static boolean isCurrentlyRecharging(){
        return currentlyBuilding;
    }

    public static void onGameLaunch(){
        // When nothing is saved, the default is a deadline one full interval from now, which the
        // else branch treats as a running wait.
        String timeStr = Storage.readData(storageStrForRemaingTime, ""+(PlatformService.currentTimeMillis() + interval));
        if(timeStr.equals("-1")){
            currentlyBuilding = false;
        }else{
            currentlyBuilding = true;
            targetTimeFor1CrateCompletion = Long.parseLong(timeStr);
        }

        // With zero crates a wait always runs after launch. An existing deadline is kept and saved
        // back unchanged; only a "-1" gets a fresh deadline.
        if(PlayerProfile.getNoOfRareLootCrates() < 1){
            if(!currentlyBuilding){
                targetTimeFor1CrateCompletion = PlatformService.currentTimeMillis() + interval;
            }
            Storage.saveData(storageStrForRemaingTime, ""+targetTimeFor1CrateCompletion);
            currentlyBuilding = true;
        }
    }

    public static void update(){
        if(currentlyBuilding){
            // Holding a crate ends any running wait, including one restored at launch.
            if(PlayerProfile.getNoOfRareLootCrates() >= 1){
                reset();
            }else{
                // The deadline is an absolute time in milliseconds; the check uses the safe clock,
                // while deadlines are set from currentTimeMillis.
                if(PlatformService.currentTimeMillis_Safe() > targetTimeFor1CrateCompletion){
                    PlayerProfile.addRareLootCrate(1);
                    // reset looks at the updated crate count to decide whether to start another
                    // wait or stop.
                    reset();
                }
            }
        }else{
            if(PlayerProfile.getNoOfRareLootCrates() < 1){
                startRecharge();
            }
        }
    }

    public static long getRemainingTimeForCompleteRecharge(){
        // Returns the absolute deadline, not a duration; getStringOfRemaingTime subtracts the
        // current time.
        return targetTimeFor1CrateCompletion;
    }

    public static void startRecharge(){
        if(PlayerProfile.getNoOfRareLootCrates() < 1){
            targetTimeFor1CrateCompletion = PlatformService.currentTimeMillis() + interval;
            Storage.saveData(storageStrForRemaingTime, ""+targetTimeFor1CrateCompletion);
            currentlyBuilding = true;
            // The notification id is the hash of "rareLootCrate", so reset can cancel the same
            // notification; the stored flag records that one was scheduled.
            NotificationManager.scheduleNotification(PlatformService.getHashCode("rareLootCrate"), interval, "Alpha Guns 2", "Your free rare crate has arrived, click here to claim");
            Storage.saveData(NOTIFICATION_SCHEDULED, "true");
        }
    }

    public static void reset(){
        if(PlayerProfile.getNoOfRareLootCrates() < 1){
            startRecharge();
        } else {
            Storage.saveData(storageStrForRemaingTime, "-1");
            currentlyBuilding = false;
            // The notification is cancelled only while the flag says one is scheduled, and the
            // flag is then cleared so the cancel happens once.
            if (Boolean.parseBoolean(Storage.readData(NOTIFICATION_SCHEDULED, "false"))) {
                NotificationManager.cancelNotification(PlatformService.getHashCode("rareLootCrate"));
                Storage.saveData(NOTIFICATION_SCHEDULED, "false");
            }
        }
    }

    public static String getStringOfRemaingTime(){
        // Remaining milliseconds are the deadline minus now, and the value becomes negative once
        // the deadline has passed.
        return Time.getTimeStringWithoutLetters(getRemainingTimeForCompleteRecharge() - PlatformService.currentTimeMillis_Safe());
    }

    public void _deallocateClass(){
        if(blockDeallocation) return;
        blockDeallocation = true;

        blockDeallocation = false;
    }

    public static void _deallocateStatic(){

    }
}
