/*
 * Draws a measuring ruler over the screen while a pointer is held down. The press point gets
 * crosshair lines and its screen and world coordinates. During a drag, a second crosshair, a
 * connecting line, and the screen and world distances between the two points are added.
 * pointerPressed and pointerDragged store the points, pointerReleased clears both, and paintGUI
 * reads them every frame. World coordinates come from Debug.getWorldX and Debug.getWorldY.
 */
package com.taltavik.debug;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.Bitmap;

/**
 * Class to handle ruler measurement
 */
public class DebugRuler extends DebugView {

	private static DebugRuler instance = null;
	/**
	 * Released by _deallocateStatic after the instance teardown.
	 */
	private static PolygonMap polygonMap;
	/**
	 * Screen point where the current press began; null while no pointer is down.
	 */
	private Point pressedPt;
	/**
	 * Latest drag position; null until the first drag after a press.
	 */
	private Point draggedPt;

	public static void _deallocateStatic()
	{

		if(DebugRuler.instance!=null)
		{
			DebugRuler.instance._deallocateClass();
		}
		DebugRuler.instance=null;

		if(DebugRuler.polygonMap!=null)
		{
			DebugRuler.polygonMap._deallocateClass();
		}
		DebugRuler.polygonMap = null;
	}

	private DebugRuler() 
	{
		
	}

	public static DebugRuler getInstance() {
		if (DebugRuler.instance == null)
		{
			DebugRuler.instance = new DebugRuler();
		}
		return DebugRuler.instance;
	}


	boolean blockDeallocation = false;
	@Override
	public void _deallocateClass()
	{
		// Re-entry guard: a nested call during teardown returns immediately.
		if (blockDeallocation) {
			return;
		}
		blockDeallocation = true;
		if(pressedPt!=null)
		{
			pressedPt._deallocateClass();
		}
		pressedPt = null;
		if(draggedPt!=null)
		{
			draggedPt._deallocateClass();
		}
		draggedPt=null;

		super._deallocateClass();
		blockDeallocation = false;
	}
	
	@Override
	public void onActivate(String str) {
		

	}

	@Override
	public void onDeactivate(String str) {
		

	}

	@Override
	public void pause() {
		

	}

	@Override
	public void resume() {
		

	}

	@Override
	public void update() {
		

	}

	@Override
	public void pointerPressed(int i, int x, int y) {
		// Each press creates a fresh start point, so the ruler always measures from the latest
		// press.
		pressedPt = new Point();
		pressedPt.x = x;
		pressedPt.y = y;
	}

	@Override
	public void pointerDragged(int i, int x, int y) {
		// A drag without a prior press still gets a start point, made by Point's no-argument
		// constructor, and the ruler measures from that.
		if(pressedPt == null) {
			pressedPt = new Point();
		}
		if(draggedPt == null) {
			draggedPt = new Point();
		}
		draggedPt.x = x;
		draggedPt.y = y;
	}

	@Override
	public void pointerReleased(int i, int x, int y) {
		// Clearing both points makes paintGUI draw nothing until the next press.
		pressedPt = null;
		draggedPt = null;
	}

	@Override
	public void handleSwipe(int swipeDX, int swipeDY) {
		

	}

	@Override
	public void keyPressed(int keyCode, int keyModifier) {

	}

	@Override
	public void keyRepeated(int keyCode, int keyModifier) {

	}

	@Override
	public void keyReleased(int keyCode, int keyModifier) {

	}
	
    @Override
    public void userInputReceived(int id, String name) {

    }
    
    @Override
    public void userSelectionReceived(int buttonpressed, int selectionID, String[] selectionNames) {

	}
    @Override
    public void onBackKey() {

    }
	
	@Override
	public void paint(PolygonSpriteBatch g, float dt) {
	
	}
	@Override
	public void paintGUI(PolygonSpriteBatch g) {
		// Nothing is drawn without a start point.
		if(pressedPt != null) {
			try {
				// Two 3-pixel lines across the full screen width and height form a crosshair
				// through the press point.
				Bitmap.fillColor(g, 0, pressedPt.y, GameManager.screenWidth, 3, 150, 110, 0, 255);
				Bitmap.fillColor(g, pressedPt.x, 0, 3, GameManager.screenHeight, 150, 110, 0, 255);
				Bitmap.drawPoint(g, pressedPt);
			
					Bitmap.drawString(g, "sc: "+pressedPt, pressedPt.x, pressedPt.y);		
				
				if(draggedPt != null) {
					Bitmap.fillColor(g, 0, draggedPt.y, GameManager.screenWidth, 3, 150, 110, 0, 255);
					Bitmap.fillColor(g, draggedPt.x, 0, 3, GameManager.screenHeight, 150, 110, 0, 255);
					Bitmap.drawPoint(g, draggedPt);
					Bitmap.drawLine(g, pressedPt.x, pressedPt.y, draggedPt.x, draggedPt.y,2, 255, 0, 0,255);
						// Screen distance uses the raw pointer points. The world distance further
						// down converts both ends through Debug.getWorldX and Debug.getWorldY
						// before measuring.
						Bitmap.drawString(g, "screen dist: "+Utility.getDistanceBetweenTwoPoints(pressedPt, draggedPt), draggedPt.x, draggedPt.y-60, Point.Zero);	
					Bitmap.drawString(g, "sc: "+draggedPt, draggedPt.x, draggedPt.y-30, Point.Zero);
					Bitmap.drawString(g, "wo: ("+ Debug.getWorldX(draggedPt.x)+","+Debug.getWorldY(draggedPt.y)+")", draggedPt.x, draggedPt.y, 0, 255, 0,255);
						Bitmap.drawString(g, "world dist: "+Utility.getDistanceBetweenTwoPoints(Debug.getWorldX(draggedPt.x), Debug.getWorldY(draggedPt.y), Debug.getWorldX(pressedPt.x), Debug.getWorldY(pressedPt.y)), draggedPt.x, draggedPt.y+30, 0, 255,0,255);
						
				}
					// Drawn after the drag block, 20 pixels below the start point's screen label.
					Bitmap.drawString(g, "wo: ("+ Debug.getWorldX(pressedPt.x)+","+Debug.getWorldY(pressedPt.y)+")", pressedPt.x, pressedPt.y+20, 0, 255, 0,255);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void paint3D(ModelBatch arg0) {
		
	}

	@Override
	public void deallocate() {
		
	}
}
