/*
 * Attaches a Spine skeleton to a host bone and turns its animation events into timed visual-effect
 * blasts on its bones. At construction, bones named with a letter A to F plus consecutive numbers
 * are gathered into one list per letter. Each animation event name is a '|'-separated spec, parsed
 * into a FormationBlastSet that holds a timer and the bones to hit. update keeps the skeleton at
 * the host bone's world position, advances it, and lets each set whose timer expires play effects.
 * The caller supplies the deltaTime and owns the spawned effects.
 */
package com.taltavik.newgameproject;

import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class FormationBlasts implements AnimationEventListener {
    private SpineSkeleton spineSkeleton;
    private ArrayList<Bone> aList;
    private ArrayList<Bone> bList;
    private ArrayList<Bone> cList;
    private ArrayList<Bone> dList;
    private ArrayList<Bone> eList;
    private ArrayList<Bone> fList;
    private final Bone boneToPlaceOn;
    private ArrayList<FormationBlastSet> blastSets;

    private Entity caller;

    public FormationBlasts(Bone bone, SkeletonResources resources, Entity caller) {
        spineSkeleton = new SpineSkeleton(this, resources);
        aList = generateList("A", spineSkeleton.skeleton);
        bList = generateList("B", spineSkeleton.skeleton);
        cList = generateList("C", spineSkeleton.skeleton);
        dList = generateList("D", spineSkeleton.skeleton);
        eList = generateList("E", spineSkeleton.skeleton);
        fList = generateList("F", spineSkeleton.skeleton);
        this.boneToPlaceOn = bone;
        blastSets = new ArrayList<>();
        this.caller = caller;
    }

    /**
     * Looks up prefix1, prefix2, and so on, stopping at the first missing number. For example,
     * bones A1, A2 and A4 give [A1, A2].
     */
    private ArrayList<Bone> generateList(String prefix,Skeleton skeleton){
        ArrayList<Bone> boneList = new ArrayList<>();
        int i = 1;
        Bone bone = skeleton.findBone(prefix + i);
        while (bone != null) {
            boneList.addElement(bone);
            i++;
            bone = skeleton.findBone(prefix + i);
        }
        return boneList;
    }

    public void update() {
        // Position is copied before updateFrame, so the skeleton tracks the host bone on every
        // frame.
        spineSkeleton.skeleton.setX(boneToPlaceOn.getWorldX());
        spineSkeleton.skeleton.setY(boneToPlaceOn.getWorldY());
        spineSkeleton.updateFrame();
        int size = blastSets.size();
        for (int i = 0; i < size; i++) {
            FormationBlastSet set = blastSets.elementAt(i);
            // Every set ever added is ticked using the caller's deltaTime.
            if (set.timer.update(caller.deltaTime)) {
                set.blast();
            }
        }
    }

    /**
     * Returns null for anything other than the six letters.
     */
    private ArrayList<Bone> getBoneList(String name) {
        switch (name) {
            case "A":
                return aList;
            case "B":
                return bList;
            case "C":
                return cList;
            case "D":
                return dList;
            case "E":
                return eList;
            case "F":
                return fList;
            default:
                return null;
        }
    }

    @Override
    public void animationEventOfSkeleton(int trackIndex, float eventTime, String eventName) {
        // Each event name becomes a new blast set, for example "additive|poop|0.4|1|A".
        String[] data = Utility.splitCustom(eventName, "|");
        FormationBlastSet set = new FormationBlastSet(data);
        blastSets.addElement(set);
    }

    @Override
    public void animationInterruptedOfSkeleton(int eventIndex, int loopCount) {

    }

    @Override
    public void animationStateCompleteOfSkeleton(int loopCount) {

    }

    public void begin(String animationName) {
        // These two animation names leave the skeleton without an animation, so no events or
        // blasts follow.
        if (animationName.equalsIgnoreCase("tank4") || animationName.equalsIgnoreCase("tank2")) return;

        this.spineSkeleton.setAnimation(animationName, 1);
        this.spineSkeleton.updateFrame();
    }

    private class FormationBlastSet {
        private static final String ADDITIVE = "additive";
        /**
         * Defaults are kept when the spec has four fields, or any count other than five or six.
         */
        private int vfxLoopCount = 1;
        private boolean moveVFX = false;
        private int animType, animName, blastIndex;
        public Timer timer;
        ArrayList<Bone> boneListToExplode;

        FormationBlastSet(String[] data) {
            switch (data.length) {
                case 5: //additive|poop|0.4|1|A,D,E
                    vfxLoopCount = Integer.parseInt(data[3]);
                    break;
                case 6: //additive|poop|0.4|1|false|A,D,E
                    vfxLoopCount = Integer.parseInt(data[3]);
                    moveVFX = Boolean.parseBoolean(data[4]);
                    break;
            }
            // "additive" selects AdditiveVFX in playBlast. Any other type selects VFX.
            animType = data[0].equals(ADDITIVE)?1:0;
            animName = PlatformService.getHashCode(data[1]);
            timer = new Timer(Float.parseFloat(data[2]));
            timer.activate();

            boneListToExplode = new ArrayList<>();
            // The last field always holds the bone selection.
            String boneNames = data[data.length-1];

            // A single letter takes that letter's whole list. Otherwise the list is chosen by the
            // first character of the first name, and only bones in that list can match. For
            // example, "A2,A5" gives bones A2 and A5.
            if(boneNames.contains(",") || boneNames.length() > 1) {
                String[] bonesToExplodeNames = boneNames.split(",");
                char listIndicator = bonesToExplodeNames[0].charAt(0);
                ArrayList<Bone> boneList = getBoneList(String.valueOf(listIndicator));
                addMatchingBones(boneList, bonesToExplodeNames);
            }else {
                addAllBones(boneNames);
            }
            blastIndex = 0;
        }

        /**
         * Keeps the order of the names. A name with no matching bone is skipped.
         */
        private void addMatchingBones(ArrayList<Bone> listToAddFrom,String[] names) {
            for (String name : names) {
                int size = listToAddFrom.size();
                for (int i = 0; i < size; i++) {
                    Bone bone = listToAddFrom.elementAt(i);
                    if (bone.getData().getName().equals(name)) {
                        boneListToExplode.addElement(bone);
                        break;
                    }
                }
            }
        }

        private void addAllBones(String name) {
            ArrayList<Bone> listToAdd = getBoneList(name);
            boneListToExplode.addAllElements(listToAdd);
        }

        void blast(){
            // With a zero interval every bone blasts at once. Otherwise each expiry blasts the
            // next bone in order, and the timer switches off after the last one.
            if(timer.getMaxTime() == 0){
                blastIndex = boneListToExplode.size();
                for (int i = 0; i < blastIndex; i++) {
                   playBlast(boneListToExplode.elementAt(i));
                }
                timer.deactivate();
            }else {
                playBlast(boneListToExplode.elementAt(blastIndex));
                blastIndex++;
                if (blastIndex == boneListToExplode.size()) {
                    timer.deactivate();
                }
            }
        }

        private void playBlast(Bone bone){
            if(animType == 1){
                // Effect scale is the bone's world scale times the host bone's, for example 0.5 ×
                // 2 gives 1.
                AdditiveVFX.createAdditiveVFX(animName, vfxLoopCount, bone.getWorldScaleX() * boneToPlaceOn.getWorldScaleX(), false, caller, moveVFX,bone);
            }else {
                VFX.createVFX(animName, bone, moveVFX, vfxLoopCount, bone.getWorldScaleX()* boneToPlaceOn.getWorldScaleX(), caller);
            }
        }
    }
}
