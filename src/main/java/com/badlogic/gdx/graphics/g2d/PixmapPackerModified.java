/*
 * Extends libGDX's PixmapPacker so that pack places one pixmap on a page chosen by the pack
 * strategy and records it under its name. Pack then either uploads the pixels straight into the
 * page's existing texture or flags the page dirty. When duplicateBorder is set, it also copies the
 * image's edge pixels outward into the surrounding padding. disposeImages frees each page's
 * pixmap.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class PixmapPackerModified extends PixmapPacker implements Disposable {
    public PixmapPackerModified(int pageWidth, int pageHeight, Pixmap.Format format, int padding, boolean duplicateBorder) {
        super(pageWidth, pageHeight, format, padding, duplicateBorder);
    }

    public PixmapPackerModified(int pageWidth, int pageHeight, Pixmap.Format format, int padding, boolean duplicateBorder, PackStrategy packStrategy) {
        super(pageWidth, pageHeight, format, padding, duplicateBorder, packStrategy);
    }

    /**
     * Returns null once the packer is disposed. A null name is allowed: the image is still packed
     * and drawn but is not recorded in the page's name map.
     */
    public synchronized Rectangle pack(String name, Pixmap image) {
        if (this.disposed) {
            return null;
        }
        // Rejects a second image under a name that is already packed; the check is skipped for
        // null names, so unnamed images never collide.
        if (!(name == null || getRect(name) == null)) {
            throw new GdxRuntimeException("Pixmap has already been packed with name: " + name);
        }
        PixmapPackerRectangle rect = new PixmapPackerRectangle(0, 0, image.getWidth(), image.getHeight());
        // An image larger than a page in either dimension can never fit, so it fails before the
        // strategy runs; for example, a 300x100 image on 256x256 pages throws here.
        if (rect.getWidth() > ((float) this.pageWidth) || rect.getHeight() > ((float) this.pageHeight)) {
            if (name != null) {
                throw new GdxRuntimeException("Page size too small for pixmap: " + name);
            }
            throw new GdxRuntimeException("Page size too small for pixmap.");
        }
        // The strategy sets rect.x and rect.y to the chosen spot and returns the page that holds
        // it, which is why the coordinates are read only after this call.
        Page page = this.packStrategy.pack(this, name, rect);
        if (name != null) {
            page.rects.put(name, rect);
            page.addedRects.add(name);
        }
        int x = (int) rect.x;
        int y = (int) rect.y;
        int width = (int) rect.width;
        int height = (int) rect.height;
        // A direct sub-image upload covers only the image's own width and height, so it is used
        // only when the texture exists, is clean and no border pixels will be drawn outside that
        // area. Any other case marks the page dirty instead.
        if (!this.packToTexture || this.duplicateBorder || page.texture == null || page.dirty) {
            page.dirty = true;
        } else {
            page.texture.bind();
            Gdx.gl.glTexSubImage2D(page.texture.glTarget, 0, x, y, width, height, image.getGLFormat(), image.getGLType(), image.getPixels());
        }
        // Blending is turned off so the image's pixels, alpha included, replace the page pixels
        // rather than being mixed over them.
        page.image.setBlending(Pixmap.Blending.None);
        page.image.drawPixmap(image, x, y);
        if (this.duplicateBorder) {
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();
            // The first four draws copy each corner pixel to its diagonal neighbour just outside
            // the rectangle.
            page.image.drawPixmap(image, 0, 0, 1, 1, x - 1, y - 1, 1, 1);
            page.image.drawPixmap(image, imageWidth - 1, 0, 1, 1, x + width, y - 1, 1, 1);
            page.image.drawPixmap(image, 0, imageHeight - 1, 1, 1, x - 1, y + height, 1, 1);
            page.image.drawPixmap(image, imageWidth - 1, imageHeight - 1, 1, 1, x + width, y + height, 1, 1);
            // Edge rows and columns are stretched outward by padding/4 pixels; for example,
            // padding 8 gives 2-pixel bands, while padding below 4 gives zero-width bands, leaving
            // only the corners copied.
            page.image.drawPixmap(image, 0, 0, imageWidth, 1, x, y - (this.padding / 4), width, this.padding / 4);
            page.image.drawPixmap(image, 0, imageHeight - 1, imageWidth, 1, x, y + height, width, this.padding / 4);
            page.image.drawPixmap(image, 0, 0, 1, imageHeight, x - (this.padding / 4), y, this.padding / 4, height);
            page.image.drawPixmap(image, imageWidth - 1, 0, 1, imageHeight, x + width, y, this.padding / 4, height);
        }
        return rect;
    }

    /**
     * Frees each page's pixmap; textures and the page list are left untouched.
     */
    public void disposeImages() {
        for (Page page : this.pages) {
            page.image.dispose();
        }
    }
}
