package com.taltavik.riextensions.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

/**
 * Runs when the alarm from NotificationCenter fires and turns the intent extras into a
 * notification.
 */
public class RIReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrating needs the VIBRATE permission in the manifest, or the system throws a
        // SecurityException.
        v.vibrate(500);  // For 500 milliseconds
        String title = intent.getStringExtra(NotificationCenter.NOTIFICATION_TITLE);
        String contantText = intent.getStringExtra(NotificationCenter.NOTIFICATION_BODY);
        // Both icon ids default to 0 when the extra is absent.
        int idResource = intent.getIntExtra(NotificationCenter.NOTIFICATION_DRAWABLE,0);
        int idIconBigResource = intent.getIntExtra(NotificationCenter.NOTIFICATION_DRAWABLE_BIG,0);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                idIconBigResource);

        String channelId = "default";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(contantText)
                .setLargeIcon(icon)
                .setSmallIcon(idResource);


        // Create the same intent that launches your launcher
        Intent resultIntent = new Intent();
        // The launch target is the app and activity NotificationCenter.init was given.
        resultIntent.setComponent(new ComponentName(intent.getStringExtra(NotificationCenter.NOTIFICATION_APPLICATION_PACKAGE), intent.getStringExtra(NotificationCenter.NOTIFICATION_MAINACTIVITY_PACKAGE)));

        // Create a TaskStackBuilder which will add that launcher intent.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(resultIntent);

// Set the action of the intent from the open button to launch your launcher.
        PendingIntent launchIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(launchIntent);

// Get an instance of the NotificationManager service
        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotifyMgr.createNotificationChannel(new NotificationChannel(channelId,
                    "RENDERED_IDEAS", NotificationManager.IMPORTANCE_HIGH));
        }
        // Clears every notification this app is showing, so only the new one remains.
        mNotifyMgr.cancelAll();

        // Posted under id 5534, which NotificationCenter.removeNotification must be given to
        // remove it.
        Notification notification = builder.build();
        // Plain assignment replaces any flags the builder set. Auto-cancel removes the
        // notification once it is tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Build the notification and issues it with notification manager.
        mNotifyMgr.notify(5534, notification);
    }
}
