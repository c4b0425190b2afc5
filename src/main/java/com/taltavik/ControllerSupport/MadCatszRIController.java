/*
 * Default gamepad mapping: ControllerManagerV2's constructor installs it, and it is the fallback
 * for unrecognised devices off TV. Buttons and the D-pad map to game Actions that are posted to
 * the game's keyDown or keyUp on the render thread, while back calls the current view's onBackKey
 * directly. D-pad up and down give ACTION_UP and ACTION_DOWN rather than driving actions, and
 * driving comes from the stick through ControllerManagerV2. Type 2 marks this mapping.
 */
package com.taltavik.ControllerSupport;

import com.badlogic.gdx.Gdx;
import com.taltavik.platform.Action;
import com.taltavik.platform.GameGDX;

public class MadCatszRIController extends RIController {
    public MadCatszRIController(){
        type = 2;
    }

    public static final int KEYCODE_BUTTON_L2 = 47;
    public static final int KEYCODE_BUTTON_R2 = 41;
    public static final int BUTTON_A = 96;
    public static final int BUTTON_B = 97;
    public static final int BUTTON_X = 99;
    public static final int BUTTON_Y = 100;
    public static final int KEYCODE_BUTTON_L1 = 102;
    public static final int KEYCODE_BUTTON_R1 = 103;

    public static final int UP = 19;

    public static final int DOWN = 20;

    public static final int LEFT = 21;

    public static final int RIGHT = 22;

    /**
     * Either keycode is treated as back, through one shared case.
     */
    public static final int BUTTON_BACK = 109;
    public static final int BUTTON_BACK_NEW = 4;

    @Override
    void keyPressed(int keycode) {
        Action action = Action.NO_ACTION;
        switch (keycode){
            // A, B and R1 all give SELECT; X and Y fall through together to BRAKE.
            case BUTTON_A:
                action = Action.SELECT;
                break;
            case BUTTON_B:
                action = Action.SELECT;
                break;
            case BUTTON_X:
            case BUTTON_Y:
                action = Action.BRAKE;
                break;
            case KEYCODE_BUTTON_L1:
                action = Action.CAMERA_CHANGE;
                break;
            case KEYCODE_BUTTON_R1:
                action = Action.SELECT;
                break;
            case UP:
                action = Action.ACTION_UP;
                break;
            case DOWN:
                action = Action.ACTION_DOWN;
                break;
            case LEFT:
                action = Action.MOVE_BACKWARD;
                break;
            case RIGHT:
                action = Action.MOVE_FORWARD;
                break;
            // Back runs on the calling thread and posts nothing, because action stays NO_ACTION.
            case BUTTON_BACK:
            case BUTTON_BACK_NEW:
                if(GameGDX.instance.gameManager.currentView != null)
                    GameGDX.instance.gameManager.currentView.onBackKey();
                break;
        }
        if(action.keycode!=Action.NO_ACTION.keycode) {
            final Action finalAction = action;
            // Runs on the render thread, so the game sees the key with its other input.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if(GameGDX.instance!=null) {
                        GameGDX.instance.keyDown(finalAction.keycode);
                    }
                }
            });
        }
    }

    @Override
    void keyReleased(int keycode) {
        // Same table as keyPressed minus back, so releasing back produces nothing.
        Action action = Action.NO_ACTION;
        switch (keycode){
            case BUTTON_A:
                action = Action.SELECT;
                break;
            case BUTTON_B:
                action = Action.SELECT;
                break;
            case BUTTON_X:
            case BUTTON_Y:
                action = Action.BRAKE;
                break;
            case KEYCODE_BUTTON_L1:
                action = Action.CAMERA_CHANGE;
                break;
            case KEYCODE_BUTTON_R1:
                action = Action.SELECT;
                break;

            case UP:
                action = Action.ACTION_UP;
                break;
            case DOWN:
                action = Action.ACTION_DOWN;
                break;
            case LEFT:
                action = Action.MOVE_BACKWARD;
                break;
            case RIGHT:
                action = Action.MOVE_FORWARD;
                break;

        }
        if(action.keycode!=Action.NO_ACTION.keycode) {
            final Action finalAction = action;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if(GameGDX.instance!=null) {
                        GameGDX.instance.keyUp(finalAction.keycode);
                    }
                }
            });
        }
    }


}
