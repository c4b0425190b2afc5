/*
 * Wraps a Hashtable as a key-value store that logs through Debug when put replaces an existing
 * key. It can copy all keys or all values into new arrays. The table field is public, so callers
 * can also reach it directly.
 */
package com.taltavik.riextensions.utilities;

import java.util.Enumeration;
import java.util.Hashtable;

public class DictionaryKeyValue {

    public Hashtable hashtable;

    public DictionaryKeyValue(){
        hashtable=new Hashtable();
    }

    public Object get(Object key){
        return hashtable.get(key);
    }
    public void put(Object key,Object value){

        // The value is replaced either way; the log line is the only difference from a first
        // insert.
        if(hashtable.containsKey(key))
            Debug.print("DictionaryKeyValue: key ("+key+") exists already, replacing");

        hashtable.put(key,value);
    }

    public Object remove(Object key){
        return hashtable.remove(key);
    }

    public boolean containsKey(Object key){
        return hashtable.containsKey(key);
    }

    public Object[] getAllValues(){
        Enumeration valuesEnum=hashtable.elements();
        // The array is sized from size() before enumerating, so it fills exactly while the table
        // is unchanged. An empty table gives a zero-length array, and the order follows Hashtable
        // enumeration, not insertion.
        Object[] values=new Object[hashtable.size()];

        int index=0;
        while(valuesEnum.hasMoreElements()){
            values[index++]=valuesEnum.nextElement();
        }
        return values;
    }
    public Object[] getAllKeys(){
        Enumeration valuesEnum=hashtable.keys();
        Object[] values=new Object[hashtable.size()];

        int index=0;
        while(valuesEnum.hasMoreElements()){
            values[index++]=valuesEnum.nextElement();
        }
        return values;
    }

    public void clear(){
    hashtable.clear();
    }

    public int size(){
        return hashtable.size();
    }
}
