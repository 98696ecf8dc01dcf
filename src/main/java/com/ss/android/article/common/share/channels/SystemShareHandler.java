/*
 * Shares content as plain text through ShareBuilder on channel 5. handle casts its content to
 * ShareContent and calls shareContent, which builds a subject and a body for each content type and
 * sends both through sendText. ShareIdItem, ArticleShareInfo and ShareImageInfoProvider are
 * handled. Any other type, or a null context or content, returns false.
 */
package com.ss.android.article.common.share.channels;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.common.share.tracker.ShareEventTracker;
import com.ss.android.article.common.share.info.ArticleShareInfo;
import com.ss.android.article.common.share.info.ShareContent;
import com.ss.android.article.common.share.info.ShareIdItem;
import com.ss.android.article.common.share.info.ShareImageInfoProvider;
import com.ss.android.article.common.share.utils.ShareUtils;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.autoprice.R;

/**
 * 系统分享handler。
 */
public final class SystemShareHandler extends ShareEventTracker<ShareContent> {
    private Context context;

    public SystemShareHandler(Context context) {
        this.context = context;
    }

    @Override
    public final boolean handle(Object content, Object[] params) {
        return shareContent((ShareContent) content);
    }

    public final boolean shareContent(ShareContent shareContent) {
        boolean handled = false;
        if (context != null && shareContent != null) {
            if(shareContent instanceof ShareIdItem) {
                // The text for a ShareIdItem comes from ShareUtils.buildShareText with 10, under
                // the subject from string y.
                handled = sendText(context.getString(R.string.y),
                        ShareUtils.buildShareText(context, 10, (ShareIdItem)shareContent));
            }
            else if (shareContent instanceof ArticleShareInfo) {
                ArticleShareInfo info = (ArticleShareInfo) shareContent;
                // An article with an empty title returns false before any text is built.
                if (context == null || StringUtils.isEmpty(info.getTitle())) {
                    return false;
                }

                // The URL is tagged with from android_share and no category. The body fills format
                // a02 with the title, the URL and string dv; the subject fills format wg with the
                // title.
                String shareUrl = info.getShareUrlWithFrom("android_share", null);
                String shareContentStr = String.format(context.getString(R.string.a02), info.getTitle(), shareUrl, context.getString(R.string.dv));
                handled = sendText(String.format(context.getString(R.string.wg), info.getTitle()), shareContentStr);
            } else if (shareContent instanceof ShareImageInfoProvider) {
                ShareImageInfoProvider info = (ShareImageInfoProvider) shareContent;
                // An empty image URL returns false before any text is built.
                if (StringUtils.isEmpty(info.getShareImageUrl())) {
                    return false;
                }
                String shareContentStr;
                if (info == null) {
                    shareContentStr = null;
                } else {
                    String imageUrl = info.getShareImageUrl();
                    String imageText = imageUrl == null ? "" : imageUrl;
                    String thumbnailText = info.getShareThumbnail() != null ? context.getString(R.string.wb) : "";
                    String source = info.getShareImageSource();
                    // The body fills format jt with the image URL, the wb text when a thumbnail
                    // exists (otherwise empty), and the image source.
                    shareContentStr = String.format(context.getString(R.string.jt), imageText, thumbnailText, source);
                }
                // Images are sent with a null subject.
                handled = sendText(null, shareContentStr);
            }
        }
        return handled;
    }

    /**
     * Returns whatever ShareBuilder.share reports for channel 5 with the given subject and body; a
     * null subject is passed through as is.
     */
    private boolean sendText(String need_sub_title, String shareContentStr) {
        boolean send_share;
        ShareBuilder shareArticleHelper = new ShareBuilder(context)
                .setShareChannel(5).setText(shareContentStr)
                .setTitle(need_sub_title);
        send_share = shareArticleHelper.share();

        return send_share;
    }

}
