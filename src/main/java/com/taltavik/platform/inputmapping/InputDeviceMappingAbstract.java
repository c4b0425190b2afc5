/*
 * Declares the contract for one input device's mapping from integer key or button codes to
 * AG2Action values, together with handlers for keyboard and controller events that carry a player
 * number. Subclasses also handle recording a new binding, resetting, copying and saving the
 * mapping. setListener is the only behavior implemented here.
 */
package com.taltavik.platform.inputmapping;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.PovDirection;
import com.taltavik.newgameproject.menu.buttons.GUIButtonToggle;
import com.taltavik.platform.DictionaryKeyValue;

public abstract class InputDeviceMappingAbstract {
    public MappingListener listener;
    /**
     * Meant to hold KEYBOARD_MAPPING or CONTROLLER_MAPPING; nothing shown here sets it.
     */
    public int type;
    public static final int KEYBOARD_MAPPING = 1;
    public static final int CONTROLLER_MAPPING = 2;


    //---------- ABSTRACT METHODS.
    //----------------------------------------------------------------
    public abstract String getKeyName(AG2Action action);
    public abstract void saveToStorage();
    public abstract void stopRecording();
    public abstract void record(int key, AG2Action action);
    public abstract void startRecording(AG2Action action, GUIButtonToggle guiButtonToggle);
    public abstract void resetMapping();
    /**
     * Keys are device codes and values are the actions they trigger.
     */
    public abstract DictionaryKeyValue<Integer, AG2Action> getMapping();
    public abstract boolean isRecording();
    public abstract void copyMap(DictionaryKeyValue<Integer, AG2Action> map);

    //---------- INPUT HANDLERS.
    //----------------------------------------------------------------
    public abstract void keyDown(int key, int playerNo);

    public abstract void keyUp(int key, int playerNo);

    /**
     * Controller handlers take playerNo as a boxed Integer, while the keyboard handlers take int.
     */
    public abstract void buttonDown(Controller controller, int key, Integer playerNo);

    public abstract void buttonUp(Controller controller, int key, Integer playerNo);

    public abstract void povMoved(Controller controller, int key, PovDirection value, Integer playerNo);

    public abstract void axisMoved(Controller controller, int key, float value, Integer playerNo);

    /**
     * Replaces any earlier listener; listener stays null until this is called.
     */
    public void setListener(MappingListener listener) {
        this.listener = listener;
    }


}
