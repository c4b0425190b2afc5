package com.taltavik.newgameproject.menu;

import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

/**
 * A Spine bounding box of a GUI skeleton as a button the ButtonSelector can move to. The code
 * was written against a Spine build whose BoundingBoxAttachment was itself a SelectableButton;
 * spine-libgdx 3.5.51.1 has no such member, so the box is wrapped here. Its screen position is
 * the centre of the box's current world vertices (GUI skeletons are laid out in screen
 * coordinates).
 */
public class SpineBoxButton implements SelectableButton {

    final Skeleton skeleton;
    final Slot slot;
    final BoundingBoxAttachment box;
    private float offsetY;
    private float[] vertices;

    public SpineBoxButton(Skeleton skeleton, Slot slot, BoundingBoxAttachment box) {
        this.skeleton = skeleton;
        this.slot = slot;
        this.box = box;
    }

    public String getName() {
        return box.getName();
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * {minX, minY, maxX, maxY} of the box's world vertices.
     */
    private float[] bounds() {
        if (vertices == null || vertices.length != box.getWorldVerticesLength())
            vertices = new float[box.getWorldVerticesLength()];
        box.computeWorldVertices(slot, vertices);
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i + 1 < vertices.length; i += 2) {
            minX = Math.min(minX, vertices[i]);
            maxX = Math.max(maxX, vertices[i]);
            minY = Math.min(minY, vertices[i + 1]);
            maxY = Math.max(maxY, vertices[i + 1]);
        }
        return new float[]{minX, minY, maxX, maxY};
    }

    @Override
    public float getScreenPosX() {
        float[] b = bounds();
        return (b[0] + b[2]) / 2f;
    }

    @Override
    public float getScreenPosY() {
        float[] b = bounds();
        return (b[1] + b[3]) / 2f + offsetY;
    }

    @Override
    public float getPositionZ() {
        return 0;
    }

    @Override
    public float getSelectableButtonWidth() {
        float[] b = bounds();
        return b[2] - b[0];
    }

    @Override
    public float getSelectableButtonHeight() {
        float[] b = bounds();
        return b[3] - b[1];
    }

    @Override
    public boolean isOnPaintGUI() {
        return true;
    }

    @Override
    public void buttonSelected(boolean selected) {
    }

    @Override
    public void setScaleMultiplier(float multiplier) {
    }

    @Override
    public boolean isBlackLayer() {
        return false;
    }

    @Override
    public boolean ignore() {
        return false;
    }

    @Override
    public void press() {
    }

    @Override
    public void release() {
    }

    /**
     * The same box of the same skeleton is the same button, so adding it twice is caught.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SpineBoxButton && ((SpineBoxButton) o).box == box && ((SpineBoxButton) o).skeleton == skeleton;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(box);
    }
}
