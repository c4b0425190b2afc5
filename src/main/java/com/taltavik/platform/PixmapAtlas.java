/*
 * Builds texture atlas pages at runtime by packing images into a PixmapPacker and mirroring its
 * pages into one TextureAtlas. Regions are keyed by the same string that serves as the internal
 * file path. The lookup methods pack an image on its first request and then refresh the atlas
 * textures, using mipmapped or linear filtering as Bitmap.useMipMaps chooses. The packer and the
 * atlas are created together, and dispose releases both.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;

public class PixmapAtlas {

    private String name;
    private PixmapPacker pixmapPacker;
    private TextureAtlas textureAtlas;
    boolean blockDeallocation = false ;

    public PixmapAtlas(String name, int width, int height, int padding, boolean forceProperSize, boolean useSkyline) {
        this.name = name;
        PixmapPacker.PackStrategy strategy;
        // The strategy decides how free page space is chosen; every page uses RGBA8888 with the
        // given size and padding.
        if (useSkyline)
            strategy = new PixmapPacker.SkylineStrategy();
        else
            strategy = new PixmapPacker.GuillotineStrategy();

        pixmapPacker = new PixmapPacker(width, height, Pixmap.Format.RGBA8888, padding, forceProperSize, strategy);
        textureAtlas = new TextureAtlas();
    }

    public PixmapAtlas(String name, int width, int height, int padding, boolean forceProperSize) {
        this(name, width, height, padding, forceProperSize, false);
    }


    public void _deallocateClass()
    {
        if(blockDeallocation)
        {
            return;
        }
        blockDeallocation=true;
        // The packer reference is dropped here without dispose, while the atlas textures are
        // disposed; dispose() releases both.
        pixmapPacker = null;

        if(textureAtlas!=null){
            textureAtlas.dispose();
        }
        textureAtlas = null;
        blockDeallocation = false ;

    }
    public static void _deallocateStatic()
    {
    }
    /**
     * Returns the region named by the file path, loading and packing the file on the first
     * request; later calls only look it up.
     */
    public TextureAtlas.AtlasRegion getAtlasRegion(String unpackedFileName) {
        TextureAtlas.AtlasRegion region = textureAtlas.findRegion(unpackedFileName);

        if (region == null) {
            Pixmap source = new Pixmap(Gdx.files.internal(unpackedFileName));
            pixmapPacker.pack(unpackedFileName, source);
            // The packer draws the source into its page, so the source pixmap can be freed right
            // after packing.
            source.dispose();
            // updateTextureAtlas adds regions for newly packed images and uploads changed pages;
            // the mipmap variant minifies with MipMapLinearNearest and magnifies with Linear.
            if(Bitmap.useMipMaps)
                pixmapPacker.updateTextureAtlas(textureAtlas, Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear, true);
            else
                pixmapPacker.updateTextureAtlas(textureAtlas, Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false);

            region = textureAtlas.findRegion(unpackedFileName);
        }
        return region;
    }
    public int getPagesCount(){return pixmapPacker.getPages().size;}

    /**
     * Packs the same way as getAtlasRegion but returns nothing; a name that is already packed is
     * skipped.
     */
    public void pack(String unpackedFileName) {
        TextureAtlas.AtlasRegion region = textureAtlas.findRegion(unpackedFileName);

        if (region == null) {
            Pixmap source = new Pixmap(Gdx.files.internal(unpackedFileName));
            pixmapPacker.pack(unpackedFileName, source);
            source.dispose();
            if(Bitmap.useMipMaps)
                pixmapPacker.updateTextureAtlas(textureAtlas, Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear, true);
            else
            pixmapPacker.updateTextureAtlas(textureAtlas, Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false);    
        }

    }

    /**
     * The caller keeps ownership of pixmap, which is not disposed here.
     */
    public void pack(String unpackedFileName, Pixmap pixmap) {
        TextureAtlas.AtlasRegion region = textureAtlas.findRegion(unpackedFileName);

        if (region == null) {
            pixmapPacker.pack(unpackedFileName, pixmap);
            if(Bitmap.useMipMaps)
                pixmapPacker.updateTextureAtlas(textureAtlas, Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear, true);
            else
            pixmapPacker.updateTextureAtlas(textureAtlas, Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false);
        }
    }

    /**
     * Returns the one shared atlas, first packing the named file if it is not in the atlas yet.
     */
    public TextureAtlas getTextureAtlas(String unpackedFileName) {
        TextureAtlas.AtlasRegion region = textureAtlas.findRegion(unpackedFileName);

        if (region == null) {
            Pixmap source = new Pixmap(Gdx.files.internal(unpackedFileName));
            pixmapPacker.pack(unpackedFileName, source);
            source.dispose();
            if(Bitmap.useMipMaps)
                pixmapPacker.updateTextureAtlas(textureAtlas, Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear, true);
            else
            pixmapPacker.updateTextureAtlas(textureAtlas, Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false);
            return textureAtlas;
        }

        return textureAtlas;
    }

    public void writeToDisk(String path) {
        // File numbers follow the set's iteration order, not page order; e.g. path "out/page"
        // writes out/page0.png, out/page1.png and so on.
        ObjectSet.ObjectSetIterator<Texture> iterator = textureAtlas.getTextures().iterator();
        for (int i = 0; iterator.hasNext; i++) {
            FileHandle file = new FileHandle(path + i + ".png");
            Texture next = iterator.next();
            // consumePixmap needs prepared texture data, so unprepared data is prepared first.
            if (!next.getTextureData().isPrepared()) {
                next.getTextureData().prepare();
            }
            PixmapIO.writePNG(file, next.getTextureData().consumePixmap());
        }
    }

    /**
     * After this the packer and the atlas are null, so any other method call would fail; call it
     * last.
     */
    public void dispose() {
        textureAtlas.dispose();
        pixmapPacker.dispose();
        textureAtlas = null;
        pixmapPacker = null;
    }

    public String getName() {
        return name;
    }
    /**
     * Delegates to the packer's sort to reorder the given images before they are packed.
     */
    public void sort(Array<Pixmap> pixmaps){
        pixmapPacker.sort(pixmaps);
    }
}
