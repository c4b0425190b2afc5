/*
 * Runs a TimelineFX particle effect as a map decoration. loadSkeletonAndSetAnimation builds and
 * starts the effect from the entity's attributes. resetPositions and paintAnimation place it, and
 * updateAnimation or updateBeforeCinematicTimeLineUpdate push the decoration's rotation and X
 * scale into it. Those update, position and paint methods use the animation field without a null
 * check, so loading has to run first.
 */
package com.taltavik.gamemanager.decorations;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.TimelineFXAnimation;
import com.taltavik.newgameproject.EntityMapInfo;

public class DecorationTimelineFX extends DecorationAnimation
{
    private String animToSet;
    private float shiftX;
    private float shiftY;
    /**
     * Reused on every paint so the shifted location needs no new Point per frame.
     */
    private Point mapPosInWorld = new Point();

    //if true override the emission angle of the timeline effect, else override the global rotation
    private boolean overrideEmissionAngle = false;
    public DecorationTimelineFX( EntityMapInfo entityMapInfo)
    {
        super(null, entityMapInfo);
        // The attribute, which defaults to true, replaces the false field initializer, because
        // that initializer runs before this body.
        overrideEmissionAngle = Boolean.parseBoolean(entityMapInfo.attributes.get("overrideEmissionAngle", "true"));
    }

    @Override
    public void loadSkeletonAndSetAnimation(SkeletonResources jsonScale)
    {
        String path = getPath(entityMapInfo);
        animToSet = entityMapInfo.attributes.get("animToSet", "default");
        animation = new TimelineFXAnimation(path, animToSet, this);
        boolean soundLooping = Boolean.parseBoolean(entityMapInfo.attributes.get("soundLooping", "false"));
        animation.timelineFXAnimation.setSoundLooping(soundLooping);
        animation.timelineFXAnimation.start();
    }

    /**
     * Without a map path the raw texture name is returned; otherwise it resolves under the map's
     * folder, e.g. mapPath "maps/a/map.json" and texture "fire" give "maps/a/" + mapDataFolderName
     * + "/fire/".
     */
    private String getPath(EntityMapInfo entityMapInfo)
    {
        String path = entityMapInfo.mapEntityData.get("texture");
        if (entityMapInfo.mapPath == null)
            return path;
        path = entityMapInfo.mapPath.substring(0, entityMapInfo.mapPath.lastIndexOf('/')) + "/" + PolygonMap.getInstance().mapDataFolderName + "/" + path + "/";

        return path;
    }

    @Override
    public void updateAnimation()
    {

        if (overrideEmissionAngle) {
            animation.timelineFXAnimation.setEmissionAngle(rotation);
        } else {
            // Global rotation receives the negated angle. Only the X scale is forwarded, so scaleY
            // never reaches the effect.
            animation.timelineFXAnimation.setGlobalRotation(-rotation);
        }
        animation.timelineFXAnimation.setGlobalScale(getScaleX());
        animation.updateFrame();
    }

    @Override
    public void createCollision() {
        //nothing to do
    }

    @Override
    public void resetPositions(float x, float y, float shiftX, float shiftY)
    {
        this.shiftX = shiftX;
        this.shiftY = shiftY;
        // The shifts are kept for paintAnimation rather than applied to the emitter position here.
        animation.timelineFXAnimation.setEmitterPosition(x, y);
    }

    @Override
    public void searchForAdditiveAnims()
    {
    }

    @Override
    public void setState(SkeletonResources jsonScale, EntityMapInfo entityMapInfo)
    {
    }

    @Override
    public void paintAnimation(PolygonSpriteBatch polygonSpriteBatch, Point location)
    {
        mapPosInWorld.set(location);
        // Subtracts the stored shifts, e.g. location (300, 200) with shift (20, 10) paints at
        // (280, 190).
        mapPosInWorld.x -= shiftX;
        mapPosInWorld.y -= shiftY;
        animation.timelineFXAnimation.paint(polygonSpriteBatch, mapPosInWorld);
    }

    @Override
    public void setWidthAndHeight() {
        // Falls back to 100 by 100 when no animation has been loaded.
        this.width = animation==null? 100 : animation.getWidth();
        this.height = animation==null? 100 : animation.getHeight();
    }

    @Override
    public void updateObjectBounds()
    {
        float width = this.animation==null ? this.width : this.animation.getWidth();
        float height = this.animation==null ? this.height : this.animation.getHeight();
        // Bounds are centred on position; width 200, scaleX 0.5 and position.x 100 give left 50
        // and right 150.
        left = position.x - getScaleX()*width/2f;
        right = (position.x + getScaleX()*width/2f);
        top = position.y - getScaleY()*height/2f;
        bottom = (position.y + getScaleY()*height/2f);
    }

    @Override
    public void updateBeforeCinematicTimeLineUpdate() {
        // Same rotation and scale push as updateAnimation, but without advancing the frame.
        if (overrideEmissionAngle) {
            animation.timelineFXAnimation.setEmissionAngle(rotation);
        } else {
            animation.timelineFXAnimation.setGlobalRotation(-rotation);
        }
        animation.timelineFXAnimation.setGlobalScale(getScaleX());
    }
}
