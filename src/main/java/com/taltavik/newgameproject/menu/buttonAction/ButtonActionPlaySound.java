/*
 * Plays one fixed sound, whose ID is parsed from the configuration string, on every press, always
 * passing false to SoundManager.play.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;

public class ButtonActionPlaySound extends ButtonAction{
	int soundIDToPlay;
	public ButtonActionPlaySound(String value) {
		// A non-numeric value throws NumberFormatException at construction.
		soundIDToPlay = Integer.parseInt(value);
	}
	@Override
	public void execute(PolygonMap map, GUIButtonAbstract button) {
		SoundManager.play(soundIDToPlay, false);
	}
	
	public static void _deallocateStatic(){
	}
	boolean blockDeallocation=false;
	public void _deallocateClass(){
		if (blockDeallocation) return;
		blockDeallocation=true;
		blockDeallocation=false;
	}
}
