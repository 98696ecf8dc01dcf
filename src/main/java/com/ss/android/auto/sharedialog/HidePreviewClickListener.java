/*
 * Asks the host to open a link using the dialog's sourceId and shareChannel, then hides the
 * preview view passed in.
 */
package com.ss.android.auto.sharedialog;

import android.view.View;

final class HidePreviewClickListener implements View.OnClickListener {
    final ShareDialog dialog;
    final View view;

    HidePreviewClickListener(ShareDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        ShareDialogMgr.getHost().openLink(this.dialog.sourceId, this.dialog.shareChannel);
        this.view.setVisibility(View.GONE);
    }
}
