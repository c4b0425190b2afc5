/*
 * Wraps a libGDX ShaderProgram compiled from the given vertex and fragment source, and leaves
 * drawing to subclasses through the abstract paint overloads. Between begin and end it swaps that
 * program into a Batch and publishes itself as SkeletonRenderer.currentShader. begin and end must
 * be paired, since end clears both the batch shader and that shared static.
 */
package com.taltavik.platform;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Base shader program.
 * The shader creates a ShaderProgram from the provided vertex and fragment shader.
 * It also sets the shader on a Batch for rendering and resets it afterwards.
 */
public abstract class RIShader {

    boolean blockDeallocation = false;
    private String vertexShader, fragmentShader;

    protected ShaderProgram shaderProgram;

    public RIShader(String vShader, String fShader) {
        vertexShader = vShader;
        fragmentShader = fShader;
        shaderProgram = new ShaderProgram(vertexShader, fragmentShader);
        // ShaderProgram.pedantic is a static libGDX flag, so clearing it affects every program:
        // setting a uniform or attribute the shader lacks no longer throws.
        ShaderProgram.pedantic = false;
    }

    public void begin(Batch batch) {
        batch.setShader(shaderProgram);
        SkeletonRenderer.currentShader = this;
    }

    public void end(Batch batch) {
        batch.setShader(null);
        SkeletonRenderer.currentShader = null;
    }

    public abstract void paint(Batch g, Texture image, float[] worldVertices, int i, int itemCount);

    public abstract boolean shouldForwardPaintCalls();

    public abstract void paint(PolygonSpriteBatch g, Texture image, float[] worldVertices, int i, int itemCount, short[] triangles, int i2, int i3);

    public abstract void paint(PolygonSpriteBatch g, Bitmap image, float x, float y, float originX, float originY, float rotation, int _drawLeft, int _drawTop, int _drawWidth, int _drawHeight);

    public void dispose() {
        shaderProgram.dispose();
    }

    public void setAttributef(String name, float value1, float value2, float value3, float value4) {
        shaderProgram.setAttributef(name, value1, value2, value3, value4);
    }

    public static void _deallocateStatic() {

    }

    /**
     * Only drops the reference; the GPU program is freed by dispose(), which needs shaderProgram
     * still set. blockDeallocation makes a nested call return at once.
     */
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        shaderProgram = null;

        blockDeallocation = false;
    }


}
