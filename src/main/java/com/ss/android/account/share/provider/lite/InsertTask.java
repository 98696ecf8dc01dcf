/*
 * Inserts account values into the given provider URI, returning the resolver's Uri, or an int code
 * when the insert throws.
 */
package com.ss.android.account.share.provider.lite;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.ss.android.account.share.c.BackgroundCall;

final class InsertTask implements BackgroundCall {
    final ShareProviderLegacy outer;
    final ContentResolver resolver;
    final Uri uri;
    final ContentValues values;
    final int type;

    InsertTask(ShareProviderLegacy handler, ContentResolver resolver, Uri uri, ContentValues values, int type) {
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
            // Only an unknown-provider error forwards the same values to the next handler under
            // the video URI. The 1 returned then keeps InsertCallback silent so the forwarded
            // handler reports. Other errors, or no next handler, return 0.
            if (e.toString().contains("Unknown URL")) {
                if (this.outer.getNext() != null) {
                    this.outer.getNext().insertOrUpdateData("content://com.ss.android.account.share.provider.video/account_share", this.values, this.resolver, type);
                    return 1;
                }
                return 0;
            }
            return 0;
        }
    }
}
