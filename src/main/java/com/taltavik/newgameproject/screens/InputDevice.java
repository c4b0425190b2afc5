/*
 * Wraps one input source, either the keyboard or a libGDX game controller, with an equality test
 * and a short label ("KB" or the controller's name and hash code).
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.controllers.Controller;

public class InputDevice {
    public boolean keyboard = false;
    public Controller controller = null;

    public InputDevice(boolean keyboard) {
        this.keyboard = keyboard;
    }

    public InputDevice(Controller controller) {
        this.controller = controller;
    }

    public boolean isEqual(InputDevice other) {
        // Two keyboard devices always match; otherwise the controllers are compared by reference.
        if (this.keyboard && other.keyboard) {
            return true;
        } else {
            return this.controller == other.controller;
        }
    }

    @Override
    public String toString() {
        if (controller == null) {
            return "KB";
        } else {
            return controller.getName() + ": " + controller.hashCode();
        }
    }
}
