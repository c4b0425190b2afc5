/*
 * Pairs a bitmap with float coordinates; TAB_SPRITE is one shared instance.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.Bitmap;

class FontSprite {
    public float fx, fy;
    public Bitmap bitmap;
    public static FontSprite TAB_SPRITE = new FontSprite();
}
