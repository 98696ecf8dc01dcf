/*
 * Queries the video or wenda provider for the ShareColumns columns, picking the URI from type: 32
 * selects video and 1165 selects wenda.
 */
package com.ss.android.account.share.provider.video;

import android.content.ContentResolver;
import android.net.Uri;

import com.ss.android.account.share.a.ShareColumns;
import com.ss.android.account.share.c.BackgroundCall;

final class QueryTask implements BackgroundCall {
    final int type;
    final ContentResolver resolver;
    final VideoShareProvider owner;

    QueryTask(VideoShareProvider owner, int type, ContentResolver resolver) {
        this.owner = owner;
        this.type = type;
        this.resolver = resolver;
    }

    @Override
    public final Object call() {
        if (this.type == 32) {
            return this.resolver.query(Uri.parse("content://com.ss.android.account.share.provider.video/account_share"), ShareColumns.columns, null, null, null);
        } else if (this.type == 1165) {
            return this.resolver.query(Uri.parse("content://com.ss.android.account.share.provider.wenda/account_share"), ShareColumns.columns, null, null, null);
        } else {
            // Other types skip the query and return Integer 0, which QueryCallback treats as no
            // result, the same as an empty cursor.
            return Integer.valueOf(0);
        }
    }
}
