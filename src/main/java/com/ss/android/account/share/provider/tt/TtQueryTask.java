/*
 * Queries the tt provider URI for the ShareColumns projection with no selection or sort order,
 * returning the resolver's cursor or null for TtQueryCallback.
 */
package com.ss.android.account.share.provider.tt;

import android.content.ContentResolver;
import android.net.Uri;

import com.ss.android.account.share.a.ShareColumns;
import com.ss.android.account.share.c.BackgroundCall;

final class TtQueryTask implements BackgroundCall {
    final TtShareHandler outer;
    final ContentResolver resolver;
    final Uri uri;

    TtQueryTask(TtShareHandler handler, ContentResolver resolver, Uri uri) {
        this.outer = handler;
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public final Object call() {
        // Any exception from query propagates out of call, as nothing here catches it.
        return this.resolver.query(this.uri, ShareColumns.columns, null, null, null);
    }
}
