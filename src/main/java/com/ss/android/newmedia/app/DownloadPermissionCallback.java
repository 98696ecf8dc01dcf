/*
 * Once storage permission is granted, starts a default web download with the fragment's URL, app
 * name and context, passing along the metadata built by DownloadClickListener. Denial does
 * nothing.
 */
package com.ss.android.newmedia.app;

import com.ss.android.newmedia.util.WebDownloadUtils;
import com.ss.android.permission.PermissionCallback;

import org.json.JSONObject;

final class DownloadPermissionCallback extends PermissionCallback {
    final DownloadClickListener outer;
    final JSONObject jsonObject;

    DownloadPermissionCallback(DownloadClickListener downloadClickListener, JSONObject jSONObject) {
        this.outer = downloadClickListener;
        this.jsonObject = jSONObject;
    }

    @Override
    public final void onGranted() {
        WebDownloadUtils.startDownloadDefault(this.outer.fragment.mDownloadUrl, this.outer.fragment.mDownloadAppName, this.outer.fragment.mContext, this.jsonObject);
    }

    @Override
    public final void onDenied(String str) {
    }
}
