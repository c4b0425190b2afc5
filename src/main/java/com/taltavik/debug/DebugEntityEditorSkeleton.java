/*
 * Holds skeleton metadata tied to the editor that created it. The constructor fills every field
 * with fixed defaults, including a 1024 by 1024 size.
 */
package com.taltavik.debug;

class DebugEntityEditorSkeleton {
    final DebugEntityEditor owner;
    String hash;
    String spine;
    int width;
    int height;
    String images;

    DebugEntityEditorSkeleton(DebugEntityEditor de) {
        owner = de;
        hash = "generated_by_editor_tool";
        spine = "3.2.01";
        width = 1024;
        height = 1024;
        images = "";
    }
}
