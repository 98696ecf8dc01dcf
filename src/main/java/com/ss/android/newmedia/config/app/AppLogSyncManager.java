/*
 * Watches for both the device id and the install id from AppLog to be non-empty and then posts an
 * AppLogReadyEvent on the EventBus. The lazily built singleton registers itself as a
 * SettingsListener. Settings updates and app activation both run the same check, while the parse,
 * load and save hooks do nothing and parseSettings always returns false.
 */
package com.ss.android.newmedia.config.app;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.frameworks.registry.WeakListRegistry;
import com.ss.android.SettingsListener;
import com.ss.android.common.applog.AppLog;
import com.ss.android.messagebus.EventBus;
import com.ss.android.newmedia.event.AppLogReadyEvent;

import org.json.JSONObject;

/**
 * 判断did和installId是否获取成功，
 * 成功后发出事件，通知需要使用相关值的类。
 */
public class AppLogSyncManager implements SettingsListener {

    private static volatile AppLogSyncManager instance;

    /**
     * The volatile field plus the second null check under the lock keep two threads from each
     * building an instance.
     */
    public static AppLogSyncManager getInstance() {
        if (instance == null) {
            synchronized (AppLogSyncManager.class) {
                if (instance == null) {
                    instance = new AppLogSyncManager();
                }
            }
        }
        return instance;
    }

    private AppLogSyncManager () {
        WeakListRegistry.register(SettingsListener.class, this);
    }

    @Override
    public final void onSettingsUpdated() {
        checkIdsStatus();
    }

    @Override
    public final boolean parseSettings(JSONObject json) {
        return false;
    }

    @Override
    public final void onAppActivated() {
        // Activation happens once the device id is known, so the ids may be ready now.
        checkIdsStatus();
    }

    @Override
    public final void loadSettings(SharedPreferences preferences) {

    }

    @Override
    public final void saveSettings(SharedPreferences.Editor editor) {

    }

    private void checkIdsStatus() {
        String did = AppLog.getDeviceId();
        String installId = AppLog.getInstallId();

        // Nothing is remembered between calls, so each call made while both ids are non-empty
        // posts a new event.
        if (!TextUtils.isEmpty(did) && !TextUtils.isEmpty(installId)) {
            EventBus.post(new AppLogReadyEvent());
        }
    }
}
