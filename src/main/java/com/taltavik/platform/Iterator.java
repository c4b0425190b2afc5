/*
 * Adapts a java.util.Iterator to a moveNext/currentElement style: moveNext advances and caches the
 * element, returning false at the end while the last cached element stays readable.
 * removeCurrentElement removes that element through the wrapped iterator, which throws
 * IllegalStateException if moveNext has not yet returned true.
 */
package com.taltavik.platform;

public class Iterator<E> {

	boolean blockDeallocation = false;
	private java.util.Iterator<E> iterator;
	private E currentElement;

	public Iterator(java.util.Iterator<E> iterator){
		this.iterator = iterator;
	}

	public static void _deallocateStatic() {
	}

	public void _deallocateClass() {
		if(blockDeallocation){
			return;
		}
		blockDeallocation = true;
		iterator = null;
		currentElement = null;
		blockDeallocation = false;
	}

	public boolean moveNext(){
		if(iterator.hasNext()){
			currentElement = iterator.next();
			return true;
		}
		return false;
	}

	public E currentElement(){
		return currentElement;
	}

	public void removeCurrentElement(){
		iterator.remove();
	}


}
