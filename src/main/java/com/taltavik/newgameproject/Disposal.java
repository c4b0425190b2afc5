/*
 * Static helpers that release graphics resources and tolerate null input. A skeleton is released
 * through its atlas and a sprite frame through its bitmap, while each array overload hands its
 * elements to the single-item overload. The Point and SkeletonData overloads only check for null
 * and release nothing. isDisposed is reset by _initStatic.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.SpriteFrame;

public class Disposal {

    boolean blockDeallocation = false;

    public void _deallocateClass() {
        if(blockDeallocation)
            return;
        blockDeallocation = true;

        blockDeallocation = false;
    }
    public static void _deallocateStatic()
    {
    }
    private static boolean isDisposed = false;

    public Disposal() {
    }

    public static void _initStatic() {
        isDisposed = false;
    }

    /**
     * The atlas field is nulled after disposal, so a second call reaches the atlas overload with
     * null and returns.
     */
    public static void dispose(SpineSkeleton sk) {
        if(sk!=null) {
            dispose(sk.atlas);
            sk.atlas = null;
        }
    }

    /**
     * anim itself is not null-checked, so passing null throws on the field access.
     */
    public static void dispose(SkeletonAnimation anim) {
        dispose(anim.skeletonAnimation);
    }

    public static void dispose(SpriteFrame[] tex) {
        if (tex == null) {
            return;
        }
        // Null elements are skipped by the single-frame overload.
        for (int i = 0; i < tex.length; i++) {
            dispose(tex[i]);
        }
    }

    public static void dispose(SpriteFrame tex) {
        if (tex == null) {
            return;
        }
        if(tex.bitmap == null)
            return;
        dispose(tex.bitmap);
    }

    public static void dispose(Bitmap bmp) {
        if (bmp == null) {
            return;
        }
        bmp.dispose();
    }

    public static void dispose(Bitmap[] bmp) {
        if (bmp == null) {
            return;
        }
        for (int i = 0; i < bmp.length; i++) {
            dispose(bmp[i]);
        }
    }

    public static void dispose(Point point) {
        if (point == null) {
            return;
        }
    }

    public static void dispose(Point[] point) {
        if (point == null) {
            return;
        }
    }

    public static void dispose(SkeletonData skeletonData) {
        if (skeletonData == null) {
            return;
        }
    }

    public static void dispose(TextureAtlas atlas) {
        if (atlas == null) {
            return;
        }
        atlas.dispose();
    }
}
