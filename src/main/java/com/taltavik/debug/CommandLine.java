/*
 * Accepts log messages and paint calls and does nothing with either.
 */
package com.taltavik.debug;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public class CommandLine {
    public void log(String message) {
    }

    public void paint(PolygonSpriteBatch spriteBatch) {
    }
}
