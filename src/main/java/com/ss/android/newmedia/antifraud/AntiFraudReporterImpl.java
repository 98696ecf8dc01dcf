/*
 * Lazily created singleton that gives the anti-fraud library its Reporter hooks. Events go to
 * EventLogger, the name comes from the common app context, and the description is the AppLog
 * device identifier.
 */
package com.ss.android.newmedia.antifraud;

import com.ss.android.common.event.EventLogger;

import com.bytedance.common.antifraud.Reporter;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

/**
 * 反欺诈
 */
public class AntiFraudReporterImpl implements Reporter {
    private static volatile AntiFraudReporterImpl sInstance;

    private AntiFraudReporterImpl() {
    }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the synchronized block.
     */
    public static AntiFraudReporterImpl getInstance() {
        if (sInstance == null) {
            synchronized (AntiFraudReporterImpl.class) {
                if (sInstance == null) {
                    sInstance = new AntiFraudReporterImpl();
                }
            }
        }
        return sInstance;
    }

    @Override
    public final void report(String str, JSONObject jSONObject) {
        EventLogger.onEvent(str, jSONObject);
    }

    @Override
    public final String getName() {
        return MainProcessApp.getCommonContext().getAppName();
    }

    @Override
    public final int getLevel() {
        MainProcessApp.getCommonContext();
        return 1225;
    }

    @Override
    public final String getDescription() {
        return AppLog.getDeviceIdentifier();
    }
}
