/*
 * Maps the article insert task's return value onto insertOrUpdateResult: a Uri means success, and
 * null or Integer 0 means failure.
 */
package com.ss.android.account.share.provider.article;

import android.net.Uri;

import com.ss.android.account.share.AccountShareRegistry;
import com.ss.android.account.share.ShareModelListener;
import com.ss.android.account.share.c.ResultCallback;

final class InsertCallback implements ResultCallback {
    final ArticleShareProvider owner;

    InsertCallback(ArticleShareProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        // Integer 1, returned when the insert was handed on to the next provider, matches neither
        // branch, so this callback reports nothing for it.
        if (result instanceof Uri) {
            AccountShareRegistry.getInstance(ShareModelListener.class).insertOrUpdateResult(true);
        } else if (result == null || ((result instanceof Integer) && ((Integer) result).intValue() == 0)) {
            AccountShareRegistry.getInstance(ShareModelListener.class).insertOrUpdateResult(false);
        }
    }
}
