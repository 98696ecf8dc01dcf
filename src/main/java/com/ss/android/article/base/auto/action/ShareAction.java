package com.ss.android.article.base.auto.action;

import android.app.Activity;

import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.wx.ShareBuilder;

/**
 * Shares content to one channel, by the channel code ShareBuilder knows (1 Weixin moments, 2 Weixin,
 * 3 QQ, 4 Qzone, 5 text, 6 system chooser, 7 copy link, 8 Weibo).
 */
public class ShareAction {
    private final Activity activity;
    private final int channel;

    public ShareAction(Activity activity, int channel) {
        this.activity = activity;
        this.channel = channel;
    }

    public boolean share(BaseShareContent content) {
        return ShareBuilder.share(activity, content, channel);
    }
}
