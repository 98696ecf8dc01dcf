/*
 * Turns share-result broadcasts into calls to a ShareCallback held from construction.
 */
package com.ss.android.article.base.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ShareResultReceiver extends BroadcastReceiver {
    private ShareCallback listener;

    public interface ShareCallback {
        void onShareResult();
    }

    public ShareResultReceiver(ShareCallback shareCallback) {
        this.listener = shareCallback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Each of the three result keys present in the intent triggers one onShareResult call,
        // whatever its boolean value, so an intent carrying two keys calls back twice; a null
        // listener or intent does nothing.
        if (this.listener != null && intent != null) {
            if (intent.hasExtra("host_wx_share_result_key")) {
                intent.getBooleanExtra("host_wx_share_result_key", false);
                this.listener.onShareResult();
            }
            if (intent.hasExtra("host_qq_share_result_key")) {
                intent.getBooleanExtra("host_qq_share_result_key", false);
                this.listener.onShareResult();
            }
            if (intent.hasExtra("host_sina_weibo_share_result_key")) {
                intent.getBooleanExtra("host_sina_weibo_share_result_key", false);
                this.listener.onShareResult();
            }
        }
    }
}
