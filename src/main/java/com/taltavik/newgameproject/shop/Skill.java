package com.taltavik.newgameproject.shop;

import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

/**
 * Timed skill whose end time is saved under "<id>_skill". A stored "-1" means the skill is
 * inactive.
 */
public class Skill {
    private boolean isActive;
    private long targetTimeForSkillCompletion; // absolute time in millis at which the skill ends
    private String storageStrForRemainingTime;
    private long timeInterval; // time interval in millis
    boolean blockDeallocation = false;
    String ID;

    public Skill(String id) {
        this.ID = id;
        this.storageStrForRemainingTime = id + "_skill";
    }

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }

        blockDeallocation = true;
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {

    }

    public boolean isCurrentlyActive() {
        return isActive;
    }

    public void onGameLaunch() {
        String read = Storage.readData(storageStrForRemainingTime, "-1");
        if (read.equals("-1")) {
            isActive = false;
        } else {
            isActive = true;
            // Any other stored value must parse as a long, or this throws NumberFormatException.
            targetTimeForSkillCompletion = Long.parseLong(read);
        }
    }

    public void recharge() {
        if (!isActive) {
            return;
        }
        // The check is strictly greater, so the skill stays active through its exact end
        // millisecond.
        if (PlatformService.currentTimeMillis_Safe() > targetTimeForSkillCompletion) {
            deactivate();
        }
    }

    public long getRemainingTimeForCompleteRecharge() {

        // This is the absolute end time in millis, not a duration.
        return targetTimeForSkillCompletion;
    }

    public void activate(float hours) {
        long currentTime = PlatformService.currentTimeMillis();

        long baseTime;
        if (isActive) { // if its already active then we want to add extra time to exisiting time to skill am
            baseTime = targetTimeForSkillCompletion;
        } else { // if not active then calculate time from current time
            baseTime = currentTime;
        }

        // This is computed in float, so fractional hours work: 0.5 hours gives 1,800,000 ms.
        timeInterval = (long) (hours * 60 * 60 * 1000);

        targetTimeForSkillCompletion = baseTime + timeInterval;
        Storage.saveData(storageStrForRemainingTime, "" + targetTimeForSkillCompletion);
        isActive = true;
    }

    public void deactivate() {
        // Effects are reverted before -1 is saved, so the next launch reads the skill as inactive.
        skillTimerOver();
        Storage.saveData(storageStrForRemainingTime, "" + -1);
        isActive = false;
    }

    public String getStringOfRemaingTimeForSkillEnd() {
        // This goes negative once the end has passed but recharge has not yet run.
        return Time.getTimeStringWithoutLetters(getRemainingTimeForCompleteRecharge() - PlatformService.currentTimeMillis_Safe());
    }

    //if skill has time based effects revert those at skill completion
    private void skillTimerOver() {

    }
}
