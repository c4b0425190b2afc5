/*
 * Describes one visual effect as exactly one of five kinds (normal Spine, additive Spine, timeline
 * particle effect, sprite or trail) and turns that description into a live entity. parse reads a
 * prefixed config string, preloading sprite frames or particle effect files where needed and
 * giving null when the value is "---" or loading fails. createVFX then checks the fields in a
 * fixed order and hands off to AdditiveVFX, VFX, SpriteVFX, ParticleFX or Trail, returning null
 * when no field applies.
 */
package com.taltavik.newgameproject;

import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.particleEngine.ParticleEffectManager;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpriteFrame;

import java.io.IOException;

public class VFXData {

    /**
     * Kind codes for getVFX and parse; any other value leaves every field unset.
     */
    public static  final  int  SPINE_NORMAL = 1;
    public static  final  int  SPINE_ADDITIVE = 2;
    public static  final  int  TIMELINE_FX = 3;
    public static  final  int  SPRITE = 4;
    public static  final  int  TRAIL_SPRITE = 5;


    /**
     * Unset markers are 0 for the Spine fields, null for the names and -999 for trailState.
     */
    public int spineNormalVFX = 0;
    public int spineAdditiveVFX = 0;
    public String timelineFX = null;
    public String spriteName = null;
    public int trailState = -999;

    /**
     * Spine and trail kinds store the number directly, while the timeline and sprite kinds turn it
     * back into a name with PlatformService.getString.
     */
    public static VFXData getVFX(int state, int vfxType) {
        VFXData data = new VFXData();
        if(vfxType == SPINE_NORMAL)
            data.spineNormalVFX = state;
        else if(vfxType == SPINE_ADDITIVE)
            data.spineAdditiveVFX = state;
        else if(vfxType == TIMELINE_FX)
            data.timelineFX = PlatformService.getString(state);
        else if(vfxType == SPRITE)
            data.spriteName = PlatformService.getString(state);
        else if(vfxType == TRAIL_SPRITE)
            data.trailState = state;
        return data;
    }

    /**
     * Spine names are hashed, timeline and sprite names are kept as text, and trail names are
     * mapped by Trail.getState.
     */
    public static VFXData getVFX(String state, int vfxType) {
        VFXData data = new VFXData();
        if(vfxType == SPINE_NORMAL)
            data.spineNormalVFX = PlatformService.getHashCode(state);
        else if(vfxType == SPINE_ADDITIVE)
            data.spineAdditiveVFX = PlatformService.getHashCode(state);
        else if(vfxType == TIMELINE_FX)
            data.timelineFX = state;
        else if(vfxType == SPRITE )
            data.spriteName = state;
        else if(vfxType == TRAIL_SPRITE)
            data.trailState = Trail.getState(state);
        return data;
    }

    public static Entity createVFX(VFXData data, Point position, boolean saveToGameObject, int trackIndex, float rotation, float scale, boolean flip, Entity caller, boolean loop, Bone bone) {
        return createVFX(data, position.x, position.y, saveToGameObject, trackIndex, rotation, scale, flip, caller, loop, bone);
    }

    public static Entity createVFX(VFXData data, float x, float y, boolean saveToGameObject, int trackIndex, float rotation, float scale, boolean flip, Entity caller, boolean loop, Bone bone) {
        // -1 means no trail JSON data type is chosen.
        return createVFX(data, x, y, saveToGameObject, trackIndex, rotation, scale, flip, caller, loop, bone, -1);
    }

    public static Entity createVFX(VFXData data, Point  position, boolean saveToGameObject, int trackIndex, float rotation, float scale, boolean flip, Entity caller, boolean loop, Bone bone, int trailJsonDataType) {
        return createVFX(data, position.x, position.y, saveToGameObject, trackIndex, rotation, scale, flip, caller, loop, bone,trailJsonDataType);
    }

    /**
     * The first set field wins, in the order additive, normal, sprite, timeline, trail; if none is
     * set the result is null.
     */
    public static Entity createVFX(VFXData data, float x, float y, boolean saveToGameObject, int trackIndex, float rotation, float scale, boolean flip, Entity caller, boolean loop, Bone bone, int trailJsonDataType) {
        GameObject vfx = null;
        if (data.spineAdditiveVFX != 0) {
            vfx = AdditiveVFX.createAdditiveVFX(data.spineAdditiveVFX, x, y, saveToGameObject, trackIndex, rotation, scale, flip, 1,1,1,1,1, caller, loop, bone);
        } else if (data.spineNormalVFX != 0) {
            // The loop argument fills VFX's moveWithBone slot.
            vfx = VFX.createVFX(data.spineNormalVFX, x, y, loop, trackIndex, rotation, scale, flip, 1,1,1,1, bone, caller, true, false);
        } else if (data.spriteName != null) {
            // The sprite name is hashed again here to key the frames stored by loadSprite.
            vfx = SpriteVFX.createVFX(PlatformService.getHashCode(data.spriteName), x, y, loop, trackIndex, rotation, scale,flip,1,1,1,1,bone, caller, -1);
        }else if (data.timelineFX != null && Game.loadParticleEffects) {

            vfx = ParticleFX.createVFX(data.timelineFX,  x, y, loop,1,rotation,scale,false,  255,255,255,255, bone, caller, false, false, true);
            if(vfx != null){
                ((ParticleFX) vfx).setRemoveOnEmissionComplete();
            }
        }else if(data.trailState != -999) {
            TrailJsonData trailJsonData = null;
            // The table lookup runs only for a real type and a loaded table; otherwise the generic
            // trail is built from trailState.
            if(trailJsonDataType != -1 && Trail.trailJsonDataTable != null){
                trailJsonData  = Trail.trailJsonDataTable.get(trailJsonDataType);
            }
            if(trailJsonData != null){
                vfx = Trail.createSingleTrail(Trail.trailJsonDataTable.get(trailJsonDataType), x, y, loop, bone, caller);
            }else{
                vfx =   Trail.createTrail(data.trailState,40, x, y, loop, scale, bone, caller);
            }
        }
        return vfx;
    }

    public boolean isEmpty() {
        // trailState is not checked, so data holding only a trail reports empty.
        return spineAdditiveVFX == 0 && spineNormalVFX == 0 && timelineFX == null && spriteName == null;
    }

    public static VFXData parse(String vfxValue) {
        // Values without a prefix default to the additive Spine kind.
        return parse(vfxValue, SPINE_ADDITIVE);
    }

    public static VFXData parse(String vfxValue, int vfxType) {
        // "---" marks an empty config cell and gives null, as does null.
        if (vfxValue == null || vfxValue.equals("---"))
            return null;

        // Each prefix is cut off by its length before lookup; for example "spine/smokey" drops 6
        // characters and stores the hash of "smokey" as spineNormalVFX.
        if (vfxValue.startsWith("spine/"))
            return VFXData.getVFX(vfxValue.substring(6), SPINE_NORMAL);

        if (vfxValue.startsWith("additiveSpine/"))
            return VFXData.getVFX(vfxValue.substring(14), SPINE_ADDITIVE);

        else if (vfxValue.startsWith("timelineFX/")) {
            vfxValue = vfxValue.substring(11);
            // Timeline effects are loaded now, and a failed load gives null instead of data that
            // cannot be spawned.
            if (!loadEffect(vfxValue))
                return null;

            return VFXData.getVFX(vfxValue, TIMELINE_FX);
        } else if (vfxValue.startsWith("trailSprite/")) {
            return VFXData.getVFX(vfxValue.substring(12), TRAIL_SPRITE);
        }else if (vfxValue.startsWith("sprite/")) {
            vfxValue = vfxValue.substring(7);
            if (!loadSprite(vfxValue))
                return null;
            return VFXData.getVFX(vfxValue, SPRITE);
        }
        else {
            // A bare value read as a timeline effect is loaded the same way as a prefixed one.
            if (vfxType == TIMELINE_FX)
                if (!loadEffect(vfxValue))
                    return null;
            return VFXData.getVFX(vfxValue, vfxType);
        }
    }

    private static boolean loadSprite(String spriteName) {
        int spriteHash = PlatformService.getHashCode(spriteName);
        // Frames are loaded only once per name; if the frame table does not exist, nothing is
        // loaded yet true is still returned.
        if(SpriteVFX.spriteFramesLoaded != null && SpriteVFX.spriteFramesLoaded.get(spriteHash) == null) {
            try {

                SpriteVFX.spriteFramesLoaded.put(spriteHash, SpriteFrame.extractSpriteFrames("Images/Sprites/"+spriteName));
                // Each newly loaded sprite gets an animation time of 1000.
                SpriteVFX.animTime.put(PlatformService.getHashCode(spriteName),1000);
            } catch (IOException e) {
               e.printStackTrace();
               return false;
            }
        }
        return true;
    }

    private static boolean loadEffect(String fileLocation) {
        try {
            ParticleEffectManager.getInstance().loadEffect("Images/GameObjects/particleEffects/" + fileLocation);
        } catch (RuntimeException e) {
            try {
                e.printStackTrace();
                Debug.print("VFXData Effect Missing: " + fileLocation, Debug.WARNING);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return false;
        }
        return true;
    }

}
