/*
 * Inserts the values at the given URI through the ContentResolver and returns the resulting Uri;
 * if the insert throws, it returns an Integer status that InsertCallback reads, after first trying
 * the lite provider when the URI is unknown.
 */
package com.ss.android.account.share.provider.article;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.ss.android.account.share.c.BackgroundCall;

final class InsertTask implements BackgroundCall {
    /**
     * type is the caller's channelId, carried unchanged into the lite fallback call.
     */
    final int type;
    final ContentResolver resolver;
    final Uri uri;
    final ContentValues values;
    final ArticleShareProvider owner;

    InsertTask(ArticleShareProvider owner, ContentResolver resolver, Uri uri, ContentValues values, int type) {
        this.owner = owner;
        this.resolver = resolver;
        this.uri = uri;
        this.values = values;
        this.type = type;
    }

    @Override
    public final Object call() {
        try {
            return this.resolver.insert(this.uri, this.values);
        } catch (Exception ignore) {
            // the provider is not installed: hand the insert on to the lite provider
            if (ignore.toString().contains("Unknown URL")) {
                if (this.owner.getNext() != null) {
                    this.owner.getNext().insertOrUpdateData("content://com.ss.android.account.share.provider.lite/account_share", this.values, this.resolver, this.type);
                    // 1 marks an insert that was handed on and 0 one that failed; for example, an
                    // exception without "Unknown URL" in its text, or a missing next provider,
                    // gives 0.
                    return Integer.valueOf(1);
                }
            }
            return Integer.valueOf(0);
        }
    }
}
