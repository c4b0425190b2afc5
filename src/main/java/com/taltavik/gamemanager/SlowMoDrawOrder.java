/*
 * Entity that paints queued slow-motion animations at its own draw order. SlowMoVisuals fills in a
 * SlowMoDrawInfo and hands it over through the static instance. paint draws each queued entry and
 * then removes it, so the queue is emptied on every paint and entries must be added again each
 * frame.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.SpineSkeleton;

public class SlowMoDrawOrder extends Entity {
    /**
     * Holds the most recently constructed object, and callers check it for null before queuing.
     */
    public static SlowMoDrawOrder instance;
    private ArrayList<SlowMoDrawInfo> drawInfos;

    public SlowMoDrawOrder(EntityMapInfo mapInfo) {
        super(mapInfo);
        instance = this;
        drawInfos = new ArrayList<>();
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        SlowMoDrawInfo info;
        int i = 0;
        Iterator<SlowMoDrawInfo> iterator = drawInfos.getIterator();
        while (iterator.moveNext()) {
            info = iterator.currentElement();

            paint(polygonSpriteBatch, info.animation, point, info.showText, info.text, i);
            // Each later entry's text is placed 50 units further along Y, so texts do not overlap.
            i += 50;
            iterator.removeCurrentElement();
        }
    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch, Animation animation, Point point, boolean showText, String text, int i) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, point);
        if (showText) {
            // Text is anchored at 10% of screen width and 20% of screen height, offset by point.
            Bitmap.drawString(polygonSpriteBatch, text, GameManager.screenWidth * 0.1f - point.x, GameManager.screenHeight * 0.2f - point.y + i);
        }
    }

    @Override
    public void update() {

    }

    @Override
    protected void onSwitchEvent(Switch_v2 s, String eventType, float eventValue) {
        switch (eventType) {
            case "drawOrder":
                // A drawOrder switch event sets position.z and drawOrder to the same value.
                position.z = drawOrder = eventValue;
                break;
        }
    }

    @Override
    protected void onSwitchEvent(Switch_v2 s, String eventType, String value) {

    }

    public void addToDrawList(SlowMoDrawInfo info) {
        drawInfos.addElement(info);
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void resetEntity() {

    }

    @Override
    public boolean shouldUpdateObject(Rect drawBone1StartScreenRect) {
        // Always true, so culling never skips this entity.
        return true;
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect drawBone1StartScreenRect) {
        return true;
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }
}
