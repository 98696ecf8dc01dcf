/*
 * Receives the lite query result: a non-empty cursor is reduced to one account and reported.
 * Anything else falls back to the next handler under the video URI, or reports null when there is
 * none.
 */
package com.ss.android.account.share.provider.lite;

import android.content.ContentResolver;
import android.database.Cursor;

import com.ss.android.account.share.AccountShareRegistry;
import com.ss.android.account.share.ShareModelListener;
import com.ss.android.account.share.c.ResultCallback;

final class QueryCallback implements ResultCallback {
    final ShareProviderLegacy outer;
    final int type;
    final ContentResolver resolver;

    QueryCallback(ShareProviderLegacy handler, int type, ContentResolver resolver) {
        this.outer = handler;
        this.type = type;
        this.resolver = resolver;
    }

    @Override
    public final void onResult(Object result) {
        if (result instanceof Cursor) {
            Cursor accountCursor = (Cursor) result;
            // An empty cursor is treated like a failed query, so it also falls through to the
            // fallback below.
            if (accountCursor.getCount() > 0) {
                AccountShareRegistry.getInstance(ShareModelListener.class).queryDataResult(ShareProviderLegacy.queryAccount(accountCursor, type));
                return;
            }
        }
        if (this.outer.getNext() != null) {
            this.outer.getNext().queryData("content://com.ss.android.account.share.provider.video/account_share", this.resolver, type);
            return;
        }
        AccountShareRegistry.getInstance(ShareModelListener.class).queryDataResult(null);
    }
}
