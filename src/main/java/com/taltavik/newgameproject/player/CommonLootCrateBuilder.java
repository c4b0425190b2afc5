/*
 * Recharges one free common loot crate two hours after the player runs out. The absolute
 * completion time is kept in storage, with "-1" meaning no recharge is running. onGameLaunch
 * restores that state, update() grants the crate once the time has passed, and reset() either
 * stops the recharge or starts a new one. startRecharge also schedules a local notification, and
 * reset cancels it.
 */
package com.taltavik.newgameproject.player;

import com.taltavik.newgameproject.shop.Time;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;
import com.taltavik.riextensions.utilities.scheduledNotifications.NotificationManager;

public class CommonLootCrateBuilder {

	/**
	 * 2 h × 60 min × 60 s × 1000 ms = 7,200,000 ms.
	 */
	private static final long interval = 2*60*60*1000; //2 hours
	private static long targetTimeFor1CrateCompletion;
	private static final String storageStrForRemaingTime = "commonlootCrateRechargeDestTime";
	private static final int TIME_REQUIRED_FOR_1_LOOTCRATE_MINUTES = 2*60;
	private static boolean currentlyBuilding = false;
	private static final String NOTIFICATION_SCHEDULED = "clc_notf_scheduled";

	public static void _initStatic() {
		targetTimeFor1CrateCompletion = 0;
		currentlyBuilding = false;
	}

	public static boolean isCurrentlyRecharging(){
		return currentlyBuilding;
	}

	public static void onGameLaunch() {
		// With nothing stored, the default is now plus two hours, so the first launch starts
		// building toward a new target.
		String str = Storage.readData(storageStrForRemaingTime, "" + (PlatformService.currentTimeMillis() + interval));
		if (str.equals("-1")) {
			currentlyBuilding = false;
		} else {
			currentlyBuilding = true;
			targetTimeFor1CrateCompletion = Long.parseLong(str);
		}
		// If the stored value was "-1" and no crate is on hand, a new two-hour recharge is started.
		if (PlayerProfile.getNoOfCommonLootCrates() < 1) { //safety
			if (!currentlyBuilding) {
				startRecharge();
			}
			Storage.saveData(storageStrForRemaingTime, "" + targetTimeFor1CrateCompletion);
			currentlyBuilding = true;
		}
	}

	public static void update() {
		if (currentlyBuilding) {
			if (PlayerProfile.getNoOfCommonLootCrates() >= 1) { //safety
				reset();
			} else if (PlatformService.currentTimeMillis_Safe() > targetTimeFor1CrateCompletion) {
				// Grants one crate, then calls reset(), which finds a crate on hand, stores "-1"
				// and cancels the notification.
				PlayerProfile.addCommonLootCrate(1);
				reset();
			}
		} else if (PlayerProfile.getNoOfCommonLootCrates() < 1) { //safety
			startRecharge();
		}
	}

	public static long getRemainingTimeForCompleteRecharge() {
		// Returns the absolute target timestamp in milliseconds, not a duration;
		// getStringOfRemaingTime subtracts the current time from it.
		return targetTimeFor1CrateCompletion;
	}

	public static void startRecharge() {
		// Does nothing while the player still holds at least one crate.
		if (PlayerProfile.getNoOfCommonLootCrates() < 1) {
			targetTimeFor1CrateCompletion = PlatformService.currentTimeMillis() + interval;
			Storage.saveData(storageStrForRemaingTime, "" + targetTimeFor1CrateCompletion);
			currentlyBuilding = true;

			// The id comes from hashing a fixed string, so reset() cancels the same notification.
			NotificationManager.scheduleNotification(PlatformService.getHashCode("commonLootCrate"), interval, "Alpha Guns 2", "Your free common crate has arrived, click here to claim");
			Storage.saveData(NOTIFICATION_SCHEDULED, "true");
		}
	}

	public static void reset() {	//safety mechanism
		if (PlayerProfile.getNoOfCommonLootCrates() < 1) {
			startRecharge();
		} else {
			Storage.saveData(storageStrForRemaingTime, "-1");
			currentlyBuilding = false;
			// The stored flag ensures a cancel is only issued when a notification was scheduled.
			boolean isNotificationScheduled = Boolean.parseBoolean(Storage.readData(NOTIFICATION_SCHEDULED, "false"));
			if (isNotificationScheduled) {
				NotificationManager.cancelNotification(PlatformService.getHashCode("commonLootCrate"));
				Storage.saveData(NOTIFICATION_SCHEDULED, "false");
			}
		}
	}

	public static String getStringOfRemaingTime() {
		final long remTime = getRemainingTimeForCompleteRecharge() - PlatformService.currentTimeMillis_Safe();
		return Time.getTimeStringWithoutLetters(remTime);
	}

	public void _deallocateClass(){
		if (blockDeallocation) return;
		blockDeallocation = true;
		blockDeallocation = false;
	}
	public static void _deallocateStatic(){
	}

	boolean blockDeallocation = false ;

}
