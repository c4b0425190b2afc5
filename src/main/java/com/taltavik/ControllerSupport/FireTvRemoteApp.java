/*
 * Maps remote keycodes to game Actions; ControllerManagerV2 selects this mapping on TV builds when
 * the device name matches no known brand. Each press or release is looked up in a switch, and a
 * matched Action is posted as keyDown or keyUp to the game through Gdx.app.postRunnable, which
 * runs it on the render thread. Back is the exception and calls the current view's onBackKey
 * straight away on the calling thread. Type 5 marks this mapping.
 */
package com.taltavik.ControllerSupport;

import com.badlogic.gdx.Gdx;
import com.taltavik.platform.Action;
import com.taltavik.platform.GameGDX;

public class FireTvRemoteApp extends RIController {
    public FireTvRemoteApp(){
        type = 5;
    }
    public static final int FIRE_TV_TOP = 19;
    public static final int FIRE_TV_BOTTOM= 20;
    public static final int FIRE_TV_LEFT = 21;
    public static final int FIRE_TV_RIGHT = 22;
    public static final int FIRE_TV_CENTER = 23;
    public static final int FIRE_TV_MENU= 82;
    public static final int FIRE_TV_PLAY_PAUSE = 85;

    public static final int FIRE_TV_REWIND = 89;
    public static final int FIRE_TV_FAST_FORWARD = 90;

    public static final int BACK = 4;

    @Override
    void keyPressed(int keycode) {
        Action action = Action.NO_ACTION;
        // Center and play/pause both give SELECT, and fast forward and rewind give ACCELERATE and
        // BRAKE, so the transport keys can drive.
        switch (keycode){
            case  FIRE_TV_TOP:
                action = Action.ACTION_UP;
                break;
            case FIRE_TV_BOTTOM:
                action = Action.ACTION_DOWN;
                break;
            case FIRE_TV_LEFT:
                action = Action.MOVE_BACKWARD;
                break;
            case FIRE_TV_RIGHT:
                action = Action.MOVE_FORWARD;
                break;
            case FIRE_TV_CENTER:
                action = Action.SELECT;
                break;
            case FIRE_TV_MENU:
                action = Action.CAMERA_CHANGE;
                break;
            case FIRE_TV_FAST_FORWARD:
                action = Action.ACCELERATE;
                break;
            case FIRE_TV_REWIND:
                action = Action.BRAKE;
                break;
            // Back acts on press only and is not posted; keyReleased has no BACK case, so its
            // release produces nothing.
            case BACK:
                if(GameGDX.instance.gameManager.currentView != null)
                    GameGDX.instance.gameManager.currentView.onBackKey();
                break;
            case FIRE_TV_PLAY_PAUSE:
                action = Action.SELECT;
                break;


        }

        // Keys not in the switch leave action as NO_ACTION, and nothing is posted for them.
        if(action.keycode!=Action.NO_ACTION.keycode) {
            // Copied into a final local because the anonymous Runnable can capture only
            // effectively final variables, and action is reassigned in the switch.
            final Action finalAction = action;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable runs rather than when it is posted, so a queued
                    // post does nothing if the instance has become null by then.
                    if(GameGDX.instance!=null) {
                        GameGDX.instance.keyDown(finalAction.keycode);
                    }
                }
            });
        }

    }

    @Override
    void keyReleased(int keycode) {
        Action action = Action.NO_ACTION;
        switch (keycode){
            case  FIRE_TV_TOP:
                action = Action.ACTION_UP;
                break;
            case FIRE_TV_BOTTOM:
                action = Action.ACTION_DOWN;
                break;
            case FIRE_TV_LEFT:
                action = Action.MOVE_BACKWARD;
                break;
            case FIRE_TV_RIGHT:
                action = Action.MOVE_FORWARD;
                break;
            case FIRE_TV_CENTER:
                action = Action.SELECT;
                break;
            case FIRE_TV_MENU:
                action = Action.CAMERA_CHANGE;
                break;
            case FIRE_TV_FAST_FORWARD:
                action = Action.ACCELERATE;
                break;
            case FIRE_TV_REWIND:
                action = Action.BRAKE;

                break;
            case FIRE_TV_PLAY_PAUSE:
                action = Action.SELECT;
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
