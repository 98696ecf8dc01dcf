/*
 * When the large-image dialog closes, resets its page change count so the next showing starts from
 * zero; does nothing if the fragment has no dialog.
 */
package com.ss.android.ad.adwebview;

import android.content.DialogInterface;

final class ImageDismissListener implements DialogInterface.OnDismissListener {
    final AdBrowserFragment fragment;

    ImageDismissListener(final AdBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        if (this.fragment.imageDialog != null) {
            this.fragment.imageDialog.resetPageChangeCount();
        }
    }
}
