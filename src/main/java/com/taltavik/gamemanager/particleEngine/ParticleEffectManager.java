/*
 * Caches one master ParticleEffect per normalized effect folder and hands out clones of it, so
 * each folder is loaded once and every clone shares its bitmaps. create and loadEffect both
 * normalize the path to a leading and trailing slash before the lookup, so "fx/fire" and
 * "\\fx\\fire\\" share one cache entry. loadSounds builds a table from effect names to hashed
 * sound ids, which create attaches to each clone. All cached state is static; the lazily created
 * singleton only serves loadEffect.
 */
package com.taltavik.gamemanager.particleEngine;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;

import java.lang.reflect.Array;

//This is a singleton class that caches loaded effects by path
public class ParticleEffectManager {

    private static ParticleEffectManager instance;
    /**
     * Cached master effects keyed by normalized path; masters are only cloned and never handed
     * out.
     */
    private static DictionaryKeyValue<String , ParticleEffect> dict_path_vs_particleEffect = new DictionaryKeyValue<>();
    /**
     * Null until loadSounds runs (loadEffect triggers it the first time) and again after
     * deallocate.
     */
    public static DictionaryKeyValue<String , Integer[][]> soundForEffect;

    private ParticleEffectManager() {
    }

    public static void _deallocateStatic() {
        if (instance != null) instance._deallocateClass();
        instance = null;
    }

    public static void initStatic() {
        instance = null;
    }

    public static ParticleEffectManager getInstance() {
        if (instance == null) instance = new ParticleEffectManager();
        return instance;
    }

    /**
     * Each config key is an effect name, and its value is split on ',' into rows and then on '&'
     * into ids, e.g. "a&b,c" gives rows [hash(a), hash(b)] and [hash(c)]. Each id is registered
     * with SoundManager under its hash, and keys with an empty value get no entry.
     */
    public static void loadSounds() {
        soundForEffect = new DictionaryKeyValue<>();
        ConfigrationAttributes configrationAttributes = new ConfigrationAttributes("Configs/ParticleEffectSounds.csv");
        Iterator<String> it = configrationAttributes.config.getIterator();
        while (it.moveNext()){
            String lastEffectPlayed = it.currentElement();

            Debug.print("adding effect sounds: " + lastEffectPlayed);
            String soundIdsStr = configrationAttributes.config.get(lastEffectPlayed).trim();
            if( soundIdsStr.equals("") )    continue;
            ArrayList<ArrayList<Integer>> soundIDsUnfixed = new ArrayList<>();
            String[] alts = Utility.split(soundIdsStr , ",");
            int maxAlternates = 0;
            for (int i = 0; i < alts.length; i++) {
                String altStr = alts[i];
                ArrayList<Integer> result = new ArrayList<>();
                String[] soundIDsString = Utility.split(altStr, "&");
                for (int j = 0; j < soundIDsString.length; j++){
                    String id = soundIDsString[j].trim();
                    int idHash = PlatformService.getHashCode(id);
                    result.addElement(idHash);
                    SoundManager.add(idHash, id);
                    if( j > maxAlternates )     maxAlternates = j;
                }
                soundIDsUnfixed.addElement(result);
            }
            int[] sizeParam = new int[2];
            sizeParam[0] = soundIDsUnfixed.size();
            sizeParam[1] = maxAlternates;
            // The second dimension only sizes the first row arrays, since every row is replaced
            // below by an array of that row's exact length.
            Integer[][] soundIDs = (Integer[][]) Array.newInstance(Integer.class , sizeParam );
            for (int i = 0; i < soundIDsUnfixed.size(); i++) {
                ArrayList<Integer> uf = soundIDsUnfixed.elementAt(i);
                soundIDs[i] = new Integer[uf.size()];
                for (int j=0 ; j<uf.size(); j++){
                    Integer e = uf.elementAt(j);
                    soundIDs[i][j] = e;
                }
            }
            soundForEffect.put( lastEffectPlayed , soundIDs );

        }
    }

    /**
     * The first request for a folder loads and caches a master, and every call returns a new clone
     * of it. Both the master and the clone use a particle cap of 5000.
     */
    public static ParticleEffect create(String path , String lastEffectPlayed , float x, float y, float rotation , int maxParticles , float globalScale , float maxAliveTime , Bone bone , boolean moveWithBone, ParticleEffectEventListener eventListener) {
        path = path.replace("\\" , "/");
        if (!path.endsWith("/")) path = path + "/";
        if (!path.startsWith("/")) path = "/" + path;
        ParticleEffect basePE = dict_path_vs_particleEffect.get(path);
        if (basePE == null) {
            basePE = new ParticleEffect(path , 5000);
            dict_path_vs_particleEffect.put(path, basePE);
        }
        ParticleEffect pe = new ParticleEffect(basePE , 5000);
        pe.lastEffectPlayed = lastEffectPlayed;
        pe.setEmitter(x, y);
        pe.globalRotation = rotation;
        pe.globalScale = globalScale;
        pe.moveWithBone = moveWithBone;
        pe.bone = bone;
        // Null when the effect name has no entry in the sound table.
        pe.soundIDs = soundForEffect.get(pe.lastEffectPlayed);
        pe.addEventListener( eventListener );

        return pe;
    }

    public static void destroy(ParticleEffect particleEffect) {

    }

    /**
     * Drops the cached masters, the singleton and the sound table, so the next loadEffect reloads
     * the sounds and reloads each folder.
     */
    public static void deallocate(){
        dict_path_vs_particleEffect.clear();
        instance = null;
        soundForEffect = null;
    }

    public void loadEffect( String path ){
        // Preloads a master for a folder when particle effects are enabled; a folder that is
        // already cached is left alone.
        if( !Game.loadParticleEffects )     return;
        if( soundForEffect == null )            ParticleEffectManager.loadSounds();

        path = path.replace("\\" , "/");
        if (!path.endsWith("/")) path = path + "/";
        if (!path.startsWith("/")) path = "/" + path;
        if( dict_path_vs_particleEffect.containsKey( path ) )      return;
        ParticleEffect pe = new ParticleEffect( path , 5000);
        dict_path_vs_particleEffect.put( path , pe );
    }

    public static void update() {
    }

    public static void paint(PolygonSpriteBatch g, Point cameraPosition ) {
    }

    public void _deallocateClass() {
    }
}
