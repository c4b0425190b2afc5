/*
 * Holds a textured polygon as an interleaved float array with a stride of five per vertex, plus
 * triangle indices and a texture that the face disposes of when freed.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.Bitmap;

public class PolygonFace {
    boolean blockDeallocation = false;
    public static final int X = 0;
    public static final int Y = 1;
    /**
     * Offset 2 in each vertex's stride is not written by any setter here.
     */
    public static final int U = 3;
    public static final int V = 4;
    public float[] vertices;
    public short[] triangles;
    public Bitmap texture;
    public PolygonFace(){
    }
    public PolygonFace(float[] vertices, short[] triangles, Bitmap texture) {
        this.vertices = vertices;
        this.triangles = triangles;
        this.texture = texture;
    }

    /**
     * The texture is disposed of here, so it must not be shared with another face that is still in
     * use.
     */
    public void _deallocateClass(){
        if (blockDeallocation ) return;
        blockDeallocation = true;
        vertices = null;
        triangles = null;
        if (texture != null) texture.dispose();texture = null;
        blockDeallocation = false;
    }
    public static void _deallocateStatic() {

    }

    /**
     * index is a raw float offset into vertices; setUVForVertex instead takes a vertex number, so
     * vertex 2 writes u at 13 and v at 14.
     */
    public void setUVForIndex(int index, float u,float v){
        vertices[index + U] = u;
        vertices[index + V] = v;
    }

    public void setVertexForIndex(int index, float x, float y){
        vertices[index + X] = x;
        vertices[index + Y] = y;
    }

    public void setUVForVertex(int index, float u, float v){
        int temp = index * 5;
        vertices[temp + U] = u;
        vertices[temp + V] = v;
    }

    public void setPositoinForVertex(int index, float x, float y){
        int temp = index * 5;
        vertices[temp + X] = x;
        vertices[temp + Y] = y;
    }
}
