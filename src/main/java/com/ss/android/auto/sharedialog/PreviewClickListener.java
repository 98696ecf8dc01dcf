package com.ss.android.auto.sharedialog;

import android.view.View;

/**
 * Click listener set on ShareDialog's preview image; on click it only fetches the host from
 * ShareDialogMgr.
 */
final class PreviewClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    PreviewClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ShareDialogMgr.getHost();
    }
}
