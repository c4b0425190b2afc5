/*
 * Wraps a bitmap as one textured quad whose vertex positions are changed in place for scaling and
 * rotation. The scale and rotation setters take absolute targets and turn them into relative
 * steps, using running totals of what has already been applied. Tint values are only stored here,
 * not written into the vertices.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.Color;
import com.taltavik.platform.Bitmap;

public class BitmapBuffer {
    /**
     * Lower clamp used by `setScale`. As the square root of `Float.MIN_NORMAL`, it is a positive
     * normal float far below any visible scale.
     */
    public static final float MIN_SCALE = (float) Math.sqrt(Float.MIN_NORMAL);
    public Bitmap bitmap;
    public PolygonFace[] faces;
    /**
     * Running totals since construction: scale is the product of every factor applied, and
     * rotation is the sum of every angle applied in degrees.
     */
    private float appliedScaleX, appliedScaleY, appliedRotation, appliedTint;
    boolean blockDeallocation = false;
    public int tintR, tintG, tintB, tintA;

    public BitmapBuffer(Bitmap bitmap) {
        this.bitmap = bitmap;
        faces = new PolygonFace[1];
        // Each vertex is five floats: x, y, packed colour, u, v. The corners run top-left,
        // bottom-left, bottom-right, top-right, with UVs spanning 0 to 1. The index array splits
        // the quad into triangles 0-1-2 and 0-2-3.
        faces[0] = new PolygonFace(new float[]{
                0, 0,                                                   //top-left
                Color.toFloatBits(255, 255, 255, 255),
                0, 0,                                                   //top-left
                0, bitmap.getHeight(),                                  //bottom-left
                Color.toFloatBits(255, 255, 255, 255),
                0, 1,                                                   //bottom-left
                bitmap.getWidth(), bitmap.getHeight(),                  //bottom-right
                Color.toFloatBits(255, 255, 255, 255),
                1, 1,                                                   //bottom-right
                bitmap.getWidth(), 0,                                   //top-right
                Color.toFloatBits(255, 255, 255, 255),
                1, 0                                                    //top-right
        }, new short[]{0, 1, 2, 0, 2, 3}, bitmap);
        // The starting totals match the untransformed geometry, so the first absolute call applies
        // its full value.
        appliedScaleY = appliedScaleX = 1;
        appliedRotation = 0;
        tintA = tintB = tintG = tintR = 255;

    }

    /**
     * Disposes the bitmap, then drops both references. The faces share that bitmap, so they are
     * cleared as well.
     */
    public void _deallocateClass() {
        if(blockDeallocation)
        {
            return;
        }
        blockDeallocation = true;
        if (bitmap != null) {
            bitmap.dispose();
        }
        bitmap = null; //holds a reference

        faces = null; //holds a reference

        blockDeallocation = false;
    }

    /**
     * The scale is absolute, so it is divided by the scale already applied. For example, if 2 is
     * applied and 3 is requested, the vertices are scaled by 1.5. Clamping to a small normal
     * float keeps the applied scale nonzero, so the later divisions stay finite.
     */
    public BitmapBuffer setScale(float x, float y, float sX,  float sY) {
        sX = sX < MIN_SCALE ? MIN_SCALE : sX; //min scale
        sY = sY < MIN_SCALE ? MIN_SCALE : sY;

        return applyScale(x, y, sX / getAppliedScaleX(), sY / getAppliedScaleY());
    }

    private BitmapBuffer applyScale(float x, float y, float sX,  float sY) {
        // A factor of 1 on both axes would leave every vertex unchanged, so the loop and the total
        // update are skipped.
        if ((sX == 1 && sY == 1) ) return this;

        for (PolygonFace face : faces) {
            // Stride of 5 visits only x (index i) and y (i + 1). Colour and UV floats are left
            // alone.
            for (int i = 0; i < face.vertices.length; i += 5) {
                // Scales about the pivot. For example, x = 10 with pivot 4 and factor 2 becomes
                // (10 - 4) * 2 + 4 = 16.
                face.vertices[i] = (face.vertices[i] - x) * sX + x;
                face.vertices[i + 1] = (face.vertices[i + 1] - y) * sY + y;
            }
        }

        // Multiplying the totals keeps the next `setScale` division relative to the geometry as it
        // now stands.
        appliedScaleX *= sX;
        appliedScaleY *= sY;

        return this;
    }

    public BitmapBuffer setRotation(float cX, float cY, float degrees) {
        // Absolute target. With 30 degrees applied, a request for 90 rotates the vertices by 60.
        return applyRotation(cX, cY, degrees - getAppliedRotation());
    }

    public BitmapBuffer applyRotation(float cX, float cY, float degrees) {
        if (degrees == 0) return this;

        // The constant is pi / 180. The sign is flipped, so positive degrees turn clockwise in a
        // y-up frame.
        double radians = -degrees * 0.017453292519943295;

        for (PolygonFace face : faces) {
            for (int i = 0; i < face.vertices.length; i += 5) {
                // Offsets are taken into locals first, so the new y is computed from the original
                // x, not the already rotated one.
                float x = face.vertices[i] - cX;
                float y = face.vertices[i + 1] - cY;
                face.vertices[i] = (float) (x * Math.cos(radians) - y * Math.sin(radians) + cX);
                face.vertices[i + 1] = (float) (x * Math.sin(radians) + y * Math.cos(radians) + cY);
            }
        }

        appliedRotation += degrees;

        return this;
    }

    /**
     * Only stores the values. The vertex colour floats stay at the white set in the constructor.
     */
    public BitmapBuffer setTint(int r, int g,  int b,  int a) {
        tintR = r;
        tintG = g;
        tintB = b;
        tintA = a;
        return this;
    }


    public float getAppliedScaleX() {
        return appliedScaleX;
    }

    public float getAppliedScaleY() {
        return appliedScaleY;
    }

    public float getAppliedRotation() {
        return appliedRotation;
    }

    public static void _deallocateStatic()
    {

    }
}
