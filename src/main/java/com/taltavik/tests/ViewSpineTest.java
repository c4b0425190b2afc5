/*
 * Shows a TestObj over a background image. The constructor creates the object at (600, 480), loads
 * the background and then calls createdAllObjects. Each update can first sleep while slow mode is
 * on, then updates the object. paint draws the background at the origin and the object with a zero
 * camera. A pointer press forwards its coordinates to TestObj. deallocate tears down the object
 * and then all statics.
 */
package com.taltavik.tests;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.DeallocateStatic;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

public class ViewSpineTest extends GameView implements AnimationEventListener{
	TestObj testObj;
	public ViewSpineTest()
	{
		testObj = new TestObj(600, 480);
		bitmap = new Bitmap("Images/Capture.png");
		testObj.createdAllObjects();
	}
	private Bitmap bitmap;
	
	@Override
	public void update()
	{
		if(slow)
		{
			// A 400 ms sleep per update slows the animation down so it can be inspected; key 7
			// toggles it.
			PlatformService.sleepThread(400);
		}

		testObj.updateEntity();
	}
	@Override
	public void paint(PolygonSpriteBatch g, float deltaTime)
	{
		Bitmap.drawBitmap(g, bitmap, 0, 0);
		testObj.paintEntity(g, Point.Zero);
	}
	
	@Override
	public void paintGUI(PolygonSpriteBatch g) {

	}
	@Override
	public void paint3D(ModelBatch modelBatch) {

	}
	
	private boolean slow;
	@Override
	public void keyPressed(int keyCode, int gameAction)
	{
		if (keyCode == Constants.Input.KEYNUM_7)	slow = !slow;
	}

	@Override
	public void keyReleased(int keyCode, int gameAction) {

	}

	@Override
	public void keyRepeated(int keyCode, int gameAction) {

	}

	@Override
	public void pointerPressed(int index, int x, int y)
	{
		Debug.print("pointerPress: "+x+"  "+y);
		testObj.pointer(x, y);
	}
	@Override
	public void pointerDragged(int index, int x, int y)
	{
	}
	@Override
	public void pointerReleased(int index, int x, int y)
	{
	}
	@Override
	public void pause() {

	}
	@Override
	public void resume() {

	}
	@Override
	public void onBackKey() {

	}
	
	/**
	 * Places the object at (10, 240) and sets a launch velocity toward (endX, endY). The angle is
	 * atan(4·Y/X) in degrees, the squared speed is 0.05·X²/(X·tan + Y), and the speed is its
	 * square root over cos. Taking the Utility helpers as degree-based, endX 110 and endY 340 give
	 * X 100, Y 100 and angle ≈ 75.96° with tan ≈ 4. That yields b = 500/500 = 1, speed ≈ 1/0.2425
	 * ≈ 4.12 and velocity ≈ (1, −4). The y component is negated.
	 */
	private void calculateVelocity(float endX, float endY)
	{
		Point start = new Point(10, 240);
		testObj.position.x = start.x;
		testObj.position.y = start.y;
		float end = endX;
		float Xrange = Math.abs(end - start.x);
		float Yrange = ((endY - start.y));

		Debug.print("Yrange = "+Yrange);
		if(Yrange < 0 )
		{
			Debug.print("stop");
		}
		float A = 4;
		float angle = (float) Math.toDegrees( Math.atan(Yrange * A / Xrange));

		double b = (0.05 * Xrange * Xrange ) / (Xrange *  Utility.getTan(angle) + Yrange);
		float vel2 = (float)b;
		// 9 is kept only if the expression in the try throws.
		float vel = 9;
		try {	vel = (float) (Math.sqrt(vel2) * (1/Utility.getCos(angle))); } catch (Exception e1) { e1.printStackTrace(); }


		testObj.velocity = new Point(vel * Utility.getCos(angle), - vel * Utility.getSin(angle));
		
		Debug.print("Velocity  "+testObj.velocity);

	}
	
	boolean blockDeallocation = false;
	@Override
	public void _deallocateClass()
	{
		// Re-entry guard for the teardown; it is reset afterwards so the view can be torn down
		// again.
		if(blockDeallocation){
			return;
		}
		blockDeallocation = true;
		
		if(testObj != null){testObj._deallocateClass();}
		testObj = null;
		blockDeallocation = false;
	}
	@Override
	public void deallocate() {
		_deallocateClass();
		// Statics are cleared only after this view's own objects have been released.
		DeallocateStatic._deallocateAllStatics();
	}
	public static void _deallocateStatic() {
	}

	@Override
	public void handleSwipe(int direction, int value) {

	}

	@Override
	public void animationEventOfSkeleton(int trackIndex, float fr, String eventData) {

	}


	@Override
	public void animationStateCompleteOfSkeleton(int trackIndex) {
	}

	@Override
	public void animationInterruptedOfSkeleton(int trackIndex, int count) {

	}


	@Override
	public void userInputReceived(int popUpArrId, String message) {
		
	}
	@Override
	public void userSelectionReceived(int popUpArrId, int index, String[] arr) {
		
	}


}
