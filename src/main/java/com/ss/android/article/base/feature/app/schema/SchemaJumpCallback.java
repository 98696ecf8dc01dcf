/*
 * Answers a plugin start for a schema jump. On success it closes the loading dialog, starts the
 * held intent, reports true and finishes the activity. On failure it closes the dialog, shows a
 * weak-network toast, reports false and finishes. Both do nothing once the activity is finishing.
 */
package com.ss.android.article.base.feature.app.schema;

import android.content.Intent;

import com.ss.android.auto.plugin.LoadingDialog;
import com.ss.android.auto.plugin.PluginManager;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class SchemaJumpCallback implements PluginManager.PluginStartListener {
    final AdsAppActivity activity;
    final LoadingDialog dialog;
    final Intent intent;

    SchemaJumpCallback(AdsAppActivity activity, LoadingDialog dialog, Intent intent) {
        this.activity = activity;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public final void onSuccess() {
        if (!activity.isFinishing()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            activity.startActivity(intent);
            activity.reportResult(true);
            activity.finish();
        }
    }

    /**
     * 拉起失败
     */
    @Override
    public final void onFailure() {
        if (!activity.isFinishing()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            ToastUtils.showToastText(BaseApplication.getApplication(), "当前网络信号较弱，系统连接失败");
            activity.reportResult(false);
            activity.finish();
        }
    }

    /**
     * 取消拉起
     */
    @Override
    public final boolean isCancelled() {
        // Reports cancelled once the activity is finishing or the dialog is no longer showing, so
        // closing the dialog counts as cancelling the plugin start.
        return activity.isFinishing() || !dialog.isShowing();
    }
}
