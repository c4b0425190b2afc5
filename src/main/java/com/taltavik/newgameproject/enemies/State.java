/*
 * Abstract lifecycle for enemy states: subclasses implement enter, update and exit plus animation
 * and collision callbacks, and each state is identified by its integer ID.
 */
package com.taltavik.newgameproject.enemies;

import com.taltavik.gamemanager.GameObject;

/**
 * Extend this class to create a state and use it in the Enemy
 */
public abstract class State {
    public int ID;
    boolean blockDeallocation = false;
    public abstract void enter();
    public abstract void update();
    public abstract void exit();
    public abstract void animationEvent(int i, float v, String s);
    public abstract void animationCompleted(int id);
    public abstract void onCollision(GameObject b);

    /**
     * Holds no resources itself; subclasses such as EnemyState release their own references and
     * then call this.
     */
    public void _deallocateClass() {
        if(blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        blockDeallocation = false;
    }

    public static void _deallocateStatic(){

    }
    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }
}
