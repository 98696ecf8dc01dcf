/*
 * Inserts the values into the video or wenda provider, choosing the URI from type rather than from
 * any URI passed in: 32 selects video and 1165 selects wenda.
 */
package com.ss.android.account.share.provider.video;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.ss.android.account.share.c.BackgroundCall;

final class InsertTask implements BackgroundCall {
    final int type;
    final ContentResolver resolver;
    final ContentValues values;
    final VideoShareProvider owner;

    InsertTask(VideoShareProvider owner, int type, ContentResolver resolver, ContentValues values) {
        this.owner = owner;
        this.type = type;
        this.resolver = resolver;
        this.values = values;
    }

    @Override
    public final Object call() {
        try {
            if (this.type == 32) {
                return this.resolver.insert(Uri.parse("content://com.ss.android.account.share.provider.video/account_share"), this.values);
            }
            if (this.type == 1165) {
                return this.resolver.insert(Uri.parse("content://com.ss.android.account.share.provider.wenda/account_share"), this.values);
            }
            // Any other type writes nothing and returns 0, which InsertCallback reports as
            // failure; an exception from either insert takes the same path.
            return Integer.valueOf(0);
        } catch (Exception ignore) {
            return Integer.valueOf(0);
        }
    }
}
