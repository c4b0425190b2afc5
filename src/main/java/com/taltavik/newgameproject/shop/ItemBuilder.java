/*
 * Keeps a queue of timed builds, each keyed by item ID plus attribute, in a static list that is
 * mirrored as one delimited string in Storage. startBuilding schedules a ready notification, adds
 * the task to the list and appends it to storage. initAndReadBuildingQueue rebuilds the list from
 * storage and re-registers each item's slot. checkForCompletionOfItem must be called repeatedly:
 * it removes every task whose completion time has passed from both the list and storage, then
 * reports it through InformationCenter.onBuildCompleted. _initStatic or initAndReadBuildingQueue
 * has to run before any other method, because they all read the list.
 */
package com.taltavik.newgameproject.shop;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;
import com.taltavik.riextensions.utilities.scheduledNotifications.NotificationManager;

public class ItemBuilder {

	public static final int PURCHASE = 0;
	public static final int UPGRADE = 1;
	public static final int UNLOCK_BY_CURRENCY = 2;
	public static final int SPEED_UP_BUILD = 4;

	/**
	 * In-memory queue; the stored copy under BUILD_QUEUE_KEY is kept in step by saveBuildTask and
	 * removeBuildITaskFromStorage.
	 */
	private static ArrayList<BuildQueueTask> currentBuildQueue;

	private static final String BUILD_QUEUE_KEY = "buildQueue";

	public static void _initStatic() {
		currentBuildQueue = new ArrayList<BuildQueueTask>();
	}

	public static void startBuilding(String itemID, int attribute, int operationType, long completionInterval,
			int typeOfBuild) {
		// A second request for the same item ID and attribute is ignored: no task is added and no
		// notification is scheduled.
		if (!building(itemID, attribute)) {
			// A zero interval skips the notification. The notification ID is the hash of the item
			// ID, which reduceCompletionTime reuses to cancel it.
			if (completionInterval != 0) {

				String info = "Your " + InformationCenter.getNameAndTypeComboName(itemID)
						+ " is ready to rock, come and join the battle.";

				Debug.print("BUILD SCHEDULED:::: " + completionInterval);
				NotificationManager.scheduleNotification(PlatformService.getHashCode(itemID),
						(int) completionInterval, "Alpha Guns 2", info);

			}
			Debug.print("Started Building " + itemID + " attribute " + operationType + " with build time "
					+ completionInterval);
			// Completion is kept as an absolute time so it survives a restart; for example, now
			// 10000 plus interval 5000 gives 15000.
			BuildQueueTask task = new BuildQueueTask(itemID, attribute, operationType,
					PlatformService.currentTimeMillis_Safe() + completionInterval, typeOfBuild);
			currentBuildQueue.addElement(task);
			saveBuildTask(task);
		}
	}

	public static void initAndReadBuildingQueue() {
		currentBuildQueue = new ArrayList<BuildQueueTask>();

		String data = Storage.readData(BUILD_QUEUE_KEY, "");
		// An empty stored string means no tasks were saved, so the list stays empty.
		if (data.length() < 1)
			return;

		String[] tasks = Utility.split(data, "\\|");
		for (int i = 0; i < tasks.length; i++) {
			BuildQueueTask task = new BuildQueueTask(tasks[i]);
			currentBuildQueue.addElement(task);
			InformationCenter.addItemToSlots(task.itemID, task.attribute);
		}

		// Completes tasks whose time passed while the game was not running.
		checkForCompletionOfItem();

	}

	public static void saveBuildTask(BuildQueueTask task) {
		String oldData = Storage.readData(BUILD_QUEUE_KEY, "");
		// Each task is appended with a trailing '|', for example "rifle:1:0:15000:2|". An item ID
		// that contains ':' or '|' would break parsing on the next read.
		oldData += task + "|";
		Storage.saveData(BUILD_QUEUE_KEY, oldData);
	}

	public static boolean building(String itemID, int attribute) {
		for (int i = 0; i < currentBuildQueue.size(); i++) {
			BuildQueueTask task = currentBuildQueue.elementAt(i);
			if (task.itemID.equals(itemID) && task.attribute == attribute)
				return true;
		}
		return false;
	}

	public static void checkForCompletionOfItem() {

		for (int i = 0; i < currentBuildQueue.size(); i++) {

			// The comparison is strict, so a task due exactly now completes on a later call.
			if (currentBuildQueue.elementAt(i).completionTime < PlatformService.currentTimeMillis_Safe()) {
				BuildQueueTask task = currentBuildQueue.elementAt(i);
				currentBuildQueue.removeElementAt(i);
				// the next task has shifted into this index
				i--;

				// Storage is updated before onBuildCompleted so the finished task is not restored
				// on the next start.
				removeBuildITaskFromStorage(task);

				InformationCenter.onBuildCompleted(task.itemID, task.attribute, task.operationType, task.typeOfBuild);

			}

		}

	}

	private static void removeBuildITaskFromStorage(BuildQueueTask task) {
		String newBuildQueue = "";

		String taskString = Storage.readData(BUILD_QUEUE_KEY, "");
		if (taskString.length() < 1)
			return;

		String seperatedTasks[] = Utility.split(taskString, "\\|");

		// This is an index no real entry reaches. If nothing matches, the queue is rewritten
		// unchanged.
		int indexOfRemovedTask = 99999999;

		for (int i = 0; i < seperatedTasks.length; i++) {
			String[] seperated = Utility.split(seperatedTasks[i], ":");

			String itemID = seperated[0];
			int attribute = Integer.parseInt(seperated[1]);

			// Only item ID and attribute are compared. When several entries match, only the last
			// one is dropped.
			if (itemID.equals(task.itemID) && attribute == task.attribute) {
				indexOfRemovedTask = i;
			}

		}

		for (int i = 0; i < seperatedTasks.length; i++) {

			if (i != indexOfRemovedTask) {
				newBuildQueue += seperatedTasks[i] + "|";
			}

		}

		Storage.saveData(BUILD_QUEUE_KEY, newBuildQueue);

	}

	public static long getRemainingBuildTime(String itemID, int attribute) {
		for (int i = 0; i < currentBuildQueue.size(); i++) {
			BuildQueueTask task = currentBuildQueue.elementAt(i);
			if (task.itemID.equals(itemID) && task.attribute == attribute) {
				return task.completionTime - PlatformService.currentTimeMillis_Safe();
			}
		}
		// -1 means there is no build for this key. A task that is due but not yet collected by
		// checkForCompletionOfItem gives zero or a negative value.
		return -1;
	}

	/**
	 * Reduces the completion time to now.
	 */
	public static void reduceCompletionTime(String itemID, int attribute) {
		// Speeds up a build: it marks the task as a currency unlock, sets its completion time to
		// now, and rewrites its stored entry by removing it and appending it at the end.
		// checkForCompletionOfItem then finishes it on a later call.
		for (int i = 0; i < currentBuildQueue.size(); i++) {
			if (currentBuildQueue.elementAt(i).itemID.equals(itemID)
					&& currentBuildQueue.elementAt(i).attribute == attribute) {
				NotificationManager.cancelNotification(PlatformService.getHashCode(itemID));

				currentBuildQueue.elementAt(i).typeOfBuild = UNLOCK_BY_CURRENCY;
				currentBuildQueue.elementAt(i).completionTime = PlatformService.currentTimeMillis_Safe();
				removeBuildITaskFromStorage(currentBuildQueue.elementAt(i));
				saveBuildTask(currentBuildQueue.elementAt(i));
			}
		}
	}

	private static class BuildQueueTask {
		String itemID;
		int attribute;
		int operationType;
		int typeOfBuild;
		long completionTime;

		public BuildQueueTask(String itemID, int attribute, int operationType, long completionTime, int typeOfBuild) {
			super();
			this.itemID = itemID;
			this.attribute = attribute;
			this.completionTime = completionTime;
			this.operationType = operationType;
			this.typeOfBuild = typeOfBuild;
		}

		/**
		 * Parses the five ':'-separated fields in the order toString writes them.
		 */
		public BuildQueueTask(String string) {
			String[] seperated = Utility.split(string, ":");
			itemID = seperated[0];
			attribute = Integer.parseInt(seperated[1]);
			operationType = Integer.parseInt(seperated[2]);
			completionTime = Long.parseLong(seperated[3]);
			typeOfBuild = Integer.parseInt(seperated[4]);
		}

		@Override
		public String toString() {
			return itemID + ":" + attribute + ":" + operationType + ":" + completionTime + ":" + typeOfBuild;
		}

	}

}
