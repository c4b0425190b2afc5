/*
 * Decodes image bytes or a stream into an Android Bitmap once, at construction. The bitmap stays
 * null when BitmapFactory cannot decode the data.
 */
package com.taltavik.riextensions.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class EBitmap {
    public Bitmap bitmap = null;

    public EBitmap(byte[] data) {
        // Byte arrays are wrapped in a stream so both constructors share one decoding path.
        this(new ByteArrayInputStream(data));
    }

    public EBitmap(InputStream in) {
        bitmap = BitmapFactory.decodeStream(in);
    }

    public Bitmap getBitmap(){
        return bitmap;
    }
}
