/*
 * Applies remote configuration: for each parameter name it reads a value, either from the remote
 * config service or from a notification's extras Bundle, and acts according to the name's prefix.
 * log_ entries (remote path only) become analytics events, and postParam_ and userProp_ entries
 * fill static dictionaries or tag user properties. str_ entries are written to the extension
 * SharedPreferences under a per-key session cap, an expiry time, optional conditions and optional
 * arithmetic. Call setDefaultGameViewId with a non-zero id, then init, before either parse method.
 * Storage keeps the comma-terminated "remoteKeys" list and one session counter per stripped key,
 * and each parse first drops the counters of keys that vanished.
 */
package com.taltavik.riextensions.pushmessage.dynamicConfig.remoteConfig;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.iap.IAP;
import com.taltavik.riextensions.iap.IAPProduct;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Storage;
import com.taltavik.riextensions.utilities.Utility;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteDataManager {
    //Items which may be present in Remote Data..consists of all allowed parameters
    public static Set<String> iapIdsFromConfig;
    /**
     * Filled by both parse methods from postParam_ keys. The key has that text removed and the
     * value has every known prefix stripped, so "postParam_src" with "str_promo" is stored as
     * "src" with "promo".
     */
    public static DictionaryKeyValue postParamsFromIntentExtras;
    /**
     * User properties whose raw value contained "str_" are queued here instead of being logged at
     * once. Both key and value are prefix-stripped, so "userProp_level" with "str_level" is stored
     * as "level" with "level".
     */
    public static DictionaryKeyValue userPropertiesToTagFromStorage;
    public static DictionaryKeyValue userPropertiesToTagFromConfig;

    //Keys which were saved in storage on the last Remote Config download..
    private static String[] cachedRemoteKeys;

    /**
     * In this class it is only read by init, which refuses to run while it is still zero.
     */
    private static int defaultGameViewId = 0; //ID of the default game view, must be set before init

    /**
     * Must be given a non-zero id before init runs; zero leaves init throwing.
     */
    public static void setDefaultGameViewId(int defaultGameViewId) {
        RemoteDataManager.defaultGameViewId = defaultGameViewId;
    }

    //call init at the beginning
    public static void init() {
        // Fails before anything is created, so the collections below stay null. The parse methods
        // would then stop at the first key that needs one, through their outer catch.
        if (defaultGameViewId == 0) throw new IllegalStateException("Default Game View ID not Set..call setDefaultGameViewId(int) before init in AndroidLauncher");

        // Each init call replaces these with empty collections, dropping anything gathered by
        // earlier parses.
        iapIdsFromConfig = new HashSet<>();
        postParamsFromIntentExtras = new DictionaryKeyValue();
        userPropertiesToTagFromStorage = new DictionaryKeyValue();
        userPropertiesToTagFromConfig = new DictionaryKeyValue();

        //Load Keys which were set on last Remote Config Download.
        String data = Storage.readData("remoteKeys", "");
        // Entries are the full prefixed keys recorded during the previous download. split drops
        // the trailing empty piece left by the final comma. The array is assigned only here, so
        // keys recorded by later parses in the same run are not seen by popMissingKeysFromStorage
        // until init runs again.
        cachedRemoteKeys = data.split(",");
    }

    /**
     * The counter is stored as text under the stripped key, and an absent entry counts as 0.
     * Stored text that is not an integer makes parseInt throw.
     */
    private static int getKeySessions(String key) {
        return Integer.parseInt(Storage.readData(key, "0"));
    }

    /**
     * Runs before the session limit is tested, so the count compared afterwards already includes
     * this pass. With max_sessions 1, the first parse sees 1 and applies the value, and the second
     * sees 2 and drops it.
     */
    private static void saveAndIncrementRemoteKeySessionCount(String key, String strippedKey) {
        String cachedKeys = Storage.readData("remoteKeys", "");
        // Every key is followed by a comma. popMissingKeysFromStorage clears the list at the start
        // of each parse, so a key is appended at most once per parse.
        cachedKeys += key + ",";
        Storage.saveData("remoteKeys", cachedKeys);

        int remoteKeySessionCount = getKeySessions(strippedKey);
        // The integer addition happens before the string concatenation, so a stored "2" becomes
        // "3", not "21".
        Storage.saveData(strippedKey, remoteKeySessionCount + 1 + "");
    }

    //Remove all keys from earlier which were set on last new config download, but are missing in new config loaded
    private static void popMissingKeysFromStorage(Set<String> remoteConfigParameters) {
        //remove Values which were present in old Config but are not present in new config
        if (cachedRemoteKeys != null && cachedRemoteKeys.length > 0) {
            // The cached entries still carry their prefixes, so they are compared against the new
            // key set unchanged and stripped only to locate the counter to delete.
            for (String cachedRemoteKey : cachedRemoteKeys) {
                if (!remoteConfigParameters.contains(cachedRemoteKey)) {
                    // Removes what Storage holds under the stripped name, which is where the
                    // session counter lives, so a key that comes back later starts counting from 0
                    // again.
                    Storage.removeData(stripPrefixes(cachedRemoteKey));
                }
            }
        }
        // The list is dropped even for keys that are still present. The current parse rebuilds it
        // only for the keys it actually applies.
        Storage.removeData("remoteKeys");
    }


    /**
     * Each key is routed by its leading prefix (log_, postParam_, userProp_, str_). Inside str_
     * keys, json_ or iap_ appearing anywhere selects the value format. Any exception not caught
     * inside the loop ends processing of all remaining keys.
     */
    public static void parseRemoteData(Set<String> remoteConfigParameters) {
        try{
            // Runs before any key is recorded, so counters of dropped keys are cleared and
            // "remoteKeys" starts empty for this pass.
            RemoteDataManager.popMissingKeysFromStorage(remoteConfigParameters);

            // extensionSharedPref receives the applied values. defaultSharedPref is used here only
            // as a fallback when conditions look up a current value.
            SharedPreferences extensionSharedPref = Utility.getExtensionPrefs(true);
            SharedPreferences defaultSharedPref = Utility.getExtensionPrefs();

            for (String key : remoteConfigParameters) {
                // A null result means the source has nothing for this key.
                String object = FlurryRemoteConfig.getString(key);
                // A key without a value is not counted or recorded, and its stored value is left
                // alone.
                if (object == null) continue;

                Debug.print("Key = " + key + "Value = " + object.toString());

                //Store internal values.
                String value = object.toString();

                //remove any preceding identifiers.
                String valueChecked = stripPrefixes(key);
                // The value is stripped too, so prefix text inside it is removed wherever it
                // appears, including inside JSON parsed below. For example, a JSON field named
                // "str_coins" is read as "coins".
                value = stripPrefixes(value);

                //--------------------------------Log Event from Experiment
                if (key.startsWith("log_")) {
                    // Failures are caught locally, so a malformed log_ value loses only its own
                    // event and later keys are still processed.
                    try {
                        DictionaryKeyValue map = new DictionaryKeyValue();

                        // The value must be a JSON object, and each field becomes a string
                        // parameter. Key "log_level_up" with {"lvl":"5"} logs the event
                        // "ri_level_up" with lvl = 5.
                        JSONObject json = new JSONObject(value);
                        Iterator<String> keys = json.keys();
                        while (keys.hasNext()) {
                            String valueKey = keys.next();
                            String eventValue = json.getString(valueKey);
                            map.put(valueKey, eventValue);
                        }

                        String eventName = "ri_" + valueChecked;
                        Debug.print("eventName = " + eventName);
                        Debug.print("Params = " + map.hashtable.toString());
                        AnalyticsManager.logEvent(eventName, map, false);
                    } catch (Exception e) {
                        System.out.println("Failed to log Event from experiment..");
                        e.printStackTrace();
                    }
                }
                //------------------------END

                //add in postParam if it belongs to the group
                if (key.startsWith("postParam_")) {
                    // replace removes "postParam_" wherever it occurs in the key, not only at the
                    // start.
                    postParamsFromIntentExtras.put(key.replace("postParam_", ""), value);
                }

                //Tag UserProperty
                if (key.startsWith("userProp_")) {

                    //if the userProperty value contains "str_", add this prop to a list of userProps to be tagged later
                    if (object.toString().contains("str_")) {
                        // The unstripped value is tested, because stripping has already removed
                        // "str_" from value.
                        userPropertiesToTagFromStorage.put(valueChecked, value);
                    }
                    //tag the property with analytics
                    else {
                        // Otherwise the property is sent at once, using the stripped name and
                        // value.
                        AnalyticsManager.logUserProperty(valueChecked, value);
                    }
                }

                //------------A local Application Value----------------------
                if (key.startsWith("str_")) {

                    // These defaults apply when a format leaves a field out. A null valueToSave
                    // means nothing is applied, and "NA" stands for no IAP ids or no default.
                    String valueToSave = null;
                    String idsToCheck = "NA";
                    String defaultValue = "NA";
                    boolean conditionsSatisfied = true;

                    int maxSessions = 1; //add keys to storage until how many sessions
                    // Fallback expiry used when expire_on_time is absent; it is compared against
                    // System.currentTimeMillis below.
                    long expireOnMillis = 1924885800000L; //default expiry time

                    //---------NEW JSON Based implementation Support
                    if (key.contains("json_")) {

                        try {
                            // "value" is required, and if it is missing getString throws and
                            // nothing is applied. max_sessions, expire_on_time, default_value,
                            // idsToCheck and conditions are optional, e.g.
                            // {"value":"+10","default_value":"0","max_sessions":3}.
                            JSONObject configData = new JSONObject(value);
                            valueToSave = configData.getString("value");
                            // A non-numeric max_sessions or expire_on_time throws here and
                            // discards the whole entry through the outer catch.
                            maxSessions = configData.has("max_sessions") ? configData.getInt("max_sessions") : 1;
                            expireOnMillis = configData.has("expire_on_time") ? configData.getLong("expire_on_time") : 1924885800000L;
                            defaultValue = configData.has("default_value") ? configData.getString("default_value") : "NA";
                            if (configData.has("idsToCheck")) {
                                idsToCheck = configData.getString("idsToCheck");
                                // The whole idsToCheck string goes into the set as a single entry,
                                // even when it holds several comma-separated ids.
                                iapIdsFromConfig.add(idsToCheck);
                            }
                            try {
                                // On failure valueToSave is cleared but conditionsSatisfied stays
                                // true, so the key passes the skip test below yet has nothing to
                                // save.
                                conditionsSatisfied = configData.has("conditions") ? areConditionsSatisfied(extensionSharedPref, defaultSharedPref, configData) : true;
                            } catch (Exception e) {
                                Debug.print("Failed to Parse conditions..");
                                e.printStackTrace();
                                valueToSave = null;
                            }

                        } catch (Exception e) {
                            Debug.print("Failed To parse JSON storage value");
                            // Fields read before the failing call keep their new values; only
                            // valueToSave is reset.
                            valueToSave = null;
                        }
                    }
                    //------------JSON Based ENDs-----------

                    //-------------OLD Comma Based Implementation-----------
                    else {
                        try {
                            //if IAP is enabled parse first for value, which will stay here, then for id/ids which should be checked,
                            if (key.contains("iap_")) {
                                // The iap_ comma format is "value,id1,id2".
                                // "1,gems_small,gems_big" gives the value "1" and the ids
                                // "gems_small,gems_big". Without a comma, indexOf returns -1,
                                // substring throws, and valueToSave stays null.
                                int indexOfFirstComma = value.indexOf(",");
                                valueToSave = value.substring(0, indexOfFirstComma);
                                idsToCheck = value.substring(indexOfFirstComma + 1, value.length());
                                iapIdsFromConfig.add(idsToCheck);
                            } else {
                                // The plain format is "default,value", so "0,+5" gives the default
                                // "0" and the value "+5". Items after the second are ignored. With
                                // a single item, defaultValue is set before items[1] throws, and
                                // valueToSave stays null.
                                String[] items = value.split(",");
                                defaultValue = items[0];
                                valueToSave = items[1];
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //------------Comma Based ENDs-----------

                    //Skip IAP keys already changed from their default before any session, and keys whose conditions fail
                    if ((key.contains("iap_") && getKeySessions(valueChecked) == 0 && !extensionSharedPref.getString(valueChecked, defaultValue).equalsIgnoreCase(defaultValue)) || !conditionsSatisfied) {
                        // Skipped keys are neither counted nor recorded in "remoteKeys". An iap_
                        // key is skipped only while its counter is 0 and its stored value differs,
                        // ignoring case, from defaultValue. For comma iap_ keys defaultValue is
                        // "NA", so any other stored value blocks them.
                        continue;
                    }

                    //If it's a valid value and it hasn't exceeded number of sessions, save it to storage to be consumed by game core.
                    if (valueToSave != null) {

                        // The counter is raised even if the operator step below later fails, so a
                        // failed write still uses up one session.
                        RemoteDataManager.saveAndIncrementRemoteKeySessionCount(key, valueChecked);
                        SharedPreferences.Editor editor = extensionSharedPref.edit();

                        boolean isExpired = false;

                        try {
                            // The comparison is strict: the value is still applied at exactly
                            // expireOnMillis and dropped from the next millisecond on.
                            if (System.currentTimeMillis() > expireOnMillis) {
                                isExpired = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // With max_sessions 2, the first and second passes see counts 1 and 2 and
                        // apply the value; the third sees 3 and goes to the removal branch.
                        if (getKeySessions(valueChecked) <= maxSessions && !isExpired) {
                            //---------------------------------------------Arithmetic Operators Handler----------------------------------
                            //Check for Any Arithmetic Operators and change the value accordingly, without touching the original config parameter
                            try {
                                // Only one operator is used, the last of + - * / % found in that
                                // order, and every occurrence of it is removed. "+10" on a stored
                                // "5" gives "15", and "-3" on "5" gives "2".
                                String operators = getArithmeticOperators(valueToSave);
                                // The stored value falls back to defaultValue. With the "NA"
                                // default any operator makes parseInt throw, so nothing is
                                // written.
                                String currentValue = extensionSharedPref.getString(valueChecked, defaultValue);
                                String operatorReplacedValue = "";
                                operatorReplacedValue = valueToSave.replace(operators, "");

                                // Arithmetic is int-only: overflow wraps and "/" truncates toward
                                // zero (7 / 2 gives 3). A zero divisor or non-integer text throws
                                // into the catch and skips the write.
                                switch (operators) {
                                    // Without an operator the value is stored exactly as
                                    // configured.
                                    case "":
                                        break;
                                    case "+": {
                                        int currentInt = Integer.parseInt(currentValue);
                                        int toAdd = Integer.parseInt(operatorReplacedValue);
                                        valueToSave = currentInt + toAdd + "";
                                    }
                                    break;
                                    case "-": {
                                        int currentInt = Integer.parseInt(currentValue);
                                        int toAdd = Integer.parseInt(operatorReplacedValue);
                                        valueToSave = currentInt - toAdd + "";
                                    }
                                    break;
                                    case "*": {
                                        int currentInt = Integer.parseInt(currentValue);
                                        int toAdd = Integer.parseInt(operatorReplacedValue);
                                        valueToSave = currentInt * toAdd + "";
                                    }
                                    break;
                                    case "/": {
                                        int currentInt = Integer.parseInt(currentValue);
                                        int toAdd = Integer.parseInt(operatorReplacedValue);
                                        valueToSave = currentInt / toAdd + "";
                                    }
                                    break;
                                    case "%": {
                                        int currentInt = Integer.parseInt(currentValue);
                                        int toAdd = Integer.parseInt(operatorReplacedValue);
                                        valueToSave = currentInt % toAdd + "";
                                    }
                                    break;
                                }

                                // apply() updates the in-memory preferences at once and writes
                                // them to disk in the background.
                                editor.putString(valueChecked, valueToSave);
                                editor.apply();
                            } catch (Exception e) {
                                Debug.print("ERROR WHEN APPLYING OPERATOR");
                            }
                            //---------------------------------------------ARITHMETIC OPERATORS END------------------------------------------------------------
                        } else { //do not save value and remove existing value
                            //In Case of IAP, if none of the Ids to Check is purchased, then remove it from App's Storage
                            if (key.contains("iap_")) {
                                try {
                                    // With no ids configured ("NA"), the stored value is kept.
                                    if (!idsToCheck.equalsIgnoreCase("NA")) {
                                        String[] idsJSONString = idsToCheck.split(",");
                                        // The ids string is split on commas and all products are
                                        // looked up in one call.
                                        IAPProduct[] results = IAP.getProductInfoById(idsJSONString);
                                        if (results != null) {
                                            boolean shouldRemove = true;
                                            // Any product with non-null purchases keeps the value.
                                            // It is removed only when every returned product has
                                            // none, which includes an empty result array. A null
                                            // result removes nothing.
                                            for (int i = 0; i < results.length; i++) {
                                                if (results[i].purchases != null) {
                                                    shouldRemove = false;
                                                }
                                            }

                                            if (shouldRemove) {
                                                editor.remove(valueChecked);
                                                editor.apply();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Debug.print("Failed To Revoke IAP");
                                }
                            } else { //Remove values which have exceeded session counts or expired
                                try {
                                    // Non-IAP keys past their session limit or expiry lose their
                                    // stored value.
                                    editor.remove(valueChecked);
                                    editor.apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                //--------------------------------LOCAL App KEYS----END-----------------------------------

                //message keys
                if (key.startsWith("msg_")) {
                }
            }
        }catch(Exception e){
            // Reached by any exception not caught inside the loop; the remaining keys are left
            // unprocessed.
            Debug.print("ERROR accessing Intent Extras");
            e.printStackTrace();
        }
    }

    //parse from notification.. to filter items according to group
    public static void parseRemoteDataFromNotification(Set<String> remoteConfigParameters, Bundle iExtras) {
        // Same pipeline as parseRemoteData, but values come from the notification Bundle. There is
        // no log_ handling, and IAP ids are never added to iapIdsFromConfig. Session counters live
        // under the same stripped keys, so passes through both methods add up.
        try{
            RemoteDataManager.popMissingKeysFromStorage(remoteConfigParameters);

            SharedPreferences extensionSharedPref = Utility.getExtensionPrefs(true);
            SharedPreferences defaultSharedPref = Utility.getExtensionPrefs();

            for (String key : remoteConfigParameters) {
                // Bundle.get may return any stored type; toString turns numbers and booleans into
                // text before stripping.
                Object object = iExtras.get(key);
                if (object == null) continue;
                Debug.print("Key = " + key + "Value = " + object.toString());

                //Store internal values
                String value = object.toString();

                //remove any preceding identifiers.
                String valueChecked = stripPrefixes(key);
                value = stripPrefixes(value);

                //-------------------------------------PostParam---
                //add in postParam if it belongs to the group
                if (key.startsWith("postParam_")) {
                    postParamsFromIntentExtras.put(key.replace("postParam_", ""), value);
                }
                //---------------------------------------------------

                //Tag UserProperty
                if (key.startsWith("userProp_")) {

                    //if the userProperty value contains "str_", add this prop to a list of userProps to be tagged later
                    if (object.toString().contains("str_")) {
                        userPropertiesToTagFromStorage.put(valueChecked, value);
                    }
                    //tag the property with analytics
                    else {
                        AnalyticsManager.logUserProperty(valueChecked, value);
                    }
                }
                //------------------------------------------------------------------------
                //------------A local Application Value----------------------
                if (key.startsWith("str_")) {
                    String valueToSave = null;
                    String idsToCheck = "NA";
                    String defaultValue = "NA";
                    boolean conditionsSatisfied = true;

                    int maxSessions = 1; //add keys to storage until how many sessions
                    long expireOnMillis = 1924885800000L; //default expiry time

                    //---------NEW JSON Based implementation Support
                    if (key.contains("json_")) {
                        try {
                            JSONObject configData = new JSONObject(value);
                            valueToSave = configData.getString("value");

                            maxSessions = configData.has("max_sessions") ? configData.getInt("max_sessions") : 1;
                            expireOnMillis = configData.has("expire_on_time") ? configData.getLong("expire_on_time") : 1924885800000L;

                            defaultValue = configData.has("default_value") ? configData.getString("default_value") : "NA";
                            // Unlike parseRemoteData, the ids are read here but not added to
                            // iapIdsFromConfig.
                            idsToCheck = configData.has("idsToCheck") ? configData.getString("idsToCheck") : "NA";

                            try {
                                conditionsSatisfied = configData.has("conditions") ? areConditionsSatisfied(extensionSharedPref, defaultSharedPref, configData) : true;
                            } catch (Exception e) {
                                Debug.print("Failed to Parse conditions..");
                                e.printStackTrace();
                                valueToSave = null;
                            }

                        } catch (Exception e) {
                            Debug.print("Failed To parse JSON storage value");
                            valueToSave = null;
                        }
                    }
                    //------------JSON Based ENDs-----------

                    //-------------OLD Comma Based Implementation-----------
                    else {
                        try {
                            //if IAP is enabled parse first for value, which will stay here, then for id,
                            if (key.contains("iap_")) {
                                int indexOfFirstComma = value.indexOf(",");
                                valueToSave = value.substring(0, indexOfFirstComma);
                                // The same "value,id1,id2" split as in parseRemoteData; a value
                                // without a comma throws and leaves valueToSave null.
                                idsToCheck = value.substring(indexOfFirstComma + 1, value.length());
                            } else {
                                String[] items = value.split(",");
                                defaultValue = items[0];
                                valueToSave = items[1];
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //------------Comma Based ENDs-----------

                    //Skip IAP keys already changed from their default before any session, and keys whose conditions fail
                    if ((key.contains("iap_") && getKeySessions(valueChecked) == 0 && !extensionSharedPref.getString(valueChecked, defaultValue).equalsIgnoreCase(defaultValue)) || !conditionsSatisfied) {
                        // The same skip rule as in parseRemoteData: the key is not counted and not
                        // recorded.
                        continue;
                    }

                    //If it's a valid value and it hasn't exceeded number of sessions, save it to storage to be consumed by game core.
                    if (valueToSave != null) {
                        // Counting happens before the limit test, so the first pass already
                        // compares a count of 1.
                        RemoteDataManager.saveAndIncrementRemoteKeySessionCount(key, valueChecked);
                        SharedPreferences.Editor editor = extensionSharedPref.edit();

                        boolean isExpired = false;

                        try {
                            if (System.currentTimeMillis() > expireOnMillis) {
                                isExpired = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //if KEY HAS NOT CROSSED MAX SESSIONS AND IS NOT EXPIRED BY DATE
                        if (getKeySessions(valueChecked) <= maxSessions && !isExpired) {

                            //---------------------------------------------Arithmetic Operators Handler----------------------------------
                            //Check for Any Arithmetic Operators and change the value accordingly, without touching the original config parameter
                            try {
                                // Same operator handling as in parseRemoteData: one operator, int
                                // arithmetic on the stored or default value, and nothing written
                                // on failure.
                                String operators = getArithmeticOperators(valueToSave);
                                String currentValue = extensionSharedPref.getString(valueChecked, defaultValue);
                                String operatorReplacedValue = valueToSave.replace(operators, "");

                                switch (operators) {
                                    case "":
                                        break;
                                    case "+": {
                                        int currentInt = Integer.parseInt(currentValue);
                                        int toAdd = Integer.parseInt(operatorReplacedValue);
                                        valueToSave = currentInt + toAdd + "";
                                    }
                                    break;
                                    case "-": {
                                        int currentInt = Integer.parseInt(currentValue);
                                        int toAdd = Integer.parseInt(operatorReplacedValue);
                                        valueToSave = currentInt - toAdd + "";
                                    }
                                    break;
                                    case "*": {
                                        int currentInt = Integer.parseInt(currentValue);
                                        int toAdd = Integer.parseInt(operatorReplacedValue);
                                        valueToSave = currentInt * toAdd + "";
                                    }
                                    break;
                                    case "/": {
                                        int currentInt = Integer.parseInt(currentValue);
                                        int toAdd = Integer.parseInt(operatorReplacedValue);
                                        valueToSave = currentInt / toAdd + "";
                                    }
                                    break;
                                    case "%": {
                                        int currentInt = Integer.parseInt(currentValue);
                                        int toAdd = Integer.parseInt(operatorReplacedValue);
                                        valueToSave = currentInt % toAdd + "";
                                    }
                                    break;
                                }

                                editor.putString(valueChecked, valueToSave);
                                editor.apply();
                            } catch (Exception e) {
                                Debug.print("ERROR WHEN APPLYING OPERATOR");
                            }
                            //---------------------------------------------ARITHMETIC OPERATORS END------------------------------------------------------------
                        } else { //do not save value and remove existing value
                            //In Case of IAP, if none of the Ids to Check is purchased, then remove it from App's Storage
                            if (key.contains("iap_")) {
                                // Only iap_ keys are removed on this path. Other str_ keys past
                                // their limit or expiry keep their last stored value, unlike in
                                // parseRemoteData.
                                try {
                                    if (!idsToCheck.equalsIgnoreCase("NA")) {
                                        String[] idsJSONString = idsToCheck.split(",");
                                        IAPProduct[] results = IAP.getProductInfoById(idsJSONString);
                                        if (results != null) {
                                            boolean shouldRemove = true;
                                            for (int i = 0; i < results.length; i++) {
                                                if (results[i].purchases != null) {
                                                    shouldRemove = false;
                                                }
                                            }

                                            if (shouldRemove) {
                                                editor.remove(valueChecked);
                                                editor.apply();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Debug.print("Failed To Revoke IAP");
                                }
                            }
                        }
                    }
                }
                //--------------------------------LOCAL App KEYS----END-----------------------------------

                //message keys
                if (key.startsWith("msg_")) {
                }
            }

        }catch (Exception e){
            // Any exception escaping the loop ends processing of the remaining keys.
            Debug.print("ERROR accessing Intent Extras");
            e.printStackTrace();
        }
    }

    //Config Keys follow a naming convention and the prefixes need to be removed before they can be used
    private static String stripPrefixes(String remoteString) {
        // Each prefix is removed wherever it occurs, not only at the start, in this fixed order.
        // "str_json_iap_coins" becomes "coins", and "my_str_x" becomes "my_x".
        remoteString = remoteString.replace("str_", "");
        remoteString = remoteString.replace("msg_", "");
        remoteString = remoteString.replace("userProp_", "");
        remoteString = remoteString.replace("postParam_", "");
        remoteString = remoteString.replace("json_", "");
        remoteString = remoteString.replace("iap_", "");
        remoteString = remoteString.replace("log_", "");

        return remoteString;
    }

    /**
     * Later checks overwrite earlier ones, so the result is the last of + - * / % present. "+-5"
     * yields "-", and the caller then parses the remaining "+5" as 5. A plain "5" yields "".
     */
    private static String getArithmeticOperators(String value) {
        String operator = "";
        if (value.contains("+")) {
            operator = "+";
        }
        if (value.contains("-")) {
            operator = "-";
        }
        if (value.contains("*")) {
            operator = "*";
        }
        if (value.contains("/")) {
            operator = "/";
        }
        if (value.contains("%")) {
            operator = "%";
        }

        return operator;
    }

    /**
     * Later checks win, so two-character forms override their parts: ">=5" matches =, > and >= and
     * ends as ">=". "!" is checked last, so "!=5" yields "!" and is compared against "=5".
     */
    private static String getComparisonOperators(String value) {
        String operator = "";
        if (value.contains("=")) {
            operator = "=";
        }
        if (value.contains(">")) {
            operator = ">";
        }
        if (value.contains("<")) {
            operator = "<";
        }
        if (value.contains(">=")) {
            operator = ">=";
        }
        if (value.contains("<=")) {
            operator = "<=";
        }
        if (value.contains("~")) {
            operator = "~";
        }
        if (value.contains("!")) {
            operator = "!";
        }

        return operator;
    }

    //Returns true if any condition group in the given JSONObject has all of its conditions satisfied.
    private static boolean areConditionsSatisfied(SharedPreferences currentPref, SharedPreferences defaultPrefs, JSONObject remoteConfig) throws JSONException {
        // The array holds objects. Fields inside one object must all hold, and the method is true
        // if any object holds. An empty array returns false, and an empty object counts as
        // satisfied.
        JSONArray conditions = remoteConfig.getJSONArray("conditions");
        boolean conditionsSatisfied[] = new boolean[conditions.length()];

        for (int i = 0; i < conditionsSatisfied.length; i++) {
            conditionsSatisfied[i] = true;
            Iterator<String> keys = conditions.getJSONObject(i).keys();

            JSONObject eachCondition = conditions.getJSONObject(i);
            while (keys.hasNext()) {
                String gameCoreValueKey = keys.next();
                String predefinedValue = eachCondition.getString(gameCoreValueKey);

                // Lookup order: currentPref first, then defaultPrefs, then
                // Utility.getValueOfParameter as the last fallback.
                String actualValue = currentPref.getString(gameCoreValueKey, defaultPrefs.getString(gameCoreValueKey, Utility.getValueOfParameter(gameCoreValueKey)));

                String comparisonOperator = getComparisonOperators(predefinedValue);
                // Every occurrence of the operator is removed from the expected text, e.g. ">=5"
                // leaves "5".
                String operatorReplacedValue =  predefinedValue.replace(comparisonOperator, "");

                switch (comparisonOperator) {
                    case "":{
                        // With no operator the check is a case-insensitive text match, so "Hard"
                        // matches "hard".
                        conditionsSatisfied[i] = conditionsSatisfied[i] && actualValue.equalsIgnoreCase(predefinedValue);
                    }
                    break;
                    case "=":
                        // The numeric cases parse both sides as int, and non-numeric text throws
                        // NumberFormatException out of this method. Because && short-circuits,
                        // once a group has failed, later numeric checks in that group are not
                        // parsed.
                        conditionsSatisfied[i] = conditionsSatisfied[i] && Integer.parseInt(actualValue) == Integer.parseInt(operatorReplacedValue);
                        break;

                    case ">=":
                        conditionsSatisfied[i] = conditionsSatisfied[i] && Integer.parseInt(actualValue) >= Integer.parseInt(operatorReplacedValue);
                        break;

                    case "<=":
                        conditionsSatisfied[i] = conditionsSatisfied[i] && Integer.parseInt(actualValue) <= Integer.parseInt(operatorReplacedValue);
                        break;

                    case ">":
                        conditionsSatisfied[i] = conditionsSatisfied[i] && Integer.parseInt(actualValue) > Integer.parseInt(operatorReplacedValue);
                        break;

                    case "<":
                        conditionsSatisfied[i] = conditionsSatisfied[i] && Integer.parseInt(actualValue) < Integer.parseInt(operatorReplacedValue);
                        break;

                    case "~":
                        // "~" is a case-sensitive substring test on the current value.
                        conditionsSatisfied[i] = conditionsSatisfied[i] && actualValue.contains(operatorReplacedValue);
                        break;

                    case "!":
                        // "!" is case-insensitive inequality, so "!free" fails for "FREE".
                        conditionsSatisfied[i] = conditionsSatisfied[i] && !(actualValue.equalsIgnoreCase(operatorReplacedValue));
                        break;
                }

            }

            // Returns at the first group that holds, so later groups are never evaluated and
            // cannot throw. For [{"level":">=5","mode":"hard"},{"vip":"1"}], level "7" and mode
            // "HARD" return true from group 0.
            if (conditionsSatisfied[i]) {
                return true;
            }

        }
        return false;
    }

    public enum remoteDataProviders {
        flurry,
        firebase
    }
}
