/*
 * Plain holder with getters and setters for an avatar's local Uri and the server's uri string.
 */
package com.ss.android.account.model;

import android.net.Uri;

/**
 * An uploaded avatar image: the local file it came from and the uri the server gave it (empty when
 * the upload failed).
 */
public class ImageModel {
    private Uri localUri;
    /**
     * Set from the upload reply; null until a setter is called.
     */
    private String uriStr;

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public String getUriStr() {
        return uriStr;
    }

    public void setUriStr(String uriStr) {
        this.uriStr = uriStr;
    }
}
