/*
 * Drives two parallel lists of particle effects side by side: one list is filled through
 * ParticleEffectManager.create from a loaded effect folder, the other by constructing
 * ParticleEffect directly from a path and a number. The constructor fills both lists and registers
 * this view as listener on every effect. update moves each emitter to the last pointer position,
 * and paint clears the screen and draws all effects. Key D removes the first pair and key F
 * appends a pair, while a tap starts one list and kills the other. Every loop indexes nativePE
 * with javaPE's size, so both lists must stay the same length.
 */
package com.taltavik.tests;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.gamemanager.particleEngine.ParticleEffect;
import com.taltavik.gamemanager.particleEngine.ParticleEffectEventListener;
import com.taltavik.gamemanager.particleEngine.ParticleEffectManager;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

public class ParticleTestView extends GameView implements ParticleEffectEventListener
{
	/**
	 * Number of effect pairs the constructor creates.
	 */
	int COUNT = 1;
	public ParticleTestView()
	{


		for (int i = 0; i < COUNT; i++)
		{

			// Loads the effect folder before create is asked for an effect from that same folder.
			ParticleEffectManager.getInstance().loadEffect("vfx/arms/inAir_big/");
			javaPE.addElement(ParticleEffectManager.create("vfx/arms/inAir_big/", "inAir_big/inAir_big", 200, 200, 0, -1, 1f, 1f, null, false, this));

			nativePE.addElement(new ParticleEffect("vfx/smokeNfire/tank5_denseSmoke", 5000));

		}

		for (int i = 0; i < javaPE.size(); i++)
		{
			javaPE.elementAt(i).addEventListener(this);
			nativePE.elementAt(i).addEventListener(this);
			// Only the directly constructed effects get a 45 rotation and a collision box.
			nativePE.elementAt(i).globalRotation = 45;
			nativePE.elementAt(i).collisionAABB = new CollisionAABB(null);
		}
	}

	@Override
	public void deallocate() {

	}

	@Override
	public void update() {
		for (int i = 0; i < javaPE.size(); i++)
		{
			// The i-th pair is offset 100 pixels on x, so with posX 300 the second pair (i = 1)
			// emits at x = 400.
			javaPE.elementAt(i).setEmitter(posX + i * 100, posY);
			javaPE.elementAt(i).update();
			nativePE.elementAt(i).setEmitter(posX + i * 100, posY);
			// The emission angle is forced back to 0 on every update, before update runs.
			nativePE.elementAt(i).setEmissionAngle(0);
			nativePE.elementAt(i).update();
		}
	}

	/**
	 * Last pointer position, written by pointerPressed and pointerDragged; both start at 0 until
	 * the first touch.
	 */
	int posX, posY;
	@Override
	public void paint(PolygonSpriteBatch g, float dt)
	{
		Bitmap.clearScreen();
		Bitmap.drawString(g, "Particle effect test", 100, 110);

		for (int i = 0; i < javaPE.size(); i++)
		{
			javaPE.elementAt(i).paint(g, Point.Zero);
			nativePE.elementAt(i).paint(g, new Point(0, 0));
		}
	}

	@Override
	public void paintGUI(PolygonSpriteBatch g)
	{
	}

	@Override
	public void paint3D(ModelBatch modelBatch) {

	}

	@Override
	public void keyPressed(int keyCode, int gameAction)
	{
		// D acts only while a pair exists; it deallocates each effect before removing it from
		// index 0 of its list.
		if(keyCode == Constants.Input.D && javaPE.size() > 0)
		{
			nativePE.elementAt(0).deallocate();
			nativePE.removeElementAt(0);

			javaPE.elementAt(0).deallocate();
			javaPE.removeElementAt(0);

		}else if(keyCode == Constants.Input.F)
		{
			javaPE.addElement(ParticleEffectManager.create("vfx/arms/inAir_big/", "inAir_big/inAir_big", 200, 200, 0, -1, 1f, 1f, null, false, this));
			nativePE.addElement(new ParticleEffect("smoke/data.xml", 5000));
		}


		// The listener is added again to every effect on every key press, not only to newly
		// appended ones.
		for (int i = 0; i < javaPE.size(); i++)
		{
			javaPE.elementAt(i).addEventListener(this);
			nativePE.elementAt(i).addEventListener(this);
		}
	}

	@Override
	public void keyReleased(int keyCode, int gameAction)
	{

	}

	@Override
	public void keyRepeated(int keyCode, int gameAction) {

	}

	@Override
	public void pointerPressed(int index, int x, int y)
	{
		// A tap on the left half starts the created effects and kills the constructed ones; a tap
		// on the right half does the reverse, starting with a named animation.
		if (x < GameManager.screenWidth / 2)
		{
			for (int i = 0; i < javaPE.size(); i++)
			{
				javaPE.elementAt(i).start();
				nativePE.elementAt(i).kill();
			}
		}else
		{

			for (int i = 0; i < javaPE.size(); i++)
			{
				nativePE.elementAt(i).start("tank5_denseSmoke/tank5_denseSmoke");
				javaPE.elementAt(i).kill();
			}
		}
		posX = x;
		posY = y;
	}

	@Override
	public void pointerDragged(int index, int x, int y)
	{
		posX = x;
		posY = y;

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
	public void onBackKey()
	{

	}

	/**
	 * Paired by index with nativePE; element i of each list is always handled together.
	 */
	ArrayList<ParticleEffect> javaPE = new ArrayList<>();
	ArrayList<ParticleEffect> nativePE = new ArrayList<>();

	@Override
	public void particleEffectComplete(ParticleEffect pe)
	{
		// Both event handlers only log to the console and show a 3000 toast.
		System.out.println("complete event");
		DebugScreenDisplay.showToast("complete Event", 3000);
	}

	@Override
	public void particleEffectEmissionComplete(ParticleEffect pe)
	{
		System.out.println("emission complete event");
		DebugScreenDisplay.showToast("Emission complete Event", 3000);
	}

	@Override
	public void userInputReceived(int viewID, String message) {}

	@Override
	public void userSelectionReceived(int viewID, int selection, String[] inputFieldContents) {}

	@Override
	public void handleSwipe(int direction, int value) {}
}
