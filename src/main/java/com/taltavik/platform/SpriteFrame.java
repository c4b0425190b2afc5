/*
 * Turns a sprite sheet into frames. It reads "<path>.sprites" as text and "<path>.png" as a
 * Bitmap, counts the "<spr" tags, then parses each tag's attributes by plain string search and
 * cuts one region of the sheet per tag. Every frame keeps its cut region in bitmap and the whole
 * sheet in srcBitmap, and each loaded sheet is also appended to the static sourceBitmapList.
 * extractBitmaps and extractReverseSpriteFrames run the same parse, and the two dispose overloads
 * release both bitmaps of each frame.
 */
package com.taltavik.platform;

import java.io.IOException;

public class SpriteFrame
{

    /**
     * Holds every sheet loaded by extractSpriteFrames; nothing shown here removes entries.
     */
    public static ArrayList<Bitmap> sourceBitmapList = new ArrayList<>();
    /**
     * fx, fy, width and height come from the fx, fy, fw and fh attributes and are stored as read;
     * the cut region uses x, y, w and h instead.
     */
    public int fx;
    public int fy;
    public int width;
    public int height;
    public Bitmap bitmap;
    public Bitmap srcBitmap;

    /**
     * Each attribute search starts after the previous one, so within a tag the attributes must
     * come in the order name, x, y, w, h, fx, fy, fw, fh; a non-numeric value throws
     * NumberFormatException.
     */
    public static SpriteFrame[] extractSpriteFrames(String filePath) throws IOException
    {

        // Dropping a trailing slash makes "sheets/hero/" and "sheets/hero" both resolve to
        // "sheets/hero.sprites" and "sheets/hero.png".
        if (filePath.endsWith("/")) {
            filePath = filePath.substring(0, filePath.length() - 1);
        }
        String xml = LoadResources.loadFileAsString(filePath + ".sprites");


        int total = 0;
        int s = 0;
        // Searching from s + 1 means the first pass starts at index 1; the resulting count sizes
        // the frame array and bounds the parse loop.
        while ((s = xml.indexOf("<spr", s + 1)) != -1) {
            total++;
        }

        SpriteFrame[] frames = new SpriteFrame[total];

        Bitmap bitmap = new Bitmap(filePath + ".png");
        if (sourceBitmapList == null) {
            sourceBitmapList = new ArrayList<Bitmap>();
        }
        sourceBitmapList.addElement(bitmap);
        s = 0;

        int f = 0;
        while (f < total) {
            frames[f] = new SpriteFrame();
            frames[f].srcBitmap = bitmap;

            int sprIndex = xml.indexOf("<spr", s);

            // Load name
            int nameStart = xml.indexOf("name=\"", sprIndex) + 6;
            // nameStart is the match position plus 6, the length of name=\"; for name="run_0" the
            // next quote ends the value, giving run_0.
            int nameEnd = xml.indexOf("\"", nameStart);
            String name = xml.substring(nameStart, nameEnd);

            // Load x
            int xStart = xml.indexOf("x=\"", nameStart) + 3;
            // Single-letter prefixes such as x=\" are skipped with +3, the two-letter ones such as
            // fx=\" below with +4.
            int xEnd = xml.indexOf("\"", xStart);
            int x = Integer.parseInt(xml.substring(xStart, xEnd));

            // Load y
            int yStart = xml.indexOf("y=\"", xStart) + 3;
            int yEnd = xml.indexOf("\"", yStart);
            int y = Integer.parseInt(xml.substring(yStart, yEnd));

            // Load w
            int wStart = xml.indexOf("w=\"", yStart) + 3;
            int wEnd = xml.indexOf("\"", wStart);
            int w = Integer.parseInt(xml.substring(wStart, wEnd));

            // Load h
            int hStart = xml.indexOf("h=\"", wStart) + 3;
            int hEnd = xml.indexOf("\"", hStart);
            int h = Integer.parseInt(xml.substring(hStart, hEnd));

            // Load fx
            int fxStart = xml.indexOf("fx=\"", hStart) + 4;
            int fxEnd = xml.indexOf("\"", fxStart);
            frames[f].fx = Integer.parseInt(xml.substring(fxStart, fxEnd));

            // Load fy
            int fyStart = xml.indexOf("fy=\"", fxStart) + 4;
            int fyEnd = xml.indexOf("\"", fyStart);
            frames[f].fy = Integer.parseInt(xml.substring(fyStart, fyEnd));

            // Load fw
            int fwStart = xml.indexOf("fw=\"", fyStart) + 4;
            int fwEnd = xml.indexOf("\"", fwStart);
            frames[f].width = Integer.parseInt(xml.substring(fwStart, fwEnd));

            // Load fh
            int fhStart = xml.indexOf("fh=\"", fwStart) + 4;
            int fhEnd = xml.indexOf("\"", fhStart);
            frames[f].height = Integer.parseInt(xml.substring(fhStart, fhEnd));

            // The region is taken from the sheet at x, y with size w by h.
            frames[f].bitmap = Bitmap.getImageRegion(bitmap, x, y, w, h);
            // Appending "/" and the sprite name makes the region's path name the sprite within its
            // sheet.
            frames[f].bitmap.path += "/" + name;

            // Advance
            s = xml.indexOf("<spr", fhEnd);
            // s already points at the next "<spr" after this tag's fh value, where the next
            // iteration's search begins.
            f++;
        }

        return frames;
    }

    public static Bitmap[] extractBitmaps(String filePath) throws IOException
    {
        // Only the cut regions are kept; the offsets and sizes in each frame are discarded.
        SpriteFrame[] frames = extractSpriteFrames(filePath);
        Bitmap[] bitmaps = new Bitmap[frames.length];

        for (int i = 0; i < bitmaps.length; i++) {
            bitmaps[i] = frames[i].bitmap;
        }

        return bitmaps;
    }

    public static SpriteFrame[] extractReverseSpriteFrames(String filePath) throws IOException
    {
        SpriteFrame[] frames = extractSpriteFrames(filePath);
        SpriteFrame[] reverse = new SpriteFrame[frames.length];

        for (int i = 0; i < frames.length; i++) {
            // Index i takes the mirrored element, so with four frames reverse[0] is frames[3] and
            // reverse[3] is frames[0].
            reverse[i] = frames[frames.length - 1 - i];
        }

        return reverse;
    }

    /**
     * Every element must be a SpriteFrame or the cast throws ClassCastException; each bitmap is
     * disposed and then nulled, so calling again skips the references already released.
     */
    public static void dispose(Object[] frames)
    {
        for (int i = 0, l = frames.length; i < l; i++) {
            SpriteFrame f = (SpriteFrame) frames[i];
            if (f.bitmap != null) {
                f.bitmap.dispose();
                f.bitmap = null;
            }

            if (f.srcBitmap != null) {
                f.srcBitmap.dispose();
                f.srcBitmap = null;
            }

        }
    }

    /**
     * Applies the same release to each set in turn.
     */
    public static void dispose(Object[][] frameSets)
    {
        Object f;
        for (Object[] frameSet : frameSets) {
            for (int i = 0, l2 = frameSet.length; i < l2; i++) {
                f = frameSet[i];
                if (((SpriteFrame) f).bitmap != null) {
                    ((SpriteFrame) f).bitmap.dispose();
                    ((SpriteFrame) f).bitmap = null;
                }

                if (((SpriteFrame) f).srcBitmap != null) {
                    ((SpriteFrame) f).srcBitmap.dispose();
                    ((SpriteFrame) f).srcBitmap = null;
                }
            }
        }
    }
}
