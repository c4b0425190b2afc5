/*
 * Holds one dialog button read from JSON, with a required text label and an actions array. On
 * click, PushMessageManager.doActions runs the actions on a new thread, so the click handler
 * returns at once.
 */
package com.taltavik.riextensions.ui.dialogbox;

import com.taltavik.riextensions.pushmessage.PushMessageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Button {
    String text;
    JSONArray actions;

    Button(JSONObject item) throws JSONException
    {
        text = item.getString("text");
        actions = item.getJSONArray("actions");
    }

    void onClicked()
    {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        PushMessageManager.doActions(actions, false);
                    }
                }
        ).start();

    }
}
