/*
 * Decides whether the user's consent is already settled. If it is not, it looks up the country on
 * a background thread and then either grants consent and starts ExtensionManager.initOnConsent or
 * shows the privacy policy dialog. It keeps two stored strings, "unknownCountry" and
 * "userConsent", where "NA" means unset. The lookup result reaches onCountrySet through the shared
 * static country field.
 */
package com.taltavik.riextensions;

import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.permissionManager.PermissionManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.Utility;

public class GDPR implements CountryListener {
    public static String country;
    private static CountryListener countryListener ;

    /**
     * Returns true only when this is not the first launch and both stored values are set. In that
     * case it loads the consent, which defaults to "true". Otherwise it starts the lookup and
     * returns false.
     */
    public static boolean isReady(){
        boolean consentReady =false;
        countryListener =new GDPR();
        // With no known country, any stored consent is discarded.
        if(Utility.readData("unknownCountry","NA").equalsIgnoreCase("NA")){
            Utility.saveData("userConsent","NA");
        }
        if (ExtensionManager.lauchCount == 1 || Utility.readData("unknownCountry","NA").equalsIgnoreCase("NA") || Utility.readData("userConsent","NA").equalsIgnoreCase("NA")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        country = Utility.getCountry();
                        if (country != null && !country.isEmpty()) {
                            Utility.saveData("unknownCountry","true");
                        } else {
                            Utility.saveData("unknownCountry","NA");
                        }
                        countryListener.onCountrySet();

                    } catch (Exception exception) {
                        // If the lookup fails, initialisation goes ahead with
                        // ExtensionManager.userConsent unchanged.
                        exception.printStackTrace();
                        ExtensionManager.initOnConsent(ExtensionManager.context,ExtensionManager.idsDictionary);
                    }
                }
            }).start();
        }else{
            consentReady = true;
            ExtensionManager.userConsent=Boolean.parseBoolean(Utility.readData("userConsent","true"));
        }
        return consentReady;
    }

    @Override
    public void onCountrySet() {
        Utility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // checkCountry returns false for every input, so any non-empty country grants
                // consent, while null or an empty country shows the policy dialog.
                if (country != null && !country.isEmpty() && !checkCountry(country)) {
                    Debug.print("Country was not null or country is India");
                    ExtensionManager.userConsent =true;
                    Utility.saveData("userConsent","true");
                    ExtensionManager.initOnConsent(ExtensionManager.context,ExtensionManager.idsDictionary);
                } else {
                    PermissionManager.showPolicyDialogWebView("https://api.example/PrivacyPolicyGDPR/permission.php", false);
                }
            }
        });
    }

    public static void setConsents(boolean consent) {
        AdManager.setConsent(consent);
        AnalyticsManager.setConsent(consent);
    }

    /**
     * Returns false for every country.
     */
    public static boolean checkCountry(String country) {
        return false;
    }
}
