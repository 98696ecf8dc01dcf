/*
 * Maps the video insert task's return value onto insertOrUpdateResult: a Uri means success, and
 * null or Integer 0 means failure.
 */
package com.ss.android.account.share.provider.video;

import android.net.Uri;

import com.ss.android.account.share.AccountShareRegistry;
import com.ss.android.account.share.ShareModelListener;
import com.ss.android.account.share.c.ResultCallback;

final class InsertCallback implements ResultCallback {
    final VideoShareProvider owner;

    InsertCallback(VideoShareProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        if (result instanceof Uri) {
            AccountShareRegistry.getInstance(ShareModelListener.class).insertOrUpdateResult(true);
        } else if (result == null || ((result instanceof Integer) && ((Integer) result).intValue() == 0)) {
            AccountShareRegistry.getInstance(ShareModelListener.class).insertOrUpdateResult(false);
        }
    }
}
