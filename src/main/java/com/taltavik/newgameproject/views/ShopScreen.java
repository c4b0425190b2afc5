/*
 * Base for a screen whose buttons sit in one horizontal row that the user drags sideways. A press
 * claims one pointer as the drag pointer and records its X. Each drag by that pointer goes through
 * scrollButtons, which smooths the X change into dx, shifts every button by it and adds to
 * totalDragged. updateScreen runs each button's update and then autoAdjustPosition, which pulls
 * the row back inside a 95-pixel margin or lets dx fade. Subclasses supply buttons,
 * rightMostButton and the init, enter and exit behaviour.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GUIObjectAnimated;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.GUIObjectEventListener;

public abstract class ShopScreen implements AnimationEventListener,GUIObjectEventListener {
	public final GameView gameView;
    public GUIObjectAnimated[] buttons;
    protected int categoryID;
    /**
     * dragPointerID is -999 while no pointer is dragging; totalDragged lets pointerReleased tell a
     * drag from a tap.
     */
    public int dragPointerID,totalDragged;
    public int startX;

    public void _deallocateClass(){
        // The flag stops a nested call from running the release a second time while one is in
        // progress.
        if(blockDeallocation)
            return;
        blockDeallocation = true;
        buttons = null;
        blockDeallocation = false;

    }

    public static void _deallocateStatic(){
    }

	public static int getNthOddNum(int n) {
		// Returns the n-th odd number counting from 1: n = 1 gives 1, n = 3 gives 5.
		return (n-1)*2 + 1;
	}

	public void scrollButtons(int pointerX, int pointerY, GUIObjectAnimated[] buttons)
    {

        dx = Utility.lerp(dx,(pointerX - startX),0.5f);
        // startX takes the new X before the jump check, so a skipped jump does not carry into the
        // next measurement.
        startX = pointerX;
        // A smoothed step over 100 pixels moves nothing and is not added to totalDragged.
        if(Math.abs(dx)>100){
            return;
        }
        totalDragged+=Math.abs(dx);

        if(buttons==null)
            return;

        for (GUIObjectAnimated button : buttons) {
            button.moveObject(dx, 0);
        }

    }

    public void scrollButtons(int amount, GUIObjectAnimated[] buttons)
    {
        // Unlike the pointer overload, this one has no jump limit, and it checks buttons before dx
        // changes.
        if(buttons==null)
            return;

        dx = Utility.lerp(dx,amount,0.5f);
        totalDragged+=Math.abs(dx);

        for (GUIObjectAnimated button : buttons) {
            button.moveObject(dx, 0);
        }

    }



    public float dx=0;
    public float scrollLerp = 0.01f;
    public int ID;
    public GUIObjectAnimated leftMostButton;
    public GUIObjectAnimated rightMostButton;

    boolean blockDeallocation = false;

    public void autoAdjustPosition(GUIObjectAnimated[] buttons, float lerp)
    {

        if(buttons==null)
            return;

        // buttons[0] serves as the left edge and rightMostButton as the right edge, so the array
        // must be non-empty and rightMostButton set before the first update. A left edge that
        // would pass X 95 makes dx a step toward 95; a left edge at 120 targets a shift of -25. A
        // right edge short of screenWidth - 95 steps outward, and otherwise dx eases toward 0 at
        // scrollLerp.
        if (buttons[0].getLeft() + dx > 95) {
            dx =(int) Utility.lerp(0 ,-buttons[0].getLeft()+95,lerp);
        } else if (rightMostButton.getRight() + dx < GameManager.screenWidth-95) {
            dx =(int) Utility.lerp(0,GameManager.screenWidth - rightMostButton.getRight()-95,lerp);
        } else {
            dx =  Utility.lerp(dx,0,scrollLerp);
        }
        for (GUIObjectAnimated button : buttons) {
            button.moveObject(dx, 0);
        }

    }

    public ShopScreen(int ID,GameView gameView) {
        this.ID = ID;
 		this.gameView = gameView;

        this.startX = 0;
        this.totalDragged = 0;
        this.dragPointerID = -999;
        this.dx = 0;
	}

	public void deallocate() {

	}

	protected void paintScreen(PolygonSpriteBatch g) {}

	public abstract void initScreen();

	public abstract void enter();

	public abstract void exit();

	public void updateScreen()
    {
        for (GUIObjectAnimated button : buttons) {
            button.update();
        }

        autoAdjustPosition(buttons,0.1f);

    }

	protected void paintScreenGUI(PolygonSpriteBatch g) {
        for (GUIObjectAnimated button : buttons) {
            button.paint(g);
        }
    }

	public void paintGUI(PolygonSpriteBatch g) {
		paintScreenGUI(g);
	}

	public void handleSwipe(int swipeType, int keyAmount) {}
	
	public void keyPressed(int key) {}

	public void keyReleased(int key) {}

	public void keyRepeated(int key) {}

	public void pointerPressed(int id, int x, int y)
    {

        if (dragPointerID == -999)
        {
            dragPointerID = id;
            // On Fire TV builds startX is kept on press, so the first drag measures from the last
            // stored X.
            if(!Game.isFireTvBuild)
                startX=x;
            totalDragged=0;
        }
    }

	public void pointerDragged(int id, int x, int y)
    {
        if(Game.isFireTvBuild)
        {
            if (dragPointerID == id) {
                scrollButtons(x, y, buttons);

            }

        }
        else {
            if (dragPointerID == id) {
                scrollButtons(x, y, buttons);
            }
        }

    }

	public void pointerReleased(int id, int x, int y)
    {
        if(dragPointerID==id)
        {
            dragPointerID = -999;
            // After more than 10 pixels of total drag, the release stops here, before any button
            // hit test.
            if (totalDragged>10) {
                return;
            }
        }

        for(int i=0;i<buttons.length;i++)
        {
            GUIObjectAnimated button = buttons[i];
            if (button.containsPoint(x, y))
            {
            }
        }

    }

    public void onBackKey()
    {
		Game.playClickSound();
        // If the first button is already in state 3, only the click sound plays; otherwise every
        // button is set to state 3.
        if(buttons[0].getCurrentState()==3)
        {
            return;
        }
		for (GUIObjectAnimated button : buttons) {
			button.setState(3);
		}
    }


	public void pause() {}

	public void resume() {}

	public void userInputReceived(String input) {}

	public void userSelectionReceived(int id) {}

	public boolean onGUIObjectClicked(GUIObject obj) {
		return false;
	}

	public boolean onGUIObjectExited(GUIObject obj) {
		return false;
	}

	@Override
	public String toString() {
		return "Screen: " + ID;
	}

	public static void addInitialDelayInButtons(GUIObjectAnimated[] buttons) {
		// Delays grow by 50 per button: 50, 100 and 150 for three buttons.
		int initialDelay = 50;
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].initialDelayInMilliseconds = initialDelay;
			initialDelay += 50;
		}
	}


}
