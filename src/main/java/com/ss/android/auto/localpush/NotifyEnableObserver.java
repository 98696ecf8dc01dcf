/*
 * Content observer for the push-notification switch: every change logs in debug builds and has
 * LocalPushManager recompute polling, because local push needs notifications enabled too.
 */
package com.ss.android.auto.localpush;

import android.database.ContentObserver;
import android.os.Handler;

import com.bytedance.common.utility.Logger;

final class NotifyEnableObserver extends ContentObserver {

    final LocalPushManager manager;

    NotifyEnableObserver(LocalPushManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    /**
     * 推送开关变化
     */
    @Override
    public final void onChange(boolean selfChange) {
        if (Logger.debug()) {
            Logger.d(LocalPushManager.TAG, "NOTIFY_ENABLE_CHANGE");
        }
        manager.updatePolling();
    }
}
