/*
 * Shares text on channel 7 through ShareBuilder, building the text directly in handle. For an
 * image provider, the body fills format uu with the image URL, the wb text when a thumbnail
 * exists, and the image source, under the title from string h6. For web info, the share URL is
 * sent as the text with the web title. Article content returns false without sending, and so do
 * other types and a null context or content.
 */
package com.ss.android.article.common.share.channels;

import android.content.Context;

import com.ss.android.article.common.share.tracker.ShareEventTracker;
import com.ss.android.article.common.share.info.ArticleShareInfo;
import com.ss.android.article.common.share.info.ShareContent;
import com.ss.android.article.common.share.info.ShareImageInfoProvider;
import com.ss.android.article.common.share.info.ShareWebInfo;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.autoprice.R;

/**
 * 文本分享Handler。
 * 构造分享的文本内容并发起分享。
 */
public final class TextShareHandler extends ShareEventTracker<ShareContent> {
    private Context context;

    public TextShareHandler(Context context) {
        this.context = context;
    }

    @Override
    public final boolean handle(Object content, Object[] params) {
        ShareContent shareContent = (ShareContent) content;
        boolean handled = false;
        if (context != null && shareContent != null) {
            if (shareContent instanceof ArticleShareInfo) {
                ArticleShareInfo info = (ArticleShareInfo) shareContent;
                // Context and content were already checked as non-null above, so article content
                // always returns false here.
                if (context != null && info != null) {
                    return false;
                }
            } else if (shareContent instanceof ShareImageInfoProvider) {
                ShareImageInfoProvider info = (ShareImageInfoProvider)shareContent;
                if (info != null) {
                    String title = context.getString(R.string.h6);
                    String third = info.getShareImageSource();
                    // An empty string takes the place of the wb text when there is no thumbnail.
                    String mid = info.getShareThumbnail() != null ? context.getString(R.string.wb) : "";
                    String contentStr = String.format(context.getString(R.string.uu), info.getShareImageUrl(), mid, third);
                    handled = new ShareBuilder(context).setShareChannel(7).setText(contentStr).setTitle(title).share();
                }
            } else if (shareContent instanceof ShareWebInfo) {
                ShareWebInfo info = (ShareWebInfo) shareContent;
                if (info != null) {
                    // The share URL itself is the body, and it is sent without tracking
                    // parameters.
                    String contentStr = info.getShareUrl();
                    String title = info.getWebTitle();
                    handled = new ShareBuilder(context).setShareChannel(7).setText(contentStr).setTitle(title).share();
                }
            }
        }
        return handled;
    }

}
