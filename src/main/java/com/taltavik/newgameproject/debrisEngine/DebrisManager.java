/*
 * Turns comma-separated bone-name lists from animation events into debris pieces. createDebris
 * looks up the bones once and caches them under the event string. emitDebris must then be called
 * with the same string; it spawns one Debris per cached bone at that bone's world position, scale
 * and rotation, with a random velocity. A single BulletData is refilled for each spawn.
 */
package com.taltavik.newgameproject.debrisEngine;

import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.Animation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;

public class DebrisManager {
    private BulletData debrisData;
    private DictionaryKeyValue<String, Bone[]> eventBoneDataList = new DictionaryKeyValue<>();



    public DebrisManager() {
        Debris.initDebrisPool();
        debrisData = new BulletData();
    }

    public void createDebris(String multiEventName, Animation animation) {
        String[] boneNameList = Utility.splitCustom(multiEventName, ",");
        int listLength;
        // isHighEndBuild returns true, so every name is used. The other branch would keep the
        // first half, rounded down: for "a,b,c" that is 3 / 2 = 1.
        if (isHighEndBuild()) {
            listLength = boneNameList.length;
        } else {
            listLength = boneNameList.length / 2;
        }
        Bone[] boneGroup = new Bone[listLength];
        for (int i = 0; i < listLength; i++) {
            boneGroup[i] = animation.skeletonAnimation.skeleton.findBone(boneNameList[i]);
        }
        // Calling again with the same string replaces the cached bones.
        eventBoneDataList.put(multiEventName, boneGroup);
    }

    public void emitDebris(String multiEventName, Animation animation) {
        Bone[] eventBoneList = eventBoneDataList.get(multiEventName);
        for (Bone bone : eventBoneList) {
            // The image path swaps "skeleton" for "debris/" in the skeleton path and appends the
            // attachment name of the slot whose name matches the bone's name.
            String imagePath = animation.skeletonAnimation.path.replace("skeleton", "debris/") + animation.skeletonAnimation.skeleton.findSlot(bone.getData().getName()).getAttachment().getName();
            // Generate copies these values into the Debris straight away, so the shared BulletData
            // can be refilled for the next bone. X and Y velocity are drawn separately.
            debrisData.setDebrisData(bone.getWorldX(), bone.getWorldY(), getVelocity(), getVelocity(), bone.getScaleX(), bone.getScaleY(), bone.getWorldRotationX());
            Debris.generate(imagePath, debrisData);
        }
    }
    public float getVelocity() {
        // Returns an integer from PlatformService.nextInt between -3 and 3, widened to float.
        return PlatformService.nextInt(-3, 3);
    }


    private boolean isHighEndBuild() {
        return true;
    }

}
