/*
 * Captures a framebuffer region into a pixmap, rescales it, and later saves it as a PNG at an
 * absolute path. getScreenshot must run first, on the GL thread; run or saveScreenshot then writes
 * the pixmap and disposes it.
 */
package com.taltavik.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import java.io.IOException;

class Screenshot implements Runnable {
    private Pixmap pixmap;
    private String path;

    public Screenshot(String pathString) {
        super();
        path = pathString;
    }

    @Override
    public void run() {
        saveScreenshot(false);
    }

    public void saveScreenshot(boolean flip) {
        PixmapIO.PNG pm = new PixmapIO.PNG();
        pm.setFlipY(flip);
        try {
            pm.write(Gdx.files.absolute(path), pixmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        pixmap.dispose();
        pixmap = null;

    }

    public void getScreenshot(int x, int y, int w, int h, float ratio) {
        // Pack alignment 1 makes glReadPixels return tightly packed rows, matching the RGBA8888
        // pixmap layout for any width.
        Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
        pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        Gdx.gl.glReadPixels(x, y, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixmap.getPixels());

        // The size is scaled by ratio and truncated: 800x600 at 0.5 gives 400x300.
        Pixmap pixmap2 = new Pixmap((int) (w * ratio), (int) (h * ratio), Pixmap.Format.RGBA8888);
        pixmap2.drawPixmap(pixmap, 0, 0, pixmap.getWidth(), pixmap.getHeight(), 0, 0, pixmap2.getWidth(), pixmap2.getHeight());
        pixmap.dispose();
        pixmap = pixmap2;
    }
}
