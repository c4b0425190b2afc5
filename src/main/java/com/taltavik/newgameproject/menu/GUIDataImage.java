/*
 * A GUI entity with no behavior: both constructors ignore their input, and the animation, update
 * and paint overrides all do nothing.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.EntityMapInfo;

public class GUIDataImage extends GUIEntity {

    public GUIDataImage(EntityMapInfo entityMapInfo){

    }

    public GUIDataImage() {
    }

    @Override
    public void animationEvent(int trackIndex, float time, String name) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    protected void updateGUIEntity() {

    }

    @Override
    public void paintGUIEntity(PolygonSpriteBatch polygonSpriteBatch, Point p) {

    }


}
