/*
 * Reports install-referral data to a remote referral service on background threads.
 * sendInstalledGameData runs until a stored flag says it has succeeded. It posts the device UID,
 * this app's package name and the launch count. When the reply names a campaign, it logs a
 * campaign_referrer analytics event, then stores the flag. The sending side, sendReferrerGameData
 * or its URL-parsing variant, posts the device UID, a target package name and a campaign string
 * for another app. Both paths post form parameters to the same endpoint, and every failure is
 * logged or swallowed rather than thrown to the caller.
 */
package com.taltavik.riextensions.InstallReferrer;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Storage;
import com.taltavik.riextensions.utilities.Utility;

import org.json.JSONObject;

public class InstallReferrer {
    /**
     * One endpoint serves both the receiver post and the sender post.
     */
    private static final String INSTALL_REFERRER_URL = "https://referrer-service.example/InstallReferrerAmazon/InstallReferrerAmazon.php";
    private static final String HAS_GAME_SENT_INSTALLED_DATA = "hasGameSentInstalledData";
    private static final String DEVICE_UID = "deviceUID";
    private static final String RECEIVER_PACKAGE_NAME = "receiverPackageName";
    private static final String UTM_CAMPAIGN_URL = "utmCampaignUrl";
    private static final String LAUNCH_COUNT = "launchCount";
    private static final String PACKAGE_INITIAL = "com.taltavik";
    private static final String CAMPAIGN_REFERRER = "campaign_referrer";
    private static final String CAMPAIGN_REFERRAL_URL = "campaign_referral_url";
    private static final String CAMPAIGN_REFERRER_INITIAL = "utm_campaign";

    public static void sendInstalledGameData() {
        try {
            // The flag is stored as the text "true" or "false"; a missing entry defaults to
            // "false", so a first launch goes on to send.
            boolean hasSentInstalledData = Boolean.parseBoolean(Storage.readData(HAS_GAME_SENT_INSTALLED_DATA, String.valueOf(false)));
            if (hasSentInstalledData) return;
            // The post runs on its own thread, so this method returns before the request
            // completes.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        sendReceiverGameData();
                    } catch (Exception e) {
                        InstallReferrer.print(e.getMessage());
                    }
                }
            }).start();
        } catch (Exception e) {

        }
    }

    public static void sendReferrerGameData(final String receiverPackageName, final String utmCampaignUrl) {
        try {
            // A null or empty argument ends the call silently with no thread started;
            // sendReferrerGameDataFromURL reaches this check with a null package name when its URL
            // holds no "com.taltavik".
            if (receiverPackageName == null || receiverPackageName.isEmpty()) return;
            if (utmCampaignUrl == null || utmCampaignUrl.isEmpty()) return;
            new Thread(new Runnable() {
                public void run() {
                    try {
                        sendSenderGameData(receiverPackageName, utmCampaignUrl);
                    } catch (Exception e) {
                        InstallReferrer.print(e.getMessage());
                    }
                }
            }).start();
        } catch (Exception e) {

        }
    }

    /**
     * Splits one campaign URL into its package-name segment and an ampersand-free campaign string,
     * then hands both to sendReferrerGameData; a null URL makes the replace in
     * parseUtmCampaignFromURL throw, which the catch swallows.
     */
    public static void sendReferrerGameDataFromURL(String utmCampaignUrl) {
        try {
            String packageName = parsePackageNameFromURL(utmCampaignUrl);
            String parsedUtmCampaignURL = parseUtmCampaignFromURL(utmCampaignUrl);
            sendReferrerGameData(packageName, parsedUtmCampaignURL);
        } catch (Exception e) {

        }
    }

    private static void sendReceiverGameData() {
        try {
            DictionaryKeyValue keyValue = new DictionaryKeyValue();
            keyValue.put(DEVICE_UID, Utility.getDeviceUID().trim());
            keyValue.put(RECEIVER_PACKAGE_NAME, Utility.getPackageName().trim());
            keyValue.put(LAUNCH_COUNT, String.valueOf(ExtensionManager.lauchCount).trim());

            String serverResponse = Utility.getStringResponseFromServer(INSTALL_REFERRER_URL, Utility.getParametersAsString(keyValue), "POST");
            // A null reply leaves the flag unset, so the next sendInstalledGameData call tries
            // again; any non-null reply, even empty or without campaign keys, marks the data as
            // sent.
            if (serverResponse != null) {
                if (!serverResponse.isEmpty()) {
                    // A reply that is not a JSON object throws here, before the flag is saved, so
                    // that case is also retried on the next call.
                    JSONObject responseObject = new JSONObject(serverResponse);
                    // Both keys must be present; the event then carries their values under
                    // utmCampaign and referrerUrl.
                    if (responseObject.has(CAMPAIGN_REFERRER) && responseObject.has(CAMPAIGN_REFERRAL_URL)) {
                        DictionaryKeyValue dictionaryKeyValue = new DictionaryKeyValue();
                        dictionaryKeyValue.put("utmCampaign", responseObject.get(CAMPAIGN_REFERRER));
                        dictionaryKeyValue.put("referrerUrl", responseObject.get(CAMPAIGN_REFERRAL_URL));

                        AnalyticsManager.logEvent(CAMPAIGN_REFERRER, dictionaryKeyValue, false);
                    }
                }
                Storage.saveData(HAS_GAME_SENT_INSTALLED_DATA, String.valueOf(true));
            } else {
                print("Server Response NULL");
            }

        } catch (Exception e) {
            print(e.getMessage());
        }
    }

    private static void sendSenderGameData(String receiverPackageName, String utmCampaignUrl) {
        try {
            DictionaryKeyValue keyValue = new DictionaryKeyValue();
            keyValue.put(DEVICE_UID, Utility.getDeviceUID().trim());
            keyValue.put(UTM_CAMPAIGN_URL, utmCampaignUrl.trim());
            keyValue.put(RECEIVER_PACKAGE_NAME, receiverPackageName.trim());
            keyValue.put(LAUNCH_COUNT, String.valueOf(ExtensionManager.lauchCount).trim());

            // The reply is ignored and nothing is stored, so every call posts again.
            Utility.getStringResponseFromServer(INSTALL_REFERRER_URL, Utility.getParametersAsString(keyValue), "POST");

        } catch (Exception e) {
            print(e.getMessage());
        }
    }

    /**
     * Returns the text from the first "com.taltavik" up to, but not including, the next ampersand,
     * or to the end of the URL. For "x?a=1&com.taltavik.game&utm_campaign=y" the start is 6, the
     * ampersand sits at 17 in the substring, and the end becomes 23, giving "com.taltavik.game". A
     * URL without the prefix gives null.
     */
    private static String parsePackageNameFromURL(String utmCampaignUrl) {
        try {
            if (utmCampaignUrl == null) return null;
            if (!utmCampaignUrl.contains(PACKAGE_INITIAL)) return null;

            int initialIndexOfPackageName = utmCampaignUrl.indexOf(PACKAGE_INITIAL);
            String substring = utmCampaignUrl.substring(initialIndexOfPackageName);
            // The ampersand is found in the substring, so the start offset is added back to make
            // it an index into the full URL.
            int lastIndexOfPackageName = substring.indexOf("&") >= 0 ? substring.indexOf("&") + initialIndexOfPackageName : utmCampaignUrl.length();
            substring = utmCampaignUrl.substring(initialIndexOfPackageName, lastIndexOfPackageName);
            return substring;
        } catch (Exception e) {

        }
        return null;
    }

    private static String parseUtmCampaignFromURL(String utmCampaignUrl) {
        // Every ampersand becomes a pipe, so no ampersand remains in the campaign value that is
        // posted.
        return utmCampaignUrl.replace("&","|");
    }

    private static void print(String msg) {
        Debug.print("<<InstallReferrer>> " + msg);
    }
}
