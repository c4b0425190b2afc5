/*
 * Turns alarm broadcasts into posted system notifications built from the intent's extras.
 * onReceive hands the intent to an AsyncTask. Its background step downloads an optional image and
 * averages its color. onPostExecute then runs on the main thread: it registers the channel when
 * needed, picks a picture or text layout, and attaches a tap intent that launches the app with the
 * ID and payload. It also attaches a delete intent routed to DeleteBroadcastReceiver.
 */
package com.taltavik.riextensions.utilities.scheduledNotifications;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.R;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.Utility;
import com.spaghetti.fast.utils.SdkHelper;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Extra keys read here and filled by NotificationManager when scheduling. REWARD and
     * MAX_SESSION name fields inside the payload JSON, not intent extras.
     */
    public static final String CONTENT = "content";
    public static final String TITLE = "title";
    public static final String ID = "ID";
    public static final String IMAGE = "image_url";
    public static final String PAYLOAD = "payload_data";
    public static final String REWARD = "rewards";
    public static final String MAX_SESSION = "max_session";

    @Override
    public void onReceive(Context context, Intent intent) {
        Debug.print("Received pending intent with context = " + context + " and intent = " + intent);
        Debug.print("ID = " + intent.getIntExtra("ID", 999));

        // The work moves off the receiver's thread because the image download can block.
        new SendNotification(context, intent).execute();
    }

    private class SendNotification extends AsyncTask<Void, Void, Bitmap> {
        private Context context;
        private Intent intent;
        /**
         * Written in doInBackground and read in onPostExecute; it only matters when a bitmap was
         * returned.
         */
        private int color;

        public SendNotification(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            try {
                String imageURL = null;
                if (intent.hasExtra(IMAGE)) {
                    imageURL = intent.getStringExtra(IMAGE);
                }

                // A missing image extra or a failed download gives null, which selects the
                // text-only layout later.
                Bitmap bitmap = (imageURL != null) ? Utility.getBitmapFromURL(imageURL) : null;
                if (bitmap != null)
                    color = getDominantColor(bitmap);
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                // Errors fall back to null so the notification is still posted, just without an
                // image.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            try {
                // Masking keeps the low 28 bits of the clock, giving a non-negative int that
                // varies per call; for example 0x18F00000001 becomes 1. It is used only to key
                // both pending intents.
                int notificationId = (int) (System.currentTimeMillis() & 0xfffffff);

                Debug.print("ExtensionManager.isAppInForeground = " + ExtensionManager.isAppInForeground);

                android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Channels exist only from Android O. Re-creating an existing channel ID does not
                // duplicate it, and it keeps the "default" channel used by the builder valid.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    int importance = android.app.NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel notificationChannel = new NotificationChannel("default", "RENDERED_IDEAS", importance);
                    notificationChannel.setDescription("RENDERED_IDEAS_NOTIFICATION");
                    // Importance is raised to high after construction but before registration, so
                    // the registered channel is high.
                    notificationChannel.setImportance(android.app.NotificationManager.IMPORTANCE_HIGH);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                }

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "default");
                notificationBuilder.setContentTitle(intent.getStringExtra(TITLE));

                // With an image: big-picture style, colorized with the averaged color, and the
                // image as the large icon. bigLargeIcon(null) hides that icon when the
                // notification is expanded.
                if (bitmap != null) {
                    notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null));
                    notificationBuilder.setColorized(true);
                    notificationBuilder.setColor(color);
                    notificationBuilder.setContentText(intent.getStringExtra(CONTENT));
                    notificationBuilder.setLargeIcon(bitmap);
                } else {
                    // Without an image, the full content shows as expandable text and the app's
                    // launcher icon serves as the large icon.
                    notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(intent.getStringExtra(CONTENT)));
                    notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
                }

                notificationBuilder.setSmallIcon(R.drawable.notification_icon);
                // The content also appears as subtext in both layouts.
                notificationBuilder.setSubText(intent.getStringExtra(CONTENT));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                // A tap launches the app's main activity.
                // NotificationManager.getNotificaitonResponse reads the ID extra from that launch
                // intent.
                Intent resultIntent = context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName());

                // When the package has no launch intent, no extras are attached.
                if (resultIntent != null) {
                    resultIntent.putExtra("ID", intent.getIntExtra("ID", 0));

                    // A missing or empty payload is not copied.
                    if (intent.hasExtra(PAYLOAD)) {
                        String payloadJSONString = intent.getStringExtra(PAYLOAD);
                        if (payloadJSONString != null && !payloadJSONString.isEmpty()) {
                            resultIntent.putExtra(PAYLOAD, payloadJSONString);
                        }
                    }
                }

                PendingIntent resultPendingIntent = SdkHelper.getPendingActivity(
                        context.getApplicationContext(),
                        notificationId,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                notificationBuilder.setAutoCancel(true);

                // Swiping the notification away fires DeleteBroadcastReceiver with the same ID,
                // which records it as an unconsumed swipe.
                Intent onSwipeIntent = new Intent(context, DeleteBroadcastReceiver.class);
                onSwipeIntent.putExtra("ID", intent.getIntExtra("ID", 0));

                PendingIntent onSwipePendingIntent
                        = SdkHelper.getPendingBroadcast(
                        context.getApplicationContext(),
                        notificationId,
                        onSwipeIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                notificationBuilder.setContentIntent(resultPendingIntent);
                notificationBuilder.setDeleteIntent(onSwipePendingIntent);

                notificationBuilder.build();
                if (notificationManager != null) {
                    // The notification is posted under the scheduled ID (0 if absent), so a later
                    // alarm with the same ID replaces the shown notification. notificationId only
                    // keys the pending intents.
                    notificationManager.notify(intent.getIntExtra("ID", 0), notificationBuilder.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private int getDominantColor(final Bitmap bitmap) {
            // Scaling to one pixel with filtering averages the image into a single color. The
            // temporary bitmap is recycled right after its pixel is read.
            final Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
            final int color = newBitmap.getPixel(0, 0);
            newBitmap.recycle();
            return color;
        }
    }
}
