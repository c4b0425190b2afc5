/*
 * Tracks a seven-day daily reward streak in persistent storage, as a string of seven '0'/'1' flags
 * plus the last date the app was opened. init compares the stored date with today and yesterday to
 * set hasAwardToClaim and may reset the record. getIndexOfRewardToClaimNow gives the first
 * unclaimed day, and saveCurrentDataAndUpdateRecord marks a claim and persists it.
 */
package com.taltavik.newgameproject;

import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

public class DailyRewards {

    public static final String LAST_DATE_APP_ACCESSED = "LAST_DATE_APP_ACCESSED";
    public static final String RECORD_OF_DAYS = "RECORD_OF_DAYS";

    static String lastDateAppAccessed = "";
    /**
     * Seven characters, one per streak day: '1' means claimed and '0' unclaimed.
     */
    static String recordOfDaysAttended = "";
    public static final int numberOfDaysToMaintain = 7;
    public static boolean hasAwardToClaim = false;

    public static void init() {
        // The record is set to all zeros first, so that value becomes the storage default when
        // nothing is saved.
        resetRecordString();
        // With no stored date, the default is yesterday, so a first launch counts as a claimable
        // day.
        lastDateAppAccessed = Storage.readData(LAST_DATE_APP_ACCESSED, PlatformService.getYesterdayDAteinYYYY_MM_DD_Format());
        recordOfDaysAttended = Storage.readData(RECORD_OF_DAYS, recordOfDaysAttended);

        if (PlatformService.isYesterday(lastDateAppAccessed)) {
            hasAwardToClaim = true;
        } else if (lastDateAppAccessed.equals(PlatformService.getCurrentDataInYYYY_MM_DD_Format())) {
            Storage.saveData(LAST_DATE_APP_ACCESSED, lastDateAppAccessed);
            hasAwardToClaim = false;
        } else if (!lastDateAppAccessed.equals(PlatformService.getCurrentDataInYYYY_MM_DD_Format())) {//if user has opened the app on any other day other than today or yesterday
            resetRecordString();
            lastDateAppAccessed = PlatformService.getYesterdayDAteinYYYY_MM_DD_Format();
            Storage.saveData(RECORD_OF_DAYS, recordOfDaysAttended);
            Storage.saveData(LAST_DATE_APP_ACCESSED, lastDateAppAccessed);
            hasAwardToClaim = true;
        } else {
            hasAwardToClaim = false;
            resetStorage();
        }
        if (Game.isPaid) {//no daily reward in the paid version
            hasAwardToClaim = false;
        }
    }

    public static int getIndexOfRewardToClaimNow() {
       // Returns the 0-based index of the first unclaimed day, for example 2 for "1100000", or -1
       // when all seven are claimed.
       return recordOfDaysAttended.indexOf('0');
    }

    private static void resetRecordString() {
        recordOfDaysAttended = "";
        for (int i = 0; i < numberOfDaysToMaintain; i++) {
            recordOfDaysAttended += '0';
        }
    }

    /**
     * Zeroes the streak and stores today as the last access date, so the next reward becomes
     * claimable only on a later launch.
     */
    public static void resetStorage() {
        resetRecordString();
        lastDateAppAccessed = PlatformService.getCurrentDataInYYYY_MM_DD_Format();
        Storage.saveData(RECORD_OF_DAYS, recordOfDaysAttended);
        Storage.saveData(LAST_DATE_APP_ACCESSED, lastDateAppAccessed);
    }

    public static void saveCurrentDataAndUpdateRecord(int indexOfRewardClaimed) {
        Storage.readData(LAST_DATE_APP_ACCESSED, PlatformService.getCurrentDataInYYYY_MM_DD_Format());
        char[] updatedRecord = recordOfDaysAttended.toCharArray();
        for (int i = 0; i < numberOfDaysToMaintain; i++) {
            // indexOfRewardClaimed is 1-based: claiming 3 on "1100000" sets character 2 and gives
            // "1110000". Values outside 1 to 7 change nothing.
            if (indexOfRewardClaimed - 1 == i) updatedRecord[i] = '1';
        }
        recordOfDaysAttended = new String(updatedRecord);

        // Claiming day 7 completes the streak, so the record and date are reset rather than saved
        // as all ones.
        if (indexOfRewardClaimed == 7){
            resetStorage();
        }
        else {
            Storage.saveData(RECORD_OF_DAYS, recordOfDaysAttended);
            Storage.saveData(LAST_DATE_APP_ACCESSED, PlatformService.getCurrentDataInYYYY_MM_DD_Format());
        }
    }

    public static void _deallocateStatic() {
    }

    boolean blockDeallocation=false;

    public void _deallocateClass() {
        if(blockDeallocation){
            return;
        }
        blockDeallocation =true;


        blockDeallocation =false;
    }
}
