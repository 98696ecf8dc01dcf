/*
 * Runnable that shows the comment-success toast with its icon over the dialog's activity; it is
 * posted only while that activity is not finishing.
 */
package com.ss.android.auto.commentpublish.view;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class SuccessToastTask implements Runnable {
    final CommentPublishDialog dialog;
    SuccessToastTask(CommentPublishDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public final void run() {
        ToastUtils.showToastResWithIcon(dialog.activity, R.string.yo, R.drawable.l_);
    }
}
