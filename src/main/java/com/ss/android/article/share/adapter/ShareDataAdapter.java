/*
 * Read-only contract for share fields. ShareData implements it by returning its stored fields, so
 * any getter there returns null for a value that was never set.
 */
package com.ss.android.article.share.adapter;

import android.net.Uri;

/**
 * Read side of the share data (see {@link ShareData}), copied into the share content on send.
 */
public interface ShareDataAdapter {

    ShareMedia getMedia();

    String getExtraString();

    Uri getExtraUri();

    String getTargetUrl();

    String getText();

    String getTitle();

    String getMiniProgramPath();

    String getMiniProgramExtra();
}
