/*
 * Turns pushed JSON dialog messages into on-screen option dialogs. receivedNewDialog shows a
 * NON-STICKY message at once. A STICKY one is stored under the "dialog" preference key and handed
 * to processDialog, and any other type goes to processDialog without being stored. processDialog
 * fetches the sticky message through PushMessageManager, waits its delay on a single replaceable
 * thread and calls startDialogbox. startDialogbox builds buttons, and showOptionsDialog shows an
 * AndroidDialogbox on the UI thread whose listener runs the chosen button's actions.
 */
package com.taltavik.riextensions.ui.dialogbox;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.pushmessage.PushMessageManager;
import com.taltavik.riextensions.ui.dialogbox.implementations.AndroidDialogbox;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class DialogboxManager {

    public static final String DIALOG = "dialog";
    public static final String SIGNATURE = "signature";
    public static final String TITLE = "title";
    public static final String BODY = "body";
    public static final String BUTTONS = "buttons";
    public static final String TEXT = "text";
    public static final String DELAY = "delay";


    /**
     * Title and body are read in one try block. A missing title therefore leaves the default title
     * and an empty body, while a missing body keeps the title that was read.
     */
    public static void startDialogbox(JSONObject object) {

        d("startURLOnUIThread(" + object + ")");

        String title = "Sample Studio";
        String body = "";
        try {
            title = object.getString(TITLE);
            body = object.getString(BODY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray buttons = null;
        Button[] actionButtons = null;
        try {
            buttons = object.getJSONArray(BUTTONS);
            actionButtons = new Button[buttons.length()];

            // A malformed entry is skipped, so the array holds only the buttons that were read.
            int validButtons = 0;
            for (int i = 0; i < buttons.length(); i++) {
                try {
                    actionButtons[validButtons] = new Button(buttons.getJSONObject(i));
                    validButtons++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // For example, three entries where the second lacks "actions" give validButtons 2, and
            // copyOf trims the length-3 array to the two buttons that were read.
            actionButtons = Arrays.copyOf(actionButtons, validButtons);
            // Throwing here sends an all-invalid array through the same catch as a missing one, so
            // both get the OK fallback.
            if (validButtons == 0)
                throw new JSONException("no valid button");
        } catch (JSONException e) {
            e.printStackTrace();

            try {
                // With no "buttons" array, or no valid entry in it, a single OK button whose action
                // dismisses the dialog is used.
                JSONObject okButton = new JSONObject("{\"text\": \"OK\",\"actions\": [{\"type\": \"dismiss\",\"thread\": \"ui\"}]}");
                actionButtons = new Button[1];
                actionButtons[0] = new Button(okButton);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }

        // Labels are passed in button order, so the optionSelected index the dialog reports maps
        // straight back to finalButtons.
        String[] buttonTexts = new String[actionButtons.length];
        for (int i=0; i<actionButtons.length; i++)
            buttonTexts[i] = actionButtons[i].text;
        final Button[] finalButtons = actionButtons;
        // Passes dialog id -1 and no per-button runnables, so every click is handled through the
        // listener.
        showOptionsDialog(
                -1,
                title,
                body,
                buttonTexts,
                null,
                new DialogboxListener() {
                    @Override
                    public void onButtonClicked(int dialogBoxId, int optionSelected, Runnable[] extraRunnables) {
                        finalButtons[optionSelected].onClicked();
                    }
                }
        );
    }

    public static void d(String str) {
        Debug.print("DialogBoxManager >>> " + str);
    }

    /**
     * notification_type is required; if it is missing, the outer catch takes the exception and
     * nothing is shown.
     */
    public static void receivedNewDialog(final JSONObject object) {
        d("receivedNewDialog(" + object + ")");
        try {
            final String notification_type = object.getString("notification_type");

            if (notification_type.equals("STICKY")) {

                ContextWrapper contextWrapper = (ContextWrapper) ExtensionManager.context;
                d("isAppInForeground : " + ExtensionManager.isAppInForeground);
                JSONObject oldNotification = null;
                SharedPreferences sharedPreferences = null;
                // Makes at most six attempts, since count reaches 6 before count <= 5 fails. Only
                // after a failed attempt does it sleep two seconds and re-read
                // ExtensionManager.context.
                int count = 0;
                do {
                    try {

                        sharedPreferences = contextWrapper.getSharedPreferences("com.taltavik.extension", 0);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.sleepThread(2000);
                        contextWrapper = (ContextWrapper) ExtensionManager.context;
                    }
                    count++;
                } while (sharedPreferences == null && count <= 5);


                try {
                    String oldNotificationString = null;
                    // A stored dialog with a different signature is cleared and replaced. A
                    // matching signature leaves the stored copy untouched instead of overwriting
                    // it.
                    if (sharedPreferences.contains(DIALOG)) {
                        oldNotificationString = sharedPreferences.getString(DIALOG, null);
                        oldNotification = new JSONObject(oldNotificationString);

                        if (!oldNotification.getString(SIGNATURE).equals(object.getString(SIGNATURE))) {
                            PushMessageManager.clearStickyNotification(oldNotification);
                            oldNotification = null;
                        }
                    }
                    // commit writes synchronously, so the new value is stored before the dialog
                    // thread below starts.
                    if (oldNotification == null)
                        sharedPreferences.edit().putString(DIALOG, object.toString()).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (notification_type.equals("NON-STICKY")) {
                //Do nothing Please.
            }

            // The dialog work runs on a new thread so the caller is not blocked.
            Thread dialogThread = new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (notification_type.equals("NON-STICKY"))
                                    startDialogbox(object);
                                else
                                    processDialog(DIALOG);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
            dialogThread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts creation to the UI thread through Utility.runOnUIThread, so the background dialog
     * threads in this class can call it.
     */
    public static void showOptionsDialog(final int dialogueBoxId, final String title, final String message,
                                         final String[] buttontext, final Runnable[] buttonRunnables, final DialogboxListener mListener) {
        Utility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                new AndroidDialogbox(dialogueBoxId, title, message, buttontext, buttonRunnables, mListener).show();
            }
        });
    }

    /**
     * Reads the same "dialog" key through Utility.readData and returns null when nothing is
     * cached.
     */
    public static String getCachedDialog() {
        return Utility.readData(DIALOG, null);
    }


    /**
     * Holds the one delayed-dialog thread. processDialog interrupts a live one before starting
     * another, so only the latest sticky dialog waits to show.
     */
    public static Thread dialogNotification;

    public static void processDialog(String key) {
        d("processNotifications(" + key + ")");
        JSONObject notificationToPrecess = null;
        try {

            String str = PushMessageManager.getStickyNotification(key);
            d("String to be Processed : " + str);
            notificationToPrecess = new JSONObject(str);
            d("notificationToPrecess : " + notificationToPrecess);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An unparsable string leaves notificationToPrecess null, and nothing is scheduled.
        if (notificationToPrecess == null) {
            return;
        }

        try {


            // An interrupt during the sleep makes the old thread return without showing its
            // dialog, but one that has already finished sleeping still shows.
            if (dialogNotification != null && dialogNotification.isAlive())
                dialogNotification.interrupt();


            final JSONObject jsonObject = notificationToPrecess;
            dialogNotification = new Thread(

                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A missing or non-numeric delay skips the wait and the dialog
                                // shows at once. An interrupt cancels the dialog.
                                int delay = Integer.parseInt(jsonObject.getString(DELAY));
                                // The delay is a string in milliseconds, so "3000" waits three
                                // seconds. A negative value makes sleep throw
                                // IllegalArgumentException, which the generic catch swallows, so
                                // the dialog shows at once.
                                Thread.sleep(delay);
                            } catch (InterruptedException e) {
                                return;
                            } catch (Exception e) {
                            }
                            try {
                                startDialogbox(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
            dialogNotification.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when maximum_launch_count is 0 or below, judged on the value before any
     * decrement. For example, a stored 1 with shouldDecrement returns false and saves 0, and the
     * next call returns true. Any parse failure, including a missing key, reports the count as
     * expired.
     */
    public static boolean isLaunchCountExpired(JSONObject notificationToPrecess, boolean shouldDecrement) {

        boolean launchCountExpired = true;
        try {
            int launchCount = Integer.parseInt(notificationToPrecess.getString("maximum_launch_count"));
            if (shouldDecrement) {
                notificationToPrecess.put("maximum_launch_count", launchCount - 1);
                Utility.saveData(DIALOG, notificationToPrecess.toString());
            }
            launchCountExpired = launchCount <= 0;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return launchCountExpired;
    }
}
