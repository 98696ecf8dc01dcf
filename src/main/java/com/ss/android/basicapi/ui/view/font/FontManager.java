/*
 * Process-wide entry point for applying asset fonts to text views. initialize must run before
 * getInstance, which throws otherwise. It builds a manager backed by the shared typeface cache,
 * and applyTypeface looks fonts up in that cache by asset path.
 */
package com.ss.android.basicapi.ui.view.font;

import android.app.Application;
import android.util.Log;
import android.widget.TextView;

public final class FontManager {
    public static final String TAG;
    private static FontManager instance;
    private final Application application;
    private final TypefaceCache typefaceCache;

    private FontManager(Application application) {
        this.application = application;
        this.typefaceCache = TypefaceCache.getInstance(application);
    }

    public static synchronized void initialize(Application application) {
        // A repeat call only logs, then still replaces the instance with a new one.
        if(instance != null) {
            Log.v(TAG, "already initialized");
        }

        instance = new FontManager(application);
    }

    public final <V extends TextView> void applyTypeface(V view, String assetPath) {
        // A failed load yields null, which is passed straight to setTypeface.
        view.setTypeface(this.typefaceCache.loadTypeface(assetPath));
    }

    public static synchronized FontManager getInstance() {
        if(instance == null) {
            throw new IllegalArgumentException("Instance is not initialized yet. Call initialize() first.");
        } else {
            return instance;
        }
    }

    static {
        TAG = "b";
    }
}
