/*
 * Generic key-value store that wraps one HashMap and adds defaults, array snapshots of keys and
 * values, sorted keys, merging and copying. Keys are walked through the project's Iterator wrapper
 * using moveNext and currentElement. After _deallocateClass the map is null, so every later call
 * on the instance fails.
 */
package com.taltavik.platform;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Utility;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

public class DictionaryKeyValue<KeyType, ValueType> {
	public HashMap<KeyType, ValueType> hashMap = new HashMap<>();

	public DictionaryKeyValue() {

	}

	public DictionaryKeyValue(int size) {
		hashMap = new HashMap<>(size);
	}

	boolean blockDeallocation = false;

	/**
	 * The flag makes a re-entrant call return at once while this runs, and it is cleared
	 * afterwards so a later call runs again.
	 */
	public void _deallocateClass() {
		if (blockDeallocation == true) return;
		blockDeallocation = true;

		hashMap = null;

		blockDeallocation = false;
	}


	public static void _deallocateStatic() {

	}

	public ValueType get(KeyType key) {
		return hashMap.get(key);
	}

	/**
	 * A key mapped to null is treated the same as a missing key.
	 */
	public ValueType get(KeyType key, ValueType defaultValue) {
		ValueType result = hashMap.get(key);

		if (result == null) {
			return defaultValue;
		}

		return result;
	}

	public void put(KeyType key, ValueType value) {
		hashMap.put(key, value);
	}

	public ValueType remove(KeyType key) {
		return hashMap.remove(key);
	}

	public boolean containsKey(KeyType key) {
		return hashMap.containsKey(key);
	}

	public Object[] getAllValues() {
		java.util.Iterator<ValueType> iter = hashMap.values().iterator();

		Object[] result = new Object[hashMap.size()];
		int index = 0;
		while (iter.hasNext()) {
			// The array is presized to size() and is stretched by one slot only if more values
			// arrive than that.
			if (index >= result.length) result = Utility.stretchArray(result, 1);
			result[index++] = iter.next();
		}

		return result;
	}

	public Object[] getAllKeys() {
		java.util.Iterator<KeyType> iter = hashMap.keySet().iterator();

		Object[] result = new Object[hashMap.size()];
		int index = 0;
		while (iter.hasNext()) {
			result[index++] = iter.next();
		}

		return result;
	}

	public Iterator<KeyType> getIterator() {
		return new Iterator<>( hashMap.keySet().iterator());
	}

	public void clear() {
		hashMap.clear();
	}

	public void printAll() {
		// The cast works because KeyType erases to Object, so the array stays an Object[] at
		// runtime.
		KeyType[] keys = (KeyType[]) getAllKeys();
		int size = keys.length;
		for (int i = 0; i < size; i++) {
			Debug.print(keys[i] + " ==> " + get(keys[i]), Debug.INFO);
		}
	}


	public Hashtable<Object, Object> getHashtableVersion() {
		Object[] allKeys = getAllKeys();

		Hashtable<Object, Object> result = new Hashtable<>();
		// Hashtable rejects null keys and values, so a map holding nulls throws here.
		for (int i = 0; i < allKeys.length; i++)
			result.put(allKeys[i], get((KeyType) allKeys[i]));

		return result;
	}

	public int size() {
		return hashMap.size();
	}

	@Override
	public String toString() {
		return hashMap.toString();
	}

	/**
	 * Entries from b overwrite existing entries that have the same key.
	 */
	public void combine(DictionaryKeyValue<KeyType, ValueType> b) {
		Iterator<KeyType> i1 = b.getIterator();

		while (i1.moveNext()) {
			KeyType key = i1.currentElement();
			put(key, b.get(key));
		}
	}

	/**
	 * The copy is shallow: the new map shares the same value objects.
	 */
	public DictionaryKeyValue<KeyType, ValueType> copy() {
		DictionaryKeyValue<KeyType, ValueType> result = new DictionaryKeyValue<>();
		Iterator<KeyType> i1 = getIterator();
		while (i1.moveNext()) {
			KeyType key = i1.currentElement();
			result.put(key, get(key));
		}
		return result;
	}

	public Object[] getAllSortedKeys() {
		// TreeMap orders keys by their natural order, so the keys must be mutually Comparable and
		// non-null.
		Map<KeyType, ValueType> map = new TreeMap<KeyType, ValueType>(hashMap);

		java.util.Iterator<KeyType> iter = map.keySet().iterator();

		Object[] result = new Object[map.size()];
		int index = 0;
		while (iter.hasNext()) {
			result[index++] = iter.next();
		}

		return result;
	}
}
