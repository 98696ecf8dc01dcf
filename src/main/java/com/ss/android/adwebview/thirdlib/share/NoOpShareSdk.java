/*
 * ShareSdk that does nothing: it reports the app as never installed and ignores both share calls,
 * so callers that check isInstalled first never share.
 */
package com.ss.android.adwebview.thirdlib.share;

import android.content.Context;

public final class NoOpShareSdk implements ShareSdk {
    @Override
    public final boolean isInstalled(Context context) {
        return false;
    }

    @Override
    public final void shareToQzone(Context context, String targetUrl, String title, String description, String imageUrlOrNull, String imagePathOrNull) {

    }

    @Override
    public final void shareToQq(Context context, String targetUrl, String title, String description, String imageUrlOrNull, String imagePathOrNull) {

    }
}
