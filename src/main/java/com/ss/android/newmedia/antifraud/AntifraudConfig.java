/*
 * Singleton that connects app settings and activity lifecycle to the anti-fraud manager. Creating
 * it registers the instance as a settings listener and an app lifecycle observer. Each settings
 * payload it parses is then handed to AntiFraudManager.onAppData. Each activity resume tracks the
 * activity for the network layer and starts fingerprint collection and upload. It also serves as
 * the Reporter: it logs events under the "antifraud" tag and supplies the app name, aid and device
 * id.
 */
package com.ss.android.newmedia.antifraud;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.SharedPreferences;

import com.bytedance.common.antifraud.AntiFraudManager;
import com.bytedance.common.antifraud.Reporter;
import com.bytedance.frameworks.registry.WeakListRegistry;
import com.bytedance.ttnet.NetActivityTracker;
import com.ss.android.SettingsListener;
import com.ss.android.basicapi.application.AppLifecycleManager;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

/**
 * 反欺诈配置的单例类
 */
public class AntifraudConfig implements LifecycleObserver, SettingsListener, Reporter {
    private static volatile AntifraudConfig sInstance;

    /**
     * Registration happens only here, so settings and lifecycle callbacks begin only after
     * getInstance is first called.
     */
    private AntifraudConfig() {
        WeakListRegistry.register(SettingsListener.class, this);
        AppLifecycleManager.getInstance().addObserver(this);
    }

    public static AntifraudConfig getInstance() {
        if (sInstance == null) {
            synchronized (AntifraudConfig.class) {
                if (sInstance == null) {
                    sInstance = new AntifraudConfig();
                }
            }
        }
        return sInstance;
    }

    @Override
    public final boolean parseSettings(JSONObject jSONObject) {
        // The manager is obtained with the application context before the static onAppData call
        // receives the settings JSON. False is returned whatever the settings held.
        AntiFraudManager.getInstance(MainProcessApp.getAppContext());
        AntiFraudManager.onAppData(jSONObject);
        return false;
    }

    @Override
    public final void saveSettings(SharedPreferences.Editor editor) {
    }

    @Override
    public final void loadSettings(SharedPreferences sharedPreferences) {
    }

    @Override
    public final void onSettingsUpdated() {
    }

    @Override
    public final void onAppActivated() {
    }

    /** The app name, for the fingerprint reports. */
    @Override
    public final String getName() {
        return MainProcessApp.getCommonContext().getAppName();
    }

    /** Records an anti-fraud event in the app log. */
    @Override
    public final void report(String name, JSONObject data) {
        AppLog.onEvent("antifraud", name, null, 0L, 0L, data);
    }

    /** The app id ("aid") sent with the fingerprint. */
    @Override
    public final int getLevel() {
        return MainProcessApp.getCommonContext().getAid();
    }

    /** The device id ("did") sent with the fingerprint; empty until the device is registered. */
    @Override
    public final String getDescription() {
        return AppLog.getDeviceId();
    }

    /**
     * Only owners that are Activities are handled; other lifecycle owners are ignored. Every
     * qualifying resume starts a new collect-and-upload round with that activity as the context.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner instanceof Activity) {
            Activity activity = (Activity) lifecycleOwner;
            NetActivityTracker.onActivityResume(activity);
            AntiFraudManager.getInstance(activity).startCollectAndUpload();
        }
    }
}
