/*
 * Header data for one hash: the recorded path, the scale and the loaded skeleton.
 */
package com.taltavik.debug;

import com.taltavik.platform.SpineSkeleton;

class ObjectHeaderData {
    int hashcode;
    String path;
    float jsonScale;
    SpineSkeleton spineSkeleton;
}
