/*
 * Describes one share media item in four ways: an in-memory bitmap, raw bytes, a URL, and whether
 * it is a video.
 */
package com.ss.android.article.share.adapter;

import android.graphics.Bitmap;

/**
 * Media attached to a share (see {@link ShareImage}); read when the share content is built.
 */
public interface ShareMedia {

    Bitmap getBitmap();

    byte[] getBytes();

    String getUrl();

    boolean getVideo();
}
