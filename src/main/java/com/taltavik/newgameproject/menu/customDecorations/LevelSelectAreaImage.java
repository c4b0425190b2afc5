/*
 * Level-select tile that draws a level's image with parallax and marks it with a red tick once the
 * level is completed. The level is found from the map attribute "levelName", read as an integer
 * ID. Once every map object exists, a locked level hides the tile and all its children. Outside
 * Steam builds it also clears the hideCondition of child data bars and images. Paid builds squash
 * the tile vertically and lift it.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.decorations.DecorationImage;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.Level;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.menu.guiDatabar.GUIDataBarAbstract;
import com.taltavik.platform.Bitmap;

public class LevelSelectAreaImage extends DecorationImage {
    /**
     * Shared across instances; _deallocateStatic disposes it and _initStatic resets it to null.
     */
    public static Bitmap lockImage;

    private Level referingLevel;
    private boolean showTick;
    boolean blockDeallocation=false;

    public static void _initStatic() {
        lockImage = null;
    }

    public static void _deallocateStatic() {
        if(lockImage !=null) lockImage.dispose();
        lockImage = null;
    }

    public LevelSelectAreaImage(EntityMapInfo map) {
        super(map);
        // A "levelName" that is not an integer makes parseInt throw NumberFormatException here.
        referingLevel = LevelInfo.getLevelByLevelID(Integer.parseInt(map.attributes.get("levelName")));
        if(Game.isPaid){

            // Paid builds keep 60% of the height and move the tile up 40 units.
            setScale(getScaleX(), getScaleY()*0.6f);
            position.y-=40;
        }

    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        // The flag makes a nested call during super._deallocateClass return at once, and it is
        // cleared after.
        blockDeallocation = true;
        referingLevel = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void update() {
        super.update();
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        // The tick is decided once, when all objects exist; it does not update while the tile is
        // shown.
        showTick = LevelInfo.getLevelByLevelID(Integer.parseInt(entityMapInfo.attributes.get("levelName"))).isLevelCompleted();
        if(!referingLevel.isUnLocked()){
            hide = true;
            if(childrenList!=null) {
                for (int i = 0; i < childrenList.size(); i++) {
                    // Outside Steam builds, hideCondition is removed from both the child's map
                    // attributes and its field, each inside its own try so one failure does not
                    // skip the other.
                    if (childrenList.elementAt(i) instanceof GUIDataBarAbstract && !Game.isSteamBuild) {
                        try {
                            childrenList.elementAt(i).entityMapInfo.attributes.remove("hideCondition");
                        }catch (Exception e){
                            try {
                                e.printStackTrace();
                            }catch (Exception q){}

                        }try{
                            ((GUIDataBarAbstract)childrenList.elementAt(i)).hideCondition = null;
                        }catch (Exception d) {
                            d.printStackTrace();
                        }
                    }if(childrenList.elementAt(i) instanceof DecorationImage && !Game.isSteamBuild){
                        try {
                            childrenList.elementAt(i).entityMapInfo.attributes.remove("hideCondition");
                        }catch (Exception e){
                            try {
                                e.printStackTrace();
                            }catch (Exception q){}
                        }try {
                            ((DecorationImage) childrenList.elementAt(i)).hideCondition = null;
                        }catch (Exception d){
                            d.printStackTrace();
                        }
                    }
                    // Every child is hidden, of any type and on any build.
                    childrenList.elementAt(i).hide = true;
                }
            }
        }
    }

    @Override
    public void paint(PolygonSpriteBatch pbInstance, Point currentCameraPoint) {
        if (!isVisible() || hide) return;

        // Parallax offset is (camera centre − position) × multiplier, or zero on a locked axis.
        // Camera x 500, tile x 400 and multiplier 0.2 give an offset of 20.
        float offsetX = (CameraController.getCameraCenterX() - position.x)  * (isLockX() ? 0 : getParallaxMultiplier());
        float offsetY = (CameraController.getCameraCenterY() - position.y)  * (isLockY() ? 0 : getParallaxMultiplier());
        // Debug mode forces alpha 100; otherwise the tint's 0..1 alpha is scaled to 0..255.
        int alpha = Debug.showTransperantDecoration ? 100 : (int) (tintColor.a * 255);

        Bitmap.drawBitmap(pbInstance, bitmap, position.x - width / 2 - currentCameraPoint.x + offsetX, position.y - height / 2 - currentCameraPoint.y + offsetY, -1, -1, -1, -1, (int) (tintColor.r * 255), (int) (tintColor.g * 255), (int) (tintColor.b * 255),
                alpha,
                pivotPoint.x, pivotPoint.y, rotation, getScaleX(), getScaleY());

        if (showTick) {
            // The tick sits at 10% of the width right of centre on the top edge, drawn at 1.5×
            // scale and moving with the same parallax offset.
            Bitmap.drawBitmap(pbInstance, BitmapCacher.redTick, position.x + width * 0.1f - currentCameraPoint.x + offsetX, position.y - height / 2 - currentCameraPoint.y + offsetY, 0, 0f, 0f, 1.5f,1.5f);
        }
        drawBounds(pbInstance,currentCameraPoint);
    }
}
