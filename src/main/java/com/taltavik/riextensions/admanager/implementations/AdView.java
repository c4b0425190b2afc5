/*
 * A full-screen view that draws a server-side ad: an image centred on black, a caption, and yes
 * and no buttons in the bottom corners. Drawing works in game coordinates that a matrix scales to
 * the screen. Touches are scaled back into the same coordinates before hit-testing. The first draw
 * reports the ad as shown. A press either closes the ad or opens the click URL and then closes it.
 * Closing clears the cached images, fires the return event and finishes the hosting activity.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.Utility;

import java.io.InputStream;

/**
 * The view is its own touch listener and onTouch always returns true, so every touch is consumed
 * here.
 */
class AdView extends View implements View.OnTouchListener{
	
	Context context;
	String text;
	String clickUrl;
	String[] beacons;
	Bitmap bitmap;
	Matrix matrix = new Matrix();
	boolean isDrawn = false;
	Bitmap yesBitmap;
	Bitmap noBitmap;
	
	
	public AdView(Context context, String txt, String clickUrl,  String[] beacons, Bitmap bitmap) {
		super(context);
		this.context = context;
		this.text = txt;
		this.clickUrl = clickUrl;
		this.bitmap = bitmap;
		setOnTouchListener(this);
		// loadBitmap normalises these paths to "donotdelete/yes.png" and "donotdelete/no.png"; if
		// one fails to load, its field stays null and that button is not drawn.
		yesBitmap = loadBitmap("/donotdelete/yes.png");
		noBitmap = loadBitmap("/donotdelete/no.png");
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// isDrawn makes the shown event fire on the first draw only.
			if(!isDrawn){
				isDrawn = true;
				if(AdManager.listener != null)
					AdManager.listener.onAdShownEvent();
			}
			matrix.reset();
			// The scale maps game units to pixels; a 1920-pixel-wide screen with a 960-unit game
			// width gives 2.0, so content drawn at x 100 lands on pixel 200.
			matrix.preScale(((float)Utility.getScreenWidth()/(float)Utility.getGameScreenWidth()), ((float)Utility.getScreenHeight()/(float)Utility.getGameScreenHeight()));
			canvas.setMatrix(matrix);
			canvas.drawRGB(0,0,0);
			Paint pbmp = new Paint(Paint.FILTER_BITMAP_FLAG);
			if(bitmap != null){
				// The image's top-left corner is the game-screen midpoint minus half the image
				// size, which centres it.
				canvas.drawBitmap(bitmap, Utility.getGameScreenWidth()/2 - bitmap.getWidth()/2, Utility.getGameScreenHeight()/2 - bitmap.getHeight()/2, pbmp);
			}

			if(text != null){
				Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
				paint.setColor(Color.rgb(255, 255, 255));
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				// The text size is the larger screen dimension in pixels divided by 32 in integer
				// math, so 1920 gives 60; the canvas matrix then scales the glyphs as well.
				paint.setTextSize(Math.max(Utility.getScreenWidth(), Utility.getScreenHeight())/32);
				// Without an image the caption sits just above centre; with one it goes one text
				// height below the image's bottom edge.
				if(bitmap == null)
					canvas.drawText(text, Utility.getGameScreenWidth()/2 - paint.measureText(text)/2, Utility.getGameScreenHeight()/2 - paint.getTextSize()/2 , paint);
				else
					canvas.drawText(text, Utility.getGameScreenWidth()/2 - paint.measureText(text)/2, Utility.getGameScreenHeight()/2 + bitmap.getHeight()/2 + paint.getTextSize(), paint);
			}
			if(yesBitmap != null){
				Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
				// The yes button is anchored to the bottom-right corner and the no button to the
				// bottom-left.
				canvas.drawBitmap(yesBitmap, Utility.getGameScreenWidth() - yesBitmap.getWidth(), Utility.getGameScreenHeight() - yesBitmap.getHeight(), p);
			}
			if(noBitmap != null){
				Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
				canvas.drawBitmap(noBitmap, 0, Utility.getGameScreenHeight() - noBitmap.getHeight(), p);
			}
	
		} catch (Throwable t) {
			t.printStackTrace();
			returnToGame();
		}
	}

	public void pointerPressed(int x, int y, int id) {
		try {
			// A press inside the no button's bottom-left rectangle just closes the ad. Any other
			// point, the yes button included, opens the click URL first. If noBitmap is null, the
			// exception reaches the catch and the ad closes.
			if(x < noBitmap.getWidth() && y >  (Utility.getGameScreenHeight() - noBitmap.getHeight())){
				returnToGame();
			}else{
				Utility.openURL(clickUrl);
				returnToGame();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			returnToGame();
		}
	}
	
	public void pointerDragged(int x, int y, int id) {
		
		
	}

	public void pointerReleased(int x, int y, int id) {

	}

	/**
	 * Images are dropped first, then the return event fires, then the activity ends; the context
	 * must be an Activity or the cast throws.
	 */
	public void returnToGame(){
		deallocate();
		if(AdManager.listener != null)
			AdManager.onReturnFromAdEvent();
		((Activity)context).finish();
	}
	
	private void deallocate(){
		// Clearing the shared static image leaves any later ServerSideAdActivity without an image
		// until it is set again.
		ServersideAd.cacheImage = null;
		bitmap = null;
		noBitmap = null;
		yesBitmap = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
			// Only presses have an effect, because the drag and release handlers are empty.
			int action = event.getActionMasked();
		    switch (action)
		    {
		        case MotionEvent.ACTION_DOWN:
		        {
		            // Every pointer of the down event is passed on, though the first press already
		            // closes the ad.
		            for (int size = event.getPointerCount(), i = 0; i < size; i++)
		            {
		                final int x = (int) event.getX(i);
		                final int y = (int) event.getY(i);
		                // Dividing by the same screen-to-game ratio used in onDraw turns pixels
		                // into game coordinates; x 200 with a ratio of 2.0 becomes 100.
		                pointerPressed((int) (x / ((float) Utility.getScreenWidth() / (float) Utility.getGameScreenWidth())), (int) (y / ((float) Utility.getScreenHeight() / (float) Utility.getGameScreenHeight())), 0);
		            }
		            break;
		        }
		        case MotionEvent.ACTION_POINTER_DOWN:
		        {
		            // The pointer index is taken from the action's index bits shifted right by 8.
		            final int lparam = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> 8;
		            final int x = (int) event.getX(lparam);
		            final int y = (int) event.getY(lparam);
		            pointerPressed((int) (x / ((float) Utility.getScreenWidth() / (float) Utility.getGameScreenWidth())), (int) (y / ((float) Utility.getScreenHeight() / (float) Utility.getGameScreenHeight())), lparam);
		            break;
		        }
		        case MotionEvent.ACTION_POINTER_UP:
		        {
		            final int lparam = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> 8;
		            final int x = (int) event.getX(lparam);
		            final int y = (int) event.getY(lparam);
		            pointerReleased((int) (x / ((float) Utility.getScreenWidth() / (float) Utility.getGameScreenWidth())), (int) (y / ((float) Utility.getScreenHeight() / (float) Utility.getGameScreenHeight())), lparam);
		            break;
		        }
		        case MotionEvent.ACTION_MOVE:
		        {
		            for (int size = event.getPointerCount(), i = 0; i < size; i++)
		            {
		                final int x = (int) event.getX(i);
		                final int y = (int) event.getY(i);
		                final int pointer = event.getPointerId(i);
		                pointerDragged((int) (x / ((float) Utility.getScreenWidth() / (float) Utility.getGameScreenWidth())), (int) (y / ((float) Utility.getScreenHeight() / (float) Utility.getGameScreenHeight())), pointer);
		            }
		            break;
		        }
		        case MotionEvent.ACTION_UP:
		        {
		            for (int size = event.getPointerCount(), i = 0; i < size; i++)
		            {
		                final int x = (int) event.getX(i);
		                final int y = (int) event.getY(i);
		                pointerReleased((int) (x / ((float) Utility.getScreenWidth() / (float) Utility.getGameScreenWidth())), (int) (y / ((float) Utility.getScreenHeight() / (float) Utility.getGameScreenHeight())), 0);
		            }
		            break;
		        }
		    }
		    return true;
	}
	

	/**
	 * Adds ".png" when missing and drops a leading slash, since AssetManager paths are relative to
	 * the assets root; a failed open or decode returns null.
	 */
	private Bitmap loadBitmap(String filename) {		
		Debug.print("Loding..." + filename);
		AssetManager asset = context.getAssets();
		Bitmap bitmap = null;
		InputStream inputStream = null;
		if(!filename.endsWith(".png"))
			filename += ".png";
		if(filename.startsWith("/"))
			filename = filename.substring(1, filename.length());
		try {
			inputStream = asset.open(filename);
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}
}
