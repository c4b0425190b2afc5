// Test-side stand-in for the device's OpenGL ES 2.0 driver (Robolectric leaves GLES20 as no-ops):
// it hands out object names and reports shaders as compiled and programs as linked, so libGDX's
// SpriteBatch and ShaderProgram start; nothing is drawn.
package com.taltavik.newgameproject.android;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class DeviceGLES20 {
    private static int names;

    @Implementation
    protected static int glCreateShader(int type) { return ++names; }

    @Implementation
    protected static int glCreateProgram() { return ++names; }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) { for (int i = 0; i < n; i++) textures[offset + i] = ++names; }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) { for (int i = 0; i < n; i++) buffers[offset + i] = ++names; }

    @Implementation
    protected static void glGenFramebuffers(int n, int[] framebuffers, int offset) { for (int i = 0; i < n; i++) framebuffers[offset + i] = ++names; }

    @Implementation
    protected static int glCheckFramebufferStatus(int target) { return GLES20.GL_FRAMEBUFFER_COMPLETE; }

    @Implementation
    protected static String glGetString(int name) { return name == GLES20.GL_VERSION ? "OpenGL ES 2.0 stand-in" : name == GLES20.GL_EXTENSIONS ? "" : "stand-in"; }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) { params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0); }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) { params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0); }
}
