/*
 * After the asynchronous update marks a download scanned, deletes the media provider entry at uri
 * when the result is 0 and the owner's context is set.
 */
package com.ss.android.downloadlib.core.download;

import android.net.Uri;

final class UriDeleteCallback implements AsyncHandler.ResultCallback {
    final MediaScanManager owner;
    final Uri uri;

    UriDeleteCallback(MediaScanManager owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public final void onResult(int result) {
        if (result == 0 && this.owner.context != null) {
            this.owner.context.getContentResolver().delete(this.uri, null, null);
        }
    }
}
