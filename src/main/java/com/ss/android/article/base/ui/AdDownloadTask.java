/*
 * Turns one download progress callback into updates for an ad's action button: the button label, a
 * progress bar and a stored timing record. The caller builds it with the listener that owns the
 * layout, the download model, a status code and byte counts, then runs it. It acts only when the
 * model's id matches the listener's id, so updates for other downloads are ignored. The status
 * code picks the label, and a finished download is then split by the model's own status into
 * failure, success or install. Any exception is caught and printed, so a failure part-way leaves
 * the button partly updated.
 */
package com.ss.android.article.base.ui;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.download.AppDownloadInfoManager;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.adnroid.common.ad.AdEventReporter;

import org.json.JSONObject;

final class AdDownloadTask implements Runnable {
    /**
     * Listener whose id must match the model's id and whose layout receives every view update.
     */
    final ActionButtonLayout.DownloadProgressListener parent;
    final DownloadModel downloadInfo;
    /**
     * Callback status: 1, 2 and 3 get their own labels here; any other value leaves the label
     * empty.
     */
    final int status;
    final long totalBytes;
    final long downloadedBytes;

    /**
     * The constructor takes downloaded bytes before total bytes, which is the reverse of the field
     * order.
     */
    AdDownloadTask(ActionButtonLayout.DownloadProgressListener parent, DownloadModel downloadInfo, int status, long downloadedBytes, long totalBytes) {
        this.parent = parent;
        this.downloadInfo = downloadInfo;
        this.status = status;
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
    }

    @Override
    public final void run() {
        // A null model or a model for another download id does nothing at all, not even the
        // progress reset.
        if (this.downloadInfo != null && this.downloadInfo.id == this.parent.id) {
            Logger.d("AdButtonLayout",
                    "mId = " + this.parent.id + " info.id = " + this.downloadInfo.id
                            + " fileName = " + this.downloadInfo.fileName);
            try {
                // Marks the layout's state as 2, the event source the install_finish report below
                // sends, before writing the new state.
                ActionButtonLayout.setStateToTwo(this.parent.layout);
                ActionButtonLayout.isSupported();
                // The model is stored on the layout before the branches, because the status 3
                // branch reads its status back from the layout.
                this.parent.layout.downloadModel = this.downloadInfo;

                String text = "";
                // The bar is shown for every status; only the failed-download path hides it again.
                this.parent.layout.setProgressVisible(true);
                if (status == 1) {
                    Logger.d("AdButtonLayout", "mAppAd.mId = " + this.parent.layout.adButton.mId
                            + ", status == DownloadNotifier.TYPE_ACTIVE");
                    text = this.parent.layout.getResources().getString(R.string.ll);
                } else if (status == 2) {
                    Logger.d("AdButtonLayout", "mAppAd.mId = " + this.parent.layout.adButton.mId
                            + ", status == DownloadNotifier.TYPE_WAITING");
                    text = this.parent.layout.getResources().getString(R.string.ln);
                    // For status 2 the stored record is rolled forward: time since startTime is
                    // added to spendTime and startTime is reset, so a later duration counts this
                    // span only once.
                    AppDownloadInfoManager.DownloadInfo info = AppDownloadInfoManager
                            .getDownloadInfoByAdId(this.parent.layout.adButton.mId);
                    if (info != null) {
                        // update the spend time
                        info.spendTime += System.currentTimeMillis() - info.startTime;
                        info.startTime = System.currentTimeMillis();
                        AppDownloadInfoManager.saveOrRemoveDownInfo(info, false);
                    }
                } else if (status == 3) {
                    Logger.d("AdButtonLayout", "mAppAd.mId = " + this.parent.layout.adButton.mId
                            + ", status == DownloadNotifier.TYPE_COMPLETE");
                    // Status 3 is split by the model's own status: 16 reports a failure, 8 checks
                    // the install and 32 reports install_finish; any other value leaves the label
                    // empty.
                    if (this.parent.layout.downloadModel.status == 16) {
                        AppDownloadInfoManager.DownloadInfo info = AppDownloadInfoManager
                                .getDownloadInfoByAdId(this.parent.layout.adButton.mId);
                        Logger.d("AdButtonLayout", "mAppAd.mId = " + this.parent.layout.adButton.mId
                                + ", download fail");
                        if (info != null) {
                            // Total time is the time since the last restart plus the time already
                            // saved; for example a 4000 ms spendTime and a startTime 1500 ms ago
                            // give 5500 ms.
                            long duration = (System.currentTimeMillis() - info.startTime)
                                    + info.spendTime;
                            JSONObject extraJson2 = new JSONObject();
                            extraJson2.put("log_extra",
                                    this.parent.layout.adButton.mLogExtra);
                            AdEventReporter.reportEvent(this.parent.layout.context,
                                    "feed_download_ad",
                                    "download_failed", parent.layout.adButton.mId,
                                    duration, extraJson2, 2);
                            // The record is passed with true after the failure is reported, while
                            // status 2 passes false.
                            AppDownloadInfoManager.saveOrRemoveDownInfo(info, true);
                        }
                        text = this.parent.layout.getResources().getString(R.string.lm);
                        this.parent.layout.setProgressVisible(false);
                    } else if (this.parent.layout.downloadModel.status == 8) {
                        // The model's fileName is the value passed as the package to test, and it
                        // chooses between the two labels.
                        if (PackageUtils.isInstalled(this.parent.layout.context,
                                this.parent.layout.downloadModel.fileName)) {
                            if (!StringUtils.isEmpty(this.parent.layout.adButton.mButton_text)) {
                                text = this.parent.layout.adButton.mButton_text;
                            } else {
                                // open text
                                text = this.parent.layout.getResources().getString(R.string.lk);
                            }
                        } else {
                            text = this.parent.layout.getResources().getString(R.string.li);
                        }
                        // A successful download only logs its duration and passes the record with
                        // true; no event is sent here.
                        AppDownloadInfoManager.DownloadInfo info = AppDownloadInfoManager
                                .getDownloadInfoByAdId(this.parent.layout.adButton.mId);
                        if (info != null) {
                            long duration = (System.currentTimeMillis() - info.startTime)
                                    + info.spendTime;
                            Logger.d("AdButtonLayout",
                                    "mAppAd.mId = " + this.parent.layout.adButton.mId
                                            + ", download success, duration = "
                                            + duration);
                            // ad inner download complete
                            AppDownloadInfoManager.saveOrRemoveDownInfo(info, true);
                        }
                    } else if (this.parent.layout.downloadModel.status == 32) {
                        text = this.parent.layout.getResources().getString(R.string.lk);
                        AdEventReporter.sendAdEventWithLogExtra(this.parent.layout.context,
                                "feed_download_ad",
                                "install_finish",
                                this.parent.layout.adButton.mId,
                                this.parent.layout.adButton.mLogExtra,
                                this.parent.layout.state);
                    }
                }

                // Runs for every status, so an unhandled status writes an empty label.
                ViewUtils.setText(parent.layout.actionText, text);
                if (totalBytes > 0) {
                    // Progress is a whole percent: 512 of 2048 bytes gives 51200 / 2048 = 25; the
                    // multiply is done in long before the cast.
                    int progress = (int) ((downloadedBytes * 100) / totalBytes);
                    this.parent.layout.progressBar.setProgress(progress);
                } else {
                    // Unknown or zero total size shows an empty bar rather than dividing by zero.
                    this.parent.layout.progressBar.setProgress(0);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
