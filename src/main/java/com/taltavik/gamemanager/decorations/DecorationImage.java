/*
 * Draws one bitmap decoration with a depth-based parallax shift and hides it according to GUI data
 * conditions. The constructor builds bounds from the scaled texture, rotates the four corners and
 * takes their min/max, then widens that box by a depth-dependent margin. paint,
 * shouldUpdateObject, areObjectBoundsInsideRect and the get*WithParallax methods all shift by
 * (reference center − position) × parallaxMultiplier, with the shift set to zero on a locked axis.
 * onCreatedAllObjects parses hideCondition, which update then re-reads from GUIData on every call.
 * updateObjectBounds rebuilds the bounds from the current position.
 */
package com.taltavik.gamemanager.decorations;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.ViewOptimization;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.platform.Bitmap;

public class DecorationImage extends Entity {
    /**
     * Rotated but not depth-widened bounds; the inherited left/right/top/bottom hold the same box
     * after widening.
     */
    public float orignalRight;
    public float orignalBottom;
    private boolean visible;

    public float width;
    public float height;

    /**
     * Offsets of the unwidened constructor bounds from position; set only in the constructor and
     * used by areObjectBoundsInsideRect to rebuild the paint-time box around the current position.
     */
    float distToRight;
    float distToTop;

    float distToLeft;
    float distToBottom;

    public float orignalLeft;

    public float orignalTop;
    /**
     * Equals -z/1000 when |z| > 20, otherwise 0; for z = 200 it is -0.2.
     */
    public float parallaxMultiplier;
    public Bitmap bitmap;
    public Point pivotPoint;

    /**
     * A locked axis gets no parallax shift and, in the constructor, no depth widening.
     */
    public final boolean lockX;
    public final boolean lockY;
    public String[] hideCondition;
    /**
     * Set while _deallocateClass runs so that a re-entrant call returns at once.
     */
    boolean blockDeallocation = false;

    public DecorationImage(EntityMapInfo entityMapInfo) {
        super(entityMapInfo);

        bitmap = entityMapInfo.texture[0];
        // width and height are read after downScaleTexture, so they describe the bitmap as it is
        // after that call.
        downScaleTexture(bitmap);
        width = bitmap.getWidth();
        height = bitmap.getHeight();

        // Example: position (100, 50), a 40×20 bitmap and scale 2 give left 60, right 140, top 30,
        // bottom 70; the absolute scale keeps a mirrored sprite from flipping the bounds.
        left = orignalLeft = entityMapInfo.position[0] - (width / 2) * Math.abs(getScaleX());
        right = orignalRight = entityMapInfo.position[0] + (width / 2) * Math.abs(getScaleX());

        top = orignalTop = entityMapInfo.position[1] - (height / 2) * Math.abs(getScaleY());
        bottom = orignalBottom = entityMapInfo.position[1] + (height / 2) * Math.abs(getScaleY());

        // moveWithPlayer replaces the map z in both the map data and position.z, and it must run
        // before the multiplier is derived from position[2].
        if (entityMapInfo.attributes.containsKey("moveWithPlayer")) {
            entityMapInfo.position[2] = Float.parseFloat(entityMapInfo.attributes.get("moveWithPlayer"));
            position.z = entityMapInfo.position[2];
        }
        //Changes for Parallax
        if (Math.abs(entityMapInfo.position[2]) > 20) {
            parallaxMultiplier = -entityMapInfo.position[2] / 1000.0f;
        } else {
            parallaxMultiplier = 0;
        }

        lockX = entityMapInfo.attributes.get("lockX", "false").equals("true") || isGUIEntity;
        lockY = entityMapInfo.attributes.get("lockY", "false").equals("true") || isGUIEntity;
        //Changes for Parallax End
        //Rotation offset
        float rot = -Math.abs(rotation);
        Point p1, p2, p3, p4, p5;
        p3 = new Point(right, top);//tr
        p4 = new Point(left, top);//tl
        p1 = new Point(right, bottom);//br
        p2 = new Point(left, bottom);//bl
        p5 = new Point();
        p5.x = Utility.getRotatedPointX(entityMapInfo.position[0], entityMapInfo.position[1], p3.x, p3.y, rot);
        p5.y = Utility.getRotatedPointY(entityMapInfo.position[0], entityMapInfo.position[1], p3.x, p3.y, rot);
        p3.x = p5.x;
        p3.y = p5.y;
        p5.x = Utility.getRotatedPointX(entityMapInfo.position[0], entityMapInfo.position[1], p2.x, p2.y, rot);
        p5.y = Utility.getRotatedPointY(entityMapInfo.position[0], entityMapInfo.position[1], p2.x, p2.y, rot);
        p2.x = p5.x;
        p2.y = p5.y;
        p5.x = Utility.getRotatedPointX(entityMapInfo.position[0], entityMapInfo.position[1], p4.x, p4.y, rot);
        p5.y = Utility.getRotatedPointY(entityMapInfo.position[0], entityMapInfo.position[1], p4.x, p4.y, rot);
        p4.x = p5.x;
        p4.y = p5.y;
        p5.x = Utility.getRotatedPointX(entityMapInfo.position[0], entityMapInfo.position[1], p1.x, p1.y, rot);
        p5.y = Utility.getRotatedPointY(entityMapInfo.position[0], entityMapInfo.position[1], p1.x, p1.y, rot);
        p1.x = p5.x;
        p1.y = p5.y;
        float buffer[] = {-1, -1, -1, -1};
        // buffer receives min x, max x, min y and max y, in that order.
        sortPoints(buffer, new Point[]{p3, p2, p4, p1});

        left = buffer[0];
        right = buffer[1];
        top = buffer[2];
        bottom = buffer[3];
        orignalLeft = left;
        orignalRight = right;
        orignalBottom = bottom;
        orignalTop = top;

        // Measured from position rather than from entityMapInfo.position.
        distToLeft = orignalLeft - position.x;
        distToRight = orignalRight - position.x;
        distToBottom = orignalBottom - position.y;
        distToTop = orignalTop - position.y;

        //Changes for Parallax
        if (Math.abs(entityMapInfo.position[2]) <= 1000) {
            if (!lockX) {
                float dis = (((Math.abs(entityMapInfo.position[2]) / (1000.0f - Math.abs(entityMapInfo.position[2]))) * ((GameManager.screenWidth * 2.2f) + width) / (2f)));
                left = left - dis;
                dis = (((Math.abs(entityMapInfo.position[2]) / (1000.0f - Math.abs(entityMapInfo.position[2]))) * ((GameManager.screenWidth * 2.2f) + width) / (2f)));
                right = right + dis;
            }
            if (!lockY) {
                float dis = (((Math.abs(entityMapInfo.position[2]) / (1000.0f - Math.abs(entityMapInfo.position[2]))) * ((GameManager.screenHeight * 2.2f) + height) / (2f)));
                top = top - dis;

                dis = (((Math.abs(entityMapInfo.position[2]) / (1000.0f - Math.abs(entityMapInfo.position[2]))) * ((GameManager.screenHeight * 2.2f) + height) / (2f)));
                bottom = bottom + dis;
            }
        }
        visible = true;

        // When Game.isPaid is set, any decoration whose name contains "stamina" or "Stamina"
        // starts hidden. visible stays false even if update later clears hide.
        if(Game.isPaid){
            if((name.contains("stamina") || name.contains("Stamina"))){
                visible = false;
                hide= true;
            }
        }
        //Change End
        pivotPoint = new Point(width / 2, height / 2);
    }

    /**
     * Releases the bitmap and pivot, then the base entity. The flag is cleared at the end, so a
     * later call runs again, but the released fields are null by then.
     */
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;

        hideCondition = null;
        if (bitmap != null)
            bitmap.dispose();
        bitmap = null;
        if (pivotPoint != null)
            pivotPoint._deallocateClass();
        pivotPoint = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    protected void onCreatedAllObjects()
    {
        super.onCreatedAllObjects();
        // Parsed here rather than in the constructor; the attribute value is split with the
        // regex-escaped pipe pattern.
        String hideVal = entityMapInfo.attributes.get("hideCondition");
        if(hideVal!=null){
            hideCondition = Utility.split(hideVal, "\\|");
        }
    }

    public static void _deallocateStatic() {
    }

    /**
     * Changes for Parallax Effect
     *
     * @return Parallax multiplier based on z axis value
     */

    public float getParallaxMultiplier() {
        return parallaxMultiplier;
    }

    /**
     * The extremes are seeded from p[0], so the -1 values the callers put in the buffer never take
     * part. Revisiting p[0] in the loop changes nothing.
     */
    private void sortPoints(float[] list, Point[] p) {
        list[0] = p[0].x;
        list[1] = p[0].x;
        list[2] = p[0].y;
        list[3] = p[0].y;
        for (int i = 0; i < p.length; i++) {
            if (p[i].x < list[0]) {
                list[0] = p[i].x;
            }
            if (p[i].x > list[1]) {
                list[1] = p[i].x;
            }
            if (p[i].y < list[2]) {
                list[2] = p[i].y;
            }
            if (p[i].y > list[3]) {
                list[3] = p[i].y;
            }
        }
    }

    public boolean isLockX() {
        return lockX;
    }

    public boolean isLockY() {
        return lockY;
    }

    public void delayedUpdate() {
    }

    public void update() {

        // Conditions are checked in order and the first true one ends the loop. If none is true,
        // hide ends as false. Each GUIData value must unbox to a boolean.
        if (hideCondition != null)
        {
            for(int i = 0; i < hideCondition.length; i++)
            {
                hide = (boolean) GUIData.getData(null, hideCondition[i]);
                if(hide)
                {
                    break;
                }
            }
        }
    }

    public boolean isVisible() {
        return visible;
    }


    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void resetEntity() {

    }

    /**
     * Strict test against the widened bounds, with no parallax shift; points on an edge are
     * outside.
     */
    public boolean containsPoint(float x, float y) {
        return x > left && x < right && y > top && y < bottom;
    }

    @Override
    public void paint(PolygonSpriteBatch polyBatch, Point p) {

        // A global switch that skips drawing every image decoration.
        if (ViewOptimization.stopDecoImage) {
            return;
        }

        if (visible && !hide) {
            // Example: z = 200 (multiplier -0.2) with the camera centre 100 units right of
            // position gives dis = -20, so the image is drawn 20 units further left.
            float dis = (CameraController.getCameraCenterX() - position.x) * (lockX ? 0 : parallaxMultiplier);
            float dis2 = (CameraController.getCameraCenterY() - position.y) * (lockY ? 0 : parallaxMultiplier);
            // The debug transparency flag forces a fixed alpha of 100; otherwise the tint alpha is
            // scaled from 0–1 to 0–255.
            int alpha = Debug.showTransperantDecoration ? 100 : (int) (tintColor.a * 255);
            // The draw origin is the unscaled top-left corner (position minus half the size),
            // moved into view space by subtracting p and then shifted by the parallax offsets.
            Bitmap.drawBitmap(polyBatch, bitmap, (position.x - (width / 2.0f)) - p.x + dis, (position.y - (height / 2.0f)) - p.y + dis2, -1, -1, -1, -1, (int) (tintColor.r * 255), (int) (tintColor.g * 255), (int) (tintColor.b * 255), alpha, pivotPoint.x, pivotPoint.y, rotation, getScaleX(), getScaleY());
            drawBounds(polyBatch, p);
        }
    }

    @Override
    public boolean shouldUpdateObject(Rect itemPolygonMap) {
        // The shift is taken from the tested rect's own centre, and the widened bounds must
        // overlap that rect on both axes.
        float dis = (itemPolygonMap.getCenterX() - position.x) * (lockX ? 0 : parallaxMultiplier);
        float dis2 = (itemPolygonMap.getCenterY() - position.y) * (lockY ? 0 : parallaxMultiplier);
        return (left + dis < itemPolygonMap.right && right + dis > itemPolygonMap.left && top + dis2 < itemPolygonMap.bottom && bottom + dis2 > itemPolygonMap.top);
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect camera) {
        // For the paint rect the box is rebuilt from position and the unwidened distTo* offsets,
        // shifted by the camera centre, so the depth margin doesn't count here. Every other rect
        // goes through shouldUpdateObject.
        if (camera.ID == Rect.PAINT_RECT) {
            float dis = (CameraController.getCameraCenterX() - position.x) * (lockX ? 0 : parallaxMultiplier);
            float dis2 = (CameraController.getCameraCenterY() - position.y) * (lockY ? 0 : parallaxMultiplier);
            float left = position.x + dis + distToLeft;
            float right = position.x + dis + distToRight;
            float top = position.y + dis2 + distToTop;
            float bottom = position.y + dis2 + distToBottom;
            return (left < camera.right && right > camera.left && top < camera.bottom && bottom > camera.top);
        } else {
            return shouldUpdateObject(camera);
        }
    }

    @Override
    public void updateAfterCinematicTimeLineUpdate() {
        // Bounds are recomputed after cinematic timeline movement.
        updateObjectBounds();
    }

    @Override
    public void updateObjectBounds() {
        super.updateObjectBounds();
        // The same steps as the constructor, but centred on the current position instead of the
        // map position.
        left = orignalLeft = position.x - ((width / 2) * Math.abs(getScaleX()));
        right = orignalRight = position.x + ((width / 2) * Math.abs(getScaleX()));
        top = orignalTop = position.y - ((height / 2) * Math.abs(getScaleY()));
        bottom = orignalBottom = position.y + ((height / 2) * Math.abs(getScaleY()));
        float rot = -Math.abs(rotation);
        Point[] corners = {new Point(right, top), new Point(left, top), new Point(right, bottom), new Point(left, bottom)};
        for (Point c : corners) {
            float rx = Utility.getRotatedPointX(position.x, position.y, c.x, c.y, rot);
            c.y = Utility.getRotatedPointY(position.x, position.y, c.x, c.y, rot);
            c.x = rx;
        }
        float buffer[] = {-1, -1, -1, -1};
        sortPoints(buffer, corners);
        left = orignalLeft = buffer[0];
        right = orignalRight = buffer[1];
        top = orignalTop = buffer[2];
        bottom = orignalBottom = buffer[3];
        // Unlike the constructor, this widening applies to both axes whatever lockX and lockY are
        // set to.
        if (Math.abs(entityMapInfo.position[2]) <= 1000) {
            float dis = (((Math.abs(entityMapInfo.position[2]) / (1000.0f - Math.abs(entityMapInfo.position[2]))) * ((GameManager.screenWidth * 2.2f) + width) / (2f)));
            left -= dis;
            dis = (((Math.abs(entityMapInfo.position[2]) / (1000.0f - Math.abs(entityMapInfo.position[2]))) * ((GameManager.screenWidth * 2.2f) + width) / (2f)));
            right += dis;
            dis = (((Math.abs(entityMapInfo.position[2]) / (1000.0f - Math.abs(entityMapInfo.position[2]))) * ((GameManager.screenHeight * 2.2f) + height) / (2f)));
            top -= dis;
            dis = (((Math.abs(entityMapInfo.position[2]) / (1000.0f - Math.abs(entityMapInfo.position[2]))) * ((GameManager.screenHeight * 2.2f) + height) / (2f)));
            bottom += dis;

        }
    }

    @Override
    protected void onSwitchEvent(Switch_v2 saiSwitch_v2, String name, String value) {
        // Only the "visible" switch is handled, case-insensitively; any value other than "true"
        // hides the image.
        if (name.equalsIgnoreCase("visible")) {
            visible = value.equalsIgnoreCase("true");
        }
    }

    @Override
    public void onExternalEvent(int eventID, Entity sender) {

    }

    @Override
    public void drawBoundsWithParallax(PolygonSpriteBatch polyBatch, Point point) {
        float dis = (PolygonMap.updateRect.getCenterX() - position.x) * (lockX ? 0 : parallaxMultiplier);
        float dis2 = (PolygonMap.updateRect.getCenterY() - position.y) * (lockY ? 0 : parallaxMultiplier);
        // Debug outline of the widened bounds, shifted relative to PolygonMap.updateRect's centre;
        // each side is drawn as a separate 3-wide line in its own colour.
        if (Debug.showGrid) {
            Bitmap.drawLine(polyBatch, (left + dis) - point.x, (top + dis2) - point.y, (left + dis) - point.x, (bottom + dis2) - point.y, 3, 255, 255, 0, 255);//left line
            Bitmap.drawLine(polyBatch, (right + dis) - point.x, (top + dis2) - point.y, (right + dis) - point.x, (bottom + dis2) - point.y, 3, 255, 150, 0, 255);//right line
            Bitmap.drawLine(polyBatch, (right + dis) - point.x, (top + dis2) - point.y, (left + dis) - point.x, (top + dis2) - point.y, 3, 64, 224, 208, 255);//top line
            Bitmap.drawLine(polyBatch, (right + dis) - point.x, (bottom + dis2) - point.y, (left + dis) - point.x, (bottom + dis2) - point.y, 3, 0, 0, 255, 255);//Bot line
        }
    }


    public float getLeftWithParallax() {
        // Same offset as shouldUpdateObject, measured against PolygonMap.updateRect.
        float dis = (PolygonMap.updateRect.getCenterX() - position.x) * (lockX ? 0 : parallaxMultiplier);


        return left + dis;
    }

    public float getRightWithParallax() {
        float dis = (PolygonMap.updateRect.getCenterX() - position.x) * (lockX ? 0 : parallaxMultiplier);
        return right + dis;
    }

    public float getTopWithParallax() {
        float dis2 = (PolygonMap.updateRect.getCenterY() - position.y) * (lockY ? 0 : parallaxMultiplier);
        return top + dis2;
    }

    public float getBottomWithParallax() {
        float dis2 = (PolygonMap.updateRect.getCenterY() - position.y) * (lockY ? 0 : parallaxMultiplier);
        return bottom + dis2;
    }

    @Override
    public void animationEvent(int trackIndex, float normalizedTime, String eventstring) {

    }

    public void animationStateComplete(int trackIndex) {

    }

}
