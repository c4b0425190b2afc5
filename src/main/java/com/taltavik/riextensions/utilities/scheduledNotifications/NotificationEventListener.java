/*
 * Receives NotificationManager's reports of unconsumed swiped notification IDs and of an app
 * launch caused by tapping a notification.
 */
package com.taltavik.riextensions.utilities.scheduledNotifications;

public interface NotificationEventListener {
    void hasUnconsumedSwipedNotifications(int[] args);

    void isStartedByClickingNotification(int notificationId);
}
