/*
 * Maps remote keycodes to game Actions for devices whose name contains "remote". Only the
 * directional, center and menu keys are translated; each is posted to the game's keyDown or keyUp
 * on the render thread. Play/pause, rewind and fast forward have constants here but produce
 * nothing. While a dynamic IAP pack is showing, back sends that client a pointer press at (0, 0);
 * otherwise it goes to the current view's onBackKey. Type 1 marks this mapping.
 */
package com.taltavik.ControllerSupport;

import com.badlogic.gdx.Gdx;
import com.taltavik.newgameproject.dynamicConfig.DynamicIAPClient;
import com.taltavik.platform.Action;
import com.taltavik.platform.GameGDX;

public class FireTvRemoteRIController extends RIController {
    public FireTvRemoteRIController(){
        type = 1;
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

            case BACK:
              // While the pack is showing, the view never sees the back press, and any exception
              // from the pointer handler is caught and printed here.
              if(DynamicIAPClient.dynamicPackShowing){
                  try {
                      DynamicIAPClient.instance.onPointerPressed(0,0);
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
              }
              else if(GameGDX.instance.gameManager.currentView != null)
                  GameGDX.instance.gameManager.currentView.onBackKey();
              break;

        }

        // Back leaves action as NO_ACTION, so only the translated keys reach this post.
        if(action.keycode!=Action.NO_ACTION.keycode) {
            final Action finalAction = action;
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
        // Mirrors keyPressed without a back case, so releasing back does nothing.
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

        }

        if(action.keycode!=Action.NO_ACTION.keycode) {
            final Action finalAction = action;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // Checked on the render thread when the runnable runs, not at posting time.
                    if(GameGDX.instance!=null) {
                        GameGDX.instance.keyUp(finalAction.keycode);
                    }
                }
            });
        }
    }


}
