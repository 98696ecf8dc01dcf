/*
 * Sends share content through QzoneShareHelper in one of two modes chosen by qzoneMode, which
 * enableQzone() switches on for the rest of the instance's life. share() first checks the context,
 * the content and SSO support, then asks the app data callback whether the mode's channel key is
 * forbidden, and finally picks an image call or a news call by share type. isAvailable() reuses
 * the same SSO check, and getMaxContentSize() gives ShareBuilder its poster size limit.
 */
package com.ss.android.article.share.wx;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.account.auth.QzoneShareHelper;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareContentHelper;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;

public final class QqShareTarget extends BaseShareTarget {
    public static String TAG = "QQShareHelper";
    protected boolean qzoneMode = false;
    private Context context;

    public QqShareTarget(Context context) {
        this.context = context;
    }

    @Override
    public final boolean share(BaseShareContent baseShareContent) {
        // Null context or content is logged and rejected before any helper call.
        if (this.context == null || baseShareContent == null) {
            Logger.w(TAG, "parameters is null for shareQQ");
            return false;
        } else if (!QzoneShareHelper.isQqSsoSupported(this.context)) {
            ViewUtils.showToastWithIcon(this.context, R.drawable.yl, R.string.a1e);
            return false;
        } else {
            ShareContentHelper shareContentHelper = new ShareContentHelper(baseShareContent);
            // string is passed as the last argument of every helper call below.
            String string = this.context.getString(R.string.y);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(string);
            stringBuilder.append(QzoneShareHelper.getAppId());
            if (this.qzoneMode) {
                // The forbid check uses the key "qzone" plus the content's own forbid tips; a
                // forbidden share returns false with no toast here.
                if (GlobalCardModuleCallbacks.getAppDataCallback().isShareForbidden("qzone", baseShareContent.getForbidTips())) {
                    return false;
                }
                // Share type 2 sends the local picture (with the text in this mode); any other
                // type sends a news item with URL, title, text and both media URLs.
                if (baseShareContent.getShareType() == 2) {
                    QzoneShareHelper.publishToQzone(this.context, shareContentHelper.getText(), shareContentHelper.getLocalPicUrl(), string);
                } else {
                    QzoneShareHelper.shareNewsToQzone(this.context, shareContentHelper.getTargetUrl(), shareContentHelper.getTitle(), shareContentHelper.getText(), shareContentHelper.getHttpMediaUrl(), shareContentHelper.getLocalMediaUrl(), string);
                }
                // true reports the hand-off to the helper, not the helper's result.
                return true;
            } else if (GlobalCardModuleCallbacks.getAppDataCallback().isShareForbidden("qq", baseShareContent.getForbidTips())) {
                return false;
            } else {
                if (baseShareContent.getShareType() == 2) {
                    QzoneShareHelper.shareImageToQq(this.context, shareContentHelper.getLocalPicUrl(), string);
                } else {
                    QzoneShareHelper.shareNewsToQq(this.context, shareContentHelper.getTargetUrl(), shareContentHelper.getTitle(), shareContentHelper.getText(), shareContentHelper.getHttpMediaUrl(), shareContentHelper.getLocalMediaUrl(), string);
                }
                return true;
            }
        }
    }

    @Override
    public final boolean isAvailable() {
        return QzoneShareHelper.isQqSsoSupported(this.context);
    }

    public final void enableQzone() {
        this.qzoneMode = true;
    }

    @Override
    public final int getMaxContentSize() {
        // 5120 makes ShareBuilder shrink local posters larger than 4608 * 1024 bytes.
        return 5120;
    }
}
