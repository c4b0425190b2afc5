/*
 * Polygon decoration tagged with the static-light ID, whose painting is skipped entirely while
 * Debug.disableLights is set.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.decorations.DecorationPolygon;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;

public class StaticLight extends DecorationPolygon {
    public StaticLight(EntityMapInfo e) {
        super(e);
        ID = Constants.ID_STATIC_LIGHT;
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraAtPaintTime) {
        // Returning before super.paint means nothing is drawn at all.
        if (Debug.disableLights) {
            return;
        }
        super.paint(polygonSpriteBatch, cameraAtPaintTime);
    }
}
