// Outside SDK (the network library, served by no registry): its NetConfig, the key/value settings
// of the network library, kept in the "ttnet_config" shared preferences.
package com.bytedance.ttnet.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class NetConfig {
    private static volatile NetConfig sInstance;
    private final SharedPreferences mPrefs;

    private NetConfig(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("ttnet_config", Context.MODE_PRIVATE);
    }

    public static NetConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NetConfig.class) {
                if (sInstance == null) {
                    sInstance = new NetConfig(context);
                }
            }
        }
        return sInstance;
    }

    public String getValue(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public String getValueOnMainThread(String key) {
        return getValue(key, null);
    }
}
