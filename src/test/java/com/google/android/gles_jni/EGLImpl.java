// Test-side stand-in for the device's EGL (android-all leaves com.google.android.gles_jni native):
// one display, one RGBA8888/depth-16 config, and a context that hands out EGLContextImpl's stand-in
// GL. It lets libGDX's AndroidGraphics start under Robolectric; nothing is drawn.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Every EGL10 call here succeeds without keeping state. Each display, config, surface or context
 * request returns the same shared object, whatever arguments are passed in.
 */
public class EGLImpl implements EGL10 {
    /**
     * The objects are static, so every EGLImpl instance and every call hand out the same
     * identities. A caller that compares the current context with the one it created finds them
     * equal.
     */
    private static final EGLDisplay DISPLAY = new EGLDisplay() { };
    private static final EGLConfig CONFIG = new EGLConfig() { };
    private static final EGLSurface SURFACE = new EGLSurface() { };
    private static final EGLContextImpl CONTEXT = new EGLContextImpl(1);

    public EGLImpl() {
    }

    public EGLDisplay eglGetDisplay(Object nativeDisplay) { return DISPLAY; }
    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        // Reports EGL version 1.4 through the out array when one is given; a null array is skipped
        // rather than written.
        if (majorMinor != null) { majorMinor[0] = 1; majorMinor[1] = 4; }
        return true;
    }
    public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
        // The requested attributes are ignored, so a config chooser is only ever offered the one
        // config, whatever it asks for.
        return eglGetConfigs(display, configs, size, count);
    }
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
        // The config is written only when there is an array with room for it, but count[0] is
        // always set to 1, so count must not be null. A caller that first passes a null array to
        // learn the count gets 1 and can then ask again with size 1.
        if (configs != null && size > 0) configs[0] = CONFIG;
        count[0] = 1;
        return true;
    }
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        switch (attribute) {
            // Each colour channel reads 8 bits and depth reads 16. Stencil, samples and every
            // other attribute read 0, so a chooser scoring configs by those sees nothing for them.
            case EGL_RED_SIZE: case EGL_GREEN_SIZE: case EGL_BLUE_SIZE: case EGL_ALPHA_SIZE: value[0] = 8; break;
            case EGL_DEPTH_SIZE: value[0] = 16; break;
            default: value[0] = 0;
        }
        return true;
    }
    /**
     * The share context and attributes are ignored and CONTEXT comes back. Its getGL builds a new
     * GL10 proxy on each call.
     */
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) { return CONTEXT; }
    public EGLContext eglGetCurrentContext() { return CONTEXT; }
    public EGLDisplay eglGetCurrentDisplay() { return DISPLAY; }
    public EGLSurface eglGetCurrentSurface(int readDraw) { return SURFACE; }
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) { return SURFACE; }
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) { return SURFACE; }
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) { return SURFACE; }
    /**
     * Binding, querying, swapping and destroying all return true and change nothing. A context or
     * surface destroyed here is returned again by the next create call, and eglGetError always
     * reports success.
     */
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) { return true; }
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) { return true; }
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) { return true; }
    public String eglQueryString(EGLDisplay display, int name) { return ""; }
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) { return true; }
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) { return true; }
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) { return true; }
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) { return true; }
    public boolean eglTerminate(EGLDisplay display) { return true; }
    public boolean eglReleaseThread() { return true; }
    public boolean eglWaitGL() { return true; }
    public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
    public int eglGetError() { return EGL_SUCCESS; }
}
