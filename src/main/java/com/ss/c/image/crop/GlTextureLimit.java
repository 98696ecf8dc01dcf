/*
 * Queries the device's maximum OpenGL texture size and returns 0 if anything throws. From Lollipop
 * on it builds a throwaway EGL setup: the default display, a 64 by 64 pbuffer surface and a GLES 1
 * context. It makes that setup current just long enough to read GL_MAX_TEXTURE_SIZE, then unbinds
 * and destroys it. Below Lollipop it reads the value on whatever context is current on the calling
 * thread.
 */
package com.ss.c.image.crop;

import android.opengl.EGL14;
import android.opengl.GLES10;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public final class GlTextureLimit {

    public static int getMaxTextureSize() {
        int[] maxSize = new int[1];
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                EGL10 egl = (EGL10) EGLContext.getEGL();
                EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

                int[] version = new int[2];
                egl.eglInitialize(dpy, version);

                // Requests an RGB color buffer on the main layer that can back a pbuffer surface;
                // only the first matching config is used.
                int[] configAttr = {
                        EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                        EGL10.EGL_LEVEL, 0,
                        EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                        EGL10.EGL_NONE
                };

                EGLConfig[] configs = new EGLConfig[1];
                int[] numConfig = new int[1];
                egl.eglChooseConfig(dpy, configAttr, configs, 1, numConfig);
                EGLConfig config = configs[0];

                int[] surfAttr = {
                        EGL10.EGL_WIDTH, 64,
                        EGL10.EGL_HEIGHT, 64,
                        EGL10.EGL_NONE
                };

                EGLSurface surf = egl.eglCreatePbufferSurface(dpy, config, surfAttr);
                int[] ctxAttrib = {
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 1,
                        EGL10.EGL_NONE
                };
                EGLContext ctx = egl.eglCreateContext(dpy, config,
                        EGL10.EGL_NO_CONTEXT, ctxAttrib);
                egl.eglMakeCurrent(dpy, surf, surf, ctx);
                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
                // The context is released from the thread before the surface and context are
                // destroyed and the display is terminated.
                egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_CONTEXT);
                egl.eglDestroySurface(dpy, surf);
                egl.eglDestroyContext(dpy, ctx);
                egl.eglTerminate(dpy);
                return maxSize[0];
            } else {
                // maxSize starts at 0, so if the query writes nothing the result is 0, and
                // decodeDrawable applies no texture cap below 1024.
                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
                return maxSize[0];
            }
        } catch (Throwable e) {
            return 0;
        }
    }
}
