/*
 * Callback interface with one method, onURLExit, taking no arguments.
 */
package com.taltavik.riextensions.pushmessage;

public interface PushMessageExitListener {

    public void onURLExit();
}
