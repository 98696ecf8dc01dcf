/*
 * Finishes the local article query: a cursor with at least one row is converted by
 * ArticleShareProvider.queryAccount and reported, otherwise the query moves to the lite URI on the
 * next provider, and null is reported only when there is no next provider.
 */
package com.ss.android.account.share.provider.article;

import android.content.ContentResolver;
import android.database.Cursor;

import com.ss.android.account.share.AccountShareRegistry;
import com.ss.android.account.share.ShareModelListener;
import com.ss.android.account.share.c.ResultCallback;

final class QueryCallback implements ResultCallback {
    /**
     * type is the channelId, passed both to queryAccount and to the forwarded query.
     */
    final int type;
    final ContentResolver resolver;
    final ArticleShareProvider owner;

    QueryCallback(ArticleShareProvider owner, int type, ContentResolver resolver) {
        this.owner = owner;
        this.type = type;
        this.resolver = resolver;
    }

    @Override
    public final void onResult(Object result) {
        // A null result, a non-Cursor result or a cursor with zero rows all take the fallback
        // path.
        if ((result instanceof Cursor) && ((Cursor) result).getCount() > 0) {
            AccountShareRegistry.getInstance(ShareModelListener.class).queryDataResult(ArticleShareProvider.queryAccount((Cursor) result, this.type));
        } else if (this.owner.getNext() != null) {
            // nothing found locally: ask the lite provider
            this.owner.getNext().queryData("content://com.ss.android.account.share.provider.lite/account_share", this.resolver, this.type);
        } else {
            AccountShareRegistry.getInstance(ShareModelListener.class).queryDataResult(null);
        }
    }
}
