/*
 * An Information item whose unlock also marks it purchased, by calling purchase after the
 * inherited unlock.
 */
package com.taltavik.newgameproject.shop;

public class UtilitiesItems extends Information {
    public UtilitiesItems(String line, int index) {
        super(line, index);
    }

    @Override
    public void unlock() {
        super.unlock();
        purchase();
    }
}
