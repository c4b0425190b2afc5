/*
 * Defines the common base for input sources that turn key and pointer events into AG2Action calls
 * on a ControllerListener. Each instance owns a TapToHoldConverter for the SHOOT action.
 * updateController ticks that converter before the subclass's own update, so a pending tap release
 * goes out first each frame. Shoot and jump modes are static and shared by every controller, and
 * each setter keeps the prior value. A static hit test checks points against centred bitmaps.
 */
package com.taltavik.gamemanager.controller;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.inputmapping.AG2Action;

public abstract class Controller{

    static final int MODE_JUMP_NORMAL = 1;
    static final int MODE_JUMP_SETTING_CONTROLS = 2;
    static final int MODE_JUMP_HIDE_BUTTON = 3;
    static final int MODE_JUMP_MISSILE_BUTTON = 4;
    static final int MODE_JUMP_RIDE_IN_BUTTON = 5;
    static final int MODE_JUMP_RIDE_OUT_BUTTON = 6;
    static final int MODE_SHOOT_NORMAL = 1;
    public static final int TYPE_KEYBOARD = 1;
    public static final int TYPE_DPAD = 2;
    public static final int TYPE_JOYSTICK = 3;
    static final int MODE_SHOOT_SETTING_CONTROLS = 2;
    static final int MODE_SHOOT_SWITCH_ACTION_BUTTON = 3;
    /**
     * Shared by all controllers; setShootMode copies this into previousShootMode before
     * overwriting it.
     */
    static int currentShootMode;

    static int previousShootMode;

    static int currentJumpMode;

    static int previousJumpMode;
    public int type;

    public ControllerListener listener;
	TapToHoldConverter tapToHoldConverter;

	public abstract void keyPressed(int keyCode);
	public abstract void keyReleased(int keyCode);
	
	public abstract void pointerPressed(int x,int y,int pointerId);
	public abstract void pointerDragged(int x,int y,int pointerId);
	public abstract void pointerReleased(int x,int y,int pointerId);

	public abstract void setType();
    
    public abstract void forceRelease();

    public abstract void resetPositions();

	public abstract void releaseAll();
	
	public abstract void update();
	
	public abstract void paint(PolygonSpriteBatch g);
	
	public abstract void readValuesFromStorage();

	public abstract void saveValuesToStorage();

    public void setEventListener(ControllerListener listener)
    {
        this.listener = listener;
    }

	public ControllerListener getEventListener()
	{
		return listener;
	}
	
	/**
	 * Returns false when either the image or its position is null; otherwise it delegates with the
	 * bitmap's height and width.
	 */
	public static boolean isPointInsideBitmap(Bitmap image, Point position, int pointerX, int pointerY) {
		if (image == null || position == null) {
			return false;
		}
		return isPointInsideBitmap(image.getHeight(), image.getWidth(), position, pointerX, pointerY);
	}
	
	/**
	 * Treats drawPoint as the bitmap's centre and includes the edges: a 40x20 image at (100,50)
	 * spans x 80..120 and y 40..60, so (120,60) is inside and (121,50) is not.
	 */
	public static boolean isPointInsideBitmap(float imageHeight, float imageWidth, Point drawPoint, int x, int y) {

		final float top = drawPoint.y - (imageHeight / 2);
		final float left = drawPoint.x - (imageWidth / 2);
		final float bottom = drawPoint.y + (imageHeight / 2);
		final float right = drawPoint.x + (imageWidth / 2);

		if (x < left || x > right) {
			return false;
		}

		if (y < top || y > bottom) {
			return false;
		}

		return true;
	}

    public static void setShootMode(int shootMode) {
		previousShootMode = currentShootMode;
        currentShootMode = shootMode;
    }

    public static void setJumpMode(int jumpMode) {
		previousJumpMode = currentJumpMode;
		currentJumpMode = jumpMode;
    }
	
	public Controller(){
		tapToHoldConverter = new TapToHoldConverter(this, AG2Action.SHOOT );
	}
    boolean blockDeallocation = false;
    /**
     * The flag stops re-entry: the converter's own teardown calls back into this method, which
     * returns at once while the flag is set, ending the cycle.
     */
    public void _deallocateClass(){

        if (blockDeallocation) return;
        blockDeallocation = true;

        if(tapToHoldConverter !=null){
            tapToHoldConverter._deallocateClass();
        }
        tapToHoldConverter = null;
        blockDeallocation = false;

    }

    public static void _deallocateStatic(){

    }
    public abstract void deallocate();

    public final void paintController(PolygonSpriteBatch g){
        paint(g);
    }
    public final void updateController(){
        tapToHoldConverter.update();
        update();
    }
}
