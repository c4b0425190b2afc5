package com.taltavik.platform.inputmapping;

/**
 * Listens to events from the user-input to game action mappings
 */
interface MappingListener {

	/**
	 * Receives the {@link AG2Action} pressed according to an input mapping
	 * 
	 * @param action the {@link AG2Action} derived from the input mapping
	 * @param user	 the int associated with the responsible user
	 */
	public void actionPressed(AG2Action action, int user);

	/**
	 * Receives the {@link AG2Action} released according to an input mapping
	 * 
	 * @param action 	the {@link AG2Action} derived from the input mapping
	 * @param user		the int associated with the responsible user
	 */
	public void actionReleased(AG2Action action, int user);

}
