package com.taltavik.platform;

import com.badlogic.gdx.controllers.Controller;

/**
 * Called when a controller connected to the game is moved.
 */
interface AxisListener {
	/**
	 * Receives the moved controller, the axis code and its new value.
	 */
	void axisMoved(Controller controller, int axisCode, float value);
}
