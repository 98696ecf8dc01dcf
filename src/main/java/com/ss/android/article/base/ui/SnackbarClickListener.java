/*
 * Click handler on the snackbar's text view that passes each tap to
 * RefreshSnackbar.onRefreshClicked, which hides the banner, refreshes and logs.
 */
package com.ss.android.article.base.ui;

import android.view.View;

final class SnackbarClickListener implements View.OnClickListener {
    private final RefreshSnackbar snackbar;

    SnackbarClickListener(RefreshSnackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        snackbar.onRefreshClicked();
    }
}
