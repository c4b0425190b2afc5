/*
 * Callback type whose only method signals that all animations are complete.
 */
package com.taltavik.newgameproject.menu.buttons;

public abstract class scrollingButtonListener {
    public abstract void allAnimationComplete();
}
