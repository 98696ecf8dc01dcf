/*
 * Runs when the user picks a target in the share dialog. It wraps the stored ShareInfoBean in a
 * BaseShareContent, sets the activity as its start context, and hands it to ShareBuilder with the
 * chosen model's item type. ShareDialogHelper fixes the bean and activity at construction.
 */
package com.ss.android.ad.adwebview;

import android.app.Activity;

import com.ss.android.article.common.share.utils.ShareDialogHelper.PosterShareItem;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.globalcard.bean.ShareInfoBean;

final class ShareDialogCallback extends PosterShareItem {
    final ShareInfoBean shareInfo;
    final Activity activity;
    
    ShareDialogCallback(final ShareInfoBean shareInfo, final Activity activity) {
        this.shareInfo = shareInfo;
        this.activity = activity;
    }
    
    @Override
    public final void onShareModelSelected(final DialogModel dialogModel) {
        final BaseShareContent baseShareContent = new BaseShareContent(this.shareInfo, "");
        baseShareContent.setStartContext(this.activity);
        ShareBuilder.share(this.activity, baseShareContent, dialogModel.mItemType);
    }
}
