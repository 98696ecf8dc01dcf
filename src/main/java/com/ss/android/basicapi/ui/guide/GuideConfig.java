/*
 * Holds one process-wide instance backed by a private SharedPreferences file and writes per-key
 * guide flags to it.
 */
package com.ss.android.basicapi.ui.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class GuideConfig {

    private static SharedPreferences preferences;
    private static GuideConfig instance;

    /**
     * Synchronized so concurrent first calls create a single instance; the application context
     * keeps any Activity out of the static field.
     */
    public static synchronized GuideConfig getInstance(Context context) {
        if (instance == null) {
            instance = new GuideConfig();
        }
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences("pref_guide_config",
                    Context.MODE_PRIVATE);
        }
        return instance;
    }
    
    /**
     * Static, but it reads the preferences field, so getInstance must have run first. Empty or
     * null keys are ignored; the value written is the Boolean false, and apply saves it
     * asynchronously.
     */
    public static void markShown(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        final Boolean newValue = false;
        final SharedPreferences.Editor editor =  preferences.edit();
        if (newValue instanceof Boolean) {
            editor.putBoolean(key, newValue);
        } else if ((Object) newValue instanceof Float) {
            editor.putFloat(key, (Float) (Object) newValue);
        } else if ((Object) newValue instanceof Integer) {
            editor.putInt(key, (Integer) (Object) newValue);
        } else if ((Object) newValue instanceof Long) {
            editor.putLong(key, (Long) (Object) newValue);
        } else if ((Object) newValue instanceof String) {
            editor.putString(key, (String) (Object) newValue);
        }
        editor.apply();
    }

}
