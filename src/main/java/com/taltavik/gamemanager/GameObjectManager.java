/*
 * Holds the shared game object list and message queue in static fields, so every instance sees the
 * same pair. Constructing an instance replaces both with new empty ones. _deallocateStatic tears
 * down each listed object and then nulls both fields, while initStatics nulls them without any
 * teardown.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.ArrayList;

public class GameObjectManager {

    public static ArrayList<GameObject> gameObjectList;
    public static MessageQueue msgQueue;

    public GameObjectManager() {
        gameObjectList = new ArrayList<GameObject>();

        msgQueue = new MessageQueue();
    }

    public static void _deallocateStatic() {
        if (gameObjectList != null) {
            for (int i = 0; i < gameObjectList.size(); i++) {
                if (gameObjectList.elementAt(i) != null) {
                    gameObjectList.elementAt(i)._deallocateClass();
                }
            }
            // Emptied only after each non-null object has run its own teardown.
            gameObjectList.removeAllElements();
        }

        gameObjectList = null;
        if (msgQueue != null) {

            msgQueue._deallocateClass();
        }
        msgQueue = null;
    }

    public static void initStatics() {
        gameObjectList = null;
        msgQueue = null;
    }

    public static long getNanoTime() {
        return System.nanoTime();
    }

    boolean blockDeallocation = false;

    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;


        blockDeallocation = false;

    }

    public void deallocate() {
        // Empties the list but keeps the list object, and drops the queue after clearing its
        // messages. Requires msgQueue to be non-null.
        gameObjectList.removeAllElements();
        msgQueue.messageList.removeAllElements();
        msgQueue = null;
    }
}
