/*
 * Keeps a list of Pack entries; Pack declares no members. The only behaviour is _deallocateClass,
 * which empties and drops the list and returns at once if called again while it is already
 * running.
 */
package com.taltavik.newgameproject.menu;

import com.taltavik.platform.ArrayList;

public class PackManager {

    public void _deallocateClass() {
        if(blockDeallocation)
            return;
        blockDeallocation = true;

        if (packs != null)
            packs.removeAllElements();
        packs = null;

        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }
    public static void init() {
    }


    ArrayList<Pack> packs;
    public class Pack{

    }

    boolean blockDeallocation = false;

}
