/*
 * Records positions of a tracked game object and draws them as red squares. setObject sets the
 * tracked object statically. Pressing the key matched by Constants.Input.D appends the object's
 * current position. Releasing that key more than two seconds after the last press clears all
 * markers. paint offsets each stored point by the map's world position, so markers stay at their
 * world spots as the map moves. getInstance creates one shared instance lazily.
 */
package com.taltavik.debug;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.DeallocateStatic;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

/**
 * To show a marker at object previous location
 */
public class DebugPositionMarker extends GameView
{
    private static DebugPositionMarker instance = null;
    /**
     * Milliseconds between the last D press and a D release above which the release clears all
     * markers; a release within 2000 ms keeps them.
     */
    private static final int RESET_TIME =2000;
    /**
     * Shared across instances. It must be set through setObject before D is pressed, because
     * keyPressed reads its position directly.
     */
    private static GameObject gameObject;
    /**
     * Time of the last D press; only D presses update it.
     */
    private long savedTime;
    private ArrayList<Point> markerObjectPos;

    public static void _deallocateStatic()
    {
        if(DebugPositionMarker.instance!=null)
        {
            DebugPositionMarker.instance._deallocateClass();

        }
        DebugPositionMarker.instance=null;

        // The tracked object belongs to the game, so static teardown only lets it go.
        DebugPositionMarker.gameObject = null;
    }

    private DebugPositionMarker()
    {
        markerObjectPos = new ArrayList<>();
    }

    public static DebugPositionMarker getInstance()
    {
        if (DebugPositionMarker.instance == null)
        {
            DebugPositionMarker.instance = new DebugPositionMarker();
        }
        return DebugPositionMarker.instance;
    }

    public static void setObject(GameObject mGameObject)
    {
        gameObject = mGameObject;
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
        if (markerObjectPos != null) {
            // Each point is torn down before the list is emptied and nulled. Paint and key
            // handlers use the list without a null check, so this instance must receive no such
            // calls after teardown.
            for(int i=0;i<markerObjectPos.size();i++){
                if(markerObjectPos.elementAt(i)!=null)
                {
                    markerObjectPos.elementAt(i)._deallocateClass();
                }
            }
            markerObjectPos.removeAllElements();
            markerObjectPos = null;
        }
        blockDeallocation = false;
    }


    @Override
    public void onBackKey() {

    }

    @Override
    public void paint(PolygonSpriteBatch g, float dt) {
        for(int i=0;i<markerObjectPos.size();i++)
        {
            // Screen position is world position minus the map offset. A point at (500, 300) with
            // the map at (200, 100) is drawn as a 10x10 square at (300, 200).
            Bitmap.fillColor(g,markerObjectPos.elementAt(i).x- PolygonMap.getInstance().mapPositionInWorldCordinates.x, markerObjectPos.elementAt(i).y - PolygonMap.getInstance().mapPositionInWorldCordinates.y, 10, 10, 255, 0, 0, 255);

        }

    }

    @Override
    public void paintGUI(PolygonSpriteBatch polygonSpriteBatch) {

    }

    @Override
    public void paint3D(ModelBatch batch) {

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

    }

    @Override
    public void pointerDragged(int i, int x, int y) {

    }

    @Override
    public void pointerReleased(int i, int x, int y) {

    }

    @Override
    public void handleSwipe(int swipeDX, int swipeDY) {

    }

    @Override
    public void keyPressed(int keyCode, int keyModifier) {
        if(keyCode==Constants.Input.D )
        {
            savedTime = PlatformService.currentTimeMillis();
            // A new Point copies x and y at this moment, so later movement of the object leaves
            // the marker in place.
            markerObjectPos.addElement(new Point(gameObject.position.x, gameObject.position.y));
        }
    }

    @Override
    public void keyRepeated(int keyCode, int keyModifier) {

    }

    @Override
    public void keyReleased(int keyCode, int keyModifier) {

        // Example: a D press at 1000 ms and a D release at 3500 ms give 2500 > 2000, so the
        // markers are cleared; a release at 2500 ms keeps them.
        if((PlatformService.currentTimeMillis()-savedTime)>RESET_TIME) {
            if (keyCode == Constants.Input.D) {
                markerObjectPos.removeAllElements();
            }
        }
    }

    @Override
    public void userInputReceived(int id, String name) {

    }

    @Override
    public void userSelectionReceived(int arg0, int arg1, String[] m) {

    }


    @Override
    public void deallocate() {
       // Instance state is released before the shared static teardown runs.
       _deallocateClass();
       DeallocateStatic._deallocateAllStatics();
    }




}
