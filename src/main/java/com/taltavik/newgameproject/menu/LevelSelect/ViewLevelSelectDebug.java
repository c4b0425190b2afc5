/*
 * Draws a debug level picker with rows of numbered area and mission buttons, then starts the
 * chosen level. The constructor lays out the buttons and restores the last area and mission from
 * storage. pointerReleased updates the selection or acts on START, CLEAR and MENU, and keyReleased
 * maps key code 118 to a release on START. Starting a level saves the choice, unloads music and
 * sets drawLoading; paint then shows "Loading" for one frame and switches to the gameplay view on
 * the next. _deallocateClass releases the text buttons and is guarded against re-entry.
 */
package com.taltavik.newgameproject.menu.LevelSelect;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.DeallocateStatic;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Storage;
import com.taltavik.newgameproject.Constants;

public class ViewLevelSelectDebug extends GameView {

    private GUIObject start;
    private GUIObject clear;
    private GUIObject menu;
    private GUIObject store;

    private GUIObject[] areaButtons;
    private int worldY;
    private int levelY;
    private GUIObject[] missonButtons;
    private int misson;
    private int area;
    private boolean changeToViewStory;
    private GUIObject mercenary;
    private GUIObject prologue;
    private boolean drawLoading;

    public ViewLevelSelectDebug() {
        // Row anchors are fractions of the screen height: with a 720-pixel screen, worldY is 100
        // (100.8 truncated) and levelY is 180.
        worldY = (int)(GameManager.screenHeight*0.14f);
        levelY = (int)(GameManager.screenHeight*0.25f);
        Game.useLevelSelectDebug=true;
        LevelInfo.setGameMode(1001);
        GameManager.camera2D.setCamScale(1f);
        // Each text button is sized to its label plus 10 pixels each way. paint treats getX/getY
        // as the center, since its highlight rectangle starts half a width to the left.
        start = GUIObject.getStringGUIObject(ID, "START", GameManager.screenWidth/2, (int) (GameManager.screenHeight * 0.9f), Bitmap.font.stringWidth("START")+10, Bitmap.font.stringHeight()+10);
        clear = GUIObject.getStringGUIObject(ID, "CLEAR", (int) (GameManager.screenWidth*0.3f), (int) (GameManager.screenHeight * 0.9f), Bitmap.font.stringWidth("CLEAR")+10, Bitmap.font.stringHeight()+10);
        menu = GUIObject.getStringGUIObject(ID, "MENU", (int) (GameManager.screenWidth*0.1f), (int) (GameManager.screenHeight * 0.9f), Bitmap.font.stringWidth("MENU")+10, Bitmap.font.stringHeight()+10);
        store = GUIObject.getStringGUIObject(ID, "STORE", (int) (GameManager.screenWidth*0.1f), (int) (GameManager.screenHeight * 0.8f), Bitmap.font.stringWidth("STORE")+10, Bitmap.font.stringHeight()+10);

        areaButtons = new GUIObject[1];
        // There are fifty mission slots. Each button's ID is its 1-based number, which
        // pointerReleased stores directly into misson.
        missonButtons = new GUIObject[50];

        int height = Bitmap.font.stringHeight();
        int width = Bitmap.font.stringWidth("4");
        for (int i = 0; i < areaButtons.length; i++) {
            int j = i > 8 ? i - 8 : i;
            // There is only one area button, so i is 0 and it sits at screenWidth/5 on the worldY
            // row. The i > 8 case would start a second row 50 pixels lower.
            areaButtons[i] = GUIObject.getStringGUIObject(i + 1, "" + (i + 1),(  GameManager.screenWidth/5  + (j  * (40 + width +10))), (i>8?worldY+50:worldY), width+10, height+10);
        }



        for (int i = 0; i <= 8; i++) {
            // Buttons in a row are spaced 50 + width apart. With screenWidth 800 and a 10-pixel
            // digit, column j sits at 160 + 60*j, so the ninth button (j = 8) lands at 640.
            missonButtons[i] = GUIObject.getStringGUIObject(i + 1, "" + (i + 1),(  GameManager.screenWidth/5  + (i  * (40 + width +10))), levelY, width+10, height+10);
        }

        // Each further row drops 50 pixels. The rows hold 9, 9, 9, 7 and 8 buttons before the
        // final row, whose loop starts at index 41.
        for (int i = 9; i <= 17; i++) {
            int j = i - 9;
            missonButtons[i] = GUIObject.getStringGUIObject(i + 1, "" + (i + 1),(  GameManager.screenWidth/5  + (j  * (40 + width +10))), levelY+50, width+10, height+10);
        }

        for (int i = 18; i <= 26; i++) {
            int j = i - 18;
            missonButtons[i] = GUIObject.getStringGUIObject(i + 1, "" + (i + 1),(  GameManager.screenWidth/5  + (j  * (40 + width +10))), levelY+100, width+10, height+10);
        }

        for (int i = 27; i <= 33; i++) {
            int j = i - 27;
            missonButtons[i] = GUIObject.getStringGUIObject(i + 1, "" + (i + 1),(  GameManager.screenWidth/5  + (j  * (40 + width +10))), levelY+150, width+10, height+10);
        }

        for (int i = 34; i <= 41; i++) {
            int j = i - 34;
            missonButtons[i] = GUIObject.getStringGUIObject(i + 1, "" + (i + 1),(  GameManager.screenWidth/5  + (j  * (40 + width +10))), levelY+200, width+10, height+10);
        }

        for (int i = 41; i < 50; i++) {
            int j = i - 41;
            missonButtons[i] = GUIObject.getStringGUIObject(i + 1, "" + (i + 1),(  GameManager.screenWidth/5  + (j  * (40 + width +10))), levelY+250, width+10, height+10);
        }



        // Restores the last started mission and area, defaulting to 1 when nothing was saved. The
        // keys match the ones the START branch writes.
        misson = Integer.parseInt(Storage.readData("lastLoadedM","1"));
        area = Integer.parseInt(Storage.readData("lastLoadedA","1"));


    }


    boolean blockDeallocation = false;

    @Override
    public void _deallocateClass() {
        // Re-entrant calls during the teardown below return at once. The flag is cleared at the
        // end so that a later call can run again.
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        // Only the six single buttons get _deallocateClass; the array references are simply
        // cleared. mercenary and prologue are never assigned in this class, so their null checks
        // skip those calls.
        areaButtons = null;
        missonButtons = null;

        if (start != null) {
            start._deallocateClass();
        }

        start = null;

        if (clear != null) {
            clear._deallocateClass();
        }
        clear = null;

        if (menu != null) {
            menu._deallocateClass();
        }
        menu = null;

        if (store != null) {
            store._deallocateClass();
        }
        store = null;

        if (mercenary != null) {
            mercenary._deallocateClass();
        }
        mercenary = null;

        if (prologue != null) {
            prologue._deallocateClass();
        }
        prologue =null;

        blockDeallocation = false;
    }

    public void update() {
        // Nothing changes per frame here; every selection change comes from pointerReleased.
        if(drawLoading){
            return;
        }
    }


    public void paint(PolygonSpriteBatch myGraphics, float deltaTime) {
        Bitmap.clearScreen();

        // This is the second paint after START: the view switches to gameplay before anything is
        // drawn.
        if (changeToViewStory) {
            Game.changeView(Constants.VIEW_GAMEPLAY);
            return;
        }

        // This is the first paint after START: only the loading text is drawn, and the flag set
        // here makes the next paint switch views.
        if(drawLoading){
            Bitmap.drawString(myGraphics, "Loading", GameManager.screenWidth*0.9f, GameManager.screenHeight*0.5f);
            changeToViewStory = true;
            return;
        }

        for (int i = 0; i < areaButtons.length; i++) {
            // area and misson are 1-based, so slot area-1 gets a green fill behind its label.
            // After CLEAR both are 0, so no slot is highlighted.
            if(i==(area-1)){
                Bitmap.fillColor(myGraphics, areaButtons[i].getX()-areaButtons[i].width/2, areaButtons[i].getY()-areaButtons[i].height/2, areaButtons[i].width, areaButtons[i].height,  0,255,0,255);
            }
            areaButtons[i].paint(myGraphics);
        }


        for (int i = 0; i < missonButtons.length; i++) {
            // Each mission button is drawn inside its own try, so one failing button is printed
            // and the rest still draw.
            try {
                if(i==(misson-1)){
                    Bitmap.fillColor(myGraphics, missonButtons[i].getX()-missonButtons[i].width/2, missonButtons[i].getY() - missonButtons[i].height/2, missonButtons[i].width, missonButtons[i].height,  0,255,0,255);
                }
                missonButtons[i].paint(myGraphics);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        Bitmap.drawString(myGraphics, "Selected", GameManager.screenWidth*0.8f,worldY-Bitmap.font.stringHeight()*2 );
        Bitmap.drawString(myGraphics, "Area",  GameManager.screenWidth*0.1f,worldY-Bitmap.font.stringHeight()/2);
        Bitmap.drawString(myGraphics, "Misson", GameManager.screenWidth*0.1f, levelY-Bitmap.font.stringHeight()/2);
        Bitmap.drawString(myGraphics, "Area : "+area, GameManager.screenWidth*0.8f,GameManager.screenHeight*0.5f);
        Bitmap.drawString(myGraphics, "Misson : "+misson, GameManager.screenWidth*0.8f,GameManager.screenHeight*(0.58f)+200);
        start.paint(myGraphics);
        clear.paint(myGraphics);
        menu.paint(myGraphics);
        store.paint(myGraphics);

    }

    public void paintGUI(PolygonSpriteBatch myGraphics) {}
    public void paint3D(ModelBatch modelBatch) {}
    public void userInputReceived(int id, String inputText) {}

    public void userSelectionReceived(int id, int selectedOption, String[] options) { }
    public void pause() {}
    public void resume() {}
    public void adDownloadCompleted(String addType) {}
    public void adDownloadFailed(String addType) {}

    public void pointerPressed(int id, int x, int y) {


    }
    public void onBackKey() { }

    @Override
    public void pointerDragged(int pointerID, int x, int y) {}

    @Override
    public void handleSwipe(int dx, int dy) {}
    @Override
    public void keyPressed(int keyCode, int score) {}
    @Override
    public void keyReleased(int keyCode, int score) {
        // Key code 118 replays a release one pixel off START's center, which runs the same start
        // path as a tap.
        if (keyCode == 118) {
            pointerReleased(1, (int) start.getX() + 1, (int) start.getY() + 1);

        }
    }
    @Override
    public void keyRepeated(int keyCode, int score) {}

    public void pointerReleased(int id, int x, int y) {

        // Every group is tested independently for the same point. Within a group the last button
        // containing the point wins, and the value stored is that button's ID.
        for (int i = 0; i < missonButtons.length; i++) {
            if( missonButtons[i].containsPoint(x, y)){
                misson = missonButtons[i].getID();
            }
        }

        for (int i = 0; i < areaButtons.length; i++) {
            if( areaButtons[i].containsPoint(x, y)){
                area= areaButtons[i].getID();
            }
        }

        // CLEAR sets both values to 0, which START would then pass on as area "0" and mission
        // "00".
        if (clear.containsPoint(x, y)) {
            misson = 0;
            area = 0;
        }

        if (start.containsPoint(x, y)) {
            LevelInfo.setGameMode(1001);
            // Missions below 10 get a leading zero: mission 7 becomes "07", while mission 12 stays
            // "12".
            if(misson<10){
                LevelInfo.setLevel(""+area, "0" + misson);
            }else{
                LevelInfo.setLevel(""+area, ""+misson);
            }
            Storage.saveData("lastLoadedM",""+misson);
            Storage.saveData("lastLoadedA",""+area);
            // Music is unloaded before the view change that the following paint calls carry out.
            MusicManager.unloadMusic();
            drawLoading = true;
        }

        if (menu.containsPoint(x, y)) {
            // Clears the flag the constructor set, then switches to the menu view.
            Game.useLevelSelectDebug=false;
            Game.changeView(Constants.VIEW_MENU);
       }

    }

    @Override
    public void deallocate() {

        // Releases this view's own buttons first, then resets statics across the game through
        // DeallocateStatic.
        _deallocateClass();
        DeallocateStatic._deallocateAllStatics();

    }

    /**
     * Both static hooks have empty bodies, so calling them has no effect.
     */
    public static void addLevelSelectArea(LevelSelectArea levelSelectArea2) {
    }

    public static void _deallocateStatic() {
    }


}
