/*
 * A static registry of Pixmaps, TextureAtlases and Bitmaps that are disposed together on demand.
 * Registration happens only while shouldStartForceDisposal is true, so resources created before
 * the flag is set are never tracked. forceRemoveAllPixmaps disposes everything in all three lists,
 * not only the pixmaps, and then empties them.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

public class ListsToDisposeLists {
    private static ArrayList<TextureAtlas> textureAtlasArrayList;
    public static ArrayList<Pixmap> pixmapArrayList;

    public static ArrayList<Bitmap> bitmapArrayList;
    /**
     * Must be true before a resource is created for that resource to be tracked.
     */
    public static boolean shouldStartForceDisposal;

    public static void addToList(Bitmap bitmap) {
        if (!shouldStartForceDisposal) {
            return;
        }
        // Each list is created on its first add and may still be null, which is why the disposal
        // code checks for null.
        if (bitmapArrayList == null) {
            bitmapArrayList = new ArrayList<Bitmap>();
        }
        bitmapArrayList.addElement(bitmap);
    }

    public static void addToList(TextureAtlas atlas) {
        if (!shouldStartForceDisposal) {
            return;
        }
        if (textureAtlasArrayList == null) {
            textureAtlasArrayList = new ArrayList<TextureAtlas>();
        }
        textureAtlasArrayList.addElement(atlas);
    }

    public static void addToList(Pixmap pixmap) {
        if (!shouldStartForceDisposal) {
            return;
        }
        if (pixmapArrayList == null) {
            pixmapArrayList = new ArrayList<Pixmap>();
        }
        pixmapArrayList.addElement(pixmap);
    }


    public static void forceRemoveAllPixmaps() {
        if (pixmapArrayList != null) {
            for (int i = 0; i < pixmapArrayList.size(); i++) {
                // Each dispose call is wrapped separately, so one failure is logged and the
                // remaining resources are still disposed.
                try {
                    pixmapArrayList.elementAt(i).dispose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Emptying the list after disposal stops a second call from disposing the same objects
            // again.
            pixmapArrayList.removeAllElements();
        }

        //TextureAtlas
        if (textureAtlasArrayList != null) {
            for (int i = 0; i < textureAtlasArrayList.size(); i++) {
                try {
                    textureAtlasArrayList.elementAt(i).dispose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            textureAtlasArrayList.removeAllElements();
        }

        //Bitmap
        if (bitmapArrayList != null) {
            for (int i = 0; i < bitmapArrayList.size(); i++) {
                try {
                    bitmapArrayList.elementAt(i).dispose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            bitmapArrayList.removeAllElements();
        }
    }
}
