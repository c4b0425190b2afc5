/*
 * Shows the car-select screen: a background plus one CarGUI per player character, laid out in a
 * six-slot grid. Pointer presses and releases are passed to every CarGUI, and the first card's
 * button gets selector focus. The back key opens a quit dialog, and choosing YES sets a flag that
 * the next update uses to tear down the view and exit the app.
 */
package com.taltavik.StreetRacer;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.ListsToDisposeLists;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.platform.AnalyticsClient;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

public class ViewCarSelect extends GameView {

    Bitmap background;
    CarGUI[] carGUI;
    public ViewCarSelect() {
        ID = Constants.VIEW_Car_SELECT;
        AnalyticsClient.fetchNewConfig();
        // Failures while applying remote parameters are only printed, so the screen still builds.
        try {
            AnalyticsClient.setGameParamets();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onlyOnce is static, so the TV-status event is logged at most once per process, not once
        // per screen.
        if(!onlyOnce){

            onlyOnce = true;
            // send TV status
            DictionaryKeyValue eventParams  = new  DictionaryKeyValue();
            eventParams.put("IS_TV" ,Game.isTv);
            AnalyticsClient.logEvent("IS_TV", eventParams);
        }
        background = new Bitmap("Images/GUIStreetRacer/viewCarSelect/multiCarScreen.png");
        // The array is indexed from 0 below, so the character list must hold at least one entry.
        carGUI = new CarGUI[PlayerData.characters.getLength()];
        for (int i = 0; i < carGUI.length; i++) {
            Point point ;
            // Slots by index: 0 top-left, 1 bottom-centre, 2 top-centre, 3 bottom-left, 4
            // bottom-right, 5 top-right; higher indices reuse these through the same modulo tests.
            if(i%6==0)
                point = new Point(GameManager.screenWidth*.15f,GameManager.screenHeight*.20f);
            else if(i%5==0)
                point = new Point(GameManager.screenWidth*.85f,GameManager.screenHeight*.20f);
            else if(i%4==0)
                point = new Point(GameManager.screenWidth*.85f,GameManager.screenHeight*.7f );
            else if(i%3==0)
                point = new Point(GameManager.screenWidth*.15f,GameManager.screenHeight*.7f );

            else if(i%2==0)
                point= new Point(GameManager.screenWidth*.50f,GameManager.screenHeight*.20f);
            else point= new Point(GameManager.screenWidth*.50f,GameManager.screenHeight*.7f);
            carGUI[i] = new CarGUI(PlayerData.characters.elementAt(i),point);
        }
        ButtonSelector.forceSetSelectableButton( carGUI[0].selectButton);
    }

    @Override
    public void setSelector() {
        super.setSelector();
        for (int i = 0; i < carGUI.length; i++) {
            carGUI[i].setSelector();
        }
        // Focus is forced back to the first card after the base selector setup.
        ButtonSelector.forceSetSelectableButton( carGUI[0].selectButton);
    }

    private boolean exitingNow;

    @Override
    public void update() {
        // currentView is cleared before the old view is deallocated, and all errors are caught, so
        // exit() still runs.
        if (exitingNow) {
            try {
                GameView gameView = GameManager.currentView;
                GameManager.currentView = null;
                ListsToDisposeLists.forceRemoveAllPixmaps();

                if (gameView != null) {
                    gameView.deallocate();
                }

                ListsToDisposeLists.shouldStartForceDisposal = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            PlatformService.exit();
        }
    }

    @Override
    public void paintGUI(PolygonSpriteBatch g) {

            Bitmap.drawBitmap(g, background, 0, 0);
            for(int i =0;i<carGUI.length;i++){
                carGUI[i].paint(g);
            }

    }

    @Override
    public void paint(PolygonSpriteBatch g, float interpolation) {


    }

    @Override
    public void paint3D(ModelBatch modelBatch) {
    }

    @Override
    public void keyRepeated(int keyEvent, int x) {
    }

    @Override
    public void keyPressed(int keyEvent, int x) {
    }

    @Override
    public void keyReleased(int keyEvent, int x) {
    }

    /**
     * Set on any press here; releases are ignored until it is true, so a release with no press in
     * this view triggers no card.
     */
    boolean isPressInTheView=false;
    @Override
    public void pointerPressed(int id, int x, int y) {

        isPressInTheView=true;


        for(int i = 0; i< carGUI.length; i++){
            carGUI[i].pointerPress(x,y);
        }
    }

    @Override
    public int getDynamicConfigSpot() {
       // Returns -1 while the current view has GUI entries, otherwise 0.
       return (GameManager.currentView.getGuiList().size() >0 )?-1:0 ;
    }

    @Override
    public void pointerDragged(int id, int x, int y) {
    }

    @Override
    public void pointerReleased(int id, int x, int y) {
        if(! isPressInTheView ) return;

        for(int i = 0; i< carGUI.length; i++){
            carGUI[i].pointerRelease(x,y);
        }
    }

    @Override
    public void handleSwipe(int leftRight,int topBottom){
    }

    @Override
    public void onBackKey() {
        // Dialog id 123 is matched in userSelectionReceived; option 0 is YES.
        PlatformService.showOptionsDialog(123, "Exit", "Are you sure you want to quit?", new String[]{"YES", "NO"}, null, new boolean[]{false, true});
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void deallocate() {

    }

    @Override
    public void userInputReceived(int id, String text) {

        }

    public static boolean onlyOnce = false;

    @Override
    public void userSelectionReceived(int id, int buttonId, String[] optionsSelected) {
        if(id == 123){
            // Only the YES option sets the flag; the exit itself happens on the next update.
            if(buttonId == 0)
                exitingNow = true;
        }
    }
}
