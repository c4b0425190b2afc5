/*
 * Turns raw key codes from a game controller into game actions and hands them to the game loop.
 * keyPressed and keyReleased each map a key code through a switch to an Action, starting from
 * NO_ACTION. When a real action is found, the method posts a Runnable with Gdx.app.postRunnable,
 * so GameGDX.instance.keyDown or keyUp runs on the libGDX application thread rather than the
 * caller's thread. The back keys are the one exception: on press they call onBackKey on
 * GameManager.currentView directly and produce no action, and their release is ignored.
 */
package com.taltavik.ControllerSupport;

import com.badlogic.gdx.Gdx;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.Action;
import com.taltavik.platform.GameGDX;

public class XBoxRIController extends RIController {


    /**
     * Raw key codes as delivered to keyPressed and keyReleased; each one is matched by the switch
     * statements below.
     */
    public static final int UP                  = 19;
    public static final int DOWN                = 20;
    public static final int LEFT                = 21;
    public static final int RIGHT               = 22;

    public static final int BUTTON_A            = 96;
    public static final int BUTTON_B            = 97;
    public static final int BUTTON_X            = 99;
    public static final int BUTTON_Y            = 100;

    public static final int KEYCODE_BUTTON_L1   = 102;
    public static final int KEYCODE_BUTTON_R1   = 103;

    /**
     * Two codes mean "back"; keyPressed gives both the same handling.
     */
    public static final int BUTTON_BACK = 109;
    public static final int BUTTON_BACK_NEW = 4;

    // 19 - Up, 20 - Down, 21 - Left, 22 - Right, 96 - A, 97 - B, 99 - X, 100 - Y


    public XBoxRIController(){
        // Sets the type field inherited from RIController.
        type = 3;
    }
    @Override
    void keyPressed(int keycode) {
        // Stays NO_ACTION for any key the switch does not list, so that key posts nothing.
        Action action = Action.NO_ACTION;
        switch (keycode) {
            case UP:
                action = Action.ACCELERATE;
                break;
            case DOWN:
                action = Action.BRAKE;
                break;
            case LEFT:
                action = Action.MOVE_BACKWARD;
                break;
            case RIGHT:
                action = Action.MOVE_FORWARD;
                break;
            // X and Y give the same BRAKE action as DOWN, so any of the three can brake.
            case BUTTON_X:
            case BUTTON_Y:
                action = Action.BRAKE;
                break;
            case BUTTON_A:
                action = Action.SELECT;
                break;

            // B selects exactly like A.
            case BUTTON_B:
                action = Action.SELECT;
                break;
            case KEYCODE_BUTTON_L1:
            case KEYCODE_BUTTON_R1:
                action = Action.CAMERA_CHANGE;
                break;
            case BUTTON_BACK:
            case BUTTON_BACK_NEW:
                // Runs at once on the calling thread and leaves action as NO_ACTION, so nothing is
                // posted; if no view is current, the key does nothing.
                if (GameManager.currentView != null) {
                    GameManager.currentView.onBackKey();
                }
                break;
        }

        // Actions are compared by keycode, not by object identity.
        if (action.keycode != Action.NO_ACTION.keycode) {
            // action is reassigned above, so it is not effectively final; the anonymous Runnable
            // can only capture this final copy.
            final Action finalAction = action;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // By the time the Runnable runs, the game instance may be gone, so it is
                    // null-checked there rather than here.
                    if (GameGDX.instance != null) GameGDX.instance.keyDown(finalAction.keycode);
                }
            });
        }

    }

    @Override
    void keyReleased(int keycode) {
        Action action = Action.NO_ACTION;
        // Maps keys exactly as keyPressed does, so every posted keyDown gets a matching keyUp. The
        // back keys are absent, so releasing them does nothing.
        switch (keycode) {
            case UP:
                action = Action.ACCELERATE;
                break;
            case DOWN:
                action = Action.BRAKE;
                break;
            case LEFT:
                action = Action.MOVE_BACKWARD;
                break;
            case RIGHT:
                action = Action.MOVE_FORWARD;
                break;
            case BUTTON_X:
            case BUTTON_Y:
                action = Action.BRAKE;
                break;
            case BUTTON_A:
                action = Action.SELECT;
                break;
            case BUTTON_B:
                action = Action.SELECT;
                break;
            case KEYCODE_BUTTON_L1:
                action = Action.CAMERA_CHANGE;
                break;
            case KEYCODE_BUTTON_R1:
                action = Action.CAMERA_CHANGE;
                break;
        }
        if (action.keycode != Action.NO_ACTION.keycode){
            final Action finalAction = action;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (GameGDX.instance != null) GameGDX.instance.keyUp(finalAction.keycode);
                }
            });
        }
    }

}
