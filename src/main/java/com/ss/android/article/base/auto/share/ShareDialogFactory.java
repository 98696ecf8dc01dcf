package com.ss.android.article.base.auto.share;

import android.app.Activity;
import android.text.TextUtils;

import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.share.api.ShareItemClickListener;

import java.util.EnumSet;

/**
 * Builds the action dialog for a dialog type. The dialog is made in DEFAULT mode so it shows the
 * rows the service sets rather than a fixed set; a null type gives no dialog.
 */
final class ShareDialogFactory {
    private ShareDialogFactory() {
    }

    static BaseActionDialog createDialog(ShareDialogType dialogType, Activity activity,
                                         ShareItemClickListener listener, int titleRes, String title,
                                         EnumSet<ShareDialogBuilder.CtrlFlag> flags) {
        if (dialogType == null || activity == null) {
            return null;
        }
        BaseActionDialog dialog = new BaseActionDialog(activity, listener, 0, null,
                BaseActionDialog.DisplayMode.DEFAULT);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitleText(title);
        } else if (titleRes > 0) {
            dialog.setTitleText(activity.getString(titleRes));
        }
        if (flags != null) {
            dialog.updateCtrlFlags(ShareConverter.toDialogCtrlFlags(flags), false, false);
        }
        return dialog;
    }
}
