/*
 * Lists the game actions that input devices can be mapped to, and parseAction turns a text name
 * into one of these constants.
 */
package com.taltavik.platform.inputmapping;

public enum AG2Action {
    RIGHT,
    LEFT,
    UP,
    DOWN,
    SHOOT,
    JUMP,
    THROW,
    STOP_PLAYER,
    CHARGE_GUN,
    SELECT_GUN_1,
    SELECT_GUN_2,
    SELECT_GUN_3,
    CYCLE_GUNS,
    PAUSE;


    public static AG2Action parseAction(String action) {
        action = action.toUpperCase();
        // Ten characters are cut when the prefix appears, so "ag2action_jump" becomes
        // "AG2ACTION_JUMP", then "JUMP", then JUMP; a name matching no case returns null.
        action = action.contains("AG2ACTION_") ? action.substring(10) : action;
        return switch (action) {
            case "LEFT" -> LEFT;
            case "RIGHT" -> RIGHT;
            case "UP" -> UP;
            case "DOWN" -> DOWN;
            case "SHOOT" -> SHOOT;
            case "JUMP" -> JUMP;
            case "PAUSE" -> PAUSE;
            case "THROW" -> THROW;
            case "STOP_PLAYER" -> STOP_PLAYER;
            case "CHARGE_GUN" -> CHARGE_GUN;
            case "CYCLE_GUNS" -> CYCLE_GUNS;
            case "SELECT_GUN_1" -> SELECT_GUN_1;
            case "SELECT_GUN_2" -> SELECT_GUN_2;
            case "SELECT_GUN_3" -> SELECT_GUN_3;
            default -> null;
        };
    }
}
