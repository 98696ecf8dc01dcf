/*
 * Builds and sends a share when the user picks a target in the poster share dialog. The text,
 * title, link and image come from the ShareInfoBean given at construction. The share schema string
 * is attached along with the bean's own schema, and the chosen model's item type is passed to
 * ShareBuilder.
 */
package com.ss.android.auto.drivers.feed;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.common.share.utils.ShareDialogHelper;
import com.ss.android.article.share.adapter.ShareData;
import com.ss.android.article.share.adapter.ShareImage;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.globalcard.bean.ShareInfoBean;

final class ShareDialogAction extends ShareDialogHelper.PosterShareItem {
    final MotorFeedBaseFragment host;
    final ShareInfoBean shareInfo;
    final String shareSchema;

    ShareDialogAction(MotorFeedBaseFragment motorFeedBaseFragment, ShareInfoBean shareInfoBean, String shareSchema) {
        this.host = motorFeedBaseFragment;
        this.shareInfo = shareInfoBean;
        this.shareSchema = shareSchema;
    }

    @Override // com.ss.android.article.common.share.utils.ShareDialogHelper.PosterShareItem
    public final void onShareModelSelected(DialogModel dialogModel) {
        ShareImage shareImage = new ShareImage();
        // The image is passed by URL only.
        shareImage.setUrl(this.shareInfo.share_image);
        ShareData shareData = new ShareData();
        shareData.setText(this.shareInfo.share_text);
        shareData.setTitle(this.shareInfo.title);
        shareData.setTargetUrl(this.shareInfo.share_url);
        shareData.setWeixinShareSchema(this.shareInfo.weixin_share_schema, this.shareSchema);
        shareData.setImage(shareImage);
        // Any Throwable from building or sending the share is printed and not rethrown, so a
        // failed share does not propagate to the dialog.
        try {
            BaseShareContent content = MotorFeedBaseFragment.buildShareContent(shareData);
            ShareBuilder.share(this.host.getContext(), content, dialogModel.mItemType);
        } catch (Throwable th) {
            ThrowableExtension.printStackTrace(th);
        }
    }
}
