/*
 * Spawns explosion effects on the bones of the caller's skeleton. The constructor collects the
 * bones whose string form contains "explosion" as the random-blast set. It then builds the
 * big-blast set from a skeleton event whose int value is 70, or reuses the random set when no such
 * event is found. Each time update() sees the timer fire, one effect is placed on a random bone.
 * The second constructor switches to timeline mode, where effects are named ParticleFX entries
 * rather than VFX ids, and only that mode lets bigBlast() place effects on every big-blast bone.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.EventData;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.PlatformService;

public class DieExplosions {

    /**
     * Re-entry guard: it is set while releasing, so a chain of references that calls back here
     * returns at once. It is cleared at the end so that a later call can release again.
     */
    boolean blockDeallocation = false;
    public void _deallocateClass() {
        if(blockDeallocation)
            return;
        blockDeallocation = true;

        randomBlastBones = null;
        bigBlastBones = null;
        if (timeForNextBlast != null) {
            timeForNextBlast._deallocateClass();
        }

        timeForNextBlast = null;

        if (caller != null) {
            caller._deallocateClass();
        }

        caller = null;
        blockDeallocation = false;
    }
    public static void _deallocateStatic()
    {
    }

    private int maxLimit = 2;
    private boolean isTimelineFX = false;
    private GameObject caller;
    private int[] randomBlasts;
    private int bigBlast;
    Timer timeForNextBlast;
    Array<Bone> randomBlastBones;
    Array<Bone> bigBlastBones;
    /**
     * Counts how many times update() has fired a random blast.
     */
    int check;
    private String[] randomBlastsStr;
    private String bigBlastStr;

    /**
     * Effects in this mode are VFX ids taken from randomBlasts. The caller must be stored before
     * the bone sets are built, because setBigBlastBones reads the caller's skeleton.
     */
    public DieExplosions(GameObject caller,int[] randomBlasts,int bigBlast,float interval, Array<Bone> explosionBone) {
        this.caller=caller;
        this.randomBlasts=randomBlasts;
        this.bigBlast=bigBlast;
        this.timeForNextBlast=new Timer(interval);
        setRandomBlastBones(explosionBone);
        setBigBlastBones();
    }

    /**
     * Timeline mode. The effect index is drawn from randomBlasts.length but used on
     * randomBlastsStr, so randomBlastsStr needs at least as many entries as randomBlasts.
     */
    public DieExplosions(GameObject caller, int[] randomBlasts, int bigBlast, float interval, Array<Bone> explosionBone,String[] randomBlastsStr,String bigBlastStr) {
        this.caller=caller;
        this.randomBlasts=randomBlasts;
        this.bigBlast=bigBlast;
        this.timeForNextBlast=new Timer(interval);
        setRandomBlastBones(explosionBone);
        setBigBlastBones();
        this.randomBlastsStr=randomBlastsStr;
        this.bigBlastStr=bigBlastStr;
        this.isTimelineFX=true;
    }

    public void endRandomBlast()
    {

    }

    public void startRandomBlast()
    {
    }
    private void setRandomBlastBones(Array<Bone> explosionBone) {
        // Matching is a substring test on each bone's string form, so any bone with "explosion"
        // anywhere in it qualifies.
        randomBlastBones=new Array<>();
        for (int i = 0; i < explosionBone.size; i++)
        {
            if(explosionBone.get(i).toString().contains("explosion"))
                randomBlastBones.add(explosionBone.get(i));
        }
    }

    // An event with int value 70 lists, comma separated, the bones used for the big blast
    private void setBigBlastBones()
    {
        // The default shares the same Array object as the random set rather than a copy. Each
        // matching event with a non-empty string replaces the set with a new array, so when
        // several match, the last one wins. findBone results are added as returned.
        bigBlastBones=randomBlastBones;
        Array<EventData> eventDataArray = caller.animation.skeletonAnimation.skeleton.getData().getEvents();
        for (int g = 0; g < eventDataArray.size; g++)
        {
            EventData eventData = eventDataArray.get(g);
            int event=eventData.getInt();
            if(event==70)
            {
                String bones=eventData.getString();
                if(bones!=null&&!bones.isEmpty())
                {
                    String[] boneInIt=Utility.split(bones, ",");
                    bigBlastBones=new Array<Bone>();
                    for (int i = 0; i < boneInIt.length; i++)
                    {
                        Bone bone = caller.animation.skeletonAnimation.skeleton.findBone(boneInIt[i].trim());
                        bigBlastBones.add(bone);
                    }
                }
            }
        }
    }

    public void update()
    {
        // A blast is fired only on the calls where the timer's update() returns true.
        if(timeForNextBlast.update())
        {
            check++;
            setBlastOnRandomBone();
        }
    }

    public void bigBlast()
    {
        // This loop does nothing outside timeline mode.
        for (int i = 0; i < bigBlastBones.size; i++)
        {
            if(isTimelineFX) {
                Bone bone = bigBlastBones.get(i);
                // The particle flag is checked for each bone, and break stops all remaining bones
                // once effects are off.
                if(!Game.loadParticleEffects)
                    break;
                // The effect is placed at the bone's world position and world X scale, with the
                // bone and caller passed along. The bone's local scale is then applied on top.
                ParticleFX particleFX= ParticleFX.createVFX(bigBlastStr,bone.getWorldX(), bone.getWorldY(), false, 1, 0.0f, bone.getWorldScaleX(), false, 255, 255, 255, 255, bone, caller, false, false,true);
                if (particleFX!=null) {
                    particleFX.setRemoveOnEmissionComplete();
                    particleFX.setScale(bone.getScaleX(),bone.getScaleY());
                }

            }
        }
    }
    private void setBlastOnRandomBone()
    {
        // The bone and the effect name (or id) are drawn independently, so any effect can land on
        // any bone.
        int rand = PlatformService.nextInt(randomBlastBones.size);
        Bone bone = randomBlastBones.get(rand);
        VFX vfx;
        if(isTimelineFX)
        {
            if(!Game.loadParticleEffects)
                return;
            ParticleFX particleFX= ParticleFX.createVFX(randomBlastsStr[PlatformService.nextInt(randomBlasts.length)],bone.getWorldX(), bone.getWorldY(), false, 1, 0.0f, bone.getWorldScaleX(), false, 255, 255, 255, 255, bone, caller, false, false,true);
            if (particleFX!=null) {
                particleFX.setRemoveOnEmissionComplete();
                particleFX.setScale(bone.getScaleX(),bone.getScaleY());
            }
        }
        else
        {
            // Non-timeline path: a VFX id picked at random is attached to the bone and scaled by
            // the bone's local scale.
            vfx = VFX.createVFX(randomBlasts[PlatformService.nextInt(randomBlasts.length)], bone,false, 1, caller);
            if (vfx!=null)
                vfx.setScale(bone.getScaleX(),bone.getScaleY());
        }
    }

}
