/*
 * Handles the cancel button of the favor login dialog. It dismisses the dialog only while the
 * fragment's view is valid, and logs the cancel event in every case.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;

/**
 * Listener invoked when user clicks Cancel button on favor-login-confirm dialog.
 */
final class FavorLoginCancelListener implements DialogInterface.OnClickListener {
    final NewVideoDetailFragment fragment;

    FavorLoginCancelListener(NewVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (fragment.isViewValid()) {
            dialog.dismiss();
        }
        EventLogger.onEvent(fragment.getDetailActivity(), "auth", "login_detail_favor_cancel");
    }
}
