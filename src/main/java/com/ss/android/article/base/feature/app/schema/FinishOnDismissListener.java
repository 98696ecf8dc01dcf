/*
 * Finishes the given activity when the dialog it listens to is dismissed, unless the activity is
 * already finishing.
 */
package com.ss.android.article.base.feature.app.schema;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final AdsAppActivity activity;

    FinishOnDismissListener(AdsAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
