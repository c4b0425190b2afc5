/*
 * Holds one trail template read by Trail.loadTrailJsonTable; each min/max pair bounds a random
 * value drawn in Trail.createSingleTrail.
 */
package com.taltavik.newgameproject;

public class TrailJsonData {
    public float intervalMin;
    public float intervalMax;
    public float gravityMin;
    public float gravityMax;
    public float maxVelocityMin;
    public float maxVelocityMax;
    public int noOfTrailsMin;
    public int noOfTrailsMax;
    public float horizontalSpeedMin;
    public float horizontalSpeedMax;
    public float upwardVelocityMin;
    public float upwardVelocityMax;
    public float scaleMin;
    public float scaleMax;
    public boolean useAdditive;
    /**
     * 0 or 1 from Trail.getState, chosen by the template's file entry.
     */
    public int state;
    public int noOfParticlesMin;
    public int noOfParticlesMax;
    public int animationTimeMin;
    public int animationTimeMax;
}
