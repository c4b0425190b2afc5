/*
 * Holds the list of per-object data for one frame.
 */
package com.taltavik.debug;

import com.taltavik.platform.ArrayList;

class FrameData {
    ArrayList<ObjectFrameData> objectList = new ArrayList<>();
}
