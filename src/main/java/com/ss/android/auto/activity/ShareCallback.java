/*
 * Holds the ShareClickListener that created it so that share actions link back to it; the class
 * declares no methods of its own.
 */
package com.ss.android.auto.activity;

import com.ss.android.auto.share.UgcShareUtils;

final class ShareCallback implements UgcShareUtils.ShareActionListener {
    final ShareClickListener parent;

    ShareCallback(ShareClickListener parent) {
        this.parent = parent;
    }
}
