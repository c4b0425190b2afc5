/*
 * Holds a texture together with a private copy of a vertex array for debug drawing.
 * _deallocateClass drops both references and is guarded so a nested call returns at once.
 */
package com.taltavik.debug;

import com.badlogic.gdx.graphics.Texture;

public class DebugDrawable {
    Texture texture;
    float[] vertices;
    boolean blockDeallocation = false;

    public DebugDrawable(Texture texture, float[] v) {
        this.texture = texture;
        this.vertices = new float[v.length];
        // The copy means later writes to the caller's array do not change this drawable.
        System.arraycopy(v, 0, this.vertices,0, v.length);

    }

    public static void _deallocateStatic() {  }

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }

        blockDeallocation = true;

        texture = null;
        vertices = null;

        blockDeallocation = false;
    }
}
