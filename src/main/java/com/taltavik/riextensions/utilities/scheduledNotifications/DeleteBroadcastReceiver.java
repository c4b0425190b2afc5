/*
 * Records each swiped notification's ID by appending it to a comma-separated string in private
 * shared preferences. The key is the same one NotificationManager reads as unconsumed swipes.
 */
package com.taltavik.riextensions.utilities.scheduledNotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.taltavik.riextensions.utilities.Debug;

public class DeleteBroadcastReceiver extends BroadcastReceiver {

    private static final String ID = "ID";
    private static final String NOTIFICATION_IDS = "notification_ids";

    @Override
    public void onReceive(Context context, Intent intent) {
        Debug.print("Notification Was swiped with id = " + intent.getIntExtra(ID, 0));
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.taltavik.extension", Context.MODE_PRIVATE);
        String data;
        // A missing or empty list starts fresh with the ID alone; otherwise a comma and the ID are
        // appended, so "1000" plus ID 1003 becomes "1000,1003".
        if (sharedPreferences.contains(NOTIFICATION_IDS) && !"".equals(sharedPreferences.getString(NOTIFICATION_IDS, null))) {
            String notificationIDsString = sharedPreferences.getString(NOTIFICATION_IDS, null);
            data = (notificationIDsString == null ? "" : notificationIDsString)
                    + "," + intent.getIntExtra(ID, 0);
        } else {
            // An intent without an ID extra records 0.
            data = intent.getIntExtra(ID, 0) + "";
        }

        Debug.print("Data written = " + data);
        // apply() writes asynchronously, so the receiver returns without waiting on disk.
        sharedPreferences.edit().putString(NOTIFICATION_IDS, data).apply();
    }
}
