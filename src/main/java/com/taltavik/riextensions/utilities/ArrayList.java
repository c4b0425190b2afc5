/*
 * Wraps a java.util.Vector behind a list-style API. Each method forwards to the single private
 * vector that either constructor creates, so index bounds and exceptions follow Vector's rules.
 */
package com.taltavik.riextensions.utilities;

import java.util.Vector;

public class ArrayList {
    private Vector vector;

    public ArrayList () {
        vector = new Vector();
    }

    public ArrayList (int initialCapacity) {
        vector = new Vector(initialCapacity);
    }

    public void addElement(Object obj) {
        vector.addElement(obj);
    }

    public Object elementAt(int index) {
        return vector.elementAt(index);
    }

    /**
     * Arguments come as index then object, the reverse of Vector.setElementAt, so they are swapped
     * when forwarded.
     */
    public void setElementAt(int index,Object obj) {
        vector.setElementAt(obj, index);
    }

    public void removeElement(Object obj) {
        vector.removeElement(obj);
    }

    public void removeElementAt(int index) {
        vector.removeElementAt(index);
    }

    public void removeAllElements() {
        vector.removeAllElements();
    }

    public int size() {
        return vector.size();
    }
}
