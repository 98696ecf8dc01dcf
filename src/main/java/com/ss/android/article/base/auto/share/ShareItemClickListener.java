package com.ss.android.article.base.auto.share;

import android.app.Activity;
import android.view.View;

import com.ss.android.article.share.entity.SharePanelItem;

/**
 * Takes a click from the dialog's rows, remembers the item and its view on the service, and lets
 * the service handle it with the shown dialog as callback.
 */
class ShareItemClickListener implements com.ss.android.article.share.api.ShareItemClickListener {
    private final ShareServiceImpl service;
    private final Activity activity;
    private final ShareListener listener;
    private final ShareDialogBuilder.ShareOptions options;

    ShareItemClickListener(ShareServiceImpl service, Activity activity, ShareListener listener,
                           ShareDialogBuilder.ShareOptions options) {
        this.service = service;
        this.activity = activity;
        this.listener = listener;
        this.options = options;
    }

    @Override
    public boolean onItemClick(SharePanelItem data, View v) {
        if (data == null) {
            return false;
        }
        service.mCurrItem = data;
        service.mDialogView = v;
        return service.onShareItemClick(data, service.mBaseActionDialog, activity, listener, options);
    }
}
