package com.taltavik.platform;

/**
 * Receives a SpineSkeleton's callbacks: the state that finished, the state cut off by another,
 * and the events keyed in the animation.
 */
public interface AnimationEventListener {
    void animationStateCompleteOfSkeleton(int animationState);

    void animationInterruptedOfSkeleton(int trackIndex, int animationState);

    void animationEventOfSkeleton(int eventInt, float time, String eventString);
}
