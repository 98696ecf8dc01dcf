/*
 * Mutable holder filled in steps: the request fields first, then thumbData and imagePath after the
 * image fetch. The dialog is held through a weak reference, so this holder does not keep it alive.
 */
package com.ss.android.adwebview.thirdlib.sharehelper;

import android.app.ProgressDialog;

import java.lang.ref.WeakReference;

/**
 * One share request from an ad page: what to share, where, and, once the image is fetched, its
 * thumbnail and local path. requestId ties it to the progress dialog shown while fetching.
 */
public class ShareParams {
    public String platform;
    public String title;
    public String description;
    public String url;
    public String imageUrl;
    public String repostSchema;
    public byte[] thumbData;
    public String imagePath;
    public int requestId;
    public WeakReference<ProgressDialog> dialogRef;
}
