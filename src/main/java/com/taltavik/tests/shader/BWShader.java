/*
 * Wraps a vertex and fragment source pair in an RIShader subclass that adds no drawing of its own.
 * The constructor only passes both strings to the base class, and all three paint overrides are
 * empty.
 */
package com.taltavik.tests.shader;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.RIShader;

public class BWShader extends RIShader {
    public BWShader(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public boolean shouldForwardPaintCalls() {
        // Returns false on every call, and the paint overrides below do nothing in any case.
        return false;
    }

    @Override
    public void paint(Batch spriteBatch, Texture texture, float[] spriteVertices, int offset, int count) {

    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Texture texture, float[] polygonVertices, int verticesOffset, int verticesLength, short[] polygonTriangles, int trianglesOffset, int trianglesLength) {

    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Bitmap bitmap, float x, float y, float z, float rotationX, float rotationY, int flip, int rotation, int scaleX, int scaleY) {

    }
}
