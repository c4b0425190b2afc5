/*
 * Wraps one particle effect whose simulation lives on the native side behind an opaque handle, and
 * draws it with a libGDX sprite batch. A loading instance reads an effect folder's package, scale
 * settings and data.xml, and cloned instances copy its native state and share its bitmap map
 * without owning it. Each frame, update moves the emitter and advances the native state, then
 * paint asks the native side to fill the static draw buffers and draws one textured quad per
 * particle from them. The completion callbacks set flags and notify listeners, and bitmaps are
 * created either at once or as placeholders filled later by a background thread.
 */
package com.taltavik.gamemanager.particleEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.LoadResources;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class ParticleEffect {
    /**
     * Per-particle strides for the draw buffers: the int buffer holds two header ints followed by
     * one bitmap id per particle, the short buffer four values (srcX, srcY, srcWidth, srcHeight),
     * the byte buffer one additive-blend flag, and the float buffer seven values (x, y, originX,
     * originY, rotation, scaleX, scaleY).
     */
    static final int INT_SIZE_BYTES = 4;
    static final int INT_VARS_COUNT = 1;
    //short!
    static final int SHORT_SIZE_BYTES = 2;
    static final int SHORT_VARS_COUNT = 4;
    //byte!
    static final int BYTE_VARS_COUNT = 1;
    //float
    static final int FLOAT_SIZE_BYTES = 4;
    static final int FLOAT_VARS_COUNT = 7;
    //draw buffer size...
    static final int BUFFER_SIZE = 12000;
    /**
     * Last frequency sent to the native side, starting at 0; setUpdateFrequency skips the native
     * call when the value is unchanged.
     */
    private static float currentUpdateFreq;
    /**
     * Placeholder bitmaps queued by createBitmap while background loading is on;
     * loadBackgroundBitmaps fills them in on another thread.
     */
    private static ArrayList<Bitmap> toLoadBitmapsInBackground = new ArrayList<>();
    /**
     * Shared by every instance and filled by paintNative; paint reads them straight after its own
     * native call, so their contents belong to whichever effect painted last.
     */
    private static FloatBuffer floatDrawBuffer;
    private static IntBuffer intDrawBuffer;
    private static ShortBuffer shortDrawBuffer;
    private static ByteBuffer byteDrawBuffer;
    /**
     * Both flags are set by the completion callbacks and cleared by start(String).
     */
    public boolean particleEffectComplete;
    public boolean particleEffectEmissionComplete;
    /**
     * Passed to updateNative every frame; the cloning constructor sets it to -1, while the loading
     * constructor leaves it at 0.
     */
    public float emissionAngle;
    public String path;
    public Point emitterWorldPosition;
    public float globalRotation;
    public float globalScale;
    public boolean moveWithBone;
    public Bone bone;
    /**
     * Filled by ParticleEffectManager.create; each row is one comma-separated group from the sound
     * config, holding the hashed ids joined by '&'.
     */
    public Integer[][] soundIDs;
    /**
     * When set, paint rebuilds it each frame as the union of the drawn particles' extents.
     */
    public CollisionAABB collisionAABB;
    public String lastEffectPlayed;
    public float packageScale;
    /**
     * -1 until the first paint, then the value the native side writes to slot 1 of the int buffer.
     */
    public int particlesInUse;
    /**
     * Passed to every native call; deallocate sets it to null.
     */
    private ByteBuffer nativeInstanceHandle;
    /**
     * Keyed by the id createBitmap returns, which is the Bitmap's hash code and is the id read
     * back from the int draw buffer.
     */
    private DictionaryKeyValue<Integer , Bitmap> bitmaps = new DictionaryKeyValue<>();
    private ArrayList<ParticleEffectEventListener> listeners;
    /**
     * Only the loading constructor leaves this true; deallocate disposes bitmaps and removes the
     * package only when it is set.
     */
    private boolean ownsBitmaps = true;

    /**
     * Clones a cached master: the native state is copied for the current screen size and particle
     * cap, and the bitmap map is shared by reference, so the master must not be deallocated while
     * clones are in use.
     */
    public ParticleEffect(ParticleEffect peFromCache , int maxParticles){
        ByteBuffer instanceHandleMaster = peFromCache.nativeInstanceHandle;
        // A deallocated master has a null handle, so cloning from it throws here.
        if( instanceHandleMaster == null )      throw new RuntimeException("Particle Effect: Native instance cannot be null");
        path = peFromCache.path;
        packageScale = peFromCache.packageScale;
        nativeInstanceHandle = cloneNative( instanceHandleMaster , GameManager.screenWidth , GameManager.screenHeight , maxParticles );
        if( nativeInstanceHandle == null )      throw new RuntimeException("Error loading particle effect at Native side: " + path);

        if( nativeInstanceHandle == null )          throw new RuntimeException("Particle Effect: Native instance handle not valid");

        bitmaps = peFromCache.bitmaps;
        ownsBitmaps = false;
        particlesInUse = -1;
        // The idle limit goes to the native side, so the handle must already be valid at this
        // point.
        setIdleTimeLimit(10);
        emitterWorldPosition = new Point(0, 0);
        globalRotation = 0;
        globalScale = 1f;
        emissionAngle = -1;
    }

    public ParticleEffect(String path , int maxParticles){
        // Normalizes the folder path, e.g. "\\fx\\fire" becomes "/fx/fire", then "fx/fire", then
        // "fx/fire/"; the manager's leading slash is stripped here as well.
        path = path.replace("\\" , "/");
        if( path.startsWith("/") )      path = path.substring(1);
        if( !path.endsWith("/") )       path = path + "/";
        Debug.print("Loading Particle Effect: " + path , (short)1 );
        // The package is loaded before data.xml, so the bitmaps that createBitmap builds from this
        // folder can be found in it.
        Bitmap.loadPackage( path + "package" );
        packageScale = 1;
        // packageScale stays 1 unless both files exist; the text after the first '=' is parsed, so
        // "scale=0.5" gives 0.5. Only IOException is caught, so a text without '=' or with a
        // non-number throws out of the constructor.
        if( LoadResources.isFileExists(path + "package.atlas") && LoadResources.isFileExists(path + "pack_settings.txt")){
            try {
                String  settingsText = LoadResources.loadFileAsString(path + "pack_settings.txt");
                String[] settings = settingsText.split("=");
                packageScale = Float.parseFloat( settings[1] );
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        // The parameter shadows the field, so the normalized path is only stored here.
        this.path = path;
        String xml = Gdx.files.internal(path + "data.xml").readString();
        nativeInstanceHandle = initNative( xml , GameManager.screenWidth , GameManager.screenHeight , maxParticles );
        if( nativeInstanceHandle == null )      throw new RuntimeException("Error loading particle effect at Native side: " + path);
        setIdleTimeLimit( 10 );
        particlesInUse = -1;
        emitterWorldPosition = new Point(0, 0);
        globalRotation = 0;
        globalScale = 1f;
    }

    /**
     * Static and shared by all instances, since the native call takes no handle.
     */
    public static void setUpdateFrequency(float f){
        if( f == currentUpdateFreq )        return;
        currentUpdateFreq = f;
        setUpdateFrequencyNative( f );
    }

    private static native void setUpdateFrequencyNative( float f );

    private native ByteBuffer cloneNative(ByteBuffer in , int screenSizeX , int screenSizeY , int maxParticles );

    private native ByteBuffer initNative( String xml , int screenSizeX , int screenSizeY , int maxParticles );

    /**
     * Runs at most once: the flag is cleared before the queue is checked, so later calls return at
     * once and later createBitmap calls load synchronously.
     */
    public static void loadBackgroundBitmaps(){
        if( !Game.loadParticleEffects_inBackground )        return;
        DebugScreenDisplay.showToast("Loading Particle Effects in background", 5000);
        DebugScreenDisplay.showToast("Loading Particle Effects in background", 5000);
        DebugScreenDisplay.showToast("Loading Particle Effects in background", 5000);
        Game.loadParticleEffects_inBackground = false;
        if( toLoadBitmapsInBackground.size() <= 0 )     return;
        // The queue is swapped for a fresh list so the thread works alone on the old batch while
        // new placeholders go to the new list.
        final ArrayList<Bitmap> batch = toLoadBitmapsInBackground;
        toLoadBitmapsInBackground = new ArrayList<>();
        Thread mainThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i=0 ; i<batch.size() ; i++){
                    Bitmap beingLoaded = batch.elementAt( i );
                    // The loaded fields are copied into the existing placeholder object rather
                    // than replacing it, so the entries in each effect's bitmap map and their
                    // hash-code ids stay valid. Until this happens the placeholder's sprite is
                    // null and drawBitmap skips it.
                    Bitmap loaded = new Bitmap( beingLoaded.path );
                    beingLoaded.sprite = loaded.sprite;
                    beingLoaded.image = loaded.image;
                    beingLoaded.path = loaded.path;
                    beingLoaded.id = loaded.id;
                    beingLoaded.packedType = loaded.packedType;
                }
                batch.removeAllElements();
                DebugScreenDisplay.showToast("Loading Particle Effects Complete", 5000);
                DebugScreenDisplay.showToast("Loading Particle Effects Complete", 5000);
                DebugScreenDisplay.showToast("Loading Particle Effects Complete", 5000);
            }
        });
        mainThread.start();
    }

    public void stopEmission(){
        stopEmissionNative( nativeInstanceHandle );
    }

    private native void stopEmissionNative( ByteBuffer in );

    //Global Stuff
    public void setGlobalRotation( float rot ){
        globalRotation = rot;
    }

    public void setGlobalScale(float scale){
        globalScale = scale;
    }

    //CALLBACKS FROM NATIVE CODE
    public void onEmissionComplete(){
        // listeners stays null until the first addEventListener, so a missing list counts as zero
        // listeners.
        int listenersCount = listeners == null ? 0 : listeners.size();
        particleEffectEmissionComplete = true;
        for (int i=0 ; i<listenersCount ; i++)      listeners.elementAt(i).particleEffectEmissionComplete(this);
    }

    public void onEffectComplete(){
        int listenersCount = listeners == null ? 0 : listeners.size();
        particleEffectComplete = true;
        for (int i=0 ; i<listenersCount ; i++)      listeners.elementAt(i).particleEffectComplete(this);
    }

    public void onDestroy() {
    }

    public void update(){
        if( Debug.enabled )         DebugScreenDisplay.particleEffectUpdates++;
        // bone must be non-null whenever moveWithBone is true; the emitter is snapped to the
        // bone's world position before the native update reads it.
        if( moveWithBone )      setEmitter( bone.getWorldX() , bone.getWorldY() );
        updateNative( nativeInstanceHandle , emitterWorldPosition.x , emitterWorldPosition.y , emissionAngle );
    }

    private native void updateNative( ByteBuffer in , float emitterX , float emitterY , float emissionAngle );

    public void paint(PolygonSpriteBatch g, Point cameraPosition){
        // Draws with rotation 0 and scale 1; the globalRotation and globalScale fields are not
        // passed here.
        paint(g, cameraPosition, 0, 1);
    }

    public void paint(PolygonSpriteBatch g, Point cameraPosition, float rotation , float scale){
        // The box is reset to inverted sentinel extents so that the first particle drawn sets
        // every edge.
        if( collisionAABB != null ){
            //reset to a large no
            collisionAABB.left = 99999;
            collisionAABB.right = -99999;
            collisionAABB.top = 99999;
            collisionAABB.bottom = -99999;
        }
        paintNative( nativeInstanceHandle , floatDrawBuffer , intDrawBuffer , shortDrawBuffer , byteDrawBuffer , rotation , scale );
        // Slot 0 holds the number of particles to draw, slot 1 the number in use, and slots 2
        // onward hold one bitmap id per particle.
        int particlesToDraw = intDrawBuffer.get( 0 );
        particlesInUse = intDrawBuffer.get(1);
        //draw the particles...
        for (int i=0 ; i<particlesToDraw ; i++){
            int bitmapID = intDrawBuffer.get(i*INT_VARS_COUNT + 2);       //store id
            float x = floatDrawBuffer.get( i*FLOAT_VARS_COUNT);        //x
            float y = floatDrawBuffer.get(i*FLOAT_VARS_COUNT + 1);   //y
            float originX = floatDrawBuffer.get(i*FLOAT_VARS_COUNT + 2);   //originX
            float originY = floatDrawBuffer.get(i*FLOAT_VARS_COUNT + 3);   //originY
            float rot_ = floatDrawBuffer.get(i*FLOAT_VARS_COUNT + 4);      //rot
            float scaleX = floatDrawBuffer.get(i*FLOAT_VARS_COUNT + 5);      //scalex
            float scaleY = floatDrawBuffer.get(i*FLOAT_VARS_COUNT + 6);      //scaley
            // The four shorts give the source rectangle in the bitmap, and a byte equal to 1
            // selects additive blending.
            drawBitmap(g , bitmapID, x, y , originX , originY , rot_, scaleX , scaleY , shortDrawBuffer.get(i*SHORT_VARS_COUNT) ,
                    shortDrawBuffer.get(i*SHORT_VARS_COUNT + 1) , shortDrawBuffer.get(i*SHORT_VARS_COUNT + 2) , shortDrawBuffer.get(i*SHORT_VARS_COUNT + 3) ,
                    byteDrawBuffer.get(i*BYTE_VARS_COUNT) == 1 , cameraPosition );
        }
        if( Debug.enabled )         DebugScreenDisplay.totalParticleCount += particlesInUse;
        // When no particle widened the box, it falls back to a 20 by 20 square around the emitter,
        // e.g. an emitter at (100, 50) gives left 90, right 110, top 40, bottom 60.
        if( collisionAABB != null && collisionAABB.left == 99999 && collisionAABB.right == -99999 ){
            collisionAABB.left = (int)(emitterWorldPosition.x - 10);
            collisionAABB.right = (int)(emitterWorldPosition.x + 10);
            collisionAABB.top = (int)(emitterWorldPosition.y - 10);
            collisionAABB.bottom = (int)(emitterWorldPosition.y + 10);
        }
        if( Debug.showEntityNames )        Bitmap.drawString(g, "" + particlesInUse, emitterWorldPosition.x - cameraPosition.x, emitterWorldPosition.y - cameraPosition.y);
        if( collisionAABB != null )       collisionAABB.paint(g, cameraPosition);
    }

    private native void paintNative(ByteBuffer in , FloatBuffer floatDrawBuffer , IntBuffer intDrawBuffer , ShortBuffer shortDrawBuffer , ByteBuffer byteDrawBuffer , float rotation , float scale );

    //draws one particle: bitmapID, position, origin and rotation from the draw buffers
    //uses srcX, srcY, srcWidth, srcHeight encoded in shortDrawBuffer
    //uses scaleX and scaleY encoded in the float buffer
    //the byte buffer flags additive blending
    private void drawBitmap( PolygonSpriteBatch g , int bitmapID, float x, float y, float originX, float originY, float rotation, float scaleX, float scaleY, short srcX, short  srcY, short srcWidth, short srcHeight , boolean isAdditive, Point cameraPosition){
        // Unknown ids and background placeholders that are not loaded yet are skipped silently, so
        // they neither draw nor widen the collision box.
        Bitmap bitmap = bitmaps.get( bitmapID );
        if( bitmap == null || bitmap.sprite == null )     return;

        // The blend function is set again for every particle, since additive and normal particles
        // can alternate within one effect.
        if(isAdditive){
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        } else{
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
        // Screen position is the world position minus the origin and the camera, e.g. x 200,
        // originX 16 and camera x 50 draw at 134; the rotation is negated before it is passed on.
        Bitmap.drawBitmap(g , bitmap , x - originX - cameraPosition.x , y - originY - cameraPosition.y , -1 , -1 , -1 , -1 , srcX , srcY , srcWidth , srcHeight , originX , originY , -rotation , scaleX , scaleY );
        if( collisionAABB != null ){
            // Each edge lies a full scaled bitmap size away from the particle position, e.g. width
            // 32 with scaleX 0.5 gives l = x - 16 and r = x + 16; top is the smaller y.
            float l = x - (bitmap.getWidth()*scaleX)/1;
            float t = y - (bitmap.getHeight()*scaleY)/1;
            float r = x + (bitmap.getWidth()*scaleX)/1;
            float b = y + (bitmap.getHeight()*scaleY)/1;
            if( l < collisionAABB.left )    collisionAABB.left = (int)l;
            if( r > collisionAABB.right )    collisionAABB.right = (int)r;
            if( t < collisionAABB.top )    collisionAABB.top = (int)t;
            if( b > collisionAABB.bottom )    collisionAABB.bottom = (int)b;
        }
    }

    //To add an effect: kill, set emitter , set angle , set emitter as required then start/restart
    public void kill(){
        killNative( nativeInstanceHandle );
    }

    private native void killNative( ByteBuffer in );

    /**
     * Kills any running emission first, then clears both completion flags before the native start,
     * so flags left over from an earlier run do not carry over to the new one.
     */
    public void start( String lastEffectPlayed ){
        kill();
        particleEffectEmissionComplete = false;
        particleEffectComplete = false;
        this.lastEffectPlayed = lastEffectPlayed;
        startNative( nativeInstanceHandle , lastEffectPlayed);
    }

    public void start(){
        // Does nothing until an effect name has been played once.
        if( lastEffectPlayed != null )
        start( lastEffectPlayed );
    }

    /**
     * Unlike start, this neither kills the effect nor resets the completion flags or
     * lastEffectPlayed.
     */
    public void startPreloaded(int effectIndex , String effectName ){
        startPreloadedNative( nativeInstanceHandle , effectIndex , effectName );
    }

    private native void startPreloadedNative( ByteBuffer in , int effectIndex  , String effectName  );

    private native void startNative( ByteBuffer in , String effectName );

    public void setEmitter(float x , float y ){
        emitterWorldPosition.set(x , y);
    }

    public void setEmissionAngle( float angle ){
        emissionAngle = angle;
    }

    public void restart(){
        kill();
        start();
    }

    public int getParticlesInUse(){
        return particlesInUse;
    }

    public static void initStatic() {
    }

    public static void _deallocateStatic() {
    }

    public void deallocate() {
        // A clone leaves the shared package and bitmaps alone and only drops its reference to the
        // map. After this the handle is null, so any further native call on this instance receives
        // null, and cloning from it throws.
        if( ownsBitmaps )      Bitmap.removePackage( path + "package" );
        deallocateNative( nativeInstanceHandle );

        if( ownsBitmaps ){
            Object[] bitmapValues = bitmaps.getAllValues();
            for (int i=0 ; i<bitmapValues.length ; i++)       ((Bitmap)bitmapValues[i]).dispose();
            bitmaps.clear();
        }
        bitmaps = null;
        nativeInstanceHandle = null;
    }

    private native void deallocateNative( ByteBuffer in );

    public void setGlobalAmountScale(float scale){
        setGlobalAmountScaleNative( nativeInstanceHandle , scale );
    }

    private native void setGlobalAmountScaleNative( ByteBuffer in , float scale );

    public void setIdleTimeLimit( int millis ){
        setIdleTimeLimitNative( nativeInstanceHandle , millis );
    }

    private native void setIdleTimeLimitNative( ByteBuffer in , int millis );

    /**
     * The list is created on first use; there is no duplicate check, so a listener added twice is
     * notified twice.
     */
    public void addEventListener( ParticleEffectEventListener listener ){
        if( listeners == null )     listeners = new ArrayList<ParticleEffectEventListener>();
        listeners.addElement(listener);
    }

    //Bitmaps are owned here and referenced by id
    public int createBitmap(String path) {
        // In background mode the Bitmap is an empty placeholder whose path is the effect folder
        // plus the relative path, and it is queued for loadBackgroundBitmaps. Either way the id
        // returned is the Bitmap's hash code, which is also its map key.
        if( Game.loadParticleEffects_inBackground ){
            Bitmap bitmap = new Bitmap();
            bitmap.path = this.path + path;
            toLoadBitmapsInBackground.addElement( bitmap );
            bitmaps.put( bitmap.hashCode(), bitmap);
            return bitmap.hashCode();
        }else{
            Bitmap bitmap = new Bitmap(this.path + path);
            //scale the sprite size back by the package scale
            bitmap.sprite.setBounds( bitmap.sprite.getX() , bitmap.sprite.getY() , bitmap.sprite.getWidth()/packageScale , bitmap.sprite.getHeight()/packageScale );
            bitmaps.put(bitmap.hashCode(), bitmap);
            return bitmap.hashCode();
        }
    }

    public void deallocateBitmap(int id){
        // The id must be present, and the bitmap is disposed before its map entry is removed.
        bitmaps.get(id).dispose();
        bitmaps.remove( id );
    }
}
