/*
 * Schedules a delayed local notification through AlarmManager and can cancel that alarm or remove
 * a shown notification. The title, body, icon ids and the app and activity names travel as intent
 * extras to RIReceiver, which builds the notification when the alarm fires. init must run before
 * scheduling. Without it the package extras are null, and RIReceiver builds its launch
 * ComponentName from them. Every method casts ExtensionManager.context to Activity, so that
 * context must be an Activity.
 */
package com.taltavik.riextensions.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.utilities.Debug;
import com.spaghetti.fast.utils.SdkHelper;

import java.util.Calendar;

public class NotificationCenter {
    /**
     * Set only by init and copied into each scheduled intent. Null until init runs.
     */
    public static String APPLICATION_PACKAGE_NAME;
    public static String MAIN_ACTIVITY_PACKAGE;

    /**
     * These keys are the extra names RIReceiver reads back, so they must stay identical on both
     * sides.
     */
    public static final String NOTIFICATION_DRAWABLE = "drawableIcon";
    public static final String NOTIFICATION_DRAWABLE_BIG = "drawableIconBig";
    public static final String NOTIFICATION_TITLE = "title";
    public static final String NOTIFICATION_BODY = "body";
    public static final String NOTIFICATION_APPLICATION_PACKAGE = "application";
    public static final String NOTIFICATION_MAINACTIVITY_PACKAGE = "mainActivity";

    public static void init(String applicationPackageName, String mainActivityPackageName){
        Debug.print("NotificationCenter Init");
        APPLICATION_PACKAGE_NAME = applicationPackageName;
        MAIN_ACTIVITY_PACKAGE = mainActivityPackageName;
    }

    /**
     * Returns the trigger time in epoch milliseconds. For example, called at 10:00 with
     * minutesAfter 30, it schedules and returns 10:30. A negative value gives a past time, which
     * AlarmManager fires at once.
     */
    public static long showNotificationAfterMinutes(int minutesAfter, int idResourseForSmallIcon, int idResourseForBigIcon, String title, String body) {
        Activity activity = (Activity) ExtensionManager.context;
        final Calendar triggerTimer = Calendar.getInstance();
        triggerTimer.setTimeInMillis(System.currentTimeMillis());
        triggerTimer.add(Calendar.MINUTE, minutesAfter);
        Intent intent = new Intent(activity.getApplicationContext(), RIReceiver.class);
        intent.putExtra(NOTIFICATION_DRAWABLE, idResourseForSmallIcon);
        intent.putExtra(NOTIFICATION_DRAWABLE_BIG, idResourseForBigIcon);
        intent.putExtra(NOTIFICATION_TITLE, title);
        intent.putExtra(NOTIFICATION_BODY, body);
        intent.putExtra(NOTIFICATION_APPLICATION_PACKAGE, APPLICATION_PACKAGE_NAME);
        intent.putExtra(NOTIFICATION_MAINACTIVITY_PACKAGE, MAIN_ACTIVITY_PACKAGE);
        // Each call passes request code 256 and targets the same receiver. FLAG_UPDATE_CURRENT
        // overwrites the extras of the existing PendingIntent, so only one pending notification is
        // kept.
        final PendingIntent mAlarmSender = SdkHelper.getPendingBroadcast(activity.getApplicationContext(), 256, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager)activity.getSystemService(Activity.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device to deliver the broadcast.
        am.set(AlarmManager.RTC_WAKEUP, triggerTimer.getTimeInMillis(), mAlarmSender);
        Debug.print("Notify at " + triggerTimer.getTime() + " with title " + title + " and head");
        Debug.print("Notify to " + APPLICATION_PACKAGE_NAME + "  " + MAIN_ACTIVITY_PACKAGE);
        return triggerTimer.getTimeInMillis();
    }

    /**
     * AlarmManager.cancel matches the PendingIntent, not the time. This one uses the same request
     * code 256 and receiver as showNotificationAfterMinutes, with extras ignored. After set and
     * cancel, no alarm for that PendingIntent remains, whatever triggerTime is.
     */
    public static void removeAlarmAtTime(long triggerTime) {
        Activity activity = (Activity) ExtensionManager.context;
        Intent intent = new Intent(activity.getApplicationContext(), RIReceiver.class);
        final PendingIntent mAlarmSender = SdkHelper.getPendingBroadcast(activity.getApplicationContext(), 256, intent, 0);
        AlarmManager am = (AlarmManager)activity.getSystemService(Activity.ALARM_SERVICE);

        am.set(AlarmManager.RTC_WAKEUP, triggerTime, mAlarmSender);
        am.cancel(mAlarmSender);
        Debug.print("Alarm cancelled");
    }

    /**
     * Cancels a notification that is showing under the given id.
     */
    public static void removeNotification(int id){
        Activity activity = (Activity) ExtensionManager.context;
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(activity.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
        Debug.print("Notification removed with id " + id);
    }
}
