/*
 * Packs images into 4096 by 4096 RGBA8888 pages through PixmapPackerModified and exposes them as
 * regions of one TextureAtlas. Packed images reach the atlas only through updateAtlas, so
 * findRegion sees only names packed before the latest update, while getRect asks the packer
 * directly. dispose releases the textures, the atlas and the packer, catching errors in each step
 * separately.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PixmapPackerModified;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectSet;
import com.taltavik.debug.Debug;

public class RuntimePacker {

    TextureAtlas atlas = new TextureAtlas();
    PixmapPackerModified pixmapPacker = new PixmapPackerModified(4096, 4096, Pixmap.Format.RGBA8888, 12, true);


    public void pack(String name) {
        // Loads from internal files; the pixmap is disposed in finally even if packing throws,
        // whereas the overload below leaves disposal to the caller.
        Pixmap pixmap = new Pixmap(Gdx.files.internal(name));
        try {
            pixmapPacker.pack(name, pixmap);
        } finally {
            pixmap.dispose();
        }
    }
    public void pack(String name, Pixmap pixmap) {
        pixmapPacker.pack(name, pixmap);
    }

    public void updateAtlas() {
        pixmapPacker.updateTextureAtlas(atlas, Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false);
    }



    public TextureAtlas.AtlasRegion findRegion(String name) {
        return atlas.findRegion(name);
    }

    public Rectangle getRect(String name)
    {
        return pixmapPacker.getRect(name);
    }


    public ObjectSet<Texture> getTextures() {
        return atlas.getTextures();
    }

    public void dispose() {

        try {
            ObjectSet<Texture> textures = getTextures();
            for (Texture tex : textures) {
                // Each texture is disposed in its own try, so one failure does not skip the rest.
                try {
                    tex.dispose();
                } catch (Exception e) {
                }
            }
            textures.clear();
            atlas.dispose();

        } catch (GdxRuntimeException e) {
            Debug.print("Atlas Already disposed !!");
        }
        // A separate try means the packer is still disposed when disposing the atlas throws.
        try {
            pixmapPacker.dispose();
        } catch (GdxRuntimeException e) {
            Debug.print("Packer Already disposed !!");
        }
    }

    public void disposePixmaps() {

        pixmapPacker.disposeImages();
    }
}
