/*
 * Turns the helper's raw status stream into page callbacks. DownloadHelper calls setTotalBytes
 * with the bound id, then onDownloadStatusChanged on each change, and each status becomes one
 * callback method. The previous status is remembered, so onStart fires only on entering pending or
 * running, not on every progress tick.
 */
package com.ss.android.downloadlib.addownload;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ss.android.download.api.callback.status.DownloadStatusListener;
import com.ss.android.download.api.listener.DownloadStatusCallback;
import com.ss.android.download.api.model.DownloadModel;

/**
 * Passes the status changes of a bound download on to a page's status callback: started,
 * progress and paused in percent, failed, finished, and installed once its app is on the device.
 */
public final class StatusCallbackAdapter implements DownloadStatusListener {

    private final Context context;
    private final DownloadStatusCallback callback;
    private final String packageName;
    /**
     * Stays -1 until the helper binds the adapter; callers use it to unbind from the right
     * download.
     */
    private long downloadId = -1L;
    /**
     * Starts at 0, which matches no status, so the first pending or running event always fires
     * onStart.
     */
    private int lastStatus;

    public StatusCallbackAdapter(Context context, DownloadStatusCallback callback, String packageName) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.callback = callback;
        this.packageName = packageName;
    }

    public long getDownloadId() {
        return downloadId;
    }

    @Override
    public void setTotalBytes(long downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public void onDownloadStatusChanged(DownloadModel model, int status, long currentBytes, long totalBytes) {
        if (callback == null) {
            return;
        }
        // An unknown or zero total gives 0, and 512 of 2048 bytes gives 25. The product uses long
        // arithmetic, so large files do not overflow before the division.
        int percent = totalBytes > 0 ? (int) (currentBytes * 100 / totalBytes) : 0;
        switch (status) {
            case DownloadManager.STATUS_PENDING:
            case DownloadManager.STATUS_RUNNING:
                // Moving from pending to running does not start again, but running after paused or
                // failed does.
                if (lastStatus != DownloadManager.STATUS_PENDING && lastStatus != DownloadManager.STATUS_RUNNING) {
                    callback.onStart();
                }
                callback.onProgress(model, percent);
                break;
            case DownloadManager.STATUS_PAUSED:
                callback.onPaused(model, percent);
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                if (isInstalled(context, packageName)) {
                    callback.onInstalled();
                } else {
                    callback.onFinished(model);
                }
                break;
            case DownloadManager.STATUS_FAILED:
                callback.onFailed(model);
                break;
            default:
                callback.onIdle();
                break;
        }
        // Saved after the callback, so the next event compares against the status seen this time.
        lastStatus = status;
    }

    static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Any installed package with this name counts; the lookup throws when the package is
            // missing.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
