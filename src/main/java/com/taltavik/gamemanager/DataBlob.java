/*
 * Stores string key/value pairs that are parsed from JSON or written to it, and keeps a timestamp
 * in seconds both in a field and under the timestamp key of the map. Each constructor first runs
 * the no-argument one, which stamps the current time. It then takes any timestamp found in its
 * input instead.
 */
package com.taltavik.gamemanager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataBlob {
    public static final String KEY_TIMESTAMP = "timestamp";
    boolean blockDeallocation = false;
    private long timestamp;
    private Map<String, String> dictionaryKeyValue = new HashMap<>();

    public DataBlob(String jsonString) throws JSONException {
        this();

        // An empty string is parsed as an empty object, which gives a blob holding only a fresh
        // timestamp.
        if (jsonString.length() == 0) {
            jsonString = "{}";
        }

        JSONObject jsonObject = new JSONObject(jsonString);

        Iterator<String> keys = jsonObject.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            dictionaryKeyValue.put(key, jsonObject.getString(key));
        }
        // A timestamp read from the JSON overrides the one set by this(); a missing or non-numeric
        // value falls back to the current time.
        try {
            timestamp = Long.parseLong(jsonObject.getString(KEY_TIMESTAMP));
        } catch (Exception e) {
            updateTimeStamp();
        }

    }

    public DataBlob(Map<String, String> keyValue) {
        this();
        // The given map is kept, not copied, so the stamping below writes the timestamp key into
        // the caller's map.
        dictionaryKeyValue = keyValue;
        if (dictionaryKeyValue.containsKey(KEY_TIMESTAMP)) {
            timestamp = Long.parseLong(dictionaryKeyValue.get(KEY_TIMESTAMP));
        } else {
            updateTimeStamp();
        }

    }

    public DataBlob() {
        updateTimeStamp();
    }

    public static void _deallocateStatic() {
    }

    public void _deallocateClass() {

        if (blockDeallocation) return;

        blockDeallocation = true;
        dictionaryKeyValue = null;
        blockDeallocation = false;

    }


    public long updateTimeStamp() {
        // Seconds, not milliseconds: 12345 ms gives 12.
        timestamp = System.currentTimeMillis() / 1000;

        dictionaryKeyValue.put(KEY_TIMESTAMP, timestamp + "");

        return timestamp;
    }

    public Map<String, String> getKeyValueMap() {
        return dictionaryKeyValue;
    }

    public String toString() {

        JSONObject jsonObject = new JSONObject();

        Object[] keyArray = dictionaryKeyValue.keySet().toArray();

        for(int i=0; i<keyArray.length; i++) {
            try {
                jsonObject.put((String) keyArray[i], dictionaryKeyValue.get(keyArray[i]));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject.toString();
    }

    public long getTimestamp() {
        return timestamp;
    }
}
