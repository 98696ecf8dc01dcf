/*
 * Copies a share link by handing a URL to ShareBuilder on channel 7, the same channel
 * TextShareHandler uses for its text. handle casts its content to ShareContent and passes it to
 * shareContent. Media content gets a link built from its avatar with tracking parameters added;
 * other content sends its share URL unchanged.
 */
package com.ss.android.article.common.share.channels;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.article.common.share.info.ShareContent;
import com.ss.android.article.common.share.info.ShareHandler;
import com.ss.android.article.common.share.info.ShareMediaInfo;
import com.ss.android.article.common.share.utils.ShareUtils;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.common.util.UrlBuilder;

public final class CopyLinkHandler implements ShareHandler {

    private Context context;

    public CopyLinkHandler(Context context) {
        this.context = context;
    }

    @Override
    public final boolean handle(Object content, Object[] params) {
        return shareContent((ShareContent) content);
    }

    public final boolean shareContent(ShareContent shareContent) {
        boolean handled = false;
        // Media content returns from this branch and never reads getShareUrl. The link sent is the
        // avatar URL plus tt_from=copy_link plus whatever ShareUtils.addUtmParams adds.
        if (shareContent instanceof ShareMediaInfo) {
            final ShareMediaInfo shareMediaInfo = (ShareMediaInfo) shareContent;
            String url = shareMediaInfo.getMediaAvatar();
            UrlBuilder builder = new UrlBuilder(url);
            builder.addParam("tt_from", "copy_link");
            ShareUtils.addUtmParams(builder);
            return new ShareBuilder(context).setTargetUrl(builder.build()).setShareChannel(7).share();
        }
        String url = shareContent.getShareUrl();
        // An empty or null share URL leaves handled false, so nothing is sent.
        if (!TextUtils.isEmpty(url)) {
            handled =
                    new ShareBuilder(context).setTargetUrl(url).setShareChannel(7)
                            .share();
        }
        return handled;
    }
}
