/*
 * Draws one background image scaled by the inverse of the camera scale and tiles it sideways so it
 * wraps as its x offset scrolls. Callers set the offset with update before each paint. paint draws
 * the image plus one copy to its right or left, and resets the offset to 0 once a full scaled
 * width has scrolled past. _deallocateClass frees the bitmap, while deallocate only drops the
 * reference.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;

public class GameBackground {
	public int backgroundX;
	public int backgroundY;
	public int imgWidth;
	public int imgHeight;
	public  Bitmap backgroundBitmap;
	/**
	 * Set while _deallocateClass runs, so a nested call returns at once instead of disposing
	 * twice.
	 */
	boolean blockDeallocation=false;
	public GameBackground(Bitmap backgroundImage) {
		this.backgroundBitmap = backgroundImage;
		initGameBackGround();
	}
	public GameBackground(String string) {
		this.backgroundBitmap = new Bitmap(string);
		initGameBackGround();
	}
	public void _deallocateClass(){
		if(blockDeallocation){
			return;
		}
		blockDeallocation=true;
		if(backgroundBitmap!=null)
			backgroundBitmap.dispose();
		backgroundBitmap=null;
		blockDeallocation=false;
	}
	public static void _deallocateStatic(){

	}
	private void initGameBackGround() {
		imgWidth = backgroundBitmap.getWidth();
		imgHeight = backgroundBitmap.getHeight();
		backgroundX = 0;
	}

	public void update(int bgX) {
		backgroundX = bgX;
		backgroundY = 0;
	}
	public void update(int bgX, float sy) {
		backgroundX = bgX;
		backgroundY = (int) sy;
	}

	public void paint(PolygonSpriteBatch polyBatch) {
		float bgScale = 1/ GameManager.camera2D.getScale();
		int bgParticipationX = 0;
		// Shifts left by half the width the scaling adds, so the scaled image stays centred on the
		// unscaled one: width 800 at camera scale 0.5 gives bgScale 2 and a shift of (1600 - 800)
		// / 2 = 400.
		bgParticipationX = ((int)(imgWidth*bgScale -imgWidth)/2);
		Bitmap.drawBitmap(polyBatch, backgroundBitmap, backgroundX-bgParticipationX, backgroundY, 0, backgroundBitmap.getHeight()/2, 0, bgScale, bgScale);

		if(backgroundX + imgWidth < GameManager.screenWidth) {
			Bitmap.drawBitmap(polyBatch, backgroundBitmap, backgroundX-bgParticipationX + (int)(imgWidth*bgScale), backgroundY, 0, backgroundBitmap.getHeight()/2, 0, bgScale, bgScale);

			if (backgroundX + (imgWidth*bgScale) <= 0) {
				backgroundX = 0;
			}
		}else if (backgroundX > 0) {
			bgParticipationX = ((int)(imgWidth*bgScale -imgWidth)/2);
			Bitmap.drawBitmap(polyBatch, backgroundBitmap, backgroundX -bgParticipationX - (int)(imgWidth*bgScale), backgroundY, 0, backgroundBitmap.getHeight()/2, 0, bgScale, bgScale);
			if (backgroundX >= (imgWidth*bgScale)) {
				backgroundX = 0;
			}
		}
	}
	public void deallocate(){
		backgroundBitmap =null;
	}
}
