/*
 * Cancel button of the login-for-favorite dialog. It dismisses the dialog only while the
 * fragment's view is valid, and logs the auth cancel event in every case.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;

final class LoginCancelDialogListener implements DialogInterface.OnClickListener {
    final NewPicGroupDetailFragment fragment;

    LoginCancelDialogListener(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      if (this.fragment.isViewValid()) {
        dialog.dismiss();
      }

      EventLogger.onEvent(this.fragment.getDetailActivity(), "auth", "login_detail_favor_cancel");
    }
  }
