/*
 * Adapts QzoneShareHelper callbacks to ShareReporter, passing 0 for success, -2 for cancel and the
 * given code for errors. isQzone chooses between the QQ and Qzone event names, and errors also
 * show a toast.
 */
package com.ss.android.article.common.share.report;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.auth.QzoneShareHelper;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

public final class ShareResultCallback implements QzoneShareHelper.ShareCallback {
    private Context context;
    private boolean isQzone;

    public ShareResultCallback(Context context, boolean isQzone) {
        this.context = context;
        this.isQzone = isQzone;
    }

    @Override // com.ss.android.account.auth.QzoneShareHelper.ShareCallback
    public final void onSuccess() {
        ShareReporter.reportShareResult(this.context, 0, this.isQzone);
    }

    @Override // com.ss.android.account.auth.QzoneShareHelper.ShareCallback
    public final void onError(int errCode, String errMsg) {
        String hint;
        // With a null context an error is neither reported nor shown, so the pending stats are not
        // cleared, while success and cancel report regardless.
        if (this.context != null) {
            ShareReporter.reportShareResult(this.context, errCode, this.isQzone);
            String toast = this.context.getString(R.string.a1f);
            // An empty message shows the string resource alone; an errMsg of "timeout" is appended
            // after a colon and a space.
            if (StringUtils.isEmpty(errMsg)) {
                hint = toast;
            } else {
                hint = toast + ": " + errMsg;
            }
            ToastUtils.showToastWithIcon(this.context, hint, this.context.getResources().getDrawable(R.drawable.yl));
        }
    }

    @Override // com.ss.android.account.auth.QzoneShareHelper.ShareCallback
    public final void onCancel() {
        ShareReporter.reportShareResult(this.context, -2, this.isQzone);
    }
}
