/*
 * Keeps a static table from controller id to Controller and fans frame updates, painting and key
 * events out to it. init tears down any previous table, registers a KeyboardController under the
 * keyboard type id, rebuilds every entry as a fresh KeyboardController, and clears the disabled
 * flag. keyPressed, setListener and the release and disable calls read the table without a null
 * check, so init must run before them. One static isDisabled flag gates update, paint, key events
 * and releaseAll for all ids at once, and enable clears it.
 */
package com.taltavik.gamemanager.controller;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;

public class ControllerManager {

    /**
     * Null before init and after deallocate; update and paint skip their work while it is null.
     */
    private static DictionaryKeyValue<Integer, Controller> userControllerTable;

    private static boolean isDisabled = false;
    
    public Controller controller;
    boolean blockDeallocation = false;

	public ControllerManager() {
        
    }

	public static void _initStatic() {


    }

	public static void init(boolean isSingleOrSplitScreenMode) {
     
        deallocate();
        userControllerTable = new DictionaryKeyValue<>();
		userControllerTable.put(Controller.TYPE_KEYBOARD, new KeyboardController());
		// Rebuilds the entry just added, so init ends with the table holding one fresh
		// KeyboardController under id 1 with no listener.
		setKeyboardController();
		enable();
    }

    public static void pointerPressed(int x,int y,int pointerId) {
    }

    public static void pointerDragged(int x,int y,int pointerId) {
    }

    public static void pointerReleased(int x,int y,int pointerId) {
    }

    public static void update() {
        if (userControllerTable != null && !isDisabled) {
            Iterator<Integer> iterator = userControllerTable.getIterator();
            while (iterator.moveNext()) {
                Integer controllerId = iterator.currentElement();
                Controller controller = userControllerTable.get(controllerId);
                // Goes through updateController rather than update, so the tap-to-hold converter
                // is ticked before the controller's own update.
                controller.updateController();
            }
        }
    }

    public static void paint(PolygonSpriteBatch g) {
        if (userControllerTable != null && !isDisabled) {
            Iterator<Integer> iterator = userControllerTable.getIterator();
            while (iterator.moveNext()) {
                Integer controllerId = iterator.currentElement();
                Controller controller = userControllerTable.get(controllerId);
                controller.paint(g);
            }
        }
    }

    /**
     * Ids with no controller are ignored, as is every key event while disabled.
     */
    public static void keyPressed(int keyCode, int controllerId) {
        Controller controller = userControllerTable.get(controllerId);
        if (controller != null && !isDisabled) {
            controller.keyPressed(keyCode);
        }
    }

    public static void keyReleased(int keyCode, int controllerId) {
        Controller controller = userControllerTable.get(controllerId);
        if (controller != null && !isDisabled) {
            controller.keyReleased(keyCode);
        }
    }

    /**
     * Replaces every registered controller, whatever its type, with a new KeyboardController after
     * releasing and deallocating the old one. The old listener is carried over, so each id keeps
     * sending events to the same receiver.
     */
    public static void setKeyboardController() {
        Iterator<Integer> iterator = userControllerTable.getIterator();
        while (iterator.moveNext()) {
            Integer controllerId = iterator.currentElement();
            Controller controller = userControllerTable.get(controllerId);
            if (controller != null) {
                controller.releaseAll();
                controller.deallocate();
            }

            ControllerListener controllerListener = null;
            if (controller == null) {
                controllerListener = null;
            } else {
                controllerListener = controller.listener;
            }

            controller = new KeyboardController();
            controller.setEventListener(controllerListener);

            // The old entry is removed through the iterator before the replacement is put under
            // the same id.
            iterator.removeCurrentElement();
            userControllerTable.put(controllerId, controller);
        }
    }


    public static void saveControlSettings() {
    }

    public static void setShootNormalMode() {

        // Records the current shoot mode as previous before switching to normal.
        Controller.setShootMode(Controller.MODE_SHOOT_NORMAL);
    }

    public static void setJumpNormalMode() { }

    public static void setJumpControlSettingMode() { }

    public static void setJumpRideInButton() { }

    public static void setJumpRideOutButton() { }

    public static void setJumpHideButtonMode() { }

    public static void setJumpMissileButtonMode() { }

    public static void setPreviousJumpMode() { }

    public static void setPreviousShootMode() { }

    public static void setShootControlSettingMode() { }

    public static void setShootSwitchActionButton() { }

    /**
     * An unknown id gets a new KeyboardController, so attaching a listener is also how another id
     * is registered; a known id only has its listener swapped.
     */
    public static void setListener(ControllerListener controllerListener, int controllerId) {
        Controller controller = userControllerTable.get(controllerId);
        if (controller == null) {
            controller = new KeyboardController();
            controller.setEventListener(controllerListener);
            userControllerTable.put(controllerId, controller);
        } else {
            controller.setEventListener(controllerListener);
        }
    }

    public static void resetPositions() {
    }

    /**
     * init calls this first, so re-initialising drops every old controller and its listener before
     * a new table is made.
     */
    public static void deallocate() {
       if (userControllerTable != null) {
           Iterator<Integer> iterator = userControllerTable.getIterator();
           while (iterator.moveNext()) {
               Integer controllerId = iterator.currentElement();
               Controller controller = userControllerTable.get(controllerId);
                if (controller != null) {
                    controller.deallocate();
                    controller.listener = null;
                }
            }
            userControllerTable = null;
        }
    }

    /**
     * Unlike releaseAll(int), this releases even while disabled.
     */
    public static void releaseAllPlayers() {
        Iterator<Integer> iterator = userControllerTable.getIterator();
        while (iterator.moveNext()) {
            Integer controllerId = iterator.currentElement();
            Controller controller = userControllerTable.get(controllerId);
            if (controller != null) {
                controller.releaseAll();
            }
        }
    }

    public static void releaseAll(int controllerID) {
        Controller controller = userControllerTable.get(controllerID);
        if (controller != null && !isDisabled) {
            controller.releaseAll();
        }
    }

    /*DISABLES ALL CONTROLLERS IMMEDIATELY*/
    public static void disableAll() {
        Iterator<Integer> iterator = userControllerTable.getIterator();
        while (iterator.moveNext()) {
            Integer controllerId = iterator.currentElement();
            Controller controller = userControllerTable.get(controllerId);
            // Once disabled, this check skips the releases, so a repeated disableAll does not
            // release again.
            if (controller != null && !isDisabled) {
                controller.releaseAll();
            }
        }
        isDisabled = true;
    }

    /*DISABLES CONTROLLER WITH GIVEN ID IMMEDIATELY*/
    public static void disable(int controllerId) {
        Controller controller = userControllerTable.get(controllerId);
        if (controller != null && !isDisabled) {
            controller.releaseAll();
        }
        // Sets the one shared flag, so every controller stops receiving input and updates, not
        // only the given id.
        isDisabled = true;
    }

    public static void enable() {
        isDisabled = false;
    }

    public void _deallocateClass() {

        if (blockDeallocation) return;
        blockDeallocation = true;

        blockDeallocation = false;

    }

    public static void _deallocateStatic() {
    }
}
