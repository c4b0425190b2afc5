/*
 * Builds texture atlases in one pass and then ends the program. The constructor initializes Bitmap
 * statics and atlases and switches to DEFAULT packing. It then recursively loads every .png below
 * a mission data folder into Pixmaps, sorts them, and packs each one into the atlas under its file
 * path. Finally it prints the elapsed milliseconds, switches packing to NONE, sleeps one second
 * and exits. All work happens in the constructor; the view callbacks are empty. load fills
 * pixmapArray and pixmapPathTable together, so pack can find each pixmap's path.
 */
package com.taltavik.tests;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Array;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.DeallocateStatic;
import com.taltavik.gamemanager.GameView;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.LoadResources;
import com.taltavik.platform.PlatformService;

public class ViewAtlasTest  extends GameView {

	public ViewAtlasTest()
	{
		Bitmap.initStatics();
		
		Bitmap.initializeAtlasesOnUIThread();
		Bitmap.setCurrentPackingMode(Bitmap.Packing.DEFAULT);
		long t = PlatformService.currentTimeMillis();
		load("maps/episode1/area05/mission01/gameData");
		// Sorting must come before pack, because pack adds images in the order of pixmapArray.
		sort();
		
		pack();
		
		
		
		// Elapsed time covers load, sort and pack, measured from the timestamp taken just before
		// load.
		Debug.print("time: "+(PlatformService.currentTimeMillis() - t));
		
		// Packing is turned off again only after every image is packed.
		Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
		PlatformService.sleepThread(1000);
		PlatformService.exit();
		
	}

	@Override
	public void update() {
		
	}

	@Override
	public void paint(PolygonSpriteBatch g, float deltaTime) {
		
	}

	@Override
	public void paintGUI(PolygonSpriteBatch g) {
		
	}

	@Override
	public void paint3D(ModelBatch modelBatch) {

	}

	@Override
	public void keyPressed(int keyCode, int gameAction) {
		
	}
	@Override
	public void keyReleased(int keyCode, int gameAction) {
		
	}
	@Override
	public void keyRepeated(int keyCode, int gameAction) {
		
	}
	@Override
	public void pointerPressed(int index, int x, int y) {
		
	}
	@Override
	public void pointerDragged(int index, int x, int y) {
		
	}
	@Override
	public void pointerReleased(int index, int x, int y) {
		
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
	@Override
	public void userInputReceived(int popUpArrId, String message) {
		
	}
	@Override
	public void userSelectionReceived(int popUpArrId, int index, String[] arr) {
		
	}
	@Override
	public void deallocate() 
	{
		_deallocateClass();
		DeallocateStatic._deallocateAllStatics();
		
	}
	
	/**
	 * Each Pixmap added here is also a key in pixmapPathTable, mapped to the path it was read
	 * from.
	 */
	Array<Pixmap> pixmapArray = new Array<Pixmap>();
	DictionaryKeyValue<Pixmap, String> pixmapPathTable = new DictionaryKeyValue<>();
	
	
	private void sort()
	{
		Bitmap.sort(pixmapArray);
	}
	
	private void pack()
	{
		for(Pixmap px : pixmapArray)
		{
			// The lookup uses the Pixmap object itself as key, so each entry must be the same
			// instance that load stored.
			Bitmap.packImageInAtlas(pixmapPathTable.get(px), px);
		}
	}
	// Recursively collects all png images below the given folder
	private void load(String fileName)
	{
		Debug.print("atlastest load: "+fileName);
		// Entries are bare names joined with "/", e.g. folder "a/b" and entry "x.png" give
		// "a/b/x.png".
		String[] list = LoadResources.getFileList(fileName);
		for (int i = 0; i < list.length; i++) 
		{
			
			String currentPath = fileName + "/" + list[i];
			// The suffix check is case-sensitive, so a ".PNG" file goes to the directory test,
			// fails it, and is ignored.
			if (currentPath.endsWith(".png"))
			{
				Pixmap px = new Pixmap(Gdx.files.internal(currentPath));
				pixmapArray.add(px);
				pixmapPathTable.put(px, currentPath);
			} 
			else   
			{
				// Entries that are neither .png files nor directories are skipped.
				boolean isDir = Gdx.files.internal(currentPath).isDirectory();
				if (isDir) 
				{
					load(currentPath);
				}
				
			}
		}
	}
	
	
	boolean blockDeallocation = false;
	@Override
	public void _deallocateClass()
	{
	
		if (blockDeallocation)
		{
			return;
		}
		blockDeallocation = true;

		
		// Only the list is released; pixmapPathTable keeps its entries.
		pixmapArray = null;
 
		blockDeallocation = false;
	}
	public static void _deallocateStatic()
	{
	}
	
	@Override
	public void handleSwipe(int direction, int value)
	{

	}

	/**
	 * This override and the ones below only forward to GameView.
	 */
	@Override
	public int getViewToSet() {
		return super.getViewToSet();
	}
	@Override
	public void setViewToSet(int view) {
		super.setViewToSet(view);
	}
	@Override
	public void onReturnFormAd() {
		super.onReturnFormAd();
	}
	@Override
	public void adDownloadFailed(String adName) {
		super.adDownloadFailed(adName);
	}
	@Override
	public void adDownloadCompleted(String adName) {
		super.adDownloadCompleted(adName);
	}
	@Override
	public int getPromoSpot() {
		return super.getPromoSpot();
	}
}
