package com.taltavik.riextensions.ui.dialogbox;

/**
 * A dialog that can be shown, hidden or dismissed.
 */
public interface Dialogbox
{

    /**
     * To Show Dialogbox
     */
    void show();

    /**
     * To Hide Dialogbox
     */
    void hide();

    /**
     * To Dismiss a Dialogbox
     */
    void dismiss();


}
