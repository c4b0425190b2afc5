/*
 * Runs each shell job end to end under Robolectric. A test calls the entry point the game or the
 * system would call, lets queued main-looper work run, then checks what the Android shadows
 * recorded: alarms, posted notifications, dialogs, toasts, started activities and video URIs.
 * setUp builds a plain Activity with a RelativeLayout as its content and stores both in
 * ExtensionManager's static fields. tearDown resets these statics, plus the server feedback, the
 * ad listener and the launch count, because every test shares them. Background work is awaited by
 * joining PushMessageManager.processingNotification, by a CountDownLatch, or by running AsyncTasks
 * inline, before the looper is idled.
 */
package com.taltavik.riextensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltavik.newgameproject.android.PlatformUtilitiesAndroid;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.admanager.AdManagerEvents;
import com.taltavik.riextensions.admanager.promoanims.PromoAnimationManager;
import com.taltavik.riextensions.notification.RIReceiver;
import com.taltavik.riextensions.permissionManager.PermissionManager;
import com.taltavik.riextensions.permissionManager.WebViewInterface;
import com.taltavik.riextensions.pushmessage.PushMessageManager;
import com.taltavik.riextensions.social.share.Share;
import com.taltavik.riextensions.ui.Video.CinematicVideoView;
import com.taltavik.riextensions.ui.dialogbox.implementations.AndroidProgressDialogBox;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;
import com.taltavik.riextensions.utilities.scheduledNotifications.AlarmReceiver;
import com.taltavik.riextensions.utilities.scheduledNotifications.NotificationManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Each shell job from the call the game (or the system, played here) makes into it, on a plain
 * activity standing for the launcher, as ExtensionManager.init leaves it: context and layout set.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    private Activity activity;
    private RelativeLayout layout;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new RelativeLayout(activity);
        activity.setContentView(layout);
        ExtensionManager.context = activity;
        ExtensionManager.layout = layout;
        // Every test starts with the app treated as in the background; the non-sticky test
        // switches this on itself.
        ExtensionManager.isAppInForeground = false;
    }

    @After
    public void tearDown() {
        ExtensionManager.context = null;
        ExtensionManager.layout = null;
        ExtensionManager.isAppInForeground = false;
        ExtensionManager.serverFeedbackJSON = null;
        AdManager.listener = null;
        ExtensionManager.lauchCount = 0;
    }

    /**
     * Runs everything queued on the main looper, so UI work posted by the code under test has
     * happened before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Finds a posted notification by id in the shadow NotificationManager.
     */
    private Notification posted(int id) {
        return shadowOf((android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void aCrateNotificationIsPostedByAlarmReceiverWhenItsAlarmFiresAndCancelledWithTheCrate() {
        // CommonLootCrateBuilder.startRecharge's call.
        NotificationManager.scheduleNotification(4242, 60000, "Alpha Guns 2", "Your free common crate has arrived, click here to claim");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // The alarm was asked for 60000 ms ahead. The 50000 ms bound leaves slack for the time
        // between scheduling and this check.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 50000);

        // The system fires the alarm: its broadcast reaches AlarmReceiver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // Runs any AsyncTask on the calling thread, so work started from onReceive is done before
        // idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new AlarmReceiver().onReceive(activity, fired);
        idle();
        assertEquals("Alpha Guns 2", posted(4242).extras.getString(Notification.EXTRA_TITLE));

        NotificationManager.cancelNotification(4242);
        // Cancelling with the same id must also remove the pending alarm, leaving none scheduled.
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void theGamesTimedNotificationOpensThisAppsLauncherWhenTapped() {
        // ExtensionManager.init hands NotificationCenter these two names.
        com.taltavik.riextensions.notification.NotificationCenter.init(activity.getPackageName(), "com.taltavik.newgameproject.android.AndroidLauncher");
        // The alarm this schedules is read back below and delivered to RIReceiver. The test
        // expects the resulting notification under id 5534.
        new PlatformUtilitiesAndroid(activity).showNotificationAfterMinutes(30, 0, 0, "Fuel tank is full", "Street Racer");

        Intent fired = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();
        new RIReceiver().onReceive(activity, fired);
        Notification notification = posted(5534);
        assertEquals("Fuel tank is full", notification.extras.getString(Notification.EXTRA_TITLE));
        // Android 8 and later drop a notification whose channel doesn't exist.
        assertNotNull(((android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(notification.getChannelId()));
        // getSavedIntents gives the whole stack the PendingIntent was built with. The last intent
        // is the activity opened on top, so it must name the launcher passed to
        // NotificationCenter.init.
        Intent[] onTap = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(activity.getPackageName(), onTap[onTap.length - 1].getComponent().getPackageName());
        assertEquals("com.taltavik.newgameproject.android.AndroidLauncher", onTap[onTap.length - 1].getComponent().getClassName());
    }

    /**
     * Builds a STICKY message with signature s1, three launches and an expiry 86400000 ms (one
     * day) from now; the actions array is passed in as JSON text. Unquoted keys and single quotes
     * parse because org.json's tokenizer accepts them.
     */
    private static JSONObject sticky(String actionsJson) throws Exception {
        return new JSONObject("{signature: 's1', notification_type: 'STICKY', maximum_launch_count: '3', expire_on_time: '"
                + (System.currentTimeMillis() + 86400000L) + "', actions: " + actionsJson + "}");
    }

    @Test
    public void aStickyPushMessageShowsItsDialogOnTheNextLaunchAndUsesUpOneLaunch() throws Exception {
        // Received while the app is in the background: stored and prepared, nothing shown.
        PushMessageManager.receivedNewNotification(sticky("[{type: 'dialogbox', dialogbox: {title: 'New cars', body: 'Two new cars are in the garage',"
                + " buttons: [{text: 'OK', actions: [{type: 'dismiss'}]}]}}]"));
        // Waits for the processing thread to finish, so any UI work it posts is already queued
        // when the looper is idled.
        PushMessageManager.processingNotification.join();
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        // Next launch: ExtensionManager.initOnConsent passes null when the launch intent has no extras.
        PushMessageManager.processNotifications(null);
        PushMessageManager.processingNotification.join();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New cars", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The stored copy's launch count has fallen from 3 to 2 after this one shown launch.
        assertEquals(2, new JSONObject(PushMessageManager.getCachedNotification()).getInt(PushMessageManager.MAXIMUM_LAUNCH_COUNT));
    }

    @Test
    public void aNonStickyPushMessageReceivedWhileTheGameIsOpenShowsItsDialogAtOnce() throws Exception {
        ExtensionManager.isAppInForeground = true;
        JSONObject message = sticky("[{type: 'dialogbox', dialogbox: {title: 'Double coins', body: 'Until midnight',"
                + " buttons: [{text: 'OK', actions: [{type: 'dismiss'}]}]}}]");
        // Only the type changes from what sticky() builds, so the expiry and the launch count stay
        // valid.
        message.put("notification_type", "NON-STICKY");
        PushMessageManager.receivedNewNotification(message);
        PushMessageManager.processingNotification.join();
        PushMessageManager.processingNotification.join();      // the run phase's own thread
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Double coins", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aPromoAnimationFromAPushMessageIsRegisteredAndReportedToTheGamesPromoClient() throws Exception {
        PromoAnimationManager.initStatics();
        // A one-element array lets the anonymous listener record the call, since it can only
        // capture effectively final locals.
        final boolean[] initialized = {false};
        PromoAnimationManager.setPromoAdEventListener(new PromoAnimationManager.PromoAdEventListener() {
            @Override
            public void onPromoInitialized() {
                initialized[0] = true;
            }

            @Override
            public void onPromoAdViewLoaded(String url) {
            }
        });
        PushMessageManager.receivedNewNotification(sticky("[{type: 'promo_anim', import_scale: '1', files: [], spots: [],"
                + " actions: [{type: 'url', url: 'https://studio.example/cars'}]}]"));
        // The message is fully processed before init runs, so the promo it carries is there to be
        // reported.
        PushMessageManager.processingNotification.join();

        PromoAnimationManager.init();
        // onPromoInitialized must already have been called when init returns, with no looper
        // idling.
        assertTrue(initialized[0]);
    }

    @Test
    public void theDownloadProgressDialogShowsTheProgressAndCloses() {
        // FileDownloader's calls.
        AndroidProgressDialogBox.showProgressBar();
        idle();
        // Fetched only after idle(), once the queued show has run.
        AndroidProgressDialogBox box = AndroidProgressDialogBox.getInstance();
        assertTrue(box.isShowing());
        box.setProgress(40);
        // A progress of 40 shows as the text 40% in the progress view.
        assertEquals("40%", ((TextView) box.findViewById(R.id.progress)).getText().toString());
        AndroidProgressDialogBox.hideProgressBar();
        // Hiding takes effect at once, without idling the looper.
        assertFalse(box.isShowing());
    }

    @Test
    public void consentChangedOnTheCreditsPolicyPageIsSavedForTheNextLaunch() {
        // Stored consent starts as false, so the page's Accept visibly turns it to true.
        Utility.saveData("userConsent", "false");
        // webPage is static, so it is cleared to keep an earlier test's page out of this one.
        PermissionManager.webPage = null;
        // ViewCredits' call.
        PermissionManager.showPolicyDialogWebView("https://mobile.samplestudio.example/PrivacyPolicyGDPR/permission.php", true);
        idle();
        Dialog policy = ShadowDialog.getLatestDialog();
        WebView page = (WebView) policy.findViewById(R.id.dialogWebView);
        // The remote address passed in is not what is loaded; the test expects the page bundled in
        // the app's assets.
        assertEquals("file:///android_asset/permission.html", shadowOf(page).getLastLoadedUrl());

        // The page's Accept button.
        ((WebViewInterface) shadowOf(page).getJavascriptInterface("Android")).getConsentFromWebView(true);
        idle();
        assertFalse(policy.isShowing());
        assertEquals("true", Utility.readData("userConsent", null));
        // The latest dialog is now a second one carrying the notice, shown after the policy dialog
        // has closed.
        assertEquals("Changes will take effect on next game launch",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void theTwitterButtonOpensTheStudioPageWithANotice() {
        Share.openPageInTwitterApp();
        idle();
        assertEquals("Redirecting to Our Twitter Page...", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity also removes that intent from the shadow's queue; its data is the
        // app's own profile URI.
        assertEquals("twitter://user?screen_name=SampleStudio", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theWeaponHelpVideoPlaysOverTheGameUntilSkippedAndTheFullScreenFormHasItsOwnActivity() {
        // CustomAction's "weaponHelp" call.
        Utility.showVideo("weapons", true, false);
        // The video is the raw resource named by the first argument, addressed by package name and
        // resource id.
        assertEquals("android.resource://" + activity.getPackageName() + "/" + R.raw.weapons,
                shadowOf(CinematicVideoView.videoView).getVideoURIString());
        View skip = layout.findViewById(R.id.video_skip_btn);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        // Clicking skip takes the button out of the layout altogether, not just hides it.
        assertNull(layout.findViewById(R.id.video_skip_btn));

        CinematicVideoView.showCinematicView("weapons", false, true);
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The full-screen form is only started as an intent, so the test builds that activity from
        // the started intent to inspect its views.
        Activity fullScreen = Robolectric.buildActivity(CinematicVideoView.CinematicFullVideoView.class, started).setup().get();
        assertEquals(View.INVISIBLE, fullScreen.findViewById(R.id.skip_btn).getVisibility());
    }

    @Test
    public void anAdSpotNoNetworkFillsIsReportedToTheGameAsFailed() throws Exception {
        final CountDownLatch failed = new CountDownLatch(1);
        // idsDictionary is static and not reset in tearDown, so a fresh one keeps values set
        // elsewhere out of this test.
        ExtensionManager.idsDictionary = new DictionaryKeyValue();
        // The server feedback came without ad orders, so the built-in waterfall is used.
        ExtensionManager.serverFeedbackJSON = new JSONObject("{ads: []}");
        AdManager.initStatics();
        AdManager.setListener(new AdManagerEvents() {
            public void onAdDownloadEvent(String jsonMessage) { }
            // Only a failure for the spot named start releases the latch.
            public void onAdDownloadFailed(String jsonMessage) { if (jsonMessage.equals("start")) failed.countDown(); }
            public void onAdShownEvent() { }
            public void onReturnFromAdEvent() { }
            public void onNativeAdDownloadEvent(DictionaryKeyValue dictionary) { }
            public void onReturnFromNativeAdEvent() { }
            public void onReturnFromAdTimeout() { }
            public void onRewardUserEvent() { }
            public void onSkipUserEvent() { }
        });
        AdManager.init();

        // Game.initGameRelatedStorage's call.
        AdManager.downloadAd("start");
        // await blocks for up to 30 s and returns false on timeout, which fails the assertion.
        assertTrue(failed.await(30, TimeUnit.SECONDS));
        assertFalse(AdManager.isDownloaded("start"));
    }

    // Rules the jobs rest on.

    @Test
    public void aStoredPushMessageIsNoLongerServedOnceItsLaunchesOrItsTimeRunOut() throws Exception {
        JSONObject usedUp = sticky("[]");
        // Stored directly under NOTIFICATION with no launches left, so nothing may be served.
        usedUp.put(PushMessageManager.MAXIMUM_LAUNCH_COUNT, "0");
        Utility.saveData(PushMessageManager.NOTIFICATION, usedUp.toString());
        assertNull(PushMessageManager.getStickyNotification(null));

        JSONObject expired = sticky("[]");
        // Expiry one second in the past, with launches still left, so only the time has run out.
        expired.put(PushMessageManager.EXPIRE_ON_TIME, "" + (System.currentTimeMillis() - 1000));
        Utility.saveData(PushMessageManager.NOTIFICATION, expired.toString());
        assertNull(PushMessageManager.getStickyNotification(null));
        assertNull("an expired message is cleared", PushMessageManager.getCachedNotification());
    }

    @Test
    public void aConsentStoredOnAnEarlierLaunchIsUsedWithoutAskingAgain() {
        // Launch count 3 and a stored false stand for an answer given on an earlier launch. The
        // true set in memory must be replaced by the stored value.
        ExtensionManager.lauchCount = 3;
        Utility.saveData("unknownCountry", "true");
        Utility.saveData("userConsent", "false");
        ExtensionManager.userConsent = true;
        // isReady must be true at once, without asking, and must have loaded the stored false into
        // ExtensionManager.userConsent.
        assertTrue(GDPR.isReady());
        assertFalse(ExtensionManager.userConsent);
    }
}
