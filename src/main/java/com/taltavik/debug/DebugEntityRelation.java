/*
 * A singleton debug view that draws, for every entity on the current PolygonMap, the relation
 * lines that entity reports, plus connection lines from each Switch_v2 to its actors. A colour
 * legend is drawn beside them. onActivate and onDeactivate only flip the static showRelation flag.
 * paint draws only when both showRelation and the inherited isActivated flag are set. Every other
 * input and lifecycle callback does nothing.
 */
package com.taltavik.debug;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.platform.Bitmap;

public class DebugEntityRelation extends DebugView {

    private static DebugEntityRelation instance;
    public static boolean showRelation;

    /**
     * Private, so getInstance is the only way to build it; building it also resets the shared
     * showRelation flag.
     */
    private DebugEntityRelation() {
        showRelation = false;
    }

    /**
     * Releases the singleton and clears the reference, so the next getInstance call builds a fresh
     * view with showRelation false.
     */
    public static void _deallocateStatic() {
        if (instance != null) {
            instance._deallocateClass();
        }
        instance = null;
    }

    public static DebugEntityRelation getInstance() {
        if (instance == null) {
            instance = new DebugEntityRelation();
        }
        return instance;
    }

    /**
     * Reentry guard: if super._deallocateClass leads back into this method, the nested call
     * returns at once instead of looping.
     */
    boolean blockDeallocation = false;

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }

        blockDeallocation = true;

        super._deallocateClass();

        blockDeallocation = false;
    }

    @Override
    public void deallocate() {

    }

    @Override
    public void onActivate(String param) {
        showRelation = true;
    }

    @Override
    public void onDeactivate(String param) {
        showRelation = false;
    }

    @Override
    public void update() {
    }

    @Override
    public void userInputReceived(int requestID, String buttonText) {

    }

    @Override
    public void userSelectionReceived(int requestID, int selectID, String[] buttonText) {

    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, float alpha) {
        if (!isActivated) {
            return;
        }
        if (showRelation) {
            // Both the map and its entity list can be null, for example before a map is loaded; in
            // that case nothing is drawn, not even the legend.
            if (PolygonMap.getInstance() != null && PolygonMap.getInstance().entities != null) {
                for (int i = 0; i < PolygonMap.getInstance().entities.size(); i++) {
                    Entity entity = PolygonMap.getInstance().entities.elementAt(i);
                    // Each entity draws its own relations, offset by the map's world position so
                    // the lines line up with where the map is drawn.
                    entity.showRelations(spriteBatch, PolygonMap.getInstance().mapPositionInWorldCordinates);
                    if (entity instanceof Switch_v2) {
                        ((Switch_v2) entity).drawConnectionsToActors(spriteBatch, PolygonMap.getInstance().mapPositionInWorldCordinates);
                    }

                }
                // The legend sits at fixed fractions of the screen, each label in its own RGBA
                // colour; on an 800 by 480 screen "Child" starts at (480, 14.4) and "Parent" at
                // (576, 14.4).
                Bitmap.drawString(spriteBatch, "Child", GameManager.screenWidth * 0.6f, GameManager.screenHeight * 0.03f, 255, 165, 0, 255);
                Bitmap.drawString(spriteBatch, "Parent", GameManager.screenWidth * 0.72f, GameManager.screenHeight * 0.03f, 0, 255, 0, 255);
                Bitmap.drawString(spriteBatch, "Switch", GameManager.screenWidth * 0.6f, GameManager.screenHeight * 0.1f, 0, 255, 255, 255);
                Bitmap.drawString(spriteBatch, "Actor", GameManager.screenWidth * 0.72f, GameManager.screenHeight * 0.1f, 0, 153, 255, 255);
            }
        }
    }

    @Override
    public void paint3D(ModelBatch modelBatch) {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch spriteBatch) {

    }

    @Override
    public void pointerPressed(int id, int x, int y) {

    }

    @Override
    public void pointerDragged(int id, int x, int y) {

    }

    @Override
    public void pointerReleased(int id, int x, int y) {

    }

    @Override
    public void keyPressed(int k, int unicodeKey) {
        // Returns early when inactive; when active it still does nothing.
        if (!isActivated) {
            return;
        }
    }

    @Override
    public void keyRepeated(int k, int unicodeKey) {

    }

    @Override
    public void keyReleased(int k, int unicodeKey) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void handleSwipe(int xdir, int y) {

    }
}
