/*
 * Runs under Robolectric with a fresh Activity installed as ExtensionManager.context for each test
 * and removed afterwards. The first test checks the save, read and remove round trip of Storage.
 * It also checks that ids written by DeleteBroadcastReceiver on two simulated swipes read back
 * through Utility as one comma-joined list. The second test checks
 * PushMessageManager.validateNotification against a notification's minimum and maximum app
 * versions.
 */
package com.taltavik.riextensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.taltavik.riextensions.pushmessage.PushMessageManager;
import com.taltavik.riextensions.utilities.Storage;
import com.taltavik.riextensions.utilities.Utility;
import com.taltavik.riextensions.utilities.scheduledNotifications.DeleteBroadcastReceiver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtensionStorageTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExtensionManager.context = activity;
    }

    @After
    public void tearDown() {
        ExtensionManager.context = null;
    }

    @Test
    public void savedValuesAreReadBackRemovedAndSharedWithTheReceiversThatOpenTheFileByName() {
        Storage.saveData("remoteKeys", "str_coins,");
        assertEquals("str_coins,", Storage.readData("remoteKeys", ""));
        Storage.removeData("remoteKeys");
        // After removal the read falls back to the default it is given, here the empty string.
        assertEquals("", Storage.readData("remoteKeys", ""));

        // DeleteBroadcastReceiver writes swiped notification ids straight into the extension file.
        for (int id : new int[]{1003, 1000}) {
            // Each swipe carries its id in the extra ID. 1003 is sent before 1000, so the expected
            // string follows receipt order, not numeric order.
            Intent swiped = new Intent();
            swiped.putExtra("ID", id);
            new DeleteBroadcastReceiver().onReceive(activity, swiped);
        }
        // The value is read with Utility and a null default, while the earlier values went through
        // Storage.
        assertEquals("1003,1000", Utility.readData("notification_ids", null));
    }

    @Test
    public void aNotificationIsValidOnlyForAppVersionsInsideItsRange() throws Exception {
        // The manifest's versionName is 1.0.
        assertTrue(PushMessageManager.validateNotification(notification("0.9", "1.0")));
        // Expected true, so the minimum 1.0.0 must not count as above 1.0, and the maximum 1.10
        // must not count as below it.
        assertTrue(PushMessageManager.validateNotification(notification("1.0.0", "1.10")));
        // With no maximum set, a minimum of 1.0.1, above 1.0, rejects the notification on its own.
        assertFalse(PushMessageManager.validateNotification(notification("1.0.1", null)));
        // With no minimum set, a maximum of 0.9.5, below 1.0, rejects it.
        assertFalse(PushMessageManager.validateNotification(notification(null, "0.9.5")));
    }

    /**
     * Fixes the other fields at signature s1, launch count 10, expiry 0 and NON-STICKY; a null
     * version leaves its key out of the JSON.
     */
    private static JSONObject notification(String minimumVersion, String maximumVersion) throws Exception {
        JSONObject notification = new JSONObject();
        notification.put(PushMessageManager.SIGNATURE, "s1");
        notification.put(PushMessageManager.MAXIMUM_LAUNCH_COUNT, "10");
        notification.put(PushMessageManager.EXPIRE_ON_TIME, "0");
        notification.put(PushMessageManager.NOTIFICATION_TYPE, "NON-STICKY");
        if (minimumVersion != null) notification.put(PushMessageManager.MINIMUM_APP_VERSION, minimumVersion);
        if (maximumVersion != null) notification.put(PushMessageManager.MAXIMUM_APP_VERSION, maximumVersion);
        return notification;
    }
}
