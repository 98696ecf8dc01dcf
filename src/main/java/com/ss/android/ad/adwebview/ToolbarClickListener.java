/*
 * Dispatches toolbar taps by view id: R.id.le opens the share sheet, R.id.m4 calls onBackPressed
 * and R.id.qc calls onBackBtnClick; other ids do nothing.
 */
package com.ss.android.ad.adwebview;

import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.globalcard.bean.ShareInfoBean;

final class ToolbarClickListener implements View.OnClickListener {
    final AdBrowserActivity activity;
    
    ToolbarClickListener(final AdBrowserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final int id = view.getId();
        if (id == R.id.le) {
            // Share info set by the page wins over pendingShareInfo; if both are null,
            // ShareDialogHelper shows nothing.
            ShareInfoBean shareInfoBean;
            if (this.activity.shareInfo != null) {
                shareInfoBean = this.activity.shareInfo;
            }
            else {
                shareInfoBean = this.activity.pendingShareInfo;
            }
            ShareDialogHelper.showShareDialog(this.activity, shareInfoBean);
        }
        else if (id == R.id.m4) {
            this.activity.onBackPressed();
        }
        else if (id == R.id.qc) {
            this.activity.onBackBtnClick();
        }
    }
}
