/*
 * Replaces the inherited hashMap with a LinkedHashMap, so entries iterate in insertion order;
 * capacity sets its initial size.
 */
package com.taltavik.platform;

import java.util.LinkedHashMap;

public class LinkedDictionaryKeyValue<K, V> extends DictionaryKeyValue<K, V>{

	public LinkedDictionaryKeyValue(){
		this.hashMap = new LinkedHashMap<K, V>();
	}
	
	public LinkedDictionaryKeyValue(int capacity){
		this.hashMap = new LinkedHashMap<K, V>(capacity);
	}
}
