/*
 * Receives the tt query result: a non-empty cursor is reduced to one account by type and reported.
 * Otherwise the query moves to the next handler under the local tt URI, or null is reported when
 * there is none.
 */
package com.ss.android.account.share.provider.tt;

import android.content.ContentResolver;
import android.database.Cursor;

import com.ss.android.account.share.AccountShareRegistry;
import com.ss.android.account.share.ShareModelListener;
import com.ss.android.account.share.c.ResultCallback;

final class TtQueryCallback implements ResultCallback {
    final TtShareHandler outer;
    final int type;
    final ContentResolver resolver;

    TtQueryCallback(TtShareHandler handler, int type, ContentResolver resolver) {
        this.outer = handler;
        this.type = type;
        this.resolver = resolver;
    }

    @Override
    public final void onResult(Object result) {
        if (result instanceof Cursor) {
            // Empty cursors and non-cursor results, including null, take the same fallback path
            // below.
            Cursor accountCursor = (Cursor) result;
            if (accountCursor.getCount() > 0) {
                AccountShareRegistry.getInstance(ShareModelListener.class).queryDataResult(TtShareHandler.queryAccount(accountCursor, type));
                return;
            }
        }
        if (this.outer.getNext() != null) {
            this.outer.getNext().queryData("content://com.ss.android.article.local.share.provider.tt/account_share", this.resolver, type);
            return;
        }
        AccountShareRegistry.getInstance(ShareModelListener.class).queryDataResult(null);
    }
}
