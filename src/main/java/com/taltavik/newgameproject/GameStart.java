/*
 * Supplies the first view the game shows, a new ViewSplash on each call.
 */
package com.taltavik.newgameproject;

import com.taltavik.gamemanager.GameView;
import com.taltavik.newgameproject.views.ViewSplash;

public class GameStart{


	public static GameView getStartingView() {
		return new ViewSplash();
	}
	
}
