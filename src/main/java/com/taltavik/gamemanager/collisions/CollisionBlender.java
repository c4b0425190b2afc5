/*
 * Box collider whose edges come from fixed offsets around its GameObject's position rather than
 * from the animation size. The offsets are copied and ordered once, and every update adds them to
 * the position before applying the inherited shrink.
 */
package com.taltavik.gamemanager.collisions;

import com.taltavik.gamemanager.GameObject;

public class CollisionBlender extends CollisionAABB {

    private float[] bounds;

    boolean blockDeallocation = false;

    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        bounds = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public CollisionBlender(GameObject obj, float[] bounds) {
        super(obj);
        setBounds(bounds);
        update();
    }

    /**
     * Expects at least four values, read as left, top, right and bottom offsets, and swaps each
     * pair if it is reversed: {10, -5, -10, 5} at position (100, 50) yields left 90, right 110,
     * top 45 and bottom 55.
     */
    private void setBounds(float[] bounds) {
        this.bounds = new float[bounds.length];
        for (int i = 0; i < this.bounds.length; i++)
            this.bounds[i] = bounds[i];

        if (this.bounds[2] < this.bounds[0]) {

            float temp = this.bounds[0];
            this.bounds[0] = this.bounds[2];
            this.bounds[2] = temp;

        }

        if (this.bounds[1] > this.bounds[3]) {

            float temp = this.bounds[1];
            this.bounds[1] = this.bounds[3];
            this.bounds[3] = temp;
        }

    }

    @Override
    public void update() {

        int right = (int) (((GameObject) gameObject).position.x + bounds[2]);
        int left = (int) (((GameObject) gameObject).position.x + bounds[0]);
        int bottom = (int) (((GameObject) gameObject).position.y + bounds[3]);
        int top = (int) (((GameObject) gameObject).position.y + bounds[1]);

        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;

        shrink(shrinkPercentX, shrinkPercentY);
    }

    public static void _deallocateStatic() {
    }

}
