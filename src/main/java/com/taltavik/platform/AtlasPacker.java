/*
 * Packs PNG images into texture atlases through a libGDX `PixmapPacker`. `pack` and `update` read
 * the file into the static `tempPixmap`, add it to the packer under its path, and then create a
 * new atlas or extend the given one. Reading pixmaps and building atlases run on the GDX thread.
 * From any other thread the work is posted with `Gdx.app.postRunnable`, and the caller polls the
 * volatile `isLoadedStatic` every 5 ms until the runnable sets it. The temp fields are static and
 * shared by all instances, so one `pack` or `update` must finish before another starts.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectSet;
import com.taltavik.newgameproject.AssetsBundleManager;

public class AtlasPacker {
    /**
     * Last image read by `readFileFromDisk`, shared across instances and consumed by the next
     * `pixmapPacker.pack`.
     */
    private static Pixmap tempPixmap;
    private static TextureAtlas tempTexture;
    private static TextureAtlas tempTextureAtlas;
    boolean blockDeallocation = false;
    private PixmapPacker pixmapPacker;

    /**
     * Volatile so that the waiting thread sees the flag once the GDX thread sets it.
     */
    private static volatile boolean isLoadedStatic;

    /**
     * The arguments go to `PixmapPacker` as page width, page height, padding and duplicate-border
     * flag in that order, with RGBA8888 pages.
     */
    public AtlasPacker(int initialHeight, int increment, int endSize,  boolean stripWhiteSpace) {
        pixmapPacker = new PixmapPacker(initialHeight, increment, Pixmap.Format.RGBA8888, endSize, stripWhiteSpace);
    }


    public static void _deallocateStatic() {
        tempPixmap = null;
        if(tempTexture != null) tempTexture.dispose();
        tempTexture = null;
        if(tempTextureAtlas != null) tempTextureAtlas.dispose();
        tempTextureAtlas = null;

    }

    public void _deallocateClass(){
        if (blockDeallocation) return;

        blockDeallocation = true;

        pixmapPacker = null;

        blockDeallocation = false;
    }

    public TextureAtlas pack(final String path, final float scale){

        // Only the previous pixmap is disposed; the earlier atlas references are just cleared.
        tempTexture = null;
        if(tempPixmap != null) tempPixmap.dispose();
        tempPixmap = null;
        tempTextureAtlas = null;

        if(Thread.currentThread().getId() != GameGDX.uiThreadID ){
            isLoadedStatic = false;

            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // The `finally` sets the flag even if reading throws, so the caller's wait
                    // loop still ends.
                    try {
                        //Lets allocate all native things on GDX
                        readFileFromDisk(path, scale);
                    } finally {
                        isLoadedStatic = true;
                    }
                }
            });



            while (!isLoadedStatic){
                PlatformService.sleepThread(5);
            }
        }
        else{
            readFileFromDisk(path, scale);
        }


        // Packed under the caller's `path` as given, without the ".png" that `readFileFromDisk`
        // adds locally.
        pixmapPacker.pack(path, tempPixmap);


        if(Thread.currentThread().getId() != GameGDX.uiThreadID ){
            isLoadedStatic = false;

            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    //Lets allocate all native things on GDX
                    tempTextureAtlas = pixmapPacker.generateTextureAtlas(Texture.TextureFilter.Linear,
                            Texture.TextureFilter.Linear, false);

                    isLoadedStatic = true;
                }
            });



            while (!isLoadedStatic){
                PlatformService.sleepThread(5);
            }
        }
        else{
            tempTextureAtlas = pixmapPacker.generateTextureAtlas(Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear, false);


        }

        // Returns the atlas that was just stored in the static field.
        return tempTextureAtlas;
    }

    public TextureAtlas update(final String path, final TextureAtlas textureAtlas, final float scale){

        // Needs `tempPixmap` left non-null by an earlier `pack` or `update`; after `dispose` it is
        // null.
        tempPixmap.dispose();
        tempPixmap = null;


        if(Thread.currentThread().getId() != GameGDX.uiThreadID ){
            isLoadedStatic = false;

            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        //Lets allocate all native things on GDX
                        readFileFromDisk(path, scale);
                    } finally {
                        isLoadedStatic = true;
                    }
                }
            });



            while (!isLoadedStatic){
                PlatformService.sleepThread(5);
            }
        }
        else{
            readFileFromDisk(path, scale);
        }


        pixmapPacker.pack(path, tempPixmap);
        if(Thread.currentThread().getId() != GameGDX.uiThreadID ){
            isLoadedStatic = false;

            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    //Lets allocate all native things on GDX
                    pixmapPacker.updateTextureAtlas(textureAtlas, Texture.TextureFilter.Linear,
                            Texture.TextureFilter.Linear, false);

                    isLoadedStatic = true;
                }
            });



            while (!isLoadedStatic){
                PlatformService.sleepThread(5);
            }
        }
        else{
            // Adds the newly packed pages and regions to the given atlas, which is then returned
            // as the same instance.
            pixmapPacker.updateTextureAtlas(textureAtlas, Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear, false);

        }

        return textureAtlas;
    }



    private void readFileFromDisk(String path, float scale) {
        // Example: "ui/button" is read as "ui/button.png".
        if(!path.endsWith(".png"))
            path = path + ".png";


        // When `checkBundle` is true, nothing is read and `tempPixmap` keeps its previous value.
        if(AssetsBundleManager.checkBundle(path)) return;
        tempPixmap = new Pixmap(AssetsBundleManager.checkAndReturnFileHandle(path));
    }

    /**
     * Disposes the packer and the pending pixmap; the atlas reference is only cleared.
     */
    public void dispose(){
        if(pixmapPacker!=null){
            pixmapPacker.dispose();
        }
        tempTextureAtlas = null;

        if(tempPixmap != null){
            tempPixmap.dispose();
        }
        tempPixmap = null;
    }

    /**
     * Writes each texture page to `path` plus a running index plus ".png". For example,
     * "out/atlas" gives out/atlas0.png, out/atlas1.png. Unprepared texture data is prepared first
     * so that `consumePixmap` can supply the pixels.
     */
    public void writeToDisk(TextureAtlas atlas, String path){
        ObjectSet.ObjectSetIterator iterator = atlas.getTextures().iterator();
        int c = 0;
        while(iterator.hasNext){
            FileHandle handle = new FileHandle(path + c + ".png");
            Texture texture = (Texture)iterator.next();
            if(!texture.getTextureData().isPrepared()){
                texture.getTextureData().prepare();
            }
            PixmapIO.writePNG(handle, texture.getTextureData().consumePixmap());
            c++;
        }
    }
}
