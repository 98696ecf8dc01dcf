/*
 * Lazily creates one store backed by SharedPreferences and named video_config. The static getters
 * and putValue all go through getInstance, so whichever is called first opens the file with the
 * application context. Double-checked locking on a volatile field builds only one instance even
 * when threads race.
 */
package com.ss.android.auto.videosupport.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.basicapi.application.BaseApplication;

/**
 * Player settings kept across launches (chosen definition, mute state), in the app's shared
 * preferences. getInstance() opens the store; the static accessors read and write it.
 */
public final class VideoConfig {

    private static final String SP_NAME = "video_config";

    /**
     * Volatile, so a thread that sees the field non-null also sees a fully constructed object.
     */
    private static volatile VideoConfig sInstance;

    private final SharedPreferences mPreferences;

    private VideoConfig(Context context) {
        mPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static VideoConfig getInstance() {
        if (sInstance == null) {
            synchronized (VideoConfig.class) {
                if (sInstance == null) {
                    // The application context is used, so the singleton holds no activity.
                    sInstance = new VideoConfig(BaseApplication.getApplication());
                }
            }
        }
        return sInstance;
    }

    public static String getString(String key, String defaultValue) {
        return getInstance().mPreferences.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return getInstance().mPreferences.getBoolean(key, false);
    }

    /**
     * Saves a String, Boolean, Integer, Long or Float value; other types are not stored.
     */
    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = getInstance().mPreferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, and null (for which every instanceof is false), returns before
            // apply, so nothing is written.
            return;
        }
        // apply updates the in-memory values at once, so getters see them straight away, and
        // writes to disk in the background.
        editor.apply();
    }
}
