/*
 * A static-only holder whose getCronetProvider always returns null, so every caller has to handle
 * a missing provider.
 */
package com.ss.android.newmedia;

/**
 * Where the Cronet network engine would come from: its plugin. The plugin is not part of this
 * program, so there is no provider and requests go through OkHttp.
 */
final class CronetPluginHelper {
    private CronetPluginHelper() {
    }

    /** The Cronet provider of the installed plugin; null, as no plugin is installed. */
    static Object getCronetProvider() {
        return null;
    }
}
