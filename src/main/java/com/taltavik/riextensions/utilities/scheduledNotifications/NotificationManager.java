/*
 * Schedules and cancels local notifications as AlarmManager alarms that fire AlarmReceiver, and
 * tracks taps and swipes. Each scheduled ID's title and content are saved through Utility so
 * cancelNotification can rebuild a matching PendingIntent later. scheduleNotificationsFromJSON
 * assigns IDs from 1000 upward and stores the next free one, and init cancels that whole range.
 * getNotificaitonResponse reports a tapped launch and the swiped IDs recorded by
 * DeleteBroadcastReceiver; consumeNotificationId removes one of those IDs. Everything depends on
 * ExtensionManager.context being set.
 */
package com.taltavik.riextensions.utilities.scheduledNotifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.Storage;
import com.taltavik.riextensions.utilities.Utility;
import com.spaghetti.fast.utils.SdkHelper;

import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationManager {

    private static NotificationEventListener notificationEventsListener;
    /**
     * Sentinel for "not launched from a notification"; a notification whose ID is -1 is never
     * reported as tapped.
     */
    private static final int INVALID_ID = -1;
    private static final String ID = AlarmReceiver.ID;
    private static final String NOTIFICATION_IDS = "notification_ids";
    /**
     * Preference key holding one past the last ID assigned from JSON, stored as a string.
     */
    private static final String CUSTOM_NOTIFICATION_IDS = "custom_notif_ids";

    public static void init() {
        // The default is "1000", so with nothing stored the loop runs zero times; a stored "1003"
        // cancels 1000, 1001 and 1002. A non-numeric value throws NumberFormatException to the
        // caller.
        int totalCustomIDs = Integer.parseInt(Storage.readData(CUSTOM_NOTIFICATION_IDS, "1000"));
        for (int i = 1000; i < totalCustomIDs; i++) {
            // IDs without both a saved title and saved content are skipped inside
            // cancelNotification.
            NotificationManager.cancelNotification(i);
        }
    }

    /**
     * Call this once ExtensionManager.context holds the launching Activity. The listener is also
     * kept for later calls, and a tapped launch is reported on each call for as long as the
     * Activity's intent still carries the ID.
     */
    public static void getNotificaitonResponse(NotificationEventListener listener) {
        notificationEventsListener = listener;

        int notificationID = INVALID_ID;
        try {
            // A missing activity, intent or extras throws NullPointerException and leaves
            // INVALID_ID. If extras exist but lack the key, getInt yields INVALID_ID.
            notificationID = ((Activity) ExtensionManager.context).getIntent().getExtras().getInt(ID, INVALID_ID);
        } catch (NullPointerException e) {
            // Launch intent carries no extras
        }

        if (notificationEventsListener != null && notificationID != INVALID_ID) {
            Debug.print("App was opeaned by clicking a notificaiton");
            notificationEventsListener.isStartedByClickingNotification(notificationID);
        }

        // null or empty means no unconsumed swipe is recorded, so the listener is not told.
        String notificaitons = Storage.readData(NOTIFICATION_IDS, null);
        Debug.print("Un-consumed notificaitons = " + notificaitons);
        if (notificaitons == null || notificaitons.isEmpty()) {
            return;
        }

        // The parsed IDs are passed on as-is; the listener consumes them through
        // consumeNotificationId.
        int[] unconsumedNotifications = parseIds(notificaitons);
        notificationEventsListener.hasUnconsumedSwipedNotifications(unconsumedNotifications);
    }

    /**
     * Saving the title and content first is what lets cancelNotification rebuild this intent.
     * cancelNotification repeats the same SdkHelper call with the same id and extras, so it can
     * find this alarm again.
     */
    public static void scheduleNotification(int id, long delay, String title, String content) {
        Utility.saveData(id + "_title", title);
        Utility.saveData(id + "_content", content);
        Debug.print("Scheduling notification with id = " + id + " delay = " + delay + " title = " + title + " content = " + content);
        Intent intent = new Intent((Context) ExtensionManager.context, AlarmReceiver.class);

        intent.putExtra(AlarmReceiver.ID, id);
        intent.putExtra(AlarmReceiver.TITLE, title);
        intent.putExtra(AlarmReceiver.CONTENT, content);
        PendingIntent pendingNotificationIntent = SdkHelper.getPendingBroadcast((Context) ExtensionManager.context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // delay is in milliseconds from now. RTC_WAKEUP fires on wall-clock time and can wake the
        // device.
        long time = System.currentTimeMillis() + delay;

        AlarmManager alarmManager = (AlarmManager) ((Context) ExtensionManager.context).getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Setting an alarm with a PendingIntent that matches an existing one replaces the
            // earlier alarm.
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingNotificationIntent);
        }
    }

    /**
     * Variant that also carries an image URL and a payload string for AlarmReceiver. type chooses
     * what delay is counted from.
     */
    public static void scheduleNotification(int id, long delay, String title, String content, String image_url, int type, String payload) {
        Utility.saveData(id + "_title", title);
        Utility.saveData(id + "_content", content);
        Debug.print("Scheduling notification with id = " + id + " delay = " + delay + " title = " + title + " content = " + content);
        Intent intent = new Intent((Context) ExtensionManager.context, AlarmReceiver.class);
        intent.putExtra(AlarmReceiver.ID, id);
        intent.putExtra(AlarmReceiver.TITLE, title);
        intent.putExtra(AlarmReceiver.CONTENT, content);
        intent.putExtra(AlarmReceiver.IMAGE, image_url);
        intent.putExtra(AlarmReceiver.PAYLOAD, payload);

        PendingIntent pendingNotificationIntent = SdkHelper.getPendingBroadcast((Context) ExtensionManager.context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        long time = System.currentTimeMillis() + delay;

        // Type 1: delay counts from install time; skip if that moment has passed
        if (type == 1) {
            try {
                // For example, an install time T with a 48-hour delay gives T plus 48 hours. If
                // the install time cannot be parsed, the exception is swallowed and time keeps the
                // now-plus-delay value.
                time = Long.parseLong(Utility.getInstallTime()) + delay;
                if (time < System.currentTimeMillis()) {
                    // This return skips scheduling, but the title and content saved above stay
                    // stored.
                    return;
                }
            } catch (Exception e) {
            }
        }

        AlarmManager alarmManager = (AlarmManager) ((Context) ExtensionManager.context).getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingNotificationIntent);
        }
    }

    /**
     * Only IDs with both strings saved can be cancelled. The intent is rebuilt with the same
     * extras and id used at scheduling, and the saved strings stay stored after cancelling.
     */
    public static void cancelNotification(int id) {
        String title = Utility.readData(id + "_title", null);
        String content = Utility.readData(id + "_content", null);

        if (title == null || content == null)
            return;

        Debug.print("Cancelling notification with id = " + id + " title = " + title + " content = " + content);
        Intent intent = new Intent((Context) ExtensionManager.context, AlarmReceiver.class);

        intent.putExtra(AlarmReceiver.ID, id);
        intent.putExtra(AlarmReceiver.TITLE, title);
        intent.putExtra(AlarmReceiver.CONTENT, content);

        PendingIntent pendingNotificationIntent = SdkHelper.getPendingBroadcast((Context) ExtensionManager.context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) ((Context) ExtensionManager.context).getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // This removes only the pending alarm; a notification already shown stays visible.
            alarmManager.cancel(pendingNotificationIntent);
        }
    }

    public static void consumeNotificationId(int id) {
        // For example, stored "1000,1003,1000" with id 1000 becomes "1003". Every copy of the id
        // is dropped, the rest keep their order, and removing the last ID stores "".
        String notificaitons = Storage.readData(NOTIFICATION_IDS, null);
        if (notificaitons == null) {
            Debug.print("ids does not exists !!");
        } else {
            int[] unconsumedNotifications = parseIds(notificaitons);
            String data = "";

            for (int unconsumedNotification : unconsumedNotifications) {
                if (unconsumedNotification == id)
                    continue;
                if (!data.isEmpty())
                    data += ",";
                data += unconsumedNotification;
            }
            Storage.saveData(NOTIFICATION_IDS, null);
            Storage.saveData(NOTIFICATION_IDS, data);
        }
    }

    public static void setNotificaitonEventListener(NotificationEventListener listener) {
        notificationEventsListener = listener;
    }

    /**
     * One slot per comma-separated piece, with "null" pieces left as 0. A non-numeric piece stops
     * parsing, printing the error and leaving that slot and every later one at 0, so "5,x,7" gives
     * [5,0,0].
     */
    private static int[] parseIds(String notificaitons) {
        String[] split_data = notificaitons.split(",");
        int[] unconsumedNotifications = new int[split_data.length];
        try {
            for (int i = 0; i < split_data.length; i++) {
                if (split_data[i].equals("null")) {
                    continue;
                }
                unconsumedNotifications[i] = Integer.parseInt(split_data[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unconsumedNotifications;
    }

    /**
     * Expects an object whose keys are delays and whose values hold "title", a "message" array,
     * and optional "image_url", "type", "output_ids" and "max_session". Null input does nothing.
     */
    public static void scheduleNotificationsFromJSON(String jsonData) {
        try {
            if (jsonData != null) {
                JSONObject json = new JSONObject(jsonData);
                int id = 1000;
                // Each key is the delay in hours
                for (Iterator readKey = json.keys(); readKey.hasNext(); ) {
                    String time = readKey.next().toString();
                    // For example, key "1.5" gives 1.5 × 60 × 60 × 1000 = 5,400,000 ms. The
                    // arithmetic is done in float before the cast to long.
                    long delay = (long) ((Float.parseFloat(time) * 60.0f * 60.0f * 1000.0f));

                    JSONObject notif = json.getJSONObject(time);
                    String title = notif.getString("title");

                    JSONArray content = notif.getJSONArray("message");
                    Random rand = new Random();
                    // One message is picked at random for each key. An empty array makes nextInt
                    // throw, and the outer catch then skips all remaining keys.
                    String p_message = content.getString(rand.nextInt(content.length()));
                    String image_url = null;

                    if (notif.has("image_url")) {
                        image_url = notif.getString("image_url");
                    }

                    // A missing or non-integer type leaves 0, which schedules relative to now.
                    int type = 0;
                    if (notif.has("type")) {
                        try {
                            type = notif.getInt("type");
                        } catch (Exception e) {
                        }
                    }

                    // Rewards and the session limit travel inside a JSON payload string, which is
                    // sent even when it is just "{}".
                    JSONObject object = new JSONObject();
                    if (notif.has("output_ids")) {
                        object.put(AlarmReceiver.REWARD, notif.getJSONArray("output_ids"));
                    }

                    if (notif.has("max_session")) {
                        object.put(AlarmReceiver.MAX_SESSION, notif.getInt("max_session"));
                    }

                    scheduleNotification(id, delay, title, p_message, image_url, type, object.toString());
                    id++;
                    Storage.saveData(CUSTOM_NOTIFICATION_IDS, "" + id);
                }
                // Saved after each key and again after the loop. If a key throws, the stored count
                // still covers the alarms already set for earlier keys.
                Storage.saveData(CUSTOM_NOTIFICATION_IDS, "" + id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
