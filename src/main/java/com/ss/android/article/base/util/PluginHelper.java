/*
 * Creates a fragment from its class name and returns null when the class can't be loaded or made.
 */
package com.ss.android.article.base.util;

import android.support.v4.app.Fragment;

/**
 * Gets the fragments that plug-ins provide. A plug-in's fragment is found by its class name; when
 * the plug-in is not in this program, there is no fragment (null).
 */
public final class PluginHelper {
    private static final PluginHelper sInstance = new PluginHelper();

    private PluginHelper() {
    }

    public static PluginHelper getInstance() {
        return sInstance;
    }

    public Fragment loadPluginFragment(String pluginName, String fragmentPath) {
        try {
            // The class is loaded and initialised through this class's own loader; newInstance
            // needs an accessible no-argument constructor.
            Class<?> fragmentClass = Class.forName(fragmentPath, true, PluginHelper.class.getClassLoader());
            return (Fragment) fragmentClass.newInstance();
        } catch (Throwable t) {
            return null;
        }
    }
}
