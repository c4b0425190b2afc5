package com.taltavik.platform;

/**
 * A list as its readers see it: walked with an Iterator.
 */
public interface List<T> {
    Iterator<T> getIterator();
}
