/*
 * A dialog showing a fixed layout that back presses and outside touches cannot dismiss, so whoever
 * shows it must also dismiss it in code.
 */
package com.ss.android.article.common.share.utils;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;

import com.ss.android.autoprice.R;

public final class LoadingDialog extends AppCompatDialog {

  public LoadingDialog(Context context) {
    super(context);
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    setContentView(R.layout.wr);
  }
}
