/*
 * Keeps a static history of entered view ids: push appends an id, and pop removes and returns the
 * newest (508 when empty) and stores it in lastPoped. Push is ignored while the current view
 * equals that id.
 */
package com.taltavik.newgameproject.menu;

import com.taltavik.platform.ArrayList;

public class StackOfViewsEntered {
	
	public static ArrayList<Integer> list; // List of menu_id for reference
	private static  int lastPoped ;
	
	public static void _initStatic() {
		list = new ArrayList<Integer>();
		lastPoped = 0;
	}
	public static void init() { list = new ArrayList<Integer>(); }
	 
	public static void push(int v_id , int currentView ) { 

		// views 500, 506, 524 and 525 are never recorded in the history
		if(v_id == 500 || v_id == 506 ||  v_id == 524 || v_id == 525 || currentView == v_id  || lastPoped == currentView ){
			return;		
		}
		// Re-entering a listed view trims everything above it, e.g. [1,2,3] then push(2, 7) leaves
		// [1,2].
		if(list.contains(v_id)) {
			int index = list.getIndex(v_id);
			for (int i = list.size() - 1; i > index; i--) list.removeElementAt(i);
		}else list.addElement(v_id);
	}
	
	public static int pop() {
		if(list.size() <= 0) return 508;
		int i = list.elementAt(list.size() - 1);
		list.removeElement(i); 
		lastPoped = i;
		return i; 
	} 
	
	public static void clear(){		 
		if(list!= null) list.removeAllElements();
	}

    public static int getLastElement() {
        return list.elementAt(list.size() - 1);
    }
}
