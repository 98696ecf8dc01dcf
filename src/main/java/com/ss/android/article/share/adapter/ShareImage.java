package com.ss.android.article.share.adapter;

import android.graphics.Bitmap;

/**
 * Image payload for a share. Only path can be set here; bitmap, data and thumb keep their
 * defaults.
 */
public final class ShareImage {

    private Bitmap bitmap;
    private byte[] data;
    private String path;
    private boolean thumb;

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final byte[] getData() {
        return data;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(final String path) {
        this.path = path;
    }

    public final boolean isThumb() {
        return thumb;
    }
}
