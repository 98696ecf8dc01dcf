/*
 * Shared dialog button handler that only dismisses the dialog. The private constructor limits it
 * to the single DISMISS_LISTENER instance.
 */
package com.ss.android.article.base.feature.feed.ui.publish;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener DISMISS_LISTENER = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private DismissClickListener() {
    }
}
