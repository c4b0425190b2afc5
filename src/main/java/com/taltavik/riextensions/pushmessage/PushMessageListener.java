package com.taltavik.riextensions.pushmessage;

import org.json.JSONObject;

/**
 * Implement this if you want to do cutomization on push message objects.
 */
public interface PushMessageListener {

	/**
	 * This method will be called when you receive a push message.
	 * @param message is JSONObject which contains data from server. 
	 */
	public void onMessageReceived(JSONObject message);
}
