/*
 * Full-screen view that draws a single bitmap and waits for a tap. A pointer release (with a click
 * sound) or a key release sets isPointerPress, and the next update consumes the flag. If a view
 * was passed to the constructor, that view becomes current directly; otherwise Game.changeView
 * switches to the gameplay view. The remaining GameView callbacks are empty.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.Bitmap;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.newgameproject.Constants;

public class HtmlSupportView extends GameView {
    /**
     * Set by input callbacks and cleared in update, so the view change happens during the update
     * step rather than inside the input handler.
     */
    private boolean                isPointerPress;
    Bitmap     loadingBitmap;

    private GameView viewToLoad ;
    public HtmlSupportView ( ) {
        Debug.print("htmlSupportView const. ");
        this.ID = 530;
        loadingBitmap = new Bitmap("Images/GUI/LevelClearScreen/SCREEN.png");
    }

    public HtmlSupportView(GameView viewToLoad){
        // this() runs first so the ID and loading bitmap are set before the target view is stored.
        this();
        this.viewToLoad = viewToLoad;
    }

    public void adDownloadCompleted ( String add ) {
    }

    public void adDownloadFailed ( String add ) {
    }

    public void handleSwipe ( int direction , int pointerID ) { }

    public void keyPressed( int keyCode, int pointerID) {
    }

    public void keyRepeated( int keyCode, int pointerID) {
    }

    public void keyReleased(  int keyCode, int pointerID ) {
        // Any key release counts as a tap, the same as a pointer release.
        isPointerPress = true;
    }

    public void onBackKey () {
    }

    public void paint ( PolygonSpriteBatch spriteBatch, float alpha ) {

    }

    public void paint3D ( ModelBatch ex ) {
    }

    public void paintGUI ( PolygonSpriteBatch g) {
        Bitmap.drawBitmap(g, loadingBitmap, 0f, 0f);
        Debug.print("paint htmlsupportview");
    }

    public void pause () {
    }

    public void pointerDragged ( int x_cord , int y_cord , int pointerID ) {
    }

    public void pointerPressed ( int x_cord , int y_cord , int pointerID ) {
    }

    public void pointerReleased ( int x_cord , int y_cord , int pointerID ) {
        Game.playClickSound();
        isPointerPress = true;
    }

    public void resume () {
    }

    public void update ( ) {
        if(isPointerPress) {
            isPointerPress = false;
            // With no target view given, this falls back to the gameplay view.
            if(viewToLoad == null)
                Game.changeView(Constants.VIEW_GAMEPLAY);
            else {
                // Assigns currentView directly instead of calling Game.changeView, then clears the
                // reference so this view no longer holds the target.
                GameManager.currentView = viewToLoad;
                viewToLoad = null;
            }
        }
    }

    public void userInputReceived ( int button1 , String inputText ){
    }

    public void userSelectionReceived ( int button1 , int button2 , String [ ] inputText ){
    }

    public void deallocate(){
        // The bitmap is disposed and nulled, so paintGUI must not run after deallocate.
        loadingBitmap.dispose();
        loadingBitmap = null;
    }
}
