/*
 * Abstraction over a share SDK used for the qq and qzone platforms; the image URL and local path
 * may each be null, and ShareHandler checks isInstalled before sharing.
 */
package com.ss.android.adwebview.thirdlib.share;

import android.content.Context;

public interface ShareSdk {
    boolean isInstalled (Context context);

    public void shareToQzone (Context context, String targetUrl, String title, String description, String imageUrlOrNull, String imagePathOrNull);

    public void shareToQq (Context context, String targetUrl, String title, String description, String imageUrlOrNull, String imagePathOrNull);
}
