/*
 * Sets up QqShareHandler for Qzone: every send goes on channel 4, and share events are recorded
 * with type 4.
 */
package com.ss.android.article.common.share.channels;

import android.content.Context;

/**
 * QQ分享Handler -- 分享到Qzone
 */
public final class QzoneShareHandler extends QqShareHandler {
    public QzoneShareHandler(Context context) {
        super(context);
        shareToQzone = true;
        shareType = 4;
    }
}
