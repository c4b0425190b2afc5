/*
 * Routes an incoming JSON push payload. A payload with a "notification" entry is parsed, checked
 * by PushMessageManager.validateNotification, shown as a system notification while the app is
 * backgrounded, and then passed to PushMessageManager.receivedNewNotification. Any other payload
 * goes to PushMessageManager.listener, or, when no listener is set, is shown if the app is
 * backgrounded.
 */
package com.taltavik.riextensions.pushmessage.util;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.pushmessage.PushMessageManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.Utility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessagingService {

    private static PushMessagingService instance;

    /**
     * Each construction replaces the static instance, so getInstance returns the most recently
     * built object.
     */
    public PushMessagingService() {
        instance = this;
    }

    public static PushMessagingService getInstance() {
        if (instance == null) {
            return new PushMessagingService();
        }
        return instance;
    }

    public static void d(String str) {
        Debug.print("PushMessagingService >>> " + str);
    }


    private void onPushNotificationReceived(JSONObject data) {
        Map<String, String> parameters_map = null;
        JSONObject notification;
        try {

            //1. if data is notification, send it to push manager and return back.
            if (data.has("notification")) {

                String notificationJSONString = data.getString("notification");
                notification = extractNotification(notificationJSONString);
                // An invalid notification ends processing here, so it is neither shown nor
                // forwarded.
                if (!PushMessageManager.validateNotification(notification)) return;
                String type = notification.getString("notification_type");
                parameters_map = new HashMap<>();

                // Only a NON-STICKY notification passes its JSON to the shown notification under
                // the "notification" key. Any other type is shown with a null parameter map.
                if (type.equals("NON-STICKY")) {
                    parameters_map.put("notification", notification.toString());
                } else {
                    parameters_map = null;
                }


                //2. check app is not in foreground
                if ((!ExtensionManager.isAppInForeground) && data.has("title") && data.has("body")) {
                    //2.1 Show Notification.
                    Utility.showNotification(data.getString("title"), data.getString("body"), parameters_map, this);
                }
                d("Received notification via Push Notification");
                // Forwarded whether or not a notification was shown. A notification is shown only
                // when the app is backgrounded and the payload has top-level title and body. The
                // return keeps the payload from reaching the generic listener.
                PushMessageManager.receivedNewNotification(notification);
                return;
            }


            //2. Something else is receieved from the server, client must have implementation to parse it.
            if (PushMessageManager.listener != null) {
                PushMessageManager.listener.onMessageReceived(data);
            }


            else {

                //3. if app is not in foreground..show notification to user.
                if ((!ExtensionManager.isAppInForeground) && data.has("title") && data.has("body")) {
                    //3.1 Show Notification.
                    Utility.showNotification(data.getString("title"), data.getString("body"), null, this);
                }
                // Reached only when no listener is set, so apart from the optional notification
                // the payload is just logged.
                d("No listener is found to notify client " + data);

            }
        } catch (JSONException e) {
            // Covers a malformed payload, such as a notification entry that is not valid JSON or
            // lacks notification_type. Processing stops and the payload is dropped.
            e.printStackTrace();
        }
    }

    private JSONObject extractNotification(String valueSerialized) throws JSONException {
        return new JSONObject(valueSerialized);
    }
}
