package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.ScreenUtils;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugDrawable;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.BitmapBuffer;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.ListsToDisposeLists;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonFace;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.RuntimePacker;
import com.taltavik.gamemanager.Utility;
import com.taltavik.localization.StringOnBitmap;
import com.taltavik.localization.StringsOnBitmapManager;
import com.taltavik.newgameproject.AssetsBundleManager;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.riextensions.utilities.EBitmap;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each instance pairs a Texture (image) with a Sprite that may cover only part of it; static
 * members hold the shared loading state and the drawing helpers.
 */
public class Bitmap {
    /**
     * setFiltering and getFilter compare against this constant only; any other value,
     * FILTER_LINEAR included, is treated as linear.
     */
    public static final int FILTER_NEAREST = 1;

    public static final int FILTER_LINEAR = 2;

    /**
     * setWrap maps this value to Repeat; any other value, WRAP_CLAMP included, becomes
     * ClampToEdge.
     */
    public static final int WRAP_REPEAT = 1;

    public static final int WRAP_CLAMP = 2;

    /**
     * Shared by every drawString overload and by getStringWidth and getStringHeight; it is created
     * in initStatics.
     */
    public static GameFont font;

    /**
     * Debug counter; each outlined draw prefixes its label with this value and then increments it,
     * so labels show the order of draws within a frame.
     */
    public static int drawOrder;

    /**
     * Four workers decode pixmaps in parallel for loadRuntimePackage; the single-thread executor
     * below packs them one at a time in list order.
     */
    private static ExecutorService pixmapLoaderService = Executors.newFixedThreadPool(4);
    private static ExecutorService pixmapCosumerService = Executors.newSingleThreadExecutor();
    /**
     * Maps requested asset paths to the paths actually on disk. The constructor and
     * loadIntoPixmapArray consult it, and an empty map switches loadIntoPixmapArray to plain
     * folder listing.
     */
    public static DictionaryKeyValue<String, String> directoryMapping;
    /**
     * Atlases loaded by loadPackage, keyed by the normalised ".atlas" path; getRegionFromPackage
     * searches them before any loose file is opened.
     */
    public static DictionaryKeyValue<String, TextureAtlas> packages;
    /**
     * Overwritten by every Bitmap(String) constructor according to that bitmap's path, so
     * packageContainsBitmap sees the value left by the most recently constructed bitmap.
     */
    public static boolean useRuntimePacker = false;
    public static RuntimePacker runtimePacker;
    /**
     * Stretched by scale to draw fills, lines, borders and the black clearScreen quad.
     */
    public static Bitmap pixelBitmap;
    public static boolean disableRuntimePacking=false;
    /**
     * Carries the atlas out of the Runnable that readTextureAtlas posts, because an anonymous
     * Runnable cannot return a value to the waiting thread.
     */
    static TextureAtlas textureAtlas;
    public static boolean isDebugMode = false;
    /**
     * Source of instance ids; the constructors read it and then increment it.
     */
    static int currentID;
    /**
     * Taken from GameGDX.instance in initStatics; its skeletonRenderer draws every textured
     * polygon.
     */
    static GameGDX gameXNA;
    /**
     * Completion flag polled by loadPackage and readTextureAtlas while their posted Runnable runs
     * on the UI thread.
     */
    static boolean isLoadedStatic = false;
    /**
     * Reused for every tinted draw so no Color is allocated per call; drawBitmap writes the 0–255
     * tint divided by 255 into it.
     */
    static Color tintingColor;

    /**
     * When true, getFilter returns mipmap variants for the minification filter.
     */
    public static boolean useMipMaps;
    /**
     * The constructor copies currentPackingMode into packedType; prevPackingMode remembers a
     * single earlier value for revertToPreviousPackingMode.
     */
    static private Packing currentPackingMode = Packing.NONE;
    static private Packing prevPackingMode = Packing.NONE;
    /**
     * Holds the DEFAULT and HUD atlases made by initializeAtlases; it is emptied by
     * disposePackedAtlas and clearPackedAtlas.
     */
    private static DictionaryKeyValue<Packing, PixmapAtlas> pixMapAtlases;
    /**
     * The three flags below are completion flags for work posted to the UI thread; isAtlasDisposed
     * also serves initializeAtlasesOnUIThread.
     */
    private static boolean isAtlasLoaded = false;
    private static boolean isAtlasDisposed = false;
    private static boolean isPacked = false;

    /**
     * Set while loadTextuerAtlas reads an atlas, so that a second caller waits until the first has
     * finished.
     */
    private static boolean isReadingTextureAtlas;
    /**
     * Read from PlatformService in initStatics; initializeAtlases uses a 4096 DEFAULT atlas only
     * when this is at least 4096.
     */
    private static int DEVICE_MAX_TEXTURE_SIZE;
    /**
     * One sprite shared by every clipped draw; its origin, rotation and scale stay set from the
     * previous draw, which is why drawBitmap compares before setting them.
     */
    static Sprite clipSprite = null;


    private static Bitmap selectionCorner;

    /**
     * NONE means no atlas, DEFAULT the game atlas and HUD the interface atlas; the last two are
     * keys into pixMapAtlases.
     */
    public enum Packing {NONE, HUD, DEFAULT};

    public static Packing getCurrentPackingMode() { return currentPackingMode; }
    /**
     * Only one step of history is kept: after setting A and then B, a revert returns to A, but
     * after A, B and C it can go back only to B.
     */
    public static void setCurrentPackingMode(Packing packing){
    	prevPackingMode = currentPackingMode;
    	currentPackingMode = packing;
    }
    /**
     * prevPackingMode is left as it is, so a second revert in a row changes nothing.
     */
    public static void revertToPreviousPackingMode() { currentPackingMode = prevPackingMode; }

    /**
     * Each atlas is disposed in its own try block, so a GdxRuntimeException from the first does
     * not skip the second. The map is then cleared, which makes isPixMapEmpty true, as
     * initializeAtlasesOnUIThread requires.
     */
    public static void disposePackedAtlas(){
        try{
            disposeAtlases(pixMapAtlases.get(Packing.DEFAULT));
        } catch (GdxRuntimeException e){
            Debug.print("already Disposed");
        }
        try{
            disposeAtlases(pixMapAtlases.get(Packing.HUD));
        } catch (GdxRuntimeException e){
            Debug.print("already Disposed");
        }
        pixMapAtlases.clear();
    }

    public static boolean isPixMapEmpty() {
        return pixMapAtlases.size() == 0;
    }


    /**
     * Removes the atlas entries without calling dispose on them, unlike disposePackedAtlas.
     */
    public static void clearPackedAtlas(){
        pixMapAtlases.clear();

    }

    /**
     * The order matters: directoryMapping and pixMapAtlases exist before pixelBitmap is
     * constructed, and the packing mode is NONE so pixelBitmap gets packedType NONE. The
     * IOException is logged and reported but not rethrown, so every assignment after the failing
     * one in the try block stays unset.
     */
    public static void initStatics() {
        isReadingTextureAtlas = false;
        currentID = 0;
        tintingColor = new Color(Color.WHITE);
        directoryMapping = new DictionaryKeyValue<String, String>();
        DEVICE_MAX_TEXTURE_SIZE = PlatformService.getMaxAtlasSize();
        setCurrentPackingMode(Packing.NONE);
        pixMapAtlases = new DictionaryKeyValue<Packing, PixmapAtlas>();
        packages = new DictionaryKeyValue<String, TextureAtlas>();
        try {
            Bitmap.pixelBitmap = new Bitmap("donotdelete/pixel.png");
            font = new GameFont("/donotdelete/font");
            selectionCorner = new Bitmap("selectionCorner.png");
            gameXNA = GameGDX.instance;
            clipSprite = new Sprite();
            isDebugMode = false;
        } catch (IOException e) {
            Debug.printException("Bitmap->static initializer", e);
            PlatformService.reportError("Bitmap->static initializer", e);
        }
    }

    public boolean downscaled;
    public float downscaleLoss;

    /**
     * Always uses the DEFAULT atlas's ordering, even when preLoadGameData then packs into the HUD
     * atlas.
     */
    public static void sort(Array<Pixmap> images) {
        PixmapAtlas atlas = pixMapAtlases.get(Packing.DEFAULT);
        atlas.sort(images);
    }

    /**
     * Only ".tex" paths are checked. A 512×256 texture passes; a 500×256 one is reported through
     * GameError because one side fails Utility.isPowerOf2.
     */
    private static void checkForPoT(Texture texture, String path) {
        if (!path.endsWith(".tex")) return;
        if (!Utility.isPowerOf2(texture.getWidth()) || !Utility.isPowerOf2(texture.getHeight())) {
            GameError.throwError("Non Power Of 2 texture : " + path);
        }
    }

    //********************** INSTANCE VARIABLES **********************
    boolean isLoaded = false;
    boolean isDisposed = false;
    public Sprite sprite;
    public int id;
    public Texture image;
    public String path;
    boolean isFromPackage;
    /**
     * Localised strings drawn over this bitmap, looked up by the path without its extension. When
     * the language is not English and the first entry has hideButtonForNonEnglish set, the bitmap
     * is not drawn at all.
     */
    private StringOnBitmap[] stringToDrawOnBitmap;
    /**
     * Copied from currentPackingMode at the end of the path constructor; getImageRegion copies it
     * to the clipped bitmap.
     */
    public Packing packedType; /** NONE if no atlas is used for this bitmap, DEFAULT for normal game atlas, HUD for HUD Atlas **/
    //********************** INSTANCE VARIABLES **********************

    public Bitmap() {
        id = currentID++;
        ListsToDisposeLists.addToList(this);
    }

    /**
     * The sprite covers the whole texture and is flipped vertically, like every sprite made here.
     * The bitmap is registered for disposal before the null check, so it is registered even when
     * the exception is thrown, and in that case no id is taken.
     */
    public Bitmap(Texture tex) throws Exception {
        ListsToDisposeLists.addToList(this);
        if (tex != null) {
            image = tex;
            sprite = new Sprite(image, 0, 0, image.getWidth(), image.getHeight());
            sprite.flip(false, true);
        }
        else throw new Exception("texture2d null");
        id = currentID++;
    }

    /**
     * Looks up the region on the UI thread through Utility.runOnUiThread, storing the sprite and
     * its texture, then polls isLoaded until the Runnable has set it. The value returned is the
     * sprite field set by that Runnable.
     */
    private Sprite getSpriteFromPixmapAtlas(final PixmapAtlas pixmapAtlas, final String filePath) {
        isLoaded = false;
        Utility.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextureAtlas.AtlasRegion reg = pixmapAtlas.getAtlasRegion(filePath);
                Sprite sprite = new Sprite(reg);
                Bitmap.this.sprite = sprite;
                image = Bitmap.this.sprite.getTexture();
                isLoaded=true;
            }
        });
        while (!isLoaded){
            PlatformService.sleepThread(5);
        }
        return sprite;
    }

    public Bitmap(String path) {
        ListsToDisposeLists.addToList(this);

        Sprite spr = null;
        // dir holds the mapped path; when a lookup yields null, the null check below keeps the
        // caller's path instead.
        String dir = path.substring(0);
        // Three lookups are tried in turn. "Menu/BG" tries the key "Menu/BG" and then
        // "Menu/BG.png"; "Menu/BG.tex" that has no direct key is looked up as "Menu/BG.png".
        if (directoryMapping != null){
            if (directoryMapping.containsKey(dir)) {
                dir = directoryMapping.get(dir);
                Debug.print("/*-/*-/*-/-"+path + " found on location " + dir + ".tex");
            } else if (directoryMapping.containsKey(dir+".png")) {
                dir = directoryMapping.get(dir+".png");
            } else if (dir.endsWith(".tex")){
                dir = directoryMapping.get(dir.replace(".tex","") + ".png");
            }
        }
        if (dir != null) path = dir;
        // Set to 1 only when the region came from a loaded package; it stays 0 when loading must
        // go to the runtime packer or to a file.
        int packedWithRuntimePacker = 0;
        // A path with neither extension gets ".png", so "Menu/BG" becomes "Menu/BG.png"; the
        // extension is needed later, when the name up to the last dot is used as the string key.
        if(!path.endsWith(".png")  && !path.endsWith(".tex")) {
            path += ".png";
        }

        if(!path.endsWith(".png") && !path.endsWith(".tex")) {
            path += ".png";
        }
        //remove external references (Eg: Content/Menu/BG -> Menu/BG)
        if(path.startsWith("Content/")) {
            path = path.replace("Content/", "");
        }
        // Leading slashes are stripped so the path matches the keys used by packages, the runtime
        // packer and the strings map.
        if(path.startsWith("/")) path = path.substring(1);
        Debug.print("Loading Bitmap..." + path, Debug.ENGINE);
        this.path = path;
        this.path.replace('/','\\');
        // Bitmaps under these three folders come from the runtime packer unless
        // disableRuntimePacking is set; the result is stored in the static field, not per
        // instance.
        useRuntimePacker = (path.contains("decoImages") || path.contains("roadAssets") || path.contains("Sprites/coinSprites")) && !disableRuntimePacking;
        if(sprite == null){
            if (!useRuntimePacker){
                // Loaded packages are searched first; a hit supplies a sprite on the package's
                // shared texture and skips file loading.
                TextureAtlas.AtlasRegion region = getRegionFromPackage(path);
                if (region != null) {
                    spr = new Sprite(region);
                    image = spr.getTexture();
                    sprite = spr;
                    packedWithRuntimePacker = 1;
                    isFromPackage = true;
                }
            }
        }
        if (packedWithRuntimePacker == 0) {
            // A path claimed by AssetsBundleManager.checkBundle ends construction here, with no
            // sprite, id or packedType assigned.
            if((AssetsBundleManager.checkBundle(path))){
                return;
            }
            // On the UI thread the texture can be created directly; on any other thread it has to
            // be posted.
            if(Thread.currentThread().getId() == GameGDX.uiThreadID) {
                if(useRuntimePacker){
                    // The packer must already hold this path (see loadRuntimePackage); if
                    // findRegion returns null, sprite stays null and the flip near the end of the
                    // constructor throws a NullPointerException.
                    TextureAtlas.AtlasRegion region = runtimePacker.findRegion(path);
                    if (region != null) {
                        spr = new Sprite(region);
                        image = spr.getTexture();
                        sprite = spr;
                    }
                } else {
                    // Loose files get linear filtering and clamp-to-edge wrapping by default;
                    // these calls run on the UI thread, so they take the direct branch.
                    image = new Texture(AssetsBundleManager.checkAndReturnFileHandle(path));
                    sprite = new Sprite(image, 0, 0, image.getWidth(), image.getHeight());
                    setFiltering(FILTER_LINEAR, FILTER_LINEAR);
                    setWrap(WRAP_CLAMP, WRAP_CLAMP);
                }
            } else {
                if(useRuntimePacker){
                    TextureAtlas.AtlasRegion region = runtimePacker.findRegion(path);
                    if (region != null) {
                        spr = new Sprite(region);
                        image = spr.getTexture();
                        sprite = spr;
                    }
                } else {
                    // isLoaded is set in both the success and the failure path of the Runnable, so
                    // the wait below always ends; loadError carries the exception back, since the
                    // Runnable cannot throw to this thread.
                    isLoaded = false;
                    final  String filePath = path;
                    final Exception[] loadError = new Exception[1];
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                FileHandle file = AssetsBundleManager.checkAndReturnFileHandle(filePath);
                                image = new Texture(file);
                                sprite = new Sprite(image, 0, 0, image.getWidth(), image.getHeight());
                                setFiltering(Bitmap.FILTER_LINEAR, Bitmap.FILTER_LINEAR);
                                setWrap(Bitmap.WRAP_CLAMP, Bitmap.WRAP_CLAMP);
                                isLoaded = true;
                            } catch (Exception e){
                                loadError[0] = e;
                                isLoaded = true;
                            }
                        }
                    });
                    while (!isLoaded){
                        PlatformService.sleepThread(1);
                    }
                    // The UI-thread failure is rethrown here as a GdxRuntimeException naming the
                    // file, with the original exception as its cause.
                    if (loadError[0] != null) throw new GdxRuntimeException("Failed to load bitmap: " + filePath, loadError[0]);
                }
            }
        }
        // The key is the path up to the last dot, so "Menu/Play.png" is looked up as "Menu/Play";
        // by this point the path ends in ".png" or ".tex", so a dot is always present. Each
        // matching string loads its font now rather than at draw time.
        if (StringsOnBitmapManager.stringOnBitmapDKV.containsKey(path.substring(0, path.lastIndexOf(".")))) {
            this.stringToDrawOnBitmap = StringsOnBitmapManager.stringOnBitmapDKV.get(path.substring(0, path.lastIndexOf(".")));
            for (int i = 0; i < stringToDrawOnBitmap.length; i++) {
                stringToDrawOnBitmap[i].loadGameFont();
            }
        }
        // Flipping vertically matches the coordinate convention that getImageRegion and the
        // clipped draw path undo and redo.
        sprite.flip(false, true);
        id = currentID++;
        packedType = currentPackingMode;
    }

    /**
     * Both the current and the previous mode become NONE, so a later revert cannot restore a mode
     * set during play.
     */
    public static void backToMenuResetPackingMode() {
        prevPackingMode = currentPackingMode = Packing.NONE;
    }

    /**
     * Reads one line of mapDataMapping.csv, splits it on ";" into entries of the form "requested
     * -> actual", and stores them trimmed. For example "Menu/BG.png -> gfx/bg1.png" maps the key
     * "Menu/BG.png". A missing file leaves an empty mapping; an unreadable file returns early with
     * the old mapping still in place.
     */
    public static void readMappingFile() {
    	if(!LoadResources.isFileExists("mapDataMapping.csv")) {
    		directoryMapping = new DictionaryKeyValue<>();
    		Debug.print("Asset Mapping file not found");
    		return;
    	}
        StringFileReader sfr = null;
        try {
            sfr = new StringFileReader("mapDataMapping.csv");
        } catch (Exception e1) {
            Debug.print("Asset Mapping file not found");
            e1.printStackTrace();
            return;
        }

        String[] lines = null;
        try {
            lines = Utility.split(sfr.readLine(), ";");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                sfr.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return;
        }
        if (directoryMapping == null) directoryMapping = new DictionaryKeyValue<String, String>();
        // Clearing first means each call replaces the mapping instead of merging with it.
        directoryMapping.clear();
        for (int k = 0; k < lines.length; k++) {
            String[] parts = Utility.split(lines[k], "->");
            // Entries without "->" are skipped; a trailing ";" produces one such empty entry.
            if(parts.length < 2) {
            	Debug.print("Stop");
            	continue;
            }
            Debug.print("Added " + parts[0] + " -> " + parts[1]);
            directoryMapping.put(parts[0].trim(), parts[1].trim());
        }
        try {
            sfr.close();
            sfr = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Normalises the name the same way removePackage does: "/ui/hud.png" becomes "ui/hud", then
     * "ui/hud.atlas", then "ui/hud.atlas" without the slash. A package that is already loaded,
     * claimed by a bundle or missing on disk is skipped without an error.
     */
    public static void loadPackage(String path) {
        if(packages == null) {
            packages = new DictionaryKeyValue<String, TextureAtlas>();
        }
        if(path.endsWith(".png")) {
            path = path.replace(".png", "");
        }
        if(!path.endsWith(".atlas")) {
            path += ".atlas";
        }
        if(path.startsWith("/")) {
            path = path.substring(1);
        }
        if(packages.containsKey(path)) return;
        if((AssetsBundleManager.checkBundle(path))){
            return;
        }

        if (!LoadResources.isFileExists(path)){
            return;
        }

        // The atlas is built on the UI thread: directly when already there, otherwise through a
        // posted Runnable that the caller polls through isLoadedStatic.
        if(Thread.currentThread().getId() == GameGDX.uiThreadID) {
            TextureAtlas textureAtlas = new TextureAtlas(AssetsBundleManager.checkAndReturnFileHandle(path));
            packages.put(path, textureAtlas);
            textureAtlas = null;
        }
        else {
            isLoadedStatic = false;
            final String filePath = path;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    FileHandle file = AssetsBundleManager.checkAndReturnFileHandle(filePath);
                    packages.put(filePath, new TextureAtlas(file));
                    isLoadedStatic = true;
                }
            });
            while (!isLoadedStatic){
                PlatformService.sleepThread(1);
            }
        }
        // Registered for later disposal on every path that reaches this line, whichever thread
        // created the atlas.
        ListsToDisposeLists.addToList(packages.get(path));
    }

    /**
     * Applies the same name normalisation as loadPackage, so the same argument unloads what it
     * loaded. The atlas is disposed as it is removed, and any failure is only printed.
     */
    public static void removePackage(String path) {
        if(path.endsWith(".png")) {
            path = path.replace(".png", "");
        }
        if(!path.endsWith(".atlas")) {
            path += ".atlas";
        }
        if(path.startsWith("/")) {
            path = path.substring(1);
        }
        if(packages != null && !packages.containsKey(path)) {
            Debug.print("***Package not found: " + path, ( short ) 2);
            return;
        }
        try{
            if(packages != null) {
            	packages.remove(path).dispose();
            	Debug.print("***Removed package");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The runtime packer is disposed and dropped first; each package is then removed through the
     * key array taken before removal starts. Finally packages is set to null, so lookups return
     * null until loadPackage creates the map again.
     */
    public static void removeAllPackages() {
        if(runtimePacker != null ) runtimePacker.dispose();
        runtimePacker = null;
        if(packages == null) return;
        Object[] keys = packages.getAllKeys();
        for(int i = 0; i < keys.length; i++) {
            removePackage((String) keys[i]);
        }
        packages = null;
    }

    /**
     * The runtime packer is asked only when the static useRuntimePacker is set. For each package,
     * the package's directory prefix is removed from the name: with the key "ui/hud.atlas",
     * "ui/buttons/play.png" becomes "buttons/play". A key without "/" gives an empty prefix, which
     * leaves the name unchanged, and String.replace removes the prefix wherever it appears, not
     * only at the start.
     */
    public static boolean packageContainsBitmap(String bitmapName) {
        bitmapName = bitmapName.replace('\\', '/');
        if (useRuntimePacker) {
            TextureAtlas.AtlasRegion region = runtimePacker.findRegion(bitmapName);
            if (region != null) return true;
        }
        if(packages == null) {
            return false;
        }
        bitmapName = bitmapName.replace(".png", "");
        Object[] allKeys = packages.getAllKeys();
        for(int i = 0; i < allKeys.length; i++) {
            TextureAtlas atlas = packages.get((String)allKeys[i]);
            String parsedPath = bitmapName.replace(((String)allKeys[i]).substring(0, ((String)allKeys[i]).lastIndexOf("/") + 1), "");

            TextureAtlas.AtlasRegion region = atlas.findRegion(parsedPath);
            if(region != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Doubled slashes are collapsed, then the call waits until no other thread is reading an
     * atlas. The flag is cleared before a RuntimeException is rethrown, so the next caller is not
     * left waiting.
     */
    public static TextureAtlas loadTextuerAtlas(String atlasPath) {
    	
        Debug.print("loadTextuerAtlas: " + atlasPath);
        if (atlasPath.contains("//")) {
            atlasPath = atlasPath.replace("//", "/");
        }
        while(isReadingTextureAtlas){
            PlatformService.sleepThread(2);
        }
        isReadingTextureAtlas = true;
        TextureAtlas ret;
        try {
            ret = readTextureAtlas(atlasPath);
        } catch (RuntimeException e) {
            isReadingTextureAtlas = false;
            throw e;
        }
        // When the atlas image is itself a region inside a loaded package, every sub-region is
        // moved onto the package texture and offset by the package region's origin: a package
        // region at (512, 256) and a sub-region at (10, 20) give (522, 276), keeping the same
        // width and height.
        if(packageContainsBitmap(atlasPath.replace(".atlas", ""))) {
            TextureAtlas.AtlasRegion reg = getRegionFromPackage(atlasPath.replace(".atlas", ""));
            Array<TextureAtlas.AtlasRegion> regions = ret.getRegions();

            for(int i = 0; i < regions.size; i++) {
                TextureAtlas.AtlasRegion currentRegion = regions.get(i);
                int x = reg.getRegionX() + currentRegion.getRegionX();
                int y = reg.getRegionY() + currentRegion.getRegionY();
                int w = currentRegion.getRegionWidth();
                int h = currentRegion.getRegionHeight();
                currentRegion.setTexture(reg.getTexture());

                currentRegion.setRegion(x, y, w, h);
            }
            isReadingTextureAtlas=false;
            return ret;
        }
        isReadingTextureAtlas=false;
        return ret;
    }

    /**
     * Returns the region from the first package, in getAllKeys order, whose findRegion matches, or
     * null if none does. Names are normalised as in packageContainsBitmap.
     */
    public static TextureAtlas.AtlasRegion getRegionFromPackage(String bitmapName) {
        if(packages == null) {
            return null;
        }
        bitmapName = bitmapName.replace('\\', '/');
        bitmapName = bitmapName.replace(".png", "");
        Object[] allKeys = packages.getAllKeys();
        for(int i = 0; i < allKeys.length; i++) {
            TextureAtlas atlas = packages.get((String)allKeys[i]);
            String parsedPath = bitmapName.replace(((String)allKeys[i]).substring(0, ((String)allKeys[i]).lastIndexOf("/") + 1), "");
            TextureAtlas.AtlasRegion region = atlas.findRegion(parsedPath);
            if(region != null) {
                Debug.print("***Found in package: Bitmap: " + bitmapName + ", Package:" + allKeys[i], ( short ) 64);
                return atlas.findRegion(parsedPath);
            }
        }
        return null;
    }
    /**
     * Looks up the region on the UI thread through Utility.runOnUiThread and polls isAtlasLoaded;
     * the one-element array carries the result out of the Runnable.
     */
    private static TextureAtlas.AtlasRegion geRegionUsingPixmap(final PixmapAtlas pixmapAtlas, final String atlasPath){
        final TextureAtlas.AtlasRegion[] region = new TextureAtlas.AtlasRegion[1];
        isAtlasLoaded = false;
        Utility.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                region[0] = pixmapAtlas.getAtlasRegion(atlasPath);
                isAtlasLoaded = true;
            }
        });

        while (!isAtlasLoaded){
            PlatformService.sleepThread(2);
        }
        return region[0];
    }

    /**
     * Returns null for a path claimed by a bundle. Otherwise the atlas is built on the UI thread,
     * posted when necessary, and registered with ListsToDisposeLists before it is returned.
     */
    private static TextureAtlas readTextureAtlas(final String atlasPath)
    {
    	textureAtlas = null;
        if((AssetsBundleManager.checkBundle(atlasPath))){
            return null;
        }
        if(Thread.currentThread().getId() == GameGDX.uiThreadID)
        {
        	textureAtlas = new TextureAtlas(AssetsBundleManager.checkAndReturnFileHandle(atlasPath));
            ListsToDisposeLists.addToList(textureAtlas);
        	return textureAtlas;
        }
        else
        {
            isLoadedStatic = false;
            final RuntimeException[] loadError = new RuntimeException[1];
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        textureAtlas =new TextureAtlas(AssetsBundleManager.checkAndReturnFileHandle(atlasPath));
                    } catch (RuntimeException e) {
                        loadError[0] = e;
                    }
                    isLoadedStatic = true;
                }
            });
            while (!isLoadedStatic){
                PlatformService.sleepThread(1);
            }
            // A failure on the UI thread is rethrown here on the caller's thread, after the wait
            // loop has ended.
            if (loadError[0] != null) throw loadError[0];
            ListsToDisposeLists.addToList(textureAtlas);
            return textureAtlas;
        }
    }

    /**
     * While set, drawBitmap and drawTexturedPolygon add a magenta outline and a numbered path
     * label to each draw.
     */
    public static void setDebugMode(boolean bo) {
        isDebugMode = bo;
    }

    /**
     * Converts 0–255 components to the 0–1 range OpenGL expects, so 128 becomes about 0.502; the
     * colour is used by the next clearScreen.
     */
    public static void setClearScreenColor(final ColorRGBA colorRGBA){
        Gdx.gl.glClearColor(colorRGBA.R/255f, colorRGBA.G/255f, colorRGBA.B/255f, colorRGBA.A/255f);

    }

    public static void clearScreen(){
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Draws pixelBitmap in opaque black at the origin, scaled by the screen width and height,
     * through the thirteen-argument drawBitmap.
     */
    public static void clearScreen(PolygonSpriteBatch polygonSpriteBatch) {
        Bitmap.drawBitmap(polygonSpriteBatch, Bitmap.pixelBitmap, 0f, 0f, 0f, 0f, 0f, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, 255);
    }

    /**
     * Draws the part of a bitmap swept from its right-middle edge through the given angle in
     * degrees, as a fan around the centre. Each vertex is five floats: x, y, packed colour, u, v.
     * The vertex colour is white; the tint comes from r, g, b and a. For a 100×60 image, w2 = 50
     * and h2 = −30, and an angle of 90 uses the centre, (50,0), the corner (50,−30) and the end
     * point (0,−30).
     */
    public static void drawBitmap(PolygonSpriteBatch polygonSpriteBatch, Bitmap imageToDraw, int anchorX, int anchorY, float angle, float clipY, float scaleX, float scaleY, int r, int g, int b, int a) {
        float vertices[];
        int w2 = imageToDraw.getWidth() / 2;
        int h2 = -imageToDraw.getHeight() / 2;
        float color = Color.toFloatBits(1f, 1f, 1f, 1f);
        short[] triangles;
        // Each branch adds one more rectangle corner for every quarter turn passed. The end vertex
        // is always (w2·cos, h2·sin), with u and v taken from the same cosine and sine around 0.5.
        if (angle <= 90) {
            vertices = new float[20];
            vertices[0] = 0;
            vertices[1] = 0;
            vertices[2] = color;
            vertices[3] = 0.5f;
            vertices[4] = 0.5f;
            vertices[5] = w2;
            vertices[6] = 0;
            vertices[7] = color;
            vertices[8] = 1;
            vertices[9] = 0.5f;
            vertices[10] = w2;
            vertices[11] = h2;
            vertices[12] = color;
            vertices[13] = 1;
            vertices[14] = 0;
            vertices[15] = w2 * Utility.getCos(angle);
            vertices[16] = h2 * Utility.getSin(angle);
            vertices[17] = color;
            vertices[18] = Utility.getCos(angle) / 2 + 0.5f;
            vertices[19] = 0.5f - Utility.getSin(angle)/2;
            triangles = new short[]{0, 1, 3, 3, 1, 2};
        } else if (angle <= 180) {
            vertices = new float[25];
            vertices[0] = 0;
            vertices[1] = 0;
            vertices[2] = color;
            vertices[3] = 0.5f;
            vertices[4] = 0.5f;
            vertices[5] = w2;
            vertices[6] = 0;
            vertices[7] = color;
            vertices[8] = 1;
            vertices[9] = 0.5f;
            vertices[10] = w2;
            vertices[11] = h2;
            vertices[12] = color;
            vertices[13] = 1;
            vertices[14] = 0;
            vertices[15] = -imageToDraw.getWidth() / 2;
            vertices[16] = h2;
            vertices[17] = color;
            vertices[18] = 0;
            vertices[19] = 0;
            vertices[20] = w2 * Utility.getCos(angle);
            vertices[21] = h2 * Utility.getSin(angle);
            vertices[22] = color;
            vertices[23] = Utility.getCos(angle) / 2 + 0.5f;
            vertices[24] = 0.5f - Utility.getSin(angle)/2;
            triangles = new short[]{4, 0, 1, 4, 1, 2, 3, 4, 2};
        } else if (angle <= 270) {
            vertices = new float[30];
            vertices[0] = 0;
            vertices[1] = 0;
            vertices[2] = color;
            vertices[3] = 0.5f;
            vertices[4] = 0.5f;
            vertices[5] = w2;
            vertices[6] = 0;
            vertices[7] = color;
            vertices[8] = 1;
            vertices[9] = 0.5f;
            vertices[10] = w2;
            vertices[11] = h2;
            vertices[12] = color;
            vertices[13] = 1;
            vertices[14] = 0;
            vertices[15] = -imageToDraw.getWidth() / 2;
            vertices[16] = h2;
            vertices[17] = color;
            vertices[18] = 0;
            vertices[19] = 0;
            vertices[20] = -imageToDraw.getWidth() / 2;
            vertices[21] = imageToDraw.getHeight() / 2;
            vertices[22] = color;
            vertices[23] = 0;
            vertices[24] = 1;
            vertices[25] = w2 * Utility.getCos(angle);
            vertices[26] = h2* Utility.getSin(angle);
            vertices[27] = color;
            vertices[28] = Utility.getCos(angle) / 2 + 0.5f;
            vertices[29] = 0.5f - Utility.getSin(angle)/2;
            triangles = new short[]{3, 0, 1, 3, 1, 2, 3, 5, 0, 3, 4, 5};
        } else if (angle <= 360) {
            vertices = new float[35];
            vertices[0] = 0;
            vertices[1] = 0;
            vertices[2] = color;
            vertices[3] = 0.5f;
            vertices[4] = 0.5f;
            vertices[5] = w2;
            vertices[6] = 0;
            vertices[7] = color;
            vertices[8] = 1;
            vertices[9] = 0.5f;
            vertices[10] = w2;
            vertices[11] = h2;
            vertices[12] = color;
            vertices[13] = 1;
            vertices[14] = 0;
            vertices[15] = -imageToDraw.getWidth() / 2;
            vertices[16] = h2;
            vertices[17] = color;
            vertices[18] = 0;
            vertices[19] = 0;
            vertices[20] = -imageToDraw.getWidth() / 2;
            vertices[21] = imageToDraw.getHeight() / 2;
            vertices[22] = color;
            vertices[23] = 0;
            vertices[24] = 1;
            vertices[25] = w2;
            vertices[26] = imageToDraw.getHeight() / 2;
            vertices[27] = color;
            vertices[28] = 1;
            vertices[29] = 1;
            vertices[30] = w2*Utility.getCos(angle);
            vertices[31] = h2*Utility.getSin(angle);
            vertices[32] = color;
            vertices[33] = Utility.getCos(angle)/2 + 0.5f;
            vertices[34] = 0.5f - Utility.getSin(angle)/2;
            triangles = new short[]{3, 0, 1, 3, 1, 2, 3, 4, 0, 0, 4, 6, 6, 4, 5};
        } else {
            vertices = null;
            triangles = null;
        }
        // The fan is centred by moving the anchor by half the width and half the height. No
        // rotation and no X clip are passed.
        drawTexturedPolygon(polygonSpriteBatch, vertices, anchorX + w2, anchorY + imageToDraw.getHeight() / 2, 0, clipY, scaleX, scaleY, triangles, imageToDraw, r, g, b, a);
    }

    /**
     * The core draw. clipX, clipY, clipWidth and clipHeight all equal to −1 mean the whole sprite
     * is drawn; any other values draw that rectangle through the shared clipSprite. Colours are
     * 0–255, the angle is in degrees and is negated before it reaches the sprite, and a null batch
     * sends the quad to the debug draw list instead.
     */
    public static void drawBitmap(PolygonSpriteBatch polygonSpriteBatch,Bitmap imageToDraw, float x, float y, float clipX,
                                  float clipY, float clipWidth, float clipHeight, int r, int g, int b, int a,
                                  float anchorX, float anchorY, float angle, float scaleX, float scaleY) {
        // An active shader that forwards paint calls takes over the draw entirely; tint, clip and
        // debug handling below are skipped.
        if (SkeletonRenderer.currentShader != null && SkeletonRenderer.currentShader.shouldForwardPaintCalls()){
            SkeletonRenderer.currentShader.paint(polygonSpriteBatch, imageToDraw, x, y, angle, scaleX, scaleY, r, g, b, a);
            return;
        }
        if (!Game.isLanguageEnglish){
            if (imageToDraw.stringToDrawOnBitmap!=null){
                if (imageToDraw.stringToDrawOnBitmap[0].hideButtonForNonEnglish){
                    //Do not draw this button for non-English languages
                    return;
                }
            }
        }
        angle = -angle;
        tintingColor.r = r / 255.0f;
        tintingColor.g = g / 255.0f;
        tintingColor.b = b / 255.0f;
        tintingColor.a = a / 255.0f;
        if (clipX == -1f && clipY == -1 && clipWidth == -1 && clipHeight == -1) {
            // Each transform setter runs only when the value differs, so an unchanged sprite does
            // not rebuild its vertices.
            imageToDraw.sprite.setColor(tintingColor);
            imageToDraw.sprite.setPosition(x, y);
            if(imageToDraw.sprite.getOriginX() != anchorX || imageToDraw.sprite.getOriginY() != anchorY)
                imageToDraw.sprite.setOrigin(anchorX, anchorY);
            if(imageToDraw.sprite.getRotation() != angle)
                imageToDraw.sprite.setRotation(angle);
            if(imageToDraw.sprite.getScaleX() != scaleX || imageToDraw.sprite.getScaleY() != scaleY)
                imageToDraw.sprite.setScale(scaleX, scaleY);
            if (polygonSpriteBatch == null){
                if (Debug.enabled) DebugScreenDisplay.debugDrawList.addElement(new DebugDrawable(imageToDraw.sprite.getTexture(), imageToDraw.sprite.getVertices()));
            } else {
                imageToDraw.sprite.draw(polygonSpriteBatch);
            }

            // isDebugMode is cleared while the outline and label are drawn, so the lines and text
            // those calls draw are not outlined themselves. The indices pick the x and y of the
            // four sprite corners from libGDX's five-float-per-vertex layout. The line width is
            // 1/scale rounded, so at a camera scale of 0.5 the outline is 2 units wide.
            if(isDebugMode && polygonSpriteBatch != null && !imageToDraw.path.contains("pixel.png") && !imageToDraw.path.contains("font")) {
                isDebugMode = false;
                float vertices[] = imageToDraw.sprite.getVertices();
                if(clipX != -1f || clipY != -1f || clipWidth != -1f || clipHeight != -1f)
                    vertices = clipSprite.getVertices();
                int lineWidth = Math.round(1/GameManager.camera2D.getScale());
                drawPolygon(polygonSpriteBatch, new float[] { vertices[0], vertices[1], // Bot Left
                        vertices[5], vertices[6], // Bot R
                        vertices[10], vertices[11], // Top R
                        vertices[15], vertices[16] // Top Left
                }, lineWidth, 4, 226, 70, 226, 255,
                        0, 0);
                if(imageToDraw.path != null){
                    drawString(polygonSpriteBatch, drawOrder++ +": "+imageToDraw.path, x, y, 0, 0, 255, 255, 0.5f);
                }
                isDebugMode = true;
            }

            // The stats add the drawn area and the texture area: a 100×50 bitmap at scale 2×1 adds
            // 10000 drawn pixels and 5000 texture pixels.
            if (DebugScreenDisplay.showPerformanceStats && polygonSpriteBatch != null) {
                if (clipX == -1f && clipY == -1f && clipWidth == -1f && clipHeight == -1f) {
                    GameGDX.pixelDrawCount += imageToDraw.getWidth() * scaleX * imageToDraw.getHeight() * scaleY;
                } else {
                    GameGDX.pixelDrawCount += clipWidth * clipHeight;
                }
                GameGDX.textureFillCount += imageToDraw.getWidth() * imageToDraw.getHeight();
            }
            // Localised strings are drawn after the bitmap, so they appear on top of it, at the
            // same position and scale.
            if(imageToDraw.stringToDrawOnBitmap!=null) {
                for (int i = 0; i < imageToDraw.stringToDrawOnBitmap.length; i++) {
                    imageToDraw.stringToDrawOnBitmap[i].draw(polygonSpriteBatch, imageToDraw, x, y, scaleX, scaleY);
                }
            }

            return;
        } else {
            // Flips are cleared while the region is read, because flipping swaps the texture
            // coordinates, and getRegionX and getRegionY would then report the opposite edges. The
            // clip is relative to the sprite's region: a region at (200, 100) with a clip of (10,
            // 5, 32, 32) samples (210, 105) at 32×32.
            boolean flipXvar = imageToDraw.sprite.isFlipX();
            boolean flipYvar = imageToDraw.sprite.isFlipY();
            imageToDraw.sprite.setFlip(false, false);
            clipSprite.setTexture(imageToDraw.image);
            clipSprite.setRegion((int)(clipX + imageToDraw.sprite.getRegionX()), (int)(clipY + imageToDraw.sprite.getRegionY()), (int)(clipWidth), (int)(clipHeight));
            // The absolute values keep the quad size positive even when a negative clip width or
            // height mirrors the sampled region.
            clipSprite.setSize(Math.abs(clipWidth), Math.abs(clipHeight));

                clipSprite.flip(false, true);

            imageToDraw.sprite.setFlip(flipXvar, flipYvar);
        }
        clipSprite.setColor(tintingColor);
        clipSprite.setPosition(x, y);
        if(clipSprite.getOriginX() != anchorX || clipSprite.getOriginY() != anchorY)
            clipSprite.setOrigin(anchorX, anchorY);
        if(clipSprite.getRotation() != angle)
            clipSprite.setRotation(angle);
        if(clipSprite.getScaleX() != scaleX || clipSprite.getScaleY() != scaleY)
            clipSprite.setScale(scaleX, scaleY);
        if (polygonSpriteBatch == null){
            if (Debug.enabled) DebugScreenDisplay.debugDrawList.addElement(new DebugDrawable(clipSprite.getTexture(), clipSprite.getVertices()));
        } else {
            clipSprite.draw(polygonSpriteBatch);
        }
    }

    /**
     * Fills a rectangle by stretching pixelBitmap by width and height from its top-left corner,
     * with no rotation.
     */
    public static void fillColor(PolygonSpriteBatch polygonSpriteBatch,int x, int y, int width, int height, int r, int g, int b, int a){
        Bitmap.drawBitmap(polygonSpriteBatch, Bitmap.pixelBitmap, x, y, -1, -1, -1, -1, r, g, b, a, 0, 0, 0, width, height);
    }

    public static void drawBorder (PolygonSpriteBatch polygonSpriteBatch,float x, float y, float width, float height, int r, int g, int b, int a, int borderWidth) {
        Bitmap.drawBorder(polygonSpriteBatch, (int)x, (int)y, (int)width, (int)height, r, g, b, a, borderWidth);
    }

    /**
     * The four corners, in order, are outlined by drawPolygon; the float overload above truncates
     * its arguments to int first.
     */
    public static void drawBorder (PolygonSpriteBatch polygonSpriteBatch,int x, int y, int width, int height, int r, int g, int b, int a, int borderWidth) {
        float[] polygon = {x, y, x + width, y, x + width, y + height, x, y + height};
        Bitmap.drawPolygon(polygonSpriteBatch, polygon, borderWidth, 4, r, g, b, a, 0, 0);
    }

    /**
     * Subtracts the camera position to turn world coordinates into screen coordinates, then draws
     * in the default opaque red.
     */
    public static void drawString(PolygonSpriteBatch polygonSpriteBatch,String st, float[] spritePosition, Point cameraPos) {
        drawString(polygonSpriteBatch,st, spritePosition[0] - cameraPos.x, spritePosition[1] - cameraPos.y);
    }

    public static void drawString(PolygonSpriteBatch polygonSpriteBatch,String st, Point point, Point cameraPos) {
        drawString(polygonSpriteBatch,st, point.x - cameraPos.x, point.y - cameraPos.y);
    }

    public static void drawString(PolygonSpriteBatch polygonSpriteBatch,String st, Point point, Point cameraPos, float scale) {
        drawString(polygonSpriteBatch,st, point.x - cameraPos.x, point.y - cameraPos.y, scale);
    }

    public static void drawString(PolygonSpriteBatch polygonSpriteBatch,String st, float x, float y) {
        drawString(polygonSpriteBatch,st, (int)x, (int)y, 255, 0, 0, 255);
    }

    public static void drawString(PolygonSpriteBatch polygonSpriteBatch,String st, float x, float y, ColorRGBA rgba) {
        drawString(polygonSpriteBatch,st, (int)x, (int)y, rgba.R, rgba.G, rgba.B, rgba.A);
    }

    public static void drawString(PolygonSpriteBatch polygonSpriteBatch,String st, float x, float y, ColorRGBA rgba, float scale) {
        drawString(polygonSpriteBatch,st, (int)x, (int)y, rgba.R, rgba.G, rgba.B, rgba.A, scale);
    }

    /**
     * x and y are truncated before the camera is subtracted, so the result is the same as flooring
     * and then offsetting.
     */
    public static void drawString(PolygonSpriteBatch polygonSpriteBatch,String st, float x, float y, Point CameraPosition) {
        drawString(polygonSpriteBatch,st, (int)x - CameraPosition.x, (int)y - CameraPosition.y, 255, 0, 0, 255);
    }

    /**
     * Draws at whole-unit coordinates with the given 0–255 colour; the float overload further down
     * truncates and then does the same.
     */
    public static void drawString(PolygonSpriteBatch polygonSpriteBatch,String st, int x, int y, int r, int g, int b, int a) {
        Bitmap.font.drawString(st, polygonSpriteBatch, x, y, r, g, b, a);
    }

    /**
     * Uses the same opaque red default as the unscaled overloads, with the given text scale.
     */
    public static void drawString(PolygonSpriteBatch polygonSpriteBatch,String st, float x, float y, float scale) {
        Bitmap.font.drawString(st, polygonSpriteBatch, x, y, 255, 0, 0, 255, scale);
    }

    /**
     * Forwards separate x and y scales and the fade parameters to GameFont unchanged.
     */
    public static void drawString(PolygonSpriteBatch polygonSpriteBatch,String st, float x, float y, int r, int g, int b, int a, float xScale, float yScale,
                                  float fadeTime, float fadeTarget) {
        Bitmap.font.drawString(st, polygonSpriteBatch, x, y, r, g, b, a, xScale, yScale, fadeTime, fadeTarget);

    }

    public static int getStringWidth(String st) {
        return Bitmap.font.stringWidth(st);
    }

    public static int getStringHeight() {
        return Bitmap.font.stringHeight();
    }

    /**
     * The drawing itself is done by gameXNA.skeletonRenderer. In debug mode, the outline is the
     * vertices' bounding box: x values are read at indices 0, 5, 10 and so on, and y values at 1,
     * 6, 11 and so on, then moved by (x, y). Vertices with x 0, 50, 50 and y 0, 0, −30 drawn at
     * (100, 200) give the box (100, 170)–(150, 200). Scale and clip are not applied to the box.
     */
    public static void drawTexturedPolygon(PolygonSpriteBatch polygonSpriteBatch, float[] vertices, float x, float y, float clipX, float clipY,
                                           float scaleX, float scaleY, short[] triangles, Bitmap texture2d, int r, int g, int b, int a) {
        gameXNA.skeletonRenderer.DrawTexturedPolygon(polygonSpriteBatch, vertices, x, y, clipX, clipY, scaleX, scaleY, triangles, texture2d, r, g, b, a);
        if(isDebugMode && !texture2d.path.contains("pixel.png")) {
            isDebugMode = false;
            int lineWidth = Math.round(1/GameManager.camera2D.getScale());
            float minX = vertices[0];
            float maxX = vertices[0];
            for(int i = 5; i < vertices.length; i += 5) {
                if(vertices[i] < minX) minX = vertices[i];
                if(vertices[i] > maxX) maxX = vertices[i];
            }
            float minY = vertices[1];
            float maxY = vertices[1];
            for(int i = 6; i < vertices.length; i += 5) {
                if(vertices[i] < minY) minY = vertices[i];
                if(vertices[i] > maxY) maxY = vertices[i];
            }
            minX += x;
            maxX += x;
            minY += y;
            maxY += y;
            drawPolygon(polygonSpriteBatch, new float[] { minX, minY, //1
                    maxX, minY,//2
                    maxX, maxY,//3
                    minX, maxY,//4
            }, lineWidth, 4, 226, 70, 226, 255,
                    0, 0);
            drawString(polygonSpriteBatch,drawOrder++ +": "+texture2d.path, x, y, 0, 0, 255, 255, 0.5f);
            isDebugMode = true;
        }
    }

    /**
     * Same as drawTexturedPolygon, but passes precomputed cosine and sine to the renderer; the
     * debug box is built the same way.
     */
    public static void drawTexturedPolygonWithCachedSinCos(PolygonSpriteBatch polygonSpriteBatch, float[] vertices, float x, float y, float clipX, float clipY,
                                                           float scaleX, float scaleY, short[] triangles, Bitmap texture2d, int r, int g, int b, int a,float cos,float sin) {
        gameXNA.skeletonRenderer.DrawTexturedPolygonWithCachedSinCos(polygonSpriteBatch, vertices, x, y, clipX, clipY, scaleX, scaleY, triangles, texture2d, r, g, b, a,cos,sin);
        if(isDebugMode && !texture2d.path.contains("pixel.png")) {
            isDebugMode = false;
            int lineWidth = Math.round(1/GameManager.camera2D.getScale());
            float minX = vertices[0];
            float maxX = vertices[0];
            for(int i = 5; i < vertices.length; i += 5) {
                if(vertices[i] < minX) minX = vertices[i];
                if(vertices[i] > maxX) maxX = vertices[i];
            }
            float minY = vertices[1];
            float maxY = vertices[1];
            for(int i = 6; i < vertices.length; i += 5) {
                if(vertices[i] < minY) minY = vertices[i];
                if(vertices[i] > maxY) maxY = vertices[i];
            }
            minX += x;
            maxX += x;
            minY += y;
            maxY += y;
            drawPolygon(polygonSpriteBatch, new float[] { minX, minY, //1
                    maxX, minY,//2
                    maxX, maxY,//3
                    minX, maxY,//4
            }, lineWidth, 4, 226, 70, 226, 255,
                    0, 0);
            drawString(polygonSpriteBatch,drawOrder++ +": "+texture2d.path, x, y, 0, 0, 255, 255, 0.5f);
            isDebugMode = true;
        }

    }

    /**
     * Passes changeH and changeV through to the renderer; the debug box ignores them and uses only
     * the vertices and (x, y).
     */
    public static void drawTexturedPolygon(PolygonSpriteBatch polygonSpriteBatch,float[] vertices, float x, float y, float clipX, float clipY,
                                           float scaleX, float scaleY, short[] triangles, Bitmap texture2d, int r, int g, int b, int a,
                                           float changeH, float changeV) {
        gameXNA.skeletonRenderer.DrawTexturedPolygon(polygonSpriteBatch ,vertices, x, y, clipX, clipY, scaleX, scaleY, triangles, texture2d, r, g, b, a,
                changeH, changeV);
        if (isDebugMode && !texture2d.path.contains("pixel.png")) {
            isDebugMode = false;
            int lineWidth = Math.round(1 / GameManager.camera2D.getScale());
            float minX = vertices[0];
            float maxX = vertices[0];
            for (int i = 5; i < vertices.length; i += 5) {
                if (vertices[i] < minX) minX = vertices[i];
                if (vertices[i] > maxX) maxX = vertices[i];
            }
            float minY = vertices[1];
            float maxY = vertices[1];
            for (int i = 6; i < vertices.length; i += 5) {
                if (vertices[i] < minY) minY = vertices[i];
                if (vertices[i] > maxY) maxY = vertices[i];
            }
            minX += x;
            maxX += x;
            minY += y;
            maxY += y;
            drawPolygon(polygonSpriteBatch, new float[]{minX, minY, //1
                    maxX, minY,
                    //2
                    maxX, maxY,
                    //3
                    minX, maxY,//4
            }, lineWidth, 4, 226, 70, 226, 255,
                    0, 0);
            drawString(polygonSpriteBatch, drawOrder++ + ": " + texture2d.path, x, y, 0, 0, 255, 255, 0.5f);
            isDebugMode = true;
        }
    }

    /**
     * x_diff holds the y difference and y_diff the x difference, so atan2 receives (dy, dx). The
     * angle is negated here and negated again inside drawBitmap, so the sprite turns by atan2
     * itself. From (0,0) to (3,4): length 5, angle −53.13, sprite rotation 53.13. pixelBitmap is
     * then stretched length × width from its corner at (x, y), so the thickness lies to one side
     * of the line.
     */
    public static void drawLine(PolygonSpriteBatch polygonSpriteBatch,float x, float y, float x2, float y2, int width, int r, int g, int b, int a) {
        double x_diff=y2 -y;
        double y_diff=x2 - x;
        float angle = (float)(-(Math.atan2(x_diff, y_diff) *180)/Math.PI);
        double value=Math.sqrt(Math.pow(y_diff, 2) + Math.pow(x_diff, 2));

        drawBitmap(polygonSpriteBatch, Bitmap.pixelBitmap, (int)x, (int)y, -1, -1, -1, -1, r, g, b,  a, 0, 0, angle, (float)value, width);
    }

    /**
     * The point is subtracted from both ends before the angle and length are computed, which moves
     * the line from world to screen space without changing its direction or length.
     */
    public static void drawLine(PolygonSpriteBatch polygonSpriteBatch,float x, float y, float x2, float y2, int width, int r, int g, int b, int a, Point point) {
        x -= point.x;
        x2 -= point.x;
        y -= point.y;
        y2 -= point.y;
        double x_diff=y2 -y;
        double y_diff=x2 - x;
        float angle = (float)(-(Math.atan2(x_diff, y_diff) *180)/Math.PI);
        double value=Math.sqrt(Math.pow(y_diff, 2) + Math.pow(x_diff, 2));

        drawBitmap(polygonSpriteBatch, Bitmap.pixelBitmap, (int)x, (int)y, -1, -1, -1, -1, r, g, b,  a, 0, 0, angle, (float)value, width);
    }

    public static void drawLine(PolygonSpriteBatch polygonSpriteBatch,float x, float y, float x2, float y2, Point point, int width, int r, int g, int b, int a) {
        drawLine(polygonSpriteBatch, x - point.x, y - point.y, x2 - point.x, y2 - point.y, width, r, g, b, a);
    }

    /**
     * The far end starts len units along +x and is rotated about (x, y) by
     * Utility.getRotatedPointX and getRotatedPointY. The line is 4 units wide and opaque.
     */
    public static void drawLineAtAnAngle(PolygonSpriteBatch polygonSpriteBatch,float x, float y, float angle, float len, Point camera, int r, int g, int b) {
        float originX = x;
        float originY = y;
        float x2 = x + len;
        float y2 = y;
        float rotatedX = Utility.getRotatedPointX(originX, originY, x2, y2, angle);
        float rotatedY = Utility.getRotatedPointY(originX, originY, x2, y2, angle);
        Bitmap.drawLine(polygonSpriteBatch, originX - camera.x, originY - camera.y, rotatedX - camera.x, rotatedY - camera.y, 4, r, g, b, 255);
    }

    /**
     * polygon is a flat list of x, y pairs and must hold at least 2·verticesCount floats. With 4
     * vertices the loop draws edges 0–1, 1–2 and 2–3, and the last call closes 3–0. With a single
     * vertex only the closing call runs, drawing a zero-length line.
     */
    public static void drawPolygon (PolygonSpriteBatch polygonSpriteBatch,float[] polygon, int lineWidth, int verticesCount, int r, int g, int b, int a,
                                    float changeX, float changeY) {
        if (verticesCount <= 0) return;
        for (int i = 0; i < verticesCount * 2 - 2; i += 2) {
            float x = polygon[i] + changeX;
            float y = polygon[i + 1] + changeY;
            drawLine(polygonSpriteBatch, x, y, polygon[i + 2] + changeX, polygon[i + 2 + 1] + changeY, lineWidth, r, g, b, a);
        }
        drawLine(polygonSpriteBatch, polygon[verticesCount * 2 - 2] + changeX, polygon[verticesCount * 2 - 1] + changeY, polygon[0] + changeX, polygon[1] + changeY,
                lineWidth, r, g, b, a);
    }

    /**
     * Places the points evenly around the centre, starting on +x: 4 segments give a diamond at 0°,
     * 90°, 180° and 270°. With 0 segments the double division yields Infinity without throwing,
     * the array is empty, and drawPolygon returns at once.
     */
    public static void drawCircle(PolygonSpriteBatch polygonSpriteBatch, Vector2 center, float radius, int width, int segments, int r, int g, int b, int a) {
        Vector2[] points = new Vector2[segments];
        double step = 2 * Math.PI / segments;
        double angle = 0;
        for (int i = 0; i < segments; i++) {
            points[i] = new Vector2((float) Math.cos(angle) * radius + center.x, (float) Math.sin(angle) * radius + center.y);
            angle += step;
        }
        drawPolygon(polygonSpriteBatch, points, width, segments, r, g, b, a);
    }

    /**
     * The closing edge from the last point back to the first is drawn only when connected is true.
     */
    public static void drawPolygon(PolygonSpriteBatch polygonSpriteBatch,Point[] polygon, int lineWidth, int verticesCount, int r, int g, int b, int a,
                                   float changeX, float changeY, boolean connected) {
        if (verticesCount <= 0) return;
        for (int i = 0; i < verticesCount - 1; i++) {
            drawLine(polygonSpriteBatch, polygon[i].x + changeX, polygon[i].y + changeY, polygon[i + 1].x + changeX, polygon[i + 1].y + changeY, lineWidth, r, g,
                    b, a);
        }
        if (connected) drawLine(polygonSpriteBatch, polygon[verticesCount - 1].x + changeX, polygon[verticesCount - 1].y + changeY,
                polygon[0].x + changeX, polygon[0].y + changeY, lineWidth, r, g, b, a);
    }

    public static void drawPolygon(PolygonSpriteBatch polygonSpriteBatch,Vector2[] polygon, int width, int count, int r, int g, int b, int a) {
        if (count <= 0) return;
        for (int i = 0; i < count - 1; i++) {
            drawLine(polygonSpriteBatch, polygon[i].x, polygon[i].y, polygon[i + 1].x, polygon[i + 1].y, width, r, g, b, a);
        }
        drawLine(polygonSpriteBatch, polygon[count - 1].x, polygon[count - 1].y, polygon[0].x, polygon[0].y, width, r, g, b, a);
    }

    /**
     * Draws each face of the buffer with the buffer's bitmap and tint at scale 1, offset by (x,
     * y).
     */
    public static void drawBitmap(PolygonSpriteBatch polygonSpriteBatch,BitmapBuffer buffer, float x, float y) {
        for(PolygonFace face : buffer.faces) {
            drawTexturedPolygon(polygonSpriteBatch, face.vertices, x, y, 0, 0, 1, 1, face.triangles, buffer.bitmap, buffer.tintR, buffer.tintG, buffer.tintB, buffer.tintA);
        }
    }

    /**
     * Marks the point with a 5×5 square whose top-left corner is on the point, not centred on it.
     */
    public static void drawPoint(PolygonSpriteBatch polygonSpriteBatch,float x, float y, Point offset, ColorRGBA colour) {
        fillColor(polygonSpriteBatch, (int)x - offset.x, (int)y - offset.y, 5.0f, 5.0f, colour.R, colour.G, colour.B, colour.A);
    }

    public static void drawPoint(PolygonSpriteBatch polygonSpriteBatch,float x, float y) {
        fillColor(polygonSpriteBatch, (int)x, (int)y, 5, 5, 0xFF, 0x00, 0x00, 0xFF);
    }
    /**
     * Same as drawPoint, but with a 20×20 red square.
     */
    public static void drawPoint2(PolygonSpriteBatch polygonSpriteBatch,float x, float y) {
        fillColor(polygonSpriteBatch, (int)x, (int)y, 20, 20, 0xFF, 0x00, 0x00, 0xFF);
    }

    public static void drawPoint(PolygonSpriteBatch polygonSpriteBatch,float x, float y, ColorRGBA col) {
        fillColor(polygonSpriteBatch, (int)x, (int)y, 5, 5, col.R, col.G, col.B, col.A);
    }

    public static void drawPoint(PolygonSpriteBatch polygonSpriteBatch,float x, float y, Point cameraPos) {
        drawPoint(polygonSpriteBatch,x - cameraPos.x, y - cameraPos.y);
    }

    public static void drawPoint(PolygonSpriteBatch polygonSpriteBatch,Point point) {
        drawPoint(polygonSpriteBatch,point.x, point.y);
    }

    public static void drawPoint(PolygonSpriteBatch polygonSpriteBatch,Point point, Point cameraPos) {
        drawPoint(polygonSpriteBatch,point.x - cameraPos.x, point.y - cameraPos.y);
    }

    /**
     * For bitmaps built from an atlas or package region, and for clips made by getImageRegion,
     * image is the shared page texture, so this releases it for every bitmap that uses it. A
     * GdxRuntimeException from a second dispose is logged and ignored. Off the UI thread the call
     * waits until the posted Runnable sets isDisposed.
     */
    public void dispose() {
        if(Thread.currentThread().getId() == GameGDX.uiThreadID) {
            Debug.print("Disposing: " + Bitmap.this.path + " packing: " + Bitmap.this.packedType);
            try {
                image.dispose();
            } catch (GdxRuntimeException e){
                Debug.print("Already disposed");
            }
        }
        else {
            isDisposed = false;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    Debug.print("Disposing: " + Bitmap.this.path + " packing: " + Bitmap.this.packedType);
                    try {
                        image.dispose();
                    }catch (GdxRuntimeException e){
                        Debug.print("Already disposed");
                    }
                    isDisposed = true;
                }
            });
            while (!isDisposed){
                PlatformService.sleepThread(1);
            }
        }
    }

    /**
     * Called from inside the constructor's posted Runnable, this is already on the UI thread and
     * takes the direct branch, so it does not reset the isLoaded flag the constructor is still
     * polling.
     */
    public void setFiltering(final int filterMin, final int filterMax) {
        // Mipmap filters serve minification only, so the magnification filter is never a mipmap one.
        final Texture.TextureFilter magFilter = filterMax == Bitmap.FILTER_NEAREST ? Texture.TextureFilter.Nearest : Texture.TextureFilter.Linear;
        if(Thread.currentThread().getId() == GameGDX.uiThreadID) {
            image.setFilter(getFilter(filterMin), magFilter);

        }
        else {
            isLoaded = false;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    image.setFilter(getFilter(filterMin), magFilter);
                    isLoaded=true;
                }
            });
            while (!isLoaded){
                PlatformService.sleepThread(1);
            }
        }
    }

    /**
     * Any value other than FILTER_NEAREST is treated as linear. With useMipMaps, the mipmap
     * variants are used instead, so it serves only the minification filter.
     */
    private Texture.TextureFilter getFilter(int filter) {
        Texture.TextureFilter filterRet = null;
        if(useMipMaps) {
            if(filter == Bitmap.FILTER_NEAREST) filterRet = Texture.TextureFilter.MipMapNearestNearest;
            else filterRet = Texture.TextureFilter.MipMapLinearNearest;
        } else {
            if(filter == Bitmap.FILTER_NEAREST) filterRet = Texture.TextureFilter.Nearest;
            else filterRet = Texture.TextureFilter.Linear;
        }
        return filterRet;
    }

    /**
     * Each axis is chosen on its own: setWrap(WRAP_REPEAT, WRAP_CLAMP) repeats horizontally and
     * clamps vertically.
     */
    public void setWrap(final int wrapX, final int wrapY) {
        if(Thread.currentThread().getId() == GameGDX.uiThreadID) {
            image.setWrap(wrapX == Bitmap.WRAP_REPEAT ? Texture.TextureWrap.Repeat : Texture.TextureWrap.ClampToEdge, wrapY == Bitmap.WRAP_REPEAT ? Texture.TextureWrap.Repeat : Texture.TextureWrap.ClampToEdge);
        } else {
            isLoaded = false;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    image.setWrap(wrapX == Bitmap.WRAP_REPEAT ? Texture.TextureWrap.Repeat : Texture.TextureWrap.ClampToEdge, wrapY == Bitmap.WRAP_REPEAT ? Texture.TextureWrap.Repeat : Texture.TextureWrap.ClampToEdge);
                    isLoaded=true;
                }
            });
            while (!isLoaded){
                PlatformService.sleepThread(1);
            }
        }
    }

    /**
     * The new bitmap shares the source's texture, and its offset is measured from the top-left of
     * the source region. Because the source sprite is flipped, getRegionY reports the bottom edge:
     * a region at y 100 with height 64 reports 164, and subtracting 64 gives 100 again. The
     * localised strings are not copied to the clip.
     */
    public static Bitmap getImageRegion(Bitmap imageToClip, int x, int y, int width, int height) {
        Bitmap clipped = new Bitmap();
        clipped.path = imageToClip.path;
        clipped.image = imageToClip.image;
        clipped.sprite = new Sprite(clipped.image, (imageToClip.sprite.getRegionX() + x),
                (imageToClip.sprite.getRegionY() - imageToClip.getHeight() + y), width, height);
        clipped.sprite.flip(false, true);
        clipped.packedType = imageToClip.packedType;
        return clipped;
    }

    /**
     * Frames are stored row by row: with 3 columns and 2 rows, index 4 is row 1, column 1, at
     * (startX + frameW, startY + frameH).
     */
    public static Bitmap[] extractFrames(Bitmap imageToExtractFrameFrom, int startX, int startY, int noOfCols, int noOfRows,
                                         int frameW, int frameH) {
        Bitmap[] frames = new Bitmap[noOfCols * noOfRows];
        int x, y;
        int index = 0;
        for (int i = 0; i < noOfRows; i++) {
            for (int j = 0; j < noOfCols; j++) {
                x = (j * frameW) + startX;
                y = (i * frameH) + startY;
                frames[index] = getImageRegion(imageToExtractFrameFrom, x, y, frameW, frameH);
                index++;
            }
        }
        return frames;
    }

    /**
     * The frame size is the whole bitmap divided by the grid, truncated: 100 pixels across 3
     * columns gives 33-pixel frames and leaves 1 pixel unused.
     */
    public static Bitmap[] extractFrames(Bitmap imageToExtractFrameFrom, int startX, int startY, int noOfCols, int noOfRows) {
        Bitmap[] frames = new Bitmap[noOfCols * noOfRows];
        int x, y;
        int index = 0;
        int frameW = imageToExtractFrameFrom.getWidth() / noOfCols;
        int frameH = imageToExtractFrameFrom.getHeight() / noOfRows;
        for (int i = 0; i < noOfRows; i++) {
            for (int j = 0; j < noOfCols; j++) {
                x = (j * frameW) + startX;
                y = (i * frameH) + startY;
                frames[index] = getImageRegion(imageToExtractFrameFrom, x, y, frameW, frameH);
                index++;
            }
        }
        return frames;
    }

    /**
     * Builds the same frames as extractFrames and returns them in the opposite order, with the
     * last frame first.
     */
    public static Bitmap[] extractFramesReverse(Bitmap imageToExtractFrameFrom, int startX, int startY, int noOfCols, int noOfRows) {
        Bitmap[] frames = extractFrames(imageToExtractFrameFrom, startX, startY, noOfCols, noOfRows);
        Bitmap[] reverseFrames = new Bitmap[frames.length];
        for (int i = 0; i < frames.length; i++) {
            reverseFrames[i] = frames[frames.length - 1 - i];
        }
        return reverseFrames;
    }

    /**
     * Fills a new RuntimePacker with every file found under path. Four workers decode pixmaps into
     * slots while one consumer packs the slots in order. The calling thread waits for all five
     * tasks, then waits again while the UI thread uploads the atlas. Any previous runtimePacker is
     * replaced here without being disposed; removeAllPackages disposes it.
     */
    public static void loadRuntimePackage(final String path ) {

        if(AssetsBundleManager.checkBundle(path)){
            return;
        }

        final long packTime[] = new long[1];
        final long[] pixmapLoadTime = new long[1];
        final long startTime = System.currentTimeMillis();
        final ArrayList<FileHandle> paths = new ArrayList<>();
        runtimePacker = new RuntimePacker();
        GameGDX.instance.platformUtilities.recursivelyIterateFiles(path,paths,true);

        final long endTimePath = System.currentTimeMillis();

        final Pixmap[] pixmaps = new Pixmap[paths.size()];
        final boolean[] isPixmapFailed = new boolean[paths.size()];
        // Each worker takes a share of size/4 files and the last worker also takes the remainder:
        // 10 files give [0,2), [2,4), [4,6) and [6,10). With fewer than 4 files the first three
        // shares are empty.
        final int partitionSize = paths.size()/4;
        final boolean[] isPackageLoaded = {false,false,false,false,false};

        for (int i=0;i<4;i++) {
            final int finalI = i;
            pixmapLoaderService.submit(new Runnable() {
                @Override
                public void run() {
                    int startIndex=finalI*partitionSize;
                    int endIndex = finalI+1>=4?paths.size():finalI*partitionSize+partitionSize;
                    for (int j = startIndex; j < endIndex; j++) {
                        long startTime = System.currentTimeMillis();
                        try {
                            pixmaps[j] = new Pixmap(paths.elementAt(j));
                        } catch (Exception e) {
                            Debug.print("Failed to load pixmap: " + paths.elementAt(j).path());
                            isPixmapFailed[j] = true;
                        }
                        // The times from all four workers are added together, so this is total
                        // decode time rather than elapsed time.
                        pixmapLoadTime[0] += System.currentTimeMillis() - startTime;

                    }
                    isPackageLoaded[finalI]=true;
                }
            });
        }

        pixmapCosumerService.submit(new Runnable() {
            @Override
            public void run() {

                for (int j = 0; j < paths.size(); j++) {
                    long startTime=System.currentTimeMillis();
                    // The consumer waits on each slot in turn until it is decoded or marked
                    // failed; failed files are skipped, and each packed pixmap is disposed
                    // straight away.
                    while (pixmaps[j] == null && !isPixmapFailed[j]){
                        PlatformService.sleepThread(2);
                    }
                    if (isPixmapFailed[j]) continue;
                    // Packed names drop the "assets_bundles_extracted/" prefix so they match the
                    // paths the constructor looks up.
                    runtimePacker.pack(paths.elementAt(j).path().replace("assets_bundles_extracted/",""), pixmaps[j]);
                    pixmaps[j].dispose();
                    pixmaps[j] = null;
                    packTime[0] +=System.currentTimeMillis() - startTime;
                }
                isPackageLoaded[4]=true;
            }
        });

        while (!isPackageLoaded[0] || !isPackageLoaded[1] || !isPackageLoaded[2] || !isPackageLoaded[3] || !isPackageLoaded[4]){
            PlatformService.sleepThread(5);
        }

        final long endTimePack = System.currentTimeMillis();

        // Slot 0 is reused as the completion flag for the atlas upload, which has to run on the UI
        // thread.
        isPackageLoaded[0]=false;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                runtimePacker.updateAtlas();
                runtimePacker.disposePixmaps();
                isPackageLoaded[0]=true;
            }
        });
        while (!isPackageLoaded[0]){
            PlatformService.sleepThread(5);
        }

        final long endTimeUpdate = System.currentTimeMillis();

        System.out.println("EndTime Paths"+ (endTimePath-startTime));
        System.out.println("EndTime Pixmap"+ (pixmapLoadTime[0]));
        System.out.println("EndTime Pack"+ (packTime[0]));
        System.out.println("EndTime Update"+ (endTimeUpdate-endTimePack));
    }

    /**
     * Adds the frame's fx and fy offset to the position and truncates to whole units before
     * drawing untinted.
     */
    public static void drawSprite(PolygonSpriteBatch polygonSpriteBatch, SpriteFrame spr, float posX, float posY) {
        Bitmap.drawBitmap(polygonSpriteBatch, spr.bitmap, (int)(posX + spr.fx), (int)(posY + spr.fy), -1, -1, -1, -1, 255, 255, 255, 255, 0,
                0, 0, 1, 1);
    }

    public static void drawSprite(PolygonSpriteBatch polygonSpriteBatch, SpriteFrame spr, float posX, float posY, Point camPos) {
        Bitmap.drawBitmap(polygonSpriteBatch, spr.bitmap, (int)(posX + spr.fx -camPos.x), (int)(posY +spr.fy-camPos.y), -1, -1, -1, -1, 255, 255, 255, 255, 0,
                0, 0, 1, 1);
    }

    /**
     * The frame offset is multiplied by the scale, so a scaled frame keeps its offset from the
     * anchor in proportion.
     */
    public static void drawSprite(PolygonSpriteBatch polygonSpriteBatch, SpriteFrame spr, float anchorPosX, float anchorPosY, int x, int y, int w, int h,
                                  float anchorX, float anchorY, float angle, float scaleX, float scaleY, Point camPos) {
        Bitmap.drawBitmap(polygonSpriteBatch, spr.bitmap, (int)(anchorPosX + (spr.fx*scaleX) -camPos.x), (int)(anchorPosY +(spr.fy*scaleY)-camPos.y), x, y, w, h, 255, 255,
                255, 255, anchorX, anchorY, angle, scaleX, scaleY);
    }

    public static void drawSprite(PolygonSpriteBatch polygonSpriteBatch, SpriteFrame spr, float anchorPosX, float anchorPosY, float anchorX, float anchorY,
                                  float angle, float scaleX, float scaleY, Point camPos) {
        Bitmap.drawBitmap(polygonSpriteBatch, spr.bitmap, (int)(anchorPosX + (spr.fx*scaleX) -camPos.x), (int)(anchorPosY +(spr.fy*scaleY)-camPos.y), -1, -1, -1, -1, 255,
                255, 255, 255, anchorX, anchorY, angle, scaleX, scaleY);
    }

    /**
     * The scaled frame offset is rotated with Utility.getCos and getSin of the same angle: x gets
     * fx·sx·cos + fy·sy·sin, and y gets −fx·sx·sin + fy·sy·cos. The bitmap is then drawn turned by
     * that angle.
     */
    public static void  drawSpriteRotateScale(PolygonSpriteBatch polygonSpriteBatch, SpriteFrame spr, float anchorPosX, float anchorPosY, float anchorX, float anchorY, float scaleX, float scaleY, float angle) {
        Bitmap.drawBitmap(polygonSpriteBatch, spr.bitmap, (int)(anchorPosX + (spr.fx*scaleX)* Utility.getCos(angle) +(spr.fy *scaleY)*Utility.getSin(angle)), (int) (anchorPosY -(spr.fx*scaleX)*Utility.getSin(angle) + (spr.fy *scaleY)*Utility.getCos(angle)), -1, -1, -1, -1, 255,
                255, 255, 255, anchorX, anchorY, angle, scaleX, scaleY);
    }
    /**
     * Draws the clip rectangle with the camera subtracted. With WRAP_REPEAT on a standalone
     * texture, a clip larger than the image samples repeated copies of it.
     */
    public static void  drawRepeatingBitmap(PolygonSpriteBatch polygonSpriteBatch, Bitmap spr, float anchorPosX, float anchorPosY, int x, int y, int w, int h,
                                            float anchorX, float anchorY, float angle, float scaleX, float scaleY, Point camPos) {
        Bitmap.drawBitmap(polygonSpriteBatch, spr, (int)(anchorPosX - camPos.x), (int)(anchorPosY -camPos.y), x, y, w, h, 255,
                255, 255, 255, anchorX, anchorY, angle, scaleX, scaleY);
    }

    public static void  drawRepeatingBitmap(PolygonSpriteBatch polygonSpriteBatch, Bitmap spr, float anchorPosX, float anchorPosY, int x, int y, int w, int h,
                                            float anchorX, float anchorY, float angle, float scaleX, float scaleY, Point camPos, int r, int g, int b, int a) {
        Bitmap.drawBitmap(polygonSpriteBatch, spr, (int)(anchorPosX - camPos.x), (int)(anchorPosY -camPos.y), x, y, w, h,
                r, g, b, a, anchorX, anchorY, angle, scaleX, scaleY);
    }

    /**
     * Fill a colour of a specified alpha
     *
     * @param x x position in screen coordinates
     * @param y y position in screen coordinates
     * @param width width to fill in screen pixels
     * @param height height to fill in screen pixels
     * @param r the red component
     * @param g the green component
     * @param b the blue component
     * @param a the alpha component
     */
    public static void fillColor(PolygonSpriteBatch polygonSpriteBatch,float x, float y, float width, float height, int r, int g, int b, int a) {
        Bitmap.drawBitmap(polygonSpriteBatch,  Bitmap.pixelBitmap, (int)x, (int)y, -1, -1, -1, -1, r, g, b, a, 0, 0, 0, width, height);
    }

    /**
     * Same as fillColor, but stretches BitmapCacher.pixelBitmap instead of this class's
     * pixelBitmap.
     */
    public static void fillColor2(PolygonSpriteBatch polygonSpriteBatch,float x, float y, float width, float height, int r, int g, int b, int a) {
        Bitmap.drawBitmap(polygonSpriteBatch,  BitmapCacher.pixelBitmap, (int)x, (int)y, -1, -1, -1, -1, r, g, b, a, 0, 0, 0, width, height);
    }

    /**
     * Fill a colour of a specified alpha
     *
     * @param x the x position in screen coordinates
     * @param y the y position in screen coordinates
     * @param width the width to fill in screen pixels
     * @param height the height to fill in screen pixels
     * @param rgba the colour
     */
    public static void fillColor(PolygonSpriteBatch polygonSpriteBatch,float x, float y, float width, float height, ColorRGBA rgba) {
        Bitmap.drawBitmap(polygonSpriteBatch, Bitmap.pixelBitmap, (int)x, (int)y, -1, -1, -1, -1, rgba.R, rgba.G, rgba.B, rgba.A, 0, 0, 0, width, height);
    }

    /**
     * Draw a string on screen using the case specific FONT
     *
     * @param st string to draw
     * @param x x position in screen coordinates
     * @param y y position in screen coordinates
     **/
    public static void drawString(PolygonSpriteBatch polygonSpriteBatch,String st, float x, float y, int r, int g, int b, int a) {
        Bitmap.font.drawString(st, polygonSpriteBatch, (int)x, (int)y, r, g, b, a);
    }

    /**
     * Draw a string on screen using the case specific FONT and a scale
     *
     * @param st the string to draw
     * @param x x position in screen coordinates
     * @param y y position in screen coordinates
     * @param scale the scale of the text
     */
    public static void drawString(PolygonSpriteBatch polygonSpriteBatch,String st, float x, float y, int r, int g, int b, int a, float scale) {
        Bitmap.font.drawString(st, polygonSpriteBatch, x, y, r, g, b, a, scale);
    }

    /**
     * Defaults to an opaque yellow line.
     */
    public static void drawLineAtAnAngle(PolygonSpriteBatch polygonSpriteBatch,float x, float y, float angle, float len, Point camera) {
        drawLineAtAnAngle(polygonSpriteBatch,x, y, angle, len, camera, 255, 255, 0);
    }

    /**
     * Writes a text file next to the resource containing the resource's path: "Menu/BG.png"
     * produces "Menu/BG.png.txt". A path without "/" makes substring(0, −1) throw
     * StringIndexOutOfBoundsException.
     */
    public static void resourceAccessed(String path){
        LoadResources.saveFileAsString(path.substring(0, path.lastIndexOf("/")) + "/" + path.substring(path.lastIndexOf("/") + 1) + ".txt", path);
    }

    /**
     * Anchors at the bitmap's centre, with no rotation and scale 1; alpha is 0–255.
     */
    public static void drawBitmap(PolygonSpriteBatch polygonSpriteBatch,Bitmap imageToDraw, float x, float y, int alpha) {
        drawBitmap(polygonSpriteBatch,imageToDraw, x, y, imageToDraw.getWidth()/2, imageToDraw.getHeight()/2, 0, 1, 1, alpha);
    }

    /**
     * A null atlas is ignored. Otherwise the atlas is disposed on the UI thread, and an off-thread
     * caller waits on isAtlasDisposed.
     */
    private static void disposeAtlases(final PixmapAtlas atlasToDispose) {
        if (atlasToDispose == null) return;
        if (Thread.currentThread().getId() == GameGDX.uiThreadID) {
            Debug.print("Disposing Atlas: " + atlasToDispose.getName());
            atlasToDispose.dispose();
        } else {
            isAtlasDisposed = false;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    Debug.print("Disposing Atlas: " + atlasToDispose.getName());
                    atlasToDispose.dispose();
                    isAtlasDisposed = true;
                }
            });
            while (!isAtlasDisposed) {
                PlatformService.sleepThread(1);
            }
        }
    }

    /**
     * Building new atlases while old ones are still held is reported through GameError.
     * isAtlasDisposed is reused as the completion flag for the posted creation.
     */
    public static void initializeAtlasesOnUIThread() {
        if (!isPixMapEmpty()) {
            GameError.throwError("ATLAS INITIALZIED WITHOUT DEALLOCATING PREVIOUS");
        }
        pixMapAtlases.clear();
        if (Thread.currentThread().getId() == GameGDX.uiThreadID) {
            initializeAtlases();
        } else {
            isAtlasDisposed = false;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    initializeAtlases();
                    isAtlasDisposed = true;
                }
            });
            while (!isAtlasDisposed) {
                PlatformService.sleepThread(5);
            }
        }
    }

    /**
     * DEFAULT uses 4096×4096 when the device allows it and 2048×2048 otherwise; HUD is always
     * 2048×2048. The two constructor calls differ only in name, size and last argument.
     */
    private static void initializeAtlases() {
        pixMapAtlases.clear();
        int atlasSize = DEVICE_MAX_TEXTURE_SIZE >= 4096 ? 4096 : 2048;
        Debug.print("Using Atlas Size Of : " + atlasSize);
        Debug.print("Creating ATLAS: DEFAULT");
        PixmapAtlas defaultAtlas = new PixmapAtlas("DEFAULT", atlasSize, atlasSize, 2, true, true);
        Debug.print("Creating ATLAS: HUD");
        PixmapAtlas hudAtlas = new PixmapAtlas("HUD", 2048, 2048, 2, true, false);
        pixMapAtlases.put(Packing.DEFAULT, defaultAtlas);
        pixMapAtlases.put(Packing.HUD, hudAtlas);
    }

    public static void writeAtlasesToDisk() {
        writeAtlasesToDisk(pixMapAtlases.get(Packing.DEFAULT), "DEFAULT_ATLAS");
        writeAtlasesToDisk(pixMapAtlases.get(Packing.HUD), "HUD_ATLAS");
    }

    /**
     * Writes only the DEFAULT atlas, named with the prefix and a space: "L1" gives "L1
     * DEFAULT_ATLAS".
     */
    public static void writeAtlasesToDisk(String prefix) {
        writeAtlasesToDisk(pixMapAtlases.get(Packing.DEFAULT), prefix + " DEFAULT_ATLAS");
    }

    /**
     * A missing atlas is skipped without an error.
     */
    public static void writeAtlasesToDisk(PixmapAtlas atlas, String name) {
        if (atlas == null) return;
        atlas.writeToDisk(name);
    }

    public static void packImageInAtlas(PixmapAtlas atlas, String filePath, Pixmap pixmap) {
        packImage(atlas, filePath, pixmap);
    }

    /**
     * A null pixmap packs the file at filePath; otherwise the decoded pixmap is packed under that
     * name. The caller is blocked until the UI thread sets isPacked.
     */
    public static void packImage(final PixmapAtlas pixmapAtlas, final String filePath, final Pixmap pixmap) {
        isPacked = false;
        Utility.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pixmap == null) {
                    pixmapAtlas.pack(filePath);
                } else {
                    pixmapAtlas.pack(filePath, pixmap);
                }
                isPacked = true;
            }
        });
        while (!isPacked) {
            PlatformService.sleepThread(5);
        }
    }

    /**
     * Each atlas must fit on a single page; a second page in either atlas is reported through
     * GameError with the page count.
     */
    public static void checkAtlasCount() {
        int defaultPages = pixMapAtlases.get(Packing.DEFAULT).getPagesCount();
        if (defaultPages > 1) {
            GameError.throwError("ERROR: GAME ATLAS COUNT EXCEEDED: " + defaultPages);
        }
        int hudPages = pixMapAtlases.get(Packing.HUD).getPagesCount();
        if (hudPages > 1) {
            GameError.throwError("ERROR: HUD ATLAS COUNT EXCEEDED: " + hudPages);
        }
    }

    /**
     * Collects every PNG under the folder, sorts the list with the DEFAULT atlas's ordering, then
     * packs the images one by one, in that order, into the atlas for the given packing. The
     * dictionary maps each pixmap back to its file path for the pack name.
     */
    public static void preLoadGameData(String folder, Packing packing) {
        Debug.print("Preloading GameData from: " + folder, Debug.ENGINE);
        DictionaryKeyValue<Pixmap, String> pixmapPaths = new DictionaryKeyValue<>();
        Array<Pixmap> pixmaps = new Array<>();
        loadIntoPixmapArray(folder, pixmaps, pixmapPaths);
        Debug.print("Sorting preloaded images..");
        sort(pixmaps);
        for (Pixmap pixmap : pixmaps) {
            String filePath = pixmapPaths.get(pixmap);
            Debug.print("Adding to atlas: " + filePath);
            packImage(pixMapAtlases.get(packing), filePath, pixmap);
        }
    }

    /**
     * With no mapping the folder is listed directly. With a mapping, every key that contains the
     * folder name anywhere is taken, so "Menu" also matches "SubMenu/x.png", and the mapped value
     * is used as the file path. PNGs are decoded and registered for disposal, ".tex" files and
     * non-folders are skipped, and folders are searched recursively.
     */
    private static void loadIntoPixmapArray(String folder, Array<Pixmap> pixmaps, DictionaryKeyValue<Pixmap, String> pixmapPaths) {
        Debug.print("Preloading: Searching: " + folder, Debug.ENGINE);
        ArrayList files = new ArrayList<>();
        if (directoryMapping.size() == 0) {
            files.addAllElements(LoadResources.getFileList(folder));
        } else {
            Iterator<String> keys = directoryMapping.getIterator();
            while (keys.moveNext()) {
                String key = keys.currentElement();
                if (key.contains(folder)) {
                    files.addElement(key);
                }
            }
        }
        Iterator fileIterator = files.getIterator();
        while (fileIterator.moveNext()) {
            String filePath;
            if (directoryMapping.size() == 0) {
                filePath = folder + "/" + (String) fileIterator.currentElement();
            } else {
                filePath = directoryMapping.get((String) fileIterator.currentElement());
            }
            if (filePath.endsWith(".png")) {
                Debug.print("Preloading: Loading: " + filePath, Debug.ENGINE);
                Pixmap pixmap = new Pixmap(Gdx.files.internal(filePath));
                ListsToDisposeLists.addToList(pixmap);
                pixmaps.add(pixmap);
                pixmapPaths.put(pixmap, filePath);
                continue;
            }
            if (filePath.endsWith(".tex") || !LoadResources.isFolder(filePath)) {
                continue;
            }
            loadIntoPixmapArray(filePath, pixmaps, pixmapPaths);
        }
    }

    public static void packImageInAtlas(String filePath, Pixmap pixmap) {
        packImageInAtlas(pixMapAtlases.get(Packing.DEFAULT), filePath, pixmap);
    }

    /**
     * Reads the whole back buffer, flipped vertically by the true argument, copies it into an
     * RGBA8888 pixmap and wraps that in a new texture. The framebuffer read needs the GL context,
     * so this must run on the UI thread.
     */
    public static Bitmap getScreenShot() throws Exception {
        //Take Screen Shot
        byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(),
                Gdx.graphics.getBackBufferHeight(),
                true);
        Pixmap p = new Pixmap(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(),
                Pixmap.Format.RGBA8888);

        BufferUtils.copy(pixels, 0, p.getPixels(), pixels.length);

        //Convert to Bitmap
        return new Bitmap(new Texture(p));
    }

    /**
     * Same offset rotation as drawSpriteRotateScale, with a caller-supplied tint.
     */
    public static void drawSprite2(PolygonSpriteBatch polygonSpriteBatch,SpriteFrame spr, float anchorPosX, float anchorPosY, float anchorX, float anchorY,
                                   float scaleX, float scaleY, float angle, int r,int g,int b,int a) {
        Bitmap.drawBitmap(polygonSpriteBatch, spr.bitmap, (int)(anchorPosX + (spr.fx*scaleX)* Utility.getCos(angle) +(spr.fy *scaleY)*Utility.getSin(angle)), (int) (anchorPosY -(spr.fx*scaleX)*Utility.getSin(angle) + (spr.fy *scaleY)*Utility.getCos(angle)), -1, -1, -1, -1, r,
                g, b, a, anchorX, anchorY, angle, scaleX, scaleY);
    }

    /**
     * The corners sit on the edges of a width×height box centred on (x, y), and each corner image
     * is centred on its corner point: with x 100, width 40 and a 16-pixel corner, left is 72, so
     * with anchor 8 the image centre lands on 80. The bottom-left corner mirrors the image
     * vertically.
     */
    public static void drawSelectionCorners(PolygonSpriteBatch polygonSpriteBatch, float x, float y, float width, float height) {
        float left = x - width / 2 - selectionCorner.getWidth() / 2;
        float right = x + width / 2 - selectionCorner.getWidth() / 2;
        float top = y - height / 2 - selectionCorner.getHeight() / 2;
        float bottom = y + height / 2 - selectionCorner.getHeight() / 2;
        float anchorX = selectionCorner.getWidth() / 2;
        float anchorY = selectionCorner.getHeight() / 2;
        // each corner reuses the same image, mirrored via negative scale
        drawBitmap(polygonSpriteBatch, selectionCorner, left, top, -1, -1, -1, -1, 255, 255, 255, 255, anchorX, anchorY, 0, 1, 1);
        drawBitmap(polygonSpriteBatch, selectionCorner, left, bottom, -1, -1, -1, -1, 255, 255, 255, 255, anchorX, anchorY, 0, 1, -1);
        drawBitmap(polygonSpriteBatch, selectionCorner, right, top, -1, -1, -1, -1, 255, 255, 255, 255, anchorX, anchorY, 0, -1, 1);
        drawBitmap(polygonSpriteBatch, selectionCorner, right, bottom, -1, -1, -1, -1, 255, 255, 255, 255, anchorX, anchorY, 0, -1, -1);
    }

    /**
     * Applies the same scale to both axes, anchored at the top-left corner, untinted and
     * unrotated.
     */
    public static void drawBitmap(PolygonSpriteBatch polygonSpriteBatch,Bitmap imageToDraw, float x, float y, float scale) {
        drawBitmap(polygonSpriteBatch,imageToDraw, x, y, -1, -1, -1, -1, 0xFF, 0xFF, 0xFF, 0xFF, 0, 0, 0, scale, scale);
    }

    public static void drawBitmap(PolygonSpriteBatch polygonSpriteBatch,Bitmap imageToDraw, int x, int y, int r, int g, int b, int a)
    {
        drawBitmap(polygonSpriteBatch,imageToDraw, x, y, -1, -1, -1, -1, r, g, b, a, 0, 0, 0, 1, 1);
    }

    /**
     * Displays the bitmap data with a specified tint color
     *
     * @param imageToDraw the bitmap to display
     * @param x x position in screen coordinates
     * @param y y position in screen coordinates
     * @param rgba the tint colour
     */
    public static void drawBitmap(PolygonSpriteBatch polygonSpriteBatch,Bitmap imageToDraw, int x, int y, ColorRGBA rgba)
    {
        drawBitmap(polygonSpriteBatch,imageToDraw, x, y, -1, -1, -1, -1, rgba.R, rgba.G, rgba.B, rgba.A, 0, 0, 0, 1, 1);
    }

    /**
     * Displays a clipped region of the bitmap data
     *
     * @param imageToDraw the bitmap to display
     * @param x x position in screen coordinates
     * @param y y position in screen coordinates
     * @param clip the region of the bitmap to draw
     */
    public static void drawBitmap(PolygonSpriteBatch polygonSpriteBatch,Bitmap imageToDraw, int x, int y, Rect clip)
    {
        drawBitmap(polygonSpriteBatch,imageToDraw, x, y, (int)clip.getX(), (int)clip.getY(), (int)clip.getWidth(), (int)clip.getHeight(), 0xFF, 0xFF, 0xFF, 0xFF, 0, 0, 0, 1, 1);
    }

    /**
     * Draws untinted with the given anchor, rotation and scale; the two methods below forward the
     * same arguments to the same overload.
     */
    public static void drawBitmap(PolygonSpriteBatch polygonSpriteBatch,Bitmap imageToDraw, float x, float y, float anchorX, float anchorY, float angle,
                                  float scaleX, float scaleY)
    {
        drawBitmap(polygonSpriteBatch,imageToDraw, x, y, -1, -1, -1, -1,  0xFF, 0xFF, 0xFF, 0xFF, anchorX, anchorY, angle, scaleX, scaleY);
    }

    public static void drawBitmapNoCastingToInt(PolygonSpriteBatch polygonSpriteBatch,Bitmap imageToDraw, float x, float y, float anchorX, float anchorY, float angle,
                                                float scaleX, float scaleY)
    {
        drawBitmap(polygonSpriteBatch,imageToDraw, x, y, -1, -1, -1, -1,  0xFF, 0xFF, 0xFF, 0xFF, anchorX, anchorY, angle, scaleX, scaleY);
    }

    public static void drawBitmapFloat(PolygonSpriteBatch polygonSpriteBatch,Bitmap imageToDraw, float x, float y, float anchorX, float anchorY, float angle,
                                       float scaleX, float scaleY)
    {
        drawBitmap(polygonSpriteBatch,imageToDraw, x, y, -1, -1, -1, -1, 0xFF, 0xFF, 0xFF, 0xFF, anchorX, anchorY, angle, scaleX, scaleY);
    }

    /**
     * x and y are truncated to whole units before drawing with the given tint.
     */
    public static void drawBitmap(PolygonSpriteBatch polygonSpriteBatch,Bitmap imageToDraw, float x, float y, float anchorX, float anchorY, float angle,
                                  float scaleX, float scaleY, int r, int g, int b, int a)
    {
        drawBitmap(polygonSpriteBatch,imageToDraw, (int)x, (int)y, -1, -1, -1, -1, r, g, b, a, anchorX, anchorY, angle, scaleX, scaleY);
    }

    /**
     * Alpha is 0–255 and truncated, so 127.9 becomes 127; the RGB tint is white.
     */
    public static void drawBitmap(PolygonSpriteBatch polygonSpriteBatch,Bitmap imageToDraw, float x, float y, float anchorX, float anchorY, float angle,
                                  float scaleX, float scaleY, float alpha)
    {
        drawBitmap(polygonSpriteBatch,imageToDraw, (int)x, (int)y, -1, -1, -1, -1, 0xFF, 0xFF, 0xFF, (int)alpha, anchorX, anchorY, angle, scaleX, scaleY);
    }

    public static void drawBitmap(PolygonSpriteBatch polygonSpriteBatch,Bitmap imageToDraw, float x, float y, float anchorX, float anchorY, float angle,
                                  Point cameraPosition)
    {
        drawBitmap(polygonSpriteBatch,imageToDraw, x - cameraPosition.x, y - cameraPosition.y, (imageToDraw.getWidth()/2), imageToDraw.getHeight()/2, anchorX, anchorY, angle, 255);
    }

    /**
     * Displays the bitmap data
     *
     * @param img the bitmap to display
     * @param x x position in screen coordinates
     * @param y y position in screen coordinates
     */
    public static void drawBitmap(PolygonSpriteBatch polygonSpriteBatch,Bitmap img, float x, float y) {
        drawBitmap(polygonSpriteBatch, img, x, y, -1, -1, -1, -1, 0xFF, 0xFF, 0xFF, 0xFF, 0, 0, 0, 1, 1);
    }

    /**
     * Sprite.getWidth is the unscaled size, so scales set by drawBitmap do not change it; the
     * value is truncated to int.
     */
    public int getWidth() {
        return (int)sprite.getWidth();
    }

    public int getHeight() {
        return (int)sprite.getHeight();
    }

    /**
     * Convert the bitmap object to a string
     * @return A String containing the bitmap path
     */
    public String toString()
    {
        return super.toString() + " : " + this.path;
    }

    /** Encodes the pixmap of this bitmap as PNG through a local temporary file */
    public EBitmap getEBitmap(boolean isPrepared) {

        // An unprepared texture is prepared first. The pixmap is disposed only when disposePixmap
        // says the caller owns it. For a packed bitmap this encodes the whole page texture, and
        // each call overwrites the same local file.
        if(!isPrepared) image.getTextureData().prepare();
        Pixmap temp = image.getTextureData().consumePixmap();

        PixmapIO.writePNG(Gdx.files.local("mypixmap.png"), temp);
        if (image.getTextureData().disposePixmap()) temp.dispose();
        byte []baImage = Gdx.files.local("mypixmap.png").readBytes();
        return new EBitmap(baImage);
    }


    /**
     * Same pipeline as the folder-based loadRuntimePackage, but built from an explicit list of
     * internal file paths and without the bundle check.
     */
    public static void loadRuntimePackage(final ArrayList<String> bitmapsToPack) {

        final long packTime[] = new long[1];
        final long[] pixmapLoadTime = new long[1];
        final long startTime = System.currentTimeMillis();
        final ArrayList<FileHandle> bitmaps = new ArrayList<>();
        runtimePacker = new RuntimePacker();
        for (int i = 0; i < bitmapsToPack.size(); i++) {
            String path = bitmapsToPack.elementAt(i);
            bitmaps.addElement(Gdx.files.internal(path));
        }

        final long endTimePath = System.currentTimeMillis();

        final Pixmap[] pixmaps = new Pixmap[bitmaps.size()];
        final boolean[] isPixmapFailed = new boolean[bitmaps.size()];
        final int partitionSize = bitmaps.size() / 4;
        final boolean[] isPackageLoaded = {false, false, false, false, false};

        for (int i = 0; i < 4; i++) {
            final int finalI = i;
            pixmapLoaderService.submit(new Runnable() {
                @Override
                public void run() {
                    int startIndex = finalI * partitionSize;
                    int endIndex = finalI + 1 >= 4 ? bitmaps.size() : finalI * partitionSize + partitionSize;
                    for (int j = startIndex; j < endIndex; j++) {
                        long startTime = System.currentTimeMillis();
                        try {
                            pixmaps[j] = new Pixmap(bitmaps.elementAt(j));
                        } catch (Exception e) {
                            Debug.print("Failed to load pixmap: " + bitmaps.elementAt(j).path());
                            isPixmapFailed[j] = true;
                        }
                        pixmapLoadTime[0] += System.currentTimeMillis() - startTime;

                    }
                    isPackageLoaded[finalI] = true;
                }
            });
        }

        pixmapCosumerService.submit(new Runnable() {
            @Override
            public void run() {

                for (int j = 0; j < bitmaps.size(); j++) {
                    long startTime = System.currentTimeMillis();
                    while (pixmaps[j] == null && !isPixmapFailed[j]) {
                        PlatformService.sleepThread(2);
                    }
                    if (isPixmapFailed[j]) continue;
                    runtimePacker.pack(bitmaps.elementAt(j).path().replace("assets_bundles_extracted/", ""), pixmaps[j]);
                    pixmaps[j].dispose();
                    pixmaps[j] = null;
                    packTime[0] += System.currentTimeMillis() - startTime;
                }
                isPackageLoaded[4] = true;
            }
        });

        while (!isPackageLoaded[0] || !isPackageLoaded[1] || !isPackageLoaded[2] || !isPackageLoaded[3] || !isPackageLoaded[4]) {
            PlatformService.sleepThread(5);
        }

        final long endTimePack = System.currentTimeMillis();

        isPackageLoaded[0] = false;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                runtimePacker.updateAtlas();
                runtimePacker.disposePixmaps();
                isPackageLoaded[0] = true;
            }
        });
        while (!isPackageLoaded[0]) {
            PlatformService.sleepThread(5);
        }

        final long endTimeUpdate = System.currentTimeMillis();

        System.out.println("EndTime Paths" + (endTimePath - startTime));
        System.out.println("EndTime Pixmap" + (pixmapLoadTime[0]));
        System.out.println("EndTime Pack" + (packTime[0]));
        System.out.println("EndTime Update" + (endTimeUpdate - endTimePack));
    }

    /**
     * Writes each packer texture to a local PNG, preparing its data first when needed; the file
     * names combine the current level's ID with a counter that starts at 1.
     */
    private static void writeToDisk() {
        ObjectSet.ObjectSetIterator<Texture> it = runtimePacker.getTextures().iterator();
        int i = 0;
        while (it.hasNext) {
            i++;
            FileHandle fileHandle = Gdx.files.local(LevelInfo.getCurrentLevel().getID() + i + ".png");
            Texture texture = it.next();
            if (!texture.getTextureData().isPrepared())
                texture.getTextureData().prepare();
            PixmapIO.writePNG(fileHandle, texture.getTextureData().consumePixmap());

        }
    }
}
