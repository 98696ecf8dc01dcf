/*
 * Responds only to a dialog's dismiss: if the search input exists, it turns off the input's
 * always-visible drop-down. Cancel and show do nothing.
 */
package com.ss.android.article.base.feature.search;

import android.content.DialogInterface;

import com.ss.android.dialog.DialogStateListener;

final class DialogDismissListener implements DialogStateListener {
    final BaseSearchFragment fragment;

    DialogDismissListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.fragment.mSearchInput != null) {
            this.fragment.mSearchInput.setDropDownAlwaysVisiable(false);
        }

    }

    @Override
    public final void onShow(DialogInterface dialog) {
    }
}
