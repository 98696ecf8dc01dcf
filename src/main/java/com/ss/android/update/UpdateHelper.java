/*
 * Process-wide singleton that getInstance makes on first use under the class lock. Every query
 * returns false, zero or null, and the actions only log or do nothing, so callers always see no
 * update; downloadInfo is the only state that changes.
 */
package com.ss.android.update;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import com.bytedance.common.utility.Logger;

/**
 * The app's self-update. The update server is not available in this build, so no newer version
 * is ever known: there is nothing to pre-download, show or install.
 */
public class UpdateHelper {
    private static final String TAG = "UpdateHelper";
    private static UpdateHelper instance;

    /**
     * Whether a downloaded package must carry the app's signature; set from the settings.
     */
    public static boolean checkSignature = true;

    /**
     * Progress of the package download.
     */
    public final DownloadInfo downloadInfo = new DownloadInfo();

    /**
     * Synchronized so that two threads calling at the same moment still share one instance.
     */
    public static synchronized UpdateHelper getInstance() {
        if (instance == null) {
            instance = new UpdateHelper();
        }
        return instance;
    }

    public boolean hasUpdate() {
        return false;
    }

    public int getLatestVersionCode() {
        return 0;
    }

    public boolean isForceUpdate() {
        return false;
    }

    public boolean needPreDownload() {
        return false;
    }

    public int getPreDownloadDelayDays() {
        return 0;
    }

    public long getPreDownloadDelaySecond() {
        return 0L;
    }

    /**
     * The running pre-download; there is never one.
     */
    public Thread getPreDownloadTask() {
        return null;
    }

    public void startPreDownload() {
        Logger.d(TAG, "update service not available");
    }

    public int getCheckDelaySeconds() {
        return 0;
    }

    public void showUpdateDialog(Context context, boolean auto) {
        Logger.d(TAG, "update service not available, no update dialog");
    }

    public void installApkAfterAuthorization(LifecycleOwner owner) {
    }

    public void onDownloadStart(long totalLength, String etag, boolean preDownload) {
        // Locked on downloadInfo, so a reader holding the same lock never sees the new total with
        // the old downloaded count; both fields are set together.
        synchronized (downloadInfo) {
            downloadInfo.totalSize = (int) totalLength;
            downloadInfo.downloadedSize = 0;
        }
    }

    public void onAppCleanUp() {
    }

    public void stopUpdateTasks() {
    }

    /**
     * Told of update checks.
     */
    public interface UpdateCheckListener {
    }

    /**
     * Plain public counters with no guard of their own; onDownloadStart writes them under this
     * object's lock.
     */
    public static class DownloadInfo {
        public int downloadedSize;
        public int totalSize;
    }
}
