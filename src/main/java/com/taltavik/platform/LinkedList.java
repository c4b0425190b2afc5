/*
 * Wraps java.util.LinkedList with index, first/last, search and iterator access, plus a safe mode
 * for adding while the list is being walked. Between setSafeModeON and setSafeModeOFF, addElement
 * collects items in temporaryList, and setSafeModeOFF appends them in arrival order. Every other
 * method, including addElementAt, removals, size and elementAt, works on the main list directly
 * and does not see buffered items.
 */
package com.taltavik.platform;

import java.util.ListIterator;

public class LinkedList <T> {


    boolean blockDeallocation = false;

    private java.util.LinkedList<T> doublyLL;

    private java.util.ArrayList<T> temporaryList;
    private boolean safeMode;

    public LinkedList() {
        doublyLL = new java.util.LinkedList<T>();
        safeMode = false;
    }

    /**
     * safeMode keeps its field default of false here, so array items go straight into the list in
     * array order.
     */
    public LinkedList(T[] array) {
        doublyLL = new java.util.LinkedList<T>();
        for (int i = 0; i < array.length; i += 1) {
            addElement(array[i]);
        }
    }


    public static void _deallocateStatic() {
    }

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        doublyLL = null;
        if (temporaryList != null) {
            temporaryList.clear();
        }
        temporaryList = null;
        blockDeallocation = false;
    }

    // in safe mode, additions are buffered until safe mode is switched off
    public void addElement(T t) {
        if (safeMode) {
            temporaryList.add(t);
        } else {
            doublyLL.add(t);
        }
    }

    public T elementAt(int index) {
        return doublyLL.get(index);
    }

    public void addElementAt(int index, T item) {
        doublyLL.add(index, item);
    }

    public T getFirst() {
        return doublyLL.getFirst();
    }

    public T getLast() {
        return doublyLL.getLast();
    }

    public void setElementAt(int index, T t) {
        doublyLL.set(index, t);
    }

    /**
     * Removes only the first element equal to item, if there is one.
     */
    public void removeElement(T item) {
        doublyLL.remove(item);
    }

    public void removeElementAt(int index) {
        doublyLL.remove(index);
    }

    public void removeAllElements() {
        doublyLL.clear();
    }

    public int size() {
        return doublyLL.size();
    }

    public int getIndex(T item) {
        return doublyLL.indexOf(item);
    }

    public boolean contains(T item) {
        return doublyLL.contains(item);
    }

    /**
     * The returned iterator is live: changes through it change this list, and adding with
     * addElement outside safe mode during iteration makes it throw
     * ConcurrentModificationException.
     */
    public ListIterator<T> getIterator() {
        return doublyLL.listIterator();
    }

    /**
     * A second call before switching off replaces the buffer and discards the items it held.
     */
    public void setSafeModeON() {
        safeMode = true;
        temporaryList = new java.util.ArrayList<>();
    }

    /**
     * Must follow setSafeModeON: without it temporaryList is null and addAll throws
     * NullPointerException.
     */
    public void setSafeModeOFF() {
        safeMode = false;
        doublyLL.addAll(temporaryList);
        temporaryList = null;
    }

    @Override
    public String toString() {
        return doublyLL.toString();
    }
}
