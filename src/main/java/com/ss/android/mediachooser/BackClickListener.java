/*
 * Routes back-button clicks through onBackPressed, which MediaChooserActivity hands to its
 * fragment's handleBack instead of closing directly.
 */
package com.ss.android.mediachooser;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {
    final MediaChooserActivity activity;

    BackClickListener(MediaChooserActivity chooserActivity) {
        super();
        activity = chooserActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
