/*
 * Dialog button handler that resets the app data's flow mode on any press; the button id is not
 * checked.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final NewPicGroupDetailFragment fragment;

    ConfirmDialogListener(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      this.fragment.mAppData.resetFlowMode();
    }
  }
