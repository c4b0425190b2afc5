/*
 * Gives the platform `List` interface old Vector-style method names, such as `addElement` and
 * `elementAt`. Every method delegates to the public `java.util.ArrayList` in `arrayList`, so index
 * rules and exceptions are those of the JDK list.
 */
package com.taltavik.platform;

import java.util.Arrays;

public class ArrayList<T> implements List<T>{


	public java.util.ArrayList<T> arrayList ;

	public ArrayList() {

		arrayList = new java.util.ArrayList<T>();
	}
	/**
	 * Copies the elements into a new backing list; the elements themselves are shared with the
	 * source.
	 */
	public ArrayList( ArrayList<T> list) {

		arrayList = new java.util.ArrayList<T>(list.arrayList);
	}
	public ArrayList(T[] arrayList) {
		this.arrayList = new java.util.ArrayList<T>();
		for (int i = 0; i < arrayList.length; i++) {
			addElement(arrayList[i]);
		}
	}

	public ArrayList(int size) {

		arrayList = new java.util.ArrayList<T>(size);
	}

	public void addElement(T object) {

		arrayList.add(object);
	}
	public T elementAt(int index) {

		return arrayList.get(index);
	}
	public void insertElementAt(int index,T object) {

		arrayList.add(index, object);
	}
	/**
	 * `T` erases to `Object`, so this always removes the first equal element, never by index, even
	 * when `T` is `Integer`.
	 */
	public void removeElement(T object) {

		arrayList.remove(object);
	}
	public void removeElementAt(int index) {

		arrayList.remove(index);
	}
	public void removeAllElements() {

		arrayList.clear();
	}
	public int size() {

		return arrayList.size();
	}
	public int getIndex(T object){

		return arrayList.indexOf(object);
	}
	public boolean contains(T object){

		return arrayList.contains(object);
	}
	public String toString() {

		return arrayList.toString();
	}
	public Iterator<T> getIterator() {

		return new Iterator<T>(arrayList.iterator());
	}
	public void addAllElements(T[] array){

		arrayList.addAll(Arrays.asList(array));
	}
	/**
	 * The method's own `T` hides the class `T`, and a `String[]` is always allocated, so every
	 * element must be a `String` or `arraycopy` throws `ArrayStoreException`.
	 */
	public <T> T[] toStringArray() {
		Object[] arr = arrayList.toArray();
		T[] cast = (T[]) new String[arr.length];
		System.arraycopy(arr, 0, cast, 0, arr.length);
		return cast;
	}
	/**
	 * Appends the elements of `list` in index order.
	 */
	public void addAllElements(ArrayList<T> list){

		for(int k = 0; k < list.size(); k++) arrayList.add(list.elementAt(k));
	}

	public int getLength() {
		return this.size();
	}
}
