/*
 * Confirm button of the login-for-favorite dialog. It dismisses the dialog if the fragment's view
 * is valid, marks the expired-notice dialog as shown, opens the auth activity from the detail
 * activity with no extra bundle, and logs the login-done event.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ss.android.account.ExpiredNotifyManager;
import com.ss.android.account.SpipeData;
import com.ss.android.common.event.EventLogger;

final class LoginFavorDialogListener implements DialogInterface.OnClickListener {
    final NewPicGroupDetailFragment fragment;

    LoginFavorDialogListener(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      if (this.fragment.isViewValid()) {
        dialog.dismiss();
      }

      // The steps from here on run even when the view is not valid and the dialog stays open.
      ExpiredNotifyManager.getInstance().markDialogShown();
      SpipeData spipe = this.fragment.mSpipe;
      Activity activity = (Activity)this.fragment.getDetailActivity();
      SpipeData.openAuthActivity(activity, (Bundle)null);
      EventLogger.onEvent(this.fragment.getDetailActivity(), "auth", "login_detail_favor_done");
    }
  }
