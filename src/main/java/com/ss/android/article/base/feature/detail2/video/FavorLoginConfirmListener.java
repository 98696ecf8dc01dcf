/*
 * Handles the confirm button of the favor login dialog. It dismisses the dialog while the view is
 * valid, marks the expiry notice as shown, opens the auth screen from the detail activity and logs
 * a confirm event.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ss.android.account.ExpiredNotifyManager;
import com.ss.android.common.event.EventLogger;

/**
 * Listener invoked when user clicks OK button on favor-login-confirm dialog.
 */
final class FavorLoginConfirmListener implements DialogInterface.OnClickListener {
    final NewVideoDetailFragment fragment;

    FavorLoginConfirmListener(NewVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (fragment.isViewValid()) {
            dialog.dismiss();
        }
        ExpiredNotifyManager.getInstance().markDialogShown();
        // The detail activity is cast to Activity, and no extras Bundle is passed.
        fragment.mSpipe.openAuthActivity((Activity) fragment.getDetailActivity(), (Bundle) null);
        EventLogger.onEvent(fragment.getDetailActivity(), "auth", "login_detail_favor_done");
    }
}
