/*
 * Content observer for the local-push switch setting: every change, whatever its source, logs in
 * debug builds and asks the shared LocalPushManager to recompute whether the launch-report alarm
 * should run.
 */
package com.ss.android.auto.localpush;

import android.database.ContentObserver;
import android.os.Handler;

import com.bytedance.common.utility.Logger;

final class LocalPushEnableObserver extends ContentObserver {

    final LocalPushManager manager;

    LocalPushEnableObserver(LocalPushManager miLocalPushManager, Handler handler) {
        super(handler);
        this.manager = miLocalPushManager;
    }


    /**
     * 本地推送开关变化
     */
    @Override
    public final void onChange(boolean selfChange) {
        if (Logger.debug()) {
            Logger.d(LocalPushManager.TAG, "LOCAL_PUSH_ENABLE_CHANGE");
        }
        manager.updatePolling();
    }
}
