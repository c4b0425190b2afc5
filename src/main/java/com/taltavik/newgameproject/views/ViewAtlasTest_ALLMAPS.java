/*
 * The constructor does all the work. It prepares the Bitmap statics, starts LevelInfo in normal
 * mode and walks the levels with getFirstLevel and getNextLevel, calling packAndWriteAtlases once
 * for each level, then exits the platform. Each pass runs load, sort and pack over pixmapArray in
 * that order. pixmapPathTable carries each pixmap's source path into packImageInAtlas. The update,
 * input and paint overrides are empty.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Array;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.DeallocateStatic;
import com.taltavik.gamemanager.GameView;
import com.taltavik.newgameproject.Level;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.LoadResources;
import com.taltavik.platform.PlatformService;

/**
 * Packs the images of every level's gameData folder into atlases,
 * writes them to disk per level and then exits.
 */
public class ViewAtlasTest_ALLMAPS extends GameView{
    boolean blockDeallocation = false;

    Array<Pixmap> pixmapArray;
    public void _deallocateClass(){
        if(blockDeallocation)
            return;
        blockDeallocation = true;
        pixmapArray = null;
        blockDeallocation = false;


    }


    /**
     * Keyed by the Pixmap object itself, so pack can find the path of each loaded image.
     */
    DictionaryKeyValue<Pixmap,String> pixmapPathTable = new DictionaryKeyValue<>();


    public ViewAtlasTest_ALLMAPS() {
        Bitmap.initStatics();
        LevelInfo.initNormal(1);

        Level level = LevelInfo.getFirstLevel();
        // A do-while, so the first level is processed before any null check; getNextLevel takes no
        // argument, so LevelInfo keeps the walk position itself.
        do {
             // The output folder name is built from the level's area and mission values.
             packAndWriteAtlases( LevelInfo.getLevelFolderPathOfCurrentLevelOrMode(level) + "/" + "gameData", level.getArea() + level.getMission());
            level = LevelInfo.getNextLevel();

        } while (level!=null);

        PlatformService.exit();


    }

    private void packAndWriteAtlases(String folderPath, String outputFolderPath) {


        // A new array for each level; pixmapPathTable is emptied after each level is written.
        pixmapArray  = new Array<>();

        Bitmap.initializeAtlasesOnUIThread();


        // Packing mode is DEFAULT only while images are loaded and packed; it switches to NONE
        // before the atlases are written.
        Bitmap.setCurrentPackingMode(Bitmap.Packing.DEFAULT);


        // The printed time covers load, sort and pack, but not writing or disposal.
        long start = PlatformService.currentTimeMillis();
        load( folderPath);
         sort();
        pack();

        Debug.print("time: " + (PlatformService.currentTimeMillis()-start));

        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        Bitmap.writeAtlasesToDisk(outputFolderPath);

        Bitmap.disposePackedAtlas();

        Bitmap.clearPackedAtlas();

        // The source pixmaps are disposed only after the atlas has been written, disposed and
        // cleared.
        for (Pixmap pm : pixmapArray) {
            pm.dispose();
        }
        pixmapPathTable = new DictionaryKeyValue<>();
    }

    private void sort() {

        Bitmap.sort(pixmapArray);

    }

    private void pack() {

        for (Pixmap pm:pixmapArray
             ) {
           // Images enter the atlas in the order sort left in pixmapArray.
           Bitmap.packImageInAtlas(pixmapPathTable.get(pm), pm);
        }

    }

    private void load(String folderPath) {

        String[] fileList = LoadResources.getFileList(folderPath);
        Debug.print("load: " + folderPath);
        // A missing folder is reported and skipped; the level is still written with whatever was
        // packed, which for a missing top folder is nothing.
        if(fileList == null)
        {
            Debug.print("DOES NOT EXIST: " + folderPath);
            return;
        }

        for (int i = 0; i < fileList.length; i++){
            // Entries arrive as bare names and are turned into full paths here, so gameData plus
            // ui becomes gameData/ui, and a nested folder recurses with that full path.
            fileList[i] = folderPath + "/" + fileList[i];
            if (fileList[i].endsWith(".png")){
                // Images are read as internal files, and so is the folder check below.
                Pixmap pm = new Pixmap(Gdx.files.internal(fileList[i]));

                pixmapArray.add(pm);
                pixmapPathTable.put(pm,fileList[i]);
            } else {
                // Entries that are neither PNG files nor directories are ignored.
                if (Gdx.files.internal(fileList[i]).isDirectory()) {
                    load( fileList[i]);
                }
            }
        }

    }

    public static void _deallocateStatic() {

    }

    @Override
    public void update() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void keyPressed(int keyCode, int modifiers) {

    }

    @Override
    public void keyReleased(int keyCode, int modifiers) {

    }

    @Override
    public void keyRepeated(int keyCode, int modifiers) {

    }

    @Override
    public void pointerPressed(int x, int y, int pointer) {

    }

    @Override
    public void pointerDragged(int x, int y, int pointer) {

    }

    @Override
    public void pointerReleased(int x, int y, int pointer) {

    }

    @Override
    public void handleSwipe(int swipeDirection, int pointerCount) {

    }

    @Override
    public void userSelectionReceived(int value, int id, String[] tokens) {

    }

    @Override
    public void userInputReceived(int value, String id) {

    }

    @Override
    public void paint(PolygonSpriteBatch g, float gameTime) {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch g) {

    }

    @Override
    public void paint3D(ModelBatch modelBatch) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public int getViewToSet() {
        return super.getViewToSet();
    }

    @Override
    public void setViewToSet(int viewToSet) {
        super.setViewToSet(viewToSet);
    }

    @Override
    public void deallocate() {
        _deallocateClass();
        DeallocateStatic._deallocateAllStatics();
    }

    @Override
    public void adDownloadCompleted(String adUrl) {
        super.adDownloadCompleted(adUrl);
    }

    @Override
    public void adDownloadFailed(String adUrl) {
        super.adDownloadFailed(adUrl);
    }

    @Override
    public void onReturnFormAd() {
        super.onReturnFormAd();
    }

    @Override
    public int getPromoSpot() {
        return super.getPromoSpot();
    }
}
