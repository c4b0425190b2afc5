package com.taltavik.platform.inputmapping;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.PovDirection;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.menu.buttons.GUIButtonToggle;
import com.taltavik.newgameproject.screens.InputDevice;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Iterator;

/**
 * High level input manager routing native device input to an {@link InputToGameMapper} for each associated user.
 * Any input device can be used by any user.
 */
public class UserToInputMapper{
	private DictionaryKeyValue<Controller, Integer> controllerUserTable; // The mapping of controller to user	
	private DictionaryKeyValue<Integer, InputToGameMapper> userMappingTable;	// The mapping table for each user
	/**
	 * -1 means no user claimed the keyboard; keyDown and keyUp then route keys to user 1.
	 */
	private int keyboardUser;
	
	/**
	 * Constructs a new {@link UserToInputMapper}
	 * 
	 * @param gameManager the listener to receive events from the first user's mapper
	 */
	public UserToInputMapper(GameManager gameManager) {
		controllerUserTable = new DictionaryKeyValue<Controller, Integer>();
		userMappingTable = new DictionaryKeyValue<Integer, InputToGameMapper>();
		InputToGameMapper mapper = new InputToGameMapper();
		mapper.setListener(gameManager);
		// User 1 always has a mapper from here on. Every settings method below reads
		// userMappingTable.get(1) without a null check.
		userMappingTable.put(1, mapper);
		keyboardUser = -1;
	}
	
	/**
	 * Calls update on all user mapping tables currently held.
	 */
	public void update(){
		Iterator<Integer> iterator = userMappingTable.getIterator();
		while(iterator.moveNext()){
			Integer key = iterator.currentElement();
			InputToGameMapper mapping = userMappingTable.get(key);
			mapping.update();
		}
	}
	
	/**
	 * Callback for when a key has been pressed.
	 * 
	 * @param keycode  the key pressed
	 */
	public void keyDown(int keycode){
		int user = keyboardUser;
		if(user == -1){
			user = 1;
		}
		userMappingTable.get(user).keyDown(keycode, user);
	}

	/**
	 * Callback for when a key has been released.
	 * 
	 * @param keycode  the key released
	 */
	public void keyUp(int keycode){
		int user = keyboardUser;
		if(user == -1){
			user = 1;
		}
		userMappingTable.get(user).keyUp(keycode, user);
	}
	
	/**
	 * Callback for when a controller button has been pressed.
	 * 
	 * @param controller 	the controller responsible for the event
	 * @param buttonCode 	the button index
	 */
	public void buttonDown(Controller controller, int buttonCode){
		Integer user = controllerUserTable.get(controller);
		
		// First time controller pressed a button?
		if(user == null){
			// An unseen controller becomes user count + 1, not the lowest free number. With
			// controllers on users 1 and 3 from setCustomMapping, the next new controller also
			// gets 3 and shares that mapper. The first unseen controller gets 1, which the
			// keyboard uses by default.
			user = controllerUserTable.size() + 1;
			controllerUserTable.put(controller, user);
			InputToGameMapper mapper = userMappingTable.get(user);
			if(mapper == null){
				userMappingTable.put(user, new InputToGameMapper());
				mapper = userMappingTable.get(user);
				mapper.setListener(GameGDX.instance.gameManager);
			}
			// The registering press is still delivered, so the first button is not lost.
			mapper.buttonDown(controller, buttonCode, user);
		}else{
			userMappingTable.get(user).buttonDown(controller, buttonCode, user);
		}
	}

	/**
	 * Callback for when a controller button has been released.
	 * 
	 * @param controller 	the controller responsible for the event
	 * @param buttonCode 	the button index
	 */
	public void buttonUp(Controller controller, int buttonCode){
		Integer user = controllerUserTable.get(controller);
		// Controllers become known only through buttonDown or setCustomMapping. Releases, axes and
		// POV moves from others are dropped.
		if(user != null){
			userMappingTable.get(user).buttonUp(controller, buttonCode, user);
		}
	}
	
	/**
	 * Callback for when a controller axis has moved.
	 * 
	 * @param controller 	the controller responsible for the event
	 * @param axisCode 		the axis index
	 * @param value 		the axis value
	 */
	public void axisMoved(Controller controller, int axisCode, float value){
		Integer user = controllerUserTable.get(controller);
		if(user != null){
			userMappingTable.get(user).axisMoved(controller, axisCode, value, user);
		}
	}

	/**
	 * Callback for when a controllers pov has moved.
	 * 
	 * @param controller 	the controller responsible for the event
	 * @param povCode 		the pov index
	 * @param povDirection 	the new pov direction
	 */
	public void povMoved(Controller controller, int povCode, PovDirection povDirection){
		Integer user = controllerUserTable.get(controller);
		if(user != null){
			userMappingTable.get(user).povMoved(controller, povCode, povDirection, user);
		}
	}

	public void setCustomMapping(InputDevice[] userSelection) {
		// Unlisted controllers lose their user and register again on their next button press.
		// Existing mappers are kept, so their mappings and listeners survive.
		controllerUserTable.clear();
		keyboardUser = -1;
		for(int i=0;i<userSelection.length;i++){
			InputDevice dev = userSelection[i];
			if(dev == null){
				continue;
			}
			// Slot i becomes user i + 1. Null slots are skipped, leaving gaps in the numbering.
			int user = i+1;
			if(dev.controller != null){
				controllerUserTable.put(dev.controller, user);
			}else if(dev.keyboard){
				keyboardUser = user;
			}
			
			// Check if there is already a mapper
			InputToGameMapper inputToGameMapper = userMappingTable.get(user);
			if(inputToGameMapper == null){
				// New mapper
				userMappingTable.put(user, new InputToGameMapper());
				InputToGameMapper mapper = userMappingTable.get(user);
				mapper.setListener(GameGDX.instance.gameManager);
			}
		}
		// With no keyboard chosen, it falls to user 1, which always has a mapper.
		if(keyboardUser == -1){
			keyboardUser = 1;
		}
	}

	/**
	 * @return a mapping of input codes to actions of the first user's controller mapping
	 */
	public DictionaryKeyValue getControllerMapping() {
		// Settings methods from here down act on user 1's mapper only.
		DictionaryKeyValue<Integer, AG2Action> mapping = userMappingTable.get(1).getControllerMapping();
		return mapping;
	}

	/**
	 *@return a mapping of key codes to actions of the first user's keyboard mapping 
	 */
	public DictionaryKeyValue getKeyboardMapping() {
		return userMappingTable.get(1).getKeyboardMapping();
	}

	public void copyMappingToController(
			DictionaryKeyValue<AG2Action, Integer> supportedMapping) {
		userMappingTable.get(1).copyMappingToController(supportedMapping);
	}

	public void saveControllerMappingToStorage() {
		userMappingTable.get(1).saveControllerMappingToStorage();
	}

	public void copyMappingToKeyboard(
			DictionaryKeyValue<AG2Action, Integer> supportedMapping) {
		userMappingTable.get(1).copyMappingToKeyboard(supportedMapping);
	}

	public void saveKeyboarMappingToStorage() {
		userMappingTable.get(1).saveKeyboarMappingToStorage();
	}

	public void startRecording(AG2Action action, GUIButtonToggle btn) {
		userMappingTable.get(1).startRecording(action, btn);
	}

	public String getControllerKey(AG2Action action) {
		return userMappingTable.get(1).getControllerKey(action);
	}

	public String getKeyboardKey(AG2Action action) {
		return userMappingTable.get(1).getKeyboardKey(action);
	}

	public void resetKeyboardMappingToDefault() {
		userMappingTable.get(1).resetKeyboardMappingToDefault();
	}

	public void resetControllerMappingToDefault() {
		userMappingTable.get(1).resetControllerMappingToDefault();
	}

	public boolean isRecording() {
		return userMappingTable.get(1).isRecording();
	}

	public void stopRecording() {
		userMappingTable.get(1).stopRecording();
	}

	public void claimKeyboard(int user) {
		// No mapper is created here, so the user passed must already have one or key events reach
		// a null mapper. Passing -1 sends keys back to user 1.
		keyboardUser = user;
	}
	
}
