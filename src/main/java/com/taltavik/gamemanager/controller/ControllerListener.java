/*
 * Receives action press and release events from a controller, plus a reset-all call, a per-frame
 * hook and a diagonals query.
 */
package com.taltavik.gamemanager.controller;

import com.taltavik.platform.inputmapping.AG2Action;

public interface ControllerListener
{
    public void buttonPressed(AG2Action actionID);

    public void buttonReleased(AG2Action actionID);

    public void resetAllButtons();
    
    public void update();
    
    public boolean diagonalsNeeded();
}
