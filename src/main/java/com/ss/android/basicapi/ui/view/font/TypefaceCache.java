/*
 * Lazily created singleton that loads typefaces from the application's assets and keeps each one
 * keyed by asset path, so repeated requests reuse the same Typeface.
 */
package com.ss.android.basicapi.ui.view.font;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

final class TypefaceCache {
    private final Application application;
    private final Hashtable<String, Typeface> typefaceTable = new Hashtable<>();
    private static TypefaceCache instance;

    private TypefaceCache(Application application) {
        this.application = application;
    }

    public final synchronized Typeface loadTypeface(String assetPath) {
        Typeface typeface = this.typefaceTable.get(assetPath);
        // A failed load returns null without caching anything, so a bad path is tried again on
        // every call.
        if(typeface == null) {
            try {
                typeface = Typeface.createFromAsset(this.application.getAssets(), assetPath);
            } catch (Exception e) {
                return null;
            }

            this.typefaceTable.put(assetPath, typeface);
        }

        return typeface;
    }

    public static synchronized TypefaceCache getInstance(Context context) {
        if(instance == null) {
            // Stores the application context rather than the passed one. Calls after the first
            // ignore their argument.
            instance = new TypefaceCache((Application) context.getApplicationContext());
        }

        return instance;
    }

}
