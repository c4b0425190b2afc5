package com.taltavik.platform;

/**
 * The IA actions list
 * Action = "Destination" of IA input, ie something happening in the game
 */

public enum Action {
    MOVE_FORWARD(22),
    MOVE_BACKWARD(21),
    ACTION_UP(19),
    ACTION_DOWN(20),
    ACCELERATE(51),
    BRAKE(47),
    CAMERA_CHANGE(31),
    NO_ACTION(0),

    SELECT(66),
    BACK(4);

    /**
     * Key code that triggers this action. NO_ACTION uses 0.
     */
    public int keycode;

    Action(int keycode) {
        this.keycode = keycode;
    }


}
