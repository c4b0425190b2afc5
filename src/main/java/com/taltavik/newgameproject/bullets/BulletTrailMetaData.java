/*
 * Carries the settings BitmapTrail.initialize reads: the trail texture or animation name, the
 * number of centre points, the anchor bone, the ribbon half-width and its 0-255 alpha.
 */
package com.taltavik.newgameproject.bullets;

import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.Entity;

public class BulletTrailMetaData {
    public String animName;
    /**
     * Becomes BitmapTrail.meshPointCount, where below 10 selects follow mode and 10 or more
     * selects history mode.
     */
    public int meshPoints;
    public int updateRate;
    public Bone boneToAttach;
    public int vertSpacing;
    public int alpha;// 0-255

    /**
     * Uses a half-width of 8 and full alpha 255, matching BitmapTrail's own starting values; the
     * entity argument is not stored.
     */
    public BulletTrailMetaData(String pAnimName, Entity pEntity, int pMeshPoints, int pUpdateRate, Bone pBoneToAttach) {
        this.animName = pAnimName;
        this.meshPoints = pMeshPoints;
        this.updateRate = pUpdateRate;
        this.boneToAttach = pBoneToAttach;
        this.vertSpacing = 8;
        this.alpha = 255;
    }

    public BulletTrailMetaData(String pAnimName, Entity pEntity, int pMeshPoints, int pUpdateRate, Bone pBoneToAttach, int vertSpacing, int alpha) {
        this.animName = pAnimName;
        this.meshPoints = pMeshPoints;
        this.updateRate = pUpdateRate;
        this.boneToAttach = pBoneToAttach;
        this.vertSpacing = vertSpacing;
        this.alpha = alpha;
    }

    public void deallocate() {
        this.animName = null;
        this.boneToAttach = null;
    }

    /**
     * Overwrites the same fields as the seven-argument constructor, so an existing instance can be
     * refilled in place.
     */
    public void reinit(String pAnimName, Entity pEntity, int pMeshPoints, int pUpdateRate, Bone pBoneToAttach, int vertSpacing, int alpha) {
        this.animName = pAnimName;
        this.meshPoints = pMeshPoints;
        this.updateRate = pUpdateRate;
        this.boneToAttach = pBoneToAttach;
        this.vertSpacing = vertSpacing;
        this.alpha = alpha;
    }
}
