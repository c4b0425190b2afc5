/*
 * One object's recorded state within a single replayed frame.
 */
package com.taltavik.debug;

import com.taltavik.gamemanager.Point;

class ObjectFrameData {
    ObjectHeaderData headerData;
    Point position;
    Point scale;
    float[] bounds;
}
