package com.taltavik.platform;

import com.taltavik.gamemanager.GUIObject;

/**
 * Callbacks for click and exit on a GUIObject. Each returns a boolean to the caller.
 */
public interface GUIObjectEventListener {
    /**
     * @param object The object that got clicked.
     */
    public boolean onGUIObjectClicked(GUIObject object);
    public boolean onGUIObjectExited(GUIObject object);
}
