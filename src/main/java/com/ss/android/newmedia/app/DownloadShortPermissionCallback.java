/*
 * Permission callback for the branch where no download info exists yet. Once permission is granted
 * it starts the download. On success it announces the new id, binds the fragment's download
 * listener to it and logs a start event. Denial does nothing.
 */
package com.ss.android.newmedia.app;

import com.ss.android.newmedia.util.WebDownloadUtils;
import com.ss.android.permission.PermissionCallback;
import com.ss.android.upload.event.TimestampEvent;
import com.ss.android.messagebus.EventBus;
import com.ss.android.article.base.download.DownloadInitializer;
import com.ss.adnroid.common.ad.AdEventReporter;

import org.json.JSONObject;

final class DownloadShortPermissionCallback extends PermissionCallback {
    final JSONObject jsonObject;
    final DownloadClickListener outer;

    DownloadShortPermissionCallback(DownloadClickListener downloadClickListener, JSONObject jSONObject) {
        this.outer = downloadClickListener;
        this.jsonObject = jSONObject;
    }

    @Override
    public final void onGranted() {
        long startDownloadDefault = WebDownloadUtils.startDownloadDefault(this.outer.fragment.mDownloadUrl, this.outer.fragment.mDownloadAppName, this.outer.fragment.mContext, this.jsonObject);
        // A negative id means the start failed, and only download_failed_detail is logged. A valid
        // id with no listener returns without binding or logging.
        if (startDownloadDefault < 0 || this.outer.fragment.mDownloadInfoListener == null) {
            if (startDownloadDefault < 0) {
                try {
                    AdEventReporter.onEvent(this.outer.fragment.mContext, this.outer.fragment.mAppadEvent, "download_failed_detail", Long.parseLong(this.outer.fragment.mDownloadAppExtra), 0, this.outer.fragment.extJson, 5);
                } catch (Exception e) {
                }
            }
            return;
        }
        // Ad events parse mDownloadAppExtra as a long. If it does not parse, the exception is
        // swallowed and the event is skipped, but the timestamp post and binding have already
        // happened.
        EventBus.post(new TimestampEvent(startDownloadDefault));
        DownloadInitializer.getDownloadManager().getDownloadHelper().bind(Long.valueOf(startDownloadDefault), this.outer.fragment.mDownloadInfoListener, this.outer.fragment.mDownloadAppExtra, this.outer.fragment.mAppAdFrom, this.outer.fragment.mLogExtra);
        try {
            AdEventReporter.onEvent(this.outer.fragment.mContext, this.outer.fragment.mAppadEvent, "click_start_detail", Long.parseLong(this.outer.fragment.mDownloadAppExtra), 0, this.outer.fragment.extJson, 5);
        } catch (Exception e2) {
        }
    }

    @Override
    public final void onDenied(String str) {
    }
}
