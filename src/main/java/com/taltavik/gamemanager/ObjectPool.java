/*
 * Keeps prebuilt objects in one list per Class. addToPool builds instances through
 * Class.newInstance, and newObject hands out and removes the first stored one. reclaimObject
 * appends an object back to the list of its runtime class, and removeFromPool drops entries from
 * the front. newObject never builds anything itself, so a class must be filled first.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;

public class ObjectPool {

    public DictionaryKeyValue<Class, ArrayList<Object>> objects = new DictionaryKeyValue();//objects
    boolean blockDeallocation = false;

    /* constructor */
    public ObjectPool() {
    }
	public static void _deallocateStatic()
	{
	}
	public void _deallocateClass()
	{
		if (blockDeallocation)
			return;

		blockDeallocation = true;
		{
			objects.clear();
		}
		objects._deallocateClass();
		objects = null;
		blockDeallocation = false;
	}

    /*** public methods ***/
    //add
    public void addToPool(Class o, int n) throws Exception {
        // Exceptions from newInstance reach the caller; instances built before the failure stay in
        // the pool.
        create(o, n);
    }

    //remove
    public void removeFromPool(Class o, int n) throws Exception {
        destroy(o, n);
    }

    public Object newObject(Class o) {
        if (objects.get(o) != null) {
            final ArrayList<Object> lo = objects.get(o);
            if (lo.size() == 0) {
                // An empty list or an unknown class yields null, not a new object.
                return null;
            }
            final Object newObject = lo.elementAt(0);
            objects.get(o).removeElementAt(0);
            return newObject;
        } else {
            return null;
        }
    }

    public int getSize(Class o) {
        return objects.get(o).size();
    }

    public void reclaimObject(Object object) {
        final Class o = object.getClass();
        // Objects whose class never had a list are silently dropped, and a subclass instance goes
        // to its own list rather than its parent's.
        if (objects.get(o) != null) {
            final ArrayList<Object> lo = objects.get(o);
            lo.addElement(object);
        }
    }

    public void emptyPool(){
        ArrayList<Object>[] pool = (ArrayList<Object>[]) objects.getAllValues();
        for (int i=0;i<pool.length;i++){
            // Each list's fields go through Deallocator.disposeFields before the list is emptied;
            // nulling pool[i] clears only the local array slot.
            Deallocator.disposeFields(pool[i],null,false);
            pool[i].removeAllElements();
            pool[i]=null;
        }
    }

    private void create(Class type) throws Exception {
        Object o = type.newInstance();
        if (objects.get(type) == null) {
            objects.put(type, new ArrayList<Object>());
        }
        objects.get(type).addElement(o);
    }

    private void create(Class type, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            create(type);
        }
    }

    private void destroy(Class type) throws Exception {
        final ArrayList<Object> oa = objects.get(type);
        if (oa.size() != 0) {
            oa.removeElementAt(0);
        }
    }

    private void destroy(Class type, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            destroy(type);
        }
    }
}
