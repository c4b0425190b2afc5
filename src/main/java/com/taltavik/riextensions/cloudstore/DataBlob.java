/*
 * Holds string key-value pairs plus a timestamp in seconds, kept both in a field and under the
 * timestamp key. A blob is built from JSON text or from a map, and toString writes it back as a
 * JSON object.
 */
package com.taltavik.riextensions.cloudstore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataBlob {
	public static final String KEY_TIMESTAMP="timestamp";
	public DataBlob() {
		updateTimeStamp();
	}
	public DataBlob(String data) throws JSONException {
		this();
		// Empty text is read as an empty object, while null fails on length().
		if(data.length()==0)data="{}";
		JSONObject object=new JSONObject(data);
		Iterator<String> iterator=object.keys();
		while (iterator.hasNext()) {
			String key = iterator.next();
			dictionaryKeyValue.put(key, object.getString(key));
		}
		try{
			// A missing or non-numeric timestamp falls back to now, which overwrites the entry
			// copied in the loop.
			timestamp=Long.parseLong(object.getString(KEY_TIMESTAMP));
		}catch(Exception e){
			updateTimeStamp();
		}


	}
	public DataBlob(Map<String,String> dict)
	{
		this();
		// The caller's map is adopted, so later updateTimeStamp calls write into it.
		dictionaryKeyValue=dict;
		if(dict.containsKey(KEY_TIMESTAMP))
		{
			timestamp=Long.parseLong(dict.get(KEY_TIMESTAMP));
		}
		else updateTimeStamp();

	}
	private  long timestamp;
	public long updateTimeStamp()
	{
		// Milliseconds are truncated to seconds: 5999 ms becomes 5.
		timestamp=System.currentTimeMillis()/1000;
		dictionaryKeyValue.put(KEY_TIMESTAMP, timestamp+"");
		return timestamp;
	}
	private Map<String, String> dictionaryKeyValue=new HashMap<String, String>();
	public Map<String, String> getKeyValueMap()
	{
		return dictionaryKeyValue;
	}
	public String toString()
	{
		JSONObject object=new JSONObject();
		Object[] keys=dictionaryKeyValue.keySet().toArray();
		for(int i=0;i<keys.length;i++)
		{
			try {
				object.put((String)keys[i], this.dictionaryKeyValue.get(keys[i]));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return object.toString();
	}
	public long getTimestamp() {
		
		return timestamp;
	}
	
}
