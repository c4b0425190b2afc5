package com.taltavik.gamemanager.controller;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.hud.HUDHelpPrompts;
import com.taltavik.platform.inputmapping.AG2Action;

/**
 * Maps key codes to AG2Action events and paints the jump and shoot help prompts.
 */
public class KeyboardController extends Controller
{
    private final Point jumpPosition;
    private final Point shootPosition;

    public KeyboardController()
    {
        type = TYPE_KEYBOARD;
        // Points are fractions of the screen size. On an 800-wide screen, jump x is 254.4 and
        // shoot x is 574.4; both y values sit 10% past screenHeight.
        jumpPosition = new Point(GameManager.screenWidth * 0.318f, GameManager.screenHeight * 1.1f);
        shootPosition = new Point(GameManager.screenWidth * 0.718f, GameManager.screenHeight * 1.1f);
    }

    public void setType()
    {

    }

    public void deallocate()
    {

    }

    public void forceRelease() {}

	@Override
	public void resetPositions() {
		
	}

    /**
     * Called when a key has been pressed.
     *
     * @param keyCode The key code.
     */
    public void keyPressed(int keyCode)
    {
        // Every listener call is guarded, since a controller may have no listener yet.
        switch (keyCode) {
            case 114:
                if(listener != null) listener.buttonPressed(AG2Action.UP);
                break;
            case 115:
                if(listener != null) listener.buttonPressed(AG2Action.DOWN);
                break;
            case 116:
                if(listener != null) listener.buttonPressed(AG2Action.LEFT);
                break;
            case 117:
                if(listener != null) listener.buttonPressed(AG2Action.RIGHT);
                break;

            case 104:
                if(listener != null) listener.buttonPressed(AG2Action.SELECT_GUN_1);
                break;
            case 105:
                if(listener != null) listener.buttonPressed(AG2Action.SELECT_GUN_2);
                break;
            case 106:
                if(listener != null) listener.buttonPressed(AG2Action.SELECT_GUN_3);
                break;
            // Pressing jump or shoot also dismisses that action's help prompt.
            case 176:
                HUDHelpPrompts.deactivateJump();
                if(listener != null) listener.buttonPressed(AG2Action.JUMP);
                break;
            // Shoot does not call the listener here. TapToHoldConverter sends the press and
            // decides whether the release is held back.
            case 150:
                HUDHelpPrompts.deactivateShoot();
                tapToHoldConverter.buttonPressed();
                break;
            case Input.Keys.ESCAPE:
                if(listener != null) listener.buttonPressed(AG2Action.PAUSE);
                break;
            case 179:
                if(listener != null) listener.buttonPressed(AG2Action.STOP_PLAYER);
                break;
            case 175:
                if(listener != null) listener.buttonPressed(AG2Action.CYCLE_GUNS);
                break;
            case 155:
                if(listener != null) listener.buttonPressed(AG2Action.THROW);
                break;
        }
    }

    /**
     * Called when a key has been released.
     *
     * @param keyCode The key code.
     */
    public void keyReleased(int keyCode)
    {
        switch (keyCode) {
            case 114:
                if(listener != null) listener.buttonReleased(AG2Action.UP);
                break;
            case 115:
                if(listener != null) listener.buttonReleased(AG2Action.DOWN);
                break;
            case 116:
                if(listener != null) listener.buttonReleased(AG2Action.LEFT);
                break;
            case 117:
                if(listener != null) listener.buttonReleased(AG2Action.RIGHT);
                break;
            case 104:
                if(listener != null) listener.buttonReleased(AG2Action.SELECT_GUN_1);
                break;
            case 105:
                if(listener != null) listener.buttonReleased(AG2Action.SELECT_GUN_2);
                break;
            case 106:
                if(listener != null) listener.buttonReleased(AG2Action.SELECT_GUN_3);
                break;
            case 176:
                if(listener != null) listener.buttonReleased(AG2Action.JUMP);
                break;
            // The converter may hold back this release and send it later from its timer.
            case 150:
                tapToHoldConverter.buttonReleased();
                break;
            case 179:
                if(listener != null) listener.buttonReleased(AG2Action.STOP_PLAYER);
                break;
            case 125:
                if(listener != null) listener.buttonReleased(AG2Action.CHARGE_GUN);
                break;
            case 175:
                if(listener != null) listener.buttonReleased(AG2Action.CYCLE_GUNS);
                break;
            case 155:
                if(listener != null) listener.buttonReleased(AG2Action.THROW);
                break;
        }
        // Pause release is checked after the switch, so it fires for Escape whatever the switch
        // did.
        if(keyCode == Input.Keys.ESCAPE)
        {
            if(listener != null) listener.buttonReleased(AG2Action.PAUSE);
        }
    }

    /**
     * Called when a pointer has been pressed.
     *
     * @param x         The x location of the pointer.
     * @param y         The y location of the pointer.
     * @param pointerId The unique id of the pointer.
     */
    public void pointerPressed(int x, int y, int pointerId)
    {

    }

    /**
     * Called when a pointer has been dragged.
     *
     * @param x         The x location of the pointer.
     * @param y         The y location of the pointer.
     * @param pointerId The unique id of the pointer.
     */
    public void pointerDragged(int x, int y, int pointerId)
    {

    }

    /**
     * Called when a pointer has been released.
     *
     * @param x         The x location of the pointer.
     * @param y         The y location of the pointer.
     * @param pointerId The unique id of the pointer.
     */
    public void pointerReleased(int x, int y, int pointerId)
    {

    }

    /**
     * Update method called on every frame.
     */
    public void update()
    {

    }

    /**
     * Paints the jump and shoot help prompts.
     */
    public void paint(PolygonSpriteBatch g)
    {
        HUDHelpPrompts.paintJump(g, jumpPosition);
        HUDHelpPrompts.paintShoot(g, shootPosition);
    }

    public void readValuesFromStorage()
    {

    }

    public void saveValuesToStorage()
    {

    }

    public void releaseAll()
    {
        // Resets buttons through the listener only; the tap counter in TapToHoldConverter is left
        // as is.
        if(listener != null) listener.resetAllButtons();

    }

}
