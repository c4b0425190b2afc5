package com.taltavik.platform.inputmapping;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.PovDirection;
import com.taltavik.debug.Debug;
import com.taltavik.newgameproject.menu.buttons.GUIButtonToggle;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.ViewControlsMapping;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.Storage;

/**
 * Maintains the mapping between a keyboard and AG2Actions. Listens to events from PC (ie. keys pressed and released)
 */
public class KeyboardMapping extends InputDeviceMappingAbstract{
	private static final int MISSING = -999;					// Magic number for a non-existent input
	private DictionaryKeyValue<Integer, AG2Action> keyboardActionToInputMap;	// Mapping of key code to action
	private final DictionaryKeyValue<Integer, AG2Action> defaults;				// Default mapping of key code to action
	private boolean isRecording;							// Set true between "startRecording" and "stopRecording" calls
	private AG2Action actionToRecord;							// The action currently in a record state (awaiting user input)
	private GUIButtonToggle btn;							// Reference to the button to pass control back to on record completion
	private static String storagePrefix = "keyboardMap_";	// Prefix used for storing on local device
	boolean blockDeallocation = false;
	/**
	 * Constructs a new {@link KeyboardMapping}
	 */
	public KeyboardMapping() {
		super();
		type = 1;
		keyboardActionToInputMap = new DictionaryKeyValue<Integer, AG2Action>();
		defaults = new DictionaryKeyValue<Integer, AG2Action>();
		setDefaults();
		// Must run after setDefaults. Despite its name, this copies the defaults into the live map
		// and reads nothing from Storage.
		searchStorage();
	}

	public void _deallocateClass() {
		// blockDeallocation stops re-entry while btn is torn down. defaults is left intact, but
		// the live map and listener become null, so no key events may arrive after this.
		if (blockDeallocation) return;
		blockDeallocation = true;
		keyboardActionToInputMap = null;
		listener = null;
		actionToRecord = null;
		if(btn != null){
			btn._deallocateClass();
		}
		btn = null;
		blockDeallocation = false;
	}

	
	/**
	 * Pre-loads the standard (default) key codes to actions.
	 */
	public void setDefaults(){
		// Defaults
		defaults.put(20, AG2Action.DOWN);
		// Keys are libGDX Input.Keys codes, the same codes getKeyName passes to
		// Input.Keys.toString. Each key maps to one action, while an action may hold several keys.
		defaults.put(19, AG2Action.UP);
		defaults.put(21, AG2Action.LEFT);
		defaults.put(22, AG2Action.RIGHT);
		defaults.put(29, AG2Action.SHOOT);
		defaults.put(62, AG2Action.JUMP);
		defaults.put(34, AG2Action.THROW);
		defaults.put(59, AG2Action.STOP_PLAYER);
		defaults.put(129, AG2Action.CHARGE_GUN);
		defaults.put(54, AG2Action.CYCLE_GUNS);
	}

	/**
	 * Loads the default key codes to actions into the current mapping.
	 */
	private void searchStorage(){
		// Yields the same entries as copying defaults directly. Each action's keys are found by
		// scanning all keys, so the cost is actions times keys.
		AG2Action[] actions = AG2Action.values();
		for(int i=0;i<actions.length;i++){
			AG2Action action = actions[i];
			if(containsAction(defaults, action)){
				ArrayList<Integer> input = getInput(defaults, action);
				for(int j=0;j<input.size();j++){
					Integer integer = input.elementAt(j);
					keyboardActionToInputMap.put(integer, action);
				}
			}
		}
	}
	
	// Get the input map elements for the given action in the given map
	private ArrayList<Integer> getInput(DictionaryKeyValue<Integer, AG2Action> map, AG2Action action){
		ArrayList<Integer> list = new ArrayList<Integer>();
		Object[] allKeys = map.getAllKeys();
		for(int i=0;i<allKeys.length;i++){
			Integer key = (Integer) allKeys[i];
			if(map.get(key) == action){
				list.addElement(key);
			}
		}
		return list;
	}
	
	// Test if the given map contains the given action
	private boolean containsAction(DictionaryKeyValue<Integer, AG2Action> map, AG2Action action){
		Object[] allKeys = map.getAllKeys();
		for(int i=0;i<allKeys.length;i++){
			Integer key = (Integer) allKeys[i];
			if(map.get(key) == action){
				return true;
			}
		}
		return false;
	}

	/**
	 * Saves the current mapping to the devices local storage for future use.
	 */
	private void store(){
		// Writes one entry per action under storagePrefix plus the action name. The value is the
		// action's key codes joined by commas, e.g. UP on 19 and 51 gives "19,51", or the literal
		// string "null" when the action has no key. An action parked under MISSING is stored as
		// "-999".
		AG2Action[] actions = AG2Action.values();
		for(int i=0;i<actions.length;i++){
			AG2Action action = actions[i];
			// If key is in current mapping
			if(containsAction(keyboardActionToInputMap, action)){
				ArrayList<Integer> arrayList = getInput(keyboardActionToInputMap, action);
				String keys = "";
				for(int j=0;j<arrayList.size();j++){
					if(j > 0){
						keys += ",";
					}
					keys += arrayList.elementAt(j);
				}
				Storage.saveData(storagePrefix + actions[i], keys);
			}else{
				Storage.saveData(storagePrefix+actions[i], "null");
			}
		}
	}
	

	
	/**
	 * Resets the key codes to actions mapping back to default.
	 */
	public void resetMapping(){
		// Clearing first drops recorded keys and any MISSING entry. The result matches what the
		// constructor builds.
		keyboardActionToInputMap.clear();
		AG2Action[] actions = AG2Action.values();
		for(int i=0;i<actions.length;i++){
			AG2Action action = actions[i];
			// If action is in default mapping
			if(containsAction(defaults, action)){
				ArrayList<Integer> arrayList = getInput(defaults, action);
				for(int j=0;j<arrayList.size();j++){
					Integer integer = arrayList.elementAt(j);
					keyboardActionToInputMap.put(integer, action);
				}
			}
		}
	}

	/**
	 * Copies the given key codes to action mappings to the current mapping.
	 * 
	 * @param map		a {@link DictionaryKeyValue} of key codes to {@link AG2Action}s
	 */
	public void copyMap(DictionaryKeyValue<Integer, AG2Action> map){
		// Replaces rather than merges. The argument must be a different map from the live one,
		// since clear() would empty it before the copy.
		keyboardActionToInputMap.clear();
		Iterator<Integer> iterator = map.getIterator();
		while(iterator.moveNext()){
			Integer key = iterator.currentElement();
			keyboardActionToInputMap.put(key, map.get(key));
		}
	}

	/**
	 * Get the current key codes to actions mapping.
	 * 
	 * @return A {@link DictionaryKeyValue} of key codes to {@link AG2Action}s
	 */
	public DictionaryKeyValue<Integer, AG2Action> getMapping(){
		// Returns the live map, not a copy; edits by the caller change the mapping directly.
		return keyboardActionToInputMap;
	}

	/**
	 * Save the mapping to the applications local storage
	 */
	public void saveToStorage(){
		store();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void record(int keycode, AG2Action action) {
		Debug.print("Mapping "+action+" to "+keycode);
		
		// If another action is already mapped to this key
		AG2Action 	previousAction = keyboardActionToInputMap.get(keycode);
		// The key moves to the new action, and its former action is parked under MISSING so it
		// stays in the map and is still stored, just with no real key. MISSING holds one action,
		// so a second displaced action replaces the first. Keys already bound to the recorded
		// action are kept, so it can end up with several.
		if(previousAction != null){
			// Put previously mapped to missing
			keyboardActionToInputMap.put(MISSING, previousAction);
		}
		keyboardActionToInputMap.put(keycode, action);
	}

	/**
	 * Alerts the mapping the record mode should be entered.
	 * 
	 * @param actionToRecord 	the action to be recorded
	 * @param btn				the button used to record the key mapping
	 */
	public void startRecording(AG2Action actionToRecord, GUIButtonToggle btn){
		this.isRecording = true;
		this.actionToRecord = actionToRecord;
		this.btn = btn;
	}
	
	
	/**
	 * Alerts the mapping the record mode should terminate. Control is passed back to the GUIButtonToggle used to record the mapping.
	 */
	public void stopRecording(){
		isRecording = false;
		actionToRecord = null;
		ViewControlsMapping.refreshMappingButtons();
		InputToGameMapper.setGUIMode(true);
		// btn is set only by startRecording, so this must follow a startRecording call.
		btn.resetButtonWithoutAction();
	}
	
	/**
	 * If the mapping is currently recording user input.
	 * 
	 * @return	true if recording, else false
	 */
	public boolean isRecording(){
		return isRecording;
	}
	
	/**
	 * Get the string representation of the {@link AG2Action}.
	 * 
	 * @param action	the requested {@link AG2Action}
	 * 
	 * @return			the string representation of the action
	 */
	public String getKeyName(AG2Action action){
		// Empty string when no key maps to the action. Several keys are joined with commas in
		// getAllKeys order.
		String keys = "";
		if(!containsAction(keyboardActionToInputMap, action)){
			return keys;
		}
		ArrayList<Integer> arrayList = getInput(keyboardActionToInputMap, action);
		for(int i=0;i<arrayList.size();i++){
			if(i > 0){
				keys += ",";
			}
			keys += Input.Keys.toString(arrayList.elementAt(i));
		}
		return keys;
	}
	
	/**
	 * If recording user input, map the key to {@link #actionToRecord}.
	 * If not recording, any key released will have the event sent to the listener.
	 * While recording, key codes 131 and 66 terminate the recording without mapping.
	 * 
	 * @param 	keycode		the key released
	 * @param	user 		the int associated with the responsible user
	 */
	@Override
	public void keyUp(int keycode, int user){
		if(isRecording){
			// If they are only trying to cancel recording
			if(keycode != Input.Keys.ESCAPE && keycode != Input.Keys.ENTER){
				record(keycode, actionToRecord);
			}
			stopRecording();
			return;
		}
		
		// Keys with no mapping are ignored. listener must be set before any mapped key arrives.
		if(keyboardActionToInputMap.containsKey(keycode)){
			AG2Action action = keyboardActionToInputMap.get(keycode);
			listener.actionReleased(action, user);
		}
	}
	
	/**
	 * If recording user input, any key pressed will be ignored.
	 * 
	 * If not recording, any key pressed will have the event sent to the listener.
	 * 
	 * @param 	keycode		the key pressed
	 * @param 	user		the int associated with the responsible user
	 */
	@Override
	public void keyDown(int keycode, int user){
		if(isRecording){
			return;	
		}
		
		if(keyboardActionToInputMap.containsKey(keycode)){
			AG2Action action = keyboardActionToInputMap.get(keycode);
			listener.actionPressed(action, user);
		}
	}

	/**
	 * If recording any button press will result in termination of the recording.
	 * 
	 * If not recording, this method currently does nothing.
	 */
	@Override
	public void buttonDown(Controller controller, int buttonCode, Integer user) {
		// Any controller button, press or release, cancels keyboard recording without mapping;
		// axis motion does not.
		if(isRecording){
			stopRecording();
		}
	}

	/**
	 * If recording any button release will result in termination of the recording.
	 * 
	 * If not recording, this method currently does nothing.
	 */
	@Override
	public void buttonUp(Controller controller, int buttonCode, Integer user) {
		if(isRecording){
			stopRecording();
		}
	}

	/**
	 * Not required for keyboard only.
	 * 
	 * @param	controller	 the controller providing the event
	 * @param 	axisCode 	 the axis modified
	 * @param 	x 			 the axis value
	 * @param 	user		 the int associated with the controllers user
	 */
	@Override
	public void axisMoved(Controller controller, int axisCode, float x, Integer user) {
		// Do nothing
	}

	@Override
	public void povMoved(Controller controller, int povCode, PovDirection value, Integer user) {
		// A POV move also cancels recording without mapping.
		if(isRecording){
			stopRecording();
		}		
	}

	public static void _deallocateStatic() {
	}

}
