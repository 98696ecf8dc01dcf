package com.ss.android.account.share.provider.lite;

import android.net.Uri;

import com.ss.android.account.share.AccountShareRegistry;
import com.ss.android.account.share.ShareModelListener;
import com.ss.android.account.share.c.ResultCallback;

final class InsertCallback implements ResultCallback {
    final ShareProviderLegacy outer;

    InsertCallback(ShareProviderLegacy handler) {
        this.outer = handler;
    }

    @Override
    public final void onResult(Object result) {
        // A returned Uri reports success. Integer 0 or null reports failure. 1, or any other value,
        // reports nothing, leaving the result to a forwarded handler.
        if (result instanceof Uri) {
            AccountShareRegistry.getInstance(ShareModelListener.class).insertOrUpdateResult(true);
            return;
        }
        if (result == null || result instanceof Integer && (((Integer) result).intValue() == 0)) {
            AccountShareRegistry.getInstance(ShareModelListener.class).insertOrUpdateResult(false);
        }
    }
}
