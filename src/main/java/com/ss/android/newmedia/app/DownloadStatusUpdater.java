/*
 * Runnable that pushes one download progress snapshot into BrowserFragment's download bar, which
 * is a status text view plus a progress bar. It acts only when the DownloadModel's id equals the
 * listener's totalBytes field. It then stores the model as the fragment's mDownloadShortInfo,
 * applies a default look, and overrides text, background and colour by status. Progress is set as
 * a whole percentage of downloadedSize over totalSize. Any exception during the update is caught
 * and printed.
 */
package com.ss.android.newmedia.app;

import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.download.api.model.DownloadModel;

final class DownloadStatusUpdater implements Runnable {
    final DownloadModel downloadInfo;
    final BrowserFragment.DownloadInfoListener holder;
    final int status;
    final long totalSize;
    final long downloadedSize;

    DownloadStatusUpdater(BrowserFragment.DownloadInfoListener holder, DownloadModel downloadInfo, int status, long totalSize, long downloadedSize) {
        this.holder = holder;
        this.downloadInfo = downloadInfo;
        this.status = status;
        this.totalSize = totalSize;
        this.downloadedSize = downloadedSize;
    }

    @Override
    public final void run() {
        // A null model, or one whose id differs from the listener's totalBytes, leaves the bar and
        // mDownloadShortInfo unchanged.
        if (this.downloadInfo != null && this.downloadInfo.id == this.holder.totalBytes) {
            try {
                this.holder.browserFragment.mDownloadShortInfo = this.downloadInfo;
                // Defaults used when no branch below matches: text jf, progress bar gone,
                // background kp and text colour f_.
                String text = this.holder.browserFragment.getResources().getString(R.string.jf);
                this.holder.browserFragment.mDownloadProgressBar.setVisibility(View.GONE);
                this.holder.browserFragment.mDownloadStatusTextView.setBackgroundResource(R.drawable.kp);
                this.holder.browserFragment.mDownloadStatusTextView.setTextColor(this.holder.browserFragment.getResources().getColor(R.color.f_));
                // Status 1 and 2 show the progress bar with no background and differ only in text;
                // status 3 instead looks at the stored model's own status field.
                if (this.status == 1) {
                    text = this.holder.browserFragment.getResources().getString(R.string.ji);
                    this.holder.browserFragment.mDownloadProgressBar.setVisibility(View.VISIBLE);
                    this.holder.browserFragment.mDownloadStatusTextView.setBackgroundResource(0);
                } else if (this.status == 2) {
                    text = this.holder.browserFragment.getResources().getString(R.string.jk);
                    this.holder.browserFragment.mDownloadProgressBar.setVisibility(View.VISIBLE);
                    this.holder.browserFragment.mDownloadStatusTextView.setBackgroundResource(0);
                } else if (this.status == 3) {
                    // Only model status 16 and 8 change the look; any other value keeps the
                    // defaults. For 8, text and style also depend on whether mPackageName is
                    // installed.
                    if (this.holder.browserFragment.mDownloadShortInfo.status == 16) {
                        text = this.holder.browserFragment.getResources().getString(R.string.jj);
                        this.holder.browserFragment.mDownloadProgressBar.setVisibility(View.GONE);
                        this.holder.browserFragment.mDownloadStatusTextView.setBackgroundResource(R.drawable.kp);
                    } else if (this.holder.browserFragment.mDownloadShortInfo.status == 8) {
                        if (PackageUtils.isInstalledApp(this.holder.browserFragment.mContext, this.holder.browserFragment.mPackageName)) {
                            text = this.holder.browserFragment.getResources().getString(R.string.jh);
                            this.holder.browserFragment.mDownloadProgressBar.setVisibility(View.GONE);
                            this.holder.browserFragment.mDownloadStatusTextView.setBackgroundResource(R.drawable.kp);
                        } else {
                            text = this.holder.browserFragment.getResources().getString(R.string.jg);
                            this.holder.browserFragment.mDownloadProgressBar.setVisibility(View.GONE);
                            this.holder.browserFragment.mDownloadStatusTextView.setBackgroundResource(R.drawable.kq);
                            this.holder.browserFragment.mDownloadStatusTextView.setTextColor(this.holder.browserFragment.getResources().getColor(R.color.f7));
                        }
                    }
                }
                // Guards against division by zero, and a zero or negative total shows 0. For
                // example, 30 of 120 bytes gives (30*100)/120 = 25. The product is computed in
                // long, so large byte counts don't overflow before the division.
                if (this.totalSize > 0) {
                    this.holder.browserFragment.mDownloadProgressBar.setProgress((int) ((this.downloadedSize * 100) / this.totalSize));
                } else {
                    this.holder.browserFragment.mDownloadProgressBar.setProgress(0);
                }
                this.holder.browserFragment.mDownloadStatusTextView.setText(text);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
