package com.ss.android.article.common.share.core;

import com.ss.android.article.base.auto.share.ShareDialogBuilder;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareMessageData;

/**
 * The content a share listener hands to the share service: the payload for the channel, plus the
 * event to log for the share and the message data to post before sharing (both may be null).
 */
public class ShareContent extends BaseShareContent {
    public ShareDialogBuilder.ShareEvent statEvent;
    public ShareMessageData messageData;
}
