/*
 * Click handler that asks its ShareDialog to dismiss itself through dismissIfShowing, which only
 * acts while the activity is alive.
 */
package com.ss.android.article.share.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final ShareDialog dialog;

    DismissClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismissIfShowing();
    }
}
