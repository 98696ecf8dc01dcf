package com.ss.android.auto.sharedialog;

import android.view.View;

/**
 * Click listener for the area lm around the sheet; a tap there dismisses its ShareDialog.
 */
final class DismissClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    DismissClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
