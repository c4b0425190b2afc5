/*
 * Switches the screen to a view fixed at construction, or to the view popped from
 * StackOfViewsEntered when the text is "lastView". When the current view is a GUIGameView with a
 * scrolling button manager, the change goes through that manager; otherwise it goes straight to
 * Game.changeView.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.StackOfViewsEntered;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;

public class ButtonActionChangeView extends ButtonAction {
	public ButtonActionChangeView(String str)
	{
		// The id is looked up even for "lastView", but execute does not use it once the stack flag
		// is set.
		VIEW_ID = Constants.GET_VIEW_ID(str);
		if(str.equals("lastView"))
		{
			changeToPrevViewInStack = true;
		}
	}

	@Override
	public void execute(PolygonMap ___pm, GUIButtonAbstract button) {
		if(changeToPrevViewInStack)
		{
			// Each click pops one stack entry. The scrolling manager is used only when the
			// current view is a GUIGameView that has one.
			if(GameManager.currentView instanceof GUIGameView && ((GUIGameView)GameManager.currentView).scrollingButtonManager != null)
				((GUIGameView)GameManager.currentView).scrollingButtonManager.changeView(StackOfViewsEntered.pop());
			else
				Game.changeView(StackOfViewsEntered.pop());
		}
		else
		{
			if(GameManager.currentView instanceof GUIGameView && ((GUIGameView)GameManager.currentView).scrollingButtonManager != null)
			{
				// Moves between two views that both pass checkIfViewIDIsInViewGun use changeScreen
				// on the manager; any other pair goes through the manager's full changeView.
				if(Constants.checkIfViewIDIsInViewGun(GameManager.currentView.ID) && Constants.checkIfViewIDIsInViewGun(VIEW_ID))
				{
					((GUIGameView)GameManager.currentView).scrollingButtonManager.changeScreen(VIEW_ID);
				}
				else
					((GUIGameView)GameManager.currentView).scrollingButtonManager.changeView(VIEW_ID);
			}
			else
				Game.changeView(VIEW_ID);
		}
	}

	
	boolean blockDeallocation=false;
	public void _deallocateClass()
	{
		if(blockDeallocation) return;
		blockDeallocation=true;

		blockDeallocation=false;
	}

	public static void _deallocateStatic()
	{}
	private int VIEW_ID;
	private boolean changeToPrevViewInStack;
}
