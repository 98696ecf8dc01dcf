/*
 * Click handler that records through ExpiredNotifyManager that the dialog was shown. It then asks
 * the fragment's SpipeData to open the auth activity on the detail activity, with no extras.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ss.android.account.ExpiredNotifyManager;

/**
 * Confirm button of the login-permission dialog shown to a reader who is not logged in: it opens
 * the login page.
 */
final class LoginPermissionClickListener implements View.OnClickListener {
    final NewArticleDetailFragment fragment;

    LoginPermissionClickListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is marked as shown even when the activity is finishing; only the launch of
        // the auth activity is skipped then, because that launch needs a live activity.
        ExpiredNotifyManager.getInstance().markDialogShown();
        if (!fragment.isFinishing()) {
            fragment.mSpipe.openAuthActivity((Activity) fragment.getDetailActivity(), (Bundle) null);
        }
    }
}
