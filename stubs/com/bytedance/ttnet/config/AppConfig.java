// Outside SDK (the network library, served by no registry): its AppConfig, the app-level switches
// of the network library, kept in the "ttnet_config" shared preferences; network detection is
// off unless "detect_open" is set there.
package com.bytedance.ttnet.config;

import android.content.Context;

public final class AppConfig {
    private static volatile AppConfig sInstance;
    private final Context mContext;

    private AppConfig(Context context) {
        mContext = context.getApplicationContext();
    }

    public static AppConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppConfig.class) {
                if (sInstance == null) {
                    sInstance = new AppConfig(context);
                }
            }
        }
        return sInstance;
    }

    public boolean isDetectOpen() {
        return mContext.getSharedPreferences("ttnet_config", Context.MODE_PRIVATE).getBoolean("detect_open", false);
    }
}
