/*
 * Supplies the host-side dependency object of the UGC media plugin. initDepend builds a fresh
 * instance on every call.
 */
package com.ss.android.plugins.ugcmedia;

/**
 * The host side of the UGC media plugin, made when the plugin is found. Plug-in loading is not
 * available in this build, so the plugin asks nothing of it.
 */
public final class MediaHostDepend implements IMediaPluginDepend {

    public static IMediaPluginDepend initDepend() {
        return new MediaHostDepend();
    }
}
