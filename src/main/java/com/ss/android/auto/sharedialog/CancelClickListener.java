/*
 * Click listener that dismisses the ShareDialog it holds, going through the dialog's animated or
 * direct teardown.
 */
package com.ss.android.auto.sharedialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    CancelClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
