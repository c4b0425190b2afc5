/*
 * Wraps java.util.HashSet behind add, remove, size, clear, array copy and an Iterator wrapper;
 * _deallocateClass drops the backing set, after which the set methods throw NullPointerException.
 */
package com.taltavik.platform;

public class HashSet<T> {

    boolean blockDeallocation = false;
    java.util.HashSet<T> hashSet = new java.util.HashSet<>();

    public static void _deallocateStatic() {
    }

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        hashSet = null;
        blockDeallocation = false;
    }

    public boolean addElement(T element) {
        return hashSet.add(element);
    }

    public boolean removeElement(T element) {
        return hashSet.remove(element);
    }

    public Iterator<T> getIterator() {
        return new Iterator<T>(hashSet.iterator());
    }

    /**
     * Rejects arrays smaller than the set; a larger array gets the elements in the set's iteration
     * order and, per Collection.toArray, a null right after the last one.
     */
    public void toArray(T[] array) {
        if (array.length < hashSet.size()) {
            throw new RuntimeException("array is not big enough");
        }
        hashSet.toArray(array);
    }

    public int size() {
        return hashSet.size();
    }

    public void clearSet() {
        hashSet.clear();
    }

}
