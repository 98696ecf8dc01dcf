/*
 * Keeps long-valued settings in a private SharedPreferences file behind one lazily created shared
 * instance. storeLong writes with apply, so getLong sees the value at once while the disk write
 * finishes in the background.
 */
package com.bytedance.morpheus.mira.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.bytedance.morpheus.Morpheus;

public class MorpheusConfigManager {

    private static volatile MorpheusConfigManager INSTANCE = null;

    private static final String SP_NAME = "morpheus_config";

    /**
     * Resolved when the instance is built, so Morpheus must already hold a context before the
     * first getInstance call.
     */
    private SharedPreferences mMorpheusConfigSp = Morpheus.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

    private MorpheusConfigManager() {

    }
    public static MorpheusConfigManager getInstance() {
        if (INSTANCE == null) {
            synchronized (MorpheusConfigManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MorpheusConfigManager();
                }
            }
        }
        return INSTANCE;
    }

    public void storeLong(@NonNull String key,long value){
        mMorpheusConfigSp.edit().putLong(key,value).apply();
    }

    public long getLong(@NonNull String key, long defValue){
        return mMorpheusConfigSp.getLong(key, defValue);
    }

}
