/*
 * Click listener bound to the close view lg; dismisses its ShareDialog through the normal dismiss
 * path.
 */
package com.ss.android.auto.sharedialog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    CloseClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
