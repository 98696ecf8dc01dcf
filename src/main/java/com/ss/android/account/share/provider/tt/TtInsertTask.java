/*
 * Inserts account values into the tt provider URI, returning the resolver's Uri, or an int code
 * when the insert throws.
 */
package com.ss.android.account.share.provider.tt;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.ss.android.account.share.c.BackgroundCall;

final class TtInsertTask implements BackgroundCall {
    final TtShareHandler outer;
    final ContentResolver resolver;
    final Uri uri;
    final ContentValues values;
    final int type;

    TtInsertTask(TtShareHandler handler, ContentResolver resolver, Uri uri, ContentValues values, int type) {
        this.outer = handler;
        this.resolver = resolver;
        this.uri = uri;
        this.values = values;
        this.type = type;
    }

    @Override
    public final Object call() {
        try {
            return this.resolver.insert(this.uri, this.values);
        } catch (Exception e) {
            // When the provider is unknown, the values go on to the next handler under the local
            // tt URI and 1 is returned, leaving TtInsertCallback silent. Any other error, or no
            // next handler, returns 0, reported as failure.
            if (e.toString().contains("Unknown URL")) {
                if (this.outer.getNext() != null) {
                    this.outer.getNext().insertOrUpdateData("content://com.ss.android.article.local.share.provider.tt/account_share", this.values, this.resolver, type);
                    return 1;
                }
                return 0;
            }
            return 0;
        }
    }
}
