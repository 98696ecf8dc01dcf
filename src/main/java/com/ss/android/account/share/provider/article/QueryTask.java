/*
 * Queries the given URI for the ShareColumns columns with no selection, arguments or sort order,
 * and returns the Cursor, which may be null, for QueryCallback to inspect.
 */
package com.ss.android.account.share.provider.article;

import android.content.ContentResolver;
import android.net.Uri;

import com.ss.android.account.share.a.ShareColumns;
import com.ss.android.account.share.c.BackgroundCall;

final class QueryTask implements BackgroundCall {
    final ContentResolver resolver;
    final Uri uri;
    final ArticleShareProvider owner;

    QueryTask(ArticleShareProvider owner, ContentResolver resolver, Uri uri) {
        this.owner = owner;
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public final Object call() {
        return this.resolver.query(this.uri, ShareColumns.columns, null, null, null);
    }
}
