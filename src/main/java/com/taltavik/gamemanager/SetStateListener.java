/*
 * Callbacks that set a blend between two Spine animations and change an animation state.
 */
package com.taltavik.gamemanager;

import com.esotericsoftware.spine.Animation;

public interface SetStateListener {
	public void setMix(Animation mixFrom, Animation mixTo, float mixTime);
	public void setState(int state, boolean mixEffect, int nextAnimID);
}
