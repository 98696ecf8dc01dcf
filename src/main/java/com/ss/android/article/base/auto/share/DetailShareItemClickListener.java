package com.ss.android.article.base.auto.share;

import android.app.Activity;

/**
 * Item clicks of the detail-style dialogs, whose listener is a DetailActionListener.
 */
class DetailShareItemClickListener extends ShareItemClickListener {
    final DetailActionListener detailActionListener;

    DetailShareItemClickListener(ShareServiceImpl service, Activity activity, ShareListener listener,
                                 ShareDialogBuilder.ShareOptions options,
                                 DetailActionListener detailActionListener) {
        super(service, activity, listener, options);
        this.detailActionListener = detailActionListener;
    }
}
