package com.ss.android.article.share.adapter;

import android.graphics.Bitmap;

/**
 * Image payload for a share. Only url can be set here; bitmap, bytes and video keep their
 * defaults.
 */
public final class ShareImage implements ShareMedia {

    private Bitmap bitmap;
    private byte[] bytes;
    private String url;
    private boolean video;

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final byte[] getBytes() {
        return bytes;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(final String url) {
        this.url = url;
    }

    public final boolean getVideo() {
        return video;
    }
}
