/*
 * Runnable that shows a failure toast with the given message and an error icon over the dialog's
 * activity; CommentPublishDialog posts it to the main thread only while that activity is not
 * finishing.
 */
package com.ss.android.auto.commentpublish.view;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class ErrorToastTask implements Runnable{
    final CommentPublishDialog dialog;
    final String message;
    ErrorToastTask(CommentPublishDialog dialog, String message){
        this.dialog = dialog;
        this.message = message;
    }
    @Override
    public final void run() {
        ToastUtils.showToastWithIcon(dialog.activity, message, dialog.activity.getResources().getDrawable(R.drawable.yl));
    }
}
