/*
 * Click listener that dismisses the given dialog, leaving the is-it-showing check to
 * dismissIfShowing.
 */
package com.ss.android.article.base.ui;

import android.view.View;

final class DialogClickListener implements View.OnClickListener {
    final BaseActionDialog dialog;

    DialogClickListener(BaseActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismissIfShowing();
    }
}
