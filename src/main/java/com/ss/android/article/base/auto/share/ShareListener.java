package com.ss.android.article.base.auto.share;

import com.ss.android.article.common.share.core.ShareContent;
import com.ss.android.article.share.callback.ShareDialogCallback;

/**
 * The page's side of a share dialog: it gives the content for a chosen entry and may handle the
 * click itself.
 */
public interface ShareListener {
    ShareContent getShareContent(ShareType shareType);

    /**
     * @return true when the click was handled here, so the service does not share
     */
    boolean onItemClick(ShareContent content, ShareType shareType, Object extra,
                        ShareDialogCallback callback, ShareDialogBuilder.ShareOptions options);
}
